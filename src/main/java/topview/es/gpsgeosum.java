/*
 * Drives a GNSS receiver over a serial or USB link: it configures the receiver as RTK base or
 * rover and turns its replies into position, quality and satellite values in ini. Commands are
 * written as hex text such as \24\24\4B. _conv_txthex_a_dec, _readstring_new and _listtobytes turn
 * that text into bytes, and the reply bytes come back as hex text. The _sumgeo family computes the
 * checksum bytes appended to frames, and the setup methods gather their values through clsdialog
 * forms before sending. updatePosition and _refreshgpsa poll one sentence, route it through
 * parseNmeaSentence, and copy the static staging fields that _parsenavline fills into ini.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpsgeosum {
/**
 * Single instance through which the static methods reach the module objects (settings, helpers,
 * streams, drivers). Its reference fields start null here, so they have to be assigned before any
 * method that reads them runs.
 */
private static gpsgeosum mostCurrent = new gpsgeosum();
/** Module references the pieces read through mostCurrent (declared in no piece). */
public s _apphelpers = null;
public ini _commons = null;
public s _helper = null;
public s _helpers = null;
public ini _ini = null;
public s _s = null;
public ini _settings = null;
public rutinas _sr = null;
public s _stringutils = null;
public usbpl2303 _usbdriver = null;
public usbpl2303 _usbpl2303 = null;
public s appHelpers = null;
public rgps coordinateTransform = null;
public ini gpsSettings = null;
public s helper = null;
public s helpers = null;
public rutinas routines = null;
public ini settings = null;
public rgps transform = null;
public static String _comandoesperado = "";
public static String _comandocorz = "";
public static int _puerto_actual = 0;
public static int _timeoutcmd = 0;
public static int _reintentos = 0;
public static int _seqtot = 0;
public static int _seqpos = 0;
public static int _hexpos = 0;
public static int _hexlen = 0;
public static char _hextalker = '\0';
public static char[] _hexpkt = null;
public static String _calle = "";
/**
 * Link chosen in configureRtkBase, stored 0-based: 0 internal radio, 1 external radio, 2 GPRS. It
 * is the dialog list position shifted down by one.
 */
public static int _enlace_rtk_base = 0;
public static String _telefono_rover = "";
public static String _clavebase_gsm = "";
public static String _vrs_handshake_data = "";
public static String _gps_serial = "";
public static double _latref = 0;
public static double _longref = 0;
public static double _altref = 0;
public static double _latgps = 0;
public static double _longps = 0;
public static double _altgps = 0;
public static double _pdop = 0;
public static int _refsat = 0;
public static int _calidadposicion = 0;
public static String _gps_vrs_mountpoint = "";
public static int _puerto_rover = 0;
public static int _gps_vrs_port = 0;
public static double _reserva_gps_altura = 0;
public static double _reserva_gps_azimut = 0;
public static double _reserva_gps_distancia = 0;
public static byte[] _estatpacket = null;
/**
 * Set to 0 by updatePosition and to 1 by _refreshgpsa. _parsenavline reads it to pick the first or
 * the second antenna's height, radius and offset.
 */
