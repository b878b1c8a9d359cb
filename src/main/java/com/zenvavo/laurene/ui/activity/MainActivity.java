/*
 * Runs the calculator's main screen. It picks one of three key layouts from Settings, attaches the
 * inherited touch, click and long-click listeners to each key view, and reads each key's caption
 * text from a matching XML asset. The asset is read in ascending key order from a sorted map, so
 * the asset's button blocks must follow that same order. Each key becomes a CalculatorKeyButton
 * stored in the inherited _buttonMap under its view id, which the trig-label update then reads.
 * Hardware digit and edit keys go straight to CalcCore, while gestures on the display go to an
 * inner handler whose long press copies the shown value to the clipboard.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.data.Settings;
import com.zenvavo.laurene.data.UnitModel;
import com.zenvavo.laurene.ui.view.CalculatorKeyButton;
import com.zenvavo.laurene.ui.view.LabelButton;
import com.zenvavo.laurene.ui.view.LaureneLayout;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.ui.view.UIButton;
import com.zenvavo.laurene.util.Helper;
import com.zenvavo.laurene.util.WidgetHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Builds its whole view tree in updateCalculator, which onCreate calls after the base setup;
 * _screenView, _drawer and _buttonMap are inherited fields.
 */
public class MainActivity extends BaseMainActivity {

    /**
     * Root layout that each caption LabelButton is added to; it is looked up again on every
     * updateCalculator call, before loadButtonLabels needs it.
     */
    private LaureneLayout mainLayout;

    // Construct key to button mapping for standard layout
    private Map buildStandardButtonMap() {
        // Holds keys 0 to 38 plus 46. Map.ofEntries rejects duplicate keys with an
        // IllegalArgumentException and gives no defined iteration order. The TreeMap copy below
        // fixes the order, and that order matters because loadButtonLabels pairs the n-th button
        // block in labels.xml with the n-th smallest key.
        Map buttonMap = Map.ofEntries(Map.entry(0, R.id.button0),
                Map.entry(1, R.id.button1),
                Map.entry(2, R.id.button2),
                Map.entry(3, R.id.button3),
                Map.entry(4, R.id.button4),
                Map.entry(5, R.id.button5),
                Map.entry(6, R.id.button6),
                Map.entry(7, R.id.button7),
                Map.entry(8, R.id.button8),
                Map.entry(9, R.id.button9),
                Map.entry(10, R.id.button10),
                Map.entry(11, R.id.button11),
                Map.entry(12, R.id.button12),
                Map.entry(13, R.id.button13),
                Map.entry(14, R.id.button14),
                Map.entry(15, R.id.button15),
                Map.entry(16, R.id.button16),
                Map.entry(17, R.id.button17),
                Map.entry(18, R.id.button18),
                Map.entry(19, R.id.button19),
                Map.entry(20, R.id.button20),
                Map.entry(21, R.id.button21),
                Map.entry(22, R.id.button22),
                Map.entry(23, R.id.button23),
                Map.entry(24, R.id.button24),
                Map.entry(25, R.id.button25),
                Map.entry(26, R.id.button26),
                Map.entry(27, R.id.button27),
                Map.entry(28, R.id.button28),
                Map.entry(29, R.id.button29),
                Map.entry(30, R.id.button30),
                Map.entry(31, R.id.button31),
                Map.entry(32, R.id.button32),
                Map.entry(33, R.id.button33),
                Map.entry(34, R.id.button34),
                Map.entry(35, R.id.button35),
                Map.entry(36, R.id.button36),
                Map.entry(37, R.id.button37),
                Map.entry(38, R.id.button38),
                Map.entry(46, R.id.button46));

        // Create a tree map so it sorts in order of keys
        return new TreeMap(buttonMap);
    }

