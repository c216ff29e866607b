/*
 * Checks HomePage's start-up bookkeeping and its navigation. On opening, it stores the balance,
 * the day's spin, scratch and tap chances, and the date when they are absent. It keeps the chances
 * on the same day and refills them when the stored date is not today, leaving an existing balance
 * alone. The tests then check that each card starts its page and that the rating and share dialogs
 * start the expected intents.
 */
package com.jalvivik.scratch.cash;

import static com.jalvivik.scratch.cash.Pages.db;
import static com.jalvivik.scratch.cash.Pages.home;
import static com.jalvivik.scratch.cash.Pages.stored;
import static com.jalvivik.scratch.cash.Pages.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * The app's store page, expected both in the rating intent and in the shared text.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.jalvivik.scratch.cash";

    private final DatabaseHelper db = db();

    private void assertChances(String spin, String scratch, String tap) {
        assertEquals(spin, stored(db.getSpinCount()));
        assertEquals(scratch, stored(db.getScratchCardCount()));
        assertEquals(tap, stored(db.getTapCount()));
    }

    @Test
    public void firstRunStoresTheBalanceAndTheDaysChances() {
        home();
        assertEquals("1000", stored(db.getBalance()));
        // A first run sets 40 spins, 20 scratch cards and 40 taps.
        assertChances("40", "20", "40");
        assertEquals(today(), stored(db.getDate()));
    }

    @Test
    public void chancesAreKeptOnTheSameDayAndRefilledOnANewOne() {
        db.addBalance("1", "1234");
        // Storing today's date ahead of the run makes HomePage keep the preset counts of 3, 2 and
        // 1.
        db.addDate("1", today());
        db.addSpinCount("1", "3");
        db.addScratchCardCount("1", "2");
        db.addTapCount("1", "1");
        home();
        assertChances("3", "2", "1");

        // Replacing date row 1 with an older day forces a refill on the next run, while the preset
        // balance of 1234 survives it.
        db.addDate("1", "2000-01-01");
        home();
        assertChances("40", "20", "40");
        assertEquals(today(), stored(db.getDate()));
        assertEquals("1234", stored(db.getBalance()));
    }

    @Test
    public void cardsStartTheirPages() {
        HomePage page = home();
        View[] cards = {page.spin, page.tap, page.scratch, page.redeem, page.privacy};
        // cards and pages are parallel arrays: the card at each index must start the page at the
        // same index.
        Class<?>[] pages = {SpinPage.class, TapPage.class, ScratchPage.class, CashPage.class, TermsAndConditionPage.class};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            assertEquals(pages[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksForARatingYesOpensTheStoreAndNoFinishes() {
        HomePage page = home();
        page.onBackPressed();
        assertTrue(page.messageDialog.isShowing());
        // Back only opens the dialog; the page finishes once a dialog button is chosen.
        assertFalse(page.isFinishing());
        page.messageDialog.findViewById(R.id.yes_dialog_button).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LINK, store.getDataString());
        assertTrue(page.isFinishing());

        page = home();
        page.onBackPressed();
        page.messageDialog.findViewById(R.id.no_dialog_button).performClick();
        // No starts nothing but still finishes the page.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareStartsAChooserWithTheAppLinkAndCancelDismisses() {
        HomePage page = home();
        page.showShareAppMessageBox();
        page.messageDialog.findViewById(R.id.share_dialog_button).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing leaves the dialog open; only cancel dismisses it.
        assertTrue(page.messageDialog.isShowing());
        page.messageDialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(page.messageDialog.isShowing());
    }
}
