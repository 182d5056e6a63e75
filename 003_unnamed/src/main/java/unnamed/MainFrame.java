/*
 * Builds and runs the main window of an audio program that shows one of four views in a single
 * frame: pagePanel (a multitrack timeline), effectPanel (one wave clip), midiPanel (which opens
 * sample-type files) and sequencePanel (a MIDI sequence). The constructor finds the program
 * folder, connects every view's buttons to actionPerformed, checks the license file and loads
 * plugin JARs into the menus. SynthManager.mode (0 page, 1 effect, 2 midi, 3 sequence) decides
 * which view's components actionPerformed answers to, and which panel the switchTo methods place
 * in the two split panes. Edited clips live in the shared FileStore as working copies (sourceFile)
 * linked to their saved files (targetFile); the discard, close and exit paths write them back,
 * save them under a new name or delete them. writeProject and readProject handle a project as one
 * stream of sections in a fixed order.
 */
package unnamed;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * main creates the frame, and the constructor publishes it as FileStore.frame and
 * SynthManager.toggleTarget. Most of the state it works on is static, in FileStore, AudioTools,
 * AppSettings and SynthManager, so other classes reach setSaved, startConversion, closeFile and
 * the file replacement callbacks through those references.
 */
public final class MainFrame extends JFrame implements FileExporter, Toggleable, FileConverter, ActionListener, ComponentListener, WindowListener {
	/**
	 * Horizontal split whose two sides are replaced by the active view's left and right
	 * components. Each view keeps its own divider position through setValue and getValue.
	 */
	private JSplitPane leftSplit;
	/**
	 * Vertical split with leftSplit on top and the active view's state panel (getState) below. Its
	 * divider position carries over unchanged on every view switch, and componentResized resets
	 * it.
	 */
	private JSplitPane mainSplit;

	/**
	 * View for mode 0: the track headers, the timeline with tracks 0 to 49, and the page menu bar.
	 * That menu bar holds the only file items (new, open, save, save as, recent projects) handled
	 * here.
	 */
	Document2 pagePanel;
	/**
	 * View for mode 1. view.currentClip is the single clip being edited, or null when the view is
	 * empty, and several methods test for that null.
	 */
	EffectEditor effectPanel;
	/**
	 * View for mode 2. It opens sample-type files and keeps the file it shows in currentFile.
	 */
	WindowHolder midiPanel;
	/**
	 * View for mode 3. view.sequenceEditor.midiFile holds the open sequence.
	 */
	MidiEditor sequencePanel;

	/**
	 * Bottom status bar, also published as SynthManager.controller.
	 */
	private InfoPanel statusBar;

	/**
	 * Project file last opened or saved. It is null at start and after clearProject, which makes
	 * saveFile fall back to saveFileAs.
	 */
	File currentFile;

	/**
	 * True while the project matches its file. The flag is static, so setSaved called through
	 * SynthManager.toggleTarget and the checks in confirmDiscardChanges read the same value. While
	 * it is false, every page-style title gets an extra marker at its end.
	 */
	private static boolean saved;

	private AppSettings settings;
	private Settings store;

