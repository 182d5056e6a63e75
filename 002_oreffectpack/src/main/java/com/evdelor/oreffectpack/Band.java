package com.evdelor.oreffectpack;

/**
 * One band of the graphic equalizer: its edges, its centre frequency and the
 * FIR kernel that GraphicEqualizer.buildFilters fills for it.
 */
final class Band
{
    float lowEdge;
    float highEdge;
    float frequency;
    float[] coefficients;

    Band(GraphicEqualizer owner, float lowEdge, float highEdge)
    {
        this.lowEdge = lowEdge;
        this.highEdge = highEdge;
        frequency = (lowEdge > 0) ? (float)Math.sqrt(lowEdge * highEdge) : highEdge;
    }
}
