package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for the card-matching game. Board state lives in cards[col][row], where a value is an
 * index into images, or 404 once that pair has been matched. Most progress is mirrored in CsvData
 * static fields so a recreated activity can continue the same game.
 */
public class memoryGame extends Activity {

	private int COL_COUNT; // number of columns for card table
	private int ROW_COUNT; // number of rows for card table

	// images
	private Drawable backImage; // card back image
	private List<Drawable> images; // list of card front images

	private TextView turnsTV; // hold turns
	private TextView scoreTV; // hold score
	private TextView timerTV; // hold timer
	/**
	 * Indexed [column][row]. A value of 404 marks a removed card.
	 */
	private int[][] cards; // table with card id's
	private TableLayout mainTable; // table for the cards
	private element firstCard, secondCard; // first card and second card clicked
	private ButtonListener buttonListener; // button listener, see below
	private Context context; // basic context control
	/**
	 * Copied to CsvData._counter on every match and restored from it when a running game is
	 * rebuilt.
	 */
	private int counter = 0; // card pairs already matched
	private int time_count = 0; // defining if timer will be run or not
	/**
	 * Number of pairs on the board (size / 2). The game ends when counter reaches it.
	 */
	private int full_count;
	/**
	 * Static, so all instances and the Timer thread share the same monitor.
	 */
	private static Object lock = new Object();
	/**
	 * While this is 1, the end of a flip animation puts the back image on instead of the face.
	 */
	public static int turningBack = 0; // set while unmatched cards are being turned back
	private int size; // number of cards

	private int width, height;
	private UpdateCardsHandler handler; // checks the two turned cards
	private int type_id; // type of game
	String TAG = "memoryGame";

	// timer variables
	private int sec = 0;
	private int min = 0;
	private int hr = 0;
	/**
	 * Elapsed timer ticks, shown as seconds.
	 */
	private int count = 0;
	private Handler mHandler = new Handler();

	Button replay;

	private Runnable mUpdateTimeTask;

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured.
	 */

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Runtime.getRuntime().gc();

