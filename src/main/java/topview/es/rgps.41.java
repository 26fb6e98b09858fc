package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
    public static class _operador {
        public String Compania;
        public String PIN;
        public String Serv_APN;
        public String Usuario;
        public String Clave;
        public boolean IsInitialized;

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
        public String Nombre;
        public String Zona;
        public String IP;
        public String Puerto;
        public String Usuario;
        public String Clave;
        public boolean IsInitialized;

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

    private static rgps mostCurrent = new rgps();
    /**
     * Shows the operator and NTRIP network dialog until the user cancels or confirms. Returns true
     * once both lists are saved, and false on cancel or on any exception.
     */
    public static boolean _selecc_operadora_y_ntrip(BA ba, clsdialog _dialogo) throws Exception {
        String _nom = "";
        String _zona = "";
        int _op = 0;
        _operador _oper = null;
        _enlace_ntrip _ntrip = null;
        _enlace_ntrip _ant = null;
        try {
            // Both lists load lazily on the first call, or again whenever they are empty.
            if (_operadoras.getSize()==0) {
                _cargar_operadoras(ba);
            };
            if (_redes_ntrip.getSize()==0) {
                _cargar_redes_ntrip(ba);
            };
            // List codes from 2 up point to stored entries (code - 2); code 1 stands for a new entry
            if (_i_operadorapn>=2) {
                _oper = new _operador();
                // Throws if the selection code points past the end of the list. The catch block
                // turns that into a message box and a false result.
                _oper = (_operador)(_operadoras.Get((int) (_i_operadorapn-2)));
                mostCurrent._settings._clave_gsm = _oper.PIN;
                mostCurrent._settings._serv_gprs = _oper.Serv_APN;
                mostCurrent._settings._user_gprs = _oper.Usuario;
                mostCurrent._settings._pwd_gprs = _oper.Clave;
            };
            if (_i_networkntrip>=2) {
                _ntrip = new _enlace_ntrip();
                _ntrip = (_enlace_ntrip)(_redes_ntrip.Get((int) (_i_networkntrip-2)));
                mostCurrent._settings._direcc_ip = _ntrip.IP;
                mostCurrent._settings._puerto_ip = _ntrip.Puerto;
                mostCurrent._settings._usuario_ip = _ntrip.Usuario;
                mostCurrent._settings._clave_ip = _ntrip.Clave;
            };
            while (true) {
                _dialogo.setTitle("Enlace NTRIP");
                // Fields are numbered from 1 in the order they are added. Index 1 is the operator
                // list, 2-5 are the SIM and APN fields, 6 is the network list and 7-10 are the
                // NTRIP fields. The _resultcodes and _values indices below depend on this exact
                // order.
                _dialogo.addList(_i_operadorapn,"OPERADOR:",_lista_oper,true,(int) (210));
                _dialogo.addTextField(mostCurrent._settings._clave_gsm,"PIN SIM:",(int) (150));
                _dialogo.addTextField(mostCurrent._settings._serv_gprs,"APN Name:",(int) (150));
                _dialogo.addTextField(mostCurrent._settings._user_gprs,"APN User:",(int) (150));
                _dialogo.addTextField(mostCurrent._settings._pwd_gprs,"APN Password:",(int) (150));
                _dialogo.addList(_i_networkntrip,"RED DE BASES:",_lista_redes,true,(int) (210));
                _dialogo.addTextField(mostCurrent._settings._direcc_ip,"Direcc IP:",(int) (150));
                _dialogo.addTextField(mostCurrent._settings._puerto_ip,"Puerto IP:",(int) (150));
                _dialogo.addTextField(mostCurrent._settings._usuario_ip,"Usuario NTRIP:",(int) (150));
                _dialogo.addTextField(mostCurrent._settings._clave_ip,"Clave NTRIP:",(int) (150));
                _op = _dialogo.Show();
                // Cancelling leaves the lists unsaved. Settings already filled from the stored
                // selections at the top are not rolled back.
                if (_op==0) { 
                    if (true) return false;};
                // -1 and -6: the operator or network list changed; refill its fields and show the dialog again
                if (_op==-1 && _dialogo._resultcodes[(int) (1)]>1) { 
                    _i_operadorapn = (int) (_dialogo._resultcodes[(int) (1)]);
                    _oper = (_operador)(_operadoras.Get((int) (_i_operadorapn-2)));
                    mostCurrent._settings._clave_gsm = _oper.PIN;
                    mostCurrent._settings._serv_gprs = _oper.Serv_APN;
                    mostCurrent._settings._user_gprs = _oper.Usuario;
                    mostCurrent._settings._pwd_gprs = _oper.Clave;
                    continue;
                }
                else if (_op==-1 && _dialogo._resultcodes[(int) (1)]==1) { 
                    _i_operadorapn = (int) (_dialogo._resultcodes[(int) (1)]);
                    mostCurrent._settings._clave_gsm = "";
                    mostCurrent._settings._serv_gprs = "";
                    mostCurrent._settings._user_gprs = "";
                    mostCurrent._settings._pwd_gprs = "";
                    continue;
                }
                else if (_op==-6 && _dialogo._resultcodes[(int) (6)]>1) { 
                    _i_networkntrip = (int) (_dialogo._resultcodes[(int) (6)]);
                    _ntrip = new _enlace_ntrip();
                    _ntrip = (_enlace_ntrip)(_redes_ntrip.Get((int) (_i_networkntrip-2)));
                    mostCurrent._settings._direcc_ip = _ntrip.IP;
                    mostCurrent._settings._puerto_ip = _ntrip.Puerto;
                    mostCurrent._settings._usuario_ip = _ntrip.Usuario;
                    mostCurrent._settings._clave_ip = _ntrip.Clave;
                    continue;
                }
                else if (_op==-6 && _dialogo._resultcodes[(int) (6)]==1) { 
                    _i_networkntrip = (int) (_dialogo._resultcodes[(int) (6)]);
                    mostCurrent._settings._direcc_ip = "";
                    mostCurrent._settings._puerto_ip = "";
                    mostCurrent._settings._usuario_ip = "";
                    mostCurrent._settings._clave_ip = "";
                    continue;
                }
                else if (_op>0) { 
                    _i_operadorapn = (int) (_dialogo._resultcodes[(int) (1)]);
                    mostCurrent._settings._clave_gsm = _dialogo._values[(int) (2)];
                    mostCurrent._settings._serv_gprs = _dialogo._values[(int) (3)];
                    mostCurrent._settings._user_gprs = _dialogo._values[(int) (4)];
                    mostCurrent._settings._pwd_gprs = _dialogo._values[(int) (5)];
                    _i_networkntrip = (int) (_dialogo._resultcodes[(int) (6)]);
                    mostCurrent._settings._direcc_ip = _dialogo._values[(int) (7)];
                    mostCurrent._settings._puerto_ip = _dialogo._values[(int) (8)];
                    mostCurrent._settings._usuario_ip = _dialogo._values[(int) (9)];
                    mostCurrent._settings._clave_ip = _dialogo._values[(int) (10)];
                }
                else {
                    continue;
                };
                if (_i_operadorapn==1) {
                    _nom = "miTelefono";
                    // Ask for a name until it is not yet in the list
                    while ((mostCurrent._rutinas._pos_lista /*int*/ (ba,_nom,_lista_oper)!=1)) {
                        _dialogo.setTitle("Nueva Operadora");
                        _dialogo.addTextField(_nom,"Nombre:",(int) (2));
                        if (_dialogo.Show()!=0) { 
                            _nom = _dialogo._values[(int) (1)];};
                        if (mostCurrent._rutinas._pos_lista /*int*/ (ba,_nom,_lista_oper)>1) { 
                            anywheresoftware.b4a.keywords.Common.Msgbox((java.lang.CharSequence)("El Nombre "+_nom+" ya Existe..."),(java.lang.CharSequence)(""),ba);};
                    }
;
                    _oper = new _operador();
                    _i_operadorapn = (int) (_operadoras.getSize()+1);
                    _oper.Compania = _nom;
                    _oper.PIN = mostCurrent._settings._clave_gsm;
                    _oper.Serv_APN = mostCurrent._settings._serv_gprs;
                    _oper.Usuario = mostCurrent._settings._user_gprs;
                    _oper.Clave = mostCurrent._settings._pwd_gprs;
                    _operadoras.Add((Object)(_oper));
                }
                else {
                    // The new object is discarded at once. The entry fetched from the list is
                    // edited in place, so the save below writes these changes. Its Compania name
                    // is left unchanged.
                    _oper = new _operador();
                    _oper = (_operador)(_operadoras.Get((int) (_i_operadorapn-2)));
                    _oper.PIN = mostCurrent._settings._clave_gsm;
                    _oper.Serv_APN = mostCurrent._settings._serv_gprs;
                    _oper.Usuario = mostCurrent._settings._user_gprs;
                    _oper.Clave = mostCurrent._settings._pwd_gprs;
                };
                if (_i_networkntrip==1) {
                    _nom = "miConexión";
                    _zona = "Ciudad o Región";
                    // Ask for a name until it is not yet in the list
                    while ((mostCurrent._rutinas._pos_lista /*int*/ (ba,_nom,_lista_redes)!=1)) {
                        _dialogo.setTitle("Nuevo Enlace NTRIP");
                        _dialogo.addTextField(_nom,"Nombre:",(int) (2));
                        _dialogo.addTextField(_zona,"Zona:",(int) (2));
                        if (_dialogo.Show()!=0) { 
                            _nom = _dialogo._values[(int) (1)];
                            _zona = _dialogo._values[(int) (2)];
                        };
                        if (mostCurrent._rutinas._pos_lista /*int*/ (ba,_nom,_lista_redes)>1) { 
                            anywheresoftware.b4a.keywords.Common.Msgbox((java.lang.CharSequence)("El Nombre "+_nom+" ya Existe..."),(java.lang.CharSequence)(""),ba);};
                    }
;
                    _ant = new _enlace_ntrip();
                    _ant.Nombre = _nom;
                    _ant.IP = mostCurrent._settings._direcc_ip;
                    _ant.Puerto = mostCurrent._settings._puerto_ip;
                    _ant.Usuario = mostCurrent._settings._usuario_ip;
                    _ant.Clave = mostCurrent._settings._clave_ip;
                    // Only a new entry gets a zone. Editing an existing network keeps its Nombre
                    // and Zona.
                    _ant.Zona = _zona;
                    _redes_ntrip.Add((Object)(_ant));
                    _i_networkntrip = (int) (_redes_ntrip.getSize()-1);
                }
                else {
                    // The entry fetched from the list is edited in place, as for operators above.
                    _ant = new _enlace_ntrip();
                    _ant = (_enlace_ntrip)(_redes_ntrip.Get((int) (_i_networkntrip-2)));
                    _ant.IP = mostCurrent._settings._direcc_ip;
                    _ant.Puerto = mostCurrent._settings._puerto_ip;
                    _ant.Usuario = mostCurrent._settings._usuario_ip;
                    _ant.Clave = mostCurrent._settings._clave_ip;
                };
                // Both lists are written only after a confirmed dialog. The loop then ends after
                // this single pass.
                _guardar_operadoras(ba);
                _guardar_redes_ntrip(ba);
                if (true) break;
            }
;
            if (true) return true;
        } 
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.Msgbox((java.lang.CharSequence)(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),(java.lang.CharSequence)("Error en Selecc_Operadora+NTRIP"),ba);
            if (true) return false;
        }
        return false;
    }
    /**
     * Stored entries of each kind, shared by all callers and kept between calls.
     */
    public static List _operadoras = null;
    public static List _redes_ntrip = null;
    /**
     * Item strings handed to the dialog lists. The lookups for duplicate names also search them.
     */
    public static String _lista_oper = "";
    public static String _lista_redes = "";
    /**
     * Selection codes kept between calls. A value of 0 or 1 preloads nothing into the settings at
     * the start.
     */
    public static int _i_networkntrip = 0;
    public static int _i_operadorapn = 0;
}
