/*
 * Supplies a RecyclerView with wizard pages, each showing an image, a header and a body text. All
 * three are taken from parallel arrays at the same position. The item count follows the drawable
 * array alone, so all three arrays must keep the same length and order.
 */
package com.selnotor.lungpassport.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotor.lungpassport.R;

public class WizardAdapter extends RecyclerView.Adapter<WizardAdapter.ViewHolder> {

    /**
     * Index i of this array and of the two below together describe one page, four pages in all.
     */
    private final int[] wizardDrawables = new int[]{R.drawable.wizard_1, R.drawable.wizard_2, R.drawable.wizard_3, R.drawable.wizard_4};

    private final int[] wizardHeaders = new int[]{R.string.signup_phone_header, R.string.signup_code_header, R.string.signup_email_header, R.string.signup_password_header};

    private final int[] wizardBodies = new int[]{R.string.signup_phone_label, R.string.signup_code_body, R.string.signup_emial_body, R.string.signup_password_body};

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wizard_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position runs from 0 to 3 as bounded by getItemCount. For example, position 2 shows
        // wizard_3 with the email header and body.
        holder.mImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(holder.mImage.getContext(), wizardDrawables[position]));
        holder.mHeader.setText(wizardHeaders[position]);
        holder.mBody.setText(wizardBodies[position]);
    }

    @Override
    public int getItemCount() {
        return wizardDrawables.length;
    }

    /**
     * Looks up the three views once per inflated item, so each bind only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        TextView mHeader;
        TextView mBody;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.wizard_content);
            mHeader = itemView.findViewById(R.id.wizard_main_header);
            mBody = itemView.findViewById(R.id.wizard_secondary_header);
        }

    }
}
