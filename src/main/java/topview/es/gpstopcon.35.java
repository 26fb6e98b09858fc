package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();
public static int interval = 0;
    // Ruta del fichero de salida y nombre del punto
public static String filePath="",	fileName="";


/**
 * Shows the static-mode dialog, configures the receiver and records its output to a .tps file
 * until ESC. A dialog result of 0 aborts; any result other than 0 or 1 does nothing. Always
 * returns "".
 */
public static String _estatico_ext(BA ba,clsdialog dialogo) throws Exception{
int i;
String cmd="";
byte[]  buffer = new byte[4096];

		rutinas.sendCommand(ba,"%%dm"+s.lineEnd,1);
		
		if (connectTopcon(ba, dialogo)){
			dialogo.setTitle("Modo ESTATICO");
			dialogo.addNumberField( interval, "Interv.(seg.):", 0.0,0.0, 0);
			dialogo.addField(filePath, "Fichero:", 4);
			dialogo.addField(fileName, "Punto:", 4);
			dialogo.addNumberField(ini.antennaHeight, "H Antena", 0.0,0.0, 0);
			dialogo.addChoiceField(ini.measurementType, "Medición:", "Vertical,Inclinada", false, 0);
			dialogo.addChoiceField(ini.receiverType, "Tipo:", 
					"JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Triumph,Standard,GR5,GR5&Adapt.,HIPER-II", false, 0); 
			i=dialogo.showDialog();

			if (i==0){
				rutinas.playSoundIfDue(ba);
				dialogo.showMessage("Operación Abortada...!");
			}
			else if (i==1){ 
				// A non-numeric entry keeps the previous interval. Antenna height below follows
				// the same rule.
				if (Common.IsNumber(dialogo.results[1])) interval=(int)s.parseValue(ba,dialogo.results[1]) ;
				// The file name typed by the user gets the folder and a .tps extension. For
				// example, folder "/sd" and name "P1" give "/sd/P1.tps", which is split back into
				// folder and name further down.
				filePath=ini.folder+"/"+dialogo.results[2]+".tps";
				fileName=dialogo.results[3];
				if (Common.IsNumber(dialogo.results[4])) ini.antennaHeight=s.parseValue(ba,dialogo.results[4])  ;
				ini.measurementType=dialogo.choiceResults[5] ;
				ini.receiverType=dialogo.choiceResults[6] ;
					// Configuramos el sensor
					dialogo.showStatus("Configurando Sensor...");   
					// Every command carries the chosen interval in its braces; only the tag and
					// the number after "?" change. For example, interval 5 gives {5,0,0,0x0}.
					rutinas.sendCommand(ba,"%sgl?288%em,/cur/term,jps/EE:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?289%em,/cur/term,jps/PO:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?290%em,/cur/term,jps/PG:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?291%em,/cur/term,jps/DP:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo.showStatus("Configurando Sensor...");   
					rutinas.sendCommand(ba,"%sgl?292%em,/cur/term,jps/SG:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?293%em,/cur/term,jps/DL:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?294%em,/cur/term,jps/SI:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?295%em,/cur/term,jps/EL:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo.showStatus("Configurando Sensor...");   
					rutinas.sendCommand(ba,"%sgl?296%em,/cur/term,jps/AZ:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?297%em,/cur/term,jps/EC:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?298%em,/cur/term,jps/E1:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo.showStatus("Configurando Sensor...");   
					rutinas.sendCommand(ba,"%sgl?299%em,/cur/term,jps/E2:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?300%em,/cur/term,jps/TC:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?301%em,/cur/term,jps/DC:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo.showStatus("Configurando Sensor...");  
					rutinas.sendCommand(ba,"%sgl?302%em,/cur/term,jps/SS:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  					
					rutinas.sendCommand(ba,"%sgl?303%em,/cur/term,jps/NN:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1); 				    
					rutinas.sendCommand(ba,"%sgl?304%em,/cur/term,jps/DO:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  
					dialogo.showStatus("Configurando Sensor..."); 
					rutinas.sendCommand(ba,"%sgl?305%em,/cur/term,jps/RT:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  					
				    rutinas.sendCommand(ba,"%sgl?306%em,/cur/term,jps/RD:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  					
					// Chr(34) wraps the event text in double quotes.
					rutinas.sendCommand(ba,"%%event,"+BA.ObjectToString(Common.Chr(34))+"_SIT="+s.cleanText(ba,fileName)+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);  
					// Choice 2 (Inclinada) adds an "s" after the height value; any other choice
					// sends the plain value.
					if ( ini.measurementType==2) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANH="+s.subText(ba,ini.antennaHeight,6,15)+"s"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;  
					else cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANH="+s.subText(ba,ini.antennaHeight,6,15)+BA.ObjectToString(Common.Chr(34))+s.lineEnd;  
					rutinas.sendCommand(ba,cmd,1);
					dialogo.showStatus("Configurando Sensor...");  
					rutinas.sendCommand(ba,"%%event,"+BA.ObjectToString(Common.Chr(34))+"_DYM=STATIC"+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1); 
					// Sin tipo de antena reconocido se reenvía el último comando
					if (ini.receiverType==1) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=JPSLEGANT_E"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==2) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=TOP_HIPER_GD"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==3) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=PGA-1"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==4) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR3"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==5) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR3+Adap"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==6) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=Triumph"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==7) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=Standard"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==8) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR5"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==9) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR5+Adap"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.receiverType==10) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=HIPER-II"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					// For a receiverType outside 1–10, cmd still holds the _ANH text built above,
					// so the antenna height event is sent again.
					rutinas.sendCommand(ba,cmd,1);  
					dialogo.showStatus("");

					//Creamos el fichero de lectura
					String ruta=rutinas._extraer_ruta_fichero(ba,filePath);
					String nombre=rutinas._extraer_nombre_fichero(ba,filePath,true);
					File.OutputStreamWrapper fs=new File.OutputStreamWrapper();
					// Append is false, so an existing file with the same name is overwritten.
					fs =Common.File.OpenOutput(ruta, nombre, false);
					// Inicializamos cabeceras
					byte[] header= ("JP055RLOGF JPS HIPER Receiver Log File"+s.lineEnd).getBytes("UTF8");
					fs.WriteBytes(header, 0, header.length);
					header= ("MF009JP010008F"+s.lineEnd).getBytes("UTF8");
					fs.WriteBytes(header, 0, header.length);
					
					rutinas.playSoundIfDue(ba);
					dialogo.showMessage("Abriendo Fichero...!");
					
					int key=0;
					// Polls every 500 ms until readKey returns 27 (ESC). Each pass writes whatever
					// the receiver has sent since the last pass.
					while (key!=27){ 
						key=rutinas.readKey(ba);
						rutinas.waitMillis2(ba,500L);
						int available=main.inputStream.BytesAvailable();
						if (available>0) {
							//Grabamos los datos recibidos en el fichero
							if (available>buffer.length) available=buffer.length;
							int read=main.inputStream.ReadBytes(buffer,0,available);
							if (read>1) {
								fs.WriteBytes(buffer,0,read);
								dialogo.showStatus("Grabando "+BA.NumberToString(read)+" Bytes. Pulse ESC para Parar!");
							}
						}
					}
					fs.Close();
	
					
					rutinas.sendCommand(ba,"%%dm,/cur/term"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%%dm,/cur/term"+s.lineEnd,1);

	
					//Avisamos en pantalla de resultados
					Common.Msgbox("Fichero: "+nombre+"\nDir.: "+ruta+"\nBytes: "+BA.NumberToString((int) Common.File.Size(ruta, nombre)), "Grabación Finalizada", ba);

			}
		}
		return "";
	}
}
