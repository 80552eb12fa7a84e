/*
 * Abstract base that keeps one ErrorKind, set once at construction and exposed as a public final
 * field.
 */
package jp.prideno.android.client;

import jp.prideno.android.download.ErrorKind;

public abstract class ServiceHolder {
    public final ErrorKind errorKind;

    public ServiceHolder(ErrorKind service) {
        this.errorKind = service;
    }
}
