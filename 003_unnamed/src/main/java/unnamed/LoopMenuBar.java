package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu bar of the Loop Building View. The items of the view go to the view, the items common to all views
 * (exit, view switches, effect stacks, tools, preferences) to the main window.
 */
public final class LoopMenuBar extends JMenuBar
{
	public JMenuItem newItem;
	public JMenuItem openItem;
	public JMenuItem closeItem;
	public JMenuItem saveItem;
	public JMenuItem saveAsItem;
	private JMenu recentMenu;
	Vector recentItems;
	public JMenuItem exitItem;
	public JMenuItem pageModeItem;
	public JMenuItem effectModeItem;
	public JMenuItem sequenceModeItem;
	public JMenuItem historyMenu;
	public JMenuItem stopItem;
	public JMenuItem playItem;
	public JMenuItem insertItem;
	public JMenuItem pitchItem;
	public JMenuItem stretchItem;
	public JMenuItem reverseItem;
	public JMenuItem moveUpItem;
	public JMenuItem moveDownItem;
	public JMenu[] effectMenus;
	public JMenuItem[] placeholderItems;
	public boolean[] placeholderShown;
	public JMenuItem saveEffectsItem;
	public JMenuItem loadEffectsItem;
	public JMenuItem infoItem;
	public JMenuItem preferencesItem;
	public JMenuItem settingsItem;
	public JMenuItem deviceItem;
	public JMenuItem helpItem;
	public JMenuItem optionsItem;
	public JMenuItem toolsItem;
	public JMenuItem skinsItem;
	public JMenuItem languageItem;
	public JMenuItem libraryItem;
	public JMenuItem effectListItem;
	public JMenuItem aboutItem;

