/*
 * Shows a native ad as a full-screen splash and then hands over to the main screen. onCreate reads
 * the ad code, the ADParam and an optional app id from the intent, fills the header with the app's
 * label, version and icon, requests the ad, and starts two timers: a 5-second countdown shown on
 * the skip button and a 2-second deadline for the ad picture. AdListener receives the load result,
 * downloads the first icon file into the layout and reports the show, or reports failure and
 * closes. Every exit funnels through closeAD, while the jumpActivity and isLoaded flags and a null
 * mNativeAd keep timers, callbacks and onResume from acting on a splash that has already closed.
 */
package com.norneVio.OPPONativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.utils.NormalLoadPictrue;
import com.ixtavio.mobad.api.R;
import com.ixtavio.mobad.api.ad.NativeAd;
import com.ixtavio.mobad.api.listener.INativeAdListener;
import com.ixtavio.mobad.api.params.INativeAdData;
import com.ixtavio.mobad.api.params.INativeAdFile;
import com.ixtavio.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * 开屏广告
 */
public class SplashActivity extends Activity {
	private static final String TAG = "OppoNativeSplash";

	ViewGroup splash_container;
	private String splashId = "";
	TextView skipView;
	private NativeAd mNativeAd;
	private AdListener mAdListener;
	private TextView app_title;
	private TextView app_desc;
	private ImageView app_icon;
	private String APP_TITLE = "";
	private String APP_DESC = "";

	boolean jumpActivity = false;

	ADParam mADParam = null;
	private CountDownTimer countDownTimerForLoad;
	private CountDownTimer countDownTimer;
	boolean isLoaded = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate-------------");

		setContentView(R.layout.activity_splash);

		splash_container = findViewById(R.id.splash_container);
		app_title = findViewById(R.id.app_title);
		app_desc = findViewById(R.id.app_desc);
		app_icon = findViewById(R.id.app_icon);

