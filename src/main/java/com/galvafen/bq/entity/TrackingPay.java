/*
 * A payment record handed unchanged to the plugin's setTrackingPay. transactionId ties it to the
 * TrackingOrder reported before it; the example copies both the id and the amount from that order.
 */
package com.galvafen.bq.entity;

/**
 * A paid order; currencyAmount is in hundredths.
 */
public class TrackingPay {
    private String transactionId;
    private String contentType;
    private String productName;
    private String productId;
    /**
     * How many items were bought; the example uses 1.
     */
    private int productCount;
    private String payChannel;
    /**
     * The currency code of the amount; the example passes CNY.
     */
    private String currencyType;
    /**
     * Uses the same unit as TrackingOrder's amount, so a pay copied from an order of 1200 carries
     * 1200, that is 12.00.
     */
    private int currencyAmount;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(int currencyAmount) {
        this.currencyAmount = currencyAmount;
    }
}
