/*
 * Persists and reads AppParameter rows in the app_parameters table through Room. The constructor
 * builds two reusable statements bound to one RoomDatabase: an insert adapter that overwrites
 * conflicting rows, and a shared DELETE for clearing the table. Each write runs inside its own
 * transaction, and the lookup returns LiveData that Room re-queries whenever app_parameters
 * changes.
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

import tg.unionpourlarepublique.smartunir.room.models.AppParameter;

public final class AppParameterDao_Impl implements AppParameterDao {
    private final RoomDatabase db;
    /**
     * Compiles its INSERT once and binds each AppParameter into it; used only by insert.
     */
    private final EntityInsertionAdapter<AppParameter> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public AppParameterDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<AppParameter>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AppParameter appParameter) {
                supportSQLiteStatement.bindLong(1, appParameter.getAppParameterId());
                // Null label or value is stored as SQL NULL rather than passed to bindString.
                if (appParameter.getAppParameterLabel() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, appParameter.getAppParameterLabel());
                }
                if (appParameter.getAppParameterValue() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, appParameter.getAppParameterValue());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes inserting a row whose key already exists overwrite it instead
                // of failing.
                return "INSERT OR REPLACE INTO `app_parameters` (`app_parameter_id`,`app_parameter_label`,`app_parameter_value`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_parameters";
            }
        };
    }

    @Override
    public void insert(AppParameter appParameter) {
        this.db.assertNotSuspendingTransaction();
        // The insert runs inside its own transaction so a failure leaves the table unchanged.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(appParameter);
            this.db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached because of an exception, ending here
            // rolls the transaction back.
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The compiled DELETE is taken from the shared holder and must be handed back once the
        // transaction ends.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released in finally so the statement is returned for reuse even when the delete
            // throws.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public LiveData<AppParameter> findOneByLabel(String label) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `app_parameters`.`app_parameter_id` AS `app_parameter_id`, `app_parameters`.`app_parameter_label` AS `app_parameter_label`, `app_parameters`.`app_parameter_value` AS `app_parameter_value` FROM app_parameters WHERE app_parameter_label = ? LIMIT 1", 1);
        // A null label binds NULL, and since "= NULL" matches nothing in SQL, the LiveData then
        // yields null.
        if (label == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, label);
        }
        // Watching app_parameters makes Room rerun the callable and push a fresh value after any
        // write to that table, including insert and deleteAll here.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"app_parameters"}, false, new Callable<AppParameter>() {
            @Override
            public AppParameter call() throws Exception {
                AppParameter appParameter = null;
                Cursor cursor = DBUtil.query(AppParameterDao_Impl.this.db, statement, false, null);
                try {
                    int cursorIndexOfAppParameterId = CursorUtil.getColumnIndexOrThrow(cursor, "app_parameter_id");
                    int cursorIndexOfAppParameterLabel = CursorUtil.getColumnIndexOrThrow(cursor, "app_parameter_label");
                    int cursorIndexOfAppParameterValue = CursorUtil.getColumnIndexOrThrow(cursor, "app_parameter_value");
                    // On an empty result moveToFirst is false, so the LiveData emits null rather
                    // than an AppParameter.
                    if (cursor.moveToFirst()) {
                        appParameter = new AppParameter(cursor.getLong(cursorIndexOfAppParameterId), cursor.getString(cursorIndexOfAppParameterLabel), cursor.getString(cursorIndexOfAppParameterValue));
                    }
                    return appParameter;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query stays alive for every re-run of the LiveData and is only
                // released when this callable is garbage collected.
                statement.release();
            }
        });
    }
}
