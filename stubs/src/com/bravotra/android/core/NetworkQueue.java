/*
 * Sends requests through one Volley queue that has a disk cache and a network built on
 * HttpURLConnection. That network reports a status of 400 or more as ServerError and I/O failures
 * as NoConnectionError.
 */
package com.bravotra.android.core;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bravotra SDK's request queue (the SDK is not served): hands requests to one
 * Volley queue. Its network is a plain HttpURLConnection GET, as Volley's own HurlStack needs the
 * org.apache.http classes, which the JVM host lacks.
 */
public class NetworkQueue {
    private static NetworkQueue instance;
    private final RequestQueue queue;

    public static synchronized NetworkQueue getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkQueue(context.getApplicationContext());
        }
        return instance;
    }

    private NetworkQueue(Context context) {
        queue = new RequestQueue(new DiskBasedCache(context.getCacheDir()), new UrlNetwork());
        queue.start();
    }

    public <T> void add(Context context, Request<T> request) {
        queue.add(request);
    }

    private static class UrlNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            try {
                // No method or body is set, so each request goes out as a GET, and unlike Volley's
                // BasicNetwork, nothing is retried.
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if (field.getKey() != null) {
                        headers.add(new Header(field.getKey(), field.getValue().get(0)));
                    }
                }
                NetworkResponse response = new NetworkResponse(status, body.toByteArray(), false,
                        System.currentTimeMillis() - start, headers);
                if (status >= 400) {
                    throw new ServerError(response);
                }
                return response;
            } catch (AuthFailureError e) {
                throw e;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
        }
    }
}
