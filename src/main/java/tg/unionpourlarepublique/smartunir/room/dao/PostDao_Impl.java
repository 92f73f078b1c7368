/*
 * Stores and reads posts in a Room database: posts are written one at a time with
 * insert-or-replace, wiped with a single delete, probed by id, and read back either as a paged,
 * newest-first list or as one observed entry. Both read paths follow the same shape. The post
 * columns are scanned once to gather organization ids and post ids, the cursor is rewound, and
 * three private batch loaders fill lookup maps from the organizations, post_media and post_links
 * tables. A second scan then pairs each post with its looked-up rows in a PostData. Every method
 * works through the one RoomDatabase passed to the constructor, and both reads are redone when any
 * of the four tables changes.
 */
package tg.unionpourlarepublique.smartunir.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tg.unionpourlarepublique.smartunir.room.models.Organization;
import tg.unionpourlarepublique.smartunir.room.models.Post;
import tg.unionpourlarepublique.smartunir.room.models.PostData;
import tg.unionpourlarepublique.smartunir.room.models.PostLink;
import tg.unionpourlarepublique.smartunir.room.models.PostMedia;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDao_Impl implements PostDao {
  // Shared by every query and transaction in this class, and by the insertion adapter and shared
  // delete statement built over it in the constructor.
  private final RoomDatabase __db;

  // Writes one Post row; because its SQL is INSERT OR REPLACE, a Post whose key already exists
  // replaces the stored row instead of failing with a constraint error.
  private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  // One reusable DELETE statement; each caller acquires it and must release it afterwards so later
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Both helpers are created once here, so every later insert and deleteAll call reuses the same
  // objects instead of building new ones.
  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `posts` (`post_id`,`post_title`,`post_type`,`post_preview`,`post_description`,`post_likes_count`,`post_comments_count`,`post_shares_count`,`post_organization_id`,`post_is_liked`,`post_published_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds by position in the column list above, from 1 for post_id to 11 for
      // post_published_at. Object fields that may be null bind SQL NULL, while the three counts,
      // the organization id and the publish time are bound with no null check.
      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPostId());
        }
        if (value.getPostTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostTitle());
        }
        if (value.getPostType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostType());
        }
        if (value.getPostPreview() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostPreview());
        }
        if (value.getPostDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostDescription());
        }
        stmt.bindLong(6, value.getPostLikesCount());
        stmt.bindLong(7, value.getPostCommentsCount());
        stmt.bindLong(8, value.getPostSharesCount());
        stmt.bindLong(9, value.getPostOrganizationId());
        final Integer _tmp;
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL.
        // Both read paths undo this, treating any non-zero value as true.
        _tmp = value.getPostIsLiked() == null ? null : (value.getPostIsLiked() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        // The publish time is stored as a plain number; the paged feed sorts on this column,
        // newest first.
        stmt.bindLong(11, value.getPostPublishedAt());
      }
    };
    // The statement has no parameters, so the same compiled text serves every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM posts";
        return query;
      }
    };
  }

  // Runs the single insert inside a transaction and returns the row id the insert reports. With
  // REPLACE, SQLite removes a conflicting row before inserting, so the id refers to the newly
  // written row.
  @Override
  public Long insert(final Post post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the Post through bind() above and executes the INSERT OR REPLACE.
      final Long _result = __insertionAdapterOfPost.insertAndReturnId(post);
      // Reached only once the insert has returned. An exception skips this line, so endTransaction
      // in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of posts in one statement; the SQL names only the posts table.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction. This way the shared
    // statement goes back for reuse only once the delete has committed or rolled back.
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

  // Returns the stored post_id when a row with that id exists and null when none does, so callers
  // test the result for null rather than getting a boolean.
  @Override
  public Long exist(final Long id) {
    final String _sql = "SELECT posts.post_id from posts WHERE post_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since post_id = NULL is never true in SQL, that case always ends with
    // no row and a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // moveToFirst is false for an empty result, which is the not-found case; only the first
      // column of the first row is read.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both given back in finally, even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a paging factory rather than data. Each create() builds a fresh limit/offset source
  // over the same newest-first query, and each page runs that query with LIMIT and OFFSET, then
  // maps its rows through convertRows.
  @Override
  public DataSource.Factory<Integer, PostData> findRecentPostData() {
    final String _sql = "SELECT `posts`.`post_id` AS `post_id`, `posts`.`post_title` AS `post_title`, `posts`.`post_type` AS `post_type`, `posts`.`post_preview` AS `post_preview`, `posts`.`post_description` AS `post_description`, `posts`.`post_likes_count` AS `post_likes_count`, `posts`.`post_comments_count` AS `post_comments_count`, `posts`.`post_shares_count` AS `post_shares_count`, `posts`.`post_organization_id` AS `post_organization_id`, `posts`.`post_is_liked` AS `post_is_liked`, `posts`.`post_published_at` AS `post_published_at` from posts ORDER BY post_published_at DESC";
    // Acquired once with no arguments and reused by every source this factory creates.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, PostData>() {
      @Override
      public LimitOffsetDataSource<PostData> create() {
        // The four table names make a source invalid whenever any of them changes, so a changed
        // like count or a new media row leads the pager to create a fresh source. The true
        // argument makes each page load run inside a transaction.
        return new LimitOffsetDataSource<PostData>(__db, statement, true, "organizations","post_media","post_links","posts") {
          @Override
          protected List<PostData> convertRows(Cursor cursor) {
            // These lookups throw if a post column is missing, unlike the relation loaders below,
            // which tolerate missing columns.
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(cursor, "post_id");
            final int _cursorIndexOfPostTitle = CursorUtil.getColumnIndexOrThrow(cursor, "post_title");
            final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(cursor, "post_type");
            final int _cursorIndexOfPostPreview = CursorUtil.getColumnIndexOrThrow(cursor, "post_preview");
            final int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(cursor, "post_description");
            final int _cursorIndexOfPostLikesCount = CursorUtil.getColumnIndexOrThrow(cursor, "post_likes_count");
            final int _cursorIndexOfPostCommentsCount = CursorUtil.getColumnIndexOrThrow(cursor, "post_comments_count");
            final int _cursorIndexOfPostSharesCount = CursorUtil.getColumnIndexOrThrow(cursor, "post_shares_count");
            final int _cursorIndexOfPostOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "post_organization_id");
            final int _cursorIndexOfPostIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "post_is_liked");
            final int _cursorIndexOfPostPublishedAt = CursorUtil.getColumnIndexOrThrow(cursor, "post_published_at");
            // Maps from key to related object. Keys are added now with null values and filled in
            // by the loaders below; media and links are keyed by post id, organizations by
            // organization id.
            final LongSparseArray<Organization> _collectionOrganizations = new LongSparseArray<Organization>();
            final LongSparseArray<PostMedia> _collectionPostMedia = new LongSparseArray<PostMedia>();
            final LongSparseArray<PostLink> _collectionPostLinks = new LongSparseArray<PostLink>();
            // The first pass only gathers keys, and repeated ids collapse into one map entry. For
            // example, ten posts from one organization add a single organization key.
            while (cursor.moveToNext()) {
              if (!cursor.isNull(_cursorIndexOfPostOrganizationId)) {
                final long _tmpKey;
                _tmpKey = cursor.getLong(_cursorIndexOfPostOrganizationId);
                _collectionOrganizations.put(_tmpKey, null);
              }
              // The post id goes into both the media map and the link map, since each loader fills
              // its own map.
              if (!cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_1;
                _tmpKey_1 = cursor.getLong(_cursorIndexOfPostId);
                _collectionPostMedia.put(_tmpKey_1, null);
              }
              if (!cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_2;
                _tmpKey_2 = cursor.getLong(_cursorIndexOfPostId);
                _collectionPostLinks.put(_tmpKey_2, null);
              }
            }
            // Rewinds to before the first row so that the second loop's moveToNext starts at row
            // zero; without this the second pass would see no rows.
            cursor.moveToPosition(-1);
            // The three loaders must finish before the second pass, because that pass reads their
            // results out of the maps.
            __fetchRelationshiporganizationsAstgUnionpourlarepubliqueSmartunirRoomModelsOrganization(_collectionOrganizations);
            __fetchRelationshippostMediaAstgUnionpourlarepubliqueSmartunirRoomModelsPostMedia(_collectionPostMedia);
            __fetchRelationshippostLinksAstgUnionpourlarepubliqueSmartunirRoomModelsPostLink(_collectionPostLinks);
            // Sized to the page's row count, because each row yields exactly one PostData, even
            // when its post columns are all NULL.
            final List<PostData> _result = new ArrayList<PostData>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Post _item_1;
              // A Post is left null only when all eleven of its columns are NULL. A row with any
              // non-null column gets a Post whose other fields take whatever the cursor holds.
              final boolean _isPostNull = cursor.isNull(_cursorIndexOfPostId) && cursor.isNull(_cursorIndexOfPostTitle) && cursor.isNull(_cursorIndexOfPostType) && cursor.isNull(_cursorIndexOfPostPreview) && cursor.isNull(_cursorIndexOfPostDescription) && cursor.isNull(_cursorIndexOfPostLikesCount) && cursor.isNull(_cursorIndexOfPostCommentsCount) && cursor.isNull(_cursorIndexOfPostSharesCount) && cursor.isNull(_cursorIndexOfPostOrganizationId) && cursor.isNull(_cursorIndexOfPostIsLiked) && cursor.isNull(_cursorIndexOfPostPublishedAt);
              if (_isPostNull) {
                _item_1 = null;
              } else {
                _item_1 = new Post();
                final Long _tmpPostId;
                if (cursor.isNull(_cursorIndexOfPostId)) {
                  _tmpPostId = null;
                } else {
                  _tmpPostId = cursor.getLong(_cursorIndexOfPostId);
                }
                _item_1.setPostId(_tmpPostId);
                final String _tmpPostTitle;
                _tmpPostTitle = cursor.getString(_cursorIndexOfPostTitle);
                _item_1.setPostTitle(_tmpPostTitle);
                final String _tmpPostType;
                _tmpPostType = cursor.getString(_cursorIndexOfPostType);
                _item_1.setPostType(_tmpPostType);
                final String _tmpPostPreview;
                _tmpPostPreview = cursor.getString(_cursorIndexOfPostPreview);
                _item_1.setPostPreview(_tmpPostPreview);
                final String _tmpPostDescription;
                _tmpPostDescription = cursor.getString(_cursorIndexOfPostDescription);
                _item_1.setPostDescription(_tmpPostDescription);
                final int _tmpPostLikesCount;
                _tmpPostLikesCount = cursor.getInt(_cursorIndexOfPostLikesCount);
                _item_1.setPostLikesCount(_tmpPostLikesCount);
                final int _tmpPostCommentsCount;
                _tmpPostCommentsCount = cursor.getInt(_cursorIndexOfPostCommentsCount);
                _item_1.setPostCommentsCount(_tmpPostCommentsCount);
                final int _tmpPostSharesCount;
                _tmpPostSharesCount = cursor.getInt(_cursorIndexOfPostSharesCount);
                _item_1.setPostSharesCount(_tmpPostSharesCount);
                final int _tmpPostOrganizationId;
                _tmpPostOrganizationId = cursor.getInt(_cursorIndexOfPostOrganizationId);
                _item_1.setPostOrganizationId(_tmpPostOrganizationId);
                final Boolean _tmpPostIsLiked;
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfPostIsLiked)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = cursor.getInt(_cursorIndexOfPostIsLiked);
                }
                // Reverses the stored mapping: NULL stays null, 0 becomes false, and any other
                // number, such as 1 or 2, becomes true.
                _tmpPostIsLiked = _tmp_1 == null ? null : _tmp_1 != 0;
                _item_1.setPostIsLiked(_tmpPostIsLiked);
                final long _tmpPostPublishedAt;
                _tmpPostPublishedAt = cursor.getLong(_cursorIndexOfPostPublishedAt);
                _item_1.setPostPublishedAt(_tmpPostPublishedAt);
              }
              // The organization comes from the preloaded map. A NULL organization id gives null,
              // and so does a key for which the loader found no row.
              final Organization _tmpOrganization_1;
              if (!cursor.isNull(_cursorIndexOfPostOrganizationId)) {
                final long _tmpKey_3;
                _tmpKey_3 = cursor.getLong(_cursorIndexOfPostOrganizationId);
                _tmpOrganization_1 = _collectionOrganizations.get(_tmpKey_3);
              } else {
                _tmpOrganization_1 = null;
              }
              // Media and link are looked up by post id. Each map holds one object per post, so
              // when several post_media rows share a post id, the one the loader read last is
              // returned.
              final PostMedia _tmpPostMedia_1;
              if (!cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_4;
                _tmpKey_4 = cursor.getLong(_cursorIndexOfPostId);
                _tmpPostMedia_1 = _collectionPostMedia.get(_tmpKey_4);
              } else {
                _tmpPostMedia_1 = null;
              }
              final PostLink _tmpPostLink_1;
              if (!cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_5;
                _tmpKey_5 = cursor.getLong(_cursorIndexOfPostId);
                _tmpPostLink_1 = _collectionPostLinks.get(_tmpKey_5);
              } else {
                _tmpPostLink_1 = null;
              }
              // Wraps the post and its three related objects; any of the four may be null.
              final PostData _item = new PostData();
              _item.setPost(_item_1);
              _item.setOrganization(_tmpOrganization_1);
              _item.setPostMedia(_tmpPostMedia_1);
              _item.setPostLink(_tmpPostLink_1);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Returns an observable single PostData for one id. Room runs the callable on its query executor
  // while the LiveData is observed, and runs it again each time one of the four tables changes; it
  // publishes null when no post has that id.
  @Override
  public LiveData<PostData> findOneByPostData(final Long id) {
    final String _sql = "SELECT `posts`.`post_id` AS `post_id`, `posts`.`post_title` AS `post_title`, `posts`.`post_type` AS `post_type`, `posts`.`post_preview` AS `post_preview`, `posts`.`post_description` AS `post_description`, `posts`.`post_likes_count` AS `post_likes_count`, `posts`.`post_comments_count` AS `post_comments_count`, `posts`.`post_shares_count` AS `post_shares_count`, `posts`.`post_organization_id` AS `post_organization_id`, `posts`.`post_is_liked` AS `post_is_liked`, `posts`.`post_published_at` AS `post_published_at` from posts WHERE post_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in exist(), a null id binds NULL, which matches no row, so the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The table array decides which changes trigger a new run; true marks the computation as
    // transactional, matching the begin/end pair inside call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"organizations","post_media","post_links","posts"}, true, new Callable<PostData>() {
      @Override
      public PostData call() throws Exception {
        // Reading posts and the three related tables inside one transaction keeps them consistent
        // between the main query and the loaders' follow-up queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
            final int _cursorIndexOfPostTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "post_title");
            final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
            final int _cursorIndexOfPostPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "post_preview");
            final int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "post_description");
            final int _cursorIndexOfPostLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_likes_count");
            final int _cursorIndexOfPostCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_comments_count");
            final int _cursorIndexOfPostSharesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_shares_count");
            final int _cursorIndexOfPostOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_organization_id");
            final int _cursorIndexOfPostIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "post_is_liked");
            final int _cursorIndexOfPostPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "post_published_at");
            final LongSparseArray<Organization> _collectionOrganizations = new LongSparseArray<Organization>();
            final LongSparseArray<PostMedia> _collectionPostMedia = new LongSparseArray<PostMedia>();
            final LongSparseArray<PostLink> _collectionPostLinks = new LongSparseArray<PostLink>();
            // Same key-collection pass as in convertRows: one organization key and one post key
            // per distinct value.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPostOrganizationId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfPostOrganizationId);
                _collectionOrganizations.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPostId);
                _collectionPostMedia.put(_tmpKey_1, null);
              }
              if (!_cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfPostId);
                _collectionPostLinks.put(_tmpKey_2, null);
              }
            }
            // Rewinds before the loaders, as in the paged read; moveToFirst below then repositions
            // the cursor on the first row.
            _cursor.moveToPosition(-1);
            __fetchRelationshiporganizationsAstgUnionpourlarepubliqueSmartunirRoomModelsOrganization(_collectionOrganizations);
            __fetchRelationshippostMediaAstgUnionpourlarepubliqueSmartunirRoomModelsPostMedia(_collectionPostMedia);
            __fetchRelationshippostLinksAstgUnionpourlarepubliqueSmartunirRoomModelsPostLink(_collectionPostLinks);
            final PostData _result;
            // Only the first matching row becomes the result. An empty cursor gives null, which
            // the LiveData then emits.
            if(_cursor.moveToFirst()) {
              final Post _item;
              // Same all-columns-NULL test as in the paged read.
              final boolean _isPostNull = _cursor.isNull(_cursorIndexOfPostId) && _cursor.isNull(_cursorIndexOfPostTitle) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfPostPreview) && _cursor.isNull(_cursorIndexOfPostDescription) && _cursor.isNull(_cursorIndexOfPostLikesCount) && _cursor.isNull(_cursorIndexOfPostCommentsCount) && _cursor.isNull(_cursorIndexOfPostSharesCount) && _cursor.isNull(_cursorIndexOfPostOrganizationId) && _cursor.isNull(_cursorIndexOfPostIsLiked) && _cursor.isNull(_cursorIndexOfPostPublishedAt);
              if (_isPostNull) {
                _item = null;
              } else {
                _item = new Post();
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                  _tmpPostId = null;
                } else {
                  _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                _item.setPostId(_tmpPostId);
                final String _tmpPostTitle;
                _tmpPostTitle = _cursor.getString(_cursorIndexOfPostTitle);
                _item.setPostTitle(_tmpPostTitle);
                final String _tmpPostType;
                _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                _item.setPostType(_tmpPostType);
                final String _tmpPostPreview;
                _tmpPostPreview = _cursor.getString(_cursorIndexOfPostPreview);
                _item.setPostPreview(_tmpPostPreview);
                final String _tmpPostDescription;
                _tmpPostDescription = _cursor.getString(_cursorIndexOfPostDescription);
                _item.setPostDescription(_tmpPostDescription);
                final int _tmpPostLikesCount;
                _tmpPostLikesCount = _cursor.getInt(_cursorIndexOfPostLikesCount);
                _item.setPostLikesCount(_tmpPostLikesCount);
                final int _tmpPostCommentsCount;
                _tmpPostCommentsCount = _cursor.getInt(_cursorIndexOfPostCommentsCount);
                _item.setPostCommentsCount(_tmpPostCommentsCount);
                final int _tmpPostSharesCount;
                _tmpPostSharesCount = _cursor.getInt(_cursorIndexOfPostSharesCount);
                _item.setPostSharesCount(_tmpPostSharesCount);
                final int _tmpPostOrganizationId;
                _tmpPostOrganizationId = _cursor.getInt(_cursorIndexOfPostOrganizationId);
                _item.setPostOrganizationId(_tmpPostOrganizationId);
                final Boolean _tmpPostIsLiked;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPostIsLiked)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfPostIsLiked);
                }
                _tmpPostIsLiked = _tmp == null ? null : _tmp != 0;
                _item.setPostIsLiked(_tmpPostIsLiked);
                final long _tmpPostPublishedAt;
                _tmpPostPublishedAt = _cursor.getLong(_cursorIndexOfPostPublishedAt);
                _item.setPostPublishedAt(_tmpPostPublishedAt);
              }
              // Relation lookups work as in convertRows: a missing key or a NULL id gives null.
              final Organization _tmpOrganization;
              if (!_cursor.isNull(_cursorIndexOfPostOrganizationId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfPostOrganizationId);
                _tmpOrganization = _collectionOrganizations.get(_tmpKey_3);
              } else {
                _tmpOrganization = null;
              }
              final PostMedia _tmpPostMedia;
              if (!_cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfPostId);
                _tmpPostMedia = _collectionPostMedia.get(_tmpKey_4);
              } else {
                _tmpPostMedia = null;
              }
              final PostLink _tmpPostLink;
              if (!_cursor.isNull(_cursorIndexOfPostId)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfPostId);
                _tmpPostLink = _collectionPostLinks.get(_tmpKey_5);
              } else {
                _tmpPostLink = null;
              }
              _result = new PostData();
              _result.setPost(_item);
              _result.setOrganization(_tmpOrganization);
              _result.setPostMedia(_tmpPostMedia);
              _result.setPostLink(_tmpPostLink);
            } else {
              _result = null;
            }
            // Marked successful only after the result is fully built; a thrown exception leaves
            // endTransaction to roll back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is shared by every run of call(), so it is released only when this
      // callable is finalized by the garbage collector, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each key of _map with the organization whose organization_id equals it, and leaves null
  // for keys with no matching row. It changes the caller's map in place instead of returning a new
  // one.
  private void __fetchRelationshiporganizationsAstgUnionpourlarepubliqueSmartunirRoomModelsOrganization(
      final LongSparseArray<Organization> _map) {
    // No keys means no query is run and the map stays as it is.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement, so larger key sets are split into
    // chunks no bigger than that cap. For example, with a cap of 999, 2,500 keys go in batches of
    // 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<Organization> _tmpInnerMap = new LongSparseArray<Organization>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies keys in the map's ascending key order, each with a null placeholder.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is loaded by a recursive call, which takes the single-query path because
        // the chunk is not above the cap. Its filled values are then copied back over the same
        // keys in _map.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiporganizationsAstgUnionpourlarepubliqueSmartunirRoomModelsOrganization(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Organization>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the final partial chunk; this is skipped when the key count is an exact multiple of
      // the cap.
      if (_tmpIndex > 0) {
        __fetchRelationshiporganizationsAstgUnionpourlarepubliqueSmartunirRoomModelsOrganization(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns here so the oversized map is not also sent as one query.
      return;
    }
    // Builds one IN list with a ? per key, so the statement's argument count equals the key count.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `organization_id`,`organization_name`,`organization_description`,`organization_pseudo`,`organization_image`,`organization_followers_count`,`organization_created_at` FROM `organizations` WHERE `organization_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys from index 1 upward in key order, matching the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is absent, the method returns and every entry stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "organization_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing, so each field below is
      // set only when its column exists.
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndex(_cursor, "organization_id");
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndex(_cursor, "organization_name");
      final int _cursorIndexOfOrganizationDescription = CursorUtil.getColumnIndex(_cursor, "organization_description");
      final int _cursorIndexOfOrganizationPseudo = CursorUtil.getColumnIndex(_cursor, "organization_pseudo");
      final int _cursorIndexOfOrganizationImage = CursorUtil.getColumnIndex(_cursor, "organization_image");
      final int _cursorIndexOfOrganizationFollowingsCount = CursorUtil.getColumnIndex(_cursor, "organization_followers_count");
      final int _cursorIndexOfOrganizationCreatedAt = CursorUtil.getColumnIndex(_cursor, "organization_created_at");
      // Result rows may come back in any order; each is placed by its key, not by its position.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys already in the map are filled; the loader never adds new keys.
          if (_map.containsKey(_tmpKey)) {
            final Organization _item_1;
            _item_1 = new Organization();
            if (_cursorIndexOfOrganizationId != -1) {
              final Long _tmpOrganizationId;
              if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
              }
              _item_1.setOrganizationId(_tmpOrganizationId);
            }
            if (_cursorIndexOfOrganizationName != -1) {
              final String _tmpOrganizationName;
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
              _item_1.setOrganizationName(_tmpOrganizationName);
            }
            if (_cursorIndexOfOrganizationDescription != -1) {
              final String _tmpOrganizationDescription;
              _tmpOrganizationDescription = _cursor.getString(_cursorIndexOfOrganizationDescription);
              _item_1.setOrganizationDescription(_tmpOrganizationDescription);
            }
            if (_cursorIndexOfOrganizationPseudo != -1) {
              final String _tmpOrganizationPseudo;
              _tmpOrganizationPseudo = _cursor.getString(_cursorIndexOfOrganizationPseudo);
              _item_1.setOrganizationPseudo(_tmpOrganizationPseudo);
            }
            if (_cursorIndexOfOrganizationImage != -1) {
              final String _tmpOrganizationImage;
              _tmpOrganizationImage = _cursor.getString(_cursorIndexOfOrganizationImage);
              _item_1.setOrganizationImage(_tmpOrganizationImage);
            }
            // The followers count is nullable, so a NULL column gives a null Integer, not zero.
            if (_cursorIndexOfOrganizationFollowingsCount != -1) {
              final Integer _tmpOrganizationFollowingsCount;
              if (_cursor.isNull(_cursorIndexOfOrganizationFollowingsCount)) {
                _tmpOrganizationFollowingsCount = null;
              } else {
                _tmpOrganizationFollowingsCount = _cursor.getInt(_cursorIndexOfOrganizationFollowingsCount);
              }
              _item_1.setOrganizationFollowingsCount(_tmpOrganizationFollowingsCount);
            }
            if (_cursorIndexOfOrganizationCreatedAt != -1) {
              final long _tmpOrganizationCreatedAt;
              _tmpOrganizationCreatedAt = _cursor.getLong(_cursorIndexOfOrganizationCreatedAt);
              _item_1.setOrganizationCreatedAt(_tmpOrganizationCreatedAt);
            }
            // Replaces the null placeholder for this organization id.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Uses the same batching and in-place fill as the organization loader, but keyed by
  // post_media_post_id. Each post id gets one PostMedia, and when several media rows share a post
  // id, each later row overwrites the earlier one.
  private void __fetchRelationshippostMediaAstgUnionpourlarepubliqueSmartunirRoomModelsPostMedia(
      final LongSparseArray<PostMedia> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks key sets above the parameter cap exactly as the organization loader does, returning
    // after the last chunk.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<PostMedia> _tmpInnerMap = new LongSparseArray<PostMedia>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippostMediaAstgUnionpourlarepubliqueSmartunirRoomModelsPostMedia(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PostMedia>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshippostMediaAstgUnionpourlarepubliqueSmartunirRoomModelsPostMedia(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `post_media_id`,`post_media_type`,`post_media_source`,`post_media_post_id` FROM `post_media` WHERE `post_media_post_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Rows are matched to keys through the owning post id column, not through post_media_id; if
      // that column is absent, every entry stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "post_media_post_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPostMediaId = CursorUtil.getColumnIndex(_cursor, "post_media_id");
      final int _cursorIndexOfPostMediaType = CursorUtil.getColumnIndex(_cursor, "post_media_type");
      final int _cursorIndexOfPostMediaSource = CursorUtil.getColumnIndex(_cursor, "post_media_source");
      final int _cursorIndexOfPostMediaPostId = CursorUtil.getColumnIndex(_cursor, "post_media_post_id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested post ids are filled.
          if (_map.containsKey(_tmpKey)) {
            final PostMedia _item_1;
            _item_1 = new PostMedia();
            // Both ids are read as nullable Longs, so NULL columns come through as null.
            if (_cursorIndexOfPostMediaId != -1) {
              final Long _tmpPostMediaId;
              if (_cursor.isNull(_cursorIndexOfPostMediaId)) {
                _tmpPostMediaId = null;
              } else {
                _tmpPostMediaId = _cursor.getLong(_cursorIndexOfPostMediaId);
              }
              _item_1.setPostMediaId(_tmpPostMediaId);
            }
            if (_cursorIndexOfPostMediaType != -1) {
              final String _tmpPostMediaType;
              _tmpPostMediaType = _cursor.getString(_cursorIndexOfPostMediaType);
              _item_1.setPostMediaType(_tmpPostMediaType);
            }
            if (_cursorIndexOfPostMediaSource != -1) {
              final String _tmpPostMediaSource;
              _tmpPostMediaSource = _cursor.getString(_cursorIndexOfPostMediaSource);
              _item_1.setPostMediaSource(_tmpPostMediaSource);
            }
            if (_cursorIndexOfPostMediaPostId != -1) {
              final Long _tmpPostMediaPostId;
              if (_cursor.isNull(_cursorIndexOfPostMediaPostId)) {
                _tmpPostMediaPostId = null;
              } else {
                _tmpPostMediaPostId = _cursor.getLong(_cursorIndexOfPostMediaPostId);
              }
              _item_1.setPostMediaPostId(_tmpPostMediaPostId);
            }
            // put replaces any media already stored for this post id.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads post_links rows keyed by post_link_post_id, one PostLink per post id, with later rows
  // overwriting earlier ones. It uses the same chunking and in-place fill as the other two
  // loaders.
  private void __fetchRelationshippostLinksAstgUnionpourlarepubliqueSmartunirRoomModelsPostLink(
      final LongSparseArray<PostLink> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks key sets above the parameter cap exactly as the other loaders do.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<PostLink> _tmpInnerMap = new LongSparseArray<PostLink>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippostLinksAstgUnionpourlarepubliqueSmartunirRoomModelsPostLink(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PostLink>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshippostLinksAstgUnionpourlarepubliqueSmartunirRoomModelsPostLink(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `post_link_id`,`post_link_title`,`post_link_host`,`post_link_image`,`post_link_post_id` FROM `post_links` WHERE `post_link_post_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the owning post id column is missing, nothing is filled and all links stay null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "post_link_post_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPostLinkId = CursorUtil.getColumnIndex(_cursor, "post_link_id");
      final int _cursorIndexOfPostLinkTitle = CursorUtil.getColumnIndex(_cursor, "post_link_title");
      final int _cursorIndexOfPostLinkHost = CursorUtil.getColumnIndex(_cursor, "post_link_host");
      final int _cursorIndexOfPostLinkImage = CursorUtil.getColumnIndex(_cursor, "post_link_image");
      final int _cursorIndexOfPostLinkPostId = CursorUtil.getColumnIndex(_cursor, "post_link_post_id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows for post ids that were not requested are ignored.
          if (_map.containsKey(_tmpKey)) {
            final PostLink _item_1;
            _item_1 = new PostLink();
            if (_cursorIndexOfPostLinkId != -1) {
              final Long _tmpPostLinkId;
              if (_cursor.isNull(_cursorIndexOfPostLinkId)) {
                _tmpPostLinkId = null;
              } else {
                _tmpPostLinkId = _cursor.getLong(_cursorIndexOfPostLinkId);
              }
              _item_1.setPostLinkId(_tmpPostLinkId);
            }
            if (_cursorIndexOfPostLinkTitle != -1) {
              final String _tmpPostLinkTitle;
              _tmpPostLinkTitle = _cursor.getString(_cursorIndexOfPostLinkTitle);
              _item_1.setPostLinkTitle(_tmpPostLinkTitle);
            }
            if (_cursorIndexOfPostLinkHost != -1) {
              final String _tmpPostLinkHost;
              _tmpPostLinkHost = _cursor.getString(_cursorIndexOfPostLinkHost);
              _item_1.setPostLinkHost(_tmpPostLinkHost);
            }
            if (_cursorIndexOfPostLinkImage != -1) {
              final String _tmpPostLinkImage;
              _tmpPostLinkImage = _cursor.getString(_cursorIndexOfPostLinkImage);
              _item_1.setPostLinkImage(_tmpPostLinkImage);
            }
            if (_cursorIndexOfPostLinkPostId != -1) {
              final Long _tmpPostLinkPostId;
              if (_cursor.isNull(_cursorIndexOfPostLinkPostId)) {
                _tmpPostLinkPostId = null;
              } else {
                _tmpPostLinkPostId = _cursor.getLong(_cursorIndexOfPostLinkPostId);
              }
              _item_1.setPostLinkPostId(_tmpPostLinkPostId);
            }
            // The last link row read for a post id is the one kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
