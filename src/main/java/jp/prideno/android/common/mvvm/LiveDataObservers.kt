package jp.prideno.android.common.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes every value, null included. */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { block(it) })
}

/** Observes the values that are not null. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { value -> value?.let(block) })
}

/** Observes an event that carries no value. */
fun LiveData<Unit>.observeEvent(owner: LifecycleOwner, block: () -> Unit) {
    observe(owner, Observer { block() })
}

/** Observes an [ActionEvent]. */
fun ActionEvent.observeAction(owner: LifecycleOwner, block: () -> Unit) {
    observe(owner, Observer { block() })
}
