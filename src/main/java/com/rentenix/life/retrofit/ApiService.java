/*
 * Declares the server's endpoints as Retrofit methods. RestClient turns them into a working
 * service, and each caller enqueues the returned Call. Most calls send form-encoded fields from a
 * HashMap. contactUpdate sends a JSON body, uploadProfilePic and uploadMedia each send one
 * multipart part, and the GET calls pass ids as query parameters. login, register, fbIdCheck and
 * getProfileOther are the only methods with no Authorization header.
 */
package com.rentenix.life.retrofit;

import com.rentenix.life.model.ContactData;
import com.rentenix.life.model.Example;
import com.rentenix.life.model.PojoBlockedUser;
import com.rentenix.life.model.PojoChatList;
import com.rentenix.life.model.PojoContactUpdate;
import com.rentenix.life.model.PojoMedia;
import com.rentenix.life.model.PojoMediaUpload;
import com.rentenix.life.model.PojoOldMessage;
import com.rentenix.life.model.PojoOtherProfile;
import com.rentenix.life.model.PojoProfile;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.model.PojoUserList;
import com.rentenix.life.model.PojoUsers;

import java.util.HashMap;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server's REST calls. Form fields go as the callers' HashMaps; the first String argument is
 * the Authorization header ("bearer token").
 */
public interface ApiService {

    /**
     * Sent before any token exists, so there is no Authorization header; the Example reply carries
     * the new token in data.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<Example> login(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("user/register")
    Call<Example> register(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("user/fbIdCheck")
    Call<Example> fbIdCheck(@FieldMap HashMap<String, String> fields);

    /**
     * PUT with form fields. The same shape serves the profile and media updates below, which
     * differ only in path and field names.
     */
    @FormUrlEncoded
    @PUT("user/updateToken")
    Call<PojoSuccess> updateToken(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    /**
     * The ContactData object is turned into JSON by the Gson converter that RestClient installs,
     * not sent as form fields.
     */
    @POST("user/contactUpdate")
    Call<PojoContactUpdate> contactUpdate(@Header("Authorization") String auth, @Body ContactData data);

    @FormUrlEncoded
    @POST("chat/addGroup")
    Call<PojoSuccess> addGroup(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    @GET("user/getBlockedList")
    Call<PojoBlockedUser> getBlockedList(@Header("Authorization") String auth);

    @GET("chat/getUserList")
    Call<PojoUsers> getUserList(@Header("Authorization") String auth);

    @FormUrlEncoded
    @PUT("media/updateImageCount")
    Call<PojoSuccess> updateImageCount(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    /**
     * Read by user id alone, with no Authorization header.
     */
    @GET("user/getProfileOther")
    Call<PojoOtherProfile> getProfileOther(@Query("userId") String userId);

    /**
     * Needs only the token, which identifies whose chats to list.
     */
    @GET("chat/getChatList")
    Call<PojoChatList> getChatList(@Header("Authorization") String auth);

    @GET("media/getMediaList")
    Call<PojoMedia> getMediaList(@Header("Authorization") String auth);

    @GET("user/getProfile")
    Call<PojoProfile> getProfile(@Header("Authorization") String auth);

    @FormUrlEncoded
    @PUT("user/updateStatus")
    Call<PojoSuccess> updateStatus(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @PUT("user/addHobbies")
    Call<PojoSuccess> addHobbies(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @PUT("user/updateVoter")
    Call<PojoSuccess> updateVoter(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @PUT("user/updateAdhar")
    Call<PojoSuccess> updateAdhar(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    /**
     * One multipart part, such as the one RetrofitUtils.imageToRequestBody builds, which already
     * carries its part name and file name.
     */
    @Multipart
    @PUT("user/uploadProfilePic")
    Call<PojoSuccess> uploadProfilePic(@Header("Authorization") String auth, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @PUT("user/blockFriend")
    Call<PojoSuccess> blockFriend(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @PUT("media/setWallpaper")
    Call<PojoSuccess> setWallpaper(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);

    // The chat screens' calls.

    /** fields: "id", the other user's or the group's id. */
    @GET("chat/getOldMessages")
    Call<PojoOldMessage> getOldMessages(@Header("Authorization") String auth, @Query("id") String id);

    /** The photo, video or document part "file"; answers its link. */
    @Multipart
    @POST("media/uploadMedia")
    Call<PojoMediaUpload> uploadMedia(@Header("Authorization") String auth, @Part MultipartBody.Part file);

    /**
     * GroupChatActivity1.openHeader reads the reply as a PojoUserList whose data list holds the
     * members with their isAdmin flags.
     */
    @GET("chat/getGroupMembers")
    Call<PojoUserList> getGroupMembers(@Header("Authorization") String auth, @Query("groupId") String groupId);

    /** fields: "groupId", "admins" and "removeAdmins" (JSON arrays of user ids). */
    @FormUrlEncoded
    @PUT("chat/updateAdmins")
    Call<PojoSuccess> updateAdmins(@Header("Authorization") String auth, @FieldMap HashMap<String, String> fields);
}