    // Construct key to button mapping for legacy layout
    private Map buildLegacyButtonMap() {
        // Holds the same keys 0 to 38 as the standard map, but 70 and 71 in place of 46. The last
        // two blocks of legacylabels.xml therefore belong to button70, then button71.
        Map buttonMap = Map.ofEntries(Map.entry(0, R.id.button0),
                Map.entry(1, R.id.button1),
                Map.entry(2, R.id.button2),
                Map.entry(3, R.id.button3),
                Map.entry(4, R.id.button4),
                Map.entry(5, R.id.button5),
                Map.entry(6, R.id.button6),
                Map.entry(7, R.id.button7),
                Map.entry(8, R.id.button8),
                Map.entry(9, R.id.button9),
                Map.entry(10, R.id.button10),
                Map.entry(11, R.id.button11),
                Map.entry(12, R.id.button12),
                Map.entry(13, R.id.button13),
                Map.entry(14, R.id.button14),
                Map.entry(15, R.id.button15),
                Map.entry(16, R.id.button16),
                Map.entry(17, R.id.button17),
                Map.entry(18, R.id.button18),
                Map.entry(19, R.id.button19),
                Map.entry(20, R.id.button20),
                Map.entry(21, R.id.button21),
                Map.entry(22, R.id.button22),
                Map.entry(23, R.id.button23),
                Map.entry(24, R.id.button24),
                Map.entry(25, R.id.button25),
                Map.entry(26, R.id.button26),
                Map.entry(27, R.id.button27),
                Map.entry(28, R.id.button28),
                Map.entry(29, R.id.button29),
                Map.entry(30, R.id.button30),
                Map.entry(31, R.id.button31),
                Map.entry(32, R.id.button32),
                Map.entry(33, R.id.button33),
                Map.entry(34, R.id.button34),
                Map.entry(35, R.id.button35),
                Map.entry(36, R.id.button36),
                Map.entry(37, R.id.button37),
                Map.entry(38, R.id.button38),
                Map.entry(70, R.id.button70),
                Map.entry(71, R.id.button71));

        // Create a tree map so it sorts in order of keys
        return new TreeMap(buttonMap);
    }

    // Construct key to button mapping for fast fractions layout
    private Map buildFastFractionsButtonMap() {
        // The key is not always the number in the view id: key 39 maps to button71. After sorting,
        // that entry comes right after key 38 and before 66. So button71 takes the 40th block of
        // fastfractionslabels.xml, and button66 to button70 take the 41st to 45th.
        Map buttonMap = Map.ofEntries(Map.entry(0, R.id.button0),
                Map.entry(1, R.id.button1),
                Map.entry(2, R.id.button2),
                Map.entry(3, R.id.button3),
                Map.entry(4, R.id.button4),
                Map.entry(5, R.id.button5),
                Map.entry(6, R.id.button6),
                Map.entry(7, R.id.button7),
                Map.entry(8, R.id.button8),
                Map.entry(9, R.id.button9),
                Map.entry(10, R.id.button10),
                Map.entry(11, R.id.button11),
                Map.entry(12, R.id.button12),
                Map.entry(13, R.id.button13),
                Map.entry(14, R.id.button14),
                Map.entry(15, R.id.button15),
                Map.entry(16, R.id.button16),
                Map.entry(17, R.id.button17),
                Map.entry(18, R.id.button18),
                Map.entry(19, R.id.button19),
                Map.entry(20, R.id.button20),
                Map.entry(21, R.id.button21),
                Map.entry(22, R.id.button22),
                Map.entry(23, R.id.button23),
                Map.entry(24, R.id.button24),
                Map.entry(25, R.id.button25),
                Map.entry(26, R.id.button26),
                Map.entry(27, R.id.button27),
                Map.entry(28, R.id.button28),
                Map.entry(29, R.id.button29),
                Map.entry(30, R.id.button30),
                Map.entry(31, R.id.button31),
                Map.entry(32, R.id.button32),
                Map.entry(33, R.id.button33),
                Map.entry(34, R.id.button34),
                Map.entry(35, R.id.button35),
                Map.entry(36, R.id.button36),
                Map.entry(37, R.id.button37),
                Map.entry(38, R.id.button38),
                Map.entry(66, R.id.button66),
                Map.entry(67, R.id.button67),
                Map.entry(68, R.id.button68),
                Map.entry(69, R.id.button69),
                Map.entry(70, R.id.button70),
                Map.entry(39, R.id.button71));

        // Create a tree map so it sorts in order of keys
        return new TreeMap(buttonMap);
    }

