/*
 * Draws a calculator display onto a relative layout. onMeasure turns fixed design coordinates into
 * pixels using the root LaureneLayout's scales. onDraw reads the current strings and annunciator
 * flags from CalcCore's static getters, translates them, and paints them at those coordinates.
 * Annunciators 0 to 2 are child views (a stored label, a warning icon and a mem label) whose
 * visibility onDraw toggles, and the rest are drawn as text. The info button stays hidden unless
 * setShowScreenIcons is called, and touches reach a TouchEvent callback only after setTouchEvent
 * installs one.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.R;
import com.milelio.laurene.Styleables;
import com.milelio.laurene.util.AssetReader;
import com.zenvavo.laurene.calccore.CalcCore;

public class ScreenView extends RelativeLayout {
    /**
     * The gestures on the display that its owner handles.
     */
    public interface TouchEvent {
        void leftSwipe();
        void rightSwipe();
        void longPress();
        void doubleTap();
    }

    final int defaultMode = 1;
    final boolean hasBorder = true, debugMode = false;
    final boolean autoScale = true;
    final boolean showInfo = true;
    final boolean blinking = false;

    /**
     * Set only by setShowScreenIcons. While it is false, onLayout hides the info button again on
     * each pass.
     */
    private boolean infoEnabled = false;

    // copy state: while a copy's animation runs, the primary line keeps the text saved before it
    private boolean copying = false;
    private boolean warning = false;
    /**
     * The text shown on the primary line while copying is true.
     */
    private String savedUAnnunc = "";

    private GestureDetector gestureDetector;
    /**
     * Makes the warning icon's height cap come from the mem label only once, on the first layout.
     */
    private boolean sizeApplied;

    // views
    private TextView storedLabel;
    private TextView memLabel;
    private ImageView warningIcon;
    private ImageView infoButton;

    private CalcCore calcCore;

    // design helpers
    private Paint paint;

    /**
     * Pixel positions and sizes, all recomputed in onMeasure from design units. onDraw depends on
     * them, so it needs a measure pass to have happened first.
     */
    int topMargin, margin3;
    int annunciatorBaseline, storedY, mainBaseline, annunciatorTextSize, mainTextSize;
    int fractionBaseline, denominatorBaseline, margin4, fractionTextSize, primaryTextSize;
    int smallMargin, storedX, secondaryMargin, labelTextSize, leftMargin, rightEdge;
    int infoX, infoY, warningX, warningY, memX, memY;
    int fractionX, displayWidth;

    // layout state
    LaureneLayout layout = null;

    /**
     * Sizes in design units, or -1 when the attribute is absent. heightPercent is also used to
     * place the bottom row of icons in onMeasure.
     */
    private int widthPercent, heightPercent;

    Typeface typeface;

    public ScreenView(Context context) {
        this(context, null);
    }

    public ScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        typeface = ((LaureneApplication)getContext().getApplicationContext()).getScreenTypeface();
        sizeApplied = false;
        // The instance is used for translate. The display values themselves come from static
        // CalcCore methods.
        calcCore = new CalcCore();
        gestureDetector = null;

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.attrs);
        this.widthPercent = a.getInt(R.styleable.Laurene_design_width, -1);
        this.heightPercent = a.getInt(R.styleable.Laurene_design_height, -1);
        a.recycle();

        // A RelativeLayout normally skips onDraw, and this turns drawing on so the display text
        // gets painted.
        setWillNotDraw(false);

        // "stored" label
        storedLabel = new TextView(context);
        String storedText = calcCore.translate("STORED");
        storedLabel.setTypeface(typeface);
        storedLabel.setText(storedText);
        storedLabel.setBackgroundColor(0xFF000000);
        storedLabel.setTextColor(0xFFFFFFFF);
        addView(storedLabel);

        // "mem" label
        memLabel = new TextView(context);
        String memText = calcCore.translate("MEM");
        memLabel.setTypeface(typeface);
        memLabel.setText(memText);
        memLabel.setBackgroundColor(0xFF000000);
        memLabel.setTextColor(0xFFFFFFFF);
        addView(memLabel);

        // warning icon
        warningIcon = new ImageView(context);
        warningIcon.setImageResource(R.drawable.warning);
        warningIcon.setAdjustViewBounds(true);
        addView(warningIcon);

        infoButton = new ImageView(context);
        // This padding is in raw pixels and is not scaled.
        infoButton.setPadding(8, 0, 8, 0);
        infoButton.setScaleType(ImageView.ScaleType.CENTER);
        infoButton.setImageResource(R.drawable.info);
        infoButton.setAdjustViewBounds(false);
        infoButton.setOnClickListener(new InfoClickListener(this, context));
        addView(infoButton);
    }

    /**
     * These turn design units into pixels. layout is assigned in onMeasure, so they are valid only
     * after a measure pass.
     */
    private int scaleWidth(int i) {
        return (int)(i * layout.widthScale);
    }
    private int scaleHeight(int i) {
        return (int)(i * layout.heightScale);
    }

    /**
     * The engine returns an empty string for an annunciator that is off.
     */
    private static boolean hasAnnunciator(int index) {
        return CalcCore.GetAnnunciator(index).length() > 0;
    }

    public final void setShowScreenIcons() {
        infoEnabled = true;
        infoButton.setVisibility(VISIBLE);
    }

    public final void setTouchEvent(TouchEvent callback) {
        // Each call replaces the previous detector.
        gestureDetector = new GestureDetector(getContext(), new GestureHandler(this, callback));
    }

    public boolean isCopying() {
        return copying;
    }

    public void setIsCopying(boolean copying) {
        this.copying = copying;
    }

    /**
     * @return the primary line's text as the engine gives it
     */
    public String UAnnunc() {
        return CalcCore.GetScreen(0);
    }

    public void setSavedUAnnunc(String uAnnunc) {
        savedUAnnunc = uAnnunc;
    }

    /**
     * Shows the warning icon until the running animation ends.
     */
    public void setIsWarning() {
        warning = true;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        copying = false;
        warning = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);

        // primary display string
        String primaryString;
        // While a copy is running, the text saved before it is shown instead of the engine's live
        // line.
        String text = copying ? savedUAnnunc : CalcCore.GetScreen(0);
        if (!CalcCore.UAnnuncHasNum()) {
            primaryString = calcCore.translate(text);
        } else {
            // n is the length of the leading non-digit prefix. For "Area 12.5" it is 5, so the
            // prefix is "Area " and the number is "12.5".
            int n = text.length() - text.replaceAll("^[^\\d]*", "").length();
            if (n > 0) {
                String numPart = text.substring(n);
                // The prefix is translated with a # placeholder so the number is not passed
                // through translation, and the number is then put back in place of #.
                String formatString = text.substring(0, n) + "#";
                primaryString = calcCore.translate(formatString).replaceAll("#", numPart);
            } else
                primaryString = calcCore.translate(text);
        }

        String mainDisplayString = calcCore.translate(CalcCore.GetMainDisplay());

        String inchString = calcCore.translate(CalcCore.GetInchDisplay());
        String fractionNum = calcCore.translate(CalcCore.GetNumerator());
        String fractionDen = calcCore.translate(CalcCore.GetDenominator());

        // dynamic size of primary display (scale size to fit width)
        int w = hasAnnunciator(0) ? (storedX - scaleWidth(10)) : displayWidth;
        int ts = primaryTextSize;
        paint.setTextSize(ts);
        int n = (int)paint.measureText(primaryString, 0, primaryString.length());
        // Shrinks the font one pixel at a time until the text fits. For example, a 20 px size that
        // measures 320 against a 300 limit drops to 19, then 18, and so on, until the width is
        // within the limit.
        while (n > w) {
            ts--;
            paint.setTextSize(ts);
            n = (int)paint.measureText(primaryString, 0, primaryString.length());
        }

        // Placing the baseline at ts plus the margins keeps the top of the text near the same spot
        // as the size shrinks.
        canvas.drawText(primaryString, leftMargin + 2, ts + topMargin + 2, paint);

        // fraction (if applicable)
        if (fractionNum.length() > 0) {
            paint.setTextSize(fractionTextSize);
            int wNum = (int)paint.measureText(fractionNum, 0, fractionNum.length());
            String underscore = "__";
            // The width of two underscores defines a fixed slot, and the numerator, denominator
            // and bar are each centred within it.
            int wFraction = (int)paint.measureText(underscore, 0, underscore.length());

            if (fractionDen.length() > 0) {
                // Slashes are removed from the denominator. The underscore bar drawn between the
                // parts separates them.
                fractionDen = fractionDen.replaceAll("/", "");
                int wDen = (int) paint.measureText(fractionDen, 0, fractionDen.length());
                canvas.drawText(fractionDen, fractionX + (wFraction - wDen) / 2, denominatorBaseline, paint);

                int maxWidth = (fractionNum.length() > fractionDen.length()) ? fractionNum.length() : fractionDen.length();
                // When neither part is longer than one character, the bar is a single underscore.
                if (maxWidth == 1)
                    underscore = "_";
                int wUnderscore = (int)paint.measureText(underscore, 0, underscore.length());
                // This baseline works out to denominatorBaseline - fractionTextSize -
                // scaleHeight(2), which equals fractionBaseline, so the bar is drawn on the
                // numerator's baseline, under its digits.
                canvas.drawText(underscore, fractionX + (wFraction - wUnderscore) / 2, denominatorBaseline - fractionTextSize - scaleHeight(2), paint);
            }

            canvas.drawText(fractionNum, fractionX + (wFraction - wNum) / 2, fractionBaseline, paint);
        }

        // main display/inch secondary display
        paint.setTextSize(mainTextSize);

        // The dash is added only when both parts exist, so an inch value on its own is drawn
        // without it.
        if (inchString.length() > 0 && mainDisplayString.length() > 0) {
            inchString = " - " + inchString;
        }
        String display = mainDisplayString + inchString;
        int displayWidth_ = (int)paint.measureText(display, 0, display.length());
        int fractionLeft = 0;
        // The combined main and inch text is right-aligned at rightEdge.
        canvas.drawText(display, rightEdge + fractionLeft - displayWidth_, mainBaseline, paint);
        // This holds only the inch part's width, so displayOffset is where the inch part starts.
        int inchWidth = (int)paint.measureText(inchString, 0, inchString.length());
        int displayOffset = rightEdge + fractionLeft - inchWidth;
        paint.setTextSize(annunciatorTextSize);
        // right annunciators
        String annunciatorStr = "";
        // Walks indices 17 down to 11 and prepends each active one, so the string reads in
        // ascending index order and ends with a space. It is then right-aligned at rightEdge.
        for (int n_ = 17; n_ > 10; --n_) {
            String annunc = calcCore.translate(CalcCore.GetAnnunciator(n_));
            if (hasAnnunciator(n_))
                annunciatorStr = annunc + " " + annunciatorStr;
        }
        int stringWidth = (int)paint.measureText(annunciatorStr, 0, annunciatorStr.length());
        int annunciatorOffset = rightEdge + fractionLeft - stringWidth;

        canvas.drawText(annunciatorStr, annunciatorOffset, annunciatorBaseline, paint);


        // left annunciators
        storedLabel.setVisibility((hasAnnunciator(0)) ? VISIBLE : INVISIBLE);
        warningIcon.setVisibility((warning || hasAnnunciator(1)) ? VISIBLE : INVISIBLE);
        memLabel.setVisibility((hasAnnunciator(2)) ? VISIBLE : INVISIBLE);

        String annunc3_10 = "";
        // Annunciators 3 to 10 are joined with a leading space before each, giving for example "
        // a3 a5".
        for (int n_ = 3; n_ <= 10; n_++) {
            String annunc = calcCore.translate(CalcCore.GetAnnunciator(n_));
            if (hasAnnunciator(n_))
                annunc3_10 += " " + annunc;
        }

        if (annunc3_10.length() > 0) {
            stringWidth = (int)paint.measureText(annunc3_10, 0, annunc3_10.length());
            // When annunciator 10 is on, the group ends where the inch text starts, which is
            // rightEdge if there is no inch text. Otherwise it ends one space to the left of the
            // right-side annunciators.
            if (hasAnnunciator(10)) {
                canvas.drawText(annunc3_10, displayOffset - stringWidth, annunciatorBaseline, paint);
            } else {
                int space = (int)paint.measureText(" ", 0, 1);
                canvas.drawText(annunc3_10, annunciatorOffset - stringWidth - space, annunciatorBaseline, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!sizeApplied) {
            sizeApplied = true;
            // The mem label has a real height only once it has been laid out, so the icon's cap is
            // set here rather than in the constructor.
            warningIcon.setMaxHeight(memLabel.getHeight());
        }
        // The info button is hidden on every layout unless setShowScreenIcons was called.
        if (!infoEnabled)
            infoButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w, h;

        w = MeasureSpec.getSize(widthSpec);
        h = MeasureSpec.getSize(heightSpec);

        // The scales are read fresh on each pass, and every coordinate below depends on them.
        layout = (LaureneLayout)AssetReader.findRootLayout(this);

        if (widthPercent > 0)
            w = scaleWidth(widthPercent);
        if (heightPercent > 0)
            h = scaleHeight(heightPercent);

        // x values and widths use the width scale, while text sizes and y values use the height
        // scale. With heightScale 2, mainTextSize is 88 px and mainBaseline is 36 + 88 = 124.
        displayWidth = scaleWidth(300);
        rightEdge = scaleWidth(258);
        fractionX = scaleWidth(270);
        primaryTextSize = scaleHeight(20);
        mainTextSize = scaleHeight(44);
        fractionTextSize = scaleHeight(26);
        annunciatorTextSize = scaleHeight(13);
        float density = getResources().getDisplayMetrics().density;
        // The label size is kept in dp because setTextSize below is called with DIP units. 10
        // units at heightScale 3 and density 3 gives 30 / 3 = 10 dp.
        labelTextSize = (int)(scaleHeight(10) / density);
        leftMargin = scaleWidth(10);
        topMargin = scaleHeight(2);
        smallMargin = scaleWidth(7);
        mainBaseline = scaleHeight(18) + mainTextSize;
        secondaryMargin = scaleWidth(10);
        annunciatorBaseline = scaleHeight(61) + annunciatorTextSize;
        margin3 = scaleWidth(10);
        fractionBaseline = scaleHeight(19) + fractionTextSize;
        margin4 = scaleWidth(10);
        denominatorBaseline = fractionBaseline + fractionTextSize + scaleHeight(2);
        storedY = topMargin + scaleHeight(2);
        // The stored label sits 14 units to the left of the fraction slot. This same position also
        // limits the primary line's width in onDraw when the label is showing.
        storedX = fractionX - scaleWidth(14);
        memX = leftMargin + scaleWidth(20);
        // Puts the bottom row 23 design units above the view's design height, so its position
        // follows heightPercent.
        memY = scaleHeight(heightPercent) - scaleHeight(23);
        warningX = memX + scaleWidth(15);
        // The warning icon and the info button share the mem label's row.
        warningY = memY;
        infoX = scaleWidth(4);
        infoY = memY;

        storedLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelTextSize);
        // New params are built on each pass so the margins follow the current scale, and
        // super.onMeasure below then measures the children with these positions.
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(storedX, storedY, 0, 0);
        storedLabel.setLayoutParams(params);

        memLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelTextSize);
        params =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(memX, memY, 0, 0);
        memLabel.setLayoutParams(params);

        params =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(warningX, warningY, 0, 0);
        warningIcon.setLayoutParams(params);

        params =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(infoX, infoY, 0, 0);
        infoButton.setLayoutParams(params);

        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthSpec)),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(heightSpec)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed until setTouchEvent has been called.
        if (gestureDetector == null)
            return false;
        // Whether the event counts as consumed is whatever the gesture detector returns.
        return gestureDetector.onTouchEvent(event);
    }
}
