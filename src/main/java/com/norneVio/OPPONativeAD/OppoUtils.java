/*
 * Lazily created shared instance whose init starts the ad SDK with default parameters, but only on
 * the first call in the process. The static flag turns later calls into no-ops, even with a
 * different appId.
 */
package com.norneVio.OPPONativeAD;

import android.content.Context;

import com.ixtavio.mobad.api.InitParams;
import com.ixtavio.mobad.api.MobAdManager;

public class OppoUtils {
    private static OppoUtils oppoUtils;
    private static boolean flag = true;
    public OppoUtils(){
    }

    public static OppoUtils getmInstance(){
        if(oppoUtils == null){
            oppoUtils = new OppoUtils();
        }
        return oppoUtils;
    }
    public void init(String appId, Context context){
        InitParams initParams = new InitParams.Builder().build();
        if (flag) {
            MobAdManager.getInstance().init(context, appId, initParams);
            flag = false;
        }
    }

}
