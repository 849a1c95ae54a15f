/*
 * Shows one action card with an image, a description and a tinted button, built from arguments
 * written in newInstance and read back in setUp. The card's Action type picks the tint of the
 * button and the locked label, and which StatsActivity method a button tap calls. Cards are
 * dimmed, unclickable and show the locked label until training is completed, except the tutorial
 * card, which is always unlocked. Tapping the locked label starts training when the network is
 * connected.
 */
package com.selnotor.lungpassport.ui.stats.main;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.utils.NetworkUtils;

public class ActionFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.ACTION_FRAGMENT_TAG";

    @BindView(R.id.action_image)
    ImageView mImage;
    @BindView(R.id.action_description)
    TextView mDescription;
    @BindView(R.id.action_button)
    Button mButton;
    @BindView(R.id.action_locked)
    Button mLockedText;

    /**
     * Each id equals its declared position, 0 to 6; ids travel through the argument Bundle as ints
     * and getById turns them back into constants.
     */
    public enum Action {
        COMPREHENSIVE(0),
        AUSCULTATION(1),
        CHRONIC(2),
        TUTORIAL(3),
        ADD_PATIENT(4),
        SELECT_PATIENT(5),
        UNKNOWN(6);

        public final int id;

        Action(int id) {
            this.id = id;
        }

        /**
         * Linear scan over the constants; an id that matches none, for example 9, yields UNKNOWN
         * rather than null.
         */
        public static Action getById(int id) {
            for (Action e : values()) {
                if (e.id == id) return e;
            }
            return UNKNOWN;
        }
    }

    public ActionFragment() {

    }

    /**
     * Values are stored in the argument Bundle so they are kept when the system recreates the
     * fragment; setUp reads the same string keys, so a key must be renamed in both places.
     */
    public static ActionFragment newInstance(String description, String buttonText, int imageId, Action type, boolean isTrainingCompleted) {
        Bundle args = new Bundle();
        args.putInt("type", type.id);
        args.putString("message", description);
        args.putString("title", buttonText);
        args.putInt("drawableId", imageId);
        args.putBoolean("is_training_completed", isTrainingCompleted);
        ActionFragment fragment = new ActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action, container, false);
        // The views annotated with BindView stay null until this bind runs, so setUp must come
        // after onCreateView.
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        mDescription.setText(getArguments().getString("message"));
        // drawableId must name a drawable resource, otherwise getDrawable throws
        // Resources.NotFoundException.
        mImage.setImageDrawable(getResources().getDrawable(getArguments().getInt("drawableId")));
        mButton.setText(getArguments().getString("title"));
        int color;
        switch (Action.getById(getArguments().getInt("type"))) {
            case COMPREHENSIVE:
                color = Color.parseColor("#92C372");
                break;
            case AUSCULTATION:
                color = Color.parseColor("#67A3CF");
                break;
            case CHRONIC:
                color = Color.parseColor("#F59C34");
                break;
            case TUTORIAL:
                color = Color.parseColor("#5F6EA3");
                break;
            case ADD_PATIENT:
                color = Color.parseColor("#92C372");
                break;
            case SELECT_PATIENT:
                color = Color.parseColor("#00B5EE");
                break;
            case UNKNOWN:
                color = Color.parseColor("#C9C9C9");
                break;
            default:
                color = getResources().getColor(R.color.black);
        }
        mButton.setTextColor(color);
        mLockedText.setTextColor(color);
        // getCompoundDrawables returns four slots (left, top, right, bottom) with unset ones null,
        // hence the check; SRC_ATOP paints the card color over the icon while keeping its shape.
        for (Drawable drawable : mLockedText.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
        // A tap on the locked label always leads to trainingAction, the same connectivity-gated
        // path as the tutorial card's button.
        mLockedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    ((StatsActivity) getActivity()).trainingAction();
                } else {
                    showMessage(R.string.no_connection);
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // The type is read from the arguments again at tap time; UNKNOWN has no case,
                    // so tapping its button does nothing.
                    switch (Action.getById(getArguments().getInt("type"))) {
                        case COMPREHENSIVE:
                            ((StatsActivity) getActivity()).fullMeasurementAction();
                            break;
                        case AUSCULTATION:
                            ((StatsActivity) getActivity()).auscultationAction();
                            break;
                        case CHRONIC:
                            ((StatsActivity) getActivity()).dailyMeasurementAction();
                            break;
                        case TUTORIAL:
                            if (NetworkUtils.isNetworkConnected(getActivity())) {
                                ((StatsActivity) getActivity()).trainingAction();
                            } else {
                                showMessage(R.string.no_connection);
                            }
                            break;
                        case ADD_PATIENT:
                            ((StatsActivity) getActivity()).addProfileAction();
                            break;
                        case SELECT_PATIENT:
                            ((StatsActivity) getActivity()).selectProfileAction();
                            break;
                    }
                }
            }
        });
        // Example: a CHRONIC card with training not completed is locked, while a TUTORIAL card is
        // unlocked whether or not training is done.
        if (getArguments().getBoolean("is_training_completed")) {
            unlock();
        } else {
            if (Action.getById(getArguments().getInt("type")) == Action.TUTORIAL)
                unlock();
            else lock();
        }
    }

    public void lock() {
        mImage.setAlpha(.6f);
        mDescription.setAlpha(.6f);
        mButton.setAlpha(.6f);
        // Besides dimming to 60%, the button is made unclickable, so its listener does not fire
        // while the card is locked.
        mButton.setClickable(false);
        mLockedText.setVisibility(View.VISIBLE);
    }

    public void unlock() {
        mImage.setAlpha(1f);
        // The description stays at 90% opacity even when unlocked, unlike the image and button.
        mDescription.setAlpha(.9f);
        mButton.setAlpha(1f);
        mButton.setClickable(true);
        mLockedText.setVisibility(View.GONE);
    }
}
