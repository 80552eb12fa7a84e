/*
 * Base class for loaders that keep one contents package per id on disk and refresh it from the
 * server. load reads the stored hash only when contents.json exists, then sends either a
 * conditional or a plain request from the subclass. On any code other than 304 it downloads,
 * verifies and unzips through ContentsDownloader, then parses contents.json with Gson into the
 * subclass's class. Progress goes 0 to 95 during the download, 98 after unzipping and 100 after
 * parsing. Failures come back inside a Result rather than being thrown.
 */
package jp.prideno.android.contents.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.cache.ContentsDownloader;
import jp.prideno.android.cache.ContentsFileStore;
import jp.prideno.android.cache.HashFileStore;
import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.domain.entity.Contents;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ContentsLoader<T extends Contents> {
    private int contentsId;

    private ContentsDownloader downloader;
    private HashFileStore hashStore;
    private ContentsFileStore contentsFiles;

    public ContentsLoader(Context context, int contentsId) {
        this.contentsId = contentsId;

        // getDirectoryPrefix runs inside the super constructor, before subclass fields are
        // assigned, so a prefix must not depend on them. Example: prefix "lesson_contents" with id
        // 12 gives "lesson_contents/12".
        String directoryName = buildDirectoryName();

        hashStore = new HashFileStore(context, directoryName);
        contentsFiles = new ContentsFileStore(context, directoryName);
        downloader = new ContentsDownloader(context, directoryName, hashStore, contentsId);
    }

    private String buildDirectoryName() {
        return getDirectoryPrefix() + File.separator + contentsId;
    }

    private T loadContents() throws ContentsException {
        String json;
        try {
            json = contentsFiles.readContents();
        } catch (IOException e) {
            throw new ContentsException(contentsId, ContentsException.ErrorReason.FailParseJson);
        }

        T contents;
        try {
            // The unchecked cast trusts getContentsClass to return a T subtype; a wrong class
            // would fail only later, where the value is used as T.
            contents = (T) new Gson().fromJson(json, getContentsClass());
        } catch (JsonParseException e) {
            throw new ContentsException(contentsId, ContentsException.ErrorReason.FailParseJson);
        }
        // Gson returns null for empty input, such as an empty contents.json, so that case is also
        // reported as FailParseJson.
        if (contents == null) {
            throw new ContentsException(contentsId, ContentsException.ErrorReason.FailParseJson);
        }
        return contents;
    }
    public Result<T> load(ProgressListener progressListener) {
        String hash = null;
        // The hash is used only when extracted contents exist, so a hash file without
        // contents.json still leads to a full, unconditional fetch.
        if (contentsFiles.hasContents()) {
            try {
                hash = hashStore.readHash();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Response<ResponseBody> response = null;

        try {
            if (hash != null) {
                response = fetchContentsWithHash(hash).execute();
            } else {
                response = fetchContents().execute();
            }
        } catch (HttpException | IOException e) {
            // Network or HTTP failures before any response end the load at once, with nothing
            // written to disk.
            return new Result<>(e);
        }

        // 304: the stored contents are still current, so nothing is downloaded
        if (response.code() != 304) {
            try {
                downloader.download(response, progressListener);
            } catch (HttpException | ContentsException e) {
                return new Result<>(e);
            }

            try {
                // Extracts the verified zip over the contents directory, which is where
                // contents.json is read from next.
                downloader.unzipContents();

                if (progressListener != null) {
                    progressListener.onProgress(98);
                }
            } catch (IOException e) {
                return new Result<>(new ContentsException(contentsId, ContentsException.ErrorReason.FailUnzip));
            }
        }

        try {
            // Reached both after a fresh download and after a 304, when the existing contents.json
            // is parsed as it is.
            T contents = loadContents();

            if (progressListener != null) {
                progressListener.onProgress(100);
            }

            // Gives the contents the absolute root directory so relative file references inside
            // the package can be resolved.
            contents.setContentsRootDir(contentsFiles.getContentsRootDir());
            return new Result<>(contents);
        } catch (ContentsException e) {
            return new Result<>(e);
        }
    }

    public void clearFiles() {
        File dir = new File(contentsFiles.getContentsRootDir());
        // The hash file sits inside this directory, so clearing also forces the next load to fetch
        // without a hash.
        BitmapLoader.deleteRecursively(dir);
    }

    public boolean isUpToDate() {
        try {
            // Blocks on the subclass's network call. Any failure, including network errors or a
            // missing hash, yields false rather than an exception.
            return hashStore.hasHash() && getRemoteHash().equals(hashStore.readHash());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parses whatever is already on disk without any network access, and fails with FailParseJson
     * when nothing is stored.
     */
    public Result<T> loadCached() {
        try {
            T contents = loadContents();
            contents.setContentsRootDir(contentsFiles.getContentsRootDir());

            return new Result<>(contents);
        } catch (ContentsException e) {
            return new Result<>(e);
        }
    }

    protected abstract String getDirectoryPrefix();
    protected abstract String getRemoteHash();
    protected abstract Class getContentsClass();
    protected abstract Call<ResponseBody> fetchContents();
    protected abstract Call<ResponseBody> fetchContentsWithHash(String hash);
}
