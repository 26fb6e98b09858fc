/*
 * Runs a B4A sub and turns an OutOfMemoryError or StackOverflowError raised inside it into a
 * RuntimeException whose message is OUT_OF_MEMORY or STACK_OVERFLOW. The error's stack is saved in
 * a field that GetStackTraceElements later converts, keeping at most 30 frames from the top.
 */
package flm.b4a.errordetection;

import anywheresoftware.b4a.BA;

@BA.Version(1.2f)
@BA.Author("A. Sample, B. Example")
@BA.ShortName("ErrorDetection")
public class ErrorDetector {

	public static final String OUT_OF_MEMORY = "OUT_OF_MEMORY";
	public static final String STACK_OVERFLOW = "STACK_OVERFLOW";
	
	/**
	 * Holds the stack of the last converted error and is overwritten by each new one; it stays
	 * null until a conversion happens, so GetStackTraceElements then fails with a
	 * NullPointerException.
	 */
	private StackTraceElement[] stackTraces;

	public void ConvertOutOfMemory2Runtime(BA ba, String SubToCall, Object[] SubParams)
	{
		try {
			// Errors of any other type pass through unchanged.
			ba.raiseEvent2( null, false,  SubToCall.toLowerCase(BA.cul), true,  SubParams);
		} catch (OutOfMemoryError e) {
			stackTraces = e.getStackTrace();
			throw new java.lang.RuntimeException(OUT_OF_MEMORY);
		}
	}
	
	public void ConvertStackOverflow2Runtime(BA ba, String SubToCall, Object[] SubParams)
	{
		try {
			ba.raiseEvent2( null, false,  SubToCall.toLowerCase(BA.cul), true,  SubParams);
		} catch (StackOverflowError e) {
			stackTraces = e.getStackTrace();
			throw new java.lang.RuntimeException(STACK_OVERFLOW);
		}
	}

	public StackTraceElem[] GetStackTraceElements() {
		// A 1000-frame stack overflow yields only its first 30 frames, the innermost calls.
		int SizeOfStackTraces = Math.min(stackTraces.length, 30); //do not return more than 30 elements to the B4A application
		StackTraceElem[] B4AStackTraces = new StackTraceElem[SizeOfStackTraces];	
		for (int I = 0; I < SizeOfStackTraces; I++)
		{
		  StackTraceElement item = stackTraces[I];	
		  B4AStackTraces[I] = new StackTraceElem(item);	
		}
	    return B4AStackTraces;
	}
	public void ThrowRuntimeException(String Message)
	{
		throw new java.lang.RuntimeException(Message);
	}
}
