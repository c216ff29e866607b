/*
 * Runs the spin page with its random draw fixed, so each spin's rest angle and prize are known,
 * and follows the balance and spin count both on screen and in the database. It also covers the ad
 * pause at a multiple of five, an ad that fails with no network, and the dialog shown when no
 * chances are left.
 */
package com.jalvivik.scratch.cash;

import static com.jalvivik.scratch.cash.Pages.db;
import static com.jalvivik.scratch.cash.Pages.home;
import static com.jalvivik.scratch.cash.Pages.idle;
import static com.jalvivik.scratch.cash.Pages.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SpinPageTest {

    private final DatabaseHelper db = db();

    /**
     * home() runs first so the balance and other rows exist, then the spin count is overwritten
     * with the wanted number.
     */
    private SpinPage open(String chances) {
        home();
        db.addSpinCount("1", chances);
        return Robolectric.buildActivity(SpinPage.class).setup().get();
    }

    /** Spins with the draw fixed and lets the wheel come to rest. */
    private static void spin(SpinPage page, final int draw) {
        page.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return draw;
            }
        };
        page.spinWheel.performClick();
        // Four seconds of main-looper time let the wheel come to rest and its prize be booked.
        idle(4000);
    }

    private void assertShownAndStored(SpinPage page, String balance, String chances) {
        assertEquals(balance, page.balance.getText().toString());
        assertEquals(balance, stored(db.getBalance()));
        assertEquals(chances, page.remainingChances.getText().toString());
        assertEquals(chances, stored(db.getSpinCount()));
    }

    @Test
    public void aSpinEndsOnThePrizeOfItsRestAngleAndBooksIt() {
        SpinPage page = open("40");
        spin(page, 280);
        // A draw of 280 leaves degree at 1000, which lands on a prize of 17: the balance goes from
        // 1000 to 1017 and the chances go from 40 to 39.
        assertEquals(1000, page.degree);
        assertEquals("17", page.result.getText().toString());
        assertShownAndStored(page, "1017", "39");

        // A draw of 360 lands on a prize of 0, so only a chance is spent.
        spin(page, 360);
        assertEquals("0", page.result.getText().toString());
        assertShownAndStored(page, "1017", "38");
    }

    @Test
    public void reachingAMultipleOfFiveDisablesSpinningUntilTheAdAnswers() {
        SpinPage page = open("36");
        page.spinWheel.performClick();
        // Tasks run one at a time until a result shows, capped at 1000, so the wheel can be
        // checked before the ad's answer, which is posted to the main looper, has run.
        for (int task = 0; task < 1000 && page.result.length() == 0; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // One spin takes 36 down to 35, a multiple of five, so the wheel stays disabled while the
        // ad loads; the short idle below runs the ad's answer and enables it again.
        assertEquals("35", stored(db.getSpinCount()));
        assertFalse(page.spinWheel.isEnabled());
        idle(100);
        assertTrue(page.spinWheel.isEnabled());
    }

    @Test
    public void whenTheAdFailsToLoadSpinningIsEnabledAgain() {
        // With no active network, the ad load answers with a failure.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SpinPage page = open("36");
        spin(page, 100);
        assertEquals("35", stored(db.getSpinCount()));
        assertTrue(page.spinWheel.isEnabled());
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
    }

    @Test
    public void withNoChancesEitherDialogButtonStoresOneAndTheWheelTurnsAgain() {
        SpinPage page = open("0");
        // The same page serves both buttons, and each pass starts and ends with a count of 0.
        for (int button : new int[] {R.id.watch_video, R.id.pay_cash}) {
            Animation last = page.wheel.getAnimation();
            page.spinWheel.performClick();
            assertTrue(page.messageDialog.isShowing());
            // An unchanged animation shows that the wheel did not turn without a chance.
            assertSame(last, page.wheel.getAnimation());
            page.messageDialog.findViewById(button).performClick();
            assertEquals("1", stored(db.getSpinCount()));
            spin(page, 100);
            assertNotSame(last, page.wheel.getAnimation());
            assertEquals("0", stored(db.getSpinCount()));
        }
    }

    @Test
    public void backFinishesThePage() {
        SpinPage page = open("40");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