public static int _navpos_tipo = 0;
public static int _navpos_n = 0;
public static int _navpos_nx = 0;
public static boolean _navpos_check = false;
/** Radio channel chosen in the base and rover dialogs (1-based) and the radio port byte of the base frame. */
public static int channelIndex = 0;
public static int _radioport = 0;
/** Settings copied by updatePosition and status copied by _refreshgpsa (declared in no piece). */
public static double activeSetting = 0;
public static double activeOption = 0;
public static double activeParameter = 0;
public static String activeProfile = "";
public static int _gpsstatus = 0;
public static double _gpspower = 0;
public static double _baselatitude = 0;
public static double _baselongitude = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public rutinas _routines = null;
public main _main = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsdevecent _gpsdevecent = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclassegps = null;
public ini _setting = null;
public gpstersus _gpstersus = null;
public rgps _coordinatetransform = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsgintec = null;
public gpsaltus _gpsaltus = null;
public rce _deviceids = null;
public rce _rce = null;
public s _app_helpers = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
    public modexpxyz             modexpxyz = null;

    public conv_etrs89           _conv_etrs89 = null;
    public static rgeo                  rgeo = null;
    public gpsemulador           gpsEmulador = null;
    public gpssouth              gpsSouth = null;
    public usbpl2303             usbPl2303Driver = null;

    public gpstopcon             gpsTopCon = null;
    public gpsfoif               gpsFoifDevice = null;
    public gpsstonex             gpsStonex = null;
    public modestac              modEstac = null;
    public gpsspectraprecision   gpsSpectraPrecision = null;
    public gpsleica              gpsLeicaDevice = null;
    public gpssherpa             gpsSherpa = null;
    public rsql                  rSql = null;
    public gpssokkia             gpsSokkia = null;
    public gpschc                chcGps = null;
    public db                    database = null;
    public modimpxyz             modImpXyz = null;
    public gpssinognss           gpsSinognss = null;
    public gpstrimble            gpsTrimble = null;
    public gpsjavad              javadGps = null;
    public gpsthales             gpsThales = null;
    public gpsnorth              gpsNorth = null;
    public gpsashtech            gpsAshtech = null;
    public sv_gpsinterno         _sv_gpsinterno = null;
    public gpsinterno            gpsInterno = null;
    public sv_enviarcmd          _sv_enviarcmd = null;
    public gpshitarget           gpsHiTarget = null;
    public modexpper             modExpPer = null;
    public modexplon             modExpLon = null;
    public modimptri             modImpTri = null;
    public errormessages         errorMessages = null;

    public modnivelar levelModule = null;
    public modimpperlt modImpPerlt = null;

    /** Sets the module defaults once at start (main calls it); allocates the reply buffers the binary reads fill. */
    public static String _process_globals() throws Exception {
        // Both 4096-byte buffers must exist before the first reply read. _readstring_new and
        // _readreply clamp serial reads to their lengths, while a USB read replaces the array with
        // whatever the driver returns.
        readBuffer = new byte[4096];
        _readbuffer = new byte[4096];
        return "";
    }

    /** Adds an offset to a byte value (the body _offsetbyte delegates to; declared in no piece). */
    public static byte _addbyteoffset(BA ba, byte _initv, int _initi) throws Exception {
        // The cast cuts the int sum to a byte, so it wraps: 120 plus 10 gives 130, which is stored
        // as -126.
        return (byte) (_initv + _initi);
    }

    /** The debug panel of the TCP set-up is in no piece of the first commit: nothing to show. */
    public static String _mostrarpaneldebug(BA ba) throws Exception {
        return "";
    }

    public static Object getObject() {
        // Throws on every call, so no caller can obtain an instance object through this method.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Appends a one-byte checksum to a hex text frame. Bytes at even positions are added and those
     * at odd positions subtracted, and the running sum is folded back into 0..255 after every
     * byte. The frame is returned with its backslash restored in front and the checksum added as a
     * final hex pair. On a parse failure the error is logged and the sum reached so far is used.
     */
    public static String addSumGeo(BA ba,
            String _geobase) throws Exception {
        int _sum = 0;
        // The leading backslash is cut off, so splitting on backslash yields the bytes themselves
        // from index 0, with no empty first part.
        _geobase = s.rightText(ba, _geobase, _geobase.length() - 1);
        new List();
        // The text is split once only to size the array and split again inside the try. A part
        // that is not hex throws there, and the sum then covers none of the bytes.
        int[] _datos = new int[s.splitToList(ba, _geobase, "\\").getSize()];
        try {
            List keys = s.splitToList(ba, _geobase, "\\");
            int key = keys.getSize() - 1;
            for (int keyCount = 0; keyCount <= key; keyCount += 0 + 1) {
                Bit bit = Common.Bit;
                _datos[keyCount] = Bit.ParseInt(BA.ObjectToString(keys.Get(keyCount)), 16);
            }
            int i = _datos.length - 1;
            _sum = 0;
            for (int loopVar0 = 0; loopVar0 <= i; loopVar0 += 0 + 1) {
                // Index 0 is even, so the first byte is added. For \10\05 the sum is 16, then 16 -
                // 5 = 11.
                if (s.isEven(ba, loopVar0)) {
                    _sum += _datos[loopVar0];
                } else {
                    _sum -= _datos[loopVar0];
                }
                // Keep the sum within one byte, carrying the overflow around
                if (_sum >= 256) {
                    // Example: \F0\00\20 reaches 240, stays at 240, then reaches 272, which folds
                    // to 272 - 256 - 1 = 15.
                    _sum -= 256;
                    _sum--;
                } else if (_sum < 0) {
                    _sum += 256;
                    // A negative sum folds up with an extra one: 16 - 32 = -16 becomes -16 + 256 +
                    // 1 = 241.
                    _sum++;
                }
            }
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            Common.Log("Err_AddSumGEO:" + Common.LastException(ba).getMessage());
        }
        // The 0 prefix pads a one-digit hex value, and rightText keeps the last two characters, so
        // 15 becomes 0 followed by its digit.
        return "\\" + _geobase + "\\" + s.rightText(ba, "0" + s.toHex(ba, _sum), 2L);
    }

    public static String toBinaryString8(BA ba,
            byte b) throws Exception {
        Bit bit = Common.Bit;
        Bit bit2 = Common.Bit;
        // The And with 255 reads the byte as unsigned. The binary text is then parsed as a decimal
        // number and printed with at least eight integer digits. Byte 5 gives 101, printed as
        // 00000101; byte -1 gives 11111111.
        return Common.NumberFormat2(Double.parseDouble(Bit.ToBinaryString(Bit.And(b, 255))), 8, 0, 0, false);
    }


	/**
	 * Connects, sends one fixed frame, then loops over the antenna form for the first antenna and
	 * stores its values in ini. Returns false when the connection fails or the form returns 0, and
	 * true once a positive result has stored the values.
	 */
	public static boolean configureAntenna(final BA _ba, final clsdialog dialog) throws Exception {
		int result = 0;

		dialog._showmessage("Configurando BASE...");

		// Nothing is shown or stored unless _connectgps finds the receiver within its five-second
		// window.
		if(_connectgps(_ba, dialog)) {
			dialog._showmessage("Configurando BASE...");

			// Sent with mode 1, so the call waits for a reply, but the reply is not examined here.
			_enviarmsj_asciihex(_ba, "\\24\\24\\4B\\51\\01\\65\\06\\00\\01\\05\\00\\00\\00\\00\\88\\20", 1);

			// A negative dialog result stores the values and shows the form again;
			// a positive one stores them and leaves the loop.
			while (result != 99) {
				dialog._settitle("Tipo de Antena");
				// The dialog numbers its fields from 1 in the order they are added: 1 type, 2
				// mode, 3 minimum elevation, 4 height, 5 radius, 6 offset. The branches below read
				// _controlcodes and _optionvalues at these positions.
				dialog.addChoice(ini.antennaType, "Tipo:", "R1,Standard", true, 0);
				dialog.addChoice(ini._modo_medida_antena1, "Medición:", "Vertical,Inclinada", true, 0);

				dialog._formatnumberedit(ini.minElevation, "Elevación mínima:", 0.0, 0.0, 0);
				dialog._formatnumberedit(ini._altura_antena1, "Altura Antena ", 0.0, 0.0, 3);

				// For type 1 the radius and offset appear as plain entries. Whatever they hold is
				// replaced further down by the fixed R1 values.
				if (ini.antennaType == 1) {
					dialog._addentry("Radio Antena:", s.formatNumber(_ba, ini._semidiametro_antena1, 4, 15), 0);
					dialog._addentry("OffSet Antena:", s.formatNumber(_ba, ini._offset_antena1, 4, 15), 0);
				} else {
					dialog._formatnumberedit(ini._semidiametro_antena1, "Radio Antena:", 0.0, 0.0, 3);
					dialog._formatnumberedit(ini._offset_antena1, "OffSet Antena:", 0.0, 0.0, 3);
				}

				// A result of 0 leaves at once with false and stores nothing.
				result = dialog._dialog_layout();

				if (result == 0) {
					return false;
				} else if (result < 0) {
					ini.antennaType = dialog._controlcodes[1];
					ini._modo_medida_antena1 = dialog._controlcodes[2];

					// A field that is not numeric keeps the previous ini value; it is not cleared.
					if (Common.IsNumber(dialog._optionvalues[3])) {
						ini.minElevation = s.toDouble(_ba, dialog._optionvalues[3]);
					}

					if (Common.IsNumber(dialog._optionvalues[4])) {
						ini._altura_antena1 = s.toDouble(_ba, dialog._optionvalues[4]);
					}

					if (Common.IsNumber(dialog._optionvalues[5])) {
						ini._semidiametro_antena1 = s.toDouble(_ba, dialog._optionvalues[5]);
					}

					if (Common.IsNumber(dialog._optionvalues[6])) {
						ini._offset_antena1 = s.toDouble(_ba, dialog._optionvalues[6]);
					}

					// R1 antenna: fixed radius, offset depends on the measurement mode
					if (ini.antennaType == 1) {
						// These fixed values overwrite whatever the user typed in the radius and
						// offset fields.
						ini._semidiametro_antena1 = 0.0959;

						if (ini._modo_medida_antena1 == 1) {
							ini._offset_antena1 = 0.098;
						} else {
							ini._offset_antena1 = 0.0324;
						}
					}
				} else {
					// Stores the same values as the negative branch. The break below ends the
					// loop, so a result of 99 is also handled here.
					ini.antennaType = dialog._controlcodes[1];
					ini._modo_medida_antena1 = dialog._controlcodes[2];

					if (Common.IsNumber(dialog._optionvalues[3])) {
						ini.minElevation = s.toDouble(_ba, dialog._optionvalues[3]);
					}

					if (Common.IsNumber(dialog._optionvalues[4])) {
						ini._altura_antena1 = s.toDouble(_ba, dialog._optionvalues[4]);
					}

					if (Common.IsNumber(dialog._optionvalues[5])) {
						ini._semidiametro_antena1 = s.toDouble(_ba, dialog._optionvalues[5]);
					}

					if (Common.IsNumber(dialog._optionvalues[6])) {
						ini._offset_antena1 = s.toDouble(_ba, dialog._optionvalues[6]);
					}

					if (ini.antennaType == 1) {
						ini._semidiametro_antena1 = 0.0959;

						if (ini._modo_medida_antena1 == 1) {
							ini._offset_antena1 = 0.098;
						} else {
							ini._offset_antena1 = 0.0324;
						}
					}
					break;
				}
			}

			dialog._showmessage("");

			return true;
		}

		return false;
	}

	/**
	 * Gathers the base link, correction format and link parameters from a form, then sends the
	 * base position frame through the radio or the GPRS builder. Returns an empty string both on
	 * cancel and on success.
	 */
	public static String configureRtkBase(BA ba, clsdialog clsdialog1) throws Exception {
		int resp = 0;
		clsdialog1._updateprogresstext("Configurando BASE...");

        // The stop frame is sent first. It also sets ini._posicion_concor to -54 and clears
        // ini.lastFixTime.
        _sendstopcommand(ba);

		// A negative result re-reads link and format and shows the dialog again; 99 leaves the loop.
		while (resp != 99) {
			clsdialog1._settitle("RadioModem");
			// The list position is 1-based, hence +1 here and -1 when it is read back into
			// _enlace_rtk_base.
			clsdialog1.addChoice(_enlace_rtk_base + 1, "Enlace:", "Radio Int,Radio Ext,GPRS", true, 0);
			clsdialog1.addChoice(mostCurrent.settings.correctionFormat, "Fomato:", "RTCM 3,RTCM 2.3,CMR,CMR+", false, 0);
			
			if (_enlace_rtk_base == 0) {
				// The field set depends on the current link. Field 3 is the channel for link 0,
				// the baud entry for link 1 and the IP for link 2; field 4 exists only for GPRS.
				clsdialog1.addChoice(channelIndex, "Canal Radio:", "1 411.050000,2 412.050000,3 413.050000,4 414.050000,5 415.050000,6 416.050000,7 417.050000,8 418.050000,9 464.550000,10 464.700000,11 464.500000,12 464.600000,13 464.450000,14 464.650000,15 464.400000,16 464.700000,17 464.350000,18 464.750000", false, 0);
			}
			if (_enlace_rtk_base == 1) {
				clsdialog1._addentry("Baudios:", "38400", 0);
			}
			if (_enlace_rtk_base == 2) {
				clsdialog1._formatedit(mostCurrent.settings._direcc_ip, "Base IP:", 150);
			}
			if (_enlace_rtk_base == 2) {
				// The stored port text is parsed as a number, so a port text that is not numeric
				// throws NumberFormatException out of the method.
				clsdialog1._formatnumberedit(Double.parseDouble(mostCurrent.settings._puerto_ip), "Base PORT:", 0, 150, 0);
			}
			
			// 1 stores all fields and leaves, and 0 cancels. Positive values other than 1 and 99
			// redraw without storing.
			resp = clsdialog1._dialog_layout();

			if (resp == 1) {
				_enlace_rtk_base = clsdialog1._controlcodes[1] - 1;
				mostCurrent.settings.correctionFormat = clsdialog1._controlcodes[2];
				if (_enlace_rtk_base == 0) {
					channelIndex = clsdialog1._controlcodes[3];
				}
				if (_enlace_rtk_base == 2) {
					mostCurrent.settings._direcc_ip = clsdialog1._optionvalues[3];						
				}
				if (_enlace_rtk_base == 2) {
					mostCurrent.settings._puerto_ip = clsdialog1._optionvalues[4];
				}
				break;

			} else if (resp == 0) {
				clsdialog1._showmessage("Cancelando Configuraci\u00f3n...");
				return "";

			} else if (resp < 0) {
				_enlace_rtk_base = clsdialog1._controlcodes[1] - 1;
				mostCurrent.settings.correctionFormat = clsdialog1._controlcodes[2];
			}
		}
		clsdialog1._updateprogresstext("Configurando BASE...");
		
				if (_enlace_rtk_base == 0) {
					// The height sent is the stored altitude plus the antenna offset plus the
					// antenna height. The two radio variants differ only in the port value 1 or 2
					// written into the frame.
					_gpsbase_imp_lla_radio(ba, mostCurrent.settings.baseName
							, mostCurrent.settings.latitude, mostCurrent.settings.longitude
							, mostCurrent.settings.altitude + mostCurrent.settings._offset_antena1 + mostCurrent.settings._altura_antena1
							, 1
							, clsdialog1
							);
				} else if (_enlace_rtk_base == 1) {
					_gpsbase_imp_lla_radio(ba, 							
							mostCurrent.settings.baseName
							, mostCurrent.settings.latitude, mostCurrent.settings.longitude
							, mostCurrent.settings.altitude + mostCurrent.settings._offset_antena1 + mostCurrent.settings._altura_antena1
							, 2
							, clsdialog1
							);
				} else if (_enlace_rtk_base == 2) {
					// The base name fills the first string parameter. The stored IP text fills the
					// 15-byte field that the builder pads with zero bytes, and the port text is
					// parsed to an int.
					_gpsbase_imp_lla_gprs(ba
							,mostCurrent.settings.baseName							
							, mostCurrent.settings.latitude, mostCurrent.settings.longitude
							, mostCurrent.settings.altitude + mostCurrent.settings._offset_antena1 + mostCurrent.settings._altura_antena1
							, mostCurrent.settings._direcc_ip, (int) Double.parseDouble(mostCurrent.settings._puerto_ip)
							, clsdialog1
							);				
				}
				
		clsdialog1._updateprogresstext("Configurando BASE...");
		clsdialog1._updateprogresstext("");

		return "";
	}


    /**
     * Connects, sends a fixed frame, and loops over a form for the second antenna, the link and
     * the correction format. It then sends the radio frame or hands over to the NTRIP or TCP
     * setup, according to ini._enlace_rtk. Returns an empty string in every case, including cancel
     * and a failed connection.
     */
    public static String configureRover(BA ba, clsdialog dialog) throws Exception {
        if (!_connectgps(ba, dialog)) {
            return "";
        }

        int choice;
        dialog._updateprogresstext("Configurando ROVER...");
        _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\65\\06\\00\\01\\05\\00\\00\\00\\00\\88\\20", 1);

        // A negative result stores the values and shows the dialog again; 1 stores them and leaves; 99 leaves.
        do {
            dialog._settitle("Antena & RTK");
            // Field positions as read below: 1 type, 2 mode, 3 height, 4 radius, 5 offset, 6
            // minimum elevation, 7 link, 8 format, and 9 channel, which exists only when the link
            // is 0.
            dialog.addChoice(ini.antennaType,
                    "Tipo:",
                    "R1,Standard",
                    true,
                    0);

            dialog.addChoice(ini._modo_medida_antena2,
                    "Medición:",
                    "Vertical,Inclinada",
                    true,
                    0);

            dialog._formatnumberedit(ini._altura_antena2,
                    "Altura Antena ",
                    0.d,
                    0.d,
                    3);

            if (ini.antennaType == 1) {
                dialog._addentry("Radio Antena:",
                        s.formatNumber(ba, ini._semidiametro_antena2, 4, 15),
                        0);
                dialog._addentry("OffSet Antena:",
                        s.formatNumber(ba, ini._offset_antena2, 4, 15),
                        0);
            } else {
                dialog._formatnumberedit(ini._semidiametro_antena2,
                        "Radio Antena:",
                        0.d,
                        0.d,
                        4);
                dialog._formatnumberedit(ini._offset_antena2,
                        "OffSet Antena:",
                        0.d,
                        0.d,
                        4);
            }

            dialog._formatnumberedit(ini.minElevation,
                    "Elevación mínima:",
                    0.d,
                    0.d,
                    0);
            // ini._enlace_rtk is 0-based, while the choice list is 1-based.
            dialog.addChoice(ini._enlace_rtk + 1,
                    "Enlace:",
                    "Radio,NTRIP,TCP",
                    true,
                    0);

            dialog.addChoice(ini.correctionFormat,
                    "Fomato:",
                    "RTCM 3,RTCM 2.3,CMR,CMR+",
                    false,
                    0);

            if (ini._enlace_rtk == 0) {
                dialog.addChoice(channelIndex,
                        "Canal Radio:",
                        "1 411.050000,2 412.050000,3 413.050000,4 414.050000,5 415.050000,6 416.050000,7 417.050000,8 418.050000,9 464.550000,10 464.700000,11 464.500000,12 464.600000,13 464.450000,14 464.650000,15 464.400000,16 464.700000,17 464.350000,18 464.750000",
                        false,
                        0);
            }

            // 0 aborts with a sound and a message. Positive values other than 1 and 99 redraw
            // without storing anything.
            choice = dialog._dialog_layout();
            if (choice == 0) {
                rutinas.playSoundIfDue(ba);
                dialog._showmessage("Operación Abortada...!");
                return "";
            }

            if (choice < 0) {
                // A redraw does not read field 9, so the channel changes only when result 1 comes
                // while the radio link is selected.
                ini.antennaType = dialog._controlcodes[1];
                ini._modo_medida_antena2 = dialog._controlcodes[2];
                if (Common.IsNumber(dialog._optionvalues[3])) {
                    ini._altura_antena2 = s.toDouble(ba, dialog._optionvalues[3]);
                }
                if (Common.IsNumber(dialog._optionvalues[4])) {
                    ini._semidiametro_antena2 = s.toDouble(ba, dialog._optionvalues[4]);
                }
                if (Common.IsNumber(dialog._optionvalues[5])) {
                    ini._offset_antena2 = s.toDouble(ba, dialog._optionvalues[5]);
                }
                if (Common.IsNumber(dialog._optionvalues[6])) {
                    ini.minElevation = s.toDouble(ba, dialog._optionvalues[6]);
                }
                ini._enlace_rtk = dialog._controlcodes[7] - 1;
                ini.correctionFormat = dialog._controlcodes[8];

                if (ini.antennaType == 1) {
                    ini._semidiametro_antena2 = 0.0959;
                    if (ini._modo_medida_antena2 == 1) {
                        ini._offset_antena2 = 0.098;
                    } else {
                        ini._offset_antena2 = 0.0324;
                    }
                }
            } else if (choice == 1) {
                ini.antennaType = dialog._controlcodes[1];
                // When accepting, only a positive mode code replaces the stored measurement mode.
                if (dialog._controlcodes[2] > 0) {
                    ini._modo_medida_antena2 = dialog._controlcodes[2];
                }
                if (Common.IsNumber(dialog._optionvalues[3])) {
                    ini._altura_antena2 = s.toDouble(ba, dialog._optionvalues[3]);
                }
                if (Common.IsNumber(dialog._optionvalues[4])) {
                    ini._semidiametro_antena2 = s.toDouble(ba, dialog._optionvalues[4]);
                }
                if (Common.IsNumber(dialog._optionvalues[5])) {
                    ini._offset_antena2 = s.toDouble(ba, dialog._optionvalues[5]);
                }
                if (Common.IsNumber(dialog._optionvalues[6])) {
                    ini.minElevation = s.toDouble(ba, dialog._optionvalues[6]);
                }
                ini._enlace_rtk = dialog._controlcodes[7] - 1;
                ini.correctionFormat = dialog._controlcodes[8];

                // The channel field exists only for the radio link, so _controlcodes[9] is read only
                // then.
                if (ini._enlace_rtk == 0) {
                    channelIndex = dialog._controlcodes[9];
                }
                if (ini.antennaType == 1) {
                    ini._semidiametro_antena2 = 0.0959;
                    if (ini._modo_medida_antena2 == 1) {
                        ini._offset_antena2 = 0.098;
                    } else {
                        ini._offset_antena2 = 0.0324;
                    }
                }
                break;
            }
        } while (choice != 99);

        // After the loop, the link stored in ini decides which configuration is sent, even when
        // the loop ended through 99 without storing.
        if (ini._enlace_rtk == 0) {
            String rtcmMessages =
                    "\\6C\\43\\4D\\4E\\45\\54\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00"
                            + "\\32\\30\\32\\2E\\31\\30\\33\\2E\\32\\35\\2E\\33\\32\\00\\00\\00\\29"
                            + "\\23\\45\\46\\52\\32\\31\\32\\30\\31\\31\\32\\33\\34\\00";
            // The format code minus one is written as one decimal digit from 0 to 3, which still
            // parses as one hex byte. The channel is written as two hex digits.
            String message = "\\24\\24\\4B\\51\\01\\6A\\48\\00\\01\\05\\00\\00\\00\\00\\"
                    + BA.NumberToString(ini.correctionFormat - 1)
                    + "\\01\\"
                    + s.rightText(ba, "0" + s.toHex(ba, channelIndex), 2L)
                    + rtcmMessages;
            // The base value of the trailing byte is 213 minus the channel minus the format index.
            // Example: channel 5 and format 1 give 208, so _enviarcmdhex_rover tries bytes 205 to
            // 211.
            _enviarcmdhex_rover(ba, message, 213 - channelIndex - (ini.correctionFormat - 1), dialog);
        } else if (ini._enlace_rtk == 1) {
            // The NTRIP and TCP setups run their own operator selection and send their own frames.
            _conexion_ntrip_interna(ba, dialog);
        } else if (ini._enlace_rtk == 2) {
            _conexion_tcp_interna(ba, dialog);
        }

        dialog._updateprogresstext("");
        return "";
    }



    /**
     * Returns an empty string without reading any status.
     */
    public static String _getstatustext(BA ba, clsdialog _dialog) throws Exception {
        return "";
    }

    // ---------- CONEXIÓN A GPS ----------

    public static boolean _connectgps(BA ba, clsdialog _dialog) throws Exception {
        // Probes the receiver for about five seconds. On success it starts the sv_enviarcmd
        // service with a 20000 ms timeout; otherwise it clears the progress text and reports the
        // failure in a message box.
        String strRxGpsConexion = "";
        double t0;

        // Reset metricas de conexion
        mostCurrent.gpsSettings._radio_calidad = 0;
        mostCurrent.gpsSettings._radio_latencia = 0;

        // Intentar conectar
        t0 = mostCurrent.routines.getNowSeconds(ba);
        // indexOfOneBased gives a position from 1 when the text is found, so the loop goes on
        // while the result is 0 or less and five seconds have not passed. The reply is hex text,
        // so the header is matched as the text \24\24.
        while (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - t0) <= 5 && mostCurrent.appHelpers.indexOfOneBased(ba, strRxGpsConexion, "\\24\\24") <= 0) {

            _dialog._updateprogresstext("Conectando...");
            // The first frame of each pair is sent with mode 1, but its reply is dropped; only the
            // reply to the second call is tested.
            _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\CB\\00\\00\\8E\\BF", (int) (1));
            strRxGpsConexion = _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\CF\\00\\00\\8E\\BB", (int) (1));

            if (mostCurrent.appHelpers.indexOfOneBased(ba, strRxGpsConexion, "\\24\\24") < 0) {
                _dialog._updateprogresstext("Conectando...");
                _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\D2\\00\\00\\8E\\B8", (int) (1));
                strRxGpsConexion = _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\CF\\00\\00\\8E\\BB", (int) (1));
            }

            if (mostCurrent.appHelpers.indexOfOneBased(ba, strRxGpsConexion, "\\24\\24") < 0) {
                _dialog._updateprogresstext("Conectando...");
                _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\D1\\00\\00\\8E\\B9", (int) (1));
                strRxGpsConexion = _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\D5\\00\\00\\8E\\B5", (int) (1));
            }

        }
        // Only the last reply decides: the header found anywhere in it counts as connected.
        if (mostCurrent.appHelpers.indexOfOneBased(ba, strRxGpsConexion, "\\24\\24") > 0) {
            mostCurrent._sv_enviarcmd.timeoutMs = 20000;
            Common.StartService(ba, mostCurrent._sv_enviarcmd.getObject());
            _dialog._showmessage("GPS Conectado...");
            mostCurrent.gpsSettings._radio_latencia = 0;
            return true;
        } else {
            _dialog._updateprogresstext("");
            Common.Msgbox("Ha sido imposible conectar con GPS!", "",ba);
            return false;
        }
    }


    /**
     * Chooses an NTRIP source and sends the rover frame carrying the GPRS server, IP, port, mount,
     * data format, user and password. The source list comes from a cached .ln2 file, from a copy
     * in the assets, or from a download when the list is empty and a network is present. Returns
     * the text of False when operator selection fails and an empty string otherwise.
     */
    public static String _conexion_ntrip_interna(BA ba,clsdialog _dialog) throws Exception{
List _list1 = null;
int _i = 0;
int _cual = 0;
int _res = 0;
String _ntrip_mount = "";
String _ntrip_data_format = "";
anywheresoftware.b4a.objects.collections.List _ntrip_list = null;
List _networks = null;
String _lista_ntrip = "";
String _lista_ntrip_backup = "";
String _stext = "";
String _gprstx = "";
String _iptx = "";
String _porttx = "";
String _mounttx = "";
String _userid = "";
String _passwd = "";
String _dataformattx = "";
String _msg = "";
int _checksum = 0;

_list1 = new List();
_ntrip_list = new anywheresoftware.b4a.objects.collections.List();
_ntrip_list.Initialize();
_res = 0;
// The stop frame goes first; it also resets ini.lastFixTime and sets ini._posicion_concor to -54.
_sendstopcommand(ba);
if (mostCurrent.coordinateTransform._selecc_operadora_y_ntrip(ba,_dialog)==anywheresoftware.b4a.keywords.Common.False) {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);};
_dialog._updateprogresstext("Configurando ROVER...");
_list1 = new List();
// The network picked in _selecc_operadora_y_ntrip is a 1-based index into the comma-separated
// network list. Its name selects the .ln2 file in the external root or, failing that, in the
// assets.
_networks = mostCurrent.helpers.splitToList(ba,mostCurrent.coordinateTransform._lista_redes,",");
_lista_ntrip = Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_networks.Get((int) (mostCurrent.coordinateTransform._i_networkntrip-1)))+".ln2";
_lista_ntrip_backup = Common.File.getDirAssets()+"/"+BA.ObjectToString(_networks.Get((int) (mostCurrent.coordinateTransform._i_networkntrip-1)))+".ln2";
// A list file that reads back with no entries is deleted.
if (mostCurrent.helpers.fileExists(ba,_lista_ntrip)) { 
_ntrip_list = mostCurrent._gpsgeomax._lista_ntrip_leer(ba,_lista_ntrip);
if (_ntrip_list.getSize()<=0) { 
mostCurrent.helpers.deleteFile(ba,_lista_ntrip);};
 }else if(mostCurrent.helpers.fileExists(ba,_lista_ntrip_backup)) { 
_ntrip_list = mostCurrent._gpsgeomax._lista_ntrip_leer(ba,_lista_ntrip_backup);
if (_ntrip_list.getSize()<=0) { 
mostCurrent.helpers.deleteFile(ba,_lista_ntrip_backup);};
 };
