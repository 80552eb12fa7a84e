// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/** Something the player did: its type and its values. */
public class Event {
    private final String type;
    public final Map<String, Object> properties = new HashMap<>();

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getIntegerProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
