/*
 * Runs on its own thread to turn one raw recording into a Speex file and queue it, with metadata,
 * for upload to the feedback server. It then drains the whole queue, so entries left by earlier
 * runs are also sent. run() works in a fixed order: loadSendList, createSpeex (which sets
 * mTotalHash), gathering the controller's values into a Hashtable, appendSendList (which persists
 * the queue), and finally sendData. Every instance reads and rewrites the same list file in the
 * cache directory, so unsent entries carry over from one sender to the next. Each file is POSTed
 * as multipart/form-data, in parts of at most FEED_PART_SIZE_MAX bytes.
 */
package com.peldato.dsr.mobiletoolkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.peldato.tools.SpeexEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

/**
 * AmiAgencyViewControllerの結果をフィードバックサーバに送信するスレッドの処理をまとめたものです。
 * 録音データをSpeexにエンコードしフィードバックサーバに送信します。
 */
public class FeedbackServerSender extends Thread {
  private static final String DEBUG_LABEL = "FeedbackServerSender";
  /**
   * 100 * 1024 = 102400 bytes per part, so a 250000-byte file goes out as parts of 102400, 102400
   * and 45200 bytes.
   */
  private final static int FEED_PART_SIZE_MAX = 100 * 1024; // 送信データの最大サイズ(100KB)
  private final static String EXTENTION = ".spx"; // 送信ファイルの拡張子
  /**
   * Every instance uses this fixed name in the cache directory, which is how queued entries
   * persist across runs.
   */
  private final static String FILELIST_FILE = "AmiAgencyViewControllerSendlist.dat"; // 送信用データファイルリスト

  // 回線接続
  private final static String LINE_WIFI = "WiFi";
  private final static String LINE_3G = "3G";
  private final static String LINE_UNKNOWN = "unknown";

  // 結果状態
  public final static String STATUS_ACCEPT = "ACCEPT"; // 認識結果が画面に表示された
  public final static String STATUS_REJECT = "REJECT"; // 認識結果が還ってきたけど画面に表示されなかった
  public final static String STATUS_DISCONNECT = "DISCONNECT"; // サーバとの通信が途中で切断された
  public final static String STATUS_RECOGNITION_TIMEOUT = "RECOGNITION_TIMEOUT"; // 認識処理がタイムアウトした
  public final static String STATUS_RECOGNITION_CANCEL = "RECOGNITION_CANCEL"; // 録音した後にUIから認識の取り消しを行った
  public final static String STATUS_NO_INPUT_TIMEOUT = "NO_INPUT_TIMEOUT"; // 録音開始から発話終了を検知しなかった
  public final static String STATUS_INPUT_CANCEL = "INPUT_CANCEL"; // 録音中にUIから録音を取り消し

  // コンテキスト
  private Context mContext;

  // ファイルリスト
  private ArrayList<FileListEntry> mFileLists;
  // 送信する音声データ
  private File mSendFile;
  // センダーの呼び出し元のコントローラ
  private AmiAgencyViewController mController;
  // センダーを作成した時刻
  private String mTime;
  // 音声認識の処理結果
  private String mResult_status;
  // 使用したセグンターの種類
  private String mSegmenterType;
  // 使用したセグメンターのパラメータ
  private String mSegmenterParam;
  // 音声判定閾値(SNR)
  private int mSNR;
  // Speexの全体のMD5のハッシュ値
  private String mTotalHash;

  /**
   * オブジェクトを作成します。
   * 
   * @param ctx コンテキスト
   * @param sys 情報の作成元となったAmiAgencyViewControllerのインスタンス
   * @param sendfile サーバーに送信する音声ファイルを指定します。
   * @param result 音声処理の結果
   * @param segmenter_type 使用したセグメンターの種類
   * @param segmenter_prop 使用したセグメンターのパラメータ
   * @param SNR 音声判定閾値
   */
  @SuppressLint("SimpleDateFormat")
  public FeedbackServerSender(Context ctx
      ,AmiAgencyViewController sys
      ,File sendfile
      ,String result
      ,String segmenter_type
      ,String segmenter_prop
      ,int SNR
      ) {
    mSendFile = sendfile;
    mContext = ctx;
    mController = sys;
    mResult_status = result;
    Calendar c = Calendar.getInstance();
    Date d = c.getTime();
    // The leading underscore lets makeFilename produce uttID + "_yyyyMMddHHmmss" + ".spx" without
    // any extra separator.
    mTime = (new SimpleDateFormat("_yyyyMMddHHmmss")).format(d);
    mFileLists = new ArrayList<FileListEntry>();

    // 使用したセグンターの情報
    mSegmenterType = segmenter_type;
    mSegmenterParam = segmenter_prop;
    mSNR = SNR;
  }

