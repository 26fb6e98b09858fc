package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {

    private static modexpxyz mostCurrent = new modexpxyz();

    //========================= DXF ENTIDADES PUNTO2D ==========================//
    // Writes an INSERT entity of the PUNTO2D block, with its attribute sequence closed by SEQEND.
    public static String _dxf_bpunto2d(BA ba)  throws Exception{
        addLine(ba,"  0");
        addLine(ba,"INSERT");
        addLine(ba,"  8");
        addLine(ba,"Pto_" + code);
        // Group 66 set to 1 says attributes follow the INSERT, so the SEQEND written below must
        // close it.
        addLine(ba," 66");
        addLine(ba,"1");
        addLine(ba,"  2");
        addLine(ba,"PUNTO2D");
        addLine(ba," 10");
        addLine(ba,mostCurrent.appHelper.formatField(ba,title,3,-12));
        addLine(ba," 20");
        addLine(ba,mostCurrent.appHelper.formatField(ba,value,3,-12));
        // The point's Z is always written as zero.
        addLine(ba," 30");
        addLine(ba,"        0.00");
        // One amount feeds the X, Y and Z scale factors, so the block always scales uniformly.
        addLine(ba," 41");
        addLine(ba,mostCurrent.appHelper.formatField(ba,amount,5,-12));
        addLine(ba," 42");
        addLine(ba,mostCurrent.appHelper.formatField(ba,amount,5,-12));
        addLine(ba," 43");
        addLine(ba,mostCurrent.appHelper.formatField(ba,amount,5,-12));
        addLine(ba,"  0");
        addLine(ba,"SEQEND");
        addLine(ba,"  8");
        addLine(ba,"Pto_" + code);

        return "";
    }


}
