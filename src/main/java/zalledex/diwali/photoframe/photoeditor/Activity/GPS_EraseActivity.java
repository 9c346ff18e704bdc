package zalledex.diwali.photoframe.photoeditor.Activity;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;

/**
 * The eraser: a finger drawn over the photo makes the pixels under it transparent. Done hands the
 * erased photo back in Glob.bitmap with RESULT_OK; back leaves the photo as it was.
 */
public class GPS_EraseActivity extends PhotoPathActivity {

    private final Paint rubber = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GPS_EraseActivity() {
        rubber.setStyle(Paint.Style.STROKE);
        rubber.setStrokeWidth(40);
        rubber.setStrokeCap(Paint.Cap.ROUND);
        rubber.setStrokeJoin(Paint.Join.ROUND);
        rubber.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected Paint strokePaint() {
        return rubber;
    }

    @Override
    protected void onStrokeStart() {
    }

    @Override
    protected void onDone() {
        Glob.bitmap = shown;
        setResult(RESULT_OK);
        finish();
    }
}
