/*
 * Dialog that collects a file path and three whole-number settings and hands them to its caller
 * through public fields once it closes. The fields path, firstValue, secondValue and thirdValue
 * act as the model. Text-field Enter, focus loss, slider movement and the file chooser write into
 * them, with range checks on the three values. updateControls copies the model back into every
 * widget, so each text field and its slider stay in step. Only the OK button sets confirmed to
 * true before disposing; Cancel and the bound cancel action set it false.
 */
package unnamed;

public final class SettingsDialog2 extends javax.swing.JDialog implements java.awt.event.ActionListener, java.awt.event.FocusListener, javax.swing.event.ChangeListener {
   private javax.swing.JTextField pathField;
   private javax.swing.JButton browseButton;
   private javax.swing.JTextField firstValueField;
   private javax.swing.JSlider firstSlider;
   private javax.swing.JTextField secondValueField;
   private javax.swing.JSlider secondSlider;
   private javax.swing.JTextField thirdValueField;
   private javax.swing.JSlider thirdSlider;
   private javax.swing.JButton okButton;
   private javax.swing.JButton cancelButton;
   /**
    * Starts false, and only the OK button sets it true. Closing the window leaves it as it was.
    */
   public boolean confirmed;
   /**
    * Set from the text field as typed, or from the file chooser. It starts as the empty string.
    */
   public java.lang.String path;
   /**
    * Whole numbers stored as float. The first and second accept -50..0 and the third accepts
    * 0..250, matching their slider ranges.
    */
   public float firstValue;
   public float secondValue;
   public float thirdValue;

