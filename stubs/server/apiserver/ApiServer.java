/*
 * Stand-in for the app's API server (its backend, unreachable here): a MockWebServer Dispatcher
 * that answers each endpoint the app calls from a JSON data file, by the exam id, level and page
 * that the request carries, and keeps the coi list that updateCoi posts. Images are answered with
 * one placeholder picture.
 */
package apiserver;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request goes through dispatch, which reads the body once, pulls form or multipart fields
 * from it according to Content-Type, and routes on the encoded path. Unknown paths get 404, and
 * any JSON or file error becomes a 500 carrying the exception text. The data file is read whole in
 * the constructor, and coi starts as its "coi" array; each later POST replaces coi with
 * one-element arrays of the posted ids.
 */
public class ApiServer extends Dispatcher {

    public static final int PAGE_SIZE = 10;
    public static final Pattern PART = Pattern.compile("name=\"([^\"]+)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

    public JSONObject data;
    public JSONArray coi;

    public ApiServer(String data_file) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(data_file)), StandardCharsets.UTF_8));
        coi = data.getJSONArray("coi");
    }

    /**
     * Serves this data on the port of base_url (the app's BASE_URL) on this machine.
     */
    public MockWebServer start(String base_url) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(this);
        server.start(URI.create(base_url).getPort());
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            String body = request.getBody().readUtf8();
            Map<String, String> fields = fields(request.getHeader("Content-Type"), body);
            if (path.equals("/api/v1/exams/l0")) {
                return answer(new JSONObject().put("l0", data.getJSONArray("l0")).toString());
            } else if (path.equals("/api/v1/exams/l3")) {
                JSONObject exam = exam(url.queryParameter("exam_id"));
                return exam == null ? refuse("No such exam") : answer(new JSONObject()
                        .put("l3", exam.getJSONArray("l3")).put("quizes", exam.getJSONArray("quizes")).toString());
            } else if (path.equals("/api/v1/currentAffairs")) {
                return currentAffairs(url);
            } else if (path.equals("/api/v2/android/single_app_offers")) {
                return offers(fields.get("level"), fields.get("exam_id"));
            } else if (path.equals("/api/v1/exam")) {
                JSONObject exam = exam(fields.get("exam_id"));
                if (!"get_about_exam_url".equals(fields.get("action"))) {
                    return refuse("Unknown action");
                }
                return exam == null ? refuse("No such exam") : answer(exam.getString("about_url"));
            } else if (path.startsWith("/static/json/l2_single_pages/")) {
                JSONObject exam = exam(path.replaceAll(".*/|\\.json$", ""));
                return exam == null ? new MockResponse().setResponseCode(404)
                        : json(new JSONObject().put("page_data", exam.getJSONArray("page_data")));
            } else if (path.equals("/api/v1/coi") && request.getMethod().equals("POST")) {
                JSONArray ids = new JSONObject(body).getJSONArray("coi");
                coi = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    coi.put(new JSONArray().put(ids.getInt(i)));
                }
                return answer("");
            } else if (path.equals("/api/v1/coi")) {
                return json(new JSONObject().put("status", true)
                        .put("result", new JSONObject().put("data", new JSONObject().put("coi", coi))));
            } else if (path.equals("/api/v1/tests")) {
                JSONArray tests = data.getJSONObject("tests").optJSONArray(url.queryParameter("l3_id"));
                return tests == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(tests.toString());
            } else if (path.startsWith("/static/images/")) {
                byte[] image = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
            }
            return new MockResponse().setResponseCode(404);
        } catch (JSONException | IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    public MockResponse currentAffairs(HttpUrl url) throws JSONException {
        if (!"get_all_current_affairs".equals(url.queryParameter("action"))) {
            return refuse("Unknown action");
        }
        JSONArray all = data.getJSONArray("current_affairs");
        JSONArray page = new JSONArray();
        int first = (Integer.parseInt(url.queryParameter("page")) - 1) * PAGE_SIZE;
        for (int i = Math.max(first, 0); i < Math.min(first + PAGE_SIZE, all.length()); i++) {
            page.put(all.get(i));
        }
        return answer(new JSONObject().put("data", page).toString());
    }

    /**
     * Each banner goes out as [its JSON text, offer type, package id, book id, pi pack id], with
     * null for an id the data does not give.
     */
    public MockResponse offers(String level, String exam_id) throws JSONException {
        JSONObject exam = exam(exam_id);
        if (exam == null || !exam.has("offers")) {
            return refuse("No offers for this exam");
        }
        JSONArray banners = exam.getJSONObject("offers").optJSONArray(level);
        JSONArray list = new JSONArray();
        for (int i = 0; banners != null && i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            list.put(new JSONArray().put(banner.getJSONObject("banner").toString()).put(banner.get("offer_type"))
                    .put(banner.opt("package_id")).put(banner.opt("book_id")).put(banner.opt("pi_pack_id")));
        }
        return json(new JSONObject().put("status", true).put("result", new JSONObject().put("data", list)));
    }

    public JSONObject exam(String exam_id) throws JSONException {
        return data.getJSONObject("exams").optJSONObject(String.valueOf(exam_id));
    }

    /**
     * The fields of a form or multipart body.
     */
    public static Map<String, String> fields(String content_type, String body) {
        Map<String, String> fields = new HashMap<>();
        if (content_type != null && content_type.startsWith("multipart/")) {
            Matcher matcher = PART.matcher(body);
            while (matcher.find()) {
                fields.put(matcher.group(1), matcher.group(2));
            }
        } else if (content_type != null && content_type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://localhost/?" + body);
            for (String name : form.queryParameterNames()) {
                fields.put(name, form.queryParameter(name));
            }
        }
        return fields;
    }

    public static MockResponse answer(String data) throws JSONException {
        return json(new JSONObject().put("status", true).put("msg", "")
                .put("result", new JSONObject().put("data", data)));
    }

    public static MockResponse refuse(String msg) throws JSONException {
        return json(new JSONObject().put("status", false).put("msg", msg));
    }

    public static MockResponse json(JSONObject object) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(object.toString());
    }
}
