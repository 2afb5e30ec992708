/*
 * A plain data holder for one video entry. It is filled through public fields or setters and read
 * back through getters. Every value, numbers included, is kept as a string, so callers parse the
 * duration and size themselves.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One video file: path, display name, parent folder, duration (ms), size (bytes) and date, as
 * strings. Serializable, because lists of it travel as intent extras.
 */
public class Model_Video implements Serializable {

    public String str_path, str_title, str_fpath, str_duration, str_thumb, str_size, str_date;
    public boolean isSelected, isDirectory;
    /**
     * Child entries, set by setSubFile, which stores the list reference it is given.
     */
    ArrayList<Model_Video> subFile;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public String getStr_fpath() {
        return str_fpath;
    }

    public void setStr_FPath(String str_fpath) {
        this.str_fpath = str_fpath;
    }

    /**
     * This is the getter for str_duration.
     */
    public String getSet_duration() {
        return str_duration;
    }

    public void setStr_duration(String str_duration) {
        this.str_duration = str_duration;
    }

    public String getStr_size() {
        return str_size;
    }

    public void setStr_size(String str_size) {
        this.str_size = str_size;
    }

    public String getStr_date() {
        return str_date;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public void setSubFile(ArrayList<Model_Video> subFile) {
        this.subFile = subFile;
    }
}
