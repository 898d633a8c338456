/*
 * Drives the native mahjong rules through GameEngine by writing exact tables into the save file
 * with SavedTable and loading them. Each test then steps the AI with ontimer, presses action
 * buttons or discards tiles, and reads the outcome from getgamepalyerscore. That outcome is a
 * 3-int head followed by one 27-int block per seat, holding the hand's change, running total,
 * counters and fan flags. Because every table is loaded whole, a test may reload the same
 * SavedTable to replay one position with different choices.
 */
package com.melsalia.gymj;

import static com.melsalia.gymj.SavedTable.KONG_CLAIMED;
import static com.melsalia.gymj.SavedTable.KONG_ADDED;
import static com.melsalia.gymj.SavedTable.KONG_CONCEALED;
import static com.melsalia.gymj.SavedTable.PUNG;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.util.Arrays;

/** The rules of the native game (mj.c) through GameEngine, on tables laid out in its save file. */
public class RulesTest extends GymjTestBase {
	/**
	 * Action codes, each handed to chooseaction as its only char.
	 */
	static final int PENG = 0, GANG = 1, HU = 2, PASS = 3, TING = 9;
	/** one seat's ints in getgamepalyerscore */
	static final int CURR = 0, TOTAL = 1, MENDOU = 3, ZHUANWAN = 4, DIANDOU = 5, HUODONG = 6, CHONGFENG = 7,
			GUDING = 8, REDOU = 9, CFPAY = 10, WON = 11, FAN = 14, QIANG = 26;

	GameEngine engine;

	@Before
	public void start() throws Exception {
		// Every test gets a fresh engine from startGame, so tables and scores never leak between
		// tests.
		engine = startGame().engine;
	}

	/** Seat 0 holds hand and draws the first tile of wall next; the other seats hold nothing. */
	SavedTable drawing(String hand, String wall) throws Exception {
		// clear() wipes every seat first, so only the hands named here exist; the first wall tile
		// is what seat 0 draws on the next tick.
		return new SavedTable(engine).clear().hand(0, hand).wall(wall);
	}

	/** Seat 3 (AI) to discard from its 14 tiles; its worst is the isolated 9B. */
	SavedTable seat3Discards() throws Exception {
		// TURN_PHASE with seat 3's turn means seat 3 already holds 14 tiles and discards without
		// drawing.
		return new SavedTable(engine).clear().hand(3, "34556W2233B258T69B").set(SavedTable.TURN, 3)
				.set(SavedTable.PHASE, SavedTable.TURN_PHASE);
	}

	void steps(int n) {
		for (int i = 0; i < n; i++) {
			engine.ontimer();
		}
	}

	int act(int button) {
		return engine.chooseaction(new char[] { (char) button });
	}

	int play(String tile) {
		int t = SavedTable.tile(tile);
		// A tile goes to playmj as {value 1..9, suit}; for example "5T" has code 13, giving {13 %
		// 9 + 1, 13 / 9} = {5, 1}.
		return engine.playmj(new char[] { (char) (t % 9 + 1), (char) (t / 9) });
	}

	char[] info() {
		// Tests compare whole buffers, and chars getgameinfo leaves unwritten stay 0 on both
		// sides.
		char[] b = new char[2000];
		engine.getgameinfo(b);
		return b;
	}

	int[] score() {
		int[] b = new int[200];
		engine.getgamepalyerscore(b);
		return b;
	}

	static int get(int[] score, int seat, int field) {
		// For example, seat 2's fan 3 is score[3 + 54 + 14 + 3] = score[74].
		return score[3 + 27 * seat + field];
	}

	/** Each seat's change in the last hand. */
	static int[] changes(int[] score) {
		int[] c = new int[4];
		for (int s = 0; s < 4; s++) {
			c[s] = get(score, s, CURR);
		}
		return c;
	}

