/*
 * Declares the token-protected endpoints that Retrofit turns into HTTP calls once
 * ApiServiceFactory.createAuthenticatedApi builds the interface against the shared base address.
 * Completable methods report only success or failure, and Single methods emit the Gson-parsed
 * response. The @Streaming Call<ResponseBody> methods return raw lesson or subsection contents,
 * which the caller executes and reads. Lessons, quick word quizzes and liaison trainings each have
 * a contents_hash read, a contents download, a start POST and a result POST, all keyed by the same
 * lesson or subsection id. Paths have no leading slash, so Retrofit resolves them under the base
 * URL's path.
 */
package jp.prideno.android.api.exception;

import io.reactivex.Completable;
import io.reactivex.Single;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * With RxJava2CallAdapterFactory.create(), a reply outside the 2xx range makes Completable and
 * Single methods signal an HttpException error instead of completing or emitting.
 */
public interface LessonApi {
    @POST("v1/study_targets")
    Completable postStudyTarget(@Body SaveStudyTargetRequest request);

    @POST("v1/event_logs")
    Completable postEventLog(@Body SaveEventLogRequest request);

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so year and weekNum
     * can each be omitted; for example, year null and weekNum 12 request
     * v1/study_reports/weekly?weekNum=12.
     */
    @GET("v1/study_reports/weekly")
    Single<WeeklyReportResponse> getWeeklyReport(@Query("year") Integer year, @Query("weekNum") Integer weekNum);

    @GET("v1/users/self")
    Single<GetUserResponse> getUser();

    @PUT("v1/users/self/target_course")
    Completable updateTargetCourse(@Body SaveTargetCourseRequest request);

    @PUT("v1/users/self/profile")
    Completable updateUserProfile(@Body SaveUserRequest request);

    @POST("v1/users/refer")
    Completable postUserReferral(@Body SaveUserReferredEventRequest request);

    @GET("v1/users/self/study_continuous")
    Single<GetStudyContinuousResponse> getStudyContinuous();

    @GET("v1/user_abilities/self")
    Single<GetUserAbilitiesResponse> getUserAbilities();

    @GET("v1/courses")
    Single<GetCoursesResponse> getCourses();

    /**
     * The primitive boolean is always sent, as includeQuickResponse=true or
     * includeQuickResponse=false. The lesson explanation, total_score and outro reads send the
     * same flag.
     */
    @GET("v1/courses/{course_id}/lessons")
    Single<GetCourseLessonsResponse> getCourseLessons(@Path("course_id") int courseId,
                                                          @Query("includeQuickResponse") boolean includeQuickResponse);

    /**
     * Pairs with getLessonContents and getLessonContentsIfChanged, which address the same lesson
     * id under contents instead of contents_hash.
     */
    @GET("v1/lessons/{lesson_id}/contents_hash")
    Single<GetLessonHashResponse> getLessonContentsHash(@Path("lesson_id") int lessonId);

    @GET("v1/lessons/{lesson_id}/contents")
    @Streaming
    Call<ResponseBody> getLessonContents(@Path("lesson_id") int lessonId);

    /**
     * Uses the same URL as getLessonContents but adds an If-None-Match header, which Retrofit
     * omits when etag is null. A 304 Not Modified reply falls outside the 2xx range Retrofit
     * treats as success, so it comes back as an unsuccessful Response with no body.
     */
    @GET("v1/lessons/{lesson_id}/contents")
    @Streaming
    Call<ResponseBody> getLessonContentsIfChanged(@Header("If-None-Match") String etag,
                                              @Path("lesson_id") int lessonId);

    /**
     * The body is typed Object, so Gson serializes whatever runtime object the caller passes. The
     * start endpoints for narikiri speaking, quick word quiz, liaison training, quiz, commentary,
     * dictation and quick response take the same kind of body.
     */
    @POST("v1/lessons/{lesson_id}/start")
    Completable startLesson(@Path("lesson_id") int lessonId, @Body Object object);

    @GET("v1/lessons/{lesson_id}/explanation")
    Single<GetLessonExplanationProgressResponse> getLessonExplanationProgress(
            @Path("lesson_id") int lessonId,
            @Query("includeQuickResponse") boolean includeQuickResponse
    );

