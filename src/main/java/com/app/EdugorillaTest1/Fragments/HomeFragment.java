/*
 * Builds the dashboard's home screen: an offers banner area, a current-affairs preview, a
 * horizontal test-progress carousel, a latest-quiz list and an about-exam card. onCreateView binds
 * the views, wires the clicks and calls refreshHomeFragmentComponents, which onResume and the
 * swipe-to-refresh gesture call again. That method starts the banner, current-affairs and L3
 * requests, and the single L3 response feeds both getTestProgress and getQuizList. The host
 * activity must be MainDashboard, and its availability flags decide which sections are shown. The
 * banner Timer and a local broadcast receiver belong to the view and are released in
 * onDestroyView.
 */
package com.app.EdugorillaTest1.Fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.app.EdugorillaTest1.Adapter.CurrentaffairAdapter;
import com.app.EdugorillaTest1.Adapter.L3TestProgrssAdapter;
import com.app.EdugorillaTest1.Adapter.OffersSliderAdapter;
import com.app.EdugorillaTest1.Adapter.QuizListAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomViews.CustomRecyclerView;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.PrefUtils;
import com.app.EdugorillaTest1.Helpers.TaskRunner;
import com.app.EdugorillaTest1.Helpers.TestPercentageCalculator;
import com.app.EdugorillaTest1.Modals.CurrentaffairModals;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.ExamupdatesModel;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.Modals.Offer_Pack_Details;
import com.app.EdugorillaTest1.Modals.QuizList;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.Result;
import com.app.EdugorillaTest1.Modals.SliderModal;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.AboutExamActivity;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.CurrentaffairActivity;
import com.app.EdugorillaTest1.Views.DailyNewsActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.MainQuizEngine;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;

