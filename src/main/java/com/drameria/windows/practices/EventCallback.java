package com.drameria.windows.practices;

/**
 * Callback interface passed along with events dispatched by a WorkItem.
 */
public interface EventCallback {
		
}
