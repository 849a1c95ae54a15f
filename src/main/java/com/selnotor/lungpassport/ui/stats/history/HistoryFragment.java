/*
 * Shows a user's measurement history as a list and, for non-doctors, as a bar chart with one bar
 * per day, for the date range entered in two date fields. updateState sets the user, the active
 * profile and doctor mode, then asks the presenter for results between the two dates. The
 * presenter answers through onStatsLoaded, which drops invisible results, builds the chart and
 * rebuilds the list adapter. Tapping a bar filters the list to that day, and the chosen day and
 * the search text are kept in fields and reapplied on each reload. setUp must run before
 * updateState, because it creates the date format and fills the date fields that updateState
 * parses.
 */
package com.selnotor.lungpassport.ui.stats.history;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.journal.LPDateEditText;
import com.selnotor.lungpassport.ui.stats.journal.RoundedCornersBarChartRenderer;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment that implements both the MVP view and the list's click listener. For a doctor it shows
 * a searchable list grouped by day. For anyone else it shows a per-day chart and a date-range
 * header instead.
 */
public class HistoryFragment extends BaseFragment implements HistoryMvpView, HistoryAdapter.ItemClickListener {
    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.HISTORY_FRAGMENT_TAG";


    @Inject
    HistoryMvpPresenter<HistoryMvpView> mPresenter;

    @BindView(R.id.results_list)
    RecyclerView mResultsList;

    @BindView(R.id.header)
    TextView mHeader;

    @BindView(R.id.search_div)
    View mSearchDivider;

    @BindView(R.id.search)
    SearchView mSearchView;

    @BindView(R.id.date_start)
    LPDateEditText mDateStart;
    @BindView(R.id.date_end)
    LPDateEditText mDateEnd;

    @BindView(R.id.bar_chart_container)
    FrameLayout mBarChartContainer;
    @BindView(R.id.disable_period)
    ImageView mClosePeriod;

    /**
     * Created in setUp with the pattern dd/MM/yyyy. It parses both date fields, so every range
     * request depends on setUp having run first.
     */
    SimpleDateFormat mSimpleDateFormat;

    /**
     * Set only by updateState. Null until then, and the toolbar and hidden-state code skip their
     * user-specific work while it is null.
     */
    User mUser;
    Profile mProfile;

    HistoryAdapter mHistoryAdapter;

    /**
     * Current search text, kept so that a rebuilt adapter can be filtered again with it after each
     * reload.
     */
    String mQuery = "";

    boolean isDoctor;
    /**
     * Epoch of the day picked on the chart, or -1 when no day is picked. It survives reloads and
     * is matched again by calendar day in setupChart.
     */
    long mLastSelectedDate = -1L;
    /**
     * Index of the selected bar in the sorted chart list, or -1 when none is selected. setupChart
     * recomputes it on every rebuild.
     */
    float mLastHighlight = -1L;

    /**
     * Range ends as dot-separated text, such as dd.MM.yyyy, used in the header. Each is updated
     * only when Done is pressed in its own field.
     */
    String mStartDateSelected, mEndDateSelected;

