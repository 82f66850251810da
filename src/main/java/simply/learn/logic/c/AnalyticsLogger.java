/*
 * Sends an analytics event through Flurry. logEvent takes an event name followed by key/value
 * strings, appends four device key/value pairs and passes the list to logFlurryEvent.
 * logFlurryEvent checks that the count is odd and turns the pairs into a map. Because the appended
 * eight strings keep the parity, callers must pass an odd number of strings.
 */
package simply.learn.logic.c;

import android.os.Build;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Logs Flurry events; the first parameter is the event name, the rest are
 * key/value pairs. Device details are appended to every event.
 */
public class AnalyticsLogger {

    /**
     * For example, logEvent("BadgeUnlocked", "Badge", title) reaches Flurry as eleven entries: the
     * name plus five pairs.
     */
    public static void logEvent(final String... params) {
        List<String> extendedParams = new ArrayList<>(Arrays.asList(params));
        extendedParams.add("Android version");
        extendedParams.add(String.valueOf(Build.VERSION.SDK_INT));
        extendedParams.add("Device name");
        extendedParams.add(new DeviceInfo().getDeviceName());
        extendedParams.add("Device language");
        extendedParams.add(Locale.getDefault().getLanguage());
        extendedParams.add("Device country");
        extendedParams.add(Locale.getDefault().getCountry());
        logFlurryEvent(extendedParams);
    }


    /**
     * An even count means a key has no value, so the event is dropped with a log line. The pairs
     * go into a HashMap, so a repeated key keeps its last value, and a caller key such as "Device
     * name" is overwritten by the appended device value.
     */
    private static void logFlurryEvent(List<String> params) {
        int paramsLength = params.size();
        if (paramsLength % 2 == 0) {
            core.log.Logger.log("Number of arguments in Flurry params was " + paramsLength + " + " +
                    "and should be odd. Flurry event will not be triggered!");
            return;
        }
        String eventName = params.get(0);
        if (paramsLength == 1) {
            FlurryAgent.logEvent(eventName);
        } else {
            Map<String, String> paramMap = new HashMap<>();
            for (int index = 1; index < params.size(); index = index + 2) {
                paramMap.put(params.get(index), params.get(index + 1));
            }
            FlurryAgent.logEvent(eventName, paramMap);
        }
    }

}
