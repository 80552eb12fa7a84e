/*
 * RelativeLayout subclass whose only constructor is protected and takes just a Context.
 */
package jp.prideno.android.presentation.view.withdrawal;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 退会画面の機能説明用View
 */
public class FeatureExplanationView extends RelativeLayout {

    protected FeatureExplanationView(Context context) {
        super(context);
    }

}
