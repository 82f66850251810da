// Stand-in for com.cgollner.unclouded.preferences.SwitchPreferenceCompat, a switch preference widget
// that is not served: the platform's SwitchPreference does the same work (a checked state saved
// under the preference's key).
package com.cgollner.unclouded.preferences;

import android.content.Context;
import android.preference.SwitchPreference;

public class SwitchPreferenceCompat extends SwitchPreference {

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }
}
