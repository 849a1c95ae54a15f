/*
 * Handles incoming push messages for a logged-in user. A body that parses to an UpdateModel with
 * code #updateData triggers a sync for one of the user's profiles: therapy or profile data is
 * fetched from the server and stored, or the telemedicine flag is set from the model type and
 * saved. Any other message with a body becomes a system notification when notifications are
 * enabled. onCreate injects the DataManager that the handlers rely on. Network and database work
 * runs on the io scheduler, with results observed on the main thread.
 */
package com.selnotor.lungpassport.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.ProfileResponse;
import com.selnotor.lungpassport.data.network.model.TreatmentSchemeResponse;
import com.selnotor.lungpassport.data.network.model.UpdateDataRequest;
import com.selnotor.lungpassport.di.component.DaggerServiceComponent;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

/**
 * Extends FirebaseTokenService, so new tokens still reach the registered listener;
 * onMessageReceived is replaced here and does not call the parent version.
 */
public class NotificationService extends FirebaseTokenService {

    @Inject
    DataManager mDataManager;

    /**
     * Values of UpdateModel.entity that choose what to refresh; codes 3 and 4 are handled
     * identically.
     */
    private static final int UPDATE_THERAPY_CODE = 1;
    private static final int UPDATE_PROFILE_DATA_CODE = 2;
    private static final int UPDATE_NN_MODEL_CODE_1 = 3;
    private static final int UPDATE_NN_MODEL_CODE_2 = 4;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map data = message.getData();
        // Same preference file and key as NotificationPublisher; a missing key means enabled.
        SharedPreferences preferences = getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
        boolean notificationsEnabled = preferences.getBoolean("notifications", true);
        // Without a logged-in user or a body nothing happens. The notifications setting gates only
        // the plain-notification branch, so update messages are processed even when notifications
        // are off.
        if (LPApplicationModel.getInstance().getUser() != null && data != null && data.get("body") != null) {
            UpdateModel updateModel = null;
            try {
                // A body that is not valid JSON for UpdateModel is logged and leaves updateModel
                // null. That falls through to the plain-notification branch, as does valid JSON
                // with any other code.
                updateModel = new Gson().fromJson((String) data.get("body"), UpdateModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updateModel != null && "#updateData".equals(updateModel.getCode())) {
                int entity = updateModel.getEntity();
                long profileId = updateModel.getProfileId();
                // An update naming a profile the current user does not have is dropped without any
                // notification.
                Profile profile = getProfileById(profileId);
                if (profile != null) {
                    if (entity == UPDATE_THERAPY_CODE) {
                        // Fetches the latest treatment scheme. On the main thread it hands the
                        // result to addTherapyToProfile, which saves it against the same profile
                        // in a second chain.
                        mDataManager.updateTherapy(new UpdateDataRequest(profileId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<TreatmentSchemeResponse>() {
                                    @Override
                                    public void accept(TreatmentSchemeResponse treatmentSchemeResponse) throws Exception {
                                        addTherapyToProfile(treatmentSchemeResponse, profile);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                    } else if (entity == UPDATE_PROFILE_DATA_CODE) {
                        // Downloads fresh profile data, then stores it through updateProfile in a
                        // second chain; errors from the download are only logged.
                        mDataManager.updateProfile(new UpdateDataRequest(profileId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ProfileResponse>() {
                                    @Override
                                    public void accept(ProfileResponse profileResponse) throws Exception {
                                        updateProfile(profileResponse, profile);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                    } else if (entity == UPDATE_NN_MODEL_CODE_1 || entity == UPDATE_NN_MODEL_CODE_2) {
                        // modelType 1 marks the profile as a telemedicine user, and any other
                        // value clears the flag, for example modelType 2 gives false. The changed
                        // profile is then saved for the current user.
                        profile.setIsTelemedicineUser(updateModel.getModelType() == 1);
                        mDataManager.updateProfileForUser(profile, LPApplicationModel.getInstance().getUser())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                    }
                                });
                    }
                }
            } else if (notificationsEnabled) {
                // Each value is read from the data map and is null when its key is absent; a null
                // photo selects the pill icon and the questionnaire tap action.
                generateNotification(getApplicationContext(), (String) data.get("title"),
                        (String) data.get("body"), (String) data.get("photo"), (String) data.get("phone"),
                        (String) data.get("profileId"));
            }
        }
    }

    /**
     * Builds and posts a notification on the LP_CHANNEL_1 channel. The title is replaced when
     * profileId names one of the user's profiles, and a tap action is added only for messages
     * without a photo.
     */
    private void generateNotification(Context context, String title, String body, String photo,
                                      String phone, String profileId) {
        PendingIntent contentIntent;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; calling createNotificationChannel again with
        // the same id updates that channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("LP_CHANNEL_1",
                            "LungPass Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Lung Passport notification channel");
            channel.enableLights(true);
            channel.setLightColor(Color.GRAY);
            notificationManager.createNotificationChannel(channel);
        }
        // A message addressed to one of the user's profiles gets a doctor title
        if (profileId != null) {
            // Each profile id is compared with the parsed profileId; a value that is not a number
            // makes Long.parseLong throw NumberFormatException.
            for (Profile profile : LPApplicationModel.getInstance().getUser().getProfiles()) {
                if (profile.getProfileId() == Long.parseLong(profileId)) {
                    title = context.getResources().getString(R.string.doctor_notification_title,
                            profile.getFirstName());
                }
            }
        }

        // NotificationCompat ignores the channel id on versions below API 26.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LP_CHANNEL_1");
        builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(photo == null ? R.drawable.ic_pill : R.drawable.ic_red_cross)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLights(0xFF0000, 100, 100)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        // The tap action opens the questionnaire in diagnostic mode and is attached only while a
        // profile is active; without it, tapping the notification does nothing.
        if (photo == null) {
            Intent intent = new Intent(this, QuestionnaireActivity.class);
            intent.putExtra("MEASUREMENT_TYPE", StatsActivity.MeasurementType.DIAGNOSTIC);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its
            // extras on each call.
            contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (LPApplicationModel.getInstance().getActiveProfile() != null) {
                builder.setContentIntent(contentIntent);
            }
        }
        Notification notification = builder.build();
        // The current time, cast to int, keeps only its low 32 bits as the id, for example
        // 4294967301 becomes 5. Notifications posted at different times therefore get different
        // ids and do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injects mDataManager from a service component built on the application's component;
        // every message handler below depends on it.
        DaggerServiceComponent
                .builder()
                .applicationComponent(((LPApplication) getApplication()).getComponent())
                .build()
                .inject(this);
    }

    /**
     * Scans the current user's profiles and returns the last one whose id matches. Returns null
     * when there is no user, no profile list or no match.
     */
    private Profile getProfileById(long profileId) {
        User user = LPApplicationModel.getInstance().getUser();
        Profile res = null;
        if (user != null && LPApplicationModel.getInstance().getUser().getProfiles() != null) {
            for (Profile p : LPApplicationModel.getInstance().getUser().getProfiles()) {
                if (p.getProfileId() == profileId) {
                    res = p;
                }
            }
        }
        return res;
    }

    /**
     * Shape of the JSON push body. code names the message kind, entity selects one of the UPDATE_
     * constants, profileId the target profile, and modelType drives the telemedicine flag. Absent
     * numeric fields stay 0, so a missing entity matches none of the update branches.
     */
    public class UpdateModel {
        @SerializedName("code")
        @Expose
        String code;
        @SerializedName("profileId")
        @Expose
        long profileId;
        @SerializedName("entity")
        @Expose
        int entity;
        @SerializedName("modelType")
        @Expose
        int modelType;

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getEntity() {
            return entity;
        }

        public void setEntity(int entity) {
            this.entity = entity;
        }

        public long getProfileId() {
            return profileId;
        }

        public void setProfileId(long profileId) {
            this.profileId = profileId;
        }
    }

    /**
     * Writes the downloaded profile data into the given local profile; the returned id is ignored.
     */
    private void updateProfile(ProfileResponse treatmentSchemeResponse, Profile activeProfile) {
        mDataManager.updateProfileDataSync(activeProfile, treatmentSchemeResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }

    /**
     * Stores the fetched treatment scheme on the given profile; the returned id is not used.
     */
    private void addTherapyToProfile(TreatmentSchemeResponse treatmentSchemeResponse, Profile activeProfile) {
        mDataManager.addTherapyToProfile(activeProfile, treatmentSchemeResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }
}
