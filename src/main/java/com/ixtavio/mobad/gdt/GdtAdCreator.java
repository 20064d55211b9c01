/*
 * Turns a channel dispatch request into one of the first SDK's ad objects. Each create method
 * passes the ChannelInfo's appId and codeId plus the posId to the matching Gdt ad class, along
 * with the caller's listener or callback. It returns the object without loading it, so loading is
 * left to the caller.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;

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
 * The first SDK's creator: the SDK is built with info.appId and info.codeId; posId is the report
 * key. It has no interstitial video.
 */
public final class GdtAdCreator implements AdCreator {

    @Override
    public CreatorCheckResult check(Context context) {
        // Reports the channel as usable with an empty message, without looking at the context.
        return new CreatorCheckResult(true, "");
    }

    @Override
    public BannerAd createBannerAd(Activity activity, ChannelInfo info, String posId, BannerAdListener listener) {
        // Banner, interstitial, splash and reward ads take appId, then posId, then codeId.
        return new GdtBannerAd(activity, info.appId, posId, info.codeId, listener);
    }

    @Override
    public InterstitialAd2 createInterstitialAd(Activity activity, ChannelInfo info, String posId, InterstitialAdListener listener) {
        return new GdtInterstitialAd(activity, info.appId, posId, info.codeId, listener);
    }

    @Override
    public InterstitialVideoAd createInterstitialVideoAd(Activity activity, ChannelInfo info, String posId, InterstitialVideoAdListener listener) {
        return null;
    }

    @Override
    public SplashAd2 createSplashAd(Activity activity, ChannelInfo info, String posId, SplashParams params, SplashCallback callback) {
        return new GdtSplashAd(activity, info.appId, posId, info.codeId, params, callback);
    }

    @Override
    public NativeTempletAd2 createNativeTempletAd(Context context, ChannelInfo info, String posId, NativeTempletParams params, NativeTempletListener listener) {
        // The template ad takes params before the ids. Its constructor stores posId as the report
        // key and codeId as the id handed to the SDK, so the order here must match.
        return new GdtNativeTempletAd(context, params, info.appId, posId, info.codeId, listener);
    }

    @Override
    public NativeAd2 createNativeAdvanceAd(Context context, ChannelInfo info, String posId, NativeAdListener listener) {
        return new GdtNativeAd(context, info.appId, posId, info.codeId, null, listener);
    }

    @Override
    public RewardAd createRewardAd(Context context, ChannelInfo info, String posId, RewardAdListener listener) {
        return new GdtRewardVideoAd(context, info.appId, posId, info.codeId, listener);
    }
}
