/* Stand-in for the game framework's pay request/result (not the project's code): plain fields. */
package unnamed;

import android.app.Activity;

public class PayParams {
    private Activity context;
    private int payId;
    private int payPrice;
    private String payDesc;
    private int payTimes = 1;
    private PayAgent payAgent;
    private String payCode;
    private String userdata;
    private String tradeId;
    private String reason;
    private String reasonCode;
    private int payResult;

    public Activity getContext() { return context; }
    public void setContext(Activity context) { this.context = context; }
    public int getPayId() { return payId; }
    public void setPayId(int payId) { this.payId = payId; }
    public int getPayPrice() { return payPrice; }
    public void setPayPrice(int payPrice) { this.payPrice = payPrice; }
    public String getPayDesc() { return payDesc; }
    public void setPayDesc(String payDesc) { this.payDesc = payDesc; }
    public int getPayTimes() { return payTimes; }
    public void setPayTimes(int payTimes) { this.payTimes = payTimes; }
    public void setPayAgent(PayAgent payAgent) { this.payAgent = payAgent; }
    public String getPayCode() { return payCode; }
    public void setPayCode(String payCode) { this.payCode = payCode; }
    public String getUserdata() { return userdata; }
    public void setUserdata(String userdata) { this.userdata = userdata; }
    public String getTradeId() { return tradeId; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public void setReasonCode(String reasonCode) { this.reasonCode = reasonCode; }
    public int getPayResult() { return payResult; }
    public void setPayResult(int payResult) { this.payResult = payResult; }
}
