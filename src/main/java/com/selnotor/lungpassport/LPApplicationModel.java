/*
 * Holds in-memory state shared across screens through one lazily created instance. It stores the
 * signed-in user and its active profile, a recording session map, breath noise data, extra profile
 * questionnaire answers, a listener for Firebase token changes, and analytics values for age,
 * gender and several yes/no flags. Nothing here is saved, so values last only as long as the
 * process. setUser also derives the active profile from the user's profiles, while
 * setActiveProfile can replace it directly.
 */
package com.selnotor.lungpassport;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;

import java.util.HashMap;
import java.util.List;

public class LPApplicationModel {
    /**
     * Package-private, so code in this package can read or write these fields directly as well as
     * through the accessors.
     */
    int ageAnalytics;
    int genderAnalytics;
    boolean isSmokingAnalytics;
    boolean isHarmfulWorkAnalytics;
    boolean isAsthmaAnalytics;
    boolean isCopdAnalytics;
    boolean isDoctorAnalytics;
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static LPApplicationModel mInstance;

    private User mUser = null;
    private HashMap<Integer, String> recordingSession;
    private List<BreatheNoiseData> breatheNoiseData;
    private QuestionnaireResponse profileAdditionalQuestions;
    private FirebaseTokenChangeListener onTokenChangeListener;
    private Profile activeProfile;

    public static LPApplicationModel getInstance() {

        if (mInstance == null) {
            mInstance = new LPApplicationModel();
        }

        return mInstance;
    }

    public int getAgeAnalytics() {
        return ageAnalytics;
    }

    public void setAgeAnalytics(int ageAnalytics) {
        this.ageAnalytics = ageAnalytics;
    }

    public int getGenderAnalytics() {
        return genderAnalytics;
    }

    public void setGenderAnalytics(int genderAnalytics) {
        this.genderAnalytics = genderAnalytics;
    }

    public boolean isSmokingAnalytics() {
        return isSmokingAnalytics;
    }

    public void setSmokingAnalytics(boolean smokingAnalytics) {
        isSmokingAnalytics = smokingAnalytics;
    }

    public boolean isHarmfulWorkAnalytics() {
        return isHarmfulWorkAnalytics;
    }

    public void setHarmfulWorkAnalytics(boolean harmfulWorkAnalytics) {
        isHarmfulWorkAnalytics = harmfulWorkAnalytics;
    }

    public boolean isAsthmaAnalytics() {
        return isAsthmaAnalytics;
    }

    public void setAsthmaAnalytics(boolean asthmaAnalytics) {
        isAsthmaAnalytics = asthmaAnalytics;
    }

    public boolean isCopdAnalytics() {
        return isCopdAnalytics;
    }

    public void setCopdAnalytics(boolean copdAnalytics) {
        isCopdAnalytics = copdAnalytics;
    }

    public boolean isDoctorAnalytics() {
        return isDoctorAnalytics;
    }

    public void setDoctorAnalytics(boolean doctorAnalytics) {
        isDoctorAnalytics = doctorAnalytics;
    }

    public User getUser() {
        return mUser;
    }

    public List<BreatheNoiseData> getBreatheNoiseData() {
        return breatheNoiseData;
    }

    public void setBreatheNoiseData(List<BreatheNoiseData> breatheNoiseData) {
        this.breatheNoiseData = breatheNoiseData;
    }

    public FirebaseTokenChangeListener getOnTokenChangeListener() {
        return onTokenChangeListener;
    }

    public void setOnTokenChangeListener(FirebaseTokenChangeListener onTokenChangeListener) {
        this.onTokenChangeListener = onTokenChangeListener;
    }

    /**
     * Profiles are scanned in list order and the first with isActive() true becomes the active
     * profile; with profiles [A inactive, B active, C active] it picks B. If the user is null, has
     * no profile list, or none is active, the previous active profile is kept rather than cleared.
     */
    public void setUser(User user) {
        mUser = user;
        if (user != null && user.getProfiles() != null) {
            for (Profile profile : user.getProfiles()) {
                if (profile.isActive()) {
                    this.activeProfile = profile;
                    break;
                }
            }
        }
    }

    /**
     * Returns the stored map itself, so a caller's changes are seen by every other user of the
     * shared instance.
     */
    public HashMap<Integer, String> getRecordingSession() {
        return recordingSession;
    }

    public void setRecordingSession(HashMap<Integer, String> recordingSession) {
        this.recordingSession = recordingSession;
    }

    public QuestionnaireResponse getProfileAdditionalQuestions() {
        return profileAdditionalQuestions;
    }

    public void setProfileAdditionalQuestions(QuestionnaireResponse profileAdditionalQuestions) {
        this.profileAdditionalQuestions = profileAdditionalQuestions;
    }

    public Profile getActiveProfile() {
        return activeProfile;
    }

    /**
     * Overrides the profile chosen by setUser until a later setUser call finds an active profile.
     */
    public void setActiveProfile(Profile activeProfile) {
        this.activeProfile = activeProfile;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private LPApplicationModel() {
    }

    /**
     * This class only stores the listener and never calls onTokenChanged itself.
     */
    public interface FirebaseTokenChangeListener {
        void onTokenChanged(String newToken);
    }
}
