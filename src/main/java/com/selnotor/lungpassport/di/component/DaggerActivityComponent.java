/*
 * Supplies presenters to the app's activities and fragments through an ActivityComponent. A
 * Builder must be given both an ActivityModule and an ApplicationComponent before build(). The
 * constructor stores both and runs initialize, which sets up a provider chain used only for
 * LoginActivity. Each inject(...) call forwards to a private helper that passes a presenter to the
 * target's members injector. For every screen except the login activity, the presenter is built
 * anew on each call from the DataManager held by the ApplicationComponent and the scheduler
 * provider and CompositeDisposable returned by the module; the login presenter is created once per
 * component and then reused.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.di.module.ActivityModule;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideAccountPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideAcctypePresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideAddProfilePresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideAuscultationPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideAuscultationSchemeChosePresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideEmailPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideHistoryPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideJournalPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideLoginPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideMainPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideNewsListPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvidePasswordPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvidePhonePresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideProfileListFragmentPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideQuestionnairePresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideResultPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideSignUpPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideSocialPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideStatsPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideTestRecordPresenterFactory;
import com.selnotor.lungpassport.di.module.ActivityModule_ProvideTrainingPresenterFactory;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.account.AccountActivity_MembersInjector;
import com.selnotor.lungpassport.ui.account.AccountMvpPresenter;
import com.selnotor.lungpassport.ui.account.AccountMvpView;
import com.selnotor.lungpassport.ui.account.AccountPresenter;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity_MembersInjector;
import com.selnotor.lungpassport.ui.auscultation.AuscultationMvpPresenter;
import com.selnotor.lungpassport.ui.auscultation.AuscultationMvpView;
import com.selnotor.lungpassport.ui.auscultation.AuscultationPresenter;
import com.selnotor.lungpassport.ui.launch.LauncherActivity;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.login.LoginActivity_MembersInjector;
import com.selnotor.lungpassport.ui.login.LoginMvpPresenter;
import com.selnotor.lungpassport.ui.login.LoginMvpView;
import com.selnotor.lungpassport.ui.login.LoginPresenter;
import com.selnotor.lungpassport.ui.login.LoginPresenter_Factory;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeFragment;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeMvpPresenter;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeMvpView;
import com.selnotor.lungpassport.ui.login.acctype.AcctypePresenter;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeFragment;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeMvpView;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodePresenter;
import com.selnotor.lungpassport.ui.login.email.EmailFragment;
import com.selnotor.lungpassport.ui.login.email.EmailFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.email.EmailMvpPresenter;
import com.selnotor.lungpassport.ui.login.email.EmailMvpView;
import com.selnotor.lungpassport.ui.login.email.EmailPresenter;
import com.selnotor.lungpassport.ui.login.name.NameFragment;
import com.selnotor.lungpassport.ui.login.name.NameFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.name.NameMvpView;
import com.selnotor.lungpassport.ui.login.name.NamePresenter;
import com.selnotor.lungpassport.ui.login.pass.PasswordFragment;
import com.selnotor.lungpassport.ui.login.pass.PasswordFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.pass.PasswordMvpPresenter;
import com.selnotor.lungpassport.ui.login.pass.PasswordMvpView;
import com.selnotor.lungpassport.ui.login.pass.PasswordPresenter;
import com.selnotor.lungpassport.ui.login.phone.PhoneFragment;
import com.selnotor.lungpassport.ui.login.phone.PhoneFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.phone.PhoneMvpPresenter;
import com.selnotor.lungpassport.ui.login.phone.PhoneMvpView;
import com.selnotor.lungpassport.ui.login.phone.PhonePresenter;
import com.selnotor.lungpassport.ui.login.signup.SignUpFragment;
import com.selnotor.lungpassport.ui.login.signup.SignUpFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.signup.SignUpMvpPresenter;
import com.selnotor.lungpassport.ui.login.signup.SignUpMvpView;
import com.selnotor.lungpassport.ui.login.signup.SignUpPresenter;
import com.selnotor.lungpassport.ui.login.social.SocialFragment;
import com.selnotor.lungpassport.ui.login.social.SocialFragment_MembersInjector;
import com.selnotor.lungpassport.ui.login.social.SocialMvpPresenter;
import com.selnotor.lungpassport.ui.login.social.SocialMvpView;
import com.selnotor.lungpassport.ui.login.social.SocialPresenter;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity_MembersInjector;
import com.selnotor.lungpassport.ui.profile.add.AddProfileMvpPresenter;
import com.selnotor.lungpassport.ui.profile.add.AddProfileMvpView;
import com.selnotor.lungpassport.ui.profile.add.AddProfilePresenter;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity_MembersInjector;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireMvpPresenter;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireMvpView;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnairePresenter;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.result.ResultActivity_MembersInjector;
import com.selnotor.lungpassport.ui.result.ResultMvpPresenter;
import com.selnotor.lungpassport.ui.result.ResultMvpView;
import com.selnotor.lungpassport.ui.result.ResultPresenter;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity_MembersInjector;
import com.selnotor.lungpassport.ui.stats.StatsMvpPresenter;
import com.selnotor.lungpassport.ui.stats.StatsMvpView;
import com.selnotor.lungpassport.ui.stats.StatsPresenter;
import com.selnotor.lungpassport.ui.stats.history.HistoryFragment;
import com.selnotor.lungpassport.ui.stats.history.HistoryFragment_MembersInjector;
import com.selnotor.lungpassport.ui.stats.history.HistoryMvpPresenter;
import com.selnotor.lungpassport.ui.stats.history.HistoryMvpView;
import com.selnotor.lungpassport.ui.stats.history.HistoryPresenter;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity_MembersInjector;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseMvpView;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChosePresenter;
import com.selnotor.lungpassport.ui.stats.journal.JournalFragment;
import com.selnotor.lungpassport.ui.stats.journal.JournalFragment_MembersInjector;
import com.selnotor.lungpassport.ui.stats.journal.JournalMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.JournalMvpView;
import com.selnotor.lungpassport.ui.stats.journal.JournalPresenter;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsDetailsActivity;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListActivity;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListActivity_MembersInjector;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListMvpView;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListPresenter;
import com.selnotor.lungpassport.ui.stats.main.MainFragment;
import com.selnotor.lungpassport.ui.stats.main.MainFragment_MembersInjector;
import com.selnotor.lungpassport.ui.stats.main.MainMvpPresenter;
import com.selnotor.lungpassport.ui.stats.main.MainMvpView;
import com.selnotor.lungpassport.ui.stats.main.MainPresenter;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragment;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragmentMvpView;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragmentPresenter;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragment_MembersInjector;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListMvpPresenter;
import com.selnotor.lungpassport.ui.training.TestRecordFragment;
import com.selnotor.lungpassport.ui.training.TestRecordFragment_MembersInjector;
import com.selnotor.lungpassport.ui.training.TestRecordMvpPresenter;
import com.selnotor.lungpassport.ui.training.TestRecordMvpView;
import com.selnotor.lungpassport.ui.training.TestRecordPresenter;
import com.selnotor.lungpassport.ui.training.TrainingActivity;
import com.selnotor.lungpassport.ui.training.TrainingActivity_MembersInjector;
import com.selnotor.lungpassport.ui.training.TrainingMvpPresenter;
import com.selnotor.lungpassport.ui.training.TrainingMvpView;
import com.selnotor.lungpassport.ui.training.TrainingPresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * ActivityComponent implementation whose constructor is private, so instances come only from
 * builder(). This means the null checks in Builder.build() always run before any field here is
 * read.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Source of the DataManager for every presenter. Non-login presenters read it directly each time
   * they are built, while the login chain reads it through getDataManagerProvider.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Module asked for the scheduler provider, the CompositeDisposable and each screen's
   * interface-typed presenter. The same module object serves every inject call made on this
   * component.
   */
  private final ActivityModule activityModule;

  /**
   * Adapter that lets the login presenter factory fetch the DataManager lazily from the
   * application component. It is assigned once in initialize and never reassigned.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Provider form of the module's scheduler provider binding, used only as an input to
   * loginPresenterProvider. The other presenters call the static module method directly instead of
   * going through a provider.
   */
  private Provider<SchedulerProvider> provideSchedulerProvider;

  /**
   * Provider form of the module's CompositeDisposable binding. Like provideSchedulerProvider, it
   * feeds only the login chain.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * Combines the three providers above into a LoginPresenter source. It is read only through
   * provideLoginPresenterProvider, never directly by an inject helper.
   */
  private Provider<LoginPresenter<LoginMvpView>> loginPresenterProvider;

  /**
   * Login presenter wrapped in DoubleCheck: the first get() runs the module's provide method and
   * caches the result, and later calls return that same instance, including calls from other
   * threads. Two LoginActivity injections on one component therefore share one presenter, while a
   * component from a second build() gets its own.
   */
  private Provider<LoginMvpPresenter<LoginMvpView>> provideLoginPresenterProvider;

  /**
   * Stores the two dependencies and then wires the login providers at once. The other presenters
   * need no setup here because they are assembled on demand from the stored fields.
   */
  private DaggerActivityComponent(
      ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    this.activityModule = activityModuleParam;
    initialize(activityModuleParam, applicationComponentParam);
  }

  /**
   * Entry point for creating the component. A new Builder starts with both dependencies null, and
   * build() rejects it until both setters have been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh StatsPresenter on every call, with no caching, so each StatsActivity injection
   * gets its own instance. Arguments are evaluated left to right, so the DataManager lookup runs
   * before the module is asked for the scheduler provider and the CompositeDisposable.
   */
  private StatsPresenter<StatsMvpView> getStatsPresenterOfStatsMvpView() {
    // checkNotNull throws a NullPointerException with the given message if the application
    // component returns null. A missing DataManager therefore fails here, at injection time,
    // rather than later inside the presenter.
    return new StatsPresenter<StatsMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  /**
   * Passes the concrete presenter to the module's provide method. Whatever that method returns is
   * the object the activity receives as its StatsMvpPresenter.
   */
  private StatsMvpPresenter<StatsMvpView> getStatsMvpPresenterOfStatsMvpView() {
    return ActivityModule_ProvideStatsPresenterFactory.provideStatsPresenter(
        activityModule, getStatsPresenterOfStatsMvpView());
  }

  /**
   * Runs once per AddProfileActivity injection. The module's scheduler and disposable methods are
   * called again for this presenter, so whether it shares those objects with other screens is
   * decided by ActivityModule, not by this component.
   */
  private AddProfilePresenter<AddProfileMvpView> getAddProfilePresenterOfAddProfileMvpView() {
    return new AddProfilePresenter<AddProfileMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  /**
   * Second step of the two-step pattern: the previous method builds the concrete class, and this
   * one obtains the interface-typed value from the module. Changing what the activity receives
   * means changing the module method rather than this call.
   */
  private AddProfileMvpPresenter<AddProfileMvpView>
      getAddProfileMvpPresenterOfAddProfileMvpView() {
    return ActivityModule_ProvideAddProfilePresenterFactory.provideAddProfilePresenter(
        activityModule, getAddProfilePresenterOfAddProfileMvpView());
  }

  /**
   * This component keeps no reference to the AccountPresenter after returning it. Once injected,
   * the receiving AccountActivity is the only holder this class knows of.
   */
  private AccountPresenter<AccountMvpView> getAccountPresenterOfAccountMvpView() {
    return new AccountPresenter<AccountMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private AccountMvpPresenter<AccountMvpView> getAccountMvpPresenterOfAccountMvpView() {
    return ActivityModule_ProvideAccountPresenterFactory.provideAccountPresenter(
        activityModule, getAccountPresenterOfAccountMvpView());
  }

  private QuestionnairePresenter<QuestionnaireMvpView>
      getQuestionnairePresenterOfQuestionnaireMvpView() {
    // Because the checked DataManager lookup is the first argument evaluated, a null result stops
    // construction before the module is asked for the scheduler provider or the disposable.
    return new QuestionnairePresenter<QuestionnaireMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private QuestionnaireMvpPresenter<QuestionnaireMvpView>
      getQuestionnaireMvpPresenterOfQuestionnaireMvpView() {
    return ActivityModule_ProvideQuestionnairePresenterFactory.provideQuestionnairePresenter(
        activityModule, getQuestionnairePresenterOfQuestionnaireMvpView());
  }

  /**
   * Each call yields a distinct AuscultationPresenter, so a second inject(AuscultationActivity)
   * call produces a new presenter rather than reusing the earlier one.
   */
  private AuscultationPresenter<AuscultationMvpView>
      getAuscultationPresenterOfAuscultationMvpView() {
    return new AuscultationPresenter<AuscultationMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private AuscultationMvpPresenter<AuscultationMvpView>
      getAuscultationMvpPresenterOfAuscultationMvpView() {
    // The component adds no wrapping of its own. If the module's provide method returns its
    // argument, the activity receives exactly the object built above.
    return ActivityModule_ProvideAuscultationPresenterFactory.provideAuscultationPresenter(
        activityModule, getAuscultationPresenterOfAuscultationMvpView());
  }

  /**
   * Same construction order as the other screens: DataManager first, then the scheduler provider,
   * then the CompositeDisposable, matching the ResultPresenter constructor's parameter order.
   */
  private ResultPresenter<ResultMvpView> getResultPresenterOfResultMvpView() {
    return new ResultPresenter<ResultMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private ResultMvpPresenter<ResultMvpView> getResultMvpPresenterOfResultMvpView() {
    return ActivityModule_ProvideResultPresenterFactory.provideResultPresenter(
        activityModule, getResultPresenterOfResultMvpView());
  }

  /**
   * Built only when a NewsListActivity is injected; no NewsListPresenter exists before the first
   * inject(NewsListActivity) call.
   */
  private NewsListPresenter<NewsListMvpView> getNewsListPresenterOfNewsListMvpView() {
    return new NewsListPresenter<NewsListMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private NewsListMvpPresenter<NewsListMvpView> getNewsListMvpPresenterOfNewsListMvpView() {
    return ActivityModule_ProvideNewsListPresenterFactory.provideNewsListPresenter(
        activityModule, getNewsListPresenterOfNewsListMvpView());
  }

  /**
   * Fresh per SignUpFragment injection, so separate SignUpFragment instances never share a
   * presenter through this component.
   */
  private SignUpPresenter<SignUpMvpView> getSignUpPresenterOfSignUpMvpView() {
    return new SignUpPresenter<SignUpMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private SignUpMvpPresenter<SignUpMvpView> getSignUpMvpPresenterOfSignUpMvpView() {
    return ActivityModule_ProvideSignUpPresenterFactory.provideSignUpPresenter(
        activityModule, getSignUpPresenterOfSignUpMvpView());
  }

  /**
   * Only the concrete ConfirmationCodePresenter is built here, and no module provide method is
   * applied. injectConfirmationCodeFragment passes this object straight to the fragment's members
   * injector.
   */
  private ConfirmationCodePresenter<ConfirmationCodeMvpView>
      getConfirmationCodePresenterOfConfirmationCodeMvpView() {
    return new ConfirmationCodePresenter<ConfirmationCodeMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  /**
   * EmailFragment's presenter follows the usual route: it is built here, then passed through the
   * module in getEmailMvpPresenterOfEmailMvpView.
   */
  private EmailPresenter<EmailMvpView> getEmailPresenterOfEmailMvpView() {
    return new EmailPresenter<EmailMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private EmailMvpPresenter<EmailMvpView> getEmailMvpPresenterOfEmailMvpView() {
    return ActivityModule_ProvideEmailPresenterFactory.provideEmailPresenter(
        activityModule, getEmailPresenterOfEmailMvpView());
  }

  /**
   * A PasswordPresenter is created per PasswordFragment injection, with its own call to the module
   * for the scheduler provider and the disposable.
   */
  private PasswordPresenter<PasswordMvpView> getPasswordPresenterOfPasswordMvpView() {
    return new PasswordPresenter<PasswordMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private PasswordMvpPresenter<PasswordMvpView> getPasswordMvpPresenterOfPasswordMvpView() {
    return ActivityModule_ProvidePasswordPresenterFactory.providePasswordPresenter(
        activityModule, getPasswordPresenterOfPasswordMvpView());
  }

  /**
   * Like the confirmation code presenter, this concrete NamePresenter is handed to NameFragment
   * directly, without a module provide method in between.
   */
  private NamePresenter<NameMvpView> getNamePresenterOfNameMvpView() {
    return new NamePresenter<NameMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  /**
   * Built fresh for each SocialFragment injection; nothing about it is cached on the component.
   */
  private SocialPresenter<SocialMvpView> getSocialPresenterOfSocialMvpView() {
    return new SocialPresenter<SocialMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private SocialMvpPresenter<SocialMvpView> getSocialMvpPresenterOfSocialMvpView() {
    return ActivityModule_ProvideSocialPresenterFactory.provideSocialPresenter(
        activityModule, getSocialPresenterOfSocialMvpView());
  }

  /**
   * The JournalFragment presenter gets its own module calls, so it does not share objects with
   * AuscultationSchemeChoseActivity's presenter unless the module returns shared ones.
   */
  private JournalPresenter<JournalMvpView> getJournalPresenterOfJournalMvpView() {
    return new JournalPresenter<JournalMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private JournalMvpPresenter<JournalMvpView> getJournalMvpPresenterOfJournalMvpView() {
    return ActivityModule_ProvideJournalPresenterFactory.provideJournalPresenter(
        activityModule, getJournalPresenterOfJournalMvpView());
  }

  /**
   * Created only when a PhoneFragment is injected, following the same three-argument construction
   * as every other non-login presenter.
   */
  private PhonePresenter<PhoneMvpView> getPhonePresenterOfPhoneMvpView() {
    return new PhonePresenter<PhoneMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private PhoneMvpPresenter<PhoneMvpView> getPhoneMvpPresenterOfPhoneMvpView() {
    return ActivityModule_ProvidePhonePresenterFactory.providePhonePresenter(
        activityModule, getPhonePresenterOfPhoneMvpView());
  }

  /**
   * AcctypeFragment's presenter, built on demand and then passed through the module in the next
   * method.
   */
  private AcctypePresenter<AcctypeMvpView> getAcctypePresenterOfAcctypeMvpView() {
    return new AcctypePresenter<AcctypeMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private AcctypeMvpPresenter<AcctypeMvpView> getAcctypeMvpPresenterOfAcctypeMvpView() {
    return ActivityModule_ProvideAcctypePresenterFactory.provideAcctypePresenter(
        activityModule, getAcctypePresenterOfAcctypeMvpView());
  }

  /**
   * The types differ here: the concrete class is ProfileListFragmentPresenter, while the module
   * returns a ProfileListMvpPresenter, and both are parameterised by ProfileListFragmentMvpView.
   */
  private ProfileListFragmentPresenter<ProfileListFragmentMvpView>
      getProfileListFragmentPresenterOfProfileListFragmentMvpView() {
    return new ProfileListFragmentPresenter<ProfileListFragmentMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private ProfileListMvpPresenter<ProfileListFragmentMvpView>
      getProfileListMvpPresenterOfProfileListFragmentMvpView() {
    // The module method is named provideProfileListFragmentPresenter, though it yields a
    // ProfileListMvpPresenter. That name is the one to look for when changing this binding.
    return ActivityModule_ProvideProfileListFragmentPresenterFactory
        .provideProfileListFragmentPresenter(
            activityModule, getProfileListFragmentPresenterOfProfileListFragmentMvpView());
  }

  /**
   * HistoryFragment gets a new presenter per injection, built from the same DataManager source as
   * the other screens.
   */
  private HistoryPresenter<HistoryMvpView> getHistoryPresenterOfHistoryMvpView() {
    return new HistoryPresenter<HistoryMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private HistoryMvpPresenter<HistoryMvpView> getHistoryMvpPresenterOfHistoryMvpView() {
    return ActivityModule_ProvideHistoryPresenterFactory.provideHistoryPresenter(
        activityModule, getHistoryPresenterOfHistoryMvpView());
  }

  /**
   * Constructed only for AuscultationSchemeChoseActivity, which is injected as an activity even
   * though its package sits beside JournalFragment.
   */
  private AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView>
      getAuscultationSchemeChosePresenterOfAuscultationSchemeChoseMvpView() {
    return new AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView>
      getAuscultationSchemeChoseMvpPresenterOfAuscultationSchemeChoseMvpView() {
    return ActivityModule_ProvideAuscultationSchemeChosePresenterFactory
        .provideAuscultationSchemeChosePresenter(
            activityModule,
            getAuscultationSchemeChosePresenterOfAuscultationSchemeChoseMvpView());
  }

  /**
   * TrainingActivity's presenter is built independently of TestRecordFragment's. The activity and
   * that fragment do not share a presenter through this component.
   */
  private TrainingPresenter<TrainingMvpView> getTrainingPresenterOfTrainingMvpView() {
    return new TrainingPresenter<TrainingMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private TrainingMvpPresenter<TrainingMvpView> getTrainingMvpPresenterOfTrainingMvpView() {
    return ActivityModule_ProvideTrainingPresenterFactory.provideTrainingPresenter(
        activityModule, getTrainingPresenterOfTrainingMvpView());
  }

  /**
   * Each TestRecordFragment injection triggers a new TestRecordPresenter and new module calls for
   * its scheduler provider and disposable.
   */
  private TestRecordPresenter<TestRecordMvpView> getTestRecordPresenterOfTestRecordMvpView() {
    return new TestRecordPresenter<TestRecordMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private TestRecordMvpPresenter<TestRecordMvpView>
      getTestRecordMvpPresenterOfTestRecordMvpView() {
    return ActivityModule_ProvideTestRecordPresenterFactory.provideTestRecordPresenter(
        activityModule, getTestRecordPresenterOfTestRecordMvpView());
  }

  /**
   * MainFragment's presenter, built on demand and then passed through the module in the next
   * method like most other screens.
   */
  private MainPresenter<MainMvpView> getMainPresenterOfMainMvpView() {
    return new MainPresenter<MainMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(activityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(
            activityModule));
  }

  private MainMvpPresenter<MainMvpView> getMainMvpPresenterOfMainMvpView() {
    return ActivityModule_ProvideMainPresenterFactory.provideMainPresenter(
        activityModule, getMainPresenterOfMainMvpView());
  }

  /**
   * Runs once, from the constructor, and sets up only the login chain. Order matters because each
   * provider feeds the next: the DataManager, scheduler and disposable providers must exist before
   * LoginPresenter_Factory.create receives them, and loginPresenterProvider must exist before the
   * module factory wraps it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Wraps the application component rather than reading the DataManager now. This defers both
    // the lookup and its null check until the login presenter is first built.
    this.getDataManagerProvider =
        new ApplicationComponentGetDataManagerProvider(applicationComponentParam);
    this.provideSchedulerProvider =
        ActivityModule_ProvideSchedulerProviderFactory.create(activityModuleParam);
    this.provideCompositeDisposableProvider =
        ActivityModule_ProvideCompositeDisposableFactory.create(activityModuleParam);
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            getDataManagerProvider,
            provideSchedulerProvider,
            provideCompositeDisposableProvider);
    // Example: calling inject(a) and then inject(b) with two LoginActivity instances on one
    // component makes the first get() build and cache the presenter, and the second get() returns
    // that same cached object.
    this.provideLoginPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideLoginPresenterFactory.create(
                activityModuleParam, loginPresenterProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  /**
   * Accepts the activity but sets nothing on it, so a LauncherActivity receives no presenter from
   * this component.
   */
  @Override
  public void inject(LauncherActivity activity) {}

  @Override
  public void inject(StatsActivity activity) {
    injectStatsActivity(activity);
  }

  @Override
  public void inject(AddProfileActivity activity) {
    injectAddProfileActivity(activity);
  }

  @Override
  public void inject(AccountActivity activity) {
    injectAccountActivity(activity);
  }

  @Override
  public void inject(QuestionnaireActivity activity) {
    injectQuestionnaireActivity(activity);
  }

  @Override
  public void inject(AuscultationActivity activity) {
    injectAuscultationActivity(activity);
  }

  @Override
  public void inject(ResultActivity activity) {
    injectResultActivity(activity);
  }

  @Override
  public void inject(NewsListActivity activity) {
    injectNewsListActivity(activity);
  }

  @Override
  public void inject(NewsDetailsActivity activity) {}

  @Override
  public void inject(SignUpFragment fragment) {
    injectSignUpFragment(fragment);
  }

  @Override
  public void inject(ConfirmationCodeFragment fragment) {
    injectConfirmationCodeFragment(fragment);
  }

  @Override
  public void inject(EmailFragment fragment) {
    injectEmailFragment(fragment);
  }

  @Override
  public void inject(PasswordFragment fragment) {
    injectPasswordFragment(fragment);
  }

  @Override
  public void inject(NameFragment fragment) {
    injectNameFragment(fragment);
  }

  @Override
  public void inject(SocialFragment fragment) {
    injectSocialFragment(fragment);
  }

  @Override
  public void inject(JournalFragment fragment) {
    injectJournalFragment(fragment);
  }

  @Override
  public void inject(PhoneFragment fragment) {
    injectPhoneFragment(fragment);
  }

  @Override
  public void inject(AcctypeFragment fragment) {
    injectAcctypeFragment(fragment);
  }

  @Override
  public void inject(ProfileListFragment fragment) {
    injectProfileListFragment(fragment);
  }

  @Override
  public void inject(HistoryFragment fragment) {
    injectHistoryFragment(fragment);
  }

  @Override
  public void inject(AuscultationSchemeChoseActivity activity) {
    injectAuscultationSchemeChoseActivity(activity);
  }

  @Override
  public void inject(TrainingActivity activity) {
    injectTrainingActivity(activity);
  }

  @Override
  public void inject(TestRecordFragment fragment) {
    injectTestRecordFragment(fragment);
  }

  @Override
  public void inject(MainFragment fragment) {
    injectMainFragment(fragment);
  }

  /**
   * Calls get() on the cached provider. The first LoginActivity injected triggers creation of the
   * LoginPresenter and the DataManager lookup behind it.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMPresenter(
        instance, provideLoginPresenterProvider.get());
    return instance;
  }

  /**
   * Builds the presenter and passes it to StatsActivity_MembersInjector.injectMPresenter. The
   * returned reference is the same object that was passed in.
   */
  private StatsActivity injectStatsActivity(StatsActivity instance) {
    StatsActivity_MembersInjector.injectMPresenter(
        instance, getStatsMvpPresenterOfStatsMvpView());
    return instance;
  }

  private AddProfileActivity injectAddProfileActivity(AddProfileActivity instance) {
    AddProfileActivity_MembersInjector.injectMPresenter(
        instance, getAddProfileMvpPresenterOfAddProfileMvpView());
    return instance;
  }

  private AccountActivity injectAccountActivity(AccountActivity instance) {
    AccountActivity_MembersInjector.injectMPresenter(
        instance, getAccountMvpPresenterOfAccountMvpView());
    return instance;
  }

  private QuestionnaireActivity injectQuestionnaireActivity(QuestionnaireActivity instance) {
    QuestionnaireActivity_MembersInjector.injectMPresenter(
        instance, getQuestionnaireMvpPresenterOfQuestionnaireMvpView());
    return instance;
  }

  private AuscultationActivity injectAuscultationActivity(AuscultationActivity instance) {
    AuscultationActivity_MembersInjector.injectMPresenter(
        instance, getAuscultationMvpPresenterOfAuscultationMvpView());
    return instance;
  }

  private ResultActivity injectResultActivity(ResultActivity instance) {
    ResultActivity_MembersInjector.injectMPresenter(
        instance, getResultMvpPresenterOfResultMvpView());
    return instance;
  }

  private NewsListActivity injectNewsListActivity(NewsListActivity instance) {
    NewsListActivity_MembersInjector.injectMPresenter(
        instance, getNewsListMvpPresenterOfNewsListMvpView());
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    SignUpFragment_MembersInjector.injectMPresenter(
        instance, getSignUpMvpPresenterOfSignUpMvpView());
    return instance;
  }

  /**
   * The value passed here is typed as the concrete ConfirmationCodePresenter, unlike most helpers,
   * which pass a module-provided interface type.
   */
  private ConfirmationCodeFragment injectConfirmationCodeFragment(ConfirmationCodeFragment instance) {
    ConfirmationCodeFragment_MembersInjector.injectMPresenter(
        instance, getConfirmationCodePresenterOfConfirmationCodeMvpView());
    return instance;
  }

  private EmailFragment injectEmailFragment(EmailFragment instance) {
    EmailFragment_MembersInjector.injectMPresenter(
        instance, getEmailMvpPresenterOfEmailMvpView());
    return instance;
  }

  private PasswordFragment injectPasswordFragment(PasswordFragment instance) {
    PasswordFragment_MembersInjector.injectMPresenter(
        instance, getPasswordMvpPresenterOfPasswordMvpView());
    return instance;
  }

  /**
   * Passes the concrete NamePresenter, mirroring the confirmation code helper.
   */
  private NameFragment injectNameFragment(NameFragment instance) {
    NameFragment_MembersInjector.injectMPresenter(
        instance, getNamePresenterOfNameMvpView());
    return instance;
  }

  private SocialFragment injectSocialFragment(SocialFragment instance) {
    SocialFragment_MembersInjector.injectMPresenter(
        instance, getSocialMvpPresenterOfSocialMvpView());
    return instance;
  }

  private JournalFragment injectJournalFragment(JournalFragment instance) {
    JournalFragment_MembersInjector.injectMPresenter(
        instance, getJournalMvpPresenterOfJournalMvpView());
    return instance;
  }

  private PhoneFragment injectPhoneFragment(PhoneFragment instance) {
    PhoneFragment_MembersInjector.injectMPresenter(
        instance, getPhoneMvpPresenterOfPhoneMvpView());
    return instance;
  }

  private AcctypeFragment injectAcctypeFragment(AcctypeFragment instance) {
    AcctypeFragment_MembersInjector.injectMPresenter(
        instance, getAcctypeMvpPresenterOfAcctypeMvpView());
    return instance;
  }

  /**
   * The only helper whose presenter interface name, ProfileListMvpPresenter, differs from its
   * fragment and view names.
   */
  private ProfileListFragment injectProfileListFragment(ProfileListFragment instance) {
    ProfileListFragment_MembersInjector.injectMPresenter(
        instance, getProfileListMvpPresenterOfProfileListFragmentMvpView());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragment_MembersInjector.injectMPresenter(
        instance, getHistoryMvpPresenterOfHistoryMvpView());
    return instance;
  }

  private AuscultationSchemeChoseActivity injectAuscultationSchemeChoseActivity(
      AuscultationSchemeChoseActivity instance) {
    AuscultationSchemeChoseActivity_MembersInjector.injectMPresenter(
        instance, getAuscultationSchemeChoseMvpPresenterOfAuscultationSchemeChoseMvpView());
    return instance;
  }

  private TrainingActivity injectTrainingActivity(TrainingActivity instance) {
    TrainingActivity_MembersInjector.injectMPresenter(
        instance, getTrainingMvpPresenterOfTrainingMvpView());
    return instance;
  }

  private TestRecordFragment injectTestRecordFragment(TestRecordFragment instance) {
    TestRecordFragment_MembersInjector.injectMPresenter(
        instance, getTestRecordMvpPresenterOfTestRecordMvpView());
    return instance;
  }

  /**
   * The last helper in the class. Like the others, it builds a fresh presenter per call and
   * returns the instance it was given.
   */
  private MainFragment injectMainFragment(MainFragment instance) {
    MainFragment_MembersInjector.injectMPresenter(
        instance, getMainMvpPresenterOfMainMvpView());
    return instance;
  }

  /**
   * Adapts the application component's getDataManager method to the Provider interface. It caches
   * nothing, so each get() asks the component again and repeats the null check.
   */
  private static class ApplicationComponentGetDataManagerProvider implements Provider<DataManager> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetDataManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DataManager get() {
      // Throws a NullPointerException with this message when the application component returns
      // null. This matches the check applied to the direct DataManager lookups elsewhere in this
      // class.
      return Preconditions.checkNotNull(
          applicationComponent.getDataManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required dependencies. The setters can be called in any order and repeated,
   * and the last non-null value wins.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null at once with a NullPointerException, so a null module is reported at this
      // setter call rather than at build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Applies the same immediate null rejection as activityModule(...). Returning this allows
      // chaining, for example builder().activityModule(m).applicationComponent(c).build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Both setters must have run first. checkBuilderRequirement throws an IllegalStateException
     * naming the missing class if either field is still null; for example, build() after only
     * activityModule(m) fails on ApplicationComponent.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Creates a new component on every call, so two build() calls give two independent cached
      // login presenters.
      return new DaggerActivityComponent(activityModule, applicationComponent);
    }
  }
}
