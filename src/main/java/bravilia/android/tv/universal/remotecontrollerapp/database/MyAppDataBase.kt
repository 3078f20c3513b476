/*
 * Provides one shared Room database per process, exposes the TV brand DAO and upgrades older
 * database files step by step. getDatabase builds the database on its first call with both
 * migrations registered, then returns that same instance; the migrations add columns to
 * ConnectedDevices while keeping the stored rows.
 */
package bravilia.android.tv.universal.remotecontrollerapp.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import bravilia.android.tv.universal.remotecontrollerapp.database.dao.TvBrandDao
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class MyAppDataBase : RoomDatabase() {
    abstract fun getTvBrandDao(): TvBrandDao

    companion object MyAppDataBaseCompanion {
        private var instance: MyAppDataBase? = null

        /**
         * Synchronized so that two threads making the first call cannot each build a database;
         * applicationContext keeps the static instance from holding an Activity.
         */
        @Synchronized
        fun getDatabase(context: Context): MyAppDataBase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    MyAppDataBase::class.java,
                    "RemoteControllerDatabse"
                ).addMigrations(getMigration1To2(), getMigration2To3())
                    .build()
            }

            return instance!!
        }

        /**
         * Existing rows get 0 for both new flags, since SQLite needs a default for a NOT NULL
         * column added by ALTER TABLE.
         */
        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ConnectedDevices  ADD COLUMN isRokuTv INTEGER default 0 NOT NULL")
                database.execSQL("ALTER TABLE ConnectedDevices  ADD COLUMN isFireTv INTEGER default 0 NOT NULL")

            }
        }

        private val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE ConnectedDevices  ADD COLUMN isSamsung INTEGER default 0 NOT NULL")
                database.execSQL("ALTER TABLE ConnectedDevices  ADD COLUMN fromManualIp INTEGER default 0 NOT NULL")
                // Existing devices get an empty friendlyName; a version 1 file runs migration1To2
                // first, then this one.
                database.execSQL("ALTER TABLE ConnectedDevices  ADD COLUMN friendlyName TEXT NOT NULL DEFAULT ''")


            }
        }

        fun getMigration1To2(): Migration {
            return migration1To2
        }

        fun getMigration2To3(): Migration {
            return migration2To3
        }
    }

}