  /**
   * 送信ファイルリストを処理し必要に応じてサーバ送信を行います、
   */
  @Override
  public void run() {
    // 送信リストを読み込みます
    loadSendList();

    // サーバに音声ファイルを送信します。
    try {
      Log.d(DEBUG_LABEL, "FeedbackserverSender run start");
      File speexFile = null;
      // When mSendFile is null, speexFile stays null, and appendSendList later fails inside its
      // own catch, so nothing new is queued. sendData still drains the older entries.
      if (mSendFile != null)
      {
        // 音声ファイルをSPEEX形式に変換します。
        speexFile = createSpeex(mSendFile);
      } 

      // コントローラを取得します
      AmiAgencyViewController ctrl = mController;

      //アプリケーション識別子(UttID) 
      String uttID = ctrl.getCurrentUtteranceTag();
      // Returning here skips both queuing and sendData, so earlier queued entries wait for a later
      // run.
      if(uttID == null)
      {
        return;
      }

      // ファイル名を作成します
      String fileName = makeFilename(uttID);

      // MD5ハッシュ値を取得します。
      String md5 = mTotalHash;

      String modelType = ctrl.getModelType();
      String linetype = getLineType();
      String appName = ctrl.getApplicationName();
      String appVersion = ctrl.getApplicationVersion();
      String appInfo = ctrl.getFeedbackAppInfo();
      int noiseLevel = ctrl.getCurrentNoiseLevel();
      long responseTime = ctrl.getCurrentResponseTime();

      // 関連するデータをハッシュテーブルにいれます。
      Hashtable<String, String> additionalData = new Hashtable<String, String>();
      additionalData.put("filename", fileName);
      additionalData.put("all", Integer.toString(1));
      additionalData.put("all_md5", md5);
      additionalData.put("device_type", modelType);
      additionalData.put("line_type", linetype);
      additionalData.put("app_name", appName);
      additionalData.put("app_version", appVersion);
      additionalData.put("noise_level", Integer.toString(noiseLevel));
      additionalData.put("response_time", Long.toString(responseTime));
      additionalData.put("result_status", mResult_status);
      String result_text = ctrl.getResultText();
      if(result_text != null) {
        additionalData.put("result_text", result_text);
      }
      else
      {
        additionalData.put("result_text", "");
      }

      String result_detail = ctrl.getResultDetail();
      if(result_detail != null) {
        additionalData.put("result_detail", result_detail);
      }
      else
      {
        additionalData.put("result_detail", "");
      }
      additionalData.put("segmenter_type", mSegmenterType );
      additionalData.put("segmenter_properties", mSegmenterParam);
      additionalData.put("SNR", Integer.toString(mSNR));

      String time_info = ctrl.getTimeTag();
      if(time_info != null) {
        additionalData.put("time_tag", time_info);
      }
      else
      {
        additionalData.put("time_tag", "");
      }
      additionalData.put("app_info", appInfo);
      // "file" is the key createBody treats specially: its value becomes the multipart filename,
      // and the audio bytes are attached under it.
      additionalData.put("file", fileName);

      // The new entry goes at the end of the list, so files queued earlier are sent before it.
      appendSendList(speexFile, additionalData);
      sendData();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 送信ファイルリストに追加し、リストファイルを保存します。
   * @param send 送信ファイルの場所
   * @param data サーバに送信する追加データ
   */
  private void appendSendList(File send, Map<String, String> data) {
    try {
      // The absolute path is stored so sendData can reopen the file in a later run; the Hashtable
      // keeps the map serializable.
      FileListEntry sendList = new FileListEntry(send.getAbsolutePath(), data);
      mFileLists.add(sendList);
      // Saving right away keeps the new entry on disk even if sending fails or the process dies.
      saveSendList();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 未送信リストファイルの内容をmFileListに読み込みます。
   */
  private void loadSendList() {
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(
          new FileInputStream(
              new File(mContext.getCacheDir(), FILELIST_FILE)));
      // The file layout is an int count followed by that many serialized entries, matching
      // saveSendList. If reading fails partway, the entries read before the error stay in the
      // list.
      int count = ois.readInt();
      for (int i = 0; i < count; i++) {
        FileListEntry entry = (FileListEntry) ois.readObject();
        mFileLists.add(entry);
      }
    } catch (FileNotFoundException e) {
      /* 送信ファイルリスト見つからないけど、気にしない */
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (ois != null)
          ois.close();
      } catch (IOException e) {
        // nothing
      }
    }
  }

  /**
   * 未送信リストファイルをmFileList(未送信リスト)の内容で置き換えます。
   */
  private void saveSendList() {
    ObjectOutputStream oos = null;
    try {
      // The whole file is rewritten each time. An empty list is written as count 0, not deleted.
      oos = new ObjectOutputStream(
          new FileOutputStream(
              new File(mContext.getCacheDir(), FILELIST_FILE)));
      int count = mFileLists.size();
      oos.writeInt(count);
      for (int i = 0; i < count; i++) {
        oos.writeObject(mFileLists.get(i));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (oos != null)
          oos.close();
      } catch (IOException e) {
        // nothing
      }
    }
  }
  /**
   * 録音データをspeexにエンコードした後にファイルに出力します。 実際にサーバへのデータ送信は行いません。
   * 元の録音ファイルは削除されます。
   * 
   * @param rawdata
   *          エンコードする音声全データ
   * @return エンコード結果の一時ファイル
   */
  private File createSpeex(File rawdata) 
  {
    BufferedInputStream infile = null;
    BufferedOutputStream outf = null;
    File tempf = null;
    SpeexEncoder encoder = null;
    // Audio is read in 640-byte blocks. A shorter final block is zero-filled past bytesize, but
    // only bytesize is passed to encode.
    int block_size = 640;   // 変換単位サイズ(バイト数)
    try {
      infile = new BufferedInputStream(new FileInputStream(rawdata));
      tempf = File.createTempFile(rawdata.getName(), EXTENTION, mContext.getCacheDir());
      // The encoded file is kept on disk until it is sent and deleted, or until the VM exits.
      tempf.deleteOnExit();
      outf = new BufferedOutputStream(new FileOutputStream(tempf));
      encoder = com.peldato.tools.SpeexEncoder.create(true);
      MessageDigest messageDigest =  MessageDigest.getInstance("MD5");
      byte[] audioBuffer = new byte[block_size];

      // If open fails, the temp file stays empty and mTotalHash stays unset.
      if(encoder.open(16000 , 16 , 1 , 8, 1) == true)
      {
        int bytesize;
        while(0 < (bytesize = infile.read(audioBuffer)))
        {
          if(bytesize < block_size) {
            for(int i = bytesize; i < block_size ; ++i)
            {
              audioBuffer[i] = 0;
            }
          }
          encoder.encode(audioBuffer, 0, bytesize );
          byte[] encodedData = encoder.getEncodedData();
          int      enSize    = encoder.getEncodedDataByteCount();
          // The digest covers exactly the bytes written, so all_md5 is the MD5 of the whole .spx
          // file.
          messageDigest.update(encodedData,0,enSize);
          outf.write(encodedData, 0, enSize);
        }
        encoder.close();

        mTotalHash = getDigestString(messageDigest);
        outf.close();
      }

    } catch (Exception e) {

      e.printStackTrace();

    } finally {
      try {
        infile.close();
      } catch (Exception e) {
        // nothing
      }

      try {
        outf.close();
      } catch (Exception e) {
        // nothing
      }
      if (encoder!=null)
        encoder.release();
      // The raw recording is deleted on every path, including failed encoding, so it cannot be
      // re-encoded later.
      rawdata.delete();
    }
    // This is null if createTempFile threw, and an empty file if the encoder did not open.
    return tempf;
  }
  /**
   * 送信ファイル名を作成します。発話IDにセンダーの作成時刻と拡張子を付けたものです。
   */
  private String makeFilename(String uttID) {
    return uttID + mTime + EXTENTION;
  }

  /**
   * バイト列からハッシュ文字列を作成します
   */
  private String getDigestString(MessageDigest messageDigest) {
    // digest() also resets the MessageDigest, so the next update starts a fresh hash.
    byte[] digest = messageDigest.digest();
    StringBuffer buf = new StringBuffer(digest.length*2);
    for (int i=0;i<digest.length;i++){
      // Masking with 0xff turns the signed byte into 0..255: byte -1 gives "ff", and byte 10 gives
      // "a", padded below to "0a". An MD5 result is therefore 32 hex characters.
      String hex = Integer.toHexString((int)digest[i] & 0xff);//16進に
      if (hex.length()==1) buf.append("0");//０埋め
      buf.append(hex);
    }

    return buf.toString();
  }
  /**
   * フィードバックサーバにデータ送信を行います。送信データのサイズが大きい場合はデータを部分に分けて 送信しています。
   */
  private void sendData() {
    // 送信データ(mFileList)が無くなるまで送信します。
    AmiAgencyViewController ctrl = mController;
    // Only the head entry is worked on. It is removed on acceptance or on a 400/409/413 response;
    // any other outcome stops the loop and keeps the entry for the next run.
    DATA_SENDER: while (mFileLists.size() > 0) {
      FileListEntry sendList = mFileLists.get(0);
      File sendfile = new File(sendList.mFileName);
      if( ! sendfile.exists())
      {
        // 存在しないデータファイルを消す
        mFileLists.remove(0);
        saveSendList();
        continue DATA_SENDER;
      }
      // Missing and zero-length files are dropped above before any connection is made, so the part
      // loop always starts with fileLength > 0.
      int fileLength = (int) sendfile.length();
      if (fileLength == 0) {
        // 空データを何もせずに消す
        mFileLists.remove(0);
        sendfile.delete();
        saveSendList();
        continue DATA_SENDER;
      }

      BufferedInputStream infile = null;
      try {
        infile = new BufferedInputStream(new FileInputStream(sendfile));
        MessageDigest messageDigest = null;
        messageDigest = MessageDigest.getInstance("MD5");

        String boundary = getBoundary();
        URL url = new URL(ctrl.getFeedbackServerName());

        HttpURLConnection con = null;
        int contentParts = 0;
        int responseCode = 0;
        while (fileLength > 0) {
          // データを部分に分割します。この部分はPOSTするときの領域のサイズとしても必要です。
          byte[] splitBuffer = new byte[(int) Math.min(fileLength,
              FEED_PART_SIZE_MAX)];

          // ファイルの読み込みとハッシュ値の作成
          int size = infile.read(splitBuffer);
          messageDigest.update(splitBuffer, 0, size);
          // Because getDigestString resets the digest, partMD5 is the hash of this part alone, not
          // a running hash of the file.
          String partMD5 = getDigestString(messageDigest);

          // URLにPOSTによるTCP/IP接続を行いデータを送信します。
          con = (HttpURLConnection) url.openConnection();
          con.setDoOutput(true);
          // The same boundary is used in this header, in the part separators, and in the closing
          // marker written after the body.
          con.setRequestProperty("Content-Type", "multipart/form-data;" + "  boundary=" + boundary);

          // サービスIDなどで、追加の情報をサーバーに送る場合はここを変更します。
          Map<String, String> postData = sendList.mPart;
          // These puts overwrite the entry's own map on each part, so the server sees part numbers
          // 0, 1, 2 and so on, each with its own md5.
          postData.put("part", Integer.toString(contentParts));
          postData.put("md5", partMD5);
          // createBody follows the Hashtable's iteration order, so the position of the audio part
          // among the fields is not fixed.
          byte[] body = createBody(postData, boundary, splitBuffer);
          OutputStream out = con.getOutputStream();
          out.write(body);
          // createBody writes only opening separators, so the closing "--boundary--" marker is
          // added here.
          out.write(("--" + boundary + "--").getBytes());
          out.flush();
          out.close();
          responseCode = con.getResponseCode();
          con.disconnect();

          Log.d(DEBUG_LABEL, "URLConnection status[" + responseCode + "]");

          // データの送信が終了していない場合はデータファイルをとじずに ループします。
          if (responseCode == 202 || responseCode == 204 || responseCode == 205) {
            // 次のパートの送信まで1秒休眠します
            fileLength = fileLength - size;
            contentParts++;
            try {
              // This waits one second between parts.
              Thread.sleep(1000);
            } catch (InterruptedException e) {
              // nothing
            }
          } else {
            // Any other code stops this file, leaving responseCode set for the decision below.
            break;
          }
        }
        try {
          infile.close();
        } catch (Exception e) {
          // nothing
        }

        // Acceptance, or a 400/409/413 rejection, removes the entry and deletes its file so it is
        // never retried. Any other code from the server stops the whole queue.
        if (responseCode == 202 || responseCode == 204 || responseCode == 205 ||
            responseCode == 400 || responseCode == 409 || responseCode == 413) {
          mFileLists.remove(0);
          saveSendList();
          try {
            sendfile.delete();
          } catch (Exception e) {
            // 何もしない
            e.printStackTrace();
          }
        } else if (responseCode != 0) {
          break DATA_SENDER;
        }
      } catch (Exception e) {
        e.printStackTrace();
        // A connection or I/O failure also stops the queue with the head entry still saved, so it
        // is retried on the next run.
        break DATA_SENDER;
      } finally {
        try {
          infile.close();
        } catch (Exception e) {
          // nothing
        }
      }
    }
  }

  /**
   * マルチパートの境界線文字列を作成します。
   * 
   * @return 境界線文字列
   */
  private String getBoundary() {
    // The random number is seeded from the current time in milliseconds. nextInt can be negative,
    // giving, for example, "FeedbackSender-123".
    Random r = new Random();
    r.setSeed(new Date().getTime());

    return "FeedbackSender" + r.nextInt();
  }

  /**
   * From Lollipop on, all networks are scanned, and the first connected Wi-Fi or mobile network in
   * getAllNetworks order decides the result. Earlier versions look only at the active network. If
   * nothing connected matches, the result is "unknown".
   */
  private String getLineType() {
    ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      for (Network network : cm.getAllNetworks()) {
        NetworkInfo networkInfo = cm.getNetworkInfo(network);
        if (networkInfo == null) {
          continue;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          if (networkInfo.isConnected()) {
            return LINE_WIFI;
          }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
          if (networkInfo.isConnected()) {
            return LINE_3G;
          }
        }
      }
    } else {
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
      if (networkInfo != null) {
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          if (networkInfo.isConnected()) {
            return LINE_WIFI;
          }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
          if (networkInfo.isConnected()) {
            return LINE_3G;
          }
        }
      }
    }
    return LINE_UNKNOWN;
  }


