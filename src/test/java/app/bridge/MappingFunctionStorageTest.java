/*
 * Tests the MappingFunction kinds that list and clear keys of two SQLite tables through a
 * Connection on an in-memory database.
 */
package app.bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import java.util.Collections;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sqlite.Connection;

@RunWith(RobolectricTestRunner.class)
public class MappingFunctionStorageTest {
    @Test
    public void keysThenClearPerTable() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        Connection connection = new Connection(db);
        // Before any table exists, listing Storage keys throws SQLiteException.
        assertThrows(SQLiteException.class, () -> new MappingFunction(17).invoke(connection));
        for (String table : asList("Storage", "entries")) {
            // Both tables get the same schema and two keys with null values, so each listing
            // starts as k1, k2.
            db.execSQL("CREATE TABLE " + table + " (`key` TEXT NOT NULL PRIMARY KEY, `value` TEXT)");
            db.execSQL("INSERT INTO " + table + " (`key`) VALUES (?), (?)", new Object[] {"k1", "k2"});
        }
        // Kinds 17/18 are Storage's keys/clear, 19/20 those of entries; clearing one leaves the other.
        assertEquals(asList("k1", "k2"), new MappingFunction(17).invoke(connection));
        assertEquals(Unit.INSTANCE, new MappingFunction(18).invoke(connection));
        assertEquals(Collections.emptyList(), new MappingFunction(17).invoke(connection));
        assertEquals(asList("k1", "k2"), new MappingFunction(19).invoke(connection));
        assertEquals(Unit.INSTANCE, new MappingFunction(20).invoke(connection));
        assertEquals(Collections.emptyList(), new MappingFunction(19).invoke(connection));
    }
}
