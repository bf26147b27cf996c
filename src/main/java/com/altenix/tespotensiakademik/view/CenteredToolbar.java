/*
 * Shows the toolbar title in a TextView of its own, centred horizontally across the whole toolbar
 * width. The one- and two-argument constructors both lead to the three-argument one, which styles
 * that view with the theme's titleTextAppearance and a bundled font. setTitle writes only to this
 * view, so Toolbar's built-in title stays empty.
 */
package com.altenix.tespotensiakademik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import id.altenix.tespotensiakademik.R;

public class CenteredToolbar extends Toolbar {

    public CenteredToolbar(Context context) {
        this(context, null);
    }

    public CenteredToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public CenteredToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass constructor may already have called setTitle, which creates the view.
        // Making it here only when null keeps that title text.
        if (titleView == null)
            titleView = new TextView(getContext());
        // Only titleTextAppearance is requested, so it sits at index 0. The TypedArray must be
        // recycled even if reading fails, hence the finally.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, new int[]{R.attr.titleTextAppearance}, defStyleAttr, 0);
        int titleTextAppearance;
        try {
            titleTextAppearance = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        // A resource id of 0 means the attribute is unset, so the default text appearance is kept.
        if (titleTextAppearance > 0)
            titleView.setTextAppearance(context, titleTextAppearance);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.myriadpro_semibold);
        titleView.setTypeface(typeface);
        addView(titleView, new Toolbar.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Toolbar's constructor calls setTitle for a title attribute before this class's field
     * initializers run, so the view is made by whichever of setTitle and the constructor comes
     * first, and has no initializer that would drop it.
     */
    private TextView titleView;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The title is placed so that equal space remains on either side of it. For example, a
        // toolbar 1080 wide with a 300-wide title puts x at 390, so the title spans 390 to 690.
        float toolbarWidthWithoutTitle = getWidth() - titleView.getWidth();
        float titleX = (toolbarWidthWithoutTitle / 2);

        titleView.setX(titleX);
    }

    @Override
    public void setTitle(CharSequence text) {
        if (titleView == null)
            titleView = new TextView(getContext());
        // super.setTitle isn't called, which keeps Toolbar from showing a second title beside the
        // centred one.
        titleView.setText(text);
    }
}
