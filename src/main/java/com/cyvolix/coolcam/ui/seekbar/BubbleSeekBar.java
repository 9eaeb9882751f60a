/*
 * A SeekBar whose integer progress counts sections: setRange stores the float range and sets max
 * to the section count, and getProgressFloat maps the current step back to a value. The
 * constructor adds room above and below the track for text, then installs its own change listener,
 * which forwards float values and toggles tracking so onDraw paints the bubble only while the
 * finger is down. Section labels are fetched from the provider on every draw.
 */
package com.cyvolix.coolcam.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A slider over min..max in equal sections that stops only on section marks. The marks that the
 * label provider names get their label under the track, and while the finger is down a bubble
 * over the thumb shows the value.
 */
public class BubbleSeekBar extends SeekBar {
    /**
     * With SeekBar's default max of 100, these defaults give one unit per step until setRange is
     * called.
     */
    float min = 0f;
    float max = 100f;
    boolean tracking;
    OnProgressChangedListener progressListener;
    SectionLabelProvider labelProvider;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float textSize;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Two text sizes of padding on each side: the bubble is drawn in the top band and the
        // section labels in the bottom one.
        int room = Math.round(textSize * 2);
        setPadding(getPaddingLeft(), getPaddingTop() + room, getPaddingRight(), getPaddingBottom() + room);
        // A caller using setOnSeekBarChangeListener replaces this listener, which stops both the
        // float forwarding and the bubble.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(getProgressFloat());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                invalidate();
            }
        });
    }

    /**
     * The values run from min to max in sectionCount equal steps; the marks are numbered
     * 0..sectionCount, as the label provider's keys are.
     */
    public void setRange(float min, float max, int sectionCount) {
        this.min = min;
        this.max = max;
        // A sectionCount of 0 leaves a single position, and getProgressFloat then returns min.
        setMax(sectionCount);
    }

    public float getProgressFloat() {
        // min 0, max 2 and four sections at progress 3 give 0 + 2 * 3 / 4 = 1.5; the math runs in
        // float, so the division does not truncate.
        return getMax() == 0 ? min : min + (max - min) * getProgress() / getMax();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setSectionLabelProvider(SectionLabelProvider provider) {
        this.labelProvider = provider;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int span = getWidth() - left - getPaddingRight();
        // Nothing is drawn when there are no sections, which would divide by zero, or before the
        // view has a usable width.
        if (getMax() == 0 || span <= 0) {
            return;
        }
        paint.setColor(Color.WHITE);
        if (labelProvider != null) {
            SparseArray<String> labels = labelProvider.getSectionLabels();
            // The label baseline sits half a text size above the bottom edge, inside the bottom
            // padding.
            float y = getHeight() - textSize * 0.5f;
            for (int i = 0; i < labels.size(); i++) {
                // Each label is centred at its mark: span 400, four sections and key 1 place it at
                // left + 100.
                canvas.drawText(labels.valueAt(i), left + (float) span * labels.keyAt(i) / getMax(), y, paint);
            }
        }
        if (tracking) {
            // The bubble is centred over the thumb, using the same mark formula as the labels.
            float x = left + (float) span * getProgress() / getMax();
            String value = String.valueOf(getProgressFloat());
            // Half the bubble width: half the text width plus 0.4 text sizes of margin on each
            // side.
            float half = paint.measureText(value) / 2 + textSize * 0.4f;
            paint.setColor(0xCC1E88E5);
            // The bubble runs from the top edge to 1.6 text sizes down, and its text baseline sits
            // at 1.2, both inside the top padding.
            canvas.drawRoundRect(x - half, 0, x + half, textSize * 1.6f, textSize * 0.4f, textSize * 0.4f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(value, x, textSize * 1.2f, paint);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }

    /**
     * The labels to show under the marks, keyed by mark number.
     */
    public interface SectionLabelProvider {
        SparseArray<String> getSectionLabels();
    }
}
