package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;

	public List entities = null;
	public Map layers = null;
	public double minX = 0.0;
	public double maxX2 = 0.0;
	public double minY = 0.0;
	public double maxY = 0.0;
	public String groupCode = "";
	public String groupValue = "";
	public File.TextReaderWrapper reader = null;
	public String acadVersion = "";
	public double angleBase = 0.0;
	public int angleDir = 0;
	public int angularUnits = 0;
	public int anglePrecision = 0;
	public int entityCount = 0;
	public int layerCount = 0;
	public rtns converter = null;

	// Reads a DXF file's header variables, layers, blocks and entities and collects their extents.
	public String loadDxf(String filename) throws Exception {
		String result = "";
		String path = rtns._extraer_ruta_fichero(this.ba, filename);
		filename = rtns._extraer_nombre_fichero(this.ba, filename, true);
		// Returns "" for a missing file; a completed load also returns "".
		if (Common.Not(File.Exists(path, filename))) return "";
		Common.ProgressDialogShow(this.ba, "Cargando DXF...");
		sleep(100L);
		double dxfTime = rtns.secondsSinceNewYear(this.ba);
		reader.Initialize(File.OpenInput(path, filename).getObject());
		// DXF data comes as pairs of lines, a group code and then a value. This loop stops at the
		// first ENDSEC, which ends the header section.
		while (!(groupCode.equals("0") && groupValue.equals("ENDSEC"))) {
			groupCode = reader.ReadLine().trim();
			groupValue = reader.ReadLine().trim();
			if (groupCode.equals("9") && groupValue.equals("$ACADVER")) {
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				if (groupValue.equals("AC1006")) acadVersion = "R10";
				else if (groupValue.equals("AC1009")) acadVersion = "R11";
				else if (groupValue.equals("AC1009")) acadVersion = "R12";
				else if (groupValue.equals("AC1012")) acadVersion = "R13";
				else if (groupValue.equals("AC1014")) acadVersion = "R14";
				else if (groupValue.equals("AC1015")) acadVersion = "AutoCAD 2000";
				else if (groupValue.equals("AC1018")) acadVersion = "AutoCAD 2004";
				else if (groupValue.equals("AC1021")) acadVersion = "AutoCAD 2007";
				else if (groupValue.equals("AC1024")) acadVersion = "AutoCAD 2010";
				else if (groupValue.equals("AC1027")) acadVersion = "AutoCAD 2013";
			} else if (groupCode.equals("9") && groupValue.equals("$EXTMIN")) {
   				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				// Each extent is read as two pairs: code 10 gives X and code 20 gives Y.
				if (groupCode.equals("10")) {
					// The value is parsed only when rtns.positionOf finds "E" at a position of at
					// most 0; otherwise minX keeps its earlier value. The same rule applies to the
					// other extent fields.
					if (rtns.positionOf(this.ba, groupValue, "E") <= 0) minX = Double.parseDouble(groupValue);
				} 
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				if (groupCode.equals("20")) {
					if (rtns.positionOf(this.ba, groupValue, "E") <= 0) minY = Double.parseDouble(groupValue);
				}
			}  else if (groupCode.equals("9") && groupValue.equals("$EXTMAX")) {
   				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				if (groupCode.equals("10")) {
					if (rtns.positionOf(this.ba, groupValue, "E") <= 0) maxX2 = Double.parseDouble(groupValue);
				} 
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				if (groupCode.equals("20")) {
					if (rtns.positionOf(this.ba, groupValue, "E") <= 0) maxY = Double.parseDouble(groupValue);
				}
			} else if (groupCode.equals("9") && groupValue.equals("$ANGBASE")) {
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				angleBase = Double.parseDouble(groupValue);
			} else if (groupCode.equals("9") && groupValue.equals("$ANGDIR")) {
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				// The value is parsed as a double and truncated, so "1.0" gives 1.
				angleDir = (int) Double.parseDouble(groupValue);
			} else if (groupCode.equals("9") && groupValue.equals("$AUNITS")) {
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				angularUnits = (int) Double.parseDouble(groupValue);
			} else if (groupCode.equals("9") && groupValue.equals("$AUPREC")) {
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
				anglePrecision = (int) Double.parseDouble(groupValue);
			}
			
		}
		// No extents in the header: start from a very wide range
		if ((minX == 0.0) && (minY == 0.0) && (maxX2 == 0.0) && (maxY == 0.0)) {
			// These values stand for "no header extents"; the check after reading replaces them.
			minX = -99999999.0;
			minY = -99999999.0;
			maxX2 = 99999999.0;
			maxY = 99999999.0;
		}
		// Reads tables and blocks until the ENTITIES section name. Each LAYER or STYLE reader is
		// called again as long as the next record is another entry of the same kind.
		while (!(groupCode.equals("2") && groupValue.equals("ENTITIES"))) {
			groupCode = reader.ReadLine().trim();
			groupValue = reader.ReadLine().trim();
			if (groupCode.equals("0") && groupValue.equals("LAYER")) {
				while (groupCode.equals("0") && groupValue.equals("LAYER")) readLayer();
			} else if (groupCode.equals("0") && groupValue.equals("STYLE")) {
				while (groupCode.equals("0") && groupValue.equals("STYLE")) readStyle();
			} else if (groupCode.equals("2") && groupValue.equals("BLOCKS")) {
				// Consumes the whole BLOCKS section up to its ENDSEC.
				while (!(groupCode.equals("0") && groupValue.equals("ENDSEC"))) {
					groupCode = reader.ReadLine().trim();
					groupValue = reader.ReadLine().trim();
					if (groupCode.equals("0") && groupValue.equals("BLOCK")) readBlock();
				}
			}
		}
		while (!((groupCode.equals("0")) && (groupValue.equals("ENDSEC")))) {
			// Stops at end of stream or at an EOF marker even if no ENDSEC was seen.
			if (!reader.Ready() || (groupValue.equals("EOF"))) break;
			// Skip the read when the pair already starts a listed entity, because the previous
			// entity reader stops on the next entity's code 0 record and reading again would drop
			// it.
			if ((!groupCode.equals("0")) || (entities.IndexOf(groupValue) <= -1)) {
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
			}
			// Refresh the progress dialog every few seconds
			if (Common.Abs(rtns.secondsSinceNewYear(this.ba) - dxfTime) > 5.0) {
				Common.ProgressDialogShow(this.ba, "Cargando DXF...\n" + BA.NumberToString(entityCount) + " Entidades leidas...\nEspere...");
				sleep(100L);
				dxfTime = rtns.secondsSinceNewYear(this.ba);
			}
			if (groupCode.equals("0") && groupValue.equals("POINT")) {
				readPointEntity();
			} else if (groupCode.equals("0") && groupValue.equals("LINE")) {
				readLineEntity();
			} else if (groupCode.equals("0") && groupValue.equals("POLYLINE")) {
				readPolyline();
			} else if (groupCode.equals("0") && groupValue.equals("LWPOLYLINE")) {
				readLwPolyline();
			} else if (groupCode.equals("0") && groupValue.equals("CIRCLE")) {
				parseCircle();
			} else if (groupCode.equals("0") && groupValue.equals("ARC")) {
				readArcs();
			} else if (groupCode.equals("0") && groupValue.equals("ELLIPSE")) {
				readEllipse();
			} else if (groupCode.equals("0") && groupValue.equals("SPLINE")) {
				readSpline();
			}  else if (groupCode.equals("0") && groupValue.equals("MLINE")) {
				readMline();
			} else if (groupCode.equals("0") && groupValue.equals("3DFACE")) {
				read3dFaces();
			} else if (groupCode.equals("0") && groupValue.equals("TEXT")) {
				readText();
			} else if (groupCode.equals("0") && groupValue.equals("ATTRIB")) {
				// ATTRIB records are passed over by reading a single pair.
				groupCode = reader.ReadLine().trim();
				groupValue = reader.ReadLine().trim();
			} else if (groupCode.equals("0") && groupValue.equals("MTEXT")) {
				readMText();
			} else if (groupCode.equals("0") && groupValue.equals("INSERT")) {
				readInsert();
			} else if (groupCode.equals("0") && groupValue.equals("HATCH")){
				readHatch();
			} else if (groupCode.equals("0") && groupValue.equals("LEADER")){
				readLeader();
			} else {
				// Any other pair gets code "-1", which forces the next pass to read a new pair
				// instead of looping on this one.
				groupCode = "-1";
			}
		}
		reader.Close();
		double lx = maxX2 - minX;
		double ly = maxY - minY;
		// Header extents missing or unusable: compute them from the layers
		if (((lx == 0.0) && (ly == 0.0)) || ((lx > 9999999.0) || (ly > 9999999.0))) {
			minX = 0.0;
			minY = 0.0;
			maxX2 = 0.0;
			maxY = 0.0;
			clscapa layer = new clscapa();
			int i = 0;
			double step = 1;
			double limit = layers.getSize() - 1;
			// Walks the map from index 0 to size - 1; an empty map gives a limit of -1, so there
			// are no passes.
			for (; (step > 0 && i <=limit) || (step < 0 && i >=limit) ; i = ((int)(0 + i + step))) {
				layer = (clscapa) layers.GetValueAt(i);
				if (layer.items.getSize() > 0) {
					// A bound of exactly 0 counts as unset: the first nonzero value fills it, and
					// a layer bound of 0 never widens the box.
					if (minX == 0.0) minX = layer.minX;
					if (minY == 0.0) minY = layer.minY;
					if (maxX2 == 0.0) maxX2 = layer.maxX;
					if (maxY == 0.0) maxY = layer.maxY;
					if ((layer.minX < minX) && (layer.minX != 0.0)) minX = layer.minX;
					if ((layer.minY < minY) && (layer.minY != 0.0)) minY = layer.minY;
					if ((layer.maxX > maxX2) && (layer.maxX != 0.0)) maxX2 = layer.maxX;
					if ((layer.maxY > maxY) && (layer.maxY != 0.0)) maxY = layer.maxY;
				}		
			}
		}
		Common.ProgressDialogHide();
		sleep(100L);
		layerCount = layers.getSize();
		Common.ToastMessageShow("¡" + BA.NumberToString(entityCount) + " Entidades leidas!", false);
		return result;
	}	
	
}
