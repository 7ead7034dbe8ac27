/*
 * Maps each supported pair of schema versions to a Room Migration and hands the whole set to the
 * database builder through getMigrations. Each migration only passes the open database to one step
 * of the injected helper, which does the actual work. Room chains these objects: it starts from
 * the stored version, runs a registered migration, and repeats from that migration's end version
 * until it reaches the target. Several entries share one helper step, so these objects only choose
 * which step runs for a given start version.
 */
package com.zalvetra.zenvirel.cache.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Every migration object below captures this one helper. An exception thrown inside a helper step
 * passes out of migrate and aborts the database open.
 */
class Migrations(private val migrationHelper: MigrationHelper) {

    /**
     * This is the last link of every chain. Any upgrade that targets 21 ends with this step once
     * the database is at 20.
     */
    private val MIGRATION_20_21: Migration = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion21(database)
        }
    }

    private val MIGRATION_19_20: Migration = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion20(database)
        }
    }

    private val MIGRATION_18_19: Migration = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion19(database)
        }
    }

    private val MIGRATION_17_18: Migration = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion18(database)
        }
    }

    private val MIGRATION_16_17: Migration = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion17(database)
        }
    }
    private val MIGRATION_15_16: Migration = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion16(database)
        }
    }

    /**
     * From a given start, Room prefers the registered migration that reaches furthest without
     * passing the target. So a database at 14 upgrading to 16 or beyond takes this entry and runs
     * only the version-16 step. The 14→15 entry below is used only when the target is exactly 15.
     */
    private val MIGRATION_14_16: Migration = object : Migration(14, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion16(database)
        }
    }

    private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion15(database)
        }
    }

    private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion14(database)
        }
    }

    private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion13(database)
        }
    }

    private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion12(database)
        }
    }

    private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion11(database)
        }
    }

    /**
     * A database at 9 jumps straight to 11 through the same version-11 step that 10→11 uses. No
     * entry starts at 9 and ends at 10.
     */
    private val MIGRATION_9_11: Migration = object : Migration(9, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationForVersion11(database)
        }
    }

    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }

    private val MIGRATION_7_9: Migration = object : Migration(7, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }
    private val MIGRATION_6_9: Migration = object : Migration(6, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }
    private val MIGRATION_5_9: Migration = object : Migration(5, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }
    private val MIGRATION_4_9: Migration = object : Migration(4, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }
    private val MIGRATION_3_9: Migration = object : Migration(3, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }
    private val MIGRATION_2_9: Migration = object : Migration(2, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }

    /**
     * Every start version from 1 to 8 runs the same below-9 step and lands on 9, so that step has
     * to handle any of those older schemas. Example: a database at 7 upgrading to 21 runs 7→9,
     * 9→11, 11→12, 12→13, 13→14, 14→16, 16→17, 17→18, 18→19, 19→20 and 20→21.
     */
    private val MIGRATION_1_9: Migration = object : Migration(1, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationHelper.dbMigrationBelowVersion9(database)
        }
    }

    /**
     * Builds a new array on each call. Room indexes migrations by start and end version, so the
     * order of this list does not decide the path.
     */
    fun getMigrations(): Array<Migration> {
        return arrayOf(
            MIGRATION_20_21,
            MIGRATION_19_20,
            MIGRATION_18_19,
            MIGRATION_17_18,
            MIGRATION_16_17,
            MIGRATION_15_16,
            MIGRATION_14_16,
            MIGRATION_14_15,
            MIGRATION_13_14,
            MIGRATION_12_13,
            MIGRATION_11_12,
            MIGRATION_10_11,
            MIGRATION_9_11,
            MIGRATION_8_9,
            MIGRATION_7_9,
            MIGRATION_6_9,
            MIGRATION_5_9,
            MIGRATION_4_9,
            MIGRATION_3_9,
            MIGRATION_2_9,
            MIGRATION_1_9
        )
    }
}
