/*
 * Stand-in for the game framework's ad agent base class (not the project's code): keeps the
 * activity that init is given and whether the agent reported its init finished; the framework
 * calls the ad methods below with its ADParams.
 */
package com.norneVio;

import android.app.Activity;

public abstract class BaseADAgent {
    protected Activity mActivity;
    private boolean initFinished;

    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    public void onInitFinish() {
        initFinished = true;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadMsg(ADParam adParam);

    public abstract void openMsg(ADParam adParam);

    public abstract void closeMsg(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);
}
