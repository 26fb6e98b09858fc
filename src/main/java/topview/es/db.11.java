package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/*
 * Reads a text file line by line, cleans each line, splits the fields of a line and fills
 * a list of _regcajeo entries.
 * It uses these members declared elsewhere in the class:
 *   private rutinas rutinasTool;
 *   private AppHelpers appHelpers;
 */
public class db {
    private static db mostCurrent = new db();
    public static _regcajeo currentRecord = null;
    public static List records = null;
    public static String _cargar_fichero(BA ba,String _nombre_completo) throws Exception{
		anywheresoftware.b4a.objects.collections.List _lista = null;
		String _ruta = "";
		String _nombre_fichero = "";
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
		String _texto = "";
		anywheresoftware.b4a.objects.collections.List _pozo = null;
		 
		_lista = new anywheresoftware.b4a.objects.collections.List();
		 
		_ruta = mostCurrent.rutinasTool._extraer_ruta_fichero(ba, _nombre_completo);
		_nombre_fichero = mostCurrent.rutinasTool._extraer_nombre_fichero(ba, _nombre_completo,anywheresoftware.b4a.keywords.Common.True);
		mostCurrent.rutinasTool._mostrar_estado(ba, "Leyendo " + _nombre_fichero + ". Espere...");
		//Me deshago de los datos anteriores
		records.Clear();
		 
		_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
		// Open failures happen outside the try and reach the caller.
		_reader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_ruta,_nombre_fichero).getObject());
		try {
			while (_reader.Ready()) {
				_texto = _reader.ReadLine();
				//Compruebo que no es binario y elimno al caracter BOM erróneo
				if (records.getSize()==0) {
					//Esta es la primera línea; compruebo que no es binario. Compruebo también la tabulación inicial
					if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers._caracter_en(ba, _texto, 1L)))<=122) {
						// A first character code below 20 (such as a tab) or above 122 is dropped
						// by keeping from position 2 on.
						if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers._caracter_en(ba, _texto, 1L)))<20) {
							_texto = mostCurrent.appHelpers._recortar(ba, _texto, (int) (2), 500);
						}
					}
					else _texto = mostCurrent.appHelpers._recortar(ba, _texto, (int) (2), 500);
				}
				if (_texto == null) break;
				//Compruebo que la línea tiene la información suficiente
				if (_texto.length()>5) {
					_pozo = mostCurrent.appHelpers._dividir(ba, _texto, AppHelpers._separador);
					if (records.IndexOf(_pozo.Get((int) (0)))==-1) {
                        // Initialize is not called, so IsInitialized stays false on parsed
                        // records.
                        currentRecord = new _regcajeo();
                        // Lines with fewer than three fields raise here and end the whole read in
                        // the outer catch.
                        currentRecord.Tpk = mostCurrent.appHelpers._a_numero(ba,BA.ObjectToString(_pozo.Get((int) (0))));
                        currentRecord.Td = mostCurrent.appHelpers._a_numero(ba,BA.ObjectToString(_pozo.Get((int) (1))));
                        currentRecord.Tz = mostCurrent.appHelpers._a_numero(ba,BA.ObjectToString(_pozo.Get((int) (2))));
                        // A missing fourth field only sets Cod to "?" and the record is still
                        // kept.
                        try {
                            currentRecord.Cod = BA.ObjectToString(_pozo.Get((int) (3)));
                        }
                        catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            currentRecord.Cod = "?";
                        }
                        // PkD packs Td into the decimals of Tpk, e.g. Tpk 12, Td 345 gives
                        // 12.0345; a Td of 10000 or more spills into the whole part.
                        currentRecord.PkD = currentRecord.Tpk + currentRecord.Td / 10000.0;
                        records.Add(currentRecord);

					}
				}
				
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
		}
		 
			_reader.Close();
		 
		mostCurrent.rutinasTool._mostrar_estado(ba, "");
		return "";
	}

    public static class _regcajeo
    {
        public boolean IsInitialized;
        public double Tpk;
        public double Td;
        public double Tz;
        public String Cod;
        public double PkD;

        public void Initialize()
        {
            this.IsInitialized = true;
            this.Tpk = 0;
            this.Td = 0;
            this.Tz = 0;
            this.Cod = "";
            this.PkD = 0;

        }
        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }}

}
