/*
 * Drives the sign-up step where the user enters a phone number and an email address. It fills the
 * dialing-code field from the SIM's country and offers a sliding panel with a searchable country
 * list to change that code. On the next button it validates the input before handing phone and
 * email to the injected presenter. The presenter answers through the SocialMvpView callbacks,
 * either showing a dialog for an already registered phone or routing onward with this fragment's
 * own arguments bundle. onCreateView injects the presenter, binds the views and attaches the
 * presenter, and onDestroyView detaches it. The hosting activity is cast to LoginActivity
 * throughout, so it must be one.
 */
package com.selnotor.lungpassport.ui.login.social;

import android.animation.ArgbEvaluator;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.CountriesAdapter;
import com.selnotor.lungpassport.ui.login.Country;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.login.WizardAdapter;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.selnotor.lungpassport.utils.ValidationUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import javax.inject.Inject;

/**
 * Acts as its own country-list click listener, so a tapped country updates the code field.
 */
public class SocialFragment extends BaseFragment implements SocialMvpView, CountriesAdapter.ItemClickListener {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.SOCIAL_FRAGMENT_TAG";

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.phone)
    EditText mPhone;

    @BindView(R.id.code)
    EditText mCode;

    @BindView(R.id.signup_social_register)
    Button mNext;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingPanel;

    @BindView(R.id.search)
    SearchView mSearchView;

    @BindView(R.id.countries)
    RecyclerView mCountries;

    @BindView(R.id.wizard)
    ViewPager2 mWizard;

    @BindView(R.id.indicator)
    DotsIndicator mDots;

    /**
     * Set by injection in onCreateView, and only when an activity component is available there.
     */
    @Inject
    SocialMvpPresenter<SocialMvpView> mPresenter;

    /**
     * Created in setUp, filtered by the search view and read by onItemClick for the tapped
     * country.
     */
    CountriesAdapter mCountriesAdapter;

    @Override
    protected void setUp(View view) {

        // Used below for the prefilled email, so the fragment needs an arguments bundle, which
        // newInstance supplies.
        Bundle bundle = getArguments();

        // The SIM's ISO country code, such as "gb", seeds the dialing-code field.
        final String networkCode = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

        // Removing the key listener stops typing into the code field, so the code can only change
        // through the country panel that a touch opens.
        mCode.setKeyListener(null);
        configureCodeView(networkCode);

        mCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                openPanel();
                // Returning false leaves the touch to the field's normal handling after the panel
                // opens.
                return false;
            }
        });

        // set a LinearLayoutManager with default vertical orientation
        mCountries.setLayoutManager(new LinearLayoutManager(getActivity()));

        // set the adapter
        mCountriesAdapter = new CountriesAdapter(getActivity(), Country.getAllCountries(getActivity()));
        mCountriesAdapter.setClickListener(this);
        mCountries.setAdapter(mCountriesAdapter);

        // SearchView customization
        EditText searchTextView = mSearchView.findViewById(R.id.search_src_text);
        searchTextView.setHint(getResources().getString(R.string.search_hint));
        searchTextView.setHintTextColor(Color.parseColor("#3D000000"));
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        ImageView closeButtonImage = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        // Disabling the close button and blanking its image hides the search view's clear control.
        closeButtonImage.setEnabled(false);
        closeButtonImage.setImageDrawable(null);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit and text change apply the same adapter filter, so the list narrows on
                // each keystroke.
                mCountriesAdapter.filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterCountries(s);
                return true;
            }
        });

        mSlidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The int cast truncates the offset: any offset from 0 up to just under 1 gives 0
                // and passes, and exactly 1 passes by the second test, so across that range the
                // colors update on each slide callback.
                if ((int)slideOffset % 3 == 0 || slideOffset == 1.0f) {

                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    int colorFroms = ContextCompat.getColor(getActivity(), R.color.white);
                    int colorTo = ContextCompat.getColor(getActivity(), R.color.accent);
                    // Blends white toward the accent color as the panel opens: offset 0 gives
                    // white and offset 1 gives the accent color.
                    int evaluateFrom = (int) evaluator.evaluate(slideOffset, colorFroms, colorTo);

                    int colorFromu = ContextCompat.getColor(getActivity(), R.color.accent);
                    int colorUTo = ContextCompat.getColor(getActivity(), R.color.white);
                    // The reverse blend runs from the accent color at offset 0 to white at 1 and
                    // tints the up arrow, so the arrow stays visible against the changing
                    // background.
                    int evaluateUto = (int) evaluator.evaluate(slideOffset, colorFromu, colorUTo);

                    Drawable upArrow = ((LoginActivity)getActivity()).getToolbar().getNavigationIcon();
                    if (upArrow != null) {
                        upArrow.setColorFilter(evaluateUto, PorterDuff.Mode.SRC_ATOP);
                    }

                    ((LoginActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.signup_country_code));
                    ((LoginActivity)getActivity()).getToolbar().setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    // The activity root and the panel take the same blended color, so the whole
                    // screen shifts together.
                    getActivity().findViewById(R.id.main_root_layout).setBackgroundColor(evaluateFrom);
                    mSlidingPanel.setBackgroundColor(evaluateFrom);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // Prefills the email that the caller passed in the arguments under
        // LoginActivity.EMAIL_KEY.
        mEmail.setText(bundle.getString(LoginActivity.EMAIL_KEY));

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();

                // Validation and the request run only with a connection; otherwise a message is
                // shown and nothing is sent.
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    // The full number is the dialing code plus the typed digits, e.g. "+44" and
                    // "1234567" give "+441234567", and that string is what the pattern checks and
                    // the presenter receives.
                    String phone = mCode.getText().toString().trim() + mPhone.getText().toString().trim();

                    if ((mPhone.getText().toString() == null) || (mPhone.getText().toString().isEmpty()) || !(ValidationUtils.PHONE.matcher(phone).matches())) {

                        BaseDialog dialog = new BaseDialog();

                        // The dialog text tells an empty field apart from one that fails the
                        // pattern.
                        dialog.init(null, null, false, mPhone.getText().toString().isEmpty() ? getString(R.string.empty_phone) : getString(R.string.invalid_phone), null, null, getString(R.string.dialog_understand));
                        dialog.show(getActivity().getSupportFragmentManager(), "phone_err");
                        return;
                    }

                    String email = mEmail.getText().toString();

                    // The email is checked only after the phone passes, so at most one error
                    // dialog appears per click.
                    if ((email == null) || (email.isEmpty()) || !(ValidationUtils.EMAIL.matcher(email).matches())) {

                        BaseDialog dialog = new BaseDialog();

                        dialog.init(null, null, false, email.isEmpty() ? getString(R.string.empty_email) : getString(R.string.invalid_email), null, null, getString(R.string.dialog_understand));
                        dialog.show(getActivity().getSupportFragmentManager(), "email_err");
                        return;
                    }

                    mPresenter.onNextClick(phone, email);

                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });

        mWizard.setAdapter(new WizardAdapter());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Selecting the first page and attaching the dots indicator are posted to run 100
                // ms later instead of at once.
                mWizard.setCurrentItem(0, false);
                mDots.setViewPager2(mWizard);
            }
        }, 100);
    }

    /**
     * Shows the dialing code and flag for a two-letter region code. A non-null code sets the text
     * to "+" plus the libphonenumber calling code, so "gb" becomes "+44", and looks up a drawable
     * named by Country.changeFlagCode, lowercased. A null code leaves the text as it is and looks
     * up the united_nations drawable.
     */
    private void configureCodeView(String networkCode) {

        int codeId = 0;
        LayerDrawable ld = null;

        if (networkCode != null) {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            mCode.setText("+" + util.getCountryCodeForRegion(networkCode.toUpperCase()));

            codeId = getResources().getIdentifier(Country.changeFlagCode(networkCode).toLowerCase(), "drawable", getActivity().getPackageName());

        } else {
            codeId = getResources().getIdentifier("united_nations", "drawable", getActivity().getPackageName());
        }

        // Index 2 is the right-hand compound drawable; keeping it means replacing the left one
        // does not drop it.
        Drawable right = mCode.getCompoundDrawables()[2];

        // The flag layer is built only on API 23 and up and only when a drawable was found.
        // getIdentifier returns 0 for an unknown name, and then the left drawable is set to null.
        if (Build.VERSION.SDK_INT >= 23 && codeId != 0) {
            Drawable d = AppCompatDrawableManager.get().getDrawable(getActivity(), codeId);

            ld = (LayerDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.country_left);
            // The flag replaces the flag_draw layer of the country_left layer list, which is sized
            // to 20 dp square.
            ld.setDrawableByLayerId(R.id.flag_draw, d);
            ld.setBounds(0, 0, ViewUtils.dpToPx(20.0F), ViewUtils.dpToPx(20.0F));
        }

        mCode.setCompoundDrawablesWithIntrinsicBounds(ld, null, right, null);
    }

    /**
     * Applies the tapped country's code to the code field, then collapses the panel.
     */
    @Override
    public void onItemClick(View view, int position) {
        configureCodeView(mCountriesAdapter.getItem(position).getCode());

        closePanel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The screen size in pixels picks the layout: e.g. 1080 by 1920 on API 23 or later gets
        // the full layout, while a width of 480 or an older API gets the small one.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        View view = null;

        if ((width > 500) && (height > 900) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view = inflater.inflate(R.layout.fragment_login_social, container, false);

        } else {
            view = inflater.inflate(R.layout.fragment_login_social_small, container, false);
        }

        ActivityComponent component = getActivityComponent();

        // Injection, view binding and attaching the presenter all happen only when an activity
        // component exists.
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }

        ((LoginActivity) (requireActivity())).getSupportActionBar().setHomeButtonEnabled(true);
        ((LoginActivity) (requireActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LoginActivity) (requireActivity())).getSupportActionBar().show();
        ((LoginActivity) (requireActivity())).getSupportActionBar().setTitle("");

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the base class tears down the view, pairing with onAttach
        // in onCreateView.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * The bundle should carry LoginActivity.EMAIL_KEY for setUp; openPasswordScreen later extends
     * the same bundle and forwards it.
     */
    public static SocialFragment newInstance(Bundle bundle) {
        SocialFragment fragment = new SocialFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openPasswordScreen(boolean isReg, String phone, String email, LoginActivity.PreviousStepForPassword previousStep) {

        // The fragment's own arguments bundle is updated in place and passed on, so keys set on
        // entry, such as the email, carry forward.
        Bundle bundle = getArguments();

        bundle.putBoolean(LoginActivity.IS_REG_KEY, isReg);
        bundle.putString(LoginActivity.PHONE_KEY, phone);
        bundle.putString(LoginActivity.EMAIL_KEY, email);
        bundle.putSerializable(LoginActivity.PREV_STEP_FOR_PASS, previousStep);

        // SOCIAL_UNREGISTERED, the step the presenter sends for an unregistered phone, leads to
        // account-type selection; any other step goes to the password screen.
        if (previousStep == LoginActivity.PreviousStepForPassword.SOCIAL_UNREGISTERED) {
            ((LoginActivity) getActivity()).showAccountTypeFragment(bundle);
        } else {
            ((LoginActivity) getActivity()).showPasswordFragment(bundle);
        }
    }

    @Override
    public void showAlreadyRegisteredInfo() {
        BaseDialog dialog = new BaseDialog();

        // The supplied listener opens a chooser for a mailto message prefilled with the help
        // address, subject and text.
        dialog.init(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.help_mail)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.help_text_auth));
                startActivity(Intent.createChooser(intent, getString(R.string.help_title)));
            }
        }, true, getString(R.string.signup_phone_already_registered_title), getString(R.string.signup_phone_already_registered_message), getString(R.string.dialog_support), getString(R.string.dialog_understand));
        dialog.show(getActivity().getSupportFragmentManager(), "already_registered");
    }

    /**
     * Only the expanded state counts as open; every other panel state reports false.
     */
    public boolean isPanelOpened() {
        return (mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Collapses the panel, then after 200 ms collapses it again if it has not reached the
     * collapsed state.
     */
    public void closePanel() {
        mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSlidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }, 200);
    }

    public void openPanel() {
        mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Called by the search view's text-change listener; submitting a query makes the same adapter
     * filter call.
     */
    public void filterCountries(String name) {
        mCountriesAdapter.filter(name);
    }

}
