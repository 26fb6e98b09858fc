package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    // Writes every stored base point to the output file in the coordinate format chosen in the dialog.
        public static String _bases_lla(BA ba, clsdialog _query) throws Exception{
        String _linea = "";
        db._regbases _files = new db._regbases();
        _query.setPrompt("Elija Tipo de Coord.");
		_query.addItem("","Lat.Lon.Alt.WGS84", 400); 
        _query.addItem("","ECEF WGS84", 400);
		_query.addItem("","ECEF Datum: " + mostCurrent._gpssettings.datum, 402);
		_query.addItem("","Lat,Lon,Alt Datum: " + mostCurrent._gpssettings.datum, 402);
        _query.addItem("","X,Y,Z Datum: " + mostCurrent._gpssettings.datum, 402);
        _query.addItem("","X,Y,Z SCL: " + mostCurrent._gpssettings.sclName, 402);
        // The index is read once before the loop, so every record is exported in the same format.
        // Items 1 to 6 match the branches below in the order they were added.
        int seleccion = _query.getSelectedIndex();	
        // The inclusive bound getSize()-1 covers every record, and an empty record list writes
        // nothing.
        for (int i = 0; i <= mostCurrent._basefilewriter._records.getSize()-1; i++) {
		_files = (db._regbases)mostCurrent._basefilewriter._records.GetValueAt(i);
                    String strNm = _files.Nm;
                    _query.showStatus("Exportando Pto nº " + strNm);
			
	if(seleccion==1){
                        // Stored X and Y are latitude and longitude in degrees, so this option
                        // only formats them.
                        String strX = mostCurrent._coordinatetransform._formatcoordinate(ba,_files.X ,"Lat");
                        String strY = mostCurrent._coordinatetransform._formatcoordinate(ba,_files.Y ,"Lon");
			String strZ = mostCurrent._apphelpers._formatnumber(ba,_files.Z,3,12);
			      _linea = strNm + " , " + strX+ " , " + strY+ " , " + strZ + " , " + _files.Cod ;
            }
			
	else if (seleccion == 2 )   {
			// The transform takes radians, so the stored degrees are converted first. Its result
			// is left in _gpssettings.x/y/z, which the following lines read.
			mostCurrent._coordinatetransform._geowgs84_a_ecef(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z);
                String strX = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.x,3,20);
                String strY = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.y,3,20);
			_linea = strNm + " , " + strX + " , " + strY + " , " + 
                    mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.z,3,20) + " , " + _files.Cod;
		}
	else if (seleccion == 3) {	
			mostCurrent._coordinatetransform._geowgs84_a_ecef(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z);
			// This must follow the WGS84-to-ECEF call, because it reads the x/y/z written there
			// and fills datumX/Y/Z.
			mostCurrent._coordinatetransform._ecefwgs84_a_ecefdatum(ba,mostCurrent._gpssettings.x,mostCurrent._gpssettings.y,mostCurrent._gpssettings.z);
                String strX = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.datumX,3,20);
                String strY = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.datumY,3,20);
                _linea = strNm + " , " + strX + " , " + strY + " , " + 
                        mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.datumZ,3,20) + " , " + _files.Cod;
		}
	else if (seleccion == 4) {	
			// Both branches must leave latRad, lonRad and altitude set, because the shared
			// formatting below reads only those fields.
			if(mostCurrent._gpssettings.datum.equals("WGS84")) {
				mostCurrent._gpssettings.latRad = _files.X  * Common.cPI  / 180;
				mostCurrent._gpssettings.lonRad = _files.Y  * Common.cPI  / 180;
				mostCurrent._gpssettings.altitude = _files.Z;
			}
			else {
			mostCurrent._coordinatetransform._geowgs84_a_ecef(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z);
			mostCurrent._coordinatetransform._ecefwgs84_a_ecefdatum(ba,mostCurrent._gpssettings.x,mostCurrent._gpssettings.y,mostCurrent._gpssettings.z);
			// This reads the datumX/Y/Z filled by the previous call, so the three conversions must
			// stay in this order.
			mostCurrent._coordinatetransform._ecef_a_geodatum(ba,mostCurrent._gpssettings.datumX,mostCurrent._gpssettings.datumY,mostCurrent._gpssettings.datumZ);
			}
			// Radians are converted back to degrees for output, so latRad 0.7 gives about 40.107.
			String strX = mostCurrent._coordinatetransform._formatcoordinate(ba,mostCurrent._gpssettings.latRad * 180 / Common.cPI,"Lat");
			String strY = mostCurrent._coordinatetransform._formatcoordinate(ba,mostCurrent._gpssettings.lonRad * 180 / Common.cPI,"Lon");	
			String strZ = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.altitude,3,12);
			_linea = strNm + " , " + strX+ " , " + strY+ " , " + strZ + " , " + _files.Cod ;
		}
	else if (seleccion == 5) {
                	if(mostCurrent._gpssettings.datum.equals("WGS84")) {
                    // The fourth argument is 0 here and 1 in the SCL option, and that is the only
                    // difference between the two paths.
                    mostCurrent._coordinatetransform._geo_a_xyz(ba,_files.X, _files.Y, _files.Z, 0, true);
                    }
				else {
                    if(mostCurrent._gpssettings.datum.equals("Rejilla_NTv2")) {
                        // This call and _geo_a_xyz receive degrees, while _projectgeo receives
                        // radians.
                        mostCurrent._coordinatetransform._shiftdatum(ba,_files.X, _files.Y, _files.Z, 0);						
                        }
                    else {mostCurrent._coordinatetransform._projectgeo(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z, 0, true);}
				}
		String strX = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.projX,3,20);	
		String strY= mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.projY,3,20);
		String strZ = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.projZ,3,20);
		_linea = strNm + " , " + strX + " , " + strY + " , " + strZ + " , " + _files.Cod;
        }
                else if (seleccion == 6)	{	
                    
                    if(mostCurrent._gpssettings.datum.equals("WGS84")) {
                    mostCurrent._coordinatetransform._geo_a_xyz(ba,_files.X, _files.Y, _files.Z, 1, true);
                    }
			     else {
                    if(mostCurrent._gpssettings.datum.equals("Rejilla_NTv2")) {
                    mostCurrent._coordinatetransform._shiftdatum(ba,_files.X, _files.Y, _files.Z, 1);
				    }
                    else mostCurrent._coordinatetransform._projectgeo(ba, _files.X * Common.cPI / 180, _files.Y * Common.cPI / 180, _files.Z, 1, true);
			        }
                String strX = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.projX,3,20);
                String strY = mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.projY,3,20);
                _linea = strNm + " , " + strX + " , " + strY+ " , " + mostCurrent._apphelpers._formatnumber(ba,mostCurrent._gpssettings.projZ,3,20) + " , " + _files.Cod;
                }
	  // Each record produces exactly one line, terminated by lineEnd.
	  _outfile.Write(_linea + mostCurrent._apphelpers.lineEnd); 
        }
        return "";
    }

    public static String describeShape(BA ba, shapefilerecord _lr) throws Exception{
        return "";
    }
}
