package com.drameria.windows.practices;

  /**
   * 
   * Connects a view with the work item that controls it.
   * 
   */
public abstract class ViewContext {

	/**
	 * Filled in by the ProgramView constructor; null until the view exists.
	 */
	protected ProgramView view;
	/**
	 * May be set by the subclass constructor before the view assigns it again.
	 */
	protected WorkItem controller;
		
}
