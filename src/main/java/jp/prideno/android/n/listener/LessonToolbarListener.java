/*
 * Turns a LessonToolbar close event into an item-selected callback carrying the position fixed at
 * construction, so one OnItemSelectedListener can serve several toolbars and tell them apart.
 */
package jp.prideno.android.n.listener;

import jp.prideno.android.presentation.view.LessonToolbar;

public final class LessonToolbarListener implements LessonToolbar.CloseListener {

    final OnItemSelectedListener listener;
    final int position;

    public LessonToolbarListener(OnItemSelectedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClose() {
        listener.onItemSelected(position);
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position);
    }
}
