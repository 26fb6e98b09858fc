package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
private static gpssherpa mostCurrent = new gpssherpa();

/**
 * Takes the base's ECEF fields from the second ";" field and stores them as degrees and metres.
 * Errors are only logged, and "" is always returned.
 */
public static String checkBaseCoordinates(BA _ba, String _coord) throws Exception{
List rec = null;
try {
rec = new List();
// The second ";"-separated field holds the base's ECEF coordinates, separated by ","
rec = mostCurrent.helpers.splitText(_ba,BA.ObjectToString(mostCurrent.helpers.splitText(_ba,_coord,";").Get((int) (1))),",");
// Fields 1 to 3 hold X, Y and Z. Field 0 is skipped.
double ecefX = mostCurrent.helpers.parseDouble(_ba,BA.ObjectToString(rec.Get((int) (2 - 1))));
double ecefY = mostCurrent.helpers.parseDouble(_ba,BA.ObjectToString(rec.Get((int) (2))));
double ecefZ = mostCurrent.helpers.parseDouble(_ba,BA.ObjectToString(rec.Get((int) (3))));
if ((mostCurrent.settings.datumName).equals("WGS84")) { 
mostCurrent.converter._ecef_a_geodatum(_ba,ecefX,ecefY,ecefZ);
 }else {
// Convert with plain WGS84 parameters, then restore the configured datum
double oldSemiMajorAxis = mostCurrent.settings.semiMajorAxis;
double oldInverseFlattening = mostCurrent.settings.inverseFlattening;
double oldShiftX = mostCurrent.settings.shiftX;
double oldShiftY = mostCurrent.settings.shiftY;
double oldShiftZ = mostCurrent.settings.shiftZ;
double oldRotationX = mostCurrent.settings.rotationX;
double oldRotationY = mostCurrent.settings.rotationY;
double oldRotationZ = mostCurrent.settings.rotationZ;
double oldScaleFactor = mostCurrent.settings.scaleFactor;
// Standard WGS84 ellipsoid: a = 6378137 m, 1/f = 298.257223563, with no datum shift or rotation.
mostCurrent.settings.semiMajorAxis = 6.378137E06;
mostCurrent.settings.inverseFlattening = 298.257223563;
mostCurrent.settings.shiftX = 0.0;
mostCurrent.settings.shiftY = 0.0;
mostCurrent.settings.shiftZ = 0.0;
mostCurrent.settings.rotationX = 0.0;
mostCurrent.settings.rotationY = 0.0;
mostCurrent.settings.rotationZ = 0.0;
mostCurrent.settings.scaleFactor = 0.0;
// The results are read back from settings below.
mostCurrent.converter._ecef_a_geodatum(_ba,ecefX,ecefY,ecefZ);
// Restore straight after converting so later conversions use the configured datum again.
mostCurrent.settings.semiMajorAxis = oldSemiMajorAxis;
mostCurrent.settings.inverseFlattening = oldInverseFlattening;
mostCurrent.settings.shiftX = oldShiftX;
mostCurrent.settings.shiftY = oldShiftY;
mostCurrent.settings.shiftZ = oldShiftZ;
mostCurrent.settings.rotationX = oldRotationX;
mostCurrent.settings.rotationY = oldRotationY;
mostCurrent.settings.rotationZ = oldRotationZ;
mostCurrent.settings.scaleFactor = oldScaleFactor;
 };
// Radians to degrees, e.g. π/4 → 45.0.
double newLatitude = mostCurrent.settings.geodeticLatitude * 180.0 / Math.PI;
double newLongitude = mostCurrent.settings.geodeticLongitude * 180.0 / Math.PI;
// Ground altitude, e.g. 120.5 − 50.2 − 2.0 = 68.3 m.
double newAltitude = mostCurrent.settings.ellipsoidHeight - mostCurrent.settings.geoidUndulation - mostCurrent.settings.antennaHeight;
// Warn when a base position was stored before and the new one differs from it
if (mostCurrent.settings.baseLatitude !=0 && mostCurrent.settings.baseLongitude !=0) {
// Exact comparison, so any difference at all triggers the message.
if (mostCurrent.settings.baseLatitude != newLatitude || mostCurrent.settings.baseLongitude != newLongitude) {
Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent.helpers.newline+"--- Anteriores: ---"+mostCurrent.helpers.newline+"Lat: "+mostCurrent.converter.formatCoordinate(_ba,mostCurrent.settings.baseLatitude,"Lat")+mostCurrent.helpers.newline+"Lon: "+mostCurrent.converter.formatCoordinate(_ba,mostCurrent.settings.baseLongitude,"Lon")+mostCurrent.helpers.newline+"Alt: "+mostCurrent.helpers.formatNumber(_ba,mostCurrent.settings.baseAltitude,(int) (3),(int) (15))+mostCurrent.helpers.newline+"--- Nuevas: ---"+mostCurrent.helpers.newline+"Lat: "+mostCurrent.converter.formatCoordinate(_ba,newLatitude,"Lat")+mostCurrent.helpers.newline+"Lon: "+mostCurrent.converter.formatCoordinate(_ba,newLongitude,"Lon")+mostCurrent.helpers.newline+"Alt: "+mostCurrent.helpers.formatNumber(_ba,newAltitude,(int) (3),(int) (15))+mostCurrent.helpers.newline,"Atención:",_ba);
 };
 };
// Overwritten whether or not the message was shown.
mostCurrent.settings.baseLatitude = newLatitude;
mostCurrent.settings.baseLongitude = newLongitude;
mostCurrent.settings.baseAltitude = newAltitude;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.Log(Common.LastException(_ba).getMessage());
		};
return "";
}
}
