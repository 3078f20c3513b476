/*
 * Describes a GET to the given host at the fixed path "/query/device-info"; nothing but the host
 * changes between instances.
 */
package app.api.request;

import api.ApiRequest;

/**
 * Implementation of query device info request.
 */
public class QueryDeviceInfoRequest extends ApiRequest {
    public QueryDeviceInfoRequest(String host) {
        super(host);
    }

    @Override
    public String getPath() {
        return "/query/device-info";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
