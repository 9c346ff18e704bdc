package zalledex.diwali.photoframe.photoeditor.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers also scale it by the change of their distance and turn it
 * by the change of their angle. Finger positions are taken in the parent's frame, so they do not
 * shift as the view moves under them.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastDistance, lastAngle;
    private int lastPointers;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int pointers = Math.min(event.getPointerCount(), 2);
        float[] points = new float[pointers * 2];
        for (int i = 0; i < pointers; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);

        float x = points[0], y = points[1], distance = 0, angle = 0;
        if (pointers == 2) {
            float dx = points[2] - x, dy = points[3] - y;
            distance = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            x += dx / 2;
            y += dy / 2;
        }
        // A finger that comes or goes changes the count; that event only sets the new start.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointers == lastPointers) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (pointers == 2 && lastDistance > 0) {
                view.setScaleX(view.getScaleX() * distance / lastDistance);
                view.setScaleY(view.getScaleY() * distance / lastDistance);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        lastPointers = pointers;
        return true;
    }
}
