package results;

/**
 * A result the SDK hands to the host's BasicSdkProxy.ResultListener.
 */
public class ResultInfo {
}
