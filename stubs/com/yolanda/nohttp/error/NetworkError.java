// Stand-in for NoHttp's NetworkError: the server could not be reached.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
