/*
 * Submits a learner's liaison training answers and total time for one subsection to the lesson API
 * and returns the score object from the response. Before returning, the score is given the
 * teacher's body image URL taken from TeacherSource. Both the post and the teacher lookup run on
 * the calling thread.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LiaisonTrainingScorer;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.infra.api.request.SaveLiaisonTrainingResultRequest;
import jp.prideno.android.infra.api.response.SaveLiaisonTrainingResultResponse;
import network.NetworkException;

public class LiaisonTrainingSaverImpl implements LiaisonTrainingScorer {

    private ApiServiceFactory apiClient;
    private AuthStore authSession;
    private TeacherSource teacherRepository;

    public LiaisonTrainingSaverImpl(ApiServiceFactory apiClient, AuthStore authSession, TeacherSource teacherRepository) {
        this.apiClient = apiClient;
        this.authSession = authSession;
        this.teacherRepository = teacherRepository;
    }

    @Override
    public LiaisonTrainingScore score(int subsectionId,
                                      List<LiaisonTrainingResult> answers,
                                      long totalTime) throws NetworkException {
        // The client is built per call from the token the auth store holds now.
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);

        SaveLiaisonTrainingResultRequest request = new SaveLiaisonTrainingResultRequest(answers, totalTime);

        // Blocks until the server replies; if the post fails, the teacher lookup below never runs.
        SaveLiaisonTrainingResultResponse response = api.postLiaisonTrainingResult(subsectionId, request).blockingGet();
        LiaisonTrainingScore score = response.getLiaisonTrainingScore();

        // Changes the score object from the response in place before it is returned, so the caller
        // receives it with the teacher image URL already set.
        score.setTeacherImageUrl(teacherRepository.getTeacher().getBodyImageUrl());

        return score;
    }
}
