/*
 * Checks the splash delay: HomePage starts and the splash finishes only once three seconds have
 * passed, and nothing starts if the user leaves first.
 */
package com.jalvivik.scratch.cash;

import static com.jalvivik.scratch.cash.Pages.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {

    @Test
    public void afterThreeSecondsItStartsHomePageAndFinishes() {
        SplashPage page = Robolectric.buildActivity(SplashPage.class).setup().get();
        // At 2.9 s nothing has started yet; the 100 ms that follow reach the three-second mark.
        idle(2900);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        idle(100);
        assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingDuringTheSplashOpensNoHomePage() {
        ActivityController<SplashPage> splash = Robolectric.buildActivity(SplashPage.class).setup();
        splash.get().onBackPressed();
        // The page goes through its whole teardown before the delay runs out, and a full three
        // seconds later still nothing may start.
        splash.pause().stop().destroy();
        idle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
