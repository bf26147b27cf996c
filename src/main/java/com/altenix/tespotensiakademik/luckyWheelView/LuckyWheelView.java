package com.altenix.tespotensiakademik.luckyWheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altenix.tespotensiakademik.luckyWheelView.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of one slice per item, the first starting at the pointer on top and going clockwise.
 * A spin turns the given number of rounds and stops with the target slice under the pointer.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private List<LuckyItem> data = new ArrayList<>();
    private int round = 5;
    private LuckyRoundItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final RectF textRect = new RectF();
    private final Path textPath = new Path();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Slice i's middle lies (i + 0.5) slices clockwise from the pointer, so turning the wheel back
     * by that much after whole rounds brings it under the pointer.
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        float sweep = 360f / data.size();
        setRotation(0);
        animate().rotation(360f * round - (index + 0.5f) * sweep)
                .setDuration(round * 400L)
                .withEndAction(() -> {
                    if (listener != null) {
                        listener.LuckyRoundItemSelected(index);
                    }
                })
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - 8;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textRect.set(rect.left + size / 10, rect.top + size / 10, rect.right - size / 10, rect.bottom - size / 10);
        float sweep = 360f / data.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 14);
        for (int i = 0; i < data.size(); i++) {
            LuckyItem item = data.get(i);
            float start = -90 + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.color);
            canvas.drawArc(rect, start, sweep, true, paint);
            if (item.topText != null) {
                textPath.reset();
                textPath.addArc(textRect, start, sweep);
                paint.setColor(Color.BLACK);
                canvas.drawTextOnPath(item.topText, textPath, 0, 0, paint);
            }
        }
    }
}
