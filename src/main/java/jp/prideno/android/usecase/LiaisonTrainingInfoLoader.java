/*
 * Declares loadInfo, which returns nothing, and the two results an implementation hands back:
 * LoadSuccess wrapping the info, and LoadError carrying an ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LiaisonTrainingInfo;
import jp.prideno.android.client.ServiceHolder;

public interface LiaisonTrainingInfoLoader {

    class LoadSuccess {
        public LiaisonTrainingInfo info;

        public LoadSuccess(LiaisonTrainingInfo info) {
            this.info = info;
        }
    }

    class LoadError extends ServiceHolder {

        public LoadError(ErrorKind error) {
            super(error);
        }
    }

    /**
     * LiaisonTrainingLoader runs this on a background thread and posts one of the nested results
     * as a sticky event.
     */
    void loadInfo(int liaisonTrainingId);
}
