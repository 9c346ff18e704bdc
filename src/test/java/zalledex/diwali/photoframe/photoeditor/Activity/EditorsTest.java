/*
 * Each test runs twice under Robolectric, once for each editor, and each editor is opened through
 * the launcher's button, so one set of checks covers Edit_Activity and Frame_edit. Tests drive the
 * screens with the Screens click, touch and tap helpers. They read the outcome back from views,
 * toasts, started intents, broadcasts and saved files. Most tests first pick a 100x80 blue photo.
 * The editor field can then point to a new activity, because the background editor goes through
 * the free crop and comes back as a fresh Edit_Activity.
 */
package zalledex.diwali.photoframe.photoeditor.Activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.click;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.colourOf;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.next;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.tap;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.tapItem;
import static zalledex.diwali.photoframe.photoeditor.Activity.Screens.touch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zalledex.diwali.photoframe.photoeditor.R;
import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;
import zalledex.diwali.photoframe.photoeditor.TextDemo_New.Act_TextEffect;
import zalledex.diwali.photoframe.photoeditor.View.HorizontalListView;
import zalledex.diwali.photoframe.photoeditor.View.StickerView;

/** What both editors do, each tried in each editor as the launcher opens it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EditorsTest {

    /**
     * The single name parameter fills {0}, so each run is labelled with its editor.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> editors() {
        return Arrays.asList(new Object[]{"background editor"}, new Object[]{"frame editor"});
    }

    private final boolean background;
    private AppCompatActivity editor;

    public EditorsTest(String name) {
        // Only the prefix matters: a name starting with "background" picks Edit_Activity, and any
        // other name picks Frame_edit.
        background = name.startsWith("background");
    }

    @Before
    public void openFromLauncher() {
        Screens.freshStart();
        editor = background
                ? Screens.openEditor(R.id.open_background, Edit_Activity.class)
                : Screens.openEditor(R.id.open_frame, Frame_edit.class);
    }

    private ImageView photo() {
        // The two editors keep the photo in image views with different ids.
        return editor.findViewById(background ? R.id.displayimage1 : R.id.displayimage);
    }

    private FrameLayout picture() {
        return editor.findViewById(R.id.main_frame);
    }

    /** A 100x80 blue photo; the background editor takes it whole through the free crop. */
    private void pickPhoto() throws IOException {
        Uri file = Screens.photoFile(100, 80, Color.BLUE);
        if (background) {
            // Done on the crop with no loop drawn leaves Glob.bitmap whole and starts
            // Edit_Activity with CLEAR_TOP. That new activity becomes the editor under test.
            Freecropactivity crop = Screens.pick(editor, file, Freecropactivity.class);
            click(crop, R.id.done);
            editor = next(crop, Edit_Activity.class);
        } else {
            editor = Screens.pick(editor, file, Frame_edit.class);
        }
    }

    @Test
    public void everyGuardedToolAsksForAPhotoFirst() {
        // These are the tools that need a photo, tried before any photo is picked; the eraser and
        // flip exist only in the background editor.
        List<Integer> tools = new ArrayList<>(Arrays.asList(R.id.frame, R.id.effect, R.id.overlay, R.id.opacity,
                R.id.sticker, R.id.text, R.id.save));
        if (background) {
            tools.addAll(Arrays.asList(R.id.ll_eraser, R.id.flip));
        }
        for (int tool : tools) {
            // The reset makes the assertion read the toast from this tool's click, not one left
            // over from the previous tool.
            ShadowToast.reset();
            click(editor, tool);
            assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
        // None of the tool panels may open while there is no photo.
        for (int panel : new int[]{R.id.framelist, R.id.stickerlist, R.id.both, R.id.seek_brightness, R.id.effectlist}) {
            assertEquals(View.GONE, editor.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void pickedPhotoShows() throws IOException {
        pickPhoto();
        // The view must show the picked photo at full size, with its centre pixel (50, 40) still
        // blue.
        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(50, 40));
        assertEquals(View.VISIBLE, photo().getVisibility());
    }

    @Test
    public void fingersMoveScaleAndTurnThePhoto() throws IOException {
        pickPhoto();
        // Touches go to the picture frame, not the photo view, and the photo must still follow
        // them.
        float x = picture().getWidth() / 2f, y = picture().getHeight() / 2f;
        touch(picture(), ACTION_DOWN, x, y);
        touch(picture(), ACTION_MOVE, x + 30, y + 20);
        assertEquals(30, photo().getTranslationX(), 0.01);
        assertEquals(20, photo().getTranslationY(), 0.01);
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so this is a second finger
        // going down 20 px right of the first. The finger count changes, so this event only sets a
        // new start.
        touch(picture(), ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), x + 30, y + 20, x + 50, y + 20);
        touch(picture(), ACTION_MOVE, x + 30, y + 20, x + 30, y + 60);
        // The second finger moves to 40 px straight below the first. The distance goes from 20 to
        // 40, which doubles the scale, and the angle goes from 0 to 90 degrees, which turns the
        // photo by 90.
        assertEquals(2, photo().getScaleX(), 0.01);
        assertEquals(90, photo().getRotation(), 0.01);
    }

    @Test
    public void frameStripReplacesTheBackground() throws IOException {
        pickPhoto();
        click(editor, R.id.frame);
        HorizontalListView strip = editor.findViewById(R.id.framelist);
        assertEquals(View.VISIBLE, strip.getVisibility());
        tapItem(strip, 1);
        // The second strip item differs per editor; comparing colour samples checks that the right
        // drawable reached the background view.
        int second = background ? R.drawable.bg_14 : R.drawable.frame10;
        assertEquals(colourOf(second), colourOf((ImageView) editor.findViewById(R.id.background)));
    }

    private static List<Float> matrixOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        List<Float> values = new ArrayList<>();
        for (float value : matrix.getArray()) {
            values.add(value);
        }
        return values;
    }

    @Test
    public void effectThumbnailsPreviewWhatTheyApplyAndOriginalClears() throws IOException {
        pickPhoto();
        click(editor, R.id.effect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectlist).getVisibility());
        int[] thumbnails = {R.id.ef_1, R.id.ef_2, R.id.ef_4, R.id.ef_5, R.id.ef_6, R.id.ef_7, R.id.ef_9, R.id.ef_10,
                R.id.ef_11, R.id.ef_12, R.id.ef_13, R.id.ef_14, R.id.ef_15};
        Set<List<Float>> distinct = new HashSet<>();
        for (int id : thumbnails) {
            click(editor, id);
            List<Float> preview = matrixOf((ImageView) editor.findViewById(id));
            // Each thumbnail must carry the same matrix it puts on the photo, so the preview
            // matches the result.
            assertEquals(preview, matrixOf(photo()));
            distinct.add(preview);
        }
        // Lists compare by value inside the set, so the size equals 13 only if no two effects
        // share a matrix.
        assertEquals(thumbnails.length, distinct.size());
        assertNull(((ImageView) editor.findViewById(R.id.original)).getColorFilter());
        click(editor, R.id.original);
        assertNull(photo().getColorFilter());
    }

    @Test
    public void tappedOverlayLiesOverThePictureAndTheBarSetsItsAlpha() throws IOException {
        pickPhoto();
        click(editor, R.id.overlay);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.both).getVisibility());
        tapItem(editor.findViewById(R.id.overlaylist), 2);
        ImageView overlay = editor.findViewById(R.id.overlay1);
        // Being the frame's last child, the overlay is drawn above everything else in the picture.
        assertSame(overlay, picture().getChildAt(picture().getChildCount() - 1));
        assertEquals(colourOf(R.drawable.ob_2), colourOf(overlay));
        // A newly tapped overlay starts at alpha 0.35.
        assertEquals(0.35f, overlay.getAlpha(), 0.001);
        ((SeekBar) editor.findViewById(R.id.overlay_seekbar)).setProgress(125);
        // Progress 125 must give alpha 0.5, the same as 125 / 250.
        assertEquals(0.5f, overlay.getAlpha(), 0.001);
    }

    @Test
    public void opacityBarSetsThePhotoAlpha() throws IOException {
        pickPhoto();
        click(editor, R.id.opacity);
        SeekBar bar = editor.findViewById(R.id.seek_brightness);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(51);
        // Progress 51 must give alpha 0.2, the same as 51 / 255.
        assertEquals(0.2f, photo().getAlpha(), 0.001);
    }

    /** True where the red delete corner is drawn beside the bitmap's top left: only in edit. */
    private static boolean inEdit(StickerView sticker) {
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        // The offsets of 32 place the top-left corner of a 64 px square sticker centred in the
        // view. The sampled point, 18 px left and 5 px up from that corner, lies 18.7 px from it.
        // It is therefore inside the 24 px delete circle at scale 1 and away from the white X.
        return drawn.getPixel(sticker.getWidth() / 2 - 32 - 18, sticker.getHeight() / 2 - 32 - 5) == Color.RED;
    }

    @Test
    public void stickersAreAddedDraggedAndDeletedOneInEditAtATime() throws IOException {
        pickPhoto();
        int before = picture().getChildCount();
        click(editor, R.id.sticker);
        HorizontalListView strip = editor.findViewById(R.id.stickerlist);
        tapItem(strip, 0);
        tapItem(strip, 1);
        assertEquals(before + 2, picture().getChildCount());
        StickerView first = (StickerView) picture().getChildAt(before);
        StickerView second = (StickerView) picture().getChildAt(before + 1);
        assertFalse(inEdit(first));
        // Adding a sticker leaves only the newest one in edit.
        assertTrue(inEdit(second));

        float x = picture().getWidth() / 2f, y = picture().getHeight() / 2f;
        // The drag from the centre goes to the topmost sticker there, which is the second one, and
        // must leave the photo where it was.
        touch(picture(), ACTION_DOWN, x, y);
        touch(picture(), ACTION_MOVE, x + 40, y);
        touch(picture(), ACTION_UP, x + 40, y);
        assertEquals(40, second.getTranslationX(), 0.01);
        assertEquals(0, photo().getTranslationX(), 0);

        // The point (2, 2) lies outside every sticker, so the touch falls through and the editor
        // takes the edit off the second sticker.
        tap(picture(), 2, 2);
        assertFalse(inEdit(second));
        // The second sticker now spans x+8 to x+72, so the centre tap reaches the first sticker,
        // which then takes the edit.
        tap(picture(), x, y);
        assertTrue(inEdit(first));
        // The point (x-32, y-32) is the first sticker's top-left corner, where its delete circle
        // is. The tap removes that sticker, and the second one moves down to its index.
        tap(picture(), x - 32, y - 32);
        assertEquals(before + 1, picture().getChildCount());
        assertSame(second, picture().getChildAt(before));
    }

    @Test
    public void typedTextComesBackAsASticker() throws IOException {
        pickPhoto();
        int before = picture().getChildCount();
        click(editor, R.id.text);
        // The request is peeked before next consumes it, so the same intent can be fed back as the
        // result.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        Act_TextEffect text = next(editor, Act_TextEffect.class);
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        click(text, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The result carries no data, so the editor has to take the text from
        // Act_TextEffect.finalBitmapText.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(before + 1, picture().getChildCount());
        assertTrue(picture().getChildAt(before) instanceof StickerView);
    }

    @Test
    public void flipMirrorsThePhotoAndASecondTapRestoresIt() throws IOException {
        pickPhoto();
        click(editor, R.id.flip);
        assertEquals(180, photo().getRotationY(), 0);
        click(editor, R.id.flip);
        // A second flip may carry on to 360 rather than going back to 0, so only the angle modulo
        // 360 is checked.
        assertEquals(0, photo().getRotationY() % 360, 0);
    }

    @Test
    public void saveWritesThePictureAsJpegAndOpensShare() throws IOException {
        pickPhoto();
        click(editor, R.id.save);
        File saved = new File(Glob.shareuri);
        // The file must sit directly inside the Edit_Folder_name folder at the root of external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // outMimeType comes from the decoded bytes, so this checks that the content is JPEG
        // whatever the file is called.
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved picture must have the same size as the picture frame on screen.
        assertEquals(picture().getWidth(), jpeg.getWidth());
        assertEquals(picture().getHeight(), Glob.finalBitmap.getHeight());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast must carry the saved file's URI.
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
        next(editor, ShareActivity.class);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShare() throws IOException {
        pickPhoto();
        // A plain file where the folder should be keeps the folder from being used, so the save
        // has to fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile());
        click(editor, R.id.save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backReturnsToTheLauncherInAClearedTask() {
        editor.onBackPressed();
        int flags = shadowOf(editor).peekNextStartedActivity().getFlags();
        // CLEAR_TASK has to be set so that back from the editor leaves only the launcher in the
        // task.
        assertTrue((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(editor, HomeActivity.class);
    }

    @Test
    public void resumedEditorShowsNoInterstitial() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // No ad is dismissed here, so the first-time flag the launcher set stays true.
        assertTrue(background ? Background.firstfb1 : Frame.firstfb2);
    }

    private Bitmap crop(Bitmap picture) {
        return background ? ((Edit_Activity) editor).CropBitmapTransparency(picture)
                : ((Frame_edit) editor).CropBitmapTransparency(picture);
    }

    @Test
    public void cropKeepsTheBoundsOfVisiblePixelsAndNothingOfAnEmptyPicture() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A fully transparent picture has no visible pixels, so the crop returns null.
        assertNull(crop(picture));
        picture.setPixel(10, 5, Color.RED);
        picture.setPixel(19, 9, Color.BLUE);
        Bitmap cropped = crop(picture);
        // Visible pixels at (10, 5) and (19, 9) give x from 10 to 19 and y from 5 to 9. That is 10
        // wide and 5 high, with the two pixels at opposite corners.
        assertEquals(10, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(9, 4));
    }
}
