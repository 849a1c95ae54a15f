/*
 * Binds NewsListActivity's news_list RecyclerView into mNewsList and sets it to null on unbind. A
 * missing or wrongly typed view throws in the constructor, and a second unbind throws because
 * target is already null.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class NewsListActivity_ViewBinding implements Unbinder {
    private NewsListActivity target;

    /**
     * Searches the decor view, so the layout must be set first.
     */
    public NewsListActivity_ViewBinding(NewsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        this.target = target;

        target.mNewsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewsList = null;
    }
}
