package com.brightcove.player.edge;

import android.content.Context;
import android.os.Environment;
import android.util.Pair;

import com.brightcove.player.drm.CustomerRightsToken;
import com.brightcove.player.drm.OfflineLicenseHelper;
import com.brightcove.player.drm.WidevineMediaDrmCallback;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;
import com.brightcove.player.offline.MediaDownloadable.DownloadEventListener;
import com.brightcove.player.offline.RequestConfig;
import com.brightcove.player.store.OfflineVideo;
import com.google.android.exoplayer.drm.FrameworkMediaCrypto;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * A subclass of the <code>Catalog</code> class that also handles video download requests.
 *
 */
public class OfflineCatalog extends Catalog {

    /**
     * This holds the application context, never the one passed in.
     */
    private final Context context;

    /**
     * Downloadables currently in use, keyed by video id. Entries are removed once a download
     * is cancelled, completed, deleted or has failed.
     */
    private final Map<String, MediaDownloadable> downloadables =
            new ConcurrentHashMap<>();

    private final OfflineStoreManager storeManager;

    private final RequestConfig requestConfig = new RequestConfig();

    /**
     * This is a plain HashSet, so every access synchronizes on the set itself.
     */
    private final Set<DownloadEventListener> listeners = new HashSet<>();

    /**
     * The catalog hands this listener to every downloadable it creates. It updates the map, the
     * store and the catalog's event emitter before forwarding each event to the registered
     * listeners.
     */
    private final DownloadEventListener downloadListener = new DownloadEventListener() {
        @Override
        public void onDownloadCanceled(Video video) {
            // The entry is removed first, so a later lookup for this video falls back to the store
            // instead of reusing a finished downloadable.
            downloadables.remove(video.getId());
            // The stored request data for the cancelled video is reset to null and 0L before the
            // cancellation is announced.
            storeManager.updateDownloadRequestIdList(video.getId(), null, 0L);
            emitDownloadCancelled(video);
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadCanceled(video);
            }
        }

