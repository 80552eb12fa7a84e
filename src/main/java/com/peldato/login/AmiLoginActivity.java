/*
 * Shows a user ID and password form, runs an AmiLogin with the entered values and returns an
 * AmiLoginData to the caller as a RESULT_OK result. onCreate wires the views and keeps the login
 * button disabled until both fields have text, and onStart fills the user ID from a passed
 * AmiLoginData and loads a prompt from assets. A click locks the form behind a progress bar and
 * starts the background login. aferLogin, called on that worker thread, posts UI changes through
 * mHandler and either finishes with the result or shows an error toast.
 */
package com.peldato.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldato.dsr.mobiletoolkit.R;

import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ログイン用アクティビティ
 * 
 */
@SuppressLint("Registered")
public class AmiLoginActivity extends Activity implements TextWatcher,AmiLoginListener {
	
	/** IntentデータのおけるLoginDataキー */
	public static final String EXTRA_LOGINDATA = "com.peldato.login.EXTRA_LOGINDATA";
	/** ログインデータ */
	private AmiLoginData mLoginData;
	
	/** IntentデータのおけるBookmarkキー */
	public static final String EXTRA_BOOKMARK = "com.peldato.login.EXTRA_BOOKMARK";
	/** ブックマークを取得するか否か */
	private boolean mBookmark;	

	/** IntentデータのおけるLoginPromptキー */
	public static final String EXTRA_LOGINPROMPT = "com.peldato.login.EXTRA_LOGINPROMPT";
	
	//ログインボタン
	private Button mLoginButton;
	//　ユーザーＩＤ入力テキストボックス
	private EditText mUserIdEdit;
	// パスワード 入力テキストボックス
	private EditText mPasswordEdit;
	// ユーザＩＤ
	private String mUserId;
	// パスワード
	private String mPassword;
	// UIスレッドへ処理を投入するハンドラー
	private Handler mHandler;
	// 通信中のプログレスバー
	private ProgressBar mProgress;
	// ログイン用のObj(ライブラリへのインターフェイス)
	private AmiLogin  mLogin;
	
	/**
	 * Locks or unlocks the whole form together so a second login cannot start while one is
	 * running; unlocking enables the button without checking the fields.
	 */
	private void activateProgressBar(boolean flg) {
		if(flg) {
			mProgress.setVisibility(View.VISIBLE);
			mLoginButton.setEnabled(false);
			mUserIdEdit.setEnabled(false);
			mPasswordEdit.setEnabled(false);
		} else {
			mProgress.setVisibility(View.INVISIBLE);
			mLoginButton.setEnabled(true);
			mUserIdEdit.setEnabled(true);
			mPasswordEdit.setEnabled(true);
		}
	}
	
