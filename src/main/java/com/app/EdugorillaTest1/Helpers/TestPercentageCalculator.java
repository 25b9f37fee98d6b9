/*
 * Builds TestPercentageModel counts asynchronously and hands them out as LiveData that holds no
 * value until the network answers. Both methods create the Retrofit service, enqueue requests
 * whose callbacks run on the main thread, and fold each answer into a model through count.
 * getQuizCount reads one L3 response. getTestProgressCount fires one request per L3 url and
 * publishes the shared model once the last of them has answered.
 */
package com.app.EdugorillaTest1.Helpers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Counts the tests and quizzes of the exam and how many of them were attempted (those with a
 * report_id), from the server's answers.
 */
public class TestPercentageCalculator {

    public static TestPercentageCalculator instance = new TestPercentageCalculator();

    public static TestPercentageCalculator getInstance() {
        return instance;
    }

    /**
     * The quizzes of the exam's L3 data.
     */
    public LiveData<TestPercentageModel> getQuizCount(int exam_id) {
        MutableLiveData<TestPercentageModel> liveData = new MutableLiveData<>();
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiService.getL3(exam_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The result's data field is itself JSON text, so it is parsed a second time
                    // to reach the quizes array.
                    String data = ApiClient.getResponseModal(response.body()).getResult().getData();
                    TestPercentageModel model = new TestPercentageModel();
                    count(model, new JSONObject(data).getJSONArray("quizes"));
                    liveData.setValue(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is only logged, so observers get no value in this case either.
                Timber.e("Error : %s", t.getLocalizedMessage());
            }
        });
        return liveData;
    }

    /**
     * The tests of every L3, each read from its url as a JSON list. The counts arrive once every
     * url has answered.
     */
    public LiveData<TestPercentageModel> getTestProgressCount(ArrayList<L3Obj> l3_list) {
        MutableLiveData<TestPercentageModel> liveData = new MutableLiveData<>();
        TestPercentageModel model = new TestPercentageModel();
        // A one-element array lets the anonymous callbacks decrement a shared counter, because
        // captured locals must be effectively final.
        int[] waiting = {l3_list.size()};
        if (l3_list.isEmpty()) {
            // With no L3s no request is made, so the empty model, 0 attempted of 0 total, is
            // published at once.
            liveData.setValue(model);
        }
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        for (L3Obj l3 : l3_list) {
            apiService.makeGetRequest(l3.getUrl()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Every response adds into the same model, so totals add up across L3s.
                        // For example, lists of 3 and 2 tests, holding one and zero report_ids,
                        // give 5 total and 1 attempted.
                        count(model, new JSONArray(response.body()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called after a success and after a parse error alike, so one bad list still
                    // lets the countdown reach zero.
                    answered();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Timber.e("Error : %s", t.getLocalizedMessage());
                    answered();
                }

                public void answered() {
                    // Each request decrements the counter once, and the model is published when
                    // the last one finishes, whatever order the answers arrive in.
                    waiting[0]--;
                    if (waiting[0] == 0) {
                        liveData.setValue(model);
                    }
                }
            });
        }
        return liveData;
    }

    /**
     * Every element adds one to total and is counted as attempted only when report_id holds a
     * value; a missing key and an explicit JSON null both count as not attempted.
     */
    public static void count(TestPercentageModel model, JSONArray list) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            model.total++;
            if (!list.getJSONObject(i).isNull("report_id")) {
                model.attempted++;
            }
        }
    }
}
