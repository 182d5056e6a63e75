/*
 * Builds a right-click style popup menu of ten labelled items, set out as four groups of three,
 * four, one and two items with a separator between groups. Each item is created by the popup's own
 * add(String) and kept in a public field so that other code can attach behaviour to it.
 * BorderUtil.useSeparator decides whether each divider is a custom-coloured JSeparator or the
 * default one. The two int fields start at zero and, in this class, are only read back through
 * getters.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Items are added in display order, so moving an add call moves the item in the menu.
 */
public final class ActionPopupMenu extends JPopupMenu {
    public JMenuItem menuItemOne;
    public JMenuItem menuItemTwo;
    public JMenuItem menuItemThree;
    public JMenuItem groupOneFirst;
    public JMenuItem groupOneSecond;
    public JMenuItem muteItem;
    public JMenuItem soloItem;
    public JMenuItem groupThreeFirst;
    public JMenuItem groupThreeSecond;
    public JMenuItem groupTwoFirst;
    /**
     * Public and writable from outside; inside this class these two counters are only zeroed in
     * the constructor and read by their getters.
     */
    public int selectedIndex;
    public int selectedCount;
    
    public ActionPopupMenu() {
        super();
        // JPopupMenu.add(String) creates a JMenuItem with that label, appends it and returns it,
        // which is how each field gets its item.
        menuItemOne = add(StringDecoder.decode(new EncodedString(new long[]{-3111411446584629236L, -1844990091472644634L, 5649128038720298405L}).toString()));
        menuItemTwo = add(StringDecoder.decode(new EncodedString(new long[]{-1266962180778373025L, -2711629820409610350L, -5041067989024830364L}).toString()));
        menuItemThree = add(StringDecoder.decode(new EncodedString(new long[]{-7691220409639720963L, 3141885307644906585L, 3286116703549728540L}).toString()));
        // The same separator choice is repeated before each later group, so the custom look
        // applies to every divider or to none.
        if (BorderUtil.useSeparator) {
            JSeparator separator = new JSeparator();
            separator.setBackground(BorderUtil.separatorColor);
            add(separator);
        }
        else addSeparator();
        // Each label in the later groups joins one shared decoded prefix, a space and a decoded
        // per-item word, so all those items share the same leading text.
        groupOneFirst = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{3210066803351084496L, -7948230277369463345L, -7428588003702957269L}).toString()));
        groupOneSecond = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{8473025998189940941L, -6179776377054148087L}).toString()));
        muteItem = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{-4708291099318750296L, -3557035828082914967L}).toString()));
        soloItem = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{7527700617273982969L, -3955876123262114443L}).toString()));
        if (BorderUtil.useSeparator) {
            JSeparator separator = new JSeparator();
            separator.setBackground(BorderUtil.separatorColor);
            add(separator);
        }
        else addSeparator();
        groupTwoFirst = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{6858717858582132295L, -5311848533867029875L, -4759866085081816545L, 4945073268687757373L}).toString()));
        if (BorderUtil.useSeparator) {
            JSeparator separator = new JSeparator();
            separator.setBackground(BorderUtil.separatorColor);
            add(separator);
        }
        else addSeparator();
        groupThreeFirst = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{3552275350779833348L, -2184028103377098450L, 4541409484999975801L}).toString()));
        groupThreeSecond = add(StringDecoder.decode(new EncodedString(new long[]{-7706981057615622814L, -7268661700980426348L}).toString()) + " " + StringDecoder.decode(new EncodedString(new long[]{8313254996863577702L, -2132448084990346728L, -5278206453520949404L, 498347406614444362L}).toString()));
        // Both counters start at zero whatever the menu contents.
        selectedIndex = 0;
        selectedCount = 0;
    }
    
    /**
     * Only the first three items and the two counters have getters; the other items are reached
     * through their public fields.
     */
    public final JMenuItem getMenuItemOne() {
        return menuItemOne;
    }
    
    public final JMenuItem getMenuItemTwo() {
        return menuItemTwo;
    }
    
    public final JMenuItem getMenuItemThree() {
        return menuItemThree;
    }
    
    public final int getSelectedIndex() {
        return selectedIndex;
    }
    
    public final int getSelectedCount() {
        return selectedCount;
    }
} // class ActionPopupMenu
