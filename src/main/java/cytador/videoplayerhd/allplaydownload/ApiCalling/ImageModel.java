/*
 * A bean for one slider banner: an image address and the link it opens, both set and read as plain
 * strings with no checking.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

/**
 * One slider banner, filled from the nativeapi.php reply.
 */
public class ImageModel {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
