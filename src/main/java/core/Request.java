/*
 * Each getPayload call opens a new connection, so reading the payload twice sends the request
 * twice.
 */
package core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import api.ApiRequest;
import parser.ResponseParser;

/**
 * Sends an ApiRequest over HTTP when its payload is read; the parser (if any) turns the body into
 * the payload value.
 */
public class Request<T extends ApiRequest> {
    private final T request;
    private final ResponseParser parser;

    public Request(T request, ResponseParser parser) {
        this.request = request;
        this.parser = parser;
    }

    public T getRequest() {
        return request;
    }

    public Response getPayload() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Five seconds for each timeout; an unreachable device ends in a SocketTimeoutException,
        // which is an IOException.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod(request.getMethod());
        // A POST goes out with an empty body: fixed length 0 and closing the output stream send
        // Content-Length 0.
        if ("POST".equals(request.getMethod())) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(0);
            connection.getOutputStream().close();
        }
        try {
            int code = connection.getResponseCode();
            // Any status outside 200–299 throws before the body is read; a 404, for example, gives
            // "HTTP 404 for " plus the URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + request.getUrl());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            // An empty body reaches the parser as a zero-length array; with no parser the value is
            // null.
            return new Response(parser != null ? parser.parse(body.toByteArray()) : null);
        } finally {
            // Runs on success and on a status or parser exception alike.
            connection.disconnect();
        }
    }

    public static class Response {
        private final Object value;

        public Response(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
