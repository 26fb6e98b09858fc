package topview.es;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** J1: the app starts, runs the process globals and offers its jobs in the menu. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /** The menu entry of each job main reaches (../shared/JOBS.md). */
    static final String[] JOBS = {
        "Seleccionar Fichero", "Capas", "Buscar Ficheros", "Visor DXF", "Datum y Proyección", "Geoide",     // J3 J4 J5 J7 J10 J11
        "Redes NTRIP", "Operadora y Red NTRIP", "Informe Calibración", "Importar Bases/Coordenadas",        // J12 J13 J14
        "Exportar Coordenadas", "Exportar Bases", "Importar MDT", "Importar Peraltes", "Exportar Transversales", // J15-J19
        "Exportar Longitudinal", "Libreta de Nivelación", "Estacionar en Base", "Shapefile",                 // J20-J23
        "Conectar GPS", "Leer Posición", "Configurar Base", "Configurar Móvil", "Enlace RTK", "Opciones GPS", // J24-J27
        "Desconectar GPS", "Conectar Estación", "Panel Remoto", "Nivel Electrónico", "Parámetros Estación",  // J24 J30
        "Medir", "Inclinación IMU", "Idioma"};                                                              // J30 J31 J32

    @Test
    public void startsAndShowsItsMenu() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        assertNotNull(main.processBA);
        assertNotNull(main.serialPort);
        assertNotNull(main._dlg);
        RoboMenu menu = new RoboMenu(m);
        m.onCreateOptionsMenu(menu);
        System.out.println("topview.es.main started; its menu offers:");
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        for (String job : JOBS) assertTrue(job, titles.contains(job));
        int subs = 0;   // one menu item for each menu sub main has
        for (Method s : main.class.getDeclaredMethods()) if (s.getName().matches("_mnu\\w+_click")) subs++;
        assertEquals(subs, titles.size());
    }
}
