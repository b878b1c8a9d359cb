/*
 * Edits one numeric setting, named by the "KEY" extra, on a small calculator keypad. onCreate
 * fills the unit buttons from the key's dimension and binds every key to the shared click and
 * touch listeners. Taps and hardware keys go straight to the static CalcCore and redraw the
 * screen. Done, reached by its button or by back, sends the equals code and asks
 * SettingsActivity.CCPref.Write to store the result. It then either shows an error dialog or
 * returns the caller's intent with RESULT_OK.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.ui.view.UIButton;

/**
 * Class NumberSettingsActivity
 * 
 * Model: N/A
 * 
 * Desc: Number settings dialog class
 * 
 *
 */

public class NumberSettingsActivity extends Activity {
	/**
	 * Redrawn after every key sent to CalcCore so the shown value follows the core.
	 */
	ScreenView screen;
	/**
	 * The setting's name from the "KEY" extra. It picks the CCPref that sets the unit layout and
	 * is passed to Write in Done.
	 */
	String key;
	/**
	 * Built from key in onCreate. Only its view field is read here, to pick the unit buttons.
	 */
	private SettingsActivity.CCPref settings = null;
	/**
	 * These listener objects hold this activity and reach its screen field, so screen must be set
	 * before any key can be pressed. onCreate sets it before binding them.
	 */
	private View.OnTouchListener touchListener = new NumberTouchListener(NumberSettingsActivity.this);
	private View.OnClickListener clickListener = new NumberClickListener(NumberSettingsActivity.this);
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbersettings);
		((TextView) findViewById(R.id.SettingsTitle)).setText(getIntent().getCharSequenceExtra("TITLE"));
		((TextView) findViewById(R.id.SettingsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		screen = findViewById(R.id.numscreen);
		// Gestures on the screen are handed to this activity through ScreenInvalidateListener.
		screen.setTouchEvent(new ScreenInvalidateListener(this));
		// The title extra is shown both in the SettingsTitle text at 12 dip and as the window
		// title.
		setTitle(getIntent().getCharSequenceExtra("TITLE"));
		key = getIntent().getStringExtra("KEY");

		// The key's dimension picks the unit buttons. For 1 the eight unit slots show seven length
		// units plus "/", with buttons4 hidden. For 2 all unit slots are hidden. For 3 five
		// density units show. Any other value leaves the layout's buttons as they are.
		this.settings = new SettingsActivity.CCPref(key);
		switch (settings.view) {
			case 1:
				((UIButton)findViewById(R.id.buttons1)).setText("m");
				((UIButton)findViewById(R.id.buttons1)).setWeight(30);
				((UIButton)findViewById(R.id.buttons2)).setText("cm");
				((UIButton)findViewById(R.id.buttons2)).setWeight(-7);
				((UIButton)findViewById(R.id.buttons3)).setText("mm");
				((UIButton)findViewById(R.id.buttons3)).setWeight(-9);
				findViewById(R.id.buttons4).setVisibility(View.INVISIBLE);
				((UIButton)findViewById(R.id.buttons5)).setText("Yds");
				((UIButton)findViewById(R.id.buttons5)).setWeight(35);
				((UIButton)findViewById(R.id.buttons6)).setText("Feet");
				((UIButton)findViewById(R.id.buttons6)).setWeight(36);
				((UIButton)findViewById(R.id.buttons7)).setText("Inch");
				((UIButton)findViewById(R.id.buttons7)).setWeight(37);
				((UIButton)findViewById(R.id.buttons8)).setText("/");
				// buttons8 above gets new text but no setWeight, so it still sends the weight from
				// its layout.
				break;
			// With all eight unit slots hidden, only clear, backspace, the digits and the dot
			// remain for entry.
			case 2:
				
				findViewById(R.id.buttons1).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons2).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons3).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons4).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons5).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons6).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons7).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons8).setVisibility(View.INVISIBLE);
				break;
			case 3:
				((UIButton) findViewById(R.id.buttons1)).setText("MT/m³");
				((UIButton) findViewById(R.id.buttons1)).setWeight(-30);
				((UIButton) findViewById(R.id.buttons2)).setText("kg/m³");
				((UIButton) findViewById(R.id.buttons2)).setWeight(-31);
				// Slots 3, 4 and 8 are hidden, which leaves five density units. Their weights are
				// negative codes, like those of cm and mm in the length layout.
				findViewById(R.id.buttons3).setVisibility(View.INVISIBLE);
				findViewById(R.id.buttons4).setVisibility(View.INVISIBLE);
				((UIButton) findViewById(R.id.buttons5)).setText("T/Yd³");
				((UIButton) findViewById(R.id.buttons5)).setWeight(-32);
				((UIButton) findViewById(R.id.buttons6)).setText("Lb/Yd³");
				((UIButton) findViewById(R.id.buttons6)).setWeight(-33);
				((UIButton) findViewById(R.id.buttons7)).setText("Lb/Ft³");
				((UIButton) findViewById(R.id.buttons7)).setWeight(-34);
				findViewById(R.id.buttons8).setVisibility(View.INVISIBLE);
				break;
		}
		// Unit slots, clear, backspace, digits and the dot all share one click listener and one
		// touch listener. A new key needs its id added here to respond.
		int[] ids =
			{
				R.id.buttons1, R.id.buttons2, R.id.buttons3, R.id.buttons4,
				R.id.buttonsClear, R.id.buttons5, R.id.buttons6, R.id.buttons7,
				R.id.buttons8, R.id.buttonsBKSP, R.id.buttonsN7, R.id.buttonsN8,
				R.id.buttonsN9, R.id.buttonsN4, R.id.buttonsN5, R.id.buttonsN6,
				R.id.buttonsN1, R.id.buttonsN2, R.id.buttonsN3, R.id.buttonsN0, R.id.buttonsNDOT
			};
		// A hidden slot still gets both listeners, but an invisible view receives no taps.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0)
		{
			// The result of findViewById is cast to UIButton, so every id listed must be a
			// UIButton in the layout.
			UIButton button = findViewById(ids[i]);
			button.setOnClickListener(clickListener);
			button.setOnTouchListener(touchListener);
		}
	}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Hardware keys map onto core codes, each followed by a redraw: digits 0 to 9 send their
		// own value, plus sends 11, minus 10, equals 14, clear 46 and delete 39.
		switch (keyCode) {
			case KeyEvent.KEYCODE_0:
				CalcCore.KeyPress(0,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_1:
				CalcCore.KeyPress(1,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_2:
				CalcCore.KeyPress(2,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_3:
				CalcCore.KeyPress(3,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_4:
				CalcCore.KeyPress(4,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_5:
				CalcCore.KeyPress(5,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_6:
				CalcCore.KeyPress(6,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_7:
				CalcCore.KeyPress(7,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_8:
				CalcCore.KeyPress(8,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_9:
				CalcCore.KeyPress(9,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_PLUS:
				CalcCore.KeyPress(11, false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_CLEAR:
				CalcCore.KeyPress(46,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_DEL:
				CalcCore.KeyPress(39,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_MINUS:
				CalcCore.KeyPress(10,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_EQUALS:
				CalcCore.KeyPress(14,false);
				screen.invalidate();
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back goes through Done, so the same validity check applies as for the Done
				// button. It is not passed to super, so it never closes the activity directly.
				Done(null);
				break;
			default:
				handled = false;
				break;
		}
		// Only keys not listed above fall through to the default handling.
		return (handled) ? handled:super.onKeyDown(keyCode, event);

	}

	/**
	 * Sends the same core code as the equals key before checking, so a pending entry is completed
	 * first. If Write returns null, an error dialog appears and the activity stays open. Otherwise
	 * the caller's own intent is returned with RESULT_OK, so the "KEY" extra
	 * reaches onActivityResult.
	 */
	public void Done(View v) { //Handle BackButton event here
		CalcCore.KeyPress(14,false);
		// Write gets the base context, this screen's key and 0. Only a null return counts as
		// failure; any other value closes the screen.
		if (SettingsActivity.CCPref.Write(this.getBaseContext(), key, 0) == null) { //Test new validity parameters
			AlertDialog error_box = new AlertDialog.Builder(this).create();
			error_box.setTitle(this.getBaseContext().getString(R.string.numbersettings_error));
			error_box.setMessage(this.getBaseContext().getString(R.string.numbersettings_invaliddim));
			// The dialog's single button uses NumberErrorDismissListener, which leaves this
			// activity open.
			error_box.setButton(this.getBaseContext().getString(R.string.numbersettings_ok), new NumberErrorDismissListener(NumberSettingsActivity.this));
			error_box.show();
		} else {
			this.setResult(Activity.RESULT_OK, this.getIntent());
			this.finish();
		}
	}
}
