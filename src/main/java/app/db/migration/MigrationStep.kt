/*
 * Base for one migration step: subclasses implement migrate to bring the given database from
 * startVersion to endVersion.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

abstract class MigrationStep(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {
    abstract fun migrate(db: SqliteDatabase)
}
