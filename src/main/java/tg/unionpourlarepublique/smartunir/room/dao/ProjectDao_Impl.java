/*
 * Stores and reads project rows in the SQLite table projects through a RoomDatabase. Writes go
 * through a prebuilt upsert adapter (insert) or a shared delete statement (deleteAll), and each
 * runs in its own transaction on the shared database handle. Reads bind one long argument into a
 * pooled query and hand a Callable to the invalidation tracker. The tracker returns LiveData that
 * reruns the query whenever the projects table changes. Each read maps every row, column by
 * column, into a fresh Project, and keeps SQL NULL as null wherever the model uses a boxed type.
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

import tg.unionpourlarepublique.smartunir.room.models.Project;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDao_Impl implements ProjectDao {
  // Database handle used for transactions, for cursor queries and for the invalidation tracker
  // that drives the LiveData results.
  private final RoomDatabase __db;

  // Upsert adapter built once; its SQL and its binder must list the same twelve columns in the
  // same order.
  private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

  // Shared compiled DELETE statement; every acquire must be paired with a release so the statement
  // can be reused by later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a primary key or
        // unique constraint replaces it instead of raising an error, so inserting the same project
        // again acts as an update.
        return "INSERT OR REPLACE INTO `projects` (`project_id`,`project_title`,`project_description`,`project_amount`,`project_user_id`,`project_user_name`,`project_user_pseudo`,`project_user_image`,`project_created_at`,`project_donations_amount`,`project_is_approved`,`project_approved_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProjectId());
        }
        if (value.getProjectTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectTitle());
        }
        if (value.getProjectDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectDescription());
        }
        if (value.getProjectAmount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProjectAmount());
        }
        // User id is bound directly with no null branch, unlike the boxed fields around it.
        stmt.bindLong(5, value.getProjectUserId());
        if (value.getProjectUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectUserName());
        }
        if (value.getProjectUserPseudo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProjectUserPseudo());
        }
        if (value.getProjectUserImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProjectUserImage());
        }
        // Creation time is also bound directly; both list queries below sort on this column.
        stmt.bindLong(9, value.getProjectCreatedAt());
        if (value.getProjectDonationsAmount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getProjectDonationsAmount());
        }
        if (value.getProjectIsApproved() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getProjectIsApproved());
        }
        if (value.getProjectApprovedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getProjectApprovedAt());
        }
      }
    };
    // DELETE with no WHERE clause clears every project row.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM projects";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Project project) {
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProject.insertAndReturnId(project);
      // Marked successful only after the insert returns; if insertAndReturnId throws,
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts, so the finally block can release it however the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<Project> findOneById(final long projectId) {
    final String _sql = "SELECT `projects`.`project_id` AS `project_id`, `projects`.`project_title` AS `project_title`, `projects`.`project_description` AS `project_description`, `projects`.`project_amount` AS `project_amount`, `projects`.`project_user_id` AS `project_user_id`, `projects`.`project_user_name` AS `project_user_name`, `projects`.`project_user_pseudo` AS `project_user_pseudo`, `projects`.`project_user_image` AS `project_user_image`, `projects`.`project_created_at` AS `project_created_at`, `projects`.`project_donations_amount` AS `project_donations_amount`, `projects`.`project_is_approved` AS `project_is_approved`, `projects`.`project_approved_at` AS `project_approved_at` FROM projects WHERE project_id = ?";
    // Pooled query with one argument slot; it stays bound for the whole life of the returned
    // LiveData and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL placeholders are 1-based, so the single id goes to index 1.
    _statement.bindLong(_argIndex, projectId);
    // Watches only the projects table, and false runs the query outside a transaction; any insert
    // or deleteAll on this table therefore reloads the value for active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<Project>() {
      @Override
      public Project call() throws Exception {
        // false asks for the live cursor rather than an in-memory copy; null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by alias on each run; a missing column throws instead
          // of reading the wrong slot.
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "project_title");
          final int _cursorIndexOfProjectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "project_description");
          final int _cursorIndexOfProjectAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "project_amount");
          final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_id");
          final int _cursorIndexOfProjectUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_name");
          final int _cursorIndexOfProjectUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_pseudo");
          final int _cursorIndexOfProjectUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_image");
          final int _cursorIndexOfProjectCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "project_created_at");
          final int _cursorIndexOfProjectDonationsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "project_donations_amount");
          final int _cursorIndexOfProjectIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "project_is_approved");
          final int _cursorIndexOfProjectApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "project_approved_at");
          final Project _result;
          // Only the first row is mapped; if nothing matched, the result is null, and the LiveData
          // passes that null on to observers.
          if(_cursor.moveToFirst()) {
            _result = new Project();
            final Long _tmpProjectId;
            // getLong cannot report NULL, so the isNull check comes first to keep a NULL id as a
            // null Long.
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
            }
            _result.setProjectId(_tmpProjectId);
            final String _tmpProjectTitle;
            // Text columns need no null branch, because getString already returns null for SQL
            // NULL.
            _tmpProjectTitle = _cursor.getString(_cursorIndexOfProjectTitle);
            _result.setProjectTitle(_tmpProjectTitle);
            final String _tmpProjectDescription;
            _tmpProjectDescription = _cursor.getString(_cursorIndexOfProjectDescription);
            _result.setProjectDescription(_tmpProjectDescription);
            final Integer _tmpProjectAmount;
            if (_cursor.isNull(_cursorIndexOfProjectAmount)) {
              _tmpProjectAmount = null;
            } else {
              // Read as a 32-bit int to fill the Integer field; a NULL column leaves the field
              // null instead.
              _tmpProjectAmount = _cursor.getInt(_cursorIndexOfProjectAmount);
            }
            _result.setProjectAmount(_tmpProjectAmount);
            final long _tmpProjectUserId;
            // User id and creation time are read as primitive longs, with no null branch, matching
            // how insert binds them.
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
            _result.setProjectUserId(_tmpProjectUserId);
            final String _tmpProjectUserName;
            _tmpProjectUserName = _cursor.getString(_cursorIndexOfProjectUserName);
            _result.setProjectUserName(_tmpProjectUserName);
            final String _tmpProjectUserPseudo;
            _tmpProjectUserPseudo = _cursor.getString(_cursorIndexOfProjectUserPseudo);
            _result.setProjectUserPseudo(_tmpProjectUserPseudo);
            final String _tmpProjectUserImage;
            _tmpProjectUserImage = _cursor.getString(_cursorIndexOfProjectUserImage);
            _result.setProjectUserImage(_tmpProjectUserImage);
            final long _tmpProjectCreatedAt;
            _tmpProjectCreatedAt = _cursor.getLong(_cursorIndexOfProjectCreatedAt);
            _result.setProjectCreatedAt(_tmpProjectCreatedAt);
            final Integer _tmpProjectDonationsAmount;
            if (_cursor.isNull(_cursorIndexOfProjectDonationsAmount)) {
              _tmpProjectDonationsAmount = null;
            } else {
              _tmpProjectDonationsAmount = _cursor.getInt(_cursorIndexOfProjectDonationsAmount);
            }
            _result.setProjectDonationsAmount(_tmpProjectDonationsAmount);
            final Integer _tmpProjectIsApproved;
            if (_cursor.isNull(_cursorIndexOfProjectIsApproved)) {
              _tmpProjectIsApproved = null;
            } else {
              _tmpProjectIsApproved = _cursor.getInt(_cursorIndexOfProjectIsApproved);
            }
            _result.setProjectIsApproved(_tmpProjectIsApproved);
            final Long _tmpProjectApprovedAt;
            if (_cursor.isNull(_cursorIndexOfProjectApprovedAt)) {
              _tmpProjectApprovedAt = null;
            } else {
              _tmpProjectApprovedAt = _cursor.getLong(_cursorIndexOfProjectApprovedAt);
            }
            _result.setProjectApprovedAt(_tmpProjectApprovedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so an exception while mapping does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back once this callable is garbage collected, which ties its
        // lifetime to the LiveData that holds it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Project>> findOthersProjects(final long currentUserId) {
    final String _sql = "SELECT `projects`.`project_id` AS `project_id`, `projects`.`project_title` AS `project_title`, `projects`.`project_description` AS `project_description`, `projects`.`project_amount` AS `project_amount`, `projects`.`project_user_id` AS `project_user_id`, `projects`.`project_user_name` AS `project_user_name`, `projects`.`project_user_pseudo` AS `project_user_pseudo`, `projects`.`project_user_image` AS `project_user_image`, `projects`.`project_created_at` AS `project_created_at`, `projects`.`project_donations_amount` AS `project_donations_amount`, `projects`.`project_is_approved` AS `project_is_approved`, `projects`.`project_approved_at` AS `project_approved_at` FROM projects WHERE project_user_id != ? ORDER BY project_created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentUserId);
    // Same invalidation setup as findOneById: any write to projects reruns this query for active
    // observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<List<Project>>() {
      @Override
      public List<Project> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "project_title");
          final int _cursorIndexOfProjectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "project_description");
          final int _cursorIndexOfProjectAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "project_amount");
          final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_id");
          final int _cursorIndexOfProjectUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_name");
          final int _cursorIndexOfProjectUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_pseudo");
          final int _cursorIndexOfProjectUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_image");
          final int _cursorIndexOfProjectCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "project_created_at");
          final int _cursorIndexOfProjectDonationsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "project_donations_amount");
          final int _cursorIndexOfProjectIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "project_is_approved");
          final int _cursorIndexOfProjectApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "project_approved_at");
          // Presized to the row count; with no matching rows the loop never runs, and an empty
          // list, not null, is emitted.
          final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
          // moveToNext starts before the first row and visits each row in ORDER BY order, so the
          // list order matches the SQL sort.
          while(_cursor.moveToNext()) {
            final Project _item;
            _item = new Project();
            final Long _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
            }
            _item.setProjectId(_tmpProjectId);
            final String _tmpProjectTitle;
            _tmpProjectTitle = _cursor.getString(_cursorIndexOfProjectTitle);
            _item.setProjectTitle(_tmpProjectTitle);
            final String _tmpProjectDescription;
            _tmpProjectDescription = _cursor.getString(_cursorIndexOfProjectDescription);
            _item.setProjectDescription(_tmpProjectDescription);
            final Integer _tmpProjectAmount;
            if (_cursor.isNull(_cursorIndexOfProjectAmount)) {
              _tmpProjectAmount = null;
            } else {
              _tmpProjectAmount = _cursor.getInt(_cursorIndexOfProjectAmount);
            }
            _item.setProjectAmount(_tmpProjectAmount);
            final long _tmpProjectUserId;
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
            _item.setProjectUserId(_tmpProjectUserId);
            final String _tmpProjectUserName;
            _tmpProjectUserName = _cursor.getString(_cursorIndexOfProjectUserName);
            _item.setProjectUserName(_tmpProjectUserName);
            final String _tmpProjectUserPseudo;
            _tmpProjectUserPseudo = _cursor.getString(_cursorIndexOfProjectUserPseudo);
            _item.setProjectUserPseudo(_tmpProjectUserPseudo);
            final String _tmpProjectUserImage;
            _tmpProjectUserImage = _cursor.getString(_cursorIndexOfProjectUserImage);
            _item.setProjectUserImage(_tmpProjectUserImage);
            final long _tmpProjectCreatedAt;
            _tmpProjectCreatedAt = _cursor.getLong(_cursorIndexOfProjectCreatedAt);
            _item.setProjectCreatedAt(_tmpProjectCreatedAt);
            final Integer _tmpProjectDonationsAmount;
            if (_cursor.isNull(_cursorIndexOfProjectDonationsAmount)) {
              _tmpProjectDonationsAmount = null;
            } else {
              _tmpProjectDonationsAmount = _cursor.getInt(_cursorIndexOfProjectDonationsAmount);
            }
            _item.setProjectDonationsAmount(_tmpProjectDonationsAmount);
            final Integer _tmpProjectIsApproved;
            if (_cursor.isNull(_cursorIndexOfProjectIsApproved)) {
              _tmpProjectIsApproved = null;
            } else {
              _tmpProjectIsApproved = _cursor.getInt(_cursorIndexOfProjectIsApproved);
            }
            _item.setProjectIsApproved(_tmpProjectIsApproved);
            final Long _tmpProjectApprovedAt;
            if (_cursor.isNull(_cursorIndexOfProjectApprovedAt)) {
              _tmpProjectApprovedAt = null;
            } else {
              _tmpProjectApprovedAt = _cursor.getLong(_cursorIndexOfProjectApprovedAt);
            }
            _item.setProjectApprovedAt(_tmpProjectApprovedAt);
            // Each row becomes a separate Project; no object is reused between rows.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a mapping failure cannot leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the callable is collected along with its LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Project>> findCurrentUserProjects(final long currentUserId) {
    final String _sql = "SELECT `projects`.`project_id` AS `project_id`, `projects`.`project_title` AS `project_title`, `projects`.`project_description` AS `project_description`, `projects`.`project_amount` AS `project_amount`, `projects`.`project_user_id` AS `project_user_id`, `projects`.`project_user_name` AS `project_user_name`, `projects`.`project_user_pseudo` AS `project_user_pseudo`, `projects`.`project_user_image` AS `project_user_image`, `projects`.`project_created_at` AS `project_created_at`, `projects`.`project_donations_amount` AS `project_donations_amount`, `projects`.`project_is_approved` AS `project_is_approved`, `projects`.`project_approved_at` AS `project_approved_at` FROM projects WHERE project_user_id = ? ORDER BY project_created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentUserId);
    // Reruns on any change to the projects table, including rows owned by other users.
    return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<List<Project>>() {
      @Override
      public List<Project> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "project_title");
          final int _cursorIndexOfProjectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "project_description");
          final int _cursorIndexOfProjectAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "project_amount");
          final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_id");
          final int _cursorIndexOfProjectUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_name");
          final int _cursorIndexOfProjectUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_pseudo");
          final int _cursorIndexOfProjectUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "project_user_image");
          final int _cursorIndexOfProjectCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "project_created_at");
          final int _cursorIndexOfProjectDonationsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "project_donations_amount");
          final int _cursorIndexOfProjectIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "project_is_approved");
          final int _cursorIndexOfProjectApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "project_approved_at");
          // An empty match produces an empty list rather than null.
          final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
          // Rows are appended in cursor order, so the descending creation-time sort carries into
          // the list.
          while(_cursor.moveToNext()) {
            final Project _item;
            _item = new Project();
            final Long _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
            }
            _item.setProjectId(_tmpProjectId);
            final String _tmpProjectTitle;
            _tmpProjectTitle = _cursor.getString(_cursorIndexOfProjectTitle);
            _item.setProjectTitle(_tmpProjectTitle);
            final String _tmpProjectDescription;
            _tmpProjectDescription = _cursor.getString(_cursorIndexOfProjectDescription);
            _item.setProjectDescription(_tmpProjectDescription);
            final Integer _tmpProjectAmount;
            if (_cursor.isNull(_cursorIndexOfProjectAmount)) {
              _tmpProjectAmount = null;
            } else {
              _tmpProjectAmount = _cursor.getInt(_cursorIndexOfProjectAmount);
            }
            _item.setProjectAmount(_tmpProjectAmount);
            final long _tmpProjectUserId;
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
            _item.setProjectUserId(_tmpProjectUserId);
            final String _tmpProjectUserName;
            _tmpProjectUserName = _cursor.getString(_cursorIndexOfProjectUserName);
            _item.setProjectUserName(_tmpProjectUserName);
            final String _tmpProjectUserPseudo;
            _tmpProjectUserPseudo = _cursor.getString(_cursorIndexOfProjectUserPseudo);
            _item.setProjectUserPseudo(_tmpProjectUserPseudo);
            final String _tmpProjectUserImage;
            _tmpProjectUserImage = _cursor.getString(_cursorIndexOfProjectUserImage);
            _item.setProjectUserImage(_tmpProjectUserImage);
            final long _tmpProjectCreatedAt;
            _tmpProjectCreatedAt = _cursor.getLong(_cursorIndexOfProjectCreatedAt);
            _item.setProjectCreatedAt(_tmpProjectCreatedAt);
            final Integer _tmpProjectDonationsAmount;
            if (_cursor.isNull(_cursorIndexOfProjectDonationsAmount)) {
              _tmpProjectDonationsAmount = null;
            } else {
              _tmpProjectDonationsAmount = _cursor.getInt(_cursorIndexOfProjectDonationsAmount);
            }
            _item.setProjectDonationsAmount(_tmpProjectDonationsAmount);
            final Integer _tmpProjectIsApproved;
            if (_cursor.isNull(_cursorIndexOfProjectIsApproved)) {
              _tmpProjectIsApproved = null;
            } else {
              _tmpProjectIsApproved = _cursor.getInt(_cursorIndexOfProjectIsApproved);
            }
            _item.setProjectIsApproved(_tmpProjectIsApproved);
            final Long _tmpProjectApprovedAt;
            if (_cursor.isNull(_cursorIndexOfProjectApprovedAt)) {
              _tmpProjectApprovedAt = null;
            } else {
              _tmpProjectApprovedAt = _cursor.getLong(_cursorIndexOfProjectApprovedAt);
            }
            _item.setProjectApprovedAt(_tmpProjectApprovedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed on both normal and exceptional exit.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable itself is finalized.
        _statement.release();
      }
    });
  }
}
