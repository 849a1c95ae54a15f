/*
 * Implements DataManager as one facade over three injected helpers: the local database,
 * preferences and the REST API. Most methods pass straight through to one of them. The methods
 * with real logic turn server responses into local models. createUserAndProfiles stores a user,
 * its profiles, their measurement results and their therapy. addResultToProfile and
 * addResultToProfileSync map diagnostic responses into AnalysisResult rows, and the therapy
 * mappers turn treatment schemes into Medicine rows. The reminder methods scan the first stored
 * user's profiles and return local profile ids that meet a time-based or content-based condition,
 * while the access token is kept both in preferences and in the API's protected header.
 */
package com.selnotor.lungpassport.data;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.data.db.DbHelper;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.AuscultationPoint;
import com.selnotor.lungpassport.data.db.model.ChartPoint;
import com.selnotor.lungpassport.data.db.model.HealthStatePoint;
import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Pollution;
import com.selnotor.lungpassport.data.db.model.ProbableReason;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.StateCharacteristic;
import com.selnotor.lungpassport.data.db.model.Symptom;
import com.selnotor.lungpassport.data.db.model.SymptomCharacteristic;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.ApiHeader;
import com.selnotor.lungpassport.data.network.ApiHelper;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.AddProfileResponse;
import com.selnotor.lungpassport.data.network.model.AirQualityResponse;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.ClassificationRequest;
import com.selnotor.lungpassport.data.network.model.DeleteMedicineRequest;
import com.selnotor.lungpassport.data.network.model.DeleteProfileRequest;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.EmailByPhoneRequest;
import com.selnotor.lungpassport.data.network.model.EmailByPhoneResponse;
import com.selnotor.lungpassport.data.network.model.FacebookTokenValidationRequest;
import com.selnotor.lungpassport.data.network.model.FirebaseTokenRequest;
import com.selnotor.lungpassport.data.network.model.GetLastNewsRequest;
import com.selnotor.lungpassport.data.network.model.GetLastNewsResponse;
import com.selnotor.lungpassport.data.network.model.GoogleTokenValidationRequest;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.LinkSentResponse;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.LogoutRequest;
import com.selnotor.lungpassport.data.network.model.LungSoundsRequestPrototype;
import com.selnotor.lungpassport.data.network.model.MedicineRequest;
import com.selnotor.lungpassport.data.network.model.MedicineResponse;
import com.selnotor.lungpassport.data.network.model.OrganizationsRepsonse;
import com.selnotor.lungpassport.data.network.model.PhoneRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.PollutionRequest;
import com.selnotor.lungpassport.data.network.model.ProfileResponse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireFirstStageRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.data.network.model.RefreshTokenRequest;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.ResetPasswordLinkRequest;
import com.selnotor.lungpassport.data.network.model.SocialRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.TokenValidationResponse;
import com.selnotor.lungpassport.data.network.model.TreatmentSchemeResponse;
import com.selnotor.lungpassport.data.network.model.TutorialAddRequest;
import com.selnotor.lungpassport.data.network.model.TutorialFinishRequest;
import com.selnotor.lungpassport.data.network.model.TutorialResponse;
import com.selnotor.lungpassport.data.network.model.UpdateDataRequest;
import com.selnotor.lungpassport.data.network.model.UpdatePasswordRequest;
import com.selnotor.lungpassport.data.network.model.UpdateProfileRequest;
import com.selnotor.lungpassport.data.network.model.UpdateProfileResponse;
import com.selnotor.lungpassport.data.network.model.UpdateUserRequest;
import com.selnotor.lungpassport.data.network.model.UserRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.data.network.model.WebLinkRequest;
import com.selnotor.lungpassport.data.network.model.WebLinkResponse;
import com.selnotor.lungpassport.data.prefs.PreferencesHelper;
import com.selnotor.lungpassport.di.ApplicationContext;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.rx2androidnetworking.Rx2ANRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A single instance per injection component. Storage and network calls go through this class, so
 * the access token stays the same in preferences and in the protected API header whenever it is
 * set through setAccessToken.
 */
@Singleton
public class AppDataManager implements DataManager {
    /**
     * The application-level context, returned by getContext and used for the connectivity check in
     * the periodic questionnaire reminder.
     */
    private final Context mContext;
    private final DbHelper mDbHelper;
    private final PreferencesHelper mPreferencesHelper;
    /**
     * Holds the ApiHeader whose protected part carries the access token; setAccessToken and
     * updateApiHeader both write into it.
     */
    private final ApiHelper mApiHelper;

    @SuppressWarnings("unused")
    private static final String TAG = "AppDataManager";

    /**
     * All four dependencies come from the injection graph, and the context is qualified as the
     * application context rather than an activity.
     */
    @Inject
    public AppDataManager(@ApplicationContext Context context,
                          DbHelper dbHelper,
                          PreferencesHelper preferencesHelper,
                          ApiHelper apiHelper) {
        this.mContext = context;
        this.mDbHelper = dbHelper;
        this.mPreferencesHelper = preferencesHelper;
        this.mApiHelper = apiHelper;
    }

    /**
     * Preferences
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unused")
    @Override
    public Long getCurrentUserId() {
        // Reads the stored id. createUserAndProfiles sets the id just before calling this, so
        // there it returns the id from the server response.
        return mPreferencesHelper.getCurrentUserId();
    }


    @Override
    public void setCurrentUserId(Long id) {
        // Only preferences change here; the API header is not linked to the user id.
        mPreferencesHelper.setCurrentUserId(id);
    }

    @Override
    public String getAccessToken() {
        // Returns the copy in preferences. The protected header holds a second copy, which
        // setAccessToken and updateApiHeader write.
        return mPreferencesHelper.getAccessToken();
    }

    @Override
    public void setAccessToken(String accessToken) {
        // Writes the token to preferences first and then into the protected API header, so the
        // persisted value and the header value end up equal.
        mPreferencesHelper.setAccessToken(accessToken);
        mApiHelper.getApiHeader().getProtectedApiHeader().setAccessToken(accessToken);
    }

    @Override
    public boolean isFirstRun() {
        return mPreferencesHelper.isFirstRun();
    }

    @Override
    public void setFirstRun() {
        mPreferencesHelper.setFirstRun();
    }

    @Override
    public String getRefreshToken() {
        return mPreferencesHelper.getRefreshToken();
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        // Kept only in preferences; unlike the access token, it is never pushed into the API
        // header by this class.
        mPreferencesHelper.setRefreshToken(refreshToken);
    }

    @Override
    public Long getAccessTokenExpEpoch() {
        return mPreferencesHelper.getAccessTokenExpEpoch();
    }

    @Override
    public void setAccessTokenExpEpoch(Long accessTokenExpEpoch) {
        mPreferencesHelper.setAccessTokenExpEpoch(accessTokenExpEpoch);
    }

    @Override
    public String getUpdateToken() {
        return mPreferencesHelper.getUpdateToken();
    }

    @Override
    public void setUpdateToken(String updateToken) {
        mPreferencesHelper.setUpdateToken(updateToken);
    }

    @Override
    public void setLastDiagnosticResultId(Long diagnosticResultId) {
        // addResultToProfile also sets this value, directly through the preferences helper, when a
        // full diagnostic or periodic result arrives without an auscultation part.
        mPreferencesHelper.setLastDiagnosticResultId(diagnosticResultId);
    }

    @Override
    public Long getDiagnosticResult() {
        // Returns the id stored by setLastDiagnosticResultId, not a result object.
        return mPreferencesHelper.getDiagnosticResult();
    }


    @Override
    public void updateApiHeader(Long userId, String accessToken) {
        // Only the access token is written, and only into the protected header; preferences stay
        // as they are, unlike in setAccessToken.
        mApiHelper.getApiHeader().getProtectedApiHeader().setAccessToken(accessToken);
    }

    /**
     * Builds the local user and its profiles from a server user response. Nothing runs until the
     * Observable is subscribed, and an exception from any step reaches the subscriber as onError.
     * It emits the server user id, not a local row id.
     */
    @Override
    public Observable<Long> createUserAndProfiles(final UserResponse userResponse) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The user id is stored first so that getCurrentUserId returns it two lines below.
                setCurrentUserId(userResponse.getId());
                // Copies the token the protected header already holds into preferences, then back
                // into the header, so that token is persisted.
                setAccessToken(mApiHelper.getApiHeader().getProtectedApiHeader().getAccessToken());
                updateApiHeader(getCurrentUserId(), getAccessToken());

                // Every user field is copied straight from the response with no defaults applied
                // here.
                User user = new User();
                user.setUserId(userResponse.getId());
                user.setFirstName(userResponse.getFname());
                user.setLastName(userResponse.getLname());
                user.setPhoto(userResponse.getPhoto());
                user.setEmail(userResponse.getEmail());
                user.setPhone(userResponse.getPhone());
                user.setCreatedAt(userResponse.getCreatedAt());
                user.setUpdatedAt(userResponse.getUpdatedAt());
                user.setIsDoctor(userResponse.isDoctor());
                user.setInstructionCompleted(userResponse.isInstructionCompleted());
                // The user row is written before any profile is built, because each profile below
                // takes user.getLocalId() as its foreign key.
                insertUserSync(user);

