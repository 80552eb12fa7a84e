package jp.prideno.android.datasource;

public interface HistoryStore {
    /**
     * Records one URL per call; clear is the only removal declared here.
     */
    void add(String url);

    void clear();
}
