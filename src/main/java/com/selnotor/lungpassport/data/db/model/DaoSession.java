/*
 * Holds one DAO per entity for a single database and identity scope. The constructor takes the
 * master's DaoConfig for each DAO and clones it, so each session's entity caches stay separate. It
 * then sets the identity scope on the clone, builds the DAO from it, and registers the DAO under
 * its entity class. That registration lets AbstractDaoSession's generic entity calls find the
 * right DAO. clear empties every cache at once. Configs must be cloned and scoped before the DAOs
 * that use them are constructed.
 */
package com.selnotor.lungpassport.data.db.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs. They are kept as fields so clear can reach each
     * identity scope.
     */
    private final DaoConfig airPollutantDaoConfig;
    private final DaoConfig analysisResultDaoConfig;
    private final DaoConfig auscultationPointDaoConfig;
    private final DaoConfig chartPointDaoConfig;
    private final DaoConfig healthStatePointDaoConfig;
    private final DaoConfig medicineDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig pollutionDaoConfig;
    private final DaoConfig probableReasonDaoConfig;
    private final DaoConfig profileDaoConfig;
    private final DaoConfig stateCharacteristicDaoConfig;
    private final DaoConfig symptomDaoConfig;
    private final DaoConfig symptomCharacteristicDaoConfig;
    private final DaoConfig userDaoConfig;

    /**
     * Each DAO is fixed at construction and shared by all callers of this session.
     */
    private final AirPollutantDao airPollutantDao;
    private final AnalysisResultDao analysisResultDao;
    private final AuscultationPointDao auscultationPointDao;
    private final ChartPointDao chartPointDao;
    private final HealthStatePointDao healthStatePointDao;
    private final MedicineDao medicineDao;
    private final NewsDao newsDao;
    private final PollutionDao pollutionDao;
    private final ProbableReasonDao probableReasonDao;
    private final ProfileDao profileDao;
    private final StateCharacteristicDao stateCharacteristicDao;
    private final SymptomDao symptomDao;
    private final SymptomCharacteristicDao symptomCharacteristicDao;
    private final UserDao userDao;

    /**
     * daoConfigMap must hold an entry for every one of the fourteen DAO classes. A missing one
     * yields null here and a NullPointerException on clone.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own config. Without it, the identity scope set on the
        // next line would sit on the master's shared config, and sessions made from the same
        // master would share one cache.
        airPollutantDaoConfig = daoConfigMap.get(AirPollutantDao.class).clone();
        // The type decides whether and how this DAO caches entities by key. Every config in this
        // constructor gets the same type.
        airPollutantDaoConfig.initIdentityScope(type);

        analysisResultDaoConfig = daoConfigMap.get(AnalysisResultDao.class).clone();
        analysisResultDaoConfig.initIdentityScope(type);

        auscultationPointDaoConfig = daoConfigMap.get(AuscultationPointDao.class).clone();
        auscultationPointDaoConfig.initIdentityScope(type);

        chartPointDaoConfig = daoConfigMap.get(ChartPointDao.class).clone();
        chartPointDaoConfig.initIdentityScope(type);

        healthStatePointDaoConfig = daoConfigMap.get(HealthStatePointDao.class).clone();
        healthStatePointDaoConfig.initIdentityScope(type);

        medicineDaoConfig = daoConfigMap.get(MedicineDao.class).clone();
        medicineDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        pollutionDaoConfig = daoConfigMap.get(PollutionDao.class).clone();
        pollutionDaoConfig.initIdentityScope(type);

        probableReasonDaoConfig = daoConfigMap.get(ProbableReasonDao.class).clone();
        probableReasonDaoConfig.initIdentityScope(type);

        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        profileDaoConfig.initIdentityScope(type);

        stateCharacteristicDaoConfig = daoConfigMap.get(StateCharacteristicDao.class).clone();
        stateCharacteristicDaoConfig.initIdentityScope(type);

        symptomDaoConfig = daoConfigMap.get(SymptomDao.class).clone();
        symptomDaoConfig.initIdentityScope(type);

        symptomCharacteristicDaoConfig = daoConfigMap.get(SymptomCharacteristicDao.class).clone();
        symptomCharacteristicDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are scoped. Each one receives this session so it
        // can reach the session's other DAOs.
        airPollutantDao = new AirPollutantDao(airPollutantDaoConfig, this);
        analysisResultDao = new AnalysisResultDao(analysisResultDaoConfig, this);
        auscultationPointDao = new AuscultationPointDao(auscultationPointDaoConfig, this);
        chartPointDao = new ChartPointDao(chartPointDaoConfig, this);
        healthStatePointDao = new HealthStatePointDao(healthStatePointDaoConfig, this);
        medicineDao = new MedicineDao(medicineDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        pollutionDao = new PollutionDao(pollutionDaoConfig, this);
        probableReasonDao = new ProbableReasonDao(probableReasonDaoConfig, this);
        profileDao = new ProfileDao(profileDaoConfig, this);
        stateCharacteristicDao = new StateCharacteristicDao(stateCharacteristicDaoConfig, this);
        symptomDao = new SymptomDao(symptomDaoConfig, this);
        symptomCharacteristicDao = new SymptomCharacteristicDao(symptomCharacteristicDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls made with an entity object
        // are dispatched to the matching DAO by that entity's class.
        registerDao(AirPollutant.class, airPollutantDao);
        registerDao(AnalysisResult.class, analysisResultDao);
        registerDao(AuscultationPoint.class, auscultationPointDao);
        registerDao(ChartPoint.class, chartPointDao);
        registerDao(HealthStatePoint.class, healthStatePointDao);
        registerDao(Medicine.class, medicineDao);
        registerDao(News.class, newsDao);
        registerDao(Pollution.class, pollutionDao);
        registerDao(ProbableReason.class, probableReasonDao);
        registerDao(Profile.class, profileDao);
        registerDao(StateCharacteristic.class, stateCharacteristicDao);
        registerDao(Symptom.class, symptomDao);
        registerDao(SymptomCharacteristic.class, symptomCharacteristicDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties the identity scope of every DAO, so the next load reads rows from the database
     * instead of returning cached instances.
     */
    public void clear() {
        airPollutantDaoConfig.clearIdentityScope();
        analysisResultDaoConfig.clearIdentityScope();
        auscultationPointDaoConfig.clearIdentityScope();
        chartPointDaoConfig.clearIdentityScope();
        healthStatePointDaoConfig.clearIdentityScope();
        medicineDaoConfig.clearIdentityScope();
        newsDaoConfig.clearIdentityScope();
        pollutionDaoConfig.clearIdentityScope();
        probableReasonDaoConfig.clearIdentityScope();
        profileDaoConfig.clearIdentityScope();
        stateCharacteristicDaoConfig.clearIdentityScope();
        symptomDaoConfig.clearIdentityScope();
        symptomCharacteristicDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the instance built in the constructor, the same object for the whole life of
     * the session.
     */
    public AirPollutantDao getAirPollutantDao() {
        return airPollutantDao;
    }

    public AnalysisResultDao getAnalysisResultDao() {
        return analysisResultDao;
    }

    public AuscultationPointDao getAuscultationPointDao() {
        return auscultationPointDao;
    }

    public ChartPointDao getChartPointDao() {
        return chartPointDao;
    }

    public HealthStatePointDao getHealthStatePointDao() {
        return healthStatePointDao;
    }

    public MedicineDao getMedicineDao() {
        return medicineDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public PollutionDao getPollutionDao() {
        return pollutionDao;
    }

    public ProbableReasonDao getProbableReasonDao() {
        return probableReasonDao;
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public StateCharacteristicDao getStateCharacteristicDao() {
        return stateCharacteristicDao;
    }

    public SymptomDao getSymptomDao() {
        return symptomDao;
    }

    public SymptomCharacteristicDao getSymptomCharacteristicDao() {
        return symptomCharacteristicDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
