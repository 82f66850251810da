// Stand-in for Fyber's RequestError: why an ad request failed.
package com.fyber.requesters;

public enum RequestError {
    UNKNOWN_ERROR
}
