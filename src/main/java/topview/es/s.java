/*
 * Static helper module for text, number, file, date and interface-translation work used across the
 * app. `_process_globals` sets the shared text constants (CR, LF, CRLF, tab, separator), and it
 * must run before any helper that reads `lineEnd` or `tab`. For translation, `_carga_idiomas`
 * reads idiomas.txt into `idiomasFile` and a lower-cased copy, `_diccionario_m`. `translateLine`
 * then looks words up in that text and swaps in the column picked by `translateMode`.
 * `_traducir_form`, `_traducir_panel` and `_traducir_view` walk view trees and pass each text
 * through `translateLine`, which sends unknown words to `_traducir_newword` for logging. Most
 * conversion helpers catch exceptions, record them on the BA and return a neutral value such as an
 * empty string or zero.
 */
package topview.es;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.util.Arrays;

import topview.dxf.es.rtns;

public class s
{
    private static s mostCurrent = new s();

    /**
     * Always throws; the module is used only through its static members.
     */
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Carriage return alone, set by `_process_globals`.
     */
    public static String cr = "";
    public static String lineFeed = "";
    /**
     * CR followed by LF, set by `_process_globals`; line separator of idiomas.txt and of the
     * untranslated-words log, and the marker that starts a dictionary entry.
     */
    public static String lineEnd = "";
    // first text of a new data file: a byte-order mark, which db's loaders cut from the first line
    public static String _fileheader = "";
    public static String tab = "";
    // field separator of the data files
    public static String _separator = "";
    public static int decimalsLimit = 0;
    public static int widthLimit = 0;
    public static byte[] crlfBytes = null;
    /**
     * Thirty-slot text table filled by `_process_globals`; slots it does not assign stay empty
     * strings.
     */
    public static String[] textTable = null;
    /**
     * Whole dictionary text exactly as read, original case; translations are cut out of it at
     * offsets found in `_diccionario_m`.
     */
    public static String idiomasFile = "";
    /**
     * Lower-cased copy of `idiomasFile`, searched for case-insensitive lookups; its offsets are
     * reused on `idiomasFile`, so both texts must keep the same length.
     */
    public static String _diccionario_m = "";
    /**
     * After loading, holds the dictionary's first line with tabs turned into commas.
     */
    public static String lastWord = "";
    /**
     * Selects the dictionary column: translation is active only above 1, and column `translateMode
     * - 1` (zero-based) supplies the replacement text.
     */
    public static int translateMode = 0;
    public static int languageCount = 0;
    /**
     * Fixed list of six entries built by `_process_globals`.
     */
    public static List languageList = null;

    public Common __c = null;
    public rtns routines = null;
    public main mainModule = null;
    public myclaseetrob myclaseetrob = null;
    public gpsgeomax gpsgeomax = null;
    public gpssatlab gpssatlab = null;
    public myclasegps myclasegps = null;
    public ini settings = null;
    public gpstersus gpstersus = null;
    public rgps rgps = null;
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
    public gpsfoif gpsFoifDevice = null;
    public modestac modestac = null;
    public gpssherpa gpssherpa = null;
    public db db = null;
    public modimpxyz modimpxyz = null;
    public gpsgeosum geoSumGps = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsinterno = null;
    public modexpper modexpper = null;
    public modexplon modexplon = null;
    public modimptri modimptri = null;
    public modnivelar modnivelar = null;
    public modimpperlt modimpperlt = null;

    /**
     * Loads the dictionary, preferring an idiomas.txt in the external storage root over the copy
     * packaged in the assets. An empty file leaves `idiomasFile` empty, which keeps
     * `translateLine` from translating anything.
     */
    public static String _carga_idiomas(final BA _ba) throws Exception
    {
        File.TextReaderWrapper _tr = new File.TextReaderWrapper();
        if ((File.Exists(File.getDirRootExternal(), "idiomas.txt") == true))
        {
            _tr.Initialize(File.OpenInput(File.getDirRootExternal(), "idiomas.txt").getObject());
        } else
        {
            _tr.Initialize(File.OpenInput(File.getDirAssets(), "idiomas.txt").getObject());
        }
        idiomasFile = _tr.ReadAll();
        _tr.Close();
        if ((idiomasFile.length() > 0))
        {
            // The header is read only if a CRLF is present; a one-line file with no line end
            // leaves `languageCount` unchanged.
            if ((indexOfOneBased(_ba, idiomasFile, lineEnd) > 0))
            {
                // The first line holds the language names, separated by tabs
                lastWord = midText(_ba, idiomasFile, 1, ((indexOfOneBased(_ba, idiomasFile, lineEnd)) - 1));
                lastWord = lastWord.replace(tab, ",");
                new List();
                // Example: a first line of A tab B tab C becomes "A,B,C" and gives a
                // `languageCount` of 3.
                languageCount = splitToList(_ba, lastWord, ",").getSize();
            }
            // The lower-cased copy is what lookups search, while the original keeps the case of
            // the replacement text.
            _diccionario_m = idiomasFile.toLowerCase();
        }
        return "";
    }

    /**
     * Splits each full path into a directory and a file name with the `rtns` helpers, then copies
     * the first file onto the second.
     */
    public static String copyFile(final BA _ba, String _f1, String _f2) throws Exception
    {
        String _d1 = rtns._extraer_ruta_fichero(_ba, _f1);
        String _d2 = rtns._extraer_ruta_fichero(_ba, _f2);
        String _r1 = rtns._extraer_nombre_fichero(_ba, _f1, true);
        String _r2 = rtns._extraer_nombre_fichero(_ba, _f2, true);
        File.Copy(_d1, _r1, _d2, _r2);
        return "";
    }

    /**
     * Moves by copying and then deleting the source; if the copy throws, the delete does not run
     * and the source stays in place.
     */
    public static String moveFile(final BA _ba, String _f1, String _f2) throws Exception
    {
        String _d1 = rtns._extraer_ruta_fichero(_ba, _f1);
        String _d2 = rtns._extraer_ruta_fichero(_ba, _f2);
        String _r1 = rtns._extraer_nombre_fichero(_ba, _f1, true);
        String _r2 = rtns._extraer_nombre_fichero(_ba, _f2, true);
        File.Copy(_d1, _r1, _d2, _r2);
        File.Delete(_d1, _r1);
        return "";
    }

    /**
     * Same steps as `moveFile`: copy, then delete the source.
     */
    public static String moveFileAlt(final BA _ba, String _f1, String _f2) throws Exception
    {
        String _d1 = rtns._extraer_ruta_fichero(_ba, _f1);
        String _d2 = rtns._extraer_ruta_fichero(_ba, _f2);
        String _r1 = rtns._extraer_nombre_fichero(_ba, _f1, true);
        String _r2 = rtns._extraer_nombre_fichero(_ba, _f2, true);
        File.Copy(_d1, _r1, _d2, _r2);
        File.Delete(_d1, _r1);
        return "";
    }

