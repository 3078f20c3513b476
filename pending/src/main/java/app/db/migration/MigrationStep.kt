package app.db.migration

import sqlite.SqliteDatabase

abstract class MigrationStep(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {
    /**
     * Moves the schema from startVersion to endVersion on the given database.
     */
    abstract fun migrate(db: SqliteDatabase)
}
