/*
 * Installs a list adapter for an examination dialogue on a RecyclerView, passing the playback
 * state and item listener through to ExaminationAdapter.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;

public class AdapterBinder {
    public static void bindAdapter(RecyclerView recyclerView,
                                   DialogueItem dialogueData,
                                   QuizPlaybackState exam,
                                   ExaminationItemListener listener) {
        // A fresh adapter is built on every call with data; null data clears the adapter, so the
        // list shows no rows.
        if (dialogueData != null) {
            Context context = recyclerView.getContext();
            ExaminationAdapter examinationAdapter = new ExaminationAdapter(context, dialogueData, exam, listener);
            recyclerView.setAdapter(examinationAdapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
