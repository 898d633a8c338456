package com.melsalia.gymj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import java.util.Timer;

/**
 * Surface view that draws the table and maps touches to tiles. It registers itself with the engine
 * and as its own holder callback. Construction loads bitmaps and names, then starts a new offline
 * game, loads a saved one, or takes the network player names.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    // Effect types
    public static final int atnothing = 0;
    public static final int atpeng = 1;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atdianpao = 4;
    public static final int atchi = 5;

    private GameDrawThread drawThread;

    public static final int PS = 0;
    public static final int PE = 1;
    public static final int PN = 2;
    public static final int PW = 3;
    /**
     * Suit codes. The tile drawers map WAN, TIAO and TONG to bitmap offsets 0, 9 and 18.
     */
    public static final int WAN = 0;
    public static final int TIAO = 1;
    public static final int TONG = 2;
    public static final int ZI = 3;

    Bitmap[] flowerBitmaps;

    /** Tiles of seat 0 (myself) */
    Bitmap[] bottomCardBitmaps;

    Bitmap[] rightCardBitmaps;

    /** Tiles of seat 1 */
    Bitmap[] leftCardBitmaps;

    Bitmap[] flatCardBitmaps;

    /** Tiles of seat 2 */
    Bitmap[] flatGivedBitmaps;

    /** Tiles of seat 3 */
    Bitmap[] eastTiles;

    Bitmap[] faceTiles;

    Bitmap[] flagBitmaps;

    Bitmap[] windBitmaps;

    /** Action pictures: peng, gang, hu, dianpao */
    Bitmap[] actionBitmaps;

    /** Avatar pictures, indexed by player id */
    Bitmap[] avatarBitmaps;

    Bitmap[] tileBackBitmaps;

    Bitmap dealerBitmap;
    Bitmap dropBitmap;
    Bitmap hintBitmap;

    Bitmap bgBitmap;
    Bitmap panelBitmap;
    Bitmap backgroundBitmap;
    Bitmap backgroundBitmap2;
    Bitmap cornerBitmap;

    /** Player nicknames (12 preset names) */
    String[] nickNames;

    /** Fan type names (14 types, 0-13) */
    String[] fanNames;

    /** Game engine reference */
    GameEngine engine;

    Game game;

    private boolean nameSet[] = new boolean[4];

    int countdown = 0;

    int lastY = 0;

    /** Mahjong tile width (pixels) */
    public int mjwidth = 45;

    /** Mahjong tile height (pixels) */
    public int mjheight = 71;

    /** Screen width */
    public int nWidth = 480;

    /** Screen height */
    public int nHeight = 320;

    /** Game area left offset */
    public int nAllLeft = 0;

    /** Game area top offset */
    public int nAllTop = 0;

    /** Positions of the action pictures of the 4 seats */
    IntPair[] flatPositions;

    char[] gameInfoBuffer;

    boolean newGameFlag = true;

    private boolean paused = false;

    int groupX = 0;

    int groupY = 0;

    int scoreC = 0;

    int rowIndex = 0;

    int roundCount = 0;

    Bitmap[] numberBitmaps;

    int tickCount = 0;

    int cardGap = 50;

    boolean animating = true;

    int cardSpacing = 35;

    boolean dealing = false;

    BitButton menuButton;

    Timer refreshTimer;

    BitButtonArray buttonArray;

    BitButton discardButton;

    BitButton chowButton;

    BitButton extraButtonI;

    BitButton okButton;

    BitButton bitButton;

    BitButton menuButton2;

    public GameView(Context context, GameEngine engine) {
        super(context);

        this.engine = engine;
        if (engine != null) {
            engine.setGameView(this);
        }

        getHolder().addCallback(this);

        nWidth = MelsaliaApplication.getInstance().screenWidth;
        nHeight = MelsaliaApplication.getInstance().screenHeight;

        if (nWidth >= 800) {
            nAllLeft = 0;
            nAllTop = 0;
        } else {
            // Centres a 480x320 layout on smaller screens. For example, 640x360 gives nAllLeft 80
            // and nAllTop 20. Screens narrower or shorter than 480x320 give negative values, which
            // are clamped to 0 below.
            nAllLeft = (nWidth - 480) / 2;
            nAllTop = (nHeight - 320) / 2;
        }
        if (nAllTop < 0) {
            nAllTop = 0;
        }
        if (nAllLeft < 0) {
            nAllLeft = 0;
        }
        // Init picture resource
        InitBitmap();
        // The centred offsets above are in effect only while InitBitmap runs. From here on both
        // are 0, so ChooseMj and the layout-specific drawers use uncentred coordinates.
        nAllLeft = 0;
        nAllTop = 0;

        game = new Game();
        // Shared buffer the engine fills. After getplayerid, its first four entries hold the
        // player ids.
        gameInfoBuffer = new char[2000];
        // nick name
        nickNames = new String[12];
        nickNames[0] = "小静";
        nickNames[1] = "兔兔";
        nickNames[2] = "甜甜";
        nickNames[3] = "阿花";
        nickNames[4] = "阿梅";
        nickNames[5] = "胡小美";
        nickNames[6] = "小白";
        nickNames[7] = "滑板小子";
        nickNames[8] = "小金";
        nickNames[9] = "怪叔叔";
        nickNames[10] = "阿酷";
        nickNames[11] = "Boy";
        // fan type's name
        fanNames = new String[14];
        fanNames[0] = "暗七对";
        fanNames[1] = "龙七对";
        fanNames[2] = "清一色";
        fanNames[3] = "大对子";
        fanNames[4] = "将对";
        fanNames[5] = "带一九 ";
        fanNames[6] = "手把一";
        fanNames[7] = "断一九";
        fanNames[8] = "平胡";
        fanNames[9] = "杠上炮";
        fanNames[10] = "杠上花";
        fanNames[11] = "带根";
        fanNames[12] = "天胡";
        fanNames[13] = "地胡";

        for (int seat = 0; seat < 4; seat++) {
            // engine.playerIds[seat] must be within 0-11 to index nickNames. In a network game
            // these names are replaced just below.
            game.players[seat].name = nickNames[engine.playerIds[seat]];
            nameSet[seat] = false;
        }
        // Button 5 is hidden for offline play and shown only for network games.
        buttonArray.GetButton(5).Visibled = false;
        if (engine.isNetwork) // network game
        {
            for (int seat = 0; seat < 4; seat++) {
                game.players[seat].name = engine.playerNames[seat];
                nameSet[seat] = false;
            }
            buttonArray.GetButton(5).Visibled = true;
        } else {
            Log.v("123", "danji");
            if (!engine.loadGame) // new game
            {
                Log.v("123", "danji newgame");
                // Every seat starts a new offline game with 1000 points, set before engine.newgame
                // runs.
                game.players[0].score = game.players[1].score = game.players[2].score = game.players[3].score = 1000;
                engine.newgame(getContext().getPackageName().toCharArray());
                GetGameInfo();
            } else // loadgame
            {
                // When haverec() is not 1, nothing is loaded and no scores are set here.
                if (engine.haverec() == 1) {
                    Log.v("123", "danji loadgame");
                    engine.loadgame();
                    GetGameInfo();
                    GetGameScore();
                    // The engine writes one saved player id per seat into the first four chars of
                    // gameInfoBuffer. Each char widens to an int id below.
                    engine.getplayerid(gameInfoBuffer);

                    for (int seat = 0; seat < 4; seat++) {
                        engine.playerIds[seat] = gameInfoBuffer[seat];
                        Log.v("123", "who=" + Integer.toString(seat) + "idx="
                                + Integer.toString(gameInfoBuffer[seat]));
                    }
                }
            }
        }

    }

    /**
     * Hit-tests a touch against the bottom hand. The held tiles sit right-aligned, leaving one
     * mjwidth slot plus a margin at the right edge for the drawn tile. Example on the small layout
     * with nAllLeft 0, mjwidth 45 and 7 tiles: left = 480 - 315 - 45 - 10 = 110, so x 200 picks
     * tile (200 - 110) / 45 = 2. PlayedMj is overwritten whenever a tile is hit, even when the
     * returned enabled flag is false.
     */
    public boolean ChooseMj(int x, int y) // choose a card;
    {
        int i, left, top;

        if (nWidth >= 800) {
            left = changePix_X(800) + 0 - mjwidth * game.players[0].CardNum
                    - mjwidth - changePix_X(20);
            top = changePix_Y(480) - mjheight - changePix_Y(10);
        }
        else {
            left = nAllLeft + 480 - mjwidth * game.players[0].CardNum - mjwidth
                    - 10;
            top = nHeight - mjheight - 10;
        }

        // While the choice button is visible, taps never select a hand tile.
        if (extraButtonI.Visibled == true) { // choose button appears
            return false;
        }

        if (game.canPlay == false) // 不是自己发牌。
        {
            return false;
        }

        if (y < top || y > top + mjheight) // 不是手牌中的牌。
        {
            return false;
        }

        if (x < left) {
            return false;
        }

        if (x <= left + mjwidth * game.players[0].CardNum) {
            i = (x - left) / mjwidth;
            CopyMj(game.players[0].PlayedMj, game.players[0].Mj[i]);
            return game.players[0].m_bEnabled[i];
        }

        // Between the held tiles and the drawn-tile slot is a margin gap (10 px on the small
        // layout) where a touch returns false.
        if (game.players[0].bHand == true) {
            if (nWidth >= 800) {
                if ((x < (changePix_X(800) - mjwidth + 0))
                        || (x > (changePix_X(800) + 0))){
                    return false;
                }
            } else {
                if ((x < (nAllLeft + (480 - mjwidth)))
                        || (x > (nAllLeft + 480))) {
                    return false;
                }
            }

            CopyMj(game.players[0].PlayedMj, game.players[0].HandMj);
            // The drawn tile's enabled flag is kept just after the held tiles, at index CardNum.
            return game.players[0].m_bEnabled[game.players[0].CardNum];
        }

        return false;
    }

    /**
     * Copies only suit and value. Both tiles must be non-null.
     */
    public void CopyMj(Tile mja, Tile mjb) {
        mja.value = mjb.value;
        mja.suit = mjb.suit;
    }

    /**
     * Maps suit and value to a bitmap index: WAN 0-8, TIAO 9-17, TONG 18-26. For example, TONG 5
     * gives 18 + 4 = 22. A tile with both fields zero draws index 1, and anything outside 0-26 is
     * not drawn.
     */
    public void DrawCCMj(Canvas canvas,Tile mj, int x, int y, int seat) // Draw a matched
    // Mahjong
    {
        int idx;
        idx = 0;
        if (!((mj.suit == '\0') && (mj.value == '\0'))) {
            switch (mj.suit) {
                case WAN:
                    idx = 0;
                    break;
                case TIAO:
                    idx = 9;
                    break;
                case TONG:
                    idx = 18;
                    break;
            }
            idx += (mj.value - 1);
        } else {
            idx = 1;
        }

        if ((idx < 0) || (idx >= 27))
            return;

        // Seat 1 uses leftCardBitmaps and seat 3 uses eastTiles. Any other seat draws nothing.
        switch (seat) {
            case 0: // Myself (South)
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);
                break;
            case 1: // East
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);
                break;
            case 2: // North (Flat)
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);
                break;
            case 3: // West
                canvas.drawBitmap(eastTiles[idx], x, y, null);
                break;
        }
    }

    /**
     * Uses the same index mapping as DrawCCMj but clips the bitmap. Seats 0 and 1 lose a bottom
     * strip scaled from 14 px, while seats 2 and 3 draw in full. The clip size comes from entry 0
     * of each set, so all bitmaps in a set are taken to share one size.
     */
    public void DrawCCMjNull(Canvas canvas,Tile mj, int x, int y, int seat) {
        int idx;
        idx = 0;
        if (!((mj.suit == '\0') && (mj.value == '\0'))) {
            switch (mj.suit) {
                case 0:
                    idx = 0;
                    break;
                case 1:
                    idx = 9;
                    break;
                case 2:
                    idx = 18;
                    break;
            }
            idx += (mj.value - 1);
        } else {
            idx = 1;
        }

        if ((idx < 0) || (idx >= 27)) {
            return;
        }
        // The save/restore pair keeps the clip from applying to anything drawn after this tile.
        canvas.save();

        switch (seat) {
            case 0: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() -Utils.changePix_X(14));
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);
                break;

            case 1: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - Utils.changePix_Y(14));
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);
                break;

            case 2: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);
                break;

            case 3: // West

                canvas.clipRect(x, y, x + eastTiles[0].getWidth(),
                        y + eastTiles[0].getHeight());
                canvas.drawBitmap(eastTiles[idx], x, y, null);
                break;

        }
        canvas.restore();
    }

    /**
     * Same as DrawCCMjNull, but with a fixed, unscaled 20 px trimmed for seats 0 and 1.
     */
    public void DrawCCMjNullH(Canvas canvas, Tile mj, int x, int y, int seat) {
        int idx;
        idx = 0;
        if (!((mj.suit == '\0') && (mj.value == '\0'))) {
            switch (mj.suit) {
                case WAN:
                    idx = 0;
                    break;
                case TIAO:
                    idx = 9;
                    break;
                case TONG:
                    idx = 18;
                    break;
                case ZI:
                    idx = 27;
                    break;
            }
            idx += (mj.value - 1);
        } else {
            idx = 1;
        }

        if ((idx < 0) || (idx >= 27)) {
            return;
        }
        canvas.save();

        switch (seat) {
            case 0: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() - 20);
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);

                break;

            case 1: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - 20);
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);

                break;

            case 2: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);

                break;

            case 3: // West

                canvas.clipRect(x, y, x + eastTiles[0].getWidth(),
                        y + eastTiles[0].getHeight());
                canvas.drawBitmap(eastTiles[idx], x, y, null);

                break;

            default:
                break;
        }
        canvas.restore();
    }

    /**
     * Same as DrawCCMjNull, but with fixed trims of 14 px for seat 0 and 13 px for seat 1.
     */
    public void DrawCCMjNullM(Canvas canvas, Tile mj, int x, int y, int seat) {
        int idx;
        idx = 0;
        if (!((mj.suit == '\0') && (mj.value == '\0'))) {
            switch (mj.suit) {
                case WAN:
                    idx = 0;
                    break;
                case TIAO:
                    idx = 9;
                    break;
                case TONG:
                    idx = 18;
                    break;
            }
            idx += (mj.value - 1);
        } else {
            idx = 1;
        }

        if ((idx < 0) || (idx >= 27)) {
            return;
        }
        canvas.save();

        switch (seat) {
            case 0: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() - 14);
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);

                break;

            case 1: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - 13);
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);

                break;

            case 2: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);

                break;

            case 3: // West

                canvas.clipRect(x, y, x + eastTiles[0].getWidth(),
                        y + eastTiles[0].getHeight());
                canvas.drawBitmap(eastTiles[idx], x, y, null);

                break;

            default:
                break;
        }
        canvas.restore();
    }

    /**
     * Trims 14 px for seat 0 and 20 px for seat 1. The range check admits indices up to 33, so
     * each bitmap set must hold 34 entries for such indices to draw.
     */
    public void DrawCCMjNullPad(Canvas canvas, Tile mj, int x, int y, int seat) {
        int idx;
        idx = 0;
        if (!((mj.suit == '\0') && (mj.value == '\0'))) {
            switch (mj.suit) {
                case WAN:
                    idx = 0;
                    break;
                case TIAO:
                    idx = 9;
                    break;
                case TONG:
                    idx = 18;
                    break;
            }
            idx += (mj.value - 1);
        } else {
            idx = 1;
        }

        if ((idx < 0) || (idx >= 34)) {
            return;
        }
        canvas.save();

        switch (seat) {
            case 0: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() - 14);
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);

                break;

            case 1: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - 20);
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);

                break;

            case 2: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);

                break;

            case 3: // West

                canvas.clipRect(x, y, x + eastTiles[0].getWidth(),
                        y + eastTiles[0].getHeight());
                canvas.drawBitmap(eastTiles[idx], x, y, null);

                break;

            default:
                break;
        }
        canvas.restore();
    }

    /**
     * Actions 1-4 (atpeng, atgang, athu, atdianpao) draw actionBitmaps[action - 1]. A value of 0,
     * atchi or any other value draws nothing. Positions come from flatPositions and are scaled
     * here.
     */
    public void DrawFlatAction(Canvas canvas) {
        for (int seat = 0; seat < 4; seat++) {

            switch (game.players[seat].action) {
                case 1:
                    canvas.drawBitmap(actionBitmaps[0], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
                case 2:
                    canvas.drawBitmap(actionBitmaps[1], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
                case 3:
                    canvas.drawBitmap(actionBitmaps[2], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
                case 4:
                    canvas.drawBitmap(actionBitmaps[3], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
            }
        }
    }

    /**
     * Overwrites the shared flatPositions with this layout's unscaled coordinates on every call
     * and draws them as-is. A later DrawFlatAction would scale whatever was last written.
     */
    public void DrawFlatActionH(Canvas canvas) {
        flatPositions[0].x =  (nAllLeft + 520);
        flatPositions[0].y = (nAllTop + 372);
        flatPositions[1].x = (nAllLeft + 774);
        flatPositions[1].y = (nAllTop + 300);
        flatPositions[2].x = (nAllLeft + 530);
        flatPositions[2].y = (nAllTop + 110);
        flatPositions[3].x = (nAllLeft + 154);
        flatPositions[3].y = (nAllTop + 300);

        for (int seat = 0; seat < 4; seat++) {
            switch (game.players[seat].action) {
                case 1:
                    canvas.drawBitmap(actionBitmaps[0], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 2:
                    canvas.drawBitmap(actionBitmaps[1], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 3:
                    canvas.drawBitmap(actionBitmaps[2], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 4:
                    canvas.drawBitmap(actionBitmaps[3], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
            }
        }
    }

    /**
     * Same as DrawFlatActionH with its own positions, which are also left in flatPositions.
     */
    public void DrawFlatActionM(Canvas canvas) {
        flatPositions[0].x = (nAllLeft + 220);
        flatPositions[0].y = (nAllTop + 160);
        flatPositions[1].x = (nAllLeft + 370);
        flatPositions[1].y = (nAllTop + 105);
        flatPositions[2].x = (nAllLeft + 220);
        flatPositions[2].y = (nAllTop + 60);
        flatPositions[3].x = (nAllLeft + 70);
        flatPositions[3].y = (nAllTop + 105);

        for (int seat = 0; seat < 4; seat++) {
            switch (game.players[seat].action) {
                case 1:
                    canvas.drawBitmap(actionBitmaps[0], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 2:
                    canvas.drawBitmap(actionBitmaps[1], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 3:
                    canvas.drawBitmap(actionBitmaps[2], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 4:
                    canvas.drawBitmap(actionBitmaps[3], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
            }
        }
    }

    /**
     * Same as DrawFlatActionH with its own positions, which are also left in flatPositions.
     */
    public void DrawFlatActionPad(Canvas canvas){
        flatPositions[0].x = (nAllLeft + 757);
        flatPositions[0].y = (nAllTop + 435);
        flatPositions[1].x = (nAllLeft + 1015);
        flatPositions[1].y = (nAllTop + 150);
        flatPositions[2].x = (nAllLeft + 745);
        flatPositions[2].y = (nAllTop + 100);
        flatPositions[3].x = (nAllLeft + 250);
        flatPositions[3].y = (nAllTop + 200);

        for (int seat = 0; seat < 4; seat++) {
            switch (game.players[seat].action) {
                case 1:
                    canvas.drawBitmap(actionBitmaps[0], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 2:
                    canvas.drawBitmap(actionBitmaps[1], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 3:
                    canvas.drawBitmap(actionBitmaps[2], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case 4:
                    canvas.drawBitmap(actionBitmaps[3], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
            }
        }
    }

    /**
     * Going by the coordinates, seat 0 is drawn bottom-left, seat 1 right, seat 2 top and seat 3
     * left. The engine.playerIds entries index both avatarBitmaps and nickNames, so each must be
     * 0-11.
     */
    public void DrawFlatAvatar(Canvas canvas) {
        // Draw player pictures
        if (engine.isNetwork) // Only when not networking
            return;

        // geting the player picture position
        int headx = changePix_X(0, nWidth);
        int heady = changePix_Y(329, nHeight);
        int headxF = changePix_X(750, nWidth);
        int headyF = changePix_Y(110, nHeight);
        int headxR = changePix_X(550, nWidth);
        int headyR = changePix_Y(0, nHeight);
        int headxL = changePix_X(0, nWidth);
        int headyL = changePix_Y(110, nHeight);

        int nameX = changePix_X(55, nWidth);
        int nameY = changePix_Y(339, nHeight);
        int nameXF = changePix_X(725, nWidth);
        int nameYF = changePix_Y(170, nHeight);
        int nameXR = changePix_X(600, nWidth);
        int nameYR = changePix_Y(0, nHeight);
        int nameXL = changePix_X(0, nWidth);
        int nameYL = changePix_Y(170, nHeight);

        int scoreX = changePix_X(55, nWidth);
        int scoreY = changePix_Y(364, nHeight);
        int scoreXF = changePix_X(725, nWidth);
        int scoreYF = changePix_Y(195, nHeight);
        int scoreXR = changePix_X(600, nWidth);
        int scoreYR = changePix_Y(25, nHeight);
        int scoreXL = changePix_X(0, nWidth);
        int scoreYL = changePix_Y(195, nHeight);

        // Draw 4 player's picture
        canvas.drawBitmap(avatarBitmaps[engine.playerIds[0]], headx, heady, null);
        canvas.drawBitmap(avatarBitmaps[engine.playerIds[1]], headxF, headyF, null);
        canvas.drawBitmap(avatarBitmaps[engine.playerIds[2]], headxR, headyR, null);
        canvas.drawBitmap(avatarBitmaps[engine.playerIds[3]], headxL, headyL, null);

        // Draw 4 player's name
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(Utils.changePix_Y(22));
        paint.setAntiAlias(true);
        // drawText places the text baseline at y, so each name is pushed down a scaled 20 px below
        // its anchor.
        canvas.drawText(nickNames[engine.playerIds[0]], nameX, nameY + Utils.changePix_Y(20), paint);
        canvas.drawText(nickNames[engine.playerIds[1]], nameXF, nameYF + Utils.changePix_Y(20), paint);
        canvas.drawText(nickNames[engine.playerIds[2]], nameXR, nameYR + Utils.changePix_Y(20), paint);
        canvas.drawText(nickNames[engine.playerIds[3]], nameXL, nameYL + Utils.changePix_Y(20), paint);

        // Draw 4 player's score
        DrawNum(canvas, game.players[0].score, scoreX, scoreY);
        DrawNum(canvas, game.players[1].score, scoreXF, scoreYF);
        DrawNum(canvas, game.players[2].score, scoreXR, scoreYR);
        DrawNum(canvas, game.players[3].score, scoreXL, scoreYL);
    }

}
