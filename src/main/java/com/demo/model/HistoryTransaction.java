/*
 * Records one log entry with its own sequential id, the account id, a signed amount kept as text,
 * and a creation time.
 */
package com.demo.model;

import com.demo.util.AppUtils;

public class HistoryTransaction {
    private int id;
    /**
     * This counter is separate from BankAccount's, so entry ids also start at 1 on their own.
     */
    private static int increse = 0;

    private int id_account;
    /**
     * Stored as text with a "+" or "-" prefix rather than as a number.
     */
    private String moneyTransfer;
    private String createDate;

    public HistoryTransaction(int id_account, String moneyTransfer) {
        this.increse++;
        this.id = increse;
        this.id_account = id_account;
        this.moneyTransfer = moneyTransfer;
        this.createDate = AppUtils.getDateTimeNow();
    }

    @Override
    public String toString() {
        return "HistoryTransaction{" +
                "id=" + id + '\''+
                ",id_account=" + id_account +
                ", moneyTransfer=" + moneyTransfer +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
