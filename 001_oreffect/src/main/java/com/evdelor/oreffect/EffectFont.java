/*
 * Shared plain-style fonts in four sizes, from 12 down to 8 points, held in public reassignable
 * static fields.
 */
package com.evdelor.oreffect;

import java.awt.Font;

public class EffectFont {
    public static Font LARGEFONT = new Font("SansSerif", 0, 12);
    public static Font SMALLFONT = new Font("Arial", 0, 9);
    public static Font SMALLERFONT = new Font("Arial", 0, 8);
    public static Font MEDIUMFONT = new Font("Arial", 0, 10);
}
