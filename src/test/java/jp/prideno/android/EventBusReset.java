package jp.prideno.android;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import de.greenrobot.event.EventBus;

/**
 * For tests: Robolectric drops the main looper's messages when a test ends. If the app's event bus
 * had scheduled a delivery to the main thread then, it waits for that message forever and delivers
 * nothing more on the main thread in later tests. This empties its queue so that it schedules again,
 * and drops the subscribers and sticky events a test left. Robolectric runs it before every test (META-INF/services).
 */
public final class EventBusReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            if (Looper.getMainLooper() != null) { // before the first test there is no bus to reset
                reset();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset() throws Exception {
        EventBus bus = SharedInstanceHolder.getInstance();
        bus.removeAllStickyEvents();
        // the screens of the test before are gone with its application: none of them hears this test's events
        ((Map<?, ?>) field(bus, EventBus.class, "subscriptionsByEventType")).clear();
        ((Map<?, ?>) field(bus, EventBus.class, "typesBySubscriber")).clear();
        Object poster = field(bus, EventBus.class, "mainThreadPoster");
        Object queue = field(poster, poster.getClass(), "queue");
        Method poll = queue.getClass().getDeclaredMethod("poll");
        poll.setAccessible(true);
        synchronized (poster) {
            while (poll.invoke(queue) != null) {
                // a delivery of the test before
            }
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
