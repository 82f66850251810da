// Stand-in for Fyber's Callback: the error half of a request's callback.
package com.fyber.requesters;

public interface Callback {

    void onRequestError(RequestError requestError);
}
