/*
 * Describes a POST to the given host at "/keypress/" plus the key exactly as passed, with no
 * encoding; a null key gives "/keypress/null".
 */
package app.api.request;

import api.ApiRequest;

/**
 * Key press request implementation.
 */
public class KeyPressRequest extends ApiRequest {

    private String key;

    public KeyPressRequest(String host, String key) {
        super(host);
        this.key = key;
    }

    @Override
    public String getPath() {
        return "/keypress/" + key;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
