/*
 * Stores each received text in HistoryStore as the latest premium appeal id, unchanged and on the
 * caller's thread.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.HistoryStore;

public class TokenStorage implements StringCallback {

    private HistoryStore store;


    public TokenStorage(HistoryStore store) {
        this.store = store;
    }


    @Override
    public void onTextReceived(String text) {
        store.setLatestPremiumAppealId(text);
    }
}
