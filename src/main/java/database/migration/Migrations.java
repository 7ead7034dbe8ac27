/*
 * Builds the Room Migration objects that carry a database from schema versions 1 through 28 up to
 * 29, each handing its SQL work to one method of the injected DatabaseMigrator. Every migrate
 * override reaches that helper through the static getMigrationHelper accessor, so the migrations
 * keep no state of their own beyond the shared helper. Some paths overlap: versions 1 to 8 each
 * jump straight to 9, versions 9 and 10 both reach 11, and 14 can reach 16 in one step or through
 * 15. getMigrations hands all of them to the database builder, and Room chains them by start and
 * end version to find an upgrade path.
 */
package database.migration;

import androidx.room.migration.Migration;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Holds one field per version step, and each field name matches the start and end versions passed
 * to its Migration constructor. Room matches migrations only by those two numbers, not by field
 * name or array position.
 */
public final class Migrations {
    /**
     * Shared by all 29 migrations, so every migrate call on any of them runs against this one
     * helper instance.
     */
    private final DatabaseMigrator migrationHelper;
    private final Migration migration28To29;
    private final Migration migration27To28;
    private final Migration migration26To27;
    private final Migration migration25To26;
    private final Migration migration24To25;
    private final Migration migration23To24;
    private final Migration migration22To23;
    private final Migration migration21To22;
    private final Migration migration20To21;
    private final Migration migration19To20;
    private final Migration migration18To19;
    private final Migration migration17To18;
    private final Migration migration16To17;
    private final Migration migration15To16;
    /**
     * Runs the same helper method as the 15-to-16 step, but without the resetCoreTables call that
     * the 14-to-15 step makes. When upgrading, Room takes from each start version the migration
     * that reaches furthest without passing the target, so a version-14 database bound for any
     * version above 15 takes this single step.
     */
    private final Migration migration14To16;
    private final Migration migration14To15;
    private final Migration migration13To14;
    private final Migration migration12To13;
    private final Migration migration11To12;
    private final Migration migration10To11;
    /**
     * Runs the same helper method as the 10-to-11 step, but for databases still at 9. Because Room
     * prefers the furthest reach, a database arriving at 9 goes on to 11 in one step.
     */
    private final Migration migration9To11;
    private final Migration migration8To9;
    private final Migration migration7To9;
    private final Migration migration6To9;
    private final Migration migration5To9;
    private final Migration migration4To9;
    private final Migration migration3To9;
    private final Migration migration2To9;
    /**
     * Versions 1 to 8 each reach version 9 through their own single jump, and all eight jumps run
     * the same migrateLegacyDocuments call, so no chain through the versions in between is needed.
     */
    private final Migration migration1To9;

    public Migrations(DatabaseMigrator migrationHelper) {
        // Fails fast on a null helper, since every migration dereferences it once Room runs an
        // upgrade.
        Intrinsics.checkNotNullParameter(migrationHelper, "migrationHelper");
        this.migrationHelper = migrationHelper;

        // Each anonymous subclass captures this Migrations instance and is called by Room with the
        // open database during an upgrade. The null check enforces the non-null contract on that
        // parameter.
        this.migration28To29 = new Migration(28, 29) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Worked path: a version-3 database upgraded to 29 runs 3-to-9, 9-to-11, 11-to-12,
                // 12-to-13, 13-to-14 and 14-to-16, then every single step from 16 up to this one,
                // 19 migrations in all.
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyFileIdsOnly(database);
            }
        };
        this.migration27To28 = new Migration(27, 28) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLapsedTablesOnly(database);
            }
        };
        this.migration26To27 = new Migration(26, 27) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateExpiryTimeOnly(database);
            }
        };
        this.migration25To26 = new Migration(25, 26) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateAttachmentsCountOnly(database);
            }
        };
        this.migration24To25 = new Migration(24, 25) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateSigningTablesOnly(database);
            }
        };
        this.migration23To24 = new Migration(23, 24) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateMessageColumnOnly(database);
            }
        };
        this.migration22To23 = new Migration(22, 23) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateRadioButtonsOnly(database);
            }
        };
        this.migration21To22 = new Migration(21, 22) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateRecipientVerificationTables(database);
            }
        };
        this.migration20To21 = new Migration(20, 21) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migratePublicLinkColumn(database);
            }
        };
        this.migration19To20 = new Migration(19, 20) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateDismissedBanner(database);
            }
        };
        this.migration18To19 = new Migration(18, 19) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateSearchHistoryTable(database);
            }
        };
        this.migration17To18 = new Migration(17, 18) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateEnvelopeColumnsOnly(database);
            }
        };
        this.migration16To17 = new Migration(16, 17) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateContactsTable(database);
            }
        };
        this.migration15To16 = new Migration(15, 16) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // This step and the 14-to-16 step both end in this call, so the method must leave
                // a valid version-16 schema whether the database comes from 15 or straight from
                // 14.
                Migrations.getMigrationHelper(Migrations.this).recreateCoreTablesOnUpgrade(database);
            }
        };
        this.migration14To16 = new Migration(14, 16) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).recreateCoreTablesOnUpgrade(database);
            }
        };
        this.migration14To15 = new Migration(14, 15) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Runs only when 15 itself is the target, because an upgrade from 14 to anything
                // higher takes the two-version step instead.
                Migrations.getMigrationHelper(Migrations.this).resetCoreTables(database);
            }
        };
        this.migration13To14 = new Migration(13, 14) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateInPersonColumnOnly(database);
            }
        };
        this.migration12To13 = new Migration(12, 13) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateTemplateHashColumn(database);
            }
        };
        this.migration11To12 = new Migration(11, 12) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).createTemplateTables(database);
            }
        };
        this.migration10To11 = new Migration(10, 11) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Shares its helper method with the 9-to-11 step, so that method has to work on
                // both a version-9 and a version-10 schema.
                Migrations.getMigrationHelper(Migrations.this).migratePendingAndRecipientColumns(database);
            }
        };
        this.migration9To11 = new Migration(9, 11) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migratePendingAndRecipientColumns(database);
            }
        };
        this.migration8To9 = new Migration(8, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // All eight jumps to 9 call this same method, so it must handle any starting
                // schema from version 1 through 8.
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration7To9 = new Migration(7, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration6To9 = new Migration(6, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration5To9 = new Migration(5, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration4To9 = new Migration(4, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration3To9 = new Migration(3, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration2To9 = new Migration(2, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
        this.migration1To9 = new Migration(1, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                Migrations.getMigrationHelper(Migrations.this).migrateLegacyDocuments(database);
            }
        };
    }

    /**
     * Static accessor that the anonymous migrations use to read the private helper field of their
     * enclosing instance.
     */
    public static final DatabaseMigrator getMigrationHelper(Migrations migrations) {
        return migrations.migrationHelper;
    }

    /**
     * Builds a fresh array of all 29 migrations on each call. Order here does not matter to Room,
     * which indexes them by start and end version, but leaving out any step would leave Room with
     * no upgrade path for the versions below it.
     */
    public final Migration[] getMigrations() {
        return new Migration[]{migration28To29, migration27To28, migration26To27, migration25To26, migration24To25, migration23To24, migration22To23, migration21To22, migration20To21, migration19To20, migration18To19, migration17To18, migration16To17, migration15To16, migration14To16, migration14To15, migration13To14, migration12To13, migration11To12, migration10To11, migration9To11, migration8To9, migration7To9, migration6To9, migration5To9, migration4To9, migration3To9, migration2To9, migration1To9};
    }
}
