/*
 * Describes a request to the given host whose method is the string "DISCOVERY" and whose path is
 * empty.
 */
package app.api.request;

import api.ApiRequest;

/**
 * Discovery request implementation.
 */
public class DiscoveryRequest extends ApiRequest {
    public DiscoveryRequest(String host) {
        super(host);
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getMethod() {
        return "DISCOVERY";
    }
}
