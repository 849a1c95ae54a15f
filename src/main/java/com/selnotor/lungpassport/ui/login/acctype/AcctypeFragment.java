/*
 * Shows the sign-up step where the user picks one of two account types, a doctor row or a family
 * row, and then moves on from LoginActivity. Tapping a row fully shows it, dims the other and sets
 * the header text; the pick is kept in isDoctor, and mWasClicked records that a pick was made at
 * all. Next writes both flags into the argument Bundle and hands that same Bundle to the name step
 * for a doctor or the password step otherwise. When the Bundle already says a type was chosen,
 * setUp replays that tap, so coming back to this screen restores the earlier pick.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.ui.login.LoginActivity;

import javax.inject.Inject;

public class AcctypeFragment extends BaseFragment implements AcctypeMvpView {
	
	public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.ACCTYPE_FRAGMENT_TAG";
	
	@Inject
	AcctypeMvpPresenter<AcctypeMvpView> mPresenter;
	
	@BindView(R.id.doc_button)
	LinearLayout mDocButton;
	@BindView(R.id.family_button)
	LinearLayout mFamilyButton;
	@BindView(R.id.family_img)
	ImageView mFamilyImg;
	@BindView(R.id.family_label)
	TextView mFamilyLabel;
	@BindView(R.id.doc_img)
	ImageView mDocImg;
	@BindView(R.id.doc_label)
	TextView mDocLabel;
	@BindView(R.id.signup_acctype_register)
	Button mNext;
	@BindView(R.id.secondary_header)
	TextView mSecondaryHeader;
	
	/**
	 * isDoctor only means something once mWasClicked is true; before any tap it keeps its default
	 * of false.
	 */
	boolean isDoctor;
	boolean mWasClicked = false;
	
	/**
	 * The Bundle becomes the arguments that carry state through the sign-up steps; setUp and the
	 * Next handler read and write it, so it must not be null.
	 */
	public static AcctypeFragment newInstance(Bundle bundle) {
		AcctypeFragment fragment = new AcctypeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		View view;
		// The smaller layout is used if the window is at most 500 px wide or at most 900 px tall,
		// or on any API below 23. For example, 480x1600 gets the small layout and 1080x1920 on API
		// 23 gets the regular one. Both layouts must contain every bound id.
		if(width <= 500 || height <= 900 || Build.VERSION.SDK_INT < 23) {
			view = inflater.inflate(R.layout.fragment_login_acctype_small, container, false);
		} else {
			view = inflater.inflate(R.layout.fragment_login_acctype, container, false);
		}
		ActivityComponent component = getActivityComponent();
		// Injection, view binding and presenter attach all happen only when a component exists;
		// otherwise mPresenter and the bound views stay null.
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
		// Both rows start dimmed, with labels at 0.2 and images at 0.25; a picked row goes to 1.
		mDocLabel.setAlpha(0.2f);
		mDocImg.setAlpha(0.25f);
		mFamilyLabel.setAlpha(0.2f);
		mFamilyImg.setAlpha(0.25f);
		
		mDocButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSecondaryHeader.setText(getString(R.string.signup_acctype_body_1));
				mDocLabel.setAlpha(1f);
				mDocImg.setAlpha(1f);
				mFamilyLabel.setAlpha(0.2f);
				mFamilyImg.setAlpha(0.25f);
				isDoctor = true;
				mWasClicked = true;
			}
		});
		mFamilyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSecondaryHeader.setText(getString(R.string.signup_acctype_body_2));
				mDocLabel.setAlpha(0.2f);
				mDocImg.setAlpha(0.25f);
				mFamilyLabel.setAlpha(1f);
				mFamilyImg.setAlpha(1f);
				isDoctor = false;
				mWasClicked = true;
			}
		});
		
		// This must come after both listeners are set, because performClick runs the listener and
		// so sets the header, the alpha values and mWasClicked just as a real tap would.
		if(getArguments().getBoolean(LoginActivity.WAS_ACCTYPE_SELECTED)){
			isDoctor = getArguments().getBoolean(LoginActivity.IS_DOCTOR);
			if(isDoctor){
				mDocButton.performClick();
			} else {
				mFamilyButton.performClick();
			}
		}
		
		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If nothing was picked, a message is shown and the arguments and screen stay as
				// they are.
				if(!mWasClicked){
					showMessage(getString(R.string.signup_acctype_no));
					return;
				}
				// Writing the pick back into the shared arguments lets this screen restore it
				// later through the check in setUp.
				getArguments().putBoolean(LoginActivity.IS_DOCTOR, isDoctor);
				getArguments().putBoolean(LoginActivity.WAS_ACCTYPE_SELECTED, mWasClicked);
				if(isDoctor){
					((LoginActivity)getActivity()).showNameFragment(getArguments());
				} else {
					((LoginActivity)getActivity()).showPasswordFragment(getArguments());
				}
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		// The presenter is detached before the base class tears down the view.
		mPresenter.onDetach();
		super.onDestroyView();
	}
	
}
