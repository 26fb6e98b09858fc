package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo 
{
private static rgeo mostCurrent = new rgeo();

private static final int MAX_NODOS = 2000;
public static clsmdt Triangulation = null;


	
	
	public static String ReadPoints(BA ba, String DirPath, String FileName) throws Exception 
	{
		Triangulation.radio = 0.0;
	
		File.TextReaderWrapper geo = new File.TextReaderWrapper();
        int numLocations = 0;
        String txt = "";
        String sep = " ";
		
		geo.Initialize(File.OpenInput(DirPath, FileName).getObject());
	
		Triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
		Triangulation.state = 0;
	
		csv = new List();
		
		//******NODES*******	
		try
			{
		    	while(geo.Ready())
		    	{
		    		txt = s.cleanLine(ba, geo.ReadLine());
		    		txt = s.cleanLine(ba, txt);
		    		
		    		// The first empty line ends the node list; later lines are not read.
		    		if (txt.equals(""))
		    		{break;}
		    		
		    		// Runs of spaces are collapsed so that the split yields exactly three fields
		    		// for x, y and z.
		    		while (s.indexOf(ba, txt, "  ") > 0)
		    			txt = txt.replace("  ", " ");
		    		        	
		    		if (s.indexOf(ba, txt, s.space) > 0)
	    				sep = s.space;	    		
	    			else if (s.indexOf(ba, txt, ",") > 0)
	    				sep = ",";
		    			else 
		    				sep = " ";
		    			    		
		    		csv = s.split(ba, txt, sep);
		    		
		    		// Lines without exactly three fields are skipped.
		    		if (csv.getSize() == 3) 
		    			{
			    			// only nodes within the search radius around the start point are kept
			    			if (Common.Sqrt((Common.Power(ini.startX - BA.ObjectToNumber(csv.Get(0)), 2) +
			    				Common.Power((ini.startY - BA.ObjectToNumber(csv.Get(1))), 2))) < searchRadius)
			    				if (!csv.Get(2).equals(0))
			    				{		    			
			    					numLocations ++;
			    			        // Nodes are stored from index 1 upward because the counter is
			    			        // incremented first, so index 0 is never filled by this loop.
			    			        Triangulation.nodes[numLocations].Nm      = numLocations;
			    			        Triangulation.nodes[numLocations].x       = BA.ObjectToNumber(csv.Get(0));
			    			        Triangulation.nodes[numLocations].y       = BA.ObjectToNumber(csv.Get(1));
			    			        Triangulation.nodes[numLocations].z       = BA.ObjectToNumber(csv.Get(2));
						    		
			    					Common.DoEvents();
			    					if (numLocations > MAX_NODOS)
			    					{	
			    						Common.Msgbox("Limite de Puntos Sobrepasado", "", ba);
			    						break;
			    					}
		    						}		    	
		    			}
		    		// Reading stops once 1995 nodes (MAX_NODOS - 5) are stored, even if more lines
		    		// remain.
		    		if (numLocations >= MAX_NODOS - 5)
		    			break;
		    		
		 		}
		     			
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					// A read or parse error ends the loop, but the nodes stored so far are still
					// used.
					Common.Log(Common.LastException(ba).getMessage());
				}
				
		    geo.Close();
		    
		    Triangulation.total = numLocations;	
		    Triangulation.count = numLocations;
		    
		    // At least three nodes are needed to triangulate; otherwise ini._geoide_act is turned
		    // off.
		    if (numLocations < 3) 
		    {
		    	Common.Msgbox("Fichero: " + DirPath + "/" + FileName + "\n" +
		    			"X:" + s.substring(ba, ini.startX, 3, 15) + "\n" +
		    			"Y:" + s.substring(ba, ini.startY, 3, 15),
		    			"No se ha encontrado nodos Suficientes en:", ba);
		    	ini._geoide_act=false;
		    }
		    else
		    {   
		    	Triangulation.pending.Initialize();
				
		    	if (Triangulation.count >= 3) 
		    		Triangulation.state = Triangulation.solve(Triangulation.count);
					else
						Triangulation.state = 0;
		    }
	        return "";
	}

	
}
