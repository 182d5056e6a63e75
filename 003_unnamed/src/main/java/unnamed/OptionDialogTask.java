package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * A custom task that is used to display an option dialog and store the
 * chosen option.
 */
final class OptionDialogTask implements Runnable
{
   // ...Instance fields
   
   private Component parent;
   private Object    message;
   private String    title;
   private int       optionType;
   private int       messageType;
   private Icon      icon;
   private Object[]  options;
   private Object    initialValue;
   
   // ...Initialization
   
   /**
    * Constructs a task that will display a JOptionPane dialog box.
    */
   OptionDialogTask(Component parent,
                    Object    message,
                    String    title,
                    int       optionType,
                    int       messageType,
                    Icon      icon,
                    Object[]  options,
                    Object    initialValue)
   {
      this.parent       = parent;
      this.message      = message;
      this.title        = title;
      this.optionType   = optionType;
      this.messageType  = messageType;
      this.icon         = icon;
      this.options      = options;
      this.initialValue = initialValue;
   }
   
   // ...Instance methods
   
   /**
    * Shows the queued dialog box and stores the result.
    */
   @Override
   public final void run()
   {
      // run returns void, so the result is stored in a static field for the caller to read after
      // the task has run. It holds the chosen option's index, or JOptionPane.CLOSED_OPTION (-1) if
      // the dialog was closed without a choice.
      ViewportState.dialogResult = JOptionPane.showOptionDialog(parent, message,
         title, optionType, messageType, icon, options, initialValue);
   }
}
