/*
 * Exports cross-section profile records to text files in several formats. exportTransversals
 * drives the export: it asks through clsdialog for the source file type and the output format,
 * reads the chosen file through db, and checks that db._perfiles is not empty. It then opens the
 * shared _writer, sorts the records, calls one writer method, and closes the writer in a finally
 * block. The CLIP, ISPOL and MDT writers group consecutive records with equal Pk through
 * collectCodes, which fills _datos, _valores, _cod_pto and the side counts for one Pk and moves
 * rowIndex to the next group. _process_globals must run before any export, because it creates
 * _writer, _cod_pto and the two point arrays, which otherwise stay null.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;

public class modexpper {

	private static modexpper mostCurrent = new modexpper();
	
	/**
	 * Shared output for every writer method. exportTransversals opens it on the chosen export file
	 * and closes it in a finally block, so the writer methods only call Write.
	 */
	public static File.TextWriterWrapper _writer = null;
	public static String headerText = "";
	public static String footerText = "";
	public static String delimiter = "";
	public static String prefix = "";
	public static String suffix = "";
	/**
	 * Point codes of the current Pk group, filled by collectCodes. Entry 0 belongs to point 1, so
	 * point i is at i - 1, and a blank or single-space code is stored as "0".
	 */
	public static List _cod_pto = null;
	public static int fieldCount = 0;
	public static double[] xValues = null;
	public static double[] yValues = null;
	public static double totalDistance = 0;
	public static int pkCount = 0;
	public static int rowIndex = 0;
	public static int columnIndex = 0;
	public static int pointIndex = 0;

public Common __c = null;

public rtns routines = null;
public main mainModule = null;
public myclaseet myclaseet = null;
public myclaseetrob myclaseetrob = null;
public gpsgeomax gpsgeomax = null;
public gpssatlab gpssatlab = null;
public myclasegps myclasegps = null;
public ini settings = null;
public gpstersus gpstersus = null;
public rgps coordinateTransform = null;
public s appHelpers = null;
public gpsnmea gpsnmea = null;
public gpsublox gpsublox = null;
public moddatum moddatum = null;
public modexpxyz modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo rgeo = null;
public gpsemulador gpsemulador = null;
public gpssouth gpssouth = null;
public usbpl2303 usbpl2303 = null;
public gpstopcon gpstopcon = null;

	
	public gpsfoif gpsFoif = null;
	public modestac modEstac = null;  
	public gpssherpa gpsSherpa = null;  
	public rsql queryRunner = null;  
	public db dbField = null;
	public modimpxyz modImpXyz = null;  
	public gpsgeosum gpsGeosum = null;  
	public sv_gpsinterno _sv_gpsinterno = null;   
	public gpsinterno gpsInterno = null;   
	public modexplon modExplon = null;  
	public modimptri modImpTri = null;  
	public errormessages errorMessages = null;  
	public modnivelar modNivelar = null;  
	public modimpperlt modImpPerlt = null;  
	/**
	 * Always throws a RuntimeException.
	 */
	public static Object getObject() { throw new RuntimeException("Code module does not support this method."); }

/*Rutinas para exportar datos del perfil
 * 
 * */

	
