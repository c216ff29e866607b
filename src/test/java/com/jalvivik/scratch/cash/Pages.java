package com.jalvivik.scratch.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** Steps that the page tests share. */
final class Pages {

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** HomePage's first run, which stores the balance, the day's chances and the date. */
    static HomePage home() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /** The only row's value; fails when the table holds another number of rows. */
    static String stored(Cursor cursor) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int shown(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
