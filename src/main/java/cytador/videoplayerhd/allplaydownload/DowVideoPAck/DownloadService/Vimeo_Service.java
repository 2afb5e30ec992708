/*
 * Scrapes a video page on a background thread. Jsoup downloads the page, and regular expressions
 * pull the "progressive" JSON array and the first "title" value out of the body HTML. Gson turns
 * that array into VideoEntityJson entries. doInBackground then keys the entries by quality, and
 * onPostExecute dismisses the dialog and reports the map, the list and the title through
 * CompleteListener.
 */
package cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadService;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadDialogSheet.VideoEntityJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Vimeo_Service extends AsyncTask<Void, Void, Void> {
    public ProgressDialog mProgressDialog;
    public Context mContext;

    /**
     * call() replaces this with the parsed entries, or with an empty list when matching or parsing
     * fails.
     */
    List<VideoEntityJson> list = new ArrayList<>();

    private String mVideoTitle = "";

    /**
     * Quality to entry. Entries that share a quality keep the last one in list order.
     */
    private HashMap<String, VideoEntityJson> mVideosList = new HashMap<>();
    private String url = "";
    private CompleteListener mListener;


    public Vimeo_Service(Context context, String url, boolean justCheck, CompleteListener listener) {

        this.mContext = context;
        this.url = url;
        this.mListener = listener;
        initProgressDialog();
    }


    /*_________________ Initialize ProgressDialog _________________*/
    private void initProgressDialog() {
        // Posting to the main looper lets the dialog be created from any thread. The field stays
        // null until the posted runnable runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Fetching downloader...");
                mProgressDialog.setCancelable(false);
            }
        });
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            call();
            // Runs after call() has replaced list. An entry with a null quality lands under
            // HashMap's null key.
            for (VideoEntityJson entityJson : list) {
                mVideosList.put(entityJson.getQuality(), entityJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        // The listener is told of the start before the map is cleared.
        mListener.onPreExecute();
        mVideosList.clear();
        super.onPreExecute();
    }

    public void call() throws Exception {
        List<VideoEntityJson> list = new ArrayList<>();
        try {
            String content;
            // The body HTML is searched as plain text, so the patterns depend on the exact
            // spelling of the page's inline JSON.
            Document doc = Jsoup.connect(this.url).get();
            content = doc.body().toString();
            // The greedy group runs from just after "progressive": to the last "},"lang"" on the
            // same line. So "progressive":[{…}]},"lang" captures [{…}].
            Pattern pattern = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"");
            Matcher urlMatcher = pattern.matcher(content);
            // The lazy group takes the text between the first "title":" and the next "," pair.
            Pattern titlePattern = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,");
            Matcher titleMatcher = titlePattern.matcher(content);
            Pattern idPattern = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}");

            Matcher idMatcher = idPattern.matcher(content);
            // Execution continues even when a pattern fails. If the URL pattern finds nothing,
            // urlMatcher.group throws IllegalStateException and the outer catch leaves the empty
            // list. If only the title is missing, the list still parses and the title falls back
            // to a timestamp.
            if (!urlMatcher.find() || !titleMatcher.find() || !idMatcher.find()) {
                this.list = list;
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient mode lets Gson accept a scraped fragment that is not strict JSON.
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            this.list = gson.fromJson(urlMatcher.group(1).trim(), new VideoListType().getType());

            try {
                mVideoTitle = titleMatcher.group(1);
            } catch (Exception e) {
                // The fallback title is the current time as day-month-year, then 12-hour
                // hour-minute-second.
                mVideoTitle = (new SimpleDateFormat("dd-MM-yyyy hh-mm-ss")).format(System.currentTimeMillis());
                e.printStackTrace();
            }
        } catch (Exception e) {
            this.list = list;
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mProgressDialog.dismiss();
        // Success needs at least one quality key. The full list, duplicates included, is passed
        // alongside the map.
        if (mVideosList != null && !mVideosList.isEmpty()) {
            mListener.onSuccess(mVideosList, list, mVideoTitle);
        } else {
            mListener.onFailure();
        }
    }




    public interface CompleteListener {
        void onFailure();

        void onPreExecute();

        void onSuccess(HashMap<String, VideoEntityJson> videoHashMap, List<VideoEntityJson> videoList, String videoTitle);
    }

    /**
     * Subclassing TypeToken keeps the ArrayList<VideoEntityJson> element type, which Gson needs
     * despite erasure.
     */
    public class VideoListType extends TypeToken<ArrayList<VideoEntityJson>> {
        VideoListType() {
        }
    }
}
