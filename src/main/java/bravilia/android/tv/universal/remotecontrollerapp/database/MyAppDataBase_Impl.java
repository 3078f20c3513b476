/*
 * Room database holding one table, ConnectedDevices, at schema version 3, with each lifecycle step
 * written out as code. createOpenHelper gives the platform's SQLite helper a delegate that
 * creates, drops, validates and opens that table, and passes each event on to the registered
 * callbacks. onOpen stores the opened database and starts the invalidation tracker. getTvBrandDao
 * builds the single DAO lazily over this instance, and getRequiredTypeConverters tells Room which
 * converters that DAO needs. clearAllTables empties the table and then compacts the file.
 */
package bravilia.android.tv.universal.remotecontrollerapp.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.ConnectedDeviceDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import bravilia.android.tv.universal.remotecontrollerapp.database.dao.TvBrandDao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Implementation class for Room database that provides access to the ConnectedDevices database.
 * This class manages database connections and provides access to the TvBrandDao.
 */
public final class MyAppDataBase_Impl extends MyAppDataBase {

  /**
   * Singleton instance of TvBrandDao for database access.
   * Thread-safe lazy initialization.
   */
  private volatile TvBrandDao tvBrandDao;

  /**
   * Double-checked locking. The unsynchronized read keeps the common case lock-free. The volatile
   * field and the second null check inside the lock make two threads racing on the first call
   * share one ConnectedDeviceDaoImpl.
   */
  @Override
  public TvBrandDao getTvBrandDao() {
    if (tvBrandDao != null) {
      return tvBrandDao;
    } else {
      synchronized(this) {
        if(tvBrandDao == null) {
          tvBrandDao = new ConnectedDeviceDaoImpl(this);
        }
        return tvBrandDao;
      }
    }
  }

