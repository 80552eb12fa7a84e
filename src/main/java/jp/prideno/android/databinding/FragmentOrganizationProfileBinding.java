/*
 * Abstract binding for the organization profile fragment layout; it exposes a root layout and
 * three text views as public fields and declares no variables. Callers get an instance through the
 * static inflate methods, which inflate fragment_organization_profile through the data binding
 * runtime, the shorter form supplying the default binding component.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class FragmentOrganizationProfileBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final TextView descriptionView;
    public final TextView statusView;
    public final TextView nameView;

    /**
     * The parameter order differs from the order the fields are declared in, so a subclass must
     * pass its views in this constructor order.
     */
    protected FragmentOrganizationProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameView, TextView descriptionView, TextView statusView, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.descriptionView = descriptionView;
        this.statusView = statusView;
        this.rootLayout = rootLayout;
    }

    public static FragmentOrganizationProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOrganizationProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only when the binding created for this layout extends this class.
        return (FragmentOrganizationProfileBinding)inflateInternal(inflater, R.layout.fragment_organization_profile, root, attachToRoot, component);
    }
}
