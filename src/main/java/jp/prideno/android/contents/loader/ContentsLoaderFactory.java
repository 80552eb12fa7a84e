package jp.prideno.android.contents.loader;

/**
 * Declares no methods, so createLoader lives on each subclass.
 */
public abstract class ContentsLoaderFactory {
}
