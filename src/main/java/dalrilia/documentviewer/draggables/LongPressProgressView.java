/*
 * Draws a circular countdown ring: a faint full circle with a green arc over it. The arc grows
 * clockwise from the top in proportion to a 0–100 progress value set from outside.
 */
package dalrilia.documentviewer.draggables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class LongPressProgressView extends View {
    private Paint progressPaint;
    private Paint bgPaint;
    private float progress = 0f; // 0-100
    private RectF rectF;

    public LongPressProgressView(Context context) {
        super(context);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(8);
        bgPaint.setColor(Color.parseColor("#33000000"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#4CAF50"));

        rectF = new RectF();
    }

    public void setProgress(float progress) {
        // Values outside 0–100 are clamped, so a slightly late timer tick that computes 103 still
        // draws a full circle.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The 10 px inset keeps the 8 px stroke, which is centred on the oval, inside the view.
        rectF.set(10f, 10f, getWidth() - 10f, getHeight() - 10f);

        // Background circle
        canvas.drawArc(rectF, -90f, 360f, false, bgPaint);

        // Progress arc
        float sweep = (progress / 100f) * 360f;
        // The arc starts at -90°, the top of the circle; progress 50 sweeps 180°.
        canvas.drawArc(rectF, -90f, sweep, false, progressPaint);
    }
}
