/*
 * Runs a WebView browser whose start address comes from normalise. It logs each finished page as
 * history and, on the download button, sends the current page address to one of two scraping
 * services, chosen by substring. A successful scrape yields a label-to-URL map, and chooseQuality
 * lists the labels. startDownload then checks storage permission, builds a unique file name and
 * hands the copy to DownloadTask. DownloadTask streams the URL to disk off the main thread and
 * then asks the media scanner to index the file.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadDialogSheet.VideoEntityJson;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadService.ServicceDaily;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadService.Vimeo_Service;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The in-app browser: opens "WebSearchUrl" (a URL, or words that become a video search), records
 * history and bookmarks, and downloads the video of the page it shows into Download/VideoDownload.
 */
public class SearchActivityDataaa extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_browser);
        Toolbar toolbar = findViewById(R.id.browser_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.browser_webView);
        // JavaScript and DOM storage are enabled so that script-driven pages, video players among
        // them, can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link taps inside this WebView instead of handing them to
        // another browser app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished load; addEntry ignores a repeat of the newest history
                // entry, so a reload does not add a row.
                ActBookMarkAccc.addEntry(SearchActivityDataaa.this, ActBookMarkAccc.TAB_HISTORY, view.getTitle(), url);
                getSupportActionBar().setTitle(view.getTitle());
            }
        });
        findViewById(R.id.browser_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the address the WebView shows now, which may differ from the one the screen
                // was opened with.
                findVideo(webView.getUrl());
            }
        });
        webView.loadUrl(normalise(getIntent().getStringExtra("WebSearchUrl")));
    }

    // the same rules as the home screen's search field
    static String normalise(String s) {
        if (s == null || s.isEmpty()) {
            return "https://www.google.com";
        } else if (s.startsWith("http://") || s.startsWith("https://")) {
            return s;
        } else if (Patterns.WEB_URL.matcher(s).matches()) {
            return "http://" + s;
        }
        return "https://www.google.com/search?q=" + Uri.encode(s) + "&source=lnms&tbm=vid&sa=";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_add_bookmark) {
            ActBookMarkAccc.addEntry(this, ActBookMarkAccc.TAB_BOOKMARKS, webView.getTitle(), webView.getUrl());
            Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // Back walks the page history first and leaves the screen only when there is none.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Vimeo pages are scraped by Vimeo_Service, "downloader" metadata URLs read by ServicceDaily. */
    private void findVideo(String url) {
        // Vimeo is tested first, so an address containing both "vimeo.com" and "downloader" goes
        // to Vimeo_Service; a null URL falls through to the last branch and its toast.
        if (url != null && url.contains("vimeo.com")) {
            new Vimeo_Service(this, url, false, new Vimeo_Service.CompleteListener() {
                @Override
                public void onFailure() {
                    // The scrape finishes asynchronously and the activity may be closing by then,
                    // so the toast is skipped in that case.
                    if (!isFinishing()) {
                        Toast.makeText(SearchActivityDataaa.this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSuccess(HashMap<String, VideoEntityJson> videoHashMap, List<VideoEntityJson> videoList, String videoTitle) {
                    // Flattens the entity map to label-to-URL and drops qualities without a URL,
                    // so both services give chooseQuality the same shape.
                    HashMap<String, String> qualities = new HashMap<>();
                    for (String key : videoHashMap.keySet()) {
                        if (videoHashMap.get(key).getUrl() != null) {
                            qualities.put(key, videoHashMap.get(key).getUrl());
                        }
                    }
                    chooseQuality(qualities, videoTitle);
                }
            }).execute();
        } else if (url != null && url.contains("downloader")) {
            new ServicceDaily(this, url, false, new ServicceDaily.CompleteListener() {
                @Override
                public void onFailure() {
                    if (!isFinishing()) {
                        Toast.makeText(SearchActivityDataaa.this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(HashMap<String, String> videoList, String videoTitle, String image_glide) {
                    chooseQuality(videoList, videoTitle);
                }
            }).execute(url);
        } else {
            Toast.makeText(this, R.string.no_downloadable_video, Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseQuality(final HashMap<String, String> qualities, final String title) {
        // Results can arrive after the user has left, and a dialog cannot be shown for a finishing
        // activity, so nothing is shown then.
        if (isFinishing()) {
            return;
        }
        if (qualities.isEmpty()) {
            Toast.makeText(this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The labels come from HashMap keys, whose order is unspecified; the array is captured so
        // the tapped index maps back to the right key.
        final String[] labels = new ArrayList<>(qualities.keySet()).toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle(title == null || title.isEmpty() ? getString(R.string.select_quality) : title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(qualities.get(labels[which]), title);
                    }
                })
                .show();
    }

    private void startDownload(String videoUrl, String title) {
        // Without write permission, the request is made with code 7 and this call returns without
        // downloading; the download starts only on a later pick.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
            Toast.makeText(this, R.string.allow_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps letters, digits, spaces, dots, underscores and hyphens, so "My Clip: Part 1/2"
        // becomes "My Clip_ Part 1_2".
        String name = (title == null ? "" : title).replaceAll("[^A-Za-z0-9 ._-]", "_").trim();
        // Caps the base name at 60 characters; shorter names pass through unchanged.
        name = name.substring(0, Math.min(60, name.length()));
        // A null title, or one that trims to nothing, falls back to a timestamped name.
        if (name.isEmpty()) {
            name = "video_" + System.currentTimeMillis();
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/VideoDownload");
        dir.mkdirs();
        File file = new File(dir, name + ".mp4");
        // An existing file is not overwritten; a timestamp suffix makes a second name instead.
        if (file.exists()) {
            file = new File(dir, name + "_" + System.currentTimeMillis() + ".mp4");
        }
        new DownloadTask(videoUrl, file).execute();
        Toast.makeText(this, R.string.download_started, Toast.LENGTH_SHORT).show();
    }

    /** Copies the video into the file on a background thread, then has the media store scan it. */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<Void, Void, Boolean> {
        private final String videoUrl;
        private final File file;

        DownloadTask(String videoUrl, File file) {
            this.videoUrl = videoUrl;
            this.file = file;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                // A malformed or null URL throws MalformedURLException, which is an IOException,
                // so it also ends in the failure branch.
                connection = (HttpURLConnection) new URL(videoUrl).openConnection();
                // try-with-resources closes both streams before the connection is disconnected in
                // finally.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes exactly the bytes that were read.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                return true;
            } catch (IOException e) {
                // Removes a partial file so a failed download leaves nothing half-written. HTTP
                // error replies also land here, because getInputStream throws for them.
                file.delete();
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (done) {
                // Scanning registers the new file with the media store so that gallery and player
                // apps can list it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            }
            // The application context lets the toast show even if the activity has closed in the
            // meantime.
            Toast.makeText(getApplicationContext(), done ? R.string.download_complete : R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
