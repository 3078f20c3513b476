package bravilia.android.tv.universal.remotecontrollerapp.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.ConnectedDeviceDaoImpl;

import m0.s_2;
import m0.v_2;

import bravilia.android.tv.universal.remotecontrollerapp.database.dao.TvBrandDao;

import q0.g_2;
import q0.h_2;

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
   * Double-checked locking: the volatile field makes the unlocked read see a fully built DAO, and
   * the second null check under the lock stops two threads from each creating a
   * ConnectedDeviceDaoImpl.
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

  @Override
  @NonNull
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no shadow tables and no views, and only the
    // ConnectedDevices table is tracked for changes.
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
  protected h_2 createOpenHelper(@NonNull final m0.h_2 configuration) {
    // The first string passed after this callback is the same literal that method a writes into
    // room_master_table; keep the two identical.
    final v_2 _openCallback = new v_2(configuration, new v_2.b_2(3) {
      /**
       * Creates the ConnectedDevices table and records the identity hash in the master table.
       * @param db The SQLite database
       */
      @Override
      public void a(@NonNull final g_2 db) {
        // This DDL must match the column set built in method g column for column, or the check
        // there fails. All 21 columns are NOT NULL and `id` is the only primary key.
        app.controller.C("CREATE TABLE IF NOT EXISTS `ConnectedDevices` (`id` TEXT NOT NULL, `brandName` TEXT NOT NULL, `tvName` TEXT NOT NULL, `fromManualIp` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `location` TEXT NOT NULL, `brandColor` TEXT NOT NULL, `deviceIP` TEXT NOT NULL, `devicePort` INTEGER NOT NULL, `deviceMacAddress` TEXT NOT NULL, `androidDevice` INTEGER NOT NULL, `isRokuTv` INTEGER NOT NULL, `isFireTv` INTEGER NOT NULL, `isSamsung` INTEGER NOT NULL, `brandObjectString` TEXT NOT NULL, `nonAndroidDeviceJson` TEXT NOT NULL, `modelIndex` INTEGER NOT NULL, `deviceType` INTEGER NOT NULL, `paired` INTEGER NOT NULL, `isNewAndroid` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        app.controller.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for id 42 however often this runs.
        app.controller.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2881b97a8f3d2a96c037350f106dcf7a')");
      }

      /**
       * Drops the ConnectedDevices table and notifies the registered callbacks.
       * @param db The SQLite database
       */
      @Override
      public void b(@NonNull final g_2 db) {
        // The table is dropped before any callback from h runs, so callbacks see it already gone.
        app.controller.C("DROP TABLE IF EXISTS `ConnectedDevices`");
        final List<? extends s_2.b_2> _callbacks = MyAppDataBase_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 callback : _callbacks) {
            callback.b(db);
          }
        }
      }

      /**
       * Notifies the registered callbacks.
       * @param db The SQLite database
       */
      @Override
      public void c(@NonNull final g_2 db) {
        final List<? extends s_2.b_2> _callbacks = MyAppDataBase_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 callback : _callbacks) {
            callback.a(db);
          }
        }
      }

      /**
       * Keeps the opened database and notifies the registered callbacks.
       * @param db The SQLite database
       */
      @Override
      public void d(@NonNull final g_2 db) {
        // The opened database is stored in a before x(db) runs and before any callback, so they
        // all see it set.
        MyAppDataBase_Impl.this.a = db;
        MyAppDataBase_Impl.this.x(db);
        final List<? extends s_2.b_2> _callbacks = MyAppDataBase_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 callback : _callbacks) {
            callback.c(db);
          }
        }
      }

      /**
       * No-op in this implementation.
       */
      @Override
      public void e(@NonNull final g_2 db) {
      }

      @Override
      public void f(@NonNull final g_2 db) {
        o0.b_2.b(db);
      }

      /**
       * Validates the database structure against expected schema.
       * @return Validation result containing success status and error message if any
       */
      @Override
      @NonNull
      public v_2.c_2 g(@NonNull final g_2 db) {
        // The capacity of 21 is the column count. The third argument is true for every column, as
        // all are NOT NULL. Only `id` has 1 as the fourth argument, and it is the only primary-key
        // column.
        final HashMap<String, o0.e_2.a_2> _columnsConnectedDevices = new HashMap<String, o0.e_2.a_2>(21);
        _columnsConnectedDevices.put("id", new o0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsConnectedDevices.put("brandName", new o0.e_2.a_2("brandName", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("tvName", new o0.e_2.a_2("tvName", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("fromManualIp", new o0.e_2.a_2("fromManualIp", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("friendlyName", new o0.e_2.a_2("friendlyName", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("location", new o0.e_2.a_2("location", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("brandColor", new o0.e_2.a_2("brandColor", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("deviceIP", new o0.e_2.a_2("deviceIP", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("devicePort", new o0.e_2.a_2("devicePort", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("deviceMacAddress", new o0.e_2.a_2("deviceMacAddress", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("androidDevice", new o0.e_2.a_2("androidDevice", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isRokuTv", new o0.e_2.a_2("isRokuTv", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isFireTv", new o0.e_2.a_2("isFireTv", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isSamsung", new o0.e_2.a_2("isSamsung", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("brandObjectString", new o0.e_2.a_2("brandObjectString", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("nonAndroidDeviceJson", new o0.e_2.a_2("nonAndroidDeviceJson", "TEXT", true, 0, null, 1));
        _columnsConnectedDevices.put("modelIndex", new o0.e_2.a_2("modelIndex", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("deviceType", new o0.e_2.a_2("deviceType", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("paired", new o0.e_2.a_2("paired", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("isNewAndroid", new o0.e_2.a_2("isNewAndroid", "INTEGER", true, 0, null, 1));
        _columnsConnectedDevices.put("dateTime", new o0.e_2.a_2("dateTime", "INTEGER", true, 0, null, 1));
        // There are no foreign keys or indices, so the table on disk must have none either to
        // compare equal.
        final HashSet<o0.e_2.c_2> _foreignKeysConnectedDevices = new HashSet<o0.e_2.c_2>(0);
        final HashSet<o0.e_2.e_3> _indicesConnectedDevices = new HashSet<o0.e_2.e_3>(0);
        final o0.e_2 _infoConnectedDevices = new o0.e_2("ConnectedDevices", _columnsConnectedDevices, _foreignKeysConnectedDevices, _indicesConnectedDevices);
        final o0.e_2 _existingConnectedDevices = o0.e_2.a(db, "ConnectedDevices");
        // Any difference in columns, keys or indices fails the check. The message lists both
        // descriptions so they can be compared.
        if (!_infoConnectedDevices.equals(_existingConnectedDevices)) {
          return new v_2.c_2(false, "ConnectedDevices(bravilia.android.tv.universal.remotecontrollerapp.database.tables.ConnectedDevices).\n"
                  + " Expected:\n" + _infoConnectedDevices + "\n"
                  + " Found:\n" + _existingConnectedDevices);
        }
        // On success no message is attached.
        return new v_2.c_2(true, null);
      }
    }, "2881b97a8f3d2a96c037350f106dcf7a", "09d9015ea8fe20b92ef228bcca37b2cb");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<n0.a_2> getAutoMigrations(
      @NonNull final Map<Class<Object>, Object> autoMigrationSpecs) {
    // There are no automatic migrations.
    return new ArrayList<n0.a_2>();
  }

  @Override
  @NonNull
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<Object>>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // TvBrandDao is the only DAO needing type converters, and its list comes from
    // ConnectedDeviceDaoImpl.
    _typeConvertersMap.put(TvBrandDao.class, ConnectedDeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
