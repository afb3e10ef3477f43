/*
 * Runs Main.main end to end by swapping System.in for typed lines and capturing System.out, then
 * reads ids, balances and history lines back out of the printed text with regular expressions.
 * Each test adds its accounts through run, reads their ids with listing and idOf, then drives
 * transfers or refusals and checks the next listing or history. Ids are compared with each other
 * rather than with fixed numbers.
 */
package com.demo;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Drives Main.main with typed lines, given all at once and then ending the input. Accounts, history
 * and their id counters are static and shared by every test in this JVM, so each test uses its own
 * customer names and reads ids from the listing.
 */
class MainTest {

    private static String run(String... typed) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The trailing newline makes the last choice a complete line.
        System.setIn(new ByteArrayInputStream((String.join("\n", typed) + "\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static String listing() {
        // Choice 2 prints the accounts, then 5 lets main return.
        return run("2", "5");
    }

    private static int idOf(String listing, String name) {
        // Names go into the pattern unquoted and find takes the first match, so test names are
        // plain and unique.
        Matcher matcher = Pattern.compile("id=(\\d+)',customerName='" + name + "'").matcher(listing);
        assertTrue(matcher.find(), name + " is not listed");
        return Integer.parseInt(matcher.group(1));
    }

    private static String balanceOf(String listing, String name) {
        // The balance is captured as printed, up to the next comma, so "25.50" keeps its trailing
        // zero when compared as a string.
        Matcher matcher = Pattern.compile("customerName='" + name + "', balance=([^,]+),").matcher(listing);
        assertTrue(matcher.find(), name + " is not listed");
        return matcher.group(1);
    }

    private static int count(String text, String part) {
        // The limit of -1 keeps trailing empty pieces, so a match at the very end still counts:
        // "a,b," split on "," gives three pieces, count 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** Adds two accounts and returns their ids. */
    private static int[] addAccounts(String firstName, String firstBalance, String secondName, String secondBalance) {
        // The listing is read in a separate run, which relies on accounts lasting between calls of
        // main.
        run("1", firstName, firstBalance, "1", secondName, secondBalance, "5");
        String listing = listing();
        return new int[] {idOf(listing, firstName), idOf(listing, secondName)};
    }

    @Test
    void addAccountGivesTheNextId() {
        String printed = run("1", "Add-First", "100", "1", "Add-Second", "25.50", "5");
        assertEquals(2, count(printed, "Add account success"));
        String listing = listing();
        assertEquals(idOf(listing, "Add-First") + 1, idOf(listing, "Add-Second"));
        assertEquals("25.50", balanceOf(listing, "Add-Second"));
    }

    @Test
    void listAccountsPrintsEveryAccount() {
        addAccounts("List-One", "10", "List-Two", "20");
        String listing = listing();
        assertTrue(listing.matches("(?s).*customerName='List-One', balance=10, createDate='\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d'.*"));
        assertTrue(listing.contains("customerName='List-Two', balance=20,"));
    }

    @Test
    void addAccountRefusesEmptyOrNonNumericInputWithoutUsingAnId() {
        // An empty name, a blank balance and a non-numeric balance are refused between two valid
        // adds. The later add gets the next id, showing that refusals use no id.
        String printed = run("1", "Refuse-Before", "1",
                "1", "", "10",
                "1", "Refused-Name", "   ",
                "1", "Refused-Name", "abc",
                "1", "Refuse-After", "1", "5");
        assertEquals(3, count(printed, "Incorrect information"));
        String listing = listing();
        assertFalse(listing.contains("Refused-Name"));
        assertEquals(idOf(listing, "Refuse-Before") + 1, idOf(listing, "Refuse-After"));
    }

    @Test
    void transferMovesTheAmount() {
        int[] ids = addAccounts("Transfer-Payer", "100", "Transfer-Payee", "50");
        // 100 minus 30.5 gives 69.5, and 50 plus 30.5 gives 80.5.
        String printed = run("3", "" + ids[0], "" + ids[1], "30.5", "5");
        assertTrue(printed.contains("Money Transfer Succesfully"));
        String listing = listing();
        assertEquals("69.5", balanceOf(listing, "Transfer-Payer"));
        assertEquals("80.5", balanceOf(listing, "Transfer-Payee"));

        int[] cents = addAccounts("Cents-Payer", "0.3", "Cents-Payee", "0.2");
        // Expecting exactly 0.2 and 0.3 rules out binary double rounding, which would print
        // 0.19999999999999998 and 0.30000000000000004.
        run("3", "" + cents[0], "" + cents[1], "0.1", "5");
        listing = listing();
        assertEquals("0.2", balanceOf(listing, "Cents-Payer"));
        assertEquals("0.3", balanceOf(listing, "Cents-Payee"));
    }

    @Test
    void historyShowsBothSidesOfATransfer() {
        int[] ids = addAccounts("History-Payer", "100", "History-Payee", "0");
        run("3", "" + ids[0], "" + ids[1], "40", "5");
        String history = run("4", "5");
        // The payer's entry carries a minus sign and the payee's a plus sign before the amount as
        // typed.
        assertTrue(history.contains("id_account=" + ids[0] + ", moneyTransfer=-40,"));
        assertTrue(history.contains("id_account=" + ids[1] + ", moneyTransfer=+40,"));
    }

    @Test
    void transferRefusalsChangeNothing() {
        int[] ids = addAccounts("Refuse-Payer", "100", "Refuse-Payee", "50");
        String payer = "" + ids[0];
        String payee = "" + ids[1];
        // Besides the two unknown ids, five attempts are refused: zero, negative, the payer's
        // whole balance of 100, a non-numeric amount and a non-numeric payer id. The counts fix
        // only how many of each message appear.
        String printed = run(
                "3", "999999", payee, "10",
                "3", payer, "999998", "10",
                "3", payer, payee, "0",
                "3", payer, payee, "-5",
                "3", payer, payee, "100",
                "3", payer, payee, "xyz",
                "3", "x",
                "5");
        assertTrue(printed.contains("Account has id = 999999 not exists"));
        assertTrue(printed.contains("Account has id = 999998 not exists"));
        assertEquals(3, count(printed, "Incorrect account information or transfer amount"));
        assertEquals(2, count(printed, "Invalid Information"));
        assertFalse(printed.contains("Money Transfer Succesfully"));
        String listing = listing();
        assertEquals("100", balanceOf(listing, "Refuse-Payer"));
        assertEquals("50", balanceOf(listing, "Refuse-Payee"));
        String history = run("4", "5");
        // The trailing comma keeps an id such as 12 from matching 123.
        assertFalse(history.contains("id_account=" + payer + ","));
        assertFalse(history.contains("id_account=" + payee + ","));
    }

    @Test
    void anyChoiceOutsideTheMenuIsInvalidAndExitEnds() {
        String printed = run("9", "0", "abc", "5");
        assertEquals(3, count(printed, "Option Invalid"));
        // The menu prints once at start and again after each of the three invalid choices.
        assertEquals(4, count(printed, "5. Exit"));
        // This input ends without choosing 5. The preemptive timeout fails the test instead of
        // hanging if main keeps waiting after input runs out.
        String ended = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run("9"));
        assertEquals(1, count(ended, "Option Invalid"));
    }
}
