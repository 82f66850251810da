// Stand-in for Fyber's RequestError: why an ad request failed.
package com.fyber.requesters;

public enum RequestError {
    DEVICE_NOT_SUPPORTED,
    CONNECTION_ERROR,
    UNKNOWN_ERROR
}
