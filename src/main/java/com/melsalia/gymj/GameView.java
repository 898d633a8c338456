/*
 * Renders a four-seat mahjong table from state the engine exposes through flat buffers, and turns
 * touches into engine calls. GetGameInfo, GetGameScore and GetNetGameInfo copy those buffers into
 * the shared game model and into the visibility and enabled flags of buttonArray. Every Draw
 * method only reads that model, so a refresh has to follow each engine call that changes play.
 * onDraw layers the background, turn arrow, avatars, the four seats' hands and melds, discards,
 * action pictures, score panel, dice and buttons, in that order, while OnTimer steps the engine
 * and touches pick buttons or drag a tile to discard it. The plain drawing methods scale an 800 by
 * 480 design to the screen, while the H, M and Pad variants place things at fixed pixels.
 */
package com.melsalia.gymj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.sounds.GuiYangMjSound;
import com.melsalia.utils.Utils;

import java.util.Timer;
import com.melsalia.utils.TLog;
import android.app.AlertDialog;
import android.view.MotionEvent;

/**
 * Surface view that draws the table and maps touches to tiles. It registers itself with the engine
 * and as its own holder callback. Construction loads bitmaps and names, then starts a new offline
 * game, loads a saved one, or takes the network player names.
 *
 * Surface view that draws each seat's hand, melds and discards. Seat 0 is drawn at the bottom, 1
 * on the east side, 2 at the top and 3 on the left.
 *
 * SurfaceView that paints the table. Variants ending in H, M or Pad use fixed pixel offsets, while
 * the others scale through changePix.
 *
 * Game table surface. It loads all table bitmaps and buttons sized to nWidth and nHeight, and
 * steps the engine on each timer call.
 *
 * Every sound this view plays is gated on engine.soundOn, which buttons 7 and 8 toggle, so that
 * flag works as the sound switch here.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    // Effect types
    public static final int atnothing = 0;
    /**
     * Values of PlayerState.action. DrawFlatAction and its variants draw actionBitmaps[action - 1]
     * for atpeng through atdianpao; atnothing and atchi have no picture, so a seat with either of
     * them draws nothing there.
     */
    public static final int atpeng = 1;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atdianpao = 4;
    public static final int atchi = 5;

    private GameDrawThread drawThread;

    /**
     * Seat numbers passed as the seat argument of the DrawCCMj family, which uses it to pick the
     * bitmap set for that side; any other seat value draws nothing in those methods.
     */
    public static final int PS = 0;
    public static final int PE = 1;
    public static final int PN = 2;
    public static final int PW = 3;
    /**
     * Suit codes as stored in Tile.suit. The tile drawers map WAN, TIAO and TONG to bitmap bases
     * 0, 9 and 18, so each 27-entry face array holds nine values for each of those three suits.
     */
    public static final int WAN = 0;
    public static final int TIAO = 1;
    public static final int TONG = 2;
    public static final int ZI = 3;

    /**
     * Five turn arrows: onDraw picks index game.turn while it is 0-3 and index 4 outside play or
     * once the game is finished; entry 1 alone supplies the size used to center whichever one is
     * drawn.
     */
    Bitmap[] arrowBitmaps;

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

    /**
     * Upright faces that DrawMj uses for hands, held tiles and played tiles. InitBitmap copies the
     * width and height of entry 0 into mjwidth and mjheight, so every hand hit test follows this
     * bitmap's size.
     */
    Bitmap[] faceTiles;

    /**
     * Wall markers for DrawFlatCC and its variants: entry 0 for the horizontal top and bottom
     * rows, entry 1 for the vertical side columns.
     */
    Bitmap[] flagBitmaps;

    Bitmap[] windBitmaps;

    /** Action pictures: peng, gang, hu, dianpao */
    Bitmap[] actionBitmaps;

    /** Avatar pictures, indexed by player id */
    Bitmap[] avatarBitmaps;

    Bitmap[] tileBackBitmaps;

    Bitmap dealerBitmap;
    /**
     * Drawn by onDraw behind the action buttons whenever button 3 (cancelButton) is visible.
     */
    Bitmap dropBitmap;
    /**
     * Background of the score panel, which DrawScore draws at the scaled design point 80, 50.
     */
    Bitmap scoreBitmap;

    // 盖在不可出的牌上
    Bitmap bgBitmap;
    Bitmap panelBitmap;
    Bitmap backgroundBitmap;
    /**
     * The table image onDraw centers on the screen right after clearing it to black, before
     * anything else is painted.
     */
    Bitmap backgroundBitmap2;
    /**
     * Marker that DrawTing and DrawTingM put beside each seat whose bTingFlag is set.
     */
    Bitmap cornerBitmap;

    /** Player nicknames (12 preset names) */
    String[] nickNames;

    /** Fan type names (14 types, 0-13) */
    String[] fanNames;

    /** Game engine reference */
    GameEngine engine;

    /**
     * Model that the Draw methods read. GetGameInfo, GetGameScore and GetNetGameInfo copy engine
     * state into it, while the constructor and the touch handler set names, scores, the selected
     * tile and the started flag directly.
     */
    Game game;

    /**
     * One latch per seat that stops the hu sound from repeating on every refresh. PlaySound,
     * PlaySoundForNet and the touch handler set it; only the constructor and the offline new-round
     * path clear it again.
     */
    private boolean huSoundPlayed[] = new boolean[4];

    /**
     * Turn countdown that onDraw draws next to the arrow. Only the network branch of OnTimer
     * assigns it, from engine.ontime, so offline it stays 0 and DrawNum shows a single 0.
     */
    int countdown = 0;

    int lastY = 0;

    /** Mahjong tile width (pixels) */
    public int mjwidth = 45;// 麻将宽度

    /** Mahjong tile height (pixels) */
    public int mjheight = 71;// 麻将高度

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

    /**
     * Shared buffer: GetGameInfo fills it through engine.getgameinfo, and the constructor later
     * reuses its first four entries for the seat ids from engine.getplayerid. Its 2000-char length
     * bounds every offset GetGameInfo reads.
     */
    char[] gameInfoBuffer;

    /**
     * DrawScore paints only while this is true. A touch-down outside every button on the score
     * screen clears it and any touch-up sets it again, so the panel is hidden for as long as a
     * finger is held down.
     */
    boolean newGameFlag = true;

    /**
     * One-shot latch for drawSezi; the offline new-round path also clears it so the next roll
     * plays its sound and sends its message again.
     */
    private boolean seziStarted = false;

    /**
     * Anchor from which InitBitmap places buttons 9 to 11, with groupY as the matching vertical
     * anchor.
     */
    int groupX = 0;

    int groupY = 0;

    int scoreC = 0;

    int rowIndex = 0;

    int roundCount = 0;

    Bitmap[] numberBitmaps;

    /**
     * Counts OnTimer calls; the body of OnTimer runs and this resets to 0 once it reaches 2.
     */
    int tickCount = 0;

    /**
     * Vertical offset added to several scaled design positions in DrawFlatCC and DrawFlatGived;
     * with its value of 50, seat 3's first discard sits at design y 100 - 20 + 50 = 130.
     */
    int cardGap = 50;

    /**
     * drawSezi sets this when a roll starts; DrawScore sends handler message 21 while it is set
     * and then clears it, so that message goes out at most once per setting.
     */
    boolean animating = true;

    int cardSpacing = 35;

    /**
     * True from a touch-down that selects an enabled hand tile until the next touch-up.
     * ACTION_MOVE only tracks the finger and ACTION_UP only discards while it is set, and
     * DrawPSSelect lifts a tile only while it is set.
     */
    boolean dragging = false;

    /**
     * Alias of buttonArray entry 1, set in InitBitmap; pengButton, huButton, cancelButton,
     * discardButton, closeButton and soundOnButton are likewise fixed aliases of entries 0, 2, 3,
     * 4, 6 and 7.
     */
    BitButton gangButton;

    /**
     * Created in surfaceCreated with a 100 ms period and cancelled in surfaceDestroyed, so it only
     * exists while the surface does.
     */
    Timer refreshTimer;

    /**
     * Twelve buttons whose index is fixed by creation order in InitBitmap. The touch handler,
     * GetGameInfo and onDraw all address them by index: 0-3 send action choices, 5 starts a new
     * round, 6 opens the exit dialog, 7 and 8 are the two sound states, and 9-11 form a second
     * group.
     */
    BitButtonArray buttonArray;

    BitButton huButton;

    BitButton pengButton;

    BitButton cancelButton;

    BitButton discardButton;

    BitButton closeButton;

    BitButton soundOnButton;

    public GameView(Context context, GameEngine engine) {
        super(context);

        this.engine = engine;
        if (engine != null) {
            // Registering lets the engine reach this view; onDetachedFromWindow undoes it through
            // releaseGameView before the bitmaps are recycled.
            engine.setGameView(this);
        }

        // The surface callbacks start the draw thread and refresh timer in surfaceCreated and stop
        // both in surfaceDestroyed.
        getHolder().addCallback(this);

        // Screen size comes from the application object, since a view has no measured size yet
        // inside its constructor.
        nWidth = MelsaliaApplication.getInstance().screenWidth;
        nHeight = MelsaliaApplication.getInstance().screenHeight;

        // Screens under 800 wide center a 480 by 320 design: a 640 by 360 screen gives nAllLeft
        // (640 - 480) / 2 = 80 and nAllTop (360 - 320) / 2 = 20, while 800 and wider use no
        // offset.
        if (nWidth >= 800) {
            nAllLeft = 0;
            nAllTop = 0;
        } else {
            nAllLeft = (nWidth - 480) / 2;
            nAllTop = (nHeight - 320) / 2;
        }
        // Clamp so a screen smaller than 480 by 320 starts at the edge instead of at a negative
        // offset.
        if (nAllTop < 0) {
            nAllTop = 0;
        }
        if (nAllLeft < 0) {
            nAllLeft = 0;
        }
        // Init picture resource
        InitBitmap();
        // InitBitmap reads nAllLeft and nAllTop for flatPositions and the small-screen button
        // layout, so it runs while the centering offsets are still set; zeroing them right after
        // means only those positions carry the offset and every later use adds nothing.
        nAllLeft = 0;
        nAllTop = 0;

        // Fresh model before any engine data is copied in; the name loop below and GetGameInfo
        // both write into its players.
        game = new Game();
        gameInfoBuffer = new char[2000];
        // nick name
        nickNames = new String[12];
        // DrawFlatAvatar and DrawScore index this by engine.seats values, exactly as avatarBitmaps
        // is indexed, so the 12 names and the 12 avatars pair up by index.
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
        // Index m names slot m of the fans array that DrawScore builds; that array has 12 slots,
        // so entries 12 and 13 are never drawn by it.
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
            // engine.seats[seat] must be within 0-11 to index nickNames. In a network game
            // these names are replaced just below.
            game.players[seat].name = nickNames[engine.seats[seat]];
            huSoundPlayed[seat] = false;
        }
        // The new-round button starts hidden offline and is shown at once for a network game.
        buttonArray.GetButton(5).Visibled = false;
        // Exactly one of three starts happens: names from the network engine, a fresh offline
        // game, or a restored offline save.
        if (engine.loggedIn) // network game
        {
            for (int seat = 0; seat < 4; seat++) {
                game.players[seat].name = engine.playerNames[seat];
                huSoundPlayed[seat] = false;
            }
            buttonArray.GetButton(5).Visibled = true;
        } else {
            Log.v("123", "danji");
            if (!engine.resumeSaved) // new game
            {
                Log.v("123", "danji newgame");
                // A fresh offline game starts every seat at 1000 before the engine deals, and
                // GetGameInfo then copies the dealt state into the model.
                game.players[0].score = game.players[1].score = game.players[2].score = game.players[3].score = 1000;
                engine.newgame(getContext().getPackageName().toCharArray());
                GetGameInfo();
            } else // loadgame
            {
                // Only a stored record (haverec returning 1) is restored; otherwise the model
                // keeps its defaults and the names chosen above, with no game dealt.
                if (engine.haverec() == 1) {
                    Log.v("123", "danji loadgame");
                    // Order matters: the engine loads first, GetGameInfo and GetGameScore then
                    // copy its state, and only after that does getplayerid overwrite the front of
                    // gameInfoBuffer, which GetGameInfo has already finished reading.
                    engine.loadgame();
                    GetGameInfo();
                    GetGameScore();
                    engine.getplayerid(gameInfoBuffer);

                    for (int seat = 0; seat < 4; seat++) {
                        // The saved ids replace the current seats, so avatars, names and the voice
                        // choice all follow the saved game; each id must be 0-11 to index
                        // nickNames.
                        engine.seats[seat] = gameInfoBuffer[seat];
                        game.players[seat].name = nickNames[engine.seats[seat]];
                        Log.v("123", "who=" + Integer.toString(seat) + "idx="
                                + Integer.toString(gameInfoBuffer[seat]));
                    }
                }
            }
        }

    }

    /**
     * Hit test for a tap on seat 0's hand: returns the enabled flag of the tile under (x, y) and,
     * as a side effect, copies that tile into PlayedMj. The hand ends one tile plus a margin
     * before the right edge, leaving the last slot for the held tile: with nWidth 480, mjwidth 30
     * and 13 tiles, left = 480 - 390 - 30 - 10 = 50, so the hand spans 50 to 440 and the held-tile
     * slot 450 to 480.
     */
    public boolean ChooseMj(int x, int y) // choose a card;
    {
        int i, left, top;

        // Wide screens use the same layout scaled: changePix_X(800) is the full screen width, so
        // the margin becomes a scaled 20 instead of 10 and the row's top sits a scaled 10 above
        // the bottom.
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

        // While the cancel button is visible, taps never select a hand tile.
        if (cancelButton.Visibled == true) { // cancel button appears
            return false;
        }

        if (game.started == false) // 不是自己发牌。
        {
            return false;
        }

        if (y < top || y > top + mjheight) // 不是手牌中的牌。
        {
            return false;
        }

        // Taps left of the first tile miss; the range check below then splits the hand from the
        // held-tile slot.
        if (x < left) {
            return false;
        }

        // Hand slots are mjwidth apart: with left 50 and mjwidth 30, x 125 gives (125 - 50) / 30 =
        // 2. PlayedMj is overwritten before the enabled flag is read, so a tap on a disabled tile
        // still changes it.
        if (x < left + mjwidth * game.players[0].CardNum) {
            i = (x - left) / mjwidth;
            CopyMj(game.players[0].PlayedMj, game.players[0].Mj[i]);
            return game.players[0].m_bEnabled[i];
        }

        // The area right of the hand counts only while a held tile exists, and only inside the
        // last mjwidth pixels of the screen or of the 480 design; the gap between hand and slot
        // returns false.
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

            // The held tile's enabled flag sits at index CardNum, one past the hand, so m_bEnabled
            // needs CardNum + 1 entries; GetGameInfo fills exactly that many.
            CopyMj(game.players[0].PlayedMj, game.players[0].HandMj);
            return game.players[0].m_bEnabled[game.players[0].CardNum];
        }

        return false;
    }

    /**
     * Copies value and suit into the existing mja rather than sharing mjb, so later changes to
     * mjb's fields do not reach mja; mja must not be null.
     */
    public void CopyMj(Tile mja, Tile mjb) {
        mja.value = mjb.value;
        mja.suit = mjb.suit;
    }

    /**
     * Draws a tile face for the given side at (x, y). The index is the suit base (WAN 0, TIAO 9,
     * TONG 18) plus value - 1, so TONG 5 gives 22; a tile whose suit and value are both 0 maps to
     * index 1, and any other suit keeps base 0.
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

        // Indices outside the 27 loaded faces draw nothing, so for example TONG with value 10
        // (index 27) is skipped without error.
        if ((idx < 0) || (idx >= 27))
            return;

        // The side picks the bitmap set: PS bottomCardBitmaps, PE leftCardBitmaps, PN
        // flatGivedBitmaps and PW eastTiles.
        switch (seat) {
            case PS: // Myself (South)
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);
                break;
            case PE: // East
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);
                break;
            case PN: // North (Flat)
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);
                break;
            case PW: // West
                canvas.drawBitmap(eastTiles[idx], x, y, null);
                break;
        }
    }

    /**
     * Same index rule as DrawCCMj, but for PS and PE it clips a scaled 14 pixels off the bottom,
     * so a tile drawn over an earlier, overlapping one leaves that earlier tile's edge visible. PN
     * and PW are clipped to their full size, which hides nothing.
     */
    public void DrawCCMjNull(Canvas canvas,Tile mj, int x, int y, int seat) {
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
        // save and restore bracket the clip so it does not leak into later drawing on the shared
        // canvas; the clip size comes from entry 0, which treats every face as the same size.
        canvas.save();

        switch (seat) {
            case PS: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() -Utils.changePix_Y(14));
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);
                break;

            case PE: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - Utils.changePix_Y(14));
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);
                break;

            case PN: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);
                break;

            case PW: // West

                canvas.clipRect(x, y, x + eastTiles[0].getWidth(),
                        y + eastTiles[0].getHeight());
                canvas.drawBitmap(eastTiles[idx], x, y, null);
                break;

        }
        canvas.restore();
    }

    /**
     * Fixed-pixel version of DrawCCMjNull for the H layout, trimming 20 pixels instead of a scaled
     * 14. A ZI tile gets base 27 here and so always fails the bound below and is not drawn.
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
            case PS: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() - 20);
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);

                break;

            case PE: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - 20);
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);

                break;

            case PN: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);

                break;

            case PW: // West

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
     * M layout version: it trims 14 pixels for the bottom seat and 13 for seat PE, the same 14 and
     * 13 pixel overlaps DrawFlatGivedM uses for those seats.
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
            case PS: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() - 14);
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);

                break;

            case PE: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - 13);
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);

                break;

            case PN: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);

                break;

            case PW: // West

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
     * Pad layout version, which DrawFlatGivedPad uses for seat 1; it trims 14 pixels for the
     * bottom seat and 20 for seat PE, the same 20 by which that seat's tiles overlap in the pad
     * layout.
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
            case PS: // Myself (South)

                canvas.clipRect(x, y,
                        x + bottomCardBitmaps[0].getWidth(),
                        y + bottomCardBitmaps[0].getHeight() - 14);
                canvas.drawBitmap(bottomCardBitmaps[idx], x, y, null);

                break;

            case PE: // East

                canvas.clipRect(x, y,
                        x + leftCardBitmaps[0].getWidth(),
                        y + leftCardBitmaps[0].getHeight() - 20);
                canvas.drawBitmap(leftCardBitmaps[idx], x, y, null);

                break;

            case PN: // North (Flat)

                canvas.clipRect(x, y,
                        x + flatGivedBitmaps[0].getWidth(),
                        y + flatGivedBitmaps[0].getHeight());
                canvas.drawBitmap(flatGivedBitmaps[idx], x, y, null);

                break;

            case PW: // West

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
     * Draws each seat's action picture at flatPositions scaled through Utils.changePix. The H, M
     * and Pad variants overwrite flatPositions with their own pixels, so whichever variant ran
     * last decides where this one draws.
     */
    public void DrawFlatAction(Canvas canvas) {
        for (int seat = 0; seat < 4; seat++) {

            switch (game.players[seat].action) {
                case atpeng:
                    canvas.drawBitmap(actionBitmaps[0], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
                case atgang:
                    canvas.drawBitmap(actionBitmaps[1], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
                case athu:
                    canvas.drawBitmap(actionBitmaps[2], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
                case atdianpao:
                    canvas.drawBitmap(actionBitmaps[3], Utils.changePix_X(flatPositions[seat].x), Utils.changePix_Y(flatPositions[seat].y), null);
                    break;
            }
        }
    }

    /**
     * Rewrites the shared flatPositions on every call, then draws at those fixed pixels without
     * scaling.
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
                case atpeng:
                    canvas.drawBitmap(actionBitmaps[0], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case atgang:
                    canvas.drawBitmap(actionBitmaps[1], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case athu:
                    canvas.drawBitmap(actionBitmaps[2], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case atdianpao:
                    canvas.drawBitmap(actionBitmaps[3], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
            }
        }
    }

    /**
     * Same as DrawFlatActionH with the 480-wide M positions; it too leaves them in flatPositions.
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
                case atpeng:
                    canvas.drawBitmap(actionBitmaps[0], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case atgang:
                    canvas.drawBitmap(actionBitmaps[1], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case athu:
                    canvas.drawBitmap(actionBitmaps[2], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case atdianpao:
                    canvas.drawBitmap(actionBitmaps[3], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
            }
        }
    }

    /**
     * Pad positions; like the other variants it stores them in flatPositions before drawing.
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
                case atpeng:
                    canvas.drawBitmap(actionBitmaps[0], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case atgang:
                    canvas.drawBitmap(actionBitmaps[1], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case athu:
                    canvas.drawBitmap(actionBitmaps[2], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
                case atdianpao:
                    canvas.drawBitmap(actionBitmaps[3], flatPositions[seat].x, flatPositions[seat].y, null);
                    break;
            }
        }
    }

    /**
     * Going by the coordinates, seat 0 is drawn bottom-left, seat 1 right, seat 2 top and seat 3
     * left. The engine.seats entries index both avatarBitmaps and nickNames, so each must be
     * 0-11.
     */
    public void DrawFlatAvatar(Canvas canvas) {
        // Draw player pictures
        if (engine.loggedIn) // Only when not networking
            return;

        // geting the player picture position
        int headx = changePix_X(0, nWidth);
        // Every position is on the 800 by 480 design grid scaled to the screen: with nWidth 1600,
        // headxF = 1600 * 750 / 800 = 1500. Only positions scale; the avatar bitmaps themselves
        // are drawn at their loaded size.
        int heady = changePix_Y(329, nHeight);
        int headxF = changePix_X(750, nWidth);
        int headyF = changePix_Y(110, nHeight);
        int headxR = changePix_X(550, nWidth);
        int headyR = changePix_Y(0, nHeight);
        int headxL = changePix_X(0, nWidth);
        int headyL = changePix_Y(110, nHeight);

        // Each name sits beside or under its avatar, and the score below it uses the same x one
        // 25-unit line lower.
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
        canvas.drawBitmap(avatarBitmaps[engine.seats[0]], headx, heady, null);
        canvas.drawBitmap(avatarBitmaps[engine.seats[1]], headxF, headyF, null);
        canvas.drawBitmap(avatarBitmaps[engine.seats[2]], headxR, headyR, null);
        canvas.drawBitmap(avatarBitmaps[engine.seats[3]], headxL, headyL, null);

        // Draw 4 player's name
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Text size scales with screen height, and drawText's y is a baseline, so 20 scaled units
        // are added to put the text below the given top.
        paint.setTextSize(Utils.changePix_Y(22));
        paint.setAntiAlias(true);
        canvas.drawText(nickNames[engine.seats[0]], nameX, nameY + Utils.changePix_Y(20), paint);
        canvas.drawText(nickNames[engine.seats[1]], nameXF, nameYF + Utils.changePix_Y(20), paint);
        canvas.drawText(nickNames[engine.seats[2]], nameXR, nameYR + Utils.changePix_Y(20), paint);
        canvas.drawText(nickNames[engine.seats[3]], nameXL, nameYL + Utils.changePix_Y(20), paint);

        // Draw 4 player's score
        DrawNum(canvas, game.players[0].score, scoreX, scoreY);
        DrawNum(canvas, game.players[1].score, scoreXF, scoreYF);
        DrawNum(canvas, game.players[2].score, scoreXR, scoreYR);
        DrawNum(canvas, game.players[3].score, scoreXL, scoreYL);
    }

	/**
	 * Added to the y of seats 1 to 3 in DrawFlatGivedM; nothing in this class assigns it, so
	 * within it the value stays Java's default of 0.
	 */
	int topGap;
	
	/**
	 * Draws the wall markers on the four sides: 2 draws two stacked layers, 1 draws one.
	 */
	public void DrawFlatCC(Canvas canvas, char[] cFlatOrder)
	{
		// cFlatOrder holds one wall slot per entry, 54 in all: 0-13 bottom row, 14-26 left column,
		// 27-40 top row and 41-53 right column, each holding a height of 0, 1 or 2. Rows are
		// centered: with nWidth 800 and 30-pixel flags, nDrawX = (800 - 420) / 2 = 190.
		int nDrawX = (nWidth-flagBitmaps[0].getWidth()*14)/2;
		int nDrawY = nAllTop+cardGap+62;
		for(int i = 0;i<14;i++)
		{
			// A height of 2 draws a second flag 5 pixels higher over the first; any value other
			// than 1 or 2 leaves the slot empty.
			if(cFlatOrder[i+27] == 2)
			{
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY-5, null);
			}
			else if(cFlatOrder[i+27] == 1)
				canvas.drawBitmap(flagBitmaps[0], nDrawX+i*flagBitmaps[0].getWidth(), nDrawY, null);
		}

		// The bottom row reads its slots backwards, so index 13 is drawn leftmost and index 0
		// rightmost.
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
		// The left column reads 26 down to 14 from top to bottom at a 15 pixel step, with a second
		// layer drawn 8 pixels higher.
		nDrawX = nAllLeft+142;
		nDrawY = nAllTop+90+cardGap;
		for(int i = 0;i<13;i++)
		{
			if(cFlatOrder[26-i] == 2)
			{
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15, null);
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15-8, null);
			}
			else if(cFlatOrder[26-i] == 1)
				canvas.drawBitmap(flagBitmaps[1], nDrawX, nDrawY+i*15, null);
		}
		
		// The right column runs forward from 41 to 53, top to bottom, at the same y as the left
		// column.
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
            // Same slot layout as DrawFlatCC at fixed pixels: rows stack their second layer 10
            // pixels higher and the columns step 19 pixels per slot.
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
            // The side columns start at y 95, the left one at x 143 and the right one at x 800.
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
        // Unlike the other variants this one adds nAllLeft to the centered x, and it uses a 3
        // pixel second layer and a 9 pixel column step for the small layout.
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
        // Both side columns share this y; the left one sits at x 70 and the right one at x 390.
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
        // Pad wall: rows at y 150 and 530, columns at x 190 and 1030 starting at y 180, with a 19
        // pixel step.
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
		// Row bookkeeping: num is the length of the current row and y_flag the index where the
		// next row starts. Rows hold 11, 9, 7, 5, 3 and 1 tiles, and after that each further tile
		// starts a row of its own: y_flag runs 11, 20, 27, 32, 35, 36, 37 and so on.
		num = 11;
		y_flag = num;
		
		// Seat 0 starts at design point 215, 333 and its rows climb upward.
		l_y = changePix_Y(333,nHeight);
		l_x = changePix_X(215,nWidth);
		h_x = changePix_X(215,nWidth);
		nGivedPng_Width = changePix_X(32,nWidth);
		nGivedPng_Height = changePix_Y(48,nHeight);

		for(int i = 0;i<game.players[0].GivedMjNum;i++)
		{
			// Starting a new row: shrink num by two and move y_flag to the end of the new row;
			// once num reaches 0 or below each row is one tile long.
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}
				h_y = changePix_Y(14,nHeight);
				// Rows overlap by a scaled 14 pixels: each new row sits one tile height minus that
				// overlap higher than the last.
				l_y = l_y - (nGivedPng_Height - h_y);

				// While rows still shrink, each row starts one tile right of the previous row's
				// start, which keeps a row two tiles shorter centered over the one below; after
				// that x stays where the last tile was.
				if (num > 0) {
					l_x = h_x + nGivedPng_Width;
				}
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x+=nGivedPng_Width;
			}
			
			// Tiles from index 11 on belong to upper rows drawn over the row below; clipping their
			// bottom 14 pixels keeps the overlapped strip of the lower row visible.
			if(i>=11)
				DrawCCMjNull(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
			else
				DrawCCMj(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
		}
		
		// Seat 2 mirrors seat 0: it starts at design 540, 120, each row moves down by the same
		// overlap and starts one tile further left, and tiles run right to left without clipping.
		l_y = changePix_Y(120,nHeight);
		l_x = changePix_X(540,nWidth);
		h_x = changePix_X(540,nWidth);
		nGivedPng_Width = changePix_X(32,nWidth);
		nGivedPng_Height = changePix_Y(48,nHeight);

		num = 11;
		y_flag = num;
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
				l_y = l_y + (nGivedPng_Height - h_y);
				
				l_x = h_x - nGivedPng_Width;
				h_x = l_x;
			} 
			else if(i != 0)
			{
				l_x-=nGivedPng_Width;
			}
			DrawCCMj(canvas,game.players[2].GivedMj[i],l_x,l_y,2);
		}
		
		// Seat 3 lays discards in columns of 9, 7, 5 and so on, starting at design 125, 130;
		// within a column each tile moves down a scaled 40 minus 14.
		int y = 100-20+cardGap;
		l_y = changePix_Y(y,nHeight);
		h_y = changePix_Y(y,nHeight);
		l_x = changePix_X(125,nWidth);
		nGivedPng_Width = changePix_X(40,nWidth);
		nGivedPng_Height = changePix_Y(40,nHeight);
		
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
				
				// A new column steps one tile width right and starts lower than the previous
				// column's start by the same overlap.
				l_x += nGivedPng_Width;
				h_y = h_y + (nGivedPng_Height - changePix_Y(14,nHeight));
				l_y = h_y;
			} 
			else if(i != 0)
			{
				l_y+=nGivedPng_Height- (changePix_Y(14,nHeight));
			}
			DrawCCMj(canvas,game.players[3].GivedMj[i],l_x,l_y,3);
		}

		// Seat 1 columns start at design 620, 315 and grow upward; each new column steps one
		// eastTiles width left and starts higher by the overlap.
		num = 9;
		y_flag = num;
		h_y = 255-10+cardGap;
		h_y = changePix_Y(h_y+20);
		l_y = h_y;

		l_x = 620;
		l_x = changePix_X(l_x);
		
		for( i = 0;i<game.players[1].GivedMjNum;i++)
		{
			// express chooses the clipped drawer: tiles after the first in a column are drawn over
			// the tile below them, so their bottom is trimmed, while a column's first tile is
			// drawn whole.
			int express = 0;
			if (i == y_flag) 
			{
				num = num - 2;
				if (num <= 0) {
					y_flag = y_flag + 1;
				} else {
					y_flag = y_flag + num;
				}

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
		// Same row scheme as DrawFlatGived at fixed pixels with a 20 pixel overlap; seat 0 starts
		// at 251, 376 plus the offsets, and rows from index 11 on use DrawCCMjNullH.
		num = 11;
		y_flag = num;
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
			
			if(i>=11)
				DrawCCMjNullH(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
			else
				DrawCCMj(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
		}
		
		// Seat 2 keeps its row y in h_y and draws every tile at it, stepping left by one
		// flatGivedBitmaps width per tile.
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
		
		// Seat 3 columns start at 130, 135 and step by the leftCardBitmaps width and by its height
		// minus 20.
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
		
		// Seat 1 starts at 790, 382 and climbs; tiles after the first of each column use the
		// clipped H drawer.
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
		// 480-wide version: a 14 pixel overlap for seat 0, 13 for the side seats, and topGap added
		// to the y of seats 1 to 3.
		num = 11;
		y_flag = num;
		l_x = this.nAllLeft+150-40;
		h_x = this.nAllLeft+150-40;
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
			
			if(i>=11)
				DrawCCMjNullM(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
			else
				DrawCCMj(canvas,game.players[0].GivedMj[i],l_x,l_y,0);
		}
		
		// Seat 2 row starts at x 347 and each tile steps one flatGivedBitmaps width left.
		num = 11;
		y_flag = num;
		l_x = this.nAllLeft+320+27;
		h_x = this.nAllLeft+320+27;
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
		// Seat 1 starts at 375, 182 plus topGap, and its columns step left as they fill.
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


	/**
	 * Tile backs indexed by seat: seats 1, 2 and 3 draw entries 1, 2 and 3 for hidden hands and
	 * held tiles.
	 */
	Bitmap flatPNBitmaps[];

	public void DrawFlatGivedPad(Canvas canvas) {
	
		int nCY, nCX, nCW, nCH, nLineX, nLineY;

		// Same row scheme with renamed counters: i is the next row's start index and j the current
		// row length. Sizes come from the loaded bitmaps, with overlaps of 14 for seats 0 and 2
		// and 20 for the side seats.
		nCW = bottomCardBitmaps[0].getWidth();
		nCH = bottomCardBitmaps[0].getHeight();

		// 下
		nCX = nAllLeft + 400;
		nCY = nAllTop + 450;
		nLineX = nCX;
		int j, i;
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
				// Upper rows move up by height minus 14 and, while rows still shrink, start one
				// tile right of the previous row's start.
				nCY -= nCH - 14;
				if (j > 0)
					nCX = nLineX + nCW;
				nLineX = nCX;
			} else {
				if (a != 0) {
					nCX += nCW;
				}
			}

			// Seat 0 uses the scaled clip of DrawCCMjNull even in this fixed-pixel layout.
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
				// Top-seat rows move down and each starts one tile further left than the last,
				// with no clipping.
				nCY += nCH - 14;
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
		i = 9;
		j = i;
		for (int a = 0; a < game.players[3].GivedMjNum; a++) {
			if (a == i) {
				j -= 2;
				if (j <= 0)
					i++;
				else
					i += j;
				// Left-seat columns move one width right and restart one tile height minus 20
				// lower than the previous column's start.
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
		// yemj marks tiles drawn over the one below them in the same column; it is cleared for the
		// very first tile and the first of each column, which are drawn whole.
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

	/**
	 * Draws seat 1 as a vertical column on the right at design x 675: the held or winning tile on
	 * top, then the hand, then the melds below.
	 */
	public void DrawFlatPE(Canvas canvas) {
		int nCX, nCY, nCH, nBackGap, nTileGap;
		nCY = changePix_Y(50, nHeight);
		nCH = changePix_Y(23, nHeight);
		nBackGap = changePix_Y(43, nHeight);
		nTileGap = changePix_Y(40, nHeight);
		nCX = changePix_X(675, nWidth);
		// A won seat shows its winning tile face up above the column and pushes the column down 20
		// scaled units; otherwise a held tile shows as a back just above the hand.
		if (game.players[1].bhu) {
			nCY += Utils.changePix_Y(20);
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY - nCH - Utils.changePix_Y(5), 1);
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - Utils.changePix_Y(21), null);
		}

		// In play (gsPlay), the hand is drawn as backs at an 18-unit step; otherwise it is
		// drawn as faces at a tile-height step.
		if (game.state == Game.gsPlay) {
			for (int i = 0; i < game.players[1].CardNum; i++) {
				canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY + Utils.changePix_Y(18) * i, null);
			}

			// After the backs, nCY moves to the last back plus nBackGap, where the melds begin; on
			// a 480-high screen with 13 tiles and no win that is 50 + 12 * 18 + 43 = 309.
			nCY += Utils.changePix_Y(18) * (game.players[1].CardNum - 1);
			nCY += nBackGap;
		} else {
			nCY += Utils.changePix_Y(5);

			for (int i = 0; i < game.players[1].CardNum; i++) {
				DrawCCMj(canvas, game.players[1].Mj[i], nCX, nCY + nCH * i, 1);
			}

			// Face-up tiles step nCH (a scaled 23) apart, so the melds start after the last face
			// plus nTileGap and 5 more units.
			nCY += nCH * (game.players[1].CardNum - 1);
			nCY += nTileGap;
			nCY += Utils.changePix_Y(5);
		}

		// 画其它的牌
		for (int a = 0; a < game.players[1].gMjNum; a++) {
			// Each meld is three identical faces stacked downward; count 4 adds a fourth face 15
			// scaled units above the second, overlapping it, and the next meld starts three steps
			// plus 5 units lower.
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + nCH, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + nCH * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + nCH - Utils.changePix_Y(15), 1);
			nCY += nCH * 3;
			nCY += Utils.changePix_Y(5);
		}
	}

	/**
	 * Fixed-pixel right column at x 880 for the H layout, in the same order as DrawFlatPE, with
	 * backs 23 and faces 30 pixels apart.
	 */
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

		if (game.state == Game.gsPlay) {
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
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 30, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 30 * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 30 - 10, 1);
			nCY += 30 * 3;
			nCY += 5;
		}
	}

	/**
	 * Small layout at x 418, with backs 12 and faces 16 pixels apart.
	 */
	public void DrawFlatPEM(Canvas canvas) {
		int nCX, nCY;
		nCX = nAllLeft + 418;
		nCY = nAllTop + 45 + 6;
		if (game.players[1].bhu) {
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY - 20, 1);
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - 18, null);
		}

		if (game.state == Game.gsPlay) {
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
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 16, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 16 * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 16 - 10, 1);
			nCY += 16 * 3;
			nCY += 5;
		}
	}

	/**
	 * Pad layout at x 1100; unlike the other variants, a winning tile is drawn in line and moves
	 * the column down a full tile height.
	 */
	public void DrawFlatPEPad(Canvas canvas) {
		int nCX, nCY;
		nCX = nAllLeft + 1100;
		nCY = nAllTop + 120;
		if (game.players[1].bhu) {
			DrawCCMj(canvas, game.players[1].humj, nCX, nCY, 1);
			nCY += eastTiles[0].getHeight();
		} else if (game.players[1].bHand) {
			canvas.drawBitmap(flatPNBitmaps[1], nCX, nCY - 23 - 8, null);
		}

		if (game.state == Game.gsPlay) {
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
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 30, 1);
			DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 30 * 2, 1);
			if (game.players[1].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[1].gMj[a].tile, nCX, nCY + 30 - 10, 1);
			nCY += 30 * 3;
			nCY += 5;
		}
	}

	/**
	 * Draws seat 2 as a row across the top at design y 70, starting at design x 156.
	 */
	public void DrawFlatPN(Canvas canvas) {
		int nCX, nCY, nCW;
		nCY = changePix_Y(70, nHeight);

		nCW = changePix_X(32, nWidth);
		nCW = changePix_X(32, nWidth);
		changePix_Y(48, nHeight);

		nCX = changePix_X(156, nWidth);

		changePix_X(15, nWidth);

		changePix_Y(43, nHeight);
		// A winning tile goes first, leftmost, and pushes the row right by a tile plus 10 units; a
		// held tile shows as a back one tile plus 3 units left of the row start.
		if (game.players[2].bhu) {
			DrawCCMj(canvas, game.players[2].humj, nCX, nCY + 0, 2);
			nCX += nCW + Utils.changePix_X(10);
		} else if (game.players[2].bHand) {
			canvas.drawBitmap(flatPNBitmaps[2], nCX - nCW - Utils.changePix_X(3), nCY, null);
		}

		// Hidden hands step by the back's own width and open hands by the scaled 32 face width;
		// either way the melds start 10 units after the last tile.
		if (game.state == Game.gsPlay) {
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
			// Melds run left to right, three faces each, with a fourth face for count 4 raised 15
			// scaled units over the middle one.
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY - Utils.changePix_Y(15), 2);
			nCX += nCW * 3;
			nCX += Utils.changePix_X(10);
		}
	}

	/**
	 * H layout centers the width of 14 tiles plus 40 pixels and draws the row at y 64.
	 */
	public void DrawFlatPNH(Canvas canvas) {
		int nCX, nCY, nCW;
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

		if (game.state == Game.gsPlay) {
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
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY - 10, 2);
			nCX += nCW * 3;
			nCX += 10;
		}
	}

	/**
	 * Small layout starting at x 100 and y 50, with 2 pixel gaps between groups.
	 */
	public void DrawFlatPNM(Canvas canvas) {
		int nCX, nCY, nCW;
		nCX = nAllLeft + 100;
		nCW = flatGivedBitmaps[0].getWidth();
		nCY = nAllTop + 50;
		// The row starts 15 px further left unless the game is in play (gsPlay).
		nCX = game.state == Game.gsPlay ? (nCX) : (nCX - 15);
		if (game.players[2].bhu) {
			DrawCCMj(canvas, game.players[2].humj, nCX, nCY + 0, 2);
			nCX += nCW + 2;
		} else if (game.players[2].bHand) {
			canvas.drawBitmap(flatPNBitmaps[2], nCX - nCW - 3, nCY, null);
		}

		if (game.state == Game.gsPlay) {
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
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY - 2, 2);
			nCX += nCW * 3;
			nCX += 2;
		}

	}

	/**
	 * Pad layout centered like the H one, with the row at y 80.
	 */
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

		if (game.state == Game.gsPlay) {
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
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY, 2);
			DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW * 2, nCY, 2);
			if (game.players[2].gMj[a].count == 4)
				DrawCCMj(canvas, game.players[2].gMj[a].tile, nCX + nCW, nCY - 10, 2);
			nCX += nCW * 3;
			nCX += 10;
		}

	}

	public void DrawFlatPS(Canvas canvas) {
		int nHandY, nStep, nBX, nCW;
		// The hand start is worked out on the 800-wide design and then scaled: 800 minus 56 per
		// tile, one more 56 for the held-tile slot and a 20 margin; with 10 tiles that is 164, or
		// 328 on a 1600-wide screen.
		nBX = 800;
		int i, j;
		i = game.players[0].CardNum;
		nBX -= i * 56 + 56;
		nBX -= 20;

		nHandY = changePix_Y(399, nHeight);
		nStep = changePix_X(56, nWidth);

		nBX = changePix_X(nBX, nWidth);

		nCW = changePix_X(32, nWidth);

		// Tiles step by the scaled 56 whatever the face width, and a disabled tile gets bgBitmap
		// laid over it.
		for (i = 0; i < game.players[0].CardNum; i++) {
			DrawMj(canvas, game.players[0].Mj[i], nBX + i * nStep, nHandY, 0);
			if (!game.players[0].m_bEnabled[i])
				canvas.drawBitmap(bgBitmap, nBX + i * nStep, nHandY, null);
		}

		// 画其它的牌
		j = 0;
		// Melds sit flush left on the bottom edge, three faces each plus a raised fourth for count
		// 4, then a gap of 10 units before the next meld.
		for (i = 0; i < game.players[0].gMjNum; i++) {
			DrawCCMj(canvas, game.players[0].gMj[i].tile, j, nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile, j + bottomCardBitmaps[0].getWidth(),
					nHeight - bottomCardBitmaps[0].getHeight(), 0);
			DrawCCMj(canvas, game.players[0].gMj[i].tile, j + bottomCardBitmaps[0].getWidth() * 2,
					nHeight - bottomCardBitmaps[0].getHeight(), 0);
			if (game.players[0].gMj[i].count == 4)
				DrawCCMj(canvas, game.players[0].gMj[i].tile, j + bottomCardBitmaps[0].getWidth(), nHeight
						- bottomCardBitmaps[0].getHeight() - Utils.changePix_Y(15), 0);
			j += nCW * 3;
			j += Utils.changePix_X(10);
		}

		// 画玩家的触的牌

		if (game.players[0].bhu) {
			// The winning or held tile takes the last slot, one step from the right edge; the held
			// tile's enabled flag is the one at index CardNum.
			DrawMj(canvas, game.players[0].humj, Utils.changePix_X(800) - nStep, nHandY, 0);

		} else if (game.players[0].bHand) {
			DrawMj(canvas, game.players[0].HandMj, Utils.changePix_X(800) - nStep, nHandY, 0);
			if (!game.players[0].m_bEnabled[game.players[0].CardNum])
				canvas.drawBitmap(bgBitmap, Utils.changePix_X(800) - nStep, nHandY, null);
		}
	}


	/**
	 * Digits 0-9 that DrawNum draws; the width of entry 0 spaces every digit.
	 */
	Bitmap[] digitBitmaps;

	public void DrawFlatPSH(Canvas canvas) {
		// Centers a 960-pixel band: with nWidth 1024, mjwidth 60 and 13 tiles, hwidth is 32 and
		// the hand starts at 32 + 960 - 780 - 60 - 8 = 144, while the held tile goes at 32 + 900 =
		// 932.
		int all_widht = 960;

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
			if (game.players[0].gMj[i].count == 4) {
				DrawCCMj(canvas, game.players[0].gMj[i].tile,x+bottomCardBitmaps[0].getWidth(),nHeight - bottomCardBitmaps[0].getHeight() - 10, 0);
			}
			x += bottomCardBitmaps[0].getWidth() * 3 + 10;
		}
		if (game.players[0].bhu) {
			
			DrawMj(canvas, game.players[0].humj, hwidth + (all_widht - mjwidth),y, 0);
		} else if (game.players[0].bHand) {
			DrawMj(canvas, game.players[0].HandMj, hwidth + (all_widht - mjwidth),y, 0);
			if (game.players[0].m_bEnabled[game.players[0].CardNum] == false) {
				canvas.drawBitmap(bgBitmap, hwidth + (all_widht - mjwidth),y, null);
			}
		}
	}

	public void DrawFlatPSM(Canvas canvas) {
		// Same horizontal layout as ChooseMj's narrow branch: the hand ends one tile plus 10
		// pixels before x 480, leaving the last slot for the held tile.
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
			if (game.players[0].gMj[i].count == 4) {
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

	public void DrawFlatPSPad(Canvas canvas) {
		// 1280-pixel band, otherwise the same as DrawFlatPSH.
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
			if (game.players[0].gMj[i].count == 4) {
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

	public void DrawFlatPW(Canvas canvas) {
		// left is the running vertical position of this column and x its fixed horizontal one;
		// melds come first at the top, then the hand, then the held or winning tile.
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
			if(game.players[3].gMj[i].count == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile, x, left + w -Utils.changePix_Y(15) , 3);
			}
			left = left + w * 3 + Utils.changePix_Y(5);
		}


		// In play (gsPlay), player 3's hand is drawn as backs (flatPNBitmaps[3]) at an
		// 18-step spacing. Otherwise face tiles are drawn at spacing w.
		if (game.state == Game.gsPlay) {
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

			// The column continues one tile height below the last face, so the held or winning
			// tile sits just under the hand.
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
	 * Fixed-pixel left column at x 70 starting at y 78; each meld takes 95 pixels.
	 */
	public void DrawFlatPWH(Canvas canvas) {
		int top = nAllTop + 88-10;
		int left = nAllLeft + 100-10 -20;
		// The whole column is raised 10 pixels on the score screen (gsScore).
		if (game.state == Game.gsScore) {
			top = top - 10;
		}

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 * 2, 3);
			if(game.players[3].gMj[i].count == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 -10, 3);
			}
			top += 90 + 5;
		}

		if (game.state == Game.gsPlay) {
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

	public void DrawFlatPWM(Canvas canvas) {
		// Small layout at x 48 and y 55, with faces 16 and backs 12 pixels apart.
		int top = nAllTop + 35+20;
		int left = nAllLeft + 48;

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 16, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile, left,top + 16 * 2, 3);
			if(game.players[3].gMj[i].count == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 16 -10, 3);
			}
			top += 48 + 5;
		}

		if (game.state == Game.gsPlay) {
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

	public void DrawFlatPWPad(Canvas canvas) {
		// Pad layout at x 150 and y 120, with each meld taking 100 pixels.
		int top = nAllTop + 120;
		int left = nAllLeft + 150;

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30, 3);
			DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 * 2, 3);
			if(game.players[3].gMj[i].count == 4){
				DrawCCMj(canvas, game.players[3].gMj[i].tile,left, top + 30 -10, 3);
			}
			top += 90 + 10;
		}

		if (game.state == Game.gsPlay) {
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
	 * Draws an upright face from faceTiles; dir is not read. A tile with suit and value both 0
	 * gives index 1, and an unknown suit uses base 0.
	 */
	public void DrawMj(Canvas canvas, Tile mj, int x, int y, int dir) {
		boolean bNormal = false;
		if (mj.suit != 0 || mj.value != 0) {
			bNormal = true;
		}
		int index;
		if (bNormal) {

			switch (mj.suit) {
			case WAN:
				index = 0;
				break;
			case TIAO:
				index = 9;

				break;
			case TONG:
				index = 18;

				break;
			default:
				index = 0;
			}
			index += mj.value - 1;
		} else {
			index = 1;
		}
		// An index outside 0-26 draws nothing.
		if ((index < 0) || (index >= 27))
			return;
		canvas.drawBitmap(faceTiles[index], x, y, null);


	}

	/**
	 * Draws num with its top-left at (x, y). Negative values fall back to yellow text, since the
	 * digit bitmaps only cover 0-9.
	 */
	public void DrawNum(Canvas canvas, int num, int x, int y) {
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
		// Values of a million or more draw nothing; below that the number is split into six
		// decimal digits.
		if (num >= 1000000)
			return;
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

		// index counts digits already drawn and also gives each digit's x: 1205 splits into 0, 0,
		// 1, 2, 0, 5 and draws 1, 2, 0, 5 at offsets of 0 to 3 digit widths. Zero draws a single
		// 0.
		int index = 0;
		for (int i = 5; i >= 0; i--) {
			if ((dNum[i] < 0) || (dNum[i] > 9))
				continue;
			// skip leading zeros, but always draw the last digit
			if ((index <= 0) && (dNum[i] <= 0) && (i != 0))
				continue;
			canvas.drawBitmap(digitBitmaps[dNum[i]], digitBitmaps[0].getWidth()
					*(index) + x, y, null);
			index++;

		}
	}

	/**
	 * Draws only the selected tile, one tile height above the hand row, and only while dragging.
	 * Widths of 800 or more use scaled coordinates. Narrower screens use a fixed 480 by 320
	 * layout.
	 */
	public void DrawPSSelect(Canvas canvas) {
		if (nWidth >= 800) {
			Utils.changePix_X(20);
			int all_widht = Utils.changePix_X(800);

			int hwidth = nAllLeft;


			// Same geometry as ChooseMj's wide branch; when the seat has won, the hand is placed
			// flush against the right edge instead.
			int w = all_widht - (mjwidth * game.players[0].CardNum) - mjwidth
					- Utils.changePix_X(20);
			int sumwidth = nAllLeft + w;
			int startx = sumwidth;
			if (game.players[0].bhu)
				startx = nAllLeft
						+ (all_widht - (mjwidth * game.players[0].CardNum));

			int y = nAllTop + Utils.changePix_Y(480) - mjheight;
			for (int i = 0; i < game.players[0].CardNum; i++) {
				// The lifted copy is drawn one tile height above its slot; a SelectIndex equal to
				// CardNum means the held tile.
				if ((dragging) && (game.players[0].SelectIndex == i)) {
					DrawMj(canvas, game.players[0].Mj[i], startx + mjwidth * i,
							y - mjheight, 0);
				}
			}
			if ((game.players[0].bHand) && (dragging)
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

			// Narrow screens use the 480 by 320 design without scaling.
			int y = nAllTop + 320 - mjheight;
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if ((dragging) && (game.players[0].SelectIndex == i)) {
					DrawMj(canvas, game.players[0].Mj[i], startx + mjwidth * i,
							y - mjheight, 0);
				}
			}
			if ((game.players[0].bHand) && (dragging)
					&& (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, hwidth
						+ (all_widht - mjwidth), y - mjheight, 0);
			}
		}
	}

	public void DrawPlayCurrMj(Canvas canvas) {
		// Design-grid spots per seat where its latest played tile is shown while bDrawPlay is set;
		// every seat uses upright faces here.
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
	 * Fixed-pixel spots for the H layout.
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

	/**
	 * Fixed-pixel spots for the 480-wide layout.
	 */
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

	/**
	 * Fixed-pixel spots for the pad layout.
	 */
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

	BitButton extraButton;
	BitButton spareButton;
	Bitmap[] bitmaps;

	/**
	 * Draws the score screen, only in state gsScore and while newGameFlag is set. It reads player
	 * state that GetGameInfo has already filled in.
	 */
	public void DrawScore(Canvas canvas) {
		if (game.state == Game.gsScore && newGameFlag) {
			// Rows of text start 30 units below top, which is a scaled 90.
			int top = Utils.changePix_Y(90);
			canvas.drawBitmap(scoreBitmap, Utils.changePix_X(80) + 0, Utils.changePix_Y(50) + 0, null);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setColor(Color.RED);
			// A fixed red caption near the panel's top right, drawn every time the panel shows.
			canvas.drawText("\u89e6\u6478\u5c4f\u5e55\u67e5\u770b\u5e95\u724c", Utils.changePix_X(550),
					Utils.changePix_Y(100), paint);
			paint.setColor(Color.WHITE);
			int huCount = 0;
			for (int n = 0; n < 4; n++) {
				if (game.players[n].bhu)
					huCount++;
			}
			// Waiting state is only shown while fewer than three players have won
			boolean showTing = huCount < 3;
			// m_nJiMj and m_JiMj come from GetGameScore; a count above 0 shows that tile face near
			// the panel's bottom left.
			if (game.m_nJiMj > 0) {
				DrawCCMj(canvas, game.m_JiMj, Utils.changePix_X(200), Utils.changePix_Y(410), 0);
			}
			// The constant 10 is drawn with the large digit set through DrawShuzi.
			DrawShuzi(canvas, 10, Utils.changePix_X(380), Utils.changePix_Y(425));
			if (huCount > 0) {
				// With several winners every name is listed and winner ends as the last of them;
				// only that seat's bzimo flag or lastPlayIndex decides what is appended.
				int winner = 0;
				String s = "";
				for (int n = 0; n < 4; n++) {
					if (game.players[n].bhu) {
						s = s + " " + nickNames[engine.seats[n]];
						winner = n;
					}
				}
				if (game.players[winner].bzimo) {
					s = s + "\u81ea\u6478";
				} else if (game.players[winner].lastPlayIndex >= 0 && game.players[winner].lastPlayIndex < 4) {
					// lastPlayIndex is read from the game buffer; only values 0-3 name a seat, so
					// any other value appends nothing.
					s = s + " \u80e1" + game.players[game.players[winner].lastPlayIndex].name + "\u70b9\u70ae";
				}
				canvas.drawText(s, Utils.changePix_X(100), Utils.changePix_Y(100), paint);
			}
			int x = 0;
			// Each seat gets a column at design x 150, 290, 440 or 580.
			for (int n = 0; n < 4; n++) {
				PlayerState player = game.players[n];
				int y = Utils.changePix_Y(30) + top;
				switch (n) {
				case 0:
					x = Utils.changePix_X(150) + 0;
					break;
				case 1:
					x = Utils.changePix_X(290) + 0;
					break;
				case 2:
					x = Utils.changePix_X(440) + 0;
					break;
				case 3:
					x = Utils.changePix_X(580) + 0;
					break;
				default:
					break;
				}
				paint.setColor(Color.YELLOW);
				canvas.drawText(nickNames[engine.seats[n]], x, Utils.changePix_Y(20) + y, paint);
				paint.setColor(Color.WHITE);
				// The round's score sits 230 units below the name row.
				canvas.drawText(Integer.toString(player.currscore), Utils.changePix_X(20) + x,
						Utils.changePix_Y(230) + y + Utils.changePix_Y(20), paint);
				if (player.bhu) {
					// fans is a 12-slot view of gethutype whose indices line up with fanNames:
					// slots 0-7 copy from the engine, slot 8 is set only when none of 0-7 is, 9
					// and 10 copy, and 11 stays false.
					boolean[] fans = new boolean[12];
					for (int m = 0; m <= 6; m++) {
						fans[m] = player.gethutype[m];
					}
					fans[7] = player.gethutype[7];
					fans[8] = true;
					for (int m = 0; m <= 7; m++) {
						if (fans[m]) {
							fans[8] = false;
							break;
						}
					}
					fans[9] = player.gethutype[9];
					fans[10] = player.gethutype[10];
					fans[11] = false;
					int gen = player.gen;
					// Where two fans overlap only one is named: slot 1 hides slot 0 and slot 4
					// hides slot 3.
					if (fans[1]) {
						fans[0] = false;
					}
					if (fans[4]) {
						fans[3] = false;
					}
					boolean plain = true;
					String s = "";
					for (int m = 0; m <= 11; m++) {
						if (fans[m]) {
							plain = false;
							s = s + fanNames[m] + " ";
						}
					}
					if (plain) {
						s = s + "\u5e73\u80e1 ";
					}
					if (player.bzimo) {
						s = s + "\u81ea\u6478 ";
					}
					if (player.bPengPending) {
						s = s + "\u62a2\u6760  ";
					}
					if (player.bTingFlag) {
						s = s + "\u62a5\u542c ";
					}
					canvas.drawText(s, x, Utils.changePix_Y(70) + y, paint);
					// line packs the count lines with no gaps: the first non-zero count goes at
					// 120 units and each next one 30 lower. The first three counts show ten times
					// the stored value, so m_nDiandou 2 with the two counts before it at 0 draws
					// 20 at 120.
					int line = -1;
					if (player.m_nMendou > 0) {
						line = 0;
						canvas.drawText("\u95f7\u8c46:" + player.m_nMendou * 10, x, Utils.changePix_Y(120) + y,
								paint);
					}
					if (player.m_nZhuanwandou > 0) {
						line++;
						canvas.drawText("\u8f6c\u5f2f\u8c46:" + player.m_nZhuanwandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nDiandou > 0) {
						line++;
						canvas.drawText("\u70b9\u8c46:" + player.m_nDiandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nHuodongji > 0) {
						line++;
						canvas.drawText("\u6d3b\u52a8\u9e21:" + player.m_nHuodongji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nChongfengji > 0) {
						line++;
						canvas.drawText("\u51b2\u950b\u9e21:" + player.m_nChongfengji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nGudingj > 0) {
						line++;
						canvas.drawText("\u56fa\u5b9a\u9e21:" + player.m_nGudingj, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
				} else if (player.bting) {
					// A seat that is waiting but has not won shows the same count lines, plus one
					// more when m_bRedou is set.
					int line = -1;
					if (player.m_nMendou > 0) {
						line = 0;
						canvas.drawText("\u95f7\u8c46:" + player.m_nMendou * 10, x, Utils.changePix_Y(120) + y,
								paint);
					}
					if (player.m_nZhuanwandou > 0) {
						line++;
						canvas.drawText("\u8f6c\u5f2f\u8c46:" + player.m_nZhuanwandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nDiandou > 0) {
						line++;
						canvas.drawText("\u70b9\u8c46:" + player.m_nDiandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nHuodongji > 0) {
						line++;
						canvas.drawText("\u6d3b\u52a8\u9e21:" + player.m_nHuodongji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nChongfengji > 0) {
						line++;
						canvas.drawText("\u51b2\u950b\u9e21:" + player.m_nChongfengji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nGudingj > 0) {
						line++;
						canvas.drawText("\u56fa\u5b9a\u9e21:" + player.m_nGudingj, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_bRedou > 0) {
						line++;
						canvas.drawText("\u70b9\u70ed\u70ae", x, Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
				} else {
					// A seat neither won nor waiting shows at most one line, and only when
					// m_nMendou is positive as well as the m_bRedou or m_bChongfengpay flag.
					String s = "";
					if (player.m_bRedou > 0) {
						if (player.m_nMendou > 0) {
							s = "\u70b9\u70ed\u70ae";
						}
						canvas.drawText(s, x, y, paint);
					} else if (player.m_bChongfengpay > 0) {
						if (player.m_nMendou > 0) {
							s = "\u51b2\u950b\u9e21:-20 ";
						}
						canvas.drawText(s, x, Utils.changePix_Y(120) + y, paint);
					}
				}
				if (showTing && !player.bhu) {
					if (!player.bting) {
						canvas.drawText("\u672a\u53eb\u5634", x, Utils.changePix_Y(70) + y, paint);
					} else {
						canvas.drawText("\u53eb\u5634", x, Utils.changePix_Y(70) + y, paint);
					}
				}
			}
			// Sends handler message 21 once per setting of animating, then clears it so later
			// frames do not repeat it.
			if (animating) {
				engine.handler.sendEmptyMessage(21);
				animating = false;
			}
			return;
		}
	}

	/**
	 * Draws s with numberBitmaps: a negative value first draws entry 10 and shifts right by its
	 * width, then draws the magnitude, so -35 draws entry 10, then 3 and 5. A magnitude of a
	 * million or more draws only the sign.
	 */
	public void DrawShuzi(Canvas canvas, int s, int x, int y) {
		if (s < 0) {
			canvas.drawBitmap(numberBitmaps[10], x, y, null);
			s = -s;

			x += numberBitmaps[10].getWidth();
		}
		int[] n = new int[10];
		for (int i = 0; i < 10; i++)
			n[i] = 0;
		if (s < 1000000) {
			n[5] = s / 100000;
			s -= n[5] * 100000;
			n[4] = s / 10000;
			s -= n[4] * 10000;
			n[3] = s / 1000;
			s -= n[3] * 1000;
			n[2] = s / 100;
			s -= n[2] * 100;
			n[1] = s / 10;
			s -= n[1] * 10;
			n[0] = s % 10;
			int r = 0;
			for (int i = 5; i >= 0; i--) {
				if (n[i] >= 0 && n[i] <= 9) {
					// Leading zeros are skipped but the ones digit is always drawn, so 0 shows as
					// a single 0.
					if (r > 0 || n[i] > 0 || i == 0) {
						canvas.drawBitmap(numberBitmaps[n[i]], x + (numberBitmaps[1].getWidth() * r), y, null);
						r++;
					}
				}
			}
		}
	}

	/**
	 * Marks each player whose bTingFlag is set with cornerBitmap at a fixed spot that is scaled to
	 * nWidth and nHeight.
	 */
	public void DrawTing(Canvas canvas) {
		int bx1, by1, bx2, by2, bx3, by3, bx4, by4;
		bx1 = changePix_X(724,nWidth);
		by1 = changePix_Y(340,nHeight);
		bx2 = changePix_X(296,nWidth);
		by2 = changePix_Y(106,nHeight);
		bx3 = changePix_X(624,nWidth);
		by3 = changePix_Y(117,nHeight);
		bx4 = changePix_X(140,nWidth);
		by4 = changePix_Y(117,nHeight);

		if (game.players[0].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, bx1, by1, null);
		}
		if (game.players[2].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, bx2, by2, null);
		}
		if (game.players[1].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, bx3, by3, null);
		}
		if (game.players[3].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, bx4, by4, null);
		}
	}

	public void DrawTingM(Canvas canvas) {
		int bx1, by1, bx2, by2, bx3, by3, bx4, by4;
		// Fixed spots for the 480-wide layout, shifted by nAllLeft and nAllTop.
		bx1 = 444;
		by1 = 247;
		bx2 = 134;
		by2 = 75;
		bx3 = 400;
		by3 = 100;
		bx4 = 93;
		by4 = 100;

		if (game.players[0].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx1, nAllTop + by1, null);
		}
		if (game.players[2].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx2, nAllTop + by2, null);
		}
		if (game.players[1].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx3, nAllTop + by3, null);
		}
		if (game.players[3].bTingFlag) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx4, nAllTop + by4, null);
		}
	}

	/**
	 * Returns the index of the enabled hand slot under (x, y), CardNum for the held tile, or -1
	 * when the point misses or lands on a disabled slot. It shares ChooseMj's geometry but, unlike
	 * it, changes nothing.
	 */
	public int GetChoose(int x, int y) {
		int index, left, top;
		int n = -1;
		if (nWidth >= 800){
			left = changePix_X(800)+0 - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(20);
			top = changePix_Y(480) - mjheight - changePix_Y(10);	 
		}
		else {		
		    left=nAllLeft+480 - mjwidth * game.players[0].CardNum - mjwidth - 10;
		    top=nHeight - mjheight - 10;
		}
		// The point must lie within the hand row's height and at or right of its first tile.
		if ((x >= left) && (y >= top) && (y <= (top + mjheight))) {
			if (x < (left + mjwidth * game.players[0].CardNum)) {
				// For example, with left = 200 and mjwidth = 40, x = 285 gives index 2.
				index = (x - left) / mjwidth;
				if (game.players[0].m_bEnabled[index])
					n = index;
			} else {
				// The held-tile slot is the last mjwidth pixels of the screen when wide, or of the
				// 480 design when narrow.
				if (game.players[0].bHand == true) {
				if (nWidth >= 800){
					if ((x >= (changePix_X(800)+0 - mjwidth)) && x <= (changePix_X(800)+0)) {
					index = game.players[0].CardNum;
					if (game.players[0].m_bEnabled[index])
					n = index;
				    }
				 }
				 else {
					if(x >= nAllLeft+(480-mjwidth) && x <= nAllLeft + 480) {
					index = game.players[0].CardNum;
					if (game.players[0].m_bEnabled[index])
					n = index;	 	
					}
				 }		
				}
			}
		}

		return n;
	}

	/**
	 * Fills game and the buttons from the flat buffer that engine.getgameinfo writes. Every field
	 * is read at a running offset pos, so the order of the reads below has to match the layout the
	 * buffer was written in.
	 */
	public void GetGameInfo() {
		Log.v("123", "GameView::GetGameInfo");
		engine.getgameinfo(gameInfoBuffer);
		Log.v("123", "activity.getgameinfo(arr) ok");
		int pos = 0;
		// The layout starts with the game state at 0, the 54 wall slots at 1-54 and the started
		// flag at 55; player data always begins at a fixed offset of 100.
		game.state = gameInfoBuffer[pos];
		pos++;
		// On the score screen button 5 is shown, buttons 0-4 hidden and the score data read, but
		// the button flags further down the buffer then set visibility for 0-5 again.
		if (game.state == Game.gsScore) {
			Log.v("123", "game.gamestatus==Game.gsScore");
			buttonArray.GetButton(5).Visibled = true;
			for (int i = 0; i <= 4; i++) {
				buttonArray.GetButton(i).Visibled = false;
			}

			GetGameScore();
		}
		for (int k = 0; k < 54; k++) {
			game.tiles[k] = gameInfoBuffer[pos];
			pos++;
		}
		// Flags in this buffer count as true only when the char equals 1; any other value reads as
		// false.
		if (gameInfoBuffer[pos] == 1) {
			game.started = true;
			Log.v("123", "bAllowChoose");
		} else {
			game.started = false;
		}

		pos = 100;
		// Now the PlayerState!!!
		for (int n = 0; n < 4; n++) {
			// Each player block has a variable length: 16 fixed chars plus 3 per hand tile, 3 per
			// meld and 2 per discard. With 13 hand tiles, no melds and 5 discards it is 16 + 39 +
			// 10 = 65 chars, so the next player starts at 165.
			PlayerState player = game.players[n];
			player.CardNum = gameInfoBuffer[pos];
			Log.v("123", "who=" + Integer.toString(n) + " cardnum=" + Integer.toString(player.CardNum));
			pos++;
			for (int m = 0; m < player.CardNum; m++) {
				// Tiles are stored value first, then suit, everywhere in this buffer.
				player.Mj[m].value = gameInfoBuffer[pos];
				pos++;
				player.Mj[m].suit = gameInfoBuffer[pos];
				pos++;
			}
			if (gameInfoBuffer[pos] == 1) {
				player.bHand = true;
			} else {
				player.bHand = false;
			}
			pos++;
			player.HandMj.value = gameInfoBuffer[pos];
			pos++;
			player.HandMj.suit = gameInfoBuffer[pos];
			pos++;
			if (gameInfoBuffer[pos] == 1) {
				player.bhu = true;
			} else {
				player.bhu = false;
			}
			pos++;
			player.humj.value = gameInfoBuffer[pos];
			pos++;
			player.humj.suit = gameInfoBuffer[pos];
			pos++;
			player.gMjNum = gameInfoBuffer[pos];
			pos++;
			// Each meld is count, value, suit; the DrawFlatP methods add a fourth face when count
			// is 4.
			for (int m = 0; m < player.gMjNum; m++) {
				player.gMj[m].count = gameInfoBuffer[pos];
				pos++;
				player.gMj[m].tile.value = gameInfoBuffer[pos];
				pos++;
				player.gMj[m].tile.suit = gameInfoBuffer[pos];
				pos++;
			}
			player.GivedMjNum = gameInfoBuffer[pos];
			pos++;
			for (int m = 0; m < player.GivedMjNum; m++) {
				player.GivedMj[m].value = gameInfoBuffer[pos];
				pos++;
				player.GivedMj[m].suit = gameInfoBuffer[pos];
				pos++;
			}
			// CardNum + 1 enabled flags: one per hand tile plus one for the held tile at index
			// CardNum.
			for (int i = 0; i <= player.CardNum; i++) {
				if (gameInfoBuffer[pos] == 1) {
					player.m_bEnabled[i] = true;
				} else {
					player.m_bEnabled[i] = false;
				}
				pos++;
			}

			if (gameInfoBuffer[pos] == 1) {
				player.bDrawPlay = true;
			} else {
				player.bDrawPlay = false;
			}
			pos++;

			player.PlayedMj.value = gameInfoBuffer[pos];
			pos++;
			player.PlayedMj.suit = gameInfoBuffer[pos];
			pos++;
			// action is stored as a number and compared with the atpeng to atchi constants when
			// drawing and playing sounds.
			player.action = gameInfoBuffer[pos];
			pos++;
			player.lastPlayIndex = gameInfoBuffer[pos];
			pos++;
			if (gameInfoBuffer[pos] == 1) {
				player.bTingFlag = true;
			} else {
				player.bTingFlag = false;
			}
			pos++;
		}

		// action buttons
		for (int i = 0; i <= 5; i++) {
			// Each button takes a visible, enabled pair in turn, six pairs for buttons 0-5.
			if (gameInfoBuffer[pos] == 1) {
				buttonArray.GetButton(i).Visibled = true;
			} else {
				buttonArray.GetButton(i).Visibled = false;
			}
			pos++;
			if (gameInfoBuffer[pos] == 1) {
				buttonArray.GetButton(i).Enabled = true;
			} else {
				buttonArray.GetButton(i).Enabled = false;
			}
			pos++;
		}
		// Three more pairs follow for buttons 9-11, and after them a last pair that is applied to
		// button 9.
		for (int i = 0; i <= 2; i++) {
			if (gameInfoBuffer[pos] == 1) {
				buttonArray.GetButton(i + 9).Visibled = true;
			} else {
				buttonArray.GetButton(i + 9).Visibled = false;
			}
			pos++;
			if (gameInfoBuffer[pos] == 1) {
				buttonArray.GetButton(i + 9).Enabled = true;
			} else {
				buttonArray.GetButton(i + 9).Enabled = false;
			}
			pos++;
		}
		for (int i = 0; i <= 0; i++) {
			if (gameInfoBuffer[pos] == 1) {
				buttonArray.GetButton(9).Visibled = true;
			} else {
				buttonArray.GetButton(9).Visibled = false;
			}
			pos++;
			if (gameInfoBuffer[pos] == 1) {
				buttonArray.GetButton(9).Enabled = true;
			} else {
				buttonArray.GetButton(9).Enabled = false;
			}
			pos++;
		}
		// Button 4 ends hidden whatever the buffer says.
		buttonArray.GetButton(4).Visibled = false;
		if (gameInfoBuffer[pos] == 1) {
			game.finished = true;
		} else {
			game.finished = false;
		}
		pos++;

		// turn picks arrowBitmaps while 0-3; sezipoint and seziFrame drive drawSezi.
		game.turn = gameInfoBuffer[pos];
		pos++;
		Log.v("msgtype", "game.WhoIsOnTurn=" + Integer.toString(game.turn));
		game.sezipoint[0] = gameInfoBuffer[pos];
		pos++;
		game.sezipoint[1] = gameInfoBuffer[pos];
		pos++;
		game.seziFrame = gameInfoBuffer[pos];
		pos++;
		// A network game then reads per-player flags from a second engine buffer.
		if (engine.loggedIn)
			GetNetGameInfo();
	}


	public void GetGameScore()
	{
			// Reads a 200-int score record: three header ints, then a 27-int block per player (14
			// scalar fields, 12 fan flags and one pending flag), so the blocks end at index 3 + 4
			// * 27 = 111, which is logged.
			int[] NewGameData = new int[200];
			engine.getgamepalyerscore(NewGameData);
			game.m_nJiMj = NewGameData[0];
			// The header stores suit before value, the reverse of the order in the char buffer
			// GetGameInfo reads.
			game.m_JiMj.suit=(char) NewGameData[1];
			game.m_JiMj.value=(char) NewGameData[2];
			// per-player blocks follow the three header values
			int loc = 3;
			
			for (int i = 0; i < 4; i++)
			{
				game.players[i].currscore = NewGameData[loc++];
				game.players[i].score = NewGameData[loc++];
				game.players[i].gen = NewGameData[loc++];

				game.players[i].m_nMendou = NewGameData[loc++];
				game.players[i].m_nZhuanwandou = NewGameData[loc++];
				game.players[i].m_nDiandou = NewGameData[loc++];
				game.players[i].m_nHuodongji=NewGameData[loc++];
				game.players[i].m_nChongfengji = NewGameData[loc++];
				game.players[i].m_nGudingj = NewGameData[loc++];
				game.players[i].m_bRedou = NewGameData[loc++];
				game.players[i].m_bChongfengpay = NewGameData[loc++];
				game.players[i].bhu = NewGameData[loc++] == 1;
				game.players[i].bting = NewGameData[loc++] == 1;
				game.players[i].bzimo = NewGameData[loc++] == 1;
				
				// All 12 flags go to gethutype; hutype gets 0-6, and flags 7, 9 and 10 also set
				// bOnline, bGangPending and bHuPending.
				boolean[] hutype = new boolean[12];
				for(int c=0;c<12;c++)
				{
					if(NewGameData[loc++] == 1)
					{
						hutype[c] =true;
					}
					else
					{
						hutype[c] = false;
					}
					game.players[i].gethutype[c] = hutype[c];
				}
				for(int c=0;c<=6;c++)
				{
					game.players[i].hutype[c] = hutype[c];
				}
				
				game.players[i].bOnline = hutype[7];
				game.players[i].bGangPending = hutype[9];
				game.players[i].bHuPending = hutype[10];
				
				if(NewGameData[loc++]==1)
				{
					game.players[i].bPengPending = true;
				}
				else
				{
					game.players[i].bPengPending = false;
				}
			}

			TLog.e("GetGameScore",""+NewGameData[loc]);
	}
	public void GetNetGameInfo()
	{
		Log.v("123","GameView::GetNetGameInfo");
		// Network extras from a 1000-char buffer: starting at index 3, three flags per player for
		// bGuo, bSaved and the seat id.
		char[] NewGameData = new char[1000];
		engine.netgetgameinfo(NewGameData);
		Log.v("123","GameView::GetNetGameInfo 1");
		int loc=3;
		for (int i = 0; i < 4; i++)
		{
			if(NewGameData[loc++] == 1)
			{
				game.players[i].bGuo=true;
			}
			else
			{
				game.players[i].bGuo = false;
			}
			if(NewGameData[loc++] == 1)
			{
				game.players[i].bSaved=true;
			}
			else
			{
				game.players[i].bSaved = false;
			}
			// The third flag sets the seat's id to 6 or 0, which picks avatar, name and, since ids
			// of 6 and above select the male sounds, the voice.
			if(NewGameData[loc++] == 1)
			{
				engine.seats[i] = 6;
			}
			else
			{
				engine.seats[i] =0 ;
			}
		}
		Log.v("123","GameView::GetNetGameInfo ok");
	}


	/**
	 * Frames 0-9 of the dice animation, drawn by drawSezi at the matching tmpRect position.
	 */
	Bitmap[] bonusBitmaps;

	/**
	 * Dice faces for points 1-6, stored at point - 1.
	 */
	Bitmap[] seziBitmaps;

	/**
	 * Counts OnTimer body runs in a network game; engine.ontime is called on every fifth.
	 */
	int slowTicks;

	// Encodes a tile as one character: suit * 36 + value - 1
	public int MjToChar(Tile tile) {
		// For example TIAO (1) with value 5 gives 36 + 4 = 40, and TONG 9 gives 80.
		return tile.suit * 36 + tile.value - 1;
	}

	/**
	 * Loads every bitmap and builds the button array; it must run before any drawing or
	 * GetGameInfo, which index buttonArray and the bitmap arrays.
	 */
	public void InitBitmap() {

		flatPositions = new IntPair[4];
		for (int i = 0; i < 4; i++)
			flatPositions[i] = new IntPair();

		// x holds an x offset and y a y offset, one pair per seat. Seat 0 is lowest, 2
		// highest, 1 rightmost and 3 leftmost. Seats 0 and 2 share an x, and seats 1 and 3 share a
		// y.
		flatPositions[0].x = nAllLeft + 370;
		flatPositions[0].y = nAllTop + 280;

		flatPositions[1].x = nAllLeft + 615;
		flatPositions[1].y = nAllTop + 150;

		flatPositions[2].x = nAllLeft + 370;
		flatPositions[2].y = nAllTop + 75;

		flatPositions[3].x = nAllLeft + 130;
		flatPositions[3].y = nAllTop + 150;

		// Creation order fixes each button's index; screens 800 wide and up load their images
		// through NewButton800 instead.
		buttonArray = new BitButtonArray();
		if (nWidth >= 800) {
			buttonArray.NewButton800(getResources(), 2130837532, "");
			buttonArray.NewButton800(getResources(), 2130837526, "");
			buttonArray.NewButton800(getResources(), 2130837530, "");
			buttonArray.NewButton800(getResources(), 2130837534, "");
			buttonArray.NewButton800(getResources(), 2130837524, "");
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
		// Button 7 shows while sound is on and 8 while it is off; the touch handler swaps them
		// together with engine.soundOn.
		buttonArray.GetButton(7).Visibled = true;
		buttonArray.GetButton(8).Visibled = false;
		pengButton = buttonArray.GetButton(0);
		gangButton = buttonArray.GetButton(1);
		huButton = buttonArray.GetButton(2);
		cancelButton = buttonArray.GetButton(3);
		discardButton = buttonArray.GetButton(4);
		closeButton = buttonArray.GetButton(6);
		soundOnButton = buttonArray.GetButton(7);

		// Action buttons 0-4 and the group 9-11 start hidden until GetGameInfo reports them.
		for (int b = 0; b < 5; b++) {
			buttonArray.GetButton(b).Visibled = false;
		}
		for (int b = 9; b <= 11; b++) {
			buttonArray.GetButton(b).Visibled = false;
		}
		// Shared baseline above the hand row for button 4 and, on small screens, button 5.
		int nButtonTop = nHeight - mjheight - 10 - 40;
		// Screens up to 480 wide place buttons at fixed offsets; button 9 is placed twice, and the
		// later call, inside the group, is the one that stays.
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
			buttonArray.SetButtonPos(9, groupX + 19, groupY + 34);
			buttonArray.SetButtonPos(10, groupX + 71, groupY + 34);
			buttonArray.SetButtonPos(11, groupX + 124, groupY + 34);
		} else {
			// Wider screens place the action row on the scaled design grid, with nAllTop doubled
			// in these y values while it is still the centering offset.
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
			groupY = nAllTop + nHeight - Utils.changePix_Y(288);
			buttonArray.SetButtonPos(10, groupX + Utils.changePix_X(143),
					groupY + Utils.changePix_Y(68));
			buttonArray.SetButtonPos(11, groupX + Utils.changePix_X(249),
					groupY + Utils.changePix_Y(68));
		}
		// Button 4 is centered horizontally, 30 pixels above the baseline.
		buttonArray.SetButtonPos(4,
				(nWidth - buttonArray.GetButton(4).bitButton.getWidth()) / 2,
				nButtonTop - 30);
		// Button 6 sits in the top-right corner, and buttons 7 and 8 share one spot 10 pixels to
		// its left, so swapping their visibility swaps them in place.
		buttonArray.SetButtonPos(6, nWidth
				- buttonArray.GetButton(6).bitButton.getWidth() + 0, 0);
		buttonArray.SetButtonPos(7, nWidth
				- buttonArray.GetButton(6).bitButton.getWidth() - 10
				- buttonArray.GetButton(7).bitButton.getWidth(), 0);
		buttonArray.SetButtonPos(8, nWidth
				- buttonArray.GetButton(6).bitButton.getWidth() - 10
				- buttonArray.GetButton(7).bitButton.getWidth(), 0);
		backgroundBitmap2 = Utils.decode800(getResources(),
				2130837730);
		dealerBitmap = Utils.decode800(getResources(), 2130837633);

		// DrawMj reads entry suit base + value - 1, so entries 0-8, 9-17 and 18-26 must hold the
		// WAN, TIAO and TONG faces in value order.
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

		// Hand geometry in ChooseMj, GetChoose and the DrawFlatPS variants uses this face size
		// from here on, replacing the 45 by 71 defaults.
		mjwidth = faceTiles[0].getWidth();
		mjheight = faceTiles[0].getHeight();

		flagBitmaps = new Bitmap[2];
		flagBitmaps[0] = Utils.decode800(getResources(), 2130837545);
		flagBitmaps[1] = Utils.decode800(getResources(), 2130837542);

		// Backs for seats 1-3; entries 0 and 1 load the same resource.
		flatPNBitmaps = new Bitmap[4];
		flatPNBitmaps[0] = Utils.decode800(getResources(),
				2130837548);
		flatPNBitmaps[1] = Utils.decode800(getResources(),
				2130837548);
		flatPNBitmaps[2] = Utils.decode800(getResources(),
				2130837551);
		flatPNBitmaps[3] = Utils.decode800(getResources(),
				2130837554);

		// The side sets for the DrawCCMj family follow the same 27-entry order as faceTiles.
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

		// Twelve avatars, one per nickNames entry, indexed by engine.seats.
		avatarBitmaps = new Bitmap[12];
		avatarBitmaps[0] = Utils.decode800(getResources(), 2130837510);
		avatarBitmaps[1] = Utils.decode800(getResources(),
				2130837514);
		avatarBitmaps[2] = Utils.decode800(getResources(),
				2130837515);
		avatarBitmaps[3] = Utils.decode800(getResources(),
				2130837516);
		avatarBitmaps[4] = Utils.decode800(getResources(),
				2130837517);
		avatarBitmaps[5] = Utils.decode800(getResources(),
				2130837518);
		avatarBitmaps[6] = Utils.decode800(getResources(),
				2130837519);
		avatarBitmaps[7] = Utils.decode800(getResources(),
				2130837520);
		avatarBitmaps[8] = Utils.decode800(getResources(),
				2130837521);
		avatarBitmaps[9] = Utils.decode800(getResources(),
				2130837511);
		avatarBitmaps[10] = Utils.decode800(getResources(),
				2130837512);
		avatarBitmaps[11] = Utils.decode800(getResources(),
				2130837513);

		// Order matches atpeng, atgang, athu and atdianpao, which DrawFlatAction maps to entries
		// 0-3.
		actionBitmaps = new Bitmap[4];
		actionBitmaps[0] = Utils.decode800(getResources(), 2130837631);
		actionBitmaps[1] = Utils.decode800(getResources(), 2130837589);
		actionBitmaps[2] = Utils.decode800(getResources(), 2130837591);
		actionBitmaps[3] = Utils.decode800(getResources(), 2130837567);

		dropBitmap = Utils.decode800(getResources(), 2130837504);
		scoreBitmap = Utils.decode800(getResources(), 2130837696);

		bgBitmap = Utils.decode800(getResources(), 2130837606);
		panelBitmap = Utils.decode800(getResources(), 2130837610);

		// numberBitmaps has an eleventh entry that DrawShuzi uses as its minus sign; arrowBitmaps
		// holds turns 0-3 plus the idle arrow.
		digitBitmaps = new Bitmap[10];
		numberBitmaps = new Bitmap[11];
		arrowBitmaps = new Bitmap[5];
		bonusBitmaps = new Bitmap[10];
		seziBitmaps = new Bitmap[6];

		bonusBitmaps[0] = Utils.decode800(getResources(), 2130837706);
		bonusBitmaps[1] = Utils.decode800(getResources(), 2130837707);
		bonusBitmaps[2] = Utils.decode800(getResources(), 2130837708);
		bonusBitmaps[3] = Utils.decode800(getResources(), 2130837709);
		bonusBitmaps[4] = Utils.decode800(getResources(), 2130837710);
		bonusBitmaps[5] = Utils.decode800(getResources(), 2130837711);
		bonusBitmaps[6] = Utils.decode800(getResources(), 2130837712);
		bonusBitmaps[7] = Utils.decode800(getResources(), 2130837713);
		bonusBitmaps[8] = Utils.decode800(getResources(), 2130837714);
		bonusBitmaps[9] = Utils.decode800(getResources(), 2130837705);

		seziBitmaps[0] = Utils.decode800(getResources(), 2130837699);
		seziBitmaps[1] = Utils.decode800(getResources(), 2130837700);
		seziBitmaps[2] = Utils.decode800(getResources(), 2130837701);
		seziBitmaps[3] = Utils.decode800(getResources(), 2130837702);
		seziBitmaps[4] = Utils.decode800(getResources(), 2130837703);
		seziBitmaps[5] = Utils.decode800(getResources(), 2130837704);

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
		numberBitmaps[10] = Utils.decode800(getResources(), 2130837587);

		arrowBitmaps[0] = Utils.decode800(getResources(), 2130837507);
		arrowBitmaps[1] = Utils.decode800(getResources(), 2130837509);
		arrowBitmaps[2] = Utils.decode800(getResources(), 2130837506);
		arrowBitmaps[3] = Utils.decode800(getResources(), 2130837508);
		arrowBitmaps[4] = Utils.decode800(getResources(), 2130837505);

		backgroundBitmap = Utils
				.decode800(getResources(), 2130837522);
		cornerBitmap = Utils.decode800(getResources(), 2130837841);
	}

	/**
	 * Throttles engine steps: the body runs on every second call, or on every call during the
	 * first ten dice frames.
	 */
	public void OnTimer() {
		tickCount++;
		// While the dice roll (gssezi) and seziFrame is below 10, each call adds 2, so the body
		// below runs on every call instead of every second call.
		if (game.state == Game.gssezi && game.seziFrame < 10) {
			tickCount++;
		}
		if (tickCount >= 2) {
			tickCount = 0;
			if (engine.loggedIn) {
				// In a network game the countdown is pulled only on every fifth body run, so every
				// tenth call outside the dice roll.
				slowTicks++;
				if (slowTicks >= 5) {
					slowTicks = 0;
					countdown = engine.ontime();
					// Acting for seat 0 happens only when the countdown reaches exactly 0, turn
					// is 0 and the game is in play. Any other countdown value just updates the
					// field.
					if (countdown == 0 && game.turn == 0
							&& game.state == Game.gsPlay) {
						// Message packet: c[0] is the message type, c[3] the tile
						if (buttonArray.GetButton(3).Visibled)
						{
							// Acting on timeout: while cancelButton shows, send the same type 1
							// packet with 0 at index 3 that tapping button 3 sends.
							char[] c = new char[129];
							for (int i = 0; i < 129; i++) {
								c[i] = 0;
							}
							c[0] = 1;
							c[3] = 0;
							engine.sendmsg(c);

						} else if (game.started) {

							// Otherwise the held tile is discarded: it becomes PlayedMj and goes
							// out as type 2 with MjToChar's code at index 3, the same packet a
							// dragged discard sends.
							game.players[0].PlayedMj.value = game.players[0].HandMj.value;
							game.players[0].PlayedMj.suit = game.players[0].HandMj.suit;
							char[] c = new char[129];
							for (int i = 0; i < 129; i++) {
								c[i] = 0;
							}
							c[0] = 2;
							c[3] = (char) MjToChar(game.players[0].PlayedMj);
							engine.sendmsg(c);
						}
					}
				}
				// The network path steps the engine on every body run; a result of 2 copies four
				// action values from getplayeraction, and a result of 1 does nothing here.
				int nFlag = engine.ontimer();
				if (nFlag == 1) {

				} else if (nFlag == 2) {
					char[] c = new char[10];
					engine.getplayeraction(c);
					for (int i = 0; i < 4; i++)
						game.players[i].action = c[i];
				}
			} else {
				// Offline, a result of 1 refreshes the whole model and then plays the sounds it
				// implies.
				int nFlag = engine.ontimer();
				if (nFlag == 1) {
					// Game info is pulled before sounds are played.
					GetGameInfo();
					PlaySound();
				} else if (nFlag == 2) {
					char[] c = new char[10];
					engine.getplayeraction(c);
					for (int i = 0; i < 4; i++)
						game.players[i].action = c[i];
				}
			}
		}
	}
 
	private GameDrawThread gameDrawThread;

	public void PlayActionSound() {
	}

	public void PlayBdrawPlaySound() {
	}

	/**
	 * Plays the voice for each player's drawn tile only when that player's action is 0. Actions 1
	 * and 2 each play their own sound. seats >= 6 selects the male voices.
	 */
	public void PlaySound() {
		Tile soundmj = new Tile();
		for (int i = 0; i < 4; i++) {
			boolean isMale = false;
			if (engine.seats[i] < 6) {
				isMale = false;
			} else {
				isMale = true;
			}
			// zhenrenyuyin checks engine.soundOn itself, so only the peng, gang and hu branches
			// test it here.
			if (game.players[i].bDrawPlay && (game.players[i].action == 0)) {
				soundmj.suit = game.players[i].PlayedMj.suit;
				soundmj.value = game.players[i].PlayedMj.value;
				if (isMale) {
					zhenrenyuyin(soundmj.suit, soundmj.value, true);
				} else {
					zhenrenyuyin(soundmj.suit, soundmj.value, false);
				}
			}
			// Peng and gang sounds play on every call that still reports the action; only the hu
			// sound is latched.
			if ((game.players[i].action == atpeng) && engine.soundOn) {
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_PENG);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_PENG);
				}
			}
			if ((game.players[i].action == atgang) && engine.soundOn) {
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_GANG);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_GANG);
				}
			}

			// huSoundPlayed latches this sound so it plays at most once per player until a new
			// game clears it.
			if (((game.players[i].bhu) || (game.players[i].action == athu))
					&& !huSoundPlayed[i]) {
				huSoundPlayed[i] = true;
				if (engine.soundOn) {
					if (isMale) {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_HU);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_HU);
					}
				}
			}
		}
	}

	/**
	 * Network twin of PlaySound; it plays the played-tile voice whenever bDrawPlay is set, without
	 * requiring action 0.
	 */
	public void PlaySoundForNet() {
		Tile soundmj = new Tile();
		for (int i = 0; i < 4; i++) {
			boolean isMale = false;
			if (engine.seats[i] < 6) {
				isMale = false;
			} else {
				isMale = true;
			}

			if (game.players[i].bDrawPlay) {
				soundmj.suit = game.players[i].PlayedMj.suit;
				soundmj.value = game.players[i].PlayedMj.value;
				if (isMale) {
					zhenrenyuyin(soundmj.suit, soundmj.value, true);
				} else {
					zhenrenyuyin(soundmj.suit, soundmj.value, false);
				}
			}
			if ((game.players[i].action == atpeng) && engine.soundOn) {
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_PENG);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_PENG);
				}
			}
			if ((game.players[i].action == atgang) && engine.soundOn) {
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_GANG);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_GANG);
				}
			}
			if (((game.players[i].bhu) || (game.players[i].action == athu))
					&& !huSoundPlayed[i]) {
				huSoundPlayed[i] = true;
				if (engine.soundOn) {
					if (isMale) {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_HU);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_HU);
					}
				}
			}
		}
	}

	/**
	 * Scales an x on the 800-wide design to the screen: with screenWidth 1280, 326 gives 1280 *
	 * 326 / 800 = 521, the fraction dropped. Multiplying first keeps the rounding to one step.
	 */
	public int changePix_X(int pixel) {
		return MelsaliaApplication.getInstance().screenWidth * pixel / 800;
	}

	/**
	 * Same scaling with the width passed in; callers pass nWidth, which the constructor took from
	 * the same application value.
	 */
	public int changePix_X(int pixel, int screenWidth) {
		return screenWidth * pixel / 800;
	}

	/**
	 * Heights scale against a 480-high design: with screenHeight 720, 277 gives 720 * 277 / 480 =
	 * 415.
	 */
	public int changePix_Y(int pixel) {
		return MelsaliaApplication.getInstance().screenHeight * pixel / 480;
	}

	public int changePix_Y(int pixel, int screenHeight) {
		return screenHeight * pixel / 480;
	}

	/**
	 * Recycles the bitmaps and button images; onDetachedFromWindow calls it after releaseGameView,
	 * and nothing may draw them afterwards.
	 */
	public void destroyBitmap() {
		if (buttonArray != null) {
			buttonArray.destroy();
		}
		if(dealerBitmap != null){
			dealerBitmap.recycle();
		}
		if(dealerBitmap != null){
			dealerBitmap.recycle();
		}
		if (panelBitmap != null) {
			panelBitmap.recycle();
		}
		if (bgBitmap != null) {
			bgBitmap.recycle();
		}
		if (scoreBitmap != null) {
			scoreBitmap.recycle();
		}
		if (backgroundBitmap2 != null) {
			backgroundBitmap2.recycle();
		}
		// The array loops read each array's length without a null check, so InitBitmap must have
		// run first.
		for (int i = 0; i < seziBitmaps.length; i++) {
			if (seziBitmaps[i] != null) {
				seziBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < bonusBitmaps.length; i++) {
			if (bonusBitmaps[i] != null) {
				bonusBitmaps[i].recycle();
			}
		}

		for (int i = 0; i < faceTiles.length; i++) {
			if (faceTiles[i] != null) {
				faceTiles[i].recycle();
			}
		}
		for (int i = 0; i < flatPNBitmaps.length; i++) {
			if (flatPNBitmaps[i] != null) {
				flatPNBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < actionBitmaps.length; i++) {
			if (actionBitmaps[i] != null) {
				actionBitmaps[i].recycle();
			}
		}

		for (int i = 0; i < arrowBitmaps.length; i++) {
			if (arrowBitmaps[i] != null) {
				arrowBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < avatarBitmaps.length; i++) {
			if (avatarBitmaps[i] != null) {
				avatarBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < flagBitmaps.length; i++) {
			if (flagBitmaps[i] != null) {
				flagBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < digitBitmaps.length; i++) {
			if (digitBitmaps[i] != null) {
				digitBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < flatGivedBitmaps.length; i++) {
			if (flatGivedBitmaps[i] != null) {
				flatGivedBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < bottomCardBitmaps.length; i++) {
			if (bottomCardBitmaps[i] != null) {
				bottomCardBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < leftCardBitmaps.length; i++) {
			if (leftCardBitmaps[i] != null) {
				leftCardBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < numberBitmaps.length; i++) {
			if (numberBitmaps[i] != null) {
				numberBitmaps[i].recycle();
			}
		}
	}

	public void myDraw() {
	}

	/**
	 * seziStarted is a one-shot latch. The sound and message 22 go out once when the dice roll
	 * starts with seziFrame >= 0, and the latch resets as soon as the state leaves gssezi.
	 */
	public void drawSezi(Canvas canvas) {
		if (game.state != Game.gssezi) {
			seziStarted = false;
		} else if (game.state == Game.gssezi && game.seziFrame >= 0) {
			if (seziStarted == false) {
				seziStarted = true;
				if (engine.soundOn) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.SEZI);
				}
				animating = true;
				engine.handler.sendEmptyMessage(22);
			}
		}

		// tmpRectX and tmpRectY give the top-left of frames 0-9, whose positions grow frame by
		// frame; small screens use raw pixels and others the scaled design grid.
		if (game.state == Game.gssezi && game.seziFrame >= 0) {
			int tmpRectX[] = new int[10];
			int tmpRectY[] = new int[10];

			if (engine.screenWidth <= 480) {

				tmpRectX[0] = 50;
				tmpRectY[0] = 33;

				tmpRectX[1] = 60;
				tmpRectY[1] = 44;

				tmpRectX[2] = 76;
				tmpRectY[2] = 63;

				tmpRectX[3] = 90;
				tmpRectY[3] = 75;
				tmpRectX[4] = 115;
				tmpRectY[4] = 108;

				tmpRectX[5] = 128;
				tmpRectY[5] = 125;

				tmpRectX[6] = 145;
				tmpRectY[6] = 142;

				tmpRectX[7] = 159;
				tmpRectY[7] = 156;

				tmpRectX[8] = 178;
				tmpRectY[8] = 163;

				tmpRectX[9] = 194;
				tmpRectY[9] = 171;
			} else {
				tmpRectX[0] = Utils.changePix_X(92);
				tmpRectY[0] = Utils.changePix_Y(59);
				tmpRectX[1] = Utils.changePix_X(114);
				tmpRectY[1] = Utils.changePix_Y(76);
				tmpRectX[2] = Utils.changePix_X(126);
				tmpRectY[2] = Utils.changePix_Y(94);
				tmpRectX[3] = Utils.changePix_X(141);
				tmpRectY[3] = Utils.changePix_Y(130);
				tmpRectX[4] = Utils.changePix_X(186);
				tmpRectY[4] = Utils.changePix_Y(174);
				tmpRectX[5] = Utils.changePix_X(212);
				tmpRectY[5] = Utils.changePix_Y(202);
				tmpRectX[6] = Utils.changePix_X(233);
				tmpRectY[6] = Utils.changePix_Y(220);
				tmpRectX[7] = Utils.changePix_X(258);
				tmpRectY[7] = Utils.changePix_Y(238);
				tmpRectX[8] = Utils.changePix_X(287);
				tmpRectY[8] = Utils.changePix_Y(254);
				tmpRectX[9] = Utils.changePix_X(325);
				tmpRectY[9] = Utils.changePix_Y(255);
			}

			// seziFrame 0..9 picks one frame and its position from the tables above. Values
			// 10..14 show the two sezipoint faces instead.
			if (engine.screenWidth < 800) {
				// moml offsets the faces from the screen center: nWidth 480 gives 120, putting the
				// first face at 238, 171 and the second at 235, 212.
				int moml = nWidth/2 - 120
;
				// Frames 0-9 show the animation and 10-14 the faces; 15 and above draw nothing.
				if (game.seziFrame < 10) {
					canvas.drawBitmap(bonusBitmaps[game.seziFrame],
							tmpRectX[game.seziFrame],
							tmpRectY[game.seziFrame], null);
				} else if (game.seziFrame >= 10 && game.seziFrame < 15) {
					// Faces are only drawn for points 1..6 because seziBitmaps is indexed by point
					// - 1.
					if ((game.sezipoint[0] > 0) && (game.sezipoint[0] <= 6)) {
						canvas.drawBitmap(seziBitmaps[game.sezipoint[0] - 1],
								moml + 118
, 191 - 20, null);
					}
					if ((game.sezipoint[1] > 0) && (game.sezipoint[1] <= 6)) {
						canvas.drawBitmap(seziBitmaps[game.sezipoint[1] - 1],
								moml + 115, 212, null);
					}
				}
			} else {
				// Wide screens place the two faces at the scaled design points 338, 221 and 335,
				// 262.
				int mom = Utils.changePix_X(120) ;
				if (game.seziFrame < 10) {
					canvas.drawBitmap(bonusBitmaps[game.seziFrame],
							tmpRectX[game.seziFrame],
							tmpRectY[game.seziFrame], null);
				} else if (game.seziFrame >= 10 && game.seziFrame < 15) {

					if ((game.sezipoint[0] > 0) && (game.sezipoint[0] <= 6)) {
						canvas.drawBitmap(seziBitmaps[game.sezipoint[0] - 1],
								mom + Utils.changePix_X(218)
,
								Utils.changePix_Y(221), null);
					}
					if ((game.sezipoint[1] > 0) && (game.sezipoint[1] <= 6)) {
						canvas.drawBitmap(seziBitmaps[game.sezipoint[1] - 1],
								 mom + Utils.changePix_X(215),
								Utils.changePix_Y(262), null);
					}
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		TLog.e("GameView", "onDetachedFromWindow");
		// Unregisters from the engine before the bitmaps are recycled, then lets the superclass
		// finish detaching.
		engine.releaseGameView();
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception in a frame is printed and swallowed, so it does not propagate to the
		// caller and the rest of that frame is skipped.
		try {
			int i;
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(backgroundBitmap2,
					(nWidth - backgroundBitmap2.getWidth()) / 2,
					(nHeight - backgroundBitmap2.getHeight()) / 2, null);
			// Offline, the turn arrow and countdown are drawn under the tables; network games draw
			// them on top after the score, and only in play.
			if (engine.loggedIn != true) {

				Log.v("msgtype",
						"game.WhoIsOnTurn="
								+ Integer.toString(game.turn));
				// Outside play the idle arrow (index 4) shows; a turn outside 0-3 draws no arrow
				// at all.
				if (game.state != Game.gsPlay) {
					canvas.drawBitmap(arrowBitmaps[4],
							(nWidth - arrowBitmaps[1].getWidth()) / 2,
							(nHeight - arrowBitmaps[1].getHeight()) / 2, null);
				} else if (game.turn >= 0
						&& game.turn < 4) {
					canvas.drawBitmap(
							arrowBitmaps[game.turn],
							(nWidth - arrowBitmaps[1].getWidth()) / 2,
							(nHeight - arrowBitmaps[1].getHeight()) / 2, null);
				}
				if (nWidth >= 800) {
					DrawNum(canvas, countdown,
							(nWidth - arrowBitmaps[1]
									.getWidth()) / 2
									+ Utils.changePix_X(40),
							(nHeight - arrowBitmaps[1]
									.getHeight()) / 2
									+ Utils.changePix_Y(42));
				} else {
					DrawNum(canvas, countdown,
							(nWidth - arrowBitmaps[1]
									.getWidth()) / 2
									+ 29,
							(nHeight - arrowBitmaps[1]
									.getHeight()) / 2
									+ 32);
				}

			}
			// Remaining tiles are the sum of the wall slot heights: 20 slots of 2 and 5 of 1 give
			// 45.
			int lastCard = 0;
			for (i = 0; i < 54; i++) {
				lastCard += game.tiles[i];
			}
			Paint tvpaint = new Paint();
			tvpaint.setColor(Color.WHITE);
			tvpaint.setTextSize(Utils.changePix_Y(22));
			tvpaint.setAntiAlias(true);
			canvas.drawText(
					"剩余张数：" + String.valueOf(lastCard), nAllLeft
							+ Utils.changePix_X(340), nAllTop
							+ Utils.changePix_Y(295), tvpaint);

			// Layers go in a fixed order and later calls paint over earlier ones, so the score
			// panel and dice cover the tables and the buttons come last.
			DrawFlatAvatar(canvas);

			DrawFlatPE(canvas);

			DrawFlatPN(canvas);

			DrawFlatPW(canvas);
			DrawFlatPS(canvas);

			DrawFlatGived(canvas);

			DrawFlatAction(canvas);

			DrawPlayCurrMj(canvas);
			DrawTing(canvas);
			DrawScore(canvas);
			drawSezi(canvas);

			if (engine.loggedIn == true && game.state == Game.gsPlay) {
				Log.v("msgtype",
						"game.WhoIsOnTurn="
								+ Integer.toString(game.turn));
				if (game.finished) {
					canvas.drawBitmap(arrowBitmaps[4],
							(nWidth - arrowBitmaps[1].getWidth()) / 2,
							(nHeight - arrowBitmaps[1].getHeight()) / 2, null);
				} else if (game.turn >= 0
						&& game.turn < 4) {
					canvas.drawBitmap(
							arrowBitmaps[game.turn],
							(nWidth - arrowBitmaps[1].getWidth()) / 2,
							(nHeight - arrowBitmaps[1].getHeight()) / 2, null);
				}
				if (nWidth >= 800) {
					DrawNum(canvas, countdown,
							(nWidth - arrowBitmaps[1]
									.getWidth()) / 2
									+ Utils.changePix_X(47),
							(nHeight - arrowBitmaps[1]
									.getHeight()) / 2
									+ Utils.changePix_Y(49));
				} else {
					DrawNum(canvas, countdown,
							(nWidth - arrowBitmaps[1]
									.getWidth()) / 2
									+ 29,
							(nHeight - arrowBitmaps[1]
									.getHeight()) / 2
									+ 32);
				}
			}

			// While cancelButton is visible, dropBitmap is drawn as a panel behind the action
			// buttons painted after it.
			if (buttonArray.GetButton(3).Visibled) {
				if (nWidth < 600) {
					canvas.drawBitmap(dropBitmap, nAllLeft + 128, nAllTop * 2
							+ 130 + 50, null);
				} else {
					canvas.drawBitmap(dropBitmap, nAllLeft
							+ Utils.changePix_X(223), nAllTop * 2
							+ Utils.changePix_Y(262) ,
							null);
				}

			}

			DrawPSSelect(canvas);

			buttonArray.Draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean IsConsumed = true;
		// getAction is compared without a mask, so only the single-pointer down, move and up codes
		// match below.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Every touch-down starts undragged; it becomes a drag only if it lands on an enabled
			// tile below.
			dragging = false;
			Log.v("123", "click");
			// A result of -1 is treated as no button hit.
			int i = buttonArray.OnClick((int) event.getX(), (int) event.getY());
			// On the score screen a touch outside the buttons only hides the panel until touch-up.
			if ((i == -1) && (game.state == Game.gsScore)) {
				newGameFlag = false;
				return IsConsumed;
			} else {
				Log.v("123", "button click " + Integer.toString(i));
			}
			if (i == 5) {
				buttonArray.GetButton(5).Visibled = false;
				Log.v("123", "newgame");
				newGameFlag = true;
				// A network new round only sends a 'g' type in a zeroed 129-char packet and leaves
				// the refresh to later engine data.
				if (engine.loggedIn) {

					char[] msg = new char[129];
					for (int j = 0; j < 129; j++) {
						msg[j] = 0;
					}
					msg[0] = 'g';
					engine.sendmsg(msg);
					return super.onTouchEvent(event);
				} else {
					// Offline, any seat at 0 or below ends the game: the names are joined into one
					// message, seat 0 getting its own word, and a dialog replaces the new round.
					boolean killZero = false;
					int j;
					String name = "";
					for (j = 0; j < 4; j++) {
						if (game.players[j].score <= 0) {
							if (j == 0) {
								name = "你";
							} else {
								if (!killZero) {
									name = game.players[j].name;
								} else {
									name = name + "和"
											+ game.players[j].name;
								}
							}
							killZero = true;
						}
					}
					if (killZero) {
						name = name + "的资金已经输完，游戏结束。";
						new AlertDialog.Builder(getContext())
								.setIcon(2130837593)
								.setTitle(
										2131099651)
								.setMessage(name)
								.setPositiveButton("确定",
										new GameSaveListener(GameView.this))
								.show();

					} else {
						// From the score screen the next round keeps the scores through newplay;
						// otherwise a whole new game starts and every seat is reset to 10000.
						if (game.state == Game.gsScore) {
							engine.newplay(getContext().getPackageName()
									.toCharArray());
						} else {
							PlayerState p0 = game.players[0];
							PlayerState p1 = game.players[1];
							PlayerState p2 = game.players[2];
							PlayerState p3 = game.players[3];
							p3.score = 10000;
							p2.score = 10000;
							p1.score = 10000;
							p0.score = 10000;
							engine.newgame(getContext().getPackageName()
									.toCharArray());
						}
						// huSoundPlayed is cleared so each player's one-time sound can play again
						// this round.
						for (i = 0; i < 4; i++) {
							huSoundPlayed[i] = false;
						}
						GetGameInfo();
						// Cleared so the next roll in drawSezi plays its sound again.
						seziStarted = false;
					}
				}
			} else {
				// Online, buttons 0-3 send type 1 with the choice at index 3 as i + 2, so button 1
				// sends 3, except button 3, which sends 0. Offline the index goes straight to
				// chooseaction.
				if ((i == 0) || (i == 1) || (i == 2) || (i == 3)) {
					if (engine.loggedIn) {
						char[] msg = new char[129];
						for (int j = 0; j < 129; j++) {
							msg[j] = 0;
						}
						msg[0] = 1;
						msg[3] = (char) (i + 2);
						if (i == 3) {
							msg[3] = 0;
						}
						engine.sendmsg(msg);
						GetGameInfo();
					} else {
						char[] msg = new char[10];
						msg[0] = (char) i;
						engine.chooseaction(msg);
						GetGameInfo();
					}
				} else if(i==9){
						// Button 9 goes to chooseaction in both modes, even online.
						char[]tingMsg = new char[10];
						tingMsg[0] = (char) i;
						engine.chooseaction(tingMsg);
						GetGameInfo();
				} else if (i == 6) {
					new AlertDialog.Builder(getContext())
							.setIcon(2130837593)
							.setTitle(
									2131099651)
							.setMessage("你确定要结束游戏返回主菜单吗?")
							.setNegativeButton("取消",
									new EmptyGameViewListener(GameView.this))
							.setPositiveButton("确定",
									new GameExitListener(GameView.this))
							.show();
				} else if (i == 7) {
					// Button 7 hides itself and shows 8 at the same spot, turning sound off;
					// button 8 does the reverse.
					buttonArray.GetButton(7).Visibled = false;
					buttonArray.GetButton(8).Visibled = true;
					engine.soundOn = false;
				} else if (i == 8) {
					buttonArray.GetButton(8).Visibled = false;
					buttonArray.GetButton(7).Visibled = true;
					engine.soundOn = true;
				}

			}

			// No button hit: a drag starts only in play, while started, with a held tile, and over
			// an enabled tile; ChooseMj also stores the touched tile in PlayedMj.
			if (i < 0) {

				if ((game.state == Game.gsPlay)
						&& (game.started)
						&& (game.players[0].bHand)
						&& (ChooseMj((int) event.getX(), (int) event.getY()))) {
					// dragging lets ACTION_MOVE keep updating the selected tile while the finger
					// drags.
					dragging = true;

					// SelectIndex is the slot DrawPSSelect lifts, the same one ChooseMj just
					// accepted.
					game.players[0].SelectIndex = GetChoose(
							(int) event.getX(), (int) event.getY());
					// When engine.playOnTouch is set, the tile is played on touch-down and dragging is
					// cleared, so ACTION_UP does not play it again.
					if (engine.playOnTouch) {
						dragging = false;
						char[] msg = new char[10];

						// playmj takes value then suit, while zhenrenyuyin below takes suit then
						// value.
						msg[0] = game.players[0].PlayedMj.value;
						msg[1] = game.players[0].PlayedMj.suit;
						engine.playmj(msg);
						GetGameInfo();
						boolean isMale = false;
						if (engine.seats[0] >= 6) {
							isMale = true;
						} else {
							isMale = false;
						}
						if (engine.soundOn) {
							zhenrenyuyin(msg[1], msg[0], isMale);
						}
						// Returning false from a touch-down reports the touch as not consumed, so
						// this view gets no further events for that gesture.
						IsConsumed = false;
					}
					return IsConsumed;
				}

			} else {
				// After buttons 0-3 and 9 the model has just been refreshed, so seat 0's new
				// action decides the sound; the hu sound shares PlaySound's latch.
				boolean isMale;
				if (engine.seats[0] < 6) {
					isMale = false;
				} else {
					isMale = true;
				}
				if ((game.players[0].action == atpeng) && engine.soundOn) {
					if (isMale) {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_PENG);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_PENG);
					}
				}
				if ((game.players[0].action == atgang) && engine.soundOn) {
					if (isMale) {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_GANG);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_GANG);
					}
				}
				if (((game.players[0].bhu) || (game.players[0].action == athu))
						&& !huSoundPlayed[0]) {
					huSoundPlayed[0] = true;
					if (engine.soundOn) {
						if (isMale) {
							MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_HU);
						} else {
							MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_HU);
						}
					}
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE) {

			// Tracks the finger; GetChoose returns -1 off the hand, and DrawPSSelect then lifts
			// nothing.
			if (dragging) {
				game.players[0].SelectIndex = GetChoose((int) event.getX(),
						(int) event.getY());
			}

		} else if (action == MotionEvent.ACTION_UP) {
			// Any touch-up on the score screen brings the panel back.
			if (game.state == Game.gsScore) {
				newGameFlag = true;
			}

			if (dragging) {
				dragging = false;
				// The discard is the tile under the release point, not necessarily the one first
				// touched: ChooseMj re-runs the hit test and copies that tile into PlayedMj.
				if (ChooseMj((int) event.getX(), (int) event.getY())) {
					if (engine.loggedIn == true) {

						char[] msg = new char[129];
						for (int j = 0; j < 129; j++) {
							msg[j] = 0;
						}

						// Online discard: type 2 with MjToChar's code at index 3, the same packet
						// OnTimer sends on timeout.
						msg[0] = 2;
						msg[3] = (char) MjToChar(game.players[0].PlayedMj);
						engine.sendmsg(msg);

						// Touch-down only starts a selection while game.started is set, so
						// clearing it blocks a second discard.
						game.started = false;
						Log.v("123", "sendmsg");

						GetGameInfo();
					} else {

						char[] msg = new char[10];
						msg[0] = game.players[0].PlayedMj.value;
						msg[1] = game.players[0].PlayedMj.suit;
						engine.playmj(msg);
						GetGameInfo();
						boolean isMale;
						if (engine.seats[0] >= 6) {
							isMale = true;
						} else {
							isMale = false;
						}
						if (engine.soundOn) {
							zhenrenyuyin(msg[1], msg[0], isMale);
						}
					}
				}
			}
			// Any touch-up ends the drag, whether or not a tile was played.
			dragging = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Rendering runs on its own thread; the flag lets surfaceDestroyed stop it.
		gameDrawThread = new GameDrawThread(getHolder(), this);
		gameDrawThread.setFlag(true);
		gameDrawThread.start();
		refreshTimer = new Timer();
		// Refresh ticks start at once and repeat every 100 ms on the Timer's own thread, separate
		// from the draw thread.
		refreshTimer.schedule(new GameViewTimerTask(this), 0, 100);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		TLog.v("GameView", "surfaceDestroyed called");
		// The timer is cancelled first, so no further ticks are scheduled while the draw thread
		// stops.
		refreshTimer.cancel();

		boolean retry = true;
		gameDrawThread.setFlag(false);
		// join is retried until it completes, so this returns only after the draw thread has
		// ended; an interrupt is ignored.
		while (retry) {
			try {
				gameDrawThread.join();
				retry = false;
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * The sound id is a base for Type 0..2 plus Point - 1, so Point counts from 1. For example,
	 * Type 1, Point 3, female voice gives 33. Any other Type plays nothing.
	 */
	public void zhenrenyuyin(int Type, int Point, boolean isMale) {
		// Every voice call is gated here, so callers need not check soundOn first.
		if (engine.soundOn) { 
			TLog.e("majiang", "soundmj.Type=" + Type
					+ ",soundmj.Point=" + Point);
			// Type is a Tile suit code; callers pass the suit first and the value second.
			switch (Type) {
			case WAN:
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_1WAN + Point - 1);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_1WAN + Point - 1);
				}
				break;
			case TIAO:
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_1TIAO + Point - 1);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_1TIAO + Point - 1);
				}
				break;
			case TONG:
				if (isMale) {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.MALE_1TONG + Point - 1);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(GuiYangMjSound.FEMALE_1TONG + Point - 1);
				}
				break;
			default:
			}
		}
	}
}
