/*
 * Wraps a native calculator engine loaded from the calccore library, and pairs it with a table
 * that turns short codes and button captions into readable labels. The constructor fills a HashMap
 * once per instance, and translate or getMessage look keys up in it, returning the key unchanged
 * when no entry exists. All engine work goes through static native methods that act on one shared
 * engine: key presses and resets change it, the display and annunciator getters read it, and
 * preference calls pass data through direct ByteBuffers. The nested Context class holds an int
 * handle to a saved copy of that engine state and forwards each of its methods to the
 * package-private context natives.
 */
package com.zenvavo.laurene.calccore;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances differ only in their label map; every engine method is static, so all instances drive
 * the same native engine.
 */
public class CalcCore {
	/**
	 * Raw Map, so translate must cast each value back to String; every put in the constructor
	 * stores a String, so that cast cannot fail. Only the constructor writes to it.
	 */
	private Map labels;
	
	static {
        // Runs once, when the class is first initialized and before any native method can be
        // called; if the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError and neither CalcCore nor Context can be used.
        System.loadLibrary("calccore");
    }

	public CalcCore(){
		// Each instance builds its own map, so every new CalcCore repeats all of the puts below.
		labels = new HashMap();
		
		// Keys match exactly, including case and surrounding spaces, and a later put with the same
		// key replaces the earlier value; several keys below are put more than once.
		labels.put("Cancel", "Cancel");
		labels.put("Factory Reset", "Factory Reset");
		labels.put("RESETTEXT", "Press the Factory Reset button to clear all registers and return your calculator to factory default settings, or press the Cancel button to keep your calculator\ufffds current register and setting values.");
		// Values containing %@ are stored as they are; translate returns them unchanged and does
		// no substitution itself.
		labels.put("SHAREAPPSUBJECT", "A friend has recommended %@ from the iTunes App Store");
		labels.put("SHAREAPPBODY", "<html>Check out the %@ from Example Tools.<br/><br/>With a few taps, you can solve endless construction-math, feet-inch-fraction, metric, and project estimation problems with ease, right on your iPhone, iPod touch, or iPad.<br/><br/>To learn more about %@, visit the Example Tools <a href=\"http://www.vendor.example/productcart/pc/advSearch_P.asp?keyWord=iphone\">Android app product page</a>.</html>");
		labels.put("This device is not configured for sending email", "This device is not configured for sending email");
		labels.put("ALL", "ALL");
		// The key has a leading and a trailing space, so translate("rE5Et") does not find this
		// entry and returns "rE5Et" unchanged.
		labels.put(" rE5Et ", "RESET");
		labels.put("CN5T", "Constant");
		labels.put("CONV", "Convert");
		labels.put("AVG ", "Average ");
		labels.put("CNT ", "Count ");
		labels.put("5TD ", "Standard");
		labels.put("BLD ", "Build");
		labels.put("TTL  ", "Total");
		labels.put("M+  ", "M+  ");
		labels.put("M-  ", "M-  ");
		labels.put("PI  ", "PI  ");
		labels.put("RCL ", "Recall");
		labels.put("5TOR", "Store");
		labels.put("STORED", "STORED");
		labels.put("*", "*");
		labels.put("^", "^");
		labels.put("MEM", "M");
		labels.put("kG", "KILOGRAM");
		labels.put("L", "Liters");
		labels.put("LB", "POUND");
		labels.put("Ton", "Ton");
		labels.put("Per", "Per");
		labels.put("CU", "CUBIC");
		labels.put("SQ", "SQUARE");
		labels.put("FEET", "FEET");
		labels.put("YD", "YARD");
		labels.put("kM", "KILOMETER");
		labels.put("CM", "CENTIMETER");
		// Lookup never matches a prefix: "M", "MM" and "MEM" are separate entries with separate
		// labels.
		labels.put("M", "METER");
		labels.put("MM", "MILLIMETER");
		labels.put("I", "I");
		labels.put("INCH", "INCH");
		
		labels.put("QBR", "QBR");
		labels.put("FTG ", "Footing Volume");
		labels.put("F-AR", "Footing Area");
		
		labels.put("ROOF", "Roof Area");
		labels.put("SQRS", "Squares");
		labels.put("BNDL", "Bundles");
		labels.put("B-5Z", "Bundle Area");
		labels.put("PTCH", "Pitch");
		labels.put("PLAN", "Plan Area");
		labels.put("R-HT", "Riser Height");
		labels.put("DIAG", "Diagonal");
		labels.put(" H/V", "Hip/Valley Rafter Length");
		labels.put("IH/V", "Irregular Hip/Valley Rafter Length");
		labels.put("IPCH", "Irregular Pitch");
		labels.put("METR", "Metric");
		
		labels.put("CHK1", "Cheek Cut 1");
		labels.put("IJOC", "Irregular Jack Rafter O-C Spacing");
		labels.put("JKOC", "Jack Rafter O-C Spacing");
		labels.put("OC  ", "On-Center Spacing");
		labels.put("JK", "Jack Rafter");
		labels.put("JK#", "Jack Rafter # Length");
		labels.put("IJ", "Irregular Jack Rafter");
		labels.put("IJ#", "Irregular Jack Rafter # Length");
		labels.put("INCR", "Incremental Jack Adjustment");
		labels.put("INCR.", "Irregular Incremental Jack Adjustment");
		labels.put("RISE", "Rise");
		labels.put("CORD", "Chord Length");
		
		// Two different keys can share one label, as here and later with the rebar size, spring
		// angle, side and square-up keys.
		labels.put("BASE", "Rake-Wall Base Height");
		labels.put("BA5E", "Rake-Wall Base Height");
		labels.put("RWOC", "Rake-Wall On-Center Spacing");
		labels.put("RW  ", "Rake-Wall Angle of Incline");
		labels.put("RW #", "Rake-Wall Stud # Length");
		labels.put("RW#", "Rake-Wall Stud # Length");
		
		labels.put("AREA", "Area");
		labels.put("BLK5", "Blocks");
		labels.put("B-LN", "Block Length");
		labels.put("B-AR", "Block Area");
		
		labels.put("CHK2", "Cheek Cut 2");
		labels.put("5LP ", "Slope");
		labels.put("LEVL", "Level Cut");
		labels.put("%GRD", "% Grade");
		labels.put("PLMB", "Plumb Cut");
		
		labels.put("TTL$", "Total Cost $");
		labels.put("CO5T", "Cost");
		labels.put("DM5", "DMS");
		labels.put("DM5 ", "DMS");
		labels.put("#########.", "#########.");
		labels.put("JAC-JAC", "Jack Mate");
		labels.put("dE5CEnd", "Descending");
		labels.put(" A5CEnd", "Ascending");
		labels.put("rEGULAr", "Regular");
		labels.put("out5idE", "Outside");
		
		labels.put("BDFT", "Board Feet");
		labels.put("ACRE", "Acre");
		labels.put("ACFT", "Acre-Feet");
		labels.put("KILO", "KILO");
		labels.put("MILE", "Miles");
		
		labels.put("HECT", "Hectare");
		labels.put("F-OZ", "Fluid Ounces");
		labels.put("D-OZ", "Dry Ounces");
		labels.put("GRAM", "Grams");
		labels.put("ML/S", "Milliliters per Second");
		labels.put("MM/S", "Millimeters per Second");
		
		labels.put("GAL ", "Gallons");
		labels.put("GPM ", "Gallons per Minute");
		labels.put("OPS ", "Ounces per Second");
		labels.put("L/S ", "Liters per Second");
		labels.put("ML  ", "Milliliters");
		
		labels.put("BAR ", "Bars");
		labels.put("KPA ", "Kilopascal");
		labels.put("MPA ", "Megapascal");
		labels.put("PSI ", "Pounds per Square Inch");
		labels.put("PSF ", "Pounds per Square Foot");
		
		labels.put("M/M ", "Meters per Minute");
		labels.put("M/S ", "Meters per Second");
		labels.put("MPH ", "Miles per Hour");
		labels.put("FPM ", "Feet per Minute");
		labels.put("FPS ", "Feet per Second");
		labels.put("IPS ", "Inches per Second");
		
		labels.put("N-M ", "Newton-Meters");
		
		// "BAG5", "BAG" and "BAG " are three separate keys; the last two both give "Bag Size",
		// while the first gives "Number of Bags".
		labels.put("BAG5", "Number of Bags");
		labels.put("BAG", "Bag Size");
		labels.put("BAG ", "Bag Size");
		
		labels.put("VOL", "Volume");
		labels.put("DROP", "Drop per Unit");
		labels.put("DROP.", "Amount of Drop");
		labels.put("%DRP", "Percentage of Drop");
		
		labels.put("RBARL", "Rebar Length");
		labels.put("RBARW", "Rebar Weight");
		labels.put("R-oc", "Rebar On-Center Spacing");
		labels.put("R-IN", "Rebar Inset");
		labels.put("WDTH", "Width");
		labels.put("R-5Z", "Rebar Size");
		
		labels.put("LOAD", "Number of Loads");
		labels.put("L-5Z", "Load Size");
		
		labels.put("R_5Z", "Rebar Size");
		labels.put("No 3", "Rebar Size #3");
		labels.put("No 4", "Rebar Size #4");
		labels.put("No 5", "Rebar Size #5");
		labels.put("No 6", "Rebar Size #6");
		labels.put("No 7", "Rebar Size #7");
		labels.put("No 8", "Rebar Size #8");
		labels.put("No 9", "Rebar Size #9");
		labels.put("No 10", "Rebar Size #10");
		labels.put("No 11", "Rebar Size #11");
		labels.put("No 14", "Rebar Size #14");
		labels.put("No 18", "Rebar Size #18");
		
		labels.put("TON5", "TON5");
		labels.put("BRKS", "Number of Bricks");
		labels.put("WGHT", "Weight of Gravel");
		labels.put("BAG5C", "Bags of Concrete");
		
		labels.put("ROLL", "Roll");
		labels.put("BD-L", "Board Length");
		labels.put("BDoc", "Board On-Center");
		labels.put("P-oc", "Post On-Center");
		labels.put("PO5T", "Number of Fence Posts");
		labels.put("2-RL", "Number of Rails for 2-Rail Fence");
		labels.put("3-RL", "Number of Rails for 3-Rail Fence");
		
		labels.put("5TocS", "Studs On-Center");
		labels.put("5TUD", "Number of Studs");
		
		labels.put("FACE", "Number of Face Bricks");
		labels.put("PAVR", "Number of Paver Bricks");
		labels.put("FACEA", "Brick Face Area");
		labels.put("PAVRA", "Paver Area");
		
		// Putting the same key and value again leaves the map unchanged.
		labels.put("5HT5", "Sheets");
		labels.put("5HT5", "Sheets");
		labels.put("4X10", "4x10 Sheets");
		labels.put("4X12", "4x12 Sheets");
		
		labels.put("GAL=", "Paint Coverage per Gallon");
		labels.put("PINT", "Pints of Paint");
		labels.put("GRT ", "Grout Width");
		labels.put("QT  ", "Quarts of Paint");
		labels.put("GAL P", "Gallons of Paint");
		
		labels.put("TILE", "Number of Tiles");
		labels.put("TILEC", "Custom Tile Size");
		
		labels.put("BD5 ", "Number of Boards");
		labels.put("4X8 ", "4x8 Sheets");
		labels.put("4X9 ", "4x9 Sheets");
		
		labels.put("KM/H", "Kilometers per Hour");
		
		labels.put("Unimplemented", "Unimplemented");
		
		labels.put("MATH", "Math");
		labels.put("DIM ", "Dimension");
		labels.put("ENT ", "Entry");
		labels.put("TRIG", "Trigonometry");
		// Leading spaces are part of the key: translate(" 0FL0  ") returns "Overflow", but
		// translate("0FL0") returns "0FL0".
		labels.put(" 0FL0  ", "Overflow");
		labels.put("STCK", "STCK");
		labels.put("  5td. ", "Standard");
		labels.put("  5td.  ", "Standard");
		labels.put(" in5idE", "Inside");
		labels.put("out5idE", "Outside");
		labels.put(" FL0At ", "Floatting");
		labels.put(" C0n5t ", "Constant");
		labels.put("  nonE ", "None");
		labels.put("MET ", "Metric");
		labels.put(" 5cro11", "Scroll");
		labels.put("VOL ", "Volume");
		labels.put("EXST", "Existing Elevation");
		labels.put("FILL", "Cut/Fill Mark");
		labels.put("CUT ", "Cut/Fill Mark");
		labels.put("PROP", "Proposed Elevation");
		labels.put("%SHR", "Percentage Shrink Factor");
		labels.put("COMP", "Compacted Fill Volume");
		labels.put("BANK", "Bank Volume");
		labels.put("%SWL", "Percentage Swell Factor");
		labels.put("LOOS", "Loose Volume");
		labels.put("5WAP", "5WAP");
		// Replaced later by the put that maps "CIRC" to "Circumference", so translate("CIRC")
		// returns "Circumference", not "CIRC".
		labels.put("CIRC", "CIRC");
		labels.put("METR.", "Meter Rounding Display");
		labels.put("IRJK", "Irregular Jack Rafter Spacing");
		labels.put("RAFT", "RAFT");
		labels.put("JACK", "Jack Rafters");
		labels.put("AW  ", "Arched Wall");
		labels.put("AREA.", "Area Display");
		labels.put("LIN ", "LIN ");
		labels.put("VOL .", "Volume Display");
		labels.put(" 0C-0C ", "On-Center");
		labels.put("   0FF", "Off");
		labels.put("    0n", "On");
		labels.put("RAFT", "RAFT");
		labels.put("RAKE", "Rake-Wall Display");
		// Replaced by the later "HDRM" put, so lookups of "HDRM" return "Staircase Headroom".
		labels.put("HDRM", "HDRM");
		labels.put("RAFT", "RAFT");
		labels.put("FRAC.", "Fractional Resolution");
		labels.put("ALL", "ALL");
		labels.put(" CLEArEd", " CLEARED");
		labels.put("EXP ", "Exponent Display");

		labels.put("DEG ", "Decimal Degree Display");
		labels.put("FRAC", "Fractional Mode");
		
		labels.put("Pitch", "Pitch");
		labels.put("Diag", "Diagonal");
		labels.put("Rise", "Rise");
		// "RUN" and "RUN " are separate keys, so a caller passing the spaced form gets the
		// trailing space back in "Run ".
		labels.put("RUN", "Run");
		labels.put("RUN ", "Run ");
		labels.put("R5R5", "Risers");
		labels.put("R+/-", "Riser Overage/Underage");
		labels.put("T-WD", "Tread Width");
		labels.put("TRD5", "Treads");
		labels.put("T+/-", "Tread Overage/Underage");
		labels.put("OPEN", "Stairwell Opening");
		labels.put("5TRG", "Stringer Length");
		labels.put("INCL", "Stair Angle of Incline");
		labels.put("HDRM", "Staircase Headroom");
		labels.put("FLOR", "Floor Thickness");
		
		labels.put("=", "=");
		labels.put("%", "%");
		labels.put("TTL=", "Total =");
		labels.put("TTL%", "Total %");
		labels.put("5UB=", "Sub-Total =");
		labels.put("5UB%", "Sub-Total %");
		labels.put("M-", "M-");
		labels.put("M-#", "Memory Register #");
		labels.put("CRWN", "CRWN");
		labels.put("SPRG", "Spring Angle");
		labels.put("5PRG", "Spring Angle");
		labels.put("MITR", "Miter Angle");
		labels.put("BEVL", "Bevel Angle");
		labels.put("BUTT", "BUTT");
		labels.put("CRWN", "CRWN");
		labels.put("CRNR", "Corner Angle");
		
		labels.put("HGHT", "Height");
		labels.put("WALL", "Wall Area");
		labels.put("ROOM", "Surface Area");
		labels.put("FULL", "Full Angle");
		labels.put("HALF", "Half Angle");
		labels.put("SIDE", "Side Length");
		labels.put("5IDE", "Side Length");
		labels.put("5IDE.", "Number of Sides");
		labels.put("PER ", "Perimeter");
		labels.put("PER", "Perimeter");
		labels.put("RAD", "Radius");
		labels.put("SQUP", "Square-Up");
		labels.put("5QUP", "Square-Up");
		labels.put("LNTH", "Length");
		labels.put("5Toc", "On-Center Spacing");
		labels.put("(-", "(-");
		labels.put("RAD ", "Radius");
		labels.put("CONEV", "Cone Volume");
		labels.put("CONEA", "Cone Area");
		labels.put("5W", "5W");
		labels.put("OAW#", "Outside Arched Wall Segment # Length");
		labels.put("IAW#", "Inside Arched Wall Segment # Length");
		labels.put("COLV", "Column Volume");
		labels.put("COLA", "Column Area");
		labels.put("5EG ", "Segment Area");
		labels.put("PIE ", "Pie Slice Area");
		labels.put("DIA ", "Diameter");
		labels.put("RI5E", "Rise");
		labels.put("ARCA ", "Arc Angle");
		labels.put("ARCL ", "Arc Length");
		labels.put("CIRC", "Circumference");
		
		labels.put("STUD", "STUD");
		labels.put("RAIL", "RAIL");
		labels.put("BDFT", "Board Feet");
		
		// An entry whose value equals its key gives the same translate result as no entry at all,
		// because translate falls back to the key; these entries change no output.
		labels.put("&0", "&0");
		labels.put("&1", "&1");
		labels.put("&2", "&2");
		labels.put("&3", "&3");
		labels.put("MTons(M3)", "MTons(M3)");
		labels.put("&4", "&4");
		labels.put("&5", "&5");
		labels.put("&6", "&6");
		labels.put("&7", "&7");
		labels.put("&8", "&8");
		labels.put("&9", "&9");
		labels.put("&-", "&-");
		labels.put("+/-", "+/-");
		labels.put("&+", "&+");
		labels.put("Pi", "Pi");
		labels.put("&/", "&/");
		labels.put("1/x", "1/x");
		labels.put("&*", "&*");
		labels.put("AC", "AC");
		labels.put("&=", "&=");
		labels.put("Tape", "Tape");
		labels.put("&.", "&.");
		labels.put("Deg<>DMS", "Deg<>DMS");
		labels.put("Prefs", "Prefs");
		labels.put("&Rcl", "&Rcl");
		labels.put("MR/C", "MR/C");
		labels.put("&M+", "&M+");
		labels.put("M-", "M-");
		labels.put("&Pitch", "&Pitch");
		labels.put("Slope", "Slope");
		labels.put("R/Wall", "R/Wall");
		labels.put("Ru&n", "Ru&n");
		labels.put("Polygon", "Polygon");
		labels.put("&Diag", "&Diag");
		labels.put("Roof", "Roof");
		labels.put("Hip/&V", "Hip/&V");
		labels.put("CrownAngle", "CrownAngle");
		labels.put("&Stair", "&Stair");
		labels.put("RiseLimited", "RiseLimited");
		labels.put("Radius", "Radius");
		labels.put("C&irc", "C&irc");
		labels.put("Col/Cone", "Col/Cone");
		labels.put("&Jack", "&Jack");
		labels.put("IrJack", "IrJack");
		labels.put("M&eter", "M&eter");
		labels.put("Block", "Block");
		labels.put("Wid&th", "Wid&th");
		labels.put("Footing", "Footing");
		labels.put("Drywall", "Drywall");
		labels.put("&%", "&%");
		labels.put("x^2", "x^2");
		labels.put("&Yds", "&Yds");
		labels.put("&Feet", "&Feet");
		labels.put("Ft-In", "Ft-In");
		labels.put("Inc&h", "Inc&h");
		labels.put("&\\", "&\\");
		labels.put("x10x", "x10x");
		labels.put("On/&C", "On/&C");
		labels.put("ArcSine", "ArcSine");
		labels.put("ArcCos", "ArcCos");
		labels.put("T&an", "T&an");
		labels.put("ArcTan", "ArcTan");
		labels.put("lbs", "lbs");
		labels.put("Tons", "Tons");
		labels.put("lbs", "lbs");
		// Lowercase "oc" is a different key from "OC  " and "5Toc", though all three give
		// "On-Center Spacing".
		labels.put("oc", "On-Center Spacing");
		labels.put("Tons", "Tons");
		labels.put("Wt/Vol", "Wt/Vol");
		labels.put("1/16", "1/16");
		labels.put("1/2", "1/2");
		labels.put("1/32", "1/32");
		labels.put("RsrHt1/4", "RsrHt1/4");
		labels.put("1/4", "1/4");
		labels.put("TrdWd1/64", "TrdWd1/64");
		labels.put("1/16", "1/16");
		labels.put("RiserHt", "RiserHt");
		labels.put("1/8", "1/8");
		labels.put("TrdWth", "TrdWth");
		labels.put("cost", "cost");
		labels.put("Prefs", "Prefs");
		labels.put("Arc", "Arc");
		labels.put("Weigh&t", "Weigh&t");
		labels.put("R&Wall", "R&Wall");
		labels.put("&Weight", "&Weight");
		labels.put("Weigh&t", "Weigh&t");
		labels.put("x^2", "x^2");
		labels.put("&BdFt", "&BdFt");
		labels.put("1/4", "1/4");
		labels.put("1/64", "1/64");
		labels.put("lbs", "lbs");
		labels.put("Bags/Size", "Bags/Size");
		labels.put("Tons", "Tons");
		labels.put("Length(&O)", "Length(&O)");
		labels.put("Polygon", "Polygon");
		labels.put("Wid&th", "Wid&th");
		labels.put("Chord", "Chord");
		labels.put("Height(&B)", "Height(&B)");
		labels.put("Loads(&u)", "Loads(&u)");
		labels.put("LoadSize", "LoadSize");
		labels.put("B&lock", "B&lock");
		labels.put("BlockArea", "BlockArea");
		labels.put("&Drop", "&Drop");
		labels.put("DropLength", "DropLength");
		labels.put("Sq-U&p", "Sq-U&p");
		labels.put("&Stair", "&Stair");
		labels.put("RiseLimited", "RiseLimited");
		labels.put("Reb&arSz", "Reb&arSz");
		labels.put("RebarSpcng", "RebarSpcng");
		labels.put("RebarInset", "RebarInset");
		labels.put("M&eter", "M&eter");
		labels.put("Ft&g", "Ft&g");
		labels.put("Arc(&W)", "Arc(&W)");
		labels.put("Radius", "Radius");
		labels.put("C&irc", "C&irc");
		labels.put("Col/Cone", "Col/Cone");
		labels.put("&%", "&%");
		labels.put("x^2", "x^2");
		labels.put("lbs", "lbs");
		labels.put("Bags/Size", "Bags/Size");
		labels.put("Tons", "Tons");
		labels.put("cm", "cm");
		labels.put("degree", "degree");
		labels.put("mm", "mm");
		labels.put("Length(&O)", "Length(&O)");
		labels.put("Polygon", "Polygon");
		labels.put("Wid&th", "Wid&th");
		labels.put("Height(&B)", "Height(&B)");
		labels.put("Tr&ucks", "Tr&ucks");
		labels.put("TruckSz", "TruckSz");
		labels.put("Cut/Fi&ll", "Cut/Fi&ll");
		labels.put("&Drop", "&Drop");
		labels.put("DropLength", "DropLength");
		labels.put("Sq-U&p", "Sq-U&p");
		labels.put("&Slope", "&Slope");
		labels.put("%Grade", "%Grade");
		labels.put("Ex&ist", "Ex&ist");
		labels.put("Prop(&G)", "Prop(&G)");
		labels.put("RebarInset", "RebarInset");
		labels.put("M&eter", "M&eter");
		labels.put("Comp(&J)", "Comp(&J)");
		labels.put("%Shrink", "%Shrink");
		labels.put("Ba&nk", "Ba&nk");
		labels.put("Loose(&V)", "Loose(&V)");
		labels.put("%Swell", "%Swell");
		labels.put("&%", "&%");
		labels.put("x^2", "x^2");
		labels.put("Cost", "Cost");
		labels.put("lbs", "lbs");
		labels.put("m", "m");
		labels.put("tons", "tons");
		labels.put("cm", "cm");
		labels.put("BdFt", "BdFt");
		labels.put("mm", "mm");
		labels.put("Wt/Vol", "Wt/Vol");
		labels.put("SqRoot", "SqRoot");
		labels.put("Co&ncrete", "Co&ncrete");
		labels.put("Brick", "Brick");
		labels.put("&Gravel", "&Gravel");
		labels.put("Wt/Vol", "Wt/Vol");
		labels.put("&Deck", "&Deck");
		labels.put("&Studs", "&Studs");
		labels.put("Sheets", "Sheets");
		labels.put("Ti&le", "Ti&le");
		labels.put("&Paint", "&Paint");
		labels.put("Arc", "Arc");
		labels.put("SqRt", "SqRt");
		labels.put("Hectare", "Hectare");
		labels.put("Acre", "Acre");
		labels.put("Acre-Ft", "Acre-Ft");
		labels.put("In-lbs", "In-lbs");
		labels.put("Ft-lbs", "Ft-lbs");
		labels.put("N-m", "N-m");
		labels.put("Cost", "Cost");
		labels.put("&Gallon", "&Gallon");
		labels.put("gal/min", "gal/min");
		labels.put("oz/sec", "oz/sec");
		labels.put("&Liter", "&Liter");
		labels.put("liter/sec", "liter/sec");
		labels.put("ml&iter", "ml&iter");
		labels.put("ml/sec", "ml/sec");
		labels.put("&Tons", "&Tons");
		labels.put("Bars", "Bars");
		labels.put("&Pound", "&Pound");
		labels.put("psi", "psi");
		labels.put("psf", "psf");
		labels.put("kPa", "kPa");
		labels.put("MPa", "MPa");
		labels.put("m/min", "m/min");
		labels.put("m/sec", "m/sec");
		labels.put("mm/sec", "mm/sec");
		labels.put("km/hr", "km/hr");
		labels.put("MPH", "MPH");
		labels.put("ft/min", "ft/min");
		labels.put("ft/sec", "ft/sec");
		labels.put("in/sec", "in/sec");
		labels.put("in", "in");
		labels.put("ft", "ft");
		
	}
	/**
	 * Looks up the display label for a key
	 * @return the label, or the key itself if none is known
	 */
	public final String translate(String key) {
		// A single HashMap lookup: a null from get means no entry, and the key itself is returned.
		// For example, translate("HDRM") gives "Staircase Headroom" and translate("XYZ") gives
		// "XYZ"; translate(null) returns null, since no null key is ever put.
		String ret = (String)labels.get(key);
		if(ret == null)
			return key;
		return ret;
	}