    @POST("v1/lessons/{lesson_id}/narikiri_speaking/start")
    Completable startNarikiriSpeaking(@Path("lesson_id") int lessonId,
                                   @Body Object object);

    @GET("v1/lessons/{lesson_id}/narikiri_speaking")
    Single<GetNarikiriSpeakingResponse> getNarikiriSpeaking(@Path("lesson_id") int lessonId);

    @GET("v1/listening_pluses")
    Single<GetListeningPlusResponse> getListeningPlus();

    @GET("v1/listening_pluses/quick_word_quizzes")
    Single<GetQuickWordQuizInfoResponse> getQuickWordQuizInfo();

    @GET("v1/listening_pluses/quick_word_quizzes_subsections/{subsectionId}/contents_hash")
    Single<GetQuickWordQuizHashResponse> getQuickWordQuizHash(@Path("subsectionId") int subsectionId);

    @POST("v1/listening_pluses/quick_word_quizzes_subsections/{subsectionId}/start")
    Completable startQuickWordQuiz(@Path("subsectionId") int subsectionId, @Body Object body);

    /**
     * This one is addressed by a section id under quick_word_quiz_sections, while the
     * quizzes_subsections endpoints around it take a subsection id.
     */
    @GET("v1/listening_pluses/quick_word_quiz_sections/{sectionId}")
    Single<GetQuickWordQuizSubsectionsResponse> getQuickWordQuizSubsections(
            @Path("sectionId") int sectionId
    );

    @GET("v1/listening_pluses/quick_word_quizzes_subsections/{subsection_id}/contents")
    @Streaming
    Call<ResponseBody> getQuickWordQuizContents(@Path("subsection_id") int subsectionId);

    @GET("v1/listening_pluses/quick_word_quizzes_subsections/{subsection_id}/contents")
    @Streaming
    Call<ResponseBody> getQuickWordQuizContentsIfChanged(@Header("If-None-Match") String etag,
                                                     @Path("subsection_id") int subsectionId);

    /**
     * Unlike the start call, which only completes, the result POST emits a parsed
     * SaveQuickWordQuizResultResponse.
     */
    @POST("v1/listening_pluses/quick_word_quizzes_subsections/{subsectionId}/result")
    Single<SaveQuickWordQuizResultResponse> postQuickWordQuizResult(@Path("subsectionId") int subsectionId,
                                                                       @Body SaveQuickWordQuizResultRequest request);

    @GET("v1/listening_pluses/liaison_trainings/{liaisonTrainingId}")
    Single<GetLiaisonTrainingInfoResponse> getLiaisonTrainingInfo(
            @Path("liaisonTrainingId") int liaisonTrainingId
    );

    @GET("v1/listening_pluses/liaison_training_sections/{sectionId}")
    Single<GetLiaisonTrainingSubsectionsResponse> getLiaisonTrainingSubsections(
            @Path("sectionId") int sectionId
    );

    @GET("v1/listening_pluses/liaison_training_subsections/{subsectionId}/contents_hash")
    Single<GetLiaisonTrainingHashResponse> getLiaisonTrainingHash(@Path("subsectionId") int subsectionId);

    @POST("v1/listening_pluses/liaison_training_subsections/{subsectionId}/start")
    Completable startLiaisonTraining(@Path("subsectionId") int subsectionId, @Body Object body);

    @POST("v1/listening_pluses/liaison_training_subsections/{subsectionId}/result")
    Single<SaveLiaisonTrainingResultResponse> postLiaisonTrainingResult(@Path("subsectionId") int subsectionId,
                                                                           @Body SaveLiaisonTrainingResultRequest request);

    /**
     * Although named plainly, this is the liaison variant that sends the If-None-Match etag, while
     * getLiaisonTrainingContentsOnly fetches unconditionally. That is the reverse of the naming in
     * the lesson and quick word quiz pairs.
     */
    @GET("v1/listening_pluses/liaison_training_subsections/{subsection_id}/contents")
    @Streaming
    Call<ResponseBody> getLiaisonTrainingContents(@Header("If-None-Match") String etag,
                                              @Path("subsection_id") int subsectionId);

