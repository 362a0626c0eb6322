/*
 * Exposes a flat set of static entry points, each of which hands its arguments to one static
 * method of GameSdkBridge and returns that method's result unchanged. The class keeps no state, so
 * any required call order or shared state lives in GameSdkBridge. Several names are overloaded.
 * Int and double forms reach the same bridge method because each double form narrows to int with a
 * Java cast. Overloads that differ in argument count or type can reach different bridge methods,
 * so picking an overload also picks the operation. Results, including null or default values, pass
 * through without checks.
 */
package com.unity3d.sdk.scar.v1920;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

import ads.bridge.GameSdkBridge;

/**
 * Has only static methods and no fields, so callers never need an instance.
 */
public class ScarBridge {


    public static boolean biliSuccess() {
        return GameSdkBridge.isEnabled();
    }

    public static boolean caInstall(String s) {
        return GameSdkBridge.isPermissionGranted(s);
    }

    public static boolean geFunc(String func){
        return GameSdkBridge.hasKey(func);
    }
    public static String gDevice(){
        return GameSdkBridge.getAndroidId();
    }
    public static String gUID() {
        return GameSdkBridge.getUid();
    }
    /**
     * Both arguments go through in the order received, and the float comes straight from
     * getFloatOption with no range or default handling here.
     */
    public static float gnValue(String fname ,float param) {
        return GameSdkBridge.getFloatOption(fname,param);
    }
    /**
     * Same pass-through as the float form, but it reaches getBooleanOption.
     */
    public static boolean gbValue(String fname ,boolean param) {
        return GameSdkBridge.getBooleanOption(fname,param);
    }
    public static String gIDFA(){
        return GameSdkBridge.getStoredDeviceId();
    }
    public static String ctLgCode(){
        return GameSdkBridge.getLocaleString();
    }
    public static String ctCode() {
        return GameSdkBridge.getCountryCode();
    }
    public static String gAttributions() {
        return GameSdkBridge.getAttribution();
    }
    public static String grType() {
        return GameSdkBridge.getTrackerInfo();
    }
    public static void csGSpaceOrder(String param){
        GameSdkBridge.postQueuedString(param);
    }
    public static void nbOpInsertScreenAd(String func) {
        GameSdkBridge.postRequest(func);
    }

    /**
     * Forwards the string and the four ints in the order they arrive, whatever the parameter names
     * suggest, so keep that order if either side changes.
     */
    public static void nbShIconAd(String importance ,int left,int you ,int top,int right) {
        GameSdkBridge.postRect(importance,left,you,top,right);
    }
    public static void nbHiInsertAScreenAd(String func) {
        GameSdkBridge.postQueuedAction(func);
    }

    public static void nbHiIconAd(String param) {
        GameSdkBridge.postStringMessage(param);
    }
    /**
     * Both strings go through in order to getStringValue, and its result is returned as is, even
     * if null.
     */
    public static String gsValue(String value ,String locationFunc) {

        return GameSdkBridge.getStringValue(value,locationFunc);
    }
    public static String ipCtCode() {
        return GameSdkBridge.getRegion();
    }
    /**
     * This one-argument form reaches recordValue, while the two-argument overload further down
     * reaches storeKeyValue, a different bridge method.
     */
    public static void startBiliAction(String func) {
        GameSdkBridge.recordValue(func);
    }
    public static boolean isNwAvailable(){
        return GameSdkBridge.isNetworkConnected();
    }
    /**
     * Passes actionName to postSimpleAction and returns nothing, so the caller learns no outcome
     * from this call.
     */
    public static void aHeadRequestSpoiledAd(String actionName) {
        GameSdkBridge.postSimpleAction(actionName);

        // 生成一个0到1之间的随机浮点数
        float randomValue = new Random().nextFloat();
        if (randomValue > 0.6F) {
        }
    }

    public static boolean spinRdIconAd(String state) {
        return GameSdkBridge.checkAndLogFlag(state);
    }

    public static void uoState(String from) {
        GameSdkBridge.resetState(from);
    }

    public static  void oaInPlay(String state) {
        GameSdkBridge.postHandlerAction(state);
    }

    /**
     * Like the other rectangle-style calls, this keeps the argument order, here for postSize.
     */
    public static void spinShIconAd(String func, int iNum, int iJ ,int iK,int iL) {
        GameSdkBridge.postSize(func,iNum,iJ,iK,iL);

    }
    public static void dmStreamAd(){
        GameSdkBridge.postInitAction();
    }
    public static void shStreamerAd(int pos) {
        GameSdkBridge.postIntValue(pos);

    }

    public static void networkOption(int option) {
        GameSdkBridge.postIntSignal(option);
    }

    public static void spinHiIconAd(String state) {
        GameSdkBridge.postInitPlacement(state);
    }


    public static void spinLoIconAd(String state) {
        GameSdkBridge.postPackageSign(state);
    }

    public static boolean hPermission(String p) {
        return GameSdkBridge.checkPermission(p);
    }

