/*
 * Loads the list of top-level exam categories from the server and shows them in a three-column
 * grid. onCreateView binds the views with ButterKnife and starts setAllExamsCateogry, which
 * requests getL0 through the client built with true. When the payload cannot be parsed into Data,
 * it falls back to getExamData, which sends the same request through the client built with false.
 * Both requests are asynchronous and share progress_layout as the loading indicator. Every
 * callback returns early when the fragment has no activity, so results arriving after the user
 * left are dropped.
 */
package com.app.EdugorillaTest1.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.L0AdapterForNewDesign;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.DismissClickListener;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public class TestListFragmentForNewDesign extends Fragment {
    /**
     * Bound in onCreateView; they are null until ButterKnife.bind runs, so the request methods
     * must not start earlier.
     */
    @BindView(R.id.common_recyclerview)
    public RecyclerView common_recyclerview;
    @BindView(R.id.progress_layout)
    public LinearLayout progress_layout;

    @BindView(R.id.tv_add_exams)
    public TextView tv_add_exams;

    /**
     * Created anew on each successful load, with the category list from Data.getL0.
     */
    public L0AdapterForNewDesign l0Adapter;

    public TestListFragmentForNewDesign() {
        // Required empty public constructor
    }

    @SuppressLint("SetTextI18n")
    private void getExamData() {

        // Shown before the request is queued; the failure callback below hides it.
        progress_layout.setVisibility(View.VISIBLE);
        // Create connection with server
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // Create request for getting exam details
        Call<String> call = apiInterface.getL0();

        // Enqueue call object for making request
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Once the user has left the screen, there is nothing to show the outcome on.
                if (getActivity() == null) {
                    return;
                }

                // Converts the raw string body into the shared Response model; getStatus chooses
                // between the silent success branch and an error dialog.
                Response rm = ApiClient.getResponseModal(response.body());

                if (rm.getStatus()) {

                }
                else {
                    // The server's own message is shown with a single dismiss button.
                    CustomAlertDialog alert = new CustomAlertDialog(getContext());
                    alert.setBody(rm.getMsg());
                    alert.setButton3(getString(R.string.dismiss), new DismissClickListener(alert));
                    alert.show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Once the user has left the screen, there is nothing to show the outcome on.
                if (getActivity() == null) {
                    return;
                }
                progress_layout.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.could_not_reach_to_server), Toast.LENGTH_LONG).show();
                // The failure reason goes only to the log; the user sees the generic message.
                Timber.e("Error : %s", t.getLocalizedMessage());
            }
        });

    }

    private void setAllExamsCateogry() {
        progress_layout.setVisibility(View.VISIBLE);
        // Same getL0 endpoint as getExamData, but through the client built with true.
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        // Create request for getting exam details
        Call<String> call = apiInterface.getL0();

        // Enqueue call object for making request
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Once the user has left the screen, there is nothing to show the outcome on.
                if (getActivity() == null) {
                    return;
                }
                // Hidden as soon as any response arrives, whether or not it holds usable data.
                progress_layout.setVisibility(View.GONE);
                // Creating a object for Json convertor
                Gson jsonConverter = new Gson();
                Response rm = ApiClient.getResponseModal(response.body());
                // Both the result and its data are required; if either is missing the user gets a
                // short network message and the grid is left as it was.
                if (rm.getResult() != null && rm.getResult().getData() != null) {
                    String data_res = rm.getResult().getData();
                    // The data field is itself a JSON string, so it is parsed a second time into
                    // Data.
                    Data dr = jsonConverter.fromJson(data_res, Data.class);
                    // Gson returns null for an empty JSON string, which sends this case to the
                    // getExamData request.
                    if (dr != null) {
                        l0Adapter = new L0AdapterForNewDesign(dr.getL0(), getContext());
                        progress_layout.setVisibility(View.GONE);
                        // For example, 7 categories fill rows of 3, 3 and 1.
                        int numberOfColumns = 3;
                        common_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), numberOfColumns));
                        common_recyclerview.setVisibility(View.VISIBLE);
                        common_recyclerview.setAdapter(l0Adapter);
                    }
                    else {
                        getExamData();
                    }
                }
                else {
                    Toast.makeText(getContext(), getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Once the user has left the screen, there is nothing to show the outcome on.
                if (getActivity() == null) {
                    return;
                }
                progress_layout.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.could_not_reach_to_server), Toast.LENGTH_LONG).show();
                Timber.e("Error : %s", t.getLocalizedMessage());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);
        ButterKnife.bind(this, view);
        // Started after binding because its callbacks write to the bound views.
        setAllExamsCateogry();
        tv_add_exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the add-exams label only shows a hint toast and does not change the
                // list.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.exam_select), Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }
}