// repeats until a source is accepted, entered by hand, or the dialog is cancelled
while (true) {
// The download runs only while the list is empty and the device reports a network connection.
if (_ntrip_list.getSize()==0) { 
if (mostCurrent.routines.isNetworkConnected2(ba)) { 
_ntrip_list = mostCurrent.routines._leer_lista_ntrip_colector(ba,_dialog);
 };
 };
if (_ntrip_list.getSize()>0) { 
_stext = "";
{
final int step24 = 1;
final int limit24 = (int) (_ntrip_list.getSize()-1);
_i = (int) (0) ;
for (;(step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24) ;_i = ((int)(0 + _i + step24))  ) {
// Entries are semicolon-separated. Part 2 is the text shown in the choice list; its commas become
// spaces because the choices themselves are joined by commas.
_list1 = mostCurrent.helpers.splitToList(ba,BA.ObjectToString(_ntrip_list.Get(_i)),";");
_stext = _stext+mostCurrent.helpers.replaceText(ba,_list1.Get((int) (2)),","," ")+",";
 }
};
// Drops the trailing comma. The list is then saved to the external file, so a downloaded or backup
// list becomes the cached one.
_stext = mostCurrent.helpers.leftText(ba,_stext,(int) (_stext.length()-1));
mostCurrent._gpsgeomax._lista_ntrip_grabar(ba,_lista_ntrip,_ntrip_list);
 };
// the stored source is 1-based
if (mostCurrent.settings._fuente_ntrip>_ntrip_list.getSize()) { 
// A stored source beyond the list size drops to 0, and 0 is raised to 1 before an entry is read.
mostCurrent.settings._fuente_ntrip = (int) (0);};
// With no list at all, the user is told to connect and may type the mount by hand; cancelling that
// form returns an empty string.
if (_ntrip_list.getSize()<1) { 
mostCurrent.routines.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("¡Ha sido Imposible leer lista!"+anywheresoftware.b4a.keywords.Common.CRLF+"¡Abra la Conexión a Internet en el Dispositivo Android (3G o WIFI) e intentelo de nuevo!"+anywheresoftware.b4a.keywords.Common.CRLF+"... o Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!","Error: Lista no Disponible.",ba);
_dialog._settitle("Mount de la Base");
_dialog._formatedit("","Mount:",(int) (0));
_dialog.addChoice(mostCurrent.settings.correctionFormat,"Fomato:","RTCM 3,RTCM 2.3,CMR,CMR+",anywheresoftware.b4a.keywords.Common.False,(int) (0));
if (_dialog._dialog_layout()==0) { 
if (true) return "";};
// The typed mount is field 1. Field 2 gives both the stored format code and, through
// _controlnames, the format text sent to the receiver.
_ntrip_mount = _dialog._optionvalues[(int) (1)];
mostCurrent.settings._mount_ip = _ntrip_mount;
mostCurrent.settings.correctionFormat = _dialog._controlcodes[(int) (2)];
_ntrip_data_format = _dialog._controlnames[(int) (2)];
break;
 };
_cual = mostCurrent.settings._fuente_ntrip;
if (_cual>_ntrip_list.getSize()) { 
_cual = (int) (1);};
// -1 redraws with the chosen entry, 1 accepts it, 9 deletes the cached list and reloads it
while (_res != 1) {
if (_cual<=0) { 
_cual = (int) (1);};
// The chosen entry is read 1-based. Its parts 1 mount, 3 format, 4 extra text, 5 signal code, 6
// constellation, 9 latitude, 10 longitude and 12 solution code fill the form.
_list1 = mostCurrent.helpers.splitToList(ba,BA.ObjectToString(_ntrip_list.Get((int) (_cual-1))),";");
_dialog._settitle("Elija Fuente:     "+BA.NumberToString(_cual)+" de "+mostCurrent.helpers.toText(ba,_ntrip_list.getSize()));
_dialog.addChoice(_cual,"Lista:",_stext,anywheresoftware.b4a.keywords.Common.True,(int) (0));
_dialog._addentry("Mount: ",BA.ObjectToString(_list1.Get((int) (1))),(int) (112));
_dialog._addentry("Formato: ",BA.ObjectToString(_list1.Get((int) (3))),(int) (150));
_dialog._addentry("",BA.ObjectToString(_list1.Get((int) (4))),(int) (150));
// Signal code 0 shows dashes, 1 shows L1, and any other value shows L1 and L2.
if ((_list1.Get((int) (5))).equals((Object)("0"))) { 
_dialog._addentry("Señales:","---------",(int) (0));
 }else if((_list1.Get((int) (5))).equals((Object)("1"))) { 
_dialog._addentry("Señales:"," L1",(int) (0));
 }else {
_dialog._addentry("Señales:"," L1 & L2",(int) (0));
 };
_dialog._addentry("Constelación:",BA.ObjectToString(_list1.Get((int) (6))),(int) (0));
_dialog._addentry("Lat:"+BA.ObjectToString(_list1.Get((int) (9))),(" Lon:"+BA.ObjectToString(_list1.Get((int) (10)))),(int) (0));
// Solution code 0 shows a single base, 1 a virtual base, and any other value is shown as it is.
if ((_list1.Get((int) (12))).equals((Object)("0"))) { 
_dialog._addentry("Solution:","Base Simple",(int) (110));
 }else if((_list1.Get((int) (12))).equals((Object)("1"))) { 
_dialog._addentry("Solution:","Base Virtual",(int) (110));
 }else {
_dialog._addentry("Solution:",BA.ObjectToString(_list1.Get((int) (12))),(int) (110));
 };
_dialog._addentry("","Actualizar Lista",(int) (400));
_dialog.setItemTexts("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
// Results other than -1, 1 and 9 redraw the same entry. After a 9 the empty list sends the outer
// loop back to loading.
_res = _dialog._dialog_layout();
if (_res == -1) { 
_cual = _dialog._controlcodes[(int) (1)];
continue;
 }
if (_res == 1) { 
mostCurrent.settings._fuente_ntrip = _cual;
continue;
 }
if (_res != 9) { 
continue;
 }
mostCurrent.helpers.deleteFile(ba,_lista_ntrip);
_ntrip_list.Initialize();
_stext = "";
break;
 }
if (_res != 1) { 
continue;
 }
// After acceptance _list1 still holds the parts of the accepted entry, so the mount, the format
// and the entry's latitude and longitude are taken from it.
_ntrip_mount = BA.ObjectToString(_list1.Get((int) (1)));
_ntrip_data_format = BA.ObjectToString(_list1.Get((int) (3)));
mostCurrent.settings._mount_ip = _ntrip_mount;
mostCurrent.settings._latitudebackup = BA.ObjectToNumber(_list1.Get((int) (9)));
mostCurrent.settings._longitudebackup = BA.ObjectToNumber(_list1.Get((int) (10)));
break;
 }
_dialog._updateprogresstext("Configurando ROVER...");
// Each text becomes hex bytes padded with zero bytes to a fixed width: server 30, IP 15, and
// mount, format, user and password 20 each. The port becomes two bytes, and texts longer than
// their width are not cut.
_gprstx = _conv_ascii_to_txthex(ba,mostCurrent.settings._serv_gprs,(int) (30));
_iptx = _conv_ascii_to_txthex(ba,mostCurrent.settings._direcc_ip,(int) (15));
_porttx = _conv_int_to_txthex(ba,(int) (Double.parseDouble(mostCurrent.settings._puerto_ip)));
_mounttx = _conv_ascii_to_txthex(ba,_ntrip_mount,(int) (20));
_dataformattx = _conv_ascii_to_txthex(ba,_ntrip_data_format,(int) (20));
_userid = _conv_ascii_to_txthex(ba,mostCurrent.settings._usuario_ip,(int) (20));
_passwd = _conv_ascii_to_txthex(ba,mostCurrent.settings._clave_ip,(int) (20));
// receiver configuration command, written as escaped hex bytes
_msg = "\\24\\24";
_msg = _msg+"\\4B";
_msg = _msg+"\\51";
_msg = _msg+"\\01";
_msg = _msg+"\\68";
_msg = _msg+"\\8C";
_msg = _msg+"\\00";
_msg = _msg+"\\01";
_msg = _msg+"\\05";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
// Each text field is followed by one zero byte, except the port, which is followed directly by the
// mount.
_msg = _msg+_gprstx;
_msg = _msg+"\\00";
_msg = _msg+_iptx;
_msg = _msg+"\\00";
_msg = _msg+_porttx;
_msg = _msg+_mounttx;
_msg = _msg+"\\00";
_msg = _msg+_dataformattx;
_msg = _msg+"\\00";
_msg = _msg+_userid;
_msg = _msg+"\\00";
_msg = _msg+_passwd;
_msg = _msg+"\\00";
// The checksum seed starts at 1 and loses every even-position byte of the frame.
// _enviarcmdhex_rover then sends seven variants of the trailing byte, each with its own _sumgeo
// checksum.
_checksum = _sumgeo3_lla(ba,_msg,(int) (1));
_enviarcmdhex_rover(ba,_msg,_checksum,_dialog);
_dialog._updateprogresstext("");
if (true) return "";
return "";
}
    //-------------------------------------
    // Funciones para las comunicaciones de tipo TCP:
    //-------------------------------------

    // Se conecta a la opcion seleccionada en el dialog que tenga configurado TCP;
    // devuelve "false" si no se pudo seleccionar la operadora.
    public static String _conexion_tcp_interna(anywheresoftware.b4a.BA ba,
        topview.es.clsdialog _dialog) throws Exception {
        List _buffertx = null;
        _buffertx = new List();
        _mostrarpaneldebug(ba);
        boolean _tcp_rover = false;
        // Uses _coordinatetransform, a different field from the coordinateTransform read by the
        // NTRIP setup.
        _tcp_rover = mostCurrent._coordinatetransform._selecc_operadora_y_ntrip(ba,
            _dialog);
        if (_tcp_rover == true) {
            _dialog._updateprogresstext("Configurando ROVER...");
            String _conf_rover = "";
            _conf_rover = "\\24\\24";
            _conf_rover = _conf_rover+"\\4B";
            _conf_rover = _conf_rover+"\\51\\01";
            _conf_rover = _conf_rover+"\\6A";
            _conf_rover = _conf_rover+"\\48\\00";
            _conf_rover = _conf_rover+"\\01\\05\\00\\00\\00\\00\\00\\00";
            // Datos del servidor:
            _conf_rover = _conf_rover+"\\05";
            // The byte 68 is written just before the server text. The server is padded to 30 bytes
            // and the IP to 15.
            _conf_rover = _conf_rover+"\\68"+_conv_ascii_to_txthex(ba, mostCurrent._settings._serv_gprs,30);
            _conf_rover = _conf_rover+"\\00";
            _conf_rover = _conf_rover+_conv_ascii_to_txthex(ba, mostCurrent._settings._direcc_ip,15);
            _conf_rover = _conf_rover+"\\00";
            _conf_rover = _conf_rover+_conv_int_to_txthex(ba, (int)(Double.parseDouble(mostCurrent._settings._puerto_ip)));// {'puerto'}
            _conf_rover = _conf_rover+"\\45\\46\\52\\32\\31\\32\\30\\31\\31\\32\\33\\34\\00";
            // The seed 1 goes through _sumgeo3_lla, and the frame is sent seven times with
            // trailing bytes around that value.
            _enviarcmdhex_rover(ba, _conf_rover,_sumgeo3_lla(ba, _conf_rover,1),_dialog);
        }
        else {
            return BA.ObjectToString(false);
        }
        return "";
    }
    // Convierte cada caracter de la cadena a "\HH" y rellena con "\00" hasta tamdatos caracteres.
    public static String  _conv_ascii_to_txthex(anywheresoftware.b4a.BA ba,
        String _cadena,int _tamdatos) throws Exception {
        // Example: AB with 4 gives \41\42\00\00. A longer text is kept whole, because the padding
        // loop then has a limit below 1 and does not run.
        String _cad = "";
        int _i = 0;
        _cad = "";
        {
            final int step3 = 1;
            final int limit3 = (int) (_cadena.length()-1);
            for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                _cad = _cad+"\\"+mostCurrent._apphelpers.toHex(ba, anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.
                    _apphelpers.midText(ba, _cadena,(int) (_i+1),1))));
            }
        };
        {
            final int step9 = 1;
            final int limit9 = (int) (_tamdatos-_cadena.length());
            for (_i = 1 ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ; _i = ((int)(0 + _i + step9)) ) {
                _cad = _cad+"\\00";
            }
        };
        return _cad;
    }
    public static String  _conv_double_to_txthex(anywheresoftware.b4a.BA ba,
        double _numero) throws Exception {
        // Serializes the double with ByteConverter and writes its 8 bytes from the last array
        // element to the first, each prefixed with 00 and cut to its last two characters.
        ByteConverter _converter = null;
        String _cad = "";
        int _i = 0;
        byte[] _arraydata = null;
        _converter = new ByteConverter();
        _cad = "";
        _arraydata = _converter.DoublesToBytes(new double[]{_numero});
        {
            final int step3 = -1;
            final int limit3 = 0;
            for (_i = (int) (_arraydata.length-1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                _cad = _cad+"\\"+mostCurrent._apphelpers.rightText(ba, 
                    "00"+mostCurrent._apphelpers.toHex(ba, _arraydata[_i]),(long) (2));
            }
        };
        return _cad;
    }
    // Devuelve los dos bytes bajos del entero, el menos significativo primero.
    public static String  _conv_int_to_txthex(anywheresoftware.b4a.BA ba,
        int _numero) throws Exception {
        ByteConverter _converter = null;
        String _cad = "";
        byte[] _arraydata = null;
        _converter = new ByteConverter();
        _arraydata = _converter.IntsToBytes(new int[]{_numero});
        _cad = "\\"+mostCurrent._apphelpers.rightText(ba, 
            "00"+mostCurrent._apphelpers.toHex(ba, _arraydata[(int) (_arraydata.length-1)]),(long) (2))+
            "\\"+mostCurrent._apphelpers.rightText(ba, 
            "00"+mostCurrent._apphelpers.toHex(ba, _arraydata[(int) (_arraydata.length-1-1)]),(long) (2));
        return _cad;
    }
    public static String  _conv_matrizdec_a_txthex(anywheresoftware.b4a.BA ba,
        byte[] _matriz,int _elementos) throws Exception {
        // Emits the first _elementos bytes as \HH text; this is how a reply buffer becomes the hex
        // text returned by the read methods. A count above the array length fails inside the try
        // and returns an empty string after a message box.
        String _cad = "";
        int _i = 0;
        _cad = "";
        try {
            {
                final int step3 = 1;
                final int limit3 = (int) (_elementos-1);
                for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                    _cad = _cad+"\\"+mostCurrent._apphelpers.rightText(ba, 
                        "00"+mostCurrent._apphelpers.toHex(ba, _matriz[_i]),(long) (2));
                }
            };
            return _cad;
        } catch (Exception e8) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizDec_a_TXTHex:",ba);
            return "";
        }
    }
    public static String  _conv_matrizdec2_a_txthex(anywheresoftware.b4a.BA ba,
        int[] _matriz,int _elementos) throws Exception {
        // Same as the byte version but for an int array; a value above 255 keeps only its last two
        // hex digits.
        String _cad = "";
        int _i = 0;
        _cad = "";
        try {
            {
                final int step3 = 1;
                final int limit3 = (int) (_elementos-1);
                for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                    _cad = _cad+"\\"+mostCurrent._apphelpers.rightText(ba, 
                        "00"+mostCurrent._apphelpers.toHex(ba, _matriz[_i]),(long) (2));
                }
            };
            return _cad;
        } catch (Exception e8) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizDec2_a_TXTHex:",ba);
            return "";
        }
    }
    public static String  _conv_matrizhex_a_txt(anywheresoftware.b4a.BA ba,
        String[] _matriz) throws Exception {
        // Each element is parsed as hex and emitted as the character with that code after a
        // backslash, not as hex digits.
        String _cad = "";
        int _i = 0;
        try {
            _cad = "";
            {
                final int step2 = 1;
                final int limit2 = (int) (_matriz.length-1);
                for (_i = 0 ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ; _i = ((int)(0 + _i + step2)) ) {
                    _cad = _cad+"\\"+anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_matriz[_i],(int)(16)));
                }
            };
            return _cad;
        } catch (Exception e6) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e6);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizHex_a_TXT:",ba);
            return "";
        }
    }
    public static String  _conv_single_to_txthex(anywheresoftware.b4a.BA ba,
        float _numero) throws Exception {
        // Same as the double version, with the 4 bytes of a float.
        ByteConverter _converter = null;
        String _cad = "";
        int _i = 0;
        byte[] _arraydata = null;
        _converter = new ByteConverter();
        _cad = "";
        _arraydata = _converter.FloatsToBytes(new float[]{_numero});
        {
            final int step3 = -1;
            final int limit3 = 0;
            for (_i = (int) (_arraydata.length-1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                _cad = _cad+"\\"+mostCurrent._apphelpers.rightText(ba, 
                    "00"+mostCurrent._apphelpers.toHex(ba, _arraydata[_i]),(long) (2));
            }
        };
        return _cad;
    }
    public static String  _conv_txthex_a_dec(anywheresoftware.b4a.BA ba,
        String _datos) throws Exception {
        // Converts \HH hex text to \DDD decimal text with three digits per byte: \24\0D gives
        // \036\013. _readstring_new splits this decimal form into bytes.
        List _rs = new List();
        String _aux = "";
        int _i = 0;
        try {
            _aux = "";
            //cadena con los datos y el patron se divide al rededor del \ y se traspasa a un listarray
            _rs = mostCurrent._apphelpers.splitToList(ba, _datos,"\\");
            _aux = "";
            {
                final int step4 = 1;
                final int limit4 = (int) (_rs.getSize()-1);
                // Starts at 1 because the leading backslash leaves an empty first part.
                for (_i = (int) (1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ; _i = ((int)(0 + _i + step4)) ) {
                    _aux = _aux+"\\"+mostCurrent._apphelpers.rightText(ba, 
                        "000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_rs.Get(_i)),(int)(16))),(long) (3));
                }
            };
            return _aux;
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            // On failure the message shows the part that failed, the input and the text built so
            // far, and the result is empty.
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(_rs.Get(_i))+anywheresoftware.b4a.keywords.Common.CRLF+_datos+anywheresoftware.b4a.keywords.Common.CRLF+_aux,"Error en Conv_TxtHex_a_Dec:",ba);
            _aux = "";
        }
        return _aux;
    }
    public static byte[] _conv_txthex_a_matrizdec(anywheresoftware.b4a.BA ba,
        String _data) throws Exception {
        List _rs = null;
        byte[] _obtencion = null;
        int _i = 0;
        _rs = new List();
        try {
            //cadena con los datos y el patron se divide al rededor del \ y se traspasa a un listarray
            _rs = mostCurrent._apphelpers.splitToList(ba, _data,"\\");
            // One byte per part after the empty first one. Values 80 to FF become negative Java
            // bytes, so FF is stored as -1.
            _obtencion = new byte[(int) (_rs.getSize()-1)];

            {
                final int step3 = 1;
                final int limit3 = (int) (_rs.getSize()-1);
                for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                    _obtencion[(int) (_i-1)] = (byte)(int)(Double.parseDouble(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_rs.Get(_i)),(int)(16)))));
                }
            };
            return _obtencion;
        } catch (Exception e9) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_TxtHex_a_MatrizDec:",ba);
            return null;
        }
    }

    /**
     * Gives the same \DDD text as _conv_txthex_a_dec, reading part index+1 for each index so that
     * the empty first part is skipped.
     */
    public static String _conv_txthex_a_txtdec(BA ba, String hexText) throws Exception {
        new List();
        try {
            String decText = "";
            List parts = s.splitToList(ba, hexText, "\\");
            int last = parts.getSize() - 2;
            for (int index = 0; index <= last; index++) {
                String decimal = BA.NumberToString(Bit.ParseInt(BA.ObjectToString(parts.Get(index + 1)), 16));
                decText = decText + "\\" + s.rightText(ba, "000" + decimal, 3L);
            }
            return decText;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en Conv_TxtHex_a_TxtDec:", ba);
            return "";
        }
    }

    public static double _conv_txthex_to_double(BA ba, String hexText) throws Exception {
        // Fills up to 8 bytes from the hex parts in order and reads them back with ByteConverter.
        // Fewer parts leave zero bytes at the end; more than 8 throw into the catch, which returns
        // 0.
        byte[] bytes = new byte[8];
        new List();
        ByteConverter converter = new ByteConverter();
        try {
            List parts = s.splitToList(ba, hexText, "\\");
            int last = parts.getSize() - 1;
            for (int index = 1; index <= last; index++) {
                bytes[index - 1] = (byte) Bit.ParseInt(BA.ObjectToString(parts.Get(index)), 16);
            }
            return converter.DoublesFromBytes(bytes)[0];
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Conv_txtHEX_To_Double", ba);
            return 0.0;
        }
    }

    public static int _conv_txthex_to_int(BA ba, String hexText) throws Exception {
        // Same scheme with 4 bytes for an int; more than 4 parts fall into the catch and give 0.
        byte[] bytes = new byte[4];
        new List();
        ByteConverter converter = new ByteConverter();
        try {
            List parts = s.splitToList(ba, hexText, "\\");
            int last = parts.getSize() - 1;
            for (int index = 1; index <= last; index++) {
                bytes[index - 1] = (byte) Bit.ParseInt(BA.ObjectToString(parts.Get(index)), 16);
            }
            return converter.IntsFromBytes(bytes)[0];
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Conv_txtHEX_To_Int", ba);
            return 0;
        }
    }

    /**
     * Decodes up to 4 hex bytes as a float and returns it widened to double. On failure it shows
     * the step reached (0 while splitting, 1 while parsing bytes, 2 during the conversion) and
     * returns 0.
     */
    public static double _conv_txthex_to_single(BA ba, String hexText) throws Exception {
        // step reached before a failure, shown in the error message
        int step = 1;
        byte[] bytes = new byte[4];
        new List();
        float[] floats = new float[1];
        ByteConverter converter = new ByteConverter();
        Exception error;
        // The labelled block lets both failure paths fall through to one shared error report.
        failed: {
            List parts;
            try {
                parts = s.splitToList(ba, hexText, "\\");
            } catch (Exception e) {
                error = e;
                step = 0;
                break failed;
            }
            try {
                int last = parts.getSize() - 1;
                for (int index = 1; index <= last; index++) {
                    bytes[index - 1] = (byte) Bit.ParseInt(BA.ObjectToString(parts.Get(index)), 16);
                }
                step = 2;
                floats = converter.FloatsFromBytes(bytes);
                step = 3;
                return floats[0];
            } catch (Exception e) {
                error = e;
            }
        }
        (ba.processBA == null ? ba : ba.processBA).setLastException(error);
        Common.Msgbox(Common.LastException(ba).getMessage() + "\nPaso: " + BA.NumberToString(step) + "Resp.Len:"
                + BA.NumberToString(floats.length), "Conv_txtHEX_To_Double", ba);
        return 0.0;
    }

    public static String _stopcommands(BA ba, clsdialog dialog) throws Exception {
        // Sends the stop frame, stops the command service, then closes the port through rutinas,
        // in that order.
        _sendstopcommand(ba);
        Common.StopService(ba, sv_enviarcmd.getObject());
        rutinas._cierrap_(ba);
        return "";
    }

    // Writes the fixed stop frame to the output stream and resets the related ini values.
    public static boolean _sendstopcommand(BA ba) throws Exception {
        // The frame already ends in \0D\0A because it is written directly, not through
        // _enviarmsj_asciihex, which would add them.
        byte[] frame = _conv_txthex_a_matrizdec(ba, "\\24\\24\\4B\\51\\01\\D5\\00\\00\\8E\\B5\\0D\\0A");
        try {
            main._outputstream.Flush();
            main._outputstream.WriteBytes(frame, 0, frame.length);
            main._outputstream.Flush();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // A zero time and status -54 make updatePosition report no connection until a parsed line
        // sets another status.
        ini.lastFixTime = 0.0;
        ini._posicion_concor = -54;
        return false;
    }

    /**
     * Shows two message boxes listing every byte value from -128 to 127 in binary: first as it is,
     * then with its eight bits reversed.
     */
    public static String _showbytetables(BA ba) throws Exception {
        String plainTable = "";
        String convertedTable = "";
        for (int value = -128; value <= 127; value++) {
            byte b = (byte) value;
            plainTable = plainTable + toBinaryString8(ba, b);
            convertedTable = convertedTable + toBinaryString8(ba, _invertirbits(ba, b, 8));
        }
        Common.Msgbox(plainTable, "Txt1", ba);
        Common.Msgbox(convertedTable, "Txt2", ba);
        return "";
    }

    public static String _enviarcmdhex_rover(BA ba, String command, int value, clsdialog dialog) throws Exception {
        // Sends seven frames whose last byte runs from value-3 to value+3. Each is followed by its
        // _sumgeo checksum and sent with mode 1, so each call waits for a reply that is then
        // dropped.
        for (int offset = -3; offset <= 3; offset++) {
            dialog._updateprogresstext("Configurando Rover...");
            // The byte is the hex of value+offset without padding; with value 145 the frames end
            // in the hex of 142 to 148.
            String frame = command + "\\" + s.toHex(ba, value + offset);
            _enviarmsj_asciihex(ba, frame + _sumgeo(ba, frame), 1);
        }
        dialog._updateprogresstext("");
        return "";
    }

    public static String _enviarcmdhex_lla(BA ba, String command, int value, clsdialog dialog) throws Exception {
        // Same as the rover sender, but with eleven frames from value-5 to value+5 and the
        // _sumgeo_lla checksum.
        for (int offset = -5; offset <= 5; offset++) {
            dialog._updateprogresstext("Imponiendo LLA...");
            String frame = command + "\\" + s.toHex(ba, value + offset);
            _enviarmsj_asciihex(ba, frame + _sumgeo_lla(ba, frame), 1);
        }
        dialog._updateprogresstext("");
        return "";
    }

    public static String _enviarmsj_asciihex(BA ba, String hexText, int mode) throws Exception {
        // CR and LF bytes are appended and the hex text is turned into decimal text for
        // _readstring_new. Mode 0 waits 100 ms and returns -1 in place of a reply; mode 1 returns
        // the reply as hex text.
        String result = _readstring_new(ba, _conv_txthex_a_dec(ba, hexText + "\\0D\\0A"), mode);
        if (mode == 0) {
            rutinas.waitMillis2(ba, 100L);
            result = "-1";
        }
        return result;
    }

    public static String _procesardialogo(BA ba, clsdialog dialog) throws Exception {
        return "";
    }

    // Dispatches one received NMEA/PTNL sentence to its parser.
    public static String parseNmeaSentence(BA ba, String _msg) throws Exception {
        // The order of the tests matters: a line is handled only by the first tag it contains.
        int _pos = 0;
        try {
            // Text before $G is dropped only when $G starts at index 2 or later, so a line with
            // one stray leading character keeps it.
            _pos = _msg.indexOf("$G");
            if (_pos > 1)
                _msg = _msg.substring(_pos);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // Status 1 is set before any parser runs. _parsenavline replaces it with 0 or -50; other
        // sentences leave it at 1.
        mostCurrent.gpsSettings._posicion_concor = 1;
        // The GGA, GST, GSV and ZDA tests need the tag after the second character, which a $G
        // prefix gives. The proprietary tags only need to occur somewhere in the line.
        if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, "GGA") > 1) {
            _parsenavline(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, "GST") > 1) {
            parseGpsLine(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, "GSV") > 1) {
            parseSatelliteSentences(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, ",GPSVST,") > 0) {
            parseGeoSum(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, ",GLSVST,") > 0) {
            _prcssegmnts(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, "$PTNL,BPQ") > 0) {
            _rptnl_bpq(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, "PTNL,AVR") > 0) {
            _rptnl_avr(ba, _msg);
        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, _msg, "ZDA") > 1) {
            parseRecord(ba, _msg);
        }
        return "";
    }


    /**
     * Builds the GPRS base frame: latitude, longitude and height as 8-byte doubles, a fixed block,
     * the IP text padded to 15 bytes, a zero byte and the 2-byte port. Sends it as eleven variants
     * and confirms with a message box; no reply is checked before it returns true.
     */
    public static boolean _gpsbase_imp_lla_gprs(BA ba, String _ip, double _lat, double _lon, double _alt, String _apn, int _port, clsdialog _dlg) throws Exception {
        String _lcmd = "";
        _lcmd = "\\24\\24\\4B\\51" +
                "\\01\\69\\53" +
                "\\00\\01\\05\\00\\00\\00\\00" +
                _conv_double_to_txthex(ba, _lat) +
                _conv_double_to_txthex(ba, _lon) +
                _conv_double_to_txthex(ba, _alt) +
                "\\00\\00\\01\\68\\43\\4D\\4E\\45\\54\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00" +
                _conv_ascii_to_txthex(ba, _apn, 15) +
                "\\00" +
                _conv_int_to_txthex(ba, _port);

        // The checksum seed 34 loses every even-position byte through _sumgeo3_lla. The result is
        // the centre of the eleven trailing bytes that _enviarcmdhex_lla tries.
        final int lngitudcmd = 34;
        _enviarcmdhex_lla(ba, _lcmd, _sumgeo3_lla(ba, _lcmd, lngitudcmd), _dlg);

        Common.Msgbox("GPS Base Configurado. En 30 segundos empezará a emitir Correcciones...", "", ba);

        return true;
    }

    /**
     * Builds the radio base frame: the position doubles, then the channel minus one as two hex
     * digits, the port written as \01 or \02, _radioport as decimal digits, and a fixed block. It
     * is sent and confirmed the same way as the GPRS variant.
     */
    public static boolean _gpsbase_imp_lla_radio(BA ba, String _ip, double _lat, double _lon, double _alt, int _port, clsdialog _dlg) throws Exception {
        String _lcmd = "";
        String lhxlat = _conv_double_to_txthex(ba, _lat);
        String lhxlon = _conv_double_to_txthex(ba, _lon);
        String lhxalt = _conv_double_to_txthex(ba, _alt);
        _lcmd = "\\24\\24\\4B\\51" +
                "\\01\\69\\53" +
                "\\00\\01\\05\\00\\00\\00\\00" +
                lhxlat +
                lhxlon +
                lhxalt +
                "\\" + s.rightText(ba, "0" + s.toHex(ba, channelIndex - 1), 2L) +
                "\\0" + BA.NumberToString(_port) + "\\"
                + BA.NumberToString(_radioport) +
                "\\68\\43\\4D\\4E\\45\\54\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\32\\30\\32\\2E\\31\\30\\33\\2E\\32\\35\\2E\\33\\32\\00\\00\\00\\29\\23";

        final int lngitudcmd = 34;
        _enviarcmdhex_lla(ba, _lcmd, _sumgeo3_lla(ba, _lcmd, lngitudcmd), _dlg);

        Common.Msgbox("GPS Base Configurado. En 30 segundos empezará a emitir Correcciones...", "", ba);

        return true;
    }

	
    /**
     * The reply loop of _readstring_new tests this text for a line end.
     */
    public static String _sraw = "";
    public static byte[] readBuffer = null;
    /**
     * Writes the bytes given as \DDD decimal text to the active link. In mode 1 it waits for data
     * and returns what arrived as hex text. Returns -54 when the write throws, or in mode 0 right
     * after the write.
     */
    public static String _readstring_new(BA ba,String _stringtorun,int _mode) throws Exception{
List _datatemp = new List();
// Splitting leaves an empty first part, which _listtobytes skips.
_datatemp = mostCurrent._stringutils.splitToList(ba,_stringtorun,"\\");
byte[] _datatext = _listtobytes(ba,_datatemp);
if (_datatext.length>0) { 
// Pending input is flushed before writing, so that older data is not read as the reply.
mostCurrent._rutinas.flushInput(ba);
try { 
// com_via 0 and 2 write through the streams of main, 1 through the USB driver
if (mostCurrent._ini._com_via==0 || mostCurrent._ini._com_via==2) { 
try { 
mostCurrent._main._outputstream.Flush();
mostCurrent._main._outputstream.WriteBytes(_datatext,(int) (0),_datatext.length);
mostCurrent._main._outputstream.Flush();
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);Common.Log(Common.LastException(ba).getMessage());
};
 }else 
{ 
if (mostCurrent._ini._com_via==1) { 
// A com_via value outside 0 to 2 writes nothing but still goes on to wait and read.
mostCurrent._usbdriver.bulkWrite(ba,_datatext,_datatext.length);
 };
 };
 } 
       catch (Exception e20) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e20);
