package start;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.IInterface;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import standin.ToolkitServer;
import stubs.login.LoginPages;
import stubs.server.ReplacementServer;
import stubs.sso.SsoServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the app the way Android would, under Robolectric. It starts the
 * replacement servers of stubs/ and points the app at them, lets Android create the application,
 * launches the manifest's launcher activity, runs the main looper and follows each activity that
 * the app itself starts. For each screen it prints the activity's class and visible texts and saves
 * a picture under target/screens/. It does the host's part only. Its arguments, if any, are the
 * user's steps of a walk through the app, run one after the other on the top screen (see the README).
 *
 * Run: mvn -o -q test-compile exec:exec@start [-Dsteps="step;step;..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaSessionLink.LinkedController.class)
public class Start {

    private static final int MAX_SCREENS = 12;

    /** The steps of a walk, separated by ';' (or the command's arguments, one step each). */
    private static final String STEPS = "start.steps";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    private Application application;
    private int shown;
    private String lastToast;
    private String lastNotifications = "";

    public static void main(String[] args) throws Exception {
        ReplacementServer servers = new ReplacementServer();
        servers.start();
        SsoServer.on(servers.http());
        LoginPages.on(servers.http());
        ToolkitServer.on(servers.http());
        System.setProperty(ServerAddress.PROPERTY, servers.address());
        System.out.println("replacement servers: " + servers.address());
        if (args.length > 0) {
            System.setProperty(STEPS, String.join(";", args));
        }
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        servers.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void boot() throws Exception {
        // The device plays any sound it is given for one second (Robolectric's media player knows
        // nothing of a source until told).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Frames come with the clock, as on a device (an unpaused Choreographer moves the clock
        // on at each frame asked for, so a timer that redraws each millisecond would run out at once).
        ShadowChoreographer.setPaused(true);
        application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent == null) {
            System.out.println("the manifest names no launcher activity");
            return;
        }
        screens.mkdirs();
        MediaSessionLink.install(application);
        bindMediaBrowserServices();
        String steps = System.getProperty(STEPS, "");
        if (steps.startsWith("@")) { // a walk kept in a file, one step a line
            steps = String.join(";", Files.readAllLines(Paths.get(steps.substring(1)), StandardCharsets.UTF_8));
        }
        if (steps.startsWith("session:")) { // session:<user>/<password> first: the app starts logged in as that organization user, as their tests do
            String[] account = steps.split(";", 2)[0].substring("session:".length()).split("/", 2);
            new AuthSessionImpl(new TokenPreferences(application), new PublicAccountApiFactory(), new OrganizationApiFactory()).login(account[0], account[1]);
            System.out.println("-- session of " + account[0]);
            steps = steps.contains(";") ? steps.substring(steps.indexOf(';') + 1) : "";
        }
        open(intent);
        follow();
        for (String step : steps.split(";")) {
            if (!step.isEmpty()) {
                System.out.println(">> " + step);
                perform(step);
                idle();
                if (!follow()) {
                    show();
                }
            }
        }
    }

    /**
     * Android creates a media browser service when the app first binds to it: each one in the
     * manifest is created on its first use through the binder the app receives.
     */
    private void bindMediaBrowserServices() {
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setPackage(application.getPackageName());
        for (ResolveInfo info : application.getPackageManager().queryIntentServices(browse, 0)) {
            ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            Intent bind = new Intent(browse.getAction()).setComponent(component);
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, component, new Binder() {
                private IBinder service;

                @Override
                public IInterface queryLocalInterface(String descriptor) {
                    if (service == null) {
                        try {
                            service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), bind)
                                    .create().get().onBind(bind);
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    return service.queryLocalInterface(descriptor);
                }
            });
        }
    }

    /** Opens each activity that the app starts; when the top one finishes, goes back to the one below with its result. */
    private boolean follow() throws Exception {
        boolean moved = false;
        for (int opened = 0; opened < MAX_SCREENS; ) {
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(application).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("intent to outside the app: " + next);
            } else if (next != null) {
                open(next);
                opened++;
                moved = true;
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart();
                if (shadowOf(top).getResultIntent() != null) {
                    System.out.println("-- result of " + top.getClass().getSimpleName() + ": " + shadowOf(top).getResultCode()
                            + " " + shadowOf(top).getResultIntent().getExtras());
                }
                try {
                    shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // the activity below did not ask for a result
                }
                stack.peek().resume();
                idle();
                show();
                moved = true;
            } else {
                return moved;
            }
        }
        return moved;
    }

    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()
                || !stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().destroy();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        idle();
        show();
    }

    /** One step of a walk: see the README. */
    private void perform(String step) throws Exception {
        String[] parts = step.split(":", 2);
        String argument = parts.length > 1 ? parts[1] : "";
        Activity top = stack.peek().get();
        switch (parts[0]) {
            case "click":
                find(top, argument).performClick();
                break;
            case "quick": // quick:<step>&<step>...: one right after the other, a second apart (a timed quiz's answer)
                for (String next : argument.split("&")) {
                    perform(next);
                    for (int i = 0; i < 10; i++) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    }
                }
                break;
            case "either": // tap:<text> for whichever of the texts a|b|c the screen shows
                for (String text : argument.split("\\|")) {
                    if (shows(top, text)) {
                        argument = text;
                        break;
                    }
                }
                // falls through
            case "tap":
                for (int i = 0; i < 100 && !shows(top, argument); i++) { // the app's worker threads may still be answering
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // and time passes, as on a device
                }
                View view = withText(top, argument);
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && view.getParent() instanceof AdapterView) { // a list's row
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (view.isEnabled()) { // a disabled view takes no tap
                    view.performClick();
                } else {
                    System.out.println("  disabled: " + argument);
                }
                break;
            case "type":
                String[] field = argument.split("=", 2);
                ((TextView) find(top, field[0])).setText(field[1]);
                break;
            case "row":
                String[] row = argument.split(":", 2);
                clickRow(find(top, row[0]), Integer.parseInt(row[1]));
                break;
            case "back":
                top.onBackPressed();
                break;
            case "date":
                String[] ymd = argument.split("/");
                ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(Integer.parseInt(ymd[0]),
                        Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            case "grant":
                shadowOf(application).grantPermissions("android.permission." + argument);
                break;
            case "web":
                // The user sends the form of the page that the screen's web view shows (which
                // Robolectric can't render): posted as the browser would; a redirect goes to the
                // view's WebViewClient, as a WebView hands on a navigation.
                WebView web = (WebView) search(top.getWindow().getDecorView(), candidate -> candidate instanceof WebView);
                HttpURLConnection post = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
                post.setInstanceFollowRedirects(false);
                post.setDoOutput(true);
                if (shadowOf(web).getLastAdditionalHttpHeaders() != null) {
                    shadowOf(web).getLastAdditionalHttpHeaders().forEach(post::setRequestProperty);
                }
                post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                post.getOutputStream().write(argument.getBytes(StandardCharsets.UTF_8));
                String location = post.getHeaderField("Location");
                System.out.println("-- web page " + post.getResponseCode() + ": " + (location != null ? location
                        : new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").trim()));
                if (location != null) {
                    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
                }
                break;
            case "hold":
                // hold:<text>=<seconds>: the user keeps a finger on the view showing the text, then lifts it.
                String[] hold = argument.split("=", 2);
                View held = withText(top, hold[0]);
                while (!held.isClickable() && held.getParent() instanceof View) {
                    held = (View) held.getParent();
                }
                held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(hold[1])));
                held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                break;
            case "push":
                // Firebase hands a data message to the app's messaging service (the manifest's MESSAGING_EVENT service)
                Map<String, String> data = new HashMap<>();
                for (String pair : argument.split(",")) {
                    String[] entry = pair.split("=", 2);
                    data.put(entry[0], entry.length > 1 ? entry[1] : "");
                }
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
                String service = application.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
                ((FirebaseMessagingService) Robolectric.buildService(Class.forName(service).asSubclass(Service.class)).create().get())
                        .onMessageReceived(new RemoteMessage.Builder("start@fcm.googleapis.com").setData(data).build());
                break;
            case "notification":
                application.getSystemService(NotificationManager.class).getActiveNotifications()[Integer.parseInt(argument)]
                        .getNotification().contentIntent.send();
                break;
            case "speak":
                // every recording from now on hears 0.3 s of silence, a 440 Hz tone of <seconds> (0: none), then silence
                int voiced = (int) (Double.parseDouble(argument) * 16000);
                Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
                ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
                    int sample;

                    @Override
                    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                        for (int i = 0; i + 1 < size; i += 2, sample++) {
                            int t = sample - 4800;
                            short s = t >= 0 && t < voiced ? (short) (12000 * Math.sin(2 * Math.PI * 440 * t / 16000)) : 0;
                            data[offset + i] = (byte) s;
                            data[offset + i + 1] = (byte) (s >> 8);
                        }
                        try {
                            Thread.sleep(size * 1000L / 32000 / 4); // four times real speed
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        return size;
                    }
                }));
                break;
            case "deny":
                // the user refuses the permission the app asked for last
                String[] asked = shadowOf(top).getLastRequestedPermission().requestedPermissions;
                int[] refused = new int[asked.length];
                java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
                top.onRequestPermissionsResult(shadowOf(top).getLastRequestedPermission().requestCode, asked, refused);
                break;
            case "wait":
                for (int i = 0; i < Integer.parseInt(argument); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    frame(top.getWindow().getDecorView()); // the device draws its frames: view animations go on
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private static void clickRow(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getAdapter().getView(position, null, adapterView), position,
                    adapterView.getAdapter().getItemId(position));
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            int height = Math.max(recycler.getHeight(), recycler.getRootView().getHeight()); // a collapsed list still shows its rows
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getTop() + height);
            recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(position);
        } else {
            ((ViewGroup) list).getChildAt(position).performClick();
        }
    }

    /** The views the user sees: the showing dialogs first, the newest on top, then the activity. */
    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private View find(Activity activity, String name) {
        int appId = application.getResources().getIdentifier(name, "id", application.getPackageName());
        int id = appId != 0 ? appId : application.getResources().getIdentifier(name, "id", "android");
        for (View root : roots(activity)) {
            View view = search(root, candidate -> candidate.getId() == id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    private static boolean shows(Activity activity, String text) {
        try {
            withText(activity, text);
            return true;
        } catch (IllegalArgumentException notShown) {
            return false;
        }
    }

    private static View withText(Activity activity, String text) {
        for (View root : roots(activity)) {
            View view = search(root, candidate -> candidate instanceof TextView
                    && text.contentEquals(((TextView) candidate).getText()));
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view shows " + text);
    }

    private static View search(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the top screen's class, its texts and those of its dialogs and the latest toast, and saves a picture. */
    private void show() throws Exception {
        Activity activity = stack.peek().get();
        System.out.println("== screen " + (++shown) + ": " + activity.getClass().getName());
        List<View> roots = roots(activity);
        printTexts(roots.get(roots.size() - 1));
        for (int i = roots.size() - 2; i >= 0; i--) {
            System.out.println("-- dialog:");
            printTexts(roots.get(i));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) {
            lastToast = toast.toString();
            System.out.println("-- toast: " + toast);
        }
        StringBuilder notifications = new StringBuilder(); // the posted notifications, when they change
        StatusBarNotification[] posted = application.getSystemService(NotificationManager.class).getActiveNotifications();
        for (StatusBarNotification post : posted) {
            Notification notification = post.getNotification();
            notifications.append("\n  [").append(notification.getChannelId()).append("] ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(": ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                notifications.append(" [").append(action.title).append("]");
            }
        }
        if (!notifications.toString().equals(lastNotifications)) {
            lastNotifications = notifications.toString();
            System.out.println("-- notifications: " + posted.length + notifications);
        }
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null && shadowOf(speech).getLastSpokenText() != null) { // what the speech engine said since
            System.out.println("-- spoken: " + shadowOf(speech).getLastSpokenText());
            shadowOf(speech).clearLastSpokenText();
        }
        save(activity, new File(screens, String.format("%02d-%s.png", shown, activity.getClass().getSimpleName())));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50); // the servers answer on the app's worker threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            speechEngineReady();
        }
    }

    private static TextToSpeech readySpeech;

    /** The device's speech engine tells a new TextToSpeech it is ready, once (Robolectric's never does). */
    private static void speechEngineReady() {
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null && speech != readySpeech && shadowOf(speech).getOnInitListener() != null) {
            readySpeech = speech;
            shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    private static void printTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        texts.forEach(text -> System.out.println("  " + text));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            texts.add("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(view.isEnabled() ? text.toString() : text + " (not enabled)");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen as a frame of this moment (Robolectric's windows draw none, so view animations stand still). */
    private static Bitmap frame(View root) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the activity's frame with its showing dialogs drawn over it, the newest on top, where their windows lie. */
    private static void save(Activity activity, File file) throws Exception {
        Bitmap bitmap = frame(activity.getWindow().getDecorView());
        Canvas canvas = new Canvas(bitmap);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View decor = dialog.getWindow().getDecorView();
                WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
                if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (window.dimAmount * 255), 0, 0, 0));
                }
                Rect place = new Rect();
                Gravity.apply(window.gravity, decor.getWidth(), decor.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), window.x, window.y, place);
                canvas.drawBitmap(frame(decor), place.left, place.top, null); // a window of its own, over the activity's
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
