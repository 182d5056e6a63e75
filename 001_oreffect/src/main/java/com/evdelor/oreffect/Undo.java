/*
 * Keeps a list of undo listeners and tells each one that undo storage is required when a subclass
 * or package class fires an event.
 */
package com.evdelor.oreffect;

import javax.swing.event.EventListenerList;

public class Undo {
	
	private EventListenerList m_listeners = new EventListenerList();
	
	
	public void addUndoListener(UndoListener listener) {
	
        m_listeners.add(UndoListener.class, listener);
    }
	
	public void removeUndoListener(UndoListener listener) {
		
        m_listeners.remove(UndoListener.class, listener);
    }
	
	protected void fireUndoEvent(UndoEvent t) {
        
		Object[] fullList = m_listeners.getListenerList();
		
        //  walk down the array -- it contains [class, listener] pairs
        for (int i = 0; i < fullList.length; i+=2) {
           // The list holds class/listener pairs, so odd indices hold the listeners; the
           // instanceof check skips any entry of another type.
           if (fullList[i+1] instanceof UndoListener) {
               ((UndoListener)fullList[i+1]).undoStorageRequired(t);
           }
        }
    }

}
