/*
 * Contract for per-PlayMode icon and description resource ids, with hasResource reporting whether
 * a mode has them.
 */
package jp.prideno.android.domain.valueobject;

public interface PlayModeResource {
    boolean hasResource(PlayMode playMode);

    int getIconResId(PlayMode playMode);

    int getDescriptionResId(PlayMode playMode);
}
