/*
 * Runs a console menu over two static in-memory lists, one of accounts and one of transaction
 * history. main reads a choice each round and dispatches to adding an account, listing accounts,
 * transferring money or printing history, until the choice is 5 or input ends. A transfer goes
 * from moneyTransfer through accountExist for both ids and validateMoney, then to
 * updateMoneyOfAccount, which calls updateProcess twice; each call changes one balance and appends
 * one history entry through updateTransferHistory. Every method that reads input uses the one
 * Scanner on standard input and reads whole lines.
 */
package com.demo;

import com.demo.model.BankAccount;
import com.demo.model.HistoryTransaction;
import com.demo.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

public class Main {
    /**
     * Accounts in creation order; lookups scan the whole list by id, and ids come from
     * BankAccount's own counter, so each one is unique.
     */
    private static List<BankAccount> bankAccountList = new ArrayList<>();
    /**
     * Append-only log; each successful transfer adds two entries, the sender's first and then the
     * receiver's.
     */
    private static List<HistoryTransaction> historyTransactionList = new ArrayList<>();
    public static void main(String[] args) {
        Scanner sc = new Scanner(System.in);
        boolean isStop = false;
        while(!isStop){
            System.out.println(getMenu());
            System.out.print(" =====> Your select : ");
            // getChoice turns anything outside 1..5, including non-numeric input, into 0, which
            // falls through to the default branch. End of input gives 5 and ends the program.
            int choice = getChoice(sc);
            switch (choice){
                case 1:
                    addBankAccount(sc);
                    break;
                case 2:
                    checkListBank();
                    break;
                case 3:
                    moneyTransfer(sc);
                    break;
                case 4:
                    checkTransferHistory();
                    break;
                case 5:
                    isStop = true;
                    System.out.println("Fuck Off Bitch :D");
                    break;
                default:
                    System.out.println("Option Invalid");
            }
        }
    }

    // Transfer History
    private static void checkTransferHistory() {
        // Prints entries in insertion order; with no transfers yet, nothing is printed.
        for(HistoryTransaction el : historyTransactionList){
            System.out.println(el);
        }
    }

    private static void moneyTransfer(Scanner sc) {
        try{
            System.out.print("Input ID Account Send : ");
            // Each id is read as a whole line, so a wrong one is not left for the next prompt.
            int idAccountTransfer = Integer.parseInt(sc.nextLine().trim());
            System.out.print("Input ID Account Receive : ");
            int idAccountReceive = Integer.parseInt(sc.nextLine().trim());
            System.out.print("Input Money Transfer : ");
            String moneyTransferCount = sc.nextLine();
            // The checks short-circuit from left to right, so the amount is parsed only when both
            // ids exist, and each failing check prints its own message. Sender and receiver may be
            // the same id; the balance then ends unchanged, but two history entries are still
            // written.
            if(!accountExist(idAccountTransfer) || !accountExist(idAccountReceive) || !validateMoney(idAccountTransfer,moneyTransferCount)){
                return;
            }
            updateMoneyOfAccount(idAccountTransfer, idAccountReceive, moneyTransferCount);
            System.out.println("Money Transfer Succesfully");
        }catch (Exception e){
            // Reached on a NumberFormatException from a non-numeric id or amount, including one
            // thrown inside validateMoney.
            System.out.print("Invalid Information");
        }
    }
    private static boolean accountExist(int id){
        // Only whether the filtered list is empty matters here, not the matching account itself.
        List<BankAccount> account = bankAccountList.stream().filter(val -> val.getId() == id)
                .collect(Collectors.toList());

        if(account.isEmpty()){
            System.out.print("Account has id = "+id+" not exists");
            return false;
        }
        return true;
    }

