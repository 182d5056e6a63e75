package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

/**
 * Gives each tab a fixed Tab-key order with tabbedPane as the start and end point. Unknown tabs or
 * components fall back to tabbedPane.
 */
final class TabFocusPolicy extends ContainerOrderFocusTraversalPolicy {

    private TabHost host;


    TabFocusPolicy( TabHost host ) {   //capture the forms and the tab container
        this.host = host;
    }


    /**
     * Focus begins on the tab strip whichever tab is showing.
     */
    @Override
    public final Component getDefaultComponent( final Container container ) {

        //make the tabbed container the default component for the tab order

        return this.host.tabbedPane;
    }


    /**
     * Only the playback tab hands off to its own policy; the main and spinner tabs end on
     * tabbedPane.
     */
    @Override
    public final Component getLastComponent( final Container container ) {

        //make the tabbed container the last component in the tab order if a non-playback tab is selected; otherwise, find
        //the last item on the playback tab

        if ( this.host.tabbedPane.getSelectedComponent() == this.host.playbackTab ) return this.host.playbackTab.getFocusTraversalPolicy().getLastComponent( this.host.playbackTab );
        else return this.host.tabbedPane;
    }


    @Override
    public final Component getFirstComponent( final Container container ) {

        //make the tabbed container the first component in order

        return this.host.tabbedPane;
    }


    /**
     * The reverse of getComponentAfter. optionalButton is skipped while disabled. The spinner
     * editor must be a JSpinner.DefaultEditor, or the cast throws.
     */
    @Override
    public final Component getComponentBefore( final Container container, final Component component ) {

        //check the selected tab

        if ( this.host.tabbedPane.getSelectedComponent() == this.host.playbackTab ) {  //playback tab

            //check the current component;
            //if no condition is true, assume the tabbed container; note that we must return the last component in the
            //tab order when wrapping around

            if ( component == this.host.tabbedPane ) return this.host.playbackTab.statusLabel;
            else if ( component == this.host.playbackTab.statusLabel ) return this.host.playbackTab.fourthButton;
            else if ( component == this.host.playbackTab.fourthButton ) if ( this.host.playbackTab.optionalButton.isEnabled() ) return this.host.playbackTab.optionalButton;
                                                                        else return this.host.playbackTab.thirdButton;
            else if ( component == this.host.playbackTab.optionalButton ) return this.host.playbackTab.thirdButton;
            else if ( component == this.host.playbackTab.thirdButton ) return this.host.playbackTab.secondButton;
            else if ( component == this.host.playbackTab.secondButton ) return this.host.playbackTab.firstButton;
            else if ( component == this.host.playbackTab.firstButton ) return this.host.tabbedPane;
        }
        else if ( this.host.tabbedPane.getSelectedComponent() == this.host.mainWindow ) {  //main tab

            //check the current component;
            //if no condition is true, assume the tabbed container; note that we must return the last component in the
            //tab order when wrapping around

            if ( component == this.host.tabbedPane ) return this.host.mainWindow.statusLabel;
            else if ( component == this.host.mainWindow.statusLabel ) return this.host.mainWindow.fourthButton;
            else if ( component == this.host.mainWindow.fourthButton ) if ( this.host.mainWindow.optionalButton.isEnabled() ) return this.host.mainWindow.optionalButton;
                                                                       else return this.host.mainWindow.thirdButton;
            else if ( component == this.host.mainWindow.optionalButton ) return this.host.mainWindow.thirdButton;
            else if ( component == this.host.mainWindow.thirdButton ) return this.host.mainWindow.secondButton;
            else if ( component == this.host.mainWindow.secondButton ) return this.host.mainWindow.firstButton;
            else if ( component == this.host.mainWindow.firstButton ) return this.host.tabbedPane;
        }
        else if ( this.host.tabbedPane.getSelectedComponent() == this.host.spinnerTab ) {  //spinner tab

            //check the current component;
            //if no condition is true, assume the tabbed container; note that we must return the last component in the
            //tab order when wrapping around

            if ( component == this.host.tabbedPane ) return (( JSpinner.DefaultEditor ) this.host.spinnerTab.spinner.getEditor()).getTextField();
            else if ( component == (( JSpinner.DefaultEditor ) this.host.spinnerTab.spinner.getEditor()).getTextField() ) return this.host.spinnerTab.secondButton;
            else if ( component == this.host.spinnerTab.secondButton ) return this.host.spinnerTab.firstButton;
            else if ( component == this.host.spinnerTab.firstButton ) return this.host.tabbedPane;
        }

        // Reached for the first button of any tab, for unknown components and for tabs not listed
        // above.
        return this.host.tabbedPane;
    }


