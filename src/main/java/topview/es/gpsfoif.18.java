package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

	public static List _ntrip_getsource_old(BA ba,String _host,int _port,String _user,String _pass,clsdialog _sndmsg) throws Exception{
		String _packet = "";
		int _lpack = 0;
		byte[] _packet_b = null;
		List _slista = null;
		int _i = 0;
		int _k = 0;
		double _curtime = 0;
		int _status = 0;
		// Total size is 11 plus the three string lengths. For example, host "ab", user "u" and
		// pass "pw" give 16 bytes.
		_lpack = (int) (5+_host.length()+1+2+1+_user.length()+1+_pass.length()+1);
		_packet_b = new byte[(int) (_lpack)];
		_slista = new List();
		_slista.Initialize();
		_packet_b[0] = hexToByte(ba,"5E");
		_packet_b[1] = hexToByte(ba,"32");
		_packet_b[2] = hexToByte(ba,"CD");
		// The length byte counts everything after the 5-byte header, checksum included (11 in the
		// example). The cast keeps only the low 8 bits.
		_packet_b[3] = (byte) (0+_lpack-5);
		_packet_b[4] = hexToByte(ba,"00");
		_packet_b[5] = (byte) (0+_host.length());
		{
			final int step10 = 1;
			final int limit10 = _host.length();
			_i = 1 ;
			for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10)) ) {
				// This overwrites indexes 6 to 5+host length, right after the length byte at 5. It
				// leaves _i at host length + 1.
				_packet_b[(int) (5+_i)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.substring(ba,_host,_i,(int) (1)))));
			}
		}
;
		// Because _i ends one past the host length, this points at the first byte after the host
		// text.
		_i = (int) (5+_i);
		ByteConverter _bconv = new ByteConverter();
		_bconv.setLittleEndian(true);
		int[] _ints = {_port};
		byte[] _portbytes = _bconv.IntsToBytes(_ints);
		// The converter is little-endian, so element 1 is the high byte. The port goes out high
		// byte first, e.g. 2101 (0x0835) is sent as 08 35.
		_packet_b[_i] = _portbytes[1];
		_packet_b[(int) (_i+1)] = _portbytes[0];
		_i = (int) (_i+2);
		_packet_b[_i] = (byte) (0+_user.length());
		{
			final int step17 = 1;
			final int limit17 = _user.length();
			_k = 1 ;
			for (;(step17 > 0 && _k <= limit17) || (step17 < 0 && _k >= limit17) ;_k = ((int)(0 + _k + step17)) ) {
				_packet_b[(int) (_i+_k)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.substring(ba,_user,_k,(int) (1)))));
			}
		}
;
		// _k also ends one past the user length, so _i lands just after the user text, where the
		// pass length goes.
		_i = (int) (_i+_k);
		_packet_b[_i] = (byte) (0+_pass.length());
		{
			final int step21 = 1;
			final int limit21 = _pass.length();
			int _j = 1;
			for (;(step21 > 0 && _j <= limit21) || (step21 < 0 && _j >= limit21) ;_j = ((int)(0 + _j + step21)) ) {
				_packet_b[(int) (_i+_j)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.substring(ba,_pass,_j,(int) (1)))));
			}
		}
