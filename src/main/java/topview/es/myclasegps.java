/*
 * Routes GNSS work from the app's screens to one receiver module at a time, and derives motion and
 * tilt corrections from the results. Most static methods read ini.gnssMode and, in mode 3,
 * ini._com_rover.mMarca (1 to 29) to pick one routine from one module; mode 4 goes to myclaseetrob
 * instead. Outcomes travel through static fields of ini and of this class rather than through
 * return values, and every String method returns an empty string. _actualizar_gps keeps state
 * between calls (last restart time, previous grid position and time) to derive speed and heading,
 * then may call _usar_imu. _usar_imu drives a tilt sensor on the secondary stream and passes raw
 * bytes to _imu_decodedata, which writes the _xangle, _yangle and _zangle fields that _usar_imu
 * then turns into position offsets.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Static-only module: every method shown is static, works on static fields here and in ini, and
 * calls other modules through their class names.
 */
public class myclasegps {

private static myclasegps mostCurrent = new myclasegps();

public static double lastLatitude = 0;

public static double lastLongitude = 0;

public static double lastHeight = 0;

/**
 * Text summary of the tilt angles and offsets, rebuilt by _usar_imu for levels 3 to 6, and only
 * when the angle data is less than 1 time unit old.
 */
public static String _info_sensor = "";

public static double sampleTime = 0;

/**
 * Last restart of the GPS loop, and the previous grid position and time used for speed and
 * heading in _actualizar_gps.
 */
public static double _ultimo_reinicio = 0;

/**
 * A value of 0 means there is no previous position yet; _actualizar_gps then stores the current
 * one without computing speed or heading.
 */
public static double _x_anterior = 0;

public static double _y_anterior = 0;

public static double _tiempo_anterior = 0;

/**
 * Set to the current time by _stop_mensajes each time that method runs.
 */
public static double routineValue = 0;

public static String _msj_ntrip = "";

/**
 * Text for the last angle packet decoded by _imu_decodedata; only packets of type 0x53 overwrite
 * it.
 */
public static String sensorReport = "";

public Common __c = null;

public rtns routines = null;

public main mainModule = null;

public myclaseet claseEt = null;

public myclaseetrob claseEtRob = null;

public rutinas utilities = null;

public gpsdevecent gpsDeviceCent = null;

public gpsgeomax gpsGeoMax = null;

public gpssatlab gpsSatlab = null;

public ini gpsSettings = null;

public gpstersus gpsTersus = null;


public rgps coordinateTransform = null;

public gpsunicore gpsUnicore = null;

public gpsprexiso gpsPrexiso = null;

public gpsgintec gpsGintec = null;

public gpsaltus gpsAltus = null;


public s appHelpers = null;


public gpsnmea gpsNmea = null;

public gpsublox gpsUblox = null;

public moddatum modDatum = null;

public modexpxyz modExpXyz = null;

public conv_etrs89 _conv_etrs89 = null;

public rgeo geo = null;

public gpsemulador gpsEmulator = null;


public gpssouth gpsSouth = null;

public usbpl2303 usbPl2303 = null;


public gpstopcon gpsTopcon = null;

public gpsfoif gpsFoifDevice = null;

public gpsstonex gpsStonex = null;




public modestac modEstac = null;
// Holds references to the GPS device drivers, forms and helper modules of the app.


    public gpsspectraprecision spectraPrecision = null;
    public gpsleica leica = null;
    public gpssherpa sherpa = null;
    public rsql sql = null;
    public gpssokkia sokkia = null;
    public gpschc chc = null;
    public db db = null;
    public modimpxyz modImpXyz = null;
    public gpssinognss sinognss = null;
    public gpstrimble trimble = null;
    public gpsjavad javad = null;
    public gpsgeosum geoSum = null;
    public gpsthales thales = null;
    public gpsnorth north = null;
    public gpsashtech ashtech = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno interno = null;
    public gpshitarget hiTarget = null;
    public modexpper expPer = null;
    public modexplon expLon = null;
    public modimptri modImpTri = null;
    public errormessages errorMessages = null;
    public modnivelar nivelar = null;
    public modimpperlt modImpPerlt = null;

