/*
 * Immutable holder that pairs a key's UIButton and LabelButton with its two label texts and its
 * engine number. getKey is what the calculator screen sends on a press, and invalidate redraws
 * both views together.
 */
package com.zenvavo.laurene.ui.view;

/**
 * A calculator key: its button, the small label drawn over it, the label's two texts and the
 * number the key sends to the engine.
 */
public class CalculatorKeyButton {
    private final UIButton button;
    private final LabelButton labelButton;
    private final CharSequence label1;
    private final CharSequence label2;
    /**
     * Unboxed from the Integer argument, so a null key throws when the object is built.
     */
    private final int key;

    /**
     * @param label1 the label shown normally
     * @param label2 the label shown in the key's other mode (trig mode for keys 31 to 33)
     */
    public CalculatorKeyButton(UIButton button, LabelButton labelButton, String label1, String label2, Integer key) {
        this.button = button;
        this.labelButton = labelButton;
        this.label1 = label1;
        this.label2 = label2;
        this.key = key;
    }

    /**
     * A key whose label is the same in both modes.
     */
    public CalculatorKeyButton(UIButton button, LabelButton labelButton, String label, Integer key) {
        // Passing the same text twice makes getLabel1 and getLabel2 equal, so switching modes
        // never changes this key's label.
        this(button, labelButton, label, label, key);
    }

    public UIButton getButton() {
        return button;
    }

    public LabelButton getLabelButton() {
        return labelButton;
    }

    public CharSequence getLabel1() {
        return label1;
    }

    public CharSequence getLabel2() {
        return label2;
    }

    /**
     * @return the number this key sends to the engine
     */
    public int getKey() {
        return key;
    }

    /**
     * Redraws the button and its label.
     */
    public void invalidate() {
        button.invalidate();
        labelButton.invalidate();
    }
}
