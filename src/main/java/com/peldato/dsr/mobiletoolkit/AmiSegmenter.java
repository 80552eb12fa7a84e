/*
 * Builds the segmenter configuration string sent to a speech recognition server through an
 * IOperator, with the segmenter type fixed to G4. Callers register model entries with
 * setSegmenterModels and call copySegmenterResources, which copies each "filename:resourceId"
 * entry from raw resources into files/segmenter/ and replaces the entry with its absolute path.
 * They then call LoadGmm. LoadGmm starts from the local property string, overrides its keys with a
 * device-specific string from files/segmenter/segmenter.json when an entry matches the model type
 * given to the constructor, and appends modelPath for the chosen model.
 */
package com.peldato.dsr.mobiletoolkit;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.peldato.dsr.client.IOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音声認識サーバへのリクエスト時に、セグメンター設定を提供するクラスです。<br>
 * <br>
 * セグメンターの設定は以下3つです。<br>
 * 　・セグメンタのモデルファイルのコピー処理<br>
 * 　・セグメンタの作成処理<br>
 * 　・セグメンタの設定文字列作成処理<br>
 */
public class AmiSegmenter {

    // debug log
    private static final String		DEBUG_LABEL = "AmiSegmenter";

    // セグメンタパラメータ用JSON定数
    // セグメンタパラメータの配列
    private static final String		JS_ARRAY = "segmenterProperties";
    // セグメンターのパラメータ文字列
    private static final String		JS_PROPERTIES = "segmenterProperties";
    // セグメンタが稼働するデバイス
    private static final String     JS_DEVICES = "devices";
    // セグメンター種別
    private static final String     JS_TYPE = "segmenterType";

    //セグメンタのGMMモデルファイルパス
    private static final String		mLocalSegmenterPath = "/segmenter/";

    //セグメンタのGMMリソースファイルのSparseArray
    private SparseArray<String>		mGmmResources;

    //セグメンタ設定JSONファイルパス
    private static final String 	mLocalSegmenterJson = mLocalSegmenterPath + "segmenter.json";

    /*
    セグメンタパラメータプロパティ
    　・preTime：前置き時間(ミリ秒)
    　・postTime：後置き時間（ミリ秒）
    　・threshold：音声開始・終了判定の閾値
    　・preForcedTime：無音→発話と判定して音声区間を切り出す時間（ミリ秒）
    　・postForcedTime：発話→無音と判定して音声区間を切り出す時間（ミリ秒）
    　・volumeMode：処理前に発話区間の音量を正規化する場合に「1」を指定する
     */
    private String 					mSegmenterProperties = "preTime=100 postTime=700 threshold=5000 preForcedTime=300 postForcedTime=300 volumeMode=1";

    // コンテキスト
    private Context					mContext	= null;

    // デバイス種別
    private String					mModelType;

    /**
     * コンストラクタ
     * @param	c コンテキスト
     * @param	model 　デバイス種別
     */
    public AmiSegmenter(Context	c,
                        String	model) {
        // The map starts empty, so LoadGmm adds no modelPath until setSegmenterModels supplies
        // entries.
        mContext	= c;
        mModelType	= model;
        mGmmResources = new SparseArray<String>();
    }

