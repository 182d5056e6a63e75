/*
 * A panel holding a single right-aligned label that fills it through GridBagLayout, with a 5-pixel
 * right inset. It has a one-pixel bottom border in the color BorderUtil currently selects, and
 * uses BorderUtil's custom font when that option is on. Its minimum height is 17 pixels.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class StatusLabelPanel extends JPanel {
  JLabel label;
  int index;
  
  public StatusLabelPanel() {
    super();
    setMinimumSize(new Dimension(0, 17));
    GridBagLayout bag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    
    setLayout(bag);
    // The label text joins two encoded strings, the first passed through StringDecoder and the
    // second used as is.
    label = new JLabel(StringDecoder.decode(new EncodedString(new long[] { 
        -8810021087585076195L, -418554378687900835L }).toString())
        + new EncodedString(new long[] { -6232768938592345732L, 
            1148565079707322078L }).toString());
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    BorderUtil.applyBorder(this, 0, 0, 1, 0, BorderUtil.colors[BorderUtil.colorIndex]);
    if (BorderUtil.useCustomFont) {
      label.setFont(BorderUtil.customFont);
    }
    constraints.gridx = 0;
    constraints.gridx = 0;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.insets.right = 5;
    constraints.fill = GridBagConstraints.BOTH;
    bag.setConstraints(label, constraints);
    add(label);
    // index starts at 0; nothing in this class reads it.
    index = 0;
  }
}
