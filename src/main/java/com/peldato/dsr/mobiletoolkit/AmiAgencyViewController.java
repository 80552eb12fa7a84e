/*
 * Runs one speech recognition session on Android. It configures an IOperator engine and connects
 * it to recognition servers on a background connectThread. A RecorderThread reads microphone,
 * stream or Bluetooth audio and feeds it to the operator. Operator callbacks are passed on to the
 * listener, which is wrapped in AmiAgencySmartListener. The usual order is setupPeldaTo, then
 * resumePeldaTo to start both threads, then pausePeldaTo, cancelPeldaTo or releasePeldaTo to stop
 * them. The caller's thread, both worker threads and the operator callbacks all share flags such
 * as mErrorOcurred and mDisconnect, the utterance timestamps and the recording file. Accepted or
 * rejected results are stored, the terminal id and utterance tag are saved to a private file, and
 * the recording may be passed to a FeedbackServerSender thread.
 */
package com.peldato.dsr.mobiletoolkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;

import com.peldato.dsr.client.IOperator;
import com.peldato.dsr.client.IOperatorListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.prideno.android.network.ServerAddress;

/**
 * 音声認識ツールキットの外部公開用エージェントビュー制御クラス<br>
 * 発話から認識結果の取得までの通知を AmiAgencyViewListener へ送ります。<br>
 * リスナーは AmiAgencySmartListener で包んで使用します。<br>
 */
public class AmiAgencyViewController implements AudioRecord.OnRecordPositionUpdateListener, IOperatorListener, MediaPlayer.OnCompletionListener
{
	private static final String DEBUG_LABEL = "AmiAgencyViewController"; 
	/**
	 * setServers keeps a server name only when every character of it is in this set, so a name
	 * containing a space or any non-ASCII character is skipped.
	 */
	private static final String URL_CHECKER = "^[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+$";
	
	public static final String VERSION = "%ver=1.0%";
	
	/**
	 * setupPeldaTo maps this choice to the FeatureFrame.Enabled and Speex.Enabled properties.
	 * RAWDATA sets both to "0", and an unknown value is treated like SPEEX.
	 */
	public static final int SENDAUDIOTYPE_FEATUREFRAME = 0;
	public static final int SENDAUDIOTYPE_SPEEX = 1;
	public static final int SENDAUDIOTYPE_RAWDATA = 2;
	/**
	 * In resultAccepted, PARSE mode adds every parsed N-best entry after the best result, while
	 * NOPARSE mode adds the raw recognizedResult string unchanged.
	 */
	public static final int PARSEMODE_PARSE_RESULT = 0;			// 認識結果解析後設定
	public static final int PARSEMODE_NOPARSE_RESULT = 1;		// 認識結果解析前設定
	/**
	 * BEEP plays a sound at half the maximum music volume both on resume and at utterance end. Any
	 * other non-zero value vibrates for 200 ms, and only on resume.
	 */
	public static final int START_ACTION_NONE = 0;
	public static final int START_ACTION_BEEP = 1;
	public static final int START_ACTION_VIBRATE = 2;
	
	// 音声セグメンタへ渡すパラメータ用キー
	public static final String SEGMENTER_PARAMETER_THRESHOLD	= "threshold";				// 音声区間開始判定閾値
	public static final String SEGMENTER_PARAMETER_PRETIME		= "preTime";					// 冒頭マージン長
	public static final String SEGMENTER_PARAMETER_POSTTIME 	= "postTime";					// 文終端マージン長
	public static final String SEGMENTER_PARAMETER_PREFORCEDTIME	= "preForcedTime";		// 強制発話終端タイマ長(開始時)
	public static final String SEGMENTER_PARAMETER_POSTFORCEDTIME = "postForcedTime";		// 強制発話終端タイマ長(終了時)
	public static final String SEGMENTER_PARAMETER_VOLUMEMODE	= "volumeMode";				// 音声パワー計算方法
	
	
	/**
	 * These single-server names are used only while setServers has never been called (mHostnames
	 * is null), and buildConnectionList reads them.
	 */
	@Deprecated
	private String mHostname = "";
	@Deprecated
	private String mHostname2 = "";
	private boolean mSSLEnable = false;
	@Deprecated
	private String mHttpServername = "";
	@Deprecated
	private String mHttpServername2 = "";
	/**
	 * Holds at most two {DSR host, HTTP server} pairs. Each legacy setter sets it to null so
	 * setServerNameProperty rebuilds it, and parseConnectedMessage searches it to find mPairIndex.
	 */
	private ArrayList<String[]> mConnectionList;
	private int mConnectionTryCount = 0;
	/**
	 * Holds the index of the connected server inside mHostnames, or the list index when no array
	 * was given. It starts at the initPosition passed to setServers.
	 */
	private int mPairIndex = 0;
	private Context mContext;
	private String mProfileId = "";
	/**
	 * mBaseSamplingRate is the rate the caller asked for. resumePeldaTo copies it back into
	 * mSamplingRate, and lowers mSamplingRate to 8000 while a Bluetooth SCO link is used.
	 */
	private int mSamplingRate = 16000;
	private int mBaseSamplingRate = 16000;
	private AmiSegmenter	mAmiSegmenter;
	private String mFeedbackServer = ServerAddress.of("http://203.0.113.10/cgi-bin/upload_mt.php");
	private String mProxyServer = "";
	private RecorderThread    mRecorderThread = null;
	private connectThread	  mConnectThread;
	private String mGrammars;
	private String mResource = "";
	/**
	 * Set on STATUS_UTTERANCE_ENDED and cleared on utterance start and in createRecordingFile.
	 * cancelPeldaTo uses it to choose between RECOGNITION_CANCEL and INPUT_CANCEL.
	 */
	private boolean mIsUtteranceEnd = false;
	/**
	 * mCurrentRecorded is open only while the recorder thread writes frames to it.
	 * mCurrentRecordedFile keeps the path after the file is closed, so sendFeedback can hand it
	 * over or delete it.
	 */
	private RandomAccessFile mCurrentRecorded;
	private File mCurrentRecordedFile;
	//SDK情報
	private String mAppinfo = "";
	private String mAppname = "";
	private String mAppversion = "";
	/**
	 * The current tag comes from the server result in getUtteranceId. The previous tag is loaded
	 * from local data and is the fallback in getCurrentUtteranceTag.
	 */
	private String mCurrentUtteranceTag = "";
	private String mPreviousUtteranceTag = "";
	
	//発話開始、終了アクション
	private int mStartAction = START_ACTION_NONE;
	private MediaPlayer mMpStart;
	private MediaPlayer mMpEnd;
	/**
	 * Ringer mode and music volume are saved just before a beep and restored by onCompletion when
	 * either player finishes.
	 */
	private int mRingtoneMode;
	private int mCurrentVolume;
    private AudioManager mAudioManager; 
	
	/** 録音開始時刻 */
	private long mStartRecordingTime = 0;
	/** 発話開始時刻(VAD) */
	private long mStartUtteranceTime = 0;
	/** 発話終了時刻(VAD) */
	private long mEndUtteranseTime = 0;
	/** 認識結果取得時刻 */
	private long mGotResponseTime = 0;
	/** タイムアウト時間(ミリ秒) */
	private long mInputTimeout = 5000;
	/** タイムアウト時間の既定値と設定可能範囲(ミリ秒) */
	private static final long INPUT_TIMEOUT = 5000;
	/**
	 * setInputTimeout clamps the caller's value into this range, so the no-input cancel in
	 * onPeriodicNotification fires after 3 to 15 seconds.
	 */
	private static final long INPUT_TIMEOUT_MINIMUM = 3000;
	private static final long INPUT_TIMEOUT_MAXIMUM = 15000;
	
	//サービス情報
	private boolean mDictationEnable = true;
	private boolean mEnableSegmenter = true;
	/**
	 * A value of 0 means no limit. The connect thread fills it from "maxTime=" in the segmenter
	 * properties, and only when the segmenter is disabled.
	 */
	private int mMaxTime;
	private String mFilename = null;
	private String mModelType;
	private String mTerminalId  = null;
	private int mNoseLevel = 0;
	private IOperator mOperator;
	private AmiAgencySmartListener mAgencyViewListener;
	/**
	 * Both handlers are built in the constructor's thread and post to that thread's Looper. Errors
	 * and server callbacks raised on worker threads therefore reach the listener there.
	 */
	private Handler mErrorHandler = new Handler();
	private Handler mDsrCallHandler = new Handler();
	/**
	 * mSendFeedback is the caller's switch. mSentFeedback makes sendFeedback act at most once
	 * between two resumePeldaTo calls, because it is set even when nothing is sent.
	 */
	private boolean mSendFeedback = false;
	private boolean mSentFeedback = false;
	private String mRecognitionResult;
	private String mRecognitionRawResult;
	private String mTimeTag;
	private ArrayList<String> mResultTag;
	private String mResultGrammar;
	private boolean mFeedbackSynchronous = false;
	private String mSessionExtension;
	private int mResultParseMode;
	private int mConnectFailCount;
	/**
	 * When true, recording stops at utterance end and sendFeedback runs. When false, the recorder
	 * only receives RecognizePause calls and sendFeedback does nothing.
	 */
	private boolean mPauseRecognizerOnRecognition = true;
	private boolean mFinishRecord;
	private String mServiceId = "";
	private String mServicePassword = "";
	/**
	 * A new latch is created for each recording. The recorder thread counts it down after closing
	 * the recorder and file, and pausePeldaTo waits on it.
	 */
	private CountDownLatch mRecorderSemaphore = new CountDownLatch(1);
	private boolean mErrorOcurred = false;
	/**
	 * Set once this class has disconnected the operator, so a later disconnect is not repeated.
	 * setupPeldaTo resets it for the new operator.
	 */
	private boolean mDisconnect;
	/**
	 * Sent as Connector.Timeout only when it is at least 1000 and not exactly 100000. Otherwise,
	 * including the default 0, the operator keeps its own value.
	 */
	private int mConnectorTimeout;
	/**
	 * Filled by setServers. When non-null, these arrays take the place of the legacy names in
	 * setServerNameProperty.
	 */
	private String[] mHostnames = null;
	private String[] mHttpServernames = null;
	/**
	 * recordInit loads this class by reflection. It must implement AmiAudioRecordIf and have a
	 * public constructor taking an int sampling rate.
	 */
	private String mAudioRecordClassName;
	private boolean mEnableBluetoothInput = false;
	private BluetoothHelper mBluetoothHelper;
	private static final String mDebugTagDsrSvr = "DSR_SERVER";
	private static final String mDebugTagFeedbackSvr = "FEEDBACK_SERVER";
	private static final String mDebugTagKnockSvr = "KNOCK_SERVER";
	private static final String mDebugTxtFile = "debug.txt";
	private static final String mDebugTxtPath = "/AmiAgencyViewController/debug/";
	private static final String mLocalDataFile = "AmiAgencyViewController.dat";
	private static final String mTerminalIdFile = "terminalid.txt";
	private int mSendAudioType = SENDAUDIOTYPE_SPEEX;
	
