/*
 * Inflates the settings list and opens the account or device connection screen when the matching
 * row is tapped.
 */
package com.selnotor.lungpassport.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.account.AccountActivity;
import com.selnotor.lungpassport.ui.wizard.DeviceConnectionActivity;

/**
 * The "more" tab: links to the settings screens.
 */
public class ReferenceFragment extends Fragment {

    /**
     * Stores args as the fragment arguments; nothing in this class reads them.
     */
    public static ReferenceFragment newInstance(Bundle args) {
        ReferenceFragment fragment = new ReferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reference, container, false);
        // Both listeners are set before the view is returned, so the rows respond as soon as it is
        // shown.
        view.findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account screen is started through its own getStartIntent, the device screen
                // below with a plain explicit intent.
                startActivity(AccountActivity.getStartIntent(getActivity()));
            }
        });
        view.findViewById(R.id.device_connection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no extras.
                startActivity(new Intent(getActivity(), DeviceConnectionActivity.class));
            }
        });
        return view;
    }
}