	/**
	 * The name the newer classes use for translate.
	 */
	public final String getMessage(String key) {
		// Same result as translate for every key, including the fallback to the key itself.
		return translate(key);
	}
	
	/**
	 * Get the version of the core
	 * @return the version
	 */
	public static native double GetVersion();
	
	/**
	 * Initialize the core
	 * @param deviceVersion - the device version
	 * @return true if initialize succeded
	 */
	public static native boolean Init(int deviceVersion);
	
	/**
	 * Send a key to the core
	 * @param keyValue - the value of the key press
	 * @param isKeyDown - Whether the key was pressed or released
	 * @return true if the key press succeded
	 */
	public static native boolean KeyPress(int keyValue, boolean isKeyDown);
	
	/**
	 * Sends one int key value to the engine; unlike KeyPress it carries no pressed-or-released
	 * flag.
	 */
	public static native boolean KeyPressWidget(int key);
	
	/**
	 * Sets the core flags.
	 * @param flags - the flags to set
	 * @return true if the flags could be set
	 */
	public static native boolean SetFlags(int flags);
	
	/**
	 * Resets everything to its initial value.
	 * @return true if the total reset succeded
	 */
	public static native boolean TotalReset();
	
	/**
	 * Passes the int straight to the engine; nothing on the Java side checks its range.
	 */
	public static native void setStackUnit(int handle);
	
