package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public CanvasWrapper canvas = null;
    public Map layers = null;
    // Factor entre unidades del dibujo y pixeles
    public double scale = 0.0;
    public String statusText = "";
    public String groupValue = "";
    public File.TextReaderWrapper reader = null;
    public double angleBase = 0.0;
    public int lineNumber = 0;
    public int angularUnits = 0;
    public int entityCount = 0;
    public rtns converter = null;
    
	/**
	 * Lee una entidad TEXT hasta el código de grupo 0 y la añade a su capa.
	 * Códigos de grupo: 1 texto, 7 estilo, 8 capa, 10/20/30 punto de inserción,
	 * 11/21/31 punto de alineación (se lee pero no se usa), 40 altura,
	 * 50 rotación, 62 color, 72/73 alineación horizontal/vertical.
	 */
	public String loadTexts() throws Exception{
		double x0,y0,z0=0;
		double x1,y1,z1;
		double ang,alt;
		String layer = "0";
		String texto = "";
		String typeface = "Standard";
		int indxcol = -1;
		clscapa ncapa;

		x0=0;
		y0=0;
		x1=0;
		y1=0;
		
		double escala=0;
		double ltxt=0;
		int align_h = 0;
		int align_v = 0;
		statusText = "";
		
		// The loop stops only after the pair with code 0 is read, so the next entity's type name
		// is left in groupValue for the caller.
		while (!statusText.equals("0")){
			statusText = reader.ReadLine().trim();
			groupValue = reader.ReadLine().trim();
			if (statusText.equals("1")){
				//-- Texto real del objeto que se va a renderizar en el plano.
				texto = groupValue;
			}else if (statusText.equals("8")){
				//-- Capa propietaria.
				layer = groupValue;
			}else if (statusText.equals("62")){
				//-- Color indexado propio del texto.
				indxcol = converter.toInt(ba,groupValue);
				// From here on, indxcol holds the value colorForIndex returns, not the DXF index.
				indxcol = colorForIndex(indxcol);
			}else if (statusText.equals("40")){
				//-- Altura pedida por DXF.
				ltxt = converter.toDouble(ba,groupValue);
			}else if (statusText.equals("50")){
				//-- Rotación en grados.
				escala = converter.toDouble(ba,groupValue);
			}else if (statusText.equals("7")){
				//-- Estilo / nombre de fuente.
				typeface = groupValue;
			}else if (statusText.equals("72")){
				//-- Código de alineación horizontal del TEXT/MTEXT.
				align_h = converter.toInt(ba,groupValue);
			}else if (statusText.equals("73")){
				//-- Código de alineación vertical.
				align_v = converter.toInt(ba,groupValue);
			}else if (statusText.equals("10") && x0==0){
				//-- Punto de inserción; cada coordenada se toma mientras siga en cero.
				x0=converter.toDouble(ba,groupValue);
			}else if (statusText.equals("20") && y0==0){
				y0=converter.toDouble(ba,groupValue);
			}else if (statusText.equals("30") && z0==0){
				z0=converter.toDouble(ba,groupValue);
			}else if (statusText.equals("11")){
				//-- Segundo punto DXF, justificación del TEXT; no se usa.
				x1=converter.toDouble(ba,groupValue);
			}else if (statusText.equals("21")){
				y1=converter.toDouble(ba,groupValue);
			}else if (statusText.equals("31")){
				z1=converter.toDouble(ba,groupValue);
			}
		}
		ang = escala;
		//Revisamos si las angulares son Centesimales
		if(angularUnits == 2) {
		}
		// Both branches map the DXF rotation to 360 minus rotation. For example, 30 becomes 330,
		// and 0 becomes 360, not 0.
		if(lineNumber == 0) {
			ang = (-1 * ang) + 360;
		}else{
			ang = (-1 * ang) + 360;
		}
		//Revisamos la base de las angulares
		if(angleBase != 0) {
		}
		clstext item = new clstext();
		item._initialize(ba,layer,indxcol,texto,ltxt,BA.NumberToString(ang),typeface,align_h,align_v);
		item.addPoint(x0, y0, z0);
		// Segundo punto: extremo del texto según su ancho medido, para la
		// caja de extensión de la capa.
		ltxt*= scale; // Altura en pixeles.
		int toff; // Ancho del texto en unidades del dibujo, con un 10% de margen
		// Each int cast truncates. For example, with a width of 95.6 px and scale 2: 95 / 2 =
		// 47.5, then 47, then 51.7, and toff = 51.
		toff = (int)((int)((int)canvas.MeasureStringWidth(item.text, TypefaceWrapper.DEFAULT , (float)(ltxt)) / scale) * 1.1);
		// The end point is offset from the insertion point along ang + 90, wrapped to at most 360.
		alt = ang + 90;
		if (alt > 360) {
			alt = alt - 360;
		}
		// X uses Sin and Y uses Cos, so angles run from +Y. For example, with rotation 0, ang =
		// 360 and alt = 90, so the end point is x0 + toff and y0 is unchanged.
		x0 = x0 + (toff * Common.Sin  ((3.141592653589793 * alt) / 180));
		y0 = y0 + (toff * Common.Cos  ((3.141592653589793 * alt) / 180));
		// The end point always gets z = 0, whatever z0 was.
		item.addPoint(x0,y0 , 0);
		
		ncapa = new clscapa();
		
		// If the layer already exists, the clscapa created above is discarded.
		if (layers.ContainsKey(layer)) {
			ncapa = (clscapa)layers.Get(layer);
			ncapa.items.Add(item);
		}
		else {
			// Si esta capa no ha sido definida entonces
			// la manejamos como Defecto
			ncapa._initialize(ba);
			ncapa.color = Colors.Black;
			ncapa.layerName = layer;
			ncapa.lineType = BA.NumberToString(0);
			ncapa.enabled = true;
			ncapa.items.Add(item);
			
			layers.Put(ncapa.layerName,ncapa);
		}
		// The layer extent grows from the item's bounds after both points are added.
		ncapa._definir_ext(item.minX, item.minY, item.maxX, item.maxY);
		entityCount = entityCount +1;
		return "";
	}
	/**
	 * Añade un texto a su capa. Si el color del texto es -1 se toma
	 * indxcolLayer, salvo que este también sea -1.
	 */
	public String addText(String layer ,int indxcol,String texto ,double ltxt ,double escala ,String typeface ,int align_h ,int align_v,double x0, double y0, double z0,int indxcolLayer) throws Exception{
		// Si el color de Texto es predeterminado tomamos el de la capa
		if (indxcolLayer != -1 && indxcol == -1) {
			indxcol = indxcolLayer;
		}
		// Creamos el Item
		clstext item = new clstext();
		// Unlike loadTexts, escala is passed through without the 360 minus conversion, and no end
		// point is added. The extent therefore covers only the insertion point.
		item._initialize(ba,layer,indxcol,texto,ltxt,BA.NumberToString(escala),typeface,align_h,align_v);
		// Posicionamos el texto
		item.addPoint(x0,y0, z0);
		// Ubicamos la capa de la entidad  y le adicionamos la entidad
		clscapa ncapa;
		if (layers.ContainsKey(layer)) {
			ncapa = (clscapa)layers.Get(layer);
			ncapa.items.Add(item);
		}
		else {
			// Si esta capa no ha sido definida entonces
			// la manejamos como Defecto

			ncapa = new clscapa();
			ncapa._initialize(ba);
			ncapa.color = Colors.Black;
			ncapa.layerName = layer;
			ncapa.lineType = BA.NumberToString(0);
			ncapa.enabled = true;
			ncapa.items.Add(item);

			layers.Put(ncapa.layerName,ncapa);
		}
		ncapa._definir_ext(item.minX, item.minY, item.maxX, item.maxY);
		entityCount = entityCount +1;
		return "";
	}
	/**
	 * Espera activa de time milisegundos procesando los eventos pendientes.
	 */
    public String sleep(long time) throws Exception {
	  	long timeEnd = 0;
	  	timeEnd = DateTime.getNow();
  		timeEnd = timeEnd + time;
		long now = DateTime.getNow();
		// This busy loop processes pending events through DoEvents. A time of zero or less returns
		// at once.
		while (now < timeEnd) {
            now = DateTime.getNow();
            if (timeEnd < now){
            	break;
            } else {
              Common.DoEvents();      
            }
		}
		return "";
    }
    /**
     * Calcula un punto 3D a partir de (x,y,z), el azimut Az, el ángulo vertical Dr
     * y la distancia Iz, con ángulos en grados centesimales. La cota incluye una
     * corrección proporcional al cuadrado de la distancia.
     */
    public _pdxf3d toPoint3d(double x,double y,double z , double Az , double Dr ,double Iz) throws Exception{
        _pdxf3d punto = new _pdxf3d();
        double h;
        // Angles are in gon, so 200 corresponds to pi. Dr = 100 is horizontal, which gives h = Iz.
        h = Iz * (Common.Sin  ((3.141592653589793 * Dr) / 200));
        // For example, with Dr = 100 and Iz = 10, the cosine term is about 0 and the correction
        // adds about 6.73E-06 to z.
        punto.z = Iz * (Common.Cos  ((3.141592653589793 * Dr) / 200)) + (6.732580037664783E-08 * Common.Power(Iz,2)) * Common.Power(Common.Sin  ((3.141592653589793 * Dr) / 200),2) + z;
        // Az = 0 points along +Y. For example, Az = 100 with h = 10 gives X = x + 10 and Y about
        // equal to y.
        punto.X = h * (Common.Sin  ((3.141592653589793 * Az) / 200)) + x;
        punto.Y = h * (Common.Cos  ((3.141592653589793 * Az) / 200)) + y;
        return punto;
    }
    /**
     * Cambia la visibilidad de la capa en la posición lid; devuelve false si falla.
     */
    public boolean setLayerVisible(int lid,boolean Vis) throws Exception{
        clscapa layer;
           try {
               // lid is a position in the map's order, not a layer name. An out-of-range lid is
               // caught below and returns false.
               layer = (clscapa)(layers.GetValueAt(lid));
               layer.enabled = Vis;
           }catch( Exception e) {
				ba.setLastException(e);
               			return false;
			}
        
            return true;
    }
    /**
     * Convierte una cadena "r,g,b" en un color.
     */
    public int parseColor(String colorstr) throws Exception {
		List colores;
		int r,g,b;
		colores = converter.splitToList(ba,colorstr , ",");
		// The string needs at least three comma-separated parts, or Get throws. Each part is
		// truncated to int.
		r = (int) BA.ObjectToNumber(colores.Get(0));
		g = (int) BA.ObjectToNumber(colores.Get(1));
		b = (int) BA.ObjectToNumber(colores.Get(2));
		return Colors.RGB(r,g,b);
    }
    /**
     * Evalúa la coordenada X de una curva de Bezier cúbica en t.
     */
   public float bezierX(float t, float xa, float xb, float xc, float xd) throws Exception{
        float x;
        // t is expected in the range 0 to 1. t = 0 returns xa and t = 1 returns xd.
        x = ((float)(converter.toFloat(ba,xa * Common.Power((1 - t),3)+ 3 * xb * t * Common.Power((1 - t),2) + 3 * xc * Common.Power(t,2) * (1 - t) + xd * Common.Power(t,3))));
        return x;
    }
    /**
     * Evalúa la coordenada Y de una curva de Bezier cúbica en t.
     */
    public float bezierY(float t, float ya, float yb, float yc, float yd) throws Exception{
        float y;
        y = (converter.toFloat(ba,ya * Common.Power((1 - t),3)+ 3 * yb * t * Common.Power((1 - t),2) + 3 * yc * Common.Power(t,2) * (1 - t) + yd * Common.Power(t,3)));
        return y;
    }
    /**
     * Esta clase no resuelve subs por nombre.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is still recorded even though no sub is ever found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public static class _resazdriz {
    	public boolean IsInitialized;
    	public double Az;
    	public double Dr;
    	public double Iz;
    	public void Initialize() {
    		IsInitialized = true;
        Az = 0;
        Dr = 0;
        Iz = 0;
    	}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
    public static class _elemtext {
    	public boolean IsInitialized;
    	public String Texto;
    	public float Xg;
    	public float Yg;
    	public float Size;
    	public int Color;
    	public String Alineacion;
    	public double Angulo;
    	public void Initialize() {
    		IsInitialized = true;
        Texto = "";
        Xg = 0;
        Yg = 0;
        Size = 0;
        Color = 0;
        Alineacion = "";
        Angulo = 0;
    	}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
    public static class _arcolin {
    	public boolean IsInitialized;
    	public double Bulge;
    	public double AzTg;
    	public double Radio;
    	public double LonDes;
    	public double Xc;
    	public double Yc;
    	public void Initialize() {
    		IsInitialized = true;
        Bulge = 0;
        AzTg = 0;
        Radio = 0;
        LonDes = 0;
        Xc = 0;
        Yc = 0;
    	}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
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
    public static class _pdxf2d {
    	public boolean IsInitialized;
    	public double X;
    	public double Y;
    	public void Initialize() {
    		IsInitialized = true;
        X = 0;
        Y = 0;
    	}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

}
