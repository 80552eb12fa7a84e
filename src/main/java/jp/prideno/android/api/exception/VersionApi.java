/*
 * Declares the version endpoint that createPublicApi builds, with deviceType=android fixed in its
 * query string.
 */
package jp.prideno.android.api.exception;

import io.reactivex.Single;

import jp.prideno.android.infra.api.response.GetVersionsResponse;

import retrofit2.http.GET;

public interface VersionApi {
    @GET("v1/versions?deviceType=android")
    Single<GetVersionsResponse> getVersions() throws ApiErrorException;
}
