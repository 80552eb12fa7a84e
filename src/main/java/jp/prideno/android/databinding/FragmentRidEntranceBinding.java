/*
 * Abstract binding for the fragment_rid_entrance layout, exposing the close, login and sign-up
 * controls, the root layout and the included progress bar binding. The inflate helpers pass the
 * layout id to the data-binding library, which returns the concrete subclass.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class FragmentRidEntranceBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final Button loginButton;
    public final LayoutBindingBase progressBar;
    public final ConstraintLayout rootLayout;
    public final Button signUpButton;

    /**
     * The View and second ImageView arguments are accepted but not stored, so those views cannot
     * be reached through this class.
     */
    protected FragmentRidEntranceBinding(Object obj, View view, int i, ImageView imageView, Button button, View view2, ImageView imageView2, LayoutBindingBase layoutBindingBase, ConstraintLayout constraintLayout, Button button2) {
        super(obj, view, i);
        this.closeButton = imageView;
        this.loginButton = button;
        this.progressBar = layoutBindingBase;
        this.rootLayout = constraintLayout;
        this.signUpButton = button2;
    }

    /**
     * Uses DataBindingUtil's default component; z says whether the inflated root is attached to
     * viewGroup.
     */
    public static FragmentRidEntranceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRidEntranceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast holds only when the library maps this layout id to a subclass of this binding.
        return (FragmentRidEntranceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_rid_entrance, viewGroup, z, obj);
    }
}
