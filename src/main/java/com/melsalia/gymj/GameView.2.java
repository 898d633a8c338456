package com.melsalia.gymj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView  implements SurfaceHolder.Callback
{
	Bitmap	[]flagBitmaps = null;
	Bitmap	[]bottomCardBitmaps = null;
	Bitmap	[]eastTiles = null;
	Bitmap	[]flatGivedBitmaps = null;
	Bitmap	[]leftCardBitmaps = null;
	
	public int nWidth = 0,nHeight = 0;
	
	public int nAllLeft = 0;
	public int nAllTop = 0;

	int cardGap;
	int topGap;
	
	Game game;
	
	/**
	 * Draws the wall markers on the four sides: 2 draws two stacked layers, 1 draws one.
	 */
	public void DrawFlatCC(Canvas canvas, char[] cFlatOrder)
	{
		// cFlatOrder needs at least 54 entries. The top row reads 27..40 left to right, the bottom
		// row 13 down to 0, the left column 26 down to 14, and the right column 41..53. Any other
		// value draws nothing. Centring example: nWidth 800 with a 30 px marker gives (800-420)/2
		// = 190.
		int nDrawX = (nWidth-flagBitmaps[0].getWidth()*14)/2;
		int nDrawY = nAllTop+cardGap+62;
		for(int i = 0;i<14;i++)
		{
			if(cFlatOrder[i+27] == 2)
			{
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
				// The upper layer is drawn second and 5 px higher so that it overlaps the lower
				// one. Swapping the two calls would hide the upper layer.
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-5, null);
			}
			else if(cFlatOrder[i+27] == 1)
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
		}

		nDrawY = nAllTop+300+cardGap;
		for(int i = 0;i<14;i++)
		{
			if(cFlatOrder[13-i] == 2)
			{
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-5, null);
			}
			else if(cFlatOrder[13-i] == 1)
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
		}
		nDrawX = nAllLeft+142;
		nDrawY = nAllTop+90+cardGap;
		for(int i = 0;i<13;i++)
		{
			if(cFlatOrder[26-i] == 2)
			{
				// Side columns use the rotated marker flagBitmaps[1] and step a fixed 15 px per
				// slot instead of the bitmap height.
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15, null);
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15-8, null);
			}
			else if(cFlatOrder[26-i] == 1)
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15, null);
		}
		
		nDrawX = nAllLeft+620;
		for(int i = 0;i<13;i++)
		{
			if(cFlatOrder[41+i] == 2)
			{
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15, null);
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15-8, null);
			}
			else if(cFlatOrder[41+i] == 1)
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15, null);
		}
	}

