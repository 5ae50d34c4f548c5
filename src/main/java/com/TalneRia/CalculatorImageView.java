/*
 * Draws a calculator face on a canvas and maps touches back to keys. Every onDraw works out key
 * and gap sizes from the canvas size, rebuilds its paints with text sizes fitted to those keys,
 * then paints the display with the activity's four rows and a grid of 24 keys in four columns and
 * six rows. GetColumnOfObject and GetRowOfObject place each key, and both drawing and
 * GetObjectOnPosition use them, so hit testing relies on the sizes from the most recent draw.
 * PushButton and ReleaseButton record the pressed key and request a redraw so that key shows
 * sunken.
 */
package com.TalneRia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class CalculatorImageView extends ImageView {

	/**
	 * Paints are rebuilt in every onDraw because their text sizes depend on the current canvas
	 * size.
	 */
	private Paint colorDisplay, colorBackground, colorBackgroundKey, colorFontDisplay, colorDarkBorder, colorLightBorder, colorFontDisplayLight, colorFontDisplayDark, colorFontDebug;
	private Paint colorFontKey, colorFontDarkKey;
	/**
	 * Supplies the typeface, display rows, disabled keys and debug state; it must be assigned
	 * before the first draw, since building the paints reads its typeface.
	 */
	public CalenderCalculatorActivity activity;
	/**
	 * Grid geometry is set by onDraw and reused by hit testing; pushedButton is the key drawn
	 * pressed, and -1 means none.
	 */
	private int SpaceBetweenKeysWidth, SpaceBetweenKeysHeight, KeyWidth, KeyHeight, pushedButton = -1;
	
	/**
	 * Key ids double as loop indices: they run without gaps from 0 to 23, so drawing and hit
	 * testing each loop over 24 values.
	 */
	public final static int	KEY_0 = 0,
							KEY_1 = 1,
							KEY_2 = 2,
							KEY_3 = 3,
							KEY_4 = 4,
							KEY_5 = 5,
							KEY_6 = 6,
							KEY_7 = 7,
							KEY_8 = 8,
							KEY_9 =	9,
							KEY_PLUS = 10,
							KEY_MINUS = 11,
							KEY_MULTIPLY = 12,
							KEY_DEVIDE = 13,
							KEY_COMMA = 14,
							KEY_DATE = 15,
							KEY_TIME = 16,
							KEY_VALUE = 17,
							KEY_NOW = 18,
							KEY_MEMORY_SAVE = 19,
							KEY_MEMORY_SHOW = 20,
							KEY_CLEARLAST = 21,
							KEY_EQUALS = 22,
							KEY_NEW = 23;
									
    public CalculatorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CalculatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculatorImageView(Context context) {
        super(context);
    }

	@Override
	protected void onDraw(Canvas c) {
		
		super.onDraw(c);
		
		int CvsWidth = c.getWidth();
		int CvsHeight = c.getHeight();
		
		// Five key widths span the canvas, and each horizontal gap is a fifth of a key; eleven key
		// heights span it vertically, and each vertical gap is an eighth of a key. A 500 x 1100
		// canvas gives 100 x 100 keys with gaps of 20 and 12.
		SpaceBetweenKeysWidth = (c.getWidth() / 5) / 5;
		SpaceBetweenKeysHeight = (c.getHeight() / 11)/ 8;
		KeyWidth = c.getWidth() / 5;
		KeyHeight = c.getHeight() / 11;
		
		colorDisplay = new Paint();
		colorDisplay.setARGB(255, 157, 187, 97);		
		colorDisplay.setStyle(Paint.Style.FILL);
		
		colorBackground = new Paint();
		colorBackground.setARGB(255, 69, 69, 69);
		colorBackground.setStyle(Paint.Style.FILL);

		colorDarkBorder = new Paint();
		colorDarkBorder.setARGB(255, 49, 49, 49);
		colorDarkBorder.setStyle(Paint.Style.STROKE);
		colorDarkBorder.setTextAlign(Paint.Align.CENTER);
		colorDarkBorder.setTypeface(activity.typeface);

		colorLightBorder = new Paint();
		colorLightBorder.setARGB(255, 89, 89, 89);
		colorLightBorder.setStyle(Paint.Style.STROKE);
		colorLightBorder.setTextAlign(Paint.Align.CENTER);
		colorLightBorder.setTypeface(activity.typeface);
		
		colorBackgroundKey = new Paint();
		colorBackgroundKey.setARGB(255, 74, 74, 74);
		colorBackgroundKey.setStyle(Paint.Style.FILL);
		
		colorFontDisplay = new Paint();
		colorFontDisplay.setARGB(255, 57, 87, 20);
		colorFontDisplay.setStyle(Paint.Style.FILL);
		colorFontDisplay.setTextAlign(Paint.Align.RIGHT);
		colorFontDisplay.setFakeBoldText(true);
		colorFontDisplay.setTypeface(activity.typeface);
		int textSize = 100;
		colorFontDisplay.setTextSize(textSize);		
		// Shrinks the display font one step at a time from 100 until a sample date row fits in
		// four key widths and the size is at most three quarters of a key height, never going
		// below 4; with KeyHeight 100 the size ends at 75 or less.
		while (textSize > 4 && (
			(colorFontDisplay.measureText("D+ " + RowItem.defaultDateFormat) > KeyWidth * 4) ||
			(textSize > KeyHeight * 3 / 4)
		))
		{
			textSize--;
			colorFontDisplay.setTextSize(textSize);
		}
		
		// The light and dark display paints reuse the fitted size so both parts of a row's content
		// match.
		colorFontDisplayLight = new Paint();
		colorFontDisplayLight.setARGB(255, 107, 137, 70);
		colorFontDisplayLight.setStyle(Paint.Style.FILL);
		colorFontDisplayLight.setTextAlign(Paint.Align.RIGHT);
		colorFontDisplayLight.setTypeface(activity.typeface);
		colorFontDisplayLight.setFakeBoldText(true);
		colorFontDisplayLight.setTextSize(textSize);

		colorFontDisplayDark = new Paint();				
		colorFontDisplayDark.setARGB(255, 37, 67, 00);
		colorFontDisplayDark.setStyle(Paint.Style.FILL);
		colorFontDisplayDark.setTextAlign(Paint.Align.RIGHT);
		colorFontDisplayDark.setTypeface(activity.typeface);
		colorFontDisplayDark.setFakeBoldText(true);
		colorFontDisplayDark.setTextSize(textSize);

		colorFontKey = new Paint();
		colorFontKey.setARGB(255, 212, 186, 131);
		colorFontKey.setStyle(Paint.Style.FILL);
		colorFontKey.setTextAlign(Paint.Align.CENTER);
		colorFontKey.setFakeBoldText(true);
		colorFontKey.setTypeface(activity.typeface);
		textSize = 100;
		colorFontKey.setTextSize(textSize);				
		// Shrinks the key font until the title Value plus 2 pixels fits in one key and 1.2 times
		// the size fits the key height; with KeyHeight 100 the largest allowed size is 83, because
		// 84 x 1.2 exceeds 100.
		while (textSize > 4 && (
				((colorFontKey.measureText("Value") + 2) > KeyWidth) ||
				(textSize * 1.2 > KeyHeight)
			))
		{			
			textSize--;
			colorFontKey.setTextSize(textSize);
		}
				
		colorFontDarkKey = new Paint();				
		colorFontDarkKey.setARGB(255, 135, 106, 43);
		colorFontDarkKey.setStyle(Paint.Style.FILL);
		colorFontDarkKey.setTextAlign(Paint.Align.CENTER);
		colorFontDarkKey.setTypeface(activity.typeface);
		colorFontDarkKey.setFakeBoldText(true);
		colorFontDarkKey.setTextSize(textSize);

		colorFontDebug = new Paint();				
		colorFontDebug.setARGB(255, 0, 0, 0);
		// The debug text is half the fitted key font size.
		colorFontDebug.setTextSize(textSize / 2);
		colorFontDebug.setTextAlign(Paint.Align.RIGHT);
		colorFontDebug.setTypeface(activity.typeface);
		
		c.drawRect(0, 0, CvsWidth, CvsHeight, colorBackground);

		int displayLeft = SpaceBetweenKeysWidth;
		int displayTop = SpaceBetweenKeysHeight;
		// The display covers the first four key columns and three key heights; with the sample
		// sizes it runs from (20, 12) to (480, 312).
		int displayRight = (KeyWidth + SpaceBetweenKeysWidth) * 4;
		int displayBottom = SpaceBetweenKeysHeight + 3 * KeyHeight;
		
		c.drawRect(displayLeft, displayTop, displayRight, displayBottom, colorDisplay);

		// Dark top and left edges with light right and bottom edges make the display look inset.
		c.drawLine(displayLeft, displayTop, displayRight, displayTop, colorDarkBorder);
		c.drawLine(displayLeft, displayTop, displayLeft, displayBottom, colorDarkBorder);
		c.drawLine(displayRight, displayTop, displayRight, displayBottom, colorLightBorder);
		c.drawLine(displayLeft, displayBottom, displayRight, displayBottom, colorLightBorder);
				
		if (activity != null) {
			drawDisplayRow(c, 1, activity.row1);
			drawDisplayRow(c, 2, activity.row2);
			drawDisplayRow(c, 3, activity.row3);
			drawDisplayRow(c, 4, activity.row4);
		}

		// Stays null when there is no activity or no row4, yet drawButton calls contains on it, so
		// drawing the keys needs a current row.
		ArrayList<Integer> DisabledButtons = null;
		if (activity != null) {
			if (activity.row4 != null) {
				DisabledButtons = activity.row4.getDisabledButtons();
			}
		}
		
		// Only the key whose id equals pushedButton is drawn pressed.
		for (int i = 0; i < 24; i++)
        {
			this.drawButton(c, i, pushedButton == i, DisabledButtons);
        }
        
        if (activity != null) {
        	// The debug message is right-aligned so it ends at the fourth column, three key
        	// heights down.
        	if (CalenderCalculatorActivity.isDebug) {
        		c.drawText(CalenderCalculatorActivity.debug, KeyWidth * 4, KeyHeight * 3, colorFontDebug);
        	}
        }
	}
	
	/**
	 * Draws one key as a raised tile with edges inset 2 pixels and single corner pixels; a
	 * disabled key gets no fill, uses the darker title colour and is never drawn pressed.
	 */
	private void drawButton (Canvas canvas, int Index, boolean isPushed, ArrayList<Integer> DisabledButtons) {
		Point LeftTop = GetPointLeftTopOfObject(Index);
		Point RightBottom = GetPointRightBottomOfObject(Index);
		String Title = GetTitleOfObject(Index);
		
		int Left = LeftTop.x;
		int Top = LeftTop.y;
		int Right = RightBottom.x;
		int Bottom = RightBottom.y;
        
        boolean isDisabled = DisabledButtons.contains(Index);

        //a pushed button is drawn with swapped corners, so the light and dark borders change sides
        if (isPushed && !isDisabled) {
        	int temp = Left;
        	Left = Right;
        	Right = temp;
        	temp = Top;
        	Top = Bottom;
        	Bottom = temp;
        }

        if (!isDisabled) {
        	canvas.drawRect(Left, Top, Right, Bottom, colorBackgroundKey);
        }
        canvas.drawLine(Left, Top + 2, Left, Bottom - 2, colorLightBorder);
        canvas.drawLine(Left + 2, Top, Right - 2, Top, colorLightBorder);
        canvas.drawLine(Right, Top + 2, Right, Bottom - 2, colorDarkBorder);
        canvas.drawLine(Left + 2, Bottom, Right - 2, Bottom, colorDarkBorder);
        canvas.drawPoint(Left + 1, Top + 1, colorLightBorder);
        canvas.drawPoint(Right - 1, Top + 1, colorLightBorder);
        canvas.drawPoint(Left + 1, Bottom - 1, colorLightBorder);
        canvas.drawPoint(Right - 1, Bottom - 1, colorDarkBorder);
        
        Paint color = colorFontKey;
        if (isDisabled)
        {
        	color = colorFontDarkKey;
        }
                
        	// Centres the title horizontally and puts its baseline half a text size below the
        	// middle; this also works with swapped corners, e.g. Left 120 and Right 20 give (20 -
        	// 120) / 2 + 120 = 70, the same as unswapped.
        	canvas.drawText(Title, ((Right - Left) / 2) + Left, ((Bottom - Top) / 2) + Top + colorFontKey.getTextSize() / 2, color);
        
	}

	private void drawDisplayRow(Canvas c, int number, RowItem item) {
		if (item != null)
		{
			// Baselines are three quarters of a key height apart, so with KeyHeight 100 the rows
			// land at y = 75, 150, 225 and 300.
			int y = (KeyHeight * 3 / 4) * number;
			// The display paint is right-aligned, so the operation ends two gaps from the left
			// edge and the type ends three gaps from it.
			c.drawText(item.displayOperation(), SpaceBetweenKeysWidth * 2, y, colorFontDisplay);
			c.drawText(item.displayType(), SpaceBetweenKeysWidth * 3, y, colorFontDisplay);
			
			// The missing part is right-aligned one gap inside the display's right edge in the
			// light colour, and the present part is drawn in the dark colour so it ends where the
			// missing part begins; with the sample sizes that edge is at x 460.
			float missingContentLength = colorFontDisplayDark.measureText(item.displayContentMissing());
			c.drawText(item.displayContentPresent(), ((KeyWidth + SpaceBetweenKeysWidth) * 4) - SpaceBetweenKeysWidth - missingContentLength, y, colorFontDisplayDark);
			c.drawText(item.displayContentMissing(), ((KeyWidth + SpaceBetweenKeysWidth) * 4) - SpaceBetweenKeysWidth, y, colorFontDisplayLight);
		}
	}

	
	//returns the ID for the object at a specific screen position
	public int GetObjectOnPosition(float X, float Y) {

		// Scans keys in id order and returns the first whose rectangle contains the point, edges
		// included; gaps, the display and points outside the grid give -1. Neighbouring keys never
		// share an edge, because each key starts one gap after the previous one ends.
		int ReturnValue = -1;
		for (int i = 0; i < 24; i++)
        {
			Point LeftTop = GetPointLeftTopOfObject(i);
			Point RightBottom = GetPointRightBottomOfObject(i);			
			if ((X >= LeftTop.x) && (X <= RightBottom.x))
			{
				if (Y >= LeftTop.y && Y <= RightBottom.y)
				{
					ReturnValue = i;
					break;
				}
			}
        }
		return ReturnValue;
	}


	//top left position of the object	
	private Point GetPointLeftTopOfObject(int Index) {
		Point ReturnValue = new Point();
		
		int Column = GetColumnOfObject(Index);
		int Row = GetRowOfObject(Index);		
		
		// Column c starts one gap after c key-plus-gap steps; with the sample sizes column 0
		// starts at x 20 and column 1 at 140.
		ReturnValue.x = ((KeyWidth + SpaceBetweenKeysWidth) * Column) + SpaceBetweenKeysWidth;
		
		// Rows start below the three-key-high display and three gaps; row 0 starts at y 336 with
		// the sample sizes.
		ReturnValue.y = ((KeyHeight + SpaceBetweenKeysHeight) * Row) + ((3 * KeyHeight) + (3 * SpaceBetweenKeysHeight));		
		
		return ReturnValue;
	}

	//bottom right position of the object	
	private Point GetPointRightBottomOfObject(int Index) {
		
		Point ReturnValue = new Point();
		
		int Column = GetColumnOfObject(Index);
		int Row = GetRowOfObject(Index);		
		
		// With the left edge above, each key is exactly KeyWidth wide, e.g. column 0 spans 20 to
		// 120.
		ReturnValue.x = (Column + 1) * (KeyWidth + SpaceBetweenKeysWidth);
		// The bottom adds one vertical gap where the top adds three, so each key is KeyHeight
		// minus one gap tall; row 0 spans 336 to 424 with the sample sizes.
		ReturnValue.y = ((Row + 1) * (KeyHeight + SpaceBetweenKeysHeight)) + (3 * KeyHeight) + SpaceBetweenKeysHeight;		
		
		return ReturnValue;
	}
	
	/**
	 * Layout columns. Unknown indices give -1.
	 */
	private int GetColumnOfObject(int Index) {
		
		// The cases that only break keep column 0: M+, Date, 7, 4, 1 and 0.
		int ReturnValue = 0;
		
		switch (Index) {
			case KEY_0:
			case KEY_1:
			case KEY_4:
			case KEY_7:
			case KEY_DATE:	
			case KEY_MEMORY_SAVE:
				break;			
			case KEY_MULTIPLY:
			case KEY_DEVIDE:
			case KEY_NEW:
				ReturnValue = 3;
				break;
			case KEY_2:
			case KEY_5:
			case KEY_8:
			case KEY_MEMORY_SHOW:
			case KEY_COMMA:
			case KEY_TIME:
				ReturnValue = 1;
				break;
			case KEY_3:
			case KEY_6:
			case KEY_9:
			case KEY_CLEARLAST:
			case KEY_VALUE:
			case KEY_EQUALS:
				ReturnValue = 2;
				break;
			case KEY_PLUS:
			case KEY_MINUS:
			case KEY_NOW:
				ReturnValue = 3;
				break;
			default:
				ReturnValue = -1;
				break;
		}
		return ReturnValue;
	}

	/**
	 * Row 0 is the top key row, with M+, M, C and New (the cases that only break), and row 5 holds
	 * 0, the decimal point, = and /; ids outside 0 to 23 give -1.
	 */
	private int GetRowOfObject(int Index) {
		
		int ReturnValue = 0;
		
		switch (Index) {
			case KEY_0:
				ReturnValue = 5;
				break;			
			case KEY_DEVIDE:
			case KEY_COMMA:
			case KEY_EQUALS:
				ReturnValue = 5;
				break;
			case KEY_1:
			case KEY_2:
			case KEY_3:
			case KEY_MULTIPLY:
				ReturnValue = 4;
				break;
			case KEY_MEMORY_SAVE:
			case KEY_CLEARLAST:
			case KEY_MEMORY_SHOW:
			case KEY_NEW:
				break;
			case KEY_4:
			case KEY_5:
			case KEY_6:
			case KEY_PLUS:
				ReturnValue = 3;
				break;
			case KEY_NOW:
			case KEY_TIME:
			case KEY_VALUE:
			case KEY_DATE:
				ReturnValue = 1;
				break;
			case KEY_7:
			case KEY_8:
			case KEY_9:
			case KEY_MINUS:
				ReturnValue = 2;
				break;
			default:
				ReturnValue = -1;
				break;
		}
		
		return ReturnValue;
	}

	
	//the title of the objects	
    public String GetTitleOfObject(int Index)
    {
		// Unknown ids, including -1 from a touch outside every key, give an empty title, so such
		// touches add nothing to the activity's debug sequence.
		String ReturnValue = "";
		
		switch (Index) {
		
		case KEY_0:
			ReturnValue = "0"; 
			break;
		
		case KEY_1:
			ReturnValue = "1";
			break;
		
		case KEY_2:
			ReturnValue = "2";
			break;
		
		case KEY_3:
			ReturnValue = "3";
			break;
		
		case KEY_4:
			ReturnValue = "4";
			break;
		
		case KEY_5:
			ReturnValue = "5";
			break;
		
		case KEY_6:
			ReturnValue = "6";
			break;
		
		case KEY_7:
			ReturnValue = "7";
			break;
		
		case KEY_8:
			ReturnValue = "8";
			break;
		
		case KEY_9:
			ReturnValue = "9";
			break;

		case KEY_PLUS:
			ReturnValue = "+";
			break;
		
		case KEY_MINUS:
			ReturnValue = "-";
			break;			

		case KEY_MULTIPLY:
			ReturnValue = "x";
			break;
		
		case KEY_DEVIDE:
			ReturnValue = "/";
			break;
		
		case KEY_COMMA:
			ReturnValue = ".";
			break;			
		
		case KEY_DATE:
			ReturnValue = "Date";
			break;
		
		case KEY_TIME:
			ReturnValue = "Time";
			break;
		
		case KEY_VALUE:
			ReturnValue = "Value";
			break;
				
		case KEY_NOW:
			ReturnValue = "Now";
			break;
		
		case KEY_MEMORY_SAVE:
			ReturnValue = "M+";
			break;
		
		case KEY_MEMORY_SHOW:
			ReturnValue = "M";
			break;
		
		case KEY_CLEARLAST:
			ReturnValue = "C";
			break;
		
		case KEY_EQUALS:
			ReturnValue = "=";
			break;
		
		case KEY_NEW:
			ReturnValue = "New";
			break;

		default:
			ReturnValue = "";
			break;
		}
		
		return ReturnValue;
	}

	public void PushButton(int keyIndex)
    {
		// Any id outside 0 to 23, such as -1, draws no key pressed; postInvalidate only schedules
		// the redraw and may be called off the UI thread.
		pushedButton = keyIndex;
		postInvalidate();
    }

	public void ReleaseButton()
    {
    	pushedButton = -1;
		postInvalidate();
    }
    
	public void Redraw() {
		postInvalidate();
	}
	
    /**
     * Digit keys are exactly ids 0 to 9, each equal to its own digit.
     */
    public static boolean isNumericKey(int key)
    {
        switch (key)
        {
            case KEY_0: return true;
            case KEY_1: return true;
            case KEY_2: return true;
            case KEY_3: return true;
            case KEY_4: return true;
            case KEY_5: return true;
            case KEY_6: return true;
            case KEY_7: return true;
            case KEY_8: return true;
            case KEY_9: return true;
            default: return false;
        }

    }

}