  /**
   * HttpURLConnection送信用のデータを作成します。
   * audio_dataでメッセージダイジェストの計算に使用したデータと同じ物を使用します。
   * 
   * @param additionalData 送信したいパラメータ情報の入ったハッシュ
   * @param boundary 境界線文字列
   * @param audio_data 送信するデータのバイト配列
   * @return 送信するデータを含んだHttpURLConnectionの送信用バイト配列
   */
  protected byte[] createBody(Map<String, String> additionalData,
                              String boundary, byte[] audio_data) {
    // Each map entry becomes a form-data section that starts with "--boundary". Only the "file"
    // entry carries a filename and the raw audio bytes instead of a text value.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      // 指定された追加データを付け加えます。
      for (Map.Entry<String, String> entry : additionalData.entrySet()) {
        if (entry.getKey().equals("file")) {
          String head = "--" + boundary + "\r\n"
              + "Content-Disposition: form-data;"
              + "name=\"" + entry.getKey() + "\"; "
              + "filename=\"" + entry.getValue() + "\"\r\n"
              + "Content-Type: application/octet-stream\r\n\r\n";
          baos.write(head.getBytes("UTF-8"));
          baos.write(audio_data);
          baos.write("\r\n".getBytes("UTF-8"));
        } else {
          String data = "--" + boundary + "\r\n"
              + "Content-Disposition: form-data;"
              + "name=\"" + entry.getKey() + "\"\r\n"
              + "\r\n"
              + entry.getValue() + "\r\n";
          baos.write(data.getBytes("UTF-8"));
        }
      }
    } catch (IOException e) {
      // nothing
    }
    return baos.toByteArray();
  }

  /**
   * 未送信データの送信管理のためのファイル情報。表記上からファイル名と送信関連の情報をまとめます。
   */
  private static class FileListEntry implements Serializable {
    /**
     * Entries are written with ObjectOutputStream, so mPart must hold a Serializable map, as the
     * Hashtable from run does. The fixed serialVersionUID lets saved lists load while the field
     * layout stays compatible.
     */
    public FileListEntry(String filename , Map<String, String> data ) {
      mFileName = filename;
      mPart = data;
    }

    /** ファイル名(フルパス) */
    public String mFileName;
    /** パートの見出し情報 */
    public Map<String, String> mPart;
    /** serialVersion */
    private static final long serialVersionUID = 3319729189967829313L;
  }
};
