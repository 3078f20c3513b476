/*
 * Keeps the process's one Fire TV session in a singleton. setIpAddress builds the DIAL and REST
 * clients, a successful description reply rebinds the REST client through setHostAddress, and PIN
 * verification stores the client token. The token is held in memory and in RemotePrefs, and
 * getToken reloads it from storage whenever it is given a context. isPaired needs both a non-empty
 * token and a REST client.
 */
package firetvapi;

import android.content.Context;

import app.codec.RemotePrefs;
import app.firetv.connection.SslContexts;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Fire TV being controlled: its address, the client token it gave at pairing (kept in
 * RemotePrefs) and the Retrofit clients for it.
 */
public final class FireTvSession {
    public static final FireTvSession INSTANCE = new FireTvSession();

    private static final String TOKEN_KEY = "fire_tv_client_token";

    private String ipAddress;
    private String hostAddress;
    /**
     * Starts empty rather than null, so the isEmpty check in isPaired cannot throw before any
     * token is set.
     */
    private String token = "";
    private Api dialApi;
    private Api api;

    private FireTvSession() {
    }

    public String getToken(Context context) {
        if (context != null) {
            String stored = RemotePrefs.getInstance(context).getString(TOKEN_KEY);
            // A context always reloads the token from storage and replaces the cached copy; a
            // missing entry becomes the empty string.
            token = stored != null ? stored : "";
        }
        return token;
    }

    public void setToken(Context context, String token) {
        // Null is kept as the empty string. Without a context, only the cached copy changes and
        // nothing is persisted.
        this.token = token != null ? token : "";
        if (context != null) {
            RemotePrefs.getInstance(context).putString(TOKEN_KEY, this.token);
        }
    }

    public boolean isPaired() {
        return !token.isEmpty() && api != null;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        dialApi = build("http://" + ipAddress + ":8009/");
        api = build("https://" + ipAddress + ":8080/");
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
        // Replaces only the REST client; the DIAL client and ipAddress stay as setIpAddress left
        // them.
        api = build("https://" + hostAddress + ":8080/");
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Api currentApi() {
        // Returns the DIAL-port client, which is null until setIpAddress runs.
        return dialApi;
    }

    public Api getApi() {
        // Throws instead of returning null when neither address setter has run.
        if (api == null) {
            throw new IllegalStateException("No Fire TV address set");
        }
        return api;
    }

    private static Api build(String baseUrl) {
        // Each build creates its own OkHttpClient, so the two ports never share a client.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SslContexts.getContext("TLS").getSocketFactory(), SslContexts.INSTANCE.getTrustAll())
                .hostnameVerifier((hostname, session) -> true)
                .build();
        // Gson turns the request classes into JSON bodies and parses replies into Description and
        // AppInfo.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }
}
