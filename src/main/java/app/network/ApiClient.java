package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.prefs.AppPreferences;

import c.c.c.q;
import c.c.c.r;

import h.E;

import j.M;
import j.a.b.k;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static final String TAG = "b";
    public static M retrofit;
    public static String baseUrl = "http://203.0.113.10:7003";
    private static ApiService apiService;
    private static q gson;

    static {
        r gsonBuilder = new r();
        gsonBuilder.a("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'");
        gson = gsonBuilder.a();
        M.a_2 builder = new M.a_2()
                .a(baseUrl)
                .a(createHttpClientBuilder().a())
                .a(j.a.a.a_2.a(gson))
                .a(k.a());

        retrofit = builder.a();
        apiService = retrofit.a(ApiService.class);
    }

    public static ApiService getApiService(Context context) {

        if (!TextUtils.isEmpty(AppPreferences.getAppSettings(context).getServer())) {
            baseUrl = AppPreferences.getAppSettings(context).getServer();

            Log.i(TAG, "getApiService: " + baseUrl);
        }

        rebuildApiService();
        return retrofit.a(ApiService.class);
    }

    public static void rebuildApiService() {

        M.a_2 builder = new M.a_2()
                .a(baseUrl);

        E.a_2 httpClientBuilder = createHttpClientBuilder();
        httpClientBuilder.b(90, TimeUnit.SECONDS);
        httpClientBuilder.a(90, TimeUnit.SECONDS);
        builder.a(httpClientBuilder.a());
        builder.a(j.a.a.a_2.a(gson));

        retrofit = builder.a();
        apiService = retrofit.a(ApiService.class);
    }

    public final static E.a_2 createHttpClientBuilder() {
        h.b.a_2 logging = new h.b.a_2();

        logging.a(h.b.a_2.a_3.HEADERS);
        logging.a(h.b.a_2.a_3.BODY);

        E.a_2 httpClient = new E.a_2();
        httpClient.a(logging);

        return httpClient;
    }
}
