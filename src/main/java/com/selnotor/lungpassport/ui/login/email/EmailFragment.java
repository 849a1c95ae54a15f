/*
 * Collects an email address during sign-up, checks it locally, then asks the presenter whether it
 * is already registered. onCreateView picks a layout by screen size, injects the presenter, binds
 * the views and attaches itself to the presenter. setUp wires the button and the wizard pager. The
 * presenter answers through openNameScreen or emailAlreadyTaken, and the open methods write the
 * email into the fragment's own arguments bundle before handing that bundle to LoginActivity.
 */
package com.selnotor.lungpassport.ui.login.email;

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

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.login.WizardAdapter;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.selnotor.lungpassport.utils.ValidationUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import javax.inject.Inject;

public class EmailFragment extends BaseFragment implements
        EmailMvpView {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.EMAIL_FRAGMENT_TAG";

    /**
     * Package-visible so the injector in this package can assign it; it stays null when no
     * activity component is available in onCreateView.
     */
    @Inject
    EmailMvpPresenter<EmailMvpView> mPresenter;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.signup_email_register)
    Button mNext;

    @BindView(R.id.wizard)
    ViewPager2 mWizard;

    @BindView(R.id.indicator)
    DotsIndicator mDots;

    public EmailFragment() {}

    /**
     * The bundle becomes the arguments that openNameScreen and openPasswordScreen later write
     * into, so it must not be null.
     */
    public static EmailFragment newInstance(Bundle bundle) {
        EmailFragment fragment = new EmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstance) {

        View view;

        // Size is in pixels. The large layout needs width over 500, height over 900 and API 23 or
        // higher. A 1080 by 1920 screen on API 28 gets it, while 480 by 800, or any size on API
        // 22, gets the small one.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        if (width > 500 && height > 900 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view = inflater.inflate(R.layout.fragment_login_email, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_login_email_small, container, false);
        }

        ActivityComponent component = getActivityComponent();
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }

        ((LoginActivity)requireActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((LoginActivity)requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LoginActivity)requireActivity()).getSupportActionBar().show();
        ((LoginActivity)requireActivity()).getSupportActionBar().setTitle("");

        return view;
    }


    @Override
    public void onDestroyView() {
        // Detaches the presenter while the view still exists, before super tears it down.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void openNameScreen(String email) {
        // Writes into the existing arguments bundle, so the next screen gets the email together
        // with whatever the caller originally put there.
        getArguments().putString(LoginActivity.EMAIL_KEY, email);
        getArguments().putSerializable(LoginActivity.PREV_STEP_FOR_PASS, LoginActivity.PreviousStepForPassword.PHONE_UNREGISTERED);
        ((LoginActivity)getActivity()).showAccountTypeFragment(getArguments());
    }

    @Override
    public void openPasswordScreen(String email) {
        getArguments().putString(LoginActivity.EMAIL_KEY, email);
        getArguments().putSerializable(LoginActivity.PREV_STEP_FOR_PASS, LoginActivity.PreviousStepForPassword.PHONE_UNREGISTERED);
        ((LoginActivity)getActivity()).showPasswordFragment(getArguments());
    }

    @Override
    public void emailAlreadyTaken() {
        onError(R.string.email_taken);
    }

    @Override
    protected void setUp(View view) {

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The network check runs first, so with no connection the text is not validated at
                // all and only the no_connection message appears.
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    String email = mEmail.getText().toString();
                    // An empty text gets the empty_email message, and a non-empty text that fails
                    // the EMAIL pattern gets invalid_email. Either way the dialog is shown and no
                    // request is sent.
                    if (email == null || email.isEmpty() || !ValidationUtils.EMAIL.matcher(email).matches()) {
                        // Create an instance of the dialog fragment and show it
                        BaseDialog dialog = new BaseDialog();
                        dialog.init(null, null, false,
                                email.isEmpty() ? getString(R.string.empty_email) : getString(R.string.invalid_email),
                                null, null, getString(R.string.dialog_understand));
                        dialog.show(getActivity().getSupportFragmentManager(), "email_err");
                        return;
                    }
                    mPresenter.isEmailRegistered(mEmail.getText().toString());
                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });

        mWizard.setAdapter(new WizardAdapter());

        // switch to correct page in the wizard and configure the dots
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about 100 ms later on the creating thread's looper. It jumps to page index
                // 2 without animation and only then attaches the dots, so the indicator is tied to
                // a pager already showing that page.
                mWizard.setCurrentItem(2, false);
                mDots.setViewPager2(mWizard);
            }
        }, 100);
    }
}
