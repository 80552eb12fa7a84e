/*
 * Runs the subsections screen. It loads subsection summaries, and when a lesson is chosen it
 * records its progress and toggles it in the lesson repository. The returned FavoriteState either
 * opens a download dialog or hands the training summary back to the subsection loader. Results
 * arrive through EventBus handlers that remove their sticky event, hide progress and, after
 * errors, set the adapter listener again. registerAndReload registers with the bus,
 * loadSubsections relies on an existing registration, and onStop unregisters.
 */
package jp.prideno.android.liaisontraining;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.usecase.FavoriteToggler;
import jp.prideno.android.usecase.ListeningTrainingContract;
import jp.prideno.android.usecase.TrainingSummaryListener;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment;

public class SubsectionsPresenter {
    private TrainingSummaryListener subsectionRepository;
    private FavoriteToggler lessonRepository;
    private ListeningTrainingContract resultRecorder;
    private Tracker analytics;
    private SubsectionsFragment fragment;
    /**
     * Set by the first SubsectionsLoaded event; after that, load failures only hide the progress.
     */
    private boolean hasData = false;

    public SubsectionsPresenter(TrainingSummaryListener subsectionRepository, FavoriteToggler lessonRepository,
                                ListeningTrainingContract resultRecorder, Tracker analytics) {
        this.subsectionRepository = subsectionRepository;
        this.lessonRepository = lessonRepository;
        this.resultRecorder = resultRecorder;
        this.analytics = analytics;
    }

    /**
     * 画面の開始をトラッキングする
     */
    public void trackScreen() {
        analytics.trackReproFragment(fragment);
    }

    public void showDownloadError(ContentsException exception) {
        fragment.showDownloadDialog(exception);
    }

    /**
     * エラーの種類に応じてダイアログを表示し、リスナーを登録する
     */
    public void showError(ErrorKind errorKind) {
        // Network errors open the delete dialog, IO errors the network-error dialog, and any other
        // kind the alert dialog.
        if (errorKind == ErrorKind.Network) {
            fragment.showDeleteDialog();
        } else if (errorKind == ErrorKind.IO) {
            fragment.showNetworkErrorDialog();
        } else {
            fragment.showAlertDialog();
        }

        // The adapter listener is set again after any error, so the list takes taps once more.
        fragment.setAdapterListener();
    }

    public void recordResult(int lessonId, int trialOrdinal) {
        // The listener stays cleared until a later result handler sets it again: a load, a
        // favorite failure or a network failure.
        fragment.clearAdapterListener();
        fragment.showProgress();
        // Both requests are made, but only the FavoriteState or the favorite Failure event from
        // the toggle decides what the screen does next.
        resultRecorder.recordProgress(lessonId, trialOrdinal);
        lessonRepository.toggle(lessonId);
    }

    public void onStop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void registerAndReload(int subsectionId) {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        // The registration check keeps repeated calls from registering twice; loadSubsections does
        // not register, so its result only arrives while this presenter is still registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        fragment.setAdapterListener();
        fragment.showProgress();
        // The section id is passed to the same loader call that registerAndReload uses with a
        // subsection id.
        subsectionRepository.onSubsectionSelected(subsectionId);
    }

    public void loadSubsections(int sectionId) {
        fragment.showProgress();
        subsectionRepository.onSubsectionSelected(sectionId);
    }

    public void setFragment(SubsectionsFragment fragment) {
        this.fragment = fragment;
    }
    
    public void recordStudy(String sectionName, int lessonNo, int sectionId, int soundId) {
        // Saves the result directly, with no progress indicator or listener change.
        resultRecorder.saveResult(sectionName, lessonNo, sectionId, soundId);
    }

    /**
     * 受信したSubsectionsLoadedイベントを処理する
     */
    public void onEventMainThread(TrainingSummaryListener.SubsectionsLoaded response) {
        SharedInstanceHolder.getInstance().removeStickyEvent(response);
        // Marked before the list is shown, so a later Failure does not show the confirm dialog
        // over loaded data.
        hasData = true;
        fragment.showSubsections(response.subsections);
        fragment.setAdapterListener();
        fragment.hideProgress();
    }

    public void onEventMainThread(TrainingSummaryListener.Failure failure) {
        SharedInstanceHolder.getInstance().removeStickyEvent(failure);
        fragment.hideProgress();
        if (hasData) {
            return;
        }

        fragment.showConfirmDialog();
    }

    public void onEventMainThread(FavoriteToggler.FavoriteState fav) {
        SharedInstanceHolder.getInstance().removeStickyEvent(fav);
        // A favorite state hides progress and offers a download of the recorded summary; otherwise
        // the summary goes back to the loader and progress stays until that loader's next event.
        if (fav.isFavorite) {
            fragment.hideProgress();
            fragment.showDownloadContentsDialog(resultRecorder.getTrainingSummary());
        } else {
            subsectionRepository.onSummaryLoaded(resultRecorder.getTrainingSummary());
        }
    }

    public void onEventMainThread(FavoriteToggler.Failure errorResult) {
        SharedInstanceHolder.getInstance().removeStickyEvent(errorResult);
        fragment.hideProgress();
        // Network failures open the delete dialog; any other kind opens the alert dialog.
        if (errorResult.errorKind == ErrorKind.Network) {
            fragment.showDeleteDialog();
        } else {
            fragment.showAlertDialog();
        }

        fragment.setAdapterListener();
    }

    public void onEventMainThread(TrainingSummaryListener.Retry retry) {
        SharedInstanceHolder.getInstance().removeStickyEvent(retry);
        fragment.hideProgress();
        // A Retry event hides progress and goes straight to the liaison training screen.
        fragment.openLiaisonTraining();
    }

    public void onEventMainThread(TrainingSummaryListener.NetworkFailure errorResult) {
        SharedInstanceHolder.getInstance().removeStickyEvent(errorResult);
        fragment.hideProgress();
        // Handled the same way as a favorite failure: the dialog depends on whether the error kind
        // is network.
        if (errorResult.errorKind == ErrorKind.Network) {
            fragment.showDeleteDialog();
        } else {
            fragment.showAlertDialog();
        }

        fragment.setAdapterListener();
    }
}
