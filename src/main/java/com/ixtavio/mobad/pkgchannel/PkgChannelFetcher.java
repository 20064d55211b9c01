/*
 * Looks up a channel string for a download package name through a ChannelTask. buildRequest fills
 * a ChannelRequest with device, app and SDK-config fields plus a digest signature. fetchPkgChannel
 * sends the request and keeps the channel only when the response code is 0. fetchPkgChannelAsync
 * runs that lookup on the thread pool and waits at most 500 ms before calling the listener. Every
 * failure path yields an empty string rather than an exception.
 */
package com.ixtavio.mobad.pkgchannel;

import android.content.Context;
import android.os.Build;

import com.ixtavio.cmn.an.crypt.DigestTool;
import com.ixtavio.cmn.an.crypt.EncodeTool;
import com.ixtavio.cmn.an.dvcinfo.BuildInfo;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.syssvc.screen.ScreenTool;
import com.ixtavio.cmn.an.text.StringTool;
import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.ExtInfoTool;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.mobad.biz.tasks.channel.ChannelTask;
import com.ixtavio.mobad.biz.tasks.channel.ChannelTaskConfig;
import com.ixtavio.mobad.biz.tasks.channel.impl.ChannelTaskImpl;
import com.ixtavio.mobad.biz.tasks.model.ChannelRequest;
import com.ixtavio.mobad.biz.tasks.model.ChannelResponse;
import com.ixtavio.mobad.callback.PkgChannelListener;
import com.ixtavio.mobad.service.config.SdkServiceConfig;
import com.ixtavio.mobad.videoproxy.DeviceInfoUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class PkgChannelFetcher implements ChannelFetcher {
    private Context appContext;
    private ChannelTask channelTask;

    public PkgChannelFetcher(Context context, ChannelTaskConfig channelTaskConfig) {
        // Only the application context is kept, so the fetcher does not hold on to an Activity
        // passed in.
        this.appContext = context.getApplicationContext();
        this.channelTask = new ChannelTaskImpl(this.appContext, channelTaskConfig);
    }

    /**
     * Returns the empty string for a null response, a non-zero code or any exception. A null
     * channel from a code-0 response is returned as null.
     */
    private static String parseChannelResponse(ChannelResponse channelResponse) {
        String channel = "";
        try {
            if (channelResponse != null) {
                LogTool.debug("FetchPkgChannelTask", "fetchPkgChannelResponse=" + channelResponse.toString());
                if (channelResponse.getCode() == 0) {
                    channel = channelResponse.getChannel();
                }
            }
        } catch (Exception e) {
            LogTool.debug("FetchPkgChannelTask", "", e);
        }
        return channel;
    }

    private ChannelRequest buildRequest(String downloadPkgName) {
        if (StringTool.isNullOrEmpty(downloadPkgName)) {
            // fetchPkgChannel checks the name first, so this null return is not reached through
            // it.
            return null;
        }
        ChannelRequest channelRequest = new ChannelRequest();
        channelRequest.setModel(BuildInfo.getModel());
        channelRequest.setExtInfo(ExtInfoTool.getExtInfo(this.appContext));
        // The format is height, then "X", then width; for example, a 1920-high and 1080-wide
        // screen gives "1920X1080".
        channelRequest.setResolution(ScreenTool.getScreenHeight(this.appContext) + "X" + ScreenTool.getScreenWidth(this.appContext));
        channelRequest.setBrand(BuildInfo.getBrand());
        channelRequest.setSdkInt(Build.VERSION.SDK_INT);
        channelRequest.setAppVersionCode(DeviceInfoUtils.getAppVersionCode(this.appContext));
        channelRequest.setAppVersionName(DeviceInfoUtils.getAppVersionName(this.appContext));
        channelRequest.setDownloadPkgName(downloadPkgName);
        String packageName = this.appContext.getPackageName();
        if (packageName == null) {
            packageName = "";
        }
        channelRequest.setPackageName(packageName);
        // Called before applyDefaults and before the user agent is read below.
        DeviceInfoUtils.prepare();
        channelRequest.applyDefaults();
        String deviceId = IdTool.getDeviceId(this.appContext);
        if (deviceId == null) {
            deviceId = "";
        }
        channelRequest.setDeviceId(deviceId);
        // The encoded value, not the raw user agent, goes into both the request and the signature.
        String userAgent = EncodeTool.encode(DeviceInfoUtils.getUserAgent(), "UTF-8");
        LogTool.debug("FetchPkgChannelTask", "ua=" + (userAgent != null ? userAgent : "null"));
        channelRequest.setUserAgent(userAgent);
        String appId = SdkServiceConfig.getInstance().getAppId();
        String appKey = SdkServiceConfig.getInstance().getAppKey();
        String appSecret = SdkServiceConfig.getInstance().getAppSecret();
        channelRequest.setAppId(appId);
        channelRequest.setAppKey(appKey);
        channelRequest.setAppSecret(appSecret);
        // The digest input concatenates, in this order, a fixed prefix, deviceId, appId, appKey,
        // appSecret, the encoded user agent, packageName and downloadPkgName. Changing any of
        // these values or their order changes the signature.
        channelRequest.setSign(DigestTool.digest("329" + deviceId + appId + appKey + appSecret + userAgent + packageName + downloadPkgName));
        return channelRequest;
    }

    public final String fetchPkgChannel(String downloadPkgName) {
        String channel = "";
        try {
            if (!StringTool.isNullOrEmpty(downloadPkgName)) {
                // Exceptions from building, fetching or parsing are caught below, leaving the
                // channel empty.
                channel = parseChannelResponse(this.channelTask.fetch(buildRequest(downloadPkgName)));
            }
        } catch (Exception e) {
            LogTool.debug("FetchPkgChannelTask", "", e);
        }
        LogTool.debug("FetchPkgChannelTask", "fetchPkgChannel downloadPkgName=" + (downloadPkgName == null ? "null" : downloadPkgName) + ",pkgChannel=" + (channel == null ? "null" : channel));
        return channel;
    }

    @Override
    public final void fetchPkgChannelAsync(final String downloadPkgName, final PkgChannelListener pkgChannelListener) {
        // The outer task runs on the pool and blocks while a second FutureTask, submitted to the
        // same pool, does the fetch.
        ThreadPoolTool.executeTask(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    try {
                        FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {
                            @Override
                            public String call() {
                                // The inner task never throws; it returns the empty string for a
                                // missing task or any exception.
                                if (PkgChannelFetcher.this.channelTask == null) {
                                    return "";
                                }
                                try {
                                    return PkgChannelFetcher.this.fetchPkgChannel(downloadPkgName);
                                } catch (Exception e) {
                                    LogTool.debug("FetchPkgChannelTask", "", e);
                                    return "";
                                }
                            }
                        });
                        // A timeout does not cancel the future, so the fetch may keep running
                        // after the listener has already received the empty result.
                        ThreadPoolTool.submitTask(futureTask);
                        // Wait at most 500 ms for the channel; an empty result is reported on timeout.
                        channel = futureTask.get(500, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        LogTool.debug("FetchPkgChannelTask", "", e);
                        channel = "";
                    }
                } catch (Throwable th) {
                    // On any other Throwable the listener still gets an empty channel before the
                    // error is rethrown.
                    if (pkgChannelListener != null) {
                        pkgChannelListener.onResult(downloadPkgName, "");
                    }
                    throw th;
                }
                // On the normal path the listener is called once with the channel, or with the
                // empty string after a timeout or failure. A null listener is skipped.
                if (pkgChannelListener != null) {
                    pkgChannelListener.onResult(downloadPkgName, channel);
                }
            }
        });
    }
}
