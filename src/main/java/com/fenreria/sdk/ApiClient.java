package com.fenreria.sdk;

import Kf.L_2;
import Kf.N_2;
import Kf.P_2;
import Kf.S_2;

import java.security.DigestException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiClient {

    /**
     * Signing runs only when the result is subscribed, not when this method is called.
     */
    private static L_2<String> buildSignedBody(final Map<String, String> params, final String appSecret) {
        return L_2.a(new P_2<String>() {
            @Override
            public void subscribe(@Of.f_2 N_2<String> emitter) throws Exception {
                signParams(params, appSecret, emitter);
            }
        });
    }

    /**
     * Stores the encoded value under "signature" in the given map, then form-posts that map.
     */
    private static S_2<HttpCall.Response<String>> addSignature(Map signedParams, String url, String signature) {
        signedParams.put("signature", signature);
        P_2<HttpCall.Response<String>> httpObservable = HttpRequests.createFormPost(url, signedParams);
        return L_2.a(httpObservable);
    }

    /**
     * Sends bodyStr as the raw request body via createRawPost. Only status 200 is success. Other
     * statuses reach failure with the response and a null throwable. Transport errors reach it
     * with a null response and the throwable.
     */
    public static <T> RequestHandle get(String url, final String bodyStr, SuccessHandler<T> success, ErrorHandler<T> error) {
        final ResponseDispatcher<T> dispatcher = new ResponseDispatcher<>(success, error);

        P_2<HttpCall.Response<String>> httpObservable = HttpRequests.createRawPost(url, bodyStr);
        Pf.c_2 cancelable = L_2.a(httpObservable)
                .b(AsyncExecutors.getScheduler())
                .a(Nf.b_2.cka())
                .b(new Sf.g_2<HttpCall.Response<String>>() {
                    @Override
                    public void accept(HttpCall.Response<String> response) {
                        if (response.statusCode == 200)
                            dispatcher.success(response.body);
                        else {
                            dispatcher.failure(response, null);
                        }
                    }
                }, e -> notifyGetError(dispatcher, e));
        return new RxCancelable(cancelable);
    }

    /**
     * Same result handling as get, but sends body as form parameters.
     */
    public static <T> RequestHandle post(String url, Map<String, String> body, SuccessHandler<T> success, ErrorHandler<T> error) {
        final ResponseDispatcher<T> dispatcher = new ResponseDispatcher<>(success, error);

        P_2<HttpCall.Response<String>> httpObservable = HttpRequests.createFormPost(url, body);

        Pf.c_2 cancelable = L_2.a(httpObservable)
                .b(AsyncExecutors.getScheduler())
                .a(Nf.b_2.cka())
                .b(new Sf.g_2<HttpCall.Response<String>>() {
                    @Override
                    public void accept(HttpCall.Response<String> response) {
                        if (response.statusCode == 200)
                            dispatcher.success(response.body);
                        else
                            dispatcher.failure(response, null);
                    }
                }, e -> notifyPostError(dispatcher, e));
        return new RxCancelable(cancelable);
    }

    /**
     * Signs a copy: body plus "appSecret" is encoded, and body itself never gets an "appSecret"
     * entry. A DigestException becomes a plain Exception "signature error". Other exceptions pass
     * through unchanged.
     */
    private static void signParams(Map body, String appSecret, N_2<? super String> emitter) throws Exception {
        try {
            Map<String, Object> signMap = new HashMap<>();

            Set<String> keySet = body.keySet();
            for (String k : keySet)
                signMap.put(k, body.get(k));

            signMap.put("appSecret", appSecret);

            String signedBody = ParamEncoder.encode(signMap);
            emitter.onSuccess(signedBody);
        } catch (DigestException e) {
            throw new Exception("signature error");
        }
    }

    /**
     * The posted form is body plus "signature", with no separate appSecret field. The returned
     * handle cancels the whole chain.
     */
    public static <T> RequestHandle postSigned(final String url, final Map<String, String> body, final String appSecret, SuccessHandler<T> success, ErrorHandler<T> error) {
        final ResponseDispatcher<T> dispatcher = new ResponseDispatcher<>(success, error);

        L_2<HttpCall.Response<String>> httpObservable = buildSignedBody(body, appSecret)
                .b(ng.b_2.Ala())
                .s(signedParams -> addSignature(body, url, signedParams));

        Pf.c_2 cancelable = httpObservable.b(AsyncExecutors.getScheduler())
                .a(Nf.b_2.cka())
                .b(new Sf.g_2<HttpCall.Response<String>>() {
                    @Override
                    public void accept(HttpCall.Response<String> response) {
                        if (response.statusCode == 200)
                            dispatcher.success(response.body);
                        else
                            dispatcher.failure(response, null);
                    }
                }, e -> notifyError(dispatcher, e));
        return new RxCancelable(cancelable);
    }

    private static void notifyPostError(ResponseDispatcher dispatcher, Throwable e) {
        dispatcher.failure(null, e);
    }

    private static void notifyGetError(ResponseDispatcher dispatcher, Throwable e) {
        dispatcher.failure(null, e);
    }

    private static void notifyError(ResponseDispatcher dispatcher, Throwable pe) {
        dispatcher.failure(null, pe);
    }
}
