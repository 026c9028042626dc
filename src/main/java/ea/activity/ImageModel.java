package ea.activity;

/**
 * Plain holder for one banner record, with the image and link URLs as the raw element text.
 */
public class ImageModel {

    /**
     * Both start as "", so a record without either element yields "" rather than null.
     */
    private String image = "";
    private String link = "";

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
