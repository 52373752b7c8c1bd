/*
 * Holds a card's button together with its board position in public fields that callers can read
 * and change directly.
 */
package com.pelriza.isprinkles;

import android.widget.Button;

/**
 * A card on the memory game board: its button and its column and row.
 */
public class element {
	public Button button;
	public int x;
	public int y;

	public element(Button button, int x, int y) {
		this.button = button;
		this.x = x;
		this.y = y;
	}
}
