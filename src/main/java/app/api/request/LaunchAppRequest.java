/*
 * Describes a POST to the given host at "/launch/" plus the app ID as passed, with no encoding; a
 * null ID gives "/launch/null".
 */
package app.api.request;

import api.ApiRequest;

/**
 * Implementation of launch app request.
 */
public class LaunchAppRequest extends ApiRequest {

    private String appId;

    public LaunchAppRequest(String host, String appId) {
        super(host);
        this.appId = appId;
    }

    @Override
    public String getPath() {
        return "/launch/" + appId;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
