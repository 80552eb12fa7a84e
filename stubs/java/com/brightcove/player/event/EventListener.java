// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
