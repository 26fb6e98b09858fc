/*
 * Drives a USB serial adapter through Android's USB host API as a static module, with a second
 * path that goes through the UsbSerial library and AsyncStreams instead. _process_globals must run
 * first: it creates every wrapper and sets the USB request codes, UART bit masks and defaults that
 * the other methods read. The usual order is initUsbDevices, then checkPermission or
 * requestPermission, then connectDevice, which claims interface 0, finds the endpoints, runs the
 * vendor start-up transfers and queues an interrupt read. After that, setLineCoding and
 * setControlLines configure the line, and writeText, sendAndReceive, readBytes and readAllText
 * move data over the bulk endpoints. All methods share the static connection, endpoint and timeout
 * fields, so only one device can be open at a time.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.UsbSerial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import topview.dxf.es.rtns;

public class usbpl2303 {

	/**
	 * Kept as a single instance of the module; all the state the methods use is in the static
	 * fields below.
	 */
	private static usbpl2303 mostCurrent = new usbpl2303();

	public static String moduleTag = "";
	public static UsbSerial serialPort = null;
	public static AsyncStreams asyncStreams = null;
	public static boolean debugEnabled = false;
	public static UsbManagerWrapper usbManager = null;
	/**
	 * Filled by initUsbDevices; deviceIndex picks the entry that the permission and connect
	 * methods use.
	 */
	public static UsbManagerWrapper.UsbDeviceWrapper[] usbDevices = null;
	public static UsbDeviceConnectionWrapper usbConnection = null;
	public static UsbManagerWrapper.UsbEndpointWrapper endpointOut = null;
	public static UsbManagerWrapper.UsbEndpointWrapper endpointIn = null;
	public static UsbManagerWrapper.UsbEndpointWrapper endpointInterrupt = null;
	public static int deviceIndex = 0;
	public static UsbManagerWrapper.UsbInterfaceWrapper usbInterface = null;
	/**
	 * Packet size of the bulk in endpoint, set by connectDevice; sendAndReceive, readAllText and
	 * _readbytes_old size their read buffers from it, so it stays 0 until a device is connected.
	 */
	public static int maxPacketSize = 0;
	public static String portName = "";
	public static String portInfo = "";
	/**
	 * Raw descriptor bytes of the open connection; connectDevice reads bytes 4 and 7 of the device
	 * descriptor from it to choose chipType.
	 */
	public static byte[] rawDescriptors = null;
	public static int vendorId = 0;
	public static int productId = 0;
	/**
	 * Set by connectDevice to 0, 1 or 2; only the value 2 changes behaviour in the shown code,
	 * through two extra vendor writes and a different value written to vendor register 2.
	 */
	public static int chipType = 0;
	/**
	 * UART status bits, tested against the _uart_ masks; updateLineStatus keeps only the status
	 * bits.
	 */
	public static int lineStatus = 0;
	public static byte[] readBuffer = null;
	public static int pendingCount = 0;
	public static int rxIndex = 0;
	/**
	 * Timeout in milliseconds for every control and bulk transfer here; _process_globals sets it
	 * to 5, so a bulk read returns quickly when no data is waiting.
	 */
	public static int bulkTimeout = 0;
	public static int _max_timer_reads = 0;
	public static int _timer_interval = 0;
	/**
	 * The request type and request pairs follow USB CDC class requests: 0x21 is class to interface
	 * out and 0xA1 class in, with 0x20 set line coding, 0x21 get line coding, 0x22 set control
	 * line state and 0x23 send break. The 0x40 and 0xC0 types are vendor out and vendor in.
	 */
	public static int _set_line_request_type = 0;
	public static int _set_line_request = 0;
	public static int _set_control_request_type = 0;
	public static int _set_control_request = 0;
	public static int _control_dtr = 0;
	public static int _control_rts = 0;
	public static int _break_request_type = 0;
	public static int _break_request = 0;
	public static int _break_on = 0;
	public static int _break_off = 0;
	public static int _get_line_request_type = 0;
	public static int _get_line_request = 0;
	public static int _vendor_write_request_type = 0;
	public static int _vendor_write_request = 0;
	public static int _vendor_read_request_type = 0;
	public static int _vendor_read_request = 0;
	/**
	 * Initialized fresh by each connectDevice call.
	 */
	public static List requestQueue = null;
	public static int _uart_errors_mask = 0;
	public static int _uart_status_mask = 0;
	public static int _uart_dcd = 0;
	public static int _uart_dsr = 0;
	public static int _uart_break_error = 0;
	public static int _uart_ring = 0;
	public static int _uart_frame_error = 0;
	public static int _uart_parity_error = 0;
	public static int _uart_overrun_error = 0;
	public static int _uart_cts = 0;
	public static int _uart_dtr = 0;
	public static int _uart_rts = 0;
	public static int _parity_none = 0;
	public static int _parity_odd = 0;
	public static int _parity_even = 0;
	public static int _parity_mark = 0;
	public static int _parity_space = 0;
	public static int _stopbits_1 = 0;
	public static int _stopbits_15 = 0;
	public static int _stopbits_2 = 0;
	public static int _databits_5 = 0;
	public static int _databits_6 = 0;
	public static int _databits_7 = 0;
	public static int _databits_8 = 0;
	public static int _rate_75 = 0;
	public static int _rate_150 = 0;
	public static int _rate_300 = 0;
	public static int _rate_600 = 0;
	public static int _rate_1200 = 0;
	public static int _rate_1800 = 0;
	public static int _rate_2400 = 0;
	public static int _rate_4800 = 0;
	public static int _rate_7200 = 0;
	public static int _rate_9600 = 0;
	public static int _rate_14400 = 0;
	public static int _rate_19200 = 0;
	public static int _rate_28800 = 0;
	public static int _rate_38400 = 0;
	public static int _rate_57600 = 0;
	public static int _rate_115200 = 0;
	public static int _rate_230400 = 0;
	public static int _rate_460800 = 0;
	public static int _rate_614400 = 0;
	public static int _rate_921600 = 0;
	public static int _rate_1228800 = 0;
	/**
	 * Carriage return plus line feed, set in _process_globals; sendAndReceive stops reading once
	 * the reply holds it.
	 */
	public static String lineEnding = "";
	public Common __c = null;
	public rtns _rtns = null;
	public main _main = null;
	public myclaseet _myclaseet = null;
	public myclaseetrob _myclaseetrob = null;
	public gpsdevecent _gpsdevecent = null;
	public gpsgeomax _gpsgeomax = null;
	public gpssatlab _gpssatlab = null;
	public myclasegps _myclasegps = null;
	public ini settings = null;
	public gpstersus _gpstersus = null;
	public rgps _rgps = null;
	public gpsunicore _gpsunicore = null;
	public gpsprexiso _gpsprexiso = null;
	public gpsgintec _gpsgintec = null;
	public gpsaltus _gpsaltus = null;
	public s _s = null;
	public gpsnmea _gpsnmea = null;
	public gpsublox _gpsublox = null;
	public moddatum _moddatum = null;
	public modexpxyz _modexpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo _rgeo = null;
	public gpsemulador _gpsemulador = null;
	public gpssouth _gpssouth = null;
	public gpstopcon _gpstopcon = null;
	public gpsfoif _gpsfoif = null;
	public gpsstonex _gpsstonex = null;
	public modestac _modestac = null;
	public gpsspectraprecision _gpsspectraprecision = null;
	public gpsleica _gpsleica = null;
	public gpssherpa _gpssherpa = null;
	public rsql _rsql = null;
	public gpssokkia _gpssokkia = null;
	public gpschc _gpschc = null;
	public db _db = null;
	public modimpxyz _modimpxyz = null;
	public gpssinognss _gpssinognss = null;
	public gpstrimble _gpstrimble = null;
	public gpsjavad _gpsjavad = null;
	public gpsgeosum _gpsgeosum = null;
	public gpsthales _gpsthales = null;
	public gpsnorth _gpsnorth = null;
	public gpsashtech _gpsashtech = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno _gpsinterno = null;
	public gpshitarget _gpshitarget = null;
	public modexpper _modexpper = null;
	public modexplon _modexplon = null;
	public modimptri _modimptri = null;
	public errormessages _errormessages = null;
	public modnivelar _modnivelar = null;
	public modimpperlt _modimpperlt = null;

	public static Object getObject() {
		// The module is used only through static members, so it has no object to return.
		throw new RuntimeException("Code module does not support this method.");
	}

	public static boolean  checkPermission(BA ba) throws Exception {
		// Asks the USB manager about the device at deviceIndex; usbDevices must already hold it,
		// so initUsbDevices has to run first.
		return usbpl2303.usbManager.HasPermission(usbpl2303.usbDevices[usbpl2303.deviceIndex].getObject());
	}

	public static String  stopListening(BA ba) throws Exception {
		usbpl2303.usbConnection.StopListening();
		return "";
	}

	/**
	 * Each close sits in its own try block, so a failure closing the streams is logged and the
	 * serial port is still closed.
	 */
	public static String  closeStreams(BA ba) throws Exception {
		try {
			usbpl2303.asyncStreams.Close();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}

		try {
			usbpl2303.serialPort.Close();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}

		return "";
	}

	public static boolean  initUsbDevices(BA ba) throws Exception {
		boolean _ret = false;
		try {
			usbpl2303.usbManager.Initialize();
			// Resets the selection to the first device; the rest of the module always works on
			// that device unless deviceIndex is changed afterwards.
			usbpl2303.deviceIndex = (int) (0);
			usbpl2303.usbDevices = usbpl2303.usbManager.GetDevices();
			if (usbpl2303.usbDevices.length == 0) {
				Common.Msgbox("Dispositivo USB-RS232 no Detectado.!","USB RS232",ba);
				_ret = false;
			} else {
				// Replaces the default vendor and product ids with those of the first device
				// found; the method returns true for any device and does not compare the ids.
				usbpl2303.vendorId = (int) (usbpl2303.usbDevices[0].getVendorId());
				usbpl2303.productId = (int) (usbpl2303.usbDevices[0].getProductId());
				rutinas.showMessage(ba, "Device_USB0 = "+BA.NumberToString(usbpl2303.vendorId)+" / "+BA.NumberToString(usbpl2303.productId));
				_ret = true;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Any exception while listing devices ends here and the method returns false.
			Common.Msgbox("Dispositivo USB-RS232 no Compatible.!\npl2303vendor = "+BA.NumberToString(usbpl2303.usbDevices[0].getVendorId())+""+BA.NumberToString(usbpl2303.usbDevices[0].getProductId())+""+BA.NumberToString(usbpl2303.usbDevices.length),"USB RS232",ba);
			_ret = false;
		}
		return _ret;
	}

	public static _uartdata  getLineCoding(BA ba) throws Exception {
		_uartdata _ld = null;
		_ld = new _uartdata();
		byte b[] = null;
		b = new byte[7];
		int r = 0;
		// GET_LINE_CODING reads seven bytes: four for the rate, then stop bits, parity and data
		// bits, the same layout setLineCoding writes.
		usbpl2303.usbConnection.ControlTransfer((int) (usbpl2303._get_line_request_type),(int) (usbpl2303._get_line_request),(int) (0),(int) (0),b,(int) (7),(int) (usbpl2303.bulkTimeout));
		usbpl2303.logBytes(ba, "Uart values in : ", b, (boolean) (true));
		// the rate is stored little-endian in the first four bytes
		for (int i = 3 ; i >= 0  ; i +=  -1) {
			// Each byte is masked with 0xff because Java bytes are signed. Example: bytes 80 25 00
			// 00 give r = 0, 0, 0x25 and then 0x2580, so 9600.
			r = (int) (Bit.ShiftLeft(r,(int) (8)) | Bit.And((int) (b[i]),(int) (0xff)));
		}
		_ld.rate = r;
		_ld.stopbits = (int) (b[4]);
		_ld.parity = (int) (b[5]);
		_ld.databits = (int) (b[6]);
		return _ld;
	}

	/**
	 * Returns the cached value only; it does no USB transfer.
	 */
	public static int  getLineStatus(BA ba) throws Exception {
		return usbpl2303.lineStatus;
	}

	public static String  sendAndReceive(BA ba, String buff, int timeout) throws Exception {
		// An empty buff skips the write, so the call only collects a reply. Otherwise any waiting
		// input is drained first so an earlier reply is not mixed into this one.
		if (buff.length() > 0) {
			usbpl2303.drainInput(ba);
			usbpl2303.writeText(ba, buff);
		}
		double s = 0;
		s = usbpl2303.getElapsedSeconds(ba);
		String rx = "";
		// Only a timeout of 1 reads a reply; any other value returns an empty string right after
		// the write.
		if (timeout==1) {
			s = usbpl2303.getElapsedSeconds(ba);
			// Polls the bulk in endpoint until ini.responseTimeout seconds have passed or the
			// collected text contains CR LF at an index above 0; each poll waits at most
			// bulkTimeout milliseconds.
			while (!(Common.Abs(usbpl2303.getElapsedSeconds(ba)-s)>ini.responseTimeout || rx.indexOf(usbpl2303.lineEnding)>0)) {
				int nb = 0;
				byte b[] = null;
				b = new byte[usbpl2303.maxPacketSize];
				nb = usbpl2303.usbConnection.BulkTransfer((android.hardware.usb.UsbEndpoint)(usbpl2303.endpointIn.getObject()),b,(int) (b.length),(int) (usbpl2303.bulkTimeout));
				if (nb > 0) {
					rx = rx+Common.BytesToString(b,(int) (0),(int) (nb),"UTF8");
				}
			}
			// no reply received
			if (rx.equals("")) {
				// Callers get the string -54 in place of an empty reply, so an empty result means
				// a timeout value other than 1 was passed.
				rx = "-54";
			}
		}
		return rx;
	}

	/**
	 * Handler for the ioStreams events raised by the AsyncStreams set up in _open_usbserial; an
	 * error closes the streams.
	 */
	public static String  _iostreams_error(BA ba) throws Exception {
		Common.Log("Error: "+BA.ObjectToString(Common.LastException(ba)));
		usbpl2303.asyncStreams.Close();
		return "";
	}

	public static String  _iostreams_newdata(BA ba, byte[] buffer) throws Exception {
		// Incoming data is only logged as UTF-8 text, not stored or returned.
		Common.Log(""+Common.BytesToString(buffer,(int) (0),(int) (buffer.length),"UTF8" ));
		return "";
	}

	public static String  _iostreams_terminated(BA ba) throws Exception {
		Common.Log("Terminated");
		usbpl2303.asyncStreams.Close();
		return "";
	}

	public static String  drainInput(BA ba) throws Exception {
		int nb = 0;
		byte b[] = null;
		b = new byte[1024];
		double s = 0;
		s = usbpl2303.getElapsedSeconds(ba);
		nb = 0;
		// read until nothing is pending or two seconds have passed
		while (!(nb==-1) && !(Common.Abs(usbpl2303.getElapsedSeconds(ba)-s)>2)) {
			// The bytes read are thrown away; the loop ends on the first -1 result, which the
			// other readers here also treat as no data ready.
			nb = usbpl2303.usbConnection.BulkTransfer((android.hardware.usb.UsbEndpoint)(usbpl2303.endpointIn.getObject()),b,(int) (b.length),(int) (usbpl2303.bulkTimeout));
		}
		return "";
	}

	/**
	 * Writes nothing unless debugEnabled is true. hex chooses between the hex form and the signed
	 * decimal form, so a byte 0xFF logs as FF or as -1.
	 */
	public static String  logBytes(BA ba, String msg, byte[] b, boolean hex) throws Exception {
		if (usbpl2303.debugEnabled) {
			ByteConverter bc = null;
			bc = new ByteConverter();
			byte b2[] = null;
			b2 = new byte[1];
			String hexText = msg;
			String decText = msg;
			for (int i = 0 ; i <= b.length-1 ; i++) {
				b2[0] = b[i];
				decText = decText + " " + BA.NumberToString(b[i]);
				// HexFromBytes is given a one-byte array so each byte comes out as its own
				// space-separated hex pair.
				hexText = hexText + " " + bc.HexFromBytes(b2);
			}
			if (hex) {
				Common.Log(hexText);
			} else {
				Common.Log(decText);
			}
		}
		return "";
	}

	public static String  logText(BA ba, String msg) throws Exception {
		if (usbpl2303.debugEnabled) {
			Common.Log(msg);
		}
		return "";
	}

	public static double  getElapsedSeconds(BA ba) throws Exception {
		double t1 = 0;
		double t2 = 0;
		// seconds since the start of the current year
		t1 = DateTime.DateParse("01/01/"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())));
		t2 = DateTime.getNow();
		// DateTime ticks are milliseconds, so dividing by 1000 gives seconds with a fractional
		// part.
		return (t2-t1)/1000.0;
	}

	public static String  connectDevice(BA ba, int read_refresh_delay_ms, int read_max_attempts, String port_name, String port_info) throws Exception {
		usbpl2303.portName = port_name;
		usbpl2303.portInfo = port_info;
		usbpl2303._max_timer_reads = read_max_attempts;
		usbpl2303._timer_interval = read_refresh_delay_ms;
		usbpl2303.requestQueue.Initialize();
		// Needs initUsbDevices to have filled usbDevices and the user to have granted permission;
		// interface 0 is opened with force claim set to true.
		usbpl2303.usbInterface.setObject((android.hardware.usb.UsbInterface)(usbpl2303.usbDevices[usbpl2303.deviceIndex].GetInterface((int) (0))));
		usbpl2303.usbConnection = usbpl2303.usbManager.OpenDevice((android.hardware.usb.UsbDevice)(usbpl2303.usbDevices[usbpl2303.deviceIndex].getObject()),(android.hardware.usb.UsbInterface)(usbpl2303.usbInterface.getObject()),(boolean) (true));
		Reflection r = new Reflection();
		// Reflection reads the wrapper's connection field to reach the platform
		// UsbDeviceConnection and call getRawDescriptors on it.
		r.Target = usbpl2303.usbConnection;
		r.Target = r.GetField("connection");
		usbpl2303.rawDescriptors = (byte[])(r.RunMethod("getRawDescriptors"));
		int _ed = 0;
		UsbManagerWrapper.UsbEndpointWrapper e = null;
		e = new UsbManagerWrapper.UsbEndpointWrapper();
		// When several endpoints share a type and direction, the last one found wins.
		for (_ed = 0 ; _ed <= usbpl2303.usbInterface.getEndpointCount()-1 ; _ed++) {
			e = usbpl2303.usbInterface.GetEndpoint(_ed);
			// 2 = bulk transfer, 3 = interrupt transfer
			if (e.getType()==2) {
				// 128 = direction in, 0 = direction out
				if (e.getDirection()==128) {
					usbpl2303.endpointIn = e;
					// The packet size is taken from the bulk in endpoint only, because all reads
					// go through it.
					usbpl2303.maxPacketSize = usbpl2303.endpointIn.getMaxPacketSize();
				}
				else if (e.getDirection()==0) {
					usbpl2303.endpointOut = e;
				}
			}
			else if (e.getType()==3) {
				usbpl2303.endpointInterrupt = e;
			}
		}
		usbpl2303.logBytes(ba, "RawDescriptors ("+BA.NumberToString(usbpl2303.rawDescriptors.length)+") :", usbpl2303.rawDescriptors, (boolean) (true));
		usbpl2303.logText(ba, "Int "+BA.ObjectToString(usbpl2303.endpointInterrupt));
		usbpl2303.logText(ba, ""+BA.ObjectToString(usbpl2303.endpointIn));
		usbpl2303.logText(ba, "Out "+BA.ObjectToString(usbpl2303.endpointOut));
		// chip type from the device class and the control packet size in the device descriptor
		if (usbpl2303.rawDescriptors[(int) (4)]==2) {
			usbpl2303.chipType = (int) (0);
		}
		else if (usbpl2303.rawDescriptors[7]==64) {
			usbpl2303.chipType = (int) (2);
			usbpl2303.vendorWrite(ba, (int) (8),(int) (0));
			usbpl2303.vendorWrite(ba, (int) (9),(int) (0));
		}
		else if (usbpl2303.rawDescriptors[(int) (4)]==0) {
			usbpl2303.chipType = (int) (1);
		}
		else if ((usbpl2303.rawDescriptors[(int) (4)] & 0xff)==255) {
			usbpl2303.chipType = (int) (1);
		}
		// vendor initialisation sequence
		byte b[] = new byte[1];
		usbpl2303.vendorRead(ba, (int) (0X8484),(int) (0),b);
		usbpl2303.vendorWrite(ba, (int) (0X0404),(int) (0));
		usbpl2303.vendorRead(ba, (int) (0X8484),(int) (0),b);
		usbpl2303.vendorRead(ba, (int) (0X8383),(int) (0),b);
		usbpl2303.vendorRead(ba, (int) (0X8484),(int) (0),b);
		usbpl2303.vendorWrite(ba, (int) (0X0404),(int) (1));
		usbpl2303.vendorRead(ba, (int) (0X8484),(int) (0),b);
		usbpl2303.vendorRead(ba, (int) (0X8383),(int) (0),b);
		usbpl2303.vendorWrite(ba, (int) (0),(int) (1));
		usbpl2303.vendorWrite(ba, (int) (1),(int) (0));
		// The only place in this method where chipType 2 writes a different value: 0x44 in place
		// of 0x24.
		if (usbpl2303.chipType==2) {
			usbpl2303.vendorWrite(ba, (int) (2),(int) (0x44));
		}
		else {
			usbpl2303.vendorWrite(ba, (int) (2),(int) (0x24));
		}
		// Listening starts before the interrupt request is queued.
		usbpl2303.usbConnection.StartListening(ba.processBA != null ? ba.processBA : ba, "");
		UsbDeviceConnectionWrapper.UsbRequestWrapper c = null;
		c = new UsbDeviceConnectionWrapper.UsbRequestWrapper();
		c.Initialize(usbpl2303.usbConnection, (android.hardware.usb.UsbEndpoint)(usbpl2303.endpointInterrupt.getObject()));
		// The interrupt buffer matches that endpoint's packet size; one request is queued here and
		// connectDevice queues no other.
		byte[] interruptBuffer = new byte[(int) (usbpl2303.endpointInterrupt.getMaxPacketSize())];
		c.Queue(interruptBuffer,interruptBuffer.length);
		return "";
	}

	/**
	 * A separate path through the UsbSerial library on device 0; it does not use the connection
	 * that connectDevice opens.
	 */
	public static boolean  _open_usbserial(BA ba, int baudrate, int parity, int databits, int stopbits) throws Exception {
		try {
			int _present = 0;
			boolean _haspermission = false;
			_present = usbpl2303.serialPort.UsbPresent((int) (0));
			// 0 = no serial device present
			if (_present==0) {
				Common.Msgbox("Dispositivo RS232_USB no detectado!","Error:",ba);
				return false;
			}
			else {
				_haspermission = usbpl2303.serialPort.HasPermission((int) (0));
				if (!_haspermission) {
					// Returns false while the permission request is pending, so the caller has to
					// call again after the user answers.
					usbpl2303.serialPort.RequestPermission((int) (0));
					return false;
				}
				else {
					// Parameters are set before Open. A zero result from Open means the device
					// could not be opened.
					usbpl2303.serialPort.SetParameters(baudrate,databits,stopbits,parity);
					int _res = 0;
					_res = usbpl2303.serialPort.Open(ba.processBA == null ? ba : ba.processBA,baudrate,(int) (0));
					if (_res==0) {
						Common.Msgbox("Dispositivo RS232_USB no Compatible","Error:",ba);
						return false;
					}
					else {
						Common.Log("Connected successfully!");
						// The event prefix ioStreams links this stream to the _iostreams_ handlers
						// in this module.
						usbpl2303.asyncStreams.Initialize(ba.processBA == null ? ba : ba.processBA,usbpl2303.serialPort.GetInputStream(),usbpl2303.serialPort.GetOutputStream(),"ioStreams");
						return true;
					}
				}
			}
		} catch (Exception e19) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e19);
			Common.Msgbox(Common.LastException(ba).getMessage(),"Error en Open_UsbSerial",ba);
		}
		return false;
	}
	/**
	 * Must run before any other method here, since every wrapper, list and constant the other
	 * methods use is created or assigned in it.
	 */
	public static String  _process_globals() throws Exception {
		moduleTag = "";
		moduleTag = BA.__b(new byte[]{},813708);
		serialPort = new UsbSerial();
		asyncStreams = new AsyncStreams();
		debugEnabled = false;
		debugEnabled = false;
		usbpl2303.usbManager = new UsbManagerWrapper();
		// The array starts empty, so the loop that follows fills nothing; initUsbDevices replaces
		// the array.
		usbpl2303.usbDevices = new UsbManagerWrapper.UsbDeviceWrapper[(int) (0)];
		{
			final int length = usbpl2303.usbDevices.length;
			for (int i = 0; i < length; i++) {
				usbpl2303.usbDevices[i] = new UsbManagerWrapper.UsbDeviceWrapper();
			}
		}
		usbpl2303.usbConnection = new UsbDeviceConnectionWrapper();
		usbpl2303.endpointOut = new UsbManagerWrapper.UsbEndpointWrapper();
		usbpl2303.endpointIn = new UsbManagerWrapper.UsbEndpointWrapper();
		usbpl2303.endpointInterrupt = new UsbManagerWrapper.UsbEndpointWrapper();
		usbpl2303.deviceIndex = 0;
		usbpl2303.usbInterface = new UsbManagerWrapper.UsbInterfaceWrapper();
		usbpl2303.maxPacketSize = (int) (0);
		usbpl2303.portName = "";
		usbpl2303.portInfo = "";
		usbpl2303.rawDescriptors = new byte[(int) (0)];
		// PL2303 vendor and product ids (0x067B / 0x2303)
		usbpl2303.vendorId = 0;
		usbpl2303.vendorId = (int) (1659);
		usbpl2303.productId = 0;
		usbpl2303.productId = (int) (8963);
		usbpl2303.chipType = (int) (0);
		usbpl2303.lineStatus = 0;
		usbpl2303.readBuffer = new byte[(int) (4096)];
		usbpl2303.pendingCount = 0;
		usbpl2303.rxIndex = 0;
		usbpl2303.bulkTimeout = 0;
		usbpl2303.bulkTimeout = (int) (5);
		usbpl2303._max_timer_reads = 0;
		usbpl2303._max_timer_reads = (int) (1);
		usbpl2303._timer_interval = 0;
		usbpl2303._timer_interval = (int) (100);
		usbpl2303._set_line_request_type = 0;
		usbpl2303._set_line_request_type = (int) (0x21);
		usbpl2303._set_line_request = 0;
		usbpl2303._set_line_request = (int) (0x20);
		usbpl2303._set_control_request_type = 0;
		usbpl2303._set_control_request_type = (int) (0x21);
		usbpl2303._set_control_request = 0;
		usbpl2303._set_control_request = (int) (0x22);
		usbpl2303._control_dtr = 0;
		usbpl2303._control_dtr = (int) (0x01);
		usbpl2303._control_rts = 0;
		usbpl2303._control_rts = (int) (0x02);
		usbpl2303._break_request_type = 0;
		usbpl2303._break_request_type = (int) (0x21);
		usbpl2303._break_request = 0;
		usbpl2303._break_request = (int) (0x23);
		usbpl2303._break_on = 0;
		// Any value other than 0 in the break request turns break on, and 0 turns it off; setBreak
		// picks between these two.
		usbpl2303._break_on = (int) (0xffff);
		usbpl2303._break_off = 0;
		usbpl2303._break_off = (int) (0x00);
		usbpl2303._get_line_request_type = 0;
		usbpl2303._get_line_request_type = (int) (0xa1);
		usbpl2303._get_line_request = 0;
		usbpl2303._get_line_request = (int) (0x21);
		usbpl2303._vendor_write_request_type = 0;
		usbpl2303._vendor_write_request_type = (int) (0x40);
		usbpl2303._vendor_write_request = 0;
		usbpl2303._vendor_write_request = (int) (0x01);
		usbpl2303._vendor_read_request_type = 0;
		usbpl2303._vendor_read_request_type = (int) (0xc0);
		usbpl2303._vendor_read_request = 0;
		usbpl2303._vendor_read_request = (int) (0x01);
		usbpl2303.requestQueue = new List();
		usbpl2303._uart_errors_mask = 0;
		// 0x74 combines the break, frame, parity and overrun bits: 0x04 + 0x10 + 0x20 + 0x40.
		usbpl2303._uart_errors_mask = (int) (0x74);
		usbpl2303._uart_status_mask = 0;
		// 0x8B combines DCD, DSR, ring and CTS: 0x01 + 0x02 + 0x08 + 0x80.
		usbpl2303._uart_status_mask = (int) (0x8b);
		usbpl2303._uart_dcd = 0;
		usbpl2303._uart_dcd = (int) (0x01);
		usbpl2303._uart_dsr = 0;
		usbpl2303._uart_dsr = (int) (0x02);
		usbpl2303._uart_break_error = 0;
		usbpl2303._uart_break_error = (int) (0x04);
		usbpl2303._uart_ring = 0;
		usbpl2303._uart_ring = (int) (0x08);
		usbpl2303._uart_frame_error = 0;
		usbpl2303._uart_frame_error = (int) (0x10);
		usbpl2303._uart_parity_error = 0;
		usbpl2303._uart_parity_error = (int) (0x20);
		usbpl2303._uart_overrun_error = 0;
		usbpl2303._uart_overrun_error = (int) (0x40);
		usbpl2303._uart_cts = 0;
		usbpl2303._uart_cts = (int) (0x80);
		// DTR and RTS reuse the values 0x01 and 0x02 of the DCD and DSR bits, because they are
		// sent in a different request.
		usbpl2303._uart_dtr = 0;
		usbpl2303._uart_dtr = (int) (0x01);
		usbpl2303._uart_rts = 0;
		usbpl2303._uart_rts = (int) (0x02);
		usbpl2303._uart_dcd = 0;
		usbpl2303._uart_dcd = (int) (0x01);
		usbpl2303._uart_dsr = 0;
		usbpl2303._uart_dsr = (int) (0x02);
		usbpl2303._uart_break_error = 0;
		usbpl2303._uart_break_error = (int) (0x04);
		usbpl2303._uart_ring = 0;
		usbpl2303._uart_ring = (int) (0x08);
		usbpl2303._uart_frame_error = 0;
		usbpl2303._uart_frame_error = (int) (0x10);
		usbpl2303._uart_parity_error = 0;
		usbpl2303._uart_parity_error = (int) (0x20);
		usbpl2303._uart_overrun_error = 0;
		usbpl2303._uart_overrun_error = (int) (0x40);
		usbpl2303._uart_cts = 0;
		usbpl2303._uart_cts = (int) (0x80);
		// Parity, stop bit and data bit codes are the byte values placed at offsets 4 to 6 of the
		// line coding block.
		usbpl2303._parity_none = 0;
		usbpl2303._parity_none = (int) (0);
		usbpl2303._parity_odd = 0;
		usbpl2303._parity_odd = (int) (1);
		usbpl2303._parity_even = 0;
		usbpl2303._parity_even = (int) (2);
		usbpl2303._parity_mark = 0;
		usbpl2303._parity_mark = (int) (3);
		usbpl2303._parity_space = 0;
		usbpl2303._parity_space = (int) (4);
		usbpl2303._stopbits_1 = 0;
		usbpl2303._stopbits_1 = (int) (0);
		usbpl2303._stopbits_15 = 0;
		usbpl2303._stopbits_15 = (int) (1);
		usbpl2303._stopbits_2 = 0;
		usbpl2303._stopbits_2 = (int) (2);
		usbpl2303._databits_5 = 0;
		usbpl2303._databits_5 = (int) (5);
		usbpl2303._databits_6 = 0;
		usbpl2303._databits_6 = (int) (6);
		usbpl2303._databits_7 = 0;
		usbpl2303._databits_7 = (int) (7);
		usbpl2303._databits_8 = 0;
		usbpl2303._databits_8 = (int) (8);
		usbpl2303._rate_75 = 0;
		usbpl2303._rate_75 = (int) (75);
		usbpl2303._rate_150 = 0;
		usbpl2303._rate_150 = (int) (150);
		usbpl2303._rate_300 = 0;
		usbpl2303._rate_300 = (int) (300);
		usbpl2303._rate_600 = 0;
		usbpl2303._rate_600 = (int) (600);
		usbpl2303._rate_1200 = 0;
		usbpl2303._rate_1200 = (int) (1200);
		usbpl2303._rate_1800 = 0;
		usbpl2303._rate_1800 = (int) (1800);
		usbpl2303._rate_2400 = 0;
		usbpl2303._rate_2400 = (int) (2400);
		usbpl2303._rate_4800 = 0;
		usbpl2303._rate_4800 = (int) (4800);
		usbpl2303._rate_7200 = 0;
		usbpl2303._rate_7200 = (int) (7200);
		usbpl2303._rate_9600 = 0;
		usbpl2303._rate_9600 = (int) (9600);
		usbpl2303._rate_14400 = 0;
		usbpl2303._rate_14400 = (int) (14400);
		usbpl2303._rate_19200 = 0;
		usbpl2303._rate_19200 = (int) (19200);
		usbpl2303._rate_28800 = 0;
		usbpl2303._rate_28800 = (int) (28800);
		usbpl2303._rate_38400 = 0;
		usbpl2303._rate_38400 = (int) (38400);
		usbpl2303._rate_57600 = 0;
		usbpl2303._rate_57600 = (int) (57600);
		usbpl2303._rate_115200 = 0;
		usbpl2303._rate_115200 = (int) (115200);
		usbpl2303._rate_230400 = 0;
		usbpl2303._rate_230400 = (int) (230400);
		usbpl2303._rate_460800 = 0;
		usbpl2303._rate_460800 = (int) (460800);
		usbpl2303._rate_614400 = 0;
		usbpl2303._rate_614400 = (int) (614400);
		usbpl2303._rate_921600 = 0;
		usbpl2303._rate_921600 = (int) (921600);
		usbpl2303._rate_1228800 = 0;
		usbpl2303._rate_1228800 = (int) (1228800);
		usbpl2303.lineEnding = "";
		// Chr(13) then Chr(10), so lineEnding is CR LF.
		usbpl2303.lineEnding = BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
		return "";
	}
	public static byte[]  readBytes(BA ba) throws Exception{
		// returns the bytes currently available on the bulk in endpoint
		try {
			byte _b[] = null;
			_b = new byte[(int) (2048)];
			int _nb = 0;
			int _timeout = 0;
			_timeout = (int) (50);
			// Waits 50 ms, longer than bulkTimeout, and reads at most 2048 bytes in one transfer.
			_nb = usbpl2303.usbConnection.BulkTransfer((android.hardware.usb.UsbEndpoint)(usbpl2303.endpointIn.getObject()),_b,(int) (_b.length),_timeout);
			if (_nb==-1) {
				// no bytes are currently ready
				_nb = (int) (0);
			}
			// Copies only the bytes received; for example, a 5-byte transfer gives a 5-byte array
			// and no data gives an empty array.
			byte _rxbytes[] = new byte[_nb];
			{
				final int step16 = 1;
				final int limit16 = (int) (_nb-1);
				int i = (int) (0);
				for (;i <= limit16 ;i = i + step16 ) {
					_rxbytes[i] = _b[i];
				}
			}
			return _rxbytes;
		}
		catch (Exception e25) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e25);
			Common.Msgbox(Common.LastException(ba).getMessage(),"Error en: ReadBytes USB-RS232",ba);
		}
		// Reached only after an exception has been shown in a message box, so callers must handle
		// a null result.
		return null;
	}
	public static byte[]  _readbytes_old(BA ba) throws Exception{
		byte _b[] = null;
		int _nb = 0;
		DateTime.getNow();
		// The loop condition does not change inside the loop, so it ends only when a transfer
		// returns 0 or -1. Buffers that contain data are replaced by the next read.
		while (1 <= usbpl2303._max_timer_reads) {
			_b = new byte[usbpl2303.maxPacketSize];
			_nb = usbpl2303.usbConnection.BulkTransfer((android.hardware.usb.UsbEndpoint)(usbpl2303.endpointIn.getObject()),_b,(int) (_b.length),usbpl2303.bulkTimeout);
			if (_nb<1) {
				break;
			}
		}
		if (_nb==-1) {
			// no bytes are currently ready
			_nb = (int) (0);
		}
		byte _rxbytes[] = new byte[_nb];
		{
			final int step13 = 1;
			final int limit13 = (int) (_nb-1);
			int i = (int) (0);
			for (;i <= limit13 ;i = i + step13 ) {
				_rxbytes[i] = _b[i];
			}
		}
		return _rxbytes;
	}
	public static String  readAllText(BA ba) throws Exception{
		// the number of bytes read
		int _read = 0;
		String _result = "";
		_result = "";
		double _s = 0;
		_s = usbpl2303.getElapsedSeconds(ba);
		// Always reads for the full two seconds, even after data arrives, adding each packet to
		// the result as UTF-8.
		while (!(Common.Abs(usbpl2303.getElapsedSeconds(ba)-_s)>2)) {
			byte _b[] = null;
			_b = new byte[usbpl2303.maxPacketSize];
			_read = usbpl2303.usbConnection.BulkTransfer((android.hardware.usb.UsbEndpoint)(usbpl2303.endpointIn.getObject()),_b,(int) (_b.length),usbpl2303.bulkTimeout);
			if (_read>-1) {
				_result = _result+Common.BytesToString(_b,(int) (0),_read,"UTF8");
			}
		}
		return _result;
	}
	public static boolean  requestPermission(BA ba) throws Exception{
		// The grant arrives later through the system dialog; call checkPermission afterwards to
		// learn the outcome.
		usbpl2303.usbManager.RequestPermission((android.hardware.usb.UsbDevice)(usbpl2303.usbDevices[usbpl2303.deviceIndex].getObject()));
		// the result is not known yet
		return false;
	}
	public static String  updateLineStatus(BA ba) throws Exception{
		// Clears the error bits and keeps only DCD, DSR, ring and CTS; for example, 0xFF becomes
		// 0x8B.
		usbpl2303.lineStatus = Bit.And(usbpl2303.lineStatus,usbpl2303._uart_status_mask);
		return "";
	}
	public static String  setBreak(BA ba, boolean s) throws Exception{
		int _value = 0;
		if (s) {
			_value = usbpl2303._break_on;
		}
		else {
			_value = usbpl2303._break_off;
		}
		// A break request has no data stage, so a null buffer of length 0 is passed.
		usbpl2303.usbConnection.ControlTransfer((int) (usbpl2303._break_request_type),(int) (usbpl2303._break_request),(int) (_value),(int) (0),((byte[])Common.Null),(int) (0),usbpl2303.bulkTimeout);
		return "";
	}
	public static String  setControlLines(BA ba, boolean dtr, boolean rts) throws Exception{
		int _value = 0;
		_value = (int) (0);
		if (dtr) {
			// With both flags set the value is 0x01 | 0x02 = 3; with neither, 0 drops both lines.
			_value = (int) (Bit.Or(_value,usbpl2303._uart_dtr));
		}
		if (rts) {
			_value = (int) (Bit.Or(_value,usbpl2303._uart_rts));
		}
		usbpl2303.usbConnection.ControlTransfer((int) (usbpl2303._set_control_request_type),(int) (usbpl2303._set_control_request),(int) (_value),(int) (0),((byte[])Common.Null),(int) (0),usbpl2303.bulkTimeout);
		return "";
	}
	public static String  setLineCoding(BA ba, usbpl2303._uartdata ld) throws Exception{
		byte _b[] = null;
		_b = new byte[(int) (7)];
		// The rate is written little-endian in bytes 0 to 3, the reverse of getLineCoding.
		// Example: 115200 = 0x0001C200 gives 00 C2 01 00.
		_b[(int) (0)] = (byte) (Bit.And(ld.rate,0xff));
		_b[(int) (1)] = (byte) (Bit.And(Bit.ShiftRight(ld.rate,(int) (8)),0xff));
		_b[(int) (2)] = (byte) (Bit.And(Bit.ShiftRight(ld.rate,(int) (16)),0xff));
		_b[(int) (3)] = (byte) (Bit.And(Bit.ShiftRight(ld.rate,(int) (24)),0xff));
		_b[(int) (4)] = (byte) (ld.stopbits);
		_b[(int) (5)] = (byte) (ld.parity);
		_b[(int) (6)] = (byte) (ld.databits);
		usbpl2303.logBytes(ba, "Uart values out : ", _b, true);
		usbpl2303.usbConnection.ControlTransfer((int) (usbpl2303._set_line_request_type),(int) (usbpl2303._set_line_request),(int) (0),(int) (0),_b,(int) (7),usbpl2303.bulkTimeout);
		return "";
	}
	public static String  vendorRead(BA ba, int value, int index, byte[] b) throws Exception{
		// b must hold at least one byte, because the transfer asks for exactly one.
		usbpl2303.usbConnection.ControlTransfer((int) (usbpl2303._vendor_read_request_type),(int) (usbpl2303._vendor_read_request),value,index,b,(int) (1),usbpl2303.bulkTimeout);
		return "";
	}
	public static String  vendorWrite(BA ba, int value, int index) throws Exception{
		usbpl2303.usbConnection.ControlTransfer((int) (usbpl2303._vendor_write_request_type),(int) (usbpl2303._vendor_write_request),value,index,((byte[])Common.Null),(int) (0),usbpl2303.bulkTimeout);
		return "";
	}
	/**
	 * Queues an asynchronous request on a new request object each time and returns 0 without
	 * waiting, so the result does not show how many bytes were sent.
	 */
	public static int  bulkWrite(BA ba, byte[] b, int nb) throws Exception{
		UsbDeviceConnectionWrapper.UsbRequestWrapper _c = null;
		_c = new UsbDeviceConnectionWrapper.UsbRequestWrapper();
		_c.Initialize(usbpl2303.usbConnection, (android.hardware.usb.UsbEndpoint)(usbpl2303.endpointOut.getObject()));
		_c.Queue(b,nb);
		return 0;
	}
	public static String  writeText(BA ba, String text) throws Exception{
		UsbDeviceConnectionWrapper.UsbRequestWrapper _c = null;
		_c = new UsbDeviceConnectionWrapper.UsbRequestWrapper();
		try {
			byte _b[] = null;
			// The text is encoded as UTF-8, so characters outside ASCII take more than one byte
			// each.
			_b = text.getBytes("UTF8");
			_c.Initialize(usbpl2303.usbConnection, (android.hardware.usb.UsbEndpoint)(usbpl2303.endpointOut.getObject()));
			// The whole encoded text goes into one queued request; an exception shows a message
			// box and the method still returns an empty string.
			_c.Queue(_b,_b.length);
		}
		catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9);
			Common.Msgbox(Common.LastException(ba).getMessage(),"Error en: WriteText USB-RS232",ba);
		}
		return "";
	}
	/**
	 * Holds one line coding: rate in bit/s plus the stop bit, parity and data bit codes, in the
	 * order setLineCoding sends them.
	 */
	public static class _uartdata{
		public boolean IsInitialized;
		public int rate;
		public int stopbits;
		public int parity;
		public int databits;
		public void Initialize() {
			IsInitialized = true;
			rate = 0;
			stopbits = 0;
			parity = 0;
			databits = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Holds a received byte array and a count; Initialize sets an empty array and a count of 0.
	 */
	public static class _rxdatablock{
		public boolean IsInitialized;
		public byte[] data;
		public int bytecount;
		public void Initialize() {
			IsInitialized = true;
			data = new byte[0];
			bytecount = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
