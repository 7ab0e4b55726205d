package com.drameria.windows.practices;

/**
 * Runs the state changes of a work item for the program.
 */
public class WorkItemRunner {

    private final WorkItem workItem;

    public WorkItemRunner(WorkItem workItem) {
        this.workItem = workItem;
    }

    public void start() {
        workItem.start();
    }

    public void pause() {
        workItem.pause();
    }

    public void stop() {
        workItem.stop();
    }
}
