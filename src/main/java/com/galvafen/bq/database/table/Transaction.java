/*
 * Row type of the Transaction table. registerTable maps id to the autoincrement primary key, the
 * long and int fields to INTEGER columns and the strings to TEXT columns.
 */
package com.galvafen.bq.database.table;

/**
 * A stored order, waiting for its pay; identity names the plugin that stored it.
 */
public class Transaction {
    /**
     * insert skips this field, so the database assigns the id.
     */
    private long id;
    private String transactionId;
    private String identity;
    private String extension;
    private long expireTime;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
