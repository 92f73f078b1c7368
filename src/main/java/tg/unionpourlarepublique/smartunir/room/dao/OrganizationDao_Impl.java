/*
 * Stores Organization rows in the organizations table through Room and reads them back as
 * observable LiveData. The constructor builds two statement holders on the same database handle:
 * one reusable insertion adapter and one shared delete statement. Each write method runs one of
 * these holders inside its own transaction. Each read binds a pooled query and gives a Callable to
 * the database's invalidation tracker, which reruns it whenever the organizations table changes,
 * so observers get a fresh list or row after insert or deleteAll. Reads map cursor columns to
 * Organization setters by name, and boxed fields stay null when their column is NULL.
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

import tg.unionpourlarepublique.smartunir.room.models.Organization;

/**
 * All state is final and set in the constructor, so each call works only through the database
 * handle and the two prebuilt statement holders.
 */
@SuppressWarnings("unchecked")
public final class OrganizationDao_Impl implements OrganizationDao {
  /**
   * Database every method runs against; it supplies transactions, the invalidation tracker for
   * LiveData reads and the connection for the prebuilt statements.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter for Organization; with INSERT OR REPLACE, a row that clashes on a unique key is
   * removed and the new values are written in its place instead of the insert failing.
   */
  private final EntityInsertionAdapter<Organization> __insertionAdapterOfOrganization;

