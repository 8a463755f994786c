/*
 * Holds two helpers shared by the screens. One adds a fragment to a container view and commits the
 * transaction; the other reads an EditText's text with leading and trailing whitespace removed.
 */
package com.jallelia.oaknet.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    public static String getStringValueFromEditText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
