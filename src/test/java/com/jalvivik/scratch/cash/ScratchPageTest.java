/*
 * Opens the scratch page on its own and checks that onCreate set a layout, shown by the single
 * child of the content frame.
 */
package com.jalvivik.scratch.cash;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchPageTest {

    @Test
    public void opensWithItsLayout() {
        ScratchPage page = Robolectric.buildActivity(ScratchPage.class).setup().get();
        assertEquals(1, ((ViewGroup) page.findViewById(android.R.id.content)).getChildCount());
    }
}
