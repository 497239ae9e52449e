// Stand-in for NoHttp's Response: the HTTP status and body of an answer, or the exception of a failed request.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final Headers headers;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.headers = new Headers(responseCode);
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }

    public static class Headers {

        private final int responseCode;

        Headers(int responseCode) {
            this.responseCode = responseCode;
        }

        // 0 when no answer arrived.
        public int getResponseCode() {
            return responseCode;
        }
    }
}
