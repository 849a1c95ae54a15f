/*
 * Shows and edits the signed-in user's account: names, email, phone, photo and two stored on/off
 * settings, plus logout and account deletion. onCreate injects the presenter, binds the views,
 * attaches the presenter and calls setUp, which asks the presenter for the current user. The
 * answer arrives in onUserLoaded, which fills the form, records the loaded values as a baseline
 * and wires every listener. Each edit compares the form with that baseline through isDataChanged
 * to enable Save. Save validates locally, then runs a presenter chain (phone check, email check,
 * update) whose callbacks end in onUserUpdated, which reloads the user through setUp.
 */
package com.selnotor.lungpassport.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.launch.LauncherActivity;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.selnotor.lungpassport.utils.ValidationUtils;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

/**
 * Implements AccountMvpView so the presenter reports results back through the on... callbacks
 * below instead of returning values.
 */
public class AccountActivity extends BaseActivity implements AccountMvpView {

    /**
     * Set by injection in onCreate, which has to happen before onAttach and setUp use it.
     */
    @Inject
    AccountMvpPresenter<AccountMvpView> mPresenter;

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.fname)
    EditText mFname;
    @BindView(R.id.lname)
    EditText mLname;
    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.logout)
    TextView mLogout;
    @BindView(R.id.delete)
    TextView mDelete;

    @BindView(R.id.image)
    CircleImageView mPhoto;
    @BindView(R.id.add_photo)
    TextView mTakePhoto;

    @BindView(R.id.save)
    Button mSave;

    @BindView(R.id.checkbox_notifications)
    CheckBox mNotifications;
    @BindView(R.id.checkbox_bluetooth)
    CheckBox mBluetooth5;

    /**
     * Checkbox states captured in onUserLoaded; isDataChanged compares the current checks with
     * these, so ticking a box back to its loaded state disables Save again.
     */
    protected boolean wasNotificationsEnabled;
    protected boolean wasBluetooth5Enabled;

    /**
     * Photo value sent on save. It starts equal to oldPhoto when the user loads and is replaced by
     * onPhotoConverted after a pick; any difference between the two counts as a change.
     */
    protected String newPhoto;

    /**
     * Set in onUserLoaded; save, logout, delete and the name checks read it, so they rely on the
     * user having loaded first.
     */
    User mUser;

    /**
     * Private preferences file holding the "notifications" and "bluetooth_5" flags; opened in
     * onUserLoaded and written when Save passes validation.
     */
    SharedPreferences mSharedPreferences;

    /**
     * Values as loaded. They are the baseline for isDataChanged and logAccountEdited, and they
     * tell the user's own phone or email apart from another account's in the registration
     * callbacks.
     */
    protected String oldFirstName;
    protected String oldLastName;
    protected String oldEmail;
    protected String oldPhone;
    protected String oldPhoto;

    /**
     * Returns an explicit intent for this activity; the caller starts it.
     */
    public static Intent getStartIntent(Context context) { return new Intent(context, AccountActivity.class); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_settings_small);

        // Injection has to come before the presenter is used a few lines later, or mPresenter
        // would still be null.
        getActivityComponent().inject(this);

        // Binds the @BindView fields to views of the layout just set; setUp and all listeners read
        // them, so this must follow setContentView and precede setUp. The unbinder is handed to
        // the base class.
        setUnBinder(ButterKnife.bind(AccountActivity.this));

        // Attaching before setUp lets the presenter call back into onUserLoaded once setUp
        // requests the current user.
        mPresenter.onAttach(AccountActivity.this);

        setUp();
    }

    @Override
    protected void setUp() {
        // Runs from onCreate and again from onUserUpdated after a save; each run reloads the user
        // and rebuilds the form.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_account_settings);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // Tints the up arrow white to match the title; SRC_ATOP keeps the icon's shape and only
        // replaces its colour.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Set Raleway font
        final Toolbar finalToolBar = toolbar;
        // The title TextView only exists once the toolbar has been laid out, so the font is
        // applied from a layout callback rather than directly.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View child = finalToolBar.getChildAt(0);

                // The listener removes itself only after it finds a TextView as the first child,
                // so it keeps firing on each layout pass until the title appears.
                if (child != null && child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    finalToolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Save stays disabled until the user has loaded and something differs from it.
        changeSaveButtonStatus(false);

        // The loaded user comes back through onUserLoaded, which does the rest of the setup.
        mPresenter.getCurrentUser();
    }

    /**
     * An enabled Save is drawn at full opacity and a disabled one at half (0.5).
     */
    public void changeSaveButtonStatus(final boolean hasChanges) {
        mSave.setEnabled(hasChanges);
        mSave.setAlpha(hasChanges ? 1f : .5f);
    }

    @Override
    public void onUserLoaded(final User user) {
        mUser = user;

        mFname.setText(mUser.getFirstName());
        oldFirstName = mUser.getFirstName();
        mLname.setText(mUser.getLastName());
        oldLastName = mUser.getLastName();
        mEmail.setText(mUser.getEmail());
        oldEmail = mUser.getEmail();
        mPhone.setText(mUser.getPhone());
        oldPhone = mUser.getPhone();
        // Both photo fields start with the loaded value, so isDataChanged sees equal photos until
        // a new one is picked.
        newPhoto = oldPhoto = mUser.getPhoto();

        // Doctors get the photo section; for others it is GONE, taking no space. The name sections
        // are visible in both cases.
        if (mUser.isDoctor()) {
            findViewById(R.id.fname_root).setVisibility(View.VISIBLE);
            findViewById(R.id.lname_root).setVisibility(View.VISIBLE);
            findViewById(R.id.photo_root).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fname_root).setVisibility(View.VISIBLE);
            findViewById(R.id.lname_root).setVisibility(View.VISIBLE);
            findViewById(R.id.photo_root).setVisibility(View.GONE);
        }

        mSharedPreferences = getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);

        // Bluetooth 5 defaults to on when no value has been saved.
        boolean isBluetooth5Enabled = mSharedPreferences.getBoolean("bluetooth_5", true);

        mBluetooth5.setChecked(isBluetooth5Enabled);
        // Notifications default to on when no value has been saved, as the jobs read it.
        mNotifications.setChecked(mSharedPreferences.getBoolean("notifications", true));

        // The baseline is read back from the boxes after setting them, so it matches exactly what
        // is shown.
        wasBluetooth5Enabled = mBluetooth5.isChecked();
        wasNotificationsEnabled = mNotifications.isChecked();

        final String photo = mUser.getPhoto();

        // A null or empty photo leaves the image view as the layout draws it.
        if (photo != null && !photo.isEmpty()) {
            ImageUtils.loadPhoto(photo, mPhoto);
        }

        // One listener serves both the photo and the add-photo text. It opens a camera/gallery
        // picker; the picked bitmap goes to the presenter, whose converted result returns through
        // onPhotoConverted.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickImageDialog.build(new PickSetup()
                        .setCameraButtonText(getString(R.string.camera))
                        .setGalleryButtonText(getString(R.string.gallery))
                        .setTitle(getString(R.string.choose))
                        .setProgressText(getString(R.string.photo_loading))
                        .setCancelText(getString(R.string.close)))
                        .setOnPickResult(new IPickResult() {
                            @Override
                            public void onPickResult(PickResult result) {
                                mPresenter.processPhoto(result.getBitmap());
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        };

        mPhoto.setOnClickListener(listener);
        mTakePhoto.setOnClickListener(listener);

        // Name filter. start..end is the inserted range of source, and dstart..dend is the replaced
        // range in dest, the existing text. Returning "" rejects the whole edit; null accepts it
        // unchanged.
        final InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end,
                                       final Spanned dest, final int dstart, final int dend) {

                // The check uses the resulting length: the existing text minus the replaced range
                // plus the inserted range. Example: appending to a 24-char name makes 25 chars and
                // is accepted; the next append would make 26 and is rejected. Edits that don't
                // lengthen the text are never refused here.
                if (end - start > dend - dstart && dest.length() - (dend - dstart) + (end - start) > 25) {
                    showMessage(R.string.length_error);
                    return "";
                }

                // Every inserted character must be a letter, a space character, or one of - ' , .
                // and a single disallowed character rejects the whole insertion; for example,
                // pasting "Ann2" inserts nothing and shows validation_error.
                for (int j = start; j < end; ++j) {
                    if (!Character.isLetter(source.charAt(j)) && !Character.isSpaceChar(source.charAt(j)) &&
                            source.charAt(j) != '-' && source.charAt(j) != '\'' && source.charAt(j) != ','
                            && source.charAt(j) != '.') {
                        showMessage(R.string.validation_error);
                        return "";
                    }
                }

                return null;
            }
        };

        // The same filter instance serves both name fields; it keeps no state between calls.
        mLname.setFilters(new InputFilter[] { filter });
        mFname.setFilters(new InputFilter[] { filter });

        // Each checkbox and text field re-runs isDataChanged on every change, so Save follows
        // whether the form differs from the loaded values, including when an edit is undone by
        // hand.
        mBluetooth5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                changeSaveButtonStatus(isDataChanged());
            }
        });

        mNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                changeSaveButtonStatus(isDataChanged());
            }
        });

        // Only afterTextChanged does anything; the other two methods are required by TextWatcher
        // and left empty.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                                          final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                changeSaveButtonStatus(isDataChanged());
            }
        });

        mLname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                                          final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                changeSaveButtonStatus(isDataChanged());
            }
        });

        mFname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                                          final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                changeSaveButtonStatus(isDataChanged());
            }
        });

        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                                          final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                changeSaveButtonStatus(isDataChanged());
            }
        });

        // Logout first asks for confirmation, and only the confirm button's listener acts. The
        // device's ANDROID_ID is passed to the presenter along with the loaded user.
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final BaseDialog baseDialog = new BaseDialog();

                baseDialog.init(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        mPresenter.logoutUser(androidId, mUser);
                    }
                }, null, true, getString(R.string.logout_conf_title), null, getString(R.string.cancel), getString(R.string.logout));

                baseDialog.show(getSupportFragmentManager(), "logout");
            }
        });

        // Delete uses the same confirmation pattern; confirming hands the loaded user to the
        // presenter.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final BaseDialog baseDialog = new BaseDialog();

                baseDialog.init(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        mPresenter.deleteUser(mUser);
                    }
                }, null, true, getString(R.string.delete_conf_title), null, getString(R.string.cancel), getString(R.string.delete));

                baseDialog.show(getSupportFragmentManager(), "logout");
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Checks run in a fixed order (email, phone, first name, last name, network) and
                // stop at the first failure, so one error shows at a time. The email is trimmed
                // before matching its pattern, while the phone is matched untrimmed.
                if (mEmail.getText().toString().trim() != null && !mEmail.getText().toString().trim().isEmpty() &&
                        ValidationUtils.EMAIL.matcher(mEmail.getText().toString().trim()).matches()) {
                    if (mPhone.getText().toString() != null && !mPhone.getText().toString().isEmpty() &&
                            ValidationUtils.PHONE.matcher(mPhone.getText().toString()).matches()) {

                        // isNormalName shows its own message on failure, so returning is enough
                        // here.
                        if (!isNormalName(mFname.getText().toString().trim(), true)) {
                            return;
                        }

                        if (!isNormalName(mLname.getText().toString().trim(), false)) {
                            return;
                        }

                        // The network is checked only after local validation, so bad input is
                        // reported even when offline.
                        if (!NetworkUtils.isNetworkConnected(AccountActivity.this)) {
                            onError(R.string.no_connection);
                            return;
                        }

                        // Both flags are written synchronously with commit() before the server
                        // checks start, so they stay stored even if the phone or email is later
                        // found taken.
                        mSharedPreferences.edit().putBoolean("notifications",
                                mNotifications.isChecked()).commit();

                        mSharedPreferences.edit().putBoolean("bluetooth_5",
                                mBluetooth5.isChecked()).commit();

                        // Starts the server chain: onPhoneRegisteredChecked, then
                        // onEmailRegisteredChecked, then updateUser.
                        mPresenter.isPhoneRegistered(mPhone.getText().toString().trim());
                    } else {
                        // The dialog names the cause, empty versus not matching the pattern, and
                        // has a single acknowledge button.
                        BaseDialog baseDialog = new BaseDialog();
                        baseDialog.init(null, null, false,
                                mPhone.getText().toString().isEmpty() ? getString(R.string.empty_phone) :
                                        getString(R.string.invalid_phone), null, null,
                                getString(R.string.dialog_understand));
                        baseDialog.show(getSupportFragmentManager(), "phone_err");
                    }
                } else {
                    // Same dialog pattern for the email, tested on trimmed text, so an email of
                    // only spaces counts as empty.
                    BaseDialog baseDialog = new BaseDialog();
                    baseDialog.init(null, null, false,
                            mEmail.getText().toString().trim().isEmpty() ? getString(R.string.empty_email) :
                                    getString(R.string.invalid_email), null, null,
                            getString(R.string.dialog_understand));
                    baseDialog.show(getSupportFragmentManager(), "email_err");
                }
            }
        });

        // Runs right after the fields were filled from the user, so it normally leaves Save
        // disabled.
        changeSaveButtonStatus(isDataChanged());
    }

    /**
     * Records which of the four text fields differ from the loaded values; photo and checkbox
     * changes are not included. Name baselines map null to "" so a user loaded without a name
     * counts as unchanged while the field stays empty.
     */
    private void logAccountEdited() {
        Bundle bundle = new Bundle();

        String fOldFirstname = oldFirstName == null ? "" : oldFirstName;
        String fOldLastname = oldLastName == null ? "" : oldLastName;

        bundle.putBoolean("email_edited", !mEmail.getText().toString().trim().equals(oldEmail));
        bundle.putBoolean("phone_edited", !mPhone.getText().toString().trim().equals(oldPhone));
        bundle.putBoolean("fname_edited", !mFname.getText().toString().trim().equals(fOldFirstname));
        bundle.putBoolean("lname_edited", !mLname.getText().toString().trim().equals(fOldLastname));
        logAnalyticsEvent(bundle, "account_edited");
    }

    @Override
    public void onUserUpdated() {
        // Logged before setUp, because setUp reloads the user and replaces the baselines this
        // comparison needs.
        logAccountEdited();

        showMessage(R.string.account_data_updated_message);
        // Reloading through setUp makes the saved values the new baseline and disables Save again.
        setUp();
    }

    @Override
    public void onPhoneRegisteredChecked(final boolean result) {
        // true means the phone is already registered. That is accepted only when it is the user's
        // own loaded phone: keeping the old number while changing the email goes on to the email
        // check, while entering a number used by another account stops with phone_taken.
        if (result) {
            // if his or another phone
            if (mPhone.getText().toString().trim().equals(oldPhone)) {
                // phone is available
                mPresenter.isEmailRegistered(mEmail.getText().toString().trim());
            } else {
                // The chain ends here, so the loading state is cleared before the error is shown.
                hideLoading();
                onError(R.string.phone_taken);
            }
        } else {
            // phone is available
            mPresenter.isEmailRegistered(mEmail.getText().toString().trim());
        }
    }

    @Override
    public void onEmailRegisteredChecked(final boolean result) {
        // Same rule as for the phone: a registered email passes only if it is the one loaded. The
        // update sends the trimmed text fields and newPhoto, which still equals the old photo if
        // none was picked.
        if (result) {
            // if his or another email
            if (mEmail.getText().toString().trim().equals(oldEmail)) {
                // email is available
                mPresenter.updateUser(mUser, mPhone.getText().toString().trim(), newPhoto, mEmail.getText().toString().trim(),
                        mFname.getText().toString().trim(), mLname.getText().toString().trim());
            } else {
                hideLoading();
                onError(R.string.email_taken);
            }
        } else {
            // email is available
            mPresenter.updateUser(mUser, mPhone.getText().toString().trim(), newPhoto, mEmail.getText().toString().trim(),
                    mFname.getText().toString().trim(), mLname.getText().toString().trim());
        }
    }

    @Override
    public void onPhotoConverted(final String photo) {
        // The converted photo replaces newPhoto and is previewed at once; it reaches the server
        // only when Save is pressed.
        newPhoto = photo;

        ImageUtils.loadPhoto(newPhoto, mPhoto);

        changeSaveButtonStatus(isDataChanged());
    }

    @Override
    public void onLoggedOut() {
        // Only logs an analytics event; leaving the screen happens in onUserCleared.
        logAnalyticsEvent(new Bundle(), "account_logged_out");
    }

    @Override
    public void onDeleted() {
        // Only logs an analytics event; as with logout, leaving the screen happens in
        // onUserCleared.
        logAnalyticsEvent(new Bundle(), "account_deleted");
    }

    /**
     * True when any text field, checkbox or the photo differs from what onUserLoaded recorded.
     * Text is trimmed first, so "Ann " against a loaded "Ann" counts as unchanged and does not
     * enable Save.
     */
    boolean isDataChanged() {
        String fOldFirstname = oldFirstName == null ? "" : oldFirstName;
        String fOldLastname = oldLastName == null ? "" : oldLastName;
        // Null-aware equality: two nulls are equal, and one null against a value is a change.
        boolean photosAreEqual = (newPhoto == null) ? oldPhoto == null : newPhoto.equals(oldPhoto);

        return (!mEmail.getText().toString().trim().equals(oldEmail) ||
                !mPhone.getText().toString().trim().equals(oldPhone) ||
                !mFname.getText().toString().trim().equals(fOldFirstname) ||
                !mLname.getText().toString().trim().equals(fOldLastname) ||
                wasBluetooth5Enabled != mBluetooth5.isChecked() ||
                wasNotificationsEnabled != mNotifications.isChecked() ||
                !photosAreEqual);
    }

    @Override
    public void onUserCleared(final boolean result) {
            // Exits to the launcher in a fresh task.
            exitFromApp();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super stops the presenter from calling back into a view that is being
        // destroyed.
        mPresenter.onDetach();
        super.onDestroy();
    }

    private void exitFromApp() {
        // finishAffinity closes this activity and those beneath it in the task. The launcher then
        // starts in a new, cleared task, so Back cannot return to the account screens.
        ActivityCompat.finishAffinity(this);
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks name for correct format
     *
     * @param name      user's first or last name
     * @param firstName {@code True} if the first name is checked
     * @return {@code true} if correct
     */
    private boolean isNormalName(String name, boolean firstName) {
        // A name is required only for doctors; for anyone else an empty name passes at once, but a
        // non-empty one must still follow the rules below. For example, a non-doctor with an empty
        // last name gets true.
        if (mUser.isDoctor() || !name.isEmpty()) {
            if (firstName) {
                if (name.isEmpty()) {
                    showMessage(R.string.empty_fname);
                    return false;
                }
            } else {
                if (name.isEmpty()) {
                    showMessage(R.string.empty_lname);
                    return false;
                }
            }

            // A name may not begin or end with - . , or ' and the offending character goes into
            // the message; for example, "Ann-" passes the first-character test and then fails the
            // last-character test with fname_err_2 and '-'.
            if (((name.charAt(0) == '-') || (name.charAt(0) == '.') || (name.charAt(0) == ',') || (name.charAt(0) == '\''))) {
                // name can not start with them
                if (firstName) {
                    showMessage(getString(R.string.fname_err_1, name.charAt(0)));
                } else {
                    showMessage(getString(R.string.lname_err_1, name.charAt(0)));
                }

                return false;
            } else if (((name.charAt(name.length() - 1) == '-') || (name.charAt(name.length() - 1) == '.')
                    || (name.charAt(name.length() - 1) == ',') || (name.charAt(name.length() - 1) == '\''))) {
                // name can not end with them
                if (firstName) {
                    showMessage(getString(R.string.fname_err_2, name.charAt(name.length() - 1)));
                } else {
                    showMessage(getString(R.string.lname_err_2, name.charAt(name.length() - 1)));
                }

                return false;
            } else if (name.replace("-", "").isEmpty()) {
                // name can not contain only them
                if (firstName) {
                    showMessage(getString(R.string.fname_err_3, "-"));
                } else {
                    showMessage(getString(R.string.lname_err_3, "-"));
                }

                return false;
            } else if (name.replace(".", "").isEmpty()) {
                // name can not contain only them
                if (firstName) {
                    showMessage(getString(R.string.fname_err_3, "."));
                } else {
                    showMessage(getString(R.string.lname_err_3, "."));
                }

                return false;
            } else if (name.replace(",", "").isEmpty()) {
                // name can not contain only them
                if (firstName) {
                    showMessage(getString(R.string.fname_err_3, ","));
                } else {
                    showMessage(getString(R.string.lname_err_3, ","));
                }

                return false;
            } else if (name.replace("'", "").isEmpty()) {
                // name can not contain only them
                if (firstName) {
                    showMessage(getString(R.string.fname_err_3, "'"));
                } else {
                    showMessage(getString(R.string.lname_err_3, "'"));
                }

                return false;
            }
        }

        // Reached by any name that passed every rule, and by an empty name when the user is not a
        // doctor.
        return true;
    }
}