// A write failure that escapes the inner catch, such as a USB error, returns -54 without reading.
if (true) return "-54";
 };
// some device models need a short pause after writing
if ((mostCurrent._rce._model).equals("A8")) { 
mostCurrent._rutinas.waitMillis2(ba,150L);
 }else 
{ 
if ((mostCurrent._rce._model).equals("A8+")) { 
mostCurrent._rutinas.waitMillis2(ba,150L);
 }else 
{ 
if ((mostCurrent._rce._model).equals("BRAVUSBRVV9")) { 
mostCurrent._rutinas.waitMillis2(ba,150L);
 };
 };
 };
// An empty byte list skips the write and falls through to the 100 ms wait, then reads in mode 1 or
// returns -54 otherwise.
if (_mode==0) { 
if (true) return "-54";
 };
 };
mostCurrent._rutinas.waitMillis2(ba,100L);
double _t1 = mostCurrent._rutinas.getNowSeconds(ba);
String _waittext = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t1))+" Seg.";
if (_mode==1) { 
int _n;
// poll for a reply for up to 2 seconds
while (true) {
// The loop ends with a read, or with _n 0 once _sraw holds a line end or 2 s have passed; 0 bytes
// give an empty string.
if (mostCurrent._stringutils.indexOfOneBased(ba,_sraw,mostCurrent._stringutils.lineEnd)<=0
        && !(Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t1)>=2.0)) { 
try { 
if (mostCurrent._ini._com_via!=0 && mostCurrent._ini._com_via!=2) { 
if (mostCurrent._ini._com_via==1) { 
// On USB the driver's array replaces readBuffer; an empty array keeps the polling going.
readBuffer = mostCurrent._usbdriver.readBytes(ba);
if (readBuffer.length>0) { 
_n = readBuffer.length;
break;
 };
 };
continue;
 };
// On serial the bytes available are read once, at most readBuffer.length, and that first read ends
// the wait.
if (mostCurrent._main._inputstream.BytesAvailable()>0) { 
_n = mostCurrent._main._inputstream.BytesAvailable();
if (_n>readBuffer.length) { 
_n = readBuffer.length;};
_n = mostCurrent._main._inputstream.ReadBytes(readBuffer,(int) (0),_n);
break;
 };
continue;
 } 
       catch (Exception e76) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e76);Common.Log(Common.LastException(ba).getMessage());
continue;
 }
 };
