package jp.prideno.android.organization.api;

import io.reactivex.Observable;

import jp.prideno.android.infra.organizationapi.request.GetSelfStudyProgressRequest;
import jp.prideno.android.infra.organizationapi.request.GetTokenRequest;
import jp.prideno.android.infra.organizationapi.response.GetTokenResponse;
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 団体用・外部 API
 */
public interface OrganizationApi {

    /**
     * ログインを行う
     * @return トークンを返す
     */
    @POST("v1/auth/login/android")
    Observable<GetTokenResponse> login(@Body GetTokenRequest request);

    /**
     * ユーザのSelf学習進捗を取得する
     */
    @POST("v1/self/study_progress")
    Observable<OrganizationSelfStudyProgressResponse> getSelfStudyProgress(@Body GetSelfStudyProgressRequest request);
}
