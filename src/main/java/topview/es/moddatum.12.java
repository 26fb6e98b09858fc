package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class moddatum {
	
	
	private static moddatum mostCurrent = new moddatum();

	/**
	 * Reads DATUMs.txt from assets and loops a dialog until choice 0. Each accepted datum is
	 * stored in db.datums under a unique name. Always returns "".
	 */
	public static String importDatums (BA ba, clsdialog dlg)throws Exception{
        File.TextReaderWrapper reader;
        List datum;
        int curline=0,i,k;
        String choice;
        int ch;
        String strDtms="",strRegios="", strSubRegios="",strLines="";
        String dir = File.getDirAssets();
        reader = new File.TextReaderWrapper();
        reader.Initialize(File.OpenInput(dir, "DATUMs.txt").getObject());
        String text = reader.ReadAll();
        List records = AppHelpers.splitText(ba, text, AppHelpers.RECORD_SEP);
        AppHelpers.trimAll(ba, records,",");
        reader.Close();
        reader.setObject((BufferedReader) Common.Null);
             datum = AppHelpers.splitText(ba, BA.ObjectToString(records.Get(0)), AppHelpers.FIELD_SEP);
             k=1;
             strDtms = BA.ObjectToString(datum.Get(k-1))+"_"+BA.ObjectToString(datum.Get(k+1));
             strRegios = "1-" + BA.ObjectToString(datum.Get(k-1));
             strSubRegios = "1-" + BA.ObjectToString(datum.Get(k));
             strLines = "1-" + BA.ObjectToString(datum.Get(k+1));
             // Option labels carry record index + 1, e.g. record 3 shows as "4-...". Records with
             // 10 or fewer fields are left out of the lists, but their numbers are still counted.
             for (i=1;i<=records.getSize()-1;i++){
                 datum = AppHelpers.splitText(ba, BA.ObjectToString(records.Get(i)), AppHelpers.FIELD_SEP);
                 if (datum.getSize()>10)
                 {
                     strRegios += "," + BA.NumberToString((i + 1)) + "-" + BA.ObjectToString(datum.Get(k - 1));
                     strSubRegios += "," + BA.NumberToString((i + 1)) + "-" + BA.ObjectToString(datum.Get(k));
                     strLines += "," + BA.NumberToString((i + 1)) + "-" + BA.ObjectToString(datum.Get(k + 1));
                 }

             }
             // Resets datum to record 0, because the loop above left it on the last record.
             datum = AppHelpers.splitText(ba, BA.ObjectToString(records.Get(0)), AppHelpers.FIELD_SEP);
            ch = 99;
            while(ch != 0){

                dlg.setPrompt("buscar por..");
                dlg.addOption(curline+1,"por Regi\u00f3n",strRegios,true,110);
                dlg.addOption(curline+1,"por Nombre",strSubRegios,true,110);
                dlg.addOption(curline+1,"por C\u00f3digo",strLines,true,110);
                // Fields 3, 4 and 6 to 12 are shown and later stored. Field 5 is never read.
                dlg.addLabel("","A: " + BA.ObjectToString(datum.Get(k+2))+" F:"+BA.ObjectToString(datum.Get(k+3)),0);
                dlg.addLabel("","Dx:" + BA.ObjectToString(datum.Get(k+5))+" Dy:"+BA.ObjectToString(datum.Get(k+6))+" Dz:"+BA.ObjectToString(datum.Get(k+7)),0);
                dlg.addLabel("","Rx:" + BA.ObjectToString(datum.Get(k+8))+" Ry:"+BA.ObjectToString(datum.Get(k+9))+" Rz:"+BA.ObjectToString(datum.Get(k+10)),0);
                dlg.addLabel("","F.Escala: "+BA.ObjectToString(datum.Get(k+11)),0);

                ch = dlg.waitForChoice();
                if (ch==0) {
                    break;
                }
                // a negative choice selects a datum from one of the three option lists
                if (ch<0) {
                    if (ch==-1) {
                        // Subtracts 1 to turn the chosen index into a records position, so
                        // choiceIndex 4 reads records.Get(3).
                        curline=-1+dlg.choiceIndex[1];
                    }
                    if (ch==-2) {
                        curline=-1+dlg.choiceIndex[2];
                    }
                    if(ch==-3) {
                        curline=-1+dlg.choiceIndex[3];
                    }
                    datum = AppHelpers.splitText(ba, BA.ObjectToString(records.Get(curline)), AppHelpers.FIELD_SEP);
                    // Redraws the dialog with the newly selected datum's values without importing
                    // it.
                    continue;
                }
                if(ch>0){
                    datum = AppHelpers.splitText(ba, BA.ObjectToString(records.Get(curline)), AppHelpers.FIELD_SEP);
                }
                else continue;
                // Default name is field 0 + "_" + field 2, e.g. "A" and "C" give "A_C".
                strDtms = BA.ObjectToString(datum.Get(k-1))+"_"+BA.ObjectToString(datum.Get(k+1));
                dlg.setPrompt("Datum Importado");
                dlg.addField(strDtms, "Nombre:", 0);
                ch =dlg.waitForChoice();
                // Choice 0 here ends the whole import, not just this datum.
                if (ch == 0) {
                    break;
                }

                choice = dlg.choiceText[1];
                db._regdatum rec = null;
    		    // A name already in db.datums is rejected, and the dialog starts over.
    		    if(db.datums.ContainsKey(choice)){
    		    	dlg.showAlert("El Nombre " + choice + " ya existe...", "");
    		    	continue;
    		    }else{
    		    	rec = new db._regdatum();
        		    rec.Nm = choice;
        		    rec.SemiEje_Mayor = BA.ObjectToNumber(datum.Get(k+2));
        		    rec.Aplanamiento = BA.ObjectToNumber(datum.Get(k+3));
        		    rec.Despl_X = BA.ObjectToNumber(datum.Get(k+5));
        		    rec.Despl_Y = BA.ObjectToNumber(datum.Get(k+6));
        		    rec.Despl_Z = BA.ObjectToNumber(datum.Get(k+7));
        		    rec.Giro_X = BA.ObjectToNumber(datum.Get(k+8));
        		    rec.Giro_Y = BA.ObjectToNumber(datum.Get(k+9));
        		    rec.Giro_Z = BA.ObjectToNumber(datum.Get(k+10));
        		    rec.Escala = BA.ObjectToNumber(datum.Get(k+11));
        		    db.datums.Put(rec.Nm,rec);
        		    datumAdded = true;
        		    dlg.showMessage("Datum Importado....");
    		    }
            }

        return "";
	}
		
}
