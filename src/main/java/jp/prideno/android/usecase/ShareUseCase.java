/*
 * Contract for sharing. share returns nothing, and the outcome types are ShareSuccess with a text
 * string or ShareFailure with an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface ShareUseCase {
    void share();

    class ShareSuccess {
        public final String text;

        public ShareSuccess(String text) {
            this.text = text;
        }
    }

    class ShareFailure extends ServiceHolder {

        public ShareFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
