// Stand-in for NoHttp's RequestQueue: runs requests on worker threads, posts listener callbacks to the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    /**
     * In this stub, all queues share one static pool of three daemon threads, whereas NoHttp gives
     * each queue its own dispatcher threads, sized when the queue is created.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "NoHttp-worker");
            t.setDaemon(true);
            return t;
        }
    });

    // Requests added and not yet finished on the main thread.
    private final List<Request<?>> unfinished = new ArrayList<Request<?>>();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (unfinished) {
            unfinished.add(request);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                if (request.canceled) {
                    finish(request);
                    return;
                }
                deliver(main, request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                Response<T> answer;
                try {
                    answer = request.execute();
                    Logger.d(request.url() + " -> " + answer.getHeaders().getResponseCode());
                } catch (Exception e) {
                    Logger.d(request.url() + " failed: " + e);
                    answer = new Response<T>(0, null, toError(e));
                }
                final Response<T> response = answer;
                deliver(main, request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(request);
                    }
                });
            }
        });
    }

    /** Drops every unfinished request added with this sign: none of its callbacks run after this. */
    public void cancelBySign(Object sign) {
        synchronized (unfinished) {
            for (Request<?> request : unfinished) {
                if (request.sign == sign) {
                    request.canceled = true;
                }
            }
        }
    }

    private void finish(Request<?> request) {
        synchronized (unfinished) {
            unfinished.remove(request);
        }
    }

    private static void deliver(Handler main, final Request<?> request, final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    callback.run();
                }
            }
        });
    }

    private static Exception toError(Exception e) {
        if (e instanceof ConnectException || e instanceof NoRouteToHostException) {
            return new NetworkError(e);
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e);
        } else if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e);
        } else if (e instanceof MalformedURLException) {
            return new URLError(e);
        }
        return e;
    }
}
