package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** The stored profile pictures, and the upload of the own one. */
final class ProfilePictureHelper {
	private final Context context;

	ProfilePictureHelper(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The saved picture of a number, or the own picture for null. */
	static File getProfilePictureFile(Context context, String number) {
		return new File(context.getFilesDir(), "profile_" + (number == null ? "own" : number) + ".jpg");
	}

	/** The picture scaled down to about the given size (0 keeps its size); null when missing. */
	static Bitmap decodeScaledBitmap(String path, int height, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		while (height > 0 && width > 0 && options.outHeight / (options.inSampleSize * 2) >= height
				&& options.outWidth / (options.inSampleSize * 2) >= width) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Posts the picture to url + username off the main thread; on success it becomes the own picture. */
	void uploadProfilePicture(String url, ImageView imageView, String username, String password, String path) {
		new Thread(new ProfilePictureUploadTask(context, url + username, username, password, path)).start();
	}
}