    /**
     * Always throws, so no object can be obtained for this module; everything else is reached
     * through static calls.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // In mode 3 the selected receiver brand handles the dialog; returns false for any other mode or brand.
    public static boolean selectGpsReceiver(BA ba, clsdialog _d) throws Exception {
        boolean retorno = false;
        // The tests run in order and at most one module is called; that module's boolean is
        // returned unchanged, so this method's answer is the module's answer.
        if (ini.gnssMode == 3) {
            if (ini._com_rover.mMarca == 1) {
                retorno = gpsashtech.dispatchConfig(ba, _d);
            }
            else if (ini._com_rover.mMarca == 2) {
                retorno = gpsleica.configure(ba, _d);
            }
            else if (ini._com_rover.mMarca == 3) {
                retorno = gpstopcon.runAntennaSetup(ba, _d);
            }
            else if (ini._com_rover.mMarca == 4) {
                retorno = gpssokkia.applyReceiverSettings(ba, _d);
            }
            else if (ini._com_rover.mMarca == 5) {
                retorno = gpsnmea.promptAntennaSettings(ba, _d);
            }
            else if (ini._com_rover.mMarca == 6) {
                retorno = gpsthales.configureReceiver(ba, _d);
            }
            else if (ini._com_rover.mMarca == 7) {
                retorno = gpsjavad.configure(ba, _d);
            }
            else if (ini._com_rover.mMarca == 8) {
                retorno = gpsemulador.configureReceiver(ba, _d);
            }
            else if (ini._com_rover.mMarca == 9) {
                retorno = gpshitarget.configure(ba, _d);
            }
            else if (ini._com_rover.mMarca == 10) {
                retorno = gpsinterno._isready(ba, _d);
            }
            else if (ini._com_rover.mMarca == 11) {
                retorno = gpsstonex.configure(ba, _d);
            }
            else if (ini._com_rover.mMarca == 12) {
                retorno = gpssouth._configurestep(ba, _d);
            }
            else if (ini._com_rover.mMarca == 13) {
                retorno = gpstrimble.configure(ba, _d);
            }
            else if (ini._com_rover.mMarca == 14) {
                retorno = gpsprexiso.configureSensor(ba, _d);
            }
            else if (ini._com_rover.mMarca == 15) {
                retorno = gpsgeomax._applyzenithbaseconfig(ba, _d);
            }
            else if (ini._com_rover.mMarca == 16) {
                retorno = gpsfoif._cfgbas1_by_model(ba, _d);
            }
            else if (ini._com_rover.mMarca == 17) {
                retorno = gpsnorth.applyAntennaSettings(ba, _d);
            }
            else if (ini._com_rover.mMarca == 18) {
                retorno = gpschc.configure(ba, _d);
            }
            else if (ini._com_rover.mMarca == 19) {
                retorno = gpsgeosum.configureAntenna(ba, _d);
            }
            else if (ini._com_rover.mMarca == 20) {
                retorno = gpsaltus.configureBaseStation(ba, _d);
            }
            else if (ini._com_rover.mMarca == 21) {
                retorno = gpssherpa._configuregpsbase(ba, _d);
            }
            else if (ini._com_rover.mMarca == 22) {
                retorno = gpsgintec.configureSensor(ba, _d);
            }
            else if (ini._com_rover.mMarca == 23) {
                retorno = gpsspectraprecision.configureGps(ba, _d);
            }
            else if (ini._com_rover.mMarca == 24) {
                retorno = gpstersus.configureDialog(ba, _d);
            }
            else if (ini._com_rover.mMarca == 25) {
                retorno = gpsublox.isBaseStation(ba, _d);
            }
            else if (ini._com_rover.mMarca == 26) {
                retorno = gpssinognss.configureSensor(ba, _d);
            }
            else if (ini._com_rover.mMarca == 27) {
                retorno = gpsdevecent.configureSensor(ba, _d);
            }
            else if (ini._com_rover.mMarca == 28) {
                retorno = gpsunicore.configureReceiver(ba, _d);
            }
            else if (ini._com_rover.mMarca == 29) {
                retorno = gpssatlab._configuresensor(ba, _d);
            }
        }
        return retorno;
    }

	// Hands the dialog to the receiver module that matches the configured GPS model.
	public static String configureDevice(final BA ba, clsdialog dialog_) throws Exception{
		// The results of the module calls are discarded; the method returns an empty string for
		// every mode and type, and a type outside 1 to 29 calls nothing.
		if (ini.gnssMode == 3) {
			if (ini._com_rover.mMarca == 1) {
				gpsashtech.configureBase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 2) {
				gpsleica.configureLeica(ba, dialog_);
			} else if (ini._com_rover.mMarca == 3) {
				gpstopcon.configureReceiver(ba, dialog_);
			} else if (ini._com_rover.mMarca == 4) {
				gpssokkia.configureGps(ba, dialog_);
			} else if (ini._com_rover.mMarca == 5) {
				gpsnmea.showUnsupportedOption(ba, dialog_);
			} else if (ini._com_rover.mMarca == 6) {
				gpsthales.runConfiguration(ba, dialog_);
			} else if (ini._com_rover.mMarca == 7) {
				gpsjavad.configureJavad(ba, dialog_);
			} else if (ini._com_rover.mMarca == 8) {
				gpsemulador._configuregpsbase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 9) {
				gpshitarget.configureHitarget(ba, dialog_);
			} else if (ini._com_rover.mMarca == 10) {
				gpsinterno._getdialogstatus(ba, dialog_);
			} else if (ini._com_rover.mMarca == 11) {
				gpsstonex.configureStonex(ba, dialog_);
			} else if (ini._com_rover.mMarca == 12) {
				gpssouth._configurebase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 13) {
				gpstrimble.configureTrimble(ba, dialog_);
			} else if (ini._com_rover.mMarca == 14) {
				gpsprexiso.configureGpsBase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 15) {
				gpsgeomax.configureBaseIfEnabled(ba, dialog_);
			} else if (ini._com_rover.mMarca == 16) {
				gpsfoif.configureReceiver(ba, dialog_);
			} else if (ini._com_rover.mMarca == 17) {
				gpsnorth.configureRtkBase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 18) {
				gpschc.configureChc(ba, dialog_);
			} else if (ini._com_rover.mMarca == 19) {
				gpsgeosum.configureRtkBase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 20) {
				gpsaltus.configureSensor(ba, dialog_);
			} else if (ini._com_rover.mMarca == 21) {
				gpssherpa._configurebase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 22) {
				gpsgintec.configurarBaseGps(ba, dialog_);
			} else if (ini._com_rover.mMarca == 23) {
				gpsspectraprecision.configureSpectra(ba, dialog_);
			} else if (ini._com_rover.mMarca == 24) {
				gpstersus.__c_configure(ba, dialog_);
			} else if (ini._com_rover.mMarca == 25) {
				gpsublox.configureGpsBase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 26) {
				gpssinognss.configureSensor2(ba, dialog_);
			} else if (ini._com_rover.mMarca == 27) {
				gpsdevecent.configureReceiver(ba, dialog_);
			} else if (ini._com_rover.mMarca == 28) {
				gpsunicore.configureGpsBase(ba, dialog_);
			} else if (ini._com_rover.mMarca == 29) {
				gpssatlab.configureBaseStation(ba, dialog_);
			}
		}
		return "";
	}

    /**
     * Runs the configuration of the selected receiver brand when the GPS mode is 3.
     * type 1..29 = receiver type. Always returns "".
     */
    public static String configureSelectedGps(BA ba, clsdialog dialogo) throws Exception {
        // The early return keeps every mode other than 3 away from the modules, so there is no
        // path to myclaseetrob here, unlike showGpsDialog or openReceiver.
        if (ini.gnssMode != 3)
            return "";

        if (ini._com_rover.mMarca == 1) {
            gpsashtech.dispatchConfig2(ba, dialogo); // Ashtech
        } else if (ini._com_rover.mMarca == 2) {
            gpsleica.configureDevice(ba, dialogo); // Leica
        } else if (ini._com_rover.mMarca == 3) {
            gpstopcon._cfgroverbybrand(ba, dialogo); // Topcon
        } else if (ini._com_rover.mMarca == 4) {
            gpssokkia.configurarReceptor(ba, dialogo); // Sokkia
        } else if (ini._com_rover.mMarca == 5) {
            gpsnmea._antennasettings(ba, dialogo); // NMEA
        } else if (ini._com_rover.mMarca == 6) {
            gpsthales.runRoverConfig(ba, dialogo); // Thales
        } else if (ini._com_rover.mMarca == 7) {
            gpsjavad.configureDevice(ba, dialogo); // Javad
        } else if (ini._com_rover.mMarca == 8) {
            gpsemulador._configurereceiver2(ba, dialogo); // Emulator
        } else if (ini._com_rover.mMarca == 9) {
            gpshitarget.configureDevice(ba, dialogo); // Hi-Target
        } else if (ini._com_rover.mMarca == 10) {
            gpsinterno._getdialogtitle(ba, dialogo); // Internal
        } else if (ini._com_rover.mMarca == 11) {
            gpsstonex.configureDevice(ba, dialogo); // Stonex
        } else if (ini._com_rover.mMarca == 12) {
            gpssouth._cfgrover_run(ba, dialogo); // South
        } else if (ini._com_rover.mMarca == 13) {
            gpstrimble.configureDevice(ba, dialogo); // Trimble
        } else if (ini._com_rover.mMarca == 14) {
            gpsprexiso.configureGpsRover(ba, dialogo); // Prexiso
        } else if (ini._com_rover.mMarca == 15) {
            gpsgeomax._cfgrover(ba, dialogo); // GeoMax
        } else if (ini._com_rover.mMarca == 16) {
            gpsfoif.configureByType(ba, dialogo); // Foif
        } else if (ini._com_rover.mMarca == 17) {
            gpsnorth.configureRover(ba, dialogo); // North
        } else if (ini._com_rover.mMarca == 18) {
            gpschc.configureDevice(ba, dialogo); // Chc
        } else if (ini._com_rover.mMarca == 19) {
            gpsgeosum.configureRover(ba, dialogo); // GeoSum
        } else if (ini._com_rover.mMarca == 20) {
            gpsaltus.configureRover(ba, dialogo); // Altus
        } else if (ini._com_rover.mMarca == 21) {
            gpssherpa.configureRover(ba, dialogo); // Sherpa
        } else if (ini._com_rover.mMarca == 22) {
            gpsgintec.configureRoverGps(ba, dialogo); // Gintec
        } else if (ini._com_rover.mMarca == 23) {
            gpsspectraprecision.configureGps2(ba, dialogo); // SpectraPrecision
        } else if (ini._com_rover.mMarca == 24) {
            gpstersus._cfgrover(ba, dialogo); // Tersus
        } else if (ini._com_rover.mMarca == 25) {
            gpsublox.initSession(ba, dialogo); // Ublox
        } else if (ini._com_rover.mMarca == 26) {
            gpssinognss.configureSensor3(ba, dialogo); // Sinognss
        } else if (ini._com_rover.mMarca == 27) {
            gpsdevecent.configureRover(ba, dialogo); // Devecent
        } else if (ini._com_rover.mMarca == 28) {
            gpsunicore.configureRover(ba, dialogo); // Unicore
        } else if (ini._com_rover.mMarca == 29) {
            gpssatlab._configurar_rover(ba, dialogo); // Satlab
        }
        return "";
    }
// This excerpt shows part of the class myclasegps. It holds startReceiver, which reads the GPS
// settings and starts the receiver that matches the chosen device type. Members declared in other parts and used here:
// ini settings;
// static int ini.gnssMode;
// static int ini._com_rover.mMarca;
// gpsashtech ashtech;
// gpsleica leica;
// gpstopcon topcon;
// gpssokkia sokkia;
// gpsnmea nmea;
// gpsthales thales;
// gpsjavad javad;
// gpsemulador emulador;
// gpshitarget hitarget;
// gpsinterno interno;
// gpsstonex stonex;
// gpssouth south;
// gpstrimble trimble;
// gpsprexiso prexiso;
// gpsgeomax geomax;
// gpsfoif foif;
// gpsnorth north;
// gpschc chc;
// gpsgeosum geosum;
// gpsaltus altus;
// gpssherpa sherpa;
// gpsgintec gintec;
// gpsspectraprecision spectra;
// gpstersus tersus;
// gpsublox ublox;
// gpssinognss sinognss;
// gpsdevecent devecent;
// gpsunicore unicore;
// gpssatlab satlab;



    // Only acts in connection mode 3; the receiver type number selects the vendor module to start.
    public static String startReceiver(BA ba, clsdialog clsms) throws Exception {
        if (ini.gnssMode == 3) {
            // Each type calls exactly one routine with the same BA and dialog; a type value
            // outside 1 to 29 leaves the call with no effect beyond returning an empty string.
            if (ini._com_rover.mMarca == 1) {
                gpsashtech.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 2) {
                gpsleica.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 3) {
                gpstopcon.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 4) {
                gpssokkia.getBlank(ba, clsms);
            } else if (ini._com_rover.mMarca == 5) {
                gpsnmea.handleDialog(ba, clsms);
            } else if (ini._com_rover.mMarca == 6) {
                gpsthales.getDialogText(ba, clsms);
            } else if (ini._com_rover.mMarca == 7) {
                gpsjavad.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 8) {
                gpsemulador._emptyconfigure(ba, clsms);
            } else if (ini._com_rover.mMarca == 9) {
                gpshitarget.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 10) {
                gpsinterno._getdialogmessage(ba, clsms);
            } else if (ini._com_rover.mMarca == 11) {
                gpsstonex.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 12) {
                gpssouth._blankresult(ba, clsms);
            } else if (ini._com_rover.mMarca == 13) {
                gpstrimble.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 14) {
                gpsprexiso.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 15) {
                gpsgeomax.handleDialog(ba, clsms);
            } else if (ini._com_rover.mMarca == 16) {
                gpsfoif.blankText(ba, clsms);
            } else if (ini._com_rover.mMarca == 17) {
                gpsnorth.blankText(ba, clsms);
            } else if (ini._com_rover.mMarca == 18) {
                gpschc.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 19) {
                gpsgeosum._getstatustext(ba, clsms);
            } else if (ini._com_rover.mMarca == 20) {
                gpsaltus.getStatusText(ba, clsms);
            } else if (ini._com_rover.mMarca == 21) {
                gpssherpa.getDialogStatus(ba, clsms);
            } else if (ini._com_rover.mMarca == 22) {
                gpsgintec.getStatus(ba, clsms);
            } else if (ini._com_rover.mMarca == 23) {
                gpsspectraprecision.getStatus(ba, clsms);
            } else if (ini._com_rover.mMarca == 24) {
                gpstersus.getEmpty(ba, clsms);
            } else if (ini._com_rover.mMarca == 25) {
                gpsublox._no_action(ba, clsms);
            } else if (ini._com_rover.mMarca == 26) {
                gpssinognss.startReceiver(ba, clsms);
            } else if (ini._com_rover.mMarca == 27) {
                gpsdevecent.getStatusText(ba, clsms);
            } else if (ini._com_rover.mMarca == 28) {
                gpsunicore.placeholder(ba, clsms);
            } else if (ini._com_rover.mMarca == 29) {
                gpssatlab.currentStatus(ba, clsms);
            }

        }
        return "";
    }

