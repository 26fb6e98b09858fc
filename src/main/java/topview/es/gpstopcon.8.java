package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon 
{
    private static gpstopcon mostCurrent = new gpstopcon();

    /**
     * Shows the mobile antenna dialog until it is accepted, then sends the minimum elevation.
     * Always returns an empty string.
     */
    public static String _antena_movil(BA ba,clsdialog linproyect) throws Exception {
        int elemento = 0;
        // Se repite el diálogo hasta que se acepta (1); con un valor negativo se guardan los datos y se vuelve a mostrar
        while(elemento!=99)
        {
            _antena_movil_parametros(ba);

            linproyect.setTitle("Tipo de Antena");
            linproyect.addChoice(ini.antennaType, "Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Standard,GR5,GR5&Adapt.,Hiper-II/V", true,0);

            linproyect.addChoice(ini.measurementType, "Medición:","Vertical,Inclinada", false,0);

            linproyect.addNumber(ini.heightSetting, "Altura Antena ", 0.0, 0.0, 3);

            linproyect.addNumber(ini.elevation, "Elevación mínima:", 5, 90, 0);
            // Offset and radio are editable only for antenna type 6. For other types they are
            // shown read-only and keep their stored values.
            if (ini.antennaType==6)
            {
                linproyect.addNumber(ini.offset, "OffSet Antena ", 0.0, 0.0, 3);
                linproyect.addNumber(ini.radio, "Radio Antena ", 0.0, 0.0, 3);
            }
            else
            {
                linproyect.addLabel("OffSet Antena: ",s.formatValue(ba, ini.offset, 3, 15), 0);
                linproyect.addLabel("Radio Antena: ", s.formatValue(ba, ini.radio, 3, 15), 0);
            }


            elemento=linproyect.showDialog();
            if (elemento < 0)
            {
                // Saving the type here lets the next pass re-lay out the fields, so choosing type
                // 6 unlocks offset and radio. Offset and radio are not read on this path.
                ini.antennaType=linproyect.results[1];
                ini.measurementType=linproyect.results[2];
                // Non-numeric text leaves the previous value unchanged.
                if (Common.IsNumber(linproyect.values[3]))
                {
                    ini.heightSetting=s.parseValue(ba, linproyect.values[3]);
                }
                if (Common.IsNumber(linproyect.values[4]))
                {
                    ini.elevation=s.parseValue(ba, linproyect.values[4]);
                }
            }
            else
            {
                // Other non-negative results show the dialog again without saving.
                if (elemento == 1)
                {
                    ini.antennaType=linproyect.results[1];
                    ini.measurementType=linproyect.results[2];
                    if (Common.IsNumber(linproyect.values[3]))
                    {
                        ini.heightSetting=s.parseValue(ba, linproyect.values[3]);
                    }
                    if (Common.IsNumber(linproyect.values[4]))
                    {
                        ini.elevation=s.parseValue(ba, linproyect.values[4]);
                    }
                    // Values 5 and 6 are number fields only when type 6 built them.
                    if (ini.antennaType==6)
                    {
                        if (Common.IsNumber(linproyect.values[5]))
                        {
                            ini.offset=s.parseValue(ba, linproyect.values[5]);
                        }
                        if (Common.IsNumber(linproyect.values[6]))
                        {
                            ini.radio=s.parseValue(ba, linproyect.values[6]);
                        }
                    }
                    // This is the only way out of the loop unless the dialog returns 99.
                    break;
                }
            }
        }
        // Envía la elevación mínima configurada
        rutinas.sendCommand(ba,"%%set,/par/pos/elm," + s.formatValue(ba, ini.elevation, 0, 10) + s.elementSuffix, 1);


        return "";
    }
}
