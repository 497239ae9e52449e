// Stand-in for NoHttp's Request: url, method, form params (text, file or BitmapBinary), timeouts and cancel sign.
package com.yolanda.nohttp.rest;

import android.graphics.Bitmap;

import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String> keys = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private int connectTimeout = NoHttp.getConnectTimeout();
    private int readTimeout = NoHttp.getReadTimeout();
    Object sign;
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        keys.add(key);
        values.add(value == null ? "" : value);
    }

    public void add(String key, BitmapBinary binary) {
        keys.add(key);
        values.add(binary);
    }

    public void add(String key, File file) {
        keys.add(key);
        values.add(file);
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    // cancelBySign(sign) on the queue drops this request.
    public void setCancelSign(Object sign) {
        this.sign = sign;
    }

    public String url() {
        return url;
    }

    /** Runs the exchange on the calling (worker) thread; any HTTP status counts as an answer. */
    @SuppressWarnings("unchecked")
    Response<T> execute() throws IOException {
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (!(values.get(i) instanceof String)) {
                multipart = true;
            } else {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(keys.get(i), "UTF-8"))
                        .append('=').append(URLEncoder.encode((String) values.get(i), "UTF-8"));
            }
        }
        boolean post = method == RequestMethod.POST;
        String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method.name());
        try {
            if (post) {
                String boundary = "----NoHttpBoundary" + System.nanoTime();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                        : "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                if (multipart) {
                    writeMultipart(out, boundary);
                } else {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, body);
            }
            // The body is always decoded as UTF-8 in this stub, whereas NoHttp's string request
            // takes the charset from the Content-Type header of the answer.
            return new Response<T>(code, (T) body.toString("UTF-8"), null);
        } finally {
            conn.disconnect();
        }
    }

    // Text params as form fields, files and bitmaps (as JPEG) as file parts; a part without a bitmap is left out.
    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (int i = 0; i < keys.size(); i++) {
            Object value = values.get(i);
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + keys.get(i) + "\"";
            if (value instanceof BitmapBinary) {
                BitmapBinary binary = (BitmapBinary) value;
                if (binary.getBitmap() == null) {
                    continue;
                }
                out.write((head + "; filename=\"" + binary.getFileName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                binary.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                copy(in, out);
            } else {
                out.write((head + "\r\n\r\n" + value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}
