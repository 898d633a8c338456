package com.melsalia.gymj;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Surface view that draws each seat's hand, melds and discards. Seat 0 is drawn at the bottom, 1
 * on the east side, 2 at the top and 3 on the left.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	Bitmap[] bottomCardBitmaps;
	Bitmap[] leftCardBitmaps;

	Bitmap eastTiles[];
	Bitmap flatGivedBitmaps[];

	Bitmap flatPNBitmaps[];

	// 盖在不可出的牌上
	Bitmap bgBitmap;

	Game game;

	public int nWidth;
	public int nHeight;

	/**
	 * Origin offset added to the fixed pixel positions used by the unscaled layouts.
	 */
	public int nAllLeft;
	public int nAllTop;

	public void DrawFlatGivedPad(Canvas canvas) {
	
		int nCY, nCX, nCW, nCH, nLineX, nLineY;

		nCW = bottomCardBitmaps[0].getWidth();
		nCH = bottomCardBitmaps[0].getHeight();

		// 下
		nCX = nAllLeft + 400;
		nCY = nAllTop + 450;
		nLineX = nCX;
		int j, i;
		// Given tiles fill rows that shrink by two: 11, 9, 7, 5, 3, 1, then one tile per row. The
		// index where the next row starts goes 11, 20, 27, 32, 35, 36, 37, and so on.
		i = 11;
		j = i;

		// 每换一行，该行的张数减二
		for (int a = 0; a < game.players[0].GivedMjNum; a++) {
			if (a == i) {
				j -= 2;
				if (j <= 0)
					i++;
				else
					i += j;
				// Bottom rows stack upward and overlap by 14 px. Each shorter row starts one tile
				// further right so it stays centred under the row below. Once rows are a single
				// tile, x is no longer moved and they stack straight up.
				nCY -= nCH - 14;
				if (j > 0)
					nCX = nLineX + nCW;
				nLineX = nCX;
			} else {
				if (a != 0) {
					nCX += nCW;
				}
			}

			// Only the first row (indexes 0 to 10) goes through DrawCCMj; tiles in every later row
			// go through DrawCCMjNull.
			if (a >= 11)
				DrawCCMjNull(canvas, game.players[0].GivedMj[a], nCX, nCY, 0);
			else
				DrawCCMj(canvas, game.players[0].GivedMj[a], nCX, nCY, 0);

		}

		// 上
		nCW = flatGivedBitmaps[0].getWidth();
		nCH = flatGivedBitmaps[0].getHeight();
		nCX = nAllLeft + 840;
		nCY = nAllTop + 185;
		nLineX = nCX;
		i = 11;
		j = i;
		for (int a = 0; a < game.players[2].GivedMjNum; a++) {

			if (a == i) {
				j -= 2;
				if (j <= 0)
					i++;
				else
					i += j;
				nCY += nCH - 14;
				// Top rows grow downward and are laid out right to left. The start moves one tile
				// left on every new row, including the single-tile rows.
				nLineX -= nCW;
				nCX = nLineX;
			} else {
				if (a != 0) {
					nCX -= nCW;
				}
			}

			DrawCCMj(canvas, game.players[2].GivedMj[a], nCX, nCY, 2);
		}

		// 左
		nCW = leftCardBitmaps[0].getWidth();
		nCH = leftCardBitmaps[0].getHeight();
		nCX = nAllLeft + 260;
		nCY = nAllTop + 176;
		nLineY = nCY;
		// Side seats start with 9 tiles per column and use the same shrink-by-two rule. Tiles in a
		// column overlap by 20 px, and each new column starts one step further down.
		i = 9;
		j = i;
		for (int a = 0; a < game.players[3].GivedMjNum; a++) {
			if (a == i) {
				j -= 2;
				if (j <= 0)
					i++;
				else
					i += j;
				nCX += nCW;
				nLineY += nCH - 20;
				nCY = nLineY;
			} else {
				if (a != 0) {
					nCY += nCH - 20;
				}
			}

			DrawCCMj(canvas, game.players[3].GivedMj[a], nCX, nCY, 3);
		}

		// 东
		nCW = eastTiles[0].getWidth();
		nCH = eastTiles[0].getHeight();
		nCX = nAllLeft + 970;
		nCY = nAllTop + 437;
		nLineY = nCY;
		i = 9;
		j = i;
		// For the east seat, only the first tile of each column is drawn with DrawCCMj; every
		// later tile in the column uses DrawCCMjNullPad.
		boolean yemj = true;
		for (int a = 0; a < game.players[1].GivedMjNum; a++) {
			if (a == i) {
				yemj = false;
				j -= 2;
				if (j <= 0)
					i++;
				else
					i += j;
				nCX -= nCW;
				nLineY -= nCH - 20;
				nCY = nLineY;
			} else {
				if (a != 0) {
					nCY -= nCH - 20;
					yemj = true;
				}
			}
			if (a == 0)
				yemj = false;
			if (yemj)
				DrawCCMjNullPad(canvas, game.players[1].GivedMj[a], nCX, nCY, 1);
			else
				DrawCCMj(canvas, game.players[1].GivedMj[a], nCX, nCY, 1);
		}
	}

	public void DrawFlatPE(Canvas canvas) {
		int nCX, nCY, nCH, nBackGap, nTileGap;
		nCY = changePix_Y(50, nHeight);
		nCH = changePix_Y(23, nHeight);
		nBackGap = changePix_Y(43, nHeight);
		nTileGap = changePix_Y(40, nHeight);
		nCX = changePix_X(675, nWidth);
		if (game.players[1].bhu) {
			nCY += Utils.changePix_Y(20);
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY - nCH - Utils.changePix_Y(5), 1);
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - Utils.changePix_Y(21), null);
		}

		// When currentPlayer is 1, the hand is drawn as backs at an 18-unit step; otherwise it is
		// drawn as faces at a tile-height step.
		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[1].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY + Utils.changePix_Y(18) * i, null);
			}

			// With CardNum 0, the (CardNum - 1) term moves nCY up one step instead of down.
			nCY += Utils.changePix_Y(18) * (game.players[1].CardNum - 1);
			nCY += nBackGap;
		} else {
			nCY += Utils.changePix_Y(5);

			for (int i = 0; i < game.players[1].CardNum; i++) {
				DrawCCMj(canvas, game.players[1].Mj[i], nCX, nCY + nCH * i, 1);
			}

			nCY += nCH * (game.players[1].CardNum - 1);
			nCY += nTileGap;
			nCY += Utils.changePix_Y(5);
		}

		// 画其它的牌
		for (int a = 0; a < game.players[1].gMjNum; a++) {
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + nCH, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + nCH * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + nCH - Utils.changePix_Y(15), 1);
			nCY += nCH * 3;
			nCY += Utils.changePix_Y(5);
		}
	}

	public void DrawFlatPEH(Canvas canvas) {
		int nCX, nCY;
		nCX = nAllLeft + 860;
		nCY = nAllTop + 75 + 13;
		nCX += 20;
		if (game.players[1].bhu) {
			nCY += 20;
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY - 30 - 8, 1);
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - 23 - 8, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[1].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY + 23 * i, null);
			}

			// This branch advances a full step for every tile, the last one included, plus 5,
			// whereas the face-up branch advances by CardNum - 1 steps plus the tile height.
			nCY += 23 * game.players[1].CardNum;
			nCY += 5;
		} else {
			nCY += 10;
			for (int i = 0; i < game.players[1].CardNum; i++) {
				DrawCCMj(canvas, game.players[1].Mj[i], nCX, nCY + 30 * i, 1);
			}

			nCY += 30 * (game.players[1].CardNum - 1);
			nCY += eastTiles[0].getHeight();
			nCY += 5;
		}

		// 画其它的牌
		for (int a = 0; a < game.players[1].gMjNum; a++) {
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 30, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 30 * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 30 - 10, 1);
			nCY += 30 * 3;
			nCY += 5;
		}
	}

	public void DrawFlatPEM(Canvas canvas) {
		int nCX, nCY;
		nCX = nAllLeft + 418;
		nCY = nAllTop + 45 + 6;
		if (game.players[1].bhu) {
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY - 20, 1);
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - 18, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[1].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY + 12 * i, null);
			}

			nCY += 12 * (game.players[1].CardNum - 1);
			nCY += flatPNBitmaps[1].getHeight();
		} else {
			nCY += 5;
			for (int i = 0; i < game.players[1].CardNum; i++) {
				DrawCCMj(canvas, game.players[1].Mj[i], nCX, nCY + 16 * i, 1);
			}

			nCY += 16 * (game.players[1].CardNum - 1);
			nCY += eastTiles[0].getHeight();
			nCY += 5;
		}

		// 画其它的牌

		for (int a = 0; a < game.players[1].gMjNum; a++) {
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 16, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 16 * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 16 - 10, 1);
			nCY += 16 * 3;
			nCY += 5;
		}
	}

	public void DrawFlatPEPad(Canvas canvas) {
		int nCX, nCY;
		nCX = nAllLeft + 1100;
		nCY = nAllTop + 120;
		if (game.players[1].bhu) {
			// Here the won tile is drawn at the start position and pushes the hand down by one
			// tile height.
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY, 1);
			nCY += eastTiles[0].getHeight();
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - 23 - 8, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[1].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY + 23 * i, null);
			}

			nCY += 23 * game.players[1].CardNum;
			nCY += 5;
		} else {
			nCY += 10;
			for (int i = 0; i < game.players[1].CardNum; i++) {
				DrawCCMj(canvas, game.players[1].Mj[i], nCX, nCY + 30 * i, 1);
			}

			nCY += 30 * (game.players[1].CardNum - 1);
			nCY += eastTiles[0].getHeight();
			nCY += 5;
		}

		// 画其它的牌
		for (int a = 0; a < game.players[1].gMjNum; a++) {
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 30, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 30 * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].mj, nCX, nCY + 30 - 10, 1);
			nCY += 30 * 3;
			nCY += 5;
		}
	}

	public void DrawFlatPN(Canvas canvas) {
		int nCX, nCY, nCW;
		nCY = changePix_Y(70, nHeight);

		nCW = changePix_X(32, nWidth);
		nCW = changePix_X(32, nWidth);
		changePix_Y(48, nHeight);

		nCX = changePix_X(156, nWidth);

		changePix_X(15, nWidth);

		changePix_Y(43, nHeight);
		if (game.players[2].bhu) {
			DrawCCMj(canvas, game.players[2].humj, nCX, nCY + 0, 2);
			// A won tile is drawn before the hand, so the hand shifts right by one tile plus a
			// gap. The drawn-tile back instead sits one tile plus 3 to the left of the hand start.
			nCX += nCW + Utils.changePix_X(10);
		} else if (game.players[2].bHand) {
			canvas.drawBitmap(flatPNBitmaps[2], nCX - nCW - Utils.changePix_X(3), nCY, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[2], nCX + flatPNBitmaps[2].getWidth() * i, nCY, null);
			}
			nCX += flatPNBitmaps[2].getWidth() * game.players[2].CardNum;
			nCX += Utils.changePix_X(10);
		} else {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				DrawCCMj(canvas, game.players[2].Mj[i], nCX + i * nCW, nCY, 2);
			}
			nCX += game.players[2].CardNum * nCW;
			nCX += Utils.changePix_X(10);

		}

		// 画其它的牌
		for (int a = 0; a < game.players[2].gMjNum; a++) {
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY - Utils.changePix_Y(15), 2);
			nCX += nCW * 3;
			nCX += Utils.changePix_X(10);
		}
	}

	public void DrawFlatPNH(Canvas canvas) {
		int nCX, nCY, nCW;
		// Centres 14 tile widths plus 40 px. For example, a width of 1280 and a tile of 40 gives
		// (1280 - 560 - 40) / 2 = 340.
		nCX = (nWidth - flatGivedBitmaps[0].getWidth() * 14 - 40) / 2;
		nCY = nAllTop + 34;
		nCY += 30;

		nCW = flatGivedBitmaps[0].getWidth();
		if (game.players[2].bhu) {
			DrawCCMj(canvas, game.players[2].humj, nCX, nCY + 0, 2);
			nCX += nCW + 10;
		} else if (game.players[2].bHand) {
			canvas.drawBitmap(flatPNBitmaps[2], nCX - nCW - 3, nCY, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[2], nCX + flatPNBitmaps[2].getWidth() * i, nCY, null);
			}
			nCX += flatPNBitmaps[2].getWidth() * game.players[2].CardNum;
			nCX += 10;
		} else {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				DrawCCMj(canvas, game.players[2].Mj[i], nCX + i * nCW, nCY, 2);
			}
			nCX += game.players[2].CardNum * nCW;
			nCX += 10;
		}

		// 画其它的牌
		for (int a = 0; a < game.players[2].gMjNum; a++) {
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY - 10, 2);
			nCX += nCW * 3;
			nCX += 10;
		}
	}

	public void DrawFlatPNM(Canvas canvas) {
		int nCX, nCY, nCW;
		nCX = nAllLeft + 100;
		nCW = flatGivedBitmaps[0].getWidth();
		nCY = nAllTop + 50;
		// The row starts 15 px further left unless currentPlayer is 1.
		nCX = game.currentPlayer == 1 ? (nCX) : (nCX - 15);
		if (game.players[2].bhu) {
			DrawCCMj(canvas, game.players[2].humj, nCX, nCY + 0, 2);
			nCX += nCW + 2;
		} else if (game.players[2].bHand) {
			canvas.drawBitmap(flatPNBitmaps[2], nCX - nCW - 3, nCY, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[2], nCX + flatPNBitmaps[2].getWidth() * i, nCY, null);
			}
			nCX += flatPNBitmaps[2].getWidth() * game.players[2].CardNum;
			nCX += 10;
		} else {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				DrawCCMj(canvas, game.players[2].Mj[i], nCX + i * nCW, nCY, 2);
			}
			nCX += game.players[2].CardNum * nCW;
			nCX += 2;
		}

		// 画其它的牌
		nCY = nAllTop + 50;
		for (int a = 0; a < game.players[2].gMjNum; a++) {
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY - 2, 2);
			nCX += nCW * 3;
			nCX += 2;
		}

	}

	public void DrawFlatPNPad(Canvas canvas) {
		int nCX, nCY, nCW;
		nCX = (nWidth - flatGivedBitmaps[0].getWidth() * 14 - 40) / 2;
		nCY = nAllTop + 80;

		nCW = flatGivedBitmaps[0].getWidth();
		if (game.players[2].bhu) {
			DrawCCMj(canvas, game.players[2].humj, nCX, nCY + 0, 2);
			nCX += nCW + 10;
		} else if (game.players[2].bHand) {
			canvas.drawBitmap(flatPNBitmaps[2], nCX - nCW - 3, nCY, null);
		}

		if (game.currentPlayer == 1) {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[2], nCX + flatPNBitmaps[2].getWidth() * i, nCY, null);
			}
			nCX += flatPNBitmaps[2].getWidth() * game.players[2].CardNum;
			nCX += 10;
		} else {
			for (int i = 0; i < game.players[2].CardNum; i++) {
				DrawCCMj(canvas, game.players[2].Mj[i], nCX + i * nCW, nCY, 2);
			}
			nCX += game.players[2].CardNum * nCW;
			nCX += 10;
		}

		// 画其它的牌
		for (int a = 0; a < game.players[2].gMjNum; a++) {
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].mj, nCX + nCW, nCY - 10, 2);
			nCX += nCW * 3;
			nCX += 10;
		}

	}

	public void DrawFlatPS(Canvas canvas) {
		int nCX, nCY, nBX, nCW;
		nBX = 800;
		int temp = 0;
		int i, j;
		i = game.players[0].CardNum;
		// In 800-wide units with 13 tiles: 800 - (13*56 + 56) - 20 = -4. The last tile then sits
		// at -4 + 12*56 = 668, leaving one slot plus 20 before the drawn tile at 800 - 56 = 744.
		nBX -= i * 56 + 56;
		nBX -= 20;
		nBX += temp;

		// nCX holds the hand row's y position and nCY holds the horizontal step between hand
		// tiles.
		nCX = changePix_Y(399, nHeight);
		nCY = changePix_X(56, nWidth);

		nCW = changePix_Y(81, nHeight);
		nBX = changePix_X(nBX, nWidth);

		nCW = changePix_X(32, nWidth);
		changePix_Y(48, nHeight);

		for (i = 0; i < game.players[0].CardNum; i++) {
			DrawMj(canvas, game.players[0].Mj[i], nBX + i * nCY, nCX, 0);
			if (!game.players[0].m_bEnabled[i])
				canvas.drawBitmap(bgBitmap, nBX + i * nCY, nCX, null);
		}

		// 画其它的牌
		j = 0;
		for (i = 0; i < game.players[0].gMjNum; i++) {
			// Melds are laid from x = 0 along the bottom edge. Tiles are spaced by the bitmap
			// width, but each meld advances by nCW * 3 + 10.
			DrawCCMj(canvas, game.players[0].gMj[i].mj, j, nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].mj, j + bottomCardBitmaps[0].getWidth(),
					nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].mj, j + bottomCardBitmaps[0].getWidth() * 2,
					nHeight - bottomCardBitmaps[0].getHeight(), 0);
			if (game.players[0].gMj[i].count == 4)
				DrawCCMj(canvas, game.players[0].gMj[i].mj, j + bottomCardBitmaps[0].getWidth(), nHeight
						- bottomCardBitmaps[0].getHeight() - Utils.changePix_Y(15), 0);
			j += nCW * 3;
			j += Utils.changePix_X(10);
		}

		// 画玩家的触的牌

		if (game.players[0].bhu) {
			DrawMj(canvas, game.players[0].humj, Utils.changePix_X(800) - nCY + temp, nCX, 0);

		} else if (game.players[0].bHand) {
			DrawMj(canvas, game.players[0].HandMj, Utils.changePix_X(800) - nCY + temp, nCX, 0);
			// m_bEnabled must hold CardNum + 1 entries, because entry CardNum covers the drawn
			// tile.
			if (!game.players[0].m_bEnabled[game.players[0].CardNum])
				canvas.drawBitmap(bgBitmap, Utils.changePix_X(800) - nCY + temp, nCX, null);
		}
	}

}