    private static boolean validateMoney(int id, String moneyTransferCount){
        // Text that is not a decimal number throws NumberFormatException here, which moneyTransfer
        // catches.
        BigDecimal moneyTransferValue = new BigDecimal(moneyTransferCount);
        // signum is -1, 0 or 1, so zero and negative amounts are both refused.
        if(moneyTransferValue.signum() <= 0){
            System.out.print("Incorrect account information or transfer amount");
            return false;
        }
        // The sender's balance must be strictly greater than the amount, so a balance of 100 can
        // send 99.99 but not 100.
        List<BankAccount> account = bankAccountList.stream()
                .filter(val -> val.getId() == id && val.getBalance().compareTo(moneyTransferValue) > 0)
                .collect(Collectors.toList());
        if(account.isEmpty()){
            System.out.print("Incorrect account information or transfer amount");
            return false;
        }
        return true;
    }

    /**
     * Does no checks of its own: both ids must already be known to exist, or get(0) in
     * updateProcess throws. The sender is debited before the receiver is credited, and each step
     * parses the same amount string again.
     */
    private static void updateMoneyOfAccount(int idAccountTransfer, int idAccountReceive, String moneyTransferCount) {
        // Tru tien
        updateProcess(idAccountTransfer, moneyTransferCount, "Transfer");
        // Cong tien
        updateProcess(idAccountReceive, moneyTransferCount, "Receive");
    }

    private static void updateProcess(int id, String moneyTransferCount, String type){
        List<BankAccount> account = bankAccountList.stream().filter(val -> val.getId() == id)
                .collect(Collectors.toList());

        // Takes the first match; because ids are unique, there is at most one.
        BankAccount bankAccount = account.get(0);
        // Any type other than "Transfer" is handled as a credit.
        if("Transfer".equals(type)){
            // The arithmetic runs in BigDecimal, so amounts stay exact. For example, 100 - 30.5
            // stores 69.5.
            BigDecimal updateBalance = bankAccount.getBalance().subtract(new BigDecimal(moneyTransferCount));
            bankAccount.setBalance(updateBalance);
            // History stores the amount as typed with a sign prefix, for example "-30.5" for the
            // sender and "+30.5" for the receiver.
            updateTransferHistory(id, "-"+moneyTransferCount);
        }else{
            BigDecimal updateBalance = bankAccount.getBalance().add(new BigDecimal(moneyTransferCount));
            bankAccount.setBalance(updateBalance);
            updateTransferHistory(id, "+"+moneyTransferCount);
        }
    }

    private static void updateTransferHistory(int id, String moneyTransfer){
        HistoryTransaction historyTransaction = new HistoryTransaction(id, moneyTransfer);
        historyTransactionList.add(historyTransaction);
    }

    // Bank Account
    private static void addBankAccount(Scanner sc) {
        System.out.print("Input customer name : ");
        String customerName = sc.nextLine();
        System.out.print("Input money of account : ");
        String money = sc.nextLine();
        if(AppUtils.isEmpty(customerName, money)){
            System.out.println("Incorrect information");
            return;
        }
        try{
            // A non-numeric balance throws here, before the constructor runs, so no account id is
            // used up; zero or negative starting balances are accepted as typed.
            BigDecimal balance = new BigDecimal(money);
            BankAccount bankAccount = new BankAccount(customerName, balance);
            bankAccountList.add(bankAccount);
            System.out.println("Add account success");
        }catch (Exception e){
            System.out.println("Incorrect information");
        }
    }
    private static void checkListBank() {
        for(BankAccount bankAccount : bankAccountList){
            System.out.println(bankAccount);
        }
    }

    // Menu main
    private static int getChoice(Scanner sc){
        if(!sc.hasNextLine()){
            return 5;
        }
        try {
            int choice = Integer.parseInt(sc.nextLine().trim());
            if(choice < 1 || choice > 5){
                return 0;
            }
            return choice;
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * The option numbers shown must match the cases handled by the switch in main and the 1..5
     * range in getChoice.
     */
    private static String getMenu(){
        StringBuilder sb = new StringBuilder();
        sb.append("*****************************************\n");
        sb.append("Select Option : \n");
        sb.append("1. Add Account\n");
        sb.append("2. Check List Account\n");
        sb.append("3. Money Transfer\n");
        sb.append("4. Check Transfer History\n");
        sb.append("5. Exit\n");
        sb.append("*****************************************");
        return sb.toString();
    }
}
