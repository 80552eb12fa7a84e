// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands each event to the listeners of its type, in the order they were added. */
public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public void emit(Event event) {
        List<EventListener> list = listeners.get(event.getType());
        if (list != null) {
            for (EventListener listener : new ArrayList<>(list)) {
                listener.processEvent(event);
            }
        }
    }
}
