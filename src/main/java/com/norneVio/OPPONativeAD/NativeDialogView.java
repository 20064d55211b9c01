/*
 * Builds a native ad in a full-screen dialog and reports its life cycle to a DialogADListener. The
 * constructor sizes the layout from the screen. loadInProcess asks the ad SDK for an ad, and the
 * inner AdListener stores the first result. It then builds either the large-image layout (addView)
 * or the icon layout (addIconView) into the shared rootContanier, and picture-load callbacks
 * report loaded or error. showAD must come after a successful load because it places rootContanier
 * in a new Dialog and reports the impression through mINativeAdData. cancleAD notifies the
 * listener, empties the container, closes the dialog and drops the ad data.
 */
package com.norneVio.OPPONativeAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.utils.NormalLoadPictrue;
import com.ixtavio.mobad.api.R;
import com.ixtavio.mobad.api.ad.NativeAd;
import com.ixtavio.mobad.api.listener.INativeAdListener;
import com.ixtavio.mobad.api.params.INativeAdData;
import com.ixtavio.mobad.api.params.INativeAdFile;
import com.ixtavio.mobad.api.params.NativeAdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NativeDialogView {

  /**
   * First ad of the most recent successful load, set in AdListener.onAdSuccess and set to null by
   * cancleAD; the click handlers and showAD call methods on it without a null check.
   */
  INativeAdData mINativeAdData;
  private NativeAd mNativeAd;

  /** Dialog receives events such as ad clicks, load status */
  DialogADListener mListener = null;

  /** This view is used to hold the ad */
  private FrameLayout rootContanier;

  LinearLayout headContainer;
  private ImageView mCloseImgView;
  ImageView mWebImgView;
  private TextView title;
  private AutoAdjustSizeTextView description;
  /**
   * Content width in pixels: 80% of the shorter screen side, rounded down to a multiple of 8 by
   * the integer math in the constructor.
   */
  int width = 0;

  /**
   * Scale applied to the close-button bitmap; both values are equal and come from integer
   * division, so they are whole numbers stored as floats.
   */
  private float scaleX = 0;
  private float scaleY = 0;
  /** Dialog that shows the ad */
  private Dialog mDialog;

  Context mContext;
  Activity mActivity;
  private boolean mIsReady = false;
  private String mCode;

  /**
   * Constructor
   *
   * @param context Context object, must be an Activity
   * @param appID app id, unused
   * @param code ad ID
   */
  public NativeDialogView(Context context, String appID, String code) {
    mContext = context;
    // The cast throws ClassCastException for a non-Activity context; the Activity is needed for
    // runOnUiThread and for creating NativeAd.
    mActivity = (Activity) mContext;
    mCode = code;

    int screenWidth = getScreenWidth(context);
    int screenHeight = getScreenHeight(context);

    // Dialog width and close button scale
    if (screenWidth < screenHeight) {
      width = (screenWidth / 10) * 8;
      scaleX = screenWidth / 350;
    } else {
      width = (screenHeight / 10) * 8;
      scaleX = screenHeight / 350;
    }

    scaleY = scaleX;

    rootContanier = new FrameLayout(context);
    rootContanier.setBackgroundResource(R.color.color_selector);
  }

  /**
   * Icon layout, used when the ad has icon files but no large images: an inflated square of 0.8 *
   * width (691 px for width 864) with a 0.3 * width picture, text fields and a close button.
   */
  private void addIconView() {
    Log.d("OPPONativeAgent", "NativeDialogView addView");
    LayoutInflater inflater = LayoutInflater.from(mContext);
    RelativeLayout root = (RelativeLayout)inflater.inflate(R.layout.resource_common_dialog, null);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(0.8 * width), (int)(0.8 * width));
    rootContanier.addView(root, layoutParams);
    final ImageView img_pic = root.findViewById(R.id.img_pic);
    final TextView tv_desc = root.findViewById(R.id.tv_desc);
    final TextView tv_title = root.findViewById(R.id.tv_title);
    ViewGroup.LayoutParams params = img_pic.getLayoutParams();

    //适配图片尺寸

    params.width = (int)(0.3 * width);
    params.height  = (int)(0.3 * width);
    img_pic.setLayoutParams(params);

    // A tap anywhere on the card notifies the listener first, then reports the click to the SDK
    // through the stored ad data.
    root.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onADClicked(NativeDialogView.this);
        }
        mINativeAdData.onAdClick(v);
      }
    });

    // The picture, texts and close button are only set up for a valid ad; otherwise only the empty
    // inflated card stays in the container.
    if (mINativeAdData != null && mINativeAdData.isAdValid()) {

      //加载icon图片

      if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
        Log.d("OPPONativeAgent", "mINativeAdData.getIconFiles().get(0).size() > 0");
        INativeAdFile file = mINativeAdData.getIconFiles().get(0);
        NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
        // Title and description are filled only once the icon bitmap arrives, and only that
        // success raises onADLoaded; a failed load reports error 404 instead.
        normalLoadPictrue.getPicture(file.getUrl(), new NormalLoadPictrue.PicLoadListener() {
          @Override
          public void onLoaded(Bitmap bitmap) {
            img_pic.setImageBitmap(bitmap);
            Log.d("OPPONativeAgent", "tittle=" + mINativeAdData.getDesc());
            tv_desc.setText(mINativeAdData.getDesc()==null?"":mINativeAdData.getDesc());
            Log.d("OPPONativeAgent", "tittle=" + mINativeAdData.getTitle());
            tv_title.setText(mINativeAdData.getTitle() == null ? "" : mINativeAdData.getTitle());
            if (mListener != null) {
              mListener.onADLoaded(NativeDialogView.this);
            }
          }

          @Override
          public void onFail() {
            if (mListener != null) {
              mListener.onADError(NativeDialogView.this, 404, "图片加载失败");
            }
          }
        });
      } else {
        Log.d("OPPONativeAgent", "mINativeAdData.getIconFiles().get(0).size() == 0");
      }

      //关闭按钮

      ImageView close = new ImageView(mContext);
      mCloseImgView = close;
      RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

      close.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          cancleAD();
        }
      });

      // The close image comes from the app's assets; if it cannot be opened, the IOException is
      // only printed and the button is still added without an image.
      AssetManager am = mContext.getResources().getAssets();
      InputStream is = null;
      Bitmap bitmap = null;
      try {
        is = am.open("bnclose.png");
        bitmap = BitmapFactory.decodeStream(is);
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (bitmap != null) {
        Matrix matrix = new Matrix();

        // The icon layout shrinks the close image to 90% of the scale, for example 2.7 when scaleX
        // is 3; addView uses the full scale.
        matrix.postScale((float)(scaleX * 0.9), (float)(scaleY * 0.9));

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        mCloseImgView.setImageBitmap(scaledBitmap);
      }

      root.addView(close, closeParams);
    }
  }

  /**
   * Large-image layout: a centered vertical column of the given width holding a head row (icon,
   * title, description) above the main picture, plus an ad badge and a close button laid over
   * rootContanier.
   */
  private void addView() {
    FrameLayout.LayoutParams contanierParam =
        new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    contanierParam.gravity = Gravity.CENTER;
    LinearLayout linearLayout = new LinearLayout(mContext);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER);
    rootContanier.addView(linearLayout, contanierParam);
    Log.i("OPPONativeAgent", "0");

    LinearLayout.LayoutParams headParam =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 9 * 2);
    headParam.gravity = Gravity.CENTER_VERTICAL;
    // visually separate
    headParam.setMargins(0, 0, 0, dpToPx(1));
    // head
    headContainer = new LinearLayout(mContext);
    headContainer.setLayoutParams(headParam);
    headContainer.setOrientation(LinearLayout.HORIZONTAL);
    headContainer.setGravity(Gravity.CENTER_VERTICAL);
    headContainer.setPadding(dpToPx(8), 0, dpToPx(8), 0);
    Log.i("OPPONativeAgent", "1");

    // The icon is added by a task posted to the UI thread, at the front of headContainer, before
    // the text block.
    new Thread(new Runnable() {
      @Override
      public void run() {
        mActivity.runOnUiThread(new Runnable() {
          public void run() {
            if (mINativeAdData != null) {
              // The icon is skipped when there is no icon list, the list is empty or the first
              // file has no URL.
              if (mINativeAdData.getIconFiles() == null
                  || mINativeAdData.getIconFiles().size() <= 0
                  || mINativeAdData.getIconFiles().get(0).getUrl() == null) {

              } else {
                Log.i("OPPONativeAgent", "1.1");
                final RoundImageView icon = new RoundImageView(mContext);
                Log.i("OPPONativeAgent", "2");
                FrameLayout.LayoutParams iconParams =
                    new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iconParams.gravity = Gravity.CENTER_VERTICAL;
                iconParams.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
                icon.setLayoutParams(iconParams);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Log.i("OPPONativeAgent", "3");

                NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                normalLoadPictrue.getPicture(
                    mINativeAdData.getIconFiles().get(0).getUrl(),
                    new NormalLoadPictrue.PicLoadListener() {
                      @Override
                      public void onLoaded(Bitmap bitmap) {
                        icon.setImageBitmap(bitmap);
                        Log.i("OPPONativeAgent", "4");
                      }

                      @Override
                      public void onFail() {
                      }
                    });
                // Inserting at index 0 puts the icon before textLayout, which the posted task
                // finds already added.
                headContainer.addView(icon, 0);
                Log.i("OPPONativeAgent", "5");
              }
            }
          }
        });
      }
    }).start();

    Log.i("OPPONativeAgent", "6");
    LinearLayout.LayoutParams headTxtParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    headTxtParam.gravity = Gravity.CENTER_VERTICAL;
    LinearLayout textLayout = new LinearLayout(mContext);
    textLayout.setLayoutParams(headTxtParam);
    textLayout.setOrientation(LinearLayout.VERTICAL);
    textLayout.setGravity(Gravity.CENTER);
    textLayout.setPadding(dpToPx(8), 0, dpToPx(8), 0);
    Log.i("OPPONativeAgent", "7");

    if (mINativeAdData != null && mINativeAdData.getTitle() != null) {
      Log.i("OPPONativeAgent", "8");
      title = new TextView(mContext);
      LinearLayout.LayoutParams titleParam =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      titleParam.gravity = Gravity.CENTER_VERTICAL;
      title.setLayoutParams(titleParam);
      title.setGravity(Gravity.CENTER_VERTICAL);
      title.setTypeface(Typeface.DEFAULT_BOLD);
      // getTextSize returns pixels, so the title becomes 4 px larger than the default size.
      title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 4);
      title.setTextColor(mContext.getResources().getColor(R.color.oppo_plaque_tittle_color));
      title.setSingleLine();
      title.setText(mINativeAdData.getTitle());
      textLayout.addView(title);
    }
    if (mINativeAdData != null && mINativeAdData.getDesc()!= null) {
      description = new AutoAdjustSizeTextView(mContext);
      LinearLayout.LayoutParams descParam =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      descParam.gravity = Gravity.CENTER;
      description.setLayoutParams(descParam);
      description.setGravity(Gravity.CENTER_VERTICAL);
      description.setTypeface(Typeface.SANS_SERIF);
      description.setSingleLine();
      description.setTextColor(Color.BLACK);
      description.setText(mINativeAdData.getDesc());
      textLayout.addView(description);
    }

    headContainer.addView(textLayout);
    linearLayout.addView(headContainer);

    // ImageView
    mWebImgView = new ImageView(mContext);
    mWebImgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mWebImgView.setScaleType(ImageView.ScaleType.FIT_XY);
    linearLayout.addView(mWebImgView);

    // As in the icon layout, the picture, click handling, badge and close button are only set up
    // for a valid ad.
    if (mINativeAdData != null && mINativeAdData.isAdValid()) {
      //加载大图
      if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
        Log.d("OPPONativeAgent", "mINativeAdData.getImgFiles().get(0).size() > 0");
        INativeAdFile file = mINativeAdData.getImgFiles().get(0);
        NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
        normalLoadPictrue.getPicture(file.getUrl(), new NormalLoadPictrue.PicLoadListener() {
          @Override
          public void onLoaded(Bitmap bitmap) {
            // Height-to-width ratio used to keep the picture's aspect at the dialog width; a
            // 1280x720 bitmap gives 0.5625, so at width 864 the view becomes 486 px tall.
            float scale = (float) bitmap.getHeight() / bitmap.getWidth();
            mWebImgView.setImageBitmap(bitmap);
            ViewGroup.LayoutParams params = mWebImgView.getLayoutParams();
            params.width = width;
            params.height = (int)(width * scale);
            mWebImgView.setLayoutParams(params);
            if (mListener != null) {
              mListener.onADLoaded(NativeDialogView.this);
            }
          }

          @Override
          public void onFail() {
            if (mListener != null) {
              mListener.onADError(NativeDialogView.this, 404, "大图加载失败");
            }
          }
        });

      } else {
        // A valid ad without large images reports error code 0 here; onAdSuccess only calls
        // addView when the image list is non-empty.
        Log.d("OPPONativeAgent", "mINativeAdData.getImgFiles().get(0).size() == 0");
        if (mListener != null) {
          mListener.onADError(NativeDialogView.this, 0, "大图不存在");
        }
      }

      // The whole container, including the head row and the picture, forwards clicks to the
      // listener and then to the SDK.
      rootContanier.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onADClicked(NativeDialogView.this);
          }
          mINativeAdData.onAdClick(v);
        }
      });

      // A small 25x13 dp badge at the bottom-left; the drawable is looked up by name in the app
      // package at run time.
      FrameLayout.LayoutParams bgImgViewParams =
          new FrameLayout.LayoutParams(dpToPx(25), dpToPx(13));
      bgImgViewParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
      ImageView bgImgView = new ImageView(mContext);
      bgImgView.setImageResource(
          mContext
              .getResources()
              .getIdentifier("bg_guang_gao_vigame", "drawable", mContext.getPackageName()));
      bgImgView.setScaleType(ImageView.ScaleType.FIT_XY);
      bgImgView.setLayoutParams(bgImgViewParams);
      rootContanier.addView(bgImgView, bgImgViewParams);

      ImageView close = new ImageView(mContext);
      mCloseImgView = close;
      FrameLayout.LayoutParams closeParams =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      closeParams.gravity = Gravity.RIGHT | Gravity.TOP;

      close.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          cancleAD();
        }
      });

      AssetManager am = mContext.getResources().getAssets();
      InputStream is = null;
      Bitmap bitmap = null;
      try {
        is = am.open("bnclose.png");
        bitmap = BitmapFactory.decodeStream(is);
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (bitmap != null) {
        Matrix matrix = new Matrix();

        // The full scale is used here, unlike the 0.9 factor in addIconView.
        matrix.postScale(scaleX, scaleY);

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        mCloseImgView.setImageBitmap(scaledBitmap);
      }

      rootContanier.addView(close, closeParams);
    }
  }
  /**
   * Load the native ad
   *
   * @param listener ad callbacks
   */
  public void loadInProcess(DialogADListener listener) {
    mListener = listener;
    //Create native ad object
    mNativeAd = new NativeAd(mActivity, mCode,new AdListener());
    //Send request to load native ad
    mNativeAd.loadAd();

    Log.d("OPPONativeAgent", "NativeDialogView loadInProcess");
  }

  /** Show the ad dialog */
  public void showAD() {

    // Precondition: a load must have succeeded, because mINativeAdData is dereferenced below after
    // the dialog is shown. Touches outside do not dismiss the dialog.
    mDialog = new Dialog(mContext, R.style.NativeExpressDialog);
    mDialog.setCanceledOnTouchOutside(false);
    Window window = mDialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(R.drawable.native_border);
    }
    // A container still held by an earlier dialog is taken out of it first.
    if (rootContanier.getParent() != null) {
      ((ViewGroup) rootContanier.getParent()).removeView(rootContanier);
    }
    mDialog.setContentView(rootContanier);
    mDialog.show();
    // The impression is reported to the SDK with the container that is now on screen, and only
    // then is the listener told the ad is presented.
    mINativeAdData.onAdShow(rootContanier);
    if (mListener != null) {
      mListener.onADPresent(NativeDialogView.this);
    }
  }

  /** Close ads */
  public void cancleAD() {
    if (mListener != null) {
      mListener.onADClosed(NativeDialogView.this);
    }
    rootContanier.removeAllViews();
    if (mDialog != null) {
      mDialog.cancel();
    }
    mINativeAdData = null;
  }

  /**
   * Ad listener
   */
  class AdListener implements INativeAdListener {

    @Override
    public void onAdSuccess(List<INativeAdData> adList) {
      Log.i("OPPONativeAgent", "Plaque data loaded");
      if (adList != null && adList.size() > 0) {
        mINativeAdData = adList.get(0);
      }
      //加载大图
      if (mINativeAdData.getImgFiles() != null
          && mINativeAdData.getImgFiles().size() > 0) {
        addView();
      } else {
        if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
          addIconView();
        }
      }
    }

    @Override
    public void onAdFailed(NativeAdError error) {
      Log.i("OPPONativeAgent", "OPPONativeAgent-loadPlaque-onAdFailed" + error.toString());
      if (mListener != null) {
        mListener.onADError(NativeDialogView.this, 0, error.toString());
      }
    }

    @Override
    public void onAdError(NativeAdError error,INativeAdData data) {
      Log.i("OPPONativeAgent", "OPPONativeAgent-loadPlaque-onAdError" + error.toString() + "---" + data.toString());
      if (mListener != null) {
        mListener.onADError(NativeDialogView.this, 0, error.toString());
      }
    }

  }

  /**
   * Ad dialog listener
   */
  public interface DialogADListener {
    /** Advertising has been successfully loaded */
    public void onADLoaded(NativeDialogView Plaque);

    /** The ad has been displayed on the screen */
    public void onADPresent(NativeDialogView Plaque);

    /** Ads have been clicked */
    public void onADClicked(NativeDialogView Plaque);

    /** Ads have been closed */
    public void onADClosed(NativeDialogView Plaque);

    /** This method is called when this Plaque ad failed to receive or show. */
    public void onADError(NativeDialogView Plaque, int errMsgId, String msg);
  }

  /**
   * dp to px
   *
   * @param dipValue value in dp
   * @return value in px
   */
  static int dpToPx(float dipValue) {
    // Uses the system display density rather than the context's, for example 8 dp becomes 24 px at
    // density 3.0.
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    return Math.round(dipValue * displayMetrics.density);
  }

  /**
   * Get screen height
   *
   * @param context
   * @return
   */
  private int getScreenHeight(Context context) {
    // Returns the default display's height in pixels; the constructor compares it with the width
    // to find the shorter side.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.heightPixels;
  }

  /**
   * Get screen width
   *
   * @param context
   * @return
   */
  public static int getScreenWidth(Context context) {
    // Returns the default display's width in pixels from the same metrics query as
    // getScreenHeight.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }
}
