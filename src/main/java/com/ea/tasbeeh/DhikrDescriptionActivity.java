/*
 * Shows one dhikr or name that arrives through intent extras, with a banner ad and a share button
 * that captures the screen as a PNG. Tapping share first checks the write-storage permission. If
 * it is granted, shareScreenshot saves a bitmap of the coordinator layout to the public Pictures
 * folder and passes its file URI to a send chooser. If the permission has to be asked for, the
 * flow resumes in onRequestPermissionsResult under the same request code, 220. When the
 * "file_name" extra is "other_a.xml", the title and label styling switch to the names layout.
 */
package com.ea.tasbeeh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DhikrDescriptionActivity extends AppCompatActivity {

	/**
	 * Root view that the screenshot captures; it is set in onCreate, so sharing depends on
	 * onCreate having run.
	 */
	private View coordinatorLayout;
	private FloatingActionButton shareButton;

	/**
	 * Draws the background first and the view on top, onto a canvas the size of the view, so the
	 * PNG keeps the background. createBitmap rejects a zero width or height, so the view must
	 * already be laid out.
	 */
	private Bitmap createBitmapFromView(View view) {

		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		}
		view.draw(canvas);
		return bitmap;

	}

	/**
	 * Writes to the fixed name snapshot.png, so each share overwrites the previous file. Returns
	 * null when writing fails, and shareScreenshot treats that as nothing to share.
	 */
	private Uri saveScreenshot() {

		File filelocation = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(filelocation, "snapshot.png");

		try (FileOutputStream fos = new FileOutputStream(file)) {
			Bitmap bitmap = createBitmapFromView(coordinatorLayout);

			// PNG is lossless, so the quality value 90 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

		} catch (IOException e) {
			e.printStackTrace();
			// Nothing was saved, so there is no file to share.
			Toast.makeText(this, "Screenshot not saved", Toast.LENGTH_SHORT).show();
			return null;
		}

		return Uri.parse("file://" + file.getAbsolutePath());

	}
	/**
	 * Builds the banner in code and adds it to the placeholder layout; loadAd fills it
	 * asynchronously.
	 */
	private void loadAdBanner(){

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner));
        RelativeLayout layout = findViewById(R.id.act_dhdcp_rl_admob_banner);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
	/**
	 * Saves first and opens the chooser only when a URI came back, so a failed save never produces
	 * an empty share.
	 */
	private void shareScreenshot() {

			Uri uri = saveScreenshot();
			if (uri == null) {
				return;
			}
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));

	}

	/**
	 * Returns true only when the permission is already held, or on devices below Android M, where
	 * permissions are granted at install. When it has to be requested, this returns false at once
	 * and the answer arrives later in onRequestPermissionsResult with code 220.
	 */
	private boolean checkStoragePermission() {
		boolean permissionGranted = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// ask for permission
				requestPermissions(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						220);
			} else {
				permissionGranted = true;
			}
		} else {
			permissionGranted= true;
		}

		return permissionGranted;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhikr_description);
		Toolbar toolbar = findViewById(R.id.act_dhdcp_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		String title = getResources().getString(R.string.dhikr_description);
		actionBar.setTitle(title);

		// Ad
		loadAdBanner();
		// end ad
		coordinatorLayout = findViewById(R.id.act_dhdcp_coordinatorlayout);
		shareButton = findViewById(R.id.act_dhdcp_fab_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean permissionGranted = checkStoragePermission();
				if (permissionGranted) {
					//sharing
					shareScreenshot();
				}

			}
		});

		Intent intent = getIntent();
		String dhikrTxt = intent.getStringExtra("arbtxt");
		String pronctnTxt = intent.getStringExtra("engtxt");
		String description = intent.getStringExtra("description");
		String fileName =  intent.getStringExtra("file_name");
		TextView dhikrLabel = findViewById(R.id.name_label);
		TextView pronctnLabel = findViewById(R.id.pronctn_label);
		TextView descriptionLabel = findViewById(R.id.description_label);
		// The names list reuses this screen with its own title and larger, centered labels; any
		// other file keeps the layout defaults.
		if(fileName.equals("other_a.xml")){
			title = getResources().getString(R.string.asmaa_description);
			actionBar.setTitle(title);
			if (pronctnTxt.equals("Dhu-al-Jalal wa-al-Ikram")){
				//fix text size for large name
				dhikrLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
			}else{
				dhikrLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
			}
			dhikrLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			pronctnLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			pronctnLabel.setGravity(Gravity.CENTER_HORIZONTAL);

		}
		// Texts are set after the sizing so both branches share one path.
		dhikrLabel.setText(dhikrTxt);
		pronctnLabel.setText(pronctnTxt);
		descriptionLabel.setText(description);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 220: {

				// An empty result array is treated as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					shareScreenshot();
				} else {
					Toast.makeText(this, "Permission denied",
							Toast.LENGTH_SHORT).show();
				}
				break;

			}
			// Request codes other than 220 are passed to the superclass.
			default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
