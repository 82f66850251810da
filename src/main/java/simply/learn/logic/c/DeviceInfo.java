/*
 * Builds a readable device name from the build manufacturer and model, upper-casing the first
 * letter.
 */
package simply.learn.logic.c;

import android.os.Build;

public class DeviceInfo {

    public String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // The prefix test is case-sensitive. Manufacturer "abc" with model "abc 5" gives "Abc 5",
        // while model "X2" gives "Abc X2".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input gives an empty string, and only the first character is ever changed.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

}
