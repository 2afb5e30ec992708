/*
 * Holds one video's descriptive fields as strings, exactly as they were passed to the constructor,
 * and none of them can change afterward. getFileSize also logs the size at debug level each time
 * it is called.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import android.util.Log;

public class VideoMetaData {
    private String  mTitle;
    private String  mMimeType;
    private String  mVideoDuration;
    private String  mVideoDimension;
    private String  mFileSize;

    /**
     * The parameter order differs from the field order: duration comes first, then title, MIME
     * type, dimension and size.
     */
    public VideoMetaData( String videoDuration, String title, String mimeType, String videoDimension, String fileSize) {
        this.mVideoDuration = videoDuration;
        this.mTitle = title;
        this.mMimeType = mimeType;
        this.mVideoDimension = videoDimension;
        this.mFileSize = fileSize;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }
    public String getTitle() {
        return mTitle;
    }
    public String getMimeType() {
        return mMimeType;
    }
    public String getVideoDimension() {
        return mVideoDimension;
    }
    public String getFileSize() {
        Log.d("kkk===","size===" + mFileSize);
        return mFileSize;
    }

}
