package com.zalvetra.zenvirel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * The refer-a-friend screen: the user's referral code and how many friends joined with it, as
 * the referral service last stored them, and a button that shares the code through any app.
 * Opening the screen asks the referral service for fresh details; the numbers shown update the
 * next time the screen opens. Without a stored code there is nothing to share yet.
 */
public class ReferSignEasyDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_friends, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        final String code = prefs.getString("PREFS_MY_REFERRER_CODE", "");
        int active = prefs.getInt("PREFS_MY_ACTIVE_REFERRAL_COUNT", 0);
        int total = prefs.getInt("PREFS_MY_TOTAL_REFERRAL_COUNT", 0);

        ((TextView) view.findViewById(R.id.tv_referral_code)).setText(code);
        ((TextView) view.findViewById(R.id.tv_referral_count)).setText(getString(R.string.referral_count, active, total));
        Button share = view.findViewById(R.id.btn_share_referral);
        share.setEnabled(!TextUtils.isEmpty(code));
        share.setOnClickListener(v -> shareCode(code));

        Intent refresh = new Intent(requireContext(), ReferralIntentService.class);
        refresh.setAction(ReferralIntentService.ACTION_GET_REFERRAL_DETAILS);
        requireContext().startService(refresh);
        return view;
    }

    private void shareCode(String code) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_text, code));
        startActivity(Intent.createChooser(send, getString(R.string.referral_share_title)));
    }
}
