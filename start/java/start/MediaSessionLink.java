package start;

import android.content.Context;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the host's part of Android's media session service, which Robolectric leaves out: a
 * controller's transport commands (play, pause, rewind, a custom action, a command) reach the callback
 * of the session it was made for, and the session's events and extras reach its controllers, as
 * Android hands them on between the app's screens and its media services. All else stays as
 * Robolectric answers it. Needs {@link LinkedController} among the run's shadows.
 */
public final class MediaSessionLink {

    /** The controllers made for each session, by the session's controller binder. */
    private static final Map<Object, List<ShadowMediaController>> CONTROLLERS = Collections.synchronizedMap(new IdentityHashMap<>());

    private MediaSessionLink() {
    }

    /** From now on, the sessions that the app creates in this context are linked to their controllers. */
    public static void install(Context context) {
        CONTROLLERS.clear();
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        ISessionManager sessions = ReflectionHelpers.getField(manager, "mService");
        ReflectionHelpers.setField(manager, "mService", wrap(ISessionManager.class, sessions, (method, args) -> {
            ISession session = (ISession) method.invoke(sessions, args);
            if (!method.getName().equals("createSession")) {
                return session;
            }
            ISessionCallback callback = (ISessionCallback) args[1];
            ISessionController controller = session.getController();
            ISessionController linked = wrap(ISessionController.class, controller, (command, values) -> deliver(callback, command, values)
                    ? null : command.invoke(controller, values));
            List<ShadowMediaController> controllers = CONTROLLERS.computeIfAbsent(linked, key -> new ArrayList<>());
            return wrap(ISession.class, session, (call, values) -> {
                if (call.getName().equals("getController")) {
                    return linked;
                }
                for (ShadowMediaController shown : new ArrayList<>(controllers)) {
                    if (call.getName().equals("setExtras")) {
                        shown.setExtras((Bundle) values[0]);
                    } else if (call.getName().equals("sendEvent")) {
                        for (MediaController.Callback listener : new ArrayList<>(shown.getCallbacks())) {
                            listener.onSessionEvent((String) values[0], (Bundle) values[1]);
                        }
                    }
                }
                return call.invoke(session, values);
            });
        }));
    }

    /** Hands a controller's command (e.g. play(package)) on to the session's callback (onPlay(package, pid, uid)). */
    private static boolean deliver(ISessionCallback callback, Method command, Object[] values) throws Exception {
        String name = command.getName().replaceFirst("^send", "");
        String target = "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        int count = values == null ? 0 : values.length;
        for (Method method : ISessionCallback.class.getMethods()) {
            if (method.getName().equals(target) && method.getParameterCount() == count + 2) {
                Object[] arguments = new Object[count + 2];
                arguments[0] = values[0];
                arguments[1] = Process.myPid();
                arguments[2] = Process.myUid();
                System.arraycopy(values, 1, arguments, 3, count - 1);
                method.invoke(callback, arguments);
                return true;
            }
        }
        return false;
    }

    /** Robolectric's media controller, known to the session it is made for. */
    @Implements(MediaController.class)
    public static class LinkedController extends ShadowMediaController {

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            List<ShadowMediaController> controllers = CONTROLLERS.get(ReflectionHelpers.callInstanceMethod(token, "getBinder"));
            if (controllers != null) {
                controllers.add(this);
            }
        }
    }

    private interface Call {
        Object invoke(Method method, Object[] args) throws Exception;
    }

    private static <T> T wrap(Class<T> type, T original, Call call) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(original, args);
            }
            try {
                return call.invoke(method, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }
}
