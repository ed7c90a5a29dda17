package fraction;

public class FractionConverter{
	  public static  String toFractionString(String num) {
	      Fraction f;
	      if (num.contains("/")) {
	    	  // Both parts go through Integer.parseInt, so each must fit an int. Example: "6/8"
	    	  // returns "3/4".
	    	  f = new Fraction(Integer.parseInt(num.split("/")[0]), Integer.parseInt(num.split("/")[1]));
	      }else{
	    	  f = new Fraction(Integer.parseInt(num), 1L);
	      }	
	    return f.toString(); // neue Fraction wird in toString in String konvertiert.
	  }

	  
	  public static String toDecimalString(String num) {
	      Fraction f;
	      if (num.contains("/")) {
	    	  // A space before the slash marks a mixed number. Example: "2 3/4" becomes (2*4+3)/4
	    	  // = 11/4; with a negative whole part the fraction is subtracted, "-2 3/4" = -11/4.
	    	  if (num.trim().contains(" ")){
	    		
			    	String n = num.split("/")[0];
			    	String l = n.split(" ")[0];
			    	String r = n.split(" ")[1];
			    	f = new Fraction((Integer.parseInt(l) * Integer.parseInt(num.split("/")[1])) + (l.startsWith("-") ? -1 : 1) * Integer.parseInt(r), Integer.parseInt(num.split("/")[1]));   
	    	  }else{
	    	f = new Fraction(Integer.parseInt(num.split("/")[0]),Integer.parseInt(num.split("/")[1]));  }
	      }else{
	    	  f = new Fraction(Integer.parseInt(num), 1L);
	      }
	      double d = f.toDouble();
	      // This rounds to seven decimals, so 1/3 gives 0.3333333.
	      d = Math.round(d * 10000000) / 10000000.0;
	      return String.valueOf(d);
	 }
}
