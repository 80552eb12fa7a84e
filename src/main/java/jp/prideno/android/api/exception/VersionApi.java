package jp.prideno.android.api.exception;

import i.a.m_2;

import jp.prideno.android.infra.api.response.GetVersionsResponse;

import p.b0.f_2;

public interface VersionApi {
    /**
     * deviceType=android is fixed in the path literal, so every call asks for android versions.
     */
    @f_2("v1/versions?deviceType=android")
    m_2<GetVersionsResponse> getVersions() throws ApiErrorException;
}
