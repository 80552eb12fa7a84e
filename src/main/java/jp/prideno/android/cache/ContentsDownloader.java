/*
 * Streams a contents zip from a Retrofit response into a temporary cache file and reports progress
 * as it goes. It checks the file's MD5 against the response's ETag and records a matching hash in
 * HashFileStore. unzipContents then extracts that file into the contents directory. The zipFile
 * field carries the temporary file from download to unzipContents, so download must run first on
 * the same instance.
 */
package jp.prideno.android.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.prideno.android.util.FormatUtils;
import jp.prideno.android.util.StreamUtils;
import jp.prideno.android.util.ZipUtils;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.listener.ProgressListener;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ContentsDownloader {
    private Context context;
    private String directoryName;
    private HashFileStore hashStore;
    private int contentsId;
    /**
     * Set only by download; unzipContents does nothing while it is still null.
     */
    private File zipFile;
    private boolean cancelled = false;

    public ContentsDownloader(Context context, String directoryName, HashFileStore hashStore, int contentsId) {
        this.context = context;
        this.directoryName = directoryName;
        this.hashStore = hashStore;
        this.contentsId = contentsId;
    }

    /**
     * Scans every header without regard to case, so the last ETag header wins. Double quotes are
     * stripped, so "\"ab12\"" becomes "ab12" and can be compared with a bare hex digest. Returns
     * null when the header is absent.
     */
    private String getEtag(Response<ResponseBody> response) {
        Headers headers = response.headers();
        String etag = null;
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            if (name.equalsIgnoreCase("ETag")) {
                etag = headers.value(i).replace("\"", "");
            }
        }
        return etag;
    }

    private String computeMd5(File zipFile) throws NoSuchAlgorithmException, IOException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // Reads the whole zip into memory before digesting it, so memory use grows with the
        // download size.
        byte[] byteArray = messageDigest.digest(StreamUtils.readAll(new FileInputStream(zipFile)));
        return FormatUtils.toHexString(byteArray);
    }

    private File getTempZipFile() {
        File dir = new File(context.getCacheDir(), directoryName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The fixed name means each download overwrites the previous temporary zip for the same
        // directory.
        File zipFile = new File(dir, "tmp.zip");
        return zipFile;
    }

    private File getContentsDir() {
        return new File(context.getFilesDir(), directoryName);
    }

    public void download(Response<ResponseBody> response, ProgressListener listener) throws ContentsException {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // OkHttp reports -1 when the length is unknown. The contentLength > 0 guard below then
            // skips progress updates rather than dividing by it.
            long contentLength = response.body().contentLength();

            if (listener != null) {
                listener.onProgress(0);
            }

            zipFile = getTempZipFile();
            fos = new FileOutputStream(zipFile);
            is = response.body().byteStream();

            byte[] buffer = new byte[1024];
            int total = 0;
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                // Cancellation is checked once per 1024-byte chunk, after a read returns.
                if (cancelled) {
                    throw new ContentsException(contentsId, ContentsException.ErrorReason.Cancelled);
                }

                fos.write(buffer, 0, count);
                total += count;

                // The download covers the first 95% of the reported progress
                if (listener != null && contentLength > 0) {
                    // The 95L forces long arithmetic, so total * 95 cannot overflow int. Example:
                    // 512000 of 1024000 bytes gives 512000 * 95 / 1024000 = 47.
                    listener.onProgress((int) (total * 95L / contentLength));
                }
            }

            // The ETag header carries the MD5 of the zip file
            String etag = getEtag(response);
            // FileOutputStream has no buffer, so every written byte is already in the file when it
            // is hashed, even though fos is not yet closed.
            String calculatedHash = computeMd5(zipFile);
            // The hash is stored only on a match. A missing ETag or a mismatch fails with
            // IncorrectHash, and the stored hash is left as it was.
            if (etag != null && etag.equals(calculatedHash)) {
                hashStore.writeHash(calculatedHash);
            } else {
                throw new ContentsException(contentsId, ContentsException.ErrorReason.IncorrectHash);
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            // Only digest and I/O failures become Unknown. A ContentsException thrown above is not
            // an IOException, so it passes through with its own reason.
            throw new ContentsException(contentsId, ContentsException.ErrorReason.Unknown);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void unzipContents() throws IOException {
        if (zipFile != null) {
            // Extracts from the files-directory path built in getContentsDir, the same path
            // ContentsFileStore reads contents.json from.
            ZipUtils.unzip(zipFile.getPath(), getContentsDir().getPath());
        }
    }
}
