/*
 * Builds a dictation session for one Dictation. It is wired with a new PlayerFactory and uses the
 * given DictationSession as the place where judged results are recorded.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.domain.entity.Dictation;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.Speed;

public class DictationSessionFactory {

    /**
     * Every call returns a separate session with its own player and cursor state. localStore
     * becomes that session's result sink, which buildJudgement writes to on every judgement.
     */
    public DictationPlayer createSession(
            Dictation dictation,
            Speed preferredSpeed,
            Teacher teacher,
            DictationSession localStore,
            de.greenrobot.event.EventBus eventBus)
    {
        return new DictationSessionImpl(
                dictation,
                preferredSpeed,
                teacher,
                localStore,
                new PlayerFactory(),
                eventBus);
    }
}