	/**
	 * gets the string from the denominator display
	 * @return the string
	 */
	public static native String GetDenominator();
	
	/**
	 * gets the string from the numerator display
	 * @return the string
	 */
	public static native String GetNumerator();
	
	/**
	 * Gets the string representation of the inch display as would be displayed on screen
	 * @return the string
	 */
	public static native String GetInchDisplay();
	
	/**
	 * Check if the error display is active
	 * @return true if the error display is active
	 */
	public static native boolean isError();
	
	/**
	 * Check if the convert mode is active
	 */
	public static native boolean isConvert();
	
	/**
	 * Clear the convert mode
	 */
	public static native void clearConvert();
	
	/**
	 * These argument-free queries read the shared engine, so their answers can change after any
	 * KeyPress, KeyPressWidget or TotalReset call.
	 */
	public static native boolean isPreferences();
	
	public static native boolean isUnitKey();
	
	public static native boolean is1sMessage();
	
	public static native boolean isTape();
	
	public static native boolean UAnnuncHasNum();
	
	/**
	 * Get the string from the main display
	 * @return the string
	 */
	public static native String GetMainDisplay();
	
	/**
	 * Get the string from the given screen line
	 * @return the string
	 */
	public static native String GetScreen(int num);
	
	/**
	 * Updates the display
	 */
	public static native void updateDisplay();
	
