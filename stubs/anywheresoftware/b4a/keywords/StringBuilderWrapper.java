// Stand-in for B4A's StringBuilder (anywheresoftware.b4a.keywords.StringBuilderWrapper), named by an XML parser sub.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper extends anywheresoftware.b4a.AbsObjectWrapper<StringBuilder> {
}
