// Stand-in for B4A's SQL library (anywheresoftware.b4a.sql.SQL and its CursorWrapper) over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Initialize opens the one database this object holds, and every other call except Close needs it.
 * Queries return the raw Cursor. CursorWrapper reads that cursor by column name or index at the
 * row chosen with setPosition.
 */
public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName (created when createIfNecessary). */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean IsInitialized() { return db != null && db.isOpen(); }

    public void ExecNonQuery(String statement) { db.execSQL(statement); }

    public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) { return db.rawQuery(query, null); }

    public Cursor ExecQuery2(String query, String[] args) { return db.rawQuery(query, args); }

    public void BeginTransaction() { db.beginTransaction(); }
    public void TransactionSuccessful() { db.setTransactionSuccessful(); }
    public void EndTransaction() { db.endTransaction(); }
    public void Close() { if (db != null) db.close(); }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() { return getObject().getCount(); }
        public void setPosition(int row) { getObject().moveToPosition(row); }
        public String GetString(String column) { return getObject().getString(getObject().getColumnIndexOrThrow(column)); }
        public String GetString2(int index) { return getObject().getString(index); }
        public int GetInt(String column) { return getObject().getInt(getObject().getColumnIndexOrThrow(column)); }
        public int GetInt2(int index) { return getObject().getInt(index); }
        public double GetDouble(String column) { return getObject().getDouble(getObject().getColumnIndexOrThrow(column)); }
        public double GetDouble2(int index) { return getObject().getDouble(index); }
        public void Close() { getObject().close(); }
    }
}
