/*
 * A plain holder for app-wide settings: an int version code, an update message, a server string, a
 * flag for allowing old versions, and a set of boolean flags. The flags are named per screen for
 * banners and for auto-fetching questions and articles. The class has no logic beyond its
 * accessors, so every value is exactly what was last assigned or its Java default.
 */
package com.torrevo.model;

/**
 * Fields are package-private, so other classes in com.torrevo.model can read or write them
 * directly without the accessors.
 */
public class AppSettings {

    /**
     * Stays 0 until it is set.
     */
    int AppVersionCode;
    /**
     * Stays null until set, as does Server; callers that read either one get null on an unset
     * instance.
     */
    String UpdateMessage;
    String Server;
    /**
     * Its accessors drop the "Is" prefix: isAllowOldVersion and setAllowOldVersion read and write
     * this field. The same pattern applies to the IsAutoFetch and IsAutoShowExplanation fields.
     */
    boolean IsAllowOldVersion;
    /**
     * This flag and the other banner and ad flags below default to false, so an unset instance
     * turns every one of them off.
     */
    boolean UpdateBanner;
    boolean StudyBanner;
    boolean SubjectBanner;
    boolean PaperBanner;
    boolean CurrentQuizBanner;
    boolean DailyQuizBanner;
    boolean QuestionBanner;
    boolean ResultBanner;
    boolean AudioBanner;
    boolean ArticleListBanner;
    boolean ArticleViewBanner;
    boolean ArticleBackAd;
    /**
     * The two auto-fetch flags also default to false until set.
     */
    boolean IsAutoFetchQuestion;
    boolean IsAutoFetchArticle;
    /**
     * Shows a paper question's explanation as soon as its page has loaded.
     */
    boolean IsAutoShowExplanation;

    public int getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        AppVersionCode = appVersionCode;
    }

    /**
     * Returns IsAllowOldVersion, which is false on a fresh instance.
     */
    public boolean isAllowOldVersion() {
        return IsAllowOldVersion;

    }

    public void setAllowOldVersion(boolean allowOldVersion) {
        IsAllowOldVersion = allowOldVersion;
    }

    public String getUpdateMessage() {
        return UpdateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        UpdateMessage = updateMessage;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public boolean isUpdateBanner() {
        return UpdateBanner;
    }

    public void setUpdateBanner(boolean updateBanner) {
        UpdateBanner = updateBanner;
    }

    public boolean isStudyBanner() {
        return StudyBanner;
    }

    public void setStudyBanner(boolean studyBanner) {
        StudyBanner = studyBanner;
    }

    public boolean isSubjectBanner() {
        return SubjectBanner;
    }

    public void setSubjectBanner(boolean subjectBanner) {
        SubjectBanner = subjectBanner;
    }

    public boolean isPaperBanner() {
        return PaperBanner;
    }

    public void setPaperBanner(boolean paperBanner) {
        PaperBanner = paperBanner;
    }

    public boolean isCurrentQuizBanner() {
        return CurrentQuizBanner;
    }

    public void setCurrentQuizBanner(boolean currentQuizBanner) {
        CurrentQuizBanner = currentQuizBanner;
    }

    public boolean isDailyQuizBanner() {
        return DailyQuizBanner;
    }

    public void setDailyQuizBanner(boolean dailyQuizBanner) {
        DailyQuizBanner = dailyQuizBanner;
    }

    public boolean isQuestionBanner() {
        return QuestionBanner;
    }

    public void setQuestionBanner(boolean questionBanner) {
        QuestionBanner = questionBanner;
    }

    public boolean isResultBanner() {
        return ResultBanner;
    }

    public void setResultBanner(boolean resultBanner) {
        ResultBanner = resultBanner;
    }

    public boolean isAudioBanner() {
        return AudioBanner;
    }

    public void setAudioBanner(boolean audioBanner) {
        AudioBanner = audioBanner;
    }

    public boolean isArticleListBanner() {
        return ArticleListBanner;
    }

    public void setArticleListBanner(boolean articleListBanner) {
        ArticleListBanner = articleListBanner;
    }

    public boolean isArticleViewBanner() {
        return ArticleViewBanner;
    }

    public void setArticleViewBanner(boolean articleViewBanner) {
        ArticleViewBanner = articleViewBanner;
    }

    public boolean isArticleBackAd() {
        return ArticleBackAd;
    }

    public void setArticleBackAd(boolean articleBackAd) {
        ArticleBackAd = articleBackAd;
    }

    public boolean isAutoFetchQuestion() {
        return IsAutoFetchQuestion;
    }

    public void setAutoFetchQuestion(boolean autoFetchQuestion) {
        IsAutoFetchQuestion = autoFetchQuestion;
    }

    /**
     * Returns IsAutoFetchArticle; it is independent of IsAutoFetchQuestion, and each has its own
     * setter.
     */
    public boolean isAutoFetchArticle() {
        return IsAutoFetchArticle;
    }

    public void setAutoFetchArticle(boolean autoFetchArticle) {
        IsAutoFetchArticle = autoFetchArticle;
    }

    public boolean isAutoShowExplanation() {
        return IsAutoShowExplanation;
    }

    public void setAutoShowExplanation(boolean autoShowExplanation) {
        IsAutoShowExplanation = autoShowExplanation;
    }
}
