/*
 * Contract listing the quick word quiz subsections of a lesson id.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.QuickWordQuizSubsection;
import network.NetworkException;

public interface QuickWordQuizSubsectionSource {
    List<QuickWordQuizSubsection> getSubsections(int lessonId) throws NetworkException;
}
