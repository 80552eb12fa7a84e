/*
 * Binds a RecyclerView to the current dialogue. A non-null dialogue gets a new PracticeAdapter
 * built from the view's context, the playback flags and the listener, followed by a layout
 * request. A null dialogue clears the adapter so no stale rows remain.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;

public class PracticeRecyclerBinder {

  public static void bindAdapter(RecyclerView recyclerView, DialogueItem dialogue,
      QuizPlaybackState flags, PracticeActionListener listener) {
    if (dialogue != null) {
      Context context = recyclerView.getContext();
      recyclerView.setAdapter(new PracticeAdapter(context, dialogue, flags, listener));
      recyclerView.requestLayout();
    } else {
      recyclerView.setAdapter(null);
    }
  }

}
