/*
 * Handles the start of lesson dictation recording on a background thread. loadDictationCount posts
 * the current lesson's dictation count or a LoadFailure. startRecording records a LessonDictation
 * start for the current lesson's id and posts RecordSuccess, or a RecordFailure whose ErrorKind
 * separates HTTP errors from other failures. Both methods read the current lesson from the same
 * source and report only through sticky events.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.valueobject.StartRecordKind;
import retrofit2.HttpException;
import jp.prideno.android.download.ErrorKind;

public class LessonRecordingController implements LessonRecordingTask {

	private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private LessonContentsSource lessonRepository;
	private StartRecordRecorder recordStarter;
	private EventBus eventBus;

	public LessonRecordingController(LessonContentsSource lessonRepository, StartRecordRecorder recordStarter, EventBus eventBus){
		this.lessonRepository = lessonRepository;
		this.recordStarter = recordStarter;
		this.eventBus = eventBus;
	}

	@Override
	public Future<?> loadDictationCount(){

		return executor.submit(new Runnable() {
			@Override
			public void run() {

				// There is no try block here, so an exception from getCurrent or
				// getNumOfDictations ends the task without posting an event and is kept only in
				// the returned Future.
				LessonContents lessonContents = lessonRepository.getCurrent();
				if(lessonContents != null){
					eventBus.postSticky(new DictationCountLoaded(lessonContents.getNumOfDictations()));
				}else{

					FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents has null field"));
					eventBus.postSticky(new LoadFailure(ErrorKind.Unknown));
				}
			}
		});
	}

	@Override
	public Future<?> startRecording(){

		return executor.submit(new Runnable() {
			@Override
			public void run() {

				// getCurrent runs outside the try, so an exception from it becomes no
				// RecordFailure and surfaces only through the Future.
				LessonContents lessonContents = lessonRepository.getCurrent();

				if(lessonContents != null){

					try{

						// RecordSuccess is posted only after recordStart returns normally.
						recordStarter.recordStart(StartRecordKind.LessonDictation, lessonContents.getId());
						eventBus.postSticky(new RecordSuccess());

					}catch (HttpException e) {
						eventBus.postSticky(new RecordFailure(ErrorKind.Network));
					} catch (Exception ex) {
						FirebaseCrashlytics.getInstance().recordException(ex);
						eventBus.postSticky(new RecordFailure(ErrorKind.Unknown));
					}
				}
				else{

					FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
					eventBus.postSticky(new RecordFailure(ErrorKind.Unknown));
				}
			}
		});
	}
}
