/*
 * Holds a view's pixel offset and an integer value, persists them in a fixed order, and exposes a
 * ControlPanel together with a PropertyHolder name and index. Static helpers run message and
 * option dialogs on the Swing event thread, and an option dialog's answer comes back through the
 * shared static dialogResult.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.Point;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class ViewportState implements PropertyHolder {
    /**
     * Created with the object; the constructor, reset and setScale all act on it.
     */
    public ControlPanel state = new ControlPanel();
    /** the licence holder and tier, as the engine finds them */
    public String ownerName;
    /**
     * Backs getIndex and setIndex for PropertyHolder.
     */
    public int ownerCount;
    /**
     * Written and read as x then y by writeTo and readFrom, before value.
     */
    protected Point offset;
    protected static Timer timer;
    protected int value;
    /**
     * Shared by every caller: showOptionDialog zeroes it and returns whatever it holds once the
     * task has run.
     */
    static int dialogResult;

    /**
     * Does not block: off the event thread the task is queued with invokeLater and this method
     * returns at once.
     */
    public static void showMessage(Component parent, Object message, String title, int messageType) {
        Runnable task = new MessageDialogTask(parent, message, title, messageType);
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    /**
     * Blocks until the dialog task finishes: it runs directly on the event thread and otherwise
     * through invokeAndWait. The icon argument is passed to the task as null.
     */
    public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon,
            Object[] options, Object initialValue) {
        // Reset first so that a task which never assigns it yields 0 rather than a previous
        // dialog's answer.
        dialogResult = 0;
        Runnable task = new OptionDialogTask(parent, message, title, optionType, messageType, null, options, initialValue);
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            try {
                // If the wait fails, the error is printed and the method still returns the current
                // dialogResult.
                SwingUtilities.invokeAndWait(task);
            } catch (InvocationTargetException | InterruptedException e) {
                String errorMessage = (new EncodedString(new long[] {-1626544013341704625L,-2187525961431875828L,-8505037415413071901L,483298606215646299L,2024867793567715213L,2621018083657442488L,-6302535285012267884L})).toString() + e;
                System.out.println(errorMessage);
            }
        }
        return dialogResult;
    }

    /**
     * A new instance starts with value 100, while reset sets it to 0.
     */
    public ViewportState() {
        state.fourth.reset();
        offset = new Point(0, 0);
        value = 100;
    }

    /**
     * Replaces offset with a new Point rather than zeroing the old one, so any reference to the
     * old Point no longer tracks this object.
     */
    public void reset() {
        state.fourth.reset();
        offset = new Point(0, 0);
        value = 0;
    }

    /**
     * Retrieve state object as control panel class equivalent.
     */
    public ControlPanel getState() {
        return state;
    }

    /**
     * Writes three ints in the order x, y, value; readFrom must read them in the same order.
     * Returns false on an IOException, after printing a message.
     */
    public boolean writeTo(WriteInterface out) {
        boolean success;
        try {
            out.writeInt(offset.x);
            out.writeInt(offset.y);
            out.writeInt(value);
            success = true;
        } catch (IOException e) {
            String errorMessage = (new EncodedString(new long[] {-3643796271491401317L,5752744785132723521L,-4787578511943331919L,-1278108375813850503L,-5204975870933543526L,4825159513680559315L})).toString() + e;
            System.out.println(errorMessage);
           success = false;
        }
        return success;
    }

    /**
     * Overwrites the existing offset in place. If the third read fails, x and y are already
     * updated while value keeps its old number, and the method returns false.
     */
    public boolean readFrom(ReadInterface in) {
        boolean success;
        try {
            offset.x = in.readInt();
            offset.y = in.readInt();
            value = in.readInt();
           success = true;
        } catch (IOException e) {
            String errorMessage = (new EncodedString(new long[] {-6071399993502819720L,7612422792658652596L,6707844807364325730L,1136005213665070954L,-7782655878394364999L,596183590651868542L})).toString() + e;
            System.out.println(errorMessage);
           success = false;
        }
        return success;
    }

   /**
    * Delegates the scale to the control panel's setLevel; the offset and value are untouched.
    */
   public void setScale(double s) {
      state.setLevel(s);
   }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        value = newValue;
    }

    @Override
    public void setName(String name) {
        ownerName = name;
    }

    @Override
    public String getName() {
        return ownerName;
    }

    @Override
    public void setIndex(int index) {
        ownerCount = index;
    }

    @Override
    public int getIndex() {
        return ownerCount;
    }
}
