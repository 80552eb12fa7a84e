/*
 * Adapts a View click into an item callback: each instance keeps the position it was built with
 * and passes it, with the clicked view, to the listener.
 */
package jp.prideno.android.n.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    final OnItemClickListener listener;
    final int position;

    public ItemClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View v);
    }

}
