/*
 * Keeps three controls for one playback rate in step (a 25-entry semitone combo box, a text field
 * and a vertical slider) and passes each accepted rate to every PitchListener through applyPitch.
 * The slider holds the rate as the integer (rate − 1) × 1000, the combo holds it as a semitone
 * index offset by 12, and the field holds the decimal rate. Each handler converts from its own
 * control to the other two. Because setting one control from code fires the others' events,
 * updatingFromCombo is cleared before the code selects a combo entry. Field input is checked on
 * Enter and on focus loss, where focusLost reports errors and restores the text from the slider.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This dialog contains a semitone selector, an editable field and a slider that allow the pitch to be adjusted by a
 * factor from 0.5 to 2.<br /><br />
 *
 * If a value is entered that is outside of the slider's range, a warning is displayed reminding the user of that
 * range.
 **/

public final class PitchDialog extends JDialog implements ActionListener, FocusListener, ChangeListener {


    /**
     * Entries 0 to 24 stand for semitone shifts of −12 to +12; the shift is always the selected
     * index minus 12.
     */
    private JComboBox semitoneCombo;
    public JTextField rateField;
    public JSlider rateSlider;
    /**
     * Every handler loops over this array by its length, so it must not be null; each listener
     * gets applyPitch on every accepted change.
     */
    private PitchListener[] listeners;
    /**
     * True when a combo action event comes from the user; cleared just before code selects a combo
     * entry, so the combo branch of actionPerformed only resets it instead of applying the pitch
     * and moving the slider.
     */
    private boolean updatingFromCombo;

