package com.evdelor.oreffect;

/**
 * Implementations refresh their display from the effect's current state when updateData is called.
 */
public interface EffectPanelInterface {

    void updateData();   // Refreshes the panel from the current effect data.
}