	private boolean mConnectWithYahoo;

	/**
	 * Connects to a Bluetooth headset's SCO audio. Once that audio is up and no recorder thread
	 * exists, it starts recording; losing the audio reports an audio error.
	 */
	private static class BluetoothHelper extends BluetoothHeadsetUtils
	{
		static WeakReference<AmiAgencyViewController> mAgencyViewController;
		
		public BluetoothHelper(Context c, AmiAgencyViewController avc)
		{
			super(c);
			mAgencyViewController = new WeakReference<AmiAgencyViewController>(avc);
		}

		@Override
		public void onScoAudioConnected()
		{
			AmiAgencyViewController avc = mAgencyViewController.get();
			// resumePeldaTo skips startRecord when a helper exists, so in the Bluetooth case
			// recording starts only here, after the SCO link is ready.
			if( null == avc.mRecorderThread)
			{
				avc.startRecord(null);
			}
		}

		@Override
		public void onScoAudioDisconnected()
		{
			AmiAgencyViewController avc = mAgencyViewController.get();
			avc.showAudioError();
		}

		@Override
		public void onHeadsetConnected()
		{
		}

		@Override
		public void onHeadsetDisconnected()
		{
		}
	}
	
	/**
	 * In the model name, each URL-reserved character and each space becomes '_' (for example
	 * "Model X/2" becomes "Model_X_2"). The result is the model type for the segmenter.
	 */
	public AmiAgencyViewController(Context context, AmiAgencyViewListener listener)
	{
		mContext = context;
		mAgencyViewListener = new AmiAgencySmartListener(listener);
		mModelType = Build.MODEL.replaceAll("[;/?:@&=+$, ]", "_");
		mAmiSegmenter	= new AmiSegmenter (context, mModelType);
	}

	/**
	 * Serialises profile words for the setProfileWords command. Only the first entry of each map
	 * is used: its value is encoded as the written form and its key is the word type. Two maps
	 * give "R1 T1 |R2 T2 ", and an empty map throws NoSuchElementException.
	 */
	private String DataToString(List<HashMap<String, String>> profileWords) 
	{
		StringBuilder builder = new StringBuilder();
		String del = "";
		for( HashMap<String, String> hashMap: profileWords )
		{
			Map.Entry<String, String> entry = hashMap.entrySet().iterator().next();
			
			// 認識結果単語
			String reading = entry.getValue();
			reading = AmiRegwordEncode.encodeWritten(reading);
			builder.append(del);
			builder.append(reading);
			builder.append(" ");
			
			// 単語品詞
			String wordType = entry.getKey();
			builder.append(wordType);
			builder.append(" ");

			// 区切り
			del = "|";
		}
		return builder.toString();
	}

	/**
	 * Builds pairs from the legacy names. With two HTTP servers each DSR host gets its own server,
	 * with one HTTP server both hosts share it, and with none the HTTP slot is null. The second
	 * pair is added only when mHostname2 is non-empty.
	 */
	private void buildConnectionList() 
	{
		mConnectionList = new ArrayList<String[]>();
		mConnectionTryCount = 0;
		if( mHttpServername2 != null && mHttpServername2.length() != 0
			&& mHttpServername != null && mHttpServername.length() != 0)
		{
			// DSR_HTTP_SRVは２つあり both
			{
				String[] pair = {mHostname, mHttpServername};
				mConnectionList.add(pair);
			}
			{
				String[] pair = {mHostname2, mHttpServername2};
				if(null != mHostname2 && mHostname2.length() > 0)
					mConnectionList.add(pair);
			}
		} 
		else if( mHttpServername != null && mHttpServername.length() != 0 )
		{
			// DSR_HTTP_SRVは1つあり both
			{
				String[] pair = {mHostname, mHttpServername};
				mConnectionList.add(pair);
			}
			{
				String[] pair = {mHostname2, mHttpServername};
				if(null != mHostname2 && mHostname2.length() > 0)
					mConnectionList.add(pair);
			}
		} 
		else 
		{
			// DSR_HTTP_SRV は存在しないので DSR_SRVだけをつかう
			{
				String[] pair = {mHostname, null};
				mConnectionList.add(pair);
			}
			{
				String[] pair = {mHostname2, null};
				if(null != mHostname2 && mHostname2.length() > 0)
					mConnectionList.add(pair);
			}
		}
	}
	
