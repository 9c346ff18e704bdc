/*
 * Renders the trimmed input as white 64 px text with a black shadow. The bitmap is sized to the
 * text's ink bounds plus padding on every side, is kept in a static field and the screen then
 * closes with RESULT_OK.
 */
package zalledex.diwali.photoframe.photoeditor.TextDemo_New;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalledex.diwali.photoframe.photoeditor.R;

/**
 * Turns the typed text into a bitmap, left in finalBitmapText, which the editors add as a sticker.
 * Empty text is refused and the screen stays.
 */
public class Act_TextEffect extends AppCompatActivity {

    /** Room round the text for its shadow. */
    private static final int PAD = 8;

    /**
     * This is static so the calling editor can read it after this activity has finished; it keeps
     * the last rendered text until the next one replaces it.
     */
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_effect);
        final EditText input = findViewById(R.id.text_input);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the trim, input made only of spaces counts as empty.
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(Act_TextEffect.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(64);
                paint.setColor(Color.WHITE);
                paint.setShadowLayer(4, 2, 2, Color.BLACK);
                Rect bounds = new Rect();
                // getTextBounds measures the ink box from the baseline origin, so bounds.top is
                // negative for glyphs above the baseline. A PAD of 8 covers the shadow's radius of
                // 4 plus its offset of 2.
                paint.getTextBounds(text, 0, text.length(), bounds);
                finalBitmapText = Bitmap.createBitmap(bounds.width() + 2 * PAD, bounds.height() + 2 * PAD, Bitmap.Config.ARGB_8888);
                // Drawing at (PAD - left, PAD - top) puts the ink box's corner at (PAD, PAD). For
                // example, a bounds.top of -46 puts the baseline at y 54.
                new Canvas(finalBitmapText).drawText(text, PAD - bounds.left, PAD - bounds.top, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
