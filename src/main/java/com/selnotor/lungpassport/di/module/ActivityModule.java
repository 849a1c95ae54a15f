/*
 * Declares the dependency bindings for a single activity: the activity itself, fresh helper
 * objects for Rx work and list layout, and one binding per screen that exposes a concrete
 * presenter under its presenter interface. Dagger calls these methods while building an
 * activity-level graph. The module holds only the activity given to its constructor. Every method
 * except the login presenter one is unscoped, so each injection runs it again. Presenter methods
 * take the concrete presenter as a parameter, so Dagger must be able to build that class itself.
 * The returned interface type, including its view type argument, is the key that injection sites
 * must request.
 */
package com.selnotor.lungpassport.di.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnotor.lungpassport.di.ActivityContext;
import com.selnotor.lungpassport.di.PerActivity;
import com.selnotor.lungpassport.ui.account.AccountMvpPresenter;
import com.selnotor.lungpassport.ui.account.AccountMvpView;
import com.selnotor.lungpassport.ui.account.AccountPresenter;
import com.selnotor.lungpassport.ui.auscultation.AuscultationMvpPresenter;
import com.selnotor.lungpassport.ui.auscultation.AuscultationMvpView;
import com.selnotor.lungpassport.ui.auscultation.AuscultationPresenter;
import com.selnotor.lungpassport.ui.launch.LauncherMvpPresenter;
import com.selnotor.lungpassport.ui.launch.LauncherMvpView;
import com.selnotor.lungpassport.ui.launch.LauncherPresenter;
import com.selnotor.lungpassport.ui.login.LoginMvpPresenter;
import com.selnotor.lungpassport.ui.login.LoginMvpView;
import com.selnotor.lungpassport.ui.login.LoginPresenter;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeMvpPresenter;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeMvpView;
import com.selnotor.lungpassport.ui.login.acctype.AcctypePresenter;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeMvpPresenter;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeMvpView;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodePresenter;
import com.selnotor.lungpassport.ui.login.email.EmailMvpPresenter;
import com.selnotor.lungpassport.ui.login.email.EmailMvpView;
import com.selnotor.lungpassport.ui.login.email.EmailPresenter;
import com.selnotor.lungpassport.ui.login.name.NameMvpPresenter;
import com.selnotor.lungpassport.ui.login.name.NameMvpView;
import com.selnotor.lungpassport.ui.login.name.NamePresenter;
import com.selnotor.lungpassport.ui.login.pass.PasswordMvpPresenter;
import com.selnotor.lungpassport.ui.login.pass.PasswordMvpView;
import com.selnotor.lungpassport.ui.login.pass.PasswordPresenter;
import com.selnotor.lungpassport.ui.login.phone.PhoneMvpPresenter;
import com.selnotor.lungpassport.ui.login.phone.PhoneMvpView;
import com.selnotor.lungpassport.ui.login.phone.PhonePresenter;
import com.selnotor.lungpassport.ui.login.signup.SignUpMvpPresenter;
import com.selnotor.lungpassport.ui.login.signup.SignUpMvpView;
import com.selnotor.lungpassport.ui.login.signup.SignUpPresenter;
import com.selnotor.lungpassport.ui.login.social.SocialMvpPresenter;
import com.selnotor.lungpassport.ui.login.social.SocialMvpView;
import com.selnotor.lungpassport.ui.login.social.SocialPresenter;
import com.selnotor.lungpassport.ui.profile.add.AddProfileMvpPresenter;
import com.selnotor.lungpassport.ui.profile.add.AddProfileMvpView;
import com.selnotor.lungpassport.ui.profile.add.AddProfilePresenter;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireMvpPresenter;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireMvpView;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnairePresenter;
import com.selnotor.lungpassport.ui.result.ResultMvpPresenter;
import com.selnotor.lungpassport.ui.result.ResultMvpView;
import com.selnotor.lungpassport.ui.result.ResultPresenter;
import com.selnotor.lungpassport.ui.stats.StatsMvpPresenter;
import com.selnotor.lungpassport.ui.stats.StatsMvpView;
import com.selnotor.lungpassport.ui.stats.StatsPresenter;
import com.selnotor.lungpassport.ui.stats.history.HistoryMvpPresenter;
import com.selnotor.lungpassport.ui.stats.history.HistoryMvpView;
import com.selnotor.lungpassport.ui.stats.history.HistoryPresenter;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseMvpView;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChosePresenter;
import com.selnotor.lungpassport.ui.stats.journal.JournalMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.JournalMvpView;
import com.selnotor.lungpassport.ui.stats.journal.JournalPresenter;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListMvpView;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListPresenter;
import com.selnotor.lungpassport.ui.stats.main.MainMvpPresenter;
import com.selnotor.lungpassport.ui.stats.main.MainMvpView;
import com.selnotor.lungpassport.ui.stats.main.MainPresenter;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragmentMvpView;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragmentPresenter;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListMvpPresenter;
import com.selnotor.lungpassport.ui.training.TestRecordMvpPresenter;
import com.selnotor.lungpassport.ui.training.TestRecordMvpView;
import com.selnotor.lungpassport.ui.training.TestRecordPresenter;
import com.selnotor.lungpassport.ui.training.TrainingMvpPresenter;
import com.selnotor.lungpassport.ui.training.TrainingMvpView;
import com.selnotor.lungpassport.ui.training.TrainingPresenter;
import com.selnotor.lungpassport.utils.rx.AppSchedulerProvider;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@Module
public class ActivityModule {

