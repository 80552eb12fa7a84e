/*
 * Loads a set of liaison trainings, the teacher and the user on a single-thread executor, then
 * lets the caller step through the trainings by index, wrapping each in an item built by the
 * factory. A successful load resets the shared result collector and posts IconLoaded; any missing
 * piece or exception posts LoadFailure. Every item receives the same collector and event bus, and
 * loadScore later reads the collected score and posts it. Count, position and navigation run on
 * the caller's thread and need a successful load first.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LiaisonTraining;
import jp.prideno.android.domain.entity.LiaisonTrainingContents;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;

public class LiaisonTrainingSessionImpl implements LiaisonTrainingSession {
    private ExecutorService executor;
    private LiaisonTrainingSource liaisonTrainingSource;
    private LiaisonTrainingFactory liaisonTrainingFactory;
    private UserStore userStore;
    private TeacherSource teacherSource;
    private LiaisonTrainingResultCollector resultCollector;
    private de.greenrobot.event.EventBus eventBus;

    private List<LiaisonTraining> trainings;
    /**
     * Zero-based index into trainings; getPosition reports it one-based.
     */
    private int index;
    /**
     * Cached item for the training at index, rebuilt by getCurrent when the index moves.
     */
    private LiaisonTrainingContract currentItem;
    private Teacher teacher;

    public LiaisonTrainingSessionImpl(LiaisonTrainingSource liaisonTrainingSource,
                                      LiaisonTrainingFactory liaisonTrainingFactory,
                                      UserStore userStore,
                                      TeacherSource teacherSource,
                                      LiaisonTrainingResultCollector resultCollector,
                                      de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.index = 0;
        this.liaisonTrainingSource = liaisonTrainingSource;
        this.liaisonTrainingFactory = liaisonTrainingFactory;
        this.userStore = userStore;
        this.teacherSource = teacherSource;
        this.resultCollector = resultCollector;
        this.eventBus = eventBus;
    }

    @Override
    public void load() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LiaisonTrainingContents t = liaisonTrainingSource.getContents();
                    // The user is fetched with true passed to getUser, and a null user fails the
                    // load just as empty contents or a missing teacher do.
                    User user = userStore.getUser(true);

                    if (t == null || t.getLiaisonTrainings() == null || t.getLiaisonTrainings().size() <= 0
                            || teacherSource.getTeacher() == null || user == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("liaisonTrainingContents is null"));
                        eventBus.postSticky(new LoadFailure(ErrorKind.Unknown));
                    } else {
                        trainings = t.getLiaisonTrainings();
                        teacher = teacherSource.getTeacher();

                        // Clearing the collector before setting the new lesson id keeps results
                        // from an earlier session out of this one's score.
                        resultCollector.clear();
                        resultCollector.setLessonId(t.getSummary().getSubsectionId());
                        eventBus.postSticky(new IconLoaded(user.getUserIconResourceId()));
                    }
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new LoadFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new LoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void loadScore() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LiaisonTrainingScore score = resultCollector.getScore();
                    eventBus.postSticky(new ScoreLoaded(score));
                } catch (retrofit2.HttpException e) {
                    // An HTTP failure is posted as ErrorResultBase(Network), while every other
                    // exception is logged and posted as LoadFailure(Unknown).
                    eventBus.postSticky(new ErrorResultBase(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new LoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Zero before a successful load.
        return (trainings == null) ? 0 : trainings.size();
    }

    @Override
    public LiaisonTrainingContract getCurrent() {
        // The item is reused while it still wraps trainings.get(index) by equals and created anew
        // otherwise; an index past the end throws IndexOutOfBoundsException from the list.
        if (currentItem == null || !currentItem.getTraining().equals(trainings.get(index))) {
            currentItem = liaisonTrainingFactory.create(trainings.get(index), teacher, resultCollector, eventBus);
        }
        return currentItem;
    }

    @Override
    public boolean hasNext() {
        // Compares the one-based position with the size: with 3 trainings, index 0 and 1 give true
        // and index 2 gives false, so it is false on the last item.
        return getPosition() < trainings.size();
    }

    @Override
    public LiaisonTrainingContract moveToNext() {
        // Advances before building, so the returned item belongs to the new index; moving past the
        // last item throws from getCurrent.
        index += 1;
        return getCurrent();
    }

    @Override
    public int getPosition() {
        return index + 1;
    }
}
