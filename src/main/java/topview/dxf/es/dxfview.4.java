package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public List pointList = null;

	// Fills the colour index palette: entry i holds the "r,g,b" string of colour index i (0..255).
	public String fillColorPalette() throws Exception{
// Initialize starts an empty list, so calling this again rebuilds the palette instead of appending
// past 256 entries and shifting every index.
pointList.Initialize();
// Order is the lookup key. The position of each Add is the colour index, so inserting or removing
// any entry moves every colour after it. This first group is indices 0 to 9.
pointList.Add("255,255,255");
pointList.Add("255,0,0");
pointList.Add("255,255,0");
pointList.Add("0,255,0");
pointList.Add("0,255,255");
pointList.Add("0,0,255");
pointList.Add("255,0,255");
pointList.Add("255,255,255");
pointList.Add("65,65,65");
pointList.Add("128,128,128");

// From index 10 to 249 there are 24 hue blocks of ten entries. Block b covers indices 10+10b to
// 19+10b. Within a block, offset (i%10)/2 picks a brightness of 255, 189, 129, 104 or 79.
pointList.Add("255,0,0");
// Odd indices are the lighter partner of the entry before them. Each channel that is 0 there
// becomes about two thirds of the block's peak. For example, 255 gives 170, 189 gives 126, 129
// gives 86, 104 gives 69 and 79 gives 53.
pointList.Add("255,170,170");
pointList.Add("189,0,0");
pointList.Add("189,126,126");
pointList.Add("129,0,0");
pointList.Add("129,86,86");
pointList.Add("104,0,0");
pointList.Add("104,69,69");
pointList.Add("79,0,0");
pointList.Add("79,53,53");

// Each new block moves the hue by one 63/64-step of the 255 range, so 24 blocks go once round the
// colour wheel. Red at index 10 passes through yellow at 50, green at 90, cyan at 130, blue at 170
// and magenta at 210.
pointList.Add("255,63,0");
pointList.Add("255,191,170");
pointList.Add("189,46,0");
pointList.Add("189,141,126");
pointList.Add("129,31,0");
pointList.Add("129,96,86");
pointList.Add("104,25,0");
pointList.Add("104,78,69");
pointList.Add("79,19,0");
pointList.Add("79,59,53");

pointList.Add("255,127,0");
pointList.Add("255,212,170");
pointList.Add("189,94,0");
pointList.Add("189,157,126");
pointList.Add("129,64,0");
pointList.Add("129,107,86");
pointList.Add("104,52,0");
pointList.Add("104,86,69");
pointList.Add("79,39,0");
pointList.Add("79,66,53");

pointList.Add("255,191,0");
pointList.Add("255,234,170");
pointList.Add("189,141,0");
pointList.Add("189,173,126");
pointList.Add("129,96,0");
pointList.Add("129,118,86");
pointList.Add("104,78,0");
pointList.Add("104,95,69");
pointList.Add("79,59,0");
pointList.Add("79,73,53");

// For example, index 52 is the yellow block (50 to 59) at offset 2, which is brightness 189,
// giving "189,189,0".
pointList.Add("255,255,0");
pointList.Add("255,255,170");
pointList.Add("189,189,0");
pointList.Add("189,189,126");
pointList.Add("129,129,0");
pointList.Add("129,129,86");
pointList.Add("104,104,0");
pointList.Add("104,104,69");
pointList.Add("79,79,0");
pointList.Add("79,79,53");

pointList.Add("191,255,0");
pointList.Add("234,255,170");
pointList.Add("141,189,0");
pointList.Add("173,189,126");
pointList.Add("96,129,0");
pointList.Add("118,129,86");
pointList.Add("78,104,0");
pointList.Add("95,104,69");
pointList.Add("59,79,0");
pointList.Add("73,79,53");

pointList.Add("127,255,0");
pointList.Add("212,255,170");
pointList.Add("94,189,0");
pointList.Add("157,189,126");
pointList.Add("64,129,0");
pointList.Add("107,129,86");
pointList.Add("52,104,0");
pointList.Add("86,104,69");
pointList.Add("39,79,0");
pointList.Add("66,79,53");

pointList.Add("63,255,0");
pointList.Add("191,255,170");
pointList.Add("46,189,0");
pointList.Add("141,189,126");
pointList.Add("31,129,0");
pointList.Add("96,129,86");
pointList.Add("25,104,0");
pointList.Add("78,104,69");
pointList.Add("19,79,0");
pointList.Add("59,79,53");

pointList.Add("0,255,0");
pointList.Add("170,255,170");
pointList.Add("0,189,0");
pointList.Add("126,189,126");
pointList.Add("0,129,0");
pointList.Add("86,129,86");
pointList.Add("0,104,0");
pointList.Add("69,104,69");
pointList.Add("0,79,0");
pointList.Add("53,79,53");

pointList.Add("0,255,63");
pointList.Add("170,255,191");
pointList.Add("0,189,46");
pointList.Add("126,189,141");
pointList.Add("0,129,31");
pointList.Add("86,129,96");
pointList.Add("0,104,25");
pointList.Add("69,104,78");
pointList.Add("0,79,19");
pointList.Add("53,79,59");

pointList.Add("0,255,127");
pointList.Add("170,255,212");
pointList.Add("0,189,94");
pointList.Add("126,189,157");
pointList.Add("0,129,64");
pointList.Add("86,129,107");
pointList.Add("0,104,52");
pointList.Add("69,104,86");
pointList.Add("0,79,39");
pointList.Add("53,79,66");

pointList.Add("0,255,191");
pointList.Add("170,255,234");
pointList.Add("0,189,141");
pointList.Add("126,189,173");
pointList.Add("0,129,96");
pointList.Add("86,129,118");
pointList.Add("0,104,78");
pointList.Add("69,104,95");
pointList.Add("0,79,59");
pointList.Add("53,79,73");

pointList.Add("0,255,255");
pointList.Add("170,255,255");
pointList.Add("0,189,189");
pointList.Add("126,189,189");
pointList.Add("0,129,129");
pointList.Add("86,129,129");
pointList.Add("0,104,104");
pointList.Add("69,104,104");
pointList.Add("0,79,79");
pointList.Add("53,79,79");

pointList.Add("0,191,255");
pointList.Add("170,234,255");
pointList.Add("0,141,189");
pointList.Add("126,173,189");
pointList.Add("0,96,129");
pointList.Add("86,118,129");
pointList.Add("0,78,104");
pointList.Add("69,95,104");
pointList.Add("0,59,79");
pointList.Add("53,73,79");

pointList.Add("0,127,255");
pointList.Add("170,212,255");
pointList.Add("0,94,189");
pointList.Add("126,157,189");
pointList.Add("0,64,129");
pointList.Add("86,107,129");
pointList.Add("0,52,104");
pointList.Add("69,86,104");
pointList.Add("0,39,79");
pointList.Add("53,66,79");

pointList.Add("0,63,255");
pointList.Add("170,191,255");
pointList.Add("0,46,189");
pointList.Add("126,141,189");
pointList.Add("0,31,129");
pointList.Add("86,96,129");
pointList.Add("0,25,104");
pointList.Add("69,78,104");
pointList.Add("0,19,79");
pointList.Add("53,59,79");

pointList.Add("0,0,255");
pointList.Add("170,170,255");
pointList.Add("0,0,189");
pointList.Add("126,126,189");
pointList.Add("0,0,129");
pointList.Add("86,86,129");
pointList.Add("0,0,104");
pointList.Add("69,69,104");
pointList.Add("0,0,79");
pointList.Add("53,53,79");

pointList.Add("63,0,255");
pointList.Add("191,170,255");
pointList.Add("46,0,189");
pointList.Add("141,126,189");
pointList.Add("31,0,129");
pointList.Add("96,86,129");
pointList.Add("25,0,104");
pointList.Add("78,69,104");
pointList.Add("19,0,79");
pointList.Add("59,53,79");

pointList.Add("127,0,255");
pointList.Add("212,170,255");
pointList.Add("94,0,189");
pointList.Add("157,126,189");
pointList.Add("64,0,129");
pointList.Add("107,86,129");
pointList.Add("52,0,104");
pointList.Add("86,69,104");
pointList.Add("39,0,79");
pointList.Add("66,53,79");

pointList.Add("191,0,255");
pointList.Add("234,170,255");
pointList.Add("141,0,189");
pointList.Add("173,126,189");
pointList.Add("96,0,129");
pointList.Add("118,86,129");
pointList.Add("78,0,104");
pointList.Add("95,69,104");
pointList.Add("59,0,79");
pointList.Add("73,53,79");

pointList.Add("255,0,255");
pointList.Add("255,170,255");
pointList.Add("189,0,189");
pointList.Add("189,126,189");
pointList.Add("129,0,129");
pointList.Add("129,86,129");
pointList.Add("104,0,104");
pointList.Add("104,69,104");
pointList.Add("79,0,79");
pointList.Add("79,53,79");

pointList.Add("255,0,191");
pointList.Add("255,170,234");
pointList.Add("189,0,141");
pointList.Add("189,126,173");
pointList.Add("129,0,96");
pointList.Add("129,86,118");
pointList.Add("104,0,78");
pointList.Add("104,69,95");
pointList.Add("79,0,59");
pointList.Add("79,53,73");

pointList.Add("255,0,127");
pointList.Add("255,170,212");
pointList.Add("189,0,94");
pointList.Add("189,126,157");
pointList.Add("129,0,64");
pointList.Add("129,86,107");
pointList.Add("104,0,52");
pointList.Add("104,69,86");
pointList.Add("79,0,39");
pointList.Add("79,53,66");

pointList.Add("255,0,63");
pointList.Add("255,170,191");
pointList.Add("189,0,46");
pointList.Add("189,126,141");
pointList.Add("129,0,31");
pointList.Add("129,86,96");
pointList.Add("104,0,25");
pointList.Add("104,69,78");
pointList.Add("79,0,19");
pointList.Add("79,53,59");

// Indices 250 to 255 are a grey ramp ending in white. With these six the list holds exactly 256
// entries, 0 to 255.
pointList.Add("51,51,51");
pointList.Add("80,80,80");
pointList.Add("105,105,105");
pointList.Add("130,130,130");
pointList.Add("190,190,190");
pointList.Add("255,255,255");
return "";
}
}
