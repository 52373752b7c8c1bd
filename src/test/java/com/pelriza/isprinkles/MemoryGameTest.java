/*
 * Robolectric tests of the memory card game, reached from home's image23 through the level screen.
 * Cards are Buttons whose ids encode their cell as column*100+row, and the face layout and game
 * flags are read straight from CsvData's static fields, which the game and the test share. The
 * tests match pairs, miss once, pause by rotating, resume through the level screen, finish and
 * replay, and check the board size of each level.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

	@Before
	public void setUp() {
		Device.newProcess();
	}

	static void idle(long millis) {
		// Advances the paused main looper's clock by millis and runs every task due in that span,
		// so timers and delayed checks fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Turns two cards and waits for the game to compare them (the check runs 800 ms later). */
	static void turn(memoryGame game, int x1, int y1, int x2, int y2) {
		// Card ids are column*100+row: the card at column 1, row 0 has id 100, and the one at
		// column 7, row 3 has id 703.
		game.findViewById(x1 * 100 + y1).performClick();
		idle(300);
		game.findViewById(x2 * 100 + y2).performClick();
		idle(300);
		// The comparison is taken as done once CsvData.xAnim reaches 404, and the last idle lets
		// the views settle after it.
		Device.waitFor("the cards' check", () -> CsvData.xAnim == 404);
		idle(300);
	}

	/** The cell holding the other card of the pair at (x, y). */
	static int[] partner(int x, int y) {
		// Returns the first other cell that holds the same face. The AssertionError means the
		// layout has no second card for that face.
		int[][] faces = CsvData.cardsGameOverState;
		for (int i = 0; i < faces.length; i++) {
			for (int j = 0; j < faces[i].length; j++) {
				if ((i != x || j != y) && faces[i][j] == faces[x][y]) {
					return new int[] { i, j };
				}
			}
		}
		throw new AssertionError("no partner");
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void playFromTheLevelsToGameOverWithAPauseInPortrait() throws Exception {
		home h = Device.startHome();
		ActivityController<pre_game> pre = Device.open(Device.tap(h, R.id.image23), pre_game.class);
		Intent level = Device.tap(pre.get(), R.id.btn_rookie);
		assertEquals("1", level.getStringExtra("TYPE_ID"));
		// The level screen is paused and stopped as it would be once the game covers it, so it can
		// be restarted later to show the pause score.
		pre.pause().stop();
		ActivityController<memoryGame> controller = Device.open(level, memoryGame.class);
		// The portrait game has no board table, so the cards exist only after the rotation to
		// landscape.
		assertNull(controller.get().findViewById(R.id.TableLayout03));

		Device.rotate(controller, "land");
		memoryGame game = controller.get();
		int[] p = partner(0, 0);
		turn(game, 0, 0, p[0], p[1]);
		// A matched pair is hidden, counts as one turn and scores above zero.
		assertEquals(View.INVISIBLE, game.findViewById(0).getVisibility());
		assertEquals("1", text(game, R.id.txt_turns));
		int score = Integer.parseInt(text(game, R.id.txt_score));
		assertTrue(score > 0);
		idle(2000);
		assertNotEquals("00:00:00", text(game, R.id.txt_timer));
		// The timer reads as hh:mm:ss, and toSecondOfDay turns 00:01:05 into 65, so a minute of
		// looper time must add 60 seconds, give or take one.
		int shown = LocalTime.parse(text(game, R.id.txt_timer)).toSecondOfDay();
		idle(60000);
		// a minute on the clock is a minute on the timer, give or take the tick it is in
		assertEquals(60, LocalTime.parse(text(game, R.id.txt_timer)).toSecondOfDay() - shown, 1);

		// Picks a card that does not match (1,0): if (2,0) is its pair, (3,0) is used instead,
		// which relies on faces coming in pairs.
		int[] other = CsvData.cardsGameOverState[1][0] != CsvData.cardsGameOverState[2][0] ? new int[] { 2, 0 } : new int[] { 3, 0 };
		turn(game, 1, 0, other[0], other[1]);
		// A miss turns both cards back, adds a turn and leaves the score unchanged.
		assertEquals(View.VISIBLE, game.findViewById(100).getVisibility());
		assertEquals("2", text(game, R.id.txt_turns));
		assertEquals(score, Integer.parseInt(text(game, R.id.txt_score)));

		// Rotating to portrait finishes the game as a pause. The resumed level screen shows the
		// score so far, and rotating it to landscape starts the game again with the matched and
		// unmatched cards as they were.
		Device.rotate(controller, "port");
		assertTrue(game.isFinishing());
		pre.restart().start().resume();
		assertEquals("current score: " + score, text(pre.get(), R.id.gamepause));
		Device.rotate(pre, "land");
		controller = Device.open(shadowOf(pre.get()).getNextStartedActivity(), memoryGame.class);
		game = controller.get();
		assertEquals(View.INVISIBLE, game.findViewById(0).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(100).getVisibility());

		// Matches every card still showing on the 8 by 4 rookie board. A showing card's partner is
		// showing too, and each matched pair is hidden, so later cells skip it.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 4; y++) {
				if (game.findViewById(x * 100 + y).getVisibility() == View.VISIBLE) {
					p = partner(x, y);
					turn(game, x, y, p[0], p[1]);
				}
			}
		}
		assertTrue(CsvData.isGameOver);
		// At game over every card is shown again.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 4; y++) {
				Button card = (Button) game.findViewById(x * 100 + y);
				assertEquals(View.VISIBLE, card.getVisibility());
			}
		}

		// Replay finishes this game and starts a fresh one with no turns and no score.
		Intent replay = Device.tap(game, R.id.btn_replay);
		assertTrue(game.isFinishing());
		game = Device.open(replay, memoryGame.class).get();
		assertEquals(View.VISIBLE, game.findViewById(0).getVisibility());
		assertEquals("0", text(game, R.id.txt_turns));
		assertEquals("0", text(game, R.id.txt_score));
	}

	@Test
	public void eachLevelOpensItsBoard() throws Exception {
		home h = Device.startHome();
		// Each row holds the level button, then the columns and the rows. For the stars level the
		// last card is 904, while 1000 (an eleventh column) and 5 (a sixth row) must not exist.
		int[][] levels = { { R.id.btn_rookie, 8, 4 }, { R.id.btn_stars, 10, 5 }, { R.id.btn_hall, 11, 6 } };
		for (int[] level : levels) {
			// Resets to portrait, because the previous round left the configuration in landscape.
			RuntimeEnvironment.setQualifiers("port");
			pre_game pre = Device.open(Device.tap(h, R.id.image23), pre_game.class).get();
			ActivityController<memoryGame> controller = Device.open(Device.tap(pre, level[0]), memoryGame.class);
			Device.rotate(controller, "land");
			memoryGame game = controller.get();
			int columns = level[1], rows = level[2];
			assertNotNull(game.findViewById((columns - 1) * 100 + rows - 1));
			assertNull(game.findViewById(columns * 100));
			assertNull(game.findViewById(rows));
			// Back is sent to the level screen before the next round opens it again from home.
			pre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}
}
