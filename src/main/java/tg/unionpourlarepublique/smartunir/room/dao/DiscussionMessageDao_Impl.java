/*
 * Stores and reads rows of the discussion_messages table through a RoomDatabase passed in at
 * construction. The constructor builds a reused insert-or-replace adapter that binds a message's
 * five fields, plus a shared delete statement. insert and deleteAll each run in their own
 * transaction. findAllForDiscussion returns LiveData whose query is bound to one discussion id and
 * runs again whenever the table changes, mapping each row back to a DiscussionMessage, oldest
 * first.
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

import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage;

@SuppressWarnings("unchecked")
public final class DiscussionMessageDao_Impl implements DiscussionMessageDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert. Parameter indexes 1 to 5 follow the column list in its query.
   */
  private final EntityInsertionAdapter<DiscussionMessage> __insertionAdapterOfDiscussionMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DiscussionMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussionMessage = new EntityInsertionAdapter<DiscussionMessage>(__db) {
      @Override
      public String createQuery() {
        // A message whose key already exists replaces the stored row instead of failing.
        return "INSERT OR REPLACE INTO `discussion_messages` (`discussion_message_id`,`discussion_message_content`,`discussion_message_from_recipient`,`discussion_message_discussion_id`,`discussion_message_created_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussionMessage value) {
        // Nullable fields are bound as SQL NULL when absent, because bindLong and bindString need
        // a value.
        if (value.getDiscussionMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDiscussionMessageId());
        }
        if (value.getDiscussionMessageContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscussionMessageContent());
        }
        if (value.getDiscussionMessageFromRecipient() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDiscussionMessageFromRecipient());
        }
        if (value.getDiscussionMessageDiscussionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDiscussionMessageDiscussionId());
        }
        // The creation time is bound without a null check, so it is always written as a number.
        stmt.bindLong(5, value.getDiscussionMessageCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discussion_messages";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final DiscussionMessage discussionMessage) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the SQLite row ID of the written row. An exception skips setTransactionSuccessful,
      // so the write rolls back.
      final Long _result = __insertionAdapterOfDiscussionMessage.insertAndReturnId(discussionMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and handed back in finally,
    // after the transaction ends.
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
  public LiveData<List<DiscussionMessage>> findAllForDiscussion(long discussionId) {
    // ASC returns the conversation oldest first: messages created at 10 and 30 come back as 10
    // then 30.
    final String _sql = "SELECT `discussion_messages`.`discussion_message_id` AS `discussion_message_id`, `discussion_messages`.`discussion_message_content` AS `discussion_message_content`, `discussion_messages`.`discussion_message_from_recipient` AS `discussion_message_from_recipient`, `discussion_messages`.`discussion_message_discussion_id` AS `discussion_message_discussion_id`, `discussion_messages`.`discussion_message_created_at` AS `discussion_message_created_at` FROM discussion_messages WHERE discussion_message_discussion_id = ? ORDER BY discussion_message_created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and every rerun reuses the same bound query. The LiveData
    // therefore stays tied to this discussion; another discussion needs a new call.
    _statement.bindLong(_argIndex, discussionId);
    // Any write to discussion_messages reruns the query, even a write that touches only other
    // discussions.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discussion_messages"}, false, new Callable<List<DiscussionMessage>>() {
      @Override
      public List<DiscussionMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDiscussionMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_message_id");
          final int _cursorIndexOfDiscussionMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_message_content");
          final int _cursorIndexOfDiscussionMessageFromRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_message_from_recipient");
          final int _cursorIndexOfDiscussionMessageDiscussionId = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_message_discussion_id");
          final int _cursorIndexOfDiscussionMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "discussion_message_created_at");
          final List<DiscussionMessage> _result = new ArrayList<DiscussionMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DiscussionMessage _item;
            _item = new DiscussionMessage();
            final Long _tmpDiscussionMessageId;
            // getLong gives 0 for NULL, so this check keeps a missing id as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfDiscussionMessageId)) {
              _tmpDiscussionMessageId = null;
            } else {
              _tmpDiscussionMessageId = _cursor.getLong(_cursorIndexOfDiscussionMessageId);
            }
            _item.setDiscussionMessageId(_tmpDiscussionMessageId);
            _item.setDiscussionMessageContent(_cursor.getString(_cursorIndexOfDiscussionMessageContent));
            // The sender flag is read with getInt into an Integer and stays null when the column
            // is NULL.
            final Integer _tmpDiscussionMessageFromRecipient;
            if (_cursor.isNull(_cursorIndexOfDiscussionMessageFromRecipient)) {
              _tmpDiscussionMessageFromRecipient = null;
            } else {
              _tmpDiscussionMessageFromRecipient = _cursor.getInt(_cursorIndexOfDiscussionMessageFromRecipient);
            }
            _item.setDiscussionMessageFromRecipient(_tmpDiscussionMessageFromRecipient);
            final Long _tmpDiscussionMessageDiscussionId;
            if (_cursor.isNull(_cursorIndexOfDiscussionMessageDiscussionId)) {
              _tmpDiscussionMessageDiscussionId = null;
            } else {
              _tmpDiscussionMessageDiscussionId = _cursor.getLong(_cursorIndexOfDiscussionMessageDiscussionId);
            }
            _item.setDiscussionMessageDiscussionId(_tmpDiscussionMessageDiscussionId);
            // The creation time has no null check, so a NULL in that column comes back as 0.
            _item.setDiscussionMessageCreatedAt(_cursor.getLong(_cursorIndexOfDiscussionMessageCreatedAt));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so that a mapping failure does not leak it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query to the pool once the callable is finalized, because every rerun
        // uses it until then.
        _statement.release();
      }
    });
  }
}
