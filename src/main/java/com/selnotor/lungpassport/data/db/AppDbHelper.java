/*
 * Stores and reads the app's local health records through one greenDAO session: users, their
 * profiles, each profile's medicines and news, air pollution readings, and analysis results with
 * their child rows. Some operations return an Observable built with fromCallable, whose body runs
 * only when someone subscribes. The rest, including the Sync methods, run at once on the caller's
 * thread. Writes follow a parent-first order: the parent row is inserted so its key exists, each
 * child copies that key into its foreign id and is inserted, and the parent is written again where
 * later steps changed it. After a write, the entity's in-memory relation list is topped up so
 * callers see the change without reloading. insertTherapy and updateNews also delete rows in bulk
 * and clear the session's cached entities.
 */
package com.selnotor.lungpassport.data.db;

import com.selnotor.lungpassport.data.db.model.AirPollutant;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.AnalysisResultDao;
import com.selnotor.lungpassport.data.db.model.AuscultationPoint;
import com.selnotor.lungpassport.data.db.model.ChartPoint;
import com.selnotor.lungpassport.data.db.model.DaoMaster;
import com.selnotor.lungpassport.data.db.model.DaoSession;
import com.selnotor.lungpassport.data.db.model.HealthStatePoint;
import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.db.model.MedicineDao;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.NewsDao;
import com.selnotor.lungpassport.data.db.model.Pollution;
import com.selnotor.lungpassport.data.db.model.ProbableReason;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.StateCharacteristic;
import com.selnotor.lungpassport.data.db.model.Symptom;
import com.selnotor.lungpassport.data.db.model.SymptomCharacteristic;
import com.selnotor.lungpassport.data.db.model.User;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton scope gives one instance per injection component, so every user of this helper shares
 * the session below.
 */
@Singleton
public class AppDbHelper implements DbHelper {

    /**
     * Shared by every method here. insertTherapy and updateNews call clear() on it, which drops
     * its cached entities for every other caller as well.
     */
    private final DaoSession mDaoSession;

    @Inject
    public AppDbHelper(DbOpenHelper dbOpenHelper) {
        // Opens the database writable once, at construction. Every DAO used below comes from this
        // single session.
        mDaoSession = new DaoMaster(dbOpenHelper.getWritableDb()).newSession();
    }

