/*
 * Declares one access point for all app data. By extending DbHelper, PreferencesHelper and
 * ApiHelper it exposes storage, preference and network operations through a single type. It adds
 * operations that span those areas, such as turning server responses for users, therapies, profile
 * data and diagnostic results into records attached to profiles.
 */
package com.selnotor.lungpassport.data;

import android.content.Context;

import com.selnotor.lungpassport.data.db.DbHelper;
import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.ApiHelper;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.ProfileResponse;
import com.selnotor.lungpassport.data.network.model.TreatmentSchemeResponse;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.prefs.PreferencesHelper;

import io.reactivex.Observable;

import java.util.List;

public interface DataManager extends DbHelper, PreferencesHelper, ApiHelper {

    Context getContext();

    void updateApiHeader(Long userId, String accessToken);

    Observable<Long> createUserAndProfiles(UserResponse userResponse);

    Observable<Long> addTherapyToProfile(Profile profile, TreatmentSchemeResponse therapyResponse);

    Observable<Long> updateProfileDataSync(Profile profile, ProfileResponse profileResponse);

    Observable<Long> addResultToProfile(Profile profile, List<DiagnosticResultResponse> resultResponses);

    /**
     * The four reminder lookups return plain Lists of Long rather than Observables, so the caller
     * holds the result as soon as the call returns.
     */
    List<Long> getProfilesForChronicAuscultationReminder();

    List<Long> getProfilesForDangerousSymptomsReminder();

    List<Long> getProfilesForPeriodicQuestionnaireReminder();

    List<Long> getProfilesForDiagnosticQuestionnaireReminder();

    Medicine setMedicineAsMarkedSync(long medicineId, boolean value);
}
