/*
 * Stores a list of AutoListeningResult values as JSON in one file named "autolistening_results" in
 * the app's private files directory. saveResults serializes the list with Gson and replaces the
 * file. loadResults parses it back. hasResults and clear only check for the file or delete it.
 * Each method rebuilds the File from the same name, so the Context is the only state kept.
 */
package jp.prideno.android.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.List;

import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.domain.valueobject.AutoListeningResult;

public class AutoListeningStore {
    private Context context;

    public AutoListeningStore(Context context) {
        this.context = context;
    }

    public void clear() {
        File file = new File(context.getFilesDir(), "autolistening_results");
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean hasResults() {
        File file = new File(context.getFilesDir(), "autolistening_results");
        return file.exists();
    }

    public List<AutoListeningResult> loadResults() throws IOException {
        File file = new File(context.getFilesDir(), "autolistening_results");
        if (file.exists()) {
            String json = BitmapLoader.readFileToString(file);
            Gson gson = new Gson();
            // The TypeToken keeps the List element type through erasure, so Gson builds
            // AutoListeningResult objects rather than generic maps.
            Type type = new TypeToken<List<AutoListeningResult>>(){}.getType();
            return gson.fromJson(json, type);
        } else {
            // A missing file gives null, not an empty list, so callers must check for null.
            return null;
        }
    }

    public void saveResults(List<AutoListeningResult> value) throws IOException {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        File file = new File(context.getFilesDir(), "autolistening_results");
        // Append is false, so each save truncates the file and the list written replaces any
        // earlier results completely.
        PrintWriter writer = new PrintWriter(new FileWriter(file, false));
        writer.append(json);
        writer.close();
    }
}
