package zalledex.diwali.photoframe.photoeditor.View;

/**
 * Takes the edit border off the sticker being edited.
 */
public interface OnTouch {
    void removeBorder();
}
