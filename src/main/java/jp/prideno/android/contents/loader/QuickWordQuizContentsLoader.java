/*
 * Quick word quiz variant of ContentsLoader. It fetches by contents id through LessonApi, stores
 * files under quick_word_quiz/<id>, and parses the JSON as QuickWordQuizContents.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.domain.entity.QuickWordQuizContents;
import jp.prideno.android.infra.api.response.GetQuickWordQuizHashResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class QuickWordQuizContentsLoader extends ContentsLoader<QuickWordQuizContents> {
    private LessonApi api;
    /**
     * This is a copy of the id because the base field is private. It is assigned after super
     * returns and is read only by the request methods.
     */
    private int contentsId;

    public QuickWordQuizContentsLoader(Context context, LessonApi api, int contentsId) {
        super(context, contentsId);
        this.api = api;
        this.contentsId = contentsId;
    }

    @Override
    protected Call<ResponseBody> fetchContents() {
        return api.getQuickWordQuizContents(contentsId);
    }

    @Override
    protected Call<ResponseBody> fetchContentsWithHash(String hash) {
        // The conditional request, sent with the stored hash; a 304 reply makes the base loader
        // reuse the files already on disk.
        return api.getQuickWordQuizContentsIfChanged(hash, contentsId);
    }

    @Override
    protected Class getContentsClass() {
        return QuickWordQuizContents.class;
    }

    @Override
    protected String getRemoteHash() {
        GetQuickWordQuizHashResponse hashResponse = api.getQuickWordQuizHash(contentsId).blockingGet();
        // Quotes are stripped to match the quote-free stored hash, and blockingGet waits on the
        // calling thread.
        return hashResponse.getHash().replace("\"", "");
    }

    @Override
    protected String getDirectoryPrefix() {
        return "quick_word_quiz";
    }
}
