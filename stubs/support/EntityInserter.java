// Stand-in for Room's EntityInsertionAdapter; kind 7 is the WorkTag inserter (only the members this app calls).
package support;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import app.holder.TagEntry;
import room.RoomDb;

/**
 * Ignores kind and flag, always inserting WorkTag rows; Room's adapter takes SQL from its
 * subclass.
 */
public final class EntityInserter {
    private final RoomDb database;

    public EntityInserter(RoomDb database, int kind, boolean flag) {
        this.database = database;
    }

    public void insert(Object entity) {
        TagEntry entry = (TagEntry) entity;
        SQLiteStatement statement = database.getWritableDatabase()
                .compileStatement("INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)");
        try {
            DatabaseUtils.bindObjectToProgram(statement, 1, entry.tag);
            DatabaseUtils.bindObjectToProgram(statement, 2, entry.workSpecId);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
