package zalledex.diwali.photoframe.photoeditor.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import zalledex.diwali.photoframe.photoeditor.MyTouch.MultiTouchListener;

/**
 * One sticker bitmap, centred in this view and placed by the view's own matrix (translation, scale
 * and rotation), which the fingers change as they do the photo's. In edit it shows a border and a
 * delete corner at the bitmap's top left. A touch outside the bitmap is not consumed, so the views
 * below get it.
 */
public class StickerView extends View {

    private static final float DELETE_RADIUS = 24;

    private final MultiTouchListener fingers = new MultiTouchListener();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint delete = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deleteWord = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        border.setColor(Color.WHITE);
        delete.setColor(Color.RED);
        deleteWord.setColor(Color.WHITE);
        deleteWord.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private float left() {
        return (getWidth() - bitmap.getWidth()) / 2f;
    }

    private float top() {
        return (getHeight() - bitmap.getHeight()) / 2f;
    }

    /** The corner keeps its size on screen however the sticker is scaled. */
    private float deleteRadius() {
        return DELETE_RADIUS / getScaleX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left(), top(), null);
        if (inEdit) {
            canvas.drawRect(left(), top(), left() + bitmap.getWidth(), top() + bitmap.getHeight(), border);
            canvas.drawCircle(left(), top(), deleteRadius(), delete);
            deleteWord.setTextSize(deleteRadius());
            canvas.drawText("X", left(), top() + deleteRadius() / 3, deleteWord);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX() - left(), y = event.getY() - top();
            if (inEdit && Math.hypot(x, y) <= deleteRadius()) {
                operationListener.onDeleteClick();
                return true;
            }
            if (x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight()) {
                return false;
            }
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
        return fingers.onTouch(this, event);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
