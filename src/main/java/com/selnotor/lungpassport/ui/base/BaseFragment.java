/*
 * Forwards each MvpView call to the hosting BaseActivity, held from onAttach until onDetach. While
 * detached, or when hosted by another kind of activity, the void calls do nothing,
 * isNetworkConnected returns false and getActivityComponent returns null. setUp(view) runs from
 * onViewCreated, after onCreateView has returned the view. The ButterKnife binding registered with
 * setUnBinder is released in onDestroy.
 */
package com.selnotor.lungpassport.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.selnotor.lungpassport.di.component.ActivityComponent;

import butterknife.Unbinder;

/**
 * Screen fragment hosted by a BaseActivity, whose component, loading and messages it uses.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * Null when the host is not a BaseActivity, and again after onDetach.
     */
    private BaseActivity mActivity;

    private Unbinder mUnBinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Other hosts leave mActivity null, which turns every forwarded call into a no-op.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    /**
     * No fragment calls setUp itself, so it runs here once the view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so views that a subclass bound there are ready inside setUp.
        setUp(view);
    }

    @Override
    public void showLoading() {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity != null) {
            mActivity.hideLoading();
        }
    }

    @Override
    public void onError(String message) {
        if (mActivity != null) {
            mActivity.onError(message);
        }
    }

    @Override
    public void onError(@StringRes int resId) {
        if (mActivity != null) {
            mActivity.onError(resId);
        }
    }

    @Override
    public void showMessage(String message) {
        if (mActivity != null) {
            mActivity.showMessage(message);
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        if (mActivity != null) {
            mActivity.showMessage(resId);
        }
    }

    @Override
    public boolean isNetworkConnected() {
        // Returns false while detached, so callers treat that state as offline.
        return mActivity != null && mActivity.isNetworkConnected();
    }

    @Override
    public void hideKeyboard() {
        if (mActivity != null) {
            mActivity.hideKeyboard();
        }
    }

    @Override
    public void onDetach() {
        // Cleared before super, so calls made after detaching no longer reach the old activity.
        mActivity = null;
        super.onDetach();
    }

    public ActivityComponent getActivityComponent() {
        // Returns null before attach or after detach, so callers must check the result.
        return mActivity != null ? mActivity.getActivityComponent() : null;
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void onDestroy() {
        // Unbinds in onDestroy, not onDestroyView, so the bindings outlive the view until the
        // fragment itself is destroyed.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract void setUp(View view);
}
