package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.collections.Map _blocks2 = null;
	public String _bloquenombre = "";
	public String _bloquecapa = "";
	public int _bloquetipo = 0;
	public String _lineacod = "";
	public String _lineavalor = "";
	public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _lector = null;
	public rtns _cn = null;

	// Reads a HATCH entity inside a block definition and adds it to the block.
	public String _leerblkhatch() throws Exception {
		String layer = "0";
		double endX = 0.0;
		double endY = 0.0;
		double bulge = 0.0;
		int edgeType = 0;
		try {
			int color = -1;
			// Header of the hatch, up to the elevation (38) or the first coordinate (10)
			while (!_lineacod.equals("38") && !_lineacod.equals("10")) {
				_lineacod = _lector.ReadLine().trim();
				_lineavalor = _lector.ReadLine().trim();
				if (_lineacod.equals("8")) {
					layer = _lineavalor;
					continue;
				}
				if (_lineacod.equals("62")) {
					color = _convertcolor(rtns._toint(ba, _lineavalor));
					continue;
				}
				if (_lineacod.equals("90")) {
					int pathCount = (int) Double.parseDouble(_lineavalor);
					continue;
				}
				if (_lineacod.equals("10")) {
					rtns._todouble(ba, _lineavalor);
					continue;
				}
				if (_lineacod.equals("2")) {
					String patternName = _lineavalor;
					continue;
				}
				if (_lineacod.equals("72") && _lineavalor.equals("1")) {
					edgeType = 1;
				}
			}
			clshatch hatch = new clshatch();
			hatch._initialize(ba, layer, color);
			double x = 0.0;
			double y = 0.0;
			// Boundary vertices until the next entity (group code 0)
			while (!_lineacod.equals("0")) {
				_lineacod = _lector.ReadLine().trim();
				_lineavalor = _lector.ReadLine().trim();
				if (_lineacod.equals("10")) {
					x = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("20")) {
					y = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("11")) {
					endX = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("21")) {
					endY = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("42")) {
					bulge = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("2")) {
					// Only solid hatches are kept; any other pattern is skipped
					if (!_lineavalor.equals("SOLID")) {
						// Skips the rest of the entity so the reader stops on the next group 0.
						// Nothing is added to the block.
						while (!_lineacod.equals("0")) {
							_lineacod = _lector.ReadLine().trim();
							_lineavalor = _lector.ReadLine().trim();
						}
						return "";
					}
				} else if (_lineacod.equals("72") && _lineavalor.equals("1")) {
					edgeType = 1;
				}
				// With edge type 1, vertices come from the 11/21 end points. Otherwise they come
				// from 10/20. A pending vertex is added only when both coordinates are nonzero,
				// and it is then reset to zero to mark the slot empty.
				if (endX != 0.0 && endY != 0.0) {
					if (edgeType == 1) {
						hatch._addpoint(endX, endY);
						endX = 0.0;
						endY = 0.0;
					}
				}
				if (x != 0.0 && y != 0.0) {
					if (edgeType == 0) {
						hatch._addpoint(x, y);
						x = 0.0;
						y = 0.0;
					}
				}
				// A bulge is attached right after the vertex read in the same pass and is then
				// cleared, so it is applied only once.
				if (bulge != 0.0) {
					hatch._addbulge(bulge);
					bulge = 0.0;
				}
				if (_lineacod.equals("0")) {
					break;
				}
			}
			// If the block already exists, the entity is appended to it. Otherwise a new block is
			// created, and it takes its color from this entity.
			if (_blocks2.ContainsKey(_bloquenombre)) {
				new clsblocks();
				((clsblocks) _blocks2.Get(_bloquenombre))._entities.Add(hatch);
			} else {
				clsblocks block = new clsblocks();
				block._initialize(ba);
				block._nombre = _bloquenombre;
				block._capa = _bloquecapa;
				block._color = color;
				block._tipo = _bloquetipo;
				block._addentity(hatch);
				_blocks2.Put(block._nombre, block);
			}
			// Marks the current pair as an entity start so the caller continues from the next
			// entity.
			_lineacod = "0";
			return "";
		} catch (Exception e) {
			// On a read or parse failure, the last pair read is shown and nothing is added.
			ba.setLastException(e);
			String cod = _lineacod;
			String valor = _lineavalor;
			Common.Msgbox("LineaCod = " + cod + "   LineaValor= " + valor + "\n" + Common.LastException(ba).getMessage(),
					"Error en LeerBlkHATCH", ba);
		}
		return "";
	}

	// Reads a LEADER entity inside a block definition and adds it to the block.
	public String _leerblkleader() throws Exception {
		String layer = "0";
		int color = -1;
		try {
			// This resets the code so the header loop runs even when the caller left "0" from the
			// previous entity.
			_lineacod = "";
			// Header of the leader, up to the vertex count (76)
			while (!_lineacod.equals("76")) {
				_lineacod = _lector.ReadLine().trim();
				_lineavalor = _lector.ReadLine().trim();
				if (_lineacod.equals("8")) {
					layer = _lineavalor;
					continue;
				}
				if (_lineacod.equals("62")) {
					color = _convertcolor(rtns._toint(ba, _lineavalor));
					continue;
				}
				if (!_lineacod.equals("43") && !_lineacod.equals("40")
						&& _lineacod.equals("41")) {}
			}
			clsleader leader = new clsleader();
			leader._initialize(ba, layer, color, 0.0);
			_lineacod = "";
			_lineavalor = "";
			double z = 0.0;
			double y = 0.0;
			double x = 0.0;
			while (!_lineacod.equals("0")) {
				_lineacod = _lector.ReadLine().trim();
				_lineavalor = _lector.ReadLine().trim();
				if (_lineacod.equals("10")) {
					x = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("20")) {
					y = rtns._todouble(ba, _lineavalor);
				} else if (_lineacod.equals("30")) {
					z = rtns._todouble(ba, _lineavalor);
				}
				// Z is not reset here, so a vertex without code 30 keeps the previous Z.
				if (x != 0.0 && y != 0.0) {
					leader._addpoint(x, y, z);
					y = 0.0;
					x = 0.0;
				}
			}
			if (_blocks2.ContainsKey(_bloquenombre)) {
				new clsblocks();
				((clsblocks) _blocks2.Get(_bloquenombre))._entities.Add(leader);
			} else {
				clsblocks block = new clsblocks();
				block._initialize(ba);
				block._nombre = _bloquenombre;
				block._capa = _bloquecapa;
				block._color = color;
				block._tipo = _bloquetipo;
				block._entities.Add(leader);
				_blocks2.Put(block._nombre, block);
			}
		} catch (Exception e) {
			ba.setLastException(e);
			String cod = _lineacod;
			String valor = _lineavalor;
			Common.Msgbox("LineaCod = " + cod + "   LineaValor= " + valor + "\n" + Common.LastException(ba).getMessage(),
					"Error en LeerBlkLEADER", ba);
		}
		return "";
	}

	// Reads a LINE entity inside a block definition and adds it to the block.
	public String _leerblkline() throws Exception {
		String layer = "0";
		int color = -1;
		double startX = 0.0;
		double startY = 0.0;
		double startZ = 0.0;
		double endX = 0.0;
		double endY = 0.0;
		// This resets the code left as "0" by the caller; otherwise the loop would not run.
		_lineacod = "";
		double endZ = 0.0;
		// Unlike the other readers, this one has no catch, so parse errors reach the caller.
		while (!_lineacod.equals("0")) {
			_lineacod = _lector.ReadLine().trim();
			_lineavalor = _lector.ReadLine().trim();
			if (_lineacod.equals("8")) {
				layer = _lineavalor;
				continue;
			}
			if (_lineacod.equals("62")) {
				color = _convertcolor(rtns._toint(ba, _lineavalor));
				continue;
			}
			if (_lineacod.equals("10")) {
				startX = rtns._todouble(ba, _lineavalor);
				continue;
			}
			if (_lineacod.equals("20")) {
				startY = rtns._todouble(ba, _lineavalor);
				continue;
			}
			if (_lineacod.equals("30")) {
				startZ = rtns._todouble(ba, _lineavalor);
				continue;
			}
			if (_lineacod.equals("11")) {
				endX = rtns._todouble(ba, _lineavalor);
				continue;
			}
			if (_lineacod.equals("21")) {
				endY = rtns._todouble(ba, _lineavalor);
				continue;
			}
			if (_lineacod.equals("31")) {
				endZ = rtns._todouble(ba, _lineavalor);
			}
		}
		clsline line = new clsline();
		line._initialize(ba, layer, color);
		// A line always gets two points. Any coordinate that is missing stays at 0.
		line._addpoint(startX, startY, startZ);
		line._addpoint(endX, endY, endZ);
		if (_blocks2.ContainsKey(_bloquenombre)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_bloquenombre))._entities.Add(line);
		} else {
			clsblocks block = new clsblocks();
			block._initialize(ba);
			block._nombre = _bloquenombre;
			block._capa = _bloquecapa;
			block._color = color;
			block._tipo = _bloquetipo;
			block._entities.Add(line);
			_blocks2.Put(block._nombre, block);
		}
		return "";
	}
}