;
		// The checksum is computed while the last byte is still 0 from array creation.
		_packet_b[(int) (_packet_b.length-1)] = _sumfoif_a20(ba,_packet_b);
		byte[] _b_ret = new byte[(int) (0)];
		_status = (int) (0);
		_curtime = mostCurrent.rutinasRef.getNowSeconds(ba);
		// The request is resent on every pass until the reply marker appears. It stops early when
		// status is 27 or after 10 seconds.
		while ((mostCurrent.stringUtils.indexOf(ba,_packet,"32\\CD")>0) == false) {
			if ((_status == 27) || (Common.Abs(mostCurrent.rutinasRef.getNowSeconds(ba)-_curtime)>10)) {
				break;
			};
			_status = mostCurrent.rutinasRef.readStatus(ba);
			_packet = _inoutbytes_a20(ba,_packet_b,(int) (1));
			_sndmsg.showMessage("Solicitando Lista ...");
		}
		if ((mostCurrent.stringUtils.indexOf(ba,_packet,"\\32\\CD")>0)) {
			_packet = "";
			String _respuesta = "";
			while ((mostCurrent.stringUtils.indexOf(ba,_packet,"\\32\\CD\\01\\00")>0) == false) {
				// This reuses _curtime from before the request, so the 60 seconds cover both
				// phases.
				if ((_status == 27) || (Common.Abs(mostCurrent.rutinasRef.getNowSeconds(ba)-_curtime)>60)) {
					break;
				};
				try {
					_status = mostCurrent.rutinasRef.readStatus(ba);
					// An empty array only polls for more data.
					_packet = _inoutbytes_a20(ba,_b_ret,(int) (1));
					if (_packet.length()>0 && _packet.equals("-54")==false) {
						_sndmsg.showMessage(_packet);
						_respuesta = _respuesta+_packet;
					}
					else {
						_sndmsg.showMessage("Solicitando Lista...");
					};
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);_sndmsg.showMessage("Solicitando Lista...");
				}
			}
			_packet = "";
			List _cadarray = new List();
			// The reply arrives as backslash-separated hex tokens. Tokens that fail to parse are
			// logged and skipped.
			_cadarray = mostCurrent.stringUtils.split(ba,_respuesta,"\\");
			{
				final int step54 = 1;
				final int limit54 = (int) (_cadarray.getSize()-1);
				_i = (int) (0) ;
				for (;(step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54) ;_i = ((int)(0 + _i + step54)) ) {
					try {
						int _iasc = 0;
						_iasc = (int) (Common.Bit.ParseInt(BA.ObjectToString(_cadarray.Get(_i)),(int) (16)));
						// Only codes 45 ('-') to 122 ('z') are kept, so spaces and control bytes
						// are dropped.
						if (_iasc>=45 && _iasc<=122) {
							_packet = _packet+BA.ObjectToString(Common.Chr(_iasc));
						}
						else {
							Common.Log("Desechando: "+BA.NumberToString(_iasc));
						};
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
					}
				}
			}
;
			_packet = _packet.replace("[","");
			_packet = _packet.replace("]","");
			_packet = _packet.replace("^","");
			_packet = _packet.replace(BA.ObjectToString(Common.Chr(96)),"");
			// This puts a separator before each "STR;" so every record splits into its own item.
			_packet = _packet.replace("STR;",mostCurrent.stringUtils.separator+"STR;");
			List _caster = mostCurrent.stringUtils.split(ba,_packet,mostCurrent.stringUtils.separator);
			{
				final int step72 = 1;
				final int limit72 = (int) (_caster.getSize()-1);
				_i = (int) (0) ;
				for (;(step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72) ;_i = ((int)(0 + _i + step72)) ) {
					String _c = BA.ObjectToString(_caster.Get(_i));
					if ((mostCurrent.stringUtils.indexOf(ba,_c,"STR;")==1)) {
						_slista.Add((Object)(_c));
					}
;
				}
			}
;
		}
		else {
			Common.Msgbox("Imposible Solicitar Lista NTRIP","Error:",ba);
		};
		// On failure or timeout the list is returned empty.
		return _slista;
	}
	public static boolean _ntrip_mp(BA ba,String _caster,clsdialog _sndmsg) throws Exception{
		String _packet = "";
		int _lpack = 0;
		byte[] _packet_b = null;
		double _curtime = 0;
		boolean _res = false;
		int _status = 0;
		_res = false;
		// The caster text follows one length byte. For example, "MP1" gives 9 bytes with a length
		// field of 4.
		_lpack = (int) (5+1+_caster.length());
		_packet_b = new byte[(int) (_lpack)];
		_packet_b[0] = hexToByte(ba,"5E");
		_packet_b[1] = hexToByte(ba,"31");
		_packet_b[2] = hexToByte(ba,"CE");
		_packet_b[3] = (byte) (0+_lpack-5);
		_packet_b[4] = (byte) (0+_caster.length());
		{
			final int step4 = 1;
			final int limit4 = _caster.length();
			int _i = 1;
			for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4)) ) {
				_packet_b[(int) (4+_i)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.substring(ba,_caster,_i,(int) (1)))));
			}
		}
;
		_packet_b[(int) (_packet_b.length-1)] = _sumfoif_a20(ba,_packet_b);
		_curtime = mostCurrent.rutinasRef.getNowSeconds(ba);
		_packet = "";
		_status = (int) (0);
		while ((mostCurrent.stringUtils.indexOf(ba,_packet,"\\31\\CE")>0) == false) {
			if ((_status == 27) || (Common.Abs(mostCurrent.rutinasRef.getNowSeconds(ba)-_curtime)>10)) {
				break;
			};
			_status = mostCurrent.rutinasRef.readStatus(ba);
			_packet = _inoutbytes_a20(ba,_packet_b,(int) (1));
			_sndmsg.showMessage("Configurando CASTER...");
		}
		if ((mostCurrent.stringUtils.indexOf(ba,_packet,"\\31\\CE")>0)) {
			_res = true;
		}
		else {
		    Common.Msgbox("Imposible Establecer CASTER","Error:",ba);
		};
		return _res;
	}
}