  /**
   * Reusable DELETE statement; it must be acquired and released in pairs so the cached compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the statement holders but compiles nothing yet; each createQuery string is only
   * prepared when its statement is first acquired.
   */
  public OrganizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganization = new EntityInsertionAdapter<Organization>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 follow this column order, and bind must match it index by index.
        return "INSERT OR REPLACE INTO `organizations` (`organization_id`,`organization_name`,`organization_description`,`organization_pseudo`,`organization_image`,`organization_followers_count`,`organization_created_at`) VALUES (?,?,?,?,?,?,?)";
      }

      // Fills the placeholders from one Organization; a boxed getter that returns null binds SQL
      // NULL rather than being unboxed, which would throw a NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement stmt, Organization value) {
        if (value.getOrganizationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOrganizationId());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationName());
        }
        if (value.getOrganizationDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrganizationDescription());
        }
        if (value.getOrganizationPseudo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrganizationPseudo());
        }
        if (value.getOrganizationImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrganizationImage());
        }
        // The followings-count getter feeds the organization_followers_count column, and findAll
        // and findOne read that column back into the same field.
        if (value.getOrganizationFollowingsCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOrganizationFollowingsCount());
        }
        // Created-at is bound without a null check, unlike the fields above; the read side also
        // treats it as a primitive long.
        stmt.bindLong(7, value.getOrganizationCreatedAt());
      }
    };
    // The delete has no parameters, so the one compiled statement is reused as is on every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organizations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Organization organization) {
    // Fails fast if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert in a transaction means that if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back instead of committing.
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the organization, runs the insert and then
      // releases the statement.
      __insertionAdapterOfOrganization.insert(organization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released only in finally, after endTransaction, so
    // the statement goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; once committed, the organizations table is invalidated, so live findAll
      // and findOne results rerun and yield an empty list or null.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Organization>> findAll() {
    // Ascending ORDER BY puts the oldest organization first: created-at values 30, 10, 20 come
    // back as 10, 20, 30.
    final String _sql = "SELECT `organizations`.`organization_id` AS `organization_id`, `organizations`.`organization_name` AS `organization_name`, `organizations`.`organization_description` AS `organization_description`, `organizations`.`organization_pseudo` AS `organization_pseudo`, `organizations`.`organization_image` AS `organization_image`, `organizations`.`organization_followers_count` AS `organization_followers_count`, `organizations`.`organization_created_at` AS `organization_created_at` from organizations ORDER BY organization_created_at";
    // Pooled query holder with zero argument slots; the Callable below keeps it and reuses it on
    // every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the organizations table, and false runs the query outside a transaction; each
    // rerun of call() builds a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"organizations"}, false, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        // false turns off copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by alias once per run; a missing column makes
          // getColumnIndexOrThrow throw rather than read the wrong data.
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_description");
          final int _cursorIndexOfOrganizationPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_pseudo");
          final int _cursorIndexOfOrganizationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_image");
          final int _cursorIndexOfOrganizationFollowingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_followers_count");
          final int _cursorIndexOfOrganizationCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_created_at");
          // The list is presized from the row count, and an empty table yields an empty list,
          // never null.
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Organization _item;
            _item = new Organization();
            final Long _tmpOrganizationId;
            // The id is a boxed Long, so a NULL column maps to null rather than 0.
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
            }
            _item.setOrganizationId(_tmpOrganizationId);
            final String _tmpOrganizationName;
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            _item.setOrganizationName(_tmpOrganizationName);
            final String _tmpOrganizationDescription;
            _tmpOrganizationDescription = _cursor.getString(_cursorIndexOfOrganizationDescription);
            _item.setOrganizationDescription(_tmpOrganizationDescription);
            final String _tmpOrganizationPseudo;
            _tmpOrganizationPseudo = _cursor.getString(_cursorIndexOfOrganizationPseudo);
            _item.setOrganizationPseudo(_tmpOrganizationPseudo);
            final String _tmpOrganizationImage;
            _tmpOrganizationImage = _cursor.getString(_cursorIndexOfOrganizationImage);
            _item.setOrganizationImage(_tmpOrganizationImage);
            final Integer _tmpOrganizationFollowingsCount;
            // Read as an Integer, so NULL stays null; otherwise getInt reads the value as a 32-bit
            // int.
            if (_cursor.isNull(_cursorIndexOfOrganizationFollowingsCount)) {
              _tmpOrganizationFollowingsCount = null;
            } else {
              _tmpOrganizationFollowingsCount = _cursor.getInt(_cursorIndexOfOrganizationFollowingsCount);
            }
            _item.setOrganizationFollowingsCount(_tmpOrganizationFollowingsCount);
            final long _tmpOrganizationCreatedAt;
            _tmpOrganizationCreatedAt = _cursor.getLong(_cursorIndexOfOrganizationCreatedAt);
            _item.setOrganizationCreatedAt(_tmpOrganizationCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping throws.
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is garbage-collected, because the Callable
      // reuses that statement for every rerun until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Organization> findOne(final long organizationId) {
    // The id argument is bound once, so every rerun looks up the same organization.
    final String _sql = "SELECT `organizations`.`organization_id` AS `organization_id`, `organizations`.`organization_name` AS `organization_name`, `organizations`.`organization_description` AS `organization_description`, `organizations`.`organization_pseudo` AS `organization_pseudo`, `organizations`.`organization_image` AS `organization_image`, `organizations`.`organization_followers_count` AS `organization_followers_count`, `organizations`.`organization_created_at` AS `organization_created_at` from organizations WHERE organization_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the single ? placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, organizationId);
    // Reruns on any change to the organizations table, not only to the matched row, so observers
    // can receive repeated emissions of an unchanged row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"organizations"}, false, new Callable<Organization>() {
      @Override
      public Organization call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_description");
          final int _cursorIndexOfOrganizationPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_pseudo");
          final int _cursorIndexOfOrganizationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_image");
          final int _cursorIndexOfOrganizationFollowingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_followers_count");
          final int _cursorIndexOfOrganizationCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_created_at");
          final Organization _result;
          // If no row has the id, moveToFirst returns false and the LiveData emits null; if
          // several rows matched, only the first would be mapped.
          if(_cursor.moveToFirst()) {
            _result = new Organization();
            final Long _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
            }
            _result.setOrganizationId(_tmpOrganizationId);
            final String _tmpOrganizationName;
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            _result.setOrganizationName(_tmpOrganizationName);
            final String _tmpOrganizationDescription;
            _tmpOrganizationDescription = _cursor.getString(_cursorIndexOfOrganizationDescription);
            _result.setOrganizationDescription(_tmpOrganizationDescription);
            final String _tmpOrganizationPseudo;
            _tmpOrganizationPseudo = _cursor.getString(_cursorIndexOfOrganizationPseudo);
            _result.setOrganizationPseudo(_tmpOrganizationPseudo);
            final String _tmpOrganizationImage;
            _tmpOrganizationImage = _cursor.getString(_cursorIndexOfOrganizationImage);
            _result.setOrganizationImage(_tmpOrganizationImage);
            final Integer _tmpOrganizationFollowingsCount;
            if (_cursor.isNull(_cursorIndexOfOrganizationFollowingsCount)) {
              _tmpOrganizationFollowingsCount = null;
            } else {
              _tmpOrganizationFollowingsCount = _cursor.getInt(_cursorIndexOfOrganizationFollowingsCount);
            }
            _result.setOrganizationFollowingsCount(_tmpOrganizationFollowingsCount);
            final long _tmpOrganizationCreatedAt;
            _tmpOrganizationCreatedAt = _cursor.getLong(_cursorIndexOfOrganizationCreatedAt);
            _result.setOrganizationCreatedAt(_tmpOrganizationCreatedAt);
          } else {
            _result = null;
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
