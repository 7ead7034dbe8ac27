/*
 * Shows an email-import screen with a toolbar whose close button dismisses it. onCreateDialog
 * adjusts the dialog window before any content is added, and onCreateView inflates the layout and
 * wires up the toolbar. closeDialog chooses how to close, based on whether the fragment is showing
 * as a dialog.
 */
package com.zalvetra.zenvirel.view.integrations.email;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.zalvetra.zenvirel.R;
import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.internal.Intrinsics;

public final class ImportFromEmailDialogFragment extends DialogFragment {

   private static final void closeDialog(ImportFromEmailDialogFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      // Shown as a dialog, only the dialog is dismissed; when embedded without one, the hosting
      // activity is finished instead. If that target is null, nothing happens.
      if (fragment.getShowsDialog()) {
         Dialog dialog = fragment.getDialog();
         if (dialog != null) {
            dialog.dismiss();
         }
      } else {
         Activity activity = fragment.getActivity();
         if (activity != null) {
            activity.finish();
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
      Window window = dialog.getWindow();
      if (window != null) {
         // Window features must be requested before content is set, so this runs while the dialog
         // is still empty.
         window.requestFeature(1);
      }

      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.import_email_new, container, false);
      MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
      (toolbar).setTitle(this.getString(R.string.import_from_email));
      (toolbar).setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_close));
      (toolbar).setNavigationOnClickListener((View.OnClickListener) (v -> closeDialog(this, v)));
      return view;
   }
}
