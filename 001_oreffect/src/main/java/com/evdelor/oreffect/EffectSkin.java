/*
 * Holds one global, reassignable flag that selects the dark skin; it starts false.
 */
package com.evdelor.oreffect;

public class EffectSkin {
    public static boolean DARK = false;
}
