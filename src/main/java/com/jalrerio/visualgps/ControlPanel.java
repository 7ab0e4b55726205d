/*
 * Builds the Config tab: a demo-mode checkbox at the top, a device list in the centre, and a
 * status label above three buttons at the bottom. Button presses become DeviceSearcher calls:
 * search sends command 2, select sends command 1 with either -1 for demo data or the chosen list
 * index, and exit asks the searcher to confirm. showStatus and showDevices are also called from
 * the Bluetooth discovery callbacks, so when called off the event thread they queue a Runnable
 * with invokeLater instead.
 */
package com.jalrerio.visualgps;

import unnamed.ActionListener;
import unnamed.BorderLayout;
import unnamed.Button;
import unnamed.CheckBox;
import unnamed.Colors;
import unnamed.Command;
import unnamed.DeviceList;
import unnamed.DeviceListPanel;
import unnamed.EventLoop;
import unnamed.Label;
import unnamed.Panel;

public final class ControlPanel extends Panel implements ActionListener {

	public ControlPanel(MainForm parent, DeviceSearcher searcher) {
		setLayout(new BorderLayout());
		demoToggle = new CheckBox("Demo Mode");
		demoToggle.getStyle().setFont(Colors.getDefault());
		demoToggle.addActionListener(this);
		add("North", demoToggle);
		deviceList = new DeviceListPanel();
		add("Center", deviceList);
		buttonPanel = new Panel();
		searchButton = new Button("Search Device");
		selectButton = new Button("Select");
		exitButton = new Button("Exit");
		bottomPanel = new Panel(new BorderLayout());
		statusLabel = new Label(" ");
		bottomPanel.add("North", statusLabel);
		buttonPanel.add(searchButton);
		buttonPanel.add(selectButton);
		buttonPanel.add(exitButton);
		bottomPanel.add("Center", buttonPanel);
		add("South", bottomPanel);
		searchButton.addActionListener(this);
		selectButton.addActionListener(this);
		exitButton.addActionListener(this);
		this.searcher = searcher;
	}

	/**
	 * The label is written directly only on the event thread; any other caller queues a
	 * StatusUpdateTask that carries this panel and the text.
	 */
	public final void showStatus(String status) {
		EventLoop eventLoop = EventLoop.getInstance();
		if (eventLoop.isEventThread()) {
			statusLabel.setText(status);
		} else {
			eventLoop.invokeLater(new StatusUpdateTask(this, status));
		}
	}

	public final void showDevices(DeviceList devices) {
		EventLoop eventLoop = EventLoop.getInstance();
		if (eventLoop.isEventThread()) {
			deviceList.setItems(devices);
		} else {
			eventLoop.invokeLater(new DeviceListUpdateTask(this, devices));
		}
	}

	public final void commandAction(Command cmd) {
		Object source;
		// The checkbox is registered with this listener too, but its presses match none of the
		// three branches and change nothing here.
		if ((source = cmd.getSource()) == searchButton) {
			statusLabel.setText("Seaching ...");
			searcher.onCommand(2, 0);
		} else if (source == selectButton) {
			// demo mode plays back the bundled data file
			if (demoToggle.isChecked())
				searcher.onCommand(1, -1);
			else if (deviceList.getSelectedIndex() > -1)
				searcher.onCommand(1, deviceList.getSelectedIndex());
		} else if (source == exitButton) {
			// The searcher asks the user first, so a cancel leaves everything running.
			searcher.exit();
		}
	}

	/**
	 * These static accessors let the queued update tasks reach the private label and list.
	 */
	static Label getStatusLabel(ControlPanel panel) {
		return panel.statusLabel;
	}

	static DeviceListPanel getDeviceList(ControlPanel panel) {
		return panel.deviceList;
	}

	private CheckBox demoToggle;
	private DeviceListPanel deviceList;
	private Button searchButton;
	private Button selectButton;
	private Button exitButton;
	private Label statusLabel;
	private Panel bottomPanel;
	private Panel buttonPanel;
	private DeviceSearcher searcher;
}
