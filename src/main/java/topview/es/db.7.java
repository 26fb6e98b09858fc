package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();

	public static class _regalzado {
		public boolean IsInitialized;
		public double Pki;
		public double Cota;
		public double Kkv;
		public double Pend_Ent;
		public double Pend_Sal;
		public double PK_Ini;
		public double Z_Ini;
		public double PK_Fin;
		public double Z_Fin;
		public String Tipo;
		public double Longitud;

		public double Flecha;

		public void Initialize() {
			IsInitialized = true;
			Pki = 0.0;
			Cota = 0.0;
			Kkv = 0.0;
			Pend_Ent = 0.0;
			Pend_Sal = 0.0;
			PK_Ini = 0.0;
			Z_Ini = 0.0;
			PK_Fin = 0.0;
			Z_Fin = 0.0;
			Tipo = "";
			Longitud = 0.0;
			Flecha = 0.0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Holds the last record that was loaded.
	 */
	public static _regalzado segment = null;
	public static Map entries = null;

	/**
	 * Clears and refills the shared entries map and always returns an empty string. The map starts
	 * null, so it must be initialized before this is called. If the file is missing, the map is
	 * left empty.
	 */
	public static String loadFile(BA ba, String cFichero) throws Exception {
		List KkvList = new List();

		rutinas routines1 = mostCurrent.routines;
		String cRutaProyecto = routines1._extraer_ruta_fichero(ba, cFichero);
		rutinas routines2 = mostCurrent.routines;
		String cNombreFichero = routines2._extraer_nombre_fichero(ba, cFichero, true);

		// Vaciamos el historial para una nueva carga limpia
		entries.Clear();

		// ==========================================
		// 1. CARGA DE DATOS
		// ==========================================
		File Kkv = Common.File;
		if (File.Exists(cRutaProyecto, cNombreFichero)) {
			File.TextReaderWrapper leerDatosIngreso = new File.TextReaderWrapper();
			File File3 = Common.File;
			leerDatosIngreso.Initialize(File.OpenInput(cRutaProyecto, cNombreFichero).getObject());

			try {
				while (leerDatosIngreso.Ready()) {
					String lineaDatos = leerDatosIngreso.ReadLine();

					// En la primera línea se descartan los caracteres iniciales no imprimibles
					if (entries.getSize() == 0) {
						AppHelpers helpers1 = mostCurrent.helpers;
						if (Common.Asc(BA.ObjectToChar(AppHelpers.leftChars(ba,
								lineaDatos, 1L))) <= 122) {
							AppHelpers helpers2 = mostCurrent.helpers;
							if (Common.Asc(BA.ObjectToChar(AppHelpers.leftChars(ba,
									lineaDatos, 1L))) < 20) {
								AppHelpers helpers3 = mostCurrent.helpers;
								lineaDatos = AppHelpers.cleanLine(ba,
										lineaDatos, 2, 500);
							}
						} else {
							AppHelpers helpers4 = mostCurrent.helpers;
							lineaDatos = AppHelpers.cleanLine(ba,
									lineaDatos, 2, 500);
						}
					}

					if (lineaDatos == null)
						break;

					// Lines of five characters or fewer are skipped as blank.
					if (lineaDatos.length() > 5) {
						AppHelpers helpers5 = mostCurrent.helpers;
						AppHelpers helpers6 = mostCurrent.helpers;
						// At least 11 fields are read. A shorter line throws, which ends the whole
						// load but keeps the records already stored.
						List campos = AppHelpers.splitLine(ba,
								lineaDatos, AppHelpers.SEPARATOR);

						if (!entries.ContainsKey(campos.Get(0))) {
							segment = new _regalzado();
							_regalzado segment1 = segment;
							AppHelpers helpers7 = mostCurrent.helpers;
							segment1.Pki = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(1)));
							_regalzado segment2 = segment;
							AppHelpers helpers8 = mostCurrent.helpers;
							segment2.Cota = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(2)));
							_regalzado segment3 = segment;
							AppHelpers helpers9 = mostCurrent.helpers;
							segment3.Kkv = AppHelpers
									.parseNumber(ba, BA.ObjectToString(campos.Get(3)));
							_regalzado segment4 = segment;
							AppHelpers helpers10 = mostCurrent.helpers;
							segment4.Pend_Ent = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(4)));
							_regalzado segment5 = segment;
							AppHelpers helpers11 = mostCurrent.helpers;
							segment5.Pend_Sal = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(5)));
							_regalzado segment6 = segment;
							AppHelpers helpers12 = mostCurrent.helpers;
							segment6.PK_Ini = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(6)));
							_regalzado segment7 = segment;
							AppHelpers helpers13 = mostCurrent.helpers;
							segment7.Z_Ini = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(7)));
							_regalzado segment8 = segment;
							AppHelpers helpers14 = mostCurrent.helpers;
							segment8.PK_Fin = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(8)));
							_regalzado segment9 = segment;
							AppHelpers helpers15 = mostCurrent.helpers;
							segment9.Z_Fin = AppHelpers.parseNumber(ba,
									BA.ObjectToString(campos.Get(9)));
							segment.Tipo = BA.ObjectToString(campos.Get(10));

							// Cálculos internos del tramo
							segment.Longitud = segment.PK_Fin
									- segment.PK_Ini;
							// Squaring drops the sign of the grade change, so crest and sag give
							// the same value before the CONCAVO step. For example, slopes 2 and -1
							// with Kkv 5000 give 9 / 8 * 5000 / 10000 = 0.5625.
							segment.Flecha = Common.Power((segment.Pend_Sal - segment.Pend_Ent),
									2) / 8 * segment.Kkv / 10000;

							// The match is exact and case-sensitive. Other types keep the raw
							// Flecha.
							if (segment.Tipo.equals("CONCAVO")) {
								_regalzado segment10 = segment;
								rutinas routines7 = mostCurrent.routines;
								segment10.Flecha = routines7.process(ba, segment.Flecha);
							}

							// Records are keyed by the parsed Pki, so a later line with the same
							// Pki replaces the earlier record.
							entries.Put(segment.Pki, segment);
						}
					}
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.Log(Common.LastException(ba).getMessage());
			}
			// This runs after a parse error too, since the catch does not rethrow.
			leerDatosIngreso.Close();
		} else {
			rutinas routines8 = mostCurrent.routines;
			routines8.showMessage(ba, "Fichero " + cNombreFichero + " \u00a1NO EXISTE!...");
		}
		return "";
	}
}
