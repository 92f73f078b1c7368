/*
 * Stores and reads rows of the discussions table through a RoomDatabase passed in at construction.
 * Writes go through two helpers built once in the constructor and then reused: an
 * insert-or-replace adapter that binds a Discussion's four fields, and a shared delete statement.
 * Each write runs in its own transaction. Reads return LiveData whose query runs again whenever
 * the watched tables change. Each cursor row is mapped back to a Discussion, either alone or
 * paired with its recipient through a join.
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

import tg.unionpourlarepublique.smartunir.room.models.Discussion;
import tg.unionpourlarepublique.smartunir.room.models.DiscussionWithRecipient;
import tg.unionpourlarepublique.smartunir.room.models.Recipient;

@SuppressWarnings("unchecked")
public final class DiscussionDao_Impl implements DiscussionDao {
  /**
   * Database that every statement runs against. The insert adapter, the delete statement and both
   * LiveData queries share it, so they all see the same transactions and the same invalidation
   * tracker.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert. It compiles the INSERT OR REPLACE query and binds the fields
   * in the column order listed there.
   */
  private final EntityInsertionAdapter<Discussion> __insertionAdapterOfDiscussion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DiscussionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussion = new EntityInsertionAdapter<Discussion>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key collides with a stored one replaces it instead of
        // failing, so inserting a discussion with an id already stored overwrites that row.
        return "INSERT OR REPLACE INTO `discussions` (`discussion_id`,`discussion_subject`,`discussion_recipient_id`,`discussion_updated_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Discussion value) {
        // Each nullable field is bound as SQL NULL when it is absent, because bindLong and
        // bindString take a value. Parameter indexes 1 to 4 must match the column list of the
        // query.
        if (value.getDiscussionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDiscussionId());
        }
        if (value.getDiscussionSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscussionSubject());
        }
        if (value.getDiscussionRecipientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDiscussionRecipientId());
        }
        // The update time is bound with no null check, so it is always written as a number.
        stmt.bindLong(4, value.getDiscussionUpdatedAt());
      }
    };
    // One compiled statement shared by deleteAll. Calling acquire hands it out and release returns
    // it for reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discussions";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Discussion discussion) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row ID of the inserted or replacing row. The transaction commits only
      // after setTransactionSuccessful, so an exception here rolls it back.
      final Long _result = __insertionAdapterOfDiscussion.insertAndReturnId(discussion);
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
      // Removes every row of discussions; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement goes back to the pool. Both steps sit in
      // finally, so a failed delete still releases the statement.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Discussion>> getAll() {
    final String _sql = "SELECT `discussions`.`discussion_id` AS `discussion_id`, `discussions`.`discussion_subject` AS `discussion_subject`, `discussions`.`discussion_recipient_id` AS `discussion_recipient_id`, `discussions`.`discussion_updated_at` AS `discussion_updated_at` FROM discussions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time a write invalidates the discussions table, so observers
    // receive a fresh full list. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discussions"}, false, new Callable<List<Discussion>>() {
      @Override
      public List<Discussion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by alias once per run. A missing column throws instead
          // of silently reading the wrong field.
          final int _cursorIndexOfDiscussionId = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_id");
          final int _cursorIndexOfDiscussionSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_subject");
          final int _cursorIndexOfDiscussionRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_recipient_id");
          final int _cursorIndexOfDiscussionUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_updated_at");
          // The list is presized to the row count. An empty table yields an empty list, not null.
          final List<Discussion> _result = new ArrayList<Discussion>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Discussion _item;
            _item = new Discussion();
            final Long _tmpDiscussionId;
            // The cursor's getLong gives 0 for NULL, so this check keeps a missing id as null
            // instead of 0.
            if (_cursor.isNull(_cursorIndexOfDiscussionId)) {
              _tmpDiscussionId = null;
            } else {
              _tmpDiscussionId = _cursor.getLong(_cursorIndexOfDiscussionId);
            }
            _item.setDiscussionId(_tmpDiscussionId);
            _item.setDiscussionSubject(_cursor.getString(_cursorIndexOfDiscussionSubject));
            final Long _tmpDiscussionRecipientId;
            if (_cursor.isNull(_cursorIndexOfDiscussionRecipientId)) {
              _tmpDiscussionRecipientId = null;
            } else {
              _tmpDiscussionRecipientId = _cursor.getLong(_cursorIndexOfDiscussionRecipientId);
            }
            _item.setDiscussionRecipientId(_tmpDiscussionRecipientId);
            // The update time has no null check, so a NULL in that column comes back as 0.
            _item.setDiscussionUpdatedAt(_cursor.getLong(_cursorIndexOfDiscussionUpdatedAt));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so that a mapping exception does not leak it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable itself is finalized, because the query is
        // reused on every rerun until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DiscussionWithRecipient>> findAllWithRecipient() {
    // The inner join keeps only discussions whose recipient id matches a recipient row. DESC puts
    // the latest update first, so updates at 200 and 100 come back as 200 then 100.
    final String _sql = "SELECT `discussions`.`discussion_id` AS `discussion_id`, `discussions`.`discussion_subject` AS `discussion_subject`, `discussions`.`discussion_recipient_id` AS `discussion_recipient_id`, `discussions`.`discussion_updated_at` AS `discussion_updated_at`, `recipients`.`recipient_id` AS `recipient_id`, `recipients`.`recipient_name` AS `recipient_name`, `recipients`.`recipient_recipient_group_id` AS `recipient_recipient_group_id` FROM discussions INNER JOIN recipients ON discussions.discussion_recipient_id = recipients.recipient_id ORDER BY discussion_updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so a write to recipients also reruns the join and refreshes the
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discussions","recipients"}, false, new Callable<List<DiscussionWithRecipient>>() {
      @Override
      public List<DiscussionWithRecipient> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDiscussionId = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_id");
          final int _cursorIndexOfDiscussionSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_subject");
          final int _cursorIndexOfDiscussionRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_recipient_id");
          final int _cursorIndexOfDiscussionUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_updated_at");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_name");
          final int _cursorIndexOfRecipientRecipientGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_recipient_group_id");
          final List<DiscussionWithRecipient> _result = new ArrayList<DiscussionWithRecipient>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DiscussionWithRecipient _item;
            final Discussion _tmpDiscussion;
            // A Discussion is built unless all four of its columns are NULL. A row with id 5 and
            // every other column NULL still yields a Discussion with id 5; all four NULL gives a
            // null discussion.
            if (! (_cursor.isNull(_cursorIndexOfDiscussionId) && _cursor.isNull(_cursorIndexOfDiscussionSubject) && _cursor.isNull(_cursorIndexOfDiscussionRecipientId) && _cursor.isNull(_cursorIndexOfDiscussionUpdatedAt))) {
              _tmpDiscussion = new Discussion();
              final Long _tmpDiscussionId;
              if (_cursor.isNull(_cursorIndexOfDiscussionId)) {
                _tmpDiscussionId = null;
              } else {
                _tmpDiscussionId = _cursor.getLong(_cursorIndexOfDiscussionId);
              }
              _tmpDiscussion.setDiscussionId(_tmpDiscussionId);
              _tmpDiscussion.setDiscussionSubject(_cursor.getString(_cursorIndexOfDiscussionSubject));
              final Long _tmpDiscussionRecipientId;
              if (_cursor.isNull(_cursorIndexOfDiscussionRecipientId)) {
                _tmpDiscussionRecipientId = null;
              } else {
                _tmpDiscussionRecipientId = _cursor.getLong(_cursorIndexOfDiscussionRecipientId);
              }
              _tmpDiscussion.setDiscussionRecipientId(_tmpDiscussionRecipientId);
              _tmpDiscussion.setDiscussionUpdatedAt(_cursor.getLong(_cursorIndexOfDiscussionUpdatedAt));
            }  else  {
              _tmpDiscussion = null;
            }
            final Recipient _tmpRecipient;
            // The same rule applies to the recipient: it is null only when its id, name and group
            // id are all NULL.
            if (! (_cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfRecipientName) && _cursor.isNull(_cursorIndexOfRecipientRecipientGroupId))) {
              _tmpRecipient = new Recipient();
              final Long _tmpRecipientId;
              if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                _tmpRecipientId = null;
              } else {
                _tmpRecipientId = _cursor.getLong(_cursorIndexOfRecipientId);
              }
              _tmpRecipient.setRecipientId(_tmpRecipientId);
              _tmpRecipient.setRecipientName(_cursor.getString(_cursorIndexOfRecipientName));
              final Long _tmpRecipientRecipientGroupId;
              if (_cursor.isNull(_cursorIndexOfRecipientRecipientGroupId)) {
                _tmpRecipientRecipientGroupId = null;
              } else {
                _tmpRecipientRecipientGroupId = _cursor.getLong(_cursorIndexOfRecipientRecipientGroupId);
              }
              _tmpRecipient.setRecipientRecipientGroupId(_tmpRecipientRecipientGroupId);
            }  else  {
              _tmpRecipient = null;
            }
            // The pair is assembled after both halves are decided, so either side may be null.
            _item = new DiscussionWithRecipient();
            _item.setDiscussion(_tmpDiscussion);
            _item.setRecipient(_tmpRecipient);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
