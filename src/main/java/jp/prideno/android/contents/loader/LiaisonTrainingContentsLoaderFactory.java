/*
 * Creates LiaisonTrainingContentsLoader instances, returned as a raw ContentsLoader so callers do
 * not see the content type argument.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import jp.prideno.android.api.exception.LessonApi;

public class LiaisonTrainingContentsLoaderFactory extends ContentsLoaderFactory {
    public ContentsLoader createLoader(Context context, LessonApi api, int contentsId) {
        return new LiaisonTrainingContentsLoader(context, api, contentsId);
    }
}
