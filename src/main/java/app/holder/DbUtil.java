package app.holder;

import android.database.Cursor;
import room.RoomDb;
import room.RoomQuery;

final class DbUtil {
    private DbUtil() {}

    /** Runs the query with its bound arguments (SQL NULL included). */
    static Cursor query(RoomDb database, RoomQuery query) {
        return database.getWritableDatabase().rawQueryWithFactory(query, query.sql, null, null);
    }
}
