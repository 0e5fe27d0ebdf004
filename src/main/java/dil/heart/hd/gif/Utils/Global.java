/*
 * Builds the Retrofit search client for a host taken from a system property, with a fallback
 * default. An interceptor moves every request to that host's scheme, host and port, so even
 * absolute URLs given to ApiInterface reach it.
 */
package dil.heart.hd.gif.Utils;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Global {
    /** The setting that names the search host; each request keeps its own path and query. */
    public static final String SEARCH_HOST = "search.host";

    public static ApiInterface initRetrofit(Context context) {
        // Read each time a client is built, so a property set beforehand, as AppTest does,
        // redirects new clients; HttpUrl.get throws on a malformed value.
        final HttpUrl host = HttpUrl.get(System.getProperty(SEARCH_HOST, "https://www.pinterest.com"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();
        return new Retrofit.Builder().baseUrl(host).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
    }
}