        @Override
        public void onDownloadCompleted(Video video, DownloadStatus status) {
            downloadables.remove(video.getId());
            // The completed video is written to the store before any event fires, so handlers
            // querying the store see it.
            storeManager.updateOfflineVideo(video);
            emitDownloadCompleted(video, status);
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadCompleted(video, status);
            }
        }

        @Override
        public void onDownloadDeleted(Video video) {
            downloadables.remove(video.getId());
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadDeleted(video);
            }
        }

        @Override
        public void onDownloadFailed(Video video, DownloadStatus status) {
            downloadables.remove(video.getId());
            emitDownloadFailed(video, status);
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadFailed(video, status);
            }
        }

        @Override
        public void onDownloadPaused(Video video, DownloadStatus status) {
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadPaused(video, status);
            }
        }

        @Override
        public void onDownloadProgress(Video video, DownloadStatus status) {
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadProgress(video, status);
            }
        }

        @Override
        public void onDownloadRequested(Video video) {
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadRequested(video);
            }
        }

        @Override
        public void onDownloadStarted(Video video, long enqueueTime, Map<String, Serializable> extraData) {
            // The start event is emitted on the catalog's emitter before the listeners are
            // notified.
            emitDownloadStarted(video, extraData);
            for (DownloadEventListener listener : getListeners()) {
                listener.onDownloadStarted(video, enqueueTime, extraData);
            }
        }
    };

    /**
     * Constructor
     *
     * @param context   the <code>Context</code>
     * @param emitter   the <code>EventEmitter</code>
     * @param accountId the account id
     * @param policyKey the policy key
     */
    public OfflineCatalog(Context context, EventEmitter emitter, String accountId, String policyKey) {
        this(context, emitter, accountId, policyKey, "https://edge.api.brightcove.com/playback/v1");
    }

    /**
     * Constructor specifying a custom base URL for the API server.
     *
     * @param context   the <code>Context</code>
     * @param emitter   the <code>EventEmitter</code>
     * @param accountId the account id
     * @param policyKey the policy key
     * @param baseUrl   the base URL
     */
    public OfflineCatalog(Context context, EventEmitter emitter,
                          String accountId, String policyKey, String baseUrl) {
        super(emitter, accountId, policyKey, baseUrl);
        // The application context is kept so that the catalog does not hold on to an Activity.
        this.context = context.getApplicationContext();
        storeManager = OfflineStoreManager.getInstance(context);
        // The default download directory is applied here. This can throw IllegalArgumentException
        // from the constructor when external storage is unavailable and getExternalFilesDir
        // returns null.
        setDownloadPath(null);
    }

    /**
     * Adds a download event listeners to the offline catalog.
     * <p/>
     * <em>Note:</em> There's no guarantee about the specific order in which the DownloadEventListener
     * will notified about download events.
     *
     * @param eventListener the DownloadEventListener
     */
    public void addDownloadEventListener(DownloadEventListener eventListener) {
        synchronized (listeners) {
            listeners.add(eventListener);
        }
    }

    /**
     * Cancel all related downloads for the specified video
     *
     * @param video a Video
     * @return a boolean indicating if download was successful cancelled
     */
    public boolean cancelVideoDownload(Video video) {
        return cancelVideoDownload(video.getId());
    }

    /**
     * Cancel all related downloads for the specified video id
     *
     * @param videoId a String representing the video id
     * @return a boolean indicating if download was successful cancelled
     */
    public boolean cancelVideoDownload(String videoId) {
        MediaDownloadable media = findDownloadable(videoId);
        // Returns false when the id is neither tracked nor stored, as well as when
        // cancelDownload() fails.
        return media != null && media.cancelDownload();
    }

    /**
     * Deletes the download of the specified video.
     *
     * @param video the <code>Video</code> whose download needs to be deleted
     * @return <code>true</code> if the download was deleted, <code>false</code> otherwise
     */
    public boolean deleteVideo(Video video) {
        return deleteVideo(video.getId());
    }

    /**
     * Deletes the download of the video referenced by the specified video ID.
     *
     * @param videoId the ID of the video
     * @return <code>true</code> if the download was deleted, <code>false</code> otherwise
     */
    public boolean deleteVideo(String videoId) {
        boolean gotResult = false;
        MediaDownloadable media = findDownloadable(videoId);
        if (media != null) {
            // Returns false when the id is neither tracked nor stored.
            gotResult = media.deleteDownload();
        }
        return gotResult;
    }

    /**
     * Initiates the download video request for the specified video, once its asynchronous call is
     * completed, the result is then reported with a DownloadEventListener.
     * <p/>
     * A download is only requested when the current download status code is 0; otherwise the
     * current download status is returned.
     *
     * @param video the Video instance to be downloaded.
     * @return the download status
     */
    public DownloadStatus downloadVideo(Video video) {
        MediaDownloadable download = resolveDownloadable(video);
        DownloadStatus downloadStatus;
        if (download != null) {
            downloadStatus = download.getDownloadStatus();
            // A download is requested only for status code 0. Any other status is returned
            // unchanged and nothing is requested.
            if (downloadStatus.getCode() == 0
                    && download.requestDownload()) {
                // The downloadable is tracked only after requestDownload() returns true.
                downloadables.put(video.getId(), download);
                // The status is read again because the request has changed it since the first
                // read.
                downloadStatus = download.getDownloadStatus();
            }
        } else {
            // With no downloadable, a default DownloadStatus is returned instead of null.
            downloadStatus = new DownloadStatus();
        }
        return downloadStatus;
    }

    /**
     * Returns the estimated size of the specified video download.
     *
     * @param video the Video to estimate
     * @return the estimated size, or 0 if no downloadable is available
     */
    public long estimateSize(Video video){
        MediaDownloadable download = resolveDownloadable(video);
        if (!downloadables.containsKey(video.getId())) {
            downloadables.put(video.getId(), download);
        }
        return (download != null) ? download.getEstimatedSize() : 0;
    }

    /**
     * Estimates the size of the specified video download asynchronously.
     *
     * @param video    the Video to estimate
     * @param callback notified with the estimated size, or 0 if no downloadable is available
     */
    public void estimateSize(Video video, MediaDownloadable.OnVideoSizeCallback callback) {
        MediaDownloadable download = resolveDownloadable(video);
        if (download == null) {
            // With no downloadable the callback is still called, with 0, so callers are always
            // answered.
            callback.onVideoSizeEstimated(0L);
        } else {
            download.estimatedSize(callback);
        }
    }

    /**
     * Queries all the locally stored metadata for any download queued or in progress.
     * <p/>
     * In order to get more information about a particular video. The findOfflineVideoById() should
     * be used.
     *
     * @return a list of Video instances
     * @see OfflineCatalog#findOfflineVideoById(String)
     */
    public List<Video> findAllQueuedVideoDownload() {
        return OfflineStoreManager.toVideoList(storeManager.findAllOfflineVideo());
    }

    /**
     * Queries all the locally stored metadata based on the specified delivery type.
     *
     * @param deliveryType an int value used to filter incoming results based on a specified delivery
     *                     type
     * @return a list of Video instances
     */
    public List<Video> findAllVideoDownload(int deliveryType) {
        return OfflineStoreManager.toVideoList(storeManager.findAllOfflineVideo(deliveryType));
    }

    /**
     * Queries a single offline video based on the specified videoId.
     *
     * @param videoId the video id used to filter the offline video
     * @return a Video instance or null if not video is matches the specified videoId
     */
    public Video findOfflineVideoById(String videoId) {
        OfflineVideo offlineVideo = storeManager.findOfflineVideo(videoId);
        return (offlineVideo != null) ? offlineVideo.getVideo() : null;
    }

    /**
     * Returns the current download path used for new download requests.
     *
     * @return a File containing the current download path
     * @see OfflineCatalog#setDownloadPath(File)
     */
    public File getDownloadPath() {
        return requestConfig.getDownloadPath();
    }

    /**
     * Queries the list of available formats for the specified Video.
     *
     * @param video    the Video instance to search formats from.
     * @param listener the MediaFormatListener instance
     */
    public void getMediaFormatTracksAvailable(Video video, MediaDownloadable.MediaFormatListener listener) {
        MediaDownloadable download = resolveDownloadable(video);
        download.getMediaFormatTracksAvailable(listener);
        if (!downloadables.containsKey(video.getId())) {
            downloadables.put(video.getId(), download);
        }
    }

    /**
     * @return the current download status for the specified video
     */
    public DownloadStatus getVideoDownloadStatus(Video video) {
        return getVideoDownloadStatus(video.getId());
    }

    /**
     * @return the current download status for the specified video id
     */
    public DownloadStatus getVideoDownloadStatus(String videoId) {
        DownloadStatus downloadStatus = null;
        MediaDownloadable download = findDownloadable(videoId);
        if (download != null) {
            // A downloadable rebuilt from the store is tracked here, so later calls reuse the same
            // instance.
            if (!downloadables.containsKey(videoId)) {
                downloadables.put(videoId, download);
            }
            downloadStatus = download.getDownloadStatus();
        } else {
            downloadStatus = new DownloadStatus();
        }
        return downloadStatus;
    }

    /**
     * @return true if download is allowed in a metered wifi network
     */
    public boolean isMeteredDownloadAllowed() {
        return requestConfig.isMeteredDownloadAllowed();
    }

    /**
     * @return true if download is allowed on a mobile network
     */
    public boolean isMobileDownloadAllowed() {
        return requestConfig.isMobileDownloadAllowed();
    }

    /**
     * @return true if download is allowed in a roaming network
     */
    public boolean isRoamingDownloadAllowed() {
        return requestConfig.isRoamingDownloadAllowed();
    }

    /**
     * Pauses all related downloads for the specified video
     */
    public int pauseVideoDownload(Video video) {
        return pauseVideoDownload(video.getId());
    }

    /**
     * Pauses all related downloads for the specified videoId
     */
    public int pauseVideoDownload(String videoId) {
        // Returns 0 when no downloadable is found for the id.
        int downloadStatus = 0;
        MediaDownloadable download = findDownloadable(videoId);
        if (download != null) {
            downloadStatus = download.pauseDownload();
        }
        return downloadStatus;
    }

    /**
     * Releases the offline license for the specified Video. The operation is asynchronous. Events
     * for success and failure are posted to the EventListener passed in.
     *
     * @param video    the offline video whose license will be released
     * @param listener the EventListener instance
     */
    public void releaseLicense(Video video, EventListener listener) {
        // Each license call starts its own thread. Concurrent calls for the same video are not
        // ordered relative to each other.
        new Thread(new ReleaseLicenseTask(video, listener)).start();
    }

    /**
     * Removes a download event listener
     * <p/>
     * <em>Important:</em> Make sure to always call this method when the download event listener is
     * no longer in use.
     *
     * @param eventListener the DownloadEventListener to be removed.
     */
    public void removeDownloadEventListener(DownloadEventListener eventListener) {
        synchronized (listeners) {
            listeners.remove(eventListener);
        }
    }

    /**
     * Renews the offline license for the specified Video. The operation is asynchronous. Events for
     * success and failure are posted to the EventListener passed in.
     *
     * @param video    the Video whose license will be renewed
     * @param listener the EventListener instance
     */
    public void renewLicense(Video video, EventListener listener) {
        new Thread(new RenewLicenseTask(video, listener)).start();
    }

    /**
     * Requests an offline license for the specified Video allowing unlimited views in an offline
     * context. The operation is asynchronous. Events for success and failure are posted to the
     * EventListener passed in.
     *
     * @param video    the Video whose offline playback license will be acquired
     * @param listener the EventListener instance
     */
    public void requestPurchaseLicense(Video video, EventListener listener) {
        // A purchase rights token is used, which the javadoc describes as allowing unlimited
        // offline views.
        new Thread(new AcquireLicenseTask(video, CustomerRightsToken.createPurchaseRightsToken(),
                listener)).start();
    }

    /**
     * Requests a rental offline license for the specified Video. The operation is asynchronous.
     * Events for success and failure are posted to the EventListener passed in.
     *
     * @param video                          the Video whose offline playback license will be acquired
     * @param absoluteLicenseExpiryDate      the absolute date and time when the offline playback
     *                                       license expires
     * @param viewingWindowDurationInSeconds the duration of viewing window in seconds from the
     *                                       first playback of the content
     * @param listener                       the EventListener instance
     */
    public void requestRentalLicense(Video video, Date absoluteLicenseExpiryDate,
                                     long viewingWindowDurationInSeconds, EventListener listener) {
        // The rental token carries both the absolute expiry date and the viewing window length in
        // seconds.
        new Thread(new AcquireLicenseTask(video,
                CustomerRightsToken.createRentalRightsToken(absoluteLicenseExpiryDate,
                        viewingWindowDurationInSeconds), listener)).start();
    }

    /**
     * Resumes the download of the specified video; the result is then reported with a
     * DownloadEventListener.
     *
     * @param video the Video instance to resume downloading
     * @return the download status
     */
    public int resumeVideoDownload(Video video) {
        return resumeVideoDownload(video.getId());
    }

    /**
     * Resumes the download of the specified video; the result is then reported with a
     * DownloadEventListener.
     *
     * @param videoId the id of the video to resume downloading
     * @return the download status
     */
    public int resumeVideoDownload(String videoId) {
        // Returns 0 when no downloadable is found for the id.
        int downloadStatus = 0;
        MediaDownloadable download = findDownloadable(videoId);
        if (download != null) {
            downloadStatus = download.resumeDownload();
        }
        return downloadStatus;
    }

    /**
     * Sets the destination directory where video files should be saved.
     * <p/>
     * If null is passed, the app's external files Download directory is used.
     *
     * @param downloadDir Path to destination directory when downloading video files
     * @throws IllegalArgumentException if the directory is invalid or not readable and writable
     */
    public void setDownloadPath(File downloadDir) {
        if (downloadDir == null) {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }

        // An existing directory is accepted, and so is a missing one that mkdirs() can create. A
        // path that exists as a plain file fails both checks and is reported as invalid.
        if (downloadDir != null
                && (downloadDir.isDirectory() || downloadDir.mkdirs())) {
            // The directory must be both readable and writable. Otherwise the previous download
            // path stays in effect.
            if (downloadDir.canRead() && downloadDir.canWrite()) {
                requestConfig.setDownloadPath(downloadDir);
            } else {
                throw new IllegalArgumentException("Offline video download path is not accessible: " +
                        downloadDir.getAbsolutePath());
            }
        } else {
            // For a null directory the message ends with "null".
            throw new IllegalArgumentException("Offline video download path is invalid: " + downloadDir);
        }
    }

    /**
     * Sets whether the download in a metered wifi network is allowed.
     *
     * @param allowed whether the download is allowed
     */
    public void setMeteredDownloadAllowed(boolean allowed) {
        requestConfig.setMeteredDownloadAllowed(allowed);
    }

    /**
     * Sets whether the download on a mobile network is allowed.
     *
     * @param allowed whether the download is allowed
     */
    public void setMobileDownloadAllowed(boolean allowed) {
        requestConfig.setMobileDownloadAllowed(allowed);
    }

    /**
     * Sets whether the download in a roaming network is allowed.
     *
     * @param allowed whether the download is allowed
     */
    public void setRoamingDownloadAllowed(boolean allowed) {
        requestConfig.setRoamingDownloadAllowed(allowed);
    }

    /**
     * Sets the desired video track bitrate.
     *
     * @param bitrate the desired bitrate in bits/s
     */
    public void setVideoBitrate(int bitrate) {
        requestConfig.setVideoBitrate(bitrate);
    }

    /**
     * The in-memory map is checked first. If it has no entry, a downloadable is rebuilt from the
     * stored offline video, but it is not put into the map here; callers decide whether to track
     * it. The result is null when the id is neither tracked nor stored.
     */
    private MediaDownloadable findDownloadable(String videoId) {
        MediaDownloadable download = downloadables.get(videoId);
        if (download == null) {
            OfflineVideo offlineVideo = storeManager.findOfflineVideo(videoId);
            if (offlineVideo != null) {
                // A downloadable built here is passed requestConfig.copy() taken at this moment,
                // so setter values in effect now are the ones it receives.
                download = MediaDownloadable.create(context, offlineVideo.getVideo(), downloadListener,
                        requestConfig.copy());
            }
        }
        return download;
    }

    private DownloadEventListener[] getListeners() {
        synchronized (listeners) {
            // Listeners are copied under the lock and notified from the copy. A callback can then
            // add or remove listeners without a ConcurrentModificationException, and the lock is
            // not held while listener code runs.
            return listeners.toArray(new DownloadEventListener[0]);
        }
    }

    private MediaDownloadable resolveDownloadable(Video video) {
        MediaDownloadable download = findDownloadable(video.getId());
        if (download == null) {
            download = MediaDownloadable.create(context, video, downloadListener, requestConfig.copy());
        }
        return download;
    }

    private void emitDownloadCancelled(Video video) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        properties.put("download_cancel_time", System.currentTimeMillis());
        eventEmitter.emit("videoDownloadCancelled", properties);
    }

    private void emitDownloadCompleted(Video video, DownloadStatus status) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        properties.put("download_completion_time", status.getTime());
        properties.put("file_size_bytes", status.getActualSize());
        eventEmitter.emit("videoDownloadCompleted", properties);
    }

    private void emitDownloadFailed(Video video, DownloadStatus status) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        properties.put("download_failure_time", status.getTime());
        properties.put("errorCode", status.getReason());
        eventEmitter.emit("videoDownloadFailed", properties);
    }

    private void emitDownloadStarted(Video video, Map<String, Serializable> extraData) {
        Map<String, Object> videoData = new HashMap<>();
        // The video is put into extraData itself, not only into videoData. The listeners called
        // right after in onDownloadStarted therefore also see it under "video".
        extraData.put("video", video);
        videoData.put("download_request_time", System.currentTimeMillis());
        // The extraData entries are copied after download_request_time, so an extraData entry with
        // that key replaces the time set here.
        for (Map.Entry<String, Serializable> entry : extraData.entrySet()) {
            videoData.put(entry.getKey(), entry.getValue());
        }
        eventEmitter.emit("videoDownloadStarted", videoData);
    }


    /**
     * Base class for the background license operations. Each subclass supplies the DRM request and
     * the event name to emit on success, and run() does the source lookup, the storing of the key
     * and expiry, and error reporting.
     */
    private abstract class LicenseTask implements Runnable {
        final Video video;
        private final String eventName;
        private final Map<String, Object> eventData = new HashMap<>();
        private final EventEmitter emitter;
        /**
         * This is assigned in run() before executeLicenseRequest is called, so subclasses may read
         * it only from inside executeLicenseRequest.
         */
        Source source;

        public LicenseTask(String eventName, Video video, EventListener listener) {
            this.eventName = eventName;
            this.video = video;
            // Each task has its own emitter subscribed with "*". The listener therefore receives
            // only this task's events, on the task's background thread.
            emitter = new EventEmitterImpl();
            emitter.on("*", listener);
            eventData.put("video", video);
        }

        private void emitEvent(String eventType) {
            emitter.emit(eventType, eventData);
        }

        protected abstract byte[] executeLicenseRequest(OfflineLicenseHelper licenseHelper)
                throws Exception;

        @Override
        public final void run() {
            // When the video does not allow offline playback, no source lookup or DRM work
            // happens.
            if (video.isOfflinePlaybackAllowed()) {
                // Only a DASH source is used for license requests. With none, no DRM objects are
                // created and only odrmSourceNotFound is emitted.
                source = video.findHighQualitySource(DeliveryType.DASH);
                if (source == null) {
                    emitter.emit("odrmSourceNotFound", eventData);
                } else {
                    OfflineLicenseHelper<FrameworkMediaCrypto> offlineLicenseHelper = null;
                    try {
                        WidevineMediaDrmCallback mediaDrmCallback = WidevineMediaDrmCallback.create(
                                video.getProperties(), source.getProperties());
                        offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(
                                mediaDrmCallback, null);
                        byte[] offlinePlaybackLicenseKey = executeLicenseRequest(offlineLicenseHelper);
                        video.setOfflinePlaybackLicenseKey(offlinePlaybackLicenseKey);
                        if (offlinePlaybackLicenseKey == null) {
                            // A null key also clears any stored expiry date, so the video never
                            // keeps an expiry that belongs to a key it no longer has.
                            video.setLicenseExpiryDate(null);
                        } else {
                            Pair<Long, Long> remainingLicenseDuration = offlineLicenseHelper
                                    .getRemainingLicenseDuration(offlinePlaybackLicenseKey);
                            // The remaining duration is in seconds and is added to the current
                            // time to get an absolute expiry date. For example, 86400 seconds left
                            // gives now plus 86,400,000 ms.
                            Date absoluteLicenseExpiryDate =
                                    new Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                                            remainingLicenseDuration.first));
                            video.setLicenseExpiryDate(absoluteLicenseExpiryDate);
                        }
                        // The store is updated whether or not a key came back, so a failed request
                        // is persisted with a null key.
                        storeManager.updateOfflineVideo(video);
                        // A released license has no key, so a null key only means failure otherwise
                        boolean success = offlinePlaybackLicenseKey != null
                                || "odrmLicenseReleased".equals(eventName);
                        emitEvent(success ? eventName : "odrmLicenseError");
                    } catch (Exception e) {
                        // The exception is passed to the listener under "error" together with the
                        // video.
                        eventData.put("error", e);
                        emitEvent("odrmLicenseError");
                    } finally {
                        // The license helper's resources are released on success, failure and
                        // exception alike. The helper is null only if creating it threw.
                        if (offlineLicenseHelper != null) {
                            offlineLicenseHelper.releaseResources();
                        }
                    }
                }
            } else {
                emitEvent("odrmPlaybackNotAllowed");
            }
        }

    }

    private class AcquireLicenseTask extends LicenseTask {

        private final CustomerRightsToken rightsToken;

        public AcquireLicenseTask(Video video, CustomerRightsToken rightsToken, EventListener listener) {
            super("odrmLicenseAcquired", video, listener);
            this.rightsToken = rightsToken;
        }

        @Override
        protected byte[] executeLicenseRequest(OfflineLicenseHelper licenseHelper) throws Exception {
            return licenseHelper.downloadLicense(source.getUrl(), rightsToken);
        }
    }

    private class ReleaseLicenseTask extends LicenseTask {


        public ReleaseLicenseTask(Video video, EventListener listener) {
            super("odrmLicenseReleased", video, listener);
        }

        @Override
        protected byte[] executeLicenseRequest(OfflineLicenseHelper licenseHelper) throws Exception {
            return licenseHelper.renewLicense(video.getOfflinePlaybackLicenseKey());
        }
    }

    private class RenewLicenseTask extends LicenseTask {

        public RenewLicenseTask(Video video, EventListener listener) {
            super("odrmLicenseRenewed", video, listener);
        }

        @Override
        protected byte[] executeLicenseRequest(OfflineLicenseHelper licenseHelper) throws Exception {
            return licenseHelper.renewLicense(video.getOfflinePlaybackLicenseKey());
        }
    }

}
