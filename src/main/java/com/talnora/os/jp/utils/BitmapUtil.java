package com.talnora.os.jp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * Builds scaled, memory-light bitmaps from drawables looked up by resource name.
 */
public class BitmapUtil {

	/**
	 * 创建可以回收的BitmapDrawable
	 *
	 * @param drawableName drawable的名字
	 * @param reqWidth     图片需要显示的宽度 单位：像素
	 * @param reqHeight    图片需要显示的高度 单位：像素
	 */
	public static BitmapDrawable createDrawable(Context mContext, String drawableName,
			int reqWidth, int reqHeight) {
		// Returns the drawable itself; the soft reference lives only in this method, so the caller
		// holds a strong reference.
		// A bitmap that could not be decoded gives a drawable without one, which draws nothing.
		SoftReference<Bitmap> bitmap = getBitmapById(mContext, drawableName, reqWidth, reqHeight);
		SoftReference<BitmapDrawable> softBitmapDrawable = new SoftReference<BitmapDrawable>(
				new BitmapDrawable(bitmap == null ? null : bitmap.get()));
		return softBitmapDrawable.get();
	}

	public static SoftReference<Bitmap> getBitmapById(Context mContext, String drawableName,
			int reqWidth, int reqHeight) {
		SoftReference<Bitmap> mBitmap = null;
		// 读取图片长宽
		BitmapFactory.Options options = new BitmapFactory.Options();
		// calculateInSampleSize reads outWidth and outHeight from these options, which a
		// bounds-only decode fills without allocating pixels.
		options.inJustDecodeBounds = true;
		InputStream is = reopen(mContext, null, drawableName);
		BitmapFactory.decodeStream(is, null, options);
		// 计算缩放比例
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// 设置色彩模式
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		// 读取图片到内存
		options.inJustDecodeBounds = false;
		// 尝试读取 Drawable，内存不足时回收后最多再试两次
		try {

			is = reopen(mContext, is, drawableName);
			mBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, options));
		} catch (OutOfMemoryError e) {
			try {
				// Asks for a collection before decoding again from a new stream; after the
				// third OutOfMemoryError the result is null.
				System.gc();
				is = reopen(mContext, is, drawableName);
				mBitmap = new SoftReference<Bitmap>(
						BitmapFactory.decodeStream(is, null, options));
			} catch (OutOfMemoryError e2) {
				try {
					System.gc();
					is = reopen(mContext, is, drawableName);
					mBitmap = new SoftReference<Bitmap>(
							BitmapFactory.decodeStream(is, null, options));
				} catch (OutOfMemoryError e3) {
					e3.printStackTrace();
					mBitmap = null;
				}
			}
		} finally {
			// Closes the stream on every path, including after the last failed attempt.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mBitmap;
	}

	/**
	 * Closes the stream read last, if any, and opens the drawable again from its start.
	 */
	private static InputStream reopen(Context mContext, InputStream used, String drawableName) {
		if (used != null) {
			try {
				used.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mContext.getResources()
				.openRawResource(EfunResourceUtil.findDrawableIdByName(mContext, drawableName));
	}

	/**
	 * 计算图片的缩放值
	 *
	 * @param options   Bitmap参数
	 * @param reqWidth  缩放的宽度
	 * @param reqHeight 缩放的高度
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Only downsamples when a side exceeds the request, and the shorter side decides, e.g.
		// 1200x800 asked as 400x400 gives round(800/400) = 2.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		Log.i("efun", "calculateInSampleSize: " + inSampleSize);
		return inSampleSize;
	}

}
