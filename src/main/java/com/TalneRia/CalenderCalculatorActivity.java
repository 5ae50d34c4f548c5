/*
 * Hosts the calculator view, turns touches into single key presses and keeps a scrolling stack of
 * four display rows, where row4 is being edited and rows 1 to 3 are history above it. Each key
 * press that row4 does not disable either edits row4 or shifts rows upward and starts a new row4,
 * then triggers a redraw. A static row acts as memory, and entering the keys M+, M, C and New in
 * sequence toggles debug mode on or off.
 */
package com.TalneRia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.text.Format;
import java.util.Calendar;

public class CalenderCalculatorActivity extends Activity implements View.OnTouchListener {

	private CalculatorImageView calculatorImageView;
	
	/**
	 * The view draws these top to bottom and takes the disabled keys from row4.
	 */
	public RowItem row1, row2, row3, row4;
	/**
	 * Static, so every instance of the activity shares the memory row.
	 */
	public static RowItem rowSave;
	public Typeface typeface;
	public static String debug = "";
	public static boolean isDebug = false, isDayFirstValue;
	public String debugActivationCode = "";
	private boolean isTouchReleased = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
    	//create the custom font 
    	typeface = Typeface.createFromAsset(getAssets(),"roboto-regular.ttf");
		isDayFirstValue = IsTheDayTheFirstValue();
        
        calculatorImageView = findViewById(R.id.imageView);
        calculatorImageView.activity = this;
        calculatorImageView.setOnTouchListener(this);

