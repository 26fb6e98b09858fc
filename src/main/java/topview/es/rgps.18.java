package topview.es;

import anywheresoftware.b4a.BA;

public class rgps {
    /**
     * All results pass through this single shared instance's settings, and the methods always
     * return "".
     */
    private static rgps mostCurrent = new rgps();

    public static class _coordecef {
        public boolean IsInitialized;
        public double Xecef;
        public double Yecef;
        public double Zecef;

        public void Initialize() {
            this.IsInitialized = true;
            this.Xecef = 0.0;
            this.Yecef = 0.0;
            this.Zecef = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Projects a geographic position with the projection selected in the settings (_proy_gps)
    // and leaves the projected coordinates in the settings; -54 marks an invalid position.
    public static String _geo_a_xyz(BA ba, double latitude, double longitude, double altitude, int backConvert, boolean applyGeoid) throws Exception {
        // Values outside ±90/±180 and values exactly 0 in either coordinate fall in here. Exact
        // zero is always rejected with -54, even though it is inside the range.
        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0 || latitude == 0.0 || longitude == 0.0) {
            if (latitude == 0.0 || longitude == 0.0) {
                mostCurrent.settings.errorCode = -54;
                return "";
            } else if (longitude <= 180.0 || longitude >= 360.0 || latitude <= -90.0) {
                mostCurrent.settings.errorCode = -54;
                return "";
            } else if (latitude >= 90.0) {
                mostCurrent.settings.errorCode = -54;
                return "";
            } else {
                // Longitudes given in 0..360 are turned into negative (western) ones.
                longitude = (360.0d - longitude) * -1.0d;
            }
        }
        // A _proy_gps outside 0..11 runs no projection, so easting, northing and height keep their
        // earlier values and are still scaled below.
        if (mostCurrent.settings._proy_gps == 0) {
            _geo_a_utm(ba, latitude, longitude, altitude);
        } else {
            if (mostCurrent.settings._proy_gps == 1) {
                _geo_a_lambert(ba, latitude, longitude, altitude);
            } else {
                if (mostCurrent.settings._proy_gps == 2) {
                    _geo_a_lambert2p(ba, latitude, longitude, altitude);
                } else {
                    if (mostCurrent.settings._proy_gps == 3) {
                        _geo_a_mercator(ba, latitude, longitude, altitude);
                    } else {
                        if (mostCurrent.settings._proy_gps == 4) {
                            _geo_a_mercator1p(ba, latitude, longitude, altitude);
                        } else {
                            if (mostCurrent.settings._proy_gps == 5) {
                                _geo_a_omercator(ba, latitude, longitude, altitude);
                            } else {
                                if (mostCurrent.settings._proy_gps == 6) {
                                    _geo_a_stereographic(ba, latitude, longitude, altitude);
                                } else {
                                    if (mostCurrent.settings._proy_gps == 7) {
                                        _geo_a_pstereographic(ba, latitude, longitude, altitude);
                                    } else {
                                        if (mostCurrent.settings._proy_gps == 8) {
                                            _geo_a_pstereographic1p(ba, latitude, longitude, altitude);
                                        } else {
                                            if (mostCurrent.settings._proy_gps == 9) {
                                                _geo_a_ups(ba, latitude, longitude, altitude);
                                            } else {
                                                if (mostCurrent.settings._proy_gps == 10) {
                                                    _geo_a_aeac(ba, latitude, longitude, altitude);
                                                } else {
                                                    if (mostCurrent.settings._proy_gps == 11) {
                                                        _geo_a_cs(ba, latitude, longitude, altitude);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Units set to 1: convert metres to US survey feet.
        if (mostCurrent.settings.units == 1) {
            // 3.280833333 feet per metre, so 100 m becomes 328.0833 ft.
            mostCurrent.settings.easting *= 3.280833333d;
            mostCurrent.settings.northing *= 3.280833333d;
            mostCurrent.settings.height *= 3.280833333d;
        }
        // This runs after the unit scaling, so it receives easting, northing and height in the
        // selected units.
        if (backConvert == 1) {
            double easting = mostCurrent.settings.easting;
            double northing = mostCurrent.settings.northing;
            _projected_a_geo(ba, easting, northing, mostCurrent.settings.height);
        }
        // Height correction against the geoid model.
        if (applyGeoid && altitude != 0.0d) {
            if (mostCurrent.settings._geoide_act) {
                clsmdt triangulation = mostCurrent.geoid.triangulation;
                double easting = mostCurrent.settings.easting;
                mostCurrent.settings.height = altitude - triangulation._interpolar_cota(easting, mostCurrent.settings.northing);
            }
        }
        return "";
    }

    // Converts WGS84 geographic coordinates to ECEF and stores them in the settings.
    public static String _geowgs84_a_ecef(BA ba, double latitude, double longitude, double altitude) throws Exception {
        ecef converter = new ecef();
        // Uses the process-level BA when there is one, otherwise the BA passed in.
        BA ShrinkRawBA = ba.processBA == null ? ba : ba.processBA;
        // These are the WGS84 semi-major axis in metres and the flattening, 1/298.257223563.
        converter._initialize(ShrinkRawBA, 6378137.0d, 0.0033528106647474805d);
        new _coordecef();
        _coordecef geoToEcef = converter.geoToEcef(latitude, longitude, altitude);
        mostCurrent.settings.ecefX = geoToEcef.Xecef;
        mostCurrent.settings.ecefY = geoToEcef.Yecef;
        mostCurrent.settings.ecefZ = geoToEcef.Zecef;
        return "";
    }
}
