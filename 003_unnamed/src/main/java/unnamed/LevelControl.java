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

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dry / Wet Mix (Wet): a number field and a slider setting the wet mix 0..100 % of the receivers
 */
public final class LevelControl extends JDialog
    implements ActionListener, FocusListener, ChangeListener, DocumentListener
{
    LevelReceiver[] receivers;
    JTextField levelField;
    JSlider levelSlider;

    public LevelControl(LevelReceiver[] receivers)
    {
        this.receivers = receivers;
        setTitle(StringDecoder.decode(new EncodedString(new long[]{-4539187203651139738L, 6430996644216775588L, 8006842524183137010L, 5819657567001381125L}).toString()));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        getContentPane().setLayout(layout);

        levelField = new JTextField(4);
        levelField.setPreferredSize(new Dimension(50, 20));
        levelField.addActionListener(this);
        levelField.addFocusListener(this);
        levelField.getDocument().addDocumentListener(this);
        levelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6250546426829244109L, -4116099606703080178L, 4661455773005028463L, 6709344096459543779L, 5017690829367807851L}).toString()));
        getRootPane().registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        levelField.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        bind(KeyEvent.VK_DOWN, new LevelStepAction(this, -1));
        bind(KeyEvent.VK_UP, new LevelStepAction(this, 1));
        bind(KeyEvent.VK_PAGE_DOWN, new LevelStepAction(this, -10));
        bind(KeyEvent.VK_PAGE_UP, new LevelIncreaseAction(this));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.insets.bottom = 5;
        layout.setConstraints(levelField, constraints);
        getContentPane().add(levelField);

        Hashtable labels = new Hashtable();
        for (int i = 0; i <= 100; i += 25) {
            labels.put(Integer.valueOf(i), new LabelText(Integer.toString(i)));
        }
        levelSlider = new JSlider(0, 0, 100, 50);
        levelSlider.setMajorTickSpacing(25);
        levelSlider.setMinorTickSpacing(5);
        levelSlider.setPaintTicks(true);
        levelSlider.setPaintLabels(true);
        levelSlider.setLabelTable(labels);
        levelSlider.addChangeListener(this);
        levelSlider.setToolTipText(levelField.getToolTipText());
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.insets.right = 5;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(levelSlider, constraints);
        getContentPane().add(levelSlider);
        pack();
        levelField.grabFocus();
    }

    private void bind(int key, Action action)
    {
        levelField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), action);
        levelField.getActionMap().put(action, action);
    }

    public final void setValue(float value)
    {
        levelSlider.setValue((int) (value * 100.0f));
        levelField.setText(Integer.toString((int) (value * 100.0f)));
        levelField.selectAll();
    }

    private void apply(int level)
    {
        levelSlider.setValue(level);
        for (int j = 0; j < receivers.length; j++) {
            receivers[j].setLevel2(level / 100.0f, true);
        }
    }

    @Override
    public final void stateChanged(ChangeEvent e)
    {
        if (levelSlider.isFocusOwner()) {
            levelField.setText(String.valueOf(levelSlider.getValue()));
        }
        for (int j = 0; j < receivers.length; j++) {
            receivers[j].setLevel2(levelSlider.getValue() / 100.0f, true);
        }
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if (e.getSource() != levelField) {
            dispose();
            return;
        }
        try {
            int level = (int) Float.parseFloat(levelField.getText());
            if (level < 0 || level > 100) {
                levelSlider.grabFocus();
            } else {
                apply(level);
                dispose();
            }
        } catch (NumberFormatException nfe) {
            levelSlider.grabFocus();
        }
    }

    @Override
    public final void focusGained(FocusEvent e)
    {
    }

    @Override
    public final void focusLost(FocusEvent e)
    {
        try {
            int level = (int) Float.parseFloat(levelField.getText());
            if (level < 0 || level > 100) {
                ViewportState.showMessage(this,
                        StringDecoder.decode(new EncodedString(new long[]{-6013136303949394119L, 1424954721210217171L,
                        1519552595655381423L, -4376624565101414164L, -1130728941435213778L}).toString()) + ' ' + 0 + ' '
                        + StringDecoder.decode(new EncodedString(new long[]{-3641446184960641468L, 3446121146126959129L}).toString()) + ' ' + 100,
                        StringDecoder.decode(new EncodedString(new long[]{3262661795247709581L, -3721339387429511278L}).toString()), 0);
                levelField.setText(String.valueOf(levelSlider.getValue()));
                levelField.grabFocus();
            } else {
                apply(level);
            }
        } catch (NumberFormatException nfe) {
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{-573467664926545424L, 3701373929471995753L, 2585429964421592476L,
                    -7420011950406814356L, 5133643675523835743L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{3262661795247709581L, -3721339387429511278L}).toString()), 0);
            levelField.setText(String.valueOf(levelSlider.getValue()));
            levelField.grabFocus();
        }
    }

    @Override
    public final void changedUpdate(DocumentEvent e)
    {
    }

    @Override
    public final void removeUpdate(DocumentEvent e)
    {
        insertUpdate(e);
    }

    @Override
    public final void insertUpdate(DocumentEvent e)
    {
        try {
            apply(Math.min(100, Math.max((int) Float.parseFloat(levelField.getText()), 0)));
        } catch (NumberFormatException nfe) {
        }
    }
}
