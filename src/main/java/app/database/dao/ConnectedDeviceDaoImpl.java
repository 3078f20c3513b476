/*
 * Stores and reads ConnectedDevice records in the ConnectedDevices SQLite table through Room,
 * implementing the TvBrandDao interface. The constructor builds four reusable statement helpers
 * once: an insert-or-replace adapter, a full-row update adapter keyed by id, a JSON-column update
 * keyed by deviceIP, and a delete by id. Each write method runs its statement inside its own
 * transaction on the calling thread. getAll returns LiveData that re-runs its query whenever the
 * table changes, while loadRecordForBtAddress queries once and returns at most one row. Both read
 * paths map cursor columns to the ConnectedDevice constructor by column name, turning stored 1/0
 * integers back into booleans.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import devices.ConnectedDevice;

import bravilia.android.tv.universal.remotecontrollerapp.database.dao.TvBrandDao;

@SuppressWarnings("unchecked")
public final class ConnectedDeviceDaoImpl implements TvBrandDao {
    /**
     * Database all statements run against; it also provides transactions and the invalidation
     * tracker that drives getAll.
     */
    private final RoomDatabase __db;

    /**
     * Binds all 21 columns of a ConnectedDevice for insert; used only by insert.
     */
    private final EntityInsertionAdapter<ConnectedDevice> __insertionAdapterOfConnectedDevice;

    /**
     * Binds all 21 columns plus the id for the WHERE clause; used only by updateRecord.
     */
    private final EntityDeletionOrUpdateAdapter<ConnectedDevice> __updateAdapterOfConnectedDevice;

    /**
     * Single compiled statement shared by calls to updateNonAndroidDeviceJson; each call must
     * acquire it and release it when done.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateNonAndroidDeviceJson;

    /**
     * Single compiled statement shared by calls to delete, acquired and released per call like the
     * one above.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Only builds the statement helpers; no SQL runs here, so constructing the DAO does not touch
     * the database contents.
     */
    public ConnectedDeviceDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConnectedDevice = new EntityInsertionAdapter<ConnectedDevice>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means a row that conflicts on a unique key is deleted and this one is
                // written in its place, so inserting a device with an existing id overwrites it
                // instead of failing. The 21 placeholders follow the column list order, and bind
                // below must use indexes 1 to 21 in that same order.
                return "INSERT OR REPLACE INTO `ConnectedDevices` (`id`,`brandName`,`tvName`,`fromManualIp`,`friendlyName`,`location`,`brandColor`,`deviceIP`,`devicePort`,`deviceMacAddress`,`androidDevice`,`isRokuTv`,`isFireTv`,`isSamsung`,`brandObjectString`,`nonAndroidDeviceJson`,`modelIndex`,`deviceType`,`paired`,`isNewAndroid`,`dateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            @SuppressWarnings("deprecation")
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final ConnectedDevice value) {
                // Every nullable String is bound as SQL NULL when absent, so a null field reads
                // back as null rather than as an empty string.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getBrandName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBrandName());
                }
                if (value.getTvName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTvName());
                }
                // SQLite has no boolean type, so flags are stored as integers: isFromManualIp()
                // true binds 1, false binds 0. The read paths treat any non-zero value as true.
                final int _tmp=value.isFromManualIp() ? 1 : 0;
                    statement.bindLong(4, _tmp);
                if (value.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFriendlyName());
                }
                if (value.getLocation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLocation());
                }
                if (value.getBrandColor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBrandColor());
                }
                if (value.getDeviceIp() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDeviceIp());
                }
                // The int port is widened to long for bindLong; no range check is done, so any int
                // value, including 0 or negatives, is stored as given.
                statement.bindLong(9, value.getDevicePort());
                if (value.getDeviceMacAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDeviceMacAddress());
                }
                final int _tmp_1=value.isAndroidDevice() ? 1 : 0;
                    statement.bindLong(11, _tmp_1);
                final int _tmp_2=value.isRokuTv() ? 1 : 0;
                    statement.bindLong(12, _tmp_2);
                final int _tmp_3=value.isFireTv() ? 1 : 0;
                    statement.bindLong(13, _tmp_3);
                final int _tmp_4=value.isSamsung() ? 1 : 0;
                    statement.bindLong(14, _tmp_4);
                if (value.getBrandObjectString() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getBrandObjectString());
                }
                if (value.getNonAndroidDeviceJson() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getNonAndroidDeviceJson());
                }
                statement.bindLong(17, value.getModelIndex());
                statement.bindLong(18, value.getDeviceType());
                final int _tmp_5=value.isPaired() ? 1 : 0;
                    statement.bindLong(19, _tmp_5);
                final int _tmp_6=value.isNewAndroid() ? 1 : 0;
                    statement.bindLong(20, _tmp_6);
                // dateTime is a long and is the column getAll sorts on, newest-largest first.
                statement.bindLong(21, value.getDateTime());
            }
        };
        this.__updateAdapterOfConnectedDevice = new EntityDeletionOrUpdateAdapter<ConnectedDevice>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and throw, rather than
                // replacing rows. Placeholders 1 to 21 set every column, and placeholder 22
                // selects the row by its current id.
                return "UPDATE OR ABORT `ConnectedDevices` SET `id` = ?,`brandName` = ?,`tvName` = ?,`fromManualIp` = ?,`friendlyName` = ?,`location` = ?,`brandColor` = ?,`deviceIP` = ?,`devicePort` = ?,`deviceMacAddress` = ?,`androidDevice` = ?,`isRokuTv` = ?,`isFireTv` = ?,`isSamsung` = ?,`brandObjectString` = ?,`nonAndroidDeviceJson` = ?,`modelIndex` = ?,`deviceType` = ?,`paired` = ?,`isNewAndroid` = ?,`dateTime` = ? WHERE `id` = ?";
            }

            @Override
            @SuppressWarnings("deprecation")
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final ConnectedDevice value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getBrandName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBrandName());
                }
                if (value.getTvName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTvName());
                }
                final int _tmp=value.isFromManualIp() ? 1 : 0;
                    statement.bindLong(4, _tmp);
                if (value.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFriendlyName());
                }
                if (value.getLocation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLocation());
                }
                if (value.getBrandColor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBrandColor());
                }
                if (value.getDeviceIp() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDeviceIp());
                }
                statement.bindLong(9, value.getDevicePort());
                if (value.getDeviceMacAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDeviceMacAddress());
                }
                final int _tmp_1=value.isAndroidDevice() ? 1 : 0;
                    statement.bindLong(11, _tmp_1);
                final int _tmp_2=value.isRokuTv() ? 1 : 0;
                    statement.bindLong(12, _tmp_2);
                final int _tmp_3=value.isFireTv() ? 1 : 0;
                    statement.bindLong(13, _tmp_3);
                final int _tmp_4=value.isSamsung() ? 1 : 0;
                    statement.bindLong(14, _tmp_4);
                if (value.getBrandObjectString() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getBrandObjectString());
                }
                if (value.getNonAndroidDeviceJson() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getNonAndroidDeviceJson());
                }
                statement.bindLong(17, value.getModelIndex());
                statement.bindLong(18, value.getDeviceType());
                final int _tmp_5=value.isPaired() ? 1 : 0;
                    statement.bindLong(19, _tmp_5);
                final int _tmp_6=value.isNewAndroid() ? 1 : 0;
                    statement.bindLong(20, _tmp_6);
                statement.bindLong(21, value.getDateTime());
                // The id is bound a second time for the WHERE clause. If it is null, the condition
                // id = NULL is never true in SQL, so no row is updated and no error is raised.
                if (value.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getId());
                }
            }
        };
        this.__preparedStmtOfUpdateNonAndroidDeviceJson = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Every row whose deviceIP equals the given address is updated, so duplicate rows
                // for one IP all receive the same JSON.
                final String _query = "UPDATE ConnectedDevices SET nonAndroidDeviceJson = ? WHERE deviceIP = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Although written as IN, the list holds one placeholder, so one call deletes only
                // the rows whose id equals the single bound value.
                final String _query = "DELETE  FROM connecteddevices WHERE `id` IN (?)";
                return _query;
            }
        };
    }

    /**
     * Deletes rows by id. A null id binds NULL, which matches no row, so the call does nothing.
     */
    @Override
    public void delete(final String id) {
        // Room check that the call is not made from inside a coroutine-based transaction, where a
        // blocking call like this one could deadlock.
        this.__db.assertNotSuspendingTransaction();
        // Acquiring takes the shared compiled statement; the outer finally releases it even if
        // execution throws, so the next caller can reuse it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marking success before endTransaction is what commits the delete; if
                // executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public LiveData<List<ConnectedDevice>> getAll() {
        // Rows are returned with the largest dateTime first.
        final String _sql = "SELECT * FROM connecteddevices ORDER BY `dateTime` DESC";
        // Takes a pooled query object with zero bind arguments; it is held for the lifetime of the
        // returned LiveData and freed in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData observes the connecteddevices table; whenever a write to that table is
        // recorded while it has active observers, the Callable runs again and the new list is
        // posted. The false argument means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"connecteddevices"}, false, new Callable<List<ConnectedDevice>>() {
            @Override
            @Nullable
            public List<ConnectedDevice> call() throws Exception {
                // Runs the query; the cursor is closed in the finally block on every path,
                // including when column lookup throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name before the loop, so the order of
                    // columns in SELECT * does not matter; if a column is missing,
                    // getColumnIndexOrThrow throws and the query fails instead of returning
                    // partial rows.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
                    final int _cursorIndexOfTvName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvName");
                    final int _cursorIndexOfFromManualIp = CursorUtil.getColumnIndexOrThrow(_cursor, "fromManualIp");
                    final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyName");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfBrandColor = CursorUtil.getColumnIndexOrThrow(_cursor, "brandColor");
                    final int _cursorIndexOfDeviceIp = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIP");
                    final int _cursorIndexOfDevicePort = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePort");
                    final int _cursorIndexOfDeviceMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMacAddress");
                    final int _cursorIndexOfIsAndroidDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDevice");
                    final int _cursorIndexOfIsRokuTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isRokuTv");
                    final int _cursorIndexOfIsFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isFireTv");
                    final int _cursorIndexOfIsSamsung = CursorUtil.getColumnIndexOrThrow(_cursor, "isSamsung");
                    final int _cursorIndexOfBrandObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "brandObjectString");
                    final int _cursorIndexOfNonAndroidDeviceJson = CursorUtil.getColumnIndexOrThrow(_cursor, "nonAndroidDeviceJson");
                    final int _cursorIndexOfModelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "modelIndex");
                    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
                    final int _cursorIndexOfIsPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
                    final int _cursorIndexOfIsNewAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewAndroid");
                    final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
                    // Sized to the row count up front; with no rows the result is an empty list,
                    // never null.
                    final List<ConnectedDevice> _result = new ArrayList<ConnectedDevice>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ConnectedDevice _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpBrandName;
                        if (_cursor.isNull(_cursorIndexOfBrandName)) {
                            _tmpBrandName = null;
                        } else {
                            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                        }
                        final String _tmpTvName;
                        if (_cursor.isNull(_cursorIndexOfTvName)) {
                            _tmpTvName = null;
                        } else {
                            _tmpTvName = _cursor.getString(_cursorIndexOfTvName);
                        }
                        final boolean _tmpIsFromManualIp;
                        final int _tmp;
                        // Non-null integer columns are read directly without an isNull check; a
                        // NULL stored there would read as 0 and so as false.
                        _tmp = _cursor.getInt(_cursorIndexOfFromManualIp);
                        _tmpIsFromManualIp = _tmp != 0;
                        final String _tmpFriendlyName;
                        if (_cursor.isNull(_cursorIndexOfFriendlyName)) {
                            _tmpFriendlyName = null;
                        } else {
                            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
                        }
                        final String _tmpLocation;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmpLocation = null;
                        } else {
                            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                        }
                        final String _tmpBrandColor;
                        if (_cursor.isNull(_cursorIndexOfBrandColor)) {
                            _tmpBrandColor = null;
                        } else {
                            _tmpBrandColor = _cursor.getString(_cursorIndexOfBrandColor);
                        }
                        final String _tmpDeviceIp;
                        if (_cursor.isNull(_cursorIndexOfDeviceIp)) {
                            _tmpDeviceIp = null;
                        } else {
                            _tmpDeviceIp = _cursor.getString(_cursorIndexOfDeviceIp);
                        }
                        final int _tmpDevicePort;
                        _tmpDevicePort = _cursor.getInt(_cursorIndexOfDevicePort);
                        final String _tmpDeviceMacAddress;
                        if (_cursor.isNull(_cursorIndexOfDeviceMacAddress)) {
                            _tmpDeviceMacAddress = null;
                        } else {
                            _tmpDeviceMacAddress = _cursor.getString(_cursorIndexOfDeviceMacAddress);
                        }
                        final boolean _tmpIsAndroidDevice;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAndroidDevice);
                        _tmpIsAndroidDevice = _tmp_1 != 0;
                        final boolean _tmpIsRokuTv;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRokuTv);
                        _tmpIsRokuTv = _tmp_2 != 0;
                        final boolean _tmpIsFireTv;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFireTv);
                        _tmpIsFireTv = _tmp_3 != 0;
                        final boolean _tmpIsSamsung;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSamsung);
                        _tmpIsSamsung = _tmp_4 != 0;
                        final String _tmpBrandObjectString;
                        if (_cursor.isNull(_cursorIndexOfBrandObjectString)) {
                            _tmpBrandObjectString = null;
                        } else {
                            _tmpBrandObjectString = _cursor.getString(_cursorIndexOfBrandObjectString);
                        }
                        final String _tmpNonAndroidDeviceJson;
                        if (_cursor.isNull(_cursorIndexOfNonAndroidDeviceJson)) {
                            _tmpNonAndroidDeviceJson = null;
                        } else {
                            _tmpNonAndroidDeviceJson = _cursor.getString(_cursorIndexOfNonAndroidDeviceJson);
                        }
                        final int _tmpModelIndex;
                        _tmpModelIndex = _cursor.getInt(_cursorIndexOfModelIndex);
                        final int _tmpDeviceType;
                        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                        final boolean _tmpIsPaired;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaired);
                        _tmpIsPaired = _tmp_5 != 0;
                        final boolean _tmpIsNewAndroid;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNewAndroid);
                        _tmpIsNewAndroid = _tmp_6 != 0;
                        final long _tmpDateTime;
                        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
                        // Arguments must stay in the ConnectedDevice constructor's parameter
                        // order; several neighbours share a type, such as the adjacent boolean
                        // flags, so a swap would compile and silently mix up values.
                        _item = new ConnectedDevice(_tmpId, _tmpBrandName, _tmpTvName, _tmpIsFromManualIp, _tmpFriendlyName, _tmpLocation, _tmpBrandColor, _tmpDeviceIp, _tmpDevicePort, _tmpDeviceMacAddress, _tmpIsAndroidDevice, _tmpIsRokuTv, _tmpIsFireTv, _tmpIsSamsung, _tmpBrandObjectString, _tmpNonAndroidDeviceJson, _tmpModelIndex, _tmpDeviceType, _tmpIsPaired, _tmpIsNewAndroid, _tmpDateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query cannot be released after each run because the Callable re-runs it
            // on every table change, so it is returned to the pool only when this Callable is
            // garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes one device with insert-or-replace semantics and returns the row id SQLite assigns to
     * the written row.
     */
    @Override
    public long insert(final ConnectedDevice brands) {
        this.__db.assertNotSuspendingTransaction();
        long _result;
        this.__db.beginTransaction();
        try {
            // The insert runs in its own transaction, so the returned id is only meaningful once
            // the transaction commits on the next line.
            _result = this.__insertionAdapterOfConnectedDevice.insertAndReturnId(brands);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return _result;
    }

    /**
     * Despite the parameter name, the value is compared with the deviceIP column, so callers must
     * pass the device's IP string.
     */
    @Override
    public ConnectedDevice loadRecordForBtAddress(final String btAddress) {
        final String _sql = "SELECT * FROM connecteddevices WHERE `deviceIP` = ? ";
        // Takes a pooled query with one bind argument; unlike getAll, it is released in the
        // finally block at the end of this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and deviceIP = NULL matches nothing, so the method then
        // returns null.
        if (btAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, btAddress);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
            final int _cursorIndexOfTvName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvName");
            final int _cursorIndexOfFromManualIp = CursorUtil.getColumnIndexOrThrow(_cursor, "fromManualIp");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyName");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfBrandColor = CursorUtil.getColumnIndexOrThrow(_cursor, "brandColor");
            final int _cursorIndexOfDeviceIp = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIP");
            final int _cursorIndexOfDevicePort = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePort");
            final int _cursorIndexOfDeviceMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMacAddress");
            final int _cursorIndexOfIsAndroidDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDevice");
            final int _cursorIndexOfIsRokuTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isRokuTv");
            final int _cursorIndexOfIsFireTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isFireTv");
            final int _cursorIndexOfIsSamsung = CursorUtil.getColumnIndexOrThrow(_cursor, "isSamsung");
            final int _cursorIndexOfBrandObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "brandObjectString");
            final int _cursorIndexOfNonAndroidDeviceJson = CursorUtil.getColumnIndexOrThrow(_cursor, "nonAndroidDeviceJson");
            final int _cursorIndexOfModelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "modelIndex");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfIsPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
            final int _cursorIndexOfIsNewAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewAndroid");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
            final ConnectedDevice _result;
            // Only the first matching row is mapped; if several rows share the IP, which one comes
            // first is not fixed because the query has no ORDER BY. With no match the method
            // returns null.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpBrandName;
                if (_cursor.isNull(_cursorIndexOfBrandName)) {
                    _tmpBrandName = null;
                } else {
                    _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                }
                final String _tmpTvName;
                if (_cursor.isNull(_cursorIndexOfTvName)) {
                    _tmpTvName = null;
                } else {
                    _tmpTvName = _cursor.getString(_cursorIndexOfTvName);
                }
                final boolean _tmpIsFromManualIp;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFromManualIp);
                _tmpIsFromManualIp = _tmp != 0;
                final String _tmpFriendlyName;
                if (_cursor.isNull(_cursorIndexOfFriendlyName)) {
                    _tmpFriendlyName = null;
                } else {
                    _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
                }
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                    _tmpLocation = null;
                } else {
                    _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                }
                final String _tmpBrandColor;
                if (_cursor.isNull(_cursorIndexOfBrandColor)) {
                    _tmpBrandColor = null;
                } else {
                    _tmpBrandColor = _cursor.getString(_cursorIndexOfBrandColor);
                }
                final String _tmpDeviceIp;
                if (_cursor.isNull(_cursorIndexOfDeviceIp)) {
                    _tmpDeviceIp = null;
                } else {
                    _tmpDeviceIp = _cursor.getString(_cursorIndexOfDeviceIp);
                }
                final int _tmpDevicePort;
                _tmpDevicePort = _cursor.getInt(_cursorIndexOfDevicePort);
                final String _tmpDeviceMacAddress;
                if (_cursor.isNull(_cursorIndexOfDeviceMacAddress)) {
                    _tmpDeviceMacAddress = null;
                } else {
                    _tmpDeviceMacAddress = _cursor.getString(_cursorIndexOfDeviceMacAddress);
                }
                final boolean _tmpIsAndroidDevice;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAndroidDevice);
                _tmpIsAndroidDevice = _tmp_1 != 0;
                final boolean _tmpIsRokuTv;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRokuTv);
                _tmpIsRokuTv = _tmp_2 != 0;
                final boolean _tmpIsFireTv;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsFireTv);
                _tmpIsFireTv = _tmp_3 != 0;
                final boolean _tmpIsSamsung;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsSamsung);
                _tmpIsSamsung = _tmp_4 != 0;
                final String _tmpBrandObjectString;
                if (_cursor.isNull(_cursorIndexOfBrandObjectString)) {
                    _tmpBrandObjectString = null;
                } else {
                    _tmpBrandObjectString = _cursor.getString(_cursorIndexOfBrandObjectString);
                }
                final String _tmpNonAndroidDeviceJson;
                if (_cursor.isNull(_cursorIndexOfNonAndroidDeviceJson)) {
                    _tmpNonAndroidDeviceJson = null;
                } else {
                    _tmpNonAndroidDeviceJson = _cursor.getString(_cursorIndexOfNonAndroidDeviceJson);
                }
                final int _tmpModelIndex;
                _tmpModelIndex = _cursor.getInt(_cursorIndexOfModelIndex);
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                final boolean _tmpIsPaired;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaired);
                _tmpIsPaired = _tmp_5 != 0;
                final boolean _tmpIsNewAndroid;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsNewAndroid);
                _tmpIsNewAndroid = _tmp_6 != 0;
                final long _tmpDateTime;
                _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
                _result = new ConnectedDevice(_tmpId, _tmpBrandName, _tmpTvName, _tmpIsFromManualIp, _tmpFriendlyName, _tmpLocation, _tmpBrandColor, _tmpDeviceIp, _tmpDevicePort, _tmpDeviceMacAddress, _tmpIsAndroidDevice, _tmpIsRokuTv, _tmpIsFireTv, _tmpIsSamsung, _tmpBrandObjectString, _tmpNonAndroidDeviceJson, _tmpModelIndex, _tmpDeviceType, _tmpIsPaired, _tmpIsNewAndroid, _tmpDateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both run whether
            // mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Replaces only the nonAndroidDeviceJson column for the given IP, leaving the other columns
     * unchanged, in contrast to updateRecord, which rewrites the whole row.
     */
    @Override
    public void updateNonAndroidDeviceJson(final String ip, final String nonAndroidDeviceJson) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNonAndroidDeviceJson.acquire();
        // Arguments are bound in the order of the SQL placeholders, not in parameter order: the
        // JSON goes to index 1 for SET and the IP to index 2 for WHERE.
        int _argIndex = 1;
        if (nonAndroidDeviceJson == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, nonAndroidDeviceJson);
        }
        _argIndex = 2;
        if (ip == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ip);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateNonAndroidDeviceJson.release(_stmt);
        }
    }

    /**
     * Rewrites every column of the row whose id matches model's id. handle returns the number of
     * rows changed, but it is discarded here, so a device with no stored row is silently not
     * updated rather than inserted.
     */
    @Override
    public void updateRecord(final ConnectedDevice model) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfConnectedDevice.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Empty because every stored field is a String, int, long or boolean that binds directly, so
     * no type converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
