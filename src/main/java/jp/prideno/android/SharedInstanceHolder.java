package jp.prideno.android;

import de.greenrobot.event.EventBus;

/** Holds the one event bus that use cases post to and presenters register with. */
public final class SharedInstanceHolder {

    private static final EventBus EVENT_BUS = new EventBus();

    private SharedInstanceHolder() {
    }

    public static EventBus getInstance() {
        return EVENT_BUS;
    }
}