	@Test
	public void standardHandsAndSevenPairsWinAndNearMissesDoNot() throws Exception {
		String[][] cases = { { "123W456T789B999W5T", "5T", "1" }, { "123W456T789B999W5T", "6T", "0" },
				{ "11W33W55T77T22B44B9B", "9B", "1" }, { "11W33W55T77T22B44B9B", "8B", "0" },
				{ "1111W33W55T77T22B9B", "9B", "1" }, { "89W111W222T333B55B", "1T", "0" } };
		for (String[] c : cases) {
			// A 5W follows the tested tile so one tile is still left in the wall after the draw.
			drawing(c[0], c[1] + "5W").load();
			steps(1);
			// act gives 1 when the win is taken and 0 when it is refused; for example, 6T
			// completes nothing in the first hand.
			assertEquals(c[0] + "+" + c[1], Integer.parseInt(c[2]), act(HU));
		}
	}

	/** The fans of a seat's last hand, e.g. "3 6". */
	static String fans(int[] score, int seat) {
		String s = "";
		for (int f = 0; f < 12; f++) {
			// Fan flags 0..11 are 1 when the fan applies, so flags 3 and 6 give "3 6".
			s += get(score, seat, FAN + f) == 1 ? " " + f : "";
		}
		return s.trim();
	}

	/** The player wins on the tile drawn from this table, with these fans, and each seat pays pts. */
	void selfDraw(SavedTable table, String fans, int pts) throws Exception {
		table.load();
		steps(1);
		assertEquals(1, act(HU));
		int[] score = score();
		assertEquals(fans, fans(score, 0));
		// On a self-draw each other seat pays pts, so pts 30 gives {90, -30, -30, -30}.
		assertArrayEquals(fans, new int[] { 3 * pts, -pts, -pts, -pts }, changes(score));
	}

	@Test
	public void eachFanScoresItsPointsFromEachSeatOnASelfDraw() throws Exception {
		String[][] cases = { // hand, drawn tile, fans, points
				{ "11W33W55T66T77B88B4W", "4W", "0", "30" }, { "113333W55T66T77B8B", "8B", "1 11", "70" },
				{ "111W234W567W999W5W", "5W", "2", "30" }, { "111W444T777B333W5B", "5B", "3", "20" },
				{ "222W555T888B222B5W", "5W", "4 7", "50" }, { "123789W111B999T9B", "9B", "5", "20" },
				{ "234W567T345B678W5B", "5B", "7", "10" }, { "123W567T345B678W5B", "5B", "8", "10" },
				{ "222234W567T345B9B", "9B", "8 11", "20" } };
		for (String[] c : cases) {
			selfDraw(drawing(c[0], c[1]), c[2], Integer.parseInt(c[3]));
		}
		// Four pungs, claimed from seats 1, 2, 3 and 1, leave a single 5B that the drawn 5B pairs.
		selfDraw(drawing("5B", "5B").meld(0, "9W", PUNG, 1).meld(0, "3T", PUNG, 2).meld(0, "4B", PUNG, 3)
				.meld(0, "7W", PUNG, 1), "3 6", 40); // 手把一 (and 大对子)
		String plain = "123W567T345B678W5B";
		selfDraw(drawing(plain, "5B").set(SavedTable.KONG_FLAG, 1), "8 10", 20); // 杠上花
		// The hand is the same as the 10-point plain case, but the TING flag plus one discard made
		// raise it to 30 with only fan 8 set.
		selfDraw(drawing(plain, "5B").seat(0, SavedTable.TING, 1).seat(0, SavedTable.NDISC, 1), "8", 30); // 报听
	}

