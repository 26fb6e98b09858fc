package topview.es;
import anywheresoftware.b4a.BA;

public class gpsgeomax
{
          private static gpsgeomax mostCurrent = new gpsgeomax();

  // Asks the receiver for its memory usage and shows the used percentage of each memory in the dialog.
  public static String showMemoryStatus(BA ba, clsdialog d) throws Exception{
 double sysUsed;
 double sysTotal;
 double inUsed;
 double inTotal;
 double cardUsed;
 double cardTotal;

 String tmp = checksumHex(ba, "PLEIQ,MEM,0,200");
 // The checksum covers only the text between "$" and "*", so the same body string must appear on
 // both lines.
 String msg = "$PLEIQ,MEM,0,200*" + tmp + s.lineEnding;
 java.lang.String dummy = rutinas.sendCommand(ba, msg, 1);
 // Without this reply marker no dialog is shown, and the method still returns "".
 if (s.indexOfText(ba, dummy, "$PLEIR,MEM,") > 0) {
  dummy = s.substringFrom(ba, dummy, s.length(ba, dummy) - 11);
  // Reply fields are read in a fixed order: used then total, for system, internal and card memory.
  sysUsed = s.parseNumber(ba, s.midText(ba, dummy, 1, s.indexOfText(ba, dummy, ",") - 1));
  dummy = s.substringFrom(ba, dummy, s.length(ba, dummy) - s.indexOfText(ba, dummy, ","));
  sysTotal = s.parseNumber(ba, s.midText(ba, dummy, 1, s.indexOfText(ba, dummy, ",") - 1));
  // A zero total becomes 0.01 so the percentage division stays finite.
  if (sysTotal == 0.0) {
   sysTotal = 0.01;
  }
  dummy = s.substringFrom(ba, dummy, s.length(ba, dummy) - s.indexOfText(ba, dummy, ","));
  inUsed = s.parseNumber(ba, s.midText(ba, dummy, 1, s.indexOfText(ba, dummy, ",") - 1));
  dummy = s.substringFrom(ba, dummy, s.length(ba, dummy) - s.indexOfText(ba, dummy, ","));
  inTotal = s.parseNumber(ba, s.midText(ba, dummy, 1, s.indexOfText(ba, dummy, ",") - 1));
  if (inTotal == 0.0) {
   inTotal = 0.01;
  }
  dummy = s.substringFrom(ba, dummy, s.length(ba, dummy) - s.indexOfText(ba, dummy, ","));
  cardUsed = s.parseNumber(ba, s.midText(ba, dummy, 1, s.indexOfText(ba, dummy, ",") - 1));
  dummy = s.substringFrom(ba, dummy, s.length(ba, dummy) - s.indexOfText(ba, dummy, ","));
  // The last field ends at "*", where the checksum begins.
  cardTotal = s.parseNumber(ba, s.midText(ba, dummy, 1, s.indexOfText(ba, dummy, "*") - 1));
  if (cardTotal == 0.0) {
   cardTotal = 0.01;
  }
  d.setTitle("Estado de las Memorias");
  d.addLine("System Memory:", s.formatDecimal(ba, sysUsed/sysTotal*(double)100, 0, 15)+" Usado", 2);
  d.addLine("Internal Memory:", s.formatDecimal(ba, inUsed/inTotal*(double)100, 0, 15)+" Usado", 2);
  d.addLine("Pc-Card Memory:", s.formatDecimal(ba, cardUsed/cardTotal*(double)100, 0, 15)+" Usado", 2);
  d.show();
 }
 return "";
}

}
