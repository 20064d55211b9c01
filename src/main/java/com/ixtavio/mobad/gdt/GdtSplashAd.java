/*
 * Shows a gdt splash ad inside the activity's content view as soon as the object is constructed;
 * there is no separate load call. The constructor builds a RelativeLayout holding a bottom view, a
 * FrameLayout for the ad media above it and a skip TextView at the top right. It attaches this
 * layout over android.R.id.content, then hands the frame and skip view to the SDK with
 * fetchAndShowIn. GdtSplashListener then updates the skip label and calls the SplashCallback
 * through the package-private fields. destroy() detaches the layout and sets a flag so later
 * callbacks are ignored.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.res.asset.AssetTool;
import com.ixtavio.cmn.an.syssvc.screen.ScreenTool;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.biz.ui.widget.splash.BottomViewFactory;
import com.ixtavio.mobad.biz.ui.util.ViewStyler;
import com.ixtavio.mobad.biz.ui.data.BottomViewData;
import com.qq.e.ads.splash.SplashAD;

public final class GdtSplashAd implements SplashAd2 {

    private ViewGroup frameLayout;
    private RelativeLayout splashLayout;
    private ViewGroup contentView;

    private Activity activity;
    String slotId;
    private String posId;

    private SplashAD splashAD;
    private SplashParams adParams;
    private View bottomView;

    SplashCallback callback;
    TextView skipView;

    volatile boolean destroyed = false;
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    public GdtSplashAd(Activity activity, String appId, String slotId, String posId, SplashParams params, SplashCallback splashCallback) {
        this.activity = activity;
        // activity and params are dereferenced without checks, so neither may be null.
        this.contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		this.slotId = slotId;
		this.posId = posId;
        splashLayout = new RelativeLayout(activity);
        frameLayout = new FrameLayout(activity);
        skipView = new TextView(activity);

        adParams = params;
        bottomView = params.customView;
        callback = splashCallback;
        // The SDK gets skipView as its skip control and params.timeout cast to an int. The
        // listener gets the activity so it can post the delayed dismiss.
        splashAD = new SplashAD(activity, skipView, appId, posId, new GdtSplashListener(this, activity), (int) params.timeout);
        if (frameLayout == null || splashAD == null) {
            return;
        }

        if (!destroyed && splashLayout != null && frameLayout != null && contentView != null) {
            // Clears any children and detaches the layout from the content view before rebuilding
            // it.
            removeSplashViews();

            // splash ad bottom view
            if (splashLayout != null) {
                RelativeLayout.LayoutParams bottomLp;
                if (bottomView != null) {
                    // Both branches use the same height: screen width times 0.3778, rounded. A
                    // 1080 px wide screen gives 1080 * 0.3778 + 0.5 = 408.52, so 408 px.
                    bottomLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenTool.getScreenWidth(this.splashLayout.getContext()) * 0.3778F + 0.5F));
                } else {
                    // With no custom view, a default one is built from the params' title and
                    // description.
                    final BottomViewData bottomViewData = new BottomViewData();
                    bottomViewData.setTitle(this.adParams.title);
                    bottomViewData.setDescription(this.adParams.description);
                    bottomView = new BottomViewFactory(this.splashLayout.getContext(), bottomViewData).build();
                    bottomLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenTool.getScreenWidth(this.splashLayout.getContext()) * 0.3778F + 0.5F));
                }
                bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                splashLayout.addView(bottomView, bottomLp);
                // Id 1 is the anchor for the media frame's ABOVE rule, so the frame fills the
                // space over the bottom view.
                bottomView.setId(1);
            }

            // splash ad media view
            RelativeLayout.LayoutParams mediaLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaLP.addRule(RelativeLayout.ABOVE, 1);
            splashLayout.addView(frameLayout, mediaLP);

            // skip view
            if (skipView != null && splashLayout != null) {
                // Stays hidden until the listener's onADPresent makes it visible. onADTick sets
                // its text.
                skipView.setVisibility(View.INVISIBLE);
                skipView.setGravity(Gravity.CENTER);
                skipView.setTextColor(Color.parseColor("#ffffff"));
                skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ViewStyler.setBackground(skipView, AssetTool.getDrawable(splashLayout.getContext(), skipImageName));
                RelativeLayout.LayoutParams skipLP = new RelativeLayout.LayoutParams(ScreenTool.dip2px(splashLayout.getContext(), 64), ScreenTool.dip2px(splashLayout.getContext(), 27));
                skipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                skipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // taller screens (19:9 and wider) get a larger top margin
                skipLP.topMargin = ScreenTool.dip2px(splashLayout.getContext(), (activity != null && (2.1111112F == ScreenTool.getScreenRatio(activity) || 2.1666667F <= ScreenTool.getScreenRatio(activity))) ? 27 : 22);
                skipLP.rightMargin = ScreenTool.dip2px(splashLayout.getContext(), 16);
                splashLayout.addView(skipView, skipLP);
            }
            // Added at full size on top of the activity's existing content.
            contentView.addView(splashLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs even when the layout was not attached, and uses the frame as the ad container.
        splashAD.fetchAndShowIn(frameLayout);
    }

    /**
     * A compile-time constant, so it already holds its value when the constructor reads it above.
     */
    private final String skipImageName = "opos_module_biz_ui_splash_skip_bn_img.png";



    /**
     * Removes the layout's children and, only while it is still attached to contentView, the
     * layout itself. Null fields are skipped, so it also works after destroy() has cleared them.
     */
    private void removeSplashViews() {
        if (splashLayout != null) {
            splashLayout.removeAllViews();
        }
        if (contentView != null && splashLayout != null && splashLayout.getParent() == contentView) {
            contentView.removeView(splashLayout);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeSplashViews();
        // The views and the SDK object are dropped here, while the activity and callback stay
        // referenced.
        this.splashAD = null;
        this.splashLayout = null;
        this.contentView = null;
    }
}
