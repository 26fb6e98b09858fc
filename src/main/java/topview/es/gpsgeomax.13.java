package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {

    /**
     * One shared instance created at class load; every settings, comm and helper access in this
     * class goes through it.
     */
    private static gpsgeomax mostCurrent = new gpsgeomax();
    /**
     * Holds the format code chosen on the last call. It keeps its old value when rtkFormat is
     * outside 1 to 9.
     */
    public static int _rtkform_leica = 0;
    public static String modelName = "";
    /**
     * Zero selects the short RTK sentence ending in ",1,0". Any other value appends
     * ",1,1,<value>,0,0"; for example 5 gives "...,1,1,5,0,0".
     */
    public static int rtkExtraValue = 0;

    /**
     * Sends a fixed sequence of $PLEIS sentences to the receiver, waiting for a reply after most
     * of them. It always returns ""; results reach the user only through dialog messages and
     * _ver_respuesta.
     */
    public static String _conexion_ipdirecto_int(
            BA ba, clsdialog dialog) throws Exception {
        List fixedList = new List();
        List variableList = new List();
        String sentence = "";
        String prt = "";
        String error2 = "";
        String rtk = "";
        String lon = "";
        String dpm = "";
        String pn = "";
        String op = "";
        String mod = "";

        // Determine modem model from settings
        if (mostCurrent.settings.modelType == 1) {
            modelName = "Cinterion BGS2";
        } else if (mostCurrent.settings.modelType == 2) {
            modelName = "Cinterion PHS8";
            // Only modelType 2 sends this PRT sentence, and it goes out before the receiver reset.
            // Any modelType other than 1 to 3 keeps the modelName left by an earlier call, or ""
            // on the first call.
            prt = checksumHex(ba, "PLEIS,PRT,3,10,0,8,1,2");
            mostCurrent.comm.sendCommand(ba,
                    "$PLEIS,PRT,3,10,0,8,1,2*" + prt + mostCurrent.appHelpers.lineEnd,
                    1);
        } else if (mostCurrent.settings.modelType == 3) {
            modelName = "Cinterion PHS8";
        }

        resetReceiver(ba);

        mostCurrent.coordinateTransform._selecc_operadora_y_ntrip(ba, dialog);

        // Show connecting message
        dialog.showMessage("Conectando a Internet. Espere...");

        // PLEIS,NET,102,100,0,0
        sentence = checksumHex(ba, "PLEIS,NET,102,100,0,0");
        // Every frame is "$" + body + "*" + checksum + lineEnd, with the checksum taken over the
        // body alone. The string given to checksumHex must match the sent body character for
        // character.
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,NET,102,100,0,0*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,RTK,2,0,3
        sentence = checksumHex(ba, "PLEIS,RTK,2,0,3");
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,RTK,2,0,3*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,CTL,128,0
        sentence = checksumHex(ba, "PLEIS,CTL,128,0");
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,CTL,128,0*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // Set before the DPM, NET,100 and RTK formats 8 and 9 read it, so those sentences always
        // carry 3 from this method.
        mostCurrent.settings.outputRate = 3;

        // PLEIS,DCF,1,model,2,10,-1,8,2,0,22,clave_gsm,
        sentence = "PLEIS,DCF,1," + modelName + ",2,10,-1,8,2,0,22,"
                + mostCurrent.settings._clave_gsm + ",";
        mod = checksumHex(ba, sentence);
        // _clave_gsm is inserted as it stands, so each comma it contains adds a field to the
        // sentence.
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + mod + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,CTL,512,0
        sentence = checksumHex(ba, "PLEIS,CTL,512,0");
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,CTL,512,0*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,DPM,102,model,outputRate
        sentence = "PLEIS,DPM,102," + modelName + ","
                + BA.NumberToString(mostCurrent.settings.outputRate);
        dpm = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + dpm + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,NET,101,model,...
        sentence = "PLEIS,NET,101," + modelName + ",1,0,"
                + mostCurrent.settings._clave_gsm + ",,"
                + mostCurrent.settings._serv_gprs + ",0,0";
        pn = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + pn + mostCurrent.appHelpers.lineEnd,
                0);

        // Wait up to 10 seconds for a reply
        op = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        lon = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(op))
                <= 10.0) {
            if (!lon.equals("")) {
                break;
            }
            lon = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // PLEIS,NET,100,outputRate,1,0,user,password
        sentence = "PLEIS,NET,100," + BA.NumberToString(
                mostCurrent.settings.outputRate) + ",1,0,"
                + mostCurrent.settings._user_gprs + "," + mostCurrent.settings._pwd_gprs;
        pn = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + pn + mostCurrent.appHelpers.lineEnd,
                0);

        // The local variables are reused for unrelated jobs: here error2 holds a start time and
        // sentence holds the reply. Check each variable's current role before moving a step.
        error2 = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        sentence = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(error2))
                <= 10.0) {
            if (!sentence.equals("")) {
                break;
            }
            sentence = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // PLEIS,PRT,100,2,0,ip,port,1
        mod = "PLEIS,PRT,100,2,0,"
                + mostCurrent.settings._direcc_ip + ","
                + mostCurrent.settings._puerto_ip + ",1";
        prt = checksumHex(ba, mod);
        mostCurrent.comm.sendCommand(ba,
                "$" + mod + "*" + prt
                        + mostCurrent.appHelpers.lineEnd,
                0);

        sentence = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        error2 = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(sentence))
                <= 10.0) {
            if (!error2.equals("")) {
                break;
            }
            error2 = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // PLEIS,RTK,2,0,100; if no RTK format below matches, this full
        // sentence is what gets wrapped and sent again afterwards
        rtk = "$PLEIS,RTK,2,0,100*"
                + checksumHex(ba, "PLEIS,RTK,2,0,100")
                + mostCurrent.appHelpers.lineEnd;
        mostCurrent.comm.sendCommand(ba, rtk, 0);

        sentence = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        // This is the same 10-second wait written as a for loop. The reply is discarded.
        for (error2 = "";
                Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(sentence))
                <= 10.0 && error2.equals("");
                ) {
            error2 = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // Set RTK format
        if (mostCurrent.settings.rtkFormat == 1) {
            // Format 1 sets the code but shows no message, unlike formats 2 to 9. In every branch
            // the code stored in _rtkform_leica also appears as the sixth field of the sentence.
            _rtkform_leica = 9;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
        } else if (mostCurrent.settings.rtkFormat == 2) {
            // RTCM 20&21
            _rtkform_leica = 8;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTK RTCM 20&21...");
        } else if (mostCurrent.settings.rtkFormat == 3) {
            // CMR+
            _rtkform_leica = 12;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTK CMR+...");
        } else if (mostCurrent.settings.rtkFormat == 4) {
            // RTCM3
            _rtkform_leica = 13;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTK RTCM3...");
        } else if (mostCurrent.settings.rtkFormat == 5) {
            // WAAS
            _rtkform_leica = 14;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTK WAAS ...");
        } else if (mostCurrent.settings.rtkFormat == 6) {
            // RTCM3 Comp
            _rtkform_leica = 15;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTK RTCM3 Comp...");
        } else if (mostCurrent.settings.rtkFormat == 7) {
            // Leica 4G
            _rtkform_leica = 16;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTK Leica 4G...");
        } else if (mostCurrent.settings.rtkFormat == 8) {
            // RTCM3 MSM Extended
            _rtkform_leica = 18;
            if (rtkExtraValue == 0) {
                // Formats 8 and 9 put outputRate in the fifth field instead of a fixed 100. With
                // outputRate 3 this gives "PLEIS,RTK,1,1,3,18,65535,,0,0,4,1,0".
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.outputRate)
                        + ",18,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.outputRate)
                        + ",18,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTCM3 MSM Extended...");
        } else if (mostCurrent.settings.rtkFormat == 9) {
            // RTCM3 MSM Compact
            _rtkform_leica = 19;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.outputRate)
                        + ",19,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.outputRate)
                        + ",19,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog.showMessage("Formato RTCM3 MSM Compact...");
        }

        // Send PLEIS,RTK command and check ACK
        prt = "$" + rtk + "*"
                + checksumHex(ba, rtk) + mostCurrent.appHelpers.lineEnd;
        mostCurrent.comm.sendCommand(ba, prt, 0);

        sentence = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        // prt holds the reply collected here, or stays "" when 10 seconds pass with no reply.
        for (prt = "";
                Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(sentence))
                <= 10.0 && prt.equals("");
                ) {
            prt = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // The test needs a result greater than zero from indexOfResponse. On failure, the raw
        // reply and the message go to _ver_respuesta.
        if (mostCurrent.appHelpers.indexOfResponse(ba, prt, "ACK,RTK,0") > 0) {
            dialog.showMessage("Estableciendo Modo RTK-Rover");
        } else {
            _ver_respuesta(ba, prt, "\u00a1Imposible Modo Rover!");
        }

        // PLEIS,NET,101,model,... again
        sentence = "PLEIS,NET,101," + modelName + ",1,0,"
                + mostCurrent.settings._clave_gsm + ",,"
                + mostCurrent.settings._serv_gprs + ",0,0";
        pn = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + pn + mostCurrent.appHelpers.lineEnd, 0);

        // Wait up to 30 seconds for a reply
        error2 = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        sentence = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(error2))
                <= 30.0) {
            if (!sentence.equals("")) {
                break;
            }
            sentence = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // modelType values below 3, including 0 and negatives, send CTL,128,1 and wait up to 30 s.
        // This is the counterpart of the CTL,128,0 sent at the start. Values of 3 and above send
        // CNT,1,100,1 with flag 1 and do not wait.
        if (mostCurrent.settings.modelType < 3) {
            prt = "$PLEIS,CTL,128,1*"
                    + checksumHex(ba, "PLEIS,CTL,128,1")
                    + mostCurrent.appHelpers.lineEnd;
            mostCurrent.comm.sendCommand(ba, prt, 0);

            error2 = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
            rtk = "";
            while (Common.Abs(
                    mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(error2))
                    <= 30.0) {
                if (!rtk.equals("")) {
                    break;
                }
                rtk = mostCurrent.comm.sendCommand(ba, "", 1);
            }
        } else {
            prt = "$PLEIS,CNT,1,100,1*"
                    + checksumHex(ba, "PLEIS,CNT,1,100,1")
                    + mostCurrent.appHelpers.lineEnd;
            mostCurrent.comm.sendCommand(ba, prt, 1);
        }

        return "";
    }
}
