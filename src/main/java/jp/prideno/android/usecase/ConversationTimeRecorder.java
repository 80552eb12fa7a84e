/*
 * Records the elapsed conversation-check time for the current lesson on a background thread and
 * reports the outcome only as sticky EventBus events. submitTime queues a task that reads the
 * current lesson and passes its id to the recorder along with the time, converted from
 * milliseconds to whole seconds. It then posts SubmitSuccess, or a SubmitFailure whose ErrorKind
 * depends on what went wrong.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.ElapsedTimeRecorder;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.LessonContents;
import retrofit2.HttpException;
import jp.prideno.android.download.ErrorKind;

/**
 * 会話チェックに要した時間を秒単位で記録する
 */
public class ConversationTimeRecorder implements ConversationTimeSubmitter {

	/**
	 * One worker thread, so submitted times are recorded one at a time in submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private LessonContentsSource lessonRepository;
	private ElapsedTimeRecorder conversationCheckRepository;
	private EventBus eventBus;

	public ConversationTimeRecorder(LessonContentsSource lessonRepository, ElapsedTimeRecorder conversationCheckRepository, EventBus eventBus){
		this.lessonRepository = lessonRepository;
		this.conversationCheckRepository = conversationCheckRepository;
		this.eventBus = eventBus;
	}

	@Override
	public Future<?> submitTime(final long time){

		return executor.submit(new Runnable() {
			@Override
			public void run() {
				try{
					LessonContents contents = lessonRepository.getCurrent();
					if(contents != null){

						// Integer division truncates, e.g. 59999 ms is recorded as 59 seconds and
						// 999 ms as 0.
						conversationCheckRepository.record(contents.getId(), (time / 1000));
						eventBus.postSticky(new SubmitSuccess());

					}else{
						// A missing current lesson is reported to Crashlytics and then posted as
						// an Unknown failure.
						FirebaseCrashlytics.getInstance().recordException(new Exception("Conversation check lesson contents is null"));
						eventBus.postSticky(new SubmitFailure(ErrorKind.Unknown));
					}
				}catch (HttpException e) {
					// Retrofit HTTP errors map to Network; any other exception maps to Unknown
					// and, unlike the null-lesson case, is not sent to Crashlytics.
					eventBus.postSticky(new SubmitFailure(ErrorKind.Network));
				} catch (Exception e){
					eventBus.postSticky(new SubmitFailure(ErrorKind.Unknown));
				}
			}
		});
	}
}
