/*
 * Lazily creates one Retrofit instance and reuses it for every service the app creates. The
 * scalars converter makes responses arrive as raw strings, which getResponseModal then maps onto
 * Response with Gson.
 */
package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client on the BASE_URL string once. Every call answers a String, which
 * getResponseModal parses into the common Response shape.
 */
public class ApiClient {

    public static ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public Retrofit retrofit;

    public Retrofit getClient(boolean flag) {
        // The client is built on first use, which needs AppController's instance to read BASE_URL.
        // Later calls return the same client, so a changed base URL takes effect only in a new
        // process.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppController.getInstance().getString(R.string.BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * A missing or empty body, as an HTTP error has, gives a Response with a false status and no
     * result.
     */
    public static Response getResponseModal(String body) {
        // Gson returns null for null or empty input, which the next line turns into a default
        // Response.
        Response response = new Gson().fromJson(body, Response.class);
        return response == null ? new Response() : response;
    }
}
