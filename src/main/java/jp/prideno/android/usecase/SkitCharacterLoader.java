/*
 * Contract for loading skit characters, with nested event classes carrying either the loaded list
 * or an ErrorKind failure through ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.download.ErrorKind;

public interface SkitCharacterLoader {

    void load();

    class SkitLoaded {
        /**
         * The constructor stores the reference it is given without copying it.
         */
        public final List<SkitCharacter> characters;

        public SkitLoaded(List<SkitCharacter> characters) {
            this.characters = characters;
        }
    }

    class SkitLoadFailure extends ServiceHolder {
        public SkitLoadFailure(ErrorKind kind) {
            super(kind);
        }
    }
}
