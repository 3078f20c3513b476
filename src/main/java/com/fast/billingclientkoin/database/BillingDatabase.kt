/*
 * Provides one Room database, stored in the file billing_inApp_db, as the way to reach BillingDao;
 * the companion keeps the built instance so later calls return it without locking.
 */
package com.fast.billingclientkoin.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.db.BillingDao

abstract class BillingDatabase : RoomDatabase() {

    abstract fun getBillingDao(): BillingDao

    companion object {

        /**
         * Volatile so an instance stored by one thread is seen by threads reading it outside the
         * lock.
         */
        @Volatile
        private var instance: BillingDatabase? = null

        // Returns the shared database, building it on first use
        fun getDatabase(context: Context): BillingDatabase {
            return instance ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    BillingDatabase::class.java,
                    "billing_inApp_db"
                )
                    .build().also {
                        instance = it
                    }
            }
        }
    }
}
