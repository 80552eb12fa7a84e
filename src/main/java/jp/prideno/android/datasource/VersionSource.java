/*
 * Contract returning a Version; it declares ApiErrorException rather than NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.api.exception.ApiErrorException;
import jp.prideno.android.domain.entity.Version;

public interface VersionSource {
    Version getVersion() throws ApiErrorException, RuntimeException;
}
