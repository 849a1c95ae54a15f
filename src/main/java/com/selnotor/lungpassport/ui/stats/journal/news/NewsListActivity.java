/*
 * Lists news entries and opens one in NewsDetailsActivity on tap. On creation it wires the
 * presenter, styles the toolbar, then asks the presenter for the current user. updateUi turns that
 * user into an active profile and requests the latest news for it, and onNewsLoaded builds the
 * list from the result. Both callbacks arrive through NewsListMvpView.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.utils.AppUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NewsListActivity extends BaseActivity implements NewsListMvpView {

    @Inject
    NewsListMvpPresenter<NewsListMvpView> mPresenter;
    @BindView(R.id.news_list)
    RecyclerView mNewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Injection must come before onAttach, since mPresenter is only set by the injector;
        // binding must come before setUp and before any presenter callback that touches mNewsList.
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this));
        setUp();
        mPresenter.getCurrentUser();
    }

    @Override
    protected void setUp() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
        Toolbar toolbar = findViewById(R.id.toolbar_news_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.journal_title_news);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        ViewTreeObserver observer = toolbar.getViewTreeObserver();
        // Same deferred font setup as on the details screen: it reruns on each layout pass until
        // child 0 is a TextView, then unregisters itself.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // the title view is the first child of the toolbar
                final View v = toolbar.getChildAt(0);

                if (v != null && v instanceof TextView) {
                    final TextView tv = (TextView) v;
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewsLoaded(List<News> news) {
        // A null or empty result, or a call while mNewsList is unbound, leaves the screen
        // unchanged with no adapter set.
        if (mNewsList == null || news == null || news.isEmpty())
            return;
        // The list is reversed in place, so the caller's list changes too: items A, B, C arrive
        // and show as C, B, A. Each call also replaces any earlier layout manager and adapter with
        // new ones.
        Collections.reverse(news);
        mNewsList.setLayoutManager(new LinearLayoutManager(NewsListActivity.this));
        NewListAdapter newListAdapter = new NewListAdapter(NewsListActivity.this, news);
        newListAdapter.setClickListener(new NewListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The details screen gets the full image when one is set and falls back to the
                // preview image otherwise; if both are null, setUp sees a missing image and shows
                // the default drawable.
                News news = newListAdapter.getItem(position);
                startActivity(NewsDetailsActivity.getStartIntent(NewsListActivity.this,
                        news.getMarkdownContent(),
                        news.getImageContent() == null || news.getImageContent().isEmpty() ? news.getPreviewImageUrl() : news.getImageContent(),
                        news.getTitle(),
                        news.getVideoContent()));
            }
        });
        mNewsList.setAdapter(newListAdapter);
    }

    @Override
    public void updateUi(User user) {
        // With no active profile, no news is requested and the list stays empty.
        Profile profilePreview = AppUtils.setupActiveProfile(user);
        if (profilePreview != null) {
            mPresenter.getLatestNews(isNetworkConnected(), profilePreview);
        }
    }

}
