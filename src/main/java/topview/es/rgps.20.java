package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * These are the report routines for the SCL calibration. All data and helpers come through the
 * single static instance mostCurrent: _basefile for points and bases, _gpssettings for parameters
 * and the work directory, and _rutinas and _app_helpers for dialogs, progress and number
 * formatting.
 */
public class rgps {
    private static rgps mostCurrent = new rgps();

    // Builds the SCL calibration report as an HTML file in the work directory.
    public static String _informe_scl(BA BA, String _fichoutbases, clsdialog _dialractivo) throws Exception {
        // The method always returns an empty string. Whether a report was written shows only
        // through the final message box. Every dialog must return a nonzero result to go on.
        File.TextWriterWrapper _txt = null;
        String _fichdest = "";
        int _i = 0;
        // This runs before any dialog, so the locations from _fichoutbases are loaded even if the
        // user backs out at the first prompt.
        mostCurrent._basefile._abrir_ubicaciones(BA, _fichoutbases);
        _dialractivo.setTitle("Fichero de Bases en LLA");
        _dialractivo.setFileDialog("", "Buscar fichero *.LLA", 400);
        // A result of 0 ends the method here and nothing is written.
        if ((_dialractivo.getResult()!=BA.ObjectToNumber(0))) {
            // An empty string means no LLA file was picked, which also ends the method without
            // writing anything.
            String _fichbases = mostCurrent._rutinas._buscar_fichero (BA,mostCurrent._gpssettings._workdir ,".lla",_dialractivo);
            if ((_fichbases.equals("") == false)) {
                mostCurrent._basefile._abrir_bases (BA,_fichbases);
                // The proposed report name is taken from the points file name passed in.
                _fichdest = mostCurrent._rutinas._extraer_nombre_fichero (BA,_fichoutbases,anywheresoftware.b4a.keywords.Common.False);
                _dialractivo.setTitle("Fichero HTML en PC");
                _dialractivo.addField(_fichdest,"Nombre:",4);
                if ((_dialractivo.getResult()!=BA.ObjectToNumber(0))) {
                    // Entry 1 of the dialog values is taken as the base name and ".htm" is always
                    // added. Typing "obra.htm" therefore yields "obra.htm.htm".
                    _fichdest = _dialractivo.values [(int) (1)]+".htm";
                    _txt = new File.TextWriterWrapper();
                    // Append is False, so an existing file of the same name in the work directory
                    // is replaced without asking.
                    _txt.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._gpssettings._workdir ,_fichdest,anywheresoftware.b4a.keywords.Common.False).getObject());
                    mostCurrent._rutinas._show_progress (BA,"Generando Cabecera...");
                    // Chr(34) is the double quote. Here and below it wraps attribute values and
                    // this header text.
                    _txt.WriteLine("<!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"Informe de Calibracion generado por TopView"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("<HTML><HEAD><TITLE>Informe de calibracion GPS</TITLE>");
                    _txt.WriteLine("<META content="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"text/html; charset=windows-1252"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" http-equiv=Content-Type>");
                    _txt.WriteLine("<META content="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"MSHTML 5.00.2919.6307"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" name=GENERATOR></HEAD>");
                    // The Top anchor is the target of every "Volver arriba" link further down.
                    _txt.WriteLine("<BODY background="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><A name=Top></A><FONT face=Arial size=2>");
                    _txt.WriteLine("<CENTER><FONT size=+3><B>Informe de calibracion GPS</B></FONT> </CENTER>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"200"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Directorio de Obra: "+ mostCurrent._gpssettings._workdir +"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Nombre del SCL: "+ mostCurrent._gpssettings._scl_name +"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Fichero de Ptos para SCL: "+_fichoutbases+"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"DATUM: "+ mostCurrent._gpssettings._datum +"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    // A zone of 0 is reported as automatic. Any other value is printed as the zone
                    // number.
                    if ((mostCurrent._gpssettings._zone ==(double) (0))) {
                        _txt.WriteLine("<P>"+"Proyeccion: "+"UTM"+" "+" --  Huso: "+"Automatico"+"</P></B></I></FONT></CENTER>");
                    }
                    else {
                        _txt.WriteLine("<P>"+"Proyeccion: "+"UTM"+" "+" --  Huso: "+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._zone ,(int) (0),5)+"</P></B></I></FONT></CENTER>");
                    }
                    String _msgadjust = "<CENTER><I><B><FONT size=+1>";
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    // Only adjust types 1, 2 and 3 get a label. The trailing newlines render as
                    // plain whitespace in the browser.
                    if ((mostCurrent._gpssettings._adjusttype ==(double) (1))) {
                        _msgadjust = "Tipo de Ajuste del SCL: "+"AJUSTE MÁXIMO"+"\n\n";
                    }
                    else if ((mostCurrent._gpssettings._adjusttype ==(double) (2))) {
                        _msgadjust = "Tipo de Ajuste del SCL: "+"RESPETAR ESCALA GPS"+"\n\n";
                    }
                    else if ((mostCurrent._gpssettings._adjusttype ==(double) (3))) {
                        _msgadjust = "Tipo de Ajuste del SCL: "+"FORZADO A PLANAS"+"\n\n";
                    }
                    _txt.WriteLine("<P>"+_msgadjust+"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Fecha: "+ mostCurrent._rutinas._datetostring (BA,anywheresoftware.b4a.keywords.Common.True)+"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent._rutinas._show_progress (BA,"Generando Menu...");
                    _txt.WriteLine("<P><FONT size=+1><B>");
                    _txt.WriteLine("<P>Contenido</B></FONT> <BR><BR>");
                    // These four hrefs must match the anchors written later: Datum, Horizontal,
                    // Vertical and Differences. Renaming either side breaks that menu link.
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Datum"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Parametros del datum </B></A><BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Horizontal"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Parametros de ajuste horizontal </B></A> <BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Vertical"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Parametros de ajuste vertical </B></A> <BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Differences"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Diferencias residuales entre GPS y coordenadas conocidas </B></A>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent._rutinas._show_progress (BA,"Generando Datum...");
                    // This anchor name is the target of the "#Datum" menu entry.
                    _txt.WriteLine("<A name=Datum></A><FONT size=+2><B>Parametros del datum");
                    _txt.WriteLine("</B></FONT><BR><BR>");
                    _txt.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"60%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Nombre:</TD></B>");
                    _txt.WriteLine("    <TD align=right><B>"+ mostCurrent._gpssettings._datum +"</TD></B></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>SemiEje Mayor</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._semimajor ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Aplanamiento:</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._flattening ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion a lo largo del eje x</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._transx ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion a lo largo del eje y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._transy ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion a lo largo del eje z</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._transz ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Rotacion alrededor del eje x</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._rotx ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Rotacion alrededor del eje y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._roty ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Rotacion alrededor del eje z</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._rotz ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Factor de escala (ppm)</B></TD>");
                    // The scale factor is printed as stored and labelled as ppm.
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._scalefactor ,(int) (3),(int) (20))+"</TD></TR></TBODY></TABLE>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent._rutinas._show_progress (BA,"Generando SCL Hor...");
                    // This anchor name is the target of the "#Horizontal" menu entry.
                    _txt.WriteLine("<A name=Horizontal></A><FONT size=+2><B>Parametros de ajuste");
                    _txt.WriteLine("horizontal</B></FONT><BR><BR>");
                    _txt.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"60%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion Este</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._eastshift ,(int) (3),(int) (20))+"m</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion Norte</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._northshift ,(int) (3),(int) (20))+"m</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Escala+Giro en X</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._scalerotx ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Escala+Giro en Y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._scaleroty ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  </TBODY>");
                    _txt.WriteLine("</TABLE>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent._rutinas._show_progress (BA,"Generando SCL Ver...");
                    // This anchor name is the target of the "#Vertical" menu entry.
                    _txt.WriteLine("<A name=Vertical></A><FONT size=+2><B>Parametros de ajuste");
                    _txt.WriteLine("vertical</B></FONT><BR><BR>");
                    _txt.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"60%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Translacion en Cota</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._heightshift ,(int) (3),(int) (20))+"m</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Pendiente en X</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._slopex ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Pendiente en Y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._slopey ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  </TBODY>");
                    _txt.WriteLine("</TABLE>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent._rutinas._show_progress (BA,"Generando Ptos...");
                    // This anchor name is the target of the "#Differences" menu entry.
                    _txt.WriteLine("<A name=Differences></A><FONT size=+2><B>Diferencias residuales entre GPS y");
                    _txt.WriteLine("coordenadas Locales</B></FONT><BR><BR>");
                    _txt.WriteLine("");
                    _txt.WriteLine("");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <CAPTION><FONT size=+1><B>Residuales de punto</B></FONT><BR><BR></CAPTION>");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR align=middle>");
                    _txt.WriteLine("    <TH>Coord.G.P.S.</TH>");
                    _txt.WriteLine("    <TH>Coord.Ajustadas</TH>");
                    _txt.WriteLine("    <TH>Coord.Locales</TH></TR>");
                    {
                        final int step103 = 1;
                        // The size is read once, before the loop. With no points the body never
                        // runs and the residual table keeps only its header row.
                        final int limit103 = BA.numberCast(int.class, mostCurrent._basefile._points .getSize());
                        _i = 1 ;
                        // step103 is fixed at 1, so only the first half of the condition ever
                        // applies.
                        for ( ; (step103 > 0 && _i <= limit103) || (step103 < 0 && _i >= limit103) ;_i = ((int)(0 + _i + step103))  ) {
                            // GetValueAt is zero-based while _i runs from 1 to limit103 inclusive,
                            // hence the _i-1. Each pass overwrites the shared
                            // _basefile._currentpoint, and _currentbase below, so after the report
                            // both hold the last point visited.
                            mostCurrent._basefile._currentpoint  = (db._regptosscl)(mostCurrent._basefile._points .GetValueAt((int)(_i-1)));
                            if (mostCurrent._basefile._bases .ContainsKey((Object)(mostCurrent._basefile._currentpoint .Nm))) {
                                // The progress text names each point, so a long list shows which
                                // point is being written.
                                mostCurrent._rutinas._show_progress (BA,"Generando Pto."+mostCurrent._basefile._currentpoint .Nm);
                                // This line is reached only after ContainsKey, so Get finds the
                                // base stored under this point's name.
                                mostCurrent._basefile._currentbase  = (db._regbases)(mostCurrent._basefile._bases .Get((Object)(mostCurrent._basefile._currentpoint .Nm)));
                                _txt.WriteLine("  <TR>");
                                _txt.WriteLine("    <TD vAlign=top>");
                                _txt.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                                _txt.WriteLine("        <TBODY>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Nombre</B></TD>");
                                _txt.WriteLine("          <TD align=right><B>"+mostCurrent._basefile._currentpoint .Nm+"</B></A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Latitud</B></TD>");
                                // The base X is written as latitude and Y as longitude, both
                                // through _formatcoordinate.
                                _txt.WriteLine("          <TD align=right>"+_formatcoordinate (BA,mostCurrent._basefile._currentbase .X,"Lat")+"</A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Longitud</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+_formatcoordinate (BA,mostCurrent._basefile._currentbase .Y,"Lon")+"</A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Altitud</B></TD>");
                                // The base altitude uses a narrower format than the metric
                                // coordinates below.
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentbase .Z,(int) (3),(int) (15))+"</A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.X</B></TD>");
                                // The GPS column shows the point's datum coordinates, the same
                                // values handed to _togeodetic below.
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentpoint .X_Datum,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Y</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentpoint .Y_Datum,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Z</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentpoint .Z_Datum,(int) (3),(int) (20))+"m</TD></TR></TBODY></TABLE></TD>");
                                // The adjusted column below prints _gpssettings._adjustedx,
                                // _adjustedy and _adjustedz as they stand after this call with the
                                // point's datum X, Y and Z, so the call has to stay ahead of that
                                // table.
                                _togeodetic (BA,mostCurrent._basefile._currentpoint .X_Datum,mostCurrent._basefile._currentpoint .Y_Datum,mostCurrent._basefile._currentpoint .Z_Datum);
                                _txt.WriteLine("    <TD vAlign=top>");
                                _txt.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                                _txt.WriteLine("        <TBODY>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Nombre</B></TD>");
                                _txt.WriteLine("          <TD align=right><B>"+mostCurrent._basefile._currentpoint .Nm+"</B></TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.X</B></TD>");
                                // These values are the global adjusted results, not fields of the
                                // point, so they only match this point because of the call above.
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._adjustedx ,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Y</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._adjustedy ,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Z</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._gpssettings._adjustedz ,(int) (3),(int) (20))+"m</TD></TR>");
                                // Control is compared as a string. Code "3" marks a vertical-only
                                // point, which gets no X or Y residual. Every other value,
                                // including an empty one, gets both.
                                if ((mostCurrent._basefile._currentpoint .Control).equals("3") == false) {
                                    _txt.WriteLine("        <TR>");
                                    _txt.WriteLine("          <TD><B>Residuo X</B></TD>");
                                    // A residual is local minus adjusted. For example, X_Local
                                    // 1000.250 and an adjusted X of 1000.200 give a residual of
                                    // +0.050 m.
                                    _txt.WriteLine("          <TD align=right><B>"+mostCurrent._app_helpers._formatnumber (BA,(mostCurrent._basefile._currentpoint .X_Local-mostCurrent._gpssettings._adjustedx ),(int) (3),(int) (20))+"m</B></TD></TR>");
                                    _txt.WriteLine("        <TR>");
                                    _txt.WriteLine("          <TD><B>Residuo Y</B></TD>");
                                    _txt.WriteLine("          <TD align=right><B>"+mostCurrent._app_helpers._formatnumber (BA,(mostCurrent._basefile._currentpoint .Y_Local-mostCurrent._gpssettings._adjustedy ),(int) (3),(int) (20))+"m</B></TD></TR>");
                                };
                                // Code "2" marks a horizontal-only point, which gets no Z
                                // residual. This test and the one above are independent, so any
                                // other code gets all three residuals.
                                if ((mostCurrent._basefile._currentpoint .Control).equals("2") == false) {
                                    _txt.WriteLine("        <TR>");
                                    _txt.WriteLine("          <TD><B>Residuo Z</B></TD>");
                                    _txt.WriteLine("          <TD align=right><B>"+mostCurrent._app_helpers._formatnumber (BA,(mostCurrent._basefile._currentpoint .Z_Local-mostCurrent._gpssettings._adjustedz ),(int) (3),(int) (15))+"m</B></TD></TR>");
                                };
                                _txt.WriteLine("\t  </TBODY></TABLE></TD>");
                                _txt.WriteLine("    <TD vAlign=top>");
                                _txt.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                                _txt.WriteLine("        <TBODY>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Nombre</B></TD>");
                                _txt.WriteLine("          <TD align=right><B>"+mostCurrent._basefile._currentpoint .Nm+"</B></A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.X</B></TD>");
                                // The local column prints the stored local coordinates regardless
                                // of the control code. Only the residual rows depend on it.
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentpoint .X_Local,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Y</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentpoint .Y_Local,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Z</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent._app_helpers._formatnumber (BA,mostCurrent._basefile._currentpoint .Z_Local,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Control</B></TD>");
                                // These labels follow the same codes as the residual tests: "2" is
                                // horizontal, "3" is vertical, and anything else is both.
                                if ((mostCurrent._basefile._currentpoint .Control).equals("2")) {
                                    _txt.WriteLine("          <TD align=right><B>Horizontal</B></TD></TR>");
                                }
                                else if ((mostCurrent._basefile._currentpoint .Control).equals("3")) {
                                    _txt.WriteLine("          <TD align=right><B>Vertical</B></TD></TR>");
                                }
                                else {
                                    _txt.WriteLine("          <TD align=right><B>Horz y Vert</B></TD></TR>");
                                };
                                _txt.WriteLine("\t  </TBODY></TABLE></TD></TR>");
                            }
                            else {
                                // Each missing name raises its own message and gets no row in the
                                // table.
                                anywheresoftware.b4a.keywords.Common.Msgbox("No Existe la Base "+mostCurrent._basefile._currentpoint .Nm+" en el fichero de Bases LLA","Atención...",BA);
                                // A point without base also skips the point that follows it
                                if (_i<mostCurrent._basefile._points .getSize()) { 
                                _i = (int) (_i+1);}
                                else {
                                    break;
                                }
                            }
                        }
                    }
                    // This is written whatever the loop did, so the outer table and body are
                    // closed even when no point matched.
                    _txt.WriteLine("</TR></TBODY></TABLE>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P></FONT></BODY></HTML>");
                    // The writer is closed before the final message, so the file is complete when
                    // the user is told where it is.
                    _txt.Close();
                    mostCurrent._rutinas._show_progress (BA,"");
                    // Chr(10) puts the file name on its own line. Only the name is shown; the file
                    // is in the work directory.
                    anywheresoftware.b4a.keywords.Common.Msgbox("Informe Generado en:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_fichdest,"",BA);
                    return "";
                }
            }
        }
        return "";
    }
}
