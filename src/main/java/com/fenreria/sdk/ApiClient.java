/*
 * HTTP client built on RxJava Singles from HttpRequests. get and post each send one request
 * through the AsyncExecutors pool. postSigned first computes a signature on the computation
 * scheduler, then form-posts the parameters together with it. All three deliver on the Android
 * main thread through a ResponseDispatcher: status 200 passes the body to success, any other
 * status passes the response to failure, and a thrown error reaches failure with a null response.
 * Each returns an RxCancelable whose cancel disposes the subscription.
 */
package com.fenreria.sdk;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.DigestException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiClient {

    /**
     * Signing is deferred until subscription, so it runs on whichever scheduler subscribes; an
     * exception thrown by signParams becomes onError through Single.create.
     */
    private static Single<String> buildSignedBody(final Map<String, String> params, final String appSecret) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                signParams(params, appSecret, emitter);
            }
        });
    }

    /**
     * Stores the encoded value under "signature" in a copy of the given map, then form-posts that copy.
     */
    private static SingleSource<HttpCall.Response<String>> addSignature(Map signedParams, String url, String signature) {
        Map formParams = new HashMap(signedParams);
        formParams.put("signature", signature);
        SingleOnSubscribe<HttpCall.Response<String>> httpObservable = HttpRequests.createFormPost(url, formParams);
        return Single.create(httpObservable);
    }

    /**
     * Sends bodyStr as the raw body of the POST built by createRawPost.
     */
    public static <T> RequestHandle get(String url, final String bodyStr, SuccessHandler<T> success, ErrorHandler<T> error) {
        final ResponseDispatcher<T> dispatcher = new ResponseDispatcher<>(success, error);

        SingleOnSubscribe<HttpCall.Response<String>> httpObservable = HttpRequests.createRawPost(url, bodyStr);
        Disposable cancelable = Single.create(httpObservable)
                .subscribeOn(AsyncExecutors.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpCall.Response<String>>() {
                    @Override
                    public void accept(HttpCall.Response<String> response) {
                        // Only exactly 200 counts as success, e.g. 204 or 301 reach failure with
                        // the response and a null error.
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
     * Form-encodes body through createFormPost; a null map sends no form fields.
     */
    public static <T> RequestHandle post(String url, Map<String, String> body, SuccessHandler<T> success, ErrorHandler<T> error) {
        final ResponseDispatcher<T> dispatcher = new ResponseDispatcher<>(success, error);

        SingleOnSubscribe<HttpCall.Response<String>> httpObservable = HttpRequests.createFormPost(url, body);

        Disposable cancelable = Single.create(httpObservable)
                .subscribeOn(AsyncExecutors.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpCall.Response<String>>() {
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
     * The digest input is a copy of body plus "appSecret", so a caller key with that name is
     * overwritten. A DigestException from ParamEncoder is replaced by a plain Exception with the
     * message "signature error", which reaches onError. Other exceptions propagate unchanged.
     */
    private static void signParams(Map body, String appSecret, SingleEmitter<? super String> emitter) throws Exception {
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

    public static <T> RequestHandle postSigned(final String url, final Map<String, String> body, final String appSecret, SuccessHandler<T> success, ErrorHandler<T> error) {
        final ResponseDispatcher<T> dispatcher = new ResponseDispatcher<>(success, error);

        // The inner subscribeOn is nearest the source, so signing runs on the computation
        // scheduler, and flatMap subscribes the form post on the thread that emitted the
        // signature. The posted map is the original body plus the signature, without the secret.
        Single<HttpCall.Response<String>> httpObservable = buildSignedBody(body, appSecret)
                .subscribeOn(Schedulers.computation())
                .flatMap(signedParams -> addSignature(body, url, signedParams));

        // This outer subscribeOn moves only the initial subscription onto the AsyncExecutors pool.
        Disposable cancelable = httpObservable.subscribeOn(AsyncExecutors.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpCall.Response<String>>() {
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

    /**
     * The three notify methods behave alike: a null response, and the Throwable as the error.
     */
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
