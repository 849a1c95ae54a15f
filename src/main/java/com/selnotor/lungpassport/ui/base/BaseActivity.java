/*
 * Provides the shared base for screen activities. onCreate builds a per-activity Dagger component
 * on top of the application's component, and attachBaseContext wraps the context for ViewPump. The
 * MvpView calls are implemented with a blocking progress dialog and toasts, and helper methods run
 * fragment transactions on the support fragment manager. onDestroy dismisses the dialog and
 * releases the ButterKnife binding registered through setUnBinder. Subclasses supply setUp.
 */
package com.selnotor.lungpassport.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.di.component.DaggerActivityComponent;
import com.selnotor.lungpassport.di.module.ActivityModule;
import com.selnotor.lungpassport.utils.NetworkUtils;

import butterknife.Unbinder;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * Only one dialog is tracked at a time; showLoading dismisses the current one before replacing
     * this reference.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Stays null until onCreate runs, so getActivityComponent returns null if it is called
     * earlier.
     */
    private ActivityComponent mActivityComponent;

    /**
     * Registered by subclasses after they bind views, and unbound in onDestroy.
     */
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be LPApplication, or it throws
        // ClassCastException. The built component joins this activity's module to the app-wide
        // graph.
        mActivityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(((LPApplication) getApplication()).getComponent())
                .build();
    }

    /**
     * Calligraphy applies the fonts set up in LPApplication only through this wrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog already showing, so repeated calls leave a single spinner on
        // screen.
        hideLoading();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        // Back and outside touches cannot close it, so only hideLoading or onDestroy removes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // The reference is kept after dismissal, and isShowing skips a second dismiss on the old
        // dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onError(String message) {
        // A null message falls back to the default API error text, shown as a long toast.
        Toast.makeText(this, message != null ? message : getString(R.string.api_default_error),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(@StringRes int resId) {
        // Resolves the resource and reuses the String overload; getString throws
        // Resources.NotFoundException for an unknown id.
        onError(getString(resId));
    }

    @Override
    public void showMessage(String message) {
        // Same fallback as onError, but shown as a short toast.
        Toast.makeText(this, message != null ? message : getString(R.string.api_default_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    /**
     * The user has to confirm; the confirmation closes the screen with RESULT_OK.
     */
    public void showMessageUncancelable(String message) {
        // The message is passed in the title slot with a null message, so BaseDialog shows it as
        // the body. Only the positive button is shown, and it is labeled with dialog_understand.
        BaseDialog dialog = new BaseDialog();
        dialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        }, null, false, message, null, null, getString(R.string.dialog_understand));
        // Back and outside touches no longer dismiss it, so pressing the button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "message");
    }

    @Override
    public boolean isNetworkConnected() {
        // Uses the application context, so the check does not depend on this activity still being
        // alive.
        return NetworkUtils.isNetworkConnected(getApplicationContext());
    }

    @Override
    public void hideKeyboard() {
        // Without a focused view there is no window token, and nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * No analytics backend is in the build, so events go to the log.
     */
    public void logAnalyticsEvent(Bundle params, String event) {
        // Example: event "screen_view" logs that word followed by the Bundle's toString.
        Log.i("Analytics", event + " " + params);
    }

    public void logScreenViewFragmentEvent(Fragment fragment, Bundle params) {
        // Writes into the caller's Bundle, which must not be null. Example: for
        // ConfirmationCodeFragment, screen_name becomes "ConfirmationCodeFragment".
        params.putString("screen_name", fragment.getClass().getSimpleName());
        logAnalyticsEvent(params, "screen_view");
    }

    protected void addFragment(@IdRes int containerId, Fragment fragment, String tag) {
        // commit is asynchronous, so the fragment is not findable until the transaction runs.
        // Committing after the state has been saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
    }

    protected void replaceFragment(@IdRes int containerId, Fragment fragment, String tag, String backStackName) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    /**
     * Adding the transaction to the back stack lets Back undo the replacement and bring the
     * previous fragment back.
     */
    protected void replaceFragmentWithBack(@IdRes int containerId, Fragment fragment, String tag, String backStackName) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag)
                .addToBackStack(backStackName).commit();
    }

    protected void removeFragment(@IdRes int containerId) {
        // Looks up whatever fragment currently sits in the container. If the container is empty,
        // nothing is committed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    protected void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. The pop happens
        // asynchronously.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so a still-showing spinner is not left
        // attached to a destroyed activity.
        hideLoading();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Hook for subclasses; this class never calls it.
     */
    protected abstract void setUp();
}
