/*
 * A callback for whole-percent progress; ContentsLoader reports values from 0 up to 100.
 */
package jp.prideno.android.download.listener;

public interface ProgressListener {
    void onProgress(int percentProgress);
}
