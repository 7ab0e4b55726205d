/*
 * Runnable queued by ControlPanel.showStatus; when run, it sets the saved text on the panel's
 * status label.
 */
package com.jalrerio.visualgps;

final class StatusUpdateTask implements Runnable {

	StatusUpdateTask(ControlPanel panel, String statusText) {
		controlPanel = panel;
		text = statusText;
	}

	public final void run() {
		ControlPanel.getStatusLabel(controlPanel).setText(text);
	}

	private final ControlPanel controlPanel;
	private final String text;
}
