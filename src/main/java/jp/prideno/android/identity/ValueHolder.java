/*
 * Holds one value and bases equality and hashing on that value alone, so holders of equal values
 * can stand in for each other as map or set keys.
 */
package jp.prideno.android.identity;

public abstract class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any ValueHolder subclass passes this check, so different subclasses holding equal values
        // are equal.
        if (!(o instanceof ValueHolder)) return false;

        ValueHolder<?> that = (ValueHolder<?>) o;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
