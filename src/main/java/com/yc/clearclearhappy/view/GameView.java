/*
 * An 8×8 match-3 board whose cells hold one of five tile kinds, drawn as coloured squares. The
 * constructor fills it at random and clears until no line of three is left. A first tap selects a
 * cell; a tap on a direct neighbour swaps the two cells, and any other tap moves the selection.
 * clearLines removes every run of three, lets the tiles above fall and refills the top at random.
 * A swap that clears nothing is undone; one that clears keeps clearing falls, then calls the
 * listener once.
 */
package com.yc.clearclearhappy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yc.clearclearhappy.interfaces.YouLiangHuiAdvertisingInterface;

import java.util.Random;

/** The match-3 board; each swap that clears earns a red packet. */
public class GameView extends View {
    private static final int SIZE = 8;
    private static final int[] COLORS = {Color.RED, Color.rgb(0, 160, 0), Color.BLUE, Color.rgb(255, 170, 0), Color.MAGENTA};
    /**
     * board[row][column] is an index into COLORS, so it is always 0 to 4.
     */
    private final int[][] board = new int[SIZE][SIZE];
    private final Random random = new Random();
    private final Paint paint = new Paint();
    /**
     * -1 means nothing is selected; selectedColumn is only read while a row is selected.
     */
    private int selectedRow = -1;
    private int selectedColumn;
    private YouLiangHuiAdvertisingInterface listener;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int[] row : board) {
            for (int column = 0; column < SIZE; column++) {
                row[column] = random.nextInt(COLORS.length);
            }
        }
        // Random refills can form new lines, so clearing repeats until a pass finds none.
        while (clearLines()) {
            // The game starts with no line of three.
        }
    }

    public void setYouLiangHuiAdvertisingInterface(YouLiangHuiAdvertisingInterface listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square, using the smaller side; for example, 1080 by 1920 gives 1080 by
        // 1080.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / SIZE;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(COLORS[board[row][column]]);
                // The selected tile draws smaller.
                float inset = row == selectedRow && column == selectedColumn ? cell / 4 : cell / 10;
                canvas.drawRect(column * cell + inset, row * cell + inset, (column + 1) * cell - inset, (row + 1) * cell - inset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 250 on an 800 px view gives 250*8/800 = 2.5, so row 2. A touch exactly on
        // the far edge gives 8, which the bound check below rejects.
        int row = (int) (event.getY() * SIZE / getHeight());
        int column = (int) (event.getX() * SIZE / getWidth());
        if (event.getAction() == MotionEvent.ACTION_DOWN && row < SIZE && column < SIZE) {
            // A distance of 1 means directly left, right, above or below. A diagonal gives 2 and a
            // tap on the selected tile gives 0; both just select the tapped cell.
            if (selectedRow < 0 || Math.abs(row - selectedRow) + Math.abs(column - selectedColumn) != 1) {
                selectedRow = row;
                selectedColumn = column;
            } else {
                swap(row, column);
                if (clearLines()) {
                    while (clearLines()) {
                        // Fallen tiles may line up in turn.
                    }
                    // This is called once per clearing swap, however many falls follow, and it
                    // needs setYouLiangHuiAdvertisingInterface to have been called first.
                    listener.onYouLiangHuiAdvertisingClick();
                } else {
                    // Swapping the same two cells again restores the board.
                    swap(row, column);
                }
                selectedRow = -1;
            }
            invalidate();
        }
        // Consuming every event keeps ACTION_DOWN handled, so the view goes on receiving touches.
        return true;
    }

    private void swap(int row, int column) {
        int kind = board[row][column];
        board[row][column] = board[selectedRow][selectedColumn];
        board[selectedRow][selectedColumn] = kind;
    }

    private boolean clearLines() {
        // Runs of four or crossing runs mark shared cells more than once, which is harmless; each
        // marked cell is removed once.
        boolean[][] cleared = new boolean[SIZE][SIZE];
        boolean found = false;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                int kind = board[row][column];
                if (column + 2 < SIZE && board[row][column + 1] == kind && board[row][column + 2] == kind) {
                    found = cleared[row][column] = cleared[row][column + 1] = cleared[row][column + 2] = true;
                }
                if (row + 2 < SIZE && board[row + 1][column] == kind && board[row + 2][column] == kind) {
                    found = cleared[row][column] = cleared[row + 1][column] = cleared[row + 2][column] = true;
                }
            }
        }
        // When nothing matched, the board is left untouched.
        for (int column = 0; found && column < SIZE; column++) {
            int to = SIZE - 1;
            for (int row = SIZE - 1; row >= 0; row--) {
                if (!cleared[row][column]) {
                    // Kept tiles are copied downward from the bottom. For example, with rows 2 to
                    // 4 cleared, rows 5 to 7 stay put, row 1 moves to 4 and row 0 to 3, leaving
                    // rows 0 to 2 to refill.
                    board[to--][column] = board[row][column];
                }
            }
            while (to >= 0) {
                // New tiles can complete lines; the caller's next call finds those.
                board[to--][column] = random.nextInt(COLORS.length);
            }
        }
        return found;
    }
}
