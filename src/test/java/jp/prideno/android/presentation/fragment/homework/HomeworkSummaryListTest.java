/*
 * Loads HomeworkSummaryListViewModel through the real provider and repository while logged in as
 * an organization user. The test checks that the list is grouped under an open header and a closed
 * header with the right items, period text and deadline visibility. A failing use case must leave
 * the items unset and report an error kind. HomeworkDeadlineFormatter is checked on its own
 * against a fixed day, for end dates around the two-day window and for a closed status.
 */
package jp.prideno.android.presentation.fragment.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.common.mvvm.ErrorKind;
import jp.prideno.android.domain.entity.homework.Homework;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.data.course.HomeworkProviderImpl;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.model.usecase.homework.GetHomeworksUseCase;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.HomeworkRepository;
import jp.prideno.android.presentation.fragment.homework.helper.HomeworkDeadlineFormatter;
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListViewModel;
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder;
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder;
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SummaryListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

/** The homework summary: the organization's homework from GET v1/homeworks listed by status, with deadline labels. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSummaryListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Starts refreshAll and polls up to 100 times at 50 ms, idling the main looper each time,
     * until either items or an error is set; whichever arrives first ends the wait.
     */
    private HomeworkSummaryListViewModel load(GetHomeworksUseCase useCase) throws InterruptedException {
        HomeworkSummaryListViewModel viewModel = new HomeworkSummaryListViewModel(app, useCase);
        viewModel.refreshAll();
        for (int i = 0; i < 100 && viewModel.getItems().getValue() == null && viewModel.getError().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel;
    }

    @Test
    public void theOrganizationsHomeworkIsListedOpenFirst() throws Exception {
        // The repository requests with this session, so the login must finish before the load
        // starts.
        AuthSessionImpl session = new AuthSessionImpl(new TokenPreferences(app), new PublicAccountApiFactory(),
                new OrganizationApiFactory());
        session.login("org-user", "org-pass-1");

        // The provider asks HomeworkRepository, which builds its service from ApiServiceFactory
        // and the logged-in session.
        List<SummaryListItem> items = load(new HomeworkProviderImpl(new HomeworkRepository(new ApiServiceFactory(), session)))
                .getItems().getValue();

        // Four items: open header, hw1, closed header, hw0. Open homework comes before closed.
        assertEquals(4, items.size());
        assertTrue(items.get(0) instanceof SectionHeaderViewHolder.SectionHeader.Open);
        HomeworkViewHolder.Item open = (HomeworkViewHolder.Item) items.get(1);
        assertEquals("hw1", open.getId());
        assertEquals("First week", open.getName());
        assertEquals(2, open.getTotalLessonNum());
        // The period is the start and end dates in year/month/day form, joined by " - ".
        assertEquals("2026/01/01 - 2027/01/01", open.getPeriod());
        assertTrue(items.get(2) instanceof SectionHeaderViewHolder.SectionHeader.Closed);
        HomeworkViewHolder.Item closed = (HomeworkViewHolder.Item) items.get(3);
        assertEquals("hw0", closed.getId());
        // Closed homework never shows a deadline label.
        assertEquals(View.GONE, closed.getDeadlineVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndNoList() throws Exception {
        // A load that fails with an IOException leaves the items null and maps the failure to
        // ErrorKind.Unkonwn, spelled as the enum declares it.
        HomeworkSummaryListViewModel viewModel = load(() -> Single.error(new IOException("offline")));

        assertNull(viewModel.getItems().getValue());
        assertEquals(ErrorKind.Unkonwn, viewModel.getError().getValue());
    }

    /**
     * The label shows for open homework due today or up to two days ahead. It is hidden three days
     * ahead, one day past the end, and for closed homework due today.
     */
    @Test
    public void deadlineLabelOnlyForOpenHomeworkDueWithinTwoDays() {
        LocalDate now = LocalDate.of(2026, 1, 30);
        assertEquals("Due today", HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now, Homework.Status.Open), now).getSecond());
        assertEquals(Integer.valueOf(View.VISIBLE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now.plusDays(2), Homework.Status.Open), now).getFirst());
        assertEquals(Integer.valueOf(View.GONE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now.plusDays(3), Homework.Status.Open), now).getFirst());
        assertEquals(Integer.valueOf(View.GONE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now.minusDays(1), Homework.Status.Open), now).getFirst());
        assertEquals(Integer.valueOf(View.GONE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now, Homework.Status.Closed), now).getFirst());
    }

    /**
     * The start is seven days before the end, and only the end date and status vary.
     */
    private static Homework homework(LocalDate end, Homework.Status status) {
        return new Homework(new Homework.Id("h"), "Homework", end.minusDays(7), end, "Teacher", "",
                java.util.Collections.emptyList(), 1, 0, status, false);
    }
}
