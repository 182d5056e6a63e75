/*
 * Adjusts a rate from 0.5 to 2 with a text field and a vertical slider linked by value = (rate -
 * 1) * 1000, as the pitch dialog does but without a semitone combo. Each change, whether from the
 * slider, Enter in the field or the field losing focus, is rounded to three places and passed to
 * every RateListener given to the constructor. Text that does not parse or is out of range is
 * reported when focus leaves the field and is replaced with the slider's current rate.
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

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This dialog contains an editable field and a slider that allow the rate to be adjusted by a factor from 0.5 to 2.
 * <br /><br />
 *
 * If a value is entered that is outside of the slider's range, a warning is displayed reminding the user of that
 * range.
 **/

public final class RateDialog extends JDialog implements ActionListener, FocusListener, ChangeListener {

    public JTextField rateField;
    public JSlider rateSlider;
    /**
     * Receive every rate change; the array is kept as passed.
     */
    private RateListener[] listeners;

    public RateDialog(RateListener[] listeners) {

        // Bound below to a key stroke on the rate field, so pressing that key disposes the dialog.
        RateDialogCloseAction closeAction = new RateDialogCloseAction(this);

        setTitle(StringDecoder.decode(new EncodedString(new long[]{-811506773530226950L,746003053594789151L}).toString()));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        getContentPane().setLayout(layout);

        rateField = new JTextField(5);
        rateField.setPreferredSize(new Dimension(50, 20));
        rateField.addActionListener(this);
        rateField.addFocusListener(this);
        rateField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-8548510226174165561L, 4546197077589199267L, 7425635688334125474L, -2691328008373886927L, 9170954051359820355L, -6998289150109967481L}).toString()));
        // The key stroke and action name come from string constants, and the same name keys
        // closeAction in the action map. WHEN_IN_FOCUSED_WINDOW makes the key work whichever
        // control has focus.
        rateField.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new String (new EncodedString(new long[]{-922464036429159563L,-6205525359324438221L}).toString())),new String (new EncodedString(new long[]{997804047046118224L,-6214262512883087260L,-4524811126799740501L}).toString()));
        rateField.getActionMap().put(new String (new EncodedString(new long[]{997804047046118224L,-6214262512883087260L,-4524811126799740501L}).toString()), closeAction);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.insets.right = 5;
        layout.setConstraints(rateField, constraints);
        getContentPane().add(rateField);



        Hashtable<Integer,LabelText> labelTable = new Hashtable<Integer,LabelText>();

        // Labels keyed by slider value: -500, 0, 500 and 1000 stand for rates 0.5, 1.0, 1.5 and
        // 2.0.
        labelTable.put( -500, new LabelText( Double.toString(.5) ) );
        labelTable.put(    0, new LabelText( Double.toString(1.0) ) );
        labelTable.put(  500, new LabelText( Double.toString(1.5) ) );
        labelTable.put( 1000, new LabelText( Double.toString(2.0) ) );

        // Range -500 to 1000 gives rates 0.5 to 2.0 in steps of 0.001; the start value 0 is rate
        // 1.
        rateSlider = new JSlider(JSlider.VERTICAL, -500, 1000, 0);
        // Ticks fall every 0.25 and every 0.05 of rate.
        rateSlider.setMajorTickSpacing(250);
        rateSlider.setMinorTickSpacing(50);
        rateSlider.setPaintTicks(true);
        rateSlider.setPaintLabels(true);
        rateSlider.setLabelTable( labelTable );

        // Registered after the initial value is set, so construction sends nothing to listeners.
        rateSlider.addChangeListener(this);
        rateSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{192857073465450725L, -2521278314463842483L, -9066672408181690829L, 7441638320903682827L, -362775275960314894L, 882762665309904082L}).toString()));
        constraints.gridy = 1;
        constraints.weighty = 1.0;
        constraints.insets.bottom = 5;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(rateSlider, constraints);
        getContentPane().add(rateSlider);

        this.listeners = listeners;

        pack();

    }

    /**
     * Returns the field's text as a number, or 1.0 when it does not parse; the range is not
     * checked here.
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
            float fValue = rateSlider.getValue();
            // fValue is a float, so the division keeps the fraction: 750 gives rate 1.75.
            float rate = (fValue/1000) + 1;
            rateField.setText(Double.toString(AudioTools.roundTo(rate,3)));

            // forward event to listeners
            for(int i = 0; i < listeners.length; i++)
                listeners[i].applyRate((float) AudioTools.roundTo(rate,3));
        }
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Only Enter in the field reaches this handler.
        if (actionEvent.getSource() == rateField) { // enforces range

            try {
                float fTemp = Float.parseFloat( rateField.getText() );
                // These bounds match the slider range, so an accepted value always has a slider
                // position.
                if ((fTemp<.5f)||(fTemp>2f)) { // moving the focus away lets focusLost report the invalid value
                    rateSlider.grabFocus();
                    return;
                }

                // For example, 0.8 gives -200. If the value changes, the slider fires stateChanged
                // here as well, which rewrites the field and notifies listeners.
                rateSlider.setValue( (int) ((fTemp - 1)*1000f) );

                for(int i = 0; i < listeners.length; i++)
                    listeners[i].applyRate((float) AudioTools.roundTo(fTemp,3));
                return;

            } catch (NumberFormatException nfe) { rateSlider.grabFocus(); return; } // moving the focus away lets focusLost report the invalid value

        }
    }

    @Override
    public final void focusGained(FocusEvent e) { }

    @Override
    public final void focusLost(FocusEvent e) {
        // Runs whenever the field loses focus, including after actionPerformed moved focus to the
        // slider on bad input.
        if (e.getSource() == rateField) {
            try {
                float fTemp = Float.parseFloat( rateField.getText() );

                if ((fTemp<.5f)||(fTemp>2f)) {
                    // The message joins text from string constants with the limits 0.5 and 2.0.
                    ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{4902118049800161594L,-5051160515325402874L,-6119527425108412019L,1730551186247326738L,225315748514870561L}).toString()) + ' ' + AudioTools.roundTo(.5, 1) + ' ' +  StringDecoder.decode(new EncodedString(new long[]{4243852724956655026L,-7681392647604547529L}).toString()) + ' ' + AudioTools.roundTo( 2.0, 1 ),  StringDecoder.decode(new EncodedString(new long[]{-439218037897183974L,-4006971744919707282L}).toString()), JOptionPane.ERROR_MESSAGE );
                    // Puts back the rate from the slider, which still holds the last accepted
                    // value, then returns focus to the field.
                    float fValue = rateSlider.getValue();
                    float rate = (fValue/1000) + 1;
                    rateField.setText(Double.toString(AudioTools.roundTo(rate, 3)));
                    rateField.grabFocus();
                    return;
                }

                // Valid text moves the slider and is sent to listeners, as on Enter.
                rateSlider.setValue( (int) ((fTemp - 1)*1000f) );

                for(int i = 0; i < listeners.length; i++)
                    listeners[i].applyRate((float) AudioTools.roundTo(fTemp,3));

            } catch (NumberFormatException nfe) {

                // Text that is not a number gets its own message, followed by the same restore as
                // for out-of-range values.
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-8539194948790283785L,-4508420945346152871L,6160105340321398547L,-1585334205041702757L,211114460214926873L}).toString()), StringDecoder.decode(new EncodedString(new long[]{2107849268608663689L,2936744354511389608L}).toString()), JOptionPane.ERROR_MESSAGE);

                float fValue = rateSlider.getValue();
                float rate = (fValue/1000) + 1;
                rateField.setText(Double.toString(AudioTools.roundTo(rate, 3)));
                rateField.grabFocus();
                return;
            }
        }
    }

}