/**
 * Wall markers for the H layout.
 */
    public void DrawFlatCCH(Canvas canvas, char[] cFlatOrder)
    {
            // This uses the same index layout as DrawFlatCC. Here the upper layer sits 10 px
            // higher and the side columns step 19 px.
            int nDrawX = (nWidth-flagBitmaps[0].getWidth()*14)/2;
            int nDrawY = nAllTop+30+90;
            for(int i = 0;i<14;i++)
            {
                    if(cFlatOrder[i+27] == 2)
                    {
                            canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
                            canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-10, null);
                    }
                    else if(cFlatOrder[i+27] == 1)
                            canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
            }

            nDrawY = nAllTop+459;
            for(int i = 0;i<14;i++)
            {
                    if(cFlatOrder[13-i] == 2)
                    {
                            canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
                            canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-10, null);
                    }
                    else if(cFlatOrder[13-i] == 1)
                            canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
            }
            nDrawX = nAllLeft+143;
            nDrawY = nAllTop+90+5;
            for(int i = 0;i<13;i++)
            {
                    if(cFlatOrder[26-i] == 2)
                    {
                            canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
                            canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19-8, null);
                    }
                    else if(cFlatOrder[26-i] == 1)
                            canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
            }
            			//实际为800
            nDrawX = nAllLeft+800;
            for(int i = 0;i<13;i++)
            {
                    if(cFlatOrder[41+i] == 2)
                    {
                            canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
                            canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19-8, null);
                    }
                    else if(cFlatOrder[41+i] == 1)
                            canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
            }
    }
    
    /**
     * Wall markers for the M layout.
     */
    public void DrawFlatCCM(Canvas canvas, char[] cFlatOrder)
    {
        // Unlike the other layouts, the centred rows here also add nAllLeft.
        int nDrawX = nAllLeft+(nWidth-flagBitmaps[0].getWidth()*14)/2;
        int nDrawY = nAllTop+40+36;
        for(int i = 0;i<14;i++)
        {
            if(cFlatOrder[i+27] == 2)//同来的牌就加一竖直偏移量后如果点到了把它放一下
            {
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-3, null);
            }
            else if(cFlatOrder[i+27] == 1)
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);//upan mj
        }

        nDrawY = nAllTop+30+217;
        for(int i = 0;i<14;i++)
        {
            if(cFlatOrder[13-i] == 2)
            {
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-3, null);
            }
            else if(cFlatOrder[13-i] == 1)
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);//downan mj
        }
        // Both side columns share this start; they step 9 px with the upper layer 4 px higher.
        nDrawY = nAllTop+92;
        for(int i = 0;i<13;i++)
        {
            if(cFlatOrder[26-i] == 2)
            {
                canvas.drawBitmap(flagBitmaps[1], nAllLeft+70, nDrawY+i*9, null);
                canvas.drawBitmap(flagBitmaps[1], nAllLeft+70, nDrawY+i*9-4, null);
            }
            else if(cFlatOrder[26-i] == 1)
                canvas.drawBitmap(flagBitmaps[1], nAllLeft+70, nDrawY+i*9, null);
        }
        				            //实际为390
        for(int i = 0;i<13;i++)
        {
            if(cFlatOrder[41+i] == 2)
            {
                canvas.drawBitmap(flagBitmaps[1], nAllLeft+390, nDrawY+i*9, null);
                canvas.drawBitmap(flagBitmaps[1], nAllLeft+390, nDrawY+i*9-4, null);
            }
            else if(cFlatOrder[41+i] == 1)
                canvas.drawBitmap(flagBitmaps[1], nAllLeft+390, nDrawY+i*9, null);
        }
    }
    
    /**
     * Wall markers for the pad layout.
     */
    public void DrawFlatCCPad(Canvas canvas, char[] cFlatOrder)
    {
        // This uses the same index layout as DrawFlatCC with pad offsets.
        int nDrawX = (nWidth-flagBitmaps[0].getWidth()*14)/2;
        int nDrawY = nAllTop+150;
        for(int i = 0;i<14;i++)
        {
            if(cFlatOrder[i+27] == 2)//同来的牌就加一竖直偏移量后如果点到了把它放一下
            {
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-10, null);
            }
            else if(cFlatOrder[i+27] == 1)
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);//upan mj
        }

        nDrawY = nAllTop+530;
        for(int i = 0;i<14;i++)
        {
            if(cFlatOrder[13-i] == 2)
            {
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-10, null);
            }
            else if(cFlatOrder[13-i] == 1)
                canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);//downan mj
        }
        
        nDrawY = nAllTop+180;
        nDrawX = nAllLeft+190;
        for(int i = 0;i<13;i++)
        {
            if(cFlatOrder[26-i] == 2)
            {
                canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
                canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19-8, null);
            }
            else if(cFlatOrder[26-i] == 1)
                canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
        }
        nDrawX = nAllLeft+1030;
        for(int i = 0;i<13;i++)
        {
            if(cFlatOrder[41+i] == 2)
            {
                canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
                canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19-8, null);
            }
            else if(cFlatOrder[41+i] == 1)
                canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*19, null);
        }
    }

	/**
	 * Draws the discarded tiles of all four players; each new row is two tiles shorter.
	 */
	public void DrawFlatGived(Canvas canvas)
	{
		int l_x,l_y,h_x,h_y,y_flag;
		int nGivedPng_Width = 0,nGivedPng_Height = 0,num = 0;
		// Each row holds two fewer tiles than the one before. With 11 the rows are indices 0-10,
		// 11-19, 20-26, 27-31, 32-34, 35, and after that every tile starts its own row.
		num = 11;
		y_flag = num;
		
		l_y = changePix_Y(333,nHeight);
		l_x = changePix_X(215,nWidth);
		h_x = changePix_X(205,nWidth);
		nGivedPng_Width = changePix_X(32,nWidth);
		nGivedPng_Height = changePix_Y(48,nHeight);

		for(int i = 0;i<game.players[0].GivedMjNum;i++)
		{
			// y_flag is the index of the first tile of the next row. Once num drops to zero or
			// below it advances by one, so each further tile starts its own row.
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				h_y = changePix_Y(14,nHeight);
				// Rows overlap by 14 scaled px and climb upward, so later rows are drawn over
				// earlier ones.
				l_y = l_y - (nGivedPng_Height - h_y);

				// While rows still shrink, each row starts one tile right of the previous row's
				// start. This keeps the shorter rows centred. For single-tile rows the x stays
				// put.
				if (num > 0) {
					l_x = h_x + nGivedPng_Width;
				}
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x+=nGivedPng_Width;
			}
			
			// Tiles from index 11 on, meaning every row after the first, go through DrawCCMjNull.
			if(i>=11)
				DrawCCMjNull(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
			else
				DrawCCMj(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
		}
		
		l_y = changePix_Y(120,nHeight);
		l_x = changePix_X(540,nWidth);
		h_x = changePix_X(540,nWidth);
		nGivedPng_Width = changePix_X(32,nWidth);
		nGivedPng_Height = changePix_Y(48,nHeight);

		num = 11;
		y_flag = num;
		// i is declared here because the remaining three loops reuse it.
		int i;
		for(i = 0;i<game.players[2].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				h_y = changePix_Y(14,nHeight);
				// The opposite player's rows grow downward, mirroring player 0.
				l_y = l_y + (nGivedPng_Height - h_y);
				
				// There is no num > 0 guard here, so even single-tile rows keep stepping one tile
				// left.
				l_x = h_x - nGivedPng_Width;
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x-=nGivedPng_Width;
			}
			DrawCCMj(canvas,game.players[2].GivedMj[i],l_x,l_y,2);
		}
		
		int y = 100-20+cardGap;
		l_y = changePix_Y(y,nHeight);
		h_y = changePix_Y(y,nHeight);
		l_x = changePix_X(125,nWidth);
		nGivedPng_Width = changePix_X(40,nWidth);
		nGivedPng_Height = changePix_Y(40,nHeight);
		
		// The side players start with 9, so their rows are 0-8, 9-15, 16-20, 21-23, 24, 25 and so
		// on.
		num = 9;
		y_flag = num;
		for( i = 0;i<game.players[3].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				// A new column moves one tile right and starts one overlap step below the previous
				// column's start.
				l_x += nGivedPng_Width;
				h_y = h_y + (nGivedPng_Height - changePix_Y(14,nHeight));
				l_y = h_y;
			} 
			else if(i != 0)
			{
				// Tiles within a column advance downward by the tile height less the 14 px
				// overlap.
				l_y+=nGivedPng_Height- (changePix_Y(14,nHeight));
			}
			DrawCCMj(canvas,game.players[3].GivedMj[i],l_x,l_y,3);
		}

		num = 9;
		y_flag = num;
		h_y = 255-10+cardGap;
		// These are the single-argument scaling overloads, unlike the calls above.
		h_y = changePix_Y(h_y+20);
		l_y = h_y;

		l_x = 620;
		l_x = changePix_X(l_x);
		
		for( i = 0;i<game.players[1].GivedMjNum;i++)
		{
			int express = 0;
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}

				// Sizes come from eastTiles[0], so it must be loaded before this runs. Columns
				// move left and climb upward.
				l_x = l_x - eastTiles[0].getWidth();
				h_y = h_y - (eastTiles[0].getHeight() - changePix_Y(14));
				l_y = h_y;
				express = 0;
			} 
			else if(i == 0)
			{
				express = 1;
			}
			else
			{
				l_y = l_y - (eastTiles[0].getHeight() - changePix_Y(14));
				express = 1;
			}
			
			// the first tile and the first tile of each row are drawn in full
			if(i == 0)
				express = 0;
			// Only the first tile of each column goes through DrawCCMj. The rest of the column
			// uses DrawCCMjNull.
			if(express == 1)
				DrawCCMjNull(canvas,game.players[1].GivedMj[i],l_x,l_y,1);
			else
				DrawCCMj(canvas,game.players[1].GivedMj[i],l_x,l_y,1);
		}

	}
	
	/**
	 * Discarded tiles for the H layout.
	 */
	public void DrawFlatGivedH(Canvas canvas)
	{
		int num,y_flag,l_y;
		int l_x,h_x,h_y,i;
		num = 11;
		y_flag = num;
		// This uses the same row scheme as DrawFlatGived, but with unscaled offsets from
		// nAllLeft/nAllTop and a fixed 20 px overlap.
		l_x = this.nAllLeft+311-60;
		h_x = this.nAllLeft+311-60;
		l_y = this.nAllTop+400+26-50;

		for(i = 0;i<game.players[0].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				// The step comes from bottomCardBitmaps[0], so it must be loaded before drawing.
				l_y = l_y - (bottomCardBitmaps[0].getHeight()-20);
				
				if (num > 0) {
					l_x = h_x+bottomCardBitmaps[0].getWidth();
				}
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x += bottomCardBitmaps[0].getWidth();
			}
			
			// As in DrawFlatGived, tiles from the second row on use DrawCCMjNullH.
			if(i>=11)
				DrawCCMjNullH(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
			else
				DrawCCMj(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
		}
		
		num = 11;
		y_flag = num;
		l_x = this.nAllLeft+642+54;
		h_x = this.nAllLeft+642+54;
		h_y = this.nAllTop+140-20;
		for( i = 0;i<game.players[2].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				// Row spacing comes from flatGivedBitmaps[0]. Within a row only x changes, so h_y
				// alone serves as the y.
				h_y = h_y + (flatGivedBitmaps[0].getHeight()-20);
				
				l_x = h_x - flatGivedBitmaps[0].getWidth();
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x -= flatGivedBitmaps[0].getWidth();
			}
			DrawCCMj(canvas,game.players[2].GivedMj[i],l_x,h_y,2);
		}
		
		num = 9;
		y_flag = num;
		l_x = this.nAllLeft+216-86;
		l_y = this.nAllTop+155-20;
		h_y = this.nAllTop+155-20;
		for( i = 0;i<game.players[3].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				// The left player's columns use leftCardBitmaps[0] for both the column shift and
				// the downward step.
				l_x = l_x + leftCardBitmaps[0].getWidth();
				h_y = h_y + (leftCardBitmaps[0].getHeight()-20);
				l_y = h_y;
			} 
			else if(i != 0)
			{
				l_y = l_y + (leftCardBitmaps[0].getHeight()-20);
			}
			DrawCCMj(canvas,game.players[3].GivedMj[i],l_x,l_y,3);
		}
		
		num = 9;
		y_flag = num;
		l_x = this.nAllLeft+730+60;
		l_y = this.nAllTop+368+14;
		h_y = this.nAllTop+368+14;
		
		for( i = 0;i<game.players[1].GivedMjNum;i++)
		{
			int express = 0;
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}

				// The right player's columns step left and upward using eastTiles[0], as in
				// DrawFlatGived.
				l_x = l_x - eastTiles[0].getWidth();
				h_y = h_y - (eastTiles[0].getHeight() - 20);
				l_y = h_y;
				express = 0;
			} 
			else if(i == 0)
			{
				express = 1;
			}
			else
			{
				l_y = l_y - (eastTiles[0].getHeight() - 20);
				express = 1;
			}
			
			if(i == 0)
				express = 0;
			if(express == 1)
				DrawCCMjNullH(canvas,game.players[1].GivedMj[i],l_x,l_y,1);
			else
				DrawCCMj(canvas,game.players[1].GivedMj[i],l_x,l_y,1);
		}

	}
	
	/**
	 * Discarded tiles for the M layout; the other players are shifted down by topGap.
	 */
	public void DrawFlatGivedM(Canvas canvas)
	{
		int num,y_flag,l_y;
		int l_x,h_x,h_y,i;
		num = 11;
		y_flag = num;
		l_x = this.nAllLeft+150-40;
		h_x = this.nAllLeft+150-40;
		// Player 0 is the only player here not shifted by topGap.
		l_y = this.nAllTop+25+190+17;

		for(i = 0;i<game.players[0].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				// The M layout overlaps rows by 14 px for players 0 and 2 and by 13 px for the
				// side players.
				l_y = l_y - (bottomCardBitmaps[0].getHeight()-14);
				
				if (num > 0) {
					l_x = h_x+bottomCardBitmaps[0].getWidth();
				}
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x += bottomCardBitmaps[0].getWidth();
			}
			
			// Tiles from the second row on use DrawCCMjNullM.
			if(i>=11)
				DrawCCMjNullM(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
			else
				DrawCCMj(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
		}
		
		num = 11;
		y_flag = num;
		l_x = this.nAllLeft+320+27;
		h_x = this.nAllLeft+320+27;
		// topGap shifts this player and both side players down together.
		h_y = topGap+this.nAllTop+56-13;
		
		for( i = 0;i<game.players[2].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				h_y = h_y + (flatGivedBitmaps[0].getHeight()-14);
				
				l_x = h_x - flatGivedBitmaps[0].getWidth();
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x -= flatGivedBitmaps[0].getWidth();
			}
			DrawCCMj(canvas,game.players[2].GivedMj[i],l_x,h_y,2);
		}
		
		num = 9;
		y_flag = num;
		l_x = this.nAllLeft+107-38;
		l_y = topGap+this.nAllTop+64-10;
		h_y = topGap+this.nAllTop+64-10;
		for( i = 0;i<game.players[3].GivedMjNum;i++)
		{
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				
				l_x = l_x + leftCardBitmaps[0].getWidth();
				h_y = h_y + (leftCardBitmaps[0].getHeight()-13);
				l_y = h_y;
			} 
			else if(i != 0)
			{
				l_y = l_y + (leftCardBitmaps[0].getHeight()-13);
			}
			DrawCCMj(canvas,game.players[3].GivedMj[i],l_x,l_y,3);
		}
		
		num = 9;
		y_flag = num;
		l_x = this.nAllLeft+360+15;
		l_y = topGap+this.nAllTop+170+12;
		h_y = topGap+this.nAllTop+170+12;
		
		for( i = 0;i<game.players[1].GivedMjNum;i++)
		{
			int express = 0;
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}

				// Each new column moves one eastTiles[0] width left and climbs by the height less
				// the 13 px overlap.
				l_x = l_x - eastTiles[0].getWidth();
				h_y = h_y - (eastTiles[0].getHeight() - 13);
				l_y = h_y;
				express = 0;
			} 
			else if(i == 0)
			{
				express = 1;
			}
			else
			{
				l_y = l_y - (eastTiles[0].getHeight() - 13);
				express = 1;
			}
			
			if(i == 0)
				express = 0;
			if(express == 1)
				DrawCCMjNullM(canvas,game.players[1].GivedMj[i],l_x,l_y,1);
			else
				DrawCCMj(canvas,game.players[1].GivedMj[i],l_x,l_y,1);
		}
	}
	
}
