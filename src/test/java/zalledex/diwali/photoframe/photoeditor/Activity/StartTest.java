/*
 * A Robolectric test that opens each editor from its own launcher button. It compares the top-left
 * pixel of each editor's background view with pixel (0,0) of bg_1 or frame1. Statics are reset
 * once, and the two editors open from separate launcher instances.
 */
package zalledex.diwali.photoframe.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.colourOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalledex.diwali.photoframe.photoeditor.R;

/** Starts the app: the launcher opens each editor on its first background or frame. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensEachEditorOnItsFirstPicture() {
        Screens.freshStart();
        Edit_Activity backgrounds = Screens.openEditor(R.id.open_background, Edit_Activity.class);
        assertEquals(colourOf(R.drawable.bg_1), colourOf((ImageView) backgrounds.findViewById(R.id.background)));
        Frame_edit frames = Screens.openEditor(R.id.open_frame, Frame_edit.class);
        assertEquals(colourOf(R.drawable.frame1), colourOf((ImageView) frames.findViewById(R.id.background)));
    }
}
