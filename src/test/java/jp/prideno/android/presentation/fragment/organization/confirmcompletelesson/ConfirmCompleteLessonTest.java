/*
 * Checks the completed-lesson screen in three ways: the date range and refine-button state the
 * presenter sets, the mapper that turns a progress response into display text, and a full round
 * trip through a replacement server. setUp builds a view binding by hand and puts it into a
 * fragment by reflection. It then gives the presenter a request function that records each
 * start/end pair, a calendar source anchored on one fixed day, and the trampoline scheduler.
 * attach must run before any presenter call, because the tests read the recorded ranges and the
 * views of that binding.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import jp.prideno.android.R;
import jp.prideno.android.databinding.ConfirmCompleteLessonBinding;
import jp.prideno.android.databinding.LessonSelectBinding;
import jp.prideno.android.databinding.StudyTimeSummaryBinding;
import jp.prideno.android.data.organization.OrganizationSelfStudyProgressProviderImpl;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.progress.data.SelfStudyProgressRepository;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.infra.organizationapi.response.OrganizationSelfStudyProgressResponse;
import jp.prideno.android.infra.organizationapi.response.OrganizationStudyProgressResponse;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonMapper;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonPresenter;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;

/** Completed lessons: the date range the presenter asks the organization API for, and the summary it shows. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmCompleteLessonTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each request the presenter makes is stored here as {start millis, end millis}, in call
     * order.
     */
    private final List<long[]> asked = new ArrayList<>();
    /**
     * Passed to the binding as its refine button, so the tests read its enabled state directly.
     */
    private final Button refineButton = new Button(app);
    /**
     * Kept so the tests can read the date labels the presenter writes.
     */
    private LessonSelectBinding conditions;
    private ConfirmCompleteLessonPresenter presenter;

    @Before
    public void setUp() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        // The generated binding is built with a null component over an inflated layout; its fields
        // are found by the ids in that layout.
        conditions = new LessonSelectBinding(null, inflater.inflate(R.layout.view_confirm_complete_lesson_refine_conditions, null));
        StudyTimeSummaryBinding result = new StudyTimeSummaryBinding(null, inflater.inflate(R.layout.view_confirm_complete_lesson_refine_result, null));
        // Every abstract hook of the generated binding is a no-op that reports no change, so no
        // data-binding pass runs. Only the presenter's direct writes to the views show.
        ConfirmCompleteLessonBinding binding = new ConfirmCompleteLessonBinding(null, new RelativeLayout(app), 0,
                new RelativeLayout(app), conditions, refineButton, result) {
            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }

            @Override
            public boolean setVariable(int variableId, Object variable) {
                return false;
            }

            @Override
            protected void executeBindings() {
            }

            @Override
            public void invalidateAll() {
            }

            @Override
            public boolean hasPendingBindings() {
                return false;
            }
        };
        ConfirmCompleteLessonFragment fragment = new ConfirmCompleteLessonFragment();
        // If the field is renamed, getDeclaredField throws NoSuchFieldException and every test
        // fails in setUp.
        Field field = ConfirmCompleteLessonFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        field.set(fragment, binding);
        presenter = new ConfirmCompleteLessonPresenter(
                (start, end, count, ids) -> {
                    asked.add(new long[] {start, end});
                    return Single.never();
                },
                daysAgo -> {
                    // Calendar.set(year, month, day) keeps the current time of day, so the hour
                    // the presenter sends depends on its own rounding and not on this source.
                    // daysAgo 7 goes back seven days from the anchor day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(2026, Calendar.MARCH, 20);
                    calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
                    return calendar;
                },
                Schedulers.trampoline());
        fragment.presenter = presenter;
        // Both transition callbacks are empty; no test here selects a course or lessons through
        // them.
        presenter.attach(fragment, new ConfirmCompleteLessonFragment.ScreenTransition() {
            @Override
            public void onCourseSelected(ConfirmCompleteLessonFragment from, int course) {
            }

            @Override
            public void onLessonsSelected(ConfirmCompleteLessonFragment from, ArrayList<Integer> lessons) {
            }
        });
    }

    /**
     * Uses the same year as the calendar source and keeps the current time of day.
     */
    private static Calendar day(int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, month, dayOfMonth);
        return calendar;
    }

    @Test
    public void theLastWeekIsAskedForWholeDays() {
        // A reset fills both date labels from the calendar source and records exactly one request,
        // read below as asked.get(0).
        presenter.resetDateRangeAndLoad();

        assertEquals("2026/03/13", conditions.fourthLabel.getText().toString());
        assertEquals("2026/03/20", conditions.secondLabel.getText().toString());
        assertTrue(refineButton.isEnabled());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(asked.get(0)[0]);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(asked.get(0)[1]);
        // The range covers whole days: the start falls at hour 0 of its first day and the end at
        // hour 23 of its last day, whatever hour the calendar source carried.
        assertEquals(13, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, end.get(Calendar.DAY_OF_MONTH));
        assertEquals(23, end.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void aStartAfterTheEndDisablesTheRefineButtonUntilMended() {
        // The end is set first, so moving the start two days past it disables the button. Setting
        // the start equal to the end enables it again.
        presenter.setEndDate(day(Calendar.MARCH, 10));
        presenter.setStartDate(day(Calendar.MARCH, 12));
        assertFalse(refineButton.isEnabled());

        presenter.setStartDate(day(Calendar.MARCH, 10));
        assertTrue(refineButton.isEnabled());

        // Setting two positions alone disables the button. Once the count is set to 2, equal to
        // the number of positions, the button is enabled again.
        presenter.setSelectedPositions(new ArrayList<>(java.util.Arrays.asList(3, 5)));
        assertFalse(refineButton.isEnabled());
        presenter.setSelectedLessonCount(2);
        assertTrue(refineButton.isEnabled());
    }

    @Test
    public void theSummaryShowsWholeMinutesAsHoursAndMinutes() {
        // The texts below agree with the time values read as seconds floored to whole minutes:
        // 3700 s is 61 min, shown as 1 h 1 min, and 150 s is 2 min. The total, 1 h 3 min, equals
        // 61 + 0 + 2, with 59 s flooring to 0.
        OrganizationSelfStudyProgressResponse response = new OrganizationSelfStudyProgressResponse(12,
                new OrganizationStudyProgressResponse(5, 2, 100, 80.5f, 100, 70f, 3700f, 59f, 150f));
        ConfirmCompleteLessonViewModel viewModel = ConfirmCompleteLessonMapper.INSTANCE.toViewModel(response);

        assertEquals("5", viewModel.getNumOfStudiedLessonsText());
        assertEquals("/ 12 lessons", viewModel.formatTotalNumOfSelectedLessons(app));
        assertEquals("1 h 1 min", viewModel.formatDailyLessonTime(app));
        assertEquals("0 h 2 min", viewModel.formatListeningPlusTime(app));
        assertEquals("1 h 3 min", viewModel.formatTotalElapsedTime(app));
    }

    @Test
    public void theOrganizationCountsTheChosenCourseAndLessons() throws Exception {
        ReplacementServer server = new ReplacementServer();
        // The address property is cleared and the server stopped in finally, so a failed assertion
        // does not leave later tests pointed at a stopped server.
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        try {
            AuthSessionImpl session = new AuthSessionImpl(new TokenPreferences(app), new PublicAccountApiFactory(),
                    new OrganizationApiFactory());
            // The login must succeed against the replacement server's accounts before the provider
            // makes authenticated calls.
            session.login("org-user", "org-pass-1");
            OrganizationSelfStudyProgressProviderImpl provider = new OrganizationSelfStudyProgressProviderImpl(
                    new SelfStudyProgressRepository(new OrganizationApiFactory(), session));
            // 7 * 86_400_000L is 604,800,000 ms, seven days; the L suffix keeps the product in
            // long arithmetic.
            long now = System.currentTimeMillis();

            ConfirmCompleteLessonViewModel all = ConfirmCompleteLessonMapper.INSTANCE.toViewModel(
                    provider.fetchSelfStudyProgress(now - 7 * 86_400_000L, now, null, null).blockingGet());
            ConfirmCompleteLessonViewModel chosen = ConfirmCompleteLessonMapper.INSTANCE.toViewModel(
                    provider.fetchSelfStudyProgress(now - 7 * 86_400_000L, now, 1, java.util.Collections.singletonList(2)).blockingGet());

            // With the replacement server's data, the unfiltered query counts four lessons. Course
            // 1 with lesson 2 counts one lesson, and that lesson has no study yet.
            assertEquals("/ 4 lessons", all.formatTotalNumOfSelectedLessons(app));
            assertEquals("/ 1 lessons", chosen.formatTotalNumOfSelectedLessons(app));
            assertEquals("0", chosen.getNumOfStudiedLessonsText());
        } finally {
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop();
        }
    }
}
