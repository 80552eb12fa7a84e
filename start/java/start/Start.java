package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.network.ServerAddress;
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
 * a picture under target/screens/. It does the host's part only.
 *
 * Run: mvn -o -q test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
 * -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -cp %classpath start.Start"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final int MAX_SCREENS = 12;

    public static void main(String[] args) throws Exception {
        ReplacementServer servers = new ReplacementServer();
        servers.start();
        SsoServer.on(servers.http());
        LoginPages.on(servers.http());
        ToolkitServer.on(servers.http());
        System.setProperty(ServerAddress.PROPERTY, servers.address());
        System.out.println("replacement servers: " + servers.address());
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
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent == null) {
            System.out.println("the manifest names no launcher activity");
            return;
        }
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                System.out.println("intent to outside the app: " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            Activity activity = controller.get();
            System.out.println("== screen " + screen + ": " + type.getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            save(root, new File(screens, String.format("%02d-%s.png", screen, type.getSimpleName())));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(application).getNextStartedActivity();
            }
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50); // the servers answer on the app's worker threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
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
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
