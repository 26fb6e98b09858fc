package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();
    public static String _conexion_gprs_m1(BA ba, clsdialog dlgWaiting) throws Exception {
        if (!(connectTopcon(ba, dlgWaiting))) {
            return "";
        };
        if (!(rgps._selecc_operadora_y_ntrip(ba, dlgWaiting))) {
            return "";
        };
        //setup serial port
        //----------------------------------------------------------

            List portList = new List();
            portList.Initialize();
            portList.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
            String portID = BA.ObjectToString(portList.Get(ini.portIndex - 1));

            List baudRateList = new List();
            baudRateList.Initialize();
            baudRateList.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}));
            String baudRate = BA.ObjectToString(baudRateList.Get(ini.baudIndex - 1));

        dlgWaiting.setStatus("Espere...");
        _daisy_chain_on(ba, portID, (long) Double.parseDouble(baudRate));

//----------------------------------------------------------
        dlgWaiting.setStatus("Buscando Modem GPRS...!");
        String lsCmd = "\u0003";
        rutinas.sendCommand(ba, lsCmd, 0);

        String lsCmd2 = "AT" + s.lineEnd;
        String llResult = rutinas.sendCommand(ba, lsCmd2, 0);

        double lnStartTime = rutinas.getNowSeconds(ba);
        for (double lnTimer = lnStartTime; s.checkResponse(ba, llResult) < 2 && !(((llResult).equals("-54"))) == true;) {
            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                break;
            };
            llResult = rutinas.sendCommand(ba, "", 1);
        }
        // a failed step leaves this loop early and goes on with the port settings below
        gprsSetup:
        for (int i = 0; i <= 0; i += 0) {
            if (s.compareResponse(ba, llResult, "OK") <= 0) {
                if (s.compareResponse(ba, llResult, "0") <= 0) {
                    if (s.compareResponse(ba, llResult, "AT") <= 0) {
                        lsCmd = "\u0003";
                        rutinas.sendCommand(ba, lsCmd, 0);

                        lsCmd = "ATE0" + s.lineEnd;//send AT echo = 0
                        rutinas.sendCommand(ba, lsCmd, 1);

                        lsCmd = "+++" + s.lineEnd;
                        rutinas.sendCommand(ba, lsCmd, 1);
                        lsCmd = "AT+LTCPSTOP" + s.lineEnd;
                        rutinas.sendCommand(ba, lsCmd, 1);

                        lsCmd = "AT" + s.lineEnd;
                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                        lnStartTime = rutinas.getNowSeconds(ba);
                        for (double lnTimer2 = lnStartTime; s.checkResponse(ba, llResult) < 2 && !(((llResult).equals("-54"))) == true;) {
                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                break;
                            };
                            llResult = rutinas.sendCommand(ba, "", 1);
                        }
                        for (int i2 = 0; i2 <= 0; i2 += 0) {
                            if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                if (s.compareResponse(ba, llResult, "0") <= 0) {
                                    Common.Msgbox("¡Modem GPRS no Presente!", "", ba);
                                    break gprsSetup;
                                };
                            };
                            break;
                        }
                        lsCmd = "AT#CONNECTIONSTOP" + s.lineEnd;
                        rutinas.sendCommand(ba, lsCmd, 1);

                        rutinas.sendCommand(ba, "", 1);
                        dlgWaiting.setStatus("Modem GPRS Presente!");
                    } else {
                        dlgWaiting.setStatus("Modem GPRS Presente!");
                    };
                } else {
                    dlgWaiting.setStatus("Modem GPRS Presente!");
                };
            } else {
                dlgWaiting.setStatus("Modem GPRS Presente!");
            };

            lsCmd = "ATV1" + s.lineEnd;//send ATV1
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            double lnStartTime2 = rutinas.getNowSeconds(ba);
            for (double lnTimer3 = lnStartTime2; s.checkResponse(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime2) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }

            //echo
            lsCmd = "ATE0" + s.lineEnd;//send AT echo = 0
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer4 = lnStartTime; s.checkResponse(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }
            lsCmd = "AT+CMGF=0" + s.lineEnd;//send AT format
            rutinas.sendCommand(ba, lsCmd, 1);

            lsCmd = "AT&W" + s.lineEnd;//send AT write values
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer5 = lnStartTime; s.checkResponse(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }

            //for modem GPRS check the PIN
            String lsPIN;
            if ((ini._clave_gsm).equals("MGG") == true) {
                lsPIN = "0000";
            } else {
                lsPIN = ini._clave_gsm;
            };
            //register_on_network
            lsCmd = "AT+CPIN?" + s.lineEnd;
            llResult = rutinas.sendCommand(ba, lsCmd, 0);
            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer6 = lnStartTime; (llResult).equals("-54") || s.checkResponse(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }
            for (int i4 = 0; i4 <= 0; i4 += 0) {
                if (s.compareResponse(ba, llResult, "READY") <= 0) {
                    if (s.compareResponse(ba, llResult, "OK") <= 0) {
                        if (s.checkResponse(ba, lsPIN) >= 2) {
                            dlgWaiting.setStatus("Buscando RED...");
                            String lsPIN2 = "AT+CPIN=" + lsPIN + s.lineEnd;
                            lsCmd = lsPIN2;
                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                            lnStartTime = rutinas.getNowSeconds(ba);
                            for (double lnTimer7 = lnStartTime; (llResult).equals("-54") || s.checkResponse(ba, llResult) < 2;) {
                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                    break;
                                };
                                llResult = rutinas.sendCommand(ba, "", 1);
                            }
                            for (int i7 = 0; i7 <= 0; i7 += 0) {
                                if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                    Common.Msgbox("¡Ha sido imposible Conectarse a la RED!", "", ba);
                                    break gprsSetup;
                                };
                                dlgWaiting.setStatus("RED Localizada...");
                                rutinas.waitMillis2(ba, 3000L);
                                break;
                            }
                        };
                    } else {
                        dlgWaiting.setStatus("RED Localizada...");
                    };
                } else {
                    dlgWaiting.setStatus("RED Localizada...");
                };
                //------------------------------------------------------------------
                //leo nivel de cobertura
                lsCmd = "AT+CSQ" + s.lineEnd;
                String lsCSQ = rutinas.sendCommand(ba, lsCmd, 0);

                lnStartTime = rutinas.getNowSeconds(ba);
                for (double lnTimer8 = lnStartTime; s.checkResponse(ba, lsCSQ) < 2;) {

                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                        break;
                    };
                    lsCSQ = rutinas.sendCommand(ba, "", 1);
                }
                dlgWaiting.showMessage("Covertura: " + s.cutText(ba, lsCSQ, 6, 3) + " sobre 30");
                break;
            }

            //------------------------------------------------------------------
            dlgWaiting.setStatus("Realizando Conexión GPRS...");
            //------------------------------------------------------------------------------------------
            String lsCmd1 = "AT+WOPEN=1" + s.lineEnd;
            lsCmd = lsCmd1;
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer9 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }
            if (s.compareResponse(ba, llResult, "OK") <= 0) {
                Common.Msgbox("¡AT+WOPEN no Admitido!" + s.lineEnd + llResult, "", ba);
            } else {
                String lsAPN = BA.ObjectToString(Common.Chr(0x22)) + (ini._serv_gprs) + BA.ObjectToString(Common.Chr(0x22));
                String lsCmd3 = "AT+CGDCONT=1," + BA.ObjectToString(Common.Chr(0x22)) + "IP" + BA.ObjectToString(Common.Chr(0x22)) + "," + lsAPN + s.lineEnd;
                lsCmd = lsCmd3;
                llResult = rutinas.sendCommand(ba, lsCmd, 1);
                lnStartTime = rutinas.getNowSeconds(ba);
                for (double lnTimer10 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                        break;
                    };
                    llResult = rutinas.sendCommand(ba, "", 1);
                }
                if (s.compareResponse(ba, llResult, "OK") <= 0) {
                    ;
                };
                //----------------------------------------------------------------------------
                lsCmd1 = "AT+CGATT=1" + s.lineEnd;//modem attaches to GPRS/packet domain service
                lsCmd = lsCmd1;
                llResult = rutinas.sendCommand(ba, lsCmd, 0);
                lnStartTime = rutinas.getNowSeconds(ba);
                for (double lnTimer11 = lnStartTime; s.compareResponse(ba, llResult, "ERROR") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                        break;
                    };
                    llResult = rutinas.sendCommand(ba, "", 1);
                }
                if (s.compareResponse(ba, llResult, "OK") <= 0) {
                    Common.Msgbox("¡AT+CGATT no Admitido!" + s.lineEnd + llResult, "", ba);
                } else {
                    //----------------------------------------------------------------------------
                    lsCmd1 = "AT+CGREG=1" + s.lineEnd;
                    lsCmd = lsCmd1;
                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                    lnStartTime = rutinas.getNowSeconds(ba);
                    for (double lnTimer12 = lnStartTime; s.compareResponse(ba, llResult, "ERROR") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                            break;
                        };
                        llResult = rutinas.sendCommand(ba, "", 1);
                    }
                    if (s.compareResponse(ba, llResult, "OK") <= 0) {
                        Common.Msgbox("¡AT+CGREG=1 no Admitido!" + s.lineEnd + llResult, "", ba);
                    } else {
                        //----------------------------------------------------------------------------
                        lsCmd1 = "AT#PPPmode=1" + s.lineEnd;
                        lsCmd = lsCmd1;
                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                        lnStartTime = rutinas.getNowSeconds(ba);
                        for (double lnTimer13 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                break;
                            };
                            llResult = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.compareResponse(ba, llResult, "OK") <= 0) {
                            Common.Msgbox("¡AT#PPPmode no Admitido!" + s.lineEnd + llResult, "", ba);
                        } else {
                            lsCmd1 = "AT#GPRSMODE=1" + s.lineEnd;
                            lsCmd = lsCmd1;
                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                            lnStartTime = rutinas.getNowSeconds(ba);
                            for (double lnTimer14 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                    break;
                                };
                                llResult = rutinas.sendCommand(ba, "", 1);
                            }
                            if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                Common.Msgbox("¡AT#GPRSMODE no Admitido!" + s.lineEnd + llResult, "", ba);
                            } else {
                                String lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._serv_gprs) + BA.ObjectToString(Common.Chr(0x22));
                                lsCmd2 = "AT#APNSERV=" + lsServGPRS + s.lineEnd;
                                lsCmd = lsCmd2;
                                llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                lnStartTime = rutinas.getNowSeconds(ba);
                                for (double lnTimer15 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                        break;
                                    };
                                    llResult = rutinas.sendCommand(ba, "", 1);
                                }
                                if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                    Common.Msgbox("¡AT#APNSERV no Admitido!" + s.lineEnd + llResult, "", ba);
                                } else {
                                    String lsUserGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._user_gprs) + BA.ObjectToString(Common.Chr(0x22));
                                    lsCmd3 = "AT#APNUN=" + lsUserGPRS + s.lineEnd;
                                    lsCmd = lsCmd3;
                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                    lnStartTime = rutinas.getNowSeconds(ba);
                                    for (double lnTimer16 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                            break;
                                        };
                                        llResult = rutinas.sendCommand(ba, "", 1);
                                    }
                                    if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                        Common.Msgbox("¡AT#APNUN= no Admitido!" + s.lineEnd + llResult, "", ba);
                                    } else {
                                        String lsPwdGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._pwd_gprs) + BA.ObjectToString(Common.Chr(0x22));
                                        String lsCmd4 = "AT#APNPW=" + lsPwdGPRS + s.lineEnd;
                                        lsCmd = lsCmd4;
                                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                        lnStartTime = rutinas.getNowSeconds(ba);
                                        for (double lnTimer17 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                break;
                                            };
                                            llResult = rutinas.sendCommand(ba, "", 1);
                                        }
                                        if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                            Common.Msgbox("¡AT#APNPW no Admitido!" + s.lineEnd + llResult, "", ba);
                                        } else {
                                            lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;//closes the conection if any opened
                                            lsCmd = lsCmd1;
                                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                            lnStartTime = rutinas.getNowSeconds(ba);
                                            for (double lnTimer18 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                    break;
                                                };
                                                llResult = rutinas.sendCommand(ba, "", 1);
                                            }
                                            if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                                dlgWaiting.showMessage("¡AT#CONNECTIONSTOP no Admitido!");
                                            };
                                            //-----------------------------------------------------------------------------------------------------------------------------------------------------
                                            lsCmd1 = "AT#CONNECTIONSTART" + s.lineEnd;
                                            lsCmd = lsCmd1;
                                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                            lnStartTime = rutinas.getNowSeconds(ba);
                                            for (double lnTimer19 = lnStartTime; s.compareResponse(ba, llResult, "ERROR") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                    break;
                                                };
                                                dlgWaiting.setStatus("Esperando Autoriz.GPRS...");
                                                llResult = rutinas.sendCommand(ba, "", 1);
                                            }
                                            if (s.compareResponse(ba, llResult, "Ok_Info_GprsActivation") <= 0) {
                                                Common.Msgbox("¡AT#CONNECTIONSTART no Admitido!" + s.lineEnd + llResult, "", ba);
                                                lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;//closes the conection if any opened
                                                rutinas.sendCommand(ba, lsCmd1, 1);
                                            } else {
                                                //-----------------------------------------------------------------------------------------------------------------------------------------------------
                                                dlgWaiting.setStatus("Realizando Conexión NTRIP...");
                                                //----------------------------------------------------------------------------
                                                lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._direcc_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                lsCmd2 = "AT#TCPSERV=1," + lsServGPRS + s.lineEnd;
                                                lsCmd = lsCmd2;
                                                llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                lnStartTime = rutinas.getNowSeconds(ba);
                                                for (double lnTimer20 = lnStartTime; s.compareResponse(ba, llResult, "ERROR") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                        break;
                                                    };
                                                    llResult = rutinas.sendCommand(ba, "", 1);
                                                }
                                                if (s.compareResponse(ba, llResult, "ERROR") <= 0) {
                                                    //---------
                                                    lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._puerto_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                    lsCmd2 = "AT#TCPPORT=1," + lsServGPRS + s.lineEnd;
                                                    lsCmd = lsCmd2;
                                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                    lnStartTime = rutinas.getNowSeconds(ba);
                                                    for (double lnTimer21 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                            break;
                                                        };
                                                        llResult = rutinas.sendCommand(ba, "", 1);
                                                    }
                                                    if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                                        Common.Msgbox("¡AT#TCPPORT=1 no Admitido!" + s.lineEnd + llResult, "", ba);
                                                    } else {
                                                        lsCmd1 = "AT#OTCP=1" + s.lineEnd;
                                                        lsCmd = lsCmd1;
                                                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                        lnStartTime = rutinas.getNowSeconds(ba);
                                                        for (double lnTimer22 = lnStartTime; s.compareResponse(ba, llResult, "ERROR") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                                break;
                                                            };
                                                            dlgWaiting.setStatus("Esperando Conex.TCP...");
                                                            llResult = rutinas.sendCommand(ba, "", 1);
                                                        }
                                                        if (s.compareResponse(ba, llResult, "Ok_Info_WaitingForData") <= 0) {
                                                            Common.Msgbox("¡AT#OTCP=1 no Admitido!" + s.lineEnd + llResult, "", ba);
                                                            lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;
                                                            lsCmd = lsCmd1;
                                                            rutinas.sendCommand(ba, lsCmd, 1);
                                                        };
                                                    };
                                                } else {
                                                    // the server is set again without the index before the port
                                                    lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._direcc_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                    lsCmd2 = "AT#TCPSERV=" + lsServGPRS + s.lineEnd;
                                                    lsCmd = lsCmd2;
                                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                    lnStartTime = rutinas.getNowSeconds(ba);
                                                    for (double lnTimer25 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                            break;
                                                        };
                                                        llResult = rutinas.sendCommand(ba, "", 1);
                                                    }
                                                    lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._puerto_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                    lsCmd2 = "AT#TCPPORT=" + lsServGPRS + s.lineEnd;
                                                    lsCmd = lsCmd2;
                                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                    lnStartTime = rutinas.getNowSeconds(ba);
                                                    for (double lnTimer23 = lnStartTime; s.compareResponse(ba, llResult, "-54") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                            break;
                                                        };
                                                        llResult = rutinas.sendCommand(ba, "", 1);
                                                    }
                                                    if (s.compareResponse(ba, llResult, "OK") <= 0) {
                                                        Common.Msgbox("¡AT#TCPPORT no Admitido!" + s.lineEnd + llResult, "", ba);
                                                    } else {
                                                        lsCmd1 = "AT#OTCP" + s.lineEnd;
                                                        lsCmd = lsCmd1;
                                                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                        lnStartTime = rutinas.getNowSeconds(ba);
                                                        for (double lnTimer24 = lnStartTime; s.compareResponse(ba, llResult, "ERROR") <= 0 && s.compareResponse(ba, llResult, "OK") <= 0;) {
                                                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                                break;
                                                            };
                                                            dlgWaiting.setStatus("Esperando Conex.TCP...");
                                                            llResult = rutinas.sendCommand(ba, "", 1);
                                                        }
                                                        if (s.compareResponse(ba, llResult, "Ok_Info_WaitingForData") <= 0) {
                                                            Common.Msgbox("¡AT#OTCP no Admitido!" + s.lineEnd + llResult, "", ba);
                                                            lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;
                                                            lsCmd = lsCmd1;
                                                            rutinas.sendCommand(ba, lsCmd, 1);
                                                        };
                                                    };
                                                };
                                            };
                                        };
                                    };
                                };
                            };
                        };
                    };
                };
            };
            break;
        }
//----------------------------------------------------------
        dlgWaiting.setStatus("Espere...");
        _daisy_chain_off(ba, portID);
//--------------------------------------------------------------
        if (ini.receiverMode == 1) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,cmr" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        } else if (ini.receiverMode == 2) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,rtcm" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
            lsCmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        } else if (ini.receiverMode == 3) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,jps" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        } else if (ini.receiverMode == 4) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,rtcm3" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
            lsCmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        };
        String strCmdSend = "%SETUPVRSMODE3" + "%set,/par/pos/pd/vrs,on" + s.lineEnd;
        rutinas.sendCommand(ba, strCmdSend, 1);
//----------------------------------------------------------
        dlgWaiting.setStatus("");
        return "";
    }


}
