/*
 * Carries the object that needs undo storage together with a text message, and is passed to each
 * undo listener.
 */
package com.evdelor.oreffect;

import java.util.EventObject;

public class UndoEvent extends EventObject {


    private String m_undoMessage;
    static final long serialVersionUID = 2103748748628495846L;

    public UndoEvent(Object source, String message) {
       super(source);
       m_undoMessage = message;
    }

    public String getUndoMessage() {
       return(m_undoMessage);
    }
}