public static String writePkFileMdt(BA ba,
            clsdialog dialog) throws Exception {
       
        // Writes the MDT format, one block per Pk group: a Pk line, then an axis line at distance
        // 0 with an axis elevation, then one distance and elevation line for each point of the
        // group. The method reads the groups in order, through collectCodes.
        modexpper.pkCount = 0;

        rowIndex = 0;
        while (true) {
            // The loop ends only here, and only because collectCodes moves rowIndex past each
            // group's records.
            if (rowIndex >= db._perfiles.getSize()) {
                return "";
            }

            db._perfil = (db._regperfil) db._perfiles.Get(rowIndex);
            // A Pk text that is not a number makes parseDouble throw. The exception ends the
            // export, and the caller's finally still closes the writer.
            currentPk = Double.parseDouble(db._perfil.Pk);
            // Fills _datos and _valores from index 1 with this Pk's distances and elevations, and
            // sets negativeCount and positiveCount. rowIndex is left on the first record of the
            // next Pk.
            modexpper.collectCodes(ba);

            modexpper.pkCount = modexpper.negativeCount
                    + modexpper.positiveCount;
            // The Pk line holds only the text from _conv_pk_pkmas followed by the separator.
            String pkText = modexpper._conv_pk_pkmas(ba,
                    currentPk);
            
            line = pkText + s._separator;
            _writer.Write(line 
                    + s.lineEnd);

            axisPoint: {
            // The axis value is _valores[1] when negativeCount is 0, the interpolated crossing when
            // positiveCount is nonzero, and _valores[pkCount] otherwise.
            if (modexpper.negativeCount == 0) {

                line = 
                        s.formatNumber(ba, 0,
                                3, 10)
                                + s._separator
                                + s.formatNumber(ba,
                        modexpper._valores[1],
                                3, 8);
                _writer.Write(line 
                        + s.lineEnd);
                dialog._showmessage("Escribiendo Pk "
                        + BA.NumberToString(currentPk));

            } else if (modexpper.positiveCount != 0) {
                double tempPk;

                // Busca el tramo donde el punto cambia de signo; sin cruce no se escribe nada
                offset = 0;
                // The search starts at offset 1 and tests pairs (offset, offset + 1) for a
                // strictly negative point followed by a strictly positive one. With distances -2,
                // 0, 3 no pair passes, because 0 is neither below nor above zero, so offset
                // reaches pkCount and no axis line is written.
                do {
                    if (offset == modexpper.pkCount) {
                        break axisPoint;
                    }
                    offset++;
                } while (!(modexpper._datos[offset]
                        < 0.0
                        && modexpper._datos[offset
                        + 1]
                        > 0.0));

                // Interpola el valor en el cruce por cero
                tempPk = modexpper._datos[offset
                                + 1]
                                - modexpper._datos[offset];
                // Linear interpolation. For example, points -2 and 3 with _valores 10 and 20 give
                // 10 + 10*2/5 = 14. The sign test makes the divisor positive, so it is never zero.
                tempPk = (modexpper._valores[offset
                        + 1]
                        - modexpper._valores[offset])
                        * Common.Abs(
                        modexpper._datos[offset])
                        / tempPk + modexpper._valores[offset];

                line = 
                        s.formatNumber(ba, 0,
                                3, 10)
                                + s._separator
                                + s.formatNumber(ba, tempPk,
                                3, 8);
                _writer.Write(line 
                        + s.lineEnd);
                dialog._showmessage("Escribiendo Pk "
                        + BA.NumberToString(currentPk));

            } else {
                line = 
                        s.formatNumber(ba, 0,
                                3, 10)
                                + s._separator
                                + s.formatNumber(ba,
                        modexpper._valores[modexpper.pkCount], 3, 8);
                _writer.Write(line 
                        + s.lineEnd);
                dialog._showmessage("Escribiendo Pk "
                        + BA.NumberToString(currentPk));

            }
            }
            // Writes every point of the group in stored order, from index 1 to pkCount. The axis
            // line comes before these lines and is not one of the stored points.
            modexpper.offset = 0;
            while (modexpper.offset
                    != modexpper.pkCount) {
                modexpper.offset = modexpper.offset
                        + 1;
                line = 
                        s.formatNumber(ba,
                                modexpper._datos[modexpper.offset],
                                3, 10)
                                + s._separator
                                + s.formatNumber(ba,
                        modexpper._valores[modexpper.offset],
                                3, 8);
                _writer.Write(line 
                        + s.lineEnd);
                dialog._showmessage("Escribiendo Pk "
                        + BA.NumberToString(currentPk));
            }
        }
    }
	
	


/**
 * Writes the CLIP format: a single "*TER" line, then for each Pk group a line with the Pk, the
 * point count and two zeros, followed by one distance and elevation line per point.
 */
