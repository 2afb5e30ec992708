/*
 * Retrofit endpoints that each return the raw response body as a String. Three post form-encoded
 * fields carrying a package name, and getslider posts with no fields.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallUrls {


        @POST("/nativeapi.php")
        Call<String> getslider();


    @FormUrlEncoded
    @POST("/api.php")
    Call<String> getdata(@Field("app_package") String packagettt,
                         @Field("request_for") String request_for);

    @FormUrlEncoded
    @POST("/JsonData/video_browser.json")
    Call<String> getad(@Field("packageName") String packagettt);


    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path, while the
     * paths above start from the host root.
     */
    @FormUrlEncoded
    @POST("reward_data/appinstall_count.php")
    Call<String> postdwn(@Field("packagename") String packagettt);

}