	@Test
	public void aWinOnAnotherSeatsTileIsPaidByThatSeatAlone() throws Exception {
		// 杠上炮: seat 3 discards right after its kong; it is not ready, so its kong earns no 豆
		seat3Discards().hand(3, "11W44W5W2T5T8T33B9B").meld(3, "6W", KONG_CONCEALED, 3)
				.set(SavedTable.KONG_FLAG, 1).hand(0, "123W567T345B678W9B").load();
		// Three ticks let seat 3 discard its 9B, which seat 0's hand waits on.
		steps(3);
		assertEquals(1, act(HU));
		int[] score = score();
		// The discarder alone pays; seats 1 and 2 hold nothing and are untouched.
		assertArrayEquals(new int[] { 20, 0, 0, -20 }, changes(score));
		assertEquals("8 9", fans(score, 0));
		assertEquals(1, get(score, 3, REDOU));
		assertEquals(1020, get(score, 0, TOTAL));
		// 抢杠: seat 3 draws the fourth 9B for its pung and the player wins on it (the turned 9T makes
		// 1条 the chicken, held by no one)
		new SavedTable(engine).clear().hand(3, "11W44W5W2T5T8T3B").meld(3, "9B", PUNG, 1)
				.set(SavedTable.TURN, 3).hand(0, "123W567T345B678W9B").wall("9B9T").load();
		// Four ticks let seat 3 draw 9B and add it to its pung; that gives seat 0 the chance to
		// rob the kong.
		steps(4);
		assertEquals(1, act(HU));
		score = score();
		assertArrayEquals(new int[] { 20, 0, 0, -20 }, changes(score));
		assertEquals(1, get(score, 0, QIANG));
		assertEquals("8", fans(score, 0));
	}

	@Test
	public void kongsEarnTheirDouOnlyForAWinnerOrAReadySeat() throws Exception {
		drawing("123W567T345B678W5B", "5B").meld(1, "4W", KONG_CONCEALED, 1).meld(1, "1B", KONG_ADDED, 1)
				.hand(1, "345678T9W").meld(2, "8W", KONG_CLAIMED, 3).hand(2, "234T456789B7W")
				.meld(3, "9T", KONG_CONCEALED, 3).hand(3, "1359W278T269B").load();
		steps(1);
		assertEquals(1, act(HU));
		int[] score = score();
		// Only seat 3, which is neither the winner nor ready, loses; the four changes sum to zero.
		assertArrayEquals(new int[] { 10, 50, 0, -60 }, changes(score));
		assertEquals(1, get(score, 1, MENDOU));
		assertEquals(1, get(score, 1, ZHUANWAN));
		assertEquals(1, get(score, 2, DIANDOU));
		assertEquals(0, get(score, 3, MENDOU));
	}

	@Test
	public void chickensArePaidByTheSeatsNeitherWonNorReady() throws Exception {
		// the player wins holding two 1条 and a 5W, and 4W is turned: 5W is the chicken
		for (int first : new int[] { 1, 3 }) {
			// The wall is 9B, the winning draw, then 4W, the turned tile; FIRST_YAOJI names the
			// seat that threw the first 1条.
			drawing("11T234W567W345B78B", "9B4W").hand(1, "123456B789T234T6B").set(SavedTable.FIRST_YAOJI, first)
					.load();
			steps(1);
			assertEquals(1, act(HU));
			int[] score = score();
			// The 3-int head before the seat blocks reads 1, 0, 5 in both runs.
			assertArrayEquals(new int[] { 1, 0, 5 }, Arrays.copyOf(score, 3));
			assertEquals(2, get(score, 0, GUDING));
			assertEquals(1, get(score, 0, HUODONG));
			if (first == 1) { // seat 1, ready, threw the first 1条: 冲锋鸡 collected
				assertEquals(1, get(score, 1, CHONGFENG));
				assertArrayEquals(new int[] { 90, 30, -60, -60 }, changes(score));
			} else { // seat 3, not ready, did: it pays 20 to each seat that is
				assertEquals(1, get(score, 3, CFPAY));
				assertArrayEquals(new int[] { 110, 10, -40, -80 }, changes(score));
			}
		}
	}

	@Test
	public void aWinOutranksAPungAndSeveralSeatsMayWinOnOneDiscard() throws Exception {
		// Seat 3 throws 9B; seat 1 could pung it, while seats 0 and 2 can each win on it.
		SavedTable table = seat3Discards().hand(0, "78B123W456W789W22T").hand(1, "99B147T258W35B369T")
				.hand(2, "9B234T567T888T777B");
		for (int choice : new int[] { HU, PASS }) {
			table.load();
			steps(3);
			// Seat 0 holds no 9B pair, so its peng is refused.
			assertEquals(0, act(PENG));
			assertEquals(1, act(choice));
			int[] score = score();
			assertEquals(choice == HU ? 1 : 0, get(score, 0, WON));
			assertEquals(0, get(score, 1, WON));
			assertEquals(1, get(score, 2, WON));
			assertArrayEquals(choice == HU ? new int[] { 10, 0, 10, -20 } : new int[] { 0, 0, 10, -10 },
					changes(score));
			// Seat 1's pung never happened; the win took priority.
			assertEquals(0, new SavedTable(engine).seat(1, SavedTable.NMELD));
			engine.newplay(null);
			// After newplay the turn goes to seat 0 only when seat 0 also won; otherwise it goes
			// to seat 2.
			assertEquals(choice == HU ? 0 : 2, new SavedTable(engine).v[SavedTable.TURN]);
		}
	}

