package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();

    // Activates a named scale entry: when it exists, its stored values are loaded into the
    // settings and true is returned; otherwise the settings are reset and false is returned.
    public static boolean _activar_scl(BA ba, String key) throws Exception {
        db writer = mostCurrent.writer;
        boolean ok;
        if (db.sclMap.ContainsKey(key)) {
            db source = mostCurrent.writer;
            db target = mostCurrent.writer;
            // db.current is shared static state. It is replaced before the copies below because
            // they all read from it.
            db.current = (db._regscl) (db._regscl) db.sclMap.Get(key);
            ini settingsNm = mostCurrent.settings;
            db reader1 = mostCurrent.writer;
            settingsNm.sclName = db.current.Nm;
            ini settingsX = mostCurrent.settings;
            db reader2 = mostCurrent.writer;
            settingsX.despX = db.current.Despl_X;
            ini settingsY = mostCurrent.settings;
            db reader3 = mostCurrent.writer;
            settingsY.despY = db.current.Despl_Y;
            ini settingsCos = mostCurrent.settings;
            db reader4 = mostCurrent.writer;
            settingsCos.cosenoD = db.current.Coseno_D;
            ini settingsSen = mostCurrent.settings;
            db reader6 = mostCurrent.writer;
            settingsSen.senoD = db.current.Seno_D;
            ini settingsZ = mostCurrent.settings;
            db reader5 = mostCurrent.writer;
            settingsZ.despZ = db.current.Despl_Z;
            ini settingsPx = mostCurrent.settings;
            db reader7 = mostCurrent.writer;
            settingsPx.pendX = db.current.Pend_X;
            ini settingsPy = mostCurrent.settings;
            db reader11 = mostCurrent.writer;
            settingsPy.pendY = db.current.Pend_Y;
            ini settingsDatum = mostCurrent.settings;
            db reader8 = mostCurrent.writer;
            settingsDatum.datum = db.current.Datum;
            db reader9 = mostCurrent.writer;
            // Huso is stored as text, and only a numeric value sets the zone. It is parsed as a
            // double and truncated toward zero, so "30" gives 30 and "30.9" gives 30. Any other
            // text gives zone 0.
            if (Common.IsNumber(db.current.Huso)) {
                ini settingsZone = mostCurrent.settings;
                db reader10 = mostCurrent.writer;
                settingsZone.zone = (int) Double.parseDouble(db.current.Huso);
            } else {
                ini settingsZone = mostCurrent.settings;
                settingsZone.zone = 0;
            }
            ok = true;
        } else {
            // This reset zeroes the offsets, cosine, sine and slopes, but datum and zone keep
            // their previous values and db.current is left unchanged.
            ini settingsDespX = mostCurrent.settings;
            settingsDespX.despX = 0.0;
            ini settingsDespY = mostCurrent.settings;
            settingsDespY.despY = 0.0;
            ini settingsCosD = mostCurrent.settings;
            settingsCosD.cosenoD = 0.0;
            ini settingsSenD = mostCurrent.settings;
            settingsSenD.senoD = 0.0;
            ini settingsDespZ = mostCurrent.settings;
            settingsDespZ.despZ = 0.0;
            ini settingsPX = mostCurrent.settings;
            settingsPX.pendX = 0.0;
            ini settingsPY = mostCurrent.settings;
            settingsPY.pendY = 0.0;
            ini settingsNm = mostCurrent.settings;
            // This name marks that no scale entry is active.
            settingsNm.sclName = "Nulo!";
            ok = false;
        }
        return ok;
    }
}
