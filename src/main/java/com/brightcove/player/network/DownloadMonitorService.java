/*
 * Runs a background service that keeps polling the offline store for download requests. It starts
 * them through the downloader, records their progress, removes deleted ones and broadcasts status
 * changes for each request set. On creation, startRunnable resets stale requests once and then
 * schedules three tasks that repeat every 100 ms: check incomplete requests, queue new ones, and
 * remove deleted ones. The downloader callbacks write each request's status back to the store, and
 * the check task reads it to work out and dispatch per-set changes as broadcasts and
 * notifications. Three shared atomic flags decide, under lock, when a stop is scheduled ten
 * seconds after all work ends; a later start command cancels that stop.
 */
package com.brightcove.player.network;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.LongSparseArray;

import com.brightcove.player.edge.OfflineStoreManager;
import com.brightcove.player.logging.Log;
import com.brightcove.player.store.AbstractDownloadRequestSet;
import com.brightcove.player.store.DownloadRequest;
import com.brightcove.player.store.DownloadRequestSet;
import com.brightcove.player.util.Convert;

import f.d.a.a;
import f.d.a.e0.b;
import f.d.a.e0.c;
import f.d.a.e0.d_2;
import f.d.a.g_2;
import f.d.a.q;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service that runs in the background and monitors download status.
 */
public class DownloadMonitorService extends Service {

    private static final String TAG = DownloadMonitorService.class.getSimpleName();

    /**
     * Action names are built from the Receiver class name, so registerReceiver,
     * sendStatusBroadcast and Receiver.onReceive all match on the same five strings.
     */
    private static final String CHANGED_ACTION = (Receiver.class.getName() + ".CHANGED");

    private static final String COMPLETED_ACTION = (Receiver.class.getName() + ".COMPLETED");

    private static final String FAILED_ACTION = (Receiver.class.getName() + ".FAILED");

    private static final String CANCELLED_ACTION = (Receiver.class.getName() + ".CANCELLED");

    private static final String DELETED_ACTION = (Receiver.class.getName() + ".DELETED");

    static {
        String clickedAction = Receiver.class.getName() + ".CLICKED";
    }

    /**
     * Three threads run startRunnable, the three fixed-delay polling tasks and the delayed
     * stopRunnable; onDestroy shuts the pool down.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

    private DownloadManager downloadManager;

    private OfflineStoreManager offlineStore;

    /**
     * Guards stopTask and the read of lastStartId, so scheduling, cancelling and clearing a stop
     * cannot interleave with onStartCommand.
     */
    private Object lock = new Object();

    /**
     * Pending delayed stopRunnable, or null when no stop is scheduled; it is only read or written
     * while holding lock.
     */
    private ScheduledFuture<?> stopTask;

    /**
     * Bound to the looper of the thread that constructs the service (the main thread for a
     * Service), so stopSelfResult is called there rather than on an executor thread.
     */
    private Handler handler = new Handler();

    /**
     * Latest startId passed to onStartCommand; stopSelfResult with an older id does not stop the
     * service.
     */
    private AtomicInteger lastStartId = new AtomicInteger();

    /**
     * Set on each poll by removeDeletedDownloads. Because all three flags start true,
     * updateStopSchedule cannot schedule a stop until the queue and remove tasks have each
     * reported being idle.
     */
    private AtomicBoolean deleting = new AtomicBoolean(true);

    /**
     * Overwritten by every checkIncompleteDownloads poll, depending on whether incomplete requests
     * exist; the downloader progress and finish callbacks also raise it.
     */
    private AtomicBoolean downloading = new AtomicBoolean(true);

    /**
     * Reflects only the first fetch of each queueDownloads poll.
     */
    private AtomicBoolean queuing = new AtomicBoolean(true);

    private final ConnectivityMonitor.Listener connectivityListener = new ConnectivityMonitor.Listener() {

        @Override
        public void onConnectivityChanged(boolean connected, NetworkInfo networkInfo) {
            // Only a loss of connectivity is handled: each request set that the store reports at
            // status 2 is paused through the DownloadManager. Regaining connectivity does nothing
            // here.
            if (!connected) {
                // Try and pause any running downloads
                final List<DownloadRequestSet> pauseSets = offlineStore
                        .findRequestSetsByStatus(2);

                for (DownloadRequestSet set : pauseSets) {
                    DownloadManager downloadManager = DownloadMonitorService.this.downloadManager;
                    downloadManager.pauseRequestSet(set.getKey());
                }
            }
        }
    };

