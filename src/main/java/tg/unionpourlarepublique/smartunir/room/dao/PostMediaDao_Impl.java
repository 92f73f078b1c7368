/*
 * Stores and reads PostMedia records in the post_media table through Room. insert writes one
 * record and deleteAll empties the table, each inside its own transaction that is opened, marked
 * successful and closed within the call. findOne binds the id once and hands a Callable to the
 * invalidation tracker, which runs it again whenever post_media changes, so observers get a fresh
 * PostMedia, or null when no row matches.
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

import java.util.concurrent.Callable;

import tg.unionpourlarepublique.smartunir.room.models.PostMedia;

@SuppressWarnings("unchecked")
public final class PostMediaDao_Impl implements PostMediaDao {
  /**
   * Room database that owns the connection, the transactions and the invalidation tracker used by
   * every method here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostMedia> __insertionAdapterOfPostMedia;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PostMediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostMedia = new EntityInsertionAdapter<PostMedia>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a write that breaks a uniqueness constraint deletes the old row and
        // writes the new one instead of aborting.
        return "INSERT OR REPLACE INTO `post_media` (`post_media_id`,`post_media_type`,`post_media_source`,`post_media_post_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostMedia value) {
        // Placeholders are 1-based and follow the column list above; each boxed field is checked
        // so a null binds SQL NULL instead of unboxing and throwing NullPointerException.
        if (value.getPostMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPostMediaId());
        }
        if (value.getPostMediaType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostMediaType());
        }
        if (value.getPostMediaSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostMediaSource());
        }
        if (value.getPostMediaPostId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPostMediaPostId());
        }
      }
    };
    // Compiled once and shared, so deleteAll must pair each acquire with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post_media";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PostMedia media) {
    // Fails fast when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostMedia.insert(media);
      // Without this mark, endTransaction rolls the insert back, so an exception from the adapter
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement goes back even
      // when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<PostMedia> findOne(final long postMediaId) {
    final String _sql = "SELECT `post_media`.`post_media_id` AS `post_media_id`, `post_media`.`post_media_type` AS `post_media_type`, `post_media`.`post_media_source` AS `post_media_source`, `post_media`.`post_media_post_id` AS `post_media_post_id` FROM post_media WHERE post_media_id = ?";
    // Pooled query sized for one argument; the same bound statement serves every re-run while the
    // LiveData lives and goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postMediaId);
    // The tracker watches only post_media; any write to that table queues another call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"post_media"}, false, new Callable<PostMedia>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public PostMedia call() throws Exception {
        // The cursor is read directly rather than copied, so it must be closed in the finally
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_media_id");
          final int _cursorIndexOfPostMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_media_type");
          final int _cursorIndexOfPostMediaSource = CursorUtil.getColumnIndexOrThrow(_cursor, "post_media_source");
          final int _cursorIndexOfPostMediaPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_media_post_id");
          final PostMedia _result;
          // Only the first row is mapped; for example, findOne(42) with no row 42 skips to the
          // else branch and emits null.
          if (_cursor.moveToFirst()) {
            _result = new PostMedia();
            final Long _tmpPostMediaId;
            if (_cursor.isNull(_cursorIndexOfPostMediaId)) {
              _tmpPostMediaId = null;
            } else {
              _tmpPostMediaId = _cursor.getLong(_cursorIndexOfPostMediaId);
            }
            _result.setPostMediaId(_tmpPostMediaId);
            final String _tmpPostMediaType;
            // Text columns take no isNull check, so a NULL value is passed on as whatever
            // getString returns for it.
            _tmpPostMediaType = _cursor.getString(_cursorIndexOfPostMediaType);
            _result.setPostMediaType(_tmpPostMediaType);
            final String _tmpPostMediaSource;
            _tmpPostMediaSource = _cursor.getString(_cursorIndexOfPostMediaSource);
            _result.setPostMediaSource(_tmpPostMediaSource);
            final Long _tmpPostMediaPostId;
            if (_cursor.isNull(_cursorIndexOfPostMediaPostId)) {
              _tmpPostMediaPostId = null;
            } else {
              _tmpPostMediaPostId = _cursor.getLong(_cursorIndexOfPostMediaPostId);
            }
            _result.setPostMediaPostId(_tmpPostMediaPostId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