	/**
	 * Connects to or checks the receiver for the current mode and reports success; the boolean is
	 * false for a mode other than 2, 3 or 4 and for a type with no branch.
	 */
	public static boolean checkReceiverSettings(BA ba, clsdialog dialog) throws Exception {
		boolean result = false;
		// _corrections is cleared on every call, before the mode is examined, so even a failed or
		// skipped connection leaves it at 0.
		ini._corrections = 0.0;

		if (ini.gnssMode == 2) {

			// Mode 2 counts as ready at once; no module is called and the origin-correction
			// warning below is not shown.
			result = true;

		} else if (ini.gnssMode == 3) {

			// tipo de receptor seleccionado

			if (ini._com_rover.mMarca == 5) {
				// NMEA
				result = gpsnmea._connectgpsnmea(ba, dialog);
			}


			else if (ini._com_rover.mMarca == 1) {
				//ASHTECH
				result = gpsashtech.connect(ba, dialog);


			} else if (ini._com_rover.mMarca == 2) {											//LEICA
				result = gpsleica.connect(ba, dialog);

			} else if (ini._com_rover.mMarca == 3) {											//TOPCON
				result = gpstopcon.connectTopcon(ba, dialog);

			}else if (ini._com_rover.mMarca == 4) {											//SOKKIA
				result = gpssokkia.connect(ba, dialog);

			}

			else if (ini._com_rover.mMarca == 6){
				result = gpsthales.connectGps(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 7) {
				result = gpsjavad.connect(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 8) {												//EMULADOR
				result = gpsemulador.showConnected(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 9) {
				result = gpshitarget.connect(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 10) {
				result = gpsinterno._startgpsservice(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 11) {
				result = gpsstonex.connect(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 12) {
				result = gpssouth._connect(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 13) {
				result = gpstrimble.connect(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 14) {
				result = gpsprexiso.connectGps(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 15) {
				result = gpsgeomax.connectGps(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 16) {
				result = gpsfoif.conectarModelo(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 17) {
				result = gpsnorth.connect(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 18) {
				result = gpschc.connect(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 19) {
				result = gpsgeosum._connectgps(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 20) {
				result = gpsaltus.connect(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 21) {
				result = gpssherpa.connectGps(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 22) {
				result = gpsgintec.connect(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 23) {
				result = gpsspectraprecision.connect(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 24) {
				result = gpstersus.connectByMode(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 25) {
				result = gpsublox._conexion_ublox(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 26) {
				result = gpssinognss.connect(ba, dialog);
			}

			else if (ini._com_rover.mMarca == 27) {
				result = gpsdevecent.connectGps(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 28) {
				result = gpsunicore.connectGps(ba, dialog);
			}
			else if (ini._com_rover.mMarca == 29) {
				result = gpssatlab.connectSatLab(ba, dialog);
			}


			// The check runs only after a successful connection: if any of originLatitude,
			// originLongitude or originAltitude is non-zero, two sounds play and a modal message
			// appears, but result stays true, so the connection is not undone.
			if (result == true) {
				// aviso si alguna corrección desde móvil no es cero
				if (ini.originLatitude != 0 || ini.originLongitude != 0 || ini.originAltitude != 0) {

					rutinas.playSoundIfDue(ba);
					rutinas._sonido_flt(ba);


					Common.Msgbox("¡Hay 'Correcciones desde Móvil' con valores distintos de CERO!", "Atención...!", ba);

				}
			}


		} else if (ini.gnssMode == 4) {

			// In mode 4 the answer comes from myclaseetrob._checknivelautobatt.
			result = myclaseetrob._checknivelautobatt(ba);

		}



		return result;
	}
// This file holds one section of the myclasegps class. While connected, it
// resets the offset and hands the disconnection to the driver of the GPS
// device chosen in the settings.
// Members used here but declared in the rest of the class:
//   main mainForm;
//   ini gpsSettings;
//   gpsashtech gpsashtech;
//   gpsleica gpsLeicaDevice;
//   gpstopcon gpstopcon;
//   gpssokkia appFormRegistry;
//   gpsnmea gpsnmea;
//   gpsthales gpsthales;
//   gpsjavad javadGps;
//   gpsemulador gpsemulador;
//   gpshitarget gpshitarget;
//   gpsinterno gpsinterno;
//   gpsstonex gpsstonex;
//   gpssouth gpssouth;
//   gpstrimble gpstrimble;
//   gpsprexiso gpsprexiso;
//   gpsgeomax gpsGeoMax;
//   gpsfoif gpsFoifDevice;
//   gpsnorth ntripSettings;
//   gpschc chcGps;
//   gpsgeosum geoSumGps;
//   gpsaltus gpsaltus;
//   gpssherpa gpssherpa;
//   gpsgintec gpsgintec;
//   gpsspectraprecision gpsspectraprecision;
//   gpstersus gpstersus;
//   gpsublox gpsublox;
//   gpssinognss gpssinognss;
//   gpsdevecent gpsdevecent;
//   gpsunicore gpsunicore;
//   gpssatlab gpssatlab;
//   myclaseetrob myclaseetrob;



public static String startWithDialog(final anywheresoftware.b4a.BA ba,clsdialog myDlg) throws Exception{
 // Does nothing unless main._connected is true; the toast and the offset reset happen before the
 // type-specific routine, so they take place even if that routine throws.
 if (main._connected==anywheresoftware.b4a.keywords.Common.True) { 
 anywheresoftware.b4a.keywords.Common.ToastMessageShow("DesConectando. Espere...",anywheresoftware.b4a.keywords.Common.True);
 // Clearing ini.offset matters to _usar_imu, which processes tilt data only while offset equals 0.
 ini.offset = (double) (0);
 if (ini.gnssMode==3) { 
 // each device type has its own driver
 if (ini._com_rover.mMarca==1) { 
 gpsashtech.openDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==2) { 
 gpsleica.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==3) { 
 gpstopcon._showdialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==4) { 
 gpssokkia.runDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==5) { 
 gpsnmea._connectbluetoothdialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==6) { 
 gpsthales.runDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==7) { 
 gpsjavad.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==8) { 
 gpsemulador.idleStatus(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==9) { 
 gpshitarget.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==10) { 
 gpsinterno._stopgpsservice(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==11) { 
 gpsstonex.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==12) { 
 gpssouth.startGpsWithDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==13) { 
 gpstrimble.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==14) { 
 gpsprexiso.prepareDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==15) { 
 gpsgeomax._turnsensoroff(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==16) { 
 gpsfoif._dm_dialogo(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==17) { 
 gpsnorth.initDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==18) { 
 gpschc.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==19) { 
 gpsgeosum._stopcommands(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==20) { 
 gpsaltus.startWithDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==21) { 
 gpssherpa._stopnmeadialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==22) { 
 gpsgintec.runDialogSession(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==23) { 
 gpsspectraprecision.start(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==24) { 
 gpstersus._desconectar(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==25) { 
 gpsublox._desactivar_nmea_all(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==26) { 
 gpssinognss.logoutWithDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==27) { 
 gpsdevecent.disconnect(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==28) { 
 gpsunicore.setupLogAndDialog(ba,myDlg);
 }else 
 if (ini._com_rover.mMarca==29) { 
 gpssatlab.stopHlogAndNotify(ba,myDlg);
 }
;
 }else 
 if (ini.gnssMode==4) { 
 // Mode 4 hands the dialog to myclaseetrob.dismissDialog; other modes call nothing after the
 // toast.
 myclaseetrob.dismissDialog(ba,myDlg);
 };
 if (main.connecting==anywheresoftware.b4a.keywords.Common.True) { 
 };
 };
return "";
}

	// In mode 3, hands the dialog to the module of the configured receiver brand.
	public static String openDeviceSettings(BA ba, clsdialog dialog) throws Exception {
	// Only mode 3 reaches any module; each type calls its own routine, and the return value is an
	// empty string in every case.
	if (ini.gnssMode == 3) 
    {
		if (ini._com_rover.mMarca == 1) 
        {
			gpsashtech.runRecordingMenu(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 2) 
        {
			gpsleica.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 3) 
        {
			gpstopcon._dialogo_estatico(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 4) 
        {
			gpssokkia.captureLogToFile(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 5) 
        {
			gpsnmea._show(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 6) 
        {
			gpsthales.runRecordingMenu(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 7) 
        {
			gpsjavad.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 8) 
        {
			gpsemulador.showUnavailable(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 9) 
        {
			gpshitarget.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 10) 
        {
			gpsinterno._getdialoghint(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 11) 
        {
			gpsstonex.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 12) 
        {
			gpssouth.checkGpsState(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 13) 
        {
			gpstrimble.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 14) 
        {
			gpsprexiso.configureAndRecord(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 15) 
        {
			gpsgeomax._rungpsrecording(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 16) 
        {
			gpsfoif._ignorar_dialogo(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 17) 
        {
			gpsnorth.clearDialog(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 18) 
        {
			gpschc.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 19) 
        {
			gpsgeosum._procesardialogo(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 20) 
        {
			gpsaltus.openSettings(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 21) 
        {
			gpssherpa._nulo(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 22) 
        {
			gpsgintec.runRecordingMenu(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 23) 
        {
			gpsspectraprecision.runRecordingMenu(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 24) 
        {
			gpstersus.recordLog(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 25) 
        {
			gpsublox._showvideoprompt(ba, dialog);
		} 
		else if (ini._com_rover.mMarca == 26) 
        {
			gpssinognss.recordLogFile(ba, dialog);
		}
		
		else if (ini._com_rover.mMarca == 27) 
        {
			gpsdevecent.showRecordingMenu(ba, dialog);
		}
		
		else if (ini._com_rover.mMarca == 28) 
        {
			gpsunicore.emptyHandler(ba, dialog);
		}
		
		else if (ini._com_rover.mMarca == 29) 
        {
			gpssatlab.runRecordingSetup(ba, dialog);
		}
		
	}
	return "";
	}

    public static String parseSentence(BA paramBA, String paramString, clsdialog paramclsdialog) throws Exception {
        // flag is set on every call, before the mode is checked, so even a sentence that is
        // otherwise ignored marks it.
        ini.flag = 1;
        if (ini.gnssMode == 3) {
            // Hand the sentence to the parser of the configured receiver
            if (ini._com_rover.mMarca == 1)
                gpsashtech.parseSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 2)
                gpsleica.parseSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 3)
                gpstopcon._parsesentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 4)
                gpssokkia.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 5)
                gpsnmea.parseSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 6)
                gpsthales.parseNmeaSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 7)
                gpsjavad.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 8)
                gpsemulador.processSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 9)
                gpshitarget.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 10)
                gpsinterno._parsenmeasentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 11)
                gpsstonex.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 12)
                gpssouth.dispatchNmea(paramBA, paramString);
            else if (ini._com_rover.mMarca == 13)
                gpstrimble.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 14)
                gpsprexiso.processSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 15)
                gpsgeomax._processsentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 16)
                gpsfoif._extraer(paramBA, paramString);
            else if (ini._com_rover.mMarca == 17)
                gpsnorth.parseNmeaSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 18)
                gpschc.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 19)
                gpsgeosum.parseNmeaSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 20)
                gpsaltus.processNmeaSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 21)
                gpssherpa._parsenmeasentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 22)
                gpsgintec.parseGpsLine(paramBA, paramString);
            else if (ini._com_rover.mMarca == 23)
                gpsspectraprecision.parseSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 24)
                gpstersus.parseSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 25)
                gpsublox._processnmeasentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 26)
                gpssinognss.handleSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 27)
                gpsdevecent.processSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 28)
                gpsunicore.dispatchSentence(paramBA, paramString);
            else if (ini._com_rover.mMarca == 29)
                gpssatlab.parseSentence(paramBA, paramString);
            // Runs after the type's own parser, for every type in mode 3. The upper-cased sentence
            // counts as GGA only when s.indexOfOneBased places GGA after position 1 and before 5;
            // taking positions as one-based, "$GPGGA,..." has GGA at 4 and passes, while a line
            // beginning with "GGA" has it at 1 and is skipped.
            if (s.indexOfOneBased(paramBA,
                    paramString.toUpperCase(), "GGA") > 1)
                if (s.indexOfOneBased(paramBA,
                        paramString.toUpperCase(), "GGA") < 5) {
                    new List();
                    // An empty second comma field shows the message and leaves _lastgga and
                    // lastFixTime unchanged.
                    if (s.splitToList(paramBA, paramString, ",").Get(1).equals("")) {
                        paramclsdialog._showmessage("Fecha GGA err\u00f3nea");
                        return "";
                    }
                    // A sentence is stored only if it starts with "$" and its first "*" lies
                    // beyond position 60; a short GGA line passes the earlier tests yet leaves
                    // _lastgga and lastFixTime unchanged. Under NMEA 0183 the field checked before
                    // this is the UTC time of the fix.
                    if (s.indexOfOneBased(paramBA,
                            paramString.toUpperCase(), "$") == 1)
                        if (s
                                .indexOfOneBased(paramBA, paramString.toUpperCase(), "*") > 60) {
                            // lastFixTime records when the last complete GGA was stored;
                            // _stop_mensajes sets it back to 0 and, for type 11 in subMode 2, to
                            // the current time.
                            ini.lastFixTime = rutinas.getNowSeconds(paramBA);
                            ini._lastgga = paramString;
                        }
                }
        } else if (ini.gnssMode == 4 &&
                ini._com_rover.mMarca == 1) {
            // In mode 4 only type 1 passes sentences on, to myclaseetrob.handleResponse; the GGA
            // check above does not run in this mode.
            myclaseetrob.handleResponse(paramBA, paramString);
        }
        return "";
    }

		
	/**
	 * Scans a raw byte buffer for tilt-sensor packets and, for each packet of type 0x53, updates
	 * the static angles _xangle, _yangle and _zangle, sensorReport and _last_read_time. Other
	 * packet types are only skipped. The result is always an empty string; callers read the static
	 * fields.
	 */
	public static String _imu_decodedata(BA ba, byte[] buffer) throws Exception{
	// On a handled packet aa grows by g+1 = 10 and the loop adds 1 more, so the scan resumes 11
	// bytes after the header, at the next expected header.
	int g=9;
		double [] raw = new double[3];
	double [] axisval = new double[3];
	int aa =0;
	// each packet starts with 0x55 followed by its type byte; a handled packet skips its remaining bytes
	for (aa = 0 ; aa<=(buffer.length-1);aa++)
			{

			// Requiring aa < length-10 keeps aa+10 inside the array, so the reads up to aa+7
			// cannot overflow; a header in the last 10 bytes is ignored. Unfilled bytes of the
			// caller's 999-byte buffer are 0 and never match the header, so they decode nothing.
			if (buffer[aa] == (byte)0x55 && aa<(buffer.length-10))
			{
				
				if (buffer[aa+1] == (byte)0x50)
				{
					// The outer test already ensures aa+10 < length, so this inner test holds
					// whenever this point is reached.
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x51)
				{ 
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x52)
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}

				else if  (buffer[aa+1] == (byte)0x53)//Angle readings received
				{
					
					// The high byte is multiplied as a signed byte and the low byte is masked to
					// 0..255, so each value is a signed 16-bit number from -32768 to 32767. For
					// example, low 0x00 and high 0x20 give 8192; high 0xFF and low 0x00 give -256.
					raw[0] = (((double)(buffer[aa+3] * 256) + (double)(buffer[aa+2] & 0xFF))) ;
		            raw[1] = (((double)(buffer[aa+5] * 256) + (double)(buffer[aa+4] & 0xFF)));
		            raw[2] = (((double)(buffer[aa+7] * 256) + (double)(buffer[aa+6] & 0xFF)));
					
					// Scaling by 180/32768 maps the 16-bit range to degrees from -180 up to just
					// under 180: 8192 becomes 45 and -256 becomes -1.40625.
					axisval[0] = raw[0] / 32768 *180 ;
		            axisval[1] = raw[1]  / 32768 *180 ;
		            axisval[2] = raw[2] / 32768 *180 ;
		            
		            // The report is rebuilt from the prefix for each angle packet, so only the
		            // last packet in the buffer survives.
		            sensorReport="\\53\\ ";
		            sensorReport = sensorReport + "\n Ax:" + s.formatNumber(ba,  axisval[0],1,15);
		            sensorReport = sensorReport + "\n Ay:" + s.formatNumber(ba,  axisval[1],1,15);
		            sensorReport = sensorReport + "\n Az:" + s.formatNumber(ba,  axisval[2],1,15);
		           
//YPR ALIGNMENT WITH COMPUTER SYSTEM
		            _yangle = axisval[0];
		            // The raw first axis becomes _yangle and the negated second axis becomes
		            // _xangle; _usar_imu relies on this assignment when it computes the X and Y
		            // offsets.
		            _xangle = axisval[1] * -1;
		            // Maps the third axis into (0, 360]: -90 becomes 90, 90 becomes 270, and 0
		            // becomes 360 rather than 0.
		            if (axisval[2]<0) _zangle = -1 * axisval[2]; else _zangle = 360-axisval[2];
		            
	
		            // The packet time is stored before the offsets are added; _usar_imu uses it to
		            // reject angles older than 1 unit.
		            _last_read_time = rutinas.getNowSeconds(ba);
		     
		            // The configured ini offsets are added after the axis mapping, so a Z offset
		            // can push _zangle outside (0, 360]; nothing here wraps it.
		            _xangle = _xangle + ini.angleOffsetX;
		            _yangle = _yangle + ini.angleOffsetY;
		            _zangle = _zangle + ini.angleOffsetZ;
		            
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x54)
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x55)
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x56)
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x57)
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == (byte)0x58)
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
			}
			}
	return "";
	}

/**
 * Opens the menu or dialog of the configured type in mode 3, or myclaseetrob.handleDialog in mode
 * 4. The nested else blocks behave like an else-if chain, so at most one routine runs, and the
 * result is always an empty string.
 */
public static String  _showgpsdevicedialog(BA _ba,topview.es.clsdialog _dialog) throws Exception{
 // Mode 3: open the settings dialog of the configured receiver type
if (ini.gnssMode==3) { 
if (ini._com_rover.mMarca==1) { 
gpsashtech.runSettingsMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==2) { 
gpsleica.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==3) { 
gpstopcon.showMainMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==4) { 
gpssokkia.runMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==5) { 
gpsnmea._show(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==6) { 
gpsthales.showMainMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==7) { 
gpsjavad.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==8) { 
gpsemulador._showgpsoptions(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==9) { 
gpshitarget.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==10) { 
gpsinterno._getdialogfooter(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==11) { 
gpsstonex.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==12) { 
gpssouth.showSensorInfo(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==13) { 
gpstrimble.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==14) { 
gpsprexiso.showSensorMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==15) { 
gpsgeomax.runMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==16) { 
gpsfoif._opcgps_a20(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==17) { 
gpsnorth.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==18) { 
gpschc.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==19) { 
gpsgeosum.runMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==20) { 
gpsaltus.showSensorMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==21) { 
gpssherpa._main_menu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==22) { 
gpsgintec.showSensorMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==23) { 
gpsspectraprecision.runSettingsMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==24) { 
gpstersus.showMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==25) { 
gpsublox._menu_ublox_opciones(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==26) { 
gpssinognss.showSensorMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==27) { 
gpsdevecent.showDialog(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==28) { 
gpsunicore.showMainMenu(_ba,_dialog);
 }else 
{ if (ini._com_rover.mMarca==29) { 
gpssatlab.showMenu(_ba,_dialog);
 }}}}}}}}}}}}}}}}}}}}}}}}}}}}}
 }else 
{ // Mode 4: open the eTrob dialog
if (ini.gnssMode==4) { 
myclaseetrob.handleDialog(_ba,_dialog);
 }}
return "";
}

