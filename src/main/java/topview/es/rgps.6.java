package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
private static rgps mostCurrent = new rgps();
 
    static public List operatorList = null;
    static public List networkList = null;
    static public String _lista_oper = "";
    static public String _lista_redes = "";
    static public int ntripStatus = 0;
    static public int operatorStatus = 0;
    
    public static class _operador{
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

    public static class _enlace_ntrip{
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

  //Convierte grados centesimales a sexagesimales en una cadena
  public static String _cagms_et(BA ba, double _grados) throws Exception{
double _deg_ex = 0;
int _deg = 0;
double _min_ex = 0;
int _min = 0;
_deg_ex = 360*_grados/(double)(400);
// The sign is dropped here and never restored, so negative input gives the same text as its
// positive value.
_deg = mostCurrent.appHelpers.doubleToInt(ba,Common.Abs(_deg_ex));
_min_ex = Common.Abs(_deg_ex)-_deg;
_min_ex = _min_ex*60;
_min = mostCurrent.appHelpers.doubleToInt(ba,_min_ex);
return mostCurrent.appHelpers.sliceText(ba,_deg,(int) (0),(int) (15))+"\u00ba "+mostCurrent.appHelpers.sliceText(ba,_min,(int) (0),(int) (15))+"' "+mostCurrent.appHelpers.sliceText(ba,(_min_ex-_min)*60,(int) (0),(int) (15))+"''";
}

  //Carga la lista de operadoras desde la memoria externa
  public static String _cargar_operadoras(BA ba) throws Exception{
File.TextReaderWrapper _inputfile_ope = null;
int _contador_opera = 0;
String _file_text_ope = "";
List _operadora_linea = null;
_contador_opera = 0;
// The asset copy is made only when no file exists on external storage, so an edited external file
// is kept.
if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Operadoras.txt"))) { 
if (Common.File.Exists(Common.File.getDirAssets(),"Operadoras.txt")) { 
Common.File.Copy(Common.File.getDirAssets(),"Operadoras.txt",Common.File.getDirRootExternal(),"Operadoras.txt");
 };
 };
// If the file exists in neither place, nothing is loaded and operatorStatus stays as it was.
if (!Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Operadoras.txt"))) { 
_inputfile_ope = new File.TextReaderWrapper();
_inputfile_ope.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),"Operadoras.txt").getObject());
while (_inputfile_ope.Ready()) {
_file_text_ope = _inputfile_ope.ReadLine();
// Lines with at most one field are skipped but still advance the counter.
if (mostCurrent.appHelpers.countFields(ba,_file_text_ope)>1) { 
_operadora_linea = new List();
_operadora_linea = mostCurrent.appHelpers.splitFields(ba,_file_text_ope,mostCurrent.appHelpers.separator);
// Initialize is not called, so a line with fewer than five fields still adds an entry whose
// missing fields stay null.
_operador _operador = new _operador();
try {
_operador.Compania /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (0)));
_operador.PIN /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (1)));
_operador.Serv_APN /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (2)));
_operador.Usuario /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (3)));
_operador.Clave /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (4)));
 } 
       catch (Exception e843) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e843);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
// operatorList must already be created by the caller and is not cleared here, so each call appends
// to it.
operatorList.Add((Object)(_operador));
if (_contador_opera>0) { 
_lista_oper = _lista_oper+","+BA.ObjectToString(_operadora_linea.Get((int) (0)));
 }else {
// The first counted record starts the list again with the "Nueva..." option ahead of the company
// names.
_lista_oper = "Nueva..."+","+BA.ObjectToString(_operadora_linea.Get((int) (0)));
 };
 };
_contador_opera = (int) (_contador_opera+1);
 }
;
_inputfile_ope.Close();
// Only a status of 0 becomes 2; any other value is left unchanged.
if (operatorStatus==0) { 
operatorStatus = (int) (2);
 };
 };
return "";
}

  //Carga la lista de redes NTRIP desde la tarjeta SD 
  public static String _cargar_redes_ntrip(BA ba) throws Exception{
File.TextReaderWrapper _inputfile = null;
int _contador = 0;
String _file_text = "";
List _ntrip_linea = null;
_contador = 0;
if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
if (Common.File.Exists(Common.File.getDirAssets(),"Redes_Ntrip.txt")) { 
Common.File.Copy(Common.File.getDirAssets(),"Redes_Ntrip.txt",Common.File.getDirRootExternal(),"Redes_Ntrip.txt");
 };
 };
if (!Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
_inputfile = new File.TextReaderWrapper();
_inputfile.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),"Redes_Ntrip.txt").getObject());
while (_inputfile.Ready()) {
_file_text = _inputfile.ReadLine();
// This follows the same rules as the operator loader, but each record has six fields and records
// go into networkList.
if (mostCurrent.appHelpers.countFields(ba,_file_text)>1) { 
_ntrip_linea = new List();
_ntrip_linea = mostCurrent.appHelpers.splitFields(ba,_file_text,mostCurrent.appHelpers.separator);
_enlace_ntrip _red = new _enlace_ntrip();
try {
_red.Nombre /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (0)));
_red.Zona /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (1)));
_red.IP /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (2)));
_red.Puerto /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (3)));
_red.Usuario /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (4)));
_red.Clave /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (5)));
 } 
       catch (Exception e884) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e884);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
networkList.Add((Object)(_red));
if (_contador>0) { 
_lista_redes = _lista_redes+","+BA.ObjectToString(_ntrip_linea.Get((int) (0)));
 }else {
_lista_redes = "Nueva..."+","+BA.ObjectToString(_ntrip_linea.Get((int) (0)));
 };
 };
_contador = (int) (_contador+1);
 }
;
_inputfile.Close();
if (ntripStatus==0) { 
ntripStatus = (int) (2);
 };
 };
return "";
}

  //Convierte un valor decimal en una cadena de grados, minutos y segundos con su hemisferio (N/S o E/W)
   public static String formatCoordinate(BA ba, double _coor,String _type) throws Exception{
String _result = "";
double _grado = 0;
int _grado_ex = 0;
int _min_ex = 0;
_result = "";
_grado = 0;
_grado_ex = 0;
_min_ex = 0;
// The value is split into whole degrees, whole minutes and seconds, so 40.5125 gives 40, then
// 30.75 minutes gives 30, then 45 seconds.
_grado = Common.Abs(_coor);
_grado_ex = mostCurrent.appHelpers.doubleToInt(ba,_grado);
_result = mostCurrent.appHelpers.sliceText(ba,_grado_ex,(int) (0),(int) (3));
_grado = (_grado -_grado_ex)*60;
_min_ex = mostCurrent.appHelpers.doubleToInt(ba,_grado);
_result = _result+" "+mostCurrent.appHelpers.sliceText(ba,_min_ex,(int) (0),(int) (2));
_grado = (_grado-_min_ex)*60;
_result = _result+" "+mostCurrent.appHelpers.sliceText(ba,_grado,(int) (5),(int) (17));
// Any type other than "Lat" or "Lon" gets no hemisphere letter, and since the sign was dropped it
// shows no sign either.
if (_type.equals("Lat")) {
if (_coor<0) { 
_result = _result+" "+"S";
 }else {
_result = _result+" "+"N";
 };
 } else if (_type.equals("Lon")) {
if (_coor<0) { 
_result = _result+" "+"W";
 }else {
_result = _result+" "+"E";
 };
 }
;
return _result;
}

}