	@Test
	public void playAndActionsRefuseWhatIsNotAllowed() throws Exception {
		drawing("123W456T789B999W5T", "5T6W").load();
		steps(1);
		char[] before = info();
		// While the offer to win is pending, discards and the other actions are refused, and the
		// table is left unchanged.
		assertEquals(0, play("5T"));
		assertEquals(0, act(PENG));
		assertEquals(0, act(GANG));
		assertEquals(0, act(TING));
		// A value of 10 lies outside 1..9.
		assertEquals(0, engine.playmj(new char[] { 10, 0 }));
		assertArrayEquals(before, info());
		assertEquals(1, act(PASS));
		assertEquals(0, play("8W"));
		// Suit 3 lies past the three suits.
		assertEquals(0, engine.playmj(new char[] { 5, 3 }));
		assertEquals(1, play("5T"));
		// After one discard the turn is over, so a second discard, HU and PASS are all refused.
		assertEquals(0, play("1W"));
		assertEquals(0, act(HU));
		assertEquals(0, act(PASS));
		// after 报听 only a tile that keeps the hand ready may go
		drawing("123456789W34T33B", "4T").load();
		steps(1);
		assertEquals(1, act(TING));
		assertEquals(0, act(TING));
		assertEquals(0, play("1W"));
		assertEquals(0, play("3B"));
		assertEquals(1, play("3T"));
		// human 2 (the server's seat): a human seat that gets no 听
		drawing("123456789W34T33B", "4T").set(SavedTable.HUMAN, 2).load();
		steps(1);
		assertEquals(0, act(TING));
		assertEquals(1, play("3T"));
	}

	/** The player discards the drawn tile of this table (getgameinfo), then the AI plays on. */
	void playDrawnAndStep(char[] table) {
		// The char at 100 gives n, and the drawn tile's value and suit sit at 102 + 2n and 103 +
		// 2n.
		int n = table[100];
		assertEquals(1, engine.playmj(new char[] { table[102 + 2 * n], table[103 + 2 * n] }));
		steps(30);
	}

	@Test
	public void aSavedTableLoadsBackAndGoesOn() throws Exception {
		engine.newgame(null);
		steps(20);
		// The four ids saved here come back from getplayerid after loading.
		assertEquals(1, engine.savegame(new char[] { 3, 5, 7, 9 }));
		char[] saved = info();
		int[] score = score();
		playDrawnAndStep(saved);
		char[] later = info();
		assertNotEquals(new String(saved), new String(later));
		// initgu resets the engine, so the table and score checked next can only come from the
		// file.
		engine.initgu();
		assertEquals(1, engine.haverec());
		assertEquals(1, engine.loadgame());
		assertArrayEquals(saved, info());
		assertArrayEquals(score, score());
		char[] ids = new char[4];
		engine.getplayerid(ids);
		assertArrayEquals(new char[] { 3, 5, 7, 9 }, ids);
		playDrawnAndStep(saved);
		// Replaying the same discard reaches the same later table, so the save holds all the state
		// the AI's play depends on.
		assertArrayEquals(later, info());
		// a cut file is refused and leaves the table as it is
		java.io.File file = new java.io.File(engine.context.getFilesDir(), "gymj.sav");
		// The file is cut to its first 100 bytes.
		Files.write(file.toPath(), Arrays.copyOf(Files.readAllBytes(file.toPath()), 100));
		assertEquals(0, engine.loadgame());
		assertArrayEquals(later, info());
	}
}
