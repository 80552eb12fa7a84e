package jp.prideno.android.infra.disk.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import jp.prideno.android.util.StreamUtils;

public class CopyrightAsset {
    private Context context;

    public CopyrightAsset(Context context) {
        this.context = context;
    }

    /**
     * Read failures, including a missing asset, reach the caller as IOException.
     */
    public String readCopyrightText() throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream copyrightTextStream = assetManager.open("copyright.txt");
        return StreamUtils.readString(copyrightTextStream);
    }
}
