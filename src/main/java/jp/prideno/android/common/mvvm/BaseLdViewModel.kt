package jp.prideno.android.common.mvvm

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

/**
 * Base of the LiveData view models: a loading flag, shown by view_progressbar_mvvm as the
 * visibility in [progress], and the error event the screen turns into a dialog.
 */
abstract class BaseLdViewModel : ViewModel(), LifecycleObserver {

    protected val loadingLd = MutableLiveData(false)

    val progress: LiveData<Int> = loadingLd.map { loading ->
        if (loading) View.VISIBLE else View.GONE
    }

    val error = ObservableEvent<ErrorKind>()
}
