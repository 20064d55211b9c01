/*
 * Holds the device, app and package fields of a package-channel request, filled through setters,
 * and writes them out as one flat JSON object. org.json drops a key whose value is null, so a
 * string field still null at toJson is left out of the body. applyDefaults, run before toJson,
 * keeps the device keys present as "".
 */
package com.ixtavio.mobad.biz.tasks.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The package-channel request. toJson gives the body sent to the server; the app secret is not in
 * it, the server checks the sign instead.
 */
public final class ChannelRequest {
    private String model;
    private String extInfo;
    private String resolution;
    private String brand;
    private int sdkInt;
    private int appVersionCode;
    private String appVersionName;
    private String downloadPkgName;
    private String packageName;
    private String deviceId;
    private String userAgent;
    private String appId;
    private String appKey;
    private String appSecret;
    private String sign;

    public void setModel(String model) {
        this.model = model;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDownloadPkgName(String downloadPkgName) {
        this.downloadPkgName = downloadPkgName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Device fields still null (no model, brand, ext info, version name) become "", so the body
     * carries every key.
     */
    public void applyDefaults() {
        model = model == null ? "" : model;
        extInfo = extInfo == null ? "" : extInfo;
        // Resolution is defaulted the same way as the other device fields.
        resolution = resolution == null ? "" : resolution;
        brand = brand == null ? "" : brand;
        appVersionName = appVersionName == null ? "" : appVersionName;
    }

    public String toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("model", model);
        obj.put("extInfo", extInfo);
        obj.put("resolution", resolution);
        obj.put("brand", brand);
        // Int fields are always written: an unset sdkInt or appVersionCode goes out as 0.
        obj.put("sdkInt", sdkInt);
        obj.put("appVersionCode", appVersionCode);
        obj.put("appVersionName", appVersionName);
        // downloadPkgName, packageName, deviceId, userAgent, appId, appKey and sign get no default
        // in applyDefaults. Any of them still null is missing from the body.
        obj.put("downloadPkgName", downloadPkgName);
        obj.put("packageName", packageName);
        obj.put("deviceId", deviceId);
        obj.put("userAgent", userAgent);
        obj.put("appId", appId);
        obj.put("appKey", appKey);
        obj.put("sign", sign);
        // Gives the compact text form of the object, with no added whitespace.
        return obj.toString();
    }
}
