/*
 * Holds one account: a sequential id, the owner's name, a BigDecimal balance and a creation time
 * string taken from AppUtils when the account is built.
 */
package com.demo.model;

import com.demo.util.AppUtils;

import java.math.BigDecimal;

public class BankAccount {
    private int id;
    /**
     * Shared by all instances; it counts constructor calls, so ids run 1, 2, 3 in creation order
     * and are never reused.
     */
    private static int increse = 0;
    private String customerName;
    private BigDecimal balance;
    private String createDate;

    public BankAccount(String customerName, BigDecimal balance) {
        // The counter is incremented before it is assigned, so the first account gets id 1.
        this.increse++;
        this.id = increse;
        this.customerName = customerName;
        this.balance = balance;
        this.createDate = AppUtils.getDateTimeNow();
    }

    public int getId() {
        return id;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Replaces the balance without any check; Main computes the new value.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        return "BankAccount{" +
                "id=" + id + '\''+
                ",customerName='" + customerName + '\'' +
                ", balance=" + balance +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
