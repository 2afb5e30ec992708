package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Mu_models;

/** One audio row of the MediaStore: what the lists show and what the player and the widget need. */
public class SongModel {
    public String title, artist, album, path;
    public long albumId;

    public SongModel(String title, String artist, String album, long albumId, String path) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.path = path;
    }
}
