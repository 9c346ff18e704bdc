package zalledex.diwali.photoframe.photoeditor.Subfile;

import android.graphics.Bitmap;

/**
 * Values handed between the screens: the photo being edited, the editor's first background or
 * frame, and the saved picture with its path.
 */
public class Glob {
    public static Bitmap bitmap;
    public static int img;
    public static Bitmap finalBitmap;
    public static String shareuri;
    public static String Edit_Folder_name = "PhotoFrameEditor";
}
