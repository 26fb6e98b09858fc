package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {

    private static moddatum mostCurrent = new moddatum();


    public static String _param_utm(anywheresoftware.b4a.BA ba, clsdialog _d) throws Exception {
        anywheresoftware.b4a.objects.collections.List _lt = null;
        int _r = 99;
        String _nom_huso = "";
        _lt = new anywheresoftware.b4a.objects.collections.List();
        _lt.Initialize();
        // _r starts at 99 so the body runs at least once. The zone loops below reuse _r and leave
        // it at 61 or 121, so only the dialog result can end the loop.
        while (_r != 0) {
            // The zone numbers offered depend on the zone size (6 or 3 degrees)
            if (mostCurrent.gpsSettings.zoneSize==6) { 
                // If zoneSize is neither 6 nor 3, the list is not rebuilt and keeps the previous
                // pass's entries, or stays empty on the first pass.
                _lt.Clear();
                _lt.Add((Object)("Automat."));
                {
                final int step8 = 1;
                final int limit8 = (int) (60);
                for (_r = (int) (1); (step8 > 0 && _r <= limit8) || (step8 < 0 && _r >= limit8) ; _r = _r + step8 ) {
                    _lt.Add((Object)(_r));
                }
                };
            }else {
                if (mostCurrent.gpsSettings.zoneSize==3) { 
                    _lt.Clear();
                    _lt.Add((Object)("Automat."));
                    {
                    final int step11 = 1;
                    final int limit11 = (int) (120);
                    for (_r = (int) (1); (step11 > 0 && _r <= limit11) || (step11 < 0 && _r >= limit11) ; _r = _r + step11 ) {
                        _lt.Add((Object)(_r));
                    }
                    };
                };
            };
            _nom_huso = mostCurrent.appHelpers.join(ba,_lt,",");
            _d.setTitle("Parámetros UTM");
            _d.addChoice(mostCurrent._rutinas._pos_lista(ba,BA.NumberToString(mostCurrent.gpsSettings.zoneSize),"6,3"),"Tamaño Huso:","6,3",true,0);
            _d.addChoice((int) (mostCurrent.gpsSettings.zoneIndex+1),"Huso=",_nom_huso,false,0);
            _d.addChoice(mostCurrent._rutinas._pos_lista(ba,mostCurrent.gpsSettings.hemisphere,"Norte,Sur"),"Hemisferio=","Norte,Sur",false,0);
            _d.addInput(mostCurrent.gpsSettings.falseEasting,"X Centro Huso:",99999999,0,4);
            _d.addInput(mostCurrent.gpsSettings.falseNorthing,"Y Sur Origen:",99999999,0,4);
            _d.addInput(mostCurrent.gpsSettings._geoutm_k,"Coeficiente K:",99999999,0,6);
            _d.addField(mostCurrent.coordinateTransform._formatcoordinate(ba,mostCurrent.gpsSettings._utm_latorigen,"Lat"),"Lat. Origen:",0);
            _d.addField(mostCurrent.coordinateTransform._formatcoordinate(ba,mostCurrent.gpsSettings._utm_centralmeridian,"Lon"),"Merid.Central:",0);
            _d.addButton("","Por DEFECTO",400);
            _d.addButton("","Fajas por País",400);
            // A result of 0 leaves without storing anything. A negative result stores fields 1 to
            // 6 and shows the dialog again. Results 9 and 10 are handled below. Any other result
            // stores every field, including the origin latitude and central meridian, and closes
            // the dialog.
            _r = _d.Show();
            if (_r==0) { 
                if (true) break;};
            if (_r<0) { 
                mostCurrent.gpsSettings.zoneSize = (double)(Double.parseDouble(_d.choiceTexts[(int) (1)]));
                mostCurrent.gpsSettings.zoneIndex = (int) (_d.choiceIndexes[(int) (2)]-1);
                mostCurrent.gpsSettings.hemisphere = _d.choiceTexts[(int) (3)];
                // Non-numeric text leaves the previous value unchanged.
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (4)])) { 
                    mostCurrent.gpsSettings.falseEasting = (double)(Double.parseDouble(_d.inputValues[(int) (4)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (5)])) { 
                    mostCurrent.gpsSettings.falseNorthing = (double)(Double.parseDouble(_d.inputValues[(int) (5)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (6)])) { 
                    mostCurrent.gpsSettings._geoutm_k = (double)(Double.parseDouble(_d.inputValues[(int) (6)]));};
            }else if(_r==9) { 
                // Restore the default UTM parameters
                mostCurrent.gpsSettings.zoneSize = (double) (6);
                mostCurrent.gpsSettings.falseEasting = (double) (500000);
                mostCurrent.gpsSettings.falseNorthing = (double) (10000000);
                mostCurrent.gpsSettings._geoutm_k = 0.9996;
                mostCurrent.gpsSettings._utm_latorigen = (double) (0);
                mostCurrent.gpsSettings._utm_centralmeridian = (double) (0);
            }else if(_r==10) { 
                // Zone presets by country
                _d.setTitle("País");
                _d.addButton("","Argentina",400);
                _d.addButton("","Colombia",400);
                _d.addButton("","Portugal",400);
                _d.addButton("","México",400);
                // A result of 0 here also ends the outer loop, because the while condition tests
                // _r. Results 1 to 4 apply a preset and show the UTM dialog again.
                _r = _d.Show();
                if (_r==1) { 
                    _fajas_argentina(ba,_d);
                }else if(_r==2) { 
                    _fajas_colombia(ba,_d);
                }else if(_r==3) { 
                    _fajas_portugal(ba);
                }else if(_r==4) { 
                    _fajas_mexico(ba,_d);
                };
            }else {
                mostCurrent.gpsSettings.zoneSize = (double)(Double.parseDouble(_d.choiceTexts[(int) (1)]));
                mostCurrent.gpsSettings.zoneIndex = (int) (_d.choiceIndexes[(int) (2)]-1);
                mostCurrent.gpsSettings.hemisphere = _d.choiceTexts[(int) (3)];
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (4)])) { 
                    mostCurrent.gpsSettings.falseEasting = (double)(Double.parseDouble(_d.inputValues[(int) (4)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (5)])) { 
                    mostCurrent.gpsSettings.falseNorthing = (double)(Double.parseDouble(_d.inputValues[(int) (5)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (6)])) { 
                    mostCurrent.gpsSettings._geoutm_k = (double)(Double.parseDouble(_d.inputValues[(int) (6)]));};
                // Non-numeric text is treated as a formatted coordinate and parsed, not ignored.
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (7)])) { 
                    mostCurrent.gpsSettings._utm_latorigen = (double)(Double.parseDouble(_d.inputValues[(int) (7)]));
                }else {
                    mostCurrent.gpsSettings._utm_latorigen = mostCurrent.coordinateTransform._parsecoordinate(ba,_d.inputValues[(int) (7)]);};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[(int) (8)])) { 
                    mostCurrent.gpsSettings._utm_centralmeridian = (double)(Double.parseDouble(_d.inputValues[(int) (8)]));
                }else {
                    mostCurrent.gpsSettings._utm_centralmeridian = mostCurrent.coordinateTransform._parsecoordinate(ba,_d.inputValues[(int) (8)]);};
                if (true) break;
            };
        }
;
        return "";
    }
}
