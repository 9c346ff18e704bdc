package zalledex.diwali.photoframe.photoeditor.Activity;

/**
 * Set by the launcher when it opens the background editor; the editor's interstitial runnable
 * reads it and clears it once an ad is dismissed.
 */
public class Background {
    public static boolean firstfb1;
}
