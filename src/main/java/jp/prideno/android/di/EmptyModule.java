/*
 * Declares an empty class with no fields or methods of its own.
 */
package jp.prideno.android.di;

public class EmptyModule {
}
