/*
 * Lesson variant of ContentsLoader. Requests go through LessonApi by contents id, files live under
 * lesson_contents/<id>, and the JSON is parsed as LessonContents.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.infra.api.response.GetLessonHashResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LessonContentsLoader extends ContentsLoader<LessonContents> {
    private LessonApi api;
    /**
     * This is a separate copy of the id because the base field is private. It is assigned after
     * super returns, which is enough because only the request methods read it.
     */
    private int contentsId;

    public LessonContentsLoader(Context context, LessonApi api, int contentsId) {
        super(context, contentsId);
        this.contentsId = contentsId;
        this.api = api;
    }

    @Override
    protected Call<ResponseBody> fetchContents() {
        return api.getLessonContents(contentsId);
    }

    @Override
    protected Call<ResponseBody> fetchContentsWithHash(String hash) {
        return api.getLessonContentsIfChanged(hash, contentsId);
    }

    @Override
    protected Class getContentsClass() {
        return LessonContents.class;
    }

    @Override
    protected String getRemoteHash() {
        GetLessonHashResponse hashResponse = api.getLessonContentsHash(contentsId).blockingGet();
        // Quotes are stripped so the value matches the quote-free hash stored from the ETag.
        // blockingGet waits for the response on the calling thread.
        return hashResponse.getHash().replace("\"", "");
    }

    @Override
    protected String getDirectoryPrefix() {
        return "lesson_contents";
    }
}
