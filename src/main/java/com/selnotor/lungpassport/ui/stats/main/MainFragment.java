/*
 * Shows the home screen: a header with the avatar and name of either the signed-in doctor or the
 * active profile, and a swipeable ViewPager2 of action pages whose background gradient and status
 * bar colour animate to each page's colour pair. A caller passes a User to updateState, which
 * picks the active profile, reports its analytics, rebuilds the pages in updateData and redraws
 * the header in configureToolbar. The current page index lives in mCurrentPosition. It is saved on
 * stop and on hide, and it is reapplied on resume and on every rebuild. Views are bound and the
 * presenter attached in onCreateView, so updateState relies on that having run; the presenter is
 * detached in onDestroyView.
 */
package com.selnotor.lungpassport.ui.stats.main;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainFragment extends BaseFragment implements MainMvpView {

    /**
     * Public tag for locating this fragment; nothing in this class reads it.
     */
    public final static String FRAGMENT_TAG = "com.selnotor.lungpassport.MAIN_FRAGMENT_TAG";

    @Inject
    MainMvpPresenter<MainMvpView> mPresenter;

    @BindView(R.id.main_avatar)
    CircleImageView mAvatar;

    @BindView(R.id.main_name)
    TextView mUserName;

    @BindView(R.id.main_details)
    ImageView mSettingsIcon;

    @BindView(R.id.actions)
    ViewPager2 mActions;

    @BindView(R.id.dots_container)
    FrameLayout mDotsContainer;

    @BindView(R.id.background)
    FrameLayout mAnimatedColorView;

    ActionsPagerAdapter mAdapter;

    /**
     * Holds one two-colour entry per page, in the same order as the adapter's action list, so
     * mPageColors.get(position) is the colour pair of page position.
     */
    List<Integer[]> mPageColors = new ArrayList<>();

    /**
     * Holds the colours now painted. The animator starts from this pair and overwrites it on every
     * frame, so an interrupted tween leaves the colour it reached as the next start point.
     */
    Integer[] mCurrentColors;

    /**
     * Kept so a new page change can cancel a tween that is still running before starting the next
     * one.
     */
    ValueAnimator colorAnimation;

    /**
     * Kept so updateData can unregister the previous callback before registering a new one;
     * without that, each rebuild would stack another listener on the pager.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    /**
     * Holds the page index to restore. It is written in onStop and when hidden, and applied in
     * onResume and at the end of updateData.
     */
    int mCurrentPosition = 0;

    User mUser;
    Profile mProfile;

    boolean isTrainingCompleted;

    public static MainFragment newInstance(Bundle args) {
        final MainFragment mainFragment = new MainFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Injection, view binding and presenter attach all depend on the activity component; when
        // it is null none of them run and the view is returned unbound.
        ActivityComponent component = getActivityComponent();
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }

        return view;
    }

    /**
     * Entry point for new user data. A null active profile is tolerated by addAnalyticalData and
     * configureToolbar. isRecreate is passed to updateData, where true turns off the colour
     * animation on page changes until the next rebuild with false. switchToOnRest zeroes
     * mCurrentPosition only after updateData has already set the page, so the reset shows at the
     * next setCurrentItem, in onResume or a later rebuild.
     */
    public void updateState(User user, boolean switchToOnRest, boolean isRecreate) {
        mUser = user;
        mProfile = AppUtils.setupActiveProfile(mUser);

        addAnalyticalData(mProfile);

        updateData(mUser, isRecreate);
        configureToolbar();

        if (switchToOnRest) {
            mCurrentPosition = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Until updateState has supplied a user there is nothing to rebuild. Passing isRecreate
        // false here turns swipe animation back on after a rebuild done while showing.
        if (mUser != null) {

            updateState(mUser, false, false);

            //restore current position
            mActions.setCurrentItem(mCurrentPosition, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        //save current position
        mCurrentPosition = mActions.getCurrentItem();
    }

    private void configureToolbar() {

        // Posting to the root layout defers the header setup until after layout. By then the
        // fragment may have lost its activity, which the check below guards against.
        getView().findViewById(R.id.main_journal_root_layout).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;

                // avatar color derived from the id
                ColorGenerator generator = ColorGenerator.MATERIAL;

                // A single 56dp round builder is shared by both branches below. Its toUpperCase
                // setting makes the drawn initials upper case whatever case is passed to build.
                final TextDrawable.IBuilder customBuilder = TextDrawable.builder().beginConfig()
                        .width(ViewUtils.dpToPx(56))  // width in px
                        .height(ViewUtils.dpToPx(56)) // height in px
                        .withBorder(0) /* thickness in px */
                        .textColor(Color.WHITE)
                        .useFont(Typeface.createFromAsset(getContext().getAssets(), "fonts/Raleway-Regular.ttf"))
                        .fontSize(ViewUtils.dpToPx(20)) /* size in px */
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .round();

                // Doctors get their own account header, with the settings icon and the avatar both
                // opening AccountActivity. Other users get the active profile, and both views open
                // AddProfileActivity in update mode for that profile's local id. With neither a
                // doctor nor a profile, the header is left unchanged.
                if (mUser.isDoctor()) {
                    mSettingsIcon.setImageResource(R.drawable.ic_settings_vector);

                    mSettingsIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = AccountActivity.getStartIntent(getActivity());
                            startActivity(intent);
                        }
                    });

                    mAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = AccountActivity.getStartIntent(getActivity());
                            startActivity(intent);
                        }
                    });

                    // Without a photo, the avatar shows the first letters of the first and last
                    // name on a colour ColorGenerator.MATERIAL picks from the id string, so the
                    // same id always keeps the same colour. For example, names starting with "m"
                    // and "k" build "mK", which is drawn as "MK".
                    if (mUser.getPhoto() == null || mUser.getPhoto().isEmpty()) {

                        TextDrawable drawable = customBuilder.build(
                                mUser.getFirstName().substring(0, 1).toLowerCase() + mUser.getLastName().substring(0, 1).toUpperCase(),
                                generator.getColor(Long.toString(mUser.getUserId())));

                        mAvatar.setImageDrawable(drawable);
                    } else {
                        ImageUtils.loadPhoto(mUser.getPhoto(), mAvatar);
                    }

                    mUserName.setText(capitalize(mUser.getFirstName()) + " " + capitalize(mUser.getLastName()));
                } else if (mProfile != null) {
                    mSettingsIcon.setImageResource(R.drawable.ic_settings_profile);

                    mSettingsIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AddProfileActivity.class);
                            intent.putExtra("update_profile_key", true);
                            intent.putExtra("update_profile_id", mProfile.getLocalId());
                            getActivity().startActivity(intent);
                        }
                    });

                    mAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AddProfileActivity.class);
                            intent.putExtra("update_profile_key", true);
                            intent.putExtra("update_profile_id", mProfile.getLocalId());
                            getActivity().startActivity(intent);
                        }
                    });

                    // This follows the same initials-or-photo rule as the doctor branch, except
                    // that the colour is keyed by the profile id instead of the user id.
                    if (mProfile.getPhoto() == null || mProfile.getPhoto().isEmpty()) {
                        TextDrawable drawable = customBuilder.build(
                                mProfile.getFirstName().substring(0, 1).toLowerCase() + mProfile.getLastName().substring(0, 1).toUpperCase(),
                                generator.getColor(Long.toString(mProfile.getProfileId())));

                        mAvatar.setImageDrawable(drawable);
                    } else {
                        ImageUtils.loadPhoto(mProfile.getPhoto(), mAvatar);
                    }

                    mUserName.setText(capitalize(mProfile.getFirstName()) + " " + capitalize(mProfile.getLastName()));
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // When shown again, the screen is rebuilt after layout with isRecreate true, so page
        // changes during this showing do not animate the colours.
        if (!hidden && getView() != null) {

            getView().findViewById(R.id.main_journal_root_layout).post(new Runnable() {
                @Override
                public void run() {
                    if (mUser != null) {
                        updateState(mUser, false, true);
                        configureToolbar();
                    }
                }
            });
        }

        // The page is saved before hiding so the next rebuild reopens it.
        if (hidden) {
            mCurrentPosition = mActions.getCurrentItem();
        }

    }

    /**
     * Rebuilds the pages and their colours from user and mProfile, which updateState sets first.
     * Doctors get ADD_PATIENT and SELECT_PATIENT. Others get COMPREHENSIVE then AUSCULTATION, or
     * CHRONIC, AUSCULTATION, COMPREHENSIVE when the profile lists disease id 1 or 2. TUTORIAL is
     * then placed last if training is done, or first if not. For example, a non-doctor with id 2
     * and training pending gets TUTORIAL, CHRONIC, AUSCULTATION, COMPREHENSIVE.
     */
    private void updateData(User user, boolean isRecreate) {
        boolean isDoctor = user != null && user.isDoctor();
        // Ids 1 and 2 are the same ones addAnalyticalData reports through setAsthmaAnalytics and
        // setCopdAnalytics.
        boolean hasChronicDisease = mProfile != null && mProfile.getChronicDiseasesIds() != null && !mProfile.getChronicDiseasesIds().isEmpty() && (mProfile.getChronicDiseasesIds().contains(1) || mProfile.getChronicDiseasesIds().contains(2));

        isTrainingCompleted = user != null && user.getIsInstructionCompleted();

        final List<ActionFragment.Action> list = new ArrayList<>();

        if (isDoctor) {
            list.add(ActionFragment.Action.ADD_PATIENT);
            list.add(ActionFragment.Action.SELECT_PATIENT);
        } else {

            if (hasChronicDisease) {
                list.add(ActionFragment.Action.CHRONIC);
                list.add(ActionFragment.Action.AUSCULTATION);
                list.add(ActionFragment.Action.COMPREHENSIVE);
            } else {
                list.add(ActionFragment.Action.COMPREHENSIVE);
                list.add(ActionFragment.Action.AUSCULTATION);
            }

            if (isTrainingCompleted) {
                list.add(ActionFragment.Action.TUTORIAL);
            } else {
                // Inserting at index 0 makes the tutorial the first page, which is also the page
                // shown when mCurrentPosition is 0.
                list.add(0, ActionFragment.Action.TUTORIAL);
            }
        }

        // The colours are cleared and refilled in list order so each index matches its page. Every
        // Action this list can hold has a case below, so no entry keeps null slots.
        mPageColors.clear();

        for (ActionFragment.Action item : list) {

            Integer[] colors = new Integer[2];

            switch (item) {
                case AUSCULTATION:
                    colors[0] = Color.parseColor("#67A3CF");
                    colors[1] = Color.parseColor("#A2DAE1");
                    break;
                case CHRONIC:
                    colors[0] = Color.parseColor("#F59C34");
                    colors[1] = Color.parseColor("#F8CC5D");
                    break;
                case COMPREHENSIVE:
                    colors[0] = Color.parseColor("#92C372");
                    colors[1] = Color.parseColor("#D0DD74");
                    break;
                case TUTORIAL:
                    colors[0] = Color.parseColor("#5F6EA3");
                    colors[1] = Color.parseColor("#819AF0");
                    break;
                case ADD_PATIENT:
                    colors[0] = Color.parseColor("#92C372");
                    colors[1] = Color.parseColor("#D0DD74");
                    break;
                case SELECT_PATIENT:
                    colors[0] = Color.parseColor("#67A3CF");
                    colors[1] = Color.parseColor("#A2DAE1");
                    break;
            }

            mPageColors.add(colors);
        }

        // Only the first build seeds the start colour; later builds keep the colour already
        // painted so the next tween starts from it.
        if (mCurrentColors == null)
            mCurrentColors = mPageColors.get(0);

        // A fresh adapter is created on each rebuild, and setting it resets the pager, so the
        // saved position is reapplied further down.
        mAdapter = new ActionsPagerAdapter(this, hasChronicDisease, isTrainingCompleted, isDoctor);
        mAdapter.setData(list);
        mActions.setAdapter(mAdapter);
        // The old indicator is removed and a new one is inflated and attached to the pager, so the
        // dots match the new page count.
        mDotsContainer.removeAllViews();

        DotsIndicator indicator = (DotsIndicator) LayoutInflater.from(getActivity()).inflate(R.layout.dots, null);
        mDotsContainer.addView(indicator);
        indicator.setViewPager2(mActions);

        if (mPageChangeCallback != null)
            mActions.unregisterOnPageChangeCallback(mPageChangeCallback);
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // isRecreate is captured when this callback is created, so it holds for every page
                // change until the next updateData replaces the callback.
                if (!isRecreate)
                    animateToColor(mPageColors.get(position));
            }
        };
        mActions.registerOnPageChangeCallback(mPageChangeCallback);

        mActions.setCurrentItem(mCurrentPosition, false);

        //Prevent from over-scrolling
        if (mActions.getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) mActions.getChildAt(0)).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Tweens both gradient colours from mCurrentColors to colors over 200 ms. Each frame stores
     * the in-between pair in mCurrentColors and paints it as a bottom-to-top gradient on the
     * background. On Lollipop and later, while the fragment is visible, it also sets the status
     * bar to the second colour.
     */
    private void animateToColor(Integer[] colors) {

        // Cancelling first means a fast swipe starts the new tween from the colour reached so far,
        // instead of two animators painting the same view.
        if (colorAnimation != null)
            colorAnimation.cancel();

        colorAnimation = ValueAnimator.ofObject(new ArgbArrayEvaluator(), mCurrentColors, colors);

        colorAnimation.setDuration(200);

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mCurrentColors = (Integer[]) animator.getAnimatedValue();
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{mCurrentColors[0], mCurrentColors[1]});
                gradientDrawable.setCornerRadius(0f);

                // The bound view is nulled when bindings are cleared, so a frame arriving after
                // that skips the background.
                if (mAnimatedColorView != null)
                    mAnimatedColorView.setBackground(gradientDrawable);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainFragment.this.isVisible()) {
                    getActivity().getWindow().setStatusBarColor(mCurrentColors[1]);
                }
            }
        });

        colorAnimation.start();
    }

    /**
     * Blends two colour arrays slot by slot with ArgbEvaluator, so the gradient's two colours
     * change together. Both arrays must be the same length, or evaluate throws before blending
     * anything.
     */
    class ArgbArrayEvaluator implements TypeEvaluator<Integer[]> {
        ArgbEvaluator evaluator = new ArgbEvaluator();

        @Override
        public Integer[] evaluate(float fraction, Integer[] startValue, Integer[] endValue) {
            if (startValue.length != endValue.length) throw new ArrayIndexOutOfBoundsException();
            // A new array is made per call, so the value handed to listeners is never the start or
            // end array itself.
            Integer[] tmp = new Integer[startValue.length];
            for (int i = 0; i < startValue.length; i++) {
                tmp[i] = (Integer) evaluator.evaluate(fraction, startValue[i], endValue[i]);
            }
            return tmp;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest untouched, so "ab" becomes "Ab" and
     * "aBC" becomes "ABC". Null or empty input is returned as given.
     */
    private String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Required by BaseFragment; the setup it would do happens in onCreateView and updateState
     * instead.
     */
    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super so it drops this view before the fragment's views
        // are torn down.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Pushes the profile's smoking flag, harmful work flag, disease ids 1 and 2, gender id and age
     * into the LPApplicationModel singleton. A null profile leaves the earlier values in place.
     * The parameter shadows the field of the same name, and updateState passes that field.
     */
    void addAnalyticalData(Profile mProfile) {

        if (mProfile != null) {

            LPApplicationModel.getInstance().setSmokingAnalytics(mProfile.isSmoking());
            LPApplicationModel.getInstance().setHarmfulWorkAnalytics(mProfile.isHarmfulWork());
            LPApplicationModel.getInstance().setAsthmaAnalytics(mProfile.getChronicDiseasesIds().contains(1));
            LPApplicationModel.getInstance().setCopdAnalytics(mProfile.getChronicDiseasesIds().contains(2));
            LPApplicationModel.getInstance().setGenderAnalytics(mProfile.getGender().id);
            LPApplicationModel.getInstance().setAgeAnalytics(AppUtils.getAge(mProfile.getBirthDate(), getActivity()));
        }
    }
}