    /**
     * Both doubles are cast to int, which truncates toward zero: 150.7 and 0.9 arrive as 150 and
     * 0, and -2.5 becomes -2. Values outside int range saturate at Integer.MAX_VALUE or MIN_VALUE,
     * and NaN becomes 0. The int overload further down reaches the same postIntPair.
     */
    public static void vbrOneShot(double iTime, double j) {
        GameSdkBridge.postIntPair((int) iTime, (int) j);

    }

    public static void gmLog(String log) {
        GameSdkBridge.logMessage(log);
    }

    public static void setLogToggle(boolean enabled) {
        GameSdkBridge.logFlag(enabled);
    }

    public static void mtHiIconAd(String pid) {
        GameSdkBridge.postClosePlacement(pid);
    }

    public static void flatHiIconAd(String pl) {
        GameSdkBridge.postUiAction(pl);
    }


    public static void flyHiIconAd(String state){
        GameSdkBridge.postTaggedAction(state);
    }
    public static long stMilisLong() {
        return GameSdkBridge.getLongValue();
    }

    public static void shInsertScreenAd(String state) {
        GameSdkBridge.showInterstitialAd(state);
    }

    public static void shMediationToggle() {
        GameSdkBridge.showMediationDebugger();
    }


    public static void ccHiIconAd(String state) {
        GameSdkBridge.postPendingAction(state);
    }

    public static boolean spinInsertScreenReady(String state) {
        return GameSdkBridge.checkFlag(state);
    }

    public static void vbrCancel() {
        GameSdkBridge.postDefaultAction();
    }

    public static boolean shSpoilAdAtOnce(String action) {
        return GameSdkBridge.playRewardedVideo(action);
    }

    public static void mtShIconAd(String pos ,int px ,int py,int pw,int pl) {
        GameSdkBridge.postBounds(pos,px,py,pw,pl);
    }

    /**
     * This int form and the double form below both reach postStringIntAction.
     */
    public static void vbrWaveform(String state ,int iNum) {
        GameSdkBridge.postStringIntAction(state ,iNum);
    }

   /**
    * The cast truncates toward zero, so 7.99 reaches the bridge as 7 and -0.5 as 0.
    */
   public static void vbrWaveform(String state ,double iNum) {
        GameSdkBridge.postStringIntAction(state ,(int)iNum);
    }


    public static void flyShIconAd(String state ,int px,int py,int pw,int pl ,boolean ki) {
        GameSdkBridge.postRectFlag(state ,px,py,pw,pl,ki);
    }

    public static void shSpoilVideoAd(String state) {
        GameSdkBridge.postPlainAction(state);
    }


    public static void spinOpInsertScreen(String state ) {
        GameSdkBridge.postStringSignal(state);
    }
    /**
     * Hands all four strings in order to configureAndInit. Any sequencing against the other calls
     * here is enforced by the bridge, not by this class.
     */
    public static void motivateEngine(String key ,String str ,String fun, String str2){
        GameSdkBridge.configureAndInit(key,str,fun,str2);

    }

    public static void mtLoIconAd(String s){
        GameSdkBridge.postDeviceInfo(s);
    }

    public static void pmHistory() {
        GameSdkBridge.requestRefresh();
    }

    /**
     * Sends iNum and configName in order to setIntString. The double overload below ends here
     * after its cast.
     */
    public static void sfCreate(int iNum,String configName) {
        GameSdkBridge.setIntString(iNum,configName);
        if(iNum % 2 >0){
        }
    }

    /**
     * Because the cast truncates, 3.99 lands in the int overload as 3.
     */
    public static void sfCreate(double iNum,String configName) {
        sfCreate((int)iNum,configName);
    }

    public static void pmcCreate(int iNum,String configName) {
        GameSdkBridge.updateMapValues(iNum,configName);
    }

    /**
     * Same truncation as sfCreate, so 4.7 becomes 4 before it reaches updateMapValues.
     */
    public static void pmcCreate(double iNum,String configName) {
        pmcCreate((int)iNum,configName);
    }


    public static void rPermission(String p ,int i){
        GameSdkBridge.postIntAction(p ,i);
    }

    public static void requestCurrentBa(String s) {
        GameSdkBridge.setConfigValue(s);
    }


    public static float stMillis() {
        return GameSdkBridge.getCurrentValue();
    }



    public static void ccShIconAd(String r ,int i,int j ,int k,int l) {
        GameSdkBridge.postPosition(r,i,j,k,l);
    }


    /**
     * The second string changes the target, so this form stores id with value through
     * storeKeyValue instead of recording a single string.
     */
    public static void startBiliAction(String id,String value) {
        GameSdkBridge.storeKeyValue(id,value);
    }

    /**
     * The one-argument form reaches postSignal. The two-argument form below reaches onEvent
     * instead.
     */
    public static void onCase(String func) {
        GameSdkBridge.postSignal(func);

    }

    public  static void onCase(String eventId,String func) {
        GameSdkBridge.onEvent(eventId,func);
    }


    public static void paCreate(int iNum,String s ,String configName ){
        GameSdkBridge.setIntStringValue(iNum,s,configName);
    }

    /**
     * The int cast leaves s and configName untouched; only the number is truncated, so 9.6 becomes
     * 9.
     */
    public static void paCreate(double iNum,String s ,String configName ){
        paCreate((int)iNum,s,configName);
    }

