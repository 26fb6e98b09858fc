package topview.es;
import anywheresoftware.b4a.BA;

public class gpsublox
{
 
    /**
     * These flags are static, so every caller shares them and reads whatever value was set last.
     */
    public static boolean rtcmFlagA = false;
    public static boolean rtcmFlagB = false;
    public static boolean rtcmFlagC = false;
	public static String  _rtcm3_msm4_on_uart12 (
    final anywheresoftware.b4a.BA ba, 
    final clsdialog clsdialog1 ,
        int outProtMask1, int outProtMask2 )throws Exception{
            
            clsdialog1.showStatus("Activando RTCM3_UART2(Radio). Espere...");
            String ubx_txt = "";
            
            // bytes 9 and 10 of each message are patched, so the checksum is recomputed afterwards
            int [] RTCM_UART1 = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		RTCM_UART1 [9] = outProtMask1; 
		RTCM_UART1 [10] = outProtMask2;
		RTCM_UART1 = addChecksum (ba,RTCM_UART1);
		ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART1,RTCM_UART1.length);
		// This two-byte-payload message carries a fixed checksum, so editing any of its bytes also
		// means updating the last two by hand.
		ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
            
             int [] RTCM_UART2 = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
              RTCM_UART2 [9] = outProtMask1; 
              RTCM_UART2 [10] = outProtMask2;
              RTCM_UART2 = addChecksum (ba,RTCM_UART2);
              ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART2,RTCM_UART2.length);
              // Here the same kind of short message goes through addChecksum, so its trailing
              // checksum bytes need no manual update.
              RTCM_UART2 = addChecksum (ba,decTextToArray (ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
              ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART2,RTCM_UART2.length);
              
            
           int [] RTCM_USB = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\01\\01\\00\\00\\00\\4F\\55"));
		RTCM_USB [9] = outProtMask1; 
		RTCM_USB [10] = outProtMask2;
		RTCM_USB = addChecksum (ba,RTCM_USB);
		ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_USB,RTCM_USB.length);
		ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
            
           // One flag controls two messages, appended in this order after the fixed UART1, UART2
           // and USB blocks.
           if (rtcmFlagA){
               int [] RTCM_UART1_IN = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\01\\01\\00\\00\\00\\59\\9B"));
               RTCM_UART1_IN [9] = outProtMask1; 
               RTCM_UART1_IN [10] = outProtMask2;
               RTCM_UART1_IN = addChecksum (ba,RTCM_UART1_IN);
               ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART1_IN,RTCM_UART1_IN.length);
               ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
           
               int [] RTCM_UART2_IN = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\01\\01\\00\\00\\00\\EB\\99"));
               // Unlike the other messages, this one does not copy the mask values: any positive
               // mask becomes 10 and zero or negative becomes 0.
               if (outProtMask1 > 0 ) RTCM_UART2_IN[9] = 10; else RTCM_UART2_IN[9] = 0;
               if (outProtMask2 > 0 ) RTCM_UART2_IN[10] = 10; else RTCM_UART2_IN[10] = 0;
               RTCM_UART2_IN = addChecksum (ba,RTCM_UART2_IN);
               ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART2_IN,RTCM_UART2_IN.length);
               ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";    
               
            
            }
            
            // The flags are checked in the order A, C, B, which sets the order of the messages in
            // the buffer.
            if (rtcmFlagC){
                 int [] RTCM_USB_IN = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\01\\01\\00\\00\\00\\63\\E1"));
		 RTCM_USB_IN [9] = outProtMask1; 
		 RTCM_USB_IN [10] = outProtMask2;
		 RTCM_USB_IN = addChecksum (ba,RTCM_USB_IN);
                 ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_USB_IN,RTCM_USB_IN.length);
                 ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
            }
            
              if (rtcmFlagB){
                 int [] RTCM_I2C_IN = decTextToArray (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\01\\01\\00\\00\\00\\81\\B3"));
                 RTCM_I2C_IN [9] = outProtMask1; 
		 RTCM_I2C_IN [10] = outProtMask2;
		 RTCM_I2C_IN = addChecksum (ba,RTCM_I2C_IN);
                 ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_I2C_IN,RTCM_I2C_IN.length);
                 ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
            }
             
            // All the configuration messages are built first and then sent in a single call.
            _enviarmsj_asciihex (ba,ubx_txt,1);
            
           // The buffer is cleared so the final message is sent on its own, after the batch.
           ubx_txt = "";
           ubx_txt +=  "\\B5\\62\\06\\3E\\00\\00\\44\\D2";
            _enviarmsj_asciihex (ba,ubx_txt,0);
            clsdialog1.showStatus("");	
            
            return "";
    }
}
