/*
 * Keeps comments on posts in the post_comments table through Room. It can upsert one comment and
 * return its row id, clear all comments or only one post's comments, and expose a post's comments
 * as a LiveData list. The constructor builds one insertion adapter and two shared delete
 * statements on the same database, and each write method acquires its statement, runs it inside a
 * transaction and releases it. The list read binds the post id once and registers a Callable with
 * the invalidation tracker, which reruns it whenever post_comments changes, so inserts and deletes
 * made through this DAO refresh observers.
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

import tg.unionpourlarepublique.smartunir.room.models.PostComment;

/**
 * All state is final and set once in the constructor; every call on this instance shares the three
 * statement holders.
 */
@SuppressWarnings("unchecked")
public final class PostCommentDao_Impl implements PostCommentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostComment> __insertionAdapterOfPostComment;

  /**
   * Delete with no parameters, which empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Delete with one placeholder for the post id, which is rebound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForPost;

  public PostCommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostComment = new EntityInsertionAdapter<PostComment>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders in this column order; bind fills them by index, so the two must
        // change together.
        return "INSERT OR REPLACE INTO `post_comments` (`post_comment_id`,`post_comment_content`,`post_comment_post_id`,`post_comment_created_at`,`post_comment_user_name`,`post_comment_user_pseudo`,`post_comment_user_image`,`post_comment_likes_count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Boxed getters are checked for null so they bind SQL NULL instead of throwing on unboxing.
      @Override
      public void bind(SupportSQLiteStatement stmt, PostComment value) {
        if (value.getPostCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPostCommentId());
        }
        if (value.getPostCommentContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostCommentContent());
        }
        if (value.getPostCommentPostId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPostCommentPostId());
        }
        // Created-at is bound without a null check, and the read side stores it as a primitive
        // long.
        stmt.bindLong(4, value.getPostCommentCreatedAt());
        if (value.getPostCommentUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostCommentUserName());
        }
        if (value.getPostCommentUserPseudo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPostCommentUserPseudo());
        }
        if (value.getPostCommentUserImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostCommentUserImage());
        }
        if (value.getPostCommentLikesCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPostCommentLikesCount());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post_comments";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post_comments WHERE post_comment_post_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id from insertAndReturnId before endTransaction commits; if the insert throws,
   * no id is returned and the transaction rolls back.
   */
  @Override
  public long insert(final PostComment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPostComment.insertAndReturnId(comment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Fails fast if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even when the delete throws.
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

  /**
   * Deletes only comments whose post id equals postID. For example, with comments on posts 4 and
   * 7, deleteAllForPost(4) leaves only the comments on post 7.
   */
  @Override
  public void deleteAllForPost(final long postID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForPost.acquire();
    int _argIndex = 1;
    // Index 1 is the single ? in the WHERE clause, bound before the transaction opens.
    _stmt.bindLong(_argIndex, postID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForPost.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PostComment>> findAllForPost(final long postID) {
    // Newest comment first: created-at values 100, 300, 200 for the post come back as 300, 200,
    // 100.
    final String _sql = "SELECT `post_comments`.`post_comment_id` AS `post_comment_id`, `post_comments`.`post_comment_content` AS `post_comment_content`, `post_comments`.`post_comment_post_id` AS `post_comment_post_id`, `post_comments`.`post_comment_created_at` AS `post_comment_created_at`, `post_comments`.`post_comment_user_name` AS `post_comment_user_name`, `post_comments`.`post_comment_user_pseudo` AS `post_comment_user_pseudo`, `post_comments`.`post_comment_user_image` AS `post_comment_user_image`, `post_comments`.`post_comment_likes_count` AS `post_comment_likes_count` FROM post_comments WHERE post_comment_post_id = ? ORDER BY post_comment_created_at DESC";
    // Pooled query with one argument slot; the Callable below owns it and reuses it on each rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postID);
    // Any write to post_comments, including comments on other posts, reruns the query and emits a
    // fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"post_comments"}, false, new Callable<List<PostComment>>() {
      @Override
      public List<PostComment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws instead of
          // being misread.
          final int _cursorIndexOfPostCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_id");
          final int _cursorIndexOfPostCommentContent = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_content");
          final int _cursorIndexOfPostCommentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_post_id");
          final int _cursorIndexOfPostCommentCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_created_at");
          final int _cursorIndexOfPostCommentUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_user_name");
          final int _cursorIndexOfPostCommentUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_user_pseudo");
          final int _cursorIndexOfPostCommentUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_user_image");
          final int _cursorIndexOfPostCommentLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comment_likes_count");
          // The list is presized from the row count, and a post with no comments yields an empty
          // list, not null.
          final List<PostComment> _result = new ArrayList<PostComment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostComment _item;
            _item = new PostComment();
            final Long _tmpPostCommentId;
            // The id is boxed, so a NULL column maps to null rather than 0.
            if (_cursor.isNull(_cursorIndexOfPostCommentId)) {
              _tmpPostCommentId = null;
            } else {
              _tmpPostCommentId = _cursor.getLong(_cursorIndexOfPostCommentId);
            }
            _item.setPostCommentId(_tmpPostCommentId);
            final String _tmpPostCommentContent;
            _tmpPostCommentContent = _cursor.getString(_cursorIndexOfPostCommentContent);
            _item.setPostCommentContent(_tmpPostCommentContent);
            final Integer _tmpPostCommentPostId;
            if (_cursor.isNull(_cursorIndexOfPostCommentPostId)) {
              _tmpPostCommentPostId = null;
            } else {
              _tmpPostCommentPostId = _cursor.getInt(_cursorIndexOfPostCommentPostId);
            }
            _item.setPostCommentPostId(_tmpPostCommentPostId);
            final long _tmpPostCommentCreatedAt;
            _tmpPostCommentCreatedAt = _cursor.getLong(_cursorIndexOfPostCommentCreatedAt);
            _item.setPostCommentCreatedAt(_tmpPostCommentCreatedAt);
            final String _tmpPostCommentUserName;
            _tmpPostCommentUserName = _cursor.getString(_cursorIndexOfPostCommentUserName);
            _item.setPostCommentUserName(_tmpPostCommentUserName);
            final String _tmpPostCommentUserPseudo;
            _tmpPostCommentUserPseudo = _cursor.getString(_cursorIndexOfPostCommentUserPseudo);
            _item.setPostCommentUserPseudo(_tmpPostCommentUserPseudo);
            final String _tmpPostCommentUserImage;
            _tmpPostCommentUserImage = _cursor.getString(_cursorIndexOfPostCommentUserImage);
            _item.setPostCommentUserImage(_tmpPostCommentUserImage);
            final Integer _tmpPostCommentLikesCount;
            // A NULL likes count stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfPostCommentLikesCount)) {
              _tmpPostCommentLikesCount = null;
            } else {
              _tmpPostCommentLikesCount = _cursor.getInt(_cursorIndexOfPostCommentLikesCount);
            }
            _item.setPostCommentLikesCount(_tmpPostCommentLikesCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping does not leave the cursor open.
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is garbage-collected, because the LiveData
      // reuses it for every rerun until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