        if (row4 == null)
        {
        	// The first row starts empty and typed as a date.
        	row4 = new RowItem();
        	row4.type = RowItem.TYPE_DATE;
        }        
    }
      
	/**
	 * Formats a test date whose day of month is 25 in the device's short date format; neither its
	 * month nor its year starts with 25, so a leading 25 means the day comes first.
	 */
	private boolean IsTheDayTheFirstValue() {
		Calendar testDate = Calendar.getInstance();
		testDate.set(Calendar.YEAR, 2013);
		testDate.set(Calendar.MONTH, 11);
		testDate.set(Calendar.DAY_OF_MONTH, 25);
		Format formatter = DateFormat.getDateFormat(getApplicationContext());
		String dateTest = formatter.format(testDate.getTime());
		
		return dateTest.substring(0, 2).equals("25");
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// UP clears the pressed look; only the first other event after a release presses a key, so
		// moving a held finger repeats nothing.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
			isTouchReleased = true;
        	calculatorImageView.ReleaseButton();
        }
        else
        {
			if (isTouchReleased)
	        {
	            int keyIndex = calculatorImageView.GetObjectOnPosition(motionEvent.getX(), motionEvent.getY());
	            calculatorImageView.PushButton(keyIndex);
	            isTouchReleased = false;
	            pushButton(keyIndex);
	            debugActivationCode += calculatorImageView.GetTitleOfObject(keyIndex);
	            // Keeps the last seven characters, the length of the sequence M+MCNew.
	            if (debugActivationCode.length() > 7) {
	            	debugActivationCode = debugActivationCode.substring(debugActivationCode.length() - 7, debugActivationCode.length());
	            }
	            if (debugActivationCode.equals("M+MCNew")) {
	            	isDebug = !isDebug;
	            	debug = "Debug mode";
	            }
	        }
        }
		// Returning true consumes the event so the view keeps receiving the later move and up
		// events of the gesture.
		return true;
	}

	private void pushButton(int keyIndex) {
    	// Keys disabled for the current row are ignored entirely, without a redraw.
    	if (!row4.getDisabledButtons().contains(keyIndex)) {
	    	// After an equals row, a digit or Now scrolls the rows and starts a new row.
	    	// Digits also take OPERATION_NONE and the previous row's type.
	    	if (row4.getOperation() == RowItem.OPERATION_EQUALS && 
	    			(CalculatorImageView.isNumericKey(keyIndex) || keyIndex == CalculatorImageView.KEY_NOW)) {
	    		row1 = row2; row2 = row3; row3 = row4; row4 = new RowItem();
	    		if (CalculatorImageView.isNumericKey(keyIndex)) {
	    			row4.setOperation(RowItem.OPERATION_NONE);
	    			row4.type = row3.type;
	    		}
	    		if (keyIndex == CalculatorImageView.KEY_NEW)
	    		{
	    			row4.type = RowItem.TYPE_DATE;
	    		}
	    	}
	    	switch (keyIndex) {
	    	
				case CalculatorImageView.KEY_0: case CalculatorImageView.KEY_1: 
				case CalculatorImageView.KEY_2: case CalculatorImageView.KEY_3: 
				case CalculatorImageView.KEY_4: case CalculatorImageView.KEY_5: 
				case CalculatorImageView.KEY_6: case CalculatorImageView.KEY_7: 
				case CalculatorImageView.KEY_8: case CalculatorImageView.KEY_9:
					row4.add(keyIndex);
					break;
					
				case CalculatorImageView.KEY_PLUS: case CalculatorImageView.KEY_MINUS:
				case CalculatorImageView.KEY_MULTIPLY: case CalculatorImageView.KEY_DEVIDE:
					// Multiply and divide are ignored while the current row is a date.
					if ((keyIndex == CalculatorImageView.KEY_MULTIPLY || keyIndex == CalculatorImageView.KEY_DEVIDE) && row4.type == RowItem.TYPE_DATE) {
						break;
					}
					// When row4 holds a pending operation and an older row exists, both are
					// completed and replaced by a row built from them, as equals does, before a
					// new operator row starts; otherwise the rows just scroll up.
					if (row3 != null && row4.getOperation() != RowItem.OPERATION_EQUALS && row4.getOperation() != RowItem.OPERATION_NONE) {
						row1 = row3; row2 = row4; row2.FillMissingContent(); row3 = new RowItem(row1, row2); row4 = new RowItem(keyIndex); 
						row4.type = row3.type;
					} else {
						row1 = row2; row2 = row3; row3 = row4;
						row3.FillMissingContent(); 
						row4 = new RowItem(keyIndex);
						row4.type = row3.type;
					}
					// Multiply and divide switch the new row to a plain value; plus on a date row
					// switches to a time, while minus keeps the previous row's type.
					if (keyIndex == CalculatorImageView.KEY_MULTIPLY || keyIndex == CalculatorImageView.KEY_DEVIDE) {
						row4.type = RowItem.TYPE_VALUE;
					}
		    		if (keyIndex == CalculatorImageView.KEY_PLUS && row4.type == RowItem.TYPE_DATE) {
		    			row4.type = RowItem.TYPE_TIME;
		    		}
		    		break;

				case CalculatorImageView.KEY_COMMA: 
					// A decimal point is accepted only in value rows.
					if (row4.type != RowItem.TYPE_DATE && row4.type != RowItem.TYPE_TIME) {
						row4.add(keyIndex);
					}
					break;
		    		
				case CalculatorImageView.KEY_DATE: case CalculatorImageView.KEY_TIME: case CalculatorImageView.KEY_VALUE:
					// With nothing typed yet the type changes in place; otherwise the rows scroll
					// up and a new row of the chosen type starts.
					if (row4.userEntered.equals("")) {
						row4.setType(keyIndex);
					} else {
						row1 = row2; row2 = row3; row3 = row4; row4 = new RowItem();
						row4.setType(keyIndex);
					}
					break;
					
				case CalculatorImageView.KEY_CLEARLAST:
					row4.clearLast();
					break;
					
				case CalculatorImageView.KEY_MEMORY_SAVE:
					// Stores a reference to the current row object.
					rowSave = row4;
					break;

				case CalculatorImageView.KEY_MEMORY_SHOW:
					// The recalled row keeps the operation the current row had.
					int operation = row4.getOperation();
					row4 = rowSave;
					row4.setOperation(operation);
					break;
					
				case CalculatorImageView.KEY_NOW:
					row4.setNow();
					break;
					
				case CalculatorImageView.KEY_EQUALS:
					// Scrolls up, completes the entered row, and builds the new current row from
					// the last two rows.
					row1 = row2; row2 = row3; row3 = row4; row3.FillMissingContent();
					row4 = new RowItem(row2, row3);
					break;
					
				case CalculatorImageView.KEY_NEW:
					row1 = null; row2 = null; row3 = null; row4 = new RowItem();
					row4.type = RowItem.TYPE_DATE;
					break;
	
	    	}
	    	calculatorImageView.Redraw();
    	}
	}
}
