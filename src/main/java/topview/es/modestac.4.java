package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modestac {
	private static modestac mostCurrent = new modestac();
	public static double coordX=0;	
	public static double coordY=0;
	public static double coordZ=0;
	public static String description = "";
	public static String name = "";

	// Asks for a new base until a free name is entered or the dialog is cancelled.
	public static String _createnewbase(BA ba, clsdialog _dialog) throws Exception {
		description="";name="";
		while (name.equals("")){
			_dialog.setTitle("Nueva Base");
			_dialog.addStringInput(name,"Nombre: ",100);
			_dialog.addNumberInput(0,"Coord X: ",-9999999,9999999,3);
			_dialog.addNumberInput(0,"Coord Y: ",-9999999,9999999,3);
			_dialog.addNumberInput(0,"Coord Z: ",-9999999,9999999,3);
			_dialog.addStringInput(" ","Descripción:",50);
			 
			
			// A result of 0 leaves with nothing saved.
			if (_dialog.show()==0) 
				break;
			
			// Values are read from index 1 in the order the inputs were added: name, X, Y, Z,
			// description.
			name = _dialog.values[1];
			// A non-numeric entry keeps the coordinate from an earlier call, since only name and
			// description are reset.
			if (Common.IsNumber(_dialog.values[2]))
				coordX = mostCurrent.appHelpers._parsenumber(ba,_dialog.values[2]);
			
			
			if (Common.IsNumber(_dialog.values[3]))
				coordY = mostCurrent.appHelpers._parsenumber(ba,_dialog.values[3]);
		
			if (Common.IsNumber(_dialog.values[4]))
				coordZ = mostCurrent.appHelpers._parsenumber(ba,_dialog.values[4]);
					
			code = _dialog.values[5];
			
			// Any answer but Si leaves the name set, so the loop ends without saving.
			if (_dialog.showDialog("¿Grabar datos Base?","Base Nueva","Si", "","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)) )==DialogResponse.POSITIVE ){
				if (mostCurrent.baseWriter.bases.ContainsKey(name)){
					_dialog.showMessage("La base " + name + " Existe...", "");
					// Clearing the name makes the loop ask again.
					name="";
				}
				else{
					db._regbases rb = new db._regbases();
					rb.Nm = name;
					rb.X = coordX;
					rb.Y = coordY;
					rb.Z = coordZ;
					rb.Cod = code;
					
					mostCurrent.baseWriter.bases.Put(rb.Nm, rb);
					mostCurrent.baseWriter._saveBase(ba, code); 
					mostCurrent.routines._saveall(ba);
					_dialog.showShortMessage("Base Insertada...");
				}
			}
		}
		return "";
	}
}
