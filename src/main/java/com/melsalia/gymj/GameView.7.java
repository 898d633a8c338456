package com.melsalia.gymj;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Game table surface. It loads all table bitmaps and buttons sized to nWidth and nHeight, and
 * steps the engine on each timer call.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	IntPair[] flatPositions;

	BitButtonArray buttonArray;
	BitButton chowButton;
	BitButton menuButton;
	BitButton discardButton;
	BitButton extraButtonI;
	BitButton okButton;
	BitButton bitButton;
	BitButton menuButton2;

	Bitmap backgroundBitmap;

	Bitmap cornerBitmap;

	Bitmap dealerBitmap;

	Bitmap[] faceTiles;

	Bitmap[] flagBitmaps;

	Bitmap[] flatPNBitmaps;

	Bitmap[] bottomCardBitmaps;

	Bitmap[] eastTiles;

	Bitmap[] flatGivedBitmaps;

	Bitmap[] leftCardBitmaps;

	Bitmap[] avatarBitmaps;

	Bitmap[] actionBitmaps;

	Bitmap dropBitmap;

	Bitmap hintBitmap;

	Bitmap bgBitmap;

	Bitmap panelBitmap;

	Bitmap[] digitBitmaps;

	Bitmap[] numberBitmaps;

	Bitmap[] flowerBitmaps;

	Bitmap[] bonusBitmaps;

	Bitmap[] fanBitmaps;

	Bitmap backgroundBitmap2;

	/**
	 * Last value returned by engine.ontime(). A value of 0 can trigger an automatic move for seat
	 * 0.
	 */
	int countdown;

	public int mjwidth;// 麻将宽度

	public int mjheight;// 麻将高度

	public int nWidth;

	public int nHeight;

	public int nAllLeft;

	public int nAllTop;

	/**
	 * Anchor point for the grouped buttons. The small layout places buttons 9 to 11 from it; the
	 * larger one places buttons 10 and 11.
	 */
	int groupX, groupY;

	/**
	 * Counts body passes of OnTimer while logged in, and resets every 5.
	 */
	int slowTicks;

	/**
	 * Reaches 2 to let one pass of OnTimer run, then resets to 0.
	 */
	int tickCount;

	GameEngine engine;

	Game game;

	// Encodes a tile as one character: suit * 36 + value - 1
	public int MjToChar(Tile tile) {
		// The result is non-negative for any suit of 0 or more and value of 1 or more.
		return tile.suit * 36 + tile.value - 1;
	}

	/**
	 * Must run after nWidth, nHeight, nAllLeft and nAllTop are set, because every position below
	 * is derived from them.
	 */
	public void InitBitmap() {

		flatPositions = new IntPair[4];
		for (int i = 0; i < 4; i++)
			flatPositions[i] = new IntPair();

		// startPos holds an x offset and endPos a y offset, one pair per seat. Seat 0 is lowest, 2
		// highest, 1 rightmost and 3 leftmost. Seats 0 and 2 share an x, and seats 1 and 3 share a
		// y.
		flatPositions[0].startPos = nAllLeft + 370;
		flatPositions[0].endPos = nAllTop + 280;

		flatPositions[1].startPos = nAllLeft + 615;
		flatPositions[1].endPos = nAllTop + 150;

		flatPositions[2].startPos = nAllLeft + 370;
		flatPositions[2].endPos = nAllTop + 75;

		flatPositions[3].startPos = nAllLeft + 130;
		flatPositions[3].endPos = nAllTop + 150;

		buttonArray = new BitButtonArray();
		// Button indices follow creation order in both branches. The fields assigned below and
		// every GetButton and SetButtonPos index depend on this order and on there being 12
		// buttons.
		if (nWidth >= 800) {
			buttonArray.NewButton800(getResources(), 2130837532, "");
			buttonArray.NewButton800(getResources(), 2130837526, "");
			buttonArray.NewButton800(getResources(), 2130837530, "");
			buttonArray.NewButton800(getResources(), 2130837534, "");
			buttonArray.NewButton800(getResources(), com.kdssa.sdk.R.attr.statusBarBackground, "");
			buttonArray.NewButton800(getResources(), 2130837536, "");
			buttonArray.NewButton800(getResources(), 2130837528, "");

			buttonArray.NewButton800(getResources(), 2130837728, "");
			buttonArray.NewButton800(getResources(), 2130837726, "");
			buttonArray.NewButton800(getResources(), 2130837538, "");
			buttonArray.NewButton800(getResources(), 2130837839, "");
			buttonArray.NewButton800(getResources(), 2130837843, "");
		} else {
			buttonArray.NewButton(getResources(), 2130837533, "");
			buttonArray.NewButton(getResources(), 2130837527, "");
			buttonArray.NewButton(getResources(), 2130837531, "");
			buttonArray.NewButton(getResources(), 2130837535, "");
			buttonArray.NewButton(getResources(), 2130837525, "");
			buttonArray.NewButton(getResources(), 2130837537, "");
			buttonArray.NewButton(getResources(), 2130837529, "");

			buttonArray.NewButton(getResources(), 2130837729, "");
			buttonArray.NewButton(getResources(), 2130837727, "");
			buttonArray.NewButton(getResources(), 2130837539, "");
			buttonArray.NewButton(getResources(), 2130837840, "");
			buttonArray.NewButton(getResources(), 2130837844, "");
		}
		// Buttons 7 and 8 get the same position further down, so only one of them should be
		// visible. 7 starts shown and 8 starts hidden.
		buttonArray.GetButton(7).Visibled = true;
		buttonArray.GetButton(8).Visibled = false;
		chowButton = buttonArray.GetButton(0);
		menuButton = buttonArray.GetButton(1);
		discardButton = buttonArray.GetButton(2);
		extraButtonI = buttonArray.GetButton(3);
		okButton = buttonArray.GetButton(4);
		bitButton = buttonArray.GetButton(6);
		menuButton2 = buttonArray.GetButton(7);

		// Buttons 0 to 4 and 9 to 11 start hidden. Buttons 5 and 6 keep whatever visibility
		// BitButtonArray gives them.
		for (int b = 0; b < 5; b++) {
			buttonArray.GetButton(b).Visibled = false;
		}
		for (int b = 9; b <= 11; b++) {
			buttonArray.GetButton(b).Visibled = false;
		}
		// The 50 pixels are a margin of 10 plus 40 above the bottom tile row.
		int nButtonTop = nHeight - mjheight - 10 - 40;
		// Screens 480 wide or less use fixed pixel offsets. Wider screens scale every offset
		// through Utils.changePix_X and changePix_Y, including widths from 481 to 799, which still
		// use the NewButton art.
		if (nWidth <= 480) {
			buttonArray.SetButtonPos(3, nAllLeft + 148, nAllTop + 191);
			buttonArray.SetButtonPos(0, nAllLeft + 199, nAllTop + 191);
			buttonArray.SetButtonPos(1, nAllLeft + 249, nAllTop + 191);
			buttonArray.SetButtonPos(2, nAllLeft + 300, nAllTop + 191);
			buttonArray.SetButtonPos(9, nAllLeft + 100, nAllTop + 191);
			buttonArray.SetButtonPos(5, (nWidth - buttonArray.GetButton(5).bitButton.getWidth()) / 2 + 100,
					nButtonTop + 70);
			groupX = nAllLeft + 150;
			groupY = nAllTop * 2 + 247;
			// This call runs after the one above, so button 9 ends up in the group row next to 10
			// and 11.
			buttonArray.SetButtonPos(9, groupX + 19, groupY + 34);
			buttonArray.SetButtonPos(10, groupX + 71, groupY + 34);
			buttonArray.SetButtonPos(11, groupX + 124, groupY + 34);
		} else {
			buttonArray.SetButtonPos(0, Utils.changePix_X(326) + nAllLeft,
					nAllTop * 2 + Utils.changePix_Y(277));
			buttonArray.SetButtonPos(1, Utils.changePix_X(403) + nAllLeft,
					nAllTop * 2 + Utils.changePix_Y(277));
			buttonArray.SetButtonPos(2, Utils.changePix_X(479) + nAllLeft,
					nAllTop * 2 + Utils.changePix_Y(277));
			buttonArray.SetButtonPos(3, Utils.changePix_X(252) + nAllLeft,
					nAllTop * 2 + Utils.changePix_Y(277));
			buttonArray.SetButtonPos(9, Utils.changePix_X(150) + nAllLeft,
					nAllTop * 2 + Utils.changePix_Y(277));
			buttonArray.SetButtonPos(5, (nWidth - buttonArray.GetButton(5).bitButton.getWidth()) / 2 + Utils.changePix_X(100), Utils.changePix_Y(480) - Utils.changePix_Y(80));
			groupX = Utils.changePix_X(210) + nAllLeft;
			// In this branch groupY is measured up from the bottom of the screen. Only buttons 10
			// and 11 are placed relative to it.
			groupY = nAllTop + nHeight - Utils.changePix_Y(288);
			buttonArray.SetButtonPos(10, groupX + Utils.changePix_X(143),
					groupY + Utils.changePix_Y(68));
			buttonArray.SetButtonPos(11, groupX + Utils.changePix_X(249),
					groupY + Utils.changePix_Y(68));
		}
		// Centered horizontally: with nWidth 800 and a 100-pixel-wide button, x = (800-100)/2 =
		// 350.
		buttonArray.SetButtonPos(4,
				(nWidth - buttonArray.GetButton(4).bitButton.getWidth()) / 2,
				nButtonTop - 30);
		// Button 6 sits flush against the right edge at the top.
		buttonArray.SetButtonPos(6, nWidth
				- buttonArray.GetButton(6).bitButton.getWidth() + 0, 0);
		// Buttons 7 and 8 sit left of button 6 with a 10-pixel gap. With nWidth 800, button 6 at
		// 60 wide and button 7 at 80 wide, x = 800-60-10-80 = 650.
		buttonArray.SetButtonPos(7, nWidth
				- buttonArray.GetButton(6).bitButton.getWidth() - 10
				- buttonArray.GetButton(7).bitButton.getWidth(), 0);
		buttonArray.SetButtonPos(8, nWidth
				- buttonArray.GetButton(6).bitButton.getWidth() - 10
				- buttonArray.GetButton(7).bitButton.getWidth(), 0);
		backgroundBitmap2 = Utils.decode800(getResources(),
				2130837730);
		dealerBitmap = Utils.decode800(getResources(), 2130837633);

		// Each tile set has 27 entries. The face, bottom, east, gived and left sets all load their
		// images in the same index order, so an index picks the same tile in every set.
		faceTiles = new Bitmap[27];
		faceTiles[0] = Utils.decode800(getResources(), 2130837633);
		faceTiles[1] = Utils.decode800(getResources(), 2130837644);
		faceTiles[2] = Utils.decode800(getResources(), 2130837653);
		faceTiles[3] = Utils.decode800(getResources(), 2130837654);
		faceTiles[4] = Utils.decode800(getResources(), 2130837655);
		faceTiles[5] = Utils.decode800(getResources(), 2130837656);
		faceTiles[6] = Utils.decode800(getResources(), 2130837657);
		faceTiles[7] = Utils.decode800(getResources(), 2130837658);
		faceTiles[8] = Utils.decode800(getResources(), 2130837659);
		faceTiles[9] = Utils.decode800(getResources(), 2130837634);
		faceTiles[10] = Utils.decode800(getResources(), 2130837635);
		faceTiles[11] = Utils.decode800(getResources(), 2130837636);
		faceTiles[12] = Utils.decode800(getResources(), 2130837637);
		faceTiles[13] = Utils.decode800(getResources(), 2130837638);
		faceTiles[14] = Utils.decode800(getResources(), 2130837639);
		faceTiles[15] = Utils.decode800(getResources(), 2130837640);
		faceTiles[16] = Utils.decode800(getResources(), 2130837641);
		faceTiles[17] = Utils.decode800(getResources(), 2130837642);
		faceTiles[18] = Utils.decode800(getResources(), 2130837643);
		faceTiles[19] = Utils.decode800(getResources(), 2130837645);
		faceTiles[20] = Utils.decode800(getResources(), 2130837646);
		faceTiles[21] = Utils.decode800(getResources(), 2130837647);
		faceTiles[22] = Utils.decode800(getResources(), 2130837648);
		faceTiles[23] = Utils.decode800(getResources(), 2130837649);
		faceTiles[24] = Utils.decode800(getResources(), 2130837650);
		faceTiles[25] = Utils.decode800(getResources(), 2130837651);
		faceTiles[26] = Utils.decode800(getResources(), 2130837652);

		// Tile size is taken only from faceTiles[0]. The other tile sets are not measured, so
		// their art is expected to match these sizes where layout relies on mjwidth and mjheight.
		mjwidth = faceTiles[0].getWidth();
		mjheight = faceTiles[0].getHeight();

		flagBitmaps = new Bitmap[2];
		flagBitmaps[0] = Utils.decode800(getResources(), 2130837545);
		flagBitmaps[1] = Utils.decode800(getResources(), 2130837542);

		flatPNBitmaps = new Bitmap[4];
		// Entries 0 and 1 load the same image.
		flatPNBitmaps[0] = Utils.decode800(getResources(),
				2130837548);
		flatPNBitmaps[1] = Utils.decode800(getResources(),
				2130837548);
		flatPNBitmaps[2] = Utils.decode800(getResources(),
				2130837551);
		flatPNBitmaps[3] = Utils.decode800(getResources(),
				2130837554);

		bottomCardBitmaps = new Bitmap[27];
		bottomCardBitmaps[0] = Utils.decode800(getResources(),
				2130837758);
		bottomCardBitmaps[1] = Utils.decode800(getResources(),
				2130837769);
		bottomCardBitmaps[2] = Utils.decode800(getResources(),
				2130837778);
		bottomCardBitmaps[3] = Utils.decode800(getResources(),
				2130837779);
		bottomCardBitmaps[4] = Utils.decode800(getResources(),
				2130837780);
		bottomCardBitmaps[5] = Utils.decode800(getResources(),
				2130837781);
		bottomCardBitmaps[6] = Utils.decode800(getResources(),
				2130837782);
		bottomCardBitmaps[7] = Utils.decode800(getResources(),
				2130837783);
		bottomCardBitmaps[8] = Utils.decode800(getResources(),
				2130837784);
		bottomCardBitmaps[9] = Utils.decode800(getResources(),
				2130837759);
		bottomCardBitmaps[10] = Utils.decode800(getResources(),
				2130837760);
		bottomCardBitmaps[11] = Utils.decode800(getResources(),
				2130837761);
		bottomCardBitmaps[12] = Utils.decode800(getResources(),
				2130837762);
		bottomCardBitmaps[13] = Utils.decode800(getResources(),
				2130837763);
		bottomCardBitmaps[14] = Utils.decode800(getResources(),
				2130837764);
		bottomCardBitmaps[15] = Utils.decode800(getResources(),
				2130837765);
		bottomCardBitmaps[16] = Utils.decode800(getResources(),
				2130837766);
		bottomCardBitmaps[17] = Utils.decode800(getResources(),
				2130837767);
		bottomCardBitmaps[18] = Utils.decode800(getResources(),
				2130837768);
		bottomCardBitmaps[19] = Utils.decode800(getResources(),
				2130837770);
		bottomCardBitmaps[20] = Utils.decode800(getResources(),
				2130837771);
		bottomCardBitmaps[21] = Utils.decode800(getResources(),
				2130837772);
		bottomCardBitmaps[22] = Utils.decode800(getResources(),
				2130837773);
		bottomCardBitmaps[23] = Utils.decode800(getResources(),
				2130837774);
		bottomCardBitmaps[24] = Utils.decode800(getResources(),
				2130837775);
		bottomCardBitmaps[25] = Utils.decode800(getResources(),
				2130837776);
		bottomCardBitmaps[26] = Utils.decode800(getResources(),
				2130837777);

		eastTiles = new Bitmap[27];
		eastTiles[0] = Utils.decode800(getResources(), 2130837731);
		eastTiles[1] = Utils.decode800(getResources(), 2130837742);
		eastTiles[2] = Utils.decode800(getResources(), 2130837751);
		eastTiles[3] = Utils.decode800(getResources(), 2130837752);
		eastTiles[4] = Utils.decode800(getResources(), 2130837753);
		eastTiles[5] = Utils.decode800(getResources(), 2130837754);
		eastTiles[6] = Utils.decode800(getResources(), 2130837755);
		eastTiles[7] = Utils.decode800(getResources(), 2130837756);
		eastTiles[8] = Utils.decode800(getResources(), 2130837757);
		eastTiles[9] = Utils.decode800(getResources(), 2130837732);
		eastTiles[10] = Utils.decode800(getResources(), 2130837733);
		eastTiles[11] = Utils.decode800(getResources(), 2130837734);
		eastTiles[12] = Utils.decode800(getResources(), 2130837735);
		eastTiles[13] = Utils.decode800(getResources(), 2130837736);
		eastTiles[14] = Utils.decode800(getResources(), 2130837737);
		eastTiles[15] = Utils.decode800(getResources(), 2130837738);
		eastTiles[16] = Utils.decode800(getResources(), 2130837739);
		eastTiles[17] = Utils.decode800(getResources(), 2130837740);
		eastTiles[18] = Utils.decode800(getResources(), 2130837741);
		eastTiles[19] = Utils.decode800(getResources(), 2130837743);
		eastTiles[20] = Utils.decode800(getResources(), 2130837744);
		eastTiles[21] = Utils.decode800(getResources(), 2130837745);
		eastTiles[22] = Utils.decode800(getResources(), 2130837746);
		eastTiles[23] = Utils.decode800(getResources(), 2130837747);
		eastTiles[24] = Utils.decode800(getResources(), 2130837748);
		eastTiles[25] = Utils.decode800(getResources(), 2130837749);
		eastTiles[26] = Utils.decode800(getResources(), 2130837750);

		flatGivedBitmaps = new Bitmap[27];
		flatGivedBitmaps[0] = Utils.decode800(getResources(),
				2130837785);
		flatGivedBitmaps[1] = Utils.decode800(getResources(),
				2130837796);
		flatGivedBitmaps[2] = Utils.decode800(getResources(),
				2130837805);
		flatGivedBitmaps[3] = Utils.decode800(getResources(),
				2130837806);
		flatGivedBitmaps[4] = Utils.decode800(getResources(),
				2130837807);
		flatGivedBitmaps[5] = Utils.decode800(getResources(),
				2130837808);
		flatGivedBitmaps[6] = Utils.decode800(getResources(),
				2130837809);
		flatGivedBitmaps[7] = Utils.decode800(getResources(),
				2130837810);
		flatGivedBitmaps[8] = Utils.decode800(getResources(),
				2130837811);
		flatGivedBitmaps[9] = Utils.decode800(getResources(),
				2130837786);
		flatGivedBitmaps[10] = Utils.decode800(getResources(),
				2130837787);
		flatGivedBitmaps[11] = Utils.decode800(getResources(),
				2130837788);
		flatGivedBitmaps[12] = Utils.decode800(getResources(),
				2130837789);
		flatGivedBitmaps[13] = Utils.decode800(getResources(),
				2130837790);
		flatGivedBitmaps[14] = Utils.decode800(getResources(),
				2130837791);
		flatGivedBitmaps[15] = Utils.decode800(getResources(),
				2130837792);
		flatGivedBitmaps[16] = Utils.decode800(getResources(),
				2130837793);
		flatGivedBitmaps[17] = Utils.decode800(getResources(),
				2130837794);
		flatGivedBitmaps[18] = Utils.decode800(getResources(),
				2130837795);
		flatGivedBitmaps[19] = Utils.decode800(getResources(),
				2130837797);
		flatGivedBitmaps[20] = Utils.decode800(getResources(),
				2130837798);
		flatGivedBitmaps[21] = Utils.decode800(getResources(),
				2130837799);
		flatGivedBitmaps[22] = Utils.decode800(getResources(),
				2130837800);
		flatGivedBitmaps[23] = Utils.decode800(getResources(),
				2130837801);
		flatGivedBitmaps[24] = Utils.decode800(getResources(),
				2130837802);
		flatGivedBitmaps[25] = Utils.decode800(getResources(),
				2130837803);
		flatGivedBitmaps[26] = Utils.decode800(getResources(),
				2130837804);

		leftCardBitmaps = new Bitmap[27];
		leftCardBitmaps[0] = Utils.decode800(getResources(),
				2130837812);
		leftCardBitmaps[1] = Utils.decode800(getResources(),
				2130837823);
		leftCardBitmaps[2] = Utils.decode800(getResources(),
				2130837832);
		leftCardBitmaps[3] = Utils.decode800(getResources(),
				2130837833);
		leftCardBitmaps[4] = Utils.decode800(getResources(),
				2130837834);
		leftCardBitmaps[5] = Utils.decode800(getResources(),
				2130837835);
		leftCardBitmaps[6] = Utils.decode800(getResources(),
				2130837836);
		leftCardBitmaps[7] = Utils.decode800(getResources(),
				2130837837);
		leftCardBitmaps[8] = Utils.decode800(getResources(),
				2130837838);
		leftCardBitmaps[9] = Utils.decode800(getResources(),
				2130837813);
		leftCardBitmaps[10] = Utils.decode800(getResources(),
				2130837814);
		leftCardBitmaps[11] = Utils.decode800(getResources(),
				2130837815);
		leftCardBitmaps[12] = Utils.decode800(getResources(),
				2130837816);
		leftCardBitmaps[13] = Utils.decode800(getResources(),
				2130837817);
		leftCardBitmaps[14] = Utils.decode800(getResources(),
				2130837818);
		leftCardBitmaps[15] = Utils.decode800(getResources(),
				2130837819);
		leftCardBitmaps[16] = Utils.decode800(getResources(),
				2130837820);
		leftCardBitmaps[17] = Utils.decode800(getResources(),
				2130837821);
		leftCardBitmaps[18] = Utils.decode800(getResources(),
				2130837822);
		leftCardBitmaps[19] = Utils.decode800(getResources(),
				2130837824);
		leftCardBitmaps[20] = Utils.decode800(getResources(),
				2130837825);
		leftCardBitmaps[21] = Utils.decode800(getResources(),
				2130837826);
		leftCardBitmaps[22] = Utils.decode800(getResources(),
				2130837827);
		leftCardBitmaps[23] = Utils.decode800(getResources(),
				2130837828);
		leftCardBitmaps[24] = Utils.decode800(getResources(),
				2130837829);
		leftCardBitmaps[25] = Utils.decode800(getResources(),
				2130837830);
		leftCardBitmaps[26] = Utils.decode800(getResources(),
				2130837831);

		avatarBitmaps = new Bitmap[12];
		avatarBitmaps[0] = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.fontProviderPackage);
		avatarBitmaps[1] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.freezesAnimation);
		avatarBitmaps[2] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.gifSource);
		avatarBitmaps[3] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.isOpaque);
		avatarBitmaps[4] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.keylines);
		avatarBitmaps[5] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.layout_anchor);
		avatarBitmaps[6] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.layout_anchorGravity);
		avatarBitmaps[7] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.layout_behavior);
		avatarBitmaps[8] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.layout_dodgeInsetEdges);
		avatarBitmaps[9] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.fontProviderQuery);
		avatarBitmaps[10] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.fontStyle);
		avatarBitmaps[11] = Utils.decode800(getResources(),
				com.kdssa.sdk.R.attr.fontWeight);

		actionBitmaps = new Bitmap[4];
		actionBitmaps[0] = Utils.decode800(getResources(), 2130837631);
		actionBitmaps[1] = Utils.decode800(getResources(), 2130837589);
		actionBitmaps[2] = Utils.decode800(getResources(), 2130837591);
		actionBitmaps[3] = Utils.decode800(getResources(), 2130837567);

		dropBitmap = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.coordinatorLayoutStyle);
		hintBitmap = Utils.decode800(getResources(), 2130837696);

		bgBitmap = Utils.decode800(getResources(), 2130837606);
		panelBitmap = Utils.decode800(getResources(), 2130837610);

		digitBitmaps = new Bitmap[10];
		numberBitmaps = new Bitmap[11];
		flowerBitmaps = new Bitmap[5];
		bonusBitmaps = new Bitmap[10];
		fanBitmaps = new Bitmap[6];

		bonusBitmaps[0] = Utils.decode800(getResources(), 2130837706);
		bonusBitmaps[1] = Utils.decode800(getResources(), 2130837707);
		bonusBitmaps[2] = Utils.decode800(getResources(), 2130837708);
		bonusBitmaps[3] = Utils.decode800(getResources(), 2130837709);
		bonusBitmaps[4] = Utils.decode800(getResources(), 2130837710);
		bonusBitmaps[5] = Utils.decode800(getResources(), 2130837711);
		bonusBitmaps[6] = Utils.decode800(getResources(), 2130837712);
		bonusBitmaps[7] = Utils.decode800(getResources(), 2130837713);
		bonusBitmaps[8] = Utils.decode800(getResources(), 2130837714);
		// Index 9 is loaded from the resource just before the run used for indices 0 to 8.
		bonusBitmaps[9] = Utils.decode800(getResources(), 2130837705);

		fanBitmaps[0] = Utils.decode800(getResources(), 2130837699);
		fanBitmaps[1] = Utils.decode800(getResources(), 2130837700);
		fanBitmaps[2] = Utils.decode800(getResources(), 2130837701);
		fanBitmaps[3] = Utils.decode800(getResources(), 2130837702);
		fanBitmaps[4] = Utils.decode800(getResources(), 2130837703);
		fanBitmaps[5] = Utils.decode800(getResources(), 2130837704);

		digitBitmaps[0] = Utils.decode800(getResources(), 2130837611);
		digitBitmaps[1] = Utils.decode800(getResources(), 2130837613);
		digitBitmaps[2] = Utils.decode800(getResources(), 2130837615);
		digitBitmaps[3] = Utils.decode800(getResources(), 2130837617);
		digitBitmaps[4] = Utils.decode800(getResources(), 2130837619);
		digitBitmaps[5] = Utils.decode800(getResources(), 2130837621);
		digitBitmaps[6] = Utils.decode800(getResources(), 2130837623);
		digitBitmaps[7] = Utils.decode800(getResources(), 2130837625);
		digitBitmaps[8] = Utils.decode800(getResources(), 2130837627);
		digitBitmaps[9] = Utils.decode800(getResources(), 2130837629);

		numberBitmaps[0] = Utils.decode800(getResources(), 2130837715);
		numberBitmaps[1] = Utils.decode800(getResources(), 2130837716);
		numberBitmaps[2] = Utils.decode800(getResources(), 2130837717);
		numberBitmaps[3] = Utils.decode800(getResources(), 2130837718);
		numberBitmaps[4] = Utils.decode800(getResources(), 2130837719);
		numberBitmaps[5] = Utils.decode800(getResources(), 2130837720);
		numberBitmaps[6] = Utils.decode800(getResources(), 2130837721);
		numberBitmaps[7] = Utils.decode800(getResources(), 2130837722);
		numberBitmaps[8] = Utils.decode800(getResources(), 2130837723);
		numberBitmaps[9] = Utils.decode800(getResources(), 2130837724);
		// Index 10 comes from a resource outside the run used for indices 0 to 9, so the array is
		// 11 long.
		numberBitmaps[10] = Utils.decode800(getResources(), 2130837587);

		flowerBitmaps[0] = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.fontProviderCerts);
		flowerBitmaps[1] = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.fontProviderFetchTimeout);
		flowerBitmaps[2] = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.fontProviderAuthority);
		flowerBitmaps[3] = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.fontProviderFetchStrategy);
		flowerBitmaps[4] = Utils.decode800(getResources(), com.kdssa.sdk.R.attr.font);

		backgroundBitmap = Utils
				.decode800(getResources(), com.kdssa.sdk.R.attr.layout_insetEdge);
		cornerBitmap = Utils.decode800(getResources(), 2130837841);
	}

	public void OnTimer() {
		tickCount++;
		// When player 3 is current and lastDiscard is below 10, each call adds 2, so the body
		// below runs on every call instead of every second call.
		if (game.currentPlayer == 3 && game.lastDiscard < 10) {
			tickCount++;
		}
		if (tickCount >= 2) {
			tickCount = 0;
			if (engine.loggedIn) {
				slowTicks++;
				// engine.ontime() runs once per 5 passes of the body: every 10 calls normally,
				// every 5 on the doubled path.
				if (slowTicks >= 5) {
					slowTicks = 0;
					countdown = engine.ontime();
					// Acting for seat 0 happens only when the countdown reaches exactly 0, dealer
					// is 0 and currentPlayer is 1. Any other countdown value just updates the
					// field.
					if (countdown == 0 && game.dealer == 0
							&& game.currentPlayer == 1) {
						// Message packet: c[0] is the message type, c[3] the tile
						if (buttonArray.GetButton(3).Visibled)
						{
							// Message packets are 129 chars. c[0] carries the type and c[3] the
							// tile; all other slots stay 0.
							char[] c = new char[129];
							for (int i = 0; i < 129; i++) {
								c[i] = 0;
							}
							c[0] = 1;
							c[3] = 0;
							engine.sendmsg(c);

						} else if (game.started) {

							// PlayedMj has to be filled from HandMj before the packet is built,
							// because c[3] is encoded from PlayedMj.
							game.players[0].PlayedMj.value = game.players[0].HandMj.value;
							game.players[0].PlayedMj.suit = game.players[0].HandMj.suit;
							char[] c = new char[129];
							for (int i = 0; i < 129; i++) {
								c[i] = 0;
							}
							c[0] = 2;
							// For suit 2, value 5 this is 2*36+5-1 = 76. The int is narrowed to a
							// char to fit the packet.
							c[3] = (char) MjToChar(game.players[0].PlayedMj);
							engine.sendmsg(c);
						}
					}
				}
				int nFlag = engine.ontimer();
				if (nFlag == 1) {

				} else if (nFlag == 2) {
					char[] c = new char[10];
					// The buffer holds 10 chars, but only the first four are read, one action per
					// player index 0 to 3.
					engine.getplayeraction(c);
					for (int i = 0; i < 4; i++)
						game.players[i].action = c[i];
				}
			} else {
				int nFlag = engine.ontimer();
				if (nFlag == 1) {
					// Game info is pulled before sounds are played and before the players'
					// bDrawPlay flags are read.
					GetGameInfo();
					PlaySound();
					boolean bd = false;
					for (int i = 0; i < 4; i++) {
						if (game.players[i].bDrawPlay) {
							bd = true;
						}
					}
					if (bd) {
						boolean isConnected = engine.connected;
					}

				} else if (nFlag == 2) {
					char[] c = new char[10];
					engine.getplayeraction(c);
					for (int i = 0; i < 4; i++)
						game.players[i].action = c[i];
				}
			}
		}
	}
}
