package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu bar of the multitrack view. Its file, view, tool and preference items and the effect stack items go to
 * the main window, the session, track and effect items to the view.
 */
public final class MultiMenuBar extends JMenuBar {
	public JMenuItem newItem, openItem, saveItem, saveAsItem, mixDownItem, exitItem;
	private JMenu recentMenu;
	private Vector recentItems = new Vector(0);
	public JMenuItem effectModeItem, midiModeItem, sequenceModeItem;
	public JMenuItem historyMenu, playItem, stopItem, masterItem, groupsItem;
	public JMenuItem addFileItem, moveUpItem, moveDownItem, clearItem;
	public JCheckBoxMenuItem toggleMenu, toggleMenu2, toggleMenu3;
	public JCheckBoxMenuItem firstLaneMenu, secondLaneMenu, thirdLaneMenu, fourthLaneMenu;
	public JMenu[] effectMenus = new JMenu[6];
	public JMenuItem[] placeholderItems = new JMenuItem[6];
	public boolean[] placeholderShown = new boolean[6];
	public JMenuItem effectUpItem, effectDownItem, effectRemoveItem, saveEffectsItem, loadEffectsItem;
	public JMenuItem infoItem, preferencesItem, settingsItem, deviceItem, helpItem, optionsItem, toolsItem, skinsItem,
			languageItem, libraryItem, effectListItem, aboutItem;

