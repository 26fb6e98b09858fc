package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	public static class _regperfil {
		public boolean IsInitialized;

		public double AzOrden;
		public double Azimut_Lat;
		public String Base;
		public double Cenital_Lon;
		public String Cod;
		public double DistG_Alt;
		public double Dist_Eje;
		public double Inst;
		public double Jalon;
		public String Pk;
		public double PkD;
		public double X;
		public double Y;
		public double Z;

		public void Initialize() {
			IsInitialized = true;

			AzOrden = 0;
			Azimut_Lat = 0;
			Base = "";
			Cenital_Lon = 0;
			Cod = "";
			DistG_Alt = 0;
			Dist_Eje = 0;
			Inst = 0;
			Jalon = 0;
			Pk = "";
			PkD = 0;
			X = 0;
			Y = 0;
			Z = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	private static db mostCurrent = new db();

	public static List perfiles = null;

	public static _regperfil perfilActual = null;

	// Appends the last profile record of the list to the given file as one separated text line.
	public static String grabarPerfil(BA ba, String nombre_fichero) throws Exception {
		File.TextWriterWrapper tw;
		File.OutputStreamWrapper ow;
		tw = new File.TextWriterWrapper();
		// Opened in append mode, so earlier records in the file are kept.
		ow = Common.File.OpenOutput(rutinas._extraer_ruta_fichero(ba, nombre_fichero),
				rutinas._extraer_nombre_fichero(ba, nombre_fichero, true), true);
		tw.Initialize(ow.getObject());

		// Needs a non-empty list, since size 0 gives index -1. Also leaves perfilActual holding
		// the record just written.
		perfilActual = (_regperfil) perfiles.Get(perfiles.getSize() - 1);

		// Twelve fields in fixed order, Pk first and Jalon last, joined by s.separador and ended
		// by s.finRegistro. Anything reading the file relies on this order.
		tw.Write(perfilActual.Pk + s.separador + BA.NumberToString(perfilActual.X) + s.separador
				+ BA.NumberToString(perfilActual.Y) + s.separador + BA.NumberToString(perfilActual.Z)
				+ s.separador + BA.NumberToString(perfilActual.Dist_Eje) + s.separador
				+ perfilActual.Cod + s.separador + perfilActual.Base + s.separador
				+ BA.NumberToString(perfilActual.Inst) + s.separador
				+ BA.NumberToString(perfilActual.Azimut_Lat) + s.separador
				+ BA.NumberToString(perfilActual.Cenital_Lon) + s.separador
				+ BA.NumberToString(perfilActual.DistG_Alt) + s.separador
				+ BA.NumberToString(perfilActual.Jalon) + s.finRegistro);

		// Closed before the status calls so the buffered line reaches the file.
		tw.Close();

		rutinas.actualizarRegistro(ba);

		rutinas.mostrarEstado(ba, "Grabando " + perfilActual.Pk + "_"
				+ s.formatearNumero(ba, perfilActual.Dist_Eje, 3, 15));
		rutinas.limpiarEstado(ba, "");

		return "";
	}
}
