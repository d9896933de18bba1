package app.bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import java.util.Collections;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sqlite.Connection;

@RunWith(RobolectricTestRunner.class)
public class MappingFunctionStorageTest {
    Connection connection;

    @Before
    public void setUp() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String table : asList("Storage", "entries")) {
            db.execSQL("CREATE TABLE " + table + " (`key` TEXT NOT NULL PRIMARY KEY, `value` TEXT)");
            for (String key : asList("k1", "k2")) db.execSQL("INSERT INTO " + table + " (`key`) VALUES (?)", new Object[] {key});
        }
        connection = new Connection(db);
    }

    @Test
    public void storageKeysThenClear() {
        assertEquals(asList("k1", "k2"), new MappingFunction(17).invoke(connection));
        assertEquals(Unit.INSTANCE, new MappingFunction(18).invoke(connection));
        assertEquals(Collections.emptyList(), new MappingFunction(17).invoke(connection));
        assertEquals(asList("k1", "k2"), new MappingFunction(19).invoke(connection));
    }

    @Test
    public void entriesKeysThenClear() {
        assertEquals(asList("k1", "k2"), new MappingFunction(19).invoke(connection));
        assertEquals(Unit.INSTANCE, new MappingFunction(20).invoke(connection));
        assertEquals(Collections.emptyList(), new MappingFunction(19).invoke(connection));
        assertEquals(asList("k1", "k2"), new MappingFunction(17).invoke(connection));
    }

    @Test
    public void missingTableThrows() {
        assertThrows(SQLiteException.class, () -> new MappingFunction(17).invoke(new Connection(SQLiteDatabase.create(null))));
    }
}
