/*
 * Receives each new rate, from 0.5 to 2, sent by the rate dialog's handlers.
 */
package unnamed;

public interface RateListener{
     public void applyRate(float rate);
}
