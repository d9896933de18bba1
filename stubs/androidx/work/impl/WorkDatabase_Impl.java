// Stand-in for WorkManager's generated WorkDatabase_Impl: only the WorkTag table this app uses.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import room.RoomDb;

/**
 * Creates only the WorkTag table and its index; upgrading changes nothing.
 */
public final class WorkDatabase_Impl extends RoomDb {
    public WorkDatabase_Impl(Context context, String name) {
        super(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL,"
                + " PRIMARY KEY(`tag`, `work_spec_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
