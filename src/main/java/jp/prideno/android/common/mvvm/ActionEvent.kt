package jp.prideno.android.common.mvvm

/**
 * An event that carries no value.
 */
class ActionEvent : ObservableEvent<Unit>() {

    fun call() {
        postValue(Unit)
    }
}
