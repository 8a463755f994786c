/*
 * Dialog helpers for fragments: one reusable blocking progress dialog, one-off alert dialogs, and
 * a fallback text for errors. Each dialog is built from getActivity(), so the fragment must be
 * attached when these are called.
 */
package com.jallelia.oaknet;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public class BaseFragment extends Fragment {

    /**
     * Created on the first show and then kept, so later shows only replace the message.
     */
    private ProgressDialog mProgressDialog;

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            // Back presses and outside taps cannot close it; only hideProgressDialog does.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showErrorDialog(String message) {
        // A new dialog is built on every call, so two quick errors stack two dialogs.
        new AlertDialog.Builder(getActivity())
                .setTitle("Alert")
                .setMessage(message)
                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
    }

    public String getErrorString(Throwable throwable) {
        // A throwable with no message, such as new Throwable(), gets the generic text instead of
        // null.
        return throwable.getMessage() != null ? throwable.getMessage() : "Something went wrong. Please try again.";
    }
}
