/*
 * Decodes a drawable resource into a bitmap, uploads it to a new GL texture, and reports the
 * bitmap's pixel size through the caller's array.
 */
package com.peldato.dsr.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * 画像リソースをテクスチャとして読み込みます。
 */
public class TextureLoader {
	/**
	 * @param size 読み込んだ画像の幅と高さを返す
	 * @return テクスチャID
	 */
	public static int loadTexture(GL10 gl, Context context, int resId, int[] size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off scaling keeps the resource's own pixel size instead of resizing it for
		// screen density, so the size returned matches the uploaded image.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The caller's array needs at least two slots: width goes in slot 0, height in slot 1.
		size[0] = bitmap.getWidth();
		size[1] = bitmap.getHeight();
		// The bitmap is recycled only after the upload and size reads, which still use it.
		bitmap.recycle();
		return textures[0];
	}
}
