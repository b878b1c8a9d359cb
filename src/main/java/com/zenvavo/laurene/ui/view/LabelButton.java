/*
 * A small text label that is tied to a target view and sized from the root LaureneLayout's width
 * scale. It uses the application's label typeface and colour, and it measures itself from the
 * width of its own text rather than from the parent's offer. LaureneLayout reads the target during
 * its layout pass and places the label centred just above that view.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.laurene.LaureneApplication;
import com.milelio.laurene.util.AssetReader;

public class LabelButton extends TextView {
    /**
     * Looked up on the first measure and reused after that.
     */
    LaureneLayout layout = null;
    View target = null;

    public LabelButton(Context context) {
        this(context, null);
    }

    public LabelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = ((LaureneApplication)context.getApplicationContext()).getLabelTypeface();
        this.setTypeface(typeface);
        this.setTextColor(LaureneApplication.labelTextColor);
    }

    public final View getTarget() {
        return target;
    }

    public final void setTarget(View target) {
        this.target = target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layout == null)
            layout = (LaureneLayout)AssetReader.findRootLayout(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Design size 8, scaled by width and converted from pixels to dp. With widthScale 2 and
        // density 2 this gives 8 dp, which is 16 px.
        float textSize = 8 * layout.widthScale / dm.density;

        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        // A separate paint with the same typeface and the same pixel size measures the text, so
        // the measured width matches what is drawn.
        TextPaint tp  = new TextPaint();
        Typeface typeface = getTypeface();
        tp.setTypeface(typeface);
        tp.setAntiAlias(true);
        tp.setTextSize(textSize * dm.density);

        String text = getText().toString();
        int textWidth = (int)tp.measureText(text, 0, text.length());

        // Adds roughly 2 dp of slack, for example 4 px at density 2.
        textWidth += (int)Math.floor(2 * dm.density);

        // The height also follows the width scale, at 12 design units, so the label keeps its
        // proportions whatever the aspect ratio.
        int textHeight = (int)Math.floor(12 * layout.widthScale);

        setMeasuredDimension(textWidth, textHeight);
    }
}
