/*
 * Minimal contract for a UI panel: one operation to refresh it and one to dismiss it.
 */
package com.galtara.bubbles.ui;

public interface Panel {
	public void refresh();

	public void dismiss();
}