    /**
     * Attached to every download started in queueDownloads. Each override except k writes a
     * status, a reason and byte counts to the store row that matches the download id.
     */
    private final g_2 downloadListener = new g_2() {

        @Override
        protected void b(a download) {
            // Raises the shared flag; the next check poll overwrites it.
            if (!downloading.get()) {
                downloading.set(true);
            }
            String path = download.getPath();
            long id = download.getId();
            long bytesDownloaded;
            long totalBytes;
            final int status;
            final int reason;
            // The callback alone is not taken as proof that the file exists. If nothing is at the
            // path, the row is stored with status -1, reason 1001 and zero byte counts, which the
            // log calls re-queueing.
            if (new File(path).isFile()) {
                bytesDownloaded = download.p();
                totalBytes = download.y();
                Log.v(TAG, "Finished download of [%s], bytesDownloaded = %d, totalBytes = %d", path, bytesDownloaded, totalBytes);
                status = 8;
                reason = 0;
            } else {
                bytesDownloaded = 0;
                totalBytes = 0;
                Log.w(TAG, "Re-queueing missing download of [%s], bytesDownloaded = %d, totalBytes = %d", path, bytesDownloaded, totalBytes);
                status = -1;
                reason = 1001;
            }
            offlineStore.updateDownloadRequestStatusByDownloadId(id, status, reason, bytesDownloaded, totalBytes);
        }

        @Override
        protected void d(a download, Throwable throwable) {
            long id = download.getId();
            long bytesDownloaded = download.p();
            long totalBytes = download.y();
            Log.v(TAG, "Failed to download [%s], bytesDownloaded = %d, totalBytes = %d", download.getPath(), bytesDownloaded, totalBytes);
            // Failure type picks the stored values: c, f.d.a.e0.a and NullPointerException store
            // status -1 with reasons 2, 1 and 4. Any other throwable stores 16, which
            // dispatchStatus broadcasts as failed, with reason 1006 for d_2, 1002 for b, otherwise
            // 1000.
            if (throwable instanceof c) {
                offlineStore.updateDownloadRequestStatusByDownloadId(id, -1, 2, bytesDownloaded, totalBytes);
            } else if (throwable instanceof f.d.a.e0.a) {
                offlineStore.updateDownloadRequestStatusByDownloadId(id, -1, 1, bytesDownloaded, totalBytes);
            } else if (throwable instanceof NullPointerException) {
                Log.w(TAG, "Unexpected exception in downloader service", throwable);
                offlineStore.updateDownloadRequestStatusByDownloadId(id, -1, 4, bytesDownloaded, totalBytes);
            } else {
                int reason = 1000;
                if (throwable instanceof d_2) {
                    reason = 1006;
                } else if (throwable instanceof b) {
                    reason = 1002;
                }
                offlineStore.updateDownloadRequestStatusByDownloadId(id, 16, reason, bytesDownloaded, totalBytes);
            }
        }

        @Override
        protected void k(a download) {
            // Only logs; the store row is left unchanged.
            Log.w(TAG, "Downloading already downloaded [%s]", download.getPath());
        }

        @Override
        protected void m(a download, long bytesDownloaded, long totalBytes) {
            long id = download.getId();
            Log.v(TAG, "Paused request # %d of download request for [%s], bytesDownloaded = %d, totalBytes = %d", id, download.getPath(), bytesDownloaded, totalBytes);
            // Status -1 with reason 4 is also what a NullPointerException failure stores, so the
            // two cannot be told apart in the store.
            offlineStore.updateDownloadRequestStatusByDownloadId(id, -1, 4, bytesDownloaded, totalBytes);
        }

        @Override
        protected void n(a download, long bytesDownloaded, long totalBytes) {
            long id = download.getId();
            Log.v(TAG, "Waiting to download [%s], bytesDownloaded = %d, totalBytes = %d", download.getPath(), bytesDownloaded, totalBytes);
            // Status 1 with reason 0, keeping the byte counts reported so far.
            offlineStore.updateDownloadRequestStatusByDownloadId(id, 1, 0, bytesDownloaded, totalBytes);
        }

        @Override
        protected void o(a download, long bytesDownloaded, long totalBytes) {
            if (!downloading.get()) {
                downloading.set(true);
            }
            long id = download.getId();
            Log.v(TAG, "Downloading [%s], bytesDownloaded = %d, totalBytes = %d", download.getPath(), bytesDownloaded, totalBytes);
            // Progress stores status 2, the code that the connectivity listener searches for when
            // pausing sets.
            offlineStore.updateDownloadRequestStatusByDownloadId(id, 2, 4, bytesDownloaded, totalBytes);
        }
    };

