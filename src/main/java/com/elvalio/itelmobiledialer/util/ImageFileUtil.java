package com.elvalio.itelmobiledialer.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class ImageFileUtil {
	/** A new empty picture file in the shared pictures folder, for the camera to write. */
	public static File createImageFile() throws IOException {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		return File.createTempFile("IMG_", ".jpg", folder);
	}
}
