package bravilia.android.tv.universal.remotecontrollerapp.database

import android.content.Context
import m0.r_2
import m0.s_2
import app.db.migration.a_2
import bravilia.android.tv.universal.remotecontrollerapp.database.dao.TvBrandDao
import q0.g_2

abstract class MyAppDataBase : s_2() {
    abstract fun getTvBrandDao(): TvBrandDao

    companion object MyAppDataBaseCompanion {
        private var instance: MyAppDataBase? = null

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getDatabase(context: Context): MyAppDataBase {
            if (instance == null) {
                // The application context keeps the cached instance from holding an Activity.
                instance = r_2.a(
                    context.applicationContext,
                    MyAppDataBase::class.java,
                    "RemoteControllerDatabse"
                ).b(getMigration1To2(), getMigration2To3())
                    .d()
            }

            return instance!!
        }

        /**
         * SQLite requires a non-null default when adding a NOT NULL column; existing rows get 0.
         */
        private val migration1To2: a_2 = object : a_2(1, 2) {
            override fun a(database: g_2) {
                database.C("ALTER TABLE ConnectedDevices  ADD COLUMN isRokuTv INTEGER default 0 NOT NULL")
                database.C("ALTER TABLE ConnectedDevices  ADD COLUMN isFireTv INTEGER default 0 NOT NULL")

            }
        }

        /**
         * Each statement adds one column, as SQLite ALTER TABLE allows only one per statement.
         */
        private val migration2To3: a_2 = object : a_2(2, 3) {
            override fun a(database: g_2) {

                database.C("ALTER TABLE ConnectedDevices  ADD COLUMN isSamsung INTEGER default 0 NOT NULL")
                database.C("ALTER TABLE ConnectedDevices  ADD COLUMN fromManualIp INTEGER default 0 NOT NULL")
                // Existing rows get an empty friendlyName.
                database.C("ALTER TABLE ConnectedDevices  ADD COLUMN friendlyName TEXT NOT NULL DEFAULT ''")


            }
        }

        fun getMigration1To2(): a_2 {
            return migration1To2
        }

        fun getMigration2To3(): a_2 {
            return migration2To3
        }
    }

}
