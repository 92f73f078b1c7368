/*
 * Stores and reads rows of the donations table through a RoomDatabase passed in at construction. A
 * reused insert-or-replace adapter writes a donation's seven fields, and a shared statement
 * empties the table; each write runs in its own transaction. findDonationsForProject returns
 * LiveData whose query is bound to one project id. The query reruns whenever the donations table
 * changes and maps each row back to a Donation.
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

import tg.unionpourlarepublique.smartunir.room.models.Donation;

@SuppressWarnings("unchecked")
public final class DonationDao_Impl implements DonationDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert. Indexes 1 to 7 follow the column order of its query.
   */
  private final EntityInsertionAdapter<Donation> __insertionAdapterOfDonation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DonationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDonation = new EntityInsertionAdapter<Donation>(__db) {
      @Override
      public String createQuery() {
        // A donation whose key already exists overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `donations` (`donation_id`,`donation_amount`,`donation_project_id`,`donation_user_name`,`donation_user_pseudo`,`donation_user_image`,`donation_created_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Donation value) {
        // Each nullable field, numbers and strings alike, becomes SQL NULL when absent, because
        // the bind calls need a value.
        if (value.getDonationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDonationId());
        }
        if (value.getDonationAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDonationAmount());
        }
        if (value.getDonationProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDonationProjectId());
        }
        if (value.getDonationUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDonationUserName());
        }
        if (value.getDonationUserPseudo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDonationUserPseudo());
        }
        if (value.getDonationUserImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDonationUserImage());
        }
        // The creation time is always bound as a number, with no null check.
        stmt.bindLong(7, value.getDonationCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM donations";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Donation donation) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row ID of the written row. A failure before setTransactionSuccessful
      // rolls the write back.
      final Long _result = __insertionAdapterOfDonation.insertAndReturnId(donation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins so that the same compiled
    // delete is reused across calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the shared statement is released. Both steps sit in finally,
      // so a failed delete still returns the statement.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Donation>> findDonationsForProject(long projectId) {
    // The query has no ORDER BY, so the donations of a project arrive in whatever order SQLite
    // returns them.
    final String _sql = "SELECT `donations`.`donation_id` AS `donation_id`, `donations`.`donation_amount` AS `donation_amount`, `donations`.`donation_project_id` AS `donation_project_id`, `donations`.`donation_user_name` AS `donation_user_name`, `donations`.`donation_user_pseudo` AS `donation_user_pseudo`, `donations`.`donation_user_image` AS `donation_user_image`, `donations`.`donation_created_at` AS `donation_created_at` FROM donations WHERE donation_project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The project id is bound once here. The LiveData stays tied to this project across every
    // rerun.
    _statement.bindLong(_argIndex, projectId);
    // Any write to donations reruns the query, including writes for other projects. After
    // deleteAll the list comes back empty.
    return __db.getInvalidationTracker().createLiveData(new String[]{"donations"}, false, new Callable<List<Donation>>() {
      @Override
      public List<Donation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDonationId = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_id");
          final int _cursorIndexOfDonationAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_amount");
          final int _cursorIndexOfDonationProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_project_id");
          final int _cursorIndexOfDonationUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_user_name");
          final int _cursorIndexOfDonationUserPseudo = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_user_pseudo");
          final int _cursorIndexOfDonationUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_user_image");
          final int _cursorIndexOfDonationCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "donation_created_at");
          // The list is presized to the row count. No match yields an empty list, not null.
          final List<Donation> _result = new ArrayList<Donation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Donation _item;
            _item = new Donation();
            final Long _tmpDonationId;
            // getLong and getInt return 0 for NULL, so these checks keep absent numbers null
            // instead of 0.
            if (_cursor.isNull(_cursorIndexOfDonationId)) {
              _tmpDonationId = null;
            } else {
              _tmpDonationId = _cursor.getLong(_cursorIndexOfDonationId);
            }
            _item.setDonationId(_tmpDonationId);
            final Integer _tmpDonationAmount;
            if (_cursor.isNull(_cursorIndexOfDonationAmount)) {
              _tmpDonationAmount = null;
            } else {
              _tmpDonationAmount = _cursor.getInt(_cursorIndexOfDonationAmount);
            }
            _item.setDonationAmount(_tmpDonationAmount);
            final Long _tmpDonationProjectId;
            if (_cursor.isNull(_cursorIndexOfDonationProjectId)) {
              _tmpDonationProjectId = null;
            } else {
              _tmpDonationProjectId = _cursor.getLong(_cursorIndexOfDonationProjectId);
            }
            _item.setDonationProjectId(_tmpDonationProjectId);
            // The string fields need no check, because getString returns null for a NULL column.
            _item.setDonationUserName(_cursor.getString(_cursorIndexOfDonationUserName));
            _item.setDonationUserPseudo(_cursor.getString(_cursorIndexOfDonationUserPseudo));
            _item.setDonationUserImage(_cursor.getString(_cursorIndexOfDonationUserImage));
            // The creation time is read without a null check, so a NULL in that column comes back
            // as 0.
            _item.setDonationCreatedAt(_cursor.getLong(_cursorIndexOfDonationCreatedAt));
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
