/*
 * An order the game reports when it is placed, handed unchanged to the plugin's setTrackingOrder.
 * The amount is an int, so 600 means 6.00 of the currency.
 */
package com.galvafen.bq.entity;

/**
 * An order as it is placed; currencyAmount is in hundredths.
 */
public class TrackingOrder {
    private String transactionId;
    private int currencyAmount;
    private String extension;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(int currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
