package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
    private static rgps mostCurrent = new rgps();

    public static class _operador {
        public boolean IsInitialized;

        public String Compania;

        public String PIN;

        public String Serv_APN;

        public String Usuario;

        public String Clave;

        public void Initialize() {
            IsInitialized = true;
            Compania = "";
            PIN = "";
            Serv_APN = "";
            Usuario = "";
            Clave = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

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

    public static List operatorList = null;

    public static List networkList = null;

    public static String _lista_oper = "";

    public static String _lista_redes = "";

    public static int networkIndex = 0;

    public static int operatorIndex = 0;

    /**
     * Shows the operator and NTRIP dialog until the user cancels (returns false) or accepts (saves
     * both lists and returns true). Any exception, including a null list, is caught, shown in a
     * message box, and returns false.
     */
    public static boolean _selecc_operadora_y_ntrip_server(BA ba, clsdialog Dialog1) throws Exception {
        try {
            // Each list is loaded only while it is empty, so entries added later in this method
            // are kept between calls and are not reloaded.
            if (operatorList.getSize() == 0) {
                _cargar_operadoras(ba);
            }
            if (networkList.getSize() == 0) {
                _cargar_redes_ntrip(ba);
            }
            // List indexes are 1-based and entry 1 is the "new" item, so list element = index - 2
            if (operatorIndex >= 2) {
                _operador operatorItem = new _operador();
                operatorItem = (_operador) (_operador) (operatorList.Get(operatorIndex - 2));
                mostCurrent.settings._clave_gsm = operatorItem.PIN;
                mostCurrent.settings._serv_gprs = operatorItem.Serv_APN;
                mostCurrent.settings._user_gprs = operatorItem.Usuario;
                mostCurrent.settings._pwd_gprs = operatorItem.Clave;
            }
            if (networkIndex >= 2) {
                _enlace_ntrip networkItem = new _enlace_ntrip();
                networkItem = (_enlace_ntrip) (_enlace_ntrip) (networkList.Get(networkIndex - 2));
                mostCurrent.settings._direcc_ip = networkItem.IP;
                mostCurrent.settings._puerto_ip = networkItem.Puerto;
                mostCurrent.settings._usuario_ip = networkItem.Usuario;
                mostCurrent.settings._clave_ip = networkItem.Clave;
            }
            int elegido = 0;
            while (elegido != 99) {
                // Fields are numbered by the order they are added: 1 is the operator list, 2 to 5
                // are its text fields, 6 is the network list, and 7 to 10 are its text fields.
                // Reordering these calls breaks every counts[] and values[] index below.
                Dialog1.setTitle("Enlace NTRIP");
                Dialog1.addListField(operatorIndex, "OPERADOR:", _lista_oper, true, 210);

                Dialog1.addTextField(mostCurrent.settings._clave_gsm, "PIN Tarj.:", 150);

                Dialog1.addTextField(mostCurrent.settings._serv_gprs, "Serv.GPRS:", 150);

                Dialog1.addTextField(mostCurrent.settings._user_gprs, "Usuario GPRS:", 150);

                Dialog1.addTextField(mostCurrent.settings._pwd_gprs, "Clave GPRS:", 150);

                Dialog1.addListField(networkIndex, "RED DE BASES:", _lista_redes, true, 210);

                Dialog1.addTextField(mostCurrent.settings._direcc_ip, "Direcc IP:", 150);

                Dialog1.addTextField(mostCurrent.settings._puerto_ip, "Puerto IP:", 150);

                Dialog1.addTextField(mostCurrent.settings._usuario_ip, "Mount Base:", 150);

                Dialog1.addTextField(mostCurrent.settings._clave_ip, "Clave Base:", 150);

                elegido = Dialog1.show();
                // A return of 0 means cancel. -1 and -6 mean list field 1 or 6 changed: the text
                // fields are refilled and the dialog is rebuilt on the next pass. Any other value
                // that is 0 or less just shows the dialog again.
                if (elegido == 0) {
                    return false;
                } else if (elegido == -1 && Dialog1.counts[1] > 1) {
                    operatorIndex = Dialog1.counts[1];
                    _operador operatorObj = new _operador();
                    operatorObj = (_operador) (_operador) (operatorList.Get(operatorIndex - 2));
                    mostCurrent.settings._clave_gsm = operatorObj.PIN;
                    mostCurrent.settings._serv_gprs = operatorObj.Serv_APN;
                    mostCurrent.settings._user_gprs = operatorObj.Usuario;
                    mostCurrent.settings._pwd_gprs = operatorObj.Clave;
                } else if (elegido == -1 && Dialog1.counts[1] == 1) {
                    operatorIndex = Dialog1.counts[1];
                    mostCurrent.settings._clave_gsm = "";
                    mostCurrent.settings._serv_gprs = "";
                    mostCurrent.settings._user_gprs = "";
                    mostCurrent.settings._pwd_gprs = "";
                } else if (elegido == -6 && Dialog1.counts[6] > 1) {
                    networkIndex = Dialog1.counts[6];
                    _enlace_ntrip networkEntry = new _enlace_ntrip();
                    networkEntry = (_enlace_ntrip) (_enlace_ntrip) (networkList.Get(networkIndex - 2));
                    mostCurrent.settings._direcc_ip = networkEntry.IP;
                    mostCurrent.settings._puerto_ip = networkEntry.Puerto;
                    mostCurrent.settings._usuario_ip = networkEntry.Usuario;
                    mostCurrent.settings._clave_ip = networkEntry.Clave;
                } else if (elegido == -6 && Dialog1.counts[6] == 1) {
                    networkIndex = Dialog1.counts[6];
                    mostCurrent.settings._direcc_ip = "";
                    mostCurrent.settings._puerto_ip = "";
                    mostCurrent.settings._usuario_ip = "";
                    mostCurrent.settings._clave_ip = "";
                } else if (elegido > 0) {
                    operatorIndex = Dialog1.counts[1];
                    mostCurrent.settings._clave_gsm = Dialog1.values[2];
                    mostCurrent.settings._serv_gprs = Dialog1.values[3];
                    mostCurrent.settings._user_gprs = Dialog1.values[4];
                    mostCurrent.settings._pwd_gprs = Dialog1.values[5];
                    networkIndex = Dialog1.counts[6];
                    mostCurrent.settings._direcc_ip = Dialog1.values[7];
                    mostCurrent.settings._puerto_ip = Dialog1.values[8];
                    mostCurrent.settings._usuario_ip = Dialog1.values[9];
                    mostCurrent.settings._clave_ip = Dialog1.values[10];

                    if (operatorIndex == 1) { // new operator entry
                        String nuevoNombre = "miTelefono";
                        // The loop repeats until _pos_lista returns 1. A result above 1 means the
                        // name is already listed. Cancelling the name dialog keeps the previous
                        // name, so the loop only ends when a name that gives 1 is entered. The
                        // default name is also checked.
                        while (!(mostCurrent.routines._pos_lista(ba, nuevoNombre, _lista_oper)
                                == 1)) {
                            Dialog1.setTitle("Nueva Operadora");
                            Dialog1.addTextField(nuevoNombre, "Nombre:", 2);
                            if (Dialog1.show() != 0) {
                                nuevoNombre = Dialog1.values[1];
                            }
                            if (mostCurrent.routines._pos_lista(ba, nuevoNombre, _lista_oper) > 1)
                                Common.Msgbox("El Nombre " + nuevoNombre + " ya Existe...", "", ba);
                        }
                        _operador operatorEntry = new _operador();
                        operatorIndex = operatorList.getSize() + 1;
                        operatorEntry.Compania = nuevoNombre;
                        operatorEntry.PIN = mostCurrent.settings._clave_gsm;
                        operatorEntry.Serv_APN = mostCurrent.settings._serv_gprs;
                        operatorEntry.Usuario = mostCurrent.settings._user_gprs;
                        operatorEntry.Clave = mostCurrent.settings._pwd_gprs;
                        operatorList.Add(operatorEntry);
                    } else {
                        _operador operatorEntry = new _operador();
                        // Get returns the stored object, so these assignments edit the list entry
                        // itself. The save below writes it.
                        operatorEntry = (_operador) (_operador) (operatorList.Get(operatorIndex - 2));
                        operatorEntry.PIN = mostCurrent.settings._clave_gsm;
                        operatorEntry.Serv_APN = mostCurrent.settings._serv_gprs;
                        operatorEntry.Usuario = mostCurrent.settings._user_gprs;
                        operatorEntry.Clave = mostCurrent.settings._pwd_gprs;
                    }
                    if (networkIndex == 1) { // new NTRIP link entry
                        String nuevoNombre = "miConexión";
                        String nuevaZona = "Ciudad o Región";
                        // Same naming rule as for operators: only a name for which _pos_lista
                        // returns 1 ends the loop.
                        while (!(mostCurrent.routines._pos_lista(ba, nuevoNombre, _lista_redes)
                                == 1)) {
                            Dialog1.setTitle("Nuevo Enlace NTRIP");
                            Dialog1.addTextField(nuevoNombre, "Nombre:", 2);
                            Dialog1.addTextField(nuevaZona, "Zona:", 2);
                            if (Dialog1.show() != 0) {
                                nuevoNombre = Dialog1.values[1];
                                nuevaZona = Dialog1.values[2];
                            }
                            if (mostCurrent.routines._pos_lista(ba, nuevoNombre, _lista_redes)
                                    > 1)
                                Common.Msgbox("El Nombre " + nuevoNombre + " ya Existe...", "", ba);
                        }
                        _enlace_ntrip networkEntry = new _enlace_ntrip();
                        networkEntry.Nombre = nuevoNombre;
                        networkEntry.IP = mostCurrent.settings._direcc_ip;
                        networkEntry.Puerto = mostCurrent.settings._puerto_ip;
                        networkEntry.Usuario = mostCurrent.settings._usuario_ip;
                        networkEntry.Clave = mostCurrent.settings._clave_ip;
                        networkEntry.Zona = nuevaZona;
                        networkList.Add(networkEntry);
                        // Computed after Add, so it points at the new element. For example, with 3
                        // entries the size becomes 4, the index 5, and 5 - 2 = 3 is the new
                        // element's position.
                        networkIndex = networkList.getSize() + 1;
                    } else {
                        _enlace_ntrip networkEntry = new _enlace_ntrip();
                        networkEntry = (_enlace_ntrip) (_enlace_ntrip) (networkList.Get(networkIndex - 2));
                        networkEntry.IP = mostCurrent.settings._direcc_ip;
                        networkEntry.Puerto = mostCurrent.settings._puerto_ip;
                        networkEntry.Usuario = mostCurrent.settings._usuario_ip;
                        networkEntry.Clave = mostCurrent.settings._clave_ip;
                    }
                    _guardar_operadoras(ba);
                    _guardar_redes_ntrip(ba);
                    break;
                }
            }
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en Selecc_Operadora+NTRIP", ba);
            return false;
        }
    }

}
