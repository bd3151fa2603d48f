/*
 * Maps each category to a Retrofit GET against a base URL the caller passes, and returns an
 * RxJava2 Observable. Each public method builds a fresh Api for that base URL, so units and rates
 * can use different hosts. Nothing is sent until the returned Observable is subscribed, and each
 * subscription repeats the request. The typed categories are decoded by Gson, and the exchange
 * call hands back the raw body for the caller to parse.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_area;
import com.example.calculator.entity.unit.entity_unit_power;
import com.example.calculator.entity.unit.entity_unit_powerrate;
import com.example.calculator.entity.unit.entity_unit_pressure;
import com.example.calculator.entity.unit.entity_unit_store;
import com.example.calculator.entity.unit.entity_unit_volume;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The HTTP calls of RequestManager: one GET per category with the parameters as the query, the
 * answer parsed by Gson (the exchange rates are handed on as the raw body).
 */
public class RemoteRepository {
    private static final RemoteRepository INSTANCE = new RemoteRepository();
    /**
     * One client shared by every Retrofit instance api() builds, so all requests reuse its
     * connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Paths are relative, so Retrofit resolves them against the base URL. That URL must end in
     * "/", as the Urls defaults do, or Retrofit rejects it. Each map entry becomes one query
     * parameter, and a null key or value makes Retrofit throw.
     */
    interface Api {
        @GET("area")
        Observable<entity_unit_area> getArea(@QueryMap Map<String, Object> params);

        @GET("power")
        Observable<entity_unit_power> getPower(@QueryMap Map<String, Object> params);

        @GET("powerrate")
        Observable<entity_unit_powerrate> getPowerrate(@QueryMap Map<String, Object> params);

        @GET("pressure")
        Observable<entity_unit_pressure> getPressure(@QueryMap Map<String, Object> params);

        @GET("store")
        Observable<entity_unit_store> getStore(@QueryMap Map<String, Object> params);

        @GET("volume")
        Observable<entity_unit_volume> getVolume(@QueryMap Map<String, Object> params);

        /**
         * Typed as ResponseBody, so Gson is bypassed. The subscriber must read and close the body.
         */
        @GET("exchange")
        Observable<ResponseBody> getExc_root(@QueryMap Map<String, Object> params);
    }

    public static RemoteRepository getInstance() {
        return INSTANCE;
    }

    /**
     * A new Retrofit and proxy is built on every call and nothing is cached. That lets the base
     * URL vary per request, at the cost of rebuilding each time.
     */
    private Api api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    /**
     * Deferred: the GET happens only when this Observable is subscribed. Which thread it runs on
     * depends on the caller's schedulers, as no scheduler is set here.
     */
    public Observable<entity_unit_area> getArea(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getArea(params);
    }

    public Observable<entity_unit_power> getPower(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getPower(params);
    }

    public Observable<entity_unit_powerrate> getPowerrate(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getPowerrate(params);
    }

    public Observable<entity_unit_pressure> getPressure(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getPressure(params);
    }

    public Observable<entity_unit_store> getStore(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getStore(params);
    }

    public Observable<entity_unit_volume> getVolume(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getVolume(params);
    }

    public Observable<ResponseBody> getExc_root(Map<String, Object> params, String baseUrl) {
        return api(baseUrl).getExc_root(params);
    }
}
