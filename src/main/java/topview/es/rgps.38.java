package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {

    private static rgps mostCurrent = new rgps();
    public static List networkList = null;
    public static String _lista_redes = "";
    public static int selectedIndex = 0;

    /**
     * One NTRIP link; Initialize sets every text field to an empty string.
     */
    public static class _enlace_ntrip {
        public boolean IsInitialized;
        public String Nombre;
        public String Zona;
        public String IP;
        public String Puerto;
        public String Usuario;
        public String Clave;

        public void Initialize() {
            IsInitialized = true;
            Nombre = "";
            Zona = "";
            IP = "";
            Puerto = "";
            Usuario = "";
            Clave = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static boolean _selecc_ntrip(BA ba, clsdialog dialog) throws Exception {
        boolean exitTrue = false;

        try {
            // Cargar lista si está vacía
            if (networkList.getSize() == 0) {
                _cargar_redes_ntrip(ba);
            }

            // Actualizar valores globales con la red seleccionada
            if (selectedIndex >= 2) {
                // Row indices are offset by two from networkList: rows 0 and 1 are not stored
                // links, so row 2 reads networkList.Get(0).
                _enlace_ntrip selectedLink = (_enlace_ntrip) networkList.Get(selectedIndex - 2);
                ini._direcc_ip = selectedLink.IP;
                ini._puerto_ip = selectedLink.Puerto;
                ini._usuario_ip = selectedLink.Usuario;
                ini._clave_ip = selectedLink.Clave;
            }

            int result = 0;

            do {
                // Title and controls are set on every pass, so the redisplay shows the values just
                // loaded into ini.
                dialog.setTitle("Enlace NTRIP");

                // Mostrar lista de redes
                dialog.addList(selectedIndex, "RED DE BASES:", _lista_redes, true, 210);

                // Campos de entrada
                dialog.addTextField(ini._direcc_ip, "Direcc IP:", 150);
                dialog.addTextField(ini._puerto_ip, "Puerto IP:", 150);
                dialog.addTextField(ini._usuario_ip, "Usuario NTRIP:", 150);
                dialog.addTextField(ini._clave_ip, "Clave NTRIP:", 150);

                result = dialog.show();

                if (result == 0) {
                    // Cancelado
                    exitTrue = false;
                    break;
                } 
                else if (result == -1 && dialog.selectedRows[1] > 1) {
                    // Red de la lista seleccionada
                    selectedIndex = dialog.selectedRows[1];
                    _enlace_ntrip link = (_enlace_ntrip) networkList.Get(selectedIndex - 2);

                    ini._direcc_ip = link.IP;
                    ini._puerto_ip = link.Puerto;
                    ini._usuario_ip = link.Usuario;
                    ini._clave_ip = link.Clave;

                    // Continúa el bucle para mostrar el diálogo de nuevo
                    exitTrue = false;
                } 
                else if (result == -1 && dialog.selectedRows[1] == 1) {
                    // Entrada 1: campos vacíos
                    selectedIndex = dialog.selectedRows[1];
                    ini._direcc_ip = "";
                    ini._puerto_ip = "";
                    ini._usuario_ip = "";
                    ini._clave_ip = "";

                    exitTrue = false;
                } 
                else if (result > 0) {
                    // Aceptado: se toman los valores introducidos
                    selectedIndex = dialog.selectedRows[1];

                    // Indices follow the order the controls were added, with the list at 1 and the
                    // four text fields at 2 to 5.
                    ini._direcc_ip = dialog.fieldValues[2];
                    ini._puerto_ip = dialog.fieldValues[3];
                    ini._usuario_ip = dialog.fieldValues[4];
                    ini._clave_ip = dialog.fieldValues[5];

                    // Entrada 1: se crea un nuevo enlace en la lista
                    if (selectedIndex == 1) {
                        String nombre_red = "miConexi\u00f3n";
                        String zona_red = "Ciudad o Regi\u00f3n";

                        // Pedir nombre y zona del nuevo enlace
                        do {
                            // The loop ends only when _pos_lista returns 1 for the name; a result
                            // above 1 shows the duplicate message and asks again.
                            if (rutinas._pos_lista(ba, nombre_red, _lista_redes) == 1) {
                                break;
                            }
                            dialog.setTitle("Nuevo Enlace NTRIP");
                            dialog.addTextField(nombre_red, "Nombre:", 2);
                            dialog.addTextField(zona_red, "Zona:", 2);

                            // If this dialog is cancelled, the previous name and zona are kept and
                            // checked again.
                            if (dialog.show() != 0) {
                                nombre_red = dialog.fieldValues[1];
                                zona_red = dialog.fieldValues[2];
                            }

                            if (rutinas._pos_lista(ba, nombre_red, _lista_redes) > 1) {
                                Common.Msgbox("El Nombre " + nombre_red + " ya Existe...", "", ba);
                            }
                        } while (true);

                        // Guardar nuevo enlace
                        _enlace_ntrip link = new _enlace_ntrip();
                        link.Nombre = nombre_red;
                        link.IP = ini._direcc_ip;
                        link.Puerto = ini._puerto_ip;
                        link.Usuario = ini._usuario_ip;
                        link.Clave = ini._clave_ip;
                        link.Zona = zona_red;

                        networkList.Add(link);
                        selectedIndex = networkList.getSize() - 1;

                    } 
                    else {
                        // Actualizar red existente
                        _enlace_ntrip link = (_enlace_ntrip) networkList.Get(selectedIndex - 2);
                        link.IP = ini._direcc_ip;
                        link.Puerto = ini._puerto_ip;
                        link.Usuario = ini._usuario_ip;
                        link.Clave = ini._clave_ip;
                    }

                    // Guardar la lista de redes
                    _guardar_redes_ntrip(ba);

                    exitTrue = true;
                    break;
                } 
                else {
                    // Any other result shows the dialog again.
                    exitTrue = false;
                }

            } while (true);

            return exitTrue;

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en Selecc_NTRIP", ba);
            return false;
        }
    }
}
