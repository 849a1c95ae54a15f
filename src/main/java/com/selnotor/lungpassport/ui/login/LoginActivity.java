/*
 * Hosts the sign-up and login steps as fragments swapped in one container. It starts from the
 * sign-up fragment, or goes straight to the password fragment when opened through a reset link.
 * Public show methods let fragments move the flow forward by placing a new fragment under a fixed
 * tag. The same tags are later used to find the social and phone fragments for search results and
 * for the back key. The injected presenter is attached in onCreate before any link handling and
 * detached in onDestroy, and its only call here hands over the reset token.
 */
package com.selnotor.lungpassport.ui.login;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeFragment;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeFragment;
import com.selnotor.lungpassport.ui.login.email.EmailFragment;
import com.selnotor.lungpassport.ui.login.name.NameFragment;
import com.selnotor.lungpassport.ui.login.pass.PasswordFragment;
import com.selnotor.lungpassport.ui.login.phone.PhoneFragment;
import com.selnotor.lungpassport.ui.login.signup.SignUpFragment;
import com.selnotor.lungpassport.ui.login.social.SocialFragment;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginMvpView {

    @Inject
    LoginMvpPresenter<LoginMvpView> mPresenter;
    @BindView(R.id.container)
    FrameLayout mContainer;

    /**
     * Records which step led to the password screen. It travels in the fragment bundle under
     * PREV_STEP_FOR_PASS, and RESET is the value used when the activity is opened by a reset link.
     */
    public enum PreviousStepForPassword {
        SOCIAL_REGISTERED, PHONE_REGISTERED, SOCIAL_UNREGISTERED, PHONE_UNREGISTERED, RESET
    }


    /**
     * Bundle keys shared between the login fragments, so each step can read what earlier steps put
     * under these names.
     */
    public static String EMAIL_KEY = "email";
    public static String PHONE_KEY = "phone";
    public static String FNAME_KEY = "fname";
    public static String LNAME_KEY = "lname";
    public static String CODE_KEY = "code";
    public static String CC_SELECTED = "country_code";
    public static String IS_REG_KEY = "is_reg";
    public static String BASE_64_PHOTO;
    public static String IS_DOCTOR = "doc";
    public static String WAS_ACCTYPE_SELECTED = "was_selected";
    public static String PREV_STEP_FOR_PASS = "psfp";
    public static String PHOTO_KEY = "photo";

    /**
     * Plain explicit intent with no data, so onCreate finds no link and takes the normal sign-up
     * start.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Hands a search query to whichever of the social or phone fragments is currently visible, so
     * it can filter its country list. Other actions are ignored, and getIntent() still returns the
     * intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("com.selnotor.lungpassport.SOCIAL_FRAGMENT_TAG");
            if (fragment != null && fragment instanceof SocialFragment && fragment.isVisible()) {
                ((SocialFragment) fragment).filterCountries(query);
            }
            fragment = getSupportFragmentManager().findFragmentByTag("com.selnotor.lungpassport.PHONE_FRAGMENT_TAG");
            if (fragment != null && fragment instanceof PhoneFragment && fragment.isVisible()) {
                ((PhoneFragment) fragment).filterCountries(query);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Injection and view binding must run before onAttach, because mPresenter and mContainer
        // are null until then.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        mPresenter.onAttach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // SRC_ATOP keeps the up arrow's shape and replaces its color with the accent color.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.accent), PorterDuff.Mode.SRC_ATOP);

        // The toolbar's children exist only after layout, so the font is set from a layout
        // listener. It unregisters itself once the first child is a TextView and keeps running on
        // later layouts until then.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The first child of the toolbar is taken as its title view
                View titleTextView = toolbar.getChildAt(0);

                if (titleTextView != null && titleTextView instanceof TextView) {
                    TextView myTitleTextView = (TextView) titleTextView;
                    myTitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Navigation bar color can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }

        // Data is present when the activity is opened from a link, and any query parameter missing
        // from it comes back as null.
        Uri uri = getIntent().getData();
        Bundle bundle;
        if (uri != null) {
            String mills = uri.getQueryParameter("mills");
            String email = uri.getQueryParameter("email");
            String token = uri.getQueryParameter("token");
            mPresenter.setRestoreToken(token);
            boolean linkValid;
            // A link without mills is accepted. Otherwise it must be no older than 10 * 60 * 1000
            // = 600000 ms: one stamped 5 minutes ago (300000 ms) passes, one stamped 11 minutes
            // ago (660000 ms) is refused, and so is a value that doesn't parse as a long.
            if (mills == null) {
                linkValid = true;
            } else {
                try {
                    linkValid = System.currentTimeMillis() - Long.parseLong(mills) <= 10 * 60 * 1000;
                } catch (NumberFormatException e) {
                    linkValid = false;
                }
            }
            if (linkValid) {
                bundle = new Bundle();
                bundle.putString(EMAIL_KEY, email);
                bundle.putSerializable(PREV_STEP_FOR_PASS, PreviousStepForPassword.RESET);
                // Clears the container and shows the password screen marked RESET. Returning here
                // skips setUp, so the sign-up fragment is not added on top.
                removeFragment(R.id.container);
                addFragment(R.id.container, PasswordFragment.newInstance(bundle), "com.selnotor.lungpassport.PASSWORD_FRAGMENT_TAG");
                return;
            } else {
                // After the message, an expired or malformed link falls through to the normal
                // sign-up start.
                showMessage(getString(R.string.signup_password_rest_link_expired));
            }
        }
        // After recreation the fragment manager restores the fragments it held, so the first
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            setUp();
        }
    }

    @Override
    protected void setUp() {
        addFragment(R.id.container, SignUpFragment.newInstance(), "com.selnotor.lungpassport.SIGN_UP_FRAGMENT_TAG");
    }

    /**
     * Each show method passes the same string as tag and as last argument to
     * replaceFragmentWithBack. The tag is what onNewIntent and exitByBackKey look up, so it must
     * not change.
     */
    public void showEmailFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, EmailFragment.newInstance(bundle), "com.selnotor.lungpassport.EMAIL_FRAGMENT_TAG", "com.selnotor.lungpassport.EMAIL_FRAGMENT_TAG");
    }

    public void showNameFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, NameFragment.newInstance(bundle), "com.selnotor.lungpassport.NAME_FRAGMENT_TAG", "com.selnotor.lungpassport.NAME_FRAGMENT_TAG");
    }

    public void showPasswordFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, PasswordFragment.newInstance(bundle), "com.selnotor.lungpassport.PASSWORD_FRAGMENT_TAG", "com.selnotor.lungpassport.PASSWORD_FRAGMENT_TAG");
    }

    public void showOtpFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, ConfirmationCodeFragment.newInstance(bundle), "com.selnotor.lungpassport.CONFIRMATION_CODE_FRAGMENT_TAG", "com.selnotor.lungpassport.CONFIRMATION_CODE_FRAGMENT_TAG");
    }

    public void showSocialFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, SocialFragment.newInstance(bundle), "com.selnotor.lungpassport.SOCIAL_FRAGMENT_TAG", "com.selnotor.lungpassport.SOCIAL_FRAGMENT_TAG");
    }

    public void showPhoneFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, PhoneFragment.newInstance(bundle), "com.selnotor.lungpassport.PHONE_FRAGMENT_TAG", "com.selnotor.lungpassport.PHONE_FRAGMENT_TAG");
    }

    /**
     * Same fragment and tag as showPhoneFragment, but goes through replaceFragment instead of
     * replaceFragmentWithBack.
     */
    public void replacePhoneFragment(Bundle bundle) {
        replaceFragment(R.id.container, PhoneFragment.newInstance(bundle), "com.selnotor.lungpassport.PHONE_FRAGMENT_TAG", "com.selnotor.lungpassport.PHONE_FRAGMENT_TAG");
    }

    public void showAccountTypeFragment(Bundle bundle) {
        replaceFragmentWithBack(R.id.container, AcctypeFragment.newInstance(bundle), "com.selnotor.lungpassport.ACCTYPE_FRAGMENT_TAG", "com.selnotor.lungpassport.ACCTYPE_FRAGMENT_TAG");
    }

    public void showSignUpFragment() {
        replaceFragmentWithBack(R.id.container, SignUpFragment.newInstance(), "com.selnotor.lungpassport.SIGN_UP_FRAGMENT_TAG", "com.selnotor.lungpassport.SIGN_UP_FRAGMENT_TAG");
    }

    public void clearStack() {
        clearBackStack();
    }

    /**
     * The back key is consumed here and routed through exitByBackKey, so the default back handling
     * never runs for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back key.
            case android.R.id.home:
                exitByBackKey();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles back in this order. An open panel in the social fragment, then one in the phone
     * fragment, is closed together with the keyboard. Otherwise the top back stack entry is
     * popped, and with an empty stack a confirmation dialog is shown instead of leaving at once.
     * Unlike onNewIntent, these lookups don't check visibility.
     */
    protected void exitByBackKey() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag("com.selnotor.lungpassport.SOCIAL_FRAGMENT_TAG");
        if (f != null && f instanceof SocialFragment) {
            SocialFragment frag = (SocialFragment) f;
            if (frag.isPanelOpened()) {
                frag.closePanel();
                hideKeyboard();
                return;
            }
        }
        f = fm.findFragmentByTag("com.selnotor.lungpassport.PHONE_FRAGMENT_TAG");
        if (f != null && f instanceof PhoneFragment) {
            PhoneFragment frag = (PhoneFragment) f;
            if (frag.isPanelOpened()) {
                frag.closePanel();
                hideKeyboard();
                return;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            BaseDialog baseDialog = new BaseDialog();
            baseDialog.init(new View.OnClickListener() {
                public void onClick(View view) {
                    // finishAndRemoveTask, available from API 21, also drops the task from recent
                    // apps; older versions only finish.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                }
            }, null, true, getString(R.string.reg_exit_title), null, getString(R.string.reg_exit_n), getString(R.string.reg_exit_y));
            baseDialog.show(getSupportFragmentManager(), "back_exit");
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, pairing the onAttach done in onCreate.
        mPresenter.onDetach();
        super.onDestroy();
    }
}
