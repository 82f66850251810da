/*
 * Reports whether a gated feature is on; it always answers false.
 */
package simply.learn.logic;

public class FeatureGate {

    public boolean isEnabled() {
        return false;
    }
}