    /**
     * Forward order on the main and playback tabs: tabbedPane, first, second, third, optional if
     * enabled, fourth, status label, then back to tabbedPane. Spinner tab: tabbedPane, first,
     * second, spinner text field, then back.
     */
    @Override
    public final Component getComponentAfter( final Container container, final Component component ) {

        //check the selected tab

        if ( this.host.tabbedPane.getSelectedComponent() == this.host.playbackTab ) {  //playback tab

            //check the current component;
            //if no condition is true, assume the tabbed container; note that we must return the first component in the
            //tab order when wrapping around

            if ( component == this.host.tabbedPane ) return this.host.playbackTab.firstButton;
            else if ( component == this.host.playbackTab.firstButton ) return this.host.playbackTab.secondButton;
            else if ( component == this.host.playbackTab.secondButton ) return this.host.playbackTab.thirdButton;
            else if ( component == this.host.playbackTab.thirdButton ) if ( this.host.playbackTab.optionalButton.isEnabled() ) return this.host.playbackTab.optionalButton;
                                                                       else return this.host.playbackTab.fourthButton;
            else if ( component == this.host.playbackTab.optionalButton ) return this.host.playbackTab.fourthButton;
            else if ( component == this.host.playbackTab.fourthButton ) return this.host.playbackTab.statusLabel;
            else if ( component == this.host.playbackTab.statusLabel ) return this.host.tabbedPane;
        }
        else if ( this.host.tabbedPane.getSelectedComponent() == this.host.mainWindow ) {  //main tab

            //check the current component;
            //if no condition is true, assume the tabbed container; note that we must return the first component in the
            //tab order when wrapping around

            if ( component == this.host.tabbedPane ) return this.host.mainWindow.firstButton;
            else if ( component == this.host.mainWindow.firstButton ) return this.host.mainWindow.secondButton;
            else if ( component == this.host.mainWindow.secondButton ) return this.host.mainWindow.thirdButton;
            else if ( component == this.host.mainWindow.thirdButton ) if ( this.host.mainWindow.optionalButton.isEnabled() ) return this.host.mainWindow.optionalButton;
                                                                      else return this.host.mainWindow.fourthButton;
            else if ( component == this.host.mainWindow.optionalButton ) return this.host.mainWindow.fourthButton;
            else if ( component == this.host.mainWindow.fourthButton ) return this.host.mainWindow.statusLabel;
            else if ( component == this.host.mainWindow.statusLabel ) return this.host.tabbedPane;
        }
        else if ( this.host.tabbedPane.getSelectedComponent() == this.host.spinnerTab ) {  //spinner tab

            //check the current component;
            //if no condition is true, assume the tabbed container; note that we must return the first component in the
            //tab order when wrapping around

            if ( component == this.host.tabbedPane ) return this.host.spinnerTab.firstButton;
            else if ( component == this.host.spinnerTab.firstButton ) return this.host.spinnerTab.secondButton;
            else if ( component == this.host.spinnerTab.secondButton ) return (( JSpinner.DefaultEditor ) this.host.spinnerTab.spinner.getEditor()).getTextField();
            else if ( component == (( JSpinner.DefaultEditor ) this.host.spinnerTab.spinner.getEditor()).getTextField() ) return this.host.tabbedPane;
        }

        // Reached after the last item of any tab, for unknown components and for tabs not listed
        // above.
        return this.host.tabbedPane;
    }
}
