/*
 * Lets the user pick a whole number from 0 to 100 with a text field and a slider kept in step, and
 * reports each change to every ValueListener as value / 100. Typing moves the slider live through
 * the document listener. The slider writes back into the field only while the slider has focus.
 * Losing focus or committing checks the text against the range. Keystrokes on the field run the
 * separate action classes, which reach straight into the package-visible slider, textField and
 * listeners fields. commit applies a valid value and disposes the dialog, while setValue fills
 * both controls from a 0..1 fraction.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class ValueDialog2
extends JDialog
implements ActionListener, FocusListener, ChangeListener, DocumentListener
{



// this dialog is a single number textbox (to the left),
// plus a slider to the right,
// for setting a value from 0 to 100 (passed on to the listeners as 0..1)



ValueListener listeners[];



/**
 * Package-visible so the key actions can read and set these two controls directly.
 */
JTextField textField;
JSlider slider;



/**
 * The actions take this dialog before its fields exist. They only read the slider, field and
 * listeners when a key is pressed, which is after construction has finished.
 */
public ValueDialog2(ValueListener a_listeners[])
{
    // create all these first so they can be assigned to the textfield keyboard shortcuts

    CancelAction8 abort_action = new CancelAction8(this);
    ConfirmAction confirm_action = new ConfirmAction(this);
    DecrementAction2 decrement_action = new DecrementAction2(this);
    IncrementAction2 increment_action = new IncrementAction2(this);
    DecrementTenAction decrement_ten_action = new DecrementTenAction(this);
    IncrementTenAction increment_ten_action = new IncrementTenAction(this);

    this.setTitle(StringDecoder.decode(new EncodedString(new long[]{-5725251515071490205L, -7966490807328338317L, -1696004458109337035L,
            3161292558973782951L}).toString()));
    // Closing the window disposes the dialog without applying the typed value, the same as the
    // cancel action.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    this.getContentPane().setLayout(layout);


// textfield

    this.textField = new JTextField(4);
    this.textField.setPreferredSize(new Dimension(50, 20));
    // Pressing Enter in the field fires actionPerformed, which calls commit.
    this.textField.addActionListener(this);
    this.textField.addFocusListener(this);
    // Every insert or removal in the field's text goes to syncFromDocument, so the slider follows
    // the text while the user types.
    this.textField.getDocument().addDocumentListener(this);
    this.textField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6710243306196792052L, 1880942667137306410L, -8186837698571641622L,
            -2882022946956511332L, 7887022096754519578L}).toString()));


    // cancel and confirm are bound for the whole window,
    // the arrow and page keys only while the textfield has focus

    this.textField.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{5752676778351642036L, -9002083497790395147L}).toString()),
            new EncodedString(new long[]{-5236590567325600755L, -6088259877088820190L, -8498210908055241732L}).toString());
    // Window-wide bindings work wherever focus is inside the dialog, so cancel and confirm work
    // even while the slider has focus.
    this.textField.getActionMap().put(new EncodedString(new long[]{-5033116330221955259L, 7104403037794114063L, -860525484473938520L}).toString(), abort_action);

    this.textField.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{3056321961748962639L, 4771334500291951109L}).toString()),
            new EncodedString(new long[]{-5902346023845788558L, 2495689099169058954L, -8213126741647803254L}).toString());
    this.textField.getActionMap().put(new EncodedString(new long[]{-5902346023845788558L, 2495689099169058954L, -8213126741647803254L}).toString(), confirm_action);

    // Each keystroke maps to a string key, and the action map turns that key into the action. The
    // input-map value and the action-map key have to be equal strings for the key to do anything.
    this.textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
            new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
    this.textField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(), decrement_action);

    this.textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
            new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
    this.textField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(), increment_action);

    // Page Down and Page Up step by ten, while the arrow keys step by one.
    this.textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
            new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L,
            8159988733849358658L}).toString());
    this.textField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L,
            8159988733849358658L}).toString(), decrement_ten_action);

    this.textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
            new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
    this.textField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(), increment_ten_action);

    constraints.gridx = 0;
    constraints.gridy = 0;
    // A zero horizontal weight keeps the field at its preferred width, so any extra width goes to
    // the slider.
    constraints.weightx = 0;
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets.top = 5;
    constraints.insets.left = 5;
    constraints.insets.bottom = 5;
    layout.setConstraints(this.textField, constraints);

    this.getContentPane().add(this.textField);