    /**
     * Inserts or overwrites the user row when the Observable is subscribed and emits the row id
     * that insertOrReplace returns. Nothing is written if no one subscribes.
     */
    @Override
    public Observable<Long> insertUser(final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return mDaoSession.getUserDao().insertOrReplace(user);
            }
        });
    }

    /**
     * Same write as insertUser, done immediately on the calling thread; returns the row id.
     */
    @Override
    public Long insertUserSync(final User user) {
        return mDaoSession.getUserDao().insertOrReplace(user);
    }

    /**
     * Updates the existing row matched by the user's key and emits getUserId rather than a value
     * from the database. update only changes an existing row; it does not insert one.
     */
    @Override
    public Observable<Long> updateUser(final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                mDaoSession.getUserDao().update(user);
                return user.getUserId();
            }
        });
    }

    @Override
    public Observable<Long> deleteUser(final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Empties every table whose DAO the session holds, not just the user's row, so
                // profiles, results, medicines, news and pollution data are removed too.
                for (AbstractDao dao : mDaoSession.getAllDaos()) {
                    dao.deleteAll();
                }
                // The user argument only decides the emitted value: -1 when it is null, otherwise
                // its user id. It plays no part in what is deleted.
                return user == null ? -1 : user.getUserId();
            }
        });
    }

    /**
     * Emits every stored user row, or an empty list when the table is empty.
     */
    @Override
    public Observable<List<User>> getAllUsers() {
        return Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                return mDaoSession.getUserDao().loadAll();
            }
        });
    }

    /**
     * Blocking form of getAllUsers, run on the calling thread.
     */
    @Override
    public List<User> getAllUsersSync() {
        return mDaoSession.getUserDao().loadAll();
    }

    /**
     * Links the profile to the user, stores it, and appends it to the list returned by
     * user.getProfiles() so an already loaded user shows the new profile. When that getter returns
     * null, the profile goes into a new local list that nothing else holds, so only the database
     * row changes. Emits getProfileId.
     */
    @Override
    public Observable<Long> insertProfileForUser(final Profile profile, final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<Profile> currentProfilesList = user.getProfiles();
                if (currentProfilesList == null) {
                    currentProfilesList = new ArrayList<>();
                }
                // Set before the insert so the stored row carries the link to the user's local id.
                profile.setUserForeignId(user.getLocalId());
                mDaoSession.getProfileDao().insertOrReplace(profile);
                currentProfilesList.add(profile);
                return profile.getProfileId();
            }
        });
    }

    /**
     * Blocking twin of insertProfileForUser, with the same steps and return value.
     */
    @Override
    public Long insertProfileForUserSync(Profile profile, User user) {
        List<Profile> currentProfilesList = user.getProfiles();
        if (currentProfilesList == null) {
            currentProfilesList = new ArrayList<>();
        }
        profile.setUserForeignId(user.getLocalId());
        mDaoSession.getProfileDao().insertOrReplace(profile);
        currentProfilesList.add(profile);
        return profile.getProfileId();
    }

    /**
     * Overwrites the profile row by its key; the user argument is not read. Emits getProfileId.
     */
    @Override
    public Observable<Long> updateProfileForUser(final Profile profile, final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                mDaoSession.getProfileDao().update(profile);
                return profile.getProfileId();
            }
        });
    }

    /**
     * Updates each profile in turn, one statement per profile with no shared transaction, then
     * emits the user's local id. An empty list writes nothing and still emits that id.
     */
    @Override
    public Observable<Long> updateProfilesForUser(final List<Profile> profiles, final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                for (Profile profile : profiles) {
                    mDaoSession.getProfileDao().update(profile);
                }
                return user.getLocalId();
            }
        });
    }

    /**
     * Deletes the medicine row by its id, removes the same object from the profile's therapy list
     * and emits that id.
     */
    @Override
    public Observable<Long> deleteMedicine(final Profile updatedProfile, final Medicine medicine) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<Medicine> currentMedicineList = updatedProfile.getTherapy();
                // Unboxed to a primitive here, so the medicine must already carry an id.
                // getTherapy must also return a list, because there is no null fallback on this
                // path.
                long meid = medicine.getMedicineId();
                mDaoSession.getMedicineDao().deleteByKey(meid);
                currentMedicineList.remove(medicine);
                return meid;
            }
        });
    }

    /**
     * Links the medicine to the profile, inserts or overwrites it, appends it to the profile's
     * therapy list and emits the medicine id. Each call appends again, so repeated calls for one
     * medicine add it to the list more than once.
     */
    @Override
    public Observable<Long> insertOrUpdateMedicine(final Profile updatedProfile, final Medicine medicine) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<Medicine> currentMedicineList = updatedProfile.getTherapy();
                if (currentMedicineList == null) {
                    currentMedicineList = new ArrayList<>();
                }
                // The foreign id is the profile's local id; setting it before the write is what
                // ties the stored row to the profile.
                medicine.setMedicineForeignId(updatedProfile.getLocalId());
                mDaoSession.getMedicineDao().insertOrReplace(medicine);
                currentMedicineList.add(medicine);
                return medicine.getMedicineId();
            }
        });
    }

    /**
     * Deletes the profile row and removes it from the user's profile list, so getProfiles must
     * return a non-null list. Emits the deleted profile's id, which is still readable from the
     * object after the delete.
     */
    @Override
    public Observable<Long> deleteProfileForUser(final Profile profile, final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<Profile> currentProfilesList = user.getProfiles();
                mDaoSession.getProfileDao().delete(profile);
                currentProfilesList.remove(profile);
                return profile.getProfileId();
            }
        });
    }

    /**
     * Deletes each listed profile and removes it from the user's list, then emits the user's local
     * id.
     */
    @Override
    public Observable<Long> deleteProfilesForUser(final List<Profile> profiles, final User user) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                for (Profile profile : profiles) {
                    // The user's list is fetched again on every pass. For an empty input nothing
                    // is read or deleted, and the id is still emitted.
                    List<Profile> currentProfilesList = user.getProfiles();
                    mDaoSession.getProfileDao().delete(profile);
                    currentProfilesList.remove(profile);
                }
                return user.getLocalId();
            }
        });
    }

    /**
     * Replaces all stored pollution data with this one reading and its pollutants, then emits the
     * reading's id.
     */
    @Override
    public Observable<Long> insertOrUpdateAirPollution(Pollution airPollution) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Both tables are emptied first, so after a successful run they hold only this
                // reading and its pollutants; earlier readings are not kept.
                mDaoSession.getPollutionDao().deleteAll();
                mDaoSession.getAirPollutantDao().deleteAll();
                // Inserting the parent first gives it an id, which the loop copies into each
                // pollutant as its foreign id. A null pollutant list is treated as empty.
                mDaoSession.getPollutionDao().insertOrReplace(airPollution);
                List<AirPollutant> localAirPollutants = airPollution.getPollutants();
                if (localAirPollutants == null) {
                    localAirPollutants = new ArrayList<>();
                }
                for (AirPollutant airPollutant : localAirPollutants) {
                    airPollutant.setPollutantForeignId(airPollution.getAirPollutionId());
                    mDaoSession.getAirPollutantDao().insertOrReplace(airPollutant);
                }
                // The reading is written a second time after its pollutants, replacing its own row
                // by the same key.
                mDaoSession.getPollutionDao().insertOrReplace(airPollution);
                return airPollution.getAirPollutionId();
            }
        });
    }

    /**
     * Emits every stored reading. insertOrUpdateAirPollution leaves a single one in the table.
     */
    @Override
    public Observable<List<Pollution>> getAllPollution() {
        return Observable.fromCallable(new Callable<List<Pollution>>() {
            @Override
            public List<Pollution> call() throws Exception {
                return mDaoSession.getPollutionDao().loadAll();
            }
        });
    }

    /**
     * Stores one analysis result for the profile together with its auscultation points, state
     * characteristics, average and user chart points, symptoms and each symptom's characteristics,
     * then appends the result to the profile's result list. Emits the profile id, not the result
     * id. Any null child list is treated as empty.
     */
    @Override
    public Observable<Long> insertOrUpdateResultForProfile(final Profile profile, final AnalysisResult analysisResult) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<AnalysisResult> analysisResults = profile.getAnalysisResults();
                if (analysisResults == null) {
                    analysisResults = new ArrayList<>();
                }
                analysisResult.setAnalysisResultsForeignId(profile.getLocalId());
                // This first write gives the result its id, which every child loop below copies
                // into its foreign id, so the result must be written before any child.
                mDaoSession.getAnalysisResultDao().insertOrReplace(analysisResult);
                List<AuscultationPoint> refPoints = analysisResult.getAuscultationPoints();
                if (refPoints == null) {
                    refPoints = new ArrayList<>();
                }
                for (AuscultationPoint point : refPoints) {
                    point.setAuscultationPointForeignId(analysisResult.getResultId());
                    mDaoSession.getAuscultationPointDao().insertOrReplace(point);
                }
                List<StateCharacteristic> stateCharacteristics = analysisResult.getStateCharacteristics();
                if (stateCharacteristics == null) {
                    stateCharacteristics = new ArrayList<>();
                }
                for (StateCharacteristic localStateCharacteristic : stateCharacteristics) {
                    localStateCharacteristic.setStateCharacteristicsForeignId(analysisResult.getResultId());
                    mDaoSession.getStateCharacteristicDao().insertOrReplace(localStateCharacteristic);
                }
                List<ChartPoint> averageDynamics = analysisResult.getAverageDynamics();
                if (averageDynamics == null) {
                    averageDynamics = new ArrayList<>();
                }
                for (ChartPoint averageChartPoint : averageDynamics) {
                    averageChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                    mDaoSession.getChartPointDao().insertOrReplace(averageChartPoint);
                }
                List<ChartPoint> userDynamics = analysisResult.getUserDynamics();
                if (userDynamics == null) {
                    userDynamics = new ArrayList<>();
                }
                for (ChartPoint userChartPoint : userDynamics) {
                    userChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                    mDaoSession.getChartPointDao().insertOrReplace(userChartPoint);
                }

                List<Symptom> symptoms = analysisResult.getSymptoms();
                if (symptoms == null) {
                    symptoms = new ArrayList<>();
                }
                for (Symptom symptom : symptoms) {
                    symptom.setSymptomForeignId(analysisResult.getResultId());
                    mDaoSession.getSymptomDao().insertOrReplace(symptom);
                    // Each symptom is stored before its characteristics so that its id exists for
                    // them. The characteristic list is iterated directly, so it must not be null.
                    List<SymptomCharacteristic> symptomCharacteristicList = symptom.getSymptomCharacteristics();
                    for (SymptomCharacteristic symptomCharacteristic : symptomCharacteristicList) {
                        symptomCharacteristic.setSymptomCharacteristicForeignId(symptom.getSymptomId());
                        mDaoSession.getSymptomCharacteristicDao().insertOrReplace(symptomCharacteristic);
                    }
                }
                // The result is written once more after its children, replacing its row by the
                // same key.
                mDaoSession.getAnalysisResultDao().insertOrReplace(analysisResult);
                analysisResults.add(analysisResult);
                return profile.getProfileId();
            }
        });
    }

    /**
     * Batch form of insertOrUpdateResultForProfile: runs the same per-result steps for each item
     * in order, then writes the whole list again in one transaction and appends it to the
     * profile's list. Emits the profile id; an empty list changes nothing but still emits it.
     */
    @Override
    public Observable<Long> insertOrUpdateResultsForProfile(final Profile profile, final List<AnalysisResult> analysisResults) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<AnalysisResult> localAnalysisResults = profile.getAnalysisResults();
                if (localAnalysisResults == null) {
                    localAnalysisResults = new ArrayList<>();
                }
                for (AnalysisResult analysisResult : analysisResults) {
                    analysisResult.setAnalysisResultsForeignId(profile.getLocalId());
                    mDaoSession.getAnalysisResultDao().insertOrReplace(analysisResult);

                    List<AuscultationPoint> refPoints = analysisResult.getAuscultationPoints();
                    if (refPoints == null) {
                        refPoints = new ArrayList<>();
                    }
                    for (AuscultationPoint point : refPoints) {
                        point.setAuscultationPointForeignId(analysisResult.getResultId());
                        mDaoSession.getAuscultationPointDao().insertOrReplace(point);
                    }
                    List<StateCharacteristic> stateCharacteristics = analysisResult.getStateCharacteristics();
                    if (stateCharacteristics == null) {
                        stateCharacteristics = new ArrayList<>();
                    }
                    for (StateCharacteristic localStateCharacteristic : stateCharacteristics) {
                        localStateCharacteristic.setStateCharacteristicsForeignId(analysisResult.getResultId());
                        mDaoSession.getStateCharacteristicDao().insertOrReplace(localStateCharacteristic);
                    }
                    List<ChartPoint> averageDynamics = analysisResult.getAverageDynamics();
                    if (averageDynamics == null) {
                        averageDynamics = new ArrayList<>();
                    }
                    for (ChartPoint averageChartPoint : averageDynamics) {
                        averageChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                        mDaoSession.getChartPointDao().insertOrReplace(averageChartPoint);
                    }
                    List<ChartPoint> userDynamics = analysisResult.getUserDynamics();
                    if (userDynamics == null) {
                        userDynamics = new ArrayList<>();
                    }
                    for (ChartPoint userChartPoint : userDynamics) {
                        userChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                        mDaoSession.getChartPointDao().insertOrReplace(userChartPoint);
                    }

                    List<Symptom> symptoms = analysisResult.getSymptoms();
                    if (symptoms == null) {
                        symptoms = new ArrayList<>();
                    }
                    for (Symptom symptom : symptoms) {
                        symptom.setSymptomForeignId(analysisResult.getResultId());
                        mDaoSession.getSymptomDao().insertOrReplace(symptom);
                        List<SymptomCharacteristic> symptomCharacteristicList = symptom.getSymptomCharacteristics();
                        for (SymptomCharacteristic symptomCharacteristic : symptomCharacteristicList) {
                            symptomCharacteristic.setSymptomCharacteristicForeignId(symptom.getSymptomId());
                            mDaoSession.getSymptomCharacteristicDao().insertOrReplace(symptomCharacteristic);
                        }
                    }
                }
                // Only this final batch write runs in a transaction. The per-row writes above each
                // commit on their own, so a failure part-way leaves the earlier results and their
                // children stored.
                mDaoSession.getAnalysisResultDao().insertOrReplaceInTx(analysisResults);
                localAnalysisResults.addAll(analysisResults);
                return profile.getProfileId();
            }
        });
    }

    /**
     * Blocking version of insertOrUpdateResultsForProfile, with identical steps, run on the
     * calling thread.
     */
    @Override
    public Long insertOrUpdateResultsForProfileSync(final Profile profile, final List<AnalysisResult> analysisResults) {
        List<AnalysisResult> localAnalysisResults = profile.getAnalysisResults();
        if (localAnalysisResults == null) {
            localAnalysisResults = new ArrayList<>();
        }
        for (AnalysisResult analysisResult : analysisResults) {
            analysisResult.setAnalysisResultsForeignId(profile.getLocalId());
            mDaoSession.getAnalysisResultDao().insertOrReplace(analysisResult);

            List<AuscultationPoint> refPoints = analysisResult.getAuscultationPoints();
            if (refPoints == null) {
                refPoints = new ArrayList<>();
            }
            for (AuscultationPoint point : refPoints) {
                point.setAuscultationPointForeignId(analysisResult.getResultId());
                mDaoSession.getAuscultationPointDao().insertOrReplace(point);
            }
            List<StateCharacteristic> stateCharacteristics = analysisResult.getStateCharacteristics();
            if (stateCharacteristics == null) {
                stateCharacteristics = new ArrayList<>();
            }
            for (StateCharacteristic localStateCharacteristic : stateCharacteristics) {
                localStateCharacteristic.setStateCharacteristicsForeignId(analysisResult.getResultId());
                mDaoSession.getStateCharacteristicDao().insertOrReplace(localStateCharacteristic);
            }
            List<ChartPoint> averageDynamics = analysisResult.getAverageDynamics();
            if (averageDynamics == null) {
                averageDynamics = new ArrayList<>();
            }
            for (ChartPoint averageChartPoint : averageDynamics) {
                averageChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                mDaoSession.getChartPointDao().insertOrReplace(averageChartPoint);
            }
            List<ChartPoint> userDynamics = analysisResult.getUserDynamics();
            if (userDynamics == null) {
                userDynamics = new ArrayList<>();
            }
            for (ChartPoint userChartPoint : userDynamics) {
                userChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                mDaoSession.getChartPointDao().insertOrReplace(userChartPoint);
            }

            List<Symptom> symptoms = analysisResult.getSymptoms();
            if (symptoms == null) {
                symptoms = new ArrayList<>();
            }
            for (Symptom symptom : symptoms) {
                symptom.setSymptomForeignId(analysisResult.getResultId());
                mDaoSession.getSymptomDao().insertOrReplace(symptom);
                List<SymptomCharacteristic> symptomCharacteristicList = symptom.getSymptomCharacteristics();
                for (SymptomCharacteristic symptomCharacteristic : symptomCharacteristicList) {
                    symptomCharacteristic.setSymptomCharacteristicForeignId(symptom.getSymptomId());
                    mDaoSession.getSymptomCharacteristicDao().insertOrReplace(symptomCharacteristic);
                }
            }
        }
        mDaoSession.getAnalysisResultDao().insertOrReplaceInTx(analysisResults);
        localAnalysisResults.addAll(analysisResults);
        return profile.getProfileId();
    }

    /**
     * The fullest save path for a batch of results, run on the calling thread. Besides the
     * children saved by the methods above, it stores probable reasons and up to sixteen single
     * health-state points per result, reading everything through the getRaw getters. It then marks
     * the profile as having data, updates the profile row, rewrites all results in one transaction
     * and appends them to the profile's list. Returns the profile id.
     */
    @Override
    public Long insertOrUpdateResultsForProfilesSync(final Profile profile, final List<AnalysisResult> analysisResults) {
        List<AnalysisResult> localAnalysisResults = null;
        // Any exception while reading the profile's results is printed and swallowed. The method
        // then continues with a new empty list, so the database writes still happen and only the
        // in-memory append is lost.
        try {
            localAnalysisResults = profile.getAnalysisResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localAnalysisResults == null) {
            localAnalysisResults = new ArrayList<>();
        }
        for (AnalysisResult analysisResult : analysisResults) {
            analysisResult.setAnalysisResultsForeignId(profile.getLocalId());
            mDaoSession.getAnalysisResultDao().insertOrReplace(analysisResult);
            List<AuscultationPoint> refPoints = analysisResult.getRawAuscultationPoints();
            if (refPoints == null) {
                refPoints = new ArrayList<>();
            }
            for (AuscultationPoint point : refPoints) {
                point.setAuscultationPointForeignId(analysisResult.getResultId());
                mDaoSession.getAuscultationPointDao().insertOrReplace(point);
            }
            List<StateCharacteristic> stateCharacteristics = analysisResult.getRawStateCharacteristics();
            if (stateCharacteristics == null) {
                stateCharacteristics = new ArrayList<>();
            }
            for (StateCharacteristic localStateCharacteristic : stateCharacteristics) {
                localStateCharacteristic.setStateCharacteristicsForeignId(analysisResult.getResultId());
                mDaoSession.getStateCharacteristicDao().insertOrReplace(localStateCharacteristic);
            }
            List<ChartPoint> averageDynamics = analysisResult.getRawAverageDynamics();
            if (averageDynamics == null) {
                averageDynamics = new ArrayList<>();
            }
            for (ChartPoint averageChartPoint : averageDynamics) {
                averageChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                mDaoSession.getChartPointDao().insertOrReplace(averageChartPoint);
            }
            List<ChartPoint> userDynamics = analysisResult.getRawUserDynamics();
            if (userDynamics == null) {
                userDynamics = new ArrayList<>();
            }
            for (ChartPoint userChartPoint : userDynamics) {
                userChartPoint.setDynamicsForeignId(analysisResult.getResultId());
                mDaoSession.getChartPointDao().insertOrReplace(userChartPoint);
            }
            List<Symptom> symptoms = analysisResult.getRawSymptoms();
            if (symptoms == null) {
                symptoms = new ArrayList<>();
            }
            for (Symptom symptom : symptoms) {
                symptom.setSymptomForeignId(analysisResult.getResultId());
                mDaoSession.getSymptomDao().insertOrReplace(symptom);
                // There is no empty fallback here, so each symptom must supply a non-null
                // characteristic list.
                List<SymptomCharacteristic> symptomCharacteristicList = symptom.getRawSymptomC();
                for (SymptomCharacteristic symptomCharacteristic : symptomCharacteristicList) {
                    symptomCharacteristic.setSymptomCharacteristicForeignId(symptom.getSymptomId());
                    mDaoSession.getSymptomCharacteristicDao().insertOrReplace(symptomCharacteristic);
                }
            }
            List<ProbableReason> reasons = analysisResult.getRawProbableReasons();
            if (reasons == null) {
                reasons = new ArrayList<>();
            }
            // Among the save methods here, only this one stores probable reasons. Like the other
            // children, they take the result id as their foreign id.
            for (ProbableReason probableReasons : reasons) {
                probableReasons.setReasonForeignId(analysisResult.getResultId());
                mDaoSession.getProbableReasonDao().insertOrReplace(probableReasons);
            }


            // Health-state points are linked the other way round: the point is inserted to get its
            // id, and that id is stored on the result. A null point is skipped and leaves the
            // matching id on the result unchanged. Example: if only cough and temperature are
            // non-null, two point rows are written and only setCoughId and setTemperatureId are
            // called.
            HealthStatePoint cigarettesCount = analysisResult.getRawCigarettesCount();
            if (cigarettesCount != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(cigarettesCount);
                analysisResult.setCigarettesCountId(cigarettesCount.getHealthStatePointId());
            }
            HealthStatePoint asthmaControl = analysisResult.getRawAsthmaControl();
            if (asthmaControl != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(asthmaControl);
                analysisResult.setAsthmaControlId(asthmaControl.getHealthStatePointId());
            }

            HealthStatePoint emergencyMedicinesPoint = analysisResult.getRawAsthmaMedicines();
            if (emergencyMedicinesPoint != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(emergencyMedicinesPoint);
                analysisResult.setAsthmaEmergencyMedicinesId(emergencyMedicinesPoint.getHealthStatePointId());
            }


            HealthStatePoint asthmaBasicTherapy = analysisResult.getRawAsthmaBasicTherapy();
            if (asthmaBasicTherapy != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(asthmaBasicTherapy);
                analysisResult.setAsthmaBasicTherapyId(asthmaBasicTherapy.getHealthStatePointId());
            }
            HealthStatePoint dyspnea = analysisResult.getRawDyspnea();
            if (dyspnea != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(dyspnea);
                analysisResult.setDyspneaId(dyspnea.getHealthStatePointId());
            }
            HealthStatePoint emotion = analysisResult.getRawMood();
            if (emotion != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(emotion);
                analysisResult.setMoodId(emotion.getHealthStatePointId());
            }
            HealthStatePoint cough = analysisResult.getRawCough();
            if (cough != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(cough);
                analysisResult.setCoughId(cough.getHealthStatePointId());
            }
            HealthStatePoint physicalActivity = analysisResult.getRawPhysicalActivity();
            if (physicalActivity != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(physicalActivity);
                analysisResult.setPhysicalActivityId(physicalActivity.getHealthStatePointId());
            }
            HealthStatePoint copdMedicationPoint = analysisResult.getRawCopdMedicines();
            if (copdMedicationPoint != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(copdMedicationPoint);
                analysisResult.setCopdEmergencyMedicinesId(copdMedicationPoint.getHealthStatePointId());
            }
            HealthStatePoint copdBasicTherapy = analysisResult.getRawCopdBasicTherapy();
            if (copdBasicTherapy != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(copdBasicTherapy);
                analysisResult.setCopdBasicTherapyId(copdBasicTherapy.getHealthStatePointId());
            }
            HealthStatePoint overallHealth = analysisResult.getRawOverallHealth();
            if (overallHealth != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(overallHealth);
                analysisResult.setOverallHealthId(overallHealth.getHealthStatePointId());
            }
            HealthStatePoint temperature = analysisResult.getRawTemperature();
            if (temperature != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(temperature);
                analysisResult.setTemperatureId(temperature.getHealthStatePointId());
            }
            HealthStatePoint phlegm = analysisResult.getRawPhlegm();
            if (phlegm != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(phlegm);
                analysisResult.setPhlegmId(phlegm.getHealthStatePointId());
            }
            HealthStatePoint weakness = analysisResult.getRawWeakness();
            if (weakness != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(weakness);
                analysisResult.setWeaknessId(weakness.getHealthStatePointId());
            }
            HealthStatePoint pain = analysisResult.getRawChestPain();
            if (pain != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(pain);
                analysisResult.setChestPainId(pain.getHealthStatePointId());
            }
            HealthStatePoint overallStatePoint = analysisResult.getRawOverallState();
            if (overallStatePoint != null) {
                mDaoSession.getHealthStatePointDao().insertOrReplace(overallStatePoint);
                analysisResult.setOverallStateId(overallStatePoint.getHealthStatePointId());
            }
        }
        // The profile is flagged and saved even when the result list is empty.
        profile.setHasData(true);
        mDaoSession.getProfileDao().update(profile);
        // Rewriting every result here persists the health-state ids set inside the loop, because
        // each result's earlier insertOrReplace ran before those ids were known.
        mDaoSession.getAnalysisResultDao().insertOrReplaceInTx(analysisResults);
        localAnalysisResults.addAll(analysisResults);
        return profile.getProfileId();
    }

    /**
     * Writes the point's current fields over its existing row, matched by key, on the calling
     * thread.
     */
    @Override
    public void updateHealthPointSync(HealthStatePoint healthStatePoint) {
        mDaoSession.getHealthStatePointDao().update(healthStatePoint);
    }

    /**
     * Writes the result's current fields over its existing row, matched by key, on the calling
     * thread.
     */
    @Override
    public void updateAnalysisResultSync(AnalysisResult analysisResult) {
        mDaoSession.getAnalysisResultDao().update(analysisResult);
    }

    /**
     * Finds the medicine by its MedicineDatabaseId column rather than by the DAO key, sets the
     * taken flag on the first match, saves it and returns it. Returns null when no row matches.
     * When several rows match, only the first one the query returns is changed.
     */
    @Override
    public Medicine setMedicineMarked(Long medicineId, boolean isMarked) {
        QueryBuilder<Medicine> query = mDaoSession.getMedicineDao().queryBuilder();
        query.where(MedicineDao.Properties.MedicineDatabaseId.eq(medicineId));
        List<Medicine> resultList = query.list();
        if (resultList != null && !resultList.isEmpty()) {
            Medicine targetMedicine = resultList.get(0);
            targetMedicine.setIsTaken(isMarked);
            mDaoSession.getMedicineDao().update(targetMedicine);
            return targetMedicine;
        } else return null;
    }

    /**
     * Emits the profile's results whose epoch lies in the half-open range (dateFrom, dateTo]. With
     * dateFrom 100 and dateTo 200, a result at 100 is left out and one at 200 is included.
     */
    @Override
    public Observable<List<AnalysisResult>> getResultsByDates(Profile profile, long dateFrom, long dateTo) {
        return Observable.fromCallable(new Callable<List<AnalysisResult>>() {
            @Override
            public List<AnalysisResult> call() throws Exception {
                QueryBuilder<AnalysisResult> queryBuilder = mDaoSession.getAnalysisResultDao().queryBuilder();
                // All three conditions passed to where must hold together.
                queryBuilder.where(AnalysisResultDao.Properties.AnalysisResultsForeignId.eq(profile.getLocalId()),
                        AnalysisResultDao.Properties.Epoch.gt(dateFrom),
                        AnalysisResultDao.Properties.Epoch.le(dateTo));
                return queryBuilder.list();
            }
        });
    }

    /**
     * Blocking form with the same profile filter and the same half-open range as
     * getResultsByDates.
     */
    @Override
    public List<AnalysisResult> getResultsByDatesSync(Profile profile, long dateFrom, long dateTo) {
        QueryBuilder<AnalysisResult> queryBuilder = mDaoSession.getAnalysisResultDao().queryBuilder();
        queryBuilder.where(AnalysisResultDao.Properties.AnalysisResultsForeignId.eq(profile.getLocalId()),
                AnalysisResultDao.Properties.Epoch.gt(dateFrom),
                AnalysisResultDao.Properties.Epoch.le(dateTo));
        return queryBuilder.list();
    }

    /**
     * Unlike getResultsByDates, both ends are inclusive, [dateFrom, dateTo], so a result at
     * exactly dateFrom is returned.
     */
    @Override
    public Observable<List<AnalysisResult>> getResultsByDatesLazy(Profile profile, long dateFrom, long dateTo) {
        return Observable.fromCallable(new Callable<List<AnalysisResult>>() {
            @Override
            public List<AnalysisResult> call() throws Exception {
                QueryBuilder<AnalysisResult> queryBuilder = mDaoSession.getAnalysisResultDao().queryBuilder();
                // A null profile drops the profile filter, so results of every profile inside the
                // range are returned.
                if (profile == null)
                    queryBuilder.where(AnalysisResultDao.Properties.Epoch.ge(dateFrom),
                            AnalysisResultDao.Properties.Epoch.le(dateTo));
                else
                    queryBuilder.where(AnalysisResultDao.Properties.AnalysisResultsForeignId.eq(profile.getLocalId()),
                            AnalysisResultDao.Properties.Epoch.ge(dateFrom),
                            AnalysisResultDao.Properties.Epoch.le(dateTo));
                queryBuilder.build().forCurrentThread();
                return queryBuilder.list();
            }
        });
    }

    /**
     * Returns the first row with this id that is visible; if none is visible, it falls back to the
     * last row of the list. Returns null when nothing matches. Example: three rows with visibility
     * false, true, true give the second; all false give the third.
     */
    @Override
    public AnalysisResult getAnalysisResultById(Long resultId) {
        QueryBuilder<AnalysisResult> qb = mDaoSession.getAnalysisResultDao().queryBuilder();
        qb.where(AnalysisResultDao.Properties.AnalysisResultId.eq(resultId));
        Query<AnalysisResult> analysisResultQuery = qb.build();
        List<AnalysisResult> analysisResults = analysisResultQuery.list();
        if (analysisResults != null && !analysisResults.isEmpty()) {
            for (AnalysisResult analysisResult : analysisResults) {
                if (analysisResult.isVisible()) {
                    return analysisResult;
                }
            }
            return analysisResults.get(analysisResults.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Runs one query per bar id and concatenates the results in input order. An empty input gives
     * an empty list, and a repeated id adds its rows again: ids [7, 7] return every bar-7 result
     * twice.
     */
    @Override
    public List<AnalysisResult> getAnalysisResultsByBarIdsSync(List<Long> barIds) {
        List<AnalysisResult> analysisResults = new ArrayList<>();
        for (Long barId : barIds) {
            QueryBuilder<AnalysisResult> qb = mDaoSession.getAnalysisResultDao().queryBuilder();
            qb.where(AnalysisResultDao.Properties.BarId.eq(barId));
            List<AnalysisResult> results = qb.build().list();
            analysisResults.addAll(results);
        }
        return analysisResults;
    }

    /**
     * Emits the whole matching list, or an empty list when no row has the id.
     */
    @Override
    public Observable<List<AnalysisResult>> getAnalysisResultByIdAsync(final Long resultId) {
        return Observable.fromCallable(new Callable<List<AnalysisResult>>() {
            @Override
            public List<AnalysisResult> call() throws Exception {
                QueryBuilder<AnalysisResult> qb = mDaoSession.getAnalysisResultDao().queryBuilder();
                // longValue() unboxes inside the callable, so a null id surfaces as an error on
                // the Observable rather than at call time.
                qb.where(AnalysisResultDao.Properties.AnalysisResultId.eq(resultId.longValue()));
                Query<AnalysisResult> analysisResultQuery = qb.build();
                List<AnalysisResult> analysisResults = analysisResultQuery.list();
                if (analysisResults != null && !analysisResults.isEmpty()) {
                    return analysisResults;
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Replaces the profile's whole medicine list. It deletes the stored medicines, saves the
     * therapy comments, then stores newTherapy followed by optionalTherapy under the profile's
     * local id and refills the therapy list with them. Example: two new medicines and one optional
     * medicine leave exactly three medicine rows for the profile. Runs on the calling thread and
     * returns the profile's local id.
     */
    @Override
    public Long insertTherapy(Profile profile, List<Medicine> newTherapy, List<Medicine> optionalTherapy) {

        // The bulk delete removes rows by foreign id without detaching entities already cached in
        // the session, which is why clear() follows.
        mDaoSession.queryBuilder(Medicine.class)
                .where(MedicineDao.Properties.MedicineForeignId.eq(profile.getLocalId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Emptying the cache makes later loads build fresh objects instead of handing back the
        // deleted medicines. It clears cached entities of every type, not only medicines.
        mDaoSession.clear();
        // Copies the value from the raw getter into the stored field before the profile row is
        // updated.
        profile.setTherapyComments(profile.getRawTherapyComments());
        mDaoSession.getProfileDao().update(profile);
        // Clearing the existing list in place keeps any holder of that same list in step. A null
        // result gets a new list that nothing else references.
        List<Medicine> currentTherapy = profile.getTherapy();
        if (currentTherapy == null) {
            currentTherapy = new ArrayList<>();
        } else {
            currentTherapy.clear();
        }
        // New medicines come first, then optional ones, and this order carries into the profile's
        // list.
        List<Medicine> medicineList = new ArrayList<>();
        medicineList.addAll(newTherapy);
        medicineList.addAll(optionalTherapy);
        for (Medicine medicine : medicineList) {
            medicine.setMedicineForeignId(profile.getLocalId());
            mDaoSession.getMedicineDao().insertOrReplace(medicine);
        }

        // After each medicine was written singly above, the whole list is written once more in a
        // single transaction.
        mDaoSession.getMedicineDao().insertOrReplaceInTx(medicineList);
        currentTherapy.addAll(medicineList);

        return profile.getLocalId();
    }

    /**
     * Overwrites the profile row by key and returns its local id, on the calling thread.
     */
    @Override
    public Long updateProfileData(Profile profile) {
        mDaoSession.getProfileDao().update(profile);
        return profile.getLocalId();
    }

    /**
     * Overwrites the medicine row by key on subscription and emits the medicine id.
     */
    @Override
    public Observable<Long> updateMedicine(final Medicine medicine) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                mDaoSession.getMedicineDao().update(medicine);
                return medicine.getMedicineId();
            }
        });
    }


    /**
     * Searches only the profiles of the first user returned by loadAll. Returns null when there is
     * no user, that user has no profiles, or no id matches.
     */
    @Override
    public Profile getProfileById(Long profileId) {
        List<User> users = mDaoSession.getUserDao().loadAll();
        if (users != null && !users.isEmpty()) {
            List<Profile> profiles = users.get(0).getProfiles();
            if (profiles != null && !profiles.isEmpty()) {
                for (Profile profile : profiles) {
                    // Objects.equals compares the boxed ids by value and does not throw when
                    // either side is null.
                    if (Objects.equals(profile.getLocalId(), profileId))
                        return profile;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the profile's stored news with the list from getRawNews and emits the profile's
     * local id.
     */
    @Override
    public Observable<Long> updateNews(final Profile profile) {
        // This delete and the clear() below run as soon as updateNews is called, before any
        // subscription. The inserts happen only when the Observable is subscribed.
        mDaoSession.queryBuilder(News.class)
                .where(NewsDao.Properties.NewsForeignId.eq(profile.getLocalId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.clear();
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // Any exception inside the block, such as one from a null news list, is printed
                // and swallowed. The Observable still emits the local id, so a failed refresh and
                // a successful one look the same to the caller.
                try {
                    List<News> remoteNewses = profile.getRawNews();
                    for (News news : remoteNewses) {
                        news.setNewsForeignId(profile.getLocalId());
                        mDaoSession.getNewsDao().insertOrReplace(news);
                    }
                    // Refills the cached relation list in place so the profile object shows only
                    // the new items without a reload.
                    List<News> cachedNews = profile.getNews();
                    cachedNews.clear();
                    cachedNews.addAll(remoteNewses);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return profile.getLocalId();
            }
        });
    }

    /**
     * Emits at most N news rows for the profile id. No ordering is set, so which N rows come back
     * is left to the database. Example: with 12 stored items and N = 5, five are returned.
     */
    @Override
    public Observable<List<News>> getNNews(final Long profileId, final int N) {
        return Observable.fromCallable(new Callable<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                QueryBuilder<News> qb = mDaoSession.getNewsDao().queryBuilder();
                qb.where(NewsDao.Properties.NewsForeignId.eq(profileId));
                qb.limit(N);
                return qb.list();
            }
        });
    }


}
