// Stand-in for NoHttp's UnKnownHostError: the host name did not resolve.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(Throwable cause) {
        super(cause);
    }
}
