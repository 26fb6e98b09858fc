package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Reads DXF as code/value pairs from reader, two lines per pair, and trims each line before
 * comparing.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public Common __c=null;
    public CanvasWrapper canvas=null;
    public List entities=null;
    public Map layers=null;
    public Map blocks2=null;
    public String blockName="";
    public String blockLayer="";
    public int blockFlags=0;
    public double scale=0.0;
    public String groupCode="";
    public String groupValue="";
    public File.TextReaderWrapper reader=null;
    public double angleBase=0.0;
    public int lineNumber=0;
    public int angularUnits=0;

    public  int entityCount=0;
    public rtns converter=null;

    /**
     * Stops at the next "0" pair and leaves it in groupCode and groupValue for parseEntities to
     * dispatch. The text goes into the block named blockName, not into layers, and does not add to
     * entityCount.
     */
    public String parseText2() throws Exception{
        String layer="0";

        int color=-1;

        String text="";

        double height=0.0;

        double rotation=0.0;

        String styleName="Standard";

        int justify=0;

        int verticalJustify=0;

        double corner1Y=0.0;

        double corner1Z=0.0;

        groupCode="";

        double corner1X=0.0;

        // read group code / value pairs until the next entity starts
        while (!(groupCode).equals("0")){
            groupCode = reader.ReadLine().trim();
            groupValue = reader.ReadLine().trim();
            if ((groupCode).equals("1"))
            { 
                text = groupValue;
            }
            else if ((groupCode).equals("8"))
            { 
                layer = groupValue;
            }
            else if ((groupCode).equals("62"))
            { 
                color = colorForIndex(converter.toInt(ba,groupValue));
            }
            else if ((groupCode).equals("40"))
            { 
                height = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("50"))
            { 
                rotation = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("7"))
            { 
                styleName = groupValue;
            }
            else if ((groupCode).equals("72"))
            { 
                justify = converter.toInt(ba,groupValue);
            }
            else if ((groupCode).equals("73"))
            { 
                verticalJustify = converter.toInt(ba,groupValue);
            }
            else if ((groupCode).equals("10"))
            { 
                corner1X = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("20"))
            { 
                corner1Y = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("30"))
            { 
                corner1Z = converter.toDouble(ba,groupValue);
            }
            // the second point overwrites the first one
            else if ((groupCode).equals("11"))
            { 
                corner1X = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("21"))
            { 
                corner1Y = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("31"))
            { 
                corner1Z = converter.toDouble(ba,groupValue);
            }
        }
        if (angularUnits == 2) {
        }
        double correctedRotation;
        // Both branches turn the angle into 360 - rotation, so 30 becomes 330.
        if (lineNumber == 0) {
            correctedRotation = -1.0 * rotation + 360.0;
        }
        else {
            correctedRotation = -1.0 * rotation + 360.0;
        }
        if (angleBase != 0.0) {
        }
        
        clstext tmpTxt=new clstext();
        tmpTxt._initialize(ba,layer,color,text,height,BA.NumberToString(correctedRotation),styleName,justify,verticalJustify);
        tmpTxt.addPoint(corner1X,corner1Y,corner1Z);
        // Text height in screen units, used only to measure the string width.
        double Ht=(scale * height);
        // text width in drawing units, with a 10% margin
        int tw=(int) ((int) ((int) canvas.MeasureStringWidth(tmpTxt.text,TypefaceWrapper.DEFAULT,(float) (Ht)) / scale) * 1.1);
        // Rotation 0 gives a corrected angle of 360 and rot 450, which folds to 90. Then sin is 1
        // and cos is 0, so the end point lies tw units along +X. Rotation 90 gives rot 360, so the
        // end point lies along +Y.
        double rot=90.0 + correctedRotation;
        if (rot > 360.0){
            rot = rot - 360.0;
        }
        double tmpx=(double) tw * Common.Sin(Math.PI * rot / 180.0) + corner1X;
        double tmpy=corner1Y + Common.Cos(rot * Math.PI / 180.0) * tw;
        // The second point marks the far end of the text and always has Z 0.
        tmpTxt.addPoint(tmpx,tmpy,0.0);
        if (blocks2.ContainsKey(blockName)){
            clsblocks bg=new clsblocks();
            bg=(clsblocks)(blocks2.Get(blockName));
            bg.items.Add(tmpTxt);
        }
        else {
            // A new block takes its color from the first text added to it, along with the current
            // blockLayer and blockFlags.
            clsblocks bg=new clsblocks();
            bg._initialize(ba);
            bg.blockName = blockName;
            bg.layerName = blockLayer;
            bg.color = color;
            bg.mode = blockFlags;
            bg.items.Add(tmpTxt);
            blocks2.Put(bg.blockName,bg);
        }
        return "";
    }
    public String parseEntities() throws Exception{
        // Runs until an ENDBLK entity starts, or until any pair has the value ENTITIES.
        while ((!(groupCode).equals("0") || !(groupValue).equals("ENDBLK")) && !(groupValue).equals("ENTITIES")){
            // a known entity type that is still pending is handled without reading further
            if (!(groupCode).equals("0") || entities.IndexOf(groupValue) <= -1){
                groupCode = reader.ReadLine().trim();
                groupValue = reader.ReadLine().trim();
            }
            if ((groupCode).equals("8"))
            { 
                // Becomes the layer of blocks created by later text entities.
                blockLayer = groupValue;
            }
            else if ((groupCode).equals("2"))
            { 
                // group code 2 is skipped
            }
            else if ((groupCode).equals("3"))
            { 
                // An empty name keeps the previous blockName.
                if (groupValue.length()>0)
                { 
                    blockName = groupValue;
                }
            }
            else if ((groupCode).equals("0") && (groupValue).equals("POINT"))
            { 
                readPoint();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("LINE"))
            { 
                readLineBlock();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("POLYLINE"))
            { 
                readPolyline2();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("LWPOLYLINE"))
            { 
                readPolyline();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("CIRCLE"))
            { 
                readCircle();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("ARC"))
            { 
                parseArc();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("ELLIPSE"))
            { 
                readEllipse();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("SPLINE"))
            { 
                readSpline();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("MLINE"))
            { 
                readLine();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("3DFACE"))
            { 
                parse3DFace();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("TEXT"))
            { 
                parseText2();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("ATTRIB"))
            { 
                // groupCode is still "0" here, so it must be cleared. Otherwise the skip loop
                // would not run and the same pair would be handled again.
                groupCode="";
                while (!(groupCode).equals("0")){
                    groupCode = reader.ReadLine().trim();
                    groupValue = reader.ReadLine().trim();
                }
            }
            else if ((groupCode).equals("0") && (groupValue).equals("ATTDEF"))
            { 
                groupCode="";
                while (!(groupCode).equals("0")){
                    groupCode = reader.ReadLine().trim();
                    groupValue = reader.ReadLine().trim();
                }
            }
            else if ((groupCode).equals("0") && (groupValue).equals("MTEXT"))
            { 
                readText2();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("HATCH"))
            { 
                readHatchBlock();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("LEADER"))
            { 
                readLeaderBlock();
            }
            else if ((groupCode).equals("0") && (groupValue).equals("INSERT"))
            { 
                groupCode="";
                while (!(groupCode).equals("0")){
                    groupCode = reader.ReadLine().trim();
                    groupValue = reader.ReadLine().trim();
                }
            }
        }
        return "";
    }
    /**
     * Reads pairs up to the next "0" pair, then files the circle under its layer, creating the
     * layer on first use.
     */
    public String parseCircle() throws Exception{
        String layer="0";

        int color=-1;

        groupCode="";

        double r=0;

        double z=0;

        double y=0;

        double x=0;

        while (!(groupCode).equals("0")){
            groupCode = reader.ReadLine().trim();
            groupValue = reader.ReadLine().trim();
            if ((groupCode).equals("8"))
            { 
                layer = groupValue;
            }
            else if ((groupCode).equals("62"))
            { 
                int thiscolor;
                thiscolor=converter.toInt(ba,groupValue);
                // The sign of the color index is dropped, so -3 and 3 give the same color.
                if (thiscolor<0)
                { 
                    thiscolor = Common.Abs(thiscolor);
                }
                color = colorForIndex(thiscolor);
            }
            else if ((groupCode).equals("10"))
            { 
                x = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("20"))
            { 
                y = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("30"))
            { 
                z = converter.toDouble(ba,groupValue);
            }
            else if ((groupCode).equals("40"))
            { 
                r = converter.toDouble(ba,groupValue);
            }
        }
        clscircle circle;
        circle=new clscircle();
        circle._initialize(ba,layer,color,x,y,z,r);
        clscapa layer1;
        layer1=new clscapa();
        if (layers.ContainsKey(layer)){
            layer1 = (clscapa) (layers.Get(layer));
            layer1.items.Add(circle);
        }
        else {
            // A new layer starts black and enabled, with line type "0".
            layer1._initialize(ba);
            layer1.color = Colors.Black;
            layer1.layerName = layer;
            layer1.lineType = BA.NumberToString(0);
            layer1.enabled = true;
            layer1.items.Add(circle);
            layers.Put(layer1.layerName,layer1);
        }
        // Grows the layer's extents by the circle's bounding box.
        layer1._definir_ext(circle.minX,circle.minY,circle.maxX,circle.maxY);
        // Circles add to entityCount here, but text read by parseText2 does not.
        entityCount = entityCount + 1;
        return "";
    }
}
