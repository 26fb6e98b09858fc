package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();

	public static int _posicion=0;
	public static String _lista_oper="";
	
	
	//                  **************************************************
	//                  *               Funciones para tratar             *
	//                  *                  Operadoras de GSM                 *
	//                  **************************************************
	//*************************************************************************
    
            // Type Operador
         public static class _operador {
                  public String Compania;
                  public String PIN;
                  public String Serv_APN;
                  public String Usuario;
                  public String Clave;
 public boolean IsInitialized;
		public void Initialize() {
            IsInitialized = true;
			PIN = "";
			Compania = "";
			Serv_APN = "";
			Usuario = "";
			Clave = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
          public static List _operadoras = null;
		  
public static boolean _selecc_operadora(BA _ba,topview.es.clsdialog _di)throws Exception{
try {
		_operador _opr = null;
if (_operadoras.getSize()==0) { 
_cargar_operadoras(_ba);
 };
// Positions 1 and below have no stored operator; position N from 2 up maps to _operadoras index
// N-2, so position 2 is the first stored entry.
if (_posicion>=2) { 
_opr = new _operador();
_opr = (_operador)(_operadoras.Get(_posicion-2));
mostCurrent._settings._clave_gsm /*String*/  = _opr.PIN;
mostCurrent._settings._serv_gprs /*String*/  = _opr.Serv_APN;
mostCurrent._settings._user_gprs /*String*/  = _opr.Usuario;
mostCurrent._settings._pwd_gprs /*String*/  = _opr.Clave;
 };
int _i = (int) (0);
while (_i!=99) {
_di._set_titulo("Enlace NTRIP");
_di._agregar_lista(_posicion,"OPERADOR:",_lista_oper,Common.True,(int) (210));
_di._agregar_campo(mostCurrent._settings._clave_gsm /*String*/ ,"PIN SIM:",(int) (150));
_di._agregar_campo(mostCurrent._settings._serv_gprs /*String*/ ,"APN Name:",(int) (150));
_di._agregar_campo(mostCurrent._settings._user_gprs /*String*/ ,"APN User:",(int) (150));
_di._agregar_campo(mostCurrent._settings._pwd_gprs /*String*/ ,"APN Password:",(int) (150));
// A result of 0 cancels, -1 means the list selection changed, and a positive result accepts the
// form.
_i = _di._mostrar /*int*/ ();
if (_i==0) {
return Common.False;
}
// Picking a stored operator reloads the four fields from it and shows the dialog again without
// saving.
if (_i==-1 && _di._resultados /*int[]*/ [(int) (1)]>1) { 
_posicion = _di._resultados /*int[]*/ [(int) (1)];
_opr = new _operador();
_opr = (_operador)(_operadoras.Get(_posicion-2));
mostCurrent._settings._clave_gsm /*String*/  = _opr.PIN;
mostCurrent._settings._serv_gprs /*String*/  = _opr.Serv_APN;
mostCurrent._settings._user_gprs /*String*/  = _opr.Usuario;
mostCurrent._settings._pwd_gprs /*String*/  = _opr.Clave;
continue;
 }
// Picking position 1 clears the fields for a new entry.
if (_i==-1 && _di._resultados /*int[]*/ [(int) (1)]==1) { 
_posicion = _di._resultados /*int[]*/ [(int) (1)];
mostCurrent._settings._clave_gsm /*String*/  = "";
mostCurrent._settings._serv_gprs /*String*/  = "";
mostCurrent._settings._user_gprs /*String*/  = "";
mostCurrent._settings._pwd_gprs /*String*/  = "";
continue;
 }
if (_i<=0) {
continue;
 }
// Values 2 to 5 follow the order in which the four fields were added after the list.
_posicion = _di._resultados /*int[]*/ [(int) (1)];
mostCurrent._settings._clave_gsm /*String*/  = _di._valores /*String[]*/ [(int) (2)];
mostCurrent._settings._serv_gprs /*String*/  = _di._valores /*String[]*/ [(int) (3)];
mostCurrent._settings._user_gprs /*String*/  = _di._valores /*String[]*/ [(int) (4)];
mostCurrent._settings._pwd_gprs /*String*/  = _di._valores /*String[]*/ [(int) (5)];
if (_posicion==1) { 
String _nombre = "miTelefono";
// Repeats until _pos_lista returns 1; cancelling the name prompt keeps the previous name and asks
// again.
while (mostCurrent._rutinas._pos_lista(_ba,_nombre,_lista_oper)!=1) {
_di._set_titulo("Nueva Operadora");
_di._agregar_campo(_nombre,"Nombre:",(int) (2));
if (_di._mostrar /*int*/ ()!=0) { 
_nombre = _di._valores /*String[]*/ [(int) (1)];};
if (mostCurrent._rutinas._pos_lista(_ba,_nombre,_lista_oper)>1) { 
Common.Msgbox("El Nombre "+_nombre+" ya Existe...","",_ba);
 };
 }
;
_opr = new _operador();
_posicion = _operadoras.getSize()+1;
_opr.Compania = _nombre;
_opr.PIN = mostCurrent._settings._clave_gsm /*String*/ ;
_opr.Serv_APN = mostCurrent._settings._serv_gprs /*String*/ ;
_opr.Usuario = mostCurrent._settings._user_gprs /*String*/ ;
_opr.Clave = mostCurrent._settings._pwd_gprs /*String*/ ;
_operadoras.Add((Object)(_opr));
 }else {
_opr = new _operador();
// The object comes from the list itself, so these assignments change the stored entry.
_opr = (_operador)(_operadoras.Get(_posicion-2));
_opr.PIN = mostCurrent._settings._clave_gsm /*String*/ ;
_opr.Serv_APN = mostCurrent._settings._serv_gprs /*String*/ ;
_opr.Usuario = mostCurrent._settings._user_gprs /*String*/ ;
_opr.Clave = mostCurrent._settings._pwd_gprs /*String*/ ;
 };
// Saved only on an accepted form; setting _i to 99 then ends the loop.
_guardar_operadoras(_ba);
_i = (int) (99);
 }
;
return Common.True;
}
catch (Exception e72) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e72);
// Errors are reported and return false, the same as a cancel.
Common.Msgbox(Common.LastException(_ba).getMessage(),"Error en Selecc_Operadora",_ba);
return false;
}
}
}
