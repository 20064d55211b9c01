/*
 * Gives one shared reporter whose public methods each build an event text, such as "noAd,code=3",
 * and pass it to report. report logs one info line tagged AdReport, with the key and channel in
 * front.
 */
package com.ixtavio.mobad.service.report;

import com.ixtavio.cmn.an.log.LogTool;

/**
 * Records each report that the channel ads make: the posId (report key), the channel name and the
 * event, through LogTool.
 */
public final class AdReportManager {
    private static final String TAG = "AdReport";
    private static final AdReportManager INSTANCE = new AdReportManager();

    private AdReportManager() {
    }

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    private void report(String key, String channel, String event) {
        // For example, reportExposure("p1", "gdt", true) logs
        // key=p1,channel=gdt,exposure,first=true.
        LogTool.info(TAG, "key=" + key + ",channel=" + channel + "," + event);
    }

    public void reportReceived(String key, String channel) {
        report(key, channel, "received");
    }

    public void reportNoAd(String key, String channel, int code) {
        report(key, channel, "noAd,code=" + code);
    }

    public void reportLoaded(String key, String channel) {
        report(key, channel, "loaded");
    }

    public void reportLoadSuccess(String key, String channel) {
        report(key, channel, "loadSuccess");
    }

    public void reportLoadError(String key, String channel, int code) {
        report(key, channel, "loadError,code=" + code);
    }

    public void reportError(String key, String channel, int code) {
        report(key, channel, "error,code=" + code);
    }

    /**
     * The first flag is worked out by the callers, which keep their own shown or exposed state.
     */
    public void reportExposure(String key, String channel, boolean first) {
        report(key, channel, "exposure,first=" + first);
    }

    public void reportShow(String key, String channel, boolean first) {
        report(key, channel, "show,first=" + first);
    }

    /**
     * type and action are logged as given; the native wrappers pass "1" and an empty action.
     */
    public void reportClick(String key, String channel, String type, String action, boolean first) {
        report(key, channel, "click,type=" + type + ",action=" + action + ",first=" + first);
    }
}
