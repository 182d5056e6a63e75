/*
 * Shows two read-only text fields side by side in a horizontal BoxLayout. One is a path field that
 * starts empty and that no method here changes. The other is a count field whose text is built
 * from encoded pieces. setCount rebuilds the whole count text around Integer.toString(count) on
 * each call, so any int, negative included, appears as given.
 */
package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class InfoPanel extends JPanel
{
	public InfoPanel()
	{
		super();
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		pathField=new JTextField();
		pathField.setText("");
		pathField.setEditable(false);
		countField=new JTextField();
		countField.setText(StringDecoder.decode(new EncodedString(new long[] {-1077338683938182538L, -7839659347053922271L}).toString())+new EncodedString(new long[] {8985775074170468819L, -2013135777869240225L}).toString());
		countField.setEditable(false);
		add(pathField);
		add(countField);
	}
	public final void setCount(int count)
	{
		countField.setText(StringDecoder.decode(new EncodedString(new long[] {-1077338683938182538L, -7839659347053922271L}).toString())+new EncodedString(new long[] {-1433189972893288534L, -4514882124797127634L}).toString()+Integer.toString(count)+new EncodedString(new long[] {-5489503557945866273L, -9193872880584995535L}).toString());
	}
	
	private JTextField pathField;
	private JTextField countField;
}
