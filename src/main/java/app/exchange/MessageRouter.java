/*
 * Receives bus events of type 9 once init has run and sends each RequestInfo, by its route, either
 * to config handling or to ExchangeManager as a purchase result.
 */
package app.exchange;

import com.unity3d.sdk.core.SdkInitializer;
import sdk.config.SdkConfigManager;
import net.welrolor.RequestInfo;
import org.json.JSONObject;

/**
 * MessageRouter —— 消息路由处理器
 * 根据消息类型分发到对应处理模块
 */
public class MessageRouter implements Events.EventListener {

    private static MessageRouter INSTANCE;

    public static MessageRouter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageRouter();
        }
        return INSTANCE;
    }

    /**
     * init must run before any messages arrive; it registers only for event type 9.
     */
    public void init() {
        Events.EventBus.getInstance().addListener(this, 9);
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        if (eventType == 9) {
            try {
                // A wrong object type or a null route throws here, and the catch below prints it
                // and drops the message.
                RequestInfo model = (RequestInfo) obj;
                String route = model.route;
                if (route.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                    routeToLink(model.clientId);
                } else if (route.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                    // 兑换消息路由到 ExchangeManager
                    routeToExchange(model.clientId);
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }

        }
    }

    private void routeToExchange(String json) {
        ExchangeManager.getInstance().handlePurchaseResult(json);
    }

    /**
     * Parses clientId into both a ConfigInfo and a JSONObject; if either parse fails, applyConfig
     * is never called.
     */
    private void routeToLink(String json) {

        try {

                ResponseModels.ConfigEvent.ConfigInfo model = SdkInitializer.getGson().fromJson((String) json, ResponseModels.ConfigEvent.ConfigInfo.class);
                SdkConfigManager.getInstance().applyConfig(model, new JSONObject((String) json));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