    /**
     * Configure GPS receiver based on type and model
     */
    public static String showGpsDialog(BA ba, clsdialog dialog) throws Exception {
        // Uses the same mode and type tests as the other dispatchers; mode 4 goes to
        // myclaseetrob.pickReadingCount, and other modes do nothing.
        if (ini.gnssMode == 3) {
            if (ini._com_rover.mMarca == 1) {
                gpsashtech.showSensorOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 2) {
                gpsleica.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 3) {
                gpstopcon._showsensoroptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 4) {
                gpssokkia.showSensorOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 5) {
                gpsnmea._close(ba, dialog);
            } else if (ini._com_rover.mMarca == 6) {
                gpsthales.showSensorOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 7) {
                gpsjavad.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 8) {
                gpsemulador._configurertksettings(ba, dialog);
            } else if (ini._com_rover.mMarca == 9) {
                gpshitarget.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 10) {
                gpsinterno._getdialogsubtitle(ba, dialog);
            } else if (ini._com_rover.mMarca == 11) {
                gpsstonex.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 12) {
                gpssouth.handleMode(ba, dialog);
            } else if (ini._com_rover.mMarca == 13) {
                gpstrimble.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 14) {
                gpsprexiso.configureGnss(ba, dialog);
            } else if (ini._com_rover.mMarca == 15) {
                gpsgeomax.runNmeaMessageMenu(ba, dialog);
            } else if (ini._com_rover.mMarca == 16) {
                gpsfoif.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 17) {
                gpsnorth.onDialogDismissed(ba, dialog);
            } else if (ini._com_rover.mMarca == 18) {
                gpschc.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 19) {
                gpsgeosum._activar_conexiones_gps(ba, dialog);
            } else if (ini._com_rover.mMarca == 20) {
                gpsaltus.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 21) {
                gpssherpa._sensor_options_dialog(ba, dialog);
            } else if (ini._com_rover.mMarca == 22) {
                gpsgintec.showSensorOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 23) {
                gpsspectraprecision.showMaskDialog(ba, dialog);
            } else if (ini._com_rover.mMarca == 24) {
                gpstersus.configureRtk(ba, dialog);
            } else if (ini._com_rover.mMarca == 25) {
                gpsublox._opciones_sensor(ba, dialog);
            } else if (ini._com_rover.mMarca == 26) {
                gpssinognss.showOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 27) {
                gpsdevecent.showSatelliteOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 28) {
                gpsunicore.showSensorOptions(ba, dialog);
            } else if (ini._com_rover.mMarca == 29) {
                gpssatlab._showsensoroptions(ba, dialog);
            }
        } else if (ini.gnssMode == 4) {
            myclaseetrob.pickReadingCount(ba, dialog);
        }

        return "";
    }

