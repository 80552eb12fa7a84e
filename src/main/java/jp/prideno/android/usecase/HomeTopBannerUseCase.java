package jp.prideno.android.usecase;

import io.reactivex.Completable;

import jp.prideno.android.repository.HomeTopBannerRepository;

/**
 * Closing the home top banner: the choice is stored, so HomeTopBannerVisibility reports the banner
 * hidden from then on.
 */
public class HomeTopBannerUseCase {

    private final HomeTopBannerRepository homeTopBannerRepository;

    public HomeTopBannerUseCase(HomeTopBannerRepository homeTopBannerRepository) {
        this.homeTopBannerRepository = homeTopBannerRepository;
    }

    public Completable closeTopBanner() {
        return Completable.fromAction(() -> homeTopBannerRepository.setHidden(true));
    }
}
