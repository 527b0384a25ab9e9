/*
 * Declares a Retrofit call that streams the body of a GET request sent to a full URL supplied at
 * call time.
 */
package cn.com.garrolix.corelib.webservice.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService
{
    @Streaming
    @GET
    Call<ResponseBody> downloadWithDynamicUrl(@Url String url);
}
