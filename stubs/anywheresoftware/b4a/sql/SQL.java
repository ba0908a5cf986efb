// Stand-in for the app runtime library's SQL class: wraps android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Opens a SQLite database file read-write, creating it only when asked, and passes statements, raw
 * queries and transaction calls to the wrapped SQLiteDatabase; the cursor wrappers read rows by
 * column index or name.
 */
public class SQL extends AbsObjectWrapper<SQLiteDatabase> {

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE;
        if (createIfNecessary)
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags));
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        getObject().execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    public void BeginTransaction() {
        getObject().beginTransaction();
    }

    public void TransactionSuccessful() {
        getObject().setTransactionSuccessful();
    }

    public void EndTransaction() {
        getObject().endTransaction();
    }

    public void Close() {
        getObject().close();
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {

        public int getRowCount() {
            return getObject().getCount();
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public String GetString(String columnName) {
            return getObject().getString(getObject().getColumnIndexOrThrow(columnName));
        }

        public int GetInt2(int index) {
            return getObject().getInt(index);
        }

        public long GetLong2(int index) {
            return getObject().getLong(index);
        }

        public double GetDouble2(int index) {
            return getObject().getDouble(index);
        }

        public String GetColumnName(int index) {
            return getObject().getColumnName(index);
        }

        public void Close() {
            getObject().close();
        }
    }

    public static class ResultSetWrapper extends CursorWrapper {

        public boolean NextRow() {
            return getObject().moveToNext();
        }
    }
}
