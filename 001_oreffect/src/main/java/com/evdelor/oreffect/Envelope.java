/*
 * Maps one double input to a double value through a single lookup method.
 */
package com.evdelor.oreffect;

public interface Envelope {
   double getValueAt(double v);
}
