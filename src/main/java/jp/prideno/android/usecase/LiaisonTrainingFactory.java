/*
 * Builds LiaisonDictationSession instances for the LiaisonTrainingContract and gives each one a
 * fresh PlayerFactory, so callers need not supply one.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.domain.entity.LiaisonTraining;
import jp.prideno.android.domain.entity.Teacher;

public class LiaisonTrainingFactory {
    public LiaisonTrainingContract create(LiaisonTraining training, Teacher teacher, LiaisonTrainingResultRecorder result, de.greenrobot.event.EventBus eventBus) {
        return new LiaisonDictationSession(training, teacher, result, new PlayerFactory(), eventBus);
    }
}
