/*
 * Builds the sign-up screen. It picks a layout by screen size and API level, injects and attaches
 * the presenter, and wires up the terms and privacy links, the consent checkbox, the Google
 * sign-in button and the phone registration button. Both buttons share one click timestamp to
 * block rapid repeats, and neither proceeds until the checkbox has set privacyAccepted; otherwise
 * they show a confirmation dialog. A Google result arrives in onActivityResult and goes to the
 * presenter, which calls back into setCode and then openPasswordScreen or openSocialScreen. Those
 * callbacks write into this fragment's arguments Bundle before asking LoginActivity to switch
 * screens.
 */
package com.selnotor.lungpassport.ui.login.signup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.LoginActivity;

import javax.inject.Inject;

public class SignUpFragment extends BaseFragment implements SignUpMvpView {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.SIGN_UP_FRAGMENT_TAG";

    /**
     * Stays null until activityComponent.inject(this) runs in onCreateView, which goes through
     * SignUpFragment_MembersInjector; if the component is null, it is never set.
     */
    @Inject
    SignUpMvpPresenter<SignUpMvpView> mPresenter;

    /**
     * The bound views below are assigned by SignUpFragment_ViewBinding during ButterKnife.bind and
     * set back to null when the unbinder runs.
     */
    @BindView(R.id.google_sign_in)
    SignInButton mGoogleSignIn;
    @BindView(R.id.google_signin)
    Button mGoogleSignInView;
    @BindView(R.id.signup_phone_register)
    Button mPhoneRegister;
    @BindView(R.id.agreement)
    TextView mAgreement;
    @BindView(R.id.agreed)
    CheckBox documentsAgree;

    /**
     * Shared by both button listeners, so a tap on either blocks taps on both for 750 ms. It
     * starts at 0, so the first tap passes once the device has been up longer than 750 ms.
     */
    long mLastClickTime;
    /**
     * Passed to startActivityForResult in googleSignIn and matched in onActivityResult; results
     * with any other request code skip Google handling.
     */
    private static final int RC_SIGN_IN = 111;
    /**
     * Created in setUp and handed every activity result in onActivityResult, so setUp must run
     * before any result arrives.
     */
    private CallbackManager mCallbackManager;
    /**
     * Null until setUp builds it. It stays null if building throws IllegalStateException and is
     * reset to null in onDestroyView; googleSignIn does nothing while it is null.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Mirrors the consent checkbox and gates both the Google and phone buttons; a new fragment
     * starts with it false.
     */
    boolean privacyAccepted = false;


    /**
     * Attaches an empty Bundle so getArguments() is non-null for the later clear() and put calls
     * in the click handlers and view callbacks.
     */
    public static SignUpFragment newInstance() {
        Bundle args = new Bundle();
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Fills size with the default display's dimensions in pixels.
        display.getSize(size);
        int devicewidth = (int) size.x;
        int deviceheight = (int) size.y;
        View view;
        // Both size tests are strict and need API 23 (M) or later. Example: 720x1280 on API 23
        // gets the full layout, while 500x1000, 480x800, or any size below API 23 gets the small
        // one.
        if (devicewidth > 500 && deviceheight > 900 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view = inflater.inflate(R.layout.fragment_login_signup, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_login_signup_small, container, false);
        }

        ActivityComponent activityComponent = getActivityComponent();
        // Injection must come before mPresenter.onAttach because mPresenter is null until inject
        // runs, and the views are bound here before setUp reads them.
        if (activityComponent != null) {
            activityComponent.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }
        ((LoginActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((LoginActivity) requireActivity()).getSupportActionBar().hide();
        // Returning true consumes every touch that reaches the root, so unhandled touches are not
        // offered to views behind it in the container.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    @Override
    protected void setUp(View view) {

        // Built once and shared by both button listeners; it is shown whenever a button is pressed
        // before the checkbox is ticked.
        final BaseDialog confirmation = new BaseDialog();
        confirmation.init(null, null, false, getString(R.string.privacy_error_1), getString(R.string.privacy_error_2), null, getString(R.string.dialog_understand));

        String tos = getString(R.string.tos);
        String pp = getString(R.string.pp);
        // The two link labels are substituted into the agreement text, and the spans are then
        // placed by searching for each label.
        String agreementString = getString(R.string.agreement, tos, pp);
        SpannableString ss = new SpannableString(agreementString);
        // Opens tos_url in whatever app handles ACTION_VIEW. The draw override removes the
        // underline and applies the link colour.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                String url = getString(R.string.tos_url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.link));
            }
        };
        // Same as the first span, but opens pp_url.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                String url = getString(R.string.pp_url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.link));
            }
        };

