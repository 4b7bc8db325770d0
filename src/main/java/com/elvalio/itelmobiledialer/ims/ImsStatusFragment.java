/*
 * Lets the user choose a presence state, edit a presence note and replace their profile picture.
 * State and note are kept in static fields shared by every instance; onCreateView restores the
 * checked row from presenceStatus. postStatus saves both to the "MobileDialer" preferences and
 * broadcasts a change to the dialer GUI. For the picture, openImageChooser starts a chooser with
 * request code 100, and onActivityResult turns the pick into a file path and passes it to
 * ProfilePictureHelper for upload. uploadCompleteReceiver is registered in onCreateView and
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.elvalio.itelmobiledialer.ims;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.afilechooser.FileUtils;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.ContactPhotoUtil;
import com.elvalio.itelmobiledialer.util.ImageFileUtil;
import com.elvalio.itelmobiledialer.util.StatusTextFormatter;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImsStatusFragment extends Fragment implements
		android.view.View.OnClickListener {
	private SharedPreferences preferences;
	private TextView currentStateView;
	private LinearLayout statusLayout;
	private CheckedTextView availableCheck;
	private CheckedTextView busyCheck;
	private CheckedTextView awayCheck;
	private CheckedTextView offlineCheck;
	/**
	 * Holds "available", "busy", "away" or "closed"; empty until a state is chosen.
	 */
	public static String presenceStatus = "";
	public static String presenceNote = "";
	private CheckedTextView selectedStatusCheck = null;
	TextView statusTextView;
	/**
	 * Target file for camera apps; read back in onActivityResult, which is why it lives on the
	 * instance.
	 */
	Uri captureImageUri;
	private ImageView ownerImage;
	private String selectedImagePath;
	/**
	 * Listens for local "uploadComplete" broadcasts.
	 */
	private BroadcastReceiver uploadCompleteReceiver = new UploadCompleteReceiver(this);
	private String username;
	private String password;

	// Offers the camera apps next to a gallery picker; the result arrives with request code 100.
	static void openImageChooser(ImsStatusFragment fragment) {
		try {
			// The file exists before the chooser opens so each camera app can write into its URI
			// through EXTRA_OUTPUT.
			fragment.captureImageUri = Uri.fromFile(ImageFileUtil.createImageFile());
		} catch (IOException e) {
			Log.e("ImsStatus", "Expetion creating Image File " + e);
			e.printStackTrace();
		}
		List<Intent> cameraIntents = new ArrayList<>();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// One explicit intent per camera activity makes each appear as its own entry in the
		// chooser.
		for (ResolveInfo info : fragment.getActivity().getPackageManager()
				.queryIntentActivities(captureIntent, 0)) {
			String packageName = info.activityInfo.packageName;
			Intent cameraIntent = new Intent(captureIntent);
			cameraIntent.setComponent(new ComponentName(
					info.activityInfo.packageName, info.activityInfo.name));
			cameraIntent.setPackage(packageName);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.captureImageUri);
			cameraIntents.add(cameraIntent);
		}
		Intent galleryIntent = new Intent();
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
		Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
		// The camera entries appear beside the gallery picker, which is the chooser's main intent.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				cameraIntents.toArray(new Parcelable[0]));
		fragment.startActivityForResult(chooserIntent, 100);
	}

	// No path means no camera file was made, so there is nothing to delete.
	private static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/**
	 * Maps a check view id to its row, icon and presence string, unchecks the other rows and
	 * updates the header; unknown ids return with nothing changed.
	 */
	private void selectStatus(int id) {

		CheckedTextView tempSelect = null;
		int statusIcon;
		CheckedTextView checkArray[] = new CheckedTextView[] { availableCheck,
				busyCheck, awayCheck, offlineCheck };
		switch (id) {
		case R.id.ims_status_available_chek:
			tempSelect = availableCheck;
			statusIcon = android.R.drawable.presence_online;
			presenceStatus = "available";
			break;
		case R.id.ims_status_busy_chek:
			tempSelect = busyCheck;
			statusIcon = android.R.drawable.presence_busy;
			presenceStatus = "busy";
			break;
		case R.id.ims_status_away_chek:
			tempSelect = awayCheck;
			statusIcon = android.R.drawable.presence_away;
			presenceStatus = "away";
			break;
		case R.id.ims_status_offline_chek:
			tempSelect = offlineCheck;
			statusIcon = android.R.drawable.presence_offline;
			presenceStatus = "closed";
			break;
		default:
			return;
		}

		for (int x = 0; x < 4; x++) {
			if (checkArray[x] == tempSelect) {
				continue;
			}
			// Rows sharing the chosen id are skipped too, so only other states are unchecked.
			if (tempSelect.getId() == checkArray[x].getId()) {
				continue;
			}
			if (checkArray[x].isChecked()) {
				checkArray[x].toggle();
			}
		}
		// Toggling only on a change keeps a repeated tap checked: with busy selected, tapping busy
		// again leaves it on.
		if (selectedStatusCheck != tempSelect) {
			tempSelect.toggle();
			selectedStatusCheck = tempSelect;
		}
		// The header shows the chosen row's label with its icon on the right.
		currentStateView.setText(tempSelect.getText().toString());
		currentStateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, statusIcon, 0);

	}

	private ViewGroup rootView = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater
				.inflate(R.layout.ims_status_change_new_layout, null);

		preferences = getActivity().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		// Kept for the profile picture upload in onActivityResult.
		username = preferences.getString("username", "");
		password = preferences.getString("password", "");

		statusTextView = (TextView) rootView.findViewById(R.id.ims_status_textview);

		currentStateView = (TextView) rootView.findViewById(R.id.ims_status_current_state);
		availableCheck = (CheckedTextView) rootView
				.findViewById(R.id.ims_status_available_chek);
		availableCheck.setOnClickListener(this);
		busyCheck = (CheckedTextView) rootView.findViewById(R.id.ims_status_busy_chek);
		busyCheck.setOnClickListener(this);
		awayCheck = (CheckedTextView) rootView.findViewById(R.id.ims_status_away_chek);
		awayCheck.setOnClickListener(this);
		offlineCheck = (CheckedTextView) rootView
				.findViewById(R.id.ims_status_offline_chek);
		offlineCheck.setOnClickListener(this);

		// With an empty presenceStatus no row is checked and the header keeps its layout text.
		if (presenceStatus.equals("available")) {
			selectStatus(R.id.ims_status_available_chek);
		} else if (presenceStatus.equals("busy")) {
			selectStatus(R.id.ims_status_busy_chek);
		} else if (presenceStatus.equals("away")) {
			selectStatus(R.id.ims_status_away_chek);
		} else if (presenceStatus.equals("closed")) {
			selectStatus(R.id.ims_status_offline_chek);
		}

		statusLayout = (LinearLayout) rootView.findViewById(R.id.ims_status_layout);
		statusLayout.setOnClickListener(this);

		statusTextView.setText(StatusTextFormatter.format(getActivity(),
						preferences.getString("presence_note", "")));

		ownerImage = (ImageView) rootView.findViewById(R.id.ownerImage);

		File ownerPic = ProfilePictureHelper.getProfilePictureFile(getActivity(), null);

		// Falls back from the saved picture file to the device owner's contact photo and then to a
		// placeholder image.
		Bitmap ownerImageBitmap = ProfilePictureHelper.decodeScaledBitmap(
				ownerPic.getAbsolutePath(), ownerImage.getHeight(),
				ownerImage.getWidth());

		if (ownerImageBitmap != null) {
			ownerImage.setImageBitmap(ownerImageBitmap);
		} else {
			Uri uri = ContactPhotoUtil.getOwnerPhotoUri(getActivity());
			if (uri != null) {
				ownerImage.setImageURI(uri);
			} else {
				ownerImage
						.setImageResource(R.drawable.pic_phonebook_no_image);
			}
		}

		ImageView uploadButton = (ImageView) rootView
				.findViewById(R.id.upload_image);

		// With no base URL the button is hidden, though its listener is still attached.
		if (SIPProvider.getInstance().profilePictureBaseUrl.isEmpty()) {
			uploadButton.setVisibility(View.GONE);
		}

		uploadButton.setOnClickListener(new UploadImageClickListener(this));

		LocalBroadcastManager
				.getInstance(getActivity()).registerReceiver(
						uploadCompleteReceiver, new IntentFilter(
								"uploadComplete"));

		return rootView;
	}

	public final void postStatus() {
		// The note is read back from the text view, so it reflects whatever the confirm dialog
		// last put there.
		presenceNote = statusTextView.getText().toString();
		SharedPreferences.Editor presenceEditor = preferences.edit();
		// commit writes synchronously, so the values are stored before the broadcast goes out.
		presenceEditor.putString("presence_note", presenceNote).putString(
				"presence_status", presenceStatus).commit();
		Intent dialerGUIIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		// An empty array under "changestatus" marks the broadcast as a status change for the
		// receiver.
		dialerGUIIntent.putExtra("changestatus", new String[] {});
		LocalBroadcastManager
				.getInstance(getActivity()).sendBroadcast(dialerGUIIntent);
		statusTextView.setTextKeepState(StatusTextFormatter.format(getActivity(),
				presenceNote));
		Toast.makeText(getActivity(),
				R.string.status_posted, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				Log.d("ImsStatus", "On activity result");
				Uri selectedImageUri = null;

				// A camera app that wrote to EXTRA_OUTPUT may return no Intent, so null data is
				// read as a camera result.
				boolean isCamera = (data == null);

				if (!isCamera) {
					String action = data.getAction();
					isCamera = action == null ? false : action
							.equals(MediaStore.ACTION_IMAGE_CAPTURE);
				}

				if (isCamera) {
					selectedImageUri = captureImageUri;
				} else {
					selectedImageUri = data == null ? null : data.getData();
					// A gallery pick leaves the unused camera file behind, so it is deleted here.
					deleteFile(FileUtils.getPath(getActivity(), captureImageUri));
				}
				Log.d("ImsStatus", "Image uri " + selectedImageUri);
				if (selectedImageUri != null) {

					selectedImagePath = FileUtils.getPath(getActivity(),
							selectedImageUri);
					File selectedPicture = selectedImagePath == null ? null
							: new File(selectedImagePath);
					// Uploads only when the URI resolves to an existing file; otherwise the user
					// gets a toast.
					if (selectedPicture != null && selectedPicture.exists()) {

						new ProfilePictureHelper(getActivity()).uploadProfilePicture(
								SIPProvider.getInstance().profilePictureBaseUrl,
								ownerImage, username,
								password, selectedImagePath);

					} else {
						Toast.makeText(getActivity(),
								"Selected file path could not be resolved",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "No image was selected",
							Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), "No image was selected",
						Toast.LENGTH_SHORT).show();
				// A cancelled pick also removes the empty camera file.
				deleteFile(FileUtils.getPath(getActivity(), captureImageUri));
			}
		}
	}

	// Stops listening for upload results.
	@Override
	public final void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(uploadCompleteReceiver);
		super.onDestroy();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Tapping the note row opens an editor prefilled with the current note, capped at 500
		// characters.
		case R.id.ims_status_layout:
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setTitle(R.string.set_status);

			final EditText statusEditText = new EditText(getActivity());
			statusEditText.setText(statusTextView.getText().toString());
			statusEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							500) });
			// Puts the cursor at the end of the prefilled text.
			statusEditText.setSelection(statusEditText.getText().toString()
					.length());
			alert.setView(statusEditText);
			alert.setPositiveButton(
					R.string.ok_button,
					new StatusTextConfirmListener(this,
							statusEditText));

			alert.setNegativeButton(
					R.string.cancel,
					new StatusCancelListener(this));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
			break;
		default:
			// Any other click is a state row: it is selected and posted at once, without a
			// separate confirm.
			selectStatus(v.getId());
			postStatus();
			break;
		}

	}

	// Hides the soft keyboard when the fragment leaves the screen.
	@Override
	public final void onPause() {
		super.onPause();
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(statusTextView.getWindowToken(),
				0);
	}
}
