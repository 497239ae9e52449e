// Stand-in for NoHttp's URLError: the URL is malformed.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(Throwable cause) {
        super(cause);
    }
}
