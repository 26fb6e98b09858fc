/*
 * Drives main's file menus under Robolectric and checks the files they produce. Each test writes
 * input files into an "obra" folder under the external root, calls a menu handler through run, and
 * reads the results back as text lines, SQLite rows, zip entries or drawn pixels. run polls the
 * main looper every 5 ms and lets the next step answer whatever form, file picker or message is
 * showing. A step returns false until its own dialog appears. The form step recognises a waiting
 * dialog from main._dlg's fields, and ok and alert use the latest AlertDialog, so the steps must
 * be listed in the order the job asks for them.
 */
package topview.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** J8: survey files from main's menu: import, export, terrain model, superelevation, sections, profile, levelling, shapefile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest {
    /**
     * The work folder that every input file is written to and every result is read from; export
     * results land in its Exportación subfolder.
     */
    File dir;

    /**
     * Builds and sets up a new main activity for each test, so main._dlg, main._pnldxf and
     * main.mostCurrent refer to that activity.
     */
    @Before
    public void start() {
        Robolectric.buildActivity(main.class).setup();
        // Creates "obra" under the external storage root; mkdirs does nothing if the folder
        // already exists.
        dir = new File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(), "obra");
        dir.mkdirs();
        // Pointing both the root path and the current path at the work folder is what makes the
        // file pickers list the files the test wrote.
        ini.rootPath = ini.currentPath = dir.getPath();
        ini.gnssMode = 1;
        ini.etStatus = 0;
        // Each test starts with db._coords empty.
        db._coords.Clear();
    }

    @Test
    public void importsPointsAsBasesAndCoordinates() throws Exception {
        // Two points in the layout name, X, Y, Z, code, separated by commas; the second code "EJE
        // 1" contains a space.
        write("pts.txt", "P1,612345.678,4500123.456,101.23,BOR\r\nP2,612350.1,4500130.2,102.5,EJE 1\r\n");
        // The first form's result picks the kind of output: with 1 a .bax text file is written
        // (this run), with 2 a .cox database (the next run). The fourth form names the output
        // "pts" through text box 1.
        run(main::_mnuimpxyz_click, form(1), form(1, 1, 2), pick("pts.txt"), form(1, 1, "pts"), form(1));
        assertEquals(Arrays.asList("P1;612345.678;4500123.456;101.23;BOR", "P2;612350.1;4500130.2;102.5;EJE 1"), lines("pts.bax"));

        write("xyz.txt", "612345.678 4500123.456 101.23 BOR\r\n612350.100  4500130.200  102.50 EJE\r\n");
        run(main::_mnuimpxyz_click, form(2), form(1, 1, 5), pick("xyz.txt"), form(1, 1, "xyz"), form(1));
        // The file has no point names, so the points are numbered 1 and 2 and get Base "Base?".
        // NumberToString prints 612350.100 as 612350.1 and 102.50 as 102.5.
        assertEquals(Arrays.asList("1 612345.678 4500123.456 101.23 BOR Base?", "2 612350.1 4500130.2 102.5 EJE Base?"),
                rows("xyz.cox", "SELECT Nm, X, Y, Z, Cod, Base FROM Coordenadas"));

        // Terra's own " , " layout (as the .cdt export writes it) and Nombre Y_X_Z_Código with a one-field code
        write("t.cdt", "P1 , 612345.678 , 4500123.456 , 101.230 , BOR\r\n");
        run(main::_mnuimpxyz_click, form(2), form(1, 1, 1), pick("t.cdt"), form(1, 1, "terra"), form(1));
        assertEquals(Arrays.asList("P1 612345.678 BOR"), rows("terra.cox", "SELECT Nm, X, Cod FROM Coordenadas"));
        // a code of two fields whose first ("5") also stands in X: the code starts at its own field
        write("t5.cdt", "P1,612345.678,4500123.456,101.25,5,MURO\r\n");
        run(main::_mnuimpxyz_click, form(2), form(1, 1, 1), pick("t5.cdt"), form(1, 1, "muro"), form(1));
        // The code keeps its comma: the stored Cod is "5,MURO" and not "MURO".
        assertEquals(Arrays.asList("P1 5,MURO"), rows("muro.cox", "SELECT Nm, Cod FROM Coordenadas"));
        write("yx.txt", "P1 4500123.456 612345.678 101.23 1\r\n");
        // Combo choice 11 reads the first number as Y: the file's "4500123.456 612345.678" comes
        // out in the .bax as X 612345.678, Y 4500123.456.
        run(main::_mnuimpxyz_click, form(1), form(1, 1, 11), pick("yx.txt"), form(1, 1, "yx"), form(1));
        assertEquals(Arrays.asList("P1;612345.678;4500123.456;101.23;1"), lines("yx.bax"));
    }

    @Test
    public void exportsCoordinatesToCdtCsvAndDxf() throws Exception {
        cox("obra.cox");
        // Combo 2 at its first item gives a .cdt: the fields are joined by " , ", and X, Y and Z
        // get three decimals, so 101.23 is written as 101.230.
        run(main::_mnuexpxyz_click, pick("obra.cox"), form(1, 2, 1), form(1), ok("Exp.Satisfactoria: obra.cdt"));
        assertEquals(Arrays.asList("P1 , 612345.678 , 4500123.456 , 101.230 , BOR", "P2 , 612350.100 , 4500130.200 , 102.500 , EJE"),
                lines("Exportación/obra.cdt"));

        // Combo 2 at item 16 gives a .csv. With these check boxes the file holds name, X, Y and Z
        // joined by " ; ", and no code.
        run(main::_mnuexpxyz_click, pick("obra.cox"), form(1, 2, 16), form(1, 1, true, 2, true, 3, false, 4, true, 5, false, 6, 3),
                ok("Exp.Satisfactoria: obra.csv"));
        assertEquals(Arrays.asList("P1 ; 612345.678 ; 4500123.456 ; 101.230", "P2 ; 612350.100 ; 4500130.200 ; 102.500"),
                lines("Exportación/obra.csv"));

        // Combo 2 at item 4 gives a .dxf; the DXF groups are read back trimmed, because their code
        // lines are padded with spaces.
        run(main::_mnuexpxyz_click, pick("obra.cox"), form(1, 2, 4), form(1, 1, "1000"), form(1), form(1), ok("Exp.Satisfactoria: obra.dxf"));
        List<String> d = trimmed(lines("Exportación/obra.dxf"));
        assertEquals(Arrays.asList("0", "SECTION"), d.subList(0, 2));
        assertEquals(Arrays.asList("0", "EOF"), d.subList(d.size() - 2, d.size()));
        // POINT on layer VER_P3D: the three lines after the layer name hold group 10 with X, group
        // 20 with Y and group 30 with Z.
        int p = entity(d, "POINT", "VER_P3D");
        assertEquals(Arrays.asList("10", "612345.678", "20", "4500123.456", "30", "101.230"), d.subList(p + 1, p + 7));
        // The point's name label on VER_NOPTO is placed at X+1.125, Y−1.750 from P1: 612346.803 −
        // 612345.678 = 1.125 and 4500121.706 − 4500123.456 = −1.750. Group 40 follows, and the
        // text itself is in group 1.
        int t = entity(d, "TEXT", "VER_NOPTO");
        assertEquals(Arrays.asList("10", "612346.803", "20", "4500121.706", "40"), d.subList(t + 1, t + 6));
        assertEquals(Arrays.asList("1", "P1"), d.subList(t + 7, t + 9));

        // EDM with 3D lines: the line's vertices are offsets from the drawing's origin, as its points are
        SQLiteDatabase c = SQLiteDatabase.openDatabase(new File(dir, "obra.cox").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Gives P1 the code BOR-i and P2 the code BOR-f. The last rows of the .edm file asserted
        // below are the vertices of the line drawn between them.
        c.execSQL("UPDATE Coordenadas SET Cod = CASE Nm WHEN 'P1' THEN 'BOR-i' ELSE 'BOR-f' END");
        c.close();
        run(main::_mnuexpxyz_click, pick("obra.cox"), form(1, 2, 5), form(1), form(2), form(1), form(1), ok("Exp.Satisfactoria: obra.edm"));
        List<String> e = lines("Exportación/obra.edm");
        // The origin row: P1's X and the lowest Y found, 4500121.706, which is the label position
        // traced above, plus a third value of 1000.000.
        assertEquals("   612345.678  4500121.706     1000.000", e.get(2));
        // Vertices are offsets from that origin with Z left absolute: P1 is (0, 4500123.456 −
        // 4500121.706 = 1.750) and P2 is (612350.100 − 612345.678 = 4.422, 4500130.200 −
        // 4500121.706 = 8.494).
        assertEquals(Arrays.asList("        0.000        1.750      101.230 0", "        4.422        8.494      102.500 0", "     0"),
                e.subList(e.size() - 3, e.size()));

        // increments from a base missing in the .bax: the coordinates entered for it are used
        write("obra.bax", "B2;1000;2000;100;Clavo\r\n");
        // The points' base B1 is not in obra.bax, which holds only B2, so a form asks for its
        // coordinates: 612300, 4500100 and 100 are entered.
        run(main::_mnuexpxyz_click, pick("obra.cox"), form(1, 2, 6), form(1), pick("obra.bax"), form(1, 1, "612300", 2, "4500100", 3, "100"),
                ok("Exp.Satisfactoria: obra.inc"));
        // Increments of P1 from the base entered: 612345.678 − 612300 = 45.678, 4500123.456 −
        // 4500100 = 23.456 and 101.23 − 100 = 1.230.
        assertEquals("B1,P1,45.678,23.456,1.230", lines("Exportación/obra.inc").get(0));
    }

    @Test
    public void exportsBasesToBdt() throws Exception {
        // The .bax layout is name;X;Y;Z;code.
        write("obra.bax", "B1;1000.5;2000.25;100.5;Clavo\r\nB2;1010;2020;101;Estaca\r\n");
        run(main::_mnuexpbases_click, pick("obra.bax"), form(1), form(2), ok("Exp.Satisfactoria en:"));
        // The .bdt swaps the first two numbers: B1's 1000.5;2000.25 is written as 2000.250 ,
        // 1000.500, followed by Z and the code.
        assertEquals(Arrays.asList("B1 , 2000.250 , 1000.500 , 100.500 , Clavo", "B2 , 2020.000 , 1010.000 , 101.000 , Estaca"),
                lines("Exportación/obra.bdt"));

        // DXF blocks with attributes: the code attribute holds the base's code
        run(main::_mnuexpbases_click, pick("obra.bax"), form(2), form(1), form(2), ok("Exp.Satisfactoria en:"));
        List<String> d = trimmed(lines("Exportación/obra.dxf"));
        // The ATTRIB entity's group 1 value sits at nine and ten lines after its layer name.
        int a = entity(d, "ATTRIB", "VER_CODIGOS");
        assertEquals(Arrays.asList("1", "Clavo"), d.subList(a + 9, a + 11));
    }

    @Test
    public void exportsKmlIntoAKmzWithItsPhotos() throws Exception {
        cox("obra.cox");
        SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(dir, "obra.cox").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The Info table links point P1 to a photo; its Ruta uses a backslash, and the kmz holds
        // it as Images/p1.jpg.
        d.execSQL("CREATE TABLE Info (Nm TEXT, Imagen TEXT, Info TEXT, Ruta TEXT)");
        d.execSQL("INSERT INTO Info VALUES('P1','p1.jpg','Hito','fotos\\p1.jpg')");
        d.close();
        new File(dir, "fotos").mkdirs();
        write("fotos/p1.jpg", "JPEG");
        new File(dir, "Exportación").mkdirs(); // an old .kmz of that name is replaced, not added to
        // The stale zip holds a single entry, viejo.kml; the two-entry check below shows it was
        // not kept.
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(Files.newOutputStream(new File(dir, "Exportación/obra.kmz").toPath()))) {
            z.putNextEntry(new java.util.zip.ZipEntry("viejo.kml"));
        }
        // Codes and heights are declined, and the KMZ question is answered yes. The KMZ message
        // comes before the export's own success message.
        run(main::_mnuexpxyz_click, pick("obra.cox"), form(1, 2, 13), form(1),
                alert("Ver_Codigos", DialogInterface.BUTTON_NEGATIVE), alert("Ver_Cotas", DialogInterface.BUTTON_NEGATIVE), alert("KMZ", DialogInterface.BUTTON_POSITIVE),
                ok("Fichero KMZ Generado."), ok("Exp.Satisfactoria: obra.kml"));
        List<String> kmz = kmz();
        // Two entries: the KML document first, then the photo, copied with its four bytes intact.
        assertEquals(2, kmz.size());
        assertTrue(kmz.get(0).startsWith("obra.kml: <?xml"));
        assertEquals("Images/p1.jpg: JPEG", kmz.get(1));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("ZIP OK")); // the zip's result reached modexpxyz through main
    }

    /** The entries of Exportación/obra.kmz, each as "name: content" (without the export's time stamps). */
    List<String> kmz() throws Exception {
        java.util.ArrayList<String> l = new java.util.ArrayList<>();
        try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(new File(dir, "Exportación/obra.kmz"))) {
            // Every entry is read whole as UTF-8 text, and its <when> elements are removed, so the
            // comparison does not depend on the clock.
            for (java.util.zip.ZipEntry e : java.util.Collections.list(z.entries()))
                l.add(e.getName() + ": " + new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replaceAll("<when>.*</when>", ""));
        }
        return l;
    }

    @Test
    public void importsTinTerrainModel() throws Exception {
        // Four nodes (number, X, Y, Z) and two triangles that share the edge 1–3.
        write("m.nod", "1 100.0 200.0 10.0\r\n2 110.0 200.0 11.0\r\n3 110.0 210.0 12.0\r\n4 100.0 210.0 13.5\r\n");
        write("m.tri", "1 2 3\r\n1 3 4\r\n");
        // The first form's result 3 chooses the .nod/.tri pair. Answering yes to Generar builds
        // the edge lines, so Lineas is filled.
        run(main::_mnuimptri_click, form(3), form(1), pick("m.nod"), form(1), pick("m.tri"), form(1, 1, "terreno"), form(1),
                alert("Generar", DialogInterface.BUTTON_POSITIVE));
        // 5 lines: the triangles' edges 1-2, 2-3, 3-1, 3-4 and 4-1, with 1–3 counted once.
        assertEquals(Arrays.asList("4 2 5"), rows("terreno.mdt",
                "SELECT (SELECT count(*) FROM Nodos), (SELECT count(*) FROM Triangulos), (SELECT count(*) FROM Lineas)"));
        assertEquals(Arrays.asList("4 100 210 13.5"), rows("terreno.mdt", "SELECT Nm, X, Y, Z FROM Nodos WHERE Nm = 4"));
        // Id 1 holds the second triangle, 1 3 4, so triangle ids count from 0.
        assertEquals(Arrays.asList("1 3 4"), rows("terreno.mdt", "SELECT Ptri1, Ptri2, Ptri3 FROM Triangulos WHERE Id = 1"));

        // DXF 3DFACEs of a flat surface at elevation 0: every corner is a node the triangles point at
        StringBuilder dxf = new StringBuilder("  0\r\nSECTION\r\n  2\r\nENTITIES\r\n");
        // Two triangular faces; each repeats its third corner as the fourth, which is how a DXF
        // 3DFACE stores a triangle.
        double[][][] faces = {{{100, 200}, {110, 200}, {110, 210}, {110, 210}}, {{100, 200}, {110, 210}, {100, 210}, {100, 210}}};
        for (double[][] f : faces) {
            dxf.append("  0\r\n3DFACE\r\n  8\r\nTIN\r\n");
            // For corner c this writes group 1c with X, group 2c with Y and group 3c with Z 0.0:
            // groups 10–13, 20–23 and 30–33.
            for (int c = 0; c < 4; c++) dxf.append(" 1" + c + "\r\n" + f[c][0] + "\r\n 2" + c + "\r\n" + f[c][1] + "\r\n 3" + c + "\r\n0.0\r\n");
        }
        write("plano.dxf", dxf.append("  0\r\nENDSEC\r\n  0\r\nEOF\r\n").toString());
        // Both questions are answered no: duplicate corners are not merged and no edge lines are
        // generated.
        run(main::_mnuimptri_click, form(8), form(1), pick("plano.dxf"), form(1, 1, "plano"), form(1),
                alert("Duplicados", DialogInterface.BUTTON_NEGATIVE), alert("Generar", DialogInterface.BUTTON_NEGATIVE));
        // Nodes are not merged, so the 2 faces × 3 distinct corners give 6 nodes.
        assertEquals(Arrays.asList("6 2"), rows("plano.mdt", "SELECT (SELECT count(*) FROM Nodos), (SELECT count(*) FROM Triangulos)"));
        // The second face's corners become nodes 4, 5 and 6; node 6 is its corner (100, 210).
        assertEquals(Arrays.asList("4 5 6"), rows("plano.mdt", "SELECT Ptri1, Ptri2, Ptri3 FROM Triangulos WHERE Id = 1"));
        assertEquals(Arrays.asList("100 210 0"), rows("plano.mdt", "SELECT X, Y, Z FROM Nodos WHERE Nm = 6"));
    }

    @Test
    public void importsSuperelevation() throws Exception {
        // Three forms of a row: a station with one value, a value with a B prefix, and a station
        // with two values.
        write("eje.prl", "1000,2.5\r\n1020,B3\r\n1040,3,-2\r\n");
        run(main::_mnuimpperaltes_click, form(2), pick("eje.prl"), form(1, 1, "peraltes"), ok("Reg. Importados: 3"));
        // Traced from the output: 2.5 gives right 2.5 and left −2.5; B3 gives −3 on both sides;
        // 3,−2 gives 3 and 2.
        assertEquals(Arrays.asList("1000;2.5;1000;-2.5", "1020;-3;1020;-3", "1040;3;1040;2"), lines("peraltes.prl"));

        // CARTOMAP listing: columns taken from the ruler under the "Pk derecha" header
        write("l.txt", "  Pk derecha  Peralte  Pk izquierda  Peralte\r\n  ----------  -------  ------------  -------\r\n"
                + "    1000.000    2.500      1000.000   -2.500\r\n\r\n");
        // The CARTOMAP listing's data row is read, and the blank line after it is skipped: one
        // record.
        run(main::_mnuimpperaltes_click, form(5), pick("l.txt"), form(1, 1, "listado"), ok("Reg. Importados: 1"));
        // The listing's right 2.500 and left −2.500 come out with their signs swapped, as −2.5 and
        // 2.5.
        assertEquals(Arrays.asList("1000;-2.5;1000;2.5"), lines("listado.prl"));
        // a file with no data leaves no .prl behind
        write("v.prl", "sin datos\r\n");
        // A file with no data rows gives the "No se han encontrado datos" message, and no
        // vacio.prl is written.
        run(main::_mnuimpperaltes_click, form(1), pick("v.prl"), form(1, 1, "vacio"), ok("No se han encontrado datos"));
        assertFalse(new File(dir, "vacio.prl").exists());
    }

    @Test
    public void exportsCrossSectionsToClip() throws Exception {
        // Fields used: profile station (100, 120), X, Y, Z, offset (−5, 5, 0) and code. The points
        // are grouped by station.
        write("t.trv", "100;1000;2000;101.23;-5;BOR;B1;0;0;0;0;0\r\n100;1010;2000;101.5;5;BOR;B1;0;0;0;0;0\r\n"
                + "120;1005;2020;102;0;EJE;B1;0;0;0;0;0\r\n");
        run(main::_mnuexpper_click, form(1), pick("t.trv"), form(1), ok("Exp.Satisfactoria: t.ter"));
        // Each profile's header gives its station and its number of points, 2 then 1. Each point
        // gives offset and Z.
        assertEquals(Arrays.asList("*TER", "100 , 2 , 0 , 0", "    -5.000 ,  101.230", "     5.000 ,  101.500", "120 , 1 , 0 , 0",
                "     0.000 ,  102.000"), lines("t.ter"));

        // ISPOL with codes: each point carries its own profile's code
        write("c.cpl", "0;0;1000;2000;0;0;0;0;500\r\n");
        // c.cpl is picked as a further input for the ISPOL export; combo 2 at item 2 adds the
        // codes.
        run(main::_mnuexpper_click, form(1), pick("t.trv"), form(2), form(1), pick("c.cpl"), form(1, 2, 2), ok("Exp.Satisfactoria: t.per"));
        List<String> p = trimmed(lines("t.per"));
        // Station 100 is split at offset 0 with Z 101.365, halfway between 101.23 at −5 and 101.5
        // at +5. Each side then lists its point at distance 5.000 with that side's Z.
        assertEquals(Arrays.asList("2 1 27 2 2", "0.000 101.365 0 5.000 101.500 BOR", "0.000 101.365 0 5.000 101.230 BOR"), p.subList(1, 4));
        assertEquals(Arrays.asList("2 1 27 1 0", "0.000 102.000 EJE"), p.subList(5, 7));
    }

    @Test
    public void exportsLongitudinalProfileToTip() throws Exception {
        // The rows are out of order: station 120 first.
        write("l.lng", "120;1005;2020;102;0;EJE;B1;0;0;0;0;0\r\n100;1000;2000;101.23;0;EJE;B1;0;0;0;0;0\r\n");
        run(main::_mnuexplon_click, pick("l.lng"), form(2), ok("Exp.Satisfactoria: l.tip"));
        // The .tip export sorts by station and writes station, Z and code, so 100 comes before
        // 120.
        assertEquals(Arrays.asList("*TIP", "   100.000  101.230 EJE", "   120.000  102.000 EJE"), lines("Exportación/l.tip"));

        // With form 1 the .lng export right-aligns each station in 20 characters, followed by X, Y
        // and Z with three decimals.
        run(main::_mnuexplon_click, pick("l.lng"), form(1), ok("Exp.Satisfactoria: l.lng"));
        assertEquals(Arrays.asList("*LNG", "                 100,1000.000,2000.000,101.230", "                 120,1005.000,2020.000,102.000"),
                lines("Exportación/l.lng"));
        run(main::_mnuexplon_click, pick("l.lng"), form(6), ok("Exp.Satisfactoria: l.pdl"));
        // The .pdl export keeps all twelve fields and gives the last five three or four decimals.
        assertEquals("100,1000.000,2000.000,101.230,0,EJE,B1,0.000,0.000,0.0000,0.0000,0.000", lines("Exportación/l.pdl").get(0));
    }

    @Test
    public void levellingBookCarriesHeightsForward() throws Exception {
        write("b.bax", "B1;1000;2000;100.5;Clavo\r\n");
        // the menu after a reading shows only its own rows: the reading's text boxes and button are gone
        BooleanSupplier menu = () -> {
            // The waiting check comes first, so the visibility assertion is only made once the
            // menu is actually showing.
            if (!form(1).getAsBoolean()) return false;
            assertFalse(main._dlg._textbox1.getVisible() || main._dlg._button2.getVisible());
            return true;
        };
        // Creates book "lib" on base file b.bax and enters two readings (back, fore, name).
        // form(5) then exports it as lib.txt, and form(0) leaves.
        run(main::_mnunivelar_click, form(2), form(1, 1, "lib"), form(1), pick("b.bax"),
                form(1), form(1), form(1), form(1, 1, "1.5", 2, "0.25", 3, "P1"),
                menu, form(1, 1, "1.25", 2, "2", 3, "P2"),
                form(5), form(1, 1, "lib"), form(0));
        // Each row is number;start height;back;fore;height;name, with height = start + back −
        // fore: 100.5 + 1.5 − 0.25 = 101.75, then 101.75 + 1.25 − 2 = 101. The file starts with a
        // byte order mark.
        assertEquals(Arrays.asList("\uFEFF1;100.5;1.5;0.25;101.75;P1", "2;101.75;1.25;2;101;P2"), lines("lib.niv"));
        List<String> t = lines("Exportación/lib.txt");
        // Two heading lines and then one line for each reading, with four decimals.
        assertEquals(4, t.size());
        assertEquals(Arrays.asList("1", "100.5000", "1.5000", "0.2500", "101.7500", "P1"), Arrays.asList(t.get(2).trim().split("\\s+")));
        assertEquals(Arrays.asList("2", "101.7500", "1.2500", "2.0000", "101.0000", "P2"), Arrays.asList(t.get(3).trim().split("\\s+")));

        // the book reopens with its two readings: the third starts from the second's height
        run(main::_mnunivelar_click, form(1), pick("lib.niv"), form(1), pick("b.bax"),
                form(1), form(1, 1, "1", 2, "0.5", 3, "P3"), form(0));
        // 101 + 1 − 0.5 = 101.5: the new reading starts from reading 2's height, 101.
        assertEquals("3;101;1;0.5;101.5;P3", lines("lib.niv").get(2));

        // a deleted book is not worked on: the file menu shows again
        run(main::_mnunivelar_click, form(3), form(1), pick("lib.niv"), form(3),
                () -> "Fichero de Nivelación".equals(main._dlg._titulo) && form(0).getAsBoolean());
        // Deleting the book from the file menu removes lib.niv from the folder.
        assertFalse(new File(dir, "lib.niv").exists());
    }

    /** A middle reading deleted, the next reading gets a number of its own: the last reading stays. */
    @Test
    public void levellingReadingAfterDeletingAMiddleOneKeepsTheLast() throws Exception {
        write("b.bax", "B1;1000;2000;100.5;Clavo\r\n");
        // A book of three readings whose heights chain 101.75, 101 and 101.5.
        write("lib.niv", "1;100.5;1.5;0.25;101.75;P1\r\n2;101.75;1.25;2;101;P2\r\n3;101;1;0.5;101.5;P3\r\n");
        try {
            // Reading 2 is deleted and then reading P4 is added.
            run(main::_mnunivelar_click, form(1), pick("lib.niv"), form(1), pick("b.bax"),
                    form(4), form(1), form(3), form(3), form(0),   // Borrar: back to reading 2, Borrar, Si
                    form(1), form(1, 1, "1", 2, "0.5", 3, "P4"), form(0));
        } finally {
            modnivelar._hasfp = false; // the module's "book changed" flag lives on in the process: the next tests' books are not rewritten
        }
        // Rows 1, 3 and 4 remain: the new reading is numbered 4, one past the last, and not 3.
        List<String> l = lines("lib.niv");
        assertEquals(3, l.size());
        assertEquals("3;101;1;0.5;101.5;P3", l.get(1));
        // The new reading starts from reading 3's height: 101.5 + 1 − 0.5 = 102.
        assertEquals("4;101.5;1;0.5;102;P4", l.get(2));
    }

    /** CREAR with a book's name, or with none, shows the file menu again and leaves the book as it was. */
    @Test
    public void levellingCreateWithAnExistingOrNoNameAsksAgain() throws Exception {
        write("lib.niv", "1;100.5;1.5;0.25;101.75;P1\r\n");
        // A step that answers the form with r only when the form titled "Fichero de Nivelación" is
        // showing.
        java.util.function.IntFunction<BooleanSupplier> fileMenu = r -> () -> "Fichero de Nivelación".equals(main._dlg._titulo) && form(r).getAsBoolean();
        // Creating "lib" again brings up an "Atención..." form, answered with 2. Then the file
        // menu comes back, an empty name is tried, and form(0) leaves.
        run(main::_mnunivelar_click, form(2), form(1, 1, "lib"), () -> "Atención...".equals(main._dlg._titulo) && form(2).getAsBoolean(),
                fileMenu.apply(2), form(1, 1, ""), fileMenu.apply(0));
        // Neither try touched the book: its one row is unchanged.
        assertEquals(Arrays.asList("1;100.5;1.5;0.25;101.75;P1"), lines("lib.niv"));
    }

    /** With the total station (V 90 gon, S 20 m) the fore reading is prism height − (S·cos V + 6.7326e-8·S²·sin²V). */
    @Test
    public void levellingForeReadingFromTheTotalStation() throws Exception {
        // The fake device must be paired before conectar, because the fake answers on the link the
        // app opens next.
        FakeReceiver et = FakeReceiver.paired("ET");
        TotalStationTest.conectar("Convencional", "2", "ET");
        // Any write that contains "*ST2" is answered with this reading: V 90 gon and S 20 m.
        et.replies.put("*ST2", "*ST2 0,0,90.0000,20.0000,20\r\n");
        write("b.bax", "B1;1000;2000;100.5;Clavo\r\n");
        // The fore reading is left empty; the next form takes prism height 1.3, and the reading
        // then comes from the station.
        run(main::_mnunivelar_click, form(2), form(1, 1, "et"), form(1), pick("b.bax"),
                form(1), form(1), form(1), form(1, 1, "1.5", 3, "E1"), form(1, 1, "1.3"), form(0));
        // 90 gon = 81°; 20·cos 81° ≈ 3.128689, plus 6.7326e-8·400·sin² ≈ 0.0000263, gives ≈
        // 3.128716. 1.3 − 3.128716 = −1.8287156, and 100.5 + 1.5 + 1.8287156 = 103.8287156.
        assertEquals("\uFEFF1;100.5;1.5;-1.8287155720929265;103.82871557209293;E1", lines("et.niv").get(0));
        // the station silent: no reading is saved and the book keeps its row
        et.replies.clear();
        // A one-element array, so the lambda below can hand the message text out of the step.
        String[] shown = new String[1];
        // With no reply configured the read fails: the step records ini._giprint_txt once it is
        // set, then leaves.
        run(main::_mnunivelar_click, form(1), pick("et.niv"), form(1), pick("b.bax"),
                form(1), form(1, 1, "1.2", 3, "E2"), () -> (shown[0] = ini._giprint_txt) != null && form(0).getAsBoolean());
        assertEquals("Imposible Leer a ET.!", shown[0]);
        // The failed reading leaves the book with only E1's row.
        assertEquals(1, lines("et.niv").size());
    }

    @Test
    public void readsShapefileWithTwoPoints() throws Exception {
        // 100-byte file header plus two Point records of 8 + 20 bytes each: 100 + 2·28 = 156
        // bytes.
        ByteBuffer b = ByteBuffer.allocate(156).order(ByteOrder.LITTLE_ENDIAN);
        // Header in little endian: version 1000 at 28 and shape type 1 (Point) at 32. The bounding
        // box follows: Xmin 36, Ymin 44, Xmax 52, Ymax 60.
        b.putInt(28, 1000).putInt(32, 1).putDouble(36, 500010).putDouble(44, 4400020).putDouble(52, 500030).putDouble(60, 4400050);
        double[][] pts = {{500010, 4400050}, {500030, 4400020}};
        for (int i = 0; i < 2; i++) {
            // Record i starts at 100 + 28·i: 100, then 128.
            int o = 100 + 28 * i;
            // The record header is big endian: the record number counts from 1, and the content
            // length is 10 sixteen-bit words = 20 bytes (type 4 + X 8 + Y 8).
            b.order(ByteOrder.BIG_ENDIAN).putInt(o, i + 1).putInt(o + 4, 10);
            b.order(ByteOrder.LITTLE_ENDIAN).putInt(o + 8, 1).putDouble(o + 12, pts[i][0]).putDouble(o + 20, pts[i][1]);
        }
        // File code 9994 and the file length in sixteen-bit words: 156 / 2 = 78.
        b.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, 78);
        Files.write(new File(dir, "dos.shp").toPath(), b.array());
        run(main::_mnushape_click, pick("dos.shp"));
        shapefile shp = main._shp;
        // The header is read back: type 1, and Xmax equal to the larger X, 500030.
        assertEquals(1, shp._header._shapetype);
        assertEquals(500030, shp._header._xmax, 0);
        assertEquals(1, shp._tipo_coord());
        // One record for each point, in file order; each holds one point.
        assertEquals(2, shp._records.getSize());
        for (int i = 0; i < 2; i++) {
            shapefilerecord r = (shapefilerecord) shp._records.Get(i);
            assertEquals(i + 1, r._recordnumber);
            shapefile._punto2d p = (shapefile._punto2d) r._points.Get(0);
            assertEquals(pts[i][0], p.x, 0);
            assertEquals(pts[i][1], p.y, 0);
        }
        // drawn on a panel over the screen: the first point as a red cross; a tap on the second shows it
        double ox = 500010 - 2.5, oy = 4400020 - 2.5, h = main._pnldxf.getHeight(), sc = ini.shapeScale;
        // The drawing's origin is taken 2.5 units left of and below the bounding box's minimum.
        // Screen y is flipped as panel height minus the scaled offset.
        View v = (View) main._pnldxf.getObject();
        // The first point lands at pixel (2.5·scale, h − 32.5·scale), since 4400050 − 4400017.5 =
        // 32.5, where the red cross is checked.
        int c = ((BitmapDrawable) v.getBackground()).getBitmap().getPixel((int) ((pts[0][0] - ox) * sc), (int) (h - (int) ((pts[0][1] - oy) * sc)));
        assertTrue(Color.red(c) > 200 && Color.green(c) < 100);
        // Tapping the second point shows its entity number, its point index within the entity, and
        // its coordinates, with Z 0 for a 2D point.
        assertEquals("Entidad:2 Punto:0\nX: 500030.000  Y: 4400020.000  Z: 0.000",
                tap((float) ((pts[1][0] - ox) * sc), (float) (h - (pts[1][1] - oy) * sc)));
        // a tap far from both points picks nothing and shows no point
        assertNull(tap((float) ((pts[1][0] - ox) * sc), (float) (h - (pts[0][1] - oy) * sc)));

        // the same points as PointZ records (type 11) are drawn too, and a tap shows the point's Z
        ByteBuffer z = ByteBuffer.allocate(188).order(ByteOrder.LITTLE_ENDIAN);
        // Same header, with shape type 11 (PointZ).
        z.putInt(28, 1000).putInt(32, 11).putDouble(36, 500010).putDouble(44, 4400020).putDouble(52, 500030).putDouble(60, 4400050);
        for (int i = 0; i < 2; i++) {
            // A PointZ record is 8 + 36 = 44 bytes long, so records start at 100 and 144, and the
            // file is 188 bytes.
            int o = 100 + 44 * i;
            // 18 words = 36 bytes: type 4 + X, Y and Z 24 + an M value of 8 that stays zero.
            z.order(ByteOrder.BIG_ENDIAN).putInt(o, i + 1).putInt(o + 4, 18);
            // Z is 100 for the first point and 101 for the second.
            z.order(ByteOrder.LITTLE_ENDIAN).putInt(o + 8, 11).putDouble(o + 12, pts[i][0]).putDouble(o + 20, pts[i][1]).putDouble(o + 28, 100 + i);
        }
        // 188 / 2 = 94 words.
        z.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, 94);
        Files.write(new File(dir, "z.shp").toPath(), z.array());
        run(main::_mnushape_click, pick("z.shp"));
        // The tapped second point now shows its stored Z, 101.000.
        assertEquals("Entidad:2 Punto:0\nX: 500030.000  Y: 4400020.000  Z: 101.000",
                tap((float) ((pts[1][0] - ox) * sc), (float) (h - (pts[1][1] - oy) * sc)));
    }

    @Test
    public void notAShapefileIsRefused() throws Exception {
        // A text file: its first bytes are not a shapefile header.
        write("no.shp", "X;Y;Z\r\n500010;4400050;100\r\n");
        // Two messages are answered: the refusal and an EOFException one, both raised while
        // reading this file.
        run(main::_mnushape_click, pick("no.shp"), ok("¡Fichero no Válido!"), ok("EOFException"));
        assertTrue(ShadowAlertDialog.getShownDialogs().stream().anyMatch(a -> "¡Fichero no Válido!".equals(String.valueOf(shadowOf((AlertDialog) a).getMessage()))));
        // Nothing is kept from the refused file: the record list is empty.
        assertEquals(0, main._shp._records.getSize());
    }

    // ---- input files and results

    void write(String name, String text) throws Exception {
        // Written as UTF-8 with no byte order mark; any earlier file of that name is replaced.
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    List<String> lines(String name) throws Exception {
        // Splits on CRLF or LF. Trailing empty strings are dropped by split, so a final line break
        // adds no line.
        return Arrays.asList(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8).split("\r?\n"));
    }

    static List<String> trimmed(List<String> l) {
        // Leading and trailing spaces are removed, so the padded DXF group codes compare as plain
        // "10" or "0".
        String[] t = new String[l.size()];
        for (int i = 0; i < t.length; i++) t[i] = l.get(i).trim();
        return Arrays.asList(t);
    }

    /** Index of the layer line of the first entity of that kind on that layer in the ENTITIES section. */
    static int entity(List<String> d, String kind, String layer) {
        // In DXF an entity is "0, KIND, 8, LAYER", so the kind sits two lines above the layer
        // name. The search starts at the ENTITIES line so that table entries are skipped.
        for (int i = d.indexOf("ENTITIES"); i < d.size(); i++) if (d.get(i).equals(layer) && d.get(i - 2).equals(kind)) return i;
        throw new AssertionError(kind + " on " + layer + " missing");
    }

    void cox(String name) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
        // The Coordenadas table with the columns the exports read; Nm is the key, so names must be
        // unique.
        db.execSQL("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, "
                + "Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        db.execSQL("INSERT INTO Coordenadas VALUES('P1',612345.678,4500123.456,101.23,'BOR','0','B1',0,0,0,0,0)");
        db.execSQL("INSERT INTO Coordenadas VALUES('P2',612350.1,4500130.2,102.5,'EJE','0','B1',0,0,0,0,0)");
        db.close();
    }

    /** Rows of an SQLite file, columns joined by a space (numbers printed as B4A prints them). */
    List<String> rows(String name, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Text columns are kept as they are. Others go through getDouble and B4A's
                    // NumberToString, so 100.0 prints as 100 and 612350.100 as 612350.1, as seen
                    // in "4 100 210 13.5".
                    sb.append(i > 0 ? " " : "").append(c.getType(i) == Cursor.FIELD_TYPE_STRING ? c.getString(i)
                            : anywheresoftware.b4a.BA.NumberToString(c.getDouble(i)));
                }
                out.add(sb.toString());
            }
        }
        db.close();
        return out;
    }

    // ---- answering the job's forms, file picker and questions

    /** Runs the job, answering its forms and pickers in order; fails if an answer was not asked for. */
    static void run(Callable<String> job, BooleanSupplier... steps) throws Exception {
        // The steps waiting, in order; only the head of the queue is tried at each poll.
        ArrayDeque<BooleanSupplier> q = new ArrayDeque<>(Arrays.asList(steps));
        Handler h = new Handler(Looper.getMainLooper());
        long[] since = {System.currentTimeMillis()};   // real time: the looper's clock runs fast while a job waits
        Runnable[] r = new Runnable[1];
        // The poller: it tries the head step, and on success removes it and restarts the 20-second
        // wait.
        r[0] = () -> {
            // If a step never becomes answerable within 20 real seconds, the failure names its
            // position, counting from 1: with 5 steps and 3 left, it is step 3.
            if (q.peek().getAsBoolean()) { q.poll(); since[0] = System.currentTimeMillis(); }
            else if (System.currentTimeMillis() - since[0] > 20000) throw new AssertionError("step " + (steps.length - q.size() + 1) + " never asked for");
            // The poller reposts itself every 5 ms only while steps remain, so it stops once the
            // last one is answered.
            if (!q.isEmpty()) h.postDelayed(r[0], 5);
        };
        h.post(r[0]);
        try {
            // The job runs on the test thread; the posted poller answers the dialogs it raises
            // while it runs.
            job.call();
        } finally {
            // Removing the poller keeps a pending one from acting during a later run or test.
            h.removeCallbacks(r[0]);
        }
        // Steps still queued mean the job ended before asking for them; tap relies on this exact
        // message.
        assertEquals("answers not asked for", 0, q.size());
    }

    /** Taps the drawing panel at (x, y) px: the message the tap shows (answered), or null when it shows none. */
    static String tap(float x, float y) throws Exception {
        // The panel that main draws the shapefile on.
        View v = (View) main._pnldxf.getObject();
        boolean[] shown = {false};
        try {
            run(() -> {
                // A down event at time 0 and an up event at 10 ms, both at the same point: a tap.
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                return v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0)) + "";
            }, () -> shown[0] = form(2).getAsBoolean());
        } catch (AssertionError e) {
            // The single form(2) step left unanswered means the tap showed no message, which is
            // not a failure here.
            if (!e.getMessage().startsWith("answers not asked for")) throw e;
        }
        // The message shown is in the dialog's label1, trimmed.
        return shown[0] ? main._dlg._label1.getText().trim() : null;
    }

    /** Answers the form shown now: sets slot values (String = text field, Integer = choice 1-based, Boolean = check box), then ends it with result. */
    static BooleanSupplier form(int result, Object... slotValues) {
        // Slot values come in pairs (slot number, value): form(1, 1, "pts") puts "pts" in
        // _textbox1, and form(1, 2, 16) selects item 16 of _combobox2.
        return () -> {
            clsdialog d = main._dlg;
            // A form is waiting only while its scroll view shows and both _opcion and _result are
            // still −99. Once _opcion is set, the same form is not answered twice.
            if (!d._sv_dialog.getVisible() || d._opcion != -99 || d._result != -99) return false;
            try {
                for (int i = 0; i < slotValues.length; i += 2) {
                    Object v = slotValues[i + 1];
                    // The value's type picks the field family: String a text box, Integer a combo
                    // box, Boolean a check box.
                    String kind = v instanceof String ? "_textbox" : v instanceof Integer ? "_combobox" : "_checkbox";
                    // Public field lookup by name: a slot that does not exist throws
                    // NoSuchFieldException, which becomes an AssertionError.
                    Object w = clsdialog.class.getField(kind + slotValues[i]).get(d);
                    // Combo values are 1-based, and the spinner index is 0-based.
                    if (w instanceof SpinnerWrapper) ((SpinnerWrapper) w).setSelectedIndex((Integer) v - 1);
                    else if (v instanceof Boolean) ((CompoundButton) ((ObjectWrapper<?>) w).getObject()).setChecked((Boolean) v);
                    else ((TextView) ((ObjectWrapper<?>) w).getObject()).setText((String) v);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // Setting _opcion to the result is what closes the form and returns its answer to the
            // job.
            d._opcion = result;
            return true;
        };
    }

    /** Taps the file in the file picker shown now. */
    static BooleanSupplier pick(String name) {
        return () -> {
            // Searches the whole window for a shown list that contains the file name.
            ListView lv = find(main.mostCurrent.getWindow().getDecorView(), name);
            if (lv == null) return false;
            // Clicks each item that equals the name; a list found by find always contains at least
            // one.
            for (int i = 0; i < lv.getAdapter().getCount(); i++)
                if (name.equals(lv.getAdapter().getItem(i))) lv.performItemClick(null, i, i);
            return true;
        };
    }

    static ListView find(View v, String item) {
        // Hidden lists are skipped, so an earlier picker that is still attached is not used.
        if (v instanceof ListView && v.isShown()) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getAdapter().getCount(); i++) if (item.equals(lv.getAdapter().getItem(i))) return lv;
        }
        // Depth-first search: the first matching list in child order is returned.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView lv = find(((ViewGroup) v).getChildAt(i), item);
                if (lv != null) return lv;
            }
        return null;
    }

    /** Reads the items of the list shown now into found and closes it. */
    static BooleanSupplier list(List<String> found) {
        return () -> {
            // Only the most recently created AlertDialog is examined.
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            // A plain message has no list, so this step waits until a list dialog shows.
            if (a == null || !a.isShowing() || a.getListView() == null) return false;
            for (int i = 0; i < a.getListView().getAdapter().getCount(); i++) found.add(String.valueOf(a.getListView().getAdapter().getItem(i)));
            // The dialog is dismissed without choosing an item.
            a.dismiss();
            return true;
        };
    }

    /** Presses OK on the message (Msgbox) showing now whose text holds text. */
    static BooleanSupplier ok(String text) {
        // Msgbox's only button is the positive one.
        return alert(text, DialogInterface.BUTTON_POSITIVE);
    }

    /** Presses a button of the question (Msgbox2) showing now whose message holds text. */
    static BooleanSupplier alert(String text, int button) {
        return () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            // Matches when the message contains the text, so a prefix such as "Exp.Satisfactoria
            // en:" is enough.
            if (a == null || !a.isShowing() || !String.valueOf(shadowOf(a).getMessage()).contains(text)) return false;
            // Clicking the button closes the dialog and returns that button's answer to the job.
            a.getButton(button).performClick();
            return true;
        };
    }
}
