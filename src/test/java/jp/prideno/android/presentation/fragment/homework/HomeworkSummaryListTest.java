package jp.prideno.android.presentation.fragment.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import jp.prideno.android.common.mvvm.ErrorKind;
import jp.prideno.android.domain.entity.homework.Homework;
import jp.prideno.android.infra.api.response.GetHomeworksResponse;
import jp.prideno.android.presentation.fragment.homework.helper.HomeworkDeadlineFormatter;
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListViewModel;
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder;
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder;
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SummaryListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;

/** The homework summary: GET v1/homeworks' answer listed by status, with deadline labels. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSummaryListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static long millis(LocalDate date) {
        return date.atTime(12, 0).toInstant(ZoneOffset.ofHours(9)).toEpochMilli();
    }

    private static String item(String id, String status, LocalDate end, int total, int master) {
        return "{\"id\":\"" + id + "\",\"name\":\"Homework " + id + "\",\"comment\":\"\",\"startAt\":"
                + millis(end.minusDays(7)) + ",\"endAt\":" + millis(end) + ",\"totalLessonCount\":" + total
                + ",\"masterLessonCount\":" + master + ",\"status\":\"" + status + "\",\"primary\":false,"
                + "\"organizationAdminName\":\"Teacher\",\"lessons\":[]}";
    }

    private HomeworkSummaryListViewModel load(Single<List<Homework>> answer) {
        HomeworkSummaryListViewModel viewModel = new HomeworkSummaryListViewModel(app, () -> answer);
        viewModel.refreshAll();
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel;
    }

    @Test
    public void openHomeworkComesFirstUnderItsHeaderWithItsDeadline() {
        LocalDate today = LocalDate.now();
        String json = "{\"userHomeworks\":[" + item("h1", "close", today.minusDays(3), 2, 2) + ","
                + item("h2", "open", today.plusDays(1), 3, 1) + "]}";
        List<Homework> homeworks = new Gson().fromJson(json, GetHomeworksResponse.class).getHomeworks();

        List<SummaryListItem> items = load(Single.just(homeworks)).getItems().getValue();

        assertEquals(4, items.size());
        assertTrue(items.get(0) instanceof SectionHeaderViewHolder.SectionHeader.Open);
        HomeworkViewHolder.Item open = (HomeworkViewHolder.Item) items.get(1);
        assertEquals("h2", open.getId());
        assertEquals("Due in 1 days", open.getDeadlineText());
        assertEquals(View.VISIBLE, open.getDeadlineVisibility());
        assertEquals(View.INVISIBLE, open.getMasterVisibility());
        assertTrue(items.get(2) instanceof SectionHeaderViewHolder.SectionHeader.Closed);
        HomeworkViewHolder.Item closed = (HomeworkViewHolder.Item) items.get(3);
        assertEquals(View.VISIBLE, closed.getMasterVisibility());
        assertEquals(View.GONE, closed.getDeadlineVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndNoList() {
        HomeworkSummaryListViewModel viewModel = load(Single.error(new IOException("offline")));

        assertNull(viewModel.getItems().getValue());
        assertEquals(ErrorKind.Unkonwn, viewModel.getError().getValue());
    }

    @Test
    public void deadlineLabelOnlyForOpenHomeworkDueWithinTwoDays() {
        LocalDate now = LocalDate.of(2026, 1, 30);
        assertEquals("Due today", HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now, Homework.Status.Open), now).getSecond());
        assertEquals(Integer.valueOf(View.VISIBLE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now.plusDays(2), Homework.Status.Open), now).getFirst());
        assertEquals(Integer.valueOf(View.GONE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now.plusDays(3), Homework.Status.Open), now).getFirst());
        assertEquals(Integer.valueOf(View.GONE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now.minusDays(1), Homework.Status.Open), now).getFirst());
        assertEquals(Integer.valueOf(View.GONE), HomeworkDeadlineFormatter.INSTANCE.deadline(app, homework(now, Homework.Status.Closed), now).getFirst());
    }

    private static Homework homework(LocalDate end, Homework.Status status) {
        return new Homework(new Homework.Id("h"), "Homework", end.minusDays(7), end, "Teacher", "",
                java.util.Collections.emptyList(), 1, 0, status, false);
    }
}
