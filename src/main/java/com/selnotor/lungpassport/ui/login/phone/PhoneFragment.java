/*
 * Runs the phone-number step of login: the user picks a country from a sliding panel, types a
 * number, and the Next button hands the joined dial code and number to the presenter. The selected
 * region code lives in mCodeSelected. It is seeded from the fragment arguments or the SIM,
 * replaced when a country row is clicked, and copied into the arguments Bundle when the presenter
 * calls back to open the OTP or password screen. configureCodeView keeps the code field's prefix
 * and flag in step with that selection. Injection and view binding in onCreateView must come
 * before setUp, which reads every bound field.
 */
package com.selnotor.lungpassport.ui.login.phone;

import android.animation.ArgbEvaluator;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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
import com.selnotor.lungpassport.utils.ValidationUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import javax.inject.Inject;

import java.util.Locale;

public class PhoneFragment extends BaseFragment implements PhoneMvpView, CountriesAdapter.ItemClickListener {

    /**
     * Holds the full country list and applies search filtering. It is created in setUp, so
     * filterCountries and onItemClick need setUp to have run first.
     */
    CountriesAdapter mCountriesAdapter;
    /**
     * Region code of the current selection, read from the arguments, the SIM or a clicked row. It
     * can be empty when no source supplies one, and it is forwarded under CC_SELECTED on every
     * navigation.
     */
    String mCodeSelected;

    public final static String FRAGMENT_TAG = "com.selnotor.lungpassport.PHONE_FRAGMENT_TAG";

    /**
     * Set by the members injector in onCreateView; it stays null if no activity component is
     * available.
     */
    @Inject
    PhoneMvpPresenter<PhoneMvpView> mPresenter;

    @BindView(R.id.wizard)
    ViewPager2 mWizard;

    @BindView(R.id.indicator)
    DotsIndicator mDots;

    @BindView(R.id.signup_phone_register)
    Button mNext;

    @BindView(R.id.phone)
    EditText mPhone;

    @BindView(R.id.code)
    EditText mCode;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingPanel;

    @BindView(R.id.search)
    SearchView mSearchView;

    @BindView(R.id.countries)
    RecyclerView mCountries;

    /**
     * Wraps the given Bundle as arguments. setUp reads CC_SELECTED from it and the navigation
     * callbacks write into the same Bundle, so it must not be null.
     */
    public static PhoneFragment newInstance(Bundle bundle) {
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the dial prefix and flag for a region code. For code "de" the region is upper-cased to
     * "DE", libphonenumber returns 49, and the field reads "+49". A null code leaves the prefix
     * text unchanged and looks up the united_nations drawable instead of a country flag by name.
     */
    private void configureCodeView(String code) {
        int res;
        if (code != null) {
            mCode.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(code.toUpperCase(Locale.ROOT)));
            res = getResources().getIdentifier(Country.changeFlagCode(code).toLowerCase(), "drawable", getActivity().getPackageName());
        } else {
            res = getResources().getIdentifier("united_nations", "drawable", getActivity().getPackageName());
        }
        // Index 2 is the right-hand compound drawable (the arrow); it is kept so it survives each
        // redraw.
        Drawable arrow = mCode.getCompoundDrawables()[2];
        LayerDrawable flag = null;
        // getIdentifier returns 0 when no flag drawable exists
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && res != 0) {
            Drawable dr = AppCompatDrawableManager.get().getDrawable(getActivity(), res);
            // The flag drawable is set into the country_left layer list by layer id, then bounded
            // to a 20 dp square.
            flag = (LayerDrawable) ContextCompat.getDrawable(getActivity(),R.drawable.country_left);
            flag.setDrawableByLayerId(R.id.flag_draw,dr);
            flag.setBounds(0,0, ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
        }
        // Below API M, or when no flag drawable exists, flag is null, so the left drawable is
        // cleared while the arrow is reapplied.
        mCode.setCompoundDrawablesWithIntrinsicBounds(flag, null, arrow, null);
    }

