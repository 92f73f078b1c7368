/*
 * Reads and writes rows of the forums table through the Room database passed to the constructor.
 * Writes use two statements built once in the constructor and reused on every call. One is an
 * insert-or-replace that binds the twelve Forum fields to their columns, and the other deletes
 * every row; each runs inside its own transaction. Reads bind their argument into a pooled query
 * and hand it to the invalidation tracker. That tracker returns LiveData which reruns the query
 * whenever the forums table changes, and each row is mapped back to a Forum from the same twelve
 * columns. As a result, an insert or deleteAll pushes fresh results to the forum LiveData that has
 * active observers.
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

import tg.unionpourlarepublique.smartunir.room.models.Forum;

@SuppressWarnings("unchecked")
public final class ForumDao_Impl implements ForumDao {
  /**
   * Shared by the insert adapter, the delete statement and the queries. Its transactions wrap the
   * writes, and its invalidation tracker connects those writes to the LiveData readers.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. The order of its binds must stay in step with the
   * column list in its query.
   */
  private final EntityInsertionAdapter<Forum> __insertionAdapterOfForum;

  /**
   * Reusable compiled DELETE. Each acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ForumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForum = new EntityInsertionAdapter<Forum>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a forum that collides with an existing row on a uniqueness
        // constraint deletes that row and takes its place. Writing the same forum again therefore
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `forums` (`forum_id`,`forum_type`,`forum_title`,`forum_description`,`forum_comments_count`,`forum_image`,`forum_created_at`,`forum_user_id`,`forum_user_name`,`forum_user_pseudo`,`forum_is_approved`,`forum_approved_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Forum value) {
        // Placeholders are numbered from 1 in the order of the column list above, so
        // forum_description binds at 4 and forum_approved_at at 12. Adding a column means
        // renumbering both here and in the query. Wrapper-typed fields are null-checked first and
        // sent as SQL NULL.
        if (value.getForumId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getForumId());
        }
        if (value.getForumType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getForumType());
        }
        if (value.getForumTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getForumTitle());
        }
        if (value.getForumDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getForumDescription());
        }
        if (value.getForumCommentsCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getForumCommentsCount());
        }
        if (value.getForumImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getForumImage());
        }
        // Created-at and user id are bound straight from their getters with no null check. These
        // two columns never receive NULL from this adapter.
        stmt.bindLong(7, value.getForumCreatedAt());
        stmt.bindLong(8, value.getForumUserId());
        if (value.getForumUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getForumUserName());
        }
        if (value.getForumUserPseudo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getForumUserPseudo());
        }
        if (value.getForumIsApproved() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getForumIsApproved());
        }
        if (value.getForumApprovedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getForumApprovedAt());
        }
      }
    };
    // The statement has no placeholders, so it can be reused across calls without rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM forums";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Forum forum) {
    // Rejects being called inside a suspending transaction, because this blocking method opens its
    // own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. setTransactionSuccessful must follow the insert; if
      // the insert throws, it is skipped and endTransaction rolls back.
      final Long _result = __insertionAdapterOfForum.insertAndReturnId(forum);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when insertion fails, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins so that the finally block can release it on every
    // path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. The table change makes each forum LiveData query rerun: findOneById
      // then emits null and the list queries emit empty lists.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, which returns the statement to reuse whether or not the
      // delete succeeded.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<Forum> findOneById(final long id) {
    // All twelve columns are selected with aliases equal to their names, so the name lookups below
    // find them.
    final String _sql = "SELECT `forums`.`forum_id` AS `forum_id`, `forums`.`forum_type` AS `forum_type`, `forums`.`forum_title` AS `forum_title`, `forums`.`forum_description` AS `forum_description`, `forums`.`forum_comments_count` AS `forum_comments_count`, `forums`.`forum_image` AS `forum_image`, `forums`.`forum_created_at` AS `forum_created_at`, `forums`.`forum_user_id` AS `forum_user_id`, `forums`.`forum_user_name` AS `forum_user_name`, `forums`.`forum_user_pseudo` AS `forum_user_pseudo`, `forums`.`forum_is_approved` AS `forum_is_approved`, `forums`.`forum_approved_at` AS `forum_approved_at` FROM forums WHERE forum_id = ?";
    // The second argument is the number of placeholders. This pooled statement keeps the bound id
    // for as long as the returned LiveData lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches only the forums table and runs outside a transaction. The callable runs on a
    // background executor when observers are active, and again after each change to the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"forums"}, false, new Callable<Forum>() {
      @Override
      public Forum call() throws Exception {
        // Every rerun executes the same bound statement, so the id chosen when the LiveData was
        // created never changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on each run. A missing column throws instead of
          // silently reading the wrong field.
          final int _cursorIndexOfForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_id");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_type");
          final int _cursorIndexOfForumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_title");
          final int _cursorIndexOfForumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_description");
          final int _cursorIndexOfForumCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_comments_count");
          final int _cursorIndexOfForumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_image");
          final int _cursorIndexOfForumCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_created_at");
          final int _cursorIndexOfForumUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_id");
          final int _cursorIndexOfForumUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_name");
          final int _cursorIndexOfForumUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_pseudo");
          final int _cursorIndexOfForumIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_is_approved");
          final int _cursorIndexOfForumApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_approved_at");
          final Forum _result;
          // Only the first matching row is used. If no forum has this id, the LiveData emits null,
          // so observers must handle a null value.
          if (_cursor.moveToFirst()) {
            final Long _tmpForumId;
            // Wrapper-typed numeric fields are checked with isNull first, so a stored NULL comes
            // back as null rather than as a number.
            if (_cursor.isNull(_cursorIndexOfForumId)) {
              _tmpForumId = null;
            } else {
              _tmpForumId = _cursor.getLong(_cursorIndexOfForumId);
            }
            final String _tmpForumType;
            _tmpForumType = _cursor.getString(_cursorIndexOfForumType);
            final String _tmpForumTitle;
            _tmpForumTitle = _cursor.getString(_cursorIndexOfForumTitle);
            final String _tmpForumDescription;
            _tmpForumDescription = _cursor.getString(_cursorIndexOfForumDescription);
            final Integer _tmpForumCommentsCount;
            if (_cursor.isNull(_cursorIndexOfForumCommentsCount)) {
              _tmpForumCommentsCount = null;
            } else {
              _tmpForumCommentsCount = _cursor.getInt(_cursorIndexOfForumCommentsCount);
            }
            final String _tmpForumImage;
            _tmpForumImage = _cursor.getString(_cursorIndexOfForumImage);
            // Created-at and user id are read without a null check, which matches insert always
            // binding them from primitives.
            final long _tmpForumCreatedAt;
            _tmpForumCreatedAt = _cursor.getLong(_cursorIndexOfForumCreatedAt);
            final long _tmpForumUserId;
            _tmpForumUserId = _cursor.getLong(_cursorIndexOfForumUserId);
            final String _tmpForumUserName;
            _tmpForumUserName = _cursor.getString(_cursorIndexOfForumUserName);
            final String _tmpForumUserPseudo;
            _tmpForumUserPseudo = _cursor.getString(_cursorIndexOfForumUserPseudo);
            final Integer _tmpForumIsApproved;
            if (_cursor.isNull(_cursorIndexOfForumIsApproved)) {
              _tmpForumIsApproved = null;
            } else {
              _tmpForumIsApproved = _cursor.getInt(_cursorIndexOfForumIsApproved);
            }
            final Long _tmpForumApprovedAt;
            if (_cursor.isNull(_cursorIndexOfForumApprovedAt)) {
              _tmpForumApprovedAt = null;
            } else {
              _tmpForumApprovedAt = _cursor.getLong(_cursorIndexOfForumApprovedAt);
            }
            // The constructor arguments follow the same twelve-field order as the insert binding;
            // reordering Forum's constructor means updating this call.
            _result = new Forum(_tmpForumId,_tmpForumType,_tmpForumTitle,_tmpForumDescription,_tmpForumCommentsCount,_tmpForumImage,_tmpForumCreatedAt,_tmpForumUserId,_tmpForumUserName,_tmpForumUserPseudo,_tmpForumIsApproved,_tmpForumApprovedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so that a failure while mapping does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Forum>> findCurrentUserForums(final long userId) {
    // Keeps only forums whose forum_user_id equals the given id, with the largest forum_created_at
    // first.
    final String _sql = "SELECT `forums`.`forum_id` AS `forum_id`, `forums`.`forum_type` AS `forum_type`, `forums`.`forum_title` AS `forum_title`, `forums`.`forum_description` AS `forum_description`, `forums`.`forum_comments_count` AS `forum_comments_count`, `forums`.`forum_image` AS `forum_image`, `forums`.`forum_created_at` AS `forum_created_at`, `forums`.`forum_user_id` AS `forum_user_id`, `forums`.`forum_user_name` AS `forum_user_name`, `forums`.`forum_user_pseudo` AS `forum_user_pseudo`, `forums`.`forum_is_approved` AS `forum_is_approved`, `forums`.`forum_approved_at` AS `forum_approved_at` FROM forums WHERE forum_user_id = ? ORDER BY forum_created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Uses the same invalidation setup as findOneById, but the callable builds a list of every
    // matching row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"forums"}, false, new Callable<List<Forum>>() {
      @Override
      public List<Forum> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_id");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_type");
          final int _cursorIndexOfForumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_title");
          final int _cursorIndexOfForumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_description");
          final int _cursorIndexOfForumCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_comments_count");
          final int _cursorIndexOfForumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_image");
          final int _cursorIndexOfForumCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_created_at");
          final int _cursorIndexOfForumUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_id");
          final int _cursorIndexOfForumUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_name");
          final int _cursorIndexOfForumUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_pseudo");
          final int _cursorIndexOfForumIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_is_approved");
          final int _cursorIndexOfForumApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_approved_at");
          // Presized to the row count so the list does not grow while filling. When no rows match,
          // the LiveData emits an empty list, never null.
          final List<Forum> _result = new ArrayList<Forum>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final Forum _item;
            final Long _tmpForumId;
            if (_cursor.isNull(_cursorIndexOfForumId)) {
              _tmpForumId = null;
            } else {
              _tmpForumId = _cursor.getLong(_cursorIndexOfForumId);
            }
            final String _tmpForumType;
            _tmpForumType = _cursor.getString(_cursorIndexOfForumType);
            final String _tmpForumTitle;
            _tmpForumTitle = _cursor.getString(_cursorIndexOfForumTitle);
            final String _tmpForumDescription;
            _tmpForumDescription = _cursor.getString(_cursorIndexOfForumDescription);
            final Integer _tmpForumCommentsCount;
            if (_cursor.isNull(_cursorIndexOfForumCommentsCount)) {
              _tmpForumCommentsCount = null;
            } else {
              _tmpForumCommentsCount = _cursor.getInt(_cursorIndexOfForumCommentsCount);
            }
            final String _tmpForumImage;
            _tmpForumImage = _cursor.getString(_cursorIndexOfForumImage);
            final long _tmpForumCreatedAt;
            _tmpForumCreatedAt = _cursor.getLong(_cursorIndexOfForumCreatedAt);
            final long _tmpForumUserId;
            _tmpForumUserId = _cursor.getLong(_cursorIndexOfForumUserId);
            final String _tmpForumUserName;
            _tmpForumUserName = _cursor.getString(_cursorIndexOfForumUserName);
            final String _tmpForumUserPseudo;
            _tmpForumUserPseudo = _cursor.getString(_cursorIndexOfForumUserPseudo);
            final Integer _tmpForumIsApproved;
            if (_cursor.isNull(_cursorIndexOfForumIsApproved)) {
              _tmpForumIsApproved = null;
            } else {
              _tmpForumIsApproved = _cursor.getInt(_cursorIndexOfForumIsApproved);
            }
            final Long _tmpForumApprovedAt;
            if (_cursor.isNull(_cursorIndexOfForumApprovedAt)) {
              _tmpForumApprovedAt = null;
            } else {
              _tmpForumApprovedAt = _cursor.getLong(_cursorIndexOfForumApprovedAt);
            }
            // Each row becomes a new Forum built in the same argument order as the single-row
            // query.
            _item = new Forum(_tmpForumId,_tmpForumType,_tmpForumTitle,_tmpForumDescription,_tmpForumCommentsCount,_tmpForumImage,_tmpForumCreatedAt,_tmpForumUserId,_tmpForumUserName,_tmpForumUserPseudo,_tmpForumIsApproved,_tmpForumApprovedAt);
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

  @Override
  public LiveData<List<Forum>> findOtherForums(final long userId) {
    // The != filter makes this the complement of findCurrentUserForums. For a given userId, each
    // row with a non-null forum_user_id lands in exactly one of the two lists; for example, with
    // userId 5, a row owned by 5 appears only there and a row owned by 7 only here. Ordering is
    // again by largest forum_created_at first.
    final String _sql = "SELECT `forums`.`forum_id` AS `forum_id`, `forums`.`forum_type` AS `forum_type`, `forums`.`forum_title` AS `forum_title`, `forums`.`forum_description` AS `forum_description`, `forums`.`forum_comments_count` AS `forum_comments_count`, `forums`.`forum_image` AS `forum_image`, `forums`.`forum_created_at` AS `forum_created_at`, `forums`.`forum_user_id` AS `forum_user_id`, `forums`.`forum_user_name` AS `forum_user_name`, `forums`.`forum_user_pseudo` AS `forum_user_pseudo`, `forums`.`forum_is_approved` AS `forum_is_approved`, `forums`.`forum_approved_at` AS `forum_approved_at` FROM forums WHERE forum_user_id != ? ORDER BY forum_created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"forums"}, false, new Callable<List<Forum>>() {
      @Override
      public List<Forum> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_id");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_type");
          final int _cursorIndexOfForumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_title");
          final int _cursorIndexOfForumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_description");
          final int _cursorIndexOfForumCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_comments_count");
          final int _cursorIndexOfForumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_image");
          final int _cursorIndexOfForumCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_created_at");
          final int _cursorIndexOfForumUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_id");
          final int _cursorIndexOfForumUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_name");
          final int _cursorIndexOfForumUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_user_pseudo");
          final int _cursorIndexOfForumIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_is_approved");
          final int _cursorIndexOfForumApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_approved_at");
          // An empty table or a table holding only this user's forums yields an empty list rather
          // than null.
          final List<Forum> _result = new ArrayList<Forum>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Forum _item;
            final Long _tmpForumId;
            if (_cursor.isNull(_cursorIndexOfForumId)) {
              _tmpForumId = null;
            } else {
              _tmpForumId = _cursor.getLong(_cursorIndexOfForumId);
            }
            final String _tmpForumType;
            _tmpForumType = _cursor.getString(_cursorIndexOfForumType);
            final String _tmpForumTitle;
            _tmpForumTitle = _cursor.getString(_cursorIndexOfForumTitle);
            final String _tmpForumDescription;
            _tmpForumDescription = _cursor.getString(_cursorIndexOfForumDescription);
            final Integer _tmpForumCommentsCount;
            if (_cursor.isNull(_cursorIndexOfForumCommentsCount)) {
              _tmpForumCommentsCount = null;
            } else {
              _tmpForumCommentsCount = _cursor.getInt(_cursorIndexOfForumCommentsCount);
            }
            final String _tmpForumImage;
            _tmpForumImage = _cursor.getString(_cursorIndexOfForumImage);
            final long _tmpForumCreatedAt;
            _tmpForumCreatedAt = _cursor.getLong(_cursorIndexOfForumCreatedAt);
            final long _tmpForumUserId;
            _tmpForumUserId = _cursor.getLong(_cursorIndexOfForumUserId);
            final String _tmpForumUserName;
            _tmpForumUserName = _cursor.getString(_cursorIndexOfForumUserName);
            final String _tmpForumUserPseudo;
            _tmpForumUserPseudo = _cursor.getString(_cursorIndexOfForumUserPseudo);
            final Integer _tmpForumIsApproved;
            if (_cursor.isNull(_cursorIndexOfForumIsApproved)) {
              _tmpForumIsApproved = null;
            } else {
              _tmpForumIsApproved = _cursor.getInt(_cursorIndexOfForumIsApproved);
            }
            final Long _tmpForumApprovedAt;
            if (_cursor.isNull(_cursorIndexOfForumApprovedAt)) {
              _tmpForumApprovedAt = null;
            } else {
              _tmpForumApprovedAt = _cursor.getLong(_cursorIndexOfForumApprovedAt);
            }
            _item = new Forum(_tmpForumId,_tmpForumType,_tmpForumTitle,_tmpForumDescription,_tmpForumCommentsCount,_tmpForumImage,_tmpForumCreatedAt,_tmpForumUserId,_tmpForumUserName,_tmpForumUserPseudo,_tmpForumIsApproved,_tmpForumApprovedAt);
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
