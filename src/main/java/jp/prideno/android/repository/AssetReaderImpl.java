package jp.prideno.android.repository;

import java.io.IOException;

import jp.prideno.android.datasource.TextSource;
import jp.prideno.android.infra.disk.asset.CopyrightAsset;

public class AssetReaderImpl implements TextSource {

    private CopyrightAsset assetStorage;

    public AssetReaderImpl(CopyrightAsset assetStorage) {
        this.assetStorage = assetStorage;
    }

    @Override
    public String fetchText() throws IOException {
        return assetStorage.readCopyrightText();
    }
}
