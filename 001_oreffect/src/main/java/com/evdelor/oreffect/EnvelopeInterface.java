/*
 * Gives an envelope's value at a time; effects receive these for volume and dry/wet mix.
 */
package com.evdelor.oreffect;

public interface EnvelopeInterface {
   double getValueAt(double time);
}
