package cytador.videoplayerhd.allplaydownload.VPlayView.subtitle;

/**
 * Held by AppClass; it has no state yet.
 */
public class DownloadSiteContent {
}
