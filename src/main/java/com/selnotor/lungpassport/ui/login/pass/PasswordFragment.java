/*
 * Runs the password step of the login wizard. onCreateView picks a full or small layout from the
 * screen size, injects the presenter, binds the views, attaches the presenter and shows an
 * untitled action bar; the host must be a LoginActivity that has a support action bar. setUp reads
 * the previous step from the arguments and gives the single action button one of three click
 * listeners: login, register, or reset-then-login. Each listener validates the password and checks
 * the network before it calls the presenter. The presenter answers through the PasswordMvpView
 * callbacks, which store the loaded user, log analytics events, or open the stats screen.
 */
package com.selnotor.lungpassport.ui.login.pass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.login.WizardAdapter;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.utils.ValidationUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.Locale;

import javax.inject.Inject;

public class PasswordFragment
        extends BaseFragment implements PasswordMvpView {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.PASSWORD_FRAGMENT_TAG";

    @Inject
    PasswordMvpPresenter<PasswordMvpView> mPresenter;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.signup_password_forgot)
    Button mForgotPass;

    @BindView(R.id.signup_password_register)
    Button mNext;

    @BindView(R.id.signup_password_label)
    TextView mLabel;

    @BindView(R.id.wizard)
    ViewPager2 mWizard;

    @BindView(R.id.indicator)
    DotsIndicator mDots;

    /**
     * Stays null until the presenter calls onUserLoaded, and is passed as it stands to register
     * and login.
     */
    User mUser;

    /**
     * All three listeners are built in setUp, but only the one chosen by the previous step is
     * attached to mNext.
     */
    View.OnClickListener loginNext;
    View.OnClickListener registerNext;
    View.OnClickListener updatePasswordAndLoginNext;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState
    ) {
        // Display size in pixels, read from the host window.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        View view;

        // Both bounds are strict and API 23 is also required, so a 480x800 or a 501x900 screen
        // gets the small layout, while 1080x1920 on API 23 gets the full one. Both layouts must
        // contain every bound id.
        if (width > 500 && height > 900 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view = inflater.inflate(R.layout.fragment_login_password, parent, false);
        else
            view = inflater.inflate(R.layout.fragment_login_password_small, parent, false);

        ActivityComponent component = getActivityComponent();

        // With no activity component, the presenter is not injected, the views are not bound and
        // nothing is attached, so those fields stay null.
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            // Attaching comes after binding, so any view callback the presenter makes finds bound
            // views.
            mPresenter.onAttach(this);
        }

        ((LoginActivity) requireActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((LoginActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LoginActivity) requireActivity()).getSupportActionBar().show();
        ((LoginActivity) requireActivity()).getSupportActionBar().setTitle("");

        return view;
    }

    @Override
    protected void setUp(View view) {

        // The arguments must be non-null and must hold a PreviousStepForPassword under
        // PREV_STEP_FOR_PASS, because the switch below dereferences it.
        final LoginActivity.PreviousStepForPassword type =
                (LoginActivity.PreviousStepForPassword)
                        this.getArguments().get(LoginActivity.PREV_STEP_FOR_PASS);

        // Used for new accounts. It sends the whole argument bundle, the typed password and mUser
        // to the presenter.
        registerNext = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // A null result means valid; otherwise the returned string is the message to show.
                String valid = ValidationUtils.isPasswordValid(mPassword);

                if (valid == null) {
                    // When offline, no request is made and only the no-connection message appears.
                    if (isNetworkConnected())
                        mPresenter.register(getArguments(), mPassword.getText().toString(), mUser);
                    else
                        showMessage(getString(R.string.no_connection));
                } else {
                    showMessage(valid);
                }
            }
        };

        // Same validation and network gate as registerNext, but it calls login for existing
        // accounts.
        loginNext = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                String valid = ValidationUtils.isPasswordValid(mPassword);

                if (valid == null) {
                    if (isNetworkConnected())
                        mPresenter.login(getArguments(), mPassword.getText().toString(), mUser);
                    else
                        showMessage(getString(R.string.no_connection));
                } else
                    showMessage(valid);
            }
        };

        // Used after a reset. Only the email from the arguments and the new password go to the
        // presenter; mUser is not used.
        updatePasswordAndLoginNext = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                String valid = ValidationUtils.isPasswordValid(mPassword);

                if (valid == null) {
                    if (isNetworkConnected())
                        mPresenter.updatePasswordAndLogin(
                                getArguments().getString(LoginActivity.EMAIL_KEY),
                                mPassword.getText().toString()
                        );
                    else
                        showMessage(getString(R.string.no_connection));
                } else
                    showMessage(valid);
            }
        };

        // The registered cases keep the forgot button and zero the button's bottom margin. The
        // unregistered and RESET cases hide the forgot button and give the button a 32 dp bottom
        // margin.
        switch (type) {
            case PHONE_REGISTERED:
                mLabel.setText(getString(R.string.welcome_back_pass));

                mNext.setOnClickListener(loginNext);
                mNext.setText(getString(R.string.signup_password_input_apply));

                // View.findViewById returns the view itself when its id matches, so these are
                // mNext's own params. The cast needs mNext's parent to be a LinearLayout in both
                // layouts.
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)
                        mNext.findViewById(R.id.signup_password_register).getLayoutParams();

                layout.setMargins(layout.leftMargin, layout.topMargin, layout.rightMargin, 0);

                // Params are set back so the changed margin takes effect in the next layout pass.
                mNext.setLayoutParams(layout);

                break;
            case PHONE_UNREGISTERED:
                mLabel.setText(getString(R.string.new_acc_pass));
                mForgotPass.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        mNext.findViewById(R.id.signup_password_register).getLayoutParams();

                // 32 dp is converted to pixels, which keeps the gap the same physical size across
                // screen densities.
                params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        ViewUtils.dpToPx(32.0F)
                );

                mNext.setLayoutParams(params);
                mNext.setOnClickListener(registerNext);
                mNext.setText(getString(R.string.signup_password_create_apply));
                break;
            // Configured exactly like PHONE_REGISTERED.
            case SOCIAL_REGISTERED:
                mLabel.setText(getString(R.string.welcome_back_pass));

                mNext.setOnClickListener(loginNext);
                mNext.setText(getString(R.string.signup_password_input_apply));


                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)
                        mNext.findViewById(R.id.signup_password_register).getLayoutParams();

                params2.setMargins(
                        params2.leftMargin,
                        params2.topMargin,
                        params2.rightMargin,
                        0
                );

                mNext.setLayoutParams(params2);

                break;
            case SOCIAL_UNREGISTERED:
                mLabel.setText(getString(R.string.new_acc_pass));
                mForgotPass.setVisibility(View.GONE);

                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)
                        mNext.findViewById(R.id.signup_password_register).getLayoutParams();

                params3.setMargins(
                        params3.leftMargin,
                        params3.topMargin,
                        params3.rightMargin,
                        ViewUtils.dpToPx(32.0F)
                );

                mNext.setLayoutParams(params3);
                mNext.setOnClickListener(registerNext);
                mNext.setText(getString(R.string.signup_password_create_apply));
                break;
            // Same look as the unregistered cases, but the button runs the reset-then-login
            // listener.
            case RESET:
                mLabel.setText(getString(R.string.new_acc_pass));
                mForgotPass.setVisibility(View.GONE);

                LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)
                        mNext.findViewById(R.id.signup_password_register).getLayoutParams();

                params4.setMargins(
                        params4.leftMargin,
                        params4.topMargin,
                        params4.rightMargin,
                        ViewUtils.dpToPx(32.0F)
                );

                mNext.setLayoutParams(params4);
                mNext.setOnClickListener(updatePasswordAndLoginNext);
                mNext.setText(getString(R.string.signup_password_create_apply));
                break;
        }

        // The button is only visible in the registered cases. Either value is null when its key is
        // absent from the arguments.
        mForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.sendEmail(
                        getArguments().getString(LoginActivity.EMAIL_KEY),
                        getArguments().getString(LoginActivity.PHONE_KEY)
                );
            }
        });

        mWizard.setAdapter(new WizardAdapter());

        // Runs on the main looper about 100 ms later. It jumps to page index 3 without animation
        // and only then links the dots, so the dots start on that page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWizard.setCurrentItem(3, false);
                mDots.setViewPager2(mWizard);
            }
        }, 100);
    }

    /**
     * Callers supply the bundle that setUp and the listeners read: the previous step, plus
     * EMAIL_KEY and PHONE_KEY where those are needed.
     */
    public static PasswordFragment newInstance(Bundle args) {
        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onLinkSent(String time) {
        // The time string is appended after a single space.
        showMessage(getString(R.string.reset_pass_link_sent) + " " + time);
    }

    @Override
    public void onUserLoaded(User user) {
        mUser = user;
    }

    @Override
    public void startMainScreen() {

        // Writes to the same private preferences file on every call.
        SharedPreferences.Editor e = getActivity().getSharedPreferences(
                "lungpass_pref",
                Context.MODE_PRIVATE
        ).edit();

        // Stores only the language code of the default locale, for example "en" for an English-US
        // locale.
        e.putString("PREF_KEY_LOCALE", Locale.getDefault().getLanguage());

        // commit writes synchronously, so the value is on disk before the activity finishes.
        e.commit();

        Intent intent = new Intent(getActivity(), StatsActivity.class);
        // Ends the Facebook and Google sign-in sessions once the login has succeeded.
        LoginManager.getInstance().logOut();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient client = GoogleSignIn.getClient(getActivity(), gso);
        client.signOut();
        // NEW_TASK together with CLEAR_TOP starts the stats screen while LoginActivity is finished
        // just before, which stops Back from returning to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public void onAccountRegistered() {
        // Each analytics callback logs an empty bundle; only the event name differs.
        Bundle bundle = new Bundle();
        ((BaseActivity) getActivity()).logAnalyticsEvent(bundle, "account_created");
    }

    @Override
    public void onAccountLoggedIn() {
        Bundle bundle = new Bundle();
        ((BaseActivity) getActivity()).logAnalyticsEvent(bundle, "account_logged_in");
    }

    @Override
    public void onPasswordReset() {
        Bundle bundle = new Bundle();
        ((BaseActivity) getActivity()).logAnalyticsEvent(bundle, "account_password_reset");
    }
}
