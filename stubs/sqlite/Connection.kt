// Stand-in for the SQLite driver's SQLiteConnection and SQLiteStatement over android SQLiteDatabase (only the members this app calls).
package sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class Connection(private val db: SQLiteDatabase) {
    fun prepare(sql: String) = Statement(db, sql)
}

class Statement(private val db: SQLiteDatabase, private val sql: String) {
    private var cursor: Cursor? = null
    private var executed = false

    /** SELECT moves to the next row; any other statement runs on the first step and has no rows. */
    fun step(): Boolean {
        if (!sql.trimStart().startsWith("SELECT", ignoreCase = true)) {
            if (!executed) db.compileStatement(sql).use { it.executeUpdateDelete() }
            executed = true
            return false
        }
        val rows = cursor ?: db.rawQuery(sql, null).also { cursor = it }
        return rows.moveToNext()
    }

    fun getText(index: Int): String = checkNotNull(cursor).getString(index)

    fun close() {
        cursor?.close()
    }
}
