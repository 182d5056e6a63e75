/*
 * Builds a Swing menu bar of seven top-level menus whose fixed labels and mnemonics come from
 * encoded strings, and exposes most items as public fields so other code can act on them. After
 * construction, setListeners walks the menu tree once and attaches one of two listeners to each
 * item. updateRecent rebuilds the recent submenu from AppSettings.recentMidiNames and gives each
 * entry a third listener. setStateMode and enableAllItems switch between two enabled layouts,
 * saving and restoring the historyMenu state across the switch. The three private flags set by
 * setStateMode decide which item refreshStateItems turns on, and setNavigationEnabled toggles a
 * separate group of four items.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * The public item fields are how callers reach individual items; the private fields (the JMenu
 * containers, the recent list and the state flags) are written only by this class's own methods.
 */
public final class MainMenuBar extends JMenuBar
{
  /**
   * Top-level menu holding newItem through saveAsItem, the nested recentMenu and exitItem; it is
   * the first menu added to the bar, so getMenu(0) returns it.
   */
  private JMenu fileMenu;

  public JMenuItem newItem;

  public JMenuItem openItem;

  /**
   * Has no accelerator, unlike newItem, openItem and saveItem, but setStateMode and enableAllItems
   * switch it together with them.
   */
  public JMenuItem reopenItem;

  public JMenuItem saveItem;

  public JMenuItem saveAsItem;

  /**
   * Submenu inside fileMenu whose children are replaced wholesale by updateRecent; setListeners
   * does not descend into it, so its entries only ever receive the listener passed to
   * updateRecent.
   */
  private JMenu recentMenu;

  /**
   * Disabled placeholder that stays in recentMenu until the first updateRecent call with a
   * non-empty name list removes it through removeAll; it is never stored in recentItems, so the
   * enable loops in setStateMode and enableAllItems never touch it.
   */
  private JMenuItem emptyRecentItem;

  /**
   * Raw Vector of the JMenuItems that updateRecent created, in the same order as
   * AppSettings.recentMidiNames at the last rebuild; getRecentItem indexes it, and setStateMode
   * and enableAllItems loop over it. It starts empty, so before any rebuild every getRecentItem
   * call takes the out-of-range path.
   */
  private Vector recentItems;

  public JMenuItem exitItem;

  private JMenu editMenu;

  public JMenuItem pageModeItem;

  public JMenuItem effectModeItem;

  public JMenuItem midiModeItem;

  /**
   * deleteItem and the edit items after it up to gotoLineItem are never enabled or disabled after
   * construction; setListeners gives them the view listener.
   */
  public JMenuItem deleteItem;

  public JMenuItem selectAllItem;

  public JMenuItem findItem;

  public JMenuItem replaceItem;

  public JMenuItem gotoLineItem;

  /**
   * Starts disabled, and only setNavigationEnabled changes it afterwards; redoItem and
   * duplicateItem follow the same rule.
   */
  public JMenuItem undoItem;

  public JMenuItem redoItem;

  public JMenuItem duplicateItem;

  /**
   * Last plain item of editMenu, placed after the second separator; displayMenu is appended after
   * it as a nested submenu.
   */
  public JMenuItem markersItem;

  private JMenu displayMenu;

  /**
   * The six display checkboxes are SerializableCheckBoxMenuItem instances in displayMenu, which is
   * nested inside editMenu; of the six, only statusBarItem starts checked, and none is touched by
   * the state methods.
   */
  public SerializableCheckBoxMenuItem wordWrapItem;

  public SerializableCheckBoxMenuItem lineNumbersItem;

  public SerializableCheckBoxMenuItem statusBarItem;

  public SerializableCheckBoxMenuItem toolBarItem;

  public SerializableCheckBoxMenuItem rulerItem;

  public SerializableCheckBoxMenuItem fullScreenItem;

  private JMenu formatMenu;

  /**
   * A plain JMenuItem in formatMenu and the only non-submenu item setListeners skips, so it
   * receives neither the frame nor the view listener. It carries the accelerator with key code 90
   * and starts disabled; setStateMode saves its enabled state into undoAllWasEnabled, and
   * enableAllItems restores it.
   */
  public JMenuItem historyMenu;

  public JMenuItem zoomItem;

  /**
   * Starts disabled; setStateMode and refreshStateItems enable it while enableAllItems disables
   * it, the reverse of most items.
   */
  public JMenuItem previewItem;

  public JMenuItem printItem;

  /**
   * Starts disabled; setStateMode enables it, while enableAllItems and refreshStateItems both
   * disable it, so calling refreshStateItems right after setStateMode turns it off again.
   */
  public JMenuItem exportItem;

  public JMenuItem importItem;

  /**
   * Written by four methods, setStateMode, enableAllItems, refreshStateItems (done state only) and
   * setNavigationEnabled, so its final state is whatever the most recent of those calls set.
   */
  public JMenuItem compareItem;

  public JMenuItem mergeItem;

  public JMenuItem splitItem;

  /**
   * Checkbox in formatMenu whose initial state is not set here, unlike the display checkboxes; it
   * gets the view listener and no enable changes from any method.
   */
  public SerializableCheckBoxMenuItem wrapSelectionItem;

  private JMenu bookmarksMenu;

  public JMenuItem addBookmarkItem;
  public JMenuItem removeBookmarkItem;
  public JMenuItem nextBookmarkItem;
  private JMenu spellingMenu;
  public JMenuItem checkSpellingItem;
  public JMenuItem suggestItem;
  public JMenuItem ignoreItem;
  public JMenuItem indentItem;

  public JMenuItem outdentItem;
  private JMenu lineMenu;

  public JMenuItem sortLinesItem;

  public JMenuItem joinLinesItem;

  public JMenuItem trimLinesItem;

  private JMenu toolsMenu;

  public JMenuItem runItem;

  public JMenuItem debugItem;
  public JMenuItem stepItem;
  public JMenuItem stopItem;

  public JMenuItem findInFilesItem;
  public JMenuItem findNextItem;
  public JMenuItem replaceAllItem;
  public JMenuItem gotoItem;

  private JMenu helpMenu;

  public JMenuItem helpContentsItem;

  public JMenuItem shortcutsItem;

  public JMenuItem volumeItem;
  public JMenuItem updatesItem;

  public SerializableCheckBoxMenuItem tipsCheckItem;

  public JMenuItem feedbackItem;

  public JMenuItem licenseItem;
  public JMenuItem creditsItem;
  public JMenuItem logItem;

  public JMenuItem supportItem;

  private JMenu windowMenu;

  /**
   * Only item of windowMenu; it is in the frame list and untouched by the state methods.
   */
  public JMenuItem infoItem;

  private JMenu pluginsMenu;

  /**
   * preferencesItem, settingsItem and helpItem are the only pluginsMenu items the state methods
   * switch; the other eight items in that menu keep whatever state they have.
   */
  public JMenuItem preferencesItem;
  public JMenuItem settingsItem;
  public JMenuItem deviceItem;

  public JMenuItem helpItem;

  public JMenuItem optionsItem;
  public JMenuItem toolsItem;

  public JMenuItem skinsItem;

  public JMenuItem languageItem;

  public JMenuItem libraryItem;

  /**
   * Hidden right after creation, but it remains in frameItems, still receives the frame listener
   * and can still get a mnemonic; hiding does not remove it from pluginsMenu's item count, so
   * addListeners still visits it.
   */
  public JMenuItem effectListItem;

  public JMenuItem aboutItem;

  /**
   * setStateMode sets exactly one of stateIdle, stateBusy and stateDone to true, while the
   * constructor and enableAllItems clear all three; refreshStateItems reads them in the order
   * idle, busy, done.
   */
  private boolean stateIdle;

  /**
   * True only after setStateMode received isDone false and isBusy true.
   */
  private boolean stateBusy;