		skipView = findViewById(R.id.skip_view);
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeAD();
			}
		});
		// splashId is the placement code passed to NativeAd in showAd; it is null when the intent
		// has no "code" extra.
		splashId = getIntent().getStringExtra("code");

		mADParam = (ADParam) getIntent().getSerializableExtra("adparam");

		String appid = getIntent().getStringExtra("appid");
		// The SDK helper is initialised only when a non-empty app id was passed.
		if (appid != null && appid.length() > 0) {
			OppoUtils.getmInstance().init(appid, SplashActivity.this);
		}
		initSdk();
		showAd(SplashActivity.this);
		// createTimer must run before start, because countDownTimer is null until it assigns it.
		createTimer(5000);
		countDownTimer.start();

		createTimerForLoad(2000);
		countDownTimerForLoad.start();
	}

	/**
	 * CountDownTimer
	 * 
	 * @param millisInFuture
	 */
	private void createTimer(long millisInFuture) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		countDownTimer = new CountDownTimer(millisInFuture, 100) {
			@Override
			public void onTick(long millisUntilFinished) {

				// Rounds the remaining seconds up, so the label never reads 0 while time remains;
				// with 4300 ms left, 4300 / 1000 + 1 gives "跳过5s".
				skipView.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
			}

			@Override
			public void onFinish() {

				// If an ad click already set jumpActivity, the splash is not closed here but left
				// for onResume to close when the user returns.
				if (!jumpActivity) {
					closeAD();
				}
				jumpActivity = true;
			}

		};
	}

	private void createTimerForLoad(long millisInFuture) {
		if (countDownTimerForLoad != null) {
			countDownTimerForLoad.cancel();
		}

		countDownTimerForLoad = new CountDownTimer(millisInFuture, 100) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {

				// Closes only when no ad picture has arrived within the deadline and nothing else
				// has claimed the exit; once isLoaded is true, only the 5-second timer or the skip
				// button ends the splash.
				if (!jumpActivity) {
					if (!isLoaded) {
						closeAD();

						jumpActivity = true;
					}
				}


			}

		};
	}

	final void closeAD() {
		// Nulling mNativeAd marks the splash as closed, which the picture callbacks check before
		// acting.
		if (mNativeAd != null) {
			mNativeAd.destroyAd();
			mNativeAd = null;
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (countDownTimerForLoad != null) {
			countDownTimerForLoad.cancel();
		}

		// Failure is reported only when no picture was shown, so a splash that displayed an ad and
		// then timed out reports no failure.
		if (mADParam != null && !isLoaded) {
			mADParam.openFail();

		}
		finish();
		SplashManager.getInstance().onEnterMainActivity(this);
	}


	private void initSdk() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			int labelRes = pi.applicationInfo.labelRes;
			// Both fields start empty, so here they are always filled from the app label and
			// versionName.
			if (TextUtils.isEmpty(APP_TITLE)) {
				APP_TITLE = getResources().getString(labelRes);
			}
			if (TextUtils.isEmpty(APP_DESC)) {
				APP_DESC = pi.versionName;
			}
			app_title.setText(APP_TITLE);
			app_desc.setText(APP_DESC);
			Drawable icon = pi.applicationInfo.loadIcon(pm);
			app_icon.setImageDrawable(icon);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// jumpActivity is true after an ad click or the countdown's end, so coming back to this
		// screen closes it.
		if (jumpActivity) {
			closeAD();
		}

	}

	/**
	 * 展示开屏广告 不包括跳过按钮
	 * 
	 * @param activity
	 *            请用启动页Activity
	 */
	public void showAd(Activity activity) {
		mAdListener = new AdListener();
		mNativeAd = new NativeAd(activity, splashId, mAdListener);
		mNativeAd.loadAd();
		Log.d(TAG, "SplashActivity showAd");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back and Home, so the splash can be left only through skip, the
		// timers or an ad click.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;// 屏蔽返回按钮和home键
		}
		return super.onKeyDown(keyCode, event);
	}

	/*---------------------------------------
	 * 开屏广告加载监听.
	 *----------------------------------------*/
	class AdListener implements INativeAdListener {
		@Override
		public void onAdSuccess(List<INativeAdData> nativeAdList) {
			Log.i(TAG, "OPPONativeAgent-loadSplash-onAdSuccess");
			// Only the first ad in the list is used.
			if (nativeAdList != null && nativeAdList.size() > 0) {
				final INativeAdData mINativeAdData = nativeAdList.get(0);
				final ImageView img_pic = splash_container.findViewById(R.id.img_pic);
				final TextView tv_desc = splash_container.findViewById(R.id.tv_desc);
				final TextView tv_title = splash_container.findViewById(R.id.tv_title);
				final LinearLayout ll_contanier = splash_container.findViewById(R.id.ll_contanier);
				final LinearLayout rl_pic = splash_container.findViewById(R.id.rl_pic);
				/**
				 * 调用 mINativeAdData.isAdValid() 判断广告是否有效
				 */
				if (mINativeAdData != null && mINativeAdData.isAdValid()) {
					// Without icon files no picture is loaded, isLoaded stays false and the
					// 2-second deadline closes the splash.
					if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
						Log.d(TAG, "mINativeAdData.getIconFiles().get(0).size() > 0");
						INativeAdFile file = mINativeAdData.getIconFiles().get(0);

						new NormalLoadPictrue().getPicture(file.getUrl(), new NormalLoadPictrue.PicLoadListener() {
							@Override
							public	void onLoaded(Bitmap bit) {
								// A splash already closed (deadline, skip or failure) shows and
								// reports nothing.
								if (mNativeAd == null) {
									return;
								}
								// Setting isLoaded stops the load deadline from closing the splash
								// and keeps closeAD from reporting failure.
								isLoaded = true;
								img_pic.setImageBitmap(bit);

								String strDesc = "";
								if (mINativeAdData.getDesc()!=null){
									strDesc = mINativeAdData.getDesc();
								}
								tv_desc.setText(strDesc);

								String strTitle = "";
								if (mINativeAdData.getTitle()!=null){
									strTitle = mINativeAdData.getTitle();
								}

								tv_title.setText(strTitle);

								// The show is recorded against the whole container, and the
								// statistics call is made with 1,1 here, 2,1 on a click and 0,0 on
								// a failure.
								mINativeAdData.onAdShow(splash_container);
								if (mADParam!=null) {
									mADParam.openSuccess();
								}
								ADManager.getInstance().onADTJ(mADParam,1,1);
							}

							@Override
							public void onFail() {
								// A failed download closes the splash only if it is still open.
								if (mNativeAd != null) {
									closeAD();
								}
							}
						});

					} else {
						Log.d(TAG, "mINativeAdData.getIconFiles().get(0).size() == 0");
					}
					// The click handler is attached as soon as the ad is valid, before its picture
					// has finished loading.
					splash_container.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mINativeAdData.onAdClick(v);
							// Marks the exit so that neither timer closes the splash while the
							// ad's target is open; onResume closes it when the user returns.
							jumpActivity = true;
							if (mADParam!=null){
								mADParam.onClicked();
							}
							ADManager.getInstance().onADTJ(mADParam,2,1);
						}
					});
				}
			}
		}

		@Override
		public void onAdFailed(NativeAdError nativeAdError) {
			Log.i(TAG, "OPPONativeAgent-loadSplash-onAdFailed" + nativeAdError.toString());
			// Both failure callbacks report 0,0 and close at once, without waiting for the timers.
			ADManager.getInstance().onADTJ(mADParam,0,0);
			closeAD();
		}

		@Override
		public void onAdError(NativeAdError nativeAdError, INativeAdData nativeAdData) {

			Log.i(TAG, "OPPONativeAgent-loadSplash-onAdError" + nativeAdError.toString() + "---" + nativeAdData.toString());
			ADManager.getInstance().onADTJ(mADParam,0,0);
			closeAD();
		}
	}

}
