/*
 * Contract for a dictation question session: asynchronous loads of the question list and score,
 * and synchronous navigation over the questions, with the current one exposed as a
 * DictationPlayer. The nested classes are the result and failure payloads that the implementation
 * posts.
 */
package jp.prideno.android.usecase;

import java.io.IOException;
import java.util.concurrent.Future;

import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

/**
 * Lessonのディクテーションセッションの制御
 */
public interface DictationLessonController {

	public Future<?> loadDictations();
	public Future<?> loadScore();
	public KeyboardRestrictionType getKeyboardRestrictionType();

	/**
	 * 現在の設問に再生速度の設定を適用させる
	 */
	public void applySpeed() throws IOException;

	public int getPosition();
	/**
	 * In the implementation, next advances before returning and has no bounds check, so callers
	 * check hasNext first.
	 */
	public DictationPlayer next();
	public int getCount();
	public DictationPlayer getCurrentQuestion();
	public boolean hasNext();

	/**
	 * 設問セッションを構成するデータの読み込みに失敗したことを表すイベント
	 */
	public class LoadFailure extends ServiceHolder {
		public LoadFailure(ErrorKind error) {
			super(error);
		}
	}

	/**
	 * Kept separate from LoadFailure, so a subscriber can tell a failed score fetch from a failed
	 * question-list load.
	 */
	public class ScoreFailure extends ServiceHolder {
		public ScoreFailure(ErrorKind error) {
			super(error);
		}
	}

	public class SpeedLoaded{

		public final Speed speed;

		public SpeedLoaded(Speed speed){
			this.speed = speed;
		}
	}

	public class ScoreLoaded{
		public final DictationScore score;

		public ScoreLoaded(DictationScore score){
			this.score = score;
		}

	}
}
