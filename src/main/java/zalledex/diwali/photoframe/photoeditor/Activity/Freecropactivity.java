package zalledex.diwali.photoframe.photoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;

/**
 * Free crop: the user draws a loop round the part of the photo to keep. Done cuts the photo to the
 * loop (outside it transparent; with no loop the photo stays whole) and opens the background
 * editor on it, in place of the one that asked for the photo.
 */
public class Freecropactivity extends PhotoPathActivity {

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Freecropactivity() {
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(4);
        line.setColor(Color.RED);
    }

    @Override
    protected Paint strokePaint() {
        return line;
    }

    /** A new loop replaces the one drawn before. */
    @Override
    protected void onStrokeStart() {
        showPhoto();
    }

    @Override
    protected void onDone() {
        if (!path.isEmpty()) {
            Bitmap cut = Bitmap.createBitmap(Glob.bitmap.getWidth(), Glob.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(Glob.bitmap, 0, 0, paint);
            Glob.bitmap = cut;
        }
        startActivity(new Intent(this, Edit_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
