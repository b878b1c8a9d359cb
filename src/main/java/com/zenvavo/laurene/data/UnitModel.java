package com.zenvavo.laurene.data;

import com.zenvavo.laurene.calccore.CalcCore;

/**
 * This class models a number with an associated unit
 * 
 * It tries to match what is shown in the display: the main number, the inch
 * number, the fraction and the unit annunciators
 * 
 *
 */
 

public class UnitModel {
	/**
	 * The number from the main display
	 */
	private String mainstr;
	/**
	 * The unit from the main display
	 */
	private String unit;
	/**
	 * The number from the auxiliary display.
	 * 
	 * If this is present, then the main display is mainly feet and this is mainly inches
	 */
	private String inch;

	/**
	 * One slot per annunciator 3 to 17.
	 */
	private String[] annunc = new String[15];
	/**
	 * 
	 * This is the numerator, if exists
	 * 
	 * It could:
	 * 
	 * Numerator value only
	 * Numerator and denominator value only.  Then the denominator is prefixed by a / mark
	 */
	private String numerator;

	/**
	 * 
	 * This is the denominator, if exists
	 * 
	 * The display prefixes it with a /, which is removed on initialization
	 */
	private String denominator;
	
	private int components;

	
	/**
	 * Reference to the calculator core
	 */
	private CalcCore cc = new CalcCore();
	
	//=================================================================
	private boolean isAnnuncSet(int val) {
		if (cc.getMessage(CalcCore.GetAnnunciator (val)).length() > 0)
			return true;
		return false;
	}
	
	private void doinit(boolean withoutCubic) {

		// The display is refreshed first so every read below sees the same stack state.
		CalcCore.updateStackDisplay();
		mainstr = cc.getMessage (CalcCore.GetMainDisplay());
		inch = cc.getMessage (CalcCore.GetInchDisplay());
		numerator = cc.getMessage (CalcCore.GetNumerator());
		denominator = cc.getMessage (CalcCore.GetDenominator());
		components = 0;
		if (mainstr.length() > 0)
			components ++;
		if (inch.length() > 0)
			components ++;

		// The unit is built only for a single element; otherwise it stays null and unitString
		// reports "Feet/Inch".
		unit = null;
		if (numerator.length() > 0) {
			components++;
			if (denominator.length() > 0){
				components++;
				// The display prefixes the denominator with a slash; dropping the first character
				// leaves only its digits.
				denominator = denominator.substring(1);	//get rid of the sign mark
				}
		}

		if (components == 1) {
			//construct the unit
			String annstr = "";
			int i;
			boolean foundcubic=false;
			boolean foundper=false;
			// Annunciators 3 to 17 are the unit ones; they fill the 15 slots of annunc as index
			// i-3.
			for (i = 3; i < 18; i++) {
                String tmpstr = cc.getMessage (CalcCore.GetAnnunciator (i));
           
				if (isAnnuncSet(i)) {
					// A "per" annunciator adds a slash and makes the next unit name follow it
					// without a space, e.g. " feet/sec".
					if (i==7) {		//per
						annstr +="/";
						foundper=true;
					}
					else if (i==8 && !withoutCubic) {
						foundcubic = true;
					}
					else {
						annstr += (foundper?"":" ") + tmpstr;
						foundper=false;
					}
				}
			}
			
			// The cube mark always goes at the end of the whole unit string, wherever the cubic
			// annunciator appeared.
			if (foundcubic)
				annstr +="\u00B3";
			
			unit=annstr.toLowerCase();
		}
		
		//fill annunc
		for (int i=3; i<18; i++) {
			annunc[i-3] = cc.getMessage(CalcCore.GetAnnunciator(i));
		}
	}
	
	public UnitModel(boolean withoutCubic) {
		doinit(withoutCubic);
	}
	
	public UnitModel() {
		doinit(false);
	}

	
	/**
	 * Return the number of elements in this model
	 * @return	The number of elements
	 */
	public int numberElements() {
		return components;
	}
	
	/**
	 * Return the value of this model
	 * @return	The value
	 */
	public double value() {
		double x;
		if (components == 1)
			x = (mainstr.length()>0) ? Double.valueOf(mainstr) : Double.valueOf(inch);
		else {
			x = 0.0;
			if (mainstr.length() > 0)
				x = Double.valueOf(mainstr) * 12.0;	//feet to inch
			if (inch.length() > 0)
				x += Double.valueOf(inch);
			if (numerator.length() > 0 && denominator.length() > 0) {
				double num = Double.valueOf(numerator);
				double denum = Double.valueOf(denominator);
				x += num / denum;
			}
		}
		return x;
	}
	
	
	/**
	 * Get the unit string
	 * @return	The unit, or "Feet/Inch" when there are several elements
	 */
	public String unitString() {
		return (components==1)?unit:"Feet/Inch";
	}
	
	public String numberString() {
		return (mainstr.length()>0)?mainstr:inch;
	}
	
	/**
	 * The form the newer callers ask for; every form gives the same string.
	 */
	public String numberWithUnitString(int form) {
		return numberWithUnitString();
	}

	public String numberWithUnitString() {
		String tmpstr = "";
		if (components == 1) {
			tmpstr = (mainstr.length()>0)?(mainstr + unit):(inch + unit);
		}
		else {
			if (mainstr.length() > 0) {
				if (inch.length()==0 && numerator.length() > 0) {
					//no inch part: main number followed by the fraction
					tmpstr = mainstr + " " + numerator + "/" + denominator;
				}
				else {
					tmpstr = mainstr + cc.getMessage("ft");
					if (inch.length() > 0)
						tmpstr += " "+inch + cc.getMessage("in");
					if (numerator.length() > 0)
						tmpstr += " "+numerator + "/" + denominator;
				}
			}
			else if (inch.length() > 0) {
				tmpstr =  inch + cc.getMessage("in");
				if (numerator.length() > 0)
					tmpstr += " "+numerator + "/" + denominator;
			}
			else if (numerator.length() > 0)
				tmpstr +=  " "+numerator + "/" + denominator;
		}
		return tmpstr;
	}

}
