package com.TalneRia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class RowItem {
	
	//these are the operators that this row is holding
	public static final int OPERATION_PLUS 		= 0;
	public static final int OPERATION_MINUS 	= 1;
	public static final int OPERATION_MULTIPLY 	= 2;	
	public static final int OPERATION_DEVIDE 	= 3;
	public static final int OPERATION_EQUALS 	= 4;
	public static final int OPERATION_NONE 		= 5; //this state will be associated with a new row

	public static final int TYPE_DATE 	= 0;
	public static final int TYPE_TIME 	= 1;
	public static final int TYPE_VALUE 	= 2;
	
	public static String defaultDateFormat; // for output to user
	public static String defaultTimeFormat = "00000d 00h 00m 00s"; // for output to user
	
	public String userEntered; // the digits entered by the user for this row
	
	private String systemFormated; // editField display
	private GregorianCalendar resultDate;
	private float resultValue = 0; // editField display

	private long resultDurationInSeconds = -1; 	// storing time in seconds, capped at 8639999999 (99999 days 23 hours 59 minutes 59 seconds)
	
	private long day 	= -1;
	private long hour 	= -1;
	private long minute = -1;
	private long second = -1;
	
	public int type; //can be TYPE_DATE, TYPE_TIME, TYPE_VALUE
	
	private int operation;
	private boolean isNegative = false; // set when a subtraction or a duration gave a negative result, which keeps only its magnitude

	SimpleDateFormat simpleDateFormat;

	private void defineDateFormats(){ 
		//if user prefers day first
		if(CalenderCalculatorActivity.isDayFirstValue){ 
			// Placeholder order matches the parse pattern's field order. The field is static, so
			// every row shares the format set by the last construction.
			defaultDateFormat = "00d 00m 0000y 00h 00m 00s"; 
			simpleDateFormat = new SimpleDateFormat("ddMMyHHmmss"); 
		} 
		//if month is first
		else{ 
			defaultDateFormat = "00m 00d 0000y 00h 00m 00s";  
			simpleDateFormat = new SimpleDateFormat("MMddyHHmmss");  
		} 
	} 
	
	//row constructor, new row, operation will  OPERATION_NONE
	public RowItem(){
		// Every constructor refreshes the formats so the current day/month preference applies.
		defineDateFormats(); 
		
		userEntered = "";
		systemFormated = "";
		resultDate = new GregorianCalendar();
		operation = OPERATION_NONE;
	}
	
	//row constructor, the operation is taken from the pressed key
	public RowItem(int pressedKey){
		defineDateFormats(); 
		
		userEntered = "";
		systemFormated = "";
		resultDate = new GregorianCalendar();
		switch(pressedKey){
		// The operator keys and equals map to operators. Any other key leaves operation at its
		// default 0, OPERATION_PLUS.
		case CalculatorImageView.KEY_PLUS:
			operation = OPERATION_PLUS;
			break;
		case CalculatorImageView.KEY_MINUS:
			operation = OPERATION_MINUS;
			break;
		case CalculatorImageView.KEY_MULTIPLY:
			operation = OPERATION_MULTIPLY;
			break;
		case CalculatorImageView.KEY_DEVIDE:
			operation = OPERATION_DEVIDE;
			break;
		case CalculatorImageView.KEY_EQUALS:
			operation = OPERATION_EQUALS;
			break;
		}
	}
	
	//calculation constructor, we take the row up - rowA and the row down - rowB, operation is doing something between them
	public RowItem(RowItem rowA, RowItem rowB) {
		
		defineDateFormats();
		userEntered = "";
				
		// With a null row, or a type pair no branch handles, type stays at its default 0
		// (TYPE_DATE) and userEntered stays empty.
		if (rowA!=null && rowB!=null){
			
			// The operator belongs to the lower row, rowB, which took it from the key that started
			// that row.
			switch (rowB.operation){
			
			case OPERATION_PLUS: 
				
				if(rowA.type==TYPE_DATE&&rowB.type==TYPE_TIME){
		    
					// date with every value modulated for GMT (don't care about timezones, no real clock)
					GregorianCalendar date1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					// Copying the fields into a UTC calendar keeps local zone offsets and daylight
					// shifts out of the epoch seconds. The result is read back in UTC for the same
					// reason.
					date1.set(rowA.resultDate.get(Calendar.YEAR), rowA.resultDate.get(Calendar.MONTH), rowA.resultDate.get(Calendar.DAY_OF_MONTH), rowA.resultDate.get(GregorianCalendar.HOUR_OF_DAY), rowA.resultDate.get(GregorianCalendar.MINUTE), rowA.resultDate.get(GregorianCalendar.SECOND));
					// set() leaves the millisecond from construction, which dividing by 1000 would
					// round up to a second for a date before the epoch.
					date1.set(Calendar.MILLISECOND, 0);
					
					// Here resultDurationInSeconds holds epoch seconds, not a duration.
					resultDurationInSeconds =  (date1.getTimeInMillis()/1000)+rowB.signedDuration();
					//get the resultTimeInSeconds to a gregorian calenderObject, this is easy to extract data from a calendar object      
					resultDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					resultDate.setTimeInMillis(resultDurationInSeconds*1000); //converting seconds to miliseconds

					// debuging is left here	
					CalenderCalculatorActivity.debug = (date1.getTimeInMillis()/1000)+"+"+ rowB.signedDuration() +"="+ resultDurationInSeconds;

					type = TYPE_DATE;
					if(CalenderCalculatorActivity.isDayFirstValue){
						userEntered = 
						leadingZero(resultDate.get(Calendar.DAY_OF_MONTH), 2) +
						leadingZero(resultDate.get(Calendar.MONTH)+1, 2) +
						leadingZero(resultDate.get(Calendar.YEAR), 4) +
						leadingZero(resultDate.get(GregorianCalendar.HOUR_OF_DAY), 2) +
						leadingZero(resultDate.get(GregorianCalendar.MINUTE), 2) +
						leadingZero(resultDate.get(GregorianCalendar.SECOND), 2);
					}
					//if the user use month first
					else{
						userEntered = 
						leadingZero(resultDate.get(Calendar.MONTH)+1, 2) +
						leadingZero(resultDate.get(Calendar.DAY_OF_MONTH), 2) +
						leadingZero(resultDate.get(Calendar.YEAR), 4) +
						leadingZero(resultDate.get(GregorianCalendar.HOUR_OF_DAY), 2) +
						leadingZero(resultDate.get(GregorianCalendar.MINUTE), 2) +
						leadingZero(resultDate.get(GregorianCalendar.SECOND), 2);
					}
					updateValue();
				}
				
				if(rowA.type==TYPE_TIME&&rowB.type==TYPE_DATE){
					
					// date with every value modulated for GMT
					GregorianCalendar date1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					date1.set(rowB.resultDate.get(Calendar.YEAR), rowB.resultDate.get(Calendar.MONTH), rowB.resultDate.get(Calendar.DAY_OF_MONTH), rowB.resultDate.get(GregorianCalendar.HOUR_OF_DAY), rowB.resultDate.get(GregorianCalendar.MINUTE), rowB.resultDate.get(GregorianCalendar.SECOND));
					date1.set(Calendar.MILLISECOND, 0);
					
					resultDurationInSeconds =  (date1.getTimeInMillis()/1000) + rowA.signedDuration();
					
					//get the resultTimeInSeconds to a gregorian calenderObject      
					resultDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					resultDate.setTimeInMillis(resultDurationInSeconds*1000); //converting seconds to miliseconds
				
					CalenderCalculatorActivity.debug = rowA.signedDuration() +"+"+ (date1.getTimeInMillis()/1000) +"="+ resultDurationInSeconds;
		    	 
					type = TYPE_DATE;
					if(CalenderCalculatorActivity.isDayFirstValue){
						userEntered = 
						leadingZero(resultDate.get(Calendar.DAY_OF_MONTH), 2) +
						leadingZero(resultDate.get(Calendar.MONTH)+1, 2) +
						leadingZero(resultDate.get(Calendar.YEAR), 4) +
						leadingZero(resultDate.get(GregorianCalendar.HOUR_OF_DAY), 2) +
						leadingZero(resultDate.get(GregorianCalendar.MINUTE), 2) +
						leadingZero(resultDate.get(GregorianCalendar.SECOND), 2);
					}
					//if the user use month first
					else{
						userEntered = 
						leadingZero(resultDate.get(Calendar.MONTH)+1, 2) +
						leadingZero(resultDate.get(Calendar.DAY_OF_MONTH), 2) +
						leadingZero(resultDate.get(Calendar.YEAR), 4) +
						leadingZero(resultDate.get(GregorianCalendar.HOUR_OF_DAY), 2) +
						leadingZero(resultDate.get(GregorianCalendar.MINUTE), 2) +
						leadingZero(resultDate.get(GregorianCalendar.SECOND), 2);
					}
					updateValue();    	 
				}
				
				//time plus time
				if(rowA.type==TYPE_TIME&&rowB.type==TYPE_TIME){
					
					resultDurationInSeconds = rowA.signedDuration() + rowB.signedDuration();
					CalenderCalculatorActivity.debug = rowA.signedDuration() +"+"+ rowB.signedDuration() +"="+ resultDurationInSeconds;   	 
					keepDurationSignApart();
		    	 
					extractToDayHourMinuteSecond(resultDurationInSeconds);
					  
					type = TYPE_TIME;
					userEntered = leadingZero(day,5)+leadingZero(hour,2)+leadingZero(minute,2)+leadingZero(second,2);
					CalenderCalculatorActivity.debug = CalenderCalculatorActivity.debug+userEntered;
		    	 
					updateValue();
				}
					//value+value
				if(rowA.type==TYPE_VALUE&&rowB.type==TYPE_VALUE){
						
					resultValue = rowA.signedValue() + rowB.signedValue();
					CalenderCalculatorActivity.debug = rowA.signedValue() +"+"+ rowB.signedValue() +"="+ resultValue;   	 
	
					type = TYPE_VALUE;
					userEntered = String.valueOf(resultValue);
					CalenderCalculatorActivity.debug = CalenderCalculatorActivity.debug+userEntered;
		    	 
					updateValue();
				}
			break; // plus
						
			case OPERATION_MINUS:
				
				if(rowA.type==TYPE_DATE&rowB.type==TYPE_DATE){
		    	 
					// date with every value modulated for GMT (don't care about timezones, no real clock)
					GregorianCalendar date1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					date1.set(rowA.resultDate.get(Calendar.YEAR), rowA.resultDate.get(Calendar.MONTH), rowA.resultDate.get(Calendar.DAY_OF_MONTH), rowA.resultDate.get(GregorianCalendar.HOUR_OF_DAY), rowA.resultDate.get(GregorianCalendar.MINUTE), rowA.resultDate.get(GregorianCalendar.SECOND));
					date1.set(Calendar.MILLISECOND, 0);
		    	 
					// date with every value modulated for GMT
					GregorianCalendar date2 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					date2.set(rowB.resultDate.get(Calendar.YEAR), rowB.resultDate.get(Calendar.MONTH), rowB.resultDate.get(Calendar.DAY_OF_MONTH), rowB.resultDate.get(GregorianCalendar.HOUR_OF_DAY), rowB.resultDate.get(GregorianCalendar.MINUTE), rowB.resultDate.get(GregorianCalendar.SECOND));
					date2.set(Calendar.MILLISECOND, 0);

					// Here resultDurationInSeconds is a duration between the two dates, not an
					// epoch time.
					resultDurationInSeconds =  (date1.getTimeInMillis()/1000) - (date2.getTimeInMillis()/1000) ;
		    	
					// debugging is left here	
					CalenderCalculatorActivity.debug = (date1.getTimeInMillis()/1000) +"-"+ (date2.getTimeInMillis()/1000) +"="+ resultDurationInSeconds;

					keepDurationSignApart();
		    	 
					extractToDayHourMinuteSecond(resultDurationInSeconds);
					 
					type = TYPE_TIME;
					userEntered = leadingZero(day,5)+leadingZero(hour,2)+leadingZero(minute,2)+leadingZero(second,2);
		    	
					// debuging is left here:)
					CalenderCalculatorActivity.debug = CalenderCalculatorActivity.debug+","+userEntered+",";	 
					updateValue();
				}
				
				//back in time
				if(rowA.type==TYPE_DATE&&rowB.type==TYPE_TIME){
		    
					// date with every value modulated for GMT (don't care about timezones, no real clock)
					GregorianCalendar date1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					date1.set(rowA.resultDate.get(Calendar.YEAR), rowA.resultDate.get(Calendar.MONTH), rowA.resultDate.get(Calendar.DAY_OF_MONTH), rowA.resultDate.get(GregorianCalendar.HOUR_OF_DAY), rowA.resultDate.get(GregorianCalendar.MINUTE), rowA.resultDate.get(GregorianCalendar.SECOND));
					date1.set(Calendar.MILLISECOND, 0);
					
					// subtracting the duration from the date
					resultDurationInSeconds =  (date1.getTimeInMillis()/1000)- rowB.signedDuration() ;
					
					//get the resultTimeInSeconds to a gregorian calenderObject      
					resultDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					resultDate.setTimeInMillis(resultDurationInSeconds*1000  ); //converting seconds to miliseconds

					CalenderCalculatorActivity.debug = (date1.getTimeInMillis()/1000) +"-"+ rowB.signedDuration() +"="+ resultDurationInSeconds;
		    	 
					type = TYPE_DATE;
					if(CalenderCalculatorActivity.isDayFirstValue){
						userEntered = 
						leadingZero(resultDate.get(Calendar.DAY_OF_MONTH), 2) +
						leadingZero(resultDate.get(Calendar.MONTH)+1, 2) +
						leadingZero(resultDate.get(Calendar.YEAR), 4) +
						leadingZero(resultDate.get(Calendar.HOUR_OF_DAY), 2) +
						leadingZero(resultDate.get(GregorianCalendar.MINUTE), 2) +
						leadingZero(resultDate.get(GregorianCalendar.SECOND), 2);
					}
					//if the user use month first
					else{
						userEntered = 
						leadingZero(resultDate.get(Calendar.MONTH)+1, 2) +
						leadingZero(resultDate.get(Calendar.DAY_OF_MONTH), 2) +
						leadingZero(resultDate.get(Calendar.YEAR), 4) +
						leadingZero(resultDate.get(Calendar.HOUR_OF_DAY ), 2) +
						leadingZero(resultDate.get(GregorianCalendar.MINUTE), 2) +
						leadingZero(resultDate.get(GregorianCalendar.SECOND), 2);
					}
					updateValue();    	 
				}
				
				//time minus time
				if(rowA.type==TYPE_TIME&&rowB.type==TYPE_TIME){
					
					resultDurationInSeconds = rowA.signedDuration() - rowB.signedDuration();
					CalenderCalculatorActivity.debug = rowA.signedDuration() +"-"+ rowB.signedDuration() +"="+ resultDurationInSeconds;   	 

					
					//negative result
					keepDurationSignApart();

					extractToDayHourMinuteSecond(resultDurationInSeconds);
					  
					type = TYPE_TIME;
					userEntered = leadingZero(day,5)+leadingZero(hour,2)+leadingZero(minute,2)+leadingZero(second,2);
					CalenderCalculatorActivity.debug = CalenderCalculatorActivity.debug+userEntered;
		    	 
					updateValue();
				}
					//value-value
				if(rowA.type==TYPE_VALUE&&rowB.type==TYPE_VALUE){
						
					resultValue = rowA.signedValue() - rowB.signedValue();
					CalenderCalculatorActivity.debug = rowA.signedValue() +"-"+ rowB.signedValue() +"="+ resultValue;
		    	 
					isNegative = resultValue<0;
					if(isNegative){ 
						resultValue=-resultValue;
					}
		    	 
					type = TYPE_VALUE;
					userEntered = String.valueOf(resultValue);
					updateValue();
				}
			break; // minus
			//multiply
			case OPERATION_MULTIPLY:
					
					// timeMultiplication
					if(rowA.type==TYPE_TIME&&rowB.type==TYPE_VALUE){
						
						// The float product is cast to whole seconds, for example 90 * 1.5 = 135.
						resultDurationInSeconds = (long) (rowA.signedDuration()*rowB.signedValue());
						CalenderCalculatorActivity.debug = rowA.signedDuration() +"*"+ rowB.signedValue() +"="+ resultDurationInSeconds;
						keepDurationSignApart();
			    	 
						extractToDayHourMinuteSecond(resultDurationInSeconds);
						 
						type = TYPE_TIME;
						userEntered = leadingZero(day,5)+leadingZero(hour,2)+leadingZero(minute,2)+leadingZero(second,2);
			    	
						updateValue();
					}
						
					// valueMultiplication
					if(rowA.type==TYPE_VALUE&&rowB.type==TYPE_VALUE){
						   
						type = TYPE_VALUE; 
						resultValue = rowA.signedValue() * rowB.signedValue();
						CalenderCalculatorActivity.debug = rowA.signedValue() +"*"+ rowB.signedValue() +"="+  resultValue;
		    	 
						userEntered = String.valueOf(resultValue);
						updateValue();
					}
			break; // multiply
			//Divide
			case OPERATION_DEVIDE:
				
				// timeDivision
				if(rowA.type==TYPE_TIME&&rowB.type==TYPE_VALUE){				
					// A zero divisor is never used; the row gets 0 and debug gets "!".
					if(rowB.resultValue!=0){
						resultDurationInSeconds = (long) (rowA.signedDuration()/rowB.signedValue());
						CalenderCalculatorActivity.debug = rowA.signedDuration() +"/"+ rowB.signedValue() +"="+ resultDurationInSeconds;
					}
					//dont divide by 0!
					else{
						resultDurationInSeconds = 0;
						CalenderCalculatorActivity.debug = "!";
					}
					keepDurationSignApart();
		    	 
		    	 extractToDayHourMinuteSecond(resultDurationInSeconds);
				 
		    	 type = TYPE_TIME;
		    	 userEntered = leadingZero(day,5)+leadingZero(hour,2)+leadingZero(minute,2)+leadingZero(second,2);
		    	
		    	 updateValue();
				}
					
				// valueDivision
				if(rowA.type==TYPE_VALUE&&rowB.type==TYPE_VALUE){
					   
					type = TYPE_VALUE; 
					if(rowB.resultValue!=0){
						resultValue = rowA.signedValue() / rowB.signedValue();
						CalenderCalculatorActivity.debug = rowA.signedValue() +"/"+ rowB.signedValue() +"="+ resultValue;
						}
					else{
						resultValue =0; 
						CalenderCalculatorActivity.debug = "!";
					}
		    	 
					userEntered = String.valueOf(resultValue);
					updateValue();
				}
			break; // divide
						
			case OPERATION_EQUALS:
			break;
			default:
			break;
			}
		}
		
		// Every calculated row is marked EQUALS, so displayOperation shows "=" for it.
		operation = OPERATION_EQUALS;
		updateValue();
	}
	
	// A row's value and duration with the sign that isNegative keeps apart, for use as an operand.
	private float signedValue(){
		return isNegative ? -resultValue : resultValue;
	}
	
	private long signedDuration(){
		return isNegative ? -resultDurationInSeconds : resultDurationInSeconds;
	}
	
	// The sign is kept in isNegative and only the magnitude is stored. This way the day/hour split
	// and the zero padding work on a non-negative number.
	private void keepDurationSignApart(){
		isNegative = resultDurationInSeconds<0;
		if(isNegative){ 
			// capped before the negation: Long.MIN_VALUE, where a float product past the long range
			// lands, has no positive counterpart
			resultDurationInSeconds=-Math.max(resultDurationInSeconds, -8639999999L);
		}
		// 8639999999 = 99999 * 86400 + 86399, the largest value the 5-digit day
		// field can show.
		if(resultDurationInSeconds>8639999999L){ 
			resultDurationInSeconds = 8639999999L;
		}
	}
	
	/**
	 * Splits seconds into fields. For example 95415 gives day 1, then 9015 gives hour 2, then 1815
	 * gives minute 30 and second 15.
	 */
	private void extractToDayHourMinuteSecond(long diffInSeconds){
		day	   = diffInSeconds/86400;
		hour   = (diffInSeconds%86400)/3600;
		minute = ((diffInSeconds%86400)%3600)/60; 
		second = ((diffInSeconds%86400)%3600)%60; 		
	}
	
	/**
	 * Only digit keys and KEY_COMMA (dot) append; other codes leave userEntered unchanged. Disabled keys
	 * and full-length entries are ignored.
	 */
	public void add(int pressedKey){
		
	     // the disabled keys will not be added
		  if(!getDisabledButtons().contains(pressedKey)){
			  
			  switch(type){
			
		    //date
			  case TYPE_DATE:  
			    // 14 digits = 2 + 2 + 4 year + 2 + 2 + 2.
			    if(userEntered.length()==14) return; 
		    break;
			case TYPE_TIME:
				// 11 digits = 5 days + 2 + 2 + 2.
				if(userEntered.length()==11) return;
			break;
			case TYPE_VALUE: 
		    //limit the length of the value
			if (userEntered.length() ==11)  return;
			break;
			}
		    
		    
		    // append the pressed digit or the dot
		    switch (pressedKey){
		    case 0: 
		      userEntered=userEntered+"0"; 
		      break;
		    case 1: 
		      userEntered=userEntered+"1"; 
		      break;
		    case 2:  
		      userEntered=userEntered+"2"; 
		      break;
		    case 3:  
		      userEntered=userEntered+"3"; 
		      break;
		    case 4:  
		      userEntered=userEntered+"4"; 
		      break;
		    case 5:  
		      userEntered=userEntered+"5"; 
		      break;
		    case 6:  
		      userEntered=userEntered+"6"; 
		      break;
		    case 7:  
		      userEntered=userEntered+"7"; 
		      break;
		    case 8:  
		      userEntered=userEntered+"8";
		      break;
		    case 9:  
		      userEntered=userEntered+"9";
		      break;
		    case CalculatorImageView.KEY_COMMA:
		      userEntered=userEntered+".";
		      break;
		    }
		    updateValue();
		    
		  }
	}

	private void updateValue(){ 
		    
		  switch(type){
		 
		  case TYPE_DATE: 
		    // Builds the display by pouring userEntered digits into the '0' placeholders of
		    // defaultDateFormat and copying the letters between them. Letters that follow the last
		    // typed digit are copied too, so day-first "251" becomes "25d 1" and "25" becomes "25d
		    // ".
		    systemFormated = "";
		    
		    //user and default position for both strings
		    for(int userPosition=0,defaultPosition=0;userPosition<userEntered.length() || defaultPosition<defaultDateFormat.length() && !defaultDateFormat.substring(defaultPosition, defaultPosition+1).equals("0") ;defaultPosition++,userPosition++){
		      
		      //copy the format letters up to the next '0' placeholder
		      while(defaultDateFormat.length()>defaultPosition&&!defaultDateFormat.substring(defaultPosition, defaultPosition+1).equals("0")){ 
		        systemFormated = systemFormated+defaultDateFormat.substring(defaultPosition, defaultPosition+1);
		        defaultPosition++;
		      }
		      
		      if(userPosition<userEntered.length())
		        systemFormated = systemFormated + userEntered.substring(userPosition, userPosition+1);
		    }
		    
		    //start from the current date
		    resultDate = new GregorianCalendar();
		        
		    //set month/day number
		    if(systemFormated.length()>1){
		      // Fields are read at fixed offsets of systemFormated: first pair 0-1, second pair
		      // 4-5, year 8-11, hour 14-15, minute 18-19, second 22-23. A field is set only once
		      // the string reaches past it; untyped fields keep the current date's value.
		      if(CalenderCalculatorActivity.isDayFirstValue){
		        resultDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt( systemFormated.substring(0, 2)));
		      }
		      else{
		        resultDate.set(Calendar.MONTH, Integer.parseInt( systemFormated.substring(0, 2))-1);
		      }
		    } 
		    
		    //set month/day number
		    if(systemFormated.length()>5){
		      if(CalenderCalculatorActivity.isDayFirstValue){
		        resultDate.set(Calendar.MONTH, Integer.parseInt( systemFormated.substring(4, 6))-1);
		      }
		      else{
		        resultDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt( systemFormated.substring(4, 6)));
		      }
		    }
		    
		    //set year
		    if(systemFormated.length()>11){
		      resultDate.set(Calendar.YEAR, Integer.parseInt( systemFormated.substring(8, 12)));
		    }

		    //set hour
		    if(systemFormated.length()>16){
		      resultDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt( systemFormated.substring(14, 16)));
		    }
		    
		    //set minute
		    if(systemFormated.length()>19){
		      resultDate.set(Calendar.MINUTE, Integer.parseInt( systemFormated.substring(18, 20)));
		    }
		    
		    //set second
		    if(systemFormated.length()>23){
		      resultDate.set(Calendar.SECOND, Integer.parseInt( systemFormated.substring(22, 24)));
		    }
			break;
			
			case TYPE_TIME:
				// Same interleaving with defaultTimeFormat. For example "00001023015" becomes
				// "00001d 02h 30m 15s".
				systemFormated = "";
				
				//user and default position for both strings
				for(int userPosition=0,defaultPosition=0;userPosition<userEntered.length() || defaultPosition<defaultTimeFormat.length() && !defaultTimeFormat.substring(defaultPosition, defaultPosition+1).equals("0") ;defaultPosition++,userPosition++){
					
					//copy the format letters up to the next '0' placeholder
					while(defaultTimeFormat.length()>defaultPosition&&!defaultTimeFormat.substring(defaultPosition, defaultPosition+1).equals("0")){ 
						systemFormated = systemFormated+defaultTimeFormat.substring(defaultPosition, defaultPosition+1);
						defaultPosition++;
					}
					
					if(userPosition<userEntered.length())
					    systemFormated = systemFormated + userEntered.substring(userPosition, userPosition+1);
				}

				// Set all values to zero again
				resultDurationInSeconds = 0;
				try{					
					//set days
					if(systemFormated.length()>4){
						// Days at 0-4, hours 7-8, minutes 11-12, seconds 15-16. For "00001d 02h
						// 30m 15s": 86400 + 7200 + 1800 + 15 = 95415 seconds.
						resultDurationInSeconds = resultDurationInSeconds + Long.parseLong(systemFormated.substring(0, 5))*24*60*60;
					}

					//set hours
					if(systemFormated.length()>8){
						resultDurationInSeconds = resultDurationInSeconds + Long.parseLong(systemFormated.substring(7, 9))*60*60;
					}

					//set mins
					if(systemFormated.length()>12){
						resultDurationInSeconds = resultDurationInSeconds + Long.parseLong(systemFormated.substring(11, 13))*60;
					}

					//set seconds
					if(systemFormated.length()>16){
						resultDurationInSeconds = resultDurationInSeconds + Long.parseLong(systemFormated.substring(15, 17));
					}

				}
				catch (Exception ex){	
					// On a parse failure the display string is emptied, and the seconds keep
					// whatever earlier fields had summed.
					CalenderCalculatorActivity.debug = ex.getMessage(); 
			    systemFormated = ""; 
			  }
		    break;
			
			// Parses only a non-empty entry that is not a lone dot, and only when it has at most 6
			// digits before a dot or is shorter than 7 characters. Otherwise, or when C has cut a
			// result's exponent to "1.25E-", resultValue keeps its previous value.
			case TYPE_VALUE:
				// get the float value from user
				if(userEntered.length()!=0&&!userEntered.equals(".")&&
					(userEntered.indexOf('.')>-1 && userEntered.substring(0, userEntered.indexOf('.')).length()<7 /* at most 6 digits before the point */
					||userEntered.length()<7))
					try{
						resultValue =Float.parseFloat(userEntered);
					}
					catch (NumberFormatException ex){
					}
		    break;
		  }
	}
	
	/**
	 * On an empty entry this only recomputes the display.
	 */
	public void clearLast(){
	  if(userEntered.length()>0){
	    userEntered = userEntered.substring(0, userEntered.length()-1);
	  }

	  updateValue();
	}
	
	public void setNow(){ 
		// A single y formats the full year, so a 4-digit year gives 14 digits, matching the date
		// length limit.
		userEntered = simpleDateFormat.format(new Date());
		updateValue();
	} 
	  
    public String displayType(){
    	String s = "";
    	switch(type){
    	case TYPE_DATE:
    		s = "D";
    		break;
    	case TYPE_TIME:
    		s = "T";
    		break;
    	case TYPE_VALUE:
    		s = "V";
    		break;
    	}
    	return s;
    }
    
    public String displayOperation(){
    	String s = "";
    	switch(operation){
    	case OPERATION_PLUS:
    		s = "+";
    		break;
    	case OPERATION_MINUS:
    		s = "-";
    		break;
    	case OPERATION_MULTIPLY:
    		s = "x";
    		break;
    	case OPERATION_DEVIDE:
    		s = "/";
    		break;
    	case OPERATION_EQUALS:
    		s = "=";
    		break;
    	case OPERATION_NONE:
    		s = " ";
    		break;
    	} 
    	return s;
    }
    
	public String displayContentPresent(){
		String presentResult="";
    	switch(type){
    	case TYPE_DATE:
    		presentResult = systemFormated;
    		break;
    	case TYPE_TIME:
    		presentResult = systemFormated;
    		break;
    	case TYPE_VALUE:
    		// A value row shows resultValue, so an entry too long to parse shows the last parsed
    		// value.
    		presentResult = ""+resultValue;
    		break;
    	}
    	// A row marked isNegative keeps only the magnitude; the sign is shown here.
    	if(isNegative){
    		presentResult = "-"+presentResult;
    	}
    	return presentResult;
	}
    
	public String displayContentMissing(){
		String missingResult="";
    	switch(type){
    	case TYPE_DATE:
    		
    		//the part of the default string not yet covered by systemFormated, for date the default is today
        	GregorianCalendar defaultCalender = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        	String defaultDateString; 
            if(CalenderCalculatorActivity.isDayFirstValue){ 
            	defaultDateString =  
            			leadingZero(defaultCalender.get(Calendar.DAY_OF_MONTH), 2)+ "d " +
            			leadingZero(defaultCalender.get(Calendar.MONTH)+1, 2)+ "m " +
            			leadingZero(defaultCalender.get(Calendar.YEAR), 2)	+ "y " +
            			"00h 00m 00s";
            	
            }else{ 
            	defaultDateString =  
            			leadingZero(defaultCalender.get(Calendar.MONTH)+1, 2)	+ "m " +
            			leadingZero(defaultCalender.get(Calendar.DAY_OF_MONTH), 2)	+ "d " +
            			leadingZero(defaultCalender.get(Calendar.YEAR), 2)	+ "y " +
            			"00h 00m 00s";
            }
            
    		// Both strings share letter positions, so the tail from the typed length onward shows
    		// what is still missing.
    		missingResult = defaultDateString.substring(systemFormated.length()); 
    		break;
    	case TYPE_TIME:
    		
    		//the part of the default time format not yet covered by systemFormated
    		if(defaultTimeFormat.length()>=systemFormated.length()){
    			missingResult = defaultTimeFormat.substring(systemFormated.length());
    		}
    		break;
    	case TYPE_VALUE:
    		missingResult = "";
    		break;
    	}
    	return missingResult;
	}

	public void setType(int pressedKey){
		switch(pressedKey){
		// The type keys switch type without touching userEntered. The digits are reread under the
		// new type on the next updateValue.
		case CalculatorImageView.KEY_DATE:
			type = TYPE_DATE;
			break;
		case CalculatorImageView.KEY_TIME:
			type = TYPE_TIME;
			break;
		case CalculatorImageView.KEY_VALUE:
			type = TYPE_VALUE;
			break;
		}
	}

	/**
	 * Pads the value with leading zeros.
	 * @param value: the value to format
	 * @param size: the minimum length of the output
	 */
	private String leadingZero(long value, int size){
		
		// Pads only, never truncates: leadingZero(7,2) is "07", leadingZero(2024,2) is "2024".
		String s = Integer.toString((int) value);

		//add 0 before for date lagging 00 format
		while (s.length() < size) {
			s = "0"+s;
		}
		return s;
	}
	
	/**
	 * Returns the key codes that may not be pressed now. Rules only add codes, so the list can
	 * hold duplicates. add() looks keys up with contains on boxed ints.
	 */
	public ArrayList getDisabledButtons(){
		ArrayList disabledButtons = new ArrayList();
	    
	    switch(type){
	    
	    case TYPE_DATE:
	    	disabledButtons.add(CalculatorImageView.KEY_DATE);
	    	disabledButtons.add(CalculatorImageView.KEY_COMMA);
	    	disabledButtons.add(CalculatorImageView.KEY_MULTIPLY);
	    	disabledButtons.add(CalculatorImageView.KEY_DEVIDE);
	    	
	    	//if the date is not valid disable + - =
	    	if(!isDateValid()){ 
	    		disabledButtons.add(CalculatorImageView.KEY_PLUS);
	    		disabledButtons.add(CalculatorImageView.KEY_MINUS);
	    		disabledButtons.add(CalculatorImageView.KEY_EQUALS);
	    	}
	    	
	    break;
	    case TYPE_TIME:
	      disabledButtons.add(CalculatorImageView.KEY_TIME);
	      disabledButtons.add(CalculatorImageView.KEY_COMMA);
	      disabledButtons.add(CalculatorImageView.KEY_NOW);
	    break;
	    
	    // for all values - no time no date
	    case TYPE_VALUE:
	      disabledButtons.add(CalculatorImageView.KEY_VALUE);
	      disabledButtons.add(CalculatorImageView.KEY_NOW);

	      //if had dot once don't allow to place more then once
	      if(userEntered.indexOf('.')>=0){
	        disabledButtons.add(CalculatorImageView.KEY_COMMA);
	      }
	    break;
	    }

	    // Day-first with 3 characters: two day digits plus the first month digit. These rules
	    // limit the second month digit.
	    if( type==TYPE_DATE
    		&&
	    		userEntered.length()==3
	      &&
	        CalenderCalculatorActivity.isDayFirstValue){ 

	      int enteredDays = Integer.parseInt(userEntered.substring(0, 2));
	            
	      // Day 30 or 31 with month starting 0: February (02) is off.
	      if(enteredDays>29&&userEntered.substring(2, 3).endsWith("0")) 
	        disabledButtons.add(new Integer(2));
	      
	      if(enteredDays>30){           
	        // Day 31 with month starting 0: months 04, 06 and 09 are off.
	        if(userEntered.substring(2, 3).endsWith("0")){
	          disabledButtons.add(new Integer(4));
	          disabledButtons.add(new Integer(6));
	          disabledButtons.add(new Integer(9));
	        }

	        // Day 31 with month starting 1: only 10 and 12 remain.
	        if(userEntered.substring(2, 3).endsWith("1")){
	          disabledButtons.add(new Integer(1));
	          disabledButtons.add(new Integer(3));
	          disabledButtons.add(new Integer(4));
	          disabledButtons.add(new Integer(5));
	          disabledButtons.add(new Integer(6));
	          disabledButtons.add(new Integer(7));
	          disabledButtons.add(new Integer(8));
	          disabledButtons.add(new Integer(9));
	        }       

	      }else{
	        // Day up to 30 with month starting 1: months 10 to 12 remain.
	        if(userEntered.substring(2, 3).endsWith("1")){
	              disabledButtons.add(new Integer(3));
	              disabledButtons.add(new Integer(4));
	              disabledButtons.add(new Integer(5));
	              disabledButtons.add(new Integer(6));
	              disabledButtons.add(new Integer(7));
	              disabledButtons.add(new Integer(8));
	              disabledButtons.add(new Integer(9));
	            }
	      }
	    }

	if( type==TYPE_DATE
	 	&&
		userEntered.length()==2
	  && 
	    !CalenderCalculatorActivity.isDayFirstValue){ 	
		    //if month = february
		    if(Integer.parseInt(userEntered.substring(0, 2))==2){ 
		    	// Month-first with month 02: the first day digit may only be 0 to 2.
		    	disabledButtons.add(new Integer(3));
		    	disabledButtons.add(new Integer(4));
		    	disabledButtons.add(new Integer(5));
		    	disabledButtons.add(new Integer(6));
		    	disabledButtons.add(new Integer(7));
		    	disabledButtons.add(new Integer(8));
		    	disabledButtons.add(new Integer(9));
		    }
	}
	    
	if( type==TYPE_DATE
	 	&&
	 		userEntered.length()==3
      && 
        !CalenderCalculatorActivity.isDayFirstValue){ 
	  
		    int enteredMonth = Integer.parseInt(userEntered.substring(0, 2));
		    int enteredFirstDay = Integer.parseInt(userEntered.substring(2, 3));
		    
		    //day starts with 3 in a month with 31 days
		    if(enteredFirstDay==3
	        && 
		    	(
		    	enteredMonth==1 /*january*/||
	      		enteredMonth==3 /*march*/||
	      		enteredMonth==5 /*may*/||
	      		enteredMonth==7 /*july*/||
	      		enteredMonth==8 /*august*/||
	      		enteredMonth==10 /*october*/||
	      		enteredMonth==12 /*december*/ 
	      		)
	     ){            
			    //only 30 and 31 remain
			    disabledButtons.add(new Integer(2)); 
			    disabledButtons.add(new Integer(3)); 
			    disabledButtons.add(new Integer(4)); 
			    disabledButtons.add(new Integer(5)); 
			    disabledButtons.add(new Integer(6)); 
			    disabledButtons.add(new Integer(7)); 
			    disabledButtons.add(new Integer(8)); 
			    disabledButtons.add(new Integer(9)); 
			}
		    
		    //day starts with 3 in a month with 30 days
		    if(enteredFirstDay==3
		        && 
			    	(
		    		enteredMonth==4 /*april*/||
			      	enteredMonth==6 /*June*/ ||
			      	enteredMonth==9 /*september*/||
			      	enteredMonth==11 /*November*/
			      	)
			     ){   
			            // A 30-day month with a day starting 3: only 30 remains.
			            disabledButtons.add(new Integer(1));
			            disabledButtons.add(new Integer(2));
			            disabledButtons.add(new Integer(3));
			            disabledButtons.add(new Integer(4));
			            disabledButtons.add(new Integer(5));
			            disabledButtons.add(new Integer(6));
			            disabledButtons.add(new Integer(7));
			            disabledButtons.add(new Integer(8));
			            disabledButtons.add(new Integer(9));
				}		    
		    
		  }
	    
	    //29th of February, only allow the last year digits that give a leap year
	    if( type==TYPE_DATE   
    		&&
        CalenderCalculatorActivity.isDayFirstValue &&
          userEntered.length()==7 && 
          userEntered.substring(0, 2).equals("29") &&
          userEntered.substring(2, 4).equals("02") || // Februrary
          type==TYPE_DATE   
      		&&
          !CalenderCalculatorActivity.isDayFirstValue &&
            userEntered.length()==7 && 
            userEntered.substring(2, 4).equals("29") &&
            userEntered.substring(0, 2).equals("02") // Februrary  
          ){ 
	        
	      // multiply to move to "last" digit
	      int decade = Integer.parseInt(userEntered.substring(4))*10;

	      //if not leap year and don't allow it 
	      if(!isLeapYear(decade+0))disabledButtons.add(new Integer(0));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+1))disabledButtons.add(new Integer(1));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+2))disabledButtons.add(new Integer(2));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+3))disabledButtons.add(new Integer(3));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+4))disabledButtons.add(new Integer(4));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+5))disabledButtons.add(new Integer(5));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+6))disabledButtons.add(new Integer(6));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+7))disabledButtons.add(new Integer(7));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+8))disabledButtons.add(new Integer(8));
	      //if not leap year and don't allow it
	      if(!isLeapYear(decade+9))disabledButtons.add(new Integer(9));
	    }

	    //dont allow 00 as day or month
	    if( type==TYPE_DATE && (userEntered.length()==1 && userEntered.equals("0")
	        ||
	        userEntered.length()==3 && userEntered.substring(2).equals("0")
	      )){
	      // Blocks "00" as the first field, and a 0 after a leading 0 in the second field.
	      disabledButtons.add(new Integer(0));
     	}
	       
	       // Disables every digit above the position's cap, for example cap 5 turns off 6 to 9.
	       int maxDigit = getMaxDigit(); 
	       //disable all until a certain button, for example 6
	       if(maxDigit<9)disabledButtons.add(new Integer(9));
	       if(maxDigit<8)disabledButtons.add(new Integer(8));
	       if(maxDigit<7)disabledButtons.add(new Integer(7));
	       if(maxDigit<6)disabledButtons.add(new Integer(6)); 
	       if(maxDigit<5)disabledButtons.add(new Integer(5)); 
	       if(maxDigit<4)disabledButtons.add(new Integer(4));
	       if(maxDigit<3)disabledButtons.add(new Integer(3));
	       if(maxDigit<2)disabledButtons.add(new Integer(2));
	       if(maxDigit<1)disabledButtons.add(new Integer(1)); 
	       
	    	if( 
		    	   userEntered.length()==0
		        && 
		       type!=TYPE_DATE
		      ){
					// An empty time or value row cannot be closed with equals; date rows are
					// exempt.
					disabledButtons.add(CalculatorImageView.KEY_EQUALS);
		    	}
							
		//if we have divided to zero
		if( 
			operation==OPERATION_DEVIDE
			&&
			resultValue==0  
	    ){
     		// A divide row whose value is still 0 cannot be followed by another operator or
     		// equals.
     		disabledButtons.add(CalculatorImageView.KEY_PLUS);
     		disabledButtons.add(CalculatorImageView.KEY_MINUS);
     		disabledButtons.add(CalculatorImageView.KEY_MULTIPLY);
     		disabledButtons.add(CalculatorImageView.KEY_DEVIDE);
     		disabledButtons.add(CalculatorImageView.KEY_EQUALS);
		}
			
		if( 
				CalenderCalculatorActivity.rowSave==null
		    ){
     		disabledButtons.add(CalculatorImageView.KEY_MEMORY_SHOW);
		}
		 	    
		return disabledButtons;
	}
	
	/** returns the biggest digit that can continue the sequence **/
	private int getMaxDigit(){
		// 9 means no limit; only the positions below lower it.
		int maxDigit = 9; 
		    
		switch(type){
		case TYPE_DATE:
			// first digit of day or month
			if(type==TYPE_DATE&&userEntered.length()==0){
		       	// The first digit of a day is at most 3, and of a month at most 1.
		       	if(CalenderCalculatorActivity.isDayFirstValue) maxDigit = 3;
		        else maxDigit = 1; 
		   	}
		
			// date - if this is day first format
		    if(type==TYPE_DATE&&userEntered.length()==1&&userEntered.substring(0).equals("3")&&CalenderCalculatorActivity.isDayFirstValue ){		  
		      	maxDigit = 1; 
		    }
		
			// date - if this is month first format
		    if(type==TYPE_DATE&&userEntered.length()==1&&userEntered.substring(0).equals("1")&&!CalenderCalculatorActivity.isDayFirstValue ){		  
		      	maxDigit = 2; 
		   	}
		  
		    // first digit of the second field
	        if(type==TYPE_DATE&&userEntered.length()==2&&CalenderCalculatorActivity.isDayFirstValue ){			  
	        	// Position 2 starts the second field: a month (at most 1) when day-first, a day
	        	// (at most 3) when month-first.
	        	maxDigit = 1;
	        }
	        else if(type==TYPE_DATE&&userEntered.length()==2) maxDigit = 3;
		    
		  	// date - if this is month first format           
		    if(type==TYPE_DATE&&userEntered.length()==3&&userEntered.substring(2).equals("3")&&!CalenderCalculatorActivity.isDayFirstValue ){		  
		       	maxDigit = 1;
		    }
  
		    // hours 23
		    if(type==TYPE_DATE&&userEntered.length()==8){		  
		    	// Position 8 is the first hour digit; after a 2, the next digit is at most 3, for
		    	// 23.
		    	maxDigit = 2;
		    }
  
		    if(type==TYPE_DATE&&userEntered.length()==9&&userEntered.substring(8).equals("2")){		  
		    	maxDigit = 3;
		    }

		    // minutes/seconds 59
		    if(type==TYPE_DATE&&userEntered.length()==10){						      
		    	// Positions 10 and 12 start the minutes and the seconds.
		    	maxDigit = 5;
		    }
				      
		    // minutes/seconds 59
		    if(type==TYPE_DATE&&userEntered.length()==12){
		    	maxDigit = 5;
		    }
		break;

		case TYPE_TIME:
		    // hours 23
			if(type==TYPE_TIME&&userEntered.length()==5){
				// In a time, position 5 starts the hours and 7 and 9 start minutes and seconds;
				// the 5 day digits are not limited.
				maxDigit = 2;
			}
						  
			// hours 23
		   	if(type==TYPE_TIME&&userEntered.length()==6&&userEntered.substring(5).equals("2")){ 
		    	maxDigit = 3; 
		 	}

			// minutes/seconds 59
		   	if(type==TYPE_TIME&&userEntered.length()==7){ 
		    	maxDigit = 5; 
		 	}
			// minutes/seconds 59
		    if(type==TYPE_TIME&&userEntered.length()==9){
		    	maxDigit = 5; 
		 	}
			
		break;
		    
		}		
		  
		
		return maxDigit;
	}

	// checks whether the year is a leap year
	private boolean isLeapYear(int year){
	    // Gregorian rule: 2024 and 2000 are leap years, 1900 is not. Used to allow only last year
	    // digits that make 29 February valid; for "2902202", 0, 4 and 8 stay enabled.
	    boolean valid = false;
	    
	    // Divide on 4 
	    if((year % 4) == 0)
	    { 
	          // try to diviceble on 100
	          if((year % 100) == 0)
	          { 
	        	// try to diviceble on 400
	            if((year % 400) == 0)
	            	valid =  true;
	            else
	            	valid =  false;
	          }
	          else
	        	  valid =  true;
	    }
	    else
	        valid =  false; 
	          
	    return valid;
	}
	

	private boolean isDateValid(){
		boolean dateOK = false;
		
		//will include the format letters
		String checkDateLong = displayContentPresent() + displayContentMissing();
		
		// Typed part plus the filled-in default, so gaps take today's values. At least 12
		// characters are needed to reach the year at 8-11.
		if(checkDateLong.length()>=12){ 
			
		     String checkDateShort;
		     
		   	 // build ddMMyyyy
		   	 if(CalenderCalculatorActivity.isDayFirstValue){
		   		 // Rearranged into ddMMyyyy whatever the user's order.
		   		 checkDateShort = checkDateLong.substring(0, 2)
		   		 				+ checkDateLong.substring(4, 6)
		   		 				+ checkDateLong.substring(8,12);
		   	 }
		   	 else{
		   		checkDateShort = checkDateLong.substring(4, 6)
		   		 				+ checkDateLong.substring(0, 2)
		   		 				+ checkDateLong.substring(8, 12);
		   	 } 
		 
		     dateOK = true;
		     // protection from 30.02.2008 and such
		     SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
		     // Non-lenient, so an impossible day raises ParseException instead of rolling into the
		     // next month.
		     sdf.setLenient(false);
		       
		     try {
		       sdf.parse(checkDateShort);
		     }
		   
		     catch (ParseException e) {
		         dateOK = false;
		     }
		}				
	   
		 
		return dateOK;
	}
	
	/**
	 * Appends only the template tail past what was typed; typed digits are kept. A date completes
	 * from today in the local zone with time 000000.
	 */
	public void FillMissingContent()
	{
		switch(type){
		case TYPE_DATE:
									
			String completedDate;
			Calendar cal = Calendar.getInstance();
			
			if ( CalenderCalculatorActivity.isDayFirstValue )
			{
				completedDate =	leadingZero(cal.get(Calendar.DAY_OF_MONTH), 2) +
								leadingZero(cal.get(Calendar.MONTH)+1, 2) +
								leadingZero(cal.get(Calendar.YEAR), 4) +
								"000000";
			}
			else
			{
				completedDate =	leadingZero(cal.get(Calendar.MONTH)+1, 2) +
								leadingZero(cal.get(Calendar.DAY_OF_MONTH), 2) +
								leadingZero(cal.get(Calendar.YEAR), 4) +
								"000000";
			}
			
			userEntered = userEntered + completedDate.substring(userEntered.length(), completedDate.length());
			
			break;
		case TYPE_TIME:
			String completedTime;

			completedTime = "00000000000";
			
			// 99999235959 is 99999d 23h 59m 59s, the largest time.
			if ( userEntered.length() > completedTime.length() )
    			userEntered = "99999235959";
			
			userEntered = userEntered + completedTime.substring(userEntered.length(), completedTime.length());

		}
		updateValue();
	}
	
	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}
}
