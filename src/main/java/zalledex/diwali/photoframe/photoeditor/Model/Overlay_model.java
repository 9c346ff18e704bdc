package zalledex.diwali.photoframe.photoeditor.Model;

/**
 * One item of the overlay strip: its thumbnail and the overlay that a tap lays over the picture.
 */
public class Overlay_model {
    private final int thumb;
    private final int over_frm;

    public Overlay_model(int thumb, int over_frm) {
        this.thumb = thumb;
        this.over_frm = over_frm;
    }

    public int getThumb() {
        return thumb;
    }

    public int getOver_frm() {
        return over_frm;
    }
}
