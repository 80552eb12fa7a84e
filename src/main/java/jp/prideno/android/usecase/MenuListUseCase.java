/*
 * Declares menu loading, which reports through events: the loaded quick word quiz menu with the
 * training menus, a single boolean result, or an error carrying an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.entity.QuickWordQuizMenu;
import jp.prideno.android.download.ErrorKind;

public interface MenuListUseCase {
    void loadMenus();

    /**
     * Pairs the single quick word quiz menu with the list of liaison training menus so both arrive
     * in one event.
     */
    class MenuBundle {
        public final QuickWordQuizMenu quickWordMenu;
        public final List<LiaisonTrainingMenu> trainingMenus;

        public MenuBundle(
                QuickWordQuizMenu quickWordMenu,
                List<LiaisonTrainingMenu> trainingMenus) {
            this.quickWordMenu = quickWordMenu;
            this.trainingMenus = trainingMenus;
        }
    }

    /**
     * Wraps one boolean so it can be posted as its own event type.
     */
    class FlagResult {
        public final boolean flag;
        public FlagResult(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Carries the ErrorKind of a failed menu load to subscribers through ServiceHolder.
     */
    class MenuLoadError extends ServiceHolder {
        public MenuLoadError(ErrorKind error) {
            super(error);
        }
    }
}
