package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclasegps {
    /**
     * Every static call reads and writes the settings of this one shared instance.
     */
    private static myclasegps mostCurrent = new myclasegps();

    public static String parseSentence(BA paramBA, String paramString, clsdialog paramclsdialog) throws Exception {
        // Set on every call, whatever the state and even when nothing is parsed.
        mostCurrent.settings.flag = 1;
        // In state 3 a device number outside 1 to 29 reaches no parser, but the GGA checks below
        // still run.
        if (mostCurrent.settings.state == 3) {
            // Hand the sentence to the parser of the configured receiver
            if (mostCurrent.settings.device == 1)
                mostCurrent.ashtech.parseSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 2)
                mostCurrent.leica.parseSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 3)
                mostCurrent.topcon.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 4)
                mostCurrent.sokkia.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 5)
                mostCurrent.nmea.parseSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 6)
                mostCurrent.thales.parseNmeaSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 7)
                mostCurrent.javad.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 8)
                mostCurrent.emulador.processSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 9)
                mostCurrent.hitarget.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 10)
                mostCurrent.interno.parseNmeaSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 11)
                mostCurrent.stonex.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 12)
                mostCurrent.south.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 13)
                mostCurrent.trimble.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 14)
                mostCurrent.prexiso.processSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 15)
                mostCurrent.geoMax.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 16)
                mostCurrent.foif.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 17)
                mostCurrent.north.parseNmeaSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 18)
                mostCurrent.chc.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 19)
                mostCurrent.geoSum.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 20)
                mostCurrent.altus.processNmeaSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 21)
                mostCurrent.sherpa.parseNmeaSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 22)
                mostCurrent.gintec.parseGpsLine(paramBA, paramString);
            else if (mostCurrent.settings.device == 23)
                mostCurrent.spectra.parseSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 24)
                mostCurrent.tersus.parseSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 25)
                mostCurrent.ublox.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 26)
                mostCurrent.sinognss.handleSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 27)
                mostCurrent.devecent.processSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 28)
                mostCurrent.unicore.dispatchSentence(paramBA, paramString);
            else if (mostCurrent.settings.device == 29)
                mostCurrent.satlab.parseSentence(paramBA, paramString);
            // Runs after the receiver parser, and for any device number. The upper-cased sentence
            // must hold "GGA" two to four times; one match or five and more skips everything
            // below.
            if (mostCurrent.helpers.countOccurrences(paramBA,
                    paramString.toUpperCase(), "GGA") > 1)
                if (mostCurrent.helpers.countOccurrences(paramBA,
                        paramString.toUpperCase(), "GGA") < 5) {
                    new List();
                    // An empty second comma field shows the message and leaves lastSentence and
                    // lastSentenceTime unchanged.
                    if (mostCurrent.helpers.split(paramBA, paramString, ",").Get(1).equals("")) {
                        paramclsdialog.showMessage("Fecha GGA err\u00f3nea");
                        return "";
                    }
                    if (mostCurrent.helpers.countOccurrences(paramBA,
                            paramString.toUpperCase(), "$") == 1)
                        if (mostCurrent.helpers
                                .countOccurrences(paramBA, paramString.toUpperCase(), "*") > 60) {
                            // Stored only for a sentence with exactly one "$" and more than 60
                            // "*". The time is set before the sentence itself.
                            mostCurrent.settings.lastSentenceTime = mostCurrent.routines.parseRoutine(paramBA);
                            mostCurrent.settings.lastSentence = paramString;
                        }
                }
        } else if (mostCurrent.settings.state == 4 &&
                mostCurrent.settings.device == 1) {
            // State 4 is handled only for device 1. Other devices in state 4 drop the sentence.
            mostCurrent.myclaseetrob.handleResponse(paramBA, paramString);
        }
        // Every path returns an empty string, so callers cannot tell a rejected GGA sentence from
        // a stored one by the result.
        return "";
    }
}
