/*
 * Decides whether the app must, should or need not update by comparing the local version with the
 * required and latest versions from the version source, and posts the result as a sticky event.
 * Checks run on a single-thread executor and are throttled: a fetch happens on the first call or
 * three hours after the last successful one, and between fetches a cached answer is posted.
 * lastCheckTime and lastStatus are read and written only inside the executor's tasks.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import jp.prideno.android.api.exception.ApiErrorException;
import jp.prideno.android.datasource.VersionSource;
import jp.prideno.android.domain.entity.Version;
import jp.prideno.android.domain.valueobject.VersionUpdateStatus;
import jp.prideno.android.download.ErrorKind;

public class VersionUpdateChecker implements UpdateChecker {

    private VersionSource versionRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;
    /**
     * Zero until a check succeeds and left unchanged on failure, so the next call fetches again.
     */
    private long lastCheckTime;
    /**
     * Result of the last successful fetch; null until then.
     */
    private VersionUpdateStatus lastStatus;

    public VersionUpdateChecker(VersionSource versionRepository,
                                de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadExecutor();

        this.versionRepository = versionRepository;
        this.callback = callback;
    }

    private String normalizeVersion(String originVersionString) throws NumberFormatException {
        // バージョン文字列を正規化する（「1.0.2」⇒「001000002」など）

        String[] versionNums = originVersionString.split(Pattern.quote("."), 0);
        if (versionNums.length != 3) {
            throw new NumberFormatException();
        }

        // Each part is zero-padded to three digits, so string order matches numeric order while
        // parts stay between 0 and 999: 1.10.0 gives 001010000 and 1.9.3 gives 001009003.
        return String.format("%03d%03d%03d",
                Integer.parseInt(versionNums[0]),
                Integer.parseInt(versionNums[1]),
                Integer.parseInt(versionNums[2]));
    }

    private boolean isCheckDue() {
        // 前回のチェックから3時間以上経っていたらtrue、未実行（lastCheckTime = 0）もtrue

        long timestamp = System.currentTimeMillis();
        // 3600 * 3 * 1000 is 10,800,000 ms, three hours, and fits in an int before widening; a
        // call two hours after the last check returns false.
        return lastCheckTime == 0 || timestamp - lastCheckTime >= 3600 * 3 * 1000;
    }

    private boolean isOlderVersion(String thisVersion, String otherVersion) {
        // thisVersion が otherVersion より昔のバージョンなら true
        // thisVersion が otherVersion と同じかそれより後ろのバージョンなら false
        // バージョン文字列が不正な形式ならば false

        try {
            String normalizedThisVersion = normalizeVersion(thisVersion);
            String normalizedOtherVersion = normalizeVersion(otherVersion);

            // Works because both strings have nine digits; 1.9.3 against 1.10.0 compares 001009003
            // with 001010000 and gives true.
            return normalizedThisVersion.compareTo(normalizedOtherVersion) < 0;
        } catch (NumberFormatException e) {
            // A malformed string on either side counts as not older, so it never leads to an
            // update status.
            return false;
        }
    }

    @Override
    public Future<?> checkForUpdate() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                if (isCheckDue()) {
                    try {
                        Version version = versionRepository.getVersion();
                        // Required is checked first, so a version below both is MustUpdate: local
                        // 1.2.0 with required 1.3.0 and latest 1.4.0 gives MustUpdate, while
                        // required 1.1.0 would give ShouldUpdate.
                        if (isOlderVersion(version.getLocalVersion(), version.getRequiredVersion())) {
                            lastStatus = VersionUpdateStatus.MustUpdate;
                        } else if (isOlderVersion(version.getLocalVersion(), version.getLatestVersion())) {
                            lastStatus = VersionUpdateStatus.ShouldUpdate;
                        } else {
                            lastStatus = VersionUpdateStatus.NoNeedToUpdate;
                        }
                        callback.postSticky(new UpdateStatusResult(lastStatus));

                        // Stored only after posting, so an exception before this line leaves the
                        // throttle open for the next call.
                        lastCheckTime = System.currentTimeMillis();
                    } catch (retrofit2.HttpException e) {
                        if (e.response() != null) {
                            int responseCode = e.response().code();
                            // Only statuses 500 to 599 map to ServerError; every other status, and
                            // a null e.response(), map to Network.
                            if (responseCode >= 500 && responseCode < 600) {
                                callback.postSticky(new UpdateError(ErrorKind.ServerError));
                            } else {
                                callback.postSticky(new UpdateError(ErrorKind.Network));
                            }
                        } else {
                            callback.postSticky(new UpdateError(ErrorKind.Network));
                        }
                    } catch (ApiErrorException apiError) {
                        // An ApiErrorException posts its message as an ErrorMessage instead of an
                        // ErrorKind.
                        callback.postSticky(new ErrorMessage(apiError.getMessage()));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        callback.postSticky(new UpdateError(ErrorKind.Unknown));
                    }
                } else {
                    // Inside the three-hour window this reports NoNeedToUpdate without fetching,
                    // unless the last check found a required update.
                    callback.postSticky(new UpdateStatusResult(lastStatus == VersionUpdateStatus.MustUpdate
                            ? VersionUpdateStatus.MustUpdate : VersionUpdateStatus.NoNeedToUpdate));
                }
            }
        });
    }
}
