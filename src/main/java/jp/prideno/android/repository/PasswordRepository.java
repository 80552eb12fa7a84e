package jp.prideno.android.repository;

import jp.prideno.android.datasource.PermissionCredential;

/**
 * The PermissionCredential that ServiceModule.adaptKey hands on. Nothing in the app reads a
 * password through it, so it holds nothing.
 */
public class PasswordRepository implements PermissionCredential {
}
