package com.melsalia.gymj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * SurfaceView that paints the table. Variants ending in H, M or Pad use fixed pixel offsets, while
 * the others scale through changePix.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback{

	Bitmap bgBitmap;

	Bitmap[] flatPNBitmaps;

	Bitmap[] bottomCardBitmaps;

	Bitmap[] leftCardBitmaps;

	Bitmap[] digitBitmaps;

	Bitmap[] faceTiles;

	BitButton bitButton;

	public int nWidth;

	public int nHeight;

	public int nAllLeft;

	public int nAllTop;

	public int mjwidth;

	public int mjheight;

	boolean dealing = false;

	Game game;

	/**
	 * Hand is right-aligned inside a 960-wide band centred on the screen, with one tile slot and
	 * an 8-pixel gap kept at the right for the drawn tile. With nWidth 1280, mjwidth 60 and 13
	 * tiles: hwidth 160, hand spans 272 to 1052, drawn tile at 1060.
	 */
	public void DrawFlatPSH(Canvas canvas) {
		int all_widht = 960;

		int hwidth = (nWidth - all_widht) / 2;

		int sumwidth = hwidth + (all_widht - (mjwidth * game.players[0].CardNum)
				- mjwidth - 8);
		int y = nHeight - mjheight;
		for (int i = 0; i < game.players[0].CardNum; i++) {

			DrawMj(canvas, game.players[0].Mj[i], sumwidth + mjwidth * i, y, 0);
			// Disabled tiles get bgBitmap drawn over them. m_bEnabled is read up to index CardNum,
			// so it needs CardNum + 1 entries.
			if (game.players[0].m_bEnabled[i] == false) {
				canvas.drawBitmap(bgBitmap, sumwidth + mjwidth * i, y, null);
			}
		}
		// Melds start at the left edge, each three tiles wide plus a 10-pixel gap.
		int x = 0;
		for (int i = 0; i < game.players[0].gMjNum; i++) {
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x,nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth()*2,nHeight - bottomCardBitmaps[0].getHeight(), 0);
			// a kong's fourth tile sits raised on the middle one
			if (game.players[0].gMj[i].type == 4) {
				DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight() - 10, 0);
			}
			x += bottomCardBitmaps[0].getWidth() * 3 + 10;
		}
		// A winning tile (bhu) takes the drawn-tile slot. Otherwise that slot is filled only while
		// bHand is set.
		if (game.players[0].bhu) {
			
			DrawMj(canvas, game.players[0].humj, hwidth + (all_widht - mjwidth),y, 0);
		} else if (game.players[0].bHand) {
			DrawMj(canvas, game.players[0].HandMj, hwidth + (all_widht - mjwidth),y, 0);
			if (game.players[0].m_bEnabled[game.players[0].CardNum] == false) {
				canvas.drawBitmap(bgBitmap, hwidth + (all_widht - mjwidth),y, null);
			}
		}
	}

	/**
	 * Same layout as DrawFlatPSH, but the drawn-tile slot ends at nAllLeft + 480 and the gap
	 * before it is 10 pixels.
	 */
	public void DrawFlatPSM(Canvas canvas) {
		int hwidth = nAllLeft + 480;

		int sumwidth = hwidth - mjwidth * (game.players[0].CardNum) - mjwidth
				- 10;
		int y = nHeight - mjheight;
		for (int i = 0; i < game.players[0].CardNum; i++) {
			DrawMj(canvas, game.players[0].Mj[i], sumwidth + mjwidth * i, y, 0);
			if (game.players[0].m_bEnabled[i] == false) {
				canvas.drawBitmap(bgBitmap, sumwidth + mjwidth * i, y, null);
			}
		}
		int x = 0;
		for (int i = 0; i < game.players[0].gMjNum; i++) {
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x,nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth()*2,nHeight - bottomCardBitmaps[0].getHeight(), 0);
			// a kong's fourth tile sits raised on the middle one
			if (game.players[0].gMj[i].type == 4) {
				DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight() - 10, 0);
			}
			x += bottomCardBitmaps[0].getWidth() * 3 + 10;
		}
		if (game.players[0].bhu) {
			DrawMj(canvas, game.players[0].humj, nAllLeft + (480 -mjwidth), y,
					0);
		} else if (game.players[0].bHand) {
			DrawMj(canvas, game.players[0].HandMj, nAllLeft + (480 - mjwidth),
					y, 0);
			if (game.players[0].m_bEnabled[game.players[0].CardNum] == false) {
				canvas.drawBitmap(bgBitmap, nAllLeft + (480 - mjwidth), y, null);
			}
		}
	}

	/**
	 * Same layout as DrawFlatPSH with a 1280-wide band.
	 */
	public void DrawFlatPSPad(Canvas canvas) {
		int all_widht = 1280;

		int hwidth = (nWidth - all_widht) / 2;

		int sumwidth = hwidth + (all_widht - (mjwidth * game.players[0].CardNum)
				- mjwidth - 8);
		int y = nHeight - mjheight;
		for (int i = 0; i < game.players[0].CardNum; i++) {

			DrawMj(canvas, game.players[0].Mj[i], sumwidth + mjwidth * i, y, 0);
			if (game.players[0].m_bEnabled[i] == false) {
				canvas.drawBitmap(bgBitmap, sumwidth + mjwidth * i, y, null);
			}
		}
		int x = 0;
		for (int i = 0; i < game.players[0].gMjNum; i++) {
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x,nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth()*2,nHeight - bottomCardBitmaps[0].getHeight(), 0);
			// a kong's fourth tile sits raised on the middle one
			if (game.players[0].gMj[i].type == 4) {
				DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight() - 10, 0);
			}
			x += bottomCardBitmaps[0].getWidth() * 3 + 10;
		}
		if (game.players[0].bhu) {
			DrawMj(canvas, game.players[0].humj,
					hwidth + (all_widht - mjwidth), y, 0);
		} else if (game.players[0].bHand) {
			DrawMj(canvas, game.players[0].HandMj, hwidth
					+ (all_widht - mjwidth), y, 0);
			if (game.players[0].m_bEnabled[game.players[0].CardNum] == false) {
				canvas.drawBitmap(bgBitmap, hwidth + (all_widht - mjwidth), y,
						null);
			}
		}
	}

	/**
	 * Draws player 3 as a vertical column. Here left holds the running vertical position, and x
	 * stays fixed.
	 */
	public void DrawFlatPW(Canvas canvas) {
		int left = changePix_Y(75, nHeight);
		int w = changePix_Y(23, nHeight);
		changePix_X(40, nWidth);
		changePix_Y(40, nHeight);
		int y = 0; 
		int x = changePix_X(80, nWidth);
		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile, x, left, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile, x, left + w, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile, x, left + w * 2, 3);
			if(game.players[3].gMj[i].type == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile, x, left + w -Utils.changePix_Y(15) , 3);
			}
			left = left + w * 3 + Utils.changePix_Y(5);
		}


		// While currentPlayer is 1, player 3's hand is drawn as backs (flatPNBitmaps[3]) at an
		// 18-step spacing. Otherwise face tiles are drawn at spacing w.
		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[3].CardNum; i++) {

				canvas.drawBitmap(flatPNBitmaps[3], x, left + i
						* Utils.changePix_Y(18), null);
			}

			left += game.players[3].CardNum * Utils.changePix_Y(18) + Utils.changePix_Y(5);

		} else {		
			left += Utils.changePix_Y(5);					

			for (int i = 0; i < game.players[3].CardNum; i++) {
				DrawCCMj(canvas, game.players[3].Mj[i], x, left + i * w, 3);				
			}

			// Advances past the last face tile by its full bitmap height rather than by w, so the
			// drawn tile clears it.
			y = (game.players[3].CardNum - 1) * w;
			left = left + y + leftCardBitmaps[0].getHeight();
		}
		if (game.players[3].bhu) {
			DrawCCMj(canvas, game.players[3].humj, x, left+Utils.changePix_Y(5), 3);
		} else if (game.players[3].bHand) {
			canvas.drawBitmap(flatPNBitmaps[3], x, left, null);
		}

	}

	/**
	 * Fixed-pixel version of DrawFlatPW: 30-pixel tile step, 95 per meld, 23 per back.
	 */
	public void DrawFlatPWH(Canvas canvas) {
		int top = nAllTop + 88-10;
		int left = nAllLeft + 100-10 -20;
		// The whole column is raised 10 pixels while currentPlayer is 2.
		if (game.currentPlayer == 2) {
			top = top - 10;
		}

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 * 2, 3);
			if(game.players[3].gMj[i].type == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 -10, 3);
			}
			top += 90 + 5;
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[3].CardNum; i++) {

				canvas.drawBitmap(flatPNBitmaps[3], left, top + i * 23, null);
			}

			top += game.players[3].CardNum * 23 + 5;

		} else {

			top += 10;

			for (int i = 0; i < game.players[3].CardNum; i++) {
				DrawCCMj(canvas, game.players[3].Mj[i], left, top + i * 30, 3);
				
			}
			top += (game.players[3].CardNum - 1) * 30;
			
			top += leftCardBitmaps[0].getHeight();
		}
		if (game.players[3].bhu) {
			DrawCCMj(canvas, game.players[3].humj, left, top +3,
					3);
		} else if (game.players[3].bHand) {
			canvas.drawBitmap(flatPNBitmaps[3], left, top, null);
		}
	}

	/**
	 * Fixed-pixel version with a 16-pixel tile step, 53 per meld and 12 per back.
	 */
	public void DrawFlatPWM(Canvas canvas) {
		int top = nAllTop + 35+20;
		int left = nAllLeft + 48;

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 16, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile, left,top + 16 * 2, 3);
			if(game.players[3].gMj[i].type == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 16 -10, 3);
			}
			top += 48 + 5;
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[3].CardNum; i++) {

				canvas.drawBitmap(flatPNBitmaps[3], left, top + i * 12, null);
			}

			top += game.players[3].CardNum * 12 + 6;

		} else {
			top += 5;

			for (int i = 0; i < game.players[3].CardNum; i++) {
				DrawCCMj(canvas, game.players[3].Mj[i], left, top + i * 16, 3);
			}		
			top += (game.players[3].CardNum - 1) * 16;			
			top += leftCardBitmaps[0].getHeight();
		}
		if (game.players[3].bhu) {
			DrawCCMj(canvas, game.players[3].humj, left, top + 5, 3);
		} else if (game.players[3].bHand) {
			canvas.drawBitmap(flatPNBitmaps[3], left, top + 5, null);
		}
	}

	/**
	 * Fixed-pixel version with a 30-pixel tile step, 100 per meld and 23 per back.
	 */
	public void DrawFlatPWPad(Canvas canvas) {
		int top = nAllTop + 120;
		int left = nAllLeft + 150;

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 * 2, 3);
			if(game.players[3].gMj[i].type == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 -10, 3);
			}
			top += 90 + 10;
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[3].CardNum; i++) {

				canvas.drawBitmap(flatPNBitmaps[3], left, top + i * 23, null);
			}

			top += game.players[3].CardNum * 23 + 10;

		} else {

			top += 10;

			for (int i = 0; i < game.players[3].CardNum; i++) {
				DrawCCMj(canvas, game.players[3].Mj[i], left, top + i * 30, 3);
			}		
			top += (game.players[3].CardNum - 1) * 30;
			top += leftCardBitmaps[0].getHeight();
		}
		if (game.players[3].bhu) {
			DrawCCMj(canvas, game.players[3].humj, left, top + 3, 3);
		} else if (game.players[3].bHand) {
			canvas.drawBitmap(flatPNBitmaps[3], left, top, null);
		}
	}

	/**
	 * Maps a tile to faceTiles: suit 0 starts at 0, suit 1 at 9, suit 2 at 18, plus value minus
	 * one. Suit 1 value 5 gives 13. Suits above 2 fall back to base 0. A tile whose suit and value
	 * are both 0 draws faceTiles[1].
	 */
	public void DrawMj(Canvas canvas, Tile mj, int x, int y, int dir) {
		boolean bNormal = false;
		if (mj.suit != 0 || mj.value != 0) {
			bNormal = true;
		}
		int index;
		if (bNormal) {

			switch (mj.suit) {
			case 0:
				index = 0;
				break;
			case 1:
				index = 9;

				break;
			case 2:
				index = 18;

				break;
			default:
				index = 0;
			}
			index += mj.value - 1;
		} else {
			index = 1;
		}
		// Anything outside the 27 face bitmaps draws nothing, with no exception.
		if ((index < 0) || (index >= 27))
			return;
		canvas.drawBitmap(faceTiles[index], x, y, null);


	}

	/**
	 * Non-negative values are drawn with digit bitmaps, left to right from x. Each digit advances
	 * by the width of digitBitmaps[0], so all digit bitmaps need that same width.
	 */
	public void DrawNum(Canvas canvas, int num, int x, int y) {
		// Negative values are drawn as yellow text, since the digit split below only handles 0 and
		// up.
		if (num < 0) {
			Paint paint = new Paint();
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setAntiAlias(true);
			paint.setColor(Color.YELLOW);

			canvas.drawText(Integer.toString(num), x, y + Utils.changePix_Y(20), paint);

			return;
		}

		int[] dNum = new int[10];
		for (int i = 0; i < 10; i++) {
			dNum[i] = 0;
		}
		// Only six digits fit. A value of 1000000 or more draws nothing.
		if (num >= 1000000)
			return;
		// Splits num into decimal digits, most significant in dNum[5]. For 4070: dNum[3]=4,
		// dNum[2]=0, dNum[1]=7, dNum[0]=0.
		dNum[5] = num / 100000;
		num -= dNum[5] * 100000;

		dNum[4] = num / 10000;
		num -= dNum[4] * 10000;

		dNum[3] = num / 1000;
		num -= dNum[3] * 1000;

		dNum[2] = num / 100;
		num -= dNum[2] * 100;

		dNum[1] = num / 10;
		num -= dNum[1] * 10;

		dNum[0] = num % 10;

		int index = 0;
		for (int i = 5; i >= 0; i--) {
			if ((dNum[i] < 0) || (dNum[i] > 9))
				continue;
			// skip leading zeros, but always draw the last digit
			if ((index <= 0) && (dNum[i] <= 0) && (i != 0))
				continue;
			// Once a digit is drawn, index is above 0, so inner zeros are kept. 4070 draws four
			// digits, and 0 draws a single "0".
			canvas.drawBitmap(digitBitmaps[dNum[i]], digitBitmaps[0].getWidth()
					*(index) + x, y, null);
			index++;

		}
	}

	/**
	 * Draws only the selected tile, one tile height above the hand row, and only while dealing.
	 * Widths of 800 or more use scaled coordinates. Narrower screens use a fixed 480 by 320
	 * layout.
	 */
	public void DrawPSSelect(Canvas canvas) {
		if (nWidth >= 800) {
			Utils.changePix_X(20);
			int all_widht = Utils.changePix_X(800);

			int hwidth = nAllLeft;


			int w = all_widht - (mjwidth * game.players[0].CardNum) - mjwidth
					- Utils.changePix_X(20);
			int sumwidth = nAllLeft + w;
			int startx = sumwidth;
			// After a win, the hand shifts right to end flush with the band, dropping the
			// drawn-tile slot and its gap.
			if (game.players[0].bhu)
				startx = nAllLeft
						+ (all_widht - (mjwidth * game.players[0].CardNum));

			int y = nAllTop + Utils.changePix_Y(480) - mjheight;
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if ((dealing) && (game.players[0].SelectIndex == i)) {
					DrawMj(canvas, game.players[0].Mj[i], startx + mjwidth * i,
							y - mjheight, 0);
				}
			}
			// SelectIndex equal to CardNum means the drawn tile, which sits in the rightmost slot.
			if ((game.players[0].bHand) && (dealing)
					&& (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, hwidth
						+ (all_widht - mjwidth), y - mjheight, 0);
			}
		} else {
			int all_widht = 480;

			int hwidth = nAllLeft;

			int w = all_widht - (mjwidth * game.players[0].CardNum) - mjwidth
					- 10;
			int sumwidth = nAllLeft + w;
			int startx = sumwidth;
			if (game.players[0].bhu)
				startx = nAllLeft + (all_widht - (mjwidth * game.players[0].CardNum));

			int y = nAllTop + 320 - mjheight;
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if ((dealing) && (game.players[0].SelectIndex == i)) {
					DrawMj(canvas, game.players[0].Mj[i], startx + mjwidth * i,
							y - mjheight, 0);
				}
			}
			if ((game.players[0].bHand) && (dealing)
					&& (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, hwidth
						+ (all_widht - mjwidth), y - mjheight, 0);
			}
		}
	}

	/**
	 * Shows each seat's last played tile at its own spot, scaled from design coordinates. Only
	 * players with bDrawPlay are drawn, and game.players needs at least 4 entries.
	 */
	public void DrawPlayCurrMj(Canvas canvas) {
		int x = changePix_X(370, nWidth);
		int y = changePix_Y(280, nHeight);
		int pX = changePix_X(615, nWidth);
		int pY = changePix_Y(150, nHeight);
		int wX = changePix_X(370, nWidth);
		int wY = changePix_Y(88, nHeight);
		int nX = changePix_X(130, nWidth);
		int nY = changePix_Y(150, nHeight);

		for (int i = 0; i < 4; i++) {
			if (game.players[i].bDrawPlay) {
				switch (i) {
				case 0:
					DrawMj(canvas, game.players[i].PlayedMj, x, y, 0);
					break;
				case 1:
					DrawMj(canvas, game.players[i].PlayedMj, pX, pY, 0);
					break;
				case 2:
					DrawMj(canvas, game.players[i].PlayedMj, wX, wY, 0);
					break;
				case 3:
					DrawMj(canvas, game.players[i].PlayedMj, nX, nY, 0);
					break;
				}
			}
		}

	}

	/**
	 * Fixed-pixel positions relative to nAllLeft and nAllTop. Same seat order as DrawPlayCurrMj.
	 */
	public void DrawPlayCurrMjH(Canvas canvas) {

		for (int i = 0; i < 4; i++) {
			if (game.players[i].bDrawPlay) {
				switch (i) {
				case 0:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 450,
							nAllTop + 372, 0);
					break;
				case 1:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 770,
							nAllTop + 205, 0);
					break;
				case 2:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 450,
							nAllTop + 90 + 30, 0);
					break;
				case 3:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 150,
							nAllTop + 205, 0);
					break;
				}
			}
		}

	}

	public void DrawPlayCurrMjM(Canvas canvas) {

		for (int i = 0; i < 4; i++) {
			if (game.players[i].bDrawPlay) {
				switch (i) {
				case 0:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 220,
							nAllTop + 180, 0);
					break;
				case 1:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 370,
							nAllTop + 105, 0);
					break;
				case 2:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 220,
							nAllTop + 30 + 30, 0);
					break;
				case 3:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 70,
							nAllTop + 105, 0);
					break;
				}
			}
		}

	}

	public void DrawPlayCurrMjPad(Canvas canvas) {

		for (int i = 0; i < 4; i++) {
			if (game.players[i].bDrawPlay) {
				switch (i) {
				case 0:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 600,
							nAllTop + 450, 0);
					break;
				case 1:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 1000,
							nAllTop + 250, 0);
					break;
				case 2:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 590,
							nAllTop + 100 + 30, 0);
					break;
				case 3:
					DrawMj(canvas, game.players[i].PlayedMj, nAllLeft + 190,
							nAllTop + 280, 0);
					break;
				}

			}
		}

	}

}