    /**
     * GMMファイルのコピー
     * @param rawID コピー元のrawリソースID
     * @param filename 保存ファイル名
     */
    private void copyRawFile(int rawID, String filename) {
        // Failures are printed and any partly written file is removed; the method returns
        // normally, so the caller cannot tell whether the copy succeeded.
        InputStream		in = null;
        // Both streams are declared outside the try so that the catch can tell whether the output
        // file was created and the finally can close whichever stream was opened.
        FileOutputStream out = null;
        try {
            // ファイル保存先ディレクトリ
            String dir = mContext.getFilesDir().getAbsolutePath() + mLocalSegmenterPath;
            // 保存ファイル
            String path = dir + filename;

            // 高位ディレクトリを含めて作成
            File file = new File(dir);
            file.mkdirs();

            // 書き込みストリーム作成
            out = new FileOutputStream(path);
            // rawファイル読み込み
            in = mContext.getResources().openRawResource(rawID);

            // いったんファイルを読み込む
            byte[] readBytes = new byte[in.available()];
            // The whole resource is read in one call into a buffer sized by available(), then
            // written out with a single write.
            in.read(readBytes);
            in.close();

            // データ書き込み
            out.write(readBytes);
            out.close();

        } catch (Exception e) {
            // ログ出力
            e.printStackTrace();
            // 書きかけのファイルを削除し、次回のコピーを可能にする
            if (out != null) {
                // The delete runs only when the output stream was opened, because only then can a
                // file exist. Removing the partial file stops copySegmenterResources from treating
                // it as already copied on its next existence check.
                new File(mContext.getFilesDir().getAbsolutePath() + mLocalSegmenterPath + filename).delete();
            }
        } finally {
            //　クローズ処理
            if (out != null) {
                // Streams already closed in the try are closed again here, and close errors are
                // swallowed so cleanup never throws.
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * セグメンタ設定文字列をマージ
     * @param			original 元のプロパティMap
     * @param			devicels 上書きするデバイス別プロパティMap
     * @return			merged segmenter properities
     */
    private  HashMap<String, String> mergeProperties(HashMap<String, String> original, HashMap<String, String> devicels){
        //nullチェック
        if(original == null && devicels == null) {
            // With both maps absent there is nothing to merge. When only one is present it is
            // returned unchanged, so the result can be either argument itself.
            return null;
        }
        if(original == null) {
            return devicels;
        }
        if(devicels == null) {
            return original;
        }

        // デバイスリストを回していく
        for(String key : devicels.keySet()) {
            // 上書き
            original.put(key, devicels.get(key));
        }
        // Keys from devicels overwrite those in original, which is modified in place. For example,
        // {preTime=100, volumeMode=1} merged with {preTime=200} gives {preTime=200, volumeMode=1}.
        return original;
    }
    /**
     * セグメンタ設定文字列取得JSONの読み込み
     * @param json {@link JSONObject}
     * @return segmenter property (if not found or error, return null)
     */
    private String parseSegmenterJson(JSONObject json){

        //セグメンタ設定文字列
        String properties = null;

        // Only a document whose segmenterType is exactly "G4" is searched. Any other type, or a
        // missing key that raises JSONException, leaves the result null.
        try {
            if(json.getString(JS_TYPE).equals("G4")) {
                // The key segmenterProperties names the outer array here and also each entry's
                // property string further down.
                JSONArray jsProperties = json.getJSONArray(JS_ARRAY);
				/* JSONは以下の構造になっている：
					{
						"segmenterType":"G4",
						"segmenterProperties":[
							{
								"segmenterProperties":"preTime=100 postTime=500 threshold=2.3 volumeMode=1", 
								"devices":["Android:1.2", "iOS:1.3", "WindowsPhone:3.1", "Ubuntu:0.1"]
							}
						]
					}
				*/
                mainLoop:
                for(int i=0; i<jsProperties.length(); i++){
                    JSONObject property = jsProperties.getJSONObject(i);
                    JSONArray jsDevices = property.getJSONArray(JS_DEVICES);

                    for(int j=0; j<jsDevices.length(); j++){
                        // Device names are compared with mModelType by exact string equality. The
                        // labeled break ends both loops at the first entry that lists the device,
                        // so an earlier entry wins over a later one naming the same device.
                        if(jsDevices.getString(j).equals(mModelType)) {
                            properties = property.getString(JS_PROPERTIES);
                            break mainLoop;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null result means there is no device-specific string, and LoadGmm then uses only the
        // local properties.
        return properties;
    }

    /**
     * セグメンタ設定ファイルの読み込み
     * @return segmenter file data (if not found or error, return null)
     */
    private JSONObject readSegmenterJsonFile() {
        //セグメンタJSON設定値
        JSONObject segmenterJsonData = null;
        // セグメンタJSONファイルを読み込み、再度エンコード
        InputStream inStream = null;
        try {
            // The path is the files directory plus /segmenter/segmenter.json. A missing file
            // raises FileNotFoundException, which is caught below, so the method quietly returns
            // null.
            inStream = new FileInputStream(mContext.getFilesDir() + mLocalSegmenterJson);
            // An empty file reports 0 here and is treated like a missing one, yielding null.
            int jsonFileSize = inStream.available();

            // ファイルがあった場合のみ読み込み
            if (jsonFileSize > 0) {
                byte[] file = new byte[jsonFileSize];
                inStream.read(file);

                // The bytes are decoded as UTF-8 before parsing. Malformed JSON is logged below
                // and also yields null.
                String json = new String(file, "UTF-8");
                segmenterJsonData = new JSONObject(json); //読み込んだ文字列をJSONとして解析
            }
        } catch (IOException e) {
            // ファイルが読めない場合は null を返す
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                }
            }
        }
        return segmenterJsonData;
    }

    /**
     * セグメンタプロパティ分離処理
     * @param			segProperty
     * @return			HashMap<String, String>
     */
    private HashMap<String, String> separateProperties(String segProperty) {
        // Tokens are split on single spaces, and each must contain "=" with a value after it. A
        // duplicated key keeps its last value. Example: "preTime=100 threshold=5000" gives
        // {preTime=100, threshold=5000}.
        String[] splitedProperty = segProperty.split(" ");
        HashMap<String, String> properties = new HashMap<String, String>();
        for (String sp : splitedProperty) {
            String[] splite = sp.split("=");
            properties.put(splite[0], splite[1]);
        }
        return properties;
    }
    /**
     * セグメンタPCMモデル読み込み、IPAudio送信設定
     * @param	operator サーバ接続済み {@link IOperator}
     * @param	pcmID GMMとして使用するモデルのキー（setSegmenterModelsで指定したもの）
     */
    public void LoadGmm(IOperator operator, int pcmID) {
        // Holds the final string. The merged properties are inserted at its front later, so
        // modelPath, if present, ends up last.
        StringBuilder mergedSegProperty = new StringBuilder();

        // PCMIDが設定されなければ何もせず次へ。設定されていればpar設定
        String gmmModelPath = mGmmResources.get(pcmID);

        // modelPathが取得できたらそれを使う
        if(gmmModelPath != null) {

            //GMMモデルの指定
            mergedSegProperty.append("modelPath=").append(gmmModelPath);
        }

        //セグメンタJSON設定値
        JSONObject segmenterJsonData = readSegmenterJsonFile();

        //プロパティ文字列
        HashMap<String, String> devicels = null;
        // Device-specific values are used only when the JSON file exists, parses, and has a
        // non-empty entry for this device type.
        if (segmenterJsonData != null) {
            // JSONのプロパティ文字列を取得
            String segProperty = parseSegmenterJson(segmenterJsonData);

            if (segProperty != null && segProperty.length() > 0) {
                // HashMapにプロパティ分解
                devicels = separateProperties(segProperty);
            }
        }

        //変数の設定値にJSONから読み込んだものを上書きして設定し、GMMモデルを指定して送信
        if (mSegmenterProperties != null || devicels != null) {
            HashMap<String, String> segmenterProperties = null;
            // When the local string is null, the JSON values are used alone, because
            // mergeProperties then returns devicels.
            if (mSegmenterProperties != null) {
                //変数に設定されたセグメンタプロパティMap
                segmenterProperties = separateProperties(mSegmenterProperties);
            }

            // セグメンタプロパティMapをマージ
            HashMap<String, String> segmenterPropertiesMap = mergeProperties(segmenterProperties, devicels);
            //セグメンタ設定文字列
            StringBuilder segmenterPropertiesBuilder = new StringBuilder();
            // Each pair is written as key=value followed by a space, in HashMap iteration order
            // rather than input order, so the space also separates the last pair from modelPath.
            // Example: {threshold=5000} with model path P gives "threshold=5000 modelPath=P".
            // Without a model, the string ends with a trailing space.
            for (String key : segmenterPropertiesMap.keySet()) {
                segmenterPropertiesBuilder.append(key + "=" + segmenterPropertiesMap.get(key) + " ");
            }
            mergedSegProperty.insert(0, segmenterPropertiesBuilder);
        }

        //セグメンタ種別の設定：G4
        operator.setProperty("Segmenter.Type", "G4");
        //セグメンタプロパティを設定
        operator.setSegmenterProperties(mergedSegProperty.toString());

        Log.d(DEBUG_LABEL, "segmenter properthies[" + operator.getSegmenterProperties() + "]");
    }

    /**
     * セグメンタGMMファイルのコピー
     */
    public void copySegmenterResources(){
        try {
            // Each value is expected in the form "filename:resourceId". A value containing "/" is
            // taken as an already resolved path and skipped, so repeated calls do not copy again.
            for (int idx = 0; idx < mGmmResources.size(); idx++) {
                String gmmName = mGmmResources.valueAt(idx);

                //アセットファイルは「"filename":resource identifier」の形、「/」が含まれれば既にコピー済みと判断
                if (!gmmName.contains("/")) {
                    //セグメンタ用pcmファイル名とresource identifier 取得
                    String[] gmmFileSet = gmmName.split(":");
                    // The absolute path is stored afterwards even when copyRawFile failed, because
                    // that method reports no error. LoadGmm sends whatever value is stored, so
                    // this method must run before it for modelPath to be a file path.
                    String gmmFilename = gmmFileSet[0];
                    // A value without ":" or with a non-numeric id throws here. Because the try
                    // encloses the whole loop, this also stops processing of all remaining
                    // entries.
                    int gmmResId = Integer.parseInt(gmmFileSet[1]);

                    //セグメンタリソースの存在確認
                    File SegmenterPCMFile = new File(mContext.getFilesDir() + mLocalSegmenterPath + gmmFilename);
                    //指定リソースファイルがコピーされていないかチェック
                    if (!SegmenterPCMFile.exists()) {
                        //resource Identifierを元にセグメンターリソースをコピー
                        copyRawFile(gmmResId, gmmFilename);
                    }

                    //modelPathを設定
                    mGmmResources.setValueAt(idx, mContext.getFilesDir().getAbsolutePath() + mLocalSegmenterPath + gmmFilename);
                }
            }
        } catch (Exception e) {
            // ログ出力
            e.printStackTrace();
        }
    }

    /**
     * セグメンタ設定文字列のget
     * @return セグメンタプロパティ
     */
    public String getSegmenterProperties() {
        // Returns the local string as last set, not merged with JSON values or a model path.
        return mSegmenterProperties;
    }

    /**
     * セグメンタモデルのset
     * @param		pcmNames セグメンタリソースファイルSparseArray	キー：モデルのキー　値：セグメンタPCMファイル名と resource identifier をコロン（:）でつなげた文字列
     */
    public void setSegmenterModels(SparseArray<String> pcmNames) {
        // The given array itself is kept, so copySegmenterResources later rewrites its values in
        // place and the caller sees the resolved paths.
        mGmmResources = pcmNames;
    }

    /**
     * セグメンタ用GMMファイル共通設定の設定
     * 　APIでセグメンタのプロパティと値を変更して利用できます。
     * 　GMMモデルは、setSegmenterModelsで指定してください。
     * 　※GMMモデルを利用しない場合は、setSegmenterModelsに値を設定しないでください。
     * @param		key		セグメンタプロパティ名
     * @param		value	セグメンタプロパティ値
     */
    public void setSegmenterParameter(String key, int value) {
        StringBuilder builder = new StringBuilder();

        // Only an existing key is changed; an unknown key is not added, and the order of the other
        // pairs is kept. Example: key threshold with value 3000 turns "preTime=100 threshold=5000"
        // into "preTime=100 threshold=3000".
        String[] splitedProperty = getSegmenterProperties().split(" ");
        for (String sp : splitedProperty) {
            String[] splite = sp.split("=");
            if(splite[0].equals(key)) {
                builder.append(splite[0]).append("=").append(value).append(" ");
            }
            else {
                builder.append(splite[0]).append("=").append(splite[1]).append(" ");
            }
        }
        //末尾の空白を削除
        builder.deleteCharAt(builder.length() - 1);

        // セグメンタ設定文字列を設定
        setSegmenterProperties(builder.toString());
    }

    /**
     * セグメンタ設定文字列のset
     * @param		segProps セグメンタ設定文字列
     */
    public void setSegmenterProperties(String segProps) {
        // The string is stored without validation, but separateProperties later expects
        // space-separated key=value tokens.
        mSegmenterProperties = segProps;
    }
}
