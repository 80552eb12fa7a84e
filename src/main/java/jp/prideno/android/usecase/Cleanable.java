/*
 * Declares a single no-argument cleanUp method with no return value for implementers to supply.
 */
package jp.prideno.android.usecase;

public interface Cleanable {

    void cleanUp();

}
