package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

//
// DXF entity reader partial.
//
// readLineEntity2  -> line entities (layer, color, polyline flag, vertices)
// readTextEntity   -> text entities (content, height, rotation, anchor)
// readPointEntity  -> point entities
// Each creates an item and stores it in its layer (clscapa). A text
// entity also estimates its extent on the canvas.
//
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common common	= null;
    public CanvasWrapper canvas	= null;
    public Map layers	= null;
    public double scale	= 0d;

    public String groupCode	= "";
    public String groupValue	= "";
    public File.TextReaderWrapper reader	= null;
    public int entityCount	= 0;

    public rtns converter	= null;


//
// Lee los datos de una linea
//
public String readLineEntity2() throws Exception{
	// The header loop tests the groupCode field left by the caller. If that field already holds 38
	// or 10, no header pairs are read.
	String layerName	= "0";
	// Stays -1 when the entity has no 62 code.
	int color	= -1;
	boolean polyLine	= false;

	// The header part ends when group code 38 or 10 is found
	while ((!groupCode.equals("38"))&&(!groupCode.equals("10"))){

		// We determine which variable will be read
		groupCode=reader.ReadLine().trim();
		groupValue=reader.ReadLine().trim();
		if (groupCode.equals("8")){
			// Layer
			layerName=groupValue;
		}
		else if (groupCode.equals("62")){
			// Color
			color=colorForIndex(converter.toInt(ba, groupValue));
		}
		else if (groupCode.equals("70")){
			// Read and ignored
			converter.toInt(ba, groupValue);
		}
		else if (groupCode.equals("71")){
			// A value of 2 marks a polyline
			if (groupValue.equals(BA.NumberToString(2))){
				polyLine=true;
			}
		}
		else if (groupCode.equals("10")){
			// Start of vertex list
		}
	}


	clsmline lineItem = new clsmline();
	lineItem._initialize(ba, layerName,color,0,polyLine);

	// Keep reading the vertex information Dxf format
	while (!groupCode.equals("0")){
		double x=-1.1111;
		double y=-1.1111;
		double z=-1.1111;

		// A coordinate counts as unread while it still equals the sentinel -1.1111. A vertex is
		// added only after its 11, 21 and 31 codes have all been read, in any order, so a real
		// value of exactly -1.1111 keeps this loop reading.
		while ((x==-1.1111)|| (y==-1.1111) || (z==-1.1111)){
			groupCode=reader.ReadLine().trim();
			groupValue=reader.ReadLine().trim();

			if (groupCode.equals("0"))
				break;
			else if (groupCode.equals("11"))
				x=converter.toDouble(ba, groupValue);
			else if (groupCode.equals("21"))
				y=converter.toDouble(ba, groupValue);
			else if (groupCode.equals("31"))
				z=converter.toDouble(ba, groupValue);
		}

		// Group code 0 ends the entity. A vertex that is still missing a coordinate at that point
		// is dropped.
		if (groupCode.equals("0"))
			break;

		// Add the point to the line
		lineItem.addPoint(x,y,z);
	}

	// Add the line to the corresponding layer
	if (lineItem.points.getSize() >0){

		clscapa activeLayer	= new clscapa();

		// Look for the layer
		if (layers.ContainsKey(layerName)){
			activeLayer=(clscapa)layers.Get(layerName);

			// The layer exists, so just add the line
			activeLayer.items.Add(lineItem);
		}
		else{
			// Layer does not exist. Create it

			// Create the layer and then add the line
			activeLayer._initialize(ba);
			// A layer created here always starts black, with line type "0", and enabled. The
			// entity's own color stays on the item.
			activeLayer.color=Colors.Black;
			activeLayer.layerName=layerName;
			activeLayer.lineType = BA.NumberToString(0);
			activeLayer.enabled=true;
			activeLayer.items.Add(lineItem);

			layers.Put(activeLayer.layerName,activeLayer);

		}
		activeLayer._definir_ext(lineItem.minX, lineItem.minY,lineItem.maxX, lineItem.maxY);
		groupCode = "0";

		// Increase entities count
		entityCount=entityCount+1;
	}

	return "";
}
//
// Lee los datos de un texto
//
public String readTextEntity() throws Exception{
	String layerName	= "0";
	int color	= -1;
	String textContent	= "";
	double textHeight	= 0;
	double textWidth	= 0;
	double textRotation	= -0.0000001d;
	String textStyle	= "Standard";
	int justLeft	= 0;
	int justBottom	= 0;
	double anchorPointX	= 0;
	double anchorPointY	= 0;
	double anchorPointZ	= 0;
	double alignPointX	= 0;
	double alignPointY	= 0;

	// Read until the next group code 0
	groupCode="";
	// groupCode is cleared so the loop runs even when the caller left it at "0".
	while (!groupCode.equals("0")){

		// We determine which variable will be read
		groupCode=reader.ReadLine().trim();
		groupValue=reader.ReadLine().trim();
		if (groupCode.equals("1")){
			// Text string value
			textContent=groupValue;
		}
		else if (groupCode.equals("8")){
			// Layer
			layerName=groupValue;
		}
		else if (groupCode.equals("62")){
			// Color
			color=colorForIndex(converter.toInt(ba, groupValue));
		}
		else if (groupCode.equals("40")){
			// Text height
			textHeight=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("41")){
			// Text witdh
			textWidth=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("50")){
			// Rotation
			textRotation=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("7")){
			// Font style
			textStyle=groupValue;
		}
		else if (groupCode.equals("72")){
			// Justification left
			justLeft=converter.toInt(ba, groupValue);
		}
		else if (groupCode.equals("73")){
			// Justification bottom
			justBottom=converter.toInt(ba, groupValue);
		}
		else if (groupCode.equals("10")){
			// Only the first non-zero 10, 20 or 30 value is kept. A zero value lets a later code
			// of the same kind overwrite it.
			if	(anchorPointX==0)
				anchorPointX=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("20")){
			if	(anchorPointY==0)
				anchorPointY=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("30")){
			if	(anchorPointZ==0)
				anchorPointZ=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("11")){
			alignPointX=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("21")){
			alignPointY=converter.toDouble(ba, groupValue);
		}
		else if (groupCode.equals("31")){
			converter.toDouble(ba, groupValue);
		}

	}

	// No rotation given: derive it from the alignment point
	if (textRotation==-0.0000001){
		// The rotation is derived only when no 50 code was read, so a file rotation of exactly
		// -0.0000001 is also treated as missing. For example, an alignment point (1, -1) gives
		// atan(-1) = -45, so -45 - 90 = -135, plus 180 = 45. When alignPointY is 0, the division
		// gives an infinity or NaN.
		textRotation=(180*common.ATan(alignPointX/alignPointY))/3.14159265358979323 -90d;
		if ((alignPointY <0d)&&(alignPointX>0d))
			textRotation=textRotation+180d;
		else if ((alignPointY <0d)&&(alignPointX<0d))
			textRotation=textRotation+180d;
		else if ((alignPointX <0d)&&(alignPointY>0d))
			textRotation=textRotation+360d;
	}

	clsmtext textItem = new clsmtext();
	textItem._initialize(ba, layerName,color,textContent,textHeight,textWidth,BA.NumberToString(textRotation),textStyle,justLeft,justBottom);
	textItem.addPoint(anchorPointX, anchorPointY,anchorPointZ);

	// Calculate the extent of the text
	double textLength	= canvas.MeasureStringWidth(textItem.text, TypefaceWrapper.DEFAULT, (float)(textHeight*scale));
	// The width is measured in pixels at textHeight*scale and then converted back to drawing units
	// with a 10% margin. For example, 200 px at scale 2 gives 100 * 1.10 = 110.
	textLength=(textLength/scale)*1.10d;
	double rotAngle	= 90d + textRotation;
	if (rotAngle >360d)
		rotAngle=rotAngle -360d;

	// The second point is the far end of the text run, so the item's bounds cover the text. For
	// rotation 0 it lies at (x+len, y), and for rotation 90 at (x, y-len).
	textItem.addPoint(anchorPointX+(common.Sin(3.14159265358979323 *rotAngle /180d))*textLength, anchorPointY+(common.Cos(3.14159265358979323 *rotAngle /180d))*textLength,0);

	// Add the text item to the corresponding layer
	clscapa activeLayer	= new clscapa();

	// Look for the layer
	if (layers.ContainsKey(layerName)){

		activeLayer=(clscapa)layers.Get(layerName);

		// The layer exists, so just add the text
		activeLayer.items.Add(textItem);
	}
	else{
		// Layer does not exist. Create it

		// Create the layer and then add the text
		activeLayer._initialize(ba);
		activeLayer.color=Colors.Black;
		activeLayer.layerName=layerName;
		activeLayer.lineType = BA.NumberToString(0);
		activeLayer.enabled=true;
		activeLayer.items.Add(textItem);
		layers.Put(activeLayer.layerName,activeLayer);
	}
	activeLayer._definir_ext(textItem.minX, textItem.minY,textItem.maxX, textItem.maxY);

	// Increase entities count
	entityCount=entityCount+1;
	return "";
}
//
// Lee los datos de un punto
//
public String readPointEntity() throws Exception{
String layerName	= "0";
int color	= -1;

// Read until the next group code 0
groupCode="";
double x=0;
double y=0;
double z=0;

// Keep reading the  information Dxf format
while (!groupCode.equals("0")){

	// We determine which variable will be read
	groupCode=reader.ReadLine().trim();
	groupValue=reader.ReadLine().trim();

	if (groupCode.equals("8")){
		// Layer
		layerName=groupValue;
	}
	else if (groupCode.equals("62")){
		// Color
		color=colorForIndex(converter.toInt(ba, groupValue));
	}
	else if (groupCode.equals("10")){
		// A coordinate that is absent stays 0. When a code repeats, the last value wins.
		x=converter.toDouble(ba, groupValue);
	}
	else if (groupCode.equals("20")){
		y=converter.toDouble(ba, groupValue);
	}
	else if (groupCode.equals("30")){
		z=converter.toDouble(ba, groupValue);
	}
}

// Initialize the point
clspoint pointItem = new clspoint();
pointItem._initialize(ba,layerName,color);
pointItem.addPoint(x, y,z);

// Add the point to the corresponding layer
clscapa activeLayer= new clscapa();

// Look for the layer
if (layers.ContainsKey(layerName)){
	activeLayer=(clscapa)layers.Get(layerName);

	// The layer exists, so just add the point
	activeLayer.items.Add(pointItem);
}
else{
	// Layer does not exist. Create it

	// Create the layer and then add the point
	activeLayer._initialize(ba);
	activeLayer.color=Colors.Black;
	activeLayer.layerName=layerName;
	activeLayer.lineType = BA.NumberToString(0);
	activeLayer.enabled=true;
	activeLayer.items.Add(pointItem);

	layers.Put(activeLayer.layerName,activeLayer);
}
activeLayer._definir_ext(pointItem.minX, pointItem.minY,pointItem.maxX, pointItem.maxY);

// Increase entities conter
entityCount=entityCount+1;
return "";
}

}
