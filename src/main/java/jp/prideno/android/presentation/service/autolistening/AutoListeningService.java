/*
 * Hosts the auto listening media session as a MediaBrowserServiceCompat and hands its lifecycle to
 * an AutoListeningPlaybackController. On first creation the controller comes from the
 * application's component and is attached to a new media session, a notification manager for this
 * service and the audio manager. start() and release() follow onCreate and onDestroy, and every
 * start intent goes to handleMediaButton.
 */
package jp.prideno.android.presentation.service.autolistening;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.autolistening.presenter.AutoListeningPlaybackController;

public class AutoListeningService extends MediaBrowserServiceCompat {

    AutoListeningPlaybackController controller;

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root with no extras.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If a controller was set beforehand, for example by the injector, injection and attach
        // are skipped here and start() runs on that controller as is.
        if (controller == null) {
            ((PrideNo) getApplicationContext()).getAppComponent().injectAutoListeningService(this);
            MediaSessionCompat mediaSessionCompat = new MediaSessionCompat(this, "AutoListeningService");
            controller.attach(this, mediaSessionCompat, new AutoListeningNotificationManager(this), (AudioManager) getSystemService(Context.AUDIO_SERVICE));
        }
        controller.start();
    }

    @Override
    public void onDestroy() {
        controller.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command's intent is passed on. After a sticky restart, the system may deliver
        // a null intent.
        this.controller.handleMediaButton(intent);
        return Service.START_STICKY;
    }
}
