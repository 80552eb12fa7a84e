/*
 * Supplies a two-page pager, a conversation page and a commentary page, each titled from a string
 * resource. Each fragment created in getItem is registered with one shared PauseManager and given
 * it as its listener, so either page can pause the other. pauseAll stops both from outside.
 * Positions other than 0 and 1 get an empty title and a null fragment.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.prideno.android.R;

public class CommentaryPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * One instance per adapter, shared by both pages; entries are keyed by class, so a re-created
     * fragment replaces the earlier entry of its class.
     */
    private PauseManager pauseManager;

    public CommentaryPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.pauseManager = new PauseManager();
    }

    @Override
    public int getCount() {
        // Page count; getPageTitle and getItem handle exactly positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.dailylesson_conversation_check__conversation);
            case 1:
                return context.getString(R.string.dailylesson_conversation_check__commentary);
        }
        return "";
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position, so
     * registration happens once for each fragment it creates.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                ConversationFragment conversationFragment = ConversationFragment.newInstance();
                this.pauseManager.register(conversationFragment);
                conversationFragment.setListener(this.pauseManager);
                return conversationFragment;
            case 1:
                CommentaryFragment commentaryFragment = CommentaryFragment.newInstance();
                this.pauseManager.register(commentaryFragment);
                commentaryFragment.setParentListener(this.pauseManager);
                return commentaryFragment;
        }
        return null;
    }

    public void pauseAll() {
        this.pauseManager.pauseAll();
    }
}
