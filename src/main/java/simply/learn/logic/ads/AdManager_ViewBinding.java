/*
 * Links an AdManager's banner field to the view tree and clears it again on unbind.
 */
package simply.learn.logic.ads;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import simply.learn.russian.R;

/**
 * The banner is optional: a layout without an adView leaves the field null.
 */
public class AdManager_ViewBinding implements Unbinder {
    private AdManager target;

    public AdManager_ViewBinding(AdManager target, View source) {
        this.target = target;

        target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        AdManager target = this.target;
        // The target is dropped after the first unbind, so a second call throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.adView = null;
        this.target = null;
    }
}