  /**
   * True after any setStateMode call with isDone true, whatever isBusy was.
   */
  private boolean stateDone;

  // enabled state of the undo-all item saved while the other items are disabled
  private boolean undoAllWasEnabled;

  /**
   * Builds every menu in display order: items appear in the order their add calls run, and each
   * top-level menu is added to the bar once filled, giving file, edit, format, tools, help, window
   * and plugins in that order. The mnemonic pass comes last because it dereferences every field;
   * moved earlier, it would meet unassigned fields and throw NullPointerException.
   */
  public MainMenuBar()
  {
  	// Each fixed label is an EncodedString passed through StringDecoder.decode. JMenu.add(String)
  	// creates the JMenuItem, appends it and returns it, which is how the item fields get assigned
  	// throughout.
  	this.fileMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[] { -1281426787742658615L, -6732314708626118011L }).toString()));
  	this.newItem = this.fileMenu.add(StringDecoder.decode(new EncodedString(new long[] { -4528885201627770687L, -1119535745700852672L }).toString()));
  	// Accelerators use KeyStroke.getKeyStroke(keyCode, modifiers) with the platform menu-shortcut
  	// mask from the default Toolkit; newItem, openItem, saveItem and historyMenu are the only
  	// items given one, with key codes 78, 79, 83 and 90.
  	this.newItem.setAccelerator(
  	      KeyStroke.getKeyStroke(78, 
  	      Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
  	this.openItem = this.fileMenu.add(StringDecoder.decode(new EncodedString(new long[] { -1826631446866923279L, 2950186769289150468L }).toString()));
  	this.openItem.setAccelerator(KeyStroke.getKeyStroke(79, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
  	reopenItem = this.fileMenu.add(StringDecoder.decode(new EncodedString(new long[] { 6485638076554815837L, 8570709843132744951L }).toString()));
  	this.saveItem = this.fileMenu.add(StringDecoder.decode(new EncodedString(new long[] { -7261980438085612363L, 7507526326772762371L }).toString()));
  	this.saveItem.setAccelerator(KeyStroke.getKeyStroke(83, 
  	      Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
  	this.saveAsItem = this.fileMenu.add(StringDecoder.decode(new EncodedString(new long[] { -4748857030948484987L, 852924970785504790L, 8970081507992454250L }).toString()));
  	// recentMenu is attached between saveAsItem and exitItem and is never removed, so entries
  	// rebuilt by updateRecent always appear at that position in fileMenu.
  	this.recentMenu = new JMenu(
  	      StringDecoder.decode(new EncodedString(new long[] { 6177262913127678795L, -4243947032062474652L, 241245172288063335L }).toString()));

  	this.fileMenu.add(this.recentMenu);
  	this.emptyRecentItem = this.recentMenu.add(StringDecoder.decode(new EncodedString(new long[] { -4011713232356169729L, -6226701393297676744L }).toString()));
  	// Disabled, so selecting the placeholder fires nothing; it also receives no listener, because
  	// setListeners skips recentMenu.
  	this.emptyRecentItem.setEnabled(false);
  	// Initial capacity 0: the vector grows as updateRecent adds entries and stays empty if
  	// updateRecent is never called or only ever sees an empty name list.
  	this.recentItems = new Vector(0);
  	this.exitItem = this.fileMenu.add(StringDecoder.decode(new EncodedString(new long[] { -5546291884654399639L, -9205926895776329556L }).toString()));
  	// fileMenu goes on the bar only after all its items exist; their mnemonics are set later, in
  	// the pass at the end of the constructor.
  	add(this.fileMenu);
  	this.editMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[] { -2748691311724344115L, -4511560413489076431L }).toString()));
  	this.pageModeItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -4314256302309383768L, -5947420640204734048L, 2973109890997345886L, 5895986215591313480L }).toString()));
  	this.effectModeItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { 1020500437157027141L, -1920620989889520099L, -5247233287431759920L, -7894177884317624786L }).toString()));
  	this.midiModeItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -8077635984538366923L, -6139844540251719836L, 2469151329052103409L, -6081209783490415521L }).toString()));
  	// The separator style is chosen separately for each separator from
  	// BorderUtil.useNativeSeparator: when it is set, an explicit JSeparator with
  	// BorderUtil.separatorColor as background is added; otherwise JMenu.addSeparator adds the
  	// default one. Either way JMenu.getItem returns null at that position, which addListeners
  	// relies on to skip it.
  	if (BorderUtil.useNativeSeparator) {
  		JSeparator separator = new JSeparator();
  		separator.setBackground(BorderUtil.separatorColor);
  		this.editMenu.add(separator);
  	}
  	else {
  		this.editMenu.addSeparator();
  	}
  	this.deleteItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { 2526667566739345754L, -3478237885955321446L, -215267613012875083L, -8257561825593728861L }).toString()));
  	this.selectAllItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { 1161601560171215065L, 1914764095556042540L, -667927668790901196L, 4824961695706354038L }).toString()));
  	this.findItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -1774822809073427398L, 743326122389496814L, 8729432531321151617L, -7007889159494596809L }).toString()));
  	this.replaceItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -1034033771437036374L, 9187771335819147843L, 7876854836667104262L, -567098345765302176L }).toString()));
  	this.gotoLineItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -795541748440040884L, 7411081252467011151L, -6231763610795652099L, 5654778906622025967L }).toString()));
  	this.undoItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -6260825742772172607L, 1143133004778126814L, 619421370521771406L, 5174078741020068227L, 8724880175116934683L }).toString()));
  	// undoItem, redoItem and duplicateItem start disabled and stay so until
  	// setNavigationEnabled(true) is called.
  	this.undoItem.setEnabled(false);
  	this.redoItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { -8855333382546297822L, 5455136664979023553L, 8968442555276599333L, -3946442844971766309L }).toString()));
  	this.redoItem.setEnabled(false);
  	this.duplicateItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { 9125453539161049820L, 4566403515898947518L, 966347870019363395L, -5006488663707563796L, -424316903756057670L, -2873860875029775994L }).toString()));
  	this.duplicateItem.setEnabled(false);
  	if (BorderUtil.useNativeSeparator) {
  		JSeparator separator = new JSeparator();
  		separator.setBackground(BorderUtil.separatorColor);
  		this.editMenu.add(separator);
  	}
  	else {
  		this.editMenu.addSeparator();
  	}
  	this.markersItem = this.editMenu
  	      .add(StringDecoder.decode(new EncodedString(new long[] { 5748394370813029774L, -3149768641552325511L, -4302282726970258797L }).toString()));
  	// displayMenu is created here but attached inside editMenu further down, after its six
  	// checkboxes, which makes it a nested submenu rather than a top-level menu.
  	this.displayMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[] { -5390640874985210359L, -2232239472839775455L, -8378485704323308587L }).toString()));
  	this.wordWrapItem = new SerializableCheckBoxMenuItem(
  	      StringDecoder.decode(new EncodedString(new long[] { 8752133730864812512L, 7995592739911606236L }).toString()));
  	this.wordWrapItem.setState(false);
  	this.displayMenu.add(this.wordWrapItem);
  	this.lineNumbersItem = new SerializableCheckBoxMenuItem(
  	      StringDecoder.decode(new EncodedString(new long[] { -3385973249479540768L, 8110013954847051867L, -8644792505697222789L }).toString()));
  	this.lineNumbersItem.setState(false);
  	this.displayMenu.add(this.lineNumbersItem);

  	this.statusBarItem = new SerializableCheckBoxMenuItem(StringDecoder.decode(new EncodedString(new long[] { 7004172447460323105L, 7607566549627807799L, -1585595615300264689L }).toString()));
  	this.statusBarItem.setState(true);
  	this.displayMenu.add(this.statusBarItem);
  	this.toolBarItem = new SerializableCheckBoxMenuItem(
  	      StringDecoder.decode(new EncodedString(new long[] { 1696334111020984825L, 5525859891377008099L, 8276511857389836873L }).toString()));
  	this.toolBarItem.setState(false);
  	this.displayMenu.add(this.toolBarItem);
  	this.rulerItem = new SerializableCheckBoxMenuItem(StringDecoder.decode(new EncodedString(new long[] { -5447750376152144426L, -9092027092425378899L, -4852826239738518484L }).toString()));
  	this.rulerItem.setState(false);
  	this.displayMenu.add(this.rulerItem);
  	this.fullScreenItem = new SerializableCheckBoxMenuItem(
  	      StringDecoder.decode(new EncodedString(new long[] { -7565627366183420055L, -561504091490570284L, 7635273336508887382L }).toString()));
  	this.fullScreenItem.setState(false);
		this.displayMenu.add(this.fullScreenItem);

		// Adding displayMenu as the last entry of editMenu places it after markersItem;
		// setListeners reaches its checkboxes by recursing into it.
		this.editMenu.add(this.displayMenu);

		add(this.editMenu);

		this.formatMenu = new JMenu(
		      StringDecoder.decode(new EncodedString(new long[] { 4090550093268581760L, 402205843098621399L, 7304516606248697399L }).toString()));
		this.historyMenu = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { 960463995844321228L, -4948394886882823155L }).toString()));
		this.historyMenu.setAccelerator(KeyStroke.getKeyStroke(90, 
		        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		// Starts disabled; enableAllItems restores whatever state this item had when setStateMode
		// last ran. Unless something else enables it first, a setStateMode then enableAllItems
		// round trip therefore leaves it disabled: false is saved and false is restored.
		this.historyMenu.setEnabled(false);
		if (BorderUtil.useNativeSeparator) {
		JSeparator separator = new JSeparator();
		separator.setBackground(BorderUtil.separatorColor);
		      this.formatMenu.add(separator);
		}
		else {
			this.formatMenu.addSeparator();
		}
		this.zoomItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { -1759380676934686908L, -8925416733584129058L, -8794502429491592614L }).toString()));
		if (BorderUtil.useNativeSeparator) {
		JSeparator separator = new JSeparator();
		separator.setBackground(BorderUtil.separatorColor);
		      this.formatMenu.add(separator);
		}
		else {
			this.formatMenu.addSeparator();
		}
		this.previewItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { -6760509710057309731L, 7970444177417696073L }).toString()));
		// previewItem and exportItem start disabled, which matches the layout enableAllItems
		// produces.
		this.previewItem.setEnabled(false);
		this.printItem = this.formatMenu.add(StringDecoder.decode(new EncodedString(new long[] { -8833640182874604825L, 4013639834597397278L }).toString()));
		this.exportItem = this.formatMenu.add(StringDecoder.decode(new EncodedString(new long[] { 1972694021169787267L, 5319780431624232572L }).toString()));
		this.exportItem.setEnabled(false);
		this.importItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { -1767171466260022323L, 5054663658101979234L, -1169578326147732003L }).toString()));
		this.compareItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { 4188665404597689672L, -6835506297123823364L, 2964665457768140338L }).toString()));
		this.mergeItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { -2907824885875369438L, 4267424286898949799L, 7430823295814622157L, -4777265359339861236L }).toString()));
		this.splitItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { -6433091567076995418L, 6130164775404503137L, -5302533035875487799L, -6044759293329494467L }).toString()));

		if (BorderUtil.useNativeSeparator) {
		JSeparator separator = new JSeparator();
		separator.setBackground(BorderUtil.separatorColor);
		this.formatMenu.add(separator);
		}
		else {
			this.formatMenu.addSeparator();
		}
		this.wrapSelectionItem = new SerializableCheckBoxMenuItem(
		      StringDecoder.decode(new EncodedString(new long[] { -1114727354259555605L, 9185192583239718962L, 8527453442731796581L }).toString()));
		this.formatMenu.add(this.wrapSelectionItem);
		// bookmarksMenu, spellingMenu and lineMenu are submenus nested in formatMenu; setListeners
		// recurses into all three, and of their items only the spelling and line items are
		// switched by setStateMode and enableAllItems.
		this.bookmarksMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[] { -8789263471175328416L, 3633465514261847851L, 6626592333141056740L }).toString()));
		this.formatMenu.add(this.bookmarksMenu);

		this.addBookmarkItem = this.bookmarksMenu.add(
		      StringDecoder.decode(new EncodedString(new long[] { -2731626608436583952L, -7786531696928716993L, -2289069644454437821L }).toString()));
		this.removeBookmarkItem = this.bookmarksMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { 1540488349267335607L, -6959847842701102693L }).toString()));
		this.nextBookmarkItem = this.bookmarksMenu.add(
		      StringDecoder.decode(new EncodedString(new long[] { 6395207317471227187L, 5244397882418589932L, -1725540360967674673L }).toString()));

		this.spellingMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[] { 3575649511618177433L, -3964505648797946946L }).toString()));
		this.checkSpellingItem =  this.spellingMenu.add(StringDecoder.decode(new EncodedString(new long[] { -6782203034720940720L, -8037282930130247320L, 7937728936474911582L }).toString()));
		this.suggestItem = this.spellingMenu.add(StringDecoder.decode(new EncodedString(new long[] { 7266084534339027474L, 4662315338909965012L }).toString()));
		this.ignoreItem = this.spellingMenu.add(StringDecoder.decode(new EncodedString(new long[] { 8446962741386940189L, 2421174979380360041L, 2925243149768425097L }).toString()));
		this.formatMenu.add(this.spellingMenu);

		this.indentItem = this.formatMenu
		      .add(StringDecoder.decode(new EncodedString(new long[] { -8891589689988613092L, 2372702180830406357L, -4520348097463892111L, 6221118645028997938L, -147613598424496901L }).toString()));
		if (BorderUtil.useNativeSeparator) {
		JSeparator separator = new JSeparator();
		separator.setBackground(BorderUtil.separatorColor);
				this.formatMenu.add(separator);
		}
		else {
		this.formatMenu.addSeparator();
		}

		this.outdentItem = this.formatMenu
			      .add(StringDecoder.decode(new EncodedString(new long[] { 1383573142493570205L, 5542869836787203886L, 8071641548247617111L, 2019767404126301030L }).toString()));

			// All three items of lineMenu are disabled by setStateMode and re-enabled by
			// enableAllItems.
			this.lineMenu = new JMenu(StringDecoder.decode(new EncodedString(new long[] { 7898339346734510223L, -8647768198110291564L, 3340146242436331141L, -7853635027204260657L }).toString()));

			this.sortLinesItem = this.lineMenu.add(
			      StringDecoder.decode(new EncodedString(new long[] { 5031520985177471274L, 4863087388721245830L, -4550141197631516077L }).toString()));

			this.joinLinesItem = this.lineMenu
			      .add(StringDecoder.decode(new EncodedString(new long[] { -1609332849706874385L, 3828320240261829967L, -7541253997742197999L }).toString()));

			this.trimLinesItem = this.lineMenu
			      .add(StringDecoder.decode(new EncodedString(new long[] { 2876548293373540553L, 934935850909958565L, 1740969948242194291L }).toString()));
			this.formatMenu.add(this.lineMenu);
			add(this.formatMenu);

			// All eight items of toolsMenu are disabled by setStateMode and re-enabled by
			// enableAllItems.
			this.toolsMenu = new JMenu(
			      StringDecoder.decode(new EncodedString(new long[] { 4135374592351230531L, 5951551762926482216L }).toString()));
			this.runItem = this.toolsMenu
			      .add(StringDecoder.decode(new EncodedString(new long[] { -6792604294822879760L, 4880745913572183314L, -7024134096859701402L, -2410560631479389474L }).toString()));
			this.debugItem = this.toolsMenu
			      .add(StringDecoder.decode(new EncodedString(new long[] { -8889310783482946817L, 6354018067985408295L, -1548626397494162855L }).toString()));
			this.stepItem = this.toolsMenu.add(StringDecoder.decode(new EncodedString(new long[] { 1887701779111459529L, -4187983593187305600L, 7173100436664904907L }).toString()));
			this.stopItem = this.toolsMenu.add(StringDecoder.decode(new EncodedString(new long[] { 1339112635694779455L, 1382666908303433985L, 9060483147607900507L }).toString()));
			if (BorderUtil.useNativeSeparator) {
			JSeparator separator = new JSeparator();
			separator.setBackground(BorderUtil.separatorColor);
			        this.toolsMenu.add(separator);
			}
			else {
				this.toolsMenu.addSeparator();
			}
			this.findInFilesItem = this.toolsMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { 3113325866655705784L, 879275126537582826L, 2198540878702964962L, -7023558740154940129L }).toString()));
			this.findNextItem = this.toolsMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { -6735949752273259294L, -367123131643109883L, 3082976537518065027L }).toString()));
			this.replaceAllItem = this.toolsMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { 2146601470134888822L, -2703596020397501004L, 3187420327366157112L, 2142488955098100186L }).toString()));
			if (BorderUtil.useNativeSeparator) {
				JSeparator separator = new JSeparator();
				separator.setBackground(BorderUtil.separatorColor);
				        this.toolsMenu.add(separator);
				}
				else {
					this.toolsMenu.addSeparator();
				}
			this.gotoItem = this.toolsMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { 6063712741338804773L, -6045159174664615906L, 5624537387304701674L, 2560880522311841866L }).toString()));
			add(this.toolsMenu);

			// Only helpContentsItem, shortcutsItem and feedbackItem in helpMenu are switched by
			// the state methods; volumeItem, updatesItem, tipsCheckItem, licenseItem, creditsItem,
			// logItem and supportItem keep whatever state they have.
			this.helpMenu = new JMenu(
			        StringDecoder.decode(new EncodedString(new long[] { 4221640078845919470L, 2769793140160395238L }).toString()));
			this.helpContentsItem = this.helpMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { 2637961874480814584L, -7171691967021680233L, -6696457482799215368L }).toString()));
			this.shortcutsItem = this.helpMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { -5748741826003324299L, -7071245413180393704L }).toString()));
			if (BorderUtil.useNativeSeparator) {
				JSeparator separator = new JSeparator();
				separator.setBackground(BorderUtil.separatorColor);
				        this.helpMenu.add(separator);
				}
				else {
					this.helpMenu.addSeparator();
				}
			this.volumeItem = this.helpMenu.add(StringDecoder.decode(new EncodedString(new long[] { -81636983255560715L, 358743503478409592L, 5799297604912708260L }).toString()));
			this.updatesItem = this.helpMenu.add(StringDecoder.decode(new EncodedString(new long[] { -8758271448421826695L, 4875474995511793401L }).toString()));
			this.tipsCheckItem = new SerializableCheckBoxMenuItem(
			        StringDecoder.decode(new EncodedString(new long[] { -400832561578229087L, -1206491513116229480L }).toString()));
			this.tipsCheckItem.setState(false);
			this.helpMenu.add(this.tipsCheckItem);

			this.feedbackItem = this.helpMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { -2992228202551719099L, 5956776768654274691L, -728785405961299240L }).toString()));

			if (BorderUtil.useNativeSeparator) {
				JSeparator separator = new JSeparator();
				separator.setBackground(BorderUtil.separatorColor);
				        this.helpMenu.add(separator);
				}
				else {
					this.helpMenu.addSeparator();
				}
			this.licenseItem = this.helpMenu
			        .add(StringDecoder.decode(new EncodedString(new long[] { 1914609086998471018L, 3131876127510206243L, 6561374469741506136L }).toString()));
			this.creditsItem = this.helpMenu.add(StringDecoder.decode(new EncodedString(new long[] { -8007915309235803291L, 3789770500541091513L, -5225161699173782277L, 6781771699412868503L }).toString()));
			this.logItem = this.helpMenu.add(
			        StringDecoder.decode(new EncodedString(new long[] { -3181199139738650381L, 2948762434300395795L, 9126502756132003178L }).toString()));
			this.supportItem = this.helpMenu.add(
			        StringDecoder.decode(new EncodedString(new long[] { 2156784316938971232L, -6864439044768564082L, 3229137570442680789L }).toString()));
			add(this.helpMenu);

					this.windowMenu = new JMenu(
					        StringDecoder.decode(new EncodedString(new long[] { -7403389032374441529L, -4527208025072979160L }).toString()));
					this.infoItem = this.windowMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { -6479801529408293628L, 2715611939382615733L, -2815715277987519108L }).toString()));
					add(this.windowMenu);

					// All eleven pluginsMenu items are in setListeners' frame list, so each of
					// them, including the hidden effectListItem, receives the frame listener.
					this.pluginsMenu = new JMenu(
					        StringDecoder.decode(new EncodedString(new long[] { -4416096585560954304L, 3396607629786903735L, 1833455587055387478L }).toString()));

					this.preferencesItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { 6861715915350544986L, -8471977560838280488L, -6763467543526826338L }).toString()));

					this.settingsItem = this.pluginsMenu.add(
					        StringDecoder.decode(new EncodedString(new long[] { 444078800075544242L, 6080651765931806659L, -6136573383371111216L }).toString()));

					this.deviceItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { -5517295320757834196L, 6312890545178499233L, 3534674165194085847L, -4029427037279199360L }).toString()));

					this.helpItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { 5541999864395697673L, -7442320198020256644L, -1441612878094421920L, 5004282161913907857L }).toString()));

					this.optionsItem = this.pluginsMenu.add(
					        StringDecoder.decode(new EncodedString(new long[] { 3710056125973078437L, -3184749193723535943L, 3952434057729153435L }).toString()));
					this.toolsItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { 7193761909009255944L, 1563658335151962166L, -7199817256929657784L, 2746383823812194226L }).toString()));
					this.skinsItem = this.pluginsMenu.add(
					        StringDecoder.decode(new EncodedString(new long[] { 4328377149402260902L, 348923589555175383L }).toString()));

					this.languageItem = this.pluginsMenu.add(
					        StringDecoder.decode(new EncodedString(new long[] { 5628181923639272525L, -1494562070863082916L, -6742837196853492589L }).toString()));
					this.libraryItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { -5844708363668558044L, 5887366402651876316L, -8149097680886915845L, -7476031574215796926L }).toString()));
					this.effectListItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { 392728299462653715L, 4196267810778880576L, 3672524112408780741L }).toString()));
					this.effectListItem.setVisible(false);

					this.aboutItem = this.pluginsMenu
					        .add(StringDecoder.decode(new EncodedString(new long[] { -2153021551142236232L, 2727574325883872505L }).toString()));

					// pluginsMenu is the last menu added, so getMenuCount() is 7 once construction
					// finishes.
					add(this.pluginsMenu);

					// menuBar is another reference to this; the mnemonic pass below reaches the
					// private menus through it.
					MainMenuBar menuBar = this;
					String userOS;
		          // mnemonics are only set when the OS name does not start with the encoded prefix
		          if (!(userOS = System.getProperty(
		                new EncodedString(new long[] { 1567338517436872777L, 1910055095527897118L }).toString()).toLowerCase())
		            .startsWith(new EncodedString(new long[] { -5999503947065750272L, 2110215203695336626L }).toString()))
		          {
		            // Each mnemonic char comes from StringDecoder.decodeChar, called once for the
		            // Character.isLetter test and again for setMnemonic. A non-letter result
		            // leaves that item without a mnemonic, and each check runs independently of
		            // the others.
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 8259828521523960635L, -6683793555115316998L }).toString()))) {
		              menuBar.fileMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -7455862506283902943L, 8790766552629038372L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1515865209904084077L, -4715894280317546538L }).toString()))) {
		              menuBar.newItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 2438386119127301292L, -3279418296691554078L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -4130443212266854585L, 7429264579363151768L }).toString()))) {
		              menuBar.openItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -4130443212266854585L, 7429264579363151768L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -5617099442921276086L, 5632336552050449456L }).toString()))) {
		              menuBar.reopenItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -5617099442921276086L, 5632336552050449456L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -8865614327040736165L, -3570759924529071526L }).toString()))) {
		              menuBar.saveItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -8865614327040736165L, -3570759924529071526L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 2617259237666390582L, -4619557638921705433L, 8758702109539528577L }).toString()))) {
		              menuBar.saveAsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 2617259237666390582L, -4619557638921705433L, 8758702109539528577L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5804282561148310881L, 399273700302004707L, 8468864203401827399L }).toString()))) {
		              menuBar.recentMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5804282561148310881L, 399273700302004707L, 8468864203401827399L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 8429386439768433063L, -5476512794204794378L }).toString()))) {
		              menuBar.exitItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 8429386439768433063L, -5476512794204794378L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 2027684352621272756L, -5432532434857098783L }).toString()))) {
		              menuBar.editMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 2027684352621272756L, -5432532434857098783L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 2507277246178552112L, -5805604622217826713L, -5388869578565888015L, 158961555525627811L }).toString()))) {
		              menuBar.pageModeItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 2507277246178552112L, -5805604622217826713L, -5388869578565888015L, 158961555525627811L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -2045051353502209989L, 4147998781259918639L, -6637975113286552043L, 2492866015348709888L }).toString()))) {
		              menuBar.effectModeItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -2045051353502209989L, 4147998781259918639L, -6637975113286552043L, 2492866015348709888L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -8077635984538366923L, -6139844540251719836L, 2469151329052103409L, -6081209783490415521L }).toString()))) {
		              menuBar.midiModeItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -8077635984538366923L, -6139844540251719836L, 2469151329052103409L, -6081209783490415521L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5739983517858868871L, -7815909403842158211L, -5118158514903850930L, -8980266695855727598L }).toString()))) {
		              menuBar.deleteItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5739983517858868871L, -7815909403842158211L, -5118158514903850930L, -8980266695855727598L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 393730693037636438L, -4012164802725850184L, -7378189462922876882L, -6660722915606316058L }).toString()))) {
		              menuBar.selectAllItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 393730693037636438L, -4012164802725850184L, -7378189462922876882L, -6660722915606316058L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 4850370547498696812L, -3296930229234817350L, -1095572360236111954L, -603253978896214347L }).toString()))) {
		              menuBar.findItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 4850370547498696812L, -3296930229234817350L, -1095572360236111954L, -603253978896214347L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -4265563223205924740L, -7615627556713456840L, 7634259414415132757L, 2833923530411458160L }).toString()))) {
		              menuBar.replaceItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -4265563223205924740L, -7615627556713456840L, 7634259414415132757L, 2833923530411458160L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 8258002426829448285L, -655952751210459008L, -2920109875996917777L, 4133433692843152157L }).toString()))) {
		              menuBar.gotoLineItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 8258002426829448285L, -655952751210459008L, -2920109875996917777L, 4133433692843152157L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -2709216911914144282L, 1001449168941947563L, -469963068888055022L, -3667036435756741373L, 823758009288874910L }).toString()))) {
		              menuBar.undoItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -2709216911914144282L, 1001449168941947563L, -469963068888055022L, -3667036435756741373L, 823758009288874910L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -8614414218161081411L, -1582489055993420329L, -1919478509871383849L, -1372195258600352504L }).toString()))) {
		              menuBar.redoItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -8614414218161081411L, -1582489055993420329L, -1919478509871383849L, -1372195258600352504L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 125483582275048746L, 7108828516740523929L, 8796467405354760328L, 4714404053510805613L, -5714966299708961163L, 7737777245481246427L }).toString()))) {
		              menuBar.duplicateItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 125483582275048746L, 7108828516740523929L, 8796467405354760328L, 4714404053510805613L, -5714966299708961163L, 7737777245481246427L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1391315295325591248L, 2950410808168295746L, -2791822656423140025L }).toString()))) {
		              menuBar.markersItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1391315295325591248L, 2950410808168295746L, -2791822656423140025L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -9101613021271767721L, 8494595555298636315L, 2817577940496581148L }).toString()))) {
		              menuBar.displayMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -9101613021271767721L, 8494595555298636315L, 2817577940496581148L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -1906319290467235711L, 7264464632833238974L, -8457530109382272888L }).toString()))) {
		              menuBar.formatMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -1906319290467235711L, 7264464632833238974L, -8457530109382272888L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -2027461658029202236L, -5370638871690204605L }).toString()))) {
		              // historyMenu gets a mnemonic on top of its accelerator; in Swing the
		              // mnemonic acts while the menu is open, and the accelerator acts without
		              // opening it.
		              menuBar.historyMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -2027461658029202236L, -5370638871690204605L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -1759380676934686908L, -8925416733584129058L, -8794502429491592614L }).toString()))) {
		              menuBar.zoomItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -1759380676934686908L, -8925416733584129058L, -8794502429491592614L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 283048725952546903L, 7482538011826416555L }).toString()))) {
		              menuBar.previewItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 283048725952546903L, 7482538011826416555L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5898857729184086178L, -26101567939634172L }).toString()))) {
		              menuBar.printItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5898857729184086178L, -26101567939634172L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -797858545007195815L, -7095195188979751553L }).toString()))) {
		              menuBar.exportItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -797858545007195815L, -7095195188979751553L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -2603194822797389910L, -1047463878680180648L, -1899606825763336039L }).toString()))) {
		              menuBar.importItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -2603194822797389910L, -1047463878680180648L, -1899606825763336039L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 7958399027939820829L, -7217907773423739751L, -296972701186166497L }).toString()))) {
		              menuBar.compareItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 7958399027939820829L, -7217907773423739751L, -296972701186166497L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5783000416275840031L, -2332174253598490112L, -2640414317191676527L, 2613327288366781798L }).toString()))) {
		              menuBar.mergeItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5783000416275840031L, -2332174253598490112L, -2640414317191676527L, 2613327288366781798L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -8505449527475040186L, 963497134509499479L, 2212008787998264619L, 8530717394008619726L }).toString()))) {
		              menuBar.splitItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -8505449527475040186L, 963497134509499479L, 2212008787998264619L, 8530717394008619726L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -838776500083625284L, 6852112246405205990L, 6311729704841793019L }).toString()))) {
		              menuBar.wrapSelectionItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -838776500083625284L, 6852112246405205990L, 6311729704841793019L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -7672442261584065522L, -931167644047768312L, -6737225403131955192L, -1005233328541927350L, -4331969768642729496L }).toString()))) {
		              menuBar.indentItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -7672442261584065522L, -931167644047768312L, -6737225403131955192L, -1005233328541927350L, -4331969768642729496L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6098978582928044129L, 6320727860230682151L, -3686798115051733013L }).toString()))) {
		              // Submenus such as bookmarksMenu, spellingMenu and lineMenu take their
		              // mnemonic through the same setMnemonic path as plain items.
		              menuBar.bookmarksMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6098978582928044129L, 6320727860230682151L, -3686798115051733013L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6016106039253262785L, 7395132269096397443L, 3866570716071427989L }).toString()))) {
		              menuBar.addBookmarkItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6016106039253262785L, 7395132269096397443L, 3866570716071427989L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1642248324574840115L, -869825853457999502L }).toString()))) {
		              menuBar.removeBookmarkItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1642248324574840115L, -869825853457999502L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 8238498289881627783L, -807780815871696353L, -8373033833606740572L }).toString()))) {
		              menuBar.nextBookmarkItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 8238498289881627783L, -807780815871696353L, -8373033833606740572L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -3015568516719459259L, -5399521487416366849L }).toString()))) {
		              menuBar.spellingMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -3015568516719459259L, -5399521487416366849L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -4026693532614602368L, -3650922278017461487L, 5914351676918534399L }).toString()))) {
		              menuBar.checkSpellingItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -4026693532614602368L, -3650922278017461487L, 5914351676918534399L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1642248324574840115L, -869825853457999502L }).toString()))) {
		              menuBar.suggestItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1642248324574840115L, -869825853457999502L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 4815980576255262650L, 5314364135281139672L, -2270390830307412721L }).toString()))) {
		              menuBar.ignoreItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 4815980576255262650L, 5314364135281139672L, -2270390830307412721L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1383573142493570205L, 5542869836787203886L, 8071641548247617111L, 2019767404126301030L }).toString()))) {
		              menuBar.outdentItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1383573142493570205L, 5542869836787203886L, 8071641548247617111L, 2019767404126301030L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1896132555240103927L, 3859950564718266465L, -7445448749402843077L, -7690439473789083631L }).toString()))) {
		              menuBar.lineMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1896132555240103927L, 3859950564718266465L, -7445448749402843077L, -7690439473789083631L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 8014533862698839017L, -3082459151560966709L, 389171430371790469L }).toString()))) {
		              menuBar.sortLinesItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 8014533862698839017L, -3082459151560966709L, 389171430371790469L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -2038158515863989247L, 238288390069724325L, -6894350485532541711L }).toString()))) {
		              menuBar.joinLinesItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -2038158515863989247L, 238288390069724325L, -6894350485532541711L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -9142714272780511139L, -1001208923422638797L, -3048416948809853545L }).toString()))) {
		              menuBar.trimLinesItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -9142714272780511139L, -1001208923422638797L, -3048416948809853545L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -8835419127361961051L, -4930134261752387886L }).toString()))) {
		              menuBar.toolsMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -8835419127361961051L, -4930134261752387886L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -610142771729530312L, -8929366611536387679L, 1451107499544828641L, -8973734666484526071L }).toString()))) {
		              menuBar.runItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -610142771729530312L, -8929366611536387679L, 1451107499544828641L, -8973734666484526071L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1853197816093599313L, 9205376479823232144L, -6808254076751096881L }).toString()))) {
		              menuBar.debugItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1853197816093599313L, 9205376479823232144L, -6808254076751096881L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 2365608914378787234L, -3470485630454944939L, 5258223955869449040L }).toString()))) {
		              menuBar.stepItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 2365608914378787234L, -3470485630454944939L, 5258223955869449040L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 1339112635694779455L, 1382666908303433985L, 9060483147607900507L }).toString()))) {
		              menuBar.stopItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 1339112635694779455L, 1382666908303433985L, 9060483147607900507L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6369091843505327942L, 3751655836385569835L, 2083487179576812107L, 3153857727731269479L }).toString()))) {
		              menuBar.findInFilesItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6369091843505327942L, 3751655836385569835L, 2083487179576812107L, 3153857727731269479L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -4013517936362402186L, -1130439489721052419L, -4131872109026064359L }).toString()))) {
		              menuBar.findNextItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -4013517936362402186L, -1130439489721052419L, -4131872109026064359L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 3130633033132304667L, 3164309001498268758L, 7145831019695677326L, -4127121465569643285L }).toString()))) {
		              menuBar.replaceAllItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 3130633033132304667L, 3164309001498268758L, 7145831019695677326L, -4127121465569643285L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6063712741338804773L, -6045159174664615906L, 5624537387304701674L, 2560880522311841866L }).toString()))) {
		              menuBar.gotoItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6063712741338804773L, -6045159174664615906L, 5624537387304701674L, 2560880522311841866L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 718102730550428127L, 4153824568288067328L }).toString()))) {
		              menuBar.helpMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 718102730550428127L, 4153824568288067328L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -6640248952002240604L, 8798653893320373644L, -6742545304389487135L }).toString()))) {
		              menuBar.helpContentsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -6640248952002240604L, 8798653893320373644L, -6742545304389487135L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -6100661828170392445L, 6899671718095763460L }).toString()))) {
		              menuBar.shortcutsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -6100661828170392445L, 6899671718095763460L }).toString()));
		            }

		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5521443440673168260L, 4210075138480920572L, 8648254965636745230L }).toString()))) {
		              menuBar.volumeItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5521443440673168260L, 4210075138480920572L, 8648254965636745230L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 583964826468211530L, 7344777003663398598L }).toString()))) {
		              menuBar.updatesItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 583964826468211530L, 7344777003663398598L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -1849767334143732171L, -6157941498658743149L }).toString()))) {
		              menuBar.tipsCheckItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -1849767334143732171L, -6157941498658743149L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6991935976841928991L, 1161528925003075643L, -5202861608364029401L }).toString()))) {
		              menuBar.feedbackItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6991935976841928991L, 1161528925003075643L, -5202861608364029401L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 7344085575216948850L, -8161697391519901022L, 6802240959633234008L }).toString()))) {
		              menuBar.licenseItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 7344085575216948850L, -8161697391519901022L, 6802240959633234008L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6212013143217407794L, -7529781696491024463L, -335979125223869429L, -6376045783723624489L }).toString()))) {
		              menuBar.creditsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6212013143217407794L, -7529781696491024463L, -335979125223869429L, -6376045783723624489L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 2420571428694978876L, 7079950532831298979L, 5061753834938719493L }).toString()))) {
		              menuBar.logItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 2420571428694978876L, 7079950532831298979L, 5061753834938719493L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6028032546108965105L, 4570634388186710546L, -5838255152712123782L }).toString()))) {
		              menuBar.supportItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6028032546108965105L, 4570634388186710546L, -5838255152712123782L }).toString()));
		            }

		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -7403389032374441529L, -4527208025072979160L }).toString()))) {
		              menuBar.windowMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -7403389032374441529L, -4527208025072979160L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -6479801529408293628L, 2715611939382615733L, -2815715277987519108L }).toString()))) {
		              menuBar.infoItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -6479801529408293628L, 2715611939382615733L, -2815715277987519108L }).toString()));
		            }

		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 6162016570238300348L, -665790719171596437L, -6900699164003582402L }).toString()))) {
		              menuBar.pluginsMenu.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 6162016570238300348L, -665790719171596437L, -6900699164003582402L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -2474594990109795376L, 6408749502099393353L, -8551555963527079431L }).toString()))) {
		              menuBar.preferencesItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -2474594990109795376L, 6408749502099393353L, -8551555963527079431L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5368736152487073849L, 4823685044856990678L, -8852672928058214562L }).toString()))) {
		              menuBar.settingsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5368736152487073849L, 4823685044856990678L, -8852672928058214562L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 4953857437349995985L, -5377255317070037372L, -2453993473464519515L, 2411629451437187911L }).toString()))) {
		              menuBar.deviceItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 4953857437349995985L, -5377255317070037372L, -2453993473464519515L, 2411629451437187911L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 5541999864395697673L, -7442320198020256644L, -1441612878094421920L, 5004282161913907857L }).toString()))) {
		              menuBar.helpItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 5541999864395697673L, -7442320198020256644L, -1441612878094421920L, 5004282161913907857L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -4276869409888017132L, 1499191120162650260L, 2816400284362118294L }).toString()))) {
		              menuBar.optionsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -4276869409888017132L, 1499191120162650260L, 2816400284362118294L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 980641981350368418L, 8410077657501980989L, 8344777868225593984L, -3859440801201766514L }).toString()))) {
		              menuBar.toolsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 980641981350368418L, 8410077657501980989L, 8344777868225593984L, -3859440801201766514L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -7630416138224693842L, -4569132979948550787L }).toString()))) {
		              menuBar.skinsItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -7630416138224693842L, -4569132979948550787L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 7843358260820067624L, 6336032419133790318L, -1819993017238326427L }).toString()))) {
		              menuBar.languageItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 7843358260820067624L, 6336032419133790318L, -1819993017238326427L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { -5844708363668558044L, 5887366402651876316L, -8149097680886915845L, -7476031574215796926L }).toString()))) {
		              menuBar.libraryItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { -5844708363668558044L, 5887366402651876316L, -8149097680886915845L, -7476031574215796926L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 392728299462653715L, 4196267810778880576L, 3672524112408780741L }).toString()))) {
		              // The hidden effectListItem still gets a mnemonic when its decoded char is a
		              // letter.
		              menuBar.effectListItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 392728299462653715L, 4196267810778880576L, 3672524112408780741L }).toString()));
		            }
		            if (Character.isLetter(StringDecoder.decodeChar(new EncodedString(new long[] { 9070205793202053274L, -5841419090493086282L }).toString()))) {
		              menuBar.aboutItem.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[] { 9070205793202053274L, -5841419090493086282L }).toString()));
		            }
		          }
		// All three flags start false, so until setStateMode has run, refreshStateItems applies
		// only its four unconditional settings.
		this.stateIdle = false;
		this.stateBusy = false;
		this.stateDone = false;

		// Starting false means an enableAllItems call made before any setStateMode sets
		// historyMenu disabled, which matches its initial state.
		this.undoAllWasEnabled = false;

	}

	// The items every view has (Exit, the views, Tools and Preferences) go to the main window, the others to the MIDI view;
	// Undo is the history's, the recent files get their listener from updateRecent.
	public final void setListeners(ActionListener frame, ActionListener view) {
		// frameItems holds 16 items. Components inherit Object.equals, so contains checks whether
		// this exact item object is among them.
		Vector frameItems = new Vector(java.util.Arrays.asList(this.exitItem, this.pageModeItem, this.effectModeItem,
				this.midiModeItem, this.infoItem, this.preferencesItem, this.settingsItem, this.deviceItem, this.helpItem,
				this.optionsItem, this.toolsItem, this.skinsItem, this.languageItem, this.libraryItem, this.effectListItem,
				this.aboutItem));
		// Only top-level menus are walked here; nested submenus such as displayMenu and the format
		// submenus are reached by addListeners' recursion. Each call adds listeners again, so a
		// second setListeners call registers every listener a second time and each item then fires
		// it twice.
		for (int i = 0; i < getMenuCount(); i++) {
			addListeners(getMenu(i), frameItems, frame, view);
		}
	}

	/**
	 * Depth-first walk over one menu: it recurses into submenus except recentMenu, skips
	 * separators (getItem returns null for them), and gives every other item except historyMenu
	 * exactly one of the two listeners.
	 */
	private void addListeners(JMenu menu, Vector frameItems, ActionListener frame, ActionListener view) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			// A JMenu is itself a JMenuItem, so submenus come back from getItem and must be tested
			// first; otherwise they would receive a listener instead of being walked.
			if (item instanceof JMenu) {
				// recentMenu is skipped so that its entries keep only the listener updateRecent
				// gives them, and the placeholder inside it gets none.
				if (item != this.recentMenu) {
					addListeners((JMenu) item, frameItems, frame, view);
				}
			}
			else if (item != null && item != this.historyMenu) {
				// Example: exitItem is in frameItems and gets frame, while deleteItem is not and
				// gets view, as do the checkboxes inside the nested displayMenu.
				item.addActionListener(frameItems.contains(item) ? frame : view);
			}
		}
	}

	/**
	 * Returns the recent entry at index i as built by the last non-empty updateRecent call, or
	 * null for any index outside 0 to size minus 1, including every index before the first
	 * rebuild. Example: after a rebuild from three names, indices 0, 1 and 2 return items, while 3
	 * and -1 return null.
	 */
	public final JMenuItem getRecentItem(int i) {
		if ((i < 0) || (i >= this.recentItems.size())) {
			String str = new EncodedString(new long[]

			{ -8118903082882567584L, -8318235514861863846L, 4928626466132977979L, 8703358490725831131L, 6396127683112420959L, -5441345647145101340L  }).toString()  + i;

				// The out-of-range case only prints an encoded message followed by the index to
				// standard output; callers get null and must handle it themselves.
				System.out.println(str);

			return null;
		}

		return (JMenuItem)this.recentItems.get(i);
	}

		/**
		 * Rebuilds recentMenu from AppSettings.recentMidiNames. An empty list returns at once and
		 * leaves the menu exactly as it was, showing the placeholder or the previous entries.
		 * Otherwise the menu and recentItems are cleared and one item per name is added in list
		 * order, each with the given listener. A later call replaces the items, and the old
		 * listener registrations go away with the old items.
		 */
		public final void updateRecent(ActionListener listener)
		{
			if (AppSettings.recentMidiNames.size() <= 0) {
				return;
			}
			// removeAll also drops the placeholder, which is never recreated, so after the first
			// non-empty rebuild the submenu shows only numbered entries.
			this.recentMenu.removeAll();
			// Clearing recentItems together with the menu keeps index i of recentItems matching
			// the i-th entry shown, which getRecentItem depends on.
			this.recentItems.removeAllElements();

			new String();

					for (int i = 0; i < AppSettings.recentMidiNames.size(); i++)
					{

						// Labels are numbered from 1: name index 0 becomes "1 " followed by
						// AppSettings.getRecentMidiName(0), index 1 becomes "2 " followed by the
						// second name, and so on.
						String number = Integer.toString(i + 1);

						String prefix = number + " ";

						String label = prefix + AppSettings.getRecentMidiName(i);

						// JMenu.add(String) appends to the end of recentMenu, so the display order
						// follows the list order.
						JMenuItem item = this.recentMenu.add(label);

						 String osName;

							// As in the constructor, a system property whose key and comparison
							// prefix are both encoded is lowercased and tested with startsWith;
							// the entry gets a mnemonic only when that test fails.
							if (!(osName = 
								System.getProperty(new EncodedString(new long[] { 8878047966987880055L, 297633014842768320L }).toString()) 
					          .toLowerCase())
								.startsWith(new EncodedString(new long[] { 6408800139438263305L, -3849190362938498761L }).toString()))
							{
								 // The mnemonic is the first digit of the 1-based number, so
								 // entries 1 to 9 get digits 1 to 9, while a tenth entry, numbered
								 // 10, gets 1 again, the same as the first.
								 item.setMnemonic(Integer.toString(i + 1).charAt(0));

							}

							// New entries start enabled because they are freshly created
							// JMenuItems, even if setStateMode had disabled the previous ones;
							// recentMenu's own enabled state is left as it was.
							item.addActionListener(listener);
							this.recentItems.add(item);

					}

		}

			/**
			 * Switches the menu into the reduced layout: most items of the file, edit, format,
			 * tools, help and plugins menus are disabled, previewItem, mergeItem, splitItem and
			 * exportItem are enabled, and items not named here keep their state. It then records
			 * one of three states, with isDone taking precedence over isBusy. Example:
			 * setStateMode(true, true) sets stateDone, (false, true) sets stateBusy, and (false,
			 * false) sets stateIdle.
			 */
			public final void setStateMode(boolean isDone, boolean isBusy)
		{
					this.newItem.setEnabled(false);
					this.openItem.setEnabled(false);
					this.reopenItem.setEnabled(false);
					this.saveItem.setEnabled(false);
					this.saveAsItem.setEnabled(false);

					// Both recentMenu and every entry in recentItems are disabled; enableAllItems
					// reverses both with the same kind of loop.
					this.recentMenu.setEnabled(false);
					for (int i = 0; i < this.recentItems.size(); i++) {
						(
							(JMenuItem)this.recentItems.get(i)).setEnabled(false);
					}
					this.exitItem.setEnabled(false);
					this.pageModeItem.setEnabled(false);
					this.effectModeItem.setEnabled(false);
					this.midiModeItem.setEnabled(false);

					// The state is saved before historyMenu is disabled; with the two statements
					// swapped, false would always be saved. A second setStateMode call without
					// enableAllItems in between also saves false, so the earlier state is lost.
					this.undoAllWasEnabled = this.historyMenu.isEnabled();
					this.historyMenu.setEnabled(false);

					// Of the formatMenu items, only zoomItem, the spelling and line items,
					// outdentItem and the preview, print, import, compare, merge, split and export
					// group are changed; indentItem, wrapSelectionItem and the bookmark items are
					// not.
					this.zoomItem.setEnabled(false);

					this.suggestItem.setEnabled(false);
					this.checkSpellingItem.setEnabled(false);
					this.ignoreItem.setEnabled(false);
					this.outdentItem.setEnabled(false);
					this.sortLinesItem.setEnabled(false);
					this.joinLinesItem.setEnabled(false);
					this.trimLinesItem.setEnabled(false);
					this.runItem.setEnabled(false);
					this.debugItem.setEnabled(false);
					this.stepItem.setEnabled(false);
					this.stopItem.setEnabled(false);

					this.findInFilesItem.setEnabled(false);
					this.findNextItem.setEnabled(false);
					this.replaceAllItem.setEnabled(false);
					this.gotoItem.setEnabled(false);
					this.helpContentsItem.setEnabled(false);
					this.shortcutsItem.setEnabled(false);
					this.feedbackItem.setEnabled(false);
					this.preferencesItem.setEnabled(false);
					this.settingsItem.setEnabled(false);
					this.helpItem.setEnabled(false);
					// This layout turns on previewItem, mergeItem, splitItem and exportItem, and
					// turns off printItem, importItem and compareItem, leaving refreshStateItems
					// to enable one of those three according to the state.
					this.previewItem.setEnabled(true);
					this.printItem.setEnabled(false);
					this.importItem.setEnabled(false);
					this.compareItem.setEnabled(false);
					this.mergeItem.setEnabled(true);
					this.splitItem.setEnabled(true);
					this.exportItem.setEnabled(true);
					// Every path leaves exactly one flag true, which lets refreshStateItems pick a
					// single branch.
					if (isDone)
					{
						this.stateIdle = false;
						this.stateBusy = false;
						this.stateDone = true;
					}
					else if (isBusy)
					{
						this.stateIdle = false;
						this.stateBusy = true;
						this.stateDone = false;
					}
					else
					{
						this.stateIdle = true;
						this.stateBusy = false;
						this.stateDone = false;
					}
				}

				/**
				 * Restores the full layout: every item setStateMode disabled is re-enabled, except
				 * historyMenu, which gets back the saved undoAllWasEnabled value, and all three
				 * state flags are cleared. Not every item ends up enabled: previewItem and
				 * exportItem are disabled, and items setStateMode never touches stay as they are.
				 */
				public final void enableAllItems() {
					this.newItem.setEnabled(true);
					this.openItem.setEnabled(true);
					this.reopenItem.setEnabled(true);
					this.saveItem.setEnabled(true);
					this.saveAsItem.setEnabled(true);

					// Only entries present in recentItems are re-enabled; the placeholder, if
					// still shown, stays disabled.
					this.recentMenu.setEnabled(true);
					for (int i = 0; i < this.recentItems.size(); i++) {
						(
							(JMenuItem)this.recentItems.get(i)).setEnabled(true);
					}
					this.exitItem.setEnabled(true);
					this.pageModeItem.setEnabled(true);
					this.effectModeItem.setEnabled(true);
					this.midiModeItem.setEnabled(true);

					// historyMenu gets back its saved state rather than being switched on, so if
					// it was disabled before setStateMode it stays disabled.
					this.historyMenu.setEnabled(this.undoAllWasEnabled);

					this.zoomItem.setEnabled(true);

					this.suggestItem.setEnabled(true);
					this.checkSpellingItem.setEnabled(true);
					this.ignoreItem.setEnabled(true);
					this.outdentItem.setEnabled(true);
					this.sortLinesItem.setEnabled(true);
					this.joinLinesItem.setEnabled(true);
					this.trimLinesItem.setEnabled(true);
					this.runItem.setEnabled(true);
					this.debugItem.setEnabled(true);
					this.stepItem.setEnabled(true);
					this.stopItem.setEnabled(true);

					this.findInFilesItem.setEnabled(true);
					this.findNextItem.setEnabled(true);
					this.replaceAllItem.setEnabled(true);
					this.gotoItem.setEnabled(true);
					this.helpContentsItem.setEnabled(true);
					this.shortcutsItem.setEnabled(true);
					this.feedbackItem.setEnabled(true);
					this.preferencesItem.setEnabled(true);
					this.settingsItem.setEnabled(true);
					this.helpItem.setEnabled(true);
					// previewItem and exportItem are disabled here while setStateMode enables
					// them, so the two methods swap these two items.
					this.previewItem.setEnabled(false);
					this.printItem.setEnabled(true);
					this.importItem.setEnabled(true);
					this.compareItem.setEnabled(true);
					this.mergeItem.setEnabled(true);
					this.splitItem.setEnabled(true);
					this.exportItem.setEnabled(false);
					// Clearing all three flags makes a later refreshStateItems skip all its
					// branches, leaving printItem, importItem and compareItem as set here.
					this.stateIdle = false;
					this.stateBusy = false;
					this.stateDone = false;
				}

				/**
				 * Reapplies the state-dependent part of the layout: each call turns previewItem,
				 * mergeItem and splitItem on and exportItem off, then enables one of printItem,
				 * importItem and compareItem and disables the other two, according to the flag
				 * setStateMode chose. With no flag set, after construction or after
				 * enableAllItems, those three keep their current states.
				 */
				public final void refreshStateItems()
				{
					this.previewItem.setEnabled(true);
					this.mergeItem.setEnabled(true);
					this.splitItem.setEnabled(true);
					// exportItem is turned off even though setStateMode turned it on, so a call
					// right after setStateMode leaves the reduced layout with export disabled.
					this.exportItem.setEnabled(false);
					// Example: after setStateMode(false, false) the idle branch enables only
					// printItem; after (false, true) the busy branch enables only importItem;
					// after (true, false) the done branch enables only compareItem.
					if (this.stateIdle)
					{
					  this.printItem.setEnabled(true);
					  this.importItem.setEnabled(false);
					  this.compareItem.setEnabled(false);
					}
					else if (this.stateBusy)
					{
					  this.printItem.setEnabled(false);
					  this.importItem.setEnabled(true);
					  this.compareItem.setEnabled(false);
					}
					else if (this.stateDone)
					{
					  this.printItem.setEnabled(false);
					  this.importItem.setEnabled(false);
					  this.compareItem.setEnabled(true);
					}
				}

				/**
				 * Switches compareItem, redoItem, undoItem and duplicateItem together to the given
				 * value. It is the only method that changes the last three after construction, and
				 * it shares compareItem with the state methods, so whichever of them runs last
				 * decides compareItem.
				 */
				public final void setNavigationEnabled(boolean enabled)
				{
					this.compareItem.setEnabled(enabled);
					this.redoItem.setEnabled(enabled);
					this.undoItem.setEnabled(enabled);

					this.duplicateItem.setEnabled(enabled);
				}
			}
