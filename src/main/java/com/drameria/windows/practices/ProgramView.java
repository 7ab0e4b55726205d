package com.drameria.windows.practices;

import unnamed.Screen;

/**
 * A screen that is bound to a work item through a view context.
 */
public class ProgramView extends Screen {

    /**
     * Final: one view owns one context for its lifetime.
     */
    private final ViewContext context;

    /**
     * Links the given context to this view and its work item.
     *
     * @param controller work item responsible for calling event listeners.
     */
    public ProgramView(WorkItem controller, ViewContext viewContext, int f) {
        // Starts with an empty title; subclasses such as MainForm set their own.
        super("", 1);
        // The context must not be null; the back-reference assignments below would throw.
        context = viewContext;
        //the context holds references to the view and the controller
        //for back and forth communication
        context.view = this;
        // After this the context can reach both its view and its work item, so it must not be used
        // for either before this view is constructed.
        context.controller = controller;
    }
}
