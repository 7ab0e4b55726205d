/*
 * Drives the Bluetooth side of the Config tab and serves as MainForm's view context. A search
 * (command 2) clears the device vector and starts a general inquiry with this object as listener;
 * each found device is appended and the address list is pushed to the view, then friendly names
 * replace it when the inquiry completes. Selecting (command 1) either replays the bundled
 * /GPSData.txt or opens a read-only btspp stream to the chosen device, and hands the stream to the
 * form's EventDispatcher. Exit confirms, stops the dispatcher and raises the exit topic on the
 * work item.
 */
package com.jalrerio.visualgps;

import com.drameria.windows.practices.ViewContext;
import com.drameria.windows.practices.WorkItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import unnamed.Dialog;
import unnamed.DeviceList;
import unnamed.EventDispatcher;

public final class DeviceSearcher extends ViewContext implements DiscoveryListener {

	public DeviceSearcher(WorkItem controller){
		// The view field is set later by the ProgramView constructor when MainForm is built, so
		// the view casts below work only after that.
		this.controller=controller;
	}
	public final void exit() {
		// Only a confirm result of 1 goes on; the dispatcher is stopped before the exit topic
		// reaches the listener registered on the work item.
		if (Dialog.confirm("Visual GPS", "Are you sure to exit?", "OK", "Cancel") == 1) {
			EventDispatcher dispatcher;
			if ((dispatcher = ((MainForm)view).getDispatcher()) != null) {
				dispatcher.stop();
			}
			controller.dispatchEvent("topic://exitapplication", this,null);
		}
	}

	public final void onCommand(int commandType, int deviceIndex) {
		EventDispatcher dispatcher;
		switch (commandType) {
		default:
			break;

		// search for devices
		case 2:
			try {
				localDevice = LocalDevice.getLocalDevice();
				// Clearing the flag and the vector before the inquiry starts means indices from an
				// earlier search no longer point at the same devices.
				deviceFound = false;
				devices.removeAllElements();
				localDevice.getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, this);
			} catch (BluetoothStateException e) {
				// A failed start is printed and shown in the status line.
				e.printStackTrace();
				((MainForm)view).showMessage("Search error");
			}
			break;

		// select a device, or the demo data when the index is negative
		case 1:
			if (deviceIndex < 0) {
				if ((dispatcher = ((MainForm)view).getDispatcher()) != null) {
					dispatcher.stop();
					dispatcher.start(getClass().getResourceAsStream("/GPSData.txt"));
				}
			} else {
				// An index at or past devices.size() opens nothing but still falls through to
				// showMainTab.
				if (deviceIndex < devices.size()) {
					RemoteDevice selectedDevice = (RemoteDevice) devices.elementAt(deviceIndex);
					int port;
					// Channels 1 and 2 are tried in turn; the first one that yields a stream
					// breaks out with port still at that channel, so port is 3 after the loop only
					// when both failed.
					for (port = 1; port <= 2; port++) {
						String formatedUrl;
						String portString = Integer.toString(port);
						String url = selectedDevice.getBluetoothAddress();
						InputStream is;
						// build the btspp URL of the device on this channel
						if (portString != null && url != null) {
							StringBuffer sb = new StringBuffer();
							if (!url.substring(0, "btspp://".length()).equalsIgnoreCase("btspp://")) {
								sb.append("btspp://");
							}
							sb.append(url);
							if (url.indexOf(':', "btspp://".length() + 1) < 0) {
								sb.append(':');
								sb.append(portString);
							}
							if (url.indexOf(';') < 0) {
								sb.append(";master=false;encrypt=false;authenticate=false");
							}
							formatedUrl = sb.toString();
						} else {
							formatedUrl = null;
						}
						try {
							// The stream is only read.
							if ((is = ((StreamConnection) Connector.open(formatedUrl, Connector.READ))
									.openInputStream()) != null) {
								// Whatever the dispatcher was reading before is stopped before the
								// new stream starts on it.
								if ((dispatcher = ((MainForm)view).getDispatcher()) != null) {
									dispatcher.stop();
									dispatcher.start(is);
								}
								break;
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}

					if (port > 2)
						((MainForm)view).showMessage("Problem connecting to device!");
				}
			}
			((MainForm)view).showMainTab();
			break;
		}
	}

	public final void deviceDiscovered(RemoteDevice btDevice, DeviceClass clasz) {
		// Each hit rebuilds the whole list from the vector, showing addresses, because friendly
		// names are fetched only once the inquiry has completed.
		deviceFound = true;
		devices.addElement(btDevice);
		((MainForm)view).showMessage("Find devices,please wait.");
		DeviceList names = new DeviceList();
		for (int i = 0; i < devices.size(); i++) {
			names.add(((RemoteDevice) devices.elementAt(i)).getBluetoothAddress());
		}

		((MainForm)view).showDeviceList(names);
	}

	public final void servicesDiscovered(int transID, ServiceRecord servRecord[]) {
	}

	public final void serviceSearchCompleted(int transID, int respCode) {

	}

	public final void inquiryCompleted(int discType) {
		switch (discType) {
		case DiscoveryListener.INQUIRY_COMPLETED:
			if (!deviceFound) {
				((MainForm)view).showMessage("No device found!");
			} else {
				DeviceList names = new DeviceList();
				for (int i = 0; i < devices.size(); i++) {
					RemoteDevice btDevice = (RemoteDevice) devices.elementAt(i);
					try {
						// getFriendlyName(true) asks the remote device itself; when it throws, the
						// error is printed and that device gets no entry in the list.
						names.add(btDevice.getFriendlyName(true));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				((MainForm)view).showDeviceList(names);
				((MainForm)view).showMessage("Search completed!");
			}
			break;

		case DiscoveryListener.INQUIRY_TERMINATED:
			((MainForm)view).showMessage("Search terminated!");
			break;

		case DiscoveryListener.INQUIRY_ERROR:
			((MainForm)view).showMessage("Search error");
			break;
		}
	}


	private LocalDevice localDevice = null;
	/**
	 * Devices from the current inquiry in discovery order; the select command indexes into this
	 * vector.
	 */
	private Vector devices = new Vector();
	private boolean deviceFound = false;
}
