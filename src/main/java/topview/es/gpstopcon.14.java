package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();

    /**
     * These static flags are written back from the dialog, so each call offers the last choices as
     * its defaults.
     */
    public static boolean autoPosEnabled = false;
    /**
     * This value is sent as the averaging span, but this method never sets it.
     */
    public static int _autopos_inter = 0;
    public static boolean _act_mixto = false;
    public static int interval = 0;

    /**
     * Configures the receiver as a base station, in this order: reference position, antenna
     * reference point, radio port, correction stream, optional mixed logging, then an optional
     * second radio. It always returns "", including when connectTopcon fails.
     */
    public static String configureReceiver(BA ba, clsdialog dialog) throws Exception {
        if (!connectTopcon(ba, dialog)) {
            return "";
        }
        // The hemisphere letters follow the sign only, so 0.0 counts as "N" and "E".
        if (ini.latitude < 0.0) {
            ini.latHemisphere = "S";
        } else {
            ini.latHemisphere = "N";
        }
        if (ini.longitude < 0.0) {
            ini.lonHemisphere = "W";
        } else {
            ini.lonHemisphere = "E";
        }

        // Reference position (antenna phase center)
        String positionCommand;
        if (ini.coordMode == 2) {
            String latitudeText = formatCoordinate(ba, ini.latitude, "Lat");
            String longitudeText = formatCoordinate(ba, ini.longitude, "Lon");
            // In mode 2 the vertical height comes from the slant value ini.radius and the offset
            // ini.heightValue. For example, radius 1.5 and heightValue 0.9 give sqrt(2.25 - 0.81)
            // = 1.2, plus baseOffset. ini.heightValue must not exceed ini.radius in magnitude, or
            // the root is NaN.
            double antennaHeight = ini.baseOffset
                    + Common.Sqrt(Common.Power(ini.radius, 2.0) - Common.Power(ini.heightValue, 2.0));
            // The reference position adds ini.altitude to the antenna height. The antenna
            // reference point command below sends the antenna height alone.
            String heightText = s.formatNumber(ba, antennaHeight + ini.altitude, 3, 15);
            positionCommand = "%%set,/par/ref/pos/gps/geo,{W84," + latitudeText + "," + longitudeText + ","
                    + heightText + "}" + s.lineEnd;
        } else {
            String latitudeText = formatCoordinate(ba, ini.latitude, "Lat");
            String longitudeText = formatCoordinate(ba, ini.longitude, "Lon");
            // Outside mode 2, ini.radius is taken as the vertical height with no slant correction.
            double antennaHeight = ini.baseOffset + ini.radius;
            String heightText = s.formatNumber(ba, antennaHeight + ini.altitude, 3, 15);
            positionCommand = "%%set,/par/ref/pos/gps/geo,{W84," + latitudeText + "," + longitudeText + ","
                    + heightText + "}" + s.lineEnd;
        }
        String positionReply = rutinas.sendCommand(ba, positionCommand, 1);
        // Only a findText result of exactly 1 counts as a failure; any other result is reported as
        // success. A failure only shows a message, and configuration goes on.
        if (s.findText(ba, positionReply, "ER") == 1) {
            Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!\n" + positionCommand + "\n" + positionReply, "", ba);
        } else {
            dialog.addMessage("Lat.Lon.Alt.WGS84 Impuestas...");
        }

        // Antenna reference point position
        String arpCommand;
        if (ini.coordMode == 2) {
            String latitudeText = formatCoordinate(ba, ini.latitude, "Lat");
            String longitudeText = formatCoordinate(ba, ini.longitude, "Lon");
            // This height has no ini.altitude, unlike the reference position above.
            String heightText = s.formatNumber(ba,
                    ini.baseOffset + Common.Sqrt(Common.Power(ini.radius, 2.0) - Common.Power(ini.heightValue, 2.0)),
                    3, 15);
            arpCommand = "%%set,/par/ref/arp//geo,{W84," + latitudeText + "," + longitudeText + "," + heightText
                    + "}" + s.lineEnd;
        } else {
            String latitudeText = formatCoordinate(ba, ini.latitude, "Lat");
            String longitudeText = formatCoordinate(ba, ini.longitude, "Lon");
            String heightText = s.formatNumber(ba, ini.baseOffset + ini.radius, 3, 15);
            arpCommand = "%%set,/par/ref/arp//geo,{W84," + latitudeText + "," + longitudeText + "," + heightText
                    + "}" + s.lineEnd;
        }
        String arpReply = rutinas.sendCommand(ba, arpCommand, 1);
        if (s.findText(ba, arpReply, "ER") == 1) {
            Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!\n" + arpCommand + "\n" + arpReply, "", ba);
        } else {
            dialog.addMessage("Lat.Lon.Alt.WGS84 Impuestas...");
        }

        // Radio modem settings dialog
        dialog.setTitle("RadioModem");
        // The five controls are numbered 1 to 5 in the order they are added, and the
        // selectedIndex, selectedText and checked reads below use those numbers. Reordering these
        // calls breaks that mapping.
        dialog.addSpinner(ini.radioPort, "Puerto:", "ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
        dialog.addSpinner(ini.radioBaud, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        dialog.addSpinner(ini.radioFormat, "Fomato:",
                "CMR,CMR+,CMR_GLONASS,CMR+_GLONASS,RTCM corr.,RTCM meas.,RTCM_GLONASS,DGPS Full,DGPS Partial,JPS Min.,JPS max.,RTCM3 GPS min,RTCM3 GPS Full,RTCM3 GPS+GLO min,RTCM3 GPS+GLO Full,RTCM3 GPS+GLO min&Full,RTCM3 GPS+GLO+GAL,RTCM3 GPS+GLO+GAL+BDS",
                false, 0);
        dialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso?", Colors.Blue, false);
        dialog.addCheckBox(autoPosEnabled, "Act.AutoPosicionamiento?", Colors.Blue, false);
        String port;
        String baudRate;
        // On cancel, port and baudRate stay empty. The saved format and both flags keep their
        // earlier values, and every step below still runs with them.
        if (dialog.show() == 1) {
            ini.radioPort = dialog.selectedIndex[1];
            port = s.trimText(ba, dialog.selectedText[1]);
            ini.radioBaud = dialog.selectedIndex[2];
            baudRate = dialog.selectedText[2];
            ini.radioFormat = dialog.selectedIndex[3];
            _act_mixto = dialog.checked[4];
            autoPosEnabled = dialog.checked[5];
        } else {
            baudRate = "";
            port = "";
        }

        // The averaging span is sent before the mode is switched on.
        if (autoPosEnabled) {
            String span = BA.NumberToString(_autopos_inter);
            rutinas.sendCommand(ba, "%%set,/par/ref/avg/span," + span + s.lineEnd, 1);
            rutinas.sendCommand(ba, "%%set,/par/ref/avg/mode,on" + s.lineEnd, 1);
            dialog.addMessage("AutoPoscionamiento Activado...");
        }
        // Here any positive findText result counts as a match, so any port text containing
        // "modem/a" switches the modem on.
        if (s.findText(ba, port, "modem/a") > 0) {
            rutinas.sendCommand(ba, "%%set,/par/modem/a/mode,on" + s.lineEnd, 1);
        }

        // Serial port settings
        dialog.setProgressText("Configurando Puerto " + port + "...");
        // The port text becomes part of the parameter path. For example, "ser/a" at 9600 gives
        // "%%set,/par/dev/ser/a/rate,9600".
        String rateCommand = "%%set,/par/dev/" + port + "/rate," + baudRate + s.lineEnd;
        String rateReply = rutinas.sendCommand(ba, rateCommand, 1);
        if (s.findText(ba, rateReply, "ER") == 1) {
            Common.Msgbox("\u00a1Error en Config.Puerto\n" + rateCommand + "\n" + rateReply, "", ba);
        }
        // Line settings are always 8 data bits, 1 stop bit and no parity, whatever port was
        // chosen.
        rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/bits,8" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/stops,1" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/parity,N" + s.lineEnd, 1);

        // Correction output format
        if (ini.radioFormat == 1) {
            // Only the CMR branches (1 to 4) set the base motion to static before starting the
            // stream.
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/0:1,/1:10}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR en " + port + "!\n" + rateCommand + "\n" + reply, "", ba);
            } else {
                dialog.addMessage("Activando CMR en " + port);
            }
            // ini.correctionType records the family: 1 for CMR, 2 for RTCM and DGPS (5 to 9), 3
            // for JPS, 4 for RTCM3.
            ini.correctionType = 1;
        } else if (ini.radioFormat == 2) {
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/0:1,/9:1}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR+ en " + port + "!\n" + rateCommand + "\n" + reply, "", ba);
            } else {
                dialog.addMessage("Activando CMR+ en " + port);
            }
            // The base description is sent only for the CMR+ variants (2 and 4). Chr(34) inserts
            // the double quotes around each field.
            String descriptionCommand = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34))
                    + "    111 " + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34)) + "}"
                    + s.lineEnd;
            rutinas.sendCommand(ba, descriptionCommand, 1);
            ini.correctionType = 1;
        } else if (ini.radioFormat == 3) {
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/10:1,/0:1,/1:10}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR_GLONASS en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando CMR_GLONASS en " + port);
            }
            ini.correctionType = 1;
        } else if (ini.radioFormat == 4) {
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/10:1,/0:1,/9:1}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR+_GLONASS en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando CMR+_GLONASS en " + port);
            }
            String descriptionCommand = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34))
                    + "    111 " + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34)) + "}"
                    + s.lineEnd;
            rutinas.sendCommand(ba, descriptionCommand, 1);
            ini.correctionType = 1;
        } else if (ini.radioFormat == 5) {
            String reply = rutinas.sendCommand(ba,
                    "%%em,/dev/" + port + ",rtcm{/20:1,/21:1,/22:10,/3:10}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM corr. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando RTCM corr. en " + port);
            }
            ini.correctionType = 2;
        } else if (ini.radioFormat == 6) {
            String reply = rutinas.sendCommand(ba,
                    "%%em,/dev/" + port + ",rtcm{/18:1,/19:1,/22:10,/3:10}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM Difer. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando RTCM Difer. en " + port);
            }
            ini.correctionType = 2;
        } else if (ini.radioFormat == 7) {
            String reply = rutinas.sendCommand(ba,
                    "%%em,/dev/" + port + ",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM_GLONASS en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando RTCM_GLONASS en " + port);
            }
            ini.correctionType = 2;
        } else if (ini.radioFormat == 8) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",rtcm{/1:1,/31:1}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar DGPS Full. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando DGPS Full. en " + port);
            }
            ini.correctionType = 2;
        } else if (ini.radioFormat == 9) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",rtcm{/9:1,/34:1}" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar DGPS Partial. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando DGPS Partial. en " + port);
            }
            ini.correctionType = 2;
        } else if (ini.radioFormat == 10) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",/msg/rtk/jps/min" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar JPS Min. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando JPS Min. en " + port);
            }
            ini.correctionType = 3;
        } else if (ini.radioFormat == 11) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",/msg/rtk/jps/max" + s.lineEnd, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar JPS Max. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando JPS Max. en " + port);
            }
            ini.correctionType = 3;
        } else if (ini.radioFormat == 12) {
            // From format 12 on, the error message shows the stream command itself rather than
            // rateCommand.
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1003:1.00,/1006:10,/1008:10}" + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS min en " + port + "!\n" + command + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS min en " + port);
            }
            ini.correctionType = 4;
        } else if (ini.radioFormat == 13) {
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1003:1.00,/1004:1.00,/1006:10,/1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS Full en " + port + "!\n" + command + "\n" + reply,
                        "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS Full en " + port);
            }
            ini.correctionType = 4;
        } else if (ini.radioFormat == 14) {
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1003:1.00,/1011:1.00,/1006:10,/1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO min en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS+GLO min en " + port);
            }
            ini.correctionType = 4;
        } else if (ini.radioFormat == 15) {
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1004:1.00,/1012:1.00,/1006:10,/1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO Full en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS+GLO Full en " + port);
            }
            ini.correctionType = 4;
        } else if (ini.radioFormat == 16) {
            String command = "%%em,/dev/" + port
                    + ",/msg/rtcm3{/1004:2,/1003:2,/1011:2,/1012:2,/1006:10,/1008:10}" + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO min&Full en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS+GLO min&Full en " + port);
            }
            ini.correctionType = 4;
        } else if (ini.radioFormat == 17) {
            String command = "%%em,/dev/" + port + ",rtcm3/{1074:2,1084:2,1094:2,1006:10,1008:10}" + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO+GAL en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS+GLO+GAL en " + port);
            }
            ini.correctionType = 4;
        } else if (ini.radioFormat == 18) {
            String command = "%%em,/dev/" + port + ",rtcm3/{1074:2,1084:2,1094:2,1124:2,1006:10,1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.findText(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO+GAL+BDS en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog.addMessage("Activando RTCM3 GPS+GLO+GAL+BDS en " + port);
            }
            ini.correctionType = 4;
        }

        // Mixed RTK + static recording
        if (_act_mixto) {
            // The log file takes its name from ini.siteName. If the first attempt fails, a log of
            // that name is removed and the attempt is repeated once. A second failure is reported
            // as full memory.
            String logCommand = "%%set,/cur/log," + ini.siteName + s.lineEnd;
            String logReply = rutinas.sendCommand(ba, logCommand, 1);
            if (s.findText(ba, logReply, "ER") == 1) {
                String removeCommand = "%%remove,/log/" + ini.siteName + s.lineEnd;
                rutinas.sendCommand(ba, removeCommand, 1);
                String retryCommand = "%%set,/cur/log," + ini.siteName + s.lineEnd;
                String retryReply = rutinas.sendCommand(ba, retryCommand, 1);
                if (s.findText(ba, retryReply, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Configurar RTK+Est\u00e1tico!\n\u00a1Memoria LLena!", "", ba);
                } else {
                    dialog.addMessage("Configurando RTK+Est\u00e1tico...");
                }
            } else {
                // The interval prompt, the recording command and the log events below run only
                // when the first log attempt succeeds, not after a successful retry.
                dialog.addMessage("Configurando RTK+Est\u00e1tico...");
                dialog.setTitle("Intervalo de Grabaci\u00f3n Est\u00e1tica");
                dialog.addNumberInput(interval, "Grabaci\u00f3n cada ...(seg.):", 1.0, 0.0, 3);
                // Unlike the earlier dialog, any result other than 0 is accepted here. interval
                // keeps its previous value on cancel or on non-numeric text.
                if (dialog.show() != 0 && Common.IsNumber(dialog.inputText[1])) {
                    // The cast truncates, so "2.7" gives an interval of 2.
                    interval = (int) s.parseNumber(ba, dialog.inputText[1]);
                }
                String intervalText = s.formatNumber(ba, interval, 0, 5);
                String recordCommand = "%%em,/cur/log,/msg/def:" + intervalText + s.lineEnd;
                String recordReply = rutinas.sendCommand(ba, recordCommand, 1);
                if (s.findText(ba, recordReply, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Est\u00e1tico cada " + s.formatNumber(ba, interval, 0, 5)
                            + " seg.!\n" + recordCommand + "\n" + recordReply, "", ba);
                } else {
                    dialog.addMessage("Configurando Est\u00e1tico cada " + s.formatNumber(ba, interval, 0, 5)
                            + " seg...");
                }
                // Events written into the log: site name, antenna height, dynamics, antenna model
                String siteEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_SIT=" + ini.siteName
                        + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                // The log events pass 0 as the last argument, where the configuration commands
                // pass 1.
                rutinas.sendCommand(ba, siteEvent, 0);
                String heightEvent;
                // Both branches write ini.radius unchanged. Mode 2 only appends "s" to mark the
                // value.
                if (ini.coordMode == 2) {
                    String heightText = s.formatNumber(ba, ini.radius, 6, 15);
                    heightEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + heightText + "s"
                            + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                } else {
                    String heightText = s.formatNumber(ba, ini.radius, 6, 15);
                    heightEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + heightText
                            + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                }
                rutinas.sendCommand(ba, heightEvent, 0);
                String dynamicsEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_DYM=STATIC"
                        + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                rutinas.sendCommand(ba, dynamicsEvent, 0);
                List antennaList = s.split(ba,
                        "JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt,Triumph,Standard,GR5,GR5&Adapt,Hiper-II", ",");
                // ini.antennaModel is 1-based: 1 gives "JPSLEGANT_E" and 10 gives "Hiper-II". A
                // value outside 1..10 falls outside the list.
                String antennaName = BA.ObjectToString(antennaList.Get(ini.antennaModel - 1));
                String antennaEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=" + antennaName
                        + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                rutinas.sendCommand(ba, antennaEvent, 0);
            }
        }

        // The middle button is left empty and no icon is passed. Only a positive answer configures
        // the second radio.
        int answer = dialog.askQuestion("Activar 2\u00aa Radio?", "Radio Adicional", "Si", "", "No",
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null));
        if (answer == DialogResponse.POSITIVE) {
            _gpsbase_2radio(ba, dialog);
        }
        // The progress text is cleared only on this path. The early return above never sets it.
        dialog.setProgressText("");
        return "";
    }
}
