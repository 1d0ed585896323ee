// Replacement for PlainPie's az.plainpie.PieView (PlainPie is served by no reachable registry).
// A view that draws a percentage as a pie: the full circle in the main colour, the share
// percentage / maxPercentage (100 unless set) as a wedge in the percentage colour from 12 o'clock,
// an inner disc in the main colour inset by the inner padding, and the inner text (the percentage
// unless set) in its middle when visible. az.plainpie.animation.PieAngleAnimation animates the
// pie angle.
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class PieView extends View {

    private final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private float percentage;
    private float maxPercentage = 100f;
    private float pieAngle;
    private String innerText;
    private int innerTextVisibility = View.VISIBLE;
    private float innerPadding;

    public PieView(Context context) {
        this(context, null);
    }

    /**
     * In this stub, attrs is only passed on to View, so XML settings such as the percentage or
     * inner padding are ignored, unlike PlainPie's PieView, which reads them from its layout
     * attributes.
     */
    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainPaint.setColor(Color.LTGRAY);
        percentagePaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        innerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setMainBackgroundColor(int color) {
        mainPaint.setColor(color);
        invalidate();
    }

    public void setPercentageBackgroundColor(int color) {
        percentagePaint.setColor(color);
        invalidate();
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        updateAngle();
    }

    public void setMaxPercentage(float maxPercentage) {
        this.maxPercentage = maxPercentage;
        updateAngle();
    }

    public float getPieAngle() {
        return pieAngle;
    }

    public void setPieAngle(float pieAngle) {
        this.pieAngle = pieAngle;
        invalidate();
    }

    public void setInnerText(String innerText) {
        this.innerText = innerText;
        invalidate();
    }

    public void setInnerTextVisibility(int visibility) {
        this.innerTextVisibility = visibility;
        invalidate();
    }

    /** Text size in sp. */
    public void setPercentageTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Width in dp of the pie ring around the inner disc. */
    public void setPieInnerPadding(int padding) {
        innerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics());
        invalidate();
    }

    private void updateAngle() {
        float share = maxPercentage > 0 ? percentage / maxPercentage : 0f;
        pieAngle = 360f * Math.max(0f, Math.min(1f, share));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, mainPaint);
        canvas.drawArc(bounds, -90f, pieAngle, true, percentagePaint);
        float inset = Math.min(innerPadding, size / 2f);
        if (inset > 0 && inset < size / 2f) {
            canvas.drawOval(new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset), mainPaint);
        }
        if (innerTextVisibility == View.VISIBLE) {
            String text = innerText != null ? innerText : Math.round(percentage) + "%";
            String[] lines = text.split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = bounds.centerY() - (lines.length - 1) * lineHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, bounds.centerX(), y, textPaint);
                y += lineHeight;
            }
        }
    }
}