	public MultiMenuBar(ActionListener frame, ActionListener view) {
		int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

		JMenu menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-3226500812874737383L, -2170961588650255486L}).toString()));
		newItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-6977723596023222400L, 1376957584064636290L}).toString()), frame);
		newItem.setAccelerator(KeyStroke.getKeyStroke('N', shortcut));
		openItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{8184697380967244287L, 8430539375551344337L}).toString()), frame);
		openItem.setAccelerator(KeyStroke.getKeyStroke('O', shortcut));
		saveItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{508891606383579438L, 5984871428895993057L}).toString()), frame);
		saveItem.setAccelerator(KeyStroke.getKeyStroke('S', shortcut));
		saveAsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-8085508353037563171L, 1972398871195443234L, 1102323105099932698L}).toString()), frame);
		recentMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-1348427682571067930L, 560240983298985859L, 206473124778553945L}).toString()));
		menu.add(recentMenu);
		recentMenu.add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString())).setEnabled(false);
		menu.addSeparator();
		mixDownItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-8152680577893197969L, -4549083055784204868L, -1674997124306981052L}).toString()), view);
		menu.addSeparator();
		exitItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-5020670633656640157L, 3971188858110657213L}).toString()), frame);
		add(menu);

		menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{8213760503479673206L, 412179840444616177L}).toString()));
		effectModeItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{655443483462044189L, -1203264558813279650L, 3005418617342994155L, 7408601066621105314L}).toString()), frame);
		midiModeItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-5096570070027206348L, -5628385726279463245L, -4409371961828900096L, 9170299614138990141L}).toString()), frame);
		sequenceModeItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-8096460536431295302L, -57476521535442591L, -1016843580708437538L}).toString()), frame);
		add(menu);

		menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{1484181880581482162L, -501505125907857299L, -3271451734431265282L}).toString()));
		historyMenu = menu.add(StringDecoder.decode(new EncodedString(new long[]{2669250932362879137L, -7502268563937729955L}).toString()));
		historyMenu.setAccelerator(KeyStroke.getKeyStroke('Z', shortcut));
		historyMenu.setEnabled(false);
		menu.addSeparator();
		playItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-4911285143933746895L, 8864061909583242098L}).toString()), view);
		stopItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{7289894470618449431L, -9181277435325405469L}).toString()), view);
		stopItem.setEnabled(false);
		menu.addSeparator();
		masterItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-1667386225409328512L, -5051059618077350910L, -529995198854143232L, 2460638913444730151L}).toString()), view);
		groupsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{4462718238186541779L, -5014624008812686972L, -6051150081501322108L}).toString()), view);
		add(menu);

		menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-1644517339356891639L, -1310487042763942761L, 7444896522970608680L}).toString()));
		addFileItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{1740297735211431428L, 6862614655623495098L, 5131919413047616430L, 3296441930657603548L, -9102301450075936115L}).toString()), frame);
		menu.addSeparator();
		toggleMenu = check(menu, StringDecoder.decode(new EncodedString(new long[]{4047039502569192954L, -1026579928737556250L}).toString()), view);
		toggleMenu2 = check(menu, StringDecoder.decode(new EncodedString(new long[]{-6517694274918186952L, -7933656670365935625L}).toString()), view);
		toggleMenu3 = check(menu, StringDecoder.decode(new EncodedString(new long[]{-346720199295196396L, -1345788312560037410L, 3833958234792315835L}).toString()), view);
		JMenu lanes = new JMenu(StringDecoder.decode(new EncodedString(new long[]{3829450066086366533L, 6726206843325506820L, -2100478479587868864L}).toString()));
		firstLaneMenu = check(lanes, StringDecoder.decode(new EncodedString(new long[]{4877943326061367697L, 1590915602500281186L, -7668284715532157422L}).toString()), view);
		secondLaneMenu = check(lanes, StringDecoder.decode(new EncodedString(new long[]{5248886724124331585L, 6912712274364299832L}).toString()), view);
		thirdLaneMenu = check(lanes, StringDecoder.decode(new EncodedString(new long[]{8528499356337621446L, -4444090301266903851L, -8292864582307523150L, -7801725022515424748L}).toString()), view);
		fourthLaneMenu = check(lanes, StringDecoder.decode(new EncodedString(new long[]{6370066461142581487L, 2537221254343409616L, -5722789657517315291L, -4084355380726513160L}).toString()), view);
		menu.add(lanes);
		menu.addSeparator();
		moveUpItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-3453930654576933354L, -7078076629354603117L, -9214009381151409568L}).toString()), view);
		moveDownItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{218010042710341483L, 6946387751749935041L, 1387755900124247082L}).toString()), view);
		clearItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{5419060588884760371L, 7380520320985050948L, -1051972416667263587L}).toString()), view);
		add(menu);

		menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-7441393163013132914L, 8873640928575854156L, -1515538075504486050L}).toString()));
		for (int i = 0; i < 6; i++) {
			String category = EffectDescriptor.categories[i];
			effectMenus[i] = new JMenu(StringDecoder.decode(Character.toUpperCase(category.charAt(0)) + category.substring(1)));
			placeholderItems[i] = effectMenus[i].add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString()));
			placeholderItems[i].setEnabled(false);
			placeholderShown[i] = true;
			menu.add(effectMenus[i]);
		}
		menu.addSeparator();
		effectUpItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-4530521468644475890L, 4448391276478592040L, 382325021112679501L, 2878156557511292660L}).toString()), view);
		effectDownItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-5834856180638272221L, 5409403185531740332L, 9018080023175789221L, 8884261496111200648L}).toString()), view);
		effectRemoveItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{5859836144074281403L, 1517938006005310660L, 6653280962575944555L, -7004488242129244089L}).toString()), view);
		menu.addSeparator();
		saveEffectsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-2147186423333265888L, -560844162010257588L, 4105732432428246655L}).toString()), frame);
		loadEffectsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-1492350334585727811L, 2666798098642867427L, 4354854322381544188L}).toString()), frame);
		add(menu);

		menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-4349494985933522471L, -5041785804835512372L, 3996996845924895252L}).toString()));
		infoItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{6333022188432263436L, -1154166419508276156L, 79438370799184742L}).toString()), frame);
		add(menu);

		menu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-1110612920544348736L, 5734115888308501403L, -3572898836038941001L}).toString()));
		preferencesItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-7750010816056179953L, -7680696348082515111L, -4484739729972866616L}).toString()), frame);
		settingsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-3684884599905532781L, 2380371172244626309L, -2280449295545180037L}).toString()), frame);
		deviceItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{2419029518890580111L, -8338907788050265425L, -6099819925781136512L, -1228106037312725176L}).toString()), frame);
		helpItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-5565083254796588254L, -294722520786298738L, 3195039338390115656L, 5859472464488182699L}).toString()), frame);
		optionsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{7687705223836386109L, 3528614291645246345L, 6200991240240639886L}).toString()), frame);
		toolsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{1559247064148365808L, 6809620018544926926L, 1433673606024459130L, -5559658722536550684L}).toString()), frame);
		skinsItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-5003091047795942096L, 8937863672722304576L, -47698354330012285L}).toString()), frame);
		languageItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-8200036982709999587L, 8317138163951702026L, 8722072110384187530L}).toString()), frame);
		libraryItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{8007639461083256374L, 7657221033178934154L, 7078104581486533935L, -4467526207499799270L}).toString()), frame);
		effectListItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-7684405618929603977L, 3967296291444279126L, -5599753157244643178L}).toString()), frame);
		effectListItem.setVisible(false);
		aboutItem = item(menu, StringDecoder.decode(new EncodedString(new long[]{-4108021880361153165L, 5297908690261551570L, -8610129431372737414L}).toString()), frame);
		add(menu);
	}

	private static JMenuItem item(JMenu menu, String text, ActionListener listener) {
		JMenuItem item = menu.add(text);
		item.addActionListener(listener);
		return item;
	}

	private static JCheckBoxMenuItem check(JMenu menu, String text, ActionListener listener) {
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
		item.addActionListener(listener);
		menu.add(item);
		return item;
	}

	/** The item of the recent session i, or null. */
	public final JMenuItem getRecentItem(int i) {
		return i >= 0 && i < recentItems.size() ? (JMenuItem) recentItems.get(i) : null;
	}

	/** Rebuilds the Recent menu from the recent sessions; listener opens them. */
	public final void updateRecent(ActionListener listener) {
		if (AppSettings.recentProjectNames.size() <= 0) return;
		recentMenu.removeAll();
		recentItems.removeAllElements();
		for (int i = 0; i < AppSettings.recentProjectNames.size(); i++) {
			JMenuItem item = recentMenu.add((i + 1) + " " + AppSettings.getRecentProjectName(i));
			item.addActionListener(listener);
			recentItems.add(item);
		}
	}

	/** Enables the items that may not be used while the session plays. */
	public final void setPlaying(boolean playing) {
		playItem.setEnabled(!playing);
		stopItem.setEnabled(playing);
		mixDownItem.setEnabled(!playing);
		newItem.setEnabled(!playing);
		openItem.setEnabled(!playing);
		moveUpItem.setEnabled(!playing);
		moveDownItem.setEnabled(!playing);
		clearItem.setEnabled(!playing);
	}
}