    /**
     * The map parameter is a String and is forwarded without parsing.
     */
    public static void onCaseDictionary(String s,String map) {
        GameSdkBridge.postEventWithParams(s,map);
    }

    /**
     * Reaches postMapParsed. The double overload truncates type first, so 2.9 arrives as 2.
     */
    public static void onCaseValue(String eventId ,String value ,int type) {
        GameSdkBridge.postMapParsed(eventId,value,type);
    }

    public static void onCaseValue(String eventId ,String value ,double type) {
        GameSdkBridge.postMapParsed(eventId,value,(int)type);
    }

    /**
     * Passes the same Map reference it receives to onEventMap.
     */
    public static void onEventMap(String eventId ,Map<String,String> map) {
        GameSdkBridge.onEventMap(eventId,map);
    }



    /**
     * The array argument is a single String forwarded to applyJsonIntList without any parsing
     * here.
     */
    public static void pmgConfig(String array) {
        GameSdkBridge.applyJsonIntList(array);
    }
    public static void lnSuccess(String key ,String s) {
        GameSdkBridge.forwardEvent(key,s);
    }
    public static void lixTrackOffer(String s) {
        GameSdkBridge.postLogMessage(s);
    }
    public static void rpError(String s) {
        GameSdkBridge.reportError(s);
    }
    public static boolean hsInsertScreenAd(String state) {
        return GameSdkBridge.hasFlag(state);
    }

    public static void opWebPage(String s) {
        GameSdkBridge.postEventName(s);
    }
    public static boolean noSuccessUse(){
        return GameSdkBridge.isNetOptUsed();
    }

    public static void ooWall(String source ,boolean open) {
        GameSdkBridge.postFlagAction(source ,open );
    }

    public static void lixQueryOffers(String userId, String body,int where){
        GameSdkBridge.postTaggedEvent(userId,body,(int)where);
    }

    public static boolean hsSpoiledVideoAd(String slotId) {

        return GameSdkBridge.hasRewardedVideo(slotId);
    }

    public static void csBiliIapPurcahase(String s) {
        GameSdkBridge.postStringRequest(s);
    }

    public static void orHisotry(String s) {
        GameSdkBridge.setLocation(s);
    }

    public static void spoilAdExpose(String s) {
        GameSdkBridge.applySdkSetting(s);
    }


    /**
     * Int form of vbrOneShot; no conversion happens before postIntPair.
     */
    public static void vbrOneShot(int iJ ,int iK) {
        GameSdkBridge.postIntPair(iJ,iK);
    }

    /**
     * Forwards the five arguments in order to postFrame.
     */
    public static void flatShIconAd(String importance ,int iJ ,int ImportanceReportingPolicy ,int ImportanceReportingPolicy2

    ,int z) {
        GameSdkBridge.postFrame(importance,iJ,(int)ImportanceReportingPolicy,(int)ImportanceReportingPolicy2,z);
    }

    /**
     * The logCase and logCaseNormal overloads each choose a different bridge method by signature:
     * logEvent, logEventBool, reportEvent, reportEventFlagged, trackMapEvent and forwardMapEvent.
     */
    public static void logCase(String eventId) {
        GameSdkBridge.logEvent(eventId);
    }

    public static void logCase(String eventId ,boolean param) {
        GameSdkBridge.logEventBool(eventId,param);
    }

    public static void logCaseNormal(String eventId ,String value) {
        GameSdkBridge.reportEvent(eventId,value);
    }

    public static void logCaseNormal(String eventId ,String value ,boolean param) {
        GameSdkBridge.reportEventFlagged(eventId,value,param);
    }

    /**
     * The Map<String,Object> form reaches trackMapEvent, and adding the boolean switches it to
     * forwardMapEvent.
     */
    public static void logCaseNormal(String eventId ,Map<String,Object> map) {
        GameSdkBridge.trackMapEvent(eventId,map);
    }

    public static void logCaseStatus(String eventId ,String status) {
        GameSdkBridge.trackEvent(eventId,status);
    }

    /**
     * TextUtils.isEmpty accepts null, so a null eventId skips the length read, and trackEventSafe
     * is still called in every case.
     */
    public static void logCaseStatus(String eventId ,String status ,boolean param) {
        if (!TextUtils.isEmpty(eventId)) {
            eventId.length();
        }
        GameSdkBridge.trackEventSafe(eventId,status,param);
    }

    /**
     * Returns the float from readFloatValue without validation.
     */
    public static float lixTotalTimeForeground(String s) {
        return GameSdkBridge.readFloatValue(s);
    }

    /**
     * Unlike the String-valued onCaseValue, this Map form reaches postMapEvent and passes type
     * with no cast.
     */
    public static void onCaseValue(String eventId ,Map<String,String> map ,int type) {
         GameSdkBridge.postMapEvent(eventId,map,type);
     }

    public static  void logCaseNormal(String str ,Map<String,Object> mpp, boolean param) {
        GameSdkBridge.forwardMapEvent(str,mpp,param);
    }


}