		// will retrieve the type of game, 1, 2 or 3
		if (!CsvData.isGameOver) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// TYPE_ID arrives as a string, and parseInt throws on a non-numeric value. Without
				// extras, type_id stays 0 and no board size is chosen.
				type_id = Integer.parseInt(extras.getString("TYPE_ID"));
			}
		} else {
			// After a finished game, the type comes from CsvData instead of the intent.
			type_id = CsvData.typeId;
		}

		handler = new UpdateCardsHandler();
		loadImages(); // load images

		// Must run before any setContentView call below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title bar

		// set size of game screen for first time
		if (pre_game.isFirstTimeLoad == 1) {
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

				setGameView();
				pre_game.isFirstTimeLoad = 0; // for not showing game screen
												// twice
			} else {
				setContentView(R.layout.memory_game_2);
				pre_game.isFirstTimeLoad = 0;
			}
		} else {
			// Every branch here ends in setGameView.
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) // i.e app is
																	// run second time and screen flipped once to
																	// potrait and again to landscape
				setGameView();
			else if (CsvData.gamestarted == 0) // if start game immediately after
												// launch
				setGameView();
			else
				// if screen flipped back to landscape from potrait
				setGameView();
		}
	}

	// sets landscape view for games screen
	private void setGameView() {
		// Also called on return to landscape, so all progress must be read back from CsvData.
		setContentView(R.layout.memorygame);

		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();

		backImage = getResources().getDrawable(R.drawable.sp_app_gamecard_back);

		buttonListener = new ButtonListener();

		replay = (Button) findViewById(R.id.btn_replay);

		timerTV = (TextView) findViewById(R.id.txt_timer);
		turnsTV = (TextView) findViewById(R.id.txt_turns);
		scoreTV = (TextView) findViewById(R.id.txt_score);

		pre_game.game_paused.setVisibility(View.GONE);
		pre_game.rotate.setVisibility(View.GONE);

		replay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				time_count = 0;
				Log.d(TAG, "Replay of the game*****");
				CsvData.isGameOver = false;
				CsvData._counter = 0;
				CsvData.isGameRunning = false;
				CsvData.score = 0;
				CsvData.turns = 0;
				CsvData.count = 0;
				CsvData.str_timer = "00:00:00";
				// 404 in xAnim/yAnim means no card is waiting face up.
				CsvData.xAnim = 404;
				CsvData.yAnim = 404;
				pre_game.game_running = 0;
				CsvData.gamestarted = 0;
				// Relaunches this activity with the same type so onCreate takes the first-load
				// path.
				pre_game.isFirstTimeLoad = 1;
				Intent intent = new Intent(memoryGame.this, memoryGame.class);
				intent.putExtra("TYPE_ID", Integer.toString(CsvData.typeId));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				overridePendingTransition(0, 0);
				memoryGame.this.finish();
			}
		});

		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		context = mainTable.getContext();

		CsvData.gamestarted = 1;

		// type_id defines the combination of row and column to be included in
		// main table
		if (type_id == 1) {
			newGame(8, 4);
			full_count = 16;
		}
		if (type_id == 2) {
			newGame(10, 5);
			full_count = 25;
		}
		if (type_id == 3) {
			newGame(11, 6);
			full_count = 33;
		}

		turnsTV.setText(Integer.toString(CsvData.turns));
		scoreTV.setText(Integer.toString(CsvData.score));
		timerTV.setText(CsvData.str_timer);

		// resume timer of a running game
		if (CsvData.isGameRunning) {
			starttimer();
			counter = CsvData._counter;
		}

		// timer implementation
		mUpdateTimeTask = new Runnable() {
			public void run() {

				// Splits count into h:m:s, so count 3725 gives 01:02:05. Hours above 99 grow wider
				// than two digits.
				hr = count / 3600;
				min = (count - hr * 60 * 60) / 60;
				sec = count % 60;

				String str_sec = "";
				String str_min = "";
				String str_hr = "";
				if (sec < 10) {
					str_sec = ":0" + sec;
				} else {
					str_sec = ":" + sec;
				}
				if (min < 10) {
					str_min = ":0" + min;
				} else {
					str_min = ":" + min;
				}
				if (hr < 10) {
					str_hr = "0" + hr;
				} else {
					str_hr = "" + hr;
				}
				// Incremented after formatting, so the first tick shows 00:00:00.
				count++;

				CsvData.count = count;
				CsvData.str_timer = str_hr + str_min + str_sec;
				timerTV.setText(CsvData.str_timer);
				// Reposts itself every second until removeCallbacks is called.
				mHandler.postDelayed(mUpdateTimeTask, 1000);
			}
		};
	}

	// initialize game for the first time
	private void newGame(int c, int r) {
		ROW_COUNT = r;
		COL_COUNT = c;
		Log.d(TAG, "From newGame**********");

		cards = new int[COL_COUNT][ROW_COUNT];

		// Drops the layout's placeholder rows and puts a fresh table into TableRow03. From here
		// on, mainTable refers to that new table.
		mainTable.removeView(findViewById(R.id.TableRow01));
		mainTable.removeView(findViewById(R.id.TableRow02));

		TableRow tr = (TableRow) findViewById(R.id.TableRow03);

		tr.removeAllViews();

		mainTable = new TableLayout(context);

		tr.addView(mainTable);

		firstCard = null;

		// After game over, the faces come from CsvData.cardsGameOverState in createImageButton
		// instead.
		if (!CsvData.isGameOver) {
			loadCards(); // load cards content if game is not over or after
							// replay
		}

		// add rows to the table accordingly
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		// A resumed game keeps its turn count.
		if (pre_game.gameResumed == 0 && !CsvData.isGameRunning)
			CsvData.turns = 0;
	}

	// creates row adding which each colmn makes one element for the card in the table
	private TableRow createRow(int y) {
		TableRow row = new TableRow(context);
		row.setHorizontalGravity(Gravity.CENTER);
		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}
		return row;
	}

	// creates an button with support for dimensions

	private View createImageButton(int x, int y) {
		Button button;

		// Default side in pixels when no resolution rule matches.
		int dim = 60;

		button = new Button(context);
		button.setBackgroundDrawable(backImage);
		// Encodes the cell in the view id, which ButtonListener decodes with /100 and %100. For
		// example, x=7 and y=3 give 703. This only works while there are fewer than 100 rows.
		button.setId(x * 100 + y);
		button.setOnClickListener(buttonListener);

		// choice of size based n resolution and game type
		if (type_id == 1) {
			if (width <= 400 && height <= 240) { // QD
				dim = 46;
			}
			if (width >= 480 && height >= 320) { // HVGA
				dim = 60;
			}
			if (width >= 800 && height >= 480) { // WVGA
				dim = 92;
			}
		}

		if (type_id == 2) {
			if (width <= 400 && height <= 240) { // QD
				dim = 36;
			}
			if (width >= 480 && height >= 320) { // HVGA
				dim = 47;
			}
			if (width >= 800 && height >= 480) { // WVGA
				dim = 74;
			}
		}

		if (type_id == 3) {
			if (width <= 400 && height <= 240) { // QD
				dim = 31;
			}
			// For type 3, only an exact 480x320 screen gets 40.
			if (width == 480 && height == 320) { // HVGA
				dim = 40;
			}
			if (width >= 800 && height >= 480) { // WVGA
				dim = 61;
			}
		}

		// adding extra space for type 3
		if (type_id == 3)
			button.setLayoutParams(new TableRow.LayoutParams(dim + 4, dim));
		else
			button.setLayoutParams(new TableRow.LayoutParams(dim, dim));

		// Matched cards stay as invisible buttons so the table keeps its shape.
		if (cards[x][y] == 404) {
			button.setVisibility(android.view.View.INVISIBLE);
		}
		// deciding on card tag and flipping the card(face/back)
		if (CsvData.xAnim == x && CsvData.yAnim == y) {
			firstCard = new element(button, x, y);
			applyRotation(0, 90, button, x, y);
		}

		// setting card images when game is over
		if (CsvData.isGameOver) {
			// Every card shows its face from the saved layout, and the timer is stopped.
			button.setBackgroundDrawable(images.get(CsvData.cardsGameOverState[x][y]));
			pauseTimer();
		}
		return button;
	}

	// start timer
	public void starttimer() {
		// A new game counts from 0, while a running one continues from CsvData.count. Any pending
		// tick is removed first so only one update loop runs.
		if (!CsvData.isGameRunning) {
			count = 0;
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed(mUpdateTimeTask, 400);
		} else {
			count = CsvData.count;
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed(mUpdateTimeTask, 800);
		} // end of else

	}

	// pause timer if simulator is closed
	public void pauseTimer() {
		// Saves the elapsed count so starttimer can continue from it.
		CsvData.count = count;
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	// init game button listener
	class ButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			// Clicks are ignored after game over and while both cards are set, which lasts from
			// the second click until the match check or flip-back finishes.
			if (!CsvData.isGameOver) {
				synchronized (lock) {
					// two pictures can be compared so card is being clicked
					// only in that case
					if (firstCard == null || secondCard == null) {
						int id = v.getId();
						int x = id / 100;
						int y = id % 100;
						// Remembered so a rebuilt board can show this card face up again.
						CsvData.xAnim = x;
						CsvData.yAnim = y;
						turnCard((Button) v, x, y);
					}
				}
			}
		}

		// turn card face up
		private void turnCard(Button button, int x, int y) {

			// starting a timer for every first time game start and not after
			// resume,
			// stopping game and starting again from menu
			if (time_count == 0) {
				starttimer();
				CsvData.isGameRunning = true;
				time_count = 1;
			}

			if (firstCard == null) {
				firstCard = new element(button, x, y);
				applyRotation(0, 90, button, x, y);

			} else {
				// A second click on the same card is ignored.
				if (!(firstCard.x == x && firstCard.y == y)) {
					secondCard = new element(button, x, y);
					applyRotation(0, 90, button, x, y);
					CsvData.turns++;
					turnsTV.setText(Integer.toString(CsvData.turns));

					// Waits 800 ms so the flip can show the face, then has the handler compare the
					// cards. The Timer thread only posts a message; the comparison runs on the
					// thread where handler was created.
					TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							try {
								synchronized (lock) {
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								Log.e(TAG, e.getMessage());
							}
						}
					};
					new Timer(false).schedule(tt, 800);
				}
			}
		}
	}

	// faced up card is turned back if not equal
	class UpdateCardsHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				// reset the cards
				checkCards();
			}
		}

		/**
		 * Expects both firstCard and secondCard to be set.
		 */
		public void checkCards() {

			int im = 0, jm = 0;

			// both cards show the same image
			if (cards[secondCard.x][secondCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(android.view.View.INVISIBLE);
				secondCard.button.setVisibility(android.view.View.INVISIBLE);
				cards[secondCard.x][secondCard.y] = 404;
				cards[firstCard.x][firstCard.y] = 404;
				CsvData.xAnim = 404;
				CsvData.yAnim = 404;
				counter++;
				CsvData._counter = counter;
				// Score for a match is size / (cards left on board + turns) * 100, rounded. For
				// example, with 32 cards and the first pair found on the first turn, 32/(32-2+1)
				// is about 1.03, giving 103. Fewer turns give more points.
				int div = (size - CsvData._counter * 2 + CsvData.turns);
				int midScore = Math.round(((float) size / div) * 100.0f);
				// Negative values are clamped to 0.
				CsvData.score += Math.max(midScore, 0);
				scoreTV.setText(Integer.toString(CsvData.score));

				Log.d(TAG, "Counter value:--" + counter);

				// counter is equal to full_count if game is completed
				if (counter == full_count) {

					Log.d(TAG, "Counter:--" + counter + "****full_count:--" + full_count);
					CsvData.isGameOver = true;
					CsvData.count = 0;
					CsvData.isGameRunning = false;
					mHandler.removeCallbacks(mUpdateTimeTask);

					// Same grid sizes as in setGameView, recovered from full_count.
					if (full_count == 16) { // type 1
						im = 8;
						jm = 4;
					}
					if (full_count == 25) { // type 2
						im = 10;
						jm = 5;
					}
					if (full_count == 33) { // type 3
						im = 11;
						jm = 6;
					}

					// show all card faces on game over
					for (int i = 0; i < im; i++) {
						for (int j = 0; j < jm; j++) {
							Button _button = (Button) findViewById(i * 100 + j);
							_button.setVisibility(android.view.View.VISIBLE);
							_button.setBackgroundDrawable(images.get(CsvData.cardsGameOverState[i][j]));
						}
					}
				}

				firstCard = null;
				secondCard = null;
			} else { // card is flipped back by animation

				// Flips both cards back. An x of -1 tells the animation end to clear firstCard,
				// and 0 clears secondCard. Both stay set until their animations finish, which
				// keeps new clicks out.
				turningBack = 1;

				applyRotation(0, -90, firstCard.button, -1, 0);
				applyRotation(0, -90, secondCard.button, 0, 0);
				CsvData.xAnim = 404;
				CsvData.yAnim = 404;
			}
		}

	}

	// returns level view from window resized from land to potrait and returns
	// back again
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Portrait saves the board and closes the screen, while landscape rebuilds it.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			for (int i = 0; i < COL_COUNT; i++) {
				for (int j = 0; j < ROW_COUNT; j++) {
					CsvData.cardsPrevState[i][j] = cards[i][j];
				}
			}
			if (CsvData.gamestarted == 1)
				pre_game.game_running = 1;
			this.finish(); // go back to menu
		} else {
			setGameView();
		}
	}

	// flip the card
	private void applyRotation(float start, float end, final Button image1, final int x, final int y) {
		// Find the center of image
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(200);
		rotation.setRepeatMode(0);
		rotation.setRepeatCount(0);
		rotation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			// When turning up, shows the face for cards[x][y]. When turning back, restores the
			// back image and clears the matching card slot.
			public void onAnimationEnd(Animation arg0) {
				if (turningBack == 0) {
					image1.setBackgroundDrawable(images.get(cards[x][y]));
				} else {
					if (x == -1) {
						firstCard.button.setBackgroundDrawable(backImage);
						firstCard = null;
					} else {
						secondCard.button.setBackgroundDrawable(backImage);
						secondCard = null;
					}

					// turningBack returns to 0 only after both flip-back animations have ended.
					if (firstCard == null && secondCard == null) {
						turningBack = 0;
					}
				}
			}
		});
		image1.startAnimation(rotation);
	}

	/**
	 * Card values index this list, so each one must be within 0..40.
	 */
	private void loadImages() {
		images = new ArrayList<Drawable>();
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_01));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_02));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_03));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_04));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_05));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_06));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_07));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_08));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_09));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_10));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_11));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_12));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_13));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_14));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_15));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_16));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_17));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_18));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_19));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_20));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_21));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_22));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_23));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_24));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_25));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_26));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_27));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_28));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_29));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_30));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_31));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_32));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_33));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_34));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_35));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_36));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_37));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_38));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_39));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_40));
		images.add(this.getResources().getDrawable(R.drawable.sp_app_gamecard_41));
	}

	// loads card panel from shaffled list of image id's number of size
	// /2(number of types of images) *2(each images twice)
	private void loadCards() {
		size = ROW_COUNT * COL_COUNT;

		if (!CsvData.isGameRunning) {

			shuffleGameCards(CsvData.list);

			ArrayList<Integer> idst = new ArrayList<Integer>();
			ArrayList<Integer> idsc = new ArrayList<Integer>();
			Integer num;
			int i;
			// For each pair, takes the first id from position i onward that is not already used.
			// CsvData.list needs at least size / 2 distinct values for the board to fill.
			for (i = 0; i < (size / 2); i++) {
				for (int j = i; j < CsvData.list.size(); j++) {
					num = CsvData.list.get(j);
					if (!idst.contains(num)) {
						idst.add(num);
						idsc.add(num);
						break;
					}
				}
			}
			// Each id now appears twice, and the second shuffle scatters the pairs.
			idst.addAll(idsc);
			shuffleGameCards(idst);

			for (i = 0; i < size; i++) {
				// Fills the board row by row, so with 8 columns i=9 lands at [1][1]. The same
				// layout is saved for resume and for the game-over display.
				cards[i % COL_COUNT][i / COL_COUNT] = idst.get(i);
				CsvData.cardsPrevState[i % COL_COUNT][i / COL_COUNT] = idst.get(i);
				CsvData.cardsGameOverState[i % COL_COUNT][i / COL_COUNT] = idst.get(i);
			}

		} else {
			// For a running game, restores the board from the saved copy, including 404 cells.
			for (int i = 0; i < COL_COUNT; i++) {
				for (int j = 0; j < ROW_COUNT; j++) {
					cards[i][j] = CsvData.cardsPrevState[i][j];
				}
			}
		}
	}

	// shuffles cards by random swaps from the end of the list
	private void shuffleGameCards(ArrayList<Integer> templist) {

		// Fisher-Yates shuffle: each position, from the end, swaps with a random index at or
		// before it. Lists with 0 or 1 entries are left unchanged.
		int i = templist.size();
		for (i--; i > 0; i--) {
			int j = (int) Math.floor(Math.random() * (i + 1));
			int temp = templist.get(i);
			templist.set(i, templist.get(j));
			templist.set(j, temp);
		}

	}

	// saving states(games over condition) if simulator is closed
	@Override
	protected void onPause() {
		super.onPause();
		// Saves the board so a rebuilt activity can resume it.
		for (int i = 0; i < COL_COUNT; i++) {
			for (int j = 0; j < ROW_COUNT; j++) {
				CsvData.cardsPrevState[i][j] = cards[i][j];
			}
		}
		pauseTimer(); // pausing timer

	}

	// starting timer again if was suspended before or startign new if the game
	// is already started
	@Override
	public void onResume() {
		super.onResume();
		// The timer restarts only for a game in progress.
		if (CsvData.isGameRunning) {
			starttimer();
		}
	}

	// back key is consumed in every orientation
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in every orientation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				return true;
			} else
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
