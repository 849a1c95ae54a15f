/*
 * Defines the local database operations. They create, update and delete users, their profiles,
 * medicines, air pollution records, analysis results and health points, and cover news, lookups by
 * id and lookups by date range. Most writes report a Long and most reads report entity lists,
 * either wrapped in an RxJava Observable or returned directly.
 */
package com.selnotor.lungpassport.data.db;

import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.HealthStatePoint;
import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Pollution;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;

import io.reactivex.Observable;

import java.util.List;

public interface DbHelper {

    /**
     * Many operations come in pairs: the plain name returns an Observable, while the Sync variant
     * returns the same kind of value directly, so its work is finished by the time it returns.
     */
    Observable<Long> insertUser(User user);

    Long insertUserSync(User user);

    Observable<Long> updateUser(User user);

    Observable<Long> deleteUser(User user);

    Observable<List<User>> getAllUsers();

    List<User> getAllUsersSync();

    /**
     * Every profile insert, update and delete takes the owning User as well as the Profile, so a
     * profile is always written in the context of one user.
     */
    Observable<Long> insertProfileForUser(Profile profile, User user);

    Long insertProfileForUserSync(Profile profile, User user);

    Observable<Long> updateProfileForUser(Profile profile, User user);

    Observable<Long> updateProfilesForUser(List<Profile> profiles, User user);

    Observable<Long> deleteMedicine(Profile updatedProfile, Medicine medicine);

    Observable<Long> insertOrUpdateMedicine(Profile updatedProfile, Medicine medicine);

    Observable<Long> deleteProfileForUser(Profile profile, User user);

    Observable<Long> deleteProfilesForUser(List<Profile> profiles, User user);

    Observable<Long> insertOrUpdateAirPollution(Pollution airPollution);

    Observable<List<Pollution>> getAllPollution();

    Observable<Long> insertOrUpdateResultForProfile(Profile profile, AnalysisResult analysisResult);

    Observable<Long> insertOrUpdateResultsForProfile(Profile profile, List<AnalysisResult> analysisResults);

    Long insertOrUpdateResultsForProfileSync(Profile profile, List<AnalysisResult> analysisResults);

    Long insertOrUpdateResultsForProfilesSync(Profile profile, List<AnalysisResult> analysisResults);

    void updateHealthPointSync(HealthStatePoint healthStatePoint);

    void updateAnalysisResultSync(AnalysisResult analysisResult);

    Medicine setMedicineMarked(Long medicineId, boolean isMarked);

    /**
     * The date-range lookup has three forms (Observable, Sync and Lazy), each taking the profile
     * and the two long bounds dateFrom and dateTo.
     */
    Observable<List<AnalysisResult>> getResultsByDates(Profile profile, long dateFrom, long dateTo);

    List<AnalysisResult> getResultsByDatesSync(Profile profile, long dateFrom, long dateTo);

    Observable<List<AnalysisResult>> getResultsByDatesLazy(Profile profile, long dateFrom, long dateTo);

    AnalysisResult getAnalysisResultById(Long resultId);

    List<AnalysisResult> getAnalysisResultsByBarIdsSync(List<Long> barIds);

    Observable<List<AnalysisResult>> getAnalysisResultByIdAsync(Long resultId);

    Long insertTherapy(Profile profile, List<Medicine> newTherapy, List<Medicine> optionalTherapy);

    Long updateProfileData(Profile profile);

    Observable<Long> updateMedicine(Medicine medicine);

    Profile getProfileById(Long profileId);

    Observable<Long> updateNews(Profile profile);

    Observable<List<News>> getNNews(Long profileId, int N);
}
