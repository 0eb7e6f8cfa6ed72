package com.alnerex.sportmanager.util;

import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Shrinks a picture before upload.
 */
public class ImgCompress {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/**
	 * Decodes the file, sampled down so that it fits about 480x800.
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= MAX_WIDTH
				|| opts.outHeight / (sample * 2) >= MAX_HEIGHT) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(srcPath, opts);
	}

	/**
	 * Writes the bitmap over the file (PNG for a .png name, else JPEG).
	 */
	public static boolean saveBitmap2file(Bitmap bmp, String filePath) {
		if (bmp == null) {
			return false;
		}
		Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			return bmp.compress(format, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
