/*
 * Stand-in for the second third-party ad SDK: loads ads from the run's fill data
 * (standin.FillData.get(codeId)); every callback comes on the main looper. An absent code id gives
 * onError(NO_FILL = 204). Keys read besides "title", "description", "imageUrl", "iconUrl"
 * (all optional):
 *   "buttonText"      String  the feed ad's button text (default none)
 *   "imageMode"       int     2 small image, 3 large image, 4 three images (default 3)
 *   "interactionType" int     1 web page, 2 app download, 3 dial (default 1)
 *   "count"           int     feed ads the fill offers (default 1); a load gives at most the slot's
 *                             ad count of them
 *   "nullEntries"     int     how many of the first offered feed entries are null (default 0)
 *   "rewardVerify"    boolean whether a fully watched reward video is verified (default true)
 *   "rewardAmount"    int, "rewardName" String: the reward passed with the verification
 *   "skip"            boolean a shown video is skipped (as skip() on the ad does)
 *   "clickBar"        boolean the download bar of a shown video is clicked once (as clickBar())
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.FillData;

public final class TTAdNative {
    static final int NO_FILL = 204;

    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject fill = FillData.get(slot.getCodeId());
                if (fill == null) {
                    listener.onError(NO_FILL, "no fill for " + slot.getCodeId());
                    return;
                }
                int count = Math.min(fill.optInt("count", 1), slot.getAdCount());
                int nulls = fill.optInt("nullEntries", 0);
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(i < nulls ? null : new TTFeedAd(fill));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject fill = FillData.get(slot.getCodeId());
                if (fill == null) {
                    listener.onError(NO_FILL, "no fill for " + slot.getCodeId());
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(fill));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject fill = FillData.get(slot.getCodeId());
                if (fill == null) {
                    listener.onError(NO_FILL, "no fill for " + slot.getCodeId());
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(fill));
                listener.onRewardVideoCached();
            }
        });
    }
}