    /**
     * Clears position, angle, timing, counter and text statics to 0 or an empty string.
     * _ultimo_reinicio, routineValue and the previous position and time used for speed are left as
     * they are, so they keep their values through this call.
     */
    public static String _process_globals() throws Exception {
        lastLatitude = 0;
        lastLongitude = 0;
        lastHeight = 0;
        _xangle = 0;
        _yangle = 0;
        _zangle = 0;
        _tilt = 0;
        _last_read_time = 0;
        _last_connect_time = 0;
        _dif_reset = 0;
        _info_sensor = "";
        sampleTime = 0;
        _msj_ntrip = "";
        sensorReport = "";
        return "";
    }
    /**
     * Each type routes to its own routine in mode 3, mode 4 goes to
     * myclaseetrob._handledialogresult, and every path returns an empty string.
     */
    public static String openReceiver(BA ba, clsdialog dialog) throws Exception {
        // Mode 3: hand the dialog to the handler of the selected receiver model
        if (ini.gnssMode == 3) {
            if (ini._com_rover.mMarca == 1) gpsashtech.sendPositionQuery(ba, dialog);
            else if (ini._com_rover.mMarca == 2) gpsleica.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 3) gpstopcon._checkgpsposition(ba, dialog);
            else if (ini._com_rover.mMarca == 4) gpssokkia.refreshPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 5) gpsnmea.updatePosition(ba, dialog);
            else if (ini._com_rover.mMarca == 6) gpsthales.requestPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 7) gpsjavad.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 8) gpsemulador.startSimulation(ba, dialog);
            else if (ini._com_rover.mMarca == 9) gpshitarget.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 10) gpsinterno._getdialogcaption(ba, dialog);
            else if (ini._com_rover.mMarca == 11) gpsstonex.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 12) gpssouth._updateposition(ba, dialog);
            else if (ini._com_rover.mMarca == 13) gpstrimble.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 14) gpsprexiso.loadPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 15) gpsgeomax.requestPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 16) gpsfoif._ptobase_novatel(ba, dialog);
            else if (ini._com_rover.mMarca == 17) gpsnorth.updatePosition(ba, dialog);
            else if (ini._com_rover.mMarca == 18) gpschc.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 19) gpsgeosum.updatePosition(ba, dialog);
            else if (ini._com_rover.mMarca == 20) gpsaltus.checkGpsConnection(ba, dialog);
            else if (ini._com_rover.mMarca == 21) gpssherpa._readposition(ba, dialog);
            else if (ini._com_rover.mMarca == 22) gpsgintec.refreshPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 23) gpsspectraprecision.readPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 24) gpstersus._ptobase_by_mode(ba, dialog);
            else if (ini._com_rover.mMarca == 25) gpsublox.refreshPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 26) gpssinognss.openReceiver(ba, dialog);
            else if (ini._com_rover.mMarca == 27) gpsdevecent.checkPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 28) gpsunicore.refreshPosition(ba, dialog);
            else if (ini._com_rover.mMarca == 29) gpssatlab._updatePosition(ba, dialog);
        }
        // Mode 4: handled by myclaseetrob
        else if (ini.gnssMode == 4) {
            myclaseetrob._handledialogresult(ba, dialog);
        }
        return "";
    }

/**
 * Periodic GPS update: it may restart the main loop, reads the receiver for the current mode, sets
 * the precision cursor, derives speed and heading from successive grid positions, and finally may
 * apply tilt corrections through _usar_imu. Exceptions from the reading and motion steps are
 * logged and do not stop the tilt step; an exception anywhere else is only recorded on the BA.
 */
