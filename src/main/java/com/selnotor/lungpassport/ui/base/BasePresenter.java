/*
 * Holds a presenter's view and its shared dependencies: the data manager, scheduler provider and
 * CompositeDisposable given to the constructor. onAttach stores the view; onDetach clears the
 * pending subscriptions and drops the view. mOnError can serve as an Rx error consumer. It sends
 * network errors to handleApiError, which picks a string resource or the server's own message, and
 * it returns early when no view is attached.
 */
package com.selnotor.lungpassport.ui.base;

import com.androidnetworking.common.ANConstants;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.ApiError;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager mDataManager;
    private final SchedulerProvider mSchedulerProvider;
    /**
     * clear disposes the current subscriptions but keeps the container usable, so a later attach
     * can add new ones.
     */
    private final CompositeDisposable mCompositeDisposable;

    /**
     * Null while detached; isViewAttached tests exactly this.
     */
    private V mMvpView;

    /** Hides the loading and shows the error: the server's, or the app's default one. */
    protected final Consumer<Throwable> mOnError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // Errors arriving after onDetach are dropped instead of touching a null view.
            if (!isViewAttached()) {
                return;
            }
            getMvpView().hideLoading();
            if (throwable instanceof ANError) {
                handleApiError((ANError) throwable);
            } else {
                getMvpView().onError(R.string.api_default_error);
            }
        }
    };

    public BasePresenter(DataManager dataManager,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.mDataManager = dataManager;
        this.mSchedulerProvider = schedulerProvider;
        this.mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(V mvpView) {
        // Replaces any previously attached view without detaching it.
        mMvpView = mvpView;
    }

    /**
     * Cancels the pending subscriptions and drops the view, so late results reach no screen.
     */
    @Override
    public void onDetach() {
        mCompositeDisposable.clear();
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return mSchedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Shows the server's message from a {"Message":{"error":"..."}} body; a connection failure, a
     * 401 or a body without a message get the app's own strings.
     */
    public void handleApiError(ANError error) {
        if (!isViewAttached()) {
            return;
        }
        // Checked before the status code, because a connection failure has no HTTP response to
        // inspect.
        if (ANConstants.CONNECTION_ERROR.equals(error.getErrorDetail())) {
            getMvpView().onError(R.string.no_connection);
            return;
        }
        // A 401 takes precedence over any message in the body.
        if (error.getErrorCode() == 401) {
            getMvpView().onError(R.string.auth_expired);
            return;
        }
        String message = null;
        try {
            // Example: the body {"Message":{"error":"Wrong code"}} yields "Wrong code". A null
            // body makes Gson return null.
            ApiError apiError = new Gson().fromJson(error.getErrorBody(), ApiError.class);
            if (apiError != null && apiError.getMessage() != null) {
                message = apiError.getMessage().getMessage();
            }
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException, so the
            // default text is used.
            message = null;
        }
        // An empty server message counts as missing.
        if (message == null || message.isEmpty()) {
            getMvpView().onError(R.string.api_default_error);
        } else {
            getMvpView().onError(message);
        }
    }
}
