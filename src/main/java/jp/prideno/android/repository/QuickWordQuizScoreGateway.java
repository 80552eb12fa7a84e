/*
 * Posts quiz results for a subsection under the session token, waits for the score, then fills in
 * both the current teacher's body image and icon image URLs before returning it.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.QuickWordQuizScorer;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.valueobject.QuickWordQuizResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.infra.api.request.SaveQuickWordQuizResultRequest;
import network.NetworkException;

public class QuickWordQuizScoreGateway implements QuickWordQuizScorer {
	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;
	private TeacherSource teacherProvider;

	public QuickWordQuizScoreGateway(ApiServiceFactory apiClient, AuthStore sessionProvider, TeacherSource teacherProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
		this.teacherProvider = teacherProvider;
	}

	/**
	 * The API is built from the token read at call time; blockingGet blocks until the post
	 * completes, and the teacher lookups run only after a score has been returned.
	 */
	@Override
	public QuickWordQuizScore score(int subsecitonId, List<QuickWordQuizResult> result, long elapsedTime)
			throws NetworkException {
		QuickWordQuizScore quicWordQuizScore = this.apiClient
				.createAuthenticatedApi(sessionProvider.getToken())
				.postQuickWordQuizResult(subsecitonId, new SaveQuickWordQuizResultRequest(result, elapsedTime)).blockingGet()
				.getQuicWordQuizScore();
		// getTeacher is called separately for each image, so the two URLs come from two lookups
		// rather than from one shared teacher object.
		quicWordQuizScore.setTeacherImageUrl(teacherProvider.getTeacher().getBodyImageUrl());
		quicWordQuizScore.setTeacherIconImageUrl(teacherProvider.getTeacher().getIconImageUrl());
		return quicWordQuizScore;
	}
}
