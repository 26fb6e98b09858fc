/*
 * Robolectric tests for the survey data code: they start `main`, point `ini`'s paths at an `obra`
 * folder on external storage, then write records through `db` and check the exact semicolon text
 * on disk. They read that text back into the same static maps (`db._coords`, `db._bases`,
 * `db._resgs`) and check SQLite `.cox` files built here by reading them through `rsql`. The maps
 * and `rsql`'s open database are static and shared between tests, so each test clears or reloads
 * them before asserting. `rsql._abredb_sql` must run first, before its row count, record cursor
 * and `Info` lookups mean anything.
 */
package topview.es;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: survey files written and read through db, and .cox files read through rsql. */
@RunWith(RobolectricTestRunner.class)
public class DbTest {
    /**
     * Taken from the activity built in `start`; every `db` and `rsql` call below takes it as its
     * first argument.
     */
    BA ba;
    File dir;

    @Before
    public void start() {
        // Building the activity first is what sets `main.mostCurrent`, which the next line reads.
        Robolectric.buildActivity(main.class).setup();
        ba = main.mostCurrent.activityBA;
        dir = new File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(), "obra");
        dir.mkdirs();
        ini.rootPath = ini.currentPath = dir.getPath();
    }

    @Test
    public void writesAndReadsCoordinatesBasesAndCox() throws Exception {
        db._regcoord c = new db._regcoord();
        c.Initialize();
        c.Nm = "P1"; c.X = 612345.678; c.Y = 4500123.456; c.Z = 101.23; c.Cod = "BOR-i"; c.Capa = "0"; c.Base = "B1";
        c.Inst = 1.55; c.Azimut_Lat = 123.4567; c.Cenital_Lon = 99.8765; c.DistG_Alt = 45.321; c.Jalon = 1.8;
        // `db._coords` is static and outlives a test, so it is emptied to export only P1.
        db._coords.Clear();
        db._coords.Put("P1", c);
        db.exportCoords(ba, dir + "/obra.pts");
        // One line per record: twelve fields in record order joined by ';' and ended with CRLF,
        // numbers written without padding (101.23 stays 101.23).
        assertEquals("P1;612345.678;4500123.456;101.23;BOR-i;0;B1;1.55;123.4567;99.8765;45.321;1.8\r\n", read("obra.pts"));
        db._coords.Clear();
        db._loadcoordinates(ba, dir + "/obra.pts");
        // Both sides go through `fields`, which rounds numbers to six decimals so a last-bit
        // difference after text parsing does not fail the test.
        assertEquals(fields(c), fields((db._regcoord) db._coords.Get("P1")));

        db._bases.Clear();
        db._bases.Put("B1", base("B1", 1000.5, 2000.25, 100.125, "Clavo"));
        db._bases.Put("B2", base("B2", 1010, 2020, 101, "Estaca"));
        db.writeBases(ba, dir + "/obra.bax");
        // Whole values lose their decimal part: 1010.0 is written as "1010". Bases come out in
        // insertion order, B1 then B2.
        assertEquals("B1;1000.5;2000.25;100.125;Clavo\r\nB2;1010;2020;101;Estaca\r\n", read("obra.bax"));
        db._bases.Clear();
        db._load_file(ba, dir + "/obra.bax");
        assertEquals(2, db._bases.getSize());
        db._regbases b = (db._regbases) db._bases.Get("B1");
        assertEquals(1000.5, b.X, 0);
        assertEquals(2000.25, b.Y, 0);
        assertEquals(100.125, b.Z, 0);
        assertEquals("Clavo", b.Cod);

        // Builds the `.cox` by hand so `rsql` reads a known `Coordenadas` table of twelve columns
        // and an `Info` table.
        SQLiteDatabase cox = SQLiteDatabase.openOrCreateDatabase(new File(dir, "obra.cox"), null);
        cox.execSQL("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, "
                + "Base TEXT, Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        cox.execSQL("INSERT INTO Coordenadas VALUES('P1',1,2,3,'A','0','B1',1.5,10,20,30,1.8)");
        cox.execSQL("INSERT INTO Coordenadas VALUES('P2',612345.678,4500123.456,101.23,'BOR','Muros','B2',1.55,123.4567,99.8765,45.321,2)");
        cox.execSQL("CREATE TABLE Info (Nm TEXT, Imagen TEXT, Info TEXT, Ruta TEXT)");
        cox.execSQL("INSERT INTO Info VALUES('P2','foto.jpg','muro norte','img/foto.jpg')");
        // Closed before `rsql` opens the same file.
        cox.close();
        rsql._abredb_sql(ba, dir + "/obra.cox", "", false);
        assertEquals(2, rsql._ntreg_sql);
        // Index 1 yields P2, the second row inserted, so the index counts from 0; the record lands
        // in `db._coord`, and Jalon 2 comes back as 2.0.
        rsql._irareg_sql(ba, 1, rsql._recordset);
        assertEquals(Arrays.asList("P2", 612345.678, 4500123.456, 101.23, "BOR", "Muros", "B2", 1.55, 123.4567, 99.8765, 45.321, 2.0),
                fields(db._coord));
        assertEquals(1, rsql._info_numreg(ba, rsql._database));
        // The `Info` row comes back as its four columns joined by ';'; a name with no `Info` row
        // gives the empty string.
        assertEquals("P2;foto.jpg;muro norte;img/foto.jpg", rsql._info_extraer_datos(ba, "P2", rsql._database));
        assertEquals("", rsql._info_extraer_datos(ba, "P1", rsql._database));
    }

    /** Stations take every field from its own column (the pieces filled seven fields from field 4). */
    @Test
    public void loadStationsReadsEachFieldFromItsColumn() throws Exception {
        write("obra.est", "E1;100;200;30;COD;CAPA;B9;1.5;45.5;99.25;12.75;2.1\r\n");
        db.loadStations(ba, dir + "/obra.est");
        db._regresg e = (db._regresg) db._resgs.Get("E1");
        assertEquals(Arrays.asList(100.0, 200.0, 30.0, "COD", "CAPA", "B9", 1.5, 45.5, 99.25, 12.75, 2.1),
                Arrays.asList(e.X, e.Y, e.Z, e.Cod, e.Capa, e.Base, e.Inst, e.Azimut_Lat, e.Cenital_Lon, e.DistG_Alt, r(e.Jalon)));
    }

    /** Readers: a leading mark is cut, short lines skipped, the first of a repeated name kept, a record too short stops the read. */
    @Test
    public void readersSkipShortLinesKeepFirstKeyAndStopAtShortRecord() throws Exception {
        // The text opens with a byte order mark. A blank line is skipped, and the second P1 is
        // ignored. P3 has only four fields, so the read ends there and P4 is never loaded.
        write("a.pts", "\uFEFFP1;1;2;3;C;0;B;0;0;0;0;0\r\n \r\nP1;9;9;9;C;0;B;0;0;0;0;0\r\nP2;4;5;6;C;0;B;0;0;0;0;0\r\n"
                + "P3;7;8;9\r\nP4;1;1;1;C;0;B;0;0;0;0;0\r\n");
        db._loadcoordinates(ba, dir + "/a.pts");
        assertEquals("[P1, P2]", db._coords.Keys().getObject().toString());
        // X is 1, not 9, so the first P1 was kept.
        assertEquals(1, ((db._regcoord) db._coords.Get("P1")).X, 0);

        // Unlike points, a four-field base line is loaded (with Cod "?"); the later B1 is dropped
        // as a repeat.
        write("a.bax", "B1;1;2;3\r\nB1;5;5;5;X\r\nB2;4;5;6;Clavo\r\n");
        db._load_file(ba, dir + "/a.bax");
        assertEquals(2, db._bases.getSize());
        assertEquals("?", ((db._regbases) db._bases.Get("B1")).Cod);
        assertEquals(1, ((db._regbases) db._bases.Get("B1")).X, 0);

        // An empty table gives zero rows, zero `Info` rows and an empty lookup.
        SQLiteDatabase cox = SQLiteDatabase.openOrCreateDatabase(new File(dir, "e.cox"), null);
        cox.execSQL("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, "
                + "Base TEXT, Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        cox.close();
        rsql._abredb_sql(ba, dir + "/e.cox", "", false);
        assertEquals(0, rsql._ntreg_sql);
        assertEquals(0, rsql._info_numreg(ba, rsql._database));
        assertEquals("", rsql._info_extraer_datos(ba, "P1", rsql._database));
    }

    /** The record's fields, numbers to 1e-6. */
    static java.util.List<Object> fields(db._regcoord p) {
        // Same order as the `Coordenadas` columns, so the list can be compared with a row read
        // through `rsql`.
        return Arrays.asList(p.Nm, r(p.X), r(p.Y), r(p.Z), p.Cod, p.Capa, p.Base, r(p.Inst), r(p.Azimut_Lat), r(p.Cenital_Lon),
                r(p.DistG_Alt), r(p.Jalon));
    }

    static double r(double v) {
        // Rounds to six decimals: 45.321 * 1e6 is 45321000.000000004, which rounds to 45321000 and
        // divides back to 45.321.
        return Math.round(v * 1e6) / 1e6;
    }

    static db._regbases base(String nm, double x, double y, double z, String cod) {
        // `Initialize` comes before the fields are set, as for the point record in the first test.
        db._regbases b = new db._regbases();
        b.Initialize();
        b.Nm = nm; b.X = x; b.Y = y; b.Z = z; b.Cod = cod;
        return b;
    }

    void write(String name, String text) throws Exception {
        // Encoded as UTF-8, so the leading U+FEFF written by the reader test becomes the
        // three-byte mark EF BB BF.
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }
}