public static String _actualizar_gps(BA ba, clsdialog _myclase) throws Exception{
try {
 double ultimoReinicio = _ultimo_reinicio;
 // restart when more than 3 time units have passed since the last restart
 if (Common.Abs(ultimoReinicio - rutinas.getNowSeconds(ba)) > 3.0) {
 // Because _ultimo_reinicio starts at 0, the first call restarts as soon as the clock reads more
 // than 3, and main._reiniciar runs again each time more than 3 units have passed since the last
 // restart. Setting _gps_reiniciado to 1 keeps _usar_imu from running at the end of the method
 // while the flag stays 1.
 main._reiniciar(ba);
 _ultimo_reinicio = rutinas.getNowSeconds(ba);
 ini._gps_reiniciado = 1;
 };
 calculo: {
 try {
 if (ini.gnssMode == 3) {
 // Once the counter kept in rutinas passes 5000, the loop is restarted and the counter goes back
 // to 0; this does not update _ultimo_reinicio.
 if (rutinas._contador > 5000) {
 main._reiniciar(ba);
 rutinas._contador = 0;
 };
 // read the receiver of the configured brand
 if (ini._com_rover.mMarca == 1) {
 gpsashtech._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 2) {
 gpsleica._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 3) {
 gpstopcon._updatenavposition(ba, _myclase);
 }else if (ini._com_rover.mMarca == 4) {
 gpssokkia._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 5) {
 gpsnmea.updateNavigation(ba, _myclase);
 }else if (ini._com_rover.mMarca == 6) {
 gpsthales._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 7) {
 gpsjavad._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 8) {
 gpsemulador._updatenavposition(ba);
 }else if (ini._com_rover.mMarca == 9) {
 gpshitarget._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 10) {
 gpsinterno.resetPositionStatus(ba, _myclase);
 }else if (ini._com_rover.mMarca == 11) {
 gpsstonex._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 12) {
 gpssouth.dispatchStep(ba, _myclase);
 }else if (ini._com_rover.mMarca == 13) {
 gpstrimble._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 14) {
 gpsprexiso._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 15) {
 gpsgeomax.updatePosition(ba, _myclase);
 }else if (ini._com_rover.mMarca == 16) {
 gpsfoif._ptorover(ba, _myclase);
 }else if (ini._com_rover.mMarca == 17) {
 gpsnorth._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 18) {
 gpschc._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 19) {
 gpsgeosum._refreshgpsa(ba, _myclase);
 }else if (ini._com_rover.mMarca == 20) {
 gpsaltus._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 21) {
 gpssherpa._navpos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 22) {
 gpsgintec._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 23) {
 gpsspectraprecision._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 24) {
 gpstersus.dispatchNavigation(ba, _myclase);
 }else if (ini._com_rover.mMarca == 25) {
 gpsublox._update_navpos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 26) {
 gpssinognss._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 27) {
 gpsdevecent._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 28) {
 gpsunicore._leer_datos(ba, _myclase);
 }else if (ini._com_rover.mMarca == 29) {
 gpssatlab.requestPosition(ba, _myclase);
 };
 }else if (ini.gnssMode == 4) {
 // Mode 4 takes its reading from myclaseetrob._runmeasurement; modes other than 3 and 4 read
 // nothing but still run the precision and motion steps below.
 myclaseetrob._runmeasurement(ba, _myclase);
 };
 // pick the precision cursor from the horizontal and vertical precision
 double precisionH = ini.maxHorizontalError;
 precision: {
 // Cursor 1 requires both errors at or below their tolerances; otherwise both must be strictly
 // under twice the tolerance for cursor 2, else cursor 3. With tolerances of 0.02 and 0.03: errors
 // 0.015 and 0.02 give cursor 1; 0.015 and 0.05 give cursor 2; 0.05 gives cursor 3, and a
 // horizontal error of exactly 0.04 also gives cursor 3.
 if (precisionH <= ini._tolerancia_h) {
 double precisionV = ini.maxVerticalError;
 if (precisionV <= ini._tolerancia_v) {
 ini._cursor_prc = ini._cursor_prc1;
 break precision;
 };
 };
 double precisionH2 = ini.maxHorizontalError;
 if (precisionH2 < ini._tolerancia_h * 2.0) {
 double precisionV2 = ini.maxVerticalError;
 if (precisionV2 < ini._tolerancia_v * 2.0) {
 ini._cursor_prc = ini._cursor_prc2;
 }else {
 ini._cursor_prc = ini._cursor_prc3;
 };
 }else {
 ini._cursor_prc = ini._cursor_prc3;
 };
 }
 // With a previous position that is at most 10 units old, the motion step waits until more than 1
 // unit has passed and then exits through break calculo, skipping the unconditional store below.
 // With no previous position, or one older than 10 units, control falls through to store the
 // current position, and the old speed and heading stay in ini.
 if (_x_anterior != 0.0) {
 double tiempoAnterior = _tiempo_anterior;
 if (!(Common.Abs(tiempoAnterior - rutinas.getNowSeconds(ba)) > 10.0)) {
 double tiempoPrevio = _tiempo_anterior;
 // Between 0 and 1 unit after the stored time, nothing changes, so the previous position and time
 // hold until enough time has passed to measure a displacement.
 if (Common.Abs(tiempoPrevio - rutinas.getNowSeconds(ba)) > 1.0) {
 double dx = ini._transformed_x - _x_anterior;
 double dy = ini._transformed_y - _y_anterior;
 // azimuth of the displacement in gons
 double rumbo = (dy == 0.0 && dx > 0.0 ? 1.5707963267948966
 : dy == 0.0 && dx < 0.0 ? 4.71238898038469
 : dx == 0.0 && dy < 0.0 ? Math.PI : Common.ATan(dx / dy)) * 400.0
 / 6.283185307179586;
 // Quadrant corrections on the arctangent (in gons, 400 per turn): dx 1, dy 1 gives 50; dx 1, dy
 // -1 gives -50+200 = 150; dx -1, dy -1 gives 50+200 = 250; dx -1, dy 1 gives -50+400 = 350. The
 // special cases give 100 for due +x, 300 for due -x and 200 for due -y.
 if (dy < 0.0 && dx > 0.0) {
 rumbo += 200.0;
 }else if (dy < 0.0 && dx < 0.0) {
 rumbo += 200.0;
 }else if (dx < 0.0 && dy > 0.0) {
 rumbo += 400.0;
 };
 // Worked case: from (100,200) to (103,204) over 2 units, dx = 3 and dy = 4, so the distance is 5,
 // the speed is 2.5 per unit and the heading is atan(0.75) x 400/2π, about 40.97 gons.
 double distancia = Common.Sqrt(Common.Power(dx, 2.0) + Common.Power(dy, 2.0));
 double intervalo = Common.Abs(rutinas.getNowSeconds(ba) - _tiempo_anterior);
 // Moves of 0.02 or less count as standing still and set speed and heading to 0. This also absorbs
 // dx = dy = 0, where atan(0/0) yields NaN.
 if (distancia > 0.02) {
 ini._velocidad = distancia / intervalo;
 ini._rumbo = rumbo;
 }else {
 ini._velocidad = 0.0;
 ini._rumbo = 0.0;
 };
 // The new position and time become the reference only after a measurement, so the next interval
 // starts here.
 _x_anterior = ini._transformed_x;
 _y_anterior = ini._transformed_y;
 _tiempo_anterior = rutinas.getNowSeconds(ba);
 };
 break calculo;
 };
 };
 // Reached only when there is no usable previous position; it seeds the reference for the next
 // call.
 _x_anterior = ini._transformed_x;
 _y_anterior = ini._transformed_y;
 _tiempo_anterior = rutinas.getNowSeconds(ba);
 }
 catch (Exception e) {
 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
 // The exception is stored on the process BA (or on ba when there is none) and logged, so the tilt
 // step below still runs.
 Common.Log(BA.ObjectToString(Common.LastException(ba)));
 };
 }
 if (ini.gnssMode == 3) {}
 // The tilt step needs ini._imu_activa, a level of 3 or more, and no restart flagged in
 // ini._gps_reiniciado; _usar_imu applies its own further checks.
 if (ini._imu_activa) {
 if (ini._nivel_imu >= 3) {
 if (ini._gps_reiniciado == 0) {
 _usar_imu(ba, _myclase);
 };
 };
 };
}
catch (Exception e) {
 (ba.processBA != null ? ba.processBA : ba).setLastException(e);
};
// Errors caught by the outer handler are only recorded, and the method still returns an empty
// string.
return "";
}


    // Picks the receiver configured in the saved settings and opens its connection routine.
    public static String selectReceiver(BA ba, clsdialog Dialog) throws Exception {

        // Mode 3 calls one routine for the type; mode 4 connects through
        // myclaseetrob._connectinstrument_rob.
        if (ini.gnssMode == 3) {
            if (ini._com_rover.mMarca == 1) {
                // ASHTECH
                gpsashtech.connectRtkLink(ba, Dialog);
            } else if (ini._com_rover.mMarca == 2) {
                //LEICA
                gpsleica.connectLeica(ba, Dialog);
            } else if (ini._com_rover.mMarca == 3) {
                // TOPCON
                gpstopcon._resetrtk(ba, Dialog);
            } else if (ini._com_rover.mMarca == 4) {
                // SOKKIA
                gpssokkia.connectSokkia(ba, Dialog);
            } else if (ini._com_rover.mMarca == 5) {
                // GENERICO/NMEA
                gpsnmea._mostrar_opciones_conexion(ba, Dialog);
            } else if (ini._com_rover.mMarca == 6) {
                // THALES
                gpsthales.connectGps2(ba, Dialog);
            } else if (ini._com_rover.mMarca == 7) {
                //JAVAD
                gpsjavad.connectJavad(ba, Dialog);
            } else if (ini._com_rover.mMarca == 8) {
                // EMULADOR
                gpsemulador.resetRtk(ba, Dialog);
            } else if (ini._com_rover.mMarca == 9) {
                // HITARGET
                gpshitarget.connectHitarget(ba, Dialog);
            } else if (ini._com_rover.mMarca == 10) {
                // INTERNO
                gpsinterno.resetPositionStatus(ba, Dialog);
            } else if (ini._com_rover.mMarca == 11) {
                // STONEX
                gpsstonex.connectStonex(ba, Dialog);
            } else if (ini._com_rover.mMarca == 12) {
                // SOUTH
                gpssouth._resetrtk(ba, Dialog);
            } else if (ini._com_rover.mMarca == 13) {
                //Trimble
                gpstrimble.connectTrimble(ba, Dialog);
            } else if (ini._com_rover.mMarca == 14) {
                // PREXISO
                gpsprexiso.promptConnectionSetup(ba, Dialog);
            } else if (ini._com_rover.mMarca == 15) {
                //GEOMAX
                gpsgeomax._reset_rtk(ba, Dialog);
            } else if (ini._com_rover.mMarca == 16) {
                // FOIF
                gpsfoif.resetRtkForModel(ba, Dialog);
            } else if (ini._com_rover.mMarca == 17) {
                gpsnorth.connectNorth(ba, Dialog);
                // NORTH
            } else if (ini._com_rover.mMarca == 18) {
                gpschc.connectChc(ba, Dialog);
                // CHC
            } else if (ini._com_rover.mMarca == 19) {
                gpsgeosum._conexion_ntrip_interna(ba, Dialog);
                // GeoSum
            } else if (ini._com_rover.mMarca == 20) {
                // ALTUS
                gpsaltus.connectAltus(ba, Dialog);
            } else if (ini._com_rover.mMarca == 21) {
                // SHERPA
                gpssherpa.resetRtkAndAskConnection(ba, Dialog);
            } else if (ini._com_rover.mMarca == 22) {
                // GINTEC
                gpsgintec.confirmConnectionForLink(ba, Dialog);
            } else if (ini._com_rover.mMarca == 23) {
                // SPECTRA PRECISION
                gpsspectraprecision.connectSpectra(ba, Dialog);
            } else if (ini._com_rover.mMarca == 24) {
                // TERSUS
                gpstersus._resetrtk(ba, Dialog);
            } else if (ini._com_rover.mMarca == 25) {
                // UBLOX
                gpsublox._conectar_rtk(ba, Dialog);
            } else if (ini._com_rover.mMarca == 26) {
                // SINOGNSS
                gpssinognss.promptNtripConnection(ba, Dialog);
            } else if (ini._com_rover.mMarca == 27) {
                // DEVECENT
                gpsdevecent.promptConnection(ba, Dialog);
            } else if (ini._com_rover.mMarca == 28) {
                // UNICORE
                gpsunicore.promptRtkConnection(ba, Dialog);
            } else if (ini._com_rover.mMarca == 29) {
                // SATLAB
                gpssatlab.promptNtripConnection(ba, Dialog);
            }

        } else if (ini.gnssMode == 4) {
            myclaseetrob._connectinstrument_rob(ba, Dialog);
        }


        // The dialog's progress text is cleared after every call, whatever the mode or type, so
        // Dialog must not be null.
        Dialog._updateprogresstext("");
        return "";
    }

    /**
     * Resets fix tracking and tells the configured receiver to stop or reset its output.
     * lastFixTime and routineValue are written before the mode check, so they change in every
     * mode; the type-specific steps run only in modes 3 and 4.
     */
    public static String _stop_mensajes(BA ba) throws Exception {
        ini.lastFixTime = 0.0; // variable global
        // _posicion_concor is set to -50 on every call, before any mode check.
        ini._posicion_concor = -50; // variable global
        myclasegps.routineValue = rutinas.getNowSeconds(ba);
        if (ini.gnssMode == 3) {
            // Cleared only in mode 3, before the type routine runs.
            rutinas._limpiap_ultimo = 0.0;
            if (ini._com_rover.mMarca == 1) { //ashtech
                gpsashtech.configureGps(ba);
            }
            else if (ini._com_rover.mMarca == 2) { //leica
                gpsleica.configureLeica(ba);
            }
            else if (ini._com_rover.mMarca == 3) { //topcon
                gpstopcon._resetsettings(ba);
            }
            else if (ini._com_rover.mMarca == 4) { //sokkia
                gpssokkia.unlogAllReceivers(ba);
            }
            else if (ini._com_rover.mMarca == 5) { //nmea
                gpsnmea._resetinidefaults(ba);
            }
            else if (ini._com_rover.mMarca == 6) { //thales
                gpsthales.configureReceiver(ba);
            }
            else if (ini._com_rover.mMarca == 7) { //javad
                gpsjavad.configureJavad(ba);
            }
            else if (ini._com_rover.mMarca == 8) { //emulador
                gpsemulador.resetOffset(ba);
            }
            else if (ini._com_rover.mMarca == 9) { //hitarget
                gpshitarget.configureHitarget(ba);
            }
            else if (ini._com_rover.mMarca == 10) {
                //nada
            }
            else if (ini._com_rover.mMarca == 11) { //stonex
                // Type 11 in subMode 2 sends nothing and instead stamps lastFixTime with the
                // current time, undoing the 0 set above; any other subMode runs
                // gpsstonex.configureStonex.
                if (ini.subMode == 2) {
                    ini.lastFixTime = rutinas.getNowSeconds(ba);
                }
                else {
                    gpsstonex.configureStonex(ba);
                }
            }
            else if (ini._com_rover.mMarca == 12) { //south
                gpssouth.configureGps(ba);
            }
            else if (ini._com_rover.mMarca == 13) { //trimble
                // Type 13 acts only when gpsnmea._navpos_tipo equals 1; otherwise nothing is sent.
                if (gpsnmea._navpos_tipo == 1) {
                    gpstrimble.configureTrimble(ba);
                }
            }
            else if (ini._com_rover.mMarca == 14) { //prexiso
                gpsprexiso.sendInitCommands(ba);
            }
            else if (ini._com_rover.mMarca == 15) { //GeoMax
                gpsgeomax.resetReceiver(ba);
            }
            else if (ini._com_rover.mMarca == 16) { //Foif
                gpsfoif._dm(ba);
            }
            else if (ini._com_rover.mMarca == 17) { //north
                gpsnorth.resetIniState(ba);
            }
            else if (ini._com_rover.mMarca == 18) { //CHC
                gpschc.configureChc(ba);
            }
            else if (ini._com_rover.mMarca == 19) { //GEOSUM
                gpsgeosum._sendstopcommand(ba);
            }
            else if (ini._com_rover.mMarca == 20) { //Altus
                gpsaltus.configureGpsOutputs(ba);
            }
            else if (ini._com_rover.mMarca == 21) { //Sherpa
                gpssherpa._stopnmea(ba);
            }
            else if (ini._com_rover.mMarca == 22) { //Gintec
                gpsgintec.resetSession(ba);
            }
            else if (ini._com_rover.mMarca == 23) { //Spectra Precision
                gpsspectraprecision.configureNmea(ba);
            }
            else if (ini._com_rover.mMarca == 24) { //Tersus
                gpstersus.stopOutput(ba);
            }
            else if (ini._com_rover.mMarca == 25) { //u-blox
                gpsublox._desactivar_nmea_all_2(ba);
            }
            else if (ini._com_rover.mMarca == 26) { //Sinognss
                gpssinognss.logoutPort(ba);
            }
            else if (ini._com_rover.mMarca == 27) { //Devecent
                gpsdevecent.configureDevecent(ba);
            }
            else if (ini._com_rover.mMarca == 28) { //Unicore
                gpsunicore.initLogAndIni(ba);
            }
            else if (ini._com_rover.mMarca == 29) {
            }

            // waitMillis2 is given 50 after every mode 3 path, including types 10 and 29, which
            // send nothing.
            rutinas.waitMillis2(ba, 50L);
        }
        else if (ini.gnssMode == 4) {
            // Mode 4 runs myclaseetrob.checkSettings with no pause afterward.
            myclaseetrob.checkSettings(ba);
        }


        return "";
    }


  // Globals del Sensor Inclinometro
  public static double _xangle,_yangle,_zangle,_tilt,_last_read_time,_last_connect_time;
  /**
   * Counts failed connection attempts to the tilt sensor; _usar_imu reports failure and sets the
   * level to 0 once it passes 10, then resets it. The angle and time fields declared with it are
   * shared with _imu_decodedata.
   */
  public static int _dif_reset;
