/*
 * Describes a GET to the given host at the fixed path "/query/apps", so only the host varies
 * between instances.
 */
package app.api.request;

import api.ApiRequest;

/**
 * Implementation of query apps request.
 */
public class QueryAppsRequest extends ApiRequest {
    public QueryAppsRequest(String host) {
        super(host);
    }

    @Override
    public String getPath() {
        return "/query/apps";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
