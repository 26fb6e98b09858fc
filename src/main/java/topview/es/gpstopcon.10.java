package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon
{
	private static gpstopcon mostCurrent = new gpstopcon();

	/**
	 * Clamps the antenna type and position, stores that antenna's offset and factor in settings,
	 * then sends the antenna event. It always returns an empty string; a failure only shows a
	 * message box.
	 */
	public static String _antena_movil_parametros(BA ba) throws Exception
	{
		String ant = "";
		// Out-of-range antenna type or position falls back to a default
		if (mostCurrent.settings.tipo > 0 && mostCurrent.settings.tipo <= 10)
		{
		} else
		{
			// Any type outside 1..10 is reset to 2 and written back to settings, so it persists
			// after this call.
			mostCurrent.settings.tipo = 2;
		}
		if (mostCurrent.settings.posicion >= 1 && mostCurrent.settings.posicion <= 2)
		{
		} else
		{
			// Any position other than 1 or 2 is reset to 1.
			mostCurrent.settings.posicion = 1;
		}
		if (mostCurrent.settings.tipo == 1)
		{
			// Chr(34) is a double quote, so the antenna name goes out quoted, e.g.
			// %%event,"_ANT=GR3" followed by the event suffix.
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=JPSLEGANT_E" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.122;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.0536;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.0136;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 2)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=TOP_HIPER_GD" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.0763;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.103;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.067;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 3)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=PGA-1" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.0897;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.0525;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.0275;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 4)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR3" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.08705;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.2295;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.0615;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 5)
		{
			// Types 4 and 5 send the same antenna name and offset. They differ only in the
			// position-1 factor (0.2295 vs 0.2785).
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR3" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.08705;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.2785;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.0615;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 6)
		{
			// Type 6 leaves offset and factor at whatever values settings already held.
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=Standard" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
		} else if (mostCurrent.settings.tipo == 7)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR5" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.0975;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.198;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.0615;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 8)
		{
			// Types 7 and 8 share the name and offset. Only the position-1 factor differs (0.198
			// vs 0.247).
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR5" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.0975;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.247;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.0615;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		} else if (mostCurrent.settings.tipo == 9)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=Hiper-II" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.eventSuffix;
			mostCurrent.settings.offset = 0.089;
			if (mostCurrent.settings.posicion == 1)
			{
				mostCurrent.settings.factor = 0.1042;
			} else if (mostCurrent.settings.posicion == 2)
			{
				mostCurrent.settings.factor = 0.049;
			} else
			{
				mostCurrent.settings.factor = 0;
			}
		}
		String rsp = mostCurrent.routines.sendCommand(ba, ant, 1);
		// Any reply that contains "ER" is treated as an error and shown with the command that was
		// sent.
		if (mostCurrent.helpers.containsText(ba, rsp, "ER") == 1)
		{
			Common.Msgbox("¡Error en Evento _ANT!\n" + ant + "\n" + rsp, "", ba);
		}
		return "";
	}
}
