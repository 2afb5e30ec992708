/*
 * Runs one HTTP GET on a background thread, reads the reply as JSON and builds a map from quality
 * labels such as "480p" to stream URLs, plus a title and a poster URL. onPreExecute gates the run:
 * if the constructor URL lacks "downloader" the task is cancelled, otherwise the results are reset
 * and the progress dialog may be shown. doInBackground fetches the body and hands it to parseJson,
 * which fills the shared fields. onPostExecute then reports through CompleteListener on the main
 * thread.
 */
package cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadService;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class ServicceDaily extends AsyncTask<String, String, String> {

    /**
     * Picks the onPostExecute branch. onPreExecute turns a false value true after showing the
     * dialog for a "downloader" URL.
     */
    private boolean mJustChecking;
    private CompleteListener mListener;
    private SearchActivityDataaa browserkActivity;

    private ProgressDialog mProgressDialog;
    private boolean mJustChecking1;
    /**
     * Collects the URL of each recognised quality in parse order. onPostExecute only checks
     * whether it is empty.
     */
    private ArrayList<String> Size = new ArrayList<String>();
    /**
     * Poster URL from "poster_url". It stays empty if parseJson fails before its last step.
     */
    public String image_glide = "";


    private String mSelectedQuality = "";
    private String mUrl = "";
    private String mVideoTitle = "";
    /**
     * Quality label to URL. A label that comes up twice keeps the later URL.
     */
    private HashMap<String, String> mVideosList = new HashMap<>();

    /**
     * The dialog is built here, before execution, but is only shown later by onPreExecute.
     */
    public ServicceDaily(SearchActivityDataaa browserkActivity, String url, boolean justCheck, CompleteListener listener) {
        this.browserkActivity = browserkActivity;
        this.mUrl = url;
        this.mJustChecking = justCheck;

        Log.d("KKKKKK===>", "000=DD=Boolean===" + justCheck);
        Log.d("KKKKKK===>", "000=DD=URL===" + mUrl);


        this.mListener = listener;
        initProgressDialog();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(browserkActivity);
        mProgressDialog.setMessage("Fetching downloader...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onPreExecute() {
        Log.d("KKKKKK===>", "000=DD=onPreExecute===");

        // When the task is cancelled here, AsyncTask calls onCancelled instead of onPostExecute,
        // so the listener gets no callback for a URL without "downloader".
        if (mUrl.contains("downloader")) {
            if (!mJustChecking) {
                mProgressDialog.show();
                // From here on mJustChecking is true, so onPostExecute takes the onSuccess branch
                // whenever the map holds a video.
                mJustChecking = true;
            }
            // Resets the results before the fetch, so the map holds only this run's qualities.
            mVideosList.clear();
            mSelectedQuality = "";
            super.onPreExecute();
            Log.d("KKKKKK===>", "000=DD=Return===");
        } else {
            cancel(true);
        }
    }

    @Override
    public String doInBackground(String... links) {
        HttpURLConnection urlConnection = null;

        try {
            // Fetches links[0], the execute argument, not the mUrl checked in onPreExecute. Any
            // extra arguments are ignored.
            URL url = new URL(links[0]);
            urlConnection = (HttpURLConnection) url.openConnection();

            Log.d("KKKKKK===>", "111=DD=doInBackground===");
            urlConnection.connect();
            String line;
            StringBuffer buf = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));


            try {
                Log.d("KKKKKK===>", "555=DD=doInBackground===");
                // The whole body is buffered, rejoined with "\n", before JSON parsing starts.
                while ((line = reader.readLine()) != null) {
                    buf.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                parseJson(buf.toString());
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // an unparsable response leaves the video list empty
            } catch (Throwable e) {
                e.printStackTrace();

            }
        } catch (MalformedURLException e) {
            Log.d("KKKKKK===>", "222=DD=doInBackground===");
            e.printStackTrace();
            Log.d("videourl", "null");
        } catch (IOException e) {
            Log.d("KKKKKK===>", "333=DD=doInBackground===");
            e.printStackTrace();

            Log.d("videourl", "null");
        } catch (Throwable t) {
            Log.d("KKKKKK===>", "444=DD=doInBackground===");
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                throw t;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Every path returns null. Success is judged only by the map and list sizes in
        // onPostExecute.
        return null;
    }

    /**
     * Expects an object with "title", "poster_url" and a "qualities" object whose keys are heights
     * and whose values are arrays. For example, "qualities":{"480":[a,{"type":"mp4","url":"u"}]}
     * puts "480p"→"u" in mVideosList and "u" in Size. Keys other than the six listed heights go
     * only into the local Video list. A missing field throws JSONException and keeps whatever was
     * stored before it.
     */
    public  void parseJson(String buf) throws JSONException {
        Log.d("KKKKKK===>", "=DD=Parser Json===");
        JSONObject jsonObject = new JSONObject(buf);
        ArrayList<Video> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONObject("qualities").names();

        mVideoTitle = jsonObject.getString("title");


        for (int i = 0; i < jsonArray.length(); i++) {

            // Arrays with fewer than two entries are skipped. Element 1 is the only one read.
            if (jsonObject.getJSONObject("qualities").getJSONArray(jsonArray.get(i).toString()).length() > 1) {
                JSONObject qualityEntry = new JSONObject(jsonObject.getJSONObject("qualities").getJSONArray(jsonArray.get(i).toString()).get(1).toString());

                list.add(new Video(qualityEntry.getString("type"), qualityEntry.getString("url"), jsonObject.getString("title")));

                if (jsonArray.get(i).toString().equals("144")) {
                    Log.e("kkkkkkkkk", "jSONObject2......." + qualityEntry.getString("type"));

                    mVideosList.put("144p", qualityEntry.getString("url"));
                    Size.add(qualityEntry.getString("url"));
                } else if (jsonArray.get(i).toString().equals("240")) {
                    mVideosList.put("240p", qualityEntry.getString("url"));
                    Size.add(qualityEntry.getString("url"));

                } else if (jsonArray.get(i).toString().equals("380")) {
                    mVideosList.put("380p", qualityEntry.getString("url"));
                    Size.add(qualityEntry.getString("url"));

                } else if (jsonArray.get(i).toString().equals("480")) {
                    mVideosList.put("480p", qualityEntry.getString("url"));
                    Size.add(qualityEntry.getString("url"));

                } else if (jsonArray.get(i).toString().equals("720")) {
                    // Only 720 and 1080 get the " HD" suffix in their map key.
                    mVideosList.put("720p HD", qualityEntry.getString("url"));
                    Size.add(qualityEntry.getString("url"));

                } else if (jsonArray.get(i).toString().equals("1080")) {
                    mVideosList.put("1080p HD", qualityEntry.getString("url"));
                    Size.add(qualityEntry.getString("url"));

                }

            }
        }
        // This is read last, so a failure inside the loop leaves image_glide empty while
        // mVideoTitle is already set.
        image_glide = jsonObject.getString("poster_url");
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed on every completion, whether or not onPreExecute showed it.
        dismissDialog();
        Log.d("KKKKKK===>", "222=DD=onPostExecute===" + mJustChecking);
        // A fetch or parse that found no video goes to onFailure in both modes.
        if (mJustChecking && mVideosList.size() > 0) {
            Log.d("KKKKKK===>", "333=DD=Boolean===" + mJustChecking);
            mListener.onSuccess(mVideosList, mVideoTitle, image_glide);
        } else {
            Log.d("KKKKKK===>", "444=DD=List Size===" + mVideosList.size());
            if (mVideosList != null && mVideosList.size() > 0) {
                if (Size != null && Size.size() > 0) {
                    Log.e("kkkkkkkkk", "Size......" + Size);
                    mListener.onSuccess(mVideosList, mVideoTitle, image_glide);
                }
            }
            mListener.onFailure();
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread.
     */
    public interface CompleteListener {

        void onFailure();

        void onSuccess(HashMap<String, String> videoList, String videoTitle, String image_glide);

    }


}
