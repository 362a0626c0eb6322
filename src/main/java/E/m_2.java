package E;

/** okhttp's Response under its shortened name. */
public class m_2 {

    private final okhttp3.Response response;

    public m_2(okhttp3.Response response) {
        this.response = response;
    }

    public okhttp3.ResponseBody body() {
        return response.body();
    }

    public int code() {
        return response.code();
    }
}