	/**
	 * Resets the per-utterance timestamps and opens the file that raw audio will be written to.
	 * This is a temporary ".adc" file in the cache directory, named after the start time, unless
	 * setRecordFile gave a path. On IOException mCurrentRecorded keeps its old value, and the
	 * recorder writes only when it is non-null.
	 */
	@SuppressLint("SimpleDateFormat")
	private void createRecordingFile()
	{
		mStartUtteranceTime = mEndUtteranseTime = mGotResponseTime = 0;
		mStartRecordingTime = Calendar.getInstance().getTimeInMillis();
		mIsUtteranceEnd = false;
		try 
		{
			if( null == mFilename || mFilename.length() <= 0) 
			{
				@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMdd_HHmmssSSS");				
				mCurrentRecordedFile =  File.createTempFile(sdf.format(new Date(mStartRecordingTime)) , ".adc", mContext.getCacheDir());
			}	
			else
				mCurrentRecordedFile = new  File(mFilename);
			mCurrentRecorded= new RandomAccessFile(mCurrentRecordedFile,"rw");
		}
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * Carries a string resource id to listener.showError. showError posts it to mErrorHandler so
	 * the listener is called on that handler's thread, not on a worker thread.
	 */
	protected class errMsgHandler implements Runnable
	{
		private int mResId;
		
		public errMsgHandler(int res)
		{
			mResId = res;
		}
		
		@Override
		public void run()
		{
			mAgencyViewListener.showError(mResId);
		}
	}
   
	private void showError(int res)
	{
		mErrorHandler.post(new errMsgHandler(res));
	}
	
	/**
	 * Reads audio frames in a loop and feeds each one to the operator, the volume callback and the
	 * recording file. It runs until pause() sets mExit, a time limit passes, a read fails, or
	 * input stalls.
	 */
	protected class RecorderThread extends Thread
	{
		public static final int RECORDING = 1;
		public static final int STOPPED = 2;
		private AmiAudioRecordIf mRecorder;
		private byte[] mInputBuffer;
		private boolean mExit = false;
		/**
		 * recordInit replaces this with the recorder's minimum buffer size, and every read then
		 * asks for that many bytes.
		 */
		private int mFrameSizeInBytes = 16*160;
		private AudioRecord.OnRecordPositionUpdateListener mListener;
		public IOperator mOperator; 

		/**
		 * Estimates the level when the segmenter is off. It reads 100 little-endian 16-bit
		 * samples, one every 4 bytes across the first 400 bytes, and sums their absolute values
		 * before dividing by 20. If every sampled value is 1000, the sum is 100000 and the result
		 * is 5000. The buffer must hold at least 400 bytes.
		 */
		private int calcAvg(byte[] data)
		{
			short pwt = 0;
			long pwr = 0;
			int pt;
			
			// フレームの平均レベルを算出(連続WAVデータを想定)
			for (pt = 0; pt < 400; pt += 4)
			{
				pwt = (short) (data[pt] & 0xff | (data[pt+1] << 8));
				pwr += Math.abs(pwt);
			}
			return (int) pwr / 20;
		}

		/**
		 * Chooses the audio source: a given stream is read by AmiAdcReader; otherwise the
		 * configured class or AmiAudioRecord records at mSamplingRate. It returns false when
		 * reflection fails, the buffer size is not positive, or setting the notification period
		 * throws, and in that last case it also reports the exception through resumeFinished.
		 */
		private boolean recordInit(InputStream stream) 
		{
			boolean bResult = true;
			if( null == stream )
			{
				if ( null == mAudioRecordClassName )
				{
					mRecorder = new AmiAudioRecord(mSamplingRate);
				}
				else
				{
					Class<AmiAudioRecordIf> audioRecord;
					try
					{
						// The cast is unchecked. Any reflection failure, such as a missing class
						// or a missing int constructor, makes init return false, and startRecord
						// then returns false.
						audioRecord = (Class<AmiAudioRecordIf>)Class.forName(mAudioRecordClassName);
						Constructor<AmiAudioRecordIf> constructor = audioRecord.getConstructor(int.class);
						mRecorder = constructor.newInstance(mSamplingRate);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return false;
					}					
				}
			}
			else
			{
				mRecorder = new AmiAdcReader(stream);
			}
			
			int minBufferSize = mRecorder.getMinBufferSize();
			mFrameSizeInBytes = minBufferSize;  
			if( minBufferSize <= 0 ) 
				return false;
			mInputBuffer = new byte[minBufferSize];
			try
			{
				// 通知間隔をバッファサイズの半分に設定
				int period = minBufferSize >> 1;
				// The period is half the buffer value, for example 1280 for a 2560 buffer, so
				// onPeriodicNotification runs about twice per buffer when the recorder supports
				// it.
				mRecorder.setPositionNotificationPeriod(period);
			}
			catch (IllegalStateException e)
			{
				mAgencyViewListener.resumeFinished(e);
				bResult = false;
			}
			mRecorder.setRecordPositionUpdateListener(mListener);
			return bResult;
		}
		
		@TargetApi(Build.VERSION_CODES.FROYO)
		public void run()
		{
			// Read before the try block so the finally block can check API level 8 before stopping
			// the Bluetooth helper.
			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			try
			{
				// 録音スレッドの優先度を上げる
	            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				Log.d(DEBUG_LABEL, "IOperator [" + this.mOperator + "]");		
				// The segmenter model is loaded and the operator's feed resumed before
				// resumeFinished and startRecording, so the first frame read already has somewhere
				// to go.
				mAmiSegmenter.LoadGmm(mOperator, mSamplingRate);		// Segmenterのモデルロード
				mOperator.feedDataResume(1, mEnableSegmenter);   // セグメンタを使うか否か

				mAgencyViewListener.resumeFinished(null);
				// 録音開始
				mRecorder.startRecording();
		
				int size;
				long timestamp = System.currentTimeMillis();
				while(!mExit)
				{
					//時間制限による録音停止
					if(!mEnableSegmenter && mMaxTime != 0 && System.currentTimeMillis() - mStartRecordingTime > mMaxTime ) {
						Log.d(DEBUG_LABEL, "maxTime stop Recording");
						break;
					}
					// A read of 0 bytes does not update timestamp. After more than 1000 ms of
					// empty reads the loop reports an audio error and stops; a negative size ends
					// it at once.
					size = mRecorder.read(mInputBuffer, 0, mFrameSizeInBytes);
					if(size == 0)
					{
						if(System.currentTimeMillis() - timestamp > 1000)
						{
							showError(R.string.recognizerintent_err_audio);
							break;
						}
						continue;
					}
					else if(size < 0)
					{
						break;
					}
					timestamp = System.currentTimeMillis();

					// Every non-empty frame goes to the operator first. The volume then comes from
					// the operator when the segmenter is on, or from calcAvg otherwise.
					mOperator.feedData(mInputBuffer, size, IOperator.DATATYPE_LSB);
					
					int noise;
					if(mEnableSegmenter){
						noise = mOperator.getVolume();
					} else {
						noise = calcAvg(mInputBuffer);
					}
					
					mAgencyViewListener.volumeChanged(noise);
					if(null != mCurrentRecorded)
					{ 
						try
						{
							mCurrentRecorded.write(mInputBuffer);
						} 
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
	            // After the loop, the operator's feed is paused, -1 tells the listener that level
	            // updates have ended, and the recorder and file are closed before waiters are
	            // released.
	            mOperator.feedDataPause();
	            
				mAgencyViewListener.volumeChanged(-1);
				mRecorder.stop();
				mRecorder.release();

				if(null != mCurrentRecorded)
					try
					{
						mCurrentRecorded.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				mCurrentRecorded = null;
				
				// Counting down after the file is closed means a pausePeldaTo caller that was
				// waiting sees a complete recording.
				mRecorderSemaphore.countDown();
				mFinishRecord = true;
				Log.d(DEBUG_LABEL, "notifyAll()");
				mRecorder = null;
			}
			catch (IllegalStateException e)
			{
				// On failure, the error is shown on the handler thread, mRecorderThread is cleared
				// so a new recording can start, and the listener's audioError or clientError is
				// called.
				e.printStackTrace();
				showError(R.string.recognizerintent_err_audio);
				mRecorderThread = null;
				mAgencyViewListener.audioError();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				showError(R.string.recognizerintent_err_client);
				mRecorderThread = null;
				mAgencyViewListener.clientError();
			}
			finally
			{
				// The normal path has already set mRecorder and mCurrentRecorded to null, so this
				// cleanup runs only after an exception. An IllegalStateException from stop is
				// ignored because recording may never have started.
				if( null != mRecorder )
				{
					try
					{
						mRecorder.stop();
					}
					catch (IllegalStateException e)
					{
					}
					mRecorder.release();
					mRecorder = null;
				}
				if( null != mCurrentRecorded )
				{
					try
					{
						mCurrentRecorded.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					mCurrentRecorded = null;
				}

				// Bluetooth stop
				if (!mConnectWithYahoo && sdkVersion >= 8 ) {
					// The helper is stopped and dropped when recording ends, so the next
					// resumePeldaTo builds a new one. A SecurityException from missing permissions
					// is ignored.
					try {
						if(mEnableBluetoothInput && null != mBluetoothHelper) {
							mBluetoothHelper.stop();
							mBluetoothHelper = null;
						}
					} catch (SecurityException e) {
					}					
				}
				
			}
		}

		/**
		 * The listener given here, the controller in startRecord, is attached to the recorder in
		 * recordInit to receive position notifications.
		 */
		public RecorderThread(IOperator operator, AudioRecord.OnRecordPositionUpdateListener listener)
		{
			Log.d(DEBUG_LABEL, "IOperator [" + operator + "]");		
			mOperator = operator;
			mListener = listener;
		}
		
		public boolean init(InputStream stream)
		{
			if( recordInit(stream) )
			{
				return true;
			}
			else
				return false;
		}
		
		/**
		 * Only logs the requested state; recording carries on unchanged.
		 */
		public void RecognizePause(boolean isPause)
		{
			{
				Log.d(DEBUG_LABEL, "RecognizePause[" + isPause + "]");
			}
		}
		
		public boolean isRecognitionStarted()
		{
			return true;
		}
		
		/**
		 * True once pause was requested, after the recorder has been released, or while the
		 * recorder reports the stopped state.
		 */
		public boolean isPaused()
		{
			return mExit || null == mRecorder || AudioRecord.RECORDSTATE_STOPPED == mRecorder.getRecordingState();
		}
		
		public int getRecordingState()
		{
			return (AudioRecord.RECORDSTATE_RECORDING == mRecorder.getRecordingState() ? RECORDING : STOPPED );
		}
		
		/**
		 * Only sets the flag. The loop leaves after its current read, so a caller that needs the
		 * thread finished must wait on mRecorderSemaphore, as pausePeldaTo does.
		 */
		public void pause()
		{
			mExit = true;
		}
	};
	
	/**
	 * Connects the operator in the background so recording can start without waiting for the
	 * network. It reports a failed connection, and it reads the maximum recording time when the
	 * segmenter is off.
	 */
	protected class connectThread extends Thread
	{
		private IOperator mOperator;
		public connectThread(IOperator operator)
		{
			mOperator = operator;
		}
		
		public void run()
		{
			// 接続
			if ( null != mOperator )
			{
				Log.d(DEBUG_LABEL, "mConnectThread [" + mOperator.getProperty("Connector.DSRServerName") + "]");
				
				// The language resource parameter is the grammar list plus "-" and the resource
				// name; see makeLanguageResourceParam.
				String param = makeLanguageResourceParam();
				Log.d(DEBUG_LABEL, "grammars[" + param + "]");
				mOperator.setProperty("Recorder.SamplesPerSec", Integer.toString(mSamplingRate));
				int connect = mOperator.connect(param);
				Log.d(DEBUG_LABEL, "mConnectThread connect end[" + connect + "]");		
				Log.d(DEBUG_LABEL, "mOperator isConnecting[" + mOperator.isConnecting() + "]");		
				// Any return value other than 40 is handled as a failed connection.
				if(40 != connect)
				{
					// Setting mErrorOcurred ends startRecord's wait loop and makes it return
					// false, so no recorder thread starts after a failed connect.
					mErrorOcurred = true;
					sendFeedback("DISCONNECT");				
					showError(R.string.recognizerintent_err_network);
					mDsrCallHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAgencyViewListener.serverError();
						}
					});
				}
				else if (!mEnableSegmenter) // セグメンター無効時のみ最大録音時間を取得
				{
					// 最大録音時間の設定
					String segPro = getSegmenterProperties();
					// For example, properties containing "maxTime=8000" set an 8000 ms limit. If
					// more than 8000 ms have already passed since recording began, recording stops
					// at once through pausePeldaTo.
					Pattern pattern = Pattern.compile("maxTime=(\\d+)");
					Matcher patternMatched = pattern.matcher(segPro);
	
					if(patternMatched.find()) {
						Log.d(DEBUG_LABEL, "maxTime[" + patternMatched.group(1) + "]");
						mMaxTime = Integer.parseInt(patternMatched.group(1));
						Log.d(DEBUG_LABEL, "difference time[" + (System.currentTimeMillis() - mStartRecordingTime) + "]");
			
						if(System.currentTimeMillis() - mStartRecordingTime > mMaxTime) {
							pausePeldaTo();				
							Log.d(DEBUG_LABEL, "Already the maxTime, call pausePeldaTo()");
						}
					}					
				}
				
				Log.d(DEBUG_LABEL, "mConnectThread connect end");
				// Clearing the field tells startRecord's wait loop that connecting has finished;
				// resumePeldaTo instead joins a copy of the reference.
				mConnectThread = null;
			}
		}
	};
	
	/**
	 * Polls every 10 ms while the connect thread exists, the operator is neither connecting nor
	 * connected, and no error is set. It returns false after an error; otherwise it creates the
	 * latch, thread and file and starts the thread only when init succeeds.
	 */
	private boolean startRecord(InputStream stream)
	{
		try
		{
			while( !mErrorOcurred && null != mConnectThread && !mOperator.isConnecting() && !mOperator.isConnected() )
				Thread.sleep(10);
		}
		catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}
		if(mErrorOcurred)
			return false;
		
		// A fresh latch is needed for each recording, because an earlier latch already counted
		// down would let pausePeldaTo pass without waiting.
		mRecorderSemaphore = new CountDownLatch(1);
		mRecorderThread = new RecorderThread(mOperator, this);
		
		createRecordingFile();
		boolean result = true;
		result = mRecorderThread.init(stream);
		Log.d(DEBUG_LABEL, "mRecorder.init[" + result + "]");
		if( result )
			mRecorderThread.start();
		
		return result;
	}
	
	private void showAudioError()
	{
		// Notify error and audio error
		showError(R.string.recognizerintent_err_audio);
		mAgencyViewListener.audioError();
	}
	
	public void resetPeldaTo()
	{
	}
	
	/**
	 * セッションをキャンセルします。
	 * @return なし
	 */
	public void cancelPeldaTo()
	{
		// Stops recording and disconnects first, then sends feedback chosen by whether the
		// utterance had ended, and finally notifies resultCanceled.
		Log.d(DEBUG_LABEL, "cancelPeldaTo()");
		doCancelPeldaTo();
		if( null != mOperator )
		{
			if ( isUtteranceEnd() )
			{
				sendFeedback("RECOGNITION_CANCEL");
			}
			else
			{
				sendFeedback("INPUT_CANCEL");
			}
		}
		mAgencyViewListener.resultCanceled();
	}
	
	/**
	 * セッションのキャンセルを要求します。録音を停止し、接続中であれば切断します。
	 * @return なし
	 */
	public void doCancelPeldaTo()
	{
		// Disconnects only when connected and not already disconnected, or while still connecting.
		// It removes the operator listener so no further status arrives, and it stamps
		// mGotResponseTime at cancel time.
		Log.d(DEBUG_LABEL, "doCancelPeldaTo()");
		if(null != mRecorderThread)
		{
			pausePeldaTo();
		}
		
		if( null != mOperator )
		{
			Log.d(DEBUG_LABEL, "mDisconnect[" + String.valueOf(mDisconnect)+ "]");
			Log.d(DEBUG_LABEL, "mOperator.isConnecting[" + String.valueOf(mOperator.isConnecting())+ "]");
			Log.d(DEBUG_LABEL, "mOperator.isConnected[" + String.valueOf(mOperator.isConnected())+ "]");
			if( (!mDisconnect && mOperator.isConnected()) || mOperator.isConnecting() )
			{
				mDisconnect  = true;
				mOperator.disconnect();
				Log.d(DEBUG_LABEL, "mOperator.disconnect");
				mOperator.setOperatorListener(null);
				mErrorOcurred = false;
			}
		}
		mGotResponseTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * 起動時に設定されるプロファイルを変更します。<br>
	 * @param profileId 変更したいプロファイルID
	 * @return なし
	 */
	public void setProfileId(String profileId)
	{
		// A null id is stored as "". setupPeldaTo sends the stored id as Session.ProfileId.
		if ( null == profileId)
			mProfileId = "";
		else
			mProfileId = profileId;
	}

	/**
	 * AmiVoiceエンジンの初期化をします。
	 * 
	 * 
	 * @param resource	リソース名
	 * @return なし
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void setupPeldaTo(String resource)
	{
		//debug.txt読み込み
		loadDebugData();
		//LocalDataの読み込み
		loadLocalData();
		
		// Debug and local data are read first because they may change mHostname, mFeedbackServer
		// and mTerminalId, which the properties below use. The old players and operator are then
		// released and a new operator is created; if that fails, libraryLoadFailed is called, but
		// mAudioManager and setupFinished are still set.
		if( null != mMpStart )
			mMpStart.release();
		if( null != mMpEnd )
			mMpEnd.release();
		mMpStart = mMpEnd = null;
		if( null != mOperator )
		{
			if( !mDisconnect && mOperator.isConnected() )
				mOperator.disconnect();
			mOperator.release();
			mOperator = null;
		}
		
		try
		{
			mOperator = IOperator.createOperator();
		} 
		catch ( UnsatisfiedLinkError e )
		{
			e.printStackTrace();
		}
		catch ( IllegalArgumentException e )
		{
			e.printStackTrace();
		}
		if( null == mOperator)
		{
	        mAgencyViewListener.libraryLoadFailed(new java.lang.ClassNotFoundException("IOperator is not found."));
		}
		else
		{
			Log.d(DEBUG_LABEL, "mOperator.setOperatorListener mOperator[" + mOperator + "]");		
			mOperator.setOperatorListener(this);
			Log.d(DEBUG_LABEL, "end mOperator.setOperatorListener");		
			mAgencyViewListener.reset();
			
			{
				
				mDisconnect = false;
				
				mResource = resource;
				mOperator.setProperty("Session.ProfileId", mProfileId);
				mOperator.setProperty("Connector.TimeoutEnabled", "1");
				mOperator.setProperty("Connector.SSLEnabled", mSSLEnable ? "1" : "0");
				mOperator.setProperty("Recorder.SamplesPerSec", Integer.toString(mSamplingRate) );
				switch( mSendAudioType )
				{
					case SENDAUDIOTYPE_FEATUREFRAME:
						mOperator.setProperty("FeatureFrame.Enabled", "1");
						mOperator.setProperty("Speex.Enabled", "0");
						break;
					case SENDAUDIOTYPE_SPEEX:
						mOperator.setProperty("FeatureFrame.Enabled", "0");
						mOperator.setProperty("Speex.Enabled", "1");
						break;
					case SENDAUDIOTYPE_RAWDATA:
						mOperator.setProperty("FeatureFrame.Enabled", "0");
						mOperator.setProperty("Speex.Enabled", "0");
						break;
					default:
						mOperator.setProperty("FeatureFrame.Enabled", "0");
						mOperator.setProperty("Speex.Enabled", "1");
						break;
				}
				mOperator.setProperty("Recorder.BufferingEnabled", "1");
				mOperator.setProperty("Connector.ConfirmationType", "1");
				
				// A stored terminal id is used only when it contains ':'. Without a service id,
				// "abc:123" is passed unchanged and anything else becomes "*". With service id
				// "svc", it becomes "svc:123", or "svc:*" when there is no usable id.
				if( null == mServiceId || mServiceId.length() == 0 )
				{                
					if( null == mTerminalId )
					{
						mOperator.setProperty("Session.TerminalId", "*");
					}
					else
					{
						if( mTerminalId.split(":").length > 1 )
							mOperator.setProperty("Session.TerminalId", mTerminalId);
						else
							mOperator.setProperty("Session.TerminalId", "*");
					}
				}
				else
				{	
					if( null == mTerminalId )
					{
						mOperator.setProperty("Session.TerminalId", mServiceId + ":*");
					}
					else
					{
						if( mTerminalId.split(":").length > 1)
						{
							mOperator.setProperty("Session.TerminalId", mServiceId + ":"+ mTerminalId.split(":")[1]);
						}
						else
							mOperator.setProperty("Session.TerminalId", mServiceId + ":*");
					}
					mOperator.setProperty("Session.Password", mServicePassword);
				}
				
				final String version = mContext.getResources().getString(R.string.recognizerintent_version);
				// For app name "Demo", version "2.1" and resource version V, this gives
				// "Demo/2.1(MobileToolkitDsr/V)".
				mOperator.setProperty("Session.TerminalInfo", mAppname + "/" + mAppversion + "(MobileToolkitDsr/" + version + ")");
				mOperator.setProperty("Session.Mode", "4");
				mOperator.setProperty("Session.Extension", mSessionExtension);
				mOperator.setProperty("Connector.UniqueId",  this.getTerminalId());
				// A default of 0, any value below 1000, and exactly 100000 all leave the
				// operator's own connector timeout in place.
				if( mConnectorTimeout >= 1000 && mConnectorTimeout != 100000 )
					mOperator.setProperty("Connector.Timeout", Integer.toString(mConnectorTimeout));
				
				// Both players notify onCompletion, which restores the ringer mode and volume
				// saved before a beep.
				mMpStart= MediaPlayer.create(mContext, R.raw.pico_start);
				mMpEnd= MediaPlayer.create(mContext, R.raw.pico_end);
				mMpStart.setOnCompletionListener(this);	
				mMpEnd.setOnCompletionListener(this);
			}
		}
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);				
		
		mAgencyViewListener.setupFinished();
	}
	

	/**
	 *  音声認識を開始(再開)します。<br>
	 * @return 録音を開始できたか
	 */
	public boolean resumePeldaTo()
	{
		// Waits for an earlier connect thread to finish and disconnects any live connection so the
		// new connect starts fresh. It then plays the start action, resets the per-session flags
		// and starts the connect thread. It returns startRecord's result, or true when a Bluetooth
		// link started and recording will begin on SCO connect.
		boolean result = true;
		Log.d(DEBUG_LABEL, "start of resumePeldaTo");
		connectThread thread = mConnectThread;
		if( null != thread )
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
				
		// mOperator must be non-null here, so setupPeldaTo must first have created an operator
		// successfully.
		if ( (!mDisconnect && mOperator.isConnected()) || mOperator.isConnecting() )
		{
			// disconnect処理
			mDisconnect  = true;
			mOperator.disconnect();
			Log.d(DEBUG_LABEL, "mOperator.disconnect");
		}
		
		if( START_ACTION_NONE != mStartAction )
		{
			if( START_ACTION_BEEP == mStartAction)
			{
				// The current ringer mode and volume are saved, and the ringer is forced to normal
				// with music at half of maximum (for example 15 gives 7) so the beep is heard.
				// onCompletion restores them.
				mRingtoneMode = mAudioManager.getRingerMode();				// 現在の状態を取得
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);	// サイレント以外の状態に変更
				mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 	   	// 音量をMAXの半分にする
					mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
				mMpStart.start();	
			}
			else
			{
				Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(200);
			}
		}

		mSentFeedback = false;

		mErrorOcurred = false;
		// Restores the caller's rate in case an earlier Bluetooth session had lowered it to 8000.
		mSamplingRate = mBaseSamplingRate;

		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			try {
				if(mEnableBluetoothInput) {
					mBluetoothHelper = new BluetoothHelper(mContext, this);
				}
			} catch (SecurityException e) {
			}
		}
		
		// If the SCO link cannot start, the helper is dropped and recording falls back to the
		// normal microphone path below at the base rate.
		if( null != mBluetoothHelper )
		{
			result = mBluetoothHelper.start();
			if( result )
				mSamplingRate = 8000;
			else
				mBluetoothHelper = null;
		}

		setServerNameProperty();
		// The listener is attached again because doCancelPeldaTo sets it to null.
		mOperator.setOperatorListener(this);
		mConnectFailCount = 0;
		mConnectThread = new connectThread(mOperator);
		mConnectThread.start();
		if( null == mBluetoothHelper )
		{
			result = startRecord(null);		
			if( result )
			{
				Log.d(DEBUG_LABEL, "mRecorder.init[" + result + "]");
			}
			else
			{
				showAudioError();
			}
		}

		return result;
	}
	
