/*
 * Stores post links in the post_links table through Room and reads one back as LiveData. One
 * insertion adapter upserts a PostLink, and one shared statement clears the table; each runs in
 * its own transaction. findOne binds the link id into a pooled query and lets the invalidation
 * tracker rerun it on every change to post_links, emitting the mapped row or null.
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

import tg.unionpourlarepublique.smartunir.room.models.PostLink;

/**
 * All fields are final and set in the constructor; every call shares the adapter and the delete
 * statement.
 */
@SuppressWarnings("unchecked")
public final class PostLinkDao_Impl implements PostLinkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostLink> __insertionAdapterOfPostLink;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PostLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostLink = new EntityInsertionAdapter<PostLink>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders, which bind fills in exactly this column order.
        return "INSERT OR REPLACE INTO `post_links` (`post_link_id`,`post_link_title`,`post_link_host`,`post_link_image`,`post_link_post_id`) VALUES (?,?,?,?,?)";
      }

      // Every field is boxed and checked for null, so any of them can be stored as SQL NULL
      // instead of throwing on unboxing.
      @Override
      public void bind(SupportSQLiteStatement stmt, PostLink value) {
        if (value.getPostLinkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPostLinkId());
        }
        if (value.getPostLinkTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostLinkTitle());
        }
        if (value.getPostLinkHost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostLinkHost());
        }
        if (value.getPostLinkImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostLinkImage());
        }
        if (value.getPostLinkPostId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPostLinkPostId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post_links";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PostLink postLink) {
    // Fails fast if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, so endTransaction rolls back
    // instead of committing.
    try {
      __insertionAdapterOfPostLink.insert(postLink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement goes back to the pool in finally, after endTransaction, even if the delete
    // fails.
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
  public LiveData<PostLink> findOne(final long postLinkID) {
    // Looks up by post_link_id, not by the post id column.
    final String _sql = "SELECT `post_links`.`post_link_id` AS `post_link_id`, `post_links`.`post_link_title` AS `post_link_title`, `post_links`.`post_link_host` AS `post_link_host`, `post_links`.`post_link_image` AS `post_link_image`, `post_links`.`post_link_post_id` AS `post_link_post_id` FROM post_links WHERE post_link_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so every rerun looks up the same link.
    _statement.bindLong(_argIndex, postLinkID);
    // Reruns whenever post_links changes, even for other links, so observers may get repeated
    // emissions of the same row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"post_links"}, false, new Callable<PostLink>() {
      @Override
      public PostLink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing column makes getColumnIndexOrThrow throw rather than map the wrong data.
          final int _cursorIndexOfPostLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_id");
          final int _cursorIndexOfPostLinkTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_title");
          final int _cursorIndexOfPostLinkHost = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_host");
          final int _cursorIndexOfPostLinkImage = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_image");
          final int _cursorIndexOfPostLinkPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_post_id");
          final PostLink _result;
          // If no row matches, moveToFirst returns false and the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new PostLink();
            final Long _tmpPostLinkId;
            if (_cursor.isNull(_cursorIndexOfPostLinkId)) {
              _tmpPostLinkId = null;
            } else {
              _tmpPostLinkId = _cursor.getLong(_cursorIndexOfPostLinkId);
            }
            _result.setPostLinkId(_tmpPostLinkId);
            final String _tmpPostLinkTitle;
            _tmpPostLinkTitle = _cursor.getString(_cursorIndexOfPostLinkTitle);
            _result.setPostLinkTitle(_tmpPostLinkTitle);
            final String _tmpPostLinkHost;
            _tmpPostLinkHost = _cursor.getString(_cursorIndexOfPostLinkHost);
            _result.setPostLinkHost(_tmpPostLinkHost);
            final String _tmpPostLinkImage;
            _tmpPostLinkImage = _cursor.getString(_cursorIndexOfPostLinkImage);
            _result.setPostLinkImage(_tmpPostLinkImage);
            final Long _tmpPostLinkPostId;
            // The post id is a boxed Long, so a NULL column stays null.
            if (_cursor.isNull(_cursorIndexOfPostLinkPostId)) {
              _tmpPostLinkPostId = null;
            } else {
              _tmpPostLinkPostId = _cursor.getLong(_cursorIndexOfPostLinkPostId);
            }
            _result.setPostLinkPostId(_tmpPostLinkPostId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is garbage-collected, since every rerun reuses
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