        ss.setSpan(clickableSpan, agreementString.indexOf(tos), agreementString.indexOf(tos) + tos.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, agreementString.indexOf(pp), agreementString.indexOf(pp) + pp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(ss);
        // LinkMovementMethod is what lets the spans receive clicks; the transparent highlight
        // hides the tap flash on the link text.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.setHighlightColor(Color.TRANSPARENT);

        documentsAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The only place privacyAccepted changes.
                privacyAccepted = isChecked;
            }
        });

        //set up Google sign in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();

        try {
            // enableAutoManage ties the client to the activity's lifecycle. If the activity
            // already auto-manages a client with the same id, the build throws
            // IllegalStateException; that exception is caught here, the field stays null, and the
            // Google button then does nothing.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Connection failures are reported through the host's onError using
                            // the result's message.
                            BaseActivity baseActivity = (BaseActivity) getActivity();
                            baseActivity.onError(connectionResult.getErrorMessage());
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }

        //Listener for Google Sign in
        mGoogleSignInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disable multiple clicks
                if (SystemClock.elapsedRealtime() - mLastClickTime < 750L){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Connectivity is checked before consent, so an offline user sees no_connection
                // even when the box is unchecked.
                if (isNetworkConnected()) {
                    if (privacyAccepted){
                        // Clears the arguments so keys from an earlier attempt do not carry into
                        // the new flow.
                        getArguments().clear();
                        googleSignIn();
                    }
                    else {
                        confirmation.show(getFragmentManager(), "conf_pp_tos");
                    }
                } else {
                    showMessage(getString(R.string.no_connection));
                }
            }
        });

        mCallbackManager = CallbackManager.Factory.create();

        //Listener for phone registration
        mPhoneRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disable multiple clicks
                if (SystemClock.elapsedRealtime() - mLastClickTime < 750L){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Unlike the Google path, the phone path does not check connectivity.
                if (privacyAccepted){
                    Bundle args = getArguments();
                    // The cleared Bundle is this fragment's own arguments object and is passed on
                    // to showPhoneFragment.
                    args.clear();
                    ((LoginActivity) getActivity()).showPhoneFragment(args);
                }
                else {
                    confirmation.show(getFragmentManager(), "conf_pp_tos");
                }
            }
        });
    }

    //Receive the response for Google Sign In
    private void handleSignInResult(GoogleSignInResult result) {

        // Only a successful result reaches the presenter; a failed or cancelled sign-in is dropped
        // without a message.
        if (result.isSuccess()) {

            // The ID token, requested with default_web_client_id in setUp, is what the presenter
            // sends for server validation. A null photo URL is passed as null instead of being
            // converted to a string.
            mPresenter.onGoogleLoginClick(result.getSignInAccount().getIdToken(),
                    result.getSignInAccount().getGivenName(),
                    result.getSignInAccount().getFamilyName(),
                    result.getSignInAccount().getEmail(),
                    (result.getSignInAccount().getPhotoUrl() == null) ? null : result.getSignInAccount().getPhotoUrl().toString());
        }
    }

    //Receive the response for social network sign in
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the callback manager first; only RC_SIGN_IN is parsed as a Google
        // sign-in.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    //Start Google Sign In
    private void googleSignIn() {

        if (mGoogleApiClient != null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    //Open password fragment
    @Override
    public void openPasswordScreen(boolean isRegistered, String phone, String email, LoginActivity.PreviousStepForPassword prevStep) {
        // Writes into the fragment's own arguments, so CODE_KEY, stored earlier by setCode,
        // travels with the Bundle to the password screen.
        Bundle args = getArguments();
        args.putBoolean(LoginActivity.IS_REG_KEY, isRegistered);
        args.putString(LoginActivity.PHONE_KEY, phone);
        args.putString(LoginActivity.EMAIL_KEY, email);
        args.putSerializable(LoginActivity.PREV_STEP_FOR_PASS, prevStep);
        ((LoginActivity) getActivity()).showPasswordFragment(args);
    }

    //Open social network registration fragment
    @Override
    public void openSocialScreen(String firstName, String lastName, String email, String photoUrl) {
        // Same Bundle path as openPasswordScreen; email and photoUrl may be null.
        Bundle args = getArguments();
        args.putString(LoginActivity.FNAME_KEY, firstName);
        args.putString(LoginActivity.LNAME_KEY, lastName);
        args.putString(LoginActivity.EMAIL_KEY, email);
        args.putString(LoginActivity.PHOTO_KEY, photoUrl);
        ((LoginActivity) getActivity()).showSocialFragment(args);
    }

    @Override
    public void setCode(String authCode) {
        // The presenter calls this before openPasswordScreen or openSocialScreen, so the code is
        // already in the arguments when they hand them on.
        getArguments().putString(LoginActivity.CODE_KEY, authCode);
    }

    @Override
    public void onTokenValidated() {
        // Logs the event with an empty parameter Bundle.
        Bundle eventParams = new Bundle();
        ((BaseActivity) getActivity()).logAnalyticsEvent(eventParams, "account_social_token_confirmed");
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter, then stops auto-management so the activity can accept a new
        // auto-managed client when the view is rebuilt.
        mPresenter.onDetach();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(requireActivity());
            mGoogleApiClient = null;
        }
        super.onDestroyView();
    }

}
