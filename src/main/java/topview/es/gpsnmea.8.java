/*
 * Lets the user pick a stored GPS device over Bluetooth, and shows converted text in a dialog.
 * _elegir_bluetooth first drops the current connection and clears the discovery flag. It then
 * shows a sorted chooser built from the device map's keys or, if the map is empty, starts a device
 * search. State is shared through mostCurrent's fields and static members of main and rutinas.
 * Errors are recorded and shown in a message box instead of thrown.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    /**
     * Returns the map value whose key was picked. On an empty map, no match or a caught error, it
     * returns rutinas.selectedDevice instead.
     */
    public static rutinas._nameandmac _elegir_bluetooth(BA ba, String address) throws Exception {
        try {
            main mainForDisconnect = mostCurrent.mainActivity;
            // The link is dropped before the dialog, so it stays closed even if the user picks
            // nothing.
            main.bluetoothConnection.Disconnect();
            main mainForResetDiscovery = mostCurrent.mainActivity;
            main.isDiscovering = false;
            ini settings = mostCurrent.gpsSettings;
            if (settings.deviceMap.getSize() != 0) {
                List names = new List();
                names.Initialize();
                ini settingsForList = mostCurrent.gpsSettings;
                int lastIndex = settings.deviceMap.getSize() - 1;
                int i = 0;
                while (i <= lastIndex) {
                    ini keySettings = mostCurrent.gpsSettings;
                    names.Add(BA.ObjectToString(settings.deviceMap.GetKeyAt(i)));
                    i = i + 0 + 1;
                }

                ini settingsCheck = mostCurrent.gpsSettings;
                if (settings.deviceMap.ContainsKey(address)) {
                    ini settingsSearch = mostCurrent.gpsSettings;
                    int lastKeyIndex = settings.deviceMap.getSize() - 1;
                    for (int checkIndex = 0; checkIndex <= lastKeyIndex; checkIndex = checkIndex + 0 + 1) {
                        ini checkSettings = mostCurrent.gpsSettings;
                        if (BA.ObjectToString(settings.deviceMap.GetKeyAt(checkIndex)).equals(address)) {
                            break;
                        }
                    }
                }

                // After sorting, list positions no longer match map positions, so the pick is
                // mapped back by name.
                names.Sort(true);
                // Preselect the given device in the sorted list, or the first entry
                int selectedIndex = 0;
                int listIndex = 0;
                int lastListIndex = names.getSize() - 1;
                // For example, keys B, A, C with address C sort to A, B, C and preselect index 2;
                // an absent address keeps index 0.
                while (listIndex <= lastListIndex) {
                    String listedName = BA.ObjectToString(names.Get(listIndex));
                    if (address.equals(listedName)) {
                        selectedIndex = listIndex;
                        break;
                    }
                    listIndex = listIndex + 0 + 1;
                }

                int chosenIndex = Common.InputList(names, "Elija Dispositivo para Conectar...", selectedIndex, ba);
                // A negative result means no row was chosen, so Get is not called with an
                // out-of-range index.
                String chosenName = chosenIndex >= 0 ? BA.ObjectToString(names.Get(chosenIndex)) : "";
                DialogResponse response = Common.DialogResponse;
                // For any other result, the first key equal to chosenName has its value returned
                // at once.
                if (chosenIndex != -3) {
                    ini selectedSettings = mostCurrent.gpsSettings;
                    int selectedKeyIndex = settings.deviceMap.getSize() - 1;
                    for (int selectIndex = 0; selectIndex <= selectedKeyIndex; selectIndex = selectIndex + 0 + 1) {
                        ini selectedLoopSettings = mostCurrent.gpsSettings;
                        if (BA.ObjectToString(settings.deviceMap.GetKeyAt(selectIndex)).equals(chosenName)) {
                            ini resultSettings = mostCurrent.gpsSettings;
                            return (rutinas._nameandmac) settings.deviceMap.GetValueAt(selectIndex);
                        }
                    }
                }
            } else {
                main bluetoothOwner = mostCurrent.mainActivity;
                // With no stored devices there is nothing to offer, so a search is started and the
                // default is returned.
                if (!main.bluetooth.StartDiscovery()) {
                    AppHelpers helpers = mostCurrent.appHelpers;
                    Common.ToastMessageShow(AppHelpers.formatMessage(ba, "Error Iniciando la Busqueda de Dispositivos.", true), true);
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToString(Common.LastException(ba)), "Error:", ba);
        }
        rutinas emptyResult = mostCurrent.rutinasModule;
        return rutinas.selectedDevice;
    }

    public static String _enviarmsj2_asciihex(BA ba, String hexinput) throws Exception {
        String decoded = _conv_txthex_a_dec(ba, hexinput);
        showDialog(ba, decoded);
        return "";
    }

    /**
     * Ignores the dialog and always returns an empty string.
     */
    public static String handleDialog(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
}