    public PitchDialog(PitchListener[] listeners) {

        // Created here so it can be bound below to a keystroke through the field's input and
        // action maps; it receives this dialog.
        PitchDialogCloseAction closeAction = new PitchDialogCloseAction(this);

        // The title text is decoded at run time from an EncodedString through StringDecoder.
        setTitle(StringDecoder.decode(new EncodedString(new long[]{6166392898144820451L, 3231217651026344972L}).toString()));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        getContentPane().setLayout(layout);

        String ttl0 = new String(new EncodedString(new long[]{8343525784741360267L,3655617843377949109L}).toString());
        String ttl1 = new String(new EncodedString(new long[]{4547558678283864583L,-3187537879924548269L}).toString());
        String ttl2 = new String(new EncodedString(new long[]{-1238615879523325073L,3603863928190509828L}).toString());
        String ttl3 = new String(new EncodedString(new long[]{-7459278647212112751L,4195861882941328617L}).toString());
        String ttl4 = new String(new EncodedString(new long[]{6940282802869019005L,1664815963619430615L}).toString());
        String ttl5 = new String(new EncodedString(new long[]{-648323289876965110L,-5006388493162728240L}).toString());
        String ttl6 = new String(new EncodedString(new long[]{28850037226691216L,-1748094544470999114L}).toString());
        String ttl7 = new String(new EncodedString(new long[]{5979012710609277231L,7438276889020472283L}).toString());
        String ttl8 = new String(new EncodedString(new long[]{3678890549434711435L,-2226257576577128176L}).toString());
        String ttl9 = new String(new EncodedString(new long[]{4210914932183147038L,3942016520165889203L}).toString());
        String ttl10 = new String(new EncodedString(new long[]{8220417943814822125L,-4892334366837011113L}).toString());
        String ttl11 = new String(new EncodedString(new long[]{3306069306964604524L,5473977804663445254L}).toString());
        String ttl12 = new String(new EncodedString(new long[]{3060253955971069536L,-4463029657203807994L}).toString());
        String ttl13 = new String(new EncodedString(new long[]{-2842083050184745024L,879816785186434531L}).toString());
        String ttl14 = new String(new EncodedString(new long[]{3515364828344654007L,-6584567655142249626L}).toString());
        String ttl15 = new String(new EncodedString(new long[]{8999671256357113719L,-5804425551070423610L}).toString());
        String ttl16 = new String(new EncodedString(new long[]{-6732135460212479286L,-4683603707010454825L}).toString());
        String ttl17 = new String(new EncodedString(new long[]{3919397181221708114L,8964362618777234874L}).toString());
        String ttl18 = new String(new EncodedString(new long[]{5794068379777653371L,-683319990863315599L}).toString());
        String ttl19 = new String(new EncodedString(new long[]{-5108934745258286678L,-6846030892729062328L}).toString());
        String ttl20 = new String(new EncodedString(new long[]{1972232305714351567L,-5230407863515935341L}).toString());
        String ttl21 = new String(new EncodedString(new long[]{8462597370294055892L,-8805726395899975301L}).toString());
        String ttl22 = new String(new EncodedString(new long[]{-1142746467055592635L,-7286774170893506696L}).toString());
        String ttl23 = new String(new EncodedString(new long[]{1346051915840409675L,2216881555556405130L}).toString());
        String ttl24 = new String(new EncodedString(new long[]{3088373565094308206L,-3907199750059514934L}).toString());

        // The combo labels in index order; the position of an entry, not its text, decides the
        // rate through index − 12.
        String[] semitones = new String[]{ttl0, ttl1, ttl2, ttl3, ttl4, ttl5, ttl6, ttl7, ttl8, ttl9, ttl10, ttl11, ttl12,
                ttl13, ttl14, ttl15, ttl16, ttl17, ttl18, ttl19, ttl20, ttl21, ttl22, ttl23, ttl24};

        semitoneCombo= new JComboBox(semitones);
        // Index 12 means zero semitones, rate 1, matching the slider's initial value of 0.
        semitoneCombo.setSelectedIndex(12);
        semitoneCombo.addActionListener(this);
        semitoneCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-3628973332648584267L,-3170525933544130441L,-1520506120170903087L,7714824150089536402L}).toString()));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.insets.right = 5;
        layout.setConstraints(semitoneCombo, constraints);
        getContentPane().add(semitoneCombo);

        rateField = new JTextField(5);
        rateField.setPreferredSize(new Dimension(50, 20));
        rateField.addActionListener(this);
        rateField.addFocusListener(this);
        rateField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1145215159275412321L,-4318712541373615883L,-657095000876021132L,-7009602162696300377L}).toString()));
        // Registered WHEN_IN_FOCUSED_WINDOW, so the keystroke fires while any component of the
        // dialog has focus, not only the field; it maps to the same action key that the next line
        // binds to closeAction.
        rateField.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new String (new EncodedString(new long[]{-3205951382216820590L,6214642266290089115L}).toString())),new String (new EncodedString(new long[]{-9199561601313399635L,4502042622353573464L,8040099554530210735L}).toString()));
        rateField.getActionMap().put(new String (new EncodedString(new long[]{-9199561601313399635L,4502042622353573464L,8040099554530210735L}).toString()), closeAction);
        constraints.gridy = 1;
        layout.setConstraints(rateField, constraints);
        getContentPane().add(rateField);

        // Labels sit at the slider positions for the rates they show, e.g. position 500 gives
        // 500/1000 + 1 = 1.5.
        Hashtable<Integer,LabelText> labelTable = new Hashtable<Integer,LabelText>();

        labelTable.put( -500, new LabelText( Double.toString(.5) ) );
        labelTable.put(    0, new LabelText( Double.toString(1.0) ) );
        labelTable.put(  500, new LabelText( Double.toString(1.5) ) );
        labelTable.put( 1000, new LabelText( Double.toString(2.0) ) );

        // Range −500 to 1000 covers rates 0.5 to 2.0 under rate = value/1000 + 1; the initial
        // value 0 is rate 1.
        rateSlider = new JSlider(JSlider.VERTICAL, -500, 1000, 0);
        rateSlider.setMajorTickSpacing(500);
        rateSlider.setMinorTickSpacing(100);
        rateSlider.setPaintTicks(true);
        rateSlider.setPaintLabels(true);
        rateSlider.setLabelTable( labelTable );

        rateSlider.addChangeListener(this);
        rateSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-3628973332648584267L,-3170525933544130441L,-1520506120170903087L,7714824150089536402L}).toString()));
        constraints.gridy = 2;
        // Only the slider gets vertical weight and fills both ways, so it takes any extra height
        // when the dialog grows.
        constraints.weighty = 1.0;
        constraints.insets.bottom = 5;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(rateSlider, constraints);
        getContentPane().add(rateSlider);

        this.listeners = listeners;
        // Starts true so the first user choice in the combo is applied.
        updatingFromCombo = true;

        pack();

    }

    /**
     * Reads the rate from the field text, not the slider, and does not check the range; text that
     * is not a number gives 1.0, the same as the slider's starting rate.
     */
    public final float getRate() {
        float f;
        try { f = Float.parseFloat( rateField.getText() ); }
        catch (NumberFormatException nfe) { f = 1.0f; }
        return f;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        if (e.getSource() == rateSlider) {
            // Example: slider value 250 gives rate 1.25, which is written to the field and later
            // sent to the listeners.
            float fValue = rateSlider.getValue();
            float rate = (fValue/1000f) + 1.0f;
            rateField.setText(Double.toString(AudioTools.roundTo(rate, 3)));

            // semitone index: 12 * log2(rate), offset so that a rate of 1 is index 12
            int test = (int) AudioTools.roundTo(((12.0*(Math.log(rate)/Math.log(2.0)))+12.0),0);
            // Cleared before selecting, so the combo's resulting action event does not apply the
            // semitone rate or move the slider. For rate 1.25, 12·log2(1.25) + 12 ≈ 15.86 before
            // rounding, so a rate between semitones would otherwise be replaced by the nearest
            // semitone.
            updatingFromCombo = false;
            semitoneCombo.setSelectedIndex(test);

            // forward event to listeners
            for(int i = 0; i < listeners.length; i++)
                listeners[i].applyPitch( (float) AudioTools.roundTo(rate,3) );
        }
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == rateField) { // enforces range

            try {
                // A value between 0.5 and 2 is pushed to the slider, then the listeners, then the
                // combo, in the same order focusLost uses.
                float fTemp = Float.parseFloat( rateField.getText() );
                if ((fTemp<.5f)||(fTemp>2f)) { // moving the focus away lets focusLost report the invalid value
                    rateSlider.grabFocus();
                    return;
                }

                // This is the inverse of the slider mapping, truncated by the cast: 1.2345 gives
                // 234.5, which becomes 234. When the value changes, the slider fires stateChanged,
                // which rewrites the field with the rounded rate and notifies the listeners as
                // well.
                rateSlider.setValue( (int) ((fTemp - 1)*1000f) );

                for(int i = 0; i < listeners.length; i++)
                    listeners[i].applyPitch((float) AudioTools.roundTo(fTemp,3));
                // The flag must be cleared before setSelectedIndex below, since that call leads to
                // the combo's action handler.
                updatingFromCombo = false;

                int test = (int) AudioTools.roundTo(((12.0*(Math.log(fTemp)/Math.log(2.0)))+12.0),0);
                semitoneCombo.setSelectedIndex(test);
                return;

            } catch (NumberFormatException nfe) { rateSlider.grabFocus(); return; } // moving the focus away lets focusLost report the invalid value

        } else if (actionEvent.getSource() == semitoneCombo) {

            // Example: index 19 gives ops 7 and rate 2^(7/12) ≈ 1.498; index 0 gives 0.5 and index
            // 24 gives 2.0.
            int ops = semitoneCombo.getSelectedIndex()-12; // negative is down, positive is up
            double rate = Math.pow(2.0, ((double)(ops)/12.0));

            // False only when the selection came from the slider or field handlers, which have
            // already applied their own rate.
            if (updatingFromCombo) {
                for(int i = 0; i < listeners.length; i++)
                    listeners[i].applyPitch((float) rate);
                double dIntVal = (rate - 1.0)*1000.0;
                // For index 19, (1.498 − 1)·1000 ≈ 498.3, truncated to 498; the slider's change
                // event then rewrites the field and notifies the listeners again.
                rateSlider.setValue( (int) (dIntVal) );
            }
            // Reset on every combo event, so the next user selection is applied.
            updatingFromCombo = true;
        }
    }

    @Override
    public final void focusGained(FocusEvent e) { }

    @Override
    public final void focusLost(FocusEvent e) {
        if (e.getSource() == rateField) {
            try {
                // Runs when the field loses focus, including the focus move that actionPerformed
                // makes for bad input, so errors are reported only here.
                float fTemp = Float.parseFloat( rateField.getText() );

                if ((fTemp<.5f)||(fTemp>2f)) {
                    // The message joins decoded text with the bounds 0.5 and 2.0, each rounded to
                    // one place.
                    ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6124598801294312815L,7268312929505295408L,234620582368300201L,2768775831130947732L,-3880316467513722354L}).toString()) + ' ' + AudioTools.roundTo(.5, 1) + ' ' +  StringDecoder.decode(new EncodedString(new long[]{163677992662078380L,-3506150302460277971L}).toString()) + ' ' + AudioTools.roundTo( 2.0, 1 ),  StringDecoder.decode(new EncodedString(new long[]{-6262752089003167375L,6425309461433200674L}).toString()), JOptionPane.ERROR_MESSAGE );
                    // Restores the field to the slider's current rate (slider 0 gives 1.0), then
                    // puts focus back so the user can correct the entry.
                    float fValue = rateSlider.getValue();
                    float rate = (fValue/1000f) + 1.0f;
                    rateField.setText(Double.toString(AudioTools.roundTo(rate, 3)));
                    rateField.grabFocus();
                    return;
                }

                // Same path as pressing Enter in actionPerformed: slider, then listeners, then
                // combo with the flag cleared.
                rateSlider.setValue( (int) ((fTemp - 1)*1000f) );

                for(int i = 0; i < listeners.length; i++)
                    listeners[i].applyPitch((float) AudioTools.roundTo(fTemp,3));
                updatingFromCombo = false;
                int test = (int) AudioTools.roundTo(((12.0*(Math.log(fTemp)/Math.log(2.0)))+12.0),0);
                semitoneCombo.setSelectedIndex(test);
                return;

            } catch (NumberFormatException nfe) {

                // Text that is not a number gets its own decoded message and title, then the field
                // is restored from the slider the same way.
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-329177980055194911L,3416873705474111420L,-8954726828228166935L,-5100668926659247447L,-8431006594806722081L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2727105928333537079L,1757342821108636773L}).toString()), JOptionPane.ERROR_MESSAGE);

                float fValue = rateSlider.getValue();
                float rate = (fValue/1000f) + 1.0f;
                rateField.setText(Double.toString(AudioTools.roundTo(rate, 3)));
                rateField.grabFocus();
                return;
            }
        }
    }

}
