package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.ShareUseCase;
import jp.prideno.android.presentation.fragment.CopyrightFragment;

public class CopyrightPresenter {

  private ShareUseCase copyrightLoader;
  private CopyrightFragment view;

  public CopyrightPresenter(ShareUseCase copyrightLoader) {
    this.copyrightLoader = copyrightLoader;
  }

  public void start() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    if (!eventBus.isRegistered(CopyrightPresenter.this)) {
      eventBus.register(CopyrightPresenter.this);
    }

    view.showProgress();
    // The result arrives only through the two handlers below, so registration has to happen first.
    copyrightLoader.share();
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void register() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    if (!eventBus.isRegistered(CopyrightPresenter.this)) {
      eventBus.register(CopyrightPresenter.this);
    }
  }

  public void attachView(CopyrightFragment view) {
    this.view = view;
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(ShareUseCase.ShareSuccess event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    view.hideProgress();
    // Progress is hidden before the text is set, and the text is used as the event delivers it.
    view.setCopyrightText(event.text);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(ShareUseCase.ShareFailure event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    view.hideProgress();
    view.showErrorDialog();
  }
}
