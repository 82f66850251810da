// Stand-in for the Facebook SDK's ProfileTracker: tracks from construction, as the SDK does, and
// calls onCurrentProfileChanged when the current profile changes. With nobody logged in here the
// profile never changes, so the call never comes.
package com.facebook;

public abstract class ProfileTracker {

    private boolean tracking;

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }
}
