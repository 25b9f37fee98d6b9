/*
 * Static helpers shared across the app: package-name checks that classify the build, a text
 * trimmer, and storage of the selected exam id and name in two private SharedPreferences files.
 * updateCoi posts a given list to the server, while addExamToCoi first fetches the current list
 * and posts an extended one only when the exam is not already in it. getExamId and getExamName
 * layer fallbacks over the stored values, and setNewExam writes both values those readers expect.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.EdugorillaTest1.Modals.PostAnswer.UpdateCoi;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonMethods {


    /**
     * True only when the package name lacks the checked substring and isSingleApp is false, which
     * means it has exactly four dot-separated parts; for example a.b.c.d without the substring
     * returns true.
     */
    public static boolean isWhiteLabelApp(final Context context) {
        if (!context.getPackageName().contains("edugorilla") && !isSingleApp(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any segment count other than four returns true; for example com.x.y gives 3 and returns
     * true.
     */
    public static boolean isSingleApp(final Context context) {
        if (CommonMethods.countWordsUsingSplit(context.getPackageName()) != 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the first char_count characters and appends an ellipsis, so ("Mathematics", 4) returns
     * "Math...", three characters longer than the limit; text of length char_count or less is
     * returned unchanged.
     */
    public static String trimStringForTextView(String text, int char_count) {
        char[] char_array = text.toCharArray();

        if (text.length() > char_count) {
            char_array = Arrays.copyOfRange(char_array, 0, char_count);

            return String.valueOf(char_array) + "...";
        } else {
            return text;
        }
    }

    /**
     * The body is serialized with Gson into a JSON request; the response is only passed through
     * getResponseModal and failures are ignored, so callers get no result.
     */
    public static void updateCoi(final UpdateCoi body) {

        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Gson jsonConverter = new Gson();
        // Create request for updating coi
        Call<String> call = apiService.updateCoi(
                RequestBody.create(MediaType.parse("application/json"), jsonConverter.toJson(body)));

        // Enqueue call object for making request
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                ApiClient.getResponseModal(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the stored entries as arrays whose first element is an exam id, rebuilds them as
     * integers, and posts the list with the new id added only when no entry matches.
     */
    public static void addExamToCoi(Integer exam_id, Context context) {
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // Create request for getting coi
        Call<String> call = apiService.getCoi();
        // Enqueue call object for making request

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String data = response.body();
                // An HTTP error, such as an expired session, has no body, and nothing is sent.
                if (data == null) {
                    return;
                }
                try {
                    ArrayList<Integer> exam_list = new ArrayList<>();
                    JSONObject coi_obj = new JSONObject(data);
                    // Expects the shape result.data.coi; a missing key throws JSONException, which
                    // is caught below, so nothing is sent.
                    JSONObject result_obj = coi_obj.getJSONObject("result").getJSONObject("data");
                    JSONArray exam_coi = result_obj.getJSONArray("coi");
                    Boolean is_current_exam_found = false;
                    for (int i = 0; i < exam_coi.length(); i++) {
                        JSONArray current_array = exam_coi.getJSONArray(i);
                        // Going through toString lets the id arrive as either a JSON number or a
                        // numeric string.
                        String exam_id_in_coi = current_array.get(0).toString();
                        int exam_val = Integer.parseInt(exam_id_in_coi);
                        // The loop keeps going after a match so exam_list holds every existing id.
                        if (exam_val == exam_id) {
                            is_current_exam_found = true;
                        }
                        exam_list.add(exam_val);
                    }
                    if (!is_current_exam_found) {
                        UpdateCoi coi = new UpdateCoi();
                        // Appended at the end so existing order is kept; for example [3, 7] with
                        // id 9 becomes [3, 7, 9].
                        exam_list.add(exam_id);
                        coi.setCoi(exam_list);

                        Gson jsonConverter = new Gson();
                        RequestBody update_coi_body = RequestBody.create(MediaType.parse("application/json"), jsonConverter.toJson(coi));
                        apiService.updateCoi(update_coi_body).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    public static int countWordsUsingSplit(String input) {
        if (input == null || input.isEmpty()) {
            return 0;
        }
        // The dot is escaped because split takes a regex, and split drops trailing empty segments,
        // so "a.b." counts 2.
        String[] words = input.split("\\.");
        return words.length;
    }

    public static Integer getExamIDBase(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("exam_id", Context.MODE_PRIVATE);
        // The Exam_id string resource is the default when nothing was stored; an empty value
        // yields null, and a non-numeric one makes parseInt throw NumberFormatException.
        String exam_id = myPrefs.getString("exam_id", context.getResources().getString(R.string.Exam_id));
        if (exam_id != null && !exam_id.isEmpty())
            return Integer.parseInt(exam_id);
        else
            return null;
    }

    public static int getExamId(Context context) {
        Integer exam_id = getExamIDBase(context);
        if (exam_id != null) {
            return exam_id;
        } else {
            // Fixed fallback used when getExamIDBase finds no value.
            return 555;
        }
    }

    public static String getExamName(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("exam_name", Context.MODE_PRIVATE);
        // A null default lets the exam_name resource act as the fallback below.
        String exam_name = myPrefs.getString("exam_name", null);
        if (exam_name != null) {
            return exam_name;
        } else {
            return context.getResources().getString(R.string.exam_name);
        }
    }

    /**
     * For example pack 12 and video 5 give vid_lect_st_time_12_5, one key per pack and video pair.
     */
    public static String generateVideoLectureKeyForSharedPreferences(int packId, int videoId) {
        return "vid_lect_st_time_" + packId + "_" + videoId;
    }

    public static void setNewExam(Context context, Integer new_exam_id, String new_exam_name) {
        // Stored as a string because getExamIDBase reads it back with getString and parses it.
        SharedPreferences.Editor myPrefEditor = context.getSharedPreferences("exam_id", Context.MODE_PRIVATE).edit();
        myPrefEditor.putString("exam_id", String.valueOf(new_exam_id));
        myPrefEditor.apply();
        // The name lives in its own preferences file, and the two apply calls queue each write
        // independently.
        SharedPreferences.Editor myPrefEditorForNames = context.getSharedPreferences("exam_name", Context.MODE_PRIVATE).edit();
        myPrefEditorForNames.putString("exam_name", new_exam_name);
        myPrefEditorForNames.apply();
    }
}
