/*
 * Hosts the home screen, where a bottom navigation bar switches among four fragments that are
 * added once and then only hidden or shown, and launches the measurement, questionnaire, training
 * and profile screens the fragments ask for. On create it injects and attaches the presenter,
 * schedules four reminder jobs and starts SyncService when a network is connected. Each resume
 * asks the presenter for the current user, and the answer comes back through updateUi, which
 * either forces profile creation or pushes the user into the fragments. Firebase tokens reach the
 * presenter on the first fetch and later through the application-wide token listener, which is
 * registered once that fetch succeeds and released in onDestroy.
 */
package com.selnotor.lungpassport.ui.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.service.SyncService;
import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity;
import com.selnotor.lungpassport.ui.settings.ReferenceFragment;
import com.selnotor.lungpassport.ui.stats.history.HistoryFragment;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;
import com.selnotor.lungpassport.ui.stats.main.MainFragment;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragment;
import com.selnotor.lungpassport.ui.training.TrainingActivity;
import com.selnotor.lungpassport.ui.wizard.HelpActivity;
import com.selnotor.lungpassport.utils.NetworkUtils;

import javax.inject.Inject;

public class StatsActivity extends BaseActivity implements StatsMvpView,LPApplicationModel.FirebaseTokenChangeListener {

    /**
     * Set by the members injector during getActivityComponent().inject(this) in onCreate, so it is
     * null before that call; the field must stay non-private for that direct assignment.
     */
    @Inject
    StatsMvpPresenter<StatsMvpView> mPresenter;
    /**
     * Bound by ButterKnife.bind in onCreate; setUp uses it, so the bind has to run before setUp.
     */
    @BindView(R.id.nav_view)
    ListenableBottomNavigationView mNavigationView;

    /**
     * Used as request codes, not result codes: they are passed to startActivityForResult and
     * compared with requestCode in onActivityResult.
     */
    public static final int ADD_PROFILES_RESULT_CODE = 12;
    public static final int ADD_PROFILE_AND_MEASURE_RESULT_CODE = 13;
    public static final int MANAGE_PROFILES_RESULT_CODE = 11;
    public static final int UPDATE_PROFILE_RESULT_CODE = 15;
    public static final int CONNECT_STETHOSCOPE_RESULT_CODE = 18;

    /**
     * Intent extra keys shared with the profile screens; updateUi sets EMPTY_PROFILES on the
     * forced launch, and the user-initiated launches set ADD_PROFILE.
     */
    public static final String ADD_PROFILE = "add_profile_key";
    public static final String UPDATE_PROFILE = "update_profile_key";
    public static final String EMPTY_PROFILES = "empty_profiles_key";
    public static final String UPDATE_PROFILE_ID = "update_profile_id";

    public enum MeasurementType {
        FULL_DIAGNOSTIC(0), FULL_PERIODIC(1),
        DIAGNOSTIC(2), PERIODIC(3), AUSCULTATION(4);

        /**
         * Set explicitly for each constant, so the numbers 0 to 4 stay the same if the constants
         * are reordered, unlike ordinal().
         */
        public final int id;