    @GET("v1/listening_pluses/liaison_training_subsections/{subsection_id}/contents")
    @Streaming
    Call<ResponseBody> getLiaisonTrainingContentsOnly(@Path("subsection_id") int subsectionId);

    @POST("v1/lessons/{lesson_id}/quiz/start")
    Completable startQuiz(@Path("lesson_id") int lessonId, @Body Object body);

    /**
     * The quiz result is posted under v2 while startQuiz uses v1. The version prefix is written
     * into each path, so changing one leaves the other as it is.
     */
    @POST("v2/lessons/{lesson_id}/quiz/result")
    Single<SaveQuizResultResponse> postQuizResult(@Path("lesson_id") int lessonId, @Body SaveQuizResultRequest request);

    @POST("v1/lessons/{lesson_id}/commentary/start")
    Completable startCommentary(@Path("lesson_id") int lessonId, @Body Object body);

    /**
     * Commentary results use SaveConversationCheckResultRequest and return only completion,
     * whereas the quiz and dictation results emit a response.
     */
    @POST("v1/lessons/{lesson_id}/commentary/result")
    Completable postCommentaryResult(
            @Path("lesson_id") int lessonId,
            @Body SaveConversationCheckResultRequest request
    );

    @POST("v1/lessons/{lesson_id}/dictation/start")
    Completable startDictation(@Path("lesson_id") int lessonId, @Body Object body);

    /**
     * Dictation results go to v2 while startDictation stays on v1.
     */
    @POST("v2/lessons/{lesson_id}/dictation/result")
    Single<SaveDictationResultResponse> postDictationResult(@Path("lesson_id") int lessonId,
                                                               @Body SaveDictationResultRequest request);

    /**
     * Narikiri speaking results go to v3, while the start and read endpoints for the same lesson
     * stay on v1.
     */
    @POST("v3/lessons/{lesson_id}/narikiri_speaking/result")
    Single<SaveNarikiriSpeakingResultResponse> postNarikiriSpeakingResult(@Path("lesson_id") int lessonId,
                                                                @Body SaveNarikiriSpeakingResultRequest request);

    @POST("v1/lessons/{lesson_id}/quick_response/start")
    Completable startQuickResponse(
            @Path("lesson_id") int lessonId,
            @Body Object object
    );

    /**
     * Its request and response types come from the infrastructer.api.pojo.dailylesson package
     * rather than from infra.api like the other endpoints.
     */
    @POST("v1/lessons/{lesson_id}/quick_response/result")
    Single<SaveQuickResponseResultResponse> postQuickResponseResult(@Path("lesson_id") int lessonId,
                                                                  @Body SaveQuickResponseResultRequest request);

    @GET("v1/lessons/{lesson_id}/total_score")
    Single<GetTotalScoreResponse> getLessonTotalScore(@Path("lesson_id") int lessonId,
                                                   @Query("includeQuickResponse") boolean includeQuickResponse);

    @GET("v1/lessons/{lesson_id}/outro")
    Single<GetOutroResponse> getLessonOutro(@Path("lesson_id") int lessonId,
                                        @Query("includeQuickResponse") boolean includeQuickResponse);

    @GET("v1/homeworks")
    Single<GetHomeworksResponse> getHomeworks();

    /**
     * eventType is a primitive and is always sent, while a null startTime or endTime is left out
     * of the query. For example, eventType 3 with only startTime 1000 requests
     * v1/event_logs/exists?eventType=3&startTime=1000.
     */
    @GET("v1/event_logs/exists")
    Single<GetEventLogResponse> getEventLogExists(@Query("eventType") int eventType,
                                               @Query("startTime") Long startTime,
                                               @Query("endTime") Long endTime);

    /**
     * Unlike the other result posts, this one has no lesson id in its path.
     */
    @POST("v1/lessons/auto_listening/result")
    Completable postAutoListeningResult(@Body SaveAutoListeningResultRequest request);

    @POST("v1/level_checks")
    Completable postLevelCheckResult(@Body SendLevelCheckResultRequest request);
}
