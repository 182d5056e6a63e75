package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

/**
 * A custom policy that determines the order in which keyboard focus moves
 * through the dialog's controls, wrapping around at both ends.
 */
final class DialogFocusPolicy2
      extends ContainerOrderFocusTraversalPolicy
{
   // ...Instance fields
   
   private EventEditDialog dialog;

   // ...Initialization
   
   /**
    * Constructs the policy.
    */
   private DialogFocusPolicy2(EventEditDialog dialog)
   {
      super();
      this.dialog = dialog;
   }
   
   DialogFocusPolicy2(EventEditDialog dialog, byte unused)
   {
      this(dialog);
   }
   
   // ...Inherited virtual methods (override)
   
   /**
    * Determines what component should receive focus first when container gets
    * focus.
    */
   @Override
   public final Component getDefaultComponent (Container container)
   {return dialog.okButton;}
   
   /**
    * Determines what component should receive focus last in the dialog.
    */
   @Override
   public final Component getLastComponent (Container container)
   {return ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField();}
   
   /**
    * Determines what component should receive focus first in the dialog.
    */
   @Override
   public final Component getFirstComponent(Container container)
   {return dialog.okButton;}
   
   /**
    * Describes the focus order in reverse direction.
    */
   @Override
   public final Component getComponentBefore(Container container,
                                             Component component)
   {
      if (component == ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField())
         return  dialog.channelCombo;
      if (component == dialog.channelCombo)
         return  dialog.tickField;
      if (component == dialog.tickField)
         return  dialog.timePanel.millisField;
      if (component == dialog.timePanel.millisField)
         return  dialog.timePanel.secondsField;
      if (component == dialog.timePanel.secondsField)
         return  dialog.timePanel.minutesField;
      if (component == dialog.timePanel.minutesField)
         return  dialog.trackCombo;
      if (component == dialog.trackCombo)
         return  dialog.cancelButton;
      if (component == dialog.cancelButton)
         return  dialog.okButton;
      if (component == dialog.okButton)
         return  ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField();
      return dialog.okButton;
   }

   /**
    * Describes the focus order in direct direction.
    */
   @Override
   public final Component getComponentAfter(Container container,
          Component component)
   {
      if (component == dialog.okButton)
         return dialog.cancelButton;
      if (component == dialog.cancelButton)
         return dialog.trackCombo;
      if (component == dialog.trackCombo)
         return dialog.timePanel.minutesField;
      if (component == dialog.timePanel.minutesField)
         return dialog.timePanel.secondsField;
      if (component == dialog.timePanel.secondsField)
         return dialog.timePanel.millisField;
      if (component == dialog.timePanel.millisField)
         return dialog.tickField;
      if (component == dialog.tickField)
         return dialog.channelCombo;
      if (component == dialog.channelCombo)
         return ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField();
      if (component == ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField())
         return dialog.okButton;
      return dialog.okButton;
   }
}
