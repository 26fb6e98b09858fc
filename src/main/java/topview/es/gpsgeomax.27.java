package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static int _canal_radio = 0;

    public static String _radiomodem_zenith25pro(BA ba, clsdialog dlg) throws Exception {
        new List();
        boolean test = false;
        String tr = "";
        resetReceiver(ba);
        String chk, trama, reply;

        // ========================================
        // 1) Impón NET
        // ========================================
        // PLEIS,NET,100,3,0,0
        chk = checksumHex(ba, "PLEIS,NET,100,3,0,0");
        trama = "$PLEIS,NET,100,3,0,0*" + chk + s.lineEnd;
        rutinas.sendCommand(ba, trama, 1);

        // ========================================
        // 2) Pide CNF y revisa si aparece "Rover"
        // ========================================
        // PLEIQ,CNF,0,200
        chk = checksumHex(ba, "PLEIQ,CNF,0,200");
        trama = "$PLEIQ,CNF,0,200*" + chk + s.lineEnd;
        reply = rutinas.sendCommand(ba, trama, 1);

        // A token counts only when found at a position above zero.
        test = s.indexOfToken(ba, reply, "Rover") > 0;

        if (s.indexOfToken(ba, reply, "ACK,PRT,0") > 0) {
            // sin efecto
        }

        // ========================================
        // 3) Consulta DPM
        // ========================================
        rutinas.sendCommand(ba,
                "$PLEIQ,DPM,0,200,102,2,0*2B" + s.lineEnd, 1
        );
        // ========================================
        // 4) Impón DPM según test
        //    PLEIS,DPM,(100+test+1),|Microhard nL400,2
        // ========================================
        String srDpm;
        if (test == true) {
            srDpm = "PLEIS,DPM,102,|Microhard nL400,2";
        } else {
            srDpm = "PLEIS,DPM,101,|Microhard nL400,2";
        }
        // The checksum covers only the text between "$" and "*", so it is computed before those
        // delimiters and the line end are added.
        chk = checksumHex(ba, srDpm);
        trama = "$" + srDpm + "*" + chk + s.lineEnd;
        reply = rutinas.sendCommand(ba, trama, 1);

        int dlgResult;
        if (s.indexOfToken(ba, reply, "ACK,DPM,0") > 0) {
            // OK
            dlg.showMessage("Modelo Impuesto...");
            dlgResult = 0;
            tr = "Microhard nL400";
        } else {
            // No se impuso bien el modelo
            String marco = s.lineEnd;
            Common.Msgbox(
                    "¡Imposible imponer MODELO...!" +
                            marco + marco + trama + s.lineEnd + reply,
                    "", ba);

            // A failed model set still goes on to the channel loop with the same model name as
            // success.
            dlgResult = 0;
            tr = "Microhard nL400";
        }

        // ========================================
        // 5) Loop para consultar canal e imponerlo
        // ========================================
        while (dlgResult != 99) {
            // PLEIQ,DCT,0,200,2
            dlg.showStatus("Consultando Canal...");
            chk = checksumHex(ba, "PLEIQ,DCT,0,200,2");
            trama = "$PLEIQ,DCT,0,200,2*" + chk + s.lineEnd;

            reply = rutinas.sendAndReceive(
                    ba,
                    trama,
                    1,
                    true,
                    20,
                    "Consultando Canal..."
            );
            if (s.indexOfToken(ba, reply, "PLEIR,DCT,2") > 0) {
                dlg.showMessage("Consultando Canales...");
                // Se descartan los 3 últimos caracteres de la respuesta
                List partes = s.splitList(ba,
                        s.substringFrom(
                                ba,
                                reply,
                                s.lengthOf(ba, reply) - 3
                        ),
                        ",");

                // campo 4 -> tr, campo 6 -> canal_radio
                tr = BA.ObjectToString(partes.Get(3));
                // The reply must split into at least six fields, because field 6 is read here.
                _canal_radio = (int) BA.ObjectToNumber(partes.Get(5));
            } else {
                String tmp = "¡Imposible Consultar Canales...!";
                String marco = s.lineEnd;
                Common.Msgbox(
                        tmp + marco + marco + trama + s.lineEnd + reply,
                        "", ba);
            }
            dlg.showStatus("");
            dlg.setCurrentChannel(tr);
            dlg.showChannelList(_canal_radio + 1, "Canal:", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20", false, 0);
            // Botones: Imponer (Enter) y Salir (Escape)
            dlg.showButtons("Imponer", 13, "Salir", 27, "", 0);
            dlgResult = dlg.waitForChoice();

            // This break is the only exit shown, because dlgResult is never set to 99.
            if (dlgResult == 0 || dlgResult == 2) {
                // 0 o 2 => salir
                break;
            }

            dlg.showStatus("Espere...");
            _canal_radio = dlg.selectionResult[1] - 1;
            // The name read from the DCT reply is sent back unchanged.
            srDpm = "PLEIS,DCT,2," + tr + ",1," + s.channelText(ba, _canal_radio);

            chk = checksumHex(ba, srDpm);
            trama = "$" + srDpm + "*" + chk + s.lineEnd;

            // Primer Tx en modo 0
            rutinas.sendCommand(ba, trama, 0);

            // Espera respuesta hasta recibir algo o pasar más de 10 unidades de tiempo
            String inicio = BA.NumberToString(rutinas.getNowSeconds(ba));
            String ack = "";
            // Polls with an empty command until some reply arrives or the absolute time difference
            // exceeds 10 seconds. Because the difference is absolute, a clock jump of more than 10
            // seconds in either direction also ends the wait.
            while (Common.Abs(rutinas.getNowSeconds(ba) - Double.parseDouble(inicio)) <= 10.0 && ack.equals("")) {
                ack = rutinas.sendCommand(ba, "", 1);
            }
            if (s.indexOfToken(ba, ack, "ACK,DCT,0") > 0) {
                dlg.showMessage("Canal Impuesto...");
                // Going back to the top re-queries the radio, so the dialog shows the channel the
                // radio reports rather than the one just picked.
                continue;
            }
            String canal = BA.NumberToString(_canal_radio);
            String marco = s.lineEnd;
            // After this message the loop repeats and re-queries the channel.
            Common.Msgbox(
                    "Imposible Imponer Canal " + canal + marco + marco + trama + s.lineEnd + ack,
                    "", ba);
        }

        return "";
    }
}
