/*
 * Stores and reads Prefecture records in the prefectures table through Room. insert writes one
 * record and returns its rowid, and deleteAll clears the table, each in its own transaction.
 * getAll gives a LiveData list that the invalidation tracker fills again whenever prefectures
 * changes, reading every row in cursor order.
 */
package tg.unionpourlarepublique.smartunir.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tg.unionpourlarepublique.smartunir.room.models.Prefecture;

@SuppressWarnings("unchecked")
public final class PrefectureDao_Impl implements PrefectureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Prefecture> __insertionAdapterOfPrefecture;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrefectureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrefecture = new EntityInsertionAdapter<Prefecture>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a clash on a uniqueness constraint into a delete of the old row
        // followed by the new write.
        return "INSERT OR REPLACE INTO `prefectures` (`prefecture_id`,`prefecture_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Prefecture value) {
        // A null id or name binds SQL NULL instead of being unboxed or passed on.
        if (value.getPrefectureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrefectureId());
        }
        if (value.getPrefectureName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrefectureName());
        }
      }
    };
    // Shared compiled statement; deleteAll releases it in finally so it can be reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prefectures";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Prefecture prefecture) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid of the row just written, boxed to Long on return; it is returned only after the
      // transaction is marked successful.
      long _result = __insertionAdapterOfPrefecture.insertAndReturnId(prefecture);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Without setTransactionSuccessful before endTransaction the delete would be rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Prefecture>> getAll() {
    final String _sql = "SELECT `prefectures`.`prefecture_id` AS `prefecture_id`, `prefectures`.`prefecture_name` AS `prefecture_name` FROM prefectures";
    // Zero arguments, so nothing is bound; the statement is returned to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"prefectures"}, false, new Callable<List<Prefecture>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Prefecture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPrefectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "prefecture_id");
          final int _cursorIndexOfPrefectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "prefecture_name");
          // The list is sized from the row count, and an empty table yields an empty list, never
          // null.
          final List<Prefecture> _result = new ArrayList<Prefecture>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, including the
          // first.
          while(_cursor.moveToNext()) {
            final Prefecture _item;
            _item = new Prefecture();
            final Long _tmpPrefectureId;
            if (_cursor.isNull(_cursorIndexOfPrefectureId)) {
              _tmpPrefectureId = null;
            } else {
              _tmpPrefectureId = _cursor.getLong(_cursorIndexOfPrefectureId);
            }
            _item.setPrefectureId(_tmpPrefectureId);
            final String _tmpPrefectureName;
            _tmpPrefectureName = _cursor.getString(_cursorIndexOfPrefectureName);
            _item.setPrefectureName(_tmpPrefectureName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
