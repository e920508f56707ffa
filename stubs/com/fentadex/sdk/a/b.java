/*
 * Stand-in for the checkout SDK's pay model (the SDK is not served): what EPay.pay hands to
 * EPayActivity.
 */
package com.fentadex.sdk.a;

import java.io.Serializable;

public class b implements Serializable {
    private String subject;
    private String body;
    private String orderId;
    private String userId;
    private String backPara;
    private Integer price;
    private String basePara;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBackPara(String backPara) {
        this.backPara = backPara;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setBasePara(String basePara) {
        this.basePara = basePara;
    }
}
