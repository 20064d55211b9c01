/*
 * Dispatches ad creation to per-channel creators. initFactory builds a main-thread Handler and a
 * ChannelManager, attaches a callback for when the strategy fetch finishes, queues creator
 * initialization on the main thread and then starts the manager. Subclasses add creators through
 * registerCreator, which stores only creators whose check passes, keyed by creator type. Each
 * dispatching create method asks checkReady, maps the position id to a ChannelInfo and looks up a
 * creator by its creatorType. A hit yields a create task and channel number; a miss leaves the
 * task null and the channel 0. The native-ad creators skip dispatch and build a NativeAdProxy
 * instead.
 */
package com.ixtavio.mobad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.env.EnvConfig;
import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAd;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdParams;
import com.ixtavio.mobad.ad.templet.NativeTempletAd2;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.api.dispatch.ChannelManager;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;
import com.ixtavio.mobad.api.impl.BannerAdImpl;
import com.ixtavio.mobad.api.impl.InterstitialAdImpl;
import com.ixtavio.mobad.api.impl.InterstitialVideoAdImpl;
import com.ixtavio.mobad.api.impl.NativeAdvanceAdImpl;
import com.ixtavio.mobad.api.impl.NativeTempletAdImpl;
import com.ixtavio.mobad.api.impl.RewardVideoAdImpl;
import com.ixtavio.mobad.api.impl.SplashAdImpl;
import com.ixtavio.mobad.biz.tasks.core.ChannelTaskConfig;
import com.ixtavio.mobad.biz.tasks.core.TaskExecutor;
import com.ixtavio.mobad.core.base.AdRequestContext;
import com.ixtavio.mobad.core.base.ConfigStore;
import com.ixtavio.mobad.core.base.NativeAdProxy;

import java.util.HashMap;

/**
 * 广告分发控制类
 */
abstract class AdFactoryBase {

    /**
     * Creators keyed by creator type. Only registerCreator fills it, and only with creators whose
     * check succeeded; every dispatching create method reads it through ChannelInfo.creatorType.
     */
    protected HashMap<Integer,AdCreator> creators = new HashMap<>();

    protected TaskExecutor taskExecutor;
    protected ConfigStore configStore;
    protected AdRequestContext adRequestContext;

    /**
     * 流量分发模块
     */
    ChannelManager channelManager;

    /**
     * 初始状态设为ture, 在校验失败时要将其值设为false
     */
    private AdCreator.CreatorCheckResult initResult = new AdCreator.CreatorCheckResult(true, "");

    /**
     * Handler on the context's main looper, created in initFactory. It is null until then, so
     * postCreatorInit works only after initFactory has set it.
     */
    private Handler mainHandler;

    /**
     * 流量策略拉取是否完成
     */
    boolean strategyInited = false;

    /**
     * Passed with taskExecutor and configStore into every NativeAdProxy. None of the three is
     * assigned in this class, so each native ad gets whatever values they hold when it is created.
     */
    protected ChannelTaskConfig taskConfig;

    /**
     * 在主线程中初始化各渠道的creator
     */
    private void postCreatorInit(Context context, boolean supportSpecial) {
        LogTool.debug("DispatchController", "initCreatorIfNeed");
        // Posts InitCreatorTask rather than running it, so the creator work happens on the main
        // thread even when initFactory is called from another thread. This call returns before
        // that work runs.
        mainHandler.post(new InitCreatorTask(this, context, supportSpecial));
    }

    /**
     * 是否可以走流量分发
     */
    private boolean checkReady() {
        // A failed creator check blocks dispatch only when EnvConfig reports checking as enabled.
        // Otherwise a failed initResult is ignored and readiness depends on the channel manager
        // alone.
        if(!initResult.success && EnvConfig.isCheckEnabled()) {
            LogTool.debug("AdBaseFactory", "check result fail:" + initResult.message);
            return false;
        }
        // Before initFactory has run there is no manager, so every dispatching create method gets
        // false and builds its ad without a task.
        if (channelManager == null) {
            return false;
        }
        return channelManager.isEnabled();
    }

    public AdCreator.CreatorCheckResult getInitResult() {
        return initResult;
    }

    protected final void registerCreator(Context context, Integer type, AdCreator creator) {
        // Runs the creator's own check against the context. The outcome decides whether the
        // creator is stored or initResult is marked failed.
        AdCreator.CreatorCheckResult result = creator.check(context);
        // A null check result counts as a failure with an empty message, and the creator is not
        // stored.
        if(result == null) {
            LogTool.info("AdBaseFactory", "creator check null:" + type);
            this.initResult = new AdCreator.CreatorCheckResult(false, "");
            return;
        }
        // A failing creator replaces initResult with its own result, so after several failures the
        // last message is kept. A later success does not restore initResult, so one failure keeps
        // checkReady false while checking is enabled.
        if (!result.success) {
            LogTool.warn("AdBaseFactory", "error:" + result.message);
            this.initResult = result;
        } else {
            // put replaces any creator already registered under the same type.
            this.creators.put(type, creator);
        }
    }