_n = 0;
break;
 };
// The first _n bytes are returned as \HH text, which callers such as _connectgps search for the
// header.
return _conv_matrizdec_a_txthex(ba,readBuffer,_n);
 };
return "-54";
}


public static String _pendingstatus = "";
public static byte[] _readbuffer = null;

// Sends bs over the active link (serial or USB) and, when the last argument is 1,
// waits up to two seconds for the reply and returns it as hex text.
public static String _readreply(BA _ba,byte[] _bs,int _timeoutmilli) throws Exception{
String _retstring = "";
double _tiempo = 0;
int _lee = 0;
int _available = 0;
String _waitmessage = "";
_retstring = "";
_tiempo = 0;
_lee = 0;
// Same write, pause and read steps as _readstring_new, but through _commons, _sr, _deviceids and
// _readbuffer, and the write tests com_via 0 or 2 and 1 separately.
if (_bs.length>0) { 
mostCurrent._sr.flushInput(_ba);
try { 
if (mostCurrent._commons._com_via==0 || mostCurrent._commons._com_via==2) { 
try { 
mostCurrent._main._outputstream.Flush();
mostCurrent._main._outputstream.WriteBytes(_bs,(int) (0),_bs.length);
mostCurrent._main._outputstream.Flush();
 } 
       catch (Exception e20) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e20);
Common.Log(Common.LastException(_ba).getMessage());
 };
 };
if (mostCurrent._commons._com_via==1) { 
mostCurrent._usbdriver.bulkWrite(_ba,_bs,_bs.length);
 };
 } 
       catch (Exception e27) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e27);
// Returns -54 when the write fails outside the inner catch.
if (true) return "-54";
 };
// some device models need a short pause before the reply can be read
if ((mostCurrent._deviceids._model).equals("A8") || (mostCurrent._deviceids._model).equals("A8+")) { 
mostCurrent._sr.waitMillis2(_ba,(long) (150));
 }else if((mostCurrent._deviceids._model).equals("BRAVUSBRVV9")) { 
mostCurrent._sr.waitMillis2(_ba,(long) (150));
 };
 };
Common.DoEvents();
_tiempo = mostCurrent._sr.getNowSeconds(_ba);
_waitmessage = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent._sr.getNowSeconds(_ba)-_tiempo))+" Seg.";
if (_timeoutmilli==1) { 
// Polls until _pendingstatus holds a line end or the time runs out. A serial read is clamped to
// _readbuffer's length, and the first non-empty read on either link ends the loop.
while (((mostCurrent._helpers.indexOfOneBased(_ba,_pendingstatus,mostCurrent._helpers.lineEnd)<=0) && (Common.Abs(mostCurrent._sr.getNowSeconds(_ba)-_tiempo)<2))) {
try { 
if (mostCurrent._commons._com_via==0 || mostCurrent._commons._com_via==2) { 
if (mostCurrent._main._inputstream.BytesAvailable()>0) { 
_available = mostCurrent._main._inputstream.BytesAvailable();
if (_available>_readbuffer.length) { 
_available = _readbuffer.length;};
_lee = mostCurrent._main._inputstream.ReadBytes(_readbuffer,(int) (0),_available);
if (true) break;
 };
 };
if (mostCurrent._commons._com_via==1) { 
_readbuffer = mostCurrent._usbdriver.readBytes(_ba);
if (_readbuffer.length>0) { 
_lee = _readbuffer.length;
if (true) break;
 };
 };
 } 
       catch (Exception e55) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e55);
Common.Log(Common.LastException(_ba).getMessage());
 };
 }
;
// If nothing arrived, _lee stays 0 and the result is an empty string; calls whose last argument is
// not 1 also return empty.
_retstring = _conv_matrizdec_a_txthex(_ba,_readbuffer,_lee);
 };
