package jp.prideno.android.usecase;

/**
 * Called with a progress value named length; the interface sets no unit or range.
 */
public interface ProgressCallback {
    void onProgress(int length);
}
