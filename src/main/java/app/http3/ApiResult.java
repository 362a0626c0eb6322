/*
 * Abstract base for executors that holds a status code and returns it from getCode.
 */
package app.http3;

public abstract class ApiResult implements HttpExecutor {
    protected int code;

    public ApiResult(final int api, final int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
