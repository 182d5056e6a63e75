package com.evdelor.oreffectpack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.sound.sampled.AudioFormat;

import org.junit.jupiter.api.Test;

/** The editors as the program makes them: panel class constructor (effect, format). */
class EffectEditorsTest {
    static final AudioFormat FORMAT = new AudioFormat(44100, 16, 2, true, false);

    @Test
    void compressorEditorShowsAndSetsTheSelectedPoint() {
        Compressor c = new Compressor();
        c.setAttack(0.25F, 0, false);
        CompressorPanel panel = new CompressorPanel(c, FORMAT);
        assertEquals(0.25F, c.getAttack(0));  // showing the settings leaves them as they are
        panel.bandPanels[0].ratioSlider.setValue(120);
        assertEquals(4, c.getInRatio(0, 1));
        assertEquals("4.0:1.0", panel.bandPanels[0].ratioText.getText());
    }

    @Test
    void graphicEqualizerEditorSetsTheBandGain() {
        GraphicEqualizer eq = new GraphicEqualizer();
        GraphicEqualizerPanel panel = new GraphicEqualizerPanel(eq, FORMAT);
        panel.bands[10].slider.setValue(60);
        assertEquals(6, eq.getGain(10));
        assertEquals("6.0", panel.bands[10].field.getText());
    }
}
