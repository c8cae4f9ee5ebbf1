/*
 * Shows a splash screen that refreshes the app configuration in the background and then lets the
 * user enter the main screen. onCreate wires the enter button and starts ConfigTask. The task
 * loads the config off the UI thread and falls back to the cached copy. When it finishes, it fills
 * the optional promotion area and reveals the button. The promotion settings it finds are kept in
 * mOther, which the button's click handler reads to decide whether to start an APK download before
 * switching to MainActivity.
 */
package com.jalsaria.yc.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.sdk.Api;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.Config;
import com.jalsaria.yc.base.BaseActivity;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.qmtes.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SplashActivity extends BaseActivity {

	CheckBox mCheckBox;
	ImageView mButton;
	RelativeLayout mOtherLayout;
	/**
	 * Promotion settings from the config; stays null until ConfigTask finishes with a config that
	 * has them, which the click handler checks for.
	 */
	Config.Download mOther;
	/**
	 * Held as a field because Picasso keeps only a weak reference to a Target; without it the
	 * listener could be collected before the icon arrives.
	 */
	Target mIconTarget;
	Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.activity_splash);

		mActivity = this;
		mOtherLayout = (RelativeLayout)findViewById(R.id.splash_other);
		mCheckBox = (CheckBox)findViewById(R.id.splash_checkbox);
		mButton = (ImageView)findViewById(R.id.splash_enter);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Downloads only when the box is ticked and the promotion is enabled with a URL;
				// the name falls back from title to text, so an empty title and the text X give
				// X.apk.
				if (mCheckBox.isChecked() && mOther != null && mOther.isEnable() && !TextUtils.isEmpty(mOther.getUrl())) {
					YCApplication.getInstance().startDownload(TextUtils.isEmpty(mOther.getTitle()) ? mOther.getText() : mOther.getTitle(), mOther.getUrl());
				}
				startActivity(new Intent(mActivity, MainActivity.class));
				finish();
			}
		});

		new ConfigTask(this, this).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the menu key so no options menu opens on the splash screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class ConfigTask extends AsyncTask<Void, Void, Config> {
		final SplashActivity activity;
		private Context mContext;

		public ConfigTask(SplashActivity splashActivity, Context context) {
			activity = splashActivity;
			this.mContext = context;
		}

		@Override
		protected Config doInBackground(Void... params) {
			// Starts from the cached config so a failed or empty request still yields the last
			// saved one, which is null on a first run with no saved copy.
			Config config = YCApplication.getInstance().getConfig();
			ApiResult<Config> res = Api.getConfig(mContext, false, 0, 0);
			if (res != null && res.getResult() != null) {
				config = res.getResult();
				YCApplication.getInstance().setConfig(config);
			}
			return config;
		}

		@Override
		protected void onPostExecute(Config config) {
			if (config != null && config.getDownloadOther() != null) {
				activity.mOther = config.getDownloadOther();
				if (activity.mOther.isEnable()) {
					activity.mOtherLayout.setVisibility(View.VISIBLE);
					
					TextView textView = (TextView)activity.mOtherLayout.findViewById(R.id.splash_text);
					if (!TextUtils.isEmpty(activity.mOther.getText())) {
						textView.setText(activity.mOther.getText());
						textView.setShadowLayer(2, 2, 2, mContext.getResources().getColor(android.R.color.white));
					}
					final ImageView imageView = (ImageView)activity.mOtherLayout.findViewById(R.id.splash_icon);
					if (!TextUtils.isEmpty(activity.mOther.getImage())) {
						Picasso.with(mContext)
								.load(activity.mOther.getImage())
								.into(activity.mIconTarget = new Target() {

									@Override
									public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
										imageView.setVisibility(View.VISIBLE);
										imageView.setImageBitmap(bitmap);
									}

									@Override
									public void onBitmapFailed(Drawable errorDrawable) {
										imageView.setVisibility(View.GONE);
									}

									@Override
									public void onPrepareLoad(Drawable placeHolderDrawable) {
										imageView.setVisibility(View.GONE);
									}
								});
					}
				}
			}
			// Runs whether or not a config arrived, so the user can continue even when the request
			// failed.
			activity.mButton.setVisibility(View.VISIBLE);
		}
	}

}
