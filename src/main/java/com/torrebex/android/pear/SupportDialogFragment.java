/*
 * Support dialog that inflates its layout, turns email addresses and phone numbers in the support
 * text into tappable links, and shows the app version as versionName/versionCode from the package
 * manager.
 */
package com.torrebex.android.pear;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.TextView;

public final class SupportDialogFragment extends DialogFragment {
    public SupportDialogFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_fragment, container);
        TextView textView = (TextView) view.findViewById(R.id.support_text);
        // Linkify scans the text the view already holds, so links are built from the support text
        // set by the layout.
        Linkify.addLinks(textView, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        TextView appVersionTextView = (TextView) view.findViewById(R.id.app_version);
        String appVersion = "1";
        int version = 0;

        try {
            // If the package lookup throws, the defaults stay and the label reads 1/0.
            appVersion = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
            version = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appVersionTextView.setText(appVersion +"/"+version);
        return view;
    }
}
