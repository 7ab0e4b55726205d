package com.drameria.windows.practices;

import javax.microedition.midlet.MIDlet;

import unnamed.EventLoop;

/**
 * A application abstract class
 * 
 */
public abstract class J2MEProgram extends MIDlet {

    /**
     * Stays null until the subclass's startApp creates the runner; lifecycle methods that use it
     * rely on that having happened.
     */
    protected WorkItemRunner workItemRunner=null;

    /**
     * Runs before any subclass constructor body, so the MIDlet is attached to the event loop
     * before its screens are built.
     */
    public J2MEProgram() {
        // hook this MIDlet into the UI event loop
        EventLoop.attach(this);
    }
}
