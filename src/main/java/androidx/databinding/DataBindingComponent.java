package androidx.databinding;

/**
 * The data binding component that the binding classes take. A normal build generates it per app;
 * this app declares no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