    /**
     * A path whose file does not exist is left alone, and no error is raised.
     */
    public static String deleteFile(final BA _ba, String _f) throws Exception
    {
        String _r = "";
        _r = rtns._extraer_ruta_fichero(_ba, _f);
        _f = rtns._extraer_nombre_fichero(_ba, _f, true);
        if ((File.Exists(_r, _f) == true))
        {
            File.Delete(_r, _f);
        }
        return "";
    }

    /**
     * Any exception while splitting the path or checking it counts as "does not exist" and is
     * recorded as the last exception.
     */
    public static boolean fileExists(final BA _ba, String _f) throws Exception
    {
        boolean _r = true;
        try
        {
            String _dir = rtns._extraer_ruta_fichero(_ba, _f);
            _f = rtns._extraer_nombre_fichero(_ba, _f, true);
            if (!File.Exists(_dir, _f))
            {
                _r = false;
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            _r = false;
        }
        return _r;
    }

    /**
     * True for empty or whitespace-only text, e.g. "   ", because the length is taken after
     * trimming.
     */
    public static boolean isEmpty(final BA _ba, final String _t) throws Exception
    {
        return ((trimText(_ba, _t).length() < 1) ? (true) : (false));
    }

    /**
     * Same test as `isEmpty`.
     */
    public static boolean isBlank(final BA _ba, final String _t) throws Exception
    {
        return ((trimText(_ba, _t).length() < 1) ? (true) : (false));
    }

    /**
     * Formats with at least one integer digit, exactly `_dec` decimals and no grouping; a `_dec`
     * of 3 is replaced by the user setting `ini.decimals`. A negative `_wd` left-pads with spaces
     * to `Abs(_wd)` characters, and a positive `_wd` is ignored. Example: 12.5 with `_dec` 2 and
     * `_wd` -8 gives "12.50", which is padded to "   12.50".
     */
    public static String formatNumber(final BA _ba, final Object _n, int _dec, final int _wd) throws Exception
    {
        String _r = "0";
        if ((_dec == 3))
        {
            _dec = ini.decimals;
        }
        _r = Common.NumberFormat2(BA.ObjectToNumber(_n), 1, _dec, _dec, false);
        if ((_wd < 0))
        {
            int _f = Common.Abs(_wd);
            if ((_f > textLength(_ba, _r)))
            {
                _r = ((spaces(_ba, (_f - (textLength(_ba, _r))))) + (_r));
            }
        }
        return _r;
    }

    /**
     * Shows an angle given in gradians as degrees, minutes and seconds, with `_d` decimals on the
     * seconds and no zero padding on them. When `ini.coordFormat` is 0 it returns the gradian
     * value with four decimals instead.
     */
    public static String _veranget_condec(final BA _ba, final double _dd, final boolean _symbols, final int _d) throws Exception
    {
        if ((ini.coordFormat == 0))
        {
            return formatNumber(_ba, _dd, 4, 15);
        }
        // gradians to degrees
        double _c = (0.9 * _dd);
        // Degrees and minutes are taken by truncation, and each remainder times 60 feeds the next
        // unit; for 50 gon, 0.9 × 50 = 45 gives 45 degrees, 0 minutes and 0 seconds.
        int _i = doubleToInt(_ba, _c);
        double _deg = _c - (_i);
        double _dg2 = _deg * (double) (60);
        int _m = doubleToInt(_ba, _dg2);
        double _dc2 = _dg2 - (_m);
        double _dc = _dc2 * (double) (60);
        String _s2 = formatNumber(_ba, _dc, _d, 15);
        if ((_symbols == true))
        {
            // Minutes are zero-padded to two digits by keeping the last two characters of "00"
            // plus the number, so 7 becomes "07".
            return (toText(_ba, _i)) + "\u00ba " + ((rightText(_ba, ("00" + (toText(_ba, _m))), 2))) + "' " + _s2 + "''";
        } else
        {
            return (toText(_ba, _i)) + " " + ((rightText(_ba, ("00" + (toText(_ba, _m))), 2))) + " " + _s2;
        }
    }

    /**
     * Like `_veranget_condec`, but rounds the seconds to a whole number and zero-pads both minutes
     * and seconds, so 50 gon gives 45º 00' 00''.
     */
    public static String formatDMS(final BA _ba, final double _dd, final boolean _symbols) throws Exception
    {
        if ((ini.coordFormat == 0))
        {
            return formatNumber(_ba, _dd, 4, 15);
        }
        // gradians to degrees
        double _c = (0.9 * _dd);
        int _i = doubleToInt(_ba, _c);
        double _deg = _c - (_i);
        double _dg2 = _deg * (double) (60);
        int _m = doubleToInt(_ba, _dg2);
        double _dc2 = _dg2 - (_m);
        double _dc = _dc2 * (double) (60);
        // Seconds are rounded by formatting with no decimals and parsing the text back, rather
        // than truncated.
        int _s2 = (int) (Double.parseDouble(formatNumber(_ba, _dc, 0, 15)));
        if ((_symbols == true))
        {
            return (toText(_ba, _i)) + "\u00ba " + ((rightText(_ba, ("00" + (toText(_ba, _m))), 2))) + "' " + ((rightText(_ba, ("00" + (toText(_ba, _s2))), 2))) + "''";
        } else
        {
            return (toText(_ba, _i)) + " " + ((rightText(_ba, ("00" + (toText(_ba, _m))), 2))) + " " + ((rightText(_ba, ("00" + (toText(_ba, _s2))), 2)));
        }
    }

    /**
     * Parses degrees, minutes and seconds typed either with separators ("45 27 30", optionally
     * with degree and quote marks) or packed as DD.MMSS ("45.2730"). It returns gradians. The part
     * values are cast to int, so fractional seconds are dropped.
     */
    public static double parseDms(final BA _ba, final String _txt) throws Exception
    {
        double _r = 0;
        String _t = "";
        List _l = new List();
        _t = _txt.trim();
        _t = _t.replace("\u00ba", " ");
        _t = _t.replace(BA.ObjectToString(Common.Chr((int) (248))), " ");
        _t = _t.replace(BA.ObjectToString(Common.Chr((int) (34))), " ");
        _t = _t.replace("''", " ");
        _t = _t.replace("'", " ");
        // Two passes of halving double spaces reduce runs of up to four spaces to one, which the
        // space split below relies on.
        _t = _t.replace("  ", " ");
        _t = _t.replace("  ", " ");
        _t = _t.trim();
        // degrees, minutes and seconds are converted to gradians
        if ((indexOfOneBased(_ba, _t, " ") > 0))
        {
            // The spaced form needs at least three parts, or reading index 2 throws; "45 27 30"
            // gives (30/3600 + 27/60 + 45) / 0.9 ≈ 50.509 gon.
            _l = splitToList(_ba, _t, " ");
            int _g = (int) (BA.ObjectToNumber(_l.Get((0))));
            int _m = (int) (BA.ObjectToNumber(_l.Get((1))));
            int _s = (int) (BA.ObjectToNumber(_l.Get((2))));
            _r = ((_s / 3600.0 + (_m / 60.0 + _g)) / 0.9);
        } else
        {
            // In the packed form the first two digits after the point are minutes and the next two
            // are seconds, so "45.2730" yields 45, 27 and 30, with the same result as above.
            _l = splitToList(_ba, _t, ".");
            int _g = (int) (BA.ObjectToNumber(_l.Get((0))));
            int _m = (int) (Double.parseDouble(midText(_ba, (BA.ObjectToString(_l.Get((1)))), 1, 2)));
            int _s = (int) (Double.parseDouble(midText(_ba, (BA.ObjectToString(_l.Get((1)))), 3, 2)));
            _r = ((_s / 3600.0 + (_m / 60.0 + _g)) / 0.9);
        }
        return _r;
    }

    /**
     * Null or non-numeric input gives 0; anything else is rounded down, so -2.5 becomes -3.
     */
    public static double floorToDouble(final BA _ba, final Object _t) throws Exception
    {
        double _r = 0;
        if (_t != null)
        {
            try
            {
                _r = Common.Floor(BA.ObjectToNumber(_t));
            } catch (final Exception e)
            {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            }
        }
        return _r;
    }

    /**
     * Truncates toward zero by formatting with nine decimals and cutting the text at the point, so
     * -7.8 gives "-7.800000000" and then -7. Because the formatting rounds at nine decimals,
     * 26.9999999999 becomes "27.000000000" and yields 27 rather than 26. This absorbs
     * floating-point noise in the DMS conversions.
     */
    public static int doubleToInt(final BA _ba, final double _t) throws Exception
    {
        String _a = formatNumber(_ba, _t, 9, 50);
        int _p = _a.indexOf(".");
        return (int) (Double.parseDouble(_p == -1 ? BA.NumberToString(_t) : leftText(_ba, _a, _p)));
    }

    /**
     * Null becomes an empty string; anything else becomes its string form.
     */
    public static String toText(final BA _ba, final Object _v) throws Exception
    {
        String _r = "";
        try
        {
            if ((_v == null))
            {
                _r = "";
            } else
            {
                _r = "" + (BA.ObjectToString(_v));
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return BA.ObjectToString(_v);
        }
        return _r;
    }

    /**
     * Null, "" and "0" give 0. Other text is trimmed and parsed, and if parsing fails the
     * untrimmed text goes to `_cdbl_new`, so "1,5" falls back and yields 1.5. Any other failure
     * returns 0.
     */
    public static double toDouble(final BA _ba, final String _v) throws Exception
    {
        double _r = 0;
        String _t = "";
        try
        {
            if ((_v == null))
            {
                _r = 0;
            } else if ((_v.equals("")))
            {
                _r = 0;
            } else
            {
                _t = _v.trim();
                if ((_t.equals("0")))
                {
                    _r = 0;
                } else
                {
                    try
                    {
                        _r = (Double.parseDouble(_t) + 0.0);
                    } catch (final Exception e)
                    {
                        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                        _r = _cdbl_new(_ba, _v);
                    }
                }
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
        return _r;
    }

    /**
     * Lenient parse: "-3,25 m" keeps "-3,25", turns the comma into a point and parses "-3.25" as
     * -3.25. A filtered text that still does not parse, e.g. one holding two separators, gives 0.
     */
    public static double _cdbl_new(final BA _ba, final String _v) throws Exception
    {
        if ((_v == null))
        {
            return 0;
        }
        if ((_v.equals("0")))
        {
            return 0;
        }
        // keep only digits, minus signs and decimal points; a decimal comma is taken as the point
        String _t = "";
        int _len = _v.length();
        for (int _i = 1; _i <= _len; _i++)
        {
            String _c = midText(_ba, _v, _i, 1);
            if (Common.IsNumber(_c))
            {
                _t = _t + _c;
            } else if (_c.equals("-"))
            {
                _t = _t + "-";
            } else if (_c.equals(".") || _c.equals(","))
            {
                _t = _t + ".";
            }
        }
        try
        {
            return Double.parseDouble(_t) + 0.0;
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
    }

    /**
     * Null or "" gives 0. Otherwise trailing non-digits are cut off before converting, so "12.5m"
     * becomes 12.5, and text that shrinks to nothing gives 0.
     */
    public static float toFloat(final BA _ba, Object _v) throws Exception
    {
        float _r = (float) 0;
        try
        {
            if ((_v == null))
            {
                _r = 0;
            } else if ((_v.equals("")))
            {
                _r = 0;
            } else
            {
                // drop trailing characters that are not digits
                while (!Common.IsNumber(rightText(_ba, BA.ObjectToString(_v), 1)) && (textLength(_ba, BA.ObjectToString(_v)) > 0))
                {
                    _v = leftText(_ba, BA.ObjectToString(_v), textLength(_ba, BA.ObjectToString(_v)) - 1);
                }
                if ((textLength(_ba, (BA.ObjectToString(_v))) > 0))
                {
                    _r = (float) (BA.ObjectToNumber(_v) + 0.0);
                } else
                {
                    _r = 0;
                }
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
        return _r;
    }

    /**
     * Rounds down toward negative infinity, so "-2.5" gives -3. Null, "" and non-numeric input
     * give 0.
     */
    public static long toLong(final BA _ba, final Object _v) throws Exception
    {
        long _r = 0L;
        try
        {
            if ((_v == null))
            {
                _r = 0;
            } else if ((_v.equals("")))
            {
                _r = 0;
            } else
            {
                _r = (long) (Common.Floor(BA.ObjectToNumber(_v)));
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
        return _r;
    }

    /**
     * Same rules as `toLong`, narrowed to int.
     */
    public static int toInt(final BA _ba, final Object _v) throws Exception
    {
        int _r = 0;
        try
        {
            if ((_v == null))
            {
                _r = 0;
            } else if ((_v.equals("")))
            {
                _r = 0;
            } else
            {
                _r = (int) (Common.Floor(BA.ObjectToNumber(_v)));
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
        return _r;
    }

    /**
     * Compares half the value with that half rounded down: 7 gives 3.5 against 3, so false; 8
     * gives 4 against 4, so true. A fractional input such as 4.5 is never even.
     */
    public static boolean isEven(final BA _ba, final double _l) throws Exception
    {
        double _i = 0;
        _i = _l / (double) (2);
        return ((_i == toInt(_ba, Double.valueOf((_l) / (double) (2)))) ? (true) : (false));
    }

    /**
     * Narrows through int, so values above 127 wrap into the signed byte range: 200 becomes -56.
     * Null and "" give 0.
     */
    public static byte toByte(final BA _ba, final Object _v) throws Exception
    {
        byte _r = 0;
        if ((_v != null) && !(_v.equals("")))
        {
            _r = ((byte) (int) (BA.ObjectToNumber(_v)));
            if ((((int) (BA.ObjectToNumber(_v))) == 220))
            {
            }
        }
        return _r;
    }

    public static boolean toBoolean(final BA _ba, final Object _v) throws Exception
    {
        return BA.ObjectToBoolean(_v);
    }

    /**
     * Joins the items of `_l` with `_s` between them, so [a, b, c] with "," gives "a,b,c". The
     * list must hold at least one item, because item 0 is read unconditionally.
     */
    public static String joinList(final BA _ba, final List _l, final String _s) throws Exception
    {
        int _i = 0;
        String _r = "";
        _r = BA.ObjectToString(_l.Get((0)));
        if ((_l.getSize() > 1))
        {
            for (_i = 1; _i <= (_l.getSize() - 1); _i++)
            {
                _r = (_r) + (_s) + (BA.ObjectToString(_l.Get((int) (_i))));
            }
        }
        return _r;
    }

    /**
     * Array version of `joinList`; the array must not be empty.
     */
    public static String joinArray(final BA _ba, final String[] _s, final String _d) throws Exception
    {
        int _i = 0;
        String _r = "";
        _r = _s[(int) (0)];
        if ((_s.length > 1))
        {
            for (_i = 1; _i <= (_s.length - 1); _i++)
            {
                _r = (_r) + (_d) + (_s[(int) (_i)]);
            }
        }
        return _r;
    }

    /**
     * Int-array version of `joinList`, e.g. {1, 2} with "-" gives "1-2"; the array must not be
     * empty.
     */
    public static String joinInts(final BA _ba, final int[] _p, final String _d) throws Exception
    {
        int _i = 0;
        String _r = "";
        _r = BA.NumberToString(_p[(int) (0)]);
        if ((_p.length > 1))
        {
            for (_i = 1; _i <= (_p.length - 1); _i++)
            {
                _r = (_r) + (_d) + (BA.NumberToString(_p[(int) (_i)]));
            }
        }
        return _r;
    }

    /** Trims every item of _l in place: blanks (CR included) and the characters of _chars off both ends. */
    public static String trimAll(final BA _ba, final List _l, final String _chars) throws Exception
    {
        for (int _i = 0; _i <= (_l.getSize() - 1); _i++)
        {
            String _t = BA.ObjectToString(_l.Get(_i)).trim();
            // Each pass drops one character, from the front if it is in `_chars`, otherwise from
            // the back, and then re-trims; with `_chars` as a double quote, " \"abc\" " ends as
            // "abc".
            while (_t.length() > 0 && (_chars.indexOf(_t.charAt(0)) >= 0 || _chars.indexOf(_t.charAt(_t.length() - 1)) >= 0))
            {
                _t = (_chars.indexOf(_t.charAt(0)) >= 0 ? _t.substring(1) : _t.substring(0, _t.length() - 1)).trim();
            }
            _l.Set(_i, _t);
        }
        return "";
    }

    /**
     * Null is returned unchanged, because the exception from lower-casing it is caught.
     */
    public static String lowerText(final BA _ba, String _a) throws Exception
    {
        String _r = "";
        try
        {
            _r = _a.toLowerCase();
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return _a;
        }
        return _r;
    }

    /**
     * A negative count is treated as its absolute value, and a count past the end is clipped, so
     * leftText("abc", -2) gives "ab" and leftText("abc", 9) gives "abc". Null input gives "".
     */
    public static String leftText(final BA _ba, String _a, long _cantidad) throws Exception
    {
        String _r = "";
        long _cant = 0L;
        try
        {
            _cant = (long) (Common.Abs(_cantidad));
            if ((_cant > _a.length()))
            {
                _cant = _a.length();
            }
            _r = _a.substring((int) (0), (int) (_cant));
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return "";
        }
        return _r;
    }

    /**
     * Null input gives 0.
     */
    public static int textLength(final BA _ba, final String _a) throws Exception
    {
        int _r = 0;
        try
        {
            _r = (int) (_a.length());
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
        return _r;
    }

    /**
     * Same as `lowerText`: null is returned unchanged.
     */
    public static String lowerCopy(final BA _ba, String _a) throws Exception
    {
        String _r = "";
        try
        {
            _r = _a.toLowerCase();
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return _a;
        }
        return _r;
    }

    /**
     * Null is returned unchanged.
     */
    public static String toUpperCopy(final BA _ba, String _a) throws Exception
    {
        String _r = "";
        try
        {
            _r = _a.toUpperCase();
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return _a;
        }
        return _r;
    }

    /**
     * Removes leading ASCII spaces only, one per pass; tabs and other blanks stay.
     */
    public static String trimLeft(final BA _ba, String _a) throws Exception
    {
        for (; ((leftText(_ba, _a, 1).equals(" ")) == true);)
        {
            _a = rightText(_ba, _a, ((textLength(_ba, _a)) - 1));
        }
        return _a;
    }

    /**
     * Removes trailing ASCII spaces only, one per pass.
     */
    public static String trimRight(final BA _ba, String _a) throws Exception
    {
        for (; ((rightText(_ba, _a, 1).equals(" ")) == true);)
        {
            _a = leftText(_ba, _a, ((textLength(_ba, _a)) - 1));
        }
        return _a;
    }

    /**
     * Null is returned unchanged.
     */
    public static String trimText(final BA _ba, String _a) throws Exception
    {
        String _r = "";
        try
        {
            _r = _a.trim();
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return _a;
        }
        return _r;
    }

    // Strips trailing spaces and upper-cases the first letter of every word
    public static String trimRightSpaces(final BA _ba, final String _x) throws Exception
    {
        String _p = _x;
        while ((rightText(_ba, _p, 1).equals(BA.ObjectToString(Common.Chr((int) (32))))))
        {
            _p = leftText(_ba, _p, ((textLength(_ba, _p)) - 1));
        }
        String _f = "";
        String _u = "";
        // each space plus the following letter becomes a non-breaking space plus the upper-cased letter
        for (; (indexOf(_ba, _p, BA.ObjectToString(Common.Chr((int) (32)))) > -1);)
        {
            // Takes the first space plus the letter after it, e.g. " m" in "hola mundo", and
            // replaces it with a non-breaking space plus "M". The loop then no longer finds that
            // space, which lets it end.
            _f = midText(_ba, _p, ((indexOf(_ba, _p, BA.ObjectToString(Common.Chr((int) (32)))))) + 1, 2);
            _u = toUpper(_ba, rightText(_ba, _f, (long) (1)));
            _p = insertText(_ba, _p, BA.ObjectToString(Common.Chr((int) (160))) + _u, _f);
        }
        // The first character gets no preceding space, so it is upper-cased separately; "hola
        // mundo" ends as "Hola Mundo".
        _p = (toUpper(_ba, leftText(_ba, _p, (long) (1)))) + (rightText(_ba, _p, ((textLength(_ba, _p)) - 1)));
        // Non-breaking spaces are turned back into ordinary spaces, including any that were
        // already in the input.
        while ((indexOf(_ba, _p, BA.ObjectToString(Common.Chr((int) (160)))) > -1))
        {
            _p = insertText(_ba, _p, BA.ObjectToString(Common.Chr((int) (32))), BA.ObjectToString(Common.Chr((int) (160))));
        }
        return _p;
    }

    /**
     * Builds `_mx` random letters. Mode 0 draws from A–z, skipping the codes between Z and a; mode
     * 1 draws upper case only; any other mode draws lower case only. The upper bound of `Rnd` is
     * exclusive, hence `_z + 1`. The inner loop alone fills the text to `_mx` letters.
     */
    public static String randomText(final BA _ba, final int _mx, final int _mode) throws Exception
    {
        int _a = 0;
        int _z = 0;
        String _p = "";
        _a = 65;
        _z = 122;
        _p = "";
        if ((_mode == 1))
        {
            _z = 90;
        } else if ((_mode != 0))
        {
            _a = 97;
        }
        for (int _k = 1; _k <= _mx; _k++)
        {
            while ((textLength(_ba, _p) < _mx))
            {
                int _n = Common.Rnd(_a, _z + 1);
                // skip the symbols between 'Z' and 'a'
                if ((_n >= 91) && (_n <= 96))
                {
                } else
                {
                    _p = (_p) + (BA.ObjectToString(Common.Chr((int) (_n))));
                }
            }
        }
        return _p;
    }

    /**
     * `_sep` is a regular expression and `_index` counts from 1, so ("a;b;c", ";", 2) gives "b".
     */
    public static String pickElement(final BA _ba, final String _text, final String _sep, final int _index) throws Exception
    {
        List _list = new List();
        _list = Common.ArrayToList(Regex.Split(_sep, _text));
        return ((ifTrue(_ba, ((_index - 1 <= _list.getSize() - 1) ? (BA.ObjectToString(true)) : (BA.ObjectToString(false))), BA.ObjectToString(_list.Get((int) (_index - 1))), "Invalid Element Selected")));
    }

    /**
     * Zero or a negative length gives an empty string.
     */
    public static String spaces(final BA _ba, final int _lengthWanted) throws Exception
    {
        String _r = "";
        for (; (textLength(_ba, _r) < _lengthWanted);)
        {
            _r = (_r) + " ";
        }
        return _r;
    }

    /**
     * BASIC-style substring: `_b` is a 1-based start and `_c` a length, both taken as absolute
     * values, with the length clipped to the end. So ("abcdef", 3, 10) gives "cdef". A start of 0
     * or past the end, or null text, gives "".
     */
    public static String midText(final BA _ba, final String _a, int _b, int _c) throws Exception
    {
        String _r = "";
        try
        {
            _b = (int) (Common.Abs(_b));
            _c = (int) (Common.Abs(_c));
            final int _cj = textLength(_ba, _a);
            if ((_cj == 0))
            {
                _r = "";
            } else
            {
                if ((_c > _cj - _b + 1))
                {
                    _c = _cj - _b + 1;
                }
                _r = _a.substring((_b - 1), (_c + (_b - 1)));
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return "";
        }
        return _r;
    }

    /**
     * Last `_cantidad` characters, clipped to the text length; used with a "00" prefix for zero
     * padding, so ("007", 2) gives "07". Null input gives "".
     */
    public static String rightText(final BA _ba, final String _a, long _cantidad) throws Exception
    {
        String _r = "";
        long _cant = 0L;
        try
        {
            _cant = (long) (Common.Abs(_cantidad));
            if ((_cant > _a.length()))
            {
                _cant = _a.length();
            }
            _r = _a.substring((int) (_a.length() - _cant));
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return "";
        }
        return _r;
    }

    /**
     * Literal replacement of every occurrence of `_a`, not a regular expression.
     */
    public static String replaceText(final BA _ba, final Object _t, final String _a, final String _b) throws Exception
    {
        return (BA.ObjectToString(_t)).replace(_a, _b);
    }

    /**
     * Returns `_r` when `_q` equals the text form of true, and `_s` for any other text.
     */
    public static String ifTrue(final BA _ba, final String _q, final String _r, final String _s) throws Exception
    {
        return ((!((_q.equals(BA.ObjectToString(true)))) ? (_s) : (_r)));
    }

    public static int indexOf(final BA _ba, final String _a, final String _s) throws Exception
    {
        return _a.indexOf(_s);
    }

    /**
     * 1-based position, so ("abc", "c") gives 3. Absent text gives -1, not 0, and null input gives
     * 0, so callers test for a result above 0.
     */
    public static int indexOfOneBased(final BA _ba, final String _text, final String _searchFor) throws Exception
    {
        int _r = 0;
        long _i = 0;
        try
        {
            _i = (long) (_text.indexOf(_searchFor));
            if ((_i == -1))
            {
                _r = (int) (_i);
            } else
            {
                _r = (int) (_i + 1);
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return 0;
        }
        return _r;
    }

    /**
     * The regex-special separators "\\", "/" and "." are replaced in the text by the first of , ;
     * _ + - : that the text lacks; "12.345.6" with "." becomes "12,345,6" split on ",". If the
     * text holds all six, the separator is kept unchanged. On failure a message box shows the
     * error and the text, and an empty list is returned.
     */
    public static List splitToList(final BA _ba, String _text, String _sep) throws Exception
    {
        List _r = new List();
        _r.Initialize();
        try
        {
            // separators that are special for the regex are swapped for one the text does not contain
            String _alt;
            if (_text.indexOf(",") == -1)
            {
                _alt = ",";
            } else if (_text.indexOf(";") == -1)
            {
                _alt = ";";
            } else if (_text.indexOf("_") == -1)
            {
                _alt = "_";
            } else if (_text.indexOf("+") == -1)
            {
                _alt = "+";
            } else if (_text.indexOf("-") == -1)
            {
                _alt = "-";
            } else if (_text.indexOf(":") == -1)
            {
                _alt = ":";
            } else
            {
                _alt = _sep;
            }
            if (_sep.equals("\\"))
            {
                _text = _text.replace("\\", _alt);
                _sep = _alt;
            } else if (_sep.equals("/"))
            {
                _text = _text.replace("/", _alt);
                _sep = _alt;
            } else if (_sep.equals("."))
            {
                _text = _text.replace(".", _alt);
                _sep = _alt;
            }
            _r = Common.ArrayToList(Regex.Split(_sep, _text));
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            Common.Msgbox(Common.LastException(_ba).getMessage() + "\n" + _text, "Error en S.Split", _ba);
        }
        return _r;
    }

    /**
     * Same separator handling as `splitToList`, returning an array; on failure it shows a message
     * box and returns an empty array.
     */
    public static String[] splitToArray(final BA _ba, String _text, String _sep) throws Exception
    {
        String[] _r = new String[0];
        Arrays.fill(_r, "");
        try
        {
            String _alt;
            if (_text.indexOf(",") == -1)
            {
                _alt = ",";
            } else if (_text.indexOf(";") == -1)
            {
                _alt = ";";
            } else if (_text.indexOf("_") == -1)
            {
                _alt = "_";
            } else if (_text.indexOf("+") == -1)
            {
                _alt = "+";
            } else if (_text.indexOf("-") == -1)
            {
                _alt = "-";
            } else if (_text.indexOf(":") == -1)
            {
                _alt = ":";
            } else
            {
                _alt = _sep;
            }
            if (_sep.equals("\\"))
            {
                _text = _text.replace("\\", _alt);
                _sep = _alt;
            } else if (_sep.equals("/"))
            {
                _text = _text.replace("/", _alt);
                _sep = _alt;
            } else if (_sep.equals("."))
            {
                _text = _text.replace(".", _alt);
                _sep = _alt;
            }
            _r = Regex.Split(_sep, _text);
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            Common.Msgbox(Common.LastException(_ba).getMessage() + "\n" + _text, "Error en S.Split", _ba);
        }
        return _r;
    }

    /**
     * Translates `_txt` only when `translateMode` is above 1, a dictionary is loaded and the text
     * is not a number. Text holding \ / ; º or ' is returned untouched. Lookups need an entry that
     * starts a dictionary line and is followed by a tab. With the line "guardar" tab "save" and
     * `translateMode` 2, "Guardar" is found through the lower-cased copy and replaced by "save".
     * The result is the trimmed text with its replacements.
     */
    public static String translateLine(final BA _ba, String _txt, boolean _tradicional) throws Exception
    {
        List _split = new List();
        _split.Initialize();
        new List();
        String _r_aux = _txt.trim();
        if (((translateMode > 1) && (!((idiomasFile.equals("")))) && (!Common.IsNumber(_txt))))
        {
            if ((_txt.equals("")))
            {
                _txt = "";
            } else if ((_txt.equals("?")))
            {
                _txt = "?";
            } else if ((indexOfOneBased(_ba, _txt, "\\") <= 0) && (indexOfOneBased(_ba, _txt, "/") <= 0) && (indexOfOneBased(_ba, _txt, ";") <= 0) && (indexOfOneBased(_ba, _txt, "\u00ba") <= 0) && (indexOfOneBased(_ba, _txt, "'") <= 0) && (indexOfOneBased(_ba, _txt, "''") <= 0))
            {
                List _lines = splitToList(_ba, _txt.trim(), "\n");
                int _last = _lines.getSize() - 1;
                for (int _i = 0; _i <= _last; _i++)
                {
                    String _snewword = (BA.ObjectToString(_lines.Get((int) (_i))));
                    try
                    {
                        if (_tradicional == false)
                        {
                            // A match at offset 0 counts as not found, like a miss. A line missing
                            // from the dictionary is logged and switches the rest of the call to
                            // word-by-word mode, while a found line is looked up as one piece.
                            if (_diccionario_m.indexOf(_snewword.toLowerCase()) <= 0)
                            {
                                _traducir_newword(_ba, _snewword);
                                _tradicional = true;
                            } else
                            {
                                _split.Add((Object) (_snewword));
                            }
                        }
                        if (_tradicional == true)
                        {
                            // In word mode the whole text, not just the current line, is split
                            // into words after punctuation and tabs are turned into spaces and
                            // repeated spaces are collapsed.
                            String _text = _txt.replace("_", " ");
                            _text = _text.replace("&", " ");
                            _text = _text.replace("/", " ");
                            _text = _text.replace("+", " ");
                            _text = _text.replace("-", " ");
                            _text = _text.replace("<", " ");
                            _text = _text.replace(">", " ");
                            _text = _text.replace(",", " ");
                            _text = _text.replace(":", " ");
                            _text = _text.replace("...", " ");
                            _text = _text.replace("..", " ");
                            _text = _text.replace(".", " ");
                            _text = _text.replace("=", " ");
                            _text = _text.replace("\u00bf", " ");
                            _text = _text.replace("?", " ");
                            _text = _text.replace("(", " ");
                            _text = _text.replace(")", " ");
                            _text = _text.replace("\u00a1", " ");
                            _text = _text.replace("!", " ");
                            _text = _text.replace(tab, " ");
                            _text = _text.replace("  ", " ");
                            _text = _text.replace("  ", " ");
                            _text = _text.replace("  ", " ");
                            _split = splitToList(_ba, trimText(_ba, _text), " ");
                        }
                    } catch (final Exception e)
                    {
                        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                        Common.LastException(_ba).getMessage();
                    }
                    try
                    {
                        int _lastWord = _split.getSize() - 1;
                        for (int _j = 0; _j <= _lastWord; _j++)
                        {
                            String _word = trimText(_ba, (BA.ObjectToString(_split.Get((int) (_j)))));
                            if (!Common.IsNumber(_word))
                            {
                                String _s_tmd = lineEnd + _word + tab;
                                int _cp = _diccionario_m.indexOf(_s_tmd.toLowerCase());
                                if (_cp <= 0)
                                {
                                    // Missing words of one or two characters are not logged.
                                    if (_word.length() > 2)
                                    {
                                        _traducir_newword(_ba, _word);
                                    }
                                } else
                                {
                                    // skip the CR LF in front of the entry
                                    _cp += 2;
                                    // The entry runs to the next CRLF, and `_cp2` is its length
                                    // measured from `_cp`.
                                    int _cp2 = idiomasFile.indexOf(lineEnd, _cp) - _cp;
                                    _snewword = idiomasFile.substring(_cp, _cp2 + _cp);
                                    new List();
                                    List _columns = splitToList(_ba, _snewword, tab);
                                    if (!(_columns.Get((int) (translateMode - 1)).equals("")))
                                    {
                                        // Words of up to two characters are replaced only with a
                                        // neighbouring space, so they do not match inside longer
                                        // words; the first word needs a space after it and the
                                        // last a space before it.
                                        if (_word.length() <= 2)
                                        {
                                            if (_j == 0)
                                            {
                                                _r_aux = _r_aux.replace(_word + " ", (BA.ObjectToString(_columns.Get((int) (translateMode - 1)))) + " ");
                                            } else if (_j == _split.getSize() - 1)
                                            {
                                                _r_aux = _r_aux.replace(" " + _word, " " + (BA.ObjectToString(_columns.Get((int) (translateMode - 1)))));
                                            } else
                                            {
                                                _r_aux = _r_aux.replace(" " + _word + " ", " " + (BA.ObjectToString(_columns.Get((int) (translateMode - 1)))) + " ");
                                            }
                                        } else
                                        {
                                            // Longer words are replaced wherever they occur in the
                                            // text.
                                            _r_aux = _r_aux.replace(_word, BA.ObjectToString(_columns.Get((int) (translateMode - 1))));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (final Exception e)
                    {
                        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                        Common.LastException(_ba).getMessage();
                    }
                }
                _txt = _r_aux;
                return _txt;
            }
        }
        return _txt;
    }

    /**
     * Only when `translateMode` is above 1, passes each top-level view of the activity to
     * `_traducir_view`, starting in whole-line mode.
     */
    public static String _traducir_form(final BA _ba, final ActivityWrapper _a) throws Exception
    {
        if ((translateMode > 1))
        {
            int _n = _a.getNumberOfViews() - 1;
            for (int _i = 0; _i <= _n; _i++)
            {
                new ConcreteViewWrapper();
                _traducir_view(_ba, _a.GetView(_i), false);
            }
            return "";
        }
        return "";
    }

    /**
     * Translates the texts of one view and recurses into containers. The first matching branch
     * wins, so Button is tested before its parent type TextView. SimpleListView and the spinner
     * are matched before ViewGroup, so the generic recursion does not walk their rows.
     */
    public static String _traducir_view(final BA _ba, final ConcreteViewWrapper _v, final boolean _tradicional) throws Exception
    {
        ConcreteViewWrapper _i = new ConcreteViewWrapper();
        int _j = 0;
        PanelWrapper _p = new PanelWrapper();
        if ((_v.getObjectOrNull() instanceof Button))
        {
            ButtonWrapper _b = new ButtonWrapper();
            _b.setObject((android.widget.Button) (_v.getObject()));
            _b.setText(translateLine(_ba, _b.getText(), _tradicional));
        } else if ((_v.getObjectOrNull() instanceof TextView))
        {
            LabelWrapper _b = new LabelWrapper();
            _b.setObject((android.widget.TextView) (_v.getObject()));
            _b.setText(translateLine(_ba, _b.getText(), _tradicional));
        } else if ((_v.getObjectOrNull() instanceof EditText))
        {
            EditTextWrapper _b = new EditTextWrapper();
            _b.setObject((android.widget.EditText) (_v.getObject()));
            _b.setText(translateLine(_ba, _b.getText(), _tradicional));
        } else if ((_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner))
        {
            SpinnerWrapper _b = new SpinnerWrapper();
            List _split = new List();
            _b.setObject((SpinnerWrapper.B4ASpinner) (_v.getObject()));
            _split.Initialize();
            // Each spinner item is translated separately, and the items are then replaced in their
            // original order.
            int _last = _b.getSize() - 1;
            for (_j = 0; _j <= _last; _j++)
            {
                _split.Add((Object) (translateLine(_ba, _b.GetItem(_j), false)));
            }
            _b.Clear();
            _b.AddAll(_split);
        } else if ((_v.getObjectOrNull() instanceof ListViewWrapper.SimpleListView))
        {
        } else if ((_v.getObjectOrNull() instanceof CheckBox))
        {
            CompoundButtonWrapper.CheckBoxWrapper _b = new CompoundButtonWrapper.CheckBoxWrapper();
            _b.setObject((android.widget.CheckBox) (_v.getObject()));
            _b.setText(translateLine(_ba, _b.getText(), _tradicional));
        } else if ((_v.getObjectOrNull() instanceof RadioButton))
        {
            CompoundButtonWrapper.RadioButtonWrapper _b = new CompoundButtonWrapper.RadioButtonWrapper();
            _b.setObject((android.widget.RadioButton) (_v.getObject()));
            _b.setText(translateLine(_ba, _b.getText(), _tradicional));
        } else if ((_v.getObjectOrNull() instanceof ViewGroup))
        {
            _p = new PanelWrapper();
            _p.setObject((android.view.ViewGroup) (_v.getObject()));
            int _n = _p.getNumberOfViews() - 1;
            for (_j = 0; _j <= _n; _j++)
            {
                _i = new ConcreteViewWrapper();
                _i = _p.GetView(_j);
                // Children keep the caller's `_tradicional` flag.
                _traducir_view(_ba, _i, _tradicional);
            }
        }
        return "";
    }

    /**
     * Logs a word that has no translation, but only when `ini.translateMode` equals "Traducir".
     * The word and a CRLF are appended to a per-day file in the external storage root. A failure
     * is swallowed, and the writer is closed if it was opened.
     */
    public static String _traducir_newword(final BA _ba, String _latraduccion) throws Exception
    {
        File.TextWriterWrapper _tw = new File.TextWriterWrapper();
        String _mlog = "";
        try
        {
            if ((ini.translateMode.equals("Traducir")))
            {
                // untranslated words are appended to Palabras_DDMMYY.log
                _mlog = "Palabras_" + rightText(_ba, "00" + (BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))), 2) + rightText(_ba, "00" + (BA.NumberToString(DateTime.GetMonth(DateTime.getNow()))), 2) + rightText(_ba, BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2) + ".log";
                _tw.Initialize(File.OpenOutput(File.getDirRootExternal(), _mlog, true).getObject());
                _tw.Write(_latraduccion + lineEnd);
                _tw.Close();
                Common.Log("Sin Traducir: " + _latraduccion);
            }
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            Common.LastException(_ba).getMessage();
            if (_tw.IsInitialized())
            {
                _tw.Close();
            }
        }
        return "";
    }

    public static String translateWrapper(final BA _ba, final String _txt, final ConcreteViewWrapper _v) throws Exception
    {
        return "";
    }

    /**
     * Panel version of `_traducir_form`: each child view starts in whole-line mode, and nothing
     * happens unless `translateMode` is above 1.
     */
    public static String _traducir_panel(final BA _ba, final PanelWrapper _p) throws Exception
    {
        if ((translateMode > 1))
        {
            int _i = 0;
            int _n = _p.getNumberOfViews() - 1;
            for (_i = 0; _i <= _n; _i++)
            {
                new ConcreteViewWrapper();
                _traducir_view(_ba, _p.GetView(_i), false);
            }
            return "";
        }
        return "";
    }

    /**
     * Shows the text in a message box with an empty title.
     */
    public static String showMessage(final BA _ba, final String _text) throws Exception
    {
        Common.Msgbox(_text, "", _ba);
        return "";
    }

    /**
     * True when `DateTime.DateParse` accepts the text under the current date format, and false on
     * any parse failure.
     */
    public static boolean isDate(final BA _ba, final Object _dt) throws Exception
    {
        boolean _status = false;
        try
        {
            DateTime.DateParse(BA.ObjectToString(_dt));
            _status = true;
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            _status = false;
        }
        return _status;
    }

    /**
     * Parses with the current date format and adds whole days; invalid text throws.
     */
    public static String addDays(final BA _ba, final String _dt, final int _days) throws Exception
    {
        long _newDate = 0L;
        _newDate = DateTime.Add(DateTime.DateParse(_dt), 0, 0, _days);
        return DateTime.Date(_newDate);
    }

    /**
     * True when the month and day of `_idate`, moved into the year of `_mdate`, fall on or up to
     * `_days` days after `_mdate`. The comparison uses day-of-year numbers, so day 70 with `_days`
     * 7 accepts days 70 through 77. Both texts must parse as dates, or the result is false.
     */
    public static boolean isDateWithin(final BA _ba, final String _mdate, final String _idate, final int _days) throws Exception
    {
        boolean _r = false;
        int _index = 0;
        int _idx = 0;
        String _mdt = "";
        if ((isDate(_ba, _mdate)) && (isDate(_ba, _idate)))
        {
            // month and day of the second date, placed in the year of the first one
            _index = DateTime.GetYear(DateTime.DateParse(_mdate));
            _mdt = BA.NumberToString(DateTime.GetMonth(DateTime.DateParse(_idate))) + "/" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.DateParse(_idate))) + "/" + BA.NumberToString(_index);
            _index = DateTime.GetDayOfYear(DateTime.DateParse(_mdt));
            _idx = DateTime.GetDayOfYear(DateTime.DateParse(_mdate));
            _r = ((_index >= _idx) && (_index <= (_idx + _days))) ? (true) : (false);
        }
        return _r;
    }

    public static int daysBetween(final BA _ba, final String _d1, final String _d2) throws Exception
    {
        int _r = 0;
        // Result is `_d1` minus `_d2` in days, positive when `_d1` is later; rounding absorbs an
        // hour's shift, so a 25-hour gap (about 1.04 days) counts as 1.
        _r = (int) Math.round((DateTime.DateParse(_d1) - DateTime.DateParse(_d2)) / (double) 86400000);
        return _r;
    }

    public static String today(final BA _ba) throws Exception
    {
        return DateTime.Date(DateTime.getNow());
    }

    /**
     * Shows codes 1 to 255, each with its character, one per line in a message box.
     */
    public static String getAsciiString(final BA _ba) throws Exception
    {
        int _i = 0;
        String _r = "";
        for (_i = 1; _i <= 255; _i = _i + 1, _i += 0)
        {
            _r = (_r) + (BA.NumberToString(_i)) + ": " + (BA.ObjectToString(Common.Chr((int) (_i)))) + "\n";
        }
        Common.Msgbox(_r, "Ascii Codes", _ba);
        return "";
    }

    /**
     * Reads base-16 text, so "1F" gives 31; invalid text logs the error and gives 0.
     */
    public static int parseHex(final BA _ba, final String _hex) throws Exception
    {
        int _r = 0;
        try
        {
            _r = Bit.ParseInt(_hex, 16);
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            Common.Log(Common.LastException(_ba).getMessage());
            return 0;
        }
        return _r;
    }

    /**
     * Upper-cased hex text, so 255 gives "FF"; on failure a message box is shown and the result is
     * "".
     */
    public static String toHex(final BA _ba, final int _dec) throws Exception
    {
        String _r = "";
        try
        {
            _r = Bit.ToHexString(_dec);
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            Common.Msgbox(Common.LastException(_ba).getMessage(), "Error en Hex:", _ba);
            _r = "";
        }
        return _r.toUpperCase();
    }

    public static String toUpper(final BA _ba, String _a) throws Exception
    {
        String _r = "";
        try
        {
            _r = _a.toUpperCase();
        } catch (final Exception e)
        {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return _a;
        }
        return _r;
    }

    /**
     * Calls `Long.parseLong` with radix 16 through `JavaObject`, so values past the int range
     * work: "FFFFFFFF" gives 4294967295. Invalid text throws, because nothing is caught.
     */
    public static long parseHexLong(final BA _ba, final String _hex) throws Exception
    {
        long _r = 0L;
        JavaObject _jo = new JavaObject();
        _jo = (JavaObject) (_jo.InitializeStatic("java.lang.Long"));
        _r = (BA.ObjectToLongNumber(_jo.RunMethod("parseLong", new Object[]{_hex, 16})));
        return _r;
    }

    /**
     * Trailing non-digits are cut off, so "12.5 m" gives 12.5, and text with no digits gives 0.
     * Leading non-digits are kept, so "m12" throws.
     */
    public static double parseNumeric(final BA _ba, String _a) throws Exception
    {
        double _r = 0.0;
        // drop trailing characters that are not digits
        while (((!Common.IsNumber(rightText(_ba, _a, 1))) && (textLength(_ba, _a) > 0)))
        {
            _a = leftText(_ba, _a, textLength(_ba, _a) - 1);
        }
        if ((textLength(_ba, _a) > 0))
        {
            _r = 0 + (Double.parseDouble(_a));
        }
        return _r;
    }

    /**
     * Replaces the first occurrence of `_substr` with `_txtToInsert`, so ("a-b-c", "+", "-") gives
     * "a+b-c"; `_substr` must occur in `_oriText`.
     */
    public static String insertText(final BA _ba, final String _oriText, final String _txtToInsert, final String _substr) throws Exception
    {
        String _r = "";
        _r = (leftText(_ba, _oriText, indexOf(_ba, _oriText, _substr))) + _txtToInsert + (rightText(_ba, _oriText, textLength(_ba, _oriText) - indexOf(_ba, _oriText, _substr) - textLength(_ba, _substr)));
        return _r;
    }

    /**
     * Sets every static field to its starting value; the text helpers and the translation code
     * depend on `lineEnd` and `tab` being set here first.
     */
    public static String _process_globals() throws Exception
    {
        cr = "";
        cr = BA.ObjectToString(Common.Chr(13));
        lineFeed = "";
        lineFeed = BA.ObjectToString(Common.Chr(10));
        lineEnd = "";
        lineEnd = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
        _fileheader = "";
        _fileheader = BA.ObjectToString(Common.Chr(65279));
        tab = "";
        tab = BA.ObjectToString(Common.Chr(9));
        _separator = ";";
        decimalsLimit = 0;
        decimalsLimit = 6;
        widthLimit = 0;
        widthLimit = 7;
        crlfBytes = new byte[2];
        crlfBytes[0] = 13;
        crlfBytes[1] = 10;
        // Slots 0 to 21 are assigned below, and slots 22 to 29 keep the empty string.
        textTable = new String[(int) (30)];
        Arrays.fill(textTable, "");
        textTable[(int) (0)] = BA.__b(new byte[]{}, 120808);
        textTable[(int) (1)] = BA.__b(new byte[]{}, 14932);
        textTable[(int) (2)] = "";
        textTable[(int) (3)] = BA.__b(new byte[]{}, 869314);
        textTable[(int) (4)] = BA.__b(new byte[]{}, 193126);
        textTable[(int) (5)] = BA.__b(new byte[]{}, 738764);
        textTable[(int) (6)] = "";
        textTable[(int) (7)] = BA.__b(new byte[]{}, 646392);
        textTable[(int) (8)] = BA.__b(new byte[]{}, 117677);
        textTable[(int) (9)] = BA.__b(new byte[]{}, 576652);
        textTable[(int) (10)] = BA.__b(new byte[]{}, 490077);
        textTable[(int) (11)] = BA.__b(new byte[]{}, 101842);
        textTable[(int) (12)] = BA.__b(new byte[]{}, 853547);
        textTable[(int) (13)] = BA.__b(new byte[]{}, 983621);
        textTable[(int) (14)] = BA.__b(new byte[]{}, 557067);
        textTable[(int) (15)] = BA.__b(new byte[]{}, 631589);
        textTable[(int) (16)] = BA.__b(new byte[]{}, 754616);
        textTable[(int) (17)] = BA.__b(new byte[]{}, 325913);
        textTable[(int) (18)] = BA.__b(new byte[]{}, 415124);
        textTable[(int) (19)] = BA.__b(new byte[]{}, 366212);
        textTable[(int) (20)] = BA.__b(new byte[]{}, 329333);
        textTable[(int) (21)] = BA.__b(new byte[]{}, 481281);
        // Clears the dictionary state and sets `translateMode` to 0, so translation stays off
        // until the mode is raised and `_carga_idiomas` has run.
        idiomasFile = "";
        _diccionario_m = "";
        lastWord = "";
        translateMode = 0;
        languageCount = 0;
        languageList = new List();
        // Six-entry fixed list, initialized from a constant array.
        languageList.Initialize2(Common.ArrayToList(new String[]{BA.__b(new byte[]{}, 447479), BA.__b(new byte[]{}, 244571), BA.__b(new byte[]{}, 607967), BA.__b(new byte[]{}, 799352), BA.__b(new byte[]{}, 29569), BA.__b(new byte[]{}, 829410)}));
        return "";
    }
}