        MeasurementType(int id) {
            this.id = id;
        }
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, StatsActivity.class);
        return intent;
    }

    /**
     * Created once per activity instance during field initialisation; updateUi casts these fields
     * back to their concrete fragment types, so changing an initializer's type breaks those casts.
     */
    final Fragment mainFragment = MainFragment.newInstance(new Bundle());
    final Fragment journalFragment = HistoryFragment.newInstance(new Bundle());
    final Fragment profilesFragment = ProfileListFragment.newInstance(new Bundle());
    final Fragment moreFragment = ReferenceFragment.newInstance(new Bundle());
    /**
     * Fetched during field initialisation, before onCreate runs.
     */
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Tracks the fragment currently shown; it starts as mainFragment because setUp adds that
     * fragment without hiding it.
     */
    Fragment active = mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        // Injection must come before onAttach and setUp, because both use mPresenter.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        mPresenter.onAttach(this);
        setUp();
        ChronicAuscultationReminderJob.schedule();
        DangerousSymptomsReminderJob.schedule();
        DiagnosticQuestionnaireReminderJob.schedule();
        PeriodicQuestionnaireReminderJob.schedule();
        // Sync starts only when a network is connected at creation; if there is none, this method
        // does not retry.
        if (NetworkUtils.isNetworkConnected(this)) startService(new Intent(this, SyncService.class));
    }

    @Override
    protected void onDestroy() {
        // Clears the global listener only if it still points at this activity, so a newer instance
        // that registered itself stays hooked; otherwise the application model would keep
        // returning this destroyed activity as its listener.
        if (LPApplicationModel.getInstance().getOnTokenChangeListener() == this)
            LPApplicationModel.getInstance().setOnTokenChangeListener(null);
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Hides whatever fragment is active and shows the one for the tapped item in a single
     * transaction, then records it as active; an id other than the four menu items changes
     * nothing.
     */
    private void selectFragment(int itemId) {
        switch (itemId) {
            case R.id.navigation_main:
                fm.beginTransaction().hide(active).show(mainFragment).commit();
                active = mainFragment;
                break;
            case R.id.navigation_journal:
                fm.beginTransaction().hide(active).show(journalFragment).commit();
                active = journalFragment;
                break;
            case R.id.navigation_profiles:
                fm.beginTransaction().hide(active).show(profilesFragment).commit();
                active = profilesFragment;
                break;
            case R.id.navigation_more:
                fm.beginTransaction().hide(active).show(moreFragment).commit();
                active = moreFragment;
                break;
        }
    }

    @Override
    protected void setUp() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
        // The token request finishes asynchronously, and passing this activity ties the success
        // listener to its lifecycle. The activity registers for later token changes only after
        // this success, so onTokenChanged cannot run before a first token has been sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(StatsActivity.this,
                new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String mToken = instanceIdResult.getToken();
                LPApplicationModel.getInstance().setOnTokenChangeListener(StatsActivity.this);
                mPresenter.updateFirebaseToken(mToken, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            }
        });

        // A null tint list keeps the menu icons' own colours instead of applying the view's tint.
        mNavigationView.setItemIconTintList(null);
        mNavigationView.inflateMenu(R.menu.menu_navigation);

        mNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                selectFragment(menuItem.getItemId());
                StatsActivity.this.hideKeyboard();
                // Under the BottomNavigationView contract, true means the item is marked
                // selected, so the highlighted tab matches the fragment shown above.
                return true;
            }
        });

        // All four fragments go into one container and all but mainFragment are hidden, so later
        // tab switches only toggle visibility and each fragment keeps its view. mainFragment is
        // added last and left visible, which matches the initial value of active.
        fm.beginTransaction().add(R.id.container, moreFragment, "4").hide(moreFragment).commit();
        fm.beginTransaction().add(R.id.container, profilesFragment, "3").hide(profilesFragment).commit();
        fm.beginTransaction().add(R.id.container, journalFragment, "2").hide(journalFragment).commit();
        fm.beginTransaction().add(R.id.container, mainFragment, "1").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from child screens, so the fragments are
        // refreshed each time this activity comes back to the foreground.
        mPresenter.getCurrentUser();
    }

    @Override
    public void updateUi(User user) {
        // Stores the user in the application model before any branch, even when the user is null.
        LPApplicationModel.getInstance().setUser(user);
        if (user != null) {
            // A non-doctor with a null or empty profile list is sent to AddProfileActivity with
            // EMPTY_PROFILES set, and the fragments are not updated; a doctor without profiles
            // still gets the fragment update. A null user only clears the stored user.
            if ((user.getProfiles() == null || user.getProfiles().isEmpty()) && !user.isDoctor()) {
                Intent intent = new Intent(StatsActivity.this, AddProfileActivity.class);
                intent.putExtra(EMPTY_PROFILES, true);
                startActivityForResult(intent, ADD_PROFILES_RESULT_CODE);
            } else {
                ((MainFragment) mainFragment).updateState(user, true, false);
                ((HistoryFragment) journalFragment).updateState(user);
                ((ProfileListFragment) profilesFragment).updateState(user);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled result leaves the screen as it is. For
        // example, requestCode 12 matches none of the named branches and falls to the final else,
        // which reloads the user; 13 starts a full auscultation and also reaches that else.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_PROFILE_AND_MEASURE_RESULT_CODE) {
                startAuscultationActivity(AuscultationScheme.FULL, 1, 0, MeasurementType.AUSCULTATION);
            }
            if (requestCode == UPDATE_PROFILE_RESULT_CODE) {
                mPresenter.getCurrentUser();
            }
            // This chain is separate from the two ifs above: 18 only shows a message, 11 opens
            // AddProfileActivity when the returned data has add set to true and otherwise reloads
            // the user, and every other code reloads the user.
            if(requestCode == CONNECT_STETHOSCOPE_RESULT_CODE){
                showMessage(R.string.connected);
            }else if (requestCode == MANAGE_PROFILES_RESULT_CODE) {
                if (data.getBooleanExtra("add",false)) {
                    Intent intent = new Intent(StatsActivity.this, AddProfileActivity.class);
                    intent.putExtra(ADD_PROFILE, true);
                    startActivityForResult(intent, ADD_PROFILES_RESULT_CODE);
                } else {
                    mPresenter.getCurrentUser();
                }
            } else {
                mPresenter.getCurrentUser();
            }
        }
    }

    @Override
    public void onTokenChanged(String token) {
        // Called by the application model when Firebase issues a new token; forwards it with the
        // same device id source that setUp uses.
        mPresenter.updateFirebaseToken(token, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Writes nothing into outState and does not call the superclass, so nothing from this activity
     * or its superclass implementations is stored in the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Opens AuscultationActivity directly or HelpActivity first, and both branches pass the same
     * four extras under the same keys, so the help screen gets the same data. With no stored
     * preferences the help flag reads true and last_help_mills reads 0, so a first run always goes
     * to HelpActivity.
     */
    public void startAuscultationActivity(AuscultationScheme auscType,
                                          int measurementStep, int currentPoint, MeasurementType type) {
        // help screen is skipped only when disabled and last shown at least a week ago
        if (!getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE)
                        .getBoolean("ausc_help_screen", true)
                && System.currentTimeMillis() - getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE)
                        .getLong("last_help_mills", 0L) >= 604800000L) {
            Intent auscultationIntent = new Intent(StatsActivity.this, AuscultationActivity.class);
            auscultationIntent.putExtra("MEASUREMENT_STEP", measurementStep);
            auscultationIntent.putExtra("ausc_case", auscType);
            auscultationIntent.putExtra("current_point", currentPoint);
            auscultationIntent.putExtra("MEASUREMENT_TYPE", type);
            startActivity(auscultationIntent);
        } else {
            Intent intent = new Intent(StatsActivity.this, HelpActivity.class);
            HelpActivity.HelpType.AUSCULTATION.attachTo(intent);
            intent.putExtra("MEASUREMENT_STEP", measurementStep);
            intent.putExtra("ausc_case", auscType);
            intent.putExtra("current_point", currentPoint);
            intent.putExtra("MEASUREMENT_TYPE", type);
            startActivity(intent);
        }
    }

    /**
     * Logs the analytics event, then starts the FULL_PERIODIC questionnaire flow. It uses the
     * qa_help_screen flag and the same 604800000 ms age test on last_help_mills as
     * startAuscultationActivity to decide whether HelpActivity comes first.
     */
    public void dailyMeasurementAction() {
        Bundle bundle = new Bundle();
        bundle.putString("measurement_type", "short auscultation + periodic questionnaire");
        logAnalyticsEvent(bundle, "measurement_selected");
        if (!getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE)
                .getBoolean("qa_help_screen", true)
                && System.currentTimeMillis() - getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE)
                .getLong("last_help_mills", 0L) >= 604800000L) {
            Intent i = QuestionnaireActivity
                    .getStartIntent(this, false, false, 1);
            i.putExtra("MEASUREMENT_TYPE", MeasurementType.FULL_PERIODIC);
            startActivity(i);
        } else {
            Intent intent = new Intent(StatsActivity.this, HelpActivity.class);
            HelpActivity.HelpType.QUESTIONNAIRE.attachTo(intent);
            intent.putExtra("MEASUREMENT_STEP", 1);
            intent.putExtra("is_diagnostic", false);
            intent.putExtra("MEASUREMENT_TYPE", MeasurementType.FULL_PERIODIC);
            startActivity(intent);
        }
    }

    /**
     * Makes the same decision as dailyMeasurementAction, but sets is_diagnostic to true and
     * forwards the caller's type and auscultation scheme in both branches.
     */
    public void diagnosticQuestionnaireAction(MeasurementType type, AuscultationScheme auscType) {
        if (!getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE)
                        .getBoolean("qa_help_screen", true)
                && System.currentTimeMillis() - getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE)
                .getLong("last_help_mills", 0L) >= 604800000L) {
            Intent i = QuestionnaireActivity
                    .getStartIntent(this, true, false, 1);
            i.putExtra("MEASUREMENT_TYPE", type);
            i.putExtra("ausc_case", auscType);
            startActivity(i);
        } else {
            Intent intent = new Intent(StatsActivity.this, HelpActivity.class);
            HelpActivity.HelpType.QUESTIONNAIRE.attachTo(intent);
            intent.putExtra("MEASUREMENT_STEP", 1);
            intent.putExtra("is_diagnostic", true);
            intent.putExtra("MEASUREMENT_TYPE", type);
            intent.putExtra("ausc_case", auscType);
            startActivity(intent);
        }
    }

    /**
     * Opens scheme selection tagged AUSCULTATION, with no help-screen check.
     */
    public void auscultationAction(){
        Intent i = new Intent(this, AuscultationSchemeChoseActivity.class);
        i.putExtra("MEASUREMENT_TYPE", MeasurementType.AUSCULTATION);
        startActivity(i);
    }

    public void trainingAction(){
        Intent intent = new Intent(StatsActivity.this, TrainingActivity.class);
        startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("measurement_type", "interactive instruction");
        logAnalyticsEvent(bundle, "measurement_selected");
    }

    /**
     * Full and self measurement differ only in the scheme, FULL here and LIGHT in
     * selfMeasurementAction, and both use type FULL_DIAGNOSTIC.
     */
    public void fullMeasurementAction(){
        diagnosticQuestionnaireAction(MeasurementType.FULL_DIAGNOSTIC, AuscultationScheme.FULL);
        Bundle bundle = new Bundle();
        bundle.putString("measurement_type", "full auscultation + diagnostic questionnaire");
        logAnalyticsEvent(bundle, "measurement_selected");
    }

    public void selfMeasurementAction(){
        diagnosticQuestionnaireAction(MeasurementType.FULL_DIAGNOSTIC, AuscultationScheme.LIGHT);
        Bundle bundle = new Bundle();
        bundle.putString("measurement_type", "short auscultation + diagnostic questionnaire");
        logAnalyticsEvent(bundle, "measurement_selected");
    }

    /**
     * Selecting an item programmatically goes through BottomNavigationView's selection, which
     * calls the listener set in setUp, so these methods swap fragments the same way a tap does;
     * selectJournal selects navigation_main.
     */
    public void selectProfileAction(){
        mNavigationView.setSelectedItemId(R.id.navigation_profiles);
    }

    public void selectHistory(){
        mNavigationView.setSelectedItemId(R.id.navigation_journal);
    }

    public void selectJournal(){
        mNavigationView.setSelectedItemId(R.id.navigation_main);
    }

    /**
     * Uses request code 13, so a successful return starts a full auscultation from
     * onActivityResult.
     */
    public void addProfileAction() {
        Intent i = new Intent(this, AddProfileActivity.class);
        i.putExtra(ADD_PROFILE, true);
        startActivityForResult(i, ADD_PROFILE_AND_MEASURE_RESULT_CODE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never closes the screen directly: it opens a confirmation dialog and
        // returns true to consume the event, and only the click listener passed to init finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseDialog dialog = new BaseDialog();
            dialog.init(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On API 21 and above, finishAndRemoveTask also removes the task
                                // from the recent apps list; older versions only finish.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    finishAndRemoveTask();
                                } else {
                                    finish();
                                }
                            }
                        },
                    null,
                    true,
                    getString(R.string.exit_title),
                    null,
                    getString(R.string.exit_n),
                    getString(R.string.exit_y));


            dialog.show(getSupportFragmentManager(), "back_exit");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
