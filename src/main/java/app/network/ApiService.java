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

import j.b_2;
import j.b.c_2;
import j.b.d_2;
import j.b.e_2;
import j.b.l;
import j.b.m;
import j.b.q;

import java.util.Map;

public interface ApiService {

    @e_2("exam/v1/exam")
    b_2<ExamRoot> getExams();

    @e_2("updates/v2/updates")
    b_2<UpdatesRoot> getUpdates(@q("exam") String exam, @q("last_id") int lastId, @q("language") String articleType, @q("last_timestamp") String lastTimestamp,@q("is_get_new_feeds")Boolean isGetNew,@q("articleType")String categoryType);

    @e_2("updates/v2/mostsaved")
    b_2<UpdatesRoot> getMostSavedUpdates(@q("exam") String exam, @q("skip_count") int skip, @q("language") String articleType);

    @e_2("updates/v2/get_content_offline")
    b_2<UpdatesRoot> getOfflineUpdates(@q("feed_id") int feedId);

    @l("google/v2/gcm")
    @d_2
    b_2<GcmRoot> registerGcm(@c_2 Map<String, String> fields);

    @m("updates/v2/count_meta")
    @d_2
    b_2<CommonResponse> submitCountMeta(@c_2 Map<String, String> fields);

    @e_2("topic/v1/topic")
    b_2<TopicRoot> getTopics(@q("exam") String exam, @q("language") String articleType);


    @e_2("mtest/v1/mocktest")
    b_2<MockTestRoot> getMockTests(@q("timestamp") String timestamp, @q("exam") String exam, @q("language") String language);

    @e_2("mtest/v1/paperlist")
    b_2<PaperRoot> getPaperList(@q("timestamp") String timestamp, @q("exam") String exam, @q("language") String language);

    @e_2("mtest/v1/paper_question")
    b_2<PaperQueRoot> getPaperQuestions(@q("paper_id") int paperId, @q("exam") String exam, @q("language") String language);

    @e_2("qb/v2/question-subject")
    b_2<SubjectRoot> getQuestionSubjects(@q("exam") String exam, @q("language") String language);

    @e_2("qb/v2/question-bank")
    b_2<QuestionBankRoot> getQuestionBankItems(@q("exam") String exam, @q("last_que_id") int lastQueId, @q("language") String language, @q("last_que_timestamp") String lastQueTimestamp);

    @e_2("qb/v2/question-bank-current")
    b_2<QuestionBankRoot> getCurrentQuestionBank(@q("exam") String exam, @q("last_que_id") int lastQueId, @q("language") String language, @q("last_que_timestamp") String lastQueTimestamp);

    @e_2("google/v2/settings2")
    b_2<AppSettings> getAppSettings(@q("exam") String exam);

    @e_2("https://www.googleapis.com/youtube/v3/playlistItems")
    b_2<YoutubeVideoRoot> getYoutubeVideos(@q("part") String snippet, @q("playlistId") String playlistId, @q("key") String apiKey, @q("maxResults") String maxResults);
}
