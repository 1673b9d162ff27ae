/*
 * A player record used for both setTrackingRegister and setTrackingLogin. The example reuses one
 * instance holding the account id and the login method used.
 */
package com.galvafen.bq.entity;

/**
 * A player who registers or logs in.
 */
public class TrackingUser {
    private String accountId;
    private String loginMethod;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }
}
