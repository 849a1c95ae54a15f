/*
 * Shows the user's profiles in a searchable list inside StatsActivity and reacts to what the
 * presenter reports. The presenter is attached in onCreateView and detached in onDestroyView. It
 * is asked for profiles on resume and after updateState, and it answers through onProfilesLoaded
 * and configureDoctor. onProfilesLoaded builds or refreshes the adapter and wires the search box
 * to its filter. configureDoctor, which needs that adapter, switches between doctor and patient
 * layouts or moves on to auscultation or the journal. Tapping a row sends the chosen profile id
 * with all of the user's profiles to the presenter, and the toolbar is titled with the user's name
 * or e-mail.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileListFragment extends BaseFragment implements ProfileListFragmentMvpView, ProfileListAdapter.ItemClickListener {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.PROFILE_LIST_FRAGMENT_TAG";

    /**
     * Stores the given bundle as the fragment's arguments, which Android keeps across fragment
     * recreation.
     */
    public static ProfileListFragment newInstance(Bundle args) {
        ProfileListFragment fragment = new ProfileListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    ProfileListMvpPresenter<ProfileListFragmentMvpView> mPresenter;

    @BindView(R.id.profiles)
    RecyclerView mProfilesView;

    @BindView(R.id.search)
    SearchView mSearchView;

    @BindView(R.id.add_profile)
    FloatingActionButton mAddButton;

    /**
     * Created by onProfilesLoaded and null until the first load; configureDoctor relies on it
     * existing.
     */
    ProfileListAdapter mProfilesAdapter;
    /**
     * This fragment's own copy of the last loaded list, which the adapter filters in place.
     */
    List<Profile> mProfiles;
    /**
     * Set by updateState; used for the toolbar title and passed to the presenter on row taps.
     */
    User mUser;
    /**
     * Last search text, re-applied after each reload so the visible rows keep matching the search
     * box.
     */
    String mQuery = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityComponent component = getActivityComponent();
        View view = inflater.inflate(R.layout.fragment_profile_list, container, false);

        // Injection, view binding and presenter attach happen only when an activity component is
        // available.
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the onAttach call made in onCreateView.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        // The add button opens AddProfileActivity in add mode and waits for a result under
        // StatsActivity.ADD_PROFILES_RESULT_CODE.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddProfileActivity.class);
                intent.putExtra("add_profile_key", true);
                startActivityForResult(intent, StatsActivity.ADD_PROFILES_RESULT_CODE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= 21) {
            // Update the status bar's background color
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.accent));
        }

        // Profiles are requested at once and again 1000 ms later on the main thread. Both answers
        // arrive through onProfilesLoaded, which keeps the existing adapter and reapplies the
        // search.
        mPresenter.loadProfiles(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadProfiles(false);
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings opens the account screen; the home item acts as back.
        if (id == R.id.settings) {
            startActivity(AccountActivity.getStartIntent(getActivity()));
            return true;
        } else if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the toolbar is set up again, posted to the root layout
        // so it runs on a later pass of the UI thread.
        if (!hidden && getView() != null) {
            View view = getView().findViewById(R.id.main_profiles_root_layout);
            view.post(new Runnable() {
                @Override
                public void run() {
                    setupToolbar();
                }
            });
        }
    }

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Update the status bar's background color
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.accent));
        }

        // Assumes the host is StatsActivity and that its layout holds toolbar_profiles. The
        // toolbar becomes the action bar with no up button, an accent background and a white
        // title.
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar_profiles);
        ((StatsActivity)getActivity()).setSupportActionBar(toolbar);
        ((StatsActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((StatsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((StatsActivity) getActivity()).getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.accent)));
        toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        // The title TextView is taken as the toolbar's first child after layout. The listener
        // removes itself only after finding a TextView, so it keeps checking on later layouts
        // until then.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = toolbar.getChildAt(0);
                if (view != null && view instanceof TextView) {
                    TextView txtTitle = (TextView) view;
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");
                    txtTitle.setTypeface(font);

                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The title falls back to the e-mail when either name is null or empty, e.g. a first name
        // with no last name still shows the e-mail. No title is set until updateState supplies a
        // user.
        if (mUser != null) {
            if (mUser.getFirstName() == null || mUser.getFirstName().isEmpty() || mUser.getLastName() == null || mUser.getLastName().isEmpty()) {
                ((StatsActivity) getActivity()).getSupportActionBar().setTitle(mUser.getEmail());
            } else {
                ((StatsActivity) getActivity()).getSupportActionBar().setTitle(capitalize(mUser.getFirstName()) + " " + capitalize(mUser.getLastName()));
            }
        }
    }

    /**
     * The host hands the user over here; this must happen before any row tap, because onItemClick
     * reads mUser.
     */
    public void updateState(User user) {
        mUser = user;
        mPresenter.loadProfiles(false);
        setupToolbar();
    }

    /**
     * Upper-cases only the first character; null and empty strings pass through.
     */
    private String capitalize(String str) {
        return str == null || str.isEmpty() ? str : str.substring(0,1).toUpperCase() + str.substring(1);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The loading indicator is hidden again in onProfilesLoaded. The position comes from the
        // possibly filtered adapter list, so getItem returns the tapped profile even while a
        // search is active.
        showLoading();
        // Passes all of the user's profiles, not the search-filtered list, so only one stays active.
        mPresenter.updateAndLoadProfiles(mProfilesAdapter.getItem(position).getProfileId(), mUser.getProfiles(), mUser);
        ((BaseActivity) getActivity()).logAnalyticsEvent(new Bundle(), "profile_selected");
    }

    /**
     * Passes the step, scheme, point and measurement type as intent extras under these keys.
     */
    private void startAuscultationActivity(AuscultationScheme scheme, int step, int point, StatsActivity.MeasurementType type) {
        Intent intent = new Intent(getActivity(), AuscultationActivity.class);
        intent.putExtra("MEASUREMENT_STEP", step);
        intent.putExtra("ausc_case", scheme);
        intent.putExtra("current_point", point);
        intent.putExtra("MEASUREMENT_TYPE", type);
        startActivity(intent);
    }

    @Override
    public void onProfilesLoaded(List<Profile> profiles) {
        hideLoading();

        // setup searchview
        EditText searchEditText = mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setHint(getResources().getString(R.string.search_hint_1));
        searchEditText.setHintTextColor(Color.parseColor("#3D000000"));
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // The clear button is disabled and blanked, so the search text can only be cleared by
        // editing it.
        ImageView searchCloseButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        searchCloseButton.setEnabled(false);
        searchCloseButton.setImageDrawable(null);

        // Links the search view to the hosting activity's searchable configuration, obtained from
        // the SearchManager.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Both submit and every text change store the query and filter at once, so the list
        // follows typing.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mQuery = query;
                mProfilesAdapter.filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mQuery = newText;
                mProfilesAdapter.filter(newText);
                return true;
            }
        });

        // Copies the presenter's list because the adapter clears and refills the list it holds;
        // filtering therefore never alters the presenter's profiles.
        mProfiles = new ArrayList<>(profiles);

        // A new adapter is made on the first load or when the RecyclerView holds a different
        // adapter, e.g. after the view was recreated. Otherwise the data is swapped and the
        // current query reapplied, and an empty query restores all rows.
        if (mProfilesAdapter == null || mProfilesView.getAdapter() != mProfilesAdapter) {
            mProfilesView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mProfilesAdapter = new ProfileListAdapter(getActivity(), mProfiles);
            mProfilesAdapter.setClickListener(this);
            mProfilesView.setAdapter(mProfilesAdapter);
        } else {
            mProfilesAdapter.updateData(mProfiles);
            mProfilesAdapter.notifyDataSetChanged();
            mProfilesAdapter.filter(mQuery);
        }
    }

    @Override
    public void configureDoctor(User user, boolean start) {
        // When start is false, only the layout is adjusted; when start is true, this screen is
        // left for auscultation or the journal.
        if (!start) {
            if (user.isDoctor()) {
                mSearchView.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.search_div).setVisibility(View.VISIBLE);
                mProfilesAdapter.configureDoctors();
                // The item count covers only the filtered rows, so an active search with no
                // matches also shows the no-patients message.
                if (mProfilesAdapter.getItemCount() > 0) {
                    getActivity().findViewById(R.id.no_patients).setVisibility(View.GONE);
                    mSearchView.setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.search_div).setVisibility(View.VISIBLE);
                } else {
                    getActivity().findViewById(R.id.no_patients).setVisibility(View.VISIBLE);
                    mSearchView.setVisibility(View.INVISIBLE);
                    getActivity().findViewById(R.id.search_div).setVisibility(View.INVISIBLE);
                }
            } else {
                // Patients never see the search box or the no-patients message.
                getActivity().findViewById(R.id.no_patients).setVisibility(View.GONE);
                mSearchView.setVisibility(View.GONE);
                getActivity().findViewById(R.id.search_div).setVisibility(View.GONE);
            }
        } else {
            // Doctors start a full auscultation at step 1, point 0; patients are taken to the
            // journal with the user applied.
            if (user.isDoctor()) {
                // Start auscultation activity
                startAuscultationActivity(AuscultationScheme.FULL, 1, 0, StatsActivity.MeasurementType.AUSCULTATION);
            } else {
                // Switch to the journal and show the user's data
                ((StatsActivity)getActivity()).selectJournal();
                ((StatsActivity)getActivity()).updateUi(user);
            }
        }

    }
}
