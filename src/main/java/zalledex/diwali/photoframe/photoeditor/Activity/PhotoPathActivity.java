package zalledex.diwali.photoframe.photoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalledex.diwali.photoframe.photoeditor.R;
import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;

/**
 * A screen that shows a copy of Glob.bitmap and follows one finger over it. Each stroke is kept in
 * the photo's own pixels and drawn onto the copy with the screen's paint; Done hands the work on.
 */
abstract class PhotoPathActivity extends AppCompatActivity {

    protected final Path path = new Path();
    protected Bitmap shown;
    private ImageView photo;

    protected abstract Paint strokePaint();

    protected abstract void onStrokeStart();

    protected abstract void onDone();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Glob.bitmap == null) {
            Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_touch);
        photo = findViewById(R.id.photo);
        showPhoto();
        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float[] point = {event.getX(), event.getY()};
                Matrix toPhoto = new Matrix();
                photo.getImageMatrix().invert(toPhoto);
                toPhoto.mapPoints(point);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onStrokeStart();
                    path.reset();
                    path.moveTo(point[0], point[1]);
                } else {
                    path.lineTo(point[0], point[1]);
                }
                new Canvas(shown).drawPath(path, strokePaint());
                photo.invalidate();
                return true;
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDone();
            }
        });
    }

    /** Shows a fresh copy of the photo, with no stroke on it. */
    protected void showPhoto() {
        shown = Glob.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        photo.setImageBitmap(shown);
    }
}
