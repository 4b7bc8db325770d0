/*
 * Posts the picture file's bytes to the upload URL with HTTP Basic credentials built from the
 * username and password. Only on a 200 reply does it copy the same file into the profile picture
 * file and send the local "uploadComplete" broadcast. Any exception, from connecting, reading or
 * writing, is logged and ends the run.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Uploads a picture; a 200 answer saves it as the own picture and tells the status page. */
final class ProfilePictureUploadTask implements Runnable {
	private final Context context;
	private final String url, username, password, path;

	ProfilePictureUploadTask(Context ctx, String uploadUrl, String user, String pass, String picturePath) {
		context = ctx;
		url = uploadUrl;
		username = user;
		password = pass;
		path = picturePath;
	}

	/**
	 * Reads until read returns 0 or -1 and then closes both streams. Closing the connection's
	 * output stream ends the request body before getResponseCode is asked for.
	 */
	private static void copy(File from, OutputStream to) throws Exception {
		InputStream in = new FileInputStream(from);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			to.write(buffer, 0, n);
		}
		in.close();
		to.close();
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// NO_WRAP keeps the Base64 text on one line, as a header value must be.
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.encodeToString((username + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
			copy(new File(path), connection.getOutputStream());
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The source file is read a second time here, so it must still exist after the
				// upload.
				copy(new File(path), new FileOutputStream(ProfilePictureHelper.getProfilePictureFile(context, null)));
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("uploadComplete"));
			}
			connection.disconnect();
		} catch (Exception ex) {
			Log.e("ImsStatus", "Upload failed " + ex);
		}
	}
}
