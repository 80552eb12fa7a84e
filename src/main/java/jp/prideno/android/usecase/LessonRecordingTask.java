/*
 * Contract for loading the dictation count and starting recording, with nested payloads for the
 * count, a successful start, and load or record failures carrying an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface LessonRecordingTask {

	public Future<?> loadDictationCount();
	public Future<?> startRecording();

	public class DictationCountLoaded {

		public final int dictationCount;

		public DictationCountLoaded(int dictationCount){
			this.dictationCount = dictationCount;
		}
	}

	/**
	 * 録音を開始したことを表すイベント
	 */
	public class RecordSuccess {}

	/**
	 * Distinct from RecordFailure, so subscribers can tell which of the two calls failed.
	 */
	public class LoadFailure extends ServiceHolder {
		public LoadFailure(ErrorKind error) {
			super(error);
		}
	}

	public class RecordFailure extends ServiceHolder {
		public RecordFailure(ErrorKind error) {
			super(error);
		}
	}
}
