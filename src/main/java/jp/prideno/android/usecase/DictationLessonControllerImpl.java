/*
 * Drives a dictation session for the current lesson. loadDictations runs on a worker thread and
 * caches the question list, teacher, speed and keyboard restriction in fields, resets the
 * dictation session to the lesson's id, and posts SpeedLoaded or LoadFailure. The navigation
 * methods run on the caller's thread against those cached fields, so they require a completed,
 * successful load. getCurrentQuestion builds a DictationPlayer lazily for the question at index
 * and reuses it until the index points at a different dictation. loadScore fetches the score
 * through the same session object and posts ScoreLoaded or ScoreFailure.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.domain.entity.Dictation;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.download.ErrorKind;
import retrofit2.HttpException;

/**
 * Lesson に登録されたDictationのリスト・問題セッションの制御
 */
public class DictationLessonControllerImpl implements DictationLessonController {

	/**
	 * A single worker thread, so a loadScore submitted after loadDictations runs only after that
	 * load finishes.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private LessonContentsSource lessonRepository;
	private SettingStore settingRepository;
	private TeacherSource teacherRepository;
	private DictationSession dictationRepository;
	private DictationSessionFactory questionFactory;
	private EventBus eventBus;

	/**
	 * A zero-based index into dictations, advanced only by next; getPosition reports it one-based.
	 */
	private int index = 0;
	private Speed speed;
	private KeyboardRestrictionType keyboardRestrictionType;
	private DictationPlayer currentQuestion;

	private List<Dictation> dictations;
	private Teacher teacher;

	public DictationLessonControllerImpl(LessonContentsSource lessonRepository,
										 SettingStore settingRepository,
										 TeacherSource teacherRepository,
										 DictationSession dictationRepository,
										 DictationSessionFactory questionFactory,
										 EventBus eventBus){

		this.lessonRepository = lessonRepository;
		this.settingRepository = settingRepository;
		this.teacherRepository = teacherRepository;
		this.dictationRepository = dictationRepository;
		this.questionFactory = questionFactory;
		this.eventBus = eventBus;
	}

    /**
     * 現在のLessonのDictationリストと再生設定を読み込む
     */
	@Override
	public Future<?> loadDictations(){

		return executor.submit(new Runnable() {
			@Override
			public void run() {

				try{

					LessonContents lessonContents = lessonRepository.getCurrent();
					// The teacher is fetched before the checks, so a HttpException here fails the whole load
					// as Network.
					teacher = teacherRepository.getTeacher();

					Setting setting = settingRepository.getSetting();

					// All four checks must pass, e.g. a lesson with an empty dictation list, or a
					// null setting, goes to the failure branch.
					if(lessonContents != null
							&& lessonContents.getDictations() != null
							&& lessonContents.getDictations().size() > 0
							&& setting != null)
					{

						dictations = lessonContents.getDictations();
						speed = setting.getCurrentSpeed();
						keyboardRestrictionType = setting.getCurrentKeyboardRestrictionType();

						// The session is cleared and then keyed to this lesson's id, and both
						// steps finish before SpeedLoaded is posted.
						dictationRepository.clear();
						dictationRepository.setCurrentIndex(lessonContents.getId());

						eventBus.postSticky(new SpeedLoaded(speed));
					}
					else{

						// Every failed check above lands here with the same Crashlytics message
						// and is posted as Unknown.
						FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
						eventBus.postSticky(new LoadFailure(ErrorKind.Unknown)); // 問題リストがないとき、エラーとなる
					}
				}
				catch (HttpException e) {
					eventBus.postSticky(new LoadFailure(ErrorKind.Network));
                }
				catch (Exception ex) {
					FirebaseCrashlytics.getInstance().recordException(ex);
					eventBus.postSticky(new LoadFailure(ErrorKind.Unknown));
				}
			}
		});
	}

	@Override
	public Future<?> loadScore(){

		return executor.submit(new Runnable() {
			@Override
			public void run() {
				try{

					// Uses the session that loadDictations prepared; the single-thread executor
					// keeps that order when loadScore is called after it.
					DictationScore score = dictationRepository.fetchScore();
					eventBus.postSticky(new ScoreLoaded(score));
				}catch (HttpException e) {
					eventBus.postSticky(new ScoreFailure(ErrorKind.Network));
				} catch (Exception ex) {
					FirebaseCrashlytics.getInstance().recordException(ex);
					eventBus.postSticky(new ScoreFailure(ErrorKind.Unknown));
				}
			}
		});
	}

	@Override
	public KeyboardRestrictionType getKeyboardRestrictionType(){
		return keyboardRestrictionType;
	}

	@Override
	public void applySpeed() throws IOException {
		// Re-reads the speed from the setting store on the calling thread and applies it to the
		// cached player, so getCurrentQuestion must have run first to set currentQuestion.
		this.speed = settingRepository.getSetting().getCurrentSpeed();
		currentQuestion.setSpeed(speed);
	}

	@Override
	public int getPosition(){
		// For example, index 0 reports position 1.
		return index + 1;
	}

	@Override
	public DictationPlayer next() {
		// The index moves first and dictations.get then throws once it passes the end.
		index++;
		return getCurrentQuestion();
	}

	@Override
	public int getCount(){
		// Returns 0 before a successful load has set dictations.
		return dictations == null ? 0 : dictations.size();
	}

	@Override
	public DictationPlayer getCurrentQuestion() {

		// A new player is built when none exists, or when the cached one holds a different
		// dictation than dictations.get(index), e.g. after next. Otherwise the same player, with
		// its applied speed, is returned.
		if(currentQuestion == null || !currentQuestion.currentDictation().equals(dictations.get(index))){
			currentQuestion = questionFactory.createSession(dictations.get(index), speed, teacher, dictationRepository, eventBus);
		}

		return currentQuestion;
	}

	@Override
	public boolean hasNext() {
		// Compares the one-based position with the size, e.g. with 5 dictations, index 3 gives
		// position 4 and true, and index 4 gives 5 and false.
		return getPosition() < dictations.size();
	}
}
