package com.selnotor.lungpassport.ui.stats.journal;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsDetailsActivity;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListActivity;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListAdapter;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.CommonUtils;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class JournalFragment extends BaseFragment implements JournalMvpView, ProfileListAdapter.ItemClickListener {
    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.JOURNAL_FRAGMENT_TAG";

    /**
     * Scroll distance, converted from 490 dp to pixels, that scales the header gradient fade in
     * scrollChangeListener; the gradient reaches its end state at half this length.
     */
    int backgroundViewLength = ViewUtils.dpToPx(490.0F);

    @BindView(R.id.colored_background)
    FrameLayout mColoredBackground;
    @BindView(R.id.colored_header)
    FrameLayout mHeaderBackground;
    @BindView(R.id.no_data_diagram)
    LinearLayout mNoDataDiagram;
    @BindView(R.id.data_diagram)
    RelativeLayout mDataDiagram;
    @BindView(R.id.diagram_number)
    TextView mDiagramNumber;
    @BindView(R.id.status_title)
    TextView mStatusText;
    @BindView(R.id.status_date)
    TextView mStatusDate;
    @BindView(R.id.icon_status)
    ImageView mStatusIcon;
    @BindView(R.id.scroll)
    NestedScrollView mScrollView;
    /**
     * Ring showing the latest score; setUp rounds it, hides its text and makes it transparent
     * until onStatsLoaded gives it the colors for a health state.
     */
    @BindView(R.id.progress)
    CircularProgressBar mDiagramProgress;
    @BindView(R.id.main_details)
    ImageView mSettingsIcon;
    @BindView(R.id.doc_bottom)
    LinearLayout mDocBottom;
    @BindView(R.id.family_bottom)
    LinearLayout mFamilyBottom;
    @BindView(R.id.family_root)
    LinearLayout mFamilyRoot;
    /**
     * Holds a single child, which each updateData call removes and replaces with the doctor or the
     * family card layout.
     */
    @BindView(R.id.action_scroll)
    HorizontalScrollView mActionCards;
    @BindView(R.id.bluetooth_indicator)
    TextView mBluetoothIndicator;
    @BindView(R.id.stethoscope_indicator)
    TextView mLungPassIndicator;
    /**
     * Shadow strip under the action panel; its drawable follows the health color and its
     * visibility follows scroll direction, both set in scrollChangeListener.
     */
    @BindView(R.id.scroll_shadow)
    FrameLayout mScrollBack;
    @BindView(R.id.go_training)
    Button mStartTraining;
    @BindView(R.id.news_read_all)
    TextView mReadAllNews;
    @BindView(R.id.history_button)
    Button mGoToHistory;
    @BindView(R.id.no_training_warning)
    RelativeLayout mNoTrainingCompletedRoot;
    @BindView(R.id.action_selector)
    RelativeLayout mActionsRoot;
    @BindView(R.id.main_avatar)
    CircleImageView mAvatar;
    @BindView(R.id.main_name)
    TextView mUserName;

    @BindView(R.id.first_news)
    LinearLayout mFirstNews;
    @BindView(R.id.second_news)
    LinearLayout mSecondNews;
    @BindView(R.id.third_news)
    LinearLayout mThirdNews;

    @BindView(R.id.profiles)
    RecyclerView mProfiles;

    /**
     * Created by the first doctor onStatsLoaded and reused afterwards through updateData, so its
     * layout manager and click listener are set only once.
     */
    ProfileListAdapter mProfilesAdapter;

    /**
     * Injected in onCreateView, attached to this view there and detached in onDestroyView.
     */
    @Inject
    JournalMvpPresenter<JournalMvpView> mPresenter;

    /**
     * Signed-in account and the profile being displayed; mProfile comes from
     * AppUtils.setupActiveProfile in updateState or from the presenter in onProfileLoaded.
     */
    User mUser;
    Profile mProfile;

    /**
     * Copied from User.getIsInstructionCompleted in updateData; while it is false for a
     * non-doctor, updateData and onStatsLoaded force a white status bar and updateData shows the
     * training warning.
     */
    boolean trainingCompleted = false;

    /**
     * Latest result with a known overall state, picked in onStatsLoaded; showNoData resets it to
     * null, and the scroll listener uses grey while it is null.
     */
    AnalysisResult mLastMeasurement;

    /**
     * Set by each non-doctor onStatsLoaded and cleared by the scroll listener the first time the
     * fade amount is negative. That single pass repaints the header as a flat colorMiddle gradient
     * over the drawable that onStatsLoaded installed.
     */
    boolean needReturn = false;

    int oldScrollOffset = 0;

    /**
     * Last arguments seen by scrollChangeListener, kept so that onStatsLoaded can call the
     * listener again with the current position after it changes colors.
     */
    int startX;
    int startY;
    int oldStartX;
    int oldStartY;

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static JournalFragment newInstance(Bundle bundle) {
        JournalFragment journalFragment = new JournalFragment();
        journalFragment.setArguments(bundle);
        return journalFragment;
    }

    /**
     * Injection, binding and attaching happen only when an activity component exists. Injection
     * comes first because mPresenter is null until inject runs and onAttach is then called on it.
     * The ButterKnife unbinder is handed to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal, container, false);
        ActivityComponent component = getActivityComponent();
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }
        return view;
    }

    /**
     * Entry point for a new or refreshed user. It picks the active profile, pushes that profile's
     * analytics values and then rebuilds the toolbar, cards and data requests through updateUI.
     */
    public void updateState(User user) {
        mUser = user;
        mProfile = AppUtils.setupActiveProfile(user);
        addAnalyticalData(mProfile);
        updateUI(mUser);
    }

    /**
     * Each call reinstalls the toolbar, reloads data and sets the click listeners.
     * setOnClickListener replaces any earlier handler, so repeated calls do not stack handlers.
     */
    private void updateUI(User user) {
        mUser = user;
        setupToolbar();
        updateData(user);

        mReadAllNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsListActivity.class);
                startActivity(intent);
            }
        });

        // The history and training buttons cast the host activity to StatsActivity, so a click in
        // any other host throws ClassCastException.
        mGoToHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatsActivity) getActivity()).selectHistory();
            }
        });

        mStartTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatsActivity) getActivity()).trainingAction();
            }
        });

        // scrollChangeListener is a single field instance, so reinstalling it on every updateUI
        // still leaves exactly one listener.
        mScrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    /**
     * Refreshes data each time the fragment resumes, but only after updateState has supplied a
     * user.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mUser != null) {
            updateData(mUser);
        }
    }

    /**
     * Sets the connected or not-connected text and dims the indicator to half opacity when
     * disconnected.
     */
    public void setBTIndicatorState(boolean state) {
        if (state) {
            mBluetoothIndicator.setText(getActivity().getString(R.string.bt_connected));
            mBluetoothIndicator.setAlpha(1);
        } else {
            mBluetoothIndicator.setText(getActivity().getString(R.string.bt_not_connected));
            mBluetoothIndicator.setAlpha((float) 0.5);
        }
    }

    /**
     * Changes only the opacity: fully opaque when true and 30 percent when false, with the text
     * left as laid out.
     */
    public void setLPIndicatorState(boolean state) {
        if (state) {
            mLungPassIndicator.setAlpha(1);
        } else {
            mLungPassIndicator.setAlpha((float) 0.3);
        }
    }

    /**
     * Runs on every scroll of mScrollView and is also called directly from onStatsLoaded with the
     * stored position. For doctors, or before a user is set, it only stores the position.
     */
    NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            startX = scrollX;
            startY = scrollY;
            oldStartX = oldScrollX;
            oldStartY = oldScrollY;

            // Grey defaults, used when there is no measurement or no overall state; the switch
            // below replaces them with the colors for the result's bar state.
            int colorMiddle = Color.parseColor("#D9D9D9");
            int colorEndDark = Color.parseColor("#9B9B9B");
            if (mUser != null && !mUser.isDoctor()) {
                mScrollBack.setBackgroundResource(R.drawable.back_scroll_grey);

                // Once an overall state exists the colors follow getBarState: GOOD, MIDDLE and BAD
                // each pair a status-bar color with a main color and a strip drawable, and UNKNOWN
                // keeps grey.
                if (mLastMeasurement != null && mLastMeasurement.getOverallState() != null) {
                    switch (mLastMeasurement.getBarState()) {
                        case GOOD:
                            colorMiddle = getResources().getColor(R.color.good_statusbar);
                            colorEndDark = getResources().getColor(R.color.good_main);

                            mScrollBack.setBackgroundResource(R.drawable.back_scroll_green);
                            break;
                        case MIDDLE:
                            colorMiddle = getResources().getColor(R.color.middle_statusbar);
                            colorEndDark = getResources().getColor(R.color.middle_main);

                            mScrollBack.setBackgroundResource(R.drawable.back_scroll_yellow);
                            break;
                        case BAD:
                            colorMiddle = getResources().getColor(R.color.bad_statusbar);
                            colorEndDark = getResources().getColor(R.color.bad_main);

                            mScrollBack.setBackgroundResource(R.drawable.back_scroll_red);
                            break;
                        case UNKNOWN:
                            colorMiddle = Color.parseColor("#D9D9D9");
                            colorEndDark = Color.parseColor("#9B9B9B");

                            mScrollBack.setBackgroundResource(R.drawable.back_scroll_grey);
                            break;
                    }
                } else {
                    colorMiddle = Color.parseColor("#D9D9D9");
                    colorEndDark = Color.parseColor("#9B9B9B");

                    mScrollBack.setBackgroundResource(R.drawable.back_scroll_grey);
                }

                {
                    // Compares the action panel's screen y with the scroll view's top. Scrolling
                    // down while the panel is at or above that top shows the shadow, and scrolling
                    // up while it is at or below hides it; otherwise visibility stays as it was.
                    // When the two tops are equal, both flags are true and the scroll direction
                    // decides.
                    final int[] location = new int[2];
                    mActionsRoot.getLocationOnScreen(location);
                    int yPosRelativeToRoot = location[1];

                    final int[] location2 = new int[2];
                    mScrollView.getLocationOnScreen(location2);
                    int yPosRelativeToScroll = location2[1];

                    boolean panelBelow = yPosRelativeToRoot >= yPosRelativeToScroll;
                    boolean panelUp = yPosRelativeToRoot <= yPosRelativeToScroll;

                    if (((scrollY - oldScrollY) > 0) && panelUp) {
                        mScrollBack.setVisibility(View.VISIBLE);
                    } else if (((scrollY - oldScrollY) < 0) && panelBelow) {
                        mScrollBack.setVisibility(View.GONE);
                    }
                }

                // The fade amount runs from 1 at the top to 0 at half of backgroundViewLength and
                // goes negative beyond that. With a length of 980 px, scrollY 245 gives 1 -
                // 2*245/980 = 0.5 and scrollY 490 gives 0.
                float amount = (float) (1.0f - (2 * (scrollY * 1.f) / backgroundViewLength));

                // Once amount is 0 or less, meaning scrollY is at least half the length, the
                // background keeps its last state.
                if (scrollY > backgroundViewLength || amount <= 0) {
                    //remain state.
                } else {
                    // ArgbEvaluator returns colorMiddle at fraction 0 and colorEndDark at fraction
                    // 1. At the top the gradient therefore runs from colorMiddle to colorEndDark,
                    // and it flattens toward solid colorMiddle as amount falls; at 0.5 the bottom
                    // color is the halfway blend.
                    int finalColor = (int) new ArgbEvaluator().evaluate(amount, colorMiddle, colorEndDark);
                    int[] gradientColors = {colorMiddle, finalColor};

                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                    gd.setCornerRadius(0f);

                    mColoredBackground.setBackground(gd);
                }

                // Past the fade range the branch above stops painting. After onStatsLoaded
                // installs a new drawable, this one-shot branch replaces it with the end state, a
                // flat colorMiddle gradient, and clears needReturn. At exactly amount 0 neither
                // branch paints.
                if (amount < 0 && needReturn) {
                    needReturn = false;
                    int finalColor = (int) new ArgbEvaluator().evaluate(0, colorMiddle, colorEndDark);
                    int[] gradientColors = {colorMiddle, finalColor};

                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                    gd.setCornerRadius(0f);

                    mColoredBackground.setBackground(gd);
                }
            }
        }

    };

    /**
     * Single entry used by updateUI and onHiddenChanged; all the work is in configureToolbar.
     */
    private void setupToolbar() {
        configureToolbar();
    }

    /**
     * Posts the avatar, name and settings-button setup to the root view's message queue, so it
     * runs after the current layout pass. getView() must be non-null at call time, and mUser must
     * be non-null when the runnable runs.
     */
    private void configureToolbar() {
        View rootView = getView().findViewById(R.id.main_journal_root_layout);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                ColorGenerator generator = ColorGenerator.MATERIAL;

                // Builds a round 56 dp text avatar with a bold 20 dp asset font, configured with
                // toUpperCase, for use when no photo URL is set.
                TextDrawable.IBuilder builder = TextDrawable.builder()
                        .beginConfig()
                        .width(ViewUtils.dpToPx(56))  // width in px
                        .height(ViewUtils.dpToPx(56)) // height in px
                        .withBorder(0)
                        .textColor(Color.WHITE)
                        .useFont(Typeface.createFromAsset(getContext().getAssets(), "fonts/Raleway-Regular.ttf"))
                        .fontSize(ViewUtils.dpToPx(20))
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .round();

                // Doctors get the account settings icon and their own name and photo. Other users
                // get the profile-edit icon and the displayed profile's name and photo, and
                // nothing changes while mProfile is null.
                if (mUser.isDoctor()) {
                    mSettingsIcon.setImageResource(R.drawable.ic_settings_vector);

                    mSettingsIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = AccountActivity.getStartIntent(getActivity());
                            startActivity(intent);
                        }
                    });

                    String url = mUser.getPhoto();

                    if (url == null || url.isEmpty()) {
                        // The initials are the first letter of each name, so both names need at
                        // least one character. The color is picked from the user id string, so the
                        // same id gets the same color on every call.
                        TextDrawable drawable = builder.build(mUser.getFirstName().substring(0, 1).toLowerCase() +
                                mUser.getLastName().substring(0, 1).toUpperCase(), generator.getColor(Long.toString(mUser.getUserId())));
                        mAvatar.setImageDrawable(drawable);
                    } else {
                        ImageUtils.loadPhoto(url, mAvatar);
                    }

                    mUserName.setText(capitalize(mUser.getFirstName()) + " " + capitalize(mUser.getLastName()));
                } else {
                    if (mProfile != null) {
                        mSettingsIcon.setImageResource(R.drawable.ic_settings_profile);

                        mSettingsIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the profile editor in update mode for the displayed
                                // profile's local id. mProfile is read at click time, so a later
                                // onProfileLoaded changes which profile gets edited.
                                Intent intent = new Intent(getActivity(), AddProfileActivity.class);
                                intent.putExtra("update_profile_key", true);
                                intent.putExtra("update_profile_id", mProfile.getLocalId());

                                getActivity().startActivity(intent);
                            }
                        });

                        String photo = mProfile.getPhoto();
                        if (photo == null || photo.isEmpty()) {
                            // Follows the same initials rule as the doctor branch, but the color
                            // comes from the profile id instead of the user id.
                            TextDrawable drawable = builder.build(mProfile.getFirstName().substring(0, 1).toLowerCase() +
                                    mProfile.getLastName().substring(0, 1).toUpperCase(), generator.getColor(Long.toString(mProfile.getProfileId())));
                            mAvatar.setImageDrawable(drawable);
                        } else {
                            ImageUtils.loadPhoto(photo, mAvatar);
                        }

                        mUserName.setText(capitalize(mProfile.getFirstName()) + " " + capitalize(mProfile.getLastName()));
                    }
                }
            }
        });
    }

    /**
     * Base-class hook that styles the ring once and leaves its color transparent until
     * onStatsLoaded sets the state colors.
     */
    @Override
    protected void setUp(View view) {
        mDiagramProgress.useRoundedCorners(true);
        mDiagramProgress.showProgressText(false);

        mDiagramProgress.setProgressColor(Color.TRANSPARENT);
    }

    /**
     * When the fragment is shown again, reruns updateState and the toolbar setup after the next
     * layout pass. Hiding does nothing, and nothing runs until a user has been set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && getView() != null) {
            View rootView = getView().findViewById(R.id.main_journal_root_layout);
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (mUser != null) {
                        updateState(mUser);
                        setupToolbar();
                    }
                }
            });
        }
    }

    /**
     * Wires the action cards inflated by updateData. Each action has a button id and a card id
     * that start the same StatsActivity action, and the button's presence decides whether both get
     * listeners, so a layout holding the button must hold its card too. Lookups go through the
     * activity's view tree, and missing buttons are skipped, which lets the doctor and family
     * layouts carry different subsets of actions.
     */
    private void setActions() {
        if (getActivity().findViewById(R.id.add_patient_button) != null) {
            getActivity().findViewById(R.id.add_patient_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).addProfileAction();
                }
            });
            getActivity().findViewById(R.id.add_patient).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).addProfileAction();
                }
            });

        }

        if (getActivity().findViewById(R.id.select_patient_button) != null) {
            getActivity().findViewById(R.id.select_patient_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).selectProfileAction();
                }
            });
            getActivity().findViewById(R.id.select_patient).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).selectProfileAction();
                }
            });
        }

        if (getActivity().findViewById(R.id.full_measurement_button) != null) {
            getActivity().findViewById(R.id.full_measurement_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).fullMeasurementAction();
                }
            });
            getActivity().findViewById(R.id.full_measurement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).fullMeasurementAction();
                }
            });
        }

        if (getActivity().findViewById(R.id.self_measurement_button) != null) {
            getActivity().findViewById(R.id.self_measurement_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).selfMeasurementAction();
                }
            });
            getActivity().findViewById(R.id.self_measurement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).selfMeasurementAction();
                }
            });
        }

        // Unlike the other cards, which call actions without arguments, the diagnostic card passes
        // the DIAGNOSTIC measurement type and the FULL auscultation scheme.
        if (getActivity().findViewById(R.id.diagnostic_button) != null) {
            getActivity().findViewById(R.id.diagnostic_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).diagnosticQuestionnaireAction(StatsActivity.MeasurementType.DIAGNOSTIC, AuscultationScheme.FULL);
                }
            });
            getActivity().findViewById(R.id.diagnostic_measurement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).diagnosticQuestionnaireAction(StatsActivity.MeasurementType.DIAGNOSTIC, AuscultationScheme.FULL);
                }
            });
        }

        if (getActivity().findViewById(R.id.daily_measurement_button) != null) {
            getActivity().findViewById(R.id.daily_measurement_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).dailyMeasurementAction();
                }
            });
            getActivity().findViewById(R.id.daily_measurement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).dailyMeasurementAction();
                }
            });
        }

        if (getActivity().findViewById(R.id.auscultation_measurement_button) != null) {
            getActivity().findViewById(R.id.auscultation_measurement_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).auscultationAction();
                }
            });
            getActivity().findViewById(R.id.auscultation_measurement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).auscultationAction();
                }
            });
        }

        if (getActivity().findViewById(R.id.training_measurement_button) != null) {
            getActivity().findViewById(R.id.training_measurement_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).trainingAction();
                }
            });
            getActivity().findViewById(R.id.training_measurement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatsActivity) getActivity()).trainingAction();
                }
            });
        }
    }

    /**
     * Detaches the presenter before the base class runs its own view teardown.
     */
    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Fills up to three news slots. A null or empty list hides all the slots and the family bottom
     * section, which stays hidden until updateData shows it again for a non-doctor.
     */
    @Override
    public void onNewsLoaded(final List<News> newsList) {
        if (newsList == null || newsList.isEmpty()) {
            mFirstNews.setVisibility(View.GONE);
            mSecondNews.setVisibility(View.GONE);
            mThirdNews.setVisibility(View.GONE);
            mFamilyBottom.setVisibility(View.GONE);
            return;
        }

        // Reverses the caller's list in place, so slot one shows the item that was last; the click
        // listeners below read this same reversed list.
        Collections.reverse(newsList);

        // The size checks add up, and each later block re-sets the visibility of the earlier
        // slots. With two items, the first block shows slot one and hides slots two and three,
        // then the second block shows slots one and two. Items after the third are never shown.
        if (newsList.size() >= 1) {
            mFirstNews.setVisibility(View.VISIBLE);
            mSecondNews.setVisibility(View.GONE);
            mThirdNews.setVisibility(View.GONE);
            ImageView imageView = mFirstNews.findViewById(R.id.first_news_image);
            TextView title = mFirstNews.findViewById(R.id.first_news_title);
            title.setText(newsList.get(0).getTitle());

            // A missing or empty preview URL falls back to a bundled background image, so the slot
            // does not keep an older news image.
            if (newsList.get(0).getPreviewImageUrl() != null && !newsList.get(0).getPreviewImageUrl().isEmpty()) {
                ImageLoader.getInstance().displayImage(newsList.get(0).getPreviewImageUrl(), imageView);
            } else {
                imageView.setImageResource(R.drawable.free_air_background);
            }

            // The details screen receives this item's markdown, its full image if present or else
            // its preview URL, its title and its video content, all read from newsList at click
            // time.
            mFirstNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(
                            NewsDetailsActivity.getStartIntent(getActivity(),
                                    newsList.get(0).getMarkdownContent(),
                                    (newsList.get(0).getImageContent() != null && !newsList.get(0).getImageContent().isEmpty()) ?
                                            newsList.get(0).getImageContent() : newsList.get(0).getPreviewImageUrl(),
                                    newsList.get(0).getTitle(),
                                    newsList.get(0).getVideoContent()
                            ));
                }
            });
        }

        if (newsList.size() >= 2) {
            mFirstNews.setVisibility(View.VISIBLE);
            mSecondNews.setVisibility(View.VISIBLE);
            mThirdNews.setVisibility(View.GONE);
            ImageView imageView = mSecondNews.findViewById(R.id.second_news_image);
            TextView title = mSecondNews.findViewById(R.id.second_news_title);
            title.setText(newsList.get(1).getTitle());

            if (newsList.get(1).getPreviewImageUrl() != null && !newsList.get(1).getPreviewImageUrl().isEmpty()) {
                ImageLoader.getInstance().displayImage(newsList.get(1).getPreviewImageUrl(), imageView);
            } else {
                imageView.setImageResource(R.drawable.free_air_background);
            }

            // Applies the same content and image rules as the first slot, using index 1.
            mSecondNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(
                            NewsDetailsActivity.getStartIntent(getActivity(),
                                    newsList.get(1).getMarkdownContent(),
                                    (newsList.get(1).getImageContent() != null && !newsList.get(1).getImageContent().isEmpty()) ?
                                            newsList.get(1).getImageContent() : newsList.get(1).getPreviewImageUrl(),
                                    newsList.get(1).getTitle(),
                                    newsList.get(1).getVideoContent()
                            ));
                }
            });
        }

        if (newsList.size() >= 3) {
            mFirstNews.setVisibility(View.VISIBLE);
            mSecondNews.setVisibility(View.VISIBLE);
            mThirdNews.setVisibility(View.VISIBLE);
            ImageView imageView = mThirdNews.findViewById(R.id.thirds_news_image);
            TextView title = mThirdNews.findViewById(R.id.third_news_title);
            title.setText(newsList.get(2).getTitle());

            if (newsList.get(2).getPreviewImageUrl() != null && !newsList.get(2).getPreviewImageUrl().isEmpty()) {
                ImageLoader.getInstance().displayImage(newsList.get(2).getPreviewImageUrl(), imageView);
            } else {
                imageView.setImageResource(R.drawable.free_air_background);
            }

            // Applies the same content and image rules as the first slot, using index 2.
            mThirdNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(
                            NewsDetailsActivity.getStartIntent(getActivity(),
                                    newsList.get(2).getMarkdownContent(),
                                    (newsList.get(2).getImageContent() != null && !newsList.get(2).getImageContent().isEmpty()) ?
                                            newsList.get(2).getImageContent() : newsList.get(2).getPreviewImageUrl(),
                                    newsList.get(2).getTitle(),
                                    newsList.get(2).getVideoContent()
                            ));
                }
            });
        }
    }

    /**
     * Opens auscultation at step 1 and point 0 with the FULL scheme and the AUSCULTATION type; no
     * profile id is put into the intent.
     */
    @Override
    public void onProfileClicked() {
        Intent intent = new Intent(getActivity(), AuscultationActivity.class);
        intent.putExtra("MEASUREMENT_STEP", 1);
        intent.putExtra("ausc_case", AuscultationScheme.FULL);
        intent.putExtra("current_point", 0);
        intent.putExtra("MEASUREMENT_TYPE", StatsActivity.MeasurementType.AUSCULTATION);
        startActivity(intent);
    }

    /**
     * Reveals the daily measurement card when the questionnaire has at least one question. It
     * never hides the card and does nothing if the current card layout lacks it.
     */
    @Override
    public void onQuestionsLoaded(QuestionnaireResponse questionnaireResponse) {
        if (questionnaireResponse.getQuestions() != null && !questionnaireResponse.getQuestions().isEmpty()) {
            if (getActivity().findViewById(R.id.daily_measurement) != null) {
                getActivity().findViewById(R.id.daily_measurement).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the displayed profile and its analytics, then rebuilds through updateUI with the
     * existing mUser. Unlike updateState it skips AppUtils.setupActiveProfile, so the loaded
     * profile is kept.
     */
    @Override
    public void onProfileLoaded(Profile profile) {
        mProfile = profile;
        addAnalyticalData(profile);
        updateUI(mUser);
    }

    /**
     * Handles the results of the seven-day stats request made in updateData, with one branch for
     * doctors and one for other users.
     */
    @Override
    public void onStatsLoaded(List<AnalysisResult> results) {
        if (mUser.isDoctor()) {
            if (results.isEmpty()) {
                mDocBottom.setVisibility(View.GONE);
            } else {
                mDocBottom.setVisibility(View.VISIBLE);
            }

            // setStatusBarColor exists from Lollipop on. The color is changed only while this
            // fragment is visible, so a hidden fragment does not recolor the shared window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.good_statusbar));
            }

            mScrollBack.setVisibility(View.VISIBLE);
            mScrollBack.setBackgroundResource(R.drawable.back_scroll_green);

            ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_green_background);

            // Replays the last scroll position; for doctors the listener only stores it again.
            scrollChangeListener.onScrollChange(mScrollView, startX, startY, oldStartX, oldStartY);

            // Keeps the profiles whose local id appears as the foreign id of some result. The set
            // removes duplicates, so a profile with several results is listed once, in the order
            // of mUser.getProfiles().
            Set<Long> profileIds = new HashSet<>();

            for (AnalysisResult result : results) {
                profileIds.add(result.getAnalysisResultsForeignId());
            }

            List<Profile> activeProfiles = new ArrayList<>();

            for (Profile profile : mUser.getProfiles()) {
                if (profileIds.contains(profile.getLocalId())) {
                    activeProfiles.add(profile);
                }
            }

            // The first call creates the layout manager and adapter, hooks up clicks and calls
            // configureDoctors; later calls only swap the data and refresh.
            if (mProfilesAdapter == null) {
                mProfiles.setLayoutManager(new LinearLayoutManager(getActivity()));

                mProfilesAdapter = new ProfileListAdapter(getActivity(), activeProfiles);
                mProfilesAdapter.setClickListener(this);

                mProfiles.setAdapter(mProfilesAdapter);
                mProfilesAdapter.configureDoctors();
            } else {
                mProfilesAdapter.updateData(activeProfiles);
                mProfilesAdapter.notifyDataSetChanged();
            }
        } else {
            if (results != null && !results.isEmpty()) {
                mDataDiagram.setVisibility(View.VISIBLE);
                mNoDataDiagram.setVisibility(View.GONE);
                // Reverses the list in place, then scans from the front for the first visible
                // result with a known overall state, which becomes mLastMeasurement. If none
                // matches, mLastMeasurement keeps its earlier value and hasValuesInPast stays
                // false.
                Collections.reverse(results);

                boolean hasValuesInPast = false;

                for (AnalysisResult result : results) {
                    if (result.isVisible() && result.getOverallState() != null &&
                            result.getOverallState().getState() != AnalysisResult.HealthState.UNKNOWN) {
                        hasValuesInPast = true;
                        mLastMeasurement = result;
                        break;
                    }
                }

                // A result also needs a known bar state. Otherwise showNoData clears
                // mLastMeasurement, the header is repainted through the listener, and the method
                // returns before the shared training check at the end, so that white status-bar
                // step is repeated here.
                if (!isMeasurementValid(mLastMeasurement)) {
                    showNoData(hasValuesInPast);
                    needReturn = true;

                    scrollChangeListener.onScrollChange(mScrollView, startX, startY, oldStartX, oldStartY);

                    if (!trainingCompleted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }

                    return;
                }

                if (mLastMeasurement.getOverallState() != null) {
                    if (mLastMeasurement.getOverallState().getState() == AnalysisResult.HealthState.UNKNOWN) {
                        mDiagramNumber.setText("?");
                        mDiagramProgress.setVisibility(View.GONE);
                    } else {
                        // The ring and the number both show 100 minus the rounded bar value as a
                        // percentage, so a bar value that rounds to 0.42 gives 58. A bar value of
                        // exactly 0 draws the ring with 0.07 instead, so the ring shows 93 while
                        // the number reads 100.
                        mDiagramProgress.setRotation(12);
                        mDiagramProgress.setVisibility(View.VISIBLE);

                        if (mLastMeasurement.getBarValue() == 0) {
                            mDiagramProgress.setProgress((100 - (int) (100 * (CommonUtils.round(0.07f, 2)))));
                        } else {
                            mDiagramProgress.setProgress((100 - (int) (100 * (CommonUtils.round(mLastMeasurement.getBarValue(), 2)))));
                        }

                        mDiagramNumber.setText(Integer.toString((100 - (int) (100 * (CommonUtils.round(mLastMeasurement.getBarValue(), 2))))));
                    }

                    // Formats the chosen result's date as two-digit day, two-digit month and
                    // four-digit year separated by dots, in the default locale;
                    // SimpleDateFormat.format accepts a Number of milliseconds or a Date.
                    String pattern = "dd.MM.yyyy";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

                    String date = simpleDateFormat.format(mLastMeasurement.getEpoch());

                    mStatusDate.setText(date);

                    // Each bar state sets the status bar, ring colors, status text, background
                    // drawable, meter icon and header color as one matching set. Changing one
                    // state's colors means changing all of these along with the scroll listener's
                    // switch.
                    switch (mLastMeasurement.getBarState()) {
                        case GOOD:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.good_statusbar));
                            }

                            mDiagramProgress.setColors(getResources().getColor(R.color.good_main), getResources().getColor(R.color.good_statusbar));
                            mStatusText.setText(R.string.result_state_good);

                            ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_green_background);

                            mStatusIcon.setImageResource(R.drawable.image_meter_good);
                            mHeaderBackground.setBackgroundColor(getResources().getColor(R.color.good_statusbar));
                            break;
                        case MIDDLE:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.middle_statusbar));
                            }

                            mDiagramProgress.setColors(getResources().getColor(R.color.middle_main), getResources().getColor(R.color.middle_statusbar));
                            mStatusText.setText(R.string.result_state_middle);

                            ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_orange_background);

                            mStatusIcon.setImageResource(R.drawable.image_meter_middle);
                            mHeaderBackground.setBackgroundColor(getResources().getColor(R.color.middle_statusbar));
                            break;
                        case BAD:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bad_statusbar));
                            }

                            mDiagramProgress.setColors(getResources().getColor(R.color.bad_main), getResources().getColor(R.color.bad_statusbar));
                            mStatusText.setText(R.string.result_state_bad);

                            ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_red_background);

                            mStatusIcon.setImageResource(R.drawable.image_meter_bad);
                            mHeaderBackground.setBackgroundColor(getResources().getColor(R.color.bad_statusbar));
                            break;
                        case UNKNOWN:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.neutral_statusbar));
                            }

                            if (hasValuesInPast) {
                                mStatusText.setText(R.string.result_state_no_data);
                            } else {
                                mStatusText.setText(R.string.result_state_first_run);
                            }

                            ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_grey_background);

                            mStatusIcon.setImageResource(R.drawable.image_meter_neutral);
                            mHeaderBackground.setBackgroundColor(Color.parseColor("#D9D9D9"));
                            break;
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.neutral_statusbar));
                    }

                    mDiagramProgress.setVisibility(View.GONE);

                    if (hasValuesInPast) {
                        mStatusText.setText(R.string.result_state_no_data);
                    } else {
                        mStatusText.setText(R.string.result_state_first_run);
                    }

                    ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_grey_background);

                    mStatusIcon.setImageResource(R.drawable.image_meter_neutral);
                    mHeaderBackground.setBackgroundColor(Color.parseColor("#D9D9D9"));
                }
            } else {
                // Null or empty results show the first-run variant of the no-data screen.
                showNoData(false);
            }

            // Flags the one-shot repaint and replays the scroll position, so the gradient matches
            // the colors set above.
            needReturn = true;

            scrollChangeListener.onScrollChange(mScrollView, startX, startY, oldStartX, oldStartY);
        }

        // Covers both branches for non-doctors who have not finished training: the white status
        // bar overrides any state color set above.
        if (!trainingCompleted && !mUser.isDoctor()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Switches to the no-data diagram, grey background and neutral icon. It clears
     * mLastMeasurement so the scroll listener also turns grey, and the flag chooses between the
     * no-data and first-run status texts.
     */
    private void showNoData(boolean hasValuesInPast) {
        mLastMeasurement = null;

        mStatusDate.setText(getString(R.string.no_data_alt));
        mDiagramProgress.setVisibility(View.GONE);
        mDataDiagram.setVisibility(View.GONE);
        mNoDataDiagram.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.neutral_statusbar));
        }

        if (hasValuesInPast) {
            mStatusText.setText(R.string.result_state_no_data);
        } else {
            mStatusText.setText(R.string.result_state_first_run);
        }

        ViewUtils.setBackgroundDrawable(mColoredBackground, R.drawable.main_grey_background);
        mStatusIcon.setImageResource(R.drawable.image_meter_neutral);
        mHeaderBackground.setBackgroundColor(Color.parseColor("#D9D9D9"));
    }

    /**
     * A result is valid only when it exists and both its bar state and its overall state are
     * non-null and not UNKNOWN.
     */
    private boolean isMeasurementValid(AnalysisResult result) {
        return (result != null && result.getBarState() != null
                && result.getBarState() != AnalysisResult.HealthState.UNKNOWN
                && result.getOverallState() != null
                && result.getOverallState().getState() != null
                && result.getOverallState().getState() != AnalysisResult.HealthState.UNKNOWN);
    }

    /**
     * Rebuilds the action cards and starts loading data. Doctors request stats across all
     * profiles, with a null profile, for the last seven days. Other users request the periodic
     * questionnaire, stats and news for mProfile, and nothing is requested while mProfile is null.
     */
    public void updateData(User user) {
        mActionCards.removeAllViews();

        if (user.isDoctor()) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.action_cards_doc, null);
            mActionCards.addView(linearLayout);

            mDocBottom.setVisibility(View.VISIBLE);
            mFamilyBottom.setVisibility(View.GONE);

            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which fits in an int before it
            // is subtracted from the long current time.
            mPresenter.getStatByDates(null, System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000, System.currentTimeMillis());

            mFamilyRoot.setVisibility(View.GONE);
            mDiagramProgress.setVisibility(View.GONE);

            setActions();
        } else {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.action_cards_family, null);
            mActionCards.addView(linearLayout);

            mDocBottom.setVisibility(View.GONE);
            mFamilyBottom.setVisibility(View.VISIBLE);

            mFamilyRoot.setVisibility(View.VISIBLE);
            mDiagramProgress.setVisibility(View.VISIBLE);

            setActions();

            if (mProfile != null) {
                mPresenter.checkPeriodicQuestionnaire(mProfile);
                mPresenter.getStatByDates(mProfile, System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000, System.currentTimeMillis());

                mPresenter.getLatestNews(mProfile.getProfileId(), isNetworkConnected(), mProfile);
            }
        }

        // Reads mUser rather than the parameter; every caller in this class either passes mUser or
        // sets it first.
        trainingCompleted = mUser.getIsInstructionCompleted();

        if (!trainingCompleted && !mUser.isDoctor()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isVisible()) {
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }

            mNoTrainingCompletedRoot.setVisibility(View.VISIBLE);
        } else {
            mNoTrainingCompletedRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Uppercases only the first character and leaves the rest as is, so "abc" becomes "Abc" and
     * "aBC" becomes "ABC". Null and empty strings are returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Passes the tapped profile's id, the adapter's current list and the user to the presenter;
     * position must be valid for the adapter.
     */
    @Override
    public void onItemClick(View view, int position) {
        mPresenter.updateAndLoadProfiles(mProfilesAdapter.getItem(position).getProfileId(), mProfilesAdapter.getData(), mUser);
    }

    /**
     * Pushes the profile's smoking, harmful-work, chronic-disease, gender and age values to the
     * application model's analytics setters. Disease ids 1 and 2 are tested by membership in
     * getChronicDiseasesIds, and a null profile changes nothing.
     */
    void addAnalyticalData(Profile profile) {
        if (profile != null) {
            LPApplicationModel.getInstance().setSmokingAnalytics(profile.isSmoking());
            LPApplicationModel.getInstance().setHarmfulWorkAnalytics(profile.isHarmfulWork());
            LPApplicationModel.getInstance().setAsthmaAnalytics(profile.getChronicDiseasesIds().contains(1));
            LPApplicationModel.getInstance().setCopdAnalytics(profile.getChronicDiseasesIds().contains(2));
            LPApplicationModel.getInstance().setGenderAnalytics(profile.getGender().id);
            LPApplicationModel.getInstance().setAgeAnalytics(AppUtils.getAge(profile.getBirthDate(), getActivity()));
        }
    }
}
