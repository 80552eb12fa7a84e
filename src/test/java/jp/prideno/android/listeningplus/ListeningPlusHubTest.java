/*
 * Drives the hub activity under Robolectric against the rule's server in two cases: a fresh guest,
 * and that same guest after logging in and posting results through the authenticated API. Each
 * test builds the activity fully with setup() and waits for the views that load later. It then
 * clicks views and reads the intents the activity's shadow recorded. The session made in setUp is
 * shared between the two steps, and the second test must post its data before building the hub, so
 * the hub finds that data when it loads.
 */
package jp.prideno.android.listeningplus;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.ShownText;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.domain.valueobject.QuickWordQuizResult;
import jp.prideno.android.domain.valueobject.UserAbilityRank;
import jp.prideno.android.infra.api.request.SaveQuickWordQuizResultRequest;
import jp.prideno.android.infra.api.request.SendLevelCheckResultRequest;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusIntroActivity;
import jp.prideno.android.repository.AuthSessionImpl;

/**
 * The Listening Plus hub for a guest: the intro the first time, no menus but the premium notice, which leads to premium;
 * for a member with a level, the abilities from the member's results.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningPlusHubTest {

    /**
     * JUnit makes a new test object, and so a new rule, for each test method.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        // Runs inside the rule, so the guest session is made against this test's server.
        session = guestSession();
    }

    @Test
    public void aGuestSeesTheIntroThenThePremiumNotice() throws Exception {
        ListeningPlusActivity hub = Robolectric.buildActivity(ListeningPlusActivity.class).setup().get();
        View notice = hub.findViewById(R.id.premium_attention_container);
        // Polls up to 300 times at 10 ms each, about three seconds, and idles the main looper on
        // each pass so posted UI work runs. The loop stops early once the notice shows; if it
        // never shows, the visibility assertion below fails.
        for (int i = 0; i < 300 && notice.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The intro is started first, so its intent must be taken off the queue before the
        // notice's click intent can be read.
        assertEquals(ListeningPlusIntroActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, notice.getVisibility());

        notice.performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(PremiumIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A member with a level who posted a quick word quiz result sees its rank; a liaison row's play opens its movie. */
    @Test
    public void aMembersAbilitiesShowTheQuizRankAndPlayTheLiaisonMovie() throws Exception {
        // Logging in before the API is made means the token passed to it is this member's token.
        session.login("ticket-user", "ticket-pass-1");
        LessonApi api = new ApiServiceFactory().createAuthenticatedApi(session.getToken());
        // blockingAwait makes the level post finish before the quiz result is posted and before
        // the hub is built.
        api.postLevelCheckResult(new SendLevelCheckResultRequest(2)).blockingAwait();
        // One correct answer and one wrong answer; the vocabulary row later has to show the text
        // of UserAbilityRank.B.
        api.postQuickWordQuizResult(1, new SaveQuickWordQuizResultRequest(
                List.of(new QuickWordQuizResult(1, 0, true, 2), new QuickWordQuizResult(2, 0, false, 3)), 5)).blockingGet();

        ListeningPlusActivity hub = Robolectric.buildActivity(ListeningPlusActivity.class).setup().get();
        await(() -> ShownText.find(hub, "Sound vocabulary") != null);
        // The rank is looked up inside the label's parent row, so a rank from another row cannot
        // match.
        View vocabulary = (View) ShownText.find(hub, "Sound vocabulary").getParent();
        assertEquals(UserAbilityRank.B.getText(hub), ((TextView) vocabulary.findViewById(R.id.rank_text_view)).getText().toString());

        ((RecyclerView) hub.findViewById(R.id.abilities_recycler_view)).scrollToPosition(8); // the user scrolls to the liaison rows
        // RecyclerView binds only rows near the visible range, so the liaison rows exist only
        // after the scroll and must be waited for again.
        await(() -> ShownText.find(hub, "Liaison linking") != null);
        View linking = (View) ShownText.find(hub, "Liaison linking").getParent();
        linking.findViewById(R.id.play_image_view).performClick();
        Intent movie = shadowOf(hub).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("liaison-1", movie.getStringExtra("MovieReferenceId"));
    }
}