	/**
	 * True when there is no recorder thread at all.
	 */
	public boolean isAlreadyPaused()
	{
		return null != mRecorderThread ? mRecorderThread.isPaused() : true;
	}
	
	public boolean isAlreadyCanceled()
	{
		return null == mOperator || !mOperator.isConnected();
	}
	
	public boolean isResumed()
	{
		if ( null != mRecorderThread && !mRecorderThread.isPaused())
			return true;
		else
			return false;
	}
	
	/**
	 *  録音を停止し、録音スレッドの終了を待ちます。<br>
	 * @return なし
	 */
	public void pausePeldaTo()
	{
		// mFinishRecord records whether the thread has already ended. Only a live thread is waited
		// on, through the latch that the recorder counts down after closing its file.
		if ( null != mRecorderThread )
		{
			mFinishRecord = !mRecorderThread.isAlive();
			mRecorderThread.pause();	
			if ( !mFinishRecord )
			{
				try
				{
					{
						mRecorderSemaphore.await();
					}
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			mRecorderThread = null;
			Log.d(DEBUG_LABEL, "end of wait()");
		}
	}

	/**
	 *  AmiVoiceエンジンを終了します。<br>
	 * @return なし
	 */
	public void releasePeldaTo()
	{
		// Stops Bluetooth, releases both players and the operator, disconnecting first if still
		// connected. Afterwards mOperator is null, so another setupPeldaTo is needed before
		// resumePeldaTo.
		if(null != mBluetoothHelper)
			mBluetoothHelper.stop();
		
		if(null != mMpStart)
			mMpStart.release();
		
		if(null != mMpEnd)
			mMpEnd.release();
		
		if ( null != mOperator )
		{
			if ( ! mDisconnect  && mOperator.isConnected() )
			{
				mDisconnect  = true;
				mOperator.disconnect();
			}
			Log.d(DEBUG_LABEL, "mOperator.release start");
			mOperator.release();
			Log.d(DEBUG_LABEL, "mOperator.release is over");
		}
		mOperator = null;
	}

	/**
	 * Intermediate results are parsed and formatted the same way as final ones and sent as a
	 * one-element list.
	 */
	public void resultUpdated(final String beforeRecognizedResult)
	{
		ArrayList<String> beforeRecognized = new ArrayList<String>();
		final String result;
		result = AmiResultParser.makeResultString(AmiResultParser.parseString(beforeRecognizedResult));
		beforeRecognized.add(result);
		mAgencyViewListener.resultUpdate(beforeRecognized);
	}

	public void resultCreated()
	{
		mAgencyViewListener.resultCreated();
	}
	
	public void resultAccepted(String result, String reading, String timeTag, String tagList, String grammarFileName,
			String recognizedResult)
	{
		mRecognitionRawResult = "A " + result + '\1' + reading + '\1' + timeTag
				+ '\1' + tagList + '\1' + grammarFileName;
		mRecognitionResult = result;
		mTimeTag = timeTag;
		// An empty result is treated as a rejection with code 111.
		if( result.length() == 0 )
		{
			resultRejected(111);
		} 
		else
		{
			// When the listener handles the result itself and returns true, nothing is stored,
			// saved or sent.
			if( mAgencyViewListener.handleResultAccepted(result, reading, timeTag, tagList, grammarFileName,
					recognizedResult) )
			{
				if( !mPauseRecognizerOnRecognition )
				{ 
					if( null != mRecorderThread )
						mRecorderThread.RecognizePause(false);
				}
			} 
			else 
			{
				// The list begins with the formatted best result, followed by the N-best entries
				// or the raw string, depending on mResultParseMode.
				mGotResponseTime = Calendar.getInstance().getTimeInMillis();
				ArrayList<String> resultString = new ArrayList<String>();
				List<List<String>> parseResult = AmiResultParser.parseString(result);
				resultString.add(AmiResultParser.makeResultString(parseResult));
				if( PARSEMODE_PARSE_RESULT == mResultParseMode ) 
				{
					List<List<List<String>>> nBestResult = null;
					if( null != recognizedResult )
						nBestResult = AmiResultParser.parseNBestString(recognizedResult, null);
					if( null != nBestResult ) 
					{
						for( List<List<String>> nBestEntry : nBestResult )
						{
							String nBestResultString = AmiResultParser.makeResultString(nBestEntry);
							resultString.add(nBestResultString);
						}
					}
				} 
				else
					resultString.add(recognizedResult);
				// The old tag is kept as previous before getUtteranceId overwrites the current
				// one, so saveLocalData writes the new tag.
				mPreviousUtteranceTag = mCurrentUtteranceTag;
				getUtteranceId();
				saveLocalData();
				sendFeedback("ACCEPT");
				mResultTag = new ArrayList<String>();
				// The tag list is split on '|', for example "a|b" becomes ["a", "b"], and
				// getResultTag returns it.
				mResultTag.addAll(Arrays.asList(tagList.split("\\|")));
				mResultGrammar = grammarFileName;
				mAgencyViewListener.nbestResultAccepted(resultString);
				if( !mPauseRecognizerOnRecognition ) 
				{
					if( null != mRecorderThread )
						mRecorderThread.RecognizePause(false);
				}
			}
		}
	}	
	
	public void resultRejected(int result)
	{
		// The rejection code is stored as a one-character string whose char value equals the code.
		char[] resultBuffer =
		{ (char) result };
		mRecognitionRawResult = new String(resultBuffer);
		mRecognitionResult = new String(resultBuffer);
		mTimeTag = "";
		if( mAgencyViewListener.handleResultRejected(result) )
		{
			if( !mPauseRecognizerOnRecognition )
			{ 
				if( null != mRecorderThread )
					mRecorderThread.RecognizePause(false);
			}
		}
		else
		{
			mGotResponseTime = Calendar.getInstance().getTimeInMillis();
			mPreviousUtteranceTag = mCurrentUtteranceTag;
			getUtteranceId();
			saveLocalData();
			sendFeedback("REJECT");
			showError(R.string.recognizerintent_err_recognition);
			// Posting nbestResultAccepted(null) to the handler lets the listener see the rejection
			// on that handler's thread, after the error message has been posted.
			mDsrCallHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mAgencyViewListener.nbestResultAccepted(null);
				}
			});
			if( !mPauseRecognizerOnRecognition )
			{ 
				if( null != mRecorderThread )
					mRecorderThread.RecognizePause(false);
			}
		}
	}
	
	@Override
	public void paused()
	{
	}
	
	@Override
	public void resumed()
	{
	}

	@Override
	public void onMarkerReached(AudioRecord recorder)
	{
	}

	/**
	 * Runs at the recorder's notification period. In pause mode, if no utterance has started
	 * within mInputTimeout of the recording start, the session is cancelled and reported as a
	 * no-input timeout. For example, with a timeout of 5000, a notification 5100 ms after start
	 * with mStartUtteranceTime still 0 cancels.
	 */
	@Override
	public void onPeriodicNotification(AudioRecord recorder)
	{
		// 発話が始まらないまま入力タイムアウトを過ぎた場合はキャンセルする
		if ( null != mRecorderThread && !mRecorderThread.isPaused() && mPauseRecognizerOnRecognition
				&& 0 == mStartUtteranceTime && mStartRecordingTime > 0 && 
				Calendar.getInstance().getTimeInMillis() - mStartRecordingTime > mInputTimeout )
		{
			doCancelPeldaTo();
			String signal = "NO_INPUT_TIMEOUT";
			sendFeedback(signal);
			if ( START_ACTION_BEEP == mStartAction ) 
				mMpEnd.start();
			
			mAgencyViewListener.utteranceOver();
		}
	}
	
	//セグメンターモード切り替え

	/** Segmenterモデルの設定 */
	public void setSegmenterModels(HashMap<Integer, String> Models)
	{
		// The segmenter takes a SparseArray, so the map is copied key by key before its resources
		// are copied.
		SparseArray<String> Models_sp = new SparseArray<String> ();
		for(Integer key : Models.keySet()){
			Models_sp.append(key, Models.get(key));
		}
		mAmiSegmenter.setSegmenterModels(Models_sp);
		mAmiSegmenter.copySegmenterResources();
	}
 
 	/** Segmenter のパラメータ設定
 	 *  name には SEGMENTER_PARAMETER_* を指定する。
 	 */
	public void setSegmenterParameter( String name, int value)
	{
		mAmiSegmenter.setSegmenterParameter(name, value);
	}
	
	public void setSegmenterProperties( String p)
	{
		mAmiSegmenter.setSegmenterProperties(p);
	}
	
	/**
	 * Returns the AmiSegmenter's property string, which is not the same as the protected
	 * getSegmenterProperties, which asks the operator.
	 */
	public String getSegmenterParoperties()
	{
		return mAmiSegmenter.getSegmenterProperties();
	}


	/**
	 * 文法の設定を行います。文法の設定を何度も行った場合、最後に設定したものが有効になります。
	 * @param grammars 文字列の配列
	 * @return なし
	 */
	public void setGrammars(String[] grammars)
	{
		// Joins the names with '|', and the last call wins; null clears the list. A separator is
		// added only when the text so far is non-empty, so {"", "b"} gives "b".
		mGrammars = null;
		if( null != grammars)
		{
			StringBuilder builder = new StringBuilder("");
			for (String g : grammars)
			{
				if (builder.length() > 0)
					builder.append('|');
				
				builder.append(g);
			}
			mGrammars = builder.toString();
		}
	}
	
	/**
	 * 文法の設定を行います。文法の設定を何度も行った場合、最後に設定したものが有効になります。
	 * @param grammars 文字列の配列
	 * @return なし
	 */
	@Deprecated
	public void setEnableGrammars(String[] grammars)
	{
		// Names are trimmed, http and https URLs are kept as they are, blank names are dropped,
		// and other names get ".gram" unless they already end with it in any case. For example {"
		// menu ", "x.GRAM"} gives "menu.gram|x.GRAM".
		mGrammars = null;
		if( null != grammars)
		{
			StringBuilder builder = new StringBuilder("");
			for (String g : grammars)
			{
				if (builder.length() > 0)
					builder.append('|');
				
				// 空文字列は無視し、URL以外には拡張子 .gram を付ける
				g = g.trim();
				if(g.startsWith("http://") || g.startsWith("https://")) {
					builder.append(g);
				}
				else
				{
					if(g.length() > 0)
					{
						String dicPath = (g.toLowerCase(Locale.ENGLISH).endsWith(".gram")?g:g+".gram");
						builder.append(dicPath);
					}
				}
			}
			mGrammars = builder.toString();
		}
	}
	
	/**
	 * The utterance tag is the last '/'-separated part of recognition result field 6; "a/b/c"
	 * gives "c". A value without '/' leaves the old tag. The terminal id is taken from the
	 * operator only when none is known yet.
	 */
	private void getUtteranceId()
	{
		String serverId = mOperator.getRecognitionResult(6);
		String[] split = serverId.split("/");
		if( split.length > 1)
		{
			mCurrentUtteranceTag = split[split.length - 1];
		}
		if( null == mTerminalId )
		{
			mTerminalId = mOperator.getProperty("Session.TerminalId");
		}
	}
	
	protected int getSNR()
	{
		return mOperator.getSNR(0);
	}
	
	protected String getSegmenterType()
	{
		return mOperator.getProperty("Segmenter.Type");
	}
	
	protected String getSegmenterProperties()
	{
		return mOperator.getSegmenterProperties();
	}
	
	private void sendFeedback(String signal)
	{
		if ( mPauseRecognizerOnRecognition )
		{
			// At most one FeedbackServerSender starts per session, and it takes over the recording
			// file, so that file is not deleted. When feedback is off, a temporary recording is
			// deleted, but a file set by setRecordFile is kept.
			if( mSendFeedback && !mSentFeedback )
			{
				Thread thread = new FeedbackServerSender(mContext, this, mCurrentRecordedFile, signal, getSegmenterType(), getSegmenterProperties(),
						getSNR());
				mSentFeedback = true;
				thread.start();
				if( mFeedbackSynchronous )
				{
					try
					{
						thread.join();
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				mCurrentRecordedFile = null;
			}
			mSentFeedback = true;
			if( null != mCurrentRecordedFile && ( null == mFilename || mFilename.length() <= 0 ) )
				mCurrentRecordedFile.delete();
			mCurrentRecordedFile = null;
		}
	}
	
	public void setSendFeedback(boolean isSendFeedback)
	{
		mSendFeedback = isSendFeedback;
	}
	
	/**
	 * Converts seconds to ms and clamps the result: 2.5 gives 2500, raised to 3000; 20 gives
	 * 15000; 7.25 stays 7250.
	 */
	public void setInputTimeout(float timeSecond)
	{
		long timeMilliSecond = (long)(1000 * timeSecond);
		if( timeMilliSecond < INPUT_TIMEOUT_MINIMUM )
			mInputTimeout = INPUT_TIMEOUT_MINIMUM;
		else if (timeMilliSecond > INPUT_TIMEOUT_MAXIMUM )
			mInputTimeout = INPUT_TIMEOUT_MAXIMUM;
		else
			mInputTimeout = timeMilliSecond;
	}
	
	/**
	 * A null name is stored as "". Dropping mConnectionList makes the next setServerNameProperty
	 * rebuild the pairs from the new names.
	 */
	@Deprecated
	public void setHttpServerName(String serverName)
	{
		if( null == serverName) 
			mHttpServername = "";
		else
			mHttpServername = serverName;
		mConnectionList	= null;
	}
	
	@Deprecated
	public void setHttpServer2Name(String serverName)
	{
		if( null == serverName) 
			mHttpServername2 = "";
		else
			mHttpServername2 = serverName;
		mConnectionList	= null;
	}

	/**
	 * 2番目のDSRサーバーの名前を取得します。
	 */
	@Deprecated
	public String getDsrServer2Name()
	{
		return mHostname2;
	}

	@Deprecated
	public void setDsrServerName(String serverName)
	{
		if( null == serverName) 
			mHostname = "";
		else
			mHostname = serverName;
		mConnectionList	= null;
	}
	
	@Deprecated
	public void setDsrServer2Name(String serverName)
	{
		if( null == serverName) 
			mHostname2 = "";
		else
			mHostname2 = serverName;
		mConnectionList	= null;
	}
	
	/**
	 * DSRサーバーの名前を取得します。
	 */
	@Deprecated
	public String getDsrServerName()
	{
		return mHostname;
	}
	
	private void saveLocalData()
	{
        ObjectOutputStream objectOutput = null;
		FileWriter fileWriter = null;
        try {
            // Writes three objects in a fixed order: terminal id, an empty string, and the current
            // tag (or "" when there is none). loadLocalData reads them back in the same order, so
            // the two must change together.
            objectOutput = new ObjectOutputStream(mContext.openFileOutput(mLocalDataFile,Context.MODE_PRIVATE));
            objectOutput.writeObject(mTerminalId);
            objectOutput.writeObject("");
            String currentUtteranceTag = getCurrentUtteranceTag();
            if( null != currentUtteranceTag)
            {
            	objectOutput.writeObject(currentUtteranceTag);
            }
            else
            {
            	objectOutput.writeObject("");
            }
            
            // デバッグ用フォルダがある場合は TerminalId を書き出す
            String strDir = Environment.getExternalStorageDirectory().getPath() + mDebugTxtPath;
            // The terminal id is also written as plain text, but only when the debug folder
            // already exists on external storage.
            if(new File(strDir).exists())
            {
    			String strFile = Environment.getExternalStorageDirectory().getPath() + mDebugTxtPath + mTerminalIdFile;
    	    	fileWriter = new FileWriter(strFile);
    			fileWriter.write(mTerminalId);
            }
            
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally
        {
        	try
        	{
        		if(null != objectOutput)
        			objectOutput.close();
        		if(null != fileWriter)
        			fileWriter.close();
        	}		    		
        	catch(IOException e)
        	{
        		e.printStackTrace();
        	}
        }
	}
	
	private void saveConnectRoute()
	{
        saveLocalData();
	}
	
	private void loadLocalData()
	{
        ObjectInputStream objectInput = null;
        try 
        {
            objectInput = new ObjectInputStream(mContext.openFileInput(mLocalDataFile));
            mTerminalId = (String)objectInput.readObject();
            // "*" and "" both become null, so setupPeldaTo falls back to the wildcard terminal id.
            // A missing file is silently ignored.
            if(null != mTerminalId && (mTerminalId.equals("*") || mTerminalId.length() == 0))
            	mTerminalId = null;
            
            Log.d(DEBUG_LABEL, "mTerminalId is loaded[" + mTerminalId + "]");
            // The second stored object is read only to move on to the utterance tag.
            String terminal2 = (String)objectInput.readObject();
            mPreviousUtteranceTag = (String)objectInput.readObject();
        } 
        catch (FileNotFoundException e) 
        {
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally
        {
        	if(null != objectInput)
        	{
        		try
        		{
					objectInput.close();
				}		    		
        		catch(IOException e)
        		{
        			e.printStackTrace();
        		}
        	}
        }
	}

	/**
	 * Returns the current tag if non-empty, otherwise the previous one, otherwise null.
	 */
	public String getCurrentUtteranceTag()
	{
		if( null != mCurrentUtteranceTag && mCurrentUtteranceTag.length() != 0 )
			return mCurrentUtteranceTag;
		if( null != mPreviousUtteranceTag && mPreviousUtteranceTag.length() != 0 )
			return mPreviousUtteranceTag;
		return null;
	}

	public String getCurrentTerminalId()
	{
		return mTerminalId;
	}
	
	/**
	 * Hashes the unique id with MD5 and writes it as 32 lower-case hex characters, padding each
	 * byte to two digits (0x0A gives "0a"). On an exception it returns whatever ret held at that
	 * moment.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private String getTerminalId()
    {
		String ret = "";
	    try
	    {
	    	ret = AmiUniqueId.id(mContext);
	        byte[] input = ret.getBytes("utf-8");
	 
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        byte[] result = md.digest(input);
	 
	        StringBuilder sb = new StringBuilder();
	        for (byte b : result) {
	            String buf = Integer.toHexString(b & 0xff);
	            if (buf.length() == 1) {
	                sb.append("0");
	            }
	            sb.append(buf);
	        }
	        String str = sb.toString();
	        ret = str;
	    } catch (Exception e) {
	    }
        return ret;
    }
	
	private void loadDebugData()
	{
		String strFile = Environment.getExternalStorageDirectory().getPath() + mDebugTxtPath+ mDebugTxtFile;
		BufferedReader br = null;
		FileReader fr = null;
		try
		{
			String line;
			fr = new FileReader(strFile);
			br = new BufferedReader(fr);
			while((line=br.readLine())!=null)
			{
				// Each line is "TYPE value", separated by spaces or tabs, and lines starting with
				// "//" are skipped. FEEDBACK_SERVER replaces the feedback URL, DSR_SERVER replaces
				// mHostname, and KNOCK_SERVER is ignored. A line with a single token throws, which
				// ends reading.
				if(line.matches("^//.*"))
					continue;
				
				String[] kv = line.split("[ \t]+");
				String servertype = kv[0];
				String address = kv[1];
				if(servertype.equals(mDebugTagFeedbackSvr))
				{
					mFeedbackServer = address;
				}
				else if(servertype.equals(mDebugTagFeedbackSvr))
				{
					mFeedbackServer = address;
				}
				else if(servertype.equals(mDebugTagKnockSvr))
				{
				}
				else if(servertype.equals(mDebugTagDsrSvr))
				{
					mHostname = address;
				}
			}
		}
		catch(FileNotFoundException e){}
		catch(Exception e){e.printStackTrace();}
		finally
		{
			try
			{
				if(br != null)
					br.close();
				if(fr != null)
					fr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void statusChanged(int status, String message)
	{
		Log.v(DEBUG_LABEL,"statusChanged statusId[" + status + "] statusMessage[" + message + "]");		
		// Error statuses act only once the operator has stopped connecting. They set
		// mErrorOcurred, send feedback, show an error and post the listener callback. Every
		// status, including ones that do nothing here, is then passed to the listener on the
		// calling thread.
		switch(status)
		{
			case SERVER_CONNECT:
			{
				// 接続成功
				mErrorOcurred = false;
				// A successful connect clears any earlier error, records which server pair
				// answered in mPairIndex, and saves local data.
				parseConnectedMessage(message);
				saveConnectRoute();
				break;
			}
			case SERVER_CONNECT_CANCEL:
			case STATUS_NOT_VALIDATED:
			{
				if( ! mOperator.isConnecting())
				{
					// エラー終了
					mErrorOcurred = true;
					sendFeedback("DISCONNECT");
					showError(R.string.recognizerintent_err_server);
					mDsrCallHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAgencyViewListener.serverError();
						}
					});
				}
				break;
			}
			case STATUS_SERVER_RESPONSE_ERROR:
			{
				// タイムアウトエラー
				if( ! mOperator.isConnecting())
				{
					// エラー終了
					mErrorOcurred = true;
					mGotResponseTime = Calendar.getInstance().getTimeInMillis();
					sendFeedback("RECOGNITION_TIMEOUT");
					showError(R.string.recognizerintent_err_server);
					mDsrCallHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAgencyViewListener.serverError();
						}
					});
				}
			    break;
			}
			case STATUS_UTTERANCE_STARTED:
			{
				Log.v(DEBUG_LABEL,"STATUS_UTTERANCE_STARTED");		
				// The start time is stamped only when no error has occurred. It is what
				// onPeriodicNotification checks to decide that input has begun.
				if( !mErrorOcurred )
				{
					mStartUtteranceTime = Calendar.getInstance().getTimeInMillis();
					mAgencyViewListener.utteranceStarted();
				}
				mIsUtteranceEnd  = false;
				break;
			}
			case STATUS_UTTERANCE_ENDED: 
			{
				Log.v(DEBUG_LABEL,"STATUS_UTTERANCE_ENDED");		

				// In pause mode the recorder is only flagged to stop and is not waited on.
				// Otherwise it receives RecognizePause(true).
				if( null != mRecorderThread )
				{
					if( mPauseRecognizerOnRecognition )	
						mRecorderThread.pause();
					else
						// 発話終了メッセージ到着後、録音を次の録音開始時まで停止
						mRecorderThread.RecognizePause(true);
				}
				if( !mErrorOcurred )
				{
					mEndUtteranseTime = Calendar.getInstance().getTimeInMillis();
					mIsUtteranceEnd  = true;
					// 発話終了音
					if( START_ACTION_BEEP == mStartAction ) 
					{
						mRingtoneMode = mAudioManager.getRingerMode();				// 現在の状態を取得
						mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);	// サイレント以外の状態に変更
						mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 	   	// 音量をMAXの半分にする
							mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
						mMpEnd.start();
					}
	
					mAgencyViewListener.utteranceEnded();
				}
			    break;
			}
			case STATUS_VOICE_IS_TOO_LONG:
			{
				mAgencyViewListener.utteranceTooLong();
			    break;
			}
			case STATUS_VOICE_IS_TOO_LOUD:
			{
				mAgencyViewListener.utteranceTooLoud();
				break;
			}
			case SERVER_CONNECT_ERROR:
			case PROXY_SERVER_AUTHENTICATION_REQUIRED:
			case PROXY_SERVER_NOT_FOUND:
			case PROXY_SERVER_CONNECT_ERROR:
			{
				if( !mOperator.isConnecting() )
				{
					mErrorOcurred = true;
					sendFeedback("DISCONNECT");
					showError(R.string.recognizerintent_err_network);
					mDsrCallHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAgencyViewListener.networkError();
						}
					});
				}
			    break;
			}
			case STATUS_SOCKET_SEND_ERROR:
			case STATUS_SOCKET_RECV_ERROR:
			case STATUS_FORCED_TO_DISCONNECT:
			{
				if( !mOperator.isConnecting() )
				{
					mErrorOcurred = true;
					mGotResponseTime = Calendar.getInstance().getTimeInMillis();
					sendFeedback("DISCONNECT");
					showError(R.string.recognizerintent_err_network);
					mDsrCallHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAgencyViewListener.networkError();
						}
					});
				}
				break;
			}
			case STATUS_CONFIRM_ERROR:
			{
				if( !mOperator.isConnecting())
				{
					mErrorOcurred = true;
					sendFeedback("DISCONNECT");
					showError(R.string.recognizerintent_err_busy);
					mDsrCallHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAgencyViewListener.serverError();
						}
					});
				}
				break;
			}
		}
		mAgencyViewListener.statusChanged(status, message);
	}
	
	private String makeLanguageResourceParam()
	{
		StringBuilder builder = new StringBuilder();
		if( null != mGrammars )
			builder.append(mGrammars);
		
		if( mDictationEnable )
		{
			if (builder.length() > 0)
				builder.append('|');
			
			// For grammars "a|b" and resource "r" this gives "a|b|-r". With no grammars it gives
			// "-r", and with dictation off it gives the grammars alone.
			builder.append("-"+mResource);
		}
		
		return builder.toString();
	}

	public void setResultParseMode(int mode)
	{
		mResultParseMode  = mode;
	}
	
	public void setDetailResult(boolean isDetailResult)
	{
		// Writes a static field of AmiResultParser, so it affects every controller in the process.
		AmiResultParser.mDetailResult = isDetailResult;
	}
	
	public void setMaxCandidate(int num)
	{
		// 0 means no limit and is stored as Integer.MAX_VALUE.
		if( 0 == num )
			AmiResultParser.mMaxCandidate = Integer.MAX_VALUE;
		else
			AmiResultParser.mMaxCandidate = num;
	}
	
	public int getCurrentNoiseLevel()
	{
		return mNoseLevel;
	}
	
	public void setPauseRecognizerOnRecognition(boolean pause)
	{
		mPauseRecognizerOnRecognition = pause;
	}

	/**
	 * セッションの拡張情報を設定します。
	 * @param extension 拡張情報
	 * @return なし
	 */
	public void setExtension(String extension)
	{
		mSessionExtension = extension;
		// Applied at once when an operator exists; otherwise setupPeldaTo applies it.
		if( null != mOperator)
			mOperator.setProperty("Session.Extension", mSessionExtension);
	}
	
	public void setFeedbackAppInfo(String appinfo)
	{
		// A null value is stored as "". A value longer than 1000 characters is ignored and the old
		// value kept.
		if( null == appinfo)
			mAppinfo = "";
		else if( appinfo.length() > 1000 )
			;
		else
			mAppinfo = appinfo;
	}
	
	public String getFeedbackAppInfo()
	{
		return  ( null == mAppinfo ) ? "" : mAppinfo;
	}
	
	public void setFeedbackSynchronous(boolean sync)
	{
		mFeedbackSynchronous = sync;
	}
	
	public boolean isDictationEnabled() { return mDictationEnable; }
	public void setDictationEabled(boolean enable) { mDictationEnable = enable; }
	public void setServicePassword( String password ) { mServicePassword = password; }
	public String getServiceId() { return mServiceId; }
	public void setServiceId( String id ) { mServiceId = id; }
	public void setFeedback(String url) { mFeedbackServer = url; }
	public String getFeedbackServerName() { return mFeedbackServer; }
	public void setProxyServerName(String server)
	{
		// Accepts "user@host:port" or "host:port" and rebuilds it through InetSocketAddress. A
		// non-numeric port throws NumberFormatException, and an out-of-range port throws
		// IllegalArgumentException. A value without ':' is stored unchanged.
		mProxyServer = server;
		if ( null == mProxyServer ) 
			return;
		String[] server_port = mProxyServer.split("@");
		
		if ( server_port.length > 1 )
		{
			String[] web = server_port[1].split(":");
			if ( web.length > 1 )
			{
				InetSocketAddress isa = InetSocketAddress.createUnresolved(web[0], Integer.parseInt(web[1]));
				mProxyServer = server_port[0] + "@" + isa.getHostName() + ":" + isa.getPort();
			}
		}
		else
		{
			String[] web = server_port[0].split(":");
			if ( web.length > 1 )
			{
				InetSocketAddress isa = InetSocketAddress.createUnresolved(web[0], Integer.parseInt(web[1]));
				mProxyServer = isa.getHostName() + ":" + isa.getPort();
			}
		}
	}

	private void setServerNameProperty()
	{
		// Without setServers, the legacy pairs are joined with spaces: [a,h1],[b,h2] gives DSR "a
		// b" and HTTP "h1 h2". Null HTTP slots are skipped, and HttpServerName is set only when at
		// least one slot is filled.
		if( null == mHostnames )
		{
			// only the deprecated setters (setDsrServerName ...) were used: hand on their names
			if( null == mConnectionList )
				buildConnectionList();
			StringBuffer dsrBuffer = new StringBuffer();
			StringBuffer httpBuffer = new StringBuffer();
			for (String[] pair : mConnectionList)
			{
				if( dsrBuffer.length() > 0 )
					dsrBuffer.append(" ");
				dsrBuffer.append(pair[0]);
				if( null == pair[1] )
					continue;
				if( httpBuffer.length() > 0 )
					httpBuffer.append(" ");
				httpBuffer.append(pair[1]);
			}
			mOperator.setProperty("Connector.DSRServerName", dsrBuffer.toString());
			if( httpBuffer.length() > 0 )
				mOperator.setProperty("Connector.HttpServerName", httpBuffer.toString());
		}
		// When set, the arrays are joined with spaces and replace the properties, each array on
		// its own.
		if( null != mHostnames )
		{
			StringBuffer buffer = new StringBuffer();
			for (String dsrSrv : mHostnames)
			{
				if( buffer.length() > 0 )
					buffer.append(" ");
				buffer.append(dsrSrv);
			}
			mOperator.setProperty("Connector.DSRServerName", buffer.toString());
		}
		if( null != mHttpServernames )
		{
			StringBuffer buffer = new StringBuffer();
			for (String dsrSrv : mHttpServernames)
			{
				if( buffer.length() > 0 )
					buffer.append(" ");
				buffer.append(dsrSrv);
			}
			mOperator.setProperty("Connector.HttpServerName", buffer.toString());
		}

		// The default "" is non-null, so the proxy property is always sent unless it was set to
		// null.
		if( null != mProxyServer )
		{
			mOperator.setProperty("Connector.ProxyServerName", mProxyServer);			
		}
	}
	
	protected String getResultDetail()
	{
		return mRecognitionRawResult;
	}
	
	protected String getResultText()
	{
		return mRecognitionResult;
	}
	
	protected String getTimeTag()
	{
		return mTimeTag;
	}
	
	public ArrayList<String> getResultTag()
	{
		return mResultTag;
	}
	
	public String getResultGrammar()
	{
		return mResultGrammar;
	}
	
	public void setConnectorTimeout(int timeout)
	{
		mConnectorTimeout = timeout;
	}
	
	public String getModelType()
	{
		return mModelType;
	}

	public void setStartAction(int action)
	{
		mStartAction = action;
	}

	public void setServers(String[] dsrServernames, String[] httpServernames, int initPosition) throws IllegalArgumentException
	{
		
		if( null == dsrServernames )
			throw new IllegalArgumentException("dsr servers are not specified.");
		
		// Indices wrap at the length of the shorter array.
		int iMax = dsrServernames.length;		// 両方の配列のうち短い方の長さまでを使用する
		if( null != httpServernames )
			iMax = Math.min(dsrServernames.length, httpServernames.length);
		mHostnames = dsrServernames;
		mHttpServernames = httpServernames;
		mConnectionList	= new ArrayList<String[]>();
		mPairIndex = initPosition;
		mConnectionTryCount = 0;
		
		int index = initPosition;
		do
		{
			String[] pair = new String[2];
			// Starting at initPosition, up to two valid pairs are collected, wrapping around and
			// stopping on a return to the start. With dsr {"a b","x","y"}, http null and start 0,
			// it skips index 0 and keeps [x,null] and [y,null]. A start index outside the array
			// throws ArrayIndexOutOfBoundsException.
			if ( !dsrServernames[index].matches(URL_CHECKER) 
					|| ( null != httpServernames 
							&& httpServernames[index].length() != 0 
							&& !httpServernames[index].matches(URL_CHECKER)))
			{
				index++;
				if( index >= iMax )
					index = 0;
				if( initPosition == index )			
					break;
				continue;
			}
			pair[0] = dsrServernames[index];
			pair[1] = ( null == httpServernames ? null : httpServernames[index] );
			mConnectionList.add(pair);
			if( mConnectionList.size() >= 2 )
				break;
			
			index++;
			if( index >= iMax )
				index = 0;
			if( initPosition == index )			
				break;
		}while( true );
	}
	
	/**
	 * Runs a command on a fresh connection: it applies the server names, connects on a connect
	 * thread and joins it, then executes the command. It returns 0 when there is no operator.
	 */
	public int executeCommand(String command)
	{
		int result = 0;
		if( null != mOperator )
		{
			setServerNameProperty();
			mConnectFailCount = 0;
			connectThread thread = new connectThread(mOperator);
			mConnectThread = thread;
			thread.start();
			if(null != thread)
			{
				try
				{
					thread.join();
					getSegmenterProperties();
				}
				catch (InterruptedException e)
				{
				}
			}
			result = mOperator.executeCommand(command, true);
		}
		return result;
	}
	
	/**
	 * Sets both the working rate and the base rate, so resumePeldaTo keeps this value.
	 */
	public void setSamplingRate(int samplingRate)
	{
		mSamplingRate  = samplingRate;
		mBaseSamplingRate = samplingRate;
	}
	
	public int getSamplingRate()
	{
		return mSamplingRate;
	}
	
	public int getServerNameIndex()
	{
		return mPairIndex;
	}
	
	public void setAudioRecordClass(String className)
	{
		mAudioRecordClassName = className;
	}
	
	/**
	 * Finds which stored pair the operator connected through. The HTTP form gives the HTTP server
	 * in group 1 and the DSR host in group 2. A trailing ":80" or ":" is removed before HTTP names
	 * are compared, so "[h:80 -> d]" matches the pair [d, h].
	 */
	public void parseConnectedMessage(String message)
	{
		final Pattern mConnetedPatternHttp = Pattern.compile("^Connected to server via http server \\[([\\.a-zA-Z:0-9]+) \\-> ([\\.a-zA-Z:0-9]+)\\]$");
		final Pattern mConnectedPattern = Pattern.compile("^Connected to server \\[([\\.a-zA-Z:0-9]+)\\]$");
		if ( null == mConnectionList )
			return;
		Matcher httpServerMatched = mConnetedPatternHttp.matcher(message);
		if ( httpServerMatched.matches() ) 
		{
			for( int index = 0; index < mConnectionList.size(); index++)
			{
				String[] pair = mConnectionList.get(index);
				if ( pair[0].equals(httpServerMatched.group(2))
						&& pair[1].replaceAll(":(80)?$", "").equals(httpServerMatched.group(1).replaceAll(":(80)?$","")))
				{
					mPairIndex = getServerIndex(index);
					return;
				}
			}
			return;
		}
		
		Matcher serverMatched = mConnectedPattern.matcher(message);
		if ( serverMatched.matches() ) 
		{
			for( int index = 0; index < mConnectionList.size(); index++)
			{
				String[] pair = mConnectionList.get(index);
				if  (pair[0].equals(serverMatched.group(1)))
				{
					mPairIndex = getServerIndex(index);
					return;
				}
			}
		}
	}

	/**
	 * Turns a list index into the index of the same DSR and HTTP pair in mHostnames. With no
	 * arrays, or no match, it returns the list index unchanged.
	 */
	private int getServerIndex(int listIndex)
	{
		String[] pair = mConnectionList.get(listIndex);
		if( null != mHostnames )
		{
			for( int i = 0; i < mHostnames.length; i++ )
			{
				if( pair[0].equals(mHostnames[i]) && ( null == mHttpServernames
						|| ( i < mHttpServernames.length && mHttpServernames[i].equals(pair[1]) ) ) )
					return i;
			}
		}
		return listIndex;
	}

	public boolean getEnableSegmenter(){
		return mEnableSegmenter;
	}

	public void setEnableSegmenter(boolean enableSegmenter)
	{
		mEnableSegmenter = enableSegmenter;
	}

	public void setRecordFile(String filename)
	{
		mFilename = filename;
	}
	
	public boolean isUtteranceStarted()
	{
		return (mStartUtteranceTime > 0);
	}
	
	public boolean isUtteranceEnd()
	{
		return mIsUtteranceEnd;
	}
	
	public List<HashMap<String, String>> getProfileWords(String appid)
	{
		String profileId = appid;

		// The appid is passed to setupPeldaTo as the resource, which replaces the current
		// operator.
		setupPeldaTo(profileId);
		
		int result;
		result = executeCommand("getProfileWords");
		
		if( result  ==  0 )
		{
	        String body = getCommandResponseBody();
			if ((  null != body ) && (body.length() > 0 ))
			{
				List<HashMap<String, String>>data = new ArrayList<HashMap<String, String>>();
				// Reverses DataToString: "w1 t1|w2 t2" becomes [{t1:w1}, {t2:w2}], with each word
				// type as the key. It returns null for a non-zero command result or an empty body.
				for( String words: body.split("\\|") )
				{
					String[] splitWord = words.split(" ");
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(splitWord[1], splitWord[0]);
					data.add(map);
				}
				return data;
			}
		}
		return null;
	}
	
	public int setProfileWords(String appid, List<HashMap<String, String>> profileWords)
	{
		String profileId = appid;
		setupPeldaTo(profileId);
		
		int result;
		String command = "setProfileWords " + DataToString(profileWords);
		result = executeCommand(command);
		return result; 
	}

	public void setSendAudioType(int sendAudioType)
	{
		mSendAudioType = sendAudioType;
	}

	/**
	 * バージョン文字列を返す
	 */
	public String getApplicationVersion()
	{
		return mAppversion;
	}

	/**
	 * バージョン文字列を設定する
	 */
	public void setApplicationVersion(String version)
	{
		// Only a version between 1 and 1000 characters long is stored; anything else leaves the
		// old value.
		if( null != version && version.length() > 0 && version.length() <= 1000 )
			mAppversion = version;
	}

	/**
	 * アプリケーション名を返す
	 */
	public String getApplicationName()
	{
		return mAppname;
	}

	/**
	 * アプリケーション名を設定する
	 */
	public void setApplicationName(String name)
	{
		if( null != name && name.length() > 0 && name.length() <= 1000 )
			mAppname = name;
	}

	public String getCommandResponseBody()
	{
		return mOperator == null ? null : mOperator.getCommandResponseBody();
	}

	/**
	 * Bluetoothヘッドセットからの音声入力を使用するかを設定します。
	 */
	public void setEnableBluetoothInput(boolean enableBluetoothInput)
	{
		mEnableBluetoothInput = enableBluetoothInput;
	}
	
	/**
	 * Runs when either player finishes, and restores the ringer mode and music volume that were
	 * saved before the beep.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		mAudioManager.setRingerMode(mRingtoneMode); 		// 元の状態に戻す
		mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
	}
	
	/**
	 * Returns the ms from utterance end to response; for example, an end at 1000 and a response at
	 * 1800 give 800.
	 */
	public long getCurrentResponseTime()
	{
		return mGotResponseTime - mEndUtteranseTime;
	}
	
	public void setSSLEnable(boolean useSSL)
	{
		mSSLEnable = useSSL;
	}
	
	public String[] getDsrServerNames()
	{
		return mHostnames;
	}
	
	public String[] getHttpServerNames()
	{
		return mHttpServernames;
	}
}
