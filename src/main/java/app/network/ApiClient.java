/*
 * Keeps a static Retrofit setup for the backend. The static initializer first builds it against
 * the default base URL. Each getApiService call may replace that URL with the server from stored
 * app settings, then rebuilds Retrofit with longer timeouts and main-thread callbacks and returns
 * a new service. The base URL, Retrofit and service fields are shared static state that every such
 * call replaces.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.core.prefs.AppPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static final String TAG = "b";
    public static Retrofit retrofit;
    public static String baseUrl = "http://203.0.113.10:7003";
    private static ApiService apiService;
    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The date pattern is year-month-day, a literal T, hours, minutes, seconds with
        // milliseconds, and a literal Z. The same Gson instance is reused by every rebuild.
        gsonBuilder.setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'");
        gson = gsonBuilder.create();
        // This first instance registers both the Gson and the scalars converters.
        // rebuildApiService registers only Gson, so services returned by getApiService have no
        // scalars converter.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create());

        retrofit = builder.build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiService getApiService(Context context) {

        // A non-empty server setting overwrites the static baseUrl, and the new URL stays in place
        // for later calls and rebuilds. A null or empty setting keeps the previous URL.
        if (!TextUtils.isEmpty(AppPreferences.getAppSettings(context).getServer())) {
            baseUrl = AppPreferences.getAppSettings(context).getServer();

            Log.i(TAG, "getApiService: " + baseUrl);
        }

        // Rebuilds on every call, so each caller gets a new OkHttp client and service built from
        // the current baseUrl.
        rebuildApiService();
        return retrofit.create(ApiService.class);
    }

    public static void rebuildApiService() {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl);

        OkHttpClient.Builder httpClientBuilder = createHttpClientBuilder();
        // These 90-second read and connect limits apply only to rebuilt instances; the client from
        // the static initializer keeps OkHttp's default timeouts.
        httpClientBuilder.readTimeout(90, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(90, TimeUnit.SECONDS);
        builder.client(httpClientBuilder.build());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Callbacks run on the main thread, as Retrofit does by itself on a device.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        retrofit = builder.build();
        apiService = retrofit.create(ApiService.class);
    }

    public final static OkHttpClient.Builder createHttpClientBuilder() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // This call replaces the HEADERS level set just before, so full request and response
        // bodies are logged.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        return httpClient;
    }
}
