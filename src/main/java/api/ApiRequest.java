package api;

/**
 * One Roku ECP request: the device host ("http://ip:8060") plus the path and HTTP method each
 * subclass gives.
 */
public abstract class ApiRequest {
    private final String host;

    public ApiRequest(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public abstract String getPath();

    public abstract String getMethod();

    public String getUrl() {
        return host + getPath();
    }
}
