package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps  {
 
	private static myclasegps mostCurrent = new myclasegps();
	public static double angleX=0;
	public static double angleY=0;
	public static double angleZ=0;
	public static double lastSample=0;

	public static String sensorReport = "";

		
	/**
	 * Scans the buffer for 11-byte packets and returns an empty string. Angle packets publish
	 * their results only through the static angle fields and sensorReport.
	 */
	public static String _imu_decodedata(BA ba, byte[] buffer) throws Exception{
	int g=9;
		double [] raw = new double[3];
	double [] axisval = new double[3];
	int aa =0;
	// each packet starts with 0x55 followed by its type byte; a handled packet skips its remaining bytes
	for (aa = 0 ; aa<=(buffer.length-1);aa++)
			{

			// Only starts a packet where at least ten bytes follow it, so indices up to aa+10 stay
			// inside the buffer.
			if (buffer[aa] == (byte)0x55 && aa<(buffer.length-10))
			{
				
				if (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "50"))
				{
					// Skips ten bytes, and the loop's aa++ adds one more, so the scan lands on the
					// next 11-byte packet.
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "51"))
				{ 
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "52"))
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}

				else if  (buffer[aa+1] == (byte)0x53)//Angle readings received
				{
					
					// Each axis is a little-endian pair, low byte first. For example, high byte
					// 0x40 and low byte 0 give 16384, which is 90 degrees.
					raw[0] = (((double)(buffer[aa+3] * 256) + (double)buffer[aa+2])) ;
		            raw[1] = (((double)(buffer[aa+5] * 256) + (double)buffer[aa+4]));
		            raw[2] = (((double)(buffer[aa+7] * 256) + (double)buffer[aa+6]));
					
					axisval[0] = raw[0] / 32768 *180 ;
		            axisval[1] = raw[1]  / 32768 *180 ;
		            axisval[2] = raw[2] / 32768 *180 ;
		            
		            sensorReport="\\53\\ ";
		            sensorReport = sensorReport + "\n Ax:" + mostCurrent.appHelpers.formatAxis(ba,  axisval[0],1,15);
		            sensorReport = sensorReport + "\n Ay:" + mostCurrent.appHelpers.formatAxis(ba,  axisval[1],1,15);
		            sensorReport = sensorReport + "\n Az:" + mostCurrent.appHelpers.formatAxis(ba,  axisval[2],1,15);
		           
//YPR ALIGNMENT WITH COMPUTER SYSTEM
		            angleY = axisval[0];
		            angleX = axisval[1] * -1;
		            // Negative yaw is mirrored to positive, and the rest maps to 360 minus the
		            // value. So -30 becomes 30, 30 becomes 330, and 0 becomes 360.
		            if (axisval[2]<0) angleZ = -1 * axisval[2]; else angleZ = 360-axisval[2];
		            
	
		            lastSample = rutinas._buildreport(ba);
		     
		            // The ini offsets are added after the axis alignment, so they act on the
		            // aligned angles.
		            angleX = angleX + ini.angleOffsetX;
		            angleY = angleY + ini.angleOffsetY;
		            angleZ = angleZ + ini.angleOffsetZ;
		            
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "54"))
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "55"))
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "56"))
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "57"))
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
				else if  (buffer[aa+1] == mostCurrent.appHelpers.sensorHeader(ba, "58"))
				{
					if ( aa+(g+1) < buffer.length) aa += g+1;
				}
			}
			}
	return "";
	}

}
