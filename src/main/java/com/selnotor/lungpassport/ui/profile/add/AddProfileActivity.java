/*
 * Builds the screen that creates a new profile or edits or deletes an existing one, from names,
 * gender, birth date, weight, chronic diseases, smoking, harmful work, photo and organization.
 * onCreate reads intent flags, attaches the presenter and asks it for the user and, in edit mode,
 * the profile; the answers come back through onUserLoaded, onProfileLoaded, onOrganizationsLoaded
 * and onPhotoConverted, which fill the form and the fields mProfile, mUser, currentPhoto and
 * currentOrganization. Creating checks the form, packs it into a Bundle and runs
 * presenter.deactivateProfiles, then onProfilesDeactivated calls presenter.addProfile. Editing
 * records which fields changed, writes them into mProfile and calls presenter.updateProfile, and
 * deleting calls presenter.deleteProfiles. Each write ends in onProfileOperationCompleted, which
 * uses mProfile and the profileUpdated and profileDeleted flags to choose the analytics event and
 * the exit.
 */
package com.selnotor.lungpassport.ui.profile.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.OrganizationsRepsonse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.stats.journal.LPDateEditText;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.CommonUtils;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.selnotor.lungpassport.view.IndicatorSeekBar;
import com.selnotor.lungpassport.view.OnSeekChangeListener;
import com.selnotor.lungpassport.view.SeekParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AddProfileActivity extends BaseActivity implements AddProfileMvpView, IPickResult {

    private static final int INITIAL_QUESTIONNAIRE_RESULT_CODE = 19;

    /**
     * Bundle keys under which the create button stores the new profile's values; the bundle goes
     * to presenter.deactivateProfiles and comes back in onProfilesDeactivated for
     * presenter.addProfile.
     */
    public static String FNAME = "fname";
    public static String LNAME = "lname";
    public static String GENDER = "gender";
    public static String BDATE = "bdate";
    public static String WEIGHT = "weight";
    public static String DISEASE = "disease";
    public static String PHOTO = "photo";
    public static String SMOKING = "smoking";
    public static String WORK = "work";
    public static String ORG = "organization";

    /**
     * Profile being edited, or null while creating; set only by onProfileLoaded, and its null
     * state picks the toolbar title, the update button's behaviour and the branch taken in
     * onProfileOperationCompleted.
     */
    Profile mProfile;
    /**
     * User set by onUserLoaded; passed to every presenter write and used for the
     * number_of_profiles analytics value.
     */
    User mUser;

    /**
     * Each flag marks which write onProfileOperationCompleted is answering, and that method clears
     * it after use.
     */
    boolean profileUpdated = false;
    boolean profileDeleted = false;

    /**
     * Change flags for analytics, computed in the update click handler by comparing the form with
     * mProfile before mProfile is overwritten, then reported in onProfileOperationCompleted.
     */
    boolean wasFnameUpdated;
    boolean wasLnameUpdated;
    boolean wasGenderUpdated;
    boolean wasBdateUpdated;
    boolean wasWeightUpdated = false;
    boolean wasDiseasesUpdated;
    boolean wasSmokingUpdated;
    boolean wasWorkUpdated;

    /**
     * Photo string from onPhotoConverted or from the user; stays null until one of them arrives,
     * and the update path only replaces the profile photo when it is not null.
     */
    String currentPhoto;
    /**
     * Chosen organization id, where 0 stands for the placeholder entry; loaded from the profile
     * and changed by the spinner.
     */
    int currentOrganization;
    /**
     * Organization id to name map filled by onOrganizationsLoaded with key 0 as the placeholder;
     * the spinner shows its values, and a picked name is mapped back to its id with
     * AppUtils.getKeyByValue.
     */
    Map<Integer, String> organizations = new HashMap<>();

    @Inject
    AddProfileMvpPresenter<AddProfileMvpView> mPresenter;

    @BindView(R.id.fname)
    EditText mFname;
    @BindView(R.id.lname)
    EditText mLname;
    @BindView(R.id.radio_group_sex)
    RadioGroup mRadioSex;
    @BindView(R.id.sex_radio_1)
    RadioButton mMaleSex;
    @BindView(R.id.sex_radio_2)
    RadioButton mFemaleSex;
    @BindView(R.id.bdate)
    LPDateEditText datePickerEditText;
    @BindView(R.id.weight)
    IndicatorSeekBar mWeightInput;
    @BindView(R.id.radio_group_smoking)
    RadioGroup mRadioSmoking;
    @BindView(R.id.smoking_radio_1)
    RadioButton mSmokingYes;
    @BindView(R.id.smoking_radio_2)
    RadioButton mSmokingNo;
    @BindView(R.id.radio_group_work)
    RadioGroup mRadioWork;
    @BindView(R.id.work_radio_1)
    RadioButton mWorkYes;
    @BindView(R.id.work_radio_2)
    RadioButton mWorkNo;
    @BindView(R.id.chronics_radio_1)
    RadioButton mChronicsNoButton;
    @BindView(R.id.checkbox_chronic_1)
    CheckBox mAsthmaChecked;
    @BindView(R.id.checkbox_chronic_2)
    CheckBox mCOPDchecked;
    @BindView(R.id.checkbox_chronic_3)
    CheckBox mBronchitisChecked;
    @BindView(R.id.checkbox_chronic_4)
    CheckBox mCSLDChecked;
    @BindView(R.id.profile_create)
    Button mCreateProfile;
    @BindView(R.id.profile_save)
    Button mUpdateProfile;
    @BindView(R.id.profile_detele)
    TextView mDeleteProfile;

    @BindView(R.id.image)
    CircleImageView mPhoto;
    @BindView(R.id.add_photo)
    TextView mTakePhoto;
    @BindView(R.id.organizations)
    Spinner mOrganizations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is injected and the views bound before onAttach, so any callback the
        // presenter makes already finds bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile);

        getActivityComponent().inject(this);

        setUnBinder(ButterKnife.bind(this));

        mPresenter.onAttach(this);

        // Both the empty-profiles and add-profile flags hide the update section, leaving only the
        // create button.
        if (getIntent().getBooleanExtra("empty_profiles_key", false)) {
            findViewById(R.id.update_profile).setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("add_profile_key", false)) {
            findViewById(R.id.update_profile).setVisibility(View.GONE);
        }

        // The presenter answers in onUserLoaded, whose second argument decides whether the user's
        // photo and names prefill the form.
        mPresenter.updateUser(getIntent().getBooleanExtra("empty_profiles_key", false));

        // Edit mode hides the create button; the id extra defaults to -1, and any negative id
        // loads the active profile instead of one by id.
        if(getIntent().getBooleanExtra("update_profile_key", false)) {
            mCreateProfile.setVisibility(View.GONE);

            Long profileId = getIntent().getLongExtra("update_profile_id", -1L);

            if(profileId < 0) {
                mPresenter.getActiveProfile();
            } else {
                mPresenter.getProfileById(profileId);
            }
        }

        // setUp runs after the load requests have gone out, so listeners are wired while the
        // presenter works.
        setUp();
    }

    @Override
    protected void setUp() {
        // The toolbar setup is posted to the root layout, so it runs on a later pass of the main
        // loop; the title and photo label then follow mProfile as it stands at that moment, with
        // null giving the create texts.
        findViewById(R.id.main_root_layout).post(new Runnable() {
            @Override
            public void run() {
                final Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                if (mProfile == null) {
                    mTakePhoto.setText(getString(R.string.add_photo));
                    getSupportActionBar().setTitle(getString(R.string.profile_create_label));
                } else {
                    mTakePhoto.setText(getString(R.string.edit_photo));
                    getSupportActionBar().setTitle(getString(R.string.profile_edit_label));
                }

                toolbar.setTitleTextColor(ContextCompat.getColor(AddProfileActivity.this, R.color.accent));
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(
                        AddProfileActivity.this, R.color.accent), PorterDuff.Mode.SRC_ATOP);

                // The toolbar's first child gets the font only if it is a TextView, and the
                // listener removes itself only then, so it keeps running on every layout pass
                // until that happens.
                toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                View v = toolbar.getChildAt(0);
                                if (v != null && v instanceof TextView) {
                                    ((TextView) v).setTypeface(Typeface.createFromAsset(getAssets(),
                                            "fonts/Raleway-SemiBold.ttf"));
                                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }

                            }
                        });

                // The navigation bar colour setter exists only from API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
                }

            }
        });

        // Tapping a radio button hides the keyboard and takes focus off the three text fields, so
        // no field stays in edit mode while choices are made.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndFocus();
            }
        };

        mFemaleSex.setOnClickListener(onClickListener);
        mMaleSex.setOnClickListener(onClickListener);

        mSmokingNo.setOnClickListener(onClickListener);
        mSmokingYes.setOnClickListener(onClickListener);

        mWorkNo.setOnClickListener(onClickListener);
        mWorkYes.setOnClickListener(onClickListener);

        mWeightInput.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The indicator shows the progress after the tick-text placeholder and caps the
                // label at 165: progress 170 shows "165+", progress 80 shows "80".
                if (seekParams.progress >= 165) {
                    mWeightInput.setIndicatorTextFormat("${TICK_TEXT}" + "165+");
                } else {
                    mWeightInput.setIndicatorTextFormat("${TICK_TEXT}" + seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Dragging the weight bar also drops the keyboard and text focus.
                hideKeyboardAndFocus();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // The organization row starts hidden; only onOrganizationsLoaded with a non-empty network
        // result shows it.
        findViewById(R.id.org_root).setVisibility(View.GONE);

        View.OnClickListener onPhotoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndFocus();
                // The picker offers camera and gallery; because this activity implements
                // IPickResult, the chosen image comes back in onPickResult.
                PickImageDialog.build(new PickSetup()
                        .setCameraButtonText(getString(R.string.camera))
                        .setGalleryButtonText(getString(R.string.gallery))
                        .setTitle(getString(R.string.choose))
                        .setProgressText(getString(R.string.photo_loading))
                        .setCancelText(getString(R.string.close))).show(AddProfileActivity.this);
            }
        };

        mPhoto.setOnClickListener(onPhotoClick);
        mTakePhoto.setOnClickListener(onPhotoClick);


        // Returning "" drops the whole inserted chunk, and null accepts it unchanged. Only
        // letters, space characters and - ' , . are allowed, and one bad character rejects the
        // entire chunk. Edits that add text and would leave more than 25 characters are refused,
        // wherever the cursor is. Deletions are never refused here.
        InputFilter nameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Worked case: with 24 characters in the field, typing one gives 24 - 0 + 1 = 25
                // and passes, and a second gives 26 and is refused; replacing a selection with
                // shorter text has end - start not greater than dend - dstart, so the length test
                // is skipped.
                if ((end - start) > (dend - dstart) && dest.length() - (dend - dstart) + (end - start) > 25) {
                    showMessage(R.string.length_error);
                    return "";
                }

                // Character.isLetter accepts letters of any script, and Character.isSpaceChar
                // accepts Unicode space, line and paragraph separators but not tabs.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i)) &&
                            source.charAt(i) != '-' && source.charAt(i) != '\'' && source.charAt(i) != ',' && source.charAt(i) != '.') {
                        showMessage(R.string.validation_error);
                        return "";
                    }
                }

                return null;
            }
        };

        // One filter object serves both fields; it holds no state, so sharing it is enough.
        mLname.setFilters(new InputFilter[]{nameFilter});
        mFname.setFilters(new InputFilter[]{nameFilter});

        // Copy and paste menus are turned off.
        mLname.setCustomSelectionActionModeCallback(ViewUtils.getCPDisabler());
        mFname.setCustomSelectionActionModeCallback(ViewUtils.getCPDisabler());

        // The insertion action mode callback exists only from API 23, so older devices get only
        // the selection menu turned off.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLname.setCustomInsertionActionModeCallback(ViewUtils.getCPDisabler());
            mFname.setCustomInsertionActionModeCallback(ViewUtils.getCPDisabler());
        }

        datePickerEditText.listen();

        // The same dd/MM/yyyy pattern is used for every birth date parse and format in this class.
        datePickerEditText.setHint(getString(R.string.profile_bdate_hint));

        final SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // The lower bound comes from parsing a fixed text; if parsing failed the exception
            // would only be printed and no minimum set.
            datePickerEditText.setMinDate(simpleDate.parse("01/01/1872"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The maximum is the current moment, so future birth dates are out of range for the
        // picker.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        datePickerEditText.setMaxDate(date);

        datePickerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change tries to parse the whole field; text that does not parse throws
                // ParseException, which is only printed, leaving the checkboxes as they were.
                try {
                    // The parsed date is read as a UTC instant and turned into years of age by
                    // AppUtils.getAge.
                    long age = AppUtils.getAge(new DateTime(simpleDate.parse(s.toString().trim()).getTime(), DateTimeZone.UTC), getApplicationContext());
                    // Under 18 the COPD box is unchecked and hidden and the CSLD box shown; from
                    // 18 the reverse, with CSLD unchecked. Unchecking before hiding keeps a hidden
                    // box from being saved as checked.
                    if (age < 18) {
                        mCOPDchecked.setChecked(false);
                        mCOPDchecked.setVisibility(View.GONE);
                        mCSLDChecked.setVisibility(View.VISIBLE);
                    } else {
                        mCOPDchecked.setVisibility(View.VISIBLE);
                        mCSLDChecked.setVisibility(View.GONE);
                        mCSLDChecked.setChecked(false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // The "none" choice and the disease boxes exclude each other: checking "none" clears every
        // box, and checking any box clears "none". The setChecked(false) calls fire the other
        // listener with isChecked false, which does nothing, so they do not loop.
        mChronicsNoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboardAndFocus();
                if (isChecked) {
                    mAsthmaChecked.setChecked(false);
                    mCOPDchecked.setChecked(false);
                    mBronchitisChecked.setChecked(false);
                    mCSLDChecked.setChecked(false);
                }


            }
        });

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboardAndFocus();
                if (isChecked) {
                    mChronicsNoButton.setChecked(false);
                }
            }
        };

        mAsthmaChecked.setOnCheckedChangeListener(onCheckedChangeListener);
        mCOPDchecked.setOnCheckedChangeListener(onCheckedChangeListener);
        mBronchitisChecked.setOnCheckedChangeListener(onCheckedChangeListener);
        mCSLDChecked.setOnCheckedChangeListener(onCheckedChangeListener);

        // Checks run in a fixed order and the first failure shows its message and stops: network,
        // last name, first name, empty date, date length, date field error, minimum age, gender,
        // diseases, smoking, work, then name shape.
        mCreateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(AddProfileActivity.this)) {
                    hideKeyboardAndFocus();

                    if (mLname.getText().toString().trim().isEmpty()) {
                        showMessage(R.string.empty_lname);
                        return;
                    }

                    if (mFname.getText().toString().trim().isEmpty()) {
                        showMessage(R.string.empty_fname);
                        return;
                    }

                    if (datePickerEditText.getText().toString().isEmpty()) {
                        showMessage(R.string.empty_bdate);
                        return;
                    }


                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    // The latest allowed birth date is three years before now; someone born two
                    // years ago parses to a later time than minDate and gets the low_bdate
                    // message.
                    calendar.add(Calendar.YEAR, -3);
                    Date minDate = calendar.getTime();

                    // A full dd/MM/yyyy text is exactly 10 characters, two each for day and month
                    // plus four for the year, so shorter or longer input is refused before
                    // parsing.
                    if (datePickerEditText.getText().toString().trim().length() != 10) {
                        showMessage(R.string.invalid_bdate);
                        return;
                    }

                    // Any error currently shown on the birth date input layout blocks saving,
                    // whatever set it.
                    if (((TextInputLayout) findViewById(R.id.input_bdate)).getError() != null) {
                        showMessage(R.string.invalid_bdate);
                        return;
                    }

                    try {
                        // If the date does not parse, the exception is printed and the age check
                        // is skipped rather than failing.
                        if (simpleDateFormat.parse(datePickerEditText.getText().toString().trim()).getTime() > minDate.getTime()) {
                            showMessage(R.string.low_bdate);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                    if (!mMaleSex.isChecked() && !mFemaleSex.isChecked()) {
                        showMessage(getString(R.string.profile_gender_validation_error));
                        return;
                    }

                    // Unless "none" is chosen, at least one visible or hidden disease box must be
                    // checked.
                    if (!mChronicsNoButton.isChecked()) {
                        if (!mAsthmaChecked.isChecked() && !mCOPDchecked.isChecked()
                                && !mBronchitisChecked.isChecked() && !mCSLDChecked.isChecked()) {
                            showMessage(getString(R.string.profile_chronic_validation_error));
                            return;
                        }
                    }

                    if (!mSmokingYes.isChecked() && !mSmokingNo.isChecked()) {
                        showMessage(getString(R.string.profile_smoking_validation_error));
                        return;
                    }

                    if (!mWorkYes.isChecked() && !mWorkNo.isChecked()) {
                        showMessage(getString(R.string.profile_work_validation_error));
                        return;
                    }

                    // First name is checked before last name, so only the first name's message
                    // shows when both are wrong.
                    if(!isNormalName(mFname.getText().toString().trim(), true)) return;
                    if(!isNormalName(mLname.getText().toString().trim(), false)) return;

                    Bundle bundle = new Bundle();

                    // getIdByRadioGroup gives the child index in layout order: the first child
                    // gives male, 0 for smoking and 0 for work, and any other index gives female
                    // or 1.
                    bundle.putInt(GENDER, getIdByRadioGroup(mRadioSex) == 0 ? Profile.Gender.MALE.id : Profile.Gender.FEMALE.id);
                    bundle.putInt(SMOKING, getIdByRadioGroup(mRadioSmoking) == 0 ? 0 : 1);
                    bundle.putInt(WORK, getIdByRadioGroup(mRadioWork) == 0 ? 0 : 1);
                    bundle.putString(LNAME, mLname.getText().toString().trim());
                    bundle.putString(FNAME, mFname.getText().toString().trim());
                    // Weight is the seek bar's integer progress, saved as is, even when the label
                    // reads 165+.
                    bundle.putInt(WEIGHT, mWeightInput.getProgress());

                    try {
                        // Stored as epoch milliseconds of midnight in the device's default time
                        // zone; if parsing fails the key is left out of the bundle.
                        bundle.putLong(BDATE, simpleDateFormat
                                .parse(datePickerEditText.getText().toString().trim()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // currentOrganization is 0 when nothing but the placeholder was picked or the
                    // organization row stayed hidden.
                    bundle.putInt(ORG, currentOrganization);

                    List<String> diseases = new ArrayList<>();

                    // Disease names come from the CommonUtils map under ids 1, 2, 3 and 21, the
                    // same ids the update path stores as integers.
                    HashMap<Integer, String> chronicDiseases = CommonUtils.getChronicDiseases(AddProfileActivity.this);

                    if (mAsthmaChecked.isChecked()) {
                        diseases.add(chronicDiseases.get(1));
                    }
                    if (mCOPDchecked.isChecked()) {
                        diseases.add(chronicDiseases.get(2));
                    }
                    if (mBronchitisChecked.isChecked()) {
                        diseases.add(chronicDiseases.get(3));
                    }
                    if (mCSLDChecked.isChecked()) {
                        diseases.add(chronicDiseases.get(21));
                    }

                    // Names are sent as a JSON array string; with asthma and bronchitis checked it
                    // holds two names, and with "none" chosen it is an empty array.
                    bundle.putString(DISEASE, new Gson().toJson(diseases));

                    // The public overload does not finish the screen; it starts the deactivate,
                    // then add, chain that ends in onProfileOperationCompleted.
                    finishWithResult(bundle);

                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });

        mUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded profile the tap only requests the active profile again and
                // stops; the form must be submitted again once onProfileLoaded has run.
                if(mProfile == null) {
                    mPresenter.getActiveProfile();
                    return;
                }

                // Only the keyboard is hidden here; focus stays where it was.
                hideKeyboard();
                if (NetworkUtils.isNetworkConnected(AddProfileActivity.this)) {

                    if (mLname.getText().toString().trim().isEmpty()) {
                        showMessage(R.string.empty_lname);
                        return;
                    }

                    if (mFname.getText().toString().trim().isEmpty()) {
                        showMessage(R.string.empty_fname);
                        return;
                    }

                    if (datePickerEditText.getText().toString().isEmpty()) {
                        showMessage(R.string.empty_bdate);
                        return;
                    }

                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.YEAR, -3);
                    Date minDate = calendar.getTime();

                    if (datePickerEditText.getText().toString().trim().length() != 10) {
                        showMessage(R.string.invalid_bdate);
                        return;
                    }

                    if (((TextInputLayout) findViewById(R.id.input_bdate)).getError() != null) {
                        showMessage(R.string.invalid_bdate);
                        return;
                    }

                    try {
                        if (simpleDateFormat.parse(datePickerEditText.getText().toString().trim()).getTime() > minDate.getTime()) {
                            showMessage(R.string.low_bdate);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if(!isNormalName(mFname.getText().toString().trim(), true)) return;
                    if(!isNormalName(mLname.getText().toString().trim(), false)) return;

                    // Disease ids use the same numbers that onProfileLoaded reads back to check
                    // the boxes.
                    ArrayList<Integer> mDiseases = new ArrayList<>();

                    if (mAsthmaChecked.isChecked()) {
                        mDiseases.add(1);
                    }
                    if (mCOPDchecked.isChecked()) {
                        mDiseases.add(2);
                    }
                    if (mBronchitisChecked.isChecked()) {
                        mDiseases.add(3);
                    }
                    if (mCSLDChecked.isChecked()) {
                        mDiseases.add(21);
                    }

                    // With no radio button checked the index is -1, which takes the non-first
                    // branch: female, not smoking, no harmful work.
                    Profile.Gender gender = getIdByRadioGroup(mRadioSex) == 0 ? Profile.Gender.MALE : Profile.Gender.FEMALE;
                    boolean smoking = getIdByRadioGroup(mRadioSmoking) == 0;
                    boolean harmfulWork = getIdByRadioGroup(mRadioWork) == 0;
                    int weight = mWeightInput.getProgress();
                    DateTime bdate = null;

                    try {
                        // The DateTime is built from the parsed milliseconds in the default time
                        // zone.
                        bdate = new DateTime(simpleDateFormat.parse(datePickerEditText.getText().toString().trim()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The comparisons must run before the setters below overwrite mProfile. Names
                    // compare ignoring case, so changing only letter case does not count as an
                    // edit.
                    wasLnameUpdated = !mLname.getText().toString().trim().equalsIgnoreCase(mProfile
                            .getLastName());
                    wasFnameUpdated = !mFname.getText().toString().trim().equalsIgnoreCase(mProfile
                            .getFirstName());
                    wasGenderUpdated = gender != mProfile.getGender();
                    wasSmokingUpdated = smoking != mProfile.isSmoking();
                    wasWorkUpdated = harmfulWork != mProfile.isHarmfulWork();
                    wasWeightUpdated = weight != mProfile.getWeight();
                    wasBdateUpdated = !bdate.isEqual(mProfile.getBirthDate());
                    // Two containsAll checks give an order-free set comparison: [1, 3] against [3,
                    // 1] is unchanged, and [1] against [1, 2] is changed.
                    wasDiseasesUpdated = !mDiseases.containsAll(mProfile.getChronicDiseasesIds())
                            || !mProfile.getChronicDiseasesIds().containsAll(mDiseases);

                    mProfile.setFirstName(mFname.getText().toString().trim());
                    mProfile.setLastName(mLname.getText().toString().trim());
                    mProfile.setGender(gender);
                    mProfile.setWeight(weight);
                    mProfile.setBirthDate(bdate);
                    mProfile.setHarmfulWork(harmfulWork);
                    mProfile.setSmoking(smoking);
                    // Last-updated is stored as the decimal text of the current epoch
                    // milliseconds.
                    mProfile.setLastUpdated(Long.toString(System.currentTimeMillis()));
                    mProfile.setChronicDiseasesIds(mDiseases);
                    mProfile.setOrganizationId(currentOrganization);
                    // With no new or user photo the profile keeps the photo it had.
                    if(currentPhoto != null) {
                        mProfile.setPhoto(currentPhoto);
                    }

                    // Marks the pending write so onProfileOperationCompleted reports an edit.
                    profileUpdated = true;

                    mPresenter.updateProfile(mProfile, mUser);

                } else {
                    showMessage(R.string.no_connection);
                }

            }
        });

        mDeleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtils.isNetworkConnected(AddProfileActivity.this)) {
                    // Nothing happens when no profile is loaded; otherwise the flag marks the
                    // pending write as a delete for onProfileOperationCompleted.
                    if (mProfile != null) {
                        profileDeleted = true;
                        BaseDialog dialog = new BaseDialog();
                        // The listener handed to the dialog sends a one-element list holding the
                        // current profile to presenter.deleteProfiles.
                        dialog.init(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Profile> profiles = new ArrayList<>();
                                profiles.add(mProfile);
                                mPresenter.deleteProfiles(profiles, mUser);
                            }
                        }, null, true, getString(R.string.profile_del_conf), null, getString(R.string.cancel),
                                getString(R.string.delete));
                        dialog.show(getSupportFragmentManager(), "delete_prof_conf");
                    }
                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });

    }

    /**
     * Hides the keyboard and clears focus from both name fields and the date field.
     */
    private void hideKeyboardAndFocus() {
        hideKeyboard();
        mFname.clearFocus();
        mLname.clearFocus();
        datePickerEditText.clearFocus();
    }

    /**
     * Returns the checked button's index among the group's children, so the buttons must be direct
     * children; the second child gives 1, and with nothing checked the id is -1, findViewById
     * returns null and indexOfChild gives -1.
     */
    private int getIdByRadioGroup(RadioGroup radioGroup) {
        return radioGroup.indexOfChild(radioGroup
                .findViewById(radioGroup
                        .getCheckedRadioButtonId()));
    }

    /**
     * Waits 450 ms on the main thread, then returns RESULT_OK with an empty intent and closes the
     * screen.
     */
    private void finishWithResult() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 450);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity tears down, so it stops sending callbacks
        // to this view.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onProfileOperationCompleted(QuestionnaireResponse response) {
        Bundle bundle = new Bundle();

        if (mUser != null) {
            // The profile count is added only when the user has loaded.
            bundle.putInt("number_of_profiles", mUser.getProfiles().size());
        }

        if (mProfile != null) {
            // Edit and delete each clear their flag, log their event and show a message that
            // cannot be cancelled, and this method does not finish the screen for them; a loaded
            // profile with neither flag set just finishes.
            if (profileUpdated) {
                profileUpdated = false;
                bundle.putBoolean("fname_edited", wasFnameUpdated);
                bundle.putBoolean("lname_edited", wasLnameUpdated);
                bundle.putBoolean("weight_edited", wasWeightUpdated);
                bundle.putBoolean("bdate_edited", wasBdateUpdated);
                bundle.putBoolean("gender_changed", wasGenderUpdated);
                bundle.putBoolean("diseases_changed", wasDiseasesUpdated);
                bundle.putBoolean("smoking_changed", wasSmokingUpdated);
                bundle.putBoolean("work_changed", wasWorkUpdated);
                logAnalyticsEvent(bundle, "profile_edited");
                showMessageUncancelable(getString(R.string.updated));
            } else if (profileDeleted) {
                profileDeleted = false;
                logAnalyticsEvent(bundle, "profile_deleted");
                showMessageUncancelable(getString(R.string.profile_deleted));
            } else {
                finishWithResult();
            }
        } else {
            // With no loaded profile the write was a create, so the add event is logged and the
            // screen closes after the delay.
            logAnalyticsEvent(bundle, "profile_added");
            finishWithResult();
        }
    }

    public void finishWithResult(Bundle bundle) {
        // The new profile's bundle is first passed through deactivating the user's profiles;
        // onProfilesDeactivated then adds it.
        mPresenter.deactivateProfiles(bundle, mUser);
    }

    @Override
    public void onProfilesDeactivated(Bundle bundle) {
        // Adds the profile from the same bundle with the current photo, which is null when none
        // was picked or taken from the user.
        mPresenter.addProfile(bundle, currentPhoto, mUser);
    }

    @Override
    public void onOrganizationsLoaded(final OrganizationsRepsonse response, boolean fromNetwork) {
        // A null, empty or cached result keeps the organization row hidden; only a non-empty
        // network result builds the spinner.
        if (response == null || response.getOrganizations() == null ||
                response.getOrganizations().isEmpty() || !fromNetwork) {
            findViewById(R.id.org_root).setVisibility(View.GONE);
            return;
        }

        // Key 0 holds the placeholder label, matching the value 0 that currentOrganization uses
        // for no organization.
        organizations.put(0, getString(R.string.clinic));

        for(OrganizationsRepsonse.Organization organization : response.getOrganizations()) {
            organizations.put(organization.getOrganizationId(), organization.getOrganizationName());
        }

        // The current organization's name is looked up before the adapter is built, so its
        // position can be selected at the end.
        String currentOrg = organizations.get(currentOrganization);

        // The spinner list is the map's values; a picked name is turned back into an id by value
        // lookup, not by position.
        List<String> orgList = new ArrayList<>(organizations.values());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, orgList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // The closed spinner's view has its left padding removed, keeping the other three
                // sides.
                v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;

                // Position 0 is drawn gray as the placeholder and every other entry in the normal
                // text colour.
                if (position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.dark_gray));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black_effective));
                }

                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                // Every entry, the placeholder included, can be picked.
                return true;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        mOrganizations.setAdapter(adapter);
        mOrganizations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedItemText = (String) parentView.getItemAtPosition(position);
                // Picking position 0 resets currentOrganization to 0 and grays the shown text; any
                // other position maps the shown name to its id.
                if (position > 0) {
                    ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_effective));
                    currentOrganization = AppUtils.getKeyByValue(organizations, selectedItemText);
                } else {
                    ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.dark_gray));
                    currentOrganization = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        // Preselects the profile's organization by name, once the adapter and listener are in
        // place, before the row is shown.
        mOrganizations.setSelection(orgList.indexOf(currentOrg));
        findViewById(R.id.org_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPhotoConverted(String uri) {
        // Keeps the converted photo for the next create or update and shows it.
        currentPhoto = uri;
        loadPhoto(uri);
    }

    @Override
    public void onProfileLoaded(Profile profile, boolean updateNow) {
        mProfile = profile;
        if(mProfile != null) {
            // An active profile outside update-now mode cannot be deleted here, so the delete
            // button and its spacer are hidden.
            if (!updateNow && mProfile.isActive()) {
                mDeleteProfile.setVisibility(View.GONE);
                findViewById(R.id.button_spacing).setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mUpdateProfile.getLayoutParams();
            // The save button loses its left margin, keeping the other three.
            layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            mUpdateProfile.setLayoutParams(layoutParams);

            // The organization comes first so a later onOrganizationsLoaded can preselect it.
            currentOrganization = mProfile.getOrganizationId();
            loadPhoto(mProfile.getPhoto());
            mLname.setText(mProfile.getLastName());
            mFname.setText(mProfile.getFirstName());
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // The birth date is shown in the default time zone; setting the text runs the date
            // watcher, so the age-based COPD and CSLD visibility is set before the boxes below are
            // checked.
            calendar.setTimeInMillis(mProfile.getBirthDate().getMillis());
            datePickerEditText.setText(simpleDateFormat.format(calendar.getTime()));

            ArrayList<Integer> diseases = mProfile.getChronicDiseasesIds();
            // An empty or null id list checks "none"; otherwise each known id checks its box, and
            // each check clears "none" through its listener.
            if (diseases != null && !diseases.isEmpty()) {
                if (diseases.contains(1)) {
                    mAsthmaChecked.setChecked(true);
                }
                if (diseases.contains(2)) {
                    mCOPDchecked.setChecked(true);
                }
                if (diseases.contains(3)) {
                    mBronchitisChecked.setChecked(true);
                }
                if (diseases.contains(21)) {
                    mCSLDChecked.setChecked(true);
                }
            } else {
                mChronicsNoButton.setChecked(true);
            }

            if(mProfile.isSmoking()) {
                mSmokingYes.setChecked(true);
            } else {
                mSmokingNo.setChecked(true);
            }

            if(mProfile.isHarmfulWork()) {
                mWorkYes.setChecked(true);
            } else {
                mWorkNo.setChecked(true);
            }

            mWeightInput.setProgress(mProfile.getWeight());

            // Any gender other than FEMALE is shown as male.
            if(mProfile.getGender() == Profile.Gender.FEMALE) {
                mFemaleSex.setChecked(true);
                mMaleSex.setChecked(false);
            } else {
                mMaleSex.setChecked(true);
                mFemaleSex.setChecked(false);
            }
        }

    }

    @Override
    public void onUserLoaded(User user, boolean updatePhotoAndFnameLname) {
        mUser = user;
        // Prefilling also copies the user's photo into currentPhoto, so a new profile takes that
        // photo unless another is picked.
        if(updatePhotoAndFnameLname) {
            loadPhoto(mUser.getPhoto());
            currentPhoto = mUser.getPhoto();
            mFname.setText(mUser.getFirstName());
            mLname.setText(mUser.getLastName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: with no profiles it goes to the home screen without finishing,
        // with exactly one back-stack entry it finishes with RESULT_OK, and otherwise it goes to
        // the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("empty_profiles_key", false)) {
                exitFromApp();
            } else if(getSupportFragmentManager().getBackStackEntryCount() == 1) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                onBackPressed();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up leaves to the home screen with no profiles; otherwise it finishes with result
                // code 1, which is RESULT_FIRST_USER and differs from the RESULT_OK used
                // elsewhere.
                if (getIntent().getBooleanExtra("empty_profiles_key", false)) {
                    exitFromApp();
                } else {
                    setResult(1, new Intent());
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void exitFromApp() {
        // Launches the home screen in a new task, leaving this activity in the background rather
        // than finishing it.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Returns a lower-case two-letter country code, from the SIM first and then from the network
     * when the phone type is not CDMA; any other case, or any exception, gives null.
     */
    private String getUserCountry(Context context) {

        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();

            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available

                return simCountry.toLowerCase(Locale.US);

            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {

                String networkCountry = tm.getNetworkCountryIso();

                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available

                    return networkCountry.toLowerCase(Locale.US);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    private void loadPhoto(final String photo) {
        // Null or empty input leaves the current image.
        if(photo == null || photo.isEmpty()) return;
        // Valid URLs go to ImageLoader; any other string is treated as base64 and decoded on a new
        // thread, with the bitmap set on the main thread.
        if(URLUtil.isValidUrl(photo)) {
            ImageLoader.getInstance().displayImage(photo, mPhoto);
        } else {
            Observable.fromCallable(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    return ImageUtils.base64ToBitmap(photo);
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap value) throws Exception {
                            mPhoto.setImageBitmap(value);
                        }
                    });
        }
    }

    @Override
    public void onPickResult(PickResult r) {
        // Hands the picked bitmap to the presenter, whose result comes back in onPhotoConverted.
        mPresenter.processPhoto(r.getBitmap());
    }

    /**
     * Takes a trimmed name and reports the first rule it breaks with a message naming the field;
     * the boolean chooses first- or last-name messages.
     */
    private boolean isNormalName(String name, boolean isFName) {
        if(isFName) {
            if(name.isEmpty()) {
                showMessage(R.string.empty_fname);
                return false;
            }
        } else {
            if(name.isEmpty()) {
                showMessage(R.string.empty_lname);
                return false;
            }
        }

        // A leading hyphen, dot, comma or apostrophe is refused and named in the message: "'Neil"
        // fails here with the apostrophe.
        if(name.charAt(0) == '-' || name.charAt(0) == '.' || name.charAt(0) == ',' || name.charAt(0) == '\'') {
            if(isFName) {
                showMessage(getString(R.string.fname_err_1, name.charAt(0)));
            } else {
                showMessage(getString(R.string.lname_err_1, name.charAt(0)));
            }
            return false;
        }

        // The same four characters are refused at the end: "Anna-" fails here with the hyphen.
        if(name.charAt(name.length() - 1) == '-' || name.charAt(name.length() - 1) == '.'
                || name.charAt(name.length() - 1) == ',' || name.charAt(name.length() - 1) == '\'') {
            if(isFName) {
                showMessage(getString(R.string.fname_err_2, name.charAt(name.length() - 1)));
            } else {
                showMessage(getString(R.string.lname_err_2, name.charAt(name.length() - 1)));
            }
            return false;
        }

        // Each of these checks refuses a name made only of one punctuation character, naming that
        // character in the message.
        if(name.replace("-", "").isEmpty()) {
            if(isFName) {
                showMessage(getString(R.string.fname_err_3, "-"));
            } else {
                showMessage(getString(R.string.lname_err_3, "-"));
            }
            return false;
        }

        if(name.replace(".", "").isEmpty()) {
            if(isFName) {
                showMessage(getString(R.string.fname_err_3, "."));
            } else {
                showMessage(getString(R.string.lname_err_3, "."));
            }
            return false;
        }

        if(name.replace(",", "").isEmpty()) {
            if(isFName) {
                showMessage(getString(R.string.fname_err_3, ","));
            } else {
                showMessage(getString(R.string.lname_err_3, ","));
            }
            return false;
        }

        if(name.replace("'", "").isEmpty()) {
            if(isFName) {
                showMessage(getString(R.string.fname_err_3, "'"));
            } else {
                showMessage(getString(R.string.lname_err_3, "'"));
            }
            return false;
        }

        // Passing every check lets the caller go on saving.
        return true;
    }
}
