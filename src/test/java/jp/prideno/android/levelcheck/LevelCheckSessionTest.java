/*
 * Checks the adaptive level walk of LevelCheckSessionImpl. A stub quiz source offers two quizzes
 * at each level from 1 to 7, each with "right <level>" as its right answer and three wrong ones,
 * and release and loadCache do nothing. The test waits on loadQuizzes, checks for the sticky
 * Completed event, and then alternates judgeAnswer and next, reading the current level after each
 * step.
 */
package jp.prideno.android.levelcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.datasource.LevelCheckQuizSource;
import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.domain.valueobject.Answer;
import jp.prideno.android.usecase.LevelCheckSession;
import jp.prideno.android.usecase.LevelCheckSessionImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The adaptive level check: a right answer goes up a level, a wrong one down, within 1 to 7. */
@RunWith(RobolectricTestRunner.class)
public class LevelCheckSessionTest {

    /**
     * Answer is built through Gson from a JSON body. The body is spliced in unescaped, so it must
     * contain no quote or backslash.
     */
    private static Answer answer(String body) {
        return new Gson().fromJson("{\"body\":\"" + body + "\"}", Answer.class);
    }

    /** Two quizzes a level; the right answer of each is "right <level>". */
    private static final LevelCheckQuizSource QUIZZES = new LevelCheckQuizSource() {
        @Override
        public SparseArray<List<LevelCheckQuiz>> getQuizzes() {
            // A new array is built on every call, and both quizzes at a level are identical.
            SparseArray<List<LevelCheckQuiz>> quizzes = new SparseArray<>();
            for (int level = 1; level <= 7; level++) {
                List<LevelCheckQuiz> list = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    list.add(new LevelCheckQuiz(level, "level_check/" + level + "/voice.wav", answer("right " + level),
                            Arrays.asList(answer("wrong a"), answer("wrong b"), answer("wrong c"))));
                }
                quizzes.put(level, list);
            }
            return quizzes;
        }

        @Override
        public void release() {
        }

        @Override
        public void loadCache() {
        }
    };

    @Test
    public void aRightAnswerGoesUpALevelAndAWrongOneDownButNotBelowOne() throws Exception {
        EventBus bus = new EventBus();
        // Two collaborators are passed as null; the application, the stub source, a PlayerFactory
        // and the bus are real.
        LevelCheckSessionImpl session = new LevelCheckSessionImpl(RuntimeEnvironment.getApplication(), QUIZZES,
                null, new PlayerFactory(), null, bus);
        // get() blocks until loading finishes, so the Completed event and level 1 are in place
        // before the first check.
        session.loadQuizzes().get();
        assertNotNull(bus.getStickyEvent(LevelCheckSession.Completed.class));
        assertEquals(1, session.getCurrentLevel());

        // The right answer at level 1 moves the walk to level 2, and the quiz served next is a
        // level 2 quiz.
        assertTrue(session.judgeAnswer("right 1").isCorrect());
        session.next();
        assertEquals(2, session.getCurrentLevel());
        assertEquals(2, session.currentQuiz().getLevel());

        // A wrong answer at level 2 moves the walk back down to level 1.
        assertFalse(session.judgeAnswer("wrong a").isCorrect());
        session.next();
        assertEquals(1, session.getCurrentLevel());

        // The check is exact; a wrong answer at level 1 stays there, where no quiz is left: the test ends.
        assertFalse(session.judgeAnswer("Right 1").isCorrect());
        assertFalse(session.hasNext());
    }
}
