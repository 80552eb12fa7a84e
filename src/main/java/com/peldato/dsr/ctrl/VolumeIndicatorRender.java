/*
 * Draws a bar-style volume meter with OpenGL ES as COUNT_OF_LINES columns, each a stack of texture
 * tiles whose height comes from mVolumes. setVolume turns a 0–1 level into a tile count, and
 * updateVolume spreads it over the columns. The main column gets the exact count; the others get a
 * random height capped at 20, or lose one tile per call when the level is zero. onSurfaceCreated
 * loads the four textures and the tile size, which onDrawFrame needs to centre the columns.
 * startAnimation shows gray tiles for a few timed steps, and setVolume is ignored while they run.
 */
package com.peldato.dsr.ctrl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Handler;

import com.peldato.dsr.mobiletoolkit.R;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class VolumeIndicatorRender implements GLSurfaceView.Renderer {
	/**
	 * Delay in milliseconds between animation steps posted to mHandler.
	 */
	private final int ANIMATION_INTERVAL = 125;
	private static final int COUNT_OF_TEXTURE = 4;
	private static final int COUNT_OF_LINES = 10;
	private Random mRand = new Random();
	/**
	 * -1 means no animation; while startAnimation runs it counts up, every tile uses the gray
	 * texture and setVolume returns early.
	 */
	private int mAnimation = -1;
	/**
	 * Bound to the looper of the thread that constructs the renderer; animation steps run on that
	 * thread.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	private int mDispWidth;
	private int mDispHeight;
	private Context mContext;
	private int mTextureX;
	private int mTextureY;
	private int[] mTextures;
	private int mVolume = 0;
	/**
	 * Index of the column that shows the exact level; the other columns are randomized or decayed.
	 */
	private int mVolumeMain = 0;
	private int[] mVolumes = new int[COUNT_OF_LINES];
	float mScale;

	public VolumeIndicatorRender(Context context) {
		super();
		mTextures = new int[COUNT_OF_TEXTURE];
		mContext = context;
	}

	private void drawTexture(GL11 gl, int texid, int x, int y, int width, int height) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texid);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4x(65536, 65536, 65536, 65536);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glOrthof(0f, (float) mDispWidth, 0f, (float) mDispHeight, 0f, 1f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glTranslatef(0.375f, 0.375f, 0f);
		gl.glPushMatrix();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// A negative crop height makes the tile be sampled vertically flipped as it is drawn.
		int[] crop = { 0, height, width, -height };
		gl.glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		((GL11Ext) gl).glDrawTexiOES(x, y, 0, width, height);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	private void updateVolume() {
		if (mVolume > 0) {
			for (int i = 0; i < mVolumes.length; i++) {
				if (i != mVolumeMain) {
					// mVolume 15 gives 5 plus 0..14, so 5..19; mVolume 20 gives 6..25, clamped to
					// 20.
					int nRand = Math.abs(mRand.nextInt()) % mVolume;
					mVolumes[i] = mVolume / 3 + nRand;
					if (mVolumes[i] > 20) {
						mVolumes[i] = 20;
					}
				} else {
					mVolumes[i] = mVolume;
				}
			}
		} else {
			// At zero level the non-main columns fall by one tile per call until they reach 0.
			for (int i = 0; i < mVolumes.length; i++) {
				if (i != mVolumeMain) {
					if (mVolumes[i] > 0) {
						mVolumes[i]--;
					}
				} else {
					mVolumes[i] = mVolume;
				}
			}
		}
	}

	public void onDrawFrame(GL10 gl) {
		int[] offset = new int[2];
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Columns are tile width plus a 4-pixel gap apart. For a 480-pixel width and 30-pixel
		// tiles, this is (480 - (34*10 - 4)) / 2 = 72, so column i starts at 34*i + 72.
		offset[0] = mDispWidth - ((mTextureX + COUNT_OF_TEXTURE) * COUNT_OF_LINES - COUNT_OF_TEXTURE);
		offset[0] /= 2;
		for (int i = 0; i < COUNT_OF_LINES; i++) {
			int x = (mTextureX + COUNT_OF_TEXTURE) * i + offset[0];
			if (mVolumes[i] > 0) {
				for (int j = 0; j < mVolumes[i]; j++) {
					int resID = 0;
					if (mAnimation >= 0) {
						resID = 3;
					} else {
						// Tiles 0–10 are green, 11–15 yellow, and 16 and up red.
						if (j < 11) {
							resID = 0;
						} else if (j < 16) {
							resID = 1;
						} else {
							resID = 2;
						}
					}
					drawTexture((GL11) gl, mTextures[resID], x, mTextureY * j, mTextureX, mTextureY);
				}
			}
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mDispWidth = width;
		mDispHeight = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, 0, width, 0, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glShadeModel(GL10.GL_FLAT);
		int[] size = new int[2];
		// The tile size is read from the green texture only, and every texture is drawn at that
		// size.
		mTextures[0] = TextureLoader.loadTexture(gl, mContext, R.drawable.green, size);
		mTextureX = size[0];
		mTextureY = size[1];
		mTextures[1] = TextureLoader.loadTexture(gl, mContext, R.drawable.yellow, size);
		mTextures[2] = TextureLoader.loadTexture(gl, mContext, R.drawable.red, size);
		mTextures[3] = TextureLoader.loadTexture(gl, mContext, R.drawable.gray, size);
	}

	// True: Sound constantly gets detected, False: Sound is absent.
	public void setUtterance(boolean toSet) {
	}

	// Level values [0.0-1.0] to give to the volume indicator
	public void setVolume(float level) {
		if (mAnimation >= 0) {
			return;
		}

		// A level of 0.5 gives 10 tiles. Levels that round down to 0 or 1, such as 0.07, count as
		// silence and pick a new main column; a negative level clears every column at once.
		int i = (int) (level * 20f);
		if (i > 1) {
			mVolume = i;
		} else if (i > 20) {
			mVolume = 20;
		} else {
			if (i < 0) {
				mVolume = 0;
				for (int j = 0; j < mVolumes.length; j++) {
					mVolumes[j] = 0;
				}
			} else {
				mVolume = 0;
				mVolumeMain = Math.abs(mRand.nextInt()) % 10;
			}
			updateVolume();
			return;
		}
		updateVolume();
	}

	public void startAnimation() {
		// Runs before mAnimation is set, so the columns first take a 4-tile level; mVolume is then
		// zeroed so each step decays them.
		setVolume(0.2f);
		mAnimation = 0;
		mVolume = 0;
		mRunnable = new Runnable() {
			public void run() {
				// The step runs about every 125 ms. It calls updateVolume for counts 1 to 4, and
				// at 5 the animation ends and mAnimation returns to -1.
				mAnimation++;

				if (mAnimation < 5) {
					updateVolume();
					mHandler.postDelayed(this, ANIMATION_INTERVAL);
				} else {
					mRunnable = null;
					mAnimation = -1;
				}

			}
		};
		mHandler.postDelayed(mRunnable, ANIMATION_INTERVAL);
	}

}
