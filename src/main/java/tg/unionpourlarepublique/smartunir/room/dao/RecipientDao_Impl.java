/*
 * Writes rows into the recipients table through Room. insert upserts one Recipient and returns its
 * row id, and deleteAll clears the table; each runs inside its own transaction on the shared
 * RoomDatabase.
 */
package tg.unionpourlarepublique.smartunir.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import tg.unionpourlarepublique.smartunir.room.models.Recipient;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecipientDao_Impl implements RecipientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Recipient> __insertionAdapterOfRecipient;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecipientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipient = new EntityInsertionAdapter<Recipient>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a conflicting row instead of rejecting it; the three
        // placeholders follow the column order bound below.
        return "INSERT OR REPLACE INTO `recipients` (`recipient_id`,`recipient_name`,`recipient_recipient_group_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recipient value) {
        if (value.getRecipientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRecipientId());
        }
        if (value.getRecipientName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecipientName());
        }
        if (value.getRecipientRecipientGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRecipientRecipientGroupId());
        }
      }
    };
    // DELETE with no WHERE clause removes every recipient row.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recipients";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Recipient recipient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only if the upsert returns; a thrown error leaves the transaction unmarked, so
      // endTransaction rolls it back.
      long _result = __insertionAdapterOfRecipient.insertAndReturnId(recipient);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before and released after the transaction, so the shared statement is returned for
    // reuse on failure too.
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
}
