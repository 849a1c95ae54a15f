/*
 * Feeds a RecyclerView with one row per profile: a photo or coloured-initials avatar, the
 * capitalized full name, a gender/age/weight line, and a line of chronic diseases, smoking and
 * harmful work. The list passed in is held by reference and rewritten in place by filter, which
 * refills it from a snapshot taken in the constructor or in updateData. Row taps go through the
 * ViewHolder, which debounces them and hands the adapter position to the registered
 * ItemClickListener. The details icon opens the profile editor directly. Once configureDoctors
 * runs, rows no longer mark the active profile.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.profile.add.AddProfileActivity;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.CommonUtils;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ViewHolder> {

    /**
     * Rows actually shown; this is the same list object the caller passed, so filter clears and
     * refills the caller's list.
     */
    private List<Profile> mData;
    /**
     * Unfiltered snapshot of the last list given, used by filter as its source; it is a separate
     * ArrayList, so clearing mData leaves it intact.
     */
    private List<Profile> mDataCopy;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private int mSelectedPosition = -1;
    private final ColorGenerator mColorGenerator;
    /**
     * Builds round 56dp avatars with white, bold, upper-cased Raleway letters at 20dp, used when a
     * profile has no photo.
     */
    TextDrawable.IBuilder mLettersBuilder;
    private final Context mContext;

    /**
     * Set only by configureDoctors and never cleared here; when true, no row is highlighted as
     * active.
     */
    private boolean isDoctor;

    // data is passed into the constructor
    public ProfileListAdapter(Context context, List<Profile> data) {
        mColorGenerator = ColorGenerator.MATERIAL;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mDataCopy = new ArrayList<>();
        this.mDataCopy.addAll(this.mData);
        this.mContext = context;

        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");
        mLettersBuilder = TextDrawable.builder().beginConfig()
                .width(ViewUtils.dpToPx(56)).height(ViewUtils.dpToPx(56))
                .withBorder(0)
                .textColor(Color.WHITE)
                .useFont(font)
                .fontSize(ViewUtils.dpToPx(20))
                .bold()
                .toUpperCase()
                .endConfig()
                .round();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_profiles, parent, false);
        return new ViewHolder(view);
    }

    // binds the profile data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Profile profile = mData.get(position);

        // Only the last row hides its separator; every other row resets it to VISIBLE because
        // recycled holders keep their old state.
        if (position == mData.size() - 1) {
            holder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        String url = profile.getPhoto();
        if (url != null && !url.isEmpty()) {
            ImageUtils.loadPhoto(url, holder.mAvatar);
        } else {
            // Initials take the first letter of each name, e.g. "anna" and "smith" give "aS",
            // which the builder's upper-casing shows as "AS". The colour is picked from the
            // profile id's string, so a profile keeps the same colour across rebinds.
            String key = profile.getFirstName().substring(0, 1).toLowerCase() + profile.getLastName().substring(0, 1).toUpperCase();
            TextDrawable drawable = mLettersBuilder.build(key, mColorGenerator.getColor(Long.toString(profile.getProfileId())));
            holder.mAvatar.setImageDrawable(drawable);
        }

        holder.mFLName.setText(capitalize(profile.getFirstName()) + " " + capitalize(profile.getLastName()));

        // Disease names are looked up by id; the list stays null when the profile has none,
        // leaving chronicDiseases empty.
        HashMap<Integer, String> mapDiseases = CommonUtils.getChronicDiseases(mContext);
        ArrayList<String> diseases = null;

        if (profile.getChronicDiseasesIds() != null && !profile.getChronicDiseasesIds().isEmpty()) {
            for (Integer diseaseId: profile.getChronicDiseasesIds()) {
                if (diseases == null) {
                    diseases = new ArrayList<>();
                }
                diseases.add(mapDiseases.get(diseaseId));
            }
        }

        String chronicDiseases = "";
        if (diseases != null && !diseases.isEmpty()) {
            for (String string: diseases) {
                // Each name gets a trailing separator, e.g. "Asthma, COPD, "; customTrim later
                // removes the last one.
                chronicDiseases += string + ", ";
            }
        }

        // Gender, age text and weight are joined by ", "; weights above 165 are shown as the
        // more-than label plus 165, e.g. 170 becomes "<more> 165" followed by the weight label.
        String description1 = (profile.getGender() == Profile.Gender.FEMALE ? mContext.getString(R.string.gender_female_alt) : mContext.getString(R.string.gender_male_alt)) + ", "
                + AppUtils.getAgeText(new DateTime(profile.getBirthDate().getMillis(), DateTimeZone.UTC), mContext) + ", "
                + (profile.getWeight() > 165 ? mContext.getString(R.string.more_alt) + " " + 165 : Integer.toString(profile.getWeight())) + " "
                + mContext.getString(R.string.weight_label);

        if (description1 == null || description1.isEmpty()) {
            holder.mDescription.setVisibility(View.GONE);
        } else {
            holder.mDescription.setVisibility(View.VISIBLE);
        }

        // Collapses runs of separators, e.g. if the age text were empty, "Female, , 60" would
        // become "Female, 60".
        description1 = description1.replaceAll("(, )+", ", ");
        holder.mDescription.setText(description1);

        String smoking = profile.isSmoking() ? mContext.getString(R.string.smoking) : "";
        String harmfulWork = profile.isHarmfulWork() ? mContext.getString(R.string.harmful_work) : "";

        // Worked case: diseases "Asthma, ", smoking on and harmful work off give "Asthma, ,
        // <smoking>, ". Trimming drops the ends and the collapse below yields "Asthma, <smoking>".
        // With nothing set, ", , " trims to empty and the row is hidden.
        String subDescription = chronicDiseases + ", " + smoking + ", " + harmfulWork;
        subDescription = customTrim(subDescription, ", ");

        if (subDescription == null || subDescription.isEmpty()) {
            holder.mSubDescription.setVisibility(View.GONE);
        } else {
            holder.mSubDescription.setVisibility(View.VISIBLE);
        }

        subDescription = subDescription.replaceAll("(, )+", ", ");
        holder.mSubDescription.setText(subDescription);

        // Editing is keyed by the local id, not the profile id used for the avatar colour; the
        // extras put AddProfileActivity in update mode.
        holder.mDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddProfileActivity.class);
                intent.putExtra("update_profile_key", true);
                intent.putExtra("update_profile_id", profile.getLocalId());
                mContext.startActivity(intent);
            }
        });

        // Patient mode highlights the active profile's name and shows its selection marker; doctor
        // mode renders every row unselected.
        if (!isDoctor) {
            if (profile.isActive()) {
                holder.mFLName.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
                holder.mSelection.setVisibility(View.VISIBLE);
            } else {
                holder.mFLName.setTextColor(ContextCompat.getColor(mContext, R.color.textSecondary));
                holder.mSelection.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mFLName.setTextColor(ContextCompat.getColor(mContext, R.color.textSecondary));
            holder.mSelection.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Strips every leading and trailing repetition of the separator, not just one, e.g. ", , a, "
     * with ", " gives "a". Null returns null, and an empty separator returns the input unchanged.
     */
    String customTrim(String str, String seperator) {
        if (str == null) {
            return null;
        }

        // check length of seperator
        if (seperator.length() == 0) {
            return str;
        }

        int start = 0;
        int end = str.length();
        int seperatorL = seperator.length();

        // trim the beginning
        while ((start + seperatorL) <= end && str.substring(start, start + seperatorL).equals(seperator)) {
            start = start + seperatorL;
        }

        // trim the end
        while ((start + seperatorL) <= end && str.substring(end - seperatorL, end).equals(seperator)
                ) {
            end = end - seperatorL;
        }
        return str.substring(start, end);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the filtered rows, not the snapshot.
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mSelection;
        CircleImageView mAvatar;
        TextView mFLName;
        TextView mDescription;
        TextView mSubDescription;
        ImageView mDetails;
        View mDivider;
        /**
         * Time of the last accepted tap on this holder, from elapsedRealtime; starts at 0.
         */
        long mLastClickTime;

        ViewHolder(View itemView) {
            super(itemView);
            mSelection = itemView.findViewById(R.id.selection);
            mAvatar = itemView.findViewById(R.id.avatar);
            mFLName = itemView.findViewById(R.id.flname);
            mDetails = itemView.findViewById(R.id.details);
            mDescription = itemView.findViewById(R.id.description);
            mSubDescription = itemView.findViewById(R.id.sub_description);
            mDivider = itemView.findViewById(R.id.divider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // Taps within 750 ms of the previous accepted tap on the same row are dropped, so
                // a double tap fires once; the timestamp is updated only for accepted taps.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 750) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The position indexes mData, which may be the filtered list, so it pairs with
                // getItem.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // convenience method for getting data at click position
    public Profile getItem(int id) {
        // Reads the shown, possibly filtered, list.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the parent will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setSelection(int position) {
        mSelectedPosition = position;
    }

    /**
     * Does not notify the RecyclerView, so the caller must call notifyDataSetChanged. The new list
     * is also held by reference and later rewritten by filter.
     */
    public void updateData(List<Profile> data) {
        this.mData = data;
        this.mDataCopy = new ArrayList<>();
        this.mDataCopy.addAll(this.mData);
    }

    /**
     * Rebuilds mData from the snapshot. Empty text restores every profile; otherwise it keeps
     * profiles whose first or last name contains the text, ignoring case, e.g. "an" matches both
     * "Anna" and "Dean". The text must not be null.
     */
    public void filter(String text) {
        mData.clear();

        if (text.isEmpty()) {
            mData.addAll(mDataCopy);
        } else {
            text = text.toLowerCase();

            for(Profile profile: mDataCopy){
                if (profile.getFirstName().toLowerCase().contains(text) || profile.getLastName().toLowerCase().contains(text)){
                    mData.add(profile);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by filter are visible to the caller.
     */
    public List<Profile> getData() {
        return mData;
    }

    /**
     * One-way switch to doctor rendering; it redraws all rows.
     */
    public void configureDoctors() {
        isDoctor = true;
        notifyDataSetChanged();
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null and empty strings pass
     * through.
     */
    private String capitalize(String str) {
        return str == null || str.isEmpty() ? str : str.substring(0,1).toUpperCase() + str.substring(1);
    }

}
