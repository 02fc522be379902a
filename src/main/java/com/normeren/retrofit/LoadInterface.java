/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Callers get an
 * implementation from the client's create method and enqueue the Call it returns, as
 * FavouritesFragment does with AppConfig.getClient(). Requests take one of four shapes: a
 * caller-built Gson JsonObject sent as the body, form-encoded fields, multipart parts, or a GET to
 * a URL passed in whole. Most methods return the raw ResponseBody and leave JSON parsing to the
 * caller, while the two typed returns depend on a converter registered on the client. Relative
 * paths resolve against the client's base URL.
 */
package com.normeren.retrofit;

import com.normeren.response.CategoryResponse;
import com.normeren.response.PicsGalleryResponse;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * getCategoryData and getTalendtInformationData both post to api/get_category; the first has the
 * reply converted to CategoryResponse, and the second hands back the raw body.
 */
public interface LoadInterface {

    /**
     * The JsonObject is the whole request body, so the caller sets the key names the server
     * expects, not this interface.
     */
    @POST("user/changePass")
    Call<ResponseBody> changedpassword(@Body JsonObject changedpassword);

    @POST("user/forgetPass")
    Call<ResponseBody> forgetUpdatepassword(@Body JsonObject forgetUpdatepassword);

    @POST("user/forgetpassword")
    Call<ResponseBody> forgetpassword(@Body JsonObject forgetpassword);

    /**
     * The path begins with api/ while the other JSON-body account calls begin with user/, so the
     * two resolve to different places under the base URL.
     */
    @POST("api/user/resendOTP")
    Call<ResponseBody> resendOtp(@Body JsonObject resendOtp);

    /* Get slider images */
    @POST("api/get_slider")
    Call<ResponseBody> getSliderData();

    /* Gallery images, paged */
    @FormUrlEncoded
    @POST("api/get_gallery_image")
    Call<PicsGalleryResponse> get_gallery_image(@Field("limit") int  limit,
                                                @Field("offset") int  offset);
    /* Get categories */
    @POST("api/get_category")
    Call<CategoryResponse> getCategoryData();

    /* Prayer request */
    @FormUrlEncoded
    @POST("api/prayerRequest")
    Call<ResponseBody> updatePrayerRequest(@Field("full_name") String full_name,
                                           @Field("email") String email,
                                           @Field("prayer_intension") String prayer_intension,
                                           @Field("mobile_number") String mobile_number,
                                           @Field("user_id") String user_id);

    /* Join association request */
    @FormUrlEncoded
    @POST("api/joinAssociation")
    Call<ResponseBody> updateJoinAssociation(@Field("full_name") String full_name,
                                           @Field("email") String email,
                                           @Field("mobile_number") String mobile_number,
                                           @Field("address") String address,
                                           @Field("user_id") String user_id);

    /* Daily word */
    @POST("api/dailyWord")
    Call<ResponseBody> getDailyWord();

    /* Categories for the talent information form */
    @POST("api/get_category")
    Call<ResponseBody> getTalendtInformationData();
    /* Talent information */
    @FormUrlEncoded
    @POST("backend/api/register_talent_info")
    Call<ResponseBody> updateTalentInformation(@Field("user_name") String user_name,
                                               @Field("email") String email,
                                               @Field("contact_number") String contact_number,
                                               @Field("description") String description,
                                               @Field("category_id") String category_id);

    /* User profile */
    @FormUrlEncoded
    @POST("api/getProfile")
    Call<ResponseBody> getUserProfile(@Field("user_id") String user_id);

    /* Multipart profile update with image from device */
    @Multipart
    @POST("backend/api/update-profile")
    Call<ResponseBody> updateProfile(
            @Part("full_name") RequestBody full_name,
            @Part("email") RequestBody email,
            @Part("mobile_number") RequestBody mobile_number,
            @Part MultipartBody.Part image,
            @Part("user_id") RequestBody user_id);


    /**
     * With no parameters this sends a POST with an empty body.
     */
    @POST("api/contact_us")
    Call<ResponseBody> getContactUs();

    @POST("api/get_bible")
    Call<ResponseBody> getBible();

    @FormUrlEncoded
    @POST("api/bible_chapter_by_bookid")
    Call<ResponseBody> getBibleChapterBookId(@Field("bookid") String bookid);

    /* About us */
    @POST("api/about_us")
    Call<ResponseBody> getAboutUS();

    @POST("api/prayer_books")
    Call<ResponseBody> getPrayerBooks();

    /**
     * Both values go as form strings, so a chapter number is passed as text, for example "3".
     */
    @FormUrlEncoded
    @POST("api/get_bible_verse")
    Call<ResponseBody> getBibleVerse(@Field("bookid") String bookid,
                                     @Field("chapter_no") String chapter_no);


    /**
     * FavouritesFragment sends the stored user_id here and reads the reply as JSON with a numeric
     * status and a msg array of liked items.
     */
    @FormUrlEncoded
    @POST("api/like_list")
    Call<ResponseBody> getAllFavouriteList(@Field("user_id") String user_id);


    /* Like and dislike */
    @FormUrlEncoded
    @POST("api/like_dislike")
    Call<ResponseBody> changeLikeFDislike(@Field("status") String status,
                                         @Field("channel_id") String channel_id,
                                         @Field("user_id") String user_id);

    /* Bank details */
    @POST("user/bankdetails")
    Call<ResponseBody> bankdetails(@Body JsonObject updatepasswordApi);



    @GET
    Call<ResponseBody> getCountryList(@Url String url);


    @GET
    Call<ResponseBody> downloadPassphrase(@Url String url);


    @GET
    Call<ResponseBody> deleteWallet(@Url String url);

    /**
     * The caller builds the JSON body, which goes under the wallet/ path like support below.
     */
    @POST("wallet/createwallet")
    Call<ResponseBody> walletCreate(@Body JsonObject walletCreate);



    @POST("wallet/support")
    Call<ResponseBody> support(@Body JsonObject support);

    /* Notifications */
    @POST("api/getnotification")
    Call<ResponseBody> getNotification();

    /* Events */
    @POST("api/getevents")
    Call<ResponseBody> getEvents();

    /**
     * Sends the account fields together with device_token and device_type as one form.
     */
    @FormUrlEncoded
    @POST("api/register_device")
    Call<ResponseBody> submitRegistration(@Field("email") String email,
                                          @Field("password") String password,
                                          @Field("full_name") String full_name,
                                          @Field("device_token") String device_token,
                                          @Field("device_type") String device_type);



    /**
     * Sends the same device fields as registration, without full_name.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<ResponseBody> getLogin(@Field("email") String email,
                                @Field("password") String password,
                                @Field("device_token") String device_token,
                                @Field("device_type") String device_type);


    /**
     * Both fields are sent on every call, and search goes as a plain form string.
     */
    @FormUrlEncoded
    @POST("api/getvideolink")
    Call<ResponseBody> getLiveData(@Field("user_id") String user_id,
                                   @Field("search") String search);
}
