package zalledex.diwali.photoframe.photoeditor.Activity;

/**
 * Set by the launcher when it opens the frame editor; the editor's interstitial runnable reads it
 * and clears it once an ad is dismissed.
 */
public class Frame {
    public static boolean firstfb2;
}
