package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

// Fixed tab order over the compressor panel's controls.
class SimpleCompressorPanel$FocusPolicy
extends ContainerOrderFocusTraversalPolicy {
    /**
     * The controls are read from the panel on every call, so enabled state is checked at traversal
     * time.
     */
    private SimpleCompressorPanel panel;

    private SimpleCompressorPanel$FocusPolicy(SimpleCompressorPanel simpleCompressorPanel) {
        this.panel = simpleCompressorPanel;
    }

    @Override
    public Component getDefaultComponent(Container container) {
        return this.panel.control0;
    }

    @Override
    public Component getLastComponent(Container container) {
        // control14 ends the cycle only while enabled; otherwise control12 is the last stop.
        if (this.panel.control14.isEnabled()) {
            return this.panel.control14;
        }
        return this.panel.control12;
    }

    @Override
    public Component getFirstComponent(Container container) {
        return this.panel.control0;
    }

    /**
     * Keep this chain the exact reverse of getComponentAfter, apart from the enabled checks at the
     * ends.
     */
    @Override
    public Component getComponentBefore(Container container, Component component) {
        if (component == this.panel.control14) {
            return this.panel.control13;
        }
        if (component == this.panel.control13) {
            return this.panel.control12;
        }
        if (component == this.panel.control12) {
            return this.panel.control11;
        }
        if (component == this.panel.control11) {
            return this.panel.control10;
        }
        if (component == this.panel.control10) {
            return this.panel.control9;
        }
        if (component == this.panel.control9) {
            return this.panel.control8;
        }
        if (component == this.panel.control8) {
            return this.panel.control7;
        }
        if (component == this.panel.control7) {
            return this.panel.control6;
        }
        if (component == this.panel.control6) {
            return this.panel.control5;
        }
        if (component == this.panel.control5) {
            return this.panel.control4;
        }
        if (component == this.panel.control4) {
            return this.panel.control3;
        }
        if (component == this.panel.control3) {
            return this.panel.control2;
        }
        if (component == this.panel.control2) {
            return this.panel.control1;
        }
        if (component == this.panel.control1) {
            return this.panel.control0;
        }
        // Shift-Tab from control0 wraps to the last stop. This must match getLastComponent:
        // control14 while it is enabled, else control12.
        if (component == this.panel.control0) {
            if (this.panel.control14.isEnabled()) {
                return this.panel.control14;
            }
            return this.panel.control12;
        }
        // Any component outside the chain, including null, maps to control0, so traversal always
        // has a target.
        return this.panel.control0;
    }

    @Override
    public Component getComponentAfter(Container container, Component component) {
        if (component == this.panel.control0) {
            return this.panel.control1;
        }
        if (component == this.panel.control1) {
            return this.panel.control2;
        }
        if (component == this.panel.control2) {
            return this.panel.control3;
        }
        if (component == this.panel.control3) {
            return this.panel.control4;
        }
        if (component == this.panel.control4) {
            return this.panel.control5;
        }
        if (component == this.panel.control5) {
            return this.panel.control6;
        }
        if (component == this.panel.control6) {
            return this.panel.control7;
        }
        if (component == this.panel.control7) {
            return this.panel.control8;
        }
        if (component == this.panel.control8) {
            return this.panel.control9;
        }
        if (component == this.panel.control9) {
            return this.panel.control10;
        }
        if (component == this.panel.control10) {
            return this.panel.control11;
        }
        if (component == this.panel.control11) {
            return this.panel.control12;
        }
        // Tab from control12 goes to control13 only while control13 is enabled; otherwise it wraps
        // to control0, skipping both control13 and control14.
        if (component == this.panel.control12) {
            if (this.panel.control13.isEnabled()) {
                return this.panel.control13;
            }
            return this.panel.control0;
        }
        if (component == this.panel.control13) {
            return this.panel.control14;
        }
        if (component == this.panel.control14) {
            return this.panel.control0;
        }
        // Unknown or null components restart the cycle at control0.
        return this.panel.control0;
    }

    /**
     * Delegates to the private constructor; the byte argument is not used.
     */
    SimpleCompressorPanel$FocusPolicy(SimpleCompressorPanel simpleCompressorPanel, byte marker) {
        this(simpleCompressorPanel);
    }
}