    /**
     * Walks the chosen button map. For each key it attaches listeners, pulls the next caption out
     * of the XML stream, adds a LabelButton and registers a CalculatorKeyButton. One parser is
     * shared across all iterations, so each button consumes events only up to its own final text,
     * and the next button continues from there. An I/O or parse error ends the walk, and keys not
     * yet reached get no listeners or map entry.
     */
    private void loadButtonLabels() {
        // Declared outside the try so the finally block can close it whether parsing finishes or
        // fails.
        InputStream labels = null;
        try {
            XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
            xppf.setNamespaceAware(true);

            XmlPullParser xpp = xppf.newPullParser();

            String xmlFileName;
            Map buttonMap;

            // Legacy mode is tested first, so when both legacy and fast fractions are set, the
            // legacy file and map are used. setLayoutForMode tests in the same order, so the
            // inflated layout and the map agree on which view ids exist.
            if (Settings.getInstance().isLegacyMode(this)) {
                xmlFileName = "legacylabels.xml";
                buttonMap = buildLegacyButtonMap();
            } else if (Settings.getInstance().isFastFractionsMode(this)) {
                xmlFileName = "fastfractionslabels.xml";
                buttonMap = buildFastFractionsButtonMap();
            } else {
                xmlFileName = "labels.xml";
                buttonMap = buildStandardButtonMap();
            }

            labels = getAssets().open(xmlFileName);
            xpp.setInput(labels, "utf-8");


            Iterator iterator = buttonMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();

                Integer key = (Integer)pair.getKey();
                Integer id = (Integer)pair.getValue();

                UIButton button = findViewById(id);
                button.setOnTouchListener(_touchListener);
                button.setOnClickListener(_clickListener);
                button.setOnLongClickListener(_longClickListener);
                button.setLongClickable(true);

                // Reset for each button, so an invert flag or label from one block never carries
                // into the next.
                String name = "";
                String invert = "";
                String label = "";
                boolean hasInvert = false;

                // Read in the XML values for this button
                int eventType = -1;
                // Reads events until this button's final text is current. A plain block ends at
                // the text of a string tag. Once an invert start tag has been seen, the block ends
                // at the text of string2 instead, and the text of string1 met on the way is kept
                // as the label. Example: for an invert block with string1 "A" and string2 "B",
                // label becomes "A" and the loop stops on "B".
                while (true) {
                    eventType = xpp.next();
                    if (eventType == XmlPullParser.START_TAG) {
                        name = xpp.getName();
                        if (name.equals("invert")) {
                            hasInvert = true;
                        }
                    }
                    if (hasInvert) {
                        if (eventType == XmlPullParser.TEXT) {
                            if (name.equals("string1")) {
                                label = xpp.getText();
                                // Clearing name stops a later text event, such as whitespace after
                                // the closing string1 tag, from overwriting the label before the
                                // next start tag arrives.
                                name = "";
                            }
                        }
                    }
                    if (eventType == XmlPullParser.TEXT) {
                        if (!hasInvert && name.equals("string")) {
                            break;
                        }
                        if (hasInvert && name.equals("string2")) {
                            break;
                        }
                    }
                }

                // The parser still sits on the text event that ended the loop, so getText returns
                // that final string: the label for a plain key or the second text for an inverted
                // one.
                if (!hasInvert) {
                    label = xpp.getText();
                } else {
                    invert = xpp.getText();
                }

                // The label is a separate view added to mainLayout and tied to its key through
                // setTarget.
                LabelButton labelButton = new LabelButton(getBaseContext());
                labelButton.setText(label);
                labelButton.setTarget(button);

                mainLayout.addView(labelButton);

                CalculatorKeyButton calculatorButton;
                if (hasInvert) {
                    // Keys with a second text keep both label and invert; updateTrigButtonLabels
                    // later chooses between getLabel1 and getLabel2 on these objects.
                    calculatorButton = new CalculatorKeyButton(button, labelButton, label, invert, key);
                }
                else {
                    calculatorButton = new CalculatorKeyButton(button, labelButton, label, key);
                }

                // Stored under the view id, not the key number, which is how
                // updateTrigButtonLabels finds button31 to button33.
                _buttonMap.put(id, calculatorButton);
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            // labels is still null here only if creating the parser or opening the asset failed
            // first; errors while closing are ignored.
            try {
                if (labels != null)
                    labels.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Replaces the whole view tree, so it must run before any findViewById in updateCalculator.
     * The mode tests mirror loadButtonLabels so the map's view ids are present in the inflated
     * layout.
     */
    private void setLayoutForMode() {
        if (Settings.getInstance().isLegacyMode(this)) {
            setContentView(R.layout.activity_main_legacy);
        } else if (Settings.getInstance().isFastFractionsMode(this)){
            setContentView(R.layout.activity_main_fast_fractions);
        } else {
            setContentView(R.layout.activity_main);
        }
        setUpBottomBar(R.id.bottom_nav_home);
    }

    /**
     * Sets the key text of button31 to button33 to Length, Width and Height, or to Sine, Cos and
     * Tan in trig mode, and switches each caption between the first and second text read from XML.
     * All three maps contain these ids, and the lookups expect loadButtonLabels to have filled
     * _buttonMap already.
     */
    private void updateTrigButtonLabels() {
        boolean showTrigLabels = Settings.getInstance().isTrigMode(this);

        // Outside trig mode these keys show length, width and height
        if (!showTrigLabels) {
            _buttonMap.get(R.id.button31).getButton().setText("Length");
            _buttonMap.get(R.id.button31).getLabelButton().setText(_buttonMap.get(R.id.button31).getLabel1());

            _buttonMap.get(R.id.button32).getButton().setText("Width");
            _buttonMap.get(R.id.button32).getLabelButton().setText(_buttonMap.get(R.id.button32).getLabel1());

            _buttonMap.get(R.id.button33).getButton().setText("Height");
            _buttonMap.get(R.id.button33).getLabelButton().setText(_buttonMap.get(R.id.button33).getLabel1());
        } else {
            _buttonMap.get(R.id.button31).getButton().setText("Sine");
            _buttonMap.get(R.id.button31).getLabelButton().setText(_buttonMap.get(R.id.button31).getLabel2());

            _buttonMap.get(R.id.button32).getButton().setText("Cos");
            _buttonMap.get(R.id.button32).getLabelButton().setText(_buttonMap.get(R.id.button32).getLabel2());

            _buttonMap.get(R.id.button33).getButton().setText("Tan");
            _buttonMap.get(R.id.button33).getLabelButton().setText(_buttonMap.get(R.id.button33).getLabel2());
        }
        // Each of the three keys is invalidated so it redraws with the new text.
        _buttonMap.get(R.id.button31).invalidate();
        _buttonMap.get(R.id.button32).invalidate();
        _buttonMap.get(R.id.button33).invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity is set up first, so updateCalculator inflates the layout and reads
        // settings on a ready activity.
        super.onCreate(savedInstanceState);
        updateCalculator();

        // The callback is created enabled, so back calls finishAffinity, which finishes this
        // activity and those below it in the task with the same affinity, instead of returning to
        // an earlier screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When user hits back, exit the app.
                finishAffinity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Maps hardware keys onto CalcCore key numbers that match the keys in the button maps:
        // digits 0 to 9 to themselves, minus to 10, plus to 11, equals to 14, delete to 39 and
        // clear to 46. Each handled key redraws the display and returns true to consume the event;
        // any other key goes to the default handling.
        switch(keyCode) {
            case KeyEvent.KEYCODE_0 :
                CalcCore.KeyPress(0, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_1 :
                CalcCore.KeyPress(1, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_2 :
                CalcCore.KeyPress(2, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_3 :
                CalcCore.KeyPress(3, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_4 :
                CalcCore.KeyPress(4, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_5 :
                CalcCore.KeyPress(5, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_6 :
                CalcCore.KeyPress(6, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_7 :
                CalcCore.KeyPress(7, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_8 :
                CalcCore.KeyPress(8, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_9 :
                CalcCore.KeyPress(9, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_MINUS :
                CalcCore.KeyPress(10, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_PLUS :
                CalcCore.KeyPress(11, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_EQUALS :
                CalcCore.KeyPress(14, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_DEL :
                CalcCore.KeyPress(39, true);
                _screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_CLEAR :
                CalcCore.KeyPress(46, true);
                _screenView.invalidate();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        WidgetHelper.updateWidget(this);
        super.onPause();
    }

    /**
     * Rebuilds the screen for the current settings, and the order of steps is fixed. The layout
     * must be inflated before any lookup, and mainLayout must be set before loadButtonLabels adds
     * captions to it. _buttonMap must be filled before updateTrigButtonLabels reads it, and the
     * display is invalidated after the labels are set.
     */
    @Override
    protected void updateCalculator() {

        setLayoutForMode();

        mainLayout = findViewById(R.id.mainlayout);

        _screenView = findViewById(R.id.screen);
        _screenView.setShowScreenIcons();
        // Display gestures are routed to the inner ScreenTouchHandler below.
        _screenView.setTouchEvent(new ScreenTouchHandler());

        loadButtonLabels();
        updateTrigButtonLabels();

        _screenView.invalidate();

        _drawer = findViewById(R.id.drawer_main_menu);

        updateFS(Settings.getInstance().isFullScreenMode(this));

        findViewById(R.id.tips).setVisibility(View.VISIBLE);
    }

    /**
     * Gesture callbacks for the display: left swipe does nothing, right swipe and double tap both
     * act as backspace, and long press copies the displayed value.
     */
    private class ScreenTouchHandler implements ScreenView.TouchEvent {

        public ScreenTouchHandler() {
        }

        public void leftSwipe() {
        }

        public void rightSwipe() {
            pressedBackspace();
        }

        public void longPress() {

            _screenView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.display_copy));
            Helper.vibrateIfNeeded(getBaseContext());

            // Guarded by isCopying, so a repeat long press during a copy does not save again over
            // the annunciator value stored by the first.
            if (!_screenView.isCopying()) {
                _screenView.setSavedUAnnunc(_screenView.UAnnunc());
                _screenView.setIsWarning();
                _screenView.setIsCopying(true);
            }

            // saveContext and restoreContext bracket DisplayCopy and the UnitModel construction,
            // so the answer is captured before the saved context is put back.
            SettingsActivity.saveContext(getBaseContext());
            CalcCore.DisplayCopy();

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            UnitModel answer = new UnitModel(true);

            SettingsActivity.restoreContext(getBaseContext());

            // trim drops leading and trailing spaces, so a blank display gives an empty string
            // that skips the cleanup but is still passed through commaFormattedDisplay and copied.
            String numberWithUnitsString = answer.numberWithUnitString(0).trim();

            if (numberWithUnitsString.length()> 0) {
                // Superscripts become "^", except when the value contains a degree sign
                if (numberWithUnitsString.contains("°")) {
                    // Example: "10 ft<sup>2</sup>" becomes "10 ft^2", while a value containing a
                    // degree sign just loses the tags.
                    numberWithUnitsString = numberWithUnitsString.replace("<sup>","");
                } else {
                    numberWithUnitsString = numberWithUnitsString.replace("<sup>", "^");
                }

                // Clear out the superscript markers
                numberWithUnitsString = numberWithUnitsString.replace("</sup>", "");

                // Remove multiple spaces from unit string
                while (numberWithUnitsString.contains("  ")) {
                    // Each pass shortens every run of spaces but may leave pairs, so it repeats
                    // until none remain: three spaces become two after one pass, then one after
                    // the next.
                    numberWithUnitsString = numberWithUnitsString.replace("  ", " ");
                }
            }

            numberWithUnitsString = Helper.commaFormattedDisplay(numberWithUnitsString, getApplicationContext());

            // The clip label "display" only describes the clip; the pasted text is the
            // comma-formatted string.
            clipboard.setPrimaryClip(ClipData.newPlainText("display", numberWithUnitsString));
        }

        public void doubleTap() {
            pressedBackspace();
        }
    }
}
