package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
 * A custom policy that determines the order in which keyboard focus moves
 * through the dialog's controls, wrapping around at both ends.
 */
final class ResponseFocusPolicy
      extends ContainerOrderFocusTraversalPolicy
{
   // ...Instance fields
   
   private ResponseDialog dialog;

   // ...Initialization
   
   /**
    * Constructs the policy.
    */
   private ResponseFocusPolicy(ResponseDialog dialog)
   {
      super();
      this.dialog = dialog;
   }
   
   ResponseFocusPolicy(ResponseDialog dialog, byte unused)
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
   {return dialog.firstControl;}
   
   /**
    * Determines what component should receive focus last in the dialog.
    */
   @Override
   public final Component getLastComponent (Container container)
   {return dialog.ninthControl;}
   
   /**
    * Determines what component should receive focus first in the dialog.
    */
   @Override
   public final Component getFirstComponent(Container container)
   {return dialog.firstControl;}
   
   /**
    * Describes the focus order in reverse direction.
    */
   @Override
   public final Component getComponentBefore(Container container,
                                             Component component)
   {
      if (component == dialog.ninthControl)
         return  dialog.eighthControl;
      if (component == dialog.eighthControl)
         return  dialog.seventhControl;
      if (component == dialog.seventhControl)
         return  dialog.sixthControl;
      if (component == dialog.sixthControl)
         return  dialog.fifthControl;
      if (component == dialog.fifthControl)
         return  dialog.fourthControl;
      if (component == dialog.fourthControl)
         return  dialog.thirdControl;
      if (component == dialog.thirdControl)
         return  dialog.secondControl;
      if (component == dialog.secondControl)
         return  dialog.firstControl;
      if (component == dialog.firstControl)
         return  dialog.ninthControl;
      return dialog.firstControl;
   }

   /**
    * Describes the focus order in direct direction.
    */
   @Override
   public final Component getComponentAfter(Container container,
          Component component)
   {
      if (component == dialog.firstControl)
         return dialog.secondControl;
      if (component == dialog.secondControl)
         return dialog.thirdControl;
      if (component == dialog.thirdControl)
         return dialog.fourthControl;
      if (component == dialog.fourthControl)
         return dialog.fifthControl;
      if (component == dialog.fifthControl)
         return dialog.sixthControl;
      if (component == dialog.sixthControl)
         return dialog.seventhControl;
      if (component == dialog.seventhControl)
         return dialog.eighthControl;
      if (component == dialog.eighthControl)
         return dialog.ninthControl;
      if (component == dialog.ninthControl)
         return dialog.firstControl;
      return dialog.firstControl;
   }
}