    /**
     * The module's only state, kept for the module's whole life, so whatever holds this module or
     * its component keeps the activity reachable. Both the qualified Context binding and the
     * AppCompatActivity binding return this same object.
     */
    private final AppCompatActivity mActivity;

    /**
     * Dagger cannot build this module itself because it has no no-argument constructor. An
     * instance made with the activity whose graph is being built must be handed to the component
     * before any injection.
     */
    public ActivityModule(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The qualifier is part of the binding key. Only a Context injected with the same qualifier
     * receives the activity; a plain Context request does not match this method.
     */
    @Provides
    @ActivityContext
    Context provideContext() {
        return mActivity;
    }

    /**
     * Unqualified, so any AppCompatActivity dependency in this graph resolves to the stored
     * activity, including the parameter of the layout manager method below.
     */
    @Provides
    AppCompatActivity provideActivity() {
        return mActivity;
    }

    /**
     * Unscoped, so each injection point gets its own new empty container. Disposables added by one
     * owner are therefore not cleared by another owner's clear or dispose call.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    /**
     * A new AppSchedulerProvider is returned for each request. Callers depend only on the
     * SchedulerProvider interface, so another implementation can be swapped in here without
     * changing them.
     */
    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    /**
     * Dagger fills the parameter from provideActivity. A new manager for each request matters
     * because a RecyclerView layout manager can be attached to only one RecyclerView at a time.
     */
    @Provides
    LinearLayoutManager provideLinearLayoutManager(AppCompatActivity activity) {
        return new LinearLayoutManager(activity);
    }

    /**
     * Pass-through binding: Dagger obtains the concrete LauncherPresenter from its own binding and
     * exposes it under the interface. Because this method is unscoped, whether two requests share
     * one presenter depends on how LauncherPresenter itself is bound. Every presenter method below
     * follows the same pattern.
     */
    @Provides
    LauncherMvpPresenter<LauncherMvpView> provideLauncherPresenter(
            LauncherPresenter<LauncherMvpView> presenter) {
        return presenter;
    }

    /**
     * The only scoped binding here. Within one component carrying the PerActivity scope, the first
     * request creates the presenter, and every later request for LoginMvpPresenter<LoginMvpView>
     * gets that same object. Its state is therefore shared by all of its injection sites.
     */
    @Provides
    @PerActivity
    LoginMvpPresenter<LoginMvpView> provideLoginPresenter(
            LoginPresenter<LoginMvpView> presenter) {
        return presenter;
    }

    @Provides
    AcctypeMvpPresenter<AcctypeMvpView> provideAcctypePresenter(
            AcctypePresenter<AcctypeMvpView> presenter) {
        return presenter;
    }

    @Provides
    EmailMvpPresenter<EmailMvpView> provideEmailPresenter(
            EmailPresenter<EmailMvpView> presenter) {
        return presenter;
    }

    @Provides
    PhoneMvpPresenter<PhoneMvpView> providePhonePresenter(
            PhonePresenter<PhoneMvpView> presenter) {
        return presenter;
    }

    @Provides
    ConfirmationCodeMvpPresenter<ConfirmationCodeMvpView> provideConfirmationCodePresenter(
            ConfirmationCodePresenter<ConfirmationCodeMvpView> presenter) {
        return presenter;
    }

    @Provides
    PasswordMvpPresenter<PasswordMvpView> providePasswordPresenter(
            PasswordPresenter<PasswordMvpView> presenter) {
        return presenter;
    }

    @Provides
    NameMvpPresenter<NameMvpView> provideNamePresenter(
            NamePresenter<NameMvpView> presenter) {
        return presenter;
    }

    @Provides
    SignUpMvpPresenter<SignUpMvpView> provideSignUpPresenter(
            SignUpPresenter<SignUpMvpView> presenter) {
        return presenter;
    }

    @Provides
    AccountMvpPresenter<AccountMvpView> provideAccountPresenter(
            AccountPresenter<AccountMvpView> presenter) {
        return presenter;
    }

    @Provides
    TrainingMvpPresenter<TrainingMvpView> provideTrainingPresenter(
            TrainingPresenter<TrainingMvpView> presenter) {
        return presenter;
    }

    @Provides
    AuscultationMvpPresenter<AuscultationMvpView> provideAuscultationPresenter(
            AuscultationPresenter<AuscultationMvpView> presenter) {
        return presenter;
    }

    @Provides
    SocialMvpPresenter<SocialMvpView> provideSocialPresenter(
            SocialPresenter<SocialMvpView> presenter) {
        return presenter;
    }

    @Provides
    TestRecordMvpPresenter<TestRecordMvpView> provideTestRecordPresenter(
            TestRecordPresenter<TestRecordMvpView> presenter) {
        return presenter;
    }

    @Provides
    StatsMvpPresenter<StatsMvpView> provideStatsPresenter(
            StatsPresenter<StatsMvpView> presenter) {
        return presenter;
    }

    @Provides
    MainMvpPresenter<MainMvpView> provideMainPresenter(
            MainPresenter<MainMvpView> presenter) {
        return presenter;
    }

    @Provides
    JournalMvpPresenter<JournalMvpView> provideJournalPresenter(
            JournalPresenter<JournalMvpView> presenter) {
        return presenter;
    }

    @Provides
    NewsListMvpPresenter<NewsListMvpView> provideNewsListPresenter(
            NewsListPresenter<NewsListMvpView> presenter) {
        return presenter;
    }

    @Provides
    AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView> provideAuscultationSchemeChosePresenter(
            AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView> presenter) {
        return presenter;
    }

    @Provides
    QuestionnaireMvpPresenter<QuestionnaireMvpView> provideQuestionnairePresenter(
            QuestionnairePresenter<QuestionnaireMvpView> presenter) {
        return presenter;
    }

    @Provides
    HistoryMvpPresenter<HistoryMvpView> provideHistoryPresenter(
            HistoryPresenter<HistoryMvpView> presenter) {
        return presenter;
    }

    @Provides
    ResultMvpPresenter<ResultMvpView> provideResultPresenter(
            ResultPresenter<ResultMvpView> presenter) {
        return presenter;
    }

    /**
     * The view type argument is ProfileListFragmentMvpView, not a view type named after the
     * presenter interface. Type arguments are part of the key, so injection sites must request
     * exactly ProfileListMvpPresenter<ProfileListFragmentMvpView>.
     */
    @Provides
    ProfileListMvpPresenter<ProfileListFragmentMvpView> provideProfileListFragmentPresenter(
            ProfileListFragmentPresenter<ProfileListFragmentMvpView> presenter) {
        return presenter;
    }

    /**
     * A new screen is added with a method of this same shape. It takes the concrete presenter with
     * the matching view type and returns the presenter interface.
     */
    @Provides
    AddProfileMvpPresenter<AddProfileMvpView> provideAddProfilePresenter(
            AddProfilePresenter<AddProfileMvpView> presenter) {
        return presenter;
    }
}
