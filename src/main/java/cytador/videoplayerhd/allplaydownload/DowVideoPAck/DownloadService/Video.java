package cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadService;

/**
 * One quality of a video read by ServicceDaily: its type, its URL and the video's title.
 */
public class Video {

    private final String type;
    private final String url;
    private final String title;

    public Video(String type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }
}
