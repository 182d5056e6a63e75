/*
 * A dialog that reads three values from the user: a note value picked in a combo, a length typed
 * in milliseconds or set on a slider from 0 to 5000, and a level shown as a percentage but kept in
 * the range 0 to 127. The caller reads confirmed, value, seconds and level after the dialog is
 * disposed. The constructor lays out the controls, stores the initial values and then calls
 * populateChoices. populateChoices rebuilds the combo, optionally marking values the matching
 * renderer rejects, and copies the values into the fields and sliders. Text fields commit on Enter
 * or focus loss, and the sliders write back into their fields.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The ValueDialog reads a value from the user with an appropriate
 * control.
 */
public final class ValueDialog extends JDialog implements ActionListener, FocusListener, ChangeListener {

  private JComboBox  valueCombo;
  private JTextField secondsField;
  private JSlider    secondsSlider;
  private JTextField levelField;
  private JSlider    levelSlider;
  private JButton    okButton;
  private JButton    cancelButton;
  
  /**
   * Only the OK button sets this true; the cancel button, the cancel key action and the close box
   * leave it false.
   */
  boolean confirmed; // Result flag
  /**
   * Combo index 0 stands for 127, so value is always 127 minus the selected index.
   */
  int     value;     // MIDI note value
  /**
   * Kept in seconds but shown in whole milliseconds: 1.5 appears as 1500.
   */
  double  seconds;   // Length in seconds
  /**
   * Kept as 0 to 127 but shown as a truncated percentage: 63 appears as 49.
   */
  int     level;     // MIDI level

  // Sound resource data when previewing
  private int primaryIndex;
  /**
   * populateChoices uses primaryIndex when it is at least 0 and falls back to secondaryIndex
   * otherwise.
   */
  private int secondaryIndex;
  /**
   * mode and strict are passed unchanged to every render call in populateChoices.
   */
  private int mode;
  private boolean strict;
  /**
   * Compared with the canonical paths in AppSettings.libraryPaths to find the renderer whose
   * entries are checked.
   */
  private String filePath;