public static String writePkFileClip(BA ba, clsdialog dialog) throws Exception {
        pkCount = 0;
        pkInfo = "*TER";
        _writer.Write(pkInfo + s.lineEnd);

        rowIndex = 0;
        while (rowIndex < db._perfiles.getSize()) {
            db._perfil = (db._regperfil) db._perfiles.Get(rowIndex);
            currentPk = Double.parseDouble(db._perfil.Pk);

            collectCodes(ba);
            pkCount = negativeCount + positiveCount;
            // pkCount already includes the points on both sides, so the count in this line equals
            // the number of point lines that follow it.
            pkInfo = BA.NumberToString(currentPk) + " , " + BA.NumberToString(pkCount) + " , 0 , 0";

            _writer.Write(pkInfo + s.lineEnd);
            counter = 0;

            // one line per parameter: formatted name and formatted value
            while (counter != pkCount) {
                counter += 1;
                pkInfo = s.formatNumber(ba, _datos[counter], 3, -10) +
                        " , " +
                        s.formatNumber(ba, _valores[counter], 3, -8);
                _writer.Write(pkInfo + s.lineEnd);
                dialog._updateprogresstext("Escribiendo Pk " + BA.NumberToString(currentPk));
            }
        }
        return "";
    }


	/**
	 * Splits a chainage value into whole thousands and a remainder. It builds text from the
	 * thousands count, a "+", zeros cut from "000" to fill out three integer digits, and the
	 * remainder passed to s.formatNumber.
	 */
	public static String _conv_pk_pkmas(BA ba, double _valor) throws Exception{
		int _dif_int = 0;
		_dif_int = s.toInt(ba,_valor/ (double)1000);
		double _dif_dec = 0;
		_dif_dec = _valor-(_dif_int*1000);
				String _dif_decimal = BA.NumberToString(s.toInt(ba,_dif_dec));
		// leading zeros so the part after "+" always has three integer digits
		_dif_decimal = s.leftText(ba, "000",3-_dif_decimal.length());
		return BA.NumberToString(_dif_int)+"+"+_dif_decimal+s.formatNumber(ba, _dif_dec,3,15);
	}

	/**
	 * Gathers the consecutive records that share currentPk, starting at rowIndex. Distances go to
	 * _datos and elevations to _valores, both from index 1, and codes go to _cod_pto from index 0.
	 * It also counts points left of the axis (negative distance) and the rest. The callers set
	 * currentPk from the record at rowIndex first, so each group has at least that record.
	 */
	public static String collectCodes(BA ba) throws Exception{
		int j = 0;
		double PkIng = 0;
		// The whole body runs only when recordCount differs from the number of records. Otherwise
		// the counts, the arrays and rowIndex keep their previous values.
		if(recordCount != db._perfiles.getSize()) {
		positiveCount = 0;
		negativeCount = 0;
		_cod_pto.Clear();
		while(rowIndex<db._perfiles.getSize()) {
				
		db._perfil = (db._regperfil)(db._perfiles.Get(rowIndex));
		// The first record compared is the one the caller read currentPk from, so it always
		// matches. The group therefore has at least one point.
		PkIng = currentPk;
		// stop at the first record that belongs to another Pk
		if(PkIng != Double.parseDouble(db._perfil.Pk)) {
		 // rowIndex is left on the mismatching record, so the next call resumes there.
		 return "";
		}
		// j is raised before use, so _datos and _valores fill from index 1.
		j = j + 1;
		_datos[j] = db._perfil.Dist_Eje;
		_valores[j] = db._perfil.Z;
		// A code that is empty or a single space is stored as "0", so _cod_pto keeps one entry per
		// point, in the same order as _datos.
		if(s.textLength(ba, db._perfil.Cod) != 0 && db._perfil.Cod.equals(" ") == false)
		{
		_cod_pto.Add(db._perfil.Cod);
		}
        else _cod_pto.Add("0");
		                                           
		// A distance of exactly 0 is counted on the positive side.
		if(db._perfil.Dist_Eje < 0) negativeCount = negativeCount + 1;
		else positiveCount = positiveCount + 1;
		rowIndex = rowIndex + 1;
        }
		}
		return "";
	}

