/*
 * Declares Retrofit endpoints for login, password reset, logout and profile photo upload; each
 * returns an unsent Call whose reply is parsed as a Gson JsonObject.
 */
package com.gallanix.api;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface   Auth {
    @FormUrlEncoded
    @POST("auth/login")
    Call<JsonObject> login(
            @Field("webdata") JSONObject login
    );

    @FormUrlEncoded
    @POST("auth/forgot_password")
    Call<JsonObject> forgotPass(
            @Field("webdata") JSONObject forgotPass
    );

    @FormUrlEncoded
    @POST("auth/logout")
    Call<JsonObject> logout(
            @Field("webdata") JSONObject logout
    );



    /**
     * Multipart: webdata is a named part, the image part brings its own headers, and Retrofit
     * skips it when null.
     */
    @Multipart
    @POST("auth/profile_photo_update")
    Call<JsonObject> updateProfile(
            @Part("webdata") RequestBody update,
            @Part MultipartBody.Part image
    );

}
