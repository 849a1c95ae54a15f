package com.selnotor.lungpassport.data.db.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class AnalysisResult {
    @Id
    private Long resultId;
    private Long analysisResultId;
    @NotNull
    private Long analysisResultsForeignId;
    @NotNull
    private Long epoch;
    @NotNull
    private boolean isVisible;
    private double barValue;
    private AnalysisResult.HealthState barState;
    private long barId;

    private String overallDescription;
    private String recordsJson;
    private float peakFlowMorning;
    private float peakFlowEvening;
    private int stateMeter;
    private long overallStateId;
    private AnalysisResult.MeasurementType measurementType;
    private Long recordEpoch;
    private String breathAnalysisResult, recommendation, summary, fname, lname, link;

    private long cigarettesCountId;
    private long asthmaControlId;
    private long asthmaEmergencyMedicinesId;
    private long asthmaBasicTherapyId;
    private long dyspneaId;
    private long moodId;
    private long coughId;
    private long physicalActivityId;
    private long copdEmergencyMedicinesId;
    private long copdBasicTherapyId;
    private long overallHealthId;
    private long temperatureId;
    private long phlegmId;
    private long weaknessId;
    private long chestPainId;

    public String getRecordsJson() {
        return recordsJson;
    }

    public void setRecordsJson(String recordsJson) {
        this.recordsJson = recordsJson;
    }

    public Long getAnalysisResultId() {
        return analysisResultId;
    }

    public void setAnalysisResultId(Long analysisResultId) {
        this.analysisResultId = analysisResultId;
    }

    public float getPeakFlowMorning() {
        return peakFlowMorning;
    }

    public void setPeakFlowMorning(float peakFlowMorning) {
        this.peakFlowMorning = peakFlowMorning;
    }

    public float getPeakFlowEvening() {
        return peakFlowEvening;
    }

    public void setPeakFlowEvening(float peakFlowEvening) {
        this.peakFlowEvening = peakFlowEvening;
    }

    public int getStateMeter() {
        return stateMeter;
    }

    public void setStateMeter(int stateMeter) {
        this.stateMeter = stateMeter;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRawAuscultationPoints(List<AuscultationPoint> auscultationPoints) {
        this.auscultationPoints = auscultationPoints;
    }

    public List<AuscultationPoint> getRawAuscultationPoints() {
        return auscultationPoints;
    }

    public void setRawStateCharacteristics(List<StateCharacteristic> stateCharacteristics) {
        this.stateCharacteristics = stateCharacteristics;
    }

    public List<StateCharacteristic> getRawStateCharacteristics() {
        return stateCharacteristics;
    }

    public void setRawAverageDynamics(List<ChartPoint> averageDynamics) {
        this.averageDynamics = averageDynamics;
    }

    public List<ChartPoint> getRawAverageDynamics() {
        return averageDynamics;
    }

    public void setRawUserDynamics(List<ChartPoint> userDynamics) {
        this.userDynamics = userDynamics;
    }

    public List<ChartPoint> getRawUserDynamics() {
        return userDynamics;
    }

    public void setRawSymptoms(List<Symptom> symptoms) {
        this.symptoms = symptoms;
    }

    public List<Symptom> getRawSymptoms() {
        return symptoms;
    }

    public List<ProbableReason> getRawProbableReasons() {
        return this.probableReasons;
    }

    public void setRawProbableReasons(List<ProbableReason> probableReasons) {
        this.probableReasons = probableReasons;
    }

    @ToMany(referencedJoinProperty = "analysisResultId")
    private List<AuscultationPoint> auscultationPoints;

    @ToMany(referencedJoinProperty = "analysisResultId")
    private List<StateCharacteristic> stateCharacteristics;

    @ToMany(referencedJoinProperty = "analysisResultId")
    private List<ChartPoint> averageDynamics;

    @ToMany(referencedJoinProperty = "analysisResultId")
    private List<ChartPoint> userDynamics;

    @ToMany(referencedJoinProperty = "analysisResultId")
    private List<Symptom> symptoms;

    @ToMany(referencedJoinProperty = "analysisResultId")
    private List<ProbableReason> probableReasons;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public double getBarValue() {
        return barValue;
    }

    public void setBarValue(double barValue) {
        this.barValue = barValue;
    }

    public HealthState getBarState() {
        return barState;
    }

    public void setBarState(HealthState barState) {
        this.barState = barState;
    }

    public long getBarId() {
        return barId;
    }

    public void setBarId(long barId) {
        this.barId = barId;
    }

    public Long getResultId() {
        return this.resultId;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
    }

    public Long getAnalysisResultsForeignId() {
        return this.analysisResultsForeignId;
    }

    public void setAnalysisResultsForeignId(Long analysisResultsForeignId) {
        this.analysisResultsForeignId = analysisResultsForeignId;
    }

    public Long getEpoch() {
        return this.epoch;
    }

    public void setEpoch(Long epoch) {
        this.epoch = epoch;
    }

    public String getOverallDescription() {
        return this.overallDescription;
    }

    public void setOverallDescription(String overallDescription) {
        this.overallDescription = overallDescription;
    }

    public Long getRecordEpoch() {
        return recordEpoch;
    }

    public void setRecordEpoch(Long recordEpoch) {
        this.recordEpoch = recordEpoch;
    }

    public String getBreathAnalysisResult() {
        return breathAnalysisResult;
    }

    public void setBreathAnalysisResult(String breathAnalysisResult) {
        this.breathAnalysisResult = breathAnalysisResult;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }/**
 * Used for active entity operations.
 */
	@Generated(hash = 401804261)
	private transient AnalysisResultDao myDao;
    

    @ToOne(joinProperty = "cigarettesCountId")
    public HealthStatePoint cigarettesCount;

    @ToOne(joinProperty = "asthmaControlId")
    public HealthStatePoint asthmaControl;

    @ToOne(joinProperty = "asthmaEmergencyMedicinesId")
    public HealthStatePoint asthmaEmergencyMedicines;

    @ToOne(joinProperty = "asthmaBasicTherapyId")
    public HealthStatePoint asthmaBasicTherapy;

    @ToOne(joinProperty = "dyspneaId")
    public HealthStatePoint dyspnea;

    @ToOne(joinProperty = "moodId")
    public HealthStatePoint mood;

    @ToOne(joinProperty = "coughId")
    public HealthStatePoint cough;

    @ToOne(joinProperty = "physicalActivityId")
    public HealthStatePoint physicalActivity;

    @ToOne(joinProperty = "copdEmergencyMedicinesId")
    public HealthStatePoint copdEmergencyMedicines;

    @ToOne(joinProperty = "copdBasicTherapyId")
    public HealthStatePoint copdBasicTherapy;

    @ToOne(joinProperty = "overallHealthId")
    public HealthStatePoint overallHealth;

    @ToOne(joinProperty = "temperatureId")
    public HealthStatePoint temperature;

    @ToOne(joinProperty = "phlegmId")
    public HealthStatePoint phlegm;

    @ToOne(joinProperty = "weaknessId")
    public HealthStatePoint weakness;

    @ToOne(joinProperty = "chestPainId")
    public HealthStatePoint chestPain;

    @ToOne(joinProperty = "overallStateId")
    public HealthStatePoint overallState;

    // Keys the to-one relations above were last loaded with
    private transient Long cigarettesCount__resolvedKey;
    private transient Long asthmaControl__resolvedKey;
    private transient Long asthmaEmergencyMedicines__resolvedKey;
    private transient Long asthmaBasicTherapy__resolvedKey;
    private transient Long dyspnea__resolvedKey;
    private transient Long mood__resolvedKey;
    private transient Long cough__resolvedKey;
    private transient Long physicalActivity__resolvedKey;
    private transient Long copdEmergencyMedicines__resolvedKey;
    private transient Long copdBasicTherapy__resolvedKey;
    private transient Long overallHealth__resolvedKey;
    private transient Long temperature__resolvedKey;
    private transient Long phlegm__resolvedKey;
    private transient Long weakness__resolvedKey;
    private transient Long chestPain__resolvedKey;
    private transient Long overallState__resolvedKey;

    public void setRawChestPain(HealthStatePoint chestPain) {
        this.chestPain = chestPain;
    }

    public HealthStatePoint getRawChestPain() {
        return this.chestPain;
    }

    public long getOverallStateId() {
        return overallStateId;
    }

    public void setOverallStateId(long overallStateId) {
        this.overallStateId = overallStateId;
    }

    public long getCigarettesCountId() {
        return cigarettesCountId;
    }

    public void setCigarettesCountId(long cigarettesCountId) {
        this.cigarettesCountId = cigarettesCountId;
    }

    public long getAsthmaControlId() {
        return asthmaControlId;
    }

    public void setAsthmaControlId(long asthmaControlId) {
        this.asthmaControlId = asthmaControlId;
    }

    public long getAsthmaEmergencyMedicinesId() {
        return asthmaEmergencyMedicinesId;
    }

    public void setAsthmaEmergencyMedicinesId(long asthmaEmergencyMedicinesId) {
        this.asthmaEmergencyMedicinesId = asthmaEmergencyMedicinesId;
    }

    public long getAsthmaBasicTherapyId() {
        return asthmaBasicTherapyId;
    }

    public void setAsthmaBasicTherapyId(long asthmaBasicTherapyId) {
        this.asthmaBasicTherapyId = asthmaBasicTherapyId;
    }

    public long getDyspneaId() {
        return dyspneaId;
    }

    public void setDyspneaId(long dyspneaId) {
        this.dyspneaId = dyspneaId;
    }

    public long getMoodId() {
        return moodId;
    }

    public void setMoodId(long moodId) {
        this.moodId = moodId;
    }

    public long getCoughId() {
        return coughId;
    }

    public void setCoughId(long coughId) {
        this.coughId = coughId;
    }

    public long getPhysicalActivityId() {
        return physicalActivityId;
    }

    public void setPhysicalActivityId(long physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
    }

    public long getCopdEmergencyMedicinesId() {
        return copdEmergencyMedicinesId;
    }

    public void setCopdEmergencyMedicinesId(long copdEmergencyMedicinesId) {
        this.copdEmergencyMedicinesId = copdEmergencyMedicinesId;
    }

    public long getCopdBasicTherapyId() {
        return copdBasicTherapyId;
    }

    public void setCopdBasicTherapyId(long copdBasicTherapyId) {
        this.copdBasicTherapyId = copdBasicTherapyId;
    }

    public long getOverallHealthId() {
        return overallHealthId;
    }

    public void setOverallHealthId(long overallHealthId) {
        this.overallHealthId = overallHealthId;
    }

    public long getTemperatureId() {
        return temperatureId;
    }

    public void setTemperatureId(long temperatureId) {
        this.temperatureId = temperatureId;
    }

    public long getPhlegmId() {
        return phlegmId;
    }

    public void setPhlegmId(long phlegmId) {
        this.phlegmId = phlegmId;
    }

    public long getWeaknessId() {
        return weaknessId;
    }

    public void setWeaknessId(long weaknessId) {
        this.weaknessId = weaknessId;
    }

    public long getChestPainId() {
        return chestPainId;
    }

    public void setChestPainId(long chestPainId) {
        this.chestPainId = chestPainId;
    }

    public HealthStatePoint getRawOverallState() {
        return overallState;
    }

    public void setRawOverallState(HealthStatePoint overallState) {
        this.overallState = overallState;
    }


    public void setRawCigarettesCount(HealthStatePoint cigarettesCount) {
        this.cigarettesCount = cigarettesCount;
    }

    public HealthStatePoint getRawCigarettesCount() {
        return this.cigarettesCount;
    }

    public void setRawAsthmaControl(HealthStatePoint asthmaControl) {
        this.asthmaControl = asthmaControl;
    }

    public HealthStatePoint getRawAsthmaControl() {
        return this.asthmaControl;
    }

    public void setRawAsthmaMedicines(HealthStatePoint asthmaEmergencyMedicines) {
        this.asthmaEmergencyMedicines = asthmaEmergencyMedicines;
    }

    public HealthStatePoint getRawAsthmaMedicines() {
        return this.asthmaEmergencyMedicines;
    }

    public void setRawAsthmaBasicTherapy(HealthStatePoint asthmaBasicTherapy) {
        this.asthmaBasicTherapy = asthmaBasicTherapy;
    }

    public HealthStatePoint getRawAsthmaBasicTherapy() {
        return this.asthmaBasicTherapy;
    }

    public void setRawDyspnea(HealthStatePoint dyspnea) {
        this.dyspnea = dyspnea;
    }

    public HealthStatePoint getRawDyspnea() {
        return this.dyspnea;
    }

    public void setRawMood(HealthStatePoint mood) {
        this.mood = mood;
    }

    public HealthStatePoint getRawMood() {
        return this.mood;
    }

    public void setRawCough(HealthStatePoint cough) {
        this.cough = cough;
    }

    public HealthStatePoint getRawCough() {
        return this.cough;
    }

    public void setRawPhysicalActivity(HealthStatePoint physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public HealthStatePoint getRawPhysicalActivity() {
        return this.physicalActivity;
    }

    public void setRawCopdMedicines(HealthStatePoint copdEmergencyMedicines) {
        this.copdEmergencyMedicines = copdEmergencyMedicines;
    }

    public HealthStatePoint getRawCopdMedicines() {
        return this.copdEmergencyMedicines;
    }

    public void setRawCopdBasicTherapy(HealthStatePoint copdBasicTherapy) {
        this.copdBasicTherapy = copdBasicTherapy;
    }

    public HealthStatePoint getRawCopdBasicTherapy() {
        return this.copdBasicTherapy;
    }

    public void setRawOverallHealth(HealthStatePoint overallHealth) {
        this.overallHealth = overallHealth;
    }

    public HealthStatePoint getRawOverallHealth() {
        return this.overallHealth;
    }

    public void setRawTemperature(HealthStatePoint temperature) {
        this.temperature = temperature;
    }

    public HealthStatePoint getRawTemperature() {
        return this.temperature;
    }

    public void setRawPhlegm(HealthStatePoint phlegm) {
        this.phlegm = phlegm;
    }

    public HealthStatePoint getRawPhlegm() {
        return this.phlegm;
    }

    public void setRawWeakness(HealthStatePoint weakness) {
        this.weakness = weakness;
    }

    public HealthStatePoint getRawWeakness() {
        return this.weakness;
    }

    /**
 * Used to resolve relations
 */
	@Generated(hash = 2040040024)
	private transient DaoSession daoSession;
    

    public enum MeasurementType {
        FULL_DIAGNOSTIC(0), FULL_PERIODIC(1), DIAGNOSTIC(2), PERIODIC(3), AUSCULTATION(4);

        public final int id;

        MeasurementType(int id) {
            this.id = id;
        }

        public static MeasurementType getById(int id) {
            for (MeasurementType entry : MeasurementType.values()) {
                if (entry.id == id) {
                    return entry;
                }
            }
            return null;
        }
    }

    public enum HealthState {
        UNKNOWN(0), GOOD(1), MIDDLE(2), BAD(3);

        public final int id;

        HealthState(int id) {
            this.id = id;
        }

        public static HealthState getById(int id) {
            for (HealthState entry : HealthState.values()) {
                if (entry.id == id) {
                    return entry;
                }
            }
            return null;
        }
    }

    static class MeasurementTypeConverter implements PropertyConverter<MeasurementType, String> {

        @Override
        public MeasurementType convertToEntityProperty(String databaseValue) {
            return MeasurementType.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(MeasurementType entityProperty) {
            return entityProperty.name();
        }
    }

    public MeasurementType getMeasurementType() {
        return this.measurementType;
    }

    public void setMeasurementType(MeasurementType measurementType) {
        this.measurementType = measurementType;
    }

    static class HealthStateConverter implements PropertyConverter<HealthState, String> {

        @Override
        public HealthState convertToEntityProperty(String databaseValue) {
            return HealthState.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(HealthState entityProperty) {
            return entityProperty.name();
        }
    }

    public HealthStatePoint getOverallState() {
        long __key = this.overallStateId;
        if (overallState__resolvedKey == null || !overallState__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint overallStateNew = targetDao.load(__key);
            synchronized (this) {
                overallState = overallStateNew;
                overallState__resolvedKey = __key;
            }
        }
        return overallState;
    }

    public void setOverallState(HealthStatePoint overallState) {
        if (overallState == null) {
            throw new DaoException(
                    "To-one property 'overallStateId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.overallState = overallState;
            overallStateId = overallState.getHealthStatePointId();
            overallState__resolvedKey = overallStateId;
        }
    }

    public HealthStatePoint getCigarettesCount() {
        long __key = this.cigarettesCountId;
        if (cigarettesCount__resolvedKey == null || !cigarettesCount__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint cigarettesCountNew = targetDao.load(__key);
            synchronized (this) {
                cigarettesCount = cigarettesCountNew;
                cigarettesCount__resolvedKey = __key;
            }
        }
        return cigarettesCount;
    }

    public void setCigarettesCount(HealthStatePoint cigarettesCount) {
        if (cigarettesCount == null) {
            throw new DaoException(
                    "To-one property 'cigarettesCountId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.cigarettesCount = cigarettesCount;
            cigarettesCountId = cigarettesCount.getHealthStatePointId();
            cigarettesCount__resolvedKey = cigarettesCountId;
        }
    }

    public HealthStatePoint getAsthmaControl() {
        long __key = this.asthmaControlId;
        if (asthmaControl__resolvedKey == null || !asthmaControl__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint asthmaControlNew = targetDao.load(__key);
            synchronized (this) {
                asthmaControl = asthmaControlNew;
                asthmaControl__resolvedKey = __key;
            }
        }
        return asthmaControl;
    }

    public void setAsthmaControl(HealthStatePoint asthmaControl) {
        if (asthmaControl == null) {
            throw new DaoException(
                    "To-one property 'asthmaControlId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.asthmaControl = asthmaControl;
            asthmaControlId = asthmaControl.getHealthStatePointId();
            asthmaControl__resolvedKey = asthmaControlId;
        }
    }

    public HealthStatePoint getAsthmaEmergencyMedicines() {
        long __key = this.asthmaEmergencyMedicinesId;
        if (asthmaEmergencyMedicines__resolvedKey == null
                || !asthmaEmergencyMedicines__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint asthmaEmergencyMedicinesNew = targetDao.load(__key);
            synchronized (this) {
                asthmaEmergencyMedicines = asthmaEmergencyMedicinesNew;
                asthmaEmergencyMedicines__resolvedKey = __key;
            }
        }
        return asthmaEmergencyMedicines;
    }

    public void setAsthmaEmergencyMedicines(HealthStatePoint asthmaEmergencyMedicines) {
        if (asthmaEmergencyMedicines == null) {
            throw new DaoException(
                    "To-one property 'asthmaEmergencyMedicinesId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.asthmaEmergencyMedicines = asthmaEmergencyMedicines;
            asthmaEmergencyMedicinesId = asthmaEmergencyMedicines.getHealthStatePointId();
            asthmaEmergencyMedicines__resolvedKey = asthmaEmergencyMedicinesId;
        }
    }

    public HealthStatePoint getAsthmaBasicTherapy() {
        long __key = this.asthmaBasicTherapyId;
        if (asthmaBasicTherapy__resolvedKey == null || !asthmaBasicTherapy__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint asthmaBasicTherapyNew = targetDao.load(__key);
            synchronized (this) {
                asthmaBasicTherapy = asthmaBasicTherapyNew;
                asthmaBasicTherapy__resolvedKey = __key;
            }
        }
        return asthmaBasicTherapy;
    }

    public void setAsthmaBasicTherapy(HealthStatePoint asthmaBasicTherapy) {
        if (asthmaBasicTherapy == null) {
            throw new DaoException(
                    "To-one property 'asthmaBasicTherapyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.asthmaBasicTherapy = asthmaBasicTherapy;
            asthmaBasicTherapyId = asthmaBasicTherapy.getHealthStatePointId();
            asthmaBasicTherapy__resolvedKey = asthmaBasicTherapyId;
        }
    }

    public HealthStatePoint getDyspnea() {
        long __key = this.dyspneaId;
        if (dyspnea__resolvedKey == null || !dyspnea__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint dyspneaNew = targetDao.load(__key);
            synchronized (this) {
                dyspnea = dyspneaNew;
                dyspnea__resolvedKey = __key;
            }
        }
        return dyspnea;
    }

    public void setDyspnea(HealthStatePoint dyspnea) {
        if (dyspnea == null) {
            throw new DaoException(
                    "To-one property 'dyspneaId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dyspnea = dyspnea;
            dyspneaId = dyspnea.getHealthStatePointId();
            dyspnea__resolvedKey = dyspneaId;
        }
    }

    public HealthStatePoint getMood() {
        long __key = this.moodId;
        if (mood__resolvedKey == null || !mood__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint moodNew = targetDao.load(__key);
            synchronized (this) {
                mood = moodNew;
                mood__resolvedKey = __key;
            }
        }
        return mood;
    }

    public void setMood(HealthStatePoint mood) {
        if (mood == null) {
            throw new DaoException(
                    "To-one property 'moodId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.mood = mood;
            moodId = mood.getHealthStatePointId();
            mood__resolvedKey = moodId;
        }
    }

    public HealthStatePoint getCough() {
        long __key = this.coughId;
        if (cough__resolvedKey == null || !cough__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint coughNew = targetDao.load(__key);
            synchronized (this) {
                cough = coughNew;
                cough__resolvedKey = __key;
            }
        }
        return cough;
    }

    public void setCough(HealthStatePoint cough) {
        if (cough == null) {
            throw new DaoException(
                    "To-one property 'coughId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.cough = cough;
            coughId = cough.getHealthStatePointId();
            cough__resolvedKey = coughId;
        }
    }

    public HealthStatePoint getPhysicalActivity() {
        long __key = this.physicalActivityId;
        if (physicalActivity__resolvedKey == null || !physicalActivity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint physicalActivityNew = targetDao.load(__key);
            synchronized (this) {
                physicalActivity = physicalActivityNew;
                physicalActivity__resolvedKey = __key;
            }
        }
        return physicalActivity;
    }

    public void setPhysicalActivity(HealthStatePoint physicalActivity) {
        if (physicalActivity == null) {
            throw new DaoException(
                    "To-one property 'physicalActivityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.physicalActivity = physicalActivity;
            physicalActivityId = physicalActivity.getHealthStatePointId();
            physicalActivity__resolvedKey = physicalActivityId;
        }
    }

    public HealthStatePoint getCopdEmergencyMedicines() {
        long __key = this.copdEmergencyMedicinesId;
        if (copdEmergencyMedicines__resolvedKey == null
                || !copdEmergencyMedicines__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint copdEmergencyMedicinesNew = targetDao.load(__key);
            synchronized (this) {
                copdEmergencyMedicines = copdEmergencyMedicinesNew;
                copdEmergencyMedicines__resolvedKey = __key;
            }
        }
        return copdEmergencyMedicines;
    }

    public void setCopdEmergencyMedicines(HealthStatePoint copdEmergencyMedicines) {
        if (copdEmergencyMedicines == null) {
            throw new DaoException(
                    "To-one property 'copdEmergencyMedicinesId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.copdEmergencyMedicines = copdEmergencyMedicines;
            copdEmergencyMedicinesId = copdEmergencyMedicines.getHealthStatePointId();
            copdEmergencyMedicines__resolvedKey = copdEmergencyMedicinesId;
        }
    }

    public HealthStatePoint getCopdBasicTherapy() {
        long __key = this.copdBasicTherapyId;
        if (copdBasicTherapy__resolvedKey == null || !copdBasicTherapy__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint copdBasicTherapyNew = targetDao.load(__key);
            synchronized (this) {
                copdBasicTherapy = copdBasicTherapyNew;
                copdBasicTherapy__resolvedKey = __key;
            }
        }
        return copdBasicTherapy;
    }

    public void setCopdBasicTherapy(HealthStatePoint copdBasicTherapy) {
        if (copdBasicTherapy == null) {
            throw new DaoException(
                    "To-one property 'copdBasicTherapyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.copdBasicTherapy = copdBasicTherapy;
            copdBasicTherapyId = copdBasicTherapy.getHealthStatePointId();
            copdBasicTherapy__resolvedKey = copdBasicTherapyId;
        }
    }

    public HealthStatePoint getOverallHealth() {
        long __key = this.overallHealthId;
        if (overallHealth__resolvedKey == null || !overallHealth__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint overallHealthNew = targetDao.load(__key);
            synchronized (this) {
                overallHealth = overallHealthNew;
                overallHealth__resolvedKey = __key;
            }
        }
        return overallHealth;
    }

    public void setOverallHealth(HealthStatePoint overallHealth) {
        if (overallHealth == null) {
            throw new DaoException(
                    "To-one property 'overallHealthId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.overallHealth = overallHealth;
            overallHealthId = overallHealth.getHealthStatePointId();
            overallHealth__resolvedKey = overallHealthId;
        }
    }

    public HealthStatePoint getTemperature() {
        long __key = this.temperatureId;
        if (temperature__resolvedKey == null || !temperature__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint temperatureNew = targetDao.load(__key);
            synchronized (this) {
                temperature = temperatureNew;
                temperature__resolvedKey = __key;
            }
        }
        return temperature;
    }

    public void setTemperature(HealthStatePoint temperature) {
        if (temperature == null) {
            throw new DaoException(
                    "To-one property 'temperatureId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.temperature = temperature;
            temperatureId = temperature.getHealthStatePointId();
            temperature__resolvedKey = temperatureId;
        }
    }

    public HealthStatePoint getPhlegm() {
        long __key = this.phlegmId;
        if (phlegm__resolvedKey == null || !phlegm__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint phlegmNew = targetDao.load(__key);
            synchronized (this) {
                phlegm = phlegmNew;
                phlegm__resolvedKey = __key;
            }
        }
        return phlegm;
    }

    public void setPhlegm(HealthStatePoint phlegm) {
        if (phlegm == null) {
            throw new DaoException(
                    "To-one property 'phlegmId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.phlegm = phlegm;
            phlegmId = phlegm.getHealthStatePointId();
            phlegm__resolvedKey = phlegmId;
        }
    }

    public HealthStatePoint getWeakness() {
        long __key = this.weaknessId;
        if (weakness__resolvedKey == null || !weakness__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint weaknessNew = targetDao.load(__key);
            synchronized (this) {
                weakness = weaknessNew;
                weakness__resolvedKey = __key;
            }
        }
        return weakness;
    }

    public void setWeakness(HealthStatePoint weakness) {
        if (weakness == null) {
            throw new DaoException(
                    "To-one property 'weaknessId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.weakness = weakness;
            weaknessId = weakness.getHealthStatePointId();
            weakness__resolvedKey = weaknessId;
        }
    }

    public HealthStatePoint getChestPain() {
        long __key = this.chestPainId;
        if (chestPain__resolvedKey == null || !chestPain__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HealthStatePointDao targetDao = daoSession.getHealthStatePointDao();
            HealthStatePoint chestPainNew = targetDao.load(__key);
            synchronized (this) {
                chestPain = chestPainNew;
                chestPain__resolvedKey = __key;
            }
        }
        return chestPain;
    }

    public void setChestPain(HealthStatePoint chestPain) {
        if (chestPain == null) {
            throw new DaoException(
                    "To-one property 'chestPainId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.chestPain = chestPain;
            chestPainId = chestPain.getHealthStatePointId();
            chestPain__resolvedKey = chestPainId;
        }
    }

    /**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
    @Generated(hash = 129392309)
    public List<AuscultationPoint> getAuscultationPoints() {
        if (auscultationPoints == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuscultationPointDao targetDao = daoSession.getAuscultationPointDao();
            List<AuscultationPoint> auscultationPointsNew = targetDao
                    ._queryAnalysisResult_AuscultationPoints(resultId);
            synchronized (this) {
                if (auscultationPoints == null) {
                    auscultationPoints = auscultationPointsNew;
                }
            }
        }
        return auscultationPoints;
    }

    /**
 * Resets a to-many relationship, making the next get call to query for a fresh result.
 */
    @Generated(hash = 1949178005)
    public synchronized void resetAuscultationPoints() {
        auscultationPoints = null;
    }

    /**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
    @Generated(hash = 1103292387)
    public List<StateCharacteristic> getStateCharacteristics() {
        if (stateCharacteristics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StateCharacteristicDao targetDao = daoSession.getStateCharacteristicDao();
            List<StateCharacteristic> stateCharacteristicsNew = targetDao
                    ._queryAnalysisResult_StateCharacteristics(resultId);
            synchronized (this) {
                if (stateCharacteristics == null) {
                    stateCharacteristics = stateCharacteristicsNew;
                }
            }
        }
        return stateCharacteristics;
    }

    /**
 * Resets a to-many relationship, making the next get call to query for a fresh result.
 */
    @Generated(hash = 281001444)
    public synchronized void resetStateCharacteristics() {
        stateCharacteristics = null;
    }

    /**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
    @Generated(hash = 891980595)
    public List<ChartPoint> getAverageDynamics() {
        if (averageDynamics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChartPointDao targetDao = daoSession.getChartPointDao();
            List<ChartPoint> averageDynamicsNew = targetDao._queryAnalysisResult_AverageDynamics(resultId);
            synchronized (this) {
                if (averageDynamics == null) {
                    averageDynamics = averageDynamicsNew;
                }
            }
        }
        return averageDynamics;
    }

    /**
 * Resets a to-many relationship, making the next get call to query for a fresh result.
 */
    @Generated(hash = 757252371)
    public synchronized void resetAverageDynamics() {
        averageDynamics = null;
    }

    /**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
    @Generated(hash = 920668317)
    public List<ChartPoint> getUserDynamics() {
        if (userDynamics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChartPointDao targetDao = daoSession.getChartPointDao();
            List<ChartPoint> userDynamicsNew = targetDao._queryAnalysisResult_UserDynamics(resultId);
            synchronized (this) {
                if (userDynamics == null) {
                    userDynamics = userDynamicsNew;
                }
            }
        }
        return userDynamics;
    }

    /**
 * Resets a to-many relationship, making the next get call to query for a fresh result.
 */
    @Generated(hash = 1003760202)
    public synchronized void resetUserDynamics() {
        userDynamics = null;
    }

    /**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
    @Generated(hash = 475710033)
    public List<Symptom> getSymptoms() {
        if (symptoms == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SymptomDao targetDao = daoSession.getSymptomDao();
            List<Symptom> symptomsNew = targetDao._queryAnalysisResult_Symptoms(resultId);
            synchronized (this) {
                if (symptoms == null) {
                    symptoms = symptomsNew;
                }
            }
        }
        return symptoms;
    }

    /**
 * Resets a to-many relationship, making the next get call to query for a fresh result.
 */
    @Generated(hash = 857230917)
    public synchronized void resetSymptoms() {
        symptoms = null;
    }

    /**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
    @Generated(hash = 635473520)
    public List<ProbableReason> getProbableReasons() {
        if (probableReasons == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProbableReasonDao targetDao = daoSession.getProbableReasonDao();
            List<ProbableReason> probableReasonsNew = targetDao._queryAnalysisResult_ProbableReasons(resultId);
            synchronized (this) {
                if (probableReasons == null) {
                    probableReasons = probableReasonsNew;
                }
            }
        }
        return probableReasons;
    }

    /**
 * Resets a to-many relationship, making the next get call to query for a fresh result.
 */
    @Generated(hash = 603817453)
    public synchronized void resetProbableReasons() {
        probableReasons = null;
    }

    /**
     * Deletes this entity through its DAO; the entity must be attached.
     */
    public void delete() {
        final AnalysisResultDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity's values from the database; the entity must be attached.
     */
    public void refresh() {
        final AnalysisResultDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Writes this entity's values to the database; the entity must be attached.
     */
    public void update() {
        final AnalysisResultDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public boolean getIsVisible() {
        return this.isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * Attaches this entity to a session, or detaches it when given null.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAnalysisResultDao() : null;
    }

    public AnalysisResult(Long resultId, Long analysisResultId, @NotNull Long analysisResultsForeignId, @NotNull Long epoch, boolean isVisible, double barValue, HealthState barState, long barId, String overallDescription, String recordsJson, float peakFlowMorning, float peakFlowEvening, int stateMeter, long overallStateId, AnalysisResult.MeasurementType measurementType, Long recordEpoch, String breathAnalysisResult, String recommendation, String summary, String fname, String lname, String link, long cigarettesCountId, long asthmaControlId, long asthmaEmergencyMedicinesId, long asthmaBasicTherapyId, long dyspneaId, long moodId, long coughId, long physicalActivityId, long copdEmergencyMedicinesId, long copdBasicTherapyId, long overallHealthId, long temperatureId, long phlegmId, long weaknessId, long chestPainId) {
        this.resultId = resultId;
        this.analysisResultId = analysisResultId;
        this.analysisResultsForeignId = analysisResultsForeignId;
        this.epoch = epoch;
        this.isVisible = isVisible;
        this.barValue = barValue;
        this.barState = barState;
        this.barId = barId;
        this.overallDescription = overallDescription;
        this.recordsJson = recordsJson;
        this.peakFlowMorning = peakFlowMorning;
        this.peakFlowEvening = peakFlowEvening;
        this.stateMeter = stateMeter;
        this.overallStateId = overallStateId;
        this.measurementType = measurementType;
        this.recordEpoch = recordEpoch;
        this.breathAnalysisResult = breathAnalysisResult;
        this.recommendation = recommendation;
        this.summary = summary;
        this.fname = fname;
        this.lname = lname;
        this.link = link;
        this.cigarettesCountId = cigarettesCountId;
        this.asthmaControlId = asthmaControlId;
        this.asthmaEmergencyMedicinesId = asthmaEmergencyMedicinesId;
        this.asthmaBasicTherapyId = asthmaBasicTherapyId;
        this.dyspneaId = dyspneaId;
        this.moodId = moodId;
        this.coughId = coughId;
        this.physicalActivityId = physicalActivityId;
        this.copdEmergencyMedicinesId = copdEmergencyMedicinesId;
        this.copdBasicTherapyId = copdBasicTherapyId;
        this.overallHealthId = overallHealthId;
        this.temperatureId = temperatureId;
        this.phlegmId = phlegmId;
        this.weaknessId = weaknessId;
        this.chestPainId = chestPainId;
    }

    @Generated(hash = 2140333467)
    public AnalysisResult() {
    }
}
