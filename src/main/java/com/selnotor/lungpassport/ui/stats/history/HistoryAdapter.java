/*
 * Renders a journal of analysis results in a RecyclerView, where the result list mixes null
 * placeholders, shown as day headers, with result entries shown as cards. The list given to the
 * constructor or updateData is kept as mResults, and a snapshot copy is taken so that filter and
 * filterByDate can rebuild mResults from it and redraw. Binding picks the row kind from
 * getItemViewType, and a header takes its date from the entry right after it. Card content depends
 * on the doctor flag: doctors see patient names and the time, while others see the measurement
 * type and, for diagnostic results, a severity ring and smile chosen by renderSmile.
 */
package com.selnotor.lungpassport.ui.stats.history;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.AuscultationPoint;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType: a null list element is a day header, and any
     * other element is a journal entry.
     */
    private static final int TYPE_DAY = 1;
    private static final int TYPE_JOURNAL_ENTRY = 2;

    private final Context mContext;
    private final boolean isDoctor;
    /**
     * The list currently displayed. It is the caller's list object, not a copy, so filter and
     * filterByDate clear and refill that same object in place.
     */
    private List<AnalysisResult> mResults;
    /**
     * Unfiltered snapshot of mResults, taken in the constructor and in updateData. Both filters
     * read from it, so a new filter starts from the full data instead of narrowing the previous
     * result.
     */
    private List<AnalysisResult> mResultsCopy;
    private HistoryAdapter.ItemClickListener mClickListener;


    // data is passed into the constructor
    public HistoryAdapter(Context context, boolean isDoctor, List<AnalysisResult> data) {
        this.mContext = context;
        this.isDoctor = isDoctor;
        this.mResults = data;
        mResultsCopy = new ArrayList<>();
        mResultsCopy.addAll(mResults);

    }

    public void setClickListener(HistoryAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Replaces the shown list and retakes the snapshot. No notify call is made here, so the
     * displayed rows change only when the caller triggers a redraw.
     */
    public void updateData(List<AnalysisResult> newResults) {
        this.mResults = newResults;

        mResultsCopy = new ArrayList<>();
        mResultsCopy.addAll(mResults);
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_JOURNAL_ENTRY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.history_item_body, parent, false);
            return new HistoryAdapter.JournalEntryHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.history_item_header, parent, false);
            return new HistoryAdapter.DayViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_JOURNAL_ENTRY) {
            HistoryAdapter.JournalEntryHolder jHolder = ((HistoryAdapter.JournalEntryHolder) holder);
            jHolder.setupView(mResults.get(position), isDoctor);
            // The last row gets a larger bottom margin than the others, 25 dp instead of 8 dp,
            // which leaves extra space below the final card.
            if (position == mResults.size() - 1) {
                jHolder.setBottomMargin(ViewUtils.dpToPx(25));
            } else {
                jHolder.setBottomMargin(ViewUtils.dpToPx(8));
            }
        } else {
            // A header's own element is null, so its date comes from the entry right below it. A
            // header at the end of the list, or one followed by another header, is left unbound.
            int nextPosition = position + 1;
            HistoryAdapter.DayViewHolder dHolder = (HistoryAdapter.DayViewHolder) holder;

            if (nextPosition < mResults.size() && mResults.get(nextPosition) != null) {
                dHolder.setupView(mResults.get(nextPosition).getEpoch(), isDoctor);
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mResults.size();
    }

    // stores and recycles views as they are scrolled off screen
    class JournalEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView label;
        private final TextView date;
        private final ImageView smileImage;
        private CircularProgressBar overallProgress;
        private final ImageView stubImage;
        private final CardView card;
        private final RelativeLayout progressRoot;
        /**
         * Time of the last accepted click in elapsedRealtime milliseconds, kept per holder for the
         * debounce in onClick.
         */
        long lastClickTime;

        JournalEntryHolder(View v) {
            super(v);
            label = v.findViewById(R.id.name);
            date = v.findViewById(R.id.datetime);
            smileImage = v.findViewById(R.id.progress_description);
            overallProgress = v.findViewById(R.id.progress_bar);
            stubImage = v.findViewById(R.id.stub);
            card = v.findViewById(R.id.card);
            progressRoot = v.findViewById(R.id.progress);

            v.setOnClickListener(this);
        }

        /**
         * Changes only the card's bottom margin and keeps the other three. The cast requires the
         * card's layout params to be RecyclerView.LayoutParams.
         */
        public void setBottomMargin(int margin) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();

            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            card.setLayoutParams(params);
        }

        public void setupView(AnalysisResult analysisResult, boolean isDoctor) {
            overallProgress = itemView.findViewById(R.id.progress_bar);

            // Doctors see day, month and year plus hours and minutes after a bar, while others see
            // day, month and year only. Month names follow the default locale.
            SimpleDateFormat format = new SimpleDateFormat("d MMM" + (isDoctor ? " yyyy | HH:mm" : " yyyy"));

            String formattedDate = format.format(analysisResult.getEpoch());
            date.setText(capitalize(formattedDate));
            // Holders are recycled, so both views are made visible again here before the branches
            // below hide whichever one this row does not use.
            stubImage.setVisibility(View.VISIBLE);
            progressRoot.setVisibility(View.VISIBLE);

            // Doctor rows show the patient's name and the auscultation stub, and never the
            // severity ring.
            if (isDoctor) {
                label.setText(capitalize(analysisResult.getFname()) + " " + capitalize(analysisResult.getLname()));

                stubImage.setImageResource(R.drawable.ic_stub_auscultation);
                progressRoot.setVisibility(View.INVISIBLE);
            } else {
                // Default label, used when the measurement type matches none of the cases below.
                String typeMeasurement = mContext.getString(R.string.journal_full_periodic);
                switch (analysisResult.getMeasurementType()) {
                    case AUSCULTATION:
                        typeMeasurement = mContext.getString(R.string.journal_auscultation);
                        stubImage.setImageResource(R.drawable.ic_stub_auscultation);
                        progressRoot.setVisibility(View.INVISIBLE);
                        break;
                    case PERIODIC:
                        typeMeasurement = mContext.getString(R.string.journal_periodic);
                        stubImage.setImageResource(R.drawable.ic_stub_chronic);
                        progressRoot.setVisibility(View.INVISIBLE);
                        break;
                    case FULL_PERIODIC:
                        typeMeasurement = mContext.getString(R.string.journal_full_periodic);
                        stubImage.setImageResource(R.drawable.ic_stub_chronic);
                        progressRoot.setVisibility(View.INVISIBLE);
                        break;
                    // Only the two diagnostic types show the ring and smile. Every other type
                    // hides the ring and shows a stub image instead.
                    case DIAGNOSTIC:
                        typeMeasurement = mContext.getString(R.string.journal_diagnostic);
                        stubImage.setVisibility(View.INVISIBLE);
                        renderSmile(smileImage, overallProgress, analysisResult);
                        break;
                    case FULL_DIAGNOSTIC:
                        typeMeasurement = mContext.getString(R.string.journal_full_diagnostic);
                        stubImage.setVisibility(View.INVISIBLE);
                        renderSmile(smileImage, overallProgress, analysisResult);
                        break;

                }
                label.setText(typeMeasurement);
            }
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // A click less than 750 ms after the last accepted click on this holder is
                // dropped, and only accepted clicks update the time. For example, steady tapping
                // every 500 ms lets every second tap through (0 ms accepted, 500 rejected, 1000
                // accepted).
                if (SystemClock.elapsedRealtime() - lastClickTime < 750) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Passes the adapter position, which the listener can hand to getItem to get the
                // clicked result.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    // stores and recycles views as they are scrolled off screen
    class DayViewHolder extends RecyclerView.ViewHolder {
        private final TextView day;

        DayViewHolder(View v) {
            super(v);
            day = v.findViewById(R.id.header);
        }

        public void setupView(long date, boolean isDoctor) {

            SimpleDateFormat format = new SimpleDateFormat("d MMM");

            // Patients see no day headers. The row is set to GONE rather than removed, so it still
            // counts as a list item.
            if (isDoctor) {
                day.setText(format.format(date));
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    // convenience method for getting data at click position
    public AnalysisResult getItem(int id) {
        return mResults.get(id);
    }

    @Override
    public int getItemViewType(int position) {
        // Null elements mark day headers. filter keeps these markers, while filterByDate drops
        // them.
        if (mResults.get(position) == null) {
            return TYPE_DAY;
        } else {
            return TYPE_JOURNAL_ENTRY;
        }
    }

    // implemented by the listener to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // Select the smile and progress percentage segment in the widget based on the patient's severity level
    private void renderSmile(ImageView smileImage, CircularProgressBar overallProgress, AnalysisResult result) {
        // When probable reasons exist, severity comes from the first reason's article only. Each
        // group of diagnoses sets a ring colour, a fill of 50, 25 or 75 percent, and the smile
        // image with the same number.
        if (result.getProbableReasons() != null && !result.getProbableReasons().isEmpty()) {
            final ResultActivity.Article diagnosis = AppUtils.articleStringToEnum(result.getProbableReasons().get(0).getAtricleId());
            switch (diagnosis) {
                case COPD:
                case BRONCHITIS:
                case ASTHMA:
                case INTERSTITIAL_LUNG_DISEASES:
                case CSLD:
                    // The background stroke is the foreground colour with an alpha byte prefixed,
                    // which gives a faded track behind the arc.
                    overallProgress.configure()
                            .backgroundStrokeColor(Color.parseColor("#55F5B91F"))
                            .foregroundStrokeColor(Color.parseColor("#F5B91F"))
                            .apply();
                    overallProgress.setProgress(50);
                    smileImage.setImageResource(R.drawable.ic_smile_50);
                    break;
                case PNEUMONIA:
                case ASTHMA_EXACERBATION:
                case COPD_EXACERBATION:
                case LARYNGITIS:
                case ACUTE_OBSTRUCTIVE_BRONCHITIS:
                case BRONCHITIS_ACUTE_OR_EXACERBATION:
                case CHRONIC_BRONCHITIS_EXACERBATION:
                case CSLD_EXACERBATION:
                    overallProgress.configure()
                            .backgroundStrokeColor(Color.parseColor("#55FF7A00"))
                            .foregroundStrokeColor(Color.parseColor("#FF7A00"))
                            .apply();
                    overallProgress.setProgress(25);
                    smileImage.setImageResource(R.drawable.ic_smile_25);
                    break;
                case ARI:
                case ACUTE_BRONCHITIS:
                    overallProgress.configure()
                            .backgroundStrokeColor(Color.parseColor("#55C5DA72"))
                            .foregroundStrokeColor(Color.parseColor("#C5DA72"))
                            .apply();
                    overallProgress.setProgress(75);
                    smileImage.setImageResource(R.drawable.ic_smile_75);
                    break;
            }
        } else {
            // Without reasons, the result counts as a problem when any auscultation point is in
            // the MIDDLE or BAD state, compared by id. A null or empty point list counts as no
            // problem and gives the full 100 percent ring.
            boolean hasProblem = false;
            if (result.getAuscultationPoints() != null && !result.getAuscultationPoints().isEmpty()) {
                for (AuscultationPoint point : result.getAuscultationPoints()) {
                    if (point.getPointState().id == AnalysisResult.HealthState.MIDDLE.id
                            || point.getPointState().id == AnalysisResult.HealthState.BAD.id) {
                        hasProblem = true;
                    }
                }
            }

            if (!hasProblem) {
                overallProgress.configure()
                        .backgroundStrokeColor(Color.parseColor("#55A4CA71"))
                        .foregroundStrokeColor(Color.parseColor("#A4CA71"))
                        .apply();
                overallProgress.setProgress(100);
                smileImage.setImageResource(R.drawable.ic_smile_100);
            } else {
                overallProgress.configure()
                        .backgroundStrokeColor(Color.parseColor("#55C5DA72"))
                        .foregroundStrokeColor(Color.parseColor("#C5DA72"))
                        .apply();
                overallProgress.setProgress(75);
                smileImage.setImageResource(R.drawable.ic_smile_75);
            }
        }

    }

    /**
     * Case-insensitive substring search on first or last name. A header is kept when at least one
     * entry under it in the snapshot is a search hit.
     */
    public void filter(String query) {
        // An empty query restores the full snapshot, and the query must not be null. Example: with
        // snapshot [null, Ann, Bob, null, Cid] and query "an", the first header is kept because
        // Ann matches. Bob is dropped, and so is the second header, since its only entry Cid
        // misses, which gives [null, Ann].
        mResults.clear();
        if (query.isEmpty()) {
            mResults.addAll(mResultsCopy);
        } else {
            // The query is lowercased once here, and isHit lowercases both names, so matching
            // ignores case.
            query = query.toLowerCase();
            for (int i = 0; i < mResultsCopy.size(); i++) {
                AnalysisResult result = mResultsCopy.get(i);
                if (result != null) {
                    if (isHit(result, query)) {
                        mResults.add(result);
                    }
                } else {
                    int nextElement = i + 1;
                    // Scans forward from the header to the next header or the end of the list, and
                    // adds the header once at the first matching entry.
                    while (nextElement < mResultsCopy.size() && mResultsCopy.get(nextElement) != null) {
                        AnalysisResult nextResult = mResultsCopy.get(nextElement);
                        if (isHit(nextResult, query)) {
                            mResults.add(result);
                            break;
                        }
                        nextElement++;
                    }

                }
            }
        }
        notifyDataSetChanged();
    }

    private static boolean isHit(AnalysisResult result, String query) {
        return result.getFname().toLowerCase().contains(query) || result.getLname().toLowerCase().contains(query);
    }

    /**
     * Counts non-null entries in the currently shown list, not the snapshot, whose calendar day in
     * the default time zone equals that of date. It returns true only for two or more, for example
     * two entries on the same day at different hours.
     */
    public boolean isMultipleForDate(long date) {
        int counter = 0;
        for (AnalysisResult result : mResults) {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            if (result != null && format.format(date).equals(format.format(result.getEpoch()))) {
                counter++;
            }
        }
        return counter > 1;
    }

    public void filterByDate(long date) {
        mResults.clear();
        // A date of -1 means no date filter and restores the snapshot. Any other value keeps only
        // entries on the same calendar day, and no day headers survive because null elements are
        // skipped.
        if (date == -1) {
            mResults.addAll(mResultsCopy);
        } else {
            for (AnalysisResult result : mResultsCopy) {
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                if (result != null && format.format(date).equals(format.format(result.getEpoch()))) {
                    mResults.add(result);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uppercases only the first character and leaves the rest as it is. Null and empty strings are
     * returned unchanged.
     */
    private String capitalize(String str) {
        if(str == null || str.isEmpty()) {
            return str;
        }

        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}
