/*
 * Opens one of seven account screens, such as password reset, sign-up or email change, inside a
 * single activity. Each public factory calls createIntent, which puts a RequestType constant in
 * the "extra.request" extra. onCreate reads it back, picks the matching OrganizationFragment
 * factory and adds that fragment on first creation. When the fragment finishes, the user is sent
 * to the status check and this screen closes; a back event just closes it.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.OrganizationFragment;

/**
 * アカウントプロフィール関連画面のアクティビティ。
 */

public class OrganizationActivity extends AppCompatActivity implements
        OrganizationFragment.OrganizationHost {

    /**
     * Travels through the intent as a Serializable extra, which Java enums always are. Adding a
     * constant also needs a case in the switch in onCreate, or the default branch throws.
     */
    private enum RequestType {
        ForgotPassword,
        RepublishPassword,
        SetPassword,
        EditPassword,
        SignUp,
        EditUser,
        EditMailAddress
    }

    /**
     * パスワード変更画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createEditPasswordIntent(Context context) {
        // Like every factory below, this only picks the request type; the key and extra handling
        // live in createIntent.
        return createIntent(context, RequestType.EditPassword);
    }

    /**
     * ユーザー編集画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createEditUserIntent(Context context) {
        return createIntent(context, RequestType.EditUser);
    }

    /**
     * メールアドレス変更画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createEditMailAddressIntent(Context context) {
        return createIntent(context, RequestType.EditMailAddress);
    }

    /**
     * パスワード設定画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createSetPasswordIntent(Context context) {
        return createIntent(context, RequestType.SetPassword);
    }

    /**
     *新規登録画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createSignUpIntent(Context context) {
        return createIntent(context, RequestType.SignUp);
    }

    /**
     * パスワード忘れ画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createForgotPasswordIntent(Context context) {
        return createIntent(context, RequestType.ForgotPassword);
    }

    /**
     * パスワード再発行画面を開くIntent。
     *
     * @param context 呼び出し元のコンテキスト。
     * @return Intent。
     */
    public static Intent createRepublishPasswordIntent(Context context) {
        return createIntent(context, RequestType.RepublishPassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_organization);

        // Starting the activity without the request extra is treated as a programming error and
        // fails at once.
        if (!getIntent().hasExtra("extra.request")) {
            throw new IllegalStateException("Request must be set");
        }
        RequestType request = (RequestType) getIntent().getSerializableExtra("extra.request");

        OrganizationFragment fragment;
        // Each case maps one request type to its fragment factory, for example SignUp to
        // newSignUpFragment.
        switch (request) {
            case ForgotPassword: {
                fragment = OrganizationFragment.newForgotPasswordFragment();
                break;
            }
            case RepublishPassword: {
                fragment = OrganizationFragment.newRepublishPasswordFragment();
                break;
            }
            case SetPassword: {
                fragment = OrganizationFragment.newSetPasswordFragment();
                break;
            }
            case EditPassword: {
                fragment = OrganizationFragment.newEditPasswordFragment();
                break;
            }
            case SignUp: {
                fragment = OrganizationFragment.newSignUpFragment();
                break;
            }
            case EditUser: {
                fragment = OrganizationFragment.newEditUserFragment();
                break;
            }
            case EditMailAddress:{
                fragment = OrganizationFragment.newEditMailAddressFragment();
                break;
            }
            // Reached only if a constant is added to RequestType without a case here.
            default:
               throw new AssertionError("Did you forget any processes for the selected category?");
        }

        // The fragment above is built on every creation but committed only on the first; after
        // recreation the restored fragment stays and the new one is dropped.
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    /**
     * 指定したリクエストの画面を開くIntentを生成する。
     *
     * @param context 呼び出し元のコンテキスト。
     * @param requestType 開く画面の種類。
     * @return Intent。
     */
    private static Intent createIntent(Context context,RequestType requestType)
    {
        // The key "extra.request" must equal the one checked and read in onCreate.
        return new Intent(context, OrganizationActivity.class).putExtra("extra.request",requestType);
    }

    @Override
    public void onOrganizationBack(OrganizationFragment fragment) {
        finish();
    }

    @Override
    public void onOrganizationFinish() {
        // The status check decides where to go next, with progress shown. Finishing afterwards
        // keeps this screen out of the back stack.
        Intent intent = CheckUserStatusActivity.createIntent(OrganizationActivity.this, true);
        startActivity(intent);
        finish();
    }
}
