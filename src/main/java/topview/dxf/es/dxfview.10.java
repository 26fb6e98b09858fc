package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    /**
     * One text waiting to be drawn, already in canvas coordinates, with its size in pixels and its
     * angle in degrees.
     */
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
            this.IsInitialized = true;
            this.Texto = "";
            this.Xg = 0f;
            this.Yg = 0f;
            this.Size = 0f;
            this.Color = 0;
            this.Alineacion = "";
            this.Angulo = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _pdxf3d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        public double z;
        public void Initialize() {
            this.IsInitialized = true;
            this.X = 0;
            this.Y = 0;
            this.z = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _pdxf2d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        public void Initialize() {
            this.IsInitialized = true;
            this.X = 0;
            this.Y = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public CanvasWrapper canvas = null;
    public List elements = null;
    public Map layers = null;
    // Extents of the whole drawing
    public double extMinX = 0.0;
    public double extMaxX = 0.0;
    public double extMinY = 0.0;
    public double extMaxY = 0.0;
    // Visible window in drawing units
    public double originX = 0.0;
    public double viewMaxX = 0.0;
    public double originY = 0.0;
    public double viewMaxY = 0.0;
    public double scale = 0.0;
    public int defaultColor = 0;
    public int canvasHeight = 0;
    public int colorIndex = 0;
    public int lineWidth2 = 0;
    public rtns converter = null;

    /**
     * Queues a text in elements instead of drawing it. Texts outside the view, or larger than 250
     * on screen, add nothing.
     */
    public String addText(clstext elem) throws Exception {
        _pdxf3d pt = new _pdxf3d();
        try {
            // On any exception the text is skipped and the error is stored through
            // ba.setLastException, so one bad entity does not stop the layer loop.
            if ((isInsideRect(elem.minX, elem.maxX, elem.minY, elem.maxY) ==
                    __c.True)) {
                pt = (_pdxf3d) elem.points.Get(0);
                float Xg = converter.toInt(ba,
                        ((pt.X - originX) * scale));
                float Yg = (float) (canvasHeight -
                        converter.toInt(ba, ((pt.Y - originY) * scale)));
                // A color of -1 means the color of the layer
                int color = (elem.color == -1) ? defaultColor : elem.color;
                String Alineacion;

                // Any alignH other than 0, 1 or 2 falls back to LEFT.
                if (elem.alignH == 0) {
                    Alineacion = "LEFT";
                } else if (elem.alignH == 1) {
                    Alineacion = "CENTER";
                } else if (elem.alignH == 2) {
                    Alineacion = "RIGHT";
                } else {
                    Alineacion = "LEFT";
                }

                float angulo = (float) elem.rotation;
                // On-screen height divided by line width. For example, height 5 at scale 100 with
                // width 2 gives 250, still accepted.
                float size = (float) (elem.height * scale /
                        lineWidth2);

                // Texts that would be too large on screen are skipped
                if (size > 250) {
                    return "";
                }

                _elemtext eleTxt = new _elemtext();
                String txtTemp = elem.text;

                // Formatted text: keep only the part after the last ';'
                if (((txtTemp.contains("\\")) &&
                        (txtTemp.contains(";")))) {
                    List lsTxtMulti = new List();
                    lsTxtMulti = converter.splitToList(ba, txtTemp, ";");
                    txtTemp = BA.ObjectToString(lsTxtMulti.Get(lsTxtMulti.getSize() -
                            1));
                }

                // %%C / %%c is the DXF code for the diameter sign
                txtTemp = txtTemp.replace("%%C", BA.ObjectToString(Common.Chr(
                                0xd8)));
                txtTemp = txtTemp.replace("%%c", BA.ObjectToString(Common.Chr(
                                0xd8)));
                eleTxt.Texto = txtTemp;
                eleTxt.Xg = Xg;
                eleTxt.Yg = Yg;
                eleTxt.Size = size;
                eleTxt.Color = color;
                eleTxt.Alineacion = Alineacion;
                eleTxt.Angulo = angulo;
                elements.Add(eleTxt);
            }
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    /**
     * Marks each point with a filled red circle of radius 7 times lineWidth2. It uses the view
     * stored by the last drawDocument call. An empty list draws nothing.
     */
    public String _dibujar_listapuntoscercanos(List lsPtscercanos)
            throws Exception {
        _pdxf3d pt = new _pdxf3d();
        int step9 = 0;
        int limit9 = 0;
        limit9 = (int) (lsPtscercanos.getSize() - 1);

        for (step9 = 0; step9 <= limit9; step9 += 0 + 1) {
            pt = (_pdxf3d) lsPtscercanos.Get(step9);

            int Xg = converter.toInt(ba, ((pt.X - originX) *
                    scale));
            int Yg = converter.toInt(ba, ((pt.Y - originY) *
                    scale));
            Yg = canvasHeight - Yg;
            canvas.DrawCircle(Xg, Yg, lineWidth2 * 7,
                Common.Colors.Red, true, lineWidth2);
        }

        return "";
    }

    /**
     * Redraws the visible window. Resets the text queue, stores the view parameters, then draws
     * the extents box and each enabled layer in view. The defaultColor argument is stored in
     * colorIndex. The defaultColor field is set per layer instead.
     */
    public String drawDocument(double originX, double originY, double viewMaxX,
        double viewMaxY, double scale, int defaultColor, int canvasHeight,
        String lineWidth2)
        throws Exception {
        // Texts from the previous call are dropped, so the text queue holds only this call's
        // texts.
        elements.Initialize();
        this.originX = originX;
        this.viewMaxX = viewMaxX;
        this.originY = originY;
        this.viewMaxY = viewMaxY;
        this.scale = scale;
        this.colorIndex = defaultColor;
        this.canvasHeight = canvasHeight;
        // The string is parsed as a double and truncated, so "2.7" gives 2. Text that is not
        // numeric throws NumberFormatException before anything is drawn.
        this.lineWidth2 = (int) Double.parseDouble(lineWidth2);

        double widthCanv = ((extMaxX - extMinX) * scale);
        double heightCanv = ((extMaxY - extMinY) * scale);

        float lpX1 = converter.toInt(ba,
                ((extMinX - originX) * scale));
        // The top edge comes from extMaxY because screen Y grows downward. The subtraction from
        // canvasHeight flips the drawing's upward Y.
        float lpY1 = (float) (canvasHeight -
                converter.toInt(ba,
                    ((extMaxY - originY) * scale)));
        float lpX2 = converter.toInt(ba,
                ((extMaxX - originX) * scale));
        float lpY2 = (float) (canvasHeight -
                converter.toInt(ba,
                    ((extMinY - originY) * scale)));

        CanvasWrapper.RectWrapper rc = new CanvasWrapper.RectWrapper();
        rc.Initialize((int) (lpX1), (int) (lpY1), (int) (lpX2), (int) (lpY2));

        // A drawing too small on screen is shown only as a labelled box
        if ((widthCanv < 50.0) && (heightCanv < 50.0)) {
            canvas.DrawRect(rc.getObject(), Common.Colors.Black, false, 4.0f);

            _elemtext eleTxt = new _elemtext();
            eleTxt.Texto = "Fichero DXF";
            eleTxt.Xg = lpX1;
            eleTxt.Yg = lpY1 - 10;
            eleTxt.Size = 14;
            eleTxt.Color = Common.Colors.Red;
            eleTxt.Alineacion = "LEFT";
            eleTxt.Angulo = 0;
            elements.Add(eleTxt);
        } else {
            canvas.DrawRect(rc.getObject(), Common.Colors.LightGray, false, 1.0f);

            int step25 = 0;
            clsline line2d;
            clspolyline pl2d;
            clslwpolyline lwpl2d;
            clscircle circ2d;
            clsarc arc2d;
            clsellipse ell2d;
            clsspline spline2d;
            clspoint pt2d;
            clshatch hatch2d;
            int limit25 = (int) (layers.getSize() - 1);
            step25 = 0;

            for (step25 = 0; step25 <= limit25; step25 += 0 + 1) {
                clscapa clsCapa = new clscapa();
                clsCapa = (clscapa) layers.GetValueAt(step25);

                if ((clsCapa.enabled == __c.True) &&
                        (isInsideRect(clsCapa.minX, clsCapa.maxX, clsCapa.minY, clsCapa.maxY) == __c.True)) {
                    // This must be set before the layer's items are processed, because addText
                    // replaces a color of -1 with this value.
                    this.defaultColor = clsCapa.color;

                    int step31 = 0;
                    int limit31 = (int) (clsCapa.items.getSize() - 1);
                    step31 = 0;

                    Object eleSec = new Object();

                    for (step31 = 0; step31 <= limit31; step31 += 0 + 1) {
                        eleSec = clsCapa.items.Get(step31);

                        if (eleSec instanceof clspoint) {
                            pt2d = (clspoint) eleSec;
                            drawPointShape(pt2d);
                        } else if (eleSec instanceof clsline) {
                            line2d = (clsline) eleSec;
                            drawSegment(line2d);
                        } else if (eleSec instanceof clspolyline) {
                            pl2d = (clspolyline) eleSec;
                            drawPolylineShape(pl2d);
                        } else if (eleSec instanceof clslwpolyline) {
                            lwpl2d = (clslwpolyline) eleSec;
                            drawPolyline(lwpl2d);
                        } else if (eleSec instanceof clscircle) {
                            circ2d = (clscircle) eleSec;
                            drawCircle(circ2d);
                        } else if (eleSec instanceof clsarc) {
                            arc2d = (clsarc) eleSec;
                            drawArc(arc2d);
                        } else if (eleSec instanceof clsellipse) {
                            ell2d = (clsellipse) eleSec;
                            drawEllipse(ell2d);
                        } else if (eleSec instanceof clsspline) {
                            spline2d = (clsspline) eleSec;
                            drawSplineShape(spline2d);
                        } else if (eleSec instanceof clsmline) {
                            clsmline mline2d = (clsmline) eleSec;
                            drawLineShape(mline2d);
                        } else if (eleSec instanceof cls3dface) {
                            cls3dface face2d = (cls3dface) eleSec;
                            drawFace(face2d);
                        } else if (eleSec instanceof clstext) {
                            clstext txt2d = (clstext) eleSec;
                            addText(txt2d);
                        } else if (eleSec instanceof clsmtext) {
                            clsmtext txt3d2 = (clsmtext) eleSec;
                            addMText(txt3d2);
                        } else if (eleSec instanceof clshatch) {
                            hatch2d = (clshatch) eleSec;
                            drawHatch(hatch2d);
                        } else if (eleSec instanceof clsleader) {
                            clsleader leader2d = (clsleader) eleSec;
                            drawLeader(leader2d);
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Approximates an arc with straight chords. grad2 is the sweep, not the end angle. Angles
     * start at +Y and turn toward +X, since X uses Sin and Y uses Cos.
     */
    public String drawArcPath(double xc, double yc, double radius, double grad1,
        double grad2, int color, int width)
        throws Exception {
        double Xg;
        double Yg;
        // Angle step in degrees, derived from the arc length on screen
        double paso = ((lineWidth2 * 5) / (scale * radius)) * 180;
        paso = paso / Common.PI;

        if (paso < 1.0) {
            paso = 1.0;
        }

        // Steps above 20 degrees are set to 10, not to 20. A zero radius or scale gives an
        // infinite step and lands here.
        if (paso > 20.0) {
            paso = 10.0;
        }

        Xg = xc + (radius * Common.Sin((Common.PI * grad1) / 180));
        Yg = yc + (radius * Common.Cos((Common.PI * grad1) / 180));

        float Xg1 = converter.toInt(ba,
                ((Xg - originX) * scale));
        float Yg1 = (float) (canvasHeight -
                converter.toInt(ba,
                    ((Yg - originY) * scale)));

        // The loop stops short of the end angle. The closing chord below always reaches grad1 +
        // grad2 exactly, so a sweep smaller than one step still draws one chord from start to end.
        for (double angulo = grad1 + paso; angulo < grad1 + grad2;
                angulo += paso) {
            Xg = xc + (radius * Common.Sin((Common.PI * angulo) / 180));
            Yg = yc + (radius * Common.Cos((Common.PI * angulo) / 180));

            float Xg2 = converter.toInt(ba,
                    ((Xg - originX) * scale));
            float Yg2 = (float) (canvasHeight -
                    converter.toInt(ba,
                        ((Yg - originY) * scale)));
            canvas.DrawLine(Xg2, Yg2, Xg1, Yg1, color, lineWidth2);
            Yg1 = Yg2;
            Xg1 = Xg2;
        }

        Xg = xc +
            (radius * Common.Sin((Common.PI * (grad1 + grad2)) / 180));
        Yg = yc + (radius * Common.Cos((Common.PI * (grad1 + grad2)) / 180));

        float Xg2 = converter.toInt(ba,
                ((Xg - originX) * scale));
        float Yg2 = (float) (canvasHeight -
                converter.toInt(ba,
                    ((Yg - originY) * scale)));

        canvas.DrawLine(Xg2, Yg2, Xg1, Yg1, color, lineWidth2);
        return "";
    }

    /**
     * Draws a cubic Bezier with no origin, scale or Y flip, so the control points must already be
     * in canvas pixels. puntoX1 is the starting parameter and puntoY2 the exclusive upper bound,
     * with paso as the step.
     */
    public String drawCubicCurve(CanvasWrapper canvas, float puntoX1,
        float puntoY2, float paso, _pdxf2d pt1, _pdxf2d pt2, _pdxf2d pt3,
        _pdxf2d pt4, int c)
        throws Exception {
        float tPrev = puntoX1;
        float Xplaux = (float) (bezierX(tPrev, (float) pt1.X, (float) (pt2.X),
                    (float) (pt3.X), (float) (pt4.X)));
        float Yplaux = (float) (bezierY(tPrev, (float) pt1.Y, (float) (pt2.Y),
                    (float) (pt3.Y), (float) (pt4.Y)));

        // No segment is drawn to the point at puntoY2 itself. The last point drawn is the last t
        // below it, so a coarse paso leaves the curve short of its end. paso must be positive, or
        // the loop never ends.
        for (float t = tPrev + paso; t < puntoY2; t += paso) {
            float Xpl = (float) (bezierX(t, (float) pt1.X, (float) (pt2.X),
                        (float) (pt3.X), (float) (pt4.X)));
            float Ypl = (float) (bezierY(t, (float) pt1.Y, (float) (pt2.Y),
                        (float) (pt3.Y), (float) (pt4.Y)));
            canvas.DrawLine(Xplaux, Yplaux, Xpl, Ypl, c, lineWidth2);
            Xplaux = Xpl;
            Yplaux = Ypl;
        }

        return "";
    }
}
