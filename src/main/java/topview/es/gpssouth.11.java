package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
private static gpssouth mostCurrent = new gpssouth();
public static boolean autoPositionEnabled = false;
public static boolean _act_mixto = false;

/**
 * Configures the receiver as an RTK base: it sends the stored start position, asks the user for
 * link, format and options, then sends them. It always returns an empty string.
 */
public static String _cfgbas2_m4(final BA ba, final clsdialog dialog) throws Exception {
    List list = new List();
    configureGps(ba);

    // Forzamos modo de inicio manual
    rutinas rutinasBase = mostCurrent.rutinasHelper;
    s textHelper = mostCurrent.appHelpers;
    // MANUAL start mode and the stored coordinates are sent before the dialog opens, so they reach
    // the receiver even if the user cancels.
    String commandA = "#SIC,,SET,GNSS.BASE.START_MODE,MANUAL" + textHelper.commandSuffix;
    rutinas.sendCommand(ba, commandA, 1);

    s textHelperLat = mostCurrent.appHelpers;
    ini settingsBase = mostCurrent.gpsSettings;
    String latStr = textHelper.formatValue(ba, settingsBase.baseLatitude, 10, 15);

    s textHelperLon = mostCurrent.appHelpers;
    ini settingsLat = mostCurrent.gpsSettings;
    String lonStr = textHelper.formatValue(ba, settingsLat.baseLongitude, 10, 15);

    s textHelperAlt = mostCurrent.appHelpers;
    ini settingsLon = mostCurrent.gpsSettings;
    // The height sent is the sum of three stored values, e.g. 100.0 + 25.3 + 1.5 = 126.8,
    // formatted with 4 where latitude and longitude use 10.
    double altitudeValue = settingsBase.baseHeight + settingsBase.geoidOffset + settingsBase.altitudeOffset;
    String altStr = textHelper.formatValue(ba, altitudeValue, 4, 15);

    String commandB = "#SIC,,SET,GNSS.BASE.START_POSITION," + latStr + "|" + lonStr + "|" + altStr;
    rutinas rutinasPos = mostCurrent.rutinasHelper;
    s textHelperPos = mostCurrent.appHelpers;
    rutinas.sendCommand(ba, commandB + textHelper.commandSuffix, 1);

    dialog.showStatus("Estableciendo Parámetros...");
    dialog.setLabel("RadioModem");

    ini settingsRadio = mostCurrent.gpsSettings;
    dialog.addListOption(settingsBase._enlace_rtk_base + 1, "Enlace:", "Radio Interna,Radio Externa", false, 0);

    ini settingsLink = mostCurrent.gpsSettings;
    // diffType is stored as the dialog index unchanged; 1 to 5 map in list order to CMR, RTCM23,
    // RTCM30, RTCM32 and SCMRX.
    dialog.addListOption(settingsBase.diffType, "Fomato:", "CMR+,RTCM2.3,RTCM3.0,RTCM3.2,sCMRx", false, 0);

    boolean mixto = _act_mixto;
    Colors colors = Common.Colors;
    dialog.addCheckbox(mixto, "Mixto RTK+PostProceso?", Colors.Blue, false);

    boolean autoPosition = autoPositionEnabled;
    Colors colorsAuto = Common.Colors;
    dialog.addCheckbox(autoPosition, "Act.AutoPosicionamiento?", Colors.Blue, false);

    dialog.addListOption(corrInterval, "Corr. Dif. cada:", "1 seg.,2 seg.,3 seg.", false, 0);

    // Only 1 saves the choices and only 0 aborts; any other result goes on to configure with the
    // stored values.
    int choice = dialog.getChoice();
    if (choice == 1) {
        ini settingsFormat = mostCurrent.gpsSettings;
        settingsBase._enlace_rtk_base = dialog.getListResult()[1] - 1;

        ini settingsMode = mostCurrent.gpsSettings;
        settingsBase.diffType = dialog.getListResult()[2];

        _act_mixto = dialog.getCheckResults()[3];
        autoPositionEnabled = dialog.getCheckResults()[4];
        corrInterval = dialog.getListResult()[5];
    } else if (choice == 0) {
        dialog.showMessage("Cancelando Configuración...");
        // Cancelling returns without undoing the start-mode and position commands already sent.
        return "";
    }

    dialog.showStatus("Configurando BASE...");

    rutinas rutinasHead = mostCurrent.rutinasHelper;
    // The interval list index is sent unchanged as the correction interval.
    String intervalStr = BA.NumberToString(corrInterval);
    s textHelperInterval = mostCurrent.appHelpers;
    String commandC = "#SIC,,SET,GNSS.BASE.INTERVAL," + intervalStr + textHelperInterval.commandSuffix;
    rutinas.sendCommand(ba, commandC, 1);

    // Auto-positioning replaces the manual start position sent earlier with 0|0|0 and switches the
    // start mode to SINGLE.
    if (autoPositionEnabled) {
        rutinas rutinasSend = mostCurrent.rutinasHelper;
        s helperSend = mostCurrent.appHelpers;
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_POSITION,0|0|0" + helperSend.commandSuffix, 1);

        rutinas rutinasStart = mostCurrent.rutinasHelper;
        s helperStart = mostCurrent.appHelpers;
        String response = rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_MODE,SINGLE" + helperSend.commandSuffix, 1);

        s helperMode = mostCurrent.appHelpers;
        // The user is alerted only when "ERROR" appears after index 1 of the reply; otherwise
        // success is shown.
        if (helperSend.indexOfText(ba, response, "ERROR") > 1) {
            rutinas rutinasError = mostCurrent.rutinasHelper;
            rutinas.playSoundIfDue(ba);
            Common.Msgbox("Imposible Activar AutoPosicionamiento...!\n" + response, "Atención!", ba);
        } else {
            dialog.showMessage("AutoPosicionamiento Activado...!");
        }
    }

    // Configurar radio y protocolo de corrección
    ini settingsBaseEnd = mostCurrent.gpsSettings;
    // A link value other than 0 or 1 sends no datalink command.
    if (settingsBase._enlace_rtk_base == 0) {
        rutinas rutinasSend = mostCurrent.rutinasHelper;
        s helperSend = mostCurrent.appHelpers;
        rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,uhf" + helperSend.commandSuffix, 1);
    } else {
        ini settingsLinkCheck = mostCurrent.gpsSettings;
        if (settingsBase._enlace_rtk_base == 1) {
            rutinas rutinasSend = mostCurrent.rutinasHelper;
            s helperSend = mostCurrent.appHelpers;
            rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,ext" + helperSend.commandSuffix, 1);
        }
    }

    ini settingsDiff = mostCurrent.gpsSettings;
    // A diffType outside 1 to 5 leaves the receiver's format unchanged.
    if (settingsBase.diffType == 1) {
        rutinas rutinasSend = mostCurrent.rutinasHelper;
        s helperSend = mostCurrent.appHelpers;
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR" + helperSend.commandSuffix, 1);
    } else {
        ini settingsDiff2 = mostCurrent.gpsSettings;
        if (settingsBase.diffType == 2) {
            rutinas rutinasSend = mostCurrent.rutinasHelper;
            s helperSend = mostCurrent.appHelpers;
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM23" + helperSend.commandSuffix, 1);
        } else {
            ini settingsDiff3 = mostCurrent.gpsSettings;
            if (settingsBase.diffType == 3) {
                rutinas rutinasSend = mostCurrent.rutinasHelper;
                s helperSend = mostCurrent.appHelpers;
                rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30" + helperSend.commandSuffix, 1);
            } else {
                ini settingsDiff4 = mostCurrent.gpsSettings;
                if (settingsBase.diffType == 4) {
                    rutinas rutinasSend = mostCurrent.rutinasHelper;
                    s helperSend = mostCurrent.appHelpers;
                    rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM32" + helperSend.commandSuffix, 1);
                } else {
                    ini settingsDiff5 = mostCurrent.gpsSettings;
                    if (settingsBase.diffType == 5) {
                        rutinas rutinasSend = mostCurrent.rutinasHelper;
                        s helperSend = mostCurrent.appHelpers;
                        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,SCMRX" + helperSend.commandSuffix, 1);
                    }
                }
            }
        }
    }

    // Configuración mixta con grabación
    if (_act_mixto) {
        rutinas rutinasSend = mostCurrent.rutinasHelper;
        s helperSend = mostCurrent.appHelpers;
        // The interval and RTK recording are set before START_RECORD, so recording starts with
        // them.
        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.INTERVAL,1" + helperSend.commandSuffix, 1);

        rutinas rutinasStart = mostCurrent.rutinasHelper;
        s helperStart = mostCurrent.appHelpers;
        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON" + helperSend.commandSuffix, 1);

        rutinas rutinasError = mostCurrent.rutinasHelper;
        s helperMode = mostCurrent.appHelpers;
        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.START_RECORD" + helperSend.commandSuffix, 1);
    }

    // Modo BASE e inicio de la base
    rutinas rutinasSend = mostCurrent.rutinasHelper;
    s helperSend = mostCurrent.appHelpers;
    // BASE system mode and all link, format and recording settings are sent before START_BASE.
    rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.CUR_SYSMODE,BASE" + helperSend.commandSuffix, 1);

    rutinas rutinasStart = mostCurrent.rutinasHelper;
    s helperStart = mostCurrent.appHelpers;
    rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_BASE" + helperStart.commandSuffix, 1);

    dialog.showStatus("");
    return "";
}
}
