/*
 * Runnable queued by ControlPanel.showDevices; when run, it puts the saved list into the panel's
 * device list.
 */
package com.jalrerio.visualgps;

import unnamed.DeviceList;

final class DeviceListUpdateTask implements Runnable {

	DeviceListUpdateTask(ControlPanel panel, DeviceList list) {
		controlPanel = panel;
		deviceList = list;
	}

	public final void run() {
		ControlPanel.getDeviceList(controlPanel).setItems(deviceList);
	}

	private final ControlPanel controlPanel;
	private final DeviceList deviceList;
}
