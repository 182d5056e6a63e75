/*
 * Fixes the keyboard focus cycle of a SpectrumDialog. The cycle runs through the start time
 * minutes, seconds and milliseconds, then the same three end time fields, the minimum and maximum
 * frequency spinner text fields, the mixed, left and right channel buttons, the start button and
 * the cancel button, then wraps back to the start minutes field. Every lookup reads the components
 * from the dialog at call time, so the dialog's fields must be set before focus moves. The forward
 * and backward methods mirror each other and skip the channel buttons when they are hidden.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner.DefaultEditor;

/**
 * A custom policy that determines the order in which keyboard focus moves. It
 * puts the dialog's time inputs, frequency spinners, channel buttons and
 * dialog buttons in sequence.
 */
final class EqualizerFocusPolicy
      extends ContainerOrderFocusTraversalPolicy
{
   // ...Instance fields
   
   private SpectrumDialog dialog;

   // ...Initialization
   
   /**
    * Constructs the policy.
    */
   private EqualizerFocusPolicy(SpectrumDialog dialog)
   {
      super();
      // Only the dialog reference is kept; the components are looked up again on every call rather
      // than cached here.
      this.dialog = dialog;
   }
   
   /**
    * The byte argument is ignored; this package-visible constructor just delegates to the private
    * one.
    */
   EqualizerFocusPolicy(SpectrumDialog dialog, byte unused)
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
   {return dialog.startTime.minutesField;}
   
   /**
    * Determines what component should receive focus last in the dialog.
    */
   @Override
   public final Component getLastComponent (Container container)
   {return dialog.cancelButton;}
   
   /**
    * Determines what component should receive focus first in the dialog.
    */
   @Override
   public final Component getFirstComponent(Container container)
   {return dialog.startTime.minutesField;}
   
   /**
    * Describes the focus order in reverse direction.
    */
   @Override
   public final Component getComponentBefore(Container container,
                                             Component component)
   {
      if (component == dialog.cancelButton)
         return  dialog.startButton;
      // Going backwards, when the right channel button is hidden the channel buttons are skipped
      // and focus jumps from the start button straight to the maximum frequency field.
      if (component == dialog.startButton)
         if (dialog.rightChannelButton.isVisible())
            return dialog.rightChannelButton;
         else
            return ((DefaultEditor)dialog.maxFreqSpinner.getEditor()).getTextField();
      if (component == dialog.rightChannelButton)
         return dialog.leftChannelButton;
      if (component == dialog.leftChannelButton)
         return dialog.mixedChannelButton;
      if (component == dialog.mixedChannelButton)
         return ((DefaultEditor)dialog.maxFreqSpinner.getEditor()).getTextField();
      // Spinner text fields are reached through the spinner's editor, which must be a
      // JSpinner.DefaultEditor or the cast throws.
      if (component == ((DefaultEditor)dialog.maxFreqSpinner
         .getEditor()).getTextField())
         return ((DefaultEditor)dialog.minFreqSpinner.getEditor())
            .getTextField();
      if (component == ((DefaultEditor)dialog.minFreqSpinner.getEditor())
            .getTextField())
         return dialog.endTime.millisField;
      if (component == dialog.endTime.millisField)
         return dialog.endTime.secondsField;
      if (component == dialog.endTime.secondsField)
         return dialog.endTime.minutesField;
      if (component == dialog.endTime.minutesField)
         return dialog.startTime.millisField;
      if (component == dialog.startTime.millisField)
         return dialog.startTime.secondsField;
      if (component == dialog.startTime.secondsField)
         return dialog.startTime.minutesField;
      // Going back from the first field wraps to the cancel button, which closes the cycle.
      if (component == dialog.startTime.minutesField)
         return dialog.cancelButton;
      // Any component outside the cycle sends focus back to the start minutes field.
      return dialog.startTime.minutesField;
   }

   /**
    * Describes the focus order in direct direction.
    */
   @Override
   public final Component getComponentAfter(Container container,
          Component component)
   {
      if (component == dialog.startTime.minutesField)
         return dialog.startTime.secondsField;
      if (component == dialog.startTime.secondsField)
         return dialog.startTime.millisField;
      if (component == dialog.startTime.millisField)
         return dialog.endTime.minutesField;
      if (component == dialog.endTime.minutesField)
         return dialog.endTime.secondsField;
      if (component == dialog.endTime.secondsField)
         return dialog.endTime.millisField;
      if (component == dialog.endTime.millisField)
         return ((DefaultEditor)dialog.minFreqSpinner.getEditor())
            .getTextField();
      if (component == ((DefaultEditor)dialog.minFreqSpinner.getEditor())
            .getTextField())
         return ((DefaultEditor)dialog.maxFreqSpinner.getEditor())
            .getTextField();
      // Going forwards, when the mixed channel button is hidden all three channel buttons are
      // skipped and focus goes from the maximum frequency field to the start button.
      if (component == ((DefaultEditor)dialog.maxFreqSpinner.getEditor())
            .getTextField())
         {
         if (dialog.mixedChannelButton.isVisible())
            return dialog.mixedChannelButton;
         else
            return dialog.startButton;
         }
      if (component == dialog.mixedChannelButton)
         return dialog.leftChannelButton;
      if (component == dialog.leftChannelButton)
         return dialog.rightChannelButton;
      if (component == dialog.rightChannelButton)
         return dialog.startButton;
      if (component == dialog.startButton)
         return dialog.cancelButton;
      // Moving forward from the cancel button wraps to the first field of the cycle.
      if (component == dialog.cancelButton)
         return dialog.startTime.minutesField;
      // Components outside the cycle restart it at the start minutes field.
      return dialog.startTime.minutesField;
   }
}
