package jp.prideno.android.api.exception;

import i.a.b;
import i.a.m_2;

import jp.prideno.android.infra.api.request.SaveAutoListeningResultRequest;
import jp.prideno.android.infra.api.request.SaveConversationCheckResultRequest;
import jp.prideno.android.infra.api.request.SaveDictationResultRequest;
import jp.prideno.android.infra.api.request.SaveEventLogRequest;
import jp.prideno.android.infra.api.request.SaveLiaisonTrainingResultRequest;
import jp.prideno.android.infra.api.request.SaveNarikiriSpeakingResultRequest;
import jp.prideno.android.infra.api.request.SaveQuickWordQuizResultRequest;
import jp.prideno.android.infra.api.request.SaveQuizResultRequest;
import jp.prideno.android.infra.api.request.SaveStudyTargetRequest;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.infra.api.request.SaveUserReferredEventRequest;
import jp.prideno.android.infra.api.request.SaveUserRequest;
import jp.prideno.android.infra.api.request.SendLevelCheckResultRequest;
import jp.prideno.android.infra.api.response.GetCourseLessonsResponse;
import jp.prideno.android.infra.api.response.GetCoursesResponse;
import jp.prideno.android.infra.api.response.GetEventLogResponse;
import jp.prideno.android.infra.api.response.GetHomeworksResponse;
import jp.prideno.android.infra.api.response.GetLessonExplanationProgressResponse;
import jp.prideno.android.infra.api.response.GetLessonHashResponse;
import jp.prideno.android.infra.api.response.GetLiaisonTrainingHashResponse;
import jp.prideno.android.infra.api.response.GetLiaisonTrainingInfoResponse;
import jp.prideno.android.infra.api.response.GetLiaisonTrainingSubsectionsResponse;
import jp.prideno.android.infra.api.response.GetListeningPlusResponse;
import jp.prideno.android.infra.api.response.GetNarikiriSpeakingResponse;
import jp.prideno.android.infra.api.response.GetOutroResponse;
import jp.prideno.android.infra.api.response.GetQuickWordQuizHashResponse;
import jp.prideno.android.infra.api.response.GetQuickWordQuizInfoResponse;
import jp.prideno.android.infra.api.response.GetQuickWordQuizSubsectionsResponse;
import jp.prideno.android.infra.api.response.GetStudyContinuousResponse;
import jp.prideno.android.infra.api.response.GetTotalScoreResponse;
import jp.prideno.android.infra.api.response.GetUserAbilitiesResponse;
import jp.prideno.android.infra.api.response.GetUserResponse;
import jp.prideno.android.infra.api.response.SaveDictationResultResponse;
import jp.prideno.android.infra.api.response.SaveLiaisonTrainingResultResponse;
import jp.prideno.android.infra.api.response.SaveNarikiriSpeakingResultResponse;
import jp.prideno.android.infra.api.response.SaveQuickWordQuizResultResponse;
import jp.prideno.android.infra.api.response.SaveQuizResultResponse;
import jp.prideno.android.infra.api.response.WeeklyReportResponse;
import jp.prideno.android.infrastructer.api.pojo.dailylesson.request.SaveQuickResponseResultRequest;
import jp.prideno.android.infrastructer.api.pojo.dailylesson.response.SaveQuickResponseResultResponse;

import m.h0;

import p.d_2;
import p.b0.a;
import p.b0.f_2;
import p.b0.i_2;
import p.b0.o_2;
import p.b0.p_2;
import p.b0.s;
import p.b0.t;
import p.b0.w;

/**
 * Endpoints for the API built by ApiServiceFactory.createAuthenticatedApi. Paths have no leading
 * slash, so they resolve under the base path.
 */
public interface LessonApi {
    @o_2("v1/study_targets")
    b postStudyTarget(@a SaveStudyTargetRequest request);

    @o_2("v1/event_logs")
    b postEventLog(@a SaveEventLogRequest request);

    /**
     * Year and week number are boxed Integer, so callers may pass null. Path ids elsewhere are
     * primitive int and cannot be null.
     */
    @f_2("v1/study_reports/weekly")
    m_2<WeeklyReportResponse> getWeeklyReport(@t("year") Integer year, @t("weekNum") Integer weekNum);

    @f_2("v1/users/self")
    m_2<GetUserResponse> getUser();

    @p_2("v1/users/self/target_course")
    b updateTargetCourse(@a SaveTargetCourseRequest request);

    @p_2("v1/users/self/profile")
    b updateUserProfile(@a SaveUserRequest request);

    @o_2("v1/users/refer")
    b postUserReferral(@a SaveUserReferredEventRequest request);

    @f_2("v1/users/self/study_continuous")
    m_2<GetStudyContinuousResponse> getStudyContinuous();

