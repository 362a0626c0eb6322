package E;

/** okhttp's Call under its shortened name. */
public class A_2 {

    public final okhttp3.Call call;

    public A_2(okhttp3.Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
