package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common __c = null;
	public double _la_old = 0;
	public double _lc_old = 0;
	public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
	public LabelWrapper _lbl_ultimo = null;
	public LabelWrapper _lbl_bateria = null;

public String _formgpt9003m_load() throws Exception{
// Zero means unset here, so a stored value of exactly 0 is replaced by the default rather than
// shown.
if (_la_old==0) { 
_la_old = 123.45678;};
if (_lc_old==0) { 
_lc_old = 100;};
// Both values are shown with 4 decimals, so the default H shows as 123.4568.
_lbl_ultimo.setText("H:"+appHelpers._formatnumber(ba,_la_old,(int) (4),-10)+" V:"+appHelpers._formatnumber(ba,_lc_old,(int) (4),-10));
_radio_mlento.setChecked(__c.True);
// Branches are tested in order and only one runs. State 1 with step exactly 4 matches none of them
// and goes straight to finishSetup.
if (gpsSettings.state==8) { 
_r.sendCommand(ba,"PV,8=2"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
}else 
if (gpsSettings.state==1 && gpsSettings.step<=3) { 
showStatus("Configurando ET. Espere...");
_r.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
resetSettings();
showStatus("Configurando ET. Espere...");
_r.sendCommand(ba,"ZB61031"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"ZB52031"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"ZB4+007"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
showStatus("Configurando ET. Espere...");
// each framed command is: payload + encoded payload + ETX + suffix
String _zdetstate = "ZD2"+appHelpers._formatvalue(ba,_zd2param);
_zdetstate = _zdetstate+_encodetext(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix;
_r.sendCommand(ba,_zdetstate,(int) (1));
_zdetstate = "ZD3"+appHelpers._padleft(ba,"0000"+appHelpers._formatnumber(ba,_zd3param,(int) (0),(int) (4)),(long) (4));
_zdetstate = _zdetstate+_encodetext(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix;
_r.sendCommand(ba,_zdetstate,(int) (1));
showStatus("Configurando ET. Espere...");
_zdetstate = "ZC4"+appHelpers._padleft(ba,"0000"+appHelpers._formatnumber(ba,gpsSettings.device,(int) (0),(int) (10)),(long) (4))+appHelpers._padleft(ba,"0000"+appHelpers._formatnumber(ba,gpsSettings.subDevice,(int) (0),(int) (10)),(long) (4))+"g"+appHelpers._formatnumber(ba,_zc4param,(int) (0),(int) (5));
_zdetstate = _zdetstate+_encodetext(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix;
_r.sendCommand(ba,_zdetstate,(int) (1));
_zdetstate = "ZB2"+appHelpers._formatnumber(ba,etClass._tag,(int) (0),(int) (2));
_zdetstate = _zdetstate+_encodetext(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix;
_r.sendCommand(ba,_zdetstate,(int) (1));
showStatus("Configurando ET. Espere...");
_r.sendCommand(ba,"ZD51026"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"ZBA0105"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"C51071"+BA.ObjectToString(__c.Chr((int) (3)))+appHelpers._cmdsuffix,(int) (1));
// the second field of the reply holds the battery level
String _bat = _r.sendCommand(ba,"",(int) (1));
// A field other than Q0 to Q3, including an empty reply, leaves the battery label unchanged.
if ((appHelpers._readfield(ba,_bat,(long) (2))).equals("Q0")) { 
_lbl_bateria.setText("Batería: Alta");
}else 
if ((appHelpers._readfield(ba,_bat,(long) (2))).equals("Q1")) { 
_lbl_bateria.setText("Batería: Media_Alta");
}else 
if ((appHelpers._readfield(ba,_bat,(long) (2))).equals("Q2")) { 
_lbl_bateria.setText("Batería: Media_Baja");
}else 
if ((appHelpers._readfield(ba,_bat,(long) (2))).equals("Q3")) { 
_lbl_bateria.setText("Batería: Baja");
};
}else 
if (gpsSettings.state==1 && gpsSettings.step>4 || gpsSettings.state==5) { 
_r._inoutxt_acknak(ba,"*ST0"+appHelpers._cmdsuffix,(int) (1),__c.False,(int) (1),"");
_r._inoutxt_acknak(ba,"*GLON"+appHelpers._cmdsuffix,(int) (1),__c.False,(int) (1),"");
_r._inoutxt_acknak(ba,"*/PF 1,3"+appHelpers._cmdsuffix,(int) (1),__c.False,(int) (1),"");
_r._inoutxt_acknak(ba,"*R"+appHelpers._cmdsuffix,(int) (1),__c.False,(int) (1),"");
}else 
if (gpsSettings.state==3) { 
_r.sendCommand(ba,"%R1Q,18005:0"+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"%R1Q,1059,1059:3"+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"%R1Q,1004,1004:1"+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"%R1Q,18007,18007:0"+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"%R1Q,6001,6001:1"+appHelpers._cmdsuffix,(int) (1));
}else 
if (gpsSettings.state>=9) { 
// Only the state 9 and above commands are sent with a line-feed ending. This method never restores
// the previous lineEnd.
_r.lineEnd = BA.ObjectToString(__c.Chr((int) (10)));
_r.sendCommand(ba,"%R1Q,50023,50023:"+appHelpers._cmdsuffix,(int) (1));
_r.sendCommand(ba,"%R1Q,2008,2008:3,0"+appHelpers._cmdsuffix,(int) (1));
};
// This runs for every state, including one that matched no branch. The status text is then
// cleared.
finishSetup();
showStatus("");
return "";
}
}
