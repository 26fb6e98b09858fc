package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Keeps the visible window, the layer map (name to clscapa) and the running result of a
 * nearest-vertex search. The nearest* fields are only ever lowered or replaced by the _ext_xyz_*
 * methods, so they must be reset before each search.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static class _pdxf3d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        public double z;
        public void Initialize() {
            IsInitialized = true;
            X = 0;
            Y = 0;
            z = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
public Common __c = null;
    public Map layers = null;
 public double originX = 0;
    public double maxX = 0;
 public double originY = 0;
    public double lineWidth = 0;
    public double scale = 0;
    public int lineWidth2 = 0;
 /**
  * Must start above any real distance before a search, since a vertex only wins when strictly
  * closer. On a tie the first vertex found is kept. Distances are in drawing units, not scaled.
  */
 public double nearestDistance = 0;
 public _pdxf3d nearestPoint = null;
 public Object nearestEntity = null;
 public List nearestPoints = null;
 public String nearestLayer = "";
 public String nearestEntityType = "";
 public String currentEntityName = "";
    public String currentEntityType = "";
 public int entityCount = 0;
public String  _ext_xyz_polyline(clspolyline p, double x,double y) throws Exception{
_pdxf3d a = null;
double xa = 0;
double ya = 0;
double x2a = 0;
double x1a = 0;
int step = 0;
int limit = 0;
if (_isinsiderect(p.minX,p.maxX,p.minY,p.maxY)==__c.True) { 
{
step = 1;
limit = (int) (p.points.getSize()-1);
// An empty point list gives limit -1, so the loop does not run and nothing is read.
for (int i = 0 ; i <= limit; i = i + step ) {
a = (_pdxf3d)(p.points.Get(i));
xa = a.X-x;
x2a = xa*xa;
x1a = x2a;
ya = a.Y-y;
x2a = ya*ya;
x2a = x1a+x2a;
x2a = __c.Sqrt(x2a);
// keep the vertex closest to (x, y)
if (x2a<nearestDistance) { 
nearestDistance = x2a;
nearestPoint = a;
nearestEntity = p;
nearestPoints = p.points;
nearestLayer = currentEntityName;
nearestEntityType = currentEntityType;
 };
 }
};
return "";
 };
return "";
}
public String  _ext_xyz_spline(clsspline p, double x,double y) throws Exception{
_pdxf3d a = null;
double xa = 0;
double ya = 0;
double x2a = 0;
double x1a = 0;
int step = 0;
int limit = 0;
if (_isinsiderect(p.minX,p.maxX,p.minY,p.maxY)==__c.True) { 
{
step = 1;
limit = (int) (p.points.getSize()-1);
for (int i = 0 ; i <= limit; i = i + step ) {
a = (_pdxf3d)(p.points.Get(i));
xa = a.X-x;
x2a = xa*xa;
x1a = x2a;
ya = a.Y-y;
x2a = ya*ya;
x2a = x1a+x2a;
x2a = __c.Sqrt(x2a);
// keep the vertex closest to (x, y)
if (x2a<nearestDistance) { 
nearestDistance = x2a;
nearestPoint = a;
nearestEntity = p;
nearestPoints = p.points;
nearestLayer = currentEntityName;
nearestEntityType = currentEntityType;
 };
 }
};
return "";
 };
return "";
}
public String  _ext_xyz_text(clstext te, double x,double y) throws Exception{
_pdxf3d a = null;
double xa = 0;
double ya = 0;
double x2a = 0;
double x1a = 0;
int step = 0;
int limit = 0;
if (_isinsiderect(te.minX,te.maxX,te.minY,te.maxY)==__c.True) { 
{
step = 1;
limit = (int) (te.points.getSize()-1);
for (int i = 0 ; i <= limit; i = i + step ) {
// a text is located by its first point only
a = (_pdxf3d)(te.points.Get((int) (0)));
xa = a.X-x;
x2a = xa*xa;
x1a = x2a;
ya = a.Y-y;
x2a = ya*ya;
x2a = x1a+x2a;
x2a = __c.Sqrt(x2a);
if (x2a<nearestDistance) { 
nearestDistance = x2a;
nearestPoint = a;
nearestEntity = te;
nearestPoints = te.points;
nearestLayer = currentEntityName;
nearestEntityType = currentEntityType;
 };
 }
};
return "";
 };
return "";
}
/**
 * Arguments are the entity's bounds in the order minX, maxX, minY, maxY. The visible window is
 * originX..maxX by originY..lineWidth, and touching an edge counts as inside.
 */
public boolean  _isinsiderect(double x,double xx,double y,double yy) throws Exception{
double dx = 0;
double dy = 0;
double d = 0;
if (x>maxX) { 
return __c.False;};
if (xx<originX) { 
return __c.False;};
if (y>lineWidth) { 
return __c.False;};
if (yy<originY) { 
return __c.False;};
dx = xx-x;
dy = yy-y;
d = __c.Sqrt(dx*dx+dy*dy)*scale;
// entities that would be drawn too small on screen are skipped
if ((dx!=0 || dy!=0) && d<lineWidth2*3) { 
return __c.False;};
return __c.True;
}
/**
 * This uses the same window test as _isinsiderect, but without the size filter.
 */
public boolean  _isinsideview(double x,double xx,double y,double yy) throws Exception{
boolean a = false;
a = false;
if (x>maxX) { 
return a;};
if (xx<originX) { 
return a;};
if (y>lineWidth) { 
return a;};
if (yy<originY) { 
return a;};
a = __c.True;
return a;
}
public boolean  _isinsidebox(double x,double xx,double y,double yy,double center_x,double center_y,int size) throws Exception{
double w2 = 0;
boolean a = false;
// Converts a pixel half-size to drawing units: 10 at scale 2 gives a box of centre ±5. A scale of
// 0 makes the half-width infinite, so every box overlaps.
w2 = size/(double)scale;
a = false;
if (x>center_x+w2) { 
return a;};
if (xx<center_x-w2) { 
return a;};
if (y>center_y+w2) { 
return a;};
if (yy<center_y-w2) { 
return a;};
a = __c.True;
return a;
}
public String  _addface3d(cls3dface p, double dx,double dy,double dz,double sxy,double sz,double o,double rotz,int newcolor) throws Exception{
cls3dface f3 = null;
_pdxf3d p2 = null;
clscapa c = null;
int color = 0;
String layer = "";
double xpc = 0;
double a1 = 0;
double x = 0;
double y = 0;
int step = 0;
int limit = 0;
color = newcolor;
layer = p.moduleName;
// without a new colour, use the entity's own colour or, failing that, its layer's
if (newcolor==-1) { 
if (p.color==-1) { 
c = (clscapa)(layers.Get(p.moduleName));
color = c.color;
 }else {
color = p.color;
 };
 };
f3 = new cls3dface();
f3._initialize(ba,layer,color);
{
step = 1;
limit = (int) (p.points.getSize()-1);
for (int i = 0 ; i <= limit; i = i + step ) {
p2 = (_pdxf3d)(p.points.Get(i));
if (rotz==0) { 
x = p2.X*sxy+dx;
y = p2.Y*sz+dy;
 }else {
// rotate the point around the origin by rotz degrees
xpc = Math.pow(p2.X,2)+Math.pow(p2.Y,2);
xpc = __c.Sqrt(xpc);
a1 = _angledegrees(p2.X,p2.Y)+rotz;
if (a1>360) { 
// The angle is wrapped only once, so a value of exactly 360 is kept.
a1 = a1-360;};
x = xpc*sxy*__c.Sin(Math.PI*a1/(double)180)+dx;
y = xpc*sz*__c.Cos(a1*Math.PI/(double)180)+dy;
 };
f3._addpoint(x,y,p2.z*sxy+dz);
 };
 };
if (layers.ContainsKey((Object)(layer))) { 
c = (clscapa)(layers.Get((Object)(layer)));
c.items.Add((Object)(f3));
 }else {
c = new clscapa();
c._initialize(ba);
c.color = __c.Colors.Black;
c.layerName = layer;
c.lineType = BA.NumberToString(0);
c.disabled = __c.True;
c.items.Add((Object)(f3));
layers.Put((Object)(c.layerName),(Object)(c));
 };
// This widens the layer's extent with the new entity's bounds.
c._definir_ext(f3.minX,f3.minY,f3.maxX,f3.maxY);
entityCount = (int) (entityCount+1);
return "";
}
public String  _addarc(clsarc p, double dx,double dy,double dz,double sxy,double sz,double o,double rotz,int newcolor) throws Exception{
double radin2 = 0;
double a1 = 0;
double a2 = 0;
int color = 0;
String layer = "";
_pdxf3d a = null;
clsarc arco2 = null;
clscapa c = null;
double xpc = 0;
double angle = 0;
double x = 0;
double y = 0;
double z = 0;
layer = p.layerName;
radin2 = sxy*p.radin;
a1 = p.a1+rotz;
a2 = p.a2;
color = newcolor;
// without a new colour, use the entity's own colour or, failing that, its layer's
if (newcolor==-1) { 
if (p.color==-1) { 
c = (clscapa)(layers.Get(p.layerName));
color = c.color;
 }else {
color = p.color;
 };
 };
// Only the first point, the centre, is transformed. The radius is scaled by sxy alone.
a = (_pdxf3d)(p.points.Get((int) (0)));
if (rotz==0) { 
x = a.X*sxy+dx;
y = a.Y*sz+dy;
 }else {
// rotate the centre around the origin by rotz degrees
xpc = Math.pow(a.X,2)+Math.pow(a.Y,2);
xpc = __c.Sqrt(xpc);
angle = _angledegrees(a.X,a.Y)+rotz;
if (angle>360) { 
angle = angle-360;};
x = xpc*sxy*__c.Sin(Math.PI*angle/(double)180)+dx;
y = xpc*sz*__c.Cos(angle*Math.PI/(double)180)+dy;
 };
z = dz+a.z*sxy;
arco2 = new clsarc();
arco2._initialize(ba,layer,color,x,y,z,radin2,a1,a2);
if (layers.ContainsKey((Object)(layer))) { 
c = (clscapa)(layers.Get((Object)(layer)));
c.items.Add((Object)(arco2));
 }else {
c = new clscapa();
c._initialize(ba);
c.color = __c.Colors.Black;
c.layerName = layer;
c.lineType = BA.NumberToString(0);
c.disabled = __c.True;
c.items.Add((Object)(arco2));
layers.Put((Object)(c.layerName),(Object)(c));
 };
c._definir_ext(arco2.minX,arco2.minY,arco2.maxX,arco2.maxY);
entityCount = (int) (entityCount+1);
return "";
}
}
