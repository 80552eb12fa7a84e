/*
 * Checks the ticket decision DailyLessonAdapter reports when a lesson row is tapped, for users who
 * differ in grade, ticket count and deadline flag. tapAll builds the adapter for one user and a
 * lesson list, then creates, binds and clicks the row of each lesson in turn, collecting the
 * TicketStatus passed to the listener. Each test uses one unlocked and one locked lesson, so each
 * result list has two entries in row order.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.prideno.android.PrideNo;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.User;

/**
 * The lesson list's ticket rule, as a tap on a row reports it: premium plays free, an unlocked
 * lesson plays free, a locked one spends a ticket while the member has some before the deadline,
 * and is refused otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonTicketRuleTest {

    /**
     * Only userType, userGrade, the ticket count and the before-deadline flag vary; every other
     * constructor argument is fixed. With TYPE_NORMAL, grade 1 is the case the tests expect to
     * play as premium.
     */
    private static User user(int userType, int userGrade, boolean beforeDeadline, int tickets) {
        return new User("u1", "Nick", 0, "", userType, userGrade, 1, 1, 1, 0, true, 0, 10, tickets,
                false, false, false, false, false, false, 0, 0, 0, false, beforeDeadline,
                0, 0, 0, 0, 0, 0, 0, new ArrayList<String>(), null, false, false, null);
    }

    /**
     * The id doubles as the sequence id, and only the locked flag changes between lessons.
     */
    private static Lesson lesson(int id, boolean locked) {
        Lesson lesson = new Lesson();
        lesson.setId(id);
        lesson.setSequenceId(id);
        lesson.setTitle("Lesson " + id);
        lesson.setImageUrl("http://127.0.0.1/" + id + ".png");
        lesson.setIsLocked(locked);
        return lesson;
    }

    /** Taps the row of each lesson (adapter positions 1..n, below the header) and returns what it reports. */
    private static List<DailyLessonAdapter.TicketStatus> tapAll(User user, List<Lesson> lessons) {
        final List<DailyLessonAdapter.TicketStatus> reported = new ArrayList<>();
        // A signed-in user: the rows load their pictures with the stored authorization.
        ((PrideNo) RuntimeEnvironment.getApplication()).getAppComponent().getAuthRepository().setAuthorization("Bearer test");
        DailyLessonAdapter adapter = new DailyLessonAdapter(RuntimeEnvironment.getApplication(), lessons,
                false, user, "", "", LessonListFrom.Default.INSTANCE);
        adapter.setListener(new DailyLessonAdapter.LessonClickListener() {
            @Override
            public void onLessonClick(int id, int sequenceId, DailyLessonAdapter.TicketStatus ticketStatus) {
                reported.add(ticketStatus);
            }

            @Override
            public void onMovieClick(String movieReferenceId) {
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Positions start at 1 because position 0 is the header. Each row gets a holder of its own
        // view type, is bound and then clicked, so the statuses arrive in lesson order.
        for (int position = 1; position <= lessons.size(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            holder.itemView.performClick();
        }
        return reported;
    }

    @Test
    public void premiumPlaysEveryLessonFree() {
        List<Lesson> lessons = Arrays.asList(lesson(1, false), lesson(2, true));
        // Grade 1 plays both the unlocked and the locked lesson free even with zero tickets.
        assertEquals(Arrays.asList(DailyLessonAdapter.TicketStatus.PremiumFreePlay, DailyLessonAdapter.TicketStatus.PremiumFreePlay),
                tapAll(user(User.TYPE_NORMAL, 1, true, 0), lessons));
    }

    @Test
    public void unlockedIsFreeAndLockedSpendsATicketOrIsRefused() {
        List<Lesson> lessons = Arrays.asList(lesson(1, false), lesson(2, true));
        // Grade 0, three tickets, before the deadline: the unlocked lesson is free and the locked
        // one spends a ticket.
        assertEquals(Arrays.asList(DailyLessonAdapter.TicketStatus.MemberFreeTicketPlay, DailyLessonAdapter.TicketStatus.MemberConsumeTicket),
                tapAll(user(User.TYPE_NORMAL, 0, true, 3), lessons));
        // The same user with zero tickets is refused the locked lesson.
        assertEquals(Arrays.asList(DailyLessonAdapter.TicketStatus.MemberFreeTicketPlay, DailyLessonAdapter.TicketStatus.NoFreeLesson),
                tapAll(user(User.TYPE_NORMAL, 0, true, 0), lessons));
        // Past the deadline, three tickets do not help: the unlocked lesson plays as general free
        // play and the locked one is refused.
        assertEquals(Arrays.asList(DailyLessonAdapter.TicketStatus.GeneralFreePlay, DailyLessonAdapter.TicketStatus.NoFreeLesson),
                tapAll(user(User.TYPE_NORMAL, 0, false, 3), lessons));
    }
}
