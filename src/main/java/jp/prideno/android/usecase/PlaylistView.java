/*
 * Declares a view that shows a lesson playlist with a current index, its total duration and a
 * current position.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.domain.valueobject.AutoListeningLesson;

public interface PlaylistView {
    void showPlaylist(List<AutoListeningLesson> lessons, int index, int totalDuration, int favoriteVisibility);
    void showPosition(int current);
}
