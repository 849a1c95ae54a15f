/*
 * Login step where the user enters the confirmation code for the phone number passed in the
 * arguments under LoginActivity.PHONE_KEY. onCreateView injects the presenter, binds the views and
 * attaches the presenter, then shows the host's action bar with an up button and an empty title.
 * setUp wires the buttons afterwards, and confirm and resend reach the presenter only while a
 * network is available. When the presenter calls openEmailScreen, the code is added to the same
 * arguments and handed to LoginActivity. The presenter is detached in onDestroyView.
 */
package com.selnotor.lungpassport.ui.login.conf;

import android.os.Bundle;
import android.os.Handler;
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
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.login.WizardAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import javax.inject.Inject;

public class ConfirmationCodeFragment extends BaseFragment implements ConfirmationCodeMvpView {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.CONFIRMATION_CODE_FRAGMENT_TAG";

    @Inject
    ConfirmationCodePresenter<ConfirmationCodeMvpView> mPresenter;

    @BindView(R.id.code)
    EditText mCode;

    @BindView(R.id.signup_code_register)
    Button mNext;

    @BindView(R.id.signup_code_resend)
    Button mResend;

    @BindView(R.id.wizard)
    ViewPager2 mWizard;

    @BindView(R.id.indicator)
    DotsIndicator mDots;

    /**
     * The Bundle should hold PHONE_KEY, because setUp reads it from these arguments.
     */
    public static ConfirmationCodeFragment newInstance(Bundle bundle) {
        ConfirmationCodeFragment fragment = new ConfirmationCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_code, container, false);
        ActivityComponent component = getActivityComponent();
        // Without a BaseActivity host, injection, binding and attach are all skipped, which leaves
        // mPresenter and the views null.
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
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
        // Requires non-null arguments. The phone is read once and captured by both listeners.
        final String phone = getArguments().getString(LoginActivity.PHONE_KEY);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, so it does not cover the toast or the loading
                // dialog.
                hideKeyboard();
                if (isNetworkConnected()) {
                    // Surrounding spaces are trimmed, so " 1234 " is sent as "1234".
                    mPresenter.onConfirmClick(phone, mCode.getText().toString().trim());
                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });
        mResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm, resend leaves the keyboard open.
                if (isNetworkConnected()) {
                    mPresenter.onResendClick(phone);
                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });

        mWizard.setAdapter(new WizardAdapter());
        // The no-argument Handler posts to the calling thread's looper, here the main thread.
        // After 100 ms it jumps to page index 1 without animation and only then attaches the dots,
        // so the indicator starts on that page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWizard.setCurrentItem(1, false);
                mDots.setViewPager2(mWizard);
            }
        }, 100);
    }

    @Override
    public void openEmailScreen(String code) {
        // Adds the code to the existing arguments in place, so the next screen receives both the
        // phone and the code.
        getArguments().putString(LoginActivity.CODE_KEY, code);
        ((LoginActivity) getActivity()).showEmailFragment(getArguments());
    }

    @Override
    public void onDestroyView() {
        // Detaching here clears the presenter's subscriptions, so late results never reach the
        // destroyed views.
        mPresenter.onDetach();
        super.onDestroyView();
    }
}
