/*
 * Holds the settings and credentials from a login and moves them between three forms: parsed from
 * a JSON object, flattened to and rebuilt from a HashMap, and written to and read from an Android
 * Parcel. The password is kept only as AES ciphertext, encrypted by setPassword and decrypted by
 * getPassword with a shared static key that each constructor builds on first use. Each form uses
 * its own keys and order, so externalize pairs with the HashMap constructor and writeToParcel
 * pairs with the private Parcel constructor, and a change to one side of a pair needs the same
 * change on the other. User id, password and device id are never read from JSON and must be filled
 * by the setters.
 */
package com.peldato.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmiLoginData implements Parcelable {
    private static final String JS_HOMEPAGE = "Homepage";
    private static final String JS_DSR1 = "Dsr1";
    private static final String JS_DSR2 = "Dsr2";
    private static final String JS_PROXY1 = "Proxy1";
    private static final String JS_PROXY2 = "Proxy2";
    private static final String JS_ENGINERESOURCE = "EngineResource";
    private static final String JS_ENGINERESOURCE8K = "EngineResource8k";
    private static final String JS_ENCRYPTION = "Encryption";
    private static final String JS_BOOKMARKS = "Bookmarks";
    private static final String JS_VALIDSITES = "VaildSites";
    private static final String JS_SEARCHLM = "SearchLM";
    private static final String JS_SENDFEEDBACK = "SendFeedback";
    private static final String JS_FEEDBACK = "Feedback";
    /**
     * The keys from here down are used only in the HashMap form and are never read from JSON.
     */
    private static final String SERIALIZE_BOOKMARK_COUNT = "BookmarkCount";
    private static final String SERIALIZE_USERID = "UserId";
    private static final String SERIALIZE_PASSWORD = "Password";
    private static final String SERIALIZE_DEVICEID = "DeviceId";
    public String mHomepage;
    public String mDsr1;
    public String mDsr2;
    public String mProxy1;
    public String mProxy2;
    public String mEngineResource;
    public String mEngineResource8k;
    public boolean mEncryption;
    public AmiBookmark mBookmarks[];
    public String mValidSites[];
    public String mSearchLm;
    public boolean mSendFeedback;
    public String mFeedback;
    private String mUserId;
    /**
     * Holds ciphertext, not the plain password, so code that reads this field directly gets
     * encrypted bytes.
     */
    private byte[] mPassword;
    private String mDeviceId;
    /**
     * Shared by all instances and built lazily by each constructor; both setPassword and
     * getPassword depend on it being set.
     */
    private static Key mKey = null;
    /**
     * Wrapped by makeKey; its 16-byte length makes the key AES-128.
     */
    final static byte[] private_key = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Creates a new Cipher on each call; any failure, such as a wrong key or bad padding, is
     * rethrown unchecked, so getPassword passes it on to its caller.
     */
    public static byte[] decode(byte[] key_data, Key key) {
        try {
            Cipher decrypt = Cipher.getInstance("AES");
            decrypt.init(Cipher.DECRYPT_MODE, key);
            return decrypt.doFinal(key_data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mirror of decode with the same transformation name, so text encrypted here can be decrypted
     * there with the same key.
     */
    public static byte[] encode(byte[] text, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(text);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new key spec on each call; the constructors cache the result in mKey.
     */
    public static Key makeKey() {
        return new SecretKeySpec(private_key, "AES");
    }

    /**
     * Produces the map that the HashMap constructor reads back, so the keys written here must
     * match the keys read there; mBookmarks must not be null, or the length read below throws.
     */
    public HashMap<String, Object> externalize() {
        HashMap<String, Object> data = new HashMap<>();
        //ログインデータ
        data.put(JS_HOMEPAGE, mHomepage);
        data.put(JS_DSR1, mDsr1);
        data.put(JS_DSR2, mDsr2);
        data.put(JS_PROXY1, mProxy1);
        data.put(JS_PROXY2, mProxy2);
        data.put(JS_ENGINERESOURCE, mEngineResource);
        data.put(JS_ENGINERESOURCE8K, mEngineResource8k);
        data.put(JS_ENCRYPTION, mEncryption);
        // Stored separately because the HashMap constructor sizes its array from this count, not
        // from the size of the list.
        data.put(SERIALIZE_BOOKMARK_COUNT, mBookmarks.length);
        ArrayList<HashMap<String, Object>> bookmarks = new ArrayList<>();
        for (int i = 0; i < mBookmarks.length; i++) {
            // Each bookmark flattens itself into its own nested map.
            bookmarks.add(mBookmarks[i].externalize());
        }
        data.put(JS_BOOKMARKS, bookmarks);
        data.put(JS_VALIDSITES, mValidSites);
        data.put(SERIALIZE_USERID, mUserId);
        // The password goes into the map still encrypted, and the HashMap constructor copies the
        // bytes back as they are, so a round trip needs the same key.
        data.put(SERIALIZE_PASSWORD, mPassword);
        data.put(SERIALIZE_DEVICEID, mDeviceId);
        data.put(JS_SEARCHLM, mSearchLm);
        data.put(JS_SENDFEEDBACK, mSendFeedback);
        data.put(JS_FEEDBACK, mFeedback);

        return data;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Decrypts the stored bytes and reads them as UTF-8; UTF-8 is always supported in Java, so in
     * practice the catch is not reached and null is not returned.
     */
    public String getPassword() {
        String pass = null;
        byte[] src = decode(mPassword, mKey);
        try {
            pass = new String(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return pass;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Sets every field to an empty value so that none is null; the JSON constructor falls back to
     * this when parsing fails.
     */
    public void setEmpty() {
        mHomepage = "";
        mDsr1 = "";
        mDsr2 = "";
        mProxy1 = "";
        mProxy2 = "";
        mEngineResource = "";
        mEngineResource8k = "";
        mEncryption = false;
        mBookmarks = new AmiBookmark[0];
        mValidSites = new String[0];
        mUserId = "";
        mPassword = new byte[0];
        mDeviceId = "";
        mSearchLm = "";
        mSendFeedback = false;
        mFeedback = "";
    }

    /**
     * Encodes the text as UTF-8 and then encrypts it with the shared key; a null password throws
     * NullPointerException from getBytes.
     */
    public void setPassword(String password) {
        try {
            byte[] srcBytes = password.getBytes("UTF-8");
            mPassword = encode(srcBytes, mKey);
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHomepage);
        dest.writeString(mDsr1);
        dest.writeString(mDsr2);
        dest.writeString(mProxy1);
        dest.writeString(mProxy2);
        dest.writeString(mEngineResource);
        dest.writeString(mEngineResource8k);
        dest.writeByte((byte) (mEncryption ? 1 : 0));
        // Each array is preceded by its length and is skipped when empty. For example, two
        // bookmarks write 2 and then the typed array, while zero bookmarks write only 0, which the
        // reader turns into an empty array.
        dest.writeInt(mBookmarks.length);
        if (mBookmarks.length > 0) {
            dest.writeTypedArray(mBookmarks, flags);
        }
        dest.writeInt(mValidSites.length);
        if (mValidSites.length > 0) {
            dest.writeStringArray(mValidSites);
        }
        dest.writeString(mUserId);
        // Unlike the arrays above, the password bytes are written even when empty, and
        // writeByteArray adds its own length after this one, so the reader must consume both.
        dest.writeInt(mPassword.length);
        dest.writeByteArray(mPassword);
        dest.writeString(mDeviceId);
        dest.writeString(mSearchLm);
        dest.writeByte((byte) (mSendFeedback ? 1 : 0));
        dest.writeString(mFeedback);
    }

    public static final Parcelable.Creator<AmiLoginData> CREATOR = new Parcelable.Creator<AmiLoginData>() {
        public AmiLoginData createFromParcel(Parcel in) {
            return new AmiLoginData(in);
        }

        public AmiLoginData[] newArray(int size) {
            return new AmiLoginData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    private AmiLoginData(Parcel in) {
        if (AmiLoginData.mKey == null) {
            AmiLoginData.mKey = AmiLoginData.makeKey();
        }
        mHomepage = in.readString();
        mDsr1 = in.readString();
        mDsr2 = in.readString();
        mProxy1 = in.readString();
        mProxy2 = in.readString();
        mEngineResource = in.readString();
        mEngineResource8k = in.readString();
        mEncryption = in.readByte() != 0;
        // The same len variable is reused for the bookmark, site and password lengths.
        int len = in.readInt();
        if (len > 0) {
            mBookmarks = new AmiBookmark[len];
            in.readTypedArray(mBookmarks, AmiBookmark.CREATOR);
        } else {
            mBookmarks = AmiBookmark.CREATOR.newArray(0);
        }

        len = in.readInt();
        if (len > 0) {
            mValidSites = new String[len];
            in.readStringArray(mValidSites);
        } else {
            mValidSites = new String[0];
        }
        mUserId = in.readString();
        len = in.readInt();
        if (len > 0) {
            mPassword = new byte[len];
            in.readByteArray(mPassword);
        } else {
            mPassword = new byte[0];
            // The byte array is read even when the password is empty, because writeToParcel always
            // writes it; skipping this would shift every later field.
            in.readByteArray(mPassword);
        }
        mDeviceId = in.readString();
        mSearchLm = in.readString();
        mSendFeedback = in.readByte() != 0;
        mFeedback = in.readString();
    }

    /**
     * isNull is true for both a missing key and a JSON null, so either one yields an empty string,
     * false or an empty array.
     */
    public AmiLoginData(JSONObject data) {
        if (AmiLoginData.mKey == null) {
            AmiLoginData.mKey = AmiLoginData.makeKey();
        }
        try {
            //ログインデータ
            if (data.isNull(JS_HOMEPAGE)) {
                mHomepage = "";
            } else {
                mHomepage = data.getString(JS_HOMEPAGE);
            }
            if (data.isNull(JS_DSR1)) {
                mDsr1 = "";
            } else {
                mDsr1 = data.getString(JS_DSR1);
            }
            if (data.isNull(JS_DSR2)) {
                mDsr2 = "";
            } else {
                mDsr2 = data.getString(JS_DSR2);
            }
            if (data.isNull(JS_PROXY1)) {
                mProxy1 = "";
            } else {
                mProxy1 = data.getString(JS_PROXY1);
            }
            if (data.isNull(JS_PROXY2)) {
                mProxy2 = "";
            } else {
                mProxy2 = data.getString(JS_PROXY2);
            }
            if (data.isNull(JS_ENGINERESOURCE)) {
                mEngineResource = "";
            } else {
                mEngineResource = data.getString(JS_ENGINERESOURCE);
            }
            if (data.isNull(JS_ENGINERESOURCE8K)) {
                mEngineResource8k = "";
            } else {
                mEngineResource8k = data.getString(JS_ENGINERESOURCE8K);
            }
            if (data.isNull(JS_ENCRYPTION)) {
                mEncryption = false;
            } else {
                mEncryption = data.getBoolean(JS_ENCRYPTION);
            }

            if (data.isNull(JS_BOOKMARKS)) {
                mBookmarks = AmiBookmark.CREATOR.newArray(0);
            } else {
                JSONArray json_bookmarks = data.getJSONArray(JS_BOOKMARKS);
                int bookmarks_len = json_bookmarks.length();
                mBookmarks = AmiBookmark.CREATOR.newArray(bookmarks_len);
                for (int i = 0; i < bookmarks_len; i++) {
                    // Each element must be a JSON object; any other value throws JSONException and
                    // empties the whole instance.
                    mBookmarks[i] = new AmiBookmark(json_bookmarks.getJSONObject(i));
                }
            }

            if (data.isNull(JS_VALIDSITES)) {
                mValidSites = new String[0];
            } else {
                JSONArray json_valid_sites = data.getJSONArray(JS_VALIDSITES);
                int valid_sites_len = json_valid_sites.length();
                mValidSites = new String[valid_sites_len];
                for (int i = 0; i < valid_sites_len; i++) {
                    mValidSites[i] = json_valid_sites.getString(i);
                }
            }

            if (data.isNull(JS_SEARCHLM)) {
                mSearchLm = "";
            } else {
                mSearchLm = data.getString(JS_SEARCHLM);
            }

            if (data.isNull(JS_SENDFEEDBACK)) {
                mSendFeedback = false;
            } else {
                mSendFeedback = data.getBoolean(JS_SENDFEEDBACK);
            }

            if (data.isNull(JS_FEEDBACK)) {
                mFeedback = "";
            } else {
                mFeedback = data.getString(JS_FEEDBACK);
            }

        } catch (JSONException e) {
            // A wrong-typed value anywhere throws away the fields already parsed, because setEmpty
            // overwrites them all; it also sets user id, password and device id, which stay null
            // when parsing succeeds.
            e.printStackTrace();
            setEmpty();
        }
    }

    /**
     * Unlike the JSON constructor, keys missing from the map leave their fields null or false
     * rather than empty. A value of a different type fails the cast with ClassCastException, and a
     * null Boolean fails on unboxing.
     */
    public AmiLoginData(HashMap<String, Object> data) {
        if (AmiLoginData.mKey == null) {
            AmiLoginData.mKey = AmiLoginData.makeKey();
        }
        if (data.containsKey(JS_HOMEPAGE)) {
            mHomepage = (String) data.get(JS_HOMEPAGE);
        }
        if (data.containsKey(JS_DSR1)) {
            mDsr1 = (String) data.get(JS_DSR1);
        }
        if (data.containsKey(JS_DSR2)) {
            mDsr2 = (String) data.get(JS_DSR2);
        }
        if (data.containsKey(JS_PROXY1)) {
            mProxy1 = (String) data.get(JS_PROXY1);
        }
        if (data.containsKey(JS_PROXY2)) {
            mProxy2 = (String) data.get(JS_PROXY2);
        }
        if (data.containsKey(JS_ENGINERESOURCE)) {
            mEngineResource = (String) data.get(JS_ENGINERESOURCE);
        }
        if (data.containsKey(JS_ENGINERESOURCE8K)) {
            mEngineResource8k = (String) data.get(JS_ENGINERESOURCE8K);
        }
        if (data.containsKey(JS_ENCRYPTION)) {
            mEncryption = (Boolean) data.get(JS_ENCRYPTION);
        }

        int bookmark_count;
        // Example: a count of 3 with a three-element list gives three bookmarks, and a list with
        // no count gives an empty array, while a count larger than the list throws
        // IndexOutOfBoundsException.
        if (data.containsKey(SERIALIZE_BOOKMARK_COUNT)) {
            bookmark_count = (Integer) data.get(SERIALIZE_BOOKMARK_COUNT);
        } else {
            bookmark_count = 0;
        }
        if (data.containsKey(JS_BOOKMARKS)) {
            ArrayList<HashMap<String, Object>> bookmarks = (ArrayList<HashMap<String, Object>>) data.get(JS_BOOKMARKS);
            mBookmarks = AmiBookmark.CREATOR.newArray(bookmark_count);
            for (int i = 0; i < bookmark_count; i++) {
                mBookmarks[i] = new AmiBookmark(bookmarks.get(i));
            }
        }
        if (data.containsKey(JS_VALIDSITES)) {
            // The array is assigned without copying, so it is shared with the map.
            mValidSites = (String[]) data.get(JS_VALIDSITES);
        }
        if (data.containsKey(SERIALIZE_USERID)) {
            mUserId = (String) data.get(SERIALIZE_USERID);
        }
        if (data.containsKey(SERIALIZE_PASSWORD)) {
            mPassword = (byte[]) data.get(SERIALIZE_PASSWORD);
        }
        if (data.containsKey(SERIALIZE_DEVICEID)) {
            mDeviceId = (String) data.get(SERIALIZE_DEVICEID);
        }
        if (data.containsKey(JS_SEARCHLM)) {
            mSearchLm = (String) data.get(JS_SEARCHLM);
        }
        if (data.containsKey(JS_SENDFEEDBACK)) {
            mSendFeedback = (Boolean) data.get(JS_SENDFEEDBACK);
        }
        if (data.containsKey(JS_FEEDBACK)) {
            mFeedback = (String) data.get(JS_FEEDBACK);
        }
    }
}
