package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
	public static String _insert_importar(BA ba, clsdialog dialog) throws Exception {
		int r = 0;
		
		dialog._settitle("Opciones" );
		// Item order sets the case numbers in the switch below.
		dialog._additem("", "Insertar Manualmente", 402);
		dialog._additem("", "Importar PreDefinidos", 402);
		dialog._additem("", "Importar C\u00f3digo EPSG", 402);
		// Shows the options and returns the 1-based index of the chosen one
		r = dialog._show();

		// Any other result runs no action.
		switch (r) {
			case 1:
				_insert_manual(ba, dialog);
				break;
				
			case 2:
				_import_predefined(ba, dialog);
				break;
				
			case 3:
				_importar_epsg(ba, dialog);
				break;
		}		
		
		return "";
	}
}
