package unnamed;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Right-click menu of the MIDI editor: the view items and the note items of the piano roll, and the control items
 * of the controller lane. The MIDI view's host handles the items; the editor shows those that fit the click.
 */
public final class EditorContextMenu extends JPopupMenu {
    public JMenuItem cutItem;
    public JMenuItem copyItem;
    public JMenuItem pasteItem;
    public JSeparator firstSeparator;
    public JMenuItem snapItem;
    public JMenuItem gridItem;
    public JMenuItem normalizeItem;
    public JSeparator secondSeparator;
    public JMenuItem trimItem;
    public JSeparator thirdSeparator;
    public JMenuItem deleteItem;
    public JMenuItem silenceItem;
    public JMenuItem insertItem;
    public JSeparator fourthSeparator;
    public JMenuItem deleteEventItem;
    public JMenuItem editEventItem;
    public JMenuItem editMetaItem;
    public JMenuItem splitItem;
    public JMenuItem envelopeItem;
    public JMenuItem propertiesItem;

    public EditorContextMenu() {
        cutItem = add(StringDecoder.decode(new EncodedString(new long[]{4989911918045198696L, -6972131825722139010L, 2642312986996393029L, -7125969403566109483L}).toString()));
        copyItem = add(StringDecoder.decode(new EncodedString(new long[]{-1588551330478747678L, -1402820966688687027L, -8922456763589411024L, -5016350466690873813L, 7331722063473387150L}).toString()));
        pasteItem = add(StringDecoder.decode(new EncodedString(new long[]{-5549434774626807298L, -1652317400917672658L, 7879044845761128740L, -1475850355752901076L}).toString()));
        add(firstSeparator = new JSeparator());
        snapItem = add(StringDecoder.decode(new EncodedString(new long[]{-4924283259127796832L, -243222604190699604L, -7396080760871877555L, -1560395046501576436L}).toString()));
        gridItem = add(StringDecoder.decode(new EncodedString(new long[]{-4015148868361335718L, 6345268855735017582L, -3021475012532543493L, 6169910570745913121L}).toString()));
        normalizeItem = add(StringDecoder.decode(new EncodedString(new long[]{-2250191279291397219L, -184892998533829212L, -1636071593510124262L, -8583452993059064L}).toString()));
        add(secondSeparator = new JSeparator());
        trimItem = add(StringDecoder.decode(new EncodedString(new long[]{8531397098425050004L, 1074691033719044557L, -3877902363659782728L, -1322664145028444509L}).toString()));
        add(thirdSeparator = new JSeparator());
        deleteItem = add(StringDecoder.decode(new EncodedString(new long[]{-4911285143933746895L, 8864061909583242098L}).toString()));
        silenceItem = add(StringDecoder.decode(new EncodedString(new long[]{7289894470618449431L, -9181277435325405469L}).toString()));
        insertItem = add(StringDecoder.decode(new EncodedString(new long[]{-7781244306893079818L, 6780873372050335158L, 4553516716375499160L}).toString()));
        add(fourthSeparator = new JSeparator());
        deleteEventItem = add(StringDecoder.decode(new EncodedString(new long[]{7492632223914949934L, -7500634071308814337L, -7143063286855576767L}).toString()));
        editEventItem = add(StringDecoder.decode(new EncodedString(new long[]{71490114465041857L, 5500760159783799174L, 414434938192511729L, 2822373890492903035L}).toString()));
        editMetaItem = add(StringDecoder.decode(new EncodedString(new long[]{8811262059427983502L, -3507799318380752967L, 3329263396608813716L}).toString()));
        splitItem = add(StringDecoder.decode(new EncodedString(new long[]{7508619352017508524L, -6099651555319250004L, -1215180702526804885L, 6527116294891515620L}).toString()));
        envelopeItem = add(StringDecoder.decode(new EncodedString(new long[]{608366007269769982L, -3521293624356678441L, -7473657771968059262L}).toString()));
        propertiesItem = add(StringDecoder.decode(new EncodedString(new long[]{3978240915363910313L, -6019974910046477246L, 7811386348182815942L, 6485427730905287317L}).toString()));
    }
}
