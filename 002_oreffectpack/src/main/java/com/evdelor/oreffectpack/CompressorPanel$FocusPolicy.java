/*
 * Defines the keyboard focus cycle for a CompressorPanel, running from the tab strip through the
 * controls of whichever band tab is showing and back to the tab strip. Every lookup reads
 * panel.bandPanels[panel.selectedTab] at call time, so the cycle follows the current tab as long
 * as CompressorPanel.stateChanged keeps selectedTab in step. selectedTab must stay in 0..2 to
 * index the three band panels. The point level pair, the window size pair and the bands link box
 * are skipped in both directions when disabled, by testing isEnabled. Components not found in the
 * cycle fall back to tabbedPane.
 */
package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

class CompressorPanel$FocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    /**
     * Focus first lands on the tab strip, which is also where the cycle starts and ends.
     */
    public Component getDefaultComponent(Container paramContainer) {
      return this.panel.tabbedPane;
	}
 
	/**
	 * The last stop is the visible band's stereo link box, which no enabled test guards.
	 */
	public Component getLastComponent(Container paramContainer) {
		return this.panel.bandPanels[panel.selectedTab].stereoLinkedBox;
	}
 
	public Component getFirstComponent(Container paramContainer) {
		return this.panel.tabbedPane;
	}

	/**
	 * Walks the forward order in reverse: tabbedPane, stereoLinkedBox, bandsLinkedBox,
	 * rightOptionControl, leftOptionControl, the window size pair, the mode buttons, the hold time
	 * pair, mixSlider, then release, attack, point level, output gain and input gain with each
	 * slider before its text, and finally ratioSlider and back to tabbedPane.
	 */
	public Component getComponentBefore(Container paramContainer, Component paramComponent)
	{
		if (paramComponent == this.panel.tabbedPane)
			return this.panel.bandPanels[panel.selectedTab].stereoLinkedBox; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].stereoLinkedBox)
		{
			// When bandsLinkedBox is disabled, stepping back from stereoLinkedBox lands directly
			// on rightOptionControl.
			if (this.panel.bandPanels[panel.selectedTab].bandsLinkedBox.isEnabled())
				return this.panel.bandPanels[panel.selectedTab].bandsLinkedBox; 
			else
				return this.panel.bandPanels[panel.selectedTab].rightOptionControl;
		}
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].bandsLinkedBox)
			return this.panel.bandPanels[panel.selectedTab].rightOptionControl; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].rightOptionControl)
			return this.panel.bandPanels[panel.selectedTab].leftOptionControl; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].leftOptionControl)
		{
			// The window size pair is skipped as a unit by testing only the slider, while
			// getComponentAfter tests the text; updateData enables and disables both together,
			// which keeps the two directions consistent.
			if (this.panel.bandPanels[panel.selectedTab].windowSizeSlider.isEnabled())
				return this.panel.bandPanels[panel.selectedTab].windowSizeSlider; 
			else
				return this.panel.bandPanels[panel.selectedTab].secondModeButton;
		}
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].windowSizeSlider)
			return this.panel.bandPanels[panel.selectedTab].windowSizeText; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].windowSizeText)
			return this.panel.bandPanels[panel.selectedTab].secondModeButton;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].secondModeButton)
			return this.panel.bandPanels[panel.selectedTab].firstModeButton;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].firstModeButton)
			return this.panel.bandPanels[panel.selectedTab].holdTimeSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].holdTimeSlider)
			return this.panel.bandPanels[panel.selectedTab].holdTimeText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].holdTimeText)
			return this.panel.bandPanels[panel.selectedTab].mixSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].mixSlider)
			return this.panel.bandPanels[panel.selectedTab].releaseSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].releaseSlider)
			return this.panel.bandPanels[panel.selectedTab].releaseText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].releaseText)
			return this.panel.bandPanels[panel.selectedTab].attackSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].attackSlider)
			return this.panel.bandPanels[panel.selectedTab].attackText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].attackText)
		{
			// Same skip for the point level pair: only the slider is tested here and only the text
			// going forward, and updateData sets both at once.
			if (this.panel.bandPanels[panel.selectedTab].pointLevelSlider.isEnabled())
				return this.panel.bandPanels[panel.selectedTab].pointLevelSlider; 
			else
				return this.panel.bandPanels[panel.selectedTab].outputGainSlider;
		}
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].pointLevelSlider)
			return this.panel.bandPanels[panel.selectedTab].pointLevelText; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].pointLevelText)
			return this.panel.bandPanels[panel.selectedTab].outputGainSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].outputGainSlider)
			return this.panel.bandPanels[panel.selectedTab].outputGainText; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].outputGainText)
			return this.panel.bandPanels[panel.selectedTab].inputGainSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].inputGainSlider)
			return this.panel.bandPanels[panel.selectedTab].inputGainText; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].inputGainText)
			return this.panel.bandPanels[panel.selectedTab].ratioSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].ratioSlider)
			return this.panel.tabbedPane; 
		// Unknown components, including controls of a tab that is not selected, return to the tab
		// strip.
		return this.panel.tabbedPane;
	}
 
	/**
	 * Forward order per band: ratioSlider, then input gain, output gain, point level, attack and
	 * release with each text before its slider, then mixSlider, holdTimeText, holdTimeSlider,
	 * firstModeButton, secondModeButton, windowSizeText, windowSizeSlider, leftOptionControl,
	 * rightOptionControl, bandsLinkedBox and stereoLinkedBox.
	 */
	public Component getComponentAfter(Container paramContainer, Component paramComponent)
	{
		// Leaving the tab strip enters the selected band at its ratio slider; with selectedTab 2
		// this is bandPanels[2].ratioSlider.
		if (paramComponent == this.panel.tabbedPane)
			return this.panel.bandPanels[panel.selectedTab].ratioSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].ratioSlider)
			return this.panel.bandPanels[panel.selectedTab].inputGainText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].inputGainText)
			return this.panel.bandPanels[panel.selectedTab].inputGainSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].inputGainSlider)
			return this.panel.bandPanels[panel.selectedTab].outputGainText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].outputGainText)
			return this.panel.bandPanels[panel.selectedTab].outputGainSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].outputGainSlider)
		{
			// With the point level pair disabled, output gain goes straight to attackText.
			if (this.panel.bandPanels[panel.selectedTab].pointLevelText.isEnabled())
				return this.panel.bandPanels[panel.selectedTab].pointLevelText; 
			else
				return this.panel.bandPanels[panel.selectedTab].attackText;
		}
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].pointLevelText)
			return this.panel.bandPanels[panel.selectedTab].pointLevelSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].pointLevelSlider)
			return this.panel.bandPanels[panel.selectedTab].attackText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].attackText)
			return this.panel.bandPanels[panel.selectedTab].attackSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].attackSlider)
			return this.panel.bandPanels[panel.selectedTab].releaseText;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].releaseText)
			return this.panel.bandPanels[panel.selectedTab].releaseSlider; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].releaseSlider)
			return this.panel.bandPanels[panel.selectedTab].mixSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].mixSlider)
			return this.panel.bandPanels[panel.selectedTab].holdTimeText; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].holdTimeText)
			return this.panel.bandPanels[panel.selectedTab].holdTimeSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].holdTimeSlider)
			return this.panel.bandPanels[panel.selectedTab].firstModeButton; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].firstModeButton)
			return this.panel.bandPanels[panel.selectedTab].secondModeButton;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].secondModeButton)
		{
			// In detect mode 0 updateData disables the window size pair, so focus goes from
			// secondModeButton to leftOptionControl.
			if (this.panel.bandPanels[panel.selectedTab].windowSizeText.isEnabled())
				return this.panel.bandPanels[panel.selectedTab].windowSizeText; 
			else
				return this.panel.bandPanels[panel.selectedTab].leftOptionControl;
		}
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].windowSizeText)
			return this.panel.bandPanels[panel.selectedTab].windowSizeSlider;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].windowSizeSlider)
			return this.panel.bandPanels[panel.selectedTab].leftOptionControl;
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].leftOptionControl)
			return this.panel.bandPanels[panel.selectedTab].rightOptionControl; 
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].rightOptionControl)
		{
			// A disabled bands link box is skipped, going from rightOptionControl to
			// stereoLinkedBox.
			if (this.panel.bandPanels[panel.selectedTab].bandsLinkedBox.isEnabled())
				return this.panel.bandPanels[panel.selectedTab].bandsLinkedBox; 
			else
				return this.panel.bandPanels[panel.selectedTab].stereoLinkedBox;
		}
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].bandsLinkedBox)
			return this.panel.bandPanels[panel.selectedTab].stereoLinkedBox;
		// After the stereo box focus returns to the tab strip, so Tab never moves into another
		// band's controls.
		if (paramComponent == this.panel.bandPanels[panel.selectedTab].stereoLinkedBox)
			return this.panel.tabbedPane;
		return this.panel.tabbedPane;
	}

	/**
	 * Only the panel is stored; bandPanels and selectedTab are read afresh on every call.
	 */
	private CompressorPanel$FocusPolicy(CompressorPanel panel) {
		super();
		this.panel = panel;
	}

	private CompressorPanel panel;

	/**
	 * The byte argument is ignored; CompressorPanel builds the policy through this constructor
	 * with (byte) 0.
	 */
	CompressorPanel$FocusPolicy(CompressorPanel paramCompressorPanel, byte paramByte) {
		this(paramCompressorPanel);
	}
}