	/**
	 * Updates the stack display
	 */
	public static native void updateStackDisplay();
	
	/**
	 * gets the string contained in an annunciator
	 * @return the string
	 */
	public static native String GetAnnunciator(int num);
	
	/**
	 * Reset the preferences or the tape
	 */
	public static native void resetTapeorPref();
	
	/**
	 * Read an entry from the tape
	 * @param adr - index
	 */
	static public native boolean readTape(int adr);
	
	/**
	 * Gets the number of entries from the device's tape
	 * @return the number of entries from the device's tape
	 */
	static public native int numEntriesTape();
	
	/**
	 * Takes the same string key and ByteBuffer as writePreferences; the buffer is meant to come
	 * from allocatePrefBuffer, so it is direct and sized by sizePrefData. The meaning of the last
	 * flag and of the int result is set by the native side.
	 */
	static public native int readPreferences(String s, ByteBuffer buffer, boolean last);
	
	static public native boolean writePreferences(String s, ByteBuffer buffer);
	
	/**
	 * Its result sets the buffer capacity in allocatePrefBuffer.
	 */
	static public native int sizePrefData();
	
	/**
	 * Each call allocates a new direct buffer, whose memory native code can address without
	 * copying, as JNI direct-buffer access requires.
	 */
	static public ByteBuffer allocatePrefBuffer(){
		// Capacity is read from the engine at call time; a negative size would make allocateDirect
		// throw IllegalArgumentException.
		return ByteBuffer.allocateDirect(sizePrefData());
	}
	/**
	 * Reads an int out of a preference buffer such as one from allocatePrefBuffer; setPreference
	 * below writes one into a buffer of the same kind.
	 */
	static public native int readPreferenceInt(ByteBuffer mappedData);

