/*
 * Defines the greenDAO schema at version 18 and is the entry point for opening it. The static
 * create and drop methods run each of the fourteen entity DAOs' table statements. The constructor
 * registers the same fourteen DAO classes so that a DaoConfig exists for each, and newSession
 * hands that config map to a DaoSession. The open helpers create every table when a database file
 * is new. DevOpenHelper handles any version change by dropping all tables and recreating them
 * empty, so stored rows are lost.
 */
package com.selnotor.lungpassport.data.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and DatabaseOpenHelper. Raising it makes an existing
     * database go through onUpgrade, which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 18;

    /**
     * Passing ifNotExists as true adds IF NOT EXISTS, so a repeat call does not fail on tables
     * that already exist. A new entity table has to be added here, in dropAllTables, in the
     * constructor's registrations and in DaoSession.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AirPollutantDao.createTable(db, ifNotExists);
        AnalysisResultDao.createTable(db, ifNotExists);
        AuscultationPointDao.createTable(db, ifNotExists);
        ChartPointDao.createTable(db, ifNotExists);
        HealthStatePointDao.createTable(db, ifNotExists);
        MedicineDao.createTable(db, ifNotExists);
        NewsDao.createTable(db, ifNotExists);
        PollutionDao.createTable(db, ifNotExists);
        ProbableReasonDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
        StateCharacteristicDao.createTable(db, ifNotExists);
        SymptomDao.createTable(db, ifNotExists);
        SymptomCharacteristicDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /**
     * Passing ifExists as true lets the drop run even when some tables are absent, as on a partly
     * built database during upgrade.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AirPollutantDao.dropTable(db, ifExists);
        AnalysisResultDao.dropTable(db, ifExists);
        AuscultationPointDao.dropTable(db, ifExists);
        ChartPointDao.dropTable(db, ifExists);
        HealthStatePointDao.dropTable(db, ifExists);
        MedicineDao.dropTable(db, ifExists);
        NewsDao.dropTable(db, ifExists);
        PollutionDao.dropTable(db, ifExists);
        ProbableReasonDao.dropTable(db, ifExists);
        ProfileDao.dropTable(db, ifExists);
        StateCharacteristicDao.dropTable(db, ifExists);
        SymptomDao.dropTable(db, ifExists);
        SymptomCharacteristicDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    /**
     * Opens through DevOpenHelper, so any schema version change destroys stored data. The returned
     * session uses the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter, then delegates to
     * the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass builds a DaoConfig into daoConfigMap, and DaoSession reads that map. A
     * DAO class that is not registered here makes DaoSession's map lookup return null and its
     * clone call throw NullPointerException.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AirPollutantDao.class);
        registerDaoClass(AnalysisResultDao.class);
        registerDaoClass(AuscultationPointDao.class);
        registerDaoClass(ChartPointDao.class);
        registerDaoClass(HealthStatePointDao.class);
        registerDaoClass(MedicineDao.class);
        registerDaoClass(NewsDao.class);
        registerDaoClass(PollutionDao.class);
        registerDaoClass(ProbableReasonDao.class);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(StateCharacteristicDao.class);
        registerDaoClass(SymptomDao.class);
        registerDaoClass(SymptomCharacteristicDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session each loaded key maps to a single
        // cached entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * The caller picks the caching mode. For example, IdentityScopeType.None gives a session that
     * does not cache loaded entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Left abstract because it implements onCreate but not onUpgrade, which each subclass must
     * supply.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a freshly created database, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
