// Stand-in for Room's SharedSQLiteStatement (constructed only).
package support;

import room.RoomDb;

public final class SqlStatement {
    public SqlStatement(RoomDb database, int kind) {}
}