return _retstring;
}
// Converts the list to bytes, skipping its first entry.
public static byte[] _listtobytes(BA _ba,List _list1) throws Exception{
byte[] _bs = null;
int _i = 0;
_i = 0;
// A list of n entries gives n-1 bytes, so a single-entry list gives an empty array. In
// _readstring_new the entries are decimal text.
_bs = new byte[(int) (_list1.getSize()-1)];
{
int step3 = 1;
int limit3 = (int) (_list1.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_bs[(int) (_i-1)] = mostCurrent._helpers.toByte(_ba,_list1.Get(_i));
 }
};
return _bs;
}

    // ===== Statics para el buffer de respuesta ======================
    public static String pendingStatus = "";

    // ================================================================
    //  RUNMENU — Menu del Sensor; ninguna opcion esta disponible aun
    // ================================================================
    public static String runMenu(BA ba, clsdialog clsMenu) throws Exception {
        int result = 0;
        // The menu appears only after the receiver connects. A result of 0 leaves at once, and 99
        // also ends the loop.
        if (_connectgps(ba, clsMenu)) {
            while (result != 99) {
                // === Menu Principal del Sensor ===
                clsMenu._settitle("Elija Opci\u00f3n");
                clsMenu._addentry("", "Modo Est\u00e1tico", 400);
                clsMenu._addentry("", "Reseteo de Fabrica", 400);
                clsMenu._addentry("", "Canal de RadioModem", 400);
                clsMenu._addentry("", "Identificar Sensor", 400);

                result = clsMenu._dialog_layout();
                if (result == 0) break;
                else if (result == 1)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
                else if (result == 2)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
                else if (result == 3)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
                else if (result == 4)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
            }
            clsMenu._updateprogresstext("");
        }
        return "";
    }

    // ================================================================
    //  READRESPONSE — envia los comandos y espera la respuesta
    // ================================================================
    public static String readResponse(
            BA ba, String commandCodes, int responseType) throws Exception {
        new List();
        // Clears the shared reply text, so the wait below looks only at what this call reads.
        pendingStatus = "";
        byte[] responseBuffer;

        // The command text is split and converted by _listtobytes directly, with no hex-to-decimal
        // step before it.
        responseBuffer = _listtobytes(ba, s.splitToList(ba, commandCodes, "\\"));
        if (responseBuffer.length > 0) {
            rutinas.flushInput(ba);
            try {
                if (ini._com_via == 0 || ini._com_via == 2) {
                    try {
                        mostCurrent._main._outputstream.Flush();
                        mostCurrent._main._outputstream.WriteBytes(responseBuffer, 0, responseBuffer.length);
                        mostCurrent._main._outputstream.Flush();
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        Common.Log(Common.LastException(ba).getMessage());
                    }
                } else if (ini._com_via == 1) {
                    mostCurrent._usbpl2303.bulkWrite(ba, responseBuffer, responseBuffer.length);
                }
            } catch (Exception e) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                // -54 signals that the write failed; the reply text stays empty.
                return "-54";
            }
            if (mostCurrent._rce._model.equals("A8") || mostCurrent._rce._model.equals("A8+"))
                rutinas.waitMillis2(ba, 150L);
            else if (mostCurrent._rce._model.equals("BRAVUSBRVV9"))
                rutinas.waitMillis2(ba, 150L);
        }
        Common.DoEvents();
        // On USB each read is appended and the loop goes on until a line end appears or the second
        // is over.
        double t0 = rutinas.getNowSeconds(ba);
        String _wrMsg = "Esperando... " + BA.NumberToString(Common.Abs(rutinas.getNowSeconds(ba) - t0)) + " Seg.";

        if (responseType == 1) {
            // Espera hasta encontrar el delimitador o hasta que pase un segundo
            while (s.indexOfOneBased(ba, pendingStatus, s.lineEnd) <= 0 && Common.Abs(rutinas.getNowSeconds(ba) - t0) < 1) {
                try {
                    if (ini._com_via == 0 || ini._com_via == 2) {
                        if (mostCurrent._main._inputstream.IsInitialized()) {
                            int avail = mostCurrent._main._inputstream.BytesAvailable();
                            if (avail > 0) {
                                if (avail > readBuffer.length) avail = readBuffer.length;
                                int read = mostCurrent._main._inputstream.ReadBytes(readBuffer, 0, avail);
                                pendingStatus += Common.BytesToString(readBuffer, 0, read, "UTF-8");
                                // Una lectura serie devuelve lo recibido hasta ahora
                                break;
                            }
                        }
                    } else if (ini._com_via == 1) {
                        byte[] ch = mostCurrent._usbpl2303.readBytes(ba);
                        pendingStatus += Common.BytesToString(ch, 0, ch.length, "UTF-8");
                    }
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    Common.Log(Common.LastException(ba).getMessage());
                }
            }
            // Returns everything gathered, which may lack a line end when time ran out. Other
            // response types return an empty string without reading.
            return pendingStatus;
        }
        return "";
    }

    /**
     * Staging values written by the parsers and copied into ini by updatePosition and
     * _refreshgpsa. _parsenavline fills the base fields, fixQuality from field 7, baseRadius from
     * field 8, ntripMount from field 1 and pdop; parseGpsLine fills the two rover fields.
     */
    public static double baseLatitude = 0.0;
    public static double baseLongitude = 0.0;
    public static double baseHeight = 0.0;
    public static double roverLatitude = 0.0;
    public static double roverLongitude = 0.0;
    public static double baseRadius = 0.0;
    public static double pdop = 0.0;
    public static int fixQuality = 0;
    public static int fixQuality2 = 0;
    public static String ntripMount = "";

    /**
     * Polls one sentence and parses it with the first antenna's settings. At status 0 it copies
     * the staged values into ini and converts them to XYZ. It then reports no connection or no
     * position, or clears an earlier warning.
     */
    public static String updatePosition(BA ba, clsdialog clsdialog1) throws Exception {
        _navpos_tipo = 0;
        // The four GPS settings are copied into the module fields before anything is read.
        activeSetting = ini.gpsSetting;
        activeOption = ini.gpsOption;
        activeParameter = ini.gpsParameter;
        activeProfile = ini.gpsProfile;
        double lastUpdate = ini.lastFixTime;
        // Too long since the last update: handle the timeout and restart the clock
        if (Common.Abs(lastUpdate - rutinas.getNowSeconds(ba)) > 5.0) {
            // A cleared time of 0 also counts as more than 5 s old. Parsing still goes on in this
            // same call after the clock restarts.
            rutinas.flushInput(ba);
            ini.lastFixTime = rutinas.getNowSeconds(ba);
        }
        // An empty command with mode 1 asks rutinas.sendCommand for one reply line, which the
        // dispatcher then parses.
        parseNmeaSentence(ba, rutinas.sendCommand(ba, "", 1));
        // Status 0 comes from _parsenavline for a line with nonzero coordinates and at least four
        // satellites; the dispatcher leaves 1 for other sentences.
        if (ini._posicion_concor == 0) {
            ini.latitude = baseLatitude;
            ini.longitude = baseLongitude;
            ini.altitude = baseHeight;
            ini.maxHorizontalError = roverLatitude;
            ini.maxVerticalError = roverLongitude;
            // ini.fixType takes fixQuality2, while ini.satelliteCount takes fixQuality.
            ini.fixType = fixQuality2;
            ini.satelliteCount = fixQuality;
            ini._gpstime = ntripMount;
            ini.hdop = baseRadius;
            ini._rover_pdop = pdop;
            // Convert the geographic position to XYZ according to the selected datum
            if (ini.datumName.equals("WGS84")) {
                double latitude = ini.latitude;
                double longitude = ini.longitude;
                // For WGS84 the degrees go straight to _geo_a_xyz; NTv2 uses _ed50_geo_xyz; every
                // other datum receives radians.
                rgps._geo_a_xyz(ba, latitude, longitude, ini.altitude, 1, true);
            } else {
                if (ini.datumName.equals("Rejilla_NTv2")) {
                    double latitude = ini.latitude;
                    double longitude = ini.longitude;
                    rgps._ed50_geo_xyz(ba, latitude, longitude,
                            ini.altitude, 1);
                } else {
                    double latitude = ini.latitude * Math.PI / 180.0;
                    double longitude = ini.longitude * Math.PI / 180.0;
                    rgps._geowgs84_a_xyz(ba, latitude, longitude,
                            ini.altitude, 1, true);
                }
            }
        }
        // Status -54, set by the stop frame, skips to no connection; a last update more than 3 s
        // old leads there as well.
        if (ini._posicion_concor != -54) {
            double lastUpdate2 = ini.lastFixTime;
            if (!(Common.Abs(lastUpdate2 - rutinas.getNowSeconds(ba)) > 3.0)) {
                if (ini._posicion_concor != -50) {
                    if (ini.satelliteCount > 3) {
                        // With more than three satellites, fix types other than 0 and 1 return
                        // without touching the message. After the copy above, fixType holds
                        // fixQuality2, which is 0, 2 or 3.
                        if (ini.fixType != 1) {
                            if (ini.fixType != 0) {
                                return "";
                            }
                        }
                        // Clear a previous "Sin ..." message once a position is available
                        if (s.indexOfOneBased(ba,
                                ini._giprint_txt, "Sin ") > 0) {
                            clsdialog1._updateprogresstext("");
                        }
                        return "";
                    }
                }
                // Reached with status -50, or with three satellites or fewer: not ready, no fix.
                ini.readyFlag = 0;
                ini.fixType = 0;
                clsdialog1._updateprogresstext("Sin Posici\u00f3n...");
                return "";
            }
        }
        // No connection also zeroes the satellite count.
        ini.readyFlag = 0;
        ini.satelliteCount = 0;
        ini.fixType = 0;
        clsdialog1._updateprogresstext("Sin Conexi\u00f3n...");
        return "";
    }
	public static double _bazalat = 0.0;
	public static double _bazalon = 0.0;
	public static double _bazaelp = 0.0;
	public static double _moblat = 0.0;
	public static double _moblon = 0.0;
	public static double _bazale = 0.0;
	public static int _movcalidadn = 0;
	public static int _movcalidad = 0;
	public static String _mount = "";

	/**
	 * Variant of updatePosition for the second antenna. It keeps the status, power and base
	 * coordinates in module fields, and on the call that restarts a stale clock it does nothing
	 * else. It copies staged values only when they changed, may load the geoid, and plays a sound
	 * chosen by fix type.
	 */
	public static String _refreshgpsa(BA ba, clsdialog _dlg) throws Exception {
		_navpos_tipo = 1;

		_gpsstatus = ini._posicion_concor;
		_gpspower = ini.gpsPower;
		_baselatitude = ini.baseLat;
		_baselongitude = ini.baseLon;

		// When the last update is over 5 s old, this call only flushes and restarts the clock;
		// nothing is parsed until the next call.
		if (Common.Abs(ini.lastFixTime - rutinas.getNowSeconds(ba)) > 5.0) {
			//actualizo timestamp
			rutinas.flushInput(ba);
			ini.lastFixTime = rutinas.getNowSeconds(ba);
		}
		else {
			//Envio comando y leo respuesta
			String _respuesta = rutinas.sendCommand(ba, "", 1);
			parseNmeaSentence(ba, _respuesta);

			// Fields are copied only while linkState is 0 and latitude or longitude differs from
			// the parsed base. Otherwise linkState moves from 0 to 1.
			if (ini._posicion_concor == 0 && (ini.latitude != baseLatitude || ini.longitude != baseLongitude)) {
				ini.latitude = baseLatitude;
				ini.longitude = baseLongitude;
				ini.altitude = baseHeight;
				ini.maxHorizontalError = roverLatitude;
				ini.maxVerticalError = roverLongitude;
				ini.fixType = fixQuality2;
				ini.satelliteCount = fixQuality;
				ini._gpstime = ntripMount;
				ini.hdop = baseRadius;
				ini._rover_pdop = pdop;

				if (ini.datumName.equals("WGS84")) {
					rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
				}
				else if (ini.datumName.equals("Rejilla_NTv2")) {
					rgps._ed50_geo_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
				}
				else {
					// grados a radianes
					rgps._geowgs84_a_xyz(ba, ini.latitude * Common.PI / 180.0, ini.longitude * Common.PI / 180.0, ini.altitude, 1, true);
				}

				// The geoid loads only with a nonzero position, status 0, ini._geoide_act set, and
				// either a triangulation index of 2 or less or rgeo._deb_rgeoide set.
				if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini._posicion_concor == 0 && ini._geoide_act
						&& (rgeo.triangulation._triangleindex <= 2 || rgeo._deb_rgeoide)) {
					//cargo el Geoide
					rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
				}
			}
			else if (ini._posicion_concor == 0) {
				ini._posicion_concor = 1;
			}

			// An update more than 3 s old counts as lost only when the time is nonzero.
			if (Common.Abs(ini.lastFixTime - rutinas.getNowSeconds(ba)) > 3.0 && ini.lastFixTime != 0.0) {
				//si no hay señal de vida desactivo!!
				ini.satelliteCount = 0;
				ini.satelliteCount = 0;
				ini.fixType = 0;
				_dlg._showmessage("Sin Conexi\u00f3n...");
				return "";
			}

			if (ini._posicion_concor != -50 && ini.satelliteCount > 3) {
				// fixType 2 clears a Sin message and plays _sonido_flt; 3 or above clears it
				// silently; 0 and 1 clear it and play _sonido_nav. Without a copy, fixType holds
				// the 0 or 1 that _parsenavline wrote.
				if (ini.fixType == 2) {
					if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0) {
						_dlg._showmessage("");
					}
					rutinas._sonido_flt(ba);
					return "";
				}
				if (ini.fixType != 1 && ini.fixType != 0) {
					if (ini.fixType >= 3) {
						if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0) {
							_dlg._showmessage("");
							return "";
						}
					}
					return "";
				}
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0) {
					_dlg._showmessage("");
				}
				rutinas._sonido_nav(ba);
				return "";
			}

			// Reached with status -50, or with three satellites or fewer.
			ini.satelliteCount = 0;
			ini.fixType = 0;
			_dlg._showmessage("Sin Posici\u00f3n...");
		}

		return "";
	}

// Asks the user whether to start the internal RTK link (NTRIP or TCP) configured in ini.
public static String _activar_conexiones_gps(BA ba,clsdialog _dialogo1) throws Exception{
int _respuesta = 0;
// Nothing happens unless main reports a connection, and a link value of 0 asks nothing.
if (main._connected) {
 if (ini._enlace_rtk==1) {
 _respuesta = rutinas.showDialogResult(ba,"\u00bfActivar Enlace NTRIP?","Ntrip Int","Si","","No",_dialogo1);
 if (_respuesta==DialogResponse.POSITIVE) {
 _conexion_ntrip_interna(ba,_dialogo1);
 }
 } else if (ini._enlace_rtk==2) {
 _respuesta = rutinas.showDialogResult(ba,"\u00bfActivar Enlace TCP?","TCP Int","Si","","No",_dialogo1);
 if (_respuesta==DialogResponse.POSITIVE) {
 _conexion_tcp_interna(ba,_dialogo1);
 }
 }
}
return "";
}
// Reverses the order of the lowest nbits bits of the input byte.
public static byte  _invertirbits(BA ba,byte _en,int _nbits) throws Exception{
// Example: with 8 bits, 00000011 becomes 11000000, which is -64 as a byte. Bits above _nbits are
// dropped.
int _lim = 0;
byte _n = 0;
byte _bit = 0;
_lim = (int) (_nbits-1);
for (int _i = 0; _i <= _lim; _i++) {
_bit = (byte) (Bit.UnsignedShiftRight(Bit.And(_en,Bit.ShiftLeft((int) (1),_i)),_i));
_n = (byte) (Bit.Or(_n,Bit.ShiftLeft(_bit,_lim-_i)));
}
return _n;
}
// Reads the segment records at the end of str into the ini tables, starting after ini.pos
public static String  _prcssegmnts(BA ba,String _str) throws Exception{
try {
// Lines shorter than 50 characters are ignored. The first 13 characters are skipped, and the text
// up to the first comma is the record count k.
if (_str.length()<50) return "";
int _j;
int _i;
int _k;
String _n = gpsgeosum.mostCurrent.helper.rightText(ba,_str,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_str)-13));
// number of segment records that follow
_k = gpsgeosum.mostCurrent.helper.toInt(ba,gpsgeosum.mostCurrent.helper.midText(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")-1)));
// The text is cut to just after the first {, where the first record starts.
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,"{")));
{
final int step7 = 1;
final int limit7 = _k;
_j = (int) (1) ;
for (;(step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7) ;_j = ((int)(0 + _j + step7))  ) {
// Record j (counting from 1) goes to index ini._sentencecount+j, so with pos 10 and k 3 the slots are 11 to
// 13, and slot ini._sentencecount itself is never written.
_i = (int) (ini._sentencecount+_j);
if (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")==0) break;
// Each label gets a G prefix. The second field is skipped, the third is the elevation and the
// fourth the azimuth, then the text moves past the next { to reach the SNR.
ini._sentencekeys[_i] = "G"+gpsgeosum.mostCurrent.helper.midText(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")-1));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")));
ini.elevations[_i] = (int) (gpsgeosum.mostCurrent.helper.toDouble(ba,gpsgeosum.mostCurrent.helper.midText(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")-1))));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")));
ini.azimuths[_i] = (int) (gpsgeosum.mostCurrent.helper.toDouble(ba,gpsgeosum.mostCurrent.helper.midText(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")-1))));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,"{")));
ini.snrs[_i] = (int) (gpsgeosum.mostCurrent.helper.toDouble(ba,gpsgeosum.mostCurrent.helper.midText(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")-1))));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")));
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,",")));
// After three more fields are skipped, the value before }, is a type code: 0 CA, 1 P1, 2 P2,
// otherwise the number formatted and cut to its first 5 characters.
int _m = gpsgeosum.mostCurrent.helper.toInt(ba,gpsgeosum.mostCurrent.helper.midText(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,"},")-1)));
switch (_m) {
case 0: {
ini.labels[_i] = "CA";
 break; }
case 1: {
ini.labels[_i] = "P1";
 break; }
case 2: {
ini.labels[_i] = "P2";
 break; }
default: {
ini.labels[_i] = gpsgeosum.mostCurrent.helper.leftText(ba,gpsgeosum.mostCurrent.helper.formatNumber(ba,_m,(int) (0),(int) (5)),5L);
 break; }
}
// continue with the next record, if any
if (gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,"},{")>0) { 
_n = gpsgeosum.mostCurrent.helper.rightText(ba,_n,(int) (gpsgeosum.mostCurrent.helper.textLength(ba,_n)-gpsgeosum.mostCurrent.helper.indexOfOneBased(ba,_n,"},{")-2));
 }else {
if (true) break;
 };
 }
}
// The count grows by the declared k, whether or not all k records were read.
ini._sentencecount = (int) (ini._sentencecount+_k);
ini.lastIndex = ini._sentencecount;
return "";
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}

