/*
 * Abstract base for layouts whose only exposed view is a RecyclerView, which the constructor
 * stores in a public field for callers to configure.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