// slider

    Hashtable label_table = new Hashtable();
    label_table.put(new Integer(0), new LabelText(Integer.toString(0)));
    label_table.put(new Integer(25), new LabelText(Integer.toString(25)));
    label_table.put(new Integer(50), new LabelText(Integer.toString(50)));
    label_table.put(new Integer(75), new LabelText(Integer.toString(75)));
    label_table.put(new Integer(100), new LabelText(Integer.toString(100)));

    // Arguments are orientation 0 (horizontal), minimum 0, maximum 100 and starting value 50.
    this.slider = new JSlider(0, 0, 100, 50);
    this.slider.setMajorTickSpacing(25);
    this.slider.setMinorTickSpacing(5);
    this.slider.setPaintTicks(true);
    this.slider.setPaintLabels(true);
    this.slider.setLabelTable(label_table);
    this.slider.addChangeListener(this);
    this.slider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6710243306196792052L, 1880942667137306410L, -8186837698571641622L,
            -2882022946956511332L, 7887022096754519578L}).toString()));

    // The same constraints object is reused, so gridy, weighty, anchor and the top, left and
    // bottom insets carry over from the field. Only the column, weight, right inset and horizontal
    // fill change.
    constraints.gridx = 1;
    constraints.weightx = 1;
    constraints.insets.right = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(this.slider, constraints);

    this.getContentPane().add(this.slider);


    // The notify loops index this array, so it must not be null by the time any slider or text
    // change event fires.
    this.listeners = a_listeners;

    // pack sizes the dialog from the preferred sizes set above, so it comes after both components
    // are added.
    this.pack();
    this.textField.grabFocus();
}



/**
 * Takes a 0..1 fraction. The cast truncates, so 0.5 becomes 50 and a part below one percent is
 * dropped. Setting the slider fires stateChanged and setting the text fires the document listener,
 * and both notify the listeners.
 */
public final void setValue(float value)
{
    this.slider.setValue((int) (value * 100.0f));
    this.textField.setText(Integer.toString((int) (value * 100.0f)));
    this.textField.grabFocus();
    // Selecting the whole text means the next keystroke replaces the value instead of adding to
    // it.
    this.textField.selectAll();
}



/**
 * Reads the text, not the slider, and does not check the range: "37.5" gives 0.375, "150" gives
 * 1.5, and text that is not a number gives 0.
 */
public final float getValue()
{
    try {
        return Float.parseFloat(this.textField.getText()) / 100.0f;
    } catch(NumberFormatException e) {
        return 0;
    }
}



// ChangeListener interface

@Override
public final void stateChanged(ChangeEvent e)
{
    // Writing to the field while the user types would mean changing the document inside its own
    // notification, which Swing rejects. The focus check stops typing-driven slider moves from
    // writing back.
    if(e.getSource() == this.slider) {

        int value = this.slider.getValue();

        // update the textbox, but only while the slider itself has focus
        if(this.slider.isFocusOwner() == true) {
            this.textField.setText(String.valueOf(value));
        }

        int i;
        for(i = 0; i < this.listeners.length; i++) {
            this.listeners[i].onValueChanged(value / 100.0f, true);
        }

    }

}



// ActionListener interface

@Override
public final void actionPerformed(ActionEvent e)
{
    // Only Enter in the text field reaches here, because the field is the only component this
    // dialog is registered on as an ActionListener.
    if(e.getSource() == this.textField) {
        this.commit();
    }
}



/**
 * Parses the text as a float and truncates it, so "42.9" gives 42 and "-0.5" gives 0, which is
 * accepted. A value in 0..100 goes to the slider and the listeners, and then the dialog closes.
 */