/** Export transversal files in a selected format. */

    /** Path of the selected source file. */
    public static String fileName = "";

    /**
     * Subfolder created under ini.rootPath. exportName is opened in ini.rootPath itself, not in
     * this folder.
     */
    private static final String EXPORT_FOLDER = "Exportación";

    /** Selects a transversal file and a format and exports it to the base directory. */
    public static String exportTransversals(BA _ba,
            clsdialog dialog) throws Exception {
        // A failure to create the folder is logged and the export goes on.
        try {
            File.MakeDir(ini.rootPath,
                    EXPORT_FOLDER);
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); Common.Log(Common.LastException(_ba).getMessage());
        }

        // Choose a transversal or tunnel file
        fileName = ini.rootPath
                + "/" + EXPORT_FOLDER;
        dialog._settitle("Seleccione Tipo de Fichero");
        dialog._addentry("",
                "Fichero de Transversales", 400);
        dialog._addentry("",
                "Transversales de Túneles", 400);
        // A result of 2 picks a transversal file (.trv) and 3 a tunnel file (.tnl). Any other
        // result returns at once.
        int choiceFile = dialog._dialog_layout() + 1;
        switch (choiceFile) {
            default:
                return "";

            case 2:
                fileName = rutinas.selectFile(_ba,
                        ini.rootPath,
                        ".trv",
                        dialog);
                break;

            case 3:
                fileName = rutinas.selectFile(_ba,
                        ini.rootPath,
                        ".tnl",
                        dialog);
                break;
        }
        // An empty name from selectFile ends the export before any output file is created.
        if (fileName.equals("")) {
            return "";
        }

        // Select export format
        dialog._settitle("Seleccione Formato Ascii P." + "Transv." + "");
        dialog._addentry("",
                "Formato CLIP (*.ter)", 400);
        dialog._addentry("",
                "Formato ISPOL (*.per)", 400);
        dialog._addentry("",
                "Formato MDT (*.tra)", 400);
        dialog._addentry("",
                "Formato Pk-Despl-Cota (*.sdr)", 400);
        dialog._addentry("",
                "Nº-X-Y-Z-PK+Código (*.xyp)", 400);
        dialog._addentry("",
                "Pk-Despl-X-Y-Z-Código+Obs. (*.pdp)", 400);
        dialog._addentry("",
                "Solo Observaciones (*.obp)", 400);
        dialog._addentry("",
                "Pk/Deje,Cota (CivilCAD)", 400);
        // Values 2 to 9 each choose one format. A value of 1 (cancel) returns at once. Any other
        // value still creates the output file but adds no extension and runs no exporter.
        int exportFormat = dialog._dialog_layout() + 1;
        switch (exportFormat) {
            case 1:
                return "";
        }

        // The reader depends on the file type chosen above, and both readers are judged by the
        // size of db._perfiles afterwards.
        if (choiceFile == 2) {
            db._leer_perfiles(_ba,
                    fileName);
        } else if (choiceFile == 3) {
            db.readProfileFile(_ba,
                    fileName);
        }

        // The check runs before the output file is opened, so an empty source leaves no file
        // behind.
        if (db._perfiles.getSize() == 0) {
            String message = "Fichero vacío";
            dialog._showmessage(message);
            return "";
        }

        // The output name is the source file name plus the format's extension. The file is opened
        // in ini.rootPath with append false, so an existing file with that name is overwritten.
        exportName = rtns._extraer_nombre_fichero(_ba,
                fileName,
                false);
        if (exportFormat == 2) {
            exportName += ".ter";
        } else if (exportFormat == 3) {
            exportName += ".per";
        } else if (exportFormat == 4) {
            exportName += ".tra";
        } else if (exportFormat == 5) {
            exportName += ".sdr";
        } else if (exportFormat == 6) {
            exportName += ".xyp";
        } else if (exportFormat == 7) {
            exportName += ".pdp";
        } else if (exportFormat == 8) {
            exportName += ".obp";
        } else if (exportFormat == 9) {
            exportName += ".txt";
        }
        boolean cancelled = false;
        _writer.Initialize(File.OpenOutput(ini.rootPath,
                exportName,
                false).getObject());
        try {
        dialog._showmessage("Abriendo.."
                + exportName);

        // The writers that use collectCodes group only consecutive records with equal Pk, so the
        // order left by this sort decides the groups they write.
        if (choiceFile == 2) {
            db._sortfirst(_ba);
        } else if (choiceFile == 3) {
            db._sortsecond(_ba);
        }

        if (exportFormat == 2) {
            writePkFileClip(_ba,
                    dialog);
        } else if (exportFormat == 3) {
            // exportPlant is the only exporter whose result is checked. Any non-empty result, such
            // as "cancel", marks the export as cancelled.
            cancelled = !exportPlant(_ba,
                    dialog).equals("");
        } else if (exportFormat == 4) {
            writePkFileMdt(_ba,
                    dialog);
        } else if (exportFormat == 5) {
            writeRecords(_ba,
                    dialog);
        } else if (exportFormat == 6) {
            _exportrecords(_ba,
                    dialog);
        } else if (exportFormat == 7) {
            _writerecords(_ba,
                    dialog);
        } else if (exportFormat == 8) {
            writeGpsLine(_ba,
                    dialog);
        } else if (exportFormat == 9) {
            _writepk(_ba,
                    dialog);
        }

        } finally {
        // Closing here also runs when a writer throws, so the file handle is released on every
        // path out of the try block.
        _writer.Close();
        }
        // A cancelled ISPOL export deletes the partly written file, so no success message is shown
        // for it.
        if (cancelled) {
            File.Delete(ini.rootPath, exportName);
            return "";
        }
        dialog._showmessage("Cerrando.."
                + exportName);

        // The success box appears only if the output file exists after closing.
        if (File.Exists(ini.rootPath,
                exportName) == true) {
            Common.Msgbox("Exp.Satisfactoria: "
                    + exportName,
                    "", _ba);
        }

        dialog._showmessage("Saliendo de Exportar Transversales.");
        return "";
    }


	public static String exportPlant(BA ba,
			clsdialog clsdialog1) throws Exception {
		// Writes the ISPOL format after asking for a plan file (.cpl), an axis number id and a
		// code option. It returns "cancel" when a dialog returns 0 or no file is chosen, and the
		// caller then deletes the output. The first dialog runs after the caller has already read
		// the source, so reusing fileName here does not affect that read.
		fileName = ".cpl";
		clsdialog1._settitle("Seleccione Fichero de Planta");
		clsdialog1._addentry("", "Seleccionar Eje", 400);
		if (clsdialog1._dialog_layout() != 0) {
			fileName = rutinas.selectFile(ba, ini.rootPath, ".cpl", clsdialog1);
			if (!fileName.equals("")) {
				db.loadPlantas(ba, fileName);
				double id = 1.0;
				clsdialog1._settitle("");
				clsdialog1._formatnumberedit(1.0, "Eje en Ispol ",
				0.0, 199.0, 3);
				clsdialog1.addChoice(1, "Tipo Sup.:", "Sin Códigos,Con Cógigos", false, 0);
				if (clsdialog1._dialog_layout() != 0) {
					// id stays 1.0 when the entered text is not a number.
					if (Common.IsNumber(clsdialog1._optionvalues[1])) {
						id = s.toDouble(ba, clsdialog1._optionvalues[1]);
					}
					// Axis 1 writes distance and elevation pairs; axis 2 also appends each point's
					// code from _cod_pto, which holds this profile's codes from index 0 (point 1).
					int axis = clsdialog1._controlcodes[2];
					rowIndex = 0;
					double axisElevation = 0.0;
					int nextIndex;
					do {
						if (rowIndex >= db._perfiles.getSize()) {
							return "";
						}
						db._perfil = (db._regperfil) db._perfiles.Get(rowIndex);
						currentPk = Double.parseDouble(db._perfil.Pk);
						collectCodes(ba);
						// The point arrays are indexed from 1: left points are at 1..negativeCount and
						// right points at negativeCount+1..pkCount.
						pkCount = positiveCount + negativeCount;
						// ini.posC and ini.offset are set before rutinas._pk_a_xyz is called. The
						// header line then reads ini.posA, ini.posB, ini.posC and ini.elevation,
						// so it carries whatever that call leaves in those fields.
						ini.posC = currentPk;
						ini.offset = 0.0;
						rutinas._pk_a_xyz(ba);
						format = " 4 1 " +
							s.formatNumber(ba, ini.posA, 3, 15) +
							" " +
							s.formatNumber(ba, ini.posB, 3, 15) +
							" " +
							s.formatNumber(ba, ini.posC, 3, 15) +
							" " +
							s.formatNumber(ba, ini.elevation, 3, 15) +
							" 0 0 0";
						_writer.Write(format + s.lineEnd);
						// The right count comes before the left one. When both sides have points,
						// each count gets one more for the axis point at 0.000 written at the
						// start of each side's first line. With 3 left and 4 right points the line
						// ends in " 5 4".
						if (positiveCount > 0 && negativeCount > 0) {
							if (axis == 1)
								format = "    1 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(positiveCount + 1) + " " + BA.NumberToString(negativeCount + 1);
							if (axis == 2)
								format = "    2 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(positiveCount + 1) + " " + BA.NumberToString(negativeCount + 1);
						} else {
							if (axis == 1)
								format = "    1 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(positiveCount) + " " + BA.NumberToString(negativeCount);
							if (axis == 2)
								format = "    2 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(positiveCount) + " " + BA.NumberToString(negativeCount);
						}
						_writer.Write(format + s.lineEnd);
						// Index negativeCount is taken as the last left point and negativeCount +
						// 1 as the first right one, which holds when the group runs by increasing
						// distance. For distances -2 and 3 with elevations 10 and 20: 20 - (10 /
						// 5) * 3 = 14. The left distance is negative and the right one is zero or
						// more, so distanceStep is never zero.
						if (negativeCount > 0 && positiveCount > 0) {
							// Elevation at distance 0, interpolated between the two points around the axis
							double distanceStep = _datos[negativeCount + 1] - _datos[negativeCount];
							double elevationStep = _valores[negativeCount + 1] - _valores[negativeCount];
							axisElevation = _valores[negativeCount + 1] - elevationStep / distanceStep * _datos[negativeCount + 1];
						}
						format = "     ";
						clsdialog1._updateprogresstext("Escribiendo Pk " + BA.NumberToString(currentPk));
						// Points after the axis, up to four per line
						pointIndex = negativeCount;
						if (positiveCount != 0) {
							if (negativeCount > 0 && positiveCount > 0) {
								if (axis == 1)
									format = "      0.000 " + s.formatNumber(ba, axisElevation, 3, 10);
								if (axis == 2)
									format = "      0.000 " + s.formatNumber(ba, axisElevation, 3, 10) + " 0";
							}
							// Each outer pass writes one line of at most four points. For example,
							// with negativeCount 2 and pkCount 7 the first line holds points 3 to
							// 6 and the second holds point 7. When the axis point leads the first
							// line, that line carries five pairs.
							while (pointIndex != pkCount) {
								int minorPkLast = 0;
								while ((pointIndex != pkCount) && (minorPkLast != 4)) {
									pointIndex++;
									minorPkLast++;
									if (axis == 1)
										format = format + " " + s.formatNumber(ba, _datos[pointIndex], 3, 10) + " " + s.formatNumber(ba, _valores[pointIndex], 3, 10);
									if (axis == 2)
										format = format + " " + s.formatNumber(ba, _datos[pointIndex], 3, 10) + " " + s.formatNumber(ba, _valores[pointIndex], 3, 10) + " " + BA.ObjectToString(_cod_pto.Get(pointIndex - 1));
								}
								_writer.Write(format + s.lineEnd);
								format = "     ";
							}
						}
						format = "     ";
						clsdialog1._updateprogresstext("Escribiendo " + BA.NumberToString(currentPk));
						// Points before the axis, walked back from the axis, up to three per line
						pointIndex = -1;
						if (negativeCount != 0) {
							if (negativeCount > 0 && positiveCount > 0) {
								if (axis == 1)
									format = "      0.000 " + s.formatNumber(ba, axisElevation, 3, 10);
								if (axis == 2)
									format = "      0.000 " + s.formatNumber(ba, axisElevation, 3, 10) + " 0";
							}
							// pointIndex 0..negativeCount-1 maps to array index negativeCount..1, so the
							// points are written from the axis outward.
							while (pointIndex != negativeCount - 1) {
								int minorPkLast = 0;
								// Up to three points per line, with distances written as absolute
								// values. When the axis point leads, the first line holds four
								// pairs.
								while ((pointIndex != negativeCount - 1) && (minorPkLast != 3)) {
									pointIndex++;
									minorPkLast++;
									if (axis == 1)
										format = format + " " + s.formatNumber(ba, Common.Abs(_datos[negativeCount - pointIndex]), 3, 10) + " " + s.formatNumber(ba, _valores[negativeCount - pointIndex], 3, 10);
									if (axis == 2)
										format = format + " " + s.formatNumber(ba, Common.Abs(_datos[negativeCount - pointIndex]), 3, 10) + " " + s.formatNumber(ba, _valores[negativeCount - pointIndex], 3, 10) + " " + BA.ObjectToString(_cod_pto.Get(negativeCount - pointIndex - 1));
								}
								_writer.Write(format + s.lineEnd);
								format = "     ";
							}
						}
						// rowIndex has been moved past this group by collectCodes, so the loop
						// continues while unread records remain.
						nextIndex = rowIndex;
					} while (nextIndex < db._perfiles.getSize());
					return "";
				}
			}
		}
		// Reached when either dialog returns 0 or when no plan file is chosen.
		return "cancel";
	}


	/**
	 * Writes the Pk, axis distance, elevation and code of each record in its current order,
	 * separated by spaces, without any grouping. It uses the shared counter index.
	 */
	public static String writeRecords(BA ba, clsdialog dialog) throws Exception {
		for (index = 0; index < db._perfiles.getSize(); index++) {
			db._perfil = (db._regperfil)(db._perfiles.Get(index));
			// Format and write the line
			String reading = s.formatNumber(ba,db._perfil.Pk,3,-10) + " " + s.formatNumber(ba,db._perfil.Dist_Eje,3,-8) + " " + s.formatNumber(ba,db._perfil.Z,3,-8) + " " + db._perfil.Cod;
			_writer.Write(reading + s.lineEnd);
			// Show progress message
			dialog._showmessage("Escribiendo Pk " + db._perfil.Pk);
		}
		return "";
	}


        // Writes every profile record as one comma-separated line; records whose Base holds "*GPS"
        // get the satellite count, solution quality, PDOP and UTC appended.
        public static String writeGpsLine(BA ba, clsdialog pDialog) throws Exception {
        // The shared index counter is reset here. For "*GPS" records, items 2 to 5 of the
        // comma-split Base are read without a size check, so such a Base must split into at least
        // six items.
        index = 0;
        while (index < db._perfiles.getSize()) {
            db._perfil = (db._regperfil) db._perfiles.Get(index);
            if (s.indexOfOneBased(ba, db._perfil.Base, "*GPS")> 0) {
                List _stok = new List();
                _stok = s.splitToList(ba, db._perfil.Base, ",");
                String _numsat = BA.ObjectToString(_stok.Get((int) (2)));
                String _calidsol = BA.ObjectToString(_stok.Get((int) (3)));
                String _pdopsol = BA.ObjectToString(_stok.Get((int) (4)));
                String _utcsol = BA.ObjectToString(_stok.Get((int) (5)));
                // Quality codes 0 to 4 become fixed-width labels. Any other value is written as it
                // stands.
                if ((_calidsol).equals("0")) {
                    _calidsol = "Sin Soluc.";
                }else 
                if ((_calidsol).equals("1")) {
                    _calidsol = "Navegación ";
                }else 
                if ((_calidsol).equals("2")) {
                    _calidsol = "Flotante   ";
                }else 
                if ((_calidsol).equals("3")) {
                    _calidsol = "Precisión  ";
                }else 
                if ((_calidsol).equals("4")) {
                    _calidsol = "Diferencial";
                }
                line = db._perfil.Pk+","+BA.NumberToString(db._perfil.Dist_Eje)+","+s.formatNumber(ba, db._perfil.Z,(int) (3),(int) (12))+","+db._perfil.Cod+","+s.formatNumber(ba, db._perfil.Azimut_Lat,(int) (10),(int) (20))+","+s.formatNumber(ba, db._perfil.Cenital_Lon,(int) (10),(int) (20))+","+s.formatNumber(ba, db._perfil.DistG_Alt,(int) (3),(int) (20));
                line = line+",*GPS: ,"+s.formatNumber(ba, db._perfil.Inst,(int) (3),(int) (5))+","+s.formatNumber(ba, db._perfil.Jalon,(int) (3),(int) (7))+","+_numsat+","+_calidsol+","+_pdopsol+","+_utcsol;
                // Items 6 to 9 are read below, so ten items are needed
                if (_stok.getSize()>=10) {
                    line = line+" , "+BA.ObjectToString(_stok.Get((int) (6)))+" , "+BA.ObjectToString(_stok.Get((int) (7)))+" , "+BA.ObjectToString(_stok.Get((int) (8)))+" , "+BA.ObjectToString(_stok.Get((int) (9)));
                }
            }else {
                // Base is written as it stands here, and Azimut_Lat and Cenital_Lon go through
                // formatDMS.
                line = db._perfil.Pk+","+BA.NumberToString(db._perfil.Dist_Eje)+","+s.formatNumber(ba, db._perfil.Z,(int) (3),(int) (12))+","+db._perfil.Cod+","+db._perfil.Base+","+s.formatNumber(ba, db._perfil.Inst,(int) (3),(int) (5))+","+s.formatNumber(ba, db._perfil.Jalon,(int) (3),(int) (7))+","+s.formatDMS(ba, db._perfil.Azimut_Lat,(boolean) (true))+","+s.formatDMS(ba, db._perfil.Cenital_Lon,(boolean) (true))+","+s.formatNumber(ba, db._perfil.DistG_Alt,(int) (3),(int) (10));
            }
            _writer.Write(line+s.lineEnd);
            pDialog._updateprogresstext("Escribiendo Pk "+db._perfil.Pk);
            index++;
        }
        return "";
    }

