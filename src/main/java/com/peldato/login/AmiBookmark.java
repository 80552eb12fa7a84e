/*
 * Holds a bookmark's title and URL and converts them to and from a HashMap, an Android Parcel and
 * a JSON object; the HashMap keys differ from the JSON keys "Title" and "Url".
 */
package com.peldato.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ブックマークデータクラス
 *
 */
public class AmiBookmark implements Parcelable  {

	private static final String SERIALIZE_TITLE = "TITLE";	 // ブックマークのタイトル
	private static final String SERIALIZE_URL = "URL";		 // ブックマークのURL
	
	/** ブックマークのタイトル */
	public String mTitle;
	
	/** ブックマークのURL */
	public String mUrl;
	
	/**
	 * HashMapにエクスポートします。
	 * @return このインスタンスのデータを持ったHashMap
	 */
	public HashMap<String,Object> externalize() {
		HashMap<String,Object> result = new HashMap<String,Object>();
		result.put(SERIALIZE_TITLE, mTitle);
		result.put(SERIALIZE_URL, mUrl);
		return result;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads title then URL, so this write order must stay the same.
		dest.writeString(mTitle);
		dest.writeString(mUrl);
	}
	
    public static final Parcelable.Creator<AmiBookmark> CREATOR = new Creator<AmiBookmark>() {
    	public AmiBookmark createFromParcel(Parcel in) {
    		return new AmiBookmark(in);
    	}
    	public AmiBookmark[] newArray(int size) {
    		return new AmiBookmark[size];
    	}
    };
    
	private AmiBookmark(Parcel in) {
		mTitle = in.readString();
		mUrl = in.readString();
	}
	
	/**
	 * JSONオブジェクトからのコンストラクタ
	 * @param json ブックマークを含むJSONオブジェクト（"Title"と"Url"を持つ）
	 */
	public AmiBookmark(JSONObject json) {
		try {
			// If "Title" is missing, both reads are skipped; if only "Url" is missing, mTitle
			// stays set and mUrl stays null.
			mTitle = json.getString("Title");
			mUrl = json.getString("Url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * HashMapからのコンストラクタ
	 */
	public AmiBookmark(HashMap<String,Object> data) {
		// An absent key leaves the field null, and a value that is not a String throws
		// ClassCastException.
		if(data.containsKey(SERIALIZE_TITLE)) {
			mTitle = (String) data.get(SERIALIZE_TITLE);
		}
		if(data.containsKey(SERIALIZE_URL)) {
			mUrl = (String) data.get(SERIALIZE_URL);
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
