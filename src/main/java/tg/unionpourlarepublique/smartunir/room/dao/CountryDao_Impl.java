/*
 * Saves, clears and lists Country rows in the countries table through Room. The constructor
 * prepares an overwriting insert adapter and a shared DELETE statement on the same RoomDatabase,
 * and insert and deleteAll each wrap their statement in a transaction. getAll returns LiveData of
 * every country sorted by name, which Room recomputes after any change to countries.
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

import tg.unionpourlarepublique.smartunir.room.models.Country;

public final class CountryDao_Impl implements CountryDao {
    private final RoomDatabase db;
    /**
     * Binds a Country into a compiled INSERT OR REPLACE; insert uses it to get back the row ID.
     */
    private final EntityInsertionAdapter<Country> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public CountryDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Country>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Country country) {
                // A null id is bound as NULL instead of being unboxed, which would throw a
                // NullPointerException.
                if (country.getCountryId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, country.getCountryId().longValue());
                }
                // Name and code go in as SQL NULL when absent; parameter order 1 to 3 must match
                // the column list in createQuery.
                if (country.getCountryName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, country.getCountryName());
                }
                if (country.getCountryCode() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, country.getCountryCode());
                }
            }

            @Override
            public String createQuery() {
                // A conflicting row is replaced rather than rejected, so inserting the same
                // country twice leaves one row.
                return "INSERT OR REPLACE INTO `countries` (`country_id`,`country_name`,`country_code`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM countries";
            }
        };
    }

    @Override
    public Long insert(Country country) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insertAndReturnId yields the row ID of the written row, boxed on return.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(country);
            this.db.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            // Runs even after an exception, so a failed insert is rolled back because
            // setTransactionSuccessful was skipped.
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The shared DELETE is acquired before the transaction and given back in finally.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Returning the statement after the transaction lets later deleteAll calls reuse the
            // same compiled DELETE.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<Country>> getAll() {
        // No arguments are bound, so the query holds zero parameter slots; rows come back in
        // ascending name order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `countries`.`country_id` AS `country_id`, `countries`.`country_name` AS `country_name`, `countries`.`country_code` AS `country_code` FROM countries ORDER BY country_name ASC", 0);
        // Any write to countries makes Room rerun the callable and emit the new list.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"countries"}, false, new Callable<List<Country>>() {
            @Override
            public List<Country> call() throws Exception {
                Cursor cursor = DBUtil.query(CountryDao_Impl.this.db, statement, false, null);
                try {
                    int cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(cursor, "country_id");
                    int cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(cursor, "country_name");
                    int cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // never null.
                    ArrayList<Country> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Country country = new Country();
                        // getLong returns 0 for a NULL column, so isNull is checked first to keep
                        // a missing id as null instead of 0.
                        country.setCountryId(cursor.isNull(cursorIndexOfCountryId) ? null : Long.valueOf(cursor.getLong(cursorIndexOfCountryId)));
                        // getString returns null for NULL columns, so absent names and codes stay
                        // null.
                        country.setCountryName(cursor.getString(cursorIndexOfCountryName));
                        country.setCountryCode(cursor.getString(cursorIndexOfCountryCode));
                        arrayList.add(country);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released to Room's pool only when this callable is garbage
                // collected, since every LiveData refresh reuses it.
                statement.release();
            }
        });
    }
}
