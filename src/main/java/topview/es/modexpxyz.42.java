package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

// Writes the opening and closing parts of a KML document.
public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    /**
     * Opens kml, Document and Folder and leaves them open, so placemarks written next land inside
     * the Folder. _write_cierre_kml must be called afterwards to close them.
     */
    public static String _write_cabeceza_kml_lux(BA ba) throws Exception {
        File.TextWriterWrapper declWriter = writer;
        // Chr(34) is the double quote put around attribute values
        String versionOpen = BA.ObjectToString(Common.Chr(34));
        String versionClose = BA.ObjectToString(Common.Chr(34));
        String encodingOpen = BA.ObjectToString(Common.Chr(34));
        String encodingClose = BA.ObjectToString(Common.Chr(34));
        AppHelpers declHelpers = mostCurrent.helper;
        // The XML declaration is valid only as the very first output of the file, so nothing may
        // be written to the writer before this call.
        declWriter.Write("<?xml version=" + versionOpen + "1.0" + versionClose + " encoding=" + encodingOpen + "UTF-8" + encodingClose + "?>" + declHelpers.newLine);
        File.TextWriterWrapper kmlWriter = writer;
        String xmlnsOpen = BA.ObjectToString(Common.Chr(34));
        String xmlnsClose = BA.ObjectToString(Common.Chr(34));
        AppHelpers kmlHelpers = mostCurrent.helper;
        kmlWriter.Write("<kml xmlns=" + xmlnsOpen + "http://earth.google.com/kml/2.0" + xmlnsClose + ">" + kmlHelpers.newLine);
        File.TextWriterWrapper documentWriter = writer;
        AppHelpers documentHelpers = mostCurrent.helper;
        documentWriter.Write("<Document>" + documentHelpers.newLine);
        File.TextWriterWrapper styleWriter = writer;
        String idOpen = BA.ObjectToString(Common.Chr(34));
        String idClose = BA.ObjectToString(Common.Chr(34));
        AppHelpers styleHelpers = mostCurrent.helper;
        // A placemark can use this style only through the styleUrl #miEstilo, so the id here must
        // match it.
        styleWriter.Write("<Style id=" + idOpen + "miEstilo" + idClose + ">" + styleHelpers.newLine);
        File.TextWriterWrapper balloonWriter = writer;
        AppHelpers balloonHelpers = mostCurrent.helper;
        balloonWriter.Write(" <BalloonStyle>" + balloonHelpers.newLine);
        File.TextWriterWrapper textWriter = writer;
        AppHelpers textHelpers = mostCurrent.helper;
        // KML viewers replace $[description] with each placemark's own description, so it must
        // stay literal and unescaped.
        textWriter.Write("  <text>$[description]</text>" + textHelpers.newLine);
        File.TextWriterWrapper balloonEndWriter = writer;
        AppHelpers balloonEndHelpers = mostCurrent.helper;
        balloonEndWriter.Write(" </BalloonStyle>" + balloonEndHelpers.newLine);
        File.TextWriterWrapper styleEndWriter = writer;
        AppHelpers styleEndHelpers = mostCurrent.helper;
        styleEndWriter.Write("</Style>" + styleEndHelpers.newLine);
        File.TextWriterWrapper folderWriter = writer;
        AppHelpers folderHelpers = mostCurrent.helper;
        folderWriter.Write("<Folder>" + folderHelpers.newLine);
        File.TextWriterWrapper nameWriter = writer;
        AppHelpers nameHelpers = mostCurrent.helper;
        nameWriter.Write(" <name>Puntos</name>" + nameHelpers.newLine);
        // Always returns an empty string.
        return "";
    }

    /**
     * Closes the tags in the reverse of the order the header opened them.
     */
    public static String _write_cierre_kml(BA ba) throws Exception {
        File.TextWriterWrapper folderEndWriter = writer;
        AppHelpers folderEndHelpers = mostCurrent.helper;
        folderEndWriter.Write("</Folder>" + folderEndHelpers.newLine);
        File.TextWriterWrapper documentEndWriter = writer;
        AppHelpers documentEndHelpers = mostCurrent.helper;
        documentEndWriter.Write("</Document>" + documentEndHelpers.newLine);
        File.TextWriterWrapper kmlEndWriter = writer;
        AppHelpers kmlEndHelpers = mostCurrent.helper;
        kmlEndWriter.Write("</kml>" + kmlEndHelpers.newLine);
        return "";
    }
}
