package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modnivelar {
	private static modnivelar mostCurrent = new modnivelar();
	public static String pendingTextA = "";
	
	public static String displayReadings(BA ba, clsdialog dialog) throws Exception 
	{
		
		int lastLine = 0;
		
		if (db.items.getSize() == 0) {
			dialog.showMessage("No hay datos");
		} else {
			int button = 0;

			lastLine = db.items.getSize() - 1;
			 
			
			while (button != 99) {
				 
				// Reload the record at lastLine on every pass, so the fields always match the
				// index, including after a delete resets it.
				db.current = (db._regnivel) (db.items.GetValueAt(lastLine)); 
				pendingTextA = db.current.Nm;
				
				dialog.addLine("Reg." + s.padValue(ba,lastLine,0,5)
						+ " Nº de Lectura " + pendingTextA);
				dialog.addField("Cota anterior: ", s.padValue(ba,db.current.Cota1,3,11),0);
				dialog.addField("Lectura atras: ", s.padValue(ba,db.current.Lant,3,11),0);
				dialog.addField("Lectura adelante: ", s.padValue(ba,db.current.Lpos,3,11),0);
				dialog.addField("Cota siguiente: ", s.padValue(ba,db.current.Cota2,3,11),0);
				dialog.addField("Descripción: ", db.current.Des,0);
				 
				dialog.setButtons("Anterior", 37, "Siguiente",
						39, "Borrar", 13);
			
				button = dialog.showAndGetChoice();

				if (button == 0) {
					break;
				}

				else if (button == 2) {
					
					// Steps stop at either end instead of wrapping, keeping lastLine within
					// 0..size-1.
					if ((lastLine + 1) < db.items.getSize()) {
						lastLine++;
					} // if
				}
				else if (button == 1) {
					if (((lastLine - 1) >= 0)) {
						lastLine--;
					} // if
				} 
				else if (button == 3) {											
 										
					int answer = dialog.showConfirm("¿Borrar Lectura?", "",
							"Si", "","No",
							(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
							(Bitmap) Common.Null));								 
					if (answer == Common.DialogResponse.POSITIVE) {											    
						// Removal is by the reading number Nm, not by the position lastLine.
						db.items.Remove(db.current.Nm);
						dialog.showMessage("Lectura Borrada...");
						rutinas.refreshAfterDelete(ba);					
						dataChanged = true;
						// After a delete the view jumps to the newest reading. For example,
						// deleting from 5 readings leaves index 3.
						lastLine = db.items.getSize() - 1;
						// nothing left to show once the last reading is gone
						if (lastLine < 0) {
							break;
						}
					} // if
				} // if
				 
			}
		}
		
		return "";
	}
}
