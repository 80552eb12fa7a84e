package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.infra.disk.asset.CopyrightAsset;

/**
 * One provider resolved on each get(), giving a new reader every time.
 */
public final class AssetReaderImplFactory implements Provider {
    private final Provider<CopyrightAsset> assetStorageProvider;

    public AssetReaderImplFactory(Provider<CopyrightAsset> assetStorageProvider) {
        super();
        this.assetStorageProvider = assetStorageProvider;
    }

    @Override
    public AssetReaderImpl get() {
        return new AssetReaderImpl(assetStorageProvider.get());
    }

    public static AssetReaderImplFactory create(Provider<CopyrightAsset> assetStorageProvider) {
        return new AssetReaderImplFactory(assetStorageProvider);
    }
}
