package E;

/** okhttp's Route under its shortened name; two wrappers of equal routes are equal. */
public class x_2 {

    public final okhttp3.Route route;

    public x_2(okhttp3.Route route) {
        this.route = route;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof x_2 && route.equals(((x_2) other).route);
    }

    @Override
    public int hashCode() {
        return route.hashCode();
    }
}