/**
 * Keeps the tilt-sensor link on the secondary stream up, decodes incoming angles, and turns the
 * tilt into horizontal and vertical offsets using the base length. Levels 4 and 6 also shift
 * ini._transformed_x/_y/_z and recompute the geographic or zenith values from them. Nothing runs
 * unless main._connected is true, the level is 3 or more and ini.offset is 0.
 */
public static String _usar_imu(final BA ba, clsdialog _guid_dialog) throws Exception{
 
 try {//Protegemos el rendimiento ante cualquier error...
 //Se leen los datos que lleguen por el puerto del Sensor de Inclinación y se procesan.
 if (main._connected==true && ini._nivel_imu>=3 && ini.offset==0) {

		 // ---SENSOR INCLINÓMETRO IMU---------- 

        List _elem_lista = new List();

        double _angle_horizontal = 0;
        double _difangulo = 0;
        double _distancia1b = 0;

        // Connection handling applies only to levels 3 to 6; a higher level skips both
        // reconnection and port reading below.
        if (ini._nivel_imu>=3 && ini._nivel_imu<=6) { 
            // ---Conexión Sistemática---------------------
            if (main.isOpen==false) {
                // Se reintenta la conexión como mucho cada 20 s
                if (Common.Abs(rutinas.getNowSeconds(ba)-_last_connect_time)>20.0) {
                    // _last_connect_time starts at 0, so the first attempt happens at once; later
                    // attempts wait more than 20 units. Eleven failures are needed to reach the
                    // give-up branch, which takes at least 200 units of repeated calls.
                    _guid_dialog._showmessage("Conectando con " + rutinas._bluetooth_ecosonda.Name);
                    _last_connect_time = rutinas.getNowSeconds(ba);
                    rutinas._abrirp_dinamic(ba, rutinas._bluetooth_ecosonda.MacAddress,rutinas._bluetooth_ecosonda.Name);
                    _guid_dialog._showmessage("");

                //---Se envían datos al Sensor
                if (main.isOpen==false) {
                    // The attempt left the port closed, so the failure count grows; configuration
                    // waits for a later successful open.
                    _dif_reset++;
                } else {
                    // After opening, three commands are written in order with a 100-unit wait
                    // after the first two: a fixed first command, a rate command and a fixed last
                    // command.
                    _guid_dialog._showmessage("¡Configurando IMU!.");

                    String bytessend; 
                    byte[] bytes;
                    // Each command string goes through gpsnmea._conv_txthex_a_dec, is split on
                    // backslashes, and becomes bytes through gpsublox.listToBytes before it is
                    // written to the secondary output stream.
                    bytessend = gpsnmea._conv_txthex_a_dec(ba, "\\FF\\AA\\69\\88\\B5");
                    bytes = gpsublox.listToBytes(ba, s.splitToList(ba, bytessend,"\\"));
                    main.secondaryOutputStream.WriteBytes(bytes,0,bytes.length);
                    rutinas.waitMillis2(ba, 100);

                    // Frecuencia de salida del IMU
                    String hz="\\FF\\AA\\69\\88\\B5";
                    // imuRate 1 to 4 picks one of four rate commands and shows a message; any
                    // other value leaves hz as the first command, so that command is sent a second
                    // time.
                    if (ini.imuRate==1) {
                        rutinas.showMessage(ba, "Configurando IMU a 1 Hz");
                        hz="\\FF\\AA\\03\\03\\00";
                    } else if (ini.imuRate==2) {
                        rutinas.showMessage(ba, "Configurando IMU a 2 Hz");
                        hz="\\FF\\AA\\03\\04\\00";
                    } else if (ini.imuRate==3) {
                        rutinas.showMessage(ba, "Configurando IMU a 5 Hz");
                        hz="\\FF\\AA\\03\\05\\00";
                    } else if (ini.imuRate==4) {
                        rutinas.showMessage(ba, "Configurando IMU a 10 Hz");
                        hz="\\FF\\AA\\03\\06\\00";}
                    bytessend = gpsnmea._conv_txthex_a_dec(ba, hz);
                    bytes = gpsublox.listToBytes(ba, s.splitToList(ba, bytessend,"\\"));
                    main.secondaryOutputStream.WriteBytes(bytes,0,bytes.length);
                    rutinas.waitMillis2(ba, 100);

                    _guid_dialog._showmessage("¡Configurando IMU!.");
                    bytessend = gpsnmea._conv_txthex_a_dec(ba, "\\FF\\AA\\00\\00\\00");
                    bytes = gpsublox.listToBytes(ba, s.splitToList(ba, bytessend,"\\"));
                    main.secondaryOutputStream.WriteBytes(bytes,0,bytes.length);
                    _guid_dialog._showmessage("¡Configurando IMU!.");
                    // Both timestamps are refreshed, so the 1-unit freshness test and the 20-unit
                    // close check in the handler count from the end of configuration.
                    _last_read_time = rutinas.getNowSeconds(ba);
                    ini.imuDataTime = rutinas.getNowSeconds(ba);
                    _guid_dialog._showmessage("");
                    // A successful open and configuration clears the failure count.
                    _dif_reset = 0;
                }
                }
            }
        }
            //--Proceso los mensajes que lleguen por el puerto----
            if (main.isOpen==true && ini._nivel_imu<=6) {
                // The buffer starts as all zeros, and only the first nbytes are filled, which is
                // why the decoder skips the rest without finding headers.
                byte[] buffer=new byte[999];
                int nbytes = main.secondaryInputStream.BytesAvailable();
                // More than 999 available bytes are capped at 998 for one read; exactly 999 still
                // fits the buffer, and the rest stays queued for the next call.
                if (nbytes>999)
                    nbytes=998;
                // At least 44 bytes must be waiting before anything is read; smaller amounts stay
                // in the stream until a later call.
                if (nbytes>=44) { 
                    main.secondaryInputStream.ReadBytes(buffer,0, nbytes);
                    // _last_read_time is refreshed after every read of 44 or more bytes, whether
                    // or not an angle packet was found, so the freshness test below treats old
                    // angles as recent.
                    _imu_decodedata(ba, buffer);
                    _last_read_time = rutinas.getNowSeconds(ba);
                    ini.imuDataTime = rutinas.getNowSeconds(ba);
                }   
            } else if (main.isOpen==false && ini._nivel_imu<=6 && _dif_reset>10) {
                // Gives up after more than 10 failed attempts: the modal message appears, the
                // level drops to 0 so later calls skip all tilt work, and the counter resets.
                Common.Msgbox("Ha sido imposible conectar con Bluetooth del Sensor de Inclinación!", "Atención...!",ba);
                ini._nivel_imu=0;
                _dif_reset=0;
            }

            // Solo se calcula con datos recibidos hace menos de 1 s
            boolean _datos_recientes = Common.Abs(_last_read_time-rutinas.getNowSeconds(ba))<1.0;
            double _longitud_base;
            // coordType 3 uses baseAngle plus angleOffset as the length in the trigonometry below;
            // other coordinate types use ini._angle.
            if (ini.coordType==3) {_longitud_base=ini.baseAngle+ini.angleOffset;} else {_longitud_base=ini._angle;}		   

            // Angles older than 1 unit leave the offsets, datumDz, _info_sensor and the
            // transformed coordinates as they were.
            if (_datos_recientes) {
                if (ini._nivel_imu>=3) {
                    // Worked case with length 2, X angle 3° and Y angle 4°: the tilt is 5°, the X
                    // offset is 2·sin 3° ≈ 0.1047, the Y offset is 2·sin 4° ≈ 0.1395, and deltaXY
                    // ≈ 0.1744.
                    _tilt = Common.Sqrt(Common.Power(_xangle,2.0)+Common.Power(_yangle,2.0));
                    _angle_horizontal = _longitud_base*Common.Sin(_xangle*Math.PI/180.0);
                    _difangulo = _longitud_base*Common.Sin(_yangle*Math.PI/180.0);
                    _distancia1b = Common.Sqrt(Common.Power(Common.Abs(_angle_horizontal),2.0)+Common.Power(Common.Abs(_difangulo),2.0));
                    ini.sinX=_angle_horizontal;
                    ini.sinY=_difangulo;
                    ini.deltaXY=Common.Sqrt(Common.Power(_angle_horizontal, 2.0)+Common.Power(_difangulo, 2.0));}

                // Levels 1 and 2 cannot reach this point because the method requires a level of 3
                // or more; levels above 6 pass this test but match no branch.
                if (ini._nivel_imu!=1 && ini._nivel_imu!=2) {
                if (ini._nivel_imu==3){
                    // For a positive length delta_z is 0 or negative: with length 2 and tilt 5°,
                    // 2·cos 5° − 2 ≈ −0.0076. Level 3 stores it and builds the text, and leaves
                    // the coordinates unchanged.
                    double _delta_z = Common.Cos(_tilt*Math.PI/180.0)*_longitud_base - _longitud_base;
                    ini.datumDz=_delta_z;
                    _info_sensor = "AngX:"+s.formatNumber(ba, _xangle,1,15)+" AngY:"+s.formatNumber(ba, _yangle,1,15)+" AngZ:"+s.formatNumber(ba, _zangle,1,15);
			        _info_sensor = _info_sensor + " Delta_X:" +s.formatNumber(ba, _angle_horizontal,2,15)+" Delta_Y:"+s.formatNumber(ba, _difangulo,2,15)+" Delta_Z:"+s.formatNumber(ba, _delta_z,2,15);
                    
                } else if (ini._nivel_imu==4) {
                    double _delta_z = Common.Cos(_tilt*Math.PI/180.0)*_longitud_base - _longitud_base;
                    ini.datumDz=_delta_z;
					double _dx_ix,_dx_iy,_dy_ix,_dy_iy;
					//De acuerdo con este giro se proyectan los datos del punto en X y Y al origen
					_dx_ix=_angle_horizontal*Common.Sin(_zangle*Math.PI/180.0);
					_dx_iy=_angle_horizontal*Common.Cos(_zangle*Math.PI/180.0);
					_dy_ix=_difangulo*Common.Sin(_zangle*Math.PI/180.0);
					_dy_iy=_difangulo*Common.Cos(_zangle*Math.PI/180.0);  

					// Level 4 adds dX·(cos z − sin z) to x and dY·(cos z − sin z) to y. With z =
					// 360 (raw 0) the shifts are +dX and +dY; with z = 90 they are −dX and −dY.
					ini._transformed_x=ini._transformed_x + ((_dx_iy-_dx_ix));
					ini._transformed_y=ini._transformed_y + ((_dy_iy-_dy_ix));
					// Subtracting a negative delta_z raises z; in the worked case z grows by about
					// 0.0076.
					ini._transformed_z=ini._transformed_z-_delta_z;	
					// For coordType 3 the shifted grid position goes through rgps._scl_inv and
					// rgps._xyz_a_geo in that order, which refresh the geographic values used
					// below.
					if (ini.coordType==3) {
                        rgps._scl_inv(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z); //Aplicamos la inversa...
                        rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
                        //Si usa conversión ETRS89 ó NTv2
                        if (ini.datumName.equals("Rejilla_NTv2")) {    
                            conv_etrs89._lonlat xyh;
                            xyh = new conv_etrs89._lonlat();
                            // The converter receives longitude and latitude multiplied by 3600,
                            // and its results are divided by 3600; for example, 40.5 is passed as
                            // 145800.
                            xyh=conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600.0,ini._geo_lat*3600.0);
                            ini._geo_lat=xyh.latf/3600.0;			
                            ini._geo_lon=xyh.lonf/3600.0;}
                        if (ini._geoide_act) {
                            // Applied after any grid conversion, using the shifted grid x and y to
                            // interpolate the value that is added to _geo_alt.
                            ini._geo_alt=ini._geo_alt+rgeo.triangulation._interpolar_cota(ini._transformed_x,ini._transformed_y); //Pasar a M.S.N.M
                        }} else {
                        // Other coordinate types recompute the zenith value from the shifted x, y
                        // and z through rutinas._repl_cenital.
                        ini._rep_cenital=rutinas._repl_cenital(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z);
                        ini._rep_cenital=ini._rep_cenital;
                        ini._rep_distanciag=ini._rep_distanciag;
					}			  				 
					// The text shows both the raw tilt offsets and the four rotated components;
					// unlike level 3, it omits Delta_Z.
					_info_sensor = "AngX:"+s.formatNumber(ba, _xangle,1,15)+" AngY:"+s.formatNumber(ba, _yangle,1,15)+" AngZ:"+s.formatNumber(ba, _zangle,1,15);
					_info_sensor = _info_sensor + " Delta_X:" +s.formatNumber(ba, _angle_horizontal,2,15)+" Delta_Y:"+s.formatNumber(ba, _difangulo,2,15);
					_info_sensor = _info_sensor + " Dx_iX:" +s.formatNumber(ba, _dx_ix,2,15)+" Dx_iY:"+s.formatNumber(ba, _dx_iy,2,15);   
					_info_sensor = _info_sensor + " Dy_iX:" +s.formatNumber(ba, _dy_ix,2,15)+" Dy_iY:"+s.formatNumber(ba, _dy_iy,2,15);
				} else if (ini._nivel_imu==5) {
                    // Level 5 works like level 3, stores datumDz and leaves coordinates unchanged,
                    // but also shows the combined offset Delta_XY.
                    double _delta_z = Common.Cos(_tilt*Math.PI/180.0)*_longitud_base - _longitud_base;
                    ini.datumDz=_delta_z;
                    _info_sensor = "AngX:"+s.formatNumber(ba, _xangle,1,15)+" AngY:"+s.formatNumber(ba, _yangle,1,15)+" AngZ:"+s.formatNumber(ba, _zangle,1,15);
                    _info_sensor = _info_sensor + " Delta_X:" +s.formatNumber(ba, _angle_horizontal,2,15)+" Delta_Y:"+s.formatNumber(ba, _difangulo,2,15)+" Delta_XY:"+s.formatNumber(ba, _distancia1b,2,15)+" Delta_Z:"+s.formatNumber(ba, _delta_z,2,15);
                } else if (ini._nivel_imu==6) {
                    // Level 6 repeats the level 4 rotation, coordinate shift and conversions step
                    // for step.
                    double _delta_z = Common.Cos(_tilt*Math.PI/180.0)*_longitud_base - _longitud_base;
                    ini.datumDz=_delta_z;
					double _dx_ix,_dx_iy,_dy_ix,_dy_iy;
					//De acuerdo con este giro se proyectan los datos del punto en X y Y al origen
					_dx_ix=_angle_horizontal*Common.Sin(_zangle*Math.PI/180.0);
					_dx_iy=_angle_horizontal*Common.Cos(_zangle*Math.PI/180.0);
					_dy_ix=_difangulo*Common.Sin(_zangle*Math.PI/180.0);
					_dy_iy=_difangulo*Common.Cos(_zangle*Math.PI/180.0);  

					ini._transformed_x=ini._transformed_x + ((_dx_iy-_dx_ix));
					ini._transformed_y=ini._transformed_y + ((_dy_iy-_dy_ix));
					ini._transformed_z=ini._transformed_z-_delta_z;	
					if (ini.coordType==3) {
                        rgps._scl_inv(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z); //Aplicamos la inversa...
                        rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
                        //Si usa conversión ETRS89 ó NTv2
                        if (ini.datumName.equals("Rejilla_NTv2")) {    
                            conv_etrs89._lonlat xyh;
                            xyh = new conv_etrs89._lonlat();
                            xyh=conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600.0,ini._geo_lat*3600.0);
                            ini._geo_lat=xyh.latf/3600.0;			
                            ini._geo_lon=xyh.lonf/3600.0;}
                        if (ini._geoide_act) {
                            ini._geo_alt=ini._geo_alt+rgeo.triangulation._interpolar_cota(ini._transformed_x,ini._transformed_y); //Pasar a M.S.N.M
                        }} else {
                        ini._rep_cenital=rutinas._repl_cenital(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z);
                        ini._rep_cenital=ini._rep_cenital;
                        ini._rep_distanciag=ini._rep_distanciag;
					}			  				 
					_info_sensor = "AngX:"+s.formatNumber(ba, _xangle,1,15)+" AngY:"+s.formatNumber(ba, _yangle,1,15)+" AngZ:"+s.formatNumber(ba, _zangle,1,15);
					_info_sensor = _info_sensor + " Delta_X:" +s.formatNumber(ba, _angle_horizontal,2,15)+" Delta_Y:"+s.formatNumber(ba, _difangulo,2,15);
					_info_sensor = _info_sensor + " Dx_iX:" +s.formatNumber(ba, _dx_ix,2,15)+" Dx_iY:"+s.formatNumber(ba, _dx_iy,2,15);   
					_info_sensor = _info_sensor + " Dy_iX:" +s.formatNumber(ba, _dy_ix,2,15)+" Dy_iY:"+s.formatNumber(ba, _dy_iy,2,15);}
                }
            }

        if (rgps._mygprs_trabajando==false) {
            ini._info.equals("FormSatelites");
        } 
}
}
 catch (Exception e)   
{
    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
    // The exception is recorded on the process BA. The port is closed only if it is open and
    // imuDataTime is more than 20 units old, so an error while data is still arriving leaves the
    // link up.
    if (main.isOpen==true) {
        // Si el sensor lleva más de 20 s sin enviar datos se cierra el puerto
        if (Common.Abs(rutinas.getNowSeconds(ba)-ini.imuDataTime)>20.0) {
            _guid_dialog._showmessage("Cerrando Puerto Inclinómetro..!");
            rutinas._cierrap_dinamic(ba);
            _guid_dialog._showmessage("");
        }
    }

}
// Every path, including the error path, returns an empty string; results are left in ini and in
// the static fields.
return "";
}
}
