/*
 * Enumerates three scene values, Home, ScoreResult and None, with no behavior attached.
 */
package jp.prideno.android.audio;

public enum  BgmScene {
    Home,
    ScoreResult,
    None
}
