package jp.prideno.android;

import android.app.Application;

import jp.prideno.android.di3.AppComponent;
import sso.RsoConfig;
import sso.SsoConfigHolder;

/** The application: creates the component that every screen injects itself through. */
public class PrideNo extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        SsoConfigHolder.setConfig(RsoConfig.builder().build());
        appComponent = new AppComponent(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
