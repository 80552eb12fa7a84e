/*
 * Empty abstract base that gives subclasses the data-binding change notification of
 * BaseObservable.
 */
package jp.prideno.android.observable;

public abstract class ObservableModel extends androidx.databinding.BaseObservable {
}
