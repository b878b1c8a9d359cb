/*
 * A centred button with white text whose size and text size come from design units scaled by the
 * root LaureneLayout. The constructor reads the text, weight, size and font from styled attributes
 * and keeps the attribute array. On each measure pass, onMeasure reads the text size from that
 * array, converts it to dp with the height scale, and sets the measured size directly without
 * measuring the text.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.R;
import com.milelio.laurene.Styleables;
import com.milelio.laurene.util.AssetReader;

public class UIButton extends TextView {
    /**
     * Recomputed in onMeasure. 12 is the design size used when no attributes were given.
     */
    private float textSize = 12;
    private String text = "";
    // kept for reading the text size when measuring
    private TypedArray attrs;
    /**
     * weight is only stored here and exposed through getWeight and setWeight.
     */
    private int weight, margin;
    private int widthPercent, heightPercent;

    public UIButton(Context context) {
        this(context, null);
    }

    public UIButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String fontOverride = null;

        // Only this path fills the attribute array; without it onMeasure uses the default text size.
        if (attrs != null) {
            this.attrs = this.getContext().obtainStyledAttributes(attrs, Styleables.attrs);
            text = this.attrs.getString(R.styleable.Laurene_design_text);
            weight = this.attrs.getInt(R.styleable.Laurene_design_weight, -1);
            margin = this.attrs.getInt(8, -1);
            this.widthPercent = this.attrs.getInt(R.styleable.Laurene_design_width, -1);
            this.heightPercent = this.attrs.getInt(R.styleable.Laurene_design_height, -1);
            fontOverride = this.attrs.getString(R.styleable.Laurene_design_font);
            // getString returns null for an absent attribute, so this keeps a string for setText
            // and for the space check in onMeasure.
            if (text == null)
                text = "";
        }

        setWillNotDraw(false);

        setText(text);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setFocusable(true);

        // Only the exact value "bold" selects the bold typeface. Any other value, or no value,
        // gives the regular button typeface.
        if (fontOverride != null && fontOverride.equals("bold"))
            setTypeface(((LaureneApplication)context.getApplicationContext()).getBoldButtonTypeface());
        else
            setTypeface(((LaureneApplication)context.getApplicationContext()).getButtonTypeface());
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);

        float density = getResources().getDisplayMetrics().density;

        LaureneLayout layout = (LaureneLayout)AssetReader.findRootLayout(this);

        // Read again on every measure from the kept attribute array, with 12 as the default.
        this.textSize = attrs != null ? attrs.getInt(R.styleable.Laurene_design_textSize, 12) : 12;
        // Design size times height scale gives pixels, and dividing by density gives dp. 12 at
        // heightScale 2 and density 2 is 12 dp, drawn as 24 px.
        this.textSize = this.textSize * layout.heightScale / density;

        // A value of -1 or 0 keeps the parent's offered size on that axis.
        if (this.widthPercent > 0)
            w = (int)(this.widthPercent * layout.widthScale);
        if (this.heightPercent > 0)
            h = (int)(this.heightPercent * layout.heightScale);


        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Text that contains a space gets line spacing of 0.9 times normal minus 1 px, so wrapped
        // lines sit closer together.
        if (text.contains(" "))
            setLineSpacing(-1.0f, 0.9f);

        // No text is measured. The size is exactly the scaled size, or the offered size where
        // there is no design value.
        setMeasuredDimension(w, h);

    }
}
