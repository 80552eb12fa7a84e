/*
 * Runs speech recognition for a calling app and replies with the recognized text. onCreate builds
 * the layout and an AmiAgencyViewController, and checkIntentAction copies the launch action and
 * extras into that controller and into fields. onResume then sets up the recognizer, first loading
 * or fetching login data when a bundled login asset exists, registers a media-button receiver and,
 * if asked, starts a forced-recording timer. The controller reports back through the
 * AmiAgencyViewListener methods. utteranceStarted and nbestResultAccepted keep
 * mShouldProcessResult as the count of utterances still awaiting results. Replies leave through
 * setResultData, setDataAsRecognizer or the browse and replace paths, each of which returns early
 * once sentIntent is set.
 */
package com.peldato.dsr.mobiletoolkit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldato.dsr.ctrl.WaveView;
import com.peldato.login.AmiLogin;
import com.peldato.login.AmiLoginActivity;
import com.peldato.login.AmiLoginData;
import com.peldato.login.AmiLoginListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class RecognizerIntent extends Activity implements
        AmiAgencyViewListener, Runnable, AmiLoginListener 
{

	/**
	 * Launch action that sets INTENTTYPE_MASHROOM, whose reply is the text stored under
	 * REPLACE_KEY.
	 */
	private static final String ACTION_INTERCEPT = "com.adamrocker.android.simeji.ACTION_INTERCEPT";

	/**
	 * Launch action that selects INTENT_AS_RECOGNIZER_AMI, which is also the type kept when the
	 * action is null or unknown.
	 */
	public static final String ACTION_RECOGNIZE_SPEECH = "com.peldato.dsr.mobiletoolkit.action.RECOGNIZE_SPEECH";

	private static final String DEBUG_LABEL = "RecognizerIntentActivity";

	/**
	 * The URL-encoded text is appended directly to this base, so it must end with the query
	 * parameter name and '='.
	 */
	private static final String DEFAULT_URL = "http://search.yahoo.co.jp/search?p=";

	private static final int INTENTTYPE_MASHROOM = 4;
	private static final int INTENT_AS_RECOGNIZER = 5;
	private static final int INTENT_AS_RECOGNIZER_AMI = 3;
	private static final int INTENT_FROM_YAHOO_SEARCH = 2;

	/**
	 * Private app file holding a serialized login map followed by a long timestamp; loadLoginData
	 * must read both in the same order that saveLoginData writes them.
	 */
	private static final String LOGIN_DATA_STORE = "login.store";
	/**
	 * Request code for the login activity; onActivityResult acts only on results carrying this
	 * code.
	 */
	public static final int LOGIN_REQUEST_CODE = 5;

	private static final String REPLACE_KEY = "replace_key";

	/**
	 * Created in onCreate; onResume registers mMediaButtonReceiver with it and onPause unregisters
	 * it, so the registration follows the visible lifecycle.
	 */
	private IntentFilter mMediaButtonIntentFilter = null;

	private BroadcastReceiver mMediaButtonReceiver = null;

	private int intentType_ = INTENT_AS_RECOGNIZER_AMI;

	private AmiAgencyViewController mAmiagency;

	private Button mCancelButton;

	private ImageView mMicView;

	private AmiProgressBar mProgressBar;

	private TextView mPromptView;

	private TextView mUpdateText;

	/**
	 * Created with the activity on the main thread, so runnables posted by controller callbacks
	 * update views on that thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Deferred error reply set by the error callbacks; the cancel button runs it on release and
	 * then clears it.
	 */
	private ErrorCallbackListener mCallback = null;

	/**
	 * Set once a reply has been produced; the reply methods return early while it is true, and the
	 * forced-recording timer clears it before its final reply.
	 */
	private boolean sentIntent = false;

	/**
	 * A longer prompt triggers RESULT_INVALID_PARAM_ERROR, but the text is still shown.
	 */
	public static final int EXTRA_PROMPT_MAX_LENGTH = 64;

	public static final int RESULT_AUDIO_ERROR = 5;

	public static final int RESULT_CLIENT_ERROR = 2;

	public static final int RESULT_INVALID_PARAM_ERROR = 16777217;

	public static final int RESULT_LOAD_ERROR = 6;

	public static final int RESULT_NETWORK_ERROR = 4;

	public static final int RESULT_NO_MATCH = Activity.RESULT_FIRST_USER; // 1

	public static final int RESULT_SERVER_ERROR = 3;

	public static final int RESULT_TIMEOUT = 16;

	public static final String EXTRA_APPLICATION_NAME = "com.peldato.dsr.mobiletoolkit.extra.APPLICATION_NAME";

	public static final String EXTRA_APPLICATION_VERSION = "com.peldato.dsr.mobiletoolkit.extra.APPLICATION_VERSION";

	public static final String EXTRA_AUDIORECORDCLASS = "com.peldato.dsr.mobiletoolkit.extra.EXTRA_AUDIORECORDCLASS";

	public static final String EXTRA_CONNECTOR_TIMEOUT = "com.peldato.dsr.mobiletoolkit.extra.CONNECTOR_TIMEOUT";

	public static final String EXTRA_DETAIL_RESULT = "com.peldato.dsr.mobiletoolkit.extra.DETAIL_RESULT";

	public static final String EXTRA_DICTATION_ENABLED = "com.peldato.dsr.mobiletoolkit.extra.DICTATION_ENABLE";

	@Deprecated
	public static final String EXTRA_DSRSERVER2_NAME = "com.peldato.dsr.mobiletoolkit.extra.DSRSERVER2_NAME";

	public static final String EXTRA_DSRSERVERS = "com.peldato.dsr.mobiletoolkit.extra.DSRSERVERS";

	@Deprecated
	public static final String EXTRA_DSRSERVER_NAME = "com.peldato.dsr.mobiletoolkit.extra.DSRSERVER_NAME";

	public static final String EXTRA_ENABLE_BLUETOOTHINPUT = "com.peldato.dsr.mobiletoolkit.extra.EXTRA_ENABLE_BLUETOOTHINPUT";

	@Deprecated
	public static final String EXTRA_ENABLE_GRAMMARS = "com.peldato.dsr.mobiletoolkit.extra.ENABLE_GRAMMARS";

	public static final String EXTRA_EXTENSION = "com.peldato.dsr.mobiletoolkit.extra.EXTRA_EXTENSION";

	public static final String EXTRA_FEEDBACK = "com.peldato.dsr.mobiletoolkit.extra.FEEDBACK";

	public static final String EXTRA_FEEDBACK_APPINFO = "com.peldato.dsr.mobiletoolkit.extra.FEEDBACK_APPINFO";

	public static final String EXTRA_FORCERECORDING_TIME = "com.peldato.dsr.mobiletoolkit.extra.FORCERECORDING_TIME";

	public static final String EXTRA_GRAMMARS = "com.peldato.dsr.mobiletoolkit.extra.GRAMMARS";

	@Deprecated
	public static final String EXTRA_HTTPSERVER_NAME = "com.peldato.dsr.mobiletoolkit.extra.HTTPSERVER_NAME";

	@Deprecated
	public static final String EXTRA_HTTPSERVER2_NAME = "com.peldato.dsr.mobiletoolkit.extra.HTTPSERVER2_NAME";

	public static final String EXTRA_HTTPSERVERS = "com.peldato.dsr.mobiletoolkit.extra.HTTPSERVERS";

	public static final String EXTRA_INPUT_TIMEOUT = "com.peldato.dsr.mobiletoolkit.extra.INPUT_TIMEOUT";

	public static final String EXTRA_LANGUAGE = "com.peldato.dsr.mobiletoolkit.extra.LANGUAGE";

	public static final String EXTRA_LANGUAGE_MODEL = "com.peldato.dsr.mobiletoolkit.extra.LANGUAGE_MODEL";

	public static final String EXTRA_MAX_RESULTS = "com.peldato.dsr.mobiletoolkit.extra.MAX_RESULTS";

	public static final String EXTRA_MAX_WORD_CANDIDATE = "com.peldato.dsr.mobiletoolkit.extra.MAX_WORD_CANDIDATE";

	public static final String EXTRA_PROFILEID = "com.peldato.dsr.mobiletoolkit.extra.PROFILEID";

	public static final String EXTRA_PROMPT = "com.peldato.dsr.mobiletoolkit.extra.PROMPT";

	public static final String EXTRA_PROXY_NAME = "com.peldato.dsr.mobiletoolkit.extra.PROXY_NAME";

	public static final String EXTRA_RECORD_FILE = "com.peldato.dsr.mobiletoolkit.extra.RECORD_FILE";

	/**
	 * Uses the platform's results key, so callers of the standard speech intent find the list
	 * under the name they expect.
	 */
	public static final String EXTRA_RESULTS = "android.speech.extra.RESULTS";

	public static final String EXTRA_RESULTS_GRAMMAR = "com.peldato.dsr.mobiletoolkit.extra.RESULTS_GRAMMAR";

	public static final String EXTRA_RESULTS_PENDINGINTENT = "com.peldato.dsr.mobiletoolkit.extra.RESULTS_PENDINGINTENT";

	public static final String EXTRA_RESULTS_PENDINGINTENT_BUNDLE = "com.peldato.dsr.mobiletoolkit.extra.RESULTS_PENDINGINTENT_BUNDLE";

	public static final String EXTRA_RESULTS_SERVER_NAME_INDEX = "com.peldato.dsr.mobiletoolkit.extra.RESULTS_SERVER_NAME_INDEX";

	public static final String EXTRA_RESULTS_TAG = "com.peldato.dsr.mobiletoolkit.extra.RESULT_TAG";

	public static final String EXTRA_RESULTS_UTTERANCE_TAG = "com.peldato.dsr.mobiletoolkit.extra.RESULTS_UTTERANCE_TAG";

	public static final String EXTRA_SAMPLING_RATE = "com.peldato.dsr.mobiletoolkit.extra.SAMPLING_RATE";

	public static final String EXTRA_SEGMENTER_MODELS = "com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_MODELS";

	public static final String EXTRA_SEGMENTER_PARAM = "com.peldato.dsr.mobiletoolkit.extra.SEGMENTER_PARAM";

	public static final String EXTRA_SENDAUDIOTYPE = "com.peldato.dsr.mobiletoolkit.extra.EXTRA_SENDAUDIOTYPE";

	public static final String EXTRA_SEND_FEEDBACK = "com.peldato.dsr.mobiletoolkit.extra.SEND_FEEDBACK";

	public static final String EXTRA_SERVER_NAME_INDEX = "com.peldato.dsr.mobiletoolkit.extra.SERVER_NAME_INDEX";

	public static final String EXTRA_SERVICEID = "com.peldato.dsr.mobiletoolkit.extra.SERVICEID";

	public static final String EXTRA_SERVICEPASSWORD = "com.peldato.dsr.mobiletoolkit.extra.SERVICEPASSWORD";

	public static final String EXTRA_SSL_CONNECTION = "com.peldato.dsr.mobiletoolkit.extra.SSL_CONNECTION";

	public static final String EXTRA_START_WITH = "com.peldato.dsr.mobiletoolkit.extra.STARTED_WITH";

	// value for RecognizeerIntent.STARTED_WITH
	public static final String STARTED_WITH_BEEP = "com.peldato.dsr.mobiletoolkit.STARTED_WITH_BEEP";

	/**
	 * checkIntentAction maps this value to start action 2 and STARTED_WITH_BEEP to 1; any other
	 * value, or none, gives 0.
	 */
	public static final String STARTED_WITH_VIBRATE = "com.peldato.dsr.mobiletoolkit.STARTED_WITH_VIBRATE";

	/**
	 * checkIntentAction maps this value to send type 0 and SENDAUDIOTYPE_SPEEX (or no value) to 1;
	 * any other string, including SENDAUDIOTYPE_RAWDATA, gives 2.
	 */
	public static final String SENDAUDIOTYPE_FEATUREFRAME = "com.peldato.dsr.mobiletoolkit.extra.SENDAUDIOTYPE_FEATUREFRAME";

	public static final String SENDAUDIOTYPE_RAWDATA = "com.peldato.dsr.mobiletoolkit.extra.EXTRA_SENDAUDIOTYPE_RAWDATA";

	public static final String SENDAUDIOTYPE_SPEEX = "com.peldato.dsr.mobiletoolkit.extra.EXTRA_SENDAUDIOTYPE_SPEEX";

	private String mDsrServer;

	/**
	 * Midnight of the day login data was obtained; onCreate sets it to 0, which onResume treats as
	 * "never logged in".
	 */
	private Date mGotLoginDataTime;

	/**
	 * True while the login activity is open; onPause and onUserLeaveHint skip cancelling
	 * recognition while it is set.
	 */
	private boolean mLaunchLogin;

	private AmiLoginData mLoginData;

	/**
	 * Exists only when a forced recording time of 0 or more was given; onPause drops its pending
	 * callbacks.
	 */
	private Handler mTimer;

	/**
	 * The handler in place before onCreate installs MyUncaughtExceptionHandler; onPause restores
	 * it.
	 */
	private Thread.UncaughtExceptionHandler mDefaultUncaughtHandler;

	private WaveView mWaveView;

	/**
	 * An intent value of 0 is stored as Integer.MAX_VALUE, so reduceResult never trims.
	 */
	private int mMaxResults = 0;

	private String mYahooSearchUrl = DEFAULT_URL;

	private String mLanguageModel = "";

	private boolean mErrorShowing = false;

	/**
	 * -1 means no forced recording. A value above 0 makes setResultData accumulate results instead
	 * of replying. 0 makes it reply at once.
	 */
	private int mForceRecordingTime = -1;

	/**
	 * Last result code captured while accumulating; the timer and resultCanceled later reply with
	 * it.
	 */
	private int mResultCode = -1;

	/**
	 * While accumulating, this holds a single entry that joins each utterance's first candidate
	 * with a space. Example: "a" then "b" gives " a", then " a b".
	 */
	private ArrayList<String> mResultArray = null;
	/**
	 * Incremented by utteranceStarted and decremented by nbestResultAccepted; a value above 0
	 * means results are still on the way.
	 */
	private int mShouldProcessResult = 0;
    
	/**
	 * Set as a side effect of isMushApp during checkIntentAction; onResume uses it to choose the
	 * login-driven setup path.
	 */
	private boolean mIsMushApp = false;


	/**
	 * Reports an uncaught exception to the caller as a client error.
	 */
	public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		/**
		 * The context argument is not kept.
		 */
		public MyUncaughtExceptionHandler(Context context) {
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Records a client-error reply before handing the exception to the previously
			// installed handler, so the caller gets a result code.
			setResultData(RESULT_CLIENT_ERROR, null);
			if (mDefaultUncaughtHandler != null) {
				mDefaultUncaughtHandler.uncaughtException(thread, ex);
			}
		}
	}

	/**
	 * Reads the launching intent's action and extras and configures the recognizer.
	 */
	private void checkIntentAction()
	{
		Intent intent = getIntent();

		String action = intent.getAction();
		if (action != null) {
			Log.d("RecognizerIntent", action);
			// The action picks how nbestResultAccepted delivers text; an unmatched or missing
			// action keeps the field's initial type.
			if (action.equals(ACTION_RECOGNIZE_SPEECH)) {
				intentType_ = INTENT_AS_RECOGNIZER_AMI;
			}
			else if (action.equals(ACTION_INTERCEPT)) {
				intentType_ = INTENTTYPE_MASHROOM;
			}
			else if (action.equals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH)) {
				intentType_ = INTENT_AS_RECOGNIZER;
			}
		}

		// dsr server name
		String dsrServer = intent.getStringExtra(EXTRA_DSRSERVER_NAME);
		// Only a non-null legacy name overwrites mDsrServer, which decides the branch below.
		if (dsrServer != null) {
			mDsrServer = dsrServer;
		}
		String dsrServer2 = intent.getStringExtra(EXTRA_DSRSERVER2_NAME);
		boolean sslConnection = intent.getBooleanExtra(EXTRA_SSL_CONNECTION,
				false);

		String httpServer = intent.getStringExtra(EXTRA_HTTPSERVER_NAME);
		String httpServer2 = intent.getStringExtra(EXTRA_HTTPSERVER2_NAME);
		// proxy server name
		String proxyServer = intent.getStringExtra(EXTRA_PROXY_NAME);

		// language model
		String languageModel = intent.getStringExtra(EXTRA_LANGUAGE_MODEL);


		String startedWith = intent.getStringExtra(EXTRA_START_WITH);

		String applicationName, applicationVersion;
		applicationName = intent.getStringExtra(EXTRA_APPLICATION_NAME);

		applicationVersion = intent.getStringExtra(EXTRA_APPLICATION_VERSION);

		// feedback options
		String feedbackInfo = intent.getStringExtra(EXTRA_FEEDBACK_APPINFO);

		// dsr server name
		String[] dsrServers = intent.getStringArrayExtra(EXTRA_DSRSERVERS);
		// http server name
		String[] httpServers = intent.getStringArrayExtra(EXTRA_HTTPSERVERS);
		int serverNameIndex = intent.getIntExtra(EXTRA_SERVER_NAME_INDEX, 0);
		boolean bluetooth = intent.getBooleanExtra(EXTRA_ENABLE_BLUETOOTHINPUT, false);

		mAmiagency
				.setApplicationName(applicationName);
		mAmiagency
				.setApplicationVersion(applicationVersion);
		mAmiagency.setFeedbackAppInfo(feedbackInfo);

		/* dsr server name */
		if (mDsrServer != null && mDsrServer.length() > 0) {
			// With the legacy single-name extras, both arrays hold exactly two entries, and either
			// may be null if its extra was absent.
			String[] dsrServerNames = { dsrServer, dsrServer2 };
			String[] httpServerNames = { httpServer, httpServer2 };
			mAmiagency.setServers(dsrServerNames, httpServerNames,
					serverNameIndex);
		}
		else {
			// isMushApp is evaluated only in this branch. When the legacy name is present,
			// mIsMushApp stays false and onResume takes the plain setup path. When the login asset
			// exists, the server arrays are left for onChangeLoginData to supply.
			if (!isMushApp()) {
			    /* dsr server name */
				mAmiagency.setServers(dsrServers, httpServers, serverNameIndex);
			}
		}

		mAmiagency.setSSLEnable(sslConnection);
		/* proxy server name */
		mAmiagency.setProxyServerName(proxyServer);

		/* language model */
		if (languageModel != null) {
			mLanguageModel = languageModel;
		}

		/* grammars */
		String[] grammars = intent.getStringArrayExtra(EXTRA_GRAMMARS);
		if (grammars != null) {
			mAmiagency.setGrammars(grammars);
		}
		else {
			String[] exGrammars = intent
					.getStringArrayExtra(EXTRA_ENABLE_GRAMMARS);
			if (exGrammars != null) {
				mAmiagency.setEnableGrammars(exGrammars);
			}
		}

		/* dictation mode */
		boolean dictationEnabled = intent.getBooleanExtra(
				EXTRA_DICTATION_ENABLED, true);
		mAmiagency.setDictationEabled(dictationEnabled);
		// get number of best
		mMaxResults = intent.getIntExtra(EXTRA_MAX_RESULTS, 0);
		// A value of 0 means unlimited. A negative value triggers an invalid-parameter reply.
		// mForceRecordingTime is still -1 here, so that reply finishes the activity at once while
		// the remaining extras are still read.
		if (mMaxResults == 0) {
			mMaxResults = Integer.MAX_VALUE;
		}
		else if (mMaxResults < 0) {
			this.setResultData(RESULT_INVALID_PARAM_ERROR, null);
		}

		// get sampling rate
		int sampleRate = intent.getIntExtra(EXTRA_SAMPLING_RATE, 16000);
		mAmiagency.setSamplingRate(sampleRate);

		// get max candidate number
		int maxCandidate = intent.getIntExtra(EXTRA_MAX_WORD_CANDIDATE, 1);
		mAmiagency.setMaxCandidate(maxCandidate);

		// get detail result flag
		boolean detailResult = intent.getBooleanExtra(EXTRA_DETAIL_RESULT,
				false);
		mAmiagency.setDetailResult(detailResult);

		// about notify ui
		int startWith = 0;
		if (startedWith != null) {
			if (startedWith.equals(STARTED_WITH_VIBRATE)) {
				startWith = 2;
			}
			else if (startedWith.equals(STARTED_WITH_BEEP)) {
				startWith = 1;
			}
		}
		mAmiagency.setStartAction(startWith);

		// prompt string
		String prompt = intent.getStringExtra(EXTRA_PROMPT);
		// A null or empty prompt leaves the layout's default prompt text in place.
		if (prompt != null && prompt.length() > 0) {
			if (prompt.length() > EXTRA_PROMPT_MAX_LENGTH) {
				this.setResultData(RESULT_INVALID_PARAM_ERROR, null);
			}
			mPromptView.setText(prompt);
		}

		// segmenter parameter
		String segmenterParam = intent.getStringExtra(EXTRA_SEGMENTER_PARAM);
		if (segmenterParam != null) {
			mAmiagency.setSegmenterProperties(segmenterParam);
		}

		// Profile ID
		String profileId = intent.getStringExtra(EXTRA_PROFILEID);
		mAmiagency.setProfileId(profileId);
		// send feedback
		boolean sendFeedback = intent.getBooleanExtra(EXTRA_SEND_FEEDBACK,
				false);
		mAmiagency.setSendFeedback(sendFeedback);

		String feedback = intent.getStringExtra(EXTRA_FEEDBACK);
		if (feedback != null) {
			mAmiagency.setFeedback(feedback);
		}

		String serviceId = intent.getStringExtra(EXTRA_SERVICEID);
		mAmiagency.setServiceId(serviceId);
		String servicePassword = intent.getStringExtra(EXTRA_SERVICEPASSWORD);

		mAmiagency.setServicePassword(servicePassword);

		// record file
		String recordFile = intent.getStringExtra(EXTRA_RECORD_FILE);
		mAmiagency.setRecordFile(recordFile);

		// bluetooth
		mAmiagency.setEnableBluetoothInput(bluetooth);

		// Read after the parameter checks above, so those checks reply immediately whatever this
		// extra holds.
		mForceRecordingTime = intent.getIntExtra(EXTRA_FORCERECORDING_TIME, -1);

		// Defaults are 5.0 for the input timeout and 10000 for the connector timeout.
		Float inputTimeout = intent.getFloatExtra(EXTRA_INPUT_TIMEOUT, 5.0f);
		mAmiagency.setInputTimeout(inputTimeout);
		Integer connectorTimeout = intent.getIntExtra(EXTRA_CONNECTOR_TIMEOUT, 10000);
		mAmiagency.setConnectorTimeout(connectorTimeout);

		try {
			// A value of the wrong type throws ClassCastException; the catch below only prints it,
			// and the models are then not set.
			HashMap segmenterModels = (HashMap) intent
					.getSerializableExtra(EXTRA_SEGMENTER_MODELS);
			if (segmenterModels != null) {
				mAmiagency.setSegmenterModels(segmenterModels);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String audioRecordClass = intent.getStringExtra(EXTRA_AUDIORECORDCLASS);
		if (audioRecordClass != null) {
			mAmiagency.setAudioRecordClass(audioRecordClass);
		}	

		String audioLevel = intent.getStringExtra(EXTRA_SENDAUDIOTYPE);
		// A missing value, an empty value or the speex constant all select type 1.
		if (audioLevel == null || audioLevel.length() == 0
				|| audioLevel.equals(SENDAUDIOTYPE_SPEEX)) {
			// speex
			mAmiagency.setSendAudioType(1);
		} else if (audioLevel.equals(SENDAUDIOTYPE_FEATUREFRAME)) {
			// feature frame
			mAmiagency.setSendAudioType(0);
		} else {
			// raw data
			mAmiagency.setSendAudioType(2);
		}

		String extension = intent.getStringExtra(EXTRA_EXTENSION);
		// A non-empty extension also switches the controller to result parse mode 1.
		if (extension != null && extension.length() > 0) {
			mAmiagency.setExtension(extension);
			mAmiagency.setResultParseMode(1);
		}
	}
    
	/**
	 * Returns true when the bundled login asset can be opened. The stream is closed at once, and
	 * any IOException means false.
	 */
	private boolean isMushApp() {
		mIsMushApp = false;
		InputStream is = null;
		try {
			is = getAssets().open("PeldaToMobileToolkit.login");
			mIsMushApp = true;
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
				is = null;
			}
		}
		return mIsMushApp;
	}

	private void launchLoginIntent() {
		// Set before starting the activity, so the onPause caused by the login screen does not
		// cancel recognition. The current mLoginData, possibly null, is passed along for
		// prefilling.
		mLaunchLogin = true;
		Intent intent = new Intent(this, AmiLoginActivity.class);
		intent.putExtra("com.peldato.login.EXTRA_BOOKMARK", false);
		intent.putExtra("com.peldato.login.EXTRA_LOGINDATA", mLoginData);
		startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	private void loadLoginData() {
		ObjectInputStream ois = null;
		HashMap externalMap;
		try {
			// Reads the login map and then the timestamp, matching the write order in
			// saveLoginData.
			ois = new ObjectInputStream(openFileInput(LOGIN_DATA_STORE));
			externalMap = (HashMap) ois.readObject();
			mLoginData = new AmiLoginData(externalMap);
			// mGotLoginDataTime must already exist (onCreate creates it), because the stored time
			// is written into it in place.
			mGotLoginDataTime.setTime(ois.readLong());

			// Login settings are applied only after both values were read; if the file is missing,
			// mLoginData and the timestamp stay unchanged.
			onChangeLoginData();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException localIOException2) {
				}
			}
		}
	}

	private void onChangeLoginData() {
		// Pushes the login data's servers, encryption flag, proxy, profile id and engine resource
		// into the controller, then runs setupPeldaTo last, after everything else is configured.
		String engineResource = this.mLoginData.mEngineResource;
		String[] dsrs = { this.mLoginData.mDsr1, this.mLoginData.mDsr2 };
		String[] https = { this.mLoginData.mProxy1, this.mLoginData.mProxy2 };
		mAmiagency.setServers(dsrs, https, 0);

		mAmiagency.setSSLEnable(this.mLoginData.mEncryption);
		mAmiagency.setSendFeedback(true);
		mAmiagency.setServiceId("PeldatoKeyboard");

		String proxyHost = null;
		int proxyPort = 0;
		// Before Honeycomb the system default proxy is used. From Honeycomb on, the proxy is
		// resolved from mProxy1 through ProxySelector.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			proxyHost = android.net.Proxy.getDefaultHost();
			proxyPort = android.net.Proxy.getDefaultPort();
		} else {
			if (this.mLoginData.mProxy1 != null
					&& this.mLoginData.mProxy1.length() > 0) {
				try {
					ProxySelector selector = ProxySelector.getDefault();
					Proxy p = null;
					try {
						List proxyList = selector.select(new URI(
								this.mLoginData.mProxy1));
						// Takes the first proxy the selector returns. A direct connection has no
						// address, which the sockaddr null check handles.
						p = (Proxy) proxyList.iterator().next();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
					if (p != null) {
						InetSocketAddress sockaddr = (InetSocketAddress) p
								.address();
						if (sockaddr != null) {
							proxyHost = sockaddr.getHostName();
							proxyPort = sockaddr.getPort();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Example: host "h" with port 8080 gives the proxy name "h:8080". No host leaves the proxy
		// setting unchanged.
		if (proxyHost != null && proxyHost.length() > 0) {
			mAmiagency
					.setProxyServerName(proxyHost + ":" + Integer.toString(proxyPort));
		}

		// Profile id takes the form "deviceId:userId".
		mAmiagency.setProfileId(this.mLoginData.getDeviceId() + ":"
				+ this.mLoginData.getUserId());
		mAmiagency.setupPeldaTo(engineResource);
	}

	/**
	 * Trims the result list down to the maximum number of results.
	 */
	private void reduceResult(ArrayList<String> resultString)
	{
		if (resultString != null && resultString.size() > mMaxResults) {
			// i is never advanced: each pass removes the element at mMaxResults until the size
			// drops to the limit. Example: size 5 with limit 3 removes index 3 twice.
			for (int i = mMaxResults; i < resultString.size(); ) {
				resultString.remove(i);
			}
		}
	}

	private void saveLoginData() {
		// Writes on a background thread, reading mLoginData when the thread runs rather than when
		// it is started.
		new Thread(new Runnable() {
			public void run() {
				if (mLoginData != null) {
					ObjectOutputStream oos = null;
					try {
						// Mode 0 is private and replaces any earlier file.
						oos = new ObjectOutputStream(openFileOutput(
								LOGIN_DATA_STORE, 0));
						// Write order (map, then time) must match loadLoginData.
						oos.writeObject(mLoginData.externalize());
						oos.writeLong(mGotLoginDataTime.getTime());
						oos.flush();
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (oos != null) {
							try {
								oos.close();
							} catch (IOException localIOException1) {
							}
						}
					}
				}
			}
		}).start();
	}

	private void setDataAsRecognizer(ArrayList<String> strings)
	{
		if (sentIntent) {
			return;
		}

		Intent intent = new Intent();
		Intent myIntent = getIntent();

		// Strips spaces in place, so the caller's list is changed too.
		for (int i = 0; i < strings.size(); i++) {
			String string = strings.get(i);
			string = AmiResultParser.removeSpaces(string);
			strings.set(i, string);
		}

		PendingIntent pi = (PendingIntent) myIntent.getParcelableExtra(EXTRA_RESULTS_PENDINGINTENT);
		Log.d(DEBUG_LABEL, "PendingIntent[" + pi + "]");
		// Without a PendingIntent the list goes back as the activity result; with one, it is sent
		// together with the caller's optional extras bundle. If that send throws
		// CanceledException, sentIntent stays false, but the activity still finishes.
		if (pi == null) {
			reduceResult(strings);
			intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, strings);
			setResult(RESULT_OK, intent);
			sentIntent = true;
		}
		else {
			try {
				reduceResult(strings);
				Bundle bundle = myIntent.getBundleExtra(EXTRA_RESULTS_PENDINGINTENT_BUNDLE);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, strings);
				pi.send(this, 0, intent);

				sentIntent = true;
			}
			catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	private void setDataToMashroom(String data)
	{
		Intent intent = new Intent();

		// The Intent built above is discarded when a reply was already sent.
		if (sentIntent) {
			return;
		}

		data = AmiResultParser.removeSpaces(data);
		intent.putExtra(REPLACE_KEY, data);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void setDataToYahooSearch(String data)
	{
		if (sentIntent) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		String encode;
		try {

			encode = URLEncoder.encode(data, "UTF-8");
			// The search URL is the base, the encoded text, fixed query parameters, and the
			// current utterance tag as termid.
			intent.setData(Uri.parse(mYahooSearchUrl + encode
					+ "&ei=UTF-8&fr=ipn-spch&termid="
					+ mAmiagency.getCurrentUtteranceTag()));
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Starts a browser view instead of returning a result to the caller.
		startActivity(intent);
		sentIntent = true;
		finish();
	}

	private void setResultData(int result, ArrayList<String> string)
	{
		if (sentIntent) {
			// already sent.
			return;
		}

		// Accumulate mode keeps the code and folds a result's first candidate into mResultArray,
		// then returns without replying or finishing. The reply comes later from the timer,
		// resultCanceled or nbestResultAccepted.
		if (mForceRecordingTime > 0) {
			mResultCode = result;
			if (mResultCode == RESULT_OK && string.size() > 0) {
				String oldValue = "";
				if (mResultArray == null) {
					mResultArray = new ArrayList<String>();
				}
				else if (mResultArray.size() > 0) {
					oldValue = mResultArray.get(0);
					mResultArray.remove(0);
				}
				mResultArray.add(oldValue + " " + string.get(0));
			}
			return;
		}

		Intent intent = new Intent();

		// Tag, grammar and server-index extras go on every reply, success or error, whenever the
		// controller exists.
		if (mAmiagency != null) {
			intent.putExtra(EXTRA_RESULTS_UTTERANCE_TAG,
					mAmiagency.getCurrentUtteranceTag());
			intent.putExtra(EXTRA_RESULTS_TAG, mAmiagency.getResultTag());
			intent.putExtra(EXTRA_RESULTS_GRAMMAR, mAmiagency.getResultGrammar());
			intent.putExtra(EXTRA_RESULTS_SERVER_NAME_INDEX,
					mAmiagency.getServerNameIndex());
		}

		if (result == RESULT_OK) {
			int intentFlags = getIntent().getFlags();
			Intent myIntent = getIntent();
			PendingIntent pi;
			// Same delivery rule as setDataAsRecognizer: use setResult without a PendingIntent,
			// otherwise send through it with the optional extras bundle.
			if ((pi = (PendingIntent) myIntent.getParcelableExtra(EXTRA_RESULTS_PENDINGINTENT)) == null) {
				reduceResult(string);
				intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, string);
				setResult(RESULT_OK, intent);
				sentIntent = true;
			}
			else {
				try {
					reduceResult(string);
					Bundle bundle = myIntent.getBundleExtra(EXTRA_RESULTS_PENDINGINTENT_BUNDLE);
					if (bundle != null) {
						intent.putExtras(bundle);
					}
					intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, string);
					pi.send(this, 0, intent);

					sentIntent = true;
				}
				catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}

		}
		else {
			// Non-OK codes return only the tag extras, with no result list.
			setResult(result, intent);
			sentIntent = true;
		}

		finish();
	}

	/**
	 * Stops recognition in response to a media button: pauses while an
	 * utterance is in progress, otherwise cancels.
	 */
	private void stop()
	{
		// An ended utterance is checked first, so it is cancelled even though it also counts as
		// started.
		if (mAmiagency.isUtteranceEnd()) {
			mAmiagency.cancelPeldaTo();
		}
		else if (mAmiagency.isUtteranceStarted()) {
			this.mAmiagency.pausePeldaTo();
		}
		else {
			mAmiagency.cancelPeldaTo();
		}
	}

	private void updateLoginDate() {
		Calendar calendar = Calendar.getInstance();
		// Sets the date to today at 00:00:00. Calendar.set leaves milliseconds untouched, which is
		// why onResume zeroes them on both sides before comparing.
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE),
				0, 0, 0);
		this.mGotLoginDataTime = calendar.getTime();
	}

	/*************************************************************************
	 * Interface : AmiAgencyViewListener
	 ************************************************************************/

	@Override
	public void audioError() {
		// The engine stops now, but the reply waits until the cancel button is released, as in the
		// other deferred error callbacks.
		mAmiagency.doCancelPeldaTo();
		mCallback = new ErrorCallbackListener() {
			@Override
			public void callBack() {
				setResultData(RESULT_AUDIO_ERROR, null);
			}
		};
	}

	@Override
	public void clientError() {
		mAmiagency.doCancelPeldaTo();
		mCallback = new ErrorCallbackListener() {
			@Override
			public void callBack() {
				setResultData(RESULT_CLIENT_ERROR, null);
			}
		};
	}

	@Override
	public void libraryLoadFailed(Exception e) {
		mCallback = new ErrorCallbackListener() {
			@Override
			public void callBack() {
				// Unlike the deferred errors, this one runs immediately and finishes the activity,
				// calling setResult directly without the sentIntent guard.
				setResult(RESULT_LOAD_ERROR, null);
			}
		};
		mCallback.callBack();
		finish();
	}

	// AmiAgencyViewListener implementation
	@Override
	public void nbestResultAccepted(ArrayList<String> strings)
	{
		// When the count drops to 0, no utterance is still waiting, so the progress bar stops.
		mShouldProcessResult--;

		Log.d(DEBUG_LABEL, "nbestResultAccepted[" + mShouldProcessResult + "]");
		if (mShouldProcessResult == 0) {
			mProgressBar.stop();
		}

		if (strings != null && strings.size() > 0) {
			int count = strings.size();
			for (int i = 0; i < count; i++) {
				String result = strings.get(i);
				// Each candidate is decoded before delivery, in place in the given list.
				result = AmiRegwordEncode.decodeWritten(result);
				strings.set(i, result);
			}

			if (intentType_ == INTENT_FROM_YAHOO_SEARCH)
				setDataToYahooSearch(strings.get(0));
			if (intentType_ == INTENTTYPE_MASHROOM)
				setDataToMashroom(strings.get(0));
			// The final if/else sends every type except INTENT_AS_RECOGNIZER to setResultData as
			// well; that call returns at once when an earlier path has set sentIntent.
			if (intentType_ == INTENT_AS_RECOGNIZER) {
				setDataAsRecognizer(strings);
			}
			else {
				setResultData(RESULT_OK, strings);
			}
		}
		else {
			// An empty or null list defers a RESULT_NO_MATCH reply to the cancel button.
			mCallback = new ErrorCallbackListener() {
				@Override
				public void callBack() {
					setResultData(RESULT_NO_MATCH, null);
				}
			};
		}

		// A hidden cancel button marks an end request made while results were pending, by the
		// button or the timer. Once the last result arrives, accumulation is switched off and the
		// collected array is replied.
		if (mCancelButton.getVisibility() == View.GONE && mShouldProcessResult == 0) {
			mForceRecordingTime = 0;
			setResultData(RESULT_OK, mResultArray);
		}
	}

	@Override
	public void networkError() {
		mAmiagency.doCancelPeldaTo();
		mCallback = new ErrorCallbackListener() {
			@Override
			public void callBack() {
				setResultData(RESULT_NETWORK_ERROR, null);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LOGIN_REQUEST_CODE) {
			this.mLaunchLogin = false;
			// A successful login stamps today's date, saves the data in the background and applies
			// it. Any other outcome finishes the activity.
			if (resultCode == Activity.RESULT_OK) {
				mLoginData = (AmiLoginData) data.getParcelableExtra("com.peldato.login.EXTRA_LOGINDATA");
				updateLoginDate();
				saveLoginData();
				onChangeLoginData();
			} else {
				finish();
			}
		}
	}

	// fix screen orientation change
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// get backup status
		CharSequence prompt = mPromptView.getText();
		// Saves text and visibility state before re-inflating the layout, because setContentView
		// replaces every view object the fields point to.
		int cancelState = mCancelButton.getVisibility();
		int micState = mMicView.getVisibility();
		int textState = mUpdateText.getVisibility();

		// recreate layout and components.
		setContentView(R.layout.recognizerintent);
		mPromptView = (TextView) findViewById(R.id.promptTextView);
		mPromptView.setText(prompt);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		mCancelButton.setVisibility(cancelState);
		mMicView = (ImageView) findViewById(R.id.microphoneImage);
		mMicView.setVisibility(micState);
		mProgressBar = new AmiProgressBar(findViewById(R.id.progressbar));
		// The recreated progress bar always starts stopped, whatever the old one showed.
		mProgressBar.stop();
		mWaveView = (WaveView) findViewById(R.id.WaveView);
		mWaveView.setZOrderOnTop(true);
		mUpdateText = (TextView) findViewById(R.id.updateText);
		mUpdateText.setVisibility(textState);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(DEBUG_LABEL, "start of onCreate");

		super.onCreate(savedInstanceState);

		Context context = getApplicationContext();
		// Saved before replacing it, so MyUncaughtExceptionHandler can delegate and onPause can
		// restore it.
		mDefaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(context));

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recognizerintent);
		mPromptView = (TextView) findViewById(R.id.promptTextView);
		mWaveView = (WaveView) findViewById(R.id.WaveView);
		mWaveView.setZOrderOnTop(true);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		View microphoneImage = this.findViewById(R.id.microphoneImage);
		// The microphone image may be absent from the layout, so mMicView can stay null; run and
		// setupFinished check for that.
		if (microphoneImage != null) {
			mMicView = (ImageView) microphoneImage;

		}
		mUpdateText = (TextView) findViewById(R.id.updateText);
		mProgressBar = new AmiProgressBar(findViewById(R.id.progressbar));
		mProgressBar.show();
		// Must exist before checkIntentAction, which writes every setting into it.
		mAmiagency = new AmiAgencyViewController(this, this);

		// init get prompt Intent
		checkIntentAction();

		// Created after checkIntentAction and set to 0, meaning "no login data yet", until
		// loadLoginData or updateLoginDate changes it.
		mGotLoginDataTime = new Date();
		mGotLoginDataTime.setTime(0L);
		mMediaButtonIntentFilter = new IntentFilter("com.peldato.AmiMediaButtonIntentReceiver.ACTION_MEDIA_RECEIVER");
		// Noisy-audio broadcasts carry no command extra, so the receiver reads -1 and ignores
		// them.
		this.mMediaButtonIntentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
		this.mMediaButtonReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent) {
				int keyCode = intent.getIntExtra("com.peldato.AmiMediaButtonIntentReceiver.EXTRA_MEDIA_COMMAND", -1);
				if (keyCode < 0) {
					return;
				}

				// The four listed command codes all stop recognition; any other code does nothing.
				switch (keyCode) {
				default:
					break;
				case 79:
				case 85:
				case 126:
					RecognizerIntent.this.stop();
					break;
				case 86:
					RecognizerIntent.this.stop();
				}
			}
		};

		mCancelButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger release and returns true, so the button consumes every touch
				// event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					AmiAgencyViewController amiagent = RecognizerIntent.this.mAmiagency;

					// A deferred error reply takes priority over stopping recognition.
					if (mCallback != null) {
						mCallback.callBack();
						mCallback = null;
					}
					else {
						// Hiding the button while results are pending tells nbestResultAccepted to
						// reply once the last one arrives.
						if (mShouldProcessResult > 0) {
							mCancelButton.setVisibility(View.GONE);
						}

						// In forced mode 0 an ended utterance is cancelled and the activity
						// closes. Otherwise recognition pauses while results are pending and is
						// cancelled when none are; either way the activity stays open.
						if (amiagent.isUtteranceEnd()) {
							if (mForceRecordingTime == 0) {
								amiagent.cancelPeldaTo();
								finish();
								return true;
							}
							if (mShouldProcessResult > 0) {
								amiagent.pausePeldaTo();
							}
							else {
								amiagent.cancelPeldaTo();
							}
							return true;
						}
						else if (amiagent.isUtteranceStarted()) {
							// An utterance in progress is paused in forced mode 0 or when results
							// are pending, and cancelled otherwise, without finishing.
							if (mForceRecordingTime == 0) {
								amiagent.pausePeldaTo();
								return true;
							}

							if (mShouldProcessResult > 0) {
								amiagent.pausePeldaTo();
							}
							else {
								amiagent.cancelPeldaTo();
							}
							return true;
						}
						else {
							// With no utterance started, the engine is cancelled and the finish
							// below closes the activity.
							amiagent.cancelPeldaTo();
						}
					}
					finish();
				}
				return true;
			}
		});
	}


	@Override
	protected void onDestroy() {
		Log.v(DEBUG_LABEL, "onDestroy");

		// Cancels before super.onDestroy and releases the engine after it.
		mAmiagency.cancelPeldaTo();
		super.onDestroy();
		mAmiagency.releasePeldaTo();
		Log.v(DEBUG_LABEL, "end of onDestroy");
	}

	@Override
	protected void onPause() {
		Log.v(DEBUG_LABEL, "onPause");

		// Restores the previous handler so MyUncaughtExceptionHandler is active only while the
		// activity is in front.
		Thread.setDefaultUncaughtExceptionHandler(mDefaultUncaughtHandler);

		super.onPause();
		mWaveView.onPause();

		if (!this.mLaunchLogin) {
			this.mAmiagency.cancelPeldaTo();
		}

		// Pairs with the registerReceiver call in onResume.
		unregisterReceiver(mMediaButtonReceiver);
		if (mTimer != null) {
			// Drops a pending forced-recording callback; the next onResume posts a new one with
			// the full delay.
			mTimer.removeCallbacksAndMessages(null);
		}

		Log.d(DEBUG_LABEL, "end of onPause");
	}

	@Override
	protected void onResume() {
		Log.d(DEBUG_LABEL, "start of onResume");

		super.onResume();
		mWaveView.onResume();

		Log.d(DEBUG_LABEL, "autoShowLogin[" + this.mIsMushApp + "]");
		boolean launchLogin = false;
		if (this.mIsMushApp) {
			String[] dsrServerNames = this.mAmiagency.getDsrServerNames();
			String proxyServer = this.mAmiagency.getDsrServerName();

			try {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				// Segmenter post time comes from the user preference, defaulting to 2000.
				int postTime = sharedPreferences
						.getInt("key_seek_use_value", 2000);
				Log.d(DEBUG_LABEL, "postTime[" + postTime + "]");
				this.mAmiagency.setSegmenterParameter("postTime", postTime);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A missing first server name, proxy name or language model means setup has to come
			// from stored login data. loadLoginData then applies it through onChangeLoginData,
			// which also runs setupPeldaTo.
			if ((dsrServerNames == null) || (dsrServerNames[0].length() == 0)
					|| proxyServer.length() == 0
					|| RecognizerIntent.this.mLanguageModel.length() == 0) {
				loadLoginData();
				Calendar calendar = Calendar.getInstance();
				calendar.set(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DATE), 0, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				Calendar gotLogin = Calendar.getInstance();
				gotLogin.setTime(this.mGotLoginDataTime);
				gotLogin.set(Calendar.MILLISECOND, 0);
				// A zero timestamp (no stored data) opens the login screen. A timestamp from an
				// earlier day logs in again with the stored credentials. Data obtained today is
				// used as loaded.
				if (this.mGotLoginDataTime.getTime() == 0L) {
					launchLogin = true;
					launchLoginIntent();
				} else if (calendar.compareTo(gotLogin) != 0) {
					new AmiLogin(this, this)
							.Login(mLoginData.getUserId(), mLoginData.getPassword(), (mLoginData.mBookmarks == null ? false
									: true));
				}
			} else {
				RecognizerIntent.this.mAmiagency.setupPeldaTo(RecognizerIntent.this.mLanguageModel);
			}
		}
		else {
			this.mAmiagency.setupPeldaTo(RecognizerIntent.this.mLanguageModel);
		}

		this.mWaveView.startAnimation();
		// Resumes a paused recognizer only when no login screen was just launched and the
		// utterance has not ended.
		if ((this.mAmiagency != null) && (!launchLogin) && this.mAmiagency.isAlreadyPaused() &&
				(!RecognizerIntent.this.mAmiagency.isUtteranceEnd())) {
			this.mAmiagency.resumePeldaTo();
		}

		registerReceiver(this.mMediaButtonReceiver, this.mMediaButtonIntentFilter);
		if (mForceRecordingTime >= 0) {
			mTimer = new Handler();
			// After mForceRecordingTime milliseconds: if results are pending, hide the button and
			// pause so nbestResultAccepted can reply. Otherwise leave accumulate mode, clear
			// sentIntent and reply with the collected code and array.
			mTimer.postDelayed(new Runnable() {
				public void run() {
					if (mShouldProcessResult > 0) {
						mCancelButton.setVisibility(View.GONE);
						mAmiagency.pausePeldaTo();
					}
					else {
						mForceRecordingTime = 0;
						sentIntent = false;
						setResultData(mResultCode, mResultArray);
						finish();
					}
				}
			}, mForceRecordingTime);
		}

		Log.d(DEBUG_LABEL, "end of onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onUserLeaveHint() {
		Log.v(DEBUG_LABEL, "onUserLeaveHint");

		// Cancels unless the login screen caused the leave, then releases the engine either way.
		if ((this.mAmiagency != null) && (!mLaunchLogin)) {
			this.mAmiagency.cancelPeldaTo();
		}
		super.onUserLeaveHint();
		if (this.mAmiagency != null) {
			this.mAmiagency.releasePeldaTo();
		}
	}

	// AmiAgencyViewListener implementation
	@Override
	public void resultCanceled() {
		// In accumulate mode with collected text, a cancel delivers that text with the last result
		// code instead of RESULT_CANCELED.
		if (mForceRecordingTime > 0 && mResultArray != null && mResultArray.size() > 0) {
			mForceRecordingTime = 0;
			setResultData(mResultCode, mResultArray);
			return;
		}
		setResultData(RESULT_CANCELED, null);
	}

	@Override
	public void resultCreated() {

	}

	// AmiAgencyViewListener implementation
	@Override
	public void resultUpdate(ArrayList<String> strings)
	{
		// Reads the first candidate on the calling thread and posts the view update to the main
		// thread; the list must not be empty.
		String update = strings.get(0);

		mHandler.post(new Runnable() {
			public void run() {
				mPromptView.setVisibility(View.INVISIBLE);
				mUpdateText.setVisibility(View.VISIBLE);
				String text = update;
				// Removes every '|' character before display.
				text = text.replace("|", "");
				mUpdateText.setText(text);
			}
		});
	}

	// AmiAgencyViewListener implementation
	@Override
	public void resumeFinished(Exception e) {
		// The prompt changes only when resuming succeeded.
		if (e == null) {
			// change prompt text.
			mHandler.post(new Runnable() {
				public void run() {
					mPromptView.setText(R.string.recognizerintent_recordstart);
				}
			});
		}
	}

	@Override
	public void run()
	{
		// Posted by utteranceEnded: shows progress, hides the microphone and switches the prompt
		// to the recognition message.
		mProgressBar.show();
		if (mMicView != null) {
			mMicView.setVisibility(View.INVISIBLE);
		}
		mPromptView.setText(R.string.recognizerintent_recognition);
	}

	@Override
	public void serverError() {
		mAmiagency.doCancelPeldaTo();
		mCallback = new ErrorCallbackListener() {
			@Override
			public void callBack() {
				// Deferred like the other errors, but it calls setResult directly instead of
				// setResultData.
				setResult(RESULT_SERVER_ERROR, null);
			}
		};
	}

	@Override
	public void setupFinished() {
		mProgressBar.stop();
		if (mMicView != null) {
			mMicView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError(int messageId)
	{
		// mErrorShowing is never reset, so only the first error message is shown for the life of
		// the activity.
		if (!mErrorShowing) {
			mProgressBar.stop();

			TextView errorView = ((TextView) findViewById(R.id.promptTextView));
			errorView.setVisibility(View.VISIBLE);
			errorView.setText(messageId);
			mCancelButton.setText(getResources().getString(android.R.string.cancel));

			mErrorShowing = true;
		}
	}


	// AmiAgencyViewListener implementation
	@Override
	public void statusChanged(int infoType, String data) {

	}


	// AmiAgencyViewListener implementation
	@Override
	public void utteranceEnded()
	{
		// Posts this activity's run method to the main thread; in forced mode 0 the button also
		// changes back to a cancel label.
		mHandler.post(this);
		if (mForceRecordingTime == 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mCancelButton.setText(getResources().getString(
							android.R.string.cancel));
				}
			});
		}
	}

	// processing recoed maximum length.
	@Override
	public void utteranceOver() {
		// Reaching the maximum recording length replies RESULT_TIMEOUT.
		setResultData(RESULT_TIMEOUT, null);
	}

	@Override
	public void utteranceStarted()
	{


		// Counts the utterance as awaiting a result before updating the display.
		mShouldProcessResult++;

		mWaveView.setUtteranceActive(true);
		mHandler.post(new Runnable() {
			public void run() {
				mCancelButton
						.setText(getResources().getString(R.string.recognizerintent_btn_end));
			}
		});
	}

	// AmiAgencyViewListener implementation
	@Override
	public void utteranceTooLong() {
	}

	@Override
	public void utteranceTooLoud() {

	}

	// AmiAgencyViewListener implementation
	@Override
	public void volumeChanged(int level) {
		// Scales the level by 32767: 32767 gives 1.0 and 16384 gives about 0.5.
		mWaveView.setVolume(level / 32767.0F);
	}

	@Override
	public boolean handleResultAccepted(String result,
										String reading, String timeTag, String tagList,
										String grammarFileName, String recognizedResult) {
		return false;
	}

	@Override
	public boolean handleResultRejected(int errorCode) {
		return false;
	}

	@Override
	public void aferLogin(JSONObject result, final String deviceId) {
		// Handles the login reply on the main thread.
		mHandler.post(new Runnable() {
			public void run() {
				// A null reply shows a connection error and opens the login screen.
				if (result == null) {
					String error = RecognizerIntent.this.getResources().getString(R.string.err_cant_connect);
					Toast.makeText(RecognizerIntent.this, error, Toast.LENGTH_LONG).show();
					RecognizerIntent.this.launchLoginIntent();
				} else {
					// With no "Error" key, login data is rebuilt from the reply. The stored user
					// id and password are carried over, the new device id is added, and the date
					// is stamped and saved.
					if (result.isNull("Error")) {
						String userId = RecognizerIntent.this.mLoginData.getUserId();
						String password = RecognizerIntent.this.mLoginData.getPassword();
						RecognizerIntent.this.mLoginData = new AmiLoginData(result);
						RecognizerIntent.this.mLoginData.setUserId(userId);
						RecognizerIntent.this.mLoginData.setPassword(password);
						RecognizerIntent.this.mLoginData.setDeviceId(deviceId);
						RecognizerIntent.this.updateLoginDate();
						RecognizerIntent.this.saveLoginData();
					} else {
						String errorMessage = null;
						try {
							// If reading the message fails, the toast is shown with a null message
							// before the login screen opens.
							errorMessage = result.getString("Error");
						} catch (JSONException localJSONException) {
						}
						Toast.makeText(RecognizerIntent.this, errorMessage, Toast.LENGTH_LONG).show();
						RecognizerIntent.this.launchLoginIntent();
					}
				}
			}
		});
	}

}