	/**
	 * Puts the current value on the display in the form it is copied in.
	 */
	public static native void DisplayCopy();
	
	static public native void setPreference(ByteBuffer mappedData, int val);
	
	/**
	 * Package-private natives reached through Context; every one except createContext and
	 * createContextWithData takes a handle returned earlier by the native side.
	 */
	static native int createContext();
	static native void destroyContext(int context);
	static native void saveContext(int context);
	static native void restoreContext(int context) ;
	static native int createContextWithData(byte[][] data);
	static native byte[][] exportContext(int context);
	static native int updateContextWithData(int context, byte[][] data);
	static native void writePreferencesContext(int context, String s, ByteBuffer mappedData);

	/**
	 * A saved copy of the engine's state, named by the handle the context calls return.
	 */
	public static class Context {
		/**
		 * Set once in the constructor and never changed; every method passes this same handle back
		 * to the native side.
		 */
		private final int handle;

		/**
		 * Creates a context holding a copy of the engine's current state.
		 */
		public Context() {
			// The constructor therefore needs the library loaded by CalcCore's static initializer,
			// which runs before this call.
			handle = createContext();
		}

		/** Copies the engine's current state into this context. */
		public void save() {
			// Overwrites whatever this context held before with the engine's state at this moment.
			saveContext(handle);
		}

