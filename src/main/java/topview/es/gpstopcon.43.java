package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon{
public static double _navpos_x = 0.0;
public static double _navpos_y = 0.0;
public static String _actual_p = "";
public static int _navpos_tipo = 0;
public static double _pos_x = 0.0;
public static double _pos_y = 0.0;
public static double _desnivel = 0.0;
public static double _distance_p = 0.0;
public static double _angle_p = 0.0;
public static double _angle_w = 0.0;
public static double _angldeg = 0.0;
public static int _cont_barrido = 0;
public static int _gps_n = 0;
public static String _gps_mensaje = "";
public static boolean _autopos_on = false;
public static int _autopos_inter = 0;
public static boolean _act_mixto = false;
public static int _predescarga = 0;
public static String _aij_send_text = "";
public static String _aij_status_text = "";
public static boolean _coop_traking = false;
public static boolean _flag_sql = false;
public static boolean _update_coop = false;
public static boolean _aij_status = false;
public static boolean _mssg_disconect = false;
public static boolean _auto_send = false;
public static int _canal1_sbas = 0;
public static int _canal1_gps = 0;
public static int _canal2_sbas = 0;
public static int _canal2_gps = 0;
public static int _itemcount = 0;

public static String _process_globals() throws Exception{
_navpos_x = 0;
_navpos_y = 0;
_actual_p = "";
_actual_p = BA.__b(new byte[]{}, 253256);
_navpos_tipo = (int) (1);
_pos_x = 0;
_pos_y = 0;
_desnivel = 0;
_distance_p = 0;
_angle_p = 0;
_angle_w = 0;
_angldeg = 0;
_cont_barrido = (int) (0);
_gps_n = (int) (0);
_gps_mensaje = "";
_autopos_on = false;
_autopos_inter = (int) (0);
_autopos_inter = (int) (20);
_act_mixto = false;
_predescarga = (int) (0);
_predescarga = (int) (1);
_aij_send_text = "";
_aij_send_text = BA.__b(new byte[]{}, 719878);
_aij_status_text = "";
_aij_status_text = BA.__b(new byte[]{}, 283312);
_coop_traking = false;
_coop_traking = true;
_flag_sql = true;
_update_coop = true;
_aij_status = true;
_mssg_disconect = true;
_auto_send = true;
// SBAS and GPS channel numbers
_canal1_sbas = (int) (120);
_canal1_gps = (int) (32);
_canal2_sbas = (int) (136);
_canal2_gps = (int) (19);
_err_dist = 0;
_itemcount = (int) (0);
return "";
}
}