	/**
	 * The order of steps matters. The program folder is resolved before anything builds paths from
	 * AudioTools.baseDir. The four views exist before listeners, FileStore and setSaved use them.
	 * Plugins load last because they add items to the views' menus.
	 */
	public MainFrame() {
		try {
			// The code source location is the JAR or class folder this class was loaded from. Its
			// parent folder becomes AudioTools.baseDir, the root for the license file and both
			// plugin folders.
			CodeSource codeSource = this.getClass().getProtectionDomain().getCodeSource();
			File jarFile = new File(codeSource.getLocation().toURI().getPath());
			AudioTools.baseDir = jarFile.getParentFile().getPath();

			// Adds one trailing separator so later joins like baseDir + name form a path; for
			// example /opt/app becomes /opt/app/.
			if (!AudioTools.baseDir.endsWith(File.separator)) {
				AudioTools.baseDir = AudioTools.baseDir + File.separator;
			}

			// relative default folders are resolved against the program folder
			if (AppSettings.sampleOpenDir.equals(new EncodedString(new long[]{-4067921121860525054L, -1287266501863559456L}).toString() + File.separator)) {
				AppSettings.sampleOpenDir = AudioTools.baseDir + new EncodedString(new long[]{-4067921121860525054L, -1287266501863559456L}).toString()
						+ File.separator;
			}

			if (AppSettings.sampleSaveDir.equals(new EncodedString(new long[]{-4067921121860525054L, -1287266501863559456L}).toString() + File.separator)) {
				AppSettings.sampleSaveDir = AudioTools.baseDir + new EncodedString(new long[]{-4067921121860525054L, -1287266501863559456L}).toString()
						+ File.separator;
			}

			// The same rule applies to the two MIDI folders, which share a different default name.
			if (AppSettings.midiOpenDir.equals(new EncodedString(new long[]{-8001414917280408360L, -2374964738793324045L}).toString() + File.separator)) {
				AppSettings.midiOpenDir = AudioTools.baseDir + new EncodedString(new long[]{-8001414917280408360L, -2374964738793324045L}).toString()
						+ File.separator;
			}

			if (AppSettings.midiSaveDir.equals(new EncodedString(new long[]{-8001414917280408360L, -2374964738793324045L}).toString() + File.separator)) {
				AppSettings.midiSaveDir = AudioTools.baseDir + new EncodedString(new long[]{-8001414917280408360L, -2374964738793324045L}).toString()
						+ File.separator;
			}
		} catch (URISyntaxException ex) {
			// A location that is not a valid URI leaves baseDir empty, so every later path
			// resolves against the working directory.
			System.out.println(new EncodedString(new long[]{3812570355040356111L, -480787657747289543L, 8155318787670282473L,
					-6152199621324270811L, -7302126568074019036L, -6328163199552507690L}).toString() + ex);
			AudioTools.baseDir = "";
		}

		this.store = new Settings();
		SynthManager.player = new Toggle();

		// When no string table is loaded, a message is shown but startup goes on either way.
		if (!StringDecoder.isLoaded()) {
			ViewportState.showMessage(null,
					StringDecoder.decode(new EncodedString(new long[]{31039690925887379L, 3782861312568183853L, 3619824067445321877L,
							4643868521733324946L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-6941673652833027206L, 1253854041116962127L}).toString()), 0);
		}

		// The language is set before the title and the views are built, so the decode calls that
		// follow use it.
		StringDecoder.setLanguage(AppSettings.language);
		this.setTitle(new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString()
				+ new EncodedString(new long[]{-6701600856103906167L, -827038073387266933L}).toString()
				+ StringDecoder.decode(new EncodedString(new long[]{6778817060383523549L, -2296325239391074885L}).toString()));
		// Closing the window does nothing by itself. windowClosing calls confirmExit, which keeps
		// the program running when the user cancels or a save fails.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setIconImage(new ImageIcon(this.getClass().getResource(new EncodedString(new long[]{8293159163970039936L, -8871159497445262152L,
				3376465667443963972L, -4348122849555817113L, 6594874238549361330L, -9017995894189869907L}).toString())).getImage());
		// FileStore holds state for the whole program: the frame used for callbacks, the
		// registered clip files (projects) and the temporary files deleted at exit.
		FileStore.frame = this;
		FileStore.projects = new Vector<>(0);
		FileStore.tempFiles = new Vector<>(0);
		FileStore.level = 2;
		this.currentFile = null;
		// Mode 0 matches the page view that fills the split panes and the menu bar below.
		SynthManager.mode = 0;
		SynthManager.initLists();
		// All four views are built before any listener is attached, because each getState() call
		// below needs them.
		this.effectPanel = new EffectEditor(this);
		this.pagePanel = new Document2(this);
		this.midiPanel = new WindowHolder(this);
		this.sequencePanel = new MidiEditor(this);
		// The frame listens to the view-switch buttons of every view. actionPerformed then decides
		// by SynthManager.mode which of them count.
		this.pagePanel.getState().first.addActionListener(this);
		this.effectPanel.getState().first.addActionListener(this);
		this.midiPanel.getState().first.addActionListener(this);
		this.sequencePanel.getState().first.addActionListener(this);
		// Tool buttons: the page and sequence views register all four, the effect view has no
		// thirdMode listener, and the midi view registers none.
		this.pagePanel.getState().second.firstMode.addActionListener(this);
		this.pagePanel.getState().second.secondMode.addActionListener(this);
		this.pagePanel.getState().second.thirdMode.addActionListener(this);
		this.pagePanel.getState().second.fourthMode.addActionListener(this);
		this.effectPanel.getState().second.firstMode.addActionListener(this);
		this.effectPanel.getState().second.secondMode.addActionListener(this);
		this.effectPanel.getState().second.fourthMode.addActionListener(this);
		this.sequencePanel.getState().second.firstMode.addActionListener(this);
		this.sequencePanel.getState().second.secondMode.addActionListener(this);
		this.sequencePanel.getState().second.thirdMode.addActionListener(this);
		this.sequencePanel.getState().second.fourthMode.addActionListener(this);
		this.statusBar = new InfoPanel();
		SynthManager.controller = this.statusBar;
		this.pagePanel.getState().refresh();
		AudioTools.historyEntries = new Vector<>(0);
		// Both Channel2 slots are filled right after the array is made, so code reading
		// channels[0] or channels[1] never finds null.
		AudioTools.channels = new Channel2[2];
		AudioTools.channelIndex = 0;
		AudioTools.channelsActive = false;
		AudioTools.pendingItems = new Vector<>(0);
		AudioTools.channels[0] = new Channel2();
		AudioTools.channels[1] = new Channel2();
		// Startup layout is the page view, with the track headers 250 pixels wide.
		this.leftSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.pagePanel.trackHeaders, this.pagePanel.timeline);
		this.leftSplit.setOneTouchExpandable(true);
		this.leftSplit.setDividerLocation(250);
		// leftSplit sits on top, with the page state panel below it.
		this.mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.leftSplit, this.pagePanel.getState());
		this.mainSplit.setOneTouchExpandable(true);
		this.getContentPane().setLayout(new BorderLayout());
		// The constraint strings choose the BorderLayout positions of the main split and the
		// status bar.
		this.getContentPane().add(this.mainSplit, new EncodedString(new long[]{-5587884007270818412L, 2373786061145157596L}).toString());
		this.getContentPane().add(this.statusBar, new EncodedString(new long[]{-3116200218218122479L, 7273904372541581670L}).toString());
		// The page menu bar is shown first; each switch method puts in the active view's own bar.
		this.setJMenuBar(this.pagePanel.menuBar);
		// With these listeners, the close button goes to confirmExit and a resize moves the main
		// divider.
		this.addWindowListener(this);
		this.addComponentListener(this);
		this.settings = new AppSettings();
		StartupInit.run();
		AppSettings.refreshLibrary();
		// ClosingTask runs on the event thread after this constructor and the current event have
		// finished.
		SwingUtilities.invokeLater(new ClosingTask(this));
		SynthManager.openSynthesizer();
		// Other classes reach setSaved and the file callbacks through these static references.
		SynthManager.toggleTarget = this;
		SynthManager.fileSink = this.midiPanel;
		// Sets the flag and builds the first title. The views already exist here, which setSaved
		// needs because it reads pagePanel.ownerName.
		this.setSaved(true);
		SynthManager.controller = this.statusBar;
		// Every view's history menu is registered with AudioTools, so all four menus are known to
		// the one shared history.
		AudioTools.register(this.pagePanel.menuBar.historyMenu);
		AudioTools.register(this.effectPanel.menuBar.historyMenu);
		AudioTools.register(this.midiPanel.menuBar.historyMenu);
		AudioTools.register(this.sequencePanel.menuBar.historyMenu);
		final MainFrame frame = this;
		// The three objects are chained into the license manager; only loader is used after this.
		final ResourceSource registry = new ResourceSource(frame);
		final TitleProvider action2 = new TitleProvider(frame);
		final AppConfig2 action3 = new AppConfig2(frame, registry, action2);
		final LicenseManager loader = new LicenseManager(action3);
		// License file, a fixed name inside the program folder.
		File infoFile = new File(AudioTools.baseDir
				+ new EncodedString(new long[]{-8056042709994000102L, -5847790346887711806L, -2310155210977807303L}).toString());

		// Labeled block: a failed install breaks out of it, so verify is only tried on an
		// installed license.
		setup:
		{
			try {
				loader.install(infoFile);
			} catch (Exception e) {
				System.out.println(new EncodedString(new long[]{-2902692546765846949L, 1504909638404812813L, -54816106731681862L,
						3987398121152928309L, 8332349755039617446L, 4361259586269439381L}).toString() + e);
				// Install failure: logs the error and sets a title made of fixed and decoded parts
				// with no owner name. ownerName stays null in every view.
				frame.setTitle(new EncodedString(new long[]{-3520472585249815302L, -6913663399904754384L}).toString()
						+ StringDecoder.decode(new EncodedString(new long[]{7615270599021476747L, 5539735377522873420L}).toString())
						+ new EncodedString(new long[]{-30959603259200822L, 3560234291355762301L}).toString()
						+ StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
								8771297367760936452L}).toString())
						+ new EncodedString(new long[]{6003347826256348934L, -1996327418138947898L}).toString());

				break setup;
			}

			try {
				// verify throws on a license it rejects, which lands in the catch below.
				final LicenseContent song = loader.verify();
				final String name = song.getHolder().getName();
				// Drops the first three characters of the holder name; for example, a
				// seven-character name keeps characters 3 to 6. A name shorter than three
				// characters throws and takes the catch path before any view gets an owner.
				final String shortName = name.substring(3, name.length());
				// The extra data has to be an Integer. A null or any other type throws on the cast
				// or unboxing and takes the catch path.
				final int count = (Integer) song.getExtra();
				frame.setTitle(new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString()
						+ new EncodedString(new long[]{593136639869876221L, 8740187351973812259L}).toString()
						+ StringDecoder.decode(new EncodedString(new long[]{7665359703554858223L, -5547128066540826663L}).toString())
						+ new EncodedString(new long[]{3271628514805116513L, 3961345348593790753L}).toString()
						+ StringDecoder.decode(new EncodedString(new long[]{2935269537415723093L, 139751618211478836L,
								6674756986137675106L}).toString())
						+ new EncodedString(new long[]{381422142310657307L, -852072313570889404L}).toString()
						+ shortName
						+ new EncodedString(new long[]{-585338033238489623L, -2552820840433625094L}).toString());

				// Every view gets the same owner name and count. The title builders test ownerName
				// for null to choose their variant.
				frame.pagePanel.ownerName = shortName;
				frame.midiPanel.ownerName = shortName;
				frame.effectPanel.ownerName = shortName;
				frame.sequencePanel.ownerName = shortName;
				frame.pagePanel.ownerCount = count;
				frame.midiPanel.ownerCount = count;
				frame.effectPanel.ownerCount = count;
				frame.sequencePanel.ownerCount = count;
			} catch (Exception e) {
				System.out.println(new EncodedString(new long[]{-2902692546765846949L, 1504909638404812813L, -54816106731681862L,
						3987398121152928309L, 8332349755039617446L, 4361259586269439381L}).toString() + e);
				// Verify failure: the same logging as above and a title variant without an owner.
				frame.setTitle(new EncodedString(new long[]{-4028372099964388729L, 2557466748670782595L}).toString()
						+ StringDecoder.decode(new EncodedString(new long[]{-5783176186297978882L, -1093049854666365721L}).toString())
						+ new EncodedString(new long[]{4171564079314764803L, -4680810763241869875L}).toString()
						+ StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
								8771297367760936452L}).toString())
						+ new EncodedString(new long[]{5396363363171863037L, 7960828501633002596L}).toString());
			}
		}

		// Both plugin loaders scan folders under baseDir and add entries to the menus built above.
		this.loadPlugins();
		this.loadEffectPlugins();
		// Rebuilds the title from currentFile and pagePanel.ownerName, replacing whatever title
		// the license block set.
		this.setSaved(true);
		// Selects the look at SongHost.defaultIndex before the window is packed.
		SongHost.select(SongHost.defaultIndex);
		// pack sizes the frame from its components' preferred sizes; main then centers and shows
		// it.
		this.pack();
		this.pagePanel.timeline.requestFocusInWindow();
	}

	/**
	 * Title for the effect view. It holds the program prefix, then the clip's saved file name or a
	 * fallback label, then the owner part (taken when title is not null), then a marker when the
	 * clip has unsaved edits.
	 */
	@Override
	public final void save(String title, File file) {
		// index stays -1 when file is null or not registered, which also keeps the unsaved marker
		// off at the end.
		int index = -1;
		String text = new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString() + " - ";

		if (file == null) {
			text = text + StringDecoder.decode(new EncodedString(new long[]{7818238882950208191L, -3571913837112243078L}).toString());
		} else if ((index = FileStore.indexOf(file)) < 0) {
			text = text + StringDecoder.decode(new EncodedString(new long[]{7818238882950208191L, -3571913837112243078L}).toString());
		} else if (FileStore.get(index).targetFile == null) {
			text = text + StringDecoder.decode(new EncodedString(new long[]{7818238882950208191L, -3571913837112243078L}).toString());
		} else {
			text = text + FileStore.get(index).targetFile.getName();
		}

		text = text + new EncodedString(new long[]{877827706162186677L, -7105498662530343475L}).toString();

		// A null title means no owner was read from the license. The other branch adds the owner
		// text and the owner's name.
		if (title == null) {
			text = text + StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
					8771297367760936452L}).toString());
		} else {
			text = text + StringDecoder.decode(new EncodedString(new long[]{2935269537415723093L, 139751618211478836L,
					6674756986137675106L}).toString());
			text = text + new EncodedString(new long[]{7030217755479186811L, -4889994318866615246L}).toString();
			text = text + title;
		}

		text = text + new EncodedString(new long[]{-1509094145331593039L, -6961078724169824470L}).toString();

		// The marker is added only for a registered clip whose working copy differs from its saved
		// file.
		if (index >= 0 && !FileStore.get(index).isSameFile()) {
			text = text + new EncodedString(new long[]{-141241630463240150L, -885610439581142353L}).toString();
		}

		this.setTitle(text);
	}

	/**
	 * True for a file, not a directory, whose lowercased extension equals the fixed plugin
	 * extension. Worked cases: 'a.B' gives the extension 'b'. '.hidden' has its only dot at index
	 * 0 and 'name.' ends with the dot, so neither has an extension and both give false.
	 */
	private static boolean isJarFile(File f) {
		if (f.isDirectory()) {
			return false;
		}

		String ext = null;
		final String filename = f.getName();
		final int i = filename.lastIndexOf('.');

		if (i > 0 && i < filename.length() - 1) {
			ext = filename.substring(i + 1).toLowerCase();
		}

		if (ext != null) {
			return ext.equals(new EncodedString(new long[]{4713498946708541261L, 3631481969289468359L}).toString());
		}

		return false;
	}

	/**
	 * Fills AudioTools.effectPlugins from the JARs in one plugin folder. Each JAR carries an XML
	 * descriptor entry whose parallel tag lists give, for each plugin, two class names, a menu
	 * label and a category. Each valid plugin becomes an EffectDescriptor plus three menu items,
	 * one each for the page, midi and effect menu bars, placed in its category's submenu.
	 */
	private void loadPlugins() {
		// The list is reset first, so a missing folder or a failing JAR leaves it empty or partly
		// filled, never holding entries from an earlier call.
		AudioTools.effectPlugins = new Vector<>(0);
		final File pluginDir = new File(AudioTools.baseDir + new EncodedString(new long[]{7028706584582998324L, -3093840377692498361L}).toString());
		// listFiles returns null when the path is not a readable directory. A warning is then
		// shown and no plugin is loaded.
		final File[] files = pluginDir.listFiles();

		if (files == null) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-5458847326425057014L, -7760421543132211068L, 8731647135364712676L,
							6482237867275739431L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{403335136437722382L, -316902694222122986L}).toString()), 2);

			return;
		}

		for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
			// The catch below sets this so a dialog names the failing JAR; the scan then goes on
			// with the next file.
			boolean error = false;

			if (MainFrame.isJarFile(files[fileIndex])) {
				final String jarName = files[fileIndex].getName();

				// open jar file
				try (JarFile jarFile = new JarFile(files[fileIndex].getPath());
						FileInputStream is = new FileInputStream(files[fileIndex].getPath());
						BufferedInputStream bis = new BufferedInputStream(is);
						ZipInputStream zis = new ZipInputStream(bis)) {
					// find the plugin descriptor
					ZipEntry entry;

					// The loop has an empty body. It reads entries until it finds the descriptor's
					// fixed name, runs out of entries (null) or available() reports 0. The test
					// after it rejects anything else it stopped on.
					for (entry = zis.getNextEntry(); entry != null && !entry.getName()
							.equals(new EncodedString(new long[]{5656048714897222498L, 4342120075060200196L, 845256200097925235L}).toString())
							&& zis.available() != 0; entry = zis.getNextEntry()) {
					}

					// Each JAR gets its own factory, with external entities switched off before a
					// builder is made.
					final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					// external entities are never resolved in plugin descriptors
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setExpandEntityReferences(false);
					final DocumentBuilder db;
					final Document doc;

					// parse(zis) reads only the current ZIP entry, the descriptor. A JAR without
					// the descriptor adds nothing and shows no error.
					if (entry != null && entry.getName()
							.equals(new EncodedString(new long[]{5656048714897222498L, 4342120075060200196L, 845256200097925235L}).toString())
							&& (doc = (db = dbf.newDocumentBuilder()).parse(zis)) != null) {
						// The tag lists cover the whole document, and item i of nl, wnl, al and vl
						// all describe plugin i. That pairing is why the four lists must have the
						// same length.
						final NodeList nl = doc.getElementsByTagName(
								new EncodedString(new long[]{-6145186034918369664L, -3901918280921696845L, 3859818626380949903L}).toString());
						final NodeList wnl = doc.getElementsByTagName(
								new EncodedString(new long[]{-6000447393023869873L, -571910764314882556L, 5104636716975185532L}).toString());
						final NodeList al = doc.getElementsByTagName(
								new EncodedString(new long[]{3127472988000935841L, -3688611989374755085L}).toString());
						final NodeList vl = doc.getElementsByTagName(
								new EncodedString(new long[]{5174462153856259191L, -1864221020679387828L}).toString());
						// ll holds each plugin's translations element. localization and labels
						// pair a language code with its text by index.
						final NodeList ll = doc.getElementsByTagName(
								new EncodedString(new long[]{-8348113172173868909L, -8355931232861170107L, -7032945257283509703L}).toString());
						final NodeList localization = doc.getElementsByTagName(
								new EncodedString(new long[]{-2212167608761066051L, -9188639453627806376L, -9060152738311641918L}).toString());
						final NodeList labels = doc.getElementsByTagName(
								new EncodedString(new long[]{5866173165181259330L, 2529538967906435286L, 6507314684463679267L}).toString());

						// Unequal counts skip the whole JAR without a message; for example, three
						// class names and two labels add no plugin from it.
						if (nl.getLength() == wnl.getLength() && nl.getLength() == al.getLength() && nl.getLength() == vl.getLength()) {
							for (int pluginIndex = 0; pluginIndex < nl.getLength(); pluginIndex++) {
								// The path is the same for every plugin of this file, yet each
								// plugin still gets its own loader.
								final String filePath = files[fileIndex].getPath();
								final URI uri = new File(filePath).toURI();
								final URL[] urls = new URL[1];
								urls[0] = uri.toURL();

								{
									// The parent loader is this class's loader, so a plugin
									// resolves the program's own types, such as EffectInterface,
									// through it.
									final URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader()); // open while the plug-in is used
									// load it dynamically
									final Constructor[] constructors = Class.forName(nl.item(pluginIndex).getTextContent(), true, cl)
											.getConstructors();
									// Passing true to Class.forName runs static initializers now.
									// A missing class throws ClassNotFoundException, which
									// abandons the rest of this JAR; plugins already added from it
									// stay registered.
									final Constructor[] constructors2 = Class.forName(wnl.item(pluginIndex).getTextContent(), true, cl)
											.getConstructors();
									// create menu entries
									final JMenuItem pageMenuItem = new JMenuItem(al.item(pluginIndex).getTextContent());
									// Each menu item's listener is its own view, so clicks on
									// plugin items go to that view rather than to this frame.
									pageMenuItem.addActionListener(this.pagePanel);
									final JMenuItem midiMenuItem = new JMenuItem(al.item(pluginIndex).getTextContent());
									midiMenuItem.addActionListener(this.midiPanel);
									final JMenuItem effectMenuItem = new JMenuItem(al.item(pluginIndex).getTextContent());
									effectMenuItem.addActionListener(this.effectPanel);
									// getConstructors lists only public constructors. A class with
									// none marks the plugin invalid, and it is skipped without a
									// message.
									boolean invalid = false;

									if (constructors != null && constructors2 != null) {
										if (constructors.length <= 0 || constructors2.length <= 0) {
											invalid = true;
										}
									} else {
										invalid = true;
									}

									if (!invalid) {
										// Default label, replaced when a translation for
										// AppSettings.language is found.
										String menuText = al.item(pluginIndex).getTextContent();

										// set menu names for current language if available
										if (labels.getLength() == localization.getLength()) {
											for (int labelIndex = 0; labelIndex < labels.getLength(); labelIndex++) {
												// Climbs two levels from the language element to its
												// translations element and compares that, by
												// identity, with this plugin's ll entry. item
												// returns null past the end of the list, and null
												// never matches.
												Element modulePn = (Element) localization.item(labelIndex).getParentNode();
												Element translationsPn = (Element) modulePn.getParentNode();

												if (ll.item(pluginIndex) == translationsPn) {
													String langElement = localization.item(labelIndex).getTextContent();
													String currentLocale = labels.item(labelIndex).getTextContent();

													// The first matching language wins and ends the
													// search.
													if (langElement.equals(AppSettings.language)) {
														pageMenuItem.setText(currentLocale);
														midiMenuItem.setText(currentLocale);
														effectMenuItem.setText(currentLocale);
														menuText = currentLocale;

														break;
													}
												}
											}
										}

										if (constructors2 != null && constructors != null) {
											// The first public constructor of each class is
											// stored; loadEffects later calls it with no
											// arguments.
											AudioTools.effectPlugins.add(new EffectDescriptor(constructors[0], constructors2[0], menuText,
													vl.item(pluginIndex).getTextContent(), pageMenuItem, midiMenuItem, effectMenuItem));

											// find the category submenu, the last one takes unknown categories
											int index = 0;

											// Linear search over the six categories. For example,
											// a category equal to categories[2] stops at 2. An
											// unknown category ends the loop at 6 and is moved to
											// 5, the last submenu.
											while (index < 6 && !vl.item(pluginIndex).getTextContent().equals(EffectDescriptor.categories[index])) {
												index++;
											}

											if (index >= 6) {
												index = 5;
											}

											final JMenu pageMenu;

											// Bounds checks against each menu bar's arrays. An
											// index out of range prints a message and leaves that
											// menu null.
											if (index >= 0 && index < this.pagePanel.menuBar.effectMenus.length) {
												pageMenu = this.pagePanel.menuBar.effectMenus[index];
											} else {
												System.out.println(new EncodedString(new long[]{-6608666235154789618L, -3481694515796883295L,
														4442259078669143255L, 8540654763073479213L, 903429202999372938L, -6767517165603705902L,
														-4391191793883847355L, 8678314682745628771L}).toString());
												pageMenu = null;
											}

											final JMenu midiMenu;

											if (index >= 0 && index < this.midiPanel.menuBar.effectMenus.length) {
												midiMenu = this.midiPanel.menuBar.effectMenus[index];
											} else {
												System.out.println(new EncodedString(new long[]{-6608666235154789618L, -3481694515796883295L,
														4442259078669143255L, 8540654763073479213L, 903429202999372938L, -6767517165603705902L,
														-4391191793883847355L, 8678314682745628771L}).toString());
												midiMenu = null;
											}

											final JMenu effectMenu;

											if (index >= 0 && index < this.effectPanel.menuBar.effectMenus.length) {
												effectMenu = this.effectPanel.menuBar.effectMenus[index];
											} else {
												System.out.println(new EncodedString(new long[]{-6608666235154789618L, -3481694515796883295L,
														4442259078669143255L, 8540654763073479213L, 903429202999372938L, -6767517165603705902L,
														-4391191793883847355L, 8678314682745628771L}).toString());
												effectMenu = null;
											}

											// drop the placeholder entries of the submenus
											boolean pagePlaceholder;

											// placeholderShown[index] is true while the submenu
											// still shows its placeholder item. The first plugin
											// in that category removes the item and clears the
											// flag, so later plugins skip this step.
											if (index >= 0 && index < this.pagePanel.menuBar.placeholderShown.length) {
												pagePlaceholder = this.pagePanel.menuBar.placeholderShown[index];
											} else {
												System.out.println(new EncodedString(new long[]{-8739195217939961993L, 5740039430214147995L,
														-2396747690392188185L, -3299498625391221727L, 7393503834279390368L, -2712346360840278390L,
														-2593924038637176263L, -7508853269105104580L, 1035224709777032283L}).toString());
												pagePlaceholder = false;
											}

											if (pagePlaceholder) {
												JMenuItem placeholder;

												if (index >= 0 && index < this.pagePanel.menuBar.placeholderItems.length) {
													placeholder = this.pagePanel.menuBar.placeholderItems[index];
												} else {
													System.out.println(new EncodedString(new long[]{8342854070700490007L, -5521297879263719535L,
															2150784817372576999L, -395391447707320153L, -916532316304442698L, -4838894225796686647L,
															-1589907945394759780L, -3030178994793024715L, 6939503038474693576L}).toString());
													placeholder = null;
												}

												pageMenu.remove(placeholder);

												if (index >= 0 && index < this.pagePanel.menuBar.placeholderShown.length) {
													this.pagePanel.menuBar.placeholderShown[index] = false;
												} else {
													System.out.println(new EncodedString(new long[]{-3287541639191060038L, 4792220431951355037L,
															4236641129696316616L, 9207760313970491657L, 4621606390925686501L, -445992712374887371L,
															-5101590613118438183L, 2940296203996646989L, 6782433831835365735L}).toString());
												}
											}

											boolean midiPlaceholder;

											// The same placeholder step for the midi view's menu
											// bar.
											if (index >= 0 && index < this.midiPanel.menuBar.placeholderShown.length) {
												midiPlaceholder = this.midiPanel.menuBar.placeholderShown[index];
											} else {
												System.out.println(new EncodedString(new long[]{-8739195217939961993L, 5740039430214147995L,
														-2396747690392188185L, -3299498625391221727L, 7393503834279390368L, -2712346360840278390L,
														-2593924038637176263L, -7508853269105104580L, 1035224709777032283L}).toString());
												midiPlaceholder = false;
											}

											if (midiPlaceholder) {
												JMenuItem placeholder;

												if (index >= 0 && index < this.midiPanel.menuBar.placeholderItems.length) {
													placeholder = this.midiPanel.menuBar.placeholderItems[index];
												} else {
													System.out.println(new EncodedString(new long[]{8342854070700490007L, -5521297879263719535L,
															2150784817372576999L, -395391447707320153L, -916532316304442698L, -4838894225796686647L,
															-1589907945394759780L, -3030178994793024715L, 6939503038474693576L}).toString());
													placeholder = null;
												}

												midiMenu.remove(placeholder);

												if (index >= 0 && index < this.midiPanel.menuBar.placeholderShown.length) {
													this.midiPanel.menuBar.placeholderShown[index] = false;
												} else {
													System.out.println(new EncodedString(new long[]{-3287541639191060038L, 4792220431951355037L,
															4236641129696316616L, 9207760313970491657L, 4621606390925686501L, -445992712374887371L,
															-5101590613118438183L, 2940296203996646989L, 6782433831835365735L}).toString());
												}
											}

											boolean effectPlaceholder;

											// The same placeholder step for the effect view's menu
											// bar.
											if (index >= 0 && index < this.effectPanel.menuBar.placeholderShown.length) {
												effectPlaceholder = this.effectPanel.menuBar.placeholderShown[index];
											} else {
												System.out.println(new EncodedString(new long[]{-8739195217939961993L, 5740039430214147995L,
														-2396747690392188185L, -3299498625391221727L, 7393503834279390368L, -2712346360840278390L,
														-2593924038637176263L, -7508853269105104580L, 1035224709777032283L}).toString());
												effectPlaceholder = false;
											}

											if (effectPlaceholder) {
												JMenuItem placeholder;

												if (index >= 0 && index < this.effectPanel.menuBar.placeholderItems.length) {
													placeholder = this.effectPanel.menuBar.placeholderItems[index];
												} else {
													System.out.println(new EncodedString(new long[]{8342854070700490007L, -5521297879263719535L,
															2150784817372576999L, -395391447707320153L, -916532316304442698L, -4838894225796686647L,
															-1589907945394759780L, -3030178994793024715L, 6939503038474693576L}).toString());
													placeholder = null;
												}

												effectMenu.remove(placeholder);

												if (index >= 0 && index < this.effectPanel.menuBar.placeholderShown.length) {
													this.effectPanel.menuBar.placeholderShown[index] = false;
												} else {
													System.out.println(new EncodedString(new long[]{-3287541639191060038L, 4792220431951355037L,
															4236641129696316616L, 9207760313970491657L, 4621606390925686501L, -445992712374887371L,
															-5101590613118438183L, 2940296203996646989L, 6782433831835365735L}).toString());
												}
											}

											// The sequence view gets no plugin items.
											pageMenu.add(pageMenuItem);
											midiMenu.add(midiMenuItem);
											effectMenu.add(effectMenuItem);
										}
									}
								}
							}
						}
					}
				} catch (IOException | SAXException | ParserConfigurationException | ClassNotFoundException e) {
					// The log names the full JAR path; the dialog below shows only the file name.
					System.out.println(new EncodedString(new long[]{4493517595169302857L, 6315449585694501932L, -5730142378038494190L,
							1731659482541655858L, 5701215975609402114L, 1514558882677261583L}).toString()
							+ files[fileIndex].getPath() + ": " + e);
					error = true;
				}

				// error is true only when an exception was caught for this JAR.
				if (error) {
					final String message = StringDecoder.decode(new EncodedString(new long[]{7509673179249953999L, 1961173420610279454L,
							499094751467570218L}).toString())
							+ new EncodedString(new long[]{-1619089480174142687L, 8639088823880369647L}).toString();
					ViewportState.showMessage(this, message + jarName,
							StringDecoder.decode(new EncodedString(new long[]{-6793614456360802004L, -5606006378551254870L}).toString()), 0);
				}
			}
		}
	}

	/**
	 * Runs the same scan as loadPlugins over a second folder with its own descriptor name, and
	 * fills FileStore.converters with GeneratorDescriptors. The descriptor needs equal counts of
	 * the two class-name lists and the labels only; there is no category. Of the three menu items
	 * made for each plugin, only the effect item goes into a menu, the effect view's converter
	 * menu. The other two are kept in the descriptor.
	 */
	private void loadEffectPlugins() {
		// Reset before scanning, as in loadPlugins.
		FileStore.converters = new Vector<>(0);
		final File pluginDir = new File(AudioTools.baseDir
				+ new EncodedString(new long[]{6439332785807315742L, 302756615949294907L, 9051474723189694266L}).toString());
		final File[] files = pluginDir.listFiles();

		// With no folder, a warning is shown and converters stays empty.
		if (files == null) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{6245305715258401832L, 1411913341397345447L, -4093423741350620416L,
							10181236023465335L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{403335136437722382L, -316902694222122986L}).toString()), 2);

			return;
		}

		for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
			boolean error = false;

			if (MainFrame.isJarFile(files[fileIndex])) {
				final String jarName = files[fileIndex].getName();

				// open jar file
				try (JarFile jarFile = new JarFile(files[fileIndex].getPath());
						FileInputStream is = new FileInputStream(files[fileIndex].getPath());
						BufferedInputStream bis = new BufferedInputStream(is);
						ZipInputStream zis = new ZipInputStream(bis)) {
					// find the plugin descriptor
					ZipEntry entry;

					// Stops at the descriptor's fixed name or at the end of the entries, as in
					// loadPlugins.
					for (entry = zis.getNextEntry(); entry != null && !entry.getName()
							.equals(new EncodedString(new long[]{-4554963354258136635L, 168147653108819023L, 2910658269074695499L}).toString())
							&& zis.available() != 0; entry = zis.getNextEntry()) {
					}

					final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					// external entities are never resolved in plugin descriptors
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setExpandEntityReferences(false);
					final DocumentBuilder db;
					final Document doc;

					if (entry != null && entry.getName()
							.equals(new EncodedString(new long[]{-4554963354258136635L, 168147653108819023L, 2910658269074695499L}).toString())
							&& (doc = (db = dbf.newDocumentBuilder()).parse(zis)) != null) {
						// nl uses a tag of its own. wnl, al and the translation tags are the same
						// as in loadPlugins.
						final NodeList nl = doc.getElementsByTagName(
								new EncodedString(new long[]{-8207161982968461709L, 7280259594367622470L, 6244539447373025895L}).toString());
						final NodeList wnl = doc.getElementsByTagName(
								new EncodedString(new long[]{-6000447393023869873L, -571910764314882556L, 5104636716975185532L}).toString());
						final NodeList al = doc.getElementsByTagName(
								new EncodedString(new long[]{3127472988000935841L, -3688611989374755085L}).toString());
						final NodeList ll = doc.getElementsByTagName(
								new EncodedString(new long[]{-8348113172173868909L, -8355931232861170107L, -7032945257283509703L}).toString());
						final NodeList localization = doc.getElementsByTagName(
								new EncodedString(new long[]{-2212167608761066051L, -9188639453627806376L, -9060152738311641918L}).toString());
						final NodeList labels = doc.getElementsByTagName(
								new EncodedString(new long[]{5866173165181259330L, 2529538967906435286L, 6507314684463679267L}).toString());

						// Class names and labels must have equal counts; otherwise the JAR adds
						// nothing.
						if (nl.getLength() == wnl.getLength() && nl.getLength() == al.getLength()) {
							for (int pluginIndex = 0; pluginIndex < nl.getLength(); pluginIndex++) {
								final String filePath = files[fileIndex].getPath();
								final URI uri = new File(filePath).toURI();
								final URL[] urls = new URL[1];
								urls[0] = uri.toURL();

								{
									final URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader()); // open while the plug-in is used
									// load it dynamically
									final Constructor[] constructors = Class.forName(nl.item(pluginIndex).getTextContent(), true, cl)
											.getConstructors();
									final Constructor[] constructors2 = Class.forName(wnl.item(pluginIndex).getTextContent(), true, cl)
											.getConstructors();
									// create menu entries
									final JMenuItem pageMenuItem = new JMenuItem(al.item(pluginIndex).getTextContent());
									pageMenuItem.addActionListener(this.pagePanel);
									final JMenuItem midiMenuItem = new JMenuItem(al.item(pluginIndex).getTextContent());
									midiMenuItem.addActionListener(this.midiPanel);
									final JMenuItem effectMenuItem = new JMenuItem(al.item(pluginIndex).getTextContent());
									effectMenuItem.addActionListener(this.effectPanel);
									boolean invalid = false;

									if (constructors != null && constructors2 != null) {
										if (constructors.length <= 0 || constructors2.length <= 0) {
											invalid = true;
										}
									} else {
										invalid = true;
									}

									if (!invalid) {
										String menuText = al.item(pluginIndex).getTextContent();

										// set menu names for current language if available
										if (labels.getLength() == localization.getLength()) {
											for (int labelIndex = 0; labelIndex < labels.getLength(); labelIndex++) {
												Element modulePn = (Element) localization.item(labelIndex).getParentNode();
												Element translationsPn = (Element) modulePn.getParentNode();

												// Same identity match of the translations element as
												// in loadPlugins.
												if (ll.item(pluginIndex) == translationsPn) {
													String langElement = localization.item(labelIndex).getTextContent();
													String currentLocale = labels.item(labelIndex).getTextContent();

													if (langElement.equals(AppSettings.language)) {
														pageMenuItem.setText(currentLocale);
														midiMenuItem.setText(currentLocale);
														effectMenuItem.setText(currentLocale);
														menuText = currentLocale;

														break;
													}
												}
											}
										}

										if (constructors2 != null && constructors != null) {
											// A converter entry keeps all three items even though
											// only the effect item is shown.
											FileStore.converters.add(new GeneratorDescriptor(constructors[0], constructors2[0], menuText, pageMenuItem,
													midiMenuItem, effectMenuItem));
											final JMenu submenu = this.effectPanel.menuBar.converterMenu;

											// drop the placeholder entry of the submenu
											if (this.effectPanel.menuBar.converterPlaceholderShown) {
												submenu.remove(this.effectPanel.menuBar.converterPlaceholder);
												this.effectPanel.menuBar.converterPlaceholderShown = false;
											}

											submenu.add(effectMenuItem);
										}
									}
								}
							}
						}
					}
				} catch (IOException | SAXException | ParserConfigurationException | ClassNotFoundException e) {
					// Logged for each JAR; the dialog below follows.
					System.out.println(new EncodedString(new long[]{-4093018158321068270L, 4694269152466649102L, -2946500132229341200L,
							8481732340175856280L, -6765180521298651641L, -6365037791118090911L}).toString()
							+ files[fileIndex].getPath() + ": " + e);
					error = true;
				}

				if (error) {
					final String message = StringDecoder.decode(new EncodedString(new long[]{7509673179249953999L, 1961173420610279454L,
							499094751467570218L}).toString())
							+ new EncodedString(new long[]{-1619089480174142687L, 8639088823880369647L}).toString();
					ViewportState.showMessage(this, message + jarName,
							StringDecoder.decode(new EncodedString(new long[]{-6793614456360802004L, -5606006378551254870L}).toString()), 0);
				}
			}
		}
	}

	@Override
	public final File getOutputFile() {
		return this.currentFile;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Only mode 0 compares the file items: new, open, save, save as, add file and recent
		// projects.
		if (SynthManager.mode == 0) {
			if (event.getSource() == this.pagePanel.menuBar.newItem) {
				// New project: both flags are true, so the audio format dialog is shown and the
				// project-save question is asked.
				this.clearProject(true, true);

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.openItem) {
				final MainFrame thisFrame = this;

				// With unsaved changes the user is asked first, and answer 0 saves. openFile is
				// then called with draftRequest false, so the project question is not asked a
				// second time.
				if (!MainFrame.saved) {
					final Object[] options = {
							StringDecoder.decode(new EncodedString(new long[]{-3514206223440521008L, -6028762050246358618L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{1908645449514424534L, 2274972147593770632L}).toString())};

					if (ViewportState.showOptionDialog(thisFrame,
							StringDecoder.decode(new EncodedString(new long[]{4297028243054010292L, -8487148644840225748L,
									3457939851832824507L, 7007187944218538603L, -5141127372047651257L, 1661349343351521087L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{8157665291939489521L, -1716679462496421409L}).toString()),
							0, 3, null, options, options[1]) == 0) {
						thisFrame.saveFile();
					}
				}

				// The chooser starts in the last project folder.
				final JFileChooser fc = new JFileChooser(AppSettings.projectDir);
				fc.setAcceptAllFileFilterUsed(false);
				fc.addChoosableFileFilter(new FilePickerFilter(thisFrame));
				fc.setAcceptAllFileFilterUsed(true);

				// open selected file
				if (fc.showOpenDialog(thisFrame) == JFileChooser.APPROVE_OPTION) {
					thisFrame.openFile(fc.getSelectedFile(), false);
				}

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.saveItem) {
				this.saveFile();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.saveAsItem) {
				this.saveFileAs();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.exitItem) {
				this.confirmExit();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.sequenceModeItem) {
				this.switchToSequenceMode();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.effectModeItem) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.midiModeItem) {
				this.switchToMidiMode();

				return;
			}

			// The add-file menu item and the toolbar button below run the same import.
			if (event.getSource() == this.pagePanel.menuBar.addFileItem) {
				this.addEffectFromFile();

				return;
			}

			// The byte argument names the view whose effects are saved or loaded: 0 page, 1
			// effect, 2 midi.
			if (event.getSource() == this.pagePanel.menuBar.saveEffectsItem) {
				this.saveEffects((byte) 0);

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.loadEffectsItem) {
				this.loadEffects((byte) 0);

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.infoItem) {
				this.showInfoDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.preferencesItem) {
				this.showPreferencesDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.settingsItem) {
				this.showSettingsDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.deviceItem) {
				this.showDeviceDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.helpItem) {
				this.showHelpDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.optionsItem) {
				this.showOptionsDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.toolsItem) {
				this.showToolsDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.skinsItem) {
				this.chooseSkin();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.languageItem) {
				this.selectLanguage();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.libraryItem) {
				this.showLibraryDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.effectListItem) {
				this.manageEffectList();

				return;
			}

			if (event.getSource() == this.pagePanel.menuBar.aboutItem) {
				this.showAboutDialog();

				return;
			}

			if (event.getSource() == this.pagePanel.getState().first.pageButton) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.pagePanel.getState().first.effectButton) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.pagePanel.getState().first.midiButton) {
				this.switchToMidiMode();

				return;
			}

			if (event.getSource() == this.pagePanel.getState().first.sequenceButton) {
				this.switchToSequenceMode();

				return;
			}

			if (event.getSource() == this.pagePanel.toolBar.addFileButton) {
				this.addEffectFromFile();

				return;
			}

			// Page tool buttons store 0 to 3 in the timeline's toolState, which switchToPageMode
			// reads back to select the matching button.
			if (event.getSource() == this.pagePanel.getState().second.firstMode) {
				this.pagePanel.timeline.toolState.value = 0;

				return;
			}

			if (event.getSource() == this.pagePanel.getState().second.secondMode) {
				this.pagePanel.timeline.toolState.value = 1;

				return;
			}

			if (event.getSource() == this.pagePanel.getState().second.thirdMode) {
				this.pagePanel.timeline.toolState.value = 2;

				return;
			}

			if (event.getSource() == this.pagePanel.getState().second.fourthMode) {
				this.pagePanel.timeline.toolState.value = 3;

				return;
			}

			// recently used projects
			for (int f = 0; f < AppSettings.recentProjectNames.size(); f++) {
				// Recent items are matched by position f in the recent list. A match opens the
				// file with draftRequest true, so confirmDiscardChanges also asks about saving the
				// project. The loop does not return after a match.
				if (this.pagePanel.menuBar.getRecentItem(f) != null && event.getSource() == this.pagePanel.menuBar.getRecentItem(f)) {
					this.openFile(new File((String) AppSettings.recentProjectPaths.get(f)), true);
				}
			}
		} else if (SynthManager.mode == 1) {
			if (event.getSource() == this.effectPanel.menuBar.exitItem) {
				this.confirmExit();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.pageModeItem) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.midiModeItem) {
				this.switchToMidiMode();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.sequenceModeItem) {
				this.switchToSequenceMode();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.saveEffectsItem) {
				this.saveEffects((byte) 1);

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.loadEffectsItem) {
				this.loadEffects((byte) 1);

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.infoItem) {
				this.showInfoDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.preferencesItem) {
				this.showPreferencesDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.settingsItem) {
				this.showSettingsDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.deviceItem) {
				this.showDeviceDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.helpItem) {
				this.showHelpDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.optionsItem) {
				this.showOptionsDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.toolsItem) {
				this.showToolsDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.skinsItem) {
				this.chooseSkin();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.languageItem) {
				this.selectLanguage();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.libraryItem) {
				this.showLibraryDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.effectListItem) {
				this.manageEffectList();

				return;
			}

			if (event.getSource() == this.effectPanel.menuBar.aboutItem) {
				this.showAboutDialog();

				return;
			}

			if (event.getSource() == this.effectPanel.getState().first.pageButton) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.effectPanel.getState().first.effectButton) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.effectPanel.getState().first.midiButton) {
				this.switchToMidiMode();

				return;
			}

			// Effect tool buttons call the view's setters directly; there is no third button.
			if (event.getSource() == this.effectPanel.getState().second.firstMode) {
				this.effectPanel.view.setDefaultMode();

				return;
			}

			if (event.getSource() == this.effectPanel.getState().second.secondMode) {
				this.effectPanel.view.setSelectMode();

				return;
			}

			if (event.getSource() == this.effectPanel.getState().second.fourthMode) {
				this.effectPanel.view.setEnvelopeMode();

				return;
			}

			// Last check of the effect branch, so it needs no return.
			if (event.getSource() == this.effectPanel.getState().first.sequenceButton) {
				this.switchToSequenceMode();
			}
		} else if (SynthManager.mode == 2) {
			if (event.getSource() == this.midiPanel.menuBar.exitItem) {
				this.confirmExit();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.pageModeItem) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.effectModeItem) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.sequenceModeItem) {
				this.switchToSequenceMode();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.saveEffectsItem) {
				this.saveEffects((byte) 2);

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.loadEffectsItem) {
				this.loadEffects((byte) 2);

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.infoItem) {
				this.showInfoDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.preferencesItem) {
				this.showPreferencesDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.settingsItem) {
				this.showSettingsDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.deviceItem) {
				this.showDeviceDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.helpItem) {
				this.showHelpDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.optionsItem) {
				this.showOptionsDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.toolsItem) {
				this.showToolsDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.skinsItem) {
				this.chooseSkin();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.languageItem) {
				this.selectLanguage();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.libraryItem) {
				this.showLibraryDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.effectListItem) {
				this.manageEffectList();

				return;
			}

			if (event.getSource() == this.midiPanel.menuBar.aboutItem) {
				this.showAboutDialog();

				return;
			}

			if (event.getSource() == this.midiPanel.getState().first.pageButton) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.midiPanel.getState().first.effectButton) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.midiPanel.getState().first.midiButton) {
				this.switchToMidiMode();

				return;
			}

			if (event.getSource() == this.midiPanel.getState().first.sequenceButton) {
				this.switchToSequenceMode();
			}
		} else if (SynthManager.mode == 3) {
			if (event.getSource() == this.sequencePanel.menuBar.exitItem) {
				this.confirmExit();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.pageModeItem) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.effectModeItem) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.midiModeItem) {
				this.switchToMidiMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.infoItem) {
				this.showInfoDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.preferencesItem) {
				this.showPreferencesDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.settingsItem) {
				this.showSettingsDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.deviceItem) {
				this.showDeviceDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.helpItem) {
				this.showHelpDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.optionsItem) {
				this.showOptionsDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.toolsItem) {
				this.showToolsDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.skinsItem) {
				this.chooseSkin();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.languageItem) {
				this.selectLanguage();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.libraryItem) {
				this.showLibraryDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.effectListItem) {
				this.manageEffectList();

				return;
			}

			if (event.getSource() == this.sequencePanel.menuBar.aboutItem) {
				this.showAboutDialog();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().first.pageButton) {
				this.switchToPageMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().first.effectButton) {
				this.switchToEffectMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().first.midiButton) {
				this.switchToMidiMode();

				return;
			}

			// Sequence tool buttons map first to fourth onto select, draw, move and insert.
			// switchToSequenceMode reads the edit mode back to choose the button.
			if (event.getSource() == this.sequencePanel.getState().second.firstMode) {
				this.sequencePanel.view.setSelectMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().second.secondMode) {
				this.sequencePanel.view.setDrawMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().second.thirdMode) {
				this.sequencePanel.view.setMoveMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().second.fourthMode) {
				this.sequencePanel.view.setInsertMode();

				return;
			}

			if (event.getSource() == this.sequencePanel.getState().first.sequenceButton) {
				this.switchToSequenceMode();
			}
		}
	}

	/**
	 * Opens a project file. It clears the current project, which may ask about unsaved clips and,
	 * with draftRequest, about the project itself. It asks again when the same file is reopened,
	 * then reads the file through a ReadProject task shown in a ProgressDialog. Finally it opens
	 * the first sample clip and the first MIDI clip of the timeline in their editors.
	 */
	private void openFile(File file, boolean draftRequest) {
		// Playback stops and pending dialogs are dropped before any clip is closed.
		SynthManager.stopPlayback();
		SynthManager.pendingDialogs.setSize(0);
		// clearUndo is false, so the audio format dialog is not shown. A cancel in the discard
		// questions aborts the open.
		if (!this.clearProject(false, draftRequest)) {
			return;
		}

		// reopening the current project
		if (this.currentFile != null && this.currentFile.getPath().equals(file.getPath())) {
			final Object[] options = {
					StringDecoder.decode(new EncodedString(new long[]{-3514206223440521008L, -6028762050246358618L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{1908645449514424534L, 2274972147593770632L}).toString())};

			// Answer 1, the default option, abandons the open.
			if (ViewportState.showOptionDialog(this,
					StringDecoder.decode(new EncodedString(new long[]{5058891413866752146L, -3268931505944513915L, -6849655273077693751L,
							167555079641086060L, 6458868017260680769L, -6656592227617384977L, 8243044070216099617L,
							2588219456078884624L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{7701961167799125387L, -5848384057552657519L}).toString()),
					0, 3, null, options, options[1]) == 1) {
				return;
			}
		}

		// A missing file, such as a stale recent entry, shows an error and stops before
		// currentFile changes.
		if (!file.exists()) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{414246169980676718L, -1433663249299360145L, -6489758554677583544L,
							1852704989886084156L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{2901634362540320765L, 6078320456491903475L}).toString()), 0);

			return;
		}

		// From here the file counts as the project: its folder becomes the project folder, and it
		// goes into the recent list before reading starts.
		this.currentFile = file;
		AppSettings.projectDir = this.currentFile.getParent();
		AppSettings.addRecentProject(this.currentFile);
		this.pagePanel.menuBar.updateRecent(this);
		final ReadProject pr = new ReadProject(this, (byte) 0);
		// success starts false; the outcome is read from pr.success after the dialog returns.
		pr.success = false;

		// The reader is open only inside this block, so reading through the dialog has to finish
		// within it.
		try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(this.currentFile))) {
			this.setSaved(true);
			pr.input = in;
			pr.dialog = new ProgressDialog(pr);
			pr.dialog.setTitle(StringDecoder.decode(new EncodedString(new long[]{2216849495754225235L, 3935602598744509042L,
					-8740939652007806041L}).toString()));
			// The progress range is 0 to 50, the same count the track loops below use.
			pr.dialog.setRange(0, 50);
			pr.dialog.setLocationRelativeTo(this);
			// Cancel is disabled, so a started read cannot be stopped from the dialog.
			pr.dialog.cancelButton.setEnabled(false);
			pr.dialog.setVisible(true);
			AudioTools.resetHistory(0);
		} catch (IOException e) {
			// An IOException whose message ends with a fixed text gets its own message and
			// returns. Any other is logged and reported by the failure check below.
			if (e.getMessage() != null && e.getMessage()
					.endsWith(new EncodedString(new long[]{-7513782991972984227L, -6988977536749612017L, -728034822751848105L,
							-3315993225510496345L, -298186968765063631L, 2528564142708335846L, -6656813744275939689L}).toString())) {
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{177136611580729842L, -7524790729931179925L, -2562339945179978440L,
								5536057573659734636L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-7111942182774327335L, 4234565013650789767L}).toString()), 0);

				return;
			}

			System.out.println(new EncodedString(new long[]{-8782279518990299861L, -5246061545522306955L, -5028499266086360278L,
					6102416346004424627L, -3255798484715622502L}).toString() + e);
			pr.success = false;
		}

		if (!pr.success) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-7549658744761921579L, 4270656892683621520L, 820363552352428722L,
							-7159090319638624872L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-8172078191045544685L, -4512495919203410127L}).toString()), 0);

			return;
		}

		// open the first sample clip of the project in the sample editor
		boolean isSampleInTrack = false;

		// Tracks 0 to 49 are scanned in order, each from its first item. The flag stops both loops
		// at the first SoundFileEffect, matched by exact class, so a subclass does not count.
		for (int i = 0; i < 50 && !isSampleInTrack; i++) {
			for (int j = 0; j < this.pagePanel.timeline.getTrack(i).items.size() && !isSampleInTrack; j++) {
				if (this.pagePanel.timeline.getTrack(i).getItem(j).getClass() == SoundFileEffect.class) {
					this.midiPanel.openFile(this.pagePanel.timeline.getTrack(i).getItem(j).getFile());
					isSampleInTrack = true;
				}
			}
		}

		// open the first MIDI clip of the project in the sequence editor
		boolean isMidiInTrack = false;

		// The same scan finds the first MidiViewPanel or MidiToWavPanel clip and opens it in the
		// sequence view.
		for (int i = 0; i < 50 && !isMidiInTrack; i++) {
			for (int j = 0; j < this.pagePanel.timeline.getTrack(i).items.size() && !isMidiInTrack; j++) {
				if (this.pagePanel.timeline.getTrack(i).getItem(j).getClass() == MidiViewPanel.class
						|| this.pagePanel.timeline.getTrack(i).getItem(j).getClass() == MidiToWavPanel.class) {
					this.sequencePanel.openFile(this.pagePanel.timeline.getTrack(i).getItem(j).getFile());
					isMidiInTrack = true;
				}
			}
		}
	}

	/**
	 * Writes the project to currentFile, or asks for a file through saveFileAs when there is none
	 * yet. Returns the write result, and a failure shows an error message.
	 */
	private boolean saveFile() {
		if (this.currentFile == null) {
			return this.saveFileAs();
		}

		boolean writeSuccess;

		// The stream is flushed inside the block and closed by try-with-resources.
		try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(this.currentFile))) {
			writeSuccess = this.writeProject(out);
			out.flush();
			this.setSaved(true);
			// The saved project goes into the recent list, and the page menu is rebuilt.
			AppSettings.addRecentProject(this.currentFile);
			this.pagePanel.menuBar.updateRecent(this);
		} catch (IOException e) {
			writeSuccess = false;
			System.out.println(new EncodedString(new long[]{-6674239025073131505L, -1808987162778368293L, -830534361605448786L,
					4327261725949395076L, -4369810171452490752L}).toString() + e);
		}

		// The error message follows both a false write result and an IOException.
		if (!writeSuccess) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-3598515089316021806L, 8006304798273475396L, 2619160212776654079L,
							-1390853858040197016L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-8172078191045544685L, -4512495919203410127L}).toString()), 0);
		}

		return writeSuccess;
	}

	/**
	 * Asks for a project file, forces the project extension, confirms an overwrite and writes. It
	 * returns true whether the user saved, refused or cancelled, so callers learn the outcome from
	 * MainFrame.saved and from the error message.
	 */
	private boolean saveFileAs() {
		final JFileChooser fc = new JFileChooser(AppSettings.projectDir);
		final FilePickerFilter filter = new FilePickerFilter(this);
		fc.addChoosableFileFilter(filter);
		fc.setFileFilter(filter);

		if (this.currentFile != null) {
			fc.setSelectedFile(this.currentFile);
		}

		// noChoice is set only when the user refuses to overwrite, which shows the chooser again.
		boolean noChoice = true;

		while (noChoice) {
			noChoice = false;

			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				String outputPath = fc.getSelectedFile().getPath();
				String ext = null;
				// The extension is whatever follows the last dot, lowercased. 'song' has none and
				// 'song.' ends with the dot, so both get the suffix. A different extension is kept
				// and the suffix is added after it; for example, 'a.txt' gets it after '.txt'.
				int i = outputPath.lastIndexOf('.');

				if (i > 0 && i < outputPath.length() - 1) {
					ext = outputPath.substring(i + 1).toLowerCase();
				}

				if (ext == null) {
					outputPath = outputPath + new EncodedString(new long[]{-568879729929441140L, -1758484315747503302L}).toString()
							+ new EncodedString(new long[]{7082994367372474985L, 9174403159479882867L}).toString();
				} else if (!ext.equals(new EncodedString(new long[]{7082994367372474985L, 9174403159479882867L}).toString())) {
					outputPath = outputPath + new EncodedString(new long[]{-568879729929441140L, -1758484315747503302L}).toString()
							+ new EncodedString(new long[]{7082994367372474985L, 9174403159479882867L}).toString();
				}

				final File chosenFile = new File(outputPath);

				// ask to overwrite file
				if (chosenFile.exists()) {
					final Object[] options = {
							StringDecoder.decode(new EncodedString(new long[]{2863274867984966944L, 62654184379227910L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{6677431180756385253L, 6827861072544530055L}).toString())};

					// Answer 1, the default, means do not overwrite, and the loop reopens the
					// chooser.
					if (ViewportState.showOptionDialog(this,
							StringDecoder.decode(new EncodedString(new long[]{7694301065347299392L, 2661676051387384547L,
									4522722186364805969L, -5052142115427944495L, 3220675311404584945L, 890584795346468450L,
									-8328253361092690992L, -8159460737615523161L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{6178307263108447728L, -4875378146876519885L}).toString()),
							0, 2, null, options, options[1]) == 1) {
						noChoice = true;
					}
				}

				if (!noChoice) {
					// currentFile changes before the write, so even a failed write leaves the new
					// file as the project file.
					this.currentFile = chosenFile;
					boolean writeSuccess;

					try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(outputPath))) {
						writeSuccess = this.writeProject(out);
						out.flush();
						AppSettings.projectDir = this.currentFile.getParent();
						AppSettings.addRecentProject(new File(outputPath));
						this.pagePanel.menuBar.updateRecent(this);
						this.setSaved(true);
					} catch (IOException e) {
						// A failed write marks the project unsaved, and confirmDiscardChanges
						// reads that flag after a save attempt.
						this.setSaved(false);
						writeSuccess = false;
						System.out.println(new EncodedString(new long[]{4960141025078509977L, -366844470531542884L, 4238129635584038214L,
								-1164113213928093569L, 3039952257885130719L, 8314704729294143307L}).toString() + e);
					}

					if (!writeSuccess) {
						ViewportState.showMessage(this,
								StringDecoder.decode(new EncodedString(new long[]{-2786175587429761961L, -1938490452969253560L,
										-1876294795457374891L, -6084945128629803725L}).toString()),
								StringDecoder.decode(new EncodedString(new long[]{9139485137990141134L, -3604767625488101050L}).toString()), 0);
					}

					return true;
				}
			}

			// Reached after a cancelled chooser; it ends the loop.
			if (!noChoice) {
				return true;
			}
		}

		return true;
	}

	/**
	 * Writes the sections in the order readProject reads them: a value from DoubleSerializer, the
	 * settings, then the page, effect, midi and sequence views. The first section that fails stops
	 * the write and returns false, and the saved flag is left as it was.
	 */
	private boolean writeProject(WriteInterface out) {
		if (!DoubleSerializer.writeValue(out)) {
			return false;
		}

		if (!Settings.writeSettings(out)) {
			return false;
		}

		if (!this.pagePanel.write(out, this.currentFile)) {
			return false;
		}

		if (!this.effectPanel.write(out)) {
			return false;
		}

		if (!this.midiPanel.writeTo(out)) {
			return false;
		}

		if (!this.sequencePanel.write(out)) {
			return false;
		}

		this.setSaved(true);

		return true;
	}

	/* returns 0 when everything may be discarded, 1 on a write error and -1 when cancelled */
	private int confirmDiscardChanges(boolean askFlag, boolean rewriteFilesFlag) {
		int status = this.effectPanel.confirmClose(askFlag);

		// Any non-zero status from the effect view ends the check with that code.
		if (status != 0) {
			return status;
		}

		final WindowHolder mp = this.midiPanel;
		boolean discardAll = false;
		final ProjectFileFilter sampleFilter = new ProjectFileFilter();
		final EffectFileFilter tempSampleFilter = new EffectFileFilter();
		int result = 0;

		scan:
		for (int i = 0; i < FileStore.projects.size(); i++) {
			// An entry qualifies when its working copy passes one of the two project-type filters,
			// it differs from its saved file, and, only when askFlag is true, it is used in the
			// timeline.
			if ((sampleFilter.accept(FileStore.get(i).sourceFile) || tempSampleFilter.accept(FileStore.get(i).sourceFile))
					&& (!askFlag || FileStore.frame.isInTimeline(FileStore.get(i).sourceFile.getPath()))
					&& !FileStore.get(i).isSameFile()) {
				int answer;

				// After one discard-all answer, every later entry gets 3 without a dialog.
				if (discardAll) {
					answer = 3;
				} else if (FileStore.get(i).targetFile != null) {
					final Object[] options = {
							StringDecoder.decode(new EncodedString(new long[]{-4989469811015783088L, -7128003204408999318L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{1246646673693606688L, 3778808269200096097L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-418758752139280263L, 1356599392383557378L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{2332146216915339560L, -1473989930800840708L,
									4344326869985415724L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{3501109599864015571L, -4452381290799601690L}).toString())};
					final String message = StringDecoder.decode(new EncodedString(new long[]{-4989469811015783088L,
							-7128003204408999318L}).toString()) + ' ' + FileStore.get(i).targetFile.getName();
					answer = ViewportState.showOptionDialog(null, message + '?',
							StringDecoder.decode(new EncodedString(new long[]{4142461285920384595L, -626918604386926930L}).toString()),
							0, 3, null, options, options[0]);
				} else {
					final Object[] options = {
							StringDecoder.decode(new EncodedString(new long[]{1246646673693606688L, 3778808269200096097L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-418758752139280263L, 1356599392383557378L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{2332146216915339560L, -1473989930800840708L,
									4344326869985415724L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{3501109599864015571L, -4452381290799601690L}).toString())};
					final String message = StringDecoder.decode(new EncodedString(new long[]{-4989469811015783088L,
							-7128003204408999318L}).toString()) + ' ' + FileStore.get(i).sourceFile.getName();
					answer = ViewportState.showOptionDialog(null, message + '?',
							StringDecoder.decode(new EncodedString(new long[]{4142461285920384595L, -626918604386926930L}).toString()),
							0, 3, null, options, options[0]);
					// without a target the first option is missing
					if (answer >= 0) {
						// Moves the four answers onto the same codes; for example, the first
						// button, 0, becomes 1, save under a new name. A negative answer from
						// closing the dialog is not shifted.
						answer++;
					}
				}

				// A negative answer matches none of the branches below and leaves the entry to the
				// revert pass.
				if (answer == 0) {
					// write back to the target file
					boolean dontRewrite = false;

					// dontRewrite is true when the working copy is a different file from the saved
					// one, that is, when the source and target paths differ.
					if (FileStore.get(i).targetFile == null
							|| !FileStore.get(i).sourceFile.getPath().equals(FileStore.get(i).targetFile.getPath())) {
						dontRewrite = true;
					}

					// Captured first because sourceFile is overwritten below.
					final String oldFilename = FileStore.get(i).targetFile.getPath();
					final String newFilename = FileStore.get(i).sourceFile.getPath();

					// A failed write ends the scan with result 1.
					if (!FileStore.get(i).saveTo(dontRewrite)) {
						result = 1;

						break scan;
					}

					// Timeline items that use the working copy are reloaded from the saved file.
					// The entry then points at the saved file and is marked clean.
					FileStore.frame.replaceFile(new File(newFilename), FileStore.get(i).targetFile);
					FileStore.get(i).sourceFile = new File(oldFilename);
					FileStore.get(i).dirty = false;

					// The timeline now uses another file, so the project is marked unsaved when
					// this file is in it.
					if (FileStore.frame.isInTimeline(FileStore.get(i).sourceFile.getPath())) {
						SynthManager.toggleTarget.setSaved(false);
					}
				} else if (answer == 1) {
					// save under a new name
					boolean success = false;

					// Loops until a file is saved, after which continue scan moves to the next
					// entry, or until the chooser is cancelled, where result -1 ends the scan.
					// Refusing an overwrite shows the chooser again.
					while (true) {
						if (success) {
							continue scan;
						}

						final JFileChooser fc = new JFileChooser(AppSettings.sampleSaveDir);
						fc.addChoosableFileFilter(sampleFilter);
						fc.setFileFilter(sampleFilter);
						final int j;

						// Preselects the saved file of the midi view's current file when it has
						// one; that may not be the entry being asked about.
						if (mp.currentFile != null && (j = FileStore.indexOf(mp.currentFile)) >= 0
								&& FileStore.get(j).targetFile != null) {
							fc.setSelectedFile(FileStore.get(j).targetFile);
						}

						if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
							result = -1;

							break scan;
						}

						String outputPath = fc.getSelectedFile().getPath();
						String ext = null;
						int k = outputPath.lastIndexOf('.');

						if (k > 0 && k < outputPath.length() - 1) {
							ext = outputPath.substring(k + 1).toLowerCase();
						}

						// Same extension rule as saveFileAs, with this file type's suffix.
						if (ext == null) {
							outputPath = outputPath + new EncodedString(new long[]{6275758261383341490L, -7138948407228979996L}).toString();
						} else if (!ext.equals(new EncodedString(new long[]{-811728772189835423L, 6285085984559539276L}).toString())) {
							outputPath = outputPath + new EncodedString(new long[]{6275758261383341490L, -7138948407228979996L}).toString();
						}

						boolean overwrite = true;
						final File file = new File(outputPath);

						// ask to overwrite file
						if (file.exists()) {
							final Object[] options = {
									StringDecoder.decode(new EncodedString(new long[]{2863274867984966944L, 62654184379227910L}).toString()),
									StringDecoder.decode(new EncodedString(new long[]{6677431180756385253L, 6827861072544530055L}).toString())};

							if (ViewportState.showOptionDialog(null,
									StringDecoder.decode(new EncodedString(new long[]{7694301065347299392L, 2661676051387384547L,
											4522722186364805969L, -5052142115427944495L, 3220675311404584945L, 890584795346468450L,
											-8328253361092690992L, -8159460737615523161L}).toString()),
									StringDecoder.decode(new EncodedString(new long[]{6178307263108447728L, -4875378146876519885L}).toString()),
									0, 2, null, options, options[1]) == 1) {
								overwrite = false;
							}
						}

						if (overwrite) {
							success = true;
							final String oldFilename = FileStore.get(i).sourceFile.getPath();
							boolean deleteOld = false;
							final File oldFile = FileStore.get(i).sourceFile;

							// After a successful save, the old working copy is deleted when it was
							// a separate file from the previous saved one, or when there was no
							// saved file.
							if (FileStore.get(i).targetFile == null) {
								deleteOld = true;
							} else if (!FileStore.get(i).targetFile.getPath().equals(FileStore.get(i).sourceFile.getPath())) {
								deleteOld = true;
							}

							if (!FileStore.get(i).saveAs(file)) {
								result = 1;

								break scan;
							}

							// Items that used the old working copy now load the new saved file.
							FileStore.frame.replaceFile(new File(oldFilename), FileStore.get(i).targetFile);

							if (FileStore.frame.isInTimeline(FileStore.get(i).sourceFile.getPath())) {
								SynthManager.toggleTarget.setSaved(false);
							}

							// A failed delete is only logged.
							if (deleteOld && !oldFile.delete()) {
								System.out.println(new EncodedString(new long[]{-7283981882155400515L, 1134006024902394563L,
										-3397426458060912608L, 4876244979264197587L, -4457772096952841054L, 1574411907319335414L,
										3617646284480768565L, 5411626211828251534L}).toString() + oldFile.getName());
							}

							AppSettings.addRecentSample(file);
							AppSettings.sampleSaveDir = file.getParent();
							mp.menuBar.updateRecent(mp);
						}
					}
				} else if (answer != 2 && answer != 3) {
					if (answer == 4) {
						result = -1;

						break scan;
					}
				} else if (answer == 3) {
					discardAll = true;
				}
			}
		}

		if (result != 0) {
			return result;
		}

		// The sequence view's check runs after the clip questions, so a cancel there keeps
		// whatever was already saved above.
		status = this.sequencePanel.confirmClose(askFlag);

		if (status != 0) {
			return status;
		}

		// Revert pass over every FileStore entry, not only those asked about. The inner loops run
		// from the last item down, so removeItem does not skip items.
		for (int i = 0; i < FileStore.projects.size(); i++) {
			// saved entries show the name of their file again
			if (FileStore.get(i).isSameFile()) {
				for (int j = 0; j < 50; j++) {
					for (int k = this.pagePanel.timeline.getTrack(j).items.size() - 1; k >= 0; k--) {
						if (this.pagePanel.timeline.getTrack(j).getItem(k).getFile().getPath().equals(FileStore.get(i).sourceFile.getPath())) {
							if (FileStore.get(i).targetFile != null) {
								this.pagePanel.timeline.getTrack(j).getItem(k).setName(FileStore.get(i).targetFile.getName());
							} else if (FileStore.get(i).sourceFile != null) {
								this.pagePanel.timeline.getTrack(j).getItem(k).setName(FileStore.get(i).sourceFile.getName());
							}
						}
					}
				}
			}

			// discarded entries go back to their target file, or leave the timeline if there is none
			if (!FileStore.get(i).isSameFile()) {
				if (FileStore.get(i).targetFile == null) {
					for (int j = 0; j < 50; j++) {
						for (int k = this.pagePanel.timeline.getTrack(j).items.size() - 1; k >= 0; k--) {
							if (this.pagePanel.timeline.getTrack(j).getItem(k).getFile().getPath().equals(FileStore.get(i).sourceFile.getPath())) {
								this.pagePanel.timeline.getTrack(j).removeItem(this.pagePanel.timeline.getTrack(j).getItem(k));
							}
						}
					}
				} else {
					for (int j = 0; j < 50; j++) {
						for (int k = this.pagePanel.timeline.getTrack(j).items.size() - 1; k >= 0; k--) {
							if (this.pagePanel.timeline.getTrack(j).getItem(k).getFile().getPath().equals(FileStore.get(i).sourceFile.getPath())) {
								this.pagePanel.timeline.getTrack(j).getItem(k).switchAudioFile(FileStore.get(i).sourceFile,
										FileStore.get(i).targetFile);
							}
						}
					}

					// The effect view's clip gets the same switch back and is registered under the
					// saved file.
					if (this.effectPanel.view.currentClip != null
							&& this.effectPanel.view.currentClip.getFile().getPath().equals(FileStore.get(i).sourceFile.getPath())) {
						this.effectPanel.view.currentClip.switchAudioFile(FileStore.get(i).sourceFile, FileStore.get(i).targetFile);
						FileStore.register(FileStore.get(i).targetFile, this.effectPanel.view.currentClip);
					}

					final File original = FileStore.get(i).sourceFile;
					final String path = original.getPath();
					// Companion file path: the working copy's path with its last three characters
					// replaced by a fixed suffix. For example, 'w/clip.abc' becomes 'w/clip.'
					// followed by the suffix.
					final File companionFile = new File(path.substring(0, path.length() - 3)
							+ new EncodedString(new long[]{2609967966758070895L, 638984344888640141L}).toString());
					File previewFile = null;

					// Checked before sourceFile is replaced: when the backup was the working copy
					// itself, it is moved along to the new sourceFile at the end.
					if (FileStore.get(i).backupFile != null
							&& FileStore.get(i).sourceFile.getPath().equals(FileStore.get(i).backupFile.getPath())) {
						previewFile = FileStore.get(i).backupFile;
					}

					// From here the entry points at its saved file, while original still names the
					// working copy.
					FileStore.get(i).sourceFile = FileStore.get(i).targetFile;

					// The working copy and its companion are deleted unless their path is the
					// saved file itself.
					if (original.exists()) {
						if (FileStore.get(i).targetFile == null) {
							original.delete();
						} else if (!original.getPath().equals(FileStore.get(i).targetFile.getPath())) {
							original.delete();
						}
					}

					if (companionFile.exists()) {
						if (FileStore.get(i).targetFile == null) {
							companionFile.delete();
						} else if (!original.getPath().equals(FileStore.get(i).targetFile.getPath())) {
							companionFile.delete();
						}
					}

					if (previewFile != null) {
						FileStore.get(i).backupFile = FileStore.get(i).sourceFile;
					}
				}
			}
		}

		// ask to save project file
		if (rewriteFilesFlag && !MainFrame.saved) {
			final Object[] options = {
					StringDecoder.decode(new EncodedString(new long[]{6641683595076637548L, -2788800777341979908L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{1335096486541338429L, -2257155007386561561L}).toString())};
			final int answer = ViewportState.showOptionDialog(this,
					StringDecoder.decode(new EncodedString(new long[]{-6412501834023662113L, 1933498394386049169L, -3162555650262008528L,
							-9081182013299907365L, 6256761207595656636L, -1763335725402254508L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{4142461285920384595L, -626918604386926930L}).toString()),
					0, 3, null, options, options[1]);

			// A failed write gives 1.
			if (answer == 0 && !this.saveFile()) {
				return 1;
			}

			// saveFile returns true even when a Save As chooser is cancelled. The flag, still
			// false, turns that case into -1.
			if (answer == 0 && !MainFrame.saved) {
				return -1;
			}
		}

		return 0;
	}

	/**
	 * Exit path. It first confirms unsaved work, asking about every modified clip (askFlag false)
	 * and about the project. It then releases clips, engines, settings and history, deletes
	 * temporary files and ends the program. Only a cancel or a write error in the confirm step
	 * keeps the program running; later failures only set status 1 for a message.
	 */
	private void confirmExit() {
		int status = this.confirmDiscardChanges(false, true);

		// A write error shows a message, and the non-zero status then returns without exiting.
		if (status == 1) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{7794976408584748644L, -7060750444854190435L, 157844273966656217L,
							1092553515539891610L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{9139485137990141134L, -3604767625488101050L}).toString()), 0);
		}

		if (status != 0) {
			return;
		}

		// clear clips
		boolean success;

		clearClips:
		{
			// Clips are closed only after the page engine is disposed. The first clip that fails
			// to close stops the loop over tracks.
			if (this.pagePanel.engine.dispose()) {
				final TimelinePanel2 timeline = this.pagePanel.timeline;

				for (int i = 0; i < 50; i++) {
					final TrackArea track = timeline.tracks[i];
					boolean allReleased;
					int j = 0;

					while (true) {
						if (j >= track.items.size()) {
							allReleased = true;

							break;
						}

						// items is read by increasing j without removing from it; only the
						// component is taken off the track.
						if (!((ProjectController) track.items.get(j)).close()) {
							allReleased = false;

							break;
						}

						track.remove((Component) track.items.get(j));
						j++;
					}

					if (!allReleased) {
						success = false;

						break clearClips;
					}
				}

				success = true;
			} else {
				success = false;
			}
		}

		// A failed release sets status 1, but the exit continues.
		if (!success) {
			status = 1;
		}

		if (this.effectPanel.view.currentClip != null) {
			this.effectPanel.view.currentClip.close();
		}

		if (!this.effectPanel.engine.dispose()) {
			status = 1;
		}

		if (!this.midiPanel.engine.dispose()) {
			status = 1;
		}

		if (!this.sequencePanel.engine.dispose() || !this.sequencePanel.view.sequenceEditor.close()) {
			status = 1;
		}

		if (!AppSettings.save()) {
			status = 1;
		}

		// release what the undo history holds
		for (int i = 0; i < AudioTools.historyEntries.size(); i++) {
			// Every Persistable item of every history entry is disposed, then the entry's array is
			// dropped.
			final HistoryEntry entry = (HistoryEntry) AudioTools.historyEntries.get(i);

			for (int j = 0; j < entry.items.length; j++) {
				if (entry.items[j] instanceof Persistable) {
					((Persistable) entry.items[j]).dispose();
				}
			}

			entry.items = null;
		}

		SynthManager.closeSynthesizer();

		// One combined error message covers any release failure above.
		if (status == 1) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-1399864017891286868L, 308536346907777439L, -5438028679996353024L,
							-316003136495989036L, 4961145052097687065L, 1085095687644376584L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{2780817256272057034L, -2011200593247097132L}).toString()), 0);
		}

		AppSettings.cleanup();

		// delete any temporary files
		final ProjectFileFilter sampleFilter = new ProjectFileFilter();
		boolean notClean = false;

		// An entry without a saved file has only a working copy, which is deleted. Project-type
		// entries also lose their preview file.
		for (int i = 0; i < FileStore.projects.size(); i++) {
			if (FileStore.get(i).targetFile == null && FileStore.get(i).sourceFile.exists()
					&& !FileStore.get(i).sourceFile.delete()) {
				notClean = true;
			}

			final File workFile = FileStore.get(i).sourceFile;
			final File previewFile = FileStore.get(i).backupFile;

			if (workFile != null && previewFile != null && sampleFilter.accept(workFile) && previewFile.exists() && !previewFile.delete()) {
				notClean = true;
			}
		}

		// Temporary files are deleted from the end of the list backward.
		for (int i = FileStore.tempFiles.size() - 1; i >= 0; i--) {
			final File tempFile = (File) FileStore.tempFiles.get(i);

			if (tempFile.exists() && !tempFile.delete()) {
				notClean = true;
			}
		}

		// put up warning if any temp files could not be cleared
		if (notClean) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-3657366927663907012L, 5461454612341311460L, -2385656190301036682L,
							-6431246664913579394L, 924987327390240254L, 1854390594639937817L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-3670117742435092212L, 1794887765615314182L}).toString()), 0);
		}

		// Exits even after errors; the messages above are the only report of them.
		System.exit(0);
	}

	/**
	 * Moves the page view into the frame. It stores the divider of the view being left, swaps the
	 * split components and the menu bar, sets mode 0, rebuilds the title and tool selection, and
	 * reattaches registered clip sources to their track channels.
	 */
	private void switchToPageMode() {
		SynthManager.stopPlayback();

		// The leftSplit divider belongs to the view being left. For example, leaving the effect
		// view at 300 stores 300 there, and the page view's stored value is restored below. Called
		// while already in mode 0, nothing is stored, so a divider dragged since the last switch
		// jumps back.
		switch (SynthManager.mode) {
		case 1:
			this.effectPanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 2:
			this.midiPanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 3:
			this.sequencePanel.setValue(this.leftSplit.getDividerLocation());

			break;
		default:
			break;
		}

		// The lower pane height is shared between views and carried over.
		final int bottomHeight = this.mainSplit.getDividerLocation();
		this.leftSplit.setLeftComponent(this.pagePanel.trackHeaders);
		this.leftSplit.setRightComponent(this.pagePanel.timeline);
		this.mainSplit.setRightComponent(this.pagePanel.getState());
		this.setJMenuBar(this.pagePanel.menuBar);
		SynthManager.mode = 0;
		this.mainSplit.setDividerLocation(bottomHeight);
		this.leftSplit.setDividerLocation(this.pagePanel.getValue());
		this.pagePanel.refreshMenus();
		this.pagePanel.refreshView();
		this.pagePanel.refreshState();
		this.pagePanel.getState().refresh();
		// Same title rules as setSaved: file name or fallback label, the owner part chosen by
		// ownerName, and the unsaved marker.
		String title = new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString()
				+ new EncodedString(new long[]{-8826061708291983319L, -2758860667091614257L}).toString();

		if (this.currentFile != null) {
			title = title + this.currentFile.getName();
		} else {
			title = title + StringDecoder.decode(new EncodedString(new long[]{8791460082957621658L, 8418946939851858908L}).toString());
		}

		if (this.pagePanel.ownerName == null) {
			title = title + new EncodedString(new long[]{3910780164967995485L, 6699824605146649290L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
					8771297367760936452L}).toString());
			title = title + new EncodedString(new long[]{-285504742212842206L, 4662364848200772691L}).toString();
		} else {
			title = title + new EncodedString(new long[]{-8791556225557837837L, 7544105364276360748L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{2935269537415723093L, 139751618211478836L,
					6674756986137675106L}).toString());
			title = title + new EncodedString(new long[]{-336333838297802166L, 8877281116240102012L}).toString();
			title = title + this.pagePanel.ownerName;
			title = title + new EncodedString(new long[]{-285504742212842206L, 4662364848200772691L}).toString();
		}

		if (!MainFrame.saved) {
			title = title + new EncodedString(new long[]{-141241630463240150L, -885610439581142353L}).toString();
		}

		this.setTitle(title);

		// Selects the tool button that matches toolState: 0 first, 1 second, 3 fourth, anything
		// else third.
		if (this.pagePanel.timeline.toolState.value == 0) {
			this.pagePanel.getState().second.selectFirstMode();
		} else if (this.pagePanel.timeline.toolState.value == 3) {
			this.pagePanel.getState().second.selectFourthMode();
		} else if (this.pagePanel.timeline.toolState.value == 1) {
			this.pagePanel.getState().second.selectSecondMode();
		} else {
			this.pagePanel.getState().second.selectThirdMode();
		}

		// Only clips registered in FileStore are reattached. Each clip's current source is added
		// to channel i and the source read at the start of the step is removed; then drawing
		// restarts and the clip is registered again.
		for (int i = 0; i < 50; i++) {
			for (int j = 0; j < this.pagePanel.timeline.getTrack(i).items.size(); j++) {
				final AudioSource ase = this.pagePanel.timeline.getTrack(i).getItem(j).getAudioSource();

				if (FileStore.contains(this.pagePanel.timeline.getTrack(i).getItem(j).getFile())) {
					this.pagePanel.engine.getChannel(i).addTrack(this.pagePanel.timeline.getTrack(i).getItem(j).getAudioSource());
					this.pagePanel.engine.getChannel(i).removeTrack(ase);
					this.pagePanel.timeline.getTrack(i).getItem(j).startDrawing();
					FileStore.register(this.pagePanel.timeline.getTrack(i).getItem(j).getFile(), this.pagePanel.timeline.getTrack(i).getItem(j));
				}
			}
		}

		this.pagePanel.timeline.requestFocusInWindow();
		this.revalidate();
		this.repaint();
		// WaitForIdleTask runs on its own thread with the page view.
		new Thread(new WaitForIdleTask(this.pagePanel)).start();
	}

	/**
	 * Moves the effect view in with the same steps as switchToPageMode: store the old divider,
	 * swap components and menu bar, set mode 1. It then sets the title, the tool selection and the
	 * clip's source on channel 0.
	 */
	private void switchToEffectMode() {
		SynthManager.stopPlayback();

		switch (SynthManager.mode) {
		case 0:
			this.pagePanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 2:
			this.midiPanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 3:
			this.sequencePanel.setValue(this.leftSplit.getDividerLocation());

			break;
		default:
			break;
		}

		final int bottomHeight = this.mainSplit.getDividerLocation();
		this.leftSplit.setLeftComponent(this.effectPanel.frames);
		this.leftSplit.setRightComponent(this.effectPanel.view);
		this.mainSplit.setRightComponent(this.effectPanel.getState());
		this.setJMenuBar(this.effectPanel.menuBar);
		SynthManager.mode = 1;
		this.mainSplit.setDividerLocation(bottomHeight);
		this.leftSplit.setDividerLocation(this.effectPanel.getValue());
		this.effectPanel.refreshMenus();
		this.effectPanel.refreshView();
		this.effectPanel.refreshState();
		this.effectPanel.getState().refresh();
		File waveFile = null;
		final AudioFileReader wave;

		// The title names the clip by its reader's format name, a path. Without a clip or reader,
		// save() gets null and shows the fallback label.
		if (this.effectPanel.view.currentClip != null && (wave = this.effectPanel.view.currentClip.getAudioFile()) != null) {
			waveFile = new File(wave.getFormatName());
		}

		this.save(this.effectPanel.ownerName, waveFile);

		// Edit mode 0 selects the first button, 3 the fourth, and anything else the second.
		if (this.effectPanel.view.editMode.value == 0) {
			this.effectPanel.getState().second.selectFirstMode();
		} else if (this.effectPanel.view.editMode.value == 3) {
			this.effectPanel.getState().second.selectFourthMode();
		} else {
			this.effectPanel.getState().second.selectSecondMode();
		}

		if (this.effectPanel.view.currentClip != null) {
			final AudioSource ase = this.effectPanel.view.currentClip.getAudioSource();

			if (FileStore.contains(this.effectPanel.view.currentClip.getFile())) {
				this.effectPanel.engine.getChannel(0).addTrack(this.effectPanel.view.currentClip.getAudioSource());
				this.effectPanel.engine.getChannel(0).removeTrack(ase);
				this.effectPanel.view.currentClip.startDrawing();
			}
		}

		this.effectPanel.view.requestFocusInWindow();
		this.revalidate();
		this.repaint();

		// Drawing restarts after the repaint, even for a clip not in FileStore.
		if (this.effectPanel.view.currentClip != null) {
			this.effectPanel.view.currentClip.startDrawing();
		}
	}

	/**
	 * Moves the midi view in with the same switching steps and mode 2. It builds the title from
	 * midiPanel.currentFile and always selects the first tool button.
	 */
	private void switchToMidiMode() {
		SynthManager.stopPlayback();

		switch (SynthManager.mode) {
		case 0:
			this.pagePanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 1:
			this.effectPanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 3:
			this.sequencePanel.setValue(this.leftSplit.getDividerLocation());

			break;
		default:
			break;
		}

		final int bottomHeight = this.mainSplit.getDividerLocation();
		this.leftSplit.setLeftComponent(this.midiPanel.sidePanel);
		this.leftSplit.setRightComponent(this.midiPanel.view);
		this.mainSplit.setRightComponent(this.midiPanel.getState());
		this.setJMenuBar(this.midiPanel.menuBar);
		SynthManager.mode = 2;
		this.mainSplit.setDividerLocation(bottomHeight);
		this.leftSplit.setDividerLocation(this.midiPanel.getValue());
		this.midiPanel.refreshMenus();
		this.midiPanel.refreshView();
		this.midiPanel.refreshState();
		this.midiPanel.getState().refresh();
		String title = new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString() + " - ";
		// isSaved turns false only for a registered file with unsaved edits.
		boolean isSaved = true;

		// Name in the title: a registered file shows its saved file's name, or a fallback label
		// when it has none. An unregistered file shows its own name, and no file shows the
		// fallback.
		if (this.midiPanel.currentFile != null) {
			if (this.midiPanel.currentFile.getName() != null) {
				final int j = FileStore.indexOf(this.midiPanel.currentFile);

				if (j >= 0) {
					if (!FileStore.get(j).isSameFile()) {
						isSaved = false;
					}

					if (FileStore.get(j).targetFile == null) {
						title = title + StringDecoder.decode(new EncodedString(new long[]{-5699562480017952659L, 3105665882432267454L}).toString());
					} else {
						title = title + FileStore.get(j).targetFile.getName();
					}
				} else {
					title = title + this.midiPanel.currentFile.getName();
				}
			} else {
				title = title + StringDecoder.decode(new EncodedString(new long[]{-5699562480017952659L, 3105665882432267454L}).toString());
			}
		} else {
			title = title + StringDecoder.decode(new EncodedString(new long[]{-5699562480017952659L, 3105665882432267454L}).toString());
		}

		if (this.midiPanel.ownerName == null) {
			title = title + new EncodedString(new long[]{3910780164967995485L, 6699824605146649290L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
					8771297367760936452L}).toString());
			title = title + new EncodedString(new long[]{-138354393340810493L, 7152578429243177481L}).toString();
		} else {
			title = title + new EncodedString(new long[]{-2827584275044232054L, -4557414760897709844L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{2935269537415723093L, 139751618211478836L,
					6674756986137675106L}).toString());
			title = title + new EncodedString(new long[]{-2465807963821187580L, -6742501357559020792L}).toString();
			title = title + this.midiPanel.ownerName;
			title = title + new EncodedString(new long[]{-138354393340810493L, 7152578429243177481L}).toString();
		}

		if (!isSaved) {
			title = title + new EncodedString(new long[]{-141241630463240150L, -885610439581142353L}).toString();
		}

		this.setTitle(title);
		this.midiPanel.getState().second.selectFirstMode();
		this.midiPanel.view.editor.requestFocusInWindow();
		this.revalidate();
		this.repaint();
	}

	/**
	 * Same steps for the sequence view and mode 3, with the title taken from the sequence editor's
	 * file.
	 */
	private void switchToSequenceMode() {
		SynthManager.stopPlayback();

		switch (SynthManager.mode) {
		case 0:
			this.pagePanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 1:
			this.effectPanel.setValue(this.leftSplit.getDividerLocation());

			break;
		case 2:
			this.midiPanel.setValue(this.leftSplit.getDividerLocation());

			break;
		default:
			break;
		}

		final int bottomHeight = this.mainSplit.getDividerLocation();
		this.leftSplit.setLeftComponent(this.sequencePanel.sidePanel);
		this.leftSplit.setRightComponent(this.sequencePanel.view);
		this.mainSplit.setRightComponent(this.sequencePanel.getState());
		this.setJMenuBar(this.sequencePanel.menuBar);
		SynthManager.mode = 3;
		this.mainSplit.setDividerLocation(bottomHeight);
		this.leftSplit.setDividerLocation(this.sequencePanel.getValue());
		this.sequencePanel.refreshMenus();
		this.sequencePanel.refreshView();
		this.sequencePanel.refreshState();
		this.sequencePanel.getState().refresh();
		String title = new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString() + " - ";
		boolean isSaved = true;

		// This line needs sequenceEditor.midiFile to be non-null. A null getFile() gives the
		// fallback label.
		if (this.sequencePanel.view.sequenceEditor.midiFile.getFile() != null) {
			if (this.sequencePanel.view.sequenceEditor.midiFile.getFile().getName() != null) {
				final int j = FileStore.indexOf(this.sequencePanel.view.sequenceEditor.midiFile.getFile());

				if (j >= 0) {
					if (!FileStore.get(j).isSameFile()) {
						isSaved = false;
					}

					if (FileStore.get(j).targetFile == null) {
						title = title + StringDecoder.decode(new EncodedString(new long[]{2467126342066424920L, -3545140494563174172L}).toString());
					} else {
						title = title + FileStore.get(j).targetFile.getName();
					}
				} else {
					title = title + this.sequencePanel.view.sequenceEditor.midiFile.getFile().getName();
				}
			} else {
				title = title + StringDecoder.decode(new EncodedString(new long[]{2467126342066424920L, -3545140494563174172L}).toString());
			}
		} else {
			title = title + StringDecoder.decode(new EncodedString(new long[]{2467126342066424920L, -3545140494563174172L}).toString());
		}

		if (this.sequencePanel.ownerName == null) {
			title = title + new EncodedString(new long[]{3910780164967995485L, 6699824605146649290L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
					8771297367760936452L}).toString());
			title = title + new EncodedString(new long[]{3313494187334646797L, 7637758888040529723L}).toString();
		} else {
			title = title + new EncodedString(new long[]{-1581567816578891150L, -4406980849780737440L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{2935269537415723093L, 139751618211478836L,
					6674756986137675106L}).toString());
			title = title + new EncodedString(new long[]{3228593636263037168L, -8340262822961278228L}).toString();
			title = title + this.sequencePanel.ownerName;
			title = title + new EncodedString(new long[]{3313494187334646797L, 7637758888040529723L}).toString();
		}

		if (!isSaved) {
			title = title + new EncodedString(new long[]{-141241630463240150L, -885610439581142353L}).toString();
		}

		this.setTitle(title);

		// 0 selects the first button, 1 the second, 3 the fourth, and anything else the third.
		if (this.sequencePanel.view.editMode.value == 0) {
			this.sequencePanel.getState().second.selectFirstMode();
		} else if (this.sequencePanel.view.editMode.value == 3) {
			this.sequencePanel.getState().second.selectFourthMode();
		} else if (this.sequencePanel.view.editMode.value == 1) {
			this.sequencePanel.getState().second.selectSecondMode();
		} else {
			this.sequencePanel.getState().second.selectThirdMode();
		}

		this.sequencePanel.view.requestFocusInWindow();
		this.revalidate();
		this.repaint();
	}

	/**
	 * Imports an audio, MIDI or project-type file as a new clip at the timeline cursor on the
	 * selected track. The clip type follows the filter selected in the chooser, not the file's
	 * content. On success the clip is registered, passed through startConversion and recorded in
	 * the undo history; sample and MIDI clips are also opened in their editor.
	 */
	private void addEffectFromFile() {
		final TimelinePanel2 active = this.pagePanel.timeline;
		// The new clip is opened with the page engine's sample rate and sample size.
		final float sampleRate = this.pagePanel.engine.format.getSampleRate();
		final int sampleSizeInBits = this.pagePanel.engine.format.getSampleSizeInBits();
		// Listeners the new clip gets: two mouse listeners (the timeline and the page view) and
		// one motion listener (the timeline).
		final MouseListener[] mouseListeners = new MouseListener[2];
		mouseListeners[0] = active;
		mouseListeners[1] = this.pagePanel;
		final MouseMotionListener[] motionListeners = new MouseMotionListener[1];
		motionListeners[0] = active;
		// The clip goes onto the track selected in the timeline and starts at cursorTime.
		final TrackArea track = active.tracks[active.selectedTrack];
		final double cursorTime = active.cursorMarker.position;
		final JFileChooser fc = new JFileChooser(new File(AppSettings.importDir));
		// The all-files filter is off, so one of the three filters below is always selected, with
		// audio as the default.
		fc.setAcceptAllFileFilterUsed(false);

		// add filters for file selection
		final AudioFileFilter aud = new AudioFileFilter();
		fc.addChoosableFileFilter(aud);
		fc.addChoosableFileFilter(new MidiFileFilter());
		fc.addChoosableFileFilter(new ProjectFileFilter());
		fc.setFileFilter(aud);
		JPanel added;

		load:
		{
			// open selected file
			if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				// returnFile is the file registered for the clip; loadFile is what the clip reads,
				// and the two can differ.
				File returnFile = fc.getSelectedFile();
				File loadFile = returnFile;

				// A file that is the saved file of a FileStore entry is loaded from that entry's
				// working copy instead.
				for (int i = 0; i < FileStore.projects.size(); i++) {
					if (FileStore.get(i).targetFile == null || !returnFile.getPath().equals(FileStore.get(i).targetFile.getPath())) {
						continue;
					}

					// When the working copy differs from the saved file, a warning is shown before
					// switching to it.
					if (!FileStore.get(i).targetFile.getPath().equals(FileStore.get(i).sourceFile.getPath())) {
						ViewportState.showMessage(null,
								StringDecoder.decode(new EncodedString(new long[]{6172722310548375736L, 6916713421417715862L,
										-4609868267410733461L, 5028967652918101344L, -7713484806557599601L, -1665633128306806650L,
										3128238543409562349L, -5430765901919470136L, -1057780349352918670L, -4722570682842867797L,
										6965760390653361996L}).toString()),
								StringDecoder.decode(new EncodedString(new long[]{6206259535458849817L, 7494171674008850793L}).toString()), 2);
					}

					// switch to the working copy
					returnFile = new File(FileStore.get(i).sourceFile.getPath());
					loadFile = FileStore.get(i).backupFile;
					if (loadFile == null) loadFile = returnFile; // a loop or MIDI file has no backup: its working copy

					break;
				}

				// create clip for the chosen file type
				final ProjectController ae;

				// An exact class comparison of the selected filter picks the clip type.
				if (fc.getFileFilter().getClass() == AudioFileFilter.class) {
					ae = new WaveformPanel(Settings.pageScale, new Toggle());
				} else if (fc.getFileFilter().getClass() == MidiFileFilter.class) {
					ae = new MidiViewPanel(Settings.pageScale);
				} else {
					// Any other filter leaves nothing added.
					if (fc.getFileFilter().getClass() != ProjectFileFilter.class) {
						added = null;

						break load;
					}

					final SoundFileEffect sample = new SoundFileEffect(TrackArea.context, sampleRate, sampleSizeInBits, Settings.pageScale,
							new Toggle());
					ae = sample;
					// A project-type clip keeps the chosen file as its source and is opened from
					// its outputFile field.
					sample.sourceFile = returnFile;
					loadFile = sample.outputFile;
				}

				// remember folder for next time
				AppSettings.importDir = returnFile.getParent();
				// All three open folders follow the chosen file's folder.
				AppSettings.midiOpenDir = returnFile.getParent();
				AppSettings.sampleOpenDir = returnFile.getParent();

				// openFile receives the page format as a Float and an Integer in an Object array.
				if (ae.openFile(loadFile, new Object[]{Float.valueOf(sampleRate), Integer.valueOf(sampleSizeInBits)})) {
					// add it to the selected track
					track.project.addTrack(ae.getAudioSource());

					for (int i = 0; i < 2; i++) {
						((Component) ae).addMouseListener(mouseListeners[i]);
					}

					// Runs once, for the single motion listener.
					for (int i = 0; i <= 0; i++) {
						((Component) ae).addMouseMotionListener(motionListeners[i]);
					}

					// Selection in pixels relative to the cursor: the track range minus cursor
					// time times pixels per second. For example, rangeStart 300, a cursor at 2 s
					// and 100 pixels per second give 300 - 200 = 100.
					ae.setSelection((int) (track.rangeStart - cursorTime * Settings.pageScale.pixelsPerSecond), (int) (track.rangeEnd - cursorTime * Settings.pageScale.pixelsPerSecond));
					// Registered under returnFile, which is the working copy when one was found
					// above.
					FileStore.register(returnFile, ae);
					ae.setStartTime(cursorTime);
					track.items.add(ae);
					track.add((Component) ae);
					// Envelope end times follow the track's new maximum. The red and green
					// envelopes may be null.
					track.yellowPane.envelope.setEndTime(track.getMaxValue());
					track.bluePane.envelope.setEndTime(track.getMaxValue());

					if (track.redPane.envelope != null) {
						track.redPane.envelope.setEndTime(track.getMaxValue());
					}

					if (track.greenPane.envelope != null) {
						track.greenPane.envelope.setEndTime(track.getMaxValue());
					}

					for (int i = 0; i < track.project.effects.size(); i++) {
						((EffectChannel) track.project.effects.get(i)).getAttackEnvelope().setEndTime(track.getMaxValue());
						((EffectChannel) track.project.effects.get(i)).getReleaseEnvelope().setEndTime(track.getMaxValue());
					}

					// Registers the clip's file in FileStore, with a preview file named by its
					// source's format name, no effects, volume and pan of 0, default curves and
					// all four flags false.
					FileStore.frame.startConversion(ae.getFile(), new File(ae.getAudioSource().getFormatName()), null, 0.0F, 0.0F, null, null, false,
							false, false, false);
					SynthManager.toggleTarget.setSaved(false);
					// The history entry points at the new item by its index, which is the last in
					// the list.
					AudioTools.pushHistory(new Object[]{new PageIndexHandler(track, track.items.size() - 1)},
							StringDecoder.decode(new EncodedString(new long[]{-6771208471684246322L, -6032466019261920055L,
									8441650528770338905L}).toString()), 0);
					track.getLayout().layoutContainer(track);

					// Only the new clip stays selected.
					for (int i = 0; i < track.items.size(); i++) {
						((ProjectController) track.items.get(i)).setSelected(false);
					}

					ae.setSelected(true);
					ae.startDrawing();
					added = (JPanel) ae;
				} else {
					ViewportState.showMessage(null,
							StringDecoder.decode(new EncodedString(new long[]{1372380998227081699L, 613514203392545200L, 547796495791464767L,
									3857992168486555013L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{5203338110036011118L, -5402381835478874008L}).toString()), 0);
					added = null;
				}
			} else {
				added = null;
			}
		}

		// added is non-null only after a successful open.
		if (added != null) {
			active.trackContainer.revalidate();
			active.trackContainer.repaint();
		}

		this.pagePanel.refreshView();

		if (added != null) {
			final ProjectController ae = (ProjectController) added;

			// Exact class: SoundFileEffect clips open in the midi view and MidiViewPanel clips in
			// the sequence view. WaveformPanel clips open in neither.
			if (ae.getClass() == SoundFileEffect.class) {
				this.midiPanel.openFile(ae.getFile());
			} else if (ae.getClass() == MidiViewPanel.class) {
				this.sequencePanel.openFile(ae.getFile());
			}

			// The end times of the bus effects' envelopes, and of every effect window's envelopes,
			// follow the timeline's time state.
			for (int i = 0; i < this.pagePanel.engine.busState.effects.size(); i++) {
				((EffectChannel) this.pagePanel.engine.busState.effects.get(i)).getAttackEnvelope().setEndTime(this.pagePanel.timeline.getTimeState());
				((EffectChannel) this.pagePanel.engine.busState.effects.get(i)).getReleaseEnvelope().setEndTime(this.pagePanel.timeline.getTimeState());
			}

			for (int i = 0; i < this.pagePanel.effectWindows.size(); i++) {
				for (int j = 0; j < ((EffectChainPanel) this.pagePanel.effectWindows.get(i)).chain.effects.size(); j++) {
					((EffectChannel) ((EffectChainPanel) this.pagePanel.effectWindows.get(i)).chain.effects.get(j)).getAttackEnvelope()
							.setEndTime(this.pagePanel.timeline.getTimeState());
					((EffectChannel) ((EffectChainPanel) this.pagePanel.effectWindows.get(i)).chain.effects.get(j)).getReleaseEnvelope()
							.setEndTime(this.pagePanel.timeline.getTimeState());
				}
			}

			new Thread(new WaitForIdleTask(this.pagePanel)).start();
		}
	}

	/**
	 * Non-modal, so this returns as soon as the dialog is shown.
	 */
	private void showInfoDialog() {
		final TabHost ic = new TabHost();
		ic.setLocationRelativeTo(this);
		ic.setModal(false);
		ic.setVisible(true);
	}

	/**
	 * Modal; nothing is read back from the dialog here.
	 */
	private void showPreferencesDialog() {
		final FolderDialog ad = new FolderDialog();
		ad.setLocationRelativeTo(this);
		ad.setModal(true);
		ad.setVisible(true);
	}

	private void showLibraryDialog() {
		final FilePickerDialog cd = new FilePickerDialog();
		cd.setLocationRelativeTo(this);
		cd.setModal(true);
		cd.setVisible(true);
	}

	/**
	 * Edits the library path list in a modal dialog. On confirm, the list is replaced entry by
	 * entry, the library is reloaded and the midi view's tree is refreshed. A cancelled dialog
	 * changes nothing.
	 */
	private void manageEffectList() {
		final FileListDialog ed = new FileListDialog(AppSettings.libraryPaths);
		ed.setLocationRelativeTo(this);
		ed.setModal(true);
		ed.setVisible(true);

		if (ed.confirmed) {
			AppSettings.libraryPaths.removeAllElements();

			for (int i = 0; i < ed.files.size(); i++) {
				AppSettings.libraryPaths.add(ed.files.get(i));
			}

			AppSettings.refreshLibrary();
			this.midiPanel.sidePanel.refreshTree();
		}
	}

	/**
	 * Shows the buffer settings. On confirm it records a history entry, copies the five values
	 * into AppSettings and reallocates all four engines.
	 */
	private void showSettingsDialog() {
		final SettingsDialog sd = new SettingsDialog();
		sd.setModal(true);
		sd.setLocationRelativeTo(this);
		sd.setBufferCount(AppSettings.bufferCount);
		sd.setPlayBufferSize(AppSettings.playBufferSize);
		sd.setRecordBufferSize(AppSettings.recordBufferSize);
		sd.setMidiBufferCount(AppSettings.midiBufferCount);
		sd.setMidiBufferTime(AppSettings.midiBufferTime);
		sd.setVisible(true);

		if (sd.confirmed) {
			// The history entry is pushed before any value changes.
			AudioTools.pushHistory(new Object[]{new AppSettings(), this.pagePanel.engine, this.effectPanel.engine, this.midiPanel.engine,
					this.sequencePanel.engine},
					StringDecoder.decode(new EncodedString(new long[]{7402762488964304546L, 6440744761374755370L, -2150895691922915497L,
							-276004467077056853L}).toString()), 0);
			AppSettings.bufferCount = sd.bufferCount;
			AppSettings.playBufferSize = sd.playBufferSize;
			AppSettings.recordBufferSize = sd.recordBufferSize;
			AppSettings.midiBufferCount = sd.midiBufferCount;
			AppSettings.midiBufferTime = sd.midiBufferTime;
			// allocate takes the record buffer size last, after the MIDI values.
			this.pagePanel.engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime,
					AppSettings.recordBufferSize);
			this.effectPanel.engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime,
					AppSettings.recordBufferSize);
			this.midiPanel.engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime,
					AppSettings.recordBufferSize);
			this.sequencePanel.engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime,
					AppSettings.recordBufferSize);
		}
	}

	/**
	 * Edits a latency value for each input mixer. Stored values are looked up by the mixer's
	 * description, name, vendor and version and handed to the dialog in one array. After the
	 * dialog is accepted, the same array is stored back.
	 */
	private void showDeviceDialog() {
		final int[] latency = new int[this.pagePanel.engine.getInputMixerCount()];

		for (int i = 0; i < latency.length; i++) {
			latency[i] = PlaybackEngine.getStoredValue(this.pagePanel.engine.getInputMixer(i).getDescription(),
					this.pagePanel.engine.getInputMixer(i).getName(), this.pagePanel.engine.getInputMixer(i).getVendor(),
					this.pagePanel.engine.getInputMixer(i).getVersion());
		}

		final AudioSettingsDialog dd = new AudioSettingsDialog(this.pagePanel.engine.outputMixers, this.pagePanel.engine.inputMixers, latency);
		dd.setLocationRelativeTo(this);
		dd.setModal(true);
		dd.setVisible(true);

		if (dd.accepted) {
			AudioTools.pushHistory(new Object[]{new AppSettings()},
					StringDecoder.decode(new EncodedString(new long[]{-215865165882044255L, 8166601709800572741L, -1052044821796351581L,
							3308729023073483740L}).toString()), 0);

			for (int i = 0; i < latency.length; i++) {
				PlaybackEngine.storeValue(this.pagePanel.engine.getInputMixer(i).getDescription(),
						this.pagePanel.engine.getInputMixer(i).getName(), this.pagePanel.engine.getInputMixer(i).getVendor(),
						this.pagePanel.engine.getInputMixer(i).getVersion(), latency[i]);
			}
		}
	}

	private void showOptionsDialog() {
		final OptionsDialog id = new OptionsDialog();
		id.setLocationRelativeTo(this);
		id.setModal(true);
		id.setVisible(true);
	}

	private void showToolsDialog() {
		final DelayDialog ic = new DelayDialog();
		ic.setLocationRelativeTo(this);
		ic.setModal(true);
		ic.setVisible(true);
	}

	/** Clears the project for a new one; false when the user cancels on the way. */
	private boolean clearProject(boolean clearUndo, boolean rewriteFilesFlag) {
		if (this.confirmDiscardChanges(true, rewriteFilesFlag) != 0) {
			return false;
		}

		final AudioFormatDialog sd = new AudioFormatDialog(this.pagePanel.engine.format);

		if (clearUndo) {
			sd.setModal(true);
			sd.setLocationRelativeTo(this);
			sd.setVisible(true);

			if (!sd.confirmed) {
				return false;
			}
		}

		SynthManager.stopPlayback();

		// clear clips
		final Vector midiFiles = new Vector<>(0);

		// Tracks are walked from their last item down, so removeItem and removeTrackAt(j) never
		// shift an index still to be visited. Item j of a track and track j of its channel are
		// treated as belonging together.
		for (int i = 0; i < 50; i++) {
			for (int j = this.pagePanel.timeline.getTrack(i).items.size() - 1; j >= 0; j--) {
				// Each clip's file is collected for the cleanup below before the clip is closed.
				midiFiles.add(this.pagePanel.timeline.getTrack(i).getItem(j).getFile());
				this.pagePanel.timeline.getTrack(i).getItem(j).close();

				// A failed channel close shows an error, but the clip is still removed.
				try {
					this.pagePanel.engine.getChannel(i).getTrack(j).close();
				} catch (IOException e) {
					System.out.println(new EncodedString(new long[]{-4651613347980644196L, -4640050023241718104L, -460764269944397728L,
							-7126197241047841054L, 6217582225819791091L, 2351072261545945517L, 6317206402702342613L,
							-7997902487619869151L}).toString() + e);
					ViewportState.showMessage(null,
							StringDecoder.decode(new EncodedString(new long[]{3006824767923717812L, -5613367175550671175L,
									5641619304480911247L, 9000448560831119920L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-8167820740390788000L, 8720705580625950870L}).toString()), 0);
				}

				this.pagePanel.timeline.getTrack(i).removeItem(this.pagePanel.timeline.getTrack(i).getItem(j));
				this.pagePanel.engine.getChannel(i).removeTrackAt(j);
			}
		}

		final ProjectFileFilter sampleFilter = new ProjectFileFilter();
		final AudioFileFilter waveFilter = new AudioFileFilter();
		boolean notClean = false;

		// drop the temporary files of the removed clips
		for (int i = midiFiles.size() - 1; i >= 0; i--) {
			final File sourceFile = (File) midiFiles.get(i);

			// Only registered files are cleaned up. The effect view is closed when it edits this
			// wave working copy, a project-type preview is deleted, and the entry leaves
			// FileStore.
			if (FileStore.contains(sourceFile)) {
				final int j = FileStore.indexOf(sourceFile);
				final File workFile = FileStore.get(j).sourceFile;
				final File previewFile = FileStore.get(j).backupFile;

				if (workFile != null && previewFile != null && (waveFilter.accept(workFile) || sampleFilter.accept(workFile))) {
					if (waveFilter.accept(workFile) && this.effectPanel.view.currentClip != null
							&& this.effectPanel.view.currentClip.getFile().getPath().equals(workFile.getPath())
							&& !this.effectPanel.close(false, false)) {
						notClean = true;
					}

					if (sampleFilter.accept(workFile) && previewFile.exists() && !previewFile.delete()) {
						notClean = true;
					}
				}

				if (FileStore.contains(sourceFile)) {
					FileStore.remove(sourceFile);
				}
			}
		}

		// put up warning if any temp files could not be cleared
		if (notClean) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-3657366927663907012L, 5461454612341311460L, -2385656190301036682L,
							-6431246664913579394L, 924987327390240254L, 1854390594639937817L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-3670117742435092212L, 1794887765615314182L}).toString()), 0);
		}

		this.currentFile = null;
		this.pagePanel.clear();
		this.pagePanel.engine.setFormat(sd.format);
		AudioTools.resetHistory(0);
		this.setSaved(true);
		// Scrolls the track headers to x 0 while keeping the timeline's visible vertical position
		// and height.
		final Rectangle totalTimeLine = this.pagePanel.timeline.trackContainer.getVisibleRect();
		totalTimeLine.setBounds(0, (int) totalTimeLine.getY(), 1, (int) totalTimeLine.getHeight());
		this.pagePanel.trackHeaders.content.scrollRectToVisible(totalTimeLine);
		return true;
	}

	@Override
	public final void windowActivated(final WindowEvent event) {
	}

	@Override
	public final void windowClosed(final WindowEvent event) {
	}

	@Override
	public final void windowClosing(final WindowEvent event) {
		if (event.getSource() == this) {
			this.confirmExit();
		}
	}

	@Override
	public final void windowDeactivated(final WindowEvent event) {
	}

	@Override
	public final void windowDeiconified(final WindowEvent event) {
	}

	@Override
	public final void windowIconified(final WindowEvent event) {
	}

	@Override
	public final void windowOpened(final WindowEvent event) {
	}

	private void showAboutDialog() {
		final AboutDialog ad = new AboutDialog();
		ad.setLocationRelativeTo(this);
		ad.setModal(true);
		ad.setVisible(true);
	}

	@Override
	public final void startConversion(File out,
					File previewOut,
					Vector fx,
					float volume,
					float pan,
					EnvelopeCurve volumeCurve,
					EnvelopeCurve panCurve,
					boolean merge,
					boolean append,
					boolean replace,
					boolean reliveAttachment) {
		boolean isMidiFile = false;
		boolean isSampleFile = false;
		final AudioFileFilter waveFilter = new AudioFileFilter();
		final MidiFileFilter midiFilter = new MidiFileFilter();
		final ProjectFileFilter sampleFilter = new ProjectFileFilter();
		final MidiFileFilter2 tempWaveFilter = new MidiFileFilter2();
		final TempMidiFilter tempMidiFilter = new TempMidiFilter();
		final EffectFileFilter tempSampleFilter = new EffectFileFilter();

		// The file is wave type when waveFilter or tempWaveFilter accepts it; otherwise MIDI is
		// tried, then sample type. For wave files both flags stay false.
		if (!waveFilter.accept(out) && !tempWaveFilter.accept(out)) {
			if (!midiFilter.accept(out) && !tempMidiFilter.accept(out)) {
				if (!sampleFilter.accept(out) && !tempSampleFilter.accept(out)) {
					System.out.println(new EncodedString(new long[]{1857116104075162712L, -8126453737665202606L, 6058475205078860617L,
							-204919326522549503L, -7098803192570434517L, -2917417627119629233L, 7473236143060124158L,
							8704606865017522848L}).toString());

					return;
				}

				isSampleFile = true;
			} else {
				isMidiFile = true;
			}
		}

		int i = -1;

		// i stays -1 when the file is not registered.
		if (FileStore.contains(out)) {
			i = FileStore.indexOf(out);
		}

		// a registered file is converted from its working copy
		File originalProj = out;

		// A registered file is read from its working copy, and gets previewOut as its backup only
		// when it has none yet.
		if (i >= 0) {
			originalProj = new File(FileStore.get(i).sourceFile.getPath());

			if (FileStore.get(i).backupFile == null) {
				FileStore.get(i).backupFile = previewOut;
			}
		}

		// Only unregistered files are read and added. A null effect list or null curves become
		// empty defaults.
		if (i < 0) {
			if (fx == null) {
				fx = new Vector<>(0);
			}

			if (volumeCurve == null) {
				volumeCurve = new EnvelopeCurve();
			}

			if (panCurve == null) {
				panCurve = new EnvelopeCurve();
			}

			try {
				if (isMidiFile || isSampleFile) {
					if (isMidiFile) {
						Zoom scale = Settings.pageScale;

						// MIDI clips use the sequence view's scale when that view is active.
						if (SynthManager.mode == 3) {
							scale = Settings.sequenceScale;
						}

						new EncodedString(new long[]{7146203809050669319L, -5618049278462984132L});
						final MidiSong ms = new MidiSong(originalProj, scale);
						final Vector aiks = ms.getTextEvents();
						final Vector messages = new Vector<>(0);

						// Text events are copied into new TextEvent objects with their text, time
						// and track.
						for (int j = 0; j < aiks.size(); j++) {
							final TextEvent g = new TextEvent();
							g.setText(((TextEvent) aiks.get(j)).text);
							g.time = ((TextEvent) aiks.get(j)).time;
							g.setTrack(((TextEvent) aiks.get(j)).channel);
							messages.add(g);
						}

						FileStore.add(originalProj, previewOut, fx, volume, pan, volumeCurve, panCurve, merge, ms.getClipDuration(), replace,
								null, null, messages);
						ms.close();
					} else if (isSampleFile) {
						FileStore.add(originalProj, previewOut, fx, volume, pan, volumeCurve, panCurve, merge, 0.0, replace, null, null,
								null);
					}
				} else {
					try (AudioFileReader wave = new AudioFileReader(originalProj.getPath(), "r", false)) {
						// A non-zero buffer size means the file cannot be used: it is logged,
						// reported, and nothing is added.
						if (wave.getBufferSize() != 0) {
							System.out.println(new EncodedString(new long[]{-1838270624762791729L, -7299684030695616222L,
									8824720290621785819L, 560764819220426832L, 428418126078724385L, 4583060710147263949L,
									1439499281297450666L, -1506151235909849282L}).toString());
							ViewportState.showMessage(null,
									StringDecoder.decode(new EncodedString(new long[]{-9037754401565857241L, 6640793857501546286L,
											5059736614784234574L, -1873749952495579613L}).toString()),
									StringDecoder.decode(new EncodedString(new long[]{-2931451291109246164L, -4196755137643523645L}).toString()),
									0);

							return;
						}

						final String projectName = wave.findValue(new EncodedString(new long[]{-4074540647194552272L, 718325543023052633L}).toString(),
								true);
						final TagTable props = new TagTable();

						// Every known tag key is looked up and stored in the TagTable.
						for (int j = 0; j < TagTable.keys.length; j++) {
							props.set(TagTable.keys[j][0], wave.findValue(TagTable.keys[j][0], true));
						}

						// Info labels and data chunks are read as two lists and joined by
						// timestamp below.
						final Vector sci = wave.readInfoTags();
						final Vector scj = wave.readDataChunks();
						final Vector messages = new Vector<>(0);

						// Each label is matched to the data chunk whose startTime equals its
						// timestamp. Labels without a match are dropped.
						for (int j = 0; j < sci.size(); j++) {
							final long timestamp = ((LabeledValue) sci.get(j)).timestamp;
							final String name = ((LabeledValue) sci.get(j)).label;
							int k;

							for (k = 0; k < scj.size() && timestamp != ((TimeStamps) scj.get(k)).startTime; k++) {
							}

							// a label with a matching cue becomes a marker at the cue position
							if (k < scj.size()) {
								final TextEvent g = new TextEvent();
								g.setText(name);
								// Frame size in bytes is channels times bits per sample divided by
								// 8; for example, 2 × 16 / 8 = 4.
								final int frameSize = wave.getAudioFormat().getChannels() * wave.getAudioFormat().getSampleSizeInBits() / 8;
								// Marker time in seconds: endTime divided by bytes per second,
								// plus lastTime divided by frames per second. For example, at
								// 44100 Hz with 4-byte frames, endTime 352800 gives 2.0 s and
								// lastTime 22050 adds 0.5 s.
								g.time = (double) ((TimeStamps) scj.get(k)).endTime / (frameSize * wave.getAudioFormat().getSampleRate())
										+ (double) ((TimeStamps) scj.get(k)).lastTime / wave.getAudioFormat().getSampleRate();
								g.id = timestamp;
								messages.add(g);
							}
						}

						FileStore.add(originalProj, previewOut, fx, volume, pan, volumeCurve, panCurve, merge, wave.getDuration(), replace,
								projectName, props, messages);
					}
				}
			} catch (IOException | InvalidMidiDataException e) {
				System.out.println(new EncodedString(new long[]{4250574514517081505L, 3915767884460601600L, 8794707867520022959L,
						8318117206821104738L, 7003849327450001178L, -5816304210438420093L}).toString() + e);
				ViewportState.showMessage(null,
						StringDecoder.decode(new EncodedString(new long[]{-9037754401565857241L, 6640793857501546286L,
								5059736614784234574L, -1873749952495579613L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-2931451291109246164L, -4196755137643523645L}).toString()), 0);

				return;
			}
		}

		// open the file in its editor when the editor is empty
		boolean isNewProject = merge;

		if (this.effectPanel != null && this.effectPanel.view.currentClip == null && !isMidiFile && !isSampleFile) {
			isNewProject = true;
		}

		if (this.sequencePanel != null) {
			if (this.sequencePanel.view.sequenceEditor.midiFile == null && isMidiFile) {
				isNewProject = true;
			}

			if (this.sequencePanel.view.sequenceEditor.midiFile.getSequence() == null && isMidiFile) {
				isNewProject = true;
			}
		}

		// Wave files are loaded into the effect view when isNewProject is true, switching to that
		// view only with append. The recent wave list gets the saved file when there is one.
		if (!isMidiFile && !isSampleFile) {
			if (isNewProject) {
				this.effectPanel.view.openClip(originalProj, this.effectPanel, this.effectPanel.frames.effectView, reliveAttachment);

				if (append) {
					this.switchToEffectMode();
				}
			}

			// The index is looked up again, since the add above may have created the entry.
			if (FileStore.contains(originalProj)) {
				i = FileStore.indexOf(originalProj);
			}

			if (i >= 0) {
				if (FileStore.get(i).targetFile != null) {
					AppSettings.addRecentWave(FileStore.get(i).targetFile);
				} else {
					AppSettings.addRecentWave(originalProj);
				}
			} else {
				AppSettings.addRecentWave(originalProj);
			}

			this.effectPanel.menuBar.updateRecent(this.effectPanel);
		}

		// MIDI files are loaded with volume as gain in dB and pan as level, switched to on append,
		// added to the recent list unless replace is set, and repainted when shown.
		if (isMidiFile) {
			if (isNewProject) {
				this.sequencePanel.view.loadFile(originalProj.getPath());
				this.sequencePanel.engine.getChannel(0).setGainDb(volume, false);
				this.sequencePanel.engine.getChannel(0).setLevel(pan, false);
			}

			if (append) {
				this.switchToSequenceMode();
			}

			if (this.sequencePanel != null) {
				if (!replace) {
					if (FileStore.contains(originalProj)) {
						i = FileStore.indexOf(originalProj);
					}

					if (i >= 0) {
						if (FileStore.get(i).targetFile != null) {
							AppSettings.addRecentMidi(FileStore.get(i).targetFile);
						} else {
							AppSettings.addRecentMidi(originalProj);
						}
					} else {
						AppSettings.addRecentMidi(originalProj);
					}

					this.sequencePanel.menuBar.updateRecent(this.sequencePanel);
				}

				if (append || SynthManager.mode == 3) {
					this.sequencePanel.view.noteViewport.revalidate();
					this.sequencePanel.view.noteViewport.repaint();
				}
			}
		}

		// Sample files take the same steps with the midi view.
		if (isSampleFile) {
			if (isNewProject) {
				this.midiPanel.openFile(originalProj);
			}

			if (append) {
				this.switchToMidiMode();
			}

			if (this.midiPanel != null) {
				if (!replace) {
					if (FileStore.contains(originalProj)) {
						i = FileStore.indexOf(originalProj);
					}

					if (i >= 0) {
						if (FileStore.get(i).targetFile != null) {
							AppSettings.addRecentSample(FileStore.get(i).targetFile);
						} else {
							AppSettings.addRecentSample(originalProj);
						}
					} else {
						AppSettings.addRecentSample(originalProj);
					}

					this.midiPanel.menuBar.updateRecent(this.midiPanel);
				}

				if (append || SynthManager.mode == 2) {
					this.midiPanel.view.revalidate();
					this.midiPanel.view.repaint();
				}
			}
		}
	}

	@Override
	public final void closeFile(final File in) {
		// Compared by the reader's format name, which is a path string.
		if (this.effectPanel.view.currentClip != null && this.effectPanel.view.currentClip.getAudioFile().getFormatName().equals(in.getPath())) {
			this.effectPanel.close(true, true);

			return;
		}

		boolean notClean = false;

		// The preview is looked up before close and deleted after it.
		if (this.midiPanel.currentFile != null && this.midiPanel.currentFile.getPath().equals(in.getPath())) {
			File previewFile = null;

			if (FileStore.contains(in)) {
				previewFile = FileStore.get(FileStore.indexOf(in)).backupFile;
			}

			this.midiPanel.close();

			if (previewFile != null && previewFile.exists()) {
				previewFile.delete();
			}

			return;
		}

		// The two null checks come first, so an empty sequence editor is skipped.
		if (this.sequencePanel.view.sequenceEditor.midiFile != null && this.sequencePanel.view.sequenceEditor.midiFile.getFile() != null
				&& this.sequencePanel.view.sequenceEditor.midiFile.getFile().getPath().equals(in.getPath())) {
			this.sequencePanel.close(true);

			return;
		}

		// i stays -1 for an unregistered file. That skips the questions and the cleanup below, but
		// FileStore.remove is still called.
		int i = -1;
		File workFile = null;
		File previewFile = null;
		File targetFile = null;

		if (FileStore.contains(in)) {
			i = FileStore.indexOf(in);
			workFile = FileStore.get(i).sourceFile;
			previewFile = FileStore.get(i).backupFile;
			targetFile = FileStore.get(i).targetFile;
		}

		// Only a registered entry with a working copy and unsaved edits is asked about.
		if (i >= 0 && workFile != null && !FileStore.get(i).isSameFile()) {
			int s;

			// Three choices with a saved file, two without one. The shift below makes 0 always
			// mean write back and 1 save as; 2 discards.
			if (targetFile != null) {
				final Object[] options = {
						StringDecoder.decode(new EncodedString(new long[]{-4989469811015783088L, -7128003204408999318L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{1246646673693606688L, 3778808269200096097L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-418758752139280263L, 1356599392383557378L}).toString())};
				final String message = StringDecoder.decode(new EncodedString(new long[]{-4989469811015783088L,
						-7128003204408999318L}).toString()) + ' ' + targetFile.getName();
				s = ViewportState.showOptionDialog(null, message + '?',
						StringDecoder.decode(new EncodedString(new long[]{4142461285920384595L, -626918604386926930L}).toString()),
						0, 3, null, options, options[0]);
			} else {
				final Object[] options = {
						StringDecoder.decode(new EncodedString(new long[]{1246646673693606688L, 3778808269200096097L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-418758752139280263L, 1356599392383557378L}).toString())};
				final String message = StringDecoder.decode(new EncodedString(new long[]{-4989469811015783088L,
						-7128003204408999318L}).toString()) + ' ' + workFile.getName();
				s = ViewportState.showOptionDialog(null, message + '?',
						StringDecoder.decode(new EncodedString(new long[]{4142461285920384595L, -626918604386926930L}).toString()),
						0, 3, null, options, options[0]);
				// without a target the first option is missing
				s++;
			}

			final AudioFileFilter waveFilter = new AudioFileFilter();
			final MidiFileFilter2 tempWaveFilter = new MidiFileFilter2();

			// Wave working copies are written back, or saved under a new name by exporting the
			// working copy with its metadata to the chosen path.
			if (waveFilter.accept(workFile) || tempWaveFilter.accept(workFile)) {
				if (s == 0) {
					// write back to the target file
					boolean dontRewrite = false;

					if (FileStore.get(i).targetFile == null) {
						dontRewrite = true;
					}

					if (!FileStore.get(i).saveTo(dontRewrite)) {
						return;
					}
				} else if (s == 1) {
					boolean done = false;

					// done turns true only once a file is approved and may be written, so the
					// chooser reopens until then.
					while (!done) {
						final JFileChooser fc = new JFileChooser(AppSettings.waveSaveDir);
						fc.addChoosableFileFilter(waveFilter);
						fc.setFileFilter(waveFilter);

						if (targetFile != null) {
							fc.setSelectedFile(targetFile);
						}

						if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
							String outputPath = fc.getSelectedFile().getPath();
							String ext = null;
							int k = outputPath.lastIndexOf('.');

							if (k > 0 && k < outputPath.length() - 1) {
								ext = outputPath.substring(k + 1).toLowerCase();
							}

							if (ext == null) {
								outputPath = outputPath + new EncodedString(new long[]{1612944513004567490L, -6048434291423637586L}).toString();
							} else if (!ext.equals(new EncodedString(new long[]{1049384225749411852L, -2321538779176062368L}).toString())) {
								outputPath = outputPath + new EncodedString(new long[]{1612944513004567490L, -6048434291423637586L}).toString();
							}

							boolean overwrite = true;
							final File file = new File(outputPath);

							// ask to overwrite file
							if (file.exists()) {
								final Object[] options = {
										StringDecoder.decode(new EncodedString(new long[]{2863274867984966944L, 62654184379227910L}).toString()),
										StringDecoder.decode(new EncodedString(new long[]{6677431180756385253L, 6827861072544530055L}).toString())};

								if (ViewportState.showOptionDialog(null,
										StringDecoder.decode(new EncodedString(new long[]{7694301065347299392L, 2661676051387384547L,
												4522722186364805969L, -5052142115427944495L, 3220675311404584945L, 890584795346468450L,
												-8328253361092690992L, -8159460737615523161L}).toString()),
										StringDecoder.decode(new EncodedString(new long[]{6178307263108447728L, -4875378146876519885L}).toString()),
										0, 2, null, options, options[1]) == 1) {
									overwrite = false;
								}
							}

							// After the export, the old working copy is deleted when it is
							// separate from the saved file or when there was no saved file.
							if (overwrite) {
								done = true;
								boolean deleteOld = false;
								final File oldFile = workFile;

								if (targetFile == null) {
									deleteOld = true;
								} else if (!targetFile.getPath().equals(workFile.getPath())) {
									deleteOld = true;
								}

								try {
									exported:
									{
										// The working copy is opened with a fixed mode string. A
										// non-zero buffer size, a failed export or a failed saveAs
										// returns without removing the entry.
										try (AudioFileReader wave = new AudioFileReader(workFile.getPath(),
												new EncodedString(new long[]{7592696346831352990L, -614797069706610510L}).toString(), false)) {
											if (wave.getBufferSize() != 0) {
												return;
											}

											if (!this.effectPanel.view.exportWithMetadata(wave, outputPath)) {
												return;
											}

											// Only a successful saveAs leaves the labeled block
											// normally; every other path reaches the return after
											// it.
											if (FileStore.get(i).saveAs(file)) {
												break exported;
											}
										}

										return;
									}
								} catch (IOException e) {
									System.out.println(new EncodedString(new long[]{4124513727217248771L, -2238283053930953733L,
											2195672792317818789L, 7531445528975962940L, -3477012689891143254L, -6019729423578185652L,
											-8220303070287005947L}).toString() + e);

									return;
								}

								if (deleteOld && oldFile.exists() && !oldFile.delete()) {
									notClean = true;
								}

								AppSettings.addRecentWave(file);
								AppSettings.waveSaveDir = file.getParent();
								this.effectPanel.menuBar.updateRecent(this.effectPanel);
							}
						}
					}
				}
			}

			final ProjectFileFilter sampleFilter = new ProjectFileFilter();
			final EffectFileFilter tempSampleFilter = new EffectFileFilter();

			// Sample-type working copies are written back, or saved under a new name through
			// saveAs.
			if (sampleFilter.accept(workFile) || tempSampleFilter.accept(workFile)) {
				if (s == 0) {
					// write back to the target file
					boolean dontRewrite = false;

					if (FileStore.get(i).targetFile == null
							|| !FileStore.get(i).sourceFile.getPath().equals(FileStore.get(i).targetFile.getPath())) {
						dontRewrite = true;
					}

					if (!FileStore.get(i).saveTo(dontRewrite)) {
						return;
					}
				} else if (s == 1) {
					boolean done = false;

					while (!done) {
						final JFileChooser fc = new JFileChooser(AppSettings.sampleSaveDir);
						fc.addChoosableFileFilter(sampleFilter);
						fc.setFileFilter(sampleFilter);

						if (targetFile != null) {
							fc.setSelectedFile(targetFile);
						}

						// With an open project, the entry's saved file is preselected.
						if (this.currentFile != null && FileStore.get(i).targetFile != null) {
							fc.setSelectedFile(FileStore.get(i).targetFile);
						}

						if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
							String outputPath = fc.getSelectedFile().getPath();
							String ext = null;
							int k = outputPath.lastIndexOf('.');

							if (k > 0 && k < outputPath.length() - 1) {
								ext = outputPath.substring(k + 1).toLowerCase();
							}

							if (ext == null) {
								outputPath = outputPath + new EncodedString(new long[]{6275758261383341490L, -7138948407228979996L}).toString();
							} else if (!ext.equals(new EncodedString(new long[]{-811728772189835423L, 6285085984559539276L}).toString())) {
								outputPath = outputPath + new EncodedString(new long[]{6275758261383341490L, -7138948407228979996L}).toString();
							}

							boolean overwrite = true;
							final File file = new File(outputPath);

							// ask to overwrite file
							if (file.exists()) {
								final Object[] options = {
										StringDecoder.decode(new EncodedString(new long[]{2863274867984966944L, 62654184379227910L}).toString()),
										StringDecoder.decode(new EncodedString(new long[]{6677431180756385253L, 6827861072544530055L}).toString())};

								if (ViewportState.showOptionDialog(null,
										StringDecoder.decode(new EncodedString(new long[]{7694301065347299392L, 2661676051387384547L,
												4522722186364805969L, -5052142115427944495L, 3220675311404584945L, 890584795346468450L,
												-8328253361092690992L, -8159460737615523161L}).toString()),
										StringDecoder.decode(new EncodedString(new long[]{6178307263108447728L, -4875378146876519885L}).toString()),
										0, 2, null, options, options[1]) == 1) {
									overwrite = false;
								}
							}

							if (overwrite) {
								done = true;
								boolean deleteOld = false;
								final File oldFile = FileStore.get(i).sourceFile;

								if (FileStore.get(i).targetFile == null) {
									deleteOld = true;
								} else if (!FileStore.get(i).targetFile.getPath().equals(FileStore.get(i).sourceFile.getPath())) {
									deleteOld = true;
								}

								if (!FileStore.get(i).saveAs(file)) {
									return;
								}

								if (deleteOld && !oldFile.delete()) {
									System.out.println(new EncodedString(new long[]{-7283981882155400515L, 1134006024902394563L,
											-3397426458060912608L, 4876244979264197587L, -4457772096952841054L, 1574411907319335414L,
											3617646284480768565L, 5411626211828251534L}).toString() + oldFile.getName());
								}

								AppSettings.addRecentSample(file);
								AppSettings.sampleSaveDir = file.getParent();
								this.midiPanel.menuBar.updateRecent(this.midiPanel);
							}
						}
					}
				}
			}

			final MidiFileFilter midiFilter = new MidiFileFilter();
			final TempMidiFilter tempMidiFilter = new TempMidiFilter();

			// MIDI working copies take the same steps with the MIDI folder and suffix.
			if (midiFilter.accept(workFile) || tempMidiFilter.accept(workFile)) {
				if (s == 0) {
					// write back to the target file
					boolean dontRewrite = false;

					if (FileStore.get(i).targetFile == null
							|| !FileStore.get(i).sourceFile.getPath().equals(FileStore.get(i).targetFile.getPath())) {
						dontRewrite = true;
					}

					if (!FileStore.get(i).saveTo(dontRewrite)) {
						return;
					}
				} else if (s == 1) {
					boolean done = false;

					while (!done) {
						final JFileChooser fc = new JFileChooser(AppSettings.midiSaveDir);
						fc.addChoosableFileFilter(midiFilter);
						fc.setFileFilter(midiFilter);

						if (FileStore.get(i).targetFile != null) {
							fc.setSelectedFile(FileStore.get(i).targetFile);
						}

						if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
							String outputPath = fc.getSelectedFile().getPath();
							String ext = null;
							int k = outputPath.lastIndexOf('.');

							if (k > 0 && k < outputPath.length() - 1) {
								ext = outputPath.substring(k + 1).toLowerCase();
							}

							if (ext == null) {
								outputPath = outputPath + new EncodedString(new long[]{-1589836775176042642L, -8787694520368167988L}).toString();
							} else if (!ext.equals(new EncodedString(new long[]{-6313995669383539514L, 3337131031099584239L}).toString())) {
								outputPath = outputPath + new EncodedString(new long[]{-1589836775176042642L, -8787694520368167988L}).toString();
							}

							boolean overwrite = true;
							final File file = new File(outputPath);

							// ask to overwrite file
							if (file.exists()) {
								final Object[] options = {
										StringDecoder.decode(new EncodedString(new long[]{2863274867984966944L, 62654184379227910L}).toString()),
										StringDecoder.decode(new EncodedString(new long[]{6677431180756385253L, 6827861072544530055L}).toString())};

								if (ViewportState.showOptionDialog(null,
										StringDecoder.decode(new EncodedString(new long[]{7694301065347299392L, 2661676051387384547L,
												4522722186364805969L, -5052142115427944495L, 3220675311404584945L, 890584795346468450L,
												-8328253361092690992L, -8159460737615523161L}).toString()),
										StringDecoder.decode(new EncodedString(new long[]{6178307263108447728L, -4875378146876519885L}).toString()),
										0, 2, null, options, options[1]) == 1) {
									overwrite = false;
								}
							}

							if (overwrite) {
								done = true;
								boolean deleteOld = false;
								final File oldFile = FileStore.get(i).sourceFile;

								if (FileStore.get(i).targetFile == null) {
									deleteOld = true;
								} else if (!FileStore.get(i).targetFile.getPath().equals(FileStore.get(i).sourceFile.getPath())) {
									deleteOld = true;
								}

								if (!FileStore.get(i).saveAs(file)) {
									return;
								}

								if (deleteOld && !oldFile.delete()) {
									System.out.println(new EncodedString(new long[]{-5981094624975680151L, -2159314238290230245L,
											-5097103971885451839L, 7799806952584110284L, -2501187516092778135L, 2107979141300086262L,
											6004314533398319670L, -6593281747391249346L}).toString() + oldFile.getName());
								}

								AppSettings.addRecentMidi(file);
								AppSettings.midiSaveDir = file.getParent();
								this.sequencePanel.menuBar.updateRecent(this.sequencePanel);
							}
						}
					}
				}
			}
		}

		// Reached for every outcome that did not return early, including discard and unmodified
		// files.
		FileStore.remove(in);

		if (i >= 0) {
			// delete the working copies
			if (workFile != null && targetFile != null && !workFile.getPath().equals(targetFile.getPath()) && workFile.exists()
					&& !workFile.delete()) {
				notClean = true;
			}

			if (workFile != null && targetFile == null && workFile.exists() && !workFile.delete()) {
				notClean = true;
			}

			final ProjectFileFilter sampleFilter = new ProjectFileFilter();
			final EffectFileFilter tempSampleFilter = new EffectFileFilter();
			final AudioFileFilter waveFilter = new AudioFileFilter();
			final MidiFileFilter2 tempWaveFilter = new MidiFileFilter2();

			// The preview is deleted for sample-type working copies.
			if (workFile != null && previewFile != null) {
				if ((sampleFilter.accept(workFile) || tempSampleFilter.accept(workFile)) && previewFile.exists() && !previewFile.delete()) {
					notClean = true;
				}

				if (!waveFilter.accept(workFile) && !sampleFilter.accept(workFile) && !tempWaveFilter.accept(workFile)) {
					tempSampleFilter.accept(workFile);
				}

				if (sampleFilter.accept(workFile) && previewFile.exists() && !previewFile.delete()) {
					notClean = true;
				}
			}

			// put up warning if any temp files could not be cleared
			if (notClean) {
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-3657366927663907012L, 5461454612341311460L, -2385656190301036682L,
								-6431246664913579394L, 924987327390240254L, 1854390594639937817L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-3670117742435092212L, 1794887765615314182L}).toString()), 0);
			}
		}
	}

	@Override
	public final boolean isInTimeline(final String path) {
		final TimelinePanel2 active = this.pagePanel.timeline;

		for (int i = 0; i < 50; i++) {
			final TrackArea track = active.tracks[i];
			boolean exists = false;

			for (int j = 0; j < track.items.size(); j++) {
				if (((ProjectController) track.items.get(j)).getFile().getPath().equals(path)) {
					exists = true;

					break;
				}
			}

			if (exists) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void replaceFile(final File oldSource, final File newSource) {
		final TimelinePanel2 active = this.pagePanel.timeline;

		for (int i = 0; i < 50; i++) {
			active.tracks[i].reloadItem(oldSource, newSource);
		}
	}

	@Override
	public final void restoreFile(final File oldSource, final File newSource) {
		final TimelinePanel2 active = this.pagePanel.timeline;

		for (int i = 0; i < 50; i++) {
			active.tracks[i].reloadAll(oldSource, newSource);
		}
	}

	@Override
	public final void replaceEffectFile(final File oldSource, final File newSource) {
		if (this.effectPanel.view.currentClip != null && this.effectPanel.view.currentClip.getFile().getPath().equals(oldSource.getPath())) {
			final AudioSource ase = this.effectPanel.view.currentClip.getAudioSource();

			if (!this.effectPanel.view.currentClip.switchFile(oldSource, newSource)) {
				return;
			}

			this.effectPanel.engine.getChannel(0).addTrack(this.effectPanel.view.currentClip.getAudioSource());
			this.effectPanel.engine.getChannel(0).removeTrack(ase);
			this.effectPanel.view.yellowTrack.envelope.setEndTime(this.effectPanel.view.getClipEnd());
			this.effectPanel.view.blueTrack.envelope.setEndTime(this.effectPanel.view.getClipEnd());

			if (this.effectPanel.view.redTrack.envelope != null) {
				this.effectPanel.view.redTrack.envelope.setEndTime(this.effectPanel.view.getClipEnd());
			}

			if (this.effectPanel.view.greenTrack.envelope != null) {
				this.effectPanel.view.greenTrack.envelope.setEndTime(this.effectPanel.view.getClipEnd());
			}
		}
	}

	/**
	 * Offers the 13 look labels with SongHost.defaultIndex preselected. On accept, only
	 * AppSettings.skinIndex changes and an info message is shown.
	 */
	private void chooseSkin() {
		final Vector options = new Vector<>(0);

		for (int i = 0; i < 13; i++) {
			options.add(SongHost.labels[i]);
		}

		final int[] skinIndex = new int[1];
		skinIndex[0] = SongHost.defaultIndex;
		final SelectionDialog cd = new SelectionDialog(options, skinIndex, false);
		cd.setModal(true);
		cd.setLocationRelativeTo(this);
		cd.setVisible(true);

		if (cd.accepted) {
			AppSettings.skinIndex = cd.selection[0];
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-832911878629608245L, 3595486696476575714L, 1046842312416850064L,
							3254283990253605645L, -6291479175328354329L, 5630374191358166941L, -7021174800421915767L,
							-1550907934958898463L}).toString()), null, 1);
		}
	}

	/**
	 * Preselects the current language code, or index 0 when it is not listed. On accept it stores
	 * the chosen code in AppSettings.language. StringDecoder.setLanguage is only called in the
	 * constructor, so texts already shown keep their language.
	 */
	private void selectLanguage() {
		if (StringDecoder.languageNames.size() <= 0) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{5210322574636050141L, 4330185150485742205L, 2204231284984345666L,
							5017287495032944984L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-3296106830538192981L, -6225400432044766528L}).toString()), 0);

			return;
		}

		final int[] languageIndex = new int[1];
		int i = 0;

		// languageNames and languageCodes are parallel lists: the name chosen at index n sets the
		// code at index n.
		while (i < StringDecoder.languageCodes.size() && !((String) StringDecoder.languageCodes.get(i)).equals(AppSettings.language)) {
			i++;
		}

		if (i >= StringDecoder.languageCodes.size()) {
			i = 0;
		}

		languageIndex[0] = i;
		final SelectionDialog cd = new SelectionDialog(StringDecoder.languageNames, languageIndex, false);
		cd.setModal(true);
		cd.setLocationRelativeTo(this);
		cd.setVisible(true);

		if (cd.accepted) {
			languageIndex[0] = cd.selection[0];
			AppSettings.language = (String) StringDecoder.languageCodes.get(languageIndex[0]);
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-4701874937753465192L, 1888345920109688270L, 3704006573324748044L,
							7751750303197629643L, -4984062268086128081L, -7727971270434252712L, -5335527000596536274L,
							-7992327136375127341L}).toString()), null, 1);
		}
	}

	private void showHelpDialog() {
		final HelpDialog id = new HelpDialog();
		id.setModal(true);
		id.setLocationRelativeTo(this);
		id.setVisible(true);
	}

	@Override
	public final void componentResized(final ComponentEvent event) {
		this.mainSplit.setDividerLocation(this.getBounds().height - 160);
	}

	@Override
	public final void componentMoved(final ComponentEvent event) {
	}

	@Override
	public final void componentShown(final ComponentEvent event) {
	}

	@Override
	public final void componentHidden(final ComponentEvent event) {
	}

	// stops the playback of the four views
	@Override
	public final void stopPlayback() {
		this.pagePanel.engine.stopPlayback();
		this.effectPanel.engine.stopPlayback();
		this.midiPanel.engine.stopPlayback();
		this.sequencePanel.engine.stopPlayback();
	}

	@Override
	public final void setSaved(final boolean isSaved) {
		MainFrame.saved = isSaved;
		String title = new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString()
				+ new EncodedString(new long[]{-8826061708291983319L, -2758860667091614257L}).toString();

		if (this.currentFile != null) {
			title = title + this.currentFile.getName();
		} else {
			title = title + StringDecoder.decode(new EncodedString(new long[]{8791460082957621658L, 8418946939851858908L}).toString());
		}

		if (this.pagePanel.ownerName == null) {
			title = title + new EncodedString(new long[]{3910780164967995485L, 6699824605146649290L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{-4792176987063307949L, -3789228560466727392L,
					8771297367760936452L}).toString());
			title = title + new EncodedString(new long[]{-285504742212842206L, 4662364848200772691L}).toString();
		} else {
			title = title + new EncodedString(new long[]{-8791556225557837837L, 7544105364276360748L}).toString();
			title = title + StringDecoder.decode(new EncodedString(new long[]{2935269537415723093L, 139751618211478836L,
					6674756986137675106L}).toString());
			title = title + new EncodedString(new long[]{-336333838297802166L, 8877281116240102012L}).toString();
			title = title + this.pagePanel.ownerName;
			title = title + new EncodedString(new long[]{-285504742212842206L, 4662364848200772691L}).toString();
		}

		if (!MainFrame.saved) {
			title = title + new EncodedString(new long[]{-141241630463240150L, -885610439581142353L}).toString();
		}

		this.setTitle(title);
	}

	/**
	 * Saves the effect chain of the view named by menu: 0 is the page's selected track, 1 the
	 * effect view's channel 0, 2 the midi view's channel at the editor's current index. The file
	 * holds a count, then for each effect its lowercased class name and its own data. An empty
	 * chain warns but still writes a count of 0. Returns false only when the chooser is cancelled
	 * or an overwrite is refused.
	 */
	private boolean saveEffects(final byte menu) {
		Vector modeSpecificFx = this.pagePanel.engine.getChannel(this.pagePanel.timeline.selectedTrack).effects;

		if (menu == 1) {
			modeSpecificFx = this.effectPanel.engine.getChannel(0).effects;
		} else if (menu == 2) {
			modeSpecificFx = this.midiPanel.engine.getChannel(this.midiPanel.view.editor.currentIndex).effects;
		}

		if (modeSpecificFx.size() <= 0) {
			ViewportState.showMessage(this,
					StringDecoder.decode(new EncodedString(new long[]{-6022151202045608499L, -6954961499632916315L, -4725753609008607915L,
							-2133523346839129811L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{7181744390437468966L, 2071944196018634352L}).toString()), 2);
		}

		final JFileChooser fc = new JFileChooser(AppSettings.projectDir);
		final SaveFilter ef = new SaveFilter(this);
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(ef);
		fc.setFileFilter(ef);

		// save effects
		if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			String outputPath = fc.getSelectedFile().getPath();
			String ext = null;
			int i = outputPath.lastIndexOf('.');

			if (i > 0 && i < outputPath.length() - 1) {
				ext = outputPath.substring(i + 1).toLowerCase();
			}

			if (ext == null) {
				outputPath = outputPath + new EncodedString(new long[]{-568879729929441140L, -1758484315747503302L}).toString()
						+ new EncodedString(new long[]{5723084870238911834L, -6740171066995123424L, 3065743061999987873L}).toString();
			} else if (!ext.equals(new EncodedString(new long[]{5723084870238911834L, -6740171066995123424L, 3065743061999987873L}).toString())) {
				outputPath = outputPath + new EncodedString(new long[]{-568879729929441140L, -1758484315747503302L}).toString()
						+ new EncodedString(new long[]{5723084870238911834L, -6740171066995123424L, 3065743061999987873L}).toString();
			}

			// ask to overwrite file
			if (new File(outputPath).exists()) {
				final Object[] options = {
						StringDecoder.decode(new EncodedString(new long[]{2863274867984966944L, 62654184379227910L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{6677431180756385253L, 6827861072544530055L}).toString())};

				if (ViewportState.showOptionDialog(this,
						StringDecoder.decode(new EncodedString(new long[]{7694301065347299392L, 2661676051387384547L, 4522722186364805969L,
								-5052142115427944495L, 3220675311404584945L, 890584795346468450L, -8328253361092690992L,
								-8159460737615523161L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{6178307263108447728L, -4875378146876519885L}).toString()),
						0, 2, null, options, options[1]) == 1) {
					return false;
				}
			}

			boolean writeSuccess = true;

			try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(outputPath))) {
				// The lowercased canonical class name is the key loadEffects matches against each
				// plugin's class.
				out.writeInt(modeSpecificFx.size());

				for (int i2 = 0; i2 < modeSpecificFx.size(); i2++) {
					out.writeString(((EffectChannel) modeSpecificFx.get(i2)).getEffect().getClass().getCanonicalName().toLowerCase());
					((EffectChannel) modeSpecificFx.get(i2)).write(out);
				}

				out.flush();
			} catch (IOException ex) {
				writeSuccess = false;
				System.out.println(new EncodedString(new long[]{8510761528569995738L, -1311206368951771504L, -6943876865463773231L,
						-575278499169994273L, 7587212173677093100L, -9031329494433481337L, 6783855362474457336L}).toString() + ex);
			}

			if (!writeSuccess) {
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{7794976408584748644L, -7060750444854190435L, 157844273966656217L,
								1092553515539891610L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{9139485137990141134L, -3604767625488101050L}).toString()), 0);
			}

			return true;
		}

		return false;
	}

	/**
	 * Reads an effect chain file written by saveEffects and adds each effect to the view named by
	 * menu. Each stored name has to match a loaded plugin. The first unknown name stops the import
	 * with an error, and effects read before it stay in place.
	 */
	private void loadEffects(final byte menu) {
		if (menu == 1 && this.effectPanel.view.currentClip == null) {
			ViewportState.showMessage(null,
					StringDecoder.decode(new EncodedString(new long[]{-8726358819134701895L, -7466252948811553336L, 3896597766115171932L,
							-3490489407842111817L}).toString()),
					StringDecoder.decode(new EncodedString(new long[]{-859001091639092519L, 2216854920149904907L}).toString()), 0);

			return;
		}

		final JFileChooser fc = new JFileChooser(AppSettings.projectDir);
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(new SaveFilter(this));
		fc.setAcceptAllFileFilterUsed(true);

		// open selected file
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			final File returnFile = fc.getSelectedFile();

			if (!returnFile.exists()) {
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{414246169980676718L, -1433663249299360145L, -6489758554677583544L,
								1852704989886084156L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{2901634362540320765L, 6078320456491903475L}).toString()), 0);

				return;
			}

			boolean success = true;

			try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(returnFile))) {
				// read number of effects
				final int effects = in.readInt();

				// import each effect descriptor
				for (int i = 0; i < effects; i++) {
					final String effectName = in.readString();
					boolean imported = false;

					// find the plugin by its class name
					for (int j = 0; j < AudioTools.effectPlugins.size() && !imported; j++) {
						if (effectName.equals(((EffectDescriptor) AudioTools.effectPlugins.get(j)).constructor.getDeclaringClass()
								.getCanonicalName().toLowerCase())) {
							final EffectDescriptor ed = (EffectDescriptor) AudioTools.effectPlugins.get(j);

							// create effect instance and copy parameters
							final Object effect = ed.constructor.newInstance((Object[]) null);
							final EffectChannel ef = new EffectChannel((EffectInterface) effect, ed);
							ef.read(in);

							if (menu == 0) {
								this.pagePanel.addEffect(ef);
							} else if (menu == 1) {
								this.effectPanel.addEffect(ef);
							} else if (menu == 2) {
								this.midiPanel.addEffect(ef);
							}

							imported = true;
						}
					}

					if (!imported) {
						success = false;
						break;
					}
				}

				// Runs even after an unknown effect stopped the loop.
				if (menu == 0) {
					SynthManager.toggleTarget.setSaved(false);
				} else if (menu == 2) {
					this.midiPanel.refreshEffects();
				}
			} catch (IOException | InvocationTargetException | IllegalAccessException | InstantiationException | ClassNotFoundException ex) {
				if (ex.getMessage() != null && ex.getMessage()
						.endsWith(new EncodedString(new long[]{-7513782991972984227L, -6988977536749612017L, -728034822751848105L,
								-3315993225510496345L, -298186968765063631L, 2528564142708335846L, -6656813744275939689L}).toString())) {
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{177136611580729842L, -7524790729931179925L,
									-2562339945179978440L, 5536057573659734636L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-7111942182774327335L, 4234565013650789767L}).toString()), 0);

					return;
				}

				System.out.println(new EncodedString(new long[]{-8782279518990299861L, -5246061545522306955L, -5028499266086360278L,
						6102416346004424627L, -3255798484715622502L}).toString() + ex);
				success = false;
			}

			if (!success) {
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{2323883672986328984L, 8505814932268366602L, 4840825261827581029L,
								-4221884512789085409L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-8172078191045544685L, -4512495919203410127L}).toString()), 0);

				return;
			}
		}
	}

	/**
	 * Reads a project in writeProject's section order into frame's views, using frame.currentFile.
	 * A failing section returns false at once. After reading, each timeline item's file is
	 * checked.
	 */
	static boolean readProject(MainFrame frame, ReadInterface in, ProgressDialog dialog) {
		if (!DoubleSerializer.readValue(in)) {
			return false;
		}

		if (!Settings.readSettings(in)) {
			return false;
		}

		if (!frame.pagePanel.read(in, frame.currentFile, dialog)) {
			return false;
		}

		if (!frame.effectPanel.read(in)) {
			return false;
		}

		if (!frame.midiPanel.readFrom(in)) {
			return false;
		}

		if (!frame.sequencePanel.read(in)) {
			return false;
		}

		for (int i = 0; i < 50; i++) {
			for (int j = 0; j < frame.pagePanel.timeline.getTrack(i).items.size(); j++) {
				final String path = frame.pagePanel.timeline.getTrack(i).getItem(j).getFile().getPath();

				if (path != null && path.length() > 0 && frame.pagePanel.timeline.getTrack(i).getItem(j).getFile() == null) {
					frame.pagePanel.timeline.getTrack(i).removeItem(frame.pagePanel.timeline.getTrack(i).getItem(j));
				}
			}
		}

		return true;
	}

	/** Starts the program: the system look, then the main window in the middle of the screen. */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// The look is set before the frame is built, so its components use it. A
					// failure is logged and the default look stays.
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				} catch (Exception e) {
					System.out.println(new EncodedString(new long[]{-5924771321442164103L, 6294002642865609183L, -2313538161349658742L, -5291225154051788766L, -4989926411496675710L}).toString() + e);
				}

				final MainFrame frame = new MainFrame();
				// Passing null centers the packed frame on the screen.
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}
}
