/*
 * Sends a finished dictation attempt to the server under the session token, waits for the reply,
 * and returns the score after stamping it with the current teacher's body image URL.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.DictationScorer;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.valueobject.DictationResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.infra.api.request.SaveDictationResultRequest;
import network.NetworkException;

public class DictationGateway implements DictationScorer {
	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;
	private TeacherSource teacherProvider;

	public DictationGateway(ApiServiceFactory apiClient, AuthStore sessionProvider, TeacherSource teacherProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
		this.teacherProvider = teacherProvider;
	}

	/**
	 * The token is read and the authenticated API built on each call; blockingGet holds the
	 * calling thread until the post completes, and if it throws, the teacher source is never
	 * consulted.
	 */
	@Override
	public DictationScore score(int subsectionId, List<DictationResult> dictationResult, long elapsedTime)
			throws NetworkException {
		DictationScore dictationScore = this.apiClient
				.createAuthenticatedApi(sessionProvider.getToken())
				.postDictationResult(subsectionId, new SaveDictationResultRequest(dictationResult, elapsedTime))
				.blockingGet().getDictationScore();
		// The score object taken from the response is changed in place and then returned, so
		// callers see the teacher image alongside the server's figures.
		dictationScore.setTeacherImageUrl(teacherProvider.getTeacher().getBodyImageUrl());
		return dictationScore;
	}

}
