/*
 * MIDlet entry point: the first startApp builds the AppController, registers this object for the
 * exit topic so that event ends the MIDlet through notifyDestroyed, and starts the controller in a
 * WorkItemRunner. Pause and destroy are forwarded to that runner.
 */
package com.jalrerio.visualgps;

import com.drameria.windows.practices.EventCallback;
import com.drameria.windows.practices.J2MEProgram;
import com.drameria.windows.practices.WorkItemRunner;

public class Program extends J2MEProgram{

	public void startApp() {
       // The null check stops a resume after pauseApp from building a second controller.
       if(workItemRunner==null){
        	AppController appController=new AppController();
        	appController.register("topic://exitapplication", this);
        	workItemRunner=new WorkItemRunner(appController);
            workItemRunner.start();
        }
	}

	public void pauseApp() {
        // clear up unncessary resources before pausing.
        System.gc();
        System.gc(); 
        // Assumes startApp has already created workItemRunner.
        workItemRunner.pause();
	}

	public void destroyApp(boolean unconditional) {
        workItemRunner.stop();         
        workItemRunner=null;
        System.gc();
        System.gc();
	}
  
    public void eventHandler(Object savedHandler, EventCallback returnCallback) {
        notifyDestroyed();
    }

}
