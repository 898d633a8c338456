package com.melsalia.gymj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * Network play end to end: the app's real classes and the native client against the server
 * stand-in (stubs/server), started by each test on the port the build reserved.
 */
public class NetPlayTest extends GymjTestBase {

	static final int PORT = Integer.parseInt(System.getProperty("gymj.server.port"));

	/** The real engine; it only keeps what sendmsg sent and what the native returned. */
	static class Recorder extends GameEngine {
		final List<char[]> sent = Collections.synchronizedList(new ArrayList<char[]>());
		final List<Integer> results = Collections.synchronizedList(new ArrayList<Integer>());

		Recorder(MajiangActivity activity) {
			super(activity, activity.uiHandler);
		}

		@Override
		public int sendmsg(char[] buf) {
			int r = super.sendmsg(buf);
			sent.add(buf.clone());
			results.add(r);
			return r;
		}

		/** The frames sent of this type. */
		List<char[]> sent(int type) {
			List<char[]> l = new ArrayList<>();
			synchronized (sent) {
				for (char[] b : sent) {
					if (b[0] == type) {
						l.add(b);
					}
				}
			}
			return l;
		}
	}

	Process server;
	Socket other;
	MajiangActivity activity;
	Recorder engine;

	/** Starts the stand-in; it says when it listens (a port taken by another process fails here). */
	void startServer(String... accounts) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("gymj.server"), "" + PORT));
		cmd.addAll(Arrays.asList(accounts));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().put("GYMJSVR_STEP_MS", "10");
		server = pb.start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertEquals("gymjsvr: listening on 127.0.0.1:" + PORT, line);
		new Socket("127.0.0.1", PORT).close();
	}

	/** SIGSTOP / SIGCONT (the shell's kill): while stopped the server answers nothing; frames wait. */
	void signal(String sig) throws Exception {
		assertEquals(0, new ProcessBuilder("sh", "-c", "kill -" + sig + " " + server.pid()).start().waitFor());
	}

	@After
	public void tearDown() throws Exception {
		if (engine != null) {
			engine.receiving = false;
			engine.disconnectsvr();
			if (engine.timer != null) {
				engine.timer.cancel();
			}
		}
		if (other != null) {
			other.close();
		}
		if (server != null) {
			if (server.isAlive()) {
				signal("CONT");
			}
			server.destroy();
			server.waitFor();
		}
	}

	/** Polls the main looper until cond holds. */
	static void await(BooleanSupplier cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(50);
			idle();
		}
	}

	/** The game started as a person does, on a recording engine. */
	void open() throws Exception {
		activity = startGame();
		activity.engine = engine = new Recorder(activity);
	}

	static EditText field(AlertDialog dialog, int id) {
		return (EditText) dialog.findViewById(id);
	}

	void login(String user, String pwd) {
		AlertDialog dialog = loginDialog(activity);
		field(dialog, R.id.username).setText(user);
		field(dialog, R.id.password).setText(pwd);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A dialog button: 登录 (positive), 快速注册 (neutral), 注册 (negative); or a confirmation's. */
	static void click(int button) {
		((AlertDialog) lastDialog()).getButton(button).performClick();
		idle();
	}

	String dialogText() {
		AlertDialog d = (AlertDialog) lastDialog();
		return d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	/** The room list once its 'o' is read. */
	NetRoomView rooms() throws Exception {
		await(() -> shown(activity) instanceof NetRoomView && engine.roomCount == 6, 5000);
		return (NetRoomView) shown(activity);
	}

	/** The texts a frame of the room view draws. */
	static List<String> texts(NetRoomView view) {
		final List<String> texts = new ArrayList<>();
		view.onDraw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	/** From the room list: room 0, 查看, the table. */
	GameView table() throws Exception {
		NetRoomView room = rooms();
		tap(room, room.buttons.GetButton(0));
		await(() -> room.showAltBackground, 5000);
		tap(room, room.buttons.GetButton(7));
		await(() -> shown(activity) instanceof GameView, 5000);
		return (GameView) shown(activity);
	}

	static boolean visible(GameView view, int button) {
		return view.buttonArray.GetButton(button).Visibled;
	}

	/** Seat 0 may discard its drawn tile. */
	static boolean myTurn(GameView view) {
		Game g = view.game;
		return g.state == Game.gsPlay && g.turn == 0 && g.started && g.players[0].bHand;
	}

	char[] lastSent() {
		return engine.sent.get(engine.sent.size() - 1);
	}

	/**
	 * Plays a hand to its 'c': wins when it may, else passes, and discards the drawn tile, by touch;
	 * after each the table must move on from the server's 's' frames. Returns {discards, actions}.
	 */
	int[] playHand(GameView table) throws Exception {
		int[] n = new int[2];
		long end = System.currentTimeMillis() + 30000;
		while (!engine.gameOver) {
			assertTrue("the hand did not end", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
			char[] before = table.gameInfoBuffer.clone();
			assertFalse("听 has no network message", visible(table, 9));
			boolean hu = visible(table, 2);
			if (hu || visible(table, 3)) {
				tap(table, table.buttonArray.GetButton(hu ? 2 : 3));
				assertArrayEquals(new char[] { 1, 0, 0, (char) (hu ? 4 : 0) }, Arrays.copyOf(lastSent(), 4));
				n[1]++;
			} else if (myTurn(table)) {
				int code = table.MjToChar(table.game.players[0].HandMj);
				touchTile(table, MotionEvent.ACTION_DOWN, table.game.players[0].CardNum);
				touchTile(table, MotionEvent.ACTION_UP, table.game.players[0].CardNum);
				assertArrayEquals(new char[] { 2, 0, 0, (char) code }, Arrays.copyOf(lastSent(), 4));
				n[0]++;
			} else {
				continue;
			}
			await(() -> engine.gameOver || !Arrays.equals(before, table.gameInfoBuffer), 3000);
		}
		return n;
	}

	static void frame(DataOutputStream out, String s) throws IOException {
		out.writeShort(s.length());
		out.writeChars(s);
	}

	@Test
	public void loginShowsTheRoomList() throws Exception {
		startServer("player:secret", "other:pw");
		// another player waits in room 1
		other = new Socket("127.0.0.1", PORT);
		DataOutputStream out = new DataOutputStream(other.getOutputStream());
		DataInputStream in = new DataInputStream(other.getInputStream());
		char[] l = new char[41];
		l[0] = 'L';
		"other".getChars(0, 5, l, 1);
		"pw".getChars(0, 2, l, 21);
		frame(out, new String(l));
		frame(out, "k\u0001");
		for (int n; (n = in.readShort()) > 0 && in.readChar() != 'w';) {
			in.skipBytes(2 * n - 2);
		}
		open();
		login("player", "secret");
		NetRoomView room = rooms();
		assertFalse(activity.loginProgress.isShowing());
		assertTrue(engine.loggedIn);
		assertFalse(engine.atTable);
		List<String> names = Arrays.asList("新手场", "初级场", "中级场", "高级场", "高手场", "大师场");
		assertEquals(names, Arrays.asList(engine.roomNames).subList(0, 6));
		assertArrayEquals(new int[] { 0, 1, 0, 0, 0, 0 }, Arrays.copyOf(engine.onlineCounts, 6));
		assertEquals(2, engine.onlineTotal);
		List<String> texts = texts(room);
		assertTrue(texts.containsAll(names));
		assertTrue(texts.containsAll(Arrays.asList("在线0人", "在线1人")));
		assertFalse(texts.contains("正在获取房间信息..."));
		for (int i = 0; i < 6; i++) {
			assertTrue(room.buttons.GetButton(i).Visibled);
		}
	}

	@Test
	public void loginFailsOnAWrongPasswordAndWithoutAServer() throws Exception {
		startServer("player:secret");
		open();
		login("player", "wrong");
		await(() -> "密码错误".equals(dialogText()), 5000);
		assertFalse(activity.loginProgress.isShowing());
		assertFalse(engine.loggedIn);
		assertTrue(shown(activity) instanceof MenuView);
		assertEquals(0, engine.sendmsg(new char[129]));

		server.destroy();
		server.waitFor();
		login("player", "secret");
		await(() -> "连接到服务器失败，可能是网络故障或者服务器维护".equals(dialogText()), 10000);
		assertFalse(activity.loginProgress.isShowing());
		assertFalse(engine.loggedIn);
		assertTrue(shown(activity) instanceof MenuView);
	}

	@Test
	public void quickRegistrationLogsInANewAccount() throws Exception {
		startServer();
		open();
		loginDialog(activity);
		click(DialogInterface.BUTTON_NEUTRAL);
		rooms();
		assertTrue(engine.loggedIn);
		// the new account, saved for the login dialog of the next start
		AlertDialog dialog = loginDialog(startGame());
		String user = field(dialog, R.id.username).getText().toString();
		String pwd = field(dialog, R.id.password).getText().toString();
		assertTrue(user, user.matches("游客\\d+"));
		assertTrue(pwd, pwd.matches("\\d{6}"));
	}

	@Test
	public void registrationScreenRegistersAndLogsIn() throws Exception {
		startServer("taken:pw12");
		open();
		loginDialog(activity);
		click(DialogInterface.BUTTON_NEGATIVE);
		RegistViewGroup group = (RegistViewGroup) shown(activity);
		RegistViewGroup.editText1.editText.setText("taken");
		RegistViewGroup.editText2.editText.setText("abcd");
		RegistViewGroup.editText3.editText.setText("abcd");
		tap(group.registView, group.registView.buttons.GetButton(1));
		await(() -> "用户名已被注册".equals(dialogText()), 5000);
		assertFalse(engine.loggedIn);
		assertTrue(shown(activity) instanceof RegistViewGroup);

		RegistViewGroup.editText1.editText.setText("newbie");
		tap(group.registView, group.registView.buttons.GetButton(1));
		rooms();
		assertEquals("注册成功", dialogText());
		assertTrue(engine.loggedIn);
	}

	@Test
	public void roomTableHandsScoreAndNextHand() throws Exception {
		startServer("player:secret");
		open();
		login("player", "secret");
		NetRoomView room = rooms();
		// the last room: the entering overlay until the server's 'w' (the server held still meanwhile)
		signal("STOP");
		tap(room, room.buttons.GetButton(5));
		assertArrayEquals(new char[] { 'k', 5 }, Arrays.copyOf(lastSent(), 2));
		assertTrue(texts(room).contains("正在进入房间，请稍候..."));
		signal("CONT");
		await(() -> room.showAltBackground, 5000);
		assertFalse(texts(room).contains("正在进入房间，请稍候..."));
		for (int i = 0; i < 6; i++) {
			assertFalse(room.buttons.GetButton(i).Visibled);
		}
		// 查看: the seating overlay until the table comes
		signal("STOP");
		tap(room, room.buttons.GetButton(7));
		assertTrue(texts(room).contains("正在为您配桌，请稍候..."));
		signal("CONT");
		await(() -> shown(activity) instanceof GameView, 5000);
		GameView table = (GameView) shown(activity);
		assertTrue(engine.atTable);
		String[] names = { "player", "东方不败", "南宫秀", "北乔峰" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], table.game.players[i].name);
		}
		assertTrue(visible(table, 5));

		// button 5 starts a hand; hands (each next by button 5) until the player had a claim to answer
		int[] played = new int[2];
		for (int hand = 1; played[0] == 0 || played[1] == 0; hand++) {
			assertTrue("no claim in 12 hands", hand <= 12);
			tap(table, table.buttonArray.GetButton(5));
			assertFalse(visible(table, 5));
			await(() -> table.game.state != Game.gsScore, 5000);
			int[] n = playHand(table);
			played[0] += n[0];
			played[1] += n[1];
			// 'c': the draw thread reads the table and the score (cleared here to see it read)
			idle();
			for (PlayerState p : table.game.players) {
				p.score = p.currscore = -1;
			}
			GameDrawThread draw = new GameDrawThread(table.getHolder(), table);
			draw.setFlag(true);
			draw.start();
			await(() -> !engine.gameOver, 3000);
			draw.setFlag(false);
			draw.join();
			assertEquals(Game.gsScore, table.game.state);
			assertTrue(visible(table, 5));
			int total = 0, change = 0;
			for (PlayerState p : table.game.players) {
				total += p.score;
				change += p.currscore;
			}
			assertEquals(4000, total);
			assertEquals(0, change);
			assertEquals(hand, engine.sent('g').size());
		}
		tap(table, table.buttonArray.GetButton(5));
		await(() -> table.game.state != Game.gsScore, 5000);
	}

	@Test
	public void countdownAtZeroActsForThePlayer() throws Exception {
		startServer("player:secret");
		open();
		login("player", "secret");
		GameView table = table();
		tap(table, table.buttonArray.GetButton(5));
		// seat 0 deals the first hand: its turn, with 过 shown or a tile to discard
		await(() -> visible(table, 3) || myTurn(table), 5000);
		boolean pass = visible(table, 3);
		char[] before = table.gameInfoBuffer.clone();
		int code = table.MjToChar(table.game.players[0].HandMj), sent = engine.sent.size();
		for (int i = 0; i < 10; i++) {
			table.OnTimer();
		}
		assertTrue(table.countdown > 10);
		assertEquals(sent, engine.sent.size());
		await(() -> engine.ontime() == 0, 17000);
		for (int i = 0; i < 10; i++) {
			table.OnTimer();
		}
		assertEquals(0, table.countdown);
		assertArrayEquals(pass ? new char[] { 1, 0, 0, 0 } : new char[] { 2, 0, 0, (char) code },
				Arrays.copyOf(lastSent(), 4));
		// the server took it before its own time-out (3 s later): no 托管 flag
		await(() -> engine.gameOver || !Arrays.equals(before, table.gameInfoBuffer), 2000);
		assertFalse(table.game.players[0].bSaved);
	}

	@Test
	public void leavingTheTableAndTheRoomList() throws Exception {
		startServer("player:secret");
		open();
		login("player", "secret");
		// button 6 on the table, 确定
		GameView table = table();
		tap(table, table.buttonArray.GetButton(6));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals('f', lastSent()[0]);
		assertTrue(shown(activity) instanceof NetRoomView);
		assertFalse(engine.atTable);
		// the server's answer to 'f'
		await(() -> "您已离开牌桌".equals(engine.getmessage()), 5000);
		// the back key on the table, 确定
		table();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals('f', lastSent()[0]);
		assertTrue(shown(activity) instanceof NetRoomView);
		assertFalse(engine.atTable);
		// back in a room's waiting view: the room list again; back on the room list: the menu
		NetRoomView room = rooms();
		tap(room, room.buttons.GetButton(0));
		await(() -> room.showAltBackground, 5000);
		tap(room, room.buttons.GetButton(6));
		assertFalse(room.showAltBackground);
		assertTrue(room.buttons.GetButton(0).Visibled);
		assertEquals(1, engine.sendmsg(new char[129]));
		tap(room, room.buttons.GetButton(6));
		idle();
		assertTrue(shown(activity) instanceof MenuView);
		assertEquals(0, engine.sendmsg(new char[129]));
		Thread.sleep(300);
		assertEquals(null, dialogText());
	}

	@Test
	public void heartbeatEverySixtyTicksAndALostConnection() throws Exception {
		startServer("player:secret");
		open();
		login("player", "secret");
		rooms();
		// the engine's own timer stops; the test runs its task
		engine.timer.cancel();
		Thread.sleep(100);
		engine.heartbeatCounter = 0;
		for (int i = 0; i < 59; i++) {
			new EngineTimerTask(engine).run();
		}
		assertTrue(engine.sent('h').isEmpty());
		new EngineTimerTask(engine).run();
		assertEquals(1, engine.sent('h').size());
		assertEquals(129, lastSent().length);
		assertEquals(1, (int) engine.results.get(engine.results.size() - 1));
		// the server goes away
		server.destroy();
		server.waitFor();
		await(() -> "与服务器的连接已断开".equals(dialogText()) && shown(activity) instanceof MenuView, 5000);
		assertFalse(engine.loggedIn);
		for (int i = 0; i < 60; i++) {
			new EngineTimerTask(engine).run();
		}
		assertEquals(1, engine.sent('h').size());
	}
}
