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

@RunWith(RobolectricTestRunner.class)
public class TapPageTest {

    private static final int[] DIALOG_BUTTONS = {R.id.continue_dialog_button, R.id.cancel_button};

    private final DatabaseHelper db = db();

    /** Opens the page with the first card as the winning one. */
    private TapPage open(String taps) {
        home();
        db.addTapCount("1", taps);
        TapPage page = Robolectric.buildActivity(TapPage.class).setup().get();
        page.rupeeLocation = 1;
        page.setString();
        return page;
    }

    private static String dialogText(TapPage page, int id) {
        return ((TextView) page.messageDialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theWinningCardShowsTheRupeeAndEitherButtonPays50ForATap() {
        TapPage page = open("40");
        for (int i = 0; i < DIALOG_BUTTONS.length; i++) {
            page.one.performClick();
            assertEquals(R.drawable.rupee, shown(page.imageOne));
            assertTrue(page.messageDialog.isShowing());
            assertEquals("You Won 50 Coins!!!", dialogText(page, R.id.textView2));
            page.messageDialog.findViewById(DIALOG_BUTTONS[i]).performClick();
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
            page.two.performClick();
            page.two.performClick();
            assertEquals("Already Clicked", ShadowToast.getTextOfLatestToast());
            page.three.performClick();
            assertFalse(page.messageDialog.isShowing());
            page.four.performClick();
            assertTrue(page.messageDialog.isShowing());
            assertEquals("You Lost : (", dialogText(page, R.id.textView2));
            for (int card : new int[] {shown(page.imageTwo), shown(page.imageThree), shown(page.imageFour)}) {
                assertTrue(Arrays.stream(page.Images).anyMatch(bomb -> bomb == card));
            }
            page.messageDialog.findViewById(DIALOG_BUTTONS[i]).performClick();
            assertEquals("1000", stored(db.getBalance()));
            assertEquals(String.valueOf(39 - i), stored(db.getTapCount()));
            assertEquals(R.drawable.card_pattern, shown(page.imageTwo));
        }
    }

    @Test
    public void withNoTapsEitherDialogButtonStoresOneTapAndLeavesTheSpins() {
        for (int button : new int[] {R.id.watch_video, R.id.pay_cash}) {
            TapPage page = open("0");
            page.one.performClick();
            assertTrue(page.messageDialog.isShowing());
            page.messageDialog.findViewById(button).performClick();
            assertEquals("1", stored(db.getTapCount()));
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
