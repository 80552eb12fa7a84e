/*
 * Keeps the hash of the last verified contents download in a file named "hash" inside the contents
 * directory under the app files directory. ContentsDownloader writes it after an MD5 match.
 * ContentsLoader reads it to make a conditional request, or to compare it with the server's
 * current hash.
 */
package jp.prideno.android.cache;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import jp.prideno.android.util.BitmapLoader;

public class HashFileStore {
    private Context context;
    private String directoryName;

    public HashFileStore(Context context, String directoryName) {
        this.context = context;
        this.directoryName = directoryName;
    }

    private File getHashFile() {
        return new File(getDirectory(), "hash");
    }

    private File getDirectory() {
        return new File(context.getFilesDir(), directoryName);
    }

    public boolean hasHash() {
        return getHashFile().exists();
    }

    public String readHash() throws IOException {
        return BitmapLoader.readFileToString(getHashFile());
    }

    /**
     * The directory is created first because the hash is written before unzipping, so on a first
     * download the directory does not exist yet. PrintWriter(File) truncates any existing file, so
     * only the latest hash is kept.
     */
    public void writeHash(String hash) throws FileNotFoundException {
        File directory = getDirectory();
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File hashFile = getHashFile();
        PrintWriter writer = new PrintWriter(hashFile);
        writer.append(hash);
        writer.close();
    }
}
