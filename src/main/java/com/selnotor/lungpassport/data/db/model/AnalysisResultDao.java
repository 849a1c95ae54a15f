/*
 * Maps AnalysisResult entities to and from the SQLite table "result" by extending greenDAO's
 * AbstractDao, which drives insert, update, load and refresh through the hooks overridden here.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * prepared statement, and readEntity and readKey rebuild entities from cursor rows starting at a
 * given column offset. Each column's position has to agree in four places: the Properties ordinal,
 * the CREATE TABLE order, the bind index (ordinal + 1) and the cursor offset. The sixteen
 * upper-case *_ID columns point at details_chart_point rows. getSelectDeep joins them into one
 * query, and loadCurrentDeep walks the joined columns in the same order to attach each
 * HealthStatePoint, which requires a DaoSession.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "result".
*/
public class AnalysisResultDao extends AbstractDao<AnalysisResult, Long> {

    /**
     * Table name for callers. createTable, dropTable and getSelectDeep write "result" as a literal
     * rather than using this constant, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "result";

    /**
     * Properties of entity AnalysisResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is also the column's position in createTable and its cursor offset in
         * readEntity, and the bind index in bindValues is ordinal + 1. Only ResultId is the key,
         * stored in "_id".
         */
        public final static Property ResultId = new Property(0, Long.class, "resultId", true, "_id");
        public final static Property AnalysisResultId = new Property(1, Long.class, "analysisResultId", false, "analysisResultId");
        /**
         * Parent key that _queryProfile_AnalysisResults filters on, so all results sharing one
         * value form the profile's to-many list.
         */
        public final static Property AnalysisResultsForeignId = new Property(2, Long.class, "analysisResultsForeignId", false, "analysisResultsForeignId");
        public final static Property Epoch = new Property(3, Long.class, "epoch", false, "epoch");
        /**
         * A primitive boolean stored as INTEGER NOT NULL, written as 1 or 0 and read back as
         * nonzero equals true.
         */
        public final static Property IsVisible = new Property(4, boolean.class, "isVisible", false, "is_visible");
        public final static Property BarValue = new Property(5, double.class, "barValue", false, "bar_value");
        /**
         * Declared as String because that is the column's storage type; the entity holds an
         * AnalysisResult.HealthState that barStateConverter translates in both directions.
         */
        public final static Property BarState = new Property(6, String.class, "barState", false, "bar_state");
        public final static Property BarId = new Property(7, long.class, "barId", false, "bar_id");
        public final static Property OverallDescription = new Property(8, String.class, "overallDescription", false, "overall_desc");
        public final static Property RecordsJson = new Property(9, String.class, "recordsJson", false, "records_json");
        /**
         * Both peak-flow values are Java floats kept in REAL columns; bindDouble widens them on
         * write and getFloat narrows them on read.
         */
        public final static Property PeakFlowMorning = new Property(10, float.class, "peakFlowMorning", false, "peak_flow_mo");
        public final static Property PeakFlowEvening = new Property(11, float.class, "peakFlowEvening", false, "peak_flow_ev");
        public final static Property StateMeter = new Property(12, int.class, "stateMeter", false, "state_meter");
        /**
         * This column and the upper-case *_ID columns from CigarettesCountId onward are the
         * sixteen keys that getSelectDeep joins to details_chart_point as T0 through T15, in this
         * order.
         */
        public final static Property OverallStateId = new Property(13, long.class, "overallStateId", false, "OVERALL_STATE_ID");
        /**
         * Stored as TEXT through measurementTypeConverter; the entity holds an
         * AnalysisResult.MeasurementType.
         */
        public final static Property MeasurementType = new Property(14, String.class, "measurementType", false, "measurement_type");
        public final static Property RecordEpoch = new Property(15, Long.class, "recordEpoch", false, "record_epoch");
        public final static Property BreathAnalysisResult = new Property(16, String.class, "breathAnalysisResult", false, "breath_analysis");
        public final static Property Recommendation = new Property(17, String.class, "recommendation", false, "recommendation");
        public final static Property Summary = new Property(18, String.class, "summary", false, "summary");
        public final static Property Fname = new Property(19, String.class, "fname", false, "f_name");
        public final static Property Lname = new Property(20, String.class, "lname", false, "l_name");
        public final static Property Link = new Property(21, String.class, "link", false, "link");
        /**
         * A primitive long, so the column is NOT NULL and a value is always bound. A value with no
         * matching details_chart_point "_id" still yields a row from the deep select, just without
         * the joined point.
         */
        public final static Property CigarettesCountId = new Property(22, long.class, "cigarettesCountId", false, "CIGARETTES_COUNT_ID");
        public final static Property AsthmaControlId = new Property(23, long.class, "asthmaControlId", false, "ASTHMA_CONTROL_ID");
        public final static Property AsthmaEmergencyMedicinesId = new Property(24, long.class, "asthmaEmergencyMedicinesId", false, "ASTHMA_EMERGENCY_MEDICINES_ID");
        public final static Property AsthmaBasicTherapyId = new Property(25, long.class, "asthmaBasicTherapyId", false, "ASTHMA_BASIC_THERAPY_ID");
        public final static Property DyspneaId = new Property(26, long.class, "dyspneaId", false, "DYSPNEA_ID");
        public final static Property MoodId = new Property(27, long.class, "moodId", false, "MOOD_ID");
        public final static Property CoughId = new Property(28, long.class, "coughId", false, "COUGH_ID");
        public final static Property PhysicalActivityId = new Property(29, long.class, "physicalActivityId", false, "PHYSICAL_ACTIVITY_ID");
        public final static Property CopdEmergencyMedicinesId = new Property(30, long.class, "copdEmergencyMedicinesId", false, "COPD_EMERGENCY_MEDICINES_ID");
        public final static Property CopdBasicTherapyId = new Property(31, long.class, "copdBasicTherapyId", false, "COPD_BASIC_THERAPY_ID");
        public final static Property OverallHealthId = new Property(32, long.class, "overallHealthId", false, "OVERALL_HEALTH_ID");
        public final static Property TemperatureId = new Property(33, long.class, "temperatureId", false, "TEMPERATURE_ID");
        public final static Property PhlegmId = new Property(34, long.class, "phlegmId", false, "PHLEGM_ID");
        public final static Property WeaknessId = new Property(35, long.class, "weaknessId", false, "WEAKNESS_ID");
        public final static Property ChestPainId = new Property(36, long.class, "chestPainId", false, "CHEST_PAIN_ID");
    }

    /**
     * Both converters are used by bindValues and by both readEntity overloads. Each one is only
     * called when the value is non-null, so it never receives null.
     */
    private final AnalysisResult.HealthStateConverter barStateConverter = new AnalysisResult.HealthStateConverter();
    private final AnalysisResult.MeasurementTypeConverter measurementTypeConverter = new AnalysisResult.MeasurementTypeConverter();

    /**
     * Set only by the two-argument constructor. Under the one-argument constructor it stays null,
     * and attachEntity, getSelectDeep and loadCurrentDeep, which read it, need the session-aware
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use under synchronized(this), then copied per thread before its
     * parameter is set.
     */
    private Query<AnalysisResult> profile_AnalysisResultsQuery;
    /**
     * SQL prefix for deep loads, built on first call and reused afterwards. Every build yields the
     * same text because it depends only on the column lists.
     */
    private String selectDeep;

    public AnalysisResultDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept so entities can be attached to it and so the HealthStatePointDao can be
     * reached for joins.
     */
    public AnalysisResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "result" and is
        // a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order below defines positions 0 to 36. NOT NULL columns are exactly those
        // whose Property type is a primitive; boxed Long and String columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"result\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: resultId
                "\"analysisResultId\" INTEGER," + // 1: analysisResultId
                "\"analysisResultsForeignId\" INTEGER," + // 2: analysisResultsForeignId
                "\"epoch\" INTEGER," + // 3: epoch
                "\"is_visible\" INTEGER NOT NULL ," + // 4: isVisible
                "\"bar_value\" REAL NOT NULL ," + // 5: barValue
                "\"bar_state\" TEXT," + // 6: barState
                "\"bar_id\" INTEGER NOT NULL ," + // 7: barId
                "\"overall_desc\" TEXT," + // 8: overallDescription
                "\"records_json\" TEXT," + // 9: recordsJson
                "\"peak_flow_mo\" REAL NOT NULL ," + // 10: peakFlowMorning
                "\"peak_flow_ev\" REAL NOT NULL ," + // 11: peakFlowEvening
                "\"state_meter\" INTEGER NOT NULL ," + // 12: stateMeter
                "\"OVERALL_STATE_ID\" INTEGER NOT NULL ," + // 13: overallStateId
                "\"measurement_type\" TEXT," + // 14: measurementType
                "\"record_epoch\" INTEGER," + // 15: recordEpoch
                "\"breath_analysis\" TEXT," + // 16: breathAnalysisResult
                "\"recommendation\" TEXT," + // 17: recommendation
                "\"summary\" TEXT," + // 18: summary
                "\"f_name\" TEXT," + // 19: fname
                "\"l_name\" TEXT," + // 20: lname
                "\"link\" TEXT," + // 21: link
                "\"CIGARETTES_COUNT_ID\" INTEGER NOT NULL ," + // 22: cigarettesCountId
                "\"ASTHMA_CONTROL_ID\" INTEGER NOT NULL ," + // 23: asthmaControlId
                "\"ASTHMA_EMERGENCY_MEDICINES_ID\" INTEGER NOT NULL ," + // 24: asthmaEmergencyMedicinesId
                "\"ASTHMA_BASIC_THERAPY_ID\" INTEGER NOT NULL ," + // 25: asthmaBasicTherapyId
                "\"DYSPNEA_ID\" INTEGER NOT NULL ," + // 26: dyspneaId
                "\"MOOD_ID\" INTEGER NOT NULL ," + // 27: moodId
                "\"COUGH_ID\" INTEGER NOT NULL ," + // 28: coughId
                "\"PHYSICAL_ACTIVITY_ID\" INTEGER NOT NULL ," + // 29: physicalActivityId
                "\"COPD_EMERGENCY_MEDICINES_ID\" INTEGER NOT NULL ," + // 30: copdEmergencyMedicinesId
                "\"COPD_BASIC_THERAPY_ID\" INTEGER NOT NULL ," + // 31: copdBasicTherapyId
                "\"OVERALL_HEALTH_ID\" INTEGER NOT NULL ," + // 32: overallHealthId
                "\"TEMPERATURE_ID\" INTEGER NOT NULL ," + // 33: temperatureId
                "\"PHLEGM_ID\" INTEGER NOT NULL ," + // 34: phlegmId
                "\"WEAKNESS_ID\" INTEGER NOT NULL ," + // 35: weaknessId
                "\"CHEST_PAIN_ID\" INTEGER NOT NULL );"); // 36: chestPainId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"result\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnalysisResult entity) {
        // The statement is reused across entities, so bindings are cleared first. A null field is
        // then simply left unbound and goes in as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null resultId leaves "_id" NULL. For an INTEGER PRIMARY KEY AUTOINCREMENT column,
        // SQLite then assigns a new rowid, which updateKeyAfterInsert writes back into the entity.
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.bindLong(1, resultId);
        }
 
        Long analysisResultId = entity.getAnalysisResultId();
        if (analysisResultId != null) {
            stmt.bindLong(2, analysisResultId);
        }
 
        Long analysisResultsForeignId = entity.getAnalysisResultsForeignId();
        if (analysisResultsForeignId != null) {
            stmt.bindLong(3, analysisResultsForeignId);
        }
 
        Long epoch = entity.getEpoch();
        if (epoch != null) {
            stmt.bindLong(4, epoch);
        }
        // Booleans have no SQLite type, so true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getIsVisible() ? 1L: 0L);
        stmt.bindDouble(6, entity.getBarValue());
 
        AnalysisResult.HealthState barState = entity.getBarState();
        if (barState != null) {
            // The enum is turned into its stored string by the converter and bound at index 7,
            // matching ordinal 6.
            stmt.bindString(7, barStateConverter.convertToDatabaseValue(barState));
        }
        // Primitive fields such as barId are bound without a null check because they cannot be
        // null.
        stmt.bindLong(8, entity.getBarId());
 
        String overallDescription = entity.getOverallDescription();
        if (overallDescription != null) {
            stmt.bindString(9, overallDescription);
        }
 
        String recordsJson = entity.getRecordsJson();
        if (recordsJson != null) {
            stmt.bindString(10, recordsJson);
        }
        // Index 11 corresponds to ordinal 10 (peak_flow_mo) and index 12 to ordinal 11
        // (peak_flow_ev).
        stmt.bindDouble(11, entity.getPeakFlowMorning());
        stmt.bindDouble(12, entity.getPeakFlowEvening());
        stmt.bindLong(13, entity.getStateMeter());
        stmt.bindLong(14, entity.getOverallStateId());
 
        AnalysisResult.MeasurementType measurementType = entity.getMeasurementType();
        if (measurementType != null) {
            // Bound at index 15, which is ordinal 14, measurement_type.
            stmt.bindString(15, measurementTypeConverter.convertToDatabaseValue(measurementType));
        }
 
        Long recordEpoch = entity.getRecordEpoch();
        if (recordEpoch != null) {
            stmt.bindLong(16, recordEpoch);
        }
 
        String breathAnalysisResult = entity.getBreathAnalysisResult();
        if (breathAnalysisResult != null) {
            stmt.bindString(17, breathAnalysisResult);
        }
 
        String recommendation = entity.getRecommendation();
        if (recommendation != null) {
            stmt.bindString(18, recommendation);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(19, summary);
        }
 
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(20, fname);
        }
 
        String lname = entity.getLname();
        if (lname != null) {
            stmt.bindString(21, lname);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(22, link);
        }
        // Indexes 23 to 37 bind fifteen of the sixteen joined point keys, ordinals 22 to 36. The
        // sixteenth key, overallStateId, is bound earlier at index 14.
        stmt.bindLong(23, entity.getCigarettesCountId());
        stmt.bindLong(24, entity.getAsthmaControlId());
        stmt.bindLong(25, entity.getAsthmaEmergencyMedicinesId());
        stmt.bindLong(26, entity.getAsthmaBasicTherapyId());
        stmt.bindLong(27, entity.getDyspneaId());
        stmt.bindLong(28, entity.getMoodId());
        stmt.bindLong(29, entity.getCoughId());
        stmt.bindLong(30, entity.getPhysicalActivityId());
        stmt.bindLong(31, entity.getCopdEmergencyMedicinesId());
        stmt.bindLong(32, entity.getCopdBasicTherapyId());
        stmt.bindLong(33, entity.getOverallHealthId());
        stmt.bindLong(34, entity.getTemperatureId());
        stmt.bindLong(35, entity.getPhlegmId());
        stmt.bindLong(36, entity.getWeaknessId());
        stmt.bindLong(37, entity.getChestPainId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnalysisResult entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. Both
        // must change together, or writes would differ depending on which path greenDAO takes.
        stmt.clearBindings();
 
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.bindLong(1, resultId);
        }
 
        Long analysisResultId = entity.getAnalysisResultId();
        if (analysisResultId != null) {
            stmt.bindLong(2, analysisResultId);
        }
 
        Long analysisResultsForeignId = entity.getAnalysisResultsForeignId();
        if (analysisResultsForeignId != null) {
            stmt.bindLong(3, analysisResultsForeignId);
        }
 
        Long epoch = entity.getEpoch();
        if (epoch != null) {
            stmt.bindLong(4, epoch);
        }
        stmt.bindLong(5, entity.getIsVisible() ? 1L: 0L);
        stmt.bindDouble(6, entity.getBarValue());
 
        AnalysisResult.HealthState barState = entity.getBarState();
        if (barState != null) {
            stmt.bindString(7, barStateConverter.convertToDatabaseValue(barState));
        }
        stmt.bindLong(8, entity.getBarId());
 
        String overallDescription = entity.getOverallDescription();
        if (overallDescription != null) {
            stmt.bindString(9, overallDescription);
        }
 
        String recordsJson = entity.getRecordsJson();
        if (recordsJson != null) {
            stmt.bindString(10, recordsJson);
        }
        stmt.bindDouble(11, entity.getPeakFlowMorning());
        stmt.bindDouble(12, entity.getPeakFlowEvening());
        stmt.bindLong(13, entity.getStateMeter());
        stmt.bindLong(14, entity.getOverallStateId());
 
        AnalysisResult.MeasurementType measurementType = entity.getMeasurementType();
        if (measurementType != null) {
            stmt.bindString(15, measurementTypeConverter.convertToDatabaseValue(measurementType));
        }
 
        Long recordEpoch = entity.getRecordEpoch();
        if (recordEpoch != null) {
            stmt.bindLong(16, recordEpoch);
        }
 
        String breathAnalysisResult = entity.getBreathAnalysisResult();
        if (breathAnalysisResult != null) {
            stmt.bindString(17, breathAnalysisResult);
        }
 
        String recommendation = entity.getRecommendation();
        if (recommendation != null) {
            stmt.bindString(18, recommendation);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(19, summary);
        }
 
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(20, fname);
        }
 
        String lname = entity.getLname();
        if (lname != null) {
            stmt.bindString(21, lname);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(22, link);
        }
        stmt.bindLong(23, entity.getCigarettesCountId());
        stmt.bindLong(24, entity.getAsthmaControlId());
        stmt.bindLong(25, entity.getAsthmaEmergencyMedicinesId());
        stmt.bindLong(26, entity.getAsthmaBasicTherapyId());
        stmt.bindLong(27, entity.getDyspneaId());
        stmt.bindLong(28, entity.getMoodId());
        stmt.bindLong(29, entity.getCoughId());
        stmt.bindLong(30, entity.getPhysicalActivityId());
        stmt.bindLong(31, entity.getCopdEmergencyMedicinesId());
        stmt.bindLong(32, entity.getCopdBasicTherapyId());
        stmt.bindLong(33, entity.getOverallHealthId());
        stmt.bindLong(34, entity.getTemperatureId());
        stmt.bindLong(35, entity.getPhlegmId());
        stmt.bindLong(36, entity.getWeaknessId());
        stmt.bindLong(37, entity.getChestPainId());
    }

    @Override
    protected final void attachEntity(AnalysisResult entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, handing it the session lets the entity reach
        // other DAOs when it resolves its relations itself.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. offset moves the read to where the
        // block starts in a wider row; a NULL "_id" gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnalysisResult readEntity(Cursor cursor, int offset) {
        // Arguments go in AnalysisResult's constructor order, one per column. offset is 0 for
        // plain loads and for the "T" block of the deep select, since T's 37 columns come first
        // there.
        AnalysisResult entity = new AnalysisResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // resultId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // analysisResultId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // analysisResultsForeignId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // epoch
            cursor.getShort(offset + 4) != 0, // isVisible
            cursor.getDouble(offset + 5), // barValue
            cursor.isNull(offset + 6) ? null : barStateConverter.convertToEntityProperty(cursor.getString(offset + 6)), // barState
            cursor.getLong(offset + 7), // barId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // overallDescription
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // recordsJson
            cursor.getFloat(offset + 10), // peakFlowMorning
            cursor.getFloat(offset + 11), // peakFlowEvening
            cursor.getInt(offset + 12), // stateMeter
            cursor.getLong(offset + 13), // overallStateId
            cursor.isNull(offset + 14) ? null : measurementTypeConverter.convertToEntityProperty(cursor.getString(offset + 14)), // measurementType
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // recordEpoch
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // breathAnalysisResult
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // recommendation
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // summary
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fname
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lname
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // link
            cursor.getLong(offset + 22), // cigarettesCountId
            cursor.getLong(offset + 23), // asthmaControlId
            cursor.getLong(offset + 24), // asthmaEmergencyMedicinesId
            cursor.getLong(offset + 25), // asthmaBasicTherapyId
            cursor.getLong(offset + 26), // dyspneaId
            cursor.getLong(offset + 27), // moodId
            cursor.getLong(offset + 28), // coughId
            cursor.getLong(offset + 29), // physicalActivityId
            cursor.getLong(offset + 30), // copdEmergencyMedicinesId
            cursor.getLong(offset + 31), // copdBasicTherapyId
            cursor.getLong(offset + 32), // overallHealthId
            cursor.getLong(offset + 33), // temperatureId
            cursor.getLong(offset + 34), // phlegmId
            cursor.getLong(offset + 35), // weaknessId
            cursor.getLong(offset + 36) // chestPainId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalysisResult entity, int offset) {
        // Refresh variant: overwrites every field of an existing instance in the same order as the
        // constructor form. Related HealthStatePoint objects are not touched here.
        entity.setResultId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnalysisResultId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAnalysisResultsForeignId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEpoch(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsVisible(cursor.getShort(offset + 4) != 0);
        entity.setBarValue(cursor.getDouble(offset + 5));
        entity.setBarState(cursor.isNull(offset + 6) ? null : barStateConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setBarId(cursor.getLong(offset + 7));
        entity.setOverallDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecordsJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPeakFlowMorning(cursor.getFloat(offset + 10));
        entity.setPeakFlowEvening(cursor.getFloat(offset + 11));
        entity.setStateMeter(cursor.getInt(offset + 12));
        entity.setOverallStateId(cursor.getLong(offset + 13));
        entity.setMeasurementType(cursor.isNull(offset + 14) ? null : measurementTypeConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setRecordEpoch(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setBreathAnalysisResult(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecommendation(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSummary(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFname(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLink(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCigarettesCountId(cursor.getLong(offset + 22));
        entity.setAsthmaControlId(cursor.getLong(offset + 23));
        entity.setAsthmaEmergencyMedicinesId(cursor.getLong(offset + 24));
        entity.setAsthmaBasicTherapyId(cursor.getLong(offset + 25));
        entity.setDyspneaId(cursor.getLong(offset + 26));
        entity.setMoodId(cursor.getLong(offset + 27));
        entity.setCoughId(cursor.getLong(offset + 28));
        entity.setPhysicalActivityId(cursor.getLong(offset + 29));
        entity.setCopdEmergencyMedicinesId(cursor.getLong(offset + 30));
        entity.setCopdBasicTherapyId(cursor.getLong(offset + 31));
        entity.setOverallHealthId(cursor.getLong(offset + 32));
        entity.setTemperatureId(cursor.getLong(offset + 33));
        entity.setPhlegmId(cursor.getLong(offset + 34));
        entity.setWeaknessId(cursor.getLong(offset + 35));
        entity.setChestPainId(cursor.getLong(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AnalysisResult entity, long rowId) {
        // rowId is the value SQLite reports for the insert. Because "_id" is an INTEGER PRIMARY
        // KEY, it equals the stored key, so the entity gets its id without another query.
        entity.setResultId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnalysisResult entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getResultId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(AnalysisResult entity) {
        // Unlike getKey, this reads entity directly, so a null argument throws
        // NullPointerException. A false result marks an entity that has not been inserted yet.
        return entity.getResultId() != null;
    }

    /** Internal query to resolve the "profile_AnalysisResults" to-many relationship. */
    public List<AnalysisResult> _queryProfile_AnalysisResults(Long analysisResultsForeignId) {
        // The lock only guards the one-time build, so two threads calling first cannot both assign
        // the cached query.
        synchronized (this) {
            if (profile_AnalysisResultsQuery == null) {
                QueryBuilder<AnalysisResult> queryBuilder = queryBuilder();
                // eq(null) only creates the "= ?" placeholder. setParameter(0, ...) below supplies
                // the actual foreign id on every call.
                queryBuilder.where(Properties.AnalysisResultsForeignId.eq(null));
                profile_AnalysisResultsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's copy of the query, so setting its parameter does
        // not disturb other threads using the same cached query.
        Query<AnalysisResult> query = profile_AnalysisResultsQuery.forCurrentThread();
        query.setParameter(0, analysisResultsForeignId);
        // Returns every row whose analysisResultsForeignId equals the argument, as a fresh list.
        return query.list();
    }

    /**
     * Builds SELECT with the 37 result columns under alias T, then the full HealthStatePoint
     * column list sixteen times under aliases T0 to T15, then one LEFT JOIN per alias. The order
     * of these blocks is the order loadCurrentDeep reads them in, so inserting or reordering a
     * join means changing both.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The comma separators are appended explicitly because each appendColumns call writes
            // only its own comma-separated list.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T10", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T11", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T12", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T13", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T14", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T15", daoSession.getHealthStatePointDao().getAllColumns());
            builder.append(" FROM result T");
            // LEFT JOIN keeps a result row even when the referenced point is absent; that alias's
            // columns then come back NULL.
            builder.append(" LEFT JOIN details_chart_point T0 ON T.\"OVERALL_STATE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T1 ON T.\"CIGARETTES_COUNT_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T2 ON T.\"ASTHMA_CONTROL_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T3 ON T.\"ASTHMA_EMERGENCY_MEDICINES_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T4 ON T.\"ASTHMA_BASIC_THERAPY_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T5 ON T.\"DYSPNEA_ID\"=T5.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T6 ON T.\"MOOD_ID\"=T6.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T7 ON T.\"COUGH_ID\"=T7.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T8 ON T.\"PHYSICAL_ACTIVITY_ID\"=T8.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T9 ON T.\"COPD_EMERGENCY_MEDICINES_ID\"=T9.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T10 ON T.\"COPD_BASIC_THERAPY_ID\"=T10.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T11 ON T.\"OVERALL_HEALTH_ID\"=T11.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T12 ON T.\"TEMPERATURE_ID\"=T12.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T13 ON T.\"PHLEGM_ID\"=T13.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T14 ON T.\"WEAKNESS_ID\"=T14.\"_id\"");
            builder.append(" LEFT JOIN details_chart_point T15 ON T.\"CHEST_PAIN_ID\"=T15.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append "WHERE ..." directly without a
            // separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the result from columns 0 to 36, then consumes one HealthStatePoint block per join
     * alias, moving offset forward by that DAO's column count each time. If HealthStatePoint has N
     * columns, overallState starts at 37, cigarettesCount at 37 + N and chestPain at 37 + 15N.
     * lock is passed to loadCurrent for the identity scope.
     */
    protected AnalysisResult loadCurrentDeep(Cursor cursor, boolean lock) {
        AnalysisResult entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // loadCurrentOther returns null when the joined key column is NULL, as with a LEFT JOIN
        // that found no row. The setter is then skipped and the relation stays unset.
        HealthStatePoint overallState = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(overallState != null) {
            entity.setOverallState(overallState);
        }
        // offset must advance even when the point was null, because the NULL columns still occupy
        // their block in the row.
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint cigarettesCount = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(cigarettesCount != null) {
            entity.setCigarettesCount(cigarettesCount);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint asthmaControl = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(asthmaControl != null) {
            entity.setAsthmaControl(asthmaControl);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint asthmaEmergencyMedicines = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(asthmaEmergencyMedicines != null) {
            entity.setAsthmaEmergencyMedicines(asthmaEmergencyMedicines);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint asthmaBasicTherapy = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(asthmaBasicTherapy != null) {
            entity.setAsthmaBasicTherapy(asthmaBasicTherapy);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint dyspnea = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(dyspnea != null) {
            entity.setDyspnea(dyspnea);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint mood = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(mood != null) {
            entity.setMood(mood);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint cough = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(cough != null) {
            entity.setCough(cough);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint physicalActivity = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(physicalActivity != null) {
            entity.setPhysicalActivity(physicalActivity);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint copdEmergencyMedicines = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(copdEmergencyMedicines != null) {
            entity.setCopdEmergencyMedicines(copdEmergencyMedicines);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint copdBasicTherapy = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(copdBasicTherapy != null) {
            entity.setCopdBasicTherapy(copdBasicTherapy);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint overallHealth = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(overallHealth != null) {
            entity.setOverallHealth(overallHealth);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint temperature = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(temperature != null) {
            entity.setTemperature(temperature);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint phlegm = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(phlegm != null) {
            entity.setPhlegm(phlegm);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint weakness = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(weakness != null) {
            entity.setWeakness(weakness);
        }
        offset += daoSession.getHealthStatePointDao().getAllColumns().length;

        HealthStatePoint chestPain = loadCurrentOther(daoSession.getHealthStatePointDao(), cursor, offset);
         if(chestPain != null) {
            // The last block needs no offset advance since nothing follows it.
            entity.setChestPain(chestPain);
        }

        return entity;    
    }

    public AnalysisResult loadDeep(Long key) {
        // The single-key check comes before the null-key check. A null key returns null without
        // running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the condition is qualified by the main table's alias and cannot be
        // confused with the joined tables' "_id" columns.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the single "?" placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no entity with that key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // moveToFirst succeeded but more rows follow, so the key did not identify one row
                // and loading stops with an exception.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single-row path does not lock the identity scope
            // itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AnalysisResult objects. */
    public List<AnalysisResult> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor skips the lock and returns
        // an empty list.
        int count = cursor.getCount();
        List<AnalysisResult> list = new ArrayList<AnalysisResult>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop and sized for count
                // entries, which is why each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws. The cursor
                // itself is not closed here; the caller owns it.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<AnalysisResult> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Same as loadAllDeepFromCursor, but this method takes ownership and closes the cursor
            // whether or not reading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AnalysisResult> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT's trailing space, so it must start with a
        // clause such as "WHERE", and columns must use the aliases, for example WHERE T."epoch" >
        // ? with selectionArg supplying each "?" in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
