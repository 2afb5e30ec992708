package cytador.videoplayerhd.allplaydownload.DataHideMAinn;

/**
 * Told when the hidden videos' sort order changes.
 */
public interface SortingHideVideoCallBack {
}