public class HomeFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the Data argument.
     */
    public static String KEY_PARAM = "data";
    public ViewPager viewPager;
    @BindView(R.id.current_affair_layout)
    public LinearLayout current_affair_layout;
    @BindView(R.id.current_affairs_quick_action)
    public LinearLayout current_affairs_quick_action;
    @BindView(R.id.daily_news_quick_action)
    public LinearLayout daily_news_quick_action;
    @BindView(R.id.quick_actions_layout)
    public CardView quick_actions_layout;
    @BindView(R.id.video_lectures_quick_action)
    public LinearLayout video_lectures_quick_action;
    @BindView(R.id.home_swipe_refresh)
    public SwipeRefreshLayout home_swipe_refresh;
    @BindView(R.id.placeholder_quiz_layout)
    public ShimmerFrameLayout placeholder_quiz_layout;
    @BindView(R.id.latest_quiz_layout)
    public LinearLayout latest_quiz_layout;
    @BindView(R.id.placeholder_progress_test_layout)
    public ShimmerFrameLayout placeholder_progress_test_layout;
    @BindView(R.id.test_progress_layout)
    public LinearLayout test_progress_layout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.click_current_affair)
    public ImageView click_current_affair;
    @BindView(R.id.view_all_current_affair)
    public TextView view_all_current_affair;
    @BindView(R.id.bottom_about_exam_layout)
    public LinearLayout bottom_about_exam_layout;
    @BindView(R.id.exam_name_tv_about)
    public TextView exam_name_tv_about;
    @BindView(R.id.button_get_details)
    public Button button_get_details;
    @BindView(R.id.quiz_list)
    public RecyclerView quiz_list;
    @BindView(R.id.layout_dot)
    public LinearLayout layout_dot;
    @BindView(R.id.viewall_quiz)
    public TextView viewall_quiz;
    @BindView(R.id.rv_recycler)
    public CustomRecyclerView rv_recycler;
    @BindView(R.id.custome_card)
    public CardView custome_card;
    @BindView(R.id.custome_image)
    public ImageView custome_image;
    public TabLayout mytab;
    public ViewPager2 viewPager2_slider_offer;
    public List<QuizList> quizlistmodels;

    /**
     * Numeric exam id read through CommonMethods in onCreateView. It is sent with the L3 request
     * and the quiz-count query, and with the offers request when the level is 2.
     */
    public int exam_id;
    public CurrentaffairAdapter currentaffairAdapter;
    public Context context;
    public ArrayList<CurrentaffairModals> currentaffairModals;
    public MainDashboard mainDashboard;

    @BindView(R.id.test_progress_list)
    public RecyclerView test_progress_list;
    public LinearLayoutManager ll_test_progress;
    public L3TestProgrssAdapter l3TestProgrssAdapter;
    /**
     * Backing list of the test-progress adapter. getTestProgress clears and refills this same
     * instance, so reassigning it after onCreateView would leave the adapter showing the old list.
     */
    public ArrayList<L3Obj> l3datamodels;
    /**
     * Static, so the last parsed L3 response is shared by every instance of the fragment.
     */
    public static L3Obj l3Obj;
    /**
     * Static list of the banners currently shown, replaced by each prepareSlider call. The
     * single-banner click handler reads entry 0 from it at tap time, not at build time.
     */
    public static ArrayList<Offer_Pack_Details> offer_pack_details = new ArrayList<>();
    /**
     * The activity's bottom tab bar, not part of this fragment's layout. The broadcast receiver
     * selects its second tab.
     */
    public TabLayout tl_bottom_nav;

    @BindView(R.id.imageViewLeftArrow)
    public ImageView imageViewLeftArrow;
    @BindView(R.id.imageViewRightArrow)
    public ImageView imageViewRightArrow;

    public int test_progress_hit_no = 0;
    /**
     * Set to true once getCurrentaffair has shown at least one entry.
     */
    public Boolean flagLoaded = false;
    public int quiz_hit_no = 0;
    public Handler sliderHandler = new Handler();
    public String exam_detail_url = null;
    /**
     * Index of the next banner the slider timer will show. Both the timer's Runnable and the
     * page-change callback write it.
     */
    public int current_page = 0;
    /**
     * Drives banner auto-scroll. onDestroyView cancels it so that no further ticks reach the
     * slider.
     */
    public Timer timer;

    //Quiz Model data:
    public TestPercentageModel quizModel;

    public ArrayList<ArrayList<L4>> fullData;

    /**
     * Stores the Data as a serializable fragment argument under KEY_PARAM. Because it lives in the
     * arguments, the framework hands the same data back when it recreates the fragment.
     */
    public static HomeFragment newInstance(Data dataClass) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAM, dataClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Any other host fails here with a ClassCastException. mainDashboard is read later for the
        // availability flags and to start the notification service.
        mainDashboard = (MainDashboard) context;
        // The same helper runs again in onResume, so it is applied both on attach and on every
        // return to the foreground.
        LocaleHelper.onAttach(context);
        super.onAttach(context);
        this.context = context;
        TaskRunner.getInstance().execute(new TaskRunner.Callback<ArrayList<ArrayList<L4>>>() {
            @Override
            public ArrayList<ArrayList<L4>> doWork() {
                return fullData;
            }

            @Override
            public void thenDoUiRelatedWork(ArrayList<ArrayList<L4>> arrayLists) {

            }
        });
        // Tells the dashboard that the fragment is attached. Any exception from that callback is
        // printed and swallowed, so attachment still completes.
        try {
            MainDashboard dashboard = (MainDashboard) getActivity();
            if (dashboard != null) {
                dashboard.callBackFromFragmentOnAttach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any @BindView field is touched; every bound field stays null until this
        // call.
        ButterKnife.bind(this, view);

        // The id passes through a String because updateAboutExamUI takes the string form, while
        // exam_id holds the parsed int.
        String id = String.valueOf(CommonMethods.getExamId(context));
        exam_id = Integer.parseInt(id);

        fullData = new ArrayList<>();

        viewPager = view.findViewById(R.id.pager);
        viewPager2_slider_offer = view.findViewById(R.id.viewpager2);
        // Looked up on the activity, not the fragment view, because the bottom tab bar belongs to
        // the dashboard layout.
        tl_bottom_nav = requireActivity().findViewById(R.id.tl_bottom_nav);
        mytab = view.findViewById(R.id.dot);
        l3datamodels = new ArrayList<>();
        // Horizontal manager. The scroll listener and the arrow clicks ask it for the first and
        // last visible positions.
        ll_test_progress = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The adapter keeps a reference to l3datamodels, so later in-place changes plus
        // notifyDataSetChanged are enough to update it.
        l3TestProgrssAdapter = new L3TestProgrssAdapter(l3datamodels, context);
        test_progress_list.setLayoutManager(ll_test_progress);
        test_progress_list.setAdapter(l3TestProgrssAdapter);

        // The about-exam card and the quick actions depend only on MainDashboard flags and the
        // exam. They are set up once here and are not repeated on each refresh.
        updateAboutExamUI(id);

        checkCurrentAffairVideoLecturesAndDailyNewsStatus();


        // First load of banners, current affairs, test progress and quizzes.
        refreshHomeFragmentComponents();

        // Observed against the view lifecycle, so the observer ends with the view. The value is
        // kept for getTestProgress, which passes it to the notification service; until the first
        // emission it is null.
        TestPercentageCalculator.getInstance()
                .getQuizCount(exam_id)
                .observe(getViewLifecycleOwner(), testPercentageModel -> {
                    quizModel = testPercentageModel;
                });

        // The icon and the view-all text both open the full current-affairs screen.
        click_current_affair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurrentaffairActivity.class);
                startActivity(intent);
            }
        });

        view_all_current_affair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurrentaffairActivity.class);
                startActivity(intent);
            }
        });

        viewall_quiz.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), MainQuizEngine.class));
        });

        daily_news_quick_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DailyNewsActivity.class);
                startActivity(intent);
            }
        });

        // Pull-to-refresh reruns the same full reload as the first load.
        home_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHomeFragmentComponents();
            }
        });

        //register a broadcast to listen the card change position in Test Progress
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(ProgressPositionReciver,
                new IntentFilter("data_for_swipe"));

        // Keeps the arrows in step with the visible cards. For example, with 6 cards and cards 0
        // to 2 visible, the left arrow hides and the right arrow shows. Once card 5 is the last
        // visible item, the right arrow hides.
        test_progress_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ll_test_progress.findFirstVisibleItemPosition() == 0) {
                    imageViewLeftArrow.setVisibility(View.INVISIBLE);
                } else {
                    imageViewLeftArrow.setVisibility(View.VISIBLE);
                }
                // getAdapter() returns the L3 adapter set above, so the comparison uses the
                // current list size.
                if (ll_test_progress.findLastVisibleItemPosition() == test_progress_list.getAdapter().getItemCount() - 1) {
                    imageViewRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    imageViewRightArrow.setVisibility(View.VISIBLE);
                }
            }
        });

        // Moves one card forward. If the first visible card is 2, the scroller brings card 3 to
        // the left edge.
        imageViewRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testProgressArrowsClick(ll_test_progress, ll_test_progress.findFirstVisibleItemPosition() + 1);
            }
        });
        // Acts only when the first visible card is past 0, so position -1 is never requested.
        imageViewLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_test_progress.findFirstVisibleItemPosition() > 0) {
                    testProgressArrowsClick(ll_test_progress, ll_test_progress.findFirstVisibleItemPosition() - 1);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each created view holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(ProgressPositionReciver);
        // Stops the banner ticks so that posted updates no longer target the destroyed pager.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        try {
            // When "status" in the checkteststatus preferences is true, the fragment reloads and
            // then writes the flag back to false. Each time the flag is set, it therefore triggers
            // this branch only once.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("checkteststatus", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("status", false)) {
                refreshHomeFragmentComponents();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("status", false);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocaleHelper.onAttach(this.context);
        super.onResume();
        refreshHomeFragmentComponents();
    }

    public void reload() {
    }

    public void refreshSlider() {
        String exam_id;
        String level_id;
        ArrayList<SliderModal> arrayList = new ArrayList<>();
        // An empty L3_id resource means the app targets a level-2 exam and sends the numeric
        // exam_id. Otherwise the resource value is sent with level 3.
        if (getString(R.string.L3_id).equals("")) {
            exam_id = String.valueOf(this.exam_id);
            level_id = "2";
        } else {
            exam_id = getString(R.string.L3_id);
            level_id = "3";
        }
        // Form POST carrying level and exam_id. TreeMap keeps the parameters sorted by key.
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("level", level_id);
        params.put("exam_id", exam_id);
        Call<String> call;
        call = apiService.makePostRequestForm("/api/v2/android/single_app_offers", params);


        call.enqueue(new Callback<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull retrofit2.Response<String> response) {
                // A null body hides the banner recycler so that it takes no space.
                if (response.body() != null) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        boolean status = object.getBoolean("status");
                        if (status) {
                            JSONObject result = object.getJSONObject("result");
                            JSONArray exams = result.getJSONArray("data");
                            for (int i = 0; i < exams.length(); i++) {
                                SliderModal sliderModal = new SliderModal();
                                //Each banner is an array: offer data json, offer type, package id, book id, pi pack id
                                JSONArray EachBannerJSONArray = exams.getJSONArray(i);

                                // Element 0 is itself a JSON string holding the offer details, so
                                // it is parsed a second time.
                                String mainData = EachBannerJSONArray.getString(0);
                                JSONObject eachBannerJsonObject = new JSONObject(mainData);

                                //package id
                                String ts_pack_id = String.valueOf(EachBannerJSONArray.get(2));
                                // A JSON null read through String.valueOf gives the text "null". A
                                // null id is therefore skipped, and the model keeps its default
                                // value.
                                if (!(ts_pack_id.equalsIgnoreCase("null"))) {
                                    sliderModal.setPackageId(EachBannerJSONArray.getInt(2));
                                }

                                //book id
                                String book_id = String.valueOf(EachBannerJSONArray.get(3));
                                if (!(book_id.equalsIgnoreCase("null"))) {
                                    sliderModal.setBookId(EachBannerJSONArray.getInt(3));
                                }

                                //pi pack id
                                String pi_pack_id = String.valueOf(EachBannerJSONArray.get(4));
                                if (!(pi_pack_id.equalsIgnoreCase("null"))) {
                                    sliderModal.setPiId(EachBannerJSONArray.getInt(4));
                                }

                                //offer type
                                String offer_type = String.valueOf(EachBannerJSONArray.get(1));
                                // Offer type 1 later selects the web-view path when a single
                                // banner is tapped.
                                if (!(offer_type.equalsIgnoreCase("null"))) {
                                    sliderModal.setOffer_type(EachBannerJSONArray.getInt(1));
                                }

                                // target_url and coupon_code are optional in the offer object and
                                // are copied only when present.
                                if (eachBannerJsonObject.has("target_url")) {
                                    sliderModal.setTarget_url(eachBannerJsonObject.getString("target_url"));
                                }

                                if (eachBannerJsonObject.has("coupon_code")) {
                                    sliderModal.setCoupan_code(eachBannerJsonObject.getString("coupon_code"));
                                }

                                // If image_urls has fewer than two entries, getString(1) throws.
                                // The catch below then abandons the whole response, and no banner
                                // is built for that refresh.
                                if (eachBannerJsonObject.has("image_urls")) {
                                    JSONArray image_urls_array = eachBannerJsonObject.getJSONArray("image_urls");
                                    //The second image url is used
                                    String eachBannerImageUrl = image_urls_array.getString(1);
                                    sliderModal.setImage_url(eachBannerImageUrl);
                                }

                                arrayList.add(sliderModal);
                            }

                            // prepareSlider decides between the single-card and pager displays
                            // from the count.
                            if (arrayList.size() > 0) {
                                prepareSlider(arrayList, 0);
                            } else {
                                // With zero banners, white-label builds show a default banner
                                // image from BASE_URL in the single-image card. Other builds leave
                                // the area unchanged.
                                if (CommonMethods.isWhiteLabelApp(context)) {
                                    rv_recycler.setVisibility(View.GONE);
                                    custome_card.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(context.getResources().getString(R.string.BASE_URL) + "/static/images/android_app_default_banner.jpg").into(custome_image);
                                    custome_image.setScaleType(ImageView.ScaleType.FIT_XY);
                                    custome_image.setAdjustViewBounds(true);
                                }
                            }

                        } else {
                            // A response whose status is false hides the banner recycler.
                            rv_recycler.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    rv_recycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A failure is only logged, and the banner area keeps its previous state.
                Timber.e("Error : %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Converts parsed banners into Offer_Pack_Details and picks one of three displays by count.
     * None hides the area, one shows a tappable static image, and two or more build an
     * auto-scrolling ViewPager2 with dot indicators.
     */
    public void prepareSlider(ArrayList<SliderModal> cardData, Integer selectedPosition) {
        // A new list object is created on each call, replacing whatever the previous call built.
        offer_pack_details = new ArrayList<>();
        for (int i = 0; i < cardData.size(); i++) {
            Offer_Pack_Details data = new Offer_Pack_Details();
            data.setImage_url(cardData.get(i).getImage_url());
            data.setTarget_url(cardData.get(i).getTarget_url());
            data.setCoupan_code(cardData.get(i).getCoupan_code());
            // Ids become strings here. The tap handler treats the string "0" as an absent id.
            data.setPackageId(String.valueOf(cardData.get(i).getPackageId()));
            data.setBookId(String.valueOf(cardData.get(i).getBookId()));
            data.setPiId(String.valueOf(cardData.get(i).getPiId()));
            data.setOffer_type(cardData.get(i).getOffer_type());

            final Bundle arguments = new Bundle();
            arguments.putSerializable("data", data);
            PagerOfferAdapter instance = new PagerOfferAdapter();
            instance.setArguments(arguments);
            offer_pack_details.add(data);
        }

        // Empty exactly when cardData is empty, because the loop adds one entry per card.
        if (offer_pack_details.isEmpty()) {
            //If the banner is missing then the recycler view shall not occupy space
            rv_recycler.setVisibility(View.GONE);
        } else if (cardData.size() == 1) {
            try {
                rv_recycler.setVisibility(View.GONE);
                custome_card.setVisibility(View.VISIBLE);

                // image_url is a path appended to BASE_URL.
                Glide.with(context).load(context.getResources().getString(R.string.BASE_URL) + offer_pack_details.get(0).getImage_url())
                        .into(custome_image);
                custome_image.setScaleType(ImageView.ScaleType.FIT_XY);
                custome_image.setAdjustViewBounds(true);
                custome_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Type 1 opens the target URL in AppWebView. If the target is the text
                        // "null" or empty, the tap does nothing.
                        if (offer_pack_details.get(0).getOffer_type() == 1) {

                            if (offer_pack_details.get(0).getTarget_url().equalsIgnoreCase("null") || offer_pack_details.get(0).getTarget_url().equalsIgnoreCase("")) {
                                return;
                            }

                            intent = new Intent(context, AppWebView.class);
                            intent.putExtra("url", offer_pack_details.get(0).getTarget_url());
                            intent.putExtra("title", "Welcome");

                        } else {
                            // Every other type opens the cart with the coupon. Each id is added
                            // only when it is not "0", so the cart receives only the ids this
                            // offer carried.
                            intent = new Intent(context, CartActivity.class);
                            intent.putExtra("coupon", offer_pack_details.get(0).getCoupan_code());
                            if (!(offer_pack_details.get(0).getPackageId().equals("0"))) {
                                intent.putExtra("ts_pack_id", offer_pack_details.get(0).getPackageId());
                            }
                            if (!(offer_pack_details.get(0).getBookId().equals("0"))) {
                                intent.putExtra("book_id", offer_pack_details.get(0).getBookId());
                            }
                            if (!(offer_pack_details.get(0).getPiId().equals("0"))) {
                                intent.putExtra("pi_pack_id", offer_pack_details.get(0).getPiId());
                            }

                            // The pack id, image and coupon go to two event trackers under the
                            // name banner_click. One goes through AppController, and one through
                            // MoEHelper with the app name and package added.
                            Bundle bundle = new Bundle();
                            bundle.putString("pack_id", offer_pack_details.get(0).getPackageId());
                            bundle.putString("offer_image", offer_pack_details.get(0).getImage_url());
                            bundle.putString("coupon", offer_pack_details.get(0).getCoupan_code());
                            AppController.logFacebookEvent(bundle, "banner_click");

                            //Moe Engage Event
                            Properties moeProperties = new Properties();
                            moeProperties.addAttribute("pack_id", offer_pack_details.get(0).getPackageId());
                            moeProperties.addAttribute("offer_image", offer_pack_details.get(0).getImage_url());
                            moeProperties.addAttribute("coupon", offer_pack_details.get(0).getCoupan_code());
                            moeProperties.addAttribute("app_name", context.getString(R.string.app_name));
                            moeProperties.addAttribute("app_package", context.getPackageName());
                            MoEHelper.getInstance(context.getApplicationContext()).trackEvent("banner_click", moeProperties);
                        }
                        context.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached with two or more banners.
            layout_dot.setVisibility(View.VISIBLE);

            viewPager2_slider_offer.setVisibility(View.VISIBLE);
            // The cast needs the attached context to be a FragmentActivity.
            viewPager2_slider_offer.setAdapter(new OffersSliderAdapter((FragmentActivity) context, cardData));
            // With clipping off and three pages kept offscreen, neighbouring banners are laid out
            // and can be drawn beside the current one.
            viewPager2_slider_offer.setClipChildren(false);
            viewPager2_slider_offer.setClipToPadding(false);
            viewPager2_slider_offer.setOffscreenPageLimit(3);
            // Child 0 of a ViewPager2 is its internal RecyclerView. This line turns off that
            // view's over-scroll effect.
            viewPager2_slider_offer.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            CompositePageTransformer transformer = new CompositePageTransformer();
            // Adds a 350 px gap between pages.
            transformer.addTransformer(new MarginPageTransformer(350));

            // Scales page height by distance from the centre: position 0 gives 1.0, position ±0.5
            // gives 0.925 and position ±1 gives 0.85. Width is stretched to 1.5 for every page.
            transformer.addTransformer((v, position) -> {
                v.setScaleY(0.85f + (1 - Math.abs(position)) * 0.15f);
                v.setScaleX(1.5f);
            });

            viewPager2_slider_offer.setPageTransformer(transformer);

            // Bound to the looper of the thread running this method. TimerTask.run executes on the
            // Timer's own thread, which must not touch views, so each tick is posted back here.
            Handler handler = new Handler();

            // Wraps around. With 3 banners, current_page runs 0, 1, 2, then reaches 3 and is reset
            // to 0 before the dots are drawn and the pager moves.
            Runnable update = () -> {
                if (current_page == cardData.size()) {
                    current_page = 0;
                }
                addDotIndicator(current_page, cardData.size());
                viewPager2_slider_offer.setCurrentItem(current_page++);
            };

            // A refresh replaces the timer of the previous slider, so one timer advances it.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first tick runs immediately because the delay is 0; later ticks come every 2000
            // ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 0, 2000);

            viewPager2_slider_offer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // Manual swipes and the timer's own scrolls set the counter to the page after
                    // the one shown, so the next tick moves on from wherever the pager is.
                    current_page = position + 1;
                    // Dots follow the page being scrolled from and are redrawn on every scroll
                    // frame.
                    addDotIndicator(position, cardData.size());

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        }
    }

    /**
     * Fills the latest-quiz list from the "quizes" array of the L3 data when
     * MainDashboard.quiz_availability is set. At most the first three are shown, so five quizzes
     * give three rows. An empty array leaves the shimmer placeholder visible. A missing field in
     * any quiz throws a JSONException, which is caught below, and then no list is shown.
     */
    private void getQuizList(String result) {

        try {

            if (result != null) {

                if (mainDashboard.quiz_availability) {
                    JSONObject rootArray = new JSONObject(result);
                    JSONArray jsonArray = rootArray.getJSONArray("quizes");
                    if (jsonArray.length() > 0) {
                        quizlistmodels = new ArrayList<>();
                        for (int i = 0; i < Math.min(jsonArray.length(), 3); i++) {
                            QuizList quizlist = new QuizList();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            quizlist.setName(jsonObject.getString("name"));
                            quizlist.setQ_count(jsonObject.getInt("q_count"));
                            quizlist.setMarks(jsonObject.getInt("marks"));
                            quizlist.setDuration(jsonObject.getInt("duration"));
                            quizlist.setLang(jsonObject.getString("lang"));
                            quizlist.setId(jsonObject.getInt("id"));
                            // isNull is true for both a missing key and a JSON null, so report_id
                            // is set only when a real value exists.
                            if (!jsonObject.isNull("report_id")) {
                                quizlist.setReport_id(jsonObject.getInt("report_id"));
                            }
                            quizlistmodels.add(quizlist);
                        }

                        latest_quiz_layout.setVisibility(View.VISIBLE);
                        placeholder_quiz_layout.setVisibility(View.GONE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        quiz_list.setLayoutManager(layoutManager);

                        // A new adapter and a new list are built on each call.
                        QuizListAdapter quizListAdapter = new QuizListAdapter(context, quizlistmodels);
                        quizListAdapter.notifyDataSetChanged();
                        quiz_list.setAdapter(quizListAdapter);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the exam name on the about-exam card when MainDashboard.about_exam_availability is
     * set, then loads what its button opens. White-label builds fetch a static JSON page keyed by
     * client id and exam id and pass its cards as a list. Other builds request a URL and pass that
     * instead. In both paths the card appears only once a response brings data.
     */
    private void updateAboutExamUI(String exam_id) {

        if (mainDashboard.about_exam_availability) {
            String exam_name_tv = CommonMethods.getExamName(context);

            // Names longer than 28 characters are cut to 28 characters plus "...". For example, a
            // 40-character name becomes 31 characters.
            if (exam_name_tv.length() > 28) {
                exam_name_tv = exam_name_tv.substring(0, 28) + "...";
            }
            exam_name_tv_about.setText(exam_name_tv);
        }
        // Filled later by the callback. The click handler reads it at tap time, so a tap before
        // the response arrives passes an empty list.
        ArrayList<ExamupdatesModel> exam_updates_list = new ArrayList<>();
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call;
        if (CommonMethods.isWhiteLabelApp(getContext())) {
            call = apiService.makeGetRequest(String.format("/static/json/l2_single_pages/%s/%s.json",
                    context.getResources().getString(R.string.client_id), CommonMethods.getExamId(context)));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {
                        if (response.body() != null) {
                            // The card is shown as soon as a body arrives, before parsing. If
                            // parsing then fails, the card stays visible with a partly filled
                            // list.
                            bottom_about_exam_layout.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONArray jsonArray = jsonObject.getJSONArray("page_data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ExamupdatesModel model = new ExamupdatesModel();
                                JSONObject DataObject = jsonArray.getJSONObject(i);
                                model.setTitle(DataObject.getString("card_title"));
                                model.setDescription(DataObject.getString("card_desc"));
                                exam_updates_list.add(model);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });

            button_get_details.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), AboutExamActivity.class);
                                intent.putExtra("exam_updates_list", exam_updates_list);
                                startActivity(intent);
                            }
            );
        } else {

            // Builds two multipart form parts: the action name and the exam id.
            RequestBody exam_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), exam_id);
            RequestBody action = RequestBody.create(MediaType.parse("multipart/form-data"), "get_about_exam_url");
            call = apiService.getAboutExamUrl(action, exam_id_body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    // The card stays hidden on an HTTP error or when the result data is null.
                    if (response.isSuccessful()) {
                        Response myResponse = ApiClient.getResponseModal(response.body());
                        Result result = myResponse.getResult();
                        exam_detail_url = result.getData();
                        if (exam_detail_url != null) {
                            bottom_about_exam_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

            button_get_details.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), AboutExamActivity.class);
                                // Read at tap time; the value is null until the response sets it.
                                intent.putExtra("exam_detail_url", exam_detail_url);
                                startActivity(intent);
                            }
            );
        }
    }

    /**
     * Rebuilds the dot row from scratch: count dots in the default style, then the dot at position
     * in the selected style. position must lie in 0..count-1. Callers pass either current_page
     * after its wraparound or the pager position.
     */
    public void addDotIndicator(int position, int count) {
        TextView[] dots = new TextView[count];
        layout_dot.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds 3 px on each side. All dots share this one params object.
        params.setMargins(3, 0, 3, 0);

        for (int i = 0; i < count; i++) {
            dots[i] = new TextView(context);
            dots[i].setText(Html.fromHtml("&#9675;"));
            dots[i].setTextSize(5);
            dots[i].setTextColor(context.getResources().getColor(R.color.color_background));

            dots[i].setLayoutParams(params);
            dots[i].setBackgroundResource(R.drawable.default_dot_new);
            layout_dot.addView(dots[i]);
        }

        dots[position].setBackgroundResource(R.drawable.selected_dot_new);
        dots[position].setTextColor(context.getResources().getColor(R.color.color_slider_arrow_new));
    }

    /**
     * Only turns sections on. When the flag is false, their visibility stays as the layout defines
     * it.
     */
    public void checkCurrentAffairVideoLecturesAndDailyNewsStatus() {

        if (mainDashboard.daily_news_and_current_affairs_availability) {
            quick_actions_layout.setVisibility(View.VISIBLE);
            daily_news_quick_action.setVisibility(View.VISIBLE);
            current_affairs_quick_action.setVisibility(View.VISIBLE);
            current_affair_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the first page of current affairs and shows up to three entries. Each entry is a JSON
     * array read by index: 0 is the id, 1 the title and 3 the date. With no entries nothing
     * changes on screen, and parse errors are printed and swallowed.
     */
    public void getCurrentaffair(int pageNumber) {
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call;
        call = apiService.makeGetRequest("/api/v1/currentAffairs?action=get_all_current_affairs&page=1");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // The wrapped result's data is itself a JSON string, which is parsed again below.
                Response myResponse = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("Response Attempted:  %s", response.body());
                    JSONObject result = new JSONObject(myResponse.getResult().getData());
                    JSONArray jsonArray = result.getJSONArray("data");
                    currentaffairModals = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length() && i < 3; i++) {
                        CurrentaffairModals currentaffairModal = new CurrentaffairModals();
                        JSONArray jsonObject = jsonArray.getJSONArray(i);
                        currentaffairModal.setId(jsonObject.getInt(0));
                        currentaffairModal.setTitle(jsonObject.getString(1));
                        currentaffairModal.setDate(jsonObject.getString(3));
                        currentaffairModals.add(currentaffairModal);
                    }
                    if (currentaffairModals.size() > 0) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        currentaffairAdapter = new CurrentaffairAdapter(currentaffairModals, context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(currentaffairAdapter);
                        currentaffairAdapter.list = currentaffairModals;
                        currentaffairAdapter.notifyDataSetChanged();

                        recyclerView.setVisibility(View.VISIBLE);
                        flagLoaded = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Error Attempted: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Starts up to three independent requests: banners (only for a stored email other than one
     * specific account), current affairs, and L3. Their callbacks can arrive in any order, and
     * each one updates only its own section.
     */
    public void refreshHomeFragmentComponents() {
        //Reloads the home fragment certain sections for current exam
        String email = PrefUtils.getString("email", null);
        // Without a stored email, no banner request is made.
        if (email != null && !email.equals("reviewer@mail.example")) {
            refreshSlider();
        }

        getCurrentaffair(1);

        //Get L3 list

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiService.getL3(exam_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                String result = response.body();

                if (result != null) {
                    Response myResponse = ApiClient.getResponseModal(result);

                    // The same data string is parsed twice, once with Gson for progress and once
                    // with org.json for the quiz list.
                    getTestProgress(myResponse.getResult().getData());
                    getQuizList(myResponse.getResult().getData());
                } else {
                    home_swipe_refresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                home_swipe_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Parses the L3 JSON into l3Obj and copies each L3 name and url into the adapter's list. It
     * then shows the progress section and stops the refresh spinner. It also observes the computed
     * progress to start the notification service, but only while the notification_value preference
     * is false.
     */
    public void getTestProgress(String result) {

        if (result != null) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // Cleared before parsing. If parsing throws after this point, the list stays
                // empty.
                l3datamodels.clear();
                l3Obj = gson.fromJson(result, L3Obj.class);
                for (int i = 0; i < l3Obj.getL3().size(); i++) {
                    L3Obj l3datamodel = new L3Obj();
                    l3datamodel.setName(l3Obj.getL3().get(i).getName());
                    l3datamodel.setUrl(l3Obj.getL3().get(i).getUrl());
                    l3datamodels.add(l3datamodel);
                }

                TestPercentageCalculator.getInstance()
                        .getTestProgressCount(l3datamodels)
                        .observe(getViewLifecycleOwner(), model -> {

                            // Reads notification_value and then writes true on every emission.
                            // Only an emission that finds it false reaches the service code below.
                            SharedPreferences pref = getContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
                            boolean isNotificationSend = pref.getBoolean("notification_value", false);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("notification_value", true);
                            editor.apply();

                            if (!isNotificationSend) {
                                // Holds two flags, both false by default.
                                boolean[] array = new boolean[2];
                                SharedPreferences sharedPref = context.getSharedPreferences(
                                        "notification", Context.MODE_PRIVATE);
                                String notification_types = sharedPref.getString("notification_types", "");
                                SharedPreferences.Editor editor1 = sharedPref.edit();

                                // On the first run, stores "false,false," (two false values, each
                                // followed by a comma) and starts the service with both models.
                                if (notification_types.equals("")) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < 2; i++) {
                                        stringBuilder.append(array[i]).append(",");
                                    }
                                    String string = stringBuilder.toString();
                                    editor1.putString("notification_types", string);
                                    editor1.apply();
                                    //calling service if it's the app first launch
                                    mainDashboard.startNotificationService(model, quizModel);
                                } else {
                                    // split drops the trailing empty piece, so "false,true,"
                                    // yields two values. The array becomes [false, true], and the
                                    // service starts because one flag is false. When both are
                                    // true, it does not start.
                                    String[] arr = notification_types.split(",");
                                    for (int i = 0; i < arr.length; i++) {
                                        array[i] = Boolean.parseBoolean(arr[i]);
                                    }
                                    if (!(array[0]) || !(array[1])) {
                                        //calling service only if exams are left to attempt
                                        mainDashboard.startNotificationService(model, quizModel, array);
                                    }
                                }
                            }
                        });

                // Reached only when parsing and copying succeed.
                placeholder_progress_test_layout.setVisibility(View.GONE);
                test_progress_layout.setVisibility(View.VISIBLE);

                // The pull-to-refresh spinner is stopped here once the L3 data has parsed without
                // an exception, and by the L3 request itself when it fails or has no body.
                home_swipe_refresh.setRefreshing(false);
                l3TestProgrssAdapter.notifyDataSetChanged();
                // With three or fewer cards, both arrows are hidden whatever the scroll position.
                if (l3datamodels.size() <= 3) {
                    imageViewLeftArrow.setVisibility(View.INVISIBLE);
                    imageViewRightArrow.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles local "data_for_swipe" broadcasts. It stores the card_position extra (0 if absent)
     * under "position" in the progress_postion preferences, then selects the second tab of the
     * dashboard's bottom bar.
     */
    public BroadcastReceiver ProgressPositionReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores broadcasts that arrive while the fragment is detached, because the
            // preferences are opened through getActivity().
            if (getActivity() == null) {
                return;
            }
            try {
                int get_card_position = intent.getIntExtra("card_position", 0);
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("progress_postion", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("position", get_card_position);
                editor.apply();

                TabLayout.Tab tab = tl_bottom_nav.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Smooth-scrolls so that the card at position lines up with the start of the list, not merely
     * until it becomes visible.
     */
    public void testProgressArrowsClick(LinearLayoutManager layoutManager, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

}
