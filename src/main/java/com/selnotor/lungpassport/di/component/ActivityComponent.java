/*
 * Injects fields into the login, account, stats, training, questionnaire, result, profile, news
 * and launcher screens, covering both activities and fragments. Its own bindings come from
 * ActivityModule, and it reaches app-wide objects only through the provision methods
 * ApplicationComponent exposes, so an ApplicationComponent must exist before this component is
 * built. A binding scoped @PerActivity lives as long as one component instance, so fragments
 * injected by the same instance as their activity share those objects.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.di.PerActivity;
import com.selnotor.lungpassport.di.module.ActivityModule;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.launch.LauncherActivity;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeFragment;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeFragment;
import com.selnotor.lungpassport.ui.login.email.EmailFragment;
import com.selnotor.lungpassport.ui.login.name.NameFragment;
import com.selnotor.lungpassport.ui.login.pass.PasswordFragment;
import com.selnotor.lungpassport.ui.login.phone.PhoneFragment;
import com.selnotor.lungpassport.ui.login.signup.SignUpFragment;
import com.selnotor.lungpassport.ui.login.social.SocialFragment;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.history.HistoryFragment;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;
import com.selnotor.lungpassport.ui.stats.journal.JournalFragment;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsDetailsActivity;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListActivity;
import com.selnotor.lungpassport.ui.stats.main.MainFragment;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragment;
import com.selnotor.lungpassport.ui.training.TestRecordFragment;
import com.selnotor.lungpassport.ui.training.TrainingActivity;

import dagger.Component;

/**
 * In a Dagger graph, this is a node which represents the
 * specialization of the ApplicationComponent which provides
 * services to an Activity.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LoginActivity activity);

    void inject(PhoneFragment fragment);

    void inject(SocialFragment fragment);

    void inject(AcctypeFragment fragment);

    void inject(ConfirmationCodeFragment fragment);

    void inject(EmailFragment fragment);

    void inject(SignUpFragment fragment);

    void inject(NameFragment fragment);

    void inject(PasswordFragment fragment);

    void inject(AccountActivity activity);

    void inject(StatsActivity activity);

    /**
     * The stats fragments follow the same rule: they see the same scoped objects as StatsActivity
     * only through a shared component instance.
     */
    void inject(MainFragment fragment);

    void inject(HistoryFragment fragment);

    void inject(TrainingActivity activity);

    void inject(AuscultationActivity activity);

    void inject(TestRecordFragment fragment);

    void inject(QuestionnaireActivity activity);

    void inject(ResultActivity activity);

    void inject(AddProfileActivity activity);

    void inject(JournalFragment fragment);

    void inject(NewsDetailsActivity activity);

    void inject(NewsListActivity activity);

    void inject(AuscultationSchemeChoseActivity activity);

    void inject(LauncherActivity activity);

    void inject(ProfileListFragment fragment);

}
