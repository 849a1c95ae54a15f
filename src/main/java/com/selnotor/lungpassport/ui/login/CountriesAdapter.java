package com.selnotor.lungpassport.ui.login;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotor.lungpassport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * mData is the list shown on screen, and mDataCopy is the full list that filter() rebuilds it
 * from.
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    private final List<Country> mData;
    private final List<Country> mDataCopy;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public CountriesAdapter(Context context, List<Country> data) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept, not copied, so filter() changes that list too. Items added to
        // it later never reach mDataCopy.
        this.mData = data;
        mDataCopy = new ArrayList<>();
        mDataCopy.addAll(data);
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Country country = mData.get(position);
        holder.mName.setText(country.getName());
        holder.mCode.setText("+" + country.getPhoneCode());
        holder.mFlag.setImageDrawable(country.getFlag());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mName;
        TextView mCode;
        ImageView mFlag;

        /**
         * Kept per ViewHolder, so the 750 ms debounce covers one row view. Quick taps on two
         * different rows both go through.
         */
        long mLastClickTime;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.country_name);
            mCode = itemView.findViewById(R.id.country_phone_code);
            mFlag = itemView.findViewById(R.id.country_flag);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // ignore repeated clicks within 750 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 750)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // getAdapterPosition() can be NO_POSITION (-1) while the data is being changed,
                // and it is passed on unchecked.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // convenience method for getting data at click position
    public Country getItem(int id) {
        // The position is in the filtered list, not in the full country list.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // filters by country name or phone code
    public void filter(String text) {
        // Cleared first, so an empty query restores every country in its original order.
        mData.clear();
        if(text.isEmpty()){
            mData.addAll(mDataCopy);
        } else {
            // "+44" becomes "44" and matches phone code 44. A query of just "+" becomes empty and
            // matches every row.
            text = text.toLowerCase();
            if (text.contains("+"))
                text = text.replace("+", "");
            for(Country item: mDataCopy){
                if(item.getName().toLowerCase().contains(text) || item.getPhoneCode().toLowerCase().contains(text)){
                    mData.add(item);
                }
            }
        }
        // A full refresh, because any rows may have been added or removed.
        notifyDataSetChanged();
    }
}