/**
 * Parses a position line into the staging fields and ini. It sets ini.lastFixTime to now and
 * status 0, then drops status to -50 for fewer than 8 fields, a zero latitude or longitude, fewer
 * than four satellites, or any parsing error.
 */
public static String  _parsenavline(BA ba,String _nmea_line) throws Exception{
List _linea = null;
double _draws = 0;
double _nu = 0;
double _hmsl = 0;
double _qi = 0;
ini.lastFixTime = rutinas.getNowSeconds /*double*/ (ba);
ini._posicion_concor = 0;
_linea = new List();
_linea = s.splitToList(ba,_nmea_line,",");
if (_linea.getSize()<8) { 
ini._posicion_concor = (int) (-50);
 }else {
try { 
// Field 1 goes to ntripMount. Fields 2 and 4 are ddmm values passed through rgps.ddmmToDegrees,
// and 3 and 5 are the hemisphere letters.
ntripMount = BA.ObjectToString(_linea.Get((int) (1)));
_draws = BA.ObjectToNumber(_linea.Get((int) (2)));
_draws = rgps.ddmmToDegrees /*double*/ (ba,_draws);
ini.latHemisphere = BA.ObjectToString(_linea.Get((int) (3)));
_nu = BA.ObjectToNumber(_linea.Get((int) (4)));
_nu = rgps.ddmmToDegrees /*double*/ (ba,_nu);
ini.lonHemisphere = BA.ObjectToString(_linea.Get((int) (5)));
// The reported quality maps to fixQuality2 as follows: 0 or 1 give 0, 2 and 5 give 2, and 4 or any
// other value gives 3. ini.fixType becomes 0 for 0 or 1 and 1 otherwise.
fixQuality2 = (int) (s.toDouble(ba,BA.ObjectToString(_linea.Get((int) (6)))));
 // map the reported quality indicator to the internal levels 0, 2 and 3
if (fixQuality2==0 || fixQuality2==1) { 
ini.fixType = (int) (0);
fixQuality2 = (int) (0);
 }else if(fixQuality2==2) { 
fixQuality2 = (int) (2);
ini.fixType = (int) (1);
 }else if(fixQuality2==4) { 
fixQuality2 = (int) (3);
ini.fixType = (int) (1);
 }else if(fixQuality2==5) { 
ini.fixType = (int) (1);
fixQuality2 = (int) (2);
 }else {
ini.fixType = (int) (1);
fixQuality2 = (int) (3);
 };
// Field 7 is the satellite count. Field 8 is later stored as ini.hdop and is scaled by 1.3 into
// pdop.
fixQuality = (int) (s.toDouble(ba,BA.ObjectToString(_linea.Get((int) (7)))));
baseRadius = s.toDouble(ba,BA.ObjectToString(_linea.Get((int) (8))));
_hmsl = s.toDouble(ba,BA.ObjectToString(_linea.Get((int) (9))));
// Field 9 is the altitude; field 11 is added to it when present and numeric.
if (_linea.getSize()>11) { 
if (Common.IsNumber(BA.ObjectToString(_linea.Get((int) (11))))) { 
_hmsl = _hmsl+s.toDouble(ba,BA.ObjectToString(_linea.Get((int) (11))));
 };
 };
 // corrected height: in mode 2 the vertical part of the slanted altitude is used
if (_navpos_tipo==0) { 
// Mode 2 treats the antenna height as slanted and takes its vertical part sqrt(h² - r²). Height
// 1.5 and radius 0.0959 give about 1.4969, and offset 0.0324 is then subtracted. Other modes
// subtract height and offset directly.
if (ini._modo_medida_antena1==2) { 
// A height below the radius would make the root negative. It is raised to the radius plus 0.001,
// and that value stays in ini.
if (ini._altura_antena1<ini._semidiametro_antena1) { 
ini._altura_antena1 = ini._semidiametro_antena1+0.001;
 };
_qi = _hmsl-Common.Sqrt((Common.Power(ini._altura_antena1,2)-Common.Power(ini._semidiametro_antena1,2)))-ini._offset_antena1;
 }else {
_qi = _hmsl-ini._altura_antena1-ini._offset_antena1;
 };
 }else {
// The second antenna's values are used the same way when _refreshgpsa parses.
if (ini._modo_medida_antena2==2) { 
if (ini._altura_antena2<ini._semidiametro_antena2) { 
ini._altura_antena2 = ini._semidiametro_antena2+0.001;
 };
_qi = _hmsl-Common.Sqrt((Common.Power(ini._altura_antena2,2)-Common.Power(ini._semidiametro_antena2,2)))-ini._offset_antena2;
 }else {
_qi = _hmsl-ini._altura_antena2-ini._offset_antena2;
 };
 };
if (ini.latHemisphere.equals("S")) { 
_draws = -_draws;
 };
if (ini.lonHemisphere.equals("W")) { 
_nu = -_nu;
 };
pdop = baseRadius*1.3;
// Coordinates are staged relative to ini's origin: a latitude of 40.5 with origin 40.0 stages 0.5.
if (_draws!=0 && _nu!=0) { 
baseLatitude = _draws-ini.originLatitude;
baseLongitude = _nu-ini.originLongitude;
baseHeight = _qi-ini.originAltitude;
 }else {
ini._posicion_concor = (int) (-50);
 };
// Fewer than four satellites keep the staged values but mark the line -50.
if (fixQuality<4) { 
ini._posicion_concor = (int) (-50);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Failures are logged and mark the line as having no valid position.
Common.Log(Common.LastException(ba).getMessage());
ini._posicion_concor = (int) (-50);
 };
 };
return "";
}

	// Variáveis essenciais para o GPS

	// Função para processar uma linha de dados GPS separada por "*" ou ","
public static String parseGpsLine(BA ba, String linha) throws Exception {
	// Reads fields 6, 7 and 8 after each * becomes a comma; a short line throws inside the try and
	// is only logged.
	anywheresoftware.b4a.objects.collections.List colunas = new anywheresoftware.b4a.objects.collections.List();
	colunas.Initialize();
	 try {
		 // Separador válido: "*"
		 String dadosFormatados = linha.replace("*", ",");

		 // Divide o pacote de dados
		 colunas = mostCurrent.appHelpers.splitToList(ba, dadosFormatados, ",");

		 // Extração de dados (o campo 2 é lido, mas o valor não é usado)
		 mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(colunas.Get((int) (2))));
		 // The two offsets combine as a hypotenuse into roverLatitude: 0.3 and 0.4 give 0.5, which
		 // is later copied into ini.maxHorizontalError.
		 double offsetEast = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(colunas.Get((int) (6))));
		 double offsetNorth = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(colunas.Get((int) (7))));
		 double altitude = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(colunas.Get((int) (8))));

		 // Conversão para coordenadas (quadratura)
		 roverLatitude = Common.Sqrt(Common.Power((offsetEast), 2) + Common.Power(offsetNorth, 2));
		 // Field 8 is copied unchanged and ends up in ini.maxVerticalError.
		 roverLongitude = altitude;



			}
			 catch (Exception e1)
			 {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);Common.Log(Common.LastException(ba).getMessage());
	}
	return "";
}
	
		/**
		 * Appends the satellites of one GSV-style sentence to the ini tables at
		 * ini._sentencecount, which grows by one per satellite.
		 */
		public static String parseSatelliteSentences(BA ba,String sentence)  throws Exception{
		new List();
		try {
		
		// Cut the sentence before its checksum and keep empty fields as separate entries
		String body = s.midText(ba,sentence,(int) (1),(int) (s.indexOfOneBased(ba,sentence,"*")-1)).replace(",,",", ,");
		// Part 1 is the message total, part 2 the message number and part 3 the satellites in
		// view; the satellite fields start at part 4.
		List parts = s.splitToList(ba,body,",");
		s.toInt(ba,parts.Get(1));
		// The first GPS message of a sequence clears the stored satellites
		if (s.toInt(ba,parts.Get(2))==1 && s.indexOfOneBased(ba,sentence,"GPGSV")>0) { 
			// Only message number 1 of a GPGSV sequence calls rutinas._limpiar_sat; other talkers
			// keep appending.
			rutinas._limpiar_sat(ba);
		};
		// Each satellite takes four fields: PRN, elevation, azimuth and SNR
		{
			final int step = 4;
			// i runs 3, 7, 11 and so on while i+4 stays inside the list. A message with 12 parts
			// yields satellites from parts 4-7 and 8-11.
			final int limit = (int) (parts.getSize()-4);
			for (int i = (int) (3) ; (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step)) ) {
				// The label is prefixed by the constellation of the sentence
				if (s.indexOfOneBased(ba,sentence,"GLGSV")>0) { 
					// The GL, GB, GA, GS and GQ talkers prefix the label with G, B, E, S and Q;
					// any other talker keeps the bare number.
					ini._sentencekeys[ini._sentencecount] = "G"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s.indexOfOneBased(ba,sentence,"GBGSV")>0) { 
					ini._sentencekeys[ini._sentencecount] = "B"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s.indexOfOneBased(ba,sentence,"GAGSV")>0) { 
					ini._sentencekeys[ini._sentencecount] = "E"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s.indexOfOneBased(ba,sentence,"GSGSV")>0) { 
					ini._sentencekeys[ini._sentencecount] = "S"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s.indexOfOneBased(ba,sentence,"GQGSV")>0) { 
					ini._sentencekeys[ini._sentencecount] = "Q"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else {
					ini._sentencekeys[ini._sentencecount] = BA.ObjectToString(parts.Get((int) (i+1)));
				}
				// A non-numeric elevation, azimuth or SNR leaves that slot's old value, while the
				// count still advances.
				if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int) (i+2))))) { 
					ini.elevations[ini._sentencecount] = (int) (s.toInt(ba,BA.ObjectToString(parts.Get((int) (i+2)))));
				};
				if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int) (i+3))))) { 
					ini.azimuths[ini._sentencecount] = (int) (s.toInt(ba,BA.ObjectToString(parts.Get((int) (i+3)))));
				};
				if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int) (i+4))))) { 
					ini.snrs[ini._sentencecount] = (int) (s.toInt(ba,BA.ObjectToString(parts.Get((int) (i+4)))));
				};
				ini._sentencecount = (int) (ini._sentencecount+1);
			}
		};
		 
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());}
		return "";
	}

    /**
     * Parses a geo-summary string. A '@' counts as ',', the first 13 characters are skipped,
     * and the text up to the first ',' holds the number of entries. Each entry after that holds
     * a label, three integer values and a type code, which are stored in the settings arrays.
     * Always returns an empty string.
     */
    public static String parseGeoSum(BA ba, String _geosum) throws Exception{
        String _keystr = "";
        int _i = 0;
        try {
            // Inputs shorter than 25 characters are ignored.
            if (_geosum.length()<25) {return "";};
            _keystr = _geosum.replace("@",",");
            _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-13);
            // The count is stored before any record is read, and it later becomes _sentencecount
            // even if fewer records were parsed.
            mostCurrent.settings.count = mostCurrent.helpers.toInt(ba,mostCurrent.helpers.midText(ba,_keystr,(int) (1),mostCurrent.helpers.indexOfOneBased(ba,_keystr,",")-1));
            _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,"{"));
            _i = 1;
            // Records fill index 1 upward, overwriting the tables; _prcssegmnts instead appends
            // after the current count.
            while (_i<=mostCurrent.settings.count && mostCurrent.helpers.indexOfOneBased(ba,_keystr,",")>=0) {
                mostCurrent.settings._sentencekeys[_i] = mostCurrent.helpers.midText(ba,_keystr,(int) (1),mostCurrent.helpers.indexOfOneBased(ba,_keystr,",")-1);
                _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,","));
                mostCurrent.settings.elevations[_i] = (int) mostCurrent.helpers.toDouble(ba,mostCurrent.helpers.midText(ba,_keystr,(int) (1),mostCurrent.helpers.indexOfOneBased(ba,_keystr,",")-1));
                _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,","));
                mostCurrent.settings.azimuths[_i] = (int) mostCurrent.helpers.toDouble(ba,mostCurrent.helpers.midText(ba,_keystr,(int) (1),mostCurrent.helpers.indexOfOneBased(ba,_keystr,",")-1));
                _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,"{"));
                mostCurrent.settings.snrs[_i] = (int) mostCurrent.helpers.toDouble(ba,mostCurrent.helpers.midText(ba,_keystr,(int) (1),mostCurrent.helpers.indexOfOneBased(ba,_keystr,",")-1));
                _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,","));
                _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,","));
                _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,","));
                // Codes 0, 1 and 2 become CA, P1 and P2; any other code is formatted and its last
                // five characters are kept.
                int _vtype = mostCurrent.helpers.toInt(ba,mostCurrent.helpers.midText(ba,_keystr,(int) (1),mostCurrent.helpers.indexOfOneBased(ba,_keystr,"},")-1));
                if (_vtype==0)
                { mostCurrent.settings.labels[_i] = "CA";} 
                else if (_vtype==1)
                { mostCurrent.settings.labels[_i] = "P1";} 
                else if (_vtype==2)
                { mostCurrent.settings.labels[_i] = "P2";} 
                else 
                { mostCurrent.settings.labels[_i] = mostCurrent.helpers.rightText(ba,mostCurrent.helpers.formatNumber(ba,_vtype,0,5),5L);};
                // A record not followed by },{ is the last one read.
                if (mostCurrent.helpers.indexOfOneBased(ba,_keystr,"},{")<=0) {
                    break;
                }
                else {
                    _keystr = mostCurrent.helpers.rightText(ba,_keystr,mostCurrent.helpers.textLength(ba,_keystr)-mostCurrent.helpers.indexOfOneBased(ba,_keystr,"},{")-2);
                };
                _i = _i+1;
            }
