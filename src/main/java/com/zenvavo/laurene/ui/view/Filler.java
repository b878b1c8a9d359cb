/*
 * A blank view whose size comes from design units multiplied by the root LaureneLayout's scale
 * factors. On any axis without a design size, it takes whatever size the parent offers.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zenvavo.laurene.R;
import com.milelio.laurene.Styleables;
import com.milelio.laurene.util.AssetReader;

public class Filler extends View {
    private int widthPercent;
    private int heightPercent;

    public Filler(Context context) {
        this(context, null);
    }

    public Filler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Filler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.attrs);
        // A value of -1 marks an axis with no design size, and onMeasure then keeps the parent's
        // offered size for that axis.
        this.widthPercent = a.getInt(R.styleable.Laurene_design_width, -1);
        this.heightPercent = a.getInt(R.styleable.Laurene_design_height, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);

        // The scale factors are read during measuring. LaureneLayout sets them before it measures
        // its children, so they are current here. For example, a width of 50 with widthScale 1.5
        // gives 75 px.
        LaureneLayout layout = (LaureneLayout)AssetReader.findRootLayout(this);

        if (widthPercent > 0)
            w = (int) (widthPercent * layout.widthScale);
        if (heightPercent > 0)
            h = (int) (heightPercent * layout.heightScale);

        setMeasuredDimension(w, h);
    }
}
