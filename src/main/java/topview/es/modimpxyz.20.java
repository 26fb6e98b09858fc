package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class modimpxyz {

    public static int _offset = 0;

    public static String _lastText = "";

    /**
     * Ignores its arguments and always returns an empty string.
     */
    public static String _parser_endelement(BA ba, String uri, String name, StringBuilderWrapper text) throws Exception {
        return "";
    }

    /**
     * Resets every module global to its starting value and creates a new text reader, so values
     * from earlier use do not carry over.
     */
    public static String _process_globals() throws Exception {
        _state = 0;
        _offset = 0;
        _total = 0;
        _limit = 0;
        _label = "";
        _lastText = "";
        _path = "";
        _reader = new File.TextReaderWrapper();
        return "";
    }
}
