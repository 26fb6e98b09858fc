package topview.es;

import anywheresoftware.b4a.BA;

public class rgps {
    private static rgps mostCurrent = new rgps();

    // Degrees, minutes and seconds sit at fixed positions; the layout depends on the hemisphere letter.
    public static double parseCoordinate(final BA ba, String coordinate) throws Exception {
        double orden, sec;
        double result;
        int gr = 0;

        // If no hemisphere letter is found, degrees, minutes and seconds stay 0, so the result is
        // 0 rather than an exception.
        orden = sec = 0;
        if (helper.indexOfLetter(ba, coordinate,"N")>0 ||
            helper.indexOfLetter(ba, coordinate,"S")>0){
            gr = (int) helper.parseNumber(helper.substring(ba, coordinate, 2, 2));
            orden = helper.parseNumber(helper.substring(ba, coordinate, 5, 2));
            // The seconds field runs for the string length minus 9, so it can take any number of
            // decimals.
            sec = helper.parseNumber(helper.substring(ba, coordinate, 8, helper.length(ba, coordinate)-9));
        } else if (helper.indexOfLetter(ba, coordinate,"W")>0 ||
            helper.indexOfLetter(ba, coordinate,"E")>0){
            gr = (int) helper.parseNumber(helper.substring(ba, coordinate, 2, 3));
            orden = helper.parseNumber(helper.substring(ba, coordinate, 6, 2));
            sec = helper.parseNumber(helper.substring(ba, coordinate, 9, helper.length(ba, coordinate)-9));
        }
        // Example: gr 40, orden 30, sec 36 gives 40 + 30/60 + 36/3600 = 40.51.
        result = sec / 3600d + (gr + orden / 60d);

        // The value is negated only when S or W is reported at index 1.
        if (helper.indexOfLetter(ba, coordinate,"S")==1 || helper.indexOfLetter(ba, coordinate,"W")==1)
            result = result * -1;

        return result;
    }


    /**
     * Unlike parseCoordinate, the seconds field has a fixed width (8 or 9), and Double.parseDouble
     * throws NumberFormatException on non-numeric text.
     */
    public static double parseCoordinateDecimal(final BA ba, String coordinate) throws Exception {
        double orden, sec;
        double result;
        int gr = 0;

        orden = sec = 0;
        // W/E is tested before N/S here, which is the reverse of parseCoordinate.
        if (helper.indexOfLetter(ba, coordinate,"W")>0 ||
            helper.indexOfLetter(ba, coordinate,"E")>0){
            gr = (int) Double.parseDouble(helper.substring(ba, coordinate, 2, 3));
            orden = Double.parseDouble(helper.substring(ba, coordinate, 6, 2));
            sec = Double.parseDouble(helper.substring(ba, coordinate, 9, 8));
        } else if (helper.indexOfLetter(ba, coordinate,"N")>0 ||
            helper.indexOfLetter(ba, coordinate,"S")>0){
            gr = (int) Double.parseDouble(helper.substring(ba, coordinate, 2, 2));
            orden = Double.parseDouble(helper.substring(ba, coordinate, 5, 2));
            sec = Double.parseDouble(helper.substring(ba, coordinate, 8, 9));
        }
        result = sec / 3600d + (gr + orden / 60d);

        if (helper.indexOfLetter(ba, coordinate,"S")==1 || helper.indexOfLetter(ba, coordinate,"W")==1)
            result = result * -1;

        return result;
    }
}
