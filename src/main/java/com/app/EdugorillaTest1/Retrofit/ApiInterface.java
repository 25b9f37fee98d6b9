/*
 * Declares the Retrofit calls, all typed Call<String> to match the scalars converter, so callers
 * parse the JSON themselves. The fixed paths start with a slash and so resolve from the host root.
 * makeGetRequest and makePostRequestForm instead take their URL at call time.
 */
package com.app.EdugorillaTest1.Retrofit;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The server's endpoints. Each answers JSON text.
 */
public interface ApiInterface {

    @GET("/api/v1/exams/l0")
    Call<String> getL0();

    @GET("/api/v1/exams/l3")
    Call<String> getL3(@Query("exam_id") int exam_id);

    @GET("/api/v1/coi")
    Call<String> getCoi();

    @POST("/api/v1/coi")
    Call<String> updateCoi(@Body RequestBody body);

    /**
     * The test-progress counter passes each L3's url here.
     */
    @GET
    Call<String> makeGetRequest(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> makePostRequestForm(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Both parts are RequestBody, so they are sent as raw multipart fields named action and
     * exam_id.
     */
    @Multipart
    @POST("/api/v1/exam")
    Call<String> getAboutExamUrl(@Part("action") RequestBody action, @Part("exam_id") RequestBody exam_id);
}
