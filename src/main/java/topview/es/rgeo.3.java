package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
private static rgeo mostCurrent = new rgeo();

    public static clsmdt triangulation = null;
    public static String _geoide_nm = "";
    public static int _geoide_tipo = 0;

    public static String _carga_geoide(final BA ba, clsdialog myDialog) throws Exception{
        List _lista = new List();
        String _fmt = "";
        double _alt_ini = 0;

        if (mostCurrent.settings.latitude==0) {
            if (main.enabled) {
                _alt_ini = mostCurrent.routines.readValue(ba);
                // Waits for a fix, processing GPS data each pass; it also stops once readValue
                // drifts more than 2 from its starting value, even with no position.
                while (mostCurrent.settings.latitude==0 && !(Common.Abs(mostCurrent.routines.readValue(ba)-_alt_ini)>2d)) { //Esperamos a fixear Posición.
                    myDialog.showStatus("Esperando Posición...");
                    myclasegps.processGpsData(ba, myDialog);
                }
                myDialog.showStatus("");                                                                    //Borramos el mensaje del Dialog.
            }
            // Both coordinates must be non-zero after the wait, otherwise the load ends with
            // lastError 27.
            if (mostCurrent.settings.latitude==0) {
                Common.Msgbox("Necesitas tener Posición para cargar Geoide...", "", ba);
                mostCurrent.settings.lastError = 27;
                return "";
            }
            if (mostCurrent.settings.longitude==0) {
                Common.Msgbox("Necesitas tener Posición para cargar Geoide...", "", ba);
                mostCurrent.settings.lastError = 27;
                return "";
            }
        }
        myDialog.showMessage("Elija un Formato...!");

        //Para tener el nombre del ultimo geoide cargado
        myDialog.showInfo("Actual: " + mostCurrent.routines._extraer_nombre_fichero(ba, _geoide_nm,true));

        // Filter order is significant: the choice minus one becomes _geoide_tipo, so the first
        // filter gives 0 (bundled models) and the fourth gives 3 (.dtm).
        myDialog.addFilter( "","Modelos Generales Predef.",  400);  // añadimos estos filtros
        myDialog.addFilter( "","Xloc , Yloc , Ondul. (*.txt)",  400);  // añadimos estos filtros
        myDialog.addFilter( "","Lat , Lon , Ondulación (*.txt)",  400);
        myDialog.addFilter( "","Puntos del SCL (*.dtm)",  400);
        myDialog.addFilter( "","Yloc , Xloc , Ondul. (*.txt)",  400);
        myDialog.addFilter( "","Lon , Lat , Ondulación (*.txt)",  400);
        myDialog.showOptions(1, "Tipo de Rejilla:", "Formato *.dat,Formato *.geo,Formato *.grd,Formato *.gsf,Formato *.gri",
                true, 0);

        _geoide_tipo = myDialog.getChoice()-1;
        if (_geoide_tipo < 0) {
            // A choice of 0 or less takes the type from codes[7] plus 5, so a value of 1 gives 6
            // (.dat) and 5 gives 10 (.gri).
            _geoide_tipo = myDialog.codes[7]+5;
        }

        if (_geoide_tipo==0) {
            List _ficheros = File.ListFiles(File.getDirAssets());
            _lista.Initialize();
            for (int i = 0; i <= _ficheros.getSize()-1; i++) {
                _fmt = BA.ObjectToString(_ficheros.Get(i)).toLowerCase();
                if (mostCurrent.helpers.right(ba, _fmt, 4L).equals(".geo")) {
                    _lista.Add(_fmt);
                }
            }
            if (_lista.getSize()==0) {
                Common.Msgbox("No hay GEOIDES para Cargar!", "", ba);
                return "";
            } else {
                _fmt = mostCurrent.helpers.join(ba, _lista, ",");
                // Removes the assets folder prefix so the options list shows bare file names.
                _fmt = _fmt.replace(File.getDirAssets() + "/", "");
            }

            //Para tener el nombre del ultimo geoide cargado.
            myDialog.showInfo("Actual: " + mostCurrent.routines._extraer_nombre_fichero(ba, _geoide_nm,true));

            //Dialogo con las Opciones disponibles.
            myDialog.showOptions(1, "Geoide:", _fmt, false, 0);
            myDialog.showButtons("Cargar", 13, "Descargar", 27, "", 0);
            // 0 cancels, 1 loads the selection and 2 clears the current geoide and disables
            // undulation.
            switch (myDialog.getChoice()) {
                case 0:
                    return "";
                case 1:
                    // The name is accepted only if ".geo" appears after its first character,
                    // otherwise the previous _geoide_nm is kept.
                    if (mostCurrent.helpers.indexOfText(ba, myDialog.selectedNames[1], ".geo") > 0) {
                        _geoide_nm = myDialog.selectedNames[1];
                    }
                    break;
                case 2:
                    _geoide_nm = "";
                    mostCurrent.settings._geoide_act = false;
                    return "";
            }

            //Para cargar el GEOIDE ...
            applyGeoide(ba, _geoide_nm, _geoide_tipo, true);

            //Habilito la ondulacion del Geoide.
            if (triangulation.nodeCount>1) {
                mostCurrent.settings._geoide_act = true;
            }
        } else if (_geoide_tipo>0) {
            if (_geoide_tipo==3) {
                _geoide_nm = ".dtm" ;
            } else if (_geoide_tipo==6) {
                _geoide_nm = ".dat";
            } else if (_geoide_tipo==7) {
                _geoide_nm = ".geo";
            } else if (_geoide_tipo==8) {
                _geoide_nm = ".grd";
            } else if (_geoide_tipo==9) {
                _geoide_nm = ".gsf";
            } else if (_geoide_tipo==10) {
                _geoide_nm = ".gri";
            } else {
                // Types 1, 2, 4 and 5 are text point lists.
                _geoide_nm = ".Txt,.*";
            }

            if (mostCurrent.settings.datum.equals("Datum")) {
                _geoide_nm = mostCurrent.routines.resolveDatumFile(ba, mostCurrent.settings.dataFolder, _geoide_nm, myDialog);
            } else {
                _geoide_nm = mostCurrent.routines.resolveFilePath(ba, mostCurrent.settings.dataFolder, _geoide_nm, myDialog);
            }
            // An empty path ends the load without touching the current model.
            if (_geoide_nm.equals("")) {
                return "";
            }

            applyGeoide(ba, _geoide_nm, _geoide_tipo, true);
            if (triangulation.nodeCount>2) {
                mostCurrent.settings._geoide_act = true;
            }
        }
        mostCurrent.routines.setStatus(ba, "");
        return "";
    }

}
