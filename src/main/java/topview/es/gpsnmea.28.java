/*
 * Reads a comma-separated base-station sentence, takes latitude and longitude from fields 4 and 5
 * and altitude from field 6, and compares the position with the coordinates kept in the settings.
 * When stored coordinates exist and differ, a message box shows old and new values. The new values
 * are then stored, so each call compares against the previous one.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// This file holds part of the gpsnmea class. This part checks a base station position taken from a
// comma-separated sentence against the stored base coordinates and warns when they have changed.
// Members of gpsnmea used here, declared in other parts:
// s _helpers;
// rgps _converter;
// ini _settings;
public class gpsnmea {

/**
 * Shared instance through which the static method reaches the helpers, converter and settings.
 */
private static gpsnmea mostCurrent = new gpsnmea();

    public static String  _checkbasecoordinates(BA _ba, String _sentence) throws Exception{
List _parts = null;
double _newlatitude = 0;
double _newlongitude = 0;
double _altitude = 0;
_parts = new List();
 try {
// Sentences shorter than 20 characters are ignored and leave the stored values unchanged.
if (_sentence.length()>=20) { 
_parts = mostCurrent._helpers.Split(_ba,_sentence,",");
// At least seven fields are needed because indices 4 to 6 are read.
if (_parts.getSize()>=7) { 
_newlatitude = mostCurrent._converter.parseCoordinate(_ba,BA.ObjectToString(_parts.Get((int) (4))));
_newlongitude = mostCurrent._converter.parseCoordinate(_ba,BA.ObjectToString(_parts.Get((int) (5))));
_altitude = BA.ObjectToNumber(_parts.Get((int) (6)));
// Without an RTK link the raw altitude is corrected by the stored offsets
if (mostCurrent._settings._enlace_rtk <=1) { 
// For example, a raw altitude of 120.5 with heightCorrection 1.5 and altitudeOffset 2.0 becomes
// 117.0.
_altitude = _altitude-mostCurrent._settings.heightCorrection -mostCurrent._settings.altitudeOffset ;
 };
// Warn only when stored coordinates exist and the new ones differ from them
if (mostCurrent._settings.previousLatitude !=0 && mostCurrent._settings.previousLongitude !=0) { 
// Exact double comparison, so any difference in the parsed values shows the message.
if (mostCurrent._settings.previousLatitude ==_newlatitude && mostCurrent._settings.previousLongitude ==_newlongitude) { 
 }else {
Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._helpers.lineSeparator+"--- Anteriores: ---"+mostCurrent._helpers.lineSeparator+"Lat: "+mostCurrent._converter.formatCoordinate(_ba,mostCurrent._settings.previousLatitude ,"Lat")+mostCurrent._helpers.lineSeparator+"Lon: "+mostCurrent._converter.formatCoordinate(_ba,mostCurrent._settings.previousLongitude ,"Lon")+mostCurrent._helpers.lineSeparator+"Alt: "+mostCurrent._helpers.formatValue(_ba,mostCurrent._settings.lastAltitude ,3,15)+mostCurrent._helpers.lineSeparator+"--- Nuevas: ---"+mostCurrent._helpers.lineSeparator+"Lat: "+mostCurrent._converter.formatCoordinate(_ba,_newlatitude,"Lat")+mostCurrent._helpers.lineSeparator+"Lon: "+mostCurrent._converter.formatCoordinate(_ba,_newlongitude,"Lon")+mostCurrent._helpers.lineSeparator+"Alt: "+mostCurrent._helpers.formatValue(_ba,_altitude,3,15)+mostCurrent._helpers.lineSeparator,"Atenci\u00f3n:",_ba);
 };
 };
// Stored even when the previous values were zero, so the first valid sentence sets the reference
// silently.
mostCurrent._settings.previousLatitude  = _newlatitude;
mostCurrent._settings.previousLongitude  = _newlongitude;
mostCurrent._settings.lastAltitude  = _altitude;
 };
 };
 } 
       catch (Exception e) {
// Failures are recorded on the process-level BA when there is one, and are not rethrown.
if (_ba.processBA != null) {
_ba = _ba.processBA;
 }
_ba.setLastException(e);
 };
return "";
 }
}
