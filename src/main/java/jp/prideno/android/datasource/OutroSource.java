/*
 * Contract mapping a lesson id to an Outro; it declares no checked exception.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.Outro;

public interface OutroSource {
    Outro getOutro(int lessonId);
}
