/*
 * Holds one folder of videos for listing. The constructor takes the folder name, its list and a
 * last-modified time, and derives the video count and the parent path from the list. Equality and
 * hashing use only the name and the time, so a folder rescanned with a different list still counts
 * as the same folder, for example as a HashSet key.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder of videos. Two folders are equal when their name and last-modified time match.
 */
public class FolderMediaiai implements Serializable {

    private String mVideoFolderName;
    private final ArrayList<Model_Video> videoList;
    private final long lastModified;
    /**
     * Counted when the object is built and again only by setNoOfVideos, so adding to videoList
     * afterwards leaves it stale until that call.
     */
    private int noOfVideos;
    private String parent;

    public FolderMediaiai(String folderName, ArrayList<Model_Video> videoList, long lastModified) {
        this.mVideoFolderName = folderName;
        this.videoList = videoList;
        this.lastModified = lastModified;
        this.noOfVideos = videoList == null ? 0 : videoList.size();
        // The parent is the str_fpath of the first video, so an empty or null list leaves it null.
        this.parent = (videoList != null && !videoList.isEmpty()) ? videoList.get(0).getStr_fpath() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FolderMediaiai)) {
            return false;
        }
        FolderMediaiai other = (FolderMediaiai) o;
        return lastModified == other.lastModified
                && (mVideoFolderName == null ? other.mVideoFolderName == null : mVideoFolderName.equals(other.mVideoFolderName));
    }

    @Override
    public int hashCode() {
        return 31 * (mVideoFolderName == null ? 0 : mVideoFolderName.hashCode()) + Long.hashCode(lastModified);
    }

    public int getNoOfVideos() {
        return noOfVideos;
    }

    public void setNoOfVideos() {
        noOfVideos = videoList == null ? 0 : videoList.size();
    }

    public String getNoOfVideosTxt(boolean unused) {
        return noOfVideos + (noOfVideos == 1 ? " Video" : " Videos");
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getPath() {
        return parent;
    }

    public String getVideoFolderName() {
        return mVideoFolderName;
    }

    public void setmVideoFolderName(String name) {
        this.mVideoFolderName = name;
    }

    public ArrayList<Model_Video> getVideoList() {
        return videoList;
    }
}
