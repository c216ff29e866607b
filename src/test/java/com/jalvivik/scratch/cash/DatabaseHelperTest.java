/*
 * Exercises DatabaseHelper directly on the application context: the single user row, the tables
 * keyed by id that replace a row rather than add one, the number update, the deletes and the
 * upgrade. stored fails unless exactly one row is present, so it also catches a replace that left
 * a duplicate.
 */
package com.jalvivik.scratch.cash;

import static com.jalvivik.scratch.cash.Pages.db;
import static com.jalvivik.scratch.cash.Pages.stored;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper db = db();

    @Test
    public void aSecondUserIsRefusedAndTheFirstKept() {
        // The second addUser is ignored while a user row exists.
        db.addUser("Asha", "111");
        db.addUser("Ravi", "222");
        assertEquals("Asha", stored(db.getUserName()));
        assertEquals("111", stored(db.getUserNumber()));
    }

    /**
     * Writing id 1 twice must leave one row holding the later value, 7; a different id, 2, then
     * adds a second row, for a count of 2.
     */
    private static void assertReplacesTheRowOfItsId(BiConsumer<String, String> set, Supplier<Cursor> get) {
        set.accept("1", "5");
        set.accept("1", "7");
        assertEquals("7", stored(get.get()));
        set.accept("2", "9");
        assertEquals(2, get.get().getCount());
    }

    @Test
    public void eachSetterReplacesTheRowOfItsId() {
        assertReplacesTheRowOfItsId(db::addBalance, db::getBalance);
        assertReplacesTheRowOfItsId(db::addSpinCount, db::getSpinCount);
        assertReplacesTheRowOfItsId(db::addScratchCardCount, db::getScratchCardCount);
        assertReplacesTheRowOfItsId(db::addTapCount, db::getTapCount);
        assertReplacesTheRowOfItsId(db::addDate, db::getDate);
    }

    @Test
    public void updateUserNumberChangesTheMatchingNumber() {
        db.addUser("Asha", "111");
        // The old number 999 matches no row, so 111 stays; only a matching old number is replaced.
        db.updateUserNumber("999", "333");
        assertEquals("111", stored(db.getUserNumber()));
        db.updateUserNumber("111", "222");
        assertEquals("222", stored(db.getUserNumber()));
    }

    @Test
    public void eachDeleteEmptiesItsTable() {
        db.addUser("Asha", "111");
        db.addBalance("1", "5");
        db.addSpinCount("1", "5");
        db.addScratchCardCount("1", "5");
        db.addTapCount("1", "5");
        db.addDate("1", "2026-01-01");
        db.deleteUser();
        db.deleteBalance();
        db.deleteSpinCount();
        // The scratch table is emptied by deleteScratchCount and read back through
        // getScratchCardCount.
        db.deleteScratchCount();
        db.deleteTapCount();
        db.deleteDate();
        for (Cursor table : new Cursor[] {db.getUserName(), db.getBalance(), db.getSpinCount(),
                db.getScratchCardCount(), db.getTapCount(), db.getDate()}) {
            assertEquals(0, table.getCount());
        }
    }

    @Test
    public void anUpgradeRebuildsEveryTableEmpty() {
        db.addBalance("1", "5");
        db.addSpinCount("1", "5");
        db.addDate("1", "2026-01-01");
        // onUpgrade is called by hand on the writable database; a count of 0, rather than a failed
        // query, shows that each table was rebuilt and not just dropped.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        for (Cursor table : new Cursor[] {db.getBalance(), db.getSpinCount(), db.getDate()}) {
            assertEquals(0, table.getCount());
        }
    }
}
