package com.jalrerio.visualgps;

import com.drameria.windows.practices.WorkItem;

import unnamed.Form;
import unnamed.Theme;

/**
 * Work item of the application: creates the main screen
 * and shows it when the work item is started.
 */
public final class AppController extends WorkItem {

	
	public AppController() {
		
		//instantiate the screen context and the view.
		DeviceSearcher searcher = new DeviceSearcher(this);
		// The searcher must exist first: the form's constructor links it to the form and to this
		// work item.
		MainForm mainForm=new MainForm(this, searcher);	
        
        //skin the application UI using the theme.
        Theme.apply();

        // save the form instance so it can be shown on start.
        putInstance("MainScreen", mainForm);			
	}
	
    /**
     * Prints the same text as onPause, so the log cannot tell stopping from pausing.
     */
    protected final void onStop() {
        System.out.println("Deactived");
    }

    protected final void onPause() {
        System.out.println("Deactived");       
    }
    
    protected final void onStart() {
        System.out.println("Actived");
    	         
        // The key must match the one used with putInstance in the constructor; otherwise this is
        // null and show() throws.
        Form mainForm = getInstance("MainScreen");
        
        // show the main screen
         	  mainForm.activate();
              mainForm.show();
    }		
    
}
