package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Right-click menu of the wave editor. The panel item is shown off the wave, the clip items while a wave is open;
 * the host handles their actions.
 */
public final class ContextMenu2 extends JPopupMenu {

	public JMenuItem panelItem;

	public JMenuItem firstClipItem, secondClipItem, thirdClipItem, fourthClipItem, fifthClipItem,
		sixthClipItem, seventhClipItem, eighthClipItem, ninthClipItem, tenthClipItem;

	public ContextMenu2(ActionListener listener) {
		panelItem = addItem(new EncodedString(new long[]{384591429778784324L, 4038969361818475273L, 2108373507326648826L}).toString(), listener);
		firstClipItem = addItem(new EncodedString(new long[]{-6352071198577111859L, 2100257946481069007L}).toString(), listener);
		secondClipItem = addItem(new EncodedString(new long[]{-2081192246065948867L, -1616389512942541408L}).toString(), listener);
		thirdClipItem = addItem(new EncodedString(new long[]{-3909331742603181196L, 4458461434585607648L}).toString(), listener);
		fourthClipItem = addItem(new EncodedString(new long[]{2736653647197546925L, -8636123547317185736L}).toString(), listener);
		fifthClipItem = addItem(new EncodedString(new long[]{-7214800107133598354L, -2155475897276493573L}).toString(), listener);
		sixthClipItem = addItem(new EncodedString(new long[]{-5606698089922231652L, -715916214639047577L}).toString(), listener);
		seventhClipItem = addItem(new EncodedString(new long[]{-4975671435418184117L, 9120183794989974681L, -2179193726204930867L}).toString(), listener);
		eighthClipItem = addItem(new EncodedString(new long[]{4784104876069683671L, 8451561402043854806L, 8615260298628152490L}).toString(), listener);
		ninthClipItem = addItem(new EncodedString(new long[]{1738179977497816603L, -1795805294840209474L, -18357342746633996L}).toString(), listener);
		tenthClipItem = addItem(new EncodedString(new long[]{-6301664608573741231L, -8060533701066001049L, 2488513044698116433L}).toString(), listener);
	}

	private JMenuItem addItem(String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(StringDecoder.decode(text));
		item.addActionListener(listener);
		add(item);
		return item;
	}
}
