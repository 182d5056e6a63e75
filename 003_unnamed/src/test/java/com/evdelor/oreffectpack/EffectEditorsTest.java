package com.evdelor.oreffectpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    /** Types a value into a field and presses Enter. */
    static void enter(javax.swing.JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    @Test
    void reverbEditorSetsAndShowsTheReverb() {
        Reverb r = new Reverb();
        ReverbPanel panel = new ReverbPanel(r, FORMAT);
        enter(panel.controlsTab.decayTimeField, "1500");
        assertEquals(1500, r.decayTime);
        panel.bandsTab.decaySliders[1].setValue(-60);
        assertEquals(-6, r.getBandDecay(1));
        panel.bandsTab.cutoffSlider.setValue(650);
        assertEquals(200, r.cutoff);
        r.setWidth(0.25F, false);
        panel.updateData();
        assertEquals("25", panel.controlsTab.widthField.getText());
        assertEquals("-6.0dB at 600Hz to 3000Hz", panel.bandsTab.bandLabelsPanel.labels[1].getText());
    }

    @Test
    void notchEditorSetsAndShowsTheFilter() {
        NotchFilter f = new NotchFilter();
        NotchFilterPanel panel = new NotchFilterPanel(f, FORMAT);
        assertEquals(0, f.offset);  // showing the settings leaves them as they are
        enter(panel.frequencyField, "1000");
        assertEquals(1000, f.frequency);
        panel.linkCheckBox.doClick();
        assertTrue(f.enabled);
        f.setBandwidth(800, false);
        panel.updateData();
        assertEquals("800.0", panel.bandwidthField.getText());
        assertEquals("2000.0", panel.frequencyField.getText());  // Q locked
    }

    @Test
    void compressorEditorsSetAndShowTheirCompressors() {
        SimpleCompressor c = new SimpleCompressor();
        SimpleCompressorPanel panel = new SimpleCompressorPanel(c, FORMAT);
        assertEquals(0.25F, c.attack);
        panel.control1.setValue(60);
        assertEquals(4, c.softness);
        assertEquals("1.0:4.0", panel.control0.getText());
        assertTrue(!panel.control14.isEnabled());
        panel.control12.doClick();
        assertEquals(1, c.averaging);
        assertTrue(panel.control14.isEnabled());
        c.setGain(5, false);
        panel.updateData();
        assertEquals("5.0", panel.control8.getText());

        SideChainedCompressor s = new SideChainedCompressor();
        SideChainedCompressorPanel sidePanel = new SideChainedCompressorPanel(s, FORMAT);
        enter(sidePanel.firstControl, "5:1");
        assertEquals(5, s.upwardRatio);
        assertEquals(130, sidePanel.secondControl.getValue());
        sidePanel.thirteenthControl.doClick();
        assertEquals(1, s.detectionMode);
        s.setThreshold(-12, false);
        sidePanel.updateData();
        assertEquals("-12.0", sidePanel.thirdControl.getText());
    }

    @Test
    void gateAndParametricEditorsSetAndShowTheirEffects() {
        NoiseGate g = new NoiseGate();
        NoiseGatePanel gatePanel = new NoiseGatePanel(g, FORMAT);
        gatePanel.controls[0].slider.setValue(-40);
        assertEquals(-40, g.threshold);
        g.setRelease(70, false);
        gatePanel.updateData();
        assertEquals("70.0", gatePanel.controls[2].field.getText());

        ParametricEqualizer eq = new ParametricEqualizer();
        ParametricEqualizerPanel eqPanel = new ParametricEqualizerPanel(eq, FORMAT);
        eqPanel.enabledBoxes[2].doClick();
        assertTrue(eq.isEnabled(2));
        enter(eqPanel.controls[4].field, "1000");
        assertEquals(1000, eq.getFrequency(2));
        eq.setGain(3, 2, false);
        eqPanel.updateData();
        assertEquals(30, eqPanel.controls[5].slider.getValue());
    }
}
