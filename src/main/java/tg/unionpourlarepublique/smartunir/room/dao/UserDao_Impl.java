/*
 * Implements UserDao on a Room database, storing User rows in the users table and reading them
 * back as plain objects. Writes run on the calling thread inside a database transaction: insert
 * uses insert-or-replace, and deleteAll clears the table. The three reads return LiveData built by
 * the invalidation tracker, so each query runs again whenever a table it names changes, and the
 * rows are mapped to User (and Prefecture) by column alias. The insertion adapter and the delete
 * statement are built once in the constructor and shared by every call. Each read's query object
 * lives as long as its LiveData's callable.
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
import tg.unionpourlarepublique.smartunir.room.models.User;
import tg.unionpourlarepublique.smartunir.room.models.UserWithPrefecture;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database that every statement here runs against. The adapter and the shared delete statement
  // are tied to it in the constructor, so one instance of this class serves exactly one database.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the bind logic that copies one User into the 17
  // placeholders. It is reused for every insert call, so the statement is not rebuilt per row.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Reusable DELETE statement for deleteAll. Callers must pair acquire with release so the
  // underlying compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only describes the two write statements; no query is run here. The anonymous subclasses
  // capture __db, which must be the same database whose transactions insert and deleteAll open.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column list order defines placeholder positions 1 to 17, and bind must use the same
        // positions. On a uniqueness conflict, OR REPLACE removes the existing row and inserts the
        // new one instead of failing, so inserting a User whose key already exists overwrites it.
        // Adding a column means updating this list, the placeholder count and bind together.
        return "INSERT OR REPLACE INTO `users` (`user_id`,`user_first_name`,`user_last_name`,`user_phone_number`,`user_pseudo`,`user_email`,`user_born_at`,`user_prefecture_id`,`user_profile`,`user_token`,`user_image`,`user_following_organizations`,`user_point`,`user_likes_count`,`user_comments_count`,`user_shares_count`,`user_followings_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // A null user id is bound as NULL rather than 0, so the database, not this code, decides
        // what key the row gets.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getUserFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserFirstName());
        }
        if (value.getUserLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserLastName());
        }
        if (value.getUserPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserPhoneNumber());
        }
        if (value.getUserPseudo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserPseudo());
        }
        if (value.getUserEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserEmail());
        }
        // Nullable Long stored as an integer column. Null is kept as NULL so a later read can tell
        // "absent" from 0.
        if (value.getUserBornAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserBornAt());
        }
        // Prefecture reference is nullable; a user saved with NULL here never matches the inner
        // join in findCurrentUserWithPrefecture.
        if (value.getUserPrefectureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserPrefectureId());
        }
        if (value.getUserProfile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserProfile());
        }
        if (value.getUserToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserToken());
        }
        if (value.getUserImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserImage());
        }
        if (value.getUserFollowingOrganizations() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserFollowingOrganizations());
        }
        // The five counters are primitive ints, so they never bind NULL: a User with no value set
        // is stored as whatever its int fields hold, 0 by default. getUserPoints writes to the
        // column named user_point, singular.
        stmt.bindLong(13, value.getUserPoints());
        stmt.bindLong(14, value.getUserLikesCount());
        stmt.bindLong(15, value.getUserCommentsCount());
        stmt.bindLong(16, value.getUserSharesCount());
        stmt.bindLong(17, value.getUserFollowingsCount());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in users is removed.
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final User user) {
    // Throws if called from inside a suspending (coroutine) transaction, because this blocking
    // call would run outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the transaction back, so no partial write remains.
      final Long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      // Must come before endTransaction; without it endTransaction would roll the insert back even
      // though it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only after it ends, so the shared
    // statement is not handed to another caller while this delete is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used; deleting from
      // an empty table simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally after endTransaction, so the statement is returned for reuse even
      // when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<User>> getAll() {
    final String _sql = "SELECT `users`.`user_id` AS `user_id`, `users`.`user_first_name` AS `user_first_name`, `users`.`user_last_name` AS `user_last_name`, `users`.`user_phone_number` AS `user_phone_number`, `users`.`user_pseudo` AS `user_pseudo`, `users`.`user_email` AS `user_email`, `users`.`user_born_at` AS `user_born_at`, `users`.`user_prefecture_id` AS `user_prefecture_id`, `users`.`user_profile` AS `user_profile`, `users`.`user_token` AS `user_token`, `users`.`user_image` AS `user_image`, `users`.`user_following_organizations` AS `user_following_organizations`, `users`.`user_point` AS `user_point`, `users`.`user_likes_count` AS `user_likes_count`, `users`.`user_comments_count` AS `user_comments_count`, `users`.`user_shares_count` AS `user_shares_count`, `users`.`user_followings_count` AS `user_followings_count` FROM users";
    // Zero arguments because the query has no placeholders. This one query object is reused by
    // every rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the users table is watched; the false flag means the query is not wrapped in a
    // transaction. A commit from insert or deleteAll invalidates users and triggers call again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // Opens a cursor over the query on the current connection; the null argument means the
        // read cannot be cancelled through a signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up once by alias name rather than position, so reordering the
          // select list is harmless. getColumnIndexOrThrow throws if an alias is missing, for
          // example if a column is renamed in the SQL but not here.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
          final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
          final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
          final int _cursorIndexOfUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pseudo");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfUserBornAt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_born_at");
          final int _cursorIndexOfUserPrefectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_prefecture_id");
          final int _cursorIndexOfUserProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profile");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          final int _cursorIndexOfUserFollowingOrganizations = CursorUtil.getColumnIndexOrThrow(_cursor, "user_following_organizations");
          final int _cursorIndexOfUserPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "user_point");
          final int _cursorIndexOfUserLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_count");
          final int _cursorIndexOfUserCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_comments_count");
          final int _cursorIndexOfUserSharesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_shares_count");
          final int _cursorIndexOfUserFollowingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_followings_count");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            final Long _tmpUserId;
            // Long fields need an explicit isNull check because getLong returns 0 for NULL; the
            // check keeps a missing id as null instead of turning it into 0.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpUserFirstName;
            // getString returns null for a NULL column, so string fields need no separate null
            // check.
            _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
            _item.setUserFirstName(_tmpUserFirstName);
            final String _tmpUserLastName;
            _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName);
            _item.setUserLastName(_tmpUserLastName);
            final String _tmpUserPhoneNumber;
            _tmpUserPhoneNumber = _cursor.getString(_cursorIndexOfUserPhoneNumber);
            _item.setUserPhoneNumber(_tmpUserPhoneNumber);
            final String _tmpUserPseudo;
            _tmpUserPseudo = _cursor.getString(_cursorIndexOfUserPseudo);
            _item.setUserPseudo(_tmpUserPseudo);
            final String _tmpUserEmail;
            _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
            _item.setUserEmail(_tmpUserEmail);
            final Long _tmpUserBornAt;
            if (_cursor.isNull(_cursorIndexOfUserBornAt)) {
              _tmpUserBornAt = null;
            } else {
              _tmpUserBornAt = _cursor.getLong(_cursorIndexOfUserBornAt);
            }
            _item.setUserBornAt(_tmpUserBornAt);
            final Long _tmpUserPrefectureId;
            if (_cursor.isNull(_cursorIndexOfUserPrefectureId)) {
              _tmpUserPrefectureId = null;
            } else {
              _tmpUserPrefectureId = _cursor.getLong(_cursorIndexOfUserPrefectureId);
            }
            _item.setUserPrefectureId(_tmpUserPrefectureId);
            final String _tmpUserProfile;
            _tmpUserProfile = _cursor.getString(_cursorIndexOfUserProfile);
            _item.setUserProfile(_tmpUserProfile);
            final String _tmpUserToken;
            _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
            _item.setUserToken(_tmpUserToken);
            final String _tmpUserImage;
            _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
            _item.setUserImage(_tmpUserImage);
            final String _tmpUserFollowingOrganizations;
            _tmpUserFollowingOrganizations = _cursor.getString(_cursorIndexOfUserFollowingOrganizations);
            _item.setUserFollowingOrganizations(_tmpUserFollowingOrganizations);
            final int _tmpUserPoints;
            // Int fields are read with getInt and no null check, so a NULL stored in one of these
            // columns reads back as 0.
            _tmpUserPoints = _cursor.getInt(_cursorIndexOfUserPoints);
            _item.setUserPoints(_tmpUserPoints);
            final int _tmpUserLikesCount;
            _tmpUserLikesCount = _cursor.getInt(_cursorIndexOfUserLikesCount);
            _item.setUserLikesCount(_tmpUserLikesCount);
            final int _tmpUserCommentsCount;
            _tmpUserCommentsCount = _cursor.getInt(_cursorIndexOfUserCommentsCount);
            _item.setUserCommentsCount(_tmpUserCommentsCount);
            final int _tmpUserSharesCount;
            _tmpUserSharesCount = _cursor.getInt(_cursorIndexOfUserSharesCount);
            _item.setUserSharesCount(_tmpUserSharesCount);
            final int _tmpUserFollowingsCount;
            _tmpUserFollowingsCount = _cursor.getInt(_cursorIndexOfUserFollowingsCount);
            _item.setUserFollowingsCount(_tmpUserFollowingsCount);
            // One new User per row, in the order SQLite returns them; the query has no ORDER BY,
            // so no order is guaranteed.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws, so a failed rerun does not leave it
          // open.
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
  public LiveData<User> findCurrentUser() {
    // LIMIT 1 with no ORDER BY returns one row, and when the table holds several, which one is
    // left to SQLite. With a single stored user it is always that user.
    final String _sql = "SELECT `users`.`user_id` AS `user_id`, `users`.`user_first_name` AS `user_first_name`, `users`.`user_last_name` AS `user_last_name`, `users`.`user_phone_number` AS `user_phone_number`, `users`.`user_pseudo` AS `user_pseudo`, `users`.`user_email` AS `user_email`, `users`.`user_born_at` AS `user_born_at`, `users`.`user_prefecture_id` AS `user_prefecture_id`, `users`.`user_profile` AS `user_profile`, `users`.`user_token` AS `user_token`, `users`.`user_image` AS `user_image`, `users`.`user_following_organizations` AS `user_following_organizations`, `users`.`user_point` AS `user_point`, `users`.`user_likes_count` AS `user_likes_count`, `users`.`user_comments_count` AS `user_comments_count`, `users`.`user_shares_count` AS `user_shares_count`, `users`.`user_followings_count` AS `user_followings_count` FROM users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only users, so an insert that replaces the stored user or a deleteAll makes this
    // LiveData emit the new row or null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
          final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
          final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
          final int _cursorIndexOfUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pseudo");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfUserBornAt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_born_at");
          final int _cursorIndexOfUserPrefectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_prefecture_id");
          final int _cursorIndexOfUserProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profile");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          final int _cursorIndexOfUserFollowingOrganizations = CursorUtil.getColumnIndexOrThrow(_cursor, "user_following_organizations");
          final int _cursorIndexOfUserPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "user_point");
          final int _cursorIndexOfUserLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_count");
          final int _cursorIndexOfUserCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_comments_count");
          final int _cursorIndexOfUserSharesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_shares_count");
          final int _cursorIndexOfUserFollowingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_followings_count");
          final User _result;
          // moveToFirst is false on an empty result. For example, right after deleteAll the
          // callable returns null, and observers must handle a null User.
          if(_cursor.moveToFirst()) {
            _result = new User();
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpUserFirstName;
            _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
            _result.setUserFirstName(_tmpUserFirstName);
            final String _tmpUserLastName;
            _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName);
            _result.setUserLastName(_tmpUserLastName);
            final String _tmpUserPhoneNumber;
            _tmpUserPhoneNumber = _cursor.getString(_cursorIndexOfUserPhoneNumber);
            _result.setUserPhoneNumber(_tmpUserPhoneNumber);
            final String _tmpUserPseudo;
            _tmpUserPseudo = _cursor.getString(_cursorIndexOfUserPseudo);
            _result.setUserPseudo(_tmpUserPseudo);
            final String _tmpUserEmail;
            _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
            _result.setUserEmail(_tmpUserEmail);
            final Long _tmpUserBornAt;
            if (_cursor.isNull(_cursorIndexOfUserBornAt)) {
              _tmpUserBornAt = null;
            } else {
              _tmpUserBornAt = _cursor.getLong(_cursorIndexOfUserBornAt);
            }
            _result.setUserBornAt(_tmpUserBornAt);
            final Long _tmpUserPrefectureId;
            if (_cursor.isNull(_cursorIndexOfUserPrefectureId)) {
              _tmpUserPrefectureId = null;
            } else {
              _tmpUserPrefectureId = _cursor.getLong(_cursorIndexOfUserPrefectureId);
            }
            _result.setUserPrefectureId(_tmpUserPrefectureId);
            final String _tmpUserProfile;
            _tmpUserProfile = _cursor.getString(_cursorIndexOfUserProfile);
            _result.setUserProfile(_tmpUserProfile);
            final String _tmpUserToken;
            _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
            _result.setUserToken(_tmpUserToken);
            final String _tmpUserImage;
            _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
            _result.setUserImage(_tmpUserImage);
            final String _tmpUserFollowingOrganizations;
            _tmpUserFollowingOrganizations = _cursor.getString(_cursorIndexOfUserFollowingOrganizations);
            _result.setUserFollowingOrganizations(_tmpUserFollowingOrganizations);
            final int _tmpUserPoints;
            // As in getAll, NULL in an int column becomes 0 here, so a missing counter cannot be
            // told apart from a real zero.
            _tmpUserPoints = _cursor.getInt(_cursorIndexOfUserPoints);
            _result.setUserPoints(_tmpUserPoints);
            final int _tmpUserLikesCount;
            _tmpUserLikesCount = _cursor.getInt(_cursorIndexOfUserLikesCount);
            _result.setUserLikesCount(_tmpUserLikesCount);
            final int _tmpUserCommentsCount;
            _tmpUserCommentsCount = _cursor.getInt(_cursorIndexOfUserCommentsCount);
            _result.setUserCommentsCount(_tmpUserCommentsCount);
            final int _tmpUserSharesCount;
            _tmpUserSharesCount = _cursor.getInt(_cursorIndexOfUserSharesCount);
            _result.setUserSharesCount(_tmpUserSharesCount);
            final int _tmpUserFollowingsCount;
            _tmpUserFollowingsCount = _cursor.getInt(_cursorIndexOfUserFollowingsCount);
            _result.setUserFollowingsCount(_tmpUserFollowingsCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so an exception while mapping does not leave the cursor open.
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
  public LiveData<UserWithPrefecture> findCurrentUserWithPrefecture() {
    // INNER JOIN keeps only users whose user_prefecture_id equals an existing prefecture_id. A
    // user with a NULL prefecture id, or one pointing to a missing prefecture, produces no row,
    // and the LiveData emits null even though users is not empty.
    final String _sql = "SELECT `users`.`user_id` AS `user_id`, `users`.`user_first_name` AS `user_first_name`, `users`.`user_last_name` AS `user_last_name`, `users`.`user_phone_number` AS `user_phone_number`, `users`.`user_pseudo` AS `user_pseudo`, `users`.`user_email` AS `user_email`, `users`.`user_born_at` AS `user_born_at`, `users`.`user_prefecture_id` AS `user_prefecture_id`, `users`.`user_profile` AS `user_profile`, `users`.`user_token` AS `user_token`, `users`.`user_image` AS `user_image`, `users`.`user_following_organizations` AS `user_following_organizations`, `users`.`user_point` AS `user_point`, `users`.`user_likes_count` AS `user_likes_count`, `users`.`user_comments_count` AS `user_comments_count`, `users`.`user_shares_count` AS `user_shares_count`, `users`.`user_followings_count` AS `user_followings_count`, `prefectures`.`prefecture_id` AS `prefecture_id`, `prefectures`.`prefecture_name` AS `prefecture_name` FROM users INNER JOIN prefectures ON users.user_prefecture_id = prefectures.prefecture_id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so renaming a prefecture also re-runs the query, not just changes
    // to users.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users","prefectures"}, false, new Callable<UserWithPrefecture>() {
      @Override
      public UserWithPrefecture call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
          final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
          final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
          final int _cursorIndexOfUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pseudo");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfUserBornAt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_born_at");
          final int _cursorIndexOfUserPrefectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_prefecture_id");
          final int _cursorIndexOfUserProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profile");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          final int _cursorIndexOfUserFollowingOrganizations = CursorUtil.getColumnIndexOrThrow(_cursor, "user_following_organizations");
          final int _cursorIndexOfUserPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "user_point");
          final int _cursorIndexOfUserLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_count");
          final int _cursorIndexOfUserCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_comments_count");
          final int _cursorIndexOfUserSharesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_shares_count");
          final int _cursorIndexOfUserFollowingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_followings_count");
          // The prefecture columns are looked up by their own aliases; they do not clash with
          // user_prefecture_id, so both ids are read separately.
          final int _cursorIndexOfPrefectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "prefecture_id");
          final int _cursorIndexOfPrefectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "prefecture_name");
          final UserWithPrefecture _result;
          if(_cursor.moveToFirst()) {
            final User _tmpUser;
            // A User is built only if at least one of its 17 columns is non-NULL; if all are NULL,
            // the user part is set to null instead of an empty object. With the inner join a
            // matched row has a non-NULL user_prefecture_id, so this branch is the one normally
            // taken.
            if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserFirstName) && _cursor.isNull(_cursorIndexOfUserLastName) && _cursor.isNull(_cursorIndexOfUserPhoneNumber) && _cursor.isNull(_cursorIndexOfUserPseudo) && _cursor.isNull(_cursorIndexOfUserEmail) && _cursor.isNull(_cursorIndexOfUserBornAt) && _cursor.isNull(_cursorIndexOfUserPrefectureId) && _cursor.isNull(_cursorIndexOfUserProfile) && _cursor.isNull(_cursorIndexOfUserToken) && _cursor.isNull(_cursorIndexOfUserImage) && _cursor.isNull(_cursorIndexOfUserFollowingOrganizations) && _cursor.isNull(_cursorIndexOfUserPoints) && _cursor.isNull(_cursorIndexOfUserLikesCount) && _cursor.isNull(_cursorIndexOfUserCommentsCount) && _cursor.isNull(_cursorIndexOfUserSharesCount) && _cursor.isNull(_cursorIndexOfUserFollowingsCount))) {
              _tmpUser = new User();
              final Long _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              }
              _tmpUser.setUserId(_tmpUserId);
              final String _tmpUserFirstName;
              _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
              _tmpUser.setUserFirstName(_tmpUserFirstName);
              final String _tmpUserLastName;
              _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName);
              _tmpUser.setUserLastName(_tmpUserLastName);
              final String _tmpUserPhoneNumber;
              _tmpUserPhoneNumber = _cursor.getString(_cursorIndexOfUserPhoneNumber);
              _tmpUser.setUserPhoneNumber(_tmpUserPhoneNumber);
              final String _tmpUserPseudo;
              _tmpUserPseudo = _cursor.getString(_cursorIndexOfUserPseudo);
              _tmpUser.setUserPseudo(_tmpUserPseudo);
              final String _tmpUserEmail;
              _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
              _tmpUser.setUserEmail(_tmpUserEmail);
              final Long _tmpUserBornAt;
              if (_cursor.isNull(_cursorIndexOfUserBornAt)) {
                _tmpUserBornAt = null;
              } else {
                _tmpUserBornAt = _cursor.getLong(_cursorIndexOfUserBornAt);
              }
              _tmpUser.setUserBornAt(_tmpUserBornAt);
              final Long _tmpUserPrefectureId;
              if (_cursor.isNull(_cursorIndexOfUserPrefectureId)) {
                _tmpUserPrefectureId = null;
              } else {
                _tmpUserPrefectureId = _cursor.getLong(_cursorIndexOfUserPrefectureId);
              }
              _tmpUser.setUserPrefectureId(_tmpUserPrefectureId);
              final String _tmpUserProfile;
              _tmpUserProfile = _cursor.getString(_cursorIndexOfUserProfile);
              _tmpUser.setUserProfile(_tmpUserProfile);
              final String _tmpUserToken;
              _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
              _tmpUser.setUserToken(_tmpUserToken);
              final String _tmpUserImage;
              _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
              _tmpUser.setUserImage(_tmpUserImage);
              final String _tmpUserFollowingOrganizations;
              _tmpUserFollowingOrganizations = _cursor.getString(_cursorIndexOfUserFollowingOrganizations);
              _tmpUser.setUserFollowingOrganizations(_tmpUserFollowingOrganizations);
              final int _tmpUserPoints;
              // The five counters are read with getInt, so a NULL in any of them becomes 0 rather
              // than being flagged as missing.
              _tmpUserPoints = _cursor.getInt(_cursorIndexOfUserPoints);
              _tmpUser.setUserPoints(_tmpUserPoints);
              final int _tmpUserLikesCount;
              _tmpUserLikesCount = _cursor.getInt(_cursorIndexOfUserLikesCount);
              _tmpUser.setUserLikesCount(_tmpUserLikesCount);
              final int _tmpUserCommentsCount;
              _tmpUserCommentsCount = _cursor.getInt(_cursorIndexOfUserCommentsCount);
              _tmpUser.setUserCommentsCount(_tmpUserCommentsCount);
              final int _tmpUserSharesCount;
              _tmpUserSharesCount = _cursor.getInt(_cursorIndexOfUserSharesCount);
              _tmpUser.setUserSharesCount(_tmpUserSharesCount);
              final int _tmpUserFollowingsCount;
              _tmpUserFollowingsCount = _cursor.getInt(_cursorIndexOfUserFollowingsCount);
              _tmpUser.setUserFollowingsCount(_tmpUserFollowingsCount);
            } else {
              _tmpUser = null;
            }
            final Prefecture _tmpPrefecture;
            // Same rule for the prefecture: it is null only when both id and name are NULL. For
            // example, id 3 with a NULL name still yields a Prefecture with id 3 and a null name.
            if (! (_cursor.isNull(_cursorIndexOfPrefectureId) && _cursor.isNull(_cursorIndexOfPrefectureName))) {
              _tmpPrefecture = new Prefecture();
              final Long _tmpPrefectureId;
              if (_cursor.isNull(_cursorIndexOfPrefectureId)) {
                _tmpPrefectureId = null;
              } else {
                _tmpPrefectureId = _cursor.getLong(_cursorIndexOfPrefectureId);
              }
              _tmpPrefecture.setPrefectureId(_tmpPrefectureId);
              final String _tmpPrefectureName;
              _tmpPrefectureName = _cursor.getString(_cursorIndexOfPrefectureName);
              _tmpPrefecture.setPrefectureName(_tmpPrefectureName);
            } else {
              _tmpPrefecture = null;
            }
            // The wrapper is created whenever a row exists, even if both parts came out null, so
            // callers should check getUser and getPrefecture as well as the wrapper itself.
            _result = new UserWithPrefecture();
            _result.setUser(_tmpUser);
            _result.setPrefecture(_tmpPrefecture);
          } else {
            // No joined row means the whole result is null, not a wrapper with null parts.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally on both the row and the no-row path, and also if
          // mapping throws.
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
