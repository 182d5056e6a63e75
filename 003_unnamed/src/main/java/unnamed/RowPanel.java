package unnamed;

import javax.swing.JPanel;

/**
 * One bordered row of a loop-track header: label, value field and unit.
 */
final class RowPanel extends JPanel
{
  RowPanel(ParameterPanel owner, byte unused)
  {
    super();
  }
}
