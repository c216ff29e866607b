/*
 * Drives the redeem screen through the intent HomePage sends from its redeem card, then checks
 * both what the page shows and what DatabaseHelper stores. Each test starts from HomePage's first
 * run, which the tests expect to store a balance of 1000, so a redeem moves that amount into a
 * history row.
 */
package com.jalvivik.scratch.cash;

import static com.jalvivik.scratch.cash.Pages.db;
import static com.jalvivik.scratch.cash.Pages.home;
import static com.jalvivik.scratch.cash.Pages.stored;
import static com.jalvivik.scratch.cash.Pages.today;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashPageTest {

    private final DatabaseHelper db = db();

    /** Opens the page from HomePage's redeem card. */
    private static CashPage open() {
        // HomePage is built first so the balance row exists before CashPage reads it in onCreate.
        HomePage home = home();
        home.redeem.performClick();
        // Building with the intent HomePage started opens the page just as the card's click asked
        // for it.
        return Robolectric.buildActivity(CashPage.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void redeem(CashPage page, String name, String number) {
        page.name.setText(name);
        page.number.setText(number);
        page.redeem.performClick();
    }

    @Test
    public void aRedeemMovesTheBalanceIntoAHistoryRowAndLeavesZero() {
        CashPage page = open();
        assertEquals("1000", page.balance.getText().toString());
        redeem(page, "Asha", "9876543210");
        assertEquals("0", stored(db.getBalance()));
        assertEquals("Redeem", stored(db.getHistoryType()));
        assertEquals("1000", stored(db.getHistoryAmount()));
        assertEquals(today(), stored(db.getHistoryDate()));
        assertEquals("Asha", stored(db.getUserName()));
        assertEquals("0", page.balance.getText().toString());
        assertEquals("Redeem  1000  " + today(), page.history.getText().toString());

        // Row id 1 is replaced, so the balance becomes 500; the second open runs HomePage again,
        // which keeps an existing balance.
        db.addBalance("1", "500");
        page = open();
        // The reopened page fills both fields from the stored user.
        assertEquals("Asha", page.name.getText().toString());
        assertEquals("9876543210", page.number.getText().toString());
        redeem(page, "Ravi", "123");
        assertEquals("Ravi", stored(db.getUserName()));
        assertEquals("123", stored(db.getUserNumber()));
        // Rows show oldest first, one per line, with the trailing newline trimmed.
        assertEquals("Redeem  1000  " + today() + "\nRedeem  500  " + today(), page.history.getText().toString());
    }

    @Test
    public void anEmptyNameOrNumberOrBalanceStoresNothing() {
        CashPage page = open();
        // Both refused redeems raise the same toast, so reading only the latest one is enough.
        redeem(page, "", "123");
        redeem(page, "Ravi", "");
        assertEquals("Please enter your name and number", ShadowToast.getTextOfLatestToast());
        db.addBalance("1", "0");
        redeem(open(), "Ravi", "123");
        assertEquals("Nothing to redeem", ShadowToast.getTextOfLatestToast());
        // No redeem went through, so neither the history nor the user table gained a row.
        assertEquals(0, db.getHistoryType().getCount());
        assertEquals(0, db.getUserName().getCount());
    }
}
