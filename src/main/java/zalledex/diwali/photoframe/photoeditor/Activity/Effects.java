package zalledex.diwali.photoframe.photoeditor.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo effects: each lays its own colour matrix over an image view; None takes it off.
 */
public class Effects {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Scales red, green and blue by r, g and b. */
    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(r, g, b, 1);
        return matrix;
    }

    /** Each channel becomes the given row of weights over red, green and blue, plus an offset. */
    private static ColorMatrix mix(float[] red, float[] green, float[] blue, float offset) {
        return new ColorMatrix(new float[]{
                red[0], red[1], red[2], 0, offset,
                green[0], green[1], green[2], 0, offset,
                blue[0], blue[1], blue[2], 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, mix(new float[]{0.393f, 0.769f, 0.189f}, new float[]{0.349f, 0.686f, 0.168f},
                new float[]{0.272f, 0.534f, 0.131f}, 0));
    }

    /** Negative. */
    public static void applyEffect4(ImageView view) {
        apply(view, mix(new float[]{-1, 0, 0}, new float[]{0, -1, 0}, new float[]{0, 0, -1}, 255));
    }

    /** Warm. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(1.2f, 1.05f, 0.8f));
    }

    /** Cool. */
    public static void applyEffect6(ImageView view) {
        apply(view, scale(0.8f, 1.0f, 1.25f));
    }

    /** Vivid. */
    public static void applyEffect7(ImageView view) {
        apply(view, saturation(2));
    }

    /** Bright. */
    public static void applyEffect14(ImageView view) {
        apply(view, mix(new float[]{1, 0, 0}, new float[]{0, 1, 0}, new float[]{0, 0, 1}, 50));
    }

    /** Dark. */
    public static void applyEffect15(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    /** Faded. */
    public static void applyEffect17(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Red and blue swapped. */
    public static void applyEffect18(ImageView view) {
        apply(view, mix(new float[]{0, 0, 1}, new float[]{0, 1, 0}, new float[]{1, 0, 0}, 0));
    }

    /** Green tint. */
    public static void applyEffect20(ImageView view) {
        apply(view, scale(0.8f, 1.3f, 0.8f));
    }

    /** High contrast. */
    public static void applyEffect21(ImageView view) {
        apply(view, mix(new float[]{1.6f, 0, 0}, new float[]{0, 1.6f, 0}, new float[]{0, 0, 1.6f}, -77));
    }

    /** Purple tint. */
    public static void applyEffect22(ImageView view) {
        apply(view, scale(1.15f, 0.8f, 1.2f));
    }
}
