/*
 * Logs a user in against a remote device-manager endpoint on a background thread and hands the
 * parsed reply to an AmiLoginListener. Login stores the credentials in fields, then a worker
 * thread gets a device ID and calls the native login. It hashes the password to an MD5 hex string,
 * turns that digest into native hash bytes, builds a multipart/form-data body and posts it over
 * HTTPS. postMultiPart records the status header in statusString, which parseResponse then checks,
 * so the two must run in that order. The listener gets a JSONObject, or null on any failure,
 * together with the device ID.
 */
package com.peldato.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.peldato.dsr.mobiletoolkit.AmiUniqueId;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import jp.prideno.android.network.ServerAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部ログインライブラリ。
 * ログインさせるためにサーバーへ送るネイティブな処理と、データを受け取る処理を担う。
 */
public class AmiLogin {
	private static final String LOGTAG = "AmiLogin";

	private static final String host1 = "activation.amicloudplatform.com";
	private static final String host2 = "activation.amicloudplatform.com";
	private static final short port = 443;
	private static final String path = "/devicemanager/DeviceManager.aspx";
	static final String AMI_STATUS = "x-ami-devman-status";
	/**
	 * Pieces of the multipart body: each part starts with "--" plus the boundary, each header and
	 * data block ends with CRLF, and key_terminate closes the quoted field name and adds the blank
	 * line before the data.
	 */
	private static final String boundary_prefix = "--";
	private static final String content_disposition = "Content-Disposition: form-data;";
	private static final String name = "name=\"";
	private static final String key_terminate = "\"\r\n\r\n";
	private static final String line_terminate = "\r\n";

    /** ユーザーＩＤ */
	private String mUserId;
	/** パスワード */
	private String mPassword;
	/** デバイスＩＤ */
	private String mDeviceId;
	/** ブックマークを取得するか */
	private boolean mBookmark;
	/** 結果取得用JSONオブジェクト */
	private JSONObject mJson = null;
	/** サービスからのステータス文字列を格納 */
	private String statusString = "";
	/** リスナーインターフェイス */
	private AmiLoginListener mListener;
	/** enclosing context */
	private Context mContext;
	/** 非同期用スレッド*/
	private Thread mThread;
    /** 固有ライブラリのload */
	static {
		// Runs once when the class is initialised, and nativeGetHash and nativeLogin depend on it;
		// if the library cannot load, an UnsatisfiedLinkError stops the class from being used.
		System.loadLibrary("AmiLoginImpl");
	}

	/**
	 * リスナーインターフェイスを設定する
	 * @param listener リスナーインターフェイス
	 */
	public AmiLogin(Context cnt,AmiLoginListener listener) {
		mContext = cnt;
		mListener = listener;
	}
	
	private int getRandom(int min, int max) {
		//再現性を低くするため、毎回シードを変化させる
		Random rnd = new Random(SystemClock.currentThreadTimeMillis());
		// nextInt() is a signed 32-bit value, so dividing by 2^31 scales it to between -1 and just
		// under 1 times the range width before min is added; the 1.0 makes the arithmetic double,
		// so max - min + 1 does not overflow when max is Integer.MAX_VALUE.
		return min + (int) (rnd.nextInt() * (max - min + 1.0) / 2.147483648E9);
	}

	private byte[] makePart(String key,byte[] data,String boundary) {
		// For key "userid" and boundary "LOGINabc" the part is --LOGINabc, CRLF,
		// Content-Disposition: form-data;name="userid", CRLF CRLF, the data, then CRLF; strings
		// become bytes in the platform default charset.
		ByteArrayOutputStream part = new ByteArrayOutputStream();
		try {
			part.write(boundary_prefix.getBytes());
			part.write(boundary.getBytes());
			part.write(line_terminate.getBytes());
			part.write(content_disposition.getBytes());
			part.write(name.getBytes());
			part.write(key.getBytes());
			part.write(key_terminate.getBytes());
			part.write(data);
			part.write(line_terminate.getBytes());
		} catch (IOException e1) {
			// ByteArrayOutputStream writes to memory, so this catch only satisfies the checked
			// exception declared by write(byte[]).
			e1.printStackTrace();
		}
		return part.toByteArray();
	}

