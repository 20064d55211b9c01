package com.ixtavio.cmn.biz.ext;

import android.content.Context;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

public final class ExtInfoTool {
    private ExtInfoTool() {
    }

    /**
     * Extra device information sent with server requests: a JSON object with the default locale
     * and the time zone id, e.g. {"lang":"zh_CN","tz":"Asia/Shanghai"}.
     */
    public static String getExtInfo(Context context) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("lang", Locale.getDefault().toString());
            ext.put("tz", TimeZone.getDefault().getID());
        } catch (Exception e) {
            // an incomplete object is still sent
        }
        return ext.toString();
    }
}