    private final Runnable queueRunnable = new Runnable() {

        @Override
        public void run() {
            queueDownloads();
        }
    };

    private final Runnable checkRunnable = new Runnable() {

        @Override
        public void run() {
            checkIncompleteDownloads();
        }
    };

    private final Runnable removeRunnable = new Runnable() {

        @Override
        public void run() {
            removeDeletedDownloads();
        }
    };

    private final Runnable startRunnable = new Runnable() {

        @Override
        public void run() {
            // Stale statuses are reset once, before any polling starts, so the first polls see
            // reset rows. Each task then repeats 100 ms after its previous run ends.
            resetStaleDownloads();
            executor.scheduleWithFixedDelay(checkRunnable, 0, 100, TimeUnit.MILLISECONDS);
            executor.scheduleWithFixedDelay(queueRunnable, 0, 100, TimeUnit.MILLISECONDS);
            executor.scheduleWithFixedDelay(removeRunnable, 0, 100, TimeUnit.MILLISECONDS);
        }
    };

    private final Runnable stopRunnable = new Runnable() {

        @Override
        public void run() {
            // The startId is captured under lock and stopSelfResult is posted to the handler. If a
            // newer start arrives in between, the system ignores the stop. Clearing stopTask
            // afterwards lets a later idle check schedule a new stop.
            synchronized (lock) {
                final int lastId = lastStartId.get();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        stopSelfResult(lastId);
                        synchronized (lock) {
                            stopTask = null;
                        }
                    }
                });
            }
        }
    };

    public static boolean isServiceRunning(Context context) {
        // Compares the full class name with every service ActivityManager reports as running, and
        // returns false if none matches.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadMonitorService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void registerReceiver(Context context, Receiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CANCELLED_ACTION);
        filter.addAction(CHANGED_ACTION);
        filter.addAction(COMPLETED_ACTION);
        filter.addAction(DELETED_ACTION);
        filter.addAction(FAILED_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // On TIRAMISU and later the receiver is registered as not exported. It still gets this
        // service's broadcasts, because sendStatusBroadcast limits them to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Store and manager are assigned before startRunnable is submitted, because every polling
        // task and callback uses them. The reset work runs on the executor, off the main thread.
        Context context = getApplicationContext();
        offlineStore = OfflineStoreManager.getInstance(context);
        downloadManager = DownloadManager.getInstance(context);
        ConnectivityMonitor.getInstance(getApplicationContext()).addListener(connectivityListener);
        executor.execute(startRunnable);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "DownloadMonitorService onDestroy");
        // Stops further scheduled polls; shutdown() does not interrupt tasks already running.
        executor.shutdown();
        ConnectivityMonitor.getInstance(getApplicationContext()).removeListener(connectivityListener);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start cancels any pending stop and records its startId under lock, so it cannot
        // race stopRunnable's read.
        synchronized (lock) {
            if (stopTask != null) {
                stopTask.cancel(true);
                stopTask = null;
            }
            lastStartId.set(startId);
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * Reads up to 500 requests of the batch in progress. A request whose store status is 1, -4 or
     * 2 is reset when the downloader reports 0 for its id and path. When downloader.i() is false,
     * the reported status stays 0, so every such request is reset; a request at 2 with a nonzero
     * downloader status is kept.
     */
    private void resetStaleDownloads() {
        final q downloader = q.e();
        final List<DownloadRequest> requests = getCurrentBatch(500);

        for (DownloadRequest request : requests) {
            byte status = 0;
            if (downloader.i()) {
                status = downloader.h(request.getDownloadId().intValue(), request.getLocalUri().toString());
            }
            int requestStatus = request.getStatusCode();
            if ((status == 0) &&
                    ((requestStatus == 1) ||
                            (requestStatus == -4) ||
                            (requestStatus == 2))) {
                offlineStore.resetDownloadRequestStatusByKey(request.getKey());
            }
        }
    }

    /**
     * Loops until getDownloadsToQueue returns empty, either because nothing is left to queue or
     * because a batch is in progress. Each pass starts up to 50 requests.
     */
    private void queueDownloads() {
        final q downloader = q.e();
        List<DownloadRequest> requests = getDownloadsToQueue();
        if (requests.size() > 0) {
            queuing.set(true);
        } else {
            queuing.set(false);
        }
        while (requests.size() > 0) {
            for (DownloadRequest request : requests) {
                // Before doing anything check to see if this download request has
                // been marked for deletion. If so skip it.
                AbstractDownloadRequestSet requestSet = request.getRequestSet();
                if ((requestSet != null) && requestSet.isMarkedForDeletion()) {
                    continue;
                }
                // Strips the file scheme so the local URI becomes a plain path. The parent
                // directory is created if absent; a failed mkdirs is only logged and queuing
                // continues.
                final String uri = Convert.toString(request.getLocalUri()).replace("file://", "");
                final File file = new File(uri);
                final File path = new File(file.getParent());

                if (!path.isDirectory() && !path.mkdirs()) {
                    Log.w(TAG, "Failed to create path: %s", path.getAbsolutePath());
                }

                a download = downloader.d(request.getRemoteUri().toString());
                download.h(file.getAbsolutePath());
                // Requests not allowed over mobile pass true to download.l, and each stored header
                // is passed to download.d as a key and value.
                if (!request.isAllowedOverMobile()) {
                    download.l(true);
                }
                Map<String, String> headers = request.getHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        download.d(entry.getKey(), entry.getValue());
                    }
                }
                // Attaches the shared listener. start() returns the id that its callbacks later
                // use to find this row.
                download.M(downloadListener);
                long downloadId = download.start();
                // Here we need to check to see if the download request was removed while we
                // were queueing downloads. If false is returned we know the download was
                // removed so we need to pause the download.
                if (!offlineStore.updateDownloadId(request.getKey(), downloadId)) {
                    Log.v(TAG, "Download request #%d was removed while queuing", request.getKey());
                    download.pause();
                }
            }
            requests = getDownloadsToQueue();
        }
    }

    /**
     * Walks all incomplete requests in pages of 500, computes one status per request set and
     * dispatches those that changed. For example, 1200 incomplete requests are read at offsets 0,
     * 500 and 1000, and the read at 1200 returns empty and ends the loop.
     */
    private void checkIncompleteDownloads() {
        int statusCode = 0;
        int offset = 0;
        List<DownloadRequest> requests = offlineStore.findIncompleteDownloadRequests(500, offset);

        if (requests.size() > 0) {
            downloading.set(true);
        } else {
            downloading.set(false);
        }

        while (requests.size() > 0) {
            LongSparseArray<DownloadStatus> changes = buildStatusArray(requests);
            updateStatuses(changes);
            int size = changes.size();
            // Stop at the first request set whose status is not -4. If every
            // status is -4, nothing is considered to be downloading.
            for (int index = 0; index < size; index++) {
                DownloadStatus status = changes.valueAt(index);
                statusCode = status.code;
                if (statusCode != -4) {
                    break;
                }
            }
            offset += requests.size();
            requests = offlineStore.findIncompleteDownloadRequests(500, offset);
        }
        // statusCode keeps the code where the scan of the last non-empty status array stopped, so
        // -4 there clears the flag even though incomplete requests exist.
        if (statusCode == -4) {
            downloading.set(false);
        }
        // This is the only place where the stop is scheduled or cancelled.
        updateStopSchedule();
    }

    /**
     * Each pass takes up to 500 requests flagged for removal and calls q.e().j for every one that
     * has a download id and is not at status 8. It then deletes the requests and every empty set,
     * broadcasting DELETED for sets at status -3 and CANCELLED otherwise, and loops until a fetch
     * returns none.
     */
    private void removeDeletedDownloads() {

        // Find the requests scheduled for removal and clean them up
        List<DownloadRequest> requests = offlineStore.findDownloadsToBeRemoved(500);
        int count = requests.size();
        if (requests.size() > 0) {
            deleting.set(true);
        } else {
            deleting.set(false);
        }
        while (count > 0) {
            // If we find a matching download remove it.
            Long[] ids = new Long[count];
            ListIterator<DownloadRequest> iterator = requests.listIterator();
            Long downloadId;
            int statusCode;
            while (iterator.hasNext()) {
                int index = iterator.nextIndex();
                DownloadRequest request = iterator.next();
                ids[index] = request.getKey();

                downloadId = request.getDownloadId();
                statusCode = request.getStatusCode();
                if ((statusCode != 8) && (downloadId != null)) {
                    q.e().j(Convert.toInt(downloadId));
                }
            }
            offlineStore.deleteDownloadRequests(ids);

            // Next find all sets that no longer have any request by search for empty sets.
            List<DownloadRequestSet> sets = offlineStore.findEmptyDownloadRequestSets();
            for (DownloadRequestSet set : sets) {
                boolean completed = set.getStatusCode() == -3;
                Long requestSetId = set.getKey();
                offlineStore.deleteDownloadRequestSet(requestSetId);
                sendStatusBroadcast(requestSetId, completed ? DELETED_ACTION : CANCELLED_ACTION, null);
                // The manager is told after the row is deleted and the broadcast is sent.
                downloadManager.onRequestSetDeleted(requestSetId);
            }

            // Finally, fetch the next batch
            requests = offlineStore.findDownloadsToBeRemoved(500);
            count = requests.size();
        }
    }

    private List<DownloadRequest> getDownloadsToQueue() {
        // In complete batch guarantees that we work on one view/queue request at a time.
        final List<DownloadRequest> requests;
        // While a batch is in progress, an empty list is returned; this is also what ends the loop
        // in queueDownloads.
        if (!offlineStore.isCurrentDownloadBatchInProgress()) {
            requests = offlineStore.findDownloadsToBeQueued(50);
        } else {
            requests = Collections.emptyList();
        }
        return requests;
    }

    private List<DownloadRequest> getCurrentBatch(int maximumToFind) {
        return offlineStore.findCurrentDownloadBatchInProgress(maximumToFind);
    }

    /**
     * Keeps one entry per request set key, taken from the first request seen for that set.
     * Statuses are fetched with the false flag, and updateStatuses compares each with the plain
     * getDownloadStatus result.
     */
    private LongSparseArray<DownloadStatus> buildStatusArray(List<DownloadRequest> requests) {
        LongSparseArray<DownloadStatus> statuses = new LongSparseArray<DownloadStatus>();
        for (DownloadRequest request : requests) {
            DownloadRequestSet requestSet = request.getRequestSet();
            // Skip requests without a set or whose set is marked for deletion.
            if ((requestSet == null) || requestSet.isMarkedForDeletion()) {
                continue;
            } else {
                long key = requestSet.getKey();
                int index = statuses.indexOfKey(key);
                if (index < 0) {
                    DownloadStatus status =
                            downloadManager.getDownloadStatus(requestSet, false);
                    statuses.append(key, status);
                }
            }
        }
        return statuses;
    }

    /**
     * Rereads each set from the store, and a set deleted in the meantime comes back null and is
     * skipped. When the statuses differ, the new one replaces the array entry, so
     * checkIncompleteDownloads inspects it, and it is dispatched.
     */
    private void updateStatuses(LongSparseArray<DownloadStatus> changes) {
        int size = changes.size();
        for (int index = 0; index < size; index++) {
            long key = changes.keyAt(index);
            DownloadRequestSet set = offlineStore.findDownloadRequestSetByKey(key);
            if (set != null) {
                DownloadStatus cachedStatus = changes.valueAt(index);
                DownloadStatus currentStatus = downloadManager.getDownloadStatus(set);
                if (!currentStatus.equals(cachedStatus)) {
                    changes.setValueAt(index, currentStatus);
                    dispatchStatus(set, currentStatus);
                }
            }
        }
    }

    /**
     * Code 8 goes out as COMPLETED and 16 as FAILED; any other code goes out as CHANGED. Every
     * dispatch also goes to showNotification, where the set's visibility decides whether anything
     * is shown.
     */
    private void dispatchStatus(DownloadRequestSet set, DownloadStatus status) {
        long id = set.getKey();

        if (status.code == 8) {
            sendStatusBroadcast(id, COMPLETED_ACTION, status);
        } else if (status.code == 16) {
            sendStatusBroadcast(id, FAILED_ACTION, status);
        } else {
            sendStatusBroadcast(id, CHANGED_ACTION, status);
        }
        showNotification(set, status);
    }

    private void sendStatusBroadcast(Long setId, String action, DownloadStatus status) {
        final Intent notificationIntent = new Intent();
        notificationIntent.setAction(action);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage limits delivery to this app. The status extra is left out for cancel and
        // delete broadcasts, which pass null.
        notificationIntent.setPackage(getPackageName());
        notificationIntent.putExtra("downloadRequestSetId", setId);
        if (status != null) {
            notificationIntent.putExtra("downloadRequestSetStatus", status);
        }
        sendBroadcast(notificationIntent);
    }

    /**
     * Example: with all three flags false and no stop pending, stopRunnable is scheduled to run in
     * 10 s. If any flag is true on a later poll before then, it is cancelled with interruption and
     * cleared.
     */
    private void updateStopSchedule() {
        synchronized (lock) {
            // Schedule a stop once nothing is downloading, queuing or deleting
            if (!downloading.get() && !queuing.get() && !deleting.get()) {
                if (stopTask == null) {
                    stopTask = executor.schedule(stopRunnable, 10, TimeUnit.SECONDS);
                }
            } else if (stopTask != null) {
                stopTask.cancel(true);
                stopTask = null;
            }
        }
    }

    @SuppressLint("NewApi")
    private void showNotification(DownloadRequestSet set, DownloadStatus status) {
        int statusCode = status.getCode();
        int visibility = set.getNotificationVisibility();

        // Visibility 2 never shows a notification, 3 shows one only for status 8, and any other
        // value shows one for every status.
        if ((visibility != 2) &&
                ((visibility != 3) ||
                 (statusCode == 8))) {
            Context context = getApplicationContext();
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            Resources res = context.getResources();

            android.app.Notification.Builder builder =
                    new android.app.Notification.Builder(context)
                            .setContentTitle(set.getTitle()).setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setContentText(res.getString(status.getStatusMessage()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(Notification.CATEGORY_PROGRESS);
            }

            // Codes 2, -1 and 1 get an ongoing progress notification with the downloading icon.
            // Codes 4 and 16 add the reason text as subtext, and others get only the title and
            // message.
            if (!((statusCode == 2) ||
                    (statusCode == -1) ||
                    (statusCode == 1))) {
                if ((statusCode == 4) ||
                        (statusCode == 16)) {
                    builder.setSubText(res.getString(status.getReasonMessage()));
                }
            } else {
                builder.setOngoing(true).setSmallIcon(android.R.drawable.stat_sys_download);

                double progress = status.getProgress();
                // NaN or a value over 100 switches to an indeterminate bar; otherwise, for
                // example, progress 42.7 shows as 42 of 100.
                boolean indeterminate = Double.isNaN(progress) || (progress > 100);

                builder.setProgress(100, (int) progress, indeterminate);
            }

            Notification notification = builder.build();

            // Offsetting the set key by 1000 gives each set one notification id, so a later status
            // replaces that set's notification instead of adding another.
            nm.notify((int) (1000 + set.getKey()), notification);
        }
    }

    /**
     * Broadcast receiver handler for download request set status.
     */
    public abstract static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a set id yields 0.
            final long setId =
                    intent.getLongExtra("downloadRequestSetId", 0);
            final String action = intent.getAction();
            // The three status actions unpack the parcelable status from the extras; cancel and
            // delete pass only the set id. Any other action is ignored.
            if (COMPLETED_ACTION.equals(action)) {
                Bundle extras = intent.getExtras();
                DownloadStatus status = extras.getParcelable("downloadRequestSetStatus");
                onCompleted(setId, status);
            } else if (FAILED_ACTION.equals(action)) {
                Bundle extras = intent.getExtras();
                DownloadStatus status = extras.getParcelable("downloadRequestSetStatus");
                onFailed(setId, status);
            } else if (CHANGED_ACTION.equals(action)) {
                Bundle extras = intent.getExtras();
                DownloadStatus status = extras.getParcelable("downloadRequestSetStatus");
                onChanged(setId, status);
            } else if (CANCELLED_ACTION.equals(action)) {
                onCancelled(setId);
            } else if (DELETED_ACTION.equals(action)) {
                onDeleted(setId);
            }
        }

        /**
         * Called for every status code other than 8 and 16.
         */
        protected abstract void onChanged(Long stId, DownloadStatus stat);

        protected abstract void onCompleted(Long stId, DownloadStatus stat);

        protected abstract void onFailed(Long stId, DownloadStatus stat);

        /**
         * Called when an emptied set whose status was not -3 is deleted.
         */
        protected abstract void onCancelled(Long stId);

        /**
         * Called when an emptied set at status -3 is deleted.
         */
        protected abstract void onDeleted(Long stId);

    }
}