public static String _texto = "";
public static String _ruta = "";
public static String _linea = "";
public static String _cadena = "";
public static String _resultado = "";
public static int _index = 0;
public static double[] _datos = null;
public static double[] _valores = null;
public static double _promedio = 0;
public static int _contador = 0;
public static double _total = 0;
public static int _posicion = 0;
public static double currentPk = 0;
public static int positiveCount = 0;
public static int negativeCount = 0;
public static int recordCount = 0;
public static int offset = 0;
public static int counter = 0;
public static int index = 0;
public static int _i = 0;
public static String line = "";
public static String pkInfo = "";
public static String format = "";
public static String outputLine = "";
public static String exportName = "";
/**
 * Creates the writer, the code list and the two point arrays, and resets the counters. It must run
 * before any export method, because these fields start as null.
 */
public static String  _process_globals() throws Exception{
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_ruta = "";
_texto = "";
_linea = "";
_cadena = "";
_resultado = "";
_cod_pto = new anywheresoftware.b4a.objects.collections.List();
_cod_pto.Initialize();
_index = 0;
// 300 entries, and collectCodes fills them from index 1, so one Pk group can hold at most 299
// points.
_datos = new double[(int) (300)];
_valores = new double[(int) (300)];
_promedio = 0;
pkCount = 0;
_contador = 0;
_total = 0;
_posicion = 0;
return "";
}
// Writes one line per profile record (Pk, axis distance, Z) and reports progress to the dialog.
public static String  _writepk(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _b4adialog) throws Exception{
// Writes one line per record in stored order, with " , " between fields. It uses the shared _index
// counter.
_index = (int) (0);
for (;_index<=db._perfiles.getSize()-1;_index = _index + 1) {
// Overwrites db._perfil on every row, so it holds the last record after the loop.
db._perfil = (topview.es.db._regperfil)(db._perfiles.Get(_index));
_linea = s.formatNumber(_ba,db._perfil.Pk,(int) (3),(int) (-12))+" , "+s.formatNumber(_ba,db._perfil.Dist_Eje,(int) (3),(int) (-10))+" , "+s.formatNumber(_ba,db._perfil.Z,(int) (3),(int) (-10));
_writer.Write(_linea+s.lineEnd);
_b4adialog._updateprogresstext("Escribiendo Pk "+db._perfil.Pk);
 }
;
return "";
}


    public static String _exportrecords(BA ba, clsdialog clsdialog1) throws Exception{
// _i is also written as the first column, so records are numbered from 0 in file order.
_i = 0;
for (; _i < db._perfiles.getSize(); _i++) {
// Overwrites the shared db._perfil, so after the loop it still holds the last exported record.
db._perfil = (db._regperfil) db._perfiles.Get(_i);
// One fixed-width line per record: index, X, Y, Z, Pk, axis distance and code
_linea = s.formatNumber(ba,_i,0,-6)+s.formatNumber(ba,db._perfil.X,3,-22)+s.formatNumber(ba,db._perfil.Y,3,-22)+s.formatNumber(ba,db._perfil.Z,3,-12)+" "+s.formatNumber(ba,db._perfil.Pk,3,10)+" "+s.formatNumber(ba,db._perfil.Dist_Eje,3,10)+" "+db._perfil.Cod;
// Never opens or closes _writer; it must be opened before this call and closed after.
File.TextWriterWrapper wrapper = _writer;
wrapper.Write(_linea+s.lineEnd);
clsdialog1._showmessage("Escribiendo Pk "+db._perfil.Pk);
 }
return "";
}

