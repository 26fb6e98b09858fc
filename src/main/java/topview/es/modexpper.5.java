package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpper 
{
	private static modexpper mostCurrent = new modexpper();
	public static List _cod_pto = null;

	public static String _conv_pk_pkmas(BA ba, double _valor) throws Exception{
		int _dif_int = 0;
		rutinas rutinasInt = mostCurrent.rutinas;
		// _dif_int holds whole thousands of _valor, and _dif_dec is what remains after they are
		// removed, fraction included.
		_dif_int = rutinasInt.toInt(ba,_valor/ (double)1000);
		double _dif_dec = 0;
		_dif_dec = _valor-(_dif_int*1000);
		rutinas rutinasDec = mostCurrent.rutinas;
		String _dif_decimal = BA.NumberToString(rutinasDec.toInt(ba,_dif_dec));
		AppHelpers appHelpers = mostCurrent.helpers;
		// leading zeros so the part after "+" always has three integer digits
		_dif_decimal = appHelpers.padLeft(ba, "000",3-_dif_decimal.length());
		AppHelpers appHelpers2 = mostCurrent.helpers;
		return BA.NumberToString(_dif_int)+"+"+_dif_decimal+appHelpers2.formatDecimal(ba, _dif_dec,3,15);
	}

	public static String collectCodes(BA ba) throws Exception{
		int j = 0;
		double PkIng = 0;
		db appWriter = mostCurrent.fileWriter;
		// The scan runs only when recordCount differs from the record list size, and the sign
		// counters are reset only in that case.
		if(recordCount != appWriter.records.getSize()) {
		positiveCount = 0;
		negativeCount = 0;
		while(recordIndex<mostCurrent.fileWriter.records.getSize()) {
				
		db appWriter3 = mostCurrent.fileWriter;
		db appWriter4 = mostCurrent.fileWriter;
		appWriter3.record = (db._regperfil)(appWriter4.records.Get(recordIndex));
		PkIng = currentPk;
		db appWriter6 = mostCurrent.fileWriter;
		// stop at the first record that belongs to another Pk
		if(PkIng != Double.parseDouble(appWriter6.record.Pk)) {
		 // recordIndex is left on the mismatching record, so the next call resumes there.
		 return "";
		}
		// j is raised before use, so distances and zValues fill from index 1.
		j = j + 1;
		db appWriter7 = mostCurrent.fileWriter;
		distances[j] = appWriter7.record.Dist_Eje;
		db appWriter8 = mostCurrent.fileWriter;
		zValues[j] = appWriter8.record.Z;
		AppHelpers appHelpers = mostCurrent.helpers;
		db appWriter9 = mostCurrent.fileWriter;
		// Exactly one code is added per record, with "0" standing in for a single space or a
		// failed checkCode.
		if(appHelpers.checkCode(ba, appWriter9.record.Cod) != 0 && mostCurrent.fileWriter.record.Cod.equals(" ") == false)
		{
		_cod_pto.Add(mostCurrent.fileWriter.record.Cod);
		}
        else _cod_pto.Add("0");
		                                           
		db appWriter10 = mostCurrent.fileWriter;
		if(appWriter10.record.Dist_Eje < 0) negativeCount = negativeCount + 1;
		else positiveCount = positiveCount + 1;
		recordIndex = recordIndex + 1;
        }
		}
		return "";
	}
}
