package cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadDialogSheet;

/**
 * One entry of a Vimeo page's "progressive" list, filled by Gson.
 */
public class VideoEntityJson {

    private String quality;
    private String url;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
