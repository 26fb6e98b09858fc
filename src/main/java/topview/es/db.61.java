package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class db {
public static class _regptocad {
		public boolean IsInitialized;
		public int Id;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public String Capa;
		public String Entidad;
		/**
		 * Marks the record as initialized and resets every number to 0 and every string to "", so
		 * a reused instance keeps no earlier values.
		 */
		public void Initialize() {
			IsInitialized = true;
			Id = 0;
			X = 0.0;
			Y = 0.0;
			Z = 0.0;
			Cod = "";
			Capa = "";
			Entidad = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _regsecctunel {
		public boolean IsInitialized;
		public double Pki;
		public double X;
		public double Y;
		public double Azimut;
		public double Radio_Ini;
		public double Parm_A;
		public double Radio_Fin;
		public double Longitud;
		/**
		 * Resets all eight numbers to 0 and sets IsInitialized.
		 */
		public void Initialize() {
			IsInitialized = true;
			Pki = 0.0;
			X = 0.0;
			Y = 0.0;
			Azimut = 0.0;
			Radio_Ini = 0.0;
			Parm_A = 0.0;
			Radio_Fin = 0.0;
			Longitud = 0.0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _regvector {
		public boolean IsInitialized;
		public String Vtipo;
		public double IncD1;
		public double IncZ1;
		public double IncD2;
		public double IncZ2;
		public double IncD3;
		public double IncZ3;
		public double IncD4;
		public double IncZ4;
		public double IncD5;
		public double IncZ5;
		public double IncD6;
		public double IncZ6;
		public double IncD7;
		public double IncZ7;
		/**
		 * Resets Vtipo to "" and all seven IncD/IncZ pairs to 0.
		 */
		public void Initialize() {
			IsInitialized = true;
			Vtipo = "";
			IncD1 = 0.0;
			IncZ1 = 0.0;
			IncD2 = 0.0;
			IncZ2 = 0.0;
			IncD3 = 0.0;
			IncZ3 = 0.0;
			IncD4 = 0.0;
			IncZ4 = 0.0;
			IncD5 = 0.0;
			IncZ5 = 0.0;
			IncD6 = 0.0;
			IncZ6 = 0.0;
			IncD7 = 0.0;
			IncZ7 = 0.0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static Map mapCache1 = null;
	public static List listCache1 = null;
	public static Map mapCache2 = null;
	public static Map mapCache3 = null;
	public static Map mapCache4 = null;
	public static Map mapCache5 = null;
	public static Map mapCache6 = null;
	public static Map mapCache7 = null;
	public static Map mapCache8 = null;
	public static Map mapCache9 = null;
	public static Map mapCache10 = null;
	public static Map mapCache11 = null;
	public static Map mapCache12 = null;
	public static List listCache2 = null;
	public static List listCache3 = null;

// Empties every cached collection that still holds entries.
public static String clearAll(BA ba) throws Exception {
// Each collection read here must already be initialized. The static fields start as null, so
// calling this before they are assigned throws. The clearing order carries no meaning, since each
// step touches only its own collection.
if (mapCache1.getSize()!=0) mapCache1.Clear();
if (mapCache2.getSize()!=0) mapCache2.Clear();
if (mapCache4.getSize()!=0) mapCache4.Clear();
if (mapCache5.getSize()!=0) mapCache5.Clear();
if (mapCache6.getSize()!=0) mapCache6.Clear();
if (mapCache7.getSize()!=0) mapCache7.Clear();
if (mapCache8.getSize()!=0) mapCache8.Clear();
if (mapCache9.getSize()!=0) mapCache9.Clear();
if (listCache1.getSize()!=0) listCache1.Clear();
if (mapCache3.getSize()!=0) mapCache3.Clear();
if (cache13.getSize()!=0) cache13.Clear();
if (mapCache10.getSize()!=0) mapCache10.Clear();
if (cache14.getSize()!=0) cache14.Clear();
if (cache15.getSize()!=0) cache15.Clear();
if (mapCache11.getSize()!=0) mapCache11.Clear();
if (cache16.getSize()!=0) cache16.Clear();
if (listCache2.getSize()!=0) listCache2.Clear();
if (mapCache12.getSize()!=0) mapCache12.Clear();
if (listCache3.getSize()!=0) listCache3.Clear();
if (cache17.getSize()!=0) cache17.Clear();
if (cache18.getSize()!=0) cache18.Clear();
if (cache19.getSize()!=0) cache19.Clear();
if (cache20.getSize()!=0) cache20.Clear();
if (cache21.getSize()!=0) cache21.Clear();
// Always returns an empty string, and callers learn nothing about how much was cleared.
return "";
}
}
