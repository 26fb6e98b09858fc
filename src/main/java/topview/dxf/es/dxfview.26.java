package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Reads DXF entities as code/value line pairs from reader and files each one into blocks2 under
 * the current blockName.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public Map blocks2 = null;
    public String blockName = "";
    public String blockLayer = "";
    public int blockFlags = 0;
    public String groupCode = "";
    public String groupValue = "";
    public File.TextReaderWrapper reader = null;
    public rtns converter = null;

    /**
     * Reads one POINT entity up to the next group code 0. The next entity's type name is then
     * already consumed and left in groupValue.
     */
    public String readPoint() throws Exception {
        String layerName = "0";
        int color = -1;
        // Clearing groupCode makes the loop run at least once, even if the caller left "0" in it.
        groupCode = "";
        double z = 0.0;
        double y = 0.0;
        double x = 0.0;
        while (!groupCode.equals("0")) {
            // Each group is two lines, a code and then a value, so reads must stay paired.
            groupCode = reader.ReadLine().trim();
            groupValue = reader.ReadLine().trim();
            if (groupCode.equals("8")) { // layer
                layerName = groupValue;
            } else if (groupCode.equals("62")) { // color index
                color = colorForIndex(rtns.toInt(ba, groupValue));
            } else if (groupCode.equals("10")) {
                x = rtns.toDouble(ba, groupValue);
            } else if (groupCode.equals("20")) {
                y = rtns.toDouble(ba, groupValue);
            } else if (groupCode.equals("30")) {
                z = rtns.toDouble(ba, groupValue);
            }
        }
        clspoint point = new clspoint();
        point._initialize(ba, layerName, color);
        point.addPoint(x, y, z);
        // The block is created by its first entity, which also supplies the block's color.
        if (blocks2.ContainsKey(blockName)) {
            clsblocks block = new clsblocks();
            block = (clsblocks) blocks2.Get(blockName);
            block.Entities.Add(point);
        } else {
            clsblocks block = new clsblocks();
            block._initialize(ba);
            block.Name = blockName;
            block.Layer = blockLayer;
            block.Color = color;
            block.Flags = blockFlags;
            block.Entities.Add(point);
            blocks2.Put(block.Name, block);
        }
        return "";
    }

    /**
     * On entry the reader must be inside a POLYLINE header. Reading ends with the SEQEND marker
     * consumed.
     */
    public String readPolyline2() throws Exception {
        String layerName = "0";
        int color = -1;
        boolean closed = false;
        groupCode = "";
        double width = 0.0;
        double z = 0.0;
        double y = 0.0;
        double x = 0.0;
        // header of the polyline, up to its first vertex
        while (!groupCode.equals("0") || !groupValue.equals("VERTEX")) {
            groupCode = reader.ReadLine().trim();
            groupValue = reader.ReadLine().trim();
            if (groupCode.equals("8")) { // layer
                layerName = groupValue;
            } else if (groupCode.equals("62")) {
                color = colorForIndex(rtns.toInt(ba, groupValue));
            } else if (groupCode.equals("70")) {
                // Flag values 1 and 129 (1 plus 128) are the only ones treated as closed.
                if (rtns.toInt(ba, groupValue) == 1) { // closed
                    closed = true;
                }
                if (rtns.toInt(ba, groupValue) == 129) { // closed
                    closed = true;
                }
            } else if (groupCode.equals("10")) {
                x = rtns.toDouble(ba, groupValue);
            } else if (groupCode.equals("20")) {
                y = rtns.toDouble(ba, groupValue);
            } else if (groupCode.equals("30")) {
                z = rtns.toDouble(ba, groupValue);
            } else if (groupCode.equals("43")) {
                // Codes 43, 40 and 41 all set the same width, so the last one read wins.
                width = Double.parseDouble(groupValue);
            } else if (groupCode.equals("40")) {
                width = Double.parseDouble(groupValue);
            } else if (groupCode.equals("41")) {
                width = Double.parseDouble(groupValue);
            }
        }
        clspolyline spl = new clspolyline();
        spl._initialize(ba, layerName, color, closed, width);
        // Cleared so the vertex loop does not stop at once on the VERTEX marker that ended the
        // header.
        groupCode = "";
        groupValue = "";
        // vertices, up to SEQEND
        while (!groupCode.equals("0") || !groupValue.equals("SEQEND")) {
            // Reads one vertex's fields until the next VERTEX or SEQEND. Coordinates the vertex
            // lacks keep the previous values, first seeded from the header.
            while (!groupCode.equals("0") || !groupValue.equals("VERTEX")) {
                groupCode = reader.ReadLine().trim();
                groupValue = reader.ReadLine().trim();
                if (groupCode.equals("8")) {
                    // vertex layer is read but not used
                    String vertexLayer = groupValue;
                } else if (groupCode.equals("62")) {
                    color = rtns.toInt(ba, groupValue);
                } else if (groupCode.equals("10")) {
                    x = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("20")) {
                    y = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("30")) {
                    z = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("43")) {
                    spl.thickness = Double.parseDouble(groupValue);
                } else if (groupCode.equals("40")) {
                    spl.thickness = Double.parseDouble(groupValue);
                } else if (groupCode.equals("41")) {
                    spl.thickness = Double.parseDouble(groupValue);
                }
                if (groupCode.equals("0") && groupValue.equals("SEQEND")) {
                    break;
                }
            }
            // The point is added before the SEQEND check, so the last vertex is kept too.
            spl.addPoint(x, y, z);
            if (groupCode.equals("0") && groupValue.equals("SEQEND")) {
                break;
            }
            groupCode = "";
            groupValue = "";
        }
        if (blocks2.ContainsKey(blockName)) {
            clsblocks block = new clsblocks();
            block = (clsblocks) blocks2.Get(blockName);
            block.Entities.Add(spl);
        } else {
            clsblocks block = new clsblocks();
            block._initialize(ba);
            block.Name = blockName;
            block.Layer = blockLayer;
            block.Color = color;
            block.Flags = blockFlags;
            block.Entities.Add(spl);
            blocks2.Put(block.Name, block);
        }
        return "";
    }

    public String readSpline() throws Exception {
        int color = -1;
        String layerName = "0";
        // header of the spline, up to the first knot value
        while (!groupCode.equals("40")) {
            groupCode = reader.ReadLine().trim();
            groupValue = reader.ReadLine().trim();
            if (groupCode.equals("8")) { // layer
                layerName = groupValue;
            } else if (groupCode.equals("62")) {
                color = colorForIndex(rtns.toInt(ba, groupValue));
            } else if (groupCode.equals("70")) {
                rtns.toInt(ba, groupValue);
            } else if (groupCode.equals("71")) {
                // degree: read but not used
            }
        }
        clsspline spl = new clsspline();
        spl._initialize(ba, layerName, color);
        // control points (10/20/30), up to the first fit point
        while (!groupCode.equals("11")) {
            // -1.1111 marks a coordinate not yet read. A point is added only after its x, y and z
            // are all set.
            double cz = -1.1111;
            double cy = -1.1111;
            double cx = -1.1111;
            while (cx == -1.1111 || cy == -1.1111 || cz == -1.1111) {
                groupCode = reader.ReadLine().trim();
                groupValue = reader.ReadLine().trim();
                // Group 11 starts the fit points and ends the control points, even partway through
                // a point.
                if (groupCode.equals("11")) {
                    break;
                }
                if (groupCode.equals("10")) {
                    cx = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("20")) {
                    cy = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("30")) {
                    cz = rtns.toDouble(ba, groupValue);
                }
            }
            if (groupCode.equals("11")) {
                break;
            }
            spl.addControlPoint(cx, cy, cz);
        }
        double px;
        // The 11 value was already read by the loop above, so it becomes the first fit point's x.
        if (groupCode.equals("11")) {
            px = rtns.toDouble(ba, groupValue);
        } else {
            px = 0.0;
        }
        // fit points (11/21/31), up to the next entity
        while (!groupCode.equals("0")) {
            double pz = -1.1111;
            double py = -1.1111;
            while (px == -1.1111 || py == -1.1111 || pz == -1.1111) {
                groupCode = reader.ReadLine().trim();
                groupValue = reader.ReadLine().trim();
                if (groupCode.equals("0")) {
                    break;
                }
                if (groupCode.equals("11")) {
                    px = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("21")) {
                    py = rtns.toDouble(ba, groupValue);
                } else if (groupCode.equals("31")) {
                    pz = rtns.toDouble(ba, groupValue);
                }
            }
            if (groupCode.equals("0")) {
                break;
            }
            spl.addPoint(px, py, pz);
            // Only px is cleared here. py and pz are reset at the top of each pass.
            px = -1.1111;
        }
        if (blocks2.ContainsKey(blockName)) {
            clsblocks block = new clsblocks();
            block = (clsblocks) blocks2.Get(blockName);
            block.Entities.Add(spl);
        } else {
            clsblocks block = new clsblocks();
            block._initialize(ba);
            block.Name = blockName;
            block.Layer = blockLayer;
            block.Color = color;
            block.Flags = blockFlags;
            block.Entities.Add(spl);
            blocks2.Put(block.Name, block);
        }
        groupCode = "0"; // we finished reading a spline
        return "";
    }
}
