/*
 * Reorders the list it was given, so whoever holds that same list sees the new order once Sorting
 * returns; no copy is made.
 */
package cytador.videoplayerhd.allplaydownload.DataHideMAinn;

import android.content.Context;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sorts the hidden videos in place by the stored sort name ("name", "date" or "size") and type
 * ("asc" or "desc"). Anything else keeps the order as listed.
 */
public class SortingHideVideoDialogue {
    public static final String SortingName = "hide_sorting_name";
    public static final String SortingType = "hide_sorting_type";

    private final ArrayList<Model_Video> videos;

    public SortingHideVideoDialogue(Context context, ArrayList<Model_Video> videos, SortingHideVideoCallBack callBack) {
        this.videos = videos;
    }

    public void Sorting(String name, String type) {
        Comparator<Model_Video> comparator;
        if ("name".equals(name)) {
            comparator = (a, b) -> a.getStr_title().compareToIgnoreCase(b.getStr_title());
        } else if ("date".equals(name)) {
            // File.lastModified and File.length give 0 for a path that no longer exists, so such
            // videos sort as the oldest or the smallest.
            comparator = (a, b) -> Long.compare(new File(a.getStr_path()).lastModified(), new File(b.getStr_path()).lastModified());
        } else if ("size".equals(name)) {
            comparator = (a, b) -> Long.compare(new File(a.getStr_path()).length(), new File(b.getStr_path()).length());
        } else {
            return;
        }
        // Any type other than "desc", null included, sorts ascending; reversed() flips the chosen
        // comparator, so "size" with "desc" puts the largest file first.
        Collections.sort(videos, "desc".equals(type) ? comparator.reversed() : comparator);
    }
}
