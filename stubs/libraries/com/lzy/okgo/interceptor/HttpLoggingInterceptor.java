// Stand-in for OkGo 3.x's HttpLoggingInterceptor: logs each call through java.util.logging in as
// much detail as the print level asks for.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = printLevel != Level.BASIC;
        boolean body = printLevel == Level.BODY;
        StringBuilder log = new StringBuilder("--> " + request.method() + " " + request.url());
        if (headers) {
            log.append('\n').append(request.headers());
        }
        if (body && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, log.toString());
        long start = System.nanoTime();
        // A call that throws passes through unlogged; the library logs the failure before
        // rethrowing.
        Response response = chain.proceed(request);
        log = new StringBuilder("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
        if (headers) {
            log.append('\n').append(response.headers());
        }
        // Prints any body as text; the library prints only plain-text bodies and marks others as
        // omitted.
        if (body) {
            log.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        logger.log(colorLevel, log.toString());
        return response;
    }
}
