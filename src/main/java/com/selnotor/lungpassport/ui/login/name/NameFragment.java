/*
 * Collects a new user's first and last name and an optional profile photo as one sign-up step
 * inside LoginActivity. The arguments Bundle given to newInstance travels through the step. A
 * photo entry already in it is shown, a picked photo is recorded in it, and after a valid Next tap
 * both names are written into it and it is handed to LoginActivity.showPasswordFragment. An
 * InputFilter limits what can be typed, and the full name rules in isNormalName run only when Next
 * is pressed. NamePresenter crops and encodes picked photos, then calls back onPhotoConverted.
 */
package com.selnotor.lungpassport.ui.login.name;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class NameFragment extends BaseFragment implements NameMvpView {
    @BindView(R.id.fname)
    EditText mFname;

    @BindView(R.id.lname)
    EditText mLname;

    @BindView(R.id.image)
    CircleImageView mPhoto;

    @BindView(R.id.add_photo)
    TextView mTakePhoto;

    @BindView(R.id.signup_name_register)
    Button mNext;

    /**
     * Injected in onCreateView only when an ActivityComponent exists; attached to this view there
     * and detached in onDestroyView.
     */
    @Inject
    NamePresenter<NameMvpView> mPresenter;

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.NAME_FRAGMENT_TAG";

    /**
     * The bundle becomes the fragment's arguments and is later read and written in place through
     * getArguments(), for the names and the photo marker.
     */
    public static NameFragment newInstance(Bundle bundle) {
        NameFragment fragment = new NameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sizes are display pixels. For example, 1080x1920 on API 23 or later gets the full
        // layout, while 480x800, or any size below API 23, gets the small one.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        View view;

        if (width > 500 && height > 900 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view = inflater.inflate(R.layout.fragment_login_name, container, false);
        else view = inflater.inflate(R.layout.fragment_login_name_small, container, false);

        ActivityComponent component = getActivityComponent();

        // Without a component, neither injection nor binding happens, so mPresenter and the
        // @BindView fields stay null.
        if (component != null) {
            component.inject(this);
            // Binding has to follow inflation because it looks up the views in this view tree.
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }

        ((LoginActivity) requireActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((LoginActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LoginActivity) requireActivity()).getSupportActionBar().show();
        ((LoginActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.signup_name_toolbar));
        ((LoginActivity) requireActivity()).getToolbar().setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.accent));

        return view;
    }

    @Override
    protected void setUp(View view) {
        // One filter instance is shared by both name fields. Returning "" drops the whole inserted
        // chunk, and returning null keeps it unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Edits that add text and would leave more than 25 characters are refused, wherever
                // the cursor is. Deletions are never refused here.
                if((end - start) > (dend - dstart) && dest.length() - (dend - dstart) + (end - start) > 25) {
                    // Example: dest "Anna" has 4 chars; inserting 22 chars with nothing selected
                    // gives 4 - 0 + 22 = 26 > 25, so the insert is dropped and the length message
                    // is shown.
                    showMessage(R.string.length_error);
                    return "";
                }

                // Allowed characters are letters, space characters, hyphen, apostrophe, comma and
                // period. One bad character rejects the whole chunk, so a multi-character insert
                // containing a single digit is dropped entirely.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i)) && source.charAt(i) != '-'
                            && source.charAt(i) != '\'' && source.charAt(i) != ',' && source.charAt(i) != '.') {
                        showMessage(R.string.validation_error);
                        return "";
                    }
                }

                return null;
            }
        };

        // setFilters replaces any filters already on the fields, such as a maxLength set in the
        // layout.
        mLname.setFilters(new InputFilter[] { filter });
        mFname.setFilters(new InputFilter[] { filter });

        //set cp disabler
        mLname.setCustomSelectionActionModeCallback(ViewUtils.getCPDisabler());
        mFname.setCustomSelectionActionModeCallback(ViewUtils.getCPDisabler());

        //disable paste
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLname.setCustomInsertionActionModeCallback(ViewUtils.getCPDisabler());
            mFname.setCustomInsertionActionModeCallback(ViewUtils.getCPDisabler());
        }

        mFname.requestFocus();

        // Checks run in order: empty last name, empty first name, the first-name rules, then the
        // last-name rules. Only the first failure shows a message, and moving on needs all of them
        // to pass.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLname.getText().toString().trim().isEmpty())
                    showMessage(R.string.empty_lname);
                else if(mFname.getText().toString().trim().isEmpty())
                    showMessage(R.string.empty_fname);
                else if(isNormalName(mFname.getText().toString().trim(), true)) {
                    if(isNormalName(mLname.getText().toString().trim(), false)) {
                        hideKeyboard();
                        // The stored values are the raw field text, including any leading or
                        // trailing spaces that were trimmed only for the checks.
                        getArguments().putString(LoginActivity.LNAME_KEY, mLname.getText().toString());
                        getArguments().putString(LoginActivity.FNAME_KEY, mFname.getText().toString());
                        ((LoginActivity) getActivity()).showPasswordFragment(getArguments());
                    }
                }
            }
        });

        // A value of "base64" is a marker: the image data itself sits in the static
        // LoginActivity.BASE_64_PHOTO, set in onPhotoConverted. Any other non-empty value is
        // passed straight to ImageUtils.loadPhoto.
        String profilePhoto = getArguments().getString(LoginActivity.PHOTO_KEY);

        if(profilePhoto != null && !profilePhoto.isEmpty()) {
            if(profilePhoto.equalsIgnoreCase("base64"))
                profilePhoto = LoginActivity.BASE_64_PHOTO;

            ImageUtils.loadPhoto(profilePhoto, mPhoto);
        }

        // The photo view and the add-photo text share this listener, so both open the same
        // camera/gallery chooser; the picked bitmap goes to the presenter for cropping and
        // encoding.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickImageDialog.build(new PickSetup()
                        .setCameraButtonText(getString(R.string.camera))
                        .setGalleryButtonText(getString(R.string.gallery))
                        .setTitle(getString(R.string.choose))
                        .setProgressText(getString(R.string.photo_loading))
                        .setCancelText(getString(R.string.close)))
                        .setOnPickResult(new IPickResult() {
                            @Override
                            public void onPickResult(PickResult r) {
                                mPresenter.processPhoto(r.getBitmap());
                            }
                        }).show(getActivity().getSupportFragmentManager());
            }
        };

        mPhoto.setOnClickListener(listener);
        mTakePhoto.setOnClickListener(listener);
    }

    @Override
    public void onDestroyView() {
        // Undoes the onAttach made in onCreateView before the base class tears the view down.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Called by NamePresenter on the ui scheduler. The bundle gets only the marker "base64" and
     * the encoded image goes into the static field, so setUp can reload the photo from the marker
     * when the view is rebuilt.
     */
    @Override
    public void onPhotoConverted(String base64Photo) {
        getArguments().putString(LoginActivity.PHOTO_KEY, "base64");

        LoginActivity.BASE_64_PHOTO = base64Photo;

        ImageUtils.loadPhoto(base64Photo, mPhoto);
    }

    /**
     * Returns false after showing one message for the first rule broken; the fname flag only picks
     * first-name or last-name wording. A name may not start or end with '-', '.', ',' or an
     * apostrophe. For example, "Anne-Marie" passes, "-Anne" fails with err_1 formatted with '-',
     * and "O'" passes the start checks but fails with err_2.
     */
    private boolean isNormalName(String name, boolean fname) {
        if(fname) {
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

        // The offending character is passed into the message format so the user sees which one was
        // rejected.
        if(name.charAt(0) == '-') {
            if(fname)
                showMessage(getString(R.string.fname_err_1, name.charAt(0)));
            else
                showMessage(getString(R.string.lname_err_1, name.charAt(0)));
            return false;
        }

        if(name.charAt(0) == '.') {
            if(fname)
                showMessage(getString(R.string.fname_err_1, name.charAt(0)));
            else
                showMessage(getString(R.string.lname_err_1, name.charAt(0)));
            return false;
        }

        if(name.charAt(0) == ',') {
            if(fname)
                showMessage(getString(R.string.fname_err_1, name.charAt(0)));
            else
                showMessage(getString(R.string.lname_err_1, name.charAt(0)));
            return false;
        }

        if(name.charAt(0) == '\'') {
            if(fname)
                showMessage(getString(R.string.fname_err_1, name.charAt(0)));
            else
                showMessage(getString(R.string.lname_err_1, name.charAt(0)));
            return false;
        }

        // The same four characters are now checked at the last position; a one-character name such
        // as "." has already failed at the start.
        if(name.charAt(name.length()-1) == '-') {
            if(fname)
                showMessage(getString(R.string.fname_err_2, name.charAt(name.length()-1)));
            else
                showMessage(getString(R.string.lname_err_2, name.charAt(name.length()-1)));
            return false;
        }

        if(name.charAt(name.length()-1) == '.') {
            if(fname)
                showMessage(getString(R.string.fname_err_2, name.charAt(name.length()-1)));
            else
                showMessage(getString(R.string.lname_err_2, name.charAt(name.length()-1)));
            return false;
        }

        if(name.charAt(name.length()-1) == ',') {
            if(fname)
                showMessage(getString(R.string.fname_err_2, name.charAt(name.length()-1)));
            else
                showMessage(getString(R.string.lname_err_2, name.charAt(name.length()-1)));
            return false;
        }

        if(name.charAt(name.length()-1) == '\'') {
            if(fname)
                showMessage(getString(R.string.fname_err_2, name.charAt(name.length()-1)));
            else
                showMessage(getString(R.string.lname_err_2, name.charAt(name.length()-1)));
            return false;
        }

        if(name.replace("-", "").isEmpty()) {
            if(fname)
                showMessage(getString(R.string.fname_err_3, "-"));
            else
                showMessage(getString(R.string.lname_err_3, "-"));

            return false;
        }

        if(name.replace(".", "").isEmpty()) {
            if(fname)
                showMessage(getString(R.string.fname_err_3, "."));
            else
                showMessage(getString(R.string.lname_err_3, "."));

            return false;
        }

        if(name.replace(",", "").isEmpty()) {
            if(fname)
                showMessage(getString(R.string.fname_err_3, ","));
            else
                showMessage(getString(R.string.lname_err_3, ","));

            return false;
        }

        if(name.replace("'", "").isEmpty()) {
            if(fname)
                showMessage(getString(R.string.fname_err_3, "'"));
            else
                showMessage(getString(R.string.lname_err_3, "'"));

            return false;
        }

        return true;
    }
}
