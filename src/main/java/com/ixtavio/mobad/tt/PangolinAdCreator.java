/*
 * Builds TT SDK ads for the dispatch, one new ad object per create call. Each ad gets the report
 * key posId, the SDK position id info.codeId and a TTAdNative made by adNative. Only interstitial
 * video, native advance and reward video yield an ad. Banner, interstitial, splash and native
 * templet return null, and DispatchTest expects a banner on a channel-2 position to end in
 * onError:-1.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.ad.templet.NativeTempletAd2;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Creates the second SDK's ads: interstitial video, native v2 and reward video (the reward needs an
 * Activity). posId is the report key, info.codeId the SDK's position id.
 */
public final class PangolinAdCreator implements AdCreator {

    /**
     * Initialises the SDK with the application context and info.appId on every call, then asks its
     * ad manager for a TTAdNative bound to the given context, so the SDK is set up before any ad
     * object exists.
     */
    private static TTAdNative adNative(Context context, ChannelInfo info) {
        TTAdSdk.init(context.getApplicationContext(), info.appId);
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Reports success with an empty message whatever the context is.
     */
    @Override
    public CreatorCheckResult check(Context context) {
        return new CreatorCheckResult(true, "");
    }

    @Override
    public BannerAd createBannerAd(Activity activity, ChannelInfo info, String posId, BannerAdListener listener) {
        return null;
    }

    @Override
    public InterstitialAd2 createInterstitialAd(Activity activity, ChannelInfo info, String posId, InterstitialAdListener listener) {
        return null;
    }

    @Override
    public InterstitialVideoAd createInterstitialVideoAd(Activity activity, ChannelInfo info, String posId, InterstitialVideoAdListener listener) {
        // The Activity serves both as the ad's host and as the context passed to adNative.
        return new PangolinFullScreenAd(activity, posId, info.codeId, adNative(activity, info), listener);
    }

    @Override
    public SplashAd2 createSplashAd(Activity activity, ChannelInfo info, String posId, SplashParams params, SplashCallback callback) {
        return null;
    }

    @Override
    public NativeTempletAd2 createNativeTempletAd(Context context, ChannelInfo info, String posId, NativeTempletParams params, NativeTempletListener listener) {
        return null;
    }

    @Override
    public NativeAd2 createNativeAdvanceAd(Context context, ChannelInfo info, String posId, NativeAdListener listener) {
        // height 720 before width 1280; no logo url, so the built-in logo
        return new PangolinFeedAdLoader(context, posId, info.codeId, adNative(context, info), 720, 1280, null, listener);
    }

    @Override
    public RewardAd createRewardAd(Context context, ChannelInfo info, String posId, RewardAdListener listener) {
        // Reward video needs an Activity; any other context yields null before adNative, and so
        // the SDK, is touched.
        if (!(context instanceof Activity)) {
            return null;
        }
        return new PangolinRewardVideoAd((Activity) context, posId, info.codeId, adNative(context, info), listener);
    }
}
