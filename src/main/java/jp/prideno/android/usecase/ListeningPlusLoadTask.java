/*
 * Loads menu content on a background thread and posts the outcome as a sticky event. It fetches
 * the user, and only for a member or premium user fetches the ListeningPlus data and posts a
 * MenuBundle of its quick word quiz and liaison trainings. For any other user, or when that fetch
 * returns HTTP 403, it posts a FlagResult with the premium flag. Other failures post MenuLoadError
 * as Network or Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.ListeningPlusSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.ListeningPlus;
import jp.prideno.android.domain.entity.User;
import retrofit2.HttpException;
import jp.prideno.android.download.ErrorKind;

public class ListeningPlusLoadTask implements MenuListUseCase {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private UserStore userRepository;
    private ListeningPlusSource listeningPlusRepository;
    private EventBus eventBus;

    public ListeningPlusLoadTask(UserStore userRepository, ListeningPlusSource listeningPlusRepository, EventBus eventBus){

        this.userRepository = userRepository;
        this.listeningPlusRepository = listeningPlusRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void loadMenus(){
        // The Future is dropped and loadMenus returns void, so callers learn the outcome only from
        // the posted events.
        executor.submit(new Runnable() {
            @Override
            public void run() {

                try{

                    // If getUser returns null, the next line throws NullPointerException, which
                    // the outer handler records and posts as Unknown.
                    User user = userRepository.getUser(true);
                    // Either flag is enough, e.g. a premium user who is not a member still loads
                    // the menus.
                    if(user.isMember() || user.isPremium()){

                        // Only HttpException is caught here. Other exceptions from this fetch reach the
                        // outer handler and become Unknown.
                        try {
                            ListeningPlus listeningPlus = listeningPlusRepository.getListeningPlus();
                            eventBus.postSticky(new MenuBundle(listeningPlus.getQuickWordQuiz(), listeningPlus.getLiaisonTrainings()));

                        }catch (HttpException e) {

                            // When e.response().code() is 403 the result is a FlagResult, not an error. Any
                            // other value is a network error.
                            if (e.response().code() == 403) {
                                // The 403 case posts the user's premium flag, e.g. a member who is
                                // not premium gets FlagResult(false).
                                eventBus.postSticky(new FlagResult(user.isPremium()));
                            } else {
                                eventBus.postSticky(new MenuLoadError(ErrorKind.Network));
                            }
                        }
                    }else{
                        eventBus.postSticky(new FlagResult(user.isPremium())); // member、premium したがってこの時点でfalse
                    }

                }catch (HttpException e) {
                    // Reached by a HttpException from getUser, since the inner handler already
                    // catches those from getListeningPlus.
                    eventBus.postSticky(new MenuLoadError(ErrorKind.Network));
                } catch (Exception ex){

                    FirebaseCrashlytics.getInstance().recordException(ex);
                    eventBus.postSticky(new MenuLoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
