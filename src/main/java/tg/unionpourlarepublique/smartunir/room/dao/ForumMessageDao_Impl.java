/*
 * Stores and reads forum messages in the forum_messages table, following the same pattern as the
 * forum DAO. It holds an insert-or-replace adapter and a shared delete-all statement, each run in
 * its own transaction, plus one LiveData query that reruns when the table changes. A message is
 * tied to its forum only through forum_message_forum_id, and that column is what the read query
 * filters on.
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

import tg.unionpourlarepublique.smartunir.room.models.ForumMessage;

@SuppressWarnings("unchecked")
public final class ForumMessageDao_Impl implements ForumMessageDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. Its nine binds must follow the column order of its
   * query.
   */
  private final EntityInsertionAdapter<ForumMessage> __insertionAdapterOfForumMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ForumMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForumMessage = new EntityInsertionAdapter<ForumMessage>(__db) {
      @Override
      public String createQuery() {
        // A message that collides with a stored row on a uniqueness constraint replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `forum_messages` (`forum_message_id`,`forum_message_content`,`forum_message_created_at`,`forum_message_from_organization`,`forum_message_forum_id`,`forum_message_from_id`,`forum_message_user_name`,`forum_message_user_pseudo`,`forum_message_user_image`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForumMessage value) {
        // Only the id, the content and the three user text fields are null-checked, and a null is
        // written as SQL NULL.
        if (value.getForumMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getForumMessageId());
        }
        if (value.getForumMessageContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getForumMessageContent());
        }
        // Placeholders 3 to 6 are bound straight from their getters with no null check, so those
        // four columns never receive NULL from this adapter.
        stmt.bindLong(3, value.getForumMessageCreatedAt());
        stmt.bindLong(4, value.getForumMessageFromOrganization());
        stmt.bindLong(5, value.getForumMessageForumId());
        stmt.bindLong(6, value.getForumMessageFromId());
        if (value.getForumMessageUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getForumMessageUserName());
        }
        if (value.getForumMessageUserPseudo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getForumMessageUserPseudo());
        }
        if (value.getForumMessageUserImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getForumMessageUserImage());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM forum_messages";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final ForumMessage forumMessage) {
    // Rejects being called inside a suspending transaction, because this blocking method opens its
    // own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. If the insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back.
      final Long _result = __insertionAdapterOfForumMessage.insertAndReturnId(forumMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction so that the finally block can release it on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears messages for every forum at once, so each findAllForForum LiveData reruns and emits
      // an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement can be reused whether or not the delete
      // succeeded.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ForumMessage>> findAllForForum(final long forumId) {
    // Filters on the forum id and puts the largest forum_message_created_at first.
    final String _sql = "SELECT `forum_messages`.`forum_message_id` AS `forum_message_id`, `forum_messages`.`forum_message_content` AS `forum_message_content`, `forum_messages`.`forum_message_created_at` AS `forum_message_created_at`, `forum_messages`.`forum_message_from_organization` AS `forum_message_from_organization`, `forum_messages`.`forum_message_forum_id` AS `forum_message_forum_id`, `forum_messages`.`forum_message_from_id` AS `forum_message_from_id`, `forum_messages`.`forum_message_user_name` AS `forum_message_user_name`, `forum_messages`.`forum_message_user_pseudo` AS `forum_message_user_pseudo`, `forum_messages`.`forum_message_user_image` AS `forum_message_user_image` FROM forum_messages WHERE forum_message_forum_id = ? ORDER BY forum_message_created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, forumId);
    // Watches only forum_messages. A change to the forums table does not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"forum_messages"}, false, new Callable<List<ForumMessage>>() {
      @Override
      public List<ForumMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfForumMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_id");
          final int _cursorIndexOfForumMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_content");
          final int _cursorIndexOfForumMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_created_at");
          final int _cursorIndexOfForumMessageFromOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_from_organization");
          final int _cursorIndexOfForumMessageForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_forum_id");
          final int _cursorIndexOfForumMessageFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_from_id");
          final int _cursorIndexOfForumMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_user_name");
          final int _cursorIndexOfForumMessageUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_user_pseudo");
          final int _cursorIndexOfForumMessageUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_message_user_image");
          // Presized to the row count. A forum with no messages yields an empty list, not null.
          final List<ForumMessage> _result = new ArrayList<ForumMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ForumMessage _item;
            final Long _tmpForumMessageId;
            if (_cursor.isNull(_cursorIndexOfForumMessageId)) {
              _tmpForumMessageId = null;
            } else {
              _tmpForumMessageId = _cursor.getLong(_cursorIndexOfForumMessageId);
            }
            final String _tmpForumMessageContent;
            _tmpForumMessageContent = _cursor.getString(_cursorIndexOfForumMessageContent);
            final long _tmpForumMessageCreatedAt;
            _tmpForumMessageCreatedAt = _cursor.getLong(_cursorIndexOfForumMessageCreatedAt);
            final int _tmpForumMessageFromOrganization;
            // The organization flag and the two id columns are read as primitives with no null
            // check, matching how insert binds them.
            _tmpForumMessageFromOrganization = _cursor.getInt(_cursorIndexOfForumMessageFromOrganization);
            final long _tmpForumMessageForumId;
            _tmpForumMessageForumId = _cursor.getLong(_cursorIndexOfForumMessageForumId);
            final long _tmpForumMessageFromId;
            _tmpForumMessageFromId = _cursor.getLong(_cursorIndexOfForumMessageFromId);
            final String _tmpForumMessageUserName;
            _tmpForumMessageUserName = _cursor.getString(_cursorIndexOfForumMessageUserName);
            final String _tmpForumMessageUserPseudo;
            _tmpForumMessageUserPseudo = _cursor.getString(_cursorIndexOfForumMessageUserPseudo);
            final String _tmpForumMessageUserImage;
            _tmpForumMessageUserImage = _cursor.getString(_cursorIndexOfForumMessageUserImage);
            // The arguments follow the same nine-field order as the insert binding.
            _item = new ForumMessage(_tmpForumMessageId,_tmpForumMessageContent,_tmpForumMessageCreatedAt,_tmpForumMessageFromOrganization,_tmpForumMessageForumId,_tmpForumMessageFromId,_tmpForumMessageUserName,_tmpForumMessageUserPseudo,_tmpForumMessageUserImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this callable is garbage-collected, because
        // every rerun reuses it.
        _statement.release();
      }
    });
  }
}
