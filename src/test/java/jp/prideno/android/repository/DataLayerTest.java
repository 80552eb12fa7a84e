/*
 * Checks the repository and cache classes against the ReplacementServerRule server, using a guest
 * session made in setUp. The first test loads lesson contents, stores them with a hash and drops
 * them once that hash is changed. ContentsDownloader is fed a zip built in memory whose ETag does
 * not match it. The agreement, rank, premium and course tests each read their results through
 * repository or response classes. Only the application and session fields are shared, and both are
 * set again before every test.
 */
package jp.prideno.android.repository;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.cache.ContentsDownloader;
import jp.prideno.android.cache.HashFileStore;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.infra.api.response.GetUserResponse;
import jp.prideno.android.infrastructer.api.pojo.dailylesson.response.SaveQuickResponseResultResponse;
import jp.prideno.android.o.account.AccountApiFactory;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The data layer's jobs and rules: lesson contents and their hash, the privacy policy agreement, ranks, premium. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private Application app;
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test gets the session that guestSession returns at that
        // moment.
        session = guestSession();
    }

    @Test
    public void lessonContentsAreDownloadedUnzippedAndKeptWhileTheirHashIsCurrent() throws Exception {
        LessonContentsRepositoryImpl repository = new LessonContentsRepositoryImpl(app, new ApiServiceFactory(), session,
                new LessonContentsLoaderFactory());
        List<Integer> progress = new ArrayList<>();

        // progress::add records every percentage reported while the contents load.
        LessonContents contents = repository.loadContentsWith(1, progress::add);

        assertEquals(1, contents.getId());
        // The last progress value reported is 100 once loading ends.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // After unzipping, contents.json sits directly under the contents root directory.
        assertTrue(new File(contents.getContentsRootDir(), "contents.json").exists());
        assertTrue(repository.isAvailable(1));
        // a second load answers 304 and parses what is stored
        assertEquals(1, repository.loadContentsWith(1, null).getId());

        // a stored hash that is no longer the server's makes the contents stale
        try (FileWriter writer = new FileWriter(new File(contents.getContentsRootDir(), "hash"))) {
            // Any value that differs from the server's hash works here; isAvailable then reports
            // false.
            writer.write("0123");
        }
        assertFalse(repository.isAvailable(1));
        // Selecting a lesson whose stored hash is stale removes its whole root directory.
        repository.selectLesson(1);
        assertFalse(new File(contents.getContentsRootDir()).exists());
    }

    @Test
    public void aZipWhoseMd5IsNotTheETagIsRefused() throws Exception {
        // The zip is built in memory with a single contents.json entry holding {}.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("contents.json"));
            out.write("{}".getBytes());
        }
        // The store and the downloader share the directory lesson_contents/9, so the hash check
        // after the refused download looks at the same store.
        HashFileStore hashes = new HashFileStore(app, "lesson_contents/9");
        ContentsDownloader downloader = new ContentsDownloader(app, "lesson_contents/9", hashes, 9);
        Response<ResponseBody> response = Response.success(
                ResponseBody.create(MediaType.parse("application/zip"), zip.toByteArray()),
                Headers.of("ETag", "\"d41d8cd98f00b204e9800998ecf8427e\""));

        try {
            // Passes a null progress listener; the call must throw ContentsException with
            // IncorrectHash rather than return.
            downloader.download(response, null);
            fail("a wrong hash was accepted");
        } catch (ContentsException e) {
            assertEquals(ContentsException.ErrorReason.IncorrectHash, e.getReason());
        }
        // No hash is kept after a refused download, so the bad zip is never reported as current.
        assertFalse(hashes.hasHash());
    }

    @Test
    public void aSessionStartedWithTheAgreementNeedsNoFurtherAgreement() {
        AgreementPolicyRepository policy = new AgreementPolicyRepository(session, new AccountApiFactory());

        // The guest session already counts as agreed, so the prompt is not required either before
        // or after agreePrivacyPolicy. blockingGet and blockingAwait make both calls run
        // synchronously.
        assertFalse(policy.observeAgreementRequired().blockingGet().getShouldShow());
        policy.agreePrivacyPolicy().blockingAwait();
        assertFalse(policy.observeAgreementRequired().blockingGet().getShouldShow());
    }

    @Test
    public void quickResponseRanksFollowTheServersRankNumbers() {
        // Score rank 1 with gold rank 1, 2 or null gives three, two or one gold stars. Score ranks
        // 2 and 3 give Silver and Bronze, and 0 gives None.
        assertEquals(Rank.GoldThreeStars, rankOf(1, 1));
        assertEquals(Rank.GoldTwoStars, rankOf(1, 2));
        assertEquals(Rank.GoldOneStar, rankOf(1, null));
        assertEquals(Rank.Silver, rankOf(2, 0));
        assertEquals(Rank.Bronze, rankOf(3, 0));
        assertEquals(Rank.None, rankOf(0, 0));
    }

    private static Rank rankOf(int scoreRank, Integer goldRank) {
        // Only the score rank and gold rank arguments vary. The rank is taken from the Score that
        // the response builds, so the mapping through both classes is covered.
        Score score = new SaveQuickResponseResultResponse(80, 100, scoreRank, goldRank, 0, 0, 0, 0, false).getScore();
        return Rank.getRank(score.getScoreRank(), score.getGoldRank());
    }

    @Test
    public void premiumComesFromTheUsersRecord() {
        // userType 1, userGrade 0 and customerType 1 make a user who is not premium; raising
        // userGrade to 1 makes the user premium.
        assertFalse(user("{\"userType\":1,\"userGrade\":0,\"customerType\":1}").isPremium());
        assertTrue(user("{\"userType\":1,\"userGrade\":1,\"customerType\":1}").isPremium());
        // customerType 4 makes the user both premium and an organization, even with userGrade 0.
        User organizationUser = user("{\"userType\":1,\"userGrade\":0,\"customerType\":4}");
        assertTrue(organizationUser.isPremium() && organizationUser.isOrganization());
        // the replacement server answers unpaid
        User fresh = new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session).getUser(false);
        assertNotNull(fresh);
        assertFalse(fresh.isPremium());
    }

    @Test
    public void afterALogoutTheCurrentCourseIsTheNextUsers() {
        ApiServiceFactory api = new ApiServiceFactory();
        CourseRepositoryImpl courses = new CourseRepositoryImpl(
                new UserRepositoryImpl(api, new AccountApiFactory(), session), api, session, new UserSettingPreferences(app));
        // The course is set on the server through the authenticated API, bypassing the repository,
        // so getCurrentCourse must read it back from the server.
        api.createAuthenticatedApi(session.getToken()).updateTargetCourse(new SaveTargetCourseRequest(1)).blockingAwait();
        assertEquals(1, courses.getCurrentCourse().getId());

        // logout: the stores are cleared and a new guest, who chose another course, comes in
        courses.clear();
        // startSession gives the session a new token, and the second course update is made with
        // it.
        session.startSession();
        api.createAuthenticatedApi(session.getToken()).updateTargetCourse(new SaveTargetCourseRequest(2)).blockingAwait();
        // Reading course 2 here, rather than course 1, shows that nothing from the first guest was
        // kept.
        assertEquals(2, courses.getCurrentCourse().getId());
    }

    private static User user(String json) {
        // Gson fills only the fields present in the JSON; all others keep their default values.
        return new Gson().fromJson(json, GetUserResponse.class).getUser();
    }
}
