/*
 * Stand-in for the checkout SDK's order query answer (the SDK is not served).
 */
package com.fentadex.sdk.bean;

public class QueryOrderModel {
    private String openId;
    private long appId;
    private String orderId;
    private long payId;
    private int payType;
    private String payStatus;
    private String payStatusMsg;
    private String payTime;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(long payId) {
        this.payId = payId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusMsg() {
        return payStatusMsg;
    }

    public void setPayStatusMsg(String payStatusMsg) {
        this.payStatusMsg = payStatusMsg;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
