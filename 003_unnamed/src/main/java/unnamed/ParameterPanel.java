/*
 * Builds a Swing toolbar panel for one channel: a name field, four numeric value fields driven by
 * arrow and page keys, mute and solo toggle buttons, a preset list, an action button and a
 * progress panel. The four float values and the muted, soloed and extra flags live in fields that
 * the setters update, optionally refreshing the matching text field as they go. write and read
 * move that state through the oreffect stream interfaces in one fixed order. read then replays the
 * values through the setters and snapshots them into the saved copies. setPresets installs a
 * preset vector and enables the third and fourth value rows only when the selected preset's effect
 * allows a dry/wet mix.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Acts as its own value receiver for every key action built in the constructor, so those actions
 * report back through the interface setters below rather than touching the fields directly.
 */
public final class ParameterPanel extends JPanel implements ValueListener, LevelReceiver, LevelSetter, ParameterState, Persistable {
  /**
   * Builds every child component, wires the key bindings, adds the children to the toolbar layout
   * and sets the initial state. Values one and two start at 0 and values three and four at 1, and
   * the saved copies start equal to them.
   */
  public ParameterPanel() {
    // Each step action is handed this panel, so a key press on any value field ends in a call on
    // this panel. There is one decrement and one increment action per binding, sixteen in all.
    DecrementFineAction decrementFine = new DecrementFineAction(this);
    IncrementFineAction incrementFine = new IncrementFineAction(this);
    DecrementAction decrement = new DecrementAction(this);
    IncrementAction increment = new IncrementAction(this);
    DecrementSecondByOneAction decrementOneE = new DecrementSecondByOneAction(this);
    IncrementSecondByOneAction incrementOneE = new IncrementSecondByOneAction(this);
    DecrementSecondByTenAction decrementTenE = new DecrementSecondByTenAction(this);
    IncrementSecondByTenAction incrementTenE = new IncrementSecondByTenAction(this);
    DecrementFourthByOneAction decrementOneK = new DecrementFourthByOneAction(this);
    IncrementFourthByOneAction incrementOneK = new IncrementFourthByOneAction(this);
    DecrementFourthByTenAction decrementTenK = new DecrementFourthByTenAction(this);
    IncrementFourthByTenAction incrementTenK = new IncrementFourthByTenAction(this);
    DecrementThirdByOneAction decrementOneH = new DecrementThirdByOneAction(this);
    IncrementThirdByOneAction incrementOneH = new IncrementThirdByOneAction(this);
    DecrementThirdByTenAction decrementTenH = new DecrementThirdByTenAction(this);
    IncrementThirdByTenAction incrementTenH = new IncrementThirdByTenAction(this);
    // The FlowLayout is replaced a few lines below, so ToolbarLayout is the layout actually in
    // effect for this panel's children.
    setLayout(new FlowLayout());
      setMinimumSize(new Dimension(50,50));
      // Height comes from Settings.pageTrackHeight so the panel lines up with the page tracks; the
      // width of 50 matches the minimum size.
      setPreferredSize(new Dimension(50,Settings.pageTrackHeight));
      setLayout(new ToolbarLayout(this));
      nameField = new JTextField(10);
      nameField.setFont(BorderUtil.nameFont);
      // The initial name shown here is only a placeholder. The name field is set again at the end
      // of the constructor and by every setDisplayName call.
      nameField.setText(StringDecoder.decode(new EncodedString(new long[]{-3082821275693942423L, 1649667015304499526L}).toString()));
      nameField.setBounds(5,5,60,16);
      nameField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5124523197192435393L, -415984807662644137L, 9001836472471387325L, 2592466309676821094L, -6416967309437770322L}).toString()));
      firstValueField = new JTextField(5);
      // The starting text is set without StringDecoder.decode, unlike the tooltip on the next
      // lines, so it is used exactly as EncodedString yields it.
      firstValueField.setText(new EncodedString(new long[]{-5988031184344298328L, 7204706996795402557L}).toString());
      firstValueField.setFont(BorderUtil.labelFont);
      firstValueField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1552804131967538116L, 6928684692620318037L, -1728310888707012085L, -6494171428818276463L}).toString()));
      firstValueField.setBorder(null);
      firstValueField.setHorizontalAlignment(SwingConstants.CENTER);
      // Down and Up are bound to the fine step actions and Page Down and Page Up to the coarse
      // ones. The same four binding keys are reused on the other value fields, which is allowed
      // because each JComponent has its own InputMap and ActionMap, so equal key names never
      // collide across fields.
      firstValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
        new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
      firstValueField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(),decrementFine);
      firstValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
        new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
      firstValueField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(),incrementFine);
      firstValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
        new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
      firstValueField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(),decrement);
      firstValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
        new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
      firstValueField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(),increment);
      RowPanel labelRow;
      // The row holds the first label, the first value field and a second label side by side in a
      // horizontal BoxLayout. It copies the value field's background so the row, the labels and
      // the field read as one strip.
      labelRow = new RowPanel(this, (byte) 0);
        labelRow.setLayout(new BoxLayout(labelRow, BoxLayout.X_AXIS));
        labelRow.setBackground(firstValueField.getBackground());
        BorderUtil.applyBorder(labelRow,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,labelRow.getBackground());
        labelRow.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-7146850793203764948L, 2519166783887274450L, 1823195876364516627L, 3770980489170742320L}).toString()));
      // The label text joins a decoded part with an undecoded one, and the two are concatenated in
      // that order.
      labelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{5359006147227773516L, -5451339473428260505L}).toString())
        +new EncodedString(new long[]{4745997654515867665L, -3609526228236881606L}).toString());
      labelField.setFont(BorderUtil.labelFont);
      labelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-5240618987423340608L, -5278462873092840422L, 370650143806417196L, -5614353874757456187L}).toString()));
      labelField.setBorder(null);
      labelField.setCaretPosition(0);
      labelField.setEditable(false);
      labelField.setBackground(firstValueField.getBackground());
      // The tight maximum size keeps the BoxLayout from stretching the label, which leaves the
      // spare width to the value field beside it.
      labelField.setMaximumSize(new Dimension(10,30));
      // read-only labels take no mouse input
      MouseListener[] labelFieldMouseListeners = labelField.getMouseListeners();
      for (int i=0; i<labelFieldMouseListeners.length; i++) {
        labelField.removeMouseListener(labelFieldMouseListeners[i]);
      };
      MouseMotionListener[] labelFieldMouseMotionListeners = labelField.getMouseMotionListeners();
      for (int i=0; i<labelFieldMouseMotionListeners.length; i++) {
        labelField.removeMouseMotionListener(labelFieldMouseMotionListeners[i]);
      };
      labelRow.add(labelField);
      labelRow.add(firstValueField);
      // This label shares the row with the first value field and has the same read-only,
      // listener-free setup as the label before it.
      secondLabelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{-3603744865405325502L, 7825365880808245847L}).toString())+" ");
      secondLabelField.setFont(BorderUtil.labelFont);
      secondLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-496854641768161012L, -6131296104657840860L, -611337994836492965L, -8713035095856212356L}).toString()));
      secondLabelField.setCaretPosition(0);
      secondLabelField.setEditable(false);
      secondLabelField.setBorder(null);
      secondLabelField.setBackground(firstValueField.getBackground());
      MouseListener[] secondLabelFieldMouseListeners = secondLabelField.getMouseListeners();
      for (int i=0; i<secondLabelFieldMouseListeners.length; i++) {
        secondLabelField.removeMouseListener(secondLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] secondLabelFieldMouseMotionListeners = secondLabelField.getMouseMotionListeners();
      for (int i=0; i<secondLabelFieldMouseMotionListeners.length; i++) {
        secondLabelField.removeMouseMotionListener(secondLabelFieldMouseMotionListeners[i]);
      };
      labelRow.add(secondLabelField);
      // The second value field shows the second value times 100, truncated to an int; see
      // setLevel.
      secondValueField = new JTextField(5);
      secondValueField.setText(new EncodedString(new long[]{-2547874664271752491L, -3364650549816684656L}).toString());
      secondValueField.setFont(BorderUtil.labelFont);
      secondValueField.setBorder(null);
      secondValueField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-220499861085552475L, 3940055381156827774L, -6022693366959485619L}).toString()));
      secondValueField.setHorizontalAlignment(SwingConstants.CENTER);
      // Arrow keys use the ...SecondByOne actions and page keys the ...SecondByTen actions, under
      // the same binding names as the first field.
      secondValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
        new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
      secondValueField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(),decrementOneE);
      secondValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
        new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
      secondValueField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(),incrementOneE);
      secondValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
        new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
      secondValueField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(),decrementTenE);
      secondValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
        new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
      secondValueField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(),incrementTenE);
      RowPanel secondValueRow;
      // The row lays out its third label, the second value field and the sign label from left to
      // right.
      secondValueRow = new RowPanel(this, (byte) 0);
        secondValueRow.setBackground(secondValueField.getBackground());
        BorderUtil.applyBorder(secondValueRow,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,secondValueRow.getBackground());
        secondValueRow.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-220499861085552475L, 3940055381156827774L, -6022693366959485619L}).toString()));
        secondValueRow.setLayout(new BoxLayout(secondValueRow, BoxLayout.X_AXIS));
      // The mouse listeners of this read-only label are removed below, just as for the first
      // label.
      thirdLabelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{8673576019512426236L, 7043210305744866640L}).toString())
        +new EncodedString(new long[]{5263696691061475118L, 5524414759557488958L}).toString());
      thirdLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-220499861085552475L, 3940055381156827774L, -6022693366959485619L}).toString()));
      thirdLabelField.setFont(BorderUtil.labelFont);
      thirdLabelField.setCaretPosition(0);
      thirdLabelField.setEditable(false);
      thirdLabelField.setBorder(null);
      thirdLabelField.setBackground(secondValueField.getBackground());
      MouseListener[] thirdLabelFieldMouseListeners = thirdLabelField.getMouseListeners();
      for (int i=0; i<thirdLabelFieldMouseListeners.length; i++) {
        thirdLabelField.removeMouseListener(thirdLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] thirdLabelFieldMouseMotionListeners = thirdLabelField.getMouseMotionListeners();
      for (int i=0; i<thirdLabelFieldMouseMotionListeners.length; i++) {
        thirdLabelField.removeMouseMotionListener(thirdLabelFieldMouseMotionListeners[i]);
      };
      secondValueRow.add(thirdLabelField);
      secondValueRow.add(secondValueField);
      // Starts as three spaces, which reserves width until setLevel writes a sign-dependent text
      // into it.
      signLabelField = new JTextField("   ");
      signLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-220499861085552475L, 3940055381156827774L, -6022693366959485619L}).toString()));
      signLabelField.setFont(BorderUtil.labelFont);
      signLabelField.setCaretPosition(0);
      signLabelField.setEditable(false);
      signLabelField.setBorder(null);
      signLabelField.setBackground(secondValueField.getBackground());
      MouseListener[] signLabelFieldMouseListeners = signLabelField.getMouseListeners();
      for (int i=0; i<signLabelFieldMouseListeners.length; i++) {
        signLabelField.removeMouseListener(signLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] signLabelFieldMouseMotionListeners = signLabelField.getMouseMotionListeners();
      for (int i=0; i<signLabelFieldMouseMotionListeners.length; i++) {
        signLabelField.removeMouseMotionListener(signLabelFieldMouseMotionListeners[i]);
      };
      secondValueRow.add(signLabelField);
      // This field displays fourthValue, not thirdValue; setLevel2 writes it. It starts disabled
      // and stays so until setPresets finds an effect that allows a dry/wet mix.
      thirdValueField = new JTextField(5);
      thirdValueField.setText(new EncodedString(new long[]{-8964452837688087308L, 1563293329563241402L}).toString());
      thirdValueField.setFont(BorderUtil.labelFont);
      thirdValueField.setBorder(null);
      thirdValueField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1925829158572678418L, 6045343630838234177L, -5982165129024559909L, 6566558770259824653L, -7633338766839767515L}).toString()));
      thirdValueField.setHorizontalAlignment(SwingConstants.CENTER);
      // The ...ThirdBy... actions are bound to this field even though its text is driven by
      // setLevel2. Because the field is disabled, it cannot take focus or key input until it is
      // enabled.
      thirdValueField.setEnabled(false);
      thirdValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
        new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
      thirdValueField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(),decrementOneH);
      thirdValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
        new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
      thirdValueField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(),incrementOneH);
      thirdValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
        new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
      thirdValueField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(),decrementTenH);
      thirdValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
        new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
      thirdValueField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(),incrementTenH);
      // firstRowPanel holds the fourth and fifth labels around thirdValueField. Its background and
      // border are refreshed in setPresets whenever the enabled state may have changed.
      firstRowPanel = new RowPanel(this, (byte) 0);
        firstRowPanel.setBackground(thirdValueField.getBackground());
        BorderUtil.applyBorder(firstRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,firstRowPanel.getBackground());
        firstRowPanel.setLayout(new BoxLayout(firstRowPanel, BoxLayout.X_AXIS));
        firstRowPanel.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1925829158572678418L, 6045343630838234177L, -5982165129024559909L, 6566558770259824653L, -7633338766839767515L}).toString()));
      // The labels in this row start disabled together with their value field, so the whole row
      // looks inactive until setPresets enables it.
      fourthLabelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{70279346484540166L, 150632629172585334L}).toString())+new EncodedString(new long[]{4507545071721821263L, -1698140513222851142L}).toString());
      fourthLabelField.setFont(BorderUtil.labelFont);
      fourthLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1925829158572678418L, 6045343630838234177L, -5982165129024559909L, 6566558770259824653L, -7633338766839767515L}).toString()));
      fourthLabelField.setCaretPosition(0);
      fourthLabelField.setEnabled(false);
      fourthLabelField.setEditable(false);
      fourthLabelField.setBorder(null);
      fourthLabelField.setBackground(thirdValueField.getBackground());
      MouseListener[] fourthLabelFieldMouseListeners = fourthLabelField.getMouseListeners();
      for (int i=0; i<fourthLabelFieldMouseListeners.length; i++) {
        fourthLabelField.removeMouseListener(fourthLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] fourthLabelFieldMouseMotionListeners = fourthLabelField.getMouseMotionListeners();
      for (int i=0; i<fourthLabelFieldMouseMotionListeners.length; i++) {
        fourthLabelField.removeMouseMotionListener(fourthLabelFieldMouseMotionListeners[i]);
      };
      firstRowPanel.add(fourthLabelField);
      firstRowPanel.add(thirdValueField);
      fifthLabelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{-8699918240644852231L, -4995222963229993168L}).toString())+" ");
      fifthLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1925829158572678418L, 6045343630838234177L, -5982165129024559909L, 6566558770259824653L, -7633338766839767515L}).toString()));
      fifthLabelField.setFont(BorderUtil.labelFont);
      fifthLabelField.setCaretPosition(0);
      fifthLabelField.setEnabled(false);
      fifthLabelField.setEditable(false);
      fifthLabelField.setBorder(null);
      fifthLabelField.setBackground(thirdValueField.getBackground());
      MouseListener[] fifthLabelFieldMouseListeners = fifthLabelField.getMouseListeners();
      for (int i=0; i<fifthLabelFieldMouseListeners.length; i++) {
        fifthLabelField.removeMouseListener(fifthLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] fifthLabelFieldMouseMotionListeners = fifthLabelField.getMouseMotionListeners();
      for (int i=0; i<fifthLabelFieldMouseMotionListeners.length; i++) {
        fifthLabelField.removeMouseMotionListener(fifthLabelFieldMouseMotionListeners[i]);
      };
      firstRowPanel.add(fifthLabelField);
      // This field displays thirdValue, which onValueChanged writes. It starts disabled like the
      // field above.
      fourthValueField = new JTextField(5);
      fourthValueField.setText(new EncodedString(new long[]{3394577601647743942L, -3208554057046747900L}).toString());
      fourthValueField.setFont(BorderUtil.labelFont);
      fourthValueField.setBorder(null);
      fourthValueField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-82369037075351613L, -4100816161586483991L, 2157202558645115454L, 1270978136202776555L, -5916132775754944307L}).toString()));
      fourthValueField.setHorizontalAlignment(SwingConstants.CENTER);
      // Bound to the ...FourthBy... actions, which call back into this panel.
      fourthValueField.setEnabled(false);
      fourthValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
        new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
      fourthValueField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(),decrementOneK);
      fourthValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
        new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
      fourthValueField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(),incrementOneK);
      fourthValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
        new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
      fourthValueField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(),decrementTenK);
      fourthValueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
        new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
      fourthValueField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(),incrementTenK);
      // secondRowPanel wraps the sixth and seventh labels around fourthValueField and mirrors
      // firstRowPanel's setup.
      secondRowPanel = new RowPanel(this, (byte) 0);
        secondRowPanel.setBackground(fourthValueField.getBackground());
        BorderUtil.applyBorder(secondRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,secondRowPanel.getBackground());
        secondRowPanel.setLayout(new BoxLayout(secondRowPanel, BoxLayout.X_AXIS));
        secondRowPanel.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-82369037075351613L, -4100816161586483991L, 2157202558645115454L, 1270978136202776555L, -5916132775754944307L}).toString()));
      // This label starts disabled and is switched on and off together with fourthValueField in
      // setPresets.
      sixthLabelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{-5898108016455018009L, -6057552537265321347L}).toString())+new EncodedString(new long[]{-892475233827093893L, -2186525916606766569L}).toString());
      sixthLabelField.setFont(BorderUtil.labelFont);
      sixthLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-82369037075351613L, -4100816161586483991L, 2157202558645115454L, 1270978136202776555L, -5916132775754944307L}).toString()));
      sixthLabelField.setCaretPosition(0);
      sixthLabelField.setEnabled(false);
      sixthLabelField.setEditable(false);
      sixthLabelField.setBorder(null);
      sixthLabelField.setBackground(fourthValueField.getBackground());
      MouseListener[] sixthLabelFieldMouseListeners = sixthLabelField.getMouseListeners();
      for (int i=0; i<sixthLabelFieldMouseListeners.length; i++) {
        sixthLabelField.removeMouseListener(sixthLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] sixthLabelFieldMouseMotionListeners = sixthLabelField.getMouseMotionListeners();
      for (int i=0; i<sixthLabelFieldMouseMotionListeners.length; i++) {
        sixthLabelField.removeMouseMotionListener(sixthLabelFieldMouseMotionListeners[i]);
      };
      secondRowPanel.add(sixthLabelField);
      secondRowPanel.add(fourthValueField);
      seventhLabelField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{-7450654194401151594L, 1147345026249542055L}).toString())+" ");
      seventhLabelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-82369037075351613L, -4100816161586483991L, 2157202558645115454L, 1270978136202776555L, -5916132775754944307L}).toString()));
      seventhLabelField.setFont(BorderUtil.labelFont);
      seventhLabelField.setCaretPosition(0);
      seventhLabelField.setEnabled(false);
      seventhLabelField.setEditable(false);
      seventhLabelField.setBorder(null);
      seventhLabelField.setBackground(fourthValueField.getBackground());
      MouseListener[] seventhLabelFieldMouseListeners = seventhLabelField.getMouseListeners();
      for (int i=0; i<seventhLabelFieldMouseListeners.length; i++) {
        seventhLabelField.removeMouseListener(seventhLabelFieldMouseListeners[i]);
      };
      MouseMotionListener[] seventhLabelFieldMouseMotionListeners = seventhLabelField.getMouseMotionListeners();
      for (int i=0; i<seventhLabelFieldMouseMotionListeners.length; i++) {
        seventhLabelField.removeMouseMotionListener(seventhLabelFieldMouseMotionListeners[i]);
      };
      secondRowPanel.add(seventhLabelField);
    // The mute button's look depends on the theme. Under the custom look it gets dark green as its
    // normal colour and light green as its highlighted colour, and ColoredButton is expected to
    // switch between these when setHighlighted is called.
    muteButton = new ColoredButton(StringDecoder.decode(new EncodedString(new long[]{6490988937777702575L, 4138172143532374998L}).toString()));
      muteButton.setMinimumSize(new Dimension(18,15));
      muteButton.setPreferredSize(new Dimension(18,15));
      muteButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1079378034553702042L, 3771783487993169594L, -4716425696926181704L}).toString()));
      muteButton.setForeground(Color.white);
      muteButton.setFont(BorderUtil.labelFont);
      // The colour fields are set only when the system look is off. Under the system look the
      // button keeps the look-and-feel defaults apart from the white foreground.
      if (!BorderUtil.useSystemLook) {
        muteButton.setForeground(Color.white);
        muteButton.setBackground(SynthManager.DARK_GREEN);
        muteButton.setBorder(null);
        muteButton.selectedColor = SynthManager.LIGHT_GREEN;
        muteButton.normalColor = SynthManager.DARK_GREEN;
      };
      // The border is removed whichever branch ran, so both looks show a borderless button.
      muteButton.setBorder(null);
    // The solo button uses the same theme logic as the mute button, with khaki as its normal
    // colour and light yellow as its highlighted colour.
    soloButton = new ColoredButton(StringDecoder.decode(new EncodedString(new long[]{-8525644419200756251L, 313973031030317430L}).toString()));
      soloButton.setMinimumSize(new Dimension(18,15));
      soloButton.setPreferredSize(new Dimension(18,15));
      soloButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-7572110925651892268L, 3969776390134689655L, 6429356323266286343L}).toString()));
      soloButton.setForeground(Color.white);
      soloButton.setFont(BorderUtil.labelFont);
      if (!BorderUtil.useSystemLook) {
        soloButton.setForeground(Color.white);
        soloButton.setBackground(SynthManager.KHAKI);
        soloButton.setBorder(null);
        soloButton.selectedColor = SynthManager.LIGHT_YELLOW;
        soloButton.normalColor = SynthManager.KHAKI;
      };
      soloButton.setBorder(null);
    // The button is created and styled but hidden. It is still added to the panel, so
    // setVisible(true) elsewhere is enough to show it.
    hiddenButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{6724819661273480123L, -5614650878045444384L}).toString()));
      hiddenButton.setFont(BorderUtil.labelFont);
      hiddenButton.setForeground(Color.white);
      hiddenButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6203490444675025798L, 3726284416192416324L, 158475081799157082L, -8180442873666069349L, 3725421587949913661L}).toString()));
      hiddenButton.setVisible(false);
    // Starts with no presets; setPresets later assigns its effects vector and refreshes it.
    presetList = new EffectListView();
    // Starts disabled and is enabled only while setPresets holds a non-empty preset vector.
    actionButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-7463274435699927272L, -6980858497312731320L}).toString()));
      actionButton.setFont(BorderUtil.labelFont);
      actionButton.setEnabled(false);
      actionButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{78954900154552811L, 5907320738789703738L, 2318849842439610288L, -982944109654231580L, -3743208292194229659L}).toString()));
    // The progress panel's stopped flag is tied to the mute state by toggleMute.
    modulationPanel = new ProgressPanel();
      // Children are added in this order, and ToolbarLayout receives them in this order.
      // secondRowPanel and firstRowPanel come before labelRow and secondValueRow.
      add(nameField);
      add(secondRowPanel);
      add(firstRowPanel);
      add(labelRow);
      add(secondValueRow);
      add(muteButton);
      add(soloButton);
      add(hiddenButton);
      add(presetList);
      add(actionButton);
      add(modulationPanel);
      // Sets the name field only, not nameField, so the field keeps its earlier placeholder text
      // until setDisplayName or read runs.
      name = StringDecoder.decode(new EncodedString(new long[]{-8358234175302898305L, 1990628804250885439L}).toString());
      firstValue = 0;
      secondValue = 0;
      // thirdValue and fourthValue start at 1 while the first two start at 0. With the x100
      // display, 1 would show as 100, though the constructor leaves the fields at their initial
      // text.
      thirdValue = 1;
      fourthValue = 1;
      muted = false;
      soloed = false;
      extra = false;
      // The saved copies mirror the starting values so that comparisons against them have a
      // defined baseline before any read.
      savedFirstValue = 0;
      savedSecondValue = 0;
      savedThirdValue = 1;
      savedFourthValue = 1;
  }
  /**
   * The getters below return the live components, not copies, so a caller can attach listeners or
   * change their state directly.
   */
  public final JButton getMuteButton() {
    return muteButton;
  }
  public final JButton getSoloButton() {
    return soloButton;
  }
  public final JButton getHiddenButton() {
    return hiddenButton;
  }
  public final JButton getActionButton() {
    return actionButton;
  }
  public final EffectListView getPresetList() {
    return presetList;
  }
  /**
   * Stores the first value and, when updateText is set, shows it with String.valueOf, with no
   * scaling or rounding: -3.5 shows as "-3.5" and 2 as "2.0". Passing false lets a caller that is
   * itself editing the field update the model without overwriting the user's text.
   */
  @Override
  public final void setGainDb(float firstValue, boolean updateText) {
    this.firstValue = firstValue;
    if (updateText) {
      firstValueField.setText(String.valueOf(firstValue));
    }
  }
  /**
   * Stores the second value, optionally shows it as a whole percentage, and always refreshes the
   * sign label, even when updateText is false.
   */
  @Override
  public final void setLevel(float secondValue, boolean updateText) {
    this.secondValue = secondValue;
    if (updateText) {
      // The value is scaled by 100 and cast to int, which truncates toward zero: 0.375 shows as
      // 37, -0.375 as -37, and 0.004 as 0.
      secondValueField.setText(Integer.toString((int) (secondValue*100f)));
    }
    // Three cases are checked strictly, so only an exact 0 reaches the last branch. A NaN value
    // fails both comparisons and lands there too.
    if (secondValue < 0f) {
      signLabelField.setText(StringDecoder.decode(new EncodedString(new long[]{821435310617900295L, -27580788980092087L}).toString()));
    } else if (secondValue > 0f) {
      signLabelField.setText(StringDecoder.decode(new EncodedString(new long[]{5637891784521819510L, 3705572751892541622L}).toString()));
    } else {
      // The zero case is the only sign text not passed through StringDecoder.decode.
      signLabelField.setText(new EncodedString(new long[]{7073803967686492962L, 6958889198273849961L}).toString());
    };
    // Moving the caret back to 0 keeps the start of the new text visible in the narrow label.
    signLabelField.setCaretPosition(0);
  }
  /**
   * Stores thirdValue and, when asked, shows it in fourthValueField, scaled by 100 and truncated.
   * For example, 0.5 shows as 50.
   */
  @Override
  public final void onValueChanged(float thirdValue, boolean updateText) {
    this.thirdValue = thirdValue;
    if (updateText) {
      fourthValueField.setText(Integer.toString((int) (thirdValue*100f)));
    }
  }
  /**
   * Stores fourthValue and, when asked, shows it in thirdValueField. These field and value names
   * are crossed relative to onValueChanged, so edits to either mapping must keep them paired.
   */
  @Override
  public final void setLevel2(float fourthValue, boolean updateText) {
    this.fourthValue = fourthValue;
    if (updateText) {
      thirdValueField.setText(Integer.toString((int) (fourthValue*100f)));
    }
  }
  /**
   * Keeps the name field and nameField in step. read relies on this to refresh the display after
   * loading.
   */
  public final void setDisplayName(String name) {
    this.name = name;
    this.nameField.setText(name);
  }
  /**
   * Writes the state in this exact order: name, firstValue, secondValue, fourthValue, thirdValue,
   * then muted, soloed and extra. read consumes the same order, so any change here must be matched
   * there or every later field will be misread.
   */
  @Override
  public final boolean write(WriteInterface i) {
    try {
      i.writeString(this.name);
      i.writeFloat(this.firstValue);
      i.writeFloat(this.secondValue);
      // fourthValue is written before thirdValue, and read takes them back in the same swapped
      // order.
      i.writeFloat(this.fourthValue);
      i.writeFloat(this.thirdValue);
      i.writeBoolean(this.muted);
      i.writeBoolean(this.soloed);
      i.writeBoolean(this.extra);
      return true;
    } catch (IOException e) {
      System.out.println(new EncodedString(new long[]{-3993518654882440030L, 4599859903079325839L, 1174703096029076536L, -9185742902640945114L, -5480389093693188211L, -678685310815221675L}).toString()+e);
	  return false;
	}
  }
  /**
   * Reads the fields in the same order write produces them, then pushes each value through its
   * setter with updateText true so every display matches the loaded state. The saved snapshot is
   * taken last.
   */
  @Override
  public final boolean read(ReadInterface i) {
    try {
      // Fields are assigned as they are read. If a later read throws, the earlier fields keep
      // their new values while the displays and saved copies do not.
      this.name = i.readString();
      this.firstValue = i.readFloat();
      this.secondValue = i.readFloat();
      this.fourthValue = i.readFloat();
      this.thirdValue = i.readFloat();
      this.muted = i.readBoolean();
      this.soloed = i.readBoolean();
      this.extra = i.readBoolean();
      // The setters re-assign the same values they are given and refresh the text. setLevel also
      // updates the sign label from the loaded second value.
      setDisplayName(this.name);
      setGainDb(this.firstValue, true);
      setLevel(this.secondValue, true);
      onValueChanged(this.thirdValue, true);
      setLevel2(this.fourthValue, true);
      // Only the button highlight is restored here; unlike toggleMute, the progress panel's
      // stopped flag is not updated from the loaded mute state.
      muteButton.setHighlighted(this.muted);
      soloButton.setHighlighted(this.soloed);
      // The snapshot is taken after a full, successful load, so the saved copies always hold a
      // consistent set from one read.
      savedFirstValue = this.firstValue;
      savedSecondValue = this.secondValue;
      savedThirdValue = this.thirdValue;
      savedFourthValue = this.fourthValue;
      return true;
    } catch (IOException e) {
      System.out.println(new EncodedString(new long[]{-626290023075408792L, 282707283866761372L, -7605529208264900102L, 8108820871137833369L, -3153529192763307405L, 3981849544706070840L}).toString()+e);
	  return false;
	} catch (ClassNotFoundException e) {
      System.out.println(new EncodedString(new long[]{-626290023075408792L, 282707283866761372L, -7605529208264900102L, 8108820871137833369L, -3153529192763307405L, 3981849544706070840L}).toString()+e);
	  return false;
	}
  }
  /**
   * Nothing is released, and the method always reports success.
   */
  @Override
  public final boolean dispose() {
    return true;
  }
  /**
   * Flips the mute state and keeps three things in step: the button highlight, the muted flag and
   * the progress panel's stopped flag. Calling it twice returns all three to where they were.
   */
  public final void toggleMute() {
    if (muted) {
      muteButton.setHighlighted(false);
      muted = false;
      this.modulationPanel.stopped = false;
    } else {
      muteButton.setHighlighted(true);
      muted = true;
      this.modulationPanel.stopped = true;
    }
  }
  /**
   * Flips the solo state and the solo button highlight together. Unlike mute, this touches no
   * other component.
   */
  public final void toggleSolo() {
    if (soloed) {
      soloButton.setHighlighted(false);
      soloed = false;
    } else {
      soloButton.setHighlighted(true);
      soloed = true;
    }
  }
  /**
   * The same vector object is stored in both this panel and the list's effects, so later changes
   * to it are seen by both. refresh runs before the selection is set, so the list contents exist
   * when the index is applied.
   */
  public final void setPresets(Vector v, int selectedId) {
    this.presets = v;
    this.presetList.effects = v;
    this.presetList.refresh();
    // An out-of-range selectedId, such as -1 or a value equal to v.size(), leaves whatever
    // selection refresh produced. For example, with 3 presets, an id of 3 is ignored.
    if (selectedId>=0 && selectedId<v.size()) {
      this.presetList.setSelectedIndex(selectedId);
    }
    // With at least one preset, the action button is enabled, and the dry/wet rows depend on the
    // effect of the currently selected entry, which must be an EffectChannel.
    if (v.size()>0) {
      this.actionButton.setEnabled(true);
      // allowsDryWetMix decides whether both extra value fields and their four labels become
      // usable. The backgrounds and borders are then recopied from the value fields so each row
      // matches its field's current look.
      if (((EffectChannel) presets.get(this.presetList.getSelectedIndex())).getEffect().allowsDryWetMix()) {
        fourthValueField.setEnabled(true);
        thirdValueField.setEnabled(true);
        sixthLabelField.setEnabled(true);
        seventhLabelField.setEnabled(true);
        fourthLabelField.setEnabled(true);
        fifthLabelField.setEnabled(true);
        secondRowPanel.setBackground(fourthValueField.getBackground());
        sixthLabelField.setBackground(fourthValueField.getBackground());
        seventhLabelField.setBackground(fourthValueField.getBackground());
        BorderUtil.applyBorder(secondRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,secondRowPanel.getBackground());
        firstRowPanel.setBackground(thirdValueField.getBackground());
        fourthLabelField.setBackground(thirdValueField.getBackground());
        fifthLabelField.setBackground(thirdValueField.getBackground());
        BorderUtil.applyBorder(firstRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,firstRowPanel.getBackground());
      } else {
        fourthValueField.setEnabled(false);
        thirdValueField.setEnabled(false);
        sixthLabelField.setEnabled(false);
        seventhLabelField.setEnabled(false);
        fourthLabelField.setEnabled(false);
        fifthLabelField.setEnabled(false);
        secondRowPanel.setBackground(fourthValueField.getBackground());
        sixthLabelField.setBackground(fourthValueField.getBackground());
        seventhLabelField.setBackground(fourthValueField.getBackground());
        BorderUtil.applyBorder(secondRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,secondRowPanel.getBackground());
        firstRowPanel.setBackground(thirdValueField.getBackground());
        fourthLabelField.setBackground(thirdValueField.getBackground());
        fifthLabelField.setBackground(thirdValueField.getBackground());
        BorderUtil.applyBorder(firstRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,firstRowPanel.getBackground());
      }
    } else {
      this.actionButton.setEnabled(false);
      fourthValueField.setEnabled(false);
      thirdValueField.setEnabled(false);
      sixthLabelField.setEnabled(false);
      seventhLabelField.setEnabled(false);
      fourthLabelField.setEnabled(false);
      fifthLabelField.setEnabled(false);
      secondRowPanel.setBackground(fourthValueField.getBackground());
      sixthLabelField.setBackground(fourthValueField.getBackground());
      seventhLabelField.setBackground(fourthValueField.getBackground());
      BorderUtil.applyBorder(secondRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,secondRowPanel.getBackground());
      firstRowPanel.setBackground(thirdValueField.getBackground());
      fourthLabelField.setBackground(thirdValueField.getBackground());
      fifthLabelField.setBackground(thirdValueField.getBackground());
      BorderUtil.applyBorder(firstRowPanel,1,1,1,1,BorderUtil.colors[BorderUtil.colorIndex],0,2,0,0,firstRowPanel.getBackground());
    }
  }
  /**
   * Holds the same vector as presets once setPresets has run.
   */
  public EffectListView presetList;
  /**
   * The last name set through setDisplayName or read. It is the value write persists, not the live
   * text of nameField.
   */
  public String name;
  public JTextField nameField;
  /**
   * Each of the four values is a model copy. Its text field shows it only when a setter is called
   * with updateText true; typing into a field does not change it here.
   */
  public float firstValue;
  public float secondValue;
  public float thirdValue;
  public float fourthValue;
  public JTextField firstValueField;
  public JTextField labelField;
  public JTextField secondLabelField;
  public JTextField secondValueField;
  public JTextField thirdLabelField;
  /**
   * Shows a text chosen by the sign of secondValue; setLevel is its only writer.
   */
  public JTextField signLabelField;
  /**
   * The two row panels are private because only setPresets restyles them after the constructor.
   */
  private RowPanel firstRowPanel;
  public JTextField thirdValueField;
  public JTextField fourthLabelField;
  public JTextField fifthLabelField;
  private RowPanel secondRowPanel;
  public JTextField fourthValueField;
  public JTextField sixthLabelField;
  public JTextField seventhLabelField;
  /**
   * Mirrors the mute button highlight; toggleMute and read keep the two aligned.
   */
  public boolean muted;
  public boolean soloed;
  /**
   * Written and read with the other flags but not changed by any method in this class.
   */
  public boolean extra;
  public ColoredButton muteButton;
  public ColoredButton soloButton;
  /**
   * Package-private, unlike the other buttons, though getHiddenButton still exposes it.
   */
  JButton hiddenButton;
  public JButton actionButton;
  /**
   * toggleMute drives its stopped flag.
   */
  public ProgressPanel modulationPanel;
  /**
   * The preset vector from the last setPresets call, and the source for the lookup that decides
   * the dry/wet state.
   */
  private Vector presets;
  /**
   * These are snapshots of the values from the constructor or the last successful read. They are
   * left out of write and marked transient, so they never reach the stream.
   */
  public transient float savedFirstValue;
  public transient float savedSecondValue;
  public transient float savedThirdValue;
  public transient float savedFourthValue;
}
