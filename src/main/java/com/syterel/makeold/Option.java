/*
 * Lets the user pick a picture from the gallery or take one with the camera, shows it in a
 * SandboxView inside the frame layout fm, and on Done snapshots the rl layout into PicsArray.d
 * before opening PhotoEditorActivity. onCreate builds the source-choice dialog first, then
 * showPicture shows either the stored snapshot or a sample image and sets button visibility to
 * match. The camera writes to a timestamped file whose Uri is kept in fileUri, and that Uri is
 * saved and restored with instance state so onActivityResult can still decode it after the
 * activity is recreated. Gallery results arrive under request code 1 and are decoded through the
 * content resolver.
 */
package com.syterel.makeold;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Option extends Activity {
	private final static String TAG = "Touch";
	private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
	/**
	 * Set by captureImage and read by previewCapturedImage once the camera returns.
	 */
	private Uri fileUri; // file url to store the captured image
	ImageButton btnImg, btnDone;
	ImageView ivGalImg, ivPinch, ivFrame;
	ImageButton btnGal, btnCamera, btnFace, btnClose;
	/**
	 * onActivityResult uses this value to tell camera results apart from gallery results, which
	 * come back under request code 1.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	View view, v1;
	FrameLayout fm;
	public static final int MEDIA_TYPE_IMAGE = 1;
	Dialog dialog;
	String imageurl, filename;
	Bitmap bmp;
	Animation am2, am3;
	TextView instr;

	private ProgressDialog m_ProgressDialog = null;
	private Runnable viewOrders;

	// Touch gesture state
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int mode = NONE;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		// This must run before the listeners below, because they call dialog.show() and
		// dialogFunction is what creates dialog and its buttons.
		dialogFunction();
		btnImg = findViewById(R.id.imgbtn);
		am2 = AnimationUtils.loadAnimation(this, R.anim.accelerate_decelerate);
		am3 = AnimationUtils.loadAnimation(this, R.anim.re);
		btnClose = findViewById(R.id.closebtn);
		ivGalImg = findViewById(R.id.ivImage);
		btnDone = findViewById(R.id.imgbtn2);
		ivPinch = findViewById(R.id.ivPinch);
		fm = findViewById(R.id.fm);
		instr = findViewById(R.id.insr);
		instr.setVisibility(View.GONE);
		ivPinch.setVisibility(View.INVISIBLE);
		btnClose.setVisibility(View.INVISIBLE);

		// This runs after every view and am2 are found and loaded, because showPicture sets their
		// visibility, starts am2 and fills fm.
		showPicture();
		// finish() only takes effect after onCreate returns, so the listener setup below still
		// runs on devices without a camera.
		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't support camera",
					Toast.LENGTH_LONG).show();
			// will close the app if the device does't have camera
			finish();
		}
		// Animate the instruction text when tapped
		instr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				instr.startAnimation(am3);
			}
		});

		/**
		 * Close button click event
		 * */
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ivPinch.setVisibility(View.INVISIBLE);
				btnClose.setVisibility(View.INVISIBLE);
				dialog.show();
			}
		});
		/**
		 * Image button click event, shows the image source dialog
		 */
		btnImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This looks the dialog buttons up again; they are the same views, so the
				// listeners attached in dialogFunction still apply.
				initialization();
				dialog.show();
				btnImg.setVisibility(View.INVISIBLE);
				ivPinch.setVisibility(View.INVISIBLE);
				btnClose.setVisibility(View.INVISIBLE);
				btnDone.setVisibility(View.INVISIBLE);
			}
		});

		/**
		 * btnDone Click Event
		 * */
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// rl is made visible and the controls hidden before the snapshot, so it has a
				// laid-out size to draw and none of these overlays appear in it.
				findViewById(R.id.rl).setVisibility(View.VISIBLE);
				v1 = findViewById(R.id.rl);
				btnImg.setVisibility(View.INVISIBLE);
				ivPinch.setVisibility(View.INVISIBLE);
				btnClose.setVisibility(View.INVISIBLE);
				btnDone.setVisibility(View.INVISIBLE);
				instr.setVisibility(View.INVISIBLE);

				bmp = loadBitmapFromView(v1);
				// The snapshot goes into the static PicsArray.d, which showPicture picks up the next
				// time this screen is created.
				PicsArray.d = new BitmapDrawable(getResources(), bmp);

				// The controls come back only after the snapshot has been taken.
				btnImg.setVisibility(View.VISIBLE);
				ivPinch.setVisibility(View.INVISIBLE);
				btnClose.setVisibility(View.INVISIBLE);
				btnDone.setVisibility(View.VISIBLE);

				Intent intent = new Intent(Option.this, PhotoEditorActivity.class);
				startActivity(intent);
			}
		});
	}

	private void captureImage() {
		// intent to open the camera to capture an image
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// This is null when the picture directory cannot be created; the camera is then never
		// started.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (fileUri == null) {
			showCaptureFailed();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// start the image capture Intent
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/**
	 * Here we store the file url
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save file url in bundle
		outState.putParcelable("file_uri", fileUri);
	}

	/**
	 * Here we restore the fileUri again
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The literal 1 is the request code that onActivityResult matches for gallery picks.
		startActivityForResult(photoPickerIntent, 1);
	}

	/**
	 * The view is drawn at its current size into a new RGB_565 bitmap, which has no alpha, so
	 * transparent areas come out black; a view with zero width or height makes createBitmap throw.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Config.RGB_565);

		Canvas c = new Canvas(b);
		v.draw(c);

		return b;
	}

	/* Pressing back opens the Choice screen */
	public void onBackPressed() {
		Intent intent1 = new Intent(this, Choice.class);
		startActivity(intent1);
		finish();
		super.onBackPressed();
	}

	/* Returning Value from Intent */
	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent data) {
		// Camera results are dispatched by CAMERA_CAPTURE_IMAGE_REQUEST_CODE, and gallery results
		// by 1.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultcode == RESULT_OK) {
				// successfully captured the image
				previewCapturedImage();
			} else if (resultcode == RESULT_CANCELED) {
				// user cancelled Image capture
				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {
				// failed to capture image
				showCaptureFailed();
			}
		} else if (requestCode == 1) {
			if (data != null && (resultcode == RESULT_OK)) {

				// Clearing the old reference means a failed decode leaves bmp null and hits the
				// early return below, instead of showing the earlier image again.
				if (bmp != null && !bmp.isRecycled()) {
					bmp = null;
				}
				// Get the user's selected image.
				Uri selectedImage = data.getData();
				// try-with-resources closes the stream. A missing file raises
				// FileNotFoundException, an IOException, so bmp stays null.
				try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
					bmp = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A picture that could not be opened or decoded leaves the current one shown.
				if (bmp == null) {
					return;
				}

				ivGalImg.setBackgroundResource(0);
				view = new SandboxView(this, bmp);

				// Clearing fm first keeps a single SandboxView in the frame.
				fm.removeAllViews();
				fm.addView(view);
				instr.setVisibility(View.VISIBLE);
				instr.startAnimation(am2);

			} else {
				Log.d("Status:", "Photopicker canceled");
			}
		}
	}

	/*
	 * Gallery and Camera button
	 */
	public void dialogFunction() {
		// The transparent window background lets only the dialog_activity layout show.
		dialog = new Dialog(this, R.style.PauseDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_activity);
		initialization();
		// Cancelling by back or by an outside touch brings back the two buttons that the image
		// button hid.
		dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				btnImg.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.VISIBLE);
			}

		});

		// Each choice closes the dialog and restores btnImg and btnDone at once; the picked or
		// captured image arrives later through onActivityResult.
		btnGal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openGallery();
				dialog.dismiss();
				btnImg.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.VISIBLE);
			}
		});

		btnCamera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				captureImage();
				dialog.dismiss();
				btnImg.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.VISIBLE);
			}
		});
		// This choice only closes the dialog and opens no picture source.
		btnFace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				btnImg.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The lookups go through the dialog, so they only find the buttons after dialog.setContentView
	 * has run.
	 */
	void initialization() {
		btnGal = dialog.findViewById(R.id.gallery);
		btnCamera = dialog.findViewById(R.id.camera);
		btnFace = dialog.findViewById(R.id.facebook);
	}

	private Bitmap pictureDrawableToBitmap(PictureDrawable pictureDrawable) {
		Bitmap bmp = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bmp;
	}

	/*
	 * To view Bitmap
	 */
	void showPicture() {
		Bitmap bmpw = null;
		// The cast relies on PicsArray.d holding a BitmapDrawable, which is what the Done handler
		// stores.
		if (PicsArray.d != null) {
			bmpw = ((BitmapDrawable) PicsArray.d).getBitmap();

			ivPinch.setVisibility(View.INVISIBLE);
			btnClose.setVisibility(View.INVISIBLE);
			btnDone.setVisibility(View.VISIBLE);
			btnImg.setVisibility(View.VISIBLE);

			instr.setVisibility(View.VISIBLE);
			instr.startAnimation(am2);

		} else if (PicsArray.d == null) {
			// When there is no snapshot yet, the sample image is shown with the pinch hint and
			// close button, and Done and the image button stay hidden until the hint is closed.
			bmpw = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.sample);
			ivPinch.setVisibility(View.VISIBLE);
			btnClose.setVisibility(View.VISIBLE);
			btnDone.setVisibility(View.INVISIBLE);
			btnImg.setVisibility(View.INVISIBLE);
		}
		view = new SandboxView(this, bmpw);

		fm.removeAllViews();
		fm.addView(view);
	}

	private boolean isDeviceSupportCamera() {
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	private void previewCapturedImage() {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			// down sizing image
			options.inSampleSize = 2;

			// fileUri is null if it was never set or never restored; the NullPointerException from
			// getPath is caught below and reported as a failed capture.
			Bitmap bitm = BitmapFactory.decodeFile(fileUri.getPath(), options);
			if (bitm == null) {
				// The camera wrote no readable photo; the current picture stays.
				showCaptureFailed();
				return;
			}
			view = new SandboxView(this, bitm);
			fm.removeAllViews();
			fm.addView(view);
			instr.setVisibility(View.VISIBLE);
			instr.startAnimation(am2);
		} catch (NullPointerException e) {
			e.printStackTrace();
			showCaptureFailed();
		}
	}

	private void showCaptureFailed() {
		Toast.makeText(getApplicationContext(),
				"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Creating file uri to store the image, or null when there is no file for it
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = getOutputMediaFile(type);
		// Uri.fromFile produces a file: scheme Uri pointing at the planned output path.
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
	 * Creating the output image file
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// When the directory cannot be created, null is returned, and captureImage reports a
			// failed capture.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create " + IMAGE_DIRECTORY_NAME
								+ " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale
				.getDefault()).format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE, which is 1, gives a file; any other type returns null.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");

		} else {
			return null;
		}

		return mediaFile;
	}
}
