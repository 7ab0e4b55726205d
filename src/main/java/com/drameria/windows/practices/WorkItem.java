package com.drameria.windows.practices;

import com.jalrerio.visualgps.Program;

import java.util.Hashtable;

/**
 * Workitem event broker implementation.
 */
public class WorkItem {

	// workitem state: 0 started, 1 paused, 2 stopped
    private int state = 1;
    
    // registered event listeners mapped to event topics
    // this design will result in only one listener per topic.
    private Hashtable listeners; 
    
    // views registered by key, shared by all work items.
    private static Hashtable registry = new Hashtable();
    
    /**
     * Each work item has its own listener table, unlike the view registry, which is static and
     * shared.
     */
    public WorkItem() {
    	listeners=new Hashtable();            
    }

    /**
     * Sets the item into started state.
     */
    public final void start(){
    	// Calls onStart only if the item was not already started; a second start() does nothing.
    	setState(0);
    }

    /**
     * retrieves the state of controller.
     * @return application state.
     */
    public final int getState(){
    	// 0 started, 1 paused, 2 stopped. A new item reports 1 before start() is ever called.
    	return state;
    }
    

    /**
     * Sets the item into pause state. 
     */
    public final void pause(){
    	// A new item is already in state 1, so pausing before the first start() does not call
    	// onPause.
    	setState(1);
    }

    /**
     * Sets the item into terminate state. 
     * when controller is in terminate state it is no longer valid.
     */
    public final void stop(){
    	// A second stop() throws, because the item is already terminated.
    	checkNotTerminated();    	
    	setState(2);    	
    }

    /**
     * Registers the listener for the given event topic.
     *
     * @param topic string that defines event topic to listen to.
     * @param callback object that is called when the event is dispatched.
     */    
    public final void register(String topic,Program callback){    	
    	// Hashtable: a later registration for the same topic replaces the earlier listener, and a
    	// null topic or callback throws NullPointerException.
    	listeners.put(topic, callback);
    }
    
    /**
     * Dispatches the event to the listener of the topic; if there is none,
     * the event goes to the multicast topic listener, if registered.
     */    
    public final void dispatchEvent(String topic, Object savedHandler,EventCallback returnCallback){
        // Looks up the exact topic first and falls back to the multicast topic. If neither has a
        // listener, the event is silently dropped.
        Program callback;
        if((callback=(Program)listeners.get(topic))!=null){
        	callback.eventHandler(savedHandler,null);
        }else if((callback=(Program)listeners.get("biz.guidebee.practices.multicast.eventtopic"))!=null){
        	callback.eventHandler(savedHandler,null);        	
        }
    }

    /**
     * Method stores an instance of a view under the given key.
     * 
     * @param key text retrievable key used to store instance.
     * @param instance view instance.
     */
    public static ProgramView putInstance(String key,ProgramView instance){
    	// Overwrites any view already stored under the same key, for every work item, because the
    	// registry is static.
    	registry.put(key, instance);
        return instance;
    }
    
    /**
     * Method returns the view stored under the given key.
     * 
     * @param key text key used to reference an instance.
     */
    public static ProgramView getInstance(String key){
        // Returns null for a key that was never stored.
        return (ProgramView)registry.get(key);
    }

    
    /**
     *PROTECTED TEMPLATE MMETHODS 
     */

    protected void onStart(){			
	}

	protected void onPause(){	
	}

	protected void onStop(){	
	}

    /**
     * PRIVATE HELPERS.
     */    
    
	private void setState(int newState){
		// Once stopped, every state change throws, including start() and pause().
		checkNotTerminated();
    	// Hooks fire only on a real transition, after the new state is stored, so a hook that
    	// calls getState() sees the new value.
    	if(state!=newState){
    		state=newState;
            if(state==0){
            	onStart();
            }else if(state==1){
            	onPause();
            }else if(state==2){
            	onStop();
            }
    	}    	
	}
	
    /**
     * State 2 is terminal; this guard is the only thing enforcing that.
     */
    private void checkNotTerminated(){
    	if(state==2){
    		throw new RuntimeException("WorkItemTerminated");    	
    	}
    }  
    
}
