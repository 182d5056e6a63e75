package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu bar of the Single Wave view ("DlgSingleMenu"). The items of the views, the effect stacks, Tools and Preferences
 * go to the main window, the others to the view.
 */
public final class SingleMenuBar extends JMenuBar {

	public JMenuItem openItem, closeItem, saveItem, saveAsItem, exitItem;
	private JMenu recentMenu;
	private Vector recentItems;

	public JMenuItem pageModeItem, midiModeItem, sequenceModeItem, zoomInItem, zoomOutItem;
	public JMenuItem volumeEnvelopeItem, panEnvelopeItem, dryEnvelopeItem, wetEnvelopeItem, deletePointsItem;

	public JMenuItem historyMenu, selectItem, playItem, pauseItem, stopItem, rewindItem, forwardItem;
	public JMenuItem cutItem, copyItem, pasteItem, deleteItem, trimItem, silenceItem, selectAllItem;
	public JMenuItem addMarkerItem, removeMarkerItem, propertiesItem, formatItem, spectrumItem;
	public JMenuItem processItem, reverseItem, splitItem, pitchItem, stretchItem, noiseItem, autoTuneItem, replaceItem;

	/** One submenu per effect category, each with an "Empty" item until a plug-in of the category is added. */
	public JMenu[] effectMenus;
	public JMenuItem[] placeholderItems;
	public boolean[] placeholderShown;
	public JMenuItem modifyEffectItem, removeEffectItem, moveEffectUpItem, moveEffectDownItem, saveEffectsItem, loadEffectsItem;

	/** The generator plug-ins. */
	public JMenu converterMenu;
	public JMenuItem converterPlaceholder;
	public boolean converterPlaceholderShown;

	public JMenuItem infoItem, preferencesItem, settingsItem, deviceItem, helpItem, optionsItem, toolsItem, skinsItem,
		languageItem, libraryItem, effectListItem, aboutItem;

	/** The wave commands, enabled only while a wave is open and playback is stopped. */
	private JMenuItem[] waveItems;

	private boolean mnemonics;

