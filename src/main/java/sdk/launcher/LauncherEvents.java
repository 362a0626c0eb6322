/*
 * Holds nine public string constants, each produced by StringDecoder.decode once, when the class
 * is first initialized, so every reader shares the same decoded instances. The class declares only
 * these fields and never reads or changes them itself.
 */
package sdk.launcher;

import strings.StringDecoder;

public class LauncherEvents {

    public static final String APP_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_SOCKET_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_LOGIN_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_SOCKET_CONNECTED = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_LOGIN_SUCCEED = StringDecoder.decode(new byte[]{}, "");

    public static final String APP_GAME_START = StringDecoder.decode(new byte[]{}, "");

    public static final String EMPTY_EVENT = StringDecoder.decode(new byte[]{}, "");

    public static final String STEP = StringDecoder.decode(new byte[]{}, "");
}
