// Stand-in for the Facebook SDK's CallbackManager: holds the callbacks registered for a request
// code and hands an activity result to the one registered for its request code, as the SDK does.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