	// 呼び出し元に返すための処理
	private void setIntent(AmiLoginData data) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_LOGINDATA, data);
		// Only sets the result, which the caller receives when finish() closes the activity; this
		// overloads Activity.setIntent by parameter type.
		setResult(RESULT_OK, intent);
	}
	
	/**
	 * ライブラリからのコールバック
 	 * @param json ライブラリが受け取ったJSONからデータ作成に出来なかった場合はnull
	 * @param deviceId デバイスＩＤ
	 */
	@Override
	public void aferLogin(JSONObject json,final String deviceId) {
		// Runs on AmiLogin's worker thread, so every view change goes through mHandler, which was
		// created on the UI thread in onCreate.
		mHandler.post(new Runnable(){
            @Override
            public void run() {
    			activateProgressBar(false);
    		}
    	});
		if (json != null) {
			try {
				// isNull is true when "Error" is absent or JSON null, so {"Error":null} counts as
				// success while {"Error":"x"} shows the activation error.
				if (json.isNull("Error")) {
					// データ作成及び結果を通知
					AmiLoginData loginData = new AmiLoginData(json);
					// The credentials come from the fields set at click time, not from the reply.
					loginData.setUserId(mUserId);
					loginData.setPassword(mPassword);
					loginData.setDeviceId(deviceId);
					setIntent(loginData);
					finish();
				} else {
					//　メッセージを表示
					Log.d("AmiLoginActivity", json.getString("Error"));
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							Toast.makeText(AmiLoginActivity.this,
									getString(R.string.err_cant_activate),Toast.LENGTH_LONG).show();
							}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
   		} else {
   			// ネットワークに接続できない
    		mHandler.post(new Runnable(){
	            @Override
	            public void run() {
	    			String str = getResources().getString(R.string.err_cant_connect);
	    			Toast.makeText(AmiLoginActivity.this, str, Toast.LENGTH_LONG).show();
	    		}
	    	});
		}
	}

	/**
	 * 決定ボタン活性化判断のコールバック
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Serves both fields: the button is enabled only when each has at least one character, so
		// user "a" with an empty password keeps it disabled.
		if(mUserIdEdit.getText().length()>0
				&& mPasswordEdit.getText().length()>0) {
			// ユーザーＩＤとパスワードが入力されていてボタンが非活性の場合、活性にする
			if(!mLoginButton.isEnabled()) {
				mLoginButton.setEnabled(true);
			}
		} else {
			// その他の場合、決定は非活性にする
			if(mLoginButton.isEnabled()) {
				mLoginButton.setEnabled(false);
			}
		}
	}

	// 利用しません
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


	// 利用しません
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	/**
	 * Activityのライフサイクルメソッド。開始時に呼ばれます。
	 * ログインデータがある場合は、ユーザＩＤをテキストボックスに設定し、
	 * ログイン案内文を表示する
	 */
	@Override
	protected void onStart() {
		Intent intent = getIntent();
		// Read on every start; the user ID is filled only when a login data object with a non-null
		// ID was passed.
		mBookmark = intent.getBooleanExtra(AmiLoginActivity.EXTRA_BOOKMARK, false);
		mLoginData = intent.getParcelableExtra(AmiLoginActivity.EXTRA_LOGINDATA);
		if(mLoginData != null) {
			String userId = mLoginData.getUserId();
			if(userId != null) {
				mUserIdEdit.setText(userId);
			}
		}
		try {
			InputStreamReader reader = new InputStreamReader(getResources().getAssets().open("login_prompt.txt"));
			StringBuilder sb = new StringBuilder();
			// Reads one char at a time while the reader reports ready; any failure, such as a
			// missing asset, is ignored and the layout's own text stays.
			while(reader.ready()) {
				sb.append((char)reader.read());
			}
			reader.close();
			TextView promptTextView = (TextView)findViewById(R.id.login_note);
			promptTextView.setText(sb.toString());
		} catch (Exception e) {}
		
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longin);
		
		try{
			// Any exception, for example when there is no action bar, is swallowed so the screen
			// still opens.
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch(Exception ex) {}
		
		// ライブラリのコンストラクタ呼び出し
		mLogin = new AmiLogin(this,this);
		// The click handler reads mUserIdEdit and mPasswordEdit, which are assigned below; clicks
		// arrive only after onCreate returns, and the button starts disabled.
		mLoginButton = (Button)findViewById(R.id.login_button);
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserId = mUserIdEdit.getText().toString();
				mPassword = mPasswordEdit.getText().toString();
				// Re-checks both lengths because activateProgressBar(false) enables the button
				// without looking at the fields.
				if (mUserId.length() > 0 && mPassword.length() > 0) {
					activateProgressBar(true);
					// ライブラリの抽象化部分を呼び出し
					mLogin.Login(mUserId, mPassword, mBookmark);
				}
			}
		});
		mLoginButton.setEnabled(false);
		mUserIdEdit = (EditText)findViewById(R.id.user_Text);
		mUserIdEdit.addTextChangedListener(this);
		mPasswordEdit = (EditText)findViewById(R.id.pass_Text);
		mPasswordEdit.addTextChangedListener(this);
		mProgress = (ProgressBar)findViewById(R.id.progressBar1);
		mHandler = new Handler();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Closes the screen without setting a result.
	        case android.R.id.home:
	            // ActionBar の Up/Home ボタンで画面を閉じる
	            finish();
	            return true;
	    }

	    return super.onOptionsItemSelected(item);
	}
}
