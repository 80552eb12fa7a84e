/*
 * Maps a pronunciation error id to its message by position: the index of errorId in
 * phoneme_error_ids picks the same index in phoneme_error_messages.
 */
package jp.prideno.android.util;

import android.content.Context;

import java.util.Arrays;

import jp.prideno.android.R;

/**
 * The app's commentary on each pronunciation error type that ErrorTracer reports.
 */
public final class ErrorTracerMessages {

    private ErrorTracerMessages() {
    }

    public static String getTracerMessage(Context context, String errorId) {
        int index = Arrays.asList(context.getResources().getStringArray(R.array.phoneme_error_ids)).indexOf(errorId);
        // An id not in the list gives -1 and falls back to the generic message.
        if (index < 0) {
            return context.getString(R.string.phoneme_error_message_other);
        }
        return context.getResources().getStringArray(R.array.phoneme_error_messages)[index];
    }
}
