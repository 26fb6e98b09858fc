/*
 * Copies the fields of a Java stack frame into a plain object that B4A code reads through getters,
 * and keeps the frame's text form for toString.
 */
package flm.b4a.errordetection;

import anywheresoftware.b4a.BA;

@BA.ShortName("StackTraceElement")
public class StackTraceElem {

	private String description;
	private String className;
	private String methodName;
	private String fileName;
	private int lineNumber;
	private boolean nativeMethod;
	
	public StackTraceElem(StackTraceElement ToWrap) {
		className = ToWrap.getClassName();
		methodName = ToWrap.getMethodName();
		fileName = ToWrap.getFileName();
		// Per StackTraceElement, fileName may be null, and a negative line number means the line
		// is unknown, with -2 marking a native method.
		lineNumber = ToWrap.getLineNumber();
		nativeMethod = ToWrap.isNativeMethod();
		description = ToWrap.toString();
	}
	
	public String getClassName() {
		return className;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public boolean getIsNativeMethod()
	{
		return  nativeMethod;
	}
	
	public int getLineNumber() {
		return lineNumber;
	}
	
	public String getMethodName() {
		return methodName;
	}
	
	@Override
	public String toString() {
		return description;
	}
}
