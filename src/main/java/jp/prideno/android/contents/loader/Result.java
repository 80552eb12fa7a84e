/*
 * Holds either a loaded value or the exception that stopped loading. Each constructor leaves the
 * other field null, so callers check getError() before using getValue().
 */
package jp.prideno.android.contents.loader;

public class Result<T> {
    private T value;
    private Exception error;

    public Result(T value) {
        this.value = value;
    }

    public Result(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    public T getValue() {
        return value;
    }
}
