/*
 * Liaison training variant of ContentsLoader. It uses LessonApi's liaison training calls by
 * contents id, stores files under liaison_training/<id>, and parses the JSON as
 * LiaisonTrainingContents.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.domain.entity.LiaisonTrainingContents;
import jp.prideno.android.infra.api.response.GetLiaisonTrainingHashResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LiaisonTrainingContentsLoader extends ContentsLoader<LiaisonTrainingContents> {
    private LessonApi api;
    private int contentsId;

    public LiaisonTrainingContentsLoader(Context context, LessonApi api, int contentsId) {
        super(context, contentsId);
        this.api = api;
        this.contentsId = contentsId;
    }

    @Override
    protected Call<ResponseBody> fetchContents() {
        // The unconditional request without a hash, used when no stored hash could be read.
        return api.getLiaisonTrainingContentsOnly(contentsId);
    }

    @Override
    protected Call<ResponseBody> fetchContentsWithHash(String hash) {
        // The hash goes first and the id second, matching the order of the LessonApi call.
        return api.getLiaisonTrainingContents(hash, contentsId);
    }

    @Override
    protected Class getContentsClass() {
        return LiaisonTrainingContents.class;
    }

    @Override
    protected String getRemoteHash() {
        GetLiaisonTrainingHashResponse hashResponse = api.getLiaisonTrainingHash(contentsId).blockingGet();
        // Quotes are stripped to match the quote-free hash written from the ETag, and blockingGet
        // blocks the caller until the hash arrives.
        return hashResponse.getHash().replace("\"", "");
    }

    @Override
    protected String getDirectoryPrefix() {
        return "liaison_training";
    }
}
