/*
 * Keeps a Vector of listeners and delivers events to them on the event thread. Each dispatch
 * method copies the listeners into a typed array while holding this object's lock. On the event
 * thread it notifies them at once; elsewhere it builds a new dispatcher holding the array and
 * argument and posts it to EventLoop, whose run later does the delivery. run picks the notifier by
 * the array's runtime type: ActionListener with a Command, WidgetRenderer with a Component, or
 * RangeListener with an int pair. Every element in the Vector must be of the type the called
 * dispatch method casts to, or the copy throws ClassCastException.
 */
package unnamed;

import java.util.Vector;

public final class ListenerDispatcher
implements Runnable {
    /**
     * Created by the first addListener; null and empty both make every dispatch return without
     * notifying anyone.
     */
    private Vector listeners;
    private Object[] pendingArray;
    private Object pendingArg;

    /**
     * Synchronized on this, the same lock the dispatch methods hold while copying, so an add or
     * remove never lands in the middle of a copy.
     */
    public final synchronized void addListener(Object listener) {
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(listener);
    }

    public final synchronized void removeListener(Object listener) {
        if (this.listeners != null) {
            this.listeners.removeElement(listener);
        }
    }

    public final void dispatchToListeners(Command command) {
        // Returns before any array or posted task is made when there is nobody to notify.
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }
        ActionListener[] actionListeners = null;
        synchronized (this) {
            // The copy fixes who hears this event: listeners added or removed during delivery
            // don't change this round, and the callbacks run without holding the lock.
            actionListeners = new ActionListener[this.listeners.size()];
            for (int i = 0; i < actionListeners.length; ++i) {
                actionListeners[i] = (ActionListener)this.listeners.elementAt(i);
            }
        }
        if (EventLoop.get().isEventThread()) {
            ListenerDispatcher.notifyEach(actionListeners, command);
        } else {
            // Off the event thread, the dispatch is deferred to run() of a dispatcher of its own,
            // whose pending fields hold this dispatch alone.
            ListenerDispatcher pending = new ListenerDispatcher();
            pending.pendingArray = actionListeners;
            pending.pendingArg = command;
            EventLoop.get().post(pending);
        }
    }

    /**
     * Same copy-and-route path as dispatchToListeners, for WidgetRenderer listeners and a
     * Component.
     */
    public final void dispatchEvent(Component component) {
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }
        WidgetRenderer[] renderers = null;
        synchronized (this) {
            renderers = new WidgetRenderer[this.listeners.size()];
            for (int i = 0; i < renderers.length; ++i) {
                renderers[i] = (WidgetRenderer)this.listeners.elementAt(i);
            }
        }
        if (EventLoop.get().isEventThread()) {
            ListenerDispatcher.notifyEvent(renderers, component);
        } else {
            ListenerDispatcher pending = new ListenerDispatcher();
            pending.pendingArray = renderers;
            pending.pendingArg = component;
            EventLoop.get().post(pending);
        }
    }

    public final void run() {
        // Only the event thread may run it, since it exists as the posted task; a call from any
        // other thread throws IllegalStateException.
        if (!EventLoop.get().isEventThread()) {
            throw new IllegalStateException("This method should not be invoked by external code!");
        }
        // instanceof is false for a null pendingArray, so run on a dispatcher used only to hold
        // listeners does nothing.
        if (this.pendingArray instanceof ActionListener[]) {
            ListenerDispatcher.notifyEach((ActionListener[])this.pendingArray, (Command)this.pendingArg);
            return;
        }
        if (this.pendingArray instanceof WidgetRenderer[]) {
            ListenerDispatcher.notifyEvent((WidgetRenderer[])this.pendingArray, (Component)this.pendingArg);
            return;
        }
        // pendingArg must then be an int array with start at index 0 and end at index 1; for
        // example {3, 7} calls changed(3, 7) on each listener.
        if (this.pendingArray instanceof RangeListener[]) {
            ListenerDispatcher.notifyRange((RangeListener[])this.pendingArray, ((int[])this.pendingArg)[0], ((int[])this.pendingArg)[1]);
            return;
        }
    }

    private static void notifyRange(RangeListener[] rangeListeners, int start, int end) {
        for (int i = 0; i < rangeListeners.length; ++i) {
            rangeListeners[i].changed(start, end);
        }
    }

    /**
     * Listeners are called in copied order; an exception from one ends the loop, so the ones after
     * it miss the command.
     */
    private static void notifyEach(ActionListener[] actionListeners, Command command) {
        for (int i = 0; i < actionListeners.length; ++i) {
            actionListeners[i].commandAction(command);
        }
    }

    /**
     * isForward selects startTicker for every renderer, and otherwise stopTicker.
     */
    private static void notifyEvent(WidgetRenderer[] renderers, Component component) {
        if (component.isForward()) {
            for (int i = 0; i < renderers.length; ++i) {
                renderers[i].startTicker(component);
            }
        } else {
            for (int i = 0; i < renderers.length; ++i) {
                renderers[i].stopTicker(component);
            }
        }
    }
}
