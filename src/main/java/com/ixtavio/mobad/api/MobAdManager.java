/*
 * Process-wide singleton and entry to the SDK, which fills in the state the base factory works
 * with. getInstance builds the one instance lazily under the class lock. The constructor installs
 * a TaskExecutor whose createNativeAd goes to the factory's createNativeAdvanceAd. init must run
 * before any ad is created.
 */
package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.biz.tasks.core.ChannelTaskConfig;
import com.ixtavio.mobad.biz.tasks.core.TaskExecutor;
import com.ixtavio.mobad.core.base.ConfigStore;
import com.ixtavio.mobad.service.config.SdkServiceConfig;

/**
 * The SDK's entry: init once, then create ads through the AdFactoryBase methods.
 */
public final class MobAdManager extends AdFactoryBase {
    private static MobAdManager instance;

    private MobAdManager() {
        taskExecutor = new TaskExecutor() {
            @Override
            public NativeAd2 createNativeAd(Context context, String posId, NativeAdListener listener) {
                return createNativeAdvanceAd(context, posId, listener);
            }
        };
    }

    public static synchronized MobAdManager getInstance() {
        if (instance == null) {
            instance = new MobAdManager();
        }
        return instance;
    }

    public void init(Context context, String appId, InitParams initParams) {
        // Only the application context is used, so the factory never keeps the caller's Activity.
        Context appContext = context.getApplicationContext();
        SdkServiceConfig.getInstance().init(appId, initParams.getAppKey(), initParams.getAppSecret());
        // The hooks are installed before initFactory runs, so its work already sees the
        // integrator's executors and log printer.
        initParams.install(appContext);
        // Each init call replaces the config store and task config with new instances.
        configStore = new ConfigStore();
        taskConfig = new ChannelTaskConfig();
        initFactory(appContext, appId, initParams.getAppKey(), 0, false);
    }
}
