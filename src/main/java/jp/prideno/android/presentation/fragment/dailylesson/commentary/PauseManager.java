/*
 * Keeps at most one Pausable per class, keyed by canonical class name, so registering another
 * object of the same class replaces the first. pauseOthers pauses every entry except the one equal
 * to the caller.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import java.util.HashMap;
import java.util.Map;

public class PauseManager {
    public interface Pausable {
        void pause();
    }

    private Map<String, Pausable> players = new HashMap<>();

    public void register(Pausable pausable) {
        // getCanonicalName returns null for anonymous and local classes, so all such objects share
        // one null key in the HashMap.
        this.players.put(pausable.getClass().getCanonicalName(), pausable);
    }

    public void pauseOthers(Pausable pausableItSelf) {
        for (Map.Entry<String, Pausable> entry : this.players.entrySet()) {
            if (!entry.getValue().equals(pausableItSelf)) {
                entry.getValue().pause();
            }
        }
    }

    public void pauseAll() {
        for (Map.Entry<String, Pausable> entry : this.players.entrySet()) {
            entry.getValue().pause();
        }
    }
}
