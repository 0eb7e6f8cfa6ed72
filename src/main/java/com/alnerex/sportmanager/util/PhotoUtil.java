package com.alnerex.sportmanager.util;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class PhotoUtil {

	/**
	 * The request code the callers' onActivityResult checks for.
	 */
	public static final int REQUEST_TAKE_PHOTO = 110;

	/**
	 * Starts the camera, which writes the picture to outFile.
	 */
	public static void takePhoto(Activity activity, File outFile) {
		File dir = outFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

}
