/*
 * Wraps a ValueHolder and bases equality and hashing on it, so two identifiers match exactly when
 * their holders are equal or both null.
 */
package jp.prideno.android.identity;

public abstract class Identifier<T extends ValueHolder> {
    private T id;

    public Identifier(T id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any Identifier subclass passes this check, so different subclasses wrapping equal
        // holders compare equal.
        if (!(o instanceof Identifier)) return false;

        Identifier<?> that = (Identifier<?>) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    public T getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