   /**
    * Builds two columns, settings on the left and buttons on the right, then sets defaults and
    * syncs the widgets. Listeners are attached before updateControls runs, so the slider changes
    * it makes also pass through stateChanged.
    */
   public SettingsDialog2() {
      // Created up front so the cancel key binding further down can reuse it.
      CancelAction5 cancelAction = new CancelAction5(this);
      this.setTitle(StringDecoder.decode((new EncodedString(new long[] {2806188460216144209L, -3257229860161050615L, 6857866460825640781L})).toString()));
      // 2 is DISPOSE_ON_CLOSE, so closing the window disposes the dialog without touching
      // confirmed.
      this.setDefaultCloseOperation(2);
      java.awt.GridBagLayout rootLayout = new java.awt.GridBagLayout();
      java.awt.GridBagConstraints rootConstraints = new java.awt.GridBagConstraints();
      this.getContentPane().setLayout(rootLayout);
      javax.swing.JPanel mainPanel = new javax.swing.JPanel();
      java.awt.GridBagLayout mainLayout = new java.awt.GridBagLayout();
      java.awt.GridBagConstraints mainConstraints = new java.awt.GridBagConstraints();
      mainPanel.setLayout(mainLayout);
      javax.swing.JPanel pathPanel = new javax.swing.JPanel();
      java.awt.GridBagLayout pathLayout = new java.awt.GridBagLayout();
      java.awt.GridBagConstraints pathConstraints = new java.awt.GridBagConstraints();
      pathPanel.setLayout(pathLayout);
      // Both Enter and focus loss copy its text into path, so edits are kept even if Enter is
      // never pressed.
      this.pathField = new javax.swing.JTextField(20);
      this.pathField.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {-8482256267456721420L, -595844779242068410L, 7943848668662626285L})).toString()));
      this.pathField.addActionListener(this);
      this.pathField.addFocusListener(this);
      pathConstraints.gridx = 0;
      pathConstraints.gridy = 0;
      pathConstraints.weightx = 1.0D;
      pathConstraints.weighty = 1.0D;
      // Anchor 18 is NORTHWEST and fill 2 is HORIZONTAL. The browse button reuses this constraints
      // object and changes only the fields that differ.
      pathConstraints.anchor = 18;
      pathConstraints.fill = 2;
      pathLayout.setConstraints(this.pathField, pathConstraints);
      pathPanel.add(this.pathField);
      this.browseButton = new javax.swing.JButton(StringDecoder.decode((new EncodedString(new long[] {-2224503708920451738L, -6703591766127348233L})).toString()));
      // Shares its tooltip text with the path field.
      this.browseButton.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {-8482256267456721420L, -595844779242068410L, 7943848668662626285L})).toString()));
      this.browseButton.addActionListener(this);
      // Same row. weightx 0 keeps the button at its preferred width, so the text field takes the
      // extra space.
      pathConstraints.gridx = 1;
      pathConstraints.weightx = 0.0D;
      pathConstraints.insets.left = 5;
      pathLayout.setConstraints(this.browseButton, pathConstraints);
      pathPanel.add(this.browseButton);
      mainConstraints.gridx = 0;
      mainConstraints.gridy = 0;
      mainConstraints.weightx = 1.0D;
      mainConstraints.weighty = 0.0D;
      mainConstraints.anchor = 18;
      // Fill 1 is BOTH. weighty 0 here and weighty 1 on the values panel give any extra height to
      // the value rows.
      mainConstraints.fill = 1;
      mainLayout.setConstraints(pathPanel, mainConstraints);
      mainPanel.add(pathPanel);
      javax.swing.JPanel valuesPanel = new javax.swing.JPanel();
      java.awt.GridBagLayout valuesLayout = new java.awt.GridBagLayout();
      java.awt.GridBagConstraints valuesConstraints = new java.awt.GridBagConstraints();
      valuesPanel.setLayout(valuesLayout);
      // Each row places its label in column 0, a text field in column 1 and a slider in column 2.
      // All three rows are built on one constraints object.
      javax.swing.JLabel firstLabel = new javax.swing.JLabel(StringDecoder.decode((new EncodedString(new long[] {-5868476979585208518L, 2128420892253215409L, -5700529688544253247L})).toString()) + ":");
      valuesConstraints.gridx = 0;
      valuesConstraints.gridy = 0;
      valuesConstraints.weightx = 0.0D;
      valuesConstraints.weighty = 1.0D;
      valuesConstraints.anchor = 18;
      valuesConstraints.fill = 2;
      valuesLayout.setConstraints(firstLabel, valuesConstraints);
      valuesPanel.add(firstLabel);
      this.firstValueField = new javax.swing.JTextField(6);
      this.firstValueField.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {-6827519149726139239L, 44721303170364536L, -2129020772405093057L, 5788735672916552844L})).toString()));
      this.firstValueField.addActionListener(this);
      this.firstValueField.addFocusListener(this);
      valuesConstraints.gridx = 1;
      // insets.left stays 5 for the slider as well and is reset to 0 before the next row's label.
      valuesConstraints.insets.left = 5;
      valuesLayout.setConstraints(this.firstValueField, valuesConstraints);
      valuesPanel.add(this.firstValueField);
      // Custom tick labels for the -50..0 range. The first and second sliders both use this same
      // table.
      java.util.Hashtable labelTable;
      (labelTable = new java.util.Hashtable()).put(-50, new LabelText(" -50 "));
      labelTable.put(-40, new LabelText(" -40 "));
      labelTable.put(-30, new LabelText(" -30 "));
      labelTable.put(-20, new LabelText(" -20 "));
      labelTable.put(-10, new LabelText(" -10 "));
      labelTable.put(0, new LabelText(" 0 "));
      // Orientation 0 is HORIZONTAL, with range -50..0 and initial value -30. updateControls
      // overwrites the value at the end of the constructor.
      this.firstSlider = new javax.swing.JSlider(0, -50, 0, -30);
      this.firstSlider.setMajorTickSpacing(10);
      this.firstSlider.setMinorTickSpacing(2);
      this.firstSlider.setPaintTicks(true);
      this.firstSlider.setPaintLabels(true);
      this.firstSlider.setLabelTable(labelTable);
      this.firstSlider.addChangeListener(this);
      this.firstSlider.addFocusListener(this);
      this.firstSlider.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {-6827519149726139239L, 44721303170364536L, -2129020772405093057L, 5788735672916552844L})).toString()));
      // Only the slider column grows horizontally.
      valuesConstraints.gridx = 2;
      valuesConstraints.weightx = 1.0D;
      valuesLayout.setConstraints(this.firstSlider, valuesConstraints);
      valuesPanel.add(this.firstSlider);
      javax.swing.JLabel secondLabel = new javax.swing.JLabel(StringDecoder.decode((new EncodedString(new long[] {5675152444918453321L, 1131153307096975821L, 7703959939823865458L, 9071273794310533263L})).toString()) + ":");
      valuesConstraints.gridx = 0;
      valuesConstraints.gridy = 1;
      valuesConstraints.weightx = 0.0D;
      valuesConstraints.insets.left = 0;
      // insets.top 5 now carries over to this and every later row component, spacing rows two and
      // three.
      valuesConstraints.insets.top = 5;
      valuesLayout.setConstraints(secondLabel, valuesConstraints);
      valuesPanel.add(secondLabel);
      this.secondValueField = new javax.swing.JTextField(6);
      this.secondValueField.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {-714563748221843956L, 3355292208865489089L, -8241595409709875171L, 9091595015929361558L, 731809791571862708L, -5250237713364429988L, 5855727287943592882L, -4533004751481023488L, -8533063262212606644L})).toString()));
      this.secondValueField.addActionListener(this);
      this.secondValueField.addFocusListener(this);
      valuesConstraints.gridx = 1;
      valuesConstraints.insets.left = 5;
      valuesLayout.setConstraints(this.secondValueField, valuesConstraints);
      valuesPanel.add(this.secondValueField);
      // Same range, ticks and label table as the first slider. Its initial -30 becomes -20 when
      // updateControls runs.
      this.secondSlider = new javax.swing.JSlider(0, -50, 0, -30);
      this.secondSlider.setMajorTickSpacing(10);
      this.secondSlider.setMinorTickSpacing(2);
      this.secondSlider.setPaintTicks(true);
      this.secondSlider.setPaintLabels(true);
      this.secondSlider.setLabelTable(labelTable);
      this.secondSlider.addChangeListener(this);
      this.secondSlider.addFocusListener(this);
      this.secondSlider.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {-714563748221843956L, 3355292208865489089L, -8241595409709875171L, 9091595015929361558L, 731809791571862708L, -5250237713364429988L, 5855727287943592882L, -4533004751481023488L, -8533063262212606644L})).toString()));
      valuesConstraints.gridx = 2;
      valuesConstraints.weightx = 1.0D;
      valuesLayout.setConstraints(this.secondSlider, valuesConstraints);
      valuesPanel.add(this.secondSlider);
      // Third row at gridy 2, still with insets.top 5 from the previous row.
      javax.swing.JLabel thirdLabel = new javax.swing.JLabel(StringDecoder.decode((new EncodedString(new long[] {1363620675635838681L, -6118538271407087808L, 2743228334746895526L})).toString()) + ":");
      valuesConstraints.gridx = 0;
      valuesConstraints.gridy = 2;
      valuesConstraints.weightx = 0.0D;
      valuesConstraints.insets.left = 0;
      valuesLayout.setConstraints(thirdLabel, valuesConstraints);
      valuesPanel.add(thirdLabel);
      this.thirdValueField = new javax.swing.JTextField(6);
      this.thirdValueField.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {641934990585980256L, -7147544558614747526L, -6550026753416240639L, 8140720439656524687L, 5511859860746279241L, -174718486475400534L, 5043858970631422786L, -6376972766529754767L, -1529124101738994426L})).toString()));
      this.thirdValueField.addActionListener(this);
      this.thirdValueField.addFocusListener(this);
      valuesConstraints.gridx = 1;
      valuesConstraints.insets.left = 5;
      valuesLayout.setConstraints(this.thirdValueField, valuesConstraints);
      valuesPanel.add(this.thirdValueField);
      // Labels every 50 across the third slider's 0..250 range.
      java.util.Hashtable labelTable2;
      (labelTable2 = new java.util.Hashtable()).put(0, new LabelText(" 0 "));
      labelTable2.put(50, new LabelText(" 50 "));
      labelTable2.put(100, new LabelText(" 100 "));
      labelTable2.put(150, new LabelText(" 150 "));
      labelTable2.put(200, new LabelText(" 200 "));
      labelTable2.put(250, new LabelText(" 250 "));
      // Range 0..250 with initial value 50. updateControls moves it to the default of 250.
      this.thirdSlider = new javax.swing.JSlider(0, 0, 250, 50);
      this.thirdSlider.setMajorTickSpacing(50);
      this.thirdSlider.setMinorTickSpacing(10);
      this.thirdSlider.setPaintTicks(true);
      this.thirdSlider.setPaintLabels(true);
      this.thirdSlider.setLabelTable(labelTable2);
      this.thirdSlider.addChangeListener(this);
      this.thirdSlider.addFocusListener(this);
      this.thirdSlider.setToolTipText(StringDecoder.decode((new EncodedString(new long[] {641934990585980256L, -7147544558614747526L, -6550026753416240639L, 8140720439656524687L, 5511859860746279241L, -174718486475400534L, 5043858970631422786L, -6376972766529754767L, -1529124101738994426L})).toString()));
      valuesConstraints.gridx = 2;
      valuesConstraints.weightx = 1.0D;
      valuesLayout.setConstraints(this.thirdSlider, valuesConstraints);
      valuesPanel.add(this.thirdSlider);
      // The values panel sits below the path panel and takes all spare height. insets.bottom
      // separates it from the dialog's lower edge.
      mainConstraints.gridy = 1;
      mainConstraints.weighty = 1.0D;
      mainConstraints.insets.bottom = 5;
      mainLayout.setConstraints(valuesPanel, mainConstraints);
      mainPanel.add(valuesPanel);
      // Root column 0 holds the settings and stretches. Column 1, set further down with weightx 0,
      // holds the buttons.
      rootConstraints.gridx = 0;
      rootConstraints.gridy = 0;
      rootConstraints.weightx = 1.0D;
      rootConstraints.weighty = 1.0D;
      rootConstraints.anchor = 18;
      rootConstraints.fill = 1;
      rootConstraints.insets.left = 5;
      rootConstraints.insets.top = 5;
      rootConstraints.insets.bottom = 5;
      rootLayout.setConstraints(mainPanel, rootConstraints);
      this.getContentPane().add(mainPanel);
      javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
      java.awt.GridBagLayout buttonLayout = new java.awt.GridBagLayout();
      java.awt.GridBagConstraints buttonConstraints = new java.awt.GridBagConstraints();
      buttonPanel.setLayout(buttonLayout);
      this.okButton = new javax.swing.JButton(StringDecoder.decode((new EncodedString(new long[] {64331661693983300L, -6148374304128234467L})).toString()));
      this.okButton.addActionListener(this);
      buttonConstraints.gridy = 0;
      buttonConstraints.gridx = 0;
      buttonConstraints.weightx = 1.0D;
      buttonConstraints.weighty = 0.0D;
      // Anchor 12 is NORTHEAST. The buttons fill horizontally, so both share the column width.
      buttonConstraints.anchor = 12;
      buttonConstraints.fill = 2;
      buttonLayout.setConstraints(this.okButton, buttonConstraints);
      buttonPanel.add(this.okButton);
      this.cancelButton = new javax.swing.JButton(StringDecoder.decode((new EncodedString(new long[] {6037632945304376421L, 6461750548986358306L})).toString()));
      this.cancelButton.addActionListener(this);
      // getInputMap(2) is WHEN_IN_FOCUSED_WINDOW, so this key stroke works wherever focus is in
      // the dialog. The same encoded action key is used here and in the action map, and that
      // shared key is what links the key stroke to cancelAction.
      this.cancelButton.getInputMap(2).put(javax.swing.KeyStroke.getKeyStroke(new EncodedString(new long[] {1387660889434754301L, 6234898482413542564L}).toString()), new EncodedString(new long[] {-269476304091164722L, -1550305179437126355L, 3058668589415825800L}).toString());
      this.cancelButton.getActionMap().put(new EncodedString(new long[] {-269476304091164722L, -1550305179437126355L, 3058668589415825800L}).toString(), cancelAction);
      buttonConstraints.gridy = 1;
      buttonLayout.setConstraints(this.cancelButton, buttonConstraints);
      buttonPanel.add(this.cancelButton);
      // Empty panel with weighty 2 that absorbs spare height, holding OK and Cancel at the top of
      // the column.
      javax.swing.JPanel spacerPanel = new javax.swing.JPanel();
      buttonConstraints.gridy = 2;
      buttonConstraints.weighty = 2.0D;
      buttonConstraints.fill = 1;
      buttonLayout.setConstraints(spacerPanel, buttonConstraints);
      buttonPanel.add(spacerPanel);
      rootConstraints.gridx = 1;
      rootConstraints.weightx = 0.0D;
      rootConstraints.insets.right = 5;
      rootLayout.setConstraints(buttonPanel, rootConstraints);
      this.getContentPane().add(buttonPanel);
      // Model defaults. For the second and third settings they differ from the values the sliders
      // were constructed with.
      this.path = "";
      this.firstValue = -30.0F;
      this.secondValue = -20.0F;
      this.thirdValue = 250.0F;
      this.confirmed = false;
      // pack sizes the dialog first. updateControls then fills the text fields, which stay empty
      // until this call.
      this.pack();
      this.updateControls();
   }

   /**
    * Dispatches on the event source. OK and Cancel close the dialog, browse picks a file, and the
    * value fields commit on Enter when their text is in range.
    */
   public final void actionPerformed(java.awt.event.ActionEvent event) {
      if (event.getSource() == this.okButton) {
         this.confirmed = true;
         this.dispose();
      } else if (event.getSource() == this.cancelButton) {
         this.confirmed = false;
         this.dispose();
      } else if (event.getSource() == this.browseButton) {
         // Starts in AppSettings.importDir and offers only AudioFileFilter, because the accept-all
         // filter is turned off.
         javax.swing.JFileChooser fileChooser;
         (fileChooser = new javax.swing.JFileChooser(new java.io.File(AppSettings.importDir))).setAcceptAllFileFilterUsed(false);
         fileChooser.addChoosableFileFilter(new AudioFileFilter());
         int returnValue;
         // 0 is APPROVE_OPTION. When the chooser is cancelled, path keeps its old value.
         if ((returnValue = fileChooser.showOpenDialog(this)) == 0) {
            this.path = fileChooser.getSelectedFile().getPath();
            this.updateControls();
         }
      } else if (event.getSource() == this.pathField) {
         // Enter in the path field stores the text as typed, with no check on it.
         this.path = this.pathField.getText();
      } else {
         int value;
         if (event.getSource() == this.firstValueField) {
            try {
               // The text is parsed as float, then truncated toward zero. For example, "-12.8"
               // becomes -12 and is accepted, "0.9" becomes 0 and is accepted, and "3" is
               // rejected.
               if ((value = (int)Float.parseFloat(this.firstValueField.getText())) >= -50 && value <= 0) {
                  this.firstValue = (float)value;
                  this.updateControls();
                  return;
               }

               // On out-of-range input, focus moves to the paired slider. The field then loses
               // focus, so focusLost below checks the text again and reports it.
               this.firstSlider.grabFocus();
               return;
            } catch (NumberFormatException exception) {
               this.firstSlider.grabFocus();
            }
         } else if (event.getSource() == this.secondValueField) {
            try {
               if ((value = (int)Float.parseFloat(this.secondValueField.getText())) >= -50 && value <= 0) {
                  this.secondValue = (float)value;
                  this.updateControls();
                  return;
               }

               this.secondSlider.grabFocus();
               return;
            } catch (NumberFormatException exception) {
               this.secondSlider.grabFocus();
            }
         } else {
            if (event.getSource() == this.thirdValueField) {
               try {
                  // The third field accepts 0..250, matching its slider.
                  if ((value = (int)Float.parseFloat(this.thirdValueField.getText())) >= 0 && value <= 250) {
                     this.thirdValue = (float)value;
                     this.updateControls();
                     return;
                  }

                  this.thirdSlider.grabFocus();
               } catch (NumberFormatException exception) {
                  this.thirdSlider.grabFocus();
               }
            }

         }
      }
   }

   /**
    * Nothing happens on focus gain; only focus loss commits values.
    */
   public final void focusGained(java.awt.event.FocusEvent event) {
   }

   /**
    * Commits text fields on focus loss with the same range checks as Enter, but also reports bad
    * entries. On a bad entry it shows a message, returns focus to the field and calls
    * updateControls to restore the last committed value. Sliders losing focus just copy their
    * current value into the model.
    */
   public final void focusLost(java.awt.event.FocusEvent event) {
      if (event.getSource() == this.pathField) {
         this.path = this.pathField.getText();
      } else {
         int value;
         if (event.getSource() == this.firstValueField) {
            try {
               int input;
               // For example, with firstValue at -30, typing "10" and tabbing away fails the
               // check. The -50..0 message is shown and the field is reset to "-30".
               if ((input = (int)Float.parseFloat(this.firstValueField.getText())) >= -50 && input <= 0) {
                  this.firstValue = (float)input;
                  this.updateControls();
               } else {
                  // The message joins a decoded text, the lower bound, a second decoded text and
                  // the upper bound. The final 0 is passed through to ViewportState.showMessage.
                  ViewportState.showMessage(this, StringDecoder.decode((new EncodedString(new long[] {257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L})).toString()) + " " + -50 + " " + StringDecoder.decode((new EncodedString(new long[] {6843002327063790989L, 2536880651470991020L})).toString()) + " " + 0, StringDecoder.decode((new EncodedString(new long[] {-832321977300731423L, -5151116108266720965L})).toString()), 0);
                  this.firstValueField.grabFocus();
                  this.updateControls();
               }
            } catch (NumberFormatException exception) {
               // Unparsable text, such as an empty field, gets a separate message followed by the
               // same reset.
               ViewportState.showMessage(this, StringDecoder.decode((new EncodedString(new long[] {-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L})).toString()), StringDecoder.decode((new EncodedString(new long[] {-832321977300731423L, -5151116108266720965L})).toString()), 0);
               this.firstValueField.grabFocus();
               this.updateControls();
            }

         } else if (event.getSource() == this.secondValueField) {
            try {
               if ((value = (int)Float.parseFloat(this.secondValueField.getText())) >= -50 && value <= 0) {
                  this.secondValue = (float)value;
                  this.updateControls();
               } else {
                  ViewportState.showMessage(this, StringDecoder.decode((new EncodedString(new long[] {257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L})).toString()) + " " + -50 + " " + StringDecoder.decode((new EncodedString(new long[] {6843002327063790989L, 2536880651470991020L})).toString()) + " " + 0, StringDecoder.decode((new EncodedString(new long[] {-832321977300731423L, -5151116108266720965L})).toString()), 0);
                  this.secondValueField.grabFocus();
                  this.updateControls();
               }
            } catch (NumberFormatException exception) {
               ViewportState.showMessage(this, StringDecoder.decode((new EncodedString(new long[] {-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L})).toString()), StringDecoder.decode((new EncodedString(new long[] {-832321977300731423L, -5151116108266720965L})).toString()), 0);
               this.secondValueField.grabFocus();
               this.updateControls();
            }

         } else if (event.getSource() == this.thirdValueField) {
            try {
               int input;
               if ((input = (int)Float.parseFloat(this.thirdValueField.getText())) >= 0 && input <= 250) {
                  this.thirdValue = (float)input;
                  this.updateControls();
               } else {
                  // Same message as the other fields, but with bounds 0 and 250.
                  ViewportState.showMessage(this, StringDecoder.decode((new EncodedString(new long[] {257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L})).toString()) + " " + 0 + " " + StringDecoder.decode((new EncodedString(new long[] {6843002327063790989L, 2536880651470991020L})).toString()) + " " + 250, StringDecoder.decode((new EncodedString(new long[] {-832321977300731423L, -5151116108266720965L})).toString()), 0);
                  this.thirdValueField.grabFocus();
                  this.updateControls();
               }
            } catch (NumberFormatException exception) {
               ViewportState.showMessage(this, StringDecoder.decode((new EncodedString(new long[] {-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L})).toString()), StringDecoder.decode((new EncodedString(new long[] {-832321977300731423L, -5151116108266720965L})).toString()), 0);
               this.thirdValueField.grabFocus();
               this.updateControls();
            }

         } else if (event.getSource() == this.firstSlider) {
            // No updateControls call here, because stateChanged already synced the text field
            // while the slider moved.
            this.firstValue = (float)this.firstSlider.getValue();
         } else if (event.getSource() == this.secondSlider) {
            this.secondValue = (float)this.secondSlider.getValue();
         } else {
            if (event.getSource() == this.thirdSlider) {
               this.thirdValue = (float)this.thirdSlider.getValue();
            }

         }
      }
   }

   /**
    * Fires on each slider movement, including moves made by updateControls itself. The nested
    * updateControls call ends the chain, because setValue with an unchanged value raises no new
    * change event.
    */
   public final void stateChanged(javax.swing.event.ChangeEvent event) {
      if (event.getSource() == this.firstSlider) {
         this.firstValue = (float)this.firstSlider.getValue();
         this.updateControls();
      } else if (event.getSource() == this.secondSlider) {
         this.secondValue = (float)this.secondSlider.getValue();
         this.updateControls();
      } else {
         if (event.getSource() == this.thirdSlider) {
            this.thirdValue = (float)this.thirdSlider.getValue();
            this.updateControls();
         }

      }
   }

   /**
    * Pushes the model into every widget. The int casts drop any fraction stored in the float
    * fields.
    */
   private void updateControls() {
      this.pathField.setText(this.path);
      // Setting the slider can fire stateChanged, which re-reads this same value, so the text
      // written next still matches the slider.
      this.firstSlider.setValue((int)this.firstValue);
      this.firstValueField.setText(java.lang.Integer.toString((int)this.firstValue));
      this.secondSlider.setValue((int)this.secondValue);
      this.secondValueField.setText(java.lang.Integer.toString((int)this.secondValue));
      this.thirdSlider.setValue((int)this.thirdValue);
      this.thirdValueField.setText(java.lang.Integer.toString((int)this.thirdValue));
   }
}
