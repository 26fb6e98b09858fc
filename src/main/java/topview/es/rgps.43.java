package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
	private static rgps mostCurrent = new rgps();
	public static boolean _mygprs_trabajando = false;
	public static File.InputStreamWrapper _gprs_input = null;
	public static File.OutputStreamWrapper _gprs_output = null;
	public static byte[] _gprs_buffer = null;
	public static double _socket_counter = 0.0;
	public static boolean _timer_enviar_cd_ntrip_on = false;

	public static boolean _start_socket(BA ba, int mode) throws Exception {
		_socket_counter = 0.0;
		_timer_enviar_cd_ntrip_on = false;
		File.MakeDir(File.getDirRootExternal(), "android");
		main._gprs_socket.Initialize("MyGPRS");
		_gprs_output.InitializeToBytesArray(2048);
		// These in-memory streams are placeholders, and _gprs_buffer must be non-null here. They
		// are replaced by the socket streams only when the connection succeeds.
		_gprs_input.InitializeFromBytesArray(_gprs_buffer, 0, _gprs_buffer.length);
		main._gprs_socket.setTimeOut(20000);
		SocketWrapper socket = main._gprs_socket;
		BA processBA = ba.processBA == null ? ba : ba.processBA;
		String host = ini._direcc_ip;
		// Port text is parsed as a double and truncated, so "2101.0" gives 2101; non-numeric text
		// throws NumberFormatException.
		socket.Connect(processBA, host, (int) Double.parseDouble(ini._puerto_ip), 20000);
		_mygprs_trabajando = false;
		double start = rutinas._current_time(ba);
		// Wait until the socket connects or the timeout elapses, refreshing the status message meanwhile
		while (true) {
			if (Common.Abs(rutinas._current_time(ba) - start) > 20) {
				break;
			}
			if (main._gprs_socket.getConnected()) {
				break;
			}
			String address = ini._direcc_ip;
			rutinas._show_status(ba, "Conectando con " + address + "/" + ini._puerto_ip + "   ...!");
			double now = rutinas._current_time(ba);
			// Pending events are processed at most every 0.1 time units, not on every pass of the
			// loop.
			if (Common.Abs(now - rutinas._last_refresh) > 0.1) {
				rutinas._last_refresh = rutinas._current_time(ba);
				Common.DoEvents();
			}
		}
		rutinas._show_info(ba, "");
		boolean connected = main._gprs_socket.getConnected();
		_mygprs_trabajando = connected;
		if (connected) {
			File.OutputStreamWrapper output = _gprs_output;
			output.setObject(main._gprs_socket.getOutputStream());
			File.InputStreamWrapper input = _gprs_input;
			input.setObject(main._gprs_socket.getInputStream());
		}
		// The NTRIP send timer is enabled only for mode 1 after a successful connect.
		if (mode == 1 && connected) {
			_timer_enviar_cd_ntrip_on = true;
		}
		return connected;
	}
}
