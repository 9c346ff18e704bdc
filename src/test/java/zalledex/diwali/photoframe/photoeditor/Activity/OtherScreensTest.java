/*
 * Robolectric tests that take the background editor through the screens it starts, then check what
 * comes out in pixels, toasts, finish state and sent intents. Before each test the editor statics
 * are reset and the launcher opens Edit_Activity. The editor field is replaced when the crop opens
 * a new editor, so later clicks reach that instance. Screens helpers open each next screen from
 * the intent the previous one recorded, and idle the main looper after clicks.
 */
package zalledex.diwali.photoframe.photoeditor.Activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.click;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.next;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.touch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import zalledex.diwali.photoframe.photoeditor.R;
import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;
import zalledex.diwali.photoframe.photoeditor.TextDemo_New.Act_TextEffect;

/** The screens that the editors start: free crop, eraser, text and share. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Reassigned by pickWholeBluePhoto to the editor that the crop starts.
     */
    private Edit_Activity editor;

    @Before
    public void openBackgroundEditor() {
        // Statics keep their values from test to test, so they are reset before the launcher opens
        // the editor.
        Screens.freshStart();
        editor = Screens.openEditor(R.id.open_background, Edit_Activity.class);
    }

    private Freecropactivity pickBluePhoto() throws IOException {
        // A 100x80 solid blue PNG picked through the image button; next fails unless the pick
        // leads to Freecropactivity.
        return Screens.pick(editor, Screens.photoFile(100, 80, Color.BLUE), Freecropactivity.class);
    }

    /** Takes the picked photo whole through the crop, back into the editor. */
    private void pickWholeBluePhoto() throws IOException {
        Freecropactivity crop = pickBluePhoto();
        click(crop, R.id.done);
        editor = next(crop, Edit_Activity.class);
    }

    /** Draws one finger stroke through the given pixels of the photo that the screen shows. */
    private static void stroke(Activity screen, float... photoPoints) {
        ImageView photo = screen.findViewById(R.id.photo);
        // Cloned because mapPoints rewrites its array in place, and the caller's points must stay
        // in photo pixels.
        float[] xy = photoPoints.clone();
        // Maps photo pixels to view coordinates, so a stroke crosses the same pixels whatever
        // scale or offset the ImageView applies.
        photo.getImageMatrix().mapPoints(xy);
        touch(photo, ACTION_DOWN, xy[0], xy[1]);
        // Each pair after the first becomes a move, and the up repeats the last point; for
        // example, points (10,40),(90,40) give a down at the first point, one move and an up at
        // the second.
        for (int i = 2; i < xy.length; i += 2) {
            touch(photo, ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(photo, ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private static Bitmap shownPhoto(Edit_Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.displayimage1)).getDrawable()).getBitmap();
    }

    @Test
    public void cropKeepsOnlyThePartInsideTheLoop() throws IOException {
        Freecropactivity crop = pickBluePhoto();
        // A closed rectangle from (20,20) to (80,60) in photo pixels: (50,40) lies inside it,
        // while (10,10) and (90,70) lie outside.
        stroke(crop, 20, 20, 80, 20, 80, 60, 20, 60, 20, 20);
        click(crop, R.id.done);
        Bitmap cut = shownPhoto(next(crop, Edit_Activity.class));
        assertEquals(Color.BLUE, cut.getPixel(50, 40));
        assertEquals(Color.TRANSPARENT, cut.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, cut.getPixel(90, 70));
    }

    @Test
    public void pickedFileThatIsNoImageIsRefusedByTheCrop() throws IOException {
        // A text file is handed over as the picked image, so the crop receives content that is not
        // a picture.
        File text = File.createTempFile("picked", ".txt");
        Files.write(text.toPath(), "no picture here".getBytes());
        Freecropactivity crop = Screens.pick(editor, Uri.fromFile(text), Freecropactivity.class);
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
        // Refusing the file must not start any further screen.
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void eraserRubsOutOnlyWhatTheFingerCrosses() throws IOException {
        pickWholeBluePhoto();
        click(editor, R.id.ll_eraser);
        // Peeked rather than taken, so next can still consume it, and the same request is fed back
        // below.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        GPS_EraseActivity eraser = next(editor, GPS_EraseActivity.class);
        // A stroke along row 40, clear of row 5, which must stay blue.
        stroke(eraser, 10, 40, 90, 40);
        click(eraser, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // The eraser's result is handed to the editor by hand, matched to the request peeked
        // above.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        Bitmap erased = shownPhoto(editor);
        assertEquals(Color.TRANSPARENT, erased.getPixel(50, 40));
        assertEquals(Color.BLUE, erased.getPixel(50, 5));
    }

    @Test
    public void emptyTextIsRefusedAndTheScreenStays() {
        // Built directly rather than from an editor, so the screen opens with no text entered.
        Act_TextEffect text = Robolectric.buildActivity(Act_TextEffect.class).setup().get();
        click(text, R.id.done);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void shareSendsTheSavedJpegUnderAContentUriOthersMayRead() throws IOException {
        pickWholeBluePhoto();
        click(editor, R.id.save);
        ShareActivity share = next(editor, ShareActivity.class);
        ImageView picture = share.findViewById(R.id.share_image);
        assertEquals(Glob.finalBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        click(share, R.id.share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the shared stream begins
            // as a JPEG file.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
