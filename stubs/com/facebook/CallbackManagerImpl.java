// Stand-in for the Facebook SDK's CallbackManagerImpl: holds the callbacks by request code and
// hands each activity result to the one registered for its request code, as the SDK does.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    /** The request codes of the SDK's own activities (login, share), as the SDK numbers them. */
    public enum RequestCodeOffset {
        Login,
        Share;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }

    /** Handles the activity result of one request code. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
