/*
 * Declares quiz info loading and its events: QuickWordQuizLoaded carries the QuickWordQuizInfo,
 * and QuickWordQuizError carries an ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.QuickWordQuizInfo;
import jp.prideno.android.download.ErrorKind;

public interface QuickWordQuizLoader {

    void load();

    class QuickWordQuizLoaded {
        public QuickWordQuizInfo info;
        public QuickWordQuizLoaded(QuickWordQuizInfo info) {
            this.info = info;
        }
    }

    class QuickWordQuizError extends ServiceHolder {

        public QuickWordQuizError(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
