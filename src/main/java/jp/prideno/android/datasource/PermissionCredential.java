package jp.prideno.android.datasource;

/**
 * The credential store that ServiceModule.adaptKey binds PasswordRepository to. Nothing in the app
 * reads a credential through it, so it declares no members.
 */
public interface PermissionCredential {
}
