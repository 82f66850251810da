// Stand-in for the Facebook SDK's ShareApi: posting through the Graph API needs a signed-in user,
// and nobody can sign in here, so a share through it is reported as an error, as the SDK does
// without a token.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareContent shareContent, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("Facebook sharing is not available"));
    }
}
