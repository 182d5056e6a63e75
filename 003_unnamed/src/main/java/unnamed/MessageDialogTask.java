package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * A custom task used to display a message dialog when it is run.
 */
final class MessageDialogTask implements Runnable
{
   // ...Instance fields
   
   private Component parent;
   private Object    message;
   private String    title;
   private int       messageType;
   
   // ...Initialization
   
   /**
    * Constructs a task that will display a JOptionPane dialog box.
    */
   MessageDialogTask(Component parent,
                     Object    message,
                     String    title,
                     int       messageType)
   {
      // Arguments are stored as given and passed unchanged to JOptionPane.showMessageDialog when
      // the task runs.
      this.parent      = parent;
      this.message     = message;
      this.title       = title;
      this.messageType = messageType;
   }
   
   // ...Instance methods
   
   /**
    * Shows the queued dialog box.
    */
   @Override
   public final void run()
   {
      // showMessageDialog blocks until the user closes the dialog, so run returns only after that.
      JOptionPane.showMessageDialog(parent, message, title, messageType);
   }
}
