// Stand-in for NoHttp's TimeoutError: the connect or read timed out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
