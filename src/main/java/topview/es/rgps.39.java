package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
private static rgps mostCurrent = new rgps();
	public static List networkList = null;
public static String _lista_redes = "";
public static int selectedIndex = 0;

public static class _enlace_ntrip{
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
/**
 * Shows the NTRIP link form until a link is saved. Returns true only after saving, and false when
 * the form is cancelled or an error is caught.
 */
public static boolean _selecc_ntrip_server(BA ba,clsdialog _f1) throws Exception{
try {
        clsdialog _frm1 = null;
int _r = 0;
_enlace_ntrip _ntrp = null;
String _reply = "";
String[] _data = null;

        _frm1 = _f1;
        // Links are loaded only when the list is empty, so links already in memory are not
        // reloaded.
        if (networkList.getSize()==0) {
            _cargar_redes_ntrip(ba);
        }
        // Positions 0 and 1 of the network selector are not stored links; stored links start at position 2
        if (selectedIndex>=2) {
            _ntrp = new _enlace_ntrip();
            _ntrp = (_enlace_ntrip)(networkList.Get((int) (selectedIndex-2)));
            mostCurrent.settings._direcc_ip = _ntrp.IP;
            mostCurrent.settings._puerto_ip = _ntrp.Puerto;
            mostCurrent.settings._usuario_ip = _ntrp.Usuario;
            mostCurrent.settings._clave_ip = _ntrp.Clave;
        }
        _r = 0;
        // A result of -1 redraws the form with the fields from the newly chosen list position.
        // Only a positive result sets 99 and ends the loop.
        while (_r!=99) {
            _frm1.setTitle("Enlace NTRIP");
            _frm1.addList(selectedIndex,"RED DE BASES:",_lista_redes,true,(int) (7*30));
            _frm1.addTextField(mostCurrent.settings._direcc_ip,"Direcc IP:",(int) (5*30));
            _frm1.addTextField(mostCurrent.settings._puerto_ip,"Puerto IP:",(int) (5*30));
            _frm1.addTextField(mostCurrent.settings._usuario_ip,"Mount Base:",(int) (5*30));
            _frm1.addTextField(mostCurrent.settings._clave_ip,"Clave Base:",(int) (5*30));
            _r = _frm1.show();
            if (_r==0) {
                return false;
            }
            else if (_r==-1&& _frm1.choices[(int) (1)]>1) {
                selectedIndex = _frm1.choices[(int) (1)];
                _ntrp = new _enlace_ntrip();
                _ntrp = (_enlace_ntrip)(networkList.Get((int) (selectedIndex-2)));
                mostCurrent.settings._direcc_ip = _ntrp.IP;
                mostCurrent.settings._puerto_ip = _ntrp.Puerto;
                mostCurrent.settings._usuario_ip = _ntrp.Usuario;
                mostCurrent.settings._clave_ip = _ntrp.Clave;
            }
            else if (_r==-1&& _frm1.choices[(int) (1)]==1) {
                selectedIndex = _frm1.choices[(int) (1)];
                mostCurrent.settings._direcc_ip = "";
                mostCurrent.settings._puerto_ip = "";
                mostCurrent.settings._usuario_ip = "";
                mostCurrent.settings._clave_ip = "";
            }
            else if (_r>0) {
                selectedIndex = _frm1.choices[(int) (1)];
                // Field indexes follow the order the fields were added. The list is 1, and the
                // text fields are 2 to 5.
                mostCurrent.settings._direcc_ip = _frm1.fieldValues[(int) (2)];
                mostCurrent.settings._puerto_ip = _frm1.fieldValues[(int) (3)];
                mostCurrent.settings._usuario_ip = _frm1.fieldValues[(int) (4)];
                mostCurrent.settings._clave_ip = _frm1.fieldValues[(int) (5)];
                if (selectedIndex==1) {
                    _reply = "miConexi\u00f3n";
                    _data = new String[] {_reply,"Ciudad o Regi\u00f3n"};
                    // Ask for name and zone of the new link until the name is accepted
                    while (mostCurrent._utils._pos_lista(ba,_reply,_lista_redes)!=1) {
                        _frm1.setTitle("Nuevo Enlace NTRIP");
                        _frm1.addTextField(_reply,"Nombre:",(int) (2));
                        _frm1.addTextField(_data[(int) (1)],"Zona:",(int) (2));
                        if (_frm1.show()!=0) {
                            // The second form has its own numbering: name is field 1 and zone is
                            // field 2.
                            _reply = _frm1.fieldValues[(int) (1)];
                            _data[(int) (1)] = _frm1.fieldValues[(int) (2)];
                        }
                        if (mostCurrent._utils._pos_lista(ba,_reply,_lista_redes)>1) {
                            anywheresoftware.b4a.keywords.Common.Msgbox("El Nombre "+_reply+" ya Existe...","",ba);
                        }
                    }
                    _ntrp = new _enlace_ntrip();
                    _ntrp.Nombre = _reply;
                    _ntrp.IP = mostCurrent.settings._direcc_ip;
                    _ntrp.Puerto = mostCurrent.settings._puerto_ip;
                    _ntrp.Usuario = mostCurrent.settings._usuario_ip;
                    _ntrp.Clave = mostCurrent.settings._clave_ip;
                    _ntrp.Zona = _data[(int) (1)];
                    networkList.Add((Object)(_ntrp));
                    selectedIndex = (int) (networkList.getSize()-1);
                }
                else {
                    _ntrp = new _enlace_ntrip();
                    // This edits the stored link in place, so the change is already in networkList
                    // when it is saved.
                    _ntrp = (_enlace_ntrip)(networkList.Get((int) (selectedIndex-2)));
                    _ntrp.IP = mostCurrent.settings._direcc_ip;
                    _ntrp.Puerto = mostCurrent.settings._puerto_ip;
                    _ntrp.Usuario = mostCurrent.settings._usuario_ip;
                    _ntrp.Clave = mostCurrent.settings._clave_ip;
                }
                // Runs for both a new link and an edited one.
                _guardar_redes_ntrip(ba);
                _r = 99;
            }
        }
        return true;
    } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Selecc_NTRIP",ba);
			// A caught error is shown in a message box and then reported the same way as a cancel.
			return false;
		}
}
}
