package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Keeps layers as a map from layer name to clscapa. Each add method copies one entity through an
 * insertion (origin ox, oy, oz, scalex, scaley, rotation in degrees) and files the copy under its
 * layer, counting it in entityCount.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public Map layers = null;
    public String statusText = "";
    public int entityCount = 0;
    /**
     * A 3D point; Initialize zeroes X, Y and z and marks it initialized.
     */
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
    public String addText(clsattdef e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        double x;
        String layer,textstr;
        double height;
        String style;
        int flags,horizontalMode;
        color=e.color;
        layer=e.layer;
        textstr=e.text;
        x=e.posX;
        height=e.height;
        style=e.style;
        flags=e.flags;
        horizontalMode=e.horizontalMode;
         // A newcolor of -1 keeps the entity's own colour; any other value overrides it for this
         // copy.
         if(newcolor==-1){
             // When the colour is -1 the entity's layer must already be in layers, as its clscapa
             // supplies the colour.
             if(e.color==-1){
                 // the entity takes its colour from its layer
                 clscapa y1=new clscapa();
                 y1=(clscapa)(layers.Get(e.layer));
                 newcolor=y1.color;
             }
             else{
                 newcolor=e.color;
             }
         }
        clstext n=new clstext();
        n._initialize(ba,layer,newcolor,textstr,x,BA.NumberToString(height),style,flags,horizontalMode);
        // An empty points list makes cv -1, so the loop adds no points.
        int cv=e.points.getSize()-1;
        int index;
        for(index=0;index<=cv;index++){
             _pdxf3d p=new _pdxf3d();
             p=(_pdxf3d)(e.points.Get(index));
             double xx,yy,zz;
             if(rotation==0){
                 // Without rotation each axis is scaled on its own, then shifted: point (2,3) with
                 // scales 2 and 1 at origin (10,10) lands at (14,13).
                 xx=p.X*scalex+ox;
                 yy=p.Y*scaley+oy;
             }
             else{
                 // turn the point around the insertion origin by the rotation angle
                 double r=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
                 double a=angleDegrees(p.X,p.Y)+rotation;
                 // One subtraction only: 350 + 30 = 380 becomes 20. Sin and Cos accept any angle,
                 // so this just keeps a smaller; a negative sum is left as it is.
                 if(a>360) a=a-360;
                 // x takes the sine of a and y the cosine; swapping them would mirror each turned
                 // point across the line y = x. The radius is scaled after turning, by scalex for
                 // x and scaley for y, so unequal scales stretch along the drawing axes, not the
                 // block's own axes.
                 xx=ox+(r*scalex)*Common.Sin((3.141592653589793*a)/180);
                 yy=oy+(r*scaley)*Common.Cos((3.141592653589793*a)/180);
             }
             // Z is scaled by scalex; there is no separate z scale.
             zz=oz+p.z*scalex;
             n.addPoint(xx, yy, zz);

         }
        clscapa j;
        // An unknown layer is created here: black, line type "0", visible, and stored under its
        // name so later entities on it join the same clscapa.
        if(layers.ContainsKey(layer)){
            j=(clscapa) (layers.Get(layer));
            j.entities.Add((Object)(n));}
        else{
            j=new clscapa();
            j._initialize(ba);
            j.color=__c.Colors.Black;
            j.name=layer;
            j.lineType=BA.NumberToString(0);
            j.visible=__c.True;
            j.entities.Add((Object)(n));
            layers.Put(j.name,(Object)(j));
        }
        // The layer receives the new entity's extents after all its points are added.
        j._definir_ext(n.extMinX,n.extMinY,n.extMaxX,n.extMaxY);
        entityCount+=1;
        // Always returns an empty string.
        return "";
    }
    public String addCircle(clscircle e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        String layer;
        double x,y,z,r;
        color=e.color;
        layer=e.layer;
        // The radius is scaled by scalex only.
        r=e.radius*scalex;
        if(newcolor==-1){
            if(e.color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(layers.Get(e.layer));
                newcolor=y1.color;
            }
            else{
                newcolor=e.color;
            }
        }
        _pdxf3d p=new _pdxf3d();
        // The entity needs at least one point; point 0 gives its position.
        p=(_pdxf3d)(e.points.Get(0));
        if(rotation==0){
            x=ox+scalex*p.X;
            y=oy+scaley*p.Y;
        }
        else{
            // turn the centre around the insertion origin by the rotation angle
            double rdif=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
            double angledif=angleDegrees(p.X,p.Y)+rotation;
            if(angledif>360){
                angledif=angledif-360;
            }

            x=ox+(rdif*scalex)*Common.Sin((Common.PI*angledif)/180);
            y=oy+(rdif*scaley)*Common.Cos((Common.PI*angledif)/180);
        }
        z=oz+scalex*p.z;
        clscircle n=new clscircle();
        n._initialize(ba,layer,newcolor,x,y,z,r);
        clscapa j;
        if(layers.ContainsKey(layer)){
            j=(clscapa) (layers.Get(layer));
            j.entities.Add((Object)(n));}
        else{
            j=new clscapa();
            j._initialize(ba);
            j.color=__c.Colors.Black;
            j.name=layer;
            j.lineType=BA.NumberToString(0);
            j.visible=__c.True;
            j.entities.Add((Object)(n));
            layers.Put(j.name,(Object)(j));
        }
        j._definir_ext(n.extMinX,n.extMinY,n.extMaxX,n.extMaxY);
        entityCount+=1;
        return "";
    }
    public String addEllipse(clsellipse e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        String layer;
        double x,y,r;
        clsellipse n;
        double majorradius,minorradius,rotation2;
        color=e.color;
        layer=e.layer;
        majorradius=e.majorRadius;
        minorradius=e.minorRadius;
        // The insertion rotation is added to the ellipse's own rotation.
        rotation2=e.rotation+rotation;
        if(newcolor==-1){
            if(e.color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(layers.Get(e.layer));
                newcolor=y1.color;
            }
            else{
                newcolor=e.color;
            }
        }
        _pdxf3d p=new _pdxf3d();
        p=(_pdxf3d)(e.points.Get(0));
        if(rotation==0){
            x=(ox+scalex*p.X);
            y=(oy+scaley*p.Y);
        }
        else{
            // turn the centre around the insertion origin by the rotation angle
            double rdif=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
            double angledif=angleDegrees(p.X,p.Y)+rotation;
            if(angledif>360){
                angledif=angledif-360;
            }

            x=ox+(rdif*scalex)*Common.Sin((Common.PI*angledif)/180);
            y=oy+(rdif*scaley)*Common.Cos((Common.PI*angledif)/180);
        }
        // r holds the position's z here, worked out as z is in the other methods.
        r=oz+scalex*p.z;
        n=new clsellipse();        //ellipse
        n._initialize(ba,layer,newcolor,majorradius,minorradius,rotation2,x,y,r);
        clscapa j;
        if(layers.ContainsKey(layer)){
            j=(clscapa) (layers.Get(layer));
            j.entities.Add((Object)(n));}
        else{
            j=new clscapa();
            j._initialize(ba);
            j.color=__c.Colors.Black;
            j.name=layer;
            j.lineType=BA.NumberToString(0);
            j.visible=__c.True;
            j.entities.Add((Object)(n));
            layers.Put(j.name,(Object)(j));
        }
        j._definir_ext(n.extMinX,n.extMinY,n.extMaxX,n.extMaxY);
        entityCount+=1;
        return "";
    }
    public String addLeader(clsleader e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        String layer;
        double x,y,z,h;
        color=e.color;
        layer=e.layer;
        h=e.size;
        if(newcolor==-1){
            if(e.color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(layers.Get(e.layer));
                newcolor=y1.color;
            }
            else{
                newcolor=e.color;
            }
        }
        clsleader n=new clsleader();
        n._initialize(ba,layer,newcolor,h);
        int index;
        int cv=e.points.getSize()-1;
        for(index=0;index<=cv;index++){
            _pdxf3d p=new _pdxf3d();
            p=(_pdxf3d)(e.points.Get(index));
            if(rotation==0){
                x=(ox+scalex*p.X);
                y=(oy+scaley*p.Y);
            }
            else{
                // turn the point around the insertion origin by the rotation angle
                double rdif=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
                double angledif=angleDegrees(p.X,p.Y)+rotation;
                if(angledif>360){
                    angledif=angledif-360;
                }

                x=ox+(rdif*scalex)*Common.Sin((Common.PI*angledif)/180);
                y=oy+(rdif*scaley)*Common.Cos((Common.PI*angledif)/180);
            }
            z=(oz+scalex*p.z);
            n.addPoint(x,y,z);
        }
        clscapa j=new clscapa();
        if(layers.ContainsKey(layer)){
            j=(clscapa) (layers.Get(layer));
            j.entities.Add((Object)(n));}
        else{
            j.color=__c.Colors.Black;
            j.name=layer;
            j.lineType=BA.NumberToString(0);
            j.visible=__c.True;
            j.entities.Add((Object)(n));
            layers.Put(j.name,(Object)(j));
        }
        j._definir_ext(n.extMinX,n.extMinY,n.extMaxX,n.extMaxY);
        entityCount+=1;
        return "";
    }
    public String addHatch(clshatch e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        boolean fill=__c.True;
        String layer;
        int color;
        double x,y;
        clshatch n;
        layer=e.layer;
        color=e.color;
        fill=e.solidFill;
        if(newcolor==-1){
            if(e.color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(layers.Get(e.layer));
                newcolor=y1.color;
            }
            else{
                newcolor=e.color;
            }
        }
        n=new clshatch();
        n._initialize(ba,layer,newcolor);
        int cv=e.points.getSize()-1;
        int index;
        for(index=0;index<=cv;index++){
            _pdxf3d p=new _pdxf3d();
            p=(_pdxf3d)(e.points.Get(index));
            if(rotation==0){
                x=ox+scalex*p.X;
                y=oy+scaley*p.Y;
            }
            else{
                // turn the point around the insertion origin by the rotation angle
                double r=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
                double a=angleDegrees(p.X,p.Y)+rotation;
                if(a>360) a=a-360;
                x=ox+(r*scalex)*Common.Sin((Common.PI*a)/180);
                y=oy+(r*scaley)*Common.Cos((Common.PI*a)/180);
            }
            // Hatch points keep only x and y; oz and each p.z are not used.
            n.addPoint(x,y);
        }
        clscapa j=new clscapa();
        if(layers.ContainsKey(layer)){
            j=(clscapa) (layers.Get(layer));
            j.entities.Add((Object)(n));}
        else{
            j.color=__c.Colors.Black;
            j.name=layer;
            j.lineType=BA.NumberToString(0);
            j.visible=__c.True;
            j.entities.Add((Object)(n));
            layers.Put(j.name,(Object)(j));
        }
        j._definir_ext(n.extMinX,n.extMinY,n.extMaxX,n.extMaxY);
        statusText=("0");
        entityCount+=1;
        return "";
    }
}