    protected final void initFactory(Context context, String appId, String appKey, int adType, boolean isDebug) {
        // Once a manager exists, further calls return at once. The factory is set up only on the
        // first call, and later appId, appKey or adType values are ignored.
        if (channelManager != null) {
            return;
        }
        // The Handler must exist before postCreatorInit below, which posts to it.
        mainHandler = new Handler(context.getMainLooper());

        //初始化流量分发, 渠道拉起
        channelManager = new ChannelManager(context, appId, appKey, adType);

        //策略拉取完成后的回调
        channelManager.setInitCallback(new InitCallbackTask(this, context,  isDebug));
        // isDebug is handed both to the init callback above and to the creator-init task, where it
        // becomes the supportSpecial flag.
        postCreatorInit(context, isDebug);
        // start() comes last, after the callback is attached and creator init is queued, so the
        // callback is already registered when the manager begins.
        channelManager.start();
    }

    /**
     * 让外部知道策略是否拉取成功
     */
    public boolean isStrategyInited() {
        LogTool.debug("DispatchController", "hasStrategyInit:" + strategyInited);
        // strategyInited starts false and is not set anywhere in this class. The value returned is
        // whatever other code has stored in this package-private field.
        return strategyInited;
    }

    /**
     *  创建横幅广告
     */
    public BannerAd createBannerAd(Activity activity, String posId){
        // Channel 0 and a null task are the defaults handed to BannerAdImpl when dispatch is not
        // possible. For example, if posId maps to a ChannelInfo whose creatorType has no
        // registered creator, both defaults remain.
        long channel = 0;
        BannerCreateTask task = null;
        if(checkReady() && channelManager != null) {
            ChannelInfo channelInfo = channelManager.getChannel(posId);
            LogTool.debug("AdBaseFactory", "posId:" + posId + "," + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "creator:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new BannerCreateTask(this, creator, activity, posId, channelInfo);
                }
            }
        }
        // The wrapper is built on every path, including when the task is null, and carries the
        // factory, activity and position id.
        BannerCallbackWrapper wrapper = new BannerCallbackWrapper(this, activity, posId);
        return new BannerAdImpl(activity, task, channel, wrapper);
    }

    /**
     *  创建插屏视频广告
     */
    public InterstitialVideoAd createInterstitialVideoAd(Activity activity,String posId, InterstitialVideoAdListener adListener){
        // Uses the same dispatch steps as createBannerAd. Here the caller's listener also goes to
        // the implementation, together with the task, channel and wrapper.
        long channel = 0;
        InterstitialVideoCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getChannel(posId);
            LogTool.debug("AdBaseFactory", "createInterstitialVideoAd channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "createInterstitialVideoAd channel:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new InterstitialVideoCreateTask(this, creator, activity, posId, channelInfo);
                }
            }
        }
        InterstitialVideoCallbackWrapper wrapper = new InterstitialVideoCallbackWrapper(this, activity, posId);
        return new InterstitialVideoAdImpl(activity, task, adListener, channel, wrapper);
    }

    /**
     *  创建插屏广告
     */
    public InterstitialAd2 createInterstitialAd(Activity activity, String posId){
        // Unlike the video variant, no listener is taken, so only the task, channel and wrapper
        // reach InterstitialAdImpl.
        long channel = 0;
        InterstitialCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getChannel(posId);
            LogTool.debug("AdBaseFactory", "createInterstitialAd channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "createInterstitialAd channel:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new InterstitialCreateTask(this, creator, activity, posId, channelInfo);
                }
            }
        }
        InterstitialCallbackWrapper wrapper = new InterstitialCallbackWrapper(this, activity, posId);
        return new InterstitialAdImpl(activity, task, channel, wrapper);
    }

    /**
     *  创建开屏广告
     * @param activity 创建广告的Context
     * @param posId 广告位Id
     * @param adListener 广告监听器
     */
    public SplashAd2 createSplashAd(Activity activity, String posId, SplashCallback adListener, SplashParams splashParams) {
        // Splash ads look up their channel with getSplashChannel instead of getChannel.
        // splashParams go to both the create task and the wrapper.
        long channel = 0;
        SplashCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getSplashChannel(posId);
            LogTool.debug("AdBaseFactory", "createSplashAd channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "create splash creator:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new SplashCreateTask(this, creator, activity, posId, channelInfo, splashParams);
                }
            }
        }
        SplashCallbackWrapper wrapper = new SplashCallbackWrapper(this, activity, posId, splashParams);
        return new SplashAdImpl(activity, task, adListener, channel, wrapper);
    }



    /**
     *  创建横屏开屏广告
     * @param activity 创建广告的Context
     * @param posId 广告位Id
     * @param adListener 广告监听器
     */
    public SplashAd2 createLandSplashAd(Activity activity,String posId, SplashCallback adListener, SplashParams splashParams) {
        // Takes the same path as createSplashAd, with the same task, wrapper and implementation
        // types; nothing here differs for landscape.
        long channel = 0;
        SplashCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getSplashChannel(posId);
            LogTool.debug("AdBaseFactory", "createLandSplashAd channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "create splash creator:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new SplashCreateTask(this, creator, activity, posId, channelInfo, splashParams);
                }
            }
        }
       SplashCallbackWrapper wrapper = new SplashCallbackWrapper(this, activity, posId, splashParams);
        return new SplashAdImpl(activity, task, adListener, channel, wrapper);
    }


    /**
     *  创建原生广告
     * @param context 创建广告的Context
     * @param posId 广告位Id
     */
    public NativeAd createNativeAd(
            Context context,String posId, int marginLeft, NativeAdParams nativeAdParams) {
        // Skips checkReady and the channel manager entirely, so a native ad is built even before
        // initFactory. marginLeft is passed through to the proxy.
        return new NativeAdProxy(
                context,posId,marginLeft,taskExecutor,configStore,taskConfig,nativeAdParams);
    }

    /**
     *  创建信息流(新)
     */
    public NativeAd createNativeAdWithParams(Context context, String posId, NativeAdParams nativeAdParams) {
        // Same as createNativeAd but with no marginLeft argument, so it uses the shorter
        // NativeAdProxy constructor.
        return new NativeAdProxy(
                context, posId, taskExecutor, configStore, taskConfig, nativeAdParams);
    }

    /**
     * 创建原生模板广告
     * @param context
     * @param adListener 广告回调监听
     * @return NativeTempletAd2
     */
    public NativeTempletAd2 createNativeTempletAd(Context context, String posId,
                                                        NativeTempletParams templetParams, NativeTempletListener adListener) {
        // Context-based like the remaining creators. The template params go to both the create
        // task and the wrapper, and the listener goes to the implementation.
        long channel = 0;
        NativeTempletCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getChannel(posId);
            LogTool.debug("AdBaseFactory", "createNativeTemplet channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "create NativeTemplet creator:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new NativeTempletCreateTask(this, creator, context, templetParams, posId, channelInfo);
                }
            }
        }
        NativeTempletCallbackWrapper wrapper = new NativeTempletCallbackWrapper(this, context, posId, templetParams);
        return new NativeTempletAdImpl(context, task, adListener, channel, wrapper);
    }

    /**
     * 创建信息流
     */
    public NativeAd2 createNativeAdvanceAd(Context context, String posId, NativeAdListener adListener) {
        // Follows the same lookup. Unlike the template path, no params object is involved, only
        // the context, position id and listener.
        long channel = 0;
        NativeAdvanceCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getChannel(posId);
            LogTool.debug("AdBaseFactory", "createNativeAdvanceAd channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "createNativeAdvanceAd creator:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new NativeAdvanceCreateTask(this, creator, context, posId, channelInfo);
                }
            }
        }
        NativeAdvanceCallbackWrapper wrapper = new NativeAdvanceCallbackWrapper(this, context, posId);
        return new NativeAdvanceAdImpl(context, task, adListener, channel, wrapper);
    }


    /**
     *  创建激励视频广告
     */
    public RewardAd createRewardVideoAd(Context context, String posId, RewardAdListener adListener) {
        // Same dispatch path as the other ads. Without dispatch, the reward implementation
        // receives a null task and channel 0.
        long channel = 0;
        RewardVideoCreateTask task = null;
        if(checkReady() && channelManager != null){
            ChannelInfo channelInfo = channelManager.getChannel(posId);
            LogTool.debug("AdBaseFactory", "createRewardVideoAd channel:" + channelInfo);
            if(channelInfo != null) {
                AdCreator creator = creators.get(channelInfo.creatorType);
                LogTool.debug("AdBaseFactory", "createRewardVideoAd creator:"+creator);
                if(creator != null) {
                    channel = channelInfo.channel;
                    task = new RewardVideoCreateTask(this, creator, context, posId, channelInfo);
                }
            }
        }
        RewardVideoCallbackWrapper wrapper = new RewardVideoCallbackWrapper(this, context, posId);
        return new RewardVideoAdImpl(context, task, adListener, channel, wrapper);
    }


}