	private byte[] makePostString(String userId,String passwd,byte[] uuid,boolean flg,String boundary) {
		ByteArrayOutputStream postString = new ByteArrayOutputStream();
		try {
			// Parts go out in a fixed order: userid, password (the digest passed in, not the plain
			// text), udid as raw bytes, then bookmark as "true" or "false".
			postString.write(makePart("userid",userId.getBytes(),boundary));
			postString.write(makePart("password",passwd.getBytes(),boundary));
			postString.write(makePart("udid",uuid,boundary));
			if(flg) {
				postString.write(makePart("bookmark","true".getBytes(),boundary));
			} else {
				postString.write(makePart("bookmark","false".getBytes(),boundary));
			}
			// Ends the body with CRLF, then --boundary--, then CRLF, which is the
			// multipart/form-data closing delimiter.
			postString.write(line_terminate.getBytes());
			postString.write(boundary_prefix.getBytes());
			postString.write(boundary.getBytes());
			postString.write(boundary_prefix.getBytes());
			postString.write(line_terminate.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return postString.toByteArray();
	}

	/**
	 * Returns null when statusString is null, meaning postMultiPart saw no status header, or when
	 * the text is not valid JSON, such as the empty string returned for a non-200 reply.
	 */
	private JSONObject parseResponse(String jsonString) {
		JSONObject json = null;
		try {
			// ステータスヘッダーが無い場合はログイン失敗としてnullを返す
			if (statusString != null) {
				json = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * ログイン実行。
	 * ライブラリではポストするデータの作成と、ポスト後のリプライからデータの抽出を受け持つ。
	 * 本関数はノンブロッキング関数であり、戻り時には処理が終わったとは言えない。
	 * @param userId Ami Voiceで使用しているユーザーＩＤ
	 * @param passwd Ami Voiceで使用しているパスワード
	 * @param flg ブックマークの取得を行うか
	 */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void Login(String userId,String passwd,boolean flg) {
    	// The worker thread reads these fields, not the parameters, so they are set before
    	// start(); each call starts a new thread and returns at once.
    	mUserId = userId;
    	mPassword = passwd;
		mBookmark = flg;
    	mThread = new Thread(new Runnable(){
	        public void run() {
	 			// 端末ＩＤを取得
	 			mDeviceId = AmiUniqueId.id(mContext);
	 			String reply = null;
	 			if(mDeviceId != null) {
	 				// Ami Voiceライブラリをコール
					nativeLogin(mUserId,mPassword,mDeviceId,mBookmark);
					// 送信用パスワードを作成(MD5によるハッシュ化)
					String pDigest = createDigest(mPassword);
					//　udidを生成
					byte[] passdata = nativeGetHash(createDigest(mPassword));
					// マルチパートのboundaryを適当に(乱数生成)作成
					String boundary = String.format("LOGIN%x", getRandom(10000,Integer.MAX_VALUE));
					// ポスト用データを作成
					byte[] postdata = makePostString(mUserId,pDigest,passdata,mBookmark,boundary);
					// ポスト＆リプライ
					reply = postMultiPart(postdata,boundary);
	 			} else {
	 				reply = null; 
	 			}
 				if (reply != null) { // 返信
 					mJson = parseResponse(reply);
 				} else { // 端末ＩＤが取得できない、またはネットワークに接続できない
 					mJson = null;
 				}
				// The listener runs on the worker thread, not the UI thread; mJson is null here if
				// the device ID, the connection or the parse failed.
				if (mListener != null) {
					mListener.aferLogin(mJson,mDeviceId);
				}
	        }
        });
    	mThread.start();
	}
	
	// MD5ダイジェストを16進文字列で作成
	public String createDigest(String str) {	
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes("UTF-8"));

			byte[] hashBytes = md.digest();
			StringBuilder b = new StringBuilder();
			// Each byte becomes two lowercase hex digits, and the "0" pad covers values below 0x10
			// (0x0a gives "0a", not "a"), so the 16-byte MD5 digest always gives 32 characters;
			// null comes back if MD5 or UTF-8 is unavailable.
			for (int i = 0, l = hashBytes.length; i < l; i++) {
				int x = hashBytes[i] & 0xff;
				if (x < 0x10) b.append("0");
				b.append(Integer.toHexString(x));
			}
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
	
	String postMultiPart(byte[] postdata,String boundary) {
	  	HttpURLConnection cnct = null;
	  	StringBuilder s = new StringBuilder();
	  	// Cleared first so that a header from an earlier call is never reused by parseResponse.
	  	statusString = null;
		try {
			try {
				try {
			    	// The second host is tried only when building the first URL throws
			    	// MalformedURLException, not when the connection fails.
			    	cnct = (HttpURLConnection) (new URL(ServerAddress.of("https://" + host1 + path))).openConnection();
				} catch (MalformedURLException e) {
			    	cnct = (HttpURLConnection) (new URL(ServerAddress.of("https://" + host2 + path))).openConnection();
				}
		    	cnct.setDoInput(true);
		    	cnct.setDoOutput(true);
		    	cnct.setUseCaches(false);
		    	cnct.setRequestProperty("User-Agent", "HTTPMultiPart/1.0.0 (Linux; Android;)");
		    	cnct.setRequestMethod("POST");
		    	cnct.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				// Zero asks for the default chunk length, so the body is streamed chunked instead
				// of being sent with a Content-Length.
				cnct.setChunkedStreamingMode(0);
		    	DataOutputStream wrt = new DataOutputStream(cnct.getOutputStream());
		    	wrt.write(postdata);
		    	// getResponseCode completes the request; for any status other than 200 the body is
		    	// not read and an empty string is returned, though the status header is still
		    	// stored.
		    	int status = cnct.getResponseCode();
		    	if(status == 200) {
		    		BufferedReader rdr= new BufferedReader(new InputStreamReader(cnct.getInputStream(),"UTF-8"));
		    		String line;
		    		while((line = rdr.readLine()) != null) {
		    			s.append(line + "\n");
		    		}
		    	}
		    	// ステータスメッセージを格納しておく
		    	statusString = cnct.getHeaderField(AMI_STATUS);
		    } catch (IOException e) {
		       // Any I/O failure returns null, which Login handles the same way as a missing
		       // device ID; the finally block still disconnects.
		       return null;
		    }
		 } finally {
	    	if (cnct != null) {
	    		cnct.disconnect();
	    	}
		}
		return s.toString();
	}
	
	//JNIを使用し、ハッシュ値をバイナリで取得する
	native byte[] nativeGetHash(String str);
	//JNIを使用したログイン処理
	native void nativeLogin(String userId,String passwd,String deviceId,boolean flg);
}