	public SingleMenuBar(ActionListener frame, ActionListener host) {
		mnemonics = !System.getProperty(new EncodedString(new long[]{-1511028505675696384L, -5868708798150192085L}).toString()).toLowerCase().startsWith(new EncodedString(new long[]{1030372772280980350L, -7365393787360607L}).toString());
		int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

		JMenu menu = menu(new EncodedString(new long[]{-3226500812874737383L, -2170961588650255486L}).toString());
		openItem = item(menu, new EncodedString(new long[]{8184697380967244287L, 8430539375551344337L}).toString(), host);
		openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, shortcut));
		closeItem = item(menu, new EncodedString(new long[]{7912244214819433530L, -7797604919460626873L, -3536475531175802653L}).toString(), host);
		saveItem = item(menu, new EncodedString(new long[]{508891606383579438L, 5984871428895993057L}).toString(), host);
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, shortcut));
		saveAsItem = item(menu, new EncodedString(new long[]{-8085508353037563171L, 1972398871195443234L, 1102323105099932698L}).toString(), host);
		recentMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-1348427682571067930L, 560240983298985859L, 206473124778553945L}).toString()));
		menu.add(recentMenu);
		recentItems = new Vector(0);
		exitItem = item(menu, new EncodedString(new long[]{-5020670633656640157L, 3971188858110657213L}).toString(), frame);

		menu = menu(new EncodedString(new long[]{8213760503479673206L, 412179840444616177L}).toString());
		pageModeItem = item(menu, new EncodedString(new long[]{-8186192551735989797L, 9210682341722635173L, 127077627319566949L, -9199708889610355327L}).toString(), frame);
		midiModeItem = item(menu, new EncodedString(new long[]{-5096570070027206348L, -5628385726279463245L, -4409371961828900096L, 9170299614138990141L}).toString(), frame);
		sequenceModeItem = item(menu, new EncodedString(new long[]{-8096460536431295302L, -57476521535442591L, -1016843580708437538L}).toString(), frame);
		menu.addSeparator();
		zoomInItem = item(menu, new EncodedString(new long[]{4989911918045198696L, -6972131825722139010L, 2642312986996393029L, -7125969403566109483L}).toString(), host);
		zoomOutItem = item(menu, new EncodedString(new long[]{-1588551330478747678L, -1402820966688687027L, -8922456763589411024L, -5016350466690873813L, 7331722063473387150L}).toString(), host);
		menu.addSeparator();
		JMenu envelopes = new JMenu(StringDecoder.decode(new EncodedString(new long[]{3829450066086366533L, 6726206843325506820L, -2100478479587868864L}).toString()));
		menu.add(envelopes);
		volumeEnvelopeItem = item(envelopes, new EncodedString(new long[]{4877943326061367697L, 1590915602500281186L, -7668284715532157422L}).toString(), host);
		panEnvelopeItem = item(envelopes, new EncodedString(new long[]{5248886724124331585L, 6912712274364299832L}).toString(), host);
		dryEnvelopeItem = item(envelopes, new EncodedString(new long[]{7363647726762052663L, -3659143452042451552L, 1665229704617217919L}).toString(), host);
		wetEnvelopeItem = item(envelopes, new EncodedString(new long[]{-8924663451752458994L, -7008651402110042564L, -743392361504217103L}).toString(), host);
		deletePointsItem = item(envelopes, new EncodedString(new long[]{-672007361267865630L, 436845246030222057L, -3349973394811251918L, 8389684148640701155L}).toString(), host);

		menu = menu(new EncodedString(new long[]{7928824948659982426L, -1370398965734650110L}).toString());
		historyMenu = menu.add(StringDecoder.decode(new EncodedString(new long[]{2669250932362879137L, -7502268563937729955L}).toString()));
		historyMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, shortcut));
		historyMenu.setEnabled(false);
		menu.addSeparator();
		selectItem = item(menu, new EncodedString(new long[]{4047106796280081691L, 6328642504071507669L, -8024847262288303667L}).toString(), host);
		menu.addSeparator();
		playItem = item(menu, new EncodedString(new long[]{-4911285143933746895L, 8864061909583242098L}).toString(), host);
		pauseItem = item(menu, new EncodedString(new long[]{7968462399954918416L, 2804587150491619654L, -6280749994149408625L}).toString(), host);
		stopItem = item(menu, new EncodedString(new long[]{7289894470618449431L, -9181277435325405469L}).toString(), host);
		rewindItem = item(menu, new EncodedString(new long[]{379083522643989462L, 9055604389676592808L, 1979157072215700535L, 3497990655280658243L}).toString(), host);
		forwardItem = item(menu, new EncodedString(new long[]{5931218653039153641L, 4690745859035745657L, 5974861762936522777L, -4727593339230941350L}).toString(), host);
		menu.addSeparator();
		cutItem = item(menu, new EncodedString(new long[]{1387162401579461834L, 4270613045418008150L}).toString(), host);
		cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, shortcut));
		copyItem = item(menu, new EncodedString(new long[]{-2687911825188882810L, 6601290792106174396L}).toString(), host);
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcut));
		pasteItem = item(menu, new EncodedString(new long[]{-4986182847457129231L, -3256373158865421387L, 7645313826071669876L}).toString(), host);
		pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, shortcut));
		deleteItem = item(menu, new EncodedString(new long[]{-2822338444334968970L, -4832556958649298829L, -4310722076938390368L}).toString(), host);
		trimItem = item(menu, new EncodedString(new long[]{-7821519686256532297L, -3056990297783436203L}).toString(), host);
		silenceItem = item(menu, new EncodedString(new long[]{6123251680663836057L, -6576170035606876784L, 7830745165459675219L}).toString(), host);
		selectAllItem = item(menu, new EncodedString(new long[]{-6747343178155513580L, -5049164185586896310L, -435174524394966283L}).toString(), host);
		menu.addSeparator();
		JMenu markers = new JMenu(StringDecoder.decode(new EncodedString(new long[]{-5340456674445517487L, 2351524152722242758L, -500579513505954343L}).toString()));
		menu.add(markers);
		addMarkerItem = item(markers, new EncodedString(new long[]{-6983642970457692523L, 4776665999469022740L}).toString(), host);
		removeMarkerItem = item(markers, new EncodedString(new long[]{-4776944214404180157L, -979763099305292312L, 1388510271979392397L}).toString(), host);
		propertiesItem = item(menu, new EncodedString(new long[]{3809115191763872418L, 1131034109557778939L, -739748946380959754L}).toString(), host);
		formatItem = item(menu, new EncodedString(new long[]{8161706448501700650L, -1588262252406134477L, 8239541342859453256L}).toString(), host);
		spectrumItem = item(menu, new EncodedString(new long[]{-5120708138024747737L, 3419932427074180916L, -8363687949326923631L, -8915047917749340831L}).toString(), host);
		menu.addSeparator();
		processItem = item(menu, new EncodedString(new long[]{7760703608925137521L, 1164079797719198684L, 415456931766653500L, -2235884446323008477L}).toString(), host);
		reverseItem = item(menu, new EncodedString(new long[]{-5057363040529265426L, 7998341189725156821L, 6313027005957968677L}).toString(), host);
		splitItem = item(menu, new EncodedString(new long[]{4279826689287759147L, 707918157651196692L, -5469192060702117841L}).toString(), host);
		pitchItem = item(menu, new EncodedString(new long[]{-6085447520474829550L, -9215166799487540308L, 5318590506371575289L}).toString(), host);
		stretchItem = item(menu, new EncodedString(new long[]{4271388526298884045L, -5940017934094971875L, -2481785482268605073L}).toString(), host);
		noiseItem = item(menu, new EncodedString(new long[]{-8035486695295795395L, -168698280620180511L, 4096858958334494271L, 7344465494749105561L}).toString(), host);
		autoTuneItem = item(menu, new EncodedString(new long[]{8695679502134026243L, -8848698252781759202L, 7657088403799330820L}).toString(), host);
		replaceItem = item(menu, new EncodedString(new long[]{4229254034770962789L, -1661369494579714453L, 2180355591577841592L, -6004651125692924031L}).toString(), host);

		menu = menu(new EncodedString(new long[]{-7441393163013132914L, 8873640928575854156L, -1515538075504486050L}).toString());
		effectMenus = new JMenu[EffectDescriptor.categories.length];
		placeholderItems = new JMenuItem[effectMenus.length];
		placeholderShown = new boolean[effectMenus.length];
		for (int i = 0; i < effectMenus.length; i++) {
			effectMenus[i] = new JMenu(StringDecoder.decode(Character.toUpperCase(EffectDescriptor.categories[i].charAt(0)) + EffectDescriptor.categories[i].substring(1)));
			menu.add(effectMenus[i]);
			placeholderItems[i] = effectMenus[i].add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString()));
			placeholderItems[i].setEnabled(false);
			placeholderShown[i] = true;
		}
		menu.addSeparator();
		modifyEffectItem = item(menu, new EncodedString(new long[]{181177162675645837L, -7921217497037301885L, -3396377633919515741L, 8822365440099285383L}).toString(), host);
		removeEffectItem = item(menu, new EncodedString(new long[]{5859836144074281403L, 1517938006005310660L, 6653280962575944555L, -7004488242129244089L}).toString(), host);
		moveEffectUpItem = item(menu, new EncodedString(new long[]{-4530521468644475890L, 4448391276478592040L, 382325021112679501L, 2878156557511292660L}).toString(), host);
		moveEffectDownItem = item(menu, new EncodedString(new long[]{-5834856180638272221L, 5409403185531740332L, 9018080023175789221L, 8884261496111200648L}).toString(), host);
		menu.addSeparator();
		saveEffectsItem = item(menu, new EncodedString(new long[]{-2147186423333265888L, -560844162010257588L, 4105732432428246655L}).toString(), frame);
		loadEffectsItem = item(menu, new EncodedString(new long[]{-1492350334585727811L, 2666798098642867427L, 4354854322381544188L}).toString(), frame);

		converterMenu = menu(new EncodedString(new long[]{259339523497501043L, -7923263818183597902L, -6839858722569675989L}).toString());
		converterPlaceholder = converterMenu.add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString()));
		converterPlaceholder.setEnabled(false);
		converterPlaceholderShown = true;

		menu = menu(new EncodedString(new long[]{-4349494985933522471L, -5041785804835512372L, 3996996845924895252L}).toString());
		infoItem = item(menu, new EncodedString(new long[]{6333022188432263436L, -1154166419508276156L, 79438370799184742L}).toString(), frame);

		menu = menu(new EncodedString(new long[]{-1110612920544348736L, 5734115888308501403L, -3572898836038941001L}).toString());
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
		effectListItem.setVisible(false);
		aboutItem = item(menu, new EncodedString(new long[]{-4108021880361153165L, 5297908690261551570L, -8610129431372737414L}).toString(), frame);

		waveItems = new JMenuItem[]{closeItem, saveItem, saveAsItem, zoomInItem, zoomOutItem, volumeEnvelopeItem, panEnvelopeItem,
			dryEnvelopeItem, wetEnvelopeItem, deletePointsItem, rewindItem, forwardItem, cutItem, copyItem, pasteItem, deleteItem,
			trimItem, silenceItem, selectAllItem, addMarkerItem, removeMarkerItem, propertiesItem, formatItem, spectrumItem,
			processItem, reverseItem, splitItem, pitchItem, stretchItem, noiseItem, autoTuneItem, replaceItem, modifyEffectItem,
			removeEffectItem, moveEffectUpItem, moveEffectDownItem};
	}

	private JMenu menu(String key) {
		JMenu menu = new JMenu(StringDecoder.decode(key));
		mnemonic(menu, key);
		add(menu);
		return menu;
	}

	private JMenuItem item(JMenu menu, String key, ActionListener listener) {
		JMenuItem item = menu.add(StringDecoder.decode(key));
		mnemonic(item, key);
		item.addActionListener(listener);
		return item;
	}

	private void mnemonic(JMenuItem item, String key) {
		if (mnemonics && Character.isLetter(StringDecoder.decodeChar(key))) {
			item.setMnemonic(StringDecoder.decodeChar(key));
		}
	}

	public final void setWaveItemsEnabled(boolean enabled) {
		for (int i = 0; i < waveItems.length; i++) {
			waveItems[i].setEnabled(enabled);
		}
	}

	/** Lists the recent waves in File > Recent, their items going to the listener. */
	public final void updateRecent(ActionListener listener) {
		recentMenu.removeAll();
		recentItems.setSize(0);
		for (int i = 0; i < AppSettings.recentFileNames.size(); i++) {
			JMenuItem item = recentMenu.add((i + 1) + new EncodedString(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + AppSettings.recentFileNames.get(i));
			item.addActionListener(listener);
			recentItems.add(item);
		}
		if (recentItems.size() == 0) {
			recentMenu.add(StringDecoder.decode(new EncodedString(new long[]{8569022944740414003L, -2773222812821801756L, 3538317359870375075L}).toString())).setEnabled(false);
		}
	}

	public final JMenuItem getRecentItem(int index) {
		return index < recentItems.size() ? (JMenuItem) recentItems.get(index) : null;
	}
}
