/* Stand-in for the launch SDK's config callback (see CardLaunchCallback): the host app answers a key. */
package en.hance.launchsdk;

public interface ConfigProvider {
    String getConfig(String key);
}
