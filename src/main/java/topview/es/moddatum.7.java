package topview.es;
import anywheresoftware.b4a.BA;

/**
 * All state is reached through the single mostCurrent instance. The menu reads and writes its
 * configuration and datum list in place.
 */
public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    /**
     * This shows the datum and projection menu until the user leaves it with result 0. Before the
     * first menu appears, it makes sure the datum file exists and holds the three built-in datums.
     */
    public static String _menu_datum(BA ba,
            clsdialog dialog) throws Exception {
        ini settings;
        int choice;

        s helpers = mostCurrent.helpers;
        settings = mostCurrent.gpsCfg;
        // Either branch must fill datumMap before the default checks below read it.
        if (!s._existe(ba,
                settings._dir_datos + "/datum.cfg")) {
            _crear_datum_defecto(ba);
        } else {
            db datumDb = mostCurrent.fileDb;
            db._cargar(ba);
        }
        db datumDb = mostCurrent.fileDb;
        // Each built-in datum is added only when its name is missing. An entry with that name is
        // never overwritten, but a deleted one is added back the next time this menu opens.
        if (!db.datumMap.ContainsKey("Rejilla_NTv2")) {
            db._regdatum regdatum = new db._regdatum();
            regdatum.Nm = "Rejilla_NTv2";
            regdatum.SemiEje_Mayor = 6378388.0d;
            // Aplanamiento holds the inverse flattening. 297 means a flattening of 1/297.
            regdatum.Aplanamiento = 297.0d;
            regdatum.Escala = 0.0d;
            regdatum.Despl_X = 0.0d;
            regdatum.Despl_Y = 0.0d;
            regdatum.Despl_Z = 0.0d;
            regdatum.Giro_X = 0.0d;
            regdatum.Giro_Y = 0.0d;
            regdatum.Giro_Z = 0.0d;
            db rejillaDb = mostCurrent.fileDb;
            db.datumMap.Put(regdatum.Nm,
                    regdatum);
            db datumDbWriteCopy = mostCurrent.fileDb;
            // The list is saved as soon as a missing default is added, so the file holds it even
            // if the menu is never closed with result 0.
            db._guardar(ba);
        }
        db rejillaDb = mostCurrent.fileDb;
        if (!db.datumMap.ContainsKey("Andorra_Clarke_1880")) {
            db._regdatum regdatum = new db._regdatum();
            regdatum.Nm = "Andorra_Clarke_1880";
            // 6378249.2 m with 1/293.466021 is the Clarke 1880 ellipsoid.
            regdatum.SemiEje_Mayor = 6378249.2d;
            regdatum.Aplanamiento = 293.466021d;
            regdatum.Escala = -5.969441d;
            regdatum.Despl_X = -136.98881d;
            regdatum.Despl_Y = -60.63126d;
            regdatum.Despl_Z = 341.11891d;
            regdatum.Giro_X = -4.164549d;
            regdatum.Giro_Y = 0.0d;
            regdatum.Giro_Z = -3.925451d;
            db andorraDb = mostCurrent.fileDb;
            db.datumMap.Put(regdatum.Nm,
                    regdatum);
            db andorraDbCopy = mostCurrent.fileDb;
            db._guardar(ba);
        }
        db andorraDb = mostCurrent.fileDb;
        if (!db.datumMap.ContainsKey("ETRS89")) {
            db._regdatum regdatum = new db._regdatum();
            regdatum.Nm = "ETRS89";
            regdatum.SemiEje_Mayor = 6378137.0d;
            // 6378137 m with 1/298.257222101 is the GRS80 ellipsoid.
            regdatum.Aplanamiento = 298.257222101d;
            regdatum.Escala = 0.0d;
            regdatum.Despl_X = 0.0d;
            regdatum.Despl_Y = 0.0d;
            regdatum.Despl_Z = 0.0d;
            regdatum.Giro_X = 0.0d;
            regdatum.Giro_Y = 0.0d;
            regdatum.Giro_Z = 0.0d;
            db etrsDb = mostCurrent.fileDb;
            db.datumMap.Put(regdatum.Nm,
                    regdatum);
            db etrsDbCopy = mostCurrent.fileDb;
            db._guardar(ba);
        }
        ini settings2 = mostCurrent.gpsCfg;
        // The datum named in the settings is activated before the first menu is shown. This runs
        // after the defaults have been added.
        _activar_datum(ba, settings._datum_nombre);
        // The entry indices returned by the dialog follow the order in which the entries are added
        while (true) {
            // The dialog is rebuilt on every pass. This lets the label, the projection button and
            // the geoide buttons reflect what the previous choice changed.
            ini loopSettings = mostCurrent.gpsCfg;
            dialog.addLabel("DATUM & ELIPSOIDE:   "
                    + settings._datum_nombre);
            dialog.addButton("",
                    "Elegir DATUM", 400);
            dialog.addButton("",
                    "Visualizar DATUM", 400);
            dialog.addButton("",
                    "Insertar, Importar, EPSG:", 400);
            dialog.addButton("",
                    "Modificar DATUM", 400);
            dialog.addButton("",
                    "Borrar DATUM", 400);
            ini itemSettings = mostCurrent.gpsCfg;
            // The spinner is 1-based while _proy_gps is 0-based, so the stored value is shifted by
            // one. For example, MERCATOR (3) is shown as item 4. The twelve names must stay in the
            // same order as the 0–11 checks below.
            dialog.addSpinner(settings._proy_gps
                    + 1, "Proyección:",
                    "UTM,LAMBERT,LAMBERT_2P,MERCATOR,MERCATOR_1P,ObliqueMERCATOR,Stereographic,PolarStereographic,PolarStereographic_1P,UPS,AlbersEqualAreaConic,Cassini_Soldner",
                    true, 110);
            ini projSettings = mostCurrent.gpsCfg;
            // This button must be added for every projection from 0 to 11. If it is missing, the
            // geoide buttons move down one place and no longer match results 8 and 9.
            if (settings._proy_gps == 0) {
                dialog.addButton("",
                        "Parámetros UTM", 410);
            } else {
                ini lambertSettings = mostCurrent.gpsCfg;
                if (settings._proy_gps == 1) {
                    dialog.addButton("",
                            "Param. LAMBERT", 410);
                } else {
                    ini lambert2pSettings = mostCurrent.gpsCfg;
                    if (settings._proy_gps == 2) {
                        dialog.addButton("",
                                "Param. LAMBERT_2P", 410);
                    } else {
                        ini mercatorSettings = mostCurrent.gpsCfg;
                        if (settings._proy_gps == 3) {
                            dialog.addButton("",
                                    "Param. MERCATOR", 410);
                        } else {
                            ini mercator1pSettings = mostCurrent.gpsCfg;
                            if (settings._proy_gps == 4) {
                                dialog.addButton("",
                                        "Param. MERCATOR_1P", 410);
                            } else {
                                ini omercatorSettings = mostCurrent.gpsCfg;
                                if (settings._proy_gps == 5) {
                                    dialog.addButton("",
                                            "Param.ObliqueMERCATOR", 410);
                                } else {
                                    ini stereoSettings = mostCurrent.gpsCfg;
                                    if (settings._proy_gps == 6) {
                                        dialog.addButton("",
                                                "Param. Stereographic", 410);
                                    } else {
                                        ini polarSettings = mostCurrent.gpsCfg;
                                        if (settings._proy_gps == 7) {
                                            dialog.addButton("",
                                                    "Param. PolarStereographic", 410);
                                        } else {
                                            ini polar1pSettings = mostCurrent.gpsCfg;
                                            if (settings._proy_gps == 8) {
                                                dialog.addButton("",
                                                        "Param. PolarStereographic_1P", 410);
                                            } else {
                                                ini upsSettings = mostCurrent.gpsCfg;
                                                if (settings._proy_gps == 9) {
                                                    dialog.addButton("",
                                                            "Param. UPS", 410);
                                                } else {
                                                    ini aeacSettings = mostCurrent.gpsCfg;
                                                    if (settings._proy_gps == 10) {
                                                        dialog.addButton("",
                                                                "Param. AlbersEqualAreaConic", 410);
                                                    } else {
                                                        ini cassiniSettings = mostCurrent.gpsCfg;
                                                        if (settings._proy_gps == 11) {
                                                            dialog.addButton("",
                                                                    "Param. Cassini_Soldner", 410);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ini lambertSettings = mostCurrent.gpsCfg;
            // Only one of Cargar and DesCargar is ever added, so both share result 8, which
            // toggles the geoide. Cal Ondulación is added only while a geoide is active, as result
            // 9.
            if (!settings._geoide_act) {
                dialog.addButton("",
                        "Cargar GEOIDE", 400);
            }
            ini geoideSettings = mostCurrent.gpsCfg;
            if (settings._geoide_act) {
                dialog.addButton("",
                        "DesCargar GEOIDE", 400);
            }
            ini mercatorSettings = mostCurrent.gpsCfg;
            if (settings._geoide_act) {
                dialog.addButton("",
                        "Cal Ondulación GEOIDE", 400);
            }
            choice = dialog.show();
            // Result 0 is the only way out of the loop. The method always returns an empty string.
            if (choice == 0) {
                // Save the datum list only when it was changed
                if (_datum_modificado) {
                    db writeDb = mostCurrent.fileDb;
                    db._guardar(ba);
                }
                ini settings9 = mostCurrent.gpsCfg;
                // The datum is activated again on exit, because choices made in the loop may have
                // changed _datum_nombre.
                _activar_datum(ba, settings._datum_nombre);
                s appHelpers = mostCurrent.helpers;
                String lineBreak = s._salto;
                ini settings10 = mostCurrent.gpsCfg;
                String datumLabel = "Datum Actual:" + lineBreak + settings._datum_nombre;
                ini settings11 = mostCurrent.gpsCfg;
                // The geoide file name is added to the summary only while a geoide is active.
                if (settings._geoide_act) {
                    s appHelpers2 = mostCurrent.helpers;
                    String separator = s._salto;
                    rutinas util = mostCurrent.rutinasRef;
                    rgeo geoide = mostCurrent.rgeoRef;
                    datumLabel = datumLabel + separator + "Geoide: " + rutinas._extraer_nombre_fichero(ba, rgeo._geoide_nm, true);
                }
                dialog.addMessage(datumLabel,
                        "");
                rutinas util = mostCurrent.rutinasRef;
                // The settings are written only on this exit path. The projection and geoide state
                // chosen in the loop are saved here.
                rutinas._cfg_graba(ba);
                return "";
            }
            if (choice < 0) {
                ini settings9 = mostCurrent.gpsCfg;
                // A negative result is handled like the spinner entry: the projection is re-read
                // from result 6 and shifted back to 0-based.
                settings._proy_gps = dialog.results[6]
                        - 1;
            } else if (choice == 1) {
                _elegir_datum(ba, dialog);
            } else if (choice == 2) {
                _visualizar_datum(ba,
                        dialog);
            } else if (choice == 3) {
                _insert_importar(ba, dialog);
            } else if (choice == 4) {
                _modificar_datum(ba,
                        dialog);
            } else if (choice == 5) {
                _borrar_datum(ba,
                        dialog);
            } else if (choice == 6) {
                ini settings9 = mostCurrent.gpsCfg;
                settings._proy_gps = dialog.results[6]
                        - 1;
            } else if (choice == 7) {
                ini settings9 = mostCurrent.gpsCfg;
                // The parameter dialog opened depends on the stored projection, using the same
                // 0–11 order as the button label.
                if (settings._proy_gps == 0) {
                    _param_utm(ba, dialog);
                } else {
                    ini settings10 = mostCurrent.gpsCfg;
                    if (settings._proy_gps == 1) {
                        _param_lambert(ba, dialog);
                    } else {
                        ini settings11 = mostCurrent.gpsCfg;
                        if (settings._proy_gps == 2) {
                            _param_lambert2p(ba, dialog);
                        } else {
                            ini settings12 = mostCurrent.gpsCfg;
                            if (settings._proy_gps == 3) {
                                _param_mercator(ba, dialog);
                            } else {
                                ini settings13 = mostCurrent.gpsCfg;
                                if (settings._proy_gps == 4) {
                                    _param_mercator1p(ba, dialog);
                                } else {
                                    ini settings14 = mostCurrent.gpsCfg;
                                    if (settings._proy_gps == 5) {
                                        _param_omercator(ba, dialog);
                                    } else {
                                        ini settings15 = mostCurrent.gpsCfg;
                                        if (settings._proy_gps == 6) {
                                            _param_stereographic(ba, dialog);
                                        } else {
                                            ini settings16 = mostCurrent.gpsCfg;
                                            if (settings._proy_gps == 7) {
                                                _param_polarstereographic(ba, dialog);
                                            } else {
                                                ini settings17 = mostCurrent.gpsCfg;
                                                if (settings._proy_gps == 8) {
                                                    _param_polarstereographic1p(ba, dialog);
                                                } else {
                                                    ini settings18 = mostCurrent.gpsCfg;
                                                    if (settings._proy_gps == 9) {
                                                        _param_ups(ba, dialog);
                                                    } else {
                                                        ini settings19 = mostCurrent.gpsCfg;
                                                        if (settings._proy_gps == 10) {
                                                            _param_aeac(ba, dialog);
                                                        } else {
                                                            ini settings20 = mostCurrent.gpsCfg;
                                                            if (settings._proy_gps == 11) {
                                                                _param_cs(ba, dialog);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (choice == 8) {
                ini settings9 = mostCurrent.gpsCfg;
                if (!settings._geoide_act) {
                    rgeo geoide = mostCurrent.rgeoRef;
                    // Loading may fail or be cancelled. The label is built from _geoide_act on the
                    // next pass, so it shows whatever state the load left.
                    rgeo._carga_geoide(ba, dialog);
                } else {
                    ini settings10 = mostCurrent.gpsCfg;
                    if (settings._geoide_act) {
                        rgeo geoide = mostCurrent.rgeoRef;
                        // Clearing the name together with the flag means the next pass offers
                        // Cargar GEOIDE again and leaves out Cal Ondulación.
                        rgeo._geoide_nm = "";
                        ini settings11 = mostCurrent.gpsCfg;
                        settings._geoide_act = false;
                    }
                }
            } else if (choice == 9) {
                _calc_ondulacion(ba, dialog);
            }
        }
    }
}