    /**
     * Builds the fragment with the given arguments bundle attached. The bundle is not read
     * anywhere in this class.
     */
    public static HistoryFragment newInstance(Bundle bundle) {
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityComponent activityComponent = getActivityComponent();
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        if (activityComponent != null) {
            activityComponent.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Restyles the SearchView's inner text field through its support-library view id: sets a
        // hint, a translucent hint colour and 20sp text.
        EditText searchEditText = (EditText) mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setHint(this.getResources().getString(R.string.search_hint_1));
        searchEditText.setHintTextColor(Color.parseColor("#3D000000"));
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // The clear button is disabled and its icon removed, so the query can only be cleared by
        // editing the text.
        ImageView searchClose = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        searchClose.setEnabled(false);
        searchClose.setImageDrawable(null);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Both callbacks store the text and filter the adapter. Submit returns false so the
        // SearchView still runs its default submit handling, while change returns true to mark the
        // change as handled.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String q) {
                mQuery = q;
                mHistoryAdapter.filter(q);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mQuery = newText;
                mHistoryAdapter.filter(newText);
                return true;
            }
        });

        // The format must exist before setupDateView, which parses the minimum date with it.
        mSimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        setupDateView(mDateStart);
        setupDateView(mDateEnd);

        // The default range is the current month. DATE is set to the month's first day for the
        // start field, then to its last day for the end field. The same Calendar is reused, so the
        // month stays the same.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        mDateStart.setText(mSimpleDateFormat.format(calendar.getTime()));
        mStartDateSelected = mDateStart.getText().toString().trim().replace("/", ".");
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        mDateEnd.setText(mSimpleDateFormat.format(calendar.getTime()));
        mEndDateSelected = mDateEnd.getText().toString().trim().replace("/", ".");

        mDateEnd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the Done action and once a profile is loaded. Doctors pass null
                // instead of the profile to the presenter.
                if (actionId == EditorInfo.IME_ACTION_DONE && mProfile != null) {
                    try {
                        mPresenter.getStatByDates(isDoctor ? null : mProfile, mSimpleDateFormat.parse(mDateStart.getText().toString().trim()).getTime(), mSimpleDateFormat.parse(mDateEnd.getText().toString().trim()).getTime());

                        Bundle bundle = new Bundle();
                        bundle.putString("start_date", mDateStart.getText().toString().trim());
                        bundle.putString("end_date", mDateEnd.getText().toString().trim());
                        ((BaseActivity) getActivity()).logAnalyticsEvent(bundle, "journal_interval_changed");

                        // The range is requested before this check, so a start later than the end
                        // still reaches the presenter, and the user just gets an error message as
                        // well.
                        if (mSimpleDateFormat.parse(mDateStart.getText().toString().trim()).getTime() > mSimpleDateFormat.parse(mDateEnd.getText().toString().trim()).getTime()) {
                            showMessage(getString(R.string.journal_date_range_error));
                        }

                        // Only the end label is updated here. The start label keeps its last value
                        // until Done is pressed in the start field.
                        mEndDateSelected = mDateEnd.getText().toString().trim().replace("/", ".");

                        hideKeyboard();
                        mDateEnd.clearFocus();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        mDateStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same flow as the end field's listener. The only difference is that this one
                // updates the start label and clears focus from the start field.
                if (actionId == EditorInfo.IME_ACTION_DONE && mProfile != null) {
                    try {
                        mPresenter.getStatByDates(isDoctor ? null : mProfile, mSimpleDateFormat.parse(mDateStart.getText().toString().trim()).getTime(), mSimpleDateFormat.parse(mDateEnd.getText().toString().trim()).getTime());

                        Bundle bundle = new Bundle();
                        bundle.putString("start_date", mDateStart.getText().toString().trim());
                        bundle.putString("end_date", mDateEnd.getText().toString().trim());
                        ((BaseActivity) getActivity()).logAnalyticsEvent(bundle, "journal_interval_changed");

                        if (mSimpleDateFormat.parse(mDateStart.getText().toString().trim()).getTime() > mSimpleDateFormat.parse(mDateEnd.getText().toString().trim()).getTime()) {
                            showMessage(getString(R.string.journal_date_range_error));
                        }

                        mStartDateSelected = mDateStart.getText().toString().trim().replace("/", ".");

                        hideKeyboard();
                        mDateStart.clearFocus();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        // Below Android M the bottom shadow view is hidden. The negative Z translation is applied
        // on every version.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            view.findViewById(R.id.bot_shadow).setVisibility(View.GONE);
        }
        view.findViewById(R.id.bot_shadow).setTranslationZ(-10f);
    }

    /**
     * Applies a user to the screen and reloads results. The active profile comes from AppUtils,
     * and doctor mode decides whether the search view or the date header is shown.
     */
    public void updateState(User user) {
        mUser = user;

        mProfile = AppUtils.setupActiveProfile(mUser);
        isDoctor = mUser.isDoctor();

        if (isDoctor) {
            getActivity().findViewById(R.id.bar_root).setVisibility(View.GONE);
            mHeader.setVisibility(View.GONE);
            mSearchDivider.setVisibility(View.VISIBLE);
            mSearchView.setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.bar_root).setVisibility(View.VISIBLE);
            mHeader.setVisibility(View.VISIBLE);
            mHeader.setText(mStartDateSelected + " - " + mEndDateSelected);
            mSearchDivider.setVisibility(View.GONE);
            mSearchView.setVisibility(View.GONE);
        }
        // Whichever branch ran above, the bar root view ends up hidden here.
        getActivity().findViewById(R.id.bar_root).setVisibility(View.GONE);

        // Without an active profile nothing is requested, and the list and chart keep their
        // previous content.
        if (mProfile != null) {
            try {
                mPresenter.getStatByDates(isDoctor ? null : mProfile, mSimpleDateFormat.parse(mDateStart.getText().toString().trim()).getTime(), mSimpleDateFormat.parse(mDateEnd.getText().toString().trim()).getTime());
                hideKeyboard();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures one date field. It must run after mSimpleDateFormat is created, because the
     * minimum date is parsed with it. A parse failure only skips setting the minimum.
     */
    private void setupDateView(LPDateEditText dateEditText) {
        dateEditText.listen();

        dateEditText.setHint(getString(R.string.profile_bdate_hint));

        try {
            dateEditText.setMinDate(mSimpleDateFormat.parse("01/01/1872"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The maximum date is 100 years after the current moment, built by adding 100 to the
        // current year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 100);

        dateEditText.setMaxDate(calendar.getTime());
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears down the view, so the presenter
        // stops calling into this view while its bound widgets still exist.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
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
        if (!hidden && getView() != null) {
            getView().findViewById(R.id.main_history_root_layout).post(new Runnable() {
                @Override
                public void run() {
                    setupToolbar();

                    if (mUser != null) {
                        updateState(mUser);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.accent));
        }

    }

    /**
     * Takes over the activity's action bar with this fragment's toolbar, sets its colours and
     * title, and chooses the menu by role. The cast to StatsActivity assumes the fragment is
     * hosted there.
     */
    private void setupToolbar() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.accent));
        }

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_history);
        ((StatsActivity) getActivity()).setSupportActionBar(toolbar);
        ((StatsActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((StatsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((StatsActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.accent)));
        toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        // The title TextView exists only after layout, so the font is set in a layout listener.
        // The listener removes itself only once the toolbar's first child is a TextView. Until
        // then, it runs again on every layout pass.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = toolbar.getChildAt(0);
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");
                        textView.setTypeface(myTypeface);

                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        if (mUser != null) {
            if (isDoctor) {
                // A doctor's title is the capitalized first and last name when both are non-empty,
                // and the email otherwise.
                if (mUser.getFirstName() != null && !mUser.getFirstName().isEmpty() && mUser.getLastName() != null && !mUser.getLastName().isEmpty()) {
                    ((StatsActivity) getActivity()).getSupportActionBar().setTitle(capitalize(mUser.getFirstName()) + " " + capitalize(mUser.getLastName()));
                } else {
                    ((StatsActivity) getActivity()).getSupportActionBar().setTitle(mUser.getEmail());
                }

                // Only doctors get the options menu, with settings. For other users the toolbar's
                // menu is cleared.
                setHasOptionsMenu(true);
            } else {
                if (mProfile != null) {
                    ((StatsActivity) getActivity()).getSupportActionBar().setTitle(capitalize(mProfile.getFirstName()) + " " + capitalize(mProfile.getLastName()));
                }

                toolbar.getMenu().clear();
            }
        }
    }

    /**
     * Upper-cases only the first character, so "abc" becomes "Abc". Null or empty input is
     * returned unchanged.
     */
    private String capitalize(String name) {
        if (name != null && !name.isEmpty()) {
            return name.substring(0, 1).toUpperCase() + name.substring(1);
        }

        return name;
    }

    @Override
    public void onStatsLoaded(List<AnalysisResult> results) {
        for (Iterator<AnalysisResult> resultIterator = results.iterator(); resultIterator.hasNext(); ) {
            AnalysisResult result = resultIterator.next();
            if (!result.isVisible()) {
                resultIterator.remove();
            }
        }

        // Doctor mode has no chart. Null entries are inserted into the list as day headers, one
        // before each run of results that share a "d MMM" day.
        if (isDoctor) {
            getActivity().findViewById(R.id.bar_root).setVisibility(View.GONE);

            SimpleDateFormat simpleDate = new SimpleDateFormat("d MMM");

            List<Integer> indexes = new ArrayList<>();
            // The first header always goes at position 0.
            if (results != null && !results.isEmpty()) {
                indexes.add(0);
            }

            // Worked example with days A, A, B, C: the first header goes at 0. At i=1 the day
            // changes, so a header goes at 1+1+1=3. At i=2 the day changes again, so a header goes
            // at 2+1+2=5. Inserting in that ascending order gives [null, A, A, null, B, null, C].
            for (int i = 0; i < results.size(); i++) {
                if (i + 1 < results.size()) {
                    if (!simpleDate.format(results.get(i).getEpoch()).equals(simpleDate.format(results.get(i + 1).getEpoch()))) {
                        // each earlier header insertion shifts this position by one
                        indexes.add(i + 1 + indexes.size());
                    }
                }
            }

            for (Integer index : indexes) {
                results.add(index, null);
            }
        } else {
            // For non-doctors, an empty result list shows the no-data view and its shadow, and a
            // non-empty one hides them.
            if (results == null || results.isEmpty()) {
                getActivity().findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.no_data_shadow).setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.no_data).setVisibility(View.GONE);
                getActivity().findViewById(R.id.no_data_shadow).setVisibility(View.GONE);
            }

            mHeader.setText(mStartDateSelected + " - " + mEndDateSelected);

            if (results != null) {
                List<AnalysisResult> chartResults = new ArrayList<>();

                // Results are grouped by calendar day. Results with no overall state, or an
                // UNKNOWN one, are left out of the chart but still appear in the list.
                Map<String, List<AnalysisResult>> filterMap = new HashMap<>();

                SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
                for (AnalysisResult result : results) {
                    if (result.getOverallState() != null && result.getOverallState().getState() != AnalysisResult.HealthState.UNKNOWN) {
                        String currentFilter = simpleDate.format(result.getEpoch());
                        if (filterMap.containsKey(currentFilter)) {
                            filterMap.get(currentFilter).add(result);
                        } else {
                            List<AnalysisResult> list = new ArrayList<>();
                            list.add(result);
                            filterMap.put(currentFilter, list);
                        }
                    }
                }

                // One bar per day: the last result added for that day, which is the day's last one
                // in the order of the loaded list. HashMap iteration has no fixed order, so
                // setupChart sorts these by epoch.
                for (Iterator<Map.Entry<String, List<AnalysisResult>>> iterator = filterMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, List<AnalysisResult>> entry = iterator.next();
                    chartResults.add(entry.getValue().get(entry.getValue().size() - 1));
                    iterator.remove();
                }

                setupChart(chartResults);
            }
        }

        if (results != null) {
            // The adapter gets its own copy of the results, so later changes to the loaded list do
            // not reach the adapter.
            mHistoryAdapter = new HistoryAdapter(getActivity(), isDoctor, new ArrayList<>(results));
            mResultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mHistoryAdapter.setClickListener(this);
            mResultsList.setAdapter(mHistoryAdapter);
            // The search, then any selected day, is reapplied after the adapter is rebuilt, so the
            // search text or the selected day survives a reload.
            mHistoryAdapter.filter(mQuery);
            if (mLastSelectedDate != -1L) mHistoryAdapter.filterByDate(mLastSelectedDate);
            // Restoring a picked day shows that day as both ends of the header range.
            if (mLastSelectedDate != -1L) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                mHeader.setText(simpleDateFormat.format(mLastSelectedDate) + " - " + simpleDateFormat.format(mLastSelectedDate));
            }
        }

        // Hides the loading indicator once the list and chart are rebuilt.
        hideLoading();
    }

    /**
     * Rebuilds the chart from scratch. The results are sorted by epoch so that bar index i matches
     * results.get(i), which the selection listener and the colouring both rely on.
     */
    private void setupChart(List<AnalysisResult> results) {
        Collections.sort(results, new EpochComparator());

        // Any old chart is removed, so repeated loads never stack charts in the container.
        mBarChartContainer.removeAllViews();
        BarChart chart = new BarChart(getContext());
        mBarChartContainer.addView(chart, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(200)));
        final RoundedCornersBarChartRenderer renderer = new RoundedCornersBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), getContext());
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A bar's x value is its index in the sorted list, so it selects the matching
                // result directly.
                int index = (int) (e.getX());
                AnalysisResult result = results.get(index);
                chart.highlightValue(h);
                // Picking a bar filters the list to that day, shows the close button, and stores
                // the day and index. That stored state is what onStatsLoaded and setupChart use to
                // restore the selection after a reload.
                mHistoryAdapter.filterByDate(result.getEpoch());
                mClosePeriod.setVisibility(View.VISIBLE);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                mHeader.setText(simpleDateFormat.format(result.getEpoch()) + " - " + simpleDateFormat.format(result.getEpoch()));
                mLastSelectedDate = result.getEpoch();
                mLastHighlight = e.getX();
                renderer.setSelectedIndex(index);
                chart.invalidate();
            }

            @Override
            public void onNothingSelected() {
                // Tapping empty chart space clears the day filter, restores the range header and
                // removes the renderer's selection mark.
                mHistoryAdapter.filterByDate(-1L);
                mClosePeriod.setVisibility(View.GONE);
                mHeader.setText(mStartDateSelected + " - " + mEndDateSelected);
                mLastSelectedDate = -1L;
                mLastHighlight = -1f;
                renderer.clearSelectedIndex();
                chart.invalidate();
            }
        });
        // The close button clears the day selection the same way. It also removes the chart's own
        // highlight, because the chart did not generate this event.
        mClosePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistoryAdapter.filterByDate(-1L);
                mClosePeriod.setVisibility(View.GONE);
                mHeader.setText(mStartDateSelected + " - " + mEndDateSelected);
                mLastSelectedDate = -1L;
                mLastHighlight = -1f;
                renderer.clearSelectedIndex();
                chart.invalidate();
                chart.highlightValue(null);
            }
        });
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDragEnabled(true);
        chart.setExtraLeftOffset(0f);
        chart.setExtraRightOffset(0f);
        chart.getDescription().setEnabled(false);
        // At most 14 bars are visible at once. Dragging is on, and scaling and pinch zoom are off,
        // so longer ranges are viewed by scrolling.
        chart.setMaxVisibleValueCount(14);
        chart.setVisibleXRangeMaximum(14);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        // Software layering is turned on for the chart view.
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chart.setRenderer(renderer);
        chart.setScaleEnabled(false);
        chart.setExtraBottomOffset(8f);
        // The custom renderers replace the default left Y-axis and X-axis drawing. The right axis
        // is disabled below.
        chart.setRendererLeftYAxis(new YAxisGradientRenderer(chart.getViewPortHandler(), chart.getAxisLeft(), chart.getTransformer(YAxis.AxisDependency.LEFT)));

        chart.setXAxisRenderer(new XAxisTextRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisLineColor(chart.getContext().getResources().getColor(R.color.white));
        leftAxis.setGridColor(chart.getContext().getResources().getColor(R.color.accent));
        leftAxis.setZeroLineColor(chart.getContext().getResources().getColor(R.color.colorAccentSuper));
        leftAxis.setDrawZeroLine(true);
        // The Y axis is fixed to 0–100, which matches the bar heights that setBarData computes.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setTextSize(7f);
        leftAxis.setTextColor(getResources().getColor(R.color.textPrimary));
        chart.getAxisRight().setEnabled(false);

        XAxis xLabels = chart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(false);
        xLabels.setDrawLabels(true);

        setBarData(results, chart);
        // After the chart is rebuilt, the bar for the selected day is marked again as selected.
        // If that day has no bar any more, the day selection is cleared.
        mLastHighlight = -1f;
        if (mLastSelectedDate != -1L) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy");
            String selectedDay = dayFormat.format(mLastSelectedDate);
            // The stored day is compared by dd/MM/yyyy text, because the stored epoch can differ
            // from the epoch of that day's bar in the new data.
            for (int i = 0; i < results.size(); i++) {
                if (dayFormat.format(results.get(i).getEpoch()).equals(selectedDay)) {
                    mLastHighlight = i;
                    break;
                }
            }
            // If no bar matches the stored day, the day selection is dropped and the close button
            // hidden.
            if (mLastHighlight < 0) {
                mLastSelectedDate = -1L;
                mClosePeriod.setVisibility(View.GONE);
            }
        }
        if (mLastHighlight >= 0) {
            renderer.setSelectedIndex((int) mLastHighlight);
            chart.invalidate();
        }
    }

    /**
     * Builds one bar per result at x = index, with a dd.MM date label at the same index.
     */
    private void setBarData(List<AnalysisResult> results, BarChart chart) {
        final ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM");

        for (int i = 0; i < results.size(); i++) {
            AnalysisResult result = results.get(i);
            // Bar height is 100 minus value×100, so a value of 0.3 gives 70 and 0 gives 100. A
            // value of exactly 1 would give height 0, so it is replaced by 0.95, giving a bar of
            // height 5.
            float value = (float) result.getBarValue();
            if (value == 1) {
                value = 0.95f;
            }

            yVals.add(new BarEntry(i, 100 - value * 100));
            labels.add(simpleDateFormat.format(new Date(result.getEpoch())));
        }

        // The data set gets the same result list, so it can colour bar i by results.get(i).
        BarDataSet set = new ColoredBarDataSet(yVals, "stat", results, chart.getContext());

        chart.getXAxis().setDrawLabels(true);
        // Granularity 1 with one label per bar keeps the index formatter on whole indexes, so each
        // label lines up under its bar.
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setGranularityEnabled(true);
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.getXAxis().setTextSize(7f);
        chart.getXAxis().setTextColor(getResources().getColor(R.color.accent));

        set.setDrawIcons(false);
        // The library's highlight overlay is made fully transparent, so the renderer's selected
        // index is the only selection mark drawn.
        set.setHighLightAlpha(0);
        set.setHighLightColor(0);

        set.setColors(chart.getResources().getColor(R.color.good_circle), chart.getResources().getColor(R.color.middle_circle), chart.getResources().getColor(R.color.bad_circle));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(true);

        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    @Override
    public void showMeasurementEntry(long resultId) {
        startActivity(ResultActivity.getStartIntent(getActivity(), resultId));
    }

    @Override
    public void onItemClick(View view, int position) {
        AnalysisResult result = mHistoryAdapter.getItem(position);
        if (isDoctor) {
            mPresenter.setActiveProfile(result.getAnalysisResultsForeignId(), mUser, result.getAnalysisResultId());
        } else {
            ((BaseActivity) getActivity()).logAnalyticsEvent(new Bundle(), "measurement_history_viewed");
            startActivity(ResultActivity.getStartIntent(getActivity(), result.getAnalysisResultId()));
        }
    }

    /**
     * Left Y-axis renderer that uses a custom font for labels, draws fading dotted grid lines, and
     * draws a thicker zero line.
     */
    public class YAxisGradientRenderer extends YAxisRenderer {
        public YAxisGradientRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }

        @Override
        protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

            // Bottom and top labels are drawn only when the axis allows them. The range from..to
            // skips them otherwise.
            final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
            final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                    ? mYAxis.mEntryCount
                    : (mYAxis.mEntryCount - 1);

            // The typeface is loaded from assets on every label pass. "pnum, lnum" asks for
            // proportional lining figures.
            mAxisLabelPaint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf"));

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mAxisLabelPaint.setFontFeatureSettings("pnum, lnum");
            }

            // draw
            for (int i = from; i < to; i++) {
                String text = mYAxis.getFormattedLabel(i);

                // The positions array holds x,y pairs, so index i*2+1 is label i's y coordinate.
                c.drawText(text,
                        fixedPosition,
                        positions[i * 2 + 1] + offset,
                        mAxisLabelPaint);
            }
        }

        @Override
        public void renderGridLines(Canvas c) {

            if (!mYAxis.isEnabled())
                return;

            if (mYAxis.isDrawGridLinesEnabled()) {

                // The canvas state is saved before clipping to the grid area and restored
                // afterwards, so the clip does not affect the zero line or other drawing.
                int clipRestoreCount = c.save();
                c.clipRect(getGridClippingRect());

                float[] positions = getTransformedPositions();

                mGridPaint.setColor(mYAxis.getGridColor());
                mGridPaint.setStrokeWidth(ViewUtils.dpToPx(1.5f));
                mGridPaint.setAntiAlias(true);
                mGridPaint.setStrokeCap(Paint.Cap.ROUND);

                mGridPaint.setStyle(Paint.Style.STROKE);
                // A 2-pixel dash followed by a 22-pixel gap, with round caps, draws each grid line
                // as a row of dots.
                mGridPaint.setPathEffect(new DashPathEffect(new float[]{2, 22}, 0));

                Path gridLinePath = mRenderGridLinesPath;
                gridLinePath.reset();

                // draw the grid
                for (int i = 0; i < positions.length; i += 2) {

                    if (i > 0) {
                        mGridPaint.setAlpha((int) ((140) - (140 / i)));
                        c.drawPath(linePath(gridLinePath, i, positions), mGridPaint);
                        // The shared path is reset after each line, so each drawPath call draws
                        // only one grid line.
                        gridLinePath.reset();
                    }
                }

                c.restoreToCount(clipRestoreCount);
            }

            if (mYAxis.isDrawZeroLineEnabled()) {
                drawZeroLine(c);
            }
        }

        @Override
        protected void drawZeroLine(Canvas c) {
            int clipRestoreCount = c.save();
            mZeroLineClippingRect.set(mViewPortHandler.getContentRect());
            // The clip is widened vertically by the zero line's width, so a line lying on the
            // content edge is not cut in half.
            mZeroLineClippingRect.inset(0.f, -mYAxis.getZeroLineWidth());
            c.clipRect(mZeroLineClippingRect);

            MPPointD pos = mTrans.getPixelForValues(0f, 0f);

            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            mZeroLinePaint.setStrokeWidth(ViewUtils.dpToPx(1.5f));

            Path zeroLinePath = mDrawZeroLinePath;
            zeroLinePath.reset();

            zeroLinePath.moveTo(mViewPortHandler.contentLeft(), (float) pos.y);
            zeroLinePath.lineTo(mViewPortHandler.contentRight(), (float) pos.y);

            c.drawPath(zeroLinePath, mZeroLinePaint);

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * X-axis renderer that draws each label with the custom font and lining figures.
     */
    public class XAxisTextRenderer extends XAxisRenderer {
        public XAxisTextRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF
                anchor, float angleDegrees) {
            // The font is set on every label call, before the library's standard drawing routine
            // runs.
            mAxisLabelPaint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf"));

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mAxisLabelPaint.setFontFeatureSettings("pnum, lnum");
            }

            Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
        }
    }

    /**
     * Bar data set that colours each bar by the health state of the result at the same index.
     */
    public class ColoredBarDataSet extends BarDataSet {

        List<BarEntry> yVals;
        Context context;
        List<AnalysisResult> results;

        public ColoredBarDataSet(List<BarEntry> yVals, String label, List<AnalysisResult> results, Context context) {
            super(yVals, label);
            this.yVals = yVals;
            this.context = context;
            this.results = results;
        }

        @Override
        public int getColor(int index) {
            if (this.yVals != null) {
                AnalysisResult.HealthState barState = results.get(index).getBarState();
                if (barState == AnalysisResult.HealthState.GOOD) {
                    return context.getResources().getColor(R.color.good_circle);
                } else if (barState == AnalysisResult.HealthState.MIDDLE) {
                    return context.getResources().getColor(R.color.middle_circle);
                } else if (barState == AnalysisResult.HealthState.BAD) {
                    return context.getResources().getColor(R.color.bad_circle);
                }
            }
            return context.getResources().getColor(R.color.light_gray);
        }
    }

    /**
     * Orders results by ascending epoch. The epochs are boxed as Longs so that compareTo can be
     * used.
     */
    class EpochComparator implements Comparator<AnalysisResult> {
        @Override
        public int compare(AnalysisResult lhs, AnalysisResult rhs) {
            Long epochLeft = lhs.getEpoch();
            Long epochRight = rhs.getEpoch();
            return epochLeft.compareTo(epochRight);
        }
    }
}