    @f_2("v1/user_abilities/self")
    m_2<GetUserAbilitiesResponse> getUserAbilities();

    @f_2("v1/courses")
    m_2<GetCoursesResponse> getCourses();

    /**
     * The course_id placeholder must match the name given to the parameter annotation. Renaming
     * one without the other breaks the route.
     */
    @f_2("v1/courses/{course_id}/lessons")
    m_2<GetCourseLessonsResponse> getCourseLessons(@s("course_id") int courseId,
                                                          @t("includeQuickResponse") boolean includeQuickResponse);

    /**
     * contents_hash is a separate route from contents. It takes only the lesson id and no etag.
     */
    @f_2("v1/lessons/{lesson_id}/contents_hash")
    m_2<GetLessonHashResponse> getLessonContentsHash(@s("lesson_id") int lessonId);

    /**
     * Same path as getLessonContentsIfChanged, but this one sends no If-None-Match, so the full
     * contents are requested every time.
     */
    @f_2("v1/lessons/{lesson_id}/contents")
    @w
    d_2<h0> getLessonContents(@s("lesson_id") int lessonId);

    /**
     * With If-None-Match set to the cached etag, HTTP lets the server answer 304 Not Modified with
     * no body, which callers must treat as unchanged.
     */
    @f_2("v1/lessons/{lesson_id}/contents")
    @w
    d_2<h0> getLessonContentsIfChanged(@i_2("If-None-Match") String etag,
                                              @s("lesson_id") int lessonId);

    /**
     * The body is typed Object, so any value Gson can serialize is accepted and the call site
     * decides its shape.
     */
    @o_2("v1/lessons/{lesson_id}/start")
    b startLesson(@s("lesson_id") int lessonId, @a Object object);

    @f_2("v1/lessons/{lesson_id}/explanation")
    m_2<GetLessonExplanationProgressResponse> getLessonExplanationProgress(
            @s("lesson_id") int lessonId,
            @t("includeQuickResponse") boolean includeQuickResponse
    );

    @o_2("v1/lessons/{lesson_id}/narikiri_speaking/start")
    b startNarikiriSpeaking(@s("lesson_id") int lessonId,
                                   @a Object object);

    @f_2("v1/lessons/{lesson_id}/narikiri_speaking")
    m_2<GetNarikiriSpeakingResponse> getNarikiriSpeaking(@s("lesson_id") int lessonId);

    @f_2("v1/listening_pluses")
    m_2<GetListeningPlusResponse> getListeningPlus();

    @f_2("v1/listening_pluses/quick_word_quizzes")
    m_2<GetQuickWordQuizInfoResponse> getQuickWordQuizInfo();

    /**
     * Subsection routes spell the segment quick_word_quizzes_subsections, while the section route
     * below uses quick_word_quiz_sections. The two spellings are distinct paths.
     */
    @f_2("v1/listening_pluses/quick_word_quizzes_subsections/{subsectionId}/contents_hash")
    m_2<GetQuickWordQuizHashResponse> getQuickWordQuizHash(@s("subsectionId") int subsectionId);

    @o_2("v1/listening_pluses/quick_word_quizzes_subsections/{subsectionId}/start")
    b startQuickWordQuiz(@s("subsectionId") int subsectionId, @a Object body);

    @f_2("v1/listening_pluses/quick_word_quiz_sections/{sectionId}")
    m_2<GetQuickWordQuizSubsectionsResponse> getQuickWordQuizSubsections(
            @s("sectionId") int sectionId
    );

    /**
     * This path uses {subsection_id}, while the hash and start routes use {subsectionId}. Each
     * must match its own parameter name.
     */
    @f_2("v1/listening_pluses/quick_word_quizzes_subsections/{subsection_id}/contents")
    @w
    d_2<h0> getQuickWordQuizContents(@s("subsection_id") int subsectionId);

    @f_2("v1/listening_pluses/quick_word_quizzes_subsections/{subsection_id}/contents")
    @w
    d_2<h0> getQuickWordQuizContentsIfChanged(@i_2("If-None-Match") String etag,
                                                     @s("subsection_id") int subsectionId);

    @o_2("v1/listening_pluses/quick_word_quizzes_subsections/{subsectionId}/result")
    m_2<SaveQuickWordQuizResultResponse> postQuickWordQuizResult(@s("subsectionId") int subsectionId,
                                                                       @a SaveQuickWordQuizResultRequest request);

    @f_2("v1/listening_pluses/liaison_trainings/{liaisonTrainingId}")
    m_2<GetLiaisonTrainingInfoResponse> getLiaisonTrainingInfo(
            @s("liaisonTrainingId") int liaisonTrainingId
    );

    @f_2("v1/listening_pluses/liaison_training_sections/{sectionId}")
    m_2<GetLiaisonTrainingSubsectionsResponse> getLiaisonTrainingSubsections(
            @s("sectionId") int sectionId
    );

