package topview.es;

import anywheresoftware.b4a.BA;

public class gpstopcon
{
    private static gpstopcon mostCurrent = new gpstopcon();

    /**
     * Shows the configured satellites, lets the user pick one, and sends an on or off command for
     * it; always returns an empty string.
     */
    public static String _actdes_satelites(BA parentBA,
            clsdialog clsdialog1) throws Exception
    {

        // Element 0 is taken as is, and only later empty entries are skipped, e.g. {"3","","G5"}
        // gives "3,G5".
        String s = ini.satellites[0];
        int i = ini.satellites.length - 1;
        for (int i0 = 1; i0 <= i; i0 += 1)
        {
            if (!(ini.satellites[i0].equals("")))
            {
                s = s + "," + ini.satellites[i0];
            }
        }
        clsdialog1.setTitle("Act/Des Satélites");
        clsdialog1.setContent(0, "Satélite: ", s, false, 0);
        clsdialog1.addChoice("Des", 1, "", 0, "Activar", 3);
        int response = clsdialog1.getChoice();
        // 0: dialog closed, 1: deactivate, 3: activate
        if (response == 0)
        {
            /* Nothing to do. */ ;
        } else if (response == 1)
        {
            int n = clsdialog1.choiceIds[1];
            String sat = clsdialog1.choiceValues[1];
            // GLONASS satellites are prefixed with "G"
            if (topview.es.s.getSatelliteType(parentBA, sat, 1L).equals("G"))
            {
                // The GLONASS path takes the number without its letter, e.g. "G12" becomes "12".
                String satNumber = sat.replace("G", "");
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/glo/sat/"
                                + satNumber + ",off" + topview.es.s.suffix,
                        1);
            } else
            {
                // Any type other than "G" goes to the GPS path with the value unchanged.
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/gps/sat/"
                                + sat + ",off" + topview.es.s.suffix,
                        1);
            }
            clsdialog1.showMessage("Satélite " + sat
                    + " DesActivado...");
        } else if (response == 3)
        {
            int n = clsdialog1.choiceIds[1];
            String sat = clsdialog1.choiceValues[1];
            if (topview.es.s.getSatelliteType(parentBA, sat, 1L).equals("G"))
            {
                String satNumber = sat.replace("G", "");
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/glo/sat/"
                                + satNumber + ",on" + topview.es.s.suffix, 1);
            } else
            {
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/gps/sat/"
                                + sat + ",on" + topview.es.s.suffix, 1);
            }
            clsdialog1.showMessage("Satélite " + sat
                    + " Activado...");
        }
        return "";
    }

}