;
            mostCurrent.settings._sentencecount = mostCurrent.settings.count;
        }
        catch (Exception e20) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e20);
            Common.Log(Common.LastException(ba).getMessage());
        };
        return "";
    }


    /**
     * Splits a comma-separated record and reads fields 2, 3 and 4. A record with fewer than five
     * fields throws inside the try and is only logged.
     */
    public static String parseRecord(final BA ba, String _record) throws Exception {
        List _campos = new List();
        String _datetime = "";
        String _lat = "";
        String _lon = "";
        try {
            _campos = mostCurrent._helper.splitToList(ba, _record,",");
            _datetime = BA.ObjectToString(_campos.Get((int) (2)));
            _lat = BA.ObjectToString(_campos.Get((int) (3)));
            _lon = BA.ObjectToString(_campos.Get((int) (4)));
        } catch (Exception e18) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e18); Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Replaces each * with a comma and splits. Only with eight or more fields does it read field 3
     * minus settings.timeOffset, and field 5 plus 90 minus settings.angleOffset, into local text.
     */
    public static String _rptnl_avr(final BA ba, String _segmento) throws Exception {
        new List();
        String _datetime = "";
        String _speedknots = "";
        String _angledegrees = "";
        _segmento = _segmento.replace("*",",");
        List _campos = mostCurrent._helper.splitToList(ba, _segmento,",");
        if (_campos.getSize()>= 8) {
             {
                final double dbTemp1 = mostCurrent._routines.getNowSeconds(ba);
                _datetime = BA.NumberToString(dbTemp1) ;
             };
            _datetime = BA.NumberToString(((BA.ObjectToNumber(_campos.Get((int) (3))))-mostCurrent._settings.timeOffset)) ;
            _speedknots = BA.NumberToString(((BA.ObjectToNumber(_campos.Get((int) (5))))+90.0-mostCurrent._settings.angleOffset)) ;
            _angledegrees = BA.NumberToString((1)) ;
        }
        return "";
    }

    /**
     * Reads a base position line and stores its latitude, longitude and adjusted altitude as the
     * new base in settings. When an earlier nonzero base differs, it shows a warning first.
     */
    public static String _rptnl_bpq(BA ba, String currentRecord) throws Exception {
        try {
            List fields;

            // *** PASO 1: GENERAR KEYDOC CON FECHA ACTUAL
            // Genera: ddmmyy
            // getNow() is read separately for day, month and year, so a call that crosses midnight
            // can mix parts of two different dates.
            mostCurrent.settings.dateKey = mostCurrent.helpers.rightText(ba, "00" + BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow())), 2)
                    + mostCurrent.helpers.rightText(ba, "00" + BA.NumberToString(Common.DateTime.GetMonth(Common.DateTime.getNow())), 2)
                    + mostCurrent.helpers.rightText(ba, BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())), 2);

            // *** PASO 2: NORMALIZAR FORMATOS
            // Convierte asteriscos de checksum a comas para facilitar Split()
            currentRecord = currentRecord.replace("*", ",");

            // *** PASO 3: SEPARAR CAMPOS DEL REGISTRO
            fields = new List();
            fields.Initialize();
            fields = mostCurrent.helpers.splitToList(ba, currentRecord, ",");

            // *** PASO 4: EXTRAER COORDENADAS LATITUD
            // fields(4)  = Latitud
            // fields(5)  = Hemisferio latitud ("N" norte o "S" sur)
            double rawLatitude = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(fields.Get((int) (4))));
            mostCurrent.settings.latHemisphere = BA.ObjectToString(fields.Get((int) (5)));

            // *** PASO 5: EXTRAER COORDENADAS LONGITUD
            // fields(6)  = Longitud
            // fields(7)  = Hemisferio longitud ("E" este o "W" oeste)
            double rawLongitude = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(fields.Get((int) (6))));
            mostCurrent.settings.lonHemisphere = BA.ObjectToString(fields.Get((int) (7)));

            // *** PASO 6: EXTRAER ALTITUD
            // fields(8)  = Altitud
            String altitudeText;
            // Leading characters are dropped one at a time until the rest is numeric, so A123.4
            // becomes 123.4. Text that never becomes numeric ends empty and gives altitude 0.
            for (altitudeText = BA.ObjectToString(fields.Get((int) (8))); altitudeText.length() >= 1; altitudeText = mostCurrent.helpers.midText(ba, altitudeText, 2, 999)) {
                if (Common.IsNumber(mostCurrent.helpers.midText(ba, altitudeText, 1, 999))) {
                    break;
                }
            }
            double altitude;
            if (Common.IsNumber(altitudeText)) {
                altitude = mostCurrent.helpers.toDouble(ba, altitudeText);
            } else {
                altitude = 0.0;
            }

            // Se restan los desplazamientos de altitud guardados
            double offsetAltitude = altitude - mostCurrent.settings.altitudeOffset;
            // Example: altitude 100 with altitudeOffset 1.5 and deltaAltitude 0.5 gives a base
            // altitude of 98.
            double baseAltitude = offsetAltitude - mostCurrent.settings.deltaAltitude;

            // *** A. Convertir coordenadas NMEA a formato decimal
            double latitude = mostCurrent.transform.ddmmToDegrees(ba, rawLatitude);
            double longitude = mostCurrent.transform.ddmmToDegrees(ba, rawLongitude);

            // *** B. Aplicar hemisferio (S = negativo, W = negativo)
            if (mostCurrent.settings.latHemisphere.equals("S")) {
                latitude *= -1.0;
            }
            if (mostCurrent.settings.lonHemisphere.equals("W")) {
                longitude *= -1.0;
            }

            // *** D. DETECTOR DE CAMBIOS EN COORDENADAS BASE
            // Solo detecta cambios si YA HAY coordenadas y son diferentes a las NUEVAS
            if (mostCurrent.settings.baseLat != 0.0 && mostCurrent.settings.baseLon != 0.0
                    && !(mostCurrent.settings.baseLat == latitude && mostCurrent.settings.baseLon == longitude)) {
                String message = "Las Coordenadas del GPS Base son distintas de las anteriores: "
                        + mostCurrent.helpers.lineEnd
                        + "--- Anteriores: ---"
                        + mostCurrent.helpers.lineEnd
                        + "Lat: " + mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLat, "Lat") + mostCurrent.helpers.lineEnd
                        + "Lon: " + mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLon, "Lon") + mostCurrent.helpers.lineEnd
                        + "Alt: " + mostCurrent.helpers.formatNumber(ba, mostCurrent.settings.baseAlt, 3, 15) + mostCurrent.helpers.lineEnd
                        + "--- Nuevas: ---"
                        + mostCurrent.helpers.lineEnd
                        + "Lat: " + mostCurrent.transform.formatCoordinate(ba, latitude, "Lat") + mostCurrent.helpers.lineEnd
                        + "Lon: " + mostCurrent.transform.formatCoordinate(ba, longitude, "Lon") + mostCurrent.helpers.lineEnd
                        + "Alt: " + mostCurrent.helpers.formatNumber(ba, baseAltitude, 3, 15) + mostCurrent.helpers.lineEnd;

                // Aviso modal
                Common.Msgbox(message, "Atención:", ba);
            }

            // *** E. GUARDAR NUEVAS COORDENADAS
            mostCurrent.settings.baseLat = latitude;
            // The new values are stored whether or not the warning was shown.
            mostCurrent.settings.baseLon = longitude;
            mostCurrent.settings.baseAlt = baseAltitude;
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    // Delegates to _addbyteoffset
    public static byte _offsetbyte(
            BA ba,
            byte _initv,
            int _initi
    ) throws Exception {
        return _addbyteoffset(ba, _initv, _initi);
    }

    /**
     * Uses the same alternating checksum as addSumGeo but returns only the \HH checksum, which
     * _enviarcmdhex_rover appends to each frame.
     */
    public static String _sumgeo(
            BA ba,
            String _geostr
    ) throws Exception {

        int _sum = 0;
        int _i;
        int _j;

        // Drop the first character
        String str = mostCurrent._s.rightText(ba, _geostr, _geostr.length() - 1);
        new List();

        // Convert hex strings ("1F") to decimals
        int[] _decs_arr = new int[mostCurrent._s.splitToList(ba, str, "\\").getSize()];

        try {
            List list = mostCurrent._s.splitToList(ba, str, "\\");
            int limit = list.getSize() - 1;
            for (_j = 0; _j <= limit; _j++) {
                // Parts are parsed from index 0 because the leading backslash was removed.
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            int limit2 = _decs_arr.length - 1;
            _sum = 0;
            for (_i = 0; _i <= limit2; _i++) {
                if (mostCurrent._s.isEven(ba, _i)) {
                    _sum += _decs_arr[_i];
                } else {
                    _sum -= _decs_arr[_i];
                }

                // Keep in limits!
                if (_sum >= 256) {
                    _sum -= 256;
                    _sum--;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum++;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO:" + Common.LastException(ba).getMessage());
        }

        // Two-digit hex
        return "\\" + mostCurrent._s.rightText(ba,
                "0" + mostCurrent._s.toHex(ba, _sum), 2);
    }

    /**
     * Subtracts the even-position bytes from the given start and returns the result as an int. Its
     * fold adds one when wrapping down and subtracts one when wrapping up, the opposite of
     * _sumgeo. Example: start 10 and one byte 20 give -10, then -10 + 256 - 1 = 245.
     */
    public static int _sumgeo2(
            BA ba,
            String _geostr, int _sum) throws Exception {

        int _i;
        int _j;

        // Drop the first character
        String str = mostCurrent._s.rightText(ba, _geostr, _geostr.length() - 1);
        new List();

        // Convert hex strings ("1F") to decimals
        int[] _decs_arr = new int[mostCurrent._s.splitToList(ba, str, "\\").getSize()];

        try {
            List list = mostCurrent._s.splitToList(ba, str, "\\");
            for (_j = 0; _j <= list.getSize() - 1; _j = 0 + _j + 1) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            for (_i = 0; _i <= _decs_arr.length - 1; _i = 0 + _i + 1) {
                if (mostCurrent._s.isEven(ba, _i)) {
                    // Odd positions are skipped entirely.
                    _sum -= _decs_arr[_i];
                }

                // Keep in limits!
                if (_sum >= 256) {
                    _sum -= 256;
                    _sum++;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum--;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO2:" + Common.LastException(ba).getMessage());
        }

        return _sum;
    }

    /**
     * Adds the bytes from the seventh on, folding into 0..255, then takes 256 minus the sum, adds
     * 175 and folds once more. Example: a single 0x10 after the first six bytes gives 16, then
     * 240, then 415, which folds to 160 and is returned as its hex pair.
     */
    public static String _sumgeo_lla(
            BA ba,
            String _gggalla
    ) throws Exception {

        int _i;
        int _j;

        // Drop the first character
        String str = mostCurrent._s.rightText(ba, _gggalla, _gggalla.length() - 1);
        new List();

        int[] _decs_arr = new int[mostCurrent._s.splitToList(ba, str, "\\").getSize()];
        int _sum = 0;

        try {
            List list = mostCurrent._s.splitToList(ba, str, "\\");
            // The first six parts are left at zero
            int limit = list.getSize() - 1;
            for (_j = 6; _j <= limit; _j = 0 + _j + 1) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            int limit2 = _decs_arr.length - 1;
            _sum = 0;
            for (_i = 0; _i <= limit2; _i = 0 + _i + 1) {
                // Result is not used
                if (mostCurrent._s.isEven(ba, _i)) {
                }
                _sum = _decs_arr[_i] + _sum;

                // Keep in limits!
                if (_sum >= 256) {
                    _sum -= 256;
                    _sum++;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum--;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO_LLA:" + Common.LastException(ba).getMessage());
        }

        // Subtract it from 256 and add 175
        _sum = 256 - _sum;
        // One fold is enough: a loop sum from 0 to 255 gives 176 to 431 here, which lands in
        // 176..255 after folding.
        _sum += 175;

        // Convert it to byte range again
        if (_sum >= 256) {
            _sum -= 256;
            _sum++;
        } else if (_sum < 0) {
            _sum += 256;
            _sum--;
        }

        // Two-digit hex
        return "\\" + mostCurrent._s.rightText(ba,
                "0" + mostCurrent._s.toHex(ba, _sum), 2);
    }

    /**
     * Like _sumgeo2, but returns the folded value as \HH text.
     */
    public static String _sumgeo2_lla(
            BA ba,
            String _gggalla,
            int _sum) throws Exception {

        int _i = 0;
        int _j;

        // Drop the first character
        String str = mostCurrent._s.rightText(ba, _gggalla, _gggalla.length() - 1);
        new List();

        int[] _decs_arr = new int[mostCurrent._s.splitToList(ba, str, "\\").getSize()];

        try {
            List list = mostCurrent._s.splitToList(ba, str, "\\");
            int limit = list.getSize() - 1;
            for (_j = 0; _j <= limit; _j = 0 + _j + 1) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            int limit2 = _decs_arr.length - 1;
            for (; _i <= limit2; _i = 0 + _i + 1) {
                if (mostCurrent._s.isEven(ba, _i)) {
                    _sum -= _decs_arr[_i];
                }

                // Keep in limits!
                if (_sum >= 256) {
                    _sum -= 256;
                    _sum++;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum--;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO2_LLA:" + Common.LastException(ba).getMessage());
        }

        // Two-digit hex
        return "\\" + mostCurrent._s.rightText(ba,
                "0" + mostCurrent._s.toHex(ba, _sum), 2);
    }

    /**
     * Subtracts every even-position byte from the seed, folding into 0..255 after each one.
     * Example: seed 1 and \24\24\4B give 1 - 36 = -35, folded to 220; the odd byte is skipped;
     * then 220 - 75 = 145.
     */
    public static int _sumgeo3_lla(BA ba, String _sn, int _checksum) throws Exception {
        // Drop the first character (the leading backslash) before splitting, as _sumgeo2_lla does.
        String bf = s.rightText(ba, _sn, _sn.length() - 1);
        List Splitos = new List();
        int[] datas2 = new int[s.splitToList(ba, bf, "\\").getSize()];
        try {
            Splitos = s.splitToList(ba, bf, "\\");
            int limit = Splitos.getSize() - 1;
            int step = 1;
            for (int i3 = 0; i3 <= limit; i3 += step) {
                datas2[i3] = Common.Bit.ParseInt(BA.ObjectToString(Splitos.Get(i3)), 16);
            }
            int limit2 = datas2.length - 1;
            for (int i4 = 0; i4 <= limit2; i4++) {
                if (s.isEven(ba, i4)) {
                    _checksum -= datas2[i4];
                }
                // keep the checksum within one byte, carrying the overflow around
                if (_checksum >= 256) {
                    _checksum -= 256;
                    _checksum++;
                } else if (_checksum < 0) {
                    _checksum += 256;
                    _checksum--;
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log("Err_SumGEO3_LLA:" + Common.LastException(ba).getMessage());
        }
        // Parsing finishes before any subtraction, so a part that is not hex is logged and the
        // seed comes back unchanged.
        return _checksum;
    }

    /**
     * Reads each part after the first as a decimal number, not hex: \036\013 gives 36 and 13. A
     * non-numeric part throws out of the method.
     */
    public static int[] txtToIntArray(BA ba, String _cadena) throws Exception {
        List Val = new List();
        Val = s.splitToList(ba, _cadena, "\\");
        int[] datas = new int[Val.getSize() - 1];
        int limit = Val.getSize() - 1;
        int step = 1;
        for (int i = 1; i <= limit; i += step) {
            datas[i - 1] = (int) BA.ObjectToNumber(Val.Get(i));
        }
        return datas;
    }

    /**
     * Hex parts after the first become ints: \24\0D gives 36 and 13.
     */
    public static int[] txtHexToArrayDec(BA ba, String _cadena) throws Exception {
        List Val = new List();
        int[] datas = null;
        try {
            Val = s.splitToList(ba, _cadena, "\\");
            datas = new int[Val.getSize() - 1];
            int limit = Val.getSize() - 1;
            int step = 1;
            for (int i = 1; i <= limit; i += step) {
                datas[i - 1] = (int) Double.parseDouble(BA.NumberToString(Common.Bit.ParseInt(BA.ObjectToString(Val.Get(i)), 16)));
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en TxtHexToArrayDec:", ba);
        }
        // On error the array comes back filled up to the failing part, or null if the split itself
        // failed.
        return datas;
    }
}
