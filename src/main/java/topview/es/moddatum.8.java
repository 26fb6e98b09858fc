package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class moddatum {

    private static moddatum mostCurrent = new moddatum();

    public static String _elegir_datum(BA ba, clsdialog _objdialog) throws Exception{
        String _datums = "";
        int _i1 = 0;
        int _i = 0;
        List _lst = null;
        List _lst2 = null;
        String _s = "";
        String _deflts = "";
        // build a comma separated list with the names of all known datums
        mostCurrent.writer.current = (db._regdatum)(mostCurrent.writer.datums.GetValueAt((int) (0)));
        _datums = mostCurrent.writer.current.Nm;
        {
            final int step5 = 1;
            final int limit5 = (int) (mostCurrent.writer.datums.getSize()-1);
            _i1 = 1 ;
            for (;(step5 > 0 && _i1 <= limit5) || (step5 < 0 && _i1 >= limit5) ;_i1 = ((int)(0 + _i1 + step5))  ) {
                if (mostCurrent.writer.datums.getSize()==1) { 
                    break;
                }
                // This leaves writer.current on the last datum read, not on the selected one.
                mostCurrent.writer.current = (db._regdatum)(mostCurrent.writer.datums.GetValueAt((int) (_i1)));
                _datums = _datums+","+mostCurrent.writer.current.Nm;
            }
        };
        _i1 = mostCurrent._rutinas._pos_lista(ba,mostCurrent.settings.selection,_datums);
        _objdialog.setTitle("DATUMs");
        _objdialog.addField(_i1,"Nombre: ",_datums,Common.False,(int) (0));
        _i1 = _objdialog.show();
        if (_i1!=0) { 
            mostCurrent.settings.selection = _objdialog.results[(int) (1)];
            moddatum._activar_datum(ba,mostCurrent.settings.selection);
        };
        // This check runs even when the dialog was cancelled, using the stored selection.
        if (mostCurrent.settings.selection.equals("Rejilla_NTv2")) { 
            // make sure the default grid file is available outside the assets
            if (File.Exists(Common.File.getDirRootExternal(),mostCurrent.settings._file_ntv2)==Common.False) { 
                // The copy runs only when the file is missing, so an existing external grid file
                // is kept.
                File.Copy(Common.File.getDirAssets(),mostCurrent.settings._file_ntv2,Common.File.getDirRootExternal(),mostCurrent.settings._file_ntv2);
            };
            _lst = new List();
            _lst2 = new List();
            _lst = Common.File.ListFiles(Common.File.getDirRootExternal());
            _lst2.Initialize();
            // collect the .gsb grid files
            {
                final int step34 = 1;
                final int limit34 = (int) (_lst.getSize()-1);
                _i = 0 ;
                for (;(step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34) ;_i = ((int)(0 + _i + step34))  ) {
                    // Names are lowercased, so ".GSB" files match too, and they are listed in
                    // lowercase.
                    _s = BA.ObjectToString(_lst.Get(_i)).toLowerCase();
                    if ((mostCurrent._helpers._lastchars(ba,_s,(long) (4))).equals(".gsb")) { 
                        _lst2.Add((Object)(_s));
                    };
                }
            };
            if (_lst2.getSize()==0) { 
                Common.Msgbox("No hay Rejillas NTv2 para Cargar!","",ba);
                // Returns early and leaves _file_ntv2 unchanged.
                if (true) return "";
            };
            _deflts = mostCurrent._helpers._join(ba,_lst2,",");
            _deflts = _deflts.replace(Common.File.getDirAssets()+"/","");
            _objdialog.setTitle("Actual: "+mostCurrent._rutinas._extraer_nombre_fichero(ba,mostCurrent.settings._file_ntv2,Common.True));
            _objdialog.addField((int) (1),"Rejilla_NTv2:",_deflts,Common.False,(int) (0));
            _objdialog.setButtons("Cargar",(int) (13),"Cancelar",(int) (27),"",(int) (0));
            _i = _objdialog.show();
            if (_i!=0) { 
                if (_i==1) { 
                    if (mostCurrent._helpers._find(ba,_objdialog.results[(int) (1)],".gsb")>0) { 
                        // The grid file changes only when the chosen name contains ".gsb".
                        mostCurrent.settings._file_ntv2 = _objdialog.results[(int) (1)];
                    };
                };
            };
        };
        return "";
    }
}
