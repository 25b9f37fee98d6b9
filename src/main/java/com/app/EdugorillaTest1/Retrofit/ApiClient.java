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
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppController.getInstance().getString(R.string.BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Response getResponseModal(String body) {
        return new Gson().fromJson(body, Response.class);
    }
}
