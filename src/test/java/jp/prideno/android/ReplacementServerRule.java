package jp.prideno.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.UpdateAccountRequest;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * For tests: each test runs against its own replacement server (stubs/server), which the app's ServerAddress points at,
 * and a media player plays any source for a second. Also the waits and the guest's sign-in the screen tests share.
 */
public class ReplacementServerRule extends ExternalResource {

    private ReplacementServer server;

    @Override
    protected void before() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
    }

    @Override
    protected void after() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    public ReplacementServer server() {
        return server;
    }

    /** A new guest's session, as the start screen begins it. */
    public static AuthSessionImpl guestSession() {
        AuthSessionImpl session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
        session.startSession();
        return session;
    }

    /** A new guest's token from the account API, set as the app's authorization. */
    public static String guestToken() {
        String token = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(UpdateAccountRequest.Factory.createRequest(true)).blockingGet().getItem().getAuthorization();
        ((PrideNo) RuntimeEnvironment.getApplication()).getAppComponent().getAuthRepository().setAuthorization(token);
        return token;
    }

    /** A new guest who chose the course and opened the lesson, as the screens before a training leave the app. */
    public static void guestInLesson(int course, int lesson) throws Exception {
        new ApiServiceFactory().createAuthenticatedApi(guestToken()).updateTargetCourse(new SaveTargetCourseRequest(course)).blockingAwait();
        loadLesson(lesson);
    }

    /** Downloads the lesson and makes it the current lesson, as the lesson screens before a training do. */
    public static void loadLesson(int lesson) throws Exception {
        Method contents = AppComponent.class.getDeclaredMethod("lessonContentsSource");
        contents.setAccessible(true);
        ((LessonContentsSource) contents.invoke(((PrideNo) RuntimeEnvironment.getApplication()).getAppComponent()))
                .loadContentsWith(lesson, null);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(1000, done);
    }

    /** Lets the main looper run, 10 ms at a time, until done holds or the tries are used up. */
    public static void await(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper's clock run on, a step at a time, while the app's worker threads answer. */
    public static void pass(int steps, Duration step) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }

    /** Lets the main looper's clock run, 300 ms at a time, until done holds. */
    public static void awaitTicking(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }
}
