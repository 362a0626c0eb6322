package config;

/** Connection settings of the shared HTTP client (app.http3.HttpClientFactory). */
public class AppConfig {

    /** Idle connections the client's pool keeps (OkHttp's own default). */
    public static int getMaxIdleConnections() {
        return 5;
    }
}
