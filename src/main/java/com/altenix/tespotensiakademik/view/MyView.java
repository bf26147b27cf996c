/*
 * Draws a two-tone header: the whole canvas in the theme's colorPrimary, then a band of the
 * theme's background colour across the top whose lower edge bulges down in a half ellipse. The
 * Activity is kept only to resolve those theme colours.
 */
package com.altenix.tespotensiakademik.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.altenix.tespotensiakademik.util.Constant;

import id.altenix.tespotensiakademik.R;

public class MyView extends View {
    Paint paint;
    Activity activity;

    public MyView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        float r;
        // r is one eighth of the shorter side; for an 800x1200 view, r = 100.
        if (width > height)
            r = height / 8;
        else
            r = width / 8;

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);

        //fill with color
        paint.setStyle(Paint.Style.FILL);

        // define collision area
        RectF collisionRect = new RectF();

        //for stroke line with circle
        paint.setStyle(Paint.Style.STROKE);
        // cv is where the straight band ends. For height 1200, cv = 600 - 66.7 = 533.3.
        float cv = height / 2 - height / 18;
        // The oval reaches 50 past each side so its curve leaves the edges smoothly. Vertically it
        // spans cv - r to cv + r, which is 433.3 to 633.3 in the example.
        collisionRect.set(-50, cv - r, width + 50, cv + r);

        paint.setColor(Color.GRAY);

        canvas.drawColor(Constant.getPrimaryColor(activity, R.attr.colorPrimary));

        paint = new Paint();
        paint.setColor(Constant.getPrimaryColor(activity, R.attr.background));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height / 2 - height / 18, paint);
        // Starting at 360 (the right-hand point) and sweeping 180 clockwise covers the oval's
        // lower half. With the FILL style, this adds a bulge up to r below the band.
        canvas.drawArc(collisionRect, 360, 180, false, paint);
    }
}
