/*
 * Stand-in for the game framework's pay agent base (not the project's code): reads the agent's fee
 * data from assets/<getFeeInfoFileName()>, keeps whether the agent finished init, and hands every
 * pay result to PayManager.
 */
package unnamed;

import android.app.Activity;

import java.io.InputStream;

public abstract class PayAgent {
    protected FeeInfo mFeeInfo;
    private boolean mInited;

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    /** Reads the fee data into mFeeInfo; false when the file is missing or unreadable. */
    public boolean initFeeInfo(Activity activity) {
        try (InputStream in = activity.getAssets().open(getFeeInfoFileName())) {
            mFeeInfo = FeeInfo.parse(in);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isInited() {
        return mInited;
    }

    public void onInitFinish() {
        mInited = true;
        PayManager.getInstance().onInitFinish();
    }

    public void onPayFinish(PayParams payParams) {
        PayManager.getInstance().onPayFinish(payParams);
    }
}
