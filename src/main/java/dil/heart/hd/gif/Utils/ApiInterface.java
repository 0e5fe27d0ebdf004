/*
 * Declares the search GET: the caller passes three headers and the whole request URL, and the JSON
 * reply is parsed into MyData.
 */
package dil.heart.hd.gif.Utils;

import dil.heart.hd.gif.model.MyData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<MyData> search(@Header("X-Source-Token") String source, @Header("X-Scope-Status") String scope,
                        @Header("X-Requested-With") String header, @Url String url);
}
