/*
 * Implements ToggleSwitch by passing both calls straight to a ToggleStore, adding no state or
 * checks of its own.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ToggleStore;

public class ToggleSwitchAdapter implements ToggleSwitch {
    private ToggleStore delegate;

    public ToggleSwitchAdapter(ToggleStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public void setEnabled(boolean enable) {
        delegate.setEnabled(enable);
    }
}
