package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class modnivelar {
	private static modnivelar mostCurrent = new modnivelar();
	
	public static String searchText = "";
	public static double baseValue = 0.0;
	public static String _lista_pks = "";

	public static String _buscar_base(BA ba,clsdialog _dlog) throws Exception{
		double Td2=0,Tz2=0; //Datos del punto vecino

		// The ".cal" suffix means a file must be picked. Answering No forces a new choice instead
		// of reusing the loaded file.
		if ((fileSuffix.equals(".cal")== false)){
			int mode=_dlog.askQuestion("¿Seguir con el mismo Fichero?","","Si","","No",anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper.class.cast(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
			if (mode== DialogResponse.NEGATIVE) { fileSuffix=".cal"; }

		}
		if ((fileSuffix.equals(".cal")== true)){ 
			fileSuffix = mostCurrent.routines.pickFile(ba,mostCurrent.gpsSettings.filePath,".cal",_dlog);
			// An empty name means the picker was cancelled, so nothing is loaded.
			if ((fileSuffix.equals("")== true)) { return ""; }
			mostCurrent.writer.load(ba,fileSuffix);
			_lista_pks = _listar_pks(ba);
		}
		// A stored position past the end of the list restarts at the first record.
		if ((mostCurrent.writer.records.getSize()!= 0)){
			//Si la posicion guardada queda fuera de la lista se vuelve al inicio
			if ((currentPos < mostCurrent.writer.records.getSize())){
				mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(currentPos));
			}
			else{
				currentPos = 0;
				mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(currentPos));
			}
			int pos=currentPos;
			int searchBy=1;
			int i=0;
			while (i!=99){
				currentPos = pos;
				mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(pos));
				//Mostrar datos de la base: pk, distancia al eje, cota y codigo
				_dlog.setTitle(""); 
				_dlog.addText("","Pk:" + BA.NumberToString(mostCurrent.writer.current.Tpk)+ " D.Eje:"+BA.NumberToString(mostCurrent.writer.current.Td),2 );
				String s=mostCurrent.helpers.readText(ba,mostCurrent.writer.current.Tz,4,15);
				_dlog.addText("","Cota: " + s + "  Cod: "+mostCurrent.writer.current.Cod,2 );

				_dlog.addNumber(mostCurrent.gpsSettings.zIncrement,"Incremento Z:",-99999,99999,3); 
				_dlog.addNumber(retranqueo,"Retranqueo:",0,99999999,3);
				_dlog.addChoice(direction, "  Hacia el:", "Interior,Exterior", false, 0);
				_dlog.addChoice(slopeMode, "con pendiente:", "Horizontal,Anterior,Posterior", false, 0);
				_dlog.setKeys("Anterior", 37, "Siguiente", 39,"Opciones", 13);

				i = _dlog.showMenu();
				if ((i!=0)){
					// Indexes 3 to 6 follow the order in which the fields were added above, so
					// reordering the add calls means changing them. Non-numeric entries keep the
					// previous value.
					if (Common.IsNumber(_dlog.values[3])){ mostCurrent.gpsSettings.zIncrement = mostCurrent.helpers.toNumber(ba,_dlog.values[3]); }
					if (Common.IsNumber(_dlog.values[4])){ retranqueo = mostCurrent.helpers.toNumber(ba,_dlog.values[4]); }
					direction = _dlog.results[5];
					slopeMode = _dlog.results[6];
				}
				// The base height is taken from the shown record before any neighbour is read.
				double Td = mostCurrent.writer.current.Td;
				double Tz = mostCurrent.writer.current.Tz;
				if ((i ==0)){ return ""; }
				if ((i ==2)){ //Boton Siguiente
					// Next and previous stop at the ends of the list instead of wrapping.
					if ((pos + 1 < mostCurrent.writer.records.getSize() )){
						pos = pos + 1;
					}
				}
				else if ((i ==1)){ //Boton Anterior
					if ((pos - 1 >= 0 )){
						pos= pos -1;
					}
				}
				else if ((i ==3)){ //Opciones
					_dlog.setTitle("");
					_dlog.addText("","Replantear",400);
					_dlog.addText("","Buscar",400);
					if ((_dlog.showMenu()==1)){ //Replantear
						// Only modes 2 (before) and 3 (after) compute a slope. Mode 1 (Horizontal)
						// keeps the base height.
						if ((slopeMode>1)){
							double Td1 = mostCurrent.writer.current.Td; //Datos de punto base
							double Tz1 = mostCurrent.writer.current.Tz;
							double slope; //Pendiente
							// The distance sign picks the side of the axis. Here, before
							// (Anterior) means the previous record and after (Posterior) the next
							// one. On the negative side below, the two are swapped.
							if ((Td>=0)){
								if ((slopeMode == 2)){
									int p = pos-1;
									mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(p));
									Td2 =mostCurrent.writer.current.Td;
									Tz2 =mostCurrent.writer.current.Tz;
									//Se vuelve a dejar como actual el punto base
									mostCurrent.writer.current=(db._regcajeo)(mostCurrent.writer.records.Get(p+1));
								}
								else if ((slopeMode == 3)){
									int p = pos+1;
									mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(p));
									Td2 =mostCurrent.writer.current.Td;
									Tz2 =mostCurrent.writer.current.Tz;
									mostCurrent.writer.current=(db._regcajeo)(mostCurrent.writer.records.Get(p-1));
								}
								else{
									Tz2 = 0;
									Td2 = 0;
								}
								// Slope is height change over axis-distance change between the
								// base and its neighbour. For example, Td1=5, Tz1=10.2, Td2=3,
								// Tz2=10.0 gives 0.1.
								slope=(Tz1 - Tz2)/(Td1 - Td2);
								// On the non-negative side, Interior reverses the slope. On the
								// negative side, Exterior does.
								if ((direction == 1)){
									slope = slope* -1;
								}
							}
							else{
								if ((slopeMode == 2)){
									int p = pos+1;
									mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(p));
									Td2 =mostCurrent.writer.current.Td;
									Tz2 =mostCurrent.writer.current.Tz;
									mostCurrent.writer.current=(db._regcajeo)(mostCurrent.writer.records.Get(p-1));
								}
								else if ((slopeMode == 3)){
									int p = pos-1;
									mostCurrent.writer.current = (db._regcajeo)(mostCurrent.writer.records.Get(p));
									Td2 =mostCurrent.writer.current.Td;
									Tz2 =mostCurrent.writer.current.Tz;
									mostCurrent.writer.current=(db._regcajeo)(mostCurrent.writer.records.Get(p+1));
								}
								slope=(Tz2 - Tz1)/(Td2 - Td1);
								if ((direction == 2)){
									slope = slope* -1;
								}
							}
							// The target height is projected along the slope by the setback. A
							// setback of 2 with slope 0.1 raises Tz from 10.2 to 10.4. With
							// Horizontal, Tz stays the record height.
							Tz = retranqueo * slope + Tz;
							_dlog.setTitle("");
							s=mostCurrent.helpers.readText(ba,Td1,3,15);
							_dlog.addText("","D1:"+s+ " Z1:"+mostCurrent.helpers.readText(ba,Tz1,3,15),2);
							s=mostCurrent.helpers.readText(ba,Td2,3,15);
							_dlog.addText("","D2:"+s+" Z2:"+mostCurrent.helpers.readText(ba,Tz2,3,15),2);
							s=mostCurrent.helpers.readText(ba,slope,5,15);
							_dlog.addText("","Pend:"+s+" Zt:"+mostCurrent.helpers.readText(ba,Tz,3,15),(int)(102) );

							_dlog.showMenu();
						}
						mostCurrent.gpsSettings.lastPk=BA.NumberToString(mostCurrent.writer.current.Tpk);
						extractedDistance=mostCurrent.writer.current.Td;
						// The extracted base height includes the configured Z increment.
						baseValue=Tz + mostCurrent.gpsSettings.zIncrement;
						_dlog.setCaption("Extraido..." + "Pk:"+BA.NumberToString(mostCurrent.writer.current.Tpk) + " D."+ BA.NumberToString(mostCurrent.writer.current.Td));
						return "";
					}
					_dlog.setTitle("Lista de PKs");

					_dlog.addChoice(1,"Pk:", _lista_pks, false, 0); 
					i = _dlog.showMenu();
					// Choosing from the pk list jumps straight there. Cancelling falls through to
					// the text search.
					if ((i!=0)){ //ok
						currentPos=_buscar_registro(ba,_dlog.choiceTexts[1],1,0,3);
						if ((currentPos== -1)){
							mostCurrent.routines.save(ba);
							_dlog.showMessage("¡Punto no encontrado!","");
							mostCurrent.writer.current=(db._regcajeo)(mostCurrent.writer.records.Get(pos));
							continue;
						}
						pos=currentPos;
						continue;
					}
					if ((mostCurrent.helpers.lengthOf(ba,searchText)==0)){
						searchText= " ";
					}
					_dlog.setTitle("Busqueda de Bases");
					_dlog.addText("Utilice comodines","*...*",(int)(2));

					_dlog.addTextField(searchText,"Texto a Buscar:",25);
					_dlog.addChoice(searchBy,"Buscar por:", "Pk,Descripción", false, 0); 
					_dlog.addChoice((int) BA.ObjectToNumber(mostCurrent.searchStart),"Busqueda desde:", "Actual,Final,Inicio", false, 0);
					if ((_dlog.showMenu()!=0)){ //ok
						// An empty search text leaves the position unchanged.
						if ((mostCurrent.helpers.lengthOf(ba,_dlog.values[2])!=0)){
							searchText=_dlog.values[2];
							searchBy = _dlog.results[3];//choice fields
							int searchMode = _dlog.results[4];//choice Mode

							currentPos=_buscar_registro(ba,searchText,searchBy,1,searchMode);

							if ((currentPos== -1)){
								mostCurrent.routines.save(ba);
								_dlog.showMessage("¡Punto no encontrado!","");
								mostCurrent.writer.current=(db._regcajeo)(mostCurrent.writer.records.Get(pos));
								continue;
							}
							pos=currentPos;
						}
					}
				}
			}
			return "";
		}
		_dlog.setCaption("No hay datos");
		return "";
			
	} 
}