	public LoopMenuBar(ActionListener frame, ActionListener view)
	{
		int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

		JMenu menu = addMenu(new EncodedString(new long[]{-3226500812874737383L, -2170961588650255486L}).toString());
		newItem = item(menu, new EncodedString(new long[]{-6977723596023222400L, 1376957584064636290L}).toString(), view);
		newItem.setAccelerator(KeyStroke.getKeyStroke('N', shortcut));
		openItem = item(menu, new EncodedString(new long[]{8184697380967244287L, 8430539375551344337L}).toString(), view);
		openItem.setAccelerator(KeyStroke.getKeyStroke('O', shortcut));
		closeItem = item(menu, new EncodedString(new long[]{7912244214819433530L, -7797604919460626873L, -3536475531175802653L}).toString(), view);
		saveItem = item(menu, new EncodedString(new long[]{508891606383579438L, 5984871428895993057L}).toString(), view);
		saveItem.setAccelerator(KeyStroke.getKeyStroke('S', shortcut));
		saveAsItem = item(menu, new EncodedString(new long[]{-8085508353037563171L, 1972398871195443234L, 1102323105099932698L}).toString(), view);
		recentMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-1348427682571067930L, 560240983298985859L, 206473124778553945L}).toString()));
		menu.add(recentMenu);
		recentMenu.add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString())).setEnabled(false);
		recentItems = new Vector(0);
		exitItem = item(menu, new EncodedString(new long[]{-5020670633656640157L, 3971188858110657213L}).toString(), frame);

		menu = addMenu(new EncodedString(new long[]{8213760503479673206L, 412179840444616177L}).toString());
		pageModeItem = item(menu, new EncodedString(new long[]{-8186192551735989797L, 9210682341722635173L, 127077627319566949L, -9199708889610355327L}).toString(), frame);
		effectModeItem = item(menu, new EncodedString(new long[]{655443483462044189L, -1203264558813279650L, 3005418617342994155L, 7408601066621105314L}).toString(), frame);
		sequenceModeItem = item(menu, new EncodedString(new long[]{-8096460536431295302L, -57476521535442591L, -1016843580708437538L}).toString(), frame);

		menu = addMenu(new EncodedString(new long[]{-3911482827393064607L, -391595663586540903L}).toString());
		historyMenu = item(menu, new EncodedString(new long[]{2669250932362879137L, -7502268563937729955L}).toString(), view);
		historyMenu.setAccelerator(KeyStroke.getKeyStroke('Z', shortcut));
		menu.addSeparator();
		stopItem = item(menu, new EncodedString(new long[]{7289894470618449431L, -9181277435325405469L}).toString(), view);
		playItem = item(menu, new EncodedString(new long[]{-4911285143933746895L, 8864061909583242098L}).toString(), view);

		menu = addMenu(new EncodedString(new long[]{-1644517339356891639L, -1310487042763942761L, 7444896522970608680L}).toString());
		insertItem = item(menu, new EncodedString(new long[]{-1872193527481133300L, -8997691218623333268L, -3857646341036616274L, 3521766039516769966L, -5920699545719732392L}).toString(), view);
		menu.addSeparator();
		pitchItem = item(menu, new EncodedString(new long[]{-6085447520474829550L, -9215166799487540308L, 5318590506371575289L}).toString(), view);
		stretchItem = item(menu, new EncodedString(new long[]{4271388526298884045L, -5940017934094971875L, -2481785482268605073L}).toString(), view);
		reverseItem = item(menu, new EncodedString(new long[]{-5057363040529265426L, 7998341189725156821L, 6313027005957968677L}).toString(), view);
		menu.addSeparator();
		moveUpItem = item(menu, new EncodedString(new long[]{-4294154854372925053L, -5570176950778284419L, 6008114865981126356L, 7300920082506026533L}).toString(), view);
		moveDownItem = item(menu, new EncodedString(new long[]{-2986522803649932008L, 3496255200678906303L, 6605142556903114635L, 3255566226119304350L}).toString(), view);

		menu = addMenu(new EncodedString(new long[]{-7441393163013132914L, 8873640928575854156L, -1515538075504486050L}).toString());
		effectMenus = new JMenu[6];
		placeholderItems = new JMenuItem[6];
		placeholderShown = new boolean[6];
		for (int i = 0; i < 6; i++)
		{
			effectMenus[i] = new JMenu(StringDecoder.decode(Character.toUpperCase(EffectDescriptor.categories[i].charAt(0)) + EffectDescriptor.categories[i].substring(1)));
			menu.add(effectMenus[i]);
			placeholderItems[i] = effectMenus[i].add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString()));
			placeholderItems[i].setEnabled(false);
			placeholderShown[i] = true;
		}
		menu.addSeparator();
		saveEffectsItem = item(menu, new EncodedString(new long[]{-2147186423333265888L, -560844162010257588L, 4105732432428246655L}).toString(), frame);
		loadEffectsItem = item(menu, new EncodedString(new long[]{-1492350334585727811L, 2666798098642867427L, 4354854322381544188L}).toString(), frame);

		menu = addMenu(new EncodedString(new long[]{-4349494985933522471L, -5041785804835512372L, 3996996845924895252L}).toString());
		infoItem = item(menu, new EncodedString(new long[]{6333022188432263436L, -1154166419508276156L, 79438370799184742L}).toString(), frame);

		menu = addMenu(new EncodedString(new long[]{-1110612920544348736L, 5734115888308501403L, -3572898836038941001L}).toString());
		preferencesItem = item(menu, new EncodedString(new long[]{-7750010816056179953L, -7680696348082515111L, -4484739729972866616L}).toString(), frame);
		settingsItem = item(menu, new EncodedString(new long[]{-3684884599905532781L, 2380371172244626309L, -2280449295545180037L}).toString(), frame);
		deviceItem = item(menu, new EncodedString(new long[]{2419029518890580111L, -8338907788050265425L, -6099819925781136512L, -1228106037312725176L}).toString(), frame);
		helpItem = item(menu, new EncodedString(new long[]{-5565083254796588254L, -294722520786298738L, 3195039338390115656L, 5859472464488182699L}).toString(), frame);
		optionsItem = item(menu, new EncodedString(new long[]{7687705223836386109L, 3528614291645246345L, 6200991240240639886L}).toString(), frame);
		toolsItem = item(menu, new EncodedString(new long[]{1559247064148365808L, 6809620018544926926L, 1433673606024459130L, -5559658722536550684L}).toString(), frame);
		skinsItem = item(menu, new EncodedString(new long[]{-5003091047795942096L, 8937863672722304576L, -47698354330012285L}).toString(), frame);
		languageItem = item(menu, new EncodedString(new long[]{-8200036982709999587L, 8317138163951702026L, 8722072110384187530L}).toString(), frame);
		libraryItem = item(menu, new EncodedString(new long[]{8007639461083256374L, 7657221033178934154L, 7078104581486533935L, -4467526207499799270L}).toString(), frame);
		effectListItem = item(menu, new EncodedString(new long[]{-7684405618929603977L, 3967296291444279126L, -5599753157244643178L}).toString(), frame);
		aboutItem = item(menu, new EncodedString(new long[]{-4108021880361153165L, 5297908690261551570L, -8610129431372737414L}).toString(), frame);
	}

	private JMenu addMenu(String key)
	{
		JMenu menu = new JMenu(StringDecoder.decode(key));
		add(menu);
		return menu;
	}

	private static JMenuItem item(JMenu menu, String key, ActionListener listener)
	{
		JMenuItem item = menu.add(StringDecoder.decode(key));
		item.addActionListener(listener);
		return item;
	}

	public final JMenuItem getRecentItem(int i)
	{
		if (i < 0 || i >= recentItems.size())
		{
			System.out.println(new EncodedString(new long[]{-100300377787612954L, -5854719733369947471L, -3037522665368938315L, 467662513250117327L, -7297185885558234016L, -6570090239527403806L}).toString() + i);
			return null;
		}
		return (JMenuItem) recentItems.get(i);
	}

	/** Lists the recent loop files in File > Recent, each item going to the listener. */
	public final void updateRecent(ActionListener listener)
	{
		if (AppSettings.recentLoopNames.size() <= 0)
			return;
		recentMenu.removeAll();
		recentItems.removeAllElements();
		for (int i = 0; i < AppSettings.recentLoopNames.size(); i++)
		{
			JMenuItem item = recentMenu.add(Integer.toString(i + 1) + new EncodedString(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + AppSettings.getRecentLoopName(i));
			item.addActionListener(listener);
			recentItems.add(item);
		}
	}
}
