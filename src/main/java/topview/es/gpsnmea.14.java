/*
 * Parses one text sentence holding an entry count followed by brace-delimited groups, and writes
 * each group into the next free slots of the shared ini arrays. It reads the count, checks that it
 * fits in all five arrays after ini.index, then walks the groups, storing a name, a length, an
 * offset, a count and a value code per slot. ini.index and ini.lastIndex then advance, so
 * successive calls append. It always returns an empty string.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {

    private static gpsnmea mostCurrent = new gpsnmea();

    public static String parseSentence(final BA ba, final String sentence) throws Exception {
        try {
            // Sentences shorter than 50 characters change nothing in ini.
            if (sentence.length() >= 50) {
                final String message = s.substringFrom(ba, sentence, s.length(ba, sentence) - 13);
                final int entryCount = s.toInt(ba, s.substring(ba, message, 1, s.indexOf(ba, message, ",") - 1));
                // The shortest of the five arrays bounds every slot written.
                final int capacity = Math.min(Math.min(Math.min(ini.names.length, ini.lengths.length),
                        Math.min(ini.offsets.length, ini.counts.length)), ini.values.length);
                // Written as a subtraction so that a huge entryCount cannot overflow ini.index +
                // entryCount. Example: capacity 10 and index 3 allow at most 6 entries, filling
                // slots 4 to 9.
                if (entryCount < 0 || ini.index < 0 || entryCount > capacity - 1 - ini.index) {
                    return "";
                }
                final int length = s.length(ba, message);
                String fields = s.substringFrom(ba, message, length - s.indexOf(ba, message, "{"));
                int slot = ini.index + 1;
                // Each "{...}" group fills the next slot after ini.index.
                while (slot <= ini.index + entryCount) {
                    // A comma at offset 0 of the remaining text ends the loop before anything is
                    // written to this slot.
                    if (s.indexOf(ba, fields, ",") == 0) {
                        break;
                    }
                    ini.names[slot] = "G" + s.substring(ba, fields, 1, s.indexOf(ba, fields, ",") - 1);
                    final int length2 = s.length(ba, fields);
                    // Each read takes text from offset 1 up to the next comma, and then fields is
                    // cut at a later delimiter. The order of these cuts decides which field lands
                    // in which array.
                    fields = s.substringFrom(ba, fields, length2 - s.indexOf(ba, fields, ","));
                    final int length3 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length3 - s.indexOf(ba, fields, ","));
                    ini.lengths[slot] = (int) s.convert(ba, s.substring(ba, fields, 1, s.indexOf(ba, fields, ",") - 1));
                    final int length4 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length4 - s.indexOf(ba, fields, ","));
                    ini.offsets[slot] = (int) s.convert(ba, s.substring(ba, fields, 1, s.indexOf(ba, fields, ",") - 1));
                    final int length5 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length5 - s.indexOf(ba, fields, "{"));
                    ini.counts[slot] = (int) s.convert(ba, s.substring(ba, fields, 1, s.indexOf(ba, fields, ",") - 1));
                    final int length6 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length6 - s.indexOf(ba, fields, ","));
                    final int length7 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length7 - s.indexOf(ba, fields, ","));
                    final int length8 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length8 - s.indexOf(ba, fields, ","));
                    // The code is read up to "}," rather than a comma.
                    final int number = s.toInt(ba, s.substring(ba, fields, 1, s.indexOf(ba, fields, "},") - 1));
                    // Codes 0, 1 and 2 become fixed labels. Any other code is formatted and padded
                    // to width 5.
                    if (number == 0) {
                        ini.values[slot] = "CA";
                    }
                    else if (number == 1) {
                        ini.values[slot] = "P1";
                    }
                    else if (number == 2) {
                        ini.values[slot] = "P2";
                    }
                    else {
                        ini.values[slot] = s.padToWidth(ba, s.formatField(ba, number, 0, 5), 5L);
                    }
                    // The loop stops when no further "},{" group follows.
                    if (s.indexOf(ba, fields, "},{") <= 0) {
                        break;
                    }
                    final int length9 = s.length(ba, fields);
                    fields = s.substringFrom(ba, fields, length9 - s.indexOf(ba, fields, "},{") - 2);
                    slot = slot + 1;
                }
                // Advances by the declared count, however many slots the loop filled.
                ini.index += entryCount;
                ini.lastIndex = ini.index;
            }
            return "";
        }
        catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            Common.Log(Common.LastException(ba).getMessage());
            return "";
        }
    }

}
