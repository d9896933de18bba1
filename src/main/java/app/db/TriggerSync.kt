package app.db

import kotlin.coroutines.Continuation

/**
 * Keeps one set of temp triggers per tracked table: any change marks the table's row in
 * room_table_modification_log as invalidated. Table names and ids can't be bound in DDL.
 */
class TriggerSync(private val tableNames: List<String>) {
    fun startTracking(connection: TransactionConnection, tableId: Int) {
        connection.execSQL(
            "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log " +
                "(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)"
        )
        connection.execSQL("INSERT OR IGNORE INTO room_table_modification_log VALUES(?, 0)", arrayOf(tableId))
        val table = tableNames[tableId]
        for (op in OPS) {
            connection.execSQL(
                "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$op` AFTER $op ON `$table` " +
                    "BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $tableId " +
                    "AND invalidated = 0; END"
            )
        }
    }

    fun stopTracking(connection: TransactionConnection, tableId: Int) {
        for (op in OPS) {
            connection.execSQL("DROP TRIGGER IF EXISTS `room_table_modification_trigger_${tableNames[tableId]}_$op`")
        }
    }

    private companion object {
        val OPS = arrayOf("INSERT", "UPDATE", "DELETE")
    }
}

/** Applies each table's pending op: ADD starts tracking, REMOVE stops it. */
class TriggerSyncTask(
    private val ops: Array<TableObserver>,
    private val sync: TriggerSync,
    private val connection: TransactionConnection,
    completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        ops.forEachIndexed { tableId, op ->
            when (op) {
                TableObserver.ADD -> sync.startTracking(connection, tableId)
                TableObserver.REMOVE -> sync.stopTracking(connection, tableId)
                TableObserver.NO_OP -> {}
            }
        }
    }
}