    /**
     * Picks a layout by raw display size in pixels. A 1080x1920 screen on API 23+ gets the full
     * layout, while 480x800, or any size below API 23, gets the small one. Both dimensions must
     * exceed their limits.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        if (width > 500 && height > 900 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view = inflater.inflate(R.layout.fragment_login_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_login_phone_small, container, false);
        }
        // Injection, binding and presenter attach happen only when an activity component exists;
        // without one, the bound fields and mPresenter stay null.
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

    /**
     * Reads the starting region and turns the code field into a read-only country picker. It then
     * wires the country list and search, tints the toolbar as the panel slides, validates input on
     * Next, and starts the pager with its dots.
     */
    @Override
    protected void setUp(View view) {

        // getArguments must be non-null here. A missing or empty CC_SELECTED falls back to the
        // SIM's ISO country, which TelephonyManager reports as an empty string when unknown.
        String code = getArguments().getString(LoginActivity.CC_SELECTED);
        if (code == null || code.isEmpty()) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            code = tm.getSimCountryIso();
        }
        mCodeSelected = code;

        // Removing the key listener stops keyboard input, so the code can only change through the
        // country list.
        mCode.setKeyListener(null);

        configureCodeView(code);

        // Returning false leaves the touch unconsumed, so the EditText still handles it after the
        // panel is asked to expand.
        mCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openPanel();
                return false;
            }
        });

        mCountries.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Country.getAllCountries supplies the unfiltered list; filtering then happens inside the
        // adapter.
        mCountriesAdapter = new CountriesAdapter(getActivity(), Country.getAllCountries(getActivity()));
        mCountriesAdapter.setClickListener(this);
        mCountries.setAdapter(mCountriesAdapter);

        // The SearchView's inner text field and close button are found by their appcompat ids so
        // they can be restyled.
        EditText searchTextView = (EditText) mSearchView.findViewById(R.id.search_src_text);
        searchTextView.setHint(getResources().getString(R.string.search_hint));
        // The hint colour is given as an ARGB string, so its leading byte is the alpha.
        searchTextView.setHintTextColor(Color.parseColor("#3D000000"));
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        // Disabling the close button and removing its image hides the clear action.
        closeButton.setEnabled(false);
        closeButton.setImageDrawable(null);

        // Binds the SearchView to the activity's searchable configuration, taken from
        // SearchManager.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Submit and every text change both filter the list, so results follow each keystroke;
        // returning true marks the query as handled.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                mCountriesAdapter.filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                mCountriesAdapter.filter(s);
                return true;
            }
        });

        // As the panel moves, colours are blended by slide offset between white and the accent
        // colour, in opposite directions for the background and the navigation icon.
        mSlidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

                // The cast truncates toward zero, so any offset between -1 and 1 exclusive becomes
                // 0 and passes the modulo test. For example, 0.4 gives 0, and 1.0 passes the
                // second test.
                if ((int) slideOffset % 3 == 0 || slideOffset >= 1f) {
                    // At offset 0, colorWhite is white and colorPurple is the accent colour; at 1
                    // they swap; at 0.5 each channel lies halfway between the two.
                    int colorWhite = (int) new ArgbEvaluator().evaluate(slideOffset, ContextCompat.getColor(getActivity(), R.color.white), ContextCompat.getColor(getActivity(),R.color.accent));
                    int colorPurple = (int) new ArgbEvaluator().evaluate(slideOffset, ContextCompat.getColor(getActivity(), R.color.accent), ContextCompat.getColor(getActivity(),R.color.white));
                    // The toolbar may have no navigation icon, hence the null check before
                    // tinting.
                    Drawable drawable = ((LoginActivity)getActivity()).getToolbar().getNavigationIcon();
                    if (drawable != null) {
                        drawable.setColorFilter(colorPurple, PorterDuff.Mode.SRC_ATOP);
                    }
                    ((LoginActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.signup_country_code));
                    ((LoginActivity) getActivity()).getToolbar().setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                    // The activity root and the panel get the same blended colour, so they fade
                    // together.
                    getActivity().findViewById(R.id.main_root_layout).setBackgroundColor(colorWhite);
                    mSlidingPanel.setBackgroundColor(colorWhite);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                }
            }
        });

        // Next hides the keyboard and checks connectivity before building or validating anything.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                if (isNetworkConnected()) {

                    // Joins the shown prefix and the trimmed number: "+49" and "1511234567" give
                    // "+491511234567". That joined string is what ValidationUtils.PHONE is matched
                    // against and what the presenter receives.
                    String phone = mCode.getText().toString().trim() + mPhone.getText().toString().trim();

                    if (mPhone.getText().toString() != null && !mPhone.getText().toString().isEmpty() && ValidationUtils.PHONE.matcher(phone).matches()) {

                        mPresenter.onPhoneLoginClick(phone);

                    } else {
                        BaseDialog dialog = new BaseDialog();
                        // The dialog text depends on the cause: empty input gets empty_phone, and
                        // anything failing the pattern gets invalid_phone.
                        dialog.init(null, null, false, mPhone.getText().toString().isEmpty() ? getString(R.string.empty_phone) : getString(R.string.invalid_phone), null, null, getString(R.string.dialog_understand));
                        dialog.show(getActivity().getSupportFragmentManager(), "phone_err");
                    }
                } else {
                    // Without a connection no request is made; only a message is shown.
                    showMessage(getString(R.string.no_connection));
                }
            }
        });

        mWizard.setAdapter(new WizardAdapter());

        // Selecting the first page and attaching the dots are posted with a 100 ms delay on a
        // Handler for the current thread's looper, so they run after setUp has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWizard.setCurrentItem(0, false);
                mDots.setViewPager2(mWizard);
            }
        }, 100);
    }

    /**
     * Detaches the presenter before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Writes the phone and selected region into the fragment's own arguments Bundle, then asks the
     * host, which must be a LoginActivity, to show the OTP step with it.
     */
    @Override
    public void openOtpScreen(String phone) {
        Bundle arg = getArguments();
        arg.putString(LoginActivity.PHONE_KEY, phone);
        arg.putString(LoginActivity.CC_SELECTED, mCodeSelected);
        ((LoginActivity) getActivity()).showOtpFragment(arg);
    }

    /**
     * Passes the registration flag, phone, email, previous-step enum and selected region through
     * the same arguments Bundle to the password step. Email may be null, as the presenter sends
     * it.
     */
    @Override
    public void openPasswordScreen(boolean isReg, String phone, String email, LoginActivity.PreviousStepForPassword step) {
        Bundle arg = getArguments();
        arg.putBoolean(LoginActivity.IS_REG_KEY, isReg);
        arg.putString(LoginActivity.PHONE_KEY, phone);
        arg.putString(LoginActivity.EMAIL_KEY, email);
        arg.putSerializable(LoginActivity.PREV_STEP_FOR_PASS, step);
        arg.putString(LoginActivity.CC_SELECTED, mCodeSelected);
        ((LoginActivity) getActivity()).showPasswordFragment(arg);
    }

    /**
     * The position comes from the adapter, so getItem resolves it against the adapter's current
     * list. The new code redraws the prefix and flag, then the panel closes.
     */
    @Override
    public void onItemClick(View view, int position) {
        mCodeSelected = mCountriesAdapter.getItem(position).getCode();
        configureCodeView(mCodeSelected);
        closePanel();
    }

    /**
     * Only EXPANDED counts as open; every other panel state reports false.
     */
    public boolean isPanelOpened() {
        return mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    /**
     * Requests a collapse, then checks again 200 ms later and collapses once more if the panel is
     * in any other state by then.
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
     * Forwards an outside query to the adapter; setUp must have created the adapter first.
     */
    public void filterCountries(String query) {
        mCountriesAdapter.filter(query);
    }
}
