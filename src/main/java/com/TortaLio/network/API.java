/*
 * Retrofit interface whose implementation APIManager builds against its base URL, so each path
 * here is relative to it. Each method returns a Call that the app enqueues, getting its callback
 * on the main thread, or that tests run with execute. Form calls send url-encoded fields, reads
 * send query parameters, and the meeting call sends a JSON body. Answers share the GenericResponse
 * envelope, whose data is one Data, a list of Data, or a schedule or design-photo shape of its
 * own.
 */
package com.TortaLio.network;

import com.TortaLio.models.Data;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.models.GenericResponse;
import com.TortaLio.models.getneraldesign;
import com.TortaLio.models.shedule_time;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server calls. Forms are sent url-encoded, reads pass their arguments as query parameters.
 */
public interface API {

    /**
     * Retrofit leaves a null field value out of the form, so a device token that is still null is
     * not sent.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<GenericResponse<Data>> register(@Field("cust_username") String name,
                                         @Field("cust_password") String password,
                                         @Field("cust_email") String email,
                                         @Field("cust_phone") String phone,
                                         @Field("device_token") String device_token);

    /**
     * Login shows the "message" of the error body when the answer is not successful.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<GeneralResponse> login(@Field("cust_email") String email,
                                @Field("cust_password") String password,
                                @Field("device_token") String device_token);

    @GET("api/categories")
    Call<GeneralResponsedata> getCategory();

    @GET("api/subcategories")
    Call<GeneralResponsedata> getsubCategory(@Query("cat_id") int cat_id);

    /**
     * cust_id is a String here and in addfav, but an int in the profile, appointments, favourites,
     * password and logout calls.
     */
    @GET("api/designs")
    Call<GeneralResponsedata> getalldesigns(@Query("cust_id") String cust_id,
                                            @Query("sub_id") int sub_id);

    /**
     * min and max are sent as whole numbers beside the same cust_id and sub_id as the unfiltered
     * designs call.
     */
    @GET("api/designs/filter")
    Call<GeneralResponsedata> GetAllDesigsFilter(@Query("cust_id") String cust_id,
                                                 @Query("sub_id") int sub_id,
                                                 @Query("min") int min,
                                                 @Query("max") int max);

    @GET("api/design")
    Call<GeneralResponse> getalldesignsdetails(@Query("cust_id") String cust_id,
                                               @Query("p_id") int p_id);

    /**
     * The answer lists the open days, each with its free slots.
     */
    @GET("api/schedule")
    Call<shedule_time> getshedule();

    /**
     * The map is turned into a JSON body by Gson, so its keys and values go to the server as the
     * caller puts them in.
     */
    @POST("api/meeting")
    Call<GeneralResponsedata> meeting(@Body HashMap<String, Object> body);

    /**
     * Changes the day and time of an existing meeting named by its id.
     */
    @FormUrlEncoded
    @POST("api/meeting/update")
    Call<GeneralResponse> updateMeeting(@Field("meeting_id") int meeting_id,
                                        @Field("day") String day,
                                        @Field("time") String time);

    @GET("api/terms")
    Call<GeneralResponsedata> GetTerms();

    @FormUrlEncoded
    @POST("api/logout")
    Call<GeneralResponse> logout(@Field("cust_id") int cust_id);

    @GET("api/profile")
    Call<GeneralResponsedata> GetProfile(@Query("cust_id") int cust_id);

    @FormUrlEncoded
    @POST("api/profile/update")
    Call<GeneralResponse> updateprofile(@Field("cust_username") String name,
                                        @Field("cust_id") int cust_id,
                                        @Field("cust_email") String email,
                                        @Field("cust_phone") String phone);

    @GET("api/appointments")
    Call<GeneralResponsedata> GetAppDesign(@Query("cust_id") int cust_id);

    /**
     * Uses its own envelope because design_img, style and include arrive here as lists.
     */
    @GET("api/appointments/designs")
    Call<getneraldesign> GetMyDesign(@Query("cust_id") int cust_id);

    @FormUrlEncoded
    @POST("api/password")
    Call<GeneralResponse> changePassword(@Field("cust_id") int cust_id,
                                         @Field("old_password") String old_password,
                                         @Field("new_password") String new_password);

    @GET("api/favourites")
    Call<GeneralResponsedata> GetFavDesigs(@Query("cust_id") int cust_id);

    @GET("api/materials")
    Call<GeneralResponsedata> getMaterials();

    /**
     * fav is sent as a string, like the fav field of Data.
     */
    @FormUrlEncoded
    @POST("api/favourite")
    Call<GeneralResponse> addfav(@Field("cust_id") String cust_id,
                                 @Field("p_id") String p_id,
                                 @Field("fav") String fav);
}
