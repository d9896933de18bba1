package app.db

import android.database.sqlite.SQLiteDatabase

enum class TransactionType { IMMEDIATE }

/** What to do with one table's invalidation triggers; arrays of these are indexed by table id. */
enum class TableObserver { NO_OP, ADD, REMOVE }

/** Work run while holding an [app.sync.AccessLock]. */
fun interface TransactionSource {
    suspend fun run()
}

/** A database connection; transactions run their block on the calling thread. */
class TransactionConnection(private val db: SQLiteDatabase) {
    fun inTransaction() = db.inTransaction()

    fun execSQL(sql: String, args: Array<Any?> = emptyArray()) = db.execSQL(sql, args)

    suspend fun <R> withTransaction(type: TransactionType, block: suspend (Any?) -> R): R {
        when (type) {
            TransactionType.IMMEDIATE -> db.beginTransactionNonExclusive()
        }
        try {
            val result = block(this)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }
}
