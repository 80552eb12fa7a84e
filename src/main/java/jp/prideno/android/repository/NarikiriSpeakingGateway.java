/*
 * Submits speaking-practice results for a subsection under the session token, waits for the
 * server's score, and adds the current teacher's body image URL before returning it.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.NarikiriScorer;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.infra.api.request.SaveNarikiriSpeakingResultRequest;
import network.NetworkException;

public class NarikiriSpeakingGateway implements NarikiriScorer {
	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;
	private TeacherSource teacherProvider;

	public NarikiriSpeakingGateway(ApiServiceFactory apiClient, AuthStore sessionProvider, TeacherSource teacherProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
		this.teacherProvider = teacherProvider;
	}

	/**
	 * The token is fetched and the authenticated API built at call time; blockingGet holds the
	 * calling thread until the post completes, and if it throws, nothing further happens.
	 */
	@Override
	public NarikiriSpeakingScore score(int subsecitonId, List<NarikiriSpeakingResult> result, long elapsedTime)
			throws NetworkException {
		NarikiriSpeakingScore narirkiSpeakingScore = this.apiClient
				.createAuthenticatedApi(sessionProvider.getToken())
				.postNarikiriSpeakingResult(subsecitonId, new SaveNarikiriSpeakingResultRequest(result, elapsedTime)).blockingGet()
				.getNarirkiSpeakingScore();
		// The returned score is mutated in place; the teacher is looked up only after the server
		// has answered, so it reflects whoever is current at that moment.
		narirkiSpeakingScore.setTeacherImageUrl(teacherProvider.getTeacher().getBodyImageUrl());
		return narirkiSpeakingScore;
	}
}
