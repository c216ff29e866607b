/*
 * Plays the tap game with the winning card pinned to card one through rupeeLocation and setString,
 * checking the images shown, the dialogs, and the stored balance and tap count. A win adds 50
 * coins, three losing reveals end a round with nothing added, and either dialog button spends one
 * tap and turns the cards face down again.
 */
package com.jalvivik.scratch.cash;

import static com.jalvivik.scratch.cash.Pages.db;
import static com.jalvivik.scratch.cash.Pages.home;
import static com.jalvivik.scratch.cash.Pages.shown;
import static com.jalvivik.scratch.cash.Pages.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TapPageTest {

    /**
     * The tests play one round per button, so the index i also counts the rounds already paid for.
     */
    private static final int[] DIALOG_BUTTONS = {R.id.continue_dialog_button, R.id.cancel_button};

    private final DatabaseHelper db = db();

    private TapPage open(String taps) {
        home();
        db.addTapCount("1", taps);
        return Robolectric.buildActivity(TapPage.class).setup().get();
    }

    private static void winOnTheFirstCard(TapPage page) {
        // With rupeeLocation at 1, setString is expected to put the win behind card one.
        page.rupeeLocation = 1;
        page.setString();
    }

    private static String dialogText(TapPage page, int id) {
        return ((TextView) page.messageDialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theWinningCardShowsTheRupeeAndEitherButtonPays50ForATap() {
        TapPage page = open("40");
        for (int i = 0; i < DIALOG_BUTTONS.length; i++) {
            winOnTheFirstCard(page);
            page.one.performClick();
            assertEquals(R.drawable.rupee, shown(page.imageOne));
            assertTrue(page.messageDialog.isShowing());
            assertEquals("You Won 50 Coins!!!", dialogText(page, R.id.textView2));
            page.messageDialog.findViewById(DIALOG_BUTTONS[i]).performClick();
            // Each win adds 50 to 1000, giving 1050 after the first round and 1100 after the
            // second; the taps go from 40 to 39 to 38.
            assertEquals(String.valueOf(1050 + 50 * i), stored(db.getBalance()));
            assertEquals(String.valueOf(39 - i), stored(db.getTapCount()));
            assertEquals(String.valueOf(39 - i), page.remainingChances.getText().toString());
            assertEquals(R.drawable.card_pattern, shown(page.imageOne));
        }
    }

    @Test
    public void threeLosingRevealsBringTheLostDialogWhichSpendsATapOnly() {
        TapPage page = open("40");
        for (int i = 0; i < DIALOG_BUTTONS.length; i++) {
            winOnTheFirstCard(page);
            page.two.performClick();
            // A second click on a revealed card is refused with a toast and reveals nothing more.
            page.two.performClick();
            assertEquals("Already Clicked", ShadowToast.getTextOfLatestToast());
            page.three.performClick();
            // Two losses do not end a round yet; the third opens the lost dialog.
            assertFalse(page.messageDialog.isShowing());
            page.four.performClick();
            assertTrue(page.messageDialog.isShowing());
            assertEquals("You Lost : (", dialogText(page, R.id.textView2));
            for (int card : new int[] {shown(page.imageTwo), shown(page.imageThree), shown(page.imageFour)}) {
                assertTrue(Arrays.stream(page.Images).anyMatch(bomb -> bomb == card));
            }
            page.messageDialog.findViewById(DIALOG_BUTTONS[i]).performClick();
            // A lost round keeps the balance at 1000 but still spends a tap.
            assertEquals("1000", stored(db.getBalance()));
            assertEquals(String.valueOf(39 - i), stored(db.getTapCount()));
            assertEquals(R.drawable.card_pattern, shown(page.imageTwo));
        }
    }

    @Test
    public void eachNewRoundHidesTheWinningCardAnew() {
        TapPage page = open("40");
        winOnTheFirstCard(page);
        Set<Integer> winners = new HashSet<>();
        for (int round = 0; round < 20; round++) {
            // Three of the four cards are turned each round: either one of them wins or all three
            // lose, so a dialog with a continue button shows either way.
            page.one.performClick();
            page.two.performClick();
            page.three.performClick();
            page.messageDialog.findViewById(R.id.continue_dialog_button).performClick();
            // The winning index is read after continue, so it belongs to the next round.
            winners.add(Arrays.asList(page.PricePool).indexOf("win"));
        }
        // More than one distinct index over twenty rounds shows that the winner is placed again
        // each round.
        assertTrue(winners.size() > 1);
    }

    @Test
    public void withNoTapsEitherDialogButtonStoresOneTapAndLeavesTheSpins() {
        for (int button : new int[] {R.id.watch_video, R.id.pay_cash}) {
            // A fresh page on each pass resets the tap count to 0.
            TapPage page = open("0");
            page.one.performClick();
            assertTrue(page.messageDialog.isShowing());
            page.messageDialog.findViewById(button).performClick();
            assertEquals("1", stored(db.getTapCount()));
            // Buying a tap leaves the spin count at the 40 that home() stored.
            assertEquals("40", stored(db.getSpinCount()));
        }
    }

    @Test
    public void backFinishesThePage() {
        TapPage page = open("40");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
