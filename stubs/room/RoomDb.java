// Stand-in for Room's RoomDatabase over SQLiteOpenHelper (only the members this app calls).
package room;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class RoomDb extends SQLiteOpenHelper {
    /** A null name keeps the database in memory. */
    protected RoomDb(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
