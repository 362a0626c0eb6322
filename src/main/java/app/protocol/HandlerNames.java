/*
 * Holds the string names of protocol messages: client request handlers, named "conn." or "user."
 * then ".handler." and an action, and server-pushed messages named with a prefix.
 */
package app.protocol;

public class HandlerNames {

  /**
   * 连接
   */
  public static final String CONN_TEST = "conn.handler.test";
  public static final String CONN_LOGIN = "conn.handler.login";

  /**
   * 用户相关
   */
  // 商品列表
  public static final String USER_GOODS_LIST = "user.handler.goodsList";
  // 提现
  public static final String USER_EXCHANGE_ORDER = "user.handler.exchangeOrder";
  // 提现列表
  public static final String USER_EXCHANGE_LIST = "user.handler.exchangeList";
  // 充值
  public static final String USER_IAP_ORDER = "user.handler.iapOrder";
  public static final String USER_IAP_CALLBACK = "user.handler.iapCallback";
  public static final String USER_IAP_NOTIFY_ACK = "user.handler.iapNotifyAck";
  // 订阅
  public static final String USER_SUBSCRIBE_ORDER = "user.handler.subscribeOrder";
  public static final String USER_SUBSCRIBE_CALLBACK = "user.handler.subscribeCallback";

  // 拉取任务
  public static final String USER_OFFERWALL_OFFERS = "user.handler.offerwallOffers";

  /**
   * 消息前缀
   */
  public static final String NOTIFY_PREFIX = "NOTIFY_";
  /**
   * The pushed message names below spell "NOTIFY_" out in full rather than building on
   * NOTIFY_PREFIX, so changing this prefix does not change them.
   */
  public static final String RESPONSE_PREFIX = "RESPONSE_";

  /**
   * 服务端发起的消息
   */
  // 服务器推送的用户消息
  public static final String NOTIFY_USER_INFO = "NOTIFY_UPDATE_USER_INFO";
  /**
   * Each pushed name is "NOTIFY_UPDATE_USER_" plus a topic, though the constant names leave out
   * "UPDATE".
   */
  public static final String NOTIFY_USER_EXCHANGE = "NOTIFY_UPDATE_USER_EXCHANGE";
  public static final String NOTIFY_USER_IAP = "NOTIFY_UPDATE_USER_IAP";
  public static final String NOTIFY_USER_SUBSCRIBE = "NOTIFY_UPDATE_USER_SUBSCRIBE";
}