public final void commit()
{
    try {

        int value = (int) Float.parseFloat(this.textField.getText());

        // Moving focus to the slider makes the field lose focus. focusLost then shows the message
        // and restores the slider's value in the field.
        if(value < 0 || value > 100) {
            // text not in range: don't change and don't close
            this.slider.grabFocus();
        } else {
            // update
            this.slider.setValue(value);

            int i;
            for(i = 0; i < this.listeners.length; i++) {
                this.listeners[i].onValueChanged(value / 100.0f, true);
            }

            // and then close
            this.dispose();
        }

    } catch(NumberFormatException e) {
        // text not a number: don't change and don't close
        this.slider.grabFocus();
    }

    return;
}



// FocusListener interface

@Override
public final void focusGained(FocusEvent e)
{
}



@Override
public final void focusLost(FocusEvent e)
{
    // Runs when focus leaves the field. Valid text sets the slider and notifies the listeners.
    // Text out of range or not a number shows a message, puts back the slider's value and returns
    // focus to the field.
    if(e.getSource() == this.textField) {
        // check if the number is valid, and if so, save it,
        // and if not, show a message and reset to what the slider says

        try {

            int value = (int) Float.parseFloat(this.textField.getText());

            if(value < 0 || value > 100) {

                // The message text is built from the two limits, 0 and 100, placed between fixed
                // words.
                ViewportState.showMessage(this,
                        StringDecoder.decode(new EncodedString(new long[]{-6013136303949394119L, 1424954721210217171L,
                        1519552595655381423L, -4376624565101414164L, -1130728941435213778L}).toString()) + ' ' + 0 + ' '
                        + StringDecoder.decode(new EncodedString(new long[]{-3641446184960641468L, 3446121146126959129L}).toString()) + ' ' + 100,
                        StringDecoder.decode(new EncodedString(new long[]{3262661795247709581L, -3721339387429511278L}).toString()), 0);

                // not in valid range. reset back to what the slider says
                this.textField.setText(String.valueOf(this.slider.getValue()));
                // Focus is pulled back so the user corrects the value where it was typed.
                this.textField.grabFocus();

            } else {
                // value is OK: adjust the slider and notify the listeners
                this.slider.setValue(value);

                int i;
                for(i = 0; i < this.listeners.length; i++) {
                    this.listeners[i].onValueChanged(value / 100.0f, true);
                }
            }

        } catch(NumberFormatException nfe) {

            // Text that is not a number gets its own message, then the same reset as an
            // out-of-range value.
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{-573467664926545424L, 3701373929471995753L, 2585429964421592476L,
                    -7420011950406814356L, 5133643675523835743L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{3262661795247709581L, -3721339387429511278L}).toString()), 0);

            // reset back to what the slider says
            this.textField.setText(String.valueOf(this.slider.getValue()));
            this.textField.grabFocus();

            return;
        }

    }

}



// DocumentListener interface

@Override
public final void changedUpdate(DocumentEvent e) { }



/**
 * Removals and insertions both resync. changedUpdate stays empty because it reports attribute
 * changes, not text.
 */
@Override
public final void removeUpdate(DocumentEvent e) { this.syncFromDocument(e); }



@Override
public final void insertUpdate(DocumentEvent e) { this.syncFromDocument(e); }



/**
 * Clamps the typed number to 0..100 before moving the slider. For example, typing 1, 5 and then 0
 * sends 1, 15 and then 100. Empty or partial text such as "" or "-" fails to parse and is ignored.
 * setText causes a removal followed by an insertion, so the listeners hear the final value from
 * the insertion.
 */
private void syncFromDocument(DocumentEvent e)
{
    // while the value is being typed, move the slider and update the listeners,
    // clamped to 0..100; text that isn't a number is ignored

    if(e.getDocument() == this.textField.getDocument()) {
        try {
            int value = Math.min(100, Math.max((int) Float.parseFloat(this.textField.getText()), 0));
            this.slider.setValue(value);

            int i;
            for(i = 0; i < this.listeners.length; i++) {
                this.listeners[i].onValueChanged(value / 100.0f, true);
            }

        } catch(NumberFormatException nfe) {
            // just don't change anything while it isn't valid
        }
    }

}



}
