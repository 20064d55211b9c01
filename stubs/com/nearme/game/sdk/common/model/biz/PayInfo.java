/* Stand-in for the game-centre billing SDK's pay request (not the vendor's code): plain fields. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String mOrder;
    private final String mAttach;
    private final int mAmount;
    private String mProductDesc;
    private String mProductName;
    private boolean mShowCpSmsChannel;
    private String mCallbackUrl;

    public PayInfo(String order, String attach, int amount) {
        mOrder = order;
        mAttach = attach;
        mAmount = amount;
    }

    public String getOrder() { return mOrder; }
    public String getAttach() { return mAttach; }
    public int getAmount() { return mAmount; }
    public String getProductDesc() { return mProductDesc; }
    public void setProductDesc(String productDesc) { mProductDesc = productDesc; }
    public void setProductName(String productName) { mProductName = productName; }
    public void setShowCpSmsChannel(boolean show) { mShowCpSmsChannel = show; }
    public void setCallbackUrl(String callbackUrl) { mCallbackUrl = callbackUrl; }
}
