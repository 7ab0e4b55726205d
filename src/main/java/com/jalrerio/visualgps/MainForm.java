/*
 * Main screen holding four tabs for satellites and position, azimuth, the speed and DOP panel, and
 * config. It owns the EventDispatcher that reads GPS input and calls handleEvent with each parsed
 * sentence, which goes only to the data panels currently visible and is then logged with a running
 * count. DeviceSearcher and ControlPanel reach the config tab, the tab selection and the
 * dispatcher through the public methods here.
 */
package com.jalrerio.visualgps;

import com.drameria.windows.practices.ProgramView;
import com.drameria.windows.practices.WorkItem;

import unnamed.BorderLayout;
import unnamed.Container;
import unnamed.DeviceList;
import unnamed.EventDispatcher;
import unnamed.GpsSentence;
import unnamed.SensorEvent;
import unnamed.Theme;

public final class MainForm extends ProgramView {

	private DeviceSearcher searcher = null;

	public final EventDispatcher getDispatcher() {
		return dispatcher;
	}

	private EventDispatcher dispatcher = new EventDispatcher();

	public final void showMainTab() {
		tabs.setSelectedIndex(1);
	}

	public final void showMessage(String message) {
		configPanel.showStatus(message);
	}

	public final void showDeviceList(DeviceList devices) {
		configPanel.showDevices(devices);
	}

	public MainForm(WorkItem controller, DeviceSearcher context) {
		// The super call puts this form and the controller into the context, which DeviceSearcher
		// needs for its view casts.
		super(controller,context,1);
		this.searcher = context;
		setTitle("Visual GPS");
		setLayout(new BorderLayout());
		tabs = new Container();
		signalPanel = new SatellitePanel();
		azimuthPanel = new AzimuthPanel();
		dopPanel = new DopPanel();
		configPanel = new ControlPanel(this, this.searcher);
		tabs.addTab("Sig/Nav", signalPanel);
		tabs.addTab("Azmth", azimuthPanel);
		tabs.addTab("Panel", dopPanel);
		tabs.addTab("Config", configPanel);
		tabs.getStyle().setFont(Theme.getDefaultFont());
		tabs.getStyle().setBackgroundColor(3381759, false);
		tabs.getStyle().setForegroundColor(3381759, false);
		add("Center", tabs);
		// The listener is set after the panels exist, because handleEvent uses all three data
		// panels.
		dispatcher.setListener(this);
	}

	public final void exitApp() {
		searcher.exit();
	}

	public final void handleEvent(SensorEvent event, GpsSentence sentence) {
		// Hidden panels skip the update, so each panel's fields hold only data that arrived while
		// it was visible.
		if (signalPanel.isVisible()) {
			signalPanel.handleData(sentence);
		}
		if (azimuthPanel.isVisible()) {
			azimuthPanel.handleData(sentence);
		}
		if (dopPanel.isVisible()) {
			dopPanel.handleData(sentence);
		}
		sentenceCount++;
		System.out.print(sentenceCount + ":");
		switch (sentence.type) {
		case 2:
			System.out.println("TYPE_GPGGA");
			break;

		case 1:
			System.out.println("TYPE_GPRMC");
			break;

		case 16:
			System.out.println("TYPE_GPGLL");
			break;

		case 4:
			System.out.println("TYPE_GPGSA");
			break;

		case 32:
			System.out.println("TYPE_GPVTG");
			break;

		case 8:
			System.out.println("TYPE_GPGSV");
			break;

		default:
		    System.out.println("TYPE_NONE");
		    break;
		}
	}

	private Container tabs;
	private SatellitePanel signalPanel;
	private AzimuthPanel azimuthPanel;
	private DopPanel dopPanel;
	private ControlPanel configPanel;
	private int sentenceCount = 0;

}
