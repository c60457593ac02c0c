/*
 * Panel that also accepts a text message through setMessage.
 */
package com.galtara.bubbles.ui;

public interface MessagePanel extends Panel {
	public void setMessage(String message);
}
