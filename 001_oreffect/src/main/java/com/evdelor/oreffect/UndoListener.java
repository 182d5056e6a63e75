/*
 * Callback that receives an undo event when its source needs undo state stored.
 */
package com.evdelor.oreffect;

import java.util.EventListener;

public interface UndoListener extends EventListener {
	
	public void undoStorageRequired(UndoEvent e);

}
