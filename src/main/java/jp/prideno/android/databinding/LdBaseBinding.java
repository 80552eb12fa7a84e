/*
 * Abstract binding base holding a final FrameLayout container and a bindable BaseLdViewModel. The
 * constructor stores the container after ViewDataBinding's own setup, and subclasses supply
 * setViewModel.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class LdBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout rootContainer;
    @Bindable
    protected jp.prideno.android.common.mvvm.BaseLdViewModel mViewModel;

    protected LdBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout rootContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
    }
    public abstract void setViewModel(@Nullable jp.prideno.android.common.mvvm.BaseLdViewModel ViewModel);
}
