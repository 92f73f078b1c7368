/*
 * Stores recipient groups in a Room database and reads them back joined with their recipients.
 * Inserts bind a group's id and name into an INSERT OR REPLACE statement, and deleteAll reuses one
 * shared DELETE statement. findAllWithRecipients returns LiveData that reruns its query whenever
 * either the recipients or the recipient_groups table changes. Each run reads the group rows and
 * gathers their ids into a map of empty lists. It fills that map with IN queries, batched when
 * there are too many ids, then pairs each group row with its list. Every read and write runs
 * inside a transaction on the database passed to the constructor.
 */
package tg.unionpourlarepublique.smartunir.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tg.unionpourlarepublique.smartunir.room.models.Recipient;
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup;
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroupWithRecipients;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecipientGroupDao_Impl implements RecipientGroupDao {
  // Database shared by all statements below; each public method opens and closes its own
  // transaction on it.
  private final RoomDatabase __db;

  // Because of OR REPLACE, inserting a group whose id already exists overwrites that row instead
  // of failing.
  private final EntityInsertionAdapter<RecipientGroup> __insertionAdapterOfRecipientGroup;

  // Pooled DELETE statement reused across calls, so every acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecipientGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipientGroup = new EntityInsertionAdapter<RecipientGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recipient_groups` (`recipient_group_id`,`recipient_group_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipientGroup value) {
        // Null fields bind SQL NULL rather than throwing; parameter indexes start at 1 and follow
        // the column order in the query.
        if (value.getRecipientGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRecipientGroupId());
        }
        if (value.getRecipientGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecipientGroupName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recipient_groups";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final RecipientGroup recipientGroup) {
    // The write only commits if setTransactionSuccessful is reached; an exception skips it, and
    // endTransaction then rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfRecipientGroup.insertAndReturnId(recipientGroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RecipientGroupWithRecipients>> findAllWithRecipients() {
    // Explicit aliases keep the column names stable for the getColumnIndexOrThrow lookups below.
    final String _sql = "SELECT `recipient_groups`.`recipient_group_id` AS `recipient_group_id`, `recipient_groups`.`recipient_group_name` AS `recipient_group_name` FROM recipient_groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed because the result depends on recipient rows too; adding a
    // recipient re-emits the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipients","recipient_groups"}, true, new Callable<List<RecipientGroupWithRecipients>>() {
      @Override
      public List<RecipientGroupWithRecipients> call() throws Exception {
        // One transaction covers the group query and the recipient lookup, so both read the same
        // snapshot.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRecipientGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_group_id");
            final int _cursorIndexOfRecipientGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_group_name");
            // First pass: one empty list per distinct non-null group id; repeated ids find the
            // existing list and share it.
            final LongSparseArray<ArrayList<Recipient>> _collectionRecipients = new LongSparseArray<ArrayList<Recipient>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfRecipientGroupId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfRecipientGroupId);
                ArrayList<Recipient> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<Recipient>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewinds before the first row so the second pass reads the same rows again after the
            // recipients are loaded.
            _cursor.moveToPosition(-1);
            __fetchRelationshiprecipientsAstgUnionpourlarepubliqueSmartunirRoomModelsRecipient(_collectionRecipients);
            final List<RecipientGroupWithRecipients> _result = new ArrayList<RecipientGroupWithRecipients>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final RecipientGroup _tmpRecipientGroup;
              // A row with both columns null yields a null group, but the item is still added with
              // an empty recipient list.
              if (_cursor.isNull(_cursorIndexOfRecipientGroupId) && _cursor.isNull(_cursorIndexOfRecipientGroupName)) {
                _tmpRecipientGroup = null;
              } else {
                _tmpRecipientGroup = new RecipientGroup();
                final Long _tmpRecipientGroupId;
                if (_cursor.isNull(_cursorIndexOfRecipientGroupId)) {
                  _tmpRecipientGroupId = null;
                } else {
                  _tmpRecipientGroupId = _cursor.getLong(_cursorIndexOfRecipientGroupId);
                }
                _tmpRecipientGroup.setRecipientGroupId(_tmpRecipientGroupId);
                final String _tmpRecipientGroupName;
                _tmpRecipientGroupName = _cursor.getString(_cursorIndexOfRecipientGroupName);
                _tmpRecipientGroup.setRecipientGroupName(_tmpRecipientGroupName);
              }
              // A group with a null id, or an id with no list, gets a fresh empty list, so
              // recipients is never null.
              ArrayList<Recipient> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfRecipientGroupId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRecipientGroupId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_1);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<Recipient>();
              }
              final RecipientGroupWithRecipients _item;
              _item = new RecipientGroupWithRecipients();
              _item.setRecipientGroup(_tmpRecipientGroup);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when this callable is collected, because the LiveData
      // may rerun it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills the lists already in the map in place; ids with no matching recipients keep their empty
  // lists.
  private void __fetchRelationshiprecipientsAstgUnionpourlarepubliqueSmartunirRoomModelsRecipient(
      final LongSparseArray<ArrayList<Recipient>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many ids for one statement are split into chunks of MAX_BIND_PARAMETER_CNT keys. With a
    // limit of 999 and 2000 ids, the recursion handles 999, 999, and then the 2 left over. The
    // chunks hold the same list objects, so added recipients reach the caller's map.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Recipient>> _tmpInnerMap = new LongSparseArray<ArrayList<Recipient>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecipientsAstgUnionpourlarepubliqueSmartunirRoomModelsRecipient(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Recipient>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;;
        }
      }
      // Flushes the last partial chunk; it is skipped when the size is an exact multiple of the
      // limit.
      if (_tmpIndex > 0) {
        __fetchRelationshiprecipientsAstgUnionpourlarepubliqueSmartunirRoomModelsRecipient(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `recipient_id`,`recipient_name`,`recipient_recipient_group_id` FROM `recipients` WHERE `recipient_recipient_group_id` IN (");
    final int _inputSize = _map.size();
    // For three keys this appends ?,?,? so the placeholder count matches the keys bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in map order starting at index 1, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "recipient_recipient_group_id");
      // Without the foreign-key column no row can be matched to a group, so every list stays
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for an absent column, which is why each setter below is guarded
      // and missing fields stay unset.
      final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndex(_cursor, "recipient_id");
      final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndex(_cursor, "recipient_name");
      final int _cursorIndexOfRecipientRecipientGroupId = CursorUtil.getColumnIndex(_cursor, "recipient_recipient_group_id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose group id is not in this map are skipped rather than creating new entries.
          final ArrayList<Recipient> _tmpRecipientsCollection = _map.get(_tmpKey);
          if (_tmpRecipientsCollection != null) {
            final Recipient _item_1;
            _item_1 = new Recipient();
            if (_cursorIndexOfRecipientId != -1) {
              final Long _tmpRecipientId;
              if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                _tmpRecipientId = null;
              } else {
                _tmpRecipientId = _cursor.getLong(_cursorIndexOfRecipientId);
              }
              _item_1.setRecipientId(_tmpRecipientId);
            }
            if (_cursorIndexOfRecipientName != -1) {
              _item_1.setRecipientName(_cursor.getString(_cursorIndexOfRecipientName));
            }
            if (_cursorIndexOfRecipientRecipientGroupId != -1) {
              final Long _tmpRecipientRecipientGroupId;
              if (_cursor.isNull(_cursorIndexOfRecipientRecipientGroupId)) {
                _tmpRecipientRecipientGroupId = null;
              } else {
                _tmpRecipientRecipientGroupId = _cursor.getLong(_cursorIndexOfRecipientRecipientGroupId);
              }
              _item_1.setRecipientRecipientGroupId(_tmpRecipientRecipientGroupId);
            }
            _tmpRecipientsCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
