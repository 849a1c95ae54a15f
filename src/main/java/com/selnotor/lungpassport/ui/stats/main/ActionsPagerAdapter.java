/*
 * Supplies ViewPager2 pages of action cards. The list given to setData decides which Action types
 * appear and in what order, and createFragment builds an ActionFragment for each, with wording and
 * icon chosen by type. Item ids are Action ordinals, which lets the pager match existing pages to
 * new data when the list changes.
 */
package com.selnotor.lungpassport.ui.stats.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selnotor.lungpassport.R;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter extends FragmentStateAdapter {

    /**
     * Holds Action types, not fragment instances; because ids come from ordinals, two equal
     * entries share one item id.
     */
    private List<ActionFragment.Action> fragments;
    private Context context;
    private boolean isChronic, isTrainingCompleted, isDoctor;

    public ActionsPagerAdapter(@NonNull Fragment fragment, boolean isChronic, boolean isTrainingCompleted, boolean isDoctor) {
        super(fragment);
        fragments = new ArrayList<>();
        // Every string in createFragment is resolved through this context, taken from the host
        // fragment when the adapter is built.
        context = fragment.getContext();
        this.isChronic = isChronic;
        this.isTrainingCompleted = isTrainingCompleted;
        this.isDoctor = isDoctor;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ActionFragment fragment;
        switch (fragments.get(position)) {
            case COMPREHENSIVE:
                fragment = ActionFragment.newInstance(context.getString(isChronic ? R.string.comprehensive_card_description_chronics :
                                R.string.comprehensive_card_description_healthy), context.getString(R.string.comprehensive_card_button),
                        R.drawable.ic_card_comprehensive, ActionFragment.Action.COMPREHENSIVE, isTrainingCompleted);
                break;
            case AUSCULTATION:
                fragment = ActionFragment.newInstance(context.getString(isChronic ? R.string.auscultation_card_description_chronics :
                                R.string.auscultation_card_description_healthy), context.getString(R.string.auscultation_card_button),
                        R.drawable.ic_card_auscultation, ActionFragment.Action.AUSCULTATION, isTrainingCompleted);
                break;
            case CHRONIC:
                fragment = ActionFragment.newInstance(context.getString(R.string.chronic_card_description),
                        context.getString(R.string.chronic_card_button), R.drawable.ic_card_chronic,
                        ActionFragment.Action.CHRONIC, isTrainingCompleted);
                break;
            case TUTORIAL:
                fragment = ActionFragment.newInstance(context.getString(R.string.tutorial_card_description),
                        context.getString(R.string.tutorial_card_button), R.drawable.ic_card_training,
                        ActionFragment.Action.TUTORIAL, isTrainingCompleted);
                break;
            case ADD_PATIENT:
                fragment = ActionFragment.newInstance(context.getString(R.string.action_add_patient_descrition),
                        context.getString(R.string.action_add_patient_title), R.drawable.ic_action_add_patient,
                        ActionFragment.Action.ADD_PATIENT, isDoctor || isTrainingCompleted);
                break;
            case SELECT_PATIENT:
                fragment = ActionFragment.newInstance(context.getString(R.string.action_select_patient_descrition),
                        context.getString(R.string.action_select_patient_title), R.drawable.ic_action_select_patient,
                        ActionFragment.Action.SELECT_PATIENT, isDoctor || isTrainingCompleted);
                break;
            default:
                return null;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The ordinal matches Action.id here, since the ids were declared in ordinal order.
        return fragments.get(position).ordinal();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (ActionFragment.Action action : fragments) {
            if (action.ordinal() == itemId) {
                return true;
            }
        }
        return false;
    }

    public void setData(List<ActionFragment.Action> fragments) {
        // The entries are copied into the adapter's own list, and notifyDataSetChanged makes the
        // pager query getItemId and containsItem again.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }
}
