/*
 * Gives one shared instance of this CalcCore subclass through a static field, so callers need not
 * build their own.
 */
package com.zenvavo.laurene.util;

import com.zenvavo.laurene.calccore.CalcCore;

/**
 * The engine's display labels, looked up with getMessage (CalcCore's translate under the name the
 * newer classes use)
 */
public class LanguageStrings extends CalcCore
{
    public static final LanguageStrings LANGUAGE_STRINGS = new LanguageStrings();
}
