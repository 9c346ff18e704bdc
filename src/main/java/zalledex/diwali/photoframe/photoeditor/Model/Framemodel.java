package zalledex.diwali.photoframe.photoeditor.Model;

/**
 * One item of the frame strip: its thumbnail and the full picture that a tap puts in place.
 */
public class Framemodel {
    private final int thumb;
    private final int frame;

    public Framemodel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
