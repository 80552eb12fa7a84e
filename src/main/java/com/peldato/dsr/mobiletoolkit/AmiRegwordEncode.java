/*
 * Reversible escaping: spaces become ASCII underscores after pipes and underscores are moved
 * aside, and decodeWritten reverses the steps in the opposite order.
 */
package com.peldato.dsr.mobiletoolkit;

public class AmiRegwordEncode {

	/**
	 * スペースをアンダーバーに変換することで単語に含まれるスペースと区別する
	 * @param origin
	 * @return エンコードされた文字列
	 */
	public static String encodeWritten(String origin){
		// Example: "a_b c" becomes "a＿b_c".
		return origin.replaceAll("\\|", "%7c").replaceAll("＿", "%5F").replaceAll("_", "＿").replaceAll(" ", "_");
	}

	/**
	 * アンダーバーをスペースに戻す
	 * @param origin
	 * @return デコードされた文字列
	 */
	public static String decodeWritten(String origin){
		return origin.replaceAll("_", " ").replaceAll("＿", "_").replaceAll("%5F", "＿").replaceAll("%7c", "\\|");
	}

}