  /**
   * The tracker watches only ConnectedDevices. Both maps are empty because there are no shadow
   * tables to map and no views.
   */
  @Override
  @NonNull
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConnectedDevices");
  }

  /**
   * Creates the database helper to manage database creation, migration, and connections.
   * @param configuration Database configuration
   * @return Open helper for the database
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 3 is the schema version that Room compares with the file's stored version to choose
    // between creating and migrating. The hash strings passed after the delegate are checked
    // against the one stored in room_master_table when the file opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      /**
       * Creates the ConnectedDevices table and records the identity hash in the master table.
       * @param db The SQLite database
       */
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column is NOT NULL and id is the only primary key, so a second row with an
        // existing id conflicts. This statement must match onValidateSchema column for column, or
        // validation fails after a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectedDevices` (`id` TEXT NOT NULL, `brandName` TEXT NOT NULL, `tvName` TEXT NOT NULL, `fromManualIp` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `location` TEXT NOT NULL, `brandColor` TEXT NOT NULL, `deviceIP` TEXT NOT NULL, `devicePort` INTEGER NOT NULL, `deviceMacAddress` TEXT NOT NULL, `androidDevice` INTEGER NOT NULL, `isRokuTv` INTEGER NOT NULL, `isFireTv` INTEGER NOT NULL, `isSamsung` INTEGER NOT NULL, `brandObjectString` TEXT NOT NULL, `nonAndroidDeviceJson` TEXT NOT NULL, `modelIndex` INTEGER NOT NULL, `deviceType` INTEGER NOT NULL, `paired` INTEGER NOT NULL, `isNewAndroid` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id overwrites the single master row rather than adding
        // one. The stored hash must equal the first hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2881b97a8f3d2a96c037350f106dcf7a')");
      }

      /**
       * Drops the ConnectedDevices table and notifies the registered callbacks.
       * @param db The SQLite database
       */
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // On the destructive path, the table and all its rows are discarded, then each callback's
        // onDestructiveMigration runs on the same database. mCallbacks may be null when none were
        // registered.
        db.execSQL("DROP TABLE IF EXISTS `ConnectedDevices`");
        final List<? extends RoomDatabase.Callback> _callbacks = MyAppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback callback : _callbacks) {
            callback.onDestructiveMigration(db);
          }
        }
      }

      /**
       * Notifies the registered callbacks.
       * @param db The SQLite database
       */
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Called after createAllTables has built a new file and its identity has been recorded, so
        // callbacks see the empty table.
        final List<? extends RoomDatabase.Callback> _callbacks = MyAppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback callback : _callbacks) {
            callback.onCreate(db);
          }
        }
      }

      /**
       * Keeps the opened database and notifies the registered callbacks.
       * @param db The SQLite database
       */
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // This must come before the callbacks, so that a callback using this instance finds its
        // database set and change tracking started.
        MyAppDataBase_Impl.this.mDatabase = db;
        MyAppDataBase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = MyAppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback callback : _callbacks) {
            callback.onOpen(db);
          }
        }
      }

      /**
       * No-op in this implementation.
       */
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any triggers Room created to keep FTS tables in sync, before a migration alters
        // the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      /**
       * Validates the database structure against expected schema.
       * @return Validation result containing success status and error message if any
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Builds the expected shape of ConnectedDevices (21 columns) and compares it with what
        // TableInfo.read finds in the file. In each Column, the third argument marks NOT NULL and
        // the fourth is the position in the primary key: 1 for id, 0 for the rest. The comparison
        // is by column name, so map order does not matter.
        final HashMap<String, TableInfo.Column> _columnsConnectedDevices = new HashMap<String, TableInfo.Column>(21);
        _columnsConnectedDevices.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsConnectedDevices.put("brandName", new TableInfo.Column("brandName", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("tvName", new TableInfo.Column("tvName", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("fromManualIp", new TableInfo.Column("fromManualIp", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("brandColor", new TableInfo.Column("brandColor", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("deviceIP", new TableInfo.Column("deviceIP", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("devicePort", new TableInfo.Column("devicePort", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("deviceMacAddress", new TableInfo.Column("deviceMacAddress", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("androidDevice", new TableInfo.Column("androidDevice", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isRokuTv", new TableInfo.Column("isRokuTv", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isFireTv", new TableInfo.Column("isFireTv", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isSamsung", new TableInfo.Column("isSamsung", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("brandObjectString", new TableInfo.Column("brandObjectString", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("nonAndroidDeviceJson", new TableInfo.Column("nonAndroidDeviceJson", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("modelIndex", new TableInfo.Column("modelIndex", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("paired", new TableInfo.Column("paired", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isNewAndroid", new TableInfo.Column("isNewAndroid", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectedDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectedDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectedDevices = new TableInfo("ConnectedDevices", _columnsConnectedDevices, _foreignKeysConnectedDevices, _indicesConnectedDevices);
        final TableInfo _existingConnectedDevices = TableInfo.read(db, "ConnectedDevices");
        // Any difference in a column's type, nullability or key position, or in foreign keys or
        // indices, gives a failed result. The message carries both layouts, which Room raises when
        // opening.
        if (!_infoConnectedDevices.equals(_existingConnectedDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "ConnectedDevices(bravilia.android.tv.universal.remotecontrollerapp.database.tables.ConnectedDevices).\n"
                  + " Expected:\n" + _infoConnectedDevices + "\n"
                  + " Found:\n" + _existingConnectedDevices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2881b97a8f3d2a96c037350f106dcf7a", "09d9015ea8fe20b92ef228bcca37b2cb");
    // The helper is built with the file name from configuration and the RoomOpenHelper as its
    // callback. Every create, upgrade and open event of the file therefore goes through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread because the delete, checkpoint and VACUUM below all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE without a WHERE clause removes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `ConnectedDevices`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally, so a failed DELETE still ends the transaction, which rolls
      // back because it was never marked successful. The FULL checkpoint then moves the
      // write-ahead log into the main file. VACUUM, which SQLite cannot run inside a transaction,
      // is skipped while an outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so a version change depends on migrations supplied through
    // the configuration or on destructive fallback.
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO type, this lets Room look up which type-converter classes the DAO
    // implementation requires.
    _typeConvertersMap.put(TvBrandDao.class, ConnectedDeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
