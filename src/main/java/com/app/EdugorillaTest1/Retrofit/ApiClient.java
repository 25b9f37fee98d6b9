package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client on the BASE_URL string. Every call answers a String, which
 * getResponseModal parses into the common Response shape.
 */
public class ApiClient {

    public static ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public Retrofit getClient(boolean flag) {
        return new Retrofit.Builder()
                .baseUrl(AppController.getInstance().getString(R.string.BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    public static Response getResponseModal(String body) {
        return new Gson().fromJson(body, Response.class);
    }
}
