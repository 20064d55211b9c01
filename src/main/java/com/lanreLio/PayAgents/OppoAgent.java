/*
 * Connects a game center SDK to the PayAgent contract. init reads an AppSecret from the fee data
 * file, starts the SDK, and registers an exit-dialog hook and a second-pay callback with the
 * PayManager singleton. pay maps a pay id and price to a fee item, builds a PayInfo and reports
 * each outcome through onPayFinish with a numeric result code. init must succeed first; otherwise
 * pay fails at once with -2.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.google.extra.platform.Utils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeeInfo;
import unnamed.PayAgent;
import unnamed.PayManager;
import unnamed.PayParams;

public class OppoAgent extends PayAgent
{
    private static final String TAG = "OppoAgent";

    public static final int PAYTYPE = 104;
    public static final int PAYATTR = 3;
    public static final String PAYFILE = "feedata_oppo.xml";

    /**
     * Returns false and leaves the SDK untouched when the fee file fails to load or when AppSecret
     * is missing or empty.
     */
    public boolean init(final Activity activity) {

        if(initFeeInfo(activity)) {
            String appSecret = mFeeInfo.getValue("AppSecret");

            if (appSecret != null && appSecret.length() > 0) {
                GameCenterSDK.init(appSecret, activity);
                /*** 监听退出游戏后的弹窗，用来嵌入CMMM **/
                PayManager.getInstance().setOpenExitGameCallback(new Runnable() {
                    @Override
                    public void run() {

                        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
                            @Override
                            public void exitGame() {
                                if (PayManager.getInstance().isOpenCMExitGameCallback()) {
                                    PayManager.getInstance().openCmExitGame();

                                } else {
                                    // 游戏中请开发者执行 弹出退出确认对话框 的操作
                                    PayManager.getInstance().onConfirmExitGame();
                                }
                            }

                        });
                    }
                });
                // setSecondPay(2) and the callback below form a retry path. The callback copies
                // context, id, price and description into fresh params, marks them as attempt 2
                // and re-enters pay with this agent.
                PayManager.getInstance().setSecondPay(2);
                PayManager.getInstance().setPaySecondCallback(new PayManager.PaySecondCallback() {
                    @Override
                    public void onPay(PayParams payParams) {

                        PayParams secondParams = new PayParams();
                        secondParams.setContext(payParams.getContext());
                        secondParams.setPayId(payParams.getPayId());
                        secondParams.setPayPrice(payParams.getPayPrice());
                        secondParams.setPayDesc(payParams.getPayDesc());
                        secondParams.setPayTimes(2);
                        secondParams.setPayAgent(OppoAgent.this);

                        pay(activity, secondParams);

                    }
                });

                // Reached only on the success path, after both hooks are registered.
                onInitFinish();

                return true;
            }
        }

        return false;
    }


    public void pay(Activity activity, final PayParams payParams) {

        if(!isInited()) {
            payParams.setPayResult(-2);
            onPayFinish(payParams);
            return;
        }

        // The lookup keys on both pay id and price. A missing item, or one with a null
        // description, falls through to result -3.
        FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payParams.getPayId(), payParams.getPayPrice());

        if(feeItem != null) {
            String payCode = feeItem.getCode();
            String desc = feeItem.getDesc();

            payParams.setPayCode(payCode);
            payParams.setPayDesc(desc);

            if (desc != null) {

                // The long and the int are added numerically before the string conversion, so
                // 1700000000000 plus 42 gives "1700000000042", not a concatenation.
                String userId = System.currentTimeMillis() + new Random().nextInt(1000)+"";
                JSONObject jsonObject = new JSONObject();
                // A JSONException is only printed, so callbackInfo then holds whatever keys were
                // put before the failure. A null userdata is sent as an empty string.
                try {
                    jsonObject.put("prjid", Utils.get_prjid());
                    jsonObject.put("imsi", Utils.get_imsi());

                    jsonObject.put("userdata", payParams.getUserdata() == null ? "" : payParams.getUserdata());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String callbackInfo = jsonObject.toString();
                PayInfo singlePayInfo = new PayInfo(userId, callbackInfo, payParams.getPayPrice());

                // The fee item's description serves as both the product name and the product
                // description.
                singlePayInfo.setProductDesc(desc);
                singlePayInfo.setProductName(desc);
                singlePayInfo.setShowCpSmsChannel(false);
                singlePayInfo.setCallbackUrl("http://checkout.example:6998/checkPay");

                // The trade id is stored before the SDK call, so it is already set when any
                // callback reports.
                payParams.setTradeId(userId);
                // Result codes are 0 on success and 1 on SDK failure, with the message as the
                // reason code. They are -4 when the SDK routes to carrier payment.
                GameCenterSDK.getInstance().doSinglePay(activity, singlePayInfo, new SinglePayCallback() {
                    @Override
                    public void onSuccess(String result) {

                        payParams.setReason("支付成功");
                        payParams.setReasonCode("");
                        payParams.setPayResult(0);
                        onPayFinish(payParams);

                    }

                    @Override
                    public void onFailure(String message, int code) {

                        payParams.setReason("支付失败：code：" + code + "， des：" + message);
                        payParams.setReasonCode(message);
                        payParams.setPayResult(1);
                        onPayFinish(payParams);
                    }

                    @Override
                    public void onCallCarrierPay(PayInfo payInfo, boolean needGuideSms) {

                        payParams.setReason("OPPO支付失败，尚未开通该地区支付");
                        payParams.setPayResult(-4);
                        onPayFinish(payParams);

                    }
                });

                // Returning here skips the -3 report, since the callbacks above report
                // asynchronously.
                return;
            }
        }

        payParams.setPayResult(-3);
        onPayFinish(payParams);
    }

    /**
     * Both lifecycle hooks do nothing for this agent.
     */
    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }


    /**
     * These three getters return the constants declared at the top of the class.
     */
    public String getFeeInfoFileName() {
        return PAYFILE;
    }

    public int getPayAttribute() {
        return PAYATTR;
    }
    public int getPayType() {

        return PAYTYPE;
    }
}