  public ValueDialog(
    int    value,
    double seconds,
    int    level,
    int    primaryIndex,
    int    secondaryIndex,
    int    mode,
    boolean strict,
    String filePath)
  {
    setTitle(StringDecoder.decode(new EncodedString(new long[]{-811121520547193359L, -8936223061277511657L}).toString()));

    // Dispose dialog on close box
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Set layout
    GridBagLayout      gb  = new GridBagLayout();
    // One constraints object is reused for every cell of the content pane, and each component
    // overrides only some fields. Anchor, fill and insets therefore carry forward in order: for
    // example, the bottom inset set for the level row also applies to the cancel button.
    GridBagConstraints gbc = new GridBagConstraints();
    getContentPane().setLayout(gb);

    // Value label
    JLabel valueLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-811121520547193359L, -8936223061277511657L}).toString()) + ":");
    gbc.gridx   = 0;
    gbc.gridy   = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.anchor  = GridBagConstraints.NORTHWEST;
    gbc.fill    = GridBagConstraints.HORIZONTAL;
    gbc.insets.top  = 5;
    gbc.insets.left = 5;
    gb.setConstraints(valueLabel, gbc);
    getContentPane().add(valueLabel);

    // Value combo
    Vector valueItems = new Vector(0);
    // Builds 128 starting items, one per value from 127 down to 0. For n = 11 only the eight names
    // added below are used. For each n from 10 to 1, four more names come first, giving 8 + 10 ×
    // 12 = 128. populateChoices first selects 127 - value in this list and then rebuilds it, so a
    // full list must exist before that call.
    for (int n = 11; n > 0; n--) {
      if (n < 11) {
        valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{6150653477361773190L, -7111727287952529051L}).toString()));
        valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{2076039247393715330L, -302693374087081741L}).toString()));
        valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{3959378379412265400L, -4665921707873296339L}).toString()));
        valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{1735472611776190054L, -8040109551119047221L}).toString()));
      }
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{5679094836554951956L, 7287457030152755122L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{4923771287844029182L, 2696879309244501061L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{193676170084106822L, 5489201087054107054L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-8570319689688338091L, -724461934270657500L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-5020794392251139157L, -1890465290232521869L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-7082059236325121095L, -7881893303787576646L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-6829479166690040542L, 4464670009826090241L}).toString()));
      valueItems.add(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{259290733896193512L, 1888691959447619131L}).toString()));
    }
    valueCombo = new JComboBox(valueItems);
    // Each selection change, including those made programmatically, rewrites value as 127 minus
    // the new index.
    valueCombo.addActionListener(this);
    gbc.gridx   = 1;
    gbc.weightx = 1.0;
    gb.setConstraints(valueCombo, gbc);
    getContentPane().add(valueCombo);

    // Length label
    JLabel secondsLabel = new JLabel(new EncodedString(new long[]{3074761615201307917L, -1990424146520538609L, 8130432083866662641L}).toString() + ":");
    gbc.gridx   = 0;
    gbc.gridy   = 1;
    gbc.weightx = 0.0;
    gb.setConstraints(secondsLabel, gbc);
    getContentPane().add(secondsLabel);

    // Length control panel
    JPanel            secondsPanel = new JPanel();
    GridBagLayout      secondsGridBag = new GridBagLayout();
    GridBagConstraints secondsC = new GridBagConstraints();
    secondsPanel.setLayout(secondsGridBag);

    // Length text field
    secondsField = new JTextField(5);
    secondsField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1027918294220627299L, -3891633793414018775L, 4355893184952836496L, -6365491998062321979L, 9044270503233353403L}).toString()));
    secondsField.addActionListener(this);
    secondsField.addFocusListener(this);
    secondsC.gridx   = 0;
    secondsC.gridy   = 0;
    secondsC.weightx = 0.0;
    secondsC.weighty = 1.0;
    secondsC.anchor  = GridBagConstraints.NORTHWEST;
    secondsC.fill    = GridBagConstraints.HORIZONTAL;
    secondsGridBag.setConstraints(secondsField, secondsC);
    secondsPanel.add(secondsField);

    // Seconds slider
    Hashtable secondsTable = new Hashtable();
    // Labels are keyed by slider position, which is in milliseconds.
    secondsTable.put(new Integer(0000), new LabelText(Integer.toString(0000)));
    secondsTable.put(new Integer(1000), new LabelText(Integer.toString(1000)));
    secondsTable.put(new Integer(2000), new LabelText(Integer.toString(2000)));
    secondsTable.put(new Integer(3000), new LabelText(Integer.toString(3000)));
    secondsTable.put(new Integer(4000), new LabelText(Integer.toString(4000)));
    secondsTable.put(new Integer(5000), new LabelText(Integer.toString(5000)));
    // The starting position of 50 is replaced by populateChoices from seconds.
    secondsSlider = new JSlider(JSlider.HORIZONTAL, 0, 5000, 50);
    secondsSlider.setMajorTickSpacing(1000);
    secondsSlider.setMinorTickSpacing(200);
    secondsSlider.setPaintTicks(true);
    secondsSlider.setPaintLabels(true);
    secondsSlider.setLabelTable(secondsTable);
    secondsSlider.addChangeListener(this);
    secondsSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1027918294220627299L, -3891633793414018775L, 4355893184952836496L, -6365491998062321979L, 9044270503233353403L}).toString()));
    secondsC.gridx = 1;
    secondsC.weightx = 1.0;
    secondsC.insets.left = 5;
    secondsGridBag.setConstraints(secondsSlider, secondsC);
    secondsPanel.add(secondsSlider);

    // Add length control panel
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gb.setConstraints(secondsPanel, gbc);
    getContentPane().add(secondsPanel);

    // Level label
    JLabel levelLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-2067703755045149781L, 3117794461138858518L, -9065706091433730217L}).toString()) + ":");
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 0.0;
    gbc.insets.bottom = 5;
    gb.setConstraints(levelLabel, gbc);
    getContentPane().add(levelLabel);
    
    // Level control panel
    JPanel            levelPanel = new JPanel();
    GridBagLayout      levelGridBag = new GridBagLayout();
    GridBagConstraints levelC = new GridBagConstraints();
    levelPanel.setLayout(levelGridBag);

    // Level text field
    levelField = new JTextField(5);
    levelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5812861974854621350L, 998726380441287215L, 1424451860547787381L, 4914332572484929039L, 96601920005429501L}).toString()));
    levelField.addActionListener(this);
    levelField.addFocusListener(this);
    levelC.gridx   = 0;
    levelC.gridy   = 0;
    levelC.weightx = 0.0;
    levelC.weighty = 1.0;
    levelC.anchor  = GridBagConstraints.NORTHWEST;
    levelC.fill    = GridBagConstraints.HORIZONTAL;
    levelGridBag.setConstraints(levelField, levelC);
    levelPanel.add(levelField);

    // Level slider
    Hashtable levelTable = new Hashtable();
    // Positions are MIDI levels but labels show percentages: 63 is labelled 50 and 127 is labelled
    // 100.
    levelTable.put(new Integer(  0), new LabelText(Integer.toString(  0)));
    levelTable.put(new Integer( 63), new LabelText(Integer.toString( 50)));
    levelTable.put(new Integer(127), new LabelText(Integer.toString(100)));
    // The starting position of 60 is replaced by populateChoices from level.
    levelSlider = new JSlider(JSlider.HORIZONTAL, 0, 127, 60);
    levelSlider.setMajorTickSpacing(32);
    levelSlider.setMinorTickSpacing(8);
    levelSlider.setPaintTicks(true);
    levelSlider.setPaintLabels(true);
    levelSlider.setLabelTable(levelTable);
    levelSlider.addChangeListener(this);
    levelSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5812861974854621350L, 998726380441287215L, 1424451860547787381L, 4914332572484929039L, 96601920005429501L}).toString()));
    levelC.gridx = 1;
    levelC.weightx = 1.0;
    levelC.insets.left = 5;
    levelGridBag.setConstraints(levelSlider, levelC);
    levelPanel.add(levelSlider);

    // Add level control panel
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gb.setConstraints(levelPanel, gbc);
    getContentPane().add(levelPanel);

    // Buttons
    okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{890435402842595902L, 8171257584123566727L}).toString()));
    okButton.addActionListener(this);
    gbc.gridx       = 2;
    gbc.weightx     = 0.0;
    gbc.gridy       = 0;
    gbc.insets.right = 5;
    gb.setConstraints(okButton, gbc);
    getContentPane().add(okButton);
    cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{8375501310581386052L, -3210577176887240191L}).toString()));
    cancelButton.addActionListener(this);
    // Binds the keystroke, while the window has focus, to an action-map key. The same string is
    // used as the key on the next lines, so the two maps meet.
    cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-7790375706201141327L, 1578955059252543283L}).toString()), new EncodedString(new long[]{2014938539559291041L, 3280285050075821436L, -1400600893650680426L}).toString());
    CancelAction4 cancelAction = new CancelAction4(this);
    // The bound action clears confirmed and disposes the dialog, exactly as the cancel button
    // does.
    cancelButton.getActionMap().put(new EncodedString(new long[]{2014938539559291041L, 3280285050075821436L, -1400600893650680426L}).toString(), cancelAction);
    gbc.gridy          = 1;
    gbc.insets.bottom = 5;
    gb.setConstraints(cancelButton, gbc);
    getContentPane().add(cancelButton);

    // Set initial values
    this.confirmed       = false;
    this.value           = value;
    this.seconds         = seconds;
    this.level           = level;
    this.primaryIndex    = primaryIndex;
    this.secondaryIndex  = secondaryIndex;
    this.mode            = mode;
    this.strict          = strict;
    this.filePath        = filePath;
    // The dialog is packed while the combo still holds the starting items. populateChoices runs
    // last because it needs value, the indexes, mode, strict, filePath and all controls already
    // set.
    pack();
    populateChoices();
  }

  public final void focusGained(FocusEvent evt) {
  }

  /**
   * Validates a text field when it loses focus, including when Enter moves focus to the slider
   * through actionPerformed. Bad input shows a message, restores the text from the stored value
   * and takes focus back, so the user stays in the field until it is valid.
   */
  public final void focusLost(FocusEvent evt) {
    if (evt.getSource() == secondsField) {
      try {
        // The text may contain a fraction, which is truncated: "1500.7" gives 1500 ms and so
        // seconds = 1.5. An empty field throws NumberFormatException.
        int ms = (int) Float.parseFloat(secondsField.getText());
        if (ms < 0 || ms > 5000) {
          ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString()) + " " + 0 + " " + StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString()) + " " + 5000, StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
          secondsField.setText(Integer.toString((int) (seconds * 1000.0)));
          secondsField.grabFocus();
          return;
        }
        seconds = (double) ms / 1000.0;
        // This fires stateChanged, which rewrites the field from the slider, so "1500.7" is shown
        // afterwards as "1500".
        secondsSlider.setValue((int) (seconds * 1000.0));
      }
      catch (NumberFormatException e) {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{286901367496662853L, 7153501999212571983L, 7017888484411018382L, -4859251297811575242L, 8880788765096386806L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), 0);
        secondsField.setText(Integer.toString((int) (seconds * 1000.0)));
        secondsField.grabFocus();
      }
    }
    else if (evt.getSource() == levelField) {
      try {
        // The field shows a percentage of the MIDI level
        int val = (int) (Float.parseFloat(levelField.getText()) * 127.0f / 100.0f);
        if (val < 0 || val > 127) {
          ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString()) + " " + 0 + " " + StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString()) + " " + 100, StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
          // Shows the kept level back as a percentage; 63 displays as 49, so typed percentages do
          // not always round-trip.
          levelField.setText(Integer.toString((int) ((float) level * 100.0f / 127.0f)));
          levelField.grabFocus();
          return;
        }
        level = val;
        // stateChanged ignores the level slider unless it has focus, so this call leaves the typed
        // text as it is.
        levelSlider.setValue(level);
      }
      catch (NumberFormatException e) {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{286901367496662853L, 7153501999212571983L, 7017888484411018382L, -4859251297811575242L, 8880788765096386806L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), 0);
        levelField.setText(Integer.toString((int) ((float) level * 100.0f / 127.0f)));
        levelField.grabFocus();
      }
    }
  }

  /**
   * Enter in a text field commits valid input directly. For invalid input it only moves focus to
   * the slider, and the field's focusLost then shows the message and restores the text.
   */
  public final void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == secondsField) {
      try {
        int ms = (int) Float.parseFloat(secondsField.getText());
        if (ms < 0 || ms > 5000) {
          secondsSlider.grabFocus();
          return;
        }
        seconds = (double) ms / 1000.0;
        secondsSlider.setValue((int) (seconds * 1000.0));
      }
      catch (NumberFormatException e) {
        secondsSlider.grabFocus();
      }
    }
    else if (evt.getSource() == levelField) {
      try {
        int val = (int) (Float.parseFloat(levelField.getText()) * 127.0f / 100.0f);
        if (val < 0 || val > 127) {
          levelSlider.grabFocus();
          return;
        }
        level = val;
        levelSlider.setValue(level);
      }
      catch (NumberFormatException e) {
        levelSlider.grabFocus();
      }
    }
    else if (evt.getSource() == valueCombo) {
      // Same rule as in the field comment: index 0 is value 127.
      value = 127 - valueCombo.getSelectedIndex();
    }
    else if (evt.getSource() == cancelButton) {
      confirmed = false;
      dispose();
    }
    else if (evt.getSource() == okButton) {
      // Closing through OK is the only path that reports confirmation.
      confirmed = true;
      dispose();
    }
  }

  /**
   * The seconds slider always updates its field. The level slider does so only while it has focus,
   * so programmatic setValue calls from the field or from populateChoices do not overwrite the
   * level or the typed percentage.
   */
  public final void stateChanged(ChangeEvent evt) {
    if (evt.getSource() == secondsSlider) {
      seconds = (double) secondsSlider.getValue() / 1000.0;
      secondsField.setText(Integer.toString((int) (seconds * 1000.0)));
    }
    else if (evt.getSource() == levelSlider) {
      if (levelSlider.hasFocus()) {
        level = levelSlider.getValue();
        levelField.setText(Integer.toString((int) ((float) level * 100.0f / 127.0f)));
      }
    }
  }

  /**
   * Rebuilds the combo with 128 entries labelled by n and a note name, marking those the matching
   * renderer cannot produce, and then copies seconds and level into the controls.
   */
  private void populateChoices() {
    
    // Converts value to an index in the starting list; this needs value from 0 to 127, because a
    // larger index throws and 128 only clears the selection.
    valueCombo.setSelectedIndex(127 - value);

    // Populate valueCombo with items identifying note values
    String[] valueNames = {
      StringDecoder.decode(new EncodedString(new long[]{5679094836554951956L, 7287457030152755122L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{4923771287844029182L, 2696879309244501061L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{193676170084106822L, 5489201087054107054L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{-8570319689688338091L, -724461934270657500L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{-5020794392251139157L, -1890465290232521869L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{-7082059236325121095L, -7881893303787576646L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{-6829479166690040542L, 4464670009826090241L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{259290733896193512L, 1888691959447619131L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{6150653477361773190L, -7111727287952529051L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{2076039247393715330L, -302693374087081741L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{3959378379412265400L, -4665921707873296339L}).toString()),
      StringDecoder.decode(new EncodedString(new long[]{1735472611776190054L, -8040109551119047221L}).toString())
    };
    int s = 0;
    int n = 11;
    int v = 127;
    // Remembers the index before the list is cleared; selection changes during the rebuild fire
    // actionPerformed and rewrite value until this index is restored.
    int i = valueCombo.getSelectedIndex();
    valueCombo.setEnabled(true);
    valueCombo.removeAllItems();
    AudioRenderer render = null;
    try {
      // libraryPaths and openFiles are read as parallel lists, so the renderer at position r
      // belongs to the file at position r.
      for (int r = 0; r < AppSettings.libraryPaths.size(); r++) {
        File f = (File) AppSettings.libraryPaths.get(r);
        if (filePath.equals(f.getCanonicalPath())) {
          render = (AudioRenderer) AppSettings.openFiles.get(r);
          break;
        }
      }
    }
    catch (IOException e) {
      String message = new EncodedString(new long[]{6848784767055254785L, -5096557839775753999L, 7735431682461984710L, -7523842694088274903L, 2026736806347993806L, -2891594028074441562L}).toString() + e;
      System.out.println(message);
    }
    if (render != null && primaryIndex >= 0) {
      SampleVoice voice = new SampleVoice();
      // Names cycle every 12 entries, with n counting down from 11. Entries 0 to 11 use n = 11,
      // and n = 1 covers entries 120 to 127. The loop ends when v drops below 0 after 128 entries,
      // before n reaches 0.
      while (n > 0 && v >= 0) {
        if (s >= 12) {
          s = 0;
          n--;
        }
        String key = Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + valueNames[s] + ": ";
        // Each value is rendered with the fixed fourth argument 63. A false result appends the
        // marker text in parentheses to that entry.
        if (!render.render(voice, primaryIndex, v, 63, mode, strict)) {
          key += "(" + StringDecoder.decode(new EncodedString(new long[]{-4981842051440417750L, 2963293256294607614L, 925136830585966522L}).toString()) + ")";
        }
        valueCombo.addItem(key);
        v--;
        s++;
      }
    }
    else if (render != null && secondaryIndex >= 0) {
      Mixer2 mixer = new Mixer2();
      while (n > 0 && v >= 0) {
        if (s >= 12) {
          s = 0;
          n--;
        }
        String key = Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + valueNames[s] + ": ";
        // A value gets the marker when rendering fails or when it leaves the mixer empty, so an
        // entry can carry it twice.
        if (!render.render(mixer, secondaryIndex, v, 63, mode, strict)) {
          key += "(" + StringDecoder.decode(new EncodedString(new long[]{-4981842051440417750L, 2963293256294607614L, 925136830585966522L}).toString()) + ")";
        }
        if (mixer.size() > 0) {}
        else {
          key += "(" + StringDecoder.decode(new EncodedString(new long[]{-4981842051440417750L, 2963293256294607614L, 925136830585966522L}).toString()) + ")";
        }
        // The mixer is cleared so the emptiness check above sees only the current value's output.
        mixer.removeAllElements();
        valueCombo.addItem(key);
        v--;
        s++;
      }
    }
    else {
      // Without a renderer or a usable index, entries carry only the name, with no colon or
      // marker.
      while (n > 0 && v >= 0) {
        if (s >= 12) {
          s = 0;
          n--;
        }
        valueCombo.addItem(Integer.toString(n) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + valueNames[s]);
        v--;
        s++;
      }
    }
    // i is -1 when nothing was selected; in that case no index is restored and value keeps
    // whatever the rebuild's selection events left.
    if (i >= 0 && i < valueCombo.getItemCount()) {
      valueCombo.setSelectedIndex(i);
    }
    // The slider setValue calls run while the sliders lack focus, so only the seconds slider
    // echoes back into its field.
    secondsField.setText(Integer.toString((int) (seconds * 1000.0)));
    secondsSlider.setValue((int) (seconds * 1000.0));
    levelField.setText(Integer.toString((int) ((float) level * 100.0f / 127.0f)));
    levelSlider.setValue(level);
  }
}
