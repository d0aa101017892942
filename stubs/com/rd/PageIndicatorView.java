// Replaces PageIndicatorView (com.romandanylyk:pageindicatorview is not served): a row of dots, the selected
// one highlighted.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 3;
    private int selection = 0;

    public PageIndicatorView(Context context) {
        super(context);
    }

    /** The layout may give the number of dots as app:piv_count, as with the library. */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        count = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "piv_count", count);
    }

    /**
     * This constructor never reads app:piv_count, so a layout that reaches it keeps the default of
     * three dots, while the library reads its attributes in each constructor.
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = Math.max(0, this.count - 1);
        }
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** Out-of-range positions are clamped to the first or last dot. */
    public void setSelection(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // The colours are fixed here, so the library's selected and unselected colour
            // attributes have no effect in this stub.
            paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