    @f_2("v1/listening_pluses/liaison_training_subsections/{subsectionId}/contents_hash")
    m_2<GetLiaisonTrainingHashResponse> getLiaisonTrainingHash(@s("subsectionId") int subsectionId);

    @o_2("v1/listening_pluses/liaison_training_subsections/{subsectionId}/start")
    b startLiaisonTraining(@s("subsectionId") int subsectionId, @a Object body);

    @o_2("v1/listening_pluses/liaison_training_subsections/{subsectionId}/result")
    m_2<SaveLiaisonTrainingResultResponse> postLiaisonTrainingResult(@s("subsectionId") int subsectionId,
                                                                           @a SaveLiaisonTrainingResultRequest request);

    /**
     * Unlike the lesson and quiz pairs, here the method taking an etag has the plain name, and the
     * one without it is getLiaisonTrainingContentsOnly.
     */
    @f_2("v1/listening_pluses/liaison_training_subsections/{subsection_id}/contents")
    @w
    d_2<h0> getLiaisonTrainingContents(@i_2("If-None-Match") String etag,
                                              @s("subsection_id") int subsectionId);

    @f_2("v1/listening_pluses/liaison_training_subsections/{subsection_id}/contents")
    @w
    d_2<h0> getLiaisonTrainingContentsOnly(@s("subsection_id") int subsectionId);

    @o_2("v1/lessons/{lesson_id}/quiz/start")
    b startQuiz(@s("lesson_id") int lessonId, @a Object body);

    /**
     * The result is posted under v2 while the matching start route stays on v1. Changing either
     * prefix targets a different endpoint.
     */
    @o_2("v2/lessons/{lesson_id}/quiz/result")
    m_2<SaveQuizResultResponse> postQuizResult(@s("lesson_id") int lessonId, @a SaveQuizResultRequest request);

    @o_2("v1/lessons/{lesson_id}/commentary/start")
    b startCommentary(@s("lesson_id") int lessonId, @a Object body);

    @o_2("v1/lessons/{lesson_id}/commentary/result")
    b postCommentaryResult(
            @s("lesson_id") int lessonId,
            @a SaveConversationCheckResultRequest request
    );

    @o_2("v1/lessons/{lesson_id}/dictation/start")
    b startDictation(@s("lesson_id") int lessonId, @a Object body);

    /**
     * v2 for the result and v1 for start, as with the quiz.
     */
    @o_2("v2/lessons/{lesson_id}/dictation/result")
    m_2<SaveDictationResultResponse> postDictationResult(@s("lesson_id") int lessonId,
                                                               @a SaveDictationResultRequest request);

    /**
     * Narikiri speaking results use v3, while its start and fetch routes stay on v1.
     */
    @o_2("v3/lessons/{lesson_id}/narikiri_speaking/result")
    m_2<SaveNarikiriSpeakingResultResponse> postNarikiriSpeakingResult(@s("lesson_id") int lessonId,
                                                                @a SaveNarikiriSpeakingResultRequest request);

    @o_2("v1/lessons/{lesson_id}/quick_response/start")
    b startQuickResponse(
            @s("lesson_id") int lessonId,
            @a Object object
    );

    @o_2("v1/lessons/{lesson_id}/quick_response/result")
    m_2<SaveQuickResponseResultResponse> postQuickResponseResult(@s("lesson_id") int lessonId,
                                                                  @a SaveQuickResponseResultRequest request);

    /**
     * includeQuickResponse is sent on course lessons, explanation, total score and outro alike.
     * Each call sets it independently.
     */
    @f_2("v1/lessons/{lesson_id}/total_score")
    m_2<GetTotalScoreResponse> getLessonTotalScore(@s("lesson_id") int lessonId,
                                                   @t("includeQuickResponse") boolean includeQuickResponse);

    @f_2("v1/lessons/{lesson_id}/outro")
    m_2<GetOutroResponse> getLessonOutro(@s("lesson_id") int lessonId,
                                        @t("includeQuickResponse") boolean includeQuickResponse);

    @f_2("v1/homeworks")
    m_2<GetHomeworksResponse> getHomeworks();

    /**
     * eventType is a required int, while startTime and endTime are boxed Long and may be null.
     */
    @f_2("v1/event_logs/exists")
    m_2<GetEventLogResponse> getEventLogExists(@t("eventType") int eventType,
                                               @t("startTime") Long startTime,
                                               @t("endTime") Long endTime);

    /**
     * Unlike the other result routes, this path has no lesson id.
     */
    @o_2("v1/lessons/auto_listening/result")
    b postAutoListeningResult(@a SaveAutoListeningResultRequest request);

    @o_2("v1/level_checks")
    b postLevelCheckResult(@a SendLevelCheckResultRequest request);
}
