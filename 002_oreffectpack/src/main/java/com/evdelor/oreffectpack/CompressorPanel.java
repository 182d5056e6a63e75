/*
 * Builds a three-tab editor for a Compressor, one CompressorBandPanel per band index 0 to 2, and
 * copies the compressor's settings into their controls. The panel listens to its own tab strip so
 * selectedTab tracks the visible tab; the focus policy installed here uses it to pick the band
 * whose controls take keyboard focus. updateData reads every band from the compressor and sets
 * slider positions, text fields, enabled states and check boxes, then repaints each band's graph
 * and display. It runs at the end of the constructor and, being public, can be called again to
 * resync the view.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import javax.sound.sampled.AudioFormat;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CompressorPanel extends JPanel
implements EffectPanelInterface, ChangeListener
{
	Compressor compressor;
	/**
	 * Index of the visible tab, set by the constructor and stateChanged and read by the focus
	 * policy to index bandPanels.
	 */
	int selectedTab;
	JTabbedPane tabbedPane;
	CompressorBandPanel bandPanels[];

	/**
	 * CompressorPanel constructor from compressor
	 */

	public CompressorPanel(Compressor compressor, AudioFormat audioformat) {
		this.compressor = compressor;
		bandPanels = new CompressorBandPanel[3];
		// Each band panel gets the same compressor and its own band index, matching the array slot
		// that updateData reads as t.
		bandPanels[0] = new CompressorBandPanel(this, 0, compressor);
		bandPanels[1] = new CompressorBandPanel(this, 1, compressor);
		bandPanels[2] = new CompressorBandPanel(this, 2, compressor);

		tabbedPane = new JTabbedPane();
		// The order of these adds fixes which band each tab shows: tab 0 holds bandPanels[0], and
		// so on.
		tabbedPane.add(new StringDecoder(new long[] {5065456756107856253L, -5270651634810611867L}).toString(), bandPanels[0]);
		tabbedPane.add(new StringDecoder(new long[] {-1926661749971758437L, 7113891076104803489L, 3373094300035536732L}).toString(), bandPanels[1]);
		tabbedPane.add(new StringDecoder(new long[] {-5975610787546747220L, 3143751186891010297L}).toString(), this.bandPanels[2]);
		tabbedPane.addChangeListener(this);
		add(tabbedPane);
		// Set explicitly because the listener was registered after the first add had already
		// selected tab 0.
		selectedTab = 0;
		
		// Installed only after bandPanels and tabbedPane exist, since the policy dereferences both
		// on every call.
		setFocusTraversalPolicy(new CompressorPanel$FocusPolicy(this, (byte) 0));
		
		updateData();
	}

	public void stateChanged(ChangeEvent changeevent) {
		// Change events from any other source are ignored.
		if (changeevent.getSource() == tabbedPane)
			selectedTab = tabbedPane.getSelectedIndex();
	}

	public void updateData() {
		for (int t = 0; t < 3; t++) {
			// Picks the first enabled point of band t as selectedPoint and stops; if no point is
			// enabled, selectedPoint keeps its previous value.
			for (int u = 0; u < compressor.getPointCount(t); u++) {
				if (compressor.isPointEnabled(t, u)) {
					bandPanels[t].selectedPoint = u;
					// End points get no editable level and point 0 no ratio; with 4 points, point
					// 0 disables level and ratio, point 3 only level, and points 1 and 2 enable
					// both.
					if (bandPanels[t].selectedPoint == 0
							|| bandPanels[t].selectedPoint == compressor.getPointCount(t) - 1) {
						bandPanels[t].pointLevelText.setEnabled(false);
						bandPanels[t].pointLevelSlider.setEnabled(false);
					} else {
						bandPanels[t].pointLevelText.setEnabled(true);
						bandPanels[t].pointLevelSlider.setEnabled(true);
					}
					if (bandPanels[t].selectedPoint == 0)
						bandPanels[t].ratioSlider.setEnabled(false);
					else
						bandPanels[t].ratioSlider.setEnabled(true);
					break;
				}
			}

			// Both link flags are compressor-wide, so all three tabs show the same values.
			bandPanels[t].bandsLinkedBox.setSelected(compressor.linked);
			bandPanels[t].stereoLinkedBox.setSelected(compressor.mono);
			
			float ratioa = compressor.getInRatio(t, bandPanels[t].selectedPoint);
			float ratiob = compressor.getOutRatio(t, bandPanels[t].selectedPoint);
			
    		// Slider 90 is the 1:1 centre of the ratio scale: an out ratio above 1 maps below it,
    		// so 1.0:4.0 gives 100 - 40 = 60, and otherwise the in ratio maps above it, so 2.0:1.0
    		// gives 20 + 80 = 100; both formulas give 90 at 1.0.
    		if (ratioa == 1.0F && ratiob == 1.0F)
	    	{    			
    			bandPanels[t].ratioSlider.setValue(90);
				bandPanels[t].ratioText.setText("1.0:1.0");
				bandPanels[t].ratioLabel.setText("");
			}
			else
				if (compressor.getOutRatio(t, bandPanels[t].selectedPoint)>1.0F)
				{
					bandPanels[t].ratioSlider.setValue(100 - (int) (ratiob * 10.0F));
	    			bandPanels[t].ratioText.setText("1.0:" + FilterKernels.round(ratiob, 1));
	    			bandPanels[t].ratioLabel.setText(compressor.localizer.translate(new StringDecoder(new long[] {2481984352215787335L, 3737046862768121357L}).toString()) + ":");
				}
				else
				{
					bandPanels[t].ratioSlider.setValue((int) (ratioa * 10.0F) + 80);
	    			bandPanels[t].ratioText.setText(FilterKernels.round(ratioa, 1) + ":1.0");
	    			bandPanels[t].ratioLabel.setText(compressor.localizer.translate(new StringDecoder(new long[] {-3827010707136928428L, 4957176964737811738L}).toString()) + ":");
				}
			
			
			// Threshold, attack and both gain sliders hold tenths with the cast truncating, so
			// -6.5 becomes -65; release and lookahead are whole units and mix is a percentage, so
			// 0.75 becomes 75.
			bandPanels[t].pointLevelSlider.setValue((int) (compressor.getThreshold(t, bandPanels[t].selectedPoint) * 10F));
    		bandPanels[t].pointLevelText.setText(Float.toString(
					(float)
					FilterKernels.round(compressor.getThreshold(t, bandPanels[t].selectedPoint), 1)
					));

			bandPanels[t].attackSlider.setValue((int) (compressor.getAttack(t) * 10F));
			bandPanels[t].attackText.setText(Float.toString(compressor.getAttack(t)));
			bandPanels[t].releaseSlider.setValue((int) compressor.getRelease(t));
			bandPanels[t].releaseText.setText(Integer.toString((int) compressor.getRelease(t)));
			bandPanels[t].mixSlider.setValue((int) (100F * compressor.getMix(t)));
			bandPanels[t].holdTimeSlider.setValue((int) compressor.getLookahead(t));
			bandPanels[t].holdTimeText.setText(Integer.toString((int) compressor.getLookahead(t)));
			bandPanels[t].inputGainSlider.setValue((int) (compressor.getPreGain(t) * 10F));
			bandPanels[t].inputGainText.setText(Float.toString(compressor.getPreGain(t)));
			bandPanels[t].outputGainSlider.setValue((int) (compressor.getPostGain(t) * 10F));
			bandPanels[t].outputGainText.setText(Float.toString(compressor.getPostGain(t)));
			// Mode 0 selects the first button; any other value selects the second.
			if (compressor.getDetectMode(t) == 0) {
				bandPanels[t].firstModeButton.setSelected(true);
				bandPanels[t].secondModeButton.setSelected(false);
			} else {
				bandPanels[t].firstModeButton.setSelected(false);
				bandPanels[t].secondModeButton.setSelected(true);
			}
			bandPanels[t].windowSizeSlider.setValue((int) compressor.getSmoothMs(t));
			bandPanels[t].windowSizeText.setText(Float.toString(compressor.getSmoothMs(t)));
			// The window size only applies to the second detection mode
			if (compressor.getDetectMode(t) == 0) {
				bandPanels[t].windowSizeText.setEnabled(false);
				bandPanels[t].windowSizeSlider.setEnabled(false);
			} else {
				bandPanels[t].windowSizeText.setEnabled(true);
				bandPanels[t].windowSizeSlider.setEnabled(true);
			}
			// Each band's graph and display are redrawn after that band's controls are set.
			bandPanels[t].graph.repaint();
			bandPanels[t].display.refresh();
		}
	}
}
