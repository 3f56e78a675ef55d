package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * Stand-in for SwipeBackLayout's SwipeBackActivity (not served): a swipe to the right that
 * starts at the left edge and crosses a third of the screen closes the screen.
 */
public class SwipeBackActivity extends FragmentActivity {
    private float startX = -1;
    private float startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float edge = 20 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX() <= edge ? ev.getX() : -1;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (startX >= 0) {
                    float dx = ev.getX() - startX;
                    if (dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - startY)) {
                        startX = -1;
                        // The screen closes only on release and never follows the finger, as the
                        // real layout's drag does.
                        finish();
                        return true;
                    }
                }
                startX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
