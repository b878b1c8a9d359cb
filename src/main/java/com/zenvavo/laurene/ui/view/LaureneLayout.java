/*
 * A relative layout that acts as the root for proportional sizing. It compares its measured size
 * with a design size and publishes the ratios as widthScale and heightScale, which descendant
 * views read while they measure. After the normal relative layout pass, it moves each LabelButton
 * child so that it sits centred just above its target view.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvavo.laurene.R;
import com.milelio.laurene.Styleables;

public class LaureneLayout extends RelativeLayout {
    /**
     * The design size in pixels. It is -1 when the attribute is absent, and in that case onMeasure
     * replaces it with the first measured size, which makes the scale 1.
     */
    private int baseHeight, baseWidth;
    public float heightScale, widthScale;

    public LaureneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.attrs);
        this.baseHeight = a.getInt(R.styleable.Laurene_design_height, -1);
        this.baseWidth = a.getInt(R.styleable.Laurene_design_width, -1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int countChildren = getChildCount();
        for (int i = 0; i < countChildren; i++) {
            View child = getChildAt(i);
            // The label's target must be set and must be a descendant of this layout, because the
            // walk below climbs parents until it reaches this view.
            if (child instanceof LabelButton) {
                View target = ((LabelButton)child).getTarget();
                int my = 0, mx = 0;
                View current = target;
                // Sums the left and top of the target and of each ancestor to get the target's
                // offset relative to this layout.
                do {
                    mx += current.getLeft();
                    my += current.getTop();
                    current = (View)current.getParent();
                } while (current != this);
                // Centres the label horizontally. A 100 px target at x 40 with a 30 px label gives
                // 40 + 35 = 75.
                mx = (int)(mx + (target.getRight() - target.getLeft() - child.getWidth()) / 2.0f);
                my -= child.getHeight();
                float density = getResources().getDisplayMetrics().density;
                // Together with the decrement below, this moves the label down by ceil(density +
                // 1) - 1 px so it overlaps the target's top edge slightly. At density 2 that is 2
                // px.
                my += (int)Math.ceil(density + 1);
                my--;
                child.layout(mx, my, mx + child.getWidth(), my + child.getHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);

        if (baseHeight < 0)
            baseHeight = h;
        if (baseWidth < 0)
            baseWidth = w;

        // The scales are computed before super.onMeasure, so the children measured there already
        // see them. For example, 1080 px measured against a design width of 360 gives 3.0.
        widthScale = (float)w / baseWidth;
        heightScale = (float)h / baseHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
