/*
 * Loads the course list and the selected course id on a background thread and posts them as a
 * sticky CourseList, or posts a LoadError. The selection comes from the auto-listening store, and
 * the repository's current course is used when the store holds -1.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.domain.entity.Course;
import retrofit2.HttpException;
import jp.prideno.android.download.ErrorKind;

public class CourseLoadTask implements CourseListUseCase {

    /**
     * A single-thread scheduled executor used only through submit, so loads run one at a time in
     * order.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private CourseStore courseRepository;
    private AutoListeningRepository selectionStore;
    private EventBus eventBus;

    public CourseLoadTask(CourseStore courseRepository, AutoListeningRepository selectionStore, EventBus eventBus){

        this.courseRepository = courseRepository;
        this.selectionStore = selectionStore;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadCourses(){
        return executor.submit(new Runnable() {
            @Override
            public void run() {

                List<Course> courses;
                try{
                    courses = courseRepository.getCourses(true);
                    int selected = selectionStore.getCourseId();

                    // -1 marks no stored selection, e.g. a stored 3 is posted as is, while -1 is
                    // replaced by the current course's id.
                    if(selected == -1){
                        selected = courseRepository.getCurrentCourse().getId();
                    }

                    // A sticky post keeps the last result on the bus, so a subscriber that
                    // registers after the load still receives it.
                    eventBus.postSticky(new CourseList(courses, selected));
                }catch (HttpException e){
                    // A HttpException becomes a network error. Any other exception, including one from
                    // getCurrentCourse, becomes Unknown.
                    eventBus.postSticky(new LoadError(ErrorKind.Network));
                }catch (Exception ex){
                    eventBus.postSticky(new LoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
