/*
 * Round-trips the engine's save file through an int array. The constructor saves the file and
 * reads it in, and the builder methods edit fields in place and return this so they chain. load
 * then writes the array back and has the engine load it. Offsets index the whole file, header
 * included, and seat s's field f sits at SEAT + s * SEAT_INTS + f.
 */
package com.melsalia.gymj;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The native game's save file (GameEngine.savegame writes files/gymj.sav) read as ints, so that a
 * test can lay out a table and load it with GameEngine.loadgame. The file is a 2-int header
 * {magic, sizeof(mj_game)}, then mj_game of src/main/jni/mj.h: 4-byte little-endian ints, no
 * padding. The offsets below mirror the field order of mj.h (header included) and must follow it.
 */
final class SavedTable {
	/**
	 * INTS is the 2 header ints plus mj_game; the four seats end at 139 + 4 * 119 = 615.
	 */
	static final int HUMAN = 2, SCORE = 10, STATE = 14, PHASE = 15, TURN = 16, WAIT = 22, DREW = 23, WALL = 24,
			WALL_POS = 132, WALL_END = 133, KONG_FLAG = 136, AFTER_KONG = 137, FIRST_YAOJI = 138, SEAT = 139, SEAT_INTS = 119,
			INTS = 722;
	/** fields of one mj_seat */
	static final int CNT = 0, DRAWN = 27, NMELD = 28, MELD = 29, MKIND = 33, MFROM = 37, NDISC = 106, TING = 107,
			HUTILE = 111, HUFROM = 112, PLAYED = 116;
	/** phases of mj.c and meld kinds of mj.h */
	static final int DRAW = 0, TURN_PHASE = 1, PUNG = 0, KONG_CLAIMED = 1, KONG_CONCEALED = 2,
			KONG_ADDED = 3;

	final GameEngine engine;
	final File file;
	final int[] v = new int[INTS];

	/** The engine's table as saved now (with the seats' avatars). */
	SavedTable(GameEngine engine) throws Exception {
		this.engine = engine;
		file = new File(engine.context.getFilesDir(), "gymj.sav");
		// Saving first makes the file match the engine's current state, so fields no test sets
		// keep their real values.
		engine.save();
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Both size checks fail at once if the layout of mj.h changes.
		assertEquals(INTS * 4, b.capacity());
		assertEquals((INTS - 2) * 4, b.getInt(4));
		b.asIntBuffer().get(v);
	}

	/** A hand in play with empty seats: seat 0's turn to draw from an empty wall, scores kept. */
	SavedTable clear() {
		v[STATE] = 1;
		v[PHASE] = DRAW;
		v[TURN] = v[WAIT] = v[DREW] = v[KONG_FLAG] = v[AFTER_KONG] = 0;
		// The values -1 here, and HUFROM 4 below, lie outside tile codes 0..26 and seats 0..3.
		v[FIRST_YAOJI] = -1;
		v[WALL_POS] = v[WALL_END] = 0;
		for (int s = 0; s < 4; s++) {
			Arrays.fill(v, SEAT + s * SEAT_INTS, SEAT + (s + 1) * SEAT_INTS, 0);
			seat(s, DRAWN, -1).seat(s, HUTILE, -1).seat(s, PLAYED, -1).seat(s, HUFROM, 4);
		}
		return this;
	}

	/** Tiles written as digits and a suit, e.g. "123W55T9B": W 万, T 条, B 筒; codes suit*9+value-1. */
	static int[] tiles(String s) {
		int[] out = new int[s.length()];
		int n = 0, from = 0;
		for (int i = 0; i < s.length(); i++) {
			// For example, "123W55T" gives codes 0, 1 and 2 when it reaches W, then 13 twice when
			// it reaches T; digits with no suit letter after them are dropped.
			int suit = "WTB".indexOf(s.charAt(i));
			if (suit >= 0) {
				for (int k = from; k < i; k++) {
					out[n++] = suit * 9 + s.charAt(k) - '1';
				}
				from = i + 1;
			}
		}
		return Arrays.copyOf(out, n);
	}

	static int tile(String s) {
		return tiles(s)[0];
	}

	SavedTable set(int field, int value) {
		v[field] = value;
		return this;
	}

	SavedTable seat(int s, int field, int value) {
		v[SEAT + s * SEAT_INTS + field] = value;
		return this;
	}

	int seat(int s, int field) {
		return v[SEAT + s * SEAT_INTS + field];
	}

	/** Seat s holds these tiles (without a drawn one). */
	SavedTable hand(int s, String tiles) {
		// All 27 counts are zeroed first, then each listed tile adds one, so "55T" holds two of
		// code 13.
		for (int t = 0; t < 27; t++) {
			seat(s, CNT + t, 0);
		}
		for (int t : tiles(tiles)) {
			seat(s, CNT + t, seat(s, CNT + t) + 1);
		}
		return this;
	}

	SavedTable meld(int s, String tile, int kind, int from) {
		int m = seat(s, NMELD);
		// The meld goes into the slot at index NMELD, and the count is then raised by one.
		return seat(s, MELD + m, tile(tile)).seat(s, MKIND + m, kind).seat(s, MFROM + m, from).seat(s, NMELD, m + 1);
	}

	/** The tiles left to draw, in order. */
	SavedTable wall(String tiles) {
		int[] t = tiles(tiles);
		// Drawing starts at WALL_POS 0 and stops at WALL_END, the number of tiles given.
		System.arraycopy(t, 0, v, WALL, t.length);
		v[WALL_POS] = 0;
		v[WALL_END] = t.length;
		return this;
	}

	/** Writes the file and loads it into the engine. */
	SavedTable load() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(INTS * 4).order(ByteOrder.LITTLE_ENDIAN);
		b.asIntBuffer().put(v);
		Files.write(file.toPath(), b.array());
		// A load the engine refuses fails the test here.
		assertEquals(1, engine.loadgame());
		return this;
	}
}
