/*
 * Creates QuickWordQuizContentsLoader instances and, unlike the other factories, returns the
 * concrete type so the content type stays known.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import jp.prideno.android.api.exception.LessonApi;

public class QuickWordQuizContentsLoaderFactory extends ContentsLoaderFactory {
    public QuickWordQuizContentsLoader createLoader(Context context, LessonApi api, int contentsId) {
        return new QuickWordQuizContentsLoader(context, api, contentsId);
    }
}
