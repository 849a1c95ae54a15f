package com.selnotor.lungpassport.ui.stats.journal.news;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows each News as one row. The list is held by reference, not copied, so the caller's list and
 * the adapter's rows are the same data.
 */
public class NewListAdapter extends RecyclerView.Adapter<NewListAdapter.ViewHolder> {

    private final List<News> mNews;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private final Context mContext;

    // data is passed into the constructor
    public NewListAdapter(Context context, List<News> newsList) {
        this.mInflater = LayoutInflater.from(context);
        mNews = newsList;
        mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        News news = mNews.get(position);
        // The last row hides its divider. INVISIBLE keeps the space, so all rows stay the same
        // height. Rows are recycled, so the else branch must set VISIBLE again.
        if (position == mNews.size() - 1)
            holder.mDivider.setVisibility(View.INVISIBLE);
        else
            holder.mDivider.setVisibility(View.VISIBLE);
        holder.mNewsTitle.setText(news.getTitle());
        holder.mNewsBody.setText(news.getPreviewText());
        // if image url is empty then we just want to use default one
        String imageUrl = news.getPreviewImageUrl();

        // A null or empty URL falls back to the bundled drawable. An image is set on every bind,
        // so a recycled row never keeps the previous item's picture in this branch.
        if (imageUrl == null || imageUrl.isEmpty())
            holder.mNewsImage.setImageResource(R.drawable.free_air_background);
        else
            ImageLoader.getInstance().displayImage(imageUrl, holder.mNewsImage);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mNews.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mNewsTitle;
        TextView mNewsBody;
        ImageView mNewsImage;
        View mDivider;
        long mLastClickTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mDivider = itemView.findViewById(R.id.divider);
            mNewsTitle = itemView.findViewById(R.id.news_title);
            mNewsBody = itemView.findViewById(R.id.news_body);
            mNewsImage = itemView.findViewById(R.id.news_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, clicks do nothing and do not touch the timer. Clicks within 750 ms
            // of the last accepted one are dropped. The time is kept per view holder, so taps on
            // two different rows are not throttled against each other.
            if (mClickListener != null) {
                // Prevent double-clicking:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 750) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // convenience method for getting data at click position
    public News getItem(int id) {
        // id is a row position, not a news id. An index out of range throws.
        return mNews.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
