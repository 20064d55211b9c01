/*
 * A factory for one ad channel. Each create method takes the caller's ChannelInfo, a position id
 * and a listener or callback, and returns the ad object of that kind. check reports whether the
 * creator can work in the given context.
 */
package com.ixtavio.mobad.ad;

import android.app.Activity;
import android.content.Context;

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
 * Creates the ads of one channel. A kind of ad the channel does not serve gives null.
 */
public interface AdCreator {
    /**
     * The result carries a success flag and a message.
     */
    CreatorCheckResult check(Context context);

    BannerAd createBannerAd(Activity activity, ChannelInfo info, String posId, BannerAdListener listener);

    InterstitialAd2 createInterstitialAd(Activity activity, ChannelInfo info, String posId, InterstitialAdListener listener);

    InterstitialVideoAd createInterstitialVideoAd(Activity activity, ChannelInfo info, String posId, InterstitialVideoAdListener listener);

    /**
     * Splash takes its params before the callback, unlike the other methods, which end with the
     * listener.
     */
    SplashAd2 createSplashAd(Activity activity, ChannelInfo info, String posId, SplashParams params, SplashCallback callback);

    /**
     * The native template, native advance and reward creators take a Context rather than an
     * Activity.
     */
    NativeTempletAd2 createNativeTempletAd(Context context, ChannelInfo info, String posId, NativeTempletParams params, NativeTempletListener listener);

    NativeAd2 createNativeAdvanceAd(Context context, ChannelInfo info, String posId, NativeAdListener listener);

    RewardAd createRewardAd(Context context, ChannelInfo info, String posId, RewardAdListener listener);

    /**
     * A class nested in an interface is implicitly public and static. Its two fields are final, so
     * a result cannot change after it is built.
     */
    final class CreatorCheckResult {
        public final boolean success;
        public final String message;

        public CreatorCheckResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }
}
