package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

//////////////////////////////////////////////////////////////////////
//      MODEXPLON - Business Logic for Perfil Long. Export          //
///////////////////////////////////////////////////////////////////////

public class modexplon
{

/**
 * The single shared instance holds the database, helpers, writer and line buffer, so every call
 * works on the same state, and the last written line stays in line afterwards. This method writes
 * through writer without opening or closing it.
 */
private static modexplon mostCurrent = new modexplon();

 //Exports Longitudinal Profiles to file
    public static String writeProfileFile(anywheresoftware.b4a.BA _ba,clsdialog func) throws Exception{
 //Start looping profiles, the profile number is kept in the module-level counter
for (int_profiles = 0; int_profiles < mostCurrent.database.profiles.getSize() ; int_profiles++) {
 //Select current profile variable
mostCurrent.database.currentProfile = (db._regperfil)(mostCurrent.database.profiles.Get(int_profiles));
 //Builds line going to file, with all the formatting
mostCurrent.line = mostCurrent.helpers.formatField(_ba,int_profiles,0,6*-1)+mostCurrent.helpers.formatField(_ba,mostCurrent.database.currentProfile.X,3,22*-1)+mostCurrent.helpers.formatField(_ba,mostCurrent.database.currentProfile.Y,3,22*-1)+mostCurrent.helpers.formatField(_ba,mostCurrent.database.currentProfile.Z,3,12*-1)+" "+mostCurrent.helpers.formatField(_ba,mostCurrent.database.currentProfile.Pk,3,10)+" "+mostCurrent.helpers.formatField(_ba,mostCurrent.database.currentProfile.Dist_Eje,3,10)+" "+mostCurrent.database.currentProfile.Cod;
 //Writes to File using TextWriter
mostCurrent.writer.Write(mostCurrent.line+mostCurrent.helpers.separator);
 //Dialog text
func.showStatus("Escribiendo Pk "+mostCurrent.database.currentProfile.Pk);
 } 
// The result is always empty, even when the profile list is empty and nothing was written.
return "";
}

}
