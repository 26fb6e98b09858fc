/*
 * Exposes an ANR watchdog to B4A code as an object with an event prefix. The constructor builds
 * two listeners that every watchdog made by Initialize2 receives. When the watchdog reports a
 * stalled main thread or is interrupted, the listeners raise the prefixed B4A event if the app
 * defines that sub; otherwise they rethrow the error or log it. Initialize or Initialize2 must run
 * before Start, IsAlive, Interrupt or IsInterrupted, because those forward to a field that is null
 * until then.
 */
package com.github.anrwatchdog;

import anywheresoftware.b4a.BA;

import flm.b4a.errordetection.StackTraceElem;

import java.util.Iterator;

@anywheresoftware.b4a.BA.ShortName("ANRWatchDog")
public class ANRWatchDogWrapper {
		/**
		 * Null until Initialize2 runs, and IsInitialized looks only at this field.
		 */
		private ANRWatchDog watchdog = null;
		private BA wrapperBA;
		private String eventPrefix;
		private final ANRWatchDog.ANRListener anrListener;
		private final ANRWatchDog.InterruptionListener interruptionListener;
		
	    public ANRWatchDogWrapper() {
			// The listeners read wrapperBA and eventPrefix through this reference when they fire,
			// not now, so they see the values Initialize2 set; both are still null during
			// construction.
			final ANRWatchDogWrapper wrapper = this;
			anrListener = new ANRWatchDog.ANRListener() {
		    	  @Override
		    	  public void onAppNotResponding(ANRError error) {
		    		if(wrapper.wrapperBA.subExists(eventPrefix + "_applicationnotresponding")) {
		    			StackTraceElem[] B4AStackTraces = new StackTraceElem[0]; //Just create a dummy array	
		    			// Only the first stack the iterator yields is passed on: the library keeps the
		    			// main thread's stack as the error's cause.
		    			Iterator stacksIt = java.util.Collections.singletonList(error.getCause() != null ? error.getCause().getStackTrace() : error.getStackTrace()).iterator();	
		    			// singletonList always yields exactly one array, so this branch always
		    			// runs and the empty array above is only a fallback.
		    			if(stacksIt.hasNext() == true) {
		    				StackTraceElement[] stackTraces = (StackTraceElement[]) stacksIt.next();
				    		int SizeOfStackTraces = Math.min(stackTraces.length, 30); //do not return more than 30 elements to the B4A application
				    		// A 45-frame stack gives 30 elements, frames 0 to 29 counted from the
				    		// top, and a stack with no frames gives an empty array.
				    		B4AStackTraces = new StackTraceElem[SizeOfStackTraces];	
				    		for (int I = 0; I < SizeOfStackTraces; I++)
				    		{
				    		  StackTraceElement item = stackTraces[I];	
				    		  B4AStackTraces[I] = new StackTraceElem(item);	
				    		}
		    			}
		    			// The handler sub receives the converted frames as its single argument.
		    			wrapper.wrapperBA.raiseEvent2(this, true, eventPrefix + "_applicationnotresponding", false,
								new Object[] { B4AStackTraces });
		    		} else { //Rethrow it if no SUB is listening to this
		    			// With no handler sub, the ANRError propagates out of the listener call.
		    			throw error;
		    		}
		          }
		        };
				interruptionListener = new ANRWatchDog.InterruptionListener() {
			          @Override 
			          public void onInterrupted(InterruptedException exception) {
			            if(wrapper.wrapperBA.subExists(eventPrefix + "_interrupted")) {
			            	// The handler gets the exception's text, not the exception object.
			            	wrapper.wrapperBA.raiseEvent2(this, true, eventPrefix + "_interrupted", false,
									new Object[] { exception.toString() });
			            } else { //Just Log it
			            	BA.LogError("ANR watchdog interrupted: " + exception.toString());
			            }
			          }
			        };
	    }
	    
	    public void Initialize(BA TheBA, String EvtPrefix) {
	    	// A 5000 ms timeout is the default.
	    	Initialize2(TheBA, 5000, EvtPrefix);
	    }
	    
	    public void Initialize2(BA TheBA, int TimeoutInterval, final String EvtPrefix) {
	    	wrapperBA = TheBA;
	    	eventPrefix = EvtPrefix.toLowerCase(BA.cul);
	        // Each call builds a fresh watchdog, while the same two listeners are attached and
	        // keep reading the current wrapperBA and eventPrefix.
	        this.watchdog = new ANRWatchDog(TimeoutInterval);
	        this.watchdog.setANRListener(anrListener);
	        this.watchdog.setInterruptionListener(interruptionListener);
	        watchdog.setReportMainThreadOnly();
	    }
	    
	    public boolean IsInitialized() {
	    	return (this.watchdog != null);
	    }
	    
	    public void Start() {
	        // ANRWatchDog is a Thread, so Start and the three methods below map to the thread's
	        // start, isAlive, interrupt and isInterrupted.
	        watchdog.start();
	    }
	    
	    public boolean IsAlive() {
	    	return watchdog.isAlive();
	    }
	    
	    public void Interrupt() {
	    	watchdog.interrupt();
	    }
	    
	    public boolean IsInterrupted() {
	    	return watchdog.isInterrupted();
	    }
}