		/** Puts this context's state back into the engine. */
		public void restore() {
			restoreContext(handle);
		}

		/**
		 * Returns the native side's byte[][] for this handle, the same shape that updatewithdata
		 * accepts.
		 */
		public byte[][] exportContext() {
			return CalcCore.exportContext(handle);
		}

		/**
		 * Hands arrays of the shape exportContext returns back to the native side for this handle.
		 */
		public void updatewithdata(byte[][] data) {
			updateContextWithData(handle, data);
		}

		/**
		 * Starts the engine afresh as the given model, then puts this context's state into it.
		 */
		public void resetAndRestore(int model) {
			// Init runs first and restoreContext second, so the state left in the engine is the
			// one saved in this context; the other order would let Init act after the restore. The
			// boolean from Init is not checked before restoring.
			Init(model);
			restoreContext(handle);
		}

		/**
		 * Context-scoped form of the static writePreferences: same key and buffer, plus this
		 * handle, and it returns nothing.
		 */
		public void writePreferences(String key, ByteBuffer mappedData) {
			writePreferencesContext(handle, key, mappedData);
		}

		/**
		 * Clears the engine's entry and keeps the cleared state in this context.
		 */
		public void clear() {
			// Sends key value 46 as a press with no matching release, then saves, so the context
			// holds the engine state as it stands right after that key press.
			KeyPress(46, true);
			saveContext(handle);
		}

		/**
		 * Call last: the handle field is final and is not cleared here, so any later call on this
		 * object still passes the same handle to the native side.
		 */
		public void destroy() {
			destroyContext(handle);
		}
	}
}