                // A null or empty profile list leaves only the user row. Null entries are skipped
                // but still take an index, so if entry 0 is null no profile becomes active.
                if (userResponse.getProfiles() != null && !userResponse.getProfiles().isEmpty()) {
                    for (int i = 0; i < userResponse.getProfiles().size(); i++) {
                        ProfileResponse profileResponse = userResponse.getProfiles().get(i);
                        if (profileResponse != null) {
                            Profile profile = new Profile();
                            // the first profile becomes the active one
                            if (i == 0) {
                                profile.setActive(true);
                            }
                            // Profiles created from the server response always start visible.
                            profile.setHidden(false);
                            profile.setUserForeignId(user.getLocalId());
                            profile.setProfileId(profileResponse.getProfileId());
                            profile.setPhoto(profileResponse.getPhoto());
                            profile.setFirstName(profileResponse.getFirstName());
                            profile.setLastName(profileResponse.getLastName());
                            // A null gender keeps the Profile default; otherwise the numeric id is
                            // resolved through Profile.Gender.getById.
                            if (profileResponse.getGender() != null) {
                                profile.setGender(Profile.Gender.getById(profileResponse.getGender()));
                            }
                            profile.setWeight(profileResponse.getWeight());
                            // The birth date is read as epoch milliseconds and anchored to UTC
                            // whatever the device time zone is. A null birth date throws a
                            // NullPointerException here, which fails the whole Observable.
                            profile.setBirthDate(new DateTime(Long.valueOf(profileResponse.getBirthDate().longValue()), DateTimeZone.UTC));
                            profile.setHarmfulWork(profileResponse.isHarmfulWork());
                            profile.setSmoking(profileResponse.isSmoking());
                            // lastUpdated holds the current time in milliseconds, written as a
                            // decimal string.
                            profile.setLastUpdated(Long.toString(System.currentTimeMillis()));
                            profile.setChronicDiseasesIds(profileResponse.getChronicDiseasesIds());
                            // hasData is set only when the server sent at least one measure;
                            // otherwise it keeps the Profile default.
                            if (profileResponse.getMeasures() != null && !profileResponse.getMeasures().isEmpty()) {
                                profile.setHasData(true);
                            }
                            profile.setPeakFlowMaximum(profileResponse.getPeakFlowMaximum());
                            // Only the first organization id is kept. An absent or empty list
                            // leaves organizationId unset.
                            if (profileResponse.getOrganizationIds() != null && !profileResponse.getOrganizationIds().isEmpty()) {
                                profile.setOrganizationId(profileResponse.getOrganizationIds().get(0));
                            }
                            // The profile is inserted before its results and therapy, which are
                            // both written against this same profile object.
                            insertProfileForUserSync(profile, user);
                            // Measures are mapped and saved synchronously inside this callable, so
                            // the emitted id only arrives after every result has been stored.
                            if (profileResponse.getMeasures() != null) {
                                addResultToProfileSync(profile, profileResponse.getMeasures());
                            }
                            // Called even when the scheme is null. In that case insertTherapy gets
                            // two empty lists and the profile's therapy comments are left
                            // untouched.
                            addTherapyToProfileSync(profile, profileResponse.getTreatmentScheme());
                        }
                    }
                }
                // This is the server id from the response, the same value stored as the current
                // user id at the start.
                return user.getUserId();
            }
        });
    }

    @Override
    public ApiHeader getApiHeader() {
        // Exposes the ApiHelper's header, which is the object that setAccessToken and
        // updateApiHeader write the token into.
        return mApiHelper.getApiHeader();
    }

    /**
     * Database
     */

    @Override
    public Observable<Long> insertUser(User user) {
        // From here to the network section, each method forwards to DbHelper unchanged. The
        // variants ending in Sync return their value directly instead of an Observable, so they
        // complete on the calling thread.
        return mDbHelper.insertUser(user);
    }

    @Override
    public Long insertUserSync(User user) {
        // createUserAndProfiles uses this blocking form inside its callable, because the user row
        // must exist before its profiles are added.
        return mDbHelper.insertUserSync(user);
    }

    @Override
    public Observable<Long> updateUser(User user) {
        return mDbHelper.updateUser(user);
    }

    @Override
    public Observable<Long> deleteUser(User user) {
        return mDbHelper.deleteUser(user);
    }

    @Override
    public Observable<List<User>> getAllUsers() {
        return mDbHelper.getAllUsers();
    }

    @Override
    public List<User> getAllUsersSync() {
        // Each reminder method looks only at the first user in this list.
        return mDbHelper.getAllUsersSync();
    }


    @Override
    public Observable<Long> insertProfileForUser(Profile newProfile, User user) {
        // The user links the new profile; createUserAndProfiles uses the Sync form of this call
        // instead.
        return mDbHelper.insertProfileForUser(newProfile, user);
    }

    @Override
    public Long insertProfileForUserSync(Profile newProfile, User user) {
        return mDbHelper.insertProfileForUserSync(newProfile, user);
    }

    @Override
    public Observable<Long> updateProfileForUser(Profile profile, User user) {
        return mDbHelper.updateProfileForUser(profile, user);
    }

    @Override
    public Observable<Long> updateProfilesForUser(List<Profile> profiles, User user) {
        // Batch form of updateProfileForUser for several profiles of the same user.
        return mDbHelper.updateProfilesForUser(profiles, user);
    }


    @Override
    public Observable<Long> deleteProfileForUser(Profile profile, User user) {
        return mDbHelper.deleteProfileForUser(profile, user);
    }

    @Override
    public Observable<Long> deleteProfilesForUser(List<Profile> profile, User user) {
        // Batch form of deleteProfileForUser. It only removes local rows; the server-side removal
        // is deleteProfiles.
        return mDbHelper.deleteProfilesForUser(profile, user);
    }


    @Override
    public Observable<Long> insertOrUpdateAirPollution(Pollution pollution) {
        // Stores pollution data, such as data built from a getAirPollution response, inserting or
        // replacing as DbHelper decides.
        return mDbHelper.insertOrUpdateAirPollution(pollution);
    }

    @Override
    public Observable<List<Pollution>> getAllPollution() {
        return mDbHelper.getAllPollution();
    }

    @Override
    public Observable<Long> insertOrUpdateResultForProfile(Profile profile, AnalysisResult result) {
        return mDbHelper.insertOrUpdateResultForProfile(profile, result);
    }

    @Override
    public Observable<Long> insertOrUpdateResultsForProfile(Profile profile, List<AnalysisResult> result) {
        return mDbHelper.insertOrUpdateResultsForProfile(profile, result);
    }

    @Override
    public Long insertOrUpdateResultsForProfileSync(Profile profile, List<AnalysisResult> result) {
        // Single-call save for a whole list of results belonging to one profile.
        return mDbHelper.insertOrUpdateResultsForProfileSync(profile, result);
    }

    @Override
    public Long insertOrUpdateResultsForProfilesSync(Profile profile, List<AnalysisResult> result) {
        // Both result mappers finish by calling this with every result from one call at once.
        return mDbHelper.insertOrUpdateResultsForProfilesSync(profile, result);
    }

    @Override
    public Observable<List<AnalysisResult>> getResultsByDates(Profile profile, long start, long end) {
        // start and end are epoch milliseconds, the same unit the mappers use for AnalysisResult
        // epochs.
        return mDbHelper.getResultsByDates(profile, start, end);
    }

    @Override
    public List<AnalysisResult> getResultsByDatesSync(Profile profile, long start, long end) {
        // The dangerous-symptom and diagnostic reminders call this with a window that ends at the
        // current time.
        return mDbHelper.getResultsByDatesSync(profile, start, end);
    }


    @Override
    public AnalysisResult getAnalysisResultById(Long id) {
        // Returns the stored result directly; getAnalysisResultByIdAsync instead wraps a list in
        // an Observable.
        return mDbHelper.getAnalysisResultById(id);
    }

    @Override
    public List<AnalysisResult> getAnalysisResultsByBarIdsSync(List<Long> ids) {
        // Finds stored results whose bar id is in the list. The result mappers use it to refresh
        // bars that the server has re-rated.
        return mDbHelper.getAnalysisResultsByBarIdsSync(ids);
    }

    @Override
    public Observable<List<AnalysisResult>> getAnalysisResultByIdAsync(Long id) {
        return mDbHelper.getAnalysisResultByIdAsync(id);
    }

    @Override
    public void updateHealthPointSync(HealthStatePoint healthStatePoint) {
        mDbHelper.updateHealthPointSync(healthStatePoint);
    }

    @Override
    public void updateAnalysisResultSync(AnalysisResult analysisResult) {
         // Writes back one result; the bar refresh calls it once for each matching bar.
         mDbHelper.updateAnalysisResultSync(analysisResult);
    }

    @Override
    public Medicine setMedicineMarked(Long medicineId, boolean value) {
        // Returns the updated medicine. setMedicineAsMarkedSync forwards here.
        return mDbHelper.setMedicineMarked(medicineId, value);
    }


    @Override
    public Long insertTherapy(Profile profile, List<Medicine> medicinesC, List<Medicine> medicinesH) {
        // Takes current medicines (time category 1) and history medicines (time category -1) as
        // separate lists, as both therapy mappers build them.
        return mDbHelper.insertTherapy(profile, medicinesC, medicinesH);
    }


    @Override
    public Observable<Long> updateMedicine(Medicine medicine) {
        return mDbHelper.updateMedicine(medicine);
    }

    @Override
    public Long updateProfileData(Profile profile) {
        // updateProfileDataSync calls this after copying the server fields onto the profile.
        return mDbHelper.updateProfileData(profile);
    }

    @Override
    public Profile getProfileById(Long id) {
        return mDbHelper.getProfileById(id);
    }


    @Override
    public Observable<Long> updateNews(Profile profile) {
        return mDbHelper.updateNews(profile);
    }

    @Override
    public Observable<List<News>> getNNews(Long localProfile, int newsCount) {
        return mDbHelper.getNNews(localProfile, newsCount);
    }

    @Override
    public Observable<List<AnalysisResult>> getResultsByDatesLazy(Profile profile, long start, long end) {
        // Same date-window query as getResultsByDates, served by DbHelper's lazy variant.
        return mDbHelper.getResultsByDatesLazy(profile, start, end);
    }

    /**
     * NETWORK
     */

    @Override
    public Observable<BaseResponse> getVerificationCode(VerificationCodeRequest request) {
        // From here, network calls go to ApiHelper unchanged. Observable-returning calls emit
        // parsed responses, while calls that return Rx2ANRequest or ANRequest hand back a built
        // request that the caller must still execute.
        return mApiHelper.getVerificationCode(request);
    }

    @Override
    public Observable<BaseResponse> validatePhoneNumber(ValidatePhoneNumberRequest request) {
        return mApiHelper.validatePhoneNumber(request);
    }

    /**
     * Social sign-in tokens are checked here, and the isPhoneRegistered and isSocialRegistered
     * calls below report whether an account already exists.
     */
    @Override
    public Observable<TokenValidationResponse> validateGoogleToken(GoogleTokenValidationRequest request) {
        return mApiHelper.validateGoogleToken(request);
    }

    @Override
    public Observable<TokenValidationResponse> validateFacebookToken(FacebookTokenValidationRequest request) {
        return mApiHelper.validateFacebookToken(request);
    }

    @Override
    public Observable<IsRegisteredResponse> isPhoneRegistered(PhoneRegisteredRequest request) {
        return mApiHelper.isPhoneRegistered(request);
    }

    @Override
    public Observable<IsRegisteredResponse> isSocialRegistered(SocialRegisteredRequest request) {
        return mApiHelper.isSocialRegistered(request);
    }

    @Override
    public Rx2ANRequest login(LoginRequest request) {
        // The caller picks how to run the returned request, for example as an Observable or
        // blocking, the way the periodic questionnaire reminder runs its request.
        return mApiHelper.login(request);
    }

    @Override
    public Rx2ANRequest register(RegisterRequest request) {
        return mApiHelper.register(request);
    }

    @Override
    public Rx2ANRequest classify(ClassificationRequest request) {
        // Classification is also handed back as an unexecuted request.
        return mApiHelper.classify(request);
    }

    @Override
    public Observable<BaseResponse> logout(LogoutRequest request) {
        return mApiHelper.logout(request);
    }

    @Override
    public ANRequest refreshTokenSync(RefreshTokenRequest request) {
        // Returns a plain ANRequest, unlike refreshToken below, which returns the Rx variant.
        return mApiHelper.refreshTokenSync(request);
    }

    @Override
    public Rx2ANRequest refreshToken(RefreshTokenRequest request) {
        return mApiHelper.refreshToken(request);
    }

    @Override
    public Observable<BaseResponse> deleteAccount(UserRequest request) {
        return mApiHelper.deleteAccount(request);
    }

    /**
     * Like login and register, this returns the request instead of an Observable.
     */
    @Override
    public Rx2ANRequest updatePassword(UpdatePasswordRequest request) { return mApiHelper.updatePassword(request); }

    @Override
    public Observable<EmailByPhoneResponse> getEmailByPhone(EmailByPhoneRequest request) {
        return mApiHelper.getEmailByPhone(request);
    }

    @Override
    public Observable<LinkSentResponse> sendPasswordLink(ResetPasswordLinkRequest request) {
        return mApiHelper.sendPasswordLink(request);
    }

    @Override
    public Observable<UpdateProfileResponse> updateUserInfo(UpdateUserRequest request) {
        return mApiHelper.updateUserInfo(request);
    }

    @Override
    public Observable<BaseResponse> deleteProfiles(DeleteProfileRequest request) {
        // Server-side removal only; local rows are removed through deleteProfileForUser or
        // deleteProfilesForUser.
        return  mApiHelper.deleteProfiles(request);
    }

    @Override
    public Observable<UpdateProfileResponse> updateProfile(UpdateProfileRequest request) {
        return mApiHelper.updateProfile(request);
    }

    @Override
    public Observable<AddProfileResponse> addProfile(AddProfileRequest request) {
        return mApiHelper.addProfile(request);
    }

    @Override
    public Observable<OrganizationsRepsonse> getOrganizations() {
        return mApiHelper.getOrganizations();
    }

    @Override
    public Observable<AirQualityResponse> getAirPollution(PollutionRequest airRequest) {
        // The AirQualityResponse is a parsed model; the pollen call below returns a raw string
        // instead.
        return mApiHelper.getAirPollution(airRequest);
    }

    @Override
    public Observable<String> getAirPollen(String lat, String lng, String date) {
        // Coordinates and date are passed as strings, and the body comes back as an unparsed
        // string.
        return mApiHelper.getAirPollen(lat, lng, date);
    }

    @Override
    public Observable<QuestionnaireResponse> getDiagnosticQuestionnaire(QuestionnaireFirstStageRequest request) {
        // The diagnostic flow starts with a first-stage request, while the clarification and
        // result calls take a full QuestionnaireRequest.
        return mApiHelper.getDiagnosticQuestionnaire(request);
    }

    @Override
    public Observable<QuestionnaireResponse> getTimelyQuestionnaire(QuestionnaireFirstStageRequest request) {
        return mApiHelper.getTimelyQuestionnaire(request);
    }

    @Override
    public Observable<QuestionnaireResponse> getDiagnosticQuestionnaireClarification(QuestionnaireRequest request) {
        return mApiHelper.getDiagnosticQuestionnaireClarification(request);
    }

    @Override
    public Observable<DiagnosticResultResponse> getDiagnosticResult(QuestionnaireRequest request) {
        // The DiagnosticResultResponse emitted here is the type that addResultToProfile maps into
        // stored results.
        return mApiHelper.getDiagnosticResult(request);
    }

    @Override
    public Observable<DiagnosticResultResponse> getTimelyResult(QuestionnaireRequest request) {
        return mApiHelper.getTimelyResult(request);
    }

    @Override
    public Observable<Long> deleteMedicine(Profile profile, Medicine medicine) {
        // This overload removes the medicine from the local database only; the overload taking a
        // DeleteMedicineRequest asks the server.
        return mDbHelper.deleteMedicine(profile, medicine);
    }


    @Override
    public Observable<Long> insertOrUpdateMedicine(Profile profile, Medicine medicine) {
        return mDbHelper.insertOrUpdateMedicine(profile, medicine);
    }

    @Override
    public Observable<DiagnosticResultResponse> uploadLungSoundRecords(LungSoundsRequestPrototype binary) {
        // A sound upload also yields a DiagnosticResultResponse, so it can go through the same
        // result mapping.
        return mApiHelper.uploadLungSoundRecords(binary);
    }

    @Override
    public Observable<BaseResponse> updateFirebaseToken(FirebaseTokenRequest request) {
        return mApiHelper.updateFirebaseToken(request);
    }

    @Override
    public Observable<WebLinkResponse> getWebLink(WebLinkRequest webLinkRequest) {
        return mApiHelper.getWebLink(webLinkRequest);
    }

    @Override
    public Observable<TreatmentSchemeResponse> updateTherapy(UpdateDataRequest request) {
        // Emits a TreatmentSchemeResponse, the type addTherapyToProfile turns into Medicine rows.
        return mApiHelper.updateTherapy(request);
    }

    @Override
    public Observable<ProfileResponse> updateProfile(UpdateDataRequest request) {
        // Overload of the UpdateProfileRequest form. It yields a ProfileResponse, which
        // updateProfileDataSync can copy onto a local profile.
        return mApiHelper.updateProfile(request);
    }

    @Override
    public Observable<GetLastNewsResponse> getLatestNews(GetLastNewsRequest request) {
        return mApiHelper.getLatestNews(request);
    }

    @Override
    public Observable<MedicineResponse> addMedicine(MedicineRequest request) {
        return mApiHelper.addMedicine(request);
    }

    @Override
    public Observable<MedicineResponse> editMedicine(MedicineRequest request) {
        return mApiHelper.editMedicine(request);
    }

    @Override
    public Observable<BaseResponse> deleteMedicine(DeleteMedicineRequest request) {
        // Server-side deletion; the local row is handled by the DbHelper overload above.
        return mApiHelper.deleteMedicine(request);
    }

    @Override
    public Rx2ANRequest getTimelyQuestionnaireSync(QuestionnaireFirstStageRequest questionnaireFirstStageRequest) {
        // The periodic questionnaire reminder executes this request synchronously for each
        // profile.
        return mApiHelper.getTimelyQuestionnaireSync(questionnaireFirstStageRequest);
    }

    @Override
    public ANRequest editMedicineSync(MedicineRequest medicineRequest) {
        // Returns a plain ANRequest for blocking execution, unlike editMedicine above.
        return mApiHelper.editMedicineSync(medicineRequest);
    }

    @Override
    public Observable<TutorialResponse> createTutorial(TutorialAddRequest request) {
        return mApiHelper.createTutorial(request);
    }

    @Override
    public Observable<TutorialResponse> finishTutorialTutorial(TutorialFinishRequest request) {
        return mApiHelper.finishTutorialTutorial(request);
    }

    /**
     * Deferred counterpart of addTherapyToProfileSync with the same mapping. Current treatments
     * get time category 1, history treatments get -1, and both lists go to insertTherapy in one
     * call. Nothing runs until subscription, and the emitted value is whatever insertTherapy
     * returns.
     */
    @Override
    public Observable<Long> addTherapyToProfile(Profile profile, TreatmentSchemeResponse therapyResponse) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<Medicine> medicinesHistory = new ArrayList<>();
                List<Medicine> medicines = new ArrayList<>();

                // A null scheme skips all mapping. The profile's comments stay as they were, and
                // insertTherapy receives two empty lists.
                if (therapyResponse != null) {
                    // The comments are set on the profile object before insertTherapy receives it,
                    // so they are present on the object passed in.
                    profile.setRawTherapyComments(therapyResponse.getComments());
                    if (therapyResponse.getCurrentTreatment() != null) {
                        for (MedicineResponse medicineResponseCurrent : therapyResponse.getCurrentTreatment()) {
                            Medicine medicine = new Medicine();
                            medicine.setDosage(medicineResponseCurrent.getDosage());
                            medicine.setName(medicineResponseCurrent.getName());
                            medicine.setStartDate(medicineResponseCurrent.getStartDate());
                            medicine.setEndDate(medicineResponseCurrent.getEndDate());
                            medicine.setType(medicineResponseCurrent.getType());
                            // 1 marks a current medicine, as opposed to -1 for history entries
                            // below.
                            medicine.setTimeCategory(1);
                            medicine.setUserGenerated(medicineResponseCurrent.isUserGenerated());
                            medicine.setIsTaken(medicineResponseCurrent.isTaken());
                            medicine.setMedicineDatabaseId(medicineResponseCurrent.getMedicineId());
                            medicines.add(medicine);
                        }
                    }
                    if (therapyResponse.getHistoryTreatment() != null) {
                        for (MedicineResponse medicineResponseHistory : therapyResponse.getHistoryTreatment()) {
                            Medicine medicine = new Medicine();
                            medicine.setDosage(medicineResponseHistory.getDosage());
                            medicine.setName(medicineResponseHistory.getName());
                            medicine.setStartDate(medicineResponseHistory.getStartDate());
                            medicine.setEndDate(medicineResponseHistory.getEndDate());
                            medicine.setType(medicineResponseHistory.getType());
                            // -1 marks a history entry.
                            medicine.setTimeCategory(-1);
                            medicine.setUserGenerated(medicineResponseHistory.isUserGenerated());
                            medicine.setIsTaken(medicineResponseHistory.isTaken());
                            medicine.setMedicineDatabaseId(medicineResponseHistory.getMedicineId());
                            medicinesHistory.add(medicine);
                        }
                    }
                }
                return insertTherapy(profile, medicines, medicinesHistory);
            }
        });
    }

    /**
     * Copies the server's profile fields onto an existing local profile and saves it through
     * updateProfileData once subscribed. Unlike createUserAndProfiles, it leaves the active,
     * hidden and hasData flags and the user link as they are, and it stores no results or therapy.
     */
    @Override
    public Observable<Long> updateProfileDataSync(Profile profile, ProfileResponse profileResponse) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                profile.setProfileId(profileResponse.getProfileId());
                profile.setPhoto(profileResponse.getPhoto());
                profile.setFirstName(profileResponse.getFirstName());
                profile.setLastName(profileResponse.getLastName());
                // A null gender keeps the profile's current gender.
                if (profileResponse.getGender() != null) {
                    profile.setGender(Profile.Gender.getById(profileResponse.getGender()));
                }
                profile.setWeight(profileResponse.getWeight());
                // Uses the same epoch-millisecond, UTC conversion as createUserAndProfiles. A null
                // birth date fails the Observable with a NullPointerException.
                profile.setBirthDate(new DateTime(Long.valueOf(profileResponse.getBirthDate().longValue()), DateTimeZone.UTC));
                profile.setHarmfulWork(profileResponse.isHarmfulWork());
                profile.setSmoking(profileResponse.isSmoking());
                profile.setLastUpdated(Long.toString(System.currentTimeMillis()));
                profile.setChronicDiseasesIds(profileResponse.getChronicDiseasesIds());
                profile.setPeakFlowMaximum(profileResponse.getPeakFlowMaximum());
                // An absent or empty organization list keeps the current organization id rather
                // than clearing it.
                if (profileResponse.getOrganizationIds() != null && !profileResponse.getOrganizationIds().isEmpty()) {
                    profile.setOrganizationId(profileResponse.getOrganizationIds().get(0));
                }

                return  updateProfileData(profile);
            }
        });
    }

    /**
     * Collects the local ids of the first user's profiles that list chronic disease id 1 or 2 and
     * have at least one stored result with auscultation points older than 60 hours. Returns null,
     * not an empty list, when there is no user or that user has no profiles.
     */
    @Override
    public List<Long> getProfilesForChronicAuscultationReminder() {
        // A set is used because the same profile can qualify once for each matching chronic id,
        // and the set removes the repeats.
        Set<Long> profileIds = new HashSet<>();

        List<User> user = mDbHelper.getAllUsersSync();
        if (user != null && !user.isEmpty()) {
            List<Profile> profiles = user.get(0).getProfiles();
            if (profiles != null && !profiles.isEmpty()) {
                for (Profile profile:profiles) {
                    Long id = profile.getLocalId();
                    ArrayList<Integer> chronics = profile.getChronicDiseasesIds();
                    if (chronics != null && !chronics.isEmpty()) {
                        for (Integer elem : chronics) {
                            // Only ids 1 and 2 lead on to the result check; every other id is
                            // passed over.
                            if (elem != 1 && elem != 2) {
                                continue;
                            }
                            // Reads the results attached to the profile object rather than
                            // querying a date range.
                            List<AnalysisResult> results = profile.getAnalysisResults();
                            if (results != null && !results.isEmpty()) {
                                for (AnalysisResult result : results) {
                                    // Elapsed time is the current time minus the result epoch,
                                    // both in milliseconds.
                                    long resultTime = result.getEpoch();
                                    long currentTime = System.currentTimeMillis();
                                    long difference = currentTime - resultTime;
                                    List<AuscultationPoint> auscultationPoints = result.getAuscultationPoints();


                                    // 60 * 60 * 1000 * 60 is 216,000,000 ms, which is 60 hours,
                                    // and fits in an int. For example, a result with points taken
                                    // 61 hours ago qualifies and one taken 59 hours ago does not;
                                    // results without points never qualify. The break ends the
                                    // result scan for this chronic id once one result matches.
                                    if (auscultationPoints != null && !auscultationPoints.isEmpty() && difference > 60 * 60 * 1000 * 60) {
                                        profileIds.add(id);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // The order follows HashSet iteration, so callers get no particular ordering.
                return new ArrayList<>(profileIds);
            }
        }
        return null;
    }

    /**
     * Collects the local ids of the first user's profiles that have at least one dangerous symptom
     * in results from the last seven days. Returns an empty list when there is no user or no
     * profiles.
     */
    @Override
    public List<Long> getProfilesForDangerousSymptomsReminder() {
        Set<Long> profileIds = new HashSet<>();
        List<User> user = mDbHelper.getAllUsersSync();

        if (user != null && !user.isEmpty()) {
            List<Profile> profiles = user.get(0).getProfiles();
            if (profiles != null && !profiles.isEmpty()) {
                for (Profile profile : profiles) {
                    Long id = profile.getLocalId();
                    // 86400 * 1000 * 7 is 604,800,000 ms, which is seven days. It stays below the
                    // int maximum of 2,147,483,647, and the subtraction then widens it to long.
                    long start = System.currentTimeMillis() - (86400 * 1000 * 7);
                    long finish = System.currentTimeMillis();
                    List<AnalysisResult> results = getResultsByDatesSync(profile, start, finish);
                    // A null result list skips the profile; an empty list leaves isDangerous
                    // false.
                    if (results != null) {
                        boolean isDangerous = false;
                        for (AnalysisResult result : results) {
                            List<Symptom> symptoms = result.getSymptoms();
                            if (symptoms != null && !symptoms.isEmpty()) {
                                for (Symptom symptom : symptoms) {
                                    if (symptom.isDangerous()) {
                                        isDangerous = true;
                                        // This break leaves only the symptom loop. Later results
                                        // are still visited, but the flag cannot go back to false.
                                        break;
                                    }
                                }
                            }
                        }

                        if (isDangerous) {
                            profileIds.add(id);
                        }

                    }
                }
            }
        }

        return new ArrayList<>(profileIds);
    }

    @Override
    public Medicine setMedicineAsMarkedSync(long medicineId, boolean value) {
        // Boxes the primitive id and delegates, so both method names share one implementation.
        return setMedicineMarked(medicineId, value);
    }

    /**
     * Asks the server, one profile at a time, whether a timely questionnaire has questions, and
     * returns the local ids of the profiles that do. Each request runs synchronously, so the
     * calling thread blocks for one round trip per connected profile.
     */
    @Override
    public List<Long> getProfilesForPeriodicQuestionnaireReminder() {

        Set<Long> profileIds = new HashSet<>();
        List<User> user = mDbHelper.getAllUsersSync();

        if (user != null && !user.isEmpty()) {
            List<Profile> profiles = user.get(0).getProfiles();
            if (profiles != null && !profiles.isEmpty()) {
                for (Profile profile : profiles) {
                    Long localProfileId = profile.getLocalId();
                    // The server request needs the remote profile id, while the local id is what
                    // gets collected.
                    Long remoteProfileId = profile.getProfileId();


                    QuestionnaireFirstStageRequest request = new QuestionnaireFirstStageRequest();
                    request.setProfileId(remoteProfileId);

                        // Without a connection the profile is skipped rather than failing, so a
                        // fully offline call returns an empty list.
                        if (NetworkUtils.isNetworkConnected(getContext())) {
                            Rx2ANRequest rx2ANRequestSync = getTimelyQuestionnaireSync(request);
                            // executeForParsed runs the request on this thread and uses the
                            // TypeToken to parse the body into a QuestionnaireResponse.
                            ANResponse<QuestionnaireResponse> response = rx2ANRequestSync.executeForParsed(new TypeToken<QuestionnaireResponse>(){});
                            // Only a successful HTTP status (200 to 299) with a parsed body
                            // counts. Errors and null results leave the profile out.
                            if (response.getOkHttpResponse() != null && response.getOkHttpResponse().isSuccessful() && response.getResult() != null) {
                                QuestionnaireResponse body = response.getResult();
                                // At least one question means this profile has a pending
                                // questionnaire.
                                if (body.getQuestions() != null && body.getQuestions().size() > 0) {
                                    profileIds.add(localProfileId);
                                }
                            }
                        }
                    }
                }
            }

            // With no user or no profiles, the set stays empty and an empty list is returned.
            return new ArrayList<>(profileIds);
        }

    /**
     * Returns the local ids of the first user's profiles that have no result with probable reasons
     * in the last 90 days. This includes profiles whose list for that window is empty.
     */
    @Override
    public List<Long> getProfilesForDiagnosticQuestionnaireReminder() {

        Set<Long> profileIds = new HashSet<>();
        List<User> user = mDbHelper.getAllUsersSync();

        if (user != null && !user.isEmpty()) {
            List<Profile> profiles = user.get(0).getProfiles();
            if (profiles != null && !profiles.isEmpty()) {
                for (Profile profile : profiles) {
                    Long id = profile.getLocalId();
                    // 86400L * 1000 * 90 is 7,776,000,000 ms, which is 90 days. The L suffix makes
                    // the product long, since the value exceeds the int maximum of 2,147,483,647.
                    long start = System.currentTimeMillis() - (86400L * 1000 * 90);
                    long finish = System.currentTimeMillis();
                    List<AnalysisResult> results = getResultsByDatesSync(profile, start, finish);
                    // A null list skips the profile, while an empty list makes it qualify because
                    // nothing in it was diagnosed.
                    if (results != null) {
                        boolean isDiagnosed = false;
                        for (AnalysisResult result : results) {
                            List<ProbableReason> reasons = result.getProbableReasons();
                            if (reasons != null && !reasons.isEmpty()) {
                                // One result with a non-empty reason list is enough, so the
                                // remaining results are not checked.
                                isDiagnosed = true;
                                break;
                            }
                        }

                        if (!isDiagnosed) {
                            profileIds.add(id);
                        }
                    }
                }
            }
        }

        return new ArrayList<>(profileIds);
    }

    /**
     * Keeps results whose epoch lies strictly between start and end. With start 100 and end 200,
     * epochs 100 and 200 are dropped and 150 is kept. It returns a new list, leaves the input
     * unchanged, and throws on a null input.
     */
    private List<AnalysisResult> filterAnalysisResultByStartEnd(List<AnalysisResult> inputList, long start, long end) {
        List<AnalysisResult> analysisResultList = new ArrayList<>();
        for (AnalysisResult analysisResult:inputList) {
            if (analysisResult.getEpoch() > start && analysisResult.getEpoch() < end) {
                analysisResultList.add(analysisResult);
            }
        }
        return analysisResultList;
    }

    /**
     * Same mapping as addTherapyToProfile, but it runs immediately on the calling thread;
     * createUserAndProfiles calls it inside its own callable. Returns whatever insertTherapy
     * returns.
     */
    public Long addTherapyToProfileSync(final Profile profile, TreatmentSchemeResponse therapyResponse) {
            List<Medicine> medicinesHistory = new ArrayList<>();
            List<Medicine> medicines = new ArrayList<>();

            // With a null scheme, insertTherapy still runs, with two empty lists.
            if (therapyResponse != null) {
                profile.setRawTherapyComments(therapyResponse.getComments());
                if (therapyResponse.getCurrentTreatment() != null) {
                    for (MedicineResponse medicineResponseCurrent : therapyResponse.getCurrentTreatment()) {
                        Medicine medicine = new Medicine();
                        medicine.setDosage(medicineResponseCurrent.getDosage());
                        medicine.setName(medicineResponseCurrent.getName());
                        medicine.setStartDate(medicineResponseCurrent.getStartDate());
                        medicine.setEndDate(medicineResponseCurrent.getEndDate());
                        medicine.setType(medicineResponseCurrent.getType());
                        // As in addTherapyToProfile, 1 marks current treatment entries and -1
                        // marks history entries.
                        medicine.setTimeCategory(1);
                        medicine.setUserGenerated(medicineResponseCurrent.isUserGenerated());
                        medicine.setIsTaken(medicineResponseCurrent.isTaken());
                        medicine.setMedicineDatabaseId(medicineResponseCurrent.getMedicineId());
                        medicines.add(medicine);
                    }
                }
                if (therapyResponse.getHistoryTreatment() != null) {
                    for (MedicineResponse medicineResponseHistory : therapyResponse.getHistoryTreatment()) {
                        Medicine medicine = new Medicine();
                        medicine.setDosage(medicineResponseHistory.getDosage());
                        medicine.setName(medicineResponseHistory.getName());
                        medicine.setStartDate(medicineResponseHistory.getStartDate());
                        medicine.setEndDate(medicineResponseHistory.getEndDate());
                        medicine.setType(medicineResponseHistory.getType());
                        medicine.setTimeCategory(-1);
                        medicine.setUserGenerated(medicineResponseHistory.isUserGenerated());
                        medicine.setIsTaken(medicineResponseHistory.isTaken());
                        medicine.setMedicineDatabaseId(medicineResponseHistory.getMedicineId());
                        medicinesHistory.add(medicine);
                    }
                }
            }
            return insertTherapy(profile, medicines, medicinesHistory);

    }

    /**
     * Maps each diagnostic response to an AnalysisResult for the profile and refreshes stored
     * results whose bars the response re-rates. It then saves all the new results in one
     * insertOrUpdateResultsForProfilesSync call, on the calling thread. Unlike addResultToProfile,
     * every result stays visible, the last diagnostic id is not written, and chart points get no
     * time category.
     */
    private Long addResultToProfileSync(Profile profile, List<DiagnosticResultResponse> resultResponses) {
        List<AnalysisResult> results = new ArrayList<>();
        // A null list throws a NullPointerException. createUserAndProfiles only calls this when
        // the measures are non-null.
        for (DiagnosticResultResponse response:resultResponses) {
            AnalysisResult result = new AnalysisResult();

            // The owner's names are copied from the profile at mapping time.
            result.setFname(profile.getFirstName());
            result.setLname(profile.getLastName());
            result.setVisible(true);

            // Records are stored as a JSON string. The explicit TypeToken gives Gson the element
            // type ArrayList<BreatheNoiseData>, and with no records recordsJson stays unset.
            if (response.getRecords() != null) {
                Gson gson = new Gson();
                String recordsJson = gson.toJson(response.getRecords(), new TypeToken<ArrayList<BreatheNoiseData>>(){}.getType());
                result.setRecordsJson(recordsJson);
            }
            AnalysisResult.MeasurementType measurementType;
            // Codes 0 to 4 map to their own types, and any other code falls back to PERIODIC; for
            // example, code 7 becomes PERIODIC.
            switch (response.getMeasurementType()) {
                case 0:
                    measurementType = AnalysisResult.MeasurementType.FULL_DIAGNOSTIC;
                    break;
                case 1:
                    measurementType = AnalysisResult.MeasurementType.FULL_PERIODIC;
                    break;
                case 2:
                    measurementType = AnalysisResult.MeasurementType.DIAGNOSTIC;
                    break;
                case 3:
                    measurementType = AnalysisResult.MeasurementType.PERIODIC;
                    break;
                case 4:
                    measurementType = AnalysisResult.MeasurementType.AUSCULTATION;
                    break;
                default:
                    measurementType = AnalysisResult.MeasurementType.PERIODIC;
            }


            result.setMeasurementType(measurementType);
            // An epoch of 0 counts as absent and is replaced by the current time in milliseconds.
            if (response.getEpoch() == 0l) {
                result.setEpoch(System.currentTimeMillis());
            } else {
                result.setEpoch(response.getEpoch());
            }
            result.setAnalysisResultId(response.getDiagnosticResultId());
            result.setOverallDescription(response.getOverallDescription());

            //bars
            List<DiagnosticResultResponse.HealthStateModel> overallResults = response.getOverallResults();
            // When bars are present, the new result takes the bar with the highest id. Without
            // them it gets state UNKNOWN, value -1.0 and no bar id.
            if (overallResults != null && !overallResults.isEmpty()) {
                // Sorts by id in descending order, in place on the response's own list. For
                // example, ids 3, 7, 5 become 7, 5, 3, so bar 7 is copied onto the new result.
                Collections.sort(overallResults, new Comparator<DiagnosticResultResponse.HealthStateModel>() {
                    @Override
                    public int compare(DiagnosticResultResponse.HealthStateModel o1, DiagnosticResultResponse.HealthStateModel o2) {
                        return Long.valueOf(o2.getId()).compareTo(Long.valueOf(o1.getId()));
                    }
                });

                result.setBarState(AnalysisResult.HealthState.getById(overallResults.get(0).getState()));
                result.setBarValue(overallResults.get(0).getValue());
                result.setBarId(overallResults.get(0).getId());

                // Every bar id, not only the newest, is used to look up previously stored results.
                List<Long> ids = new ArrayList<>();
                for (DiagnosticResultResponse.HealthStateModel model:overallResults) {
                    ids.add(model.getId());
                }

                // Each stored result whose bar id matches one here gets that bar's new value and
                // state, and is written back at once, before the new results are saved at the end.
                List<AnalysisResult> barsToChange = getAnalysisResultsByBarIdsSync(ids);
                if (barsToChange != null && !barsToChange.isEmpty()) {
                    for (AnalysisResult analysisResult : barsToChange) {
                        for (DiagnosticResultResponse.HealthStateModel model : overallResults) {
                            if (analysisResult.getBarId() == model.getId()) {
                                analysisResult.setBarValue(model.getValue());
                                analysisResult.setBarState(AnalysisResult.HealthState.getById(model.getState()));
                                updateAnalysisResultSync(analysisResult);
                            }
                        }
                    }
                }
            } else {
                result.setBarState(AnalysisResult.HealthState.UNKNOWN);
                result.setBarValue(-1.0);
            }
            // Peak flow values come only from the detailed health state; without it they stay
            // unset.
            if (response.getDetailedHealthState() != null) {
                result.setPeakFlowEvening(response.getDetailedHealthState().getPeakFlowEvening());
                result.setPeakFlowMorning(response.getDetailedHealthState().getPeakFlowMorning());
            }
            // The overall point is always set, defaulting to UNKNOWN with value -1.0, so every
            // mapped result carries one.
            HealthStatePoint overallPoint = new HealthStatePoint();
            if (response.getOverallResult() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModelOverall = response.getOverallResult();
                overallPoint.setState(AnalysisResult.HealthState.getById(pointModelOverall.getState()));
                overallPoint.setValue(pointModelOverall.getValue());
            } else {
                overallPoint.setState(AnalysisResult.HealthState.UNKNOWN);
                overallPoint.setValue(-1.0);
            }
            result.setRawOverallState(overallPoint);

            result.setRecommendation(response.getRecommendation());
            result.setStateMeter(response.getStateMeter());
            result.setSummary(response.getSummary());
            result.setLink(response.getLink());

            // Without an auscultation result, the record epoch, breath analysis and points stay
            // unset. With one, the point list is set even when it is empty.
            if (response.getAuscultationResult() != null) {
                result.setRecordEpoch(response.getAuscultationResult().getRecordEpoch());
                result.setBreathAnalysisResult(response.getAuscultationResult().getBreathAnalysis());

                List<AuscultationPoint> auscultationPoints = new ArrayList<>();
                if (response.getAuscultationResult().getPoints() != null && !response.getAuscultationResult().getPoints().isEmpty()) {
                    for (DiagnosticResultResponse.AuscultationAveragePoint auscultationAveragePoint : response.getAuscultationResult().getPoints()) {
                        AuscultationPoint auscultationPoint = new AuscultationPoint();
                        auscultationPoint.setDescription(auscultationAveragePoint.getDescription());
                        // Location and state go through their getById lookups only when present; a
                        // missing value leaves that field unset on the point.
                        if (auscultationAveragePoint.getLocation() != null) {
                            auscultationPoint.setLocation(AuscultationPoint.AuscultationPointLocation.getById(auscultationAveragePoint.getLocation()));
                        }
                        if (auscultationAveragePoint.getState() != null) {
                            auscultationPoint.setPointState(AnalysisResult.HealthState.getById(auscultationAveragePoint.getState()));
                        }
                        auscultationPoints.add(auscultationPoint);
                    }
                }
                result.setRawAuscultationPoints(auscultationPoints);
            }


            // State characteristics, probable reasons and symptoms are always set, as empty lists
            // when the response has none.
            List<StateCharacteristic> stateCharacteristics = new ArrayList<>();
            if (response.getStateCharacteristics() != null && !response.getStateCharacteristics().isEmpty()) {
                for (DiagnosticResultResponse.StateCharacteristics stateCharacteristicModel : response.getStateCharacteristics()) {
                    StateCharacteristic stateCharacteristic = new StateCharacteristic();
                    stateCharacteristic.setArticleId(stateCharacteristicModel.getArticleId());
                    stateCharacteristic.setDescription(stateCharacteristicModel.getDescription());
                    stateCharacteristic.setValue(stateCharacteristicModel.getValue());
                    if (stateCharacteristicModel.getCharacteristicType() != null) {
                        stateCharacteristic.setType(StateCharacteristic.CharacteristicType.getById(stateCharacteristicModel.getCharacteristicType()));
                    }
                    stateCharacteristics.add(stateCharacteristic);
                }
            }
            result.setRawStateCharacteristics(stateCharacteristics);

            // getProfilesForDiagnosticQuestionnaireReminder looks at these reasons: a result with
            // any of them makes its profile count as diagnosed.
            List<ProbableReason> probableReasons = new ArrayList<>();
            if (response.getProbableReasons() != null && !response.getProbableReasons().isEmpty()) {
                for (DiagnosticResultResponse.DiseaseDiagnosticResultsModel reasonModel : response.getProbableReasons()) {
                    ProbableReason probableReason = new ProbableReason();
                    probableReason.setAtricleId(reasonModel.getAtricleId());
                    probableReason.setProbability(reasonModel.getProbability());
                    probableReason.setReasonDescription(reasonModel.getDescription());
                    probableReason.setArticleLink(reasonModel.getArticleLink());
                    probableReason.setReasonName(reasonModel.getName());
                    probableReasons.add(probableReason);
                }
            }
            result.setRawProbableReasons(probableReasons);


            // Both chart lists are set only when the charts object exists, and either may then be
            // empty.
            if (response.getDiseaseDynamicsCharts() != null) {
                List<ChartPoint> charPointListAverage = new ArrayList<>();
                List<ChartPoint> charPointListUser = new ArrayList<>();

                if (response.getDiseaseDynamicsCharts().getAverageDynamics() != null && !response.getDiseaseDynamicsCharts().getAverageDynamics().isEmpty()) {

                    for (DiagnosticResultResponse.ChartPointModel chartPointModel : response.getDiseaseDynamicsCharts().getAverageDynamics()) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setDay(chartPointModel.getDay());
                        chartPoint.setValue(chartPointModel.getValue());
                        charPointListAverage.add(chartPoint);
                    }
                }

                if (response.getDiseaseDynamicsCharts().getUserDynamics() != null && !response.getDiseaseDynamicsCharts().getUserDynamics().isEmpty()) {
                    for (DiagnosticResultResponse.ChartPointModel chartPointModel : response.getDiseaseDynamicsCharts().getUserDynamics()) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setDay(chartPointModel.getDay());
                        chartPoint.setValue(chartPointModel.getValue());
                        charPointListUser.add(chartPoint);
                    }
                }

                result.setRawAverageDynamics(charPointListAverage);
                result.setRawUserDynamics(charPointListUser);
            }


            // The dangerous flag set here is what getProfilesForDangerousSymptomsReminder checks.
            List<Symptom> symptomList = new ArrayList<>();
            if (response.getSymptoms() != null && !response.getSymptoms().isEmpty()) {
                for (DiagnosticResultResponse.SymptomModel symptomModel : response.getSymptoms()) {
                    Symptom symptom = new Symptom();
                    symptom.setName(symptomModel.getName());
                    symptom.setDangerous(symptomModel.isDangerous);
                    List<SymptomCharacteristic> symptomCharacteristics = new ArrayList<>();
                    if (symptomModel.getCharacteristics() != null && !symptomModel.getCharacteristics().isEmpty()) {
                        for (DiagnosticResultResponse.SymptomCharacteristicModel characteristicModel : symptomModel.getCharacteristics()) {
                            SymptomCharacteristic symptomCharacteristic = new SymptomCharacteristic();
                            symptomCharacteristic.setName(characteristicModel.getName());
                            symptomCharacteristic.setIsDangerous(characteristicModel.isDangerous());
                            symptomCharacteristics.add(symptomCharacteristic);
                        }
                    }
                    symptom.setRawSymptomC(symptomCharacteristics);
                    symptomList.add(symptom);
                }
            }
            result.setRawSymptoms(symptomList);

            // Each detailed metric below follows the same pattern. It is mapped and attached only
            // when both the detailed state and that metric exist; otherwise the result's field
            // stays unset, unlike the overall point above, which gets an UNKNOWN default. The
            // HealthStatePoint created first is discarded when the metric is absent.
            HealthStatePoint cigarettesCount = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCigarettesCount() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCigarettesCount();
                cigarettesCount.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                cigarettesCount.setValue(pointModel.getValue());
                result.setRawCigarettesCount(cigarettesCount);
            }

            HealthStatePoint asthmaControl = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getAsthmaControl() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getAsthmaControl();
                asthmaControl.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                asthmaControl.setValue(pointModel.getValue());
                result.setRawAsthmaControl(asthmaControl);
            }

            HealthStatePoint asthmaEmergencyMedicines = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getAsthmaEmergencyMedicines() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getAsthmaEmergencyMedicines();
                asthmaEmergencyMedicines.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                asthmaEmergencyMedicines.setValue(pointModel.getValue());
                result.setRawAsthmaMedicines(asthmaEmergencyMedicines);
            }

            HealthStatePoint asthmaBasicTherapy = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getAsthmaBasicTherapy() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getAsthmaBasicTherapy();
                asthmaBasicTherapy.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                asthmaBasicTherapy.setValue(pointModel.getValue());
                result.setRawAsthmaBasicTherapy(asthmaBasicTherapy);
            }


            HealthStatePoint dyspnea = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getDyspnea() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getDyspnea();
                dyspnea.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                dyspnea.setValue(pointModel.getValue());
                result.setRawDyspnea(dyspnea);
            }

            HealthStatePoint mood = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getMood() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getMood();
                mood.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                mood.setValue(pointModel.getValue());
                result.setRawMood(mood);
            }

            HealthStatePoint cough = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCough() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCough();
                cough.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                cough.setValue(pointModel.getValue());
                result.setRawCough(cough);
            }

            HealthStatePoint physicalActivity = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getPhysicalActivity() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getPhysicalActivity();
                physicalActivity.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                physicalActivity.setValue(pointModel.getValue());
                result.setRawPhysicalActivity(physicalActivity);
            }

            HealthStatePoint copdEmergencyMedicines = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCopdEmergencyMedicines() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCopdEmergencyMedicines();
                copdEmergencyMedicines.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                copdEmergencyMedicines.setValue(pointModel.getValue());
                result.setRawCopdMedicines(copdEmergencyMedicines);
            }

            HealthStatePoint copdBasicTherapy = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCopdBasicTherapy() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCopdBasicTherapy();
                copdBasicTherapy.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                copdBasicTherapy.setValue(pointModel.getValue());
                result.setRawCopdBasicTherapy(copdBasicTherapy);
            }

            HealthStatePoint overallHealth = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getOverallHealth() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getOverallHealth();
                overallHealth.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                overallHealth.setValue(pointModel.getValue());
                result.setRawOverallHealth(overallHealth);
            }

            HealthStatePoint temperature = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getTemperature() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getTemperature();
                temperature.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                temperature.setValue(pointModel.getValue());
                result.setRawTemperature(temperature);
            }

            HealthStatePoint phlegm = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getPhlegm() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getPhlegm();
                phlegm.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                phlegm.setValue(pointModel.getValue());
                result.setRawPhlegm(phlegm);
            }

            HealthStatePoint weakness = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getWeakness() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getWeakness();
                weakness.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                weakness.setValue(pointModel.getValue());
                result.setRawWeakness(weakness);
            }

            HealthStatePoint chestPain = new HealthStatePoint();
            if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getChestPain() != null) {
                DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getChestPain();
                chestPain.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                chestPain.setValue(pointModel.getValue());
                result.setRawChestPain(chestPain);
            }

            results.add(result);
        }

        // Saves every mapped result together. An empty response list still reaches this call, with
        // an empty list.
        return insertOrUpdateResultsForProfilesSync(profile, results);
    }

    /**
     * Deferred form of the result mapping. It runs when the Observable is subscribed and emits the
     * save call's result. Unlike addResultToProfileSync, full diagnostic or periodic responses
     * without an auscultation result are stored hidden with their id saved as the last diagnostic
     * result, and chart points are tagged -1 for the average series and 1 for the user series.
     */
    @Override
    public Observable<Long> addResultToProfile(final Profile profile, final List<DiagnosticResultResponse> resultResponses) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                List<AnalysisResult> results = new ArrayList<>();
                for (DiagnosticResultResponse response:resultResponses) {
                    AnalysisResult result = new AnalysisResult();

                    result.setFname(profile.getFirstName());
                    result.setLname(profile.getLastName());
                    result.setVisible(true);

                    // Codes 0 and 1 are FULL_DIAGNOSTIC and FULL_PERIODIC, per the switch below.
                    // For example, type 1 without an auscultation result is hidden and its id
                    // stored, while type 1 with one, or type 2, stays visible.
                    if ((response.getMeasurementType() == 0 || response.getMeasurementType() == 1) && response.getAuscultationResult() == null) {
                        // Written straight to preferences. When several responses match, the last
                        // one in the list wins.
                        mPreferencesHelper.setLastDiagnosticResultId(response.getDiagnosticResultId());
                        result.setVisible(false);
                    }


                    if (response.getRecords() != null) {
                        Gson gson = new Gson();
                        String recordsJson = gson.toJson(response.getRecords(), new TypeToken<ArrayList<BreatheNoiseData>>(){}.getType());
                        result.setRecordsJson(recordsJson);
                    }
                    AnalysisResult.MeasurementType measurementType;
                    // Same mapping as the sync path: codes 0 to 4 are explicit and anything else
                    // becomes PERIODIC.
                    switch (response.getMeasurementType()) {
                        case 0:
                            measurementType = AnalysisResult.MeasurementType.FULL_DIAGNOSTIC;
                            break;
                        case 1:
                            measurementType = AnalysisResult.MeasurementType.FULL_PERIODIC;
                            break;
                        case 2:
                            measurementType = AnalysisResult.MeasurementType.DIAGNOSTIC;
                            break;
                        case 3:
                            measurementType = AnalysisResult.MeasurementType.PERIODIC;
                            break;
                        case 4:
                            measurementType = AnalysisResult.MeasurementType.AUSCULTATION;
                            break;
                        default:
                            measurementType = AnalysisResult.MeasurementType.PERIODIC;
                    }


                    result.setMeasurementType(measurementType);
                    // 0 means no epoch was sent, so the current time is used.
                    if (response.getEpoch() == 0l) {
                        result.setEpoch(System.currentTimeMillis());
                    } else {
                        result.setEpoch(response.getEpoch());
                    }
                    result.setAnalysisResultId(response.getDiagnosticResultId());
                    result.setOverallDescription(response.getOverallDescription());

                    //bars
                    List<DiagnosticResultResponse.HealthStateModel> overallResults = response.getOverallResults();
                    if (overallResults != null && !overallResults.isEmpty()) {
                        // Descending id sort, in place, so index 0 holds the bar with the highest
                        // id; for example, ids 2, 9, 4 give bar 9.
                        Collections.sort(overallResults, new Comparator<DiagnosticResultResponse.HealthStateModel>() {
                            @Override
                            public int compare(DiagnosticResultResponse.HealthStateModel o1, DiagnosticResultResponse.HealthStateModel o2) {
                                return Long.valueOf(o2.getId()).compareTo(Long.valueOf(o1.getId()));
                            }
                        });

                        result.setBarState(AnalysisResult.HealthState.getById(overallResults.get(0).getState()));
                        result.setBarValue(overallResults.get(0).getValue());
                        result.setBarId(overallResults.get(0).getId());

                        List<Long> ids = new ArrayList<>();
                        for (DiagnosticResultResponse.HealthStateModel model:overallResults) {
                            ids.add(model.getId());
                        }

                        // Stored results are refreshed and written one by one before the new
                        // results are saved, and this method does not undo those writes if a later
                        // step throws.
                        List<AnalysisResult> barsToChange = getAnalysisResultsByBarIdsSync(ids);
                        if (barsToChange != null && !barsToChange.isEmpty()) {
                            for (AnalysisResult analysisResult : barsToChange) {
                                for (DiagnosticResultResponse.HealthStateModel model : overallResults) {
                                    if (analysisResult.getBarId() == model.getId()) {
                                        analysisResult.setBarValue(model.getValue());
                                        analysisResult.setBarState(AnalysisResult.HealthState.getById(model.getState()));
                                        updateAnalysisResultSync(analysisResult);
                                    }
                                }
                            }
                        }
                    } else {
                        // No bars means an UNKNOWN state and a -1.0 value, with no bar id set.
                        result.setBarState(AnalysisResult.HealthState.UNKNOWN);
                        result.setBarValue(-1.0);
                    }
                    if (response.getDetailedHealthState() != null) {
                        result.setPeakFlowEvening(response.getDetailedHealthState().getPeakFlowEvening());
                        result.setPeakFlowMorning(response.getDetailedHealthState().getPeakFlowMorning());
                    }
                    // As in the sync mapper, a missing overall result falls back to UNKNOWN with
                    // value -1.0.
                    HealthStatePoint overallPoint = new HealthStatePoint();
                    if (response.getOverallResult() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModelOverall = response.getOverallResult();
                        overallPoint.setState(AnalysisResult.HealthState.getById(pointModelOverall.getState()));
                        overallPoint.setValue(pointModelOverall.getValue());
                    } else {
                        overallPoint.setState(AnalysisResult.HealthState.UNKNOWN);
                        overallPoint.setValue(-1.0);
                    }
                    result.setRawOverallState(overallPoint);

                    result.setRecommendation(response.getRecommendation());
                    result.setStateMeter(response.getStateMeter());
                    result.setSummary(response.getSummary());
                    result.setLink(response.getLink());

                    // Auscultation fields are filled only when the response has an auscultation
                    // part, and then the point list is always set.
                    if (response.getAuscultationResult() != null) {
                        result.setRecordEpoch(response.getAuscultationResult().getRecordEpoch());
                        result.setBreathAnalysisResult(response.getAuscultationResult().getBreathAnalysis());

                        List<AuscultationPoint> auscultationPoints = new ArrayList<>();
                        if (response.getAuscultationResult().getPoints() != null && !response.getAuscultationResult().getPoints().isEmpty()) {
                            for (DiagnosticResultResponse.AuscultationAveragePoint auscultationAveragePoint : response.getAuscultationResult().getPoints()) {
                                AuscultationPoint auscultationPoint = new AuscultationPoint();
                                auscultationPoint.setDescription(auscultationAveragePoint.getDescription());
                                if (auscultationAveragePoint.getLocation() != null) {
                                     auscultationPoint.setLocation(AuscultationPoint.AuscultationPointLocation.getById(auscultationAveragePoint.getLocation()));
                                }
                                if (auscultationAveragePoint.getState() != null) {
                                    auscultationPoint.setPointState(AnalysisResult.HealthState.getById(auscultationAveragePoint.getState()));
                                }
                                auscultationPoints.add(auscultationPoint);
                            }
                        }
                        result.setRawAuscultationPoints(auscultationPoints);
                    }


                    // An absent or empty source list still leaves an empty list on the result.
                    List<StateCharacteristic> stateCharacteristics = new ArrayList<>();
                    if (response.getStateCharacteristics() != null && !response.getStateCharacteristics().isEmpty()) {
                        for (DiagnosticResultResponse.StateCharacteristics stateCharacteristicModel : response.getStateCharacteristics()) {
                            StateCharacteristic stateCharacteristic = new StateCharacteristic();
                            stateCharacteristic.setArticleId(stateCharacteristicModel.getArticleId());
                            stateCharacteristic.setDescription(stateCharacteristicModel.getDescription());
                            stateCharacteristic.setValue(stateCharacteristicModel.getValue());
                            if (stateCharacteristicModel.getCharacteristicType() != null) {
                                stateCharacteristic.setType(StateCharacteristic.CharacteristicType.getById(stateCharacteristicModel.getCharacteristicType()));
                            }
                            stateCharacteristics.add(stateCharacteristic);
                        }
                    }
                    result.setRawStateCharacteristics(stateCharacteristics);

                    List<ProbableReason> probableReasons = new ArrayList<>();
                    if (response.getProbableReasons() != null && !response.getProbableReasons().isEmpty()) {
                        for (DiagnosticResultResponse.DiseaseDiagnosticResultsModel reasonModel : response.getProbableReasons()) {
                            ProbableReason probableReason = new ProbableReason();
                            probableReason.setAtricleId(reasonModel.getAtricleId());
                            probableReason.setProbability(reasonModel.getProbability());
                            probableReason.setReasonDescription(reasonModel.getDescription());
                            probableReason.setArticleLink(reasonModel.getArticleLink());
                            probableReason.setReasonName(reasonModel.getName());
                            probableReasons.add(probableReason);
                        }
                    }
                    result.setRawProbableReasons(probableReasons);


                    // Chart series are attached only when the response has a charts object.
                    if (response.getDiseaseDynamicsCharts() != null) {
                        List<ChartPoint> charPointListAverage = new ArrayList<>();
                        List<ChartPoint> charPointListUser = new ArrayList<>();

                        if (response.getDiseaseDynamicsCharts().getAverageDynamics() != null && !response.getDiseaseDynamicsCharts().getAverageDynamics().isEmpty()) {

                            for (DiagnosticResultResponse.ChartPointModel chartPointModel : response.getDiseaseDynamicsCharts().getAverageDynamics()) {
                                ChartPoint chartPoint = new ChartPoint();
                                chartPoint.setDay(chartPointModel.getDay());
                                chartPoint.setValue(chartPointModel.getValue());
                                // -1 tags the average series and 1 tags the user series below, the
                                // same convention the therapy mappers use for history and current
                                // medicines.
                                chartPoint.setTimeCategory(-1);
                                charPointListAverage.add(chartPoint);
                            }
                        }

                        if (response.getDiseaseDynamicsCharts().getUserDynamics() != null && !response.getDiseaseDynamicsCharts().getUserDynamics().isEmpty()) {
                            for (DiagnosticResultResponse.ChartPointModel chartPointModel : response.getDiseaseDynamicsCharts().getUserDynamics()) {
                                ChartPoint chartPoint = new ChartPoint();
                                chartPoint.setDay(chartPointModel.getDay());
                                chartPoint.setValue(chartPointModel.getValue());
                                chartPoint.setTimeCategory(1);
                                charPointListUser.add(chartPoint);
                            }
                        }

                        result.setRawAverageDynamics(charPointListAverage);
                        result.setRawUserDynamics(charPointListUser);
                    }


                    // The symptom dangerous flags feed getProfilesForDangerousSymptomsReminder.
                    List<Symptom> symptomList = new ArrayList<>();
                    if (response.getSymptoms() != null && !response.getSymptoms().isEmpty()) {
                        for (DiagnosticResultResponse.SymptomModel symptomModel : response.getSymptoms()) {
                            Symptom symptom = new Symptom();
                            symptom.setName(symptomModel.getName());
                            symptom.setDangerous(symptomModel.isDangerous);
                            List<SymptomCharacteristic> symptomCharacteristics = new ArrayList<>();
                            if (symptomModel.getCharacteristics() != null && !symptomModel.getCharacteristics().isEmpty()) {
                                for (DiagnosticResultResponse.SymptomCharacteristicModel characteristicModel : symptomModel.getCharacteristics()) {
                                    SymptomCharacteristic symptomCharacteristic = new SymptomCharacteristic();
                                    symptomCharacteristic.setName(characteristicModel.getName());
                                    symptomCharacteristic.setIsDangerous(characteristicModel.isDangerous());
                                    symptomCharacteristics.add(symptomCharacteristic);
                                }
                            }
                            symptom.setRawSymptomC(symptomCharacteristics);
                            symptomList.add(symptom);
                        }
                    }
                    result.setRawSymptoms(symptomList);

                    // As in the sync mapper, each detailed metric is attached only when present;
                    // otherwise its field on the result stays unset.
                    HealthStatePoint cigarettesCount = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCigarettesCount() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCigarettesCount();
                        cigarettesCount.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        cigarettesCount.setValue(pointModel.getValue());
                        result.setRawCigarettesCount(cigarettesCount);
                    }

                    HealthStatePoint asthmaControl = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getAsthmaControl() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getAsthmaControl();
                        asthmaControl.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        asthmaControl.setValue(pointModel.getValue());
                        result.setRawAsthmaControl(asthmaControl);
                    }

                    HealthStatePoint asthmaEmergencyMedicines = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getAsthmaEmergencyMedicines() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getAsthmaEmergencyMedicines();
                        asthmaEmergencyMedicines.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        asthmaEmergencyMedicines.setValue(pointModel.getValue());
                        result.setRawAsthmaMedicines(asthmaEmergencyMedicines);
                    }

                    HealthStatePoint asthmaBasicTherapy = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getAsthmaBasicTherapy() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getAsthmaBasicTherapy();
                        asthmaBasicTherapy.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        asthmaBasicTherapy.setValue(pointModel.getValue());
                        result.setRawAsthmaBasicTherapy(asthmaBasicTherapy);
                    }


                    HealthStatePoint dyspnea = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getDyspnea() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getDyspnea();
                        dyspnea.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        dyspnea.setValue(pointModel.getValue());
                        result.setRawDyspnea(dyspnea);
                    }

                    HealthStatePoint mood = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getMood() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getMood();
                        mood.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        mood.setValue(pointModel.getValue());
                        result.setRawMood(mood);
                    }

                    HealthStatePoint cough = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCough() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCough();
                        cough.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        cough.setValue(pointModel.getValue());
                        result.setRawCough(cough);
                    }

                    HealthStatePoint physicalActivity = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getPhysicalActivity() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getPhysicalActivity();
                        physicalActivity.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        physicalActivity.setValue(pointModel.getValue());
                        result.setRawPhysicalActivity(physicalActivity);
                    }

                    HealthStatePoint copdEmergencyMedicines = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCopdEmergencyMedicines() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCopdEmergencyMedicines();
                        copdEmergencyMedicines.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        copdEmergencyMedicines.setValue(pointModel.getValue());
                        result.setRawCopdMedicines(copdEmergencyMedicines);
                    }

                    HealthStatePoint copdBasicTherapy = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getCopdBasicTherapy() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getCopdBasicTherapy();
                        copdBasicTherapy.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        copdBasicTherapy.setValue(pointModel.getValue());
                        result.setRawCopdBasicTherapy(copdBasicTherapy);
                    }

                    HealthStatePoint overallHealth = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getOverallHealth() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getOverallHealth();
                        overallHealth.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        overallHealth.setValue(pointModel.getValue());
                        result.setRawOverallHealth(overallHealth);
                    }

                    HealthStatePoint temperature = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getTemperature() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getTemperature();
                        temperature.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        temperature.setValue(pointModel.getValue());
                        result.setRawTemperature(temperature);
                    }

                    HealthStatePoint phlegm = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getPhlegm() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getPhlegm();
                        phlegm.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        phlegm.setValue(pointModel.getValue());
                        result.setRawPhlegm(phlegm);
                    }

                    HealthStatePoint weakness = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getWeakness() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getWeakness();
                        weakness.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        weakness.setValue(pointModel.getValue());
                        result.setRawWeakness(weakness);
                    }

                    HealthStatePoint chestPain = new HealthStatePoint();
                    if (response.getDetailedHealthState() != null && response.getDetailedHealthState().getChestPain() != null) {
                        DiagnosticResultResponse.HealthStatePointModel pointModel = response.getDetailedHealthState().getChestPain();
                        chestPain.setState(AnalysisResult.HealthState.getById(pointModel.getState()));
                        chestPain.setValue(pointModel.getValue());
                        result.setRawChestPain(chestPain);
                    }

                    results.add(result);
                }

                // All results from this call are stored together, and the emitted Long is whatever
                // that save returns.
                return insertOrUpdateResultsForProfilesSync(profile, results);
            }
        });

    }
}