// Writes one text line per record; "*GPS" records also carry the fix quality and the extra GPS fields
public static String  _writerecords(BA ba, clsdialog _d) throws Exception{
// rowIndex is shared with collectCodes and is reset here. As in writeGpsLine, a "*GPS" Base must
// split into at least six items, because items 2 to 5 are read without a check.
rowIndex = 0 ;
for (;rowIndex < db._perfiles.getSize() ;rowIndex = rowIndex + 1 ) {
db._perfil = (db._regperfil)(db._perfiles.Get(rowIndex));
if (s.indexOfOneBased(ba,db._perfil.Base,"*GPS") >0) { 
List _nl = new List();
_nl = s.splitToList(ba,db._perfil.Base,",");
String _val2 = BA.ObjectToString(_nl.Get((int) (2)));
String _val1 = BA.ObjectToString(_nl.Get((int) (3)));
String _val3 = BA.ObjectToString(_nl.Get((int) (4)));
String _val4 = BA.ObjectToString(_nl.Get((int) (5)));
// Fix quality code to text
if ((_val1).equals("0")) { 
_val1 = "Sin Soluc.";
} else if ((_val1).equals("1")) { 
_val1 = "Navegación ";
} else if ((_val1).equals("2")) { 
_val1 = "Flotante   ";
} else if ((_val1).equals("3")) { 
_val1 = "Precisión  ";
} else if ((_val1).equals("4")) { 
_val1 = "Diferencial";
};
// Unlike writeGpsLine, this line adds X and Y after the Pk and moves the axis distance after Z.
outputLine = db._perfil.Pk+","+s.formatNumber(ba,db._perfil.X,(int) (3),(int) (12))+","+s.formatNumber(ba,db._perfil.Y,(int) (3),(int) (12))+","+s.formatNumber(ba,db._perfil.Z,(int) (3),(int) (12))+","+BA.NumberToString(db._perfil.Dist_Eje)+","+db._perfil.Cod+","+s.formatNumber(ba,db._perfil.Azimut_Lat,(int) (10),(int) (20))+","+s.formatNumber(ba,db._perfil.Cenital_Lon,(int) (10),(int) (20))+","+s.formatNumber(ba,db._perfil.DistG_Alt,(int) (3),(int) (20));
outputLine = outputLine+",*GPS: ,"+s.formatNumber(ba,db._perfil.Inst,(int) (3),(int) (5))+","+s.formatNumber(ba,db._perfil.Jalon,(int) (3),(int) (7))+","+_val2+","+_val1+","+_val3+","+_val4;
if (_nl.getSize()>=10) { 
outputLine = outputLine+" , "+BA.ObjectToString(_nl.Get((int) (6)))+" , "+BA.ObjectToString(_nl.Get((int) (7)))+" , "+BA.ObjectToString(_nl.Get((int) (8)))+" , "+BA.ObjectToString(_nl.Get((int) (9)));
};
}else {
outputLine = db._perfil.Pk+","+s.formatNumber(ba,db._perfil.X,(int) (3),(int) (12))+","+s.formatNumber(ba,db._perfil.Y,(int) (3),(int) (12))+","+s.formatNumber(ba,db._perfil.Z,(int) (3),(int) (12))+","+BA.NumberToString(db._perfil.Dist_Eje)+","+db._perfil.Cod+","+db._perfil.Base+","+s.formatNumber(ba,db._perfil.Inst,(int) (3),(int) (5))+","+s.formatNumber(ba,db._perfil.Jalon,(int) (3),(int) (7))+","+s.formatDMS(ba,db._perfil.Azimut_Lat,true)+","+s.formatDMS(ba,db._perfil.Cenital_Lon,true)+","+s.formatNumber(ba,db._perfil.DistG_Alt,(int) (3),(int) (10));
};
_writer.Write(outputLine+s.lineEnd);
_d._showmessage("Escribiendo Pk "+db._perfil.Pk);
 }
return "";
}
}
