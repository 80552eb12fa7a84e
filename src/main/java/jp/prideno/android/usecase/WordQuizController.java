/*
 * Contract for a word quiz session: loading questions, judging an answer by elapsed time alone or
 * with typed text, moving through the questions, submitting results, and resetting or releasing
 * the session. The nested classes are result and failure types, and QuizError and QuizFailure both
 * carry an ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.WordQuiz;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.WordQuizJudgement;
import jp.prideno.android.download.ErrorKind;

public interface WordQuizController {

	public void start();
	public void stop();
	public void loadQuiz() throws IOException;
	public WordQuizJudgement judge(long millis);
	public WordQuizJudgement judgeAnswer(String answer, long millis);
	public WordQuiz current();

	public boolean hasNext();
	public int getCount();
	public int getPosition();
	public WordQuiz next();

	public void release();

	public void submit() throws IOException;

	public void reset();

	public class QuizNone{

	}

	public class QuizError extends ServiceHolder {
		public QuizError(ErrorKind error) {
			super(error);
		}
	}

	public class QuizFailure extends ServiceHolder {
		public QuizFailure(ErrorKind error) {
			super(error);
		}
	}

	public class QuizEmpty{

	}

	/**
	 * Carries the QuizScore for the quiz as a final field.
	 */
	public class QuizScored{

		public final QuizScore score;

		public QuizScored(QuizScore score){
			this.score = score;
		}
	}


}
