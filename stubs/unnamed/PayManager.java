/*
 * Stand-in for the game framework's pay manager (not the project's code). It keeps what an agent
 * sets (exit-game callback, second pay), lets a run play the framework's part (exitGame(),
 * paySecond(PayParams)) and records what happened in getEvents() and getLastPayParams().
 * Events: "initFinish", "payFinish:<payId>:<result>", "openCmExitGame", "confirmExitGame".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    private static PayManager sInstance;

    private final List<String> mEvents = new ArrayList<>();
    private Runnable mExitGameCallback;
    private Runnable mCmExitGameCallback;
    private int mSecondPay;
    private PaySecondCallback mPaySecondCallback;
    private PayParams mLastPayParams;

    public interface PaySecondCallback {
        void onPay(PayParams payParams);
    }

    public static synchronized PayManager getInstance() {
        if (sInstance == null) {
            sInstance = new PayManager();
        }
        return sInstance;
    }

    /** Drops the instance (a run starts afresh; statics outlive a test under Robolectric). */
    public static synchronized void reset() {
        sInstance = null;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        mExitGameCallback = callback;
    }

    /** The game's own (carrier) exit dialog; when set, the exit flow opens it. */
    public void setCMExitGameCallback(Runnable callback) {
        mCmExitGameCallback = callback;
    }

    public boolean isOpenCMExitGameCallback() {
        return mCmExitGameCallback != null;
    }

    public void openCmExitGame() {
        mEvents.add("openCmExitGame");
        mCmExitGameCallback.run();
    }

    /** The framework's exit confirmation (a run records it instead of showing a dialog). */
    public void onConfirmExitGame() {
        mEvents.add("confirmExitGame");
    }

    /** The game asks to exit: the agent's exit-game callback when set, else the confirmation. */
    public void exitGame() {
        if (mExitGameCallback != null) {
            mExitGameCallback.run();
        } else {
            onConfirmExitGame();
        }
    }

    public void setSecondPay(int secondPay) {
        mSecondPay = secondPay;
    }

    public void setPaySecondCallback(PaySecondCallback callback) {
        mPaySecondCallback = callback;
    }

    /** The framework offers the second pay of a first pay's item through the agent's callback. */
    public void paySecond(PayParams firstParams) {
        if (mPaySecondCallback != null) {
            mPaySecondCallback.onPay(firstParams);
        }
    }

    void onInitFinish() {
        mEvents.add("initFinish");
    }

    void onPayFinish(PayParams payParams) {
        mLastPayParams = payParams;
        mEvents.add("payFinish:" + payParams.getPayId() + ":" + payParams.getPayResult());
    }

    public List<String> getEvents() {
        return mEvents;
    }

    public PayParams getLastPayParams() {
        return mLastPayParams;
    }
}
