/*
 * Creates LessonContentsLoader instances, returned as a raw ContentsLoader so callers do not see
 * the LessonContents type argument.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import jp.prideno.android.api.exception.LessonApi;

public class LessonContentsLoaderFactory extends ContentsLoaderFactory{
    public ContentsLoader createLoader(Context context, LessonApi api, int contentsId) {
        return new LessonContentsLoader(context, api, contentsId);
    }
}
