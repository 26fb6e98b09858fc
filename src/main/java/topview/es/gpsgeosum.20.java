package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum
{
	private static gpsgeosum mostCurrent = new gpsgeosum();

	// Variáveis essenciais para o GPS
public static double roverLatitude = 0;
public static double roverLongitude = 0;

	// Função para processar uma linha de dados GPS separada por "*" ou ","
public static String parseGpsLine(BA ba, String linha) throws Exception {
	anywheresoftware.b4a.objects.collections.List colunas = new anywheresoftware.b4a.objects.collections.List();
	colunas.Initialize();
	 // Any exception here, such as fewer than nine split fields, is logged and both rover fields
	 // keep their previous values.
	 try {
		 // Separador válido: "*"
		 String dadosFormatados = linha.replace("*", ",");

		 // Divide o pacote de dados
		 colunas = mostCurrent.appHelpers._splitline(ba, dadosFormatados, ",");

		 // Extração de dados (o campo 2 é lido, mas o valor não é usado)
		 mostCurrent.appHelpers._parsenumber(ba, BA.ObjectToString(colunas.Get((int) (2))));
		 // Fields 6 and 7 give the horizontal distance: east 3 and north 4 make roverLatitude 5.
		 double offsetEast = mostCurrent.appHelpers._parsenumber(ba, BA.ObjectToString(colunas.Get((int) (6))));
		 double offsetNorth = mostCurrent.appHelpers._parsenumber(ba, BA.ObjectToString(colunas.Get((int) (7))));
		 double altitude = mostCurrent.appHelpers._parsenumber(ba, BA.ObjectToString(colunas.Get((int) (8))));

		 // Conversão para coordenadas (quadratura)
		 roverLatitude = Common.Sqrt(Common.Power((offsetEast), 2) + Common.Power(offsetNorth, 2));
		 roverLongitude = altitude;



			}
			 catch (Exception e1)
			 {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);Common.Log(Common.LastException(ba).getMessage());
	}
	// Always returns an empty string; callers get results only through the static fields.
	return "";
}
}
