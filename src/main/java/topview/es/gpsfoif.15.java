package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();
    public static String _textpartialinputlines = "";
    public static byte[] _inputbuffer = null;


/**
 * Sends _outbytes followed by CR LF, then for wait_type 1 waits up to about 1.2 s for one line of
 * reply and returns its first line. Returns "-54" if writing fails, and "" if nothing arrived or
 * wait_type is not 1. _outbytes must not be null.
 */
public static String  _inoutbytes_a20(BA _ba,byte[] _outbytes,int _wait_type) throws Exception{
byte[] _readbuffer = new byte[2048];
byte[] _line = null;
double _startwait = 0;
int _availablebytes = 0;
int _availablebytes2 = 0;
String _nmeasentence;
 int s1=0; int s2=0;
	   // Arrays of one byte or none are not sent, but the wait for a reply still runs.
	   if (_outbytes.length>1) {
         // Old input is discarded first so the reply read below belongs to this command.
         mostCurrent._rutinas._flushinput(_ba);
         try{ //To check run time errors for writing to the output stream
       
         _line = new byte[] {13,10};//creates a byte array that contains CR and LF
         mostCurrent._main._outputstream.Flush();// flush the Output Buffer
        
         mostCurrent._main._outputstream.WriteBytes(_outbytes,0,_outbytes.length); //writes the bytes to the stream
		 
         mostCurrent._main._outputstream.Flush();//flush the output Buffer
        
         mostCurrent._main._outputstream.WriteBytes(_line,0,_line.length); //write the CR and LF, to terminate line
		 
         mostCurrent._main._outputstream.Flush();//flush the Output Buffer
		
          Common.Log("Out: "+BA.NumberToString(_outbytes.length));
        
         }//other code will only be executed if no run time errors; otherwise it will be
        	//catched below:
         catch(Exception e28){
         // execute only if got an runtime Error in the Try Block
		(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e28); return ("-54");
        };}//any bytes at all to send

         mostCurrent._rutinas._waitmillis2(_ba,(long) (200));
         //a very short wait time of 0.2 seconds
          _startwait = mostCurrent._rutinas._getnowseconds(_ba); 
          //start of waiting time for the answer, used to test if 1 sec waiting time has passed
     
    //Handle answer:
        if ((_wait_type==1)) { //One full line is expected
   
           // Ends on the first newline marker or one second after _startwait. Abs makes a
           // backwards clock jump also end the wait.
           while (((mostCurrent._apphelpers._counnof(_ba,_textpartialinputlines,mostCurrent._apphelpers._newline)<=0) && (Common.Abs(mostCurrent._rutinas._getnowseconds(_ba)-_startwait)<1)))//1 sec timeout
      {//while no new line has arrived and no timeout of one second
      try {
        //enter this part only, when something in the input buffer:
		
          if ((mostCurrent._main._inputstream.BytesAvailable()>0)) {
               _availablebytes = mostCurrent._main._inputstream.BytesAvailable() ; //how much to read ? (max)
               _availablebytes2 = _availablebytes;//make a backup
				//never read more than the length of _inputbuffer:
               if (((_availablebytes)>(_inputbuffer.length))) _availablebytes2 = (int) (_inputbuffer.length);
			   
               // _inputbuffer must be set before a wait_type 1 call, since its length caps each
               // read into the 2048-byte _readbuffer.
               _availablebytes = mostCurrent._main._inputstream.ReadBytes(_readbuffer,(int) (0),(int) (_availablebytes2));
			   //Read the data into the buffer, 0 to _availablebytes2, _availablebytes gets the true number 
                     //read from inputstream

               
                  //converting only the actual input block:
               if ((_availablebytes2>0))  { //check that new data is arrived
                _textpartialinputlines = _conv_matrizdec_a_txthex(_ba,_readbuffer, _availablebytes);
                    //conversion of the read buffer into string _textpartialinputlines
				}//data is arrived
         }//something in input buffer, conversion to textpartialinputlines done (or not done)

             }//end try (catch form bottom of while)
             catch(Exception e54){// enter, if error above
             (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e54);
             Common.Log(Common.LastException(_ba).getMessage());
             };//catch
             }; //while no new line and not 1 second passed
      
        
         //handle the answer we read in:
         if (_textpartialinputlines.length()>0) {
          
         // Only when exactly one line end is present are the first 7 characters dropped.
         if (mostCurrent._apphelpers._counnof(_ba,_textpartialinputlines,"\\0D\\0A")==1)//We have now one full line..
            {//1 line full
              s2 = 7;
			  
          //cut off the leading characters
        _textpartialinputlines = mostCurrent._apphelpers._cuttext(_ba,_textpartialinputlines,s2,9999999); 
        }

     List _linesarray = new List();
   
     _linesarray = mostCurrent._apphelpers._splittext(_ba,_textpartialinputlines.replace("\\0D\\0A",mostCurrent._apphelpers._newline),mostCurrent._apphelpers._newline);
           //splits it into strings...
    
     _nmeasentence = BA.ObjectToString(_linesarray.Get((int) (0)));//first line
     if (_linesarray.getSize()>1) {
         //cut amount needed is len(sentence) + 6 characters of \0D\0A
         s1 = 6; //six for \0D\0A
         // For example, a 20-character sentence gives s1 = 26, which removes the sentence and its
         // six-character \0D\0A marker and keeps the next line for a later call.
         s1 += _nmeasentence.length();//add length of sentence, now s1 is length needed
         _textpartialinputlines = mostCurrent._apphelpers._cuttext(_ba,_textpartialinputlines,s1,99999);
         //cut this line off
          }//we have more than 1 line
     else{ 
        // With a single line there is nothing left to keep.
        _textpartialinputlines = ""; }
         }
         else{
        _nmeasentence = ""; }
       
	  Common.Log("In: "+_nmeasentence);
      return _nmeasentence; 
        }//if wait_type=1
    else{ 
		
	  return ""; }
  }
}
