/*
 * Finds the extracted contents for one directory name under the app files directory. The
 * contents.json file inside it is the document ContentsLoader parses, and the directory path is
 * handed to the loaded contents as their root.
 */
package jp.prideno.android.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import jp.prideno.android.util.BitmapLoader;

public class ContentsFileStore {
    private Context context;
    private String directoryName;

    public ContentsFileStore(Context context, String directoryName) {
        this.context = context;
        this.directoryName = directoryName;
    }

    private File getContentsFile() {
        // directoryName may itself contain separators. For example, "lesson_contents/12" gives
        // files/lesson_contents/12/contents.json.
        return new File(context.getFilesDir(), directoryName + File.separator + "contents.json");
    }

    public boolean hasContents() {
        return getContentsFile().exists();
    }

    public String readContents() throws IOException {
        return BitmapLoader.readFileToString(getContentsFile());
    }

    public String getContentsRootDir() {
        // Built as a plain string with no trailing separator.
        return context.getFilesDir() + File.separator + directoryName;
    }
}
