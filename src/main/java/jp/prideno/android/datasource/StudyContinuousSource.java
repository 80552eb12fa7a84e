/*
 * Contract returning a StudyContinuous value with no arguments.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.valueobject.StudyContinuous;

public interface StudyContinuousSource {
    StudyContinuous getStudyContinuous();
}
