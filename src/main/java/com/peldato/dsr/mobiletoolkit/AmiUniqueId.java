/*
 * Returns a per-installation identifier. The first call writes a random UUID to a file named
 * AmiUniqueId in the app's files directory, and later calls read it back or reuse a static cache,
 * so the value stays the same across restarts until the file is removed.
 */
package com.peldato.dsr.mobiletoolkit;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * スマートフォンごとの固有のIDを提供するクラスです。<br>
 * <br>
 *  スマートフォンごとに固有のID取得処理を提供します。<br>
 */
public class AmiUniqueId {

	/*
	 * ユーザIDは自由に設定できます。下記は、スマートフォンの
	 * ユニークIDを生成する例です。
	 */

    /** ユニークID無しファイル名 */
    private static final String 	INSTALLATION = "AmiUniqueId";
    /** API接続ユーザID*/
    private static String 			sID = null;
	
	/**
	 * ユニークIDを取得
	 * @param		context コンテキスト
	 * @return		アプリケーションユニークID文字列
	 */
	public synchronized static String id(Context context) {
		// The method is synchronized, so concurrent first calls create and read the file only
		// once. A thrown exception leaves sID null, and the next call retries.
		if (sID == null) {
			// ID無しファイル
			File installation = new File(context.getFilesDir(), INSTALLATION);
			
			try {
				if (!installation.exists()) {
					// ID無しの場合は新規に作成
					writeInstallationFile(installation);
				}
				// 作成したID無しファイルを読み込み
				sID = readInstallationFile(installation);
				
			} catch (Exception e) {
				//例外処理
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

	/**
	 * ユニークIDファイル読み込み
	 * @param			installation ユニークId無しファイル
	 * @return			ファイル文字列
	 * @throws IOException ファイル読み込みエラー
	 */
	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = null;
		try {
			f = new RandomAccessFile(installation, "r");
			// Reads the whole file and decodes it with the platform default charset, which for the
			// UUID's ASCII characters returns the string that was written.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			return new String(bytes);
		} finally {
			if (f != null) {
				f.close();
			}
		}
	}

	/**
	 * ユニークIDファイル書き込み
	 * @param		 installation ユニークId無しファイル
	 * @throws IOException　ファイル書き込みエラー
	 */
	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(installation);
			String id = UUID.randomUUID().toString();
			out.write(id.getBytes());
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
