/*
 * Retrofit declaration of the backend endpoints. Each method maps to an HTTP call whose relative
 * path is resolved against the base URL of the Retrofit instance that created the service. @Query
 * arguments go into the query string and @FieldMap entries are sent as a form-encoded body. Every
 * method returns a Call that the caller must execute or enqueue, and most feed and question calls
 * are scoped by exam and language.
 */
package app.network;

import com.torrevo.model.AppSettings;
import com.torrevo.model.CommonResponse;
import com.torrevo.model.Exam.ExamRoot;
import com.torrevo.model.GcmRoot;
import com.torrevo.model.MockTest.MockTestRoot;
import com.torrevo.model.PaperList.PaperRoot;
import com.torrevo.model.PaperQuestion.PaperQueRoot;
import com.torrevo.model.QbSubject.SubjectRoot;
import com.torrevo.model.QuestionBank.QuestionBankRoot;
import com.torrevo.model.Topic.TopicRoot;
import com.torrevo.model.Updates.UpdatesRoot;
import com.torrevo.model.VideoList.YoutubeVideoRoot;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.util.Map;

public interface ApiService {

    @GET("exam/v1/exam")
    Call<ExamRoot> getExams();

    /**
     * Pages by keyset: the caller passes the id and timestamp of its last item. Retrofit leaves a
     * query parameter out when its value is null, so a null isGetNew or categoryType does not
     * appear in the URL.
     */
    @GET("updates/v2/updates")
    Call<UpdatesRoot> getUpdates(@Query("exam") String exam, @Query("last_id") int lastId, @Query("language") String articleType, @Query("last_timestamp") String lastTimestamp,@Query("is_get_new_feeds")Boolean isGetNew,@Query("articleType")String categoryType);

    /**
     * Pages by offset: skip_count is the number of items the caller already holds. For example,
     * MostSavedFragment sends its adapter's item count here.
     */
    @GET("updates/v2/mostsaved")
    Call<UpdatesRoot> getMostSavedUpdates(@Query("exam") String exam, @Query("skip_count") int skip, @Query("language") String articleType);

    @GET("updates/v2/get_content_offline")
    Call<UpdatesRoot> getOfflineUpdates(@Query("feed_id") int feedId);

    /**
     * The map's entries are sent as application/x-www-form-urlencoded fields in the POST body.
     */
    @POST("google/v2/gcm")
    @FormUrlEncoded
    Call<GcmRoot> registerGcm(@FieldMap Map<String, String> fields);

    /**
     * Same form-encoded body as registerGcm, but sent with PUT.
     */
    @PUT("updates/v2/count_meta")
    @FormUrlEncoded
    Call<CommonResponse> submitCountMeta(@FieldMap Map<String, String> fields);

    @GET("topic/v1/topic")
    Call<TopicRoot> getTopics(@Query("exam") String exam, @Query("language") String articleType);


    @GET("mtest/v1/mocktest")
    Call<MockTestRoot> getMockTests(@Query("timestamp") String timestamp, @Query("exam") String exam, @Query("language") String language);

    @GET("mtest/v1/paperlist")
    Call<PaperRoot> getPaperList(@Query("timestamp") String timestamp, @Query("exam") String exam, @Query("language") String language);

    @GET("mtest/v1/paper_question")
    Call<PaperQueRoot> getPaperQuestions(@Query("paper_id") int paperId, @Query("exam") String exam, @Query("language") String language);

    @GET("qb/v2/question-subject")
    Call<SubjectRoot> getQuestionSubjects(@Query("exam") String exam, @Query("language") String language);

    /**
     * Both question-bank calls page by the last question's id and timestamp, in the same way as
     * getUpdates.
     */
    @GET("qb/v2/question-bank")
    Call<QuestionBankRoot> getQuestionBankItems(@Query("exam") String exam, @Query("last_que_id") int lastQueId, @Query("language") String language, @Query("last_que_timestamp") String lastQueTimestamp);

    @GET("qb/v2/question-bank-current")
    Call<QuestionBankRoot> getCurrentQuestionBank(@Query("exam") String exam, @Query("last_que_id") int lastQueId, @Query("language") String language, @Query("last_que_timestamp") String lastQueTimestamp);

    @GET("google/v2/settings2")
    Call<AppSettings> getAppSettings(@Query("exam") String exam);

    /**
     * An absolute URL replaces the base URL, so this call always goes to the YouTube Data API
     * whatever server is configured. maxResults is passed as a string.
     */
    @GET("https://www.googleapis.com/youtube/v3/playlistItems")
    Call<YoutubeVideoRoot> getYoutubeVideos(@Query("part") String snippet, @Query("playlistId") String playlistId, @Query("key") String apiKey, @Query("maxResults") String maxResults);
}
