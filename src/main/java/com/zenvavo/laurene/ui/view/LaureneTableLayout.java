/*
 * A table layout that takes its width, height and horizontal padding in design units. It converts
 * them with the root LaureneLayout's scales and then lets the table measure its rows. Padding is
 * scaled by width only.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.zenvavo.laurene.R;
import com.milelio.laurene.Styleables;
import com.milelio.laurene.util.AssetReader;

public class LaureneTableLayout extends TableLayout {
    private int widthPercent, heightPercent;
    private int paddingLeftPercent, paddingRightPercent;
    /**
     * Looked up again on every measure pass.
     */
    LaureneLayout layout = null;

    public LaureneTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.attrs);
        this.widthPercent = a.getInt(R.styleable.Laurene_design_width, -1);
        this.heightPercent = a.getInt(R.styleable.Laurene_design_height, -1);
        // Padding defaults to 0 rather than -1, so an absent attribute gives 0 and replaces any
        // left or right padding that was set some other way.
        this.paddingLeftPercent = a.getInt(R.styleable.Laurene_design_paddingLeft, 0);
        this.paddingRightPercent = a.getInt(R.styleable.Laurene_design_paddingRight, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);

        layout = (LaureneLayout)AssetReader.findRootLayout(this);

        if (widthPercent > 0)
            w = (int) (widthPercent * layout.widthScale);
        if (heightPercent > 0)
            h = (int) (heightPercent * layout.heightScale);

        int paddingLeft = (int)(paddingLeftPercent * layout.widthScale);
        int paddingRight = (int)(paddingRightPercent * layout.widthScale);

        // Top and bottom padding are kept unchanged.
        setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
        // Passes the scaled size on with the parent's original modes, so an EXACTLY spec stays
        // exact at the new size and an AT_MOST spec is capped by it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
